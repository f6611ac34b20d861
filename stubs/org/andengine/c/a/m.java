// Stand-in for the engine's ScaleModifier (org.andengine.c.a.m); see README.
package org.andengine.c.a;

import org.andengine.c.Entity;

/** Uniform scale from..to, about the centre. */
public class m extends EntityModifier {
	private final float from, to;

	public m(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void onInitialize(Entity item) {
		item.g(from);
	}

	@Override
	protected void onProgress(Entity item, float p) {
		item.g(from + (to - from) * p);
	}
}
