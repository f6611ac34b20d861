// Stand-in for the engine's SoundManager (returned by BaseGameActivity.r()); see README.
package org.andengine.a.b;

import java.util.ArrayList;
import java.util.List;

/** Keeps the sounds created through it. Nothing is played. */
public class SoundManager {
	private final List<a_2> sounds = new ArrayList<a_2>();

	void add(a_2 sound) {
		sounds.add(sound);
	}

	public List<a_2> getSounds() {
		return sounds;
	}
}
