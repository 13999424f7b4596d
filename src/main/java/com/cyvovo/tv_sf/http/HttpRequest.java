/*
 * Sends a Volley JSON request on the application's shared queue and reports the outcome through
 * OnRequestListener. getJSONByVolley first builds the full URL from a RequestParam, then checks
 * connectivity and the queue, and only then enqueues. When a listener is given, every path,
 * including both early exits, ends in one listener call carrying that full URL. Requests are
 * tagged with the base URL, which stopHttpRequestByUrl uses to cancel them.
 */
package com.cyvovo.tv_sf.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyvovo.tv_sf.base.MyApplation;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.LogCat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class HttpRequest {

	public static int TIME_OUT = 5000;

	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	public static void getJSONByVolley(final Context context, final RequestParam rp,
			final OnRequestListener listener) {
		// Built once and reused for the log, the request and each callback, so callers can match a
		// callback to its request.
		final String urlAndBody = getUrlAndBody(rp);
		LogCat.e("Url:" + urlAndBody);
		if (!DataUtils.isNetworkConnected(context)) {
			if (listener != null) {
				VolleyError error = new VolleyError("无网络连接");
				listener.onError(error, urlAndBody);
			}
			return;
		}

		RequestQueue requestQueue = MyApplation.getRequestQueueInstance();
		if (requestQueue == null) {
			if (listener != null) {
				VolleyError error = new VolleyError("requestQueue == null");
				listener.onError(error, urlAndBody);
			}
			return;

		}
		// No body is sent: all parameters travel in the URL, whatever the method.
		JsonObjectRequest jsObjectRequest = new JsonObjectRequest(rp.getMethod(), urlAndBody, (JSONObject) null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						LogCat.e("response=" + response);
						// The parser gets the base URL, not the one with the query string.
						Object parseSuccess = ResponseParser.parseSuccess(rp.getUrl(), response);
						if (listener != null) {
							listener.onSuccess(parseSuccess, urlAndBody);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogCat.e("volleyError:" + volleyError);

						if (listener != null) {
							listener.onError(volleyError, urlAndBody);
						}
					}
				});

		// Cancelling by this tag stops every pending request to the endpoint, whatever its
		// parameters.
		jsObjectRequest.setTag(rp.getUrl());
		// 2500 ms timeout and one retry; with multiplier 1.0 Volley raises the retry's timeout to
		// 5000 ms.
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(2500, 1, 1.0f);
		jsObjectRequest.setRetryPolicy(defaultRetryPolicy);
		requestQueue.add(jsObjectRequest);
	}

	public static void isReTry(boolean bo) {
	}

	private static StringBuilder getPostBody(RequestParam rp) {
		if (rp.getParams() == null)
			return null;

		Set<String> keySet = rp.getParams().keySet();
		Iterator<String> iterator = keySet.iterator();
		String[] params = new String[keySet.size()];
		int i = 0;
		while (iterator.hasNext()) {
			params[i++] = iterator.next();
		}

		// Always starts with '?', even for an empty map; keys stay raw in map iteration order and
		// values are UTF-8 URL-encoded, e.g. {q: "a b"} gives "?q=a+b".
		StringBuilder sb = new StringBuilder("?");
		for (int k = 0; k < params.length; k++) {
			sb.append(params[k]);
			sb.append("=");
			try {
				// A null value leaves just "key=" in the string.
				if (rp != null && rp.getParams()!=null && rp.getParams().get(params[k]) != null) // 参数值按utf-8进行URL编码
					sb.append(URLEncoder.encode(rp.getParams().get(params[k]),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				LogCat.e("HttpRequest --> getPostBody  --> UnsupportedEncodingException");
				e.printStackTrace();
			}
			if (k < params.length - 1) {
				sb.append("&");
			}
		}

		return sb;
	}

	/**
	 * 在url后面拼接请求参数
	 */
	private static String getUrlAndBody(RequestParam rp) {
		StringBuilder url = new StringBuilder(rp.getUrl());
		if (getPostBody(rp) == null)
			url.append("");
		else
			url.append(getPostBody(rp));

		if (TextUtils.isEmpty(url)) {
			url.append("");
		}
		return url.toString();
	}

	public static void stopHttpRequestByUrl(Context context, String url) {

		RequestQueue requestQueue = MyApplation.getRequestQueueInstance();
		requestQueue.cancelAll(url);
	}
}
