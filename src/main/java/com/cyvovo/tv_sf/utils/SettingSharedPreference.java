/*
 * Process-wide singleton over two SharedPreferences files: one for general settings and one for
 * cookies. Each getter and setter opens its file lazily from the most recently supplied context,
 * and writes use commit, so they finish before returning. The cookie helpers also parse a stored
 * "k=v&k=v" string into a map.
 */
package com.cyvovo.tv_sf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 使用系统SharedPreference来保存数据的公用工具类 
 */
public class SettingSharedPreference {

	private static SettingSharedPreference instance;
	private SharedPreferences sp;
	// separate store for cookies
	private SharedPreferences spCooks;
	private Context context;

	/**
	 * Every call replaces the stored context, but a file opened earlier keeps the context that
	 * opened it.
	 */
	public static SettingSharedPreference getSharedPreferenceUtils(Context context) {
		if (instance == null) {
			instance = new SettingSharedPreference();
		}
		instance.context = context;
		return instance;
	}
	
	/**
	 * 保存数据到SharedPreferences
	 * 
	 * @param key
	 * @param value
	 */
	public void saveDate(String key, String value) {
		if (sp == null) {
			sp = context.getSharedPreferences(Constants.CYVOVO_SHAREDPREFERENCE,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously, blocking the caller until the value is on disk.
		editor.commit();
	}

	/**
	 * 保存数据到SharedPreferences
	 * 
	 * @param key
	 * @param value
	 */
	public void saveDate(String key, long value) {
		if (sp == null) {
			sp = context.getSharedPreferences(Constants.CYVOVO_SHAREDPREFERENCE,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 保存数据到SharedPreferences
	 * 
	 * @param key
	 * @param value
	 */
	public void saveDate(String key, boolean value) {
		if (sp == null) {
			sp = context.getSharedPreferences(Constants.CYVOVO_SHAREDPREFERENCE,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 从SharedPreferences中获取数据
	 * 
	 * @param key
	 * @param defValue
	 * @return 根据key获取对应的value
	 */
	public String getDate(String key,String defValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(Constants.CYVOVO_SHAREDPREFERENCE,
					Context.MODE_PRIVATE);
		}
		return sp.getString(key, defValue);
	}

	/**
	 * 从SharedPreferences中获取数据
	 * 
	 * @param key
	 * @param defValue
	 * @return 根据key获取对应的value
	 */
	public boolean getDate(String key, boolean defValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(Constants.CYVOVO_SHAREDPREFERENCE,
					Context.MODE_PRIVATE);
		}
		return sp.getBoolean(key, defValue);
	}

	/**
	 * 从SharedPreferences中获取数据
	 * 
	 * @param key
	 * @param defValue
	 * @return 根据key获取对应的value
	 */
	public long getDate(String key, Long defValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(Constants.CYVOVO_SHAREDPREFERENCE,
					Context.MODE_PRIVATE);
		}
		return sp.getLong(key, defValue);
	}

    public void addCookie(String key, String value) {
        if (spCooks == null) {
            spCooks = context.getSharedPreferences(Constants.CYVOVO_PHONE_COOKS,
                    Context.MODE_APPEND);
        }
        SharedPreferences.Editor mEditor = spCooks.edit();
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public String getCookie(String key) {
        if (spCooks == null) {
            spCooks = context.getSharedPreferences(Constants.CYVOVO_PHONE_COOKS,
                    Context.MODE_APPEND);
        }
        // A missing cookie reads as an empty string.
        return spCooks.getString(key,"");
    }
    
    public Map<String, String> getSLinkdataCookie(){
    	Map<String, String> cookieMap = new HashMap<String, String>();
    	// Example: "a=1&b=&c" gives {a=1, b="", c=""}, because split drops trailing empty strings.
    	// A missing cookie yields one empty segment, stored as an empty key.
    	String[] keyAndValues = getCookie(Constants.COOKIE_S_LINKDATA).split("&");
    	for (String keyAndValue : keyAndValues) {
			String[] arr = keyAndValue.split("=");
			// Only the text between the first and second '=' is kept, so "a=x=y" maps a to "x".
			String value = arr.length < 2 ? "" : arr[1];
			cookieMap.put(arr[0], value);
		}
    	return cookieMap;
    }
    
    public Map<String, String> getSLinkdataCookie(String key){
    	Map<String, String> cookieMap = new HashMap<String, String>();
    	String[] keyAndValues = getCookie(key).split("&");
    	for (String keyAndValue : keyAndValues) {
    		// Empty segments are skipped here, so a missing cookie yields an empty map.
    		if(!TextUtils.isEmpty(keyAndValue)){    			
    			String[] arr = keyAndValue.split("=");
    			String value = arr.length < 2 ? "" : arr[1];
    			cookieMap.put(arr[0], value);
    		}
    	}
    	return cookieMap;
    }
    
	/**
	 * Returns false only for a null map. Keys not in the map keep their stored values, and each
	 * value is stored via String.valueOf, so null becomes "null".
	 */
	public boolean addCookies(Map<String, Object> cookieMap) {
		if (cookieMap != null) {
			if (spCooks == null) {
				spCooks = context.getSharedPreferences(
						Constants.CYVOVO_PHONE_COOKS, Context.MODE_APPEND);
			}
			SharedPreferences.Editor mEditor = spCooks.edit();
			
			Iterator<Map.Entry<String,Object>> it = cookieMap.entrySet().iterator();
			while(it.hasNext()){
			    Map.Entry<String, Object> entry = it.next();
			    mEditor.putString(entry.getKey(),String.valueOf(entry.getValue()));
			}
			
			mEditor.commit();
			return true;
		}
		return false;
	}
	
}
