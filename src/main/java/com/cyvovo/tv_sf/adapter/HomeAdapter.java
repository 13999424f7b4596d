/*
 * Binds a list of home recommendation items to fixed-size tiles, each showing a remote image, a
 * title, a description, a click count and an ad-or-video badge chosen from TYPE. Views are
 * recycled through a ViewHolder kept in the tile's tag, so getView inflates only when no
 * convertView is given. Focusing a tile scales its parent up, and losing focus scales it back
 * down. A click raises the item's CLICKS string in place, sets a flag on the host fragment, opens
 * the video or ad screen by TYPE, and then posts the click to the server without acting on the
 * reply.
 */
package com.cyvovo.tv_sf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.response.HomeRecommentResponse;
import com.cyvovo.tv_sf.ui.activity.AdDetailsActivity;
import com.cyvovo.tv_sf.ui.activity.VideoPlayActivity;
import com.cyvovo.tv_sf.ui.fragment.HomeFragmentList;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.utils.AnimatorUtils;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi") public class HomeAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The caller's list is kept by reference, not copied, so getCount, getItem and the click
	 * handler all read its current contents.
	 */
	private ArrayList<HomeRecommentResponse> homeRecomment;
	private AnimatorUtils animationUtils;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private HomeFragmentList fragment;
	
	public HomeAdapter(Context context, HomeFragmentList fragment,ArrayList<HomeRecommentResponse> homeRecomment, ProductListView productListView) {
		super();
		this.context = context;
		this.homeRecomment = homeRecomment;
		this.fragment = fragment;
		animationUtils = new AnimatorUtils();
		
		imageLoader = ImageLoader.getInstance();
		// Options shared by every tile: images are cached in memory and on disc, and decoded as
		// RGB_565, which uses 2 bytes per pixel instead of 4. The default home drawable shows
		// while loading, on failure and for an empty URI. The fade-in lasts 1000 ms and runs only
		// for images fetched from the network.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_home_default)
				.showImageOnFail(R.drawable.ic_home_default)
				.showImageForEmptyUri(R.drawable.ic_home_default)
				.displayer(new FadeInBitmapDisplayer(1000, true, false, false))
				.build();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// The size comes from dimension resources, because inflating with a null parent leaves
			// the item without layout params of its own.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					context.getResources().getDimensionPixelSize(R.dimen.s318), context.getResources().getDimensionPixelSize(R.dimen.s660));
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_recomment, null);
			convertView.setLayoutParams(params);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_item_home_recomment);
			viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_home_icon);
			
			
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_home_recomment_title);
			viewHolder.tvClick = (TextView) convertView.findViewById(R.id.tv_item_home_recomment_click);
			viewHolder.tvDis = (TextView) convertView.findViewById(R.id.tv_item_home_recomment_dis);
			
			viewHolder.relative = (RelativeLayout) convertView.findViewById(R.id.relative_home);
			
			// Stores the looked-up views with the tile, so a recycled convertView skips the
			// findViewById calls.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		HomeRecommentResponse response = homeRecomment.get(position);
		
		imageLoader.displayImage(response.IMAGE, viewHolder.iv, options);
		
		//添加点击事件
		viewHolder.relative.setOnFocusChangeListener(new OnBottomTextFocusListener());
		// A new listener is attached on every bind and captures this position, so a recycled tile
		// opens the item it shows now, not the one it showed before.
		viewHolder.relative.setOnClickListener(new OnItemClickListener(response, position));
		
		//设置数据
		viewHolder.tvTitle.setText(response.TITLE);
		viewHolder.tvDis.setText(response.DESCRIPTION);
		// CLICKS is shown exactly as stored, so a count raised in place by a click appears once
		// the list is redrawn.
		viewHolder.tvClick.setText(response.CLICKS);

		//判断是视频还是广告
		if("1".equals(response.TYPE)){
			// Only TYPE "1" gets the ad badge; any other value, null included, gets the video
			// badge.
			viewHolder.ivIcon.setImageResource(R.drawable.ic_ad);
		}else{
			viewHolder.ivIcon.setImageResource(R.drawable.ic_video);
		}
		
		return convertView;
	}
	
	@Override
	public int getCount() {
		return homeRecomment.size();
	}

	@Override
	public Object getItem(int position) {
		return homeRecomment.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Scales the parent of the focused view rather than the view itself; when there is no parent
	 * it only logs an error.
	 */
	private class OnBottomTextFocusListener implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			View viewPargent = (View) view.getParent();
			if(viewPargent!=null){
				if(hasFocus){
					animationUtils.getScaleBigAnim(viewPargent, null, 0, true);
				}else{
					animationUtils.getScaleSmallAnim(viewPargent, true);
				}
			}else{
				LogCat.e("没有找到获取焦点的孩子");
			}
		}
	}
	
	/**
	 * Keeps both the item and its position; onClick reads and changes the count through the
	 * position in the live list.
	 */
	private class OnItemClickListener implements View.OnClickListener{

		private HomeRecommentResponse response;
		private int position;
		public OnItemClickListener(HomeRecommentResponse response, int position) {
			super();
			this.response = response;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			//友盟记录
			MobclickAgent.onEvent(context, "um_home_content_click");
			
			//增加点击量
			HomeRecommentResponse homeresponse = homeRecomment.get(position);
			String click = homeresponse.CLICKS;
			if(!TextUtils.isEmpty(click)){
				// A value of "12" becomes "13". An empty or null CLICKS is left as it is, and a
				// non-numeric value makes parseInt throw before any screen opens.
				int clickNum = Integer.parseInt(click);
				homeresponse.CLICKS = String.valueOf(clickNum+1);
			}
			fragment.isAddClickNums = true;
			Intent intent;
			// Only TYPE "2" opens video playback; every other TYPE opens ad details. So an item
			// whose type is neither "1" nor "2" shows the video badge but opens the ad page.
			if("2".equals(homeresponse.TYPE)){
				intent = new Intent(context, VideoPlayActivity.class);
				intent.putExtra("INTENT_KEY_TO_VIDEOPLAYACTIVITY_LOAD_VIDEO", homeresponse.ID);
			}else{
				intent = new Intent(context, AdDetailsActivity.class);
				intent.putExtra("INTENT_KEY_TO_ADDETAILACTIVITY_ID", response.ID);
			}
			context.startActivity(intent);
			// The server update is sent after the local count has already changed, and its outcome
			// does not undo that change.
			doHttpAddClickNum(homeresponse.TYPE, response.ID);
		}
		
	}

	static class ViewHolder {
		ImageView iv;
		ImageView ivIcon;
		TextView tvTitle;
		TextView tvClick;
		TextView tvDis;
		RelativeLayout relative;
	}
	
	
	/**
	 * Posts the item id and type to the click-count URL through Volley. Both callbacks are empty,
	 * so success and failure alike are ignored.
	 */
	private void doHttpAddClickNum(String type, String id){
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_ADD_HOME_CLICK_NUM);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("type", type);
		param.setParams(params);
		HttpRequest.getJSONByVolley(context, param, new OnRequestListener() {
			
			@Override
			public void onSuccess(Object obj, String url) {
			}
			@Override
			public void onError(VolleyError error, String url) {
			}
		});
	}
}
