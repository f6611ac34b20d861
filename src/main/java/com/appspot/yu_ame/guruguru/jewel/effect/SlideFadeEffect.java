/*
 * Plays a defeat sequence for the unit. The first update calls updateLayout and attackSound.d().
 * Each frame after that advances currentX by a combo-scaled step for every body sprite and moves Y
 * by velocity until Y drops below targetPos, after which it heads back to start Y. There it zeroes
 * the sprites, calls dieSound.d() and switches to fading, which ends by moving the character to
 * -500, -500 and finishing.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Attack;

import org.andengine.a.b.a_2;
import org.andengine.c.e.e;

public class SlideFadeEffect extends Attack {
	private float currentX = 0;
	private float offset = 0;
	private float targetPos = 0;
	private float velocity = 0;

	private boolean reversed = false;
	private boolean started = false;
	private boolean fading = false;

	private float alpha = 1;

	private int delay = 30;
	private int stepRate = 5;
	private int maxStep = 80;

	private a_2 attackSound;
	private a_2 dieSound;
	private a_2 battleMusic;

	public SlideFadeEffect(a_2 attackSound, a_2 dieSound, a_2 battleMusic) {
		this.attackSound = attackSound;
		this.dieSound = dieSound;
		this.battleMusic = battleMusic;
		isCancelable = true;
	}

	/**
	 * unit must be set before this call. Without the call, velocity stays 0, so Y never changes
	 * and the slide never turns back.
	 */
	public void setTravel(int travel) {
		targetPos = unit.getCharacter().getY() - travel;
		velocity = -10;
	}

	@Override
	public void update() {
		if (locked || isFinished()) {
			return;
		}

		if (!started) {
			started = true;
			// stop the character's body animation
			unit.getCharacter().updateLayout();
			attackSound.d();
		}

		if (fading) {
			// Starting from 1, alpha reaches 0 after about 20 frames of 0.05 each.
			alpha -= 0.05f;
			if (alpha <= 0)
				alpha = 0;
			for (e part : unit.getCharacter().getSprites()) {
				part.h(alpha);
			}

			if (alpha <= 0) {
				unit.getCharacter().setX(-500f);
				unit.getCharacter().setY(-500f);
				finish();
			}
			return;
		}

		// With delay 30 and stepRate 5, a getCombo() of 10 already reaches the cap of 80.
		int step = delay + (stepRate * unit.getParams().getCombo());
		if (step > maxStep) {
			step = maxStep;
		}
		currentX -= step;
		e[] parts = unit.getCharacter().getSprites();
		for (e part : parts) {
			part.d(currentX);
		}
		unit.getCharacter().move(0, velocity);

		// On returning to getStartY(), the slide stops and dieSound starts. Later frames only fade.
		if (reversed && unit.getCharacter().getY() >= unit.getCharacter().getStartY()) {
			e[] leg = unit.getCharacter().getSprites();
			for (e part : leg) {
				part.d(0);
			}
			unit.getCharacter().setY(unit.getCharacter().getStartY());
			dieSound.d();
			fading = true;
		} else if (unit.getCharacter().getY() < targetPos) {
			// velocity flips from -10 to 10, so Y now increases toward getStartY().
			velocity *= -1;
			reversed = true;
		}
	}

	@Override
	public void reset() {
		super.reset();
		isCancelable = true;
		currentX = 0;
		offset = 0;
		targetPos = 0;
		velocity = 0;

		reversed = false;
		started = false;
		fading = false;
		alpha = 1;
		delay = 30;
		stepRate = 5;
		maxStep = 80;
	}

}
