package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.d.a.a;

public class StringResources {

	/**
	 * Must be assigned before getString runs, or the call throws on null.
	 */
	public static a activity;

	public static String getString(final int id){
		return activity.getResources().getString(id);
	}

}
