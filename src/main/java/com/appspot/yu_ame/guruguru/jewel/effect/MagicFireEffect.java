/*
 * Runs a 41-update fire spell keyed on frame. Update 0 calls onEnter, tilts parts 3 and 6 and
 * starts the magic sprite at the caster. Update 8 sets done and starts the fire sprite over the
 * target. Update 40 clears done, restores the unit and finishes. Both sprite scales depend on
 * onHit, and a locked update returns before frame++, which delays every later step.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;
import org.andengine.c.e.a_2;
import org.andengine.c.e.e;

public class MagicFireEffect extends Attack {
	
	/**
	 * Static and shared by every instance, so loadResources must run before any update or stop.
	 */
	protected static a_2 magicSprite;
	protected static a_2 fireSprite;
	private int frame = 0;
	private AnimationCallback animationListener = new AnimationCallback();

	static public void loadResources(org.andengine.d.a.b pActivity, org.andengine.c.c.e pScene) {
		magicSprite = SpriteCache.createTiledSprite(pActivity, "effect/magic.png", 8, 1, 0, 0, 120, 120);
		magicSprite.g(2f);
		magicSprite.a(false);
		magicSprite.a(200);
		pScene.c(magicSprite);		
		
		fireSprite = SpriteCache.createTiledSprite(pActivity, "effect/magic_fire.png", 10, 1, 0, 0, 120, 120);
		fireSprite.a(false);
		fireSprite.a(200);
		pScene.c(fireSprite);		
	}
	
	@Override
	public void update() {
		if(locked)
			return;
		
		// 魔法杖を出すフレーム
		if(frame == 0){
			// コマンド入力ポーズを解除
			unit.getCharacter().onEnter();
			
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
			if(onHit)
				magicSprite.g(3f);
			else
				magicSprite.g(2f);
			// The scale is set on every cast because the static sprite would otherwise keep the
			// previous cast's value.
			magicSprite.a(unit.getCharacter().getX(), unit.getCharacter().getY() - 60);
			magicSprite.a(true);
			magicSprite.a(100, false);
		}
		
		// 火の玉を出すフレーム
		if(frame == 8){
			done = true;
			
			// 炎はダメージサイズに合わせてサイズ変更
			if(onHit)
				fireSprite.g(4f);
			else
				fireSprite.g(2.5f);
			// 炎の位置は敵ユニットの中央
			fireSprite.a(target.getCharacter().getX() + target.getCharacter().getWidth() / 2 - 90, target.getCharacter().getY() + target.getCharacter().getHeight() / 2 - 90);
			// The fire scale is likewise chosen per cast: 4 with onHit, 2.5 otherwise.
			fireSprite.a(true);
			fireSprite.a(100, false, animationListener);
		}
		
		// 魔法杖を片付けるフレーム
		if(frame == 40){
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
		magicSprite.a(false);
		fireSprite.a(false);
	}
	
	@Override
	public void reset(){
		super.reset();
		// finished is set and frame zeroed so the next cast begins again at update 0.
		finished = true;
		cancelable = true;
		frame = 0;
	}

}
