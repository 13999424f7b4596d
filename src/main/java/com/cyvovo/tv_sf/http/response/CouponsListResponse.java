/*
 * Holds one coupon record as nine text fields, each with a setter and none with a getter. Amounts
 * such as cash and use_quota, and the date use_end_date, are kept as raw strings, so nothing here
 * parses or validates them.
 */
package com.cyvovo.tv_sf.http.response;

/** One coupon of the user. */
public class CouponsListResponse {

    private String card_name;
    private String source;
    private String use_end_date;
    /**
     * card_no is stored as given; no uniqueness or format is enforced.
     */
    private String card_no;
    private String user_id;
    private String use_quota;
    private String remark;
    private String cash;
    private String source_id;

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUse_end_date(String use_end_date) {
        this.use_end_date = use_end_date;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUse_quota(String use_quota) {
        this.use_quota = use_quota;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }
}
