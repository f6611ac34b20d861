/*
 * Caches the player's level, EXP, unspent points, four stats and share flag from preferences.
 * Setters change only these fields, and save commits all of them together. BattleRecord.saveResult
 * opens its own instance to total the stats, so stats set here count there only after save.
 */
package com.appspot.yu_ame.guruguru.jewel.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's level, total EXP, unspent status points, the HP/POWER/SKILL/STAMINA stats and
 * the tweet flag, kept in the "status" preferences. A new player is level 1 with 0 EXP, 0 points
 * and every stat at 1.
 */
public class StageConfig {

	private static final String PREFS = "status";

	private SharedPreferences prefs;
	private int level;
	/**
	 * Cumulative total: BattleTest expects 168 after one stage-1 win from a fresh save, past the
	 * 120 of ExperienceTable.totalExp(1).
	 */
	private int exp;
	private int statusPoints;
	private int hpStat;
	private int powerStat;
	private int skillStat;
	private int staminaStat;
	private boolean tweeted;

	/**
	 * Reads the saved values of the given app. Setters change only this copy until save().
	 */
	public static StageConfig getInstance(Context context) {
		return new StageConfig(context);
	}

	private StageConfig(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		level = prefs.getInt("level", 1);
		exp = prefs.getInt("exp", 0);
		statusPoints = prefs.getInt("statusPoints", 0);
		hpStat = prefs.getInt("hp", 1);
		powerStat = prefs.getInt("power", 1);
		skillStat = prefs.getInt("skill", 1);
		staminaStat = prefs.getInt("stamina", 1);
		tweeted = prefs.getBoolean("tweeted", false);
	}

	public int getLevel() {
		return level;
	}

	/** Total (cumulative) EXP. */
	public int getExp() {
		return exp;
	}

	/** Points not yet spent on a stat. */
	public int getStatusPoints() {
		return statusPoints;
	}

	public int getHpStat() {
		return hpStat;
	}

	public int getPowerStat() {
		return powerStat;
	}

	public int getSkillStat() {
		return skillStat;
	}

	public int getStaminaStat() {
		return staminaStat;
	}

	/** Whether the one-time share bonus has been granted. */
	public boolean isTweeted() {
		return tweeted;
	}

	public void setLevel(int level) {
		// No range check: zero or negative values are kept as given, here and in every other
		// setter.
		this.level = level;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setStatusPoints(int statusPoints) {
		this.statusPoints = statusPoints;
	}

	public void setHpStat(int hpStat) {
		this.hpStat = hpStat;
	}

	public void setPowerStat(int powerStat) {
		this.powerStat = powerStat;
	}

	public void setSkillStat(int skillStat) {
		this.skillStat = skillStat;
	}

	public void setStaminaStat(int staminaStat) {
		this.staminaStat = staminaStat;
	}

	public void setTweeted() {
		// One-way: nothing in this class clears the flag, and it lasts past this copy only after
		// save.
		this.tweeted = true;
	}

	/** Writes every value. */
	public void save() {
		// All eight values go in one commit, so a save after only setExp still rewrites the stats
		// from this copy.
		prefs.edit()
				.putInt("level", level)
				.putInt("exp", exp)
				.putInt("statusPoints", statusPoints)
				.putInt("hp", hpStat)
				.putInt("power", powerStat)
				.putInt("skill", skillStat)
				.putInt("stamina", staminaStat)
				.putBoolean("tweeted", tweeted)
				.commit();
	}
}
