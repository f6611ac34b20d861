// Stand-in for the engine's RectangularShape (base of Sprite, Rectangle and Text); see README.
package org.andengine.c.d;

/**
 * An entity with an unscaled size. Scale and rotation pivot on the centre; collision is the overlap of
 * the axis-aligned bounds of both transformed rectangles in scene space.
 */
public abstract class Shape extends org.andengine.c.Entity implements c {
	protected float width, height;

	protected Shape(float x, float y, float width, float height) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	/** getWidth (unscaled) */
	public float v() {
		return width;
	}

	/** getHeight (unscaled) */
	public float w() {
		return height;
	}

	/** setSize */
	public void f(float w, float h) {
		width = w;
		height = h;
	}

	/** setWidth */
	public void j(float w) {
		width = w;
	}

	/** setBlendFunction (GL factors): nothing is drawn, so it has no effect. */
	public void a(int source, int destination) {
	}

	/** Scene-space axis-aligned bounds {left, top, right, bottom} of the scaled, rotated rectangle. */
	public float[] getSceneBounds() {
		float cx = width / 2f, cy = height / 2f;
		double rad = Math.toRadians(rotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY;
		float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY;
		for (int i = 0; i < 4; i++) {
			float dx = ((i & 1) == 0 ? -cx : cx) * scaleX;
			float dy = ((i & 2) == 0 ? -cy : cy) * scaleY;
			float px = x + cx + dx * cos - dy * sin;
			float py = y + cy + dx * sin + dy * cos;
			minX = Math.min(minX, px);
			maxX = Math.max(maxX, px);
			minY = Math.min(minY, py);
			maxY = Math.max(maxY, py);
		}
		return new float[] { minX, minY, maxX, maxY };
	}

	/** collidesWith: the transformed bounds overlap (visibility is ignored). */
	@Override
	public boolean a(c other) {
		if (!(other instanceof Shape)) {
			return false;
		}
		float[] p = getSceneBounds();
		float[] q = ((Shape) other).getSceneBounds();
		// Axis-aligned boxes of rotated shapes can overlap where the shapes themselves don't, so
		// this may report collisions that AndEngine, which tests the rotated rectangles, would
		// not.
		return p[0] <= q[2] && q[0] <= p[2] && p[1] <= q[3] && q[1] <= p[3];
	}

	/** contains: the scene point lies inside the scaled, rotated rectangle. */
	public boolean e(float px, float py) {
		float cx = width / 2f, cy = height / 2f;
		double rad = Math.toRadians(rotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float dx = px - (x + cx), dy = py - (y + cy);
		float ux = dx * cos + dy * sin;
		float uy = -dx * sin + dy * cos;
		return Math.abs(ux) <= Math.abs(cx * scaleX) && Math.abs(uy) <= Math.abs(cy * scaleY);
	}
}
