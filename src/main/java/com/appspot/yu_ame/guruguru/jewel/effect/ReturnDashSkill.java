/*
 * Moves the unit toward the target and straight back, with no effect sprite. Each approach update
 * marks the target's action finished and not cancelable, then moves the unit by stepDistance with
 * a linearly rising vertical argument, until the unit's y is back at its start y. The next update
 * computes the return steps, and the unit then moves left until its x reaches its start x. done is
 * true from the first update until the return begins.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;

public class ReturnDashSkill extends Attack {
  private int frame = 0;
  private int phase = 0;
  private int stepDistance = 0;
  private int returnSpeed = 24;
  private int returnDistance = 20;
  private int approachDistance = 0;// 距離
  private float currentX = 0;
  private float stepX = 0;
  private float currentY = 0;
  private float stepY = 0;
  private boolean returning = false;
  private boolean atTarget = false;
  private boolean approaching = false;
  private AnimationCallback firstListener = new AnimationCallback();
  private AnimationCallback secondListener = new AnimationCallback();

  @Override
  public void update() {
    if (locked) return;
    if (frame == 0) {
      done = true;
      float step = ((target.getCharacter().getStartX() - unit
          .getCharacter().getCenterX() + 64) / stepDistance) / 2;
      stepY = (float) approachDistance / step;
      currentY = approachDistance;
      approaching = true;
    }
    if (approaching) {
      // Written on every approach update rather than once.
      target.getAction().isCancelable = false;
      target.getAction().finished = true;

      currentY -= stepY;
      unit.getCharacter().move(stepDistance, -currentY);
      if (unit.getCharacter().getY() >= unit.getCharacter().getStartY()) {
        unit.getCharacter().setY(unit.getCharacter().getStartY());
        atTarget = true;
        approaching = false;
      }
    } else if (atTarget) {
      // phase 0 is the only case handled, so atTarget lasts a single update before returning takes
      // over.
      if (phase == 0) {
        done = false;
        atTarget = false;
        returning = true;

        float step = ((unit.getCharacter().getX() - unit
            .getCharacter().getStartX()) / returnSpeed) / 2;

        stepX = (float) returnDistance / step;
        currentX = returnDistance;
      }
      phase++;
    } else if (returning) {
      // 画面左方向に移動
      unit.getCharacter().move( -returnSpeed, -currentX);
      currentX -= stepX;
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
  public double getSpeedRate() {
    return 0.5 + 0.5;
  }

  @Override
  public void reset() {
    super.reset();
    isCancelable = true;
    finished = false;
    frame = 0;
    phase = 0;
    stepDistance = 12;
    returnSpeed = 24;
    approachDistance = 80;
    returnDistance = 20;
    currentX = 0;
    stepX = 0;
    currentY = 0;
    stepY = 0;
    atTarget = false;
    returning = false;
    approaching = false;
  }
}
