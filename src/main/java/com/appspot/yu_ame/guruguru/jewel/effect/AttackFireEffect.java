/*
 * Runs a two-stage attack on a frame counter. The first update sets up attackSprite from the
 * unit's start Y and height, frame 40 arms the fire stage, and phase then counts fire frames until
 * the effect finishes and restores state. attackSprite and fireSprite are static, created by load
 * and shared by all instances, so load must run before any update. The fire stage marks the
 * target's action finished and not cancelable.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

/**
 * frame runs until 40. After that, phase counts the fire stage from 0 to 30, and then fireDone
 * ends the effect.
 */
public class AttackFireEffect extends Attack {
	private int frame = 0;
	private int phase = 0;

	private boolean fired = false;
	private boolean fireDone = false;

	protected static a_2 attackSprite;
	protected static a_2 fireSprite;

	private AnimationCallback animListener = new AnimationCallback();
	private AnimationCallback fireListener = new AnimationCallback();
	private AnimationCallback hitListener = new AnimationCallback();

	public static void load(b mEngine, e scene) {
		attackSprite = SpriteCache.createTiledSprite(mEngine,
				"effect/attack.png", 10, 1, 0f, 0f, 120f, 120f);
		attackSprite.g(4);
		attackSprite.a(false);
		attackSprite.a(200);
		scene.c(attackSprite);

		fireSprite = SpriteCache.createTiledSprite(mEngine,
				"effect/bfire.png", 10, 1, 0f, 0f, 120f, 120f);
		fireSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		fireSprite.g(4);
		fireSprite.a(false);
		fireSprite.a(200);
		scene.c(fireSprite);
	}

	public AttackFireEffect() {

	}

	@Override
	public void update() {
		if (locked)
			return;

		if (frame == 0) {
			attackSprite.a(168, unit.getCharacter().getStartY()
					+ unit.getCharacter().getHeight() - 120);
			attackSprite.a(true);
			attackSprite.a(90, false, animListener);
		}

		// Frame 40 only sets fired, and because of the else-if chain, phase 0 runs on the
		// following update.
		if (frame == 40) {
			fired = true;
		} else if (fired) {
			// done is true for phases 0 and 1 only, and phase 2 clears it again.
			if (phase == 0) {
				done = true;
				target.getAction().isCancelable = false;
				target.getAction().finished = true;

				fireSprite.e(false);
				fireSprite.a(550f, 180f);
				fireSprite.a(true);
				fireSprite.a(100, false, fireListener);
			}

			if (phase == 2) {
				done = false;
			}

			if (phase == 30) {
				done = false;
				fireDone = true;
				fired = false;
			}
			phase++;
		} else if (fireDone) {
			// Runs on the update after phase 30, which cleared fired and set fireDone. frame keeps
			// counting through the fire stage but never matches 40 again.
			finish();
			restoreState();
			isCancelable = false;
			return;
		}
		frame++;
	}
	
	@Override
	public double getSpeedRate() {
		return 2.5;
	}

	/**
	 * The effect is ready only while the target's getX() exceeds 400.
	 */
	@Override
	public boolean isBlocked() {
		return (target.getCharacter().getX() > 400);
	}

	@Override
	public void reset() {
		super.reset();

		isCancelable = false;
		finished = false;
		hit = true;
		active = false;
		frame = 0;
		phase = 0;
		fired = false;
		fireDone = false;
	}

}
