// Stand-in for the engine's LoopEntityModifier (org.andengine.c.a.k); see README.
package org.andengine.c.a;

import org.andengine.c.Entity;

/** Repeats its modifier forever (reset after each pass). */
public class k extends EntityModifier {
	private final EntityModifier modifier;

	public k(EntityModifier modifier) {
		super(Float.POSITIVE_INFINITY);
		this.modifier = modifier;
	}

	@Override
	public void c() {
		super.c();
		modifier.c();
	}

	@Override
	public float onUpdate(float dt, Entity item) {
		if (!isStarted()) {
			markStarted();
			b(item);
		}
		float remaining = dt;
		while (true) {
			remaining -= modifier.onUpdate(remaining, item);
			if (!modifier.isFinished()) {
				break;
			}
			modifier.c();
			if (remaining <= 0) {
				break;
			}
		}
		return dt;
	}
}
