/*
 * Binds the same tiles and click flow as the home list, but holds back image loading so that grid
 * scroll animations stay smooth. Until isFirstLoad turns true, each bound tile starts its image
 * load at once. After that, getView only records the URL and the target ImageView in sparesImage,
 * keyed by position. When the grid reports that a scroll animation has ended with no near page
 * change, the listener registered in the constructor loads every queued image and empties the
 * queue. A click also records its position on the host fragment before the detail screen opens.
 */
package com.cyvovo.tv_sf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.response.HomeRecommentResponse;
import com.cyvovo.tv_sf.listener.OnLoadImageListener;
import com.cyvovo.tv_sf.ui.activity.AdDetailsActivity;
import com.cyvovo.tv_sf.ui.activity.VideoPlaydetailActivity;
import com.cyvovo.tv_sf.ui.fragment.HomeTemplateFragment1;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.utils.AnimatorUtils;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi") public class HomeAdapter1 extends BaseAdapter{

	private Context context;
	private ArrayList<HomeRecommentResponse> homeRecomment;
	private AnimatorUtils animationUtils;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * The decode size shared by every load, kept smaller than the tile itself.
	 */
	private ImageSize imageSize;
	/**
	 * Pending loads keyed by position; getView fills it after the first screen, and
	 * OnScolleAnmiOverListener drains and clears it.
	 */
	private SparseArray<LoadImage> sparesImage;
	/**
	 * isImageAnim decides whether deferred loads animate. isFirstLoad starts false and, once set,
	 * stays true for the life of the adapter.
	 */
	private boolean isImageAnim , isFirstLoad;
	private HomeTemplateFragment1 fragment;
	
	private ProductListView productListView;
	
	public HomeAdapter1(Context context, HomeTemplateFragment1 fragment,ArrayList<HomeRecommentResponse> homeRecomment, ProductListView productListView, boolean isImageAnim) {
		super();
		this.context = context;
		this.homeRecomment = homeRecomment;
		this.fragment = fragment;
		this.productListView = productListView; 
		this.isImageAnim = isImageAnim;
		
		animationUtils = new AnimatorUtils();
		
		imageLoader = ImageLoader.getInstance();
		// No placeholders are set here; the default drawable goes to OnLoadImageListener instead.
		// IN_SAMPLE_POWER_OF_2 downsamples by factors of 2, 4 and so on.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();
		// Uses 70% of the s270 by s570 dimensions: if these are 300 by 600 px, images decode at
		// about 210 by 420 px.
		imageSize = new ImageSize((int)(context.getResources().getDimensionPixelSize(R.dimen.s270)*0.7f),
		(int)(context.getResources().getDimensionPixelSize(R.dimen.s570)*0.7f));
		// Registers the callback that drains sparesImage, so the given productListView must
		// already hold its gridPageView.
		productListView.gridPageView.setOnScrollAnimListener(new OnScolleAnmiOverListener());
		sparesImage = new SparseArray<HomeAdapter1.LoadImage>();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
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
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		HomeRecommentResponse response = homeRecomment.get(position);
		
		
		//设置图片加载框架  --  首屏直接加载，其余等滚动动画结束后再加载
		if(!isFirstLoad){
			// Loads on the first screen always pass true for animation, whatever isImageAnim says.
			imageLoader.loadImage(response.IMAGE, imageSize, options, new OnLoadImageListener(context, viewHolder.iv, R.drawable.ic_default, true));
			// Immediate loading stops once the bound position reaches one less than
			// gridGetMaxPageCount, or reaches the last item. With a count of 8, binding position 7
			// ends it; with only three items, binding position 2 ends it. Every later bind, even
			// of a lower position, is queued.
			if(position >= productListView.gridPageView.gridGetMaxPageCount()-1 || position >= homeRecomment.size()-1){
				isFirstLoad = true;
			}
			
		}else{
			LoadImage loadImage = new LoadImage();
			loadImage.imgUrl = response.IMAGE;
			loadImage.iv = viewHolder.iv;
			// Pending loads are keyed by position. Binding the same position again replaces the
			// earlier entry, and a recycled view's entry under its old position is dropped, so
			// each view loads only the image of the item it shows now.
			for(int i = sparesImage.size() - 1; i >= 0; i--){
				// Walks from the end, so removeAt does not shift indices that are still to be
				// checked.
				if(sparesImage.valueAt(i).iv == viewHolder.iv)sparesImage.removeAt(i);
			}
			sparesImage.put(position, loadImage);
		}
		
		//添加点击事件
		viewHolder.relative.setOnFocusChangeListener(new OnBottomTextFocusListener());
		// A new listener on each bind captures the current position, which the click later writes
		// to the fragment.
		viewHolder.relative.setOnClickListener(new OnItemClickListener(response, position));
		
		//设置数据
		viewHolder.tvTitle.setText(response.TITLE);
		viewHolder.tvDis.setText(response.DESCRIPTION);
		viewHolder.tvClick.setText(response.CLICKS);

		//判断是视频还是广告
		if("1".equals(response.TYPE)){
			viewHolder.ivIcon.setImageResource(R.drawable.ic_ad);
		}else{
			viewHolder.ivIcon.setImageResource(R.drawable.ic_video);
		}
		
		return convertView;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero items.
		return homeRecomment!=null?homeRecomment.size():0;
	}

	@Override
	public Object getItem(int position) {
		return homeRecomment.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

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
			// Records that the click came from this list, and at which position, before the count
			// changes and the new screen starts.
			fragment.isHomeListClick = true;
			fragment.clickPosition = position;
			//友盟记录
			MobclickAgent.onEvent(context, "um_home_content_click");
			
			//增加点击量
			HomeRecommentResponse homeresponse = homeRecomment.get(position);
			String click = homeresponse.CLICKS;
			if(!TextUtils.isEmpty(click)){
				int clickNum = Integer.parseInt(click);
				// A value of "12" becomes "13". An empty CLICKS is skipped, and a non-numeric
				// value throws before the fragment is told the count changed.
				homeresponse.CLICKS = String.valueOf(clickNum+1);
			}
			fragment.isAddClickNums = true;
			Intent intent;
			// TYPE "2" opens the video detail screen; every other type opens ad details.
			if("2".equals(homeresponse.TYPE)){
				intent = new Intent(context, VideoPlaydetailActivity.class);
				intent.putExtra("INTENT_KEY_TO_VIDEOPLAYACTIVITY_LOAD_VIDEO", homeresponse.ID);
			}else{
				intent = new Intent(context, AdDetailsActivity.class);
				intent.putExtra("INTENT_KEY_TO_ADDETAILACTIVITY_ID", response.ID);
			}
			context.startActivity(intent);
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
	 * Posts the id and type to the click-count URL. The reply is ignored, so the count already
	 * raised on screen stays even if the request fails.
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
	
	/**
	 * One deferred load: the view to fill and the URL to fill it from.
	 */
	private class LoadImage{
		public ImageView iv;
		
		public String imgUrl;
	}
	
	private class OnScolleAnmiOverListener implements GridScrollView.OnScrollAnimListener{

		@Override
		public void onScrollAnim(boolean isStart, View focusView,boolean isChangePageNear) {
			// Only the end of an animation with no near page change drains the queue. A start
			// event, or a near page change, leaves the entries queued for a later end.
			if(!isStart && !isChangePageNear){
				LogCat.e("移动动画完成  --> 开始加载图片");
				int size = sparesImage.size();
				LoadImage item;
				for(int i=0;i<size;i++){
					// Each entry is fetched by its key, and keys are visited in ascending order,
					// so the lowest queued position loads first.
					item = sparesImage.get(sparesImage.keyAt(i));
					imageLoader.loadImage(item.imgUrl, imageSize, options, new OnLoadImageListener(context, item.iv, R.drawable.ic_default, isImageAnim));
				}
				// Clearing after the pass means that any tile bound from now on queues afresh.
				sparesImage.clear();
				return;
			}
		}
	}
}
