/*
 * Holds an armour piece's id, label, cut rate and weight.
 */
package com.appspot.yu_ame.guruguru.jewel;

/**
 * Plain data holder with public fields and no checks.
 */
public class Armor {
	public String id;
	public String label;
	public double cutRate;
	public double weight;
}
