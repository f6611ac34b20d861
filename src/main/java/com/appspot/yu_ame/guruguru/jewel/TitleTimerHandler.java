/*
 * Callback that, when its a method runs, builds a CreditScene for the owning TitleScene's activity
 * and passes it to that activity's m().a.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

/**
 * タイトル画面が呼び出されて一定時間経ったときの処理
 * 
 *
 */
class TitleTimerHandler implements a {
	final TitleScene owner;
	
	TitleTimerHandler(TitleScene owner) {
		this.owner = owner;
	}
	
	
	@Override
	public void a(b pTimerHandler) {
		CreditScene nextScene = new CreditScene(owner.activity);
		owner.activity.m().a(nextScene);
	}
}
