// Stand-in for the engine's FadeOutModifier (org.andengine.c.a.h); see README.
package org.andengine.c.a;

/** Alpha 1 to 0. */
public class h extends a {
	public h(float duration) {
		super(duration, 1f, 0f);
	}
}
