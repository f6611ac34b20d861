// Stand-in for the engine's Sound (org.andengine.a.b.a_2); see README.
package org.andengine.a.b;

/** A sound that only keeps its state (playing, looping, volume, released); nothing is heard. */
public class a_2 {
	private boolean playing;
	private boolean looping;
	private float volume = 1f;
	private boolean released;

	private void assertNotReleased() {
		if (released) {
			throw new org.andengine.a.b.a.b();
		}
	}

	/** setLooping */
	public void a(boolean loop) {
		assertNotReleased();
		looping = loop;
	}

	/** setVolume */
	public void a(float v) {
		assertNotReleased();
		volume = v;
	}

	/** play */
	public void d() {
		assertNotReleased();
		playing = true;
	}

	/** stop */
	public void e() {
		assertNotReleased();
		playing = false;
	}

	/** release */
	public void f() {
		assertNotReleased();
		playing = false;
		released = true;
	}

	/** isLoaded: true until released. */
	public boolean h() {
		return !released;
	}
}
