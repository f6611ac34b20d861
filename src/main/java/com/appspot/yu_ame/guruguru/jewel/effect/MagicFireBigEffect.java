/*
 * Runs a 36-update cast counted by frame. Update 0 calls onEnter, tilts parts 3 and 6 and starts
 * the static magic sprite at the caster. Update 25 sets done, calls a(false) on the magic sprite
 * and starts the large fire sprite. Update 35 clears done, restores the unit and finishes. A
 * locked update returns before frame++, so it pauses the timeline rather than skipping steps.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;
import org.andengine.c.e.a_2;
import org.andengine.c.e.e;

public class MagicFireBigEffect extends Attack {
	
	protected static a_2 magicSprite;
	protected static a_2 fireBigSprite;
	private int frame = 0;
	private AnimationCallback animationListener = new AnimationCallback();

	static public void loadResources(org.andengine.d.a.b pActivity, org.andengine.c.c.e pScene) {
		magicSprite = SpriteCache.createTiledSprite(pActivity, "effect/magic.png", 8, 1, 0, 0, 120, 120);
		magicSprite.g(2f);
		magicSprite.a(false);
		magicSprite.a(200);
		pScene.c(magicSprite);		
		
		fireBigSprite = SpriteCache.createTiledSprite(pActivity, "effect/magic_fire_big.png", 1, 8, 0, 0, 320, 120);
		// Standard GLES20 alpha blending: source alpha over one minus source alpha.
		fireBigSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		fireBigSprite.a(false);
		fireBigSprite.a(200);
		pScene.c(fireBigSprite);		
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
		
		// 火の玉を出すフレーム
		if(frame == 25){
			done = true;
			
			magicSprite.a(false);

			// Scale is reapplied on every cast at update 25.
			fireBigSprite.g(2.5f);
			// These are fixed scene coordinates, so neither the caster's nor the target's position
			// moves this sprite.
			fireBigSprite.a(250f, 250f);
			fireBigSprite.a(true);
			fireBigSprite.a(100, false, animationListener);
		}
		
		// 魔法杖を片付けるフレーム
		if(frame == 35){
			// 魔法杖を閉じる
			done = false;
			magicSprite.a(false);
			
			// ユニットの状態を回復
			restoreState();
			finish();
		}
		
		frame++;
	}

	@Override
	public void stop(){
		super.stop();
		// Both shared sprites get a(false) so an interrupted cast does not leave update's last
		// calls in place.
		magicSprite.a(false);
		fireBigSprite.a(false);
	}
	
	@Override
	public void reset(){
		super.reset();
		// frame goes back to 0, so the next run replays the pose and sprites from the start.
		finished = true;
		cancelable = true;
		frame = 0;
	}

}
