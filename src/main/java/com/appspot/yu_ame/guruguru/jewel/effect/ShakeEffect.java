/*
 * Runs a bounce on the attacking character. The first unlocked update calls onExit, updateLayout
 * and d on the stored sound. Every update lowers curX by duration, passes it to d on every sprite
 * and moves the character by speedX and speedY. Once Y drops below targetX the vertical speed
 * flips. When Y is back at or past start Y, the sprites get 0.0f, the position snaps to start and
 * finish runs. setTarget supplies speedY and targetX, and without it speedY stays 0 after reset.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import org.andengine.a.b.a_2;
import org.andengine.c.e.e;

import com.appspot.yu_ame.guruguru.jewel.Attack;

/**
 * finished starts true. The attack sound is required and is touched once per run.
 */
public class ShakeEffect extends Attack {

	private float curX = 0;
	private float targetX = 0;
	private float speedY = 0;
	private boolean reversed = false;
	private boolean started = false;
	private int duration = 30;
	private float speedX = 0;
	private a_2 attackSound;

	public ShakeEffect(a_2 attackSoundArg) {
		super();
		attackSound = attackSoundArg;
		cancelable = false;
		finished = true;
	}

	/**
	 * targetX is the current Y minus amount, and speedX spreads the X gap to start over amount/5
	 * frames. With start X 100, X 60 and amount 50, speedX is 40 / 10 = 4. A result between -1 and
	 * 1 becomes 0, and an amount of 0 divides by zero in float.
	 */
	public void setTarget(int amount) {
		targetX = unit.getCharacter().getY() - amount;
		speedX = unit.getCharacter().getStartX() - unit.getCharacter().getX();
		speedX /= (float)amount/5.0f;
		if(speedX < 1.0f && speedX > -1.0f) {
			speedX = 0.0f;
		}
		speedY = -10;
	}

	@Override
	public void update() {
		if (!locked) {
			if(!started) {
				started = true;
				unit.getCharacter().onExit();
				unit.getCharacter().updateLayout();
				attackSound.d();
			}
			// With duration 30, curX runs -30, -60, -90, and keeps falling each frame until
			// finish.
			curX -= duration;
			for(e sprite: unit.getCharacter().getSprites()) {
				sprite.d(curX);
			}
			unit.getCharacter().move(speedX, speedY);
			if(reversed && unit.getCharacter().getY() >= unit.getCharacter().getStartY()) {
				for(e sprite: unit.getCharacter().getSprites()) {
					sprite.d(0.0f);
				}
				unit.getCharacter().setY(unit.getCharacter().getStartY());
				unit.getCharacter().setX(unit.getCharacter().getStartX());
				finish();
				return;
			}
			// The flip sets reversed after the return check above, so that check can first pass on
			// the next frame.
			if(unit.getCharacter().getY() < targetX) {
				speedY *= -1;
				reversed = true;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		cancelable = false;
		finished = true;
		curX = 0;
		targetX = 0;
		speedY = 0;
		reversed = false;
		started = false;
		duration = 30;
		speedX = 0;
	}
}
