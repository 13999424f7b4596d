package com.cyvovo.tv_sf.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.utils.DataUtils;

public class OnLoadImageListener implements ImageLoadingListener {
	private Context context;
	private int defaultImageId;
	private ImageView iv;
	private boolean isAnim;

	public OnLoadImageListener(Context context, ImageView iv, int defaultImageId, boolean isAnim) {
		this.context = context;
		this.isAnim = isAnim;
		this.iv = iv;
		this.defaultImageId = defaultImageId;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		iv.setBackgroundResource(0);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		DataUtils.setBackgroudBitmap(context, iv, DataUtils.readBitmapSize(context, defaultImageId));
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		iv.setBackgroundResource(0);
		DataUtils.setBackgroudBitmap(context, iv, loadedImage);
		if (isAnim) {
			iv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_imageview_show));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		DataUtils.setBackgroudBitmap(context, iv, DataUtils.readBitmapSize(context, defaultImageId));
	}

}
