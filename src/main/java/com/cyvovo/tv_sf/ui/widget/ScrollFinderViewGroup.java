package com.cyvovo.tv_sf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;

import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Horizontal scroll view whose children fade in one by one in random order.
 */

public class ScrollFinderViewGroup extends HorizontalScrollView {

	private ContainerView containerView;
	ArrayList<View> viewArr = new ArrayList<>();
	Context context;
	AttributeSet attr;
	private boolean isAccessAnim;
	private final int ANIM_INTERVAL = 8;
	ExecutorService executorService;
	private int curr_time;

	public ScrollFinderViewGroup(Context context) {
		this(context, null);
	}

	public ScrollFinderViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attr = attrs;
		containerView = new ContainerView(context, attr);
		// HorizontalScrollView accepts a single direct child, so all items go into containerView.
		addView(containerView);
	}

	public void setScrollAdapter(BaseAdapter adapter) {
		if (adapter != null) {
			containerView.setAdapter(adapter);
		}
	}

	@SuppressLint("DrawAllocation")
	private class ContainerView extends ViewGroup {

		private final int VERTICAL_SPACING = 10;
		private final int HORIZONTAL_SPACING = 10;
		private final int ROW_HEIGHT = 150;
		private int maxWidht = 0;
		ArrayList<Rect> rects = new ArrayList<>();

		public ContainerView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int childrenCount = getChildCount();
			// On a changed layout, children are placed in one row from rects, indexed like the
			// children, and hidden. Any other pass starts a new fade sequence, including one with no
			// children.
			if (childrenCount != 0 && changed) {
				rects.clear();
				for (int i = 0; i < childrenCount; i++) {
					View childView = getChildAt(i);
					childView.measure(childView.getMeasuredWidth(), ROW_HEIGHT);
					int left = i == 0 ? 0 : rects.get(i - 1).right + HORIZONTAL_SPACING;
					rects.add(new Rect(left, VERTICAL_SPACING, left + childView.getMeasuredWidth(), VERTICAL_SPACING + ROW_HEIGHT));
					Rect rect = rects.get(i);
					childView.layout(rect.left, rect.top, rect.right, rect.bottom);
					childView.setVisibility(View.INVISIBLE);
				}
			} else {
				startAlphaAnimation();
			}
		}

		public void setAdapter(BaseAdapter adapter) {
			if (adapter == null) {
				LogCat.e("adapter 为 null");
			} else {
				// Each call appends the adapter's views to the existing children, while viewArr
				// holds only the latest set.
				viewArr = new ArrayList<>();
				int childCount = adapter.getCount();
				View childView;
				for (int i = 0; i < childCount; i++) {
					childView = adapter.getView(i, null, this);
					addView(childView);
					viewArr.add(childView);
				}
			}
		}

	}

	public void startAnim() {

	}

	private void startAlphaAnimation() {
		Random random = new Random();
		int viewCount = viewArr.size();
		final ArrayList<Integer> intArr = new ArrayList<>(viewCount);
		int randomIndex;
		// Build a random permutation of the child indices
		for (int i = 0; i < viewCount; i++) {
			// Rejection sampling: a value is redrawn until it is unused, so draws grow as the list
			// fills. With viewCount 0 the loop does not run.
			randomIndex = random.nextInt(viewCount);
			while (intArr.contains(randomIndex)) {
				randomIndex = random.nextInt(viewCount);
			}
			intArr.add(randomIndex);
		}
		// One single-thread pool, made on the first call, times the fades one after another off the
		// UI thread; each fade is posted to the UI thread.
		if (executorService == null)
			executorService = Executors.newFixedThreadPool(1);
		executorService.execute(new Runnable() {
			public void run() {
				for (final Integer i : intArr) {

					// isAccessAnim stays false while the sequence runs and becomes true after the
					// last view's fade has been posted.
					isAccessAnim = false;
					final View view = viewArr.get(i);
					try {
						// Each delay is 8 ms longer than the previous one. Starting from 0, three
						// views start at 0, 8 and 24 ms. curr_time is never reset, so a later
						// sequence continues from the last delay.
						Thread.sleep(curr_time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					post(new Runnable() {
						public void run() {
							Animation anim = initAnimation();
							view.setVisibility(View.VISIBLE);
							view.setAnimation(anim);
							anim.start();
						}
					});
					curr_time += ANIM_INTERVAL;
				}
				isAccessAnim = true;
			}
		});
	}

	/**
	 * A 1100 ms fade-in. fillAfter keeps each view fully opaque when it ends.
	 */
	private Animation initAnimation() {
		Animation alphaAnim = new AlphaAnimation(0f, 1.0f);
		alphaAnim.setDuration(1100);
		alphaAnim.setInterpolator(new DecelerateInterpolator());
		alphaAnim.setFillAfter(true);
		return alphaAnim;
	}
}
