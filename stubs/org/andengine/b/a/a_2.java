// Stand-in for the engine's Camera (org.andengine.b.a.a_2); see README.
package org.andengine.b.a;

/** The camera rectangle; the game uses 800x480. */
public class a_2 {
	private final float x, y, width, height;

	public a_2(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** getWidth */
	public float e() {
		return width;
	}

	/** getHeight */
	public float f() {
		return height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
