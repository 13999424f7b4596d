/*
 * Wraps one server reply in one of two forms: a JSONObject, read through the getJSON methods, or a
 * Map, read through the plain getters. Each constructor fills only its own field, so the other
 * family of getters sees null.
 */
package com.cyvovo.tv_sf.http;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultVo implements Serializable{

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;
	private JSONObject response;
	
	/**
	 * 新 TV
	 */
	public ResultVo(JSONObject response){
		
		this.response = response;
		
	}
	
	/**
	 * Returns null when no JSONObject is held; a missing key throws JSONException.
	 */
	public String getJSONStatus() throws JSONException{
		return response != null?response.getString("status"):null;
	}
	
	public String getJSONSMessage() throws JSONException{
		return response != null?response.getString("message"):null;
	}
	
	public JSONArray getJSONSResult() throws JSONException{
		return response != null?response.getJSONArray("result"):null;
	}
	public String getJSONSStringResult() throws JSONException{
		return response != null?response.getString("result"):null;
	}
	
	public void setJSONObject(JSONObject response){
		this.response = response;
	}
	
	public JSONObject getResponse(){
		
		return this.response;
		
	}
	private Map<String, Object> map;
	
	

	public ResultVo(Map<String, Object> map) {
		this.map = map;

	}

	public Map<String, Object> getResultMap() {
		return map;

	}

	/**
	 * A missing key comes back as the text "null", not as a Java null.
	 */
	public String getStatus() {
		return String.valueOf(map.get("status"));
	}

	public String getMessage() {

		return String.valueOf(map.get("message"));
	}

	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getList() {

		return (List<Map<String, Object>>) map.get("result");
	}

	/**
	 * Absent counts read as 0; a value that is not a whole number throws NumberFormatException,
	 * e.g. "12" gives 12.
	 */
	public int getMaxnum() {
		return map.get("maxnum") == null ? 0 : Integer.parseInt(String
				.valueOf(map.get("maxnum")));
	}

	public int getNowpage() {
		return map.get("nowpage") == null ? 0 : Integer.parseInt(String
				.valueOf(map.get("nowpage")));
	}

	public int getQtime() {
		return map.get("QTime") == null ? 0 : Integer.parseInt(String
				.valueOf(map.get("QTime")));
	}

	@SuppressWarnings("unchecked")
	public Map<String, String> getParams() {
		return map.get("params") == null ? null : (Map<String, String>) map
				.get("params");
	}

	@Override
	public String toString() {

		// Only the map is printed; an instance built from JSON prints "[]" here.
		return map == null 
				? "[]" 
				: map.toString();
	}

	public static void main(String[] args) {

	}
}
