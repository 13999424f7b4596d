/*
 * Shows the product browsing records stored in the local database as a one-row grid of four items
 * per page, or a "none" text when there are no records. onActivityCreated opens a DBManager, fills
 * the grid from the queried records, binds the page and click listeners, then closes the database.
 * The queried list stays in allPro after the database closes, and item clicks read it to open the
 * product detail screen with that record's pid.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductRecordItemAdapter;
import com.cyvovo.tv_sf.adapter.VideoRecordAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.db.DBManager;
import com.cyvovo.tv_sf.db.ProductRecord;
import com.cyvovo.tv_sf.db.VideoRecord;
import com.cyvovo.tv_sf.ui.activity.ProductDetailActivity;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.ui.widget.RecordView;

import java.util.ArrayList;

public class BrowsingHistoryFragment extends BaseFragment {

	private final int VIDEO_COLUMN = 4;
	private final int PRODUCT_COLUMN = 4;

	private VideoRecordAdapter videoAdapter;
	private ProductRecordItemAdapter proAdapter;

	private DBManager dbManager;

	private RecordView productView;

	private ArrayList<VideoRecord> allVideo;
	private ArrayList<ProductRecord> allPro;

	private int videoPageCount;
	private int proPageCount;

	private TextView tvVideoNone;

	private TextView tvProNone;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_browsing_history, container, false);

		productView = (RecordView) view.findViewById(R.id.view_product_bh);

	
		tvProNone = (TextView) view.findViewById(R.id.tv_pro_none);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The database is open only for the duration of this method, so the query in showProduct
		// must run before closeDB below.
		dbManager = new DBManager(getActivity());

		// 初始化 productView
		showProduct();
		// 绑定事件
		bindEvent();

		dbManager.closeDB();
	}

	/**
	 * 初始化 商品浏览界面
	 */
	private void showProduct() {
		// 获得所有浏览产品记录
		allPro = dbManager.queryProductRecords();
		// 判断是否有浏览记录，并初始化界面
		if (allPro != null && allPro.size() != 0) {
			int proCount = allPro.size();
			// Rounds up to whole pages: 9 records give 9 / 4 = 2 full pages plus 1 for the
			// remaining item, so 3 pages.
			proPageCount = proCount / PRODUCT_COLUMN + (proCount % PRODUCT_COLUMN != 0 ? 1 : 0);
			productView.setGridLayout(PRODUCT_COLUMN, 1);// 一行N列
			productView.setTipPageCount(proPageCount);
			productView.init();
			proAdapter = new ProductRecordItemAdapter(getActivity(), allPro);
			productView.setAdapter(proAdapter);
		}else {
			tvProNone.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 绑定事件
	 */
	private void bindEvent() {

		productView.setOnPageChangedListener(new RecordView.OnPageChangedListener() {

			@Override
			public void onPageChanged(View currentView, boolean isNextChanged, int index, boolean isNeedDate) {
				// Moves the page indicator to the page index reported by the grid.
				productView.controllerIndicate(index);
			}
		});
		productView.gridPageView.setOnGridItemClickListener(new GridScrollView.OnGridItemClickListener() {

			@Override
			public void onGridItemClick(View view, int postion) {
				// The position is looked up in allPro, the same list handed to the adapter, so
				// grid positions and list indexes line up.
				Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
				intent.putExtra("INTENT_KEY_PRODUCT_ID", allPro.get(postion).pid);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();


	}

}
