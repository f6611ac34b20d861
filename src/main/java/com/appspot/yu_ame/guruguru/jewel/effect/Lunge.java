/*
 * Runs a lunge attack one update at a time, like Dash but without an effect sprite. The unit moves
 * forward 11 per update until its centre passes the target's start x plus 64, then moves back 24
 * per update with a slowing second component until it reaches its start x.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

public class Lunge extends com.appspot.yu_ame.guruguru.jewel.Attack {
	private int step = 0; // 通算
	private int startFrame = 11;
	private int distance = 24;
	private int speed = 20;
	private float currentSpeed = 0; // 減速後
	private float deceleration = 0; // 減速率
	private boolean returning = false;

	@Override
	public void update() {
		if (!locked) {
			// done becomes true on the first update and false when the return begins, so it is
			// true through the whole forward move.
			if(step == 0) done = true;
			if (!returning) {
				unit.getCharacter().move(startFrame, 0);
				if (unit.getCharacter().getCenterX() >= target.getCharacter().getStartX() + 64) {
					returning = true;
					// Example: a lunge that ended 240 past start gives braking 5 and deceleration
					// 4, so currentSpeed changes sign after five backward steps.
					float braking = (unit.getCharacter().getX() - unit.getCharacter().getStartX()) / distance / 2;
					deceleration = speed / braking;
					currentSpeed = speed;
					done = false;
				}
			} else if (returning) {
				unit.getCharacter().move(distance * -1, currentSpeed * -1);
				currentSpeed -= deceleration;
				if (unit.getCharacter().getX() <= unit.getCharacter().getStartX()) {
					// step++ is skipped on the finishing update by the return below.
					finish();
					restoreState();
					isCancelable = false;
					return;
				}
			}
			step++;
		}
	}

	@Override
	public double getSpeedRate() {
		return 1.25;
	}

	@Override
	public void reset() {
		super.reset();
		isCancelable = true;
		step = 0;
		startFrame = 11;
		distance = 24;
		speed = 20;
		currentSpeed = 0;
		deceleration = 0;
		returning = false;
	}
}
