/*
 * Shows the user's favourite products in a paged grid after first checking the session with the
 * server, and opens the login activity when the check is refused. Each page is fetched on demand
 * as the user scrolls to it. Pages are appended to productArr, which both feeds the grid adapter
 * and resolves a clicked position to a product id. The loading dialog is created by the session
 * check and reused by every page fetch. The login flags drive onResume the same way as in the
 * order list screen.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductItem;
import com.cyvovo.tv_sf.adapter.ProductItemAdapter;
import com.cyvovo.tv_sf.adapter.VideoRecordAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.db.VideoRecord;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.ProductFavoriteResponse;
import com.cyvovo.tv_sf.ui.activity.LoginDialogActivity;
import com.cyvovo.tv_sf.ui.activity.ProductDetailActivity;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.utils.Constants;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：收藏商品
 * 功能说明： 1.上 下翻页，翻页时按需加载数据
 *         2.点击product中的任意一个进入商品的详情界面
 */
public class PersonalFavoriteFragment extends BaseFragment {
	private ProductListView productView;
	private TextView tvProNone,tvVideoNone;
	private final int VIDEO_COLUMN = 4;
	/**
	 * Serves as both the grid column count and the page size sent as maxnum; initGrid sets it to 4
	 * before any request uses it.
	 */
	private int PRODUCT_COLUMN = 5;
	/**
	 * A 1-based page number sent as nowpage; the page listener moves it.
	 */
	private int pageIndex = 1;
	/**
	 * Computed only from the first successful page and used as the upper bound in the page
	 * listener.
	 */
	private int videoPageCount, pageCount;
	private AlertDialog loadingDialog;
	private ProductItemAdapter adapter;
	private VideoRecordAdapter videoAdapter;
	private ArrayList<VideoRecord> videoArr;
	private final int INTENT_REQUEST_CODE = 101;
	private boolean isLoginSuccess;
	private boolean isGoToLogin;
	private ArrayList<ProductItem> productArr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_favorite, container, false);
		productView = (ProductListView) view.findViewById(R.id.view_product_bh);
		tvProNone = (TextView) view.findViewById(R.id.tv_pro_none);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The grid is initialised before the check starts, so it is ready when the first page
		// arrives.
		initGrid();
		doHttpAuth();
		bindEvent();
	}

	private void initGrid() {
		PRODUCT_COLUMN = 4;
		productView.setGridLayout(PRODUCT_COLUMN, 1);
		productView.init();
	}

	@Override
	public void onResume() {
		super.onResume();
		//进入登陆界面后，如果失败，则回到上层
		if(!isLoginSuccess && isGoToLogin){
			getActivity().onBackPressed();		
		}
	}

	private void doHttpAuth() {
		loadingDialog = DialogUtils.showLoading(getActivity());
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_SESSION_AUTH);
		Map<String, String> params = new HashMap<String, String>();
		params.put("IS_PHONE", "1");
		params.put("CHECK_LEVEL", "3");
		// 获取本地linkdata和cookie
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(
				getActivity()).getSLinkdataCookie());

		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {

					@Override
					public void onSuccess(Object obj, String url) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						LogCat.e("onSuccess_obj:" + obj + "  url: " + url);
						// A missing reply, or a fragment no longer attached, shows the empty
						// message instead of opening login.
						if (obj == null || !isAdded()) {
							tvProNone.setVisibility(View.VISIBLE);
							productView.setVisibility(View.INVISIBLE);
							return;
						}
						ResultVo result = (ResultVo) obj;
						// A status of "1" loads page pageIndex, which is 1 at this point; any
						// other status opens login.
						if ("1".equals(result.getStatus())) {
							isLoginSuccess = true;
							doHttpProFavorite();
						} else {
							if (loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.cancel();
							}
							isGoToLogin = true;
							Intent intent = new Intent(getActivity(), LoginDialogActivity.class);
							startActivityForResult(intent, INTENT_REQUEST_CODE);
						}
					}

					@Override
					public void onError(VolleyError error, String url) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						// A network failure shows the empty message and does not fall back to
						// login.
						tvProNone.setVisibility(View.VISIBLE);
						productView.setVisibility(View.INVISIBLE);
					}
				});

	}

	private void doHttpProFavorite() {
		// Depends on loadingDialog having been created by doHttpAuth, so this fetch must never run
		// before that check.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_VIEW_FAVORITES);
		Map<String, String> params = new HashMap<String, String>();
		// The date range comes from DataUtils and is recomputed on every page request.
		params.put("startDate", DataUtils.getStartTimeFormat());
		params.put("endDate", DataUtils.getCurTimeFormat());
		params.put("nowpage", String.valueOf(pageIndex));
		params.put("maxnum", String.valueOf(PRODUCT_COLUMN));
		// 获取本地linkdata和cookie
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(
				getActivity()).getSLinkdataCookie());
		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {

					@Override
					public void onSuccess(Object obj, String url) {
						// An unexpected reply shows the empty state only if no page has been
						// loaded yet, so pages already shown stay visible.
						if (obj == null
								|| !(obj instanceof ProductFavoriteResponse)) {
							if (adapter == null) {
								tvProNone.setVisibility(View.VISIBLE);
								productView.setVisibility(View.INVISIBLE);
							}
							loadingDialog.cancel();
							return;
						}
						ProductFavoriteResponse response = (ProductFavoriteResponse) obj;
						// A total count of "0" is treated as no favourites. The empty message
						// appears only before the first page has been shown.
						if ("0".endsWith(response.allCount)) {
							if (adapter == null) {
								tvProNone.setVisibility(View.VISIBLE);
								productView.setVisibility(View.INVISIBLE);
								loadingDialog.cancel();
							}
							return;
						}
						if (productView.getVisibility() != View.VISIBLE) {
							productView.setVisibility(View.VISIBLE);
						}
						// For the first page the total is turned into a page count by rounding up.
						// For example, 9 items at 4 per page gives 9/4 = 2, plus 1 for the
						// remainder 1, so 3 pages.
						if (adapter == null) {
							int allCount = Integer.parseInt(response.allCount);
							pageCount =
									allCount / PRODUCT_COLUMN
											+ (allCount % PRODUCT_COLUMN != 0 ? 1
													: 0);
							productArr = new ArrayList<ProductItem>();
							productArr.addAll(response.favorites);
							adapter = new ProductItemAdapter(getActivity(), productArr);
							
							productView.setAdapter(adapter);
							productView.setPageCount(pageCount);
						} else {
							// Later pages are appended in the order they load, so a grid position
							// stays equal to its index in productArr.
							productArr.addAll(response.favorites);
							adapter.notifyDataSetChanged();
						}
						// Posted so that focus is requested after the grid has laid out its new
						// children.
						productView.post(new Runnable() {
							public void run() {
								productView.getChildAt(0).requestFocus();
							}
						});
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
					}

					@Override
					public void onError(VolleyError error, String url) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
					}
				});

	}

	private void bindEvent() {
		productView.setOnPageChangedListener(new ProductListView.OnPageChangedListener() {
			@Override
			public void onPageChanged(View view, boolean isNext, int pageNum,
					boolean isScrolled) {
				// A fetch happens only for a scrolled change that lands inside 1..pageCount; the
				// indicator is updated in every case.
				if (isScrolled && (pageNum <= pageCount) && pageNum >= 1) {
					pageIndex = pageNum;
					doHttpProFavorite();
				}
				productView.controllerIndicate(pageNum);
			}
		});

		productView.gridPageView
				.setOnGridItemClickListener(new GridScrollView.OnGridItemClickListener() {

					@Override
					public void onGridItemClick(View view, int position) {
						Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
						// The clicked position indexes productArr directly and passes the
						// product's pid to the detail screen.
						intent.putExtra("INTENT_KEY_PRODUCT_ID", productArr.get(position).pid);
						startActivity(intent);
					}
				});

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// As in the other login handlers, only the result code is compared; a successful login
		// loads page pageIndex.
		if (resultCode == Constants.LOGIN_DIALOG_ACTIVITY_RESULT_CODE) {
			isLoginSuccess = true;
			isGoToLogin = false;
			doHttpProFavorite();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		// Cancels any pending favourites request and any pending peripheral-order request when the
		// screen stops.
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_VIEW_FAVORITES);
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_QUERY_ORDER_PERIPHERY);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
