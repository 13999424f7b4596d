/*
 * Fetches the home recommendations when the fragment is shown and displays them in a five-column,
 * one-row paged ProductListView. The first show() sends a POST with system=1, keeps only entries
 * whose TYPE is "1", caches them in homeRecomments and builds a HomeAdapter. Later show() calls
 * rebuild the grid from that cache without a request. A loading dialog covers the request and is
 * cancelled on success and on error. When isAddClickNums is set, the next onResume redraws the
 * current page once and then clears the flag.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.HomeAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.response.HomeRecommentResponse;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragmentList extends BaseFragment {

	private ProductListView productListView;
	private int COLUMN_NUM = 5;// 列数
	private final int ROW_NUM = 1;// 行数
	
	/**
	 * Set outside this class. It must only be set after show() has created the adapter, since
	 * onResume calls notifyDataSetChanged on it.
	 */
	public boolean isAddClickNums;
	
	protected ArrayList<HomeRecommentResponse> homeRecomments;

	private HomeAdapter adapter;
	
	private AlertDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_home, container, false);

		productListView = (ProductListView) view.findViewById(R.id.view_home_recomment);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Resources res = getActivity().getResources();

		// 初始化方格Layout
		productListView.init();
		productListView.setGridPadding(res.getDimensionPixelSize(R.dimen.s69));
		productListView.setGridSpace(0, getResources().getDimensionPixelSize(R.dimen.s20));
		productListView.setGridLayout(COLUMN_NUM, ROW_NUM);
		
		bindEvent();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		LogCat.e("homeFragment onResume");
		if(isAddClickNums){
			// Redraws the current page and refreshes the adapter, then clears the flag so later
			// resumes skip the refresh.
			productListView.gridPageView.gridFrushCurPage();
			adapter.notifyDataSetChanged();
			isAddClickNums = false;
		}	
	}

	@Override
	public void show() {
		doHttpHomeRecomment();
	}

	private void bindEvent() {
		productListView.setOnPageChangedListener(new ProductListView.OnPageChangedListener() {

			@Override
			public void onPageChanged(View currentView, boolean isNextChanged, int index, boolean isNeedDate) {
			}
		});
		
		// 绑定左右键事件
		productListView.gridPageView.setPageListener(new GridScrollView.PageListener() {
			
			@Override
			public void isLastPage() {
			}
			
			@Override
			public void isFirstPage() {
				LogCat.e("isFirstPage");
			}
		});
		
		
	}
	
	/**
	 * 获取首页聚焦
	 */
	private void doHttpHomeRecomment() {
		//获取缓存
		if(homeRecomments == null){
			LogCat.e("加载首页聚焦");
			// The dialog is kept in a field so both the success and error paths can cancel it.
			loadingDialog = DialogUtils.showLoading(getActivity());
			RequestParam params = new RequestParam();
			params.setMethod(Request.Method.POST);
			params.setUrl(HttpUrl.URL_HOME_VIDEO);
			
			Map<String, String> data= new HashMap<String,String>();
			data.put("system", "1");
			params.setParams(data);
			
			HttpRequest.getJSONByVolley(getActivity(), params, new OnRequestListener() {
				@Override
				public void onSuccess(Object obj, String taskName) {
					// A null or non-list result is handled like a network error: only the dialog
					// closes, homeRecomments stays null and the next show() sends the request
					// again.
					if(obj != null && obj instanceof ArrayList<?>){
						@SuppressWarnings("unchecked")
						ArrayList<HomeRecommentResponse> homeRecommentList = (ArrayList<HomeRecommentResponse>) obj;
						homeRecomments = new ArrayList<HomeRecommentResponse>();
						//只取TYPE=1的数据
						for (HomeRecommentResponse homeRecomment : homeRecommentList) {
							// The string comparison is written so that an entry with a null TYPE
							// is skipped and throws no exception.
							if("1".equals(homeRecomment.TYPE)){
								homeRecomments.add(homeRecomment);
							}
						}
						adapter = new HomeAdapter(getActivity(), HomeFragmentList.this, homeRecomments,
								productListView);
						productListView.setAdapter(adapter);
						productListView.setPageCount(0);
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						
					}else{
						doError();
					}
				}
				
				@Override
				public void onError(VolleyError error, String taskName) {
					doError();
				}

				private void doError() {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				}
			});
		}else{
			LogCat.e("使用缓存加载聚焦");
			// The cached path resets the existing grid before attaching a new adapter over the
			// same cached list.
			productListView.initGridView();
			adapter = new HomeAdapter(getActivity(), HomeFragmentList.this, homeRecomments,
					productListView);
			productListView.setAdapter(adapter);
			productListView.setPageCount(0);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();


	}

}
