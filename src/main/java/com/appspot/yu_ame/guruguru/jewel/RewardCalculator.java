/*
 * Computes a randomised integer reward. It starts from 59.4, adds weapon attack and 9 per power
 * stat, and when combo is 1 or more adds a decay sum over the skill stat plus the weapon skill
 * cost. Combo and weight multipliers follow, then action-speed and on-hit bonuses, the scale, a 5%
 * tax with up to 10% random, and the effect reduction.
 */
package com.appspot.yu_ame.guruguru.jewel;

public class RewardCalculator {
	private Battle attacker;
	private Battle defender;
	private double baseReward=59.4;
	private double perLevelBonus=9.0;
	private double comboRate=0.15;
	private double decayStart=7.0;
	private double decayRate=0.03;
	private double levelOffset=2;
	private double levelScale=0.005;
	private double taxRate=0.05;
	private double randomRange=10;
	private double randomDivisor=100;
	
	public RewardCalculator(Battle a,Battle d){
		attacker=a;
		defender=d;
		
	}
	
	/**
	 * Sums 7 - 0.03j for j from 1 to i, which equals 7i - 0.015i(i+1). For i = 10 that is 70 -
	 * 1.65 = 68.35. Zero or a negative i gives 0.
	 */
	private double sumDecay(int i){
		double sum=0;
		for(int j=1;j<=i;j++){
			sum+=(decayStart-j*decayRate);
		}
		return sum;
	}
	
	public int calculateReward(){
		double combo=defender.getParams().getCombo();
		double newReward=baseReward;

		// A combo of 2 gives a multiplier of 1.3 at the next step.
		double bCoef=comboRate*combo;
		// The cast requires the attacker's character to be a Player.
		newReward+=((Player)attacker.getCharacter()).getWeapon().attack;
		
		newReward+=(attacker.getParams().getPowerStat()*perLevelBonus);
		if(defender.getParams().getCombo()>=1)newReward+=sumDecay(attacker.getParams().getSkillStat())+(((Player)attacker.getCharacter()).getWeapon().skillCost);
		double baseValue=newReward;
		newReward*=(1+bCoef);
		
		// Weight 2 leaves the value unchanged. Weight 22 multiplies it by 1.1.
		newReward*=(1+(attacker.getCharacter().getWeight()-(levelOffset))*levelScale);
		
		//action bonus, based on the value before the combo and weight factors
		double actionBonus=0;
		// A speed rate of 1.0 adds nothing. A rate of 1.5 adds half of baseValue.
		if(attacker.getAction()!=null)actionBonus=baseValue*(attacker.getAction().getSpeedRate()-1);
		
		double onhitBonus=0;
		if(attacker.getAction().onHit){
			HeroStats p=attacker.getParams();
			onhitBonus=(p.getSkillStat()+(p.getHpStat()+p.getStaminaStat()+p.getPowerStat()))*50.0*attacker.getAction().getSpeedFactor();
			
		}
		
		newReward=(newReward+actionBonus+onhitBonus)*attacker.getParams().getScale();
		
		//reward tax; the random part is taken from the untaxed value
		double taxed=newReward-((newReward)*taxRate);
		// Before the effect step, the result lies between 95% and just under 105% of the untaxed
		// value.
		newReward=taxed+(newReward *(Math.random()*randomRange/randomDivisor));
		
		double effectBonus=attacker.getParams().getEffectAmount();
		// An effect amount of 0.2 removes 20%.
		newReward=newReward-newReward*effectBonus;
		return (int)newReward;
	}
}
