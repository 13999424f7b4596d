/*
 * Callback pair that HttpRequest invokes once per request with its full URL.
 */
package com.cyvovo.tv_sf.http;

import com.android.volley.VolleyError;

public interface OnRequestListener {

	/**
	 * @param obj 解析后的响应对象
	 * @param url 本次请求的完整url
	 */
	void onSuccess(Object obj ,String url);

	void onError(VolleyError error ,String url);
}
