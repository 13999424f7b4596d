/*
 * Supplies the user-center menu cells: each label from operation is paired with a fixed icon by
 * position and shown in a square cell sized by the s300 dimension.
 */
package com.cyvovo.tv_sf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovo.tv_sf.R;

public class UserCenterAdapter extends BaseAdapter{
	
	private String[] operation;
	private Context context;
	private int size;
	public UserCenterAdapter(Context context,String[] operation){
		this.operation = operation;
		this.context = context;
		size = context.getResources().getDimensionPixelSize(R.dimen.s300);
	}
	
	
	@Override
    public View getView(int position, View convertView, ViewGroup viewGroup){
		// A new cell is inflated on every call and convertView is ignored, so no cell is recycled.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
		View relative = LayoutInflater.from(context).inflate(R.layout.item_user_center, null);
		relative.setLayoutParams(params);
		ImageView iv = (ImageView)relative.findViewById(R.id.iv_user_center);
		TextView tv = (TextView)relative.findViewById(R.id.tv_user_center);
		int res= 0;
		// Positions 0 to 5 map to the favorite, history, order, cart, user-center and logout
		// icons. Any later position leaves res at 0, so that cell gets no background icon.
		switch (position) {
		case 0:
			res = R.drawable.ic_user_favorite;
			break;
		case 1:
			res = R.drawable.ic_history;
			break;
		case 2:
			res = R.drawable.ic_order;
			break;
		case 3:
			res = R.drawable.ic_cart;
			break;
		case 4:
			res = R.drawable.ic_usercenter;
			break;
		case 5:
			res = R.drawable.ic_logout;
			break;
		default:
			break;
		}
		tv.setText(operation[position]);
		iv.setBackgroundResource(res);
		return relative;
	}
	
	@Override
	public int getCount() {
		// The count follows the operation array, so labels after the sixth have no icon.
		return operation .length;
	}
	@Override
	public Object getItem(int position) {
		return operation[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

}
