/*
 * Plays a timed cast on the target. Frame 0 sets up magicSprite from the unit's start Y and
 * height. Frame 30 makes the closing call on magicSprite, sets up fearSprite from the target's
 * start X and Y and raises done. Frame 45 clears done, and frame 55 finishes. registerHit sets the
 * target's guarded flag and sets guardTurns to 300 rather than calling the effect or buff setters.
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
 * Same timeline as the fear magic (0, 30, 45, 55), but with its own fear image, and its hit stops
 * the target's regeneration.
 */
public class ScareMagicEffect extends Attack {
	private int frame = 0;

	/**
	 * These static fields belong to this class alone, so load here fills them separately from
	 * other effects that load the same image file.
	 */
	protected static a_2 magicSprite;
	protected static a_2 fearSprite;

	private AnimationCallback animListener = new AnimationCallback();

	public static void load(b mEngine, e scene) {
		magicSprite = SpriteCache.createTiledSprite(mEngine,
				"effect/magic.png", 8, 1, 0f, 0f, 120f, 120f);
		magicSprite.g(2);
		magicSprite.a(false);
		magicSprite.a(200);
		scene.c(magicSprite);

		fearSprite = SpriteCache.createTiledSprite(mEngine,
				"effect/fear2.png", 10, 1, 0f, 0f, 60f, 60f);
		fearSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		fearSprite.a(false);
		fearSprite.a(200);
		scene.c(fearSprite);
	}

	public ScareMagicEffect() {

	}

	@Override
	public void update() {
		if (locked)
			return;

		if (frame == 0) {
			magicSprite.g(3);
			magicSprite.a(138f,
					unit.getCharacter().getStartY() + unit.getCharacter().getHeight() - 180);
			magicSprite.a(true);
			magicSprite.a(100, false);
		}

		if (frame == 30) {
			done = true;
			magicSprite.a(false);
			fearSprite.g(6);
			fearSprite.a(target.getCharacter().getStartX() + 30,
					target.getCharacter().getStartY() + 30);
			fearSprite.a(true);
			fearSprite.a(100, false, animListener);
		}

		if (frame == 45) {
			done = false;
		}

		if (frame == 55) {
			magicSprite.a(false);
			finish();
		}

		frame++;
	}

	@Override
	public void stop() {
		// Makes the frame-55 magicSprite call so that a stop mid-cast ends in the same state.
		super.stop();
		magicSprite.a(false);
	}
	
	@Override
	public double getSpeedRate() {
		return 1;
	}
	
	@Override
	public void registerHit() {
		// Sets the target's guard fields directly; they have no setter.
		target.getParams().guarded = true;
		target.getParams().guardTurns = 300;
	}

	@Override
	public void reset() {
		super.reset();
		cancelable = true;
		frame = 0;
	}
}
