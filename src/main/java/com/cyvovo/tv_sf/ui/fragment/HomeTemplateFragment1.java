/*
 * Builds a TV home screen with two pages in a ScrollLayout: page 0 holds a preview video slot and
 * four tiles, and page 1 holds a one-row, five-column paged recommendation grid with a TipLoopView
 * page indicator. doViewHome posts the home request and splits the result into videos (slot 0 for
 * the preview, slots 1 to 4 for the tiles) and hrrs (the grid items). The preview then loads
 * through a chain: doHttpGetVideoList, then doHttpGetVideoUrl, then loadVodeo. Page changes, D-pad
 * keys and the grid's first-page callback post handler messages 101 to 104, which move between the
 * pages, stop or resume the preview and fill the grid. Clicks send a click count to the server and
 * bump the count locally, and onResume copies the new counts back into the views.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.cyvovo.tv_sf.adapter.HomeAdapter1;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.HomeRecommentResponse;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.listener.OnLoadImageListener;
import com.cyvovo.tv_sf.listener.OnRadioRequestFocusListener;
import com.cyvovo.tv_sf.ui.activity.AdDetailsActivity;
import com.cyvovo.tv_sf.ui.activity.MainActivity;
import com.cyvovo.tv_sf.ui.activity.VideoPlayUiActivity;
import com.cyvovo.tv_sf.ui.activity.VideoPlaydetailActivity;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.ui.widget.ScrollLayout;
import com.cyvovo.tv_sf.ui.widget.TipLoopView;
import com.cyvovo.tv_sf.ui.widget.VideoView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.AnimatorUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 *@说明：模板一
 */
public class HomeTemplateFragment1 extends BaseFragment implements View.OnFocusChangeListener, View.OnTouchListener, View.OnKeyListener, View.OnClickListener{
	
	/**
	 * Only while true does initVideoView request focus on home_video, and it clears the flag right
	 * away, so a view recreated on the same instance does not take focus again.
	 */
	public boolean isfirsthome = true;
	
	/**
	 * Preview player for slot 0, started only from loadVodeo's prepared listener.
	 */
	protected VideoView home_videoview;
	
	protected RelativeLayout home_video, home_video_bg;
	protected RelativeLayout home1, home2, home3, home4;
	protected ImageView type_img1, type_img2, type_img3, type_img4;
	
	protected ImageView iv_video_list1, iv_video_list2, iv_video_list3, iv_video_list4;
	protected LinearLayout linear_video_list1, linear_video_list2, linear_video_list3, linear_video_list4;
	protected TextView tv_video_name, tv_video_list_name1, tv_video_list_name2, tv_video_list_name3, tv_video_list_name4;                                      
	protected TextView tv_video_list_click1, tv_video_list_click2, tv_video_list_click3, tv_video_list_click4;
	protected View home_view_bg;
	protected AnimatorUtils animationUtils;
	/**
	 * First entry of the video-list response for slot 0. It stays null until doHttpGetVideoList
	 * succeeds, and onClick launches the player for slot 0 only when it is set.
	 */
	protected VideoListResponse video;
	/**
	 * Index 0 is the preview item and may be null; indices 1 to 4 feed home1 to home4. Null until
	 * the home request succeeds, and doViewHome treats null as "fetch everything".
	 */
	protected ArrayList<HomeRecommentResponse> videos;
	/**
	 * Grid items: the home items not placed in videos. It can stay null, and then the right-key
	 * handlers never post message 102.
	 */
	protected ArrayList<HomeRecommentResponse> hrrs;
	/**
	 * Stream address from doHttpGetVideoUrl; loadVodeo and message 103 use it only when non-null.
	 */
	String videoUrl = null;
	/**
	 * Written from curScreen in onDestroyView and consumed once by doViewHome, which jumps to that
	 * page and resets it to -1.
	 */
	protected int curViewPosition = -1;//需恢复的页,-1表示无需恢复
	protected int curScreen = 0;//当前页
	protected ProductListView productListView;//推荐
	protected AlertDialog loadingDialog;
	
	/**
	 * Index into hrrs of the clicked grid item, read by onResume. This class only reads it and
	 * never sets it.
	 */
	public int clickPosition;
	public boolean isHomeListClick;
	/**
	 * Set by onClick so that the next onResume refreshes the shown click counts once, then cleared
	 * there.
	 */
	public boolean isAddClickNums;
	
	protected TipLoopView tipLoopView;
	protected ScrollLayout scrollLayout;
	/**
	 * Grid column count, also the divisor for pageCount.
	 */
	protected int COLUMN_NUM = 5;
	protected final int ROW_NUM = 1;
	/**
	 * Both start false and are reset in onDestroyView. The video flag is passed negated to each
	 * tile's image listener, so only the first fill after view creation gets true.
	 */
	protected boolean isVideoLoadImageAnim = false, isViewlistLoadImageAnim = false;//判断视频和列表图片是否需要添加动画
	
	/**
	 * Number of indicator tips, set in doViewHome and applied by initTipLoopView.
	 */
	protected int pageCount;//总页数

	/**
	 * Checked in onPrepared so that a video finishing preparation while page 1 is showing or after
	 * stopVideo does not start.
	 */
	protected boolean isPlayerVideo = true;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageSize imageSize;
	
	@SuppressLint("HandlerLeak")
	protected Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 101:
				scrollLayout.setChildViewFocusable(0, false);
				if(home_videoview != null)home_videoview.stopPlayback();
				changeTipLoopView(scrollLayout.getCurScreen());
				initHomeTemplatevalue();
				break;
			case 102:
				if(home_view_bg != null)home_view_bg.setVisibility(View.VISIBLE);
				if(scrollLayout != null)scrollLayout.snapToScreen(scrollLayout.getCurScreen() + 1, true);
				if(home_videoview != null)home_videoview.setVisibility(View.GONE);
				// The loading dialog is shown only on the first 102, and initHomeTemplatevalue
				// cancels it once the grid is built.
				if(isInitHomelist){
					isInitHomelist = false;
					loadingDialog = DialogUtils.showLoading(getActivity());
				}
				changeTipLoopView(scrollLayout.getCurScreen());
				break;
			case 103:
				changeTipLoopView(0);
				home_view_bg.setVisibility(View.VISIBLE);
				initVideoValue();
				//加载视频为空，去请求视频数据
				if(videoUrl != null){
					loadVodeo();
				}else if(videos != null){
					// Slot 0 is null when no preview item was chosen; then no request is sent and
					// the tiles are only refilled.
					HomeRecommentResponse h = videos.get(0);
					if(h != null)doHttpGetVideoList(h.ID);
				}else{
					doViewHome();
				}
				break;
			case 104:
				home_view_bg.setVisibility(View.INVISIBLE);
				break;
			}
		};
	};

	/**
	 * Cleared by the first message 102, so later page switches show no loading dialog.
	 */
	private boolean isInitHomelist = true;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initVideoView casts getActivity() to MainActivity, so the host must be that activity and
		// the fragment must already be attached.
		View view = inflater.inflate(R.layout.frag_home_template1, container, false);
		
		initview(view);
		initVideoView(view);
		initHomeTemplateView(view);
		
		return view;
	}
	
	@Override
	public void show() {
		isPlayerVideo = true;
		doViewHome();
	}
	
	private void initview(View view) {
		scrollLayout = (ScrollLayout) view.findViewById(R.id.home_template_list);
		tipLoopView = (TipLoopView) view.findViewById(R.id.home_view_tip);
		// Each case removes any pending copy of its message before sending, so fast repeated page
		// changes queue the work only once.
		scrollLayout.SetOnViewChangeListener(new ScrollLayout.OnViewChangeListener() {
			public void OnViewChange(int view) {
				LogCat.e("OnViewChange:" + view);
				switch (view) {
				case 0:
					curScreen = 0;
					isPlayerVideo  = true;
					handler.removeMessages(103);
					handler.sendEmptyMessage(103);
					break;
				case 1:
					curScreen = 1;
					isPlayerVideo  = false;
					handler.removeMessages(101);
					handler.sendEmptyMessage(101);
					break;
				}
			}
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogCat.e("homeFragmentvideo onActivityCreated");
		// onFocusChange uses animationUtils, and it is created here, after onCreateView.
		animationUtils = new AnimatorUtils();
	}

	/**
	 * 
	 *说明：初始化视频数据
	 */
	protected void initVideoValue(){
		
		// Loader, options and decode size are rebuilt on every fill.
		imageLoader = ImageLoader.getInstance();
		
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)//内存缓存
		.cacheOnDisc(true)//磁盘缓存
		.bitmapConfig(Bitmap.Config.RGB_565)//解码类型
		.build();
		
		// Tile images are decoded square, both sides using the s318 dimension.
		imageSize = new ImageSize(getActivity().getResources().getDimensionPixelSize(R.dimen.s318), getActivity().getResources().getDimensionPixelSize(R.dimen.s318));
		
		int size = videos.size();

		// The loop only shows views and never hides them. Items past index 4 are ignored. For
		// example, a size of 3 shows home_view_bg, home1 and home2, and home3 and home4 keep their
		// current visibility.
		for (int i = 0; i < size; i++) {	//显示有数据的视窗
			if(i == 0){//预告视频
				home_view_bg.setVisibility(View.VISIBLE);
			}else if(i == 1){
				home1.setVisibility(View.VISIBLE);
			}else if(i == 2){
				home2.setVisibility(View.VISIBLE);
			}else if(i == 3){
				home3.setVisibility(View.VISIBLE);
			}else if(i == 4){
				home4.setVisibility(View.VISIBLE);
			}
		}
		
		
		// Each block runs only for a visible slot; that skips missing indices, and the inner null
		// check skips a null entry.
		if(home_view_bg.getVisibility() == View.VISIBLE){
			HomeRecommentResponse h = videos.get(0);
			if(tv_video_name != null && h != null)tv_video_name.setText(h.TITLE);
		}
		if(home1.getVisibility() == View.VISIBLE){
			HomeRecommentResponse h = videos.get(1);
			if(h != null){
				tv_video_list_name1.setText(h.TITLE);
				tv_video_list_click1.setText(h.CLICKS);
				imageLoader.loadImage(h.IMAGE_TV, imageSize ,options, new OnLoadImageListener(getActivity(), iv_video_list1, R.drawable.ic_default, !isVideoLoadImageAnim));
				if(type_img1 != null){
					// TYPE "1" shows the ad badge; any other value, null included, shows the video
					// badge.
					if("1".equals(h.TYPE)){
						type_img1.setImageResource(R.drawable.ic_ad);
					}else{
						type_img1.setImageResource(R.drawable.ic_video);
					}
				}
			}
			
		}
		if(home2.getVisibility() == View.VISIBLE){
			HomeRecommentResponse h = videos.get(2);
			if(h != null){
				tv_video_list_name2.setText(h.TITLE);
				tv_video_list_click2.setText(h.CLICKS);
				imageLoader.loadImage(h.IMAGE_TV, imageSize ,options, new OnLoadImageListener(getActivity(), iv_video_list2, R.drawable.ic_default, !isVideoLoadImageAnim));
				if(type_img2 != null){
					if("1".equals(h.TYPE)){
						type_img2.setImageResource(R.drawable.ic_ad);
					}else{
						type_img2.setImageResource(R.drawable.ic_video);
					}
				}
			}
		}
		if(home3.getVisibility() == View.VISIBLE){
			HomeRecommentResponse h = videos.get(3);
			if(h != null){
				tv_video_list_name3.setText(h.TITLE);
				tv_video_list_click3.setText(h.CLICKS);
				imageLoader.loadImage(h.IMAGE_TV, imageSize ,options, new OnLoadImageListener(getActivity(), iv_video_list3, R.drawable.ic_default, !isVideoLoadImageAnim));
				if(type_img3 != null){
					if("1".equals(h.TYPE)){
						type_img3.setImageResource(R.drawable.ic_ad);
					}else{
						type_img3.setImageResource(R.drawable.ic_video);
					}
				}
			}
		}
		if(home4.getVisibility() == View.VISIBLE){
			HomeRecommentResponse h = videos.get(4);
			if(h != null){
				tv_video_list_name4.setText(h.TITLE);
				tv_video_list_click4.setText(h.CLICKS);
				imageLoader.loadImage(h.IMAGE_TV, imageSize ,options, new OnLoadImageListener(getActivity(), iv_video_list4, R.drawable.ic_default, !isVideoLoadImageAnim));
				if(type_img4 != null){
					if("1".equals(h.TYPE)){
						type_img4.setImageResource(R.drawable.ic_ad);
					}else{
						type_img4.setImageResource(R.drawable.ic_video);
					}
				}
			}
		}
		// From now on, tile image loads pass false to the listener until onDestroyView resets the
		// flag.
		if(!isVideoLoadImageAnim)isVideoLoadImageAnim = true;
	}
	
	/**
	 * onClick parses the clicked view's tag as an index into videos, so each clickable tile needs
	 * a numeric tag.
	 */
	protected void initVideoView(View view){
		home_videoview = (VideoView) view.findViewById(R.id.home_videoview);
		
		home_video = (RelativeLayout) view.findViewById(R.id.home_video);
		home_video_bg = (RelativeLayout) view.findViewById(R.id.home_video_bg);
		home_view_bg = view.findViewById(R.id.home_view_bg);
		home1 = (RelativeLayout) view.findViewById(R.id.home1);
		home2 = (RelativeLayout) view.findViewById(R.id.home2);
		home3 = (RelativeLayout) view.findViewById(R.id.home3);
		home4 = (RelativeLayout) view.findViewById(R.id.home4);
		
		type_img1 = (ImageView) view.findViewById(R.id.type_img1);
		type_img2 = (ImageView) view.findViewById(R.id.type_img2);
		type_img3 = (ImageView) view.findViewById(R.id.type_img3);
		type_img4 = (ImageView) view.findViewById(R.id.type_img4);
		
		
		iv_video_list1 = (ImageView) view.findViewById(R.id.iv_video_list1);
		iv_video_list2 = (ImageView) view.findViewById(R.id.iv_video_list2);
		iv_video_list3 = (ImageView) view.findViewById(R.id.iv_video_list3);
		iv_video_list4 = (ImageView) view.findViewById(R.id.iv_video_list4);
		
		linear_video_list1 = (LinearLayout) view.findViewById(R.id.linear_video_list1);
		linear_video_list2 = (LinearLayout) view.findViewById(R.id.linear_video_list2);
		linear_video_list3 = (LinearLayout) view.findViewById(R.id.linear_video_list3);
		linear_video_list4 = (LinearLayout) view.findViewById(R.id.linear_video_list4);
		
		tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);// 热门视频
		tv_video_list_name1 = (TextView) view.findViewById(R.id.tv_video_list_name1);// 活动a
		tv_video_list_name2 = (TextView) view.findViewById(R.id.tv_video_list_name2);// 活动b
		tv_video_list_name3 = (TextView) view.findViewById(R.id.tv_video_list_name3);// 活动c
		tv_video_list_name4 = (TextView) view.findViewById(R.id.tv_video_list_name4);// 活动d
		
		tv_video_list_click1 = (TextView) view.findViewById(R.id.tv_video_list_click1);// 活动a
		tv_video_list_click2 = (TextView) view.findViewById(R.id.tv_video_list_click2);// 活动b
		tv_video_list_click3 = (TextView) view.findViewById(R.id.tv_video_list_click3);// 活动c
		tv_video_list_click4 = (TextView) view.findViewById(R.id.tv_video_list_click4);// 活动d
		
		// home3 gets the fragment's own onKey. home_video, home2 and home4 get the listener built
		// below, which replaces nothing on them. home1 gets no key listener.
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
		
		// D-pad down hands focus to the checked child of MainActivity's groupStatusView. Right on
		// home4 moves to the grid page only when hrrs has items. Both cases are consumed, and
		// right on home_video or home2 falls through to the superclass.
		OnRadioRequestFocusListener onKeyListener = new OnRadioRequestFocusListener(0, ((MainActivity)getActivity()).groupStatusView){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
					rg.requestCheckedChildFoucus(event);
				}else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && (v.getId() == R.id.home4)){
					if(hrrs != null && hrrs.size() > 0){
						handler.sendEmptyMessage(102);
					}
				}else{
					return super.onKey(v, keyCode, event);
				}

				return true;
			}
		};
		home_video.setOnKeyListener(onKeyListener);
		home2.setOnKeyListener(onKeyListener);
		home4.setOnKeyListener(onKeyListener);
		if(isfirsthome){
			isfirsthome = false;
			home_video.requestFocus();
		}
	}
	
	/**
	 * A grid page change updates the indicator. When the grid reports its first page, the layout
	 * snaps back one page, page 0 becomes focusable again and home3 takes focus.
	 */
	protected void initHomeTemplateView(View view){
		productListView = (ProductListView) view.findViewById(R.id.view_home_recomment);
		productListView.setOnPageChangedListener(new ProductListView.OnPageChangedListener() {
			@Override
			public void onPageChanged(View itemView, boolean isNextChanged, int spageIndex, boolean isNeedDate) {
				changeTipLoopView(spageIndex);
			}
		});
		productListView.gridPageView.setPageListener(new GridScrollView.PageListener() {
			@Override
			public void isLastPage() {
			}

			@Override
			public void isFirstPage() {									
				if(scrollLayout != null)scrollLayout.snapToScreen(scrollLayout.getCurScreen() - 1, true);
				scrollLayout.setChildViewFocusable(0, true);
				home3.requestFocus();
			}
		});
		
		Resources res = getActivity().getResources();
		productListView.init();
		productListView.setGridPadding(res.getDimensionPixelSize(R.dimen.s69));
		productListView.setGridSpace(0, getResources().getDimensionPixelSize(R.dimen.s20));
		// Five columns by one row; this must match COLUMN_NUM for pageCount to agree with the
		// grid.
		productListView.setGridLayout(COLUMN_NUM, ROW_NUM);
	}
	
	/**
	 * 
	 *说明：初始化推荐列表
	 */
	protected void initHomeTemplatevalue(){
		// The first call after view creation builds the adapter over hrrs. Later calls only focus
		// the first item of the current grid page.
		if(!isViewlistLoadImageAnim){
			isViewlistLoadImageAnim = true;
			productListView.initGridView();
			HomeAdapter1 adapter = new HomeAdapter1(getActivity(), this, hrrs, productListView, !isViewlistLoadImageAnim);
			productListView.setAdapter(adapter);
			productListView.setPageCount(0);
			productListView.requestFocus();
			// Posted to the view so the cancel runs after the work already queued on the main
			// thread.
			productListView.post(new Runnable() {
				@Override
				public void run() {
					if(loadingDialog != null && loadingDialog.isShowing()){
						loadingDialog.cancel();
					}
				}
			});
		}else{
			if(productListView != null && productListView.gridPageView != null){
				ViewGroup vChild = (ViewGroup) productListView.gridPageView.getChildAt(0);
				if(vChild != null){
					View vfirst = vChild.getChildAt(0);
					if(vfirst != null)vfirst.requestFocus();
				}
			}
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.cancel();
			}
		}
	}
	
	/**
	 * 
	 *说明：初始化轮询标示
	 */
	private void initTipLoopView(){
		// Not focusable, so D-pad focus skips the indicator.
		tipLoopView.setFocusable(false);
		tipLoopView.setTipCount(pageCount);
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
				
		}else if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && v.getId() == R.id.home3){
			if(hrrs != null && hrrs.size() > 0){
				handler.sendEmptyMessage(102);
			}
			ret = true;
		}
		return ret;
	}
		
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(getActivity(), "um_home_content_click");
		
		int position = Integer.valueOf(v.getTag().toString());
		HomeRecommentResponse homeresponse = null;
		// When videos is null, homeresponse stays null and the no-data toast is shown.
		if(videos != null)homeresponse = videos.get(position);
		
		if(!DataUtils.networkflag){
			AlertUtils.toastInfo(getActivity(), "网络连接已经断开");
		}else{
			if(homeresponse == null){
				AlertUtils.toastInfo(getActivity(), "无数据展示，请确定网络是否畅通！");
			}else{
				if(position == 0){
					// CLICKS must be numeric or empty, because parseInt throws on other text.
					// Example: "41" becomes "42" on the shared item, which onResume later
					// displays.
					String click = homeresponse.CLICKS;
					if(!TextUtils.isEmpty(click)){
						int clickNum = Integer.parseInt(click);
						homeresponse.CLICKS = String.valueOf(clickNum + 1);
					}
					// video stays null when the video list request failed or found none.
					if(home_videoview != null && video != null){
						// The current playback position and the updated count travel with the
						// video object, so the player page can continue from there.
						video.VIDEOPOSITION = home_videoview.getCurrentPosition();
						video.CLICKS = homeresponse.CLICKS;
						home_videoview.stopPlayback();
						Intent intent = new Intent(getActivity(), VideoPlayUiActivity.class);
						intent.putExtra("videoUrl", videoUrl);
						intent.putExtra("video", video);
						startActivity(intent);
					}
					
				}else{
					String click = homeresponse.CLICKS;
					if(!TextUtils.isEmpty(click)){
						int clickNum = Integer.parseInt(click);
						homeresponse.CLICKS = String.valueOf(clickNum + 1);
					}
					Intent intent = null;
					// TYPE "2" opens the video detail page; every other type opens the ad detail
					// page, keyed by the item ID.
					if("2".equals(homeresponse.TYPE)){
						intent = new Intent(getActivity(), VideoPlaydetailActivity.class);
						intent.putExtra("INTENT_KEY_TO_VIDEOPLAYACTIVITY_LOAD_VIDEO", homeresponse.ID);
					}else{
						intent = new Intent(getActivity(), AdDetailsActivity.class);
						intent.putExtra("INTENT_KEY_TO_ADDETAILACTIVITY_ID", homeresponse.ID);
					}
					startActivity(intent);
				}
				isAddClickNums = true;
				doHttpAddClickNum(homeresponse.TYPE, homeresponse.ID);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(isAddClickNums)
		{
			//true代表推荐列表、false代表首页四个预览
			if(isHomeListClick){
				isHomeListClick = false;
				//获取在当前页中的位置
				int index = clickPosition - (productListView.gridPageView.gridGetCurPageIndex() - 1) * productListView.gridPageView.gridGetMaxPageCount();
				ArrayList<View> pageViews = productListView.gridPageView.gridGetCurPageViews();
				// If the clicked item is not on the current page, the index falls out of range and
				// no view is updated.
				if(pageViews != null && index >= 0 && index < pageViews.size()){
					View itemView = pageViews.get(index);
					TextView tv = (TextView) itemView.findViewById(R.id.tv_item_home_recomment_click);
					if(tv != null && clickPosition >= 0 && clickPosition < hrrs.size())tv.setText(hrrs.get(clickPosition).CLICKS);
				}
			}else{
				// Slot 0's count is not shown on this page, so only tiles 1 to 4 are refreshed.
				home_view_bg.setVisibility(View.VISIBLE);
				
				// With fewer than four home items the later slots do not exist.
				HomeRecommentResponse h1 = videos.size() > 1 ? videos.get(1) : null;
				if(h1 != null)tv_video_list_click1.setText(h1.CLICKS);
				
				HomeRecommentResponse h2 = videos.size() > 2 ? videos.get(2) : null;
				if(h2 != null)tv_video_list_click2.setText(h2.CLICKS);
				
				HomeRecommentResponse h3 = videos.size() > 3 ? videos.get(3) : null;
				if(h3 != null)tv_video_list_click3.setText(h3.CLICKS);
				
				HomeRecommentResponse h4 = videos.size() > 4 ? videos.get(4) : null;
				if(h4 != null)tv_video_list_click4.setText(h4.CLICKS);
			}
			isAddClickNums = false;
		}
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(home_video_bg != null){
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
			}
		}
	}
	
	/**
	 * 说明:点击统计数添加一次
	 */
	private void doHttpAddClickNum(String type, String did){
		RequestParam param = new RequestParam();			
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_ADD_HOME_CLICK_NUM);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", did);
		params.put("type", type);
		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				
			}

			@Override
			public void onError(VolleyError error, String url) {
				
			}
		});
	}
	
	/**
	 * 
	 *说明：从服务器获取视频对应的列表
	 */
	private void doViewHome() {
		if(videos == null){
			loadingDialog = DialogUtils.showLoading(getActivity());
			RequestParam param = new RequestParam();			
			param.setMethod(Request.Method.POST);
			param.setUrl(HttpUrl.URL_HOME_VIDEO);
			Map<String, String> params = new HashMap<String, String>();
			params.put("system", "1");
			param.setParams(params);
			HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {
	
				@Override
				public void onSuccess(Object obj, String url) {
					// A missing or non-list result is handled like a network error, which only
					// closes the dialog.
					if(obj == null || !(obj instanceof ArrayList<?>)){
						doError();
					}else{
						@SuppressWarnings("unchecked")
						ArrayList<HomeRecommentResponse> homeRecomments = (ArrayList<HomeRecommentResponse>) obj;
						int length = homeRecomments.size();
						//首页模式二
						if(length > 5){
							videos = DataUtils.getHomeVideo(homeRecomments);
							System.out.println("videos=====" + (videos == null));
							
							if(videos == null){
								length ++;
								videos = new ArrayList<HomeRecommentResponse>();
								videos.add(null);
								videos.add(homeRecomments.get(0));
								videos.add(homeRecomments.get(1));
								videos.add(homeRecomments.get(2));
								videos.add(homeRecomments.get(3));
							}
							hrrs = new ArrayList<HomeRecommentResponse>();
							hrrs.addAll(homeRecomments);
							for (HomeRecommentResponse homeRecommentResponse : videos) {
								if(homeRecommentResponse != null){
									// remove drops the first equal element, so each placed item is
									// taken out of hrrs once.
									hrrs.remove(homeRecommentResponse);
								}
							}
							
							initVideoValue();
							// A null ID makes doHttpGetVideoList only close the dialog, so no
							// preview is loaded.
							if(videos.get(0) == null)doHttpGetVideoList(null);
							else doHttpGetVideoList(videos.get(0).ID);
							
							//总页数
							pageCount = length % COLUMN_NUM == 0?(length / COLUMN_NUM):(length / COLUMN_NUM + 1);
							initTipLoopView();
						}else{
							// One to five items: with no chosen video, slot 0 is null. Exactly
							// five puts four in tiles, one in hrrs and sets two pages. Fewer puts
							// all of them in tiles and leaves hrrs and pageCount as they were.
							if(homeRecomments.size() > 0){
								videos = DataUtils.getHomeVideo(homeRecomments);
								//首页模式一
								if(videos == null){
									videos = new ArrayList<HomeRecommentResponse>();
									videos.add(null);
									if(length == 5){
										pageCount = 2;
										videos.add(homeRecomments.get(0));
										videos.add(homeRecomments.get(1));
										videos.add(homeRecomments.get(2));
										videos.add(homeRecomments.get(3));
										hrrs = new ArrayList<HomeRecommentResponse>();
										hrrs.add(homeRecomments.get(4));
									}else{
										videos.addAll(homeRecomments);
									}
									initVideoValue();
									doHttpGetVideoList(null);
								}else{
									initVideoValue();
									doHttpGetVideoList(videos.get(0).ID);
								}
								initTipLoopView();
							}else{
								AlertUtils.toastInfo(getActivity(), "首页数据获取失败！");
							}
						}
					}
				}
	
				@Override
				public void onError(VolleyError error, String url) {
					doError();
				}
				
				private void doError(){
					if(loadingDialog != null && loadingDialog.isShowing()){
						loadingDialog.cancel();
					}
				}
			});
		}else{
			// Before the grid is first built, the indicator count is reapplied to the recreated
			// view.
			if(!isViewlistLoadImageAnim)initTipLoopView();
			
			LogCat.e("curViewPosition:" + curViewPosition + "===curScreen:" + curScreen);
			if(curViewPosition != -1){
				// The dialog is reshown only if one was created before and is not already showing.
				if(loadingDialog != null && !loadingDialog.isShowing())loadingDialog = DialogUtils.showLoading(getActivity());
				if(curViewPosition == 0)scrollLayout.setToScreen(curViewPosition);
				else scrollLayout.setToScreen(curViewPosition);
				curViewPosition = -1;
			}else{
				// Still on page 0: make its tiles focusable again and restart the preview with the
				// known URL.
				if(curScreen == 0){
					scrollLayout.setChildViewFocusable(0, true);
					home_view_bg.setVisibility(View.VISIBLE);
					loadVodeo();
				}
			}
		}
	}

	/**
	 * 
	 *说明：从服务器上获取对应的视频列表
	 *@param videoId 对应的视频id，用于加载视频列表
	 */
	private void doHttpGetVideoList(String videoId) {
		if(videoId == null){
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.cancel();
			}
		}else{
			RequestParam param = new RequestParam();			
			param.setMethod(Request.Method.GET);
			param.setUrl(HttpUrl.URL_GET_VEDIO_LIST);
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", videoId);
			param.setParams(params);
			HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {
	
				@Override
				public void onSuccess(Object obj, String url) {
					if(obj != null && !(obj instanceof ResultVo) && isAdded()){
						@SuppressWarnings("unchecked")
						ArrayList<VideoListResponse> videoResponse = (ArrayList<VideoListResponse>) obj;
						if(videoResponse != null && videoResponse.size() != 0){
							video = videoResponse.get(0);
							doHttpGetVideoUrl(video.VIDEO);
						}else{
							if(loadingDialog != null && loadingDialog.isShowing()){
								loadingDialog.cancel();
							}
						}
					}else if(loadingDialog != null && loadingDialog.isShowing()){
						loadingDialog.cancel();
					}
				}
				@Override
				public void onError(VolleyError error, String url) {
					if(loadingDialog != null && loadingDialog.isShowing()){
						loadingDialog.cancel();
					}
				}
			});
		}
	}
	/**
	 * 
	 *说明：从服务器上获取对应的视频视频地址
	 *@param vu 视频的vu值
	 */
	private void doHttpGetVideoUrl(String vu) {
		RequestParam param = new RequestParam();			
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_GET_VEDIO_URL);
		Map<String, String> params = new HashMap<String, String>();
		params.put("vu", vu);
		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				if(obj != null && !(obj instanceof ResultVo) && isAdded()){
					videoUrl = (String) obj;
					LogCat.e("videoUrl:" + videoUrl);
					loadVodeo();
				}else if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.cancel();
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.cancel();
				}
			}
		});
	}
	
	/**
	 * Closes any loading dialog and shows the player. With no URL, the path is left as it was and
	 * only the listeners are replaced.
	 */
	private void loadVodeo() {
		home_view_bg.setVisibility(View.VISIBLE);
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.cancel();
		}
		//当视频准备好后马上播放
		home_videoview.setVisibility(View.VISIBLE);
		if(videoUrl != null)home_videoview.setVideoPath(videoUrl);
		home_videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if(isPlayerVideo){
					home_videoview.start();
					// The background overlay is hidden 1.5 seconds after playback starts.
					handler.sendEmptyMessageDelayed(104, 1500);
				}
			}
		});
		home_videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// On completion the same path is set again; whether playback restarts is still
				// decided by onPrepared's isPlayerVideo check.
				if(videoUrl != null)home_videoview.setVideoPath(videoUrl);
			}
		});
	}
	
	/**
	 * Clearing the flag first keeps a later onPrepared from starting playback again.
	 */
	public void stopVideo(){
		if(home_videoview != null){
			isPlayerVideo = false;
			home_videoview.stopPlayback();
		}
	}
	
	public void changeTipLoopView(int index){
		if(tipLoopView != null)tipLoopView.setTipStatusChangeByIndex(index);
	}
	
	/** 打印当前可用内存  */
    private void logMemory(String h){
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        Log.e("log", h);
        Log.e("log","系统剩余内存:"+(mi.availMem >> 10)+"k");
        Log.e("log", "系统是否处于低内存运行："+mi.lowMemory);
        Log.e("log", "当系统剩余内存低于"+mi.threshold+"时就看成低内存运行");
    }
	@Override
	public void onStart() {
		super.onStart();
		logMemory("onStart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_HOME_VIDEO);
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_GET_VEDIO_LIST);
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_GET_VEDIO_URL);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		isViewlistLoadImageAnim = false;
		isVideoLoadImageAnim = false;
		curViewPosition = curScreen;
	}
}
