// Stand-in for the engine's TimerHandler (org.andengine.b.b.b.b); see README.
package org.andengine.b.b.b;

/**
 * Calls its callback every {@code seconds} (autoReset) or once after {@code seconds}. A long step fires
 * several times. Elapsed time is kept in double and snapped, so 1/30 s fires exactly 30 times per second.
 */
public class b implements org.andengine.b.b.UpdateHandler {
	private static final double EPS = 1e-6;
	private final float seconds;
	private final boolean autoReset;
	private final a callback;
	private double elapsed;
	private boolean expired;

	public b(float seconds, boolean autoReset, a callback) {
		this.seconds = seconds;
		this.autoReset = autoReset;
		this.callback = callback;
	}

	@Override
	public void onUpdate(double dt, org.andengine.c.c.e scene) {
		if (expired) {
			return;
		}
		elapsed += dt;
		while (elapsed >= seconds - EPS) {
			elapsed -= seconds;
			if (Math.abs(elapsed) < EPS) {
				elapsed = 0;
			}
			if (!autoReset) {
				expired = true;
			}
			callback.a(this);
			// Unlike the engine's timer, firing stops within a step once its scene is no longer
			// current.
			if (expired || !scene.isCurrent()) {
				return;
			}
		}
	}
}
