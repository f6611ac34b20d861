package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.c.e.b;

import com.appspot.yu_ame.guruguru.jewel.effect.WaveEffect;

/**
 * andengine touch event listener, enable when no skill action available,
 * otherwise bypass
 * 
 */
public class TouchController implements b {

	Battle battle;

	public void setBattle(Battle c) {
		battle = c;
	}

	@Override
	public void a(org.andengine.c.e.a_2 go) {
		go.a(false);
		// reset scale
		battle.getParams().resetScale();
	}

	@Override
	public void a(org.andengine.c.e.a_2 go, int initialLoopCount) {
		// Offset 30 above the character's start position. initialLoopCount is not used.
		go.a(battle.getCharacter().getStartX(), battle
				.getCharacter().getStartY() - 30);
	}

	@Override
	public void a(org.andengine.c.e.a_2 go, int oldFrameIndex, int newFrameIndex) {
		go.a(false);
		// can not react to any action when character dead
		if (battle.getParams().isDead()) {
			go.a(false);
		} else {
			// go is added as a listener only while EffectRegistry reports busy.
			if (EffectRegistry.getInstance().isBusy()) {
				go.b(true);
				EffectRegistry.getInstance().addListener(go);
			}
			// Checked last, so with a WaveEffect action go.a(true) replaces the false set at the
			// top of the method.
			if (battle.getAction() != null
					&& battle.getAction() instanceof WaveEffect) {
				go.a(true);
			}
		}
	}

	@Override
	public void b(org.andengine.c.e.a_2 go, int remainingLoopCount, int initialLoopCount) {
	}
}
