/*
 * Carries a shopping cart view as plain data: the top level holds a count, a seller count and a
 * list of Seller entries; each Seller holds its own totals, a promotion object, a Suite list and a
 * Product list; each Suite holds its own Product list. No method computes or checks anything, so
 * every getter returns exactly what the matching setter stored. Lists are handed over by
 * reference, so a caller that changes a returned list changes the one this object holds. Prices,
 * counts and limits are kept as text, and whoever reads them must parse them.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

public class ViewCartResponse {

	/**
	 * Starts at 0 when no setter call happens; nothing here ties it to the size of any list.
	 */
	private int shoppingCardNum;

	public int getShoppingCardNum() {
		return shoppingCardNum;
	}

	public void setShoppingCardNum(int shoppingCardNum) {
		this.shoppingCardNum = shoppingCardNum;
	}

	/**
	 * Kept separately from sellers, and nothing keeps this number equal to sellers.size(), so code
	 * that needs the list length has to count the list itself.
	 */
	private int sellerNumber;

	/**
	 * Null until setSellers is called; the getter does not create an empty list.
	 */
	private ArrayList<Seller> sellers;

	public int getSellerNumber() {
		return sellerNumber;
	}

	public void setSellerNumber(int sellerNumber) {
		this.sellerNumber = sellerNumber;
	}

	public ArrayList<Seller> getSellers() {
		return sellers;
	}

	public void setSellers(ArrayList<Seller> sellers) {
		this.sellers = sellers;
	}

	/**
	 * Being a non-static inner class, a Seller can only be created through an existing
	 * ViewCartResponse instance, as in outer.new Seller().
	 */
	public class Seller {
		/**
		 * The sums are stored as text, so a total must be parsed before any arithmetic; nothing
		 * here checks its format.
		 */
		private String sumPrice;

		private String reduceSum;

		private String pointSum;

		/**
		 * Null until setPromotions is called; no default object is built.
		 */
		private OrderPromotionResponse promotions;

		public OrderPromotionResponse getPromotions() {
			return promotions;
		}

		public void setPromotions(OrderPromotionResponse promotions) {
			this.promotions = promotions;
		}

		private String sellerName;

		/**
		 * A Seller carries both a Suite list and a Product list, each set on its own; neither is
		 * derived from the other.
		 */
		private ArrayList<Suite> suites;

		private String curSellerItemCountSum;

		public String getSellerName() {
			return sellerName;
		}

		public void setSellerName(String sellerName) {
			this.sellerName = sellerName;
		}

		public ArrayList<Suite> getSuites() {
			return suites;
		}

		public void setSuites(ArrayList<Suite> suites) {
			this.suites = suites;
		}

		public String getCurSellerItemCountSum() {
			return curSellerItemCountSum;
		}

		public void setCurSellerItemCountSum(String curSellerItemCountSum) {
			this.curSellerItemCountSum = curSellerItemCountSum;
		}

		public String getPointSum() {
			return pointSum;
		}

		public void setPointSum(String pointSum) {
			this.pointSum = pointSum;
		}

		public String getReduceSum() {
			return reduceSum;
		}

		public void setReduceSum(String reduceSum) {
			this.reduceSum = reduceSum;
		}

		public String getSumPrice() {
			return sumPrice;
		}

		public void setSumPrice(String sumPrice) {
			this.sumPrice = sumPrice;
		}

		private String sellerId;

		private ArrayList<Product> products;

		public String getSellerId() {
			return sellerId;
		}

		public void setSellerId(String sellerId) {
			this.sellerId = sellerId;
		}

		public ArrayList<Product> getProducts() {
			return products;
		}

		public void setProducts(ArrayList<Product> products) {
			this.products = products;
		}

	}

	/**
	 * Holds promotion fields, purchase limits, prices and stock as text, plus its own Product list
	 * in productInfo; like Seller, it needs an enclosing ViewCartResponse instance to be created.
	 */
	public class Suite {
		private String IMAGE;

		private String ITEM_STATUS;

		private String MUTEX_MESSAGE;

		private String USER_LEVEL_MIN;

		private String bindingPrice;

		private String reduce;

		private String maxLimitNum;

		private String promotionId;

		private String PROMOTION_NAME;

		private String title;

		private String stock;

		private String PROMOTION_DESCRIPTION;

		private String totalSalePrice;

		private String purchaseQuantity;

		private String minLimitNum;

		public String getIMAGE() {
			return IMAGE;
		}

		/**
		 * The parameter differs from the field only in case, so the plain assignment reaches the
		 * field without this; the other upper-case setters follow the same pattern.
		 */
		public void setIMAGE(String iMAGE) {
			IMAGE = iMAGE;
		}

		public String getITEM_STATUS() {
			return ITEM_STATUS;
		}

		public void setITEM_STATUS(String iTEM_STATUS) {
			ITEM_STATUS = iTEM_STATUS;
		}

		public String getMUTEX_MESSAGE() {
			return MUTEX_MESSAGE;
		}

		public void setMUTEX_MESSAGE(String mUTEX_MESSAGE) {
			MUTEX_MESSAGE = mUTEX_MESSAGE;
		}

		public String getUSER_LEVEL_MIN() {
			return USER_LEVEL_MIN;
		}

		public void setUSER_LEVEL_MIN(String uSER_LEVEL_MIN) {
			USER_LEVEL_MIN = uSER_LEVEL_MIN;
		}

		public String getBindingPrice() {
			return bindingPrice;
		}

		public void setBindingPrice(String bindingPrice) {
			this.bindingPrice = bindingPrice;
		}

		public String getReduce() {
			return reduce;
		}

		public void setReduce(String reduce) {
			this.reduce = reduce;
		}

		public String getMaxLimitNum() {
			return maxLimitNum;
		}

		public void setMaxLimitNum(String maxLimitNum) {
			this.maxLimitNum = maxLimitNum;
		}

		public String getPromotionId() {
			return promotionId;
		}

		public void setPromotionId(String promotionId) {
			this.promotionId = promotionId;
		}

		public String getPROMOTION_NAME() {
			return PROMOTION_NAME;
		}

		public void setPROMOTION_NAME(String pROMOTION_NAME) {
			PROMOTION_NAME = pROMOTION_NAME;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getStock() {
			return stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		public String getPROMOTION_DESCRIPTION() {
			return PROMOTION_DESCRIPTION;
		}

		public void setPROMOTION_DESCRIPTION(String pROMOTION_DESCRIPTION) {
			PROMOTION_DESCRIPTION = pROMOTION_DESCRIPTION;
		}

		public String getTotalSalePrice() {
			return totalSalePrice;
		}

		public void setTotalSalePrice(String totalSalePrice) {
			this.totalSalePrice = totalSalePrice;
		}

		public String getPurchaseQuantity() {
			return purchaseQuantity;
		}

		public void setPurchaseQuantity(String purchaseQuantity) {
			this.purchaseQuantity = purchaseQuantity;
		}

		public String getMinLimitNum() {
			return minLimitNum;
		}

		public void setMinLimitNum(String minLimitNum) {
			this.minLimitNum = minLimitNum;
		}

		private ArrayList<Product> productInfo;

		public ArrayList<Product> getProductInfo() {
			return productInfo;
		}

		public void setProductInfo(ArrayList<Product> productInfo) {
			this.productInfo = productInfo;
		}
	}

	/**
	 * Holds promotion fields as text, with the fields declared after their accessors; like the
	 * other nested types, it is an inner class tied to an enclosing instance.
	 */
	public class Promotion {
		public String getPromotionName() {
			return promotionName;
		}

		public void setPromotionName(String promotionName) {
			this.promotionName = promotionName;
		}

		public String getPromotionCartItemId() {
			return promotionCartItemId;
		}

		public void setPromotionCartItemId(String promotionCartItemId) {
			this.promotionCartItemId = promotionCartItemId;
		}

		public String getPromotionProductName() {
			return promotionProductName;
		}

		public void setPromotionProductName(String promotionProductName) {
			this.promotionProductName = promotionProductName;
		}

		public String getPromotionSalePrice() {
			return promotionSalePrice;
		}

		public void setPromotionSalePrice(String promotionSalePrice) {
			this.promotionSalePrice = promotionSalePrice;
		}

		public String getPromotionImageUrl() {
			return promotionImageUrl;
		}

		public void setPromotionImageUrl(String promotionImageUrl) {
			this.promotionImageUrl = promotionImageUrl;
		}

		public String getPromotionBuyMin() {
			return promotionBuyMin;
		}

		public void setPromotionBuyMin(String promotionBuyMin) {
			this.promotionBuyMin = promotionBuyMin;
		}

		private String promotionName;
		private String promotionCartItemId;
		private String promotionProductName;
		private String promotionSalePrice;
		private String promotionImageUrl;
		private String promotionBuyMin;

	}

}
