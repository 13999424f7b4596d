/*
 * Shows orders as fixed-size rows with alternating backgrounds. Each row lists the order id, the
 * amount, the number of items, the creation time, a status label mapped from the numeric status
 * id, and a fixed delete label. Rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.cyvovo.tv_sf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.http.response.OrderListItemResponse;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OrderListItemResponse> orderList;

	public OrderListAdapter(Context context,
			ArrayList<OrderListItemResponse> orderList) {
		super();
		this.context = context;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder;

		// Only positions inside the list are bound; any other position leaves view null, and null
		// is returned.
		if (position < orderList.size()) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_order_list, null);
				// The size is set explicitly, because inflating with a null parent drops the
				// layout's own params.
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						context.getResources().getDimensionPixelSize(
								R.dimen.s1400), context.getResources()
								.getDimensionPixelSize(R.dimen.s180));
				convertView.setLayoutParams(params);
				viewHolder.tvOrderId = (TextView) convertView
						.findViewById(R.id.tv_order_id);
				viewHolder.tvOrderPrice = (TextView) convertView
						.findViewById(R.id.tv_order_price);
				viewHolder.tvOrderProNum = (TextView) convertView
						.findViewById(R.id.tv_order_pro_num);
				viewHolder.tvOrderDate = (TextView) convertView
						.findViewById(R.id.tv_order_date);
				viewHolder.tvOrderStatus = (TextView) convertView
						.findViewById(R.id.tv_order_status);
				viewHolder.tvOrderOperation = (TextView) convertView
						.findViewById(R.id.tv_order_operation);
				viewHolder.linearContent = convertView
						.findViewById(R.id.linear_order_content);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Even positions (0, 2, 4…) get the dark selector and odd positions the light one. The
			// background is set on every bind, so a recycled row never keeps the wrong one.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.selector_order_list_dark);
			} else {
				convertView.setBackgroundResource(R.drawable.selector_order_list_light);
			}

			OrderListItemResponse orderItem = orderList.get(position);

			viewHolder.tvOrderId.setText(orderItem.ORDER_ID);
			viewHolder.tvOrderPrice.setText(orderItem.ORDER_AMOUNT);
			// The count shown is the number of entries in orderItems.
			String proNum = String.valueOf(orderItem.orderItems.size());
			viewHolder.tvOrderProNum.setText(proNum);
			viewHolder.tvOrderDate.setText(orderItem.CREATE_AT);
			// A status id that is not an integer makes parseInt throw NumberFormatException.
			int orderStatusId = Integer.parseInt(orderItem.ORDER_STATUS_ID);
			String orderStatus = null;
			// Several ids share one label: 0 and 3 show submitting, 1 and 2 show cancelled, 4
			// shows awaiting review, 5 shows awaiting payment, 6 to 8 show leaving the warehouse,
			// 9 and 10 show awaiting receipt, and 20 shows completed. Any other id leaves
			// orderStatus null.
			switch (orderStatusId) {
			case 0:
			case 3: // 正在提交订单
				orderStatus = "正在提交订单";
				break;

			case 1:
			case 2:
				orderStatus = "订单已取消"; // 订单已取消
				break;

			case 4:
				orderStatus = "待审核"; // 待审核
				break;

			case 5: // 等待付款
				orderStatus = "等待付款";
				break;

			case 6:
			case 7:
			case 8: // 正在出库
				orderStatus = "正在出库";
				break;

			case 9:
			case 10: // 等待收货
				orderStatus = "等待收货";
				break;

			case 20:
				orderStatus = "已完成"; // 已完成
				break;
			}
			viewHolder.tvOrderStatus.setText(orderStatus);

			// Every row gets the same delete label, and no click handling is attached to it here.
			viewHolder.tvOrderOperation.setText("删除");
			view = convertView;
		}

		return view;
	}

	/**
	 * Views looked up once per inflated row and reused on every later bind.
	 */
	static class ViewHolder {
		public TextView tvOrderId;
		public TextView tvOrderPrice;
		public TextView tvOrderProNum;
		public TextView tvOrderDate;
		public TextView tvOrderStatus;
		public TextView tvOrderOperation;
		public View linearContent;
	}

}
