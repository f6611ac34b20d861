// Stand-in for the engine's FontManager (returned by BaseGameActivity.p()); see README.
package org.andengine.opengl.a;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
	private final List<a_2> fonts = new ArrayList<a_2>();

	/** loadFont */
	public void a(a_2 font) {
		if (!fonts.contains(font)) {
			fonts.add(font);
		}
	}

	public List<a_2> getFonts() {
		return fonts;
	}
}
