/*
 * Plays a fixed 28-update dash keyed on elapsed: 6 updates of +10 in X, 11 of -50, then 11 of +45
 * with a vertical step rising from -20 by 4. done is false at update 0, true from 5 and false
 * again from 15. With onHit, the speed sprite starts at the target on update 12. Update 27
 * restores the unit, finishes and calls a(false) on the sprite.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;
import org.andengine.c.e.a_2;

public class SpeedEffect extends Attack {
	
	private static a_2 speedSprite;
	private float elapsed = 0;
	private float y = -20;
	private AnimationCallback animationListener = new AnimationCallback();

	static public void loadResources(org.andengine.d.a.b pActivity, org.andengine.c.c.e pScene) {
		speedSprite = SpriteCache.createTiledSprite(pActivity, "effect/speed.png", 7, 1, 0, 0, 120, 120);
		speedSprite.d(270);
		speedSprite.g(3f);
		speedSprite.a(99);
		speedSprite.a(false);
		pScene.c(speedSprite);		
	}

	@Override
	public void update() {
		if(locked)
			return;

		if(elapsed == 0){
			done = false;
			unit.getCharacter().onEnter();
		}
		if(elapsed == 5){
			done = true;
		}
		if(elapsed == 12 && onHit){
			speedSprite.a(true);
			speedSprite.a(target.getCharacter().getCenterX(), unit.getCharacter().getStartY());
			speedSprite.a(100, false, animationListener);
		}
		if(elapsed == 15){
			done = false;
		}
		if(elapsed <= 5){
			unit.getCharacter().move(10, 0);
		} else if(elapsed <= 16){
			unit.getCharacter().move(-50, 0);
		} else if(elapsed <= 27){
			// y runs -20, -16, ..., 20 over these 11 steps, so the vertical steps cancel out.
			unit.getCharacter().move(45, y);
			y += 4;
		}
		if(elapsed == 27){
			restoreState();
			finish();
			speedSprite.a(false);
		}
		
		elapsed++;
	}
	
	@Override
	public void stop(){
		super.stop();
		speedSprite.a(false);
	}
	
	@Override
	public void reset(){
		super.reset();
		finished = true;
		isCancelable = false;
		// reset clears onHit, so it must be set again for a run to show the sprite.
		onHit = false;
		elapsed = 0;
		y = -20;
	}
}
