/*
 * Checks the stored session with the server before showing two order lists in a pager that cannot
 * be swiped, so the radio tabs are the only way to change page. A successful check builds the
 * pager at once. A failed or unreadable check opens the login activity and records that it did so.
 * On return, onActivityResult either builds the pager or leaves the flags so that onResume backs
 * out of the screen.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.OrderDateAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.ui.activity.LoginDialogActivity;
import com.cyvovo.tv_sf.ui.widget.ViewPagerScrollerView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.Constants;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：订单列表 功能说明： 1.提供tab切换 2.登录验证通过后加载两个订单列表页
 */
public class OrderRecordListFragment extends BaseFragment {
	private RadioGroup radioGroup;
	private ViewPagerScrollerView viewPager;
	private OrderDateAdapter adapter;
	private AlertDialog loadingDialog;
	private RadioButton rbIn;
	/**
	 * Set once the server or the login activity confirms the session; onResume leaves the screen
	 * while it is false.
	 */
	private boolean isLoginSuccess;
	/**
	 * Set just before the login activity is started, so onResume can tell a return from login
	 * apart from the first resume.
	 */
	private boolean isGoToLogin;
	private final int INTENT_REQUEST_CODE = 102;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_order_record_list, container,
				false);
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_order);
		viewPager = (ViewPagerScrollerView) view.findViewById(R.id.viewpager_order);
		rbIn = (RadioButton) view.findViewById(R.id.rb_order_in);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindEvent();
		// With swiping off, the page changes only through the radio group listener below.
		viewPager.setPagingEnabled(false);
		doHttpAuth();
		
		AlertUtils.alertLong(getActivity(), "点击列表中选项即可进行其他操作！");
	}
	
	/**
	 * 登录出现未授权而取消时的容错处理
	 */
	@Override
	public void onResume() {
		super.onResume();
		//进入登陆界面后，如果失败，则回到上层
		if(!isLoginSuccess && isGoToLogin){
			getActivity().onBackPressed();		
		}
	}

	private void bindEvent() {
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The rbIn button maps to page 0 and any other checked button maps to page
						// 1, matching the order of fragArr in initViewPager.
						if(rbIn.getId() == checkedId){
							viewPager.setCurrentItem(0, true);
						}else{
							viewPager.setCurrentItem(1, true);
						}
					}
				});

	}

	private void doHttpAuth() {
		// Kept in a field so that whichever callback runs first can close it.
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

		// The stored link data and cookie are merged last, so a key they share with IS_PHONE or
		// CHECK_LEVEL overrides that value.
		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {

					@Override
					public void onSuccess(Object obj, String url) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						LogCat.e("onSuccess_obj:" + obj + "  url: " + url);
						// The reply can arrive after the fragment is detached; doError checks
						// isAdded again and then does nothing.
						if (obj == null || !isAdded()) {
							doError();
							return;
						}
						ResultVo result = (ResultVo) obj;
						// Only a status of "1" counts as an authorised session; any other status
						// goes to login.
						if ("1".equals(result.getStatus())) {
							isLoginSuccess = true;
							initViewPager();
						} else {
							doError();
						}
					}

					@Override
					public void onError(VolleyError error, String url) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						doError();
					}
					// Shared by both callbacks, so a network error and a refused session both lead
					// to the same login screen.
					private void doError(){
						if (!isAdded()) {
							return;
						}
						isGoToLogin = true;
						Intent intent = new Intent(getActivity(), LoginDialogActivity.class);
						startActivityForResult(intent, INTENT_REQUEST_CODE);
					}
				});

	}
	
	private void initViewPager(){
		// The two pages are separate instances created without arguments; page 0 and page 1 follow
		// the tab mapping in bindEvent.
		ArrayList<OrderListFragment> fragArr = new ArrayList<OrderListFragment>();
		fragArr.add(new OrderListFragment());
		fragArr.add(new OrderListFragment());
		adapter = new OrderDateAdapter(getActivity()
				.getSupportFragmentManager(), fragArr);
		viewPager.setAdapter(adapter);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogCat.e("OrderRecordListFragment___onActivityResult");
		// Only the result code is compared, not requestCode. Any other result leaves
		// isLoginSuccess false, and the onResume that follows pops the screen.
		if (resultCode == Constants.LOGIN_DIALOG_ACTIVITY_RESULT_CODE) {
			isLoginSuccess = true;
			isGoToLogin = false;
			initViewPager();
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
