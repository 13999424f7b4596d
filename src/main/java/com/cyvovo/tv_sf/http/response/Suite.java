/*
 * Holds one bundled sale: promotion id and texts, prices, purchase limits, stock and the included
 * products as a Product list. All of these are public fields, with every number stored as a
 * String.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

/**
 * 捆绑销售
 *
 */
public class Suite {
	public String promotionId;
	public String totalSalePrice;
	public String reduce;
	public ArrayList<Product> productInfo;
	public String PROMOTION_NAME;
	public String PROMOTION_DESCRIPTION;
	public String MUTEX_MESSAGE;
	public String title;
	public String bindingPrice;
	public String IMAGE;
	public String minLimitNum;
	public String maxLimitNum;
	public String ITEM_STATUS;
	public String purchaseQuantity;
	public String USER_LEVEL_MIN;
	public String stock;
}
