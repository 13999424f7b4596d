/*
 * Draws a focus frame over the activity and moves it to whichever view gains focus. The frame is
 * an ImageView added on top of the activity's content view. The constructor creates the frame and
 * registers the global-focus listener only when its flag is true; with false, ivFocus and params
 * stay null, so every other method needs the true case. onGlobalFocusChanged sizes the frame on
 * the first focus, then passes screen positions to getFocusViewAnimSet, which corrects them for
 * padding and runs one combined scale-and-translate animation. OnShowAnimListener shows the frame
 * once such an animation ends, and setShowFocusView hides it or shows it again at the last focused
 * view.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyvovo.tv_sf.R;

public class FocusImage implements ViewTreeObserver.OnGlobalFocusChangeListener {
	private ImageView ivFocus;
	private View oldFocusView;
	private View newFocusView;
	private int fromX;
	private int fromY;
	private int toX;
	private int toY;
	private ViewGroup.LayoutParams params;
	private int focusWidth;
	private int focusHeight;
	/** 聚焦框的宽度要比原聚焦框宽的像素 */
	private float paddingW = 14;
	/** 聚焦框的高度要比原聚焦框高的像素 */
	private float paddingH = 15;
	/**
	 * Milliseconds for focus moves and addAnimView; a first show uses 1 ms instead.
	 */
	private int duration = 500;
	private int focusViewResId = R.drawable.focus_border_for_homepage;
	/**
	 * While false, focus changes only record the new view and never animate.
	 */
	private boolean isShowFocus = true;
	
	/**
	 * Position recorded by the first addAnimView call; while both are 0, each call records instead
	 * of animating.
	 */
	private int oldX;
	private int oldY;

	public FocusImage(Activity context, boolean isUserDefaultListener) {
		initFocusImageView(context, isUserDefaultListener);
	}

	private void initFocusImageView(Activity context, boolean isUserDefaultListener) {
		if (isUserDefaultListener) {
			ivFocus = new ImageView(context);
			ivFocus.setBackgroundResource(focusViewResId);
			// Added as the last child of the content view, so it draws over the layout.
			ViewGroup vg = (ViewGroup) context.findViewById(android.R.id.content);
			vg.addView(ivFocus);
			ViewTreeObserver vto = ivFocus.getViewTreeObserver();
			vto.addOnGlobalFocusChangeListener(this);
			// Read after addView, which gives the frame its parent's default params; setImageSize
			// changes this same object.
			params = ivFocus.getLayoutParams();
			ivFocus.setVisibility(View.GONE);
		}
	}

	public void setFocusViewImage(int resId) {
		if (resId != 0) {
			focusViewResId = resId;
			ivFocus.setBackgroundResource(focusViewResId);
		}
	}

	@Override
	public void onGlobalFocusChanged(View oldFocus, View newFocus) {
		if (!isShowFocus) {
			this.newFocusView = newFocus;
			// The first focus sizes the frame even while it is hidden, for when it is shown.
			if (oldFocus == null && newFocus != null)
				setImageSize(newFocus);
		} else {
			int[] location = new int[2];
			if (oldFocus == null) {// 第一次进入
				if (isShowFocus && newFocus != null) {
					this.newFocusView = newFocus;
					setImageSize(newFocus);
					newFocus.getLocationOnScreen(location);
					// A 1 ms jump from x 0 to the view's position, with OnShowAnimListener
					// attached to show the frame when it ends.
					getFocusViewAnimSet(0, location[0], 0, location[1], 1, new OnShowAnimListener());
					if (ivFocus.getVisibility() != View.VISIBLE) {
						ivFocus.setVisibility(View.VISIBLE);
					}
				}
			} else {// 焦点从一个View移到另一个View
				if (oldFocus != null) {
					this.oldFocusView = oldFocus;
					// Stored in fields, so if newFocus is null the old position is kept and
					// nothing animates.
					oldFocus.getLocationOnScreen(location);
					fromX = location[0];
					fromY = location[1];
				}
				if (newFocus != null) {
					this.newFocusView = newFocus;
					newFocus.getLocationOnScreen(location);
					toX = location[0];
					toY = location[1];
					getFocusViewAnimSet(fromX, toX, fromY, toY, duration, null);
				}
			}
		}
	}

	/**
	 * Frame size is the view size plus padding on each side, e.g. a 200x100 view with padding
	 * 14/15 gives a 228x130 frame; focusWidth/Height become the base for later scale ratios.
	 */
	private void setImageSize(View newFocus) {
		focusWidth = newFocus.getWidth();
		focusHeight = newFocus.getHeight();
		params.width = (int) (focusWidth + paddingW * 2);
		params.height = (int) (focusHeight + paddingH * 2);
		ivFocus.setLayoutParams(params);
	}

	public void setFocusViewPadding(int paddingW, int paddingH) {
		this.paddingW = paddingW;
		this.paddingH = paddingH;
	}

	/**
	 * Showing needs newFocusView from an earlier focus change; it replays a 1 ms animation at that
	 * view. Hiding clears any running animation.
	 */
	public void setShowFocusView(boolean isShow) {
		this.isShowFocus = isShow;
		if (isShow) {
			int[] location = new int[2];
			newFocusView.getLocationOnScreen(location);
			toX = location[0];
			toY = location[1];
			getFocusViewAnimSet(toX, toX, toY, toY, 1, new OnShowAnimListener());
		} else {
			ivFocus.clearAnimation();
			ivFocus.setVisibility(View.GONE);
		}
	}

	/**
	 * Subtracts padding only when the coordinate is larger than it, e.g. x 100 becomes 86, while x
	 * 10 stays 10.
	 */
	private float dealPaddingW(float oldValues) {
		return oldValues > paddingW ? oldValues - paddingW : oldValues;
	}

	private float dealPaddingH(float oldValues) {
		return oldValues > paddingH ? oldValues - paddingH : oldValues;
	}

	private AnimatorSet getFocusViewAnimSet(float fromX, float toX, float fromY, float toY, int duration,
			Animator.AnimatorListener listener) {
		float scaleW = 1;
		float scaleH = 1;
		// Scale is the new view's size over the size recorded by setImageSize, e.g. 300 / 200
		// gives 1.5; it stays 1 until the frame has been laid out.
		if (newFocusView != null && ivFocus.getWidth() != 0 && ivFocus.getHeight() != 0) {
			scaleW = (float) newFocusView.getWidth() / focusWidth;
			scaleH = (float) newFocusView.getHeight() / focusHeight;
			if (scaleW == 0)
				scaleW = 1;
			if (scaleH == 0)
				scaleH = 1;
		}
		// With both views known, each coordinate also shifts by half the gap between the frame and
		// that view plus padding, e.g. frame 228, view 200, padding 14 gives (228-200-28)/2 = 0.
		if (oldFocusView != null && newFocusView != null) {
			fromX = dealPaddingW(fromX) - ((ivFocus.getWidth() - oldFocusView.getWidth() - 2 * paddingW) / 2);
			fromY = dealPaddingH(fromY) - ((ivFocus.getHeight() - oldFocusView.getHeight() - 2 * paddingH) / 2);
			toX = dealPaddingW(toX) - ((ivFocus.getWidth() - newFocusView.getWidth() - 2 * paddingW) / 2);
			toY = dealPaddingH(toY) - ((ivFocus.getHeight() - newFocusView.getHeight() - 2 * paddingH) / 2);
		} else {
			fromX = dealPaddingW(fromX);
			fromY = dealPaddingH(fromY);
			toX = dealPaddingW(toX);
			toY = dealPaddingH(toY);
		}
		AnimatorSet anim = new AnimatorSet();
		AnimatorSet scaleAnim = new AnimatorSet();
		// A single target value animates from the current scale.
		ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivFocus, "scaleX", scaleW);
		scaleXAnim.setDuration(duration);
		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivFocus, "scaleY", scaleH);
		scaleYAnim.setDuration(duration);
		scaleAnim.play(scaleXAnim).with(scaleYAnim);

		AnimatorSet transAnim = new AnimatorSet();
		ObjectAnimator transXAnim = ObjectAnimator.ofFloat(ivFocus, "translationX", fromX, toX);
		transXAnim.setDuration(duration);
		ObjectAnimator transYAnim = ObjectAnimator.ofFloat(ivFocus, "translationY", fromY, toY);
		transYAnim.setDuration(duration);
		transAnim.play(transXAnim).with(transYAnim);

		if (listener != null) {
			// The listener sits on the outer set, so it fires once both scale and translation
			// finish.
			anim.addListener(listener);
		}
		anim.play(scaleAnim).with(transAnim);
		anim.start();
		return anim;
	}
	
	/**
	 * 首次调用只记录View的位置，之后从记录的位置移动到该View
	 */
	public void addAnimView(View view) {
		int[] location;
		if (null != view) {
			location = new int[2];
			view.getLocationOnScreen(location);
			// oldX/oldY are not updated afterwards, so every later call animates from that first
			// position.
			if(oldX == 0 && oldY == 0) {  //初始化
				oldX = location[0];
				oldY = location[1];
			} else {
				getFocusViewAnimSet(oldX, location[0], oldY, location[1], duration, new OnShowAnimListener());
			}
				
		}
	}
	

	/**
	 * Only the end callback acts: it makes the frame visible after a show animation.
	 */
	private class OnShowAnimListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (ivFocus.getVisibility() != View.VISIBLE) {
				ivFocus.setVisibility(View.VISIBLE);
			}
			Log.e("log","onAnimationEnd   ");
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}
	}
}
