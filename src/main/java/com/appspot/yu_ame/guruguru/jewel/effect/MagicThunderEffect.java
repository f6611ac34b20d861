/*
 * Casts a thunder spell over 41 counted updates. On update 0 it calls onEnter, tilts parts 3 and 6
 * and starts the magic sprite beside the caster. On update 3 it sets done and starts the thunder
 * sprite at the target. On update 40 it clears done, calls a(false) on both sprites, restores the
 * unit and finishes. Sprite scales come from onHit, and locked updates return before frame++,
 * holding the timeline in place.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;
import org.andengine.c.e.a_2;
import org.andengine.c.e.e;

public class MagicThunderEffect extends Attack {
	
	protected static a_2 magicSprite;
	protected static a_2 thunderSprite;
	private int frame = 0;
	private AnimationCallback animationListener = new AnimationCallback();

	static public void loadResources(org.andengine.d.a.b pActivity, org.andengine.c.c.e pScene) {
		magicSprite = SpriteCache.createTiledSprite(pActivity, "effect/magic.png", 8, 1, 0, 0, 120, 120);
		magicSprite.g(2f);
		magicSprite.a(false);
		magicSprite.a(200);
		pScene.c(magicSprite);		
		
		thunderSprite = SpriteCache.createTiledSprite(pActivity, "effect/magic_thunder.png", 8, 1, 0, 0, 120, 120);
		thunderSprite.a(false);
		thunderSprite.a(200);
		pScene.c(thunderSprite);		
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
			// The scale is chosen anew each cast, since the static sprite keeps whatever value the
			// last cast left.
			magicSprite.a(unit.getCharacter().getX(), unit.getCharacter().getY() - 60);
			magicSprite.a(true);
			magicSprite.a(100, false);
		}
		
		// サンダーを出すフレーム
		if(frame == 3){
			done = true;
			
			// サンダーはダメージサイズに合わせてサイズ変更
			if(onHit)
				thunderSprite.g(6f);
			else
				thunderSprite.g(2.5f);
			// サンダーの位置は敵ユニットの中央
			thunderSprite.a(target.getCharacter().getX() + target.getCharacter().getWidth() / 2 - 90, target.getCharacter().getY() + target.getCharacter().getHeight() / 2 - 90);
			// Thunder scale is 6 with onHit and 2.5 otherwise.
			thunderSprite.a(true);
			thunderSprite.a(100, false, animationListener);
		}
		
		// 魔法杖を片付けるフレーム
		if(frame == 40){
			// 魔法杖を閉じる
			magicSprite.a(false);
			
			// ユニットの状態を回復
			done = false;
			// Besides stop, update itself calls a(false) on the thunder sprite when the cast ends.
			thunderSprite.a(false);
			restoreState();
			finish();
		}
		
		frame++;
	}

	@Override
	public void stop(){
		super.stop();
		magicSprite.a(false);
		thunderSprite.a(false);
	}
	
	@Override
	public void reset(){
		// frame is zeroed so the next cast starts again at update 0.
		super.reset();
		finished = true;
		cancelable = true;
		frame = 0;
	}

}
