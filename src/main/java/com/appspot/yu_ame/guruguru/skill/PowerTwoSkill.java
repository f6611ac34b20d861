/*
 * Tier-1 skill that fires on the codes [4, 1] when stamina is at least 24: use() starts and resets
 * its single SpeedDash on src, targets dst, copies flipped into onHit, sets speed rate 2 and
 * installs it as src's action.
 */
package com.appspot.yu_ame.guruguru.skill;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.SpeedDash;

public class PowerTwoSkill extends Skill {

	SpeedDash effect;

	public PowerTwoSkill() {
		effect = new SpeedDash();
		name = StringResources.getString(R.string.skillPower2);
		cost = 24;
		multiplier = 2;
		tier = 1;
		keys = new int[2];
		keys[0] = 4;
		keys[1] = 1;
	}

	@Override
	public void use(Battle src, Battle dst, boolean flipped) {
		effect.start(src);
		effect.reset();
		effect.onHit = flipped;
		effect.setTarget(dst);
		effect.setSpeedRate(multiplier);
		src.setAction(effect);
	}
}
