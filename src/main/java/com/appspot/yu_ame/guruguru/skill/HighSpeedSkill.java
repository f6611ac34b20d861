/*
 * Tier-0 skill that GameScene fires on the codes [2, 1] when stamina is at least 25: use() starts
 * and resets its single SpeedSlideEffect on src, targets dst, copies flipped into onHit, sets
 * speed rate 1.4 and makes it src's action.
 */
package com.appspot.yu_ame.guruguru.skill;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.SpeedSlideEffect;

public class HighSpeedSkill extends Skill {

	SpeedSlideEffect effect;

	public HighSpeedSkill() {
		effect = new SpeedSlideEffect();
		name = StringResources.getString(R.string.skillHighSpeed);
		cost = 25;
		multiplier = 1.4;
		tier = 0;
		keys = new int[2];
		keys[0] = 2;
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
