/*
 * Sets the stored banner to View.VISIBLE when one exists; setFullscreen(false) posts it right
 * after AdLoader, so on the first call the view has already been found.
 */
package com.appspot.yu_ame.guruguru.jewel;

import android.view.View;

class AdShower implements Runnable {
	
	final MainActivity activity;

	AdShower(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (MainActivity.getAdView(activity) != null) {
			MainActivity.getAdView(activity).setVisibility(View.VISIBLE);
		}
	}
}
