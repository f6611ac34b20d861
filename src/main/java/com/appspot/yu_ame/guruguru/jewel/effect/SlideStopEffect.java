package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Attack;

import org.andengine.a.b.a_2;
import org.andengine.c.e.e;

public class SlideStopEffect extends Attack {
	private float currentX = 0;
	private float offset = 0;
	private float targetPos = 0;
	private float velocity = 0;

	private boolean reversed = false;
	private boolean started = false;

	private int counter = 0;
	private int delay = 20;
	private int stepRate = 5;
	private int maxStep = 80;

	private float slope = 0;

	private a_2 attackSound;

	/**
	 * Starts as finished and not cancelable. reset() restores the same state.
	 */
	public SlideStopEffect(a_2 attackSound) {
		this.attackSound = attackSound;
		isCancelable = false;
		finished = true;
	}

	/**
	 * unit must be set before the call. Example: getStartX()-getX() of 60 and travel of 100 give slope 60 /
	 * 20 = 3. Values strictly between -1 and 1 snap to 0.
	 */
	public void setTravel(int travel) {
		targetPos = unit.getCharacter().getY() - travel;
		slope = ((unit.getCharacter().getStartX() - unit.getCharacter().getX()) / ((travel / 10f) * 2));
		if (slope < 1 && slope > -1) {
			slope = 0;
		}

		velocity = -10;
	}

	@Override
	public void update() {
		if (locked) {
			return;
		}

		// Runs on the first unlocked update only.
		if (!started) {
			started = true;
			// stop the character's body animation
			unit.getCharacter().updateLayout();
			if (attackSound.h()) {
				attackSound.e();
			}
			attackSound.d();
		}

		// step is delay + stepRate * getCombo(), capped at maxStep. With 20 and 5, getCombo() of 3 gives 35.
		int step = delay + (stepRate * unit.getParams().getCombo());
		if (step > maxStep) {
			step = maxStep;
		}
		currentX -= step;
		e[] parts = unit.getCharacter().getSprites();
		for (e part : parts) {
			part.d(currentX);
		}
		unit.getCharacter().move(slope, velocity);

		// Ends once the return pass reaches getStartY(). Before that, dropping below targetPos flips
		// velocity and starts the return.
		if (reversed && unit.getCharacter().getY() >= unit.getCharacter().getStartY()) {
			e[] leg = unit.getCharacter().getSprites();
			for (e part : leg) {
				part.d(0);
			}
			unit.getCharacter().setY(unit.getCharacter().getStartY());
			unit.getCharacter().setX(unit.getCharacter().getStartX());
			unit.getParams().resetCombo();
			finish();
		} else if (unit.getCharacter().getY() < targetPos) {
			velocity *= -1;
			reversed = true;
		}
	}

	@Override
	public void reset() {
		super.reset();
		isCancelable = false;
		finished = true;
		currentX = 0;
		offset = 0;
		targetPos = 0;
		velocity = 0;

		reversed = false;
		started = false;
		counter = 0;
		delay = 20;
		stepRate = 5;
		maxStep = 80;
		slope = 0;
	}

}
