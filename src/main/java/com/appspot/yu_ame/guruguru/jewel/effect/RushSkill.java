/*
 * Charges the unit right by advanceDistance per update until its centre x is 64 past the target's
 * start x. It then moves the unit left with a shrinking vertical argument until its x reaches its
 * start x, and ends the skill. done is true from the first update until the turnaround.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Attack;

public class RushSkill extends Attack {
  
  private int frame = 0;
  private int advanceDistance = 16;
  // 後退スピード
  private int stepDistance = 24;

  private int returnDistance = 20;

  // 現在移動中の距離
  private float currentX = 0;
  private float stepX = 0;
  private boolean reachedTarget = false;
  @Override
  public void update() {
    if (locked) return;
    if(frame == 0){
    done = true;
    }
    if (!reachedTarget) {
      // 画面右方向に移動
      unit.getCharacter().move(advanceDistance, 0);
      if (unit.getCharacter().getCenterX() >= target.getCharacter().getStartX() + 64) {
        reachedTarget = true;
        // A unit 300 past its start x with stepDistance 24 gives 300 / 24 / 2 = 6.25 and stepX =
        // 20 / 6.25 = 3.2, so currentX reaches zero after about six return updates.
        float step = ((unit.getCharacter().getX() - unit
            .getCharacter().getStartX()) / stepDistance) / 2;

        stepX = (float)returnDistance / step;
        currentX = returnDistance;
        done = false;
      }
    } else if (reachedTarget) {
      // 画面左方向に移動
      unit.getCharacter().move(-stepDistance, -currentX);
      currentX -= stepX;
      // Returning before frame++ leaves frame nonzero, so done is set again only after reset.
      if (unit.getCharacter().getX() <= unit.getCharacter().getStartX()) { 
        finish();
        restoreState();
        isCancelable = false;
        return;
      }

    }
    frame++;
  }
  @Override
  public void reset(){
    super.reset();
    isCancelable = true;
    frame = 0;
    advanceDistance = 16;
    stepDistance = 24;
    returnDistance = 20;
    currentX = 0;
    stepX = 0;
    reachedTarget = false;
  }
}
