/*
 * Supplies a ViewPager with ProductFragment pages from a list the caller owns, one page per entry
 * and in the list's order.
 */
package com.cyvovo.tv_sf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvovo.tv_sf.ui.fragment.ProductFragment;

import java.util.ArrayList;

public class ProductListViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ProductFragment> fragArr;
    
    public ProductListViewPagerAdapter(FragmentManager fm, ArrayList<ProductFragment> list) {
        super(fm);
        fragArr = list;
    }
    
    @Override
    public Fragment getItem(int position) {
        ProductFragment pf = fragArr.get(position);
        // Only the first page is set to product list type 1, and this happens again on each fetch.
        // The other pages keep whatever type they already had.
        if(position == 0){
            pf.setProductListType(1);
        }
        
        return fragArr.get(position);
    }
    
    @Override
    public int getCount() {
        return fragArr.size();
    }
    
}
