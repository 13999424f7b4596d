// Stand-in for the Weibo SDK's access token (a sign-in service, not served): it keeps the token
// of the sign-in reply, valid while one is present.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	private String token;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		// Only access_token is read here, unlike the Weibo SDK, which also reads uid and
		// expires_in.
		accessToken.token = values.getString("access_token");
		return accessToken;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token);
	}
}
