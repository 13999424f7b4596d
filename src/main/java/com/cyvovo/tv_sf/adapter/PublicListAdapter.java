/*
 * Binds product records to cells of a paged product grid: the name, a retail price and a sale or
 * flash-sale price drawn with size spans, a countdown when type is 1, and click, key and focus
 * handlers. Images load at once until the first page of cells is bound. After that, each bind
 * queues its image URL in sparesImage, keyed by position. OnScolleAnmiOverListener, registered on
 * productListView.gridPageView, loads the whole queue when a scroll animation ends. The add-cart
 * button sends a one-item request through AddShoppingCard while loadingDialog is shown. Focusing
 * the small code view swaps the product image for a generated bitmap.
 */
package com.cyvovo.tv_sf.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.response.LoadImage;
import com.cyvovo.tv_sf.http.response.ShoppingCartResqust;
import com.cyvovo.tv_sf.listener.AddShoppingCard;
import com.cyvovo.tv_sf.listener.OnLoadImageListener;
import com.cyvovo.tv_sf.ui.activity.ProductDetailActivity;
import com.cyvovo.tv_sf.ui.fragment.ProductFragment;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;
import com.cyvovo.tv_sf.utils.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PublicListAdapter extends BaseAdapter {
	private ArrayList<ProductItem> records;
	private Context context;
	private ProductFragment.OnTopRGRequestFocusListener topListener;
	private ProductFragment.OnMainRGRequestFocusListener mainListener;
	private ImageLoader imageLoader;
	private ProductListView productListView;
	private DisplayImageOptions options;
	/**
	 * Pending image loads keyed by list position. getView fills it once isFirstLoad is true, and
	 * OnScolleAnmiOverListener loads every entry and then clears it.
	 */
	private SparseArray<LoadImage> sparesImage;
	private ImageSize imageSize;
	private AlertDialog loadingDialog;
	public OnScolleAnmiOverListener imageListener;
	private OnToProductDetailListener onToProductDetailListener;
	private int type;
	/**
	 * False until the first page of cells has loaded its images directly; from then on getView
	 * queues image loads for the end of the scroll animation instead.
	 */
	public boolean isFirstLoad;

	public PublicListAdapter(Context context, ArrayList<ProductItem> records, AlertDialog loadingDialog, int type,
	        ProductListView productListView, ProductFragment.OnTopRGRequestFocusListener topListener,
	        ProductFragment.OnMainRGRequestFocusListener mainListener) {
		this.context = context;
		this.records = records;
		this.type = type;
		this.productListView = productListView;
		this.topListener = topListener;
		this.mainListener = mainListener;
		int width = context.getResources().getDimensionPixelSize(R.dimen.s240);
		int height = context.getResources().getDimensionPixelSize(R.dimen.s240);
		// Every image this adapter requests uses one square target size, taken from the s240
		// dimension.
		imageSize = new ImageSize(width, height);
		imageLoader = ImageLoader.getInstance();
		this.loadingDialog = loadingDialog;
		// Images are cached in memory and on disk and decoded as RGB_565, and ic_default is shown
		// while loading, on failure and for an empty URL.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
		        .showImageOnLoading(R.drawable.ic_default).showImageOnFail(R.drawable.ic_default)
		        .showImageForEmptyUri(R.drawable.ic_default).build();
		imageListener = new OnScolleAnmiOverListener();
		// Registered at construction so that queued images load when each scroll animation of the
		// grid ends.
		productListView.gridPageView.setOnScrollAnimListener(imageListener);
		sparesImage = new SparseArray<LoadImage>();
	}

	//重新设置滚动动画监听
	public void setAnimScollerListener() {
		if (imageListener == null)
			imageListener = new OnScolleAnmiOverListener();
		productListView.gridPageView.setOnScrollAnimListener(imageListener);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when records are inserted or removed before
		// it.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new cell is inflated once at a fixed s375 by s700 size, and its child views are cached
		// in a ViewHolder tag; recycled cells reuse that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_product_list, null);
			Resources res = context.getResources();
			int width = res.getDimensionPixelSize(R.dimen.s375);
			int height = res.getDimensionPixelSize(R.dimen.s700);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
			convertView.setLayoutParams(params);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_price);
			viewHolder.tvSalePrice = (TextView) convertView.findViewById(R.id.tv_item_saleprice);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_product_name);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_item_product);
			viewHolder.ivZXingSmall = (ImageView) convertView.findViewById(R.id.iv_zxing_smaller);
			viewHolder.ivZxing = (ImageView) convertView.findViewById(R.id.iv_item_zxing);
			viewHolder.btnAddCart = (Button) convertView.findViewById(R.id.btn_add_cart);
			viewHolder.linearTimer = convertView.findViewById(R.id.linear_timer);
			viewHolder.relative = (RelativeLayout) convertView.findViewById(R.id.relative_content);
			viewHolder.tvHour = (TextView) convertView.findViewById(R.id.tv_flesh_hour);
			viewHolder.tvMinute = (TextView) convertView.findViewById(R.id.tv_flesh_minute);
			viewHolder.tvDay = (TextView) convertView.findViewById(R.id.tv_flesh_day);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only type 1 lists show the countdown block; other lists hide it so that it takes no
		// space.
		if (type == 1) {
			viewHolder.linearTimer.setVisibility(View.VISIBLE);
		} else {
			viewHolder.linearTimer.setVisibility(View.GONE);
		}
		// Clears any background the recycled image view kept from its previous record.
		viewHolder.iv.setBackgroundResource(0);
		final ProductItem record = records.get(position);
		viewHolder.tvName.setText(record.productName);
		String strPrice = null;
		String strSalePrice = null;
		Resources res = context.getResources();
		String url;
		// Shown again on every bind, since a recycled cell may have hidden them for its previous
		// record.
		viewHolder.tvPrice.setVisibility(View.VISIBLE);
		viewHolder.tvSalePrice.setVisibility(View.VISIBLE);
		// An empty price hides the retail line. Otherwise the four-character label is drawn at f24
		// and the amount after it at f30.
		if (TextUtils.isEmpty(record.price)) {
			viewHolder.tvPrice.setVisibility(View.GONE);
		} else {
			strPrice = "零售价：" + DataUtils.getSimpleMoeyStr(record.price);
			SpannableString ss = new SpannableString(strPrice);
			int size = res.getDimensionPixelSize(R.dimen.f24);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);
			ss.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int sizeBig = res.getDimensionPixelSize(R.dimen.f30);
			AbsoluteSizeSpan spanBig = new AbsoluteSizeSpan(sizeBig);
			ss.setSpan(spanBig, 4, strPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.tvPrice.setText(ss);
		}
		// Records with PUR_TYPE "3" show finalPrice under a flash-sale label. Their image URL is
		// PRE_IMAGE_URL plus the first media item's URL, or plus imageSrc when the media list is
		// null or empty. Other records show salePrice and use imageUrl unchanged.
		if ("3".equals(record.PUR_TYPE)) {
			if (TextUtils.isEmpty(record.finalPrice)) {
				viewHolder.tvSalePrice.setVisibility(View.GONE);
			} else {
				strSalePrice = "闪购价：" + DataUtils.getSimpleMoeyStr(record.finalPrice);
			}
			if (record.MEDIA_LIST == null || record.MEDIA_LIST.size() == 0)
				url = HttpUrl.PRE_IMAGE_URL + record.imageSrc;
			else
				url = HttpUrl.PRE_IMAGE_URL + record.MEDIA_LIST.get(0).MEDIA_URL;
		} else {
			if (TextUtils.isEmpty(record.salePrice)) {
				viewHolder.tvSalePrice.setVisibility(View.GONE);
			} else {
				strSalePrice = "网酒价：" + DataUtils.getSimpleMoeyStr(record.salePrice);
			}
			url = record.imageUrl;
		}
		// Both sale labels are four characters long, so the split at index 4 draws the label at
		// f36 and the amount at f40. A null strSalePrice means the view was hidden above, and no
		// text is set.
		if (!TextUtils.isEmpty(strSalePrice)) {
			SpannableString ss = new SpannableString(strSalePrice);
			int size = res.getDimensionPixelSize(R.dimen.f36);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);
			ss.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int sizeBig = res.getDimensionPixelSize(R.dimen.f40);
			AbsoluteSizeSpan spanBig = new AbsoluteSizeSpan(sizeBig);
			if (!TextUtils.isEmpty(strSalePrice))
				ss.setSpan(spanBig, 4, strSalePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if ("3".equals(record.PUR_TYPE)) {
				addForeColorSpan(ss, strSalePrice.length());
			} else {
				addForeColorSpan(ss, 4);
			}
			viewHolder.tvSalePrice.setText(ss);
		}
		// Images load directly until position reaches the grid's page count minus one, or the last
		// record. For example, if gridGetMaxPageCount returns 8 for 20 records, positions 0 to 6
		// load directly. Binding position 7 loads its image and sets isFirstLoad, so position 8
		// and later are queued.
		if (!isFirstLoad) {
			imageLoader.loadImage(url, imageSize, options, new OnLoadImageListener(context, viewHolder.iv,
			        R.drawable.ic_default, false));
			if (position >= productListView.gridPageView.gridGetMaxPageCount() - 1 || position >= records.size() - 1)
				isFirstLoad = true;
		} else {
			// 延后到滚动动画结束后再加载图片
			imageLoader.cancelDisplayTask(viewHolder.iv);
			final LoadImage loadImage = new LoadImage();
			loadImage.imgUrl = url;
			loadImage.iv = viewHolder.iv;
			// Loaded later by OnScolleAnmiOverListener, then removed when the queue is cleared. A
			// recycled view's entry under its old position is dropped first.
			for (int i = sparesImage.size() - 1; i >= 0; i--) {
				if (sparesImage.valueAt(i).iv == viewHolder.iv)
					sparesImage.removeAt(i);
			}
			// A later bind at the same position replaces the entry already queued there.
			sparesImage.put(position, loadImage);
		}
		// Key events on the cell body go to the top focus listener, and key events on the add-cart
		// button go to the main one; ProductFragment supplies both.
		viewHolder.relative.setOnKeyListener(topListener);
		viewHolder.btnAddCart.setOnKeyListener(mainListener);
		viewHolder.relative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail listener is told first, and then the detail activity starts with the
				// record's pid under INTENT_KEY_PRODUCT_ID.
				if (onToProductDetailListener != null)
					onToProductDetailListener.onToProductDetail();
				Intent intent = new Intent(context, ProductDetailActivity.class);
				intent.putExtra("INTENT_KEY_PRODUCT_ID", record.pid);
				context.startActivity(intent);
			}
		});
		// Each bind creates a new focus listener that holds this holder and this record's pid, so
		// the generated bitmap belongs to the current record.
		viewHolder.ivZXingSmall.setOnFocusChangeListener(new OnZXingFocusListener(viewHolder, record.pid));
		viewHolder.btnAddCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays unclickable until a callback set in doHttpAddCart turns it back
				// on, which blocks repeated requests while one is running.
				v.setClickable(false);
				doHttpAddCart(v, record);
			}
		});
		if (type == 1) {
			// endAt is parsed as "yyyy-MM-dd HH:mm:ss"; the time left is the difference of the two
			// instants, as in ProductFragment's timer.
			String strDateEnd = record.endAt;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = sdf.parse(strDateEnd);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// left is counted in whole seconds. For 7384 seconds, tvMinute shows 4, tvHour shows 3
			// and tvDay shows 2.
			long left = (date.getTime() - System.currentTimeMillis()) / 1000;
			viewHolder.tvMinute.setText(DataUtils.getDoubleTimeStr((int) (left % 60)));
			viewHolder.tvHour.setText(DataUtils.getDoubleTimeStr((int) (left / 60 % 60)));
			viewHolder.tvDay.setText(DataUtils.getDoubleTimeStr((int) (left / 3600)));
		}
		return convertView;
	}

	private void addForeColorSpan(SpannableString ss, int index) {
	}

	/**
	 * Sends a one-item add-cart request with needCartDetail "false", using promotionId as the pid
	 * when present and pid otherwise. Records with PUR_TYPE "3" send their own PUR_TYPE and
	 * PUR_PID instead. For other records, type "1" or "2" maps to purchase type "1", "7" or "8"
	 * maps to "2", and any other type sends none.
	 */
	private void doHttpAddCart(final View v, ProductItem record) {
		loadingDialog.show();
		String id;
		ShoppingCartResqust request = new ShoppingCartResqust();
		if (TextUtils.isEmpty(record.promotionId))
			id = record.pid;
		else
			id = record.promotionId;
		request.setNeedCartDetail("false");
		request.setBuyLevel(record.buyLevel);
		request.setPurQuantity("1");
		if ("3".equals(record.PUR_TYPE)) {
			request.setPurType(record.PUR_TYPE);
			request.setPid(record.PUR_PID);
		} else {
			request.setPid(id);
			if ("1".equals(record.type) || "2".equals(record.type))
				request.setPurType("1");
			else if ("7".equals(record.type) || "8".equals(record.type))
				request.setPurType("2");
		}
		// Re-enables v however the loading dialog closes, including the cancel call in
		// onAddCartEnd.
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				v.setClickable(true);
			}
		});
		AddShoppingCard addShoppingCard = new AddShoppingCard(context, request);
		addShoppingCard.show();
		addShoppingCard.setOnAddCartEndListener(new AddShoppingCard.OnAddCartEndListener() {
			@Override
			public void onAddCartEnd() {
				// When AddShoppingCard reports the end, the loading dialog is cancelled and the
				// button is enabled again.
				loadingDialog.cancel();
				v.setClickable(true);
			}
		});
	}

	/**
	 * While the small code view has focus, the product image is swapped for a bitmap built from a
	 * URL; on focus loss the product image comes back.
	 */
	private class OnZXingFocusListener implements View.OnFocusChangeListener {
		ViewHolder viewHolder;
		String pid;
		/**
		 * The bitmap built on the last focus gain; it is released on focus loss.
		 */
		Bitmap zxingBitmap;

		public OnZXingFocusListener(ViewHolder viewHolder, String pid) {
			this.viewHolder = viewHolder;
			this.pid = pid;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				MobclickAgent.onEvent(context, "um_productlist_zxing_show_click");
				viewHolder.ivZxing.setVisibility(View.VISIBLE);
				// The bitmap work runs later in a runnable posted after ivZxing is made visible.
				// The URL comes from DataUtils.getWXPaymentUrl with the pid and the COOKIE_USER_ID
				// cookie. When that URL is empty, the product image stays hidden and no bitmap is
				// set.
				viewHolder.ivZxing.post(new Runnable() {
					@Override
					public void run() {
						viewHolder.iv.setVisibility(View.INVISIBLE);
						String wapUrl = DataUtils.getWXPaymentUrl(pid,
						        SettingSharedPreference.getSharedPreferenceUtils(context).getCookie("COOKIE_USER_ID"));
						if (!TextUtils.isEmpty(wapUrl)) {
							// The bitmap is sized from the s100 dimension, and ivZxing plays
							// anim_imageview_show once the bitmap is set.
							zxingBitmap = UIUtils.createImage(wapUrl, context.getResources().getDimensionPixelSize(R.dimen.s100));
							DataUtils.setBackgroudBitmap(context, viewHolder.ivZxing, zxingBitmap);
							viewHolder.ivZxing.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_imageview_show));
						}
					}
				});
			} else {
				// Focus loss shows the product image again, hides ivZxing, detaches the bitmap
				// from it and then recycles the bitmap.
				viewHolder.iv.setVisibility(View.VISIBLE);
				viewHolder.ivZxing.setVisibility(View.INVISIBLE);
				DataUtils.setBackgroudBitmap(context, viewHolder.ivZxing, null);
				DataUtils.recyleBitmap(zxingBitmap);
				DataUtils.recyleBitmap(zxingBitmap);
			}
		}
	}

	static class ViewHolder {
		public TextView tvPrice;
		public TextView tvMemberPrice;
		public TextView tvSalePrice;
		public TextView tvName;
		public ImageView iv;
		public ImageView ivZxing;
		public ImageView ivZXingSmall;
		public Button btnAddCart;
		public View linearTimer;
		public RelativeLayout relative;
		public TextView tvHour;
		public TextView tvMinute;
		public TextView tvDay;

	}

	/**
	 * Ignores the start of an animation and any animation flagged isChangePageNear. On any other
	 * end it loads every queued image, with the last OnLoadImageListener argument true rather than
	 * the false used for direct loads, and then empties the queue.
	 */
	private class OnScolleAnmiOverListener implements GridScrollView.OnScrollAnimListener {

		@Override
		public void onScrollAnim(boolean isStart, View focusView, boolean isChangePageNear) {
			if (isStart || isChangePageNear) {
				return;
			} else {
				int size = sparesImage.size();
				for (int i = 0; i < size; i++) {
					LoadImage loadImage = sparesImage.get(sparesImage.keyAt(i));
					imageLoader.loadImage(loadImage.imgUrl, imageSize, options, new OnLoadImageListener(context, loadImage.iv,
					        R.drawable.ic_default, true));
				}
				sparesImage.clear();
			}
		}
	}

	public void setOnToProductDetailListener(OnToProductDetailListener onToProductDetailListener) {
		this.onToProductDetailListener = onToProductDetailListener;
	}

	/**
	 * Called on a cell click, just before the product detail activity starts.
	 */
	public interface OnToProductDetailListener {
		public void onToProductDetail();
	}
}
