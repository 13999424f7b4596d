/*
 * Callback for QQ login UI results that ignores the success response and only prints cancel events
 * and the error code, detail and message.
 */
package com.cyvovo.tv_sf.social;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQUiListener implements IUiListener {
	@Override
	public void onComplete(Object response) {
		
	}

	@Override
	public void onError(UiError errorMsg) {
		System.out.println("QQ_login_uiError-->" + errorMsg.errorCode + ": " + errorMsg.errorDetail + ", "+errorMsg.errorMessage);
	}

	@Override
	public void onCancel() {
		System.out.println("QQ_login --> Cancel");
	}

}
