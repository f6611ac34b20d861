/*
 * Base skill record: GameScene matches keys against the swipe codes and checks cost against
 * stamina, while subclasses fill these fields and override use(), which does nothing here.
 */
package com.appspot.yu_ame.guruguru.skill;

import com.appspot.yu_ame.guruguru.jewel.Battle;

public class Skill {

	/**
	 * 技能名称
	 */
	public String name;

	/**
	 * 速度倍数
	 */
	public double multiplier;

	/**
	 * 所需体力
	 */
	public int cost;

	/**
	 * 等级
	 */
	public int tier;

	/**
	 * 手势技能指令
	 */
	public int[] keys;

	/**
	 * 使用魔法
	 */
	public void use(Battle src, Battle dst, boolean flipped) {
	}
}
