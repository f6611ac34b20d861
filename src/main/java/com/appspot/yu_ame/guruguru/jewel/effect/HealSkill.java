/*
 * Runs a heal on a fixed frame schedule. Frame 0 configures the magic sprite from the unit's start
 * y and height. Frame 25 restores 10 life and configures the heal sprite around the unit's centre.
 * Frame 45 calls a(false) on the magic sprite, clears done and ends the skill with restoreState
 * and finish. stop also calls restoreState and a(false) on both sprites, so a cut-off heal
 * restores the unit as a completed one does.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

public class HealSkill extends Attack {
  protected static a_2 magicSprite;
  protected static a_2 healSprite;
  private int frame = 0;
  private AnimationCallback healListener = new AnimationCallback();

public static void load(b txm,e scene){
     magicSprite = SpriteCache.createTiledSprite(txm, "effect/magic.png",
        8, 1,0,0,120,120);
    magicSprite.g(3);
    magicSprite.a(false);
    magicSprite.a(200);
    scene.c(magicSprite);

    healSprite = SpriteCache.createTiledSprite(txm, "effect/heal.png",
        8, 1,0,0,120,120);
    healSprite.g(4);
    healSprite.a(false);
    healSprite.a(200);
    scene.c(healSprite);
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
    if(frame == 25){
      // Life is restored once only, at frame 25.
      unit.getParams().healLife(10);
      healSprite.a(
          unit.getCharacter().getX() +unit.getCharacter().getWidth() / 2.0f - 60,
          unit.getCharacter().getY() + unit.getCharacter().getHeight() / 2.0f - 60);
      healSprite.a(true);
      healSprite.a(100, false, healListener);
    }
    if(frame == 45){
      magicSprite.a(false);
      done = false;
      restoreState();
      finish();
    }
    frame++;
  }
  @Override
  public void stop(){
    super.stop();
    restoreState();
    magicSprite.a(false);
    healSprite.a(false);
  }
  @Override
    public void reset(){
      super.reset();
      finished = true;
      cancelable = true;
      frame = 0;
    }
}
