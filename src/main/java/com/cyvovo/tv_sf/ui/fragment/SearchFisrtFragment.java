/*
 * Shows the first search screen: a row of hot-search keyword buttons and a paged, one-row grid of
 * recommended products. On each full resume it uses data the host activity passed in through
 * setHotWord and setSparseRecPro, and fetches from the server only when that data is null or
 * empty. A fetched hot-word list is also written to the SearchActivity. Tapping a keyword fills
 * the activity's search box and starts its search. Tapping a product opens ProductDetailActivity
 * and sets a flag so that the next resume skips reloading.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductItem;
import com.cyvovo.tv_sf.adapter.ProductItemAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.ui.activity.ProductDetailActivity;
import com.cyvovo.tv_sf.ui.activity.SearchActivity;
import com.cyvovo.tv_sf.ui.widget.AutoChangeRowView;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;
import com.cyvovo.tv_sf.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索第一页：热搜关键字与推荐产品
 */
public class SearchFisrtFragment extends BaseFragment {

	private AutoChangeRowView autoChangeRowView;
	private ProductListView productListView;
	/** 热搜关键字 */
	private ArrayList<String> hotWord;
	/** 推荐产品的数据 */
	private ArrayList<ProductItem> proRecArr;
	/** 推荐产品适配器 */
	private ProductItemAdapter adapter;
	/** 推荐产品的总页数 */
	private int proPageCount;
	private ProgressBar pbHot;
	private ProgressBar pbRec;
	/**
	 * Set when a product detail screen is opened; the next onResume reads and clears it, so
	 * returning from that screen keeps the current data and listeners.
	 */
	private boolean isGoToProDetail;
	/**
	 * Products per grid page. onResume overwrites the initial 6 with 4 before any page count is
	 * computed, so every count here divides by 4.
	 */
	private int PRODUCT_COLUMN = 6;
	/**
	 * Pages of recommended products handed over by the activity. They are flattened in ascending
	 * key order, because SparseArray.valueAt walks its keys sorted.
	 */
	private SparseArray<ArrayList<ProductItem>> sparseRecPro;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogCat.e("onCreateView");
		View view = inflater.inflate(R.layout.frag_search_first, container,
				false);
		autoChangeRowView = (AutoChangeRowView) view
				.findViewById(R.id.view_auto_row);
		productListView = (ProductListView) view
				.findViewById(R.id.view_product_search_first);
		pbHot = (ProgressBar) view.findViewById(R.id.pb_hot_word);
		pbRec = (ProgressBar) view.findViewById(R.id.pb_recomment);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		PRODUCT_COLUMN = 4;
		// 如果是从产品详情页跳转回来不需要重新获取数据
		if (isGoToProDetail) {
			isGoToProDetail = false;

		} else {
			// Full reload path: each loader either reuses handed-over data or requests it, and
			// bindEvent registers the page and item listeners again.
			initSearchHotWord();
			initSearchRecomment();
			bindEvent();
		}
	}

	private void bindEvent() {
		productListView
				.setOnPageChangedListener(new ProductListView.OnPageChangedListener() {
					@Override
					public void onPageChanged(View nextView,
							boolean isNextChanged, int spageIndex,
							boolean isNeedDate) {
						// Only moves the page indicator; all recommended products are already in
						// proRecArr, so paging never requests more.
						productListView.controllerIndicate(spageIndex);
					}
				});
		productListView
				.setOnGridItemClickedListener(new ProductListView.OnGridItemClickedListener() {
					@Override
					public void onGridItemClicked(View view, int position) {
						Intent intent = new Intent(getActivity(),
								ProductDetailActivity.class);
						// The grid position indexes proRecArr directly, which lines up because the
						// adapter was built on that same list.
						intent.putExtra(
								"INTENT_KEY_PRODUCT_ID",
								proRecArr.get(position).pid);
						startActivity(intent);
						// Set after startActivity so that the onResume following the return skips
						// the reload.
						isGoToProDetail = true;
					}
				});

	}

	/** 进入页面搜索热搜关键字 */
	private void initSearchHotWord() {
		// A null or empty list goes to the network; otherwise the progress bar gives way to the
		// keyword row at once.
		if (hotWord == null || hotWord.size() == 0) {
			doHttpSearchHotWord();
		} else {
			pbHot.setVisibility(View.GONE);
			autoChangeRowView.setVisibility(View.VISIBLE);
			initHotWord();
		}
	}

	private void initSearchRecomment() {
		if (sparseRecPro == null || sparseRecPro.size() == 0) {
			doHttpProRecomment();
		} else {
			pbRec.setVisibility(View.GONE);
			productListView.setVisibility(View.VISIBLE);
			// The pages that the activity handed over make the list that the grid and its clicks read.
			proRecArr = new ArrayList<ProductItem>();
			for (int i = 0; i < sparseRecPro.size(); i++) {
				proRecArr.addAll(sparseRecPro.valueAt(i));
			}
			// Ceiling division: 10 products at 4 per page give 10 / 4 = 2, plus 1 for the
			// remainder 2, so 3 pages; 8 products give exactly 2.
			proPageCount = proRecArr.size() / PRODUCT_COLUMN + (proRecArr.size() % PRODUCT_COLUMN != 0 ? 1 : 0);
			initProRecomment();
		}
	}

	private void doHttpProRecomment() {
		RequestParam param = new RequestParam();
		param.setMethod(Method.POST);
		param.setUrl(HttpUrl.URL_GET_GROUP_INFO_BY_ID);
		Map<String, String> params = new HashMap<String, String>();
		// The POST body carries keyId "4" plus every entry of the cookie map kept in shared
		// preferences.
		params.put("keyId", "4");
		params.putAll((SettingSharedPreference.getSharedPreferenceUtils(
				getActivity()).getSLinkdataCookie()));
		param.setParams(params);

		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {
					@Override
					public void onSuccess(Object obj, String url) {
						pbRec.setVisibility(View.GONE);
						LogCat.e("onSuccess_obj:" + obj + "  url: " + url);
						if (obj != null && obj instanceof ArrayList<?>) {
							// Skips view setup when the reply arrives after the fragment has left
							// its activity; the progress bar above is hidden either way.
							if (isAdded()) {
								productListView.setVisibility(View.VISIBLE);
								proRecArr = (ArrayList<ProductItem>) obj;
								int length = proRecArr.size();
								proPageCount = length
										/ PRODUCT_COLUMN
										+ (length % PRODUCT_COLUMN != 0 ? 1
												: 0);
								initProRecomment();

							}
						}
					}

					@Override
					public void onError(VolleyError error, String url) {

					}
				});
	}

	/**
	 * 传入推荐产品数据
	 * 
	 * @param sparseRecPro
	 *            要在Activity中调用这个方法
	 */
	public void setSparseRecPro(
			SparseArray<ArrayList<ProductItem>> sparseRecPro) {
		this.sparseRecPro = sparseRecPro;
	}

	/**
	 * 传值给与服务器搜索热词
	 * 
	 * @param hotWord
	 *            要在Activity中调用这个方法
	 */
	public void setHotWord(ArrayList<String> hotWord) {
		this.hotWord = hotWord;
	}

	/**
	 * 初始化推荐产品页
	 */
	private void initProRecomment() {
		// One row of PRODUCT_COLUMN cells per page, with no spacing or child padding; a fresh
		// adapter is built over the current proRecArr on every call.
		productListView.setGridLayout(PRODUCT_COLUMN, 1);
		productListView.setPageCount(proPageCount);
		productListView.setGridSpace(0, 0);
		productListView.gridPageView.gridSetChildPadding(0);
		productListView.init();
		adapter = new ProductItemAdapter(getActivity(), proRecArr);
		productListView.setAdapter(adapter);
	}

	/** 获取搜索热词 */
	private void doHttpSearchHotWord() {
		RequestParam param = new RequestParam();
		param.setMethod(Method.GET);
		param.setUrl(HttpUrl.URL_SEARCH_HOT_WORD);
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {
					@Override
					public void onSuccess(Object obj, String url) {
						pbHot.setVisibility(View.GONE);
						if (obj != null && obj instanceof ArrayList<?>) {
							autoChangeRowView.setVisibility(View.VISIBLE);
							hotWord = (ArrayList<String>) obj;
							// The host must be a SearchActivity for this cast, and the fetched
							// list is stored on it as well as here.
							SearchActivity aty = (SearchActivity) getActivity();
							aty.hotWord = hotWord;
							initHotWord();
						} else {
							LogCat.e("热词搜搜失败");
						}
					}

					@Override
					public void onError(VolleyError error, String url) {
						LogCat.e("热词搜搜失败");
					}
				});

	}

	private void initHotWord() {
		HotWordClickListener l = new HotWordClickListener();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, getResources()
						.getDimensionPixelSize(R.dimen.s86));
		// Clearing first keeps a repeated call from adding a second set of buttons.
		autoChangeRowView.removeAllViews();
		for (String s : hotWord) {
			// Each keyword becomes an inflated Button that shares the one listener, with a width
			// that wraps its text and a height taken from the s86 dimension.
			Button v = (Button) LayoutInflater.from(getActivity()).inflate(
					R.layout.item_search_tag, null);
			v.setLayoutParams(params);
			v.setText(s);
			v.setOnClickListener(l);
			autoChangeRowView.addView(v);
		}
	}

	private class HotWordClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Copies the tapped keyword into the activity's search box and calls
			// setTextViewCourseLast on that box, then runs the activity's doSearch.
			SearchActivity aty = (SearchActivity) getActivity();
			aty.etSearch.setText(((Button) v).getText());
			UIUtils.setTextViewCourseLast(aty.etSearch);
			// 跳入搜索结果第二页
			aty.doSearch();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops, by URL, both fetches that onResume may have started.
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_SEARCH_HOT_WORD);
		HttpRequest.stopHttpRequestByUrl(getActivity(),
				HttpUrl.URL_GET_GROUP_INFO_BY_ID);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
