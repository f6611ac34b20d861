package com.appspot.yu_ame.guruguru.jewel;

/**
 * Plain data holder with public fields and no checks.
 */
public class Armor {
	public String name;
	public String label;
	public double weight;
	public double price;
}
