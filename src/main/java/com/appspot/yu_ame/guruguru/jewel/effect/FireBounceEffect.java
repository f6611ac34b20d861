/*
 * Plays a three-bounce charge, one step of a small state machine per update, held in direction1,
 * direction2 and bounce. The character walks left to baseX, lunges left with a slowing step, then
 * arcs right. The first two arcs land at baseX plus a range that shrinks, and the third arc
 * returns to the start X and ends the effect. With onHit set, the fire sprite follows the
 * character, and the speed sprite starts at the target on update 5 and at each landing.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;
import org.andengine.c.e.a_2;

public class FireBounceEffect extends Attack {
	
	/**
	 * Static fields are null until loadResources runs, so it must run before update or stop use
	 * them.
	 */
	private static a_2 fireSprite;
	private static a_2 speedSprite;
	private float elapsed = 0;
	private float x1 = -60;
	private float x2 = -50;
	private float resetX2 = -50;
	private float speedX = 0;
	/**
	 * Arc reach past baseX. It drops by rangeStep after each landing, so the first arc uses 200
	 * and the second 150.
	 */
	private float range = 200;
	private float rangeStep = 50;
	private float y1 = 28;
	private float resetY1 = 28;
	private float yStep = 7;
	private float targetX = 0;
	private AnimationCallback animationListener = new AnimationCallback();
	private float baseX = 0;
	private boolean direction1 = false;
	private boolean direction2 = false;
	private long[] delays = {100, 100, 100, 100, 100};
	private int bounce = 0;

	static public void loadResources(org.andengine.d.a.b pActivity, org.andengine.c.c.e pScene) {
		fireSprite = SpriteCache.createTiledSprite(pActivity, "effect/fire.png", 10, 1, 0, 0, 120, 120);
		fireSprite.g(3.5f);
		fireSprite.f(4);
		fireSprite.a(99);
		fireSprite.a(false);
		pScene.c(fireSprite);

		speedSprite = SpriteCache.createTiledSprite(pActivity, "effect/speed.png", 7, 1, 0, 0, 120, 120);
		speedSprite.d(270);
		speedSprite.g(3f);
		speedSprite.a(99);
		speedSprite.a(false);
		pScene.c(speedSprite);		
	}
	@Override
	public double getSpeedFactor(){ return 0.4; }
	
	@Override
	public void update() {
		if(locked)
			return;

		if(elapsed == 0){
			done = true;
			unit.getCharacter().onEnter();
			// baseX is fixed on the first update, so later target movement does not shift the
			// bounce points.
			baseX = target.getCharacter().getX() + (target.getCharacter().getWidth() - 60);
			if(onHit){
				fireSprite.a(true);
				fireSprite.a(delays, 3, 7, true);
			}
		}
		if(elapsed == 5 && onHit){
			speedSprite.a(true);
			speedSprite.a(target.getCharacter().getCenterX(), unit.getCharacter().getStartY());
			speedSprite.a(100, false, animationListener);
		}
		if(direction2){
			// y1 runs 28, 21, 14, 7, 0, -7, -14, -21 over the eight steps, a net Y change of -28,
			// so landing snaps Y back to getStartY.
			unit.getCharacter().move(speedX, y1 * -1);
			y1 -= yStep;
			if(unit.getCharacter().getX() >= targetX){
				// bounce is 3 only after the third approach, whose arc targets the start X.
				if(bounce >= 3){
					fireSprite.a(false);
					speedSprite.a(false);
					restoreState();
					finish();
					return;
				}
				unit.getCharacter().setY(unit.getCharacter().getStartY());
				direction2 = false;
				direction1 = false;
				x2 = resetX2;
				y1 = resetY1;
				done = true;
				range -= rangeStep;
				if(onHit){
					speedSprite.a(true);
					speedSprite.a(target.getCharacter().getCenterX(), unit.getCharacter().getStartY());
					speedSprite.a(100, false, animationListener);
				}
			}
		} else if(direction1){
			unit.getCharacter().move(x2, 0);
			x2 += 10;
			// x2 runs -50, -40, -30, -20, -10, so the arc begins after five lunge steps.
			if(x2 >= 0){
				direction2 = true;
				done = false;
				if(bounce >= 3){
					float movement = unit.getCharacter().getStartX() - unit.getCharacter().getX();	
					y1 = 40;
					resetY1 = 40;
					yStep = 10;
					// The horizontal gap is spread over y1 / yStep * 2 = 40 / 10 * 2 = 8 steps,
					// matching the vertical arc.
					speedX = movement / (y1 / yStep * 2);
					targetX = unit.getCharacter().getStartX();
				} else {
					// Example: X 100, baseX 120 and range 200 give (320 - 100) / (28 / 7 * 2) =
					// 27.5 per step.
					speedX = (baseX + range - unit.getCharacter().getX()) / (y1 / yStep * 2);				
					targetX = baseX + range;
				}
			}
		} else {
			if(unit.getCharacter().getX() <= baseX){
				bounce++;
				direction1 = true;
			} else {
				unit.getCharacter().move(x1, 0);
			}
		}
		// The finish branch returns before this, and locked updates never reach it.
		elapsed++;
		if(onHit && fireSprite.d()){
			fireSprite.a(unit.getCharacter().getX(), unit.getCharacter().getY() - 60);
		}
	}

	@Override
	public void stop(){
		super.stop();
		fireSprite.a(false);
		speedSprite.a(false);
	}

	@Override
	public void reset(){
		super.reset();
		// reset also restores resetY1 and yStep, which the third bounce overwrote.
		finished = true;
		elapsed = 0;
		x1 = -60;
		x2 = -50;
		resetX2 = -50;
		speedX = 0;
		range = 200;
		rangeStep = 50;
		y1 = 28;
		resetY1 = 28;
		yStep = 7;
		targetX = 0;
		baseX = 0;
		direction1 = false;
		direction2 = false;
		bounce = 0;
	}
}
