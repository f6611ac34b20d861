// Stand-in for the engine's AudioOptions (returned by EngineOptions.d()); see README.
package org.andengine.b.c;

/** Nothing is heard, so the options change nothing. */
public class AudioOptions {

	/** setNeedsSound */
	public AudioOptions a(boolean needs) {
		return this;
	}
}
