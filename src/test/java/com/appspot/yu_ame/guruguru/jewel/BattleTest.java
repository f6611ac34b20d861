/*
 * Plays real battles through AppTestBase: each test opens a stage or hard mode from the menu, then
 * swipes, taps and waits while reading the battle's fields by reflection. The helpers chain from
 * the game field: director is its BattleScene, player and enemy are the two Battles, and me is the
 * player's HeroStats. Time is advanced in 33 ms steps so checks happen between ticks. Most
 * assertions poll with a timeout because the outcome depends on timing and random damage.
 */
package com.appspot.yu_ame.guruguru.jewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.appspot.yu_ame.guruguru.jewel.data.BattleRecord;
import com.appspot.yu_ame.guruguru.jewel.data.BattleStats;
import com.appspot.yu_ame.guruguru.jewel.data.PartNames;
import com.appspot.yu_ame.guruguru.jewel.data.StageConfig;
import com.appspot.yu_ame.guruguru.jewel.effect.RandomAttack;
import com.appspot.yu_ame.guruguru.jewel.effect.ScatterEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.ScrollOutEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.SpeedSlideEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.WaveEffect;

/** The battle as a player drives it with swipes, the special button and waiting. */
public class BattleTest extends AppTestBase {

	/**
	 * Set by enterBattle or by the hard-mode test; every helper below reads through it, so they
	 * work only after one of those.
	 */
	private GameScene game;

	/** Opens stage n from the menu as a player would (stage 1 through the tutorial). */
	private BattleScene enterBattle(int stage) {
		game = openStage(stage);
		run(2000); // the monster slides in
		return director();
	}

	private BattleScene director() {
		return field(game, "director");
	}

	private Battle player() {
		return field(director(), "player");
	}

	private Battle enemy() {
		return director().enemy;
	}

	private HeroStats me() {
		return player().getParams();
	}

	/** Runs the game in 1/30 s steps until the condition holds or the time is up. */
	private boolean runUntil(BooleanSupplier condition, long maxMillis) {
		// Tests the condition before each 33 ms step and once more at the end, so a condition that
		// turned true on the last step still counts; it may overrun maxMillis by less than one
		// step.
		for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 33) {
			run(33);
		}
		return condition.getAsBoolean();
	}

	private boolean idleWith(int stamina) {
		// True when the player's action is a WaveEffect and stamina is at least the given amount;
		// idleWith(15) waits until a 15-cost move can be paid.
		return player().getAction() instanceof WaveEffect && me().getStamina() >= stamina;
	}

	/** Saves the four status values, as a player who earned them would have. */
	private void saveStats(int hp, int power, int skill, int stamina) {
		// Opens a fresh instance on the saved values, so only the four stats change; the tests
		// call this before the stage is opened.
		StageConfig config = StageConfig.getInstance(context());
		config.setHpStat(hp);
		config.setPowerStat(power);
		config.setSkillStat(skill);
		config.setStaminaStat(stamina);
		config.save();
	}

	/** Left swipes until the condition holds (or the time is up). */
	private void rushUntil(BooleanSupplier condition, long maxMillis) {
		// The condition is tested before each round of one left swipe and 500 ms, so rounds go on
		// until it holds or maxMillis of game time passes.
		for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 500) {
			swipe(500, 240, 320, 240);
			run(500);
		}
	}

	@Test
	public void swipesRushJumpAndCastSkillEachForItsStaminaOrWarn() {
		enterBattle(1);
		// Life before any hit, used to tell whether a swipe connected.
		int enemyLife = enemy().getParams().getLife();
		assertEquals(100, me().getStamina());
		swipe(500, 240, 320, 240);
		assertTrue(player().getAction() instanceof RandomAttack);
		// A left swipe costs 15 stamina at once: 100 drops to 85 before any time is run.
		assertEquals(85, me().getStamina());
		// The monster may be mid-attack (it can't be hit then); rush again until a hit lands.
		for (int i = 0; i < 5 && enemy().getParams().getLife() == enemyLife; i++) {
			// Swipes again only if the last swipe missed and the player can pay for another, up to
			// five tries.
			runUntil(() -> enemy().getParams().getLife() < enemyLife, 1500);
			if (runUntil(() -> idleWith(15), 3000) && enemy().getParams().getLife() == enemyLife) {
				swipe(500, 240, 320, 240);
			}
		}
		assertTrue(enemy().getParams().getLife() < enemyLife);
		// The combo counter has a place for each digit of a combo of 100.
		ComboDisplay combo = field(director(), "comboText");
		// Calls the display directly with 100 and waits 300 ms before reading its digits array.
		combo.showNumber(100, 650, 80);
		run(300);
		org.andengine.c.e.e[][] digits = field(combo, "digits");
		assertTrue(digits[2][1].d() && digits[1][0].d() && digits[0][0].d());

		assertTrue(runUntil(() -> idleWith(15), 5000));
		int stamina = me().getStamina();
		// An upward stroke (code 3 in RulesTest) starts a ScatterEffect and costs 15.
		swipe(400, 380, 400, 180);
		assertTrue(player().getAction() instanceof ScatterEffect);
		assertEquals(stamina - 15, me().getStamina());

		assertTrue(runUntil(() -> idleWith(25), 10000));
		stamina = me().getStamina();
		// Right then left (codes 2, 1) costs 25 at once; its SpeedSlideEffect may start a little
		// later, hence the runUntil.
		swipe(300, 240, 450, 240, 300, 240);
		assertEquals(stamina - 25, me().getStamina());
		assertTrue(runUntil(() -> player().getAction() instanceof SpeedSlideEffect, 2000));

		for (float[] gesture : new float[][] { { 500, 240, 320, 240 }, { 400, 380, 400, 180 },
				{ 300, 240, 450, 240, 300, 240 } }) {
			run(1100); // the previous warning hides after 30 ticks
			assertTrue(runUntil(() -> idleWith(0), 5000));
			assertFalse(director().noStaminaSprite.d());
			// Drain the stamina through the battle's own bookkeeping (waiting would refill it).
			me().useStamina(me().getStamina() - 10);
			swipe(gesture);
			// With 10 left every gesture is refused: noStaminaSprite changes, the action stays
			// WaveEffect and stamina stays at 10.
			assertTrue(director().noStaminaSprite.d());
			assertTrue(player().getAction() instanceof WaveEffect);
			assertEquals(10, me().getStamina());
		}
	}

	@Test
	public void fullGaugeShowsSpecialButtonAndPressFiresSuperSkill() {
		// Stage 5's first monster outlives the swipe hits and its own hits that fill the gauge;
		// more life keeps the player standing through the monster's hits.
		saveStats(20, 1, 1, 1);
		// Stats 20, 1, 1, 1 total 23, so the special's bonus is 23 * 50 = 1150.
		BattleScene battle = enterBattle(5);
		org.andengine.c.e.e ready = field(battle, "specialButtonOk");
		assertFalse(ready.d());
		// Rushes for up to 60 s of game time, stopping once specialButtonOk changes.
		rushUntil(ready::d, 60000);
		assertTrue(ready.d());
		// Exactly 100, because HeroStats caps the gauge at 100 (see RulesTest).
		assertEquals(100.0, me().gauge, 0);

		// The special slides along the ground, so it is fired while the monster stands there.
		assertTrue(runUntil(() -> idleWith(0) && enemy().getAction() == null, 10000));
		// Life is read only after the monster is idle, so the 1150 drop below is measured from the
		// moment of firing.
		int enemyLife = enemy().getParams().getLife();
		// A raw down and up without tap's 50 ms wait, so the checks below see the state right
		// after the press.
		touch(android.view.MotionEvent.ACTION_DOWN, 750, 430);
		touch(android.view.MotionEvent.ACTION_UP, 750, 430);
		// The press empties the gauge and sets pendingSpecial before any tick runs.
		assertEquals(0.0, me().gauge, 0);
		assertTrue(battle.pendingSpecial);
		// The slide must start with onHit set, the flag RulesTest shows adding the stat bonus.
		assertTrue(runUntil(() -> player().getAction() instanceof SpeedSlideEffect
				&& player().getAction().onHit, 3000));
		// specialButtonOk is back in its earlier state once the gauge is empty.
		assertFalse(ready.d());
		// The special flag adds (HP+POWER+SKILL+STAMINA)*50 = 1150 to the hit.
		assertTrue(runUntil(() -> enemy().getParams().getLife() <= enemyLife - 1150, 3000));
	}

	@Test
	public void itemAppearsAndJumpPicksItUp() {
		// More life lets the weakened player outlast the monster's hits while the item comes.
		saveStats(10, 1, 1, 1);
		// Stats 10, 1, 1, 1; the loop checks three items in a row, each after the last one is
		// picked up.
		BattleScene battle = enterBattle(1);
		for (int n = 0; n < 3; n++) {
			assertTrue(runUntil(() -> idleWith(15), 5000));
			assertNull(field(battle, "currentItem"));
			// Weaken the player so that any item kind shows its effect (heal needs life <= 50 %).
			me().takeDamage(Math.max(0, me().getLife() - me().getMaxLife() * 2 / 5));
			// Life was just taken to 40 % of max (100 of 100 loses 60), and Math.max keeps the
			// amount at 0 or more when life is already lower; 20 stamina stays above the 15 a jump
			// costs but below full, so a stamina item shows as a refill.
			me().useStamina(me().getStamina() - 20);
			// The next item comes within 100-1099 ticks (30 a second) of the last one.
			assertTrue(runUntil(() -> field(battle, "currentItem") != null, 40000));
			// The item's coordinates must match 650 and 150 to within half a pixel.
			org.andengine.c.e.e item = field(battle, "currentItem");
			assertEquals(650, item.h(), 0.5);
			assertEquals(150, item.i(), 0.5);
			String kind = field(battle, "currentItemKind");
			// A monster hit just now would knock the player back and the jump would be ignored;
			// one mid-attack could land during the jump and hide the heal.
			assertTrue(runUntil(() -> idleWith(15) && enemy().getAction() == null, 10000));
			// Life just before the jump, the baseline for the heal check.
			int life = me().getLife();

			swipe(400, 380, 400, 180);
			// The jump must remove the item within 2 s.
			assertTrue(runUntil(() -> field(battle, "currentItem") == null, 2000));
			// A heal gives at least 30 life, a stamina item fills stamina to max, and the special
			// item sets the scale to 2, which RulesTest shows doubling damage.
			if (kind.equals("heal")) {
				assertTrue(me().getLife() >= life + 30);
			} else if (kind.equals("stamina")) {
				assertEquals(me().getMaxStamina(), me().getStamina());
			} else {
				assertEquals("special", kind);
				assertEquals(2f, me().getScale(), 0);
			}
			// Each pickup leaves itemCooldown at 90 or more.
			assertTrue((int) field(battle, "itemCooldown") >= 90);
		}
	}

	@Test
	public void idleMonstersAttackAndLifeFalls() {
		enterBattle(1);
		int life = me().getMaxLife();
		assertEquals(life, me().getLife());
		// No swipes are made: the monster's own attacks must lower life within 30 s, and being hit
		// fills the gauge, as RulesTest shows.
		assertTrue(runUntil(() -> me().getLife() < life, 30000));
		assertTrue(me().gauge > 0);
	}

	@Test
	public void winningStageOneSavesProgressAndOpensResult() {
		// POWER 150 lets a few rushes end stage 1; the stat total 1 + 150 + 1 + 1 = 153 is what
		// BattleRecord keeps for the stage.
		saveStats(1, 150, 1, 1);
		enterBattle(1);
		// First waits for the scene to leave the battle, then separately for the ResultScene, so
		// another scene may come between them.
		rushUntil(() -> scene() != game, 60000);
		assertTrue(runUntil(() -> scene() instanceof ResultScene, 10000));
		ResultScene result = (ResultScene) scene();
		// The result shows 84 EXP for the monsters and the same 84 as finish bonus; from 0, the
		// 168 total passes the 120 of level 1.
		assertEquals(84, (int) field(result, "gainedExp"));
		assertEquals(84, (int) field(result, "finishBonus"));
		assertTrue(field(result, "levelUp"));
		assertEquals("4", field(result, "dropId"));

		StageConfig config = StageConfig.getInstance(context());
		assertEquals(168, config.getExp()); // 34+25+25 plus the same again as clear bonus
		assertEquals(2, config.getLevel());
		// The one level gained leaves 3 unspent points.
		assertEquals(3, config.getStatusPoints());
		// Clearing stage 1 opens stage 2, so the count is 2.
		assertEquals(2, BattleStats.getInstance(context()).getStageCount());
		// The dropped hand part "4" is in the saved owned list.
		assertTrue(PartNames.getInstance(context()).has("hand", "4"));
		BattleRecord records = BattleRecord.getInstance(context());
		assertTrue(records.getMaxDamage() > 1000);
		assertTrue(records.getMaxCombos() >= 1);
		assertTrue(records.getClearFrames(1) > 0);
		// 153 is the stat total saved above, stored as the stage's lowest.
		assertEquals(153, records.getStatusPoints(1));
	}

	@Test
	public void losingOpensResultWithoutClearingStage() {
		// Stage 15 with a fresh save's stats and no swipes: the monster's hits must end the player
		// within 60 s.
		enterBattle(15);
		assertTrue(runUntil(() -> me().isDead(), 60000));
		run(100);
		// 100 ms after death the player's action is ScrollOutEffect while the battle scene is
		// still shown.
		assertTrue(player().getAction() instanceof ScrollOutEffect);
		assertTrue(scene() == game);
		assertTrue(runUntil(() -> scene() instanceof ResultScene, 10000));
		assertFalse(field(scene(), "showEnding"));
		assertFalse(BattleStats.getInstance(context()).hasCleared(15));
		// A loss adds nothing to the saved EXP total of 0.
		assertEquals(0, StageConfig.getInstance(context()).getExp());
	}

	@Test
	public void hardModeOpensAfterFiveStagesAndUnlocksBodyTenAtFifteenKills() {
		// With four stages cleared, the tap at (685, 375) still leads to the battle menu, not a
		// battle.
		BattleStats progress = BattleStats.getInstance(context());
		progress.markCleared(4);
		progress.save();
		start();
		tap(400, 240);
		tap(685, 375);
		assertTrue(scene() instanceof BattleMenuScene);

		// With five cleared, the same tap opens a GameScene in hard mode; start is called again so
		// the app loads the new progress and stats.
		progress.markCleared(5);
		progress.save();
		saveStats(150, 150, 150, 150);
		start();
		tap(400, 240);
		tap(685, 375);
		game = (GameScene) scene();
		assertTrue(game.hardMode);
		run(2000);
		org.andengine.c.e.e ready = field(director(), "specialButtonOk");
		// Up to 300 s of game time: the special is fired whenever its button is ready, otherwise a
		// left swipe, each followed by 500 ms.
		for (int t = 0; t < 300000 && director().unlockCounter < 15; t += 500) {
			if (ready.d()) {
				tap(750, 430);
			} else {
				swipe(500, 240, 320, 240);
			}
			run(500);
		}
		// Fifteen kills add body part "10", record 15 as the hard-mode kill best and give no EXP.
		assertEquals(15, director().unlockCounter);
		assertTrue(PartNames.getInstance(context()).has("body", "10"));
		assertEquals(15, BattleRecord.getInstance(context()).getKilledMonsters());
		assertEquals(0, StageConfig.getInstance(context()).getExp());
		assertNull(field(director(), "currentItem"));
	}
}
