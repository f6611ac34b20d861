/*
 * Runs a melee skill one step per update, in three stages picked by the approaching, atTarget and
 * returning flags. First the unit moves toward the target with a vertical argument that rises
 * linearly. Next it spends three updates at the target, where it configures two slash sprites and
 * marks the target's action finished. Last it moves left until its x is back at its start x. The
 * sprites are static and assigned by load, which must run first, and reset must run before each
 * use because it supplies the speeds the first update divides by.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.util.Log;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

public class DashAttackSkill extends Attack {
  /**
   * Static, so one pair of slash sprites serves every instance; both stay null until load assigns
   * them.
   */
  protected static a_2 firstSlash;
  protected static a_2 secondSlash;
  private int frame = 0;
  private int subPhase = 0;
  private int approachSpeed = 0;
  private int returnSpeed = 24;// 後退スピード
  private int returnDistance = 20;
  private int approachDistance = 0;// 距離
  private float currentX = 0;
  private float stepX = 0;
  private float currentY = 0;
  private float stepY = 0;
  private boolean returning = false;
  private boolean atTarget= false;
  private boolean approaching = false;
  private AnimationCallback firstListener = new AnimationCallback();
  private AnimationCallback secondListener = new AnimationCallback();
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
}

  @Override
  public void update() {
    if (locked) return;
    if (frame == 0) {
      done = true;
      // step is half the gap divided by approachSpeed, so currentY falls from approachDistance to
      // zero after step updates; a target start x of 400 and unit centre x of 100 give (400 - 64 -
      // 100) / 17 / 2 ≈ 6.94, so stepY = 60 / 6.94 ≈ 8.64.
      float step = ((target.getCharacter().getStartX() - 64 - unit
          .getCharacter().getCenterX()) / approachSpeed) / 2;
      stepY= (float)approachDistance / step;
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
        atTarget= true;
        approaching = false;
      }
    }else if(atTarget){
      // subPhase 0 configures the slashes, 1 does nothing and 2 starts the return, so atTarget
      // stays true for exactly three updates.
      if(subPhase == 0){
        target.getAction().isCancelable = false;
        target.getAction().finished = true;
        firstSlash.e(true);
        firstSlash.a(
            target.getCharacter().getStartX(), 
            target.getCharacter().getStartY() - 150);
        firstSlash.a(true);
        firstSlash.a(50, false, firstListener);
        secondSlash.e(true);
        secondSlash.a(
            target.getCharacter().getStartX(), 
            target.getCharacter().getStartY()
            );
        secondSlash.a(true);
        secondSlash.a(50, false, secondListener);
      }else if(subPhase == 2){
        done = false;
        atTarget= false;
        returning = true;
        float step = ((unit.getCharacter().getX() - unit
            .getCharacter().getStartX()) / returnSpeed) / 2;

        stepX = (float)returnDistance / step;
        currentX = returnDistance;
      }
      subPhase++;
    } else if (returning) {
      // 画面左方向に移動
      unit.getCharacter().move(-returnSpeed, -currentX);
      currentX -= stepX;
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
    return 0.5 + 1.0;
  }
  
  @Override
  public boolean isBlocked(){
    // True only during the strike updates, while the target is right of the unit's centre x.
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
    approachSpeed = 17;
    returnSpeed = 24;
    approachDistance = 60;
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
