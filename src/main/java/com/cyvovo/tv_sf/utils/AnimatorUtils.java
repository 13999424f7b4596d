/*
 * Drives focus animations for grid items. A focused view scales up to scale, and when that ends a
 * shadow view is moved and faded in and an optional text strip slides up; an unfocused view scales
 * back to 1 and can slide its strip down. The scaleLock flag and the preAnimatorSet slot are
 * shared by the scale-up methods and their listeners, so a new scale-up cancels one still running
 * instead of waiting for it. Other helpers build translate animations for a sliding ad loop, a
 * delayed slide of a bottom list, and a video-record variant that keeps on a view tag whether its
 * text was shown.
 */
package com.cyvovo.tv_sf.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.ui.widget.TransShadowView;

public class AnimatorUtils {
	/**
	 * duration is in milliseconds and is used by every ObjectAnimator here; scale is the target
	 * factor, so 1.2 grows a view by 20 percent.
	 */
	public int duration = 250;
	public float scale = 1.2f;
	/**
	 * When true, the end-of-scale listener does not bring the shadow back; it is read when the
	 * animation ends, not when it starts.
	 */
	public boolean isHideShadow ;
	//当前是否有动画
	public boolean scaleLock;
	//记录最后一个精准聚焦对象的index
	public int oldIndex;
	/**
	 * Holds the strip found by the latest getScaleBigAnim call; MyAnimtorListener reads this field
	 * only when its animation ends, so a later call changes which view slides up.
	 */
	public View textView;
	/**
	 * One-element array holding the most recently started scale-up set, so the next scale-up can
	 * cancel it.
	 */
	public AnimatorSet[] preAnimatorSet;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, which
	 * is where the delayed bottom animations run.
	 */
	private Handler myHandler = new Handler();

	public void getScaleBigAnim(final View v,final TransShadowView shadowView,int index,boolean isShowBottomAnim) {
		// 如果出现快速连续移动的情况，不需要执行下一次动画，直接取消之前的动画
		if (scaleLock) {
			if(preAnimatorSet!=null){
				LogCat.e("直接取消之前的动画");
				// Cancelling makes the old listener get onAnimationCancel before onAnimationEnd,
				// so its isCancel flag keeps it from showing the shadow for an item that lost
				// focus.
				AnimatorSet preSet = preAnimatorSet[0];
				preSet.cancel();
				scaleLock = false;
			}
		}
		textView = v.findViewById(R.id.linear_item_home_recomment_dis);
		//底部聚焦的时候是待底部动画的
		if(textView!=null&&!isShowBottomAnim){
			textView.setVisibility(View.VISIBLE);
		}
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator oa = ObjectAnimator.ofFloat(v, "scaleX", scale);
		oa.setDuration(duration);
		ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleY", scale);
		oa2.setDuration(duration);
		
		set.play(oa).with(oa2);
		set.setInterpolator(new DecelerateInterpolator(3.0f));
		// A new listener per set hides the shadow when scaling starts and, unless cancelled, moves
		// it to index and fades it in when scaling ends.
		set.addListener(new MyAnimtorListener(shadowView,index,isShowBottomAnim));
		// Replaced on every call, so only the newest set can be cancelled.
		preAnimatorSet = new AnimatorSet[1];
		preAnimatorSet[0] = set;
		set.start();
	}

	public void getScaleSmallAnim(View v,boolean isShowBottomAnim) {
		final View textView = v.findViewById(R.id.linear_item_home_recomment_dis);
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator oa = ObjectAnimator.ofFloat(v, "scaleX", 1f);
		oa.setDuration(duration);
		ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleY", 1f);
		oa2.setDuration(duration);
		// With isShowBottomAnim true the strip slides down together with the shrink; otherwise
		// only scaleX and scaleY go back to 1.
		set.setInterpolator(new DecelerateInterpolator());
		//when scale from bottom list ,we don not need show bottom anim.
		if(isShowBottomAnim)
			set.play(oa).with(oa2).with(getTransTextAnim(textView,false));
		else 
			set.play(oa).with(oa2);
		set.start();
	}

	public void getShadowAnim(View shadowView) {
		// Fades the shadow from fully transparent to opaque over duration.
		ObjectAnimator oa = ObjectAnimator.ofFloat(shadowView, "alpha", 0f,1f);
		oa.setDuration(duration);
		oa.setInterpolator(new DecelerateInterpolator());
		oa.start();
	}

	/**
	 * Slides view by its own height: up makes it visible and animates translationY from height to
	 * 0, down animates 0 to height and hides it at the end. For a 60 px strip, up runs 60 to 0.
	 * The animator is started here as well as returned.
	 */
	public ObjectAnimator  getTransTextAnim(final View view,final boolean isUp) {
		if(isUp)
			view.setVisibility(View.VISIBLE);
		// getHeight is 0 before layout, and then the view does not move at all.
		final int height = view.getHeight();
		ObjectAnimator oa = null;
		if (isUp)
			oa = ObjectAnimator.ofFloat(view, "translationY", height, 0);
		else
			oa = ObjectAnimator.ofFloat(view, "translationY", 0, height);
		oa.setInterpolator(new DecelerateInterpolator(0.8f));
		oa.setDuration(duration);
		oa.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// Only the downward slide hides the view, and only once it has moved fully down.
				if(!isUp)
					view.setVisibility(View.INVISIBLE);
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		oa.start();
		return oa;
	}
	
	/**
	 * RELATIVE_TO_SELF values are fractions of the view's own size: this moves X from 0 to -1.0,
	 * one full width to the left.
	 */
	public Animation getAdLoopLeftOutAnim(int duration) {
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(duration);
		return ta;
	}

	/**
	 * Moves X from 0 to 1.0, one full width to the right of its place.
	 */
	public Animation getAdLoopLeftInAnim(int duration) {
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(duration);
		return ta;
	}

	/**
	 * Starts one width to the right (1.0) and ends at its own place (0).
	 */
	public Animation getAdLoopRightInAnim(int duration) {
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(duration);
		return ta;
	}

	/**
	 * Starts one width to the left (-1.0) and ends at its own place.
	 */
	public Animation getAdLoopRightOutAnim(int duration) {
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(duration);
		return ta;
	}
	
	/**
	 * y is a fraction of the view's own height; with y = -0.5 it moves up by half its height, and
	 * setFillAfter keeps it there after the animation.
	 */
	public Animation getTransUpAnim(int duration,float y) {
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, y);
		ta.setFillAfter(true);
		ta.setDuration(duration);
		return ta;
	}
	
	/**
	 * Runs from y times the height back to 0, so the view ends at its layout position.
	 */
	public Animation getTransDownAnim(int duration, float y) {
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, y, 
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(duration);
		return ta;
	}
	
	public void getScaleVideoRecordBig(View v) {
		if(scaleLock){
			LogCat.e("scaleLock = true");
			if(preAnimatorSet!=null){
				AnimatorSet preSet = preAnimatorSet[0];
				preSet.cancel();
				scaleLock = false;
			}
		}
		
		final TextView tvVideoRecord = (TextView) v.findViewById(R.id.tv_video_recode);
			
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator oa = ObjectAnimator.ofFloat(v, "scaleX", scale);
		oa.setDuration(duration);
		ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleY", scale);
		oa2.setDuration(duration);

		set.play(oa).with(oa2);
		// OvershootInterpolator with tension 3 lets the view grow past scale briefly before it
		// settles there.
		set.setInterpolator(new OvershootInterpolator(3.0f));
		set.addListener(new VideoRecordAnimtorListener(tvVideoRecord));
		preAnimatorSet = new AnimatorSet[1];
		preAnimatorSet[0] = set;
		set.start();
	}
	
	

	/**
	 * 
	 * @param v
	 * @param isTransUp 是否需要上升动画，否则需要加载下降动画。底部列表消失的时候需要下降动画
	 */
	public void getBottomTransAnim(View v, boolean isTransUp) {
		// The slide distance is the view's own height, as in getTransTextAnim.
		final int height = v.getHeight();
		ObjectAnimator bottomAnimtor = null;
		if (isTransUp)
			bottomAnimtor = ObjectAnimator.ofFloat(v, "translationY", height, 0);
		else
			bottomAnimtor = ObjectAnimator.ofFloat(v, "translationY", 0, height);
		bottomAnimtor.setInterpolator(new DecelerateInterpolator(0.8f));
		bottomAnimtor.setDuration(duration);
		bottomAnimtor.addListener(new BottomAnimtorListener(v, isTransUp));
		// The listener is attached before posting; BottomAnimtorRunable starts the animator 150 ms
		// later and, for an upward slide, makes the view visible first.
		myHandler.postDelayed(new BottomAnimtorRunable(v, bottomAnimtor,isTransUp), 150);
	}

	public void getScaleVideoRecordSmall(View v) {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator oa = ObjectAnimator.ofFloat(v, "scaleX", 1f);
		oa.setDuration(duration);
		ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleY", 1f);
		oa2.setDuration(duration);
		set.setInterpolator(new DecelerateInterpolator());
		TextView tvVideoRecord = (TextView) v.findViewById(R.id.tv_video_recode);
		if(tvVideoRecord!=null){
			// VideoRecordAnimtorListener writes 0 here when the text was shown and 1 when not; an
			// unset tag becomes the string "null" through String.valueOf.
			String tag = String.valueOf(tvVideoRecord.getTag());
			// Empty, unset or "1" means no text is on show, so only the scale shrinks; any other
			// tag, such as "0", also slides the text down.
			if(TextUtils.isEmpty(tag)||"null".equals(tag)||"1".equals(tag)){
				set.play(oa).with(oa2); 
			}else{
				set.play(oa).with(oa2).with(getTransTextAnim(tvVideoRecord,false));
			}
		}else{
			set.play(oa).with(oa2);
		}
		set.start();
	}

	/**
	 * Holds scaleLock for the whole scale-up and clears it on end or cancel; isCancel stays per
	 * set because each scale-up builds a new listener.
	 */
	private class MyAnimtorListener implements Animator.AnimatorListener {

		TransShadowView shadowView;
		int index;
		boolean isShowBottomAnim;
		private boolean isCancel;

		public MyAnimtorListener(TransShadowView shadowView,int index,boolean isShowBottomAnim) {
			this.index = index;
			this.shadowView = shadowView;
			this.isShowBottomAnim = isShowBottomAnim;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			scaleLock = true;
			if (shadowView != null) {
				shadowView.clearAnimation();
				shadowView.setVisibility(View.INVISIBLE);
			}
		}
		@Override
		public void onAnimationRepeat(Animator animation) {
		}
		@Override
		public void onAnimationEnd(Animator animation) {
			// 有可能在缩小的时候移动，需要过滤
			if (!isHideShadow && ! isCancel) {
				if (shadowView != null) {
					shadowView.setVisibility(View.VISIBLE);
					shadowView.toTargetByIndex(index);
					getShadowAnim(shadowView);
				}
				if(isShowBottomAnim)
					getTransTextAnim(textView, true);
			}
			// The lock is cleared and index recorded even after a cancel, so oldIndex holds the
			// index of the last scale-up set that ended, cancelled or not.
			scaleLock = false;
			oldIndex = index;
		}
		@Override
		public void onAnimationCancel(Animator animation) {
			scaleLock = false;
			isCancel = true;
		}
	}

	/**
	 * Tracks whether the video-record text was slid up and stores the outcome on the text view's
	 * tag for getScaleVideoRecordSmall.
	 */
	private class VideoRecordAnimtorListener implements Animator.AnimatorListener {
		private TextView tv;
		private boolean isCancel;
		public boolean isShowVideoRecordBottom;
		private int index;
		public VideoRecordAnimtorListener(TextView tv) {
			this.tv = tv;
		}
		@Override
		public void onAnimationStart(Animator animation) {
			scaleLock = true;
		}
		@Override
		public void onAnimationRepeat(Animator animation) {
		}
		@Override
		public void onAnimationEnd(Animator animation) {
			// 有可能在缩小的时候移动，需要过滤
			if (!isCancel&& tv!=null) {
				isShowVideoRecordBottom = true;
				tv.setVisibility(View.VISIBLE);
				getTransTextAnim(tv, true);
			}else{
				isShowVideoRecordBottom = false;
			}
			scaleLock = false;
			// index is never assigned in this class, so this stores its default 0 in oldIndex.
			oldIndex = index;
			if (tv != null)
				tv.setTag(isShowVideoRecordBottom?0:1);
		}
		@Override
		public void onAnimationCancel(Animator animation) {
			scaleLock = false;
			isCancel = true;
			// Marks the text as not shown so the next shrink does not slide it down;
			// onAnimationEnd, which follows a cancel, writes 1 again.
			if (tv != null)
				tv.setTag(1);
		}
	}

	/**
	 * 延时后开始动画
	 */
	private class BottomAnimtorRunable implements Runnable {

		ObjectAnimator animtor;
		View v;
		boolean isTransUp;
		
		public BottomAnimtorRunable(View v, ObjectAnimator animtor, boolean isTransUp) {
			this.animtor = animtor;
			this.v = v;
			this.isTransUp = isTransUp;
		}

		@Override
		public void run() {
			// For an upward slide the view is made visible just before it starts from one height
			// below its place.
			if (animtor != null){
				if (isTransUp)
					v.setVisibility(View.VISIBLE);
				animtor.start();
			}
		}
	}

	private class BottomAnimtorListener implements Animator.AnimatorListener {
		private boolean isTransUp;
		private View v;

		public BottomAnimtorListener(View v, boolean isTransUp) {
			this.v = v;
			this.isTransUp = isTransUp;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			//上升动画期间加锁
			if(isTransUp)
				scaleLock = true;
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// A downward slide hides the list once it is fully out of view; an upward slide
			// releases the lock its start took.
			if (!isTransUp)
				v.setVisibility(View.INVISIBLE);
			else
				scaleLock = false;
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			// Only the upward slide takes the lock, so only it releases it on cancel.
			if(isTransUp)
				scaleLock = false;
		}
	}
}
