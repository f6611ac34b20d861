/*
 * Plays a two-stage spell timed by a frame counter. At frame 0 it places and starts the static
 * attackEffect near the caster. At frame 20 it turns to the static thunderEffect, placed from the
 * target's position. At frame 45 it calls finish. update sets done at frame 20 and clears it at
 * frame 25, and registerHit calls setEffect(0.5, 300) on the target's params. Both sprites are
 * static fields filled by loadEffects, so loadEffects has to run before the first update.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import org.andengine.c.e.a_2;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;

public class MagicBurst extends Attack {

	private int frame = 0;

	private AnimationCallback attackAnim = new AnimationCallback();
	private AnimationCallback thunderAnim = new AnimationCallback();

	protected static a_2 thunderEffect;
	protected static a_2 attackEffect;

	public MagicBurst() {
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

		thunderEffect = com.appspot.yu_ame.guruguru.jewel.SpriteCache
				.createTiledSprite(mEngine, "effect/magic_thunder.png", 8, 1, 0.0f,
						0.0f, 120.0f, 120.0f);
		thunderEffect.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		thunderEffect.a(false);
		thunderEffect.a(200);
		mScene.c(thunderEffect);
	}

	@Override
	public void reset() {
		super.reset();
		// Like the other spells, reset sets cancelable so that the ranged hit can land.
		cancelable = true;
		frame = 0;
	}

	@Override
	public void update() {
		if (!locked) {
			if(frame == 0) {
				// The Y is start Y plus height minus 160, so a caster with start Y 300 and height
				// 100 gets 240, while X stays fixed at 168.
				attackEffect.a(168.0f, unit.getCharacter().getStartY()
						+ unit.getCharacter().getHeight() - 160);
				attackEffect.a(true);
				attackEffect.a(100L, false, attackAnim);
			}
			if(frame == 20) {
				done = true;
				attackEffect.a(false);
				thunderEffect.g(2.0f);
				// The target's current X and Y are read at frame 20, not at the start, and the
				// sprite is offset by 30 from them on each axis.
				thunderEffect.a(target.getCharacter().getX() - 30,
						target.getCharacter().getY() - 30);
				thunderEffect.a(true);
				thunderEffect.a(100L, false, thunderAnim);
			}
			if(frame == 25) {
				done = false;
			}
			// At frame 45 the counter stops advancing, so frame stays 45 and every later unlocked
			// update runs this branch again until reset sets frame back to 0.
			if(frame == 45) {
				attackEffect.a(false);
				thunderEffect.a(false);
				finish();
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
		return 1.0;
	}

	@Override
	public void registerHit() {
		target.getParams().setEffect(0.5, 300);
	}

}
