/*
 * Holds one saved delivery address: receiver, phone numbers, post code, the detail line, and the
 * province, city and district both as display names and as ids. Every field is a String filled
 * through its setter.
 */
package com.cyvovo.tv_sf.http.response;

/** One delivery address of the user. */
public class UserAddressResponse {

    /**
     * The default marker is text; compare it with String.equals, not ==, because equal strings may
     * be separate objects.
     */
    private String isDefault;
    private String addressId;
    private String cityName;
    private String distrName;
    private String mobile;
    private String phone;
    private String postCode;
    private String provinceName;
    private String reciver;
    private String addressDetail;
    /**
     * The ids sit beside the names, and nothing here checks that an id matches its name, so both
     * of a pair must be set together when an address changes.
     */
    private String areaId;
    private String cityId;
    private String provinceId;

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setReciver(String reciver) {
        this.reciver = reciver;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
