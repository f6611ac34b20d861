/*
 * Runs a thunder skill whose start depends on frameListener. Frame 0 configures the attack sprite
 * with that listener, and the skill then waits until the listener sets triggered. While waiting,
 * each change in the unit's life counts as a hit: the second hit sets finished, and the third sets
 * interrupted and ends the skill at once. Once triggered is seen, the thunder sprite is
 * configured, done is set, and phase counts up to 35, where the skill ends.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

public class ThunderSkill extends Attack {
  protected static a_2 attackSprite;
  protected static a_2 thunderSprite;
  private int frame = 0;
  private int phase = 0;
  /**
   * triggered and interrupted are package-private because ThunderSpriteListener sets and reads
   * them.
   */
  boolean triggered = false;
  private double lastLife = 0;
  private int hitCount = 0;
  boolean interrupted = false;
  private ThunderSpriteListener
  frameListener = new ThunderSpriteListener(this);
  private AnimationCallback
  thunderListener = new AnimationCallback();
public static void load(b txm,e scene){
    attackSprite = SpriteCache.createTiledSprite(txm, "effect/attack.png",
        10, 1,0,0,120,120);
    attackSprite.g(2);
    attackSprite.a(false);
    attackSprite.a(200);
    scene.c(attackSprite);

    thunderSprite = SpriteCache.createTiledSprite(txm, "effect/magic_thunder.png",
        8, 1,340,200,120,120);
    thunderSprite.g(6);
    thunderSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    thunderSprite.a(false);
    thunderSprite.a(200);
    scene.c(thunderSprite);
}
  @Override
  public void update() {
    if (locked) return;
    if(frame == 0){
      attackSprite.a(168, unit.getCharacter().getStartY() + unit.getCharacter().getHeight()
          - 120);
      attackSprite.a(true);
      attackSprite.a(85, 3, frameListener);
      // Seeds lastLife with the current life, so the starting life is not counted as a hit.
      lastLife = unit.getParams().getLife();
    }
    // On the triggering update phase is incremented here and again in the branch below, so it ends
    // that update at 2 and reaches 35 at the start of the 34th update after it.
    if(triggered && phase == 0){
      thunderSprite.a(true);
      thunderSprite.a(150, false, thunderListener);
      done = true;
      phase++;
    }
    if(phase == 35){
      finish();
      restoreState();
      return;
    }else if(triggered){
      phase++;
    }else if(lastLife != unit.getParams().getLife()){
      // ダメージが入ったので数カウント
      hitCount++;
      lastLife = unit.getParams().getLife();
      // Hits are counted only while triggered is unset, and any change in life, up or down,
      // counts.
      if(hitCount == 2) finished = true;
      if(hitCount >= 3){
        // エフェクト消す
        interrupted = true;
        attackSprite.D();
        attackSprite.a(false);
        finish();
        restoreState();
        return;
      }
    }
    frame++;
  }
  @Override
  public void stop(){
    // Does not call super.stop(); it makes the same two attack-sprite calls as the third-hit path.
    finished = true;
    attackSprite.D();
    attackSprite.a(false);
  }

  @Override
  public double getSpeedRate(){
    return 0.5 + 2.0;
  }
  @Override
  public void reset(){
    super.reset();
    cancelable = true;
    frame = 0;
    phase = 0;
    triggered = false;
    // Cleared here but reseeded at frame 0 before the first comparison.
    lastLife = 0;
    hitCount = 0;
    interrupted = false;
  } 
}
