/*
 * Keeps the highest cleared stage in a field: getInstance loads it, markCleared raises it only in
 * memory, and save commits it. An instance made before that save still holds the old value.
 */
package com.appspot.yu_ame.guruguru.jewel.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stage progress, kept in the "progress" preferences as the highest cleared stage (0 for a new
 * player).
 */
public class BattleStats {

	private static final String PREFS = "progress";
	/** StageData knows stages 1 to 15 only. */
	private static final int LAST_STAGE = 15;

	private SharedPreferences prefs;
	private int clearedStage;

	/**
	 * Reads the saved progress of the given app. markCleared changes only this copy until save().
	 */
	public static BattleStats getInstance(Context context) {
		return new BattleStats(context);
	}

	private BattleStats(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		clearedStage = prefs.getInt("clearedStage", 0);
	}

	/** The number of open stages: every cleared stage plus the next one, at most 15. */
	public int getStageCount() {
		// Example: 0 cleared gives 1 open stage; 14 or 15 cleared both give 15.
		return Math.min(clearedStage + 1, LAST_STAGE);
	}

	public boolean hasCleared(int stage) {
		// Any stage at or below the cleared count passes, so stage 0 counts as cleared even for a
		// new player.
		return stage <= clearedStage;
	}

	/** Replaying an earlier stage does not lower the progress. */
	public void markCleared(int stage) {
		clearedStage = Math.max(clearedStage, stage);
	}

	public void save() {
		prefs.edit().putInt("clearedStage", clearedStage).commit();
	}
}
