/*
 * Implements b with empty callbacks, except the one-argument a, which calls a(false) on the object
 * it receives.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.c.e.b;

public class AnimationCallback implements b {
	@Override
	public void a(org.andengine.c.e.a_2 s, int i1, int i2) {
	}
	@Override
	public void a(org.andengine.c.e.a_2 s, int i1) {
	}
	@Override
	public void a(org.andengine.c.e.a_2 s) {
		s.a(false);
	}
	@Override
	public void b(org.andengine.c.e.a_2 s, int i1, int i2) {
	}
}
