/*
 * Shows a login screen that accepts either a typed username and password or a QR code. On first
 * start it builds a link from the device identifier, has it shortened by a remote service on a
 * background task, and draws the short link as a QR image. It then polls the QR-login endpoint
 * with that same identifier. A successful form submit or a successful poll stores the returned
 * cookies and the username in SettingSharedPreference, sets the login result code and finishes.
 * The isZxingLoginExcute flag gates the polling loop and is cleared in onDestroy, which also
 * releases the bitmap, the dialog and the view tree.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class LoginActivity extends BaseActivity {

	/**
	 * Gates the empty-field alerts shown when a field loses focus; it is turned off on Back and
	 * after QR login, so leaving the screen does not pop them.
	 */
	private boolean isShowToast = true;

	private EditText etUserName;
	private EditText etPwd;
	private Button btnLogin;
	private ImageView ivZxing;

	/**
	 * Device identifier set in onStart; it is both the tail of the QR link and the UNIQUE_KEY sent
	 * on every poll.
	 */
	private String uniqueKey;

	private AlertDialog loadingDialog;
	/**
	 * True while polling should continue; each poll checks it first, so setting it false ends the
	 * loop at the next attempt, including attempts already posted with a delay.
	 */
	private boolean isZxingLoginExcute;
	private SettingSharedPreference sharedPreference;
	/**
	 * Wall-clock start of the current poll, used to keep at least 1500 ms between poll starts.
	 */
	private long preHttpTime;
	/**
	 * QR image; while it stays null each onStart fetches a new short link, so a failed shortening
	 * is retried on the next start.
	 */
	private Bitmap bmpZxing;
	protected ViewGroup vg;

	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		super.onCreateChild(savedInstanceState);
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void initView() {
		// The content root is kept so onDestroy can empty it and clear its background.
		vg = ((ViewGroup) findViewById(android.R.id.content));
		if (vg != null) {
			vg.getChildAt(0).setBackgroundDrawable(new BitmapDrawable(DataUtils.readBitMap(
			        getApplicationContext(), R.drawable.bg_main)));
		}
		etUserName = (EditText) findViewById(R.id.et_username);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		btnLogin = (Button) findViewById(R.id.btn_login);

		ivZxing = (ImageView) findViewById(R.id.iv_login_zxing);
	}

	@Override
	protected void init() {
		sharedPreference = SettingSharedPreference.getSharedPreferenceUtils(this);
		// Pre-fills the username saved after the last successful login; when none is stored the
		// field keeps its layout text.
		String userName = sharedPreference.getDate("SHARE_KEY_USERNAME", "");
		if (!TextUtils.isEmpty(userName)) {
			etUserName.setText(userName);
			UIUtils.setTextViewCourseLast(etUserName);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (bmpZxing == null) {
			// The Runnable is invoked directly with run(), so its body runs synchronously on the
			// main thread; only the shortening request below moves to a background thread.
			new Runnable() {

				@Override
				public void run() {
					uniqueKey = DataUtils.getDeviceUniqueIdentification(LoginActivity.this);
					Map<String, String> params = SettingSharedPreference.getSharedPreferenceUtils(LoginActivity.this)
					        .getSLinkdataCookie();
					StringBuilder sb = getPostBody(params);
					LogCat.e("sb: " + sb.toString());
					String allUrl = String.valueOf(uniqueKey) + sb.toString();
					LogCat.e("uniqueKey: " + allUrl);
					if (!TextUtils.isEmpty(allUrl)) {
						// The QR link is the fixed prefix plus the device key; the cookie part of
						// allUrl is not included in it.
						String url = HttpUrl.PRE_LOGIN_ZXING_URL + uniqueKey;
						doHttpShortenUrl(url);
					}
				}
			}.run();
		}
	}

	private void doHttpShortenUrl(final String url) {
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// The long URL is encoded before being sent as the url parameter, so its own
				// separators do not split the outer query. Any I/O failure is logged and null is
				// returned, which skips the image but still lets polling start.
				try {
					String shortZxing = URLEncoder.encode(url, "utf-8");
					LogCat.e("url :" + HttpUrl.URL_SHORTEN_URL + "?url=" + shortZxing);
					List<NameValuePair> paramss = new ArrayList<NameValuePair>();
					BasicNameValuePair param = new BasicNameValuePair("url", shortZxing);
					paramss.add(param);
					String shortUrl = HttpUtils.doGET(HttpUrl.URL_SHORTEN_URL, paramss);
					LogCat.e("shortUrl:" + shortUrl);
					return shortUrl;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A screen left before the short link came back starts no polling.
				isZxingLoginExcute = !isFinishing();
				doHttpZxingLogin();
				if (!TextUtils.isEmpty(result)) {
					// Only a non-empty short link becomes an image, sized to the s100 dimension in
					// pixels.
					bmpZxing = UIUtils.createImage(result, getResources().getDimensionPixelSize(R.dimen.s100));
					DataUtils.setBackgroudBitmap(LoginActivity.this, ivZxing, bmpZxing);
				}
			}

		};
		task.execute();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops outstanding form-login and QR-poll requests for these URLs once the screen is no
		// longer visible.
		HttpRequest.stopHttpRequestByUrl(this, HttpUrl.URL_LOGIN);
		HttpRequest.stopHttpRequestByUrl(this, HttpUrl.URL_ZXING_LOGIN);
	}

	/**
	 * Turns a map into a query fragment that starts with '&', URL-encoding each value as UTF-8 and
	 * skipping keys whose value is null or empty. For {a=1, b=2} it yields "&a=1&b=2", in the
	 * map's iteration order. A null map returns null.
	 */
	private static StringBuilder getPostBody(Map<String, String> param) {
		if (param != null) {
			Set<String> keySet = param.keySet();
			Iterator<String> it = keySet.iterator();
			// Keys are copied into an array first so the index can tell whether an entry is the
			// last one.
			String[] keyArr = new String[keySet.size()];
			int x = 0;
			while (it.hasNext()) {
				keyArr[x++] = it.next();
			}
			StringBuilder builder = new StringBuilder("&");
			for (int i = 0; i < keyArr.length; i++) {
				if (param != null && !TextUtils.isEmpty(param.get(keyArr[i]))) {

					builder.append(keyArr[i]);

					builder.append("=");
					try {
						builder.append(URLEncoder.encode(param.get(keyArr[i]), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						LogCat.e("HttpRequest --> getPostBody  --> UnsupportedEncodingException");
						e.printStackTrace();
					}
					if (i < keyArr.length - 1) {
						builder.append("&");
					}
				}
			}
			return builder;
		}
		return null;
	}

	@Override
	protected void bindEvent() {
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input is checked before any request, so an empty field never reaches the server.
				if (checkEditInput()) {
					doHttpLogin();
				}
			}
		});

		etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus loss an empty field shows a 500 ms alert unless isShowToast is off; on
				// focus gain UIUtils.setTextViewCourseLast is applied.
				if (!hasFocus) {
					if (TextUtils.isEmpty(etUserName.getText().toString()) && isShowToast) {
						AlertUtils.alertAtTime(LoginActivity.this, "用户名不能为空！", 500);
					}
				} else {
					UIUtils.setTextViewCourseLast(etUserName);
				}
			}

		});

		etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (TextUtils.isEmpty(etPwd.getText().toString()) && isShowToast) {
						AlertUtils.alertAtTime(LoginActivity.this, "密码不能为空！", 500);
					}
				} else {
					UIUtils.setTextViewCourseLast(etPwd);
				}

			}
		});
	}

	private boolean checkEditInput() {
		// Username is checked first, so when both fields are empty only the username alert
		// appears.
		if (TextUtils.isEmpty(etUserName.getText().toString())) {
			AlertUtils.alertAtTime(this, "用户名不能为空！", 500);
			return false;
		} else if (TextUtils.isEmpty(etPwd.getText().toString())) {
			AlertUtils.alertAtTime(this, "密码不能为空！", 500);
			return false;
		} else {
			return true;
		}
	}

	private void doHttpLogin() {
		// The dialog is cancelled in both callbacks; onDestroy dismisses it if the activity goes
		// away first.
		loadingDialog = DialogUtils.showLoading(this);
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_LOGIN);
		Map<String, String> params = new HashMap<String, String>();
		params.put("EXPIRE_TYPE", "3");
		params.put("USER_NAME", etUserName.getText().toString());
		params.put("PASSWORD", etPwd.getText().toString());
		// Stored cookie entries are added last, so any that share a key with the three fields
		// above replace them.
		params.putAll(sharedPreference.getSLinkdataCookie());
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				LogCat.e("onSuccess_obj:" + obj + "  url: " + url);
				// A ResultVo is taken as a refusal and only its message is shown; any other
				// non-null object counts as success. A null object only closes the dialog and
				// leaves the form open.
				if (obj != null) {
					if (obj instanceof ResultVo) {
						AlertUtils.alertAtTime(LoginActivity.this, ((ResultVo) obj).getMessage(), 500);
					} else {
						sharedPreference.saveDate("SHARE_KEY_USERNAME", etUserName.getText().toString());

						AlertUtils.alertAtTime(LoginActivity.this, "登录成功！", 500);
						// 保存登录信息
						SettingSharedPreference perference = SettingSharedPreference
						        .getSharedPreferenceUtils(LoginActivity.this);
						// Cookies are merged only when the success object is a Map; the screen
						// finishes either way.
						if (obj instanceof Map) {
							perference.addCookies((Map) obj);
						}

						setResult(Constants.LOGIN_DIALOG_ACTIVITY_RESULT_CODE);
						finish();

					}
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				AlertUtils.alertAtTime(LoginActivity.this, "登录失败！", 500);
			}
		});

	}

	private void doHttpZxingLogin() {
		if (!isZxingLoginExcute) {
			return;
		}
		// The start time is taken before sending, so the duration measured below covers the whole
		// round trip.
		preHttpTime = System.currentTimeMillis();
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_ZXING_LOGIN);
		Map<String, String> params = new HashMap<String, String>();
		params.put("UNIQUE_KEY", uniqueKey);
		param.setParams(params);
		HttpRequest.TIME_OUT = 1000;
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				LogCat.e("doHttpZxingLogin__onSuccess");

				if (obj != null && isZxingLoginExcute) {
					long durationTime = System.currentTimeMillis() - preHttpTime;
					// A ResultVo means no login yet. The next poll starts 1500 ms after this one
					// began: a 400 ms round trip waits 1100 ms, while one that took 1500 ms or
					// more polls again at once.
					if (obj instanceof ResultVo) {
						if (durationTime >= 1500) {
							doHttpZxingLogin();
						} else {
							etUserName.postDelayed(new Runnable() {

								@Override
								public void run() {
									doHttpZxingLogin();
								}
							}, 1500 - durationTime);
						}
					} else if (obj instanceof Map) {
						// The QR path saves whatever the username field holds, which may be empty.
						sharedPreference.saveDate("SHARE_KEY_USERNAME", etUserName.getText().toString());

						AlertUtils.alertAtTime(LoginActivity.this, "登录成功！", 500);
						// 保存登录信息
						SettingSharedPreference perference = SettingSharedPreference
						        .getSharedPreferenceUtils(LoginActivity.this);
						perference.addCookies((Map) obj);
						isShowToast = false;
						setResult(Constants.LOGIN_DIALOG_ACTIVITY_RESULT_CODE);
						finish();
					}
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				LogCat.e("doHttpZxingLogin__onError");
				// Errors are retried on the same 1500 ms cadence, so polling continues until
				// success or until the flag is cleared.
				long durationTime = System.currentTimeMillis() - preHttpTime;
				if (durationTime >= 1500) {
					doHttpZxingLogin();
				} else {
					etUserName.postDelayed(new Runnable() {

						@Override
						public void run() {
							doHttpZxingLogin();
						}
					}, 1500 - durationTime);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back turns off the focus alerts before the screen closes, since the fields losing
			// focus then would otherwise warn about empty input.
			isShowToast = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag makes any poll already posted through postDelayed return without
		// sending.
		isZxingLoginExcute = false;
		DataUtils.setBackgroudBitmap(this, ivZxing, null);
		DataUtils.recyleBitmap(bmpZxing);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (bmpZxing != null) {
			bmpZxing.recycle();
			bmpZxing = null;
		}
		if (vg != null) {
			vg.removeAllViews();
			vg.buildDrawingCache(false);
			vg.setBackgroundDrawable(null);
			vg = null;
		}

		// An empty view replaces the layout, so the old hierarchy is no longer held by the window.
		setContentView(new View(getApplication()));

		System.gc();
		System.gc();
	}
}
