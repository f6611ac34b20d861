/*
 * Plays a short timed cast. Frame 0 sets up magicSprite from the unit's start Y and height. Frame
 * 20 makes the closing call on magicSprite, sets up fearSprite and raises done, frame 25 clears
 * done, and frame 45 finishes, so done is true for frames 20 to 24. registerHit passes 0.5 and 200
 * to both the target's effect and buff setters. load creates the static sprites shared by all
 * instances and must run first.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

public class ScatterMagicEffect extends Attack {
	private int frame = 0;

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
				"effect/magic_fear.png", 10, 1, 0f, 0f, 60f, 60f);
		fearSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		fearSprite.a(false);
		fearSprite.g(3);
		fearSprite.a(200);
		scene.c(fearSprite);
	}

	public ScatterMagicEffect() {

	}

	@Override
	public void update() {
		if (locked)
			return;

		if (frame == 0) {
			magicSprite.a(168f,
					unit.getCharacter().getStartY() + unit.getCharacter().getHeight() - 160);
			magicSprite.a(true);
			magicSprite.a(100, false);
		}

		if (frame == 20) {
			done = true;
			magicSprite.a(false);
			fearSprite.g(3);
			// Placed from the target's getX() and getY(), unlike the getStartX() and getStartY() used by the fear magic.
			fearSprite.a(target.getCharacter().getX() + 30,
					target.getCharacter().getY() + 30);
			fearSprite.a(true);
			fearSprite.a(100, false, animListener);
		}

		if (frame == 25) {
			done = false;
		}

		if (frame == 45) {
			magicSprite.a(false);
			finish();
		}

		frame++;
	}

	@Override
	public void stop() {
		// Makes the frame-45 magicSprite call so that an interrupted cast ends in the same state.
		super.stop();
		magicSprite.a(false);
	}

	@Override
	public double getSpeedRate() {
		return 1;
	}

	@Override
	public void registerHit() {
		target.getParams().setEffect(0.5, 200);
		target.getParams().setBuff(0.5, 200);
	}

	@Override
	public void reset() {
		super.reset();
		cancelable = true;
		frame = 0;
	}
}
