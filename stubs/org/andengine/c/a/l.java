// Stand-in for the engine's MoveModifier (org.andengine.c.a.l); see README.
package org.andengine.c.a;

import org.andengine.c.Entity;

public class l extends EntityModifier {
	private final float fromX, toX, fromY, toY;

	public l(float duration, float fromX, float toX, float fromY, float toY) {
		super(duration);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void onInitialize(Entity item) {
		item.a(fromX, fromY);
	}

	@Override
	protected void onProgress(Entity item, float p) {
		item.a(fromX + (toX - fromX) * p, fromY + (toY - fromY) * p);
	}
}
