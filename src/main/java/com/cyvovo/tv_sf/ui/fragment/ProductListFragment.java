/*
 * Shows a row of category radio buttons above a pager of ProductFragment pages that cannot be
 * swiped by touch. Both are built from a category list fetched once over HTTP with Volley and then
 * cached in productListResponse. show() calls doHttpGetProClass: the first call requests the list
 * and builds the buttons and fragments, and later calls rebuild button state from the cache and
 * reattach the kept adapter. Checking a button moves the pager, and selecting a page updates
 * curFragmentPosition and starts that page. saveindex and curFragmentPosition go into the saved
 * state so onActivityCreated can put surviving child fragments back into fragArr by their
 * "position" argument.
 */
package com.cyvovo.tv_sf.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductListViewPagerAdapter;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.http.response.ProductListResponse;
import com.cyvovo.tv_sf.ui.widget.RadioGroupStatusView;
import com.cyvovo.tv_sf.ui.widget.ViewPagerScrollerView;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求商品列表的fragment
 *
 */
public class ProductListFragment extends BaseFragment{
	/**
	 * Holds one button per category, each with id index + 273, so the checked-change listener can
	 * map ids back to pager indices.
	 */
	private RadioGroupStatusView radioGroupStatusView;
	private ViewPagerScrollerView viewPager;
	private AlertDialog loadingDialog;
	/**
	 * Cached category list. It stays null until the first successful response, and
	 * doHttpGetProClass branches on it.
	 */
	ArrayList<ProductListResponse> productListResponse;
	/**
	 * Created on the first successful response and reused by the cached branch of
	 * doHttpGetProClass.
	 */
	ProductListViewPagerAdapter adapter;
	private ImageView iv;
	// 装载ProductFragment
	private ArrayList<ProductFragment> fragArr = null;
	/**
	 * Index of the selected page, restored from the saved state and used to check the matching
	 * button.
	 */
	private int curFragmentPosition;
	/**
	 * Indices of the pages detached in onDestroyView, which the cached branch of doHttpGetProClass
	 * re-instantiates and then clears.
	 */
	private ArrayList<Integer> destroyFragmentPostion;
	/**
	 *   非值传递的字符串  用来判断fragment是否已经加载了 
	 */
	private StringBuffer saveindex =new StringBuffer();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only looks up views here; data binding waits for show().
		View view = inflater.inflate(R.layout.frag_product_list, container,false);
		radioGroupStatusView = (RadioGroupStatusView) view.findViewById(R.id.rg_product_list);
		viewPager = (ViewPagerScrollerView) view.findViewById(R.id.viewpager_pro_list);
		iv = (ImageView) view.findViewById(R.id.iv_shangou_jb);
		return view;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restoration runs only when recreated from saved state; on a fresh start fragArr stays
		// null and the request builds everything.
		if (savedInstanceState!=null) {
			FragmentActivity activity = getActivity();
			if (activity==null) {
				return;
			}
			FragmentManager fragmentManager = getChildFragmentManager();
			if (fragmentManager==null) {
				return;
			}
			// 记录更改数据的下标
			String str = savedInstanceState.getString("saveindex");
			// Indices are stored as concatenated digit text, so a saved "23" holds both index 2
			// and index 3.
			if (str!=null&&!saveindex.toString().contains(str)) {
				saveindex.append(str);
			}
			curFragmentPosition = savedInstanceState.getInt("curFragmentPosition", 0);
			// 重用已存在的fragment
			//获取的是存活的fragment 按参数中的下标放回
			List<Fragment> lists = fragmentManager.getFragments();
			if (lists!=null) {
				for (Fragment f:lists) {
					if (f instanceof ProductFragment) {
						Bundle b = f.getArguments();
						if (b!=null) {
							// The "position" and "typesize" arguments are written when each
							// ProductFragment is created in doHttpGetProClass.
							int index = b.getInt("position",-1);
							if (index!=-1) {
								int typesize = b.getInt("typesize",-1);
								if (typesize>-1) {
									// The first restored fragment sizes fragArr to typesize,
									// filled with nulls, so set() can place fragments that arrive
									// in any order.
									if (fragArr==null) {
										fragArr = new ArrayList<ProductFragment>(typesize);
										for (int i = 0; i < typesize; i++) {
											fragArr.add(null);
										}
									}
								}
								// A fragment whose index is not below typesize is not placed in
								// fragArr.
								if (index<typesize) {
									fragArr.set(index, (ProductFragment) f);
								}
								if (!saveindex.toString().contains(index+"")) {
									saveindex.append(index);
								}
							}
						}
					}
				}
			}
			// An empty restored list is reset to null so the success handler takes the full build
			// path.
			if (null!=fragArr&&fragArr.size()<=0){
			    fragArr=null;
			}
		}
		// Touch swiping is turned off, so pages change only through the buttons and
		// setCurrentItem.
		viewPager.setIsTouchScroller(false);
		bindEvent();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so a recreated instance can tell which pages were already loaded and which one was
		// selected.
		outState.putString("saveindex", saveindex.toString());
		outState.putInt("curFragmentPosition", curFragmentPosition);
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	public void show() {
		 // Marks the current page and the next one as loaded before fetching. For example, with
		 // curFragmentPosition 2, "2" and "3" are appended.
		 if (!saveindex.toString().contains(curFragmentPosition+"")) {
			 saveindex.append(curFragmentPosition);
		}
		 if (!saveindex.toString().contains((curFragmentPosition+1)+"")) {
			 saveindex.append((curFragmentPosition+1));
		}
		doHttpGetProClass();
	}
	public void stopTimer(){
		// Only the first page is told to stop refreshing, and only when it exists.
		if (null!=fragArr&&fragArr.size()>0&&null!=fragArr.get(0)) {
			fragArr.get(0).stopRefrush();
		}
	}
	private void bindEvent() {
		radioGroupStatusView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				MobclickAgent.onEvent(getActivity(), "um_productlist_navigation_click");
				// 子项id从273开始
				int index = checkedId - 273;
				LogCat.e("index:"+ index+"=====checkedId:"+checkedId);
				// Subtracting the id base 273 gives the page, so checkedId 275 selects page 2.
				// Passing false jumps there without scrolling.
				viewPager.setCurrentItem(index,false);
				radioGroupStatusView.leavePosition = index;
			}
		});
		/**
		 *    设置viewpager的滚动监视
		 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(final int position) {
				// The first page's refresh is stopped on every switch. Page 0 is given list type 1
				// before it is shown.
				fragArr.get(0).stopRefrush();
				if(position==0)fragArr.get(position).setProductListType(1);
				fragArr.get(position).show();
				curFragmentPosition = position;
				if (!saveindex.toString().contains(curFragmentPosition+"")) {
					saveindex.append(curFragmentPosition);
				}
				if (!saveindex.toString().contains((curFragmentPosition+1)+"")) {
					saveindex.append((curFragmentPosition+1));
				}
			}	
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stops any pending category request for this URL once the fragment is no longer visible.
		HttpRequest.stopHttpRequestByUrl(getActivity(), HttpUrl.URL_GET_PRODUCT_CATEGORY_URL);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Records each attached page and removes it through the adapter, so the cached branch of
		// doHttpGetProClass can instantiate the same indices again.
		if (fragArr!=null) {
		    destroyFragmentPostion = new ArrayList<>();
			int length = fragArr.size();
			for (int i = 0; i < length; i++) {
				ProductFragment pf = fragArr.get(i);
				if (pf!=null&&pf.isAdded()) {
					destroyFragmentPostion.add(i);
					if (adapter!=null)adapter.destroyItem(viewPager, i, pf);
					if (i==0) {
						pf.stopRefrush();
					}
					LogCat.e("videocourse  销毁已经添加的fragment");
				}
			}
		}
	}		
	/**
	 * 商品列表
	 */
    private void doHttpGetProClass() {
    	// A null cache means no list has arrived yet, so a request is made. Otherwise the view is
    	// rebuilt from the cached list.
    	if (productListResponse==null) {
    		LogCat.e("商品列表  doHttpGetProClass");
    		// A new loading dialog is shown unless one is already showing.
    		if(loadingDialog != null && !loadingDialog.isShowing() || loadingDialog == null){
    			loadingDialog = DialogUtils.showLoading(getActivity());
    		}
    		RequestParam param = new RequestParam();
    		param.setMethod(Request.Method.GET);
    		param.setUrl(HttpUrl.URL_GET_PRODUCT_CATEGORY_URL);
    		Map<String, String> params = new HashMap<String, String>();
    		params.put("system_version", "1");
    		param.setParams(params);
    		HttpRequest.getJSONByVolley(getActivity(), param, new OnRequestListener() {
    			@SuppressWarnings("unchecked")
    			@Override
    			public void onSuccess(Object obj, String url) {
    					// A ResultVo result, a null result, or a fragment that is no longer added
    					// is treated as a failure: only the dialog is closed.
    					if (obj!=null&&!(obj instanceof ResultVo)&&isAdded()) {
							productListResponse = (ArrayList<ProductListResponse>) obj;
							int size = productListResponse.size();
							// A non-null fragArr means pages were restored from saved state, so
							// existing slots are reused instead of appended.
							if (fragArr!=null) {
								for (int i = 0; i < size; i++) {
									ProductListResponse category = productListResponse.get(i);
									// When the group already holds a button per category, no
									// buttons are added and the selection is read back from the
									// checked button.
									if (radioGroupStatusView.getChildCount()>=size) {
										curFragmentPosition = radioGroupStatusView.getCheckedPosition();
									}else {
										RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_second_rb,null);
										rb.setText(category.NAME);
										RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
										params.rightMargin = 10;
										rb.setLayoutParams(params);
										// The id base 273 must match the subtraction in the
										// checked-change listener.
										rb.setId(i + 273);
										if (i==curFragmentPosition) {
											rb.setChecked(true);
										}
										if(i==0){
												// The first button consumes DPAD_LEFT presses so
												// focus cannot move left past it.
												rb.setOnKeyListener(new View.OnKeyListener() {
													public boolean onKey(View v, int keyCode,KeyEvent event) {
														if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT&& event.getAction() == KeyEvent.ACTION_DOWN){
															return true;
														}else{
															return false;
														}
													}
												});
											}else if(i==size-1){
		
												// The last button sends DPAD_RIGHT presses to the
												// activity's search button.
												rb.setOnKeyListener(new View.OnKeyListener() {
													public boolean onKey(View v, int keyCode,KeyEvent event) {
														if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT&& event.getAction() == KeyEvent.ACTION_DOWN){
															getActivity().findViewById(R.id.btn_search).requestFocus();
															return true;
														}else{
															return false;
														}
													}
												});
											}
										radioGroupStatusView.addView(rb,i);
									}
									ProductFragment fragment;
									// Indices recorded in saveindex reuse the restored fragment at
									// that slot. Any other index, or a recorded one whose slot was
									// never filled, gets a new fragment written into the slot.
									if(saveindex.toString().contains(i+"")&&fragArr.get(i)!=null)fragment= fragArr.get(i);
									else {
										fragment = new ProductFragment();
										// "position" and "typesize" are what onActivityCreated
										// reads to return a restored fragment to its slot.
										Bundle b = getArguments();
										if (b==null) {
											b = new Bundle();
										}
										b.putInt("position", i);
										b.putInt("typesize", size);
										fragment.setArguments(b);
										fragArr.set(i, fragment);
									}
								fragment.setRadioGroupStatusView(radioGroupStatusView);
								fragment.setProductListView(category);
								}
							}else {
								// This is the first build: buttons and fragments are appended in
								// list order, so each index matches its button id minus 273.
								fragArr = new ArrayList<ProductFragment>(size);
								if (size>0) {	
								for (int i = 0; i < size; i++) {
									ProductListResponse category = productListResponse.get(i);
									RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_second_rb,null);
									rb.setText(category.NAME);

									RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
									params.rightMargin = 10;
									rb.setLayoutParams(params);
									rb.setId(i + 273);
									if (i==curFragmentPosition) {
										rb.setChecked(true);
									}
									if(i==0){
										rb.setOnKeyListener(new View.OnKeyListener() {
											public boolean onKey(View v, int keyCode,KeyEvent event) {
												if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT&& event.getAction() == KeyEvent.ACTION_DOWN){
													return true;
												}else{
													return false;
												}
											}
										});
									}else if(i==size-1){
										rb.setOnKeyListener(new View.OnKeyListener() {
											public boolean onKey(View v, int keyCode,KeyEvent event) {
												if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT&& event.getAction() == KeyEvent.ACTION_DOWN){
													getActivity().findViewById(R.id.btn_search).requestFocus();
													return true;
												}else{
													return false;
												}
											}
										});
									}									
									radioGroupStatusView.addView(rb);
									ProductFragment fragment = new ProductFragment();
									Bundle b = getArguments();
									if (b==null) {
										b = new Bundle();
									}
									b.putInt("position", i);
									b.putInt("typesize", size);
									fragment.setArguments(b);
									fragment.setRadioGroupStatusView(radioGroupStatusView);
									fragment.setProductListView(category);
									fragArr.add(fragment);
								}
							}
							}
								// Posted so the first button has been laid out. The badge is
								// placed over that button's top-right corner: its x plus width,
								// minus the badge width, minus the s6 dimension.
								iv.post(new Runnable() {
									
									@Override
									public void run() {
										RadioButton rbFirst = (RadioButton) radioGroupStatusView.getChildAt(0);
										if (null!=rbFirst) {
											int left =(int) (rbFirst.getX()+rbFirst.getWidth()-iv.getWidth()-getResources().getDimensionPixelSize(R.dimen.s6));
											int top = (int) (rbFirst.getY()+getResources().getDimensionPixelSize(R.dimen.s8));
											RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
											params.leftMargin = left;
											params.topMargin = top;
											iv.setLayoutParams(params);
											iv.setVisibility(View.VISIBLE);
										}
									}
								});
								adapter = new ProductListViewPagerAdapter(getChildFragmentManager(), fragArr);
								viewPager.setAdapter(adapter);
								// Posted until after the adapter is attached, because setting the
								// adapter does not call onPageSelected. Page 0 is therefore given
								// type 1 and started here.
								viewPager.post(new Runnable() {
									
									@Override
									public void run() {
										if(curFragmentPosition==0&&fragArr.size()>0){//取第一个typeId
											fragArr.get(curFragmentPosition).setProductListType(1);
											fragArr.get(curFragmentPosition).show();
										}
									}
								});
								// Page 0 was already checked while the buttons were being built,
								// so only another position needs an explicit check.
								if (curFragmentPosition!=0)
								radioGroupStatusView.setChildChecked(curFragmentPosition);
								if (loadingDialog != null && loadingDialog.isShowing()){
									loadingDialog.cancel();
		            			}
						} else {
							// On a response that cannot be used, only the loading dialog is
							// closed, and the cache stays null, so the next show() requests again.
							if (loadingDialog != null && loadingDialog.isShowing()){
								loadingDialog.cancel();
		            		}
						}
					}
					
    			@Override
    			public void onError(VolleyError error,String url) {
    				// On a failed request the dialog is closed and the cache stays null, so the
    				// next show() retries.
    				if (loadingDialog != null && loadingDialog.isShowing()){
    					loadingDialog.cancel();
        			}
    			}
    		});
		}else {
			int size = productListResponse.size();
			if (size>0) {
				for (int i = 0; i < size; i++) {
					ProductListResponse category = productListResponse.get(i);
					// Existing buttons are reused by index. A button is inflated only for an index
					// that has none.
					RadioButton rb = (RadioButton) radioGroupStatusView.getChildAt(i);
					if (null==rb) {
						rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_second_rb,null);
						RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						params.rightMargin = 10;
						rb.setLayoutParams(params);
						radioGroupStatusView.addView(rb);
					}
					rb.setId(i + 273);
					rb.setText(category.NAME);
					if (i==curFragmentPosition) {
						rb.setChecked(true);
					}
					if(i==0){
						rb.setOnKeyListener(new View.OnKeyListener() {
							public boolean onKey(View v, int keyCode,KeyEvent event) {
								if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT&& event.getAction() == KeyEvent.ACTION_DOWN){
									return true;
								}else{
									return false;
								}
							}
						});
					}else if(i==size-1){
						rb.setOnKeyListener(new View.OnKeyListener() {
							public boolean onKey(View v, int keyCode,KeyEvent event) {
								if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT&& event.getAction() == KeyEvent.ACTION_DOWN){
									getActivity().findViewById(R.id.btn_search).requestFocus();
									return true;
								}else{
									return false;
								}
							}
						});
					}									
				}
				iv.post(new Runnable() {
					
					@Override
					public void run() {
						RadioButton rbFirst = (RadioButton) radioGroupStatusView.getChildAt(0);
						if (null!=rbFirst) {
							int left =(int) (rbFirst.getX()+rbFirst.getWidth()-iv.getWidth()-getResources().getDimensionPixelSize(R.dimen.s6));
							int top = (int) (rbFirst.getY()+getResources().getDimensionPixelSize(R.dimen.s8));
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
							params.leftMargin = left;
							params.topMargin = top;
							iv.setLayoutParams(params);
							iv.setVisibility(View.VISIBLE);
						}
					}
				});
				// Reattaches the adapter kept from the first build. Then it re-instantiates the
				// pages detached in onDestroyView and clears the list so they are not added twice.
				viewPager.setAdapter(adapter);
				if (null!=destroyFragmentPostion&&0!=destroyFragmentPostion.size()) {
					for (Integer i:destroyFragmentPostion) {
						adapter.instantiateItem(viewPager, i);
					}
					destroyFragmentPostion.clear();
				}
				// Starts page 0 when it is current, then moves the pager back to the saved
				// position once the view has been laid out.
				viewPager.post(new Runnable() {
					
					@Override
					public void run() {
						if(curFragmentPosition==0){//取第一个typeId
							fragArr.get(curFragmentPosition).setProductListType(1);
							fragArr.get(curFragmentPosition).show();
						}
						viewPager.setCurrentItem(curFragmentPosition);
					}
				});
			}
		}
	}
}
