/*
 * Holds the data for one share action: title, text, web link, a flag for sharing to a circle, and
 * one image given as a resource id, a URL or a file path, with imageType recording which image
 * setter ran last.
 */
package com.cyvovo.tv_sf.social;

public class ShareRequest {
	private boolean isShareToCircle;// 是否分享的是微信朋友圈
	private String shareTitile;// 分享标题
	private String shareContent;// 分享内容
	private int shareImageResId; // 分享图片
	private String shareImageUrl; // 分享图片url
	private String shareImagePath; // 分享图片path
	private String shareWeb;// 分享网页链接
	/**
	 * Starts at 0, which equals IMAGE_TYPE_URL, so a request where no image setter was called
	 * reports the URL type with a null URL.
	 */
	private int imageType;
	public static final int IMAGE_TYPE_LOCAL = 1;
	public static final int IMAGE_TYPE_URL = 0;
	public static final int IMAGE_TYPE_PATH = 2;

	public boolean isShareToCircle() {
		return isShareToCircle;
	}

	public void setShareToCircle(boolean isShareToCircle) {
		this.isShareToCircle = isShareToCircle;
	}

	public int getImageType() {
		return imageType;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.imageType = IMAGE_TYPE_URL;
		this.shareImageUrl = shareImageUrl;
	}

	public int getShareImageResId() {
		return shareImageResId;
	}

	/**
	 * Each of the three image setters overwrites imageType, so the last call wins; for example,
	 * setShareImageResId then setShareImagePath leaves type 2 while the resource id stays stored.
	 */
	public void setShareImageResId(int shareImageResId) {
		this.imageType = IMAGE_TYPE_LOCAL;
		this.shareImageResId = shareImageResId;
	}

	public String getShareImagePath() {
		return shareImagePath;
	}

	public void setShareImagePath(String shareImagePath) {
		this.imageType = IMAGE_TYPE_PATH;
		this.shareImagePath = shareImagePath;
	}

	public String getShareTitile() {
		return shareTitile;
	}

	public void setShareTitile(String shareTitile) {
		this.shareTitile = shareTitile;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareImage() {
		return shareImageUrl;
	}

	/**
	 * Writes the same field as setShareImageUrl but leaves imageType unchanged, so after
	 * setShareImageResId the URL is stored while the type stays IMAGE_TYPE_LOCAL.
	 */
	public void setShareImage(String shareImage) {
		this.shareImageUrl = shareImage;
	}

	public String getShareWeb() {
		return shareWeb;
	}

	public void setShareWeb(String shareWeb) {
		this.shareWeb = shareWeb;
	}
}
