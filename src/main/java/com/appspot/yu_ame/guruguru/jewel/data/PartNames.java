/*
 * Loads five lists of owned part ids from comma-joined preference strings, lets callers read or
 * replace them, and writes them back joined on save. The getters hand out the live lists, so
 * adding to one and then calling save persists the addition. has picks a list by kind name and
 * tests membership. read and join undo each other as long as no id contains a comma.
 */
package com.appspot.yu_ame.guruguru.jewel.data;

import java.util.ArrayList;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The owned parts, one ordered list of ids per kind, kept in the "parts" preferences as
 * comma-joined ids in the order they were gained. A new player owns "1" of each kind.
 */
public class PartNames {

	private static final String PREFS = "parts";
	private static final String DEFAULT_IDS = "1";

	private SharedPreferences prefs;
	private ArrayList<String> heads;
	private ArrayList<String> bodies;
	private ArrayList<String> hands;
	private ArrayList<String> feet;
	private ArrayList<String> weapons;

	/**
	 * Reads the saved lists of the given app. Setters change only this copy until save().
	 */
	public static PartNames getInstance(Context context) {
		return new PartNames(context);
	}

	private PartNames(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		heads = read("heads");
		bodies = read("bodies");
		hands = read("hands");
		feet = read("feet");
		weapons = read("weapons");
	}

	private ArrayList<String> read(String key) {
		ArrayList<String> list = new ArrayList<String>();
		// split drops trailing empty pieces and the length check skips the rest, so "1,,4" reads
		// as [1, 4] and an empty stored value reads as an empty list.
		for (String id : prefs.getString(key, DEFAULT_IDS).split(",")) {
			if (id.length() > 0) {
				list.add(id);
			}
		}
		return list;
	}

	private static String join(ArrayList<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String id : list) {
			// Commas go only between ids: [1, 4] becomes "1,4". An empty list is saved as an empty
			// value, which read turns back into an empty list rather than the default.
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(id);
		}
		return sb.toString();
	}

	public ArrayList<String> getHeads() {
		return heads;
	}

	public ArrayList<String> getBodies() {
		return bodies;
	}

	public ArrayList<String> getHands() {
		return hands;
	}

	/** Leg armour ids. */
	public ArrayList<String> getFeet() {
		return feet;
	}

	public ArrayList<String> getWeapons() {
		return weapons;
	}

	public void setHeads(ArrayList<String> heads) {
		// Keeps the caller's list itself, so the caller's later changes to it are what save
		// writes.
		this.heads = heads;
	}

	public void setBodies(ArrayList<String> bodies) {
		this.bodies = bodies;
	}

	public void setHands(ArrayList<String> hands) {
		this.hands = hands;
	}

	public void setFeet(ArrayList<String> feet) {
		this.feet = feet;
	}

	public void setWeapons(ArrayList<String> weapons) {
		this.weapons = weapons;
	}

	/**
	 * Whether the part is owned. kind is "head", "body", "hand", "foot" or "weapon"; any other
	 * kind gives false.
	 */
	public boolean has(String kind, String id) {
		ArrayList<String> list = null;
		// A null kind throws NullPointerException here.
		if (kind.equals("head")) {
			list = heads;
		} else if (kind.equals("body")) {
			list = bodies;
		} else if (kind.equals("hand")) {
			list = hands;
		} else if (kind.equals("foot")) {
			list = feet;
		} else if (kind.equals("weapon")) {
			list = weapons;
		}
		// An unknown kind leaves list null and gives false; a duplicate id in a list does not
		// change the answer.
		return list != null && list.contains(id);
	}

	/** Writes all five lists. */
	public void save() {
		prefs.edit()
				.putString("heads", join(heads))
				.putString("bodies", join(bodies))
				.putString("hands", join(hands))
				.putString("feet", join(feet))
				.putString("weapons", join(weapons))
				.commit();
	}
}
