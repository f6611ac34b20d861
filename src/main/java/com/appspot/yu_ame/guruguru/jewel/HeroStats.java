package com.appspot.yu_ame.guruguru.jewel;

/**
 * Note that maxHp is built from mpStep and level, while maxMp is built from hpStep and rank. Rank
 * is the base_hp argument.
 */
public class HeroStats {
	private double hp;
	private int defense;
	private int energy;
	private int bonus;
	private int level;
	private double displayHp = 0;
	private boolean dead = false;
	private int headId;
	private int bodyId;
	private int maxHp;
	private int rank;
	private int maxMp;
	private double mp;
	private int hpStep = 10;
	private int mpStep = 2;
	private int baseHp;
	private double effectAmount = 0;
	private int effectTurns = 0;
	private double buffValue = 0;
	private int buffTurns = 0;
	public boolean guarded = false;
	public int guardTurns = 0;
	public double gauge = 0;
	public boolean charged = false;
	private int comboCount = 0;
	private int speed;
	private float scaleFactor;
	private float scale = 1;
	
	private double baseGrowth = 0.375;
	private double growthRate = 0.0075;
	
	public double getBuffValue() {
		return this.buffValue;
	}

	public HeroStats(int base_def, int base_hp, int head, int body, int b_hp, int level, float fac, int speed, int bonus) {
		this.headId = head;
		this.bodyId = body;
		this.baseHp = b_hp;
		this.level = level;
		// Example: level 0 gives maxHp 98; base_hp 1000 gives maxMp 90 + 10*1000 = 10090.
		this.maxHp = 98 + mpStep * level;
		this.scaleFactor = fac;
		hp = maxHp;
		energy = 0;
		rank = base_hp;
		maxMp = 90 + hpStep * rank;
		mp = maxMp;
		defense = base_def;
		this.bonus = bonus;
		this.speed = speed;
		comboCount = 0;
	}

	/**
	 * Same formula as maxMp: computeMp(3) = 120.
	 */
	public int computeMp(int level) {
		return 90 + hpStep * level;
	}


	public void addGauge() {
		addGauge(5);
	}
	
	/**
	 * The gauge is capped at 100.
	 */
	public void addGauge(double d) {
		gauge += d;
		if (gauge > 100) {
			gauge = 100;
		}
	}
	
	public void setEffect(double damage, int i) {
		effectAmount = damage;
		effectTurns = i;
	}
	
	public void setScale(float s) {
		scale = s;
	}
	
	public int getRank() {
		return rank;
	}
	
	/**
	 * Same formula as maxHp: computeHp(5) = 108.
	 */
	public int computeHp(int level) {
		return 98 + mpStep * level;
	}

	public void setBuff(double value, int turns) {
		buffValue = value;
		buffTurns = turns;
	}
	
	public int getBaseHp() {
		return baseHp;
	}
	
	public void addDefense(int d) {
		defense += d;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void addBonus(int d) {
		bonus += d;
	}
	
	public void incCombo() {
		comboCount += 1;
	}

	/**
	 * Heals i percent of maxMp in integer arithmetic, capped at maxMp. Example: maxMp 190 and i=15
	 * give 2850/100 = 28. displayHp then matches mp.
	 */
	public void healMp(int i) {
		mp += maxMp * i / 100;
		if (mp > maxMp) {
			mp = maxMp;
		}
		this.displayHp = this.mp;
	}
	
	public void resetCombo() {
		comboCount = 0;
	}
	
	/**
	 * The gauge rises by the damage as a percent of maxMp: 50 damage against 200 adds 25.
	 * displayHp trails mp by half the damage with integer division, so 5 damage gives 2. At 0 or
	 * below, mp clamps to 0 and dead is set.
	 */
	public void takeDamage(int damage) {
		this.addGauge((double)damage / this.maxMp * 100);
		this.mp -= damage;
		this.displayHp = this.mp + damage / 2;
		if (this.mp <= 0) {
			this.mp = 0;
			this.dead = true;
		}
		
	}
	
	public int getCombo() {
		return comboCount;
	}
	
	public void reduceHp(int hpRed) {
		hp -= (double)hpRed;
		if (hp < 0) {
			hp = 0;
		}
	}

	public int getDefense() {
		return defense;
	}

	public void addSpeed(int i) {
		speed += i;
	}

	public int getBonus() {
		return bonus;
	}

	public int getHeadId() {
		return headId;
	}
	
	public int getBodyId() {
		return bodyId;
	}

	public int getMaxHp() {
		return maxHp;
	}

	public int getCurrentMp() {
		return (int)mp;
	}

	public int getMaxMp() {
		return maxMp;
	}

	public void resetHp() {
		hp = (double)maxHp;
	}

	public boolean isDead() {
		return dead;
	}

	public int getCurrentHp() {
		return (int)hp;
	}

	/**
	 * Each counter counts down only while its effect is active, and reaching 0 clears that effect.
	 */
	public void tickEffects() {
		if (effectAmount > 0) {
			effectTurns -= 1;
			if (effectTurns <= 0) {
				effectAmount = 0;
			}
		}
		if (buffValue > 0) {
			buffTurns -= 1;
			if (buffTurns <= 0) {
				buffValue = 0;
			}
		}
		if (guardTurns > 0) {
			guardTurns -= 1;
			if (guardTurns <= 0) {
				guarded = false;
			}
		}
	}
	
	/**
	 * Each call adds 0.375 + level*0.0075, so level 10 adds 0.45. The check runs before the add,
	 * so hp can end slightly above maxHp.
	 */
	public void regenHp() {
		if (hp >= maxHp || guarded) {
			return;
		}
		
		hp += baseGrowth + level * growthRate;
	}
	
	public void regenHpSlow() {
		if (hp >= maxHp || guarded) {
			return;
		}
		
		// One fifth of regenHp's step: 0.09 at level 10.
		hp += (baseGrowth + level * growthRate) / 5;
	}
	
	/**
	 * Raises mp toward displayHp by maxMp/1000 per call; maxMp 200 gives 0.2.
	 */
	public void regenMp() {
		if (mp >= displayHp) {
			return;
		}
		mp += maxMp / 1000.0;
	}

	public int getSpeed() {
		return this.speed;
	}

	public float getScaleFactor() {
		return this.scaleFactor;
	}

	public void resetScale() {
		this.scale = 1;
	}
	
	public float getScale() {
		return this.scale;
	}

	public double getEffectAmount() {
		return this.effectAmount;
	}
}
