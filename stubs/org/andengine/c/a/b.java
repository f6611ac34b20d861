// Stand-in for the engine's ColorModifier (org.andengine.c.a.b); see README.
package org.andengine.c.a;

import org.andengine.c.Entity;

public class b extends EntityModifier {
	private final float fromR, toR, fromG, toG, fromB, toB;

	public b(float duration, float fromR, float toR, float fromG, float toG, float fromB, float toB) {
		super(duration);
		this.fromR = fromR;
		this.toR = toR;
		this.fromG = fromG;
		this.toG = toG;
		this.fromB = fromB;
		this.toB = toB;
	}

	@Override
	protected void onInitialize(Entity item) {
		item.a(fromR, fromG, fromB);
	}

	@Override
	protected void onProgress(Entity item, float p) {
		item.a(fromR + (toR - fromR) * p, fromG + (toG - fromG) * p, fromB + (toB - fromB) * p);
	}
}
