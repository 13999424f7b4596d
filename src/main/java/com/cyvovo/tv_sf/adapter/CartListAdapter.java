/*
 * Renders one seller's cart products as list rows and turns row actions into cart requests.
 * getView fills each row from a Product. Gift rows are read-only and carry a label; regular rows
 * show a checkbox, the unit price, the discount and the line total. Ticking a checkbox sends a
 * status change for the product's cart item IDs. Tapping a row opens an operation dialog whose
 * delete button sends a removal request while a QR image loads in the background. Each request
 * shows a loading dialog and passes its response, or null on error, with the seller's ID to the
 * listener supplied by the caller.
 */
package com.cyvovo.tv_sf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.HttpUtils;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.response.Product;
import com.cyvovo.tv_sf.http.response.ShoppingCartResponse;
import com.cyvovo.tv_sf.listener.OnLoadImageListener;
import com.cyvovo.tv_sf.ui.fragment.CartDetailListFragment.OnDeteleCartItemListener;
import com.cyvovo.tv_sf.ui.fragment.CartDetailListFragment.OnUpDateCartDataListener;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;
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

public class CartListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list, read by position both in getView and later in click and checkbox callbacks, so
	 * a position must still be valid when the callback fires.
	 */
	private ArrayList<Product> products;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Replaced by a fresh loading dialog at the start of every request, so the instance passed to
	 * the constructor is only kept until the first request.
	 */
	private AlertDialog loadingDialog;
	/**
	 * Only its sellerId is used, to tell the listeners which seller's cart a response belongs to.
	 */
	private ShoppingCartResponse seller;
	private OnDeteleCartItemListener onDeteleCartItemListener;
	/**
	 * Holds the most recently opened operation dialog. The shorten-URL task and the dismiss
	 * listener both look up their views through this field.
	 */
	private AlertDialog cartOperatDialog;
	/**
	 * QR bitmap created once the short link arrives; it is recycled when the operation dialog is
	 * dismissed.
	 */
	private Bitmap bmpZxing;
	private OnUpDateCartDataListener onUpDateCartDataListener;

	public CartListAdapter(Context context, ArrayList<Product> products,
			AlertDialog loadingDialog,
			OnDeteleCartItemListener onDeteleCartItemListener,
			ShoppingCartResponse seller,
			OnUpDateCartDataListener onUpDateCartDataListener) {
		this.context = context;
		this.products = products;
		this.loadingDialog = loadingDialog;
		this.seller = seller;
		this.onDeteleCartItemListener = onDeteleCartItemListener;
		this.onUpDateCartDataListener = onUpDateCartDataListener;
		// Both image option sets show the same small placeholder while loading, on failure and for
		// an empty URI, and cache in memory and on disc with RGB_565 pixels.
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ic_default_small)
				.showImageOnFail(R.drawable.ic_default_small)
				.showImageForEmptyUri(R.drawable.ic_default_small).build();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the ID, so IDs change whenever products are removed or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are recycled: a new view is inflated only when none is offered, and otherwise the
		// cached ViewHolder is taken from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_cart_list, null);
			// The view is inflated without a parent, so the row gets its fixed pixel width and
			// height here from dimension resources.
			LayoutParams params = new LayoutParams(
					context.getResources().getDimensionPixelSize(R.dimen.s1486),
					context.getResources().getDimensionPixelSize(R.dimen.s160));
			convertView.setLayoutParams(params);
			viewHolder.ivPro = (ImageView) convertView
					.findViewById(R.id.iv_cart_pro);
			viewHolder.tvProName = (TextView) convertView
					.findViewById(R.id.tv_cart_name);
			viewHolder.tvProPrice = (TextView) convertView
					.findViewById(R.id.tv_cart_price);
			viewHolder.tvProNum = (TextView) convertView
					.findViewById(R.id.tv_cart_num);
			viewHolder.tvProYouhui = (TextView) convertView
					.findViewById(R.id.tv_cart_youhui);
			viewHolder.tvProFinalPrice = (TextView) convertView
					.findViewById(R.id.tv_cart_final);
			viewHolder.tvProOperation = (TextView) convertView
					.findViewById(R.id.tv_cart_operation);
			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb_cart_status);
			viewHolder.ivProOperation = (ImageView) convertView.findViewById(R.id.iv_operation);
			viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Product product = products.get(position);
		if (product.isSelect) {
			viewHolder.cb.setVisibility(View.INVISIBLE);
		}
		// Even positions get the light background and odd ones the dark one, giving alternating
		// row stripes.
		if(position%2 == 0){
			convertView.setBackgroundResource(R.drawable.bg_order_list_item_light);
		}else{
			convertView.setBackgroundResource(R.drawable.bg_order_list_item_dark);
		}
		int dimension = context.getResources().getDimensionPixelSize(R.dimen.s100);
		// A gift row, where IS_GIFT is "1", drops its click listener, hides the checkbox and
		// operation icon, shows the gift label, shows QUANTITY_MIN as its quantity and blanks all
		// three price fields.
		if("1".equals(product.getIS_GIFT())){
			viewHolder.linear.setOnClickListener(null);
			viewHolder.cb.setVisibility(View.INVISIBLE);
			viewHolder.ivProOperation.setVisibility(View.INVISIBLE);
			viewHolder.tvProOperation.setVisibility(View.VISIBLE);
			// The image URL is the image prefix plus the product's image source with "_S"
			// appended, loaded at a square size of the s100 dimension.
			imageLoader.loadImage(HttpUrl.PRE_IMAGE_URL+product.getImageSrc()+"_S", new ImageSize(dimension, dimension),options, new OnLoadImageListener(context, viewHolder.ivPro, R.drawable.ic_default_small, true));
			viewHolder.tvProName.setText(product.getProductName());
			viewHolder.tvProNum.setText(product.getQUANTITY_MIN());
			viewHolder.tvProOperation.setText("赠品");
			viewHolder.tvProYouhui.setText("");
			viewHolder.tvProPrice.setText("");
			viewHolder.tvProFinalPrice.setText("");
		}else{
			// Regular rows must undo every visibility change a recycled gift row may have left
			// behind.
			viewHolder.cb.setVisibility(View.VISIBLE);
			viewHolder.ivProOperation.setVisibility(View.VISIBLE);
			viewHolder.tvProOperation.setVisibility(View.INVISIBLE);
			// The old listener is cleared before setChecked, so restoring the saved state on a
			// recycled view cannot fire the previous row's listener and send a status request.
			viewHolder.cb.setOnCheckedChangeListener(null);
			// The checkbox mirrors ITEM_STATUS: "1" means checked and any other value means
			// unchecked.
			if("1".equals(product.getITEM_STATUS())){
				viewHolder.cb.setChecked(true);
			}else{
				viewHolder.cb.setChecked(false);
			}
			imageLoader.loadImage(HttpUrl.PRE_IMAGE_URL+product.getImageSrc()+"_S", new ImageSize(dimension, dimension),options, new OnLoadImageListener(context, viewHolder.ivPro, R.drawable.ic_default_small, true));
			viewHolder.tvProName.setText(product.getProductName());
			viewHolder.tvProNum.setText(product.getPurchaseQuantity());
			// Empty quantity, price or discount strings count as 0. Non-empty strings must parse
			// as numbers, or parsing throws.
			int num = 0;
			if(!TextUtils.isEmpty(product.getPurchaseQuantity())){
				num = Integer.parseInt(product.getPurchaseQuantity());
			}
			float price = 0;
			if(!TextUtils.isEmpty(product.getSalePrice())){
				price = Float.parseFloat(product.getSalePrice());
			}
			float reduce = 0;
			if(!TextUtils.isEmpty(product.getReduce())){
				reduce = Float.parseFloat(product.getReduce());
			}
			// The discount shown is quantity times per-unit reduction, and the final price is
			// quantity times (price minus reduction). For example, 2 units at 10.5 with 1.5 off
			// give 3.0 off and 18.0 final.
			viewHolder.tvProYouhui.setText(DataUtils.getSimpleMoeyStr(String.valueOf(num*reduce)));
			String str = String.valueOf(num*(price - reduce));
			viewHolder.tvProPrice.setText(DataUtils.getSimpleMoeyStr(product.getSalePrice()));
			viewHolder.tvProFinalPrice.setText(DataUtils.getSimpleMoeyStr(str));
			// The listeners are attached only after the checked state is set, so setting it does
			// not trigger a request.
			viewHolder.linear.setOnClickListener(new OnCartItemClickListener(position));
			viewHolder.cb.setOnCheckedChangeListener(new OnCheckBoxStatusChangedListener(position));
		}
		return convertView;
	}

	/**
	 * Sends the new checked state, as "1" or "0", for every cart item the row stands for.
	 */
	private class OnCheckBoxStatusChangedListener implements OnCheckedChangeListener {

		private int position;

		public OnCheckBoxStatusChangedListener(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			String status  = "0";
			if(isChecked){
				status = "1";
			}
			Product product = products.get(position);
			String cartIds = "";
			// A "single" product sends its own cart item ID followed by any non-empty gift IDs,
			// separated by "^". For example, "a" with gifts "b" and "c" becomes "a^b^c". Other
			// types join all of getCartItemIds with "^", as ["x","y"] becomes "x^y".
			if ("single".equals(product.type)) {
				cartIds = product.getCartItemId();
				ArrayList<Product> gifts = product.getGifts();
				if (gifts != null && gifts.size() != 0) {
					int size = gifts.size();
					for (int i = 0; i < size; i++) {
						Product pro = gifts.get(i);
						if(!TextUtils.isEmpty(pro.getCartItemId())){
							cartIds += "^" + pro.getCartItemId();
						}
					}
				}
			} else {
				String[] cartItemIds = product.getCartItemIds();
				for (int i = 0; i < cartItemIds.length; i++) {
					cartIds += cartItemIds[i];
					if (i < cartItemIds.length - 1) {
						cartIds += "^";
					}
				}
			}
			doHttpChangeCartItemStatus(status, cartIds, product.getPromotionId());
		}

	}

	/**
	 * Opens the operation dialog for a non-gift row. Gift rows return at once, though getView
	 * already removes their listener.
	 */
	private class OnCartItemClickListener implements OnClickListener {
		
		private int position;

		public OnCartItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			LogCat.e("position:"+position);
			final Product product = products.get(position);
			if("1".equals(product.getIS_GIFT())){
				return;
			}
			// The dialog must be assigned to cartOperatDialog before doHttpShortenUrl runs,
			// because that method finds its progress bar and QR image view through the field.
			cartOperatDialog = DialogUtils.showCartOpeareDialog(context,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							LogCat.e("删除操作");
							StringBuilder cartItemIds = new StringBuilder();
							Product pro = products.get(position);
							// Deletion joins IDs with commas rather than "^": the single cart item
							// ID is used when there is no ID array, and otherwise ["x","y"]
							// becomes "x,y".
							if (pro.getCartItemIds() == null || pro.getCartItemIds().length == 0) {
								cartItemIds.append(pro.getCartItemId());
							} else {
								String[] ids = pro.getCartItemIds();
								int length = ids.length;
								for (int i = 0; i < length; i++) {
									cartItemIds.append(ids[i]);
									if (i < length - 1) {
										cartItemIds.append(",");
									}
								}
							}
							doHttpDeteleCartItem(cartItemIds.toString());
							// The dialog closes right after the delete request is queued, without
							// waiting for the response.
							if (cartOperatDialog != null && cartOperatDialog.isShowing()) {
								cartOperatDialog.cancel();
							}
						}
					});
			doHttpShortenUrl(product.getPid());
			// The dismiss listener releases the QR bitmap whenever the dialog closes, whether
			// after a delete or not.
			cartOperatDialog.setOnDismissListener(new OnCartChangeditemListener());
		}

	}

	private class OnCartChangeditemListener implements OnDismissListener{
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Clears the QR image view before the bitmap is recycled, so the view no longer holds
			// a drawable backed by it.
			ImageView iv = (ImageView) cartOperatDialog.findViewById(R.id.iv_zxing);
			iv.setBackgroundDrawable(null);
			DataUtils.recyleBitmap(bmpZxing);
		}

	}

	// Fetches a short link for the product's payment page and shows it as a QR code in the dialog.
	private void doHttpShortenUrl(final String pid) {
		// The progress bar stays visible until onPostExecute, which hides it whether or not a
		// short link came back.
		final ProgressBar pb = (ProgressBar) cartOperatDialog.findViewById(R.id.pb_cart_operate);
		pb.setVisibility(View.VISIBLE);
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				try {
					// The payment URL is built from the product ID and the stored user ID cookie,
					// then URL-encoded as UTF-8 and sent as the "url" query parameter.
					String wapUrl = DataUtils.getWXPaymentUrl(pid,
							SettingSharedPreference
									.getSharedPreferenceUtils(context)
									.getCookie("COOKIE_USER_ID"));
					String shortZxing = null;
					if (!TextUtils.isEmpty(wapUrl)) {
						shortZxing = URLEncoder.encode(wapUrl, "utf-8");
					}
					LogCat.e("url :" + HttpUrl.URL_SHORTEN_URL + "?url="+shortZxing);
					List<NameValuePair> paramss = new ArrayList<NameValuePair>();
					NameValuePair param = new BasicNameValuePair("url",
							shortZxing);
					paramss.add(param);
					String shortUrl = HttpUtils.doGET(
							HttpUrl.URL_SHORTEN_URL, paramss);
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
				pb.setVisibility(View.GONE);
				ImageView iv = (ImageView) cartOperatDialog
						.findViewById(R.id.iv_zxing);
				// The QR image is drawn only for a non-empty response, as a square bitmap sized by
				// the s200 dimension and set as the view's background.
				if (!TextUtils.isEmpty(result)) {
					bmpZxing = UIUtils
							.createImage(
									result,
									context.getResources().getDimensionPixelSize(
											R.dimen.s200));
					BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
							bmpZxing);
					iv.setBackgroundDrawable(drawable);
				}
			}

		};
		task.execute();
	}

	/**
	 * Posts a delete of the given comma-joined IDs and asks for the cart detail to come back with
	 * the response. The stored cookie parameters are merged in last, so they replace any key that
	 * has the same name.
	 */
	private void doHttpDeteleCartItem(String cartItemIds) {
		loadingDialog = DialogUtils.showLoading(context);
		RequestParam param = new RequestParam();
		param.setMethod(Method.POST);
		param.setUrl(HttpUrl.URL_DELETE_CART_ITEM);
		Map<String, String> params = new HashMap<String, String>();
		params.put("cartType", "0");
		params.put("cartItemIds", cartItemIds);
		params.put("needCartDetail", "true");
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(context)
				.getSLinkdataCookie());
		param.setParams(params);

		HttpRequest.getJSONByVolley(context, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				if (onDeteleCartItemListener != null) {
					onDeteleCartItemListener.onDeteleCartItem(obj,
							seller.sellerId);
				}
			}

			// On error the listener still runs, with a null response, so it must handle null in
			// order to refresh or report the failure.
			@Override
			public void onError(VolleyError error, String url) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				if (onDeteleCartItemListener != null) {
					onDeteleCartItemListener.onDeteleCartItem(null,
							seller.sellerId);
				}
			}

		});
	}

	/**
	 * Sends the new item status as a GET with the "^"-joined cart IDs and the product's promotion
	 * ID, requesting the cart detail in return. Success and error both close the loading dialog
	 * and notify the update listener, with null on error.
	 */
	private void doHttpChangeCartItemStatus(String status,String cartId,String promotionId) {
		loadingDialog = DialogUtils.showLoading(context);
		RequestParam param = new RequestParam();
		param.setMethod(Method.GET);
		param.setUrl(HttpUrl.URL_UP_T_CART_ITEM_STATUS);
		Map<String, String> params = new HashMap<String, String>();
		params.put("CART_ITEM_ID", cartId);
		params.put("PROMOTION_ID", promotionId);
		params.put("STATUS", status);
		params.put("NEED_CART_DETAIL", "1");
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(context)
				.getSLinkdataCookie());
		param.setParams(params);

		HttpRequest.getJSONByVolley(context, param, new OnRequestListener() {

			@Override
			public void onSuccess(Object obj, String url) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				if (onUpDateCartDataListener != null) {
					onUpDateCartDataListener.onUpDateCartData(obj,
							seller.sellerId);
				}
			}

			@Override
			public void onError(VolleyError error, String url) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				if (onUpDateCartDataListener != null) {
					onUpDateCartDataListener.onUpDateCartData(null,
							seller.sellerId);
				}
			}

		});
	}

	/**
	 * Caches the row's child views in the view tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public ImageView ivPro;
		public TextView tvProName;
		public TextView tvProPrice;
		public TextView tvProNum;
		public TextView tvProYouhui;
		public TextView tvProFinalPrice;
		public TextView tvProOperation;
		public CheckBox cb;
		public LinearLayout linear;
		public ImageView ivProOperation;
	}
}
