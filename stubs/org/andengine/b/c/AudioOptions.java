// Stand-in for the engine's AudioOptions (returned by EngineOptions.d()); see README.
package org.andengine.b.c;

public class AudioOptions {
	private boolean needsSound;

	/** setNeedsSound */
	public AudioOptions a(boolean needs) {
		needsSound = needs;
		return this;
	}

	public boolean needsSound() {
		return needsSound;
	}
}
