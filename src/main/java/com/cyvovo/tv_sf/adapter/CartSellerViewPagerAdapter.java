/*
 * Serves a fixed list of cart detail fragments to a pager, one page per list entry, in list order.
 */
package com.cyvovo.tv_sf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvovo.tv_sf.ui.fragment.CartDetailListFragment;

import java.util.ArrayList;

public class CartSellerViewPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<CartDetailListFragment> fragArr;

	public CartSellerViewPagerAdapter(FragmentManager fm,
			ArrayList<CartDetailListFragment> fragArr) {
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
