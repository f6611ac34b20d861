/*
 * Runs a single-strike melee attack with the same advance, strike and return stages as MultiSlash,
 * driven one update at a time. The strike lasts 19 updates: the hit effect starts at phase 0,
 * restarts with e(true) and thirdHit at phase 9, and the return begins at phase 18. initEffects
 * loads the same two effect images into this class's own static sprites and must run before
 * update.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.e.a_2;

public class Slash extends com.appspot.yu_ame.guruguru.jewel.Attack {
	protected static a_2 slashSprite;
	protected static a_2 normalSlashSprite;
	/**
	 * step counts all unlocked updates, including those of the 20-update wait before the advance.
	 */
	private int step = 0; // 通算
	private int phase = 0; // 相
	private int approachFrames = 16;
	private int retreatFrames = 24;
	private int speed = 20;
	private float currentSpeed = 0; // 減速後
	private float deceleration = 0; // 減速率
	private boolean striking = false; // 到達後の攻撃フラグ
	private boolean advancing = false; // 前進フラグ
	private boolean returning = false; // 戻りフラグ
	private AnimationCallback firstHit = new AnimationCallback();
	private AnimationCallback secondHit = new AnimationCallback();
	private AnimationCallback thirdHit = new AnimationCallback();

	public static void initEffects(org.andengine.d.a.b engine, org.andengine.c.c.e scene) {
		slashSprite = SpriteCache.createTiledSprite(engine,
				"effect/attack.png", 10, 1, 0.0F, 0.0F, 120.0F, 120.0F);
		slashSprite.g(2.0F);
		slashSprite.a(false);
		slashSprite.a(200);
		scene.c(slashSprite);

		normalSlashSprite = SpriteCache.createTiledSprite(engine, 
				"effect/normal_attack.png", 9, 1, 0.0F, 0.0F, 120.0F, 120.0F);
		normalSlashSprite.g(2.0F);
		normalSlashSprite.a(false);
		normalSlashSprite.a(200);
		scene.c(normalSlashSprite);
	}
	
	@Override
	public void update() {
		if (!locked) {
			if (step == 0) {
					// y is the unit's start y plus its height minus 120, the height the sprite was
					// created with.
					slashSprite.a(
						168.0F, 
						unit.getCharacter().getStartY() + unit.getCharacter().getHeight() - 120.0F);
					slashSprite.a(true);
					slashSprite.a(90L, false, firstHit);					// 第1エフェクト(踏み込み)
			}
			if (step == 20) {
				advancing = true; // 攻撃モーション処理開始
			}

			// advancing is set in the same update as step 20, so the advance starts right away.
			if (advancing) {
				unit.getCharacter().move(approachFrames, 0);	// 前進処理
				// The advance stops 64 short of the target's start x, 16 per update.
				if (unit.getCharacter().getCenterX() >= 
						target.getCharacter().getStartX() - 64) {
					striking = true;
					done = true; // 1st
					advancing = false;
				}
			} else if (striking) {
				// phase only counts while striking, so these offsets are updates since arrival.
				if (phase == 0) {		// 繰り返したくないので1度
					normalSlashSprite.e(false);		// 第2エフェクト
					normalSlashSprite.a(
						target.getCharacter().getStartX(),
						target.getCharacter().getStartY());
					normalSlashSprite.a(true);
					normalSlashSprite.a(100L, false, secondHit);					
				}
				if (phase ==  9) {	// 9f後
					// The sprite is not moved here, so it stays at the target's start point set at
					// phase 0.
					normalSlashSprite.e(true);		// 第2エフェクト
					normalSlashSprite.a(true);
					normalSlashSprite.a(100L, false, thirdHit);
				}
				if (phase == 18) {	// 18f後
					// done is true from arrival through phase 17.
					done = false; // 2nd
					striking = false;
					returning = true;
					// Example: 240 past start gives braking 5 and deceleration 4, so the second
					// move argument goes -20, -16, ... and turns positive after five updates.
					float braking = (unit.getCharacter().getX() - unit.getCharacter().getStartX()) / retreatFrames / 2;
					deceleration = speed / braking;
					currentSpeed = speed;
				}
				phase++;
			} else if (returning) {
				unit.getCharacter().move(retreatFrames * -1, currentSpeed * -1);
				currentSpeed -= deceleration;
				if (unit.getCharacter().getX() <= unit.getCharacter().getStartX()) {
					finish();
					restoreState();
					isCancelable = false;	// 戻りが来たらキャンセル禁止
					return;
				}
			}
			step++;
		}
	}

	@Override
	public double getSpeedRate() {
		return 1.6;
	}

	@Override
	public boolean isBlocked(){
		// Player.onTouch tests its body sprite, so for a player target this is true only while d()
		// holds and the body overlaps per a().
		return normalSlashSprite.d() && target.getCharacter().onTouch(normalSlashSprite);
	}
	
	@Override
	public void reset() {
		super.reset();
		// isCancelable starts false here, unlike Dash and Lunge, which reset it to true.
		isCancelable = false;
		finished = false;
		hit = true;
		step = 0;
		phase = 0;
		approachFrames = 16;
		retreatFrames = 24;
		speed = 20;
		currentSpeed = 0;
		deceleration = 0;
		striking = false;
		advancing = false;
		returning = false;
	}
}
