package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;
import org.andengine.c.e.a_2;
import org.andengine.c.e.e;

/**
 * Staff at frame 0, healing at frame 10, finish at frame 20. Unlike the attack spells, there is no
 * onEnter.
 */
public class HealEffect extends Attack {
	
	protected static a_2 magicSprite;
	protected static a_2 healSprite;
	private int frame = 0;
	private AnimationCallback animationListener = new AnimationCallback();

	static public void loadResources(org.andengine.d.a.b pActivity, org.andengine.c.c.e pScene) {
		magicSprite = SpriteCache.createTiledSprite(pActivity, "effect/magic.png", 8, 1, 0, 0, 120, 120);
		magicSprite.g(2f);
		magicSprite.a(false);
		magicSprite.a(200);
		pScene.c(magicSprite);		
		
		healSprite = SpriteCache.createTiledSprite(pActivity, "effect/heal.png", 8, 1, 0, 0, 120, 120);
		healSprite.g(2.5f);
		healSprite.a(false);
		healSprite.a(200);
		pScene.c(healSprite);		
	}
	
	@Override
	public void update() {
		if(locked)
			return;
		
		// 魔法杖を出すフレーム
		if(frame == 0){
			// パーツを傾ける
			e[] sprites = unit.getCharacter().getSprites();
			// Indices 3 and 6 require getSprites to return at least seven parts.
			sprites[3].d(70);
			sprites[3].b(sprites[3].h() +  0);
			sprites[3].c(sprites[3].i() + 28);

			sprites[6].d(70);
			sprites[6].b(sprites[6].h() + 15);
			sprites[6].c(sprites[6].i() - 15);
			
			// 魔法杖をユニット位置に従って表示する
			magicSprite.a(unit.getCharacter().getX(), unit.getCharacter().getY() - 60);
			magicSprite.a(true);
			magicSprite.a(100, false);
		}
		
		// 回復エフェクトを出すフレーム
		if(frame == 10){
			// healLife(20) runs exactly once, on frame 10. A stop before then skips it.
			unit.getParams().healLife(20);
			healSprite.a(unit.getCharacter().getX(), unit.getCharacter().getY());
			healSprite.a(true);
			healSprite.a(100, false, animationListener);
		}
		
		// 魔法杖を片付けるフレーム
		if(frame == 20){
			// 魔法杖を閉じる
			magicSprite.a(false);
			
			// ユニットの状態を回復
			done = false;
			restoreState();
			finish();
		}
		
		frame++;
	}

	@Override
	public void stop(){
		super.stop();
		// stop also calls restoreState, so a stop mid-cast still puts the unit's state back.
		restoreState();
		magicSprite.a(false);
		healSprite.a(false);
	}
	@Override
	public void reset(){
		super.reset();
		frame = 0;
		finished = true;
		cancelable = true;
	}

}
