/*
 * A timed transition tied to a BattleScene, with both callbacks calling their super method first.
 * Callback a opens a ResultScene built from the owner's fields. It asks for the ending only when
 * the battle ended on the last stage. Callback b calls resetMusic on battleScene and sets the
 * owner's fadeOverlay.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.c.c_2;

class ResultTransition extends org.andengine.c.a.g{
	final BattleScene owner;
	
	private BattleScene battleScene;
	
	
	protected ResultTransition(BattleScene _owner,float pDuration,BattleScene _battleScene) {
		super(pDuration);
		owner=_owner;
		battleScene=_battleScene;
	}
	@Override
	protected void a(Object o) {
		openResultScreen((c_2) o);
	}
	
	protected void closeTransition(c_2 o){
		super.b(o);
		battleScene.resetMusic();
		owner.fadeOverlay.a(true);
		owner.fadeOverlay.h(1);
	}
	@Override
	protected void b(Object o) {
		closeTransition((c_2) o);
	}
	protected void openResultScreen(c_2 o){
		super.a(o);
		
		boolean showEnding=owner.battleEnded&&owner.battleData.isLastStage();
		owner.context.m().a(new ResultScene(owner.context,owner.usedItemKind,
				owner.usedItemId,owner.battleData.getDropItems(),owner.accumulatedExp,owner.lastExp,
				owner.leveledUp,owner.scene.hardMode,owner.unlockCounter,owner.finalScore,showEnding));
		owner.fadeOverlay.a(false);
	}
}
