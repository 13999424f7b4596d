/*
 * Gathers static helpers used across the app: network state, version lookup and APK install,
 * bitmap loading and freeing, price and time formatting, a per-install device key, and the choice
 * of the home screen's video items. networkflag and networktype are shared static state that only
 * setNetworkStatus rewrites; isNetworkConnected queries afresh without touching them.
 */
package com.cyvovo.tv_sf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.response.HomeRecommentResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class DataUtils {

	// 网络是否连接，连接的网络类型（NetworkBR 保持更新）
	public static boolean networkflag = false;
	public static int networktype = -1;

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void setNetworkStatus(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		networkflag = info != null && info.isConnected();
		networktype = networkflag ? info.getType() : -1;
	}

	public static int getAppVersion(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Needed when context is not an Activity, because starting an activity from any other
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 以最省内存的方式读取本地资源的图片
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes a pixel instead of 4 and drops alpha, so a 1280x720 image takes
		// about 1.8 MB rather than 3.7 MB; decoding the raw stream also skips density scaling.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
	}

	/**
	 * 按屏幕密度缩放读取本地资源的图片
	 */
	public static Bitmap readBitmapSize(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * bitmap 为 null 时清除背景
	 */
	public static void setBackgroudBitmap(Context context, View view, Bitmap bitmap) {
		view.setBackgroundDrawable(bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap));
	}

	public static void recyleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 金额格式：¥12.50，不是数字的原样返回
	 */
	public static String getSimpleMoeyStr(String money) {
		try {
			// "12.5" gives "¥12.50"; text that does not parse raises NumberFormatException and
			// comes back unchanged, but null raises NullPointerException, which this catch does
			// not cover.
			return "¥" + editPriceStr(money);
		} catch (NumberFormatException e) {
			return money;
		}
	}

	/**
	 * 保留两位小数
	 */
	public static String editPriceStr(String price) {
		// Uses the default locale, so the decimal separator follows the device setting; 3 gives
		// "3.00".
		return String.format("%.2f", Double.parseDouble(price));
	}

	public static String getActivityTimeInfo(String endAt, String startAt) {
		// The parameters come end first, but the result reads start, then end.
		return startAt + " 至 " + endAt;
	}

	public static String getDoubleTimeStr(int time) {
		return String.format("%02d", time);
	}

	/**
	 * 购物车/支付的 wap 地址
	 */
	public static String getWXPaymentUrl(String pid, String userId) {
		return HttpUrl.PRE_WX_PAYMENT_URL + "pid=" + pid + "&usrId=" + userId;
	}

	/**
	 * 本机唯一标识，首次生成后保存
	 */
	public static String getDeviceUniqueIdentification(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Constants.CYVOVO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
		String key = sp.getString("UNIQUE_KEY", null);
		if (key == null) {
			// A random UUID without dashes is 32 hex characters; commit writes it before
			// returning, so every later call, in this run or the next, reads the same key until
			// app data is cleared.
			key = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("UNIQUE_KEY", key).commit();
		}
		return key;
	}

	public static String getStartTimeFormat() {
		return Constants.ORDER_SEARCH_START_TIME;
	}

	public static String getCurTimeFormat() {
		return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
	}

	/**
	 * 本月第一天
	 */
	public static String getOrderCurrentMonthStr() {
		// The day field is the literal 01, so any day of the month gives that month's first day.
		return new SimpleDateFormat("yyyy-MM-01").format(Calendar.getInstance().getTime());
	}

	/**
	 * 首页视频位：第 0 个为预告视频（ON_INDEX_PLAY 为 "1"），其后四个为视频方块；没有预告视频返回 null
	 */
	public static ArrayList<HomeRecommentResponse> getHomeVideo(ArrayList<HomeRecommentResponse> homeRecomments) {
		ArrayList<HomeRecommentResponse> videos = new ArrayList<HomeRecommentResponse>();
		for (HomeRecommentResponse item : homeRecomments) {
			// Only the first flagged item leads; any later flagged item can still join as an
			// ordinary tile below.
			if ("1".equals(item.ON_INDEX_PLAY)) {
				videos.add(item);
				break;
			}
		}
		if (videos.isEmpty()) {
			return null;
		}
		for (HomeRecommentResponse item : homeRecomments) {
			// Skips the leading item by identity and stops at five: for A, B, C (flagged), D, E, F
			// the result is C, A, B, D, E.
			if (videos.size() < 5 && item != videos.get(0)) {
				videos.add(item);
			}
		}
		return videos;
	}
}
