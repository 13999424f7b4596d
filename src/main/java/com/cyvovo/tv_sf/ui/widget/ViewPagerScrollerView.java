/*
 * A ViewPager whose touch paging and D-pad left/right paging can be switched off separately. Touch
 * events reach ViewPager only while isTouchScroller is true. With paging disabled, left and right
 * key-down events return unhandled, and every other key goes to ViewPager.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class ViewPagerScrollerView extends ViewPager {

	public ViewPagerScrollerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerScrollerView(Context context) {
		this(context, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isTouchScroller)
			return super.onTouchEvent(event);
		else
			return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isTouchScroller)
			return super.onInterceptTouchEvent(event);
		else
			return false;
	}

	/**
	 * Defaults to true, so touch paging works until it is turned off.
	 */
	private boolean isTouchScroller = true;

	public void setIsTouchScroller(boolean isTouchScroller) {
		this.isTouchScroller = isTouchScroller;
	}

	/**
	 * Returning false for left and right key-down skips ViewPager's own key handling, so those
	 * presses do not turn the page.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (!enabled) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
						|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
					return false;
				} else
					return super.dispatchKeyEvent(event);
			} else {
				return super.dispatchKeyEvent(event);
			}
		} else
			return super.dispatchKeyEvent(event);
	}

	private boolean enabled = true;

	/**
	 *            true 可以左右翻页，false 不可以左右翻页
	 */
	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
