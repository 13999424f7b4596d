/*
 * Shows one of four user-center fragments in a single container, chosen by the "USERCENTER_TEMP"
 * integer extra. Back finishes the activity directly. onDestroy detaches the content views and
 * background and replaces the content with an empty view.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.ui.fragment.BrowsingHistoryFragment;
import com.cyvovo.tv_sf.ui.fragment.OrderRecordListFragment;
import com.cyvovo.tv_sf.ui.fragment.PersonalFavoriteFragment;
import com.cyvovo.tv_sf.ui.fragment.ShoppingCartFragment;
import com.cyvovo.tv_sf.utils.DataUtils;

public class UserOperationActivity extends BaseActivity {
	private RelativeLayout relative;
	protected ViewGroup vg;
    
	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		super.onCreateChild(savedInstanceState);
		setContentView(R.layout.activity_user_opeartaion);
		// Kept as a field so that onDestroy can clear the same content root.
		vg = (ViewGroup)this.findViewById(android.R.id.content);
		 if (vg!=null){
			 vg.getChildAt(0).setBackgroundDrawable(new BitmapDrawable(DataUtils.readBitMap(getApplicationContext(),
	 					R.drawable.bg_main)));
		 }
		 
		relative = (RelativeLayout) findViewById(R.id.relative_user_operation);
	}

	@Override
	protected void init() {

		// A missing extra gives 0. Values 0 to 3 map to favorites, browsing history, order records
		// and shopping cart.
		int page = getIntent().getIntExtra("USERCENTER_TEMP", 0);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = null;
		switch (page) {

		case 0:

			fragment = new PersonalFavoriteFragment();

			break;

		case 1:

			fragment = new BrowsingHistoryFragment();

			break;

		case 2:

			fragment = new  OrderRecordListFragment();

			break;
		case 3:

			fragment = new ShoppingCartFragment();

			break;
		}

		// relative comes from onCreateChild, so that must run before init.
		ft.add(relative.getId(), fragment);

		ft.commit();

	}
	 @Override
	        public boolean onKeyDown(int keyCode, KeyEvent event) {
	            // Only the ACTION_DOWN of the back key is consumed. Returning true keeps
	            // super.onKeyDown from running the default back handling, so the activity finishes
	            // even if fragments were stacked.
	            if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                switch (keyCode) {
	                    case KeyEvent.KEYCODE_BACK:
	                        this.finish();
	                        return true;
	                    }
	                
	               
	            }
	            return super.onKeyDown(keyCode, event);
	        }	 
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			// Drops the view references, strips children and background from the content root, and
			// swaps in a bare view before requesting garbage collection.
			relative=null;
			if (vg != null) {
				vg.removeAllViews();
				vg.buildDrawingCache(false);
				vg.setBackgroundDrawable(null);
				vg=null;
			}
			setContentView(new View(this.getApplication()));
			System.gc();
			System.gc();
		}

}
