/*
 * Runs a dash attack one update at a time. The unit moves forward 24 per update, with the shared
 * dash sprite drawn behind it, until its centre passes the target's start x plus 64. It then moves
 * back 24 per update with a slowing second component until it is back at its start x. initSprite
 * must run once before any update, because the sprite is static. done is true from the first
 * update until the return begins.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

public class Dash extends com.appspot.yu_ame.guruguru.jewel.Attack {
	private int step = 0;
	/**
	 * startFrame is the forward step per update and distance the backward step.
	 */
	private int startFrame = 24;
	private int distance = 24;
	private int speed = 20;
	private float currentSpeed = 0;
	private float deceleration = 0;
	private boolean returning = false;

	private static org.andengine.c.e.e dashSprite;

	public static void initSprite(org.andengine.d.a.b engine, org.andengine.c.c.e scene) {
		dashSprite = SpriteCache.createSprite(engine,
    		"effect/dash.png", 0.0F, 0.0F, 40.0F, 30.0F);
		dashSprite.g(2.0F);
		dashSprite.a(false);
		dashSprite.a(200);
		scene.c(dashSprite);
	}

	@Override
	public void update() {
		if (!locked) {
			if (step == 0) {
				done = true; // 1st
				dashSprite.a(true);
			}
			if (!returning) {
				unit.getCharacter().move(startFrame, 0);
				// The sprite's x is set behind the mover by twice its v() value, and its y is 428
				// minus twice its w() value.
				dashSprite.a(
					unit.getCharacter().getX() - dashSprite.v() * 2.0F, 
					428.0F - dashSprite.w() * 2.0F);	// 補正値
				if (unit.getCharacter().getCenterX() >= target.getCharacter().getStartX() + 64) {
					returning = true;
					done = false; // 2nd
					// braking is half the number of backward steps needed. For example, 240 past
					// start gives 240 / 24 / 2 = 5, so deceleration is 20 / 5 = 4.
					float braking = (unit.getCharacter().getX() - unit.getCharacter().getStartX()) / distance / 2;
					deceleration = speed / braking;
					currentSpeed = speed;
					dashSprite.a(false);
				}
			} else if (returning) {
				unit.getCharacter().move(distance * -1, currentSpeed * -1);
				// With deceleration 4, currentSpeed goes 20, 16, 12, 8, 4, 0 and then turns
				// negative, flipping the sign of the second move argument.
				currentSpeed -= deceleration;
				if (unit.getCharacter().getX() <= unit.getCharacter().getStartX()) {
					// The early return skips step++ on the final update.
					finish();
					restoreState();
					isCancelable = false;
					return;
				}
			}
			step++;
		}
	}
	
	@Override
	public void stop(){
		super.stop();
		// Calls a(false) on the shared sprite, as update does when the return starts, so a stopped
		// dash does the same.
		dashSprite.a(false);
	}

	@Override
	public double getSpeedRate() {
		return 0.75;
	}

	@Override
	public void reset() {
		super.reset();
		// The dash can be cancelled from reset until it finishes, when update sets isCancelable to
		// false.
		isCancelable = true;
		step = 0;
		startFrame = 24;
		distance = 24;
		speed = 20;
		currentSpeed = 0;
		deceleration = 0;
		returning = false;
	}
}
