/*
 * Fills a grid with saved product records, following the same recycle-and-holder pattern as
 * ProductItemAdapter. Each cell gets the record's name and an image loaded asynchronously from
 * HttpUrl.PRE_IMAGE_URL plus the record's image_url. The shared ImageLoader uses memory and disk
 * caching and RGB_565 decoding, and OnLoadImageListener places each image in the cell's ImageView.
 * The records list is held by reference and not copied.
 */
package com.cyvovo.tv_sf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import com.cyvovo.tv_sf.db.ProductRecord;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.listener.OnLoadImageListener;

import java.util.ArrayList;

public class ProductRecordItemAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<ProductRecord> records;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    
    public ProductRecordItemAdapter(Context context, ArrayList<ProductRecord> records) {
        super();
        this.context = context;
        this.records = records;
        
        imageLoader = ImageLoader.getInstance();
        // ic_default is set for the loading, failure and empty-URI cases, and the same drawable is
        // also passed to OnLoadImageListener.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)  
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ic_default)  
                .showImageOnFail(R.drawable.ic_default).showImageForEmptyUri(R.drawable.ic_default).build();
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
        // Inflation and view lookups happen only for new views. Recycled views get their holder
        // back from the tag.
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pro_record, null);
            viewHolder = new ViewHolder();
            Resources res = context.getResources();
            // Inflating with a null parent drops the root's layout params, so the size is fixed
            // here. The height comes from s434, slightly shorter than the s442 used for product
            // cells.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(res.getDimensionPixelSize(R.dimen.s342), res.getDimensionPixelSize(R.dimen.s434));
            convertView.setLayoutParams(params);
            viewHolder.tv = (TextView)convertView.findViewById(R.id.tv_pro_record);
            viewHolder.iv = (ImageView)convertView.findViewById(R.id.iv_pro_record); 
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        ProductRecord record = records.get(position);
        viewHolder.tv.setText(record.name);
        // Used as both the width and the height of the target size, so images are decoded for an
        // s300 square.
        int imageSize = context.getResources().getDimensionPixelSize(R.dimen.s300);
        // image_url is always prefixed with PRE_IMAGE_URL, so stored records must hold a relative
        // path and not a full URL.
        imageLoader.loadImage(HttpUrl.PRE_IMAGE_URL+record.image_url, new ImageSize(imageSize, imageSize), options,  
                new OnLoadImageListener(context, viewHolder.iv, R.drawable.ic_default, true));  
        
        return convertView;
    }
    
    /**
     * Static, so it keeps no adapter reference and only caches the text and image views of one
     * cell.
     */
    static class ViewHolder{
        public TextView tv;
        public ImageView iv;
    }

}
