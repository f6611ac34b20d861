// Stand-in for the engine's Sprite (org.andengine.c.e.e); see README.
package org.andengine.c.e;

/** A sprite sized like its texture region (the image's pixel size). Nothing is drawn. */
public class e extends org.andengine.c.d.Shape {
	public e(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.VertexBufferObjectManager vbom) {
		super(x, y, region.getWidth(), region.getHeight());
	}

	/** setFlippedHorizontal: nothing is drawn, so it has no effect. */
	public void e(boolean flipped) {
	}
}
