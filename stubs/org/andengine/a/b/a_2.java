// Stand-in for the engine's Sound (org.andengine.a.b.a_2); see README.
package org.andengine.a.b;

/** A sound that only keeps whether it is released; nothing is heard. */
public class a_2 {
	private boolean released;

	private void assertNotReleased() {
		if (released) {
			throw new org.andengine.a.b.a.b();
		}
	}

	/** setLooping */
	public void a(boolean loop) {
		assertNotReleased();
	}

	/** setVolume */
	public void a(float v) {
		assertNotReleased();
	}

	/** play */
	public void d() {
		assertNotReleased();
	}

	/** stop */
	public void e() {
		assertNotReleased();
	}

	/** release */
	public void f() {
		assertNotReleased();
		released = true;
	}

	/** isLoaded: true until released. */
	public boolean h() {
		return !released;
	}
}
