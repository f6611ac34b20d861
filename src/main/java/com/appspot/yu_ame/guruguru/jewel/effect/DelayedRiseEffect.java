/*
 * Pushes the unit's character right by 10 per unlocked update after a 20-update pause, then calls
 * finish and restoreState.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Attack;

public class DelayedRiseEffect extends Attack {
	
	private int frames = 0;
	
	@Override
	public void update() {
		if(locked)
			return;
		
		frames++;
		// frames rises before this test, so motion starts on the 21st unlocked update.
		if(frames > 20)
			unit.getCharacter().move(10, 0);
		
		if(unit.getCharacter().getX() >= 228 - unit.getCharacter().getWidth() / 2){
			finish();
			restoreState();
		}
	}
	
	@Override
	public void reset(){
		super.reset();
		finished = false;
		isCancelable = true;
		frames = 0;
	}
}
