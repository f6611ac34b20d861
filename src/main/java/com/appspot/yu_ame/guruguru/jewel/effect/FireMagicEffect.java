/*
 * Plays a timed fire cast. Frame 0 sets up magicSprite from the unit's start Y and height, frame
 * 30 moves to fireSprite with fixed values and raises done, and frame 45 clears done. Frame 55
 * makes the closing calls on both sprites and finishes. stop makes the same closing calls, so an
 * interrupted cast matches a normal end.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

public class FireMagicEffect extends Attack {
	private int frame = 0;

	/**
	 * Static and created by load, so load must run before update.
	 */
	protected static a_2 magicSprite;
	protected static a_2 fireSprite;

	public static void load(b mEngine, e scene) {
		magicSprite = SpriteCache.createTiledSprite(mEngine,
				"effect/magic.png", 8, 1, 0f, 0f, 120f, 120f);
		magicSprite.g(3);
		magicSprite.a(false);
		magicSprite.a(200);
		scene.c(magicSprite);

		fireSprite = SpriteCache.createTiledSprite(mEngine,
				"effect/magic_fire_big.png", 1, 8, 0f, 0f, 320f, 120f);
		fireSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		fireSprite.a(false);
		fireSprite.a(200);
		scene.c(fireSprite);
	}

	public FireMagicEffect() {

	}

	@Override
	public void update() {
		if (locked)
			return;

		if (frame == 0) {
			magicSprite.a(138f,
					unit.getCharacter().getStartY() + unit.getCharacter().getHeight() - 180);
			magicSprite.a(true);
			magicSprite.a(100, false);
		}

		if (frame == 30) {
			done = true;
			magicSprite.a(false);
			fireSprite.g(2.5f);
			fireSprite.a(250f, 250f);
			fireSprite.a(true);
			fireSprite.a(100, false);
		}

		if (frame == 45) {
			done = false;
		}

		if (frame == 55) {
			magicSprite.a(false);
			fireSprite.a(false);
			finish();
		}

		frame++;
	}

	@Override
	public void stop() {
		super.stop();
		magicSprite.a(false);
		fireSprite.a(false);
	}

	@Override
	public double getSpeedRate() {
		return 2.3;
	}

	@Override
	public void reset() {
		super.reset();
		frame = 0;
		cancelable = true;
		// Set after super.reset(), so it stays true whatever the base reset does to it.
		bossAttack = true;
	}
}
