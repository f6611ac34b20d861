/*
 * Tier-2 skill that fires on the four codes [3, 2, 4, 1] when stamina is at least 37: use() starts
 * and resets its single FireFallEffect on src, aims it at dst, copies flipped into onHit, sets
 * speed rate 1.1 and makes it src's action.
 */
package com.appspot.yu_ame.guruguru.skill;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.FireFallEffect;

public class RigisnSkill extends Skill {

	FireFallEffect effect;

	public RigisnSkill() {
		effect = new FireFallEffect();
		name = StringResources.getString(R.string.skillRigisn);
		cost = 37;
		multiplier = 1.1;
		tier = 2;
		keys = new int[4];
		keys[0] = 3;
		keys[1] = 2;
		keys[2] = 4;
		keys[3] = 1;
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
