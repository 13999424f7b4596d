/*
 * Holds the cart's shipping cost, its discount, store id, estimated arrival time and freight
 * promotion id, each as a String set through its own setter; amounts need parsing, for example by
 * DataUtils.editPriceStr, before any sum.
 */
package com.cyvovo.tv_sf.http.response;

/** Shipping cost summary for the cart. */
public class ShoppingAmountResponse {

    private String amount;
    private String discount;
    private String storeId;
    private String estimatedArrivalTime;
    private String freightPromotionId;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setEstimatedArrivalTime(String estimatedArrivalTime) {
        this.estimatedArrivalTime = estimatedArrivalTime;
    }

    public void setFreightPromotionId(String freightPromotionId) {
        this.freightPromotionId = freightPromotionId;
    }
}
