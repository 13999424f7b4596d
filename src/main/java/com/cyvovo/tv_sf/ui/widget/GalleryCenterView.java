/*
 * Horizontal gallery: a ScrollerLinearView holds the items and one frame view lies over the
 * highlighted item. addChildView creates the frame and fills the row. onLayout puts the frame over
 * the first or second item and records its left edge in oldValX. When the row reports that focus
 * reached a bound, the listener slides the frame from the neighbouring item's x to the center
 * item's x, both relative to oldValX.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.cyvovo.tv_sf.R;

import java.util.ArrayList;

public class GalleryCenterView extends RelativeLayout {
	private int padding = 20;
	private ScrollerLinearView linear;
	private View focusView;
	private int oldValX;

	public GalleryCenterView(Context context) {
		this(context, null);
	}

	public GalleryCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		linear = new ScrollerLinearView(context);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linear.setLayoutParams(param);
		linear.setPadding(padding, padding, padding, padding);
		this.addView(linear);

		linear.setOnFocusToBoundListener(new ScrollerLinearView.OnFocusToBoundListener() {
			@Override
			public void onFocusToBound(boolean isRight, int center) {
				// Translation is relative to the laid-out left, e.g. center x 120, padding 20,
				// oldValX 80 gives newX 20.
				int newX = linear.rects.get(center).x - padding - oldValX;
				// The start is the item the frame came from: center-1 when moving right, center+1
				// otherwise.
				int oldX = linear.rects.get(isRight ? center - 1 : center + 1).x - padding - oldValX;
				getTransXAnim(oldX, newX);
			}
		});
	}

	private void getTransXAnim(int fromX, int toX) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(focusView, "translationX", fromX, toX);
		anim.setDuration(600);
		anim.start();
	}

	/**
	 * 添加子View并且初始化聚焦Image
	 */
	public <E> void addChildView(ArrayList<E> views) {
		// onLayout places focusView on child 0 or 1, and lays out nothing until a non-empty list
		// is added.
		if (views != null && views.size() != 0) {
			focusView = new View(getContext());
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(1, 1);
			focusView.setLayoutParams(param);
			focusView.setBackgroundResource(R.drawable.focus_border_for_homepage);
			addView(focusView);
			for (E view : views) {
				linear.addView((View) view);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (focusView == null)
			return;
		View view = linear.getChildAt(0);
		int height = view.getMeasuredHeight();
		int childCount = linear.getChildCount();
		int top = getPaddingTop() + linear.getPaddingTop();
		int left=0;
		// Up to three items puts the frame on the first item, more on the second.
		if (childCount <= 3) {
			left = linear.rects.get(0).x;
		} else {
			left = linear.rects.get(1).x;
		}
		// The frame extends padding pixels beyond the item on every side.
		focusView.layout(left - padding, top - padding, left + linear.itemWidth + padding, top + height + padding);
		oldValX = left - padding;
	}
	

}
