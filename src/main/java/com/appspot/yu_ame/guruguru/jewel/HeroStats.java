package com.appspot.yu_ame.guruguru.jewel;

/**
 * A unit's level, stats, life and stamina: maxLife grows with hpStat, maxStamina with staminaStat.
 */
public class HeroStats {
	private double stamina;
	private int level;
	private int energy;
	private int statusPoints;
	private int staminaStat;
	private double displayLife = 0;
	private boolean dead = false;
	private int powerStat;
	private int skillStat;
	private int maxStamina;
	private int hpStat;
	private int maxLife;
	private double life;
	private int lifeStep = 10;
	private int staminaStep = 2;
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
	private int exp;
	private float weight;
	private float scale = 1;
	
	private double baseGrowth = 0.375;
	private double growthRate = 0.0075;
	
	public double getBuffValue() {
		return this.buffValue;
	}

	public HeroStats(int level, int hpStat, int powerStat, int skillStat, int b_hp, int staminaStat,
			float weight, int exp, int statusPoints) {
		this.powerStat = powerStat;
		this.skillStat = skillStat;
		this.baseHp = b_hp;
		this.staminaStat = staminaStat;
		// Example: staminaStat 0 gives maxStamina 98; hpStat 1000 gives maxLife 90 + 10*1000 =
		// 10090.
		this.maxStamina = 98 + staminaStep * staminaStat;
		this.weight = weight;
		stamina = maxStamina;
		energy = 0;
		this.hpStat = hpStat;
		maxLife = 90 + lifeStep * hpStat;
		life = maxLife;
		this.level = level;
		this.statusPoints = statusPoints;
		this.exp = exp;
		comboCount = 0;
	}

	/**
	 * Same formula as maxLife: computeMaxLife(3) = 120.
	 */
	public int computeMaxLife(int hpStat) {
		return 90 + lifeStep * hpStat;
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
	
	public int getHpStat() {
		return hpStat;
	}
	
	/**
	 * Same formula as maxStamina: computeMaxStamina(5) = 108.
	 */
	public int computeMaxStamina(int staminaStat) {
		return 98 + staminaStep * staminaStat;
	}

	public void setBuff(double value, int turns) {
		buffValue = value;
		buffTurns = turns;
	}
	
	public int getBaseHp() {
		return baseHp;
	}
	
	public void addLevel(int d) {
		level += d;
	}
	
	public int getStaminaStat() {
		return staminaStat;
	}
	
	public void addStatusPoints(int d) {
		statusPoints += d;
	}
	
	public void incCombo() {
		comboCount += 1;
	}

	/**
	 * Heals i percent of maxLife in integer arithmetic, capped at maxLife. Example: maxLife 190 and
	 * i=15 give 2850/100 = 28. displayLife then matches life.
	 */
	public void healLife(int i) {
		life += maxLife * i / 100;
		if (life > maxLife) {
			life = maxLife;
		}
		this.displayLife = this.life;
	}
	
	public void resetCombo() {
		comboCount = 0;
	}
	
	/**
	 * The gauge rises by the damage as a percent of maxLife: 50 damage against 200 adds 25.
	 * displayLife trails life by half the damage with integer division, so 5 damage gives 2. At 0 or
	 * below, life clamps to 0 and dead is set.
	 */
	public void takeDamage(int damage) {
		this.addGauge((double)damage / this.maxLife * 100);
		this.life -= damage;
		this.displayLife = this.life + damage / 2;
		if (this.life <= 0) {
			this.life = 0;
			this.dead = true;
		}
		
	}
	
	public int getCombo() {
		return comboCount;
	}
	
	public void useStamina(int amount) {
		stamina -= amount;
		if (stamina < 0) {
			stamina = 0;
		}
	}

	public int getLevel() {
		return level;
	}

	public void addExp(int i) {
		exp += i;
	}

	public int getStatusPoints() {
		return statusPoints;
	}

	public int getPowerStat() {
		return powerStat;
	}
	
	public int getSkillStat() {
		return skillStat;
	}

	public int getMaxStamina() {
		return maxStamina;
	}

	public int getLife() {
		return (int)life;
	}

	public int getMaxLife() {
		return maxLife;
	}

	public void refillStamina() {
		stamina = maxStamina;
	}

	public boolean isDead() {
		return dead;
	}

	public int getStamina() {
		return (int)stamina;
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
	 * Each call adds 0.375 + staminaStat*0.0075, so staminaStat 10 adds 0.45. The check runs before
	 * the add, so stamina can end slightly above maxStamina.
	 */
	public void regenStamina() {
		if (stamina >= maxStamina || guarded) {
			return;
		}
		
		stamina += baseGrowth + staminaStat * growthRate;
	}
	
	public void regenStaminaSlow() {
		if (stamina >= maxStamina || guarded) {
			return;
		}
		
		// One fifth of regenStamina's step: 0.09 at staminaStat 10.
		stamina += (baseGrowth + staminaStat * growthRate) / 5;
	}
	
	/**
	 * Raises life toward displayLife by maxLife/1000 per call; maxLife 200 gives 0.2.
	 */
	public void regenLife() {
		if (life >= displayLife) {
			return;
		}
		life += maxLife / 1000.0;
	}

	public int getExp() {
		return this.exp;
	}

	public float getWeight() {
		return this.weight;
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
