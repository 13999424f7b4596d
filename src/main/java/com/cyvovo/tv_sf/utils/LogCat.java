/*
 * Both methods log at error level; when BuildConfig.DEBUG is false nothing is written, and a null
 * message prints as "null".
 */
package com.cyvovo.tv_sf.utils;

import android.util.Log;

import com.cyvovo.tv_sf.BuildConfig;

/**
 * 日志工具，只在调试版本输出
 */
public class LogCat {

	private static final String TAG = "tv_sf";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
