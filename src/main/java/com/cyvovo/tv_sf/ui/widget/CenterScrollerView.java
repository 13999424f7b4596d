/*
 * Shows a horizontal strip of child views, three per screen width, and moves through it with the
 * D-pad. Children added through addChildView() go into an inner LinearLayout, and a separate
 * focusable frame view is sized like the second child. When there are more than three children,
 * left and right keys away from the ends are consumed: the content scrolls by one child width plus
 * the gap through a Scroller while the frame holds focus. Near the ends, and always with three
 * children or fewer, isAccessDispatch is true and keys pass to the children, so focus moves
 * normally. selectedPosition follows the index on each key press, and computeScroll() hands focus
 * to that child once a scroll ends near the right end.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cyvovo.tv_sf.R;

/**
 * 居中滚动
 */
@SuppressLint("DrawAllocation")
public class CenterScrollerView extends FrameLayout implements View.OnFocusChangeListener {
    private LinearLayout linear;
    /**
     * Gap in pixels between neighbouring children.
     */
    private int space = 15;
    private int childCountOfScreen = 3;
    /**
     * One scroll step, a child's width plus the gap, recomputed on each layout.
     */
    private int scrollDistance;
    private Scroller scroller;
    private int duration = 800;
    /**
     * True until the first changed layout has set up focus in initViewFocused().
     */
    private boolean isInit = true;
    private int childCount;
    private View centerFocusView;
    /**
     * Index of the current child: it starts at 0, becomes 1 on first focus when there are more
     * than three children, and moves by one on each left or right key down.
     */
    private int selectedPosition;
    /**
     * When true, keys go to the children and the frame is hidden; when false, this view consumes
     * left and right and scrolls.
     */
    private boolean isAccessDispatch;
    private int padding = 14;

    public CenterScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(padding, padding, padding, padding);
        linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        centerFocusView = new View(context);
        // The 10 x 10 size holds only until onLayout() gives the frame the second child's bounds.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(10, 10);
        centerFocusView.setLayoutParams(params);
        centerFocusView.setFocusable(true);
        centerFocusView.setBackgroundResource(R.drawable.focus_border_for_homepage);
        // Added before the strip, so it is drawn beneath it until isDispatch() calls
        // bringToFront() on it.
        addView(centerFocusView);
        addView(linear);
        scroller = new Scroller(context);
        centerFocusView.setOnFocusChangeListener(this);
    }

    public CenterScrollerView(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        childCount = linear.getChildCount();

        // With three or fewer children nothing scrolls. The frame is hidden and the children take
        // the focus.
        if (childCount > childCountOfScreen && centerFocusView != null) {
            centerFocusView.setVisibility(View.VISIBLE);
        } else if (childCount <= childCountOfScreen) {
            centerFocusView.setVisibility(View.GONE);
            isAccessDispatch = true;
        }

        if (childCount == 0) {
            return;
        }
        // Three equal slots share the width left after padding and two gaps: 1000 px with 14 px
        // padding gives (1000 - 28 - 30) / 3 = 314, so each scroll step is 329.
        int childWidth = (r - l - getPaddingLeft() - getPaddingRight() - (childCountOfScreen - 1) * space) / childCountOfScreen;
        scrollDistance = childWidth + space;
        // The strip's right edge is set to the combined width of all children and gaps, so with
        // more than three children it extends past the visible area and scrolling reveals the
        // rest.
        int bottomPosition = getPaddingTop();
        int viewHeight = linear.getChildAt(0).getMeasuredHeight();
        // 首先布局linear
        linear.layout(getPaddingLeft(), bottomPosition, childCount * scrollDistance - space,
                bottomPosition + viewHeight);

        viewHeight = linear.getChildAt(0).getMeasuredHeight();

        // 开始循环布局子view
        for (int i = 0; i < childCount; i++) {
            View child = linear.getChildAt(i);
            // Child positions are relative to the strip, one step apart, starting from 0.
            int left = scrollDistance * i;
            child.layout(left, 0, left + childWidth, viewHeight);

            // The frame takes the second child's left edge, width and height.
            if (i == 1 && childCount > childCountOfScreen) {
                centerFocusView.layout(left, 0, left + childWidth, viewHeight);
            }
        }

        // Focus is set up only on layouts whose bounds changed, and initViewFocused() does its
        // first-time work only once.
        if (changed) {
            Log.e("phone", "onGlobalLayout");
            initViewFocused();
        }
    }

    // 初始化focus
    private void initViewFocused() {
        // First pass: apply the current mode, then focus child 0 when there are three children or
        // fewer, or otherwise the frame, with selectedPosition raised to at least 1. The requests
        // are posted so that they run after this layout pass.
        if (isInit) {
            isInit = false;
            isDispatch();

            if (childCount <= childCountOfScreen) {
                selectedPosition = 0;
                post(new Runnable() {

                    @Override
                    public void run() {
                        linear.getChildAt(0).requestFocus();
                    }
                });
            } else {
                if (selectedPosition == 0)
                    selectedPosition = 1;

                post(new Runnable() {

                    @Override
                    public void run() {
                        centerFocusView.requestFocus();
                    }
                });
            }
        } else {
            // Later changed layouts in child-focus mode return focus to the child at
            // selectedPosition and hide the frame.
            if (isAccessDispatch) {
                Log.e("log", "selectedPosition:" + selectedPosition);
                linear.getChildAt(selectedPosition).requestFocus();

                if (centerFocusView.getVisibility() != View.GONE)
                    centerFocusView.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Lets a caller switch modes directly; focus and visibility change at once.
     */
    public void setIsDispatch(boolean accessDispatch) {
        isAccessDispatch = accessDispatch;
        isDispatch();
    }

    public void addChildView(View child) {
        if (child != null) {
            // Each child gets this view as its focus listener, although onFocusChange() takes no
            // action.
            child.setOnFocusChangeListener(this);
            linear.addView(child);
        }
    }

    // 直接获取焦点通过索引
    public void setChildFocusedByIndex(int index) {
        // childCount is the count from the last layout, so children added since then are out of
        // range here until the next layout.
        if (index < 0 || index >= childCount) {
            return;
        }
        linear.getChildAt(index).requestFocus();
    }

    boolean isMoveRight;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // selectedPosition moves before the mode is chosen, on every left or right key down in
        // either mode.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

                isMoveRight = true;
                // Moving right, reaching the last index switches to child focus. With 6 children
                // and selectedPosition 1, the presses to 2, 3 and 4 scroll, and the press to 5
                // goes to the children.
                if (selectedPosition < childCount - 1) {
                    selectedPosition += 1;

                    if (selectedPosition >= childCount - 1) {
                        isAccessDispatch = true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

                isMoveRight = false;

                // Moving left, positions 0 and 1 switch to child focus, positions up to childCount
                // - 3 switch back to scrolling, and positions in between keep the mode. With 6
                // children, a move to 4 keeps the mode, moves to 3 or 2 scroll, and a move to 1
                // goes to the children.
                if (selectedPosition > 0) {
                    selectedPosition -= 1;

                    if (selectedPosition <= 1) {
                        isAccessDispatch = true;
                    } else if (selectedPosition <= childCount - 3) {
                        isAccessDispatch = false;
                    }
                }

            }

            // Applies the chosen mode before the event is routed, so focus is already on the frame
            // or released to the strip.
            isDispatch();

            if (isAccessDispatch) {
                return super.dispatchKeyEvent(event);
            } else {
                // In scrolling mode left and right are consumed so focus does not move, and other
                // keys fall through to the final super call.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    gridSmoothScrollBy(false);
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    gridSmoothScrollBy(true);
                    return true;
                }


            }
        }

        // Key-up events and other keys are passed on to children.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Child-focus mode hides the frame and lets the strip's children take focus. Scrolling mode
     * gives the frame focus and blocks the children, so focus cannot enter the strip while it
     * scrolls.
     */
    private void isDispatch() {
        if (isAccessDispatch) {
            centerFocusView.bringToFront();
            linear.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            centerFocusView.setVisibility(GONE);
        } else {
            centerFocusView.requestFocus();
            linear.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            centerFocusView.setVisibility(VISIBLE);
        }
    }

    public void gridSmoothScrollBy(boolean isMoveRight) {
        // Starts from the scroller's final position, so a press during an animation extends its
        // target: two quick right presses from 0 end at 2 * 329 = 658. invalidate() leads to
        // computeScroll() on the next draw.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(),
                isMoveRight ? scrollDistance : -scrollDistance, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each animation frame scrolls this view's whole content, frame and strip together, and
        // asks for another draw.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            // Once the animation has ended, this runs on every computeScroll() call. In the last
            // two positions, 4 and 5 with 6 children, the strip is unblocked and the child at
            // selectedPosition takes focus.
            if (childCount > 0 && selectedPosition >= childCount - 2) {
                Log.e("log", "selectedPosition:" + selectedPosition);
                linear.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                linear.getChildAt(selectedPosition).requestFocus();
            }
        }

        super.computeScroll();
    }

    /**
     * Registered on the frame and on every added child, but takes no action.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

}
