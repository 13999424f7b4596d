/*
 * Feeds a list or grid view with products. getView inflates item_product only when no recycled
 * view is offered, stores its child views in a ViewHolder kept as the view's tag, and then fills
 * the name, the two price labels and the image for that position. Images go through the shared
 * ImageLoader singleton with memory and disk caching and RGB_565 decoding, at a fixed square
 * target size. OnLoadImageListener later delivers each image to the cell's ImageView. The caller's
 * list is held by reference and not copied.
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

public class ProductItemAdapter extends BaseAdapter{
    private Context context;
    /**
     * Count and items are read straight from this list, so it must not be null.
     */
    private ArrayList<ProductItem> records;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    
    public ProductItemAdapter(Context context, ArrayList<ProductItem> list) {
        super();
        this.context = context;
        records = list;
        
        imageLoader = ImageLoader.getInstance();
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which halves bitmap
        // memory.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true) 
                .bitmapConfig(Bitmap.Config.RGB_565).build();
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh view pays for inflation and findViewById. A recycled view reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product, null);
            Resources res = context.getResources();
            // Inflating with a null parent discards the layout root's own params, so a fixed size
            // is set here from the s342 width and the s442 height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(res.getDimensionPixelSize(R.dimen.s342), res.getDimensionPixelSize(R.dimen.s442));
            convertView.setLayoutParams(params);
            viewHolder.tvPrice = (TextView)convertView.findViewById(R.id.tv_pro_price);
            viewHolder.tvSalePrice = (TextView)convertView.findViewById(R.id.tv_pro_sale_price);
            viewHolder.tvName = (TextView)convertView.findViewById(R.id.tv_pro_item_name);
            
            viewHolder.iv = (ImageView)convertView.findViewById(R.id.iv_pro);
            
            
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        ProductItem record = records.get(position);
        viewHolder.tvName.setText(record.productName);
        // Each branch sets visibility in both directions because a recycled view may still be GONE
        // from an earlier item.
        if(TextUtils.isEmpty(record.price)){
            viewHolder.tvPrice.setVisibility(View.GONE);
        }else{
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setText("市场零售价："+DataUtils.getSimpleMoeyStr(record.price));
        }
        
        if(TextUtils.isEmpty(record.salePrice)){
            viewHolder.tvSalePrice.setVisibility(View.GONE);
        }else{
            viewHolder.tvSalePrice.setVisibility(View.VISIBLE);
            viewHolder.tvSalePrice.setText("本店价："+DataUtils.getSimpleMoeyStr(record.salePrice));
        }
        
        // Type "3" items build the URL from HttpUrl.PRE_IMAGE_URL plus the first media path. Other
        // items use imageUrl exactly as given.
        if("3".equals(record.PUR_TYPE)){
            ImageSize imageSize = new ImageSize(context.getResources().getDimensionPixelSize(R.dimen.s200), context.getResources().getDimensionPixelSize(R.dimen.s200));
            // loadImage returns at once, and a new listener is attached on every bind to set the
            // image when it arrives.
            imageLoader.loadImage(HttpUrl.PRE_IMAGE_URL+record.MEDIA_LIST.get(0).MEDIA_URL, imageSize, options,  
                    new OnLoadImageListener(context, viewHolder.iv, R.drawable.ic_default, true));  
        }else{
            ImageSize imageSize = new ImageSize(context.getResources().getDimensionPixelSize(R.dimen.s200), context.getResources().getDimensionPixelSize(R.dimen.s200));
            imageLoader.loadImage(record.imageUrl, imageSize, options,  
                    new OnLoadImageListener(context, viewHolder.iv, R.drawable.ic_default, true));  
        }
        
        return convertView;
    }
    
    /**
     * Static, so it holds no reference to the adapter and only caches the four child views of one
     * cell.
     */
    static class ViewHolder{
        public TextView tvName;
        public TextView tvPrice;
        public TextView tvSalePrice;
        public ImageView iv;
    }
    
    
}
