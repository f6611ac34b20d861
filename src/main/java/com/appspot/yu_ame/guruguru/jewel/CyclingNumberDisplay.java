/*
 * Shows a number as a row of digit sprites, each running its own pulse, and rotates over three
 * slot sets so that three numbers can be on screen at once. The constructor builds every sprite
 * and pulse ahead of time. showNumber places the sprites for the current slot from right to left,
 * starts their pulses and then moves to the next slot.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.d.a.b;

public class CyclingNumberDisplay {
	private b context;
	private org.andengine.c.e.e[][][] digits;
	private org.andengine.c.a.n[][][] pulses;
	private int cycle = 0;
	private org.andengine.c.c.e scene;
	public CyclingNumberDisplay(b context, org.andengine.c.c.e scene) {
		this.context = context;
		this.scene = scene;
		//  周期単位 x 桁 x スケール段階 (Pulse) / 周期単位 x 桁 x 数字0-9 (スプライト)
		this.pulses = new org.andengine.c.a.n[3][6][2];
		this.digits = new org.andengine.c.e.e[3][6][10];
		//  周期毎に使う Pulse の定義
		for(int cycle = 0; cycle < 3; cycle++) {
			//  桁毎に異なる遅延で表示
			for(int digit = 0; digit < 6; digit++) {
				org.andengine.c.a.c show = new org.andengine.c.a.c(digit * .1f);
				show.a(new ShowDigitListener(this));
				org.andengine.c.a.h hide = new org.andengine.c.a.h(.1f);
				hide.a(new HideDigitListener(this));
				// Both stages share this digit's show and hide objects. Stage 1 multiplies the
				// middle steps' numbers by 0.75, so 1 and 2 become 0.75 and 1.5.
				for(int stage = 0; stage < 2; stage++) {
					float factor = 1;
					if(stage == 1) { factor = 0.75f; }
					pulses[cycle][digit][stage] = new org.andengine.c.a.n(show, 
						new org.andengine.c.a.g(.01f), 
						new org.andengine.c.a.m(.2f,   1 * factor, 2 * factor), 
						new org.andengine.c.a.m(.4f,   2 * factor, 1 * factor), 
						hide);
				}
			}
		}
		//  周期単位 x 桁毎におかれるスプライト x 数字0-9
		for(int cycle = 0; cycle < 3; cycle++) {
			for(int digit = 0; digit < 6; digit++) {
				for(int num = 0; num < 10; num++) {
					org.andengine.c.e.e ds = SpriteCache.createSprite(this.context, "number/" + num + ".png", 0, 0, 24, 48);
					ds.a(300);
					ds.a(new org.andengine.c.a.h(.01f));
					ds.n();
					ds.a(false);
					digits[cycle][digit][num] = ds;
					this.scene.c(ds);
				}
			}
		}
	}

	/**
	 * 数字(1-999999)を表示
	 * @param x 1の位の X 座標
	 * @param y Y座標
	 * @param factor スケールファクター
	 */
	public void showNumber(int num, float x, float y, float factor) {
		//  桁単位
		int digit = 0;
		while(num > 0) {
			int i = num % 10;
			num /= 10;
			org.andengine.c.e.e ivs = digits[cycle][digit][i];
			// Each digit sits 24 px left of the one before: 305 puts 5 at x, 0 at x-24 and 3 at
			// x-48. A num of 0 or less shows nothing, but the slot still advances.
			ivs.a(x - digit * 24, y);
			ivs.a(false);
			// Any factor below 1 picks stage 1, so 0.5 and 0.9 behave alike. A factor of 1 or more
			// picks stage 0.
			int stage = (factor < 1) ? 1 : 0;
			org.andengine.c.a.n pulse = pulses[cycle][digit][stage];
			pulse.c();
			ivs.a(pulse);
			digit++;
		}
		// A fourth call reuses the sprites and pulses of the first.
		cycle++;
		if(cycle >= 3) { cycle = 0; }
	}

}
