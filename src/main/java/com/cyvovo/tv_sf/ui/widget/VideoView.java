/*
 * Shares its simple name with the platform VideoView it extends, so code importing both must fully
 * qualify one.
 */
package com.cyvovo.tv_sf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情页/首页的预览视频
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
