/*
 * Bobs parts 2, 3 and 6 each unlocked update by an 18-entry offset cycle that wraps to index 0
 * after 17. update never calls finish.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Attack;
import org.andengine.c.e.e;

public class WaveEffect extends Attack {

	private int frame = 0;
	
	/**
	 * The first nine offsets total -3 and the last nine +3, so each full cycle's offsets sum to
	 * zero.
	 */
	private float bobOffsets[] = {
			-1,0,0,-1,0,0,-1,0,0,
			1,0,0,1,0,0,1,0,0,
	};
	
	@Override
	public void update() {
		if(locked)
			return;
		
		e[] sprites = unit.getCharacter().getSprites();
		sprites[2].c(sprites[2].i() + bobOffsets[frame]);
		sprites[3].c(sprites[3].i() + bobOffsets[frame]);
		sprites[6].c(sprites[6].i() + bobOffsets[frame]);
		
		if(frame == 17){
			frame = 0; 
		} else {
			frame++;
		}
	}
	
	@Override
	public void reset(){
		super.reset();
		finished = true;
		isCancelable = false;
		frame = 0;
	}
}
