/*
 * Holds one seller's cart: sumPrice and itemCount as text, single products, bundled Suite items, a
 * cash-on-delivery flag and the ORDER_PROMOTION block.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

/**
 * 购物车
 * 
 */
public class ShoppingCartResponse {

	public String   sumPrice;
	public String    itemCount;// 商品数量
	
	public ArrayList<Product>   products;
	public ArrayList<Suite>   suite;
	public String sellerName;
	public String sellerId;
	public String CAN_COD;
	public OrderPromotionResponse ORDER_PROMOTION;//订单活动信息
}
