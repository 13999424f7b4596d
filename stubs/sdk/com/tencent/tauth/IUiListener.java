// Stand-in for the QQ SDK's sign-in callback (a sign-in service, not served): the called members
// only.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
