/*
 * Battle stage scene. loadStage builds the player and their stats, starts a Battle whose action is
 * a WaveEffect, prepares the background, bar and character sprites, and gives the stage and battle
 * to a BattleScene director. A touch that passes the event's f() check goes to the director's
 * special-button handler, and every touch then goes to a SwipeDetector. Once no swipe is in
 * progress, the finished direction codes pick a basic attack, a scatter skill or a matching weapon
 * skill, and each one runs only while the battle is idle and stamina covers its cost.
 */
package com.appspot.yu_ame.guruguru.jewel;

import javax.microedition.khronos.opengles.GL10;

import java.util.List;

import org.andengine.d.a.b;

import com.appspot.yu_ame.guruguru.jewel.data.GameDefaults;
import com.appspot.yu_ame.guruguru.jewel.data.StageConfig;
import com.appspot.yu_ame.guruguru.jewel.effect.ScatterEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.WaveEffect;
import com.appspot.yu_ame.guruguru.skill.Skill;

public class GameScene extends org.andengine.c.c.e implements org.andengine.c.c.c {

	private b context;
	private BattleScene director;

	private Battle battle;
	private StageData stage;
	private SwipeDetector gesture;
	private ScatterEffect skillAction;
	/**
	 * Stamina spent by the single-code-1 attack; speedCost below is what the single-code-3 scatter
	 * skill spends.
	 */
	private int powerCost = 15;
	private int speedCost = 15;
	public boolean hardMode = false;

	public GameScene(b base, String stageId, boolean hard) {
		super();
		this.d(true);
		context = base;
		hardMode = hard;
		loadStage(stageId);
	}

	public void loadStage(String stageId) {
		MainActivity activity = (MainActivity) this.context;
		// This is a non-fullscreen scene, so the banner is loaded and then shown.
		activity.setFullscreen(false);

		stage = new StageData(stageId, hardMode);
		gesture = new SwipeDetector();
		GameDefaults cfg = GameDefaults.getInstance(this.context);
		Player char1 = new Player(600, 300, 128, 128, cfg.getHead(),
				cfg.getBody(), cfg.getHand(), cfg.getFoot(),
				cfg.getWeapon());
		char1.loadSprites(this.context, "human/");
		StageConfig stat = StageConfig.getInstance(this.context);
		// The fifth stat is fixed at 0, and the weight comes from a new Weapon built from
		// cfg.getWeapon().
		HeroStats stats = new HeroStats(stat.getLevel(), stat.getHpStat(),
				stat.getPowerStat(), stat.getSkillStat(), 0,
				stat.getStaminaStat(), new Weapon(cfg.getWeapon()).getWeight(),
				stat.getExp(), stat.getStatusPoints());
		battle = new Battle(char1);
		battle.setParams(stats);
		WaveEffect wave = new WaveEffect();
		wave.start(battle);
		wave.reset();
		battle.setAction(wave);

		org.andengine.opengl.c.a.a.a_2 atlas = new org.andengine.opengl.c.a.a.a_2(
				this.context.o(), 1024, 512,
				org.andengine.opengl.c.f.f);
		this.context.o().a(atlas);

		org.andengine.opengl.c.c.d textureRegion = org.andengine.opengl.c.a.a.b.a(atlas, this.context, stage.getBackground(), 0, 0);
		org.andengine.c.e.e bgImage = new org.andengine.c.e.e(0, 0,
				textureRegion, this.context.n());
		bgImage.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		c(bgImage);

		org.andengine.c.e.e bar = SpriteCache.createSprite(this.context, "bar.png", 0, 0,
				800, 480);
		bar.a(250);
		c(bar);

		org.andengine.c.e.e[] sprites = battle.getCharacter().getChildSprites();
		for (org.andengine.c.e.e sprite : sprites) {
			c(sprite);
		}

		// The director gets the stage and battle from initialize before the touch listener that
		// calls into it is registered.
		this.director = new BattleScene(this.context, this);
		this.director.initialize(this.stage, battle);
		skillAction = new ScatterEffect();
		k();
		a(new org.andengine.b.b.b.b(1.0f / 30.0f, true,
				this.director));
		this.a((org.andengine.c.c.c) this);
	}

	@Override
	public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 pSceneTouchEvent) {

		// Special buttons receive the raw coordinates before gesture tracking, whether or not a
		// gesture completes.
		if (pSceneTouchEvent.f()) {
			float x = pSceneTouchEvent.b();
			float y = pSceneTouchEvent.c();
			this.director.onSpecialButtonTouch(x, y);
		}

		gesture.handleTouch(pSceneTouchEvent);

		// guesture detection
		if (!gesture.isSwiping()) {
			// Direction codes of the finished swipe, in order; they are compared with the two
			// single-code commands and with each weapon skill's keys.
			List<Integer> cmd = gesture.getGestures();

			// 手势1：防御命令，吃体力
			if (cmd.size() == 1 && cmd.get(0) == 1) {
				// The WaveEffect counts as idle because loadStage installs it as the first action;
				// any other action in progress blocks this command.
				if (battle.getAction() == null
						|| battle.getAction() instanceof WaveEffect) {
					// Example: with stamina 20 and a cost of 15 the attack starts and 5 stamina is
					// left; with stamina 10 the noStaminaSprite branch runs instead.
					if (battle.getParams().getStamina() >= powerCost) {
						this.director.startAttack();
						// sub hp
						battle.getParams().useStamina(powerCost);
					} else {
						this.director.noStaminaSprite.a(true);
					}
				}
			}

			// 手势2：释放技能动作，吃体力
			if (cmd.size() == 1 && cmd.get(0) == 3) {
				if (battle.getAction() == null
						|| battle.getAction() instanceof WaveEffect) {
					if (battle.getParams().getStamina() >= speedCost) {
						// One ScatterEffect object is reused: each use starts and resets it before
						// it replaces the battle's action.
						skillAction.start(battle);
						skillAction.reset();
						battle.setAction(skillAction);
						battle.getParams().useStamina(speedCost);
					} else {
						this.director.noStaminaSprite.a(true);
					}
				}
			}

			// 命令升级：按照设置执行，吃体力
			int size = ((Player) this.battle.getCharacter()).getWeapon().skills
					.size();
			// Checks every skill on the player's weapon; a skill fires when its keys equal the
			// code list position by position, so codes [3, 1] match PowerSkill, which costs 20.
			for (int i = 0; i < size; i++) {
				Skill attack = (Skill) ((Player) this.battle.getCharacter())
						.getWeapon().skills.get(i);
				if (cmd.size() == attack.keys.length) {
					if (battle.getAction() == null
							|| battle.getAction() instanceof WaveEffect) {
						boolean match = true;
						for (int j = 0; j < attack.keys.length; j++) {
							if (cmd.get(j) != attack.keys[j]) {
								match = false;
							}
						}
						if (match) {
							if (battle.getParams().getStamina() >= attack.cost) {

								// Locks both sides' current actions before the director starts the
								// skill; the player's action is checked for null because the idle
								// state allows no action.
								if (battle.getAction() != null) {
									battle.getAction().lock();
								}
								if (this.director.enemy.getAction() != null) {
									this.director.enemy.getAction().lock();
								}

								this.director.beginItemAttack(true, attack);

							} else {
								this.director.noStaminaSprite.a(true);
							}
						}
					}
				}
			}

			return true;
		}

		return true;
	}
}
