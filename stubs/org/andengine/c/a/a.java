// Stand-in for the engine's AlphaModifier (org.andengine.c.a.a); see README.
package org.andengine.c.a;

import org.andengine.c.Entity;

public class a extends EntityModifier {
	private final float from, to;

	public a(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void onInitialize(Entity item) {
		item.h(from);
	}

	@Override
	protected void onProgress(Entity item, float p) {
		item.h(from + (to - from) * p);
	}
}
