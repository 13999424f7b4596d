/*
 * Shows the user-center page: a grid of six actions and a profile header that appears only for a
 * signed-in session. On every onResume, and after a login result, a session check runs first, and
 * only when it returns status "1" is the profile queried and the header filled and slid down. Grid
 * positions 4 and 5 start login and logout, and the rest open UserOperationActivity with the
 * chosen position. Logout saves the cookie the server returns and slides the header away, and both
 * flows write the username label that lives in the host activity's layout.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.UserCenterAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.UserMessageResponse;
import com.cyvovo.tv_sf.ui.activity.LoginActivity;
import com.cyvovo.tv_sf.ui.activity.MainActivity;
import com.cyvovo.tv_sf.ui.activity.UserOperationActivity;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.AnimatorUtils;
import com.cyvovo.tv_sf.utils.Constants;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.util.HashMap;
import java.util.Map;

public class UserCenterFragment extends BaseFragment {

	private GridScrollView gridScrollView;
	private RelativeLayout relative;
	private ImageView ivHead;
	private TextView tvName, tvLevel, tvNextLevel;
	/**
	 * The order matters: labels map to grid positions 0 to 5, and the click handler and the
	 * clickability toggling hard-code 4 as login and 5 as logout.
	 */
	private String[] opreation ={ "收藏", "浏览记录", "订单记录", "购物车", "登录", "注销"};
	private AlertDialog loadingDialog;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private AnimatorUtils animatorUtils;
	
	/**
	 * Sent when starting login, but onActivityResult checks only the result code, not this request
	 * code.
	 */
	private final int LOGIN_REQUEST_CODE = 1000;
	/**
	 * The same duration is passed to both the header's slide-down and slide-up animations.
	 */
	private final int DURATION = 500;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_user_center, container,
				false);
		gridScrollView = (GridScrollView) view
				.findViewById(R.id.view_gridpager_user_center);
		relative = (RelativeLayout) view.findViewById(R.id.relative_user);
		ivHead = (ImageView) view.findViewById(R.id.iv_user_center_head);
		tvName = (TextView) view.findViewById(R.id.tv_user_center_name);
		tvLevel = (TextView) view.findViewById(R.id.tv_user_center_level);
		tvNextLevel = (TextView) view.findViewById(R.id.tv_user_center_level_msg);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		animatorUtils = new AnimatorUtils();
		imageLoader = ImageLoader.getInstance();
		// Avatars decode as RGB_565 and show R.drawable.ic_head while loading, on failure and for
		// an empty URL.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_head)
				.showImageOnFail(R.drawable.ic_head)
				.showImageForEmptyUri(R.drawable.ic_head)
				.build();
		initGridPage();
		bindEvent();
	}

	@Override
	public void show() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		showUserMsg();
	}

	private void showUserMsg() {
		doHttpAuth();
	}
	
	/**
	 * Session check sent with the stored cookie map. Its outcome decides whether the logout cell
	 * (child 5) is clickable and whether the profile is fetched.
	 */
	private void doHttpAuth(){
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_SESSION_AUTH);
		Map<String, String> params = new HashMap<String, String>();
		params.put("IS_PHONE", "1");
		params.put("CHECK_LEVEL", "3");
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(getActivity()).getSLinkdataCookie());
		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {

					@Override
					public void onSuccess(Object obj, String url) {
						// Only a non-null result while the fragment is attached can enable logout;
						// a null result, a detached fragment, a status other than "1" or a network
						// error all leave it unclickable.
						if (obj != null && isAdded()) {
							LogCat.e("doHttpAuth");
							if ("1".equals(((ResultVo) obj).getStatus())) {
								gridScrollView.getChildAt(5).setClickable(true);
								doHttpUserCenter();
							} else {
								gridScrollView.getChildAt(5).setClickable(false);
							}
						} else {
							gridScrollView.getChildAt(5).setClickable(false);
						}
					}

					@Override
					public void onError(VolleyError error, String url) {
						gridScrollView.getChildAt(5).setClickable(false);
					}
				});
	}
	

	/**
	 * 初始化GridView
	 */
	private void initGridPage() {
		// The 3 and 2 here give six cells, one per entry in opreation.
		gridScrollView.gridSetLayout(3, 2);
		gridScrollView.gridSetAdapter(new UserCenterAdapter(getActivity(),
				opreation));
	}

	private void bindEvent() {
		gridScrollView
				.setOnKeyDownEventListener(new GridScrollView.OnKeyDownEventListener() {

					@Override
					public boolean onKeyDownEvent(KeyEvent event,
							boolean isDown) {
						// Down events are handed to MainActivity to move focus and reported as
						// consumed, and all other events return false; the cast means the host
						// activity must be MainActivity.
						boolean flag = false;
						if (isDown) {
							((MainActivity) getActivity())
									.requestCheckedChildFoucus(event);
							flag = true;
						}
						return flag;
					}
				});

		gridScrollView.setOnGridItemClickListener(new GridScrollView.OnGridItemClickListener() {

			@Override
			public void onGridItemClick(View view, int position) {
				// Positions 0 to 3 open UserOperationActivity, which receives the index of the
				// chosen entry as the USERCENTER_TEMP extra.
				if (position == 4) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivityForResult(intent, LOGIN_REQUEST_CODE);
				} else if (position == 5) {
					doHttpLogOut();
				} else {
					Intent intent = new Intent(getActivity(),
							UserOperationActivity.class);
					intent.putExtra("USERCENTER_TEMP", position);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child activity returning this result code triggers a reload of the session and
		// profile, whatever the request code.
		if (resultCode == Constants.LOGIN_DIALOG_ACTIVITY_RESULT_CODE) {
			LogCat.e("onActivityResult");
			showUserMsg();
		}
	}

	/**
	 * 查询用户信息
	 */
	private void doHttpUserCenter() {
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_GET_USER_MESSAGE);
		Map<String, String> params = new HashMap<String, String>();
		// Asks for the main, level, point and virtual-account sections in one call.
		params.put("selectInfo", "mainInfo,levelInfo,point,virtualAccount");
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(getActivity()).getSLinkdataCookie());
		param.setParams(params);
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {

					@Override
					public void onSuccess(Object obj, String url) {
						if (obj instanceof UserMessageResponse) {
							UserMessageResponse response = (UserMessageResponse) obj;
							LogCat.e("已经登录，可以显示登录模块");
							// The header slides in only when it is not already visible, so
							// repeated refreshes on resume don't replay the animation.
							if (relative.getVisibility() != View.VISIBLE) {
								Animation tranDown = animatorUtils.getTransDownAnim(DURATION, -1);
								relative.startAnimation(tranDown);
								relative.setVisibility(View.VISIBLE);
							}
							imageLoader.displayImage(response.getPhotoUrl(), ivHead, options);
							// The name is also written to tv_login_username, which is found
							// through the activity and so belongs to the host layout, not this
							// fragment's view.
							tvName.setText(response.getUserName());
							((TextView)getActivity().findViewById(R.id.tv_login_username)).setText(response.getUserName());
							String levelPre = "我的会员等级 ";
							String level = response.getUserLevelName();
							// Only the level name is colored: with the 7-character prefix and a
							// 4-character level name, the span covers indices 7 to 11.
							SpannableString ss = new SpannableString(levelPre+level);
							ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cf60197)), levelPre.length(), levelPre.length()+level.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置文字的颜色
							tvLevel.setText(ss);
							String needSum = response.getUserLevelNeededSum();
							// "0.00" selects the text without an amount. Otherwise the amount
							// shown comes from levelInfo's UPDATE_LEVEL_NEEDED_SUM, not from
							// needSum.
							if ("0.00".equals(needSum)) {
								tvNextLevel.setText("消费即可升级为"+response.getLevelInfo().get("NEXT_USER_LEVEL_NAME"));
							}else {
								tvNextLevel.setText("消费"+response.getLevelInfo().get("UPDATE_LEVEL_NEEDED_SUM")+"元即可升级为"+response.getLevelInfo().get("NEXT_USER_LEVEL_NAME"));
							}
						}
					}

					@Override
					public void onError(VolleyError error, String url) {
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Pending logout and profile requests are cancelled by URL when the page stops.
		HttpRequest.stopHttpRequestByUrl(getActivity(),
				HttpUrl.URL_LOGOUT);
		HttpRequest.stopHttpRequestByUrl(getActivity(),
				HttpUrl.URL_GET_USER_MESSAGE);
	}

	/**
	 * 注销
	 */
	private void doHttpLogOut() {
		// The loading dialog is kept in a field so that either callback can cancel it.
		loadingDialog = DialogUtils.showLoading(getActivity());
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_LOGOUT);
		param.setParams(SettingSharedPreference.getSharedPreferenceUtils(getActivity()).getSLinkdataCookie());
		HttpRequest.getJSONByVolley(getActivity(), param,
				new OnRequestListener() {

					@Override
					public void onSuccess(Object obj, String url) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						ResultVo result = (ResultVo) obj;
						// Success needs status "1" and a non-empty list, because the list's first
						// element becomes the new stored cookies below.
						if (result == null || !"1".equals(result.getStatus()) || result.getList() == null || result.getList().isEmpty()) {
							AlertUtils.alertAtTime(getActivity(), "注销失败！",500);
							return;
						}
						// Logout stays disabled until a later session check returns status "1".
						gridScrollView.getChildAt(5).setClickable(false);
						AlertUtils.alertAtTime(getActivity(), "注销成功！",500);
						((TextView)getActivity().findViewById(R.id.tv_login_username)).setText("未登录");
						SettingSharedPreference.getSharedPreferenceUtils(getActivity()).addCookies(result.getList().get(0));
						// The header is set INVISIBLE only when the slide-up ends, so it stays on
						// screen during the animation and still keeps its layout space afterwards.
						if (relative.getVisibility() == View.VISIBLE) {
							Animation tranUP = animatorUtils.getTransUpAnim(DURATION, -1);
							tranUP.setAnimationListener(new Animation.AnimationListener() {
								
								@Override
								public void onAnimationStart(Animation animation) {
								}
								
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
								
								@Override
								public void onAnimationEnd(Animation animation) {
									relative.setVisibility(View.INVISIBLE);
								}
							});
							relative.startAnimation(tranUP);
						}
					}

					@Override
					public void onError(VolleyError error, String url) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						AlertUtils.alertAtTime(getActivity(), "注销失败！",500);
					}
				});
	}

}
