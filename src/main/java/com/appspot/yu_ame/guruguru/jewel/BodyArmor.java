/*
 * Keeps one lookup table of body-armor stats, built from string resources when the first BodyArmor
 * is made, and copies one entry into the new armor's id, label, weight and cutRate. Ids "1" to "9"
 * are three kinds in three tiers, and "10" and "11" are single named pieces.
 */
package com.appspot.yu_ame.guruguru.jewel;

import cn.dorravan.R;

import java.util.HashMap;

public class BodyArmor extends Armor{
	
    /**
     * Maps an id string to an entry map. It stays null until the first constructor call and is
     * then shared by every BodyArmor.
     */
    private static HashMap table;
    
    /**
     * Double.toString keeps the exact value, so 0.175 is stored as "0.175" and parses back to the
     * same double in the constructor.
     */
    private static HashMap makeEntry(String name, double weight, double cut){
    	HashMap entry = new HashMap();
    	entry.put("name", name);
    	entry.put("weight", Double.toString(weight));
    	entry.put("cut", Double.toString(cut));
    	return entry;
    }
    
    private static void initTable(){
    	table = new HashMap();
    	
    	table.put("4", makeEntry(StringResources.getString(R.string.equipLightArmor) + " I", 2.5, 0.05));
    	table.put("1", makeEntry(StringResources.getString(R.string.equipSilverArmor) + " I", 7.5, 0.10));
    	table.put("3", makeEntry(StringResources.getString(R.string.equipHeavyArmor) + " I", 12.5, 0.15));
    	table.put("8", makeEntry(StringResources.getString(R.string.equipLightArmor) + " II", 2.5, 0.10));
    	table.put("2", makeEntry(StringResources.getString(R.string.equipSilverArmor) + " II", 7.5, 0.175));
    	table.put("6", makeEntry(StringResources.getString(R.string.equipHeavyArmor) + " II", 12.5, 0.25));
    	table.put("9", makeEntry(StringResources.getString(R.string.equipLightArmor) + " III", 2.5, 0.15));
    	table.put("5", makeEntry(StringResources.getString(R.string.equipSilverArmor) + " III", 7.5, 0.25));
    	table.put("7", makeEntry(StringResources.getString(R.string.equipHeavyArmor) + " III", 12.5, 0.35));
    	table.put("10", makeEntry(StringResources.getString(R.string.equipFireArmor), 12.5, 0.10));
    	table.put("11", makeEntry(StringResources.getString(R.string.equipKingArmor), 12.5, 0.40));
    }
    
    
    public BodyArmor(String source){
    	// Because the table is built here, string resources must already be readable when the
    	// first armor is constructed.
    	if(table == null){
    		initTable();
    	}
    	this.id = source;
    	// source must be one of the table's keys. An unknown id gives a null entry, and the next
    	// line then throws NullPointerException.
    	HashMap entry = (HashMap)table.get(source);
    	this.label  = (String)entry.get("name");
    	// テーブルには文字列で格納しているのでdoubleに戻す
    	this.weight  = Double.valueOf((String)entry.get("weight"));
    	this.cutRate = Double.valueOf((String)entry.get("cut"));
    }
}
