/*
 * Holds app-wide constants: SharedPreferences file and key names, Intent extra keys, result and
 * message codes, and paging sizes. Nothing here is computed, so a changed value must still match
 * whatever code reads or writes it.
 */
package com.cyvovo.tv_sf.utils;

public class Constants {
    //应用名称
     public static final String APP_NAME = "网酒网";

    //程序SharedPreferences名字
    public static final String CYVOVO_SHAREDPREFERENCE = "CYVOVO_SHAREDPREFERENCE";

    //new cart
    public static final String SHOPPING_CARD_COUNT = "SHOPPING_CARD_COUNT";
    //use for share
    public static final String SHOPPING_CARD_COUNT_SHARE = "SHOPPING_CARD_COUNT_SHARE";

    // 成功登陆返回时的值
    public static final int LOGIN_DIALOG_ACTIVITY_RESULT_CODE = 1000;

    /**
     * File name given to the downloaded APK.
     */
    public static final String DOWNLOAD_APK_NAME = "CyvoVoTVClient.apk";
    //apk下载的文件夹名称
    public static final String DOWNLOAD_APK_DIC = "DOWNLOAD_APK_DIC";
    //用于存取apk下载时的ID
    public static final String VERSON_DOWNLOAD_ID = "VERSON_DOWNLOAD_ID";



    // Intent传值的key
    public static final String INTENT_KEY_PRODUCT_ID = "INTENT_KEY_PRODUCT_ID";
    /**
     * Each Intent key's value equals its constant name; the sender and the receiver must use the
     * same constant for the extra to be found.
     */
    public static final String INTENT_KEY_PRODUCT_IMAGE = "INTENT_KEY_PRODUCT_IMAGE";
    public static final String INTENT_KEY_PRODUCT_NAME_EN = "INTENT_KEY_PRODUCT_NAME_EN";
    public static final String INTENT_KEY_PRODUCT_SALEPRICE = "INTENT_KEY_PRODUCT_SALEPRICE";
    public static final String INTENT_KEY_PRODUCT_PRICE = "INTENT_KEY_PRODUCT_PRICE";
    public static final String INTENT_KEY_PRODUCT_ZXING = "INTENT_KEY_PRODUCT_ZXING";
    public static final String INTENT_KEY_PRODUCT_NAME = "INTENT_KEY_PRODUCT_NAME";

    public static final String INTENT_KEY_TO_ADDETAILACTIVITY_ID = "INTENT_KEY_TO_ADDETAILACTIVITY_ID";

    public static final String INTENT_KEY_TO_VIDEOPLAYACTIVITY_TYPE = "INTENT_KEY_TO_VIDEOPLAYACTIVITY_TYPE";
    /**
     * Four distinct int codes, 101 to 104, for the home template's video and first views; new
     * codes must not reuse them.
     */
    public static final int HOMETEMPLATE_VIDEO_VIEW_SHOW = 101;
    public static final int HOMETEMPLATE_VIDEO_VIEW_HIDE = 102;
    public static final int HOMETEMPLATE_FIRST_VIEW = 103;
    public static final int HOMETEMPLATE_VIDEO_PLAYER_VIEW_HIDE = 104;
    public static final String INTENT_KEY_TO_VIDEOPLAYACTIVITY_LOAD_VIDEO = "INTENT_KEY_TO_VIDEOPLAYACTIVITY_LOAD_VIDEO";

    public static final String INTENT_KEY_TO_VIDEOPLAYACTIVITY = "INTENT_KEY_TO_VIDEOPLAYACTIVITY";

    /**
     * Key names for stored cookie strings and the QQ share token, expiry and open id; the values
     * are the keys, not the data.
     */
    public static final String COOKIE_S_LINKDATA = "COOKIE_S_LINKDATA";
    public static final String COOKIE_LINKDATA = "COOKIE_LINKDATA";
    public static final String SHARE_QQ_ACCESS_TOKEN = "SHARE_QQ_ACCESS_TOKEN";
    public static final String SHARE_QQ_EXPIRES_IN = "SHARE_QQ_EXPIRES_IN";
    public static final String SHARE_QQ_OPEN_ID = "SHARE_QQ_OPEN_ID";
    public static final String USERCENTER_TEMP = "USERCENTER_TEMP";
    /**
     * A fixed date string in year-month-day form; keep that form if it is changed.
     */
    public static final String ORDER_SEARCH_START_TIME = "2010-01-01";

    public static final String CYVOVO_PHONE_COOKS = "CYVOVO_PHONE_COOKS";

    /**
     * Action string; senders and receivers must use this exact value.
     */
    public static final String CHANGENETWORK_ACTION = "wang.jiu.tv.CHANGENETWORK_ACTION";
    //网络请求返回分页数量
    public static final int SEARCH_PAGE_COUNT = 6;
    /**
     * Six items per search page and four per common product list.
     */
    public static final int COMMON_PRODUCT_LIST_NUMBER = 4;

    //第三方登录Market_id
    public static final String MARKET_ID_THRID_PARTY_LE = "2";
    /**
     * Market ids are the strings "2", "3" and "4", so compare them with equals rather than as
     * numbers.
     */
    public static final String MARKET_ID_THRID_PARTY_QQ = "3";

    public static final String MARKET_ID_THRID_PARTY_SINA  = "4";


    /** sharedpreference key 用户名 */
    public static final String SHARE_KEY_USERNAME = "SHARE_KEY_USERNAME";
}
