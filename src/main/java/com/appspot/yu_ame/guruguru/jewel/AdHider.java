/*
 * Hides the stored banner with View.GONE and does nothing before AdLoader has stored one;
 * setFullscreen(true) posts it through runOnUiThread.
 */
package com.appspot.yu_ame.guruguru.jewel;

import android.view.View;

class AdHider implements Runnable {
	
	final MainActivity activity;

	AdHider(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (MainActivity.getAdView(activity) != null) {
			MainActivity.getAdView(activity).setVisibility(View.GONE);
		}
	}

}
