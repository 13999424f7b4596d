/*
 * Binds product records to fixed-size search result cells that show the name, a retail price, an
 * online price and an image. Every bind requests its image at once at an s200 square size. Nothing
 * is deferred until a scroll ends, and no click, key or focus handlers are set.
 */
package com.cyvovo.tv_sf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.listener.OnLoadImageListener;
import com.cyvovo.tv_sf.utils.DataUtils;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter{

	private ArrayList<ProductItem> records;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public SearchResultAdapter(Context context,ArrayList<ProductItem> records){
		this.context = context;
		this.records = records;
		imageLoader = ImageLoader.getInstance();
		// Memory and disk caching, RGB_565 decoding, and ic_default while loading, on failure and
		// for an empty URL.
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.ic_default)
			.showImageOnFail(R.drawable.ic_default)
			.showImageForEmptyUri(R.drawable.ic_default)
			.build();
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
		// Ids are positions, so an item's id changes when records before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
    	// A new cell is inflated once at a fixed s242 by s330 size, and its four views are looked
    	// up once and kept in the holder tag.
    	if(convertView == null){
    		viewHolder = new ViewHolder();
    		convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result, null);
    		Resources res = context.getResources();
    		int width = res.getDimensionPixelSize(R.dimen.s242);
    		int height = res.getDimensionPixelSize(R.dimen.s330);
    		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
    		convertView.setLayoutParams(params);
    		viewHolder.tvPrice = (TextView)convertView.findViewById(R.id.tv_search_result_price);
    		viewHolder.tvSalePrice = (TextView)convertView.findViewById(R.id.tv_search_result_sale_price);
    		viewHolder.tvName = (TextView)convertView.findViewById(R.id.tv_search_result_item_name);
    		viewHolder.iv = (ImageView)convertView.findViewById(R.id.iv_search_result);
    		convertView.setTag(viewHolder);
    	}else{
    		viewHolder = (ViewHolder) convertView.getTag();
    	}
    	ProductItem record = records.get(position);
		viewHolder.tvName.setText(record.productName);
		// Prices are plain text here with no size spans. Both price views are shown again on
		// every bind, since a recycled cell may have hidden them for its previous record.
		viewHolder.tvPrice.setVisibility(View.VISIBLE);
		viewHolder.tvSalePrice.setVisibility(View.VISIBLE);
		// An empty price or salePrice hides that line. Otherwise the label is followed by the
		// amount as formatted by DataUtils.getSimpleMoeyStr.
		if(TextUtils.isEmpty(record.price))
			viewHolder.tvPrice.setVisibility(View.GONE);
		else
			viewHolder.tvPrice.setText("市场零售价："+DataUtils.getSimpleMoeyStr(record.price));
		if(TextUtils.isEmpty(record.salePrice))
			viewHolder.tvSalePrice.setVisibility(View.GONE);
		else
			viewHolder.tvSalePrice.setText("网酒价："+DataUtils.getSimpleMoeyStr(record.salePrice));
		
		// Records with PUR_TYPE "3" take their image from PRE_IMAGE_URL plus the first media
		// item's URL; other records use imageUrl as is. Both branches ask for an s200 square, and
		// both pass true as the last listener argument.
		if("3".equals(record.PUR_TYPE)){
			ImageSize imageSize = new ImageSize(context.getResources().getDimensionPixelSize(R.dimen.s200),
					context.getResources().getDimensionPixelSize(R.dimen.s200));
			   imageLoader.loadImage(HttpUrl.PRE_IMAGE_URL+record.MEDIA_LIST.get(0).MEDIA_URL, 
				 imageSize, options, new OnLoadImageListener(context, viewHolder.iv,R.drawable.ic_default,true));
		}
		else {
			ImageSize imageSize = new ImageSize(context.getResources().getDimensionPixelSize(R.dimen.s200),
					context.getResources().getDimensionPixelSize(R.dimen.s200));
			   imageLoader.loadImage(record.imageUrl, imageSize, options, new OnLoadImageListener(context, viewHolder.iv,R.drawable.ic_default,true));
		}
		return convertView;
	}
	
	static class ViewHolder {
		public TextView tvPrice;
		public TextView tvSalePrice;
		public TextView tvName;
		public ImageView iv;
	}

}
