/*
 * The trigger seconds go to the super constructor. When the callback runs, it casts the argument
 * to c_2 and calls a(false) on it.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.c.c_2;

class SceneHideTimer extends org.andengine.c.a.c{
	final BattleScene owner;
	public SceneHideTimer(BattleScene _owner, float pTriggerSeconds){
		super(pTriggerSeconds);
		owner=_owner;
	}
	@Override
	protected void a(Object o) {
		hideScene((c_2) o);
	}
	
	protected void hideScene(c_2 o){
		o.a(false);
	}
}
