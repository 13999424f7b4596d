/*
 * Rotating banner that cycles a list of image URLs through only two ImageView children of a
 * ViewFlipper. Before each flip, the child that is about to come into view gets the next URL
 * through Universal Image Loader, and the loaded bitmap is set as its background. position tracks
 * the URL index on screen, and each flip reports it to the OnFlippingPageListener. setAdImageUrls
 * must run before any flip or start call, because those read imageUrl and use the loader it
 * creates. Manual next and previous stop at the ends of the list, while the Handler-driven
 * auto-rotation wraps back to the first image.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.utils.AnimatorUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class AdLoopView extends ViewFlipper {

    /**
     * Index into imageUrl of the image on screen; it starts at 0, and setAdImageUrls leaves it
     * unchanged.
     */
    private int position;
    private OnFlippingPageListener onFlippingPageListener;
    /**
     * Animation length in ms; the runnable is reposted every flippingDuration - animDuration,
     * which is 3500 - 500 = 3000 ms with the defaults.
     */
    private int animDuration = 500;
    private int flippingDuration = 3500;
    private ArrayList<String> imageUrl;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * True after a backward step and at construction, false after a forward step or start;
     * showAdNext and showAdPrevious use it to reinstall the in/out animations only when the
     * direction changes.
     */
    private boolean isPreOrationLeft = true;
    private Handler handler = null;
    /**
     * Decode size for every image, read from dimension resources in the constructor.
     */
    private int width;
    private int height;
    private ImageView iv1;
    private ImageView iv2;
    /**
     * The runnable only acts and reposts itself while this is true.
     */
    private boolean isStart;
    private AnimatorUtils animatorUtils;

    public AdLoopView(Context context) {
        this(context, null);
    }

    @SuppressLint("NewApi")
    public AdLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        animatorUtils = new AnimatorUtils();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iv1 = new ImageView(context);
        iv1.setLayoutParams(params);
        iv1.setTag("iv1");
        iv2 = new ImageView(context);
        iv2.setLayoutParams(params);
        iv2.setTag("iv2");
        addView(iv1);
        addView(iv2);
        setInAnimation(animatorUtils.getAdLoopRightInAnim(animDuration));
        setOutAnimation(animatorUtils.getAdLoopLeftOutAnim(animDuration));

        width = getResources().getDimensionPixelSize(R.dimen.s1486);
        height = getResources().getDimensionPixelSize(R.dimen.s450);
    }

    /**
     * http 链接地址
     */
    public void setAdImageUrls(ArrayList<String> imageUrl) {
        // A null or empty list is ignored, which leaves any earlier list and images in place.
        if (imageUrl == null || imageUrl.size() == 0) return;
        this.imageUrl = imageUrl;

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ic_default)
                .showImageOnFail(R.drawable.ic_default).showImageForEmptyUri(R.drawable.ic_default).build();
        imageLoader = ImageLoader.getInstance();

        // With one image only iv1 remains. getChildCount() is then 1, so start and stop flipping
        // do nothing. A later list of several puts iv2 back.
        if(imageUrl.size()==1){
        	removeView(iv2);
        } else if (iv2.getParent() == null) {
        	addView(iv2);
        }
        // The first two URLs are loaded at once, whatever position is, so the first flip already
        // has its image.
        loadTargetViewImage(iv1, 0);
        if(imageUrl.size()>1){
        	loadTargetViewImage(iv2, 1);
        }
    }

    /**
     * 给目标view设置背景
     */
    private void setTargetViewBg(View view, Bitmap loadedImage) {
        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(new BitmapDrawable(getResources(), loadedImage));
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(getResources(), loadedImage));
        }
    }

    /**
     * Ties one load to the view and list index it was started for; start, failure and cancellation
     * all show the default image.
     */
    private class OnAdImageLoadingListener implements ImageLoadingListener {

        private View loadView;
        private int loadPosition;

        public OnAdImageLoadingListener(View view, int position) {
            loadView = view;
            loadPosition = position;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            loadView.setBackgroundResource(R.drawable.ic_default);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            loadView.setBackgroundResource(R.drawable.ic_default);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The bitmap is applied only if that URL still sits at loadPosition in the current
            // list, so a load for a URL that has since moved or been replaced does not overwrite
            // the view.
            if (imageUri.equals(imageUrl.get(loadPosition))) {
                setTargetViewBg(loadView, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            loadView.setBackgroundResource(R.drawable.ic_default);
        }

    }

    /**
     * 加载目标view的图片
     */
    private void loadTargetViewImage(View view, int position) {
        // Loads asynchronously at width by height with the shared options, and the result arrives
        // in OnAdImageLoadingListener; imageLoader and options exist only after setAdImageUrls.
        imageLoader.loadImage(imageUrl.get(position), new ImageSize(width, height), options, new OnAdImageLoadingListener(view, position));
    }

    /**
     * 设置轮播时长
     */
    public void setFlipLoopDuration(int duration) {
        // Takes effect at the next scheduling, where the delay used is duration - animDuration.
        this.flippingDuration = duration;
    }

    /**
     * 显示下一个
     */
    public void showAdNext() {
        // Stops at the last image: with 3 URLs, position 2 makes this call do nothing.
        if (position < imageUrl.size() - 1) {
            if (isPreOrationLeft) {
                this.setInAnimation(animatorUtils.getAdLoopRightInAnim(animDuration));
                this.setOutAnimation(animatorUtils.getAdLoopLeftOutAnim(animDuration));
            }

            View view = this.getCurrentView();
            // The child not on screen is loaded, since with two children showNext brings exactly
            // that one in.
            if (view == iv1) {
                loadTargetViewImage(iv2, position + 1);
            } else {
                loadTargetViewImage(iv1, position + 1);
            }
            position++;
            doChangePosition();
            showNext();
            isPreOrationLeft = false;
        }
    }

    /**
     * 显示上一个
     */
    public void showAdPrevious() {
        // At position 0 nothing happens; there is no wrap-around backwards.
        if (position > 0) {
            if (!isPreOrationLeft) {
                this.setInAnimation(animatorUtils.getAdLoopRightOutAnim(animDuration));
                this.setOutAnimation(animatorUtils.getAdLoopLeftInAnim(animDuration));
            }

            View view = this.getCurrentView();
            if (view == iv1) {
                loadTargetViewImage(iv2, position - 1);
            } else {
                loadTargetViewImage(iv1, position - 1);
            }

            isPreOrationLeft = true;
            // position is lowered after showPrevious and reported afterwards, so the listener sees
            // the new index.
            showPrevious();
            position--;
            doChangePosition();
        }
    }

    /**
     * 轮播页面改变监听事件
     */
    public interface OnFlippingPageListener {
        public void onFlippingPage(int currentIndex);
    }

    public void setOnFlippingPageListener(OnFlippingPageListener onFlippingPageListener) {
        this.onFlippingPageListener = onFlippingPageListener;
    }

    private void doChangePosition() {
        if (onFlippingPageListener != null) {
            onFlippingPageListener.onFlippingPage(position);
        }
    }

    /**
     * 开始轮播
     */
    public void startAdFlipping() {
        // Creates a Handler on the calling thread's looper and installs the forward animations;
        // the first flip comes after flippingDuration - animDuration.
        if (getChildCount() > 1) {
            handler = new Handler();
            isPreOrationLeft = false;
            isStart = true;
            setInAnimation(animatorUtils.getAdLoopRightInAnim(animDuration));
            setOutAnimation(animatorUtils.getAdLoopLeftOutAnim(animDuration));
            handler.postDelayed(runnable, flippingDuration - animDuration);
        }
    }

    /**
     * 停止轮播
     */
    public void stopAdFlipping() {
        if (getChildCount() > 1) {
            if (handler != null) {
                isStart = false;
                // Removing the pending runnable and clearing isStart both end the loop; handler is
                // nulled so a second stop, or a stop before any start, does nothing.
                handler.removeCallbacks(runnable);
                handler = null;
            }
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isStart) {
                View view = AdLoopView.this.getCurrentView();
                int imgId = 0;
                // Picks the next URL for the off-screen child and wraps after the last one: with 3
                // URLs and position 2, imgId is 0, and position goes to 3 and then back to 0, so
                // the listener receives 0.
                if (position < imageUrl.size() - 1) {
                    imgId = position + 1;
                } else {
                    imgId = 0;
                }
                if (view == iv1) {
                    loadTargetViewImage(iv2, imgId);
                } else {
                    loadTargetViewImage(iv1, imgId);
                }
                position++;
                if (position >= imageUrl.size()) {
                    position = 0;
                }
                doChangePosition();
                showNext();
                // Reposts itself on the same handler; stopAdFlipping breaks this chain by removing
                // the callback.
                handler.postDelayed(this, (flippingDuration - animDuration));
            }
        }
    };
}
