// Stand-in for the engine's AnimatedSprite (org.andengine.c.e.a_2); see README.
package org.andengine.c.e;

/**
 * A sprite showing one tile of a tiled region (its size is one tile) and animating through tiles.
 * Durations are in ms. loop=false or loopCount 0 plays once, loopCount N plays N+1 passes, loop=true
 * forever. Listener calls: started on the first update, frame changed on each tile change, loop finished
 * after each pass but the last, finished (and a() becomes false) when a finite animation ends.
 */
public class a_2 extends e {
	private static final int LOOP_CONTINUOUS = -1;
	private final org.andengine.opengl.c.c.f tiledRegion;

	private boolean running;
	private long[] frameEnds;
	private int firstTile;
	private int loopCount;
	private int remainingLoopCount;
	private long progress;
	private int currentFrame;
	private boolean startedFired;
	private b listener;
	private int generation;

	public a_2(float x, float y, org.andengine.opengl.c.c.f region, org.andengine.opengl.d.VertexBufferObjectManager vbom) {
		super(x, y, region, vbom);
		this.tiledRegion = region;
	}

	/** animate every tile, each {@code ms} long. */
	public void a(long ms, boolean loop) {
		a(ms, loop, (b) null);
	}

	public void a(long ms, boolean loop, b l) {
		a(ms, loop ? LOOP_CONTINUOUS : 0, l);
	}

	public void a(long ms, int loops, b l) {
		int n = tiledRegion.getTileCount();
		long[] d = new long[n];
		java.util.Arrays.fill(d, ms);
		a(d, 0, n - 1, loops, l);
	}

	public void a(long[] durations, int first, int last, boolean loop) {
		a(durations, first, last, loop ? LOOP_CONTINUOUS : 0, null);
	}

	public void a(long[] durations, int first, int last, int loops, b l) {
		int count = last - first + 1;
		frameEnds = new long[count];
		long sum = 0;
		for (int i = 0; i < count; i++) {
			sum += durations[i] * 1000000L;
			frameEnds[i] = sum;
		}
		firstTile = first;
		loopCount = loops;
		remainingLoopCount = loops;
		progress = 0;
		currentFrame = 0;
		startedFired = false;
		listener = l;
		running = true;
		generation++;
	}

	/** isAnimationRunning */
	public boolean a() {
		return running;
	}

	/** stopAnimation (no callbacks) */
	public void D() {
		running = false;
		generation++;
	}

	/** setIgnoreUpdate: true freezes the sprite (animation and modifiers). */
	public void b(boolean ignore) {
		ignoreUpdate = ignore;
	}

	/** setScaleX */
	public void e(float s) {
		scaleX = s;
	}

	/** setScaleY */
	public void f(float s) {
		scaleY = s;
	}

	/** getHeightScaled */
	public float x() {
		return height * scaleY;
	}

	@Override
	protected void onManagedUpdate(long nanos) {
		if (!running) {
			return;
		}
		final int gen = generation;
		final b l = listener;
		if (!startedFired) {
			startedFired = true;
			currentFrame = 0;
			if (l != null) {
				l.a(this, loopCount);
				if (gen != generation || !running) {
					return;
				}
			}
		}
		long total = frameEnds[frameEnds.length - 1];
		progress += nanos;
		while (progress > total) {
			progress -= total;
			if (loopCount != LOOP_CONTINUOUS) {
				remainingLoopCount--;
				if (remainingLoopCount < 0) {
					break;
				}
			}
			if (l != null) {
				l.b(this, remainingLoopCount, loopCount);
				if (gen != generation || !running) {
					return;
				}
			}
			if (total <= 0) {
				break;
			}
		}
		if (loopCount == LOOP_CONTINUOUS || remainingLoopCount >= 0) {
			int frame = frameEnds.length - 1;
			for (int i = 0; i < frameEnds.length; i++) {
				if (frameEnds[i] > progress) {
					frame = i;
					break;
				}
			}
			if (frame != currentFrame) {
				int old = currentFrame;
				currentFrame = frame;
				if (l != null) {
					l.a(this, old, frame);
				}
			}
		} else {
			running = false;
			if (l != null) {
				l.a(this);
			}
		}
	}
}
