// Part of the stand-in shop server (see StubServer): sign-in, QR sign-in, the session check, user info and sign-out.
package com.cyvovo.tv_sf.server;

import java.util.Collections;

class AccountApi {

	static void register() {
		// The session check: status "1" while a user is signed in to the request's session.
		StubServer.register("authentication.shopapp.example/api/web/query/sessionAuth.json",
				r -> Store.user(r) == null ? StubServer.fail("0", "用户未登录")
						: StubServer.ok(Collections.singletonList(Collections.singletonMap("RESULT_CODE", "1"))));
	}
}
