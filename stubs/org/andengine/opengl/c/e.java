// Stand-in for the engine's TextureManager (org.andengine.opengl.c.e); see README.
package org.andengine.opengl.c;

import java.util.ArrayList;
import java.util.List;

/** Keeps the atlases loaded through it; nothing is ever unloaded. */
public class e {
	private final List<org.andengine.opengl.c.a.a.a_2> textures = new ArrayList<org.andengine.opengl.c.a.a.a_2>();

	/** loadTexture */
	public void a(org.andengine.opengl.c.a.a.a_2 atlas) {
		if (!textures.contains(atlas)) {
			textures.add(atlas);
		}
		atlas.setLoaded(true);
	}

	public List<org.andengine.opengl.c.a.a.a_2> getTextures() {
		return textures;
	}
}
