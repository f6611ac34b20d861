/*
 * Equipment picker that keeps one index each into the head, body, hand, foot and weapon name lists
 * from PartNames, starting from the names stored in GameDefaults. Each update method passes the
 * part's previous sprite to d, then builds a new one from an asset path made from the current name
 * and passes it to c. Changing any part also rebuilds the full Player preview and the weight and
 * cut texts; changing the weapon also rebuilds the skill list. The input handler steps an index
 * with the arrow images, and the back image writes all five names to GameDefaults, saves, and
 * hands a new BattleMenuScene to activity.m().a.
 */
package com.appspot.yu_ame.guruguru.jewel;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.andengine.c.c_2;
import org.andengine.d.a.b;
import org.andengine.e.d.a;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.data.GameDefaults;
import com.appspot.yu_ame.guruguru.jewel.data.PartNames;

public class EquipScene extends org.andengine.c.c.e implements org.andengine.c.c.c {
	/**
	 * Indexed by slot: 1 body, 2 hands, 3 feet, 4 weapon. Slot 0 (head) is never filled, and the
	 * input handler uses the same numbering.
	 */
	private org.andengine.c.e.e[] rightSlots = new org.andengine.c.e.e[5];
	private org.andengine.c.e.e[] leftSlots = new org.andengine.c.e.e[5];
	private org.andengine.c.e.e headSprite;
	private org.andengine.c.e.e bodySprite;
	private org.andengine.c.e.e rightHandSprite;
	private org.andengine.c.e.e leftHandSprite;
	private org.andengine.c.e.e rightFootSprite;
	private org.andengine.c.e.e leftFootSprite;
	private org.andengine.c.e.e skillSprite;
	/**
	 * Raw list holding the labels and key icons made by updateSkillList, which passes each entry
	 * to d on the next rebuild.
	 */
	private List skillSprites = null;
	private b activity;
	private org.andengine.c.e.e leftCommandButton;
	private org.andengine.c.e.e rightCommandButton;
	private org.andengine.c.e.e upCommandButton;
	private org.andengine.c.e.e downCommandButton;
	private ArrayList headNames;
	private ArrayList bodyNames;
	private ArrayList handNames;
	private ArrayList footNames;
	private ArrayList skillNames;
	/**
	 * Positions in the matching name lists, set in initScene with lastIndexOf on the saved
	 * default. A default that is missing from its list gives -1, and the later get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	private int bodyIndex;
	private int headIndex;
	private int handIndex;
	private int footIndex;
	private int skillIndex;
	private org.andengine.a.b.a_2 selectSound;
	private org.andengine.c.e.e backButton;
	private org.andengine.opengl.a.a_2 skillFont;
	private org.andengine.opengl.a.a_2 statusFont;
	private org.andengine.c.f.b_2 weaponWeightText;
	private org.andengine.c.f.b_2 equipWeightText;
	private org.andengine.c.f.b_2 cutText;
	private Battle character;

	public EquipScene(b activity) {
		this.d(true);
		this.activity = activity;
		initScene();
	}

	/**
	 * Both hand images come from the same folder, human/<name>/, and get the same position, so the
	 * two previews overlap.
	 */
	private void updateHands() {
		if (leftHandSprite != null) {
			this.d(leftHandSprite);
		}
		if (rightHandSprite != null) {
			this.d(rightHandSprite);
		}
		// Cast is needed because the name lists are raw ArrayLists.
		String name = (String) handNames.get(handIndex);
		leftHandSprite = SpriteCache.createSprite(this.activity, "human/" + name + "/left_hand.png", 0, 0, 128, 128);
		leftHandSprite.f(100, 100);
		leftHandSprite.a(600f, 0f);
		
		this.c(leftHandSprite);
		rightHandSprite = SpriteCache.createSprite(this.activity, "human/" + name + "/right_hand.png", 0, 0, 128, 128);
		rightHandSprite.f(100, 100);
		rightHandSprite.a(600f, 0f);
		
		this.c(rightHandSprite);
	}
	
	private void updateFeet() {
		if (leftFootSprite != null) {
			this.d(leftFootSprite);
		}
		if (rightFootSprite != null) {
			this.d(rightFootSprite);
		}
		String name = (String) footNames.get(footIndex);
		leftFootSprite = SpriteCache.createSprite(this.activity, "human/" + name + "/left_foot.png", 0, 0, 128, 128);
		leftFootSprite.f(100, 100);
		leftFootSprite.a(600f, 100f);
		
		this.c(leftFootSprite);
		rightFootSprite = SpriteCache.createSprite(this.activity, "human/" + name + "/right_foot.png", 0, 0, 128, 128);
		rightFootSprite.f(100, 100);
		rightFootSprite.a(600f, 100f);
		
		this.c(rightFootSprite);
	}
	
	private void updateSkill() {
		if (skillSprite != null) {
			this.d(skillSprite);
		}
		String name = (String) skillNames.get(skillIndex);
		// Weapon makes its own sprite from the name, unlike the other parts, which are loaded
		// through SpriteCache by path.
		Weapon weapon = new Weapon(name);
		skillSprite = weapon.createSprite(activity, 0, 0);
		skillSprite.f(100, 100);
		skillSprite.a(600f, 200f);
		
		this.c(skillSprite);
	}
	
	/**
	 * Builds the full preview from all five current names. The old character's sprites are passed
	 * to d before the field is replaced; doing it afterwards would leave them behind.
	 */
	private void updateCharacter() {
		if (character != null) {
			for (org.andengine.c.e.e sp: character.getCharacter().getSprites()) {
				this.d(sp);
			}
		}
		Player ch = new Player(50, 120, 128, 128, (String) headNames.get(headIndex), (String) bodyNames.get(bodyIndex), (String) handNames.get(handIndex), (String) footNames.get(footIndex), (String) skillNames.get(skillIndex));

		ch.loadSprites(activity, "human/");
		// Fixed stats used only so the preview Battle has parameters. HeroStats gives hpStat 1000
		// a maxLife of 90 + 10*1000 = 10090.
		HeroStats stats = new HeroStats(1, 1000, 1, 1, 100, 0, 15, 0, 0);
		character = new Battle(ch);
		character.setParams(stats);
		
		
		for (org.andengine.c.e.e sp: ch.getSprites()) {
			this.c(sp);
		}
		this.k();
		
	}

	/**
	 * The three texts are always created together, so checking one of them tells whether all three
	 * exist.
	 */
	private void updateStatusTexts() {
		if (equipWeightText != null) {
			this.d(weaponWeightText);
			this.d(equipWeightText);
			this.d(cutText);
		}
		// A second Player, built only to read its weights and cut rate; loadSprites is not called
		// on it.
		Player ch = new Player(600, 300, 128, 128, (String) headNames.get(headIndex), (String) bodyNames.get(bodyIndex), (String) handNames.get(handIndex), (String) footNames.get(footIndex), (String) skillNames.get(skillIndex));
		String text = StringResources.getString(R.string.eqWeaponWegiht) + ch.getWeight() + "kg";
		weaponWeightText = new org.andengine.c.f.b_2(600, 300, statusFont, text, text.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		this.c(weaponWeightText);
		text = StringResources.getString(R.string.eqEquipWegiht) + ch.getEquipWeight() + "kg";
		equipWeightText = new org.andengine.c.f.b_2(600, 330, statusFont, text, text.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		this.c(equipWeightText);
		// The cut rate is scaled to a percent and truncated, so 0.257 shows as 25%.
		text = StringResources.getString(R.string.eqEquipCut) + (int)(ch.getCutRate() * 100) + "%";
		cutText = new org.andengine.c.f.b_2(600, 360, statusFont, text, text.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		this.c(cutText);
	}

	/**
	 * First call only creates the list. Later calls pass every stored label and icon to d before
	 * new ones are made for the current weapon.
	 */
	private void updateSkillList() {
		if (skillSprites == null) {
			skillSprites = new ArrayList();
		} else {
			for (c_2 sp: (List<c_2>)skillSprites) {
				this.d(sp);
			}
		}
		String name = (String) skillNames.get(skillIndex);
		Weapon weapon = new Weapon(name);
		int n = 0;
		for (com.appspot.yu_ame.guruguru.skill.Skill o: (List<com.appspot.yu_ame.guruguru.skill.Skill>)(weapon.skills)) {
			n += 1;
			String skillName = "Skill" + n + ":" + o.name + " ";
			// Each skill takes a 55-pixel row starting at y 300, so skill 1 sits at 300 and skill
			// 2 at 355.
			org.andengine.c.f.b_2 txt = new org.andengine.c.f.b_2(20, 300 + 55 * (n - 1), skillFont, skillName, skillName.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
			this.c(txt);
			this.skillSprites.add(txt);
			// one command icon per key of the skill, placed after its label
			for (int i = 0; i < o.keys.length; i++) {
				if (o.keys[i] == 2) {
					org.andengine.c.e.e sp = SpriteCache.createSprite(activity, "command/right.png", 20 + txt.v() + 10 + i * 60, 300 + 55 * (n - 1), 50, 50);
					this.c(sp);
					this.skillSprites.add(sp);
				}
				if (o.keys[i] == 1) {
					org.andengine.c.e.e sp = SpriteCache.createSprite(activity, "command/left.png", 20 + txt.v() + 10 + i * 60, 300 + 55 * (n - 1), 50, 50);
					this.c(sp);
					this.skillSprites.add(sp);
				}
				if (o.keys[i] == 3) {
					org.andengine.c.e.e sp = SpriteCache.createSprite(activity, "command/up.png", 20 + txt.v() + 10 + i * 60, 300 + 55 * (n - 1), 50, 50);
					this.c(sp);
					this.skillSprites.add(sp);
				}
				if (o.keys[i] == 4) {
					org.andengine.c.e.e sp = SpriteCache.createSprite(activity, "command/down.png", 20 + txt.v() + 10 + i * 60, 300 + 55 * (n - 1), 50, 50);
					this.c(sp);
					this.skillSprites.add(sp);
				}
			}
		}
	}
	
	private void updateHead() {
		if (headSprite != null) {
			this.d(headSprite);
		}
		String name = (String) headNames.get(headIndex);
		// Heads use human/head/<name>.png, while the other parts use a folder per name,
		// human/<name>/.
		headSprite = SpriteCache.createSprite(this.activity, "human/head/" + name + ".png", 0, 0, 128, 128);
		headSprite.f(100, 100);
		headSprite.a(300f, 100f);
		this.c(headSprite);
	}

	private void updateBody() {
		if (bodySprite != null) {
			this.d(bodySprite);
		}
		String name = (String) bodyNames.get(bodyIndex);
		bodySprite = SpriteCache.createSprite(this.activity, "human/" + name + "/body.png", 0, 0, 128, 128);
		bodySprite.f(100, 100);
		bodySprite.a(300f, 200f);
		this.c(bodySprite);
	}

	/**
	 * Order matters here. The name lists and indexes must be loaded before any update method runs,
	 * and both fonts must exist before updateSkillList and updateStatusTexts use them.
	 */
	public void initScene() {
		((MainActivity)activity).setFullscreen(true);
		org.andengine.opengl.c.a.a.b.a("gfx/");
		org.andengine.opengl.c.a.a.a_2 bgTex = new org.andengine.opengl.c.a.a.a_2(activity.o(), 1024, 512, org.andengine.opengl.c.f.f);
		activity.o().a(bgTex);
		org.andengine.opengl.c.c.d bgTexReg = org.andengine.opengl.c.a.a.b.a(bgTex, activity, "status_bg.jpg", 0, 0);
		org.andengine.c.e.e bgSprite = new org.andengine.c.e.e(0, 0,
				bgTexReg, activity.n());
		bgSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.c(bgSprite);

		PartNames names = PartNames.getInstance(activity);
		bodyNames = names.getBodies();
		headNames = names.getHeads();
		handNames = names.getHands();
		footNames = names.getFeet();
		skillNames = names.getWeapons();
		GameDefaults def = GameDefaults.getInstance(activity);
		headIndex = headNames.lastIndexOf(def.getHead());
		bodyIndex = bodyNames.lastIndexOf(def.getBody());
		handIndex = handNames.lastIndexOf(def.getHand());
		footIndex = footNames.lastIndexOf(def.getFoot());
		skillIndex = skillNames.lastIndexOf(def.getWeapon());
		// Draws the preview character first, then the per-part previews.
		updateCharacter();
		updateHead();
		updateBody();
		updateHands();
		updateFeet();
		updateSkill();

		// slot 0 (head) gets no arrows; after the first row the slots move to the right column
		int h = 110;
		int x = 0;
		// Worked positions: for i=1, the left arrow goes at (210, 220) and the right at (410,
		// 220), beside the body preview at y 200. After that x is 300 and h is -200, so i=2 goes
		// at (510, 10) and (710, 10), i=3 at y 110 and i=4 at y 210, level with the hands, feet
		// and weapon previews at x 600.
		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				continue;
			}
			leftSlots[i] = SpriteCache.createSprite(activity, "battle_left.png", 0, 0, 100, 100);
			leftSlots[i].f(80, 80);
			leftSlots[i].a(x + 210f, h + 10f + i * 100);
			this.c(leftSlots[i]);
			rightSlots[i] = SpriteCache.createSprite(activity, "battle_right.png", 0, 0, 100, 100);
			rightSlots[i].f(80, 80);
			rightSlots[i].a(x + 410f, h + 10f + i * 100);
			this.c(rightSlots[i]);
			if (i == 1) {
				x = 300;
				h = -200;
			}
		}

		// If loading throws IOException, selectSound stays null.
		try {
			selectSound = org.andengine.a.b.b.a(this.activity.r(), this.activity, "select05.mp3");
	
			selectSound.a(false);
			selectSound.a(0.5f);
		} catch (IOException e) {
		}

		backButton = SpriteCache.createSprite(activity, "back.png", 675, 390, 100, 75);
		this.c(backButton);

		
		leftCommandButton = SpriteCache.createSprite(activity, "command/left.png", 0, 0, 50, 50);
		rightCommandButton = SpriteCache.createSprite(activity, "command/right.png", 0, 0, 50, 50);
		downCommandButton = SpriteCache.createSprite(activity, "command/down.png", 0, 0, 50, 50);
		upCommandButton = SpriteCache.createSprite(activity, "command/up.png", 0, 0, 50, 50);

		// Each font gets its own texture: size 30 for skill labels and 24 for status lines.
		org.andengine.opengl.c.a.a.a_2 fontTex = new org.andengine.opengl.c.a.a.a_2(activity.o(), 480, 800, org.andengine.opengl.c.f.f);
		skillFont = new org.andengine.opengl.a.a_2(activity.p(), fontTex, Typeface.DEFAULT_BOLD, 30, true, a.b_3);
        activity.o().a(fontTex);
        activity.p().a(skillFont);
        
        fontTex = new org.andengine.opengl.c.a.a.a_2(activity.o(), 480, 800, org.andengine.opengl.c.f.f);
		statusFont = new org.andengine.opengl.a.a_2(activity.p(), fontTex, Typeface.DEFAULT_BOLD, 24, true, a.b_3);
        activity.o().a(fontTex);
        activity.p().a(statusFont);
        
        
        // These two use skillFont and statusFont, so they must come after the fonts are created.
        updateSkillList();
        updateStatusTexts();
        this.k();
		// Registers this scene with a, as its own c implementation.
		a((org.andengine.c.c.c) this);
	}

	/**
	 * Acts only when ev.g() is true, and reads ev.b() and ev.c() as the x and y given to
	 * Rect.contains. Always returns true.
	 */
	@Override
	public boolean a(org.andengine.c.c.e e, org.andengine.input.a.a_2 ev) {
		if (ev.g()) {
			float x = ev.b();
			float y = ev.c();
			// Slot 0 is skipped, as in initScene, because it has no arrow sprites.
			for (int i = 0; i < 5; i += 1) {
				if (i == 0) {
					continue;
				}
				// Rect takes left, top, right, bottom; these are built from the arrow's h and i
				// values and their sums with v and w.
				Rect r2 = new Rect((int)leftSlots[i].h(), (int)leftSlots[i].i(), (int)(leftSlots[i].h() + leftSlots[i].v()), (int)(leftSlots[i].i() + leftSlots[i].w()));
				Rect r = new Rect((int)rightSlots[i].h(), (int)rightSlots[i].i(), (int)(rightSlots[i].h() + rightSlots[i].v()), (int)(rightSlots[i].i() + rightSlots[i].w()));
				// The right arrow steps forward only while the index is below size-1, and the left
				// arrow steps back only while it is above 0, so there is no wraparound. Example:
				// with 3 bodies at index 2, a right tap plays the sound and changes nothing.
				if (r.contains((int) x, (int) y)) {
					this.selectSound.d();
					if (i == 0 && (headIndex < headNames.size() - 1)) {
						headIndex += 1;
						updateHead();
						updateCharacter();
						updateStatusTexts();
					}
					if (i == 1 && (bodyIndex < bodyNames.size() - 1)) {
						bodyIndex += 1;
						updateBody();
						updateCharacter();
						updateStatusTexts();
					}
					if (i == 2 && (handIndex < handNames.size() - 1)) {
						handIndex += 1;
						updateHands();
						updateCharacter();
						updateStatusTexts();
					}
					if (i == 3 && (footIndex < footNames.size() - 1)) {
						footIndex += 1;
						updateFeet();
						updateCharacter();
						updateStatusTexts();
					}
					// A weapon change also needs updateSkillList, because the skills shown come
					// from the weapon.
					if (i == 4 && (skillIndex < skillNames.size() - 1)) {
						skillIndex += 1;
						updateSkill();
						updateCharacter();
						updateSkillList();
						updateStatusTexts();
					}
				}
				if (r2.contains((int) x, (int) y)) {
					this.selectSound.d();
					if (i == 0 && (headIndex > 0)) {
						headIndex -= 1;
						updateHead();
						updateCharacter();
						updateStatusTexts();
					}
					if (i == 1 && (bodyIndex > 0)) {
						bodyIndex -= 1;
						updateBody();
						updateCharacter();
						updateStatusTexts();
					}
					if (i == 2 && (handIndex > 0)) {
						handIndex -= 1;
						updateHands();
						updateCharacter();
						updateStatusTexts();
					}
					if (i == 3 && (footIndex > 0)) {
						footIndex -= 1;
						updateFeet();
						updateCharacter();
						updateStatusTexts();
					}
					if (i == 4 && (skillIndex > 0)) {
						skillIndex -= 1;
						updateSkill();
						updateCharacter();
						updateSkillList();
						updateStatusTexts();
					}
				}
			}
			// The current names are stored through GameDefaults and saved before the scene switch,
			// so the next initScene starts from this choice.
			Rect r = new Rect((int)backButton.h(), (int)backButton.i(), (int)(backButton.h() + backButton.v()), (int)(backButton.i() + backButton.w()));
			if (r.contains((int) x, (int) y)) {
				GameDefaults gd = GameDefaults.getInstance(activity);
				gd.setHead((String) headNames.get(headIndex));
				gd.setBody((String) bodyNames.get(bodyIndex));
				gd.setHand((String) handNames.get(handIndex));
				gd.setFoot((String) footNames.get(footIndex));
				gd.setWeapon((String) skillNames.get(skillIndex));
				gd.save();
				BattleMenuScene newScene = new BattleMenuScene(activity);
				activity.m().a(newScene);
			}
		}
		return true;
	}

}
