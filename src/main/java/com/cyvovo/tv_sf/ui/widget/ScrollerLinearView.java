/*
 * Lays out children as equal-width slots in one horizontal row, three slots to the screen width.
 * D-pad left and right work in one of two ways, depending on isAccessDispatch. When it is false,
 * the view moves focus itself and scrolls the content one slot with a Scroller, so the focused
 * slot stays in place. When it is true, near the row's ends, the key goes to default focus
 * handling and centerPosition (0 to 2) moves, which is reported to OnFocusToBoundListener.
 * computeScroll advances the Scroller each frame.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;

public class ScrollerLinearView extends LinearLayout {

	private Scroller scroller;
	/**
	 * Holds the top-left corners of the first three slots only; it is rebuilt on every layout.
	 */
	public ArrayList<FocusRect> rects;
	int centerPosition;

	public ScrollerLinearView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		scroller = new Scroller(context);
		rects = new ArrayList<>();
	}

	private int space = 15;
	private int childCount;
	private int childCountOfScreen = 3;
	public int itemWidth;
	public int itemHeight;
	public int linearWidth;
	public int linearHeight;
	private int scrollDistance;
	public int duration = 800;

	public ScrollerLinearView(Context context) {
		this(context, null);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		childCount = getChildCount();
		if (childCount == 0)
			return;
		int parentWidth = r - l - getPaddingLeft() - getPaddingRight();

		// For example, with a parent width of 1000: itemWidth = (1000 - 30) / 3 = 323,
		// scrollDistance = 338, and with 5 children linearWidth = 338 * 5 - 15 = 1675.
		itemWidth = (parentWidth - space * (childCountOfScreen - 1)) / childCountOfScreen;
		scrollDistance = itemWidth + space;
		linearWidth = scrollDistance * childCount - space;
		linearHeight = b - t;

		int childTop = getPaddingTop();
		// Every child gets the first child's measured height.
		int childBottom = childTop + getChildAt(0).getMeasuredHeight();
		itemHeight = getChildAt(0).getMeasuredHeight();
		rects.clear();
		for (int i = 0; i < childCount; i++) {
			View currentChild = getChildAt(i);

			int childLeft = getPaddingLeft() + scrollDistance * i;
			int childRight = childLeft + itemWidth;
			currentChild.layout(childLeft, childTop, childRight, childBottom);

			if (i < childCountOfScreen) {
				FocusRect rect = new FocusRect();
				rect.x = childLeft;
				rect.y = childTop;
				rects.add(rect);
			}
		}

		// With more than three children, focus starts on the second child, in the middle slot;
		// otherwise on the first. Every layout pass with children resets focus this way.
		if (childCount > childCountOfScreen) {
			getChildAt(1).requestFocus();
			selectedPosition = 1;
			centerPosition = 1;
		}else {
			getChildAt(0).requestFocus();
			selectedPosition = 0;
			centerPosition = 0;
		}
	}

	private int selectedPosition;
	private boolean isAccessDispatch;
	private OnFocusToBoundListener onFocusToBoundListener;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			boolean toRight = false;
			boolean isDisPatchKey = false;

			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
				toRight = true;
				// At the last child selectedPosition stays the same, and isAccessDispatch keeps
				// its previous value.
				if (selectedPosition < childCount - 1) {
					isDisPatchKey = true;
					selectedPosition++;

					// With 5 children, starting at 1: right goes to 2 and then 3 by scrolling; at
					// 4, isAccessDispatch becomes true, so centerPosition goes 1→2 and focus moves
					// normally.
					if (selectedPosition >= (childCount - 1) && childCount > childCountOfScreen) {
						isAccessDispatch = true;
					} else if (selectedPosition >= (childCount - 2) && childCount <= childCountOfScreen) {
						isAccessDispatch = true;
					} else if (selectedPosition >= 2) {
						isAccessDispatch = false;
					}
				} else {
					isDisPatchKey = false;
				}
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				toRight = false;
				if (selectedPosition > 0) {
					isDisPatchKey = true;
					selectedPosition--;

					// Going left from 4 to 3, the flag stays true; at 2 (childCount - 3) it turns
					// false, so the content scrolls again.
					if (selectedPosition < 1) {
						isAccessDispatch = true;
					} else if (selectedPosition <= (childCount - 3)) {
						isAccessDispatch = false;
					}
				}
			}

			if (isAccessDispatch) {
				if (toRight) {
					// Keeps centerPosition within 0..2 and below the last index, and notifies the
					// listener only when it actually moves.
					if (centerPosition < 2 && centerPosition < childCount - 1) {
						centerPosition++;
						if (onFocusToBoundListener != null) {
							onFocusToBoundListener.onFocusToBound(toRight, centerPosition);
						}
					}
				} else {
					if (centerPosition > 0) {
						centerPosition--;
						if (onFocusToBoundListener != null) {
							onFocusToBoundListener.onFocusToBound(toRight, centerPosition);
						}
					}
				}
				return super.dispatchKeyEvent(event);
			} else {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && isDisPatchKey) {

					getChildAt(selectedPosition).requestFocus();
					gridSmoothScrollBy(false);
					return true;
				}

				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && isDisPatchKey) {
					getChildAt(selectedPosition).requestFocus();
					gridSmoothScrollBy(true);
					return true;
				}
			}

		}
		// Key-up events and unhandled key-down events go on to the children.
		return super.dispatchKeyEvent(event);
	}

	public OnFocusToBoundListener getOnFocusToBoundListener() {
		return onFocusToBoundListener;
	}

	public interface OnFocusToBoundListener {
		void onFocusToBound(boolean toRight, int position);
	}

	public void setOnFocusToBoundListener(OnFocusToBoundListener onFocusToBoundListener) {
		this.onFocusToBoundListener = onFocusToBoundListener;
	}

	public void gridSmoothScrollBy(boolean isMoveRight) {
		// Starts from the Scroller's final position rather than its current one, so quick repeated
		// presses add up: two presses move 2 × scrollDistance even if the first scroll has not
		// finished.
		int startX = scroller.getFinalX();
		int startY = scroller.getFinalY();

		int dx = isMoveRight ? scrollDistance : -scrollDistance;
		int dy = 0;

		scroller.startScroll(startX, startY, dx, dy, duration);

		invalidate();
	}

	public int getSpace() {
		return space;
	}

	@Override
	public void computeScroll() {
		// Invalidating again keeps frames coming until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}

		super.computeScroll();
	}

	public class FocusRect {
		public int x;
		public int y;

		@Override
		public String toString() {
			return "x: " + x + " ; y: " + y;
		}
	}

}
