/*
 * Shows a product's details and a paged list of its "good" comments, fetched from the comment
 * service. init fills the product fields from intent extras and calls doHttpComment for the first
 * page. The first successful response sets up the grid, page count and adapter, and later
 * responses append to the same list. The page-change listener from bindEvent moves pageIndex and
 * requests more pages when the grid asks for data. onStart builds the code image from an intent
 * extra and onStop releases it and cancels the pending request, so the image is rebuilt each time
 * the activity starts again.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.CommentAdapter;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.response.CommentListResponse;
import com.cyvovo.tv_sf.http.response.CommentListResponse.CommentInfo;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends BaseActivity {

	private TextView tvProName;
	private TextView tvPrice;
	private TextView tvSalePrice;
	private TextView tvProNameEn;
	private ImageView ivZxing;
	private ImageView ivProduct;

	private String pid;
	private TextView tvCommentCount;
	/**
	 * One-based number of the comment page to request next, sent as currentPage.
	 */
	private int pageIndex = 1;
	/**
	 * Comments per page: sent as pageSize, used as the grid's row count in gridSetLayout, and used
	 * as the divisor for pageCount.
	 */
	private int COMMENT_PAGE_COUNT = 4;
	private GridScrollView gridScrollView;
	private ImageView ivDown;
	/**
	 * Set only from the first successful response and stays 0 until then.
	 */
	private int pageCount;
	/**
	 * Collects the comments of every page received; the adapter is built on this same list, so
	 * appending and notifying shows new pages.
	 */
	private ArrayList<CommentInfo> commentInfo;
	private CommentAdapter adapter;

	protected ViewGroup vg;
	/**
	 * Created in onStart and recycled in onStop and onDestroy.
	 */
	private Bitmap zxingBitmap;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private AlertDialog loadingDialog;
	Intent intent;

	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		super.onCreateChild(savedInstanceState);
		setContentView(R.layout.activity_comment);
	}

	@Override
	protected void initView() {

		vg = (ViewGroup) findViewById(android.R.id.content);

		if(vg != null){
			// getChildAt(0) is the root of the inflated layout, so this relies on setContentView
			// having already run.
			vg.getChildAt(0).setBackgroundDrawable(new BitmapDrawable(DataUtils.readBitMap(getApplicationContext(),
					R.drawable.bg_main)));
		}

		ivProduct = (ImageView) findViewById(R.id.iv_product_comment);
		ivZxing = (ImageView) findViewById(R.id.iv_zxing_comment);
		tvProName = (TextView) findViewById(R.id.tv_pro_name_comment);
		tvPrice = (TextView) findViewById(R.id.tv_pro_perence_price_comment);
		tvSalePrice = (TextView) findViewById(R.id.tv_pro_final_price_comment);
		tvProNameEn = (TextView) findViewById(R.id.tv_pro_name_comment_en);
		tvCommentCount = (TextView) findViewById(R.id.tv_pro_comment);
		gridScrollView = (GridScrollView) findViewById(R.id.view_grid_comment);
		ivDown = (ImageView) findViewById(R.id.iv_comment_down);
	}

	@Override
	protected void init() {

		intent = getIntent();
		this.pid = intent.getStringExtra("INTENT_KEY_PRODUCT_ID");
		String pName = intent.getStringExtra("INTENT_KEY_PRODUCT_NAME");
		String pNameEn = intent.getStringExtra("INTENT_KEY_PRODUCT_NAME_EN");
		String pImage = intent.getStringExtra("INTENT_KEY_PRODUCT_IMAGE");
		String pPrice = intent.getStringExtra("INTENT_KEY_PRODUCT_PRICE");
		String pSalePrice = intent.getStringExtra("INTENT_KEY_PRODUCT_SALEPRICE");

		// The request is asynchronous and its callback runs later on the main thread, so the views
		// filled below are set before any response arrives.
		doHttpComment();

		tvProName.setText(pName);
		// A null or empty price leaves only the label without an amount.
		if (TextUtils.isEmpty(pPrice)) {
			tvPrice.setText("零售参考价：");
		} else {
			tvPrice.setText("零售参考价：" + DataUtils.getSimpleMoeyStr(pPrice));
		}

		if (TextUtils.isEmpty(pSalePrice)) {
			tvSalePrice.setText("网酒价：");
		} else {
			tvSalePrice.setText("网酒价：" + DataUtils.getSimpleMoeyStr(pSalePrice));
		}

		tvProName.setText(pName);
		tvProNameEn.setText(pNameEn);

		gridScrollView.gridSetRowSpace(0);

		imageLoader = ImageLoader.getInstance();
		// RGB_565 uses two bytes per pixel instead of four; the default drawable is also used when
		// the URI is empty.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_default) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.ic_default) // 设置图片加载失败时显示的图片
				.showImageForEmptyUri(R.drawable.ic_default).build();

		imageLoader.displayImage(pImage, ivProduct, options);

	}

	@Override
	protected void bindEvent() {

		gridScrollView.setOnChagedPageListener(new GridScrollView.OnChagedPageListener() {

			@Override
			public boolean onChagedPage(View focusView, boolean next,
					int pagePostion, boolean needData) {

				// The down arrow follows the page being turned to: it shows only while later pages
				// remain and there is more than one page.
				if (pagePostion < pageCount && pageCount != 1) {
					ivDown.setVisibility(View.VISIBLE);
				} else {
					ivDown.setVisibility(View.GONE);
				}

				if (needData) {
					// With pageCount 3, a request for page 4 or page 0 refreshes the adapter and
					// refuses the move.
					if (pagePostion > pageCount || pagePostion < 1) { // 页码超出范围时不切换页面
						adapter.notifyDataSetChanged();
						return false;
					} else {
						// pageIndex moves before the request so that currentPage carries the new
						// page number.
						pageIndex = pagePostion;
						LogCat.e("pageIndex:" + pageIndex + "");
						doHttpComment();
					}
				} else {
					return false;
				}
				return true;
			}
		});
	}

	private void doHttpComment() {
		// Each call shows a new dialog and overwrites the field; the callbacks cancel whichever
		// dialog the field holds when they run.
		loadingDialog = DialogUtils.showLoading(this);
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_COMMENT_SERVICE);


		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", pid);
		params.put("currentPage", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(COMMENT_PAGE_COUNT));
		// Only comments of type good are requested.
		params.put("type", "good");

		param.setParams(params);

		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {
			@Override
			public void onSuccess(Object obj, String url) {
				LogCat.e("onSuccess_obj:" + obj + "  url: " + url);
				// A result that is not a CommentListResponse, or one that arrives while the
				// activity is finishing, goes to the alert branch.
				if (obj != null && obj instanceof CommentListResponse && !isFinishing()) {
					CommentListResponse response = (CommentListResponse) obj;

					// adapter is null only until the first successful response, so grid setup and
					// pageCount happen once.
					if (adapter == null) {
						gridScrollView.gridSetOrientation(GridScrollView.VERTICAL);
						gridScrollView.gridSetLayout(1, COMMENT_PAGE_COUNT);

						// A non-numeric allCount makes parseInt throw NumberFormatException.
						int allCount = Integer.parseInt(response.getAllCount());

						tvCommentCount.setText("所有评价");

						// 总页数向上取整
						pageCount = (allCount / COMMENT_PAGE_COUNT) + ((allCount % COMMENT_PAGE_COUNT == 0) ? 0 : 1);

						// With allCount 10 and page size 4, pageCount is 2 + 1 = 3, and on page 1
						// the arrow is shown; allCount 0 gives pageCount 0, and the arrow stays
						// hidden.
						if (pageIndex < pageCount && pageCount != 1) {
							ivDown.setVisibility(View.VISIBLE);
						}

						commentInfo = new ArrayList<CommentInfo>();
						commentInfo.addAll(response.getCommentInfo());
						adapter = new CommentAdapter(CommentActivity.this,commentInfo, imageLoader);
						gridScrollView.gridSetAdapter(adapter);

						// Posted so that focus is requested after the grid has added its children.
						gridScrollView.post(new Runnable() {
							@Override
							public void run() {
								gridScrollView.getChildAt(0).requestFocus();
							}
						});
					} else {
						// Later pages are appended, so the list grows with each page fetched.
						commentInfo.addAll(response.getCommentInfo());
						adapter.notifyDataSetChanged();
					}
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				}else{
					AlertUtils.alert(CommentActivity.this, "未搜索到相关评论！");
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				}
			}
			@Override
			public void onError(VolleyError error, String url) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				AlertUtils.alert(CommentActivity.this, "未搜索到相关评论！");
			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The image is detached from the view before it is recycled, so the view never draws a
		// recycled bitmap.
		DataUtils.setBackgroudBitmap(this, ivZxing, null);
		DataUtils.recyleBitmap(zxingBitmap);

		// Cancels outstanding comment requests for this URL so their callbacks do not arrive while
		// the activity is stopped.
		HttpRequest.stopHttpRequestByUrl(this, HttpUrl.URL_COMMENT_SERVICE);

	}


	private void logMemory(String type){
		ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(info);
		Log.e("log", type);

		// Shifting right by 10 turns bytes into kilobytes, for example 2097152 >> 10 = 2048k.
		Log.e("log", "系统剩余内存:"+(info.availMem >> 10)+"k");
		Log.e("log", "系统是否处于低内存运行："+info.lowMemory);
		Log.e("log", "当系统剩余内存低于"+info.threshold+"时就看成低内存运行");
	}

	@Override
	public void onStart() {
		super.onStart();

		logMemory("onStart");
		// intent is assigned in init, so this must run after init.
		String pImageZxing = intent.getStringExtra("INTENT_KEY_PRODUCT_ZXING");
		int sizeHeight = this.getResources().getDimensionPixelSize(
				R.dimen.s100);
		// The s100 dimension in pixels gives the size of the generated image.
		zxingBitmap = UIUtils.createImage(pImageZxing, sizeHeight);
		DataUtils.setBackgroudBitmap(this, ivZxing, zxingBitmap);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the ACTION_DOWN of the Back key is handled; it stops image loading tasks before
		// finishing.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				ImageLoader.getInstance().stop();
				finish();
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter != null){
			adapter = null;
		}
		// The field is cleared after recycling so the bitmap is not used again.
		if (this.zxingBitmap != null) {
			zxingBitmap.recycle();
			zxingBitmap = null;
		}

		if(options != null){
			options = null;
		}

		if(gridScrollView != null){
			gridScrollView.destroyDrawingCache();
			gridScrollView.removeAllViews();
			gridScrollView = null;
		}
		if (this.vg != null) {
			vg.removeAllViews();
			vg.buildDrawingCache(false);
			vg.setBackgroundDrawable(null);
			vg = null;
		}

		// Replacing the content with an empty view detaches the old view hierarchy from the
		// window.
		setContentView(new View(getApplication()));

			System.gc();
			System.gc();

	}

}
