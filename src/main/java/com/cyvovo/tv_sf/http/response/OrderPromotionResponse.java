/*
 * Holds the promotion and coupon data attached to an order. SELECT carries one chosen promotion,
 * ALL_SELECT wraps the list of exchangeable offers, and GIFT lists gift items as Product objects
 * from this package. Every value is a public String, including prices, counts, statuses and
 * Unix-second timestamps, so callers parse them and must handle null or non-numeric text
 * themselves. The nested types are non-static inner classes, so each instance belongs to an
 * enclosing OrderPromotionResponse.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

/**
 * 嵌入式营销与券
 */
public class OrderPromotionResponse {

    /**
     * Nothing here initializes SELECT, so it stays null until assigned; check it before reading
     * SELECT.reduce or SELECT.salePrice.
     */
    public Select SELECT;
    /**
     * Reaching an offer takes two hops, ALL_SELECT then EXCHANGE, and either can be null because
     * neither field is initialized.
     */
    public AllSelect ALL_SELECT;
    /**
     * 赠品列表
     */
    public ArrayList<Product> GIFT;

    /**
     * One promotion entry with its product, prices and buy limits. minBuyNum and maxBuyNum are
     * text, so a range check such as 1 to 5 needs Integer.parseInt on both before comparing, and
     * parseInt throws NumberFormatException on null or blank input.
     */
    public class Select {
        /**
         * 促销ID
         */
        public String PROMOTION_ID;
        /**
         * 折让价格	float
         */
        public String reduce;
        /**
         * 商品编号	String
         */
        public String pid;
        /**
         * 营销状态	积分兑换营销活动状态，0 1 （1：正常状态，0 冻结，冻结编码后不在积分兑换列表显示）
         */
        public String ITEM_STATUS;
        /**
         * 物品名称
         */
        public String productName;
        /**
         * 市场价
         */
        public String REPLACE_PRICE;
        /**
         * 实际价格
         */
        public String ORDER_AMOUNT;
        /**
         * 营销名字
         */
        public String PROMOTION_NAME;
        /**
         * 会员等级名称
         */
        public String USER_LEVEL_MIN;
        /**
         * 购买物品数量
         */
        public String minBuyNum;
        /**
         * 最大购买数量
         */
        public String maxBuyNum;
        /**
         * 营销描述
         */
        public String PROMOTION_DESCRIPTION;
        /**
         * 促销价格
         */
        public String salePrice;
        public String price;
        /**
         * 图片地址
         */
        public String imageSrc;
        /**
         * 详细描述
         */
        public String title;
        /**
         * 购物车物品ID
         */
        public String CART_ITEM_ID;
        public String GROUP_QUANTITY;
        public String mutexMessage;
        public String points;
        /**
         * null,为0时,没有这个等级
         */
        public String buyLevel;
        /**
         * null,为0时,没有这个等级
         */
        public String buyLevelName;
    }

    public class AllSelect {
        /**
         * A null list and an empty list are different states here, so check for null before
         * iterating.
         */
        public ArrayList<Exchange> EXCHANGE;
    }
    /**
     * 嵌入式促销与券的兑换
     * 商品信息与Product 差不多,但是字段名不同
     */
    public class Exchange {
        /**
         * 商品编号
         */
        public String pid;
        /**
         * 兑换优惠券信息	字符串，优惠券编号
         */
        public String COUPONS;
        /**
         * 折让价格	float
         */
        public String REDUCE;
        /**
         * 基本信息	String
         */
        public String TYPE;
        /**
         * 图片地址	String
         */
        public String IMAGE;
        /**
         * 描述	String
         */
        public String DESCRIPTION;
        public String DISCOUNT;
        /**
         * 开始时间	Unix时间戳，精确到秒
         */
        public String START_AT;
        /**
         * 结束时间	Unix时间戳，精确到秒
         */
        public String END_AT;
        /**
         * 优先级	数字，数值越大优先级越高
         */
        public String LEVEL;
        /**
         * 营销状态	数字，值可为（1：促销、2：营销、3：促销&营销、4：家装界面活动）
         */
        public String SUB_TYPE;
        /**
         * 有效状态	0：无效、1：有效
         */
        public String STATUS;

        /**
         * 优先权类型	VIP、SILVER、GOLD
         */
        public String PRIVI_MONEY;
        /**
         * 优惠券打折	商品券享受VIP、SILVER、GOLD用户的打折优惠比率
         */
        public String PRIVI_DISCOUNT;

        /**
         * From here on the fields carry product details. Several repeat fields elsewhere in this
         * class under another spelling, and nothing in the class keeps those pairs in step.
         */
        public String salePrice;//商品原价
        public String POINTS;//商品积分
        public String PROMOTION_ID;//优惠券ID 促销ID
        public String PRODUCT_ID;
        public String NAME;
        public String EPLACE_PRICE;
        public String IS_REDUCE_SHIPPING;
        public String SELLER_ID;
        public String productName;
        public String englishName;
        public String trandExplain;
        public String activity_sell_point;// 商品卖点
        public String description;
        public String proImage;
        public String price;
        public String showStatus;
        public String eb_id;
        public String eb_name;
        /**
         * 0：优惠券、1：活动
         */
        public String FLASH_TYPE;
        /**
         * 是否是赠品	String	否	值为1时，该货品是赠品，反之不是
         */
        public String IS_GIFT;
        /**
         * 可兑换数量	int	是	可兑换数量
         */
        public String QUANTITY_MAX;
        /**
         * 最小兑换数量	int	是	最小兑换数量
         */
        public String QUANTITY_MIN;
        /**
         * 剩余数量	int	是	剩余数量
         */
        public String REMAINING_QUANTITY;
        /**
         * 原始数量	int	是	原始数量
         */
        public String ORIGINAL_QUANTITY;
        /**
         * 商品销量
         */
        public String saleCount;
        /**
         * 商品体积
         */
        public String volume;
        public String weight;
        /**
         * 进口商品的商品SKU；（否则为null）
         */
        public String encode;
        public String source;
        public String customizeQuantity;
        /**
         * buyLevel 和 buyLevelName 与USER_LEVEL_MIN相同
         */
        public String buyLevel;
        public String buyLevelName;
        public String arrivalId;// 工单接口使用！！
        public String customizable;
        public String vipFlag;
        public String high;
        public String type;
        public String PUR_PID;
        public String pLong;
        public String wide;
        public String PUR_TYPE;
        public String isSales;
        public String PRE_SHOW;

        /**
         * 会员等级 /会员限购规则
         */
        public String USER_LEVEL_MIN;
        public String USER_LEVEL_MAX;
        /**
         * 最大积分
         */
        public String maxPoint;
        public String commentNum;
        public String trademarkImage;
        /**
         * This status and STATUS above are separate fields. Test this one with "0".equals(status)
         * rather than ==, since == on Strings compares references.
         */
        public String status;//0有货 , 1无货
        public String productArrival;
        /**
         * 可买数量
         */
        public String stock;
        /**
         * 商品默认图片
         */
        public String imageSrc;
        /**
         * 商品是否属于预售商品
         */
        public String is_presale;
        /**
         * 预售到货时间
         */
        public String presale_deliver_time;
        public String sellPointTitle;
        public String is_cod;
        /**
         * 是否打开视框   1打开
         */
        public String isLarge;

        /**
         * 是否满减  1满减
         */
        public String is_promotion;
        /**
         * 会员起卖
         */
        public String MIN_BUY_NUM;
        /**
         * 最大购买数量
         */
        public String MAX_BUY_NUM;
        /**
         * These lowercase limits sit beside MIN_BUY_NUM and MAX_BUY_NUM as separate fields. A
         * value stored under one spelling is not visible through the other, so read whichever pair
         * was filled.
         */
        public String minBuyNum;
        public String maxBuyNum;
        /**
         * 有关营销的订单金额最小
         */
        public String ORDER_AMOUNT_MIN;
        /**
         * 有关营销的订单金额最大
         */
        public String ORDER_AMOUNT_MAX;
    }
}
