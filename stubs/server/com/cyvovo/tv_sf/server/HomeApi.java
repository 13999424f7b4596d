// Part of the stand-in shop server (see StubServer): the home screen's recommendations.
package com.cyvovo.tv_sf.server;

class HomeApi {

	static void register() {
		StubServer.register("mobile.shopapp.example/api/query/getIndexList.json", r -> StubServer.ok(Store.list("home")));
	}
}
