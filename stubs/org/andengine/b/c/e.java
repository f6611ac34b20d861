// Stand-in for the engine's ScreenOrientation (org.andengine.b.c.e); see README.
package org.andengine.b.c;

public enum e {
	/**
	 * The engine's enum also has sensor and portrait values.
	 */
	LANDSCAPE_FIXED
}
