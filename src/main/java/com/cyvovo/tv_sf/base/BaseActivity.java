/*
 * Base for the app's activities: onCreate runs the hooks onCreateChild, initView, init and
 * bindEvent in that order, then registers a DownLoadCompleteReceiver for DownLoadFileUtils.ACTION,
 * which onDestroy unregisters. Resume and pause are reported to Umeng analytics, and doResume runs
 * after the resume report.
 */
package com.cyvovo.tv_sf.base;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.receiver.DownLoadCompleteReceiver;
import com.cyvovo.tv_sf.utils.CrashHandler;
import com.cyvovo.tv_sf.utils.DownLoadFileUtils;
import com.cyvovo.tv_sf.utils.LogCat;

public class BaseActivity extends FragmentActivity {

	private CrashHandler crashHandler = new CrashHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The hooks are empty here; subclasses override only the ones they need, and each sees the
		// work done by the earlier ones.
		onCreateChild(savedInstanceState);
		initView();
		init();
		bindEvent();
	     IntentFilter filter = new IntentFilter();
	     filter.addAction(DownLoadFileUtils.ACTION);
	     dCompleteReceiver = new DownLoadCompleteReceiver();
	     registerReceiver(dCompleteReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 使用友盟分析
		MobclickAgent.onResume(this);
		doResume();
	}
	
	public void doResume(){}
	
	@Override
	public void onPause() {
		super.onPause();
		// 使用友盟分析
		MobclickAgent.onPause(this);
	}

	public void onCreateChild(Bundle savedInstanceState) {

	}

	protected void initView() {

	}

	protected void init() {

	}

	protected void bindEvent() {

	}

	public void registerActivity(String className) {
		crashHandler.reStartActivity(className);
	}
	private DownLoadCompleteReceiver dCompleteReceiver;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogCat.e("onDestroy           ====");
		// The receiver is null only if onCreate did not reach registration.
		if (dCompleteReceiver != null) {
			unregisterReceiver(dCompleteReceiver);
		}
	}
}
