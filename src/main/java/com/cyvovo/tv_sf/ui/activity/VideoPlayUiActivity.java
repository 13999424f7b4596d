/*
 * Full-screen video player screen. init reads the "videoUrl", "shortUrl" and "video" extras and
 * starts playback on the VideoPlayer view, or alerts when the URL is empty. When playback
 * completes, the player is stopped and the activity finishes. onRestart resumes a paused video,
 * onDestroy stops the player, and onStart logs system memory figures.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.ui.widget.VideoPlayer;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.LogCat;

public class VideoPlayUiActivity extends BaseActivity {

	protected VideoPlayer videoPlayer;
	protected VideoListResponse video;
	protected String shortUrl;
	protected String videoUrl;

	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		super.onCreateChild(savedInstanceState);
		setContentView(R.layout.frag_video_full_player);
	}

	@Override
	protected void initView() {
		// bindEvent, init and onRestart all use this view, so it must be found first.
		videoPlayer = (VideoPlayer) findViewById(R.id.view_video_play);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		LogCat.e("video play onRestart");
		//回到页面时继续播放已暂停的视频
		if(videoPlayer!=null&&videoPlayer.isPause){
			LogCat.e("暫停視頻");
			videoPlayer.reStartViedeo();
		}
	}
	
	@Override
	protected void bindEvent() {
		videoPlayer.setOnVideoCompletionListener(new VideoPlayer.OnVideoCompletionListener() {
			@Override
			public void onVideoCompletion() {
				videoPlayer.stopVideo();
				// Nulled so that onRestart and onDestroy do not touch the already stopped player.
				videoPlayer = null;
				VideoPlayUiActivity.this.finish();
			}
		});
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		LogCat.e("init-------------");
		if (intent != null) {
			videoUrl = intent.getStringExtra("videoUrl");
			shortUrl = intent.getStringExtra("shortUrl");
			video = (VideoListResponse) intent.getSerializableExtra("video");
			// An empty or missing URL shows the alert but does not finish the activity.
			if (TextUtils.isEmpty(videoUrl)) {
				AlertUtils.alert(this, "视频地址获取失败，请重试！");
			} else {
				videoPlayer.setVideoMsg(video);
				videoPlayer.play(videoUrl, shortUrl);
			}
		}
	}

	private void logMemory(String msg) {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		Log.e("log", msg);
		// availMem is in bytes, and shifting right by 10 divides by 1024. For example, 2097152
		// bytes logs as 2048k.
		Log.e("log", "系统剩余内存:" + (memoryInfo.availMem >> 10) + "k");
		Log.e("log", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
		Log.e("log", "当系统剩余内存低于" + memoryInfo.threshold + "时就看成低内存运行");
	}

	@Override
	public void onStart() {
		super.onStart();
		logMemory("onStart");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// A repeat back press while finishing is consumed. Otherwise the activity finishes
				// and the event still falls through to super.onKeyDown.
				if (isFinishing()) {
					return true;
				} else {
					this.finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Still non-null when the user left before playback completed, so the player is stopped
		// here.
		if (videoPlayer != null) {

			videoPlayer.stopVideo();
			videoPlayer = null;
		}
		setContentView(new View(this.getApplication()));
		System.gc();
		System.gc();
	}
}
