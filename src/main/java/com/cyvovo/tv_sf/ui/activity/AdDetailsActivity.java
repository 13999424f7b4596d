/*
 * Shows one advertised item: init reads an id from the launching intent and posts it to the
 * recommend-detail URL. The response fills the marquee text, the image pager with its tip
 * indicator, and the URL behind the image button. That response then starts two follow-ups: a
 * background request that shortens the URL into shortZxing, and a POST for recommended products
 * that fills a one-row, four-column paged grid. The button builds a bitmap from the short URL when
 * present, else from the full one, and shows it in a dialog that recycles the bitmap on dismiss.
 * D-pad keys drive the pager, focus switches between ad flipping and marquee scrolling, and onStop
 * and onDestroy cancel requests and release views and bitmaps.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductItem;
import com.cyvovo.tv_sf.adapter.ProductItemAdapter;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.HttpUtils;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.HomeRecommentResponse;
import com.cyvovo.tv_sf.ui.widget.AdViewPagerView;
import com.cyvovo.tv_sf.ui.widget.MarqueeTextView;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.ui.widget.TipLoopView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.UIUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 广告详情页
 */
public class AdDetailsActivity extends BaseActivity {

	/**
	 * Rows per grid page; with the four columns set in initGrid, each page holds four products,
	 * which is the divisor used for pageCount.
	 */
	private final int ROW_NUM = 1;

	AdViewPagerView adViewPagerView;

	private TipLoopView tipLoopView;

	private MarqueeTextView marqueeTextView;

	private RelativeLayout relative;

	private ProductListView productListView;

	private ProductItemAdapter adapter;

	private ArrayList<ProductItem> recomments;

	private AlertDialog zxingDialog;

	private AlertDialog loadingDialog;

	private ProgressBar pb;

	/**
	 * Full URL taken from the detail response; it is the fallback source for bmpZxing when no
	 * shortened URL has arrived.
	 */
	private String zxing;

	/**
	 * Bitmap shown in the dialog; it is recycled when the dialog is dismissed and rebuilt on the
	 * next button press or focus, because the handlers test isRecycled as well as null.
	 */
	private Bitmap bmpZxing;

	private Button btnZxing;

	/**
	 * Number of grid pages, derived from the product count in doHttpRecommentPro.
	 */
	private int pageCount;

	protected ViewGroup vg;

	@Override
	public void onCreateChild(Bundle b) {
		super.onCreateChild(b);
		setContentView(R.layout.activity_ad_details);
	}

	@Override
	protected void initView() {
		vg = (ViewGroup) findViewById(android.R.id.content);
		if (vg != null) {
			// The background is the bg_main resource decoded by DataUtils, set on the layout's
			// root view (the first child of the content frame); onDestroy clears it through vg.
			vg.getChildAt(0).setBackgroundDrawable(new BitmapDrawable(DataUtils.readBitMap(getApplicationContext(),
					R.drawable.bg_main)));
		}

		adViewPagerView = (AdViewPagerView) findViewById(R.id.viewpager_ad);
		tipLoopView = (TipLoopView) findViewById(R.id.view_tip_ad);

		productListView = (ProductListView) findViewById(R.id.view_product_ad);
		marqueeTextView = (MarqueeTextView) findViewById(R.id.view_marquee_text);
		pb = (ProgressBar) findViewById(R.id.pb_ad);
		btnZxing = (Button) findViewById(R.id.btn_zxing);

		relative = (RelativeLayout) findViewById(R.id.relative_top);
	}

	@Override
	protected void init() {
		// Drops images cached by earlier screens before this one loads its own.
		ImageLoader.getInstance().clearMemoryCache();
		String id = getIntent().getStringExtra("INTENT_KEY_TO_ADDETAILACTIVITY_ID");

		// Without an id no request is sent; the user only sees the alert and the screen stays
		// empty.
		if (TextUtils.isEmpty(id)) {
			AlertUtils.alert(this, "推荐商品信息获取失败，请重试！");

		} else {
			doHttpGetHomeDetailContent(id);
			productListView.gridPageView.gridSetChildPadding(0);
		}
	}

	private void initGrid() {
		// initGrid runs only after the product list arrives, so the spinner is hidden and the grid
		// shown at the moment the data is ready.
		productListView.setGridLayout(4, ROW_NUM);
		productListView.init();
		productListView.setGridSpace(0, 0);

		pb.setVisibility(View.GONE);
		productListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void bindEvent() {
		relative.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean b = false;
				// Acts on ACTION_DOWN and repeats but not ACTION_UP; left and right are consumed
				// so focus does not move off the banner, while other keys return false and keep
				// their default handling.
				if (event.getAction() != KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						adViewPagerView.showPrevious();
						
						b = true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						
						adViewPagerView.showNext();
						b = true;
					}
				}
				return b;
			}
		});
		adViewPagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the indicator dot and the shown image on the same index as the pager.
				tipLoopView.setTipStatusChangeByIndex(position);
				adViewPagerView.showImageByPosition(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		relative.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// While the banner holds focus the images stay still and the text scrolls; when
				// focus leaves, the images rotate again and the text stops.
				if (hasFocus) {
					if (adViewPagerView != null) {
						adViewPagerView.stopAdFlipping();
					}
					if (marqueeTextView != null) {
						marqueeTextView.startScroll();
					}
				} else {
					if (adViewPagerView != null) {
						adViewPagerView.startAdFlipping();
					}
					if (marqueeTextView != null) {
						marqueeTextView.stopScroll();
					}
				}
			}
		});

		productListView.setOnPageChangedListener(new ProductListView.OnPageChangedListener() {
			@Override
			public void onPageChanged(View view, boolean isNextChanged, int pageIndex, boolean isNeedDate) {
				productListView.controllerIndicate(pageIndex);
			}
		});

		productListView.setOnGridItemClickedListener(new ProductListView.OnGridItemClickedListener() {
			@Override
			public void onGridItemClicked(View itemView, int position) {
				Intent intent = new Intent(AdDetailsActivity.this, ProductDetailActivity.class);
				// position indexes the whole recomments list, which is the same list given to the
				// adapter, so a grid position maps straight to a product.
				intent.putExtra("INTENT_KEY_PRODUCT_ID", recomments.get(position).pid);
				startActivity(intent);
			}
		});
		btnZxing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Prefers the shortened URL; if background shortening has not finished or has
				// failed, the full URL is used, and whichever bitmap is built is reused until
				// dialog dismissal recycles it.
				if (bmpZxing == null || bmpZxing.isRecycled()) {
					if (!TextUtils.isEmpty(shortZxing)) {
						bmpZxing = UIUtils.createImage(shortZxing, AdDetailsActivity.this.getResources().getDimensionPixelSize(
								R.dimen.s100));
					} else if (!TextUtils.isEmpty(zxing)) {
						bmpZxing = UIUtils.createImage(zxing, AdDetailsActivity.this.getResources().getDimensionPixelSize(R.dimen.s100));
					}
				}

				if (bmpZxing != null) {
					// The first press builds the dialog through initDialog; later presses load the
					// current bitmap into the existing dialog's image view before showing it,
					// since the previous bitmap was recycled on dismiss.
					if (zxingDialog == null) {
						initDialog();
					} else {
						DataUtils.setBackgroudBitmap(AdDetailsActivity.this, zxingDialog.findViewById(R.id.iv_dialog_zxing), bmpZxing);
						zxingDialog.show();
					}
				}
			}
		});
		btnZxing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (bmpZxing == null || bmpZxing.isRecycled()) {
					if (!TextUtils.isEmpty(shortZxing)) {
						bmpZxing = UIUtils.createImage(shortZxing, AdDetailsActivity.this.getResources().getDimensionPixelSize(
								R.dimen.s100));
					} else if (!TextUtils.isEmpty(zxing)) {
						bmpZxing = UIUtils.createImage(zxing, AdDetailsActivity.this.getResources().getDimensionPixelSize(R.dimen.s100));
					}
				}
				if (bmpZxing != null) {
					// Focusing the button opens the dialog just as a click does, and losing focus
					// cancels it, which also recycles the bitmap through the dismiss listener.
					if (hasFocus) {

						if (zxingDialog == null) {
							initDialog();
						} else {
							DataUtils.setBackgroudBitmap(AdDetailsActivity.this, zxingDialog.findViewById(R.id.iv_dialog_zxing),
									bmpZxing);
							if (zxingDialog != null) {
								zxingDialog.show();
							}
						}
					} else {
						if (zxingDialog != null) {
							zxingDialog.cancel();
						}
					}
				}
			}
		});
		marqueeTextView.setOnFirstStartScrollerListener(new MarqueeTextView.OnFirstStartScrollerListener() {
			@Override
			public void onFirstStartScroller() {
				marqueeTextView.startScroll();
			}
		});
	}

	private void doHttpGetHomeDetailContent(String id) {
		// The loading dialog stays up until this request answers; both the success and the error
		// paths cancel it.
		loadingDialog = DialogUtils.showLoading(this);
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_GET_HOME_RECOMMENT_DETAIL);

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {
			@Override
			public void onSuccess(Object t, String tag) {
				// Anything other than a HomeRecommentResponse, null included, takes the error
				// path: the loading dialog is closed and the spinner hidden, with nothing else
				// filled in.
				if (t != null && t instanceof HomeRecommentResponse) {
					HomeRecommentResponse response = (HomeRecommentResponse) t;

					marqueeTextView.setTextStr(response.CONTENT);
					marqueeTextView.setText(response.CONTENT);
					zxing = response.QRC_URL;
					// Shortening runs only when a URL exists; it proceeds in parallel with the
					// product request below.
					if (!TextUtils.isEmpty(zxing)) {
						doHttpShortenUrl();
					}
					if (response.IMAGES != null) {
						tipLoopView.setTipCount(response.IMAGES.size());
					}

					adViewPagerView.show(response.IMAGES);

					// The keyword id from this response is the key for the second request, so the
					// product grid cannot load until the detail response succeeds.
					doHttpRecommentPro(response.RECOMMEND_KEYWORD_ID);

					// Cancelled only after the follow-up requests are started; the product request
					// shows its own spinner, pb.
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				} else {
					doError();
				}
			}

			@Override
			public void onError(VolleyError error, String tag) {
				doError();
			}

			private void doError() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				pb.setVisibility(View.GONE);
			}

		});
	}

	private void doHttpRecommentPro(String recommentID) {
		pb.setVisibility(View.VISIBLE);

		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_GET_GROUP_INFO_BY_ID);

		Map<String, String> params = new HashMap<String, String>();
		params.put("keyId", recommentID);
		params.put("type", "1");
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {
			@Override
			public void onSuccess(Object t, String tag) {
				// The activity may have been destroyed, nulling productListView, before the reply
				// arrives; in that case the reply is ignored.
				if (productListView == null) {
					return;
				}
				// A null result or a ResultVo means no product list came back; only the spinner is
				// hidden and the grid stays hidden.
				if (t == null || t instanceof ResultVo) {
					pb.setVisibility(View.GONE);
					return;
				}
				initGrid();
				recomments = (ArrayList<ProductItem>) t;
				ArrayList<ProductItem> showList = recomments;
				// Four products per page, rounding up: 10 products give left 2 and 10/4 = 2, so
				// pageCount is 3; 8 products give 2; an empty list gives 0.
				int left = showList.size() % 4;
				pageCount = showList.size() / 4 + (left == 0 ? 0 : 1);
				productListView.setPageCount(pageCount);
				productListView.controllerIndicate(1);
				// 第一次加载数据到view中
				adapter = new ProductItemAdapter(AdDetailsActivity.this, showList);
				productListView.setAdapter(adapter);
			}

			@Override
			public void onError(VolleyError error, String tag) {
				pb.setVisibility(View.GONE);
			}
		});
	}

	private void initDialog() {
		zxingDialog = DialogUtils.showCenterZxingDialog(this, bmpZxing);
		// Dismissal, including cancel, detaches the bitmap from the image view before recycling
		// it, so the view never draws a recycled bitmap.
		zxingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (zxingDialog != null)
					DataUtils.setBackgroudBitmap(AdDetailsActivity.this, zxingDialog.findViewById(R.id.iv_dialog_zxing), null);
				DataUtils.recyleBitmap(bmpZxing);
			}
		});
		zxingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The down key closes the dialog; returning false still leaves the event to the
				// dialog's default handling.
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && zxingDialog != null) {
					zxingDialog.cancel();
				}
				return false;
			}
		});
	}

	/**
	 * Shortened form of zxing, written on the AsyncTask's background thread and read on the UI
	 * thread by the button handlers; it stays null until a request succeeds.
	 */
	private String shortZxing;

	private void doHttpShortenUrl() {
		AsyncTask<Void, Void, String> asy = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// encode into a local so a failed request doesn't leave the encoded URL as the short one
					String encoded = URLEncoder.encode(zxing, "utf-8");
					LogCat.e("url :" + HttpUrl.URL_SHORTEN_URL + "?url=" + encoded);
					List<NameValuePair> getParams = new ArrayList<NameValuePair>();
					BasicNameValuePair param = new BasicNameValuePair("url", encoded);
					getParams.add(param);
					// The reply of doGET is stored as returned; on an exception the field keeps
					// its earlier value and the task returns null, with nothing done on
					// completion.
					shortZxing = HttpUtils.doGET(HttpUrl.URL_SHORTEN_URL, getParams);
					return shortZxing;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return null;
			}

		};
		asy.execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		logMemory("onStart");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the Back press is handled here: image loading is halted and the activity finished;
		// every other key, and Back's other actions, go to default handling.
		boolean isKeyBackDown = event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
		if (!isKeyBackDown) {
			return super.onKeyDown(keyCode, event);
		}
		ImageLoader.getInstance().stop();
		finish();
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels pending requests filed under these URLs so that replies are not delivered to a
		// stopped screen.
		HttpRequest.stopHttpRequestByUrl(this, HttpUrl.URL_GET_GROUP_INFO_BY_ID);
		HttpRequest.stopHttpRequestByUrl(this, HttpUrl.URL_SHORTEN_URL);
		HttpRequest.stopHttpRequestByUrl(this, HttpUrl.URL_GET_HOME_RECOMMENT_DETAIL);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops banner rotation and marquee scrolling before the pager's images are released and
		// the references dropped.
		if (adViewPagerView != null) {
			adViewPagerView.stopAdFlipping();
			marqueeTextView.stopScroll();
			marqueeTextView = null;
			LogCat.e("ad  ------ onStop");
			adViewPagerView.distroyImages();
			adViewPagerView = null;
		}

		if (recomments != null) {
			recomments.clear();
			recomments = null;
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		if (zxingDialog != null) {
			zxingDialog.dismiss();
			zxingDialog = null;
		}

		// Frees the dialog bitmap's pixels and drops the reference so the button handlers would
		// rebuild it.
		if (bmpZxing != null) {
			bmpZxing.recycle();
			bmpZxing = null;
		}

		if (adapter != null) {
			adapter = null;
		}
		if (productListView != null) {
			productListView.destroyDrawingCache();
			productListView.removeAllViews();
			productListView = null;

		}

		if (tipLoopView != null) {
			tipLoopView.destroyDrawingCache();
			tipLoopView.removeAllViews();
			tipLoopView = null;
		}

		if (vg != null) {
			vg.removeAllViews();
			vg.buildDrawingCache(false);
			vg.setBackgroundDrawable(null);
			vg = null;
		}

		// Replaces the layout with an empty view so the activity no longer holds the old view
		// tree.
		setContentView(new View(getApplication()));

		System.gc();
		System.gc();

	}

	private void logMemory(String tips) {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(outInfo);

		Log.e("log", tips);
		// availMem is in bytes; shifting right by 10 divides by 1024, so 524288000 bytes print as
		// 512000k.
		Log.e("log", "系统剩余内存:" + (outInfo.availMem >> 10) + "k");
		Log.e("log", "系统是否处于低内存运行：" + outInfo.lowMemory);
		Log.e("log", "当系统剩余内存低于" + outInfo.threshold + "时就看成低内存运行");

	}
}
