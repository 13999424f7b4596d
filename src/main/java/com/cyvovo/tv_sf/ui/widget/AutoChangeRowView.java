/*
 * Arranges its children in a grid of up to five equal-width columns with 15 px gaps, starting a
 * new row after every fifth child. onMeasure() sizes all children from the first child's height
 * setting and the available width, stores the row count in rowNum and sizes the group to fit.
 * onLayout() then reads rowNum and the first child's measured size to place each child, so it
 * depends on a measure pass having run first.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyvovo.tv_sf.R;

/**
 * 自动换行
 */
public class AutoChangeRowView extends ViewGroup {
    //左右内边距
    private int paddingWidth =15;
    //上下内边距
    private int paddingHeight = 15;
    //每行最大数
    private int maxColumNumber = 5;
    //行数
    private int rowNum;
    
    public AutoChangeRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoChangeRowViewAttrs);
        // The column_number attribute, default 5, is stored in rowNum, which onMeasure()
        // overwrites with the computed row count; the column count stays maxColumNumber.
        rowNum = typedArray.getInteger(R.styleable.AutoChangeRowViewAttrs_column_number, 5);
        typedArray.recycle();
    }

    public AutoChangeRowView(Context context) {
        this(context, null);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureWidth(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        int measureHeight = 0;
        // The width left after four gaps is split five ways: 1000 px gives (1000 - 60) / 5 = 188
        // per child.
        int childMeasureWidth= (measureWidth - ((maxColumNumber - 1) * paddingWidth))/maxColumNumber;
        int childWidthMeasureSpec = MeasureSpec
                .makeMeasureSpec(childMeasureWidth, MeasureSpec.EXACTLY);
        View childView = getChildAt(0);
        if(childView != null)
        {
            LayoutParams layoutParams = childView.getLayoutParams();
            // Only the first child's layout height sets the height spec for every child. A fixed
            // height is used as is, while MATCH_PARENT and WRAP_CONTENT both take the parent's
            // offered height.
            if (layoutParams.height > 0) {
                measureHeight = layoutParams.height;
            } else if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                measureHeight = heightSize;
            } else if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
                measureHeight = heightSize;
            }
            // A wrap-content child may be as tall as a row, no taller.
            int childMeasureHeight =MeasureSpec
                    .makeMeasureSpec(measureHeight, layoutParams.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                child.measure(childWidthMeasureSpec, childMeasureHeight);
            }
            // Ceiling division: 7 children make 7 / 5 + 1 = 2 rows, and 10 children also make 2.
            rowNum = childCount / maxColumNumber
                    + (childCount % maxColumNumber == 0 ? 0 : 1);
            // The total height stacks one spec height per row with gaps between them, using the
            // spec height rather than a child's fixed height. Two rows of 200 give 2 * 200 + 15 =
            // 415.
            heightSize = rowNum * heightSize + (rowNum - 1) * paddingHeight;
            // A single short row shrinks to its content: 3 children of 188 px measure 3 * 188 + 2
            // * 15 = 594.
            if (childCount < maxColumNumber)
                measureWidth = childMeasureWidth * childCount
                        + paddingWidth * (childCount - 1);
            setMeasuredDimension(measureWidth, heightSize);
        }else
        {
            // With no children the group takes the computed width and the offered height.
            setMeasuredDimension(measureWidth, heightSize);
        }
        
    }
    
    private int measureWidth(int pWidthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);// 得到模式
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);// 得到尺寸
        // AT_MOST and EXACTLY both take the offered size, while UNSPECIFIED matches no case and
        // leaves the width at 0.
        switch (widthMode) {
        /**
         * mode共有三种情况，取值分别为MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY,
         * MeasureSpec.AT_MOST。 MeasureSpec.EXACTLY是精确尺寸，
         * 当我们将控件的layout_width或layout_height指定为具体数值时如andorid
         * :layout_width="50dip"，或者为FILL_PARENT是都是控件大小已经确定的情况，都是精确尺寸。
         * MeasureSpec.AT_MOST是最大尺寸，当控件的layout_width或layout_height指定为
         * WRAP_CONTENT时，控件大小一般随着控件的子空间或内容进行变化，此时控件尺寸只要不超过父控件允许的最大尺寸即可
         * 。因此，此种情况下，控件尺寸只要在不超过父控件允许的最大尺寸的情况下，选择合适的尺寸。
         * MeasureSpec.UNSPECIFIED是未指定尺寸，这种情况不多，一般都是父控件是AdapterView，
         * 通过measure方法传入的模式。
         */
        case MeasureSpec.AT_MOST:
        case MeasureSpec.EXACTLY:
            result = widthSize;
            break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        
        if (getChildCount() == 0) {
            return;
        }
        int count = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childWidth = getChildAt(0).getMeasuredWidth();
        int childHeight = getChildAt(0).getMeasuredHeight();
        // Every child gets the first child's measured size, and index j + 5 * i goes to column j
        // of row i. Child 7 therefore lands in row 1, column 2, at paddingLeft + 2 * (15 + 188)
        // with 188 px children.
        for(int i = 0;i<rowNum;i++)
        {
            for(int j = 0;j<maxColumNumber;j++)
            {
                int tempIndex = j+maxColumNumber*i;
                // Ends the last, partly filled row.
                if(tempIndex >= count)
                    break;
                View childView = getChildAt(tempIndex);
                int childLeft = paddingLeft+(paddingWidth+childWidth)*j;
                int childTop = paddingTop+(paddingHeight+childHeight)*i;
                childView.layout(childLeft, childTop, childLeft+childWidth, childTop+childHeight);
            }
        }
    }
}
