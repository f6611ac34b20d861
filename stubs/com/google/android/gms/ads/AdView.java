// Stand-in for the ad network's banner view (com.google.android.gms.ads.AdView); see README.
// No ad service is reached: loading a request shows a plain placeholder banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads the banner for the request. */
	public void a(b_2 request) {
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setText(request.testDevices.isEmpty() ? "AD" : "TEST AD");
	}
}
