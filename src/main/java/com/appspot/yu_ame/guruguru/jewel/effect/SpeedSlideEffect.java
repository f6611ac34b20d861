/*
 * Runs a slide in two phases split by botFinish. Each update first moves the character by startX
 * until its center X is at most 196, then moves it by -endX along an arc while y shrinks by decY,
 * until X reaches getStartX and the effect finishes. The first update sets done, calls onEnter
 * and, with onHit, starts the speed sprite at the target. startX and endX are per-update steps,
 * not positions.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;
import org.andengine.c.e.a_2;

public class SpeedSlideEffect extends Attack {
	
	private static a_2 speedSprite;
	private int elapsed = 0;
	private int startX = 16;			// 初期動作の左方向・横幅
	private int endX = 24;
	private int slide = 20;				// スライドの縦幅
	private float y = 0;
	private float decY = 0;
	private boolean botFinish = false;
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
			done = true;
			unit.getCharacter().onEnter();
			if(onHit){
				speedSprite.a(true);
				speedSprite.a(target.getCharacter().getCenterX(), unit.getCharacter().getStartY());
				speedSprite.a(100, false, animationListener);
			}
		}
		if(!botFinish){
			unit.getCharacter().move(startX, 0);
			if(unit.getCharacter().getCenterX() <= 196){
				botFinish = true;
				// Example with reset values: X 320 left of the start gives (-320 / -40) / 2 = 4,
				// so decY = 20 / 4 = 5 and y runs 20, 15, ..., -15 over the eight return steps.
				float moveTime = ((unit.getCharacter().getX() - unit.getCharacter().getStartX()) / endX) / 2;	// 戻りにかかる時間の半分
				decY = slide / moveTime;
				y = slide;	// 初速
				done = false;
			}
		} else if(botFinish){
			unit.getCharacter().move(endX * -1, y * -1);
			y -= decY;
			// finish, restoreState and a(false) run on the update that reaches the start X, which
			// returns before elapsed rises.
			if(unit.getCharacter().getX() >= unit.getCharacter().getStartX()){
				finish();
				restoreState();
				speedSprite.a(false);
				isCancelable = false;
				return;
			}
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
		elapsed = 0;
		// After reset, the first phase moves by -100 per update and the return by +40.
		startX = -100;
		endX = -40;
		slide = 20;		// スライドの縦幅
		y = 0;
		decY = 0;
		botFinish = false;
	}
}
