// Stand-in for the engine's TextureManager (org.andengine.opengl.c.e); see README.
package org.andengine.opengl.c;

/** Atlases need no upload: regions only carry the image size. */
public class e {

	/** loadTexture */
	public void a(org.andengine.opengl.c.a.a.a_2 atlas) {
	}
}
