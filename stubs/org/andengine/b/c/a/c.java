// Stand-in for the engine's RatioResolutionPolicy (org.andengine.b.c.a.c); see README.
package org.andengine.b.c.a;

/** Keeps the aspect ratio w:h; the view letterboxes the camera inside the surface. */
public class c {

	/**
	 * The size is ignored, while the engine's policy keeps its ratio.
	 */
	public c(float width, float height) {
	}
}
