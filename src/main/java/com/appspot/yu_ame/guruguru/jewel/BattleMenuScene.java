/*
 * Builds the battle menu and routes taps on it to other scenes. load() places a background, four
 * fixed menu buttons, one stacked button per reached stage, two arrows and a bonus button. It then
 * registers this object so that taps arrive in a(scene, touch). That handler tests hit rectangles
 * in a fixed priority and either opens a new scene or moves selected between 1 and battleCount.
 * battleCount comes from BattleStats' stage count and also gates the monster button.
 */
package com.appspot.yu_ame.guruguru.jewel;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Rect;

import com.appspot.yu_ame.guruguru.jewel.data.BattleStats;

import org.andengine.d.a.b;

public class BattleMenuScene extends org.andengine.c.c.e implements org.andengine.c.c.c {
	private b activity;
	private org.andengine.c.e.e battleButtons[];
	private org.andengine.c.e.e leftArrow;
	private org.andengine.c.e.e rightArrow;
	private org.andengine.c.e.e bonusButton;
	private org.andengine.c.e.e statusButton;
	private org.andengine.c.e.e monsterButton;
	private org.andengine.c.e.e equipButton;
	private org.andengine.c.e.e recordsButton;
	/**
	 * Index into battleButtons and the stage number handed to GameScene; after load() it stays
	 * within 1..battleCount.
	 */
	private int selected = 1;
	private int battleCount = 0;
	
	public BattleMenuScene(b activity) {
		super();
		// Stage buttons are stored at indexes 1..battleCount, so slot 0 stays unused and at most
		// 29 stages fit.
		this.battleButtons = new org.andengine.c.e.e[30];
		
		this.d(true);
		
		this.activity = activity;
		
		this.load();
	}
	
	public void load() {
		MainActivity ma = (MainActivity)this.activity;
		ma.setFullscreen(true);

		/* 共通リソース */
		org.andengine.opengl.c.a.a.b.a("gfx/");
		
		org.andengine.opengl.c.a.a.a_2 default_gfx_texture = new org.andengine.opengl.c.a.a.a_2(activity.o(), 1024, 512, org.andengine.opengl.c.f.f);
		activity.o().a(default_gfx_texture);
		org.andengine.opengl.c.c.d default_bg_region = org.andengine.opengl.c.a.a.b.a(default_gfx_texture, activity, "default_bg.jpg", 0, 0);
		org.andengine.c.e.e dbg = new org.andengine.c.e.e(0, 0, default_bg_region, activity.n());
		dbg.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.c(dbg);
		
		equipButton = SpriteCache.createSprite(activity, "menu_equip.png", 40, 300, 150, 150);
		this.c(equipButton);
		
		statusButton = SpriteCache.createSprite(activity, "menu_status.png", 230, 300, 150, 150);
		this.c(statusButton);
		
		recordsButton = SpriteCache.createSprite(activity, "menu_records.png", 420, 300, 150, 150);
		this.c(recordsButton);
		
		monsterButton = SpriteCache.createSprite(activity, "menu_100monster.png", 610, 300, 150, 150);
		this.c(monsterButton);
		
		battleCount = BattleStats.getInstance(activity).getStageCount();
		// The same threshold is checked again at tap time, so with 5 or fewer stages the monster
		// button only gets these 0.3 values and never opens a GameScene.
		if (battleCount <= 5) {
			monsterButton.a(0.3f, 0.3f, 0.3f);
		}
				
		// Every stage button uses the same position and size, so they sit on top of one another
		// and only the selected one is passed true. For example, battleCount 3 loads
		// battle_menu_1.png to battle_menu_3.png into slots 1 to 3.
		for (int i=1; i<=battleCount; i++) {
			String name = "battle_menu_" + i + ".png";
			battleButtons[i] = SpriteCache.createSprite(activity, name, 150, 100, 350, 150);
			battleButtons[i].a(false);
			this.c(battleButtons[i]);
		}
		
		selected = battleCount;
		battleButtons[selected].a(true);
		
		leftArrow = SpriteCache.createSprite(activity, "battle_left.png", 0, 0, 100, 100);
		leftArrow.f(80, 80);
		leftArrow.a(60f,135f);
		this.c(leftArrow);
		
		rightArrow = SpriteCache.createSprite(activity, "battle_right.png", 0, 0, 100, 100);
		rightArrow.f(80, 80);
		rightArrow.a(510f, 135f);
		this.c(rightArrow);
		
		bonusButton = SpriteCache.createSprite(activity, "bonus.png", 0, 0, 100, 100);
		bonusButton.a(700f, 0f);
		this.c(bonusButton);
		
		// Passes this object, cast to the interface it implements, so touches reach the a(scene,
		// touch) method below.
		this.a((org.andengine.c.c.c) this);
	}

	@Override
	public boolean a(org.andengine.c.c.e scene, org.andengine.input.a.a_2 touch) {
		// Only touches for which g() is true are handled; every touch returns true either way.
		if (touch.g()) {
			float x = touch.b();
			float y = touch.c();
		
			Rect r;
			// Each hit box takes h() and i() as left and top and adds v() and w() to get right and
			// bottom; in the else chain the first box containing the point wins.
			r = new Rect(
							(int)equipButton.h(),
							(int)equipButton.i(),
							(int)(equipButton.h()+equipButton.v()),
							(int)(equipButton.i()+equipButton.w())
						);
			if (r.contains((int)x, (int)y)) {
				EquipScene es = new EquipScene(activity);
				activity.m().a(es);
			} else {
			
				r = new Rect(
						(int)statusButton.h(),
						(int)statusButton.i(),
						(int)(statusButton.h()+statusButton.v()),
						(int)(statusButton.i()+statusButton.w())
					);		
				if (r.contains((int)x, (int)y)) {
					StatusScene ss = new StatusScene(activity);
					activity.m().a(ss);
				} else {
				
					r = new Rect(
							(int)monsterButton.h(),
							(int)monsterButton.i(),
							(int)(monsterButton.h()+monsterButton.v()),
							(int)(monsterButton.i()+monsterButton.w())
						);		
					// Unless more than 5 stages are reached, a tap here falls through to the
					// records and stage checks below.
					if ( (battleCount > 5) && r.contains((int)x, (int)y)) {
						GameScene gs = new GameScene(activity, String.valueOf(selected), true);
						activity.m().a(gs);
					} else {
						
						r = new Rect(
								(int)recordsButton.h(),
								(int)recordsButton.i(),
								(int)(recordsButton.h()+recordsButton.v()),
								(int)(recordsButton.i()+monsterButton.w())
							);		
						if (r.contains((int)x, (int)y)) {
							RecordScene rs = new RecordScene(activity);
							activity.m().a(rs);
						} else {
						
							// Only the selected stage button is tested, since the others share its
							// rectangle.
							org.andengine.c.e.e currentButton = battleButtons[selected];
							r = new Rect(
									(int)currentButton.h(),
									(int)currentButton.i(),
									(int)(currentButton.h()+currentButton.v()),
									(int)(currentButton.i()+currentButton.w())
								);
							if (r.contains((int)x, (int)y)) {
								// Stage 1 opens the tutorial; any other stage opens GameScene with
								// the stage number as a string and false, whereas the monster
								// button passes true.
								if (selected == 1) {
									TutorialScene ts = new TutorialScene(activity);
									activity.m().a(ts);
								} else {
									GameScene gs = new GameScene(activity, String.valueOf(selected), false);
									activity.m().a(gs);
								}
							} else {
								r = new Rect(
										(int)leftArrow.h(),
										(int)leftArrow.i(),
										(int)(leftArrow.h()+leftArrow.v()),
										(int)(leftArrow.i()+leftArrow.w())
									);

								// The arrow and bonus checks are separate ifs, so all three are
								// evaluated for the same touch instead of stopping at the first
								// match.
								if (
									new Rect(
											(int)rightArrow.h(),
											(int)rightArrow.i(),
											(int)(rightArrow.h()+rightArrow.v()),
											(int)(rightArrow.i()+rightArrow.w())
										).contains((int)x, (int)y)
									) {
									// Clamped at battleCount; with battleCount 3 and selected 3, a
									// right tap changes nothing, and the left arrow below likewise
									// stops at 1.
									if (selected < battleCount) {
										battleButtons[selected].a(false);
										selected++;
										battleButtons[selected].a(true);
									}
								}

								if (r.contains((int)x, (int)y)) {
									if (selected > 1) {
										battleButtons[selected].a(false);
										selected--;
										battleButtons[selected].a(true);
									}
								}
								if (
									new Rect(
											(int)bonusButton.h(),
											(int)bonusButton.i(),
											(int)(bonusButton.h()+bonusButton.v()),
											(int)(bonusButton.i()+bonusButton.w())
										).contains((int)x, (int)y)
									) {
									ShareScene ss = new ShareScene(activity);
									activity.m().a(ss);
								}
							}
						}
					}
				}
			}
		}
		return true;
	}
}
