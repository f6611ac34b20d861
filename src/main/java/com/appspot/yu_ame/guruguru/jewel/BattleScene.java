/*
 * Runs one battle stage: it builds the HUD, effect sprites, sounds and the current monster, then
 * advances the fight once per call of a. Each call either runs endSpecialAttack, while a special
 * attack plays, or runs the normal sequence: player update, enemy AI, item spawning and pickup,
 * hit checks for the player and then the enemy, and the HUD and end-of-battle checks. All of these
 * steps share the player and enemy Battle objects and their current actions, and flags on those
 * actions (done, finished, cancelable, onHit, hit) decide whether a contact counts as a hit. When
 * a monster dies, rewards and part drops go to the persistent stores, and battleData.advance()
 * either brings in the next monster through setupEnemy or ends the stage with a fade into
 * ResultTransition. initialize must run before the first call of a, because it creates every
 * sprite, sound and calculator that the tick reads.
 */
package com.appspot.yu_ame.guruguru.jewel;

import javax.microedition.khronos.opengles.GL10;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import com.appspot.yu_ame.guruguru.skill.Skill;
import com.appspot.yu_ame.guruguru.jewel.data.BattleRecord;
import com.appspot.yu_ame.guruguru.jewel.data.BattleStats;
import com.appspot.yu_ame.guruguru.jewel.data.PartNames;
import com.appspot.yu_ame.guruguru.jewel.data.StageConfig;
import com.appspot.yu_ame.guruguru.jewel.effect.AttackFireEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.Dash;
import com.appspot.yu_ame.guruguru.jewel.effect.DashAttackSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.DelayedRiseEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.EnergyEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.FearMagicEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.FireBounceEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.FireFallEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.FireMagicEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.FireSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.HealEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.HealSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.Magic;
import com.appspot.yu_ame.guruguru.jewel.effect.MagicBurst;
import com.appspot.yu_ame.guruguru.jewel.effect.MagicFireBigEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.MagicFireEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.MagicFireSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.MagicThunderEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.MultiSlash;
import com.appspot.yu_ame.guruguru.jewel.effect.NormalAttackSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.RandomAttack;
import com.appspot.yu_ame.guruguru.jewel.effect.ScareMagicEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.ScatterEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.ScatterMagicEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.ScrollOutEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.ShakeEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.SlideFadeEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.SlideStopEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.SpeedDash;
import com.appspot.yu_ame.guruguru.jewel.effect.SpeedEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.SpeedEffect2;
import com.appspot.yu_ame.guruguru.jewel.effect.SpeedSlideEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.Slash;
import com.appspot.yu_ame.guruguru.jewel.effect.ThunderAttack;
import com.appspot.yu_ame.guruguru.jewel.effect.ThunderSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.WaterAttack;
import com.appspot.yu_ame.guruguru.jewel.effect.WaterBlast;
import com.appspot.yu_ame.guruguru.jewel.effect.WaterMagic;
import com.appspot.yu_ame.guruguru.jewel.effect.WaveEffect;

import org.andengine.b.b.b.a;
import org.andengine.c.b.b;

public class BattleScene implements a {

	GameScene scene;

	org.andengine.d.a.b context;

	/**
	 * Stores only the two references. Every sprite, sound, action and calculator is null until
	 * initialize runs, so initialize must be called before a, startAttack or onSpecialButtonTouch.
	 */
	public BattleScene(org.andengine.d.a.b applicationContext, GameScene gameScene) {
		context = applicationContext;
		scene = gameScene;
	}

	/**
	 * Full-length values for the four HUD bars. updateTurn multiplies each one by a fraction
	 * between 0 and 1 of the matching stat; for the special bar that fraction is gauge / 100.
	 */
	private static int staminaBarMaxWidth = 200;
	private static int playerHpBarMaxWidth = 300;
	private static int specialBarMaxWidth = 300;
	private static int enemyHpBarMaxWidth = 400;

	/**
	 * accumulatedExp sums the exp of every monster defeated in this stage. lastExp stays 0 until
	 * the final monster falls, and then applyRewards adds it on top of that monster's exp.
	 */
	int accumulatedExp = 0;
	int lastExp = 0;

	/**
	 * Stage records. maxSingleDamage and comboDamage ignore hits made while the player's scale is
	 * 2 or more, maxCombo is the highest combo count shown, and finalScore copies scoreValue when
	 * the stage is cleared.
	 */
	private int maxSingleDamage = 0;
	private int maxCombo = 0;
	private int comboDamage = 0;
	private int maxComboDamage = 0;
	int finalScore = 0;

	/**
	 * x value for the right edge of the player's stamina and life bars, and for the special bar
	 * through specialBarRightX. The enemy bar uses enemyHudBarLeftX instead.
	 */
	private static int hudBarRightX = 780;
	private static int enemyHudBarLeftX = 20;
	private static int specialBarRightX = 780;

	/**
	 * Size passed to damageText for damage taken by the player. Damage dealt to the enemy uses 1f.
	 */
	private static float damageTextScale = 0.75f;
	/**
	 * Subtracted from the player's x when criticalEffect is placed beside the player.
	 */
	private static int specialIconOffsetX = 64;

	/**
	 * Tiled effects created in initialize. enemyAttackTurn uses ownAttackBackEffect, and
	 * playerAttackTurn picks normalAttackEffect, attackBackEffect, attackSpEffect or
	 * specialAttackBackEffect depending on the player's current action.
	 */
	private org.andengine.c.e.a_2 specialAttackEffect;
	private org.andengine.c.e.a_2 attackSpEffect;
	private org.andengine.c.e.a_2 ownAttackBackEffect;
	private org.andengine.c.e.a_2 specialAttackBackEffect;

	private org.andengine.c.e.a_2 normalAttackEffect;
	private org.andengine.c.e.a_2 attackBackEffect;

	// hit effect
	private SceneHideTimer hitEffectA;
	/**
	 * hitEffectA goes with the player's hits on the enemy and hitEffectB with the enemy's hits on
	 * the player. Each is given to an oto sprite after its c() call; both are built with 0.3f.
	 */
	private SceneHideTimer hitEffectB;

	private org.andengine.c.e.a_2 healEffect;
	private org.andengine.c.e.a_2 staminaEffect;
	private org.andengine.c.e.a_2 specialEffect;
	private org.andengine.c.e.a_2 criticalEffect;

	/**
	 * Three entries, indexed by Skill.tier, so every skill passed to beginSpecialAttack or
	 * beginItemAttack needs a tier from 0 to 2.
	 */
	private org.andengine.c.e.e[] skillCharaSprites;

	/**
	 * otoAttack1Sprite marks enemy hits on the player, otoAttack2Sprite and otoAttack3Sprite mark
	 * player hits, otoSpecialSprite goes with item attacks and otoSpecial2Sprite with button
	 * specials.
	 */
	private org.andengine.c.e.e otoAttack3Sprite;
	private org.andengine.c.e.e otoAttack2Sprite;
	private org.andengine.c.e.e otoAttack1Sprite;
	private org.andengine.c.e.e otoSpecialSprite;
	private org.andengine.c.e.e otoSpecial2Sprite;

	// bgm
	private org.andengine.a.b.a_2 attackMusic;
	private org.andengine.a.b.a_2 winMusic;
	/**
	 * initialize loads battleMusic from boss.mp3 on the last stage and from battle.mp3 otherwise.
	 * finalMusic comes from final.mp3 or boss.mp3 in the same two cases.
	 */
	private org.andengine.a.b.a_2 battleMusic;
	private org.andengine.a.b.a_2 finalMusic;
	private org.andengine.a.b.a_2 monsterDieMusic;
	private org.andengine.a.b.a_2 magicMusic;
	private org.andengine.a.b.a_2 specialMusic;

	/**
	 * One damageText serves both sides. comboText always shows its number at 650, 80.
	 */
	private CyclingNumberDisplay damageText;
	private ComboDisplay comboText;
	/**
	 * currentItem points to one of these three sprites while an item is out.
	 */
	private org.andengine.c.e.e specialItemSprite, healItemSprite, staminaItemSprite;

	/**
	 * Replaced by a new Battle each time setupEnemy runs, so enemy stats, combo and the charged
	 * flag start over for every monster.
	 */
	public Battle enemy;
	/**
	 * Holds the stage's monster sequence. getCurrentMonster, advance and hasNext drive the move
	 * from one monster to the next.
	 */
	StageData battleData;
	/**
	 * Monster currently fought. It is refreshed in setupEnemy and read for ikari, exp and drops.
	 */
	private MonsterData monsterData;

	/**
	 * A single RandomAttack that startAttack restarts for every player attack. playerAttackTurn
	 * tells it apart from other actions with instanceof.
	 */
	private RandomAttack defendAction;
	/**
	 * Set once by initialize, and the same object is passed to every calculator and to enemyAi.
	 */
	private Battle player;

	private org.andengine.c.e.e playerStaminaBar, playerHpBar;
	private org.andengine.c.e.e playerSpecialBar;
	private org.andengine.c.e.e enemyHpBar;

	/**
	 * specialButtonNg stands for a gauge below 100 and specialButtonOk for a full gauge.
	 * updateTurn switches to the Ok state and onSpecialButtonTouch switches back, with
	 * specialButton getting 1.0f and (700, 380) or 0.5f and (725, 405).
	 */
	private org.andengine.c.e.e specialButton, specialButtonNg;
	private org.andengine.c.e.e specialButtonOk;
	
	private org.andengine.c.e.a_2 specialFireEffect;

	/**
	 * Both icons get a(false) in setupEnemy and on the enemy's death. updateEnemyAi gives them
	 * a(true) while a charged enemy has no action and a(false) while it acts.
	 */
	private org.andengine.c.e.e ikariIcon, enemyIkariIcon;
	/**
	 * Public. While noStaminaSprite.d() holds, updateTurn counts noStaminaTimer up to 30 ticks and
	 * then calls a(false) on it.
	 */
	public org.andengine.c.e.e noStaminaSprite;

	/**
	 * null means no item is out. updateItems spawns a new item only while this is null and resets
	 * it to null on pickup.
	 */
	private org.andengine.c.e.e currentItem = null;
	/**
	 * One of "heal", "stamina" or "special", matching currentItem. It is compared with equals on
	 * pickup.
	 */
	private String currentItemKind = "";
	/**
	 * Cooldowns come from (int)(Math.random() * 1000) + 100, which lies between 100 and 1099
	 * ticks.
	 */
	private int itemCooldownMax = 1000;
	private int itemCooldown = (int) (Math.random() * itemCooldownMax) + 100;

	/**
	 * While true, a calls only endSpecialAttack, so the player, the enemy, items and the timer all
	 * pause.
	 */
	private boolean specialAttackActive = false;
	/**
	 * Set by beginSpecialAttack, handed to specialSkill.use in endSpecialAttack, and then cleared.
	 * beginItemAttack leaves its value unchanged.
	 */
	public boolean pendingSpecial = false;
	private Skill specialSkill = null;

	// for item reward;
	String usedItemKind = "";
	/**
	 * Both stay empty until a part is granted during this stage. Once usedItemKind is set,
	 * saveItemReward and the hard-mode unlocks grant nothing more.
	 */
	String usedItemId = "";

	// for level up
	boolean leveledUp = false;

	// game over
	boolean battleEnded = false;

	/**
	 * Set when the player-death fade starts or the stage is cleared. After that, updateTurn skips
	 * everything, the score timer included.
	 */
	private boolean finished = false;

	/**
	 * fadeOverlay receives the sequence that ends in ResultTransition. darkOverlay gets a(true) in
	 * beginSpecialAttack and beginItemAttack and a(false) in endSpecialAttack.
	 */
	b fadeOverlay;
	b darkOverlay;

	/**
	 * Indexed [digit position][digit value]: four positions (ones to thousands) of ten sprites
	 * each, which covers the 9999 cap on scoreValue.
	 */
	org.andengine.c.e.e[][] numberSprites;

	/**
	 * Built for each monster in setupEnemy from the new enemy's start coordinates.
	 * playerAttackTurn applies them when the enemy becomes charged.
	 */
	org.andengine.c.a.k enemyFlashEffect, enemyGlowEffect, enemyShakeEffect;

	/**
	 * enemyAi and the four calculators below are rebuilt in setupEnemy, so each is constructed
	 * with the current enemy.
	 */
	private AttackScheduler enemyAi;
	private TimeCalculator playerKnockbackCalc;

	/**
	 * Reused action objects. Every use follows start, then reset, then setAction.
	 */
	private DelayedRiseEffect enemyEntranceAction = new DelayedRiseEffect();
	private WaveEffect playerIdleAction = new WaveEffect();
	private ShakeEffect playerHitAction = null;
	private SlideStopEffect enemyHitAction = null;
	private SlideFadeEffect enemyDefeatAction = null;
	private RewardCalculator damageToEnemyCalc = null;
	private AttackCalculator enemyKnockbackCalc = null;
	private CoinCalculator damageToPlayerCalc = null;
	/**
	 * Callbacks passed to effect animations: effectTimer for player hit effects, healTimer for the
	 * heal and stamina pickups.
	 */
	private AnimationCallback effectTimer = new AnimationCallback();
	private AnimationCallback healTimer = new AnimationCallback();
	/**
	 * Bound to player in initialize and passed with the special item's animation in updateItems.
	 */
	private TouchController specialHandler = null;

	/**
	 * Tick counter that doubles as the score. It rises once per normal tick, stops at 9999, and is
	 * shown through numberSprites.
	 */
	private int scoreValue = 0;

	private void setupEnemy() {

		// setupEnemy runs from initialize and after every successful advance, so this always reads
		// the monster that is due next.
		monsterData = battleData.getCurrentMonster();

		// The first two arguments depend on the monster's size: for a 200 by 160 monster they are
		// 128 and 268.
		ButtonEntity spr = new ButtonEntity(228 - (monsterData.getWidth() / 2),
				428 - monsterData.getHeight(), monsterData.getWidth(),
				monsterData.getHeight());

		spr.load(context, "monster/" + monsterData.key);

		spr.setFlipped(true);

		HeroStats stats = new HeroStats(monsterData.getLevel(),
				monsterData.getMaxHP(), monsterData.getPower(),
				monsterData.getSkill(), monsterData.getCombo(), 1,
				monsterData.getWeight(), 0, 0);

		// A fresh Battle per monster makes sure no combo, charged flag or action carries over from
		// the defeated monster.
		enemy = new Battle(spr);
		enemy.setParams(stats);

		// Same start, reset, setAction order used for every reused action in this class.
		enemyEntranceAction.start(enemy);
		enemyEntranceAction.reset();
		enemy.setAction(enemyEntranceAction);

		// スライドアニメーション開始場所設定

		enemy.getCharacter().setX((monsterData.getWidth() * -1));

		// Needs player to be set already, which is why initialize assigns player before it calls
		// setupEnemy.
		enemyAi = new AttackScheduler(monsterData, enemy, player, magicMusic);

		// enemyFlashEffect is rebuilt on every pass of this loop, so the field keeps the one built
		// last; playerAttackTurn applies it to sprite 0 once the enemy is charged.
		for (org.andengine.c.e.e s : enemy.getCharacter().getSprites()) {
			s.l();

			// 点滅エフェクトを設定

			enemyFlashEffect = new org.andengine.c.a.k(
					new org.andengine.c.a.n(new org.andengine.c.a.b(
							1.0F, 1.0F, 1.0F, 1, 0.0f, 1, 0.0f),
							new org.andengine.c.a.b(1.0F,
									1.0F, 1.0F, 0, 1.0f, 0, 1.0f)));

			scene.c(s);
		}
		// Built from the new enemy's getStartX, getStartY and getWidth, so it has to be rebuilt
		// for every monster. It is applied to ikariIcon.
		enemyGlowEffect = new org.andengine.c.a.k(
				new org.andengine.c.a.n(new org.andengine.c.a.a(0.05F,
						0F, 1.0F), new org.andengine.c.a.l(
						0.2F, enemy.getCharacter().getStartX() + enemy.getCharacter().getWidth(),
						enemy.getCharacter().getStartX() + enemy.getCharacter().getWidth()
								+ 50.0F, enemy.getCharacter().getStartY() - 50.0F,
						enemy.getCharacter().getStartY() - 100.0F), new org.andengine.c.a.h(0.05F),
						new org.andengine.c.a.c(2.0F)));
		// Also tied to the new enemy's start coordinates. It is applied to enemyIkariIcon.
		enemyShakeEffect = new org.andengine.c.a.k(
				new org.andengine.c.a.n(new org.andengine.c.a.c(
						1.0F), new org.andengine.c.a.a(
						0.05F, 0F, 1.0F), new org.andengine.c.a.l(
						0.25F, enemy.getCharacter().getStartX() - 50.0F,
						enemy.getCharacter().getStartX() - 100.0F, enemy.getCharacter().getStartY(),
						enemy.getCharacter().getStartY() - 50.0F), new org.andengine.c.a.h(
						0.05F), new org.andengine.c.a.c(1.0F)));

		// remove ikari icon

		ikariIcon.l();
		// The new enemy starts with charged unset, so both icons are cleared here.
		enemyIkariIcon.l();

		ikariIcon.a(false);
		enemyIkariIcon.a(false);

		scene.k();

		// Each calculator is constructed with the new enemy. TimeCalculator gives the target for
		// the player's knockback, RewardCalculator the damage to the enemy, AttackCalculator the
		// enemy's knockback travel, and CoinCalculator the damage to the player.
		playerKnockbackCalc = new TimeCalculator(enemy, player);
		damageToEnemyCalc = new RewardCalculator(player, enemy);
		enemyKnockbackCalc = new AttackCalculator(player, enemy);
		damageToPlayerCalc = new CoinCalculator(enemy, player);
	}

	/**
	 * Updates the display from the digits of scoreValue - 1 to those of scoreValue. Only digits
	 * below the highest non-zero one are touched, and a score of 0 gets no sprite.
	 */
	private void updateScoreDisplay() {
		int v = 0;
		if (scoreValue > 0) {
			// Clears the sprites set on the previous tick. For example, 119 gives a(false) to
			// [0][9], [1][1] and [2][1].
			v = scoreValue - 1;

			int k = 0;
			for (; v > 0; k++) {
				int e = v % 10;
				v = v / 10;
				numberSprites[k][e].a(false);
			}
		}
		// Then sets the sprites for the current value. For example, 120 gives a(true) to [0][0],
		// [1][2] and [2][1]; the loop stops once v reaches 0.
		v = scoreValue;

		int k = 0;
		for (; v > 0; k++) {
			int e = v % 10;
			v = v / 10;
			numberSprites[k][e].a(true);
		}
	}

	/**
	 * Calls e() and then f() on each of the seven sounds. Every call has its own try block, so a
	 * failure is logged under "musicerror" and the remaining calls still run.
	 */
	final void resetMusic() {

		try {
			attackMusic.e();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			attackMusic.f();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			winMusic.e();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			winMusic.f();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			battleMusic.e();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			battleMusic.f();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			finalMusic.e();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			finalMusic.f();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			monsterDieMusic.e();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			monsterDieMusic.f();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			magicMusic.e();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			magicMusic.f();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			specialMusic.e();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}

		try {
			specialMusic.f();
		} catch (org.andengine.a.b.a.b ex) {
			Log.e("musicerror", ex.toString());
		}
	}

	/**
	 * Items appear only outside hard mode. A pickup needs the player's shape to touch currentItem
	 * while the player's action is a ScatterEffect.
	 */
	private void updateItems() {

		// item

		if (scene.hardMode == false) {

			if (currentItem != null
					&& currentItem.a(player.getCharacter().getShape())
					&& player.getAction() != null
					&& player.getAction() instanceof ScatterEffect) {
				if (currentItemKind.equals("heal")) {
					// Restores 30 life. healEffect is placed at the coordinates of the player's
					// sprite 1.
					player.getParams().healLife(30);
					healEffect.a(player.getCharacter().getSprites()[1].h(),
							player.getCharacter().getSprites()[1].i());
					healEffect.a(true);
					healEffect.a(100, false, healTimer);
				}
				if (currentItemKind.equals("stamina")) {
					player.getParams().refillStamina();
					staminaEffect.a(player.getCharacter().getSprites()[1].h(),
							player.getCharacter().getSprites()[1].i());
					staminaEffect.a(true);
					staminaEffect.a(50, false, healTimer);
				}
				if (currentItemKind.equals("special")) {
					specialEffect.a(player.getCharacter().getSprites()[1].h(),
							player.getCharacter().getSprites()[1].i());
					specialEffect.a(true);

					// A scale of 2 also takes later hits out of the maxSingleDamage and
					// comboDamage records in playerAttackTurn, which only count hits while the
					// scale is below 2.0f.
					player.getParams().setScale(2);
					// The five entries in specialFrameDurations match the five indices 3 through 7
					// passed with them.
					specialEffect.a(specialFrameDurations, 3, 7, 50,
							specialHandler);

				}
				// After a pickup the item is handed to scene.d, currentItem is cleared and a new
				// cooldown of 100 to 1099 ticks is drawn.
				scene.d(currentItem);
				scene.k();
				currentItem = null;
				itemCooldown = (int) (Math.random() * itemCooldownMax) + 100;
			}

			// Counts down on every non-hard tick. A new item spawns when the count has reached 0
			// or below and no item is out.
			itemCooldown--;
			if (itemCooldown <= 0 && currentItem == null) {
				// The roll is between 0 and 99. lifeRatio uses double division, so 40 life out of
				// 100 gives 0.4 and passes the heal check.
				int a = (int) (Math.random() * 100);
				double lifeRatio = (double) player.getParams().getLife()
						/ player.getParams().getMaxLife();

				// Heal spawns only when life is at or below half, on a roll of 0..69, and at most
				// three times per scene. A roll of 91..99 gives the special item. Every other
				// case, including a failed heal check, gives stamina.
				if (lifeRatio <= 0.5 && a < 70 && healCount < 3) {
					currentItem = healItemSprite;
					currentItemKind = "heal";
					// healCount is an instance field, so the limit of three applies across all
					// monsters of this BattleScene.
					healCount++;
				} else if (a > 90) {
					currentItem = specialItemSprite;
					currentItemKind = "special";
				} else {
					currentItem = staminaItemSprite;
					currentItemKind = "stamina";
				}
				// The item gets player startX + 50 and 150, so it appears next to the player's
				// starting spot.
				currentItem.a(player.getCharacter().getStartX() + 50, 150);
				currentItem.g(2.0f);
				currentItem.a(200);

				scene.c(currentItem);
				scene.k();

			}

		}

	}

	private long[] specialFrameDurations = new long[] { 70, 70, 70, 70, 70 };
	/**
	 * Number of heal items spawned, checked against 3 in updateItems.
	 */
	private int healCount = 0;

	/**
	 * Advances the timer, recomputes the four HUD bars, updates the special button and no-stamina
	 * sprite, and checks for the end of the battle. a calls it last, so it reads life and stamina
	 * after both hit checks of the tick.
	 */
	private void updateTurn() {
		if (!finished) {
			// time counter
			scoreValue++;
			// The cap keeps the value within the four digit rows of numberSprites.
			if (scoreValue > 9999) {
				scoreValue = 9999;
			}
			updateScoreDisplay();

			// update stats

			int baseBarWidth = (int) (staminaBarMaxWidth * ((float) player
					.getParams().getStamina() / (float) player.getParams()
					.getMaxStamina()));

			// Bars keep their right edge fixed at hudBarRightX. At half of the 200 maximum, the
			// width is 100 at x 680. This bar follows the player's stamina; the next one follows
			// the player's life out of 300.
			playerStaminaBar.b((hudBarRightX - baseBarWidth));
			playerStaminaBar.j(baseBarWidth);

			// Life uses the same right-anchored layout: 150 of 300 life gives 0.5 * 300 = 150 at x
			// 630.
			baseBarWidth = (int) (playerHpBarMaxWidth * ((float) player
					.getParams().getLife() / (float) player.getParams()
					.getMaxLife()));

			playerHpBar.b((hudBarRightX - baseBarWidth));
			playerHpBar.j(baseBarWidth);

			// Float division here as well. 100 of 400 enemy life gives a width of 100.
			baseBarWidth = (int) (enemyHpBarMaxWidth * ((float) enemy
					.getParams().getLife() / (float) enemy.getParams()
					.getMaxLife()));

			// The enemy bar is anchored at its left edge and scales enemy life to 400.
			enemyHpBar.b(enemyHudBarLeftX);
			enemyHpBar.j(baseBarWidth);

			// gauge runs from 0 to 100. A gauge of 40 gives 120 at x 660.
			baseBarWidth = (int) (specialBarMaxWidth * (float) ((float) player
					.getParams().gauge / 100.0));

			playerSpecialBar.b((specialBarRightX - baseBarWidth));
			playerSpecialBar.j(baseBarWidth);

			// The check uses == 100, so the gauge has to land exactly on 100. The second condition
			// stops this block from running again while specialButtonOk.d() holds.
			if (player.getParams().gauge == 100 && !specialButtonOk.d()) {
				specialButtonNg.a(false);
				specialButton.g(1.0f);
				specialButton.a(700f, 380f);
				specialButtonOk.a(true);
				
				specialFireEffect.a(true);
				specialFireEffect.a(100, true);

			}

			if (noStaminaSprite.d()) {

				noStaminaTimer++;
				if (noStaminaTimer >= 30) {
					noStaminaTimer = 0;
					noStaminaSprite.a(false);
				}

			}

			// After player death the fade waits until the player's action is null, finished or the
			// idle WaveEffect, so the ScrollOutEffect set in enemyAttackTurn plays out first.
			if (player.getParams().isDead()) {

				if (player.getAction() == null
						|| player.getAction().isFinished()
						|| player.getAction() instanceof WaveEffect) {

					finished = true;

					// Delays by 4.0f and then hands over to ResultTransition. finished stops
					// further ticks from starting a second fade.
					fadeOverlay.a(new org.andengine.c.a.n(
							new org.andengine.c.a.c(4.0f),

							new ResultTransition(this, 1.0f, this)));

				}

			} else if (enemy.getParams().isDead()) {

				// Waits for enemyDefeatAction from playerAttackTurn to finish before moving on.
				if (enemy.getAction() == null || enemy.getAction().isFinished()) {

					// advance() returning true means another monster follows. Its results are
					// saved with stage 0 and score 0, so only the damage and combo records count
					// for that save.
					if (battleData.advance()) {
						// setup next monster
						setupEnemy();
						BattleRecord.getInstance(context).saveResult(0, maxSingleDamage,
								maxCombo, maxComboDamage, 0);

						// Checked right after setupEnemy, so this block runs when the monster just
						// set up is the last one of the stage.
						if (!battleData.hasNext()) {
							finalMusic.d();
							battleMusic.e();
						}

					} else {

						// battleEnded makes the clear block run once, even though the enemy stays
						// dead on later ticks.
						if (!battleEnded) {
							finished = true;
							battleEnded = true;
							finalMusic.e();
							battleMusic.e();

							winMusic.d();
							// The score is the number of ticks counted by scoreValue, frozen here.
							finalScore = scoreValue;

							// Normal mode marks the stage cleared and saves the records under the
							// stage id. Hard mode saves only finalScore.
							if (scene.hardMode == false) {
								BattleStats stats = BattleStats
										.getInstance(context);
								stats.markCleared(Integer
										.valueOf(battleData.stageId));
								stats.save();

								BattleRecord rec = BattleRecord.getInstance(context);
								rec.saveResult(
										Integer.valueOf(battleData.stageId),
										maxSingleDamage, maxCombo,
										maxComboDamage, finalScore);

							} else {
								BattleRecord rec = BattleRecord.getInstance(context);
								rec.saveHardResult(0, finalScore);
							}

							fadeOverlay
									.a(new org.andengine.c.a.n(
											new org.andengine.c.a.c(
													4.0f),

											new ResultTransition(
													this, 1.0f, this)));

						}
					}

				}

			}
		}
	}

	public int noStaminaTimer = 0;

	/**
	 * Advances the player's action and effects, and restarts idle when nothing is running. The
	 * regeneration below depends on which action is current after that.
	 */
	private void playerTurn() {
		// Player Update

		player.updateAction();
		player.getParams().tickEffects();

		// A null or finished action falls back to playerIdleAction, so the player always has an
		// action from here on.
		if (player.getAction() == null || player.getAction().isFinished()) {

			playerIdleAction.start(player);
			playerIdleAction.reset();

			player.setAction(playerIdleAction);
		}

		// regen

		if (player.getAction() != null
				&& !(player.getAction() instanceof WaveEffect)) {
			// While any action other than idle runs, only slow stamina regeneration applies.
			player.getParams().regenStaminaSlow();
		} else {
			// Idle ticks regenerate both life and stamina.
			player.getParams().regenLife();
			player.getParams().regenStamina();
		}
	}

	/**
	 * Number of monsters defeated in hard mode. It is saved on every kill and checked against 15,
	 * 30, 40 and 50 for unlocks.
	 */
	int unlockCounter = 0;

	/**
	 * enemy.updateAction runs even after the player dies, so defeat and knockback animations
	 * finish. The ikari icons and enemyAi.update run only while the player lives.
	 */
	private void updateEnemyAi() {
		enemy.updateAction();

		// Enemy ai update

		if (!player.getParams().isDead()) {
			// Ikari ai update

			if (enemy.getAction() == null) {
				if (enemy.getParams().charged && !enemy.getParams().isDead()) {

					ikariIcon.a(true);
					enemyIkariIcon.a(true);
				}
			} else {
				if (enemy.getParams().charged) {

					ikariIcon.a(false);
					enemyIkariIcon.a(false);
				}

			}

			// Runs after the ikari check, so the icons reflect the enemy's action as it stood
			// before enemyAi.update.
			enemyAi.update();
		}

	}

	/**
	 * Runs every tick while specialAttackActive is set. The sprite for specialSkill.tier is moved
	 * by 100 per tick while its value is positive. Cleanup runs only once specialAttackEffect reports
	 * false.
	 */
	private void endSpecialAttack() {

		// If h() starts at 800, it drops by 100 per tick to 0 over eight ticks and then stops. A
		// start of 750 would end at -50.
		if (skillCharaSprites[specialSkill.tier].h() > 0) {
			skillCharaSprites[specialSkill.tier].b(skillCharaSprites[specialSkill.tier]
					.h() - 100);
		}

		// Cleanup order: visuals are cleared first, then specialSkill.use applies the skill, then
		// the flags are cleared so the next tick runs the normal loop again.
		if (!specialAttackEffect.a()) {
			otoSpecialSprite.a(false);
			otoSpecial2Sprite.a(false);
			player.getCharacter().onReset();
			// beginItemAttack does not call a(true) on this sprite, but this line still indexes
			// skillCharaSprites with specialSkill.tier, so item skills also need a tier from 0 to
			// 2.
			skillCharaSprites[specialSkill.tier].a(false);
			EffectRegistry.getInstance().deactivate();

			darkOverlay.a(false);
			// pendingSpecial is true after beginSpecialAttack. After beginItemAttack it keeps
			// whatever value it had.
			specialSkill.use(player, enemy, pendingSpecial);
			pendingSpecial = false;
			specialAttackActive = false;

			// Both actions are unlocked so they continue once the normal loop resumes.
			if (player.getAction() != null) {
				player.getAction().unlock();
			}
			if (enemy.getAction() != null) {
				enemy.getAction().unlock();
			}
		}

	}

	/**
	 * An enemy hit needs the player alive, the enemy acting, and the player's action null or not
	 * isCancelable. Clearing done marks the hit as consumed, so one strike deals damage once.
	 */
	private void enemyAttackTurn() {
		// check for attack
		if (!player.getParams().isDead()
				&& ((enemy.isActing()
						&& enemy.getAction() != null
						&& enemy.getAction().cancelable
						&& (player.getAction() == null || !player.getAction().isCancelable))
						|| (enemy.isActing()
								&& enemy.getAction() != null
								&& enemy.getAction().active
								&& enemy.getCharacter().onTouch(
										player.getCharacter().getShape())
								&& (player.getAction() == null || !player
										.getAction().isCancelable))
						|| (enemy.isActing()
								&& enemy.getAction().hit
								&& enemy.getAction().isBlocked()
								&& (player.getAction() == null || !player
										.getAction().isCancelable))))

		{
			enemy.getAction().done = false;

			// isCritical is read after calculateCoin, so it describes this hit's roll.
			int damageDealt = damageToPlayerCalc
					.calculateCoin();

			// The number is drawn at the player's position at damageTextScale (0.75f).
			damageText.showNumber(damageDealt, player.getCharacter().getX(),
					player.getCharacter().getY(), damageTextScale);
			player.getParams().takeDamage(damageDealt);

			// Records the hit on the enemy's action after the damage is applied.
			enemy.getAction().registerHit();

			if (damageToPlayerCalc.isCritical()) {
				criticalEffect.a(player.getCharacter().getX()
						- specialIconOffsetX, player.getCharacter().getY());
				criticalEffect.g(2.0f);
				criticalEffect.a(true);
				criticalEffect.a(100, false, attackTimer);
			}

			// ownAttackBackEffect is placed at the player, with 2.0f and a 50 duration argument,
			// and it shares attackTimer with criticalEffect.
			ownAttackBackEffect.a(player.getCharacter().getX(), player
					.getCharacter().getY());

			ownAttackBackEffect.g(2.0f);

			ownAttackBackEffect.a(true);

			ownAttackBackEffect.a(50, false, attackTimer);

			// 効果音
			{
				// hitEffectB.c() runs before hitEffectB is handed to otoAttack1Sprite, which is
				// placed 120 left of and 120 above the player.
				hitEffectB.c();
				otoAttack1Sprite.a(hitEffectB);
				otoAttack1Sprite.a(
						player.getCharacter().getX() - 120,
						player.getCharacter().getY()
						- 120);

				otoAttack1Sprite.a(true);
			}

			// player death ?
			if (player.getParams().isDead()) {
				if (player.getAction() != null) {
					player.getAction().stop();
					player.getAction().finished = true;
				}

				battleMusic.e();
				finalMusic.e();

				ScrollOutEffect e = new ScrollOutEffect(player, attackMusic,
						battleMusic);
				e.start(player);
				e.reset();
				player.setAction(e);

			} else {

				// Knockback starts only if the player is idle or the current action has finished.
				// Otherwise the damage still counts, but the action keeps running.
				if (player.getAction() == null
						|| (player.getAction().finished)) {
					if (player.getAction() != null) {
						player.getAction().stop();
					}

					playerHitAction.start(player);
					playerHitAction.reset();
					// Set after reset, so the target from playerKnockbackCalc applies to this run.
					playerHitAction.setTarget(playerKnockbackCalc.calculateTime());

					player.setAction(playerHitAction);
				}
			}
		}

	}

	/**
	 * A player hit needs a living enemy, an acting player, and either a cancelable action or
	 * contact between the player and the enemy shapes. In both cases the enemy must be idle, have
	 * an action that is not isCancelable, or be struck by an onHit action.
	 */
	private void playerAttackTurn() {
		if (!enemy.getParams().isDead()
				&& ((player.isActing()
						&& (enemy.getAction() == null
								|| !enemy.getAction().isCancelable || player
								.getAction().onHit)
						&& player.getAction().cancelable) || (player
						.isActing()
						&& player.getCharacter().onTouch(
								enemy.getCharacter().getShape()) && (enemy
						.getAction() == null
						|| !enemy.getAction().isCancelable || player
						.getAction().onHit)))) {
			// An onHit strike interrupts the enemy: its action is marked finished and stopped
			// before the damage.
			if (player.getAction().onHit && enemy.getAction() != null) {
				// ok hit!
				enemy.getAction().finished = true;
				enemy.getAction().stop();
			}

			// done = false consumes the hit. Each counted hit adds to the special gauge.
			player.getAction().done = false;
			player.getParams().addGauge();

			// The combo continues only if this hit lands while the enemy is still in its
			// unfinished hit reaction (enemyHitAction is the SlideStopEffect). Any other hit
			// restarts it at 0. The displayed combo is getCombo() + 1.
			if (enemy.getAction() instanceof SlideStopEffect
					&& !enemy.getAction().isFinished()) {
				enemy.getParams().incCombo();
			} else {
				enemy.getParams().resetCombo();
			}

			// Damage comes from RewardCalculator. It is applied before the ikari and death checks
			// below.
			int damageDealt = damageToEnemyCalc
					.calculateReward();
			enemy.getParams().takeDamage(damageDealt);

			// The number is drawn at the enemy's right edge, 24 above getY() + getHeight(), at
			// size 1.
			damageText.showNumber(damageDealt, enemy.getCharacter().getX()
					+ enemy.getCharacter().getWidth(), enemy.getCharacter()
					.getY()
					+ enemy.getCharacter().getHeight() - 24, 1f);

			// Ikari check

			if (monsterData.isIkari && !enemy.getParams().charged
					&& (double) enemy.getParams().getLife()
					/ enemy.getParams().getMaxLife() < 0.25) {
				// Fires at most once per monster, when its life ratio drops below 0.25. For example,
				// 99 out of 400 gives 0.2475. Each monster gets fresh params in setupEnemy.
				enemy.getParams().charged = true;

				// Add a Pulsing effect in addition to any existing effect
				enemy.getCharacter().getSprites()[0].a(enemyFlashEffect);
				ikariIcon.a(enemyGlowEffect);
				enemyIkariIcon.a(enemyShakeEffect);

			}

			// Hits during the special item's scale of 2 are left out of maxSingleDamage. maxCombo
			// counts them.
			if (player.getParams().getScale() < 2.0f
					&& maxSingleDamage < damageDealt) {
				maxSingleDamage = damageDealt;
			}
			if ((enemy.getParams().getCombo() + 1) > maxCombo) {
				maxCombo = enemy.getParams().getCombo() + 1;
			}

			// Example: hits of 10, 15 and 20 in one combo. The first resets the combo to 0 and
			// sets comboDamage to 10; the next two lift it to 25 and then 45, and maxComboDamage
			// to 45. A single hit never updates maxComboDamage.
			if ((player.getParams().getScale() < 2.0f)
					&& enemy.getParams().getCombo() >= 1) {
				comboDamage += damageDealt;
				if (comboDamage > maxComboDamage) {
					maxComboDamage = comboDamage;
				}
			} else {
				comboDamage = damageDealt;
			}

			// エフェクト
			if (!player.getAction().cancelable) {

				normalAttackEffect.a(enemy.getCharacter().getCenterX()
						- (normalAttackEffect.v() / 2.0f), enemy
						.getCharacter().getY()
						+ (enemy.getCharacter().getHeight() / 2.0f)
						- (normalAttackEffect.w() / 2.0f));

				normalAttackEffect.g(1.5f + enemy.getParams().getCombo()
						* 0.1f);

				normalAttackEffect.a(true);

				normalAttackEffect.a(50, false, effectTimer);
			}

			{
				// RandomAttack, the action started by startAttack, uses otoAttack3Sprite and
				// attackBackEffect. Other actions use otoAttack2Sprite with attackSpEffect when
				// onHit and with specialAttackBackEffect otherwise.
				if (player.getAction() instanceof RandomAttack) {
					hitEffectA.c();
					otoAttack3Sprite.a(true);

					otoAttack3Sprite.g(1f + enemy.getParams().getCombo()
							* 0.1f);

					otoAttack3Sprite.a(
							enemy.getCharacter().getX()
							+ enemy.getCharacter().getWidth(), enemy
							.getCharacter().getY());

					otoAttack3Sprite.a(hitEffectA);

					attackBackEffect.a(enemy.getCharacter().getCenterX()
							- (attackBackEffect.v() / 2.0f), enemy.getCharacter()
							.getY()
							+ (enemy.getCharacter().getHeight() / 2.0f)
							- (attackBackEffect.w() / 2.0f));

					attackBackEffect
					.g(2f + enemy.getParams().getCombo() * 0.1f);

					attackBackEffect.a(true);

					attackBackEffect.a(50, false, effectTimer);
				} else {

					hitEffectA.c();
					otoAttack2Sprite.a(true);

					otoAttack2Sprite.a(hitEffectA);
					// For onHit strikes, otoAttack2Sprite goes 100 above the enemy and g gets 1.5
					// plus 0.1 per combo step, not 1 plus 0.1.
					if (player.getAction().onHit) {
						otoAttack2Sprite.a(
								enemy.getCharacter().getX()
								+ enemy.getCharacter().getWidth(),
								enemy.getCharacter().getY() - 100);
						otoAttack2Sprite.g(1.5f + enemy.getParams()
								.getCombo() * 0.1f);

						attackSpEffect.a(enemy.getCharacter()
								.getCenterX()
								- (attackSpEffect.v() / 2.0f), enemy
								.getCharacter().getY()
								+ (enemy.getCharacter().getHeight() / 2.0f)
								- (attackSpEffect.w() / 2.0f));

						attackSpEffect.g(2f + enemy.getParams().getCombo()
								* 0.1f);

						attackSpEffect.a(true);

						attackSpEffect.a(50, false, effectTimer);

					} else {
						otoAttack2Sprite.a(
								enemy.getCharacter().getX()
								+ enemy.getCharacter().getWidth(),
								enemy.getCharacter().getY());

						otoAttack2Sprite.g(1f + enemy.getParams().getCombo()
								* 0.1f);
						specialAttackBackEffect.a(enemy.getCharacter()
								.getCenterX()
								- (specialAttackBackEffect.v() / 2.0f), enemy
								.getCharacter().getY()
								+ (enemy.getCharacter().getHeight() / 2.0f)
								- (specialAttackBackEffect.w() / 2.0f));

						specialAttackBackEffect.g(2f + enemy.getParams()
								.getCombo() * 0.1f);

						specialAttackBackEffect.a(true);

						specialAttackBackEffect.a(50, false, effectTimer);
					}
				}
			}

			// Shown as combo + 1, so the first hit of a chain shows 1.
			comboText.showNumber(enemy.getParams().getCombo() + 1, 650, 80);

			// On death, any running enemy action is stopped and finished, and enemyDefeatAction
			// takes over with travel from enemyKnockbackCalc. updateTurn later waits for it to
			// end.
			if (enemy.getParams().isDead()) {

				ikariIcon.a(false);
				enemyIkariIcon.a(false);

				if (enemy.getAction() != null) {
					enemy.getAction().stop();
					enemy.getAction().finished = true;
				}

				enemyDefeatAction.start(enemy);
				enemyDefeatAction.reset();
				enemyDefeatAction.setTravel(enemyKnockbackCalc.calculateAttack());

				enemy.setAction(enemyDefeatAction);

				// 報酬設定

				if (scene.hardMode == false) {
					applyRewards();
					saveItemReward();

				} else {

					// The count is saved with score 0 on every hard-mode kill.
					unlockCounter++;
					BattleRecord.getInstance(context).saveHardResult(unlockCounter,
							0);

					// Each threshold is reached once, since unlockCounter rises by one per kill.
					// If the part is already owned, usedItemKind stays empty and a later threshold
					// can still grant one.
					if (usedItemKind.equals("")) {
						PartNames partNames = PartNames.getInstance(context);
						if (unlockCounter == 15) {

							if (partNames.has("body", "10") == false) {
								usedItemKind = "body";
								usedItemId = "10";

								ArrayList<String> parts = partNames.getBodies();
								parts.add(usedItemId);
								partNames.setBodies(parts);

								partNames.save();

							}

						}
						if (unlockCounter == 30) {

							if (partNames.has("weapon", "10") == false) {
								usedItemKind = "weapon";
								usedItemId = "10";

								ArrayList<String> parts = partNames.getWeapons();
								parts.add(usedItemId);
								partNames.setWeapons(parts);

								partNames.save();

							}

						}
						if (unlockCounter == 40) {

							if (partNames.has("weapon", "11") == false) {
								usedItemKind = "weapon";
								usedItemId = "11";

								ArrayList<String> parts = partNames.getWeapons();
								parts.add(usedItemId);
								partNames.setWeapons(parts);

								partNames.save();

							}

						}
						if (unlockCounter == 50) {

							if (partNames.has("body", "11") == false) {
								usedItemKind = "body";
								usedItemId = "11";

								ArrayList<String> parts = partNames.getBodies();
								parts.add(usedItemId);
								partNames.setBodies(parts);

								partNames.save();
							}

						}

					}

				}

			} else {
				// Knockback starts only if the enemy is idle or its action has finished, so a hit
				// during an attack deals damage without interrupting it.
				if (enemy.getAction() == null || (enemy.getAction().finished)) {
					enemyHitAction.start(enemy);
					enemyHitAction.reset();
					enemyHitAction.setTravel(enemyKnockbackCalc
							.calculateAttack());
					enemy.setAction(enemyHitAction);
				}
			}

		}

	}

	/**
	 * Adds the monster's exp to the player, applies any level gain with 3 status points per level,
	 * and saves exp, level and points to StageConfig after every normal-mode kill.
	 */
	private void applyRewards() {

		// 報酬適用

		int earnedExp = monsterData.getExp();

		accumulatedExp += earnedExp;
		if (!battleData.hasNext()) {
			lastExp = accumulatedExp;
		}

		StageConfig config = StageConfig.getInstance(context);

		// Example with monsters worth 10, 20 and 30 exp: the first two kills add 10 and 20. The
		// last one sets lastExp to 60 and adds 30 + 60 = 90, for 120 in total.
		player.getParams().addExp(earnedExp + lastExp);

		// levelFor gets the current level and the updated exp. Only a positive result changes
		// anything.
		int levelChange = ExperienceTable.levelFor(player.getParams()
				.getLevel(), player.getParams().getExp());
		if (levelChange > 0) {
			player.getParams().addLevel(levelChange);
			// Each gained level also grants 3 bonus points. Two levels add 2 to level and 6 to
			// statusPoints.
			player.getParams().addStatusPoints(levelChange * 3);
			leveledUp = true;
		}

		config.setExp(player.getParams().getExp());
		config.setLevel(player.getParams().getLevel());
		config.setStatusPoints(player.getParams().getStatusPoints());

		config.save();

	}

	/**
	 * Grants at most one new part per stage, because a successful grant sets usedItemKind.
	 * rollDrop may return null, meaning no drop.
	 */
	private void saveItemReward() {
		// アイテム

		HashMap<String, String> itemMap = monsterData.rollDrop();

		if (usedItemKind.equals("") && itemMap != null) {

			PartNames partNames = PartNames.getInstance(context);

			String kind = itemMap.get("kind");
			String itemId = itemMap.get("id");

			// Every kind follows the same pattern: add the id to that kind's list only if it is
			// not already there, save, and record the grant. An owned part records nothing, so a
			// later kill can still grant one.
			if (kind.equals("hand")) {

				ArrayList<String> parts = partNames.getHands();
				boolean alreadyHas = false;

				for (String s : parts) {
					if (s.equals(itemId)) {
						alreadyHas = true;
					}
				}

				if (alreadyHas == false) {
					parts.add(itemId);
					partNames.setHands(parts);

					partNames.save();

					usedItemKind = kind;
					usedItemId = itemId;

				}
			}

			if (kind.equals("foot")) {

				ArrayList<String> parts = partNames.getFeet();
				boolean alreadyHas = false;

				for (String s : parts) {
					if (s.equals(itemId)) {
						alreadyHas = true;
					}
				}

				if (alreadyHas == false) {
					parts.add(itemId);
					partNames.setFeet(parts);

					partNames.save();

					usedItemKind = kind;
					usedItemId = itemId;

				}
			}
			if (kind.equals("head")) {

				ArrayList<String> parts = partNames.getHeads();
				boolean alreadyHas = false;

				for (String s : parts) {
					if (s.equals(itemId)) {
						alreadyHas = true;
					}
				}

				if (alreadyHas == false) {
					parts.add(itemId);
					partNames.setHeads(parts);

					partNames.save();

					usedItemKind = kind;
					usedItemId = itemId;

				}
			}

			if (kind.equals("body")) {

				ArrayList<String> parts = partNames.getBodies();
				boolean alreadyHas = false;

				for (String s : parts) {
					if (s.equals(itemId)) {
						alreadyHas = true;
					}
				}

				if (alreadyHas == false) {
					parts.add(itemId);
					partNames.setBodies(parts);

					partNames.save();

					usedItemKind = kind;
					usedItemId = itemId;
				}
			}

			if (kind.equals("weapon")) {

				ArrayList<String> parts = partNames.getWeapons();
				boolean alreadyHas = false;

				for (String s : parts) {
					if (s.equals(itemId)) {
						alreadyHas = true;
					}
				}

				if (alreadyHas == false) {
					parts.add(itemId);
					partNames.setWeapons(parts);

					partNames.save();

					usedItemKind = kind;
					usedItemId = itemId;

				}

			}
		}

	}

	/**
	 * Restarts the shared RandomAttack aimed at enemy and replaces whatever action the player had.
	 * Callers decide when attacking is allowed.
	 */
	public void startAttack() {
		defendAction.start(player);
		defendAction.setTarget(enemy);
		defendAction.reset();
		player.setAction(defendAction);
	}

	/**
	 * Works only with a full gauge, a touch on specialButtonOk, a living player, and no action
	 * other than idle. The gauge is emptied and the button is reset before the attack starts.
	 */
	public void onSpecialButtonTouch(float x, float y) {

		if (player.getParams().gauge == 100
				&& specialButtonOk.e(x, y)) {

			if (player.getParams().isDead()) {

				return;

			}

			if (player.getAction() != null
					&& !(player.getAction() instanceof WaveEffect)) {
				return;
			}

			player.getParams().gauge = 0;

			specialFireEffect.D();
			specialFireEffect.a(false);

			(specialButton).g(0.5f);
			specialButton.a(725f, 405f);

			specialButtonOk.a(false);

			specialButtonNg.a(true);

			// Casts the player's character to Player, so only a Player character can use the
			// special button. The skill is that weapon's superSkill.
			beginSpecialAttack(true, ((Player) player.getCharacter())
					.getWeapon().superSkill);

		}

	}

	/**
	 * player and battleData must be set first, because many sprites are created at the player's
	 * start coordinates. setupEnemy comes last, because it needs the ikari icons, magicMusic and
	 * player.
	 */
	public void initialize(StageData data, Battle initBattle) {
		player = initBattle;
		battleData = data;

		specialAttackEffect = SpriteCache.createTiledSprite(context,
				"effect/attack.png", 10, 1, player.getCharacter().getStartX(),
				player.getCharacter().getStartY(), 120, 120);

		specialAttackEffect.g(2f);
		specialAttackEffect.a(false);
		specialAttackEffect.a(200);
		scene.c(specialAttackEffect);

		attackSpEffect = SpriteCache.createTiledSprite(context,
				"effect/attacksp.png", 6, 1, player.getCharacter().getStartX(),
				player.getCharacter().getStartY(), 120, 120);

		attackSpEffect.a(false);
		attackSpEffect.a(200);
		scene.c(attackSpEffect);

		ownAttackBackEffect = SpriteCache.createTiledSprite(context,
				"effect/ownattackback.png", 6, 1, player.getCharacter()
						.getStartX(), player.getCharacter().getStartY(), 120,
				120);

		ownAttackBackEffect.a(false);
		ownAttackBackEffect.a(200);
		scene.c(ownAttackBackEffect);

		specialAttackBackEffect = SpriteCache.createTiledSprite(context,
				"effect/specialattackback.png", 6, 1, player.getCharacter()
						.getStartX(), player.getCharacter().getStartY(), 120,
				120);

		specialAttackBackEffect.a(false);
		specialAttackBackEffect.a(200);
		scene.c(specialAttackBackEffect);

		normalAttackEffect = SpriteCache.createTiledSprite(context,
				"effect/normal_attack.png", 9, 1, 0, 0, 120, 120);

		normalAttackEffect.a(false);
		normalAttackEffect.a(200);
		scene.c(normalAttackEffect);

		attackBackEffect = SpriteCache.createTiledSprite(context,
				"effect/attackback.png", 6, 1, 0, 0, 120, 120);

		attackBackEffect.a(false);
		attackBackEffect.a(200);
		scene.c(attackBackEffect);

		hitEffectA = new SceneHideTimer(this, 0.3f);
		hitEffectB = new SceneHideTimer(this, 0.3f);

		healEffect = SpriteCache.createTiledSprite(context,
				"effect/heal.png", 8, 1, player.getCharacter().getStartX(),
				player.getCharacter().getStartY(), 120, 120);

		healEffect.g(2f);
		healEffect.a(false);
		healEffect.a(200);
		scene.c(healEffect);

		staminaEffect = SpriteCache.createTiledSprite(context,
				"effect/stamina.png", 5, 3, player.getCharacter()
						.getStartX(), player.getCharacter().getStartY(), 120,
				120);

		staminaEffect.g(1.5f);
		staminaEffect.a(false);
		staminaEffect.a(200);
		scene.c(staminaEffect);

		specialEffect = SpriteCache.createTiledSprite(context,
				"effect/special.png", 10, 1, 0, 0, 120, 120);

		specialEffect.g(2f);
		specialEffect.a(false);
		specialEffect.a(200);
		scene.c(specialEffect);

		// Each effect class gets context and scene for its own resources. This has to happen
		// before any skill or action uses those effects.
		MagicFireSkill.load(context, scene);
		FireMagicEffect.load(context, scene);
		Dash.initSprite(context, scene);

		MagicFireEffect.loadResources(context, scene);
		MagicThunderEffect.loadResources(context, scene);
		HealEffect.loadResources(context, scene);
		FireFallEffect.loadResources(context, scene);
		Magic.initEffects(context, scene);

		WaterMagic.loadEffects(context, scene);
		WaterBlast.loadEffects(context, scene);
		MagicBurst.loadEffects(context, scene);

		ThunderSkill.load(context, scene);
		HealSkill.load(context, scene);
		EnergyEffect.load(context, scene);
		MultiSlash.initEffects(context, scene);

		Slash.initEffects(context, scene);

		DashAttackSkill.load(context, scene);
		NormalAttackSkill.load(context, scene);

		ScatterMagicEffect.load(context, scene);
		FearMagicEffect.load(context, scene);
		FireSkill.load(context, scene);
		WaterAttack.loadEffects(context, scene);
		ThunderAttack.loadEffects(context, scene);
		ScareMagicEffect.load(context, scene);
		AttackFireEffect.load(context, scene);

		MagicFireBigEffect.loadResources(context, scene);

		SpeedSlideEffect.loadResources(context, scene);

		SpeedEffect.loadResources(context, scene);
		SpeedEffect2.load(context, scene);
		SpeedDash.loadEffects(context, scene);

		FireBounceEffect.loadResources(context, scene);
		FireFallEffect.loadResources(context, scene);

		// texts

		org.andengine.c.e.e time = SpriteCache.createSprite(context, "time.png", 10, 2,
				96, 40);

		time.a(300);
		scene.c(time);

		numberSprites = new org.andengine.c.e.e[4][10];

		// Row i is created with x argument 202 - 24 * i, so the ones row gets 202 and the
		// thousands row 130.
		for (int i = 0; i <= 3; i++) {
			for (int j = 0; j <= 9; j++) {
				numberSprites[i][j] = SpriteCache.createSprite(context, "number/" + j
						+ ".png", 202 - (24 * i), 2, 24, 48);

				numberSprites[i][j].a(300);
				numberSprites[i][j].a(false);
				scene.c(numberSprites[i][j]);

			}
		}

		ikariIcon = SpriteCache.createSprite(context, "ikari.png", 0, 0,
				50, 50);

		ikariIcon.a(false);
		ikariIcon.a(200);
		scene.c(ikariIcon);

		enemyIkariIcon = SpriteCache.createSprite(context, "ikari.png", 0,
				0, 50, 50);

		enemyIkariIcon.a(false);
		enemyIkariIcon.a(200);
		enemyIkariIcon.d(270f);
		enemyIkariIcon.h(0);
		scene.c(enemyIkariIcon);

		criticalEffect = SpriteCache.createTiledSprite(context,
				"effect/critical.png", 5, 1, player.getCharacter().getStartX(),
				player.getCharacter().getStartY(), 120, 120);

		criticalEffect.g(1.5f);
		criticalEffect.a(false);
		criticalEffect.a(200);
		scene.c(criticalEffect);

		// Bars start with width 20 and get fresh values from updateTurn on every normal tick. The
		// waku frames drawn with them stay fixed.
		playerStaminaBar = SpriteCache.createSprite(context, "stamina_bar.png",
				780, 55, 20, 20);

		playerStaminaBar.a(201);
		scene.c(playerStaminaBar);

		// STAMINA
		org.andengine.c.e.e waku = SpriteCache.createSprite(context, "staminawaku.png",
				575, 52, 210, 26);

		waku.a(200);
		scene.c(waku);

		playerHpBar = SpriteCache.createSprite(context, "hp_bar.png", 760,
				30, 20, 20);

		playerHpBar.a(201);
		scene.c(playerHpBar);

		// HP
		org.andengine.c.e.e wakuHp = SpriteCache.createSprite(context, "hpwaku.png", 475,
				27, 310, 26);

		wakuHp.a(200);
		scene.c(wakuHp);

		enemyHpBar = SpriteCache.createSprite(context, "enemy_hp_bar.png",
				20, 450, 20, 20);

		enemyHpBar.a(201);
		scene.c(enemyHpBar);

		org.andengine.c.e.e wakuEnemy = SpriteCache.createSprite(context, "enemywaku.png",
				15, 447, 410, 26);

		wakuEnemy.a(200);
		scene.c(wakuEnemy);

		org.andengine.c.e.e wakuEnemyHp = SpriteCache.createSprite(context, "hpwaku.png",
				475, 447, 210, 26);

		wakuEnemyHp.a(200);
		scene.c(wakuEnemyHp);

		playerSpecialBar = SpriteCache.createSprite(context,
				"special_bar.png", 760, 450, 20, 20);

		playerSpecialBar.a(201);
		scene.c(playerSpecialBar);

		// The special button parts are layered with a values 202, 203 and 204, so the fire effect
		// sits between specialButton and the Ng and Ok sprites.
		specialButton = SpriteCache.createSprite(context, "special_button1.png",
				725, 405, 100, 100);

		specialButton.g(0.5f);

		specialButton.a(202);
		scene.c(specialButton);
		
		// fire
		
		specialFireEffect = SpriteCache.createTiledSprite(context,
				"effect/fire.png", 10, 1, 0, 0, 120, 120
				);
		
		specialFireEffect.g(2.5f);
		specialFireEffect.f(3f);
		specialFireEffect.a(688f, 300f);
		
		specialFireEffect.a(203);
		specialFireEffect.a(false);
		scene.c(specialFireEffect);
		

		specialButtonNg = SpriteCache.createSprite(context,
				"special_button_ng.png", 725, 405, 100, 100);

		specialButtonNg.g(0.5f);
		specialButtonNg.a(204);
		scene.c(specialButtonNg);

		specialButtonOk = SpriteCache.createSprite(context,
				"special_button_ok.png", 725, 405, 100, 100);

		specialButtonOk.g(1.0f);
		specialButtonOk.a(204);
		specialButtonOk.a(false);
		specialButtonOk.a(700f, 380f);
		scene.c(specialButtonOk);

		damageText = new CyclingNumberDisplay(context, scene);
		comboText = new ComboDisplay(context, scene);

		// Both overlays cover the full size read from context.m().e(). fadeOverlay starts with
		// h(0) and darkOverlay with h(0.7f).
		fadeOverlay = new b(0, 0, context.m()
				.e().e(), context.m().e().f(), context.n());

		fadeOverlay.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		fadeOverlay.h(0);
		fadeOverlay.a(false);
		fadeOverlay.a(0, 0, 0);
		fadeOverlay.a(1000);
		scene.c(fadeOverlay);

		darkOverlay = new b(0, 0, context.m()
				.e().e(), context.m().e().f(), context.n());

		darkOverlay.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		darkOverlay.h(0.7f);
		darkOverlay.a(false);
		darkOverlay.a(0, 0, 0);
		darkOverlay.a(50);
		scene.c(darkOverlay);

		specialItemSprite = SpriteCache.createSprite(context,
				"item/special.png", 0, 0, 20, 20);

		healItemSprite = SpriteCache.createSprite(context, "item/heal.png",
				0, 0, 20, 20);
		staminaItemSprite = SpriteCache.createSprite(context,
				"item/stamina.png", 0, 0, 20, 20);

		otoAttack3Sprite = SpriteCache.createSprite(context,
				"effect/oto_attack3.png", 0, 0, 120, 120);

		otoAttack3Sprite.a(false);
		otoAttack3Sprite.a(200);
		scene.c(otoAttack3Sprite);

		otoAttack2Sprite = SpriteCache.createSprite(context,
				"effect/oto_attack2.png", 0, 0, 120, 120);

		otoAttack2Sprite.a(false);
		otoAttack2Sprite.a(200);
		scene.c(otoAttack2Sprite);

		otoAttack1Sprite = SpriteCache.createSprite(context,
				"effect/oto_attack1.png", 0, 0, 120, 120);

		otoAttack1Sprite.a(false);
		otoAttack1Sprite.a(200);
		scene.c(otoAttack1Sprite);

		otoSpecialSprite = SpriteCache.createSprite(context,
				"effect/oto_special.png", 0, 0, 120, 120);

		otoSpecialSprite.a(false);
		otoSpecialSprite.a(200);
		scene.c(otoSpecialSprite);

		otoSpecial2Sprite = SpriteCache.createSprite(context,
				"effect/oto_special2.png", 0, 0, 120, 120);

		otoSpecial2Sprite.a(false);
		otoSpecial2Sprite.a(200);
		scene.c(otoSpecial2Sprite);

		noStaminaSprite = SpriteCache.createSprite(context, "nostamina.png",
				650, 50, 30, 30);

		noStaminaSprite.a(false);
		noStaminaSprite.g(1.5f);

		noStaminaSprite.a(300);

		scene.c(noStaminaSprite);

		// One sprite per skill tier, each created at (0, 0) with its own width.
		skillCharaSprites = new org.andengine.c.e.e[3];
		skillCharaSprites[0] = SpriteCache.createSprite(context, "skillchara/s1.png",
				0, 0, 400, 480);
		skillCharaSprites[0].a(false);
		skillCharaSprites[0].a(350);
		skillCharaSprites[1] = SpriteCache.createSprite(context, "skillchara/s2.png",
				0, 0, 496, 480);
		skillCharaSprites[1].a(false);
		skillCharaSprites[1].a(350);
		skillCharaSprites[2] = SpriteCache.createSprite(context, "skillchara/s3.png",
				0, 0, 465, 480);
		skillCharaSprites[2].a(false);
		skillCharaSprites[2].a(350);

		scene.c(skillCharaSprites[0]);
		scene.c(skillCharaSprites[1]);
		scene.c(skillCharaSprites[2]);

		// bgms

		try {
			// If loading throws IOException, the error is logged and every sound after the failing
			// one stays null.
			if (battleData.isLastStage()) {

				battleMusic = org.andengine.a.b.b.a(
						context.r(), context, "boss.mp3");

				battleMusic.a(true);
				battleMusic.d();

			} else {

				battleMusic = org.andengine.a.b.b.a(
						context.r(), context, "battle.mp3");

				battleMusic.a(true);
				battleMusic.d();

			}

			if (battleData.isLastStage()) {

				finalMusic = org.andengine.a.b.b.a(
						context.r(), context, "final.mp3");

				finalMusic.a(true);
			} else {

				finalMusic = org.andengine.a.b.b.a(
						context.r(), context, "boss.mp3");

				finalMusic.a(true);

			}

			attackMusic = org.andengine.a.b.b.a(context.r(), context,
					"attack.mp3");

			attackMusic.a(false);

			magicMusic = org.andengine.a.b.b.a(context.r(), context,
					"magic.mp3");

			magicMusic.a(false);

			specialMusic = org.andengine.a.b.b.a(context.r(), context,
					"special.mp3");

			specialMusic.a(false);

			winMusic = org.andengine.a.b.b.a(context.r(), context,
					"win.mp3");

			winMusic.a(false);

			monsterDieMusic = org.andengine.a.b.b.a(context.r(),
					context, "monsterdie.mp3");

			monsterDieMusic.a(false);

		} catch (IOException e) {
			Log.e("error", "b=" + e.toString());
		}

		// Built after the sounds, because the hit, defeat and knockback actions receive
		// attackMusic, monsterDieMusic and battleMusic.
		defendAction = new RandomAttack();
		playerHitAction = new ShakeEffect(attackMusic);
		enemyHitAction = new SlideStopEffect(attackMusic);
		enemyDefeatAction = new SlideFadeEffect(attackMusic, monsterDieMusic,
				battleMusic);

		// Bound to player before updateItems can pass it with the special item's animation.
		specialHandler = new TouchController();
		specialHandler.setBattle(player);

		setupEnemy();

	}

	/**
	 * Per-tick driver. While a special attack is active, the normal battle loop is suspended and
	 * only endSpecialAttack runs. Otherwise the order matters: the player's hits resolve before
	 * the enemy's in the same tick, and updateTurn reads the life and stamina left after both.
	 */
	@Override
	public void a(org.andengine.b.b.b.b timerState) {
		if (specialAttackActive) {
			endSpecialAttack();
		} else {

			playerTurn();

			updateEnemyAi();
			// updateItems runs before the hit checks, so a special item picked up this tick
			// already sets the scale of 2 that those checks read.
			updateItems();

			playerAttackTurn();
			enemyAttackTurn();

			updateTurn();

		}

	}

	/**
	 * Shared by criticalEffect and ownAttackBackEffect in enemyAttackTurn.
	 */
	private AnimationCallback attackTimer = new AnimationCallback();

	/**
	 * b becomes specialAttackActive. With false, the normal loop keeps running and
	 * endSpecialAttack, and with it specialSkill.use, is not reached through a. pendingSpecial is
	 * set to true here.
	 */
	public void beginSpecialAttack(boolean b, Skill ability
) {
		EffectRegistry.getInstance().activate();
		pendingSpecial = true;
		otoSpecial2Sprite.a(
				player.getCharacter().getX() - 60, player.getCharacter().getY()
						- 120);
		otoSpecial2Sprite.a(true);

		specialAttackActive = b;
		specialSkill = ability;

		specialAttackEffect.a(true);
		specialAttackEffect.a(100, false);

		darkOverlay.a(true);

		player.getCharacter().onEnter();

		// Indexes skillCharaSprites by tier, which must be 0, 1 or 2. endSpecialAttack moves this
		// sprite by 100 per tick from its value and hides it at the end.
		skillCharaSprites[specialSkill.tier].a(true);
		skillCharaSprites[specialSkill.tier]
				.a(800f, 0f);

		specialMusic.d();

	}

	/**
	 * Like beginSpecialAttack, but it charges ability.cost stamina, uses otoSpecialSprite, and
	 * leaves pendingSpecial and the skill character sprite unchanged.
	 */
	public void beginItemAttack(boolean b, Skill ability
) {
		EffectRegistry.getInstance().activate();

		otoSpecialSprite.a(
				player.getCharacter().getX() - 60, player.getCharacter().getY()
						- 120);
		otoSpecialSprite.a(true);

		specialAttackActive = b;
		specialSkill = ability;

		specialAttackEffect.a(true);
		specialAttackEffect.a(100, false);

		darkOverlay.a(true);

		player.getParams().useStamina(ability.cost);
		player.getCharacter().onEnter();

		specialMusic.d();

	}

}
