/*
 * Demo list screen built from an OptimizedListView, a growing string list and a SyncImageLoader.
 * The adapter tags each row with its position. The loader's callback finds a row by that tag and
 * changes its image. The list starts with 15 items. Each last-row callback appends 10 more items
 * and waits one second before notifying the adapter. Because time starts at 1 and the append runs
 * only while it is below 4, there are at most three appends, giving 45 items.
 */
package com.cyvovo.tv_sf.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.base.BaseActivity;
import com.cyvovo.tv_sf.ui.widget.OptimizedListView;
import com.cyvovo.tv_sf.utils.LogCat;
import com.cyvovo.tv_sf.utils.SyncImageLoader;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {
	private OptimizedListView listView;
	SyncImageLoader syncImageLoader;
	MyAdapter adapter;
	

	private ArrayList<String> strArr = new ArrayList<String>();
	@Override
	public void onCreateChild(Bundle savedInstanceState) {
		setContentView(R.layout.activity_test);
		
		syncImageLoader = new SyncImageLoader();
		listView = (OptimizedListView) findViewById(R.id.listview);
		
		listView.setSyncImageLoader(syncImageLoader);

		listView.setOnScrollLastRowListener(new OptimizedListView.OnScrollLastRowListener() {
			@Override
			public void onScrollLastRow(final boolean isAdd,
					final int listPosition) {
				// Read before appending, so the log shows the size before this batch.
				int count = listView.getCount();
				if (time < 4) {
					int length = strArr.size();
					// Appends from the current size up to size plus 10. For example, with 15 items
					// it adds "item: 16" through "item: 25".
					for (int i = length; i < length+10; i++) {
						strArr.add("item: " + (i+1));
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					LogCat.e("count -->" + count);
					adapter.notifyDataSetChanged();
					time++;
				}
			}
		});
		// The initial 15 items exist before the adapter is attached, so the first layout already
		// shows them.
		for (int i = 0; i < 15; i++) {
			strArr.add("item: " + (i + 1));
		}
		adapter = new MyAdapter(); 

		listView.setAdapter(adapter);
	}
	
	boolean isAddData;
	int time = 1;

	public class MyAdapter extends BaseAdapter {
		SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {
			
			@Override
			public void onImageLoad(Integer t) {
				// Rows are tagged with their Integer position, and findViewWithTag compares with
				// equals. The lookup returns the row now bound to that position, or null if no
				// attached row carries that tag.
				View view = listView.findViewWithTag(t);
				if (view != null) {
					ImageView iv = (ImageView) view.findViewById(R.id.iv);
					iv.setBackgroundResource(R.drawable.ic_but_bg_sel);
				}
			}
		};
		@Override
		public int getCount() {
			return strArr.size();
		}

		@Override
		public Object getItem(int position) {
			return strArr.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.item_listview_demo, null);
			}
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
			
			TextView tv = (TextView) convertView.findViewById(R.id.tv);

			tv.setText(strArr.get(position));
			// The tag must be the same Integer key passed to loadImage so that onImageLoad can
			// find this row.
			convertView.setTag(Integer.valueOf(position));
			syncImageLoader.loadImage(position, imageLoadListener);
			// Each bind resets the row to the launcher icon, including recycled rows that showed
			// another image.
			iv.setBackgroundResource(R.drawable.ic_launcher);
			return convertView;
		}

	}
	
}
