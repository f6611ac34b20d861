/*
 * Drives a three-phase dash timed by elapsed frames. Frames 0 to 8 move the character +10 in X,
 * and frames 9 to 19 move it -50 in X. Frames 20 to 30 move it 45 in X with a vertical step that
 * starts at -23 and grows by 4, and at frame 30 it calls restoreState and finish. done is set at
 * frame 8 and cleared at frame 18. The static speedEffect starts at frame 15 only when onHit is
 * true, so loadEffects must run first.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import org.andengine.c.e.a_2;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;

public class SpeedDash extends Attack {
	private float elapsed = 0.0f;
	/**
	 * Over frames 20 to 30 the vertical step runs -23, -19, and on up to 17, eleven steps in all.
	 */
	private float offsetY = -23.0f;
	private AnimationCallback moveAnim = new AnimationCallback();
	private static a_2 speedEffect;

	public SpeedDash() {
		super();
	}

	@Override
	public void reset() {
		super.reset();
		finished = true;
		cancelable = false;
		elapsed = 0.0f;
		offsetY = -23.0f;
	}

	public static void loadEffects(final org.andengine.d.a.b mEngine, final org.andengine.c.c.e mScene) {
		speedEffect = com.appspot.yu_ame.guruguru.jewel.SpriteCache.createTiledSprite(mEngine,
				"effect/speed.png", 7, 1, 0.0f, 0.0f, 120.0f, 120.0f);
		speedEffect.d(270.0f);
		speedEffect.g(3.0f);
		speedEffect.a(99);
		speedEffect.a(false);
		mScene.c(speedEffect);

	}

	@Override
	public void update() {
		if (!locked) {
			// elapsed is a float compared with ==, which works because it only ever holds whole
			// numbers counted up by 1 from 0.
			if(elapsed == 0.0) {
				done = false;
				unit.getCharacter().onEnter();
			}
			if(elapsed == 8.0f){
				done = true;
			}
			// The effect shows only when onHit is set. stop() hides it either way.
			if(elapsed == 15.0f && onHit){
				speedEffect.a(true);
				speedEffect.a(target.getCharacter().getCenterX(), unit.getCharacter().getStartY());
				speedEffect.a(100L, false, moveAnim);
			}
			if(elapsed == 18.0f){
				done = false;
			}
			if(elapsed <= 8.0f) {
				unit.getCharacter().move(10, 0);
			}
			else if (elapsed <= 19.0f) {
				unit.getCharacter().move(-50.0f,0);
			}
			else if (elapsed <= 30.0f) {
				unit.getCharacter().move(45, offsetY);
				offsetY += 4.0f;
			}
			// elapsed still grows after finish, so without a reset, later unlocked updates go past
			// 30 and match no branch.
			if(elapsed == 30.0f) {
				restoreState();
				speedEffect.a(false);
				finish();
			}
			elapsed += 1;
		}
	}

	@Override
	public void stop() {
		super.stop();
		speedEffect.a(false);
	}
}
