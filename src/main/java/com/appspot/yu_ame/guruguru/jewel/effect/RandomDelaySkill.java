/*
 * Runs a skill in four stages chosen by flags. reset sets sliding, so the unit first moves left 5
 * per update until its x is 50 left of its start x. It then waits a random number of updates. Next
 * it moves right by advanceDistance until its centre x is 64 past the target's start x, and
 * finally it moves back left until its x reaches its start x. done and isCancelable become true
 * when the wait ends, and done becomes false on reaching the target.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Attack;

public class RandomDelaySkill extends Attack {
    private int frame = 0;

    private int advanceDistance = 24;
    private int stepDistance = 24;
    private int returnDistance = 20;
    // 現在移動中の距離
    private float currentX = 0;
    private float stepX = 0;
    private boolean reachedTarget = false;
      private boolean sliding = false;
      private boolean waiting = false;
      private int waitFrames = 0;
      private int waitCounter = 0;
  @Override
  public void update() {
    if (locked) return;
    if (frame == 0) {
      // Math.random() stays below 1.0, so the cast yields a wait of 0 to 99 updates.
      waitFrames = (int)(Math.random() * 100.0 );
    }
    // The advance runs only when none of the three flags is set, so it cannot start until the wait
    // clears waiting.
    if(!reachedTarget && !sliding && !waiting){
      // 画面右方向に移動
      unit.getCharacter().move(advanceDistance, 0);
      if (unit.getCharacter().getCenterX() >= target.getCharacter().getStartX() + 64) {
        reachedTarget = true;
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

    }else if(waiting){
      waitCounter++;
      // waitCounter is incremented before the test, so a waitFrames of 0 still costs one update.
      if(waitCounter >= waitFrames){
        waiting = false;
        done = true;
        isCancelable = true;
      }
      
    }else if(sliding){
      unit.getCharacter().move(-5, 0);
      if (unit.getCharacter().getX() <= unit.getCharacter().getStartX() - 50) { 
        sliding = false;
        waiting = true;
      }

    }
    frame++;
  }
  @Override
  public double getSpeedRate(){
    // waitFrames is 0 until the first update picks it, so the rate is 1.5 before then and, for a
    // 40-update wait, 1.5 + 0.40 = 1.9.
    return 0.5 + 1.0 + waitFrames * 0.01;
  }
    @Override
    public void reset(){
      super.reset();
      isCancelable = false;
      sliding = true;
      frame = 0;

      advanceDistance = 32;
      stepDistance = 24;
      returnDistance = 20;
      currentX = 0;
      stepX = 0;
      reachedTarget = false;
      waiting = false;
      waitFrames = 0;
      waitCounter = 0;
    }
}
