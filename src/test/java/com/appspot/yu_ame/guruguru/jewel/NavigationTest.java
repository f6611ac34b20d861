/*
 * Checks the screens reached from launch by waiting and by taps at fixed points of the 800x480
 * screen: the title and credit scenes taking turns, entry to the battle menu, card choice limited
 * by saved progress, the first-battle tutorial, and the banner's visibility per scene. Each test
 * begins with start, and preferences written before it decide which cards are open.
 */
package com.appspot.yu_ame.guruguru.jewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.appspot.yu_ame.guruguru.jewel.data.BattleStats;

/** Start, the title loop, the menu, picking a battle, the tutorial, the banner. */
public class NavigationTest extends AppTestBase {

	@Test
	public void startShowsTitleAndStartsAnalyticsSession() {
		start();
		run(3000);
		System.out.println("Current scene: " + scene().getClass().getSimpleName());
		assertTrue(scene() instanceof TitleScene);
		// The session start is found through log lines under that tag, and pausing the activity
		// must log the session end.
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
				.anyMatch(log -> log.msg.startsWith("session start")));
		controller.pause();
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
				.anyMatch(log -> log.msg.startsWith("session end")));
	}

	@Test
	public void idleTitleAndCreditsAlternateEveryTenSeconds() {
		start();
		// At 9 s the title is still up, by 11 s it is the credits and 10 s later the title again,
		// so each switch falls between 9 and 11 s.
		run(9000);
		assertTrue(scene() instanceof TitleScene);
		run(2000);
		assertTrue(scene() instanceof CreditScene);
		run(10000);
		assertTrue(scene() instanceof TitleScene);
	}

	@Test
	public void tapOnTitleOrCreditsOpensBattleMenu() {
		start();
		tap(400, 240);
		assertTrue(scene() instanceof BattleMenuScene);

		// start builds a new activity, so the second half begins at the title again.
		start();
		run(10500);
		assertTrue(scene() instanceof CreditScene);
		tap(400, 240);
		assertTrue(scene() instanceof BattleMenuScene);
	}

	@Test
	public void arrowsPickBattleWithinUnlockedOnes() {
		BattleStats progress = BattleStats.getInstance(context());
		progress.markCleared(2);
		progress.save();
		start();
		tap(400, 240);
		BattleMenuScene menu = (BattleMenuScene) scene();
		org.andengine.c.e.e[] cards = field(menu, "battleButtons");
		// Two cleared stages open three, and the last open one, 3, starts selected; the right
		// arrow at (550, 175) cannot go past it.
		assertEquals(3, (int) field(menu, "selected"));
		tap(550, 175);
		assertEquals(3, (int) field(menu, "selected"));
		// Three left taps from 3 stop at 1, not below.
		tap(100, 175);
		tap(100, 175);
		tap(100, 175);
		assertEquals(1, (int) field(menu, "selected"));
		// Card indexes match stage numbers, and only the selected card's d() is true.
		assertTrue(cards[1].d());
		assertFalse(cards[2].d() || cards[3].d());
		tap(550, 175);
		assertEquals(2, (int) field(menu, "selected"));
		assertTrue(cards[2].d());
		assertFalse(cards[1].d());
	}

	@Test
	public void firstBattleOpensTutorialAndTwoTapsStartIt() {
		start();
		tap(400, 240);
		tap(325, 175);
		assertTrue(scene() instanceof TutorialScene);
		tap(400, 240);
		assertTrue(scene() instanceof TutorialScene);
		tap(400, 240);
		GameScene game = (GameScene) scene();
		// The battle after the tutorial has stageId "1", read from the director's battleData.
		assertEquals("1", ((StageData) field(field(game, "director"), "battleData")).stageId);
	}

	@Test
	public void bannerShowsOrHidesPerScene() {
		start();
		// The banner is shown on the title, hidden on the menu, status, record and equip scenes,
		// and shown again in the tutorial and battle.
		assertTrue(bannerShown());
		tap(400, 240);
		assertFalse(bannerShown());
		tap(305, 375);
		assertTrue(scene() instanceof StatusScene);
		assertFalse(bannerShown());
		// The tap at (725, 417) leaves each sub-screen before the next menu button; the equip
		// scene uses (725, 427).
		tap(725, 417);
		tap(495, 375);
		assertTrue(scene() instanceof RecordScene);
		assertFalse(bannerShown());
		tap(725, 417);
		tap(115, 375);
		assertTrue(scene() instanceof EquipScene);
		assertFalse(bannerShown());
		tap(725, 427);
		tap(325, 175);
		assertTrue(scene() instanceof TutorialScene);
		assertTrue(bannerShown());
		tap(400, 240);
		tap(400, 240);
		assertTrue(scene() instanceof GameScene);
		assertTrue(bannerShown());
	}
}
