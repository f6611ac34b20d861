// Stand-in for the engine's Scene (org.andengine.c.c.e); see README.
package org.andengine.c.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.c.Entity;
import org.andengine.c.c_2;

/**
 * Children (sorted by z-index on k()), update handlers and a touch listener. While current, each engine
 * step updates the handlers, then every child (hidden ones too); the step stops as soon as the scene is no
 * longer current (a handler, modifier hook or animation listener switched scenes).
 */
public class e {
	private final List<Entity> children = new ArrayList<Entity>();
	private final List<org.andengine.b.b.UpdateHandler> updateHandlers = new ArrayList<org.andengine.b.b.UpdateHandler>();
	private c touchListener;
	private org.andengine.b.Engine engine;

	public e() {
	}

	/** setTouchAreaBindingOnActionDownEnabled: touches go to the scene's listener only, so it has no effect. */
	public void d(boolean enabled) {
	}

	/** attachChild; an entity attached elsewhere moves here, one already here stays. */
	public void c(c_2 child) {
		Entity entity = (Entity) child;
		if (entity.getParent() == this && children.contains(entity)) {
			return;
		}
		// AndEngine throws IllegalStateException when an entity that already has a parent is
		// attached, even to the same scene; this stub returns quietly for a present child and
		// detaches the entity from its old parent otherwise.
		if (entity.getParent() != null) {
			entity.getParent().d(entity);
		}
		children.add(entity);
		entity.setParent(this);
	}

	/** detachChild: null and non-children are ignored (false). */
	public boolean d(c_2 child) {
		if (child == null || !children.remove(child)) {
			return false;
		}
		((Entity) child).setParent(null);
		return true;
	}

	/** sortChildren by z-index (stable). */
	public void k() {
		Collections.sort(children, new Comparator<Entity>() {
			@Override
			public int compare(Entity p, Entity q) {
				return Integer.compare(p.getZIndex(), q.getZIndex());
			}
		});
	}

	/** setOnSceneTouchListener */
	public void a(c listener) {
		touchListener = listener;
	}

	/** registerUpdateHandler */
	public void a(org.andengine.b.b.UpdateHandler handler) {
		updateHandlers.add(handler);
	}

	public void setEngine(org.andengine.b.Engine engine) {
		this.engine = engine;
	}

	/** True while this scene is its engine's current scene. */
	public boolean isCurrent() {
		return engine != null && engine.getScene() == this;
	}

	public void onEngineUpdate(long nanos) {
		double seconds = nanos / 1e9;
		for (org.andengine.b.b.UpdateHandler handler : new ArrayList<org.andengine.b.b.UpdateHandler>(updateHandlers)) {
			if (!isCurrent()) {
				return;
			}
			handler.onUpdate(seconds, this);
		}
		for (Entity child : new ArrayList<Entity>(children)) {
			if (!isCurrent()) {
				return;
			}
			if (child.getParent() == this) {
				child.onEngineUpdate(nanos);
			}
		}
	}

	public boolean onEngineTouch(org.andengine.input.a.a_2 event) {
		if (touchListener == null || !isCurrent()) {
			return false;
		}
		return touchListener.a(this, event);
	}

	public List<Entity> getChildren() {
		return Collections.unmodifiableList(children);
	}
}
