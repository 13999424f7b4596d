/*
 * Describes one shipping method option with its id, name, description, sort key and
 * cash-on-delivery flags, all kept as Strings.
 */
package com.cyvovo.tv_sf.http.response;

/** One shipping method entry. */
public class ShoppingSMResponse {

    private String shippingMethodName;
    /**
     * The sort key is text, so ordering by string comparison puts "10" before "2"; parse it to an
     * int to order numerically.
     */
    private String sort;
    private String shippingMethodId;
    private String supportCodPos;
    private String showShippingTime;
    private String description;
    private String supportCod;

    public void setShippingMethodName(String shippingMethodName) {
        this.shippingMethodName = shippingMethodName;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    public void setSupportCodPos(String supportCodPos) {
        this.supportCodPos = supportCodPos;
    }

    public void setShowShippingTime(String showShippingTime) {
        this.showShippingTime = showShippingTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSupportCod(String supportCod) {
        this.supportCod = supportCod;
    }
}
