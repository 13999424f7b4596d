/*
 * Holder for one video history or favorite row; of the four thumbnail fields only thumbnail has a
 * column.
 */
package com.cyvovo.tv_sf.db;

public class VideoRecord {
	public String vid;
	public String video;
	public String name;
	public String thumbnail, thumbnail_android, thumbnail_ios, thumbnail_tv;
	public String clicks;
	public String featured_first;
	public String favorites;
	public String description;
	public String type;
	public String qrc_url;
}
