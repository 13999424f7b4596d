/*
 * Adds the product ids of a ShoppingCartResqust to the cart over HTTP, first checking the session
 * and the user's level when the required buy level is above 1. Creating an instance records an
 * analytics click event. show() then either alerts and stops, posts a session check whose success
 * leads on to requestAddCard, or calls requestAddCard at once. Both posts run asynchronously
 * through HttpRequest.getJSONByVolley, and the refusal, error and success paths call the
 * OnAddCartEndListener, so it should be set before show() is called.
 */
package com.cyvovo.tv_sf.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.ShoppingCartResqust;
import com.cyvovo.tv_sf.ui.activity.LoginActivity;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.util.HashMap;
import java.util.Map;

public class AddShoppingCard {

	private Context context;

	private ShoppingCartResqust shoppingCartResponse;

	/**
	 * Stays 1 when the request gives no buy level, which sends show() straight to requestAddCard.
	 */
	private int buyLevel = 1;

	public AddShoppingCard(Context context, ShoppingCartResqust shoppingCartResponse) {
		this.context = context;
		// The event is recorded on every construction, even if show() is never called or stops at
		// the empty pid check.
		MobclickAgent.onEvent(context, "um_add_cart_click");
		this.shoppingCartResponse = shoppingCartResponse;
	}

	public void show() {
		String pid = shoppingCartResponse.getPid();
		// With no pid there is nothing to add, so the end listener is told at once and no request
		// is made.
		if (TextUtils.isEmpty(pid)) {
			if (onAddCartEndListener!=null) {
				onAddCartEndListener.onAddCartEnd();
			}
			AlertUtils.alert(context, "您还未选中的任何套装产品！");
			return;
		} else {
			if (shoppingCartResponse.getBuyLevel() != null) {
				// The level must be numeric text, or Integer.parseInt throws
				// NumberFormatException. Example: "3" gives buyLevel 3 and a session check, while
				// "1" goes straight to the add request.
				buyLevel = Integer.parseInt(shoppingCartResponse.getBuyLevel());
				if (buyLevel > 1) {
					RequestParam param = new RequestParam();
					param.setMethod(Request.Method.POST);
					Map<String, String> params = new HashMap<String, String>();
					params.put("IS_PHONE", "1");
					params.put("CHECK_LEVEL", "3");
					// Cookie values are merged after the fixed keys, so a cookie entry with the
					// same name would replace IS_PHONE or CHECK_LEVEL.
					params.putAll(SettingSharedPreference.getSharedPreferenceUtils(context).getSLinkdataCookie("COOKIE_LINKDATA"));
					param.setParams(params);
					param.setUrl(HttpUrl.URL_SESSION_AUTH);
					HttpRequest.getJSONByVolley(context, param, new OnRequestListener() {
						@Override
						public void onSuccess(Object response, String url) {
							if (response != null) {
								ResultVo resultVo = ((ResultVo) response);
								LogCat.e("URL_SESSION_AUTH_response: " + response);
								// Only a status of "1" with a list counts as an answer; get(0)
								// assumes the list has at least one entry and throws on an empty
								// list.
								if ("1".equals(resultVo.getStatus()) && resultVo.getList() != null) {
									Map<String, Object> mapInfo = (Map<String, Object>) resultVo.getList().get(0);
									if (mapInfo != null) {
										// RESULT_CODE goes through String.valueOf before parsing,
										// so a missing key becomes the text null and
										// Integer.parseInt throws.
										int resultCode = Integer.parseInt(String.valueOf(mapInfo.get("RESULT_CODE")));
										if (resultCode == 1) {// 会话有效
											// The user's level comes from a stored cookie, not
											// from the session response.
											int userLevel = Integer.parseInt(SettingSharedPreference.getSharedPreferenceUtils(context).getCookie(
													"COOKIE_USER_LEVEL_ID"));
											// 购买等级大于用户等级 不能添加购物车
											if (buyLevel > userLevel) {
												// Example: buyLevel 3 against userLevel 2 is refused
												// here, while a userLevel of 3 or more reaches
												// requestAddCard.
												AlertUtils.alert(context, "等级不足无法购买！");
												if (onAddCartEndListener != null) {
													onAddCartEndListener.onAddCartEnd();
												}
											} else {// 购买等级不大于用户等级
												requestAddCard();
											}
										} else {
											// Any other result code is treated as an expired
											// session: the login screen opens and the add is
											// dropped, not retried after login.
											AlertUtils.alert(context, "请重新登录！");
											Intent intent = new Intent(context, LoginActivity.class);
											context.startActivity(intent);
											if (onAddCartEndListener != null) {
												onAddCartEndListener.onAddCartEnd();
											}
										}
									}
								} else {
									AlertUtils.alert(context, "加入购物车失败，请重试！");
									if (onAddCartEndListener != null) {
										onAddCartEndListener.onAddCartEnd();
									}
								}
							} else {
								AlertUtils.alert(context, "加入购物车失败，请重试！");
								if (onAddCartEndListener != null) {
									onAddCartEndListener.onAddCartEnd();
								}
							}
						}

						// A network failure ends the flow without an alert.
						@Override
						public void onError(VolleyError error, String url) {
							if (onAddCartEndListener != null) {
								onAddCartEndListener.onAddCartEnd();
							}
						}
					});
				} else {
					requestAddCard();
				}
			} else {
				requestAddCard();
			}

		}
	}

	public OnAddCartEndListener getOnAddCartEndListener() {
		return onAddCartEndListener;
	}

	public void setOnAddCartEndListener(OnAddCartEndListener onAddCartEndListener) {
		this.onAddCartEndListener = onAddCartEndListener;
	}

	private OnAddCartEndListener onAddCartEndListener;

	public interface OnAddCartEndListener {
		public void onAddCartEnd();
	}

	/**
	 * Posts the pids with the purchase type and quantity taken from the request, reports the
	 * outcome through an alert, and calls the end listener after every response or error.
	 */
	private void requestAddCard() {
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		Map<String, String> params = new HashMap<String, String>();
		params.put("cartType", "0");
		params.put("purType", shoppingCartResponse.getPurType());
		params.put("pids", shoppingCartResponse.getPid());
		params.put("purQuantity", shoppingCartResponse.getPurQuantity());
		params.put("needCartDetail", "false");
		// As in the session check, cookie entries are merged last and can replace any key set
		// above.
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(context).getSLinkdataCookie("COOKIE_LINKDATA"));
		param.setParams(params);
		param.setUrl(HttpUrl.URL_ADD_SHOPPINGCART);
		HttpRequest.isReTry(false);
		HttpRequest.getJSONByVolley(context, param, new OnRequestListener() {
			@Override
			public void onSuccess(Object response, String url) {
				LogCat.e("URL_ADD_SHOPPINGCART_response:" + response);
				// A ResultVo is judged by its status, and any status but "1" shows the server
				// message. An Integer response counts as success whatever its value, and any other
				// type shows no alert.
				if (response instanceof ResultVo) {
					ResultVo vo = (ResultVo) response;
					String status = vo.getStatus();
					if ("1".equals(status)) {
						AlertUtils.alert(context, "商品已加入购物车！");
					} else {
						AlertUtils.alert(context, vo.getMessage());
					}
				} else if (response instanceof Integer) {
					AlertUtils.alert(context, "商品已加入购物车！");
				}
				if (onAddCartEndListener != null) {
					onAddCartEndListener.onAddCartEnd();
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				if (onAddCartEndListener != null) {
					onAddCartEndListener.onAddCartEnd();
				}
			}
		});
	}

}
