package com.cyvovo.tv_sf.adapter;

/**
 * 视频记录列表的适配器（只作为字段类型声明）
 */
public class VideoRecordAdapter {
}
