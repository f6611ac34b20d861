/*
 * Caches the five equipped part ids from preferences; setters change only the fields, and save
 * writes all five in one commit. Nothing checks that an id is owned or exists.
 */
package com.appspot.yu_ame.guruguru.jewel.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The equipped part ids, kept in the "equipment" preferences. "foot" is the leg armour and
 * "weapon" the weapon id. A new player wears "1" everywhere.
 */
public class GameDefaults {

	private static final String PREFS = "equipment";
	/**
	 * Fallback for each slot that has never been saved.
	 */
	private static final String DEFAULT_ID = "1";

	private SharedPreferences prefs;
	private String head;
	private String body;
	private String hand;
	private String foot;
	private String weapon;

	/**
	 * Reads the saved ids of the given app. Setters change only this copy until save().
	 */
	public static GameDefaults getInstance(Context context) {
		return new GameDefaults(context);
	}

	private GameDefaults(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		head = prefs.getString("head", DEFAULT_ID);
		body = prefs.getString("body", DEFAULT_ID);
		hand = prefs.getString("hand", DEFAULT_ID);
		foot = prefs.getString("foot", DEFAULT_ID);
		weapon = prefs.getString("weapon", DEFAULT_ID);
	}

	public String getHead() {
		return head;
	}

	public String getBody() {
		return body;
	}

	public String getHand() {
		return hand;
	}

	public String getFoot() {
		return foot;
	}

	/** The weapon id. */
	public String getWeapon() {
		return weapon;
	}

	public void setHead(String head) {
		// Stores the id as given, with no check against the owned parts.
		this.head = head;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setHand(String hand) {
		this.hand = hand;
	}

	public void setFoot(String foot) {
		this.foot = foot;
	}

	public void setWeapon(String weapon) {
		this.weapon = weapon;
	}

	/** Writes all five ids. */
	public void save() {
		// Writes every field, including ones never set, so the saved state becomes exactly this
		// copy.
		prefs.edit()
				.putString("head", head)
				.putString("body", body)
				.putString("hand", hand)
				.putString("foot", foot)
				.putString("weapon", weapon)
				.commit();
	}
}
