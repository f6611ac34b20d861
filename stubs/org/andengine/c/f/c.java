// Stand-in for the engine's TextOptions (org.andengine.c.f.c); see README.
package org.andengine.c.f;

/** Text is only measured, never laid out on screen, so the alignment has no effect. */
public class c {

	public c(org.andengine.e.b_2 align) {
	}
}
