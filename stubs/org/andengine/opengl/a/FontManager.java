// Stand-in for the engine's FontManager (returned by BaseGameActivity.p()); see README.
package org.andengine.opengl.a;

/** Fonts need no loading: nothing is drawn. */
public class FontManager {

	/** loadFont */
	public void a(a_2 font) {
	}
}
