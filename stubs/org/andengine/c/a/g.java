// Stand-in for the engine's FadeInModifier (org.andengine.c.a.g); see README.
package org.andengine.c.a;

/** Alpha 0 to 1. */
public class g extends a {
	public g(float duration) {
		super(duration, 0f, 1f);
	}
}
