/*
 * Binds video records to grid cells of a ProductListView, showing each name and click count and a
 * thumbnail through the shared ImageLoader. While isFirstLoad is false, thumbnails display as soon
 * as a cell is bound; once it is true, binding only queues the URL and ImageView by position. A
 * listener on the list's gridPageView loads every queued image when a scroll ends without a near
 * page change, then empties the queue.
 */
package com.cyvovo.tv_sf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.http.response.LoadImage;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.listener.OnLoadImageListener;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<VideoListResponse> records;
	private DisplayImageOptions options;
	private ProductListView productListView;
	/**
	 * Cell width and height in pixels, read once from R.dimen.s372 and given to every inflated
	 * cell.
	 */
	private int size;
	
	//滑动完成后在显示图片
	public boolean isFirstLoad;
	private OnScolleAnmiOverListener imageListener;
	/**
	 * Pending thumbnail loads by adapter position, written by getView and drained by the scroll
	 * listener.
	 */
	private SparseArray<LoadImage> sparesImage;
	private ImageLoader imageLoader;
	/**
	 * Decode size for deferred loads: a square whose side is R.dimen.s330 in pixels.
	 */
	private ImageSize imageSize;
	
	public VideoListAdapter(Context context, ArrayList<VideoListResponse> records, boolean isAnim, ProductListView productListView) {
		this.context = context;
		this.records = records;
		this.productListView = productListView;
		
		imageLoader = ImageLoader.getInstance();
		// Shared display options: memory and disk caching, RGB_565 bitmaps at two bytes per pixel,
		// and ic_default shown on failure or for an empty URI.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.ic_default)
				.showImageForEmptyUri(R.drawable.ic_default).build();
		size = context.getResources().getDimensionPixelSize(R.dimen.s372);
			imageListener = new OnScolleAnmiOverListener();
			// The listener is attached here, so productListView.gridPageView must already exist
			// when the adapter is built.
			productListView.gridPageView.setOnScrollAnimListener(imageListener);
			sparesImage = new SparseArray<LoadImage>();
			imageSize = new ImageSize(context.getResources().getDimensionPixelSize(R.dimen.s330), context.getResources().getDimensionPixelSize(R.dimen.s330));
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_list, null);
			// Inflating with a null parent drops the layout root's own params, so fixed
			// size-by-size params are set here instead.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
			convertView.setLayoutParams(params);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_video_list_name);
			viewHolder.tvClick = (TextView) convertView.findViewById(R.id.tv_video_list_click);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_video_list);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		VideoListResponse record = records.get(position);
		viewHolder.tvName.setText(record.NAME);
		viewHolder.tvClick.setText(record.CLICKS);
		//滑动完成后在加载图片
			if(!isFirstLoad){
				LogCat.e("加载图片   -->  position：" + position);
				imageLoader.displayImage(record.THUMBNAIL,viewHolder.iv, options);
				// Ends the immediate mode: for example, if gridGetMaxPageCount() returns 12,
				// binding position 11 sets the flag, while with only 5 records position 4 sets it
				// first.
				if(position >= productListView.gridPageView.gridGetMaxPageCount() - 1 || position >= records.size() - 1){
					isFirstLoad = true;
				}
			}else{
				LogCat.e("移动完成后加载图片   -->  position：" + position);
				// Stops any display still pending on a recycled view, so an image for its earlier
				// record does not land on it.
				imageLoader.cancelDisplayTask(viewHolder.iv);
				LoadImage loadImage = new LoadImage();
				loadImage.imgUrl = record.THUMBNAIL;
				loadImage.iv = viewHolder.iv;
				// Keyed by position, so binding the same position again overwrites its entry. A
				// recycled ImageView's entry under its old position is dropped, so it is queued
				// only for the record it shows now.
				for(int i = sparesImage.size() - 1; i >= 0; i--){
					if(sparesImage.valueAt(i).iv == viewHolder.iv)sparesImage.removeAt(i);
				}
				sparesImage.put(position, loadImage);
			}
		return convertView; 
	}
	static class ViewHolder {
		public TextView tvName, tvClick;
		public ImageView iv;
	}
	
	private class OnScolleAnmiOverListener implements GridScrollView.OnScrollAnimListener{

		@Override
		public void onScrollAnim(boolean isStart, View focusView, boolean isChangePageNear) {
			//移动结束后
			if(!isStart && !isChangePageNear){
				int size = sparesImage.size();
				for(int i = 0; i < size; i++){
					LoadImage item = sparesImage.get(sparesImage.keyAt(i));
					// Each load decodes to imageSize and passes the result handling to
					// OnLoadImageListener with the target view and ic_default.
					imageLoader.loadImage(item.imgUrl, imageSize, options, new OnLoadImageListener(context, item.iv, R.drawable.ic_default, true));
				}
				sparesImage.clear();
			}
		}
	}
	
	public void setAnimScollerListener(){
		if(imageListener == null){
			imageListener = new OnScolleAnmiOverListener();
		}
		productListView.gridPageView.setOnScrollAnimListener(imageListener);
	}
	 
}
