/*
 * Shows a row of radio-button tabs with a coloured bar beneath them that slides to the checked
 * tab. The constructor stacks a horizontal RadioGroup above the bar. setTabIndicators fills the
 * group, and onLayout gives every tab an equal share of the width and sizes the bar to the first
 * tab's slot. setTabIndicatorAnim then moves the bar with translationX from the previous tab's
 * slot to the checked one. It relies on the ID_BASE + index ids that setTabIndicators assigns.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nineoldandroids.animation.ObjectAnimator;
import com.cyvovo.tv_sf.R;

/**
 * @ClassName: TabIndicatorView
 */
public class TabIndicatorView extends LinearLayout {
    private Context context;
    RadioGroup rg;
    ImageView ivIndicator;
    /**
     * Horizontal gap in pixels between adjacent tabs, subtracted from the width before onLayout
     * divides it among the tabs.
     */
    private int space = 10;
    /**
     * Tab buttons get ids ID_BASE + index, and setTabIndicatorAnim subtracts this base to recover
     * the index.
     */
    public static final int ID_BASE = 0x110000;
    RadioGroup.OnCheckedChangeListener listener;
    /**
     * Index of the tab the bar currently sits under; it starts at 0, matching the bar's laid-out
     * slot under the first tab.
     */
    private int oldCheckedIndex;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Vertical, so the bar added second sits below the tab row.
        setOrientation(VERTICAL);
        rg = new RadioGroup(context);
        LayoutParams rgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rg.setLayoutParams(rgParams);
        rg.setOrientation(HORIZONTAL);
        ivIndicator = new ImageView(context);
        ivIndicator.setBackgroundColor(0xff00ff00);
        addView(rg);
        addView(ivIndicator);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //重新布局子视图的大小和位置
        int lw = r - l;
        int lh = b - t;
        int childCount = rg.getChildCount();
        if (childCount == 0) {
            return;
        }
        int indicatorLeft = 0;
        // Equal share after padding and gaps, with the remainder dropped: width 1000, no padding,
        // gap 10 and 4 tabs give (1000 - 30) / 4 = 242.
        int indicatorWidth = (lw - getPaddingLeft() - getPaddingRight() - (childCount - 1) * space) / childCount;
        for (int i = 0; i < childCount; i++) {
            View view = rg.getChildAt(i);
            // Each tab starts one tab width plus one gap after the previous one, so with width 242
            // and gap 10, tab 2 starts 504 px after the left padding.
            l = (space + indicatorWidth) * i + getPaddingLeft();
            int top = getPaddingTop();
            t = top;
            int tabBottom = top + view.getMeasuredHeight();
            r = l + indicatorWidth;
            b = tabBottom;
            // After the loop, lh holds the last tab's height, and that value sets the bar's top
            // edge.
            lh = tabBottom - t;
            view.layout(l, t, r, b);
            RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(indicatorWidth, lh);
            // New params request another layout, so they are set only when the size changes.
            if (view.getLayoutParams().width != indicatorWidth || view.getLayoutParams().height != lh)
                view.setLayoutParams(rbParams);
            RadioButton radioButton = (RadioButton) view;
            radioButton.setGravity(Gravity.CENTER);
        }
        // The bar is narrower than a tab by this dimension and is centred in the first tab's slot
        // by shifting it half of that amount.
        final int paddingValue = context.getResources().getDimensionPixelSize(R.dimen.s80);
        LinearLayout.LayoutParams ivParams = new LayoutParams(indicatorWidth - paddingValue, 20);
        if (ivIndicator.getLayoutParams().width != ivParams.width || ivIndicator.getLayoutParams().height != ivParams.height)
            ivIndicator.setLayoutParams(ivParams);
        indicatorLeft = getPaddingLeft() + paddingValue / 2;
        // The right edge comes from the measured width, so a width just set above shows once the
        // requested layout pass remeasures the bar.
        int indicatorRight = indicatorLeft + ivIndicator.getMeasuredWidth();
        ivIndicator.layout(indicatorLeft, lh, indicatorRight, lh + 20);
    }

    /**
     * Takes effect at the next layout pass; nothing here requests one.
     */
    public void setTabSpacing(int space) {
        this.space = space;
    }

    public void setTabIndicators(String[] titles) {
        // Null or empty input leaves the tabs unchanged.
        if (titles == null || titles.length == 0) {
            return;
        }
        for (int i = 0, len = titles.length; i < len; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.view_radiobutton, null);
            // Each call appends buttons and numbers their ids from ID_BASE again.
            radioButton.setId(ID_BASE + i);
            radioButton.setText(titles[i]);
            rg.addView(radioButton);
        }
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        rg.setOnCheckedChangeListener(listener);
    }

    /**
     * 设置tabIndicator的切换动画
     *
     * @param checkedId
     * @param duration
     */
    public void setTabIndicatorAnim(int checkedId, int duration) {
        // Converts the id back to a tab index, for example ID_BASE + 2 gives 2.
        int i = checkedId - ID_BASE;
        int[] oldLocation = new int[2];
        int[] newLocation = new int[2];
        int[] firstLocation = new int[2];
        // checkedId must belong to a tab in the group, and the group must hold at least one tab.
        rg.getChildAt(0).getLocationOnScreen(firstLocation);
        rg.getChildAt(oldCheckedIndex).getLocationOnScreen(oldLocation);
        rg.getChildAt(i).getLocationOnScreen(newLocation);
        // Animates translationX from the old tab's offset to the new tab's offset from the first
        // tab, whose slot the bar is laid out in.
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivIndicator, "translationX", oldLocation[0] - firstLocation[0], newLocation[0] - firstLocation[0]);
        anim.setDuration(duration);
        // Overshoot carries the bar slightly past the target tab before it settles back.
        anim.setInterpolator(new OvershootInterpolator());
        anim.start();
        // Recorded so the next animation starts from this tab.
        oldCheckedIndex = checkedId - ID_BASE;
    }
}
