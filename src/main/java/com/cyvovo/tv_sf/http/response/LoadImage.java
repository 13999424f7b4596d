/*
 * Pairs an ImageView with an image URL string in two public fields, with no behavior.
 */
package com.cyvovo.tv_sf.http.response;

import android.widget.ImageView;

public class LoadImage {
	public ImageView iv;
	public String imgUrl;
}
