/*
 * Runs a timed power-up on the unit. Frame 0 sets up magicSprite from the unit's start Y and
 * height. Frame 25 sizes energySprite from the unit's width, sets the unit's scale to 1.5 and
 * starts the energy sequence with particleListener. Frame 35 restores state and finishes. The
 * listener's one-argument callback calls resetScale on its host, which undoes the 1.5 set here.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

public class EnergyEffect extends Attack {
	private int frame = 0;
	private long[] frameDurations = { 70, 70, 70, 70, 70 };

	protected static a_2 magicSprite;
	protected static a_2 energySprite;

	/**
	 * One listener per effect instance, and it keeps a reference back to this effect so it can
	 * read unit when it computes the sprite's values.
	 */
	private EnergyParticleListener particleListener = new EnergyParticleListener(this);

	public static void load(b mEngine, e scene) {
		magicSprite = SpriteCache.createTiledSprite(mEngine,
				"effect/magic.png", 8, 1, 0f, 0f, 120f, 120f);
		magicSprite.g(2);
		magicSprite.a(false);
		magicSprite.a(200);
		scene.c(magicSprite);

		energySprite = SpriteCache.createTiledSprite(mEngine,
				"effect/energy.png", 10, 1, 0f, 0f, 120f, 120f);
		energySprite.a(GLES20.GL_ZERO, GLES20.GL_SRC_COLOR);
		energySprite.a(false);
		energySprite.a(200);
		scene.c(energySprite);
	}

	public EnergyEffect() {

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

		if (frame == 25) {
			// Scale is (getWidth() + 100) / 120, so getWidth() of 140 gives 2.0.
			float scale = (float) (unit.getCharacter().getWidth() + 100) / 120f;
			energySprite.e(scale);
			energySprite.f(2);

			unit.getParams().setScale(1.5f);

			energySprite.a(true);
			// Must come before the call below, because every non-empty listener callback reads
			// host.
			particleListener.setHost(unit);
			energySprite.a(frameDurations, 3, 7, 50, particleListener);
		}

		if (frame == 35) {
			magicSprite.a(false);
			restoreState();
			finish();
		}

		frame++;
	}

	@Override
	public void stop() {
		super.stop();
		// restoreState runs here too, because a stop before frame 35 skips the call in update.
		restoreState();
		magicSprite.a(false);
	}

	@Override
	public void reset() {
		super.reset();
		finished = true;
		cancelable = true;
		frame = 0;
	}
}
