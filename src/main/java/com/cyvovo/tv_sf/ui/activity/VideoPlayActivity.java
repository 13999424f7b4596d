/*
 * Shows a video's detail fragment in linear_video_play. The video comes either from a serialized
 * VideoListResponse extra or from a server request by id. With neither, the activity alerts and
 * finishes. toPlayVideo replaces the detail with a full-play fragment and adds it to the back
 * stack, so back returns to the detail. fm is set only where a detail fragment is added, in init
 * or in the request callback, and toPlayVideo uses it.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.ui.fragment.VideoDetailFragment;
import com.cyvovo.tv_sf.ui.fragment.VideoFullPlayFragment;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoPlayActivity extends BaseActivity{

	FragmentManager fm;
	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		super.onCreateChild(savedInstanceState);
		setContentView(R.layout.activity_video_play);
	}
	
	@Override
	protected void initView() {
		// The first child of the content root gets the decoded background, as in the other
		// screens.
		ViewGroup vg = (ViewGroup)this.findViewById(android.R.id.content);
		 if (vg!=null){
			 vg.getChildAt(0).setBackgroundDrawable(new BitmapDrawable(DataUtils.readBitMap(getApplicationContext(),
	 					R.drawable.bg_main)));
		 }
		
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		VideoListResponse video = (VideoListResponse) intent.getSerializableExtra("INTENT_KEY_TO_VIDEOPLAYACTIVITY");
		String id = intent.getStringExtra("INTENT_KEY_TO_VIDEOPLAYACTIVITY_LOAD_VIDEO");
		if(video!=null){
			VideoDetailFragment videoDetail = new VideoDetailFragment();
			videoDetail.setVideoListResponse(video);
			fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.linear_video_play, videoDetail);
			ft.commit();
		}else if(video==null&&!TextUtils.isEmpty(id)){
			doHttpGetVideoList(id);
			
		}else{
			// Neither extra is usable: show the alert, then close the activity.
			AlertUtils.alert(this, "视频信息获取视频，请重试！");
			finish();
		}
		
	}

	@Override
	protected void bindEvent() {
		
	}
	//来播放video了
	public void toPlayVideo(String videoUrl,VideoListResponse video,String shortUrl){
		// The URL and video are set before commit runs, so the fragment has them when it is
		// attached. The "video_full" back stack entry lets back restore the previous fragment.
		VideoFullPlayFragment videoFull = new VideoFullPlayFragment();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.linear_video_play, videoFull);
		videoFull.setVideoUrl(videoUrl,video,shortUrl);
		ft.addToBackStack("video_full");
		ft.commit();
	}
	
	/**
	 * Shown when the fetch starts and cancelled on every outcome: success, empty list, unexpected
	 * result or error.
	 */
	private AlertDialog loadingDialog;
	private void doHttpGetVideoList(String videoId) {
		loadingDialog = DialogUtils.showLoading(this);
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_GET_VEDIO_LIST);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", videoId);
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param,
				new OnRequestListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object obj, String url) {
						// obj is cast to the video list only when it is non-null and not a
						// ResultVo. Any other result only closes the dialog.
						if (obj != null && !(obj instanceof ResultVo)) {
							ArrayList<VideoListResponse> videoResponse = (ArrayList<VideoListResponse>) obj;
							// Only the first video in the list is displayed. An empty list closes
							// the dialog and leaves the container empty.
							if(videoResponse!=null&&videoResponse.size()!=0){
								
								VideoDetailFragment videoDetail = new VideoDetailFragment();
								videoDetail.setVideoListResponse(videoResponse.get(0));
								// Set here because init skipped this assignment on the fetch path.
								fm = getSupportFragmentManager();
								FragmentTransaction ft = fm.beginTransaction();
								ft.add(R.id.linear_video_play, videoDetail);
								ft.commit();
								
								if (loadingDialog != null
										&& loadingDialog.isShowing()) {
									loadingDialog.cancel();
								}
								
							}else{
								if (loadingDialog != null
										&& loadingDialog.isShowing()) {
									loadingDialog.cancel();
								}
							}

						}else{
							if (loadingDialog != null
									&& loadingDialog.isShowing()) {
								loadingDialog.cancel();
							}
						}
					}

					@Override
					public void onError(VolleyError error, String url) {
						// An error only closes the dialog. No message is shown and the activity
						// stays open with an empty container.
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
					}
				});
	}

}
