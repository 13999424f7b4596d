/*
 * Holds the result of checking or unchecking a cart item: item count, promotion id, total price
 * and seller id, all as Strings behind plain accessors.
 */
package com.cyvovo.tv_sf.http.response;

/**
 * 商品购物车是否勾选返回消息实体类
 */
public class UpTCartItemStatusResponse {
    private String itemCount;// 商品数量
    private String promotion_id;// 营销编号，当此商品参加营销活动时有值
    /**
     * Total price as text: compared as a String, "9.5" sorts after "10.0", so parse it before
     * comparing.
     */
    private String sumPrice;// 商品总价
    private String sellerId;

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }
}
