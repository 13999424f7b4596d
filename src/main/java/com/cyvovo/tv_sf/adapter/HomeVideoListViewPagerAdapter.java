/*
 * Hands out pager pages from a caller-owned list of fragments, where the page position equals the
 * list index and the page count follows the list's current size.
 */
package com.cyvovo.tv_sf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvovo.tv_sf.base.BaseFragment;

import java.util.ArrayList;

public class HomeVideoListViewPagerAdapter extends FragmentPagerAdapter{

	private ArrayList<BaseFragment> fragArr;
	public HomeVideoListViewPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragArr) {
		super(fm);
		this.fragArr = fragArr;
	}

	@Override
	public Fragment getItem(int position) {
		return fragArr.get(position);
	}

	@Override
	public int getCount() {
		return fragArr.size();
	}
	
}
