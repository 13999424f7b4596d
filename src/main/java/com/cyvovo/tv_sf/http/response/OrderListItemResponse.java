/*
 * Record for one order list entry with public fields and no accessors: order texts plus an
 * orderItems list of ProductItem objects. Every field starts as null, and amounts such as
 * ORDER_AMOUNT and ON_AMOUNT need parsing before arithmetic.
 */
package com.cyvovo.tv_sf.http.response;

import com.cyvovo.tv_sf.adapter.ProductItem;

import java.util.ArrayList;

public class OrderListItemResponse {
	public String ORDER_ID;// 订单ID
	public String ORDER_STATUS_ID;// 订单状态
	public String CNSTATUSFORLIST;// 网站订单状态
	public ArrayList<ProductItem> orderItems; // 商品详情
	public String ORDER_AMOUNT;
	public String PRODUCT_IDS;
	public String CNSTATUSID_NUM;
	public String ON_AMOUNT;// 在线支付金额
	public String SHIPPING_METHOD_ID;// 配送方式
	public String IS_PAID;// 是否已经支付
	public String PAYMENT_NAME;
	public String RECEIVER;
	public String PAYMENT_METHOD_ID;// 支付方式
	public String WINEICOPATH;
	public String CREATE_AT;
}
