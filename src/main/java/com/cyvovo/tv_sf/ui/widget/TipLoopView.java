/*
 * Shows a centred horizontal row of dot images with one dot drawn in a focused style, as a
 * position marker for a looping list. setTipCount rebuilds the row and marks the first dot.
 * setTipStatusChangeByIndex then moves the focused style, using oldFoucsIndex to restore the
 * previous dot. setTipBackground swaps both icons and also returns focus to the first dot. Changes
 * to spacing reach only dots created by later setTipCount calls.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.utils.LogCat;

/**
 * 显示循环标志圆点的自定义控件
 *
 */
public class TipLoopView extends LinearLayout {
    private Context context;
    //默认tip圆点图标
    private int defaultImgResId = R.drawable.ic_tip;
    // 获得焦点时tip圆点图标
    private int focusImgResId = R.drawable.ic_tip_focus;
    // tip 间距
    private int tipSpace = 15;
    // 旧焦点tip圆点位置
    private int oldFoucsIndex;

    public TipLoopView(Context context) {
        this(context, null);
    }

    public TipLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置tip总数的方法
     *
     * @param count : tip总数
     */
    public void setTipCount(int count) {
        // The row is rebuilt from scratch, so earlier dots and the focus position are discarded.
        if (getChildCount() != 0) {
            removeAllViews();
        }
        // Every dot is a square of this dimension.
        int tipSize = getContext().getResources().getDimensionPixelSize(R.dimen.s30);
        // A single dot is drawn focused and made non-focusable; the multi-dot branch does not
        // change focusability.
        if (count == 1) {
            ImageView iv = new ImageView(context);
            iv.setFocusable(false);
            oldFoucsIndex = 0;
            LayoutParams params = new LayoutParams(tipSize, tipSize);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setBackgroundResource(focusImgResId);
            addView(iv);
        } else {
            // A count of zero or less adds no dots and leaves the row empty.
            for (int i = 0; i < count; i++) {
                ImageView iv = new ImageView(context);
                LayoutParams params = new LayoutParams(tipSize, tipSize);
                // Only the last dot lacks a right margin: with 3 dots and spacing 15, dots 0 and 1
                // get 15 px and dot 2 gets none.
                if (i != count - 1) {
                    params.rightMargin = tipSpace;
                }
                iv.setLayoutParams(params);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i == 0) {
                    oldFoucsIndex = 0;
                    iv.setBackgroundResource(focusImgResId);
                } else {
                    iv.setBackgroundResource(defaultImgResId);
                }
                addView(iv);
            }
        }
    }

    /**
     * 获取tip圆点间距的方法
     *
     * @return : tip间距
     */
    public int getTipSpace() {
        return tipSpace;
    }

    /**
     * 设置tip圆点间距的方法
     *
     * @param space : tip间距
     */
    public void setTipSpace(int space) {
        // Margins of existing dots stay as they are; only the next setTipCount uses the new value.
        this.tipSpace = space;
    }

    /**
     * 根据位置改变tip状态的方法
     * @param index : 位置下标
     */
    public void setTipStatusChangeByIndex(int index) {
        // Out-of-range indexes are logged and ignored, so the focus stays where it was.
        if (index < 0 || index >= this.getChildCount()) {
            LogCat.e("无法找到该位置 index：" + index);
            return;
        }
        View v = this.getChildAt(index);
        if (v != null) {
            v.setBackgroundResource(focusImgResId);
            // When the index is already focused, only its icon is set again.
            if (oldFoucsIndex != index) {
                View oldView = this.getChildAt(oldFoucsIndex);
                oldView.setBackgroundResource(defaultImgResId);
            }
            oldFoucsIndex = index;
        }
    }

    /**
     * 设置tip背景的方法
     *
     * @param defaultImgResId : 默认tip状态的背景id
     * @param focusImgResId   : 按下/获得焦点状态的背景id
     */
    public void setTipBackground(int defaultImgResId, int focusImgResId) {
        this.defaultImgResId = defaultImgResId;
        this.focusImgResId = focusImgResId;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v != null) {
                // Setting the icons again also moves the focus to the first dot, whatever index
                // was focused before.
                if (i == 0) {
                    oldFoucsIndex = 0;
                    v.setBackgroundResource(focusImgResId);
                } else {
                    v.setBackgroundResource(defaultImgResId);
                }
            }
        }
    }

    /**
     * 设置tip焦点的方法
     *
     * @param isTipFocusable : 是否拥有焦点 true : 拥有焦点 false : 没有焦点
     */
    public void setTipFocusable(boolean isTipFocusable) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // Sets every existing dot alike; dots created later are not affected.
            v.setFocusable(isTipFocusable);
        }
    }
}
