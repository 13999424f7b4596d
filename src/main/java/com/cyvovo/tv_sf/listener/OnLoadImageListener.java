/*
 * Receives image loader callbacks for one ImageView and shows the result as its background through
 * DataUtils, falling back to the defaultImageId resource on failure or cancel. onLoadingStarted
 * tags the view with the requested URI, and the fail and complete callbacks compare that tag
 * first, so they act only for the URI the view currently expects. When isAnim is set,
 * anim_imageview_show plays after a successful load.
 */
package com.cyvovo.tv_sf.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
		// The image view is tagged with the image it waits for now, so that a load still pending
		// for the item that a recycled cell showed before does not land on it.
		iv.setTag(imageUri);
		// Clears any background left from an earlier image while the new one loads.
		iv.setBackgroundResource(0);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (!TextUtils.equals(imageUri, (CharSequence) iv.getTag()))
			return;
		DataUtils.setBackgroudBitmap(context, iv, DataUtils.readBitmapSize(context, defaultImageId));
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (!TextUtils.equals(imageUri, (CharSequence) iv.getTag()))
			return;
		iv.setBackgroundResource(0);
		DataUtils.setBackgroudBitmap(context, iv, loadedImage);
		if (isAnim) {
			iv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_imageview_show));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// Cancellation applies the default image without the tag check used by the fail and
		// complete callbacks.
		DataUtils.setBackgroudBitmap(context, iv, DataUtils.readBitmapSize(context, defaultImageId));
	}

}
