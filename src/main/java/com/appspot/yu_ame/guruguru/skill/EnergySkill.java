/*
 * Skill bound to swipe codes 4, 2, 1, 3 at a cost of 37 stamina, tier 2: use() starts and resets
 * its single Magic effect on src, aims it at dst, copies flipped into onHit and makes it src's
 * action, without setting any speed rate.
 */
package com.appspot.yu_ame.guruguru.skill;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.Magic;

public class EnergySkill extends Skill {

	Magic effect;

	public EnergySkill() {
		effect = new Magic();
		name = StringResources.getString(R.string.skillEnergy);
		cost = 37;
		keys = new int[4];
		tier = 2;
		keys[0] = 4;
		keys[1] = 2;
		keys[2] = 1;
		keys[3] = 3;
	}

	@Override
	public void use(Battle src, Battle dst, boolean flipped) {
		effect.start(src);
		effect.reset();
		effect.onHit = flipped;
		effect.setTarget(dst);
		src.setAction(effect);
	}
}
