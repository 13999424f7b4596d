/*
 * Supplies a fixed list of VideoListFragment pages to a ViewPager; each position indexes the list
 * directly and the page count is its size, so list order is page order.
 */
package com.cyvovo.tv_sf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvovo.tv_sf.ui.fragment.VideoListFragment;

import java.util.ArrayList;

public class VideoListViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<VideoListFragment> fragArr;

	public VideoListViewPagerAdapter(FragmentManager fm, ArrayList<VideoListFragment> fragArr) {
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
