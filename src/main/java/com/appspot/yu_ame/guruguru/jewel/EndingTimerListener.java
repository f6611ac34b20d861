/*
 * On each callback it reads the sprite's i() value and passes i()-0.7 to c(). Once the value is
 * below -1550, it sets finished instead. Starting from 0, that takes 2215 steps, since 1550/0.7 is
 * about 2214.3.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.b.b.b.a;
import org.andengine.b.b.b.b;

class EndingTimerListener implements a{
	final EndingScene endingScene;
	
	EndingTimerListener(EndingScene _endingScene){
		endingScene=_endingScene;
	}

	@Override
	public void a(b pTimerHandler) {
		if(endingScene.endingSprite.i() < -1550){
			endingScene.finished=true;
		}else{
			endingScene.endingSprite.c(endingScene.endingSprite.i()-0.7f);
		}
	}
	
}
