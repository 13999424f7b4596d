/*
 * Keeps the last class name passed to reStartActivity, replacing any earlier one.
 */
package com.cyvovo.tv_sf.utils;

/**
 * 记录崩溃后要重新打开的界面
 */
public class CrashHandler {

	private String restartActivity;

	public void reStartActivity(String className) {
		restartActivity = className;
	}
}
