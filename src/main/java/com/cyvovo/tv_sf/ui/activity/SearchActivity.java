/*
 * Hosts a search screen inside a single container, the relative_search view. init adds a first
 * fragment, passing it any hot words and recommended products that were set beforehand. doSearch
 * then swaps in a result fragment on the back stack. While resultFragment exists, later searches
 * reuse it through reHttpSearch. A back stack listener clears the reference once the result
 * fragment is popped, so the next search builds a new one. doSearch needs initView to have set
 * etSearch and init to have set fm.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.adapter.ProductItem;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.ui.fragment.SearchFisrtFragment;
import com.cyvovo.tv_sf.ui.fragment.SearchResultFragment;
import com.cyvovo.tv_sf.utils.AlertUtils;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.LogCat;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
	public EditText etSearch;
	private Button btnSearch;
	/**
	 * Read once in init; a value set after init never reaches the first fragment.
	 */
	public ArrayList<String> hotWord;//热门搜索
	public SparseArray<ArrayList<ProductItem>> sparseRecPro;//推荐商品
	
	
	private FragmentManager fm;
	/**
	 * Non-null from the first non-empty search until the back stack listener sees the fragment
	 * removed.
	 */
	private SearchResultFragment resultFragment;
	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
	}

	@Override
	protected void initView() {
		// The first child of the content root is the inflated layout root, and it gets the decoded
		// background.
		ViewGroup vg = (ViewGroup)this.findViewById(android.R.id.content);
		 if (vg!=null){
			 vg.getChildAt(0).setBackgroundDrawable(new BitmapDrawable(DataUtils.readBitMap(getApplicationContext(),
	 					R.drawable.bg_main)));
		 }
		
		etSearch = (EditText) findViewById(R.id.et_search);
		btnSearch = (Button) findViewById(R.id.btn_search);
		
	}

	@Override
	protected void init() {
		SearchFisrtFragment searchFisrtFragment = new SearchFisrtFragment();
		if(hotWord!=null){
			searchFisrtFragment.setHotWord(hotWord);
		}
		if(sparseRecPro!=null){
			searchFisrtFragment.setSparseRecPro(sparseRecPro);
		}
		fm = getSupportFragmentManager();
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				LogCat.e("onBackStackChanged");
				// After back pops the "result" entry, the fragment is no longer added, so the
				// reference is dropped. Without this, a later search would call reHttpSearch on a
				// detached fragment instead of showing a new one.
				if(resultFragment!=null&&!resultFragment.isAdded()){
					LogCat.e("resultFragment.isAdded() == false");
					resultFragment = null;
				}
			}
		});
		
		
		FragmentTransaction ft = fm.beginTransaction();
		// Added without addToBackStack, so back from this fragment has no entry to pop.
		ft.add(R.id.relative_search, searchFisrtFragment);
		ft.commit();
	}
	
	//点击搜索Button 进行搜索
	public void doSearch(){
		String keyWord = etSearch.getText().toString();
		// Empty or null text only shows a short alert and starts no search.
		if(TextUtils.isEmpty(keyWord)){
			AlertUtils.alertAtTime(this,"请输入检索内容！", 500);
		}else{
			if(resultFragment == null){
				resultFragment = new SearchResultFragment();
				resultFragment.setSearchKeyWord(keyWord);
				FragmentTransaction ft = fm.beginTransaction();
				// replace removes the first fragment. The "result" back stack entry lets back
				// restore it and fires the listener above.
				ft.replace(R.id.relative_search, resultFragment);
				ft.addToBackStack("result");
				ft.commit();
			}else{
				resultFragment.reHttpSearch(keyWord);
			}
			
		}
	}

	@Override
	protected void bindEvent() {
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearch();
			}
		});
	}

}
