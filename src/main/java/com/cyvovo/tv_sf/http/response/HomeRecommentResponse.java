/*
 * Record for one recommendation entry with public fields and no accessors. Any code can read or
 * overwrite each field directly, and fields that were never set stay null.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

public class HomeRecommentResponse {
	public String ID;
	public String TITLE;
	public String TYPE;
	public ArrayList<String> IMAGES;
	public String ON_INDEX_PLAY;
	public String CLICKS;
	public String RECOMMEND_KEYWORD_ID;
	public String IMAGE;
	public String IMAGE_TV;
	public String CONTENT;
	public String DESCRIPTION;
	public String QRC_URL;
}
