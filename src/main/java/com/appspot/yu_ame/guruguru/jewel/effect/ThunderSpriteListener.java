/*
 * Receives the attack sprite's callbacks for one ThunderSkill and passes them back through the
 * owner's fields. The one-argument callback sets triggered, which ThunderSkill.update reads to
 * start the thunder, and the three-argument callback consults EffectRegistry and the owner's
 * interrupted flag.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import com.appspot.yu_ame.guruguru.jewel.EffectRegistry;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

// ThunderSkillの攻撃アニメーション用リスナ
  class ThunderSpriteListener
      implements b {
    final ThunderSkill owner;

    ThunderSpriteListener(ThunderSkill owner) { this.owner = owner; }

    @Override
    public void a(a_2 sprite) {
      sprite.a(false);
      owner.triggered = true;
    }

    @Override
    public void a(a_2 sprite, int i) {
    }

    @Override
    public void a(a_2 sprite, int i, int j) {
      // Each callback made while EffectRegistry reports busy calls b(true) on the sprite and
      // passes it to addListener.
      if (EffectRegistry.getInstance()
          .isBusy()) {
        sprite.b(true);
        EffectRegistry.getInstance()
            .addListener(sprite);
      }

      // Once interrupted is set, this call with false repeats on every later callback.
      if (owner.interrupted) {
        sprite.a(false);
      }
    }

    @Override
    public void b(a_2 sprite, int i, int j) {
    }
  }
