/*
 * Tier-0 skill that fires on the codes [3, 1] when stamina is at least 20: use() starts and resets
 * its single SpeedEffect on src, targets dst, copies flipped into onHit, applies speed rate 1.8
 * and makes it src's action.
 */
package com.appspot.yu_ame.guruguru.skill;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.SpeedEffect;

public class PowerSkill extends Skill {

	SpeedEffect effect;

	public PowerSkill() {
		effect = new SpeedEffect();
		name = StringResources.getString(R.string.skillPower);
		cost = 20;
		multiplier = 1.8;
		tier = 0;
		keys = new int[2];
		keys[0] = 3;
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
