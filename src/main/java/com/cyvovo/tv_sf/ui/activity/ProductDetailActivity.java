/*
 * Shows one product's details on a TV screen, starting from the product id in the launching
 * Intent. Several requests run side by side: the detail request records a browsing-history row and
 * then chains the recommendation and comment-count requests; the session check chains the
 * favorite-status query; a background task shortens the product link and draws it as a QR code.
 * Fields such as proType, prType, promotionId, buyLevel and the price strings are filled by the
 * detail response and read later by the cart, comment and favorite buttons. One shared loading
 * dialog is cancelled by whichever flow ends. Lifecycle hooks rebuild the QR bitmap on restart,
 * recycle it and cancel requests on stop, and drop references on destroy.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductItem;
import com.cyvovo.tv_sf.adapter.ProductItemAdapter;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.db.DBManager;
import com.cyvovo.tv_sf.db.ProductRecord;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.HttpUtils;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.GetPomotionResponse;
import com.cyvovo.tv_sf.http.response.GetPomotionResponse.ProductInfo;
import com.cyvovo.tv_sf.http.response.HeadCommentResponse;
import com.cyvovo.tv_sf.http.response.ProductRecommentInfo;
import com.cyvovo.tv_sf.http.response.ShoppingCartResqust;
import com.cyvovo.tv_sf.listener.AddShoppingCard;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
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
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * ClassName:ProductDetailActivity
 * </p>
 * <p>
 * Description:商品详情页(商品收藏，购物车，获取二维码，获取商品详细信息)
 * </p>
 */
public class ProductDetailActivity extends BaseActivity {
	/**
	 * Set true when the session check returns status "1" or the login dialog returns its success
	 * code. The favorite button reads it to choose between opening the login dialog and sending
	 * the favorite request.
	 */
	private boolean isLogin;// 用户是否已经是登陆状态
	/**
	 * Set by onActivityResult and not reset anywhere in this class. While it is true, a "not
	 * favorited" answer from doHttpHasFavorite immediately triggers doHttpAddToFavorite instead of
	 * just showing the plain button.
	 */
	private boolean isGoToLogin;// 用户是否已经是从登陆页面回到收藏页面的 true

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private ProgressBar pb;
	private ProductListView productListView;// 推荐商品的网格商品列表
	/**
	 * Kept in step with tvFavorite's text and btnFavorite's drawable by the favorite callbacks.
	 * When true, pressing the favorite button only shows an alert.
	 */
	private boolean isHasFavorite;// 是否已经收藏了该商品
	/**
	 * A single dialog shared by the detail, favorite and cart flows. Each flow shows it if needed
	 * and cancels it when done, so it is created lazily wherever it may still be null.
	 */
	private AlertDialog loadingDialog;
	private ViewGroup vg;
	
	private Button btnAddCart;// 添加购物车
	private Button btnFavorite;// 收藏商品
	private Button btnComment;// 商品评论
	// 以下控件为:商品信息.
	private ImageView ivZxing, ivProduct;
	private TextView tvProName, tvFavorite, 
									tvProEnName, tvProSell, tvProSellPoint, tvProComment, 
									tvProFinalPrice, tvProPerencePrice;
	/**
	 * proType comes from the detail response and is sent as productType in the recommendation
	 * request. buyLevel is passed unchanged to the cart request.
	 */
	private String proType, buyLevel;
	/**
	 * Taken from the flash block first, otherwise the single-promotion block. doHttpAddCart only
	 * uses it when prType is "2" or "4".
	 */
	private String promotionId;// 促销活动id
	/**
	 * wapUrl is built in init from pid and the stored user-id cookie. It is the QR content and the
	 * comment-page extra whenever no short link is available.
	 */
	private String pid, wapUrl;// 商品数据
	private String proImageUrl, proName, proNameEn, proMarketPrice, proFinalPrice;
	/**
	 * Default "1". The detail response overwrites it from the product type and the promotion
	 * blocks.
	 */
	private String prType = "1";// 1:普通 2:福袋 3:闪购
	/**
	 * Backing list of the recommendation adapter. It receives every recommended product at once,
	 * and whole pages are appended again on page changes.
	 */
	private ArrayList<ProductItem> proRecArr;
	private ProductItemAdapter adapter;
	/**
	 * Maps a 0-based page index to that page's products. It is built in the recommendation
	 * callback and read by the page-change listener.
	 */
	private SparseArray<ArrayList<ProductItem>> sparseRecPro;
	/**
	 * Ceiling of product count divided by PRODUCT_COLUMN.
	 */
	private int proPageCount;
	/**
	 * Starts at 6 but initGrid overwrites it with PRODUCT_ROW * 4 = 4 before any recommendation
	 * response arrives, so paging uses 4.
	 */
	private int PRODUCT_COLUMN = 6;
	private final int PRODUCT_ROW = 1;
	/**
	 * Nothing in this class changes it, so it stays 1 and the empty-recommendation alert is always
	 * shown.
	 */
	private int pageIndex = 1;// 当前商品详情页面推荐商品列表的页码
	/**
	 * Sent as pageSize, so at most 10 recommendations are requested in one call.
	 */
	private final int MAX_RECOMMENT_COUNT = 10;// 获取推荐商品默认最大数量
	/**
	 * preUrl is the UTF-8 URL-encoded wapUrl, sent to the shortening service. shortZxing holds
	 * that service's reply.
	 */
	private String preUrl, shortZxing;
	/**
	 * QR bitmap shown in ivZxing. It is recycled in onStop and recreated in onRestart.
	 */
	private Bitmap bmpZXing;


	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		super.onCreateChild(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
	}

	@Override
	protected void initView() {
		// Replaces the background of the content root's first child with a bitmap decoded from
		// bg_main. vg is kept so onDestroy can clear it.
		vg = (ViewGroup) findViewById(android.R.id.content);
		if (vg != null) {
			vg.getChildAt(0).setBackgroundDrawable(
					new BitmapDrawable(DataUtils.readBitMap(
							getApplicationContext(), R.drawable.bg_main)));
		}

		ivProduct = (ImageView) findViewById(R.id.iv_product);
		ivZxing = (ImageView) findViewById(R.id.iv_product_zxing);
		tvProName = (TextView) findViewById(R.id.tv_product_name);
		tvFavorite = (TextView) findViewById(R.id.tv_favorite_title);
		tvProEnName = (TextView) findViewById(R.id.tv_product_en_name);
		tvProSell = (TextView) findViewById(R.id.tv_product_sell);
		tvProComment = (TextView) findViewById(R.id.tv_product_comment);
		tvProPerencePrice = (TextView) findViewById(R.id.tv_product_preference_price);
		tvProSellPoint = (TextView) findViewById(R.id.tv_product_sell_point);
		tvProFinalPrice = (TextView) findViewById(R.id.tv_product_final_price);
		btnComment = (Button) findViewById(R.id.btn_comment);
		btnFavorite = (Button) findViewById(R.id.btn_favorite);
		btnAddCart = (Button) findViewById(R.id.btn_add_cart);
		productListView = (ProductListView) findViewById(R.id.view_product_detail);
		pb = (ProgressBar) findViewById(R.id.pb_product_detail);
	}

	@Override
	protected void init() {
		pid = getIntent().getStringExtra("INTENT_KEY_PRODUCT_ID");
		// Without an id only an alert is shown. No request is sent, and imageLoader and options
		// stay null.
		if (TextUtils.isEmpty(pid)) {
			AlertUtils.alert(ProductDetailActivity.this, "无法获取当前商品id");
		} else {
			imageLoader = ImageLoader.getInstance();
			// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving image memory.
			// ic_default covers the loading, failure and empty-URI cases.
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.ic_default)
					.showImageOnFail(R.drawable.ic_default)
					.showImageForEmptyUri(R.drawable.ic_default).build();

			// Shown before the detail request. The detail callbacks cancel it whether they succeed
			// or fail.
			loadingDialog = DialogUtils.showLoading(ProductDetailActivity.this);
			// 获取商品详情数据
			doHttpProductDetail();
			// 初始化推荐商品列表
			initGrid();
			// 判断用户是否登入
			doHttpAuth();
			btnAddCart.requestFocus();// 获取默认选中的焦点
			// Built from pid and the stored user-id cookie, this URL is the fallback content for
			// the QR code.
			wapUrl = DataUtils.getWXPaymentUrl(pid, SettingSharedPreference
					.getSharedPreferenceUtils(ProductDetailActivity.this)
					.getCookie("COOKIE_USER_ID"));
			try {
				// Every JVM must support UTF-8, so preUrl is in practice always set here.
				preUrl = URLEncoder.encode(wapUrl, "utf-8");// 商品短链接
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 短链接转换
			doHttpShortenUrl();
		}
	}

	/**
	 * 
	 * <p>
	 * Description:初始化推荐商品列表
	 * </p> .
	 */
	private void initGrid() {
		// With one row, each page holds 1 * 4 = 4 products; this value drives both the grid layout
		// and the page split in doHttpRecommentPro.
		PRODUCT_COLUMN = PRODUCT_ROW * 4;
		productListView.setGridLayout(PRODUCT_COLUMN, PRODUCT_ROW);
		productListView.setGridSpace(0, 0);
		productListView.init();
	}

	/**
	 * 
	 * <p>
	 * Description:推荐商品http请求
	 * </p> .
	 */
	private void doHttpRecommentPro() {
		// The progress bar stays visible until either callback hides it.
		pb.setVisibility(View.VISIBLE);
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_GET_PRODUCTS_RECOMMENT);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", pid);
		params.put("type", "3");
		// proType must already be set by the detail response, which is why this method is only
		// called from that callback.
		params.put("productType", proType);
		params.put("currentPage", "1");
		params.put("pageSize", String.valueOf(MAX_RECOMMENT_COUNT));
		param.setParams(params);
		HttpRequest.getJSONByVolley(ProductDetailActivity.this, param,
				new OnRequestListener() {
					@Override
					public void onSuccess(Object obj, String url) {
						// An empty, unexpected or late response (activity finishing) hides the
						// spinner and leaves the grid hidden.
						if (obj == null
								|| !(obj instanceof ProductRecommentInfo)
								|| ProductDetailActivity.this.isFinishing()) {
							if (pageIndex == 1) {
								AlertUtils.alert(
										ProductDetailActivity.this,
										"没有相关的推荐商品！");
							}
							pb.setVisibility(View.GONE);
							return;
						}

						pb.setVisibility(View.GONE);
						productListView.setVisibility(View.VISIBLE);
						// 获取解析到的商品(推荐商品)列表数据
						final ProductRecommentInfo productInfo = (ProductRecommentInfo) obj;
						int size = productInfo.products.size();
						// Ceiling division. With 10 products and 4 columns this gives 10 / 4 = 2,
						// plus 1 for the remainder, so 3 pages.
						proPageCount = size
								/ PRODUCT_COLUMN
								+ (size % PRODUCT_COLUMN != 0 ? 1 : 0);
						productListView.setPageCount(proPageCount);
						sparseRecPro = new SparseArray<ArrayList<ProductItem>>(
								proPageCount);
						for (int k = 0; k < proPageCount; k++) {
							ArrayList<ProductItem> records = new ArrayList<ProductItem>(
									PRODUCT_COLUMN);
							// Fills page k from index k * PRODUCT_COLUMN. For 10 products, page 2
							// takes items 8 and 9, then i = 10 reaches size and the loop breaks.
							// The modulo break ends a full page at the same point as the loop
							// bound.
							for (int i = k * PRODUCT_COLUMN; i < (k + 1)
									* PRODUCT_COLUMN; i++) {
								if (i >= size)
									break;
								ProductItem pro = productInfo.products.get(i);
								records.add(pro);
								if ((i + 1) % PRODUCT_COLUMN == 0)
									break;
							}
							sparseRecPro.append(k, records);
						}
						// The adapter gets all products, not only the first page.
						proRecArr = new ArrayList<ProductItem>();
						proRecArr.addAll(productInfo.products);
						adapter = new ProductItemAdapter(
								ProductDetailActivity.this, proRecArr);
						productListView.setAdapter(adapter);
					}

					@Override
					public void onError(VolleyError error, String url) {
						pb.setVisibility(View.GONE);
						AlertUtils
								.alert(ProductDetailActivity.this,
										"没有相关的推荐商品！");
					}
				});
	}

	/**
	 * 
	 * <p>
	 * Description:短链接转换
	 * </p> .
	 */
	private void doHttpShortenUrl() {
		// doInBackground runs off the main thread, so the blocking HTTP call is allowed there.
		// onPostExecute runs back on the main thread and may touch ivZxing.
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// 短链接转换接口
					LogCat.e("url :" + HttpUrl.URL_SHORTEN_URL + "?url="
							+ preUrl);
					List<NameValuePair> postParams = new ArrayList<NameValuePair>();
					NameValuePair pair1 = new BasicNameValuePair("url", preUrl);
					postParams.add(pair1);
					// The reply string is used directly as QR content. Any IO failure makes the
					// task return null, and onPostExecute then falls back to wapUrl.
					shortZxing = HttpUtils.doGET(HttpUrl.URL_SHORTEN_URL,
							postParams);
					return shortZxing;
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
				if (!ProductDetailActivity.this.isFinishing()) {
					// QR side length comes from the s100 dimension. Example: an empty or null
					// result encodes wapUrl; otherwise the short link is encoded.
					if (TextUtils.isEmpty(result)) {
						bmpZXing = UIUtils.createImage(wapUrl,
								getResources().getDimensionPixelSize(
										R.dimen.s100));
					} else {
						bmpZXing = UIUtils.createImage(result,
								getResources().getDimensionPixelSize(
										R.dimen.s100));// 扫描二维码的实现
					}
					DataUtils.setBackgroudBitmap(ProductDetailActivity.this,
							ivZxing, bmpZXing);
				}
			}
		};
		task.execute();
	}

	@Override
	protected void bindEvent() {
		// Each button gets its own listener instance; onClick tells them apart by comparing view
		// identity.
		btnComment.setOnClickListener(new OnProDetailClickListener());
		btnFavorite.setOnClickListener(new OnProDetailClickListener());
		btnAddCart.setOnClickListener(new OnProDetailClickListener());

		productListView
				.setOnPageChangedListener(new ProductListView.OnPageChangedListener() {
					@Override
					public void onPageChanged(View v, boolean next,
							int currentPage, boolean isNeed) {
						// currentPage is 1-based while sparseRecPro keys are 0-based, so page 2
						// appends sparseRecPro key 1. Pages outside 1..size skip the append but
						// still update the indicator.
						if (isNeed && currentPage <= sparseRecPro.size()
								&& currentPage >= 1) {
							proRecArr.addAll(sparseRecPro
									.get(currentPage - 1));
							adapter.notifyDataSetChanged();
						}
						productListView.controllerIndicate(currentPage);
					}
				});

		productListView
				.setOnGridItemClickedListener(new ProductListView.OnGridItemClickedListener() {
					@Override
					public void onGridItemClicked(View v, int position) {
						MobclickAgent.onEvent(ProductDetailActivity.this,
								"um_productdetail_recommend_click");
						// Opens a new instance of this same activity for the clicked
						// recommendation. position indexes into proRecArr.
						Intent intent = new Intent(ProductDetailActivity.this,
								ProductDetailActivity.class);
						intent.putExtra(
								"INTENT_KEY_PRODUCT_ID",
								proRecArr.get(position).pid);
						startActivity(intent);
					}
				});
	}

	/**
	 * 
	 * <p>
	 * Description:添加商品浏览记录
	 * </p> .
	 */
	private void addProductHistory(final ProductInfo productInfo) {
		LogCat.e("添加浏览记录");
		// Copies name, list price, sale price and image path from the detail response. The
		// database is opened and closed on every call.
		ProductRecord pr = new ProductRecord();
		pr.pid = productInfo.getPid();
		pr.name = productInfo.getProductName();
		pr.price = productInfo.getPrice();
		pr.cyvovoPrice = productInfo.getSale_price();
		pr.image_url = productInfo.getImageSrc();
		DBManager db = new DBManager(ProductDetailActivity.this);
		db.addProduct(pr);
		db.closeDB();
	}

	/**
	 * 
	 * <p>
	 * Description:商品详情http请求
	 * </p> .
	 */
	private void doHttpProductDetail() {
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_GET_PROMOTION_INFO_NEW);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", pid);
		// Asks for both the single-promotion and flash blocks. Cookies from getSLinkdataCookie are
		// merged into the same parameter map.
		params.put("selectInfo", "single,flash");
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(
				ProductDetailActivity.this).getSLinkdataCookie());
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {
			@Override
			public void onSuccess(Object obj, String url) {
				LogCat.e("onSuccess_obj:" + obj + "  url: " + url);
				// The instanceof test already excludes null, so the null check adds nothing.
				if (obj instanceof GetPomotionResponse && obj != null
						&& !ProductDetailActivity.this.isFinishing()) {
					GetPomotionResponse pomotionResponse = (GetPomotionResponse) obj;

					// 获取基础商品信息
					ProductInfo productInfo = pomotionResponse
							.getPRODUCT_INFO();
					// A response without PRODUCT_INFO is handled as a failure. Neither
					// recommendations nor comment counts are requested.
					if (productInfo == null) {
						doNetSuccessError(obj);
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
					} else {
						// 添加浏览记录
						addProductHistory(productInfo);
						// Set before doHttpRecommentPro because that request sends proType as
						// productType.
						proType = pomotionResponse.getPRODUCT_INFO().getType();
						// 推荐商品
						doHttpRecommentPro();

						proImageUrl = HttpUrl.PRE_IMAGE_URL
								+ productInfo.getImageSrc();
						proName = productInfo.getProductName();
						proNameEn = productInfo.getEnglishName();
						String proSellNum = productInfo.getSaleCount();
						String proSellTitle = productInfo.getSellPointTitle();
						proMarketPrice = productInfo.getPrice();
						buyLevel = productInfo.getBuyLevel();

						String proPriceType = "";
						GetPomotionResponse.SingleOrFlash flash = pomotionResponse
								.getFLASH();
						GetPomotionResponse.SingleOrFlash single = pomotionResponse
								.getSINGLE();
						// Reset so a price from an earlier response cannot leak into this one.
						proFinalPrice = null;

						// Product types "1"/"2" map to prType "1" and "7"/"8" to "2". Any other
						// type keeps the previous value, which is "1" by default.
						if ("1".equals(productInfo.getType())
								|| "2".equals(productInfo.getType())) {// 普通商品
							prType = "1";
						} else if ("7".equals(productInfo.getType())
								|| "8".equals(productInfo.getType())) {// 福袋
							prType = "2";
						}

						// Flash takes precedence over single, and single over the plain sale
						// price. Example: type "7" with a flash block ends with prType "3" and the
						// flash promotion id. Type "7" with only a single block keeps prType "2"
						// with the single promotion id.
						if (flash != null) {// 闪购商品
							proPriceType = "闪购价：";
							proFinalPrice = flash.getFINAL_PRICE();
							promotionId = flash.getPROMOTION_ID();
							prType = "3";
						} else if (single != null) {// 单品促销
							proPriceType = "促销价：";
							proFinalPrice = single.getFINAL_PRICE();
							promotionId = single.getPROMOTION_ID();
						} else {// 普通
							proPriceType = "网酒价：";
							proFinalPrice = productInfo.getSale_price();
						}

						imageLoader.displayImage(proImageUrl, ivProduct,
								options);
						tvProName.setText(proName);
						tvProEnName.setText(proNameEn);
						tvProSellPoint.setText(proSellTitle);
						// The label before the price depends on which of the three branches above
						// was taken.
						tvProFinalPrice.setText(proPriceType
								+ DataUtils.getSimpleMoeyStr(proFinalPrice));
						tvProPerencePrice.setText("零售参考价："
								+ DataUtils.getSimpleMoeyStr(proMarketPrice));
						tvProSell.setText("本月售出：" + proSellNum + "瓶");

						// 获取商品评论数据
						doHttpCommentHead();

						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
					}
				} else {
					doNetSuccessError(obj);
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
					AlertUtils.alert(ProductDetailActivity.this,
							"商品信息获取失败，请重试！");
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				if (loadingDialog != null && loadingDialog.isShowing()
						&& !ProductDetailActivity.this.isFinishing()) {
					loadingDialog.cancel();
				}
				AlertUtils.alert(ProductDetailActivity.this,
						"商品信息获取失败，请重试！");
			}

			// Only a null response or a ResultVo produces an alert here; any other object type is
			// silent.
			private void doNetSuccessError(Object obj) {
				// 解析失败或者反馈失败原因
				if (obj == null) {
					LogCat.e("商品详情数据获取失败，请重试");
					AlertUtils.alert(ProductDetailActivity.this,
							"商品信息获取失败，请重试！");
				} else if (obj instanceof ResultVo) {
					ResultVo vo = (ResultVo) obj;
					AlertUtils.alert(ProductDetailActivity.this,
							"商品信息获取失败，请重试！");
					LogCat.e("商品详情数据获取失败，请重试" + vo.getMessage());
				}
			}
		});
	}

	/**
	 * 
	 * <p>
	 * Description:商品评论信息
	 * </p> .
	 */
	private void doHttpCommentHead() {
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_GET_HEAD_COMMENT);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", pid);
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {
			@Override
			public void onSuccess(Object obj, String url) {
				LogCat.e("onSuccess_obj:" + obj + "  url: " + url);
				// Anything other than a HeadCommentResponse falls back to the bare label.
				if (obj instanceof HeadCommentResponse && obj != null
						&& !ProductDetailActivity.this.isFinishing()) {
					HeadCommentResponse headCommentResponse = (HeadCommentResponse) obj;
					// 获取商品评论数量
					setProductCommentNum(headCommentResponse.getGoodComment());
				} else {
					setProductCommentNum(null);
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				if (ProductDetailActivity.this.isFinishing()) {
					return;
				}
				setProductCommentNum(null);
			}
		});
	}

	/**
	 * 
	 * <p>
	 * Description:设置评论数量
	 * </p> .
	 */
	private void setProductCommentNum(String num) {
		// An empty or null count shows only the label, without "已有…人评论".
		if (TextUtils.isEmpty(num)) {
			tvProComment.setText("商品评价：");
		} else {
			tvProComment.setText("商品评价：已有" + num + "人评论");
		}
	}

	/**
	 * 
	 * <p>
	 * Description:查询该商品是否已经收藏
	 * </p> .
	 */
	private void doHttpHasFavorite() {
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_HAS_FAVORITES);
		Map<String, String> params = new HashMap<String, String>();
		// This endpoint takes the product id under the key "PIDS", while the add request uses
		// "pids".
		params.put("PIDS", pid);
		param.setParams(params);
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(this)
				.getSLinkdataCookie());
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {
			@Override
			public void onSuccess(Object obj, String url) {
				LogCat.e("onSuccess_obj:" + obj + "  url: " + url);
				if (obj == null
						|| ProductDetailActivity.this.isFinishing()) {
					if (loadingDialog != null && loadingDialog.isShowing()
							&& !ProductDetailActivity.this.isFinishing()) {
						loadingDialog.cancel();
					}
					return;
				}
				// The response is compared through its string form. Only "0" means not favorited;
				// any other non-null value is treated as favorited.
				if ("0".equals(String.valueOf(obj))) {
					tvFavorite.setText("收藏");
					// After a return from login, a "not favorited" answer sends the add request at
					// once. The dialog stays up for that flow to cancel.
					if (!isGoToLogin) {// 不是从登陆页面回到收藏页面的
						isHasFavorite = false;
						btnFavorite
								.setBackgroundResource(R.drawable.selector_btn_not_favorite);
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();// 加载对话框
						}
					} else {
						doHttpAddToFavorite();// 加入收藏
					}
				} else {
					tvFavorite.setText("已收藏");
					isHasFavorite = true;
					btnFavorite
							.setBackgroundResource(R.drawable.selector_btn_has_favorite);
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
			}
		});
	}

	/**
	 * 
	 * <p>
	 * Description:添加该商品至收藏 .
	 * </p>
	 */
	private void doHttpAddToFavorite() {

		// Nothing is shown or sent once the activity is finishing.
		if (this.isFinishing()) {
			return;
		}
		// Reuses the shared dialog when it exists, so repeated presses do not stack dialogs.
		if (loadingDialog == null) {
			loadingDialog = DialogUtils.showLoading(ProductDetailActivity.this);
		} else if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.POST);
		param.setUrl(HttpUrl.URL_ADD_TO_FAVORITES);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pids", pid);
		param.setParams(params);
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(this)
				.getSLinkdataCookie());

		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {
			@Override
			public void onSuccess(Object obj, String url) {
				if (obj == null
						|| ProductDetailActivity.this.isFinishing()) {
					if (loadingDialog != null && loadingDialog.isShowing()
							&& !ProductDetailActivity.this.isFinishing()) {
						loadingDialog.cancel();
					}
					// A null response resets the favorite state. The alert is shown even when the
					// activity is finishing.
					isHasFavorite = false;
					AlertUtils.alert(ProductDetailActivity.this, "收藏失败，请重试！");
					return;
				}
				ResultVo vo = (ResultVo) obj;
				// Only status "1" counts as success; any other status restores the "收藏" label.
				if ("1".equals(vo.getStatus())) {
					isHasFavorite = true;
					tvFavorite.setText("已收藏");
					btnFavorite
							.setBackgroundResource(R.drawable.selector_btn_has_favorite);
					AlertUtils.alert(ProductDetailActivity.this, "收藏成功。");
				} else {
					isHasFavorite = false;
					tvFavorite.setText("收藏");
					AlertUtils.alert(ProductDetailActivity.this, "收藏失败，请重试！");
				}
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				if (loadingDialog != null && loadingDialog.isShowing()
						&& !ProductDetailActivity.this.isFinishing()) {
					loadingDialog.cancel();
				}
				isHasFavorite = false;
				tvFavorite.setText("收藏");
				AlertUtils.alert(ProductDetailActivity.this, "收藏失败，请重试！");
			}
		});
	}

	/**
	 * 
	 * <p>
	 * Description:请求判断用户当前是否登陆
	 * </p> .
	 */
	private void doHttpAuth() {
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);// GET
		param.setUrl(HttpUrl.URL_SESSION_AUTH);
		Map<String, String> params = new HashMap<String, String>();
		// Session check parameters plus the stored cookies, sent as a GET.
		params.put("IS_PHONE", "1");
		params.put("CHECK_LEVEL", "3");
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(this)
				.getSLinkdataCookie());
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {
			@Override
			public void onSuccess(Object obj, String url) {
				if (obj == null
						|| ProductDetailActivity.this.isFinishing()) {
					return;
				}
				ResultVo vo = (ResultVo) obj;
				// Status "1" marks the user as logged in and chains the favorite-status query.
				// Errors are ignored, so isLogin stays false.
				if ("1".equals(vo.getStatus())) {
					isLogin = true;
					doHttpHasFavorite();// 用户是否已经收藏此商品
				} else {
					isLogin = false;
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
			}
		});
	}
	
	/**
	 * 
	 * <p>
	 * Description:添加购物车
	 * </p> .
	 */
	private void doHttpAddCart() {
		// Sent as needCartDetail on the cart request.
		String code = "false";
		if (loadingDialog == null && !isFinishing() && this != null) {
			loadingDialog = DialogUtils.showLoading(ProductDetailActivity.this);

		} else if (!loadingDialog.isShowing() && !isFinishing()
				&& this != null) {
			loadingDialog.show();
		}
		ShoppingCartResqust request = new ShoppingCartResqust();
		String ipid = "";
		// The promotion id replaces pid only for prType "2" or "4" with a non-empty promotionId.
		// Example: a flash product (prType "3") still sends pid even though promotionId is set.
		if ("2".equals(prType) && !TextUtils.isEmpty(promotionId)) {
			ipid = promotionId;
		} else if ("4".equals(prType) && !TextUtils.isEmpty(promotionId)) {
			ipid = promotionId;
		} else {
			ipid = pid;
		}
		request.setPid(ipid);
		request.setNeedCartDetail(code);
		request.setBuyLevel(buyLevel);
		request.setPurQuantity("1");
		request.setPurType(prType);
		// The AddShoppingCard dialog is shown before its end listener is attached. The listener
		// only cancels the loading dialog.
		AddShoppingCard addshopcard = new AddShoppingCard(this, request);
		addshopcard.show();
		addshopcard
				.setOnAddCartEndListener(new AddShoppingCard.OnAddCartEndListener() {
					@Override
					public void onAddCartEnd() {
						if (loadingDialog != null) {
							loadingDialog.cancel();
						}
					}
				});
	}

	/**
	 * 
	 * <p>
	 * Description:页面点击事件
	 * </p> .
	 */
	private class OnProDetailClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == btnComment) {
				Intent intent = new Intent(ProductDetailActivity.this,
						CommentActivity.class);
				intent.putExtra("INTENT_KEY_PRODUCT_ID", pid);
				intent.putExtra("INTENT_KEY_PRODUCT_NAME",
						proName);
				intent.putExtra("INTENT_KEY_PRODUCT_NAME_EN",
						proNameEn);
				intent.putExtra("INTENT_KEY_PRODUCT_IMAGE",
						proImageUrl);
				intent.putExtra("INTENT_KEY_PRODUCT_PRICE",
						proMarketPrice);
				intent.putExtra("INTENT_KEY_PRODUCT_SALEPRICE",
						proFinalPrice);
				// The comment page gets the short link when one was returned, otherwise wapUrl.
				if (TextUtils.isEmpty(shortZxing)) {
					intent.putExtra("INTENT_KEY_PRODUCT_ZXING",
							wapUrl);
				} else {
					intent.putExtra("INTENT_KEY_PRODUCT_ZXING",
							shortZxing);
				}
				startActivity(intent);
			} else if (v == btnFavorite) {// 收藏
				// A logged-out user is sent to the login dialog with request code 100.
				// onActivityResult checks only the result code.
				if (!isLogin) {// 用户未登陆
					Intent intent = new Intent(ProductDetailActivity.this,
							LoginDialogActivity.class);
					startActivityForResult(intent,
							100);
				} else {
					if (isHasFavorite) {
						AlertUtils.alert(ProductDetailActivity.this, "您已经收藏了该商品。");
					} else {
						doHttpAddToFavorite();
					}
				}
			} else if (v == btnAddCart) {// 添加商品至购物车
				doHttpAddCart();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (isFinishing()) {
			return;
		}
		// Any request returning this result code is treated as a successful login. With
		// isGoToLogin set, the favorite query then adds the product automatically if it was not
		// yet favorited.
		if (resultCode == Constants.LOGIN_DIALOG_ACTIVITY_RESULT_CODE) {
			isGoToLogin = true;
			isLogin = true;
			if (loadingDialog == null) {
				loadingDialog = DialogUtils
						.showLoading(ProductDetailActivity.this);
			} else if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			doHttpHasFavorite();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the QR bitmap that onStop recycled. The short link is preferred; wapUrl is used
		// only when preUrl is non-empty, i.e. the encoding in init succeeded.
		if (bmpZXing == null || bmpZXing.isRecycled()) {
			if (TextUtils.isEmpty(shortZxing)) {
				if (!TextUtils.isEmpty(preUrl)) {
					bmpZXing = UIUtils.createImage(wapUrl,
							getResources().getDimensionPixelSize(
									R.dimen.s100));
				}
			} else {
				bmpZXing = UIUtils.createImage(shortZxing, getResources()
						.getDimensionPixelSize(R.dimen.s100));
			}
		}
		// Called even when no bitmap could be built, in which case null is passed.
		DataUtils.setBackgroudBitmap(ProductDetailActivity.this,
				ivZxing, bmpZXing);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The view is detached from the bitmap before it is recycled, because drawing a recycled
		// bitmap throws.
		DataUtils.setBackgroudBitmap(this, ivZxing, null);
		DataUtils.recyleBitmap(bmpZXing);
		// Pending session, comment, add-favorite and detail requests are cancelled by URL so their
		// callbacks do not touch a stopped screen.
		HttpRequest.stopHttpRequestByUrl(ProductDetailActivity.this,
				HttpUrl.URL_SESSION_AUTH);
		HttpRequest.stopHttpRequestByUrl(ProductDetailActivity.this,
				HttpUrl.URL_GET_HEAD_COMMENT);
		HttpRequest.stopHttpRequestByUrl(ProductDetailActivity.this,
				HttpUrl.URL_ADD_TO_FAVORITES);
		HttpRequest.stopHttpRequestByUrl(ProductDetailActivity.this,
				HttpUrl.URL_GET_PROMOTION_INFO_NEW);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops ImageLoader's pending loads, finishes the activity and consumes the key.
		// Other keys go to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				ImageLoader.getInstance().stop();
				finish();
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		logMemory("onStart");
	}

	private void logMemory(String str) {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(outInfo);
		Log.e("log", str);
		// availMem is in bytes; shifting right by 10 divides by 1024 to give KiB. threshold is
		// printed in raw bytes.
		Log.e("log", "系统剩余内存:" + (outInfo.availMem >> 10) + "k");
		Log.e("log", "系统是否处于低内存运行：" + outInfo.lowMemory);
		Log.e("log", "当系统剩余内存低于" + outInfo.threshold + "时就看成低内存运行");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops views, adapter, lists and image options so they can be collected after the
		// activity is gone.
		if (productListView != null) {
			productListView.destroyDrawingCache();
			productListView.removeAllViews();
			productListView = null;
		}
		if (adapter != null) {
			adapter = null;
		}
		options = null;
		if (ivProduct != null) {
			ivProduct.destroyDrawingCache();
			ivProduct = null;
		}
		if (proRecArr != null) {
			proRecArr.clear();
			proRecArr = null;
		}
		if (sparseRecPro != null) {
			sparseRecPro.clear();
			sparseRecPro = null;
		}
		if (vg != null) {
			vg.removeAllViews();
			vg.buildDrawingCache(false);
			vg.setBackgroundDrawable(null);
			vg = null;
		}
		
		// Replaces the content with an empty View built on the application context, detaching the
		// old view hierarchy from the window.
		setContentView(new View(this.getApplication()));
		System.gc();
		System.gc();
	}
}
