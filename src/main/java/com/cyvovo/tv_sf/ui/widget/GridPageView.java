/*
 * Lays out adapter-supplied item views as grid pages of maxColumnNum by maxRowNum cells. Pages sit
 * side by side (HORITATION) or stacked (VERTICAL), one moveDistance apart, and a Scroller pages
 * between them for D-pad navigation. Each item view carries its global item index as its tag, and
 * all index, focus and click arithmetic works from those tags. Key listeners on the items detect
 * an edge crossing, record the item, lock the grid and notify the scroll and page-change
 * listeners. gridAddViews then builds or rebinds the target page, moves curPageNum and starts the
 * scroll, and computeScroll animates it and afterwards moves focus to the matching item on the new
 * page.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

public class GridPageView extends ViewGroup {
	private Context context;
	/**
	 * Orientation values for gridSetOrientation; the orientation field starts at 0, so a new grid
	 * pages HORITATION until told otherwise.
	 */
	public static final int HORITATION = 0;
	public static final int VERTICAL = 1;
	/**
	 * Set by a forward page request and cleared when focus is placed after the scroll, or by a
	 * backward request on page 1; callers read it through isLocked().
	 */
	private boolean isLocked;

	/**
	 * Each item view's id is this base plus its global item index at the time the view is created.
	 */
	public final int VIEW_ID_BASE = 0x8888;
	/**
	 * gridSetAdapter adds the first record and the first gridAddViews adds a second; later page
	 * changes swap or rebind these records instead of adding more.
	 */
	private ArrayList<PageInfo> pageViews;

	/**
	 * Resets paging state so the grid can be refilled with gridSetAdapter. Columns, rows, spacing
	 * and orientation are kept, but totalPageCount returns to 0, so gridSetTotalPageCount must be
	 * called again before forward paging works.
	 */
	public void gridInitialize() {
		removeAllViews();
		totalPageCount = 0;
		childCount = 0;
		if (pageViews != null)
			pageViews.clear();
		totalPageNum = 1;
		curPageNum = 1;
		isUseCacheView = false;
		isLocked = false;
		indexOfCrossBorderView = 0;
		System.gc();
	}

	/**
	 * Cell size for every cell, taken from the last child onMeasure measures, so all cells get
	 * that child's size.
	 */
	private int gridViewHeight;
	private int gridViewWidth;
	/**
	 * Pages built so far. It grows only when paging forward past the last built page, and it
	 * decides whether focus lookup goes by child position (under 3) or by tag search (3 or more).
	 */
	private int totalPageNum = 1;
	private int maxCountOfPage;
	/**
	 * Distance between page origins: the full grid width in HORITATION or height in VERTICAL. It
	 * is both the per-page layout offset and the scroll step.
	 */
	private int moveDistance;
	private int orientation;
	private int duration = 250;
	/**
	 * 1-based page shown; subtracting (curPageNum - 1) * maxCountOfPage from a tag gives the
	 * position on this page.
	 */
	private int curPageNum = 1;
	private Scroller mScroller;
	private int rowSpace;
	private int columnSpace;
	private int maxColumnNum;
	private int maxRowNum;
	private OnCrossTheBorderListener crossTheBorderListener;
	private OnItemsClickListener itemsClickListener;
	private OnGridItemClickListener onGridItemClickListener;
	/**
	 * Items added over all built pages. Once views are recycled it no longer equals getChildCount,
	 * and onLayout compares it with maxCountOfPage to tell whether a second page exists.
	 */
	private int childCount;
	/**
	 * Extra inset added on every side of the grid, on top of the view's own padding, in both
	 * measure and layout.
	 */
	int padding;
	/**
	 * Set when gridAddViews rebinds the scrap page; the next onLayout places that page at its new
	 * offset and clears it.
	 */
	private boolean isUseCacheView;
	/**
	 * Global tag of the item whose key press began the page change; the focus step offsets from it
	 * to choose the item to focus.
	 */
	private int indexOfCrossBorderView;

	public GridPageView(Context context) {
		this(context, null);
	}

	/**
	 * Defaults to a 3 by 2 grid with gaps of 20. Call gridSetLayout before filling the grid,
	 * because the page size is read when views are created and tagged.
	 */
	public GridPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowSpace = 20;
		columnSpace = 20;
		maxColumnNum = 3;
		maxRowNum = 2;
		maxCountOfPage = maxRowNum * maxColumnNum;
		this.context = context;
		//通過scroller實現滑動的效果
		mScroller = new Scroller(context);
		crossTheBorderListener = new OnCrossTheBorderListener();
		itemsClickListener = new OnItemsClickListener();
		pageViews = new ArrayList<PageInfo>(2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Replaced by the computed grid size at the end of this method.
		setMeasuredDimension(moveDistance, heightSize);

		// Each child is measured from its own layout params: a fixed size is used exactly,
		// MATCH_PARENT gets the spec size exactly, and WRAP_CONTENT gets it as an upper bound.
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			int childWidthSpec = 0, childHeightSpec = 0;
			ViewGroup.LayoutParams params = v.getLayoutParams();
			if (params.width > 0) {
				gridViewWidth = params.width;
				childWidthSpec = MeasureSpec.makeMeasureSpec(gridViewWidth,
						MeasureSpec.EXACTLY);
			} else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
				gridViewWidth = widthSize;
				childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize,
						MeasureSpec.EXACTLY);
			} else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
				gridViewWidth = widthSize;
				childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize,
						MeasureSpec.AT_MOST);
			}

			if (params.height > 0) {
				gridViewHeight = params.height;
				childHeightSpec = MeasureSpec.makeMeasureSpec(gridViewHeight,
						MeasureSpec.EXACTLY);
			} else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
				gridViewHeight = heightSize;
				childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize,
						MeasureSpec.EXACTLY);
			} else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				gridViewHeight = heightSize;
				childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize,
						MeasureSpec.AT_MOST);
			}

			v.measure(childWidthSpec, childHeightSpec);
		}
		// Cells plus the gaps between them plus both paddings; e.g. 3 columns of 200 with gaps of
		// 20 and no padding give 3*200 + 2*20 = 640.
		int totalWidth = gridViewWidth * maxColumnNum
				+ columnSpace * (maxColumnNum - 1) + getPaddingLeft()
				+ getPaddingRight() + padding + padding;
		int totalHeight = gridViewHeight * maxRowNum + rowSpace
				* (maxRowNum - 1) + getPaddingTop() + getPaddingBottom()
				+ padding + padding;
		// The stride is the whole grid along the paging axis, so one page scroll moves exactly one
		// grid.
		moveDistance = orientation == HORITATION ? totalWidth : totalHeight;
		setMeasuredDimension(totalWidth, totalHeight);

	}

	/**
	 * 
	 * @param event
	 * @return 返回true說明事件已經被消耗，如果返回false說明未被消耗.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Reads the tag of the focused child, so a child must hold focus when a key arrives.
		int focusIndex = gridGetViewIndex(getFocusedChild());
		if (orientation == HORITATION) {
			// HORITATION: an UP press on the top row is handed to onKeyDownEventListener, and its
			// return value becomes the dispatch result; with no listener the event goes on to the
			// children.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
					&& focusIndex <= maxColumnNum - 1) {
				if (null != onKeyDownEventListener) {
					return onKeyDownEventListener
							.onKeyDownEvent(event, false);
				}
			}
			// DOWN leaves the grid unless focus is above the bottom row of a multi-row grid
			// holding more than one row of items. E.g. 3 by 2 with 6 items: positions 3 to 5
			// qualify, and with only 3 items every position does. If a listener is set, the event
			// is consumed whatever it returns.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
					&& (!(focusIndex <= (maxRowNum - 1) * maxColumnNum - 1
							&& childCount > maxColumnNum && maxRowNum != 1))) {
				if (null != onKeyDownEventListener) {
					onKeyDownEventListener.onKeyDownEvent(event, true);
					return true;
				}
			}

		} else {

			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				int lastIndexAboveBottomRow = (maxRowNum - 1) * maxColumnNum - 1;
				// VERTICAL: DOWN is handed out from the bottom row, a single row or a grid of one
				// row of items, and only on the last allowed page; elsewhere the item's key
				// listener may page down instead.
				if ((focusIndex > lastIndexAboveBottomRow || childCount <= maxColumnNum || maxRowNum == 1)
						&& curPageNum >= totalPageCount) {
					if (null != onKeyDownEventListener) {
						onKeyDownEventListener.onKeyDownEvent(event, true);
						return true;
					}
				}
			}

			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				int lastIndexOfTopRow = maxColumnNum - 1;
				// The empty branch lets the event pass on; UP is handed out only on page 1, when
				// focus is on the top row or the grid has one row.
				if ((focusIndex > lastIndexOfTopRow && maxRowNum != 1)
						|| curPageNum != 1) {
				} else {
					if (null != onKeyDownEventListener) {
						return onKeyDownEventListener
								.onKeyDownEvent(event, false);
					}
				}
			}

		}
		// Keys not handed out reach the focused item, whose OnCrossTheBorderListener may turn them
		// into page changes.
		return super.dispatchKeyEvent(event);
	}

	private OnKeyDownEventListener onKeyDownEventListener;

	/**
	 * Receives keys that leave the grid vertically; isDown gives the direction, and for UP the
	 * return value becomes the dispatch result.
	 */
	public static interface OnKeyDownEventListener {
		boolean onKeyDownEvent(KeyEvent event, boolean isDown);
	}

	public void setOnKeyDownEventListener(
			OnKeyDownEventListener onKeyDownEventListener) {
		this.onKeyDownEventListener = onKeyDownEventListener;
	}

	/**
	 * When there are more items than one page holds, only the second page's views or a rebound
	 * scrap page are placed; first-page views keep the positions from the single-page pass.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		/**
		 * 在這個方法裡面很容易發生拋空指針
		 */
		if (childCount > maxCountOfPage) {
			// A rebound scrap page goes to its own curPageIndex offset, and the flag is cleared
			// there.
			if (isUseCacheView) {
				setCacheChildLayout();
			} else {
				// Children from index maxCountOfPage onward go at the current page's offset; e.g.
				// page 2 with a stride of 640 starts them at x = 640 plus the insets.
				setNewChildLayout(moveDistance * (curPageNum - 1),
						maxCountOfPage, childCount - maxCountOfPage);
			}
		} else
			setNewChildLayout(0, 0, childCount);
	}

	/**
	 * Places the scrap page's views at the offset of the page they were rebound to, then swaps the
	 * scrap flags so that page becomes live. A scrap record must exist.
	 */
	private void setCacheChildLayout() {
		PageInfo pageInfo = null;
		PageInfo pageInfoScrap = null;
		for (PageInfo info : pageViews) {
			if (info.isScrap)
				pageInfoScrap = info;
			else
				pageInfo = info;
		}
		int curCount = pageInfoScrap.newChildCount;
		int columnNum = curCount > maxColumnNum ? maxColumnNum : curCount;
		// Rows rounded up: 5 items in 3 columns give 5/3 + 1 = 2. Columns are capped at
		// maxColumnNum, so a page of 2 items uses 2 columns.
		int rowNum = curCount / maxColumnNum
				+ (curCount % maxColumnNum == 0 ? 0 : 1);
		for (int row = 0; row < rowNum; row++) {
			for (int column = 0; column < columnNum; column++) {
				int itemIndex = column + maxColumnNum * row;
				if (itemIndex >= curCount) {
					break;
				}
				View view = pageInfoScrap.viewInfo.get(itemIndex);
				/*
				 * 给某一个深度的view确定一个位置 , 注意, layout(int l,int t,int r,int b)有前四个变量 相对自己父容器的位置
				 * measure 是压制自身大小 width与height
				 */
				int left, top, right, bottom;
				if (orientation == HORITATION) {
					// Cell origin is page offset plus column step plus insets; e.g. page 3, stride
					// 640, cells 200 wide, gaps of 20, column 1: left = 1280 + 220 = 1500.
					left = moveDistance * (pageInfoScrap.curPageIndex - 1)
							+ (gridViewWidth + columnSpace) * column
							+ getPaddingLeft() + padding;
					right = left + gridViewWidth;
					top = (rowSpace + gridViewHeight) * row + getPaddingTop()
							+ padding;
					bottom = top + gridViewHeight;
				} else {
					left = (gridViewWidth + columnSpace) * column
							+ getPaddingLeft() + padding;
					right = left + gridViewWidth;
					top = (rowSpace + gridViewHeight) * row + getPaddingTop()
							+ padding
							+ moveDistance * (pageInfoScrap.curPageIndex - 1);
					bottom = top + gridViewHeight;
				}
				view.layout(left, top, right, bottom);
			}
		}

		// The flags swap after placement, so the page shown before becomes the one recycled next.
		pageInfoScrap.isScrap = false;
		if (pageInfo != null) {
			pageInfo.isScrap = true;
		}
		isUseCacheView = false;
	}

	/**
	 * Places count cells in grid order, taking children from child index `index` and shifting them
	 * by distance along the paging axis.
	 */
	private void setNewChildLayout(int distance, int index, int count) {
		int columnNum = count > maxColumnNum ? maxColumnNum : count;
		int rowNum = count / maxColumnNum
				+ (count % maxColumnNum == 0 ? 0 : 1);
		for (int row = 0; row < rowNum; row++) {
			for (int column = 0; column < columnNum; column++) {
				int itemIndex = column + maxColumnNum * row;
				if (itemIndex >= childCount) {
					break;
				}
				View view = getChildAt(itemIndex + index);
				// A missing child ends only the current row; later rows are still tried.
				if (view == null) {
					System.out.println("lost child index " + (itemIndex + index));
					break;
				}
				int left, top, right, bottom;
				if (orientation == HORITATION) {
					left = (gridViewWidth + columnSpace) * column + distance
							+ getPaddingLeft() + padding;
					right = left + gridViewWidth;
					top = (rowSpace + gridViewHeight) * row + getPaddingTop()
							+ padding;
					bottom = top + gridViewHeight;
				} else {
					left = (gridViewWidth + columnSpace) * column
							+ getPaddingLeft() + padding;
					right = left + gridViewWidth;
					top = (rowSpace + gridViewHeight) * row + getPaddingTop()
							+ padding + distance;
					bottom = top + gridViewHeight;
				}
				view.layout(left, top, right, bottom);
			}
		}
	}

	public void gridSetChildPadding(int param) {
		padding = param;
	}

	/**
	 * Builds the first page from adapter positions 0 up to one page size, dropping any extra
	 * items, and records it as the live page for curPageNum. gridSetOnItemFocusListener must be
	 * called first for its listener to reach these views.
	 */
	public void gridSetAdapter(BaseAdapter adapter) {
		logMemory("setadapter");
		if (adapter.getCount() > maxCountOfPage) {
			System.out.println("数据数量超出容器最大容量");
			childCount = maxCountOfPage;
		} else
			childCount = adapter.getCount();
		ArrayList<View> arr = new ArrayList<View>();
		for (int i = 0; i < childCount; i++) {
			View view = adapter.getView(i, null, this);
			// Ids and tags count from 0 on the first page; gridAddViews continues them from
			// childCount.
			view.setId(VIEW_ID_BASE + i);
			view.setTag(i);
			if (onFocusChangeListener != null)
				view.setOnFocusChangeListener(onFocusChangeListener);
			view.setOnKeyListener(crossTheBorderListener);
			view.setOnClickListener(itemsClickListener);
			addView(view);
			arr.add(view);
		}
		PageInfo pageInfo = new PageInfo();
		pageInfo.curPageIndex = curPageNum;
		pageInfo.isScrap = false;
		pageInfo.viewInfo = arr;
		pageInfo.newChildCount = childCount;
		pageViews.add(pageInfo);
	}

	//创建类PageInfo的作用是什么,首先可以讲pageViews进行删减,我现在只要保存两页applayout页面的信息,其他页面不予保存
	//首先要确定滑动的逻辑,从第一页第一行的第三个向右翻页，然后缓存第二页的页面，然后申请创建第三页
	private class PageInfo {
		/**
		 * curPageIndex is the page the views show, isScrap marks the record that is hidden and up
		 * for reuse, and newChildCount is how many of viewInfo's views hold items.
		 */
		public int curPageIndex = 1;
		public boolean isScrap;
		public ArrayList<View> viewInfo;
		public int newChildCount;
	}

	/**
	 * Supplies the views for the page being turned to and starts the scroll in the direction
	 * isNextChangePage holds from the last key or gridSmoothScroll request. A null or empty
	 * adapter changes nothing, and at most one page of adapter items is used.
	 */
	public void gridAddViews(BaseAdapter adapter) {
		if (adapter == null || adapter.getCount() == 0) {
			System.out.println("数据为null或size = 0，没有填充新内容");
			return;
		}
		int cacheChildCount = 0;
		if (adapter.getCount() > maxCountOfPage) {
			cacheChildCount = maxCountOfPage;
			System.out.println("新添加数据数量超出容器最大容量");
		} else {
			cacheChildCount = adapter.getCount();
		}
		int curPageIndex = 0;
		// With one page built, new views form a second page whose tags continue from childCount,
		// e.g. from 6 after a full 3 by 2 first page.
		if (totalPageNum < 2) {
			int w;
			ArrayList<View> arr = new ArrayList<View>();
			for (w = 0; w < cacheChildCount; w++) {
				View view = adapter.getView(w, null, this);
				view.setId(VIEW_ID_BASE + w + childCount);
				view.setTag(w + childCount);
				view.setOnKeyListener(crossTheBorderListener);
				view.setOnClickListener(itemsClickListener);
				if (onFocusChangeListener != null)
					view.setOnFocusChangeListener(onFocusChangeListener);
				addView(view);
				arr.add(view);
			}
			PageInfo pageInfo = new PageInfo();
			pageInfo.curPageIndex = curPageNum + 1;
			pageInfo.isScrap = false;
			pageInfo.newChildCount = cacheChildCount;
			pageInfo.viewInfo = arr;
			pageViews.add(pageInfo);

			// The first page becomes the scrap, and its views except the first lose focusability
			// so focus cannot land on the page being scrolled away.
			pageViews.get(0).isScrap = true;
			isAccessViewsFocus(pageViews.get(0), false);

			// Going backward here only decrements curPageNum; childCount and totalPageNum grow
			// only going forward.
			if (isNextChangePage) {
				childCount += cacheChildCount;
				curPageNum++;
				totalPageNum++;
			} else {
				curPageNum--;
			}
			gridSmoothScrollBy();
		} else {
			// The target is one page from curPageNum; if any stored page lies 2 or more pages from
			// it, the scrap page is recycled. E.g. pages 1 and 2 stored, on page 2 going forward:
			// target 3, and page 1 is 2 away.
			for (PageInfo pageInfo : pageViews) {
				if (isNextChangePage) {
					curPageIndex = curPageNum + 1;
				} else {
					curPageIndex = curPageNum - 1;
				}
				if (Math.abs(curPageIndex - pageInfo.curPageIndex) >= 2) {
					isUseCacheView = true;
				}
			}
			if (isUseCacheView) {
				// The scrap record moves to the target page: its views are rebound in place
				// through the adapter's convertView argument and their tags renumbered, while the
				// live record is pinned to curPageNum. get(w) throws if the scrap page holds fewer
				// views than the new page needs.
				for (PageInfo pageInfo : pageViews) {
					if (pageInfo.isScrap) {
						pageInfo.curPageIndex = curPageIndex;
						pageInfo.newChildCount = cacheChildCount;
						// The recycled views are rebound to the new page's items.
						for (int w = 0; w < cacheChildCount; w++)
							adapter.getView(w, pageInfo.viewInfo.get(w), this);
						updateIdOfView(pageInfo);
					} else {
						pageInfo.curPageIndex = curPageNum;
					}
				}
				// The new positions and the flag swap are applied in onLayout through
				// setCacheChildLayout.
				requestLayout();
				// Counts grow only when the forward target lies beyond every page built so far;
				// revisiting a page rebuilt from scrap leaves them unchanged.
				if (isNextChangePage && curPageNum + 1 > totalPageNum) {
					childCount += cacheChildCount; //仅限于在末尾添加元素
					totalPageNum++;
				}
				if (isNextChangePage) {
					curPageNum++;
				} else {
					curPageNum--;
				}
				gridSmoothScrollBy();
			} else {
				//当isUseCacheView=false;
				for (PageInfo pageInfo : pageViews) { //disFocus和gain对调位置
					// The target page is already stored, so swapping the flags makes it live with
					// no rebinding or layout.
					if (pageInfo.isScrap) {
						pageInfo.isScrap = false;
					} else {
						pageInfo.isScrap = true;
					}
				}
				if (isNextChangePage) {
					curPageNum++;
				} else {
					curPageNum--;
				}
				gridSmoothScrollBy();
			}

		}
	}

	//封锁请求焦点的唯一方案，利用isaccessviewsfocus()

	private void isAccessViewsFocus(PageInfo pageInfo,
			boolean isAccessHasFocus) {
		// Turns a page's focusability on or off, clearing focus first when turning it off. The
		// view at position 0 is left as it is.
		if (pageInfo != null && pageInfo.viewInfo != null
				&& pageInfo.viewInfo.size() != 0) {
			ArrayList<View> viewArr = pageInfo.viewInfo;
			int length = viewArr.size();

			for (int i = 0; i < length; i++) {
				View view = viewArr.get(i);
				if (i != 0) {
					if (!isAccessHasFocus)
						view.clearFocus();
					view.setFocusable(isAccessHasFocus);
				}
			}
		}
	}

	/**
	 * Renumbers only the tags of a rebound page to its new global indexes, leaving ids as created;
	 * e.g. page 3 with 6 per page gets tags 12 to 17.
	 */
	private void updateIdOfView(PageInfo pageInfo) {
		ArrayList<View> arr = pageInfo.viewInfo;
		int newChildCount = pageInfo.newChildCount;
		int startChildIndex = (pageInfo.curPageIndex - 1) * maxCountOfPage;
		for (int i = 0; i < newChildCount; i++) {
			View view = arr.get(i);
			view.setTag(i + startChildIndex);
		}
	}

	/**
	 * Position on the current page from a global tag; e.g. tag 8 on page 2 with 6 per page gives
	 * 2. A null view or non-numeric tag throws.
	 */
	public int gridGetViewIndex(View v) {
		return Integer.parseInt(v.getTag().toString()) - (curPageNum - 1)
				* maxCountOfPage;
	}

	/**
	 * Key listener on each item view built here; it dispatches to the orientation's handler, whose
	 * return value consumes or releases the key.
	 */
	private class OnCrossTheBorderListener implements OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if (orientation == HORITATION) {
				return doKeyEventHorizontal(v, keyCode, event);
			} else {
				return doKeyEventVertical(v, keyCode, event);
			}

		}
	}

	/**
	 * Set while a page scroll runs and cleared when focus is placed; key handlers swallow paging
	 * keys while it is set.
	 */
	private boolean isStartChangePage;
	/**
	 * Direction of the current page change, read by gridAddViews and by the scroll and focus
	 * steps.
	 */
	private boolean isNextChangePage;
	/**
	 * Page limit from gridSetTotalPageCount; forward paging is refused once curPageNum reaches it.
	 */
	private int totalPageCount;

	/**
	 * Handles arrow keys on an item in HORITATION. Tags are global, and a page holds whole rows,
	 * so tag modulo maxColumnNum gives the column on any page.
	 */
	private boolean doKeyEventHorizontal(View v, int keyCode, KeyEvent event) {
		if (isStartChangePage
				&& (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) // //////////////////状态：当前page的button正在移动,由当前page水平最后一个向右换页要block
			return true;
		// Beyond the block above, releases are not consumed; only presses page.
		if (event.getAction() == KeyEvent.ACTION_UP)
			return false;
		int curIndex = Integer.parseInt(v.getTag().toString());
		// Right edge: with 3 columns, tags 2, 5, 8 and 11 satisfy (curIndex + 1) % 3 == 0.
		if (((curIndex + 1) % maxColumnNum == 0)
				&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { // 向右翻页
			// Fewer items than curPageNum full pages means no next page, so the press is
			// swallowed; e.g. page 1 of a 3 by 2 grid holding 5 items.
			if (childCount < curPageNum * maxColumnNum * maxRowNum) { //进入完美状态,不滑动和不进行焦点设置
				return true;
			} else {
				if (curPageNum >= totalPageCount) {
					System.out.println("请设置总页数");
					return true;
				}
				// Records where the crossing began and locks the grid; listeners get the target
				// page, and the scroll starts when gridAddViews runs.
				indexOfCrossBorderView = curIndex;
				System.out.println("indexOfCrossBorderView:"
						+ indexOfCrossBorderView);
				isNextChangePage = true;
				isLocked = true;
				if (onScrollAnimListener != null) {
					onScrollAnimListener.onScrollAnim(true, v);
				}
				if (onChagedPageListener != null) {
					onChagedPageListener.onChagedPage(v, isNextChangePage,
							curPageNum + 1);
				}
				return true;
			}
		}
		// The last item of a partly filled row swallows RIGHT, so focus stays in the grid.
		if ((curIndex == (childCount - 1))
				&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { // /////////////状态：当前page的button正在移动,由当前page水平最后一个向右换页，block
			return true;
		}

		// Left edge: tags 0, 3, 6 and 9 with 3 columns. The press is consumed even on page 1,
		// where it only clears the lock.
		if (curIndex % maxColumnNum == 0
				&& keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { // 向左翻页
			indexOfCrossBorderView = curIndex;
			System.out.println("indexOfCrossBorderView:"
					+ indexOfCrossBorderView);
			isNextChangePage = false;
			if (curPageNum <= 1) {
				isLocked = false;
				System.out.println("已经是第一页1");
			} else {
				if (onScrollAnimListener != null) {
					onScrollAnimListener.onScrollAnim(true, v);
				}
				if (onChagedPageListener != null) {
					onChagedPageListener.onChagedPage(v, isNextChangePage,
							curPageNum - 1);
				}
			}
		} else
			return false;
		return true;
	}

	/**
	 * Handles arrow keys on an item in VERTICAL: sideways moves stop at row ends, and DOWN and UP
	 * page only from the bottom or top row.
	 */
	public boolean doKeyEventVertical(View v, int keyCode, KeyEvent event) {
		if (isStartChangePage
				&& (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)) // //////////////////状态：当前page的button正在移动,由当前page水平最后一个向右换页要block
			return true;
		int curIndex = Integer.parseInt(v.getTag().toString());
		// RIGHT is swallowed on the last column, and on a single-row grid for every item up to the
		// end of the current page's row.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
				&& (((curIndex + 1) % maxColumnNum == 0) || (maxRowNum == 1 && curIndex <= maxCountOfPage
						* (curPageNum - 1) + maxColumnNum - 1))) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				&& (curIndex % maxColumnNum == 0)) {
			return true;
		}
		// LEFT and RIGHT above are consumed on both press and release; from here on releases pass
		// through.
		if (event.getAction() == KeyEvent.ACTION_UP)
			return false;
		if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) { // 向下翻页
			if (childCount < curPageNum * maxColumnNum * maxRowNum) { //进入完美状态
				// Returning false lets the framework move focus normally instead of paging.
				return false;
			} else {
				if (curPageNum >= totalPageCount) {
					System.out.println("请设置总页数");
					return false;
				}
				// Last tag above the current page's bottom row; e.g. page 2 of 3 by 2: 6 + 3 - 1 =
				// 8, so tags 9 to 11 page down.
				int lastIndexAboveBottomRow = (curPageNum - 1) * maxCountOfPage
						+ (maxRowNum - 1) * maxColumnNum - 1;
				if (curIndex > lastIndexAboveBottomRow || maxRowNum == 1) {
					indexOfCrossBorderView = curIndex;
					System.out.println("indexOfCrossBorderView:"
							+ indexOfCrossBorderView);
					isNextChangePage = true;
					isLocked = true;
					if (onScrollAnimListener != null) {
						onScrollAnimListener.onScrollAnim(true, v);
					}
					if (onChagedPageListener != null) {
						onChagedPageListener.onChagedPage(v, isNextChangePage,
								curPageNum + 1);
					}
					return true;
				}
			}
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { // 向上翻页
			// Last tag of the current page's top row; e.g. page 2 of 3 by 2 gives 8, so tags 6 to
			// 8 page up.
			int lastIndexOfTopRow = (curPageNum - 1) * maxCountOfPage
					+ maxColumnNum - 1;
			if (curIndex <= lastIndexOfTopRow) {
				if (curPageNum <= 1) {
					isLocked = false;
					System.out.println("已经是第一页2");
					return false;
				}
				indexOfCrossBorderView = curIndex;
				System.out.println("indexOfCrossBorderView:"
						+ indexOfCrossBorderView);
				isNextChangePage = false;
				if (onScrollAnimListener != null) {
					onScrollAnimListener.onScrollAnim(true, v);
				}
				if (onChagedPageListener != null) {
					onChagedPageListener.onChagedPage(v, isNextChangePage,
							curPageNum - 1);
				}
				return true;
			} else {
				return false;
			}
		} else
			return false;
	}

	/**
	 * Gets the view that began the change (null when begun by gridSmoothScroll), the direction and
	 * the 1-based target page.
	 */
	public abstract interface OnChagedPageListener {
		public abstract void onChagedPage(View pageView, boolean isNextChanged,
				int curPageIndex);
	}

	/**
	 * Reports clicks as positions on the current page, not global tags.
	 */
	private class OnItemsClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (onGridItemClickListener != null) {
				int index = Integer.parseInt(v.getTag().toString())
						- (curPageNum - 1) * maxCountOfPage;
				onGridItemClickListener.onGridItemClick(v, index);
			}
		}
	}

	/**
	 * Page change begun from code. Going back sets isChangePageNotKey; going forward checks the
	 * limits the key handlers use, with a fullness test of curPageNum * maxColumnNum items.
	 */
	public void gridSmoothScroll(boolean isPre) {
		if (isPre) {
			isNextChangePage = false;
			if (curPageNum <= 1) {
				isLocked = false;
				System.out.println("已经是第一页3");
				return;
			} else {
				isStartChangePage = true;
				isChangePageNotKey = true;
				if (onScrollAnimListener != null) {
					onScrollAnimListener.onScrollAnim(true, null);
				}
				if (onChagedPageListener != null) {
					onChagedPageListener.onChagedPage(null, isNextChangePage,
							curPageNum - 1);
				}
			}
		} else {
			if (childCount < curPageNum * maxColumnNum) { //进入完美状态
				return;
			} else {
				if (curPageNum >= totalPageCount) {
					System.out.println("请设置总页数");
					return;
				} else {
					isStartChangePage = true;
					isNextChangePage = true;
					isLocked = true;
					if (onScrollAnimListener != null) {
						onScrollAnimListener.onScrollAnim(true, null);
					}
					if (onChagedPageListener != null) {
						onChagedPageListener.onChagedPage(null,
								isNextChangePage, curPageNum + 1);
					}
					return;
				}

			}
		}
	}

	/**
	 * Set by a backward gridSmoothScroll and read by computeScroll to choose the focus step after
	 * the scroll.
	 */
	boolean isChangePageNotKey;
	private OnFocusChangeListener onFocusChangeListener;

	/**
	 * Attached only as views are built, so set it before filling the grid.
	 */
	public void gridSetOnItemFocusListener(OnFocusChangeListener l) {
		onFocusChangeListener = l;
	}

	/**
	 * 
	 * @return the onGridItemClickListener
	 */
	public OnGridItemClickListener getOnGridItemClickListener() {
		return onGridItemClickListener;
	}

	public static interface OnGridItemClickListener {
		void onGridItemClick(View view, int index);
	}

	/**
	 * @param onItemClickListener
	 *            the onItemClickListener to set
	 */
	public void setOnGridItemClickListener(
			OnGridItemClickListener onItemClickListener) {
		this.onGridItemClickListener = onItemClickListener;
	}

	private OnScrollAnimListener onScrollAnimListener;

	public OnScrollAnimListener getOnScrollAnimListener() {
		return onScrollAnimListener;
	}

	public static interface OnScrollAnimListener {
		public abstract void onScrollAnim(boolean isStart, View handleView);
	}

	public void setOnScrollAnimListener(
			OnScrollAnimListener onScrollAnimListener) {
		this.onScrollAnimListener = onScrollAnimListener;
	}

	public int gridGetRowSpace() {
		return rowSpace;
	}

	public void gridSetRowSpace(int independentLineSpace) {
		rowSpace = independentLineSpace;
	}

	public int gridGetColumnSpace() {
		return columnSpace;
	}

	public void gridSetColumnSpace(int independentColumnSpace) {
		columnSpace = independentColumnSpace;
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

	private OnChagedPageListener onChagedPageListener;

	public OnChagedPageListener getOnChagedPageListener() {
		return onChagedPageListener;
	}

	public void setOnChagedPageListener(
			OnChagedPageListener onChagedPageListener) {
		this.onChagedPageListener = onChagedPageListener;
	}

	/**
	 * 
	 * @param maxColumnNum
	 *            容器的水平最大Item个数
	 * @param maxRowNum
	 *            容器的竖直最大Item个数
	 */
	public void gridSetLayout(int maxColumnNum, int maxRowNum) {
		// The page size derived here drives tag numbering and the layout loops, so it must be set
		// before views are created.
		this.maxColumnNum = maxColumnNum;
		this.maxRowNum = maxRowNum;
		maxCountOfPage = this.maxColumnNum * this.maxRowNum;
	}

	public void gridSmoothScrollTo(int fx, int fy) {
		// Measured from the scroller's final position, so the target is reached even if a scroll
		// is still running.
		int dx = fx - mScroller.getFinalX();
		int dy = fy - mScroller.getFinalY();
		gridSmoothScrollBy(dx, dy);
		isStartChangePage = true;
	}

	/**
	 * 可能是动画所消费的时间
	 * 
	 * @return
	 */
	public int gridGetDuration() {
		return duration;
	}

	/**
	 * 
	 * @param duration
	 *            设置动画时间
	 */
	public void gridSetDuration(int duration) {
		this.duration = duration;
	}

	public void gridSmoothScrollBy(int dx, int dy) {
		isStartChangePage = true;
		// Starts from the previous target rather than the current position, so back-to-back calls
		// add up; invalidate drives computeScroll.
		mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx,
				dy, duration);
		invalidate();
	}

	public void gridSetOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * 
	 * @param isForward
	 *            是否向后翻页
	 */
	public void gridSmoothScrollBy(boolean isForward) {
		// On page 1 a backward request only pins curPageNum to 1.
		if (curPageNum <= 1 && !isForward) {
			curPageNum = 1;
			System.out.println("已经是第一页4");
			return;
		}
		// The direction comes from isNextChangePage before isForward overwrites it below, so
		// isForward first affects the next scroll; isStartChangePage is not set, so no focus step
		// follows.
		if (orientation == HORITATION) {
			mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(),
					isNextChangePage ? moveDistance : -moveDistance, 0,
					duration);
		} else {
			mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(),
					0, isNextChangePage ? moveDistance : -moveDistance,
					duration);
		}
		isNextChangePage = isForward;
		invalidate();

	}

	/**
	 * One page step in the current direction; isStartChangePage makes computeScroll place focus
	 * when it ends.
	 */
	public void gridSmoothScrollBy() {
		if (orientation == HORITATION) {
			mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(),
					isNextChangePage ? moveDistance : -moveDistance, 0,
					duration);
		} else {
			mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(),
					0, isNextChangePage ? moveDistance : -moveDistance,
					duration);
		}
		isStartChangePage = true;
		invalidate();

	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame moves the content and asks for another; once it
		// stops, the focus step runs once, since it clears isStartChangePage.
		if (mScroller.computeScrollOffset()) {
			//通过mScroller.getCurrX()或者mScroller.getCurrY()获取当前的位置，作相应的处理。
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
		} else {
			if (isStartChangePage) {
				if (orientation == HORITATION) {
					doHoratation();
				} else {
					doVertical();
				}
			}
			if (isChangePageNotKey) {
				requestFocusNotKey();
			} else {
				requestFocusByKey();
			}
		}
		super.computeScroll();
	}

	private void doVertical() {
		int curChangeIndex = maxColumnNum;
		// The target is the crossing item one row on, the same column on the next page; e.g. 3 by
		// 2, tag 4 going down gives 7, page 2's top middle item.
		int curFocusViewId = indexOfCrossBorderView
				+ (isNextChangePage ? curChangeIndex : -curChangeIndex);
		// A forward target past the last item falls back to the first item of the new page, as
		// curPageNum was already advanced.
		if (isNextChangePage && curFocusViewId > childCount - 1) {
			curFocusViewId = (curPageNum - 1) * maxColumnNum * maxRowNum;
		}
		System.out.println("动画完成，设置焦点位置curFocusViewId：" + curFocusViewId);
		View viewForFocus = null;
		// With 3 or more pages built, views are recycled and child order no longer follows tags,
		// so the live page is searched by tag; with fewer, child position equals tag.
		if (totalPageNum >= 3) {
			for (PageInfo pageInfo : pageViews) {
				if (!pageInfo.isScrap) {
					ArrayList<View> list = pageInfo.viewInfo;
					if (list != null && list.size() != 0) {
						int length = list.size();
						for (int i = 0; i < length; i++) {
							View temp = list.get(i);
							int tempViewId = Integer.parseInt(temp.getTag()
									.toString());
							if (curFocusViewId == tempViewId) {
								viewForFocus = temp;
								break;
							}
						}
					} else
						break;
				}
			}
		} else {
			viewForFocus = getChildAt(curFocusViewId);
		}
		// Live-page views regain focusability and scrap views lose it before focus is requested,
		// so the request can land.
		for (PageInfo pageInfo : pageViews) {
			isAccessViewsFocus(pageInfo, !pageInfo.isScrap);
		}
		isLocked = false;
		if (viewForFocus != null) {
			// requestFocusFromTouch is tried when requestFocus fails.
			if (viewForFocus.requestFocus()) {
				System.out.println("找到獲取焦點的view");
			} else if (viewForFocus.requestFocusFromTouch()) {
				System.out.println("找到獲取焦點的view");
			} else {
				System.out.println("翻页后未发现应该获取焦点的view");
			}
		} else {
			System.out.println("翻页后未发现应该获取焦点的view");
		}
		if (onScrollAnimListener != null) {
			onScrollAnimListener.onScrollAnim(false, viewForFocus);
		}
		isStartChangePage = false;
	}

	private void doHoratation() {
		// Crossing right from the last column lands on the first column of the same row on the
		// next page; e.g. 3 by 2 offset is 4: tag 2 gives 6, tag 5 gives 9, and going back from 9
		// gives 5.
		int curChangeIndex = (maxRowNum - 1) * maxColumnNum + 1;
		int curFocusViewId = indexOfCrossBorderView
				+ (isNextChangePage ? curChangeIndex : -curChangeIndex);
		if (isNextChangePage && curFocusViewId > childCount - 1) {
			curFocusViewId = (curPageNum - 1) * maxColumnNum * maxRowNum;
		}
		System.out.println("动画完成，设置焦点位置curFocusViewId：" + curFocusViewId);
		View viewForFocus = null;
		if (totalPageNum >= 3) {
			for (PageInfo pageInfo : pageViews) {
				if (!pageInfo.isScrap) {
					ArrayList<View> list = pageInfo.viewInfo;
					if (list != null && list.size() != 0) {
						int length = list.size();
						for (int i = 0; i < length; i++) {
							View temp = list.get(i);
							int tempViewId = Integer.parseInt(temp.getTag()
									.toString());
							if (curFocusViewId == tempViewId) {
								viewForFocus = temp;
								break;
							}
						}
					} else
						break;
				}
			}
		} else {
			viewForFocus = getChildAt(curFocusViewId);
		}
		for (PageInfo pageInfo : pageViews) {
			isAccessViewsFocus(pageInfo, !pageInfo.isScrap);
		}
		isLocked = false;
		if (viewForFocus != null) {
			if (viewForFocus.requestFocus()) {
				System.out.println("找到獲取焦點的view");
			} else if (viewForFocus.requestFocusFromTouch()) {
				System.out.println("找到獲取焦點的view");
			} else {
				System.out.println("翻页后未发现应该获取焦点的view");
			}
		} else {
			System.out.println("翻页后未发现应该获取焦点的view");
		}
		if (onScrollAnimListener != null) {
			onScrollAnimListener.onScrollAnim(false, viewForFocus);
		}
		isStartChangePage = false;
	}

	private void requestFocusNotKey() {
		if (isStartChangePage) {
			// Focus goes to the current page's first item, e.g. tag 6 on page 2 of a 3 by 2 grid.
			int curFocusViewId = (curPageNum - 1) * maxColumnNum * maxRowNum;
			System.out.println("动画完成，设置焦点位置curFocusViewId：" + curFocusViewId);
			View viewForFocus = null;
			if (totalPageNum >= 3) {
				for (PageInfo pageInfo : pageViews) {
					if (!pageInfo.isScrap) {
						ArrayList<View> list = pageInfo.viewInfo;
						if (list != null && list.size() != 0) {
							int length = list.size();
							for (int i = 0; i < length; i++) {
								View temp = list.get(i);
								int tempViewId = Integer.parseInt(temp.getTag()
										.toString());
								if (curFocusViewId == tempViewId) {
									viewForFocus = temp;
									break;
								}
							}
						} else
							break;
					}
				}
			} else {
				viewForFocus = getChildAt(curFocusViewId);
			}
			for (PageInfo pageInfo : pageViews) {
				isAccessViewsFocus(pageInfo, !pageInfo.isScrap);
			}
			isLocked = false;
			if (viewForFocus != null) {
				if (viewForFocus.requestFocus()) {
					System.out.println("找到獲取焦點的view");
				} else if (viewForFocus.requestFocusFromTouch()) {
					System.out.println("找到獲取焦點的view");
				} else {
					System.out.println("翻页后未发现应该获取焦点的view");
				}
			} else {
				System.out.println("翻页后未发现应该获取焦点的view");
			}
			if (onScrollAnimListener != null) {
				onScrollAnimListener.onScrollAnim(false, viewForFocus);
			}
			isStartChangePage = false;
		}
	}

	private void requestFocusByKey() {
		if (isStartChangePage) {
			// Same target rule as doHoratation, used when the change began from a key.
			int curChangeIndex = (maxRowNum - 1) * maxColumnNum + 1;
			int curFocusViewId = indexOfCrossBorderView
					+ (isNextChangePage ? curChangeIndex : -curChangeIndex);
			if (isNextChangePage && curFocusViewId > childCount - 1) {
				curFocusViewId = (curPageNum - 1) * maxColumnNum * maxRowNum;
			}
			System.out.println("动画完成，设置焦点位置curFocusViewId：" + curFocusViewId);
			View viewForFocus = null;
			if (totalPageNum >= 3) {
				for (PageInfo pageInfo : pageViews) {
					if (!pageInfo.isScrap) {
						ArrayList<View> list = pageInfo.viewInfo;
						if (list != null && list.size() != 0) {
							int length = list.size();
							for (int i = 0; i < length; i++) {
								View temp = list.get(i);
								int tempViewId = Integer.parseInt(temp.getTag()
										.toString());
								if (curFocusViewId == tempViewId) {
									viewForFocus = temp;
									break;
								}
							}
						} else
							break;
					}
				}
			} else {
				viewForFocus = getChildAt(curFocusViewId);
			}
			for (PageInfo pageInfo : pageViews) {
				isAccessViewsFocus(pageInfo, !pageInfo.isScrap);
			}
			isLocked = false;
			if (viewForFocus != null) {
				if (viewForFocus.requestFocus()) {
					System.out.println("找到獲取焦點的view");
				} else if (viewForFocus.requestFocusFromTouch()) {
					System.out.println("找到獲取焦點的view");
				} else {
					System.out.println("翻页后未发现应该获取焦点的view");
				}
			} else {
				System.out.println("翻页后未发现应该获取焦点的view");
			}
			if (onScrollAnimListener != null) {
				onScrollAnimListener.onScrollAnim(false, viewForFocus);
			}
			isStartChangePage = false;
		}
	}

	/**
	 * Global tag of the current page's first item.
	 */
	public int gridGetFirstVisibleIndex() {
		return maxCountOfPage * (curPageNum - 1);
	}

	/**
	 * It starts at 0, and every forward request is refused while curPageNum is at or above it, so
	 * it must be set.
	 */
	public void gridSetTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	private void logMemory(String x) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
	}
}
