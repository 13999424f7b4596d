// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): the served 6.0.1
// lacks updateOnlineConfig, which the app calls. An analytics service, so each called method
// does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
