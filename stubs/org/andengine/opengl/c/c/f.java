// Stand-in for the engine's TiledTextureRegion (org.andengine.opengl.c.c.f); see README.
package org.andengine.opengl.c.c;

/** An image split into columns x rows tiles; its width/height are one tile's. */
public class f implements b {
	private final int columns, rows;
	private final float tileWidth, tileHeight;

	public f(org.andengine.opengl.c.a.a.a_2 atlas, String path, int imageWidth, int imageHeight, int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
		this.tileWidth = imageWidth / columns;
		this.tileHeight = imageHeight / rows;
	}

	@Override
	public float getWidth() {
		return tileWidth;
	}

	@Override
	public float getHeight() {
		return tileHeight;
	}

	public int getTileCount() {
		return columns * rows;
	}
}
