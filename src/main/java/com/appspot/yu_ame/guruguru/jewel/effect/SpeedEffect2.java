/*
 * Runs a leap attack keyed on step. Step 0 sets a pose by adjusting parts 2 to 6 and, when onHit,
 * sets up speedSprite at the unit's start. Later steps subtract moveStep from the character's y
 * and adjust every part by it, with the direction flipping at step 10 after recentring at x 228
 * minus half the width. When part 0's i() exceeds 300 after step 10, it resets the sprites and
 * enters returning. Returning moves right by offsetX, with Y stepping by -stepSize and then
 * +stepSize, until X passes start X.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

public class SpeedEffect2 extends Attack {
	private int step = 0;
	
	private static a_2 speedSprite;

	private static final int MOVE_STEP = 80;
	private int moveStep = MOVE_STEP;
	private int waitFrames = 20;
	private int stepSize = 8;
	private int offsetX = 40;

	private boolean returning = false;

	private AnimationCallback animListener = new AnimationCallback();

	public static void load(b mEngine, e scene) {
		speedSprite = SpriteCache.createTiledSprite(mEngine, "effect/speed.png", 7, 1, 0f, 0f, 120f, 120f);

		speedSprite.d(0);
		speedSprite.g(3);
		speedSprite.a(99);
		speedSprite.a(false);
		scene.c(speedSprite);
	}

	public SpeedEffect2() {

	}

	@Override
	public void update() {
		if (locked)
			return;

		if (returning) {
			// With getWidth() 100 and getStartX() 50, destX is 228 - 50 + 50 = 228 and centerX is 114.
			double destX = (double) (228 - (unit.getCharacter().getWidth() / 2))
					+ unit.getCharacter().getStartX();
			double centerX = destX / 2;

			if (unit.getCharacter().getX() < centerX) {
				unit.getCharacter().move(offsetX, (stepSize * -1));
			} else {
				// Once X reaches centerX, the effect is marked finished and not cancelable, before
				// the exit check below.
				isCancelable = false;
				finished = true;
				unit.getCharacter().move(offsetX, stepSize);
			}

			// This is the only exit. It fires once getX() passes getStartX(), after whichever move was made
			// above.
			if (unit.getCharacter().getX() > unit.getCharacter().getStartX()) {
				restoreState();
				finished = true;
				isCancelable = false;
				finish();
				speedSprite.a(false);
			}
			return;
		}

		if (step != 0) {
			org.andengine.c.e.e[] parts = unit.getCharacter().getSprites();
			unit.getCharacter().y -= moveStep;
			for (org.andengine.c.e.e part : parts) {
				part.c(part.i() - moveStep);
			}

			// Steps 1 to 10 each subtract 80, 800 in total. The flip takes effect from step 11,
			// which adds 80 per frame.
			if (step == 10) {
				int centerX = 228;
				unit.getCharacter().x = centerX - (unit.getCharacter().getWidth() / 2);
				for (org.andengine.c.e.e part : parts) {
					part.b(centerX - (unit.getCharacter().getWidth() / 2));
				}

				moveStep *= -1;
				done = true;
			}

			// Reached only if the return condition below has not fired before step 20.
			if (step == 20 && onHit) {
				speedSprite.a(true);
				speedSprite.d(180);
				speedSprite.g(3);
				speedSprite.a(unit.getCharacter().getX(), unit.getCharacter().getStartY() - 60);
				speedSprite.a(100, false, animListener);
			}

			// parts[0].i() is read after this frame's adjustment, so the check sees the updated
			// value.
			if (step > 10 && parts[0].i() > 300) {
				done = false;
				returning = true;
				resetSprites();
				unit.getCharacter().setX(parts[0].h());
				unit.getCharacter().setY(unit.getCharacter().getStartY());
			}
		
		} else {
			// first frame
			finished = false;

			// move pose
			org.andengine.c.e.e[] parts = unit.getCharacter().getSprites();
			// Indexes 2 to 6 assume getSprites() returns at least seven parts.
			parts[2].d(-70);
			parts[2].b(parts[2].h() - 3);
			parts[2].c(parts[2].i() + 25);

			parts[3].d(70);
			parts[3].b(parts[3].h() + 0);
			parts[3].c(parts[3].i() + 28);

			parts[4].d(45);
			parts[4].b(parts[4].h() + 35);
			parts[4].c(parts[4].i() + 5);

			parts[5].d(-45);
			parts[5].b(parts[5].h() - 35);
			parts[5].c(parts[5].i() + 5);

			parts[6].d(70);
			parts[6].b(parts[6].h() + 15);
			parts[6].c(parts[6].i() - 25);

			if (onHit) {
				speedSprite.a(true);
				speedSprite.d(0);
				speedSprite.g(3);
				speedSprite.a(unit.getCharacter().getStartX(), unit.getCharacter().getStartY() - 120);
				speedSprite.a(100, false, animListener);
			}
		}
		// Not reached while returning, since that branch returns first.
		step++;
	}

	@Override
	public void stop() {
		super.stop();
		speedSprite.a(false);
	}

	@Override
	public void reset() {
		super.reset();

		// Restoring moveStep undoes the sign flip made at step 10.
		step = 0;
		moveStep = MOVE_STEP;
		waitFrames = 20;
		stepSize = 8;
		offsetX = 40;

		returning = false;
		isCancelable = true;

	}

}
