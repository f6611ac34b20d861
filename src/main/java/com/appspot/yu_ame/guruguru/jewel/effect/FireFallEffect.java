/*
 * Plays a leap-and-plunge attack whose phase each update is picked by the flags finished2,
 * direction2, moving2 and direction, tested in that order so the latest phase wins. The character
 * walks left to the target's edge, lunges with a slowing step, arcs to the target's center and
 * takes a dive pose. It then rises by 80 per update until Y passes -150, jumps back to its start X
 * and descends by 80 per update until it reaches its start Y, where the effect ends. With onHit,
 * the fire sprite follows the character and the speed sprite starts on update 5 and on the fifth
 * rise update.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;
import org.andengine.c.e.a_2;
import org.andengine.c.e.e;

public class FireFallEffect extends Attack {
	
	/**
	 * Static and shared by every instance. Static fields are null until loadResources runs, so it
	 * must come before update or stop.
	 */
	private static a_2 fireSprite;
	private static a_2 speedSprite;
	private float elapsed = 0;
	private float x1 = -60;
	private float x2 = -50;
	/**
	 * Per-update rise step, negative so Y falls. The return phase moves by its negation, +80.
	 */
	private float y = -80;
	private float speedX = 0;
	/**
	 * speedY runs 21, 14, 7, 0, -7, -14 over the six arc steps (21 / 7 * 2), a net Y change of
	 * -21.
	 */
	private float speedY = 21;
	private float speedYStep = 7;
	private boolean landed = false;
	private boolean direction = false;
	private boolean moving2 = false;
	private boolean direction2 = false;
	private boolean finished2 = false;
	private AnimationCallback animationListener = new AnimationCallback();
	private int counter = 0;
	private long[] delays = {100, 100, 100, 100, 100};
	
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
	public double getSpeedFactor(){ return 0.5; }
	
	@Override
	public void update() {
		if(locked)
			return;

		if(elapsed == 0){
			done = true;
			unit.getCharacter().onEnter();
			if(onHit){
				fireSprite.a(true);
				fireSprite.a(delays, 3, 7, true);
			}
		}
		if(elapsed == 5 && onHit){
			speedSprite.a(true);
			speedSprite.d(270);
			speedSprite.a(target.getCharacter().getCenterX(), unit.getCharacter().getStartY());
			speedSprite.a(100, false, animationListener);
		}
		if(finished2){
			unit.getCharacter().move(0, y * -1);
			if(unit.getCharacter().getY() >= unit.getCharacter().getStartY()){
				fireSprite.a(false);
				speedSprite.a(false);
				restoreState();
				finish();
				return;
			}
		} else if(direction2){
			counter++;
			if(counter == 5 && onHit){
				speedSprite.a(true);
				speedSprite.d(0);
				speedSprite.a(unit.getCharacter().getX(), unit.getCharacter().getStartY() - 120);
				speedSprite.a(100, false, animationListener);
			}
			// The lunge end cleared done, so on the first rise update this block runs once and
			// latches landed.
			if(!landed && !done){
				// 着地！
				done = true;
				landed = true;
			}
			unit.getCharacter().move(0, y);
			if(unit.getCharacter().getY() < -150){
				finished2 = true;
				done = false;
				// X returns to getStartX before the descent, so the character lands back at its
				// start.
				unit.getCharacter().setX(unit.getCharacter().getStartX());
			}
		} else if(moving2){
			unit.getCharacter().move(speedX, speedY * -1);
			speedY -= speedYStep;
			// Once X reaches the target's center X, direction2 takes over from the next update and
			// the pose below is applied only this once.
			if(unit.getCharacter().getX() >= target.getCharacter().getCenterX()){
				direction2 = true;
				// This pose uses indices 2 to 6, so getSprites must return at least seven parts.
				e[] sprites = unit.getCharacter().getSprites();
				// 腕左
				sprites[2].d(-70);
				sprites[2].b(sprites[2].h() - 3);
				sprites[2].c(sprites[2].i() + 25);
				// 腕右
				sprites[3].d(70);
				sprites[3].b(sprites[3].h() +  0);
				sprites[3].c(sprites[3].i() + 28);
				// 足左
				sprites[4].d(45);
				sprites[4].b(sprites[4].h() + 35);
				sprites[4].c(sprites[4].i() +  5);
				// 足右
				sprites[5].d(-45);
				sprites[5].b(sprites[5].h() - 35);
				sprites[5].c(sprites[5].i() +  5);
				// 武器
				sprites[6].d(70);
				sprites[6].b(sprites[6].h() + 15);
				sprites[6].c(sprites[6].i() - 25);
			}
		} else if(direction){
			unit.getCharacter().move(x2, 0);
			x2 += 8;
			// x2 runs -50, -42, ..., -2 over seven lunge steps and ends at 6, which starts the
			// arc.
			if(x2 >= 0){
				moving2 = true;
				done = false;
				// Example: target center 300 and X 180 give (300 - 180) / 6 = 20 per step.
				speedX = (target.getCharacter().getCenterX() - unit.getCharacter().getX()) / (speedY / speedYStep * 2);				
			}
		} else {
			// The edge is recomputed each update from the target's current position.
			if(unit.getCharacter().getX() <= target.getCharacter().getX() + (target.getCharacter().getWidth() - 60)){
				direction = true;
			} else {
				unit.getCharacter().move(x1, 0);
			}
		}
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
		// Also clears counter and landed, so the rise-phase triggers fire again on the next run.
		finished = true;
		elapsed = 0;
		x1 = -60;
		x2 = -50;
		y = -80;
		speedX = 0;
		speedY = 21;
		speedYStep = 7;
		landed = false;
		counter = 0;
		direction = false;
		moving2 = false;
		direction2 = false;
		finished2 = false;
	}
}
