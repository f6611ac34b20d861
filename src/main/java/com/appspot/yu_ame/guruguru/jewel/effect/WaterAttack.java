/*
 * Runs a dash, then two waterEffect bursts, then a decelerating return, all timed by frame
 * counters. Frame 0 starts attackEffect and positions waterEffect, and from frame 20 the character
 * moves by targetX each frame. The dash stops when the center X comes within 64 of the target's
 * start X. phase then counts frames, with bursts at phases 0 and 56, and at phase 72 it sets up
 * the return. registerHit calls takeDamage(15) on the target's params. isBlocked needs both
 * waterEffect.d() and the target shape's a test to be true. The sprites are static, so loadEffects
 * must run before update.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import org.andengine.c.e.a_2;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;

/*
 * Same sequence as ThunderAttack, with the water sprite.
 */

public class WaterAttack extends Attack {

	private int frame = 0;
	private int phase = 0;
	/**
	 * Both the default and reset use 16, so every dash frame moves the character 16 in X.
	 */
	private int targetX = 16;
	private int dashDistance = 24;
	private int dashSpeed = 20;
	private float currentSpeed = 0;
	private float speedStep = 0f;
	/**
	 * This is true from the dash's arrival until phase 72, while the waterEffect bursts play.
	 */
	private boolean thunderStarted = false;
	private boolean dashing = false;
	private boolean returning = false;
	private AnimationCallback attackAnim = new AnimationCallback();
	private AnimationCallback waterAnim = new AnimationCallback();
	private AnimationCallback spareAnim = new AnimationCallback();

	protected static a_2 waterEffect;
	protected static a_2 attackEffect;

	public WaterAttack() {
		super();
	}

	public static void loadEffects(final org.andengine.d.a.b mEngine, final org.andengine.c.c.e mScene) {
		attackEffect = com.appspot.yu_ame.guruguru.jewel.SpriteCache
				.createTiledSprite(mEngine, "effect/attack.png", 10, 1, 0.0f, 0.0f,
						120.0f, 120.0f);
		attackEffect.g(2f);
		attackEffect.a(false);
		attackEffect.a(200);
		mScene.c(attackEffect);

		waterEffect = com.appspot.yu_ame.guruguru.jewel.SpriteCache
				.createTiledSprite(mEngine, "effect/water.png", 10, 1, 0.0f,
						0.0f, 120.0f, 120.0f);
		waterEffect.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		waterEffect.g(2f);
		waterEffect.a(false);
		waterEffect.a(200);
		mScene.c(waterEffect);

	}

	@Override
	public void reset() {
		super.reset();
		cancelable = false;
		finished = false;
		hit = true;
		frame = 0;
		phase = 0;
		targetX = 16;
		dashDistance = 24;
		dashSpeed = 20;
		currentSpeed = 0;
		speedStep = 0f;
		thunderStarted = false;
		dashing = false;
		returning = false;
	}

	@Override
	public void update() {
		if (!locked) {
			if(frame == 0) {
				attackEffect.a(168.0f, unit.getCharacter().getStartY()
						+ unit.getCharacter().getHeight() - 120);
				attackEffect.a(true);
				attackEffect.a(90L, false, attackAnim);
				// The sprite is placed at frame 0, 60 above the target's start Y, and only starts
				// when the dash arrives.
				waterEffect.a(target.getCharacter().getStartX(), target.getCharacter()
						.getStartY()
						- 60);
			}
			if(frame == 20) {
				dashing = true;
			}
			if(dashing) {
				unit.getCharacter().move(targetX, 0f);
				// With a center X of 150 and a target start X of 400, reaching 336 takes 12 steps
				// of 16, ending at 342.
				if(unit.getCharacter().getCenterX() >= target.getCharacter().getStartX() - 64) {
					thunderStarted = true;
					done = true;
					dashing = false;
				}
			}
			else if(thunderStarted) {
				if(phase == 0) {
					waterEffect.e(false);
					waterEffect.a(true);
					waterEffect.a(100L, false, waterAnim);
				}
				if(phase == 16) {
					done = false;
				}
				// The second burst comes 56 phases after the first, so done stays false from phase
				// 16 through phase 55.
				if (phase == 56) {
					done = true;
					waterEffect.e(false);
					waterEffect.a(true);
					waterEffect.a(100L, false, waterAnim);
				}
				if(phase == 72) {
					done = false;
					thunderStarted = false;
					returning = true;
					// With a distance of 480, time is 480 / 24 / 2 = 10 and speedStep is 2, so
					// currentSpeed runs 20, 18, and on down over the return.
					float distance = unit.getCharacter().getX() - unit.getCharacter().getStartX();
					float time = distance / (float)dashDistance / 2;
					speedStep = (float)dashSpeed / time;
					currentSpeed = dashSpeed;
				}
				phase += 1;
			}
			else if(returning) {
				unit.getCharacter().move(dashDistance * -1, currentSpeed * -1);
				currentSpeed -= speedStep;

				// Once X is at or below start X, finish runs before restoreState, and return skips
				// the frame++ below.
				if(unit.getCharacter().getX() <= unit.getCharacter().getStartX()) {
					finish();
					restoreState();
					cancelable = false;
					return;
				}
			}
			frame++;
		}
	}

	@Override
	public double getSpeedRate() {
		return 1.0;
	}

	@Override
	public void registerHit() {
		target.getParams().takeDamage(15);
	}

	@Override
	public boolean isBlocked() {
		// The target shape's a test only runs when waterEffect.d() is true.
		return waterEffect.d() &&
				target.getCharacter().getShape().a(waterEffect);
	}

}
