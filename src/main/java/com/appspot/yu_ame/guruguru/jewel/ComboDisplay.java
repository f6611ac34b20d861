package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.d.a.b;

/**
 * Combo 数の表示を管理するクラス
 */
public class ComboDisplay {
	private b context;
	private org.andengine.c.c.e scene;
	private org.andengine.c.a.n[] pulses;
	private int digitIndex = 0;
	/**
	 * Rows are digit places (0 = ones, 1 = tens, 2 = hundreds), columns are values 0-9, each with
	 * its own sprite.
	 */
	private org.andengine.c.e.e[][] digits;
	org.andengine.c.e.e comboSprite;
	public ComboDisplay(b context, org.andengine.c.c.e scene) {
		this.context = context;
		this.scene = scene;
		pulses = new org.andengine.c.a.n[3];
		for(int i = 0; i < 3; i++) {
			// Row i's first step gets i * 0.1, so higher places start after the ones digit.
			org.andengine.c.a.c show = new org.andengine.c.a.c(i * .1f);
			show.a(new ShowComboListener(this));
			org.andengine.c.a.h hide = new org.andengine.c.a.h(.1f);
			hide.a(new HideComboListener(this));
			pulses[i] = new org.andengine.c.a.n(show, 
					new org.andengine.c.a.g(.01f), 
					new org.andengine.c.a.m(.2f, 1, 2), 
					new org.andengine.c.a.m(.4f, 2, 1), 
					hide);
		}
		//  桁数 x 数字0-9 表示
		digits = new org.andengine.c.e.e[3][10];
		for(int digit = 0; digit < 3; digit++) {
			for(int cycle = 0; cycle < 10; cycle++) {
				org.andengine.c.e.e sprite = SpriteCache.createSprite(context, "number/" + cycle + ".png", 0, 0, 24, 48);
				sprite.a(300);
				sprite.a(false);
				this.scene.c(sprite);
				digits[digit][cycle] = sprite;
			}
		}

		comboSprite = SpriteCache.createSprite(context, "combo.png", 0, 0, 90, 24);
		comboSprite.a(false);
		comboSprite.a(300);
		this.scene.c(comboSprite);

	}

	/**
	 * コンボ数を表示する
	 */
	public void showNumber(int number, float x, float y) {
		// The label sits 24 right of and 24 below the ones digit.
		comboSprite.a(x + 24, y + 24);
		digitIndex = 0;
		//  桁単位
		while(number > 0) {
			int i = number % 10;
			number /= 10;
			org.andengine.c.e.e d = digits[digitIndex][i];
			d.a(x - digitIndex * 24, y);
			// Each row reuses the same pulse object on every call.
			org.andengine.c.a.n pulse = pulses[digitIndex];
			pulse.c();
			d.a(pulse);
			digitIndex++;
		}
	}

}
