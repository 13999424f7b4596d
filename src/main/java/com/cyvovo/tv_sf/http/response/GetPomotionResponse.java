/*
 * Models a promotion lookup result as one outer object with a list of Binding bundles, one
 * PRODUCT_INFO entry and two SingleOrFlash entries, SINGLE and FLASH, which share a shape.
 * ProductInfo is the leaf type: it is the outer PRODUCT_INFO, the element type of each Binding's
 * productInfo list and the element type of each SingleOrFlash's GIFTS list, so one product shape
 * appears at three depths. Every value, including prices, counts, stock and times, is a String or
 * a list, so all parsing, defaulting and comparison happen in the caller. The accessors only store
 * and return references and never check, copy or derive anything.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

public class GetPomotionResponse {

    /**
     * Stays null until setBINDING is called, so a missing list and an empty list are different
     * states, and callers must null-check before iterating.
     */
    private ArrayList<Binding> BINDING;
    /**
     * Uses the same ProductInfo type as the nested product lists, so code written for one product
     * entry works on any of the three places it appears.
     */
    private ProductInfo PRODUCT_INFO;
    /**
     * SINGLE and FLASH are independent slots of one type. Either may be null on its own, and
     * setting one never touches the other.
     */
    private SingleOrFlash SINGLE;
    private SingleOrFlash FLASH;

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes this
     * response for every holder of the object.
     */
    public ArrayList<Binding> getBINDING() {
        return BINDING;
    }

    /**
     * Stores the given reference as-is, so later changes the caller makes to that list show
     * through getBINDING.
     */
    public void setBINDING(ArrayList<Binding> bINDING) {
        this.BINDING = bINDING;
    }

    public ProductInfo getPRODUCT_INFO() {
        return PRODUCT_INFO;
    }

    public void setPRODUCT_INFO(ProductInfo pRODUCT_INFO) {
        this.PRODUCT_INFO = pRODUCT_INFO;
    }

    public SingleOrFlash getSINGLE() {
        return SINGLE;
    }

    /**
     * Plain assignment without this. works because sINGLE differs from SINGLE in letter case.
     * Naming the parameter SINGLE would make the line assign it to itself.
     */
    public void setSINGLE(SingleOrFlash sINGLE) {
        SINGLE = sINGLE;
    }

    public SingleOrFlash getFLASH() {
        return FLASH;
    }

    public void setFLASH(SingleOrFlash fLASH) {
        FLASH = fLASH;
    }

    /**
     * Non-static inner class, so creating one outside this class needs an enclosing instance, as
     * in response.new SingleOrFlash(), and each instance holds a reference to that outer object.
     */
    public class SingleOrFlash {
        private String SHOWSTATUS;
        /**
         * PUR_PID and PUR_TYPE share their names with fields in Binding, but they are separate
         * fields of a separate class, and nothing copies values between the two.
         */
        private String PUR_PID;
        /**
         * FINAL_PRICE, SALE_PRICE and PRICE are three unrelated texts here. None is computed from
         * another, and each must be parsed on its own, for example new BigDecimal("19.90") giving
         * 19.90.
         */
        private String FINAL_PRICE;
        /**
         * 优惠券
         */
        private String COUPONS;

        /**
         * START_SECOND and END_SECOND are held apart from START_AT and END_AT. Nothing keeps the
         * two pairs consistent or checks that start precedes end, so a caller must pick one pair
         * and parse it itself.
         */
        private String START_SECOND;
        /**
         * MIN_BUY_NUM, MAX_BUY_NUM and QUANTITY_MIN are separate texts with no check that the
         * minimum is at most the maximum. Integer.parseInt turns "5" into 5 but throws
         * NumberFormatException on a field that was never set and is null.
         */
        private String MIN_BUY_NUM;
        private String MAX_BUY_NUM;
        /**
         * Binding carries its id as promotionId instead, so code reading an id from both types
         * must call getPROMOTION_ID on one and getPromotionId on the other.
         */
        private String PROMOTION_ID;

        /**
         * ISNORMAL and SHOWSTATUS are text, not booleans, so tests must use string equality.
         * Writing the constant first, as in constant.equals(getISNORMAL()), gives false rather
         * than an exception when the field is null.
         */
        private String ISNORMAL;
        /**
         * START_AT and END_AT have no format enforced here. Comparing them as strings matches time
         * order only when both use the same fixed-width layout, so parse them before comparing.
         */
        private String END_AT;

        private String PUR_TYPE;
        /**
         * 购买量
         */
        private String QUANTITY_MIN;
        private String END_SECOND;
        /**
         * 销售价格
         */
        private String SALE_PRICE;
        /**
         * 当下期间销售个数
         */
        private String SALE_COUNT;
        private String PRICE;
        /**
         * POINTS is separate from Binding's points and ProductInfo's maxPoint. Each type keeps its
         * own text, and none is derived from another.
         */
        private String POINTS;
        /**
         * USER_LEVEL_ID and USER_LEVEL_NAME are independent, so setting one never updates the
         * other.
         */
        private String USER_LEVEL_ID;
        /**
         * 库存数量
         */
        private String STOCK;
        private String USER_LEVEL_NAME;
        private String START_AT;

        /**
         * Holds ProductInfo entries, the same type as PRODUCT_INFO, and stays null until setGIFTS
         * is called.
         */
        private ArrayList<ProductInfo> GIFTS;

        /**
         * Returns the stored list itself, so edits made through it change this object.
         */
        public ArrayList<ProductInfo> getGIFTS() {
            return GIFTS;
        }

        /**
         * Stores the reference without copying, so a later clear() on the caller's list also
         * empties GIFTS.
         */
        public void setGIFTS(ArrayList<ProductInfo> gIFTS) {
            GIFTS = gIFTS;
        }

        public String getSHOWSTATUS() {
            return SHOWSTATUS;
        }

        public void setSHOWSTATUS(String sHOWSTATUS) {
            SHOWSTATUS = sHOWSTATUS;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String pRICE) {
            PRICE = pRICE;
        }

        public String getSTART_SECOND() {
            return START_SECOND;
        }

        public void setSTART_SECOND(String sTART_SECOND) {
            START_SECOND = sTART_SECOND;
        }

        public String getMIN_BUY_NUM() {
            return MIN_BUY_NUM;
        }

        public void setMIN_BUY_NUM(String mIN_BUY_NUM) {
            MIN_BUY_NUM = mIN_BUY_NUM;
        }

        public String getMAX_BUY_NUM() {
            return MAX_BUY_NUM;
        }

        public void setMAX_BUY_NUM(String mAX_BUY_NUM) {
            MAX_BUY_NUM = mAX_BUY_NUM;
        }

        public String getPROMOTION_ID() {
            return PROMOTION_ID;
        }

        public void setPROMOTION_ID(String pROMOTION_ID) {
            PROMOTION_ID = pROMOTION_ID;
        }

        public String getUSER_LEVEL_NAME() {
            return USER_LEVEL_NAME;
        }

        public void setUSER_LEVEL_NAME(String uSER_LEVEL_NAME) {
            USER_LEVEL_NAME = uSER_LEVEL_NAME;
        }

        public String getCOUPONS() {
            return COUPONS;
        }

        public void setCOUPONS(String cOUPONS) {
            COUPONS = cOUPONS;
        }

        public String getPUR_PID() {
            return PUR_PID;
        }

        public void setPUR_PID(String pUR_PID) {
            PUR_PID = pUR_PID;
        }

        public String getFINAL_PRICE() {
            return FINAL_PRICE;
        }

        public void setFINAL_PRICE(String fINAL_PRICE) {
            FINAL_PRICE = fINAL_PRICE;
        }

        public String getQUANTITY_MIN() {
            return QUANTITY_MIN;
        }

        public void setQUANTITY_MIN(String qUANTITY_MIN) {
            QUANTITY_MIN = qUANTITY_MIN;
        }

        public String getSTOCK() {
            return STOCK;
        }

        public void setSTOCK(String sTOCK) {
            STOCK = sTOCK;
        }

        public String getPOINTS() {
            return POINTS;
        }

        public void setPOINTS(String pOINTS) {
            POINTS = pOINTS;
        }

        public String getSALE_PRICE() {
            return SALE_PRICE;
        }

        public void setSALE_PRICE(String sALE_PRICE) {
            SALE_PRICE = sALE_PRICE;
        }

        public String getPUR_TYPE() {
            return PUR_TYPE;
        }

        public void setPUR_TYPE(String pUR_TYPE) {
            PUR_TYPE = pUR_TYPE;
        }

        public String getSALE_COUNT() {
            return SALE_COUNT;
        }

        public void setSALE_COUNT(String sALE_COUNT) {
            SALE_COUNT = sALE_COUNT;
        }

        public String getSTART_AT() {
            return START_AT;
        }

        public void setSTART_AT(String sTART_AT) {
            START_AT = sTART_AT;
        }

        public String getEND_SECOND() {
            return END_SECOND;
        }

        public void setEND_SECOND(String eND_SECOND) {
            END_SECOND = eND_SECOND;
        }

        public String getEND_AT() {
            return END_AT;
        }

        public void setEND_AT(String eND_AT) {
            END_AT = eND_AT;
        }

        public String getUSER_LEVEL_ID() {
            return USER_LEVEL_ID;
        }

        public void setUSER_LEVEL_ID(String uSER_LEVEL_ID) {
            USER_LEVEL_ID = uSER_LEVEL_ID;
        }

        public String getISNORMAL() {
            return ISNORMAL;
        }

        public void setISNORMAL(String iSNORMAL) {
            ISNORMAL = iSNORMAL;
        }
    }

    /**
     * Non-static inner class for one bundle: promotion texts, limits, several price totals and a
     * list of ProductInfo members. Like SingleOrFlash, it needs an enclosing GetPomotionResponse
     * to be created from outside. Field names mix upper-case and camel-case forms.
     */
    public class Binding {
        private String PROMOTION_NAME;
        private String USER_LEVEL_MIN;
        private String PUR_TYPE;
        private String PUR_PID;
        private String title;
        /**
         * This lower-case stock is separate from STOCK in SingleOrFlash and stock in ProductInfo.
         * No method sums the bundle's value from its products.
         */
        private String stock;
        private String PROMOTION_DESCRIPTION;
        /**
         * Distinct from PROMOTION_NAME above. Each has its own getter and setter, and nothing
         * keeps them equal, so setting one leaves the other null.
         */
        private String promotionName;
        private String points;
        /**
         * minLimitNum and maxLimitNum are text with no ordering check. Parse both before
         * comparing, because string comparison puts "10" before "9".
         */
        private String minLimitNum;
        private String maxLimitNum;
        /**
         * reduce, totalPrice, totalSalePrice and bindingPrice are all stored text. No method here
         * computes any of them from productInfo, so they can disagree with the member prices.
         */
        private String reduce;
        private String promotionId;
        private String totalPrice;
        private String totalSalePrice;
        private String bindingPrice;
        private String coupons;
        /**
         * isSales and SHOWSTATUS are flags held as text and must be compared as strings. Null
         * means the value was never set.
         */
        private String isSales;
        private String SHOWSTATUS;
        /**
         * Stays null until setProductInfo is called, and the getter returns the same list object
         * the setter received.
         */
        private ArrayList<ProductInfo> productInfo;

        public ArrayList<ProductInfo> getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(ArrayList<ProductInfo> productInfo) {
            this.productInfo = productInfo;
        }

        public String getSHOWSTATUS() {
            return SHOWSTATUS;
        }

        public void setSHOWSTATUS(String sHOWSTATUS) {
            SHOWSTATUS = sHOWSTATUS;
        }

        public String getIsSales() {
            return isSales;
        }

        public void setIsSales(String isSales) {
            this.isSales = isSales;
        }

        public String getUSER_LEVEL_MIN() {
            return USER_LEVEL_MIN;
        }

        public void setUSER_LEVEL_MIN(String uSER_LEVEL_MIN) {
            USER_LEVEL_MIN = uSER_LEVEL_MIN;
        }

        public String getPUR_PID() {
            return PUR_PID;
        }

        public void setPUR_PID(String pUR_PID) {
            PUR_PID = pUR_PID;
        }

        public String getBindingPrice() {
            return bindingPrice;
        }

        public void setBindingPrice(String bindingPrice) {
            this.bindingPrice = bindingPrice;
        }

        public String getMaxLimitNum() {
            return maxLimitNum;
        }

        public void setMaxLimitNum(String maxLimitNum) {
            this.maxLimitNum = maxLimitNum;
        }

        public String getReduce() {
            return reduce;
        }

        public void setReduce(String reduce) {
            this.reduce = reduce;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public String getPROMOTION_NAME() {
            return PROMOTION_NAME;
        }

        public void setPROMOTION_NAME(String pROMOTION_NAME) {
            PROMOTION_NAME = pROMOTION_NAME;
        }

        public String getPUR_TYPE() {
            return PUR_TYPE;
        }

        public void setPUR_TYPE(String pUR_TYPE) {
            PUR_TYPE = pUR_TYPE;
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

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getMinLimitNum() {
            return minLimitNum;
        }

        public void setMinLimitNum(String minLimitNum) {
            this.minLimitNum = minLimitNum;
        }


        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalSalePrice() {
            return totalSalePrice;
        }

        public void setTotalSalePrice(String totalSalePrice) {
            this.totalSalePrice = totalSalePrice;
        }

    }

    /**
     * Non-static inner class for one product entry, used at three depths of this response. Every
     * field is a String, including flags such as is_presale, is_cod and isLarge and counts such as
     * stock and saleCount, so callers parse or compare text.
     */
    public class ProductInfo {

        private String eb_id;

        private String volume;
        private String price;
        /**
         * is_presale, is_cod and is_promotion use snake_case while isSales and isLarge use
         * camelCase. Their accessors follow suit (getIs_presale versus getIsSales), so search for
         * both styles when renaming.
         */
        private String is_presale;
        private String productName;
        private String reduce;
        private String showStatus;
        private String encode;
        private String wide;
        private String description;
        private String isSales;
        private String status;
        /**
         * 是否为大件商品
         */
        private String isLarge;
        private String source;
        /**
         * 商品图标
         */
        private String trademarkImage;
        private String is_cod;
        private String imageSrc;
        /**
         * pid is a separate field from the PUR_PID of SingleOrFlash and Binding, and nothing here
         * links or copies them.
         */
        private String pid;
        /**
         * sale_price, price, reduce and discount are independent texts, and no method derives one
         * from the others.
         */
        private String sale_price;
        /**
         * minBuyNum, quantityMin and the maxBuyNum declared at the end of the class are three
         * separate limits with no ordering check.
         */
        private String minBuyNum;
        private String type;
        /*
         * 评论合计
		 */
        private String commentNum;

        private String maxPoint;
        private String high;
        /**
         * saleCount is separate from SingleOrFlash's SALE_COUNT, and neither is computed from the
         * other.
         */
        private String saleCount;
        /**
         * 英文名
         */
        private String englishName;
        /**
         * 库存数量
         */
        private String stock;
        private String vipFlag;
        private String trandExplain;
        /**
         * buyLevel and buyLevelName are set separately, so one can be present while the other is
         * null.
         */
        private String buyLevel;
        private String proImage;
        private String customizable;


        /*
         * 到货通知ID
		 */
        private String arrivalId;

        private String buyLevelName;
        private String customizeQuantity;

        private String pLong;
        private String eb_name;
        /**
         * 最低购买量
         */
        private String quantityMin;
        /**
         * 到货通知
         */
        private String productArrival;
        /**
         * 预售配送时间
         */
        private String presale_deliver_time;
        private String is_promotion;
        /**
         * 折扣
         */
        private String discount;

        public String getBuyLevel() {
            return buyLevel;
        }

        public void setBuyLevel(String buyLevel) {
            this.buyLevel = buyLevel;
        }

        /**
         * Declared among the methods, which Java allows anywhere in a class body. Its position
         * does not affect when it is initialized or who can access it.
         */
        private String sellPointTitle;

        public String getSellPointTitle() {
            return sellPointTitle;
        }

        public void setSellPointTitle(String sellPointTitle) {
            this.sellPointTitle = sellPointTitle;
        }

        public String getMinBuyNum() {
            return minBuyNum;
        }

        public void setMinBuyNum(String minBuyNum) {
            this.minBuyNum = minBuyNum;
        }

        public String getMaxPoint() {
            return maxPoint;
        }

        public void setMaxPoint(String maxPoint) {
            this.maxPoint = maxPoint;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(String showStatus) {
            this.showStatus = showStatus;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        /**
         * The accessor keeps a lower-case p after get, so code looking for getPLong or setPLong
         * will not find this pair.
         */
        public String getpLong() {
            return pLong;
        }

        public void setpLong(String pLong) {
            this.pLong = pLong;
        }

        public String getEb_name() {
            return eb_name;
        }

        public void setEb_name(String eb_name) {
            this.eb_name = eb_name;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantityMin() {
            return quantityMin;
        }

        public void setQuantityMin(String quantityMin) {
            this.quantityMin = quantityMin;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getCustomizable() {
            return customizable;
        }

        public void setCustomizable(String customizable) {
            this.customizable = customizable;
        }

        /**
         * Reads a field declared just below. Methods see every field of the instance regardless of
         * declaration order.
         */
        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * 重量
         */
        private String weight;

        public String getEb_id() {
            return eb_id;
        }

        public void setEb_id(String eb_id) {
            this.eb_id = eb_id;
        }

        public String getTrademarkImage() {
            return trademarkImage;
        }

        public void setTrademarkImage(String trademarkImage) {
            this.trademarkImage = trademarkImage;
        }

        public String getIsLarge() {
            return isLarge;
        }

        public void setIsLarge(String isLarge) {
            this.isLarge = isLarge;
        }

        public String getProductArrival() {
            return productArrival;
        }

        public void setProductArrival(String productArrival) {
            this.productArrival = productArrival;
        }

        public String getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(String vipFlag) {
            this.vipFlag = vipFlag;
        }

        public String getBuyLevelName() {
            return buyLevelName;
        }

        public void setBuyLevelName(String buyLevelName) {
            this.buyLevelName = buyLevelName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_presale() {
            return is_presale;
        }

        public void setIs_presale(String is_presale) {
            this.is_presale = is_presale;
        }

        public String getIs_cod() {
            return is_cod;
        }

        public void setIs_cod(String is_cod) {
            this.is_cod = is_cod;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCustomizeQuantity() {
            return customizeQuantity;
        }

        public void setCustomizeQuantity(String customizeQuantity) {
            this.customizeQuantity = customizeQuantity;
        }

        public String getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(String saleCount) {
            this.saleCount = saleCount;
        }

        public String getTrandExplain() {
            return trandExplain;
        }

        public void setTrandExplain(String trandExplain) {
            this.trandExplain = trandExplain;
        }

        public String getEncode() {
            return encode;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }

        public String getPresale_deliver_time() {
            return presale_deliver_time;
        }

        public void setPresale_deliver_time(String presale_deliver_time) {
            this.presale_deliver_time = presale_deliver_time;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getIsSales() {
            return isSales;
        }

        public void setIsSales(String isSales) {
            this.isSales = isSales;
        }

        public String getArrivalId() {
            return arrivalId;
        }

        public void setArrivalId(String arrivalId) {
            this.arrivalId = arrivalId;
        }

        public String getProImage() {
            return proImage;
        }

        public void setProImage(String proImage) {
            this.proImage = proImage;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMaxBuyNum() {
            return maxBuyNum;
        }

        public void setMaxBuyNum(String maxBuyNum) {
            this.maxBuyNum = maxBuyNum;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getWide() {
            return wide;
        }

        public void setWide(String wide) {
            this.wide = wide;
        }

        public String getIs_promotion() {
            return is_promotion;
        }

        public void setIs_promotion(String is_promotion) {
            this.is_promotion = is_promotion;
        }

        public String getReduce() {
            return reduce;
        }

        public void setReduce(String reduce) {
            this.reduce = reduce;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        /**
         * Declared last but already used by getMaxBuyNum and setMaxBuyNum above. Like every field
         * here, it starts as null.
         */
        private String maxBuyNum;
    }
}
