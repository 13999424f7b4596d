/*
 * Plain data holder for one product record, with every field kept as a String, prices and counts
 * included. ProductItemAdapter reads productName, price, salePrice, PUR_TYPE, imageUrl and
 * MEDIA_LIST from it to fill one grid cell. The rest of the fields are not read by the code here.
 */
package com.cyvovo.tv_sf.adapter;

import java.util.ArrayList;

public class ProductItem {
    public String BEGIN_RECOMMEND_TIME;
    public String END_RECOMMEND_TIME;
    public String IS_PUSH;
    public String PROMOTION_NAME;
    public String PUR_PID;
    /**
     * When this equals "3", ProductItemAdapter takes the image from the first MEDIA_LIST entry
     * instead of from imageUrl.
     */
    public String PUR_TYPE;
    public String arrivalId;
    public String buyLevel;
    public String buyLevelName;
    public String customizeQuantity;
    public String description;
    public String eb_id;
    public String encode;
    public String endAt;
    public String englishName;
    public String finalPrice;
    public String high;
    public String imageSrc;
    public String imageUrl;
    public String isLarge;
    public String isSales;
    public String is_cod;
    public String is_presale;
    public String is_promotion;
    public String maxPoint;
    public String minBuyNum;
    public String minLimitNum;
    public String originalQuantity;
    public String pid;
    public String presale_deliver_time;
    /**
     * A null or empty price or salePrice hides the matching label in ProductItemAdapter instead of
     * showing it blank.
     */
    public String price;
    public String proImage;
    public String productArrival;
    public String productId;
    public String productName;
    public String promotionId;
    public String promotionName;
    public String promotionType;
    public String quantityMin;
    public String remainingQuantity;
    public String saleCount;
    public String salePrice;
    public String secToEnd;
    public String sellPointTitle;
    public String showStatus;
    public String source;
    public String startAt;
    public String status;
    public String stock;
    public String title;
    public String tomizable;
    public String trademarkImage;
    public String trandExplain;
    public String type;
    public String userLevelMin;
    public String vipFlag;
    public String volume;
    public String weight;
    
    /**
     * Must hold at least one entry whenever PUR_TYPE is "3", because the adapter reads element 0
     * with no size check.
     */
    public ArrayList<MediaList> MEDIA_LIST;
    
    /**
     * A non-static inner class, so each instance is tied to an enclosing ProductItem and cannot be
     * created without one.
     */
    public class MediaList{
        public String MEDIA_URL;
    }
}
