/*
 * Shows paged search results for one keyword in a 5 by 2 grid, loading ten products per server
 * request. The host sets the keyword with setSearchKeyWord before onActivityCreated, which then
 * sets up the grid, requests page 1 and binds listeners; an empty keyword leaves the screen idle.
 * The first reply of a search sizes the pager and creates the adapter. Each later page that paging
 * asks for is converted to ProductItem and appended to the same list. reHttpSearch resets that
 * state for a new keyword, and a loading dialog covers every request until its reply or error.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductItem;
import com.cyvovo.tv_sf.adapter.SearchResultAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.response.SearchProductItem;
import com.cyvovo.tv_sf.http.response.SearchResponse;
import com.cyvovo.tv_sf.ui.activity.ProductDetailActivity;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索结果页
 */
public class SearchResultFragment extends BaseFragment {

	private ProductListView productListView;
	/** 展示搜索关键字的textview */
	private TextView tvTitle;
	/** 搜索加载Dialog */
	private AlertDialog loadDialog;
	private SearchResultAdapter adapter;
	/** 搜索关键字 */
	private String searchKeyWord;
	/** 存储搜索的结果 */
	private ArrayList<ProductItem> proRecArr;
	/** 当前请求的页码，默认第1页 */
	private String pageIndex = "1";
	/** 产品总页数 */
	private int proPageCount;
	/**
	 * Columns times PRODUCT_ROW gives 5 × 2 = 10 cells per grid page, the same as
	 * SEARCH_PAGE_COUNT, so one server reply fills one grid page.
	 */
	private int PRODUCT_COLUMN = 5;
	private final int PRODUCT_ROW = 2;
	/** 每页请求的产品数 */
	private final int SEARCH_PAGE_COUNT = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_search_result, container,
				false);
		productListView = (ProductListView) view
				.findViewById(R.id.view_product_search_result);
		tvTitle = (TextView) view.findViewById(R.id.tv_search_recommend_title);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!TextUtils.isEmpty(searchKeyWord)) {
			tvTitle.setText("搜索“" + searchKeyWord + "”全部产品");
			initGrid();
			doHttpSearch();
			bindEvent();
		}
	}

	public void reHttpSearch(String keyWord) {
		productListView.initGridView();
		searchKeyWord = keyWord;
		tvTitle.setText("搜索“" + searchKeyWord + "”全部产品");
		// Nulling the adapter makes the next success take the first-reply path, which recomputes
		// the page count and builds a new list and adapter.
		adapter = null;
		pageIndex = "1";
		if (proRecArr != null) {
			proRecArr.clear();
			proRecArr = null;
		}
		// Stays 1 until the first reply replaces it with the real count.
		proPageCount = 1;
		doHttpSearch();
	}

	/**
	 * 按关键字搜索产品
	 */
	public void doHttpSearch() {
		loadDialog = DialogUtils.showLoading(SearchResultFragment.this
				.getActivity());
		RequestParam param = new RequestParam();
		param.setMethod(Method.GET);
		param.setUrl(HttpUrl.URL_SEARCH);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pagecount", String.valueOf(SEARCH_PAGE_COUNT));
		params.put("type", "1");
		// start carries the page number as a string: "1" for a new search, or the page just paged
		// to.
		params.put("start", pageIndex);
		params.put("keyword", searchKeyWord);
		params.putAll((SettingSharedPreference.getSharedPreferenceUtils(
				getActivity()).getSLinkdataCookie()));
		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {
					@Override
					public void onSuccess(Object obj, String url) {
						LogCat.e("搜索onSuccess");
						// A reply with maxNum 0 counts as no result and ends in the same alert as
						// an error; isAdded keeps a late reply from touching a detached fragment.
						if (obj != null && obj instanceof SearchResponse
								&& ((SearchResponse) obj).getMaxNum() != 0
								&& isAdded()) {
							SearchResponse response = (SearchResponse) obj;
							if (adapter == null) {
								// Ceiling division by ten: maxNum 23 gives 23 / 10 = 2, plus 1 for
								// the remainder 3, so 3 pages; maxNum 20 gives 2.
								proPageCount = response.getMaxNum()
										/ SEARCH_PAGE_COUNT
										+ (response.getMaxNum()
												% SEARCH_PAGE_COUNT == 0 ? 0
												: 1);
								productListView.setPageCount(proPageCount);
								productListView.controllerIndicate(1);
								proRecArr = new ArrayList<ProductItem>();
								proRecArr.addAll(dealWithProductItem(response));
								adapter = new SearchResultAdapter(
										getActivity(), proRecArr);
								productListView.setAdapter(adapter);
							} else {
								// Later pages are appended, in the order their replies arrive, to
								// the list the adapter already holds.
								proRecArr
										.addAll(dealWithProductItem(response));
								adapter.notifyDataSetChanged();
							}
							if (loadDialog != null && loadDialog.isShowing()) {
								loadDialog.cancel();
							}
						} else {
							if (loadDialog != null && loadDialog.isShowing()) {
								loadDialog.cancel();
							}
							AlertUtils.alert(getActivity(),
									"未检索到您的搜索内容！");
						}
					}

					@Override
					public void onError(VolleyError error, String url) {
						LogCat.e("搜索失败");
						if (loadDialog != null && loadDialog.isShowing()) {
							loadDialog.cancel();
						}
						AlertUtils.alert(getActivity(),
								"未检索到您的搜索内容！");
					}
				});
	}

	/**
	 * Maps each search item to a ProductItem with name, image URL, pid, price and sale price,
	 * keeping the server order; the list is presized to the reply length.
	 */
	private ArrayList<ProductItem> dealWithProductItem(SearchResponse response) {
		ArrayList<SearchProductItem> searchArr = response.getProducts();
		int length = searchArr.size();
		ArrayList<ProductItem> proArr = new ArrayList<ProductItem>(length);
		for (SearchProductItem search : searchArr) {
			ProductItem proItem = new ProductItem();
			proItem.productName = search.getName();
			proItem.imageUrl = search.getImageUrl();
			proItem.pid = search.getPid();
			proItem.price = search.getPrice();
			proItem.salePrice = search.getSalePrice();
			proArr.add(proItem);
		}
		return proArr;
	}

	private void initGrid() {
		productListView.setGridLayout(PRODUCT_COLUMN, PRODUCT_ROW);
		productListView.init();
		// Columns are spaced by the s15 dimension and rows by 0.
		int w = getResources().getDimensionPixelSize(R.dimen.s15);
		productListView.setGridSpace(w, 0);
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	private void bindEvent() {
		productListView
				.setOnPageChangedListener(new ProductListView.OnPageChangedListener() {
					@Override
					public void onPageChanged(View nextView,
							boolean isNextChanged, int spageIndex,
							boolean isNeedDate) {
						// 翻到尚未加载的页时请求该页数据
						if (isNeedDate && spageIndex <= proPageCount
								&& spageIndex >= 1) {
							// Fetches only when the widget reports that the page needs data and
							// the index lies within 1 to proPageCount; the indicator moves in
							// every case.
							pageIndex = String.valueOf(spageIndex);
							LogCat.e("pageIndex:" + pageIndex);

							doHttpSearch();
						}
						productListView.controllerIndicate(spageIndex);
					}
				});
		productListView
				.setOnGridItemClickedListener(new ProductListView.OnGridItemClickedListener() {
					@Override
					public void onGridItemClicked(View view, int position) {
						Intent intent = new Intent(getActivity(),
								ProductDetailActivity.class);
						// The position indexes proRecArr, so it follows the order in which pages
						// were appended.
						intent.putExtra(
								"INTENT_KEY_PRODUCT_ID",
								proRecArr.get(position).pid);
						startActivity(intent);
					}
				});
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops any search request still under way, by its URL.
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_SEARCH);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
