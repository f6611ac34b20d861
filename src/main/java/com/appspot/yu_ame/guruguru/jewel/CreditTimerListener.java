/*
 * When its callback runs, it hands a new TitleScene, built from the stored scene's context, to
 * context.m().a.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

class CreditTimerListener implements a{
	final CreditScene creditScene;
	
	CreditTimerListener(CreditScene _scene){
		creditScene=_scene;
	}
	@Override
	public void a(b pTimerHandler) {
		TitleScene titleScene=new TitleScene(creditScene.context);
        creditScene.context.m().a(titleScene);
	}
	
}
