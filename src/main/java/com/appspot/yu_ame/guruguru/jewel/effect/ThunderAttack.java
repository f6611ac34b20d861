/*
 * Sequences an attack in several states. Frame 0 starts attackEffect and positions thunderEffect.
 * From frame 20 the character moves by targetX in X each frame until its center X is within 64 of
 * the target's start X. phase then counts frames, thunderEffect starts at phases 0 and 36, and at
 * phase 52 a decelerating return is computed. The return moves the character back until X is at or
 * below start X. dashing, thunderStarted and returning are tested in that order, so only one state
 * acts per frame.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import org.andengine.c.e.a_2;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;

public class ThunderAttack extends Attack {

	private int frame = 0;
	private int phase = 0;
	/**
	 * reset sets this to 32, so after a reset each dash frame moves 32 rather than the initial 16.
	 */
	private int targetX = 16;
	private int dashDistance = 24;
	private int dashSpeed = 20;
	private float currentSpeed = 0;
	private float speedStep = 0f;
	private boolean thunderStarted = false;
	private boolean dashing = false;
	private boolean returning = false;
	private AnimationCallback attackAnim = new AnimationCallback();
	private AnimationCallback thunderAnim = new AnimationCallback();
	private AnimationCallback spareAnim = new AnimationCallback();

	protected static a_2 thunderEffect;
	protected static a_2 attackEffect;

	public ThunderAttack() {
		super();
	}

	public static void loadEffects(final org.andengine.d.a.b mEngine, final org.andengine.c.c.e mScene) {
		attackEffect = com.appspot.yu_ame.guruguru.jewel.SpriteCache
				.createTiledSprite(mEngine, "effect/attack.png", 10, 1, 0.0f, 0.0f,
						120.0f, 120.0f);
		attackEffect.g(3.0f);
		attackEffect.a(false);
		attackEffect.a(200);
		mScene.c(attackEffect);

		thunderEffect = com.appspot.yu_ame.guruguru.jewel.SpriteCache
				.createTiledSprite(mEngine, "effect/magic_thunder.png", 10, 1, 0.0f,
						0.0f, 120.0f, 120.0f);
		thunderEffect.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		thunderEffect.g(2f);
		thunderEffect.a(false);
		thunderEffect.a(200);
		mScene.c(thunderEffect);

	}

	@Override
	public void reset() {
		super.reset();
		cancelable = false;
		finished = false;
		hit = true;
		frame = 0;
		phase = 0;
		targetX = 32;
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
				// thunderEffect is placed at frame 0, 60 above the target's start Y, but it only
				// starts once the dash arrives.
				thunderEffect.a(target.getCharacter().getStartX(), target.getCharacter()
						.getStartY()
						- 60);
			}
			if(frame == 20) {
				dashing = true;
			}
			if(dashing) {
				unit.getCharacter().move(targetX, 0f);
				// With a target start X of 400, the dash stops as soon as the center X reaches
				// 336.
				if(unit.getCharacter().getCenterX() >= target.getCharacter().getStartX() - 64) {
					thunderStarted = true;
					// done stays set from arrival until phase 16, and is set again from phase 36
					// until phase 52.
					done = true;
					dashing = false;
				}
			}
			else if(thunderStarted) {
				if(phase == 0) {
					thunderEffect.e(false);
					thunderEffect.a(true);
					thunderEffect.a(100L, false, thunderAnim);
				}
				if(phase == 16) {
					done = false;
				}
				if (phase == 36) {
					done = true;
					thunderEffect.e(false);
					thunderEffect.a(true);
					thunderEffect.a(100L, false, thunderAnim);
				}
				if(phase == 52) {
					done = false;
					thunderStarted = false;
					returning = true;
					// With a distance of 240, time is 240 / 24 / 2 = 5 and speedStep is 20 / 5 =
					// 4. Each return frame then moves -24 in X while the vertical step runs -20,
					// -16, and on upward.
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

				// The return skips frame++, and finish is called before restoreState.
				if(unit.getCharacter().getX() <= unit.getCharacter().getStartX()) {
					finish();
					restoreState();
					cancelable = false;
					return;
				}
			}
			// frame only drives the frame-0 and frame-20 triggers, yet it keeps counting through
			// the dash and the phase states.
			frame++;
		}
	}

	@Override
	public double getSpeedRate() {
		return 1.0;
	}

	@Override
	public void registerHit() {
		target.getParams().setEffect(0.25, 200);
	}

	@Override
	public boolean isBlocked() {
		// The target shape's a test only runs when thunderEffect.d() is true.
		return thunderEffect.d() &&
				target.getCharacter().getShape().a(thunderEffect);
	}

}
