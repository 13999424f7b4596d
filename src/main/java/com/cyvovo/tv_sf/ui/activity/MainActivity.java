/*
 * Hosts the three-tab main screen: tab buttons in a RadioGroupStatusView pick pages of a
 * ViewPagerScrollerView, and the pager's page-change callback keeps the header (logo, search bar)
 * and the page fragments in step. curFragmentPosition and saveindex are shared by onCreateChild,
 * onStart, onPageSelected and onSaveInstanceState, and survive recreation through the saved
 * Bundle. initView must run before init and bindEvent, since both use the views it looks up. The
 * login button asks the server whether the session is valid and then opens either the personal tab
 * or LoginActivity. Two back presses within two seconds clear the image caches and end the
 * process.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.HomeVideoListViewPagerAdapter;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.base.BaseFragment;
import com.cyvovo.tv_sf.http.HttpRequest;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.http.OnRequestListener;
import com.cyvovo.tv_sf.http.RequestParam;
import com.cyvovo.tv_sf.http.ResultVo;
import com.cyvovo.tv_sf.ui.fragment.HomeFragmentList;
import com.cyvovo.tv_sf.ui.fragment.ProductListFragment;
import com.cyvovo.tv_sf.ui.fragment.UserCenterFragment;
import com.cyvovo.tv_sf.ui.widget.RadioGroupStatusView;
import com.cyvovo.tv_sf.ui.widget.ViewPagerScrollerView;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.DialogUtils;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
	
	/**
	 * Tab strip; its checked child drives the pager through the listener in bindEvent, which also
	 * sets its leavePosition to the chosen page index.
	 */
	public RadioGroupStatusView groupStatusView;
	
	private ViewPagerScrollerView viewPager;
	
	/**
	 * Pages in fixed order: 0 HomeFragmentList, 1 ProductListFragment, 2 UserCenterFragment;
	 * onPageSelected and the posted runnable in init cast by this index.
	 */
	ArrayList<BaseFragment> fragArr;
	
	HomeVideoListViewPagerAdapter adapter;
	
	/**
	 * Kept so init can tell a fresh start from a recreation after onCreateChild has returned.
	 */
	private Bundle savedInstanceState;
	
	private Button		btnSearch;
	private Button		btnLogin;
	private TextView 	tvName;//用户登录名
	private ImageView   ivLogo;
	
	private AlertDialog					 loadingDialog;
	/**
	 * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
	 * always only shows the prompt.
	 */
	private long						 firstime;
	/**
	 * Digits of visited page indices, where each selected page adds itself and the next index
	 * once; e.g. page 0 and then page 2 give "0123". It is saved under "saveindex".
	 */
	private StringBuffer saveindex = new StringBuffer(); 
	
	/**放置在最后访问的fragment的索引*/
	private int curFragmentPosition;
	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		this.savedInstanceState=savedInstanceState;
		// On recreation, restore the visited-index string, appended only if not already contained,
		// and the last page, which init later checks again in the tab strip.
		if (savedInstanceState != null) {
			String s = savedInstanceState.getString("saveindex");
			if(s!=null && !saveindex.toString().contains(s))
				saveindex.append(s);
			curFragmentPosition = savedInstanceState.getInt("curFragmentPosition", 0);
		}
		DisplayMetrics metric= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width= metric.widthPixels ;// 屏幕宽度（像素）
		int height =metric.heightPixels;// 屏幕高度（像素）
		float density =metric.density ; // 屏幕密度
		int densityDpi =metric.densityDpi;// 屏幕密度DPI
		Log.e("wj", "width:"+width);
		Log.e("wj", "height:"+height);
		Log.e("wj", "density:"+density);
		Log.e("wj", "densityDpi:"+densityDpi);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Marks the current page and the next index as visited, with the same check as
		// onPageSelected.
		if (!saveindex.toString().contains(curFragmentPosition + "")) {
			saveindex.append(curFragmentPosition);
		}
		if (!saveindex.toString().contains((curFragmentPosition+1) + "")) {
			saveindex.append(curFragmentPosition+1);
		}
		// tvName is null until initView has run; shows the stored user name, or an empty string
		// when none is stored.
		if (tvName!=null) {
			SettingSharedPreference perference=SettingSharedPreference.getSharedPreferenceUtils(this);
			String str=perference.getCookie("COOKIE_USER_NAME");
			if (TextUtils.isEmpty(str)) {
				str="";
			}
			tvName.setText(str);
		}
	}
	@Override
	protected void initView() {
		ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
		if (vg != null) {
			vg.getChildAt(0).setBackgroundDrawable(new BitmapDrawable(DataUtils.readBitMap(getApplicationContext(), R.drawable.bg_main)));
		}
		groupStatusView=(RadioGroupStatusView)findViewById(R.id.rg_status);
		viewPager=(ViewPagerScrollerView)findViewById(R.id.viewpager);
		btnSearch=(Button)findViewById(R.id.btn_search);
		btnLogin=(Button)findViewById(R.id.btn_login);
		tvName=(TextView)findViewById(R.id.tv_login_username);
		ivLogo=(ImageView)findViewById(R.id.iv_logo);
	}

	/**
	 * checkbox左右边距dimen/s30
	 */
	@Override
	protected void init() {
		//添加 radiogroup 的 radiobutton的 控件
		viewPager.setIsTouchScroller(false);
		int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.s30);
		// Builds three tab buttons from item_main_rb, using the s30 dimension both as margin and
		// as horizontal padding; tab 0 starts checked.
		for (int i = 0; i < 3; i++) {
			RadioButton	rb=(RadioButton)LayoutInflater.from(this).inflate(R.layout.item_main_rb, null);
			RadioGroup.LayoutParams param=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
			param.gravity=Gravity.CENTER;
			param.rightMargin=dimensionPixelSize;
			param.leftMargin=dimensionPixelSize;
			rb.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
			rb.setLayoutParams(param);
			String rbStr = null;
			switch (i) {
			case 0:
				rbStr="首页";
				rb.setChecked(true);
				break;
			case 1:
				rbStr="商品";
				break;
			case 2:
				rbStr="个人";
				break;

			default:
				break;
			}
			rb.setText(rbStr);
			// 子控件id从273开始
			rb.setId(i + 273);
			groupStatusView.addView(rb);
		}
		//添加内容Fragment
		if (savedInstanceState != null) {
			fragArr= new ArrayList<BaseFragment>(3);
			fragArr.add(new HomeFragmentList());
			fragArr.add(new ProductListFragment());
			fragArr.add(new UserCenterFragment());
			
			// After recreation the support FragmentManager already holds restored fragments; each
			// one found replaces the new instance in its slot, so the adapter works with the
			// restored instances.
			List<Fragment> lists=getSupportFragmentManager().getFragments();
			for(Fragment f:lists) {
				if(f instanceof HomeFragmentList) {
					fragArr.set(0, (HomeFragmentList) f);
				}else if(f instanceof ProductListFragment) {
					fragArr.set(1, (ProductListFragment) f);
				}else if(f instanceof UserCenterFragment) {
					fragArr.set(2, (UserCenterFragment) f);
				}
			}
			adapter=new HomeVideoListViewPagerAdapter(getSupportFragmentManager(),fragArr);
		}else {
			fragArr= new ArrayList<BaseFragment>(3);
			fragArr.add(new HomeFragmentList());
			fragArr.add(new ProductListFragment());
			fragArr.add(new UserCenterFragment());
			adapter= new HomeVideoListViewPagerAdapter(getSupportFragmentManager(),fragArr);
		}
		
		adapter.notifyDataSetChanged();
		viewPager.setAdapter(adapter);
		
		// Checks the saved tab, which is 0 on a fresh start.
		groupStatusView.setChildChecked(curFragmentPosition);
		// Posted to the view's queue, so it runs after init returns: it hides the search bar when
		// starting on page 2 and calls show() on the home page when starting on page 0.
		viewPager.post(new Runnable() {
			
			@Override
			public void run() {
				if(curFragmentPosition==2){
					findViewById(R.id.linear_search).setVisibility(View.GONE);
				}else{
					findViewById(R.id.linear_search).setVisibility(View.VISIBLE);
				}
				if (curFragmentPosition==0) {
					((HomeFragmentList)fragArr.get(curFragmentPosition)).show();
				}
			}
		});
		SettingSharedPreference perference=SettingSharedPreference.getSharedPreferenceUtils(this);
		String str=perference.getCookie("COOKIE_USER_NAME");
		if (TextUtils.isEmpty(str)) {
			str="";
		}
		// Same user-name display as onStart, here for the first creation.
		tvName.setText(str);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both values are read back in onCreateChild.
		outState.putInt("curFragmentPosition", curFragmentPosition);
		outState.putString("saveindex", saveindex.toString());
		super.onSaveInstanceState(outState);
	}
	public void requestCheckedChildFoucus(KeyEvent event){
		groupStatusView.requestCheckedChildFoucus(event);
	}
	
	@Override
	protected void bindEvent() {
		
		groupStatusView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Undoes the id offset set in init; setCurrentItem without animation switches the
				// page, which in turn fires onPageSelected.
				int child = checkedId - 273;
				viewPager.setCurrentItem(child,false);
				groupStatusView.leavePosition = child;
				MobclickAgent.onEvent(MainActivity.this, "um_main_navigation_click");
				LogCat.e("主页"+child);
			}
		});
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainActivity.this, "um_home_search_click");
				Intent intent=new Intent(MainActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Kept for onSaveInstanceState and for the visited-index bookkeeping below.
				curFragmentPosition = position;
				if (!saveindex.toString().contains(curFragmentPosition + "")) {
					saveindex.append(curFragmentPosition);
				}
				if (!saveindex.toString().contains((curFragmentPosition+1) + "")) {
					saveindex.append(curFragmentPosition+1);
				}
				LogCat.e("主页：onPageSelected"+position);
				// Any selection other than page 1 stops the product page's timer, even when page 1
				// was not the page just left.
				if(position!=1){
					if(fragArr.get(1) instanceof ProductListFragment) {
						ProductListFragment frag=(ProductListFragment)fragArr.get(1);
						if (frag!=null) {
							frag.stopTimer();
						}
					}
					
				}
				// The logo shows only on page 0, and the search bar is hidden only on page 2.
				if(position!=0){
					ivLogo.setVisibility(View.GONE);
				}else {
					ivLogo.setVisibility(View.VISIBLE);
				}

				if(position==2){
					findViewById(R.id.linear_search).setVisibility(View.GONE);
				}else{
					findViewById(R.id.linear_search).setVisibility(View.VISIBLE);
				}
				// The selected page's show() runs on every selection, including a return to the
				// same fragment.
				if (position==0) {
					((HomeFragmentList)fragArr.get(position)).show();
				}else {
					fragArr.get(position).show();
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainActivity.this, "um_home_login_click");
				doHttpAuth();
			}
		});
	}
	/**检查身份认证*/
	private void doHttpAuth() {
		// Sends GET with IS_PHONE=1, CHECK_LEVEL=3 and the stored cookies; the loading dialog
		// stays open until a reply or error arrives.
		loadingDialog=DialogUtils.showLoading(this);
		RequestParam param = new RequestParam();
		param.setMethod(Request.Method.GET);
		param.setUrl(HttpUrl.URL_SESSION_AUTH);
		Map<String, String> params=new HashMap<String, String>();
		params.put("IS_PHONE", "1");
		params.put("CHECK_LEVEL","3");
		params.putAll(SettingSharedPreference.getSharedPreferenceUtils(MainActivity.this).getSLinkdataCookie());
		param.setParams(params);
		HttpRequest.getJSONByVolley(this, param, new OnRequestListener() {
			
			@Override
			public void onSuccess(Object obj, String url) {
				loadingDialog.cancel();
				if(obj!=null&&!isFinishing()){
					// Status "1" switches to the personal tab (index 2) through the tab strip; any
					// other status, a null reply or a finishing activity opens LoginActivity.
					if("1".equals(((ResultVo) obj).getStatus())){
						groupStatusView.setChildChecked(2);
					}else {
						Intent intent=new Intent(MainActivity.this,LoginActivity.class);
						startActivity(intent);
					}
				}else{
					Intent intent=new Intent(MainActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			}
			
			@Override
			public void onError(VolleyError error, String url) {
				if (loadingDialog != null) {
					loadingDialog.cancel();
				}
				// A network error also leads to the login screen.
				Intent intent=new Intent(MainActivity.this,LoginActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A second back press within 2000 ms of the prompt clears the ImageLoader memory and disc
		// caches, finishes and ends the process; e.g. presses at 5000 and 6500 ms exit, while 5000
		// and 7500 ms prompt again. Other keys go to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			long l = System.currentTimeMillis();
			if (l - firstime > 2000) {
				AlertUtils.alert(this, "再按一次退出程序");
				firstime = System.currentTimeMillis();
				return true;
			} else {
				ImageLoader imageLoader=ImageLoader.getInstance();
				imageLoader.clearMemoryCache();
				imageLoader.clearDiscCache();
				finish();
				System.exit(0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
