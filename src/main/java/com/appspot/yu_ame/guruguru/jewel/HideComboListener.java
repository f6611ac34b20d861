/*
 * Attached to the hide step of each ComboDisplay pulse. Its a method passes false to the received
 * object and to the shared combo sprite.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.c.c_2;

class HideComboListener implements org.andengine.e.h.h<c_2> {
	final ComboDisplay owner;
	HideComboListener(ComboDisplay comboDisplay) {
		owner = comboDisplay;
	}

	@Override
	public void a(org.andengine.e.h.f pulse, c_2 digit) {
		digit.a(false);
		owner.comboSprite.a(false);
	}

	@Override
	public void b(org.andengine.e.h.f pulse, c_2 digit) {}
}
