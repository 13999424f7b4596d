// Part of the stand-in shop server (see StubServer): the home screen's recommendations, their
// click counts and the content of one recommendation.
package com.cyvovo.tv_sf.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class HomeApi {

	static void register() {
		StubServer.register("mobile.shopapp.example/api/query/getIndexList.json", r -> StubServer.ok(Store.list("home")));
		StubServer.register("mobile.shopapp.example/api/query/addClicks.json", HomeApi::addClicks);
		StubServer.register("mobile.shopapp.example/api/query/getContent.json", r -> {
			Map<String, Object> item = item(r.param("id"));
			return item == null ? StubServer.fail("0", "没有该推荐") : StubServer.ok(item);
		});
	}

	private static Map<String, Object> item(String id) {
		for (Map<String, Object> item : Store.list("home")) {
			if (item.get("ID").equals(id)) {
				return item;
			}
		}
		return null;
	}

	/** Counts one more click on the item (kept in the seed's item until the next reset). */
	private static synchronized StubServer.Reply addClicks(StubServer.Request request) {
		Map<String, Object> item = item(request.param("id"));
		if (item == null) {
			return StubServer.fail("0", "没有该推荐");
		}
		item.put("CLICKS", String.valueOf(Integer.parseInt((String) item.get("CLICKS")) + 1));
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("ID", item.get("ID"));
		result.put("CLICKS", item.get("CLICKS"));
		return StubServer.ok(Collections.singletonList(result));
	}

}
