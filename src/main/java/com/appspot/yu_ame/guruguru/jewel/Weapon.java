/*
 * Looks up a weapon's stats by id in a static table and positions the weapon's sprite by its grip
 * point. The first constructor call builds the table. Each constructor then copies one entry's
 * name, size, grip offset, weight, skill cost, attack and skills into fields, parsing the numbers
 * back from strings. createSprite or attachTo must run before setPosition or getSprite has a
 * sprite to work with.
 */
package com.appspot.yu_ame.guruguru.jewel;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.skill.EnergySkill;
import com.appspot.yu_ame.guruguru.skill.HealSkill;
import com.appspot.yu_ame.guruguru.skill.HighSpeedSkill;
import com.appspot.yu_ame.guruguru.skill.JumpSkill;
import com.appspot.yu_ame.guruguru.skill.PowerSkill;
import com.appspot.yu_ame.guruguru.skill.PowerTwoSkill;
import com.appspot.yu_ame.guruguru.skill.RigisnSkill;
import com.appspot.yu_ame.guruguru.skill.Skill;
import com.appspot.yu_ame.guruguru.skill.SlowSkill;
import com.appspot.yu_ame.guruguru.skill.SpeedSkill;
import com.appspot.yu_ame.guruguru.skill.SuperSlowSkill;
import com.appspot.yu_ame.guruguru.skill.TripleSkill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Weapon {
	private String weaponId;
	private String displayName;
	 private org.andengine.c.e.e sprite;
	float width = 0;
	float height = 0;
	float offsetX = 0;
	float offsetY = 0;
	float skillCost = 0;
	float attack = 0;
	float weight = 0;

	public List skills;
	/**
	 * Stays null until the first Weapon is constructed. Keys are the ids "1" to "11", and all
	 * instances share the table.
	 */
	private static HashMap weapons;
	//アイテムの 最強 技 ver!
	public Skill superSkill;

	/**
	 * 最大幅[px],
	 * 全高[px],
	 * 持ち手中央点x[px],
	 * 持ち手中央点y[px],
	 * 重さ,
	 * スキルコスト,
	 * 攻撃力
	 */
	private static HashMap createEntry(String name, int width, int height, int offsetx, int offsety, float weight, float skill, float attack, List l, Skill superSkill) {
		HashMap map = new HashMap();
		map.put("name", name);
		// Ints are stored with String.valueOf(int) so that the constructor's Integer.valueOf parse
		// succeeds. Floats are stored as float text, for example 6 becomes "6.0".
		map.put("width", String.valueOf(width));
		map.put("height", String.valueOf(height));
		map.put("haveX", String.valueOf(offsetx));
		map.put("haveY", String.valueOf(offsety));
		map.put("weight", String.valueOf(weight));
		map.put("skill", String.valueOf(skill));
		map.put("attack", String.valueOf(attack));
		map.put("skills", l);
		map.put("superSkill", superSkill);
		return map;
	}
	public Weapon(String weaponId) {
		// initWeapons reads names through StringResources, so StringResources.activity must be set
		// before the first Weapon is created.
		if(weapons == null) {
			initWeapons();
		}
		this.weaponId = weaponId;
		// An id outside the table returns null here, and the next line then throws
		// NullPointerException.
		HashMap e = (HashMap) weapons.get(this.weaponId);
		this.displayName = (String) e.get("name");
		// Parsed as int, then widened into the float fields.
		this.width = Integer.valueOf((String) e.get("width")).intValue();
		this.height = Integer.valueOf((String) e.get("height")).intValue();
		this.offsetX = Integer.valueOf((String) e.get("haveX")).intValue();
		this.offsetY = Integer.valueOf((String) e.get("haveY")).intValue();
		this.skillCost = Float.valueOf((String) e.get("skill"));
		this.attack = Float.valueOf((String)e.get("attack"));
		this.weight = Float.valueOf((String)e.get("weight"));
		// These are the list and Skill objects held in the static table, so changes made through
		// the public skills field reach every Weapon with the same id.
		this.skills = (List) e.get("skills");
		this.superSkill = (Skill) e.get("superSkill");
	}
	/**
	 * 武器 ID ごとの名前・サイズ・持ち手位置・性能・スキルを登録する
	 */
	private static void initWeapons() {
		weapons = new HashMap();
		List skill = new ArrayList();
		skill.add(new HighSpeedSkill());
		// Grip offsets are written doubled, and some add one: 23 * 2 + 1 = 47 in a 56x56 image.
		// The superSkill is a new HighSpeedSkill, a separate object from the one in the list.
		weapons.put("1", createEntry(StringResources.getString(R.string.weaponS1), 56, 56, 23 * 2 + 1, 23 * 2 + 1, 6, 0, 0, skill, new HighSpeedSkill()));
		skill = new ArrayList();
		skill.add(new PowerSkill());
		skill.add(new HighSpeedSkill());
		weapons.put("2", createEntry(StringResources.getString(R.string.weaponH1), 76, 74, 33 * 2, 33 * 2, 9, 0, 30, skill, new PowerSkill()));
		skill = new ArrayList();
		skill.add(new JumpSkill());
		skill.add(new HighSpeedSkill());
		weapons.put("3", createEntry(StringResources.getString(R.string.weaponD1), 60, 60, 25 * 2, 25 * 2, 3, 60, 0, skill, new JumpSkill()));
		skill = new ArrayList();
		skill.add(new HighSpeedSkill());
		skill.add(new PowerTwoSkill());
		weapons.put("4", createEntry(StringResources.getString(R.string.weaponS2), 80, 80, 32 * 2 + 1, 32 * 2 + 1, 6, 45, 45, skill, new PowerTwoSkill()));
		skill = new ArrayList();
		skill.add(new PowerSkill());
		skill.add(new SlowSkill());
		weapons.put("5", createEntry(StringResources.getString(R.string.weaponH2), 80, 80, 32 * 2 + 1, 32 * 2 + 1, 9.5f, 30, 90, skill, new SlowSkill()));
		skill = new ArrayList();
		skill.add(new JumpSkill());
		skill.add(new SpeedSkill());
		// This is the only entry whose grip x (60) and grip y (70) differ.
		weapons.put("6", createEntry(StringResources.getString(R.string.weaponD2), 80, 80, 30 * 2, 35 * 2, 2.5f, 100, 50, skill, new SpeedSkill()));
		skill = new ArrayList();
		skill.add(new HighSpeedSkill());
		skill.add(new PowerTwoSkill());
		skill.add(new TripleSkill());
		weapons.put("7", createEntry(StringResources.getString(R.string.weaponS3), 80, 80, 35 * 2, 35 * 2, 6, 90, 90, skill, new TripleSkill()));
		skill = new ArrayList();
		skill.add(new PowerSkill());
		skill.add(new SlowSkill());
		skill.add(new EnergySkill());
		weapons.put("8", createEntry(StringResources.getString(R.string.weaponH3), 80, 80, 35 * 2, 35 * 2, 10, 60, 150, skill, new SlowSkill()));
		skill = new ArrayList();
		skill.add(new JumpSkill());
		skill.add(new SpeedSkill());
		skill.add(new RigisnSkill());
		weapons.put("9", createEntry(StringResources.getString(R.string.weaponD3), 80, 80, 35 * 2, 35 * 2, 2, 150, 60, skill, new RigisnSkill()));
		skill = new ArrayList();
		skill.add(new SlowSkill());
		skill.add(new SpeedSkill());
		skill.add(new HealSkill());
		// Weapon "10" has both skill cost and attack set to 0.
		weapons.put("10", createEntry(StringResources.getString(R.string.weaponM1), 80, 80, 35 * 2, 35 * 2, 6, 0,  0, skill, new SpeedSkill()));

		skill = new ArrayList();
		skill.add(new HighSpeedSkill());
		skill.add(new SlowSkill());
		skill.add(new SuperSlowSkill());
		weapons.put("11", createEntry(StringResources.getString(R.string.weaponM2), 80, 80, 30 * 2, 30 * 2, 6, 100,  100, skill, new SlowSkill()));


	}
	/**
	 * @return the weight
	 */
	public float getWeight() {
		return weight;
	}
	public org.andengine.c.e.e createSprite(org.andengine.d.a.b context, float x, float y)
	{
		// Each call builds a new sprite and replaces the field, so setPosition and getSprite then
		// act on this one.
		sprite = SpriteCache.createSprite(context, "weapon/" + weaponId + ".png", x, y, width, height);
		return sprite;
	}
	public void setPosition(float x, float y)
	{
		// Subtracts the grip offset so the grip lands at (x, y). For weapon "1", (100, 100) places
		// the sprite at (53, 53).
		sprite.a(x - offsetX, y - offsetY);
	}
	public void attachTo(org.andengine.d.a.b context, Player player)
	{
		// Replaces any sprite made earlier by createSprite, then moves the grip onto the player's
		// hand.
		sprite = SpriteCache.createSprite(context, "weapon/" + weaponId + ".png", 0, 0, width, height);
		// Puts the grip on the player's hand coordinates.
		setPosition(player.getHandX(), player.getHandY());
	}
	public String getName() {
		return displayName;
	}
	/**
	 * @return the sprite
	 */
	public org.andengine.c.e.e getSprite() {
		// Returns null until createSprite or attachTo has run.
		return sprite;
	}

}
