/*
 * Receives a broadcast naming a downloaded APK and passes that location to DataUtils.installApk to
 * start installing it.
 */
package com.cyvovo.tv_sf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvovo.tv_sf.utils.Constants;
import com.cyvovo.tv_sf.utils.DataUtils;

/**
 * 安装apk广播
 */
public class DownLoadCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String fileDic = intent.getStringExtra(Constants.DOWNLOAD_APK_DIC);
		// A missing extra yields null, and TextUtils.isEmpty treats null like an empty string, so
		// in both cases nothing is installed.
		if (!TextUtils.isEmpty(fileDic)) {
			DataUtils.installApk(context, fileDic);
		}
	}
}
