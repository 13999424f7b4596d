package com.cyvovo.tv_sf.http.response;

/**
 * 视频分类列表Response
 */
public class VideoClassResponse {
    /**
     * Both fields stay null until assigned. ID is text, not a number.
     */
    public String ID;// 分类ID
    public String NAME;// 分类名称

}
