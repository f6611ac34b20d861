/*
 * Attached to the hide step of each CyclingNumberDisplay pulse. Its a method passes false to the
 * received object, and b does nothing.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.c.c_2;

class HideDigitListener implements org.andengine.e.h.h<c_2> {
	final CyclingNumberDisplay owner;
	HideDigitListener(CyclingNumberDisplay cyclingNumberDisplay) {
		owner = cyclingNumberDisplay;
	}

	@Override
	public void a(org.andengine.e.h.f pulse, c_2 digit) {
		digit.a(false);
	}

	@Override
	public void b(org.andengine.e.h.f pulse, c_2 digit) {}
}
