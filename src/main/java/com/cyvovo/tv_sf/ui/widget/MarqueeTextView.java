package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Scrolls textStr, which is set apart from setText, 2 px every 50 ms when it is at least as wide
 * as the view.
 */
public class MarqueeTextView extends TextView implements Runnable {

	/**
	 * 是否停止了自动滚动
	 */
	public boolean isStop = true;
	private String textStr;
	/**
	 * 当前滚动到的距离
	 */
	private int currentScrollX;// 当前滚动的位置
	/**
	 * 文本的宽度
	 */
	private int textWidth;
	private boolean isMeasure = false;
	int preX;
	boolean isReset;
	private OnFirstStartScrollerListener onFirstStartScrollerListener;

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Measured once for each text: setTextStr clears isMeasure, so the next draw measures again.
		if (!TextUtils.isEmpty(textStr) && !isMeasure) {
			measureTextWidth();
			isMeasure = true;
		}
	}

	public void setOnFirstStartScrollerListener(OnFirstStartScrollerListener onFirstStartScrollerListener) {
		this.onFirstStartScrollerListener = onFirstStartScrollerListener;
	}

	private void measureTextWidth() {
		if (!TextUtils.isEmpty(textStr)) {
			// 计算距离
			Paint paint = this.getPaint();
			textWidth = (int) paint.measureText(textStr);
			if (onFirstStartScrollerListener != null)
				onFirstStartScrollerListener.onFirstStartScroller();
		}
	}

	public void setTextStr(String textStr) {
		this.textStr = textStr;
		isMeasure = false;
	}

	@Override
	public void scrollTo(int x, int y) {
		// The wrap-around jump sets isReset so it bypasses the 2 px step limit.
		if (isReset) {
			super.scrollTo(x, y);
			preX = x;
			isReset = false;
		} else {
			// While scrolling, any jump larger than 2 px is replaced by a 2 px step forward from
			// the last position.
			if (!isStop)
				if (Math.abs(preX - x) > 2) {
					x = preX + 2;
				}
			super.scrollTo(x, y);
			preX = x;
		}
	}

	/**
	 * 
	 * 每0.05秒执行一次
	 */
	@Override
	public void run() {
		currentScrollX += 2;
		scrollTo(currentScrollX, 0);
		if (!isStop) {
			// Past the text's width, restart just off the right edge: a 300 px view restarts at
			// scrollX -300.
			if (getScrollX() >= (textWidth)) {
				isReset = true;
				int scrollReStartX = -getWidth();
				scrollTo(scrollReStartX, 0);
				currentScrollX = scrollReStartX;
			}
			postDelayed(this, 50);
		}
	}

	/**
	 * 开始自动滚动
	 */
	public void startScroll() {
		// removeCallbacks keeps a single loop running; the first step comes after 3 s. Before the
		// first draw has measured the text (textWidth 0) it does not start: onFirstStartScroller
		// comes then.
		if (textWidth > 0 && textWidth >= getWidth()) {
			isStop = false;
			this.removeCallbacks(this);
			postDelayed(this, 3000);
		}
	}

	/**
	 * 停止自动滚动
	 */
	public void stopScroll() {
		// Does nothing for text narrower than the view, the same condition startScroll uses.
		if (textWidth >= getWidth()) {
			currentScrollX = 0;
			this.removeCallbacks(this);
			// Stopped before the jump back, so that scrollTo does not limit it to a 2 px step.
			isStop = true;
			scrollTo(0, 0);
		}
	}

	/**
	 * 强制自动滚到x=0
	 */
	public void startFor0() {
		if (textWidth >= getWidth()) {
			currentScrollX = 0;
			startScroll();
		}
	}

	public interface OnFirstStartScrollerListener {
		public void onFirstStartScroller();
	}
}
