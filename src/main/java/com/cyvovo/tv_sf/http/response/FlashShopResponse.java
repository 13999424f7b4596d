/*
 * Holds one flash-sale item as text fields plus an int flagTime, all filled through setters, with
 * no getters declared.
 */
package com.cyvovo.tv_sf.http.response;

/** One flash-sale item with its prices, times and sale state. */
public class FlashShopResponse {

    private String price;
    private String finalPrice;
    /**
     * reduce is stored on its own; nothing here computes it from price and finalPrice, so the
     * three may disagree.
     */
    private String reduce;
    private String mediaUrl;
    /**
     * endAt, startAt and beginAndEndTimeInfo are independent strings with no check on their order.
     */
    private String endAt;
    private String startAt;
    private String beginAndEndTimeInfo;
    private String remainingQuantity;
    /**
     * The only non-string field; it reads 0 until setFlagTime runs.
     */
    private int flagTime;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setBeginAndEndTimeInfo(String beginAndEndTimeInfo) {
        this.beginAndEndTimeInfo = beginAndEndTimeInfo;
    }

    public void setRemainingQuantity(String remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    public void setFlagTime(int flagTime) {
        this.flagTime = flagTime;
    }
}
