// Stand-in for the engine's AudioEntityReleasedException (org.andengine.a.b.a.b); see README.
package org.andengine.a.b.a;

/** Thrown when a released sound is used. */
public class b extends RuntimeException {
	public b() {
		super("Sound already released");
	}
}
