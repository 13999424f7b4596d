/*
 * Runs the startup screen before MainActivity. With no network it offers a retry dialog; otherwise
 * it checks the server for a newer version and may show an update dialog, then requests session
 * cookies and opens MainActivity once at least three seconds have passed since the check began.
 * The version check and the cookie request chain through callbacks, and every outcome of either
 * ends in checkTime. isCheckTime holds back navigation while the update dialog is up.
 * downLoadFileUtils, made in init, is shared with the update fragment and must exist before
 * bindEvent attaches its progress listener.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.response.UpdateResponse;
import com.cyvovo.tv_sf.ui.fragment.UpDateFragment;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.DownLoadFileUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PreviewActivity extends BaseActivity {

	private DownLoadFileUtils			downLoadFileUtils;
	private AlertDialog					netDialog;
	private UpDateFragment				fragment;
	private ScheduledExecutorService	excutorTimer;
	private long						startTime;
	/**
	 * Cleared while the update dialog is showing so that checkTime waits; set again when that
	 * dialog is dismissed.
	 */
	private boolean						isCheckTime	= true;

	private TextView					tvMsg;
	/**
	 * Tells the dismiss listener that the dialog closed through retry, so the activity is not
	 * finished.
	 */
	private boolean						isRetry;

	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		super.onCreateChild(savedInstanceState);
		setContentView(R.layout.activity_preview);
	}

	@Override
	protected void initView() {
		tvMsg = (TextView) findViewById(R.id.tv_preview_msg);
	}

	@Override
	protected void init() {
		// init runs again after a retry, so the download helper is made only once.
		if (downLoadFileUtils == null) {
			downLoadFileUtils = new DownLoadFileUtils();
		}
		if (!DataUtils.isNetworkConnected(PreviewActivity.this)) {
			initDialog();
		}
		else {
			// Start of the minimum three-second display measured in checkTime.
			startTime = System.currentTimeMillis();
			checkVersion();
			DataUtils.setNetworkStatus(getApplication());
		}
	}

	private void initDialog() {
		// A built dialog that is hidden is shown again; otherwise a new one is built with retry
		// and cancel buttons.
		if (netDialog != null && !netDialog.isShowing()) {
			netDialog.show();
		}
		else {
			netDialog = DialogUtils.showNetErrorDialog(this, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isRetry = true;
					netDialog.cancel();
					// Retry waits 1500 ms and then reruns init, which checks the network again and
					// may bring this dialog back.
					tvMsg.postDelayed(new Runnable() {
						public void run() {
							init();
						}
					}, 1500);
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					netDialog.cancel();
				}
			});
			netDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Cancel, or any other dismissal without retry, finishes the activity; a retry
					// dismissal only resets the flag.
					if (isRetry) {
						isRetry = false;
					}
					else {
						finish();
					}
				}
			});
		}
	}

	@Override
	protected void bindEvent() {

		downLoadFileUtils.setOnDownLoadProgressListener(new DownLoadFileUtils.OnDownLoadProgressListener() {

			@Override
			public void onDownLoadProgress(int progress, String apkFile) {
				// Progress is reported out of 100. At 100 the file is installed and the activity
				// finishes only if isSignedAsThisApp passes; otherwise the update dialog is
				// closed.
				fragment.updateProgress(progress, 100);
				if (progress >= 100) {
					if (isSignedAsThisApp(apkFile)) {
						DataUtils.installApk(PreviewActivity.this, apkFile);
						finish();
					}
					else {
						LogCat.e("wj", "升级包签名不一致！");
						fragment.dismiss();
					}
				}
			}
		});
	}

	private boolean isSignedAsThisApp(String apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_SIGNATURES);
		// The archive must parse, carry signatures and have this app's package name; after that,
		// the installed and archive signature arrays must be equal element by element, in order.
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		}
		catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 检查是否需要升级
	private void checkVersion() {
		tvMsg.setText("正在检测最新版本…");
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_CHECK_VERSION_UPDATE);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				if (obj != null && obj instanceof UpdateResponse) {
					doSuccess(obj);
				}
				else {
					LogCat.e("wj", "检测升级失败！");
					doError();
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				LogCat.e("VolleyError_obj:" + error.getMessage() + "  url: " + url);
				doError();
			}
		});
	}

	private void doSuccess(Object obj) {
		final UpdateResponse updateInfo = (UpdateResponse) obj;
		// The server version string is parsed as a double and compared with
		// DataUtils.getAppVersion; e.g. local 1.2 against "1.3" shows the update dialog, while
		// "1.2" goes straight to initCookie.
		double netVersonCode = Double.parseDouble(updateInfo.getVersionnum());
		try {
			if (DataUtils.getAppVersion(PreviewActivity.this) < netVersonCode) {
				isCheckTime = false;
				fragment = UpDateFragment.newInstance(updateInfo);
				fragment.setDownLoadFileUtils(downLoadFileUtils);
				fragment.show(getSupportFragmentManager(), "updatefragment");

				fragment.setDialogDismissListener(new UpDateFragment.OnDialogDismissListener() {

					@Override
					public void onDialogDismiss() {
						LogCat.e("wj", "onDialogDismiss");
						// Dismissal re-enables navigation and goes on with the cookie request.
						isCheckTime = true;
						initCookie();
					}
				});
			}
			else {
				initCookie();
			}
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void doError() {
		// A failed version check doesn't stop startup; it goes on to the session request.
		initCookie();
	}

	private void checkTime() {
		// Navigates only when 3000 ms have passed since startTime and no update dialog is holding
		// it; otherwise a single-thread timer calls this again every second. E.g. with the cookie
		// reply 1200 ms after startTime, ticks run near 1200, 2200 and 3200 ms, and the last one
		// stops the timer and opens MainActivity.
		if (System.currentTimeMillis() >= startTime + 3000 && isCheckTime) {
			if (excutorTimer != null) {
				excutorTimer.shutdown();
			}
			if (!isFinishing()) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
		else {
			// The timer is made only once; later calls while waiting only repeat the time check.
			if (excutorTimer == null) {
				excutorTimer = Executors.newScheduledThreadPool(1);
				excutorTimer.scheduleAtFixedRate(new Runnable() {

					@Override
					public void run() {
						checkTime();
					}
				}, 0, 1, TimeUnit.SECONDS);
			}
		}
	}

	private void initCookie() {
		tvMsg.setText("正在初始化…");
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_GENERATE_SESSION);
		// Requests a session with IS_PHONE=1 and the stored cookies. A Map reply is stored as
		// cookies, and both success and failure go on to checkTime.
		Map<String, String> params = new HashMap<String, String>();
		params.put("IS_PHONE", "1");
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(PreviewActivity.this).getSLinkdataCookie());
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object response, String url) {
				LogCat.e("初始化cookie success");
				if (response != null) {
					SettingSharedPreference perference = SettingSharedPreference.getSharedPreferenceUtils(PreviewActivity.this);
					if (response instanceof Map) {
						perference.addCookies((Map<String, Object>) response);
					}
				}
				checkTime();
			}

			@Override
			public void onError(VolleyError error, String url) {
				LogCat.e("初始化cookie 失败");
				checkTime();
			}
		});
	}
}
