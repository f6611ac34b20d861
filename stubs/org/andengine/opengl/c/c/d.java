// Stand-in for the engine's TextureRegion (org.andengine.opengl.c.c.d); see README.
package org.andengine.opengl.c.c;

/** A region of an atlas with the image's pixel size. */
public class d implements b {
	private final float width, height;

	public d(org.andengine.opengl.c.a.a.a_2 atlas, String path, float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}
}
