/*
 * On its first unlocked update it applies fixed d, b and c changes to the character's sprites 2 to
 * 6. On each later update it subtracts remaining from the character's y and from each sprite's c
 * value. remaining falls by stepAmount every frame, so the direction of the shift flips once
 * remaining turns negative. The effect ends with restoreState and finish when remaining is at or
 * below -limit. reset computes limit from the player's weights, so it has to run before update.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import org.andengine.c.e.e;

import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.Player;

public class ScatterEffect extends Attack {
	private int frame = 0;
	private static int totalSteps = 48;
	private static int stepAmount = 4;
	private int remaining = totalSteps;
	private int elapsed = 0;
	private int limit = 0;

	@Override
	public void reset() {
		super.reset();
		cancelable = true;
		frame = 0;
		stepAmount = 4;
		// The unit's character must be a Player, or this cast throws ClassCastException.
		Player playerUnit = (Player) unit.getCharacter();
		// Example: weights 8 and 6 give (14-7) × 0.28571 ≈ 1.99997, truncated to 1, so limit is
		// 47.
		limit = totalSteps - (int) ((playerUnit.getWeight() + playerUnit.getEquipWeight() - 7.0)*0.28571);
		remaining = limit;
		elapsed = 0;
	}

	@Override
	public void update() {
		if(!locked) {
			if(frame != 0) {
				e[] sprites = unit.getCharacter().getSprites();
				unit.getCharacter().y -= remaining;
				for(e sprite: sprites) {
					sprite.c(sprite.i()-remaining);
				}
				remaining -= stepAmount;
				// With limit 47 and step 4, remaining runs 47, 43, and on down. After 24 moving
				// frames it is -49, the first value at or below -47, and the effect ends there.
				if(remaining <= limit *-1) {
					restoreState();
					finished = true;
					cancelable = false;
					finish();
				}
			}
			else {
				// first frame: spread the sprites apart
				finished = false;
				e[] sprites = unit.getCharacter().getSprites();
				// Index 6 is the highest one used, so getSprites must return at least seven
				// sprites.
				sprites[2].d(-70.0f);
				sprites[2].b(sprites[2].h() - 3);
				sprites[2].c(sprites[2].i() + 25);
				sprites[3].d(70.0f);
				sprites[3].b(sprites[3].h() + 0);
				sprites[3].c(sprites[3].i() + 28);
				sprites[4].d(45.0f);
				sprites[4].b(sprites[4].h() + 35);
				sprites[4].c(sprites[4].i() + 5);
				sprites[5].d(-45.0f);
				sprites[5].b(sprites[5].h() - 35);
				sprites[5].c(sprites[5].i() + 5);
				sprites[6].d(70.0f);
				sprites[6].b(sprites[6].h() + 25);
				sprites[6].c(sprites[6].i() - 25);
			}
			frame += 1;
		}
	}
}
