/*
 * Keeps one lookup table of leg-armor stats, built from string resources when the first LegArmor
 * is made, and copies one entry into the new armor's id, label, weight and cutRate. It uses the
 * same nine ids "1" to "9" as the hand table.
 */
package com.appspot.yu_ame.guruguru.jewel;

import cn.dorravan.R;

import java.util.HashMap;

public class LegArmor extends Armor{
	
    /**
     * Null until the first constructor call, then shared by every LegArmor. Each value is a map of
     * name, weight and cut strings.
     */
    private static HashMap table;
    
    private static HashMap makeEntry(String name, double weight, double cut){
    	HashMap entry = new HashMap();
    	entry.put("name", name);
    	entry.put("weight", Double.toString(weight));
    	entry.put("cut", Double.toString(cut));
    	return entry;
    }
    
    private static void initTable(){
    	table = new HashMap();
    	
    	// Weights per kind are 1.0, 3.0 and 5.0 in every tier. Cut rises by tier, e.g. heavy goes
    	// 0.08, 0.10, 0.17.
    	table.put("4", makeEntry(StringResources.getString(R.string.equipLightLegs) + " I", 1.0, 0.02));
    	table.put("1", makeEntry(StringResources.getString(R.string.equipSilverLegs) + " I", 3.0, 0.04));
    	table.put("3", makeEntry(StringResources.getString(R.string.equipHeavyLegs) + " I", 5.0, 0.08));
    	
    	table.put("8", makeEntry(StringResources.getString(R.string.equipLightLegs) + " II", 1.0, 0.04));
    	table.put("2", makeEntry(StringResources.getString(R.string.equipSilverLegs) + " II", 3.0, 0.07));
    	table.put("6", makeEntry(StringResources.getString(R.string.equipHeavyLegs) + " II", 5.0, 0.10));
    	
    	table.put("9", makeEntry(StringResources.getString(R.string.equipLightLegs) + " III", 1.0, 0.06));
    	table.put("5", makeEntry(StringResources.getString(R.string.equipSilverLegs) + " III", 3.0, 0.10));
    	table.put("7", makeEntry(StringResources.getString(R.string.equipHeavyLegs) + " III", 5.0, 0.17));
    }
    
    
    public LegArmor(String source){
    	// String resources are first read here, so they must be readable by the first LegArmor
    	// construction.
    	if(table == null){
    		initTable();
    	}
    	this.id = source;
    	// source must be one of "1" to "9". Any other id gives a null entry, and the next line
    	// throws NullPointerException.
    	HashMap entry = (HashMap)table.get(source);
    	this.label  = (String)entry.get("name");
    	this.weight  = Double.valueOf((String)entry.get("weight"));
    	this.cutRate = Double.valueOf((String)entry.get("cut"));
    }
}
