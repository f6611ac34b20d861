/*
 * Tier-2 skill that fires on the codes [1, 2, 3, 4] when stamina is at least 37 and drives a
 * single MagicFireBigEffect from src at dst; its speed rate depends on dst's combo count and is
 * logged under the tag superslow.
 */
package com.appspot.yu_ame.guruguru.skill;

import android.util.Log;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.StringResources;
import com.appspot.yu_ame.guruguru.jewel.effect.MagicFireBigEffect;

public class SuperSlowSkill extends Skill {

	MagicFireBigEffect effect;

	public SuperSlowSkill() {
		effect = new MagicFireBigEffect();
		name = StringResources.getString(R.string.skillSuperSlow);
		cost = 37;
		multiplier = 4;
		tier = 2;
		keys = new int[4];
		keys[0] = 1;
		keys[1] = 2;
		keys[2] = 3;
		keys[3] = 4;
	}

	@Override
	public void use(Battle src, Battle dst, boolean flipped) {
		effect.start(src);
		effect.reset();
		effect.onHit = flipped;
		effect.setTarget(dst);
		// When dst's combo is 0 the rate is ((skill+power)·9+59.4)·4 divided by (power·9+59.4), so
		// skill 2 and power 3 give 417.6/86.4 ≈ 4.83; for any other combo the rate is 4.
		if (dst.getParams().getCombo() == 0) {
			double real_a = ((src.getParams().getSkillStat() + src.getParams().getPowerStat()) * 9d + 59.4d) * multiplier;
			double a = (src.getParams().getPowerStat() * 9d + 59.4d);
			effect.setSpeedRate(real_a / a );
		} else {
			effect.setSpeedRate(multiplier);
		}
		
		Log.d("superslow","a="+effect.getSpeedRate());

		src.setAction(effect);
	}

}
