/*
 * A paged grid for D-pad navigation. It places adapter items in pages of maxColumnNum × maxRowNum
 * cells, side by side when horizontal or stacked when vertical, and a Scroller moves the view one
 * page extent at a time. Two page holders, pageOne and pageTwo, carry all item views: the one with
 * isCache false is shown, and the other either already holds the neighbouring page or is rebound
 * through the adapter in updateViews. An edge key press goes from dispatchKeyEvent through
 * doKeyEventHorizontal or doKeyEventVertical to gridUpdate, which prepares the target holder and
 * starts the scroll, either at once or later through isScroll in onLayout. When the Scroller
 * stops, computeScroll calls requestViewFocus to focus an item on the new page and report the end
 * of the turn; gridSetLayout and the item focus listener must be set before gridSetAdapter, which
 * builds page 1 with them.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;

/**
 * 网格滑动视图<br/>
 * 使用注意 :<br/>
 * 1.gridSetOrientation(); 滑动方向<br/>
 * 2.gridSetChildPadding(); item的一个子view，获取焦点边框的留白<br/>
 * 3.gridSetRowSpace(), gridSetColumnSpace(); item布局间距<br/>
 * 注意，请不要手动设置item的view位置，位置全部由本控件计算<br/>
 * 4.gridSetLayout(); 列/行数<br/>
 * 5.gridSetAdapter();<br/>
 * 6.gridSetOnItemFocusListener();  item焦点监听<br/>
 * 7.setOnGridItemClickListener(); Item点击监听<br/>
 * 8.setOnChagedPageListener(); 翻页监听<br/>
 * 9.setOnKeyDownEventListener();<br/>
 * 10.setOnScrollAnimListener();<br/>
 * 11.setPageListener();  到第一页或最后一页时的回调<br/>
 */

public class GridScrollView extends ViewGroup {

    /**
     * Receives item clicks forwarded by itemsClickListener, together with the item's absolute
     * adapter position.
     */
    private OnGridItemClickListener onGridItemClickListener;

    /**
     * Told before each page turn; its boolean result is read only on the vertical down path at the
     * end of the data, where false ends the vertical scroll state.
     */
    private OnChagedPageListener onChagedPageListener;

    /**
     * Called with true when a turn starts and with false from requestViewFocus once the scroll has
     * finished.
     */
    private OnScrollAnimListener onScrollAnimListener;

    /**
     * In horizontal mode it gets up presses from the first row (unless isContrallKeyDown is set)
     * and down presses from the bottom row.
     */
    private OnKeyDownEventListener onKeyDownEventListener;

    /**
     * Values for gridSetOrientation; orientation defaults to 0, so horizontal paging is the
     * default.
     */
    public static final int HORITATION = 0;
    public static final int VERTICAL = 1;
    private BaseAdapter adapter;
    /**
     * Length in milliseconds of every page scroll started through mScroller.
     */
    private int duration = 800;

    /**
     * Drives all page scrolls; each scroll starts from the Scroller's final position, so pages
     * stay at whole multiples of moveDistance.
     */
    private Scroller mScroller;

    /**
     * 最大列数
     */
    private int maxColumnNum = 3;
    /**
     * 最大行数
     */
    private int maxRowNum = 2;
    /**
     * 子view之间的间隙
     */
    private int rowSpace = getContext().getResources().
            getDimensionPixelSize(R.dimen.s15);
    /**
     * Field initializers run after the ViewGroup constructor has stored the context, so
     * getContext() can read the dimension here; gridSetColumnSpace overrides it.
     */
    private int columnSpace = getContext().getResources().
            getDimensionPixelSize(R.dimen.s15);

    /**
     * Set by gridUpdate after adding or rebinding views; onLayout consumes it so the scroll starts
     * only once those views have positions.
     */
    private boolean isScroll;

    /**
     * 已添加子项的总数量
     */
    private int childCount;
    /**
     * Each item view's id is this base plus its adapter position, so clicks, key handling and
     * gridGetViewIndex recover the position as id - VIEW_ID_BASE.
     */
    public final int VIEW_ID_BASE = 0x8888;

    /**
     * 方向
     */
    private int orientation;
    /**
     * 每次翻页滚动的距离
     */
    private int moveDistance;

    /**
     * Size of one grid cell, taken in onMeasure from the children's layout params (the last child
     * measured wins); every cell is laid out at this size.
     */
    private int gridViewWidth;
    private int gridViewHeight;
    /**
     * 总页数,一开始默认是1页
     */
    private int totalPageNum = 1;
    /**
     * 当前页面的索引
     */
    private int curPageNum = 1;

    /**
     * True while an end-of-data turn or a downward vertical turn is pending; requestViewFocus
     * clears it when the scroll ends, and isLocked() exposes it.
     */
    private boolean isLocked;

    /**
     * 每页容纳最大子项Item数
     */
    private int maxCountOfPage = maxRowNum * maxColumnNum;

    /**
     * Its isFirstPage() is called when a backward turn is asked for on page 1.
     */
    private PageListener pageListener;

    /**
     * 子项边框留白的间距
     */
    private int padding = 15;

    /**
     * 获取焦点的孩子，0代表index=0的孩子
     */
    public int focusChildIndex = 0;// 不需要手动设置
    /**
     * 翻页动画完成后要获取焦点的item在当前页中的位置索引
     */
    private int focusId = 0;// 不需要手动设置
    /**
     * 第一页数据变换翻页时出现的索引，根据这个索引来计算，到达边缘时翻页后的焦点应该在哪个view上
     */
    private int indexOfCrossBorderView;

    /**
     * Set when gridUpdate turns to the page the hidden holder already contains, so nothing is
     * rebound; passed to OnScrollAnimListener and reset after the end callback.
     */
    private boolean isChangePageNear;

    /**
     * 判断是下一页还是上一页的标识
     */
    private boolean isNextChangePage;

    /**
     * 数据集监听器
     */
    private AdapterDataChangedObsever observer;

    /**
     * item的焦点监听器，设置后会传递给子项
     */
    private OnFocusChangeListener onFocusChangeListener;
    /**
     * item的焦点是否在view身上，如果为true，则自己本身是可以获得焦点的，false则是该view中的孩子才有焦点
     */
    private boolean isViewFocusable;


    /**
     * 是否是垂直滚动的状态，true表示正在垂直滚动，false表示滚动结束
     */
    private boolean isVerticalScroller;

    /**
     * 是否正在翻页滚动，为true时不处理按键
     */
    public boolean isStartChangePage;

    /**
     * 该标识为true时，第一行的向上按键不交给onKeyDownEventListener处理
     */
    public boolean isContrallKeyDown;

    /**
     * True after gridSmoothScroll starts a programmatic turn, false after any key-driven one.
     */
    boolean isChangePageNotKey;
    /**
     * One shared click listener attached to every item view.
     */
    private OnItemsClickListener itemsClickListener;

    private OnAddNewChildListener onAddNewChildListener;

    /**
     * Returns the view to its empty state: it detaches the observer, drops both page holders,
     * resets the page counters and the scroller target, and removes all item views. gridSetAdapter
     * has to be called again afterwards to show data.
     */
    public void gridInitialize() {
        if (adapter != null) {
            if (observer != null) {
                adapter.unregisterDataSetObserver(observer);
            }
            adapter = null;
        }
        childCount = 0;
        pageOne = null;
        pageTwo = null;
        totalPageNum = 1;
        curPageNum = 1;
        isLocked = false;
        indexOfCrossBorderView = 0;
        gridSmoothToStart();
        removeAllViews();
        System.gc();
    }

    /**
     * One of the two page holders. viewInfo keeps its views in cell order, curPageIndex is the
     * 1-based page they show, newChildCount is how many of them belong to that page, and isCache
     * marks the holder that is off screen.
     */
    private class PageInfo {
        public ArrayList<View> viewInfo;
        public int curPageIndex;
        public boolean isCache;
        public int newChildCount;

        public PageInfo() {
            this.viewInfo = new ArrayList<View>(maxCountOfPage);
            this.curPageIndex = 1;
        }
    }

    private PageInfo pageOne;
    private PageInfo pageTwo;

    /**
     * Set by gridFrushCurPage; the next adapter change then rebinds the shown page in place
     * instead of loading a page.
     */
    private boolean isFrushCurPage;

    /**
     * Only the Scroller and the shared click listener are created here; content comes from
     * gridSetAdapter.
     */
    public GridScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        itemsClickListener = new OnItemsClickListener();
    }

    public GridScrollView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeigth = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(moveDistance, measureHeigth);
        // Each child is measured at its own layout size: a positive value is exact, MATCH_PARENT
        // gives the parent size exactly, and WRAP_CONTENT gives it as a maximum. Any other value
        // leaves that spec at 0.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int widthSpec = 0;
            int heightSpec = 0;
            LayoutParams params = v.getLayoutParams();

            if (params.width > 0) {
                gridViewWidth = params.width;
                widthSpec = MeasureSpec.makeMeasureSpec(gridViewWidth,
                        MeasureSpec.EXACTLY);
            } else if (params.width == LayoutParams.MATCH_PARENT) {
                gridViewWidth = measureWidth;
                widthSpec = MeasureSpec.makeMeasureSpec(measureWidth,
                        MeasureSpec.EXACTLY);
            } else if (params.width == LayoutParams.WRAP_CONTENT) {
                gridViewWidth = measureWidth;
                widthSpec = MeasureSpec.makeMeasureSpec(measureWidth,
                        MeasureSpec.AT_MOST);
            }
            if (params.height > 0) {
                gridViewHeight = params.height;
                heightSpec = MeasureSpec.makeMeasureSpec(gridViewHeight,
                        MeasureSpec.EXACTLY);
            } else if (params.height == LayoutParams.MATCH_PARENT) {
                gridViewHeight = measureHeigth;
                heightSpec = MeasureSpec.makeMeasureSpec(measureHeigth,
                        MeasureSpec.EXACTLY);
            } else if (params.height == LayoutParams.WRAP_CONTENT) {
                gridViewHeight = measureHeigth;
                heightSpec = MeasureSpec.makeMeasureSpec(measureHeigth,
                        MeasureSpec.AT_MOST);
            }
            v.measure(widthSpec, heightSpec);
        }
        // The grid is sized to one full page of cells. Example: cell width 200, 3 columns,
        // columnSpace 15, no view padding, padding 15 gives 200*3 + 15*2 + 0 + 15 + 15 = 660.
        measureWidth = gridViewWidth * maxColumnNum + columnSpace
                * (maxColumnNum - 1) + getPaddingLeft() + getPaddingRight()
                + padding + padding;
        measureHeigth = gridViewHeight * maxRowNum + rowSpace
                * (maxRowNum - 1) + getPaddingTop() + getPaddingBottom()
                + padding + padding;
        // One page extent along the scroll direction; resetCurChildLayout offsets each page by it,
        // and every page scroll moves by it.
        moveDistance = orientation == HORITATION ? measureWidth : measureHeigth;
        setMeasuredDimension(measureWidth, measureHeigth);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both holders are positioned on every layout pass, so the hidden page is already in place
        // before a scroll reaches it.
        if (getChildCount() != 0) {
            if (pageOne != null)
                resetCurChildLayout(pageOne);
            if (pageTwo != null)
                resetCurChildLayout(pageTwo);
            // The scroll deferred from gridUpdate starts here, once the views added or rebound
            // there have their final positions.
            if (isScroll) {
                isScroll = false;
                gridSmoothScrollBy();
                // 每一页的焦点问题在computeScroll()中处理
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // While isStartChangePage is true every key is swallowed, so no navigation runs during a
        // page scroll.
        if (!isStartChangePage) {
            int index = gridGetViewIndex(getFocusedChild());
            // 1-based row of the focused cell within the current page. Example with 3 columns:
            // index 2 gives 3/3 + 0 = 1, and index 3 gives 4/3 + 1 = 2.
            int curRowNumber = (index + 1) / maxColumnNum
                    + ((index + 1) % maxColumnNum == 0 ? 0 : 1);
            if (orientation == HORITATION) {
                // 判断如果是第一行，向上按键，则将事件向上抛出
                if (!isContrallKeyDown
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        && curRowNumber == 1) {
                    // Without a listener, the up press falls through to the horizontal and default
                    // handling.
                    if (onKeyDownEventListener != null) {
                        return onKeyDownEventListener.onKeyDownEvent(event,
                                false);
                    }
                }
                // 判断如果是最后一行，向下按键，则将事件向下抛出
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                        // Count of items through the end of the focused row across the loaded
                        // pages. Example: page 1, 3 columns, row 1 gives 3; with only 3 items
                        // loaded there is nothing below, so the row counts as the bottom one.
                        int curRowLastItemIndex = ((curPageNum - 1) * maxCountOfPage + maxColumnNum
                                * curRowNumber);
                        if (curRowNumber == maxRowNum || childCount <= curRowLastItemIndex) {
                            // 当前行是最下面一行
                            if (onKeyDownEventListener != null) {
                                // The down press is consumed whatever the listener returns.
                                onKeyDownEventListener.onKeyDownEvent(event, true);
                                return true;
                            }
                        }
                    }
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event
                        .getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    // Left and right go to the paging logic first; only keys it does not consume
                    // reach the normal focus search.
                    View v1 = getFocusedChild();
                    boolean isConsumed = doKeyEventHorizontal(v1, event.getKeyCode(),
                            event);
                    // 如果horizontal能处理的消息，就处理掉，不能或者不需要处理的，就向下传递
                    if (isConsumed) {
                        return true;
                    }
                }

            } else {
                // In vertical mode every key, whatever its action, passes through
                // doKeyEventVertical first.
                View v1 = getFocusedChild();
                boolean isConsumed = doKeyEventVertical(v1, event.getKeyCode(), event);
                // 如果vertical能处理的消息，就处理掉，不能或者不需要处理的，就向下传递
                if (isConsumed) {
                    return true;
                }
            }
            handled = super.dispatchKeyEvent(event);
        } else {
            handled = true;
        }
        return handled;
    }

    /**
     * Handles left and right at page edges, with tag as the focused item's absolute position. A
     * right press on the right column or on the last loaded item, or a left press on the left
     * column, is consumed even when no page turn follows, so focus cannot leave the grid sideways;
     * other presses return false.
     */
    private boolean doKeyEventHorizontal(View v, int keyCode, KeyEvent event) {
        boolean handled = true;
        int tag = v.getId() - VIEW_ID_BASE;
        // (tag + 1) % maxColumnNum == 0 picks the right column: with 3 columns, tags 2, 5 and 8.
        if ((tag + 1) % maxColumnNum == 0
                && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            isChangePageNotKey = false;
            // A turn is tried only when the current page is full; on a partly filled last page the
            // press is consumed and nothing else happens.
            if (childCount >= curPageNum * maxColumnNum * maxRowNum) {
                indexOfCrossBorderView = tag;
                System.out.println("indexOfCrossBorderView:"
                        + indexOfCrossBorderView);
                isNextChangePage = true;
                int curPageCount = curPageNum * maxCountOfPage;
                // When the adapter holds nothing beyond this page, the listener is told with
                // isOver true so it can append data; the observer's onChanged then runs gridUpdate
                // with isNextChangePage still true.
                if (curPageCount >= adapter.getCount()) {
                    isLocked = true;
                    if (onScrollAnimListener != null) {
                        onScrollAnimListener.onScrollAnim(true, v,
                                isChangePageNear);
                    }
                    if (onChagedPageListener != null) {
                        onChagedPageListener.onChagedPage(v, isNextChangePage, curPageNum + 1, true);
                    }
                } else {
                    if (onChagedPageListener != null) {
                        onChagedPageListener.onChagedPage(v, isNextChangePage, curPageNum + 1, false);
                    }
                    gridUpdate();
                }
            }
        } else if (tag == childCount - 1
                && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            isChangePageNotKey = false;
        } else if (tag % maxColumnNum == 0
                && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            isChangePageNotKey = false;
            // Stored so requestViewFocus can place focus on the matching row of the previous page.
            indexOfCrossBorderView = tag;
            System.out.println("indexOfCrossBorderView:"
                    + indexOfCrossBorderView);
            isNextChangePage = false;
            // 如果不是第一页，才加载上一页
            if (curPageNum > 1) {
                if (onChagedPageListener != null) {
                    onChagedPageListener.onChagedPage(v, isNextChangePage, curPageNum - 1, false);
                }
                gridUpdate();
            } else {
                isLocked = false;
                if (pageListener != null) {
                    pageListener.isFirstPage();
                }
                System.out.println("已经是第一页");
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Handles up and down at page edges in vertical mode. It returns true while a page scroll runs
     * or when it starts a turn; false lets the default focus search move within the page.
     */
    public boolean doKeyEventVertical(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // 如果视图已经在滑动中，就直接返回true
        if (isStartChangePage || isVerticalScroller) {
            handled = true;
        } else {
            isChangePageNotKey = false;
            int tag = v.getId() - VIEW_ID_BASE;
            int index = gridGetViewIndex(getFocusedChild());
            int curRowNumber = (index + 1) / maxColumnNum
                    + ((index + 1) % maxColumnNum == 0 ? 0 : 1);
            // An item id below the current page gives a row of 0 or less, which is treated as the
            // first row.
            if (curRowNumber < 1) {
                curRowNumber = 1;
            }
            // Down and repeat events both act here; only ACTION_UP is ignored.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // 不是最后一行时交给系统移动焦点
                    if (curRowNumber >= maxRowNum) {
                        isVerticalScroller = true;
                        indexOfCrossBorderView = tag;
                        System.out.println("indexOfCrossBorderView:"
                                + indexOfCrossBorderView);
                        isNextChangePage = true;
                        isLocked = true;
                        boolean isHasAdd = false;
                        int curPageCount = curPageNum * maxCountOfPage;
                        // Unlike the horizontal path, the start callback fires here before it is
                        // known whether more data exists.
                        if (onScrollAnimListener != null) {
                            onScrollAnimListener.onScrollAnim(true, v,
                                    isChangePageNear);
                        }
                        if (curPageCount >= adapter.getCount()) {
                            isLocked = true;
                            if (onChagedPageListener != null) {
                                isHasAdd = onChagedPageListener.onChagedPage(v, isNextChangePage, curPageNum + 1,
                                        true);
                            }
                            // 监听器没有添加新数据时，结束垂直滚动状态
                            if (!isHasAdd) {
                                isVerticalScroller = false;
                            }
                        } else {
                            if (onChagedPageListener != null) {
                                onChagedPageListener.onChagedPage(v, isNextChangePage, curPageNum + 1, false);
                            }
                            gridUpdate();
                        }
                        handled = true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // isVerticalScroller is set before the row test and undone in the else branch
                    // when no turn happens.
                    isNextChangePage = false;
                    isVerticalScroller = true;
                    if (curRowNumber == 1 && curPageNum > 1) {
                        indexOfCrossBorderView = tag;
                        if (onChagedPageListener != null) {
                            onChagedPageListener.onChagedPage(v, isNextChangePage, curPageNum - 1, false);
                        }
                        gridUpdate();
                        // The start callback follows gridUpdate here, so isChangePageNear already
                        // shows whether the cached page was reused.
                        if (onScrollAnimListener != null) {
                            onScrollAnimListener.onScrollAnim(true, v, isChangePageNear);
                        }

                        handled = true;
                    } else {
                        isVerticalScroller = false;
                        // 不在第一行或者已经是第一页了，不翻页
                        isLocked = false;
                        if (pageListener != null) {
                            pageListener.isFirstPage();
                        }
                        System.out.println("已经是第一页");
                    }
                }
            }
        }

        return handled;
    }

    public void setOnKeyDownEventListener(
            OnKeyDownEventListener onKeyDownEventListener) {
        this.onKeyDownEventListener = onKeyDownEventListener;
    }

    /**
     * 更新当前页的布局信息
     *
     * @param pageInfo 当前页信息
     */
    private void resetCurChildLayout(PageInfo pageInfo) {
        // Places each visible view of one holder in its cell, offset by the holder's page index.
        if (pageInfo != null) {
            int curCount = pageInfo.newChildCount;
            // The column count is capped by the item count, so a one-row page of 2 items loops
            // over only 2 columns.
            int columnNum = curCount > maxColumnNum ? maxColumnNum : curCount;
            // rowNum rounds up: 7 items over 3 columns give 7/3 + 1 = 3 rows.
            int rowNum = curCount / maxColumnNum
                    + (curCount % maxColumnNum == 0 ? 0 : 1);
            int left;
            int right;
            int top;
            int bottom;

            for (int row = 0; row < rowNum; row++) {
                for (int column = 0; column < columnNum; column++) {
                    int index = column + maxColumnNum * row;
                    // The size check guards holders with fewer views than newChildCount.
                    if (index < curCount && index < pageInfo.viewInfo.size()) {
                        View view = pageInfo.viewInfo.get(index);
                        // 每一页的位置相对于第一页按页索引偏移
                        if (view.getVisibility() == View.VISIBLE) {
                            if (orientation == HORITATION) {
                                // Horizontal pages lie side by side. Example: page 3, moveDistance
                                // 660, column 1, cell 200, columnSpace 15, no view padding,
                                // padding 15 gives left = 1320 + 215 + 15 = 1550.
                                left = moveDistance
                                        * (pageInfo.curPageIndex - 1)
                                        + (gridViewWidth + columnSpace)
                                        * column + getPaddingLeft() + padding;
                                right = gridViewWidth + left;
                                top = (rowSpace + gridViewHeight) * row
                                        + getPaddingTop() + padding;
                                bottom = top + gridViewHeight;
                            } else {
                                left = (gridViewWidth + columnSpace) * column
                                        + getPaddingLeft() + padding;
                                right = (gridViewWidth + columnSpace) * column
                                        + getPaddingLeft() + gridViewWidth
                                        + padding;
                                // Vertical pages are stacked, so the page offset is added to top
                                // instead of left.
                                top = (rowSpace + gridViewHeight)
                                        * row
                                        + getPaddingTop()
                                        + padding
                                        + moveDistance
                                        * (pageInfo.curPageIndex - 1);
                                bottom = top + gridViewHeight;
                            }
                            view.layout(left, top, right, bottom);
                        }
                    }
                }
            }
        }
    }

    /**
     * 子项图片向各个方向留白，padding
     *
     * @param padding 留白距离
     */
    public void gridSetChildPadding(int padding) {
        // Read in onMeasure and resetCurChildLayout, so a change takes effect on the next measure
        // and layout pass.
        this.padding = padding;
    }

    /**
     * Builds page 1 only: at most maxCountOfPage views are created and added, each with id
     * VIEW_ID_BASE + position and the shared click listener, and pageOne becomes the shown holder.
     * Later pages come from gridUpdate. Item views that are not focusable themselves must be
     * ViewGroups, because focus then goes to one of their children.
     */
    public void gridSetAdapter(BaseAdapter baseAdapter) {
        adapter = baseAdapter;
        // Example: 6 cells per page and 20 items give childCount 6; the remaining items load page
        // by page.
        if (adapter.getCount() > maxCountOfPage) {
            System.out.println("数据数量超出容器最大容量");
            childCount = maxCountOfPage;
        } else {
            childCount = adapter.getCount();
        }
        observer = new AdapterDataChangedObsever();
        // With the observer registered, later notifyDataSetChanged calls either load a page or
        // refresh the shown one.
        adapter.registerDataSetObserver(observer);
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < childCount; i++) {
            View view = adapter.getView(i, null, this);
            // isViewFocusable ends up describing the last item created; requestViewFocus and
            // isAccessViewsFocus apply that one mode to all items.
            if (view.isFocusable()) {
                isViewFocusable = true;
                // In this method the item focus listener is attached only to items that are
                // focusable themselves.
                if (onFocusChangeListener != null) {
                    view.setOnFocusChangeListener(onFocusChangeListener);
                }
            } else {
                isViewFocusable = false;
                // 这里设置了一个孩子可以获取焦点
                View viewChild = ((ViewGroup) view)
                        .getChildAt(focusChildIndex);
                // 默认位置的孩子不存在或不能获取焦点时，查找可以获取焦点的孩子
                if (viewChild == null || !viewChild.isFocusable()) {
                    int length = ((ViewGroup) view).getChildCount();
                    // 查看在参数范围内，子孩子是从第几个开始获取的焦点
                    for (int j = 0; j < length; j++) {
                        View v = (((ViewGroup) view).getChildAt(j));
                        if (v != null && v.isFocusable()) {
                            focusChildIndex = j;
                        }
                    }
                }
            }
            view.setId(VIEW_ID_BASE + i);
            view.setOnClickListener(itemsClickListener);
            this.addView(view);
            views.add(view);
        }
        pageOne = new PageInfo();
        pageOne.curPageIndex = curPageNum;
        pageOne.isCache = false;
        pageOne.viewInfo.addAll(views);
        pageOne.newChildCount = childCount;
    }

    /**
     * Prepares the off-screen holder for the page next to curPageNum, in the direction held by
     * isNextChangePage, then starts the scroll. While only one page exists it creates pageTwo.
     * After that it rebinds the hidden holder if that holder's page is two or more away from the
     * target, and otherwise reuses the holder unchanged.
     */
    public synchronized void gridUpdate() {
        if (adapter != null && adapter.getCount() != 0) {
            int firstIndex = 0;
            int curChlidCount = 0;
            if (isNextChangePage) {
                // For the next page, items start right after the current page and fill a full page
                // or the remainder. Example: 6 per page, curPageNum 1, 10 items gives firstIndex 6
                // and a count of 10 - 6 = 4.
                firstIndex = curPageNum * maxCountOfPage;
                curChlidCount = adapter.getCount() > (curPageNum + 1)
                        * maxCountOfPage ? maxCountOfPage : adapter.getCount()
                        - curPageNum * maxCountOfPage;
            } else {
                // For the previous page, page curPageNum - 1 starts at (curPageNum - 2) *
                // maxCountOfPage and is always full. Example: curPageNum 3 with 6 per page gives
                // firstIndex 6.
                firstIndex = curPageNum > 2 ? (curPageNum - 2)
                        * maxCountOfPage : 0;
                curChlidCount = maxCountOfPage;
            }
            if (firstIndex < 0) {
                firstIndex = 0;
            }
            int curPageNumber = isNextChangePage ? curPageNum + 1
                    : curPageNum - 1;
            if (totalPageNum < 2) {
                LogCat.e("gridscrollview  -->  gridUpdate()   -->  新增第二页");
                isScroll = true; // 布局完成后在onLayout中执行滚动
                ArrayList<View> views = new ArrayList<View>();
                // The views here come from position maxCountOfPage onward, the first position of
                // page 2.
                for (int i = 0; i < curChlidCount
                        && maxCountOfPage + i < adapter.getCount(); i++) {
                    View view = adapter.getView(maxCountOfPage + i, null, this);
                    view.setId(VIEW_ID_BASE + i + maxCountOfPage);
                    if (onFocusChangeListener != null) {
                        view.setOnFocusChangeListener(onFocusChangeListener);
                    }
                    view.setOnClickListener(itemsClickListener);
                    this.addView(view);
                    views.add(view);
                }
                pageTwo = new PageInfo();
                // pageOne becomes the hidden holder and pageTwo the shown one before the scroll.
                pageOne.isCache = true;
                pageTwo.curPageIndex = curPageNum + 1;
                pageTwo.newChildCount = curChlidCount;
                pageTwo.viewInfo = views;
                pageTwo.isCache = false;

                childCount += curChlidCount;
                curPageNum++;
                totalPageNum++;
                if (onAddNewChildListener != null) {
                    onAddNewChildListener.onAddNewChild();
                }
            } else {
                // Example: the shown page is 2 and the hidden holder is on page 1. Going right
                // targets page 3, and |3 - 1| = 2, so the holder is rebound; going left targets
                // page 1, a difference of 0, so the view only scrolls to it.
                boolean isUseCacheView = false;
                if (pageOne.isCache) {
                    if (Math.abs(curPageNumber - pageOne.curPageIndex) >= 2) {
                        isUseCacheView = true;
                    } else {
                        isUseCacheView = false;
                    }
                } else {
                    if (pageTwo != null
                            && Math.abs(curPageNumber - pageTwo.curPageIndex) >= 2) {
                        isUseCacheView = true;
                    } else {
                        isUseCacheView = false;
                    }
                }
                PageInfo pageCur;
                PageInfo pageCache;
                // pageCur is the hidden holder that will show the target page; pageCache is the
                // one currently shown.
                if (pageOne.isCache) {
                    pageCur = pageOne;
                    pageCache = pageTwo;
                } else {
                    pageCur = pageTwo;
                    pageCache = pageOne;
                }
                pageCur.curPageIndex = curPageNumber;
                pageCur.newChildCount = curChlidCount;
                if (isUseCacheView) {
                    updateViews(pageCur, pageCache, firstIndex);
                    // 布局更改后在onLayout中执行滚动
                    isScroll = true;
                    if (isNextChangePage) {
                        // Only a page not loaded before adds its items and a page.
                        if (curPageNumber > totalPageNum) {
                            childCount += curChlidCount;
                            totalPageNum++;
                        }
                        curPageNum++;
                    } else {
                        curPageNum--;
                    }
                    // Flipping both flags makes pageCur the shown holder.
                    pageOne.isCache = !(pageOne.isCache);
                    pageTwo.isCache = !(pageTwo.isCache);
                    // The scroll itself starts in onLayout through isScroll.
                    requestLayout();
                } else {
                    isChangePageNear = true;
                    LogCat.e("gridscrollview  -->  gridUpdate()   -->  前后翻页");
                    pageOne.isCache = !(pageOne.isCache);
                    pageTwo.isCache = !(pageTwo.isCache);
                    if (isNextChangePage) {
                        curPageNum++;
                    } else {
                        curPageNum--;
                    }
                    // No views change here, so the scroll starts at once.
                    gridSmoothScrollBy();
                }
            }
        } else {
            // With nothing to show, the vertical scroll state is cleared so doKeyEventVertical
            // accepts keys again.
            isVerticalScroller = false;
            System.out.println("数据为null或size = 0，没有填充新内容");
        }
    }

    /**
     * 更新view， view 有的会重用，有的会隐藏，有的会增加
     *
     * @param pageCur   比较新的一页
     * @param pageCache 已经有数据的老的一页
     * @param first     数据的起始位置
     */
    private void updateViews(PageInfo pageCur, PageInfo pageCache, int first) {
        // Re-attaches the shown page's views first and the rebound views after them, without
        // removing and re-adding them. Surplus views are set GONE so resetCurChildLayout skips
        // them; a holder with fewer views than the page gets new ones.
        if (first < 0) {
            first = 0;
        }
        // After detaching, the child list holds only what is re-attached below: the shown page's
        // views from index 0, then the target page's views from index pageCache.newChildCount.
        detachAllViewsFromParent();
        // 重用页面
        int oldCount = pageCache.viewInfo.size();
        for (int i = 0; i < oldCount; i++) {
            View view = pageCache.viewInfo.get(i);
            if (i < pageCache.newChildCount) {
                attachViewToParent(view, i, view.getLayoutParams());
            } else {
                view.setVisibility(View.GONE);
            }
        }
        // 添加新页
        int count = pageCur.newChildCount;
        int length = pageCur.viewInfo.size();
        // The loop covers the larger of the existing view count and the needed item count.
        // Example: a holder with 6 views and a page needing 4 rebinds views 0 to 3 to positions
        // first to first + 3 and sets views 4 and 5 to GONE.
        for (int i = 0; i < length || i < count; i++) {
            View view = i < length ? pageCur.viewInfo.get(i) : null;
            if (i < count) {
                if (i + first < adapter.getCount()) {
                    // The holder's old view is passed as convertView so the adapter can rebind it;
                    // null is passed when the holder has too few views.
                    view = adapter.getView(i + first, view, this);
                    view.setVisibility(View.VISIBLE);
                    // The id must match the new position, since key handling and clicks derive
                    // positions from it.
                    view.setId(VIEW_ID_BASE + i + first);
                    if (i < length) {
                        attachViewToParent(view, pageCache.newChildCount + i,
                                view.getLayoutParams());
                    } else {
                        if (onFocusChangeListener != null) {
                            view.setOnFocusChangeListener(onFocusChangeListener);
                        }
                        view.setOnClickListener(itemsClickListener);
                        // A new view goes through addView with the same listeners the existing
                        // views already carry.
                        this.addView(view);
                        pageCur.viewInfo.add(view);
                    }
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the views of the shown holder, or null before gridSetAdapter; the list may hold GONE
     * views past the page's item count.
     */
    public ArrayList<View> gridGetCurPageViews() {
        if (pageOne == null) {
            return null;
        }
        return pageOne.isCache ? pageTwo.viewInfo : pageOne.viewInfo;
    }


    public interface OnAddNewChildListener {
        public void onAddNewChild();
    }

    public void setOnAddNewChildListener(OnAddNewChildListener onAddNewChildListener) {
        this.onAddNewChildListener = onAddNewChildListener;
    }

    /**
     * Runs on each notifyDataSetChanged of the registered adapter.
     */
    private class AdapterDataChangedObsever extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Refresh mode rebinds each view of the shown page to its own position through
            // getView, with the view as convertView; no views are added or removed, and the flag
            // works only once.
            if (isFrushCurPage) {
                isFrushCurPage = false;
                PageInfo pageCurrent;
                if (pageOne.isCache) {
                    pageCurrent = pageTwo;
                } else {
                    pageCurrent = pageOne;
                }
                int count = pageCurrent.newChildCount;
                // Example: page 2 with 6 per page rebinds positions 6 to 6 + newChildCount - 1.
                int first = (curPageNum - 1) * maxCountOfPage;
                for (int i = 0; i < count; i++) {
                    View view = pageCurrent.viewInfo.get(i);
                    adapter.getView(first + i, view, GridScrollView.this);
                }
            } else {
                // Otherwise the data may have grown; if it now reaches past the current page, the
                // pending turn runs in the direction still held by isNextChangePage.
                if (curPageNum * maxCountOfPage >= adapter.getCount()) {
                    System.out.println("已经是最后一页，不再添加数据");
                    isVerticalScroller = false;
                } else {
                    gridUpdate();
                }
            }
        }
    }

    /**
     * Must be called before the adapter is notified; the next onChanged consumes the flag.
     */
    public void gridFrushCurPage() {
        isFrushCurPage = true;
    }

    /**
     * @param pageInfo    待处理的View
     * @param isAccessHasFocus true表示设置该页的view获取焦点，false表示将该页的view设置为失去焦点
     */
    private void isAccessViewsFocus(PageInfo pageInfo,
                                    boolean isAccessHasFocus) {
        // Toggles the focusability of each view in the holder, or of its child at focusChildIndex
        // when items take focus through a child.
        if (pageInfo != null) {
            if (pageInfo.viewInfo != null && pageInfo.viewInfo.size() != 0) {
                ArrayList<View> viewArr = pageInfo.viewInfo;
                int length = viewArr.size();
                if (isAccessHasFocus) {
                    for (int i = 0; i < length; i++) {
                        View view = viewArr.get(i);
                        if (view != null) {
                            if (isViewFocusable) {
                                if (view != null) {
                                    view.setFocusable(true);
                                    if (view.hasFocus()) {
                                        System.out
                                                .println("isAccessViewsFocus--" + "第" + i
                                                        + "个孩子获取到焦点了");
                                    }
                                }
                            } else {
                                View viewChild = ((ViewGroup) view)
                                        .getChildAt(focusChildIndex);
                                if (viewChild != null) {
                                    viewChild.setFocusable(true);
                                    if (viewChild.hasFocus()) {
                                        System.out
                                                .println("isAccessViewsFocus--" + "第" + i
                                                        + "个孩子的子孩子获取到焦点了");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < length; i++) {
                        View view = viewArr.get(i);
                        if (view != null) {
                            if (isViewFocusable) {
                                if (view != null) {
                                    view.setFocusable(false);
                                }
                            } else {
                                View viewChild = ((ViewGroup) view)
                                        .getChildAt(focusChildIndex);
                                if (viewChild != null) {
                                    view.clearFocus();
                                    viewChild.setFocusable(false);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 获得child在当前页面中的位置
     *
     * @param v child
     * @return child在当前页中的索引，从0开始
     */
    public int gridGetViewIndex(View v) {
        // Example: 6 per page, curPageNum 2 and id VIEW_ID_BASE + 8 give 8 - 6 = 2. A view from
        // another page gives a value outside 0 to maxCountOfPage - 1.
        return v.getId() - VIEW_ID_BASE - (curPageNum - 1) * maxCountOfPage;
    }

    /**
     * 执行滑动动画
     *
     * @param isPre true翻到上一页，false翻到下一页
     */
    public void gridSmoothScroll(boolean isPre) {
        // isStartChangePage is set before gridUpdate so dispatchKeyEvent drops keys from the start
        // of the turn; the page-1 path clears it again because no scroll follows there.
        isChangePageNotKey = true;
        if (isPre) {
            isNextChangePage = false;
            isStartChangePage = true;
            if (curPageNum > 1) {
                if (onChagedPageListener != null) {
                    onChagedPageListener.onChagedPage(null, isNextChangePage,
                            curPageNum - 1, false);
                }
                gridUpdate();
            } else {
                isLocked = false;
                isStartChangePage = false;
                if (pageListener != null) {
                    pageListener.isFirstPage();
                }
                System.out.println("已经是第一页");
            }
        } else {
            isStartChangePage = true;
            isNextChangePage = true;
            int curPageCount = curPageNum * maxCountOfPage;
            if (curPageCount >= adapter.getCount()) {
                isLocked = true;
                if (onScrollAnimListener != null) {
                    // The listeners get a null view from this method, since no item triggered the
                    // turn.
                    onScrollAnimListener.onScrollAnim(true, null,
                            isChangePageNear);
                }
                if (onChagedPageListener != null) {
                    onChagedPageListener.onChagedPage(null, isNextChangePage, curPageNum + 1,
                            true);
                }
            } else {
                if (onChagedPageListener != null) {
                    onChagedPageListener.onChagedPage(null, isNextChangePage, curPageNum + 1,
                            false);
                }
                gridUpdate();
            }
        }
    }

    /**
     * 设置item的焦点监听器
     *
     * @param onFocusChangeListener
     */
    public void gridSetOnItemFocusListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    /**
     * 获取按钮点击监听器接口
     *
     * @return
     */
    public OnGridItemClickListener getOnGridItemClickListener() {
        return onGridItemClickListener;
    }

    /**
     * 设置按钮点击监听器
     *
     * @param onGridItemClickListener
     */
    public void setOnGridItemClickListener(
            OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    public interface OnGridItemClickListener {
        public void onGridItemClick(View view, int position);
    }

    public OnScrollAnimListener getOnScrollAnimListener() {
        return onScrollAnimListener;
    }

    public void setOnScrollAnimListener(
            OnScrollAnimListener onScrollAnimListener) {
        this.onScrollAnimListener = onScrollAnimListener;
    }

    /**
     * isAnimStart is true when a turn starts and false once its scroll has ended.
     */
    public interface OnScrollAnimListener {
        void onScrollAnim(boolean isAnimStart, View view,
                          boolean isChangePageNear);
    }

    /**
     * isDown is true for a down press from the bottom row and false for an up press from the first
     * row; the result is returned only for up presses.
     */
    public interface OnKeyDownEventListener {
        public boolean onKeyDownEvent(KeyEvent event, boolean isDown);

    }

    public int gridGetRowSpace() {
        return rowSpace;
    }

    public void gridSetRowSpace(int rowSpace) {
        this.rowSpace = rowSpace;
    }

    public int gridGetColumnSpace() {
        return columnSpace;
    }

    public void gridSetColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
    }

    public int getPageNum() {
        return totalPageNum;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public int gridGetCurPageIndex() {
        return curPageNum;
    }

    public int gridGetMaxPageCount() {
        return maxCountOfPage;
    }

    public OnChagedPageListener getOnChagedPageListener() {
        return onChagedPageListener;
    }

    public void setOnChagedPageListener(OnChagedPageListener onChagedPageListener) {
        this.onChagedPageListener = onChagedPageListener;
    }

    /**
     * curPageNum is the target page; isOver true means there is no data beyond the current page.
     * Only doKeyEventVertical reads the result.
     */
    public interface OnChagedPageListener {
        public boolean onChagedPage(View view, boolean isTurnPage, int curPageNum, boolean isOver);
    }

    /**
     * The first argument becomes the column count and the second the row count: gridSetLayout(4,
     * 2) gives 4 columns, 2 rows and 8 per page. Call it before gridSetAdapter, which sizes page 1
     * with maxCountOfPage.
     */
    public void gridSetLayout(int maxRowItemNum, int maxColumnItemNum) {
        maxColumnNum = maxRowItemNum;
        maxRowNum = maxColumnItemNum;
        maxCountOfPage = maxColumnNum * maxRowNum;
    }

    /**
     * The deltas are taken from the Scroller's final position, so the target is absolute even
     * while a scroll is still running.
     */
    public void gridSmoothScrollTo(int fx, int fy) {
        int dx = fx - mScroller.getFinalX();
        int dy = fy - mScroller.getFinalY();
        gridSmoothScrollBy(dx, dy);
        isStartChangePage = true;
    }

    public int gridGetDuration() {
        return duration;
    }

    public void gridSetDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Starting from the final position rather than the current one keeps a new scroll relative to
     * the previous target.
     */
    public void gridSmoothScrollBy(int dx, int dy) {
        isStartChangePage = true;
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx,
                dy, duration);
        invalidate();
    }

    public void gridSetOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * The direction comes from isNextChangePage as it stood before this call; the argument
     * replaces the field only afterwards and, together with curPageNum, decides whether to scroll.
     * On page 1 with false, it sets curPageNum to 1 and reports the first page instead.
     */
    public void gridSmoothScrollBy(boolean isTurnNextPage) {
        if (curPageNum > 1 || isTurnNextPage) {
            if (orientation == HORITATION) {
                mScroller.startScroll(
                        mScroller.getFinalX(),
                        mScroller.getFinalY(),
                        isNextChangePage ? moveDistance : -moveDistance, 0,
                        duration);
            } else {
                mScroller.startScroll(mScroller.getFinalX(),
                        mScroller.getFinalY(), 0,
                        isNextChangePage ? moveDistance : -moveDistance,
                        duration);
            }
            isNextChangePage = isTurnNextPage;
            invalidate();
        } else {
            curPageNum = 1;
            if (pageListener != null) {
                pageListener.isFirstPage();
            }
            System.out.println("已经是第一页");
        }

    }

    /**
     * 水平方向滚动，是mScroller.getFinalX() + -(moveDistance)；竖向滚动，是mScroller.getFinalY() +
     * -(moveDistance)
     */
    public void gridSmoothScrollBy() {
        // Setting isStartChangePage makes computeScroll call requestViewFocus once this scroll
        // ends.
        isStartChangePage = true;
        if (orientation == HORITATION) {
            mScroller.startScroll(
                    mScroller.getFinalX(),
                    mScroller.getFinalY(),
                    isNextChangePage ? moveDistance : -moveDistance, 0,
                    duration);
        } else {
            mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(),
                    0, isNextChangePage ? moveDistance : -moveDistance,
                    duration);
        }
        invalidate();
    }

    /**
     * 滚动到起始位置
     */
    private void gridSmoothToStart() {
        // Only the Scroller's target is reset, so the next page scroll counts from 0.
        mScroller.setFinalX(0);
        mScroller.setFinalY(0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame scrolls the view and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
        // 滚动停止后再处理焦点
        else {
            // requestViewFocus clears isStartChangePage, so this runs once per finished turn.
            if (isStartChangePage) {
                requestViewFocus();
            }
            // Cleared on every idle frame, so vertical key handling resumes after any scroll.
            isVerticalScroller = false;
        }
        super.computeScroll();
    }

    private void requestViewFocus() {
        PageInfo pageCurrent;
        PageInfo pageCache;
        if (pageOne.isCache) {
            pageCurrent = pageTwo;
            pageCache = pageOne;
        } else {
            pageCurrent = pageOne;
            pageCache = pageTwo;
        }
        if (orientation == HORITATION) {
            // Horizontally, moving by (maxRowNum - 1) * maxColumnNum + 1 ids lands in the same row
            // at the opposite edge of the next page. Example with 3 columns and 2 rows: leaving
            // tag 5 gives 9, and on page 2 focusId = 9 - 6 = 3, the bottom-left cell; going back
            // from tag 6 gives 2, the top-right cell of page 1.
            int curFocusViewId = indexOfCrossBorderView
                    + (isNextChangePage ? (maxRowNum - 1) * maxColumnNum + 1
                    : -((maxRowNum - 1) * maxColumnNum + 1));
            focusId = curFocusViewId - (curPageNum - 1) * maxCountOfPage;
            if (isNextChangePage) {
                if (focusId > pageCurrent.newChildCount - 1) {
                    // 请求的焦点超出当前页的孩子个数时，逐行上移
                    focusId = ((focusId + 1) / maxColumnNum
                            + ((focusId + 1) % maxColumnNum == 0 ? 0 : 1) - 1 - 1)
                            * maxColumnNum;
                    while (focusId > pageCurrent.newChildCount - 1) {
                        focusId = ((focusId / maxColumnNum) - 1) * maxColumnNum;
                    }
                }
            }
        } else {
            // Vertically, focus goes to index 0 after a forward turn and to index maxRowNum - 1
            // after a backward one, capped at the page's last item.
            focusId = isNextChangePage ? 0 : (maxRowNum - 1);
            if (focusId >= pageCurrent.newChildCount) {
                focusId = pageCurrent.newChildCount - 1;
            }
        }
        System.out.println("动画完成，设置焦点位置curFocusViewId：" + focusId);
        View view = null;
        // An out-of-range focusId, such as -1 on an empty page, leaves view null; the cleanup
        // below still runs.
        if (focusId >= 0 && focusId < pageCurrent.viewInfo.size()) {
            view = pageCurrent.viewInfo.get(focusId);
            if (view != null) {
                if (isViewFocusable) {
                    view.setFocusable(true);
                    if (view.requestFocus()) {
                        System.out.println("view 本身可以获取焦点， 获取焦点的孩子是本页中第 "
                                + focusId + " 个孩子");
                    } else {
                        System.out
                                .println("view 本身可以获取焦点，但是获取焦点失败");
                    }
                } else {
                    View vChild = ((ViewGroup) view)
                            .getChildAt(focusChildIndex);
                    if (vChild != null) {
                        vChild.setFocusable(true);
                        if (vChild.requestFocus()) {
                            System.out.println("view 本身不可以获取焦点， "
                                    + "但子孩子可以获取焦点，获取焦点的孩子是第 "
                                    + focusId + " 个孩子的第 " + focusChildIndex
                                    + " 个孩子");
                        } else {
                            System.out.println("vChild 获取焦点失败");
                        }
                    } else {
                        System.out.println("无法找到获取焦点的view");
                    }
                }
            } else {
                System.out.println("无法找到获取焦点的第" + focusId + "个view");
            }
        }
        // 取消缓存页面的所有view的焦点
        isAccessViewsFocus(pageCache, false);

        // Ends the lock taken at the start of the turn and reports the finished scroll with the
        // focused view, which may be null.
        isLocked = false;
        if (onScrollAnimListener != null) {
            onScrollAnimListener.onScrollAnim(false, view, isChangePageNear);
            isChangePageNear = false;
        } else {
            LogCat.e("onScrollAnimListener == null");
        }
        // 然后设置当前页的view可以获取焦点
        isAccessViewsFocus(pageCurrent, true);
        // Clearing this lets dispatchKeyEvent handle keys again and stops computeScroll from
        // calling this method a second time.
        isStartChangePage = false;
    }

    /**
     * Absolute adapter position of the first cell of the shown page.
     */
    public int gridGetFirstVisibleIndex() {
        return maxCountOfPage * (curPageNum - 1);
    }

    public interface PageListener {
        void isFirstPage();

        void isLastPage();
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * 按钮点击的监听实现
     *
     */
    private class OnItemsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (onGridItemClickListener != null) {
                // The position is the absolute adapter position, not the index within the page.
                int position = v.getId() - VIEW_ID_BASE;
                onGridItemClickListener.onGridItemClick(v, position);
            }
        }
    }
}
