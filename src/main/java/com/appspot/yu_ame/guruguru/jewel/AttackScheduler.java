/*
 * Paces a monster's attacks. update() counts ticks while the attacker is idle or in a
 * SlideStopEffect. Once the count passes the current interval, it rolls the next interval, takes
 * an attack from MonsterData.pickAttack, aims it at the target Battle and hands it to the
 * attacker. The interval and the burst cooldown are shared with scheduleEncounter(), which the
 * constructor also runs once so the first attack has a wait.
 */
package com.appspot.yu_ame.guruguru.jewel;

import com.appspot.yu_ame.guruguru.jewel.effect.SlideStopEffect;

public class AttackScheduler {
	private int attackTimer;
	private int interval;
	private int cooldown;
	private Battle attacker;
	private Battle target;
	private MonsterData monster;
	private org.andengine.a.b.a_2 sound;

	public AttackScheduler(MonsterData md, Battle attacker, Battle target, org.andengine.a.b.a_2 magicSound) {
		attackTimer = 0;
		interval = 0;
		cooldown = 0;
		this.attacker = attacker;
		this.target = target;
		this.monster = md;
		// Needs attacker set first, because scheduleEncounter reads the attacker's stamina stat.
		scheduleEncounter();
		sound = magicSound;
	}
	
	/**
	 * When cooldown is 0, a burst starts with roughly a (1 + 0.39 × staminaStat)% chance; at
	 * staminaStat 10 that is dragPer 0-4, or 5%. Cooldown N then gives N zero waits in a row
	 * before the next roll. Otherwise the wait is 30-119 ticks.
	 */
	private void scheduleEncounter() {
			/*
			 * モンスターのアクション発生をスケジュールする
			 */
		if (cooldown == 0) {
			int dragPer 		= (int)(Math.random() * 100);
			double attackLevel = 1 + 0.39 * attacker.getParams().getStaminaStat();
			if (dragPer <= attackLevel) {
				double cri = 0.1 * attacker.getParams().getStaminaStat();
				int cip = (int)(Math.random() * 100);

				if (cip <= cri) {
					cooldown = 5;
				} else  {
					cri = 0.2 * attacker.getParams().getStaminaStat();
					cip = (int)(Math.random() * 100);
					if (cip <= cri) {
						cooldown = 4;
					} else {
						cri = 0.3 * attacker.getParams().getStaminaStat();
						cip = (int)(Math.random() * 100);
						if (cip <= cri) {
							cooldown = 3;
						} else {
							cooldown = 2;
						}
					}
				}
			}
		}
		
		if (cooldown > 0) {
			cooldown--;
			interval = 0;
		} else {
			interval = 30 + (int)(Math.random() * 90);
		}
	}

	public void update() {
		if (!attacker.getParams().isDead()) {
			// The comparison is strict, so an interval of 0 still needs one counted tick, and an
			// interval of 30 fires only after 31 counted ticks.
			if (attacker.getAction() == null && attackTimer > interval) {
				attackTimer = 0;
				scheduleEncounter();
				Attack atkEff = monster.pickAttack(attacker);
				atkEff.setTarget(target);

				if (atkEff.isLocked()) {
					sound.d();
				}
				attacker.setAction(atkEff);
			}
			
			// The timer keeps running during a SlideStopEffect, so the next wait overlaps that
			// action.
			if (attacker.getAction() == null || (attacker.getAction() instanceof SlideStopEffect)) {
				attackTimer++;
			}
		}
	}
}
