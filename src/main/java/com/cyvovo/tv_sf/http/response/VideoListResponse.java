/*
 * Holds one video in a category list: id, name, description, thumbnails, video path, QR code
 * image, click count, favorite flag and type. VIDEOPOSITION reads -1 until code assigns a list
 * position.
 */
package com.cyvovo.tv_sf.http.response;

import java.io.Serializable;

/**
 * 当前分类下的视频列表实体
 */
public class VideoListResponse implements Serializable {

    /**
     * Changing this number makes instances serialized earlier fail to deserialize, with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2333277069068407007L;
    // 视频编号
    public String ID;
    // 二维码图片
    public String QRC_URL;
    // 视频名称
    public String NAME;
    // 详细描述
    public String DESCRIPTION;
    // 缩略图路径
    public String THUMBNAIL;
    // 页面展示权重
    public String FEATURED_FIRST;
    // 视频路径
    public String VIDEO;
    // 显示次数
    public String CLICKS;
    // 是否收藏
    public String FAVORITES;
    // 在视频列表中的position
    public int VIDEOPOSITION = -1;
    public String THUMBNAIL_IOS;
    public String THUMBNAIL_ANDROID;
    public String THUMBNAIL_TV;
    public String videoType; // 是否数据库里面的,1数据库里的
}
