/*
 * Collects the parameters for adding goods to the cart: product id, member buy level, quantity,
 * seller, cart and purchase types, per-key quantities in quantityMap and free-form productInfo.
 * Every field starts null except cartType, which starts as "0".
 */
package com.cyvovo.tv_sf.http.response;

import java.util.Map;

/**
 * 添加商品到购物车
 * 
 */
public class ShoppingCartResqust {
	private String pid;
	private String buyLevel;
	private String purQuantity;
	private String needCartDetail;
	private String sellerId;
	/**
	 * The "0" default stays until setCartType is called; passing null replaces it with null.
	 */
	private String cartType="0";
	private String purType;//1 表示可以购买0表示不可买 , 0不填写
	/**
	 * Integer values unbox to int with a NullPointerException when a key maps to null, so check
	 * before unboxing. The setter stores the caller's map itself.
	 */
	private Map<String,Integer> quantityMap;
	private Map<String,Object> productInfo;
	
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getBuyLevel() {
		return buyLevel;
	}
	public void setBuyLevel(String buyLevel) {
		this.buyLevel = buyLevel;
	}
	public String getCartType() {
		return cartType;
	}
	public void setCartType(String cartType) {
		this.cartType = cartType;
	}
	public String getPurQuantity() {
		return purQuantity;
	}
	public void setPurQuantity(String purQuantity) {
		this.purQuantity = purQuantity;
	}
	public String getNeedCartDetail() {
		return needCartDetail;
	}
	public void setNeedCartDetail(String needCartDetail) {
		this.needCartDetail = needCartDetail;
	}
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public String getPurType() {
		return purType;
	}
	public void setPurType(String purType) {
		this.purType = purType;
	}
	
	
	public Map<String, Integer> getQuantityMap() {
		return quantityMap;
	}
	public void setQuantityMap(Map<String, Integer> quantityMap) {
		this.quantityMap = quantityMap;
	}
	public Map<String, Object> getProductInfo() {
		return productInfo;
	}
	public void setProductInfo(Map<String, Object> productInfo) {
		this.productInfo=productInfo;
	}
}
