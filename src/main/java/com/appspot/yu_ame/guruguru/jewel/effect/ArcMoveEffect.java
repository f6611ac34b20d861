/*
 * Moves a unit through a two-leg dash on each update. It goes right by moveStep until its center
 * reaches 64 past the target's start X. It then goes back left by arcRange while the vertical move
 * shrinks, crosses zero and reverses, and it ends at the unit's start X. done is raised at frame 0
 * and cleared when the turn begins, and reset restores every field so the instance can run again.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Attack;

public class ArcMoveEffect extends Attack {
	private int frame = 0;

	private int moveStep = 16;
	private int arcRange = 24;
	private int speedStart = 20;
	private float currentSpeed = 0;
	private float speedStep = 0;

	private boolean turning = false;
	private int pause = 0;

	@Override
	public void update() {
		if (locked)
			return;

		if (frame == 0) {
			done = true;
		}

		// Holds for 14 calls at frame 8 (pause 0 to 13), and the early return also skips frame++.
		if (frame == 8 && pause <= 13) {
			pause += 1;
			return;
		}

		if (!turning) {
			unit.getCharacter().move(moveStep, 0f);

			if (unit.getCharacter().getCenterX() >= target.getCharacter().getStartX() + 64) {
				turning = true;
				// Example: getX()-getStartX() of 480 gives height 20, destTime 10 and speedStep 2, so the
				// speed falls from 20 to 0 over 10 frames.
				float height = (unit.getCharacter().getX() - unit.getCharacter()
						.getStartX())
						/ arcRange;
				float destTime = (height / 2);
				speedStep = (float) speedStart / destTime;
				currentSpeed = speedStart;
				done = false;
			}
		} else if (turning) {
			unit.getCharacter().move(arcRange * -1, currentSpeed * -1);
			currentSpeed -= speedStep;

			// Ends once getX() is back at or below getStartX().
			if (unit.getCharacter().getX() <= unit.getCharacter().getStartX()) {
				finish();
				restoreState();
				isCancelable = false;
				return;
			}
		}

		frame++;
	}
	
	@Override
	public double getSpeedRate() {
		return 0.75;
	}

	@Override
	public void reset() {
		super.reset();
		isCancelable = true;

		frame = 0;

		moveStep = 16;
		arcRange = 24;
		speedStart = 20;
		currentSpeed = 0;
		speedStep = 0;

		turning = false;
		pause = 0;
	}

}
