/*
 * Builds a TV home page with one focusable video tile and four recommendation tiles, loaded
 * through a chain of requests. show() fetches the recommendation list once; its success callback
 * stores homeRecomments, requests the video list for entry 0, and posts message 1 so the handler
 * fills tiles 1 to 4 from entries 1 to 4. The video list callback takes its first item and asks
 * for a play address, whose callback stores videoUrl and hands it to the VideoView, which loops
 * the clip. Later show() calls reuse homeRecomments and videoUrl instead of fetching again.
 * Pressing right on home3 or home4 posts message 2, which hides and stops the video, then calls
 * changeFragment(1).
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.HomeRecommentResponse;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.interfaces.ChangeUiInterfaces;
import com.cyvovo.tv_sf.listener.OnLoadImageListener;
import com.cyvovo.tv_sf.listener.OnRadioRequestFocusListener;
import com.cyvovo.tv_sf.ui.activity.AdDetailsActivity;
import com.cyvovo.tv_sf.ui.activity.MainActivity;
import com.cyvovo.tv_sf.ui.activity.VideoPlaydetailActivity;
import com.cyvovo.tv_sf.ui.widget.VideoView;
import com.cyvovo.tv_sf.utils.AnimatorUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.view.animation.ScaleAnimEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own focus, touch, key and click listener; the tiles share these callbacks and are
 * told apart by view id, or by view tag in onClick.
 */
public class HomeFragmentVideo extends BaseFragment implements
		View.OnFocusChangeListener, View.OnTouchListener, View.OnKeyListener,View.OnClickListener{
	protected ScaleAnimEffect animEffect = new ScaleAnimEffect();
	protected ChangeUiInterfaces changeUiInterfaces;
	/**
	 * home1 to home4 show recommendation entries 1 to 4, filled in by initValue.
	 */
	protected RelativeLayout home1, home2, home3, home4, home_video;
	protected RelativeLayout home_video_bg;//视频背景图
	/**
	 * Playback is gated on this container: onPrepared starts the video only while it is VISIBLE,
	 * and message 2 sets it INVISIBLE.
	 */
	protected RelativeLayout home_video_r;
	protected VideoView home_videoview;
	/**
	 * Cleared after the first onActivityCreated, so home_video takes initial focus only once per
	 * fragment instance.
	 */
	public boolean isfirsthome = true;
	private AnimatorUtils animationUtils;//动画工具类
	/**
	 * Null until the first recommendation request succeeds; doHttpHomeRecomment treats null as
	 * meaning the request is still needed. Indexes 0 to 4 are read: 0 feeds the video, 1 to 4 the
	 * tiles.
	 */
	protected ArrayList<HomeRecommentResponse> homeRecomments;
	/**
	 * First item of the video list for entry 0; its VIDEO field is sent to get the play address.
	 */
	protected VideoListResponse video;
	private AlertDialog loadingDialog;
	public boolean isplayVideo;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageSize imageSize;
	protected LinearLayout linear_video_list1,linear_video_list2,linear_video_list3,linear_video_list4;//列表项信息栏
	protected ImageView iv_video_list1,iv_video_list2,iv_video_list3,iv_video_list4;
	protected TextView tv_video_list_name1,tv_video_list_name2,tv_video_list_name3,tv_video_list_name4;//视频名称标签
	protected TextView tv_video_list_click1,tv_video_list_click2,tv_video_list_click3,tv_video_list_click4;//点击量标签
	/**
	 * Set by onClick before a detail screen opens, so the next onResume rewrites the four click
	 * labels with the locally incremented counts, then clears it.
	 */
	public boolean isAddClickNums;//是否增加点击量

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment system adds the returned view to
		// the container itself.
		View view = inflater.inflate(R.layout.frag_home_video, container, false);
		initView(view);
		return view;
	}

	/**
	 * Binds views and wires listeners; home3 gets this fragment's own onKey, home_video, home2 and
	 * home4 share the listener built below, and home1 keeps default key handling.
	 */
	private void initView(View view) {
		home_videoview = (VideoView) view.findViewById(R.id.home_videoview);
		
		home_video = (RelativeLayout) view.findViewById(R.id.home_video);
		home_video_bg=(RelativeLayout) view.findViewById(R.id.home_video_bg);
		home_video_r = (RelativeLayout) view.findViewById(R.id.home_video_r);
		home1 = (RelativeLayout) view.findViewById(R.id.home1);
		home2 = (RelativeLayout) view.findViewById(R.id.home2);
		home3 = (RelativeLayout) view.findViewById(R.id.home3);
		home4 = (RelativeLayout) view.findViewById(R.id.home4);
		iv_video_list1=(ImageView) view.findViewById(R.id.iv_video_list1);
		iv_video_list2=(ImageView) view.findViewById(R.id.iv_video_list2);
		iv_video_list3=(ImageView) view.findViewById(R.id.iv_video_list3);
		iv_video_list4=(ImageView) view.findViewById(R.id.iv_video_list4);
		linear_video_list1=(LinearLayout) view.findViewById(R.id.linear_video_list1);
		linear_video_list2=(LinearLayout) view.findViewById(R.id.linear_video_list2);
		linear_video_list3=(LinearLayout) view.findViewById(R.id.linear_video_list3);
		linear_video_list4=(LinearLayout) view.findViewById(R.id.linear_video_list4);
		tv_video_list_name1=(TextView) view.findViewById(R.id.tv_video_list_name1);
		tv_video_list_name2=(TextView) view.findViewById(R.id.tv_video_list_name2);
		tv_video_list_name3=(TextView) view.findViewById(R.id.tv_video_list_name3);
		tv_video_list_name4=(TextView) view.findViewById(R.id.tv_video_list_name4);
		tv_video_list_click1=(TextView) view.findViewById(R.id.tv_video_list_click1);
		tv_video_list_click2=(TextView) view.findViewById(R.id.tv_video_list_click2);
		tv_video_list_click3=(TextView) view.findViewById(R.id.tv_video_list_click3);
		tv_video_list_click4=(TextView) view.findViewById(R.id.tv_video_list_click4);
	
		home3.setOnKeyListener(this);
		home_video.setOnClickListener(this);
		home1.setOnClickListener(this);
		home2.setOnClickListener(this);
		home3.setOnClickListener(this);
		home4.setOnClickListener(this);
		home_video.setOnFocusChangeListener(this);
		home1.setOnFocusChangeListener(this);
		home2.setOnFocusChangeListener(this);
		home3.setOnFocusChangeListener(this);
		home4.setOnFocusChangeListener(this);

		// The host is cast to MainActivity to reach groupStatusView, so any other host activity
		// makes initView throw ClassCastException.
		OnRadioRequestFocusListener onKeyListener = new OnRadioRequestFocusListener(
				0, ((MainActivity) getActivity()).groupStatusView) {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHandel = true;
				// Only ACTION_DOWN is acted on, so each key press is handled once and the key
				// release is ignored.
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
						&& event.getAction() == KeyEvent.ACTION_DOWN) {

					// A down press on any of the three tiles is consumed here and forwarded with
					// the event rather than moving focus normally.
					rg.requestCheckedChildFoucus(event);

				} else if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
						&& v.getId() == R.id.home4) {
					// Message 2 is queued, so the video is stopped after this key callback
					// returns, not before changeFragment runs.
					handler.sendEmptyMessage(2);
					changeUiInterfaces.changeFragment(1);
				} else {
					// Every other key, and every key release, goes to the base listener, whose
					// result decides whether the event is consumed.
					return isHandel = super.onKey(v, keyCode, event);
				}
				return isHandel;
			}

		};
		home_video.setOnKeyListener(onKeyListener);
		home2.setOnKeyListener(onKeyListener);
		home4.setOnKeyListener(onKeyListener);
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogCat.e("homeFragmentvideo onActivityCreated");
		// Must be created before any tile can gain focus, because onFocusChange uses it; that is
		// why it precedes requestFocus below.
		animationUtils=new AnimatorUtils();
		if (isfirsthome) {
			home_video.requestFocus();
			isfirsthome = false;
		}
	}
	
	/**
	 * 初始化列表项的图片、名称和点击量
	 */
	private void initValue(){
		imageLoader=ImageLoader.getInstance();
		// RGB_565 uses two bytes per pixel and drops alpha; the same default drawable covers
		// loading, failure and empty URLs.
		options=new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_home_default)
				.showImageOnFail(R.drawable.ic_home_default)
				.showImageForEmptyUri(R.drawable.ic_home_default)
				.build();
		// Images are decoded toward a square target that is s318 on both sides.
		imageSize=new ImageSize(getActivity().getResources().getDimensionPixelSize(R.dimen.s318),getActivity().getResources().getDimensionPixelSize(R.dimen.s318));
		
		// Entry 0 is skipped because it feeds the video tile; the list must hold at least five
		// entries, since get(4) is read unconditionally, and a null entry leaves that tile
		// untouched.
		HomeRecommentResponse h1=homeRecomments.get(1);
		if(h1!=null){
			tv_video_list_name1.setText(h1.TITLE);
			tv_video_list_click1.setText(h1.CLICKS);
			// loadImage is asynchronous; the bitmap reaches iv_video_list1 only through
			// OnLoadImageListener, which is also given ic_default.
			imageLoader.loadImage(h1.IMAGE_TV, imageSize, options, new OnLoadImageListener(getActivity(), iv_video_list1,R.drawable.ic_default, true));
		}
		HomeRecommentResponse h2=homeRecomments.get(2);
		if(h2!=null){
			tv_video_list_name2.setText(h2.TITLE);
			tv_video_list_click2.setText(h2.CLICKS);
			imageLoader.loadImage(h2.IMAGE_TV, imageSize, options, new OnLoadImageListener(getActivity(), iv_video_list2,R.drawable.ic_default, true));
		}
		HomeRecommentResponse h3=homeRecomments.get(3);
		if(h3!=null){
			tv_video_list_name3.setText(h3.TITLE);
			tv_video_list_click3.setText(h3.CLICKS);
			imageLoader.loadImage(h3.IMAGE_TV, imageSize, options, new OnLoadImageListener(getActivity(), iv_video_list3,R.drawable.ic_default, true));
		}
		HomeRecommentResponse h4=homeRecomments.get(4);
		if(h4!=null){
			tv_video_list_name4.setText(h4.TITLE);
			tv_video_list_click4.setText(h4.CLICKS);
			imageLoader.loadImage(h4.IMAGE_TV, imageSize, options, new OnLoadImageListener(getActivity(), iv_video_list4,R.drawable.ic_default, true));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the click labels are refreshed, since onClick changes nothing but CLICKS on the
		// entry.
		if(isAddClickNums){
			HomeRecommentResponse h1=homeRecomments.get(1);
			if(h1!=null){
				tv_video_list_click1.setText(h1.CLICKS);
			}
			HomeRecommentResponse h2=homeRecomments.get(2);
			if(h2!=null){
				tv_video_list_click2.setText(h2.CLICKS);
			}
			HomeRecommentResponse h3=homeRecomments.get(3);
			if(h3!=null){
				tv_video_list_click3.setText(h3.CLICKS);
			}
			HomeRecommentResponse h4=homeRecomments.get(4);
			if(h4!=null){
				tv_video_list_click4.setText(h4.CLICKS);
			}
			isAddClickNums=false;
		}
	}

	@Override
	public void show() {
		// Each call goes through doHttpHomeRecomment, which requests data only while
		// homeRecomments is still null.
		doHttpHomeRecomment();
	}

	/**
	 * 访问网络获取首页聚焦
	 */
	private void doHttpHomeRecomment() {
		// homeRecomments is assigned only on success, so a failed first request leaves it null and
		// the next show() retries.
		if (homeRecomments == null) {
			LogCat.e("加载首页聚焦");
			loadingDialog = DialogUtils.showLoading(getActivity());
			RequestParam param = new RequestParam();
			param.setMethod(Request.Method.POST);
			param.setUrl(HttpUrl.URL_HOME_VIDEO);
			Map<String, String> params = new HashMap<String, String>();
			params.put("system", 1 + "");
			param.setParams(params);
			HttpRequest.getJSONByVolley(getActivity(), param,
					new OnRequestListener() {
						@Override
						public void onSuccess(Object obj, String url) {
							// Any result other than a non-null ArrayList is handled like a network
							// error and only closes the dialog.
							if (obj != null && obj instanceof ArrayList) {
								homeRecomments = DataUtils
										.getHomeVideo((ArrayList) obj);
								// The video request is sent before message 1 is posted, so the
								// tiles are filled on a later looper pass while the video list
								// loads.
								doHttpGetVideoList(homeRecomments.get(0).ID);
								handler.sendEmptyMessage(1);
							 
								if (loadingDialog != null
										&& loadingDialog.isShowing())
									loadingDialog.cancel();
							} else
								doError();
						}

						@Override
						public void onError(VolleyError error, String url) {
							doError();
						}

						private void doError() {
							if (loadingDialog != null
									&& loadingDialog.isShowing())
								loadingDialog.cancel();
						}
					});
		} else {
			// On reuse the tiles are refilled and home_video_r is made visible again, undoing
			// message 2 so onPrepared can start playback.
			handler.sendEmptyMessage(1);
			home_video_r.setVisibility(View.VISIBLE);
			// videoUrl stays null if the list or address request failed, so this branch retries
			// those two requests without reloading the recommendations.
			if(videoUrl!=null){
				LogCat.e("home video  复用  直接播放视频");
				loadVodeo();
			}else{
				doHttpGetVideoList(homeRecomments.get(0).ID);
			}
		}
	}

	/**
	 * 获取首页视频列表 在回调中执行获取视频播放地址的操作
	 * 
	 * @param videoId
	 */
	private void doHttpGetVideoList(String videoId) {
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_GET_VEDIO_LIST);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", videoId);
		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {
					@Override
					public void onSuccess(Object obj, String url) {
						// A result that is not a ResultVo is cast to a VideoListResponse list; an
						// empty list ends the chain with no video, and only the first item is
						// used.
						if (obj != null && !(obj instanceof ResultVo)) {
							ArrayList<VideoListResponse> videoResponse = (ArrayList<VideoListResponse>) obj;
							if (videoResponse == null
									|| videoResponse.size() == 0)
								return;
							video = videoResponse.get(0);
							doHttpGetVideoUrl(video.VIDEO);

						}

					}

					@Override
					public void onError(VolleyError error, String url) {
						// Only this error path closes the dialog; on the first load it was already
						// cancelled in the recommendation callback, so this is usually a no-op.
						if (loadingDialog != null && loadingDialog.isShowing())
							loadingDialog.cancel();
					}
				});
	}

	/**
	 * 获取播放视频的地址，之后在回调中进行视频的播放
	 * 
	 * @param vu
	 */
	private void doHttpGetVideoUrl(String vu) {
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_GET_VEDIO_URL);
		Map<String, String> params = new HashMap<String, String>();
		params.put("vu", vu);
		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {
					@Override
					public void onSuccess(Object obj, String url) {
						// The result is cast straight to String, so the parser must yield the
						// address as a String for this URL.
						if (obj != null && !(obj instanceof ResultVo)) {
							videoUrl = (String) obj;
							LogCat.e("videoUrl:"+videoUrl);
							if (loadingDialog != null && loadingDialog.isShowing())
								loadingDialog.cancel();
							loadVodeo();
						}
					}

					// On failure videoUrl keeps its previous value, so a later show() fetches the
					// list and address again if it was null.
					@Override
					public void onError(VolleyError error, String url) {

					}
				});
	}
	
	 /**
	  * Null until the address request succeeds; doHttpHomeRecomment reads it to choose between
	  * replaying and fetching.
	  */
	 String videoUrl=null;
	 /**
	  * 播放首页视频剪辑
	  */
	private void loadVodeo(){
		// Setting the path starts preparation; playback begins only in onPrepared and only while
		// home_video_r is visible, so a clip that finishes preparing after message 2 stays
		// stopped.
		home_videoview.setVideoPath(videoUrl);
		home_videoview
		.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				// 视频已经准备完成，开始播放
				if (home_video_r.getVisibility() == View.VISIBLE)
					home_videoview.start();
			}
		});
		// 播放完成后重新播放视频
		home_videoview
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {

						// Setting the same path again re-prepares the clip, and the prepared
						// listener above starts it again, which makes it loop.
						home_videoview.setVideoPath(videoUrl);
					}
				});
	}
	
	
	/**
	 * Built with the no-argument constructor, so it runs messages on the looper of the thread that
	 * creates the fragment. Message 1 fills the tiles; message 2 hides and stops the video.
	 */
	protected Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initValue();
				break;
			case 2:
				if(home_videoview!=null){
					// Hiding home_video_r first also makes any later onPrepared skip start().
					home_video_r.setVisibility(View.INVISIBLE);
					home_videoview.stopPlayback();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets touch events continue to normal handling.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Registered only on home3: a right press posts message 2 and passes 1 to changeFragment, so
	 * setChangeUiInterfaces must have been called; every other key or action returns false,
	 * leaving default focus movement in place.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean isHandel = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				&& v.getId() == R.id.home3) {
			handler.sendEmptyMessage(2);
			changeUiInterfaces.changeFragment(1);
		} else {
			return isHandel = false;
		}
		return isHandel;
	}
	
	/**
	 * Stops playback without hiding home_video_r, unlike message 2.
	 */
	public void stopVideo(){
		if(home_videoview!=null)
		home_videoview.stopPlayback();
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(getActivity(), "um_home_content_click");
		// Each tile's tag must be a numeric string indexing homeRecomments.
		int position=Integer.valueOf(v.getTag().toString());
		HomeRecommentResponse homeresponse=homeRecomments.get(position);
		String click=homeresponse.CLICKS;
		// The local count is bumped so the label can be refreshed on return, for example "41"
		// becomes "42"; an empty count is left as it is.
		if(!TextUtils.isEmpty(click)){
			int clickNum=Integer.parseInt(click);
			homeresponse.CLICKS=String.valueOf(clickNum+1);
		}
		Intent intent;
		// TYPE "2" opens the video detail screen with the entry ID; any other TYPE, null included,
		// opens the ad detail screen.
		if("2".equals(homeresponse.TYPE)){
			intent=new Intent(getActivity(),VideoPlaydetailActivity.class);
			intent.putExtra("INTENT_KEY_TO_VIDEOPLAYACTIVITY_LOAD_VIDEO", homeresponse.ID);
		}else{
			intent=new Intent(getActivity(),AdDetailsActivity.class);
			intent.putExtra("INTENT_KEY_TO_ADDETAILACTIVITY_ID", homeresponse.ID);
		}
		// The flag is set before startActivity so it is in place when this fragment resumes; the
		// server count request follows, and its result is ignored.
		isAddClickNums=true;
		startActivity(intent);
		doHttpAddClickNum(homeresponse.TYPE,homeresponse.ID);
	}
	
	/**
	 * 点击图片后增加点击量
	 * @param type
	 * @param id
	 */
	private void doHttpAddClickNum(String type, String id) {
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_ADD_HOME_CLICK_NUM);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("type", type);
		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {
					@Override
					public void onSuccess(Object obj, String url) {
					}
					@Override
					public void onError(VolleyError error, String url) {
					}
				});
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The video tile hides its background while focused; each other tile animates its info bar
		// with getBottomTransAnim, true on gaining focus and false on losing it.
		switch (v.getId()) {
		case R.id.home_video:
			if(hasFocus){
				home_video_bg.setVisibility(View.INVISIBLE);
			}else{
				home_video_bg.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.home1:
			if(hasFocus){
				animationUtils.getBottomTransAnim(linear_video_list1, true);
			}else{
				animationUtils.getBottomTransAnim(linear_video_list1, false);
			}
			break;
			case R.id.home2:
				if(hasFocus){
					animationUtils.getBottomTransAnim(linear_video_list2, true);
				}else{
					animationUtils.getBottomTransAnim(linear_video_list2, false);
				}
				break;
				case R.id.home3:
					if(hasFocus){
						animationUtils.getBottomTransAnim(linear_video_list3, true);
					}else{
						animationUtils.getBottomTransAnim(linear_video_list3, false);
					}
					break;
					case R.id.home4:
						if(hasFocus){
							animationUtils.getBottomTransAnim(linear_video_list4, true);
						}else{
							animationUtils.getBottomTransAnim(linear_video_list4, false);
						}
						break;
		default:
			break;
		}
	}
	public ChangeUiInterfaces getChangeUiInterfaces() {
		return changeUiInterfaces;
	}

	/**
	 * Must be set before a right press on home3 or home4, both of which call changeFragment on
	 * this field.
	 */
	public void setChangeUiInterfaces(ChangeUiInterfaces changeUiInterfaces) {
		this.changeUiInterfaces = changeUiInterfaces;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Cancels pending requests for the three data URLs, matched by URL; the click-count
		// request is not cancelled.
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_GET_VEDIO_URL);
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_GET_VEDIO_LIST);
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_HOME_VIDEO);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		 
	}
}
