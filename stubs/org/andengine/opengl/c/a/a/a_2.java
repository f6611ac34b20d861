// Stand-in for the engine's BitmapTextureAtlas (org.andengine.opengl.c.a.a.a_2); see README.
package org.andengine.opengl.c.a.a;

/** An atlas of the given size; only its size and loaded state are kept. */
public class a_2 {
	private final int width, height;
	private final org.andengine.opengl.c.f options;
	private boolean loaded;

	public a_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.f options) {
		this.width = width;
		this.height = height;
		this.options = options;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
