// Stand-in for the engine's Entity (base of Sprite, Rectangle and Text); see README.
package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.a.EntityModifier;

/**
 * Position (top-left), visibility, rotation (degrees) and scale (both about the centre), z-index and
 * entity modifiers. Colour and alpha only show when drawn, and nothing is drawn.
 */
public class Entity implements c_2 {
	protected float x, y;
	protected boolean visible = true;
	protected int zIndex;
	protected float rotation;
	protected float scaleX = 1f, scaleY = 1f;
	protected boolean ignoreUpdate;
	private final List<EntityModifier> modifiers = new ArrayList<EntityModifier>();
	private org.andengine.c.c.e parent;

	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** setVisible */
	@Override
	public void a(boolean v) {
		visible = v;
	}

	/** isVisible */
	public boolean d() {
		return visible;
	}

	/** setPosition (top-left corner) */
	public void a(float px, float py) {
		x = px;
		y = py;
	}

	/** setX */
	public void b(float px) {
		x = px;
	}

	/** setY */
	public void c(float py) {
		y = py;
	}

	/** getX */
	public float h() {
		return x;
	}

	/** getY */
	public float i() {
		return y;
	}

	/** setPosition(other): copies the other entity's x and y. */
	public void b(c_2 other) {
		// The other must be an Entity, or the cast throws ClassCastException; the engine's version
		// takes any IEntity's position.
		Entity o = (Entity) other;
		a(o.x, o.y);
	}

	/** setRotation in degrees, about the centre. */
	public void d(float degrees) {
		rotation = degrees;
	}

	/** setScale (uniform, about the centre). */
	public void g(float s) {
		scaleX = s;
		scaleY = s;
	}

	/** setAlpha: nothing is drawn. */
	public void h(float a) {
	}

	/** setColor: nothing is drawn. */
	public void a(float r, float g, float b) {
	}

	/** setZIndex (applied when the scene sorts its children). */
	public void a(int z) {
		zIndex = z;
	}

	/**
	 * registerEntityModifier. A modifier already registered here is left as it is; registering it on
	 * another entity moves it there (it is updated only for the entity it was last registered on).
	 */
	public void a(EntityModifier modifier) {
		modifier.setRegisteredOn(this);
		if (!modifiers.contains(modifier)) {
			modifiers.add(modifier);
		}
	}

	/** clearEntityModifiers */
	public void l() {
		modifiers.clear();
	}

	/** reset: visible, not ignoring updates, no rotation, scale 1; modifiers restart. */
	public void n() {
		visible = true;
		ignoreUpdate = false;
		rotation = 0;
		scaleX = scaleY = 1f;
		for (EntityModifier m : modifiers) {
			m.c();
		}
	}

	/** One engine step: entity modifiers, then the entity's own update. Hidden entities update too. */
	public void onEngineUpdate(long nanos) {
		if (ignoreUpdate) {
			return;
		}
		if (!modifiers.isEmpty()) {
			float seconds = nanos / 1e9f;
			for (EntityModifier m : new ArrayList<EntityModifier>(modifiers)) {
				if (m.getRegisteredOn() != this || m.isFinished()) {
					modifiers.remove(m);
					continue;
				}
				m.onUpdate(seconds, this);
				if (m.isFinished()) {
					modifiers.remove(m);
				}
			}
		}
		onManagedUpdate(nanos);
	}

	protected void onManagedUpdate(long nanos) {
	}

	public void setParent(org.andengine.c.c.e scene) {
		parent = scene;
	}

	public org.andengine.c.c.e getParent() {
		return parent;
	}

	public int getZIndex() {
		return zIndex;
	}
}
