// Stand-in for the ad network's ad request builder (com.google.android.gms.ads.d); see README.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class d {

	private final List<String> testDevices = new ArrayList<String>();

	/** Adds a test device. */
	public d a(String device) {
		testDevices.add(device);
		return this;
	}

	/** Builds the request. */
	public b_2 a() {
		return new b_2(testDevices);
	}
}
