/*
 * Moves the attacking character through one of several motion routines. update picks the routine
 * at frame 0 and dispatches to it on every unlocked update by pattern. Each routine moves the
 * character until its center X is 196 or less, then sets shaking and derives a decelerating
 * vertical speed for the way back. It then moves back until X is at or past start X, where it
 * calls finish and then restoreState. The routines share frame, currentY, ySpeedStep,
 * currentSpeed, speedStep and shaking, so reset has to run before each use. finish and stop pass
 * 0.0f to d on every sprite before calling the superclass.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import org.andengine.c.e.e;

import com.appspot.yu_ame.guruguru.jewel.Attack;

/**
 * One motion pattern is picked at frame 0 from the target's staminaStat: 1–3 gives patterns
 * 1–3, 4–6 gives 4–6, above 6 gives 7–9. 0 or below keeps pattern 0 and falls back to moveDown().
 */
public class RandomAttack extends Attack {


	private int frame = 0;
	private int yStart = 16;
	private int xDistance = 24;
	private int dashSpeed = 20;
	private float currentSpeed = 0;
	private float speedStep = 0f;
	private boolean returning = false;
	private int pattern = 0;
	private float currentY = 0;
	private float ySpeedStep = 0;
	private float currentX = 0;
	private boolean shaking = false;
	private float xStep = 0;

	/**
	 * At frame 0 currentY starts at max and shrinks by max/5 each frame, and the vertical step is
	 * minus currentY. With max 20 the steps run -20, -16, -12, -8, -4, 0, 4. currentX falls by
	 * 32.72 × speed per frame and is passed to d on every sprite.
	 */
	public void slideWithDrop(double speed, float max) {
		if(frame == 0) {
			currentX = 0;
			ySpeedStep = max / 5;
			currentY = max;
		}
		if(!shaking) {
			currentX -= 32.72 * speed;
			for(e sprite: unit.getCharacter().getSprites()) {
				sprite.d(currentX);
			}
			unit.getCharacter().move(yStart, currentY * -1);
			currentY -= ySpeedStep;
			if(unit.getCharacter().getCenterX() <= 196) {
				unit.getCharacter().setY(unit.getCharacter().getStartY());
				for(e sprite: unit.getCharacter().getSprites()) {
					sprite.d(0.0f);
				}
				shaking = true;
				// After reset xDistance is -40, so a distance of -200 gives time -200 / -40 / 2 =
				// 2.5 and speedStep 20 / 2.5 = 8. currentSpeed then runs 20, 12, 4, -4 over the
				// return frames.
				float distance = unit.getCharacter().getX() - unit.getCharacter().getStartX();
				float time = distance / (float)xDistance / 2;
				speedStep = (float)dashSpeed / time;
				currentSpeed = dashSpeed;
				done = false;
			}
		}
		else if(shaking) {
			unit.getCharacter().move(xDistance * -1, currentSpeed * -1);
			currentSpeed -= speedStep;

			// The return ends once X reaches or passes start X. finish runs before restoreState,
			// and cancelable is cleared last.
			if(unit.getCharacter().getX() >= unit.getCharacter().getStartX()) {
				finish();
				restoreState();
				cancelable = false;
			}
		}
	}
	/**
	 * Follows the same steps as slideWithDrop, except that it never passes a value to the sprites'
	 * d, so only the currentY-driven vertical step changes on the way in.
	 */
	public void rise(float max) {
		if(frame == 0) {
			ySpeedStep = max / 5;
			currentY = max;
		}
		if(!shaking) {
			unit.getCharacter().move(yStart, currentY * -1);
			currentY -= ySpeedStep;
			if(unit.getCharacter().getCenterX() <= 196) {
				unit.getCharacter().setY(unit.getCharacter().getStartY());
				shaking = true;
				float distance = unit.getCharacter().getX() - unit.getCharacter().getStartX();
				float time = distance / (float)xDistance / 2;
				speedStep = (float)dashSpeed / time;
				currentSpeed = dashSpeed;
				done = false;
			}
		}
		else if(shaking) {
			unit.getCharacter().move(xDistance * -1, currentSpeed * -1);
			currentSpeed -= speedStep;

			if(unit.getCharacter().getX() >= unit.getCharacter().getStartX()) {
				finish();
				restoreState();
				cancelable = false;
			}
		}
	}
	/**
	 * At frame 0 xStep is (468 + 2 × speed) / 7 in integer arithmetic, so speed 10 gives 69 and
	 * speed 20 gives 72. Frames 0 to 4 move by speed in X with vertical steps of -10, -5, 0, 5 and
	 * 10. After that each frame moves xStep left until the center X is 196 or less.
	 */
	public void sweep(int speed) {
		if(frame == 0) {
			ySpeedStep = 5;
			currentY = 10;
			returning = true;
			xStep = (468 + (speed * 2))/7;
		}
		if(returning) {
			unit.getCharacter().move(speed, currentY * -1);
			currentY -= ySpeedStep;
			if(frame == 4) {
				returning = false;
			}
		}
		else if(!shaking) {
			unit.getCharacter().move(xStep * -1, 0);
			if(unit.getCharacter().getCenterX() <= 196) {
				shaking = true;
				float distance = unit.getCharacter().getX() - unit.getCharacter().getStartX();
				float time = distance / (float)xDistance / 2;
				speedStep = (float)dashSpeed / time;
				currentSpeed = dashSpeed;
				done = false;
			}
		}
		else if(shaking) {
			unit.getCharacter().move(xDistance * -1, currentSpeed * -1);
			currentSpeed -= speedStep;
			if(unit.getCharacter().getX() >= unit.getCharacter().getStartX()) {
				finish();
				restoreState();
				cancelable = false;
			}
		}
	}

	/**
	 * Every routine's end path passes through here, so each sprite gets 0.0f on d before the
	 * superclass finish runs.
	 */
	@Override
	public void finish() {
		for(e sprite: unit.getCharacter().getSprites()) {
			sprite.d(0.0f);
		}
		super.finish();
	}

	@Override
	public void update() {
		if (!locked) {
			if(frame == 0) {
				done = true;
				unit.getCharacter().onEnter();
				int row = target.getParams().getStaminaStat();
				pattern = 0;
				if(row >= 1 && row <= 3) {
					// Math.random() * 3 truncates to 0, 1 or 2, so each of the three patterns in a
					// band is chosen with roughly equal chance.
					pattern = ((int)(Math.random() * 3)) + 1;
				}
				if(row >= 4 && row <= 6) {
					pattern = ((int)(Math.random() * 3)) + 4;
				}
				if(row > 6) {
					pattern = ((int)(Math.random() * 3)) + 7;
				}
			}
			if(pattern == 1) {
				rise(20);
			}
			else if(pattern == 2) {
				slideWithDrop(1, 20);
			}
			else if(pattern == 3) {
				sweep(10);
			}
			else if(pattern == 4) {
				rise(30);
			}
			else if(pattern == 5) {
				slideWithDrop(2, 30);
			}
			else if(pattern == 6) {
				sweep(20);
			}
			else if(pattern == 7) {
				rise(40);
			}
			else if(pattern == 8) {
				slideWithDrop(3, 40);
			}
			else if(pattern == 9) {
				slideWithDrop(4, 50);
			}
			else {
				//pattern = 0: fallback when no pattern was chosen
				moveDown();
			}
			// frame gates the frame-0 setup in every routine and the frame-4 switch in sweep. It
			// keeps counting after finish and returns to 0 only in reset.
			frame++;
		}
	}

	@Override
	public void stop() {
		for(e sprite: unit.getCharacter().getSprites()) {
			sprite.d(0.0f);
		}
		super.stop();
	}

	/**
	 * This sets finished to true and replaces the yStart and xDistance defaults of 16 and 24 with
	 * -40. After reset the approach in rise and moveDown therefore passes -40 as the first move
	 * argument, and the return passes 40.
	 */
	@Override
	public void reset() {
		super.reset();
		finished = true;
		frame = 0;
		yStart = -40;
		xDistance = -40;
		dashSpeed = 20;
		currentSpeed = 0;
		speedStep = 0f;
		shaking = false;
	}

	/**
	 * This is the fallback for pattern 0. It moves by yStart in X with no vertical step until the
	 * center X is 196 or less, then returns the same way as the other routines.
	 */
	public void moveDown() {
		if(!shaking) {
			unit.getCharacter().move(yStart, 0);
			if(unit.getCharacter().getCenterX() <= 196) {
				shaking = true;
				float distance = unit.getCharacter().getX() - unit.getCharacter().getStartX();
				float time = distance / (float)xDistance / 2;
				speedStep = (float)dashSpeed / time;
				currentSpeed = dashSpeed;
				done = false;
			}
		}
		else if(shaking) {
			unit.getCharacter().move(xDistance * -1, currentSpeed * -1);
			currentSpeed -= speedStep;

			if(unit.getCharacter().getX() >= unit.getCharacter().getStartX()) {
				finish();
				restoreState();
				cancelable = false;
			}
		}
	}

}
