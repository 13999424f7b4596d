package com.cyvovo.tv_sf.view.animation;

/**
 * 缩放动画效果（只作为字段创建）
 */
public class ScaleAnimEffect {
}
