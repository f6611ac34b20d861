package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.Attack;

/**
 * reset sets sliding, so each use first backs off 5 per update to 50 left of base x (10 updates).
 * It then dashes 40 per update past the target and arcs back.
 */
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
    // This branch excludes sliding, so the dash begins only after the backoff.
    if(!reachedTarget && !sliding){
      // 画面右方向に移動
      unit.getModel().moveBy(slideDistance, 0);
      if (unit.getModel().getRight() >= target.getModel().getBaseX() + 64) {
        reachedTarget = true;
        float step = ((unit.getModel().getX() - unit
            .getModel().getBaseX()) / stepDistance) / 2;

        stepX = (float)returnDistance / step;
        currentX = returnDistance;
        done = false;
      }
    }else if (reachedTarget) {
      // 画面左方向に移動
      unit.getModel().moveBy(-stepDistance, -currentX);
      currentX -= stepX;
      if (unit.getModel().getX() <= unit.getModel().getBaseX()) { 
        finish();
        restoreState();
        isCancelable = false;
        return;
      }
    }else if(sliding){
      unit.getModel().moveBy(-5, 0);
      if (unit.getModel().getX() <= unit.getModel().getBaseX() - 50) { 
        sliding = false;
        // done turns true when the backoff ends and false when the target is reached.
        done  =  true;
      }

    }
    frame++;
  }
  @Override
  public double getDelay(){
    return 0.5 + 1.0;
  }
    @Override
    public void reset(){
      initialize();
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
