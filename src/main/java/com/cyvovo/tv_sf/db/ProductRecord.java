/*
 * Holder for one product_record row; fields match its text columns.
 */
package com.cyvovo.tv_sf.db;

public class ProductRecord {
	public String pid;
	public String name;
	public String price;
	public String cyvovoPrice;
	public String image_url;
}
