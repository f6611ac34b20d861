// Stand-in for the engine's ITextureRegion (org.andengine.opengl.c.c.b); see README.
package org.andengine.opengl.c.c;

public interface b {
	/** Width in pixels (one tile for tiled regions). */
	float getWidth();

	/** Height in pixels (one tile for tiled regions). */
	float getHeight();
}
