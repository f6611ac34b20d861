/*
 * Turns the attacker's skill stat, the defender's weight and combo count, and the attacker's
 * character and equipment weights into one integer. The scaled result is subtracted from 200, and
 * the answer is held at minimum (10) or above.
 */
package com.appspot.yu_ame.guruguru.jewel;

public class AttackCalculator {
	private Battle attacker;
	private Battle defender;
	private double baseValue=200;
	private double dPerStep=14;
	private double offset=6;
	private double threshold=15;
	private double numerator=155;
	private double referenceLevel=100;
	private double levelFactor=0.005;
	private double referenceStat=6;
	private double statFactor=0.0625;
	private double referenceStat2=15;
	private double statFactor2=0.0166667;
	private int minimum=10;
	
	public AttackCalculator(Battle a,Battle d){
		attacker=a;
		defender=d;
	}
	
	public int calculateAttack(){
		double d;
		double stat=attacker.getParams().getSkillStat();
		// Example: stat 14 gives 155/(14/14+6) = 155/7, about 22.1. Stat 0 gives 155/6, about
		// 25.8, before the low-stat bonus below.
		d=stat/dPerStep+offset;
		d=numerator/d;
		// The bonus runs from 15 at stat 0 down to about 2.9 at stat 13 (15 - 13*14/15).
		if(stat<dPerStep){
			d=d+(threshold-(stat*(dPerStep/threshold)));
		}
		// A weight of 120 multiplies d by 1.1; 100 leaves it unchanged.
		d=d * (1+(defender.getParams().getWeight()-referenceLevel)*levelFactor);
		
		// both weight corrections are taken from the same base value
		double base=d;
		// The weight term is zero at weight 6. Each unit above 6 adds 6.25% of base, and each unit
		// below takes it away.
		d = d + ((attacker.getCharacter().getWeight()-referenceStat)* statFactor * base);
		d = d + ((attacker.getCharacter().getEquipWeight()-referenceStat2)* statFactor2 * base);
		// Each cast truncates toward zero. A combo of 0 yields 200 whatever d is.
		int result = (int)baseValue - (int)(d * defender.getParams().getCombo());
		if(result<=minimum)return minimum;
		return result;
	}
}
