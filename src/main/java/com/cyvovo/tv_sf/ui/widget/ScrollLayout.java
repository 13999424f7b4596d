/*
 * Lays its children side by side, each measured to the container's own size, and shows one at a
 * time by scrolling horizontally. snapToScreen records the current screen and starts a Scroller;
 * computeScroll, which the framework calls while drawing, then moves the view one step per frame
 * until the Scroller finishes. The listener is told of every snap, even one to the screen already
 * shown.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏的容器，每个子 View 占一屏
 */
public class ScrollLayout extends ViewGroup {

	public interface OnViewChangeListener {
		void OnViewChange(int screen);
	}

	private Scroller mScroller;
	private int mCurScreen;
	private OnViewChangeListener mOnViewChangeListener;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-applies the scroll after each measure so the current screen stays in view when the
		// width changes; screen 2 at width 1280 scrolls to x 2560.
		scrollTo(mCurScreen * getMeasuredWidth(), 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public void snapToScreen(int whichScreen, boolean animate) {
		// Clamps the index; with no children the upper bound is -1, and the max turns that into 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// When animating, the duration in milliseconds equals the pixel distance: from screen 0 to
		// screen 2 at width 1280 it is 2560 ms. Without animation the duration is 0.
		mScroller.startScroll(getScrollX(), 0, delta, 0, animate ? Math.abs(delta) : 0);
		mCurScreen = whichScreen;
		invalidate();
		if (mOnViewChangeListener != null) {
			mOnViewChangeListener.OnViewChange(mCurScreen);
		}
	}

	public void setToScreen(int whichScreen) {
		snapToScreen(whichScreen, false);
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	/**
	 * 设置某一屏里的 View 能否获得焦点
	 */
	public void setChildViewFocusable(int child, boolean focusable) {
		((ViewGroup) getChildAt(child)).setDescendantFocusability(
				focusable ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}
}
