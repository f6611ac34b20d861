/*
 * Tier-0 skill that fires on the codes [4, 3] when stamina is at least 15: use() starts and resets
 * its single SpeedEffect2 on src, targets dst, copies flipped into onHit, sets speed rate 1.2 and
 * installs it as src's action.
 */
package com.appspot.yu_ame.guruguru.skill;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.SpeedEffect2;

public class JumpSkill extends Skill {

	SpeedEffect2 effect;

	public JumpSkill() {
		effect = new SpeedEffect2();
		name = StringResources.getString(R.string.skillJump);
		cost = 15;
		multiplier = 1.2;
		tier = 0;
		keys = new int[2];
		keys[0] = 4;
		keys[1] = 3;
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
