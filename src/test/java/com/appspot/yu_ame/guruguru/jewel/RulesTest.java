/*
 * Checks the battle's rules directly, without playing: SwipeDetector fed synthetic touches,
 * RewardCalculator and CoinCalculator on hand-built player and monster Battles, ExperienceTable,
 * and HeroStats bookkeeping. Damage varies by plus or minus 5 %, so each damage check samples 300
 * times and asserts a range rather than a value.
 */
package com.appspot.yu_ame.guruguru.jewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.Test;

import android.view.MotionEvent;

/** The rules the battle rests on: gesture reading, damage, experience, life/stamina/gauge. */
public class RulesTest extends AppTestBase {

	/** One touch through the points, a MOVE every 10 px, read as the battle reads it. */
	private static List<?> gestures(float... p) {
		// Same 10 px step split as AppTestBase.swipe, but the events go straight to a new detector
		// instead of through the view.
		SwipeDetector detector = new SwipeDetector();
		detector.handleTouch(new org.andengine.input.a.a_2(MotionEvent.ACTION_DOWN, p[0], p[1]));
		for (int i = 2; i < p.length; i += 2) {
			float dx = p[i] - p[i - 2], dy = p[i + 1] - p[i - 1];
			int steps = (int) Math.ceil(Math.max(Math.abs(dx), Math.abs(dy)) / 10f);
			for (int s = 1; s <= steps; s++) {
				detector.handleTouch(new org.andengine.input.a.a_2(MotionEvent.ACTION_MOVE,
						p[i - 2] + dx * s / steps, p[i - 1] + dy * s / steps));
			}
		}
		detector.handleTouch(new org.andengine.input.a.a_2(MotionEvent.ACTION_UP,
				p[p.length - 2], p[p.length - 1]));
		// After UP the detector must report that it is no longer swiping before its codes are
		// read.
		assertFalse(detector.isSwiping());
		return detector.getGestures();
	}

	@Test
	public void eachStraightStrokeGivesOneDirectionCode() {
		// Codes: 1 left, 2 right, 3 up, 4 down; screen y grows downward, so 380 to 180 is up.
		assertEquals(Arrays.asList(1), gestures(500, 240, 320, 240));
		assertEquals(Arrays.asList(2), gestures(300, 240, 450, 240));
		assertEquals(Arrays.asList(3), gestures(400, 380, 400, 180));
		assertEquals(Arrays.asList(4), gestures(400, 100, 400, 400));
		assertEquals(Arrays.asList(1), gestures(790, 240, 10, 240));
		// A 40 px stroke and a 45-degree diagonal both give no code.
		assertEquals(Arrays.asList(), gestures(400, 240, 360, 240));
		assertEquals(Arrays.asList(), gestures(500, 300, 350, 150));
	}

	@Test
	public void reversalsAndPerpendicularTurnsStartNewCodes() {
		// A reversal or a right-angle turn ends the current code and starts another; 150 px legs
		// are long enough for each.
		assertEquals(Arrays.asList(2, 1), gestures(300, 240, 450, 240, 300, 240));
		assertEquals(Arrays.asList(3, 1), gestures(500, 350, 500, 200, 350, 200));
		assertEquals(Arrays.asList(4, 1, 2, 1), gestures(550, 100, 550, 250, 400, 250, 550, 250, 400, 250));
		assertEquals(Arrays.asList(3, 2, 4, 1), gestures(300, 350, 300, 200, 450, 200, 450, 350, 300, 350));
		assertEquals(Arrays.asList(1, 2, 3, 4), gestures(500, 300, 350, 300, 500, 300, 500, 150, 500, 300));
	}

	private static void assertAlwaysWithin(int min, int max, IntSupplier value) {
		// 300 samples make it very likely that a value outside the range would show up.
		for (int i = 0; i < 300; i++) {
			int v = value.getAsInt();
			assertTrue(v + " not in " + min + ".." + max, v >= min && v <= max);
		}
	}

	/** The player as GameScene builds it with equipment ids "1" and a fresh save (all stats 1). */
	private static Battle newPlayer() {
		Battle player = new Battle(new Player(600, 300, 128, 128, "1", "1", "1", "1", "1"));
		player.setParams(new HeroStats(1, 1, 1, 1, 0, 1, 6, 0, 0));
		// An empty anonymous Attack gives the player an action whose onHit flag the damage test
		// toggles.
		player.setAction(new Attack() { });
		return player;
	}

	/** A monster as BattleScene.setupEnemy builds it. */
	private static Battle newMonster(String id) {
		MonsterData data = new MonsterData(id);
		// The HeroStats arguments come from the monster's data, with the same 1, 0, 0 filler as
		// the player.
		Battle monster = new Battle(null);
		monster.setParams(new HeroStats(data.getLevel(), data.getMaxHP(), data.getPower(),
				data.getSkill(), data.getCombo(), 1, data.getWeight(), 0, 0));
		monster.setAction(new Attack() { });
		return monster;
	}

	@Test
	public void playerDamageFollowsFormula() {
		start(); // the weapon and armour tables read the app's strings
		Battle player = newPlayer();
		Battle monster = newMonster("3");
		RewardCalculator damage = new RewardCalculator(player, monster);
		// 68.4 * 1.02 (6 kg weapon) = 69.8, then *[0.95,1.05)
		assertAlwaysWithin(66, 73, damage::calculateReward);
		// combo 2: (68.4 + 6.97) * 1.3 * 1.02 = 99.9
		monster.getParams().incCombo();
		monster.getParams().incCombo();
		// 99.9 * 0.95 = 94.9 and 99.9 * 1.05 = 104.9, truncated to the bounds 94 and 104.
		assertAlwaysWithin(94, 104, damage::calculateReward);
		// Back to combo 0, so the later cases start from the base damage.
		monster.getParams().resetCombo();
		// the special flag adds (HP+POWER+SKILL+STAMINA)*50 = 200
		player.getAction().onHit = true;
		assertAlwaysWithin(256, 283, damage::calculateReward);
		// the special item doubles everything
		player.getAction().onHit = false;
		player.getParams().setScale(2);
		// Scale 2 doubles the first case: 66..73 becomes 132..146.
		assertAlwaysWithin(132, 146, damage::calculateReward);
	}

	@Test
	public void monsterDamageFollowsFormula() {
		start();
		Battle player = newPlayer();
		Battle weak = newMonster("3");
		CoinCalculator damage = new CoinCalculator(weak, player);
		// 5 * power 1 * (1 - 0.19 armour cut) = 4.05, then *[0.95,1.05); a critical hit is x1.5
		for (int i = 0; i < 300; i++) {
			int v = damage.calculateCoin();
			// Normal: 4.05 * [0.95, 1.05) is 3.85 to 4.25, truncated to 3 or 4; critical: 6.08 *
			// the same gives 5 or 6.
			assertTrue(v + "", damage.isCritical() ? v >= 5 && v <= 6 : v >= 3 && v <= 4);
		}
		// monster 44 (power 35, skill 20): 141.75 or, critical, 212.6
		Battle boss = newMonster("44");
		CoinCalculator bossDamage = new CoinCalculator(boss, player);
		for (int i = 0; i < 300; i++) {
			int v = bossDamage.calculateCoin();
			// 141.75 * [0.95, 1.05) is 134.7 to 148.8; 212.6 gives 202.0 to 223.2.
			assertTrue(v + "", bossDamage.isCritical() ? v >= 201 && v <= 223 : v >= 134 && v <= 148);
		}
		// a charged (ikari) monster hits 1.5 times as hard
		weak.getParams().charged = true;
		for (int i = 0; i < 300; i++) {
			int v = damage.calculateCoin();
			// Charged: 4.05 * 1.5 = 6.08 gives 5 or 6, and a critical 9.11 gives 8 or 9.
			assertTrue(v + "", damage.isCritical() ? v >= 8 && v <= 9 : v >= 5 && v <= 6);
		}
	}

	@Test
	public void experienceTableGivesLevelsFromTotalExp() {
		// The totals 120, 360 and 720 grow by 120 times the level: steps of 120, 240, 360.
		assertEquals(120, ExperienceTable.totalExp(1));
		assertEquals(360, ExperienceTable.totalExp(2));
		assertEquals(720, ExperienceTable.totalExp(3));
		// stage 1 from a fresh save: 168 exp takes level 1 to 2
		assertEquals(1, ExperienceTable.levelFor(1, 168));
		// 119 is one short of 120, and 359 from level 2 is one short of 360, so neither gains a
		// level.
		assertEquals(0, ExperienceTable.levelFor(1, 119));
		assertEquals(0, ExperienceTable.levelFor(2, 359));
		// Reaching a total exactly counts: 720 from level 1 passes 120, 360 and 720, giving 3
		// levels.
		assertEquals(3, ExperienceTable.levelFor(1, 720));
	}

	@Test
	public void lifeStaminaAndGaugeBookkeeping() {
		// as GameScene builds it: level 1, HP 1, POWER 1, SKILL 1, STAMINA 1
		HeroStats stats = new HeroStats(1, 1, 1, 1, 0, 1, 6, 0, 0);
		// All stats 1 give 100 life and 100 stamina; 10 in the second argument and 20 in the sixth
		// give 190 and 138.
		assertEquals(100, stats.getMaxLife());
		assertEquals(100, stats.getMaxStamina());
		HeroStats strong = new HeroStats(1, 10, 1, 1, 0, 20, 6, 0, 0);
		assertEquals(190, strong.getMaxLife());
		assertEquals(138, strong.getMaxStamina());

		for (int i = 0; i < 19; i++) {
			stats.addGauge();
		}
		// Each addGauge adds 5 here, so 19 calls reach 95.
		assertEquals(95, stats.gauge, 0);
		stats.takeDamage(7); // +7 % of max life, capped exactly at 100 so the button can be ready
		assertEquals(100, stats.gauge, 0);
		stats.addGauge();
		assertEquals(100, stats.gauge, 0);

		// The 7 damage left 93 of 100; 33 more leaves 60.
		assertEquals(93, stats.getLife());
		stats.takeDamage(33);
		assertEquals(60, stats.getLife());
		for (int i = 0; i < 300; i++) {
			stats.regenLife(); // climbs back only to half the last damage
		}
		// 60 plus half of 33 is 76.5, truncated to 76.
		assertEquals(76, stats.getLife());
		stats.healLife(30);
		// Healing is capped at max life: 76 + 30 gives 100.
		assertEquals(100, stats.getLife());
		stats.takeDamage(90);
		stats.healLife(30);
		// From 100, 90 damage leaves 10, and 30 healing gives 40.
		assertEquals(40, stats.getLife());
		assertFalse(stats.isDead());
		stats.takeDamage(500);
		// Damage past zero floors life at 0, and only then is the player dead.
		assertEquals(0, stats.getLife());
		assertTrue(stats.isDead());

		stats.useStamina(150);
		// Stamina floors at 0 as well.
		assertEquals(0, stats.getStamina());
		for (int i = 0; i < 40; i++) {
			stats.regenStamina(); // 0.375 + 0.0075 * STAMINA a tick
		}
		// 40 ticks at 0.375 + 0.0075 = 0.3825 give 15.3, read as 15.
		assertEquals(15, stats.getStamina());
		for (int i = 0; i < 40; i++) {
			stats.regenStaminaSlow();
		}
		// The slow regen adds 3 over the same 40 ticks, taking 15 to 18.
		assertEquals(18, stats.getStamina());
		stats.refillStamina();
		// refillStamina goes straight to the max of 100.
		assertEquals(100, stats.getStamina());
	}
}
