// Stand-in for the analytics agent (com.umeng.analytics.MobclickAgent); see README.
// Nothing is sent: the agent keeps the current session and logs its start and end.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";
	private static long sessionStart = -1;

	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "online config for " + context.getPackageName());
	}

	public static void onResume(Context context) {
		sessionStart = SystemClock.elapsedRealtime();
		Log.i(TAG, "session start " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		if (sessionStart >= 0) {
			Log.i(TAG, "session end " + context.getClass().getName() + " after "
					+ (SystemClock.elapsedRealtime() - sessionStart) + " ms");
		}
		sessionStart = -1;
	}
}
