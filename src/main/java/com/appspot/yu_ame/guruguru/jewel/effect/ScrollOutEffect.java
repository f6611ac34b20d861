/*
 * Carries the character away in one continuous move. The first unlocked update calls onExit,
 * updateLayout and the attack sound's d(). Every update then passes a value that drops by 40 to
 * each part's d() and moves the character by (5, -10). Once X passes 800, battleMusic.e() runs and
 * the effect finishes.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.Battle;
import org.andengine.a.b.a_2;
import org.andengine.c.e.e;

public class ScrollOutEffect extends Attack {
	
	private float fig1_x = 0;
	private boolean started = false;
	private a_2 attackSound;
	private a_2 battleMusic;

	public ScrollOutEffect(Battle pBattle, a_2 pAttackSound, a_2 pBattleMusic){
		attackSound = pAttackSound;
		battleMusic = pBattleMusic;
	}

	@Override
	public void update() {
		if(locked)
			return;
		
		if(!started){
			started = true;
			unit.getCharacter().onExit();
			unit.getCharacter().updateLayout();
			attackSound.d();
		}
		
		fig1_x -= 40;
		
		// パーツを回転させる
		e[] parts = unit.getCharacter().getSprites();
		for(e sprite : parts)
			sprite.d(fig1_x);
		unit.getCharacter().move(5, -10);
		
		// At 5 per update, a character starting at X 300 needs 101 updates to exceed 800.
		if(unit.getCharacter().getX() > 800){
			battleMusic.e();
			finish();
			return;
		}
	}
	
	@Override
	public void reset(){
		super.reset();
		started = false;
		fig1_x = 0;
		isCancelable = true;
	}
}
