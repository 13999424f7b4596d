/*
 * Shows a row of ad images in a pager and can rotate through them on a timer. show() builds one
 * ImageView per URL and starts loading only the first one. Later pages load only when
 * showImageByPosition() asks for them, and each finished load is set as the view's background by
 * OnAdLoadImageListener, which also records every bitmap it sets in bitmapArr. startAdFlipping()
 * and stopAdFlipping() post and remove a Runnable that advances the shared position field every
 * 3000 ms; showNext() and showPrevious() move the same field. distroyImages() tears all of this
 * down and recycles the recorded bitmaps, leaving the pager with no pages and bitmapArr null.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.utils.DataUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class AdViewPagerView extends ViewPager {
    /**
     * Created by startAdFlipping() and set back to null by stopAdFlipping() or distroyImages().
     */
    private Handler handler = null;
    private boolean isStart;// 标记启动轮播图信号

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Checked before anything else, so clearing isStart ends the chain even when a tick is
            // already queued or running.
            if (AdViewPagerView.this.isStart) {
                // Each tick shows page position and then advances it. With three URLs the ticks
                // show pages 0, 1 and 2; the fourth finds position 3, resets it to 0 and shows
                // page 0 again.
                if (position > imageUrl.size() - 1) {
                    position = 0;
                }
                setCurrentItem(position, true);// 滚动一下
                position += 1;
                handler.postDelayed(this, 3000);
            }
        }
    };
    /**
     * ImageAdapter's constructor assigns this same field, so the adapter's pages and this list are
     * one object.
     */
    private ArrayList<ImageView> imageViews;// 判断是否启动了定时器用，同时该变量保存了放在vp的imagview
    private ArrayList<String> imageUrl;
    /**
     * The timer shows this page next, while showNext() and showPrevious() step it by one from
     * here.
     */
    private int position;// 当前的图片
    /**
     * Every bitmap that OnAdLoadImageListener puts on an ImageView, kept so that distroyImages()
     * can recycle them; it is null after that call.
     */
    private ArrayList<Bitmap> bitmapArr = new ArrayList<Bitmap>();
    /**
     * Requested decode size for each load: 70% of the two dimension resources, truncated to whole
     * pixels.
     */
    private int width = (int) (getResources().getDimensionPixelSize(R.dimen.s1486) * 0.7F);
    private int height = (int) (getResources().getDimensionPixelSize(R.dimen.s450) * 0.7);
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Loaded bitmaps are cached in memory and on disc and decoded as RGB_565, two bytes per pixel.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * 适配器
     */
    private class ImageAdapter extends PagerAdapter {
        /**
         * Writes the outer imageViews field instead of keeping its own reference, so clearing that
         * field in distroyImages() also empties the adapter.
         */
        public ImageAdapter(ArrayList<ImageView> arr) {
            imageViews = arr;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the prebuilt ImageViews, so destroying one only detaches it, and the same
            // view is added again by a later instantiateItem().
            container.removeView(imageViews.get(position));
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject() can
            // compare by identity.
            container.addView(imageViews.get(position), 0);
            return imageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    ImageAdapter adapter;

    public AdViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViewPagerView(Context context) {
        this(context, null);
    }

    public void show(ArrayList<String> imageUrl) {
        // With no URLs a single placeholder page shows the default ad drawable. imageUrl is not
        // assigned on this path, and because there is only one page, startAdFlipping() does
        // nothing.
        if (imageUrl == null || imageUrl.size() == 0) {
            imageViews = new ArrayList<ImageView>(1);
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            DataUtils.setBackgroudBitmap(getContext(), iv,
                    DataUtils.readBitmapSize(getContext(), R.drawable.ic_ad_default));
            imageViews.add(iv);
            // 添加数据,并设置适配器
            ImageAdapter adapter = new ImageAdapter(imageViews);
            setAdapter(adapter);
            return;
        }
        int length = imageUrl.size();
        this.imageUrl = imageUrl;
        imageViews = new ArrayList<ImageView>(length);
        // Only the first page starts loading here; the others stay blank until
        // showImageByPosition() is called for their index.
        for (int i = 0; i < length; i++) {
            ImageView iv = new ImageView(getContext());
            if (i == 0) {
                loadTargetViewImage(iv, i);
            }
            imageViews.add(iv);
        }
        // 添加数据,并设置适配器
        adapter = new ImageAdapter(imageViews);
        setAdapter(adapter);
    }

    public void showImageByPosition(int position) {
        // Loads the URL at the same index as the view, so position must lie within the list passed
        // to the last non-empty show().
        loadTargetViewImage(imageViews.get(position), position);
    }

    public void showNext() {
        // Stops at the last page instead of wrapping: with three URLs and position 2 the call does
        // nothing.
        if (imageUrl == null || imageUrl.size() <= 0 || position >= imageUrl.size() - 1) {
            return;
        }
        // Pre-increment keeps position equal to the page that is scrolled to.
        setCurrentItem(++position, true);
    }

    public void showPrevious() {
        if (imageUrl == null || imageUrl.size() <= 0 || position <= 0) {
            return;
        }
        setCurrentItem(--position, true);
    }

    private void loadTargetViewImage(View targetView, int targetIndex) {
        // loadImage() gives the bitmap to the listener instead of binding it to the view, so the
        // listener alone sets it as the background and fades it in, because isAnim is passed as
        // true.
        imageLoader.loadImage(imageUrl.get(targetIndex), new ImageSize(width, height), options,
                new OnAdLoadImageListener(getContext(), (ImageView) targetView, R.drawable.ic_ad_default, true));
    }

    /**
     * 用于开始滚动
     */
    public void startAdFlipping() {
        // With one page or none there is nothing to rotate, so no Handler is created.
        if (imageViews == null || imageViews.size() <= 1)
            return;
        // The Handler runs the Runnable on the looper of the calling thread, and the first tick
        // comes 3000 ms later.
        handler = new Handler();
        isStart = true;
        handler.postDelayed(runnable, 3000);
    }

    /**
     * 用于停止滚动
     */
    public void stopAdFlipping() {
        if (imageViews == null || imageViews.size() <= 1)
            return;
        if (handler == null)
            return;
        // isStart is cleared as well as the callback removed, so a tick that is already running
        // does not post itself again.
        isStart = false;
        handler.removeCallbacks(runnable);
        handler = null;
    }

    /**
     * 显示的图片下载完成时，动态load并加载
     * 
     */
    public class OnAdLoadImageListener implements ImageLoadingListener {
        private Context context;
        private ImageView iv;
        private int defaultImageId;
        private boolean isAnim;

        public OnAdLoadImageListener(Context context, ImageView iv, int defaultImageId, boolean isAnim) {
            this.context = context;
            this.isAnim = isAnim;
            this.iv = iv;
            this.defaultImageId = defaultImageId;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // Clears any earlier background before the new image arrives.
            iv.setBackgroundResource(0);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // A failed load shows the default drawable, and that bitmap is recorded too, so
            // distroyImages() recycles it along with the loaded ones.
            Bitmap bit = DataUtils.readBitmapSize(context, defaultImageId);
            DataUtils.setBackgroudBitmap(context, iv, bit);
            // bitmapArr is null once distroyImages() has run, so a load that finishes afterwards
            // is not recorded.
            if (bitmapArr != null) {
                bitmapArr.add(bit);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (iv != null) {
                iv.setBackgroundResource(0);
                DataUtils.setBackgroudBitmap(context, iv, loadedImage);
                if (isAnim) {
                    iv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_imageview_show));
                }
            }
            if (bitmapArr != null) {
                bitmapArr.add(loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // Handled the same way as a failed load.
            Bitmap bit = DataUtils.readBitmapSize(context, defaultImageId);
            DataUtils.setBackgroudBitmap(context, iv, bit);
            if (bitmapArr != null) {
                bitmapArr.add(bit);
            }
        }
    }

    /**
     * 销毁页面imageView中的图片
     */
    public void distroyImages() {
        // Each page is emptied and any pending display task for it is cancelled before the list is
        // cleared; since the adapter shares this list, the pager then has zero pages.
        if (imageViews != null) {
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView iv = imageViews.get(i);
                iv.setImageBitmap(null);
                if (imageLoader != null) {
                    imageLoader.cancelDisplayTask(iv);
                }
                DataUtils.setBackgroudBitmap(getContext(), iv, null);
            }
            imageViews.clear();
        }
        removeAllViews();
        // The adapter is told that its count is now zero before it is dropped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter = null;
        }
        // The rotation stops as well, so that no pending tick posts through the dropped handler.
        isStart = false;
        if (handler != null)
            handler.removeCallbacks(runnable);
        handler = null;

        if (bitmapArr != null) {
            // 将页面中的所有图片回收. The loader's memory cache lets go of the loaded ones first, so
            // that a later load of the same URLs is not handed a recycled bitmap.
            if (imageUrl != null) {
                for (String url : imageUrl) {
                    MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
                }
            }
            for (Bitmap bit : bitmapArr) {
                bit.recycle();
            }
            bitmapArr.clear();
            bitmapArr = null;
        }
        // Requests a collection now that the bitmaps are recycled and no longer referenced.
        System.gc();
    }

}
