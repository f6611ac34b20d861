/*
 * Skill bound to swipe codes 4, 2, 3 at a cost of 70 stamina, tier 2: use() starts and resets its
 * single HealEffect on src, targets dst, stores flipped in onHit, applies multiplier 0 as the
 * speed rate and installs the effect as src's action.
 */
package com.appspot.yu_ame.guruguru.skill;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.HealEffect;

public class HealSkill extends Skill {

	HealEffect effect;

	public HealSkill() {
		effect = new HealEffect();
		name = StringResources.getString(R.string.skillHeal);
		cost = 70;
		multiplier = 0;
		tier = 2;
		keys = new int[3];
		keys[0] = 4;
		keys[1] = 2;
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
