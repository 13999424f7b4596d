/*
 * Holds the app IDs, keys, redirect address and permission scope used for sharing and login
 * through the QQ, wx and Sina platforms.
 */
package com.cyvovo.tv_sf.social;

public class ShareConstants {
	// 友盟分享
	public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
	// qq
	public static final String QQ_SHARE_APPID = "YOUR_QQ_APPID";
	public static final String QQ_SHARE_APPKEY = "YOUR_QQ_APPKEY";
	// wx
	public static final String WX_APPID = "YOUR_WX_APPID";
	public static final String WX_APPKEY = "YOUR_WX_APPKEY";

	// sina
	public static final String SINA_SHARE_ID = "YOUR_SINA_APPID";
	public static final String SINA_SHARE_APPKEY = "YOUR_SINA_APPKEY";
	/**
	 * 新浪微博授权回调页
	 */
	public static final String SINA_SHARER_EDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	/**
	 * A comma-separated list of scope names with no spaces, joined at compile time into one
	 * constant string.
	 */
	public static final String SINA_SHARE_SCOPE = 
      "email,direct_messages_read,direct_messages_write,"
      + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
      + "follow_app_official_microblog,invitation_write";
}
