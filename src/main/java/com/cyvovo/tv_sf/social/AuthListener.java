/*
 * Receives the result of a Weibo OAuth2 authorization: on success it parses an access token from
 * the returned bundle and prints a message, while cancel and SDK errors are only printed or
 * logged.
 */
package com.cyvovo.tv_sf.social;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.cyvovo.tv_sf.utils.LogCat;

public class AuthListener implements WeiboAuthListener {
	
	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        mAccessToken.isSessionValid();
        System.out.println("sina"+"  授权成功");
	}
	
	@Override
	public void onCancel() {
		System.out.println("新浪授权 cancle");
	}
	
	
	@Override
	public void onWeiboException(WeiboException e) {
		LogCat.e("新浪授权失败，msg："+e.getMessage());
	}
}
