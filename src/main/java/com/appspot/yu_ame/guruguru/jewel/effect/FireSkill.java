/*
 * Plays a fire skill on two counters. frame drives the opening: both sprites are configured at
 * frame 0 and the advance starts at frame 20. phase drives the bursts once the unit is close: four
 * fire plays run at phases 0, 8, 36 and 44, and at phase 52 the unit starts moving left with a
 * shrinking vertical argument until it reaches its start x. done is true from arrival through
 * phase 15 and from phase 36 through 51. The sprites are static, so load must run first.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.AnimationCallback;
import com.appspot.yu_ame.guruguru.jewel.Attack;
import com.appspot.yu_ame.guruguru.jewel.SpriteCache;

import org.andengine.c.c.e;
import org.andengine.c.e.a_2;
import org.andengine.d.a.b;

public class FireSkill extends Attack {
  protected static a_2 attackSprite;
  protected static a_2 fireSprite;
  private int frame = 0;
  private int phase = 0;
  /**
   * reset replaces this 16 with 24, so an advance after reset moves 24 per update.
   */
  private int speed = 16;
  private int distance = 24;
  private int stepSize = 20;
  private float currentOffset = 0;
  private float offsetStep = 0;
  private boolean hasFired = false;
  private boolean advancing = false;
  private boolean returning = false;
  private AnimationCallback attackListener = new AnimationCallback();
  private AnimationCallback fireListener = new AnimationCallback();
  private AnimationCallback idleListener = new AnimationCallback();
  public static void load(b txm,e scene){
  attackSprite = SpriteCache.createTiledSprite(txm, "effect/attack.png",
      10, 1,0,0,120,120);
  attackSprite.g(2);
  attackSprite.a(false);
  attackSprite.a(200);
  scene.c(attackSprite);

  fireSprite = SpriteCache.createTiledSprite(txm, "effect/magic_fire.png",
      10, 1,0,0,120,120);
  fireSprite.g(2);
  fireSprite.a(false);
  fireSprite.a(200);
  scene.c(fireSprite);
  }

  @Override
  public void update() {
    if (locked) return;
    // Frames 1 to 19 change only the counter, since no stage flag is set before frame 20.
    if (frame == 0) {
      attackSprite.a(168, unit.getCharacter().getStartY() + unit.getCharacter().getHeight()
          - 120);
      attackSprite.a(true);
      attackSprite.a(90, false, attackListener);
      fireSprite.a(target.getCharacter().getStartX(),
          target.getCharacter().getStartY());
    }
    if (frame == 20) {
      advancing = true;

    }
    if (advancing) {
      unit.getCharacter().move(speed, 0);
      if (unit.getCharacter().getCenterX() >= target.getCharacter().getStartX() - 64) {
        hasFired = true;
        done = true;
        // hasFired is only read on later updates, so phase 0 runs on the update after the unit
        // arrives.
        advancing = false;
      }
    } else if (hasFired) {
      if (phase == 0) {
        // The e() argument alternates false, true, false, true across the plays at phases 0, 8, 36
        // and 44.
        fireSprite.e(false);
        fireSprite.a(true);
        fireSprite.a(100, false, fireListener);
      }
      if (phase == 8) {
        fireSprite.e(true);
        fireSprite.a(true);
        fireSprite.a(100, false, fireListener);
      }
      if (phase == 16) {
        done = false;
      }
      if (phase == 36) {
        done = true;
        fireSprite.e(false);
        fireSprite.a(true);
        fireSprite.a(100, false, fireListener);
      } 
      if (phase == 44) {
        fireSprite.e(true);
        fireSprite.a(true);
        fireSprite.a(100, false, fireListener);
      }
      if (phase == 52) {
        done = false;
        hasFired = false;
        returning = true;
        // A unit 300 past its start x with distance 24 gives 300 / 24 / 2 = 6.25, so offsetStep =
        // 20 / 6.25 = 3.2 and currentOffset falls from 20 to zero in about six updates.
        float step = ((unit.getCharacter().getX() - unit
            .getCharacter().getStartX()) / distance) / 2;

        offsetStep = stepSize / step;
        currentOffset = stepSize;
      }
      phase++;
    } else if (returning) {
      // 画面左方向に移動
      unit.getCharacter().move(-distance, -currentOffset);
      currentOffset -= offsetStep;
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
  public boolean isBlocked() {
    // The shape check runs only when fireSprite.d() returns true, since && short-circuits.
    return fireSprite.d()
        && target.getCharacter().getShape().a(fireSprite);
  }

  @Override
  public void reset(){
    super.reset();
    // isCancelable stays false for the whole skill; neither reset nor update sets it true.
    isCancelable = false;
    finished = false;
    hit = true;
    frame = 0;
    phase = 0;
    speed = 24;
    distance = 24;
    stepSize = 20;
    currentOffset = 0;
    offsetStep = 0;
    hasFired = false;
    advancing = false;
    returning = false; 
  }
}
