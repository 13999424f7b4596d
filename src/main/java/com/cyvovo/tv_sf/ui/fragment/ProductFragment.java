/*
 * Shows products in a grid that pages four at a time, either as a flash-sale list or as a
 * recommended list, chosen by the type field. The host sets the type, the category response and
 * the radio group view, then calls show(). show() fetches the products over Volley once and later
 * rebuilds the grid from the cached list. For flash sales, expired and sold-out items are dropped,
 * the first pushed item moves to the front, and a Timer refreshes the visible countdowns every
 * second by posting to the grid view. onStop stops the timer, and onDestroyView also drops the
 * cached list, so the next show() fetches again.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductItem;
import com.cyvovo.tv_sf.adapter.PublicListAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.ProductListResponse;
import com.cyvovo.tv_sf.ui.activity.MainActivity;
import com.cyvovo.tv_sf.ui.activity.ProductDetailActivity;
import com.cyvovo.tv_sf.ui.widget.ProductListView;
import com.cyvovo.tv_sf.ui.widget.RadioGroupStatusView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商品列表
 * 
 */
@SuppressLint("SimpleDateFormat") 
public class ProductFragment extends BaseFragment{
	
	private ProductListView productListView;
	/**
	 * Compared with TYEP_SHANGOU in show() and onStart; any other value takes the recommended-list
	 * path.
	 */
	private int type;
	/**
	 * Shared by the adapter, the click handler and the countdown task, which all index into it by
	 * position. Null means the next show() sends a request.
	 */
	private ArrayList<ProductItem> products;
	/**
	 * Must be set through setProductListView or restored from saved state before show(), or show()
	 * only shows a toast.
	 */
	private ProductListResponse productListResponse;
	private AlertDialog loadingDialog;
	private Timer timer;
	/**
	 * Kept from the first load so the reuse branches can restore the page count without counting
	 * the list again.
	 */
	private int pageCount;
	private RadioGroupStatusView radioGroupStatusView;
	/**
	 * Four columns by one row gives four items per page, which is why pageCount divides by COLUMN.
	 */
	private final int COLUMN = 4;
	private final int ROW = 1;
	
	public final int TYEP_SHANGOU = 1;
	
	private final int REFRUSH_TIME = 1000;//刷新闪购时间
	
	/**
	 * Set by stopRefrush and cleared by startTimer; onStart reads it together with isStartTimer.
	 */
	private boolean isStopTimer;
	/**
	 * Set by show() for the flash list and cleared by stopRefrush.
	 */
	private boolean isStartTimer;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.frag_product, container, false);
		
		productListView = (ProductListView) view.findViewById(R.id.view_product);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// A response injected by the host before this point wins over the saved copy.
		if(savedInstanceState != null && this.productListResponse == null){
			this.productListResponse = (ProductListResponse) savedInstanceState.getSerializable("productListResponse");
		}
		
		productListView.setGridLayout(COLUMN, ROW);
		productListView.gridPageView.isContrallKeyDown = true;
		productListView.setGridSpace(0, getResources().getDimensionPixelSize(R.dimen.s30));
		productListView.init();
		
		bindEvent();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putSerializable("productListResponse", this.productListResponse);
	}

	@Override
	public void show() {
		if(this.productListResponse == null){
			AlertUtils.toastInfo(getActivity(), "获取商品分类数据失败");
			return;
		}
		// The flash path also starts the countdown timer once data is ready; the recommended path
		// has no timer.
		if(type==TYEP_SHANGOU){//是闪购的 
			doHttpFlash();
			
			isStartTimer =true;
		}else{//热销推荐的
			// The recommended list is keyed by the FEATURED_FIRST id of the category response.
			doHttpRecommentPro(productListResponse.FEATURED_FIRST);
		}
	}
	
	public void setProductListType(int type){
		this.type = type;
	}
	
	/**
	 * Called on item clicks, on the adapter's detail callback, in onStop and in onDestroyView.
	 * Cancelling a Timer that has already stopped does nothing, so repeat calls are harmless.
	 */
	public void stopRefrush(){
		this.isStopTimer = true;
		this.isStartTimer = false;
		LogCat.e("stopRefrush 停止timer");
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	public void setRadioGroupStatusView(RadioGroupStatusView radioGroupStatusView){
		this.radioGroupStatusView = radioGroupStatusView;
	}

	/**
	 * Any running timer is cancelled first, so at most one timer from this fragment ticks. The
	 * first tick comes after 1000 ms, then one every 1000 ms.
	 */
	public void startTimer(){
		this.isStopTimer = false;
		LogCat.e("startTimer 开始timer");
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new TimerRefrush(), REFRUSH_TIME,REFRUSH_TIME);
	}
	
	/**
	 * run() executes on the Timer's own thread, so all view work is posted to the grid view's UI
	 * thread.
	 */
	private class TimerRefrush extends TimerTask{
		@Override
		public void run() {
			
		    productListView.post(new Runnable() {					
		    	                @Override
		    	                public void run() {
		    	                    ArrayList<View> childViews = productListView.gridPageView.gridGetCurPageViews();
		    	                    if(childViews != null){
		    	                    	
		    	                        for(View view:childViews){
		    	                            // Each page view's id is VIEW_ID_BASE plus its index
		    	                            // in products; subtracting the base recovers the item.
		    	                            ProductItem record = products.get(view.getId() - productListView.gridPageView.VIEW_ID_BASE);
		    	                            TextView tvHour = (TextView) view.findViewById(R.id.tv_flesh_hour);
		    	                            TextView tvMinute = (TextView) view.findViewById(R.id.tv_flesh_minute);
		    	                            TextView tvDay = (TextView) view.findViewById(R.id.tv_flesh_day);
		                                	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
		                                	Date endDate = null;
		                                	try {
		                                		endDate = sdf.parse(record.endAt);
		                                	} catch (ParseException e) {
		                                		e.printStackTrace();
		                                	}
		                                	
		    	                            // 剩余时间按两个时刻之差计算（跨天的小时也计入）
		    	                            long left = (endDate.getTime() - System.currentTimeMillis()) / 1000;
		    	                            // Worked example: left = 90061 s gives second = 1,
		    	                            // minute = 90061/60 = 1501 % 60 = 1, and hour = 25.
		    	                            int second = (int) (left % 60);
		    	                            int minute = (int) (left / 60 % 60);
		    	                            int hour = (int) (left / 3600);
		    	                            // Seconds go into the tv_flesh_minute view, minutes
		    	                            // into tv_flesh_hour and hours into tv_flesh_day, each
		    	                            // as a two-digit string from DataUtils.
		    	                            tvMinute.setText(DataUtils.getDoubleTimeStr(second));
		    	                            tvHour.setText(DataUtils.getDoubleTimeStr(minute));
		    	                            tvDay.setText(DataUtils.getDoubleTimeStr(hour));
		    	                        }
		    	                    }
		    	                }
		    	            });
		}
	}
	
    public void setProductListView(ProductListResponse productListResponse){
        this.productListResponse = productListResponse;
    }
    
	private void bindEvent(){
		
		productListView.setOnPageChangedListener(new ProductListView.OnPageChangedListener() {
			@Override
			public void onPageChanged(View pageView, boolean isNextChanged, int spageIndex, boolean isNeedDate) {
				// Moves the page indicator to the index reported for the new page.
				productListView.controllerIndicate(spageIndex);
			}
		});
		
		productListView.setOnGridItemClickedListener(new ProductListView.OnGridItemClickedListener() {
			@Override
			public void onGridItemClicked(View v, int position) {
				// The countdown stops before leaving for the detail screen; position indexes the
				// products list.
				stopRefrush();
				ProductItem response = products.get(position );
				Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
				intent.putExtra("INTENT_KEY_PRODUCT_ID", response.pid);
				startActivity(intent);
			}
		});
	}
	
	private void doHttpFlash(){
		if(products == null){
			// The && binds before the ||, so a new loading dialog appears unless one exists and is
			// already showing.
			if (this.loadingDialog != null && !this.loadingDialog.isShowing()|| this.loadingDialog==null) {
				this.loadingDialog = DialogUtils.showLoading(getActivity());
			}
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("flashType", "0");
			paramMap.put("userLevel", "1");
			paramMap.put("TYPE", "0");
			RequestParam param = new RequestParam();
			
			param.setMethod(Request.Method.GET);
			param.setUrl(HttpUrl.URL_GET_FLASH_PROMOTION_LIST);
			param.setParams(paramMap);
			HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {
				@Override
				public void onSuccess(Object obj, String optCode) {
					// A null result, a ResultVo result, or a fragment no longer attached counts as
					// no data. Only the dialog is closed, and products stays null so a later
					// show() retries.
					if(obj == null || obj instanceof ResultVo || !isAdded()){
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						return;
					}
					
					productListView.setVisibility(View.VISIBLE);
					products = (ArrayList<ProductItem>) obj;
					
					// Pruning runs before the reorder and the page count, so both see only live,
					// in-stock items.
					deleteOutFleshProduct();
					
					int length = products.size();

					// Moves only the first pushed item to the front. Example: [A,B,C] with B
					// pushed at i=1; add gives [B,A,B,C], and remove(2) gives [B,A,C]. The size is
					// unchanged.
					for (int i = 0; i < length; i++) {
						ProductItem item = products.get(i);
						if("1".equals(item.IS_PUSH)){
							products.add(0, item);
							products.remove(i+1);
							break;
						}
					}
					
					// Ceiling division. Example: 9 items gives 9/4 = 2, plus 1 for the remainder,
					// so 3 pages.
					pageCount = length/COLUMN + (length%COLUMN != 0 ? 1 : 0);
					
					productListView.setPageCount(pageCount);
					productListView.controllerIndicate(1);
					
					OnMainRGRequestFocusListener mianListener = new OnMainRGRequestFocusListener();
					OnTopRGRequestFocusListener topListener = new OnTopRGRequestFocusListener();
					
					PublicListAdapter adapter = new PublicListAdapter(getActivity(), products, loadingDialog,
							type,productListView,topListener,mianListener);
					adapter.setOnToProductDetailListener(new PublicListAdapter.OnToProductDetailListener() {
						@Override
						public void onToProductDetail() {
							stopRefrush();
						}
					});
					productListView.setAdapter(adapter);
					
					adapter.notifyDataSetInvalidated();
					
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
					// The timer starts only after the adapter is set, so the first tick finds page
					// views to update.
					startTimer();
					
				}

				@Override
				public void onError(VolleyError error, String optCode) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				}

			});
		}else{
			// Reuse path: no request is sent. The grid and a new adapter are rebuilt from the
			// cached list and the saved pageCount.
			productListView.initGridView();//初始化
			
			OnMainRGRequestFocusListener mianListener = new OnMainRGRequestFocusListener();
			OnTopRGRequestFocusListener topListener = new OnTopRGRequestFocusListener();
			
			PublicListAdapter adapter = new PublicListAdapter(getActivity(), products, loadingDialog,
					type,productListView,topListener,mianListener);
			adapter.setOnToProductDetailListener(new PublicListAdapter.OnToProductDetailListener() {
				@Override
				public void onToProductDetail() {
					stopRefrush();
				}
			});
			
			productListView.setAdapter(adapter);
			productListView.setPageCount(pageCount);
			
			// The dialog is closed in a post, after the queued layout work, rather than at once.
			productListView.post(new Runnable() {
				@Override
				public void run() {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				}
			});
			
			startTimer();
		}
		
	}
	
	/**
	 * Same load-once, then reuse, scheme as doHttpFlash, but it uses a POST keyed by the category
	 * id. There is no pruning, reordering or timer.
	 */
	private void doHttpRecommentPro(String recommentID){
		LogCat.e("products == null:"+(products == null)+"====recommentID:"+recommentID);
		if(products == null){
			if (this.loadingDialog != null && !this.loadingDialog.isShowing()|| this.loadingDialog==null) {
				this.loadingDialog = DialogUtils.showLoading(getActivity());
			}
			
			RequestParam param = new RequestParam();
			param.setMethod(Request.Method.POST);
			param.setUrl(HttpUrl.URL_GET_GROUP_INFO_BY_ID);
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("keyId", recommentID);
			params.put("type", "1");
			
			param.setParams(params);
			HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {
				
				@Override
				public void onSuccess(Object obj, String optCode) {
					LogCat.e("1");
					if(obj == null || obj instanceof ResultVo || !isAdded()){
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
						return;
					}
					LogCat.e("2");
					productListView.setVisibility(View.VISIBLE);
					
					products = (ArrayList<ProductItem>) obj;
					
					int length = products.size();
					// Same ceiling division as the flash list. An empty result gives 0 pages.
					pageCount = length/COLUMN + (length%COLUMN != 0 ? 1 : 0);
					
					productListView.setPageCount(pageCount);
					productListView.controllerIndicate(1);
					LogCat.e("3");
					
					OnMainRGRequestFocusListener mianListener = new OnMainRGRequestFocusListener();
					OnTopRGRequestFocusListener topListener = new OnTopRGRequestFocusListener();
					
					PublicListAdapter adapter = new PublicListAdapter(getActivity(), products, loadingDialog, 
							type,productListView,topListener,mianListener);
					LogCat.e("4");
					
					productListView.setAdapter(adapter);
					LogCat.e("5");
					if (loadingDialog != null) {
						if (loadingDialog.isShowing()) {
							loadingDialog.cancel();
						}
					}

				}
				
				@Override
				public void onError(VolleyError error, String optCode) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
				}
			});
		}else{
			LogCat.e("productfragment   复用"+products.size());
			
			productListView.initGridView();//初始化
			
			OnMainRGRequestFocusListener mianListener = new OnMainRGRequestFocusListener();
			OnTopRGRequestFocusListener topListener = new OnTopRGRequestFocusListener();
			
			PublicListAdapter adapter = new PublicListAdapter(getActivity(), products, loadingDialog, 
					type,productListView,topListener,mianListener);
			
			productListView.setAdapter(adapter);
			productListView.setPageCount(pageCount);
			
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
		}
		
	}
	
	@SuppressLint("SimpleDateFormat")
	private void deleteOutFleshProduct(){
		
		int length = products.size();
		
		// After a removal, both length and i are decreased so the item that slid into slot i is
		// checked next. Example: removing index 1 of [A,B,C] re-checks C at index 1.
		for (int i=0;i<length;i++) {
			ProductItem product = products.get(i);
			
			//判断闪购是否已经过期，过期则删除
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
			Date endDate = null;
			try {
				endDate = sdf.parse(product.endAt);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			Date date = new Date();
			// Items whose end time is already past are removed even if stock remains.
			if(date.after(endDate)){
				LogCat.e("闪购结束了");
				products.remove(i);
				length--;
				i--;
				continue;
			}
			
			//闪购没有过期，判断商品是否已经卖完，卖完则删除
			String remainingQuantity = product.remainingQuantity;
			
			// An empty or null quantity keeps the item. Otherwise the text is parsed as an int,
			// and zero or below removes the item.
			if(!TextUtils.isEmpty(remainingQuantity)){
				int remain = Integer.parseInt(remainingQuantity);
				if(remain <= 0){
					LogCat.e("卖光了");
					products.remove(i);
					length--;
					i--;
				}
			}
			
		}
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stopping here keeps the timer from posting updates while the fragment is not visible.
		stopRefrush();
	}
	@Override
	public void onStart() {
		super.onStart();
		// Restarts only when the timer was stopped and show() started the flash
		// list.
		if(type==TYEP_SHANGOU && isStopTimer && isStartTimer){//闪购Fragment
			startTimer();
		}
	}

	 @Override
	public void onDestroyView() {
		super.onDestroyView();
		// The list is cleared through the shared reference and set to null, so the next show() on
		// a new view requests fresh data.
		stopRefrush();
		 if(products != null){
			products.clear();
			products = null;
		}
     }		
	
	/**
	 * Installed on grid items through the adapter so D-pad presses can hand focus to views outside
	 * the grid.
	 */
	public class OnMainRGRequestFocusListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts only on the press, not the release. The host activity must be a MainActivity,
			// or the cast fails.
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
				((MainActivity)(getActivity())).requestCheckedChildFoucus(event);
				// Returning false leaves the down press to the view's normal key handling as well.
				return false;
			}
			return false;
		}

	}

	/**
	 * Needs setRadioGroupStatusView to have been called first, because onKey uses that view on an
	 * up press.
	 */
	public class OnTopRGRequestFocusListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only an up press on key-down is handled; whether the event counts as consumed is
			// whatever the radio group's call returns.
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// 已把焦点交给选中的分类按钮，消费此键，不再从那里继续向上查找
				return radioGroupStatusView.requestCheckedChildFoucus(event);
			}
			return false;
		}
	}
	
}
