/*
 * Tier-1 skill that fires on the codes [3, 4, 3], where code 3 appears twice, when stamina is at
 * least 28: use() starts and resets its single MagicFireEffect on src, targets dst, copies flipped
 * into onHit, sets speed rate 2.25 and installs it.
 */
package com.appspot.yu_ame.guruguru.skill;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.MagicFireEffect;

public class SlowSkill extends Skill {

	MagicFireEffect effect;

	public SlowSkill() {
		effect = new MagicFireEffect();
		name = StringResources.getString(R.string.skillSlow);
		cost = 28;
		multiplier = 2.25;
		tier = 1;
		keys = new int[3];
		keys[0] = 3;
		keys[1] = 4;
		keys[2] = 3;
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
