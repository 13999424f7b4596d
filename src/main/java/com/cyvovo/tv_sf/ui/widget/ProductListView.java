/*
 * Paged product list built from an inflated layout: a GridScrollView between left and right
 * indicator buttons. The grid setters pass their values straight to GridScrollView. init registers
 * page-change and item-click listeners that pass events on to this class's listeners, so a caller
 * that never calls init gets no callbacks. setPageCount and controllerIndicate decide which arrows
 * are visible for the current page.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.utils.UIUtils;

/**
 * 商品分页横向列表
 */
@SuppressLint("HandlerLeak")
public class ProductListView extends LinearLayout {
	/** 左翻页指示按钮 */
	private Button btnLeft;
	/** 右翻页指示按钮 */
	private Button btnRight;
	/** 分页横向列表 */
	public GridScrollView gridPageView;
	private OnGridItemClickedListener onGridItemClickedListener;
	private OnPageChangedListener onPageChangedListener;
	private int pageCount;

	public ProductListView(Context context) {
		this(context, null);
	}

	public ProductListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		// Inflates into this layout, so initView can find the buttons and grid as children.
		UIUtils.getLayoutInflater(context).inflate(R.layout.view_product_list, this);
		initView();
		// Both arrows stay hidden until a page count is set.
		btnLeft.setVisibility(INVISIBLE);
		btnRight.setVisibility(INVISIBLE);
	}

	/**
	 * GONE frees the arrows' space, but a later controllerIndicate sets them back to VISIBLE or
	 * INVISIBLE.
	 */
	public void setHasIndicate(boolean has) {
		if (!has) {
			btnLeft.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置列表滚动方向
	 * 
	 * @param orientation
	 *            列表滚动方向 0为水平滚动，1为垂直滚动
	 */
	public void setGridOrientation(int orientation) {
		// Only 0 means horizontal; any other value gives vertical.
		if (orientation == 0) {
			gridPageView.gridSetOrientation(GridScrollView.HORITATION);
		} else {
			gridPageView.gridSetOrientation(GridScrollView.VERTICAL);
		}
	}

	/**
	 * 设置列表子条目间的间隔
	 * 
	 * @param padding
	 *            列表子条目之间的间隔
	 */
	public void setGridPadding(int padding) {
		gridPageView.gridSetChildPadding(padding);
	}

	/**
	 * 设置列表的行间距和列间距
	 * 
	 * @param rowSpace
	 *            行间距
	 * @param columnSpace
	 *            列间距
	 */
	public void setGridSpace(int rowSpace, int columnSpace) {
		gridPageView.gridSetColumnSpace(columnSpace);
		gridPageView.gridSetRowSpace(rowSpace);
	}

	/**
	 * 设置列表的行数和列数
	 * 
	 * @param columnNum
	 *            列数
	 * @param rowNum
	 *            行数
	 */
	public void setGridLayout(int columnNum, int rowNum) {
		gridPageView.gridSetLayout(columnNum, rowNum);
	}

	public void initGridView() {
		gridPageView.gridInitialize();
	}

	/**
	 * A new page count resets the arrows as if on page 1.
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		controllerIndicate(1);
	}

	public int getGridViewIndex(View v) {
		return gridPageView.gridGetViewIndex(v);
	}

	public void setGridItemOnFocusListener(OnFocusChangeListener listener) {
		gridPageView.gridSetOnItemFocusListener(listener);
	}

	private void initView() {
		btnLeft = (Button) findViewById(R.id.btn_left);
		btnRight = (Button) findViewById(R.id.btn_right);
		gridPageView = (GridScrollView) findViewById(R.id.view_gridpagert);
	}

	public void init() {
		initGridPage();
	}

	/**
	 * Both listeners read the outer fields at call time, so listeners set after init still receive
	 * events.
	 */
	private void initGridPage() {
		gridPageView.setOnChagedPageListener(new GridScrollView.OnChagedPageListener() {

			@Override
			public boolean onChagedPage(View v, boolean toLeft, int curPageNum, boolean needAddData) {
				if (onPageChangedListener != null) {
					onPageChangedListener.onPageChanged(v, toLeft, curPageNum, needAddData);
				}
				// Always returns false after passing the event on.
				return false;
			}
		});

		gridPageView.setOnGridItemClickListener(new GridScrollView.OnGridItemClickListener() {

			@Override
			public void onGridItemClick(View v, int index) {
				if (onGridItemClickedListener != null) {
					onGridItemClickedListener.onGridItemClicked(v, index);
				}
			}
		});
	}

	public void setOnGridItemClickedListener(OnGridItemClickedListener onGridItemClickedListener) {
		this.onGridItemClickedListener = onGridItemClickedListener;
	}

	/**
	 * 列表子条目点击监听器
	 */
	public interface OnGridItemClickedListener {

		/**
		 * 商品列表子条目被点击回调
		 * 
		 * @param v
		 *            点击到的View
		 * @param index
		 *            点击到的列表子条目的索引值
		 */
		void onGridItemClicked(View v, int index);
	}

	public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
		this.onPageChangedListener = onPageChangedListener;
	}

	public void setAdapter(BaseAdapter adapter) {
		gridPageView.gridSetAdapter(adapter);
	}

	/**
	 * 翻页监听器
	 */
	public interface OnPageChangedListener {

		/**
		 * 分页横向列表翻页时回调方法
		 * 
		 * @param v
		 *            分页横向列表中显示在最前面的View
		 * @param toLeft
		 *            true向左滑动，否则向右
		 * @param curPageNum
		 *            分页横向列表将要向左或向右滑动后显示的页索引
		 * @param needAddData
		 *            是否需要添加数据
		 */
		public void onPageChanged(View v, boolean toLeft, int curPageNum, boolean needAddData);
	}

	/**
	 * With 3 pages: page 1 hides left and shows right, page 2 shows both, page 3 or higher hides
	 * right. A count of 0 or 1 hides both, and page 0 with 3 pages shows both.
	 */
	public void controllerIndicate(int curPageNum) {
		if (pageCount <= 1) {
			btnLeft.setVisibility(INVISIBLE);
			btnRight.setVisibility(INVISIBLE);
		} else
		if (curPageNum == 1 && pageCount > 1) {
			btnLeft.setVisibility(INVISIBLE);
			btnRight.setVisibility(VISIBLE);
		} else {
			if (curPageNum >= pageCount) {
				btnRight.setVisibility(INVISIBLE);
				btnLeft.setVisibility(VISIBLE);
			} else {
				btnLeft.setVisibility(VISIBLE);
				btnRight.setVisibility(VISIBLE);
			}
		}

	}
}
