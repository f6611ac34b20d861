/*
 * Drives the game's screens end to end through helpers that tap or drag at screen positions,
 * return the current scene and its texts, and read a named field. Stored values are set beforehand
 * through the data classes. After a screen's back button, the same classes are read again to check
 * what that screen saved. Every screen is reached from the title by fixed taps, so moving a button
 * changes the positions these tests need.
 */
package com.appspot.yu_ame.guruguru.jewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Shadows;

import android.content.Intent;

import com.appspot.yu_ame.guruguru.jewel.data.BattleRecord;
import com.appspot.yu_ame.guruguru.jewel.data.BattleStats;
import com.appspot.yu_ame.guruguru.jewel.data.GameDefaults;
import com.appspot.yu_ame.guruguru.jewel.data.PartNames;
import com.appspot.yu_ame.guruguru.jewel.data.StageConfig;

/** The result, status, equip, records, share and ending screens. */
public class ScreensTest extends AppTestBase {

	/**
	 * Overwrites hp, power and unspent points and saves them, leaving skill and stamina as stored.
	 */
	private static void saveStats(int hp, int power, int points) {
		StageConfig status = StageConfig.getInstance(context());
		status.setHpStat(hp);
		status.setPowerStat(power);
		status.setStatusPoints(points);
		status.save();
	}

	@Test
	public void resultBackGoesToMenuAndLevelUpToStatus() {
		saveStats(1, 150, 0);
		playToResult(1);
		assertTrue(scene() instanceof ResultScene);
		assertTrue(texts().contains("EXP 168/360"));
		org.andengine.c.c.e result = scene();
		// On the result screen, this button opens the status screen.
		tap(522, 101);
		assertTrue(scene() instanceof StatusScene);
		app.m().a(result);
		// With the result scene current again, the bottom-right button leads to the battle menu
		// instead.
		tap(725, 417);
		assertTrue(scene() instanceof BattleMenuScene);
	}

	@Test
	public void statusPlusAndMinusStayWithinLimitsAndBackSaves() {
		saveStats(1, 149, 2);
		start();
		// The first tap leaves the title, and the second picks the status entry on the menu.
		tap(400, 240);
		tap(305, 375);
		assertTrue(scene() instanceof StatusScene);
		// Minus on hp at 1 does nothing, so the 2 points remain.
		tap(325, 245);
		assertEquals(2, (int) field(scene(), "availablePoints"));
		tap(475, 305);
		// Power stops at 150: the first plus uses a point and the second is ignored.
		tap(475, 305);
		assertEquals(150, (int) field(scene(), "powerStat"));
		tap(475, 245);
		// Plus on hp takes the last point (hp 2, points 0), and the second tap finds none left.
		tap(475, 245);
		assertEquals(2, (int) field(scene(), "hpStat"));
		assertEquals(0, (int) field(scene(), "availablePoints"));
		tap(325, 245);
		// Minus gives a point back (hp 1, points 1), and the second tap stops at hp 1.
		tap(325, 245);
		assertEquals(1, (int) field(scene(), "hpStat"));
		assertEquals(1, (int) field(scene(), "availablePoints"));
		// Back stores the edited values, which a new StageConfig read confirms below.
		tap(725, 417);
		assertTrue(scene() instanceof BattleMenuScene);
		StageConfig saved = StageConfig.getInstance(context());
		assertEquals(1, saved.getStatusPoints());
		assertEquals(150, saved.getPowerStat());
		assertEquals(1, saved.getHpStat());
	}

	@Test
	public void equipArrowsChangePartsAndBackSavesForNextBattle() {
		PartNames parts = PartNames.getInstance(context());
		parts.getHands().add("4");
		parts.getWeapons().add("2");
		parts.save();
		start();
		tap(400, 240);
		// This opens the equip screen, which shows the equipped weapon's weight.
		tap(115, 375);
		assertTrue(texts().contains("Weapon 6.0kg"));
		tap(550, 50);
		tap(750, 50);
		tap(750, 50);
		// These arrow taps must leave the owned hand "4" and weapon "2" selected; the weight text
		// follows the weapon, from 6.0 kg to 9.0 kg.
		tap(750, 250);
		assertTrue(texts().contains("Weapon 9.0kg"));
		// Back saves the choice, and body, which was never touched, stays "1".
		tap(725, 427);
		GameDefaults saved = GameDefaults.getInstance(context());
		assertEquals("4", saved.getHand());
		assertEquals("2", saved.getWeapon());
		assertEquals("1", saved.getBody());
		// These taps go from the menu into a battle, whose player should carry the saved weapon.
		tap(325, 175);
		tap(400, 240);
		tap(400, 240);
		Player player = (Player) ((Battle) field(field(scene(), "director"), "player")).getCharacter();
		// 9.0 kg is the weight shown for weapon "2", so the battle reads the saved equipment.
		assertEquals(9.0, player.getWeapon().getWeight(), 0.001);
	}

	@Test
	public void recordsShowSavedRecordsAndScroll() {
		// saveResult needs no save(); stage 1 is also marked cleared so that the records list
		// shows it.
		BattleRecord.getInstance(context()).saveResult(1, 321, 7, 999, 450);
		BattleStats progress = BattleStats.getInstance(context());
		progress.markCleared(1);
		progress.save();
		start();
		tap(400, 240);
		tap(495, 375);
		assertTrue(scene() instanceof RecordScene);
		assertTrue(texts().contains("Max damage: 321"));
		assertTrue(texts().contains("Max combo: 7"));
		assertTrue(texts().contains("Stage 1"));
		// The first element of this type in the scene is followed to see the list move.
		org.andengine.c.f.b_2 first = (org.andengine.c.f.b_2) scene().getChildren().stream()
				.filter(c -> c instanceof org.andengine.c.f.b_2).findFirst().get();
		float before = first.i();
		touch(android.view.MotionEvent.ACTION_DOWN, 400, 400);
		touch(android.view.MotionEvent.ACTION_MOVE, 400, 370);
		touch(android.view.MotionEvent.ACTION_UP, 400, 370);
		// A 30-pixel upward drag must move it 10 up.
		assertEquals(before - 10, first.i(), 0.01f);
		tap(725, 417);
		assertTrue(scene() instanceof BattleMenuScene);
	}

	@Test
	public void shareSendsTweetIntentAndGrantsPointsOnce() {
		start();
		tap(400, 240);
		// From the menu, this corner opens the share screen.
		tap(750, 50);
		assertTrue(scene() instanceof ShareScene);
		// The tweet button is its text: tap the middle of its measured bounds.
		org.andengine.c.f.b_2 button = field(scene(), "tweetButton");
		float x = button.h() + button.v() / 2, y = button.i() + button.w() / 2;
		tap(x, y);
		// Robolectric records the started activity instead of launching it.
		Intent sent = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		// The tweet is sent as a web intent URL.
		assertTrue(sent.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
		// A second tap must not grant again: points go from 0 to 10 once, not to 20.
		tap(x, y);
		assertEquals(10, StageConfig.getInstance(context()).getStatusPoints());
		assertTrue(StageConfig.getInstance(context()).isTweeted());
		tap(725, 417);
		assertTrue(scene() instanceof BattleMenuScene);
	}

	@Test
	public void endingScrollsThenTapReturnsToTitle() {
		// 150 hp and power for the final stage.
		saveStats(150, 150, 0);
		// Stage 15's monsters have tens of thousands of life: each one is brought down to its
		// last point through the game's own damage call, so a single rush finishes it.
		Object director = field(openStage(15), "director");
		// Up to 60 rushes, stopping as soon as the battle scene is left.
		for (int i = 0; i < 60 && scene() instanceof GameScene; i++) {
			HeroStats enemy = ((Battle) field(director, "enemy")).getParams();
			if (enemy.getLife() > 1) {
				enemy.takeDamage(enemy.getLife() - 1);
			}
			swipe(500, 240, 320, 240);
			run(1000);
		}
		// From the result after stage 15, this button opens the ending instead of the menu.
		tap(725, 417);
		EndingScene ending = (EndingScene) scene();
		run(30000);
		// After 30 s, the ending sprite has moved past -600.
		assertTrue(ending.endingSprite.i() < -600);
		tap(400, 240);
		// A tap this early is ignored, and the ending still shows.
		assertTrue(scene() instanceof EndingScene);
		run(45000);
		tap(400, 240);
		// After a further 45 s, a tap returns to the title.
		assertTrue(scene() instanceof TitleScene);
	}
}
