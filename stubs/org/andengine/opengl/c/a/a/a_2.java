// Stand-in for the engine's BitmapTextureAtlas (org.andengine.opengl.c.a.a.a_2); see README.
package org.andengine.opengl.c.a.a;

/** An atlas holds no pixels here: its regions carry the image sizes. */
public class a_2 {

	public a_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.f options) {
	}
}
