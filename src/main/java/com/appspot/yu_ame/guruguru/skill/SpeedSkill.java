/*
 * Tier-1 skill that fires on the codes [1, 2, 1] when stamina is at least 22: use() starts and
 * resets its single MagicThunderEffect on src, aims it at dst, copies flipped into onHit, applies
 * speed rate 1.7 and makes it src's action.
 */
package com.appspot.yu_ame.guruguru.skill;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.MagicThunderEffect;

public class SpeedSkill extends Skill {

	MagicThunderEffect effect;

	public SpeedSkill() {
		effect = new MagicThunderEffect();
		name = StringResources.getString(R.string.skillSpeed);
		cost = 22;
		multiplier = 1.7;
		tier = 1;
		keys = new int[3];
		keys[0] = 1;
		keys[1] = 2;
		keys[2] = 1;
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
