// Part of the stand-in shop server (see StubServer): sign-in, QR sign-in, the session check, user info and sign-out.
package com.cyvovo.tv_sf.server;

class AccountApi {

	static void register() {
	}
}
