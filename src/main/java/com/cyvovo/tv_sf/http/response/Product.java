/*
 * Describes one cart or order line item: prices, points, quantities and limits as Strings,
 * promotion and member-level data, a selection flag and a nested list of gift Products. Most
 * fields are reached through getter/setter pairs that read and assign them directly; isSelect and
 * type are public fields instead. Some facts are stored twice under different fields, such as
 * itemStatus and ITEM_STATUS or pid and productId, and no method copies one into the other.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

/**
 * 商品实体类
 *
 */
public class Product {

	private String salePrice;//商品原价
	private String points;//商品积分
	private String purchaseQuantity;// 购买数量
	/**
	 * Adding two of these price Strings joins them ("100" + "20" gives "10020"), so parse with
	 * Double.parseDouble before any arithmetic.
	 */
	private String reduce;//******************价钱********************
	private String imageSrc;//商品图片
	private String itemStatus;//商品状态 "cartItemStatus": 1,
	private String productId;
	/**
	 * Public and false by default, so a newly built Product counts as unselected until code sets
	 * it.
	 */
	public boolean isSelect;//是否选择
	/**
	 * Gifts are Products themselves, so a gift can carry gifts of its own. The list is null until
	 * setGifts runs.
	 */
	private ArrayList<Product> gifts;

	private String ITEM_STATUS;

	private String IS_GIFT;

	private String PROMOTION_NAME;//	商品所属促销活动名称	字符串*********************？？？
	private String PROMOTION_DESCRIPTION;
	private String USER_LEVEL_MIN;//	购买该活动商品的最低会员等级
	private String productName;//名称******************？？？
	private String minBuyNum;
	private String cartItemId;
	private String maxBuyNum;
	/**
	 * Test the no-limit case with "0".equals(buyLevel), since == on Strings compares references.
	 */
	private String buyLevel;// 商品的购买会员等级 0代表无限制
	private String buyLevelName;// 商品的购买会员等级中文名称
	private String mutexMessage;
	/**
	 * Separate from productId: getPid and getProductId read different fields and can disagree.
	 */
	private String pid;// 商品编号
	private String promotionId;
	private String title;
	private String QUANTITY_MIN;
	/**
	 * Array form kept beside the single cartItemId. The getter hands back the stored array itself,
	 * so writing into it changes this Product.
	 */
	private String[] cartItemIds;

	public String getQUANTITY_MIN() {
		return QUANTITY_MIN;
	}

	public void setQUANTITY_MIN(String qUANTITY_MIN) {
		QUANTITY_MIN = qUANTITY_MIN;
	}

	public String[] getCartItemIds() {
		return cartItemIds;
	}

	public void setCartItemIds(String[] cartItemIds) {
		this.cartItemIds = cartItemIds;
	}

	public String getITEM_STATUS() {
		return ITEM_STATUS;
	}

	public String getIS_GIFT() {
		return IS_GIFT;
	}

	public void setIS_GIFT(String iS_GIFT) {
		IS_GIFT = iS_GIFT;
	}

	public void setITEM_STATUS(String iTEM_STATUS) {
		this.ITEM_STATUS = iTEM_STATUS;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPROMOTION_NAME() {
		return PROMOTION_NAME;
	}

	public void setPROMOTION_NAME(String pROMOTION_NAME) {
		this.PROMOTION_NAME = pROMOTION_NAME;
	}

	public String getPROMOTION_DESCRIPTION() {
		return PROMOTION_DESCRIPTION;
	}

	public void setPROMOTION_DESCRIPTION(String pROMOTION_DESCRIPTION) {
		this.PROMOTION_DESCRIPTION = pROMOTION_DESCRIPTION;
	}

	public String getUSER_LEVEL_MIN() {
		return USER_LEVEL_MIN;
	}

	public void setUSER_LEVEL_MIN(String uSER_LEVEL_MIN) {
		this.USER_LEVEL_MIN = uSER_LEVEL_MIN;
	}

	public String getBuyLevel() {
		return buyLevel;
	}

	public void setBuyLevel(String buyLevel) {
		this.buyLevel = buyLevel;
	}

	public String getBuyLevelName() {
		return buyLevelName;
	}

	public void setBuyLevelName(String buyLevelName) {
		this.buyLevelName = buyLevelName;
	}

	public String getMutexMessage() {
		return mutexMessage;
	}

	public void setMutexMessage(String mutexMessage) {
		this.mutexMessage = mutexMessage;
	}

	public String getMinBuyNum() {
		return minBuyNum;
	}

	public void setMinBuyNum(String minBuyNum) {
		this.minBuyNum = minBuyNum;
	}

	public String getMaxBuyNum() {
		return maxBuyNum;
	}

	public void setMaxBuyNum(String maxBuyNum) {
		this.maxBuyNum = maxBuyNum;
	}

	public String getCartItemId() {
		return cartItemId;
	}

	public void setCartItemId(String cartItemId) {
		this.cartItemId = cartItemId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPurchaseQuantity() {
		return purchaseQuantity;
	}

	public void setPurchaseQuantity(String purchaseQuantity) {
		this.purchaseQuantity = purchaseQuantity;
	}

	public String getReduce() {
		return reduce;
	}

	public void setReduce(String reduce) {
		this.reduce = reduce;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public String getItemStatus() {
		return itemStatus;
	}

	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public ArrayList<Product> getGifts() {
		return gifts;
	}

	public void setGifts(ArrayList<Product> gifts) {
		this.gifts = gifts;
	}

	/**
	 * Public field outside the accessor pattern. It defaults to null and has no getter or setter.
	 */
	public String type;
}
