/*
 * Returns the defender's time value. It is a flat 120 when the body armor id is "11". Otherwise it
 * is 150 plus 3.571 for each unit of combined character and equipment weight below 35, and minus
 * that for each unit above. For example, a total of 45 gives (int)(150 - 35.71) = 114. The local
 * baseTime hides the field, so the field is read as this.baseTime.
 */
package com.appspot.yu_ame.guruguru.jewel;

public class TimeCalculator {
	private Battle attacker;
	private Battle defender;
	private double baseTime=150;
	private double scale=7;
	private double referenceSum=35;
	private double speedFactor=3.571;
	private String specialKind="11";
	
	public TimeCalculator(Battle a,Battle d){
		attacker=a;
		defender=d;
	}
	
	public int calculateTime(){
		double totalWeight=defender.getCharacter().getWeight()+defender.getCharacter().getEquipWeight();
		
		int baseTime=0;
		if(((Player)defender.getCharacter()).bodyArmor.id.equals(specialKind)){
			baseTime=120;
		}else{
			baseTime=(int) (this.baseTime+((referenceSum-totalWeight)*speedFactor));
		}
		return baseTime;
	}
}
