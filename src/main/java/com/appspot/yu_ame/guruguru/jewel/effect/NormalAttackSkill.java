/*
 * Runs a three-slash melee skill one step per update, in three stages picked by approaching,
 * atTarget and returning. First the unit approaches the target with a linearly rising vertical
 * argument, stopping when its y is back at its start y. It then spends three updates at the
 * target, configuring three slash sprites stacked above the target's start position and marking
 * the target's action finished. Last it moves left until its x is back at its start x. The sprites
 * are static and assigned by load, and reset supplies the speeds the first update divides by.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.util.Log;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

public class NormalAttackSkill extends Attack {
  /**
   * Static, so the three slash sprites are shared by every instance and stay null until load
   * assigns them.
   */
  protected static a_2 firstSlash;
  protected static a_2 secondSlash;
  protected static a_2 finalSprite;
  private int frame = 0;
  private int subPhase = 0;
  /**
   * Zero until reset sets it to 8, and the first update divides by it.
   */
  private int approachSpeed = 0;
  private int returnSpeed = 24;// 後退スピード
  private int returnDistance = 20;
  private int approachDistance = 0;// 距離
  private float returnX = 0;
  private float returnStep = 0;
  private float currentY = 0;
  private float stepY = 0;
  private boolean returning = false;
  private boolean atTarget = false;
  private boolean approaching = false;
  private AnimationCallback firstListener = new AnimationCallback();
  private AnimationCallback secondListener = new AnimationCallback();
  private AnimationCallback finalListener = new AnimationCallback();

public static void load(b txm,e scene){
    firstSlash = SpriteCache.createTiledSprite(txm, "effect/normal_attack.png",
        9, 1,0,0,120,120);
    firstSlash.g(2);
    firstSlash.a(false);
    firstSlash.a(200);
    scene.c(firstSlash);

    secondSlash = SpriteCache.createTiledSprite(txm, "effect/normal_attack.png",
        9, 1,0,0,120,120);
    secondSlash.g(2);
    secondSlash.a(false);
    secondSlash.a(200);
    scene.c(secondSlash);

    finalSprite = SpriteCache.createTiledSprite(txm, "effect/normal_attack.png",
        9, 1,0,0,120,120);
    finalSprite.g(2);
    finalSprite.a(false);
    finalSprite.a(200);
    scene.c(finalSprite);
  }
  @Override
  public void update() {
    if (locked) return;
    if (frame == 0) {
      done = true;
      // step is half the gap divided by approachSpeed, so currentY falls from approachDistance to
      // zero after step updates; a target start x of 400 and unit centre x of 100 give (400 - 64 -
      // 100) / 8 / 2 = 14.75, so stepY = 80 / 14.75 ≈ 5.42.
      float step = ((target.getCharacter().getStartX() - 64 - unit
          .getCharacter().getCenterX()) / approachSpeed) / 2;
      stepY = (float)approachDistance / step;
      currentY = approachDistance;
      approaching = true;
    }
    if(approaching){
      currentY -= stepY;
      unit.getCharacter().move(approachSpeed, -currentY);
      // The approach ends on the y test alone, and y is set back to start y so any overshoot does
      // not carry into the strike.
      if(unit.getCharacter().getY() >= unit.getCharacter().getStartY()){
        unit.getCharacter().setY(unit.getCharacter().getStartY()); 
        atTarget = true;
        approaching = false;
      }
    }else if(atTarget){
      // subPhase 0 configures all three slashes, 1 does nothing and 2 starts the return, so
      // atTarget stays true for exactly three updates, which is the window isBlocked can report.
      if(subPhase == 0){
        target.getAction().isCancelable = false;
        target.getAction().finished = true;
        firstSlash.e(true);
        // The three slashes use the target's start y minus 200, minus 100 and minus 0, one above
        // the other.
        firstSlash.a(
            target.getCharacter().getStartX(), 
            target.getCharacter().getStartY() - 200);
        firstSlash.a(true);
        firstSlash.a(50, false, firstListener);
        secondSlash.e(true);
        secondSlash.a(
            target.getCharacter().getStartX(), 
            target.getCharacter().getStartY() - 100 );
        secondSlash.a(true);
        secondSlash.a(50, false, secondListener);
        finalSprite.e(true);
        finalSprite.a(
            target.getCharacter().getStartX(), 
            target.getCharacter().getStartY());
        finalSprite.a(true);
        finalSprite.a(50, false, finalListener);
      }else if(subPhase == 2){
        done = false;
        atTarget = false;
        returning = true;
        // Same halving as the approach: returnX falls from returnDistance by returnStep each
        // update and reaches zero after step updates.
        float step = ((unit.getCharacter().getX() - unit
            .getCharacter().getStartX()) / returnSpeed) / 2;

        returnStep = (float)returnDistance / step;
        returnX = returnDistance;
      }
      subPhase++;
    } else if (returning) {
      // 画面左方向に移動
      unit.getCharacter().move(-returnSpeed, -returnX);
      returnX -= returnStep;
      // Returning before frame++ leaves frame nonzero, so without reset the setup at frame 0 would
      // not run again.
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
  public double getSpeedRate(){
    return 1.0 + 1.5;
  }
  
  @Override
  public boolean isBlocked(){
    // True only during the strike updates, and only while the target's x lies right of the unit's
    // centre x.
    if(atTarget && target.getCharacter().getX() > unit.getCharacter().getCenterX()){ 
      Log.d("collsion y","y=" +target.getCharacter().getShape().i()+",x="+
       target.getCharacter().getShape().h()+",cx=" +unit.getCharacter().getCenterX());
      return true;
    }
    return false;
  }

  @Override
  public void reset(){
    super.reset();
    isCancelable = true;
    finished = false;
    hit = true;
    active = false;
    frame = 0;
    subPhase = 0;
    approachSpeed = 8;
    returnSpeed = 24;
    approachDistance = 80;
    returnDistance = 20;
    returnX = 0;
    returnStep = 0;
    currentY = 0;
    stepY = 0;
    atTarget = false;
    returning = false;
    approaching = false;
  }
}
