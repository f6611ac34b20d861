/*
 * Runs a back-step, charge and return. reset sets sliding, so the unit first moves left 5 per
 * update until its x is 50 left of its start x, which sets done. It then moves right 40 per update
 * until its centre x is 64 past the target's start x, clearing done. Finally it moves left with a
 * shrinking vertical argument until its x reaches its start x.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Attack;

public class SlideSkill extends Attack {
    private int frame = 0;
    private int slideDistance = 40;
    private int stepDistance = 24;// 後退スピード
    private int returnDistance = 20;
    private float currentX = 0;
    private float stepX = 0;
    private boolean reachedTarget = false;
    private boolean sliding = false;
  @Override
  public void update() {
    if (locked) return;
    // The charge runs only after the back-step clears sliding, and the back-step branch is reached
    // only while sliding is set and reachedTarget is not.
    if(!reachedTarget && !sliding){
      // 画面右方向に移動
      unit.getCharacter().move(slideDistance, 0);
      if (unit.getCharacter().getCenterX() >= target.getCharacter().getStartX() + 64) {
        reachedTarget = true;
        // A unit 300 past its start x with stepDistance 24 gives 300 / 24 / 2 = 6.25 and stepX =
        // 20 / 6.25 = 3.2.
        float step = ((unit.getCharacter().getX() - unit
            .getCharacter().getStartX()) / stepDistance) / 2;

        stepX = (float)returnDistance / step;
        currentX = returnDistance;
        done = false;
      }
    }else if (reachedTarget) {
      // 画面左方向に移動
      unit.getCharacter().move(-stepDistance, -currentX);
      currentX -= stepX;
      if (unit.getCharacter().getX() <= unit.getCharacter().getStartX()) { 
        finish();
        restoreState();
        isCancelable = false;
        return;
      }
    }else if(sliding){
      unit.getCharacter().move(-5, 0);
      if (unit.getCharacter().getX() <= unit.getCharacter().getStartX() - 50) { 
        sliding = false;
        done  =  true;
      }

    }
    frame++;
  }
  @Override
  public double getSpeedRate(){
    return 0.5 + 1.0;
  }
    @Override
    public void reset(){
      super.reset();
      isCancelable = true;
      sliding = true;
      frame = 0;
      slideDistance= 40;

      stepDistance = 24;
      returnDistance = 20;
      currentX = 0;
      stepX = 0;
      reachedTarget = false;
    }
}
