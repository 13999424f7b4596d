/*
 * Serves pages from a caller-owned list of order list fragments through a state-saving pager
 * adapter, and sets each fragment's search bound by position before handing it out.
 */
package com.cyvovo.tv_sf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvovo.tv_sf.ui.fragment.OrderListFragment;

import java.util.ArrayList;

public class OrderDateAdapter extends FragmentStatePagerAdapter {

	private ArrayList<OrderListFragment> fragArr;

	public OrderDateAdapter(FragmentManager fm,
			ArrayList<OrderListFragment> fragArr) {
		super(fm);
		this.fragArr = fragArr;
	}

	@Override
	public Fragment getItem(int position) {
		// Page 1 gets a bound of 0, while page 0 and every page from 2 on get 1. The bound is set
		// again each time the pager asks for that item.
		switch (position) {
		case 0:
			fragArr.get(position).setSearchBound(1);
			break;

		case 1:
			fragArr.get(position).setSearchBound(0);
			break;

		default:
			fragArr.get(position).setSearchBound(1);
			break;
		}

		return fragArr.get(position);
	}

	@Override
	public int getCount() {
		return fragArr.size();
	}

}
