/*
 * Holds an order list query result: an overall count and total, per-state counts for cancelled,
 * finished, unfinished and waiting orders, and the orders as OrderListItemResponse objects, all
 * behind plain accessors.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

/**
 * 查询订单列表
 * 
 */
public class QueryOrderResponse {
	/**
	 * Counts are Strings, so adding two with + joins the text ("2" + "3" gives "23"). Parse each
	 * with Integer.parseInt first, which throws on null.
	 */
	private String allcount;
	private String total;
	private String orderCancle;
	private String orderFinish;
	private String orderNoFinish;
	private String orderWait;
	/**
	 * setOrderItems keeps the caller's list reference rather than a copy.
	 */
	private ArrayList<OrderListItemResponse> orderItems;

	public ArrayList<OrderListItemResponse> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(ArrayList<OrderListItemResponse> orderItems) {
		this.orderItems = orderItems;
	}

	public String getOrderWait() {
		return orderWait;
	}

	public void setOrderWait(String orderWait) {
		this.orderWait = orderWait;
	}

	public String getOrderNoFinish() {
		return orderNoFinish;
	}

	public void setOrderNoFinish(String orderNoFinish) {
		this.orderNoFinish = orderNoFinish;
	}

	public String getOrderFinish() {
		return orderFinish;
	}

	public void setOrderFinish(String orderFinish) {
		this.orderFinish = orderFinish;
	}

	public String getOrderCancle() {
		return orderCancle;
	}

	public void setOrderCancle(String orderCancle) {
		this.orderCancle = orderCancle;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAllcount() {
		return allcount;
	}

	public void setAllcount(String allcount) {
		this.allcount = allcount;
	}
}
