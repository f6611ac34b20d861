/*
 * Keeps personal bests in private app preferences: highest single, combo and summed damage,
 * per-stage fewest clear ticks and lowest stat total, and hard-mode kills and clear ticks. Each
 * save call reads the current bests through the getters, merges the new values with a max or with
 * lowest, and commits every key from one editor. Nothing is cached in the instance, so a fresh
 * getInstance always sees the last commit.
 */
package com.appspot.yu_ame.guruguru.jewel.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The battle records, kept in the "records" preferences. The save methods write at once; a 0
 * passed to them means "nothing to record" and never replaces a stored value. Every record
 * starts at 0.
 */
public class BattleRecord {

	private static final String PREFS = "records";

	/**
	 * Kept so saveResult can open StageConfig on the same app to total the stats.
	 */
	private Context context;
	private SharedPreferences prefs;

	public static BattleRecord getInstance(Context context) {
		return new BattleRecord(context);
	}

	private BattleRecord(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the highest damage and combo values. With a stage (1-15) and its clear ticks it also
	 * keeps the stage's fewest clear ticks and its lowest stat total (HP+POWER+SKILL+STAMINA of
	 * StageConfig) at clear time.
	 */
	public void saveResult(int stage, int maxSingleDamage, int maxCombo,
			int maxComboDamage, int clearFrames) {
		SharedPreferences.Editor editor = prefs.edit();
		// Math.max stops a lower new value from overwriting: stored 1200 and new 900 leaves 1200.
		editor.putInt("maxDamage", Math.max(getMaxDamage(), maxSingleDamage));
		editor.putInt("maxCombo", Math.max(getMaxCombos(), maxCombo));
		editor.putInt("maxSumDamage", Math.max(getMaxSumDamage(), maxComboDamage));
		// With a stage or clearFrames of 0 the per-stage keys are left untouched and only the
		// damage bests can change.
		if (stage > 0 && clearFrames > 0) {
			StageConfig status = StageConfig.getInstance(context);
			// Read from the saved StageConfig, so unsaved setter changes on another instance don't
			// count; stats 1, 150, 1, 1 give 153.
			int points = status.getHpStat() + status.getPowerStat()
					+ status.getSkillStat() + status.getStaminaStat();
			// Keys carry the stage number as a suffix, e.g. stageFrames_3, so each stage keeps its
			// own best.
			editor.putInt("stageFrames_" + stage, lowest(getClearFrames(stage), clearFrames));
			editor.putInt("stagePoints_" + stage, lowest(getStatusPoints(stage), points));
		}
		// commit writes synchronously, so the new values can be read as soon as this returns.
		editor.commit();
	}

	/** Keeps the most hard-mode kills and the fewest ticks of a full hard-mode clear. */
	public void saveHardResult(int killedMonsters, int clearFrames) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("hardKills", Math.max(getKilledMonsters(), killedMonsters));
		if (clearFrames > 0) {
			editor.putInt("hardClearFrames", lowest(getClearFrames(), clearFrames));
		}
		editor.commit();
	}

	/** The smaller value, where a stored 0 means none yet. */
	private static int lowest(int stored, int value) {
		// Example: stored 0 and value 500 give 500; stored 400 and value 500 give 400.
		return stored == 0 ? value : Math.min(stored, value);
	}

	public int getMaxDamage() {
		return prefs.getInt("maxDamage", 0);
	}

	public int getMaxCombos() {
		return prefs.getInt("maxCombo", 0);
	}

	public int getMaxSumDamage() {
		return prefs.getInt("maxSumDamage", 0);
	}

	/** Most monsters killed in one hard-mode run. */
	public int getKilledMonsters() {
		return prefs.getInt("hardKills", 0);
	}

	/** Fewest ticks of a full hard-mode clear. */
	public int getClearFrames() {
		return prefs.getInt("hardClearFrames", 0);
	}

	/** Lowest stat total the stage was cleared with. */
	public int getStatusPoints(int stage) {
		return prefs.getInt("stagePoints_" + stage, 0);
	}

	/** Fewest ticks the stage was cleared in. */
	public int getClearFrames(int stage) {
		return prefs.getInt("stageFrames_" + stage, 0);
	}
}
