/*
 * Lets the player spend status points on four stats (HP, power, skill, stamina) and stores the
 * result. initScene loads the saved stats into a Battle's HeroStats, copies them into working
 * fields, records their sum as pointBudget, and draws labels plus value texts. The touch handler
 * moves points one at a time between availablePoints and a stat through the left and right arrow
 * sprites, rebuilding the value texts after each change. Nothing reaches StageConfig until the
 * back sprite is touched; that writes all five values, saves, and builds a BattleMenuScene.
 */
package com.appspot.yu_ame.guruguru.jewel;

import android.graphics.Rect;
import android.graphics.Typeface;

import com.appspot.yu_ame.guruguru.jewel.data.GameDefaults;
import com.appspot.yu_ame.guruguru.jewel.data.StageConfig;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.d.a.b;
import org.andengine.e.d.a;

//プレイヤーのスタータステータス
public class StatusScene extends org.andengine.c.c.e implements org.andengine.c.c.c {
	private b activity;
	private org.andengine.c.e.e backSprite;
	/**
	 * Indexes 0 to 3 pair with the HP, power, skill and stamina rows, and the arrow at a given
	 * index only ever changes that row's stat.
	 */
	private org.andengine.c.e.e battleLeftSprites[] = new org.andengine.c.e.e[5];
	private org.andengine.c.e.e battleRightSprites[] = new org.andengine.c.e.e[5];
	private org.andengine.c.f.b_2 hpText;
	private org.andengine.c.f.b_2 hpLimitText;
	private org.andengine.c.f.b_2 powerText;
	private org.andengine.c.f.b_2 powerLimitText;
	private org.andengine.c.f.b_2 skillText;
	private org.andengine.c.f.b_2 skillLimitText;
	private org.andengine.c.f.b_2 staminaText;
	private org.andengine.c.f.b_2 staminaLimitText;
	private org.andengine.c.f.b_2 freePointsText;
	private org.andengine.c.f.b_2 fixedPointsText;
	
	private Battle battle;
	/**
	 * Working copies of the stats. They drift from battle's HeroStats as points move, and are
	 * written to StageConfig in the back branch.
	 */
	private int hpStat;
	private int powerStat;
	private int skillStat;
	private int staminaStat;
	/**
	 * Subtracted from the stat sum when pointBudget is set; nothing here reassigns it, so the
	 * budget equals that sum.
	 */
	private int reservedPoints = 0;
	/**
	 * availablePoints plus the four stats stays constant, because every arrow press moves exactly
	 * one point between them.
	 */
	private int availablePoints;
	/**
	 * Stat total on entry. The left arrow gives a point back only while the current total exceeds
	 * this, so availablePoints never rises above its value on entry.
	 */
	private int pointBudget;
	private org.andengine.a.b.a_2 selectSound;
	private org.andengine.opengl.a.a_2 statFont;
	private org.andengine.opengl.a.a_2 infoFont;
	
	public StatusScene(b activity) {
		d(true);
		this.activity = activity;
		
		initScene();
	}
	
	
	/**
	 * Builds a fresh text object for each of the ten displayed numbers from the current fields,
	 * each created with its string's length, and replaces the field references. It reads statFont
	 * and battle, so both must be set before the first call.
	 */
	private void refreshStatusTexts() {
		d(freePointsText);
		d(fixedPointsText);
		d(hpText);
		d(powerText);
		d(skillText);
		d(staminaText);
		d(hpLimitText);
		d(powerLimitText);
		d(skillLimitText);
		d(staminaLimitText);
		
		
		// The x 720 column shows availablePoints on the 230 row and pointBudget on the 290 row,
		// beside the usable and fixed point labels drawn at x 530.
		String availablePointString = String.valueOf(availablePoints);
		freePointsText = new org.andengine.c.f.b_2(720, 230, statFont, availablePointString, availablePointString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(freePointsText);
		
		String fixedPointString = String.valueOf(pointBudget);
		fixedPointsText = new org.andengine.c.f.b_2(720, 290, statFont, fixedPointString, fixedPointString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(fixedPointsText);
		
		
		// Stat values sit at x 375, between the left arrows at 300 and the right arrows at 450, on
		// rows 230, 290, 350 and 410.
		String hpString = String.valueOf(hpStat);
		hpText = new org.andengine.c.f.b_2(375, 230, statFont, hpString, hpString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(hpText);
		
		String powerString = String.valueOf(powerStat);
		powerText = new org.andengine.c.f.b_2(375, 290, statFont, powerString, powerString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(powerText);
		
		
		String skillString = String.valueOf(skillStat);
		skillText = new org.andengine.c.f.b_2(375, 350, statFont, skillString, skillString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(skillText);
		
		
		String staminaString = String.valueOf(staminaStat);
		staminaText = new org.andengine.c.f.b_2(375, 410, statFont, staminaString, staminaString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(staminaText);
		
		
		//パラメータ情報
		String hpLimitString = String.valueOf(battle.getParams().computeMaxLife(hpStat));
		hpLimitText = new org.andengine.c.f.b_2(200, 230, statFont, hpLimitString, hpLimitString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(hpLimitText);
		
		String powerLimitString = String.valueOf(powerStat);
		powerLimitText = new org.andengine.c.f.b_2(200, 290, statFont, powerLimitString, powerLimitString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(powerLimitText);
		
		
		String skillLimitString = String.valueOf(skillStat);
		skillLimitText = new org.andengine.c.f.b_2(200, 350, statFont, skillLimitString, skillLimitString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(skillLimitText);
		
		
		String staminaLimitString = String.valueOf(battle.getParams().computeMaxStamina(staminaStat));
		staminaLimitText = new org.andengine.c.f.b_2(200, 410, statFont, staminaLimitString, staminaLimitString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(staminaLimitText);
	}
	
	
	/**
	 * The Player gets GameDefaults' head, body, hand, foot and weapon and loads its sprites from
	 * human/. HeroStats gets the saved level, four stats, exp and status points from StageConfig,
	 * plus the weight of a Weapon built from the same config.getWeapon() value.
	 */
	private void initBattle() {
		GameDefaults config = GameDefaults.getInstance(activity);
		Player player = new Player(50, 80, 128, 128,
				config.getHead(),
				config.getBody(),
				config.getHand(),
				config.getFoot(),
				config.getWeapon());
		player.loadSprites(activity, "human/");
		
		
		
		
		StageConfig stageConfig = StageConfig.getInstance(activity);
		HeroStats params = new HeroStats(
				stageConfig.getLevel(),
				stageConfig.getHpStat(),
				stageConfig.getPowerStat(),
				stageConfig.getSkillStat(),
				0,
				stageConfig.getStaminaStat(),
				new Weapon(config.getWeapon()).getWeight(),
				stageConfig.getExp(),
				stageConfig.getStatusPoints());
		
		battle = new Battle(player);
		battle.setParams(params);
		
		org.andengine.c.e.e[] sprites = battle.getCharacter().getSprites();
		for(org.andengine.c.e.e sprite: sprites) {
			c(sprite);
		}
		
		k();
	}

	public void initScene() {
		
		((MainActivity)activity).setFullscreen(true);
		
		org.andengine.opengl.c.a.a.b.a("gfx/");
		org.andengine.opengl.c.a.a.a_2 textureAtlas = new org.andengine.opengl.c.a.a.a_2(
				activity.o(),
				1024,
				512,
				org.andengine.opengl.c.f.f);
		activity.o().a(textureAtlas);
		
		org.andengine.opengl.c.c.d backgroundTextureRegion =
				org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "status_bg.jpg", 0, 0);
		org.andengine.c.e.e background = new org.andengine.c.e.e(0, 0, backgroundTextureRegion, activity.n());
		background.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		c(background);
		
		// Must run before the level, EXP and stat reads below, which all go through
		// battle.getParams().
		initBattle();
		
		// The values passed are x 300 for left and 450 for right, and y 220 + i*60, which gives
		// 220, 280, 340 and 400 for i 0 to 3. That is ten less than the 230, 290, 350 and 410 text
		// rows; for example, i = 2 pairs with skill.
		for(int i = 0; i < 4; i++) {
			
			battleLeftSprites[i] = SpriteCache.createSprite(activity,
					"battle_left.png",
					0, 0, 100, 100);
			battleLeftSprites[i].f(50, 50);
			battleLeftSprites[i].a(300f, 220f + i * 60);
			c(battleLeftSprites[i]);
			
			battleRightSprites[i] = SpriteCache.createSprite(activity,
					"battle_right.png",
					0, 0, 100, 100);
			battleRightSprites[i].f(50, 50);
			battleRightSprites[i].a(450f, 220f + i * 60);
			c(battleRightSprites[i]);
		}
		
		org.andengine.opengl.c.a.a.a_2 statTextureAtlas = new org.andengine.opengl.c.a.a.a_2(
				activity.o(), 480, 800,
				org.andengine.opengl.c.f.f);
		// statFont (size 30) draws labels and values, and infoFont (size 20) draws the
		// descriptions placed 35 below each stat name; each font has its own 480 by 800 atlas.
		statFont = new org.andengine.opengl.a.a_2(activity.p(), statTextureAtlas, Typeface.DEFAULT_BOLD, 30, true, a.b_3);
		activity.o().a(statTextureAtlas);
		activity.p().a(statFont);
		
		org.andengine.opengl.c.a.a.a_2 infoTextureAtlas = new org.andengine.opengl.c.a.a.a_2(
				activity.o(), 480, 800,
				org.andengine.opengl.c.f.f);
		infoFont = new org.andengine.opengl.a.a_2(activity.p(), infoTextureAtlas, Typeface.DEFAULT_BOLD, 20, true, a.b_3);
		activity.o().a(infoTextureAtlas);
		activity.p().a(infoFont);
		
		org.andengine.c.f.b_2 levelNameText = new org.andengine.c.f.b_2(250, 100, statFont, "Level", "Level".length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(levelNameText);
		
		String levelString = String.valueOf(battle.getParams().getLevel());
		org.andengine.c.f.b_2 levelText = new org.andengine.c.f.b_2(450, 100, statFont, levelString, levelString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(levelText);
		
		
		org.andengine.c.f.b_2 expNameText = new org.andengine.c.f.b_2(250, 150, statFont, "EXP", "EXP".length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(expNameText);
		
		// Shows current exp over ExperienceTable.totalExp for the current level, for example
		// 120/300 when getExp() is 120 and totalExp returns 300.
		String expString = battle.getParams().getExp() + "/" + ExperienceTable.totalExp(battle.getParams().getLevel());
		org.andengine.c.f.b_2 expText = new org.andengine.c.f.b_2(450, 150, statFont, expString, expString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(expText);
		
		
		
		String availableText = StringResources.getString(cn.dorravan.R.string.statusUsablePoint);
		org.andengine.c.f.b_2 availableNameText = new org.andengine.c.f.b_2(530, 230, statFont, availableText, availableText.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(availableNameText);
		

		String fixedText = StringResources.getString(cn.dorravan.R.string.statusFixedPoint);
		org.andengine.c.f.b_2 fixedNameText = new org.andengine.c.f.b_2(530, 290, statFont, fixedText, fixedText.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(fixedNameText);
		
		
		// Stat names go in the x 50 column on the same rows as their values, and each description
		// follows at x 65.
		String hpString = StringResources.getString(cn.dorravan.R.string.statusHP);
		org.andengine.c.f.b_2 hpNameText = new org.andengine.c.f.b_2(50, 230, statFont, hpString, hpString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(hpNameText);
		
		String hpinfoString = StringResources.getString(cn.dorravan.R.string.hpInfo);
		org.andengine.c.f.b_2 hpinfoText = new org.andengine.c.f.b_2(65, 265, infoFont, hpinfoString, hpinfoString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(hpinfoText);
		
		
		String powerString = StringResources.getString(cn.dorravan.R.string.statusPOWER);
		org.andengine.c.f.b_2 powerNameText = new org.andengine.c.f.b_2(50, 290, statFont, powerString, powerString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(powerNameText);
		
		String powerinfoString = StringResources.getString(cn.dorravan.R.string.powerInfo);
		org.andengine.c.f.b_2 powerinfoText = new org.andengine.c.f.b_2(65, 325, infoFont, powerinfoString, powerinfoString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(powerinfoText);
		
		
		String skillString = StringResources.getString(cn.dorravan.R.string.statusSKILL);
		org.andengine.c.f.b_2 skillNameText = new org.andengine.c.f.b_2(50, 350, statFont, skillString, skillString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(skillNameText);
		
		String skillinfoString = StringResources.getString(cn.dorravan.R.string.skillInfo);
		org.andengine.c.f.b_2 skillinfoText = new org.andengine.c.f.b_2(65, 385, infoFont, skillinfoString, skillinfoString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(skillinfoText);	
		
		String staminaString = StringResources.getString(cn.dorravan.R.string.statusSTAMINA);
		org.andengine.c.f.b_2 staminaNameText = new org.andengine.c.f.b_2(50, 410, statFont, staminaString, staminaString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(staminaNameText);
		
		String staminainfoString = StringResources.getString(cn.dorravan.R.string.staminaInfo);
		org.andengine.c.f.b_2 staminainfoText = new org.andengine.c.f.b_2(65, 445, infoFont, staminainfoString, staminainfoString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(staminainfoText);
		
		// The working fields start from the HeroStats just built, which were filled from the same
		// saved StageConfig values.
		availablePoints = battle.getParams().getStatusPoints();
		hpStat = battle.getParams().getHpStat();
		powerStat = battle.getParams().getPowerStat();
		skillStat = battle.getParams().getSkillStat();
		staminaStat = battle.getParams().getStaminaStat();
		
		// Example: stats 10, 12, 8 and 10 give a budget of 40; the clamp keeps the budget at 0 or
		// more.
		pointBudget = hpStat + powerStat + skillStat + staminaStat - reservedPoints;
		if(pointBudget < 0) {
			pointBudget = 0;
		}
		
		// The first refresh creates the value texts; statFont and battle are both ready by this
		// point.
		refreshStatusTexts();
		
		try {
			
			selectSound = org.andengine.a.b.b.a(activity.r(), activity, "select05.mp3");
			selectSound.a(false);
			selectSound.a(0.5f);
			
		} catch (IOException e) { };
		
		backSprite = SpriteCache.createSprite(activity, "back.png", 675, 380, 100, 75);
		c(backSprite);
		k();
		
		this.a((org.andengine.c.c.c) this);
	}
	
	
	@Override
	public boolean a(org.andengine.c.c.e scene, org.andengine.input.a.a_2 sceneTouchEvent) {
		if (sceneTouchEvent.g()) {
			
			float x = sceneTouchEvent.b();
			float y = sceneTouchEvent.c();
			
			// Both arrows at each index are tested against the same point, and the i == n guards
			// inside each branch mean a hit changes only that index's stat, by one.
			for(int i = 0; i < 4; i++) {
				
				Rect rectLeft = new Rect((int)battleLeftSprites[i].h(), (int)battleLeftSprites[i].i(), (int)(battleLeftSprites[i].h() + battleLeftSprites[i].v()), (int)(battleLeftSprites[i].i() + battleLeftSprites[i].w()));
				Rect rectRight = new Rect((int)battleRightSprites[i].h(), (int)battleRightSprites[i].i(), (int)(battleRightSprites[i].h() + battleRightSprites[i].v()), (int)(battleRightSprites[i].i() + battleRightSprites[i].w()));
				//右ボタン: ポイントを割り振る
				if(rectRight.contains((int)x, (int)y)) {
					selectSound.d();
					
					// Needs a free point and a stat below 150, so stats top out at 150. For
					// example, hpStat 149 with 2 points becomes 150 with 1, and a further press
					// changes nothing.
					if(i == 0 && availablePoints > 0 && hpStat < 150) {
						availablePoints--;
						hpStat++;
						refreshStatusTexts();
					}
					if(i == 1 && availablePoints > 0  && powerStat < 150) {
						availablePoints--;
						powerStat++;
						refreshStatusTexts();
					}
					if(i == 2 && availablePoints > 0 && skillStat < 150) {
						availablePoints--;
						skillStat++;
						refreshStatusTexts();
					}
					if(i == 3 && availablePoints > 0 && staminaStat < 150) {
						availablePoints--;
						staminaStat++;
						refreshStatusTexts();
					}
					
				}
				
				//左ボタン: 割り振ったポイントを戻す
				if(rectLeft.contains((int)x, (int)y)) {
					selectSound.d();
					
					// The guard checks the total, not the pressed stat, so once any point was
					// spent during this visit, any stat above 1 can be lowered. Example: budget 40
					// from stats 10, 12, 8, 10; raising HP to 11 makes the total 41, then power's
					// left arrow takes power from 12 to 11 and returns the point. Once the total
					// is back at the budget, left presses do nothing.
					int totalPoints = hpStat + powerStat + skillStat + staminaStat;
					if(totalPoints > pointBudget) {
						// Stats are never lowered below 1.
						if(i == 0 && hpStat > 1) {
							availablePoints++;
							hpStat--;
							refreshStatusTexts();
						}
						if(i == 1 && powerStat > 1) {
							availablePoints++;
							powerStat--;
							refreshStatusTexts();
						}
						if(i == 2 && skillStat > 1) {
							availablePoints++;
							skillStat--;
							refreshStatusTexts();
						}
						if(i == 3 && staminaStat > 1) {
							availablePoints++;
							staminaStat--;
							refreshStatusTexts();
						}
					}
				}
			}
			
			// Back is tested after the arrows. It is the only place in this scene that writes
			// StageConfig: it stores availablePoints and the four working stats, saves, then
			// builds the next scene.
			Rect backRect = new Rect((int)backSprite.h(), (int)backSprite.i(), (int)(backSprite.h() + backSprite.v()), (int)(backSprite.i() + backSprite.w()));
			if(backRect.contains((int)x, (int)y)) {
				StageConfig stageConfig = StageConfig.getInstance(activity);
				stageConfig.setStatusPoints(availablePoints);
				stageConfig.setHpStat(hpStat);
				stageConfig.setPowerStat(powerStat);
				stageConfig.setSkillStat(skillStat);
				stageConfig.setStaminaStat(staminaStat);
				stageConfig.save();
				BattleMenuScene nextScene = new BattleMenuScene(activity);
				activity.m().a(nextScene);
			}
		}
		
		// Returns true for every event.
		return true;
	}

}
