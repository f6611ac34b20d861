/*
 * Finds the banner view in the layout once, stores it on the activity and passes it a newly built
 * ad request through a(); every later run sees the stored view and does nothing.
 */
package com.appspot.yu_ame.guruguru.jewel;

import cn.dorravan.R;

import com.google.android.gms.ads.AdView;

class AdLoader implements Runnable {
  
	final MainActivity activity;

	AdLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (MainActivity.getAdView(activity) == null) {
			MainActivity.setAdView(activity, (AdView) activity.findViewById(R.id.adView));
			com.google.android.gms.ads.b_2 adRequest = new com.google.android.gms.ads.d()
					.a("YOUR_TEST_DEVICE_ID")
					.a();

			MainActivity.getAdView(activity).a(adRequest);

		}
	}
}
