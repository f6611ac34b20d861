/*
 * Casts a fire spell on a fixed frame schedule. Frame 0 configures the magic sprite from the
 * unit's start y. Frame 20 sets done and configures the fire sprite at the target's current x and
 * y each minus 30. Frame 25 clears done, and frame 45 calls a(false) on both sprites and finish.
 * done is therefore true for the five updates from frame 20 to 24. stop makes the same two
 * a(false) calls, so a cut-off cast leaves the sprites as a completed one does.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

public class MagicFireSkill extends Attack {
  protected static a_2 magicSprite;
  protected static a_2 fireSprite;
  private int frame = 0;
  private AnimationCallback fireListener = new AnimationCallback();

public static void load(b txm,e scene){
    magicSprite = SpriteCache.createTiledSprite(txm, "effect/magic.png",
        8, 1,0,0,120,120);
    magicSprite.g(2);
    magicSprite.a(false);
    magicSprite.a(200);
    scene.c(magicSprite);

    fireSprite = SpriteCache.createTiledSprite(txm, "effect/magic_fire.png",
        10, 1,0,0,120,120);
    // ブレンドの設定
    fireSprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    // GL_SRC_ALPHA with GL_ONE_MINUS_SRC_ALPHA is the usual GL pair for blending by the source's
    // alpha.
    fireSprite.a(false);
    fireSprite.a(200);
    scene.c(fireSprite);
}

  @Override
  public void update() {
    if (locked) return;
    if (frame == 0) {
      magicSprite.a(168, unit.getCharacter().getStartY() + unit.getCharacter().getHeight()
          - 160);
      magicSprite.a(true);
      magicSprite.a(100, false);
    }
    if(frame == 20){
      done = true;
      magicSprite.a(false);
      fireSprite.g(1.5f);
      fireSprite.a(
          target.getCharacter().getX() - 30,
          target.getCharacter().getY() - 30);
      fireSprite.a(true);
      fireSprite.a(100, false, fireListener);
    }
    if(frame == 25){
      done = false;
    }
    if(frame == 45){
      magicSprite.a(false);
      fireSprite.a(false);
      finish();
    }
    frame++;
  }
  @Override
  public void stop(){
    super.stop();
    magicSprite.a(false);
    fireSprite.a(false);
  }
  @Override
  public double getSpeedRate(){
    return 0.5 + 1.3;
  }
  @Override
  public void reset(){
    super.reset();
    cancelable = true;
    frame = 0;
    bossAttack = true;
  } 
}
