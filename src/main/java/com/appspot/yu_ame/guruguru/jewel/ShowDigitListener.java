/*
 * Attached to the show step of each CyclingNumberDisplay pulse. Its a method passes true to the
 * received object, and b is empty.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.c.c_2;

class ShowDigitListener implements org.andengine.e.h.h<c_2> {
	final CyclingNumberDisplay owner;
	ShowDigitListener(CyclingNumberDisplay c) {
		owner = c;
	}

	@Override
	public void a(org.andengine.e.h.f pulse, c_2 digit) {
		digit.a(true);
	}

	@Override
	public void b(org.andengine.e.h.f pulse, c_2 digit) {}
}
