// Stand-in for the ad network's ad request (com.google.android.gms.ads.b_2); see README.
package com.google.android.gms.ads;

import java.util.List;

public class b_2 {

	final List<String> testDevices;

	b_2(List<String> testDevices) {
		this.testDevices = testDevices;
	}
}
