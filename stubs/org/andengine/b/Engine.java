// Stand-in for the engine's Engine (returned by BaseGameActivity.m()); see README.
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Holds the current scene and drives it from the main looper: step k runs at start + round(k*1000/60) ms
 * and advances the current scene by exactly 1/60 s (in nanoseconds, rounded so that 60 steps are 1 s).
 * Under Robolectric, shadowOf(getMainLooper()).idleFor(...) advances it. Touches arrive from
 * RenderSurfaceView on the main thread and go straight to the current scene.
 */
public class Engine {
	public static final int STEPS_PER_SECOND = 60;

	private final org.andengine.b.c.b options;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private org.andengine.c.c.e scene;
	private boolean running;
	private long startMillis;
	private long steps;

	private final Runnable stepRunnable = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			step();
			handler.postAtTime(this, startMillis + Math.round((steps + 1) * 1000.0 / STEPS_PER_SECOND));
		}
	};

	public Engine(org.andengine.b.c.b options) {
		this.options = options;
	}

	/** setScene: the old scene gets no more updates or touches. */
	public void a(org.andengine.c.c.e newScene) {
		scene = newScene;
		if (newScene != null) {
			newScene.setEngine(this);
		}
	}

	/** getCamera */
	public org.andengine.b.a.a_2 e() {
		return options.getCamera();
	}

	public org.andengine.c.c.e getScene() {
		return scene;
	}

	public void start() {
		if (running) {
			return;
		}
		running = true;
		startMillis = SystemClock.uptimeMillis();
		steps = 0;
		handler.postAtTime(stepRunnable, startMillis + Math.round(1000.0 / STEPS_PER_SECOND));
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(stepRunnable);
	}

	/** One fixed step on the current scene. */
	public void step() {
		steps++;
		// The engine's own update passes the measured time since the last tick. Here each step
		// gets the difference of rounded totals instead: step 1 is 16666667 ns, step 2 is 16666666
		// ns, and 60 steps sum to exactly 1e9.
		long nanos = stepNanos(steps) - stepNanos(steps - 1);
		if (scene != null) {
			scene.onEngineUpdate(nanos);
		}
	}

	private static long stepNanos(long k) {
		return Math.round(k * 1e9 / STEPS_PER_SECOND);
	}

	/** Delivers a touch in camera coordinates to the current scene. */
	public boolean onTouch(int action, float x, float y) {
		if (scene == null) {
			return false;
		}
		return scene.onEngineTouch(new org.andengine.input.a.a_2(action, x, y));
	}

	/**
	 * Converts view coordinates to camera coordinates: the camera is letterboxed (scale = min(w/cw, h/ch),
	 * centred) in a view of size viewWidth x viewHeight. A view without size leaves the coordinates alone.
	 */
	public float[] toCamera(int viewWidth, int viewHeight, float x, float y) {
		float cw = e().e(), ch = e().f();
		if (viewWidth <= 0 || viewHeight <= 0) {
			return new float[] { x, y };
		}
		float scale = Math.min(viewWidth / cw, viewHeight / ch);
		float offX = (viewWidth - cw * scale) / 2f;
		float offY = (viewHeight - ch * scale) / 2f;
		return new float[] { e().getX() + (x - offX) / scale, e().getY() + (y - offY) / scale };
	}
}
