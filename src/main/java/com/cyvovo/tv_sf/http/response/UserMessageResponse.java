/*
 * Carries the signed-in user's profile for display: name, photo address, level id, level name, the
 * sum still needed for the next level, points, coupons and virtual-account cash as Strings, plus
 * nested maps for level, point, gift, main and account info. Only the name, photo address, level
 * info, level name and needed sum have getters. The map fields keep the passed references, so a
 * change made through the map returned by getLevelInfo shows up in this object.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.Map;

/** The logged-in user's profile, level, points and account summary. */
public class UserMessageResponse {

    private String gift;
    private Map<String, Object> giftMap;
    private Map<String, Object> infoMap;
    private Map<String, Object> levelInfo;
    private Map<String, Object> mainInfo;
    private String photoUrl;
    private Map<String, Object> pointInfo;
    private String userCoupon;
    private String userLevel;
    private String userLevelName;
    /**
     * The needed sum is text; DataUtils.editPriceStr turns "500" into "500.00" and throws on text
     * that is not a number.
     */
    private String userLevelNeededSum;
    private String userName;
    private String userPoint;
    private String userVACash;
    private Map<String, Object> virtualAccount;

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setGiftMap(Map<String, Object> giftMap) {
        this.giftMap = giftMap;
    }

    public void setInfoMap(Map<String, Object> infoMap) {
        this.infoMap = infoMap;
    }

    public Map<String, Object> getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(Map<String, Object> levelInfo) {
        this.levelInfo = levelInfo;
    }

    public void setMainInfo(Map<String, Object> mainInfo) {
        this.mainInfo = mainInfo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPointInfo(Map<String, Object> pointInfo) {
        this.pointInfo = pointInfo;
    }

    public void setUserCoupon(String userCoupon) {
        this.userCoupon = userCoupon;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public void setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public String getUserLevelNeededSum() {
        return userLevelNeededSum;
    }

    public void setUserLevelNeededSum(String userLevelNeededSum) {
        this.userLevelNeededSum = userLevelNeededSum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPoint(String userPoint) {
        this.userPoint = userPoint;
    }

    public void setUserVACash(String userVACash) {
        this.userVACash = userVACash;
    }

    public void setVirtualAccount(Map<String, Object> virtualAccount) {
        this.virtualAccount = virtualAccount;
    }
}
