/*
 * Holds one search hit with its type, name, pid, promotion flag, prices and image address, all as
 * Strings; only name, pid, the two prices and the image address have getters.
 */
package com.cyvovo.tv_sf.http.response;

/** One product in a search result list. */
public class SearchProductItem {

    private String type;
    private String name;
    private String pid;
    /**
     * The promotion flag is text and must be compared as a string; Boolean.parseBoolean would give
     * false for any value other than "true".
     */
    private String is_promotion;
    private String price;
    private String salePrice;
    private String imageUrl;

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
