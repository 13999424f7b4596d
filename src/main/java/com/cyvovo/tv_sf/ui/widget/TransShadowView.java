/*
 * Holds a single shadow image and moves it by scrolling its own content rather than by laying it
 * out again. setShadowLocations sets the start position and step size, and toTargetByIndex moves
 * the shadow a whole number of steps. Every move runs through a Scroller, whose position
 * computeScroll applies on each redraw.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.cyvovo.tv_sf.R;

public class TransShadowView extends ViewGroup {
    private View shadowView;
    private Scroller mScroller;
    /**
     * Step index where the shadow currently sits, counted from the position given to
     * setShadowLocations.
     */
    private int oldIndex;
    /**
     * Pixel distance per step, used by toTargetByIndex.
     */
    private int dx;

    public TransShadowView(Context context) {
        this(context, null);
    }

    public TransShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        shadowView = new View(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shadowView.setLayoutParams(params);
        shadowView.setBackgroundResource(R.drawable.bg_shadow_big_center);
        this.addView(shadowView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View childAt = getChildAt(0);
        childAt.measure(childAt.getMeasuredWidth(), childAt.getMeasuredHeight());
        // The child is always placed at the padding origin, and movement comes only from the
        // group's scroll offset.
        childAt.layout(getPaddingLeft(),
                getPaddingTop(),
                getPaddingLeft() + childAt.getMeasuredWidth(),
                getPaddingTop() + childAt.getMeasuredHeight());
    }

    /**
     * 设置阴影大图的各种位置
     *
     * @param shadowViewW
     * @param x
     * @param dx
     */
    public void setShadowLocations(int shadowViewW, int x, int dx) {
        this.dx = dx;
        // Resetting the step index makes later indexes count from x.
        this.oldIndex = 0;
        smoothScrollTo(x);
    }

    int width;

    /**
     * 根据下标移动阴影
     *
     * @param index
     */
    public void toTargetByIndex(int index) {
        // Scrolling content left moves the shadow right: with dx 200, going from index 1 to 3
        // scrolls by -400, and the shadow shifts 400 px right.
        if (index > this.oldIndex) {
            smoothScrollBy(-dx * Math.abs(index - this.oldIndex));
        } else if (index < this.oldIndex) {
            smoothScrollBy(dx * Math.abs(index - this.oldIndex));
        }
        this.oldIndex = index;
    }

    public void smoothScrollTo(int fx) {
        // The offset is measured from the scroller's final X, so a call made mid-scroll targets
        // the end point, not the current position. The shadow at fx is the content scrolled to -fx.
        int dx = fx + mScroller.getFinalX();
        smoothScrollBy(-dx);
    }

    public void smoothScrollBy(int dx) {
        // Starting from the final position makes successive calls add up, and the 1 ms duration
        // makes each move nearly instant; invalidate leads to computeScroll.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, 0, 1);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller is still running, its position is applied and the view is invalidated
        // again so the next frame continues the move.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }
}
