/*
 * Image loading and data requests follow the list's scrolling. Touch and fling scrolling lock the
 * SyncImageLoader. On idle, setLoadLimit hands it the visible range and unlocks it, then the
 * last-row listener fires if the last row is visible. Pressing down on the last adapter item sets
 * addDataLock and asks the listener for more data. Only this class sets the lock, so the caller
 * must clear it before the next load can start.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SyncImageLoader;

public class OptimizedListView extends ListView implements AbsListView.OnScrollListener {
	private OnScrollLastRowListener onScrollLastRowListener;
	private SyncImageLoader syncImageLoader;
	boolean isFlingExcute;

	public OptimizedListView(Context context) {
		this(context, null);
	}

	public OptimizedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setSyncImageLoader(SyncImageLoader syncImageLoader) {
		this.syncImageLoader = syncImageLoader;
	}

	/**
	 * Set true when a key load starts; while true, further down presses at the end start no load.
	 */
	public boolean addDataLock;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			setLoadLimit();
			// The idle case always passes position 0, unlike the key path, which passes the last
			// visible position.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// 已经出现在最后一行了
				if (onScrollLastRowListener != null) {
					onScrollLastRowListener.onScrollLastRow(true, 0);
				}
			}
			break;
		// 当滑动时
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (null != syncImageLoader) {
				syncImageLoader.lock();
			}
			break;
		// 惯性滑动时
		case OnScrollListener.SCROLL_STATE_FLING:
			if (null != syncImageLoader) {
				syncImageLoader.lock();
			}
			break;
		default:
			break;
		}
	}

	public void setLoadLimit() {
		int start = getFirstVisiblePosition();
		int end = getLastVisiblePosition();
		// Clamps the end so the loader never gets a position past the last item.
		if (end >= getCount())
			end = getCount() - 1;
		if (syncImageLoader != null) {
			syncImageLoader.setLoadLimit(start, end);
			// Unlocks only after the new range is set, so loading resumes for the visible rows.
			syncImageLoader.unlock();
		}
	}

	public interface OnScrollLastRowListener {
		/**
		 * 是否滑到了最后一行
		 * 
		 * @param isAtLast
		 *            true表示已经到了最后一行
		 */
		public void onScrollLastRow(boolean isAtLast, int position);
	}

	public void setOnScrollLastRowListener(OnScrollLastRowListener onScrollLastRowListener) {
		this.onScrollLastRowListener = onScrollLastRowListener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!addDataLock) {
			int arrayPos = getSelectedItemPosition();
			// Down starts a load only on the last item.
			if (arrayPos == getAdapter().getCount() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				addDataLock = true;
				LogCat.e("onKeyDown-->加载数据");
				setLoadLimit();
				if (onScrollLastRowListener != null) {
					onScrollLastRowListener.onScrollLastRow(true, getLastVisiblePosition());
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
