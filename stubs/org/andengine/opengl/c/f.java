// Stand-in for the engine's TextureOptions (org.andengine.opengl.c.f); see README.
package org.andengine.opengl.c;

public class f {
	/** BILINEAR (only passed along). */
	public static final f f = new f();
}
