/*
 * Casts at frame 0 by starting attackEffect near the caster. At frame 20 it starts waterEffect,
 * offset 30 from the target's position as read at that moment. At frame 45 it calls finish. update
 * sets done at frame 20 and clears it at frame 25, registerHit calls takeDamage(50) and
 * getSpeedRate returns 0.5. Both sprites are static, so loadEffects has to run before update.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import org.andengine.c.e.a_2;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;

public class WaterMagic extends Attack {

	private int frame = 0;

	private AnimationCallback attackAnim = new AnimationCallback();
	private AnimationCallback waterAnim = new AnimationCallback();

	protected static a_2 waterEffect;
	protected static a_2 attackEffect;

	public WaterMagic() {
		super();
	}

	public static void loadEffects(final org.andengine.d.a.b mEngine, final org.andengine.c.c.e mScene) {
		attackEffect = com.appspot.yu_ame.guruguru.jewel.SpriteCache
				.createTiledSprite(mEngine, "effect/magic.png", 8, 1, 0.0f, 0.0f,
						120.0f, 120.0f);
		attackEffect.g(2.0f);
		attackEffect.a(false);
		attackEffect.a(200);
		mScene.c(attackEffect);

		waterEffect = com.appspot.yu_ame.guruguru.jewel.SpriteCache
				.createTiledSprite(mEngine, "effect/water.png", 8, 1, 0.0f,
						0.0f, 120.0f, 120.0f);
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
				// The Y is start Y plus height minus 160, so start Y 300 and height 100 give 240,
				// while X stays fixed at 168.
				attackEffect.a(168.0f, unit.getCharacter().getStartY()
						+ unit.getCharacter().getHeight() - 160);
				attackEffect.a(true);
				attackEffect.a(100L, false, attackAnim);
			}
			if(frame == 20) {
				done = true;
				attackEffect.a(false);
				waterEffect.g(1.5f);
				// The target's current X and Y are read once at frame 20, so the burst does not
				// follow the target if it moves later.
				waterEffect.a(target.getCharacter().getX() - 30,
						target.getCharacter().getY() - 30);
				waterEffect.a(true);
				waterEffect.a(100L, false, waterAnim);
			}
			if(frame == 25) {
				done = false;
			}
			if(frame == 45) {
				attackEffect.a(false);
				waterEffect.a(false);
				finish();
			}
			// The increment runs even at frame 45, so the finish branch runs once and later
			// unlocked updates only keep counting.
			frame++;
		}
	}

	@Override
	public void stop() {
		super.stop();
	}

	@Override
	public double getSpeedRate() {
		return 0.5;
	}

	@Override
	public void registerHit() {
		target.getParams().takeDamage(50);
	}

}
