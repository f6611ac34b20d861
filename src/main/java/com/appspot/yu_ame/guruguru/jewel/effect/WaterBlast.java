/*
 * Plays a cast followed by a blast, timed by a frame counter. Frame 0 places and starts
 * attackEffect relative to the caster. Frame 30 turns to waterEffect, placed at the fixed point
 * (250, 250) with 2.5 passed to g. Frame 45 calls finish and then restoreState. update sets done
 * at frame 30 and clears it at frame 45, registerHit calls takeDamage(70) and getSpeedRate returns
 * 1.5.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import org.andengine.c.e.a_2;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;

public class WaterBlast extends Attack {

	private int frame = 0;

	private AnimationCallback attackAnim = new AnimationCallback();
	private AnimationCallback waterAnim = new AnimationCallback();

	protected static a_2 waterEffect;
	protected static a_2 attackEffect;

	public WaterBlast() {
		super();
	}

	public static void loadEffects(final org.andengine.d.a.b mEngine, final org.andengine.c.c.e mScene) {
		attackEffect = com.appspot.yu_ame.guruguru.jewel.SpriteCache
				.createTiledSprite(mEngine, "effect/magic.png", 8, 1, 0.0f, 0.0f,
						120.0f, 120.0f);
		attackEffect.g(3.0f);
		attackEffect.a(false);
		attackEffect.a(200);
		mScene.c(attackEffect);

		waterEffect = com.appspot.yu_ame.guruguru.jewel.SpriteCache
				.createTiledSprite(mEngine, "effect/water_big.png", 1, 9, 0.0f,
						0.0f, 320.0f, 120.0f);
		waterEffect.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		waterEffect.a(false);
		waterEffect.a(200);
		mScene.c(waterEffect);
	}

	@Override
	public void reset() {
		super.reset();
		cancelable = true;
		frame = 0;
	}

	@Override
	public void update() {
		if (!locked) {
			if(frame == 0) {
				// The Y is start Y plus height minus 180, so start Y 300 and height 100 give 220,
				// while X stays fixed at 138.
				attackEffect.a(138.0f, unit.getCharacter().getStartY()
						+ unit.getCharacter().getHeight() - 180);
				attackEffect.a(true);
				attackEffect.a(100L, false, attackAnim);
			}
			if(frame == 30) {
				done = true;
				attackEffect.a(false);
				waterEffect.g(2.5f);
				// This position does not depend on the target or the caster, unlike the thunder
				// and water spells that read the target's coordinates.
				waterEffect.a(250.0f, 250.0f);
				waterEffect.a(true);
				waterEffect.a(100L, false, waterAnim);
			}
			// frame stops at 45, so any later unlocked update calls finish and restoreState again
			// until reset clears frame.
			if(frame == 45) {
				done = false;
				finish();
				restoreState();
			}
			else {
				frame += 1;
			}
		}
	}

	@Override
	public void stop() {
		super.stop();
	}

	@Override
	public double getSpeedRate() {
		return 1.5;
	}

	@Override
	public void registerHit() {
		target.getParams().takeDamage(70);
	}

}
