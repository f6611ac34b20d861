/*
 * Callback for EnergyEffect's energy sprite, holding the battle unit given by setHost and the
 * owning effect. Its one-argument callback resets the host's scale. In its range callback, unless
 * the host is dead, it registers the sprite with EffectRegistry while that is busy. When the host
 * stands exactly at its start X and Y, it also calls sprite.a with values derived from the effect
 * unit's position and size.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Battle;
import com.appspot.yu_ame.guruguru.jewel.EffectRegistry;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class EnergyParticleListener implements b {
	Battle host;
	
	final EnergyEffect outer;
	
	public EnergyParticleListener(EnergyEffect outer) {
		this.outer = outer;
	}

	public void setHost(Battle battle) {
		host = battle;
	}
	
	@Override
	public void a(a_2 sprite) {
		sprite.a(false);
		host.getParams().resetScale();
	}

	@Override
	public void a(a_2 sprite, int index) {

	}

	@Override
	public void a(a_2 sprite, int from, int to) {
		sprite.a(false);

		if (host.getParams().isDead()) {
			sprite.a(false);
		} else {
			if (EffectRegistry.getInstance().isBusy()) {
				sprite.b(true);
				EffectRegistry.getInstance().addListener(sprite);
			}

			if (host.getCharacter().getX() == host.getCharacter().getStartX()
					&& host.getCharacter().getY() == host.getCharacter().getStartY()) {
				sprite.a(true);
				sprite.a(
						outer.unit.getCharacter().getX() + (outer.unit.getCharacter().getWidth() / 2f) - 50,
						outer.unit.getCharacter().getY() + outer.unit.getCharacter().getHeight() - sprite.x() + 90);
			}
		}
	}

	@Override
	public void b(a_2 sprite, int from, int to) {
	}
}
