/*
 * Holds the cumulative experience curve: level n needs 120·n(n+1)/2 in total, so level 3 needs
 * 120+240+360 = 720, and level 150 returns 0.
 */
package com.appspot.yu_ame.guruguru.jewel;

public class ExperienceTable {
	private static int baseExp = 120;
	private static int maxLevel = 150;

	public static int totalExp(int level) {
		int max = 0;
		if (level != maxLevel) {
			for (int l = 1; l <= level; ++l) {
				max += l * baseExp;
			}
		}
		return max;
	}

	/**
	 * Counts the consecutive levels, starting at base, whose totals fit within max: base 1 and max
	 * 400 give 2, because 120 and 360 fit and 720 does not.
	 */
	public static int levelFor(int base, int max) {
		int ret = 0;
		if (base != maxLevel) {
			while (totalExp(base) <= max) {
				ret++;
				base++;
			}
		}

		return ret;
	}
}
