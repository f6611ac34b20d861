/*
 * Keeps one lookup table of hand-armor stats, built from string resources when the first HandArmor
 * is made, and copies one entry into the new armor's id, label, weight and cutRate. It uses the
 * same nine ids "1" to "9" as the body table, but has no entries "10" or "11".
 */
package com.appspot.yu_ame.guruguru.jewel;

import cn.dorravan.R;

import java.util.HashMap;

public class HandArmor extends Armor{
	
    /**
     * Built lazily by the first constructor call and shared by every HandArmor. Each value is a
     * map holding name, weight and cut as strings.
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
    	
    	// Weights per kind are 1.5, 4.5 and 7.5 in every tier. Cut rises by tier, e.g. the heavy
    	// kind goes 0.09, 0.15, 0.21.
    	table.put("4", makeEntry(StringResources.getString(R.string.equipLightHand) + " I", 1.5, 0.03));
    	table.put("1", makeEntry(StringResources.getString(R.string.equipSilverHand) + " I", 4.5, 0.05));
    	table.put("3", makeEntry(StringResources.getString(R.string.equipHeavyHand) + " I", 7.5, 0.09));
    	
    	table.put("8", makeEntry(StringResources.getString(R.string.equipLightHand) + " II", 1.5, 0.06));
    	table.put("2", makeEntry(StringResources.getString(R.string.equipSilverHand) + " II", 4.5, 0.105));
    	table.put("6", makeEntry(StringResources.getString(R.string.equipHeavyHand) + " II", 7.5, 0.15));
    	
    	table.put("9", makeEntry(StringResources.getString(R.string.equipLightHand) + " III", 1.5, 0.09));
    	table.put("5", makeEntry(StringResources.getString(R.string.equipSilverHand) + " III", 4.5, 0.15));
    	table.put("7", makeEntry(StringResources.getString(R.string.equipHeavyHand) + " III", 7.5, 0.21));
    }
    
    
    public HandArmor(String source){
    	// String resources must be readable by the first construction, because they are only read
    	// here.
    	if(table == null){
    		initTable();
    	}
    	this.id = source;
    	// Only ids "1" to "9" exist here. "10" or "11", which BodyArmor accepts, give a null entry
    	// and a NullPointerException on the next line.
    	HashMap entry = (HashMap)table.get(source);
    	this.label  = (String)entry.get("name");
    	this.weight  = Double.valueOf((String)entry.get("weight"));
    	this.cutRate = Double.valueOf((String)entry.get("cut"));
    }
}
