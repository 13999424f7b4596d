/*
 * Shows a login dialog that offers a username/password form and a QR code login side by side. On
 * start it asks a URL-shortening service for a short link to the QR login page for this device's
 * key, draws that link as a QR image, and polls the QR login endpoint with the same key. Either
 * path ends the same way on success: the username is saved, any returned cookie map is stored in
 * shared preferences, the result code is set and the activity finishes. The isZxingLoginExcute
 * flag is shared by the async callbacks and onStop and gates every poll; onStop clears it,
 * recycles the QR bitmap and cancels requests to both login URLs.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.HttpUtils;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.Constants;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;
import com.cyvovo.tv_sf.utils.UIUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class LoginDialogActivity extends BaseActivity {

	private EditText etUserName;
	private EditText etPwd;
	private Button btnLogin;
	private ImageView ivZxing;

	private SettingSharedPreference sharedPreference;

	/**
	 * Device identifier set in onStart; it is appended to the QR login URL and sent as UNIQUE_KEY
	 * on every poll, so both must match for the server to pair them.
	 */
	private String uniqueKey;
	/**
	 * True only from a shortening callback on a live activity until onStop; every poll and every
	 * rescheduled poll checks it.
	 */
	private boolean isZxingLoginExcute;
	/**
	 * Start time of the current poll, used to space the next one.
	 */
	private long preHttpTime;

	private AlertDialog loadingDialog;

	/**
	 * QR image; kept so onStop can recycle it.
	 */
	private Bitmap bmpZxing;

	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		super.onCreateChild(savedInstanceState);
		setContentView(R.layout.activity_login_dialog);
	}

	@Override
	protected void initView() {
		etUserName = (EditText) findViewById(R.id.et_username);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		btnLogin = (Button) findViewById(R.id.btn_login);
		ivZxing = (ImageView) findViewById(R.id.iv_login_zxing);
	}

	@Override
	protected void init() {
		sharedPreference = SettingSharedPreference
				.getSharedPreferenceUtils(this);

		String userName = sharedPreference.getDate("SHARE_KEY_USERNAME", "");
		if (!TextUtils.isEmpty(userName)) {
			etUserName.setText(userName);

			UIUtils.setTextViewCourseLast(etUserName);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		// The runnable is invoked directly with run(), so it executes synchronously on the UI
		// thread, not on a separate thread.
		Runnable run = new Runnable() {

			@Override
			public void run() {
				uniqueKey = DataUtils
						.getDeviceUniqueIdentification(LoginDialogActivity.this);

				Map<String, String> params = SettingSharedPreference
						.getSharedPreferenceUtils(LoginDialogActivity.this)
						.getSLinkdataCookie();

				StringBuilder sb = getPostBody(params);
				LogCat.e("sb: " + sb.toString());

				// allUrl is only checked and logged; the link put into the QR code carries
				// uniqueKey alone.
				String allUrl = uniqueKey + sb.toString();
				LogCat.e("uniqueKey: " + allUrl);

				if (!TextUtils.isEmpty(allUrl)) {
					String url = HttpUrl.PRE_LOGIN_ZXING_URL
							+ uniqueKey;

					doHttpShortenUrl(url);
				}
			}

		};
		run.run();
	}

	/**
	 * 执行生成短链接的操作
	 * 
	 * @param url
	 *            需要生成短连接的长连接
	 * */
	private void doHttpShortenUrl(final String url) {
		// The GET runs in doInBackground off the UI thread; onPostExecute is back on the UI
		// thread, where the views can be touched.
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				try {
					String shortZxing = URLEncoder.encode(url, "utf-8");
					LogCat.e("url :" + HttpUrl.URL_SHORTEN_URL + "?url=" + shortZxing);
					List<NameValuePair> _params = new ArrayList<NameValuePair>();
					BasicNameValuePair param = new BasicNameValuePair("url",
							shortZxing);
					_params.add(param);
					String shortUrl = HttpUtils.doGET(HttpUrl.URL_SHORTEN_URL,
							_params);

					LogCat.e("shortUrl:" + shortUrl);
					return shortUrl;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Any protocol or IO failure yields null, which still starts polling but shows no
				// image.
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// The flag is set before the first poll, and polling starts even when shortening
				// failed and result is null. In that case no QR image is shown. A dialog left before
				// the short link came back starts no polling.
				isZxingLoginExcute = !isFinishing();

				doHttpZxingLogin();

				if (!TextUtils.isEmpty(result)) {

					// The short link text itself is encoded as a square QR bitmap sized from the
					// s100 dimension.
					bmpZxing = UIUtils
							.createImage(
									result,
									getResources().getDimensionPixelSize(
											R.dimen.s100));
					DataUtils.setBackgroudBitmap(LoginDialogActivity.this,
							ivZxing, bmpZxing);
				}
			}
		};

		task.execute();
	}

	/**
	 * 将参数拼接成以&开头的请求串，值为空的参数跳过
	 */
	private static StringBuilder getPostBody(Map<String, String> param) {
		// A null map yields null rather than an empty builder.
		if (param == null) {
			return null;
		}

		Set<String> keySet = param.keySet();
		Iterator<String> iterator = keySet.iterator();
		// Keys are copied into an array first so the index can tell whether a key is the last one.
		String[] keyArr = new String[keySet.size()];
		int i = 0;
		while (iterator.hasNext()) {
			keyArr[i++] = iterator.next();
		}

		// An empty map gives just "&". With keys iterated as A="1", B="", C="x y" the result is
		// "&A=1&C=x+y"; if B came last instead, the output would be "&A=1&C=x+y&", since the
		// separator depends on position, not on whether later values are skipped.
		StringBuilder builder = new StringBuilder("&");
		for (int j = 0; j < keyArr.length; j++) {
			if (!TextUtils.isEmpty(param.get(keyArr[j]))) {
				builder.append(keyArr[j]);
				builder.append("=");
				try {
					builder.append(URLEncoder.encode(param.get(keyArr[j]),
							"utf-8"));
				} catch (UnsupportedEncodingException e) {
					LogCat.e("HttpRequest --> getPostBody  --> UnsupportedEncodingException");
					e.printStackTrace();
				}
				if (j < keyArr.length - 1) {
					builder.append("&");
				}
			}
		}
		return builder;
	}

	private void doHttpZxingLogin() {
		// Stops the poll chain once the flag is false, including polls already posted with a
		// delay.
		if (!isZxingLoginExcute) {
			return;
		}
		preHttpTime = System.currentTimeMillis();
		final RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_ZXING_LOGIN);
		Map<String, String> params = new HashMap<String, String>();
		params.put("UNIQUE_KEY", uniqueKey);
		param.setParams(params);

		// TIME_OUT is a static field, so this sets it on the class rather than on this request
		// alone.
		HttpRequest.TIME_OUT = 1000;
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				LogCat.e("doHttpZxingLogin__onSuccess");
				// A null result ends polling without a retry.
				if (null == obj) {
					return;
				}

				if (isZxingLoginExcute) {// Activity停止后不再继续轮询
					// A ResultVo means the code has not been confirmed yet. Polls start at least
					// 1500 ms apart: a reply after 400 ms posts the next poll with a 1100 ms
					// delay, while a reply after 1800 ms polls at once.
					final long durationTime = (System.currentTimeMillis() - preHttpTime);
					if (obj instanceof ResultVo) {
						LogCat.e("doHttpZxingLogin__again__durationTime: "
								+ durationTime);
						if (durationTime >= 1500) {
							// 执行方法本身
							doHttpZxingLogin();
							LogCat.e("doHttpZxingLogin__again >=1500");
						} else {
							etUserName.postDelayed(new Runnable() {

								@Override
								public void run() {
									doHttpZxingLogin();
									LogCat
											.e("doHttpZxingLogin__again_________post durationTime"
													+ (1500 - durationTime));
								}
							}, 1500 - durationTime);
						}
					}
					else if (obj instanceof Map) {

						sharedPreference.saveDate("SHARE_KEY_USERNAME",
								etUserName.getText().toString());

						AlertUtils.alertAtTime(LoginDialogActivity.this,
								"登录成功！", 500);

						SettingSharedPreference perference = SettingSharedPreference
								.getSharedPreferenceUtils(LoginDialogActivity.this);
						perference.addCookies((Map) obj);

						setResult(Constants.LOGIN_DIALOG_ACTIVITY_RESULT_CODE);
						LoginDialogActivity.this.finish();
					}
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				LogCat.e("doHttpZxingLogin__onError");
				// 间隔改变的发送请求
				if ((System.currentTimeMillis() - preHttpTime) >= 500) {
					doHttpZxingLogin();
				} else {
					etUserName.postDelayed(new Runnable() {

						@Override
						public void run() {
							doHttpZxingLogin();
						}
					}, 500 - (System.currentTimeMillis() - preHttpTime));
				}
			}

		});
	}

	@Override
	protected void bindEvent() {
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkEditInput()) {
					doHttpLogin();
				}
			}
		});

		// Focusing moves the cursor to the end of the text; leaving the field empty only warns and
		// does not block.
		etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					UIUtils.setTextViewCourseLast(etUserName);
				} else {
					if (TextUtils.isEmpty(etUserName.getText().toString())) {
						AlertUtils.alertAtTime(
								LoginDialogActivity.this, "用户名不能为空！", 500);
					}
				}
			}
		});

		etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					UIUtils.setTextViewCourseLast(etPwd);
				} else {
					if (TextUtils.isEmpty(etPwd.getText().toString())) {
						AlertUtils.alertAtTime(
								LoginDialogActivity.this, "密码不能为空！", 500);
					}
				}
			}
		});
	}

	/**
	 * The username is checked first, so at most one message shows per click.
	 */
	private boolean checkEditInput() {
		if (TextUtils.isEmpty(etUserName.getText().toString())) {
			AlertUtils.alertAtTime(this, "用户名不能为空！", 500);
			return false;
		}
		if (TextUtils.isEmpty(etPwd.getText().toString())) {
			AlertUtils.alertAtTime(this, "密码不能为空！", 500);
			return false;
		}

		return true;
	}

	private void doHttpLogin() {
		// The loading dialog is stored so both callbacks can cancel it.
		loadingDialog = DialogUtils.showLoading(LoginDialogActivity.this);

		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_LOGIN);
		Map<String, String> params = new HashMap<String, String>();
		params.put("EXPIRE_TYPE", "3");
		params.put("USER_NAME", etUserName.getText().toString());
		params.put("PASSWORD", etPwd.getText().toString());

		// Stored cookie entries are merged after the form fields, so a cookie with the same key
		// replaces the typed value.
		params.putAll(sharedPreference.getSLinkdataCookie());

		param.setParams(params);

		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				// The dialog is closed before the result is examined, so it goes away even when
				// obj is null.
				if (null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}

				LogCat.e("onSuccess_obj:"
						+ (obj instanceof Map ? "<cookies>" : obj) + "  url: "
						+ url);

				if (obj != null) {
					// A ResultVo carries the server's failure message, shown as is; any other
					// non-null object counts as success, and cookies are stored only when it is a
					// Map.
					if (obj instanceof ResultVo) {
						AlertUtils.alertAtTime(LoginDialogActivity.this,
								((ResultVo) obj).getMessage(), 500);
					} else {
						sharedPreference.saveDate("SHARE_KEY_USERNAME",
								etUserName.getText().toString());

						AlertUtils.alertAtTime(LoginDialogActivity.this,
								"登录成功！", 500);

						SettingSharedPreference perference = SettingSharedPreference
								.getSharedPreferenceUtils(LoginDialogActivity.this);
						if (obj instanceof Map) {
							perference.addCookies((Map) obj);
						}

						setResult(Constants.LOGIN_DIALOG_ACTIVITY_RESULT_CODE);
						LoginDialogActivity.this.finish();
					}
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				if (null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}

				AlertUtils.alertAtTime(LoginDialogActivity.this, "登录失败！", 500);
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Clearing the flag stops both scheduled polls and the rescheduling in callbacks that are
		// still to arrive; polling starts again only after onStart fetches a new short link.
		isZxingLoginExcute = false;

		/* 初始化并回收bitmap资源 */
		DataUtils.setBackgroudBitmap(this, ivZxing, null);
		// The image is detached from the view first, so the view does not draw a recycled bitmap.
		DataUtils.recyleBitmap(bmpZxing);

		/* 关闭http请求 */
		HttpRequest.stopHttpRequestByUrl(this, HttpUrl.URL_LOGIN);
		HttpRequest.stopHttpRequestByUrl(this,
				HttpUrl.URL_ZXING_LOGIN);
	}
}
