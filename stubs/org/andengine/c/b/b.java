// Stand-in for the engine's Rectangle (org.andengine.c.b.b); see README.
package org.andengine.c.b;

/** A plain rectangle shape of the given size. Nothing is drawn. */
public class b extends org.andengine.c.d.Shape {
	public b(float x, float y, float width, float height, org.andengine.opengl.d.VertexBufferObjectManager vbom) {
		super(x, y, width, height);
	}
}
