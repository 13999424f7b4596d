/*
 * Wraps a GridScrollView between left and right arrow buttons, and passes its page changes on to
 * an optional OnPageChangedListener. Callers set the grid layout and page count, then call init(),
 * supply the adapter, and call controllerIndicate with the current page after each change. Both
 * arrows start hidden until controllerIndicate first runs.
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
import com.cyvovo.tv_sf.utils.AnimatorUtils;
import com.cyvovo.tv_sf.utils.UIUtils;

@SuppressLint("HandlerLeak")
public class RecordView extends LinearLayout {

	private Button btnLeft;
	private Button btnRight;
	public GridScrollView gridPageView;
	private int pageCount;
	private int columnNum;
	private int rowNum;
	public AnimatorUtils animationUtils;

	public RecordView(Context context) {
		this(context, null);
	}

	public RecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		UIUtils.getLayoutInflater(context).inflate(R.layout.view_video_recode_scroll, this);
		initView();
		btnLeft.setVisibility(INVISIBLE);
		btnRight.setVisibility(INVISIBLE);
		animationUtils = new AnimatorUtils();
	}

	/**
	 * Must be called before init(), because initGridPage reads these values; until then both are
	 * 0.
	 */
	public void setGridLayout(int columnNum, int rowNum) {
		this.columnNum = columnNum;
		this.rowNum = rowNum;
	}

	/**
	 * Read by controllerIndicate; a value of 0 or 1 keeps both arrows hidden.
	 */
	public void setTipPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	private void initView() {
		btnLeft = (Button) findViewById(R.id.btn_left);
		btnRight = (Button) findViewById(R.id.btn_right);
		gridPageView = (GridScrollView) findViewById(R.id.view_gridpagert);
	}

	public void upDateGrid() {
		gridPageView.gridUpdate();
	}
	
	/**
	 * Configures the grid, attaches one shared click listener to both arrows, and shows the arrows
	 * as they should be for page 1.
	 */
	public void init() {
		initGridPage();
		OnToLeftOrRightClickedListener toleftorClickedListener = new OnToLeftOrRightClickedListener();
		btnLeft.setOnClickListener(toleftorClickedListener);
		btnRight.setOnClickListener(toleftorClickedListener);
		controllerIndicate(1);
	}

	private void initGridPage() {

		gridPageView.gridSetLayout(columnNum, rowNum);
		gridPageView.setOnChagedPageListener(new GridScrollView.OnChagedPageListener() {

			@Override
			public boolean onChagedPage(View view, boolean isNextChanged, int curPageNum, boolean isNeedDate) {
				if(onPageChangedListener != null) {
					onPageChangedListener.onPageChanged(view, isNextChanged, curPageNum, isNeedDate);
				}

				return false;
			}
		});
	}

	public void setOnItemFocusListener(OnFocusChangeListener listener) {
		gridPageView.gridSetOnItemFocusListener(listener);
	}

	public void setAdapter(BaseAdapter adapter) {
		gridPageView.gridSetAdapter(adapter);
	}

	private class OnToLeftOrRightClickedListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == btnLeft) {
				gridPageView.gridSmoothScroll(true);
			} else if (v == btnRight) {
				gridPageView.gridSmoothScroll(false);
			}
		}
	}

	/**
	 * Does nothing if the grid has no children yet.
	 */
	public void requestFocusFirstChild() {
		if (gridPageView.getChildAt(0) != null) {
			gridPageView.getChildAt(0).requestFocus();
		}
	}

	/**
	 * With pageCount 4: page 1 hides the left arrow; pages 2 and 3 show both arrows; page 4 or
	 * higher hides the right arrow and shows the left.
	 */
	public void controllerIndicate(int curPageNum) {
		if (pageCount <= 1) {
			btnLeft.setVisibility(View.INVISIBLE);
			btnRight.setVisibility(View.INVISIBLE);
		} else if (curPageNum == 1 && pageCount > 1) {
			btnLeft.setVisibility(View.INVISIBLE);
			btnRight.setVisibility(View.VISIBLE);
		} else if (curPageNum >= pageCount) {
			btnRight.setVisibility(View.INVISIBLE);
			btnLeft.setVisibility(View.VISIBLE);
		} else {
			btnLeft.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
		}
	}

	public interface OnPageChangedListener {
		void onPageChanged(View view, boolean isNextChanged, int curPageNum, boolean isNeedDate);
	}

	private RecordView.OnPageChangedListener onPageChangedListener;

	public void setOnPageChangedListener(RecordView.OnPageChangedListener onPageChangedListener) {
		this.onPageChangedListener = onPageChangedListener;
	}
}
