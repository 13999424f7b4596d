/*
 * Hosts a paged product grid between left and right arrow buttons, with a page indicator
 * (TipLoopView) underneath. show() sets up the grid for a fixed three pages, wires the listeners
 * and sets the arrows' visibility. When the grid reports a page change inside 1..pageCount, a
 * loading dialog opens and a background thread waits one second. The thread then sends the page
 * number to myHandler, which closes the dialog, moves the indicator and refreshes the arrows. The
 * isStartChangePage and isLostFocusByButton flags decide whether a focused item is scaled up on
 * focus or once the scroll animation ends.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductListViewPagerAdapter;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.AnimatorUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.UIUtils;

@SuppressLint("HandlerLeak")
public class ProductScrollerView extends LinearLayout {

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs this view, and handleMessage runs there.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			int pageIndex = msg.arg1;

			// The indicator counts from zero and pages count from one, so page 2 lights tip 1.
			tipLoopView.setTipStatusChangeByIndex(pageIndex - 1);

			controllerIndicate();
		}
	};

	private TipLoopView tipLoopView;
	private SparseArray<ProductListViewPagerAdapter> productSparse;
	private Button btnLeft;
	private Button btnRight;
	private GridPageView gridPageView;
	private AlertDialog loadingDialog;
	private Context context;
	private AnimatorUtils animationUtils;

	/**
	 * Set by an arrow click and cleared when the scroll animation ends, so that one end of a
	 * scroll skips the scale-up.
	 */
	private boolean isLostFocusByButton;

	public ProductScrollerView(Context context) {
		this(context, null);
	}

	public ProductScrollerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		this.context = context;
		// The layout must be inflated before initView, because initView looks up its child views
		// by id.
		UIUtils.getLayoutInflater(context).inflate(R.layout.view_myscroll, this);
		initView();
		animationUtils = new AnimatorUtils();
		animationUtils.scale = 1.2f;
	}

	private boolean isShowTip;
	private int pageCount;

	/**
	 * The order matters: pageCount is set before initGridPage and initTipLoopView read it, and
	 * controllerIndicate runs last, once the grid is configured.
	 */
	public void show(int columnNum, int rowNum) {

		pageCount = 3;

		initGridPage(context, columnNum, rowNum);
		initTipLoopView();
		bindEvent();
		controllerIndicate();
	}

	/**
	 * This only has an effect if it is called before show(), and it can only make the indicator
	 * visible, never hide it.
	 */
	public void setIsShowTip(boolean isShowTip) {
		this.isShowTip = isShowTip;
	}

	private void initView() {
		btnLeft = (Button) findViewById(R.id.btn_left);
		btnRight = (Button) findViewById(R.id.btn_right);

		gridPageView = (GridPageView) findViewById(R.id.view_gridpagert);
		tipLoopView = (TipLoopView) findViewById(R.id.view_tip);
	}

	private void initGridPage(Context context, int columnNum, int rowNum) {

		gridPageView.gridSetOnItemFocusListener(new OnGridItemFocusListener());
		gridPageView.gridSetChildPadding(69);
		gridPageView.gridSetLayout(columnNum, rowNum);
		gridPageView.gridSetColumnSpace(63);
		gridPageView.gridSetRowSpace(63);
		gridPageView.gridSetDuration(1000);
		gridPageView.gridSetTotalPageCount(pageCount);

		productSparse = new SparseArray<ProductListViewPagerAdapter>();

	}

	private void initTipLoopView() {
		if (isShowTip) {
			tipLoopView.setVisibility(View.VISIBLE);
		}
		tipLoopView.setTipCount(pageCount);
	}

	private void bindEvent() {

		gridPageView.setOnGridItemClickListener(new GridPageView.OnGridItemClickListener() {

			@Override
			public void onGridItemClick(View view, int position) {
				Log.e("log", "position: " + position);
			}
		});
		gridPageView.setOnChagedPageListener(new GridPageView.OnChagedPageListener() {

			@Override
			public void onChagedPage(View view, final boolean isNextChanged, final int spageIndex) {

				// Only page indices from 1 to pageCount are loaded. Anything outside that range
				// clears the scroll flags so focused items scale again.
				if (spageIndex > pageCount || spageIndex < 1) {
					AlertUtils.alert(context, "已经是最后一页");
					isStartChangePage = false;
					animationUtils.isHideShadow = false;

					return;
				}

				// Kept in a field so that myHandler can cancel the dialog when the delayed message
				// arrives.
				loadingDialog = DialogUtils.showLoading(context);

				// Simulated page load: wait a second, then report the new page to the handler
				new Thread() {
					@Override
					public void run() {
						super.run();

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						Message msg = new Message();
						Bundle bundle = new Bundle();

						bundle.putBoolean("isPreChanged", isNextChanged);
						msg.arg1 = spageIndex;

						msg.setData(bundle);

						myHandler.sendMessage(msg);
					}
				}.start();
			}
		});

		gridPageView.setOnScrollAnimListener(new GridPageView.OnScrollAnimListener() {

			@Override
			public void onScrollAnim(boolean isStart, View focusView) {

				// While a page scroll runs, focus scaling is paused. When the scroll ends, the
				// focused view is scaled up here unless an arrow button started the scroll.
				if (isStart) {
					isStartChangePage = true;
					animationUtils.isHideShadow = true;
				} else {
					isStartChangePage = false;
					animationUtils.isHideShadow = false;
					if (isLostFocusByButton) {
						isLostFocusByButton = false;
					} else {

						int index = gridPageView.gridGetViewIndex(focusView);
						animationUtils.getScaleBigAnim(focusView, null, index, false);
					}
				}

			}
		});

		OnToLeftOrRightClickedListener toleftorClickedListener = new OnToLeftOrRightClickedListener();

		btnLeft.setOnClickListener(toleftorClickedListener);
		btnRight.setOnClickListener(toleftorClickedListener);
	}

	private boolean isStartChangePage;

	/**
	 * Scales items when focus arrives and shrinks them when it leaves. It skips the scale-up
	 * during a page scroll, because the scroll-end handler does that instead.
	 */
	private class OnGridItemFocusListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (hasFocus) {
				if (!isStartChangePage) {
					int index = gridPageView.gridGetViewIndex(v);
					animationUtils.getScaleBigAnim(v, null, index, false);
				}
			} else {
				animationUtils.getScaleSmallAnim(v, false);
			}

		}

	}

	/**
	 * With pageCount 3: on page 1 the left arrow is hidden, on page 2 both arrows show, and on
	 * page 3 the right arrow is hidden while the left keeps its previous state.
	 */
	private void controllerIndicate() {

		if (pageCount <= 1) {
			btnLeft.setVisibility(View.INVISIBLE);
			btnRight.setVisibility(View.INVISIBLE);
		} else if (gridPageView.gridGetCurPageIndex() == 1 && pageCount > 1) {
			btnLeft.setVisibility(View.INVISIBLE);
			btnRight.setVisibility(View.VISIBLE);
		} else if (gridPageView.gridGetCurPageIndex() >= pageCount) {
			btnRight.setVisibility(View.INVISIBLE);
		} else {
			btnLeft.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
		}
	}

	private class OnToLeftOrRightClickedListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Set before the scroll starts, so the scroll-end callback sees it and skips the
			// scale-up.
			isLostFocusByButton = true;
			if (v == btnLeft) {
				gridPageView.gridSmoothScroll(true);
			} else if (v == btnRight) {
				gridPageView.gridSmoothScroll(false);
			}
		}
	}
}
