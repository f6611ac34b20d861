/*
 * Exercises the stored player data through each class's getInstance(context()), which these tests
 * treat as a fresh read of what is stored. A new player starts with part "1" in every slot, level
 * 1, stage 1 and empty records. Edits to equipment, owned parts, stats and stage progress stay in
 * the fetched object until save() writes them. Battle records are written by saveResult and
 * saveHardResult themselves, and a stored value is replaced only by a better one. Each test
 * expects to begin from a new player's values.
 */
package com.appspot.yu_ame.guruguru.jewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.appspot.yu_ame.guruguru.jewel.data.BattleRecord;
import com.appspot.yu_ame.guruguru.jewel.data.BattleStats;
import com.appspot.yu_ame.guruguru.jewel.data.GameDefaults;
import com.appspot.yu_ame.guruguru.jewel.data.PartNames;
import com.appspot.yu_ame.guruguru.jewel.data.StageConfig;

/** The save stores (jewel.data): a new player's values, and what save() keeps. */
public class SaveDataTest extends AppTestBase {

	@Test
	public void newPlayerStartsWithDefaults() {
		// The five equipped ids, one per slot, all start at "1".
		GameDefaults equipment = GameDefaults.getInstance(context());
		for (String id : new String[] { equipment.getHead(), equipment.getBody(), equipment.getHand(),
				equipment.getFoot(), equipment.getWeapon() }) {
			assertEquals("1", id);
		}
		// Each slot's owned list begins with just that same part.
		PartNames parts = PartNames.getInstance(context());
		for (Object list : new Object[] { parts.getHeads(), parts.getBodies(), parts.getHands(),
				parts.getFeet(), parts.getWeapons() }) {
			assertEquals(Arrays.asList("1"), list);
		}
		StageConfig status = StageConfig.getInstance(context());
		assertEquals(1, status.getLevel());
		assertEquals(0, status.getExp());
		assertEquals(0, status.getStatusPoints());
		// Only the total of the four stats is fixed here, not how it is split.
		assertEquals(4, status.getHpStat() + status.getPowerStat() + status.getSkillStat()
				+ status.getStaminaStat());
		assertFalse(status.isTweeted());
		assertEquals(1, BattleStats.getInstance(context()).getStageCount());
		BattleRecord records = BattleRecord.getInstance(context());
		// All six record values are summed, including stage 1's clear time and the no-argument
		// time that saveHardResult sets.
		assertEquals(0, records.getMaxDamage() + records.getMaxCombos() + records.getMaxSumDamage()
				+ records.getKilledMonsters() + records.getClearFrames() + records.getClearFrames(1));
	}

	@Test
	public void changesPersistOnlyOnSave() {
		GameDefaults equipment = GameDefaults.getInstance(context());
		equipment.setBody("4");
		equipment.setWeapon("2");
		// A new getInstance does not see the unsaved setters, so each call reads storage instead
		// of sharing the edited object.
		assertEquals("1", GameDefaults.getInstance(context()).getBody());
		equipment.save();
		GameDefaults reread = GameDefaults.getInstance(context());
		assertEquals("4", reread.getBody());
		assertEquals("2", reread.getWeapon());
		// A slot that was never set keeps its stored value.
		assertEquals("1", reread.getFoot());

		PartNames parts = PartNames.getInstance(context());
		parts.getHands().add("4");
		parts.getHands().add("3");
		// has looks a part up in the named slot's stored list, so additions that are not yet saved
		// are not found.
		assertFalse(PartNames.getInstance(context()).has("hand", "4"));
		parts.save();
		PartNames owned = PartNames.getInstance(context());
		// Additions keep their order after the starting part.
		assertEquals(Arrays.asList("1", "4", "3"), owned.getHands());
		assertTrue(owned.has("hand", "3"));
		// Ownership is per slot: owning "3" as a hand says nothing about feet.
		assertFalse(owned.has("foot", "3"));

		StageConfig status = StageConfig.getInstance(context());
		status.setExp(168);
		status.setLevel(2);
		status.setPowerStat(4);
		status.setTweeted();
		status.save();
		StageConfig saved = StageConfig.getInstance(context());
		assertEquals(168, saved.getExp());
		assertEquals(2, saved.getLevel());
		assertEquals(4, saved.getPowerStat());
		assertTrue(saved.isTweeted());
	}

	@Test
	public void stageCountRunsFromOneToFifteenAndNeverFalls() {
		BattleStats progress = BattleStats.getInstance(context());
		progress.markCleared(3);
		// Not saved yet, so a new read still gives 1.
		assertEquals(1, BattleStats.getInstance(context()).getStageCount());
		progress.save();
		// Clearing stage 3 makes the count 4, one past the cleared stage.
		assertEquals(4, BattleStats.getInstance(context()).getStageCount());
		// Clearing an earlier stage afterwards does not lower the count to 2.
		progress.markCleared(1);
		progress.save();
		BattleStats reread = BattleStats.getInstance(context());
		assertEquals(4, reread.getStageCount());
		assertTrue(reread.hasCleared(3));
		// hasCleared(4) is false while the count is 4, so the count names the next stage to play
		// rather than a cleared one.
		assertFalse(reread.hasCleared(4));
		reread.markCleared(15);
		reread.save();
		// The count stops at 15; one past the cleared stage would give 16.
		assertEquals(15, BattleStats.getInstance(context()).getStageCount());
		assertTrue(BattleStats.getInstance(context()).hasCleared(15));
	}

	@Test
	public void recordsKeepTheBestAndZeroNeverOverwrites() {
		StageConfig status = StageConfig.getInstance(context());
		// The saved power goes into the stat total that a stage record keeps.
		status.setPowerStat(10);
		status.save();
		BattleRecord records = BattleRecord.getInstance(context());
		// The arguments are stage, max damage, max combo, total damage and clear frames, and they
		// reach storage without any save().
		records.saveResult(1, 120, 3, 300, 900);
		// Each value keeps its best: the higher damage, combo and total (120, 5, 300) and the
		// lower time (900 beats 1200).
		records.saveResult(1, 80, 5, 200, 1200);
		// Zeros, and stage 0, change nothing.
		records.saveResult(0, 0, 0, 0, 0);
		BattleRecord reread = BattleRecord.getInstance(context());
		assertEquals(120, reread.getMaxDamage());
		assertEquals(5, reread.getMaxCombos());
		assertEquals(300, reread.getMaxSumDamage());
		assertEquals(900, reread.getClearFrames(1));
		// 13 is the four stats' total when stage 1's best time was set: power 10 plus 3 for the
		// others, as the later total of 4 with power 1 shows.
		assertEquals(13, reread.getStatusPoints(1));
		status.setPowerStat(1);
		status.save();
		// 700 frames beats 900 and the zeros are ignored, so only the time and its stat total
		// change.
		records.saveResult(1, 0, 0, 0, 700);
		// reread was fetched earlier and still shows the new time, with no further getInstance.
		assertEquals(700, reread.getClearFrames(1));
		// The stat total is stored again with the new best time: 3 + 1.
		assertEquals(4, reread.getStatusPoints(1));
		// Stage 2 was never recorded, so its time is 0.
		assertEquals(0, reread.getClearFrames(2));

		// saveHardResult takes monsters killed and clear frames; a time of 0 is not stored.
		records.saveHardResult(12, 0);
		records.saveHardResult(5, 900);
		records.saveHardResult(0, 1000);
		// Killed monsters keep the highest (12 over 5, and 0 is ignored); hard-mode frames keep
		// the lowest non-zero value (900 over 1000).
		assertEquals(12, reread.getKilledMonsters());
		assertEquals(900, reread.getClearFrames());
	}
}
