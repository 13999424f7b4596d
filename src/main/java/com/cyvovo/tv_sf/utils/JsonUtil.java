/*
 * Converts a JSONObject into nested Java maps and lists by recursion: objects become HashMaps,
 * arrays become ArrayLists, and every other value, JSONObject.NULL included, is stored as it came.
 */
package com.cyvovo.tv_sf.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 转为 Map/List，字符串保持为字符串
 */
public class JsonUtil {

	public static Map<String, Object> parseJSON2Map(JSONObject json) {
		// A HashMap does not keep the JSON key order.
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, toJava(json.opt(key)));
		}
		return map;
	}

	private static Object toJava(Object value) {
		if (value instanceof JSONObject) {
			return parseJSON2Map((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.opt(i)));
			}
			return list;
		}
		return value;
	}
}
