/*
 * Runs a three-hit melee attack as a per-update state machine. Step 0 starts the opening effect at
 * a fixed x, and from step 20 the unit advances 16 per update until its centre is within 64 of the
 * target's start x. A strike stage counted by phase then replays the hit effect at set offsets and
 * toggles done around each hit. Last comes a slowing return of 24 per update to the start x.
 * initEffects must run before update, since both effect sprites are static and shared by all
 * instances.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.e.a_2;

public class MultiSlash extends com.appspot.yu_ame.guruguru.jewel.Attack {
	protected static a_2 slashSprite;
	protected static a_2 normalSlashSprite;
	/**
	 * step counts every unlocked update; phase counts only updates spent striking.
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
	private boolean returning = false;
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

    	// スプライトの生成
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
				slashSprite.a(
					168.0F, 
					unit.getCharacter().getStartY() + 
					unit.getCharacter().getHeight() - 120.0F);
				slashSprite.a(true);
				slashSprite.a(90L, false, firstHit);					// 第1エフェクト(踏み込み)
			}
			// advancing is set in the same update it is tested below, so movement starts at step
			// 20 itself.
			if (step == 20) {
				advancing = true; // 攻撃処理開始
			}

			if (advancing) {
				unit.getCharacter().move(approachFrames, 0);	// 前進処理
				// Dash and Lunge stop 64 past the target's start x, while this stops 64 short of
				// it.
				if (unit.getCharacter().getCenterX() >= target.getCharacter().getStartX() - 64) {
					striking = true;
					done = true; // 1st*1st
					advancing = false;
				}
			}
			else if (striking) {
				// done goes true at arrival, false at phase 10, true at 40, false at 56, true at
				// 86 and false at 107. It is therefore true over three windows: arrival to phase
				// 9, 40 to 55, and 86 to 106.
				if (phase == 0) {
					// Phases 0, 40, 86 and 100 pass false to e, while 48 and 93 pass true. Each
					// restart puts the sprite back at the target's start point and uses secondHit.
					normalSlashSprite.e(false);		// 第2エフェクト(hit1)
					normalSlashSprite.a(
						target.getCharacter().getStartX(),
						target.getCharacter().getStartY());
					normalSlashSprite.a(true);
					normalSlashSprite.a(100L, false, secondHit);					
				}
				if (phase == 10) {
					done = false; // 2nd*#
				}
				if (phase == 40) {
					done = true; // 1st*2
					normalSlashSprite.e(false);		// 第2エフェクト(hit2)
					normalSlashSprite.a(
						target.getCharacter().getStartX(),
						target.getCharacter().getStartY());
					normalSlashSprite.a(true);
					normalSlashSprite.a(100L, false, secondHit);
				}
				if (phase == 48) {
					normalSlashSprite.e(true);		// 第2エフェクト(hit2)
					normalSlashSprite.a(
						target.getCharacter().getStartX(),
						target.getCharacter().getStartY());
					normalSlashSprite.a(true);
					normalSlashSprite.a(100L, false, secondHit);
				}
				if (phase == 56) {
					done = false; // 2nd*#
				}
				if (phase == 86) {
					done = true; // 1st*3
					normalSlashSprite.e(false);		// 第2エフェクト(hit3)
					normalSlashSprite.a(
						target.getCharacter().getStartX(),
						target.getCharacter().getStartY());
					normalSlashSprite.a(true);
					normalSlashSprite.a(100L, false, secondHit);
				}
				if (phase == 93) {
					normalSlashSprite.e(true);		// 第2エフェクト(hit3)
					normalSlashSprite.a(
						target.getCharacter().getStartX(),
						target.getCharacter().getStartY());
					normalSlashSprite.a(true);
					normalSlashSprite.a(100L, false, secondHit);
				}
				if (phase == 100) {
					normalSlashSprite.e(false);		// 第2エフェクト(hit3)
					normalSlashSprite.a(
						target.getCharacter().getStartX(),
						target.getCharacter().getStartY());
					normalSlashSprite.a(true);
					normalSlashSprite.a(100L, false, secondHit);
				}
				// The strike phase spans 108 updates, phases 0 to 107.
				if (phase == 107) {	// 107f後
					done = false; // 2nd*#
					striking = false;
					returning = true;
					// Example: ending the strike 240 past start gives 240 / 24 / 2 = 5, so
					// deceleration is 20 / 5 = 4, and currentSpeed goes 20, 16, 12, ... and
					// changes sign after five updates.
					float braking = (unit.getCharacter().getX() - unit.getCharacter().getStartX()) / retreatFrames / 2;
					deceleration = speed / braking;
					currentSpeed = speed;
				}
				phase++;
			}
			else if (returning) {
				unit.getCharacter().move(retreatFrames * -1, currentSpeed * -1);
				currentSpeed -= deceleration;
				if (unit.getCharacter().getX() <= unit.getCharacter().getStartX()) {
					// finish and restoreState run before returning early, so step is not
					// incremented on the last update.
					finish();
					restoreState();
					isCancelable = false;
					return;
				}
			}
			step++;
		}
	}

	@Override
	public double getSpeedRate() {
		return 0.8;
	}

	@Override
	public boolean isBlocked() {
		// For a Player target the shape is its body sprite, so this is true only while d() holds
		// and the body sprite's a() accepts the slash sprite.
		return normalSlashSprite.d() && target.getCharacter().getShape().a(normalSlashSprite);
	}
	
	@Override
	public void reset() {
		super.reset();
		// Unlike Dash and Lunge, reset leaves the attack non-cancelable for its whole run.
		isCancelable = false;
		finished = false;
		// hit is set to true on every reset.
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
