/*
 * Computes a randomised integer amount from the attacker's power stat. The steps run in order: a
 * chance of a 1.5x critical, action speed rate, scale, a 1.5x charge, the defender's cut rate, a
 * 5% reduction with up to 10% random added back, the defender's buff, and a 0.2 boss factor.
 * isCritical reports the roll of the latest calculateCoin call, so read it after that call.
 */
package com.appspot.yu_ame.guruguru.jewel;

public class CoinCalculator {
	private Battle attacker;
	private Battle defender;
	private double baseAmount=5;
	private double critChanceFactor=0.8;
	/**
	 * Cleared at the start of every calculateCoin.
	 */
	private boolean critical=false;
	private double critMultiplier=1.5;
	
	private int randomCap=100;
	private double reduction=0.05;
	private double randomScale=10;
	private double randomDivisor=100;
	
	private String bossKind="10";
	private double bossMultiplier=0.2;
	
	public boolean isCritical(){
		return critical;
	}
	
	public CoinCalculator(Battle a,Battle d){
		attacker=a;
		defender=d;
	}
	
	public int calculateCoin(){
		critical=false;
		double d=baseAmount*attacker.getParams().getPowerStat();
		
		//critical hit
		if((attacker.getParams().getSkillStat() * critChanceFactor)>(int)(Math.random()*randomCap)){
			critical=true;
			d*=critMultiplier;
		}
		
		
		d*=attacker.getAction().getSpeedRate();
		d*=attacker.getParams().getScale();

		if(attacker.getParams().charged)d*=1.5;
		d-=defender.getCharacter().getCutRate()*d;
		double reduced=d-d*reduction;

		//randomity, taken from the value before the reduction
		d=reduced+(d*(Math.random()*randomScale/randomDivisor));

		d+=defender.getParams().getBuffValue()*d;
		
		// The cast requires the defender's character to be a Player here.
		if(((Player)defender.getCharacter()).bodyArmor.id.equals(bossKind)&&attacker.getAction().bossAttack){
			d*=bossMultiplier;
		}
		return (int)d;
	}
}
