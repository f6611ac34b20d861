/*
 * Tier-2 skill that fires on the codes [4, 1, 2, 1] when stamina is at least 45: use() starts and
 * resets its single FireBounceEffect on src, targets dst, copies flipped into onHit, sets speed
 * rate 1.2 and installs it as src's action.
 */
package com.appspot.yu_ame.guruguru.skill;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.FireBounceEffect;

public class TripleSkill extends Skill {

	FireBounceEffect effect;

	public TripleSkill() {
		effect = new FireBounceEffect();
		name = StringResources.getString(R.string.skillTriple);
		cost = 45;
		multiplier = 1.2;
		tier = 2;
		keys = new int[4];
		keys[0] = 4;
		keys[1] = 1;
		keys[2] = 2;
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
