/*
 * Plain holder that a caller fills with setters and reads back with getters; nothing here checks
 * that method is 0 or 1 or that url is non-null.
 */
package com.cyvovo.tv_sf.http;

import java.util.Map;

/**
 * 一次请求的方式（0 GET，1 POST）、地址和参数
 */
public class RequestParam {

	private int method;
	private String url;
	private Map<String, String> params;

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
