// Stand-in for the engine's EngineOptions (org.andengine.b.c.b); see README.
package org.andengine.b.c;

public class b {
	private final e orientation;
	private final org.andengine.b.a.a_2 camera;
	private final AudioOptions audioOptions = new AudioOptions();

	/**
	 * fullscreen and resolutionPolicy are dropped, while the engine's options keep both.
	 */
	public b(boolean fullscreen, e orientation, org.andengine.b.c.a.c resolutionPolicy, org.andengine.b.a.a_2 camera) {
		this.orientation = orientation;
		this.camera = camera;
	}

	/** getAudioOptions */
	public AudioOptions d() {
		return audioOptions;
	}

	public e getOrientation() {
		return orientation;
	}

	public org.andengine.b.a.a_2 getCamera() {
		return camera;
	}
}
