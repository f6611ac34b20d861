// Stand-in for the engine's SequenceEntityModifier (org.andengine.c.a.n); see README.
package org.andengine.c.a;

import org.andengine.c.Entity;

/** Runs its modifiers one after the other (each with its own hooks); c() resets them all. */
public class n extends EntityModifier {
	private final EntityModifier[] modifiers;
	private int index;

	public n(EntityModifier... modifiers) {
		super(total(modifiers));
		this.modifiers = modifiers;
	}

	private static float total(EntityModifier[] ms) {
		float sum = 0;
		for (EntityModifier m : ms) {
			sum += m.getDuration();
		}
		return sum;
	}

	@Override
	public void c() {
		super.c();
		index = 0;
		for (EntityModifier m : modifiers) {
			m.c();
		}
	}

	@Override
	public float onUpdate(float dt, Entity item) {
		if (isFinished()) {
			return 0;
		}
		if (!isStarted()) {
			markStarted();
			b(item);
		}
		float remaining = dt;
		while (index < modifiers.length) {
			EntityModifier current = modifiers[index];
			remaining -= current.onUpdate(remaining, item);
			if (remaining < 0) {
				remaining = 0;
			}
			if (!current.isFinished()) {
				break;
			}
			index++;
		}
		if (index >= modifiers.length) {
			markFinished();
			a(item);
		}
		return dt - remaining;
	}
}
