/*
 * Shows product comments as fixed-size list rows, each with the user's avatar, name, time, two
 * text sections and a star rating. The image loader is supplied by the caller and paired with
 * options that show a default head image while loading, on failure or for an empty URI. Rows reuse
 * their views through a tag-stored holder, and each field is filled straight from the matching
 * CommentInfo.
 */
package com.cyvovo.tv_sf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.response.CommentListResponse.CommentInfo;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommentInfo> commentInfo;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public CommentAdapter(Context context, ArrayList<CommentInfo> commentInfo,
			ImageLoader imageLoader) {
		this.context = context;
		this.commentInfo = commentInfo;
		this.imageLoader = imageLoader;
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_head)
				.showImageOnFail(
						R.drawable.ic_head)
				.showImageForEmptyUri(
						R.drawable.ic_head).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be created before any comments arrive.
		return commentInfo != null ? commentInfo.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return commentInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same ID of 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The row is inflated without a parent, so its width and height are set here from
		// dimension resources.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_comment, null);
			Resources resources = context.getResources();
			LayoutParams params = new LayoutParams(
					resources.getDimensionPixelSize(R.dimen.s1500),
					resources.getDimensionPixelSize(R.dimen.s150));
			convertView.setLayoutParams(params);
			viewHolder.ivHead = (ImageView) convertView
					.findViewById(R.id.iv_head_comment);
			viewHolder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_username_comment);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tvAdvantage = (TextView) convertView
					.findViewById(R.id.tv_advantage);
			viewHolder.tvExperience = (TextView) convertView
					.findViewById(R.id.tv_experience);
			viewHolder.rb = (RatingBar) convertView.findViewById(R.id.rb_comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(position >= commentInfo.size()){
			return null;
		}
		CommentInfo comment = commentInfo.get(position);
		imageLoader.displayImage(HttpUrl.PRE_IMAGE_URL+comment.getUserImage(), viewHolder.ivHead, options);
		viewHolder.tvUserName.setText(comment.getUserName());
		// The creation time is cut at its first ".", for example "12:30:45.0" becomes "12:30:45".
		// An empty value leaves the date view as it was.
		String date = comment.getCreateAt();
		if(!TextUtils.isEmpty(date)){
			if(date.contains(".")){
				date = date.substring(0, date.indexOf("."));
			}
			viewHolder.tvDate.setText(date);
		}
		// The section label is shown even when the text is empty, so every row keeps the same two
		// labelled lines.
		if(TextUtils.isEmpty(comment.getContent())){
			viewHolder.tvAdvantage.setText("优点：");
		}else{
			viewHolder.tvAdvantage.setText("优点："+comment.getContent());
		}
		if(TextUtils.isEmpty(comment.getContentStudy())){
			viewHolder.tvExperience.setText("心得：");
		}else{
			viewHolder.tvExperience.setText("心得："+comment.getContentStudy());
		}
		// The score must be an integer string. It sets how many stars the rating bar draws, not
		// its filled rating.
		viewHolder.rb.setNumStars(Integer.parseInt(comment.getScore()));
		return convertView;
	}

	static class ViewHolder {
		public ImageView ivHead;
		public TextView tvUserName;
		public TextView tvDate;
		public TextView tvAdvantage;
		public TextView tvExperience;
		public RatingBar rb;
	}

}
