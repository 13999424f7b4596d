/*
 * Runs load requests for integer positions on a cached thread pool and posts listener callbacks
 * through a Handler bound to the thread that created the loader. lock() pauses loading, and tasks
 * that start while paused wait on a monitor until unlock(). After the first load, setLoadLimit
 * restricts which positions get notified.
 */
package com.cyvovo.tv_sf.utils;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片的异步加载工具类
 */
public class SyncImageLoader {

	// used to pause and resume loading
	private Object lock = new Object();
	private boolean mAllowLoad = true;
	private boolean firstLoad = true;
	private int mStartLoadLimit = 0;
    private int mStopLoadLimit = 0;
    
	final Handler handler = new Handler();

	/**
	 * Ignored when start exceeds stop, leaving the previous range in place.
	 */
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		if (startLoadLimit <= stopLoadLimit) {
			mStartLoadLimit = startLoadLimit;
			mStopLoadLimit = stopLoadLimit;
		}
	}

	public void restore() {
		mAllowLoad = true;
		firstLoad = true;
	}

	public void lock() {
		mAllowLoad = false;
		// Clearing firstLoad means that, after unlock, only positions inside the load limits are
		// refreshed.
		firstLoad = false;
	}

	public void unlock() {
		mAllowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	ExecutorService pool = Executors.newCachedThreadPool();
	
    public void loadImage(final Integer t, final OnImageLoadListener listener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                if (!mAllowLoad) {
                    synchronized (lock) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // During the first load, a position inside the limits passes both checks and gets
                // two callbacks.
                if (mAllowLoad && firstLoad) {
                    refrushUI(t,listener);
                }

                if (mAllowLoad && t <= mStopLoadLimit && t >= mStartLoadLimit) {
                    refrushUI(t,listener);
                }
            }
	    });
    }
    
    private void refrushUI(final Integer mt, final OnImageLoadListener mListener){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the handler thread, so a lock() made before this runs drops the
                // callback.
                if (mAllowLoad && mListener != null) {
                    mListener.onImageLoad(mt);
                }
            }
        });
    }

	/**
	 * 刷新接口
	 */
	public interface OnImageLoadListener {
		public void onImageLoad(Integer t);
	}

}
