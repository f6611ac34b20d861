// Stand-in for the engine's entity modifier base (parameter of Entity.a(..), Loop and Sequence); see README.
package org.andengine.c.a;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.Entity;
import org.andengine.c.c_2;

/**
 * A modifier with a duration in seconds. On its first update it initialises the entity and calls the
 * started hook b(item); it then applies progress 0..1; at the end it calls the finished hook a(item).
 * The hooks notify the listeners (b = started, a = finished). c() resets it.
 */
public abstract class EntityModifier implements org.andengine.e.h.f<c_2> {
	protected static final float EPS = 1e-5f;
	protected final float duration;
	private float elapsed;
	private boolean started;
	private boolean finished;
	private final List<org.andengine.e.h.h<c_2>> listeners = new ArrayList<org.andengine.e.h.h<c_2>>();
	private Entity registeredOn;

	protected EntityModifier(float duration) {
		this.duration = duration;
	}

	/** addModifierListener */
	public void a(org.andengine.e.h.h<c_2> listener) {
		listeners.add(listener);
	}

	/** reset */
	public void c() {
		elapsed = 0;
		started = false;
		finished = false;
	}

	/** onModifierFinished hook: notifies the listeners. */
	protected void a(Object item) {
		for (org.andengine.e.h.h<c_2> l : new ArrayList<org.andengine.e.h.h<c_2>>(listeners)) {
			l.a(this, (c_2) item);
		}
	}

	/** onModifierStarted hook: notifies the listeners. */
	protected void b(Object item) {
		for (org.andengine.e.h.h<c_2> l : new ArrayList<org.andengine.e.h.h<c_2>>(listeners)) {
			l.b(this, (c_2) item);
		}
	}

	/** Advances by at most dt seconds; returns the seconds used. */
	public float onUpdate(float dt, Entity item) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			onInitialize(item);
			b(item);
		}
		float left = duration - elapsed;
		// The engine ends a modifier only once elapsed reaches the duration. Here a step up to EPS
		// short also ends it, so float rounding in 1/60 s steps cannot leave a tiny last step.
		boolean ends = dt >= left - EPS;
		float used = ends ? Math.max(left, 0) : dt;
		elapsed = ends ? duration : elapsed + used;
		onProgress(item, duration <= 0 ? 1f : elapsed / duration);
		if (ends) {
			finished = true;
			a(item);
		}
		return Math.min(used, dt);
	}

	/** Sets the start value on the entity. */
	protected void onInitialize(Entity item) {
	}

	/** Applies progress p (0..1). */
	protected void onProgress(Entity item, float p) {
	}

	protected void markStarted() {
		started = true;
	}

	protected void markFinished() {
		finished = true;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isStarted() {
		return started;
	}

	public float getDuration() {
		return duration;
	}

	public void setRegisteredOn(Entity entity) {
		registeredOn = entity;
	}

	public Entity getRegisteredOn() {
		return registeredOn;
	}
}
