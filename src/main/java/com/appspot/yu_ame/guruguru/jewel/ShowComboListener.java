/*
 * Attached to the show step of each ComboDisplay pulse. Its a method passes true to the received
 * object and to the shared combo sprite.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.c.c_2;

class ShowComboListener implements org.andengine.e.h.h<c_2> {
	final ComboDisplay owner;
	ShowComboListener(ComboDisplay comboDisplay) {
		owner = comboDisplay;
	}

	@Override
	public void a(org.andengine.e.h.f pulse, c_2 digit) {
		digit.a(true);
		owner.comboSprite.a(true);
	}

	@Override
	public void b(org.andengine.e.h.f pulse, c_2 digit) {}
}
