// Part of the stand-in shop server (see StubServer): the home screen's recommendations, their
// click counts, the content of one recommendation and its group of recommended products.
package com.cyvovo.tv_sf.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

	static void register() {
		StubServer.register("mobile.shopapp.example/api/query/getIndexList.json", r -> StubServer.ok(Store.list("home")));
		StubServer.register("mobile.shopapp.example/api/query/addClicks.json", HomeApi::addClicks);
		StubServer.register("mobile.shopapp.example/api/query/getContent.json", r -> {
			Map<String, Object> item = item(r.param("id"));
			return item == null ? StubServer.fail("0", "没有该推荐") : StubServer.ok(item);
		});
		StubServer.register("products.shopapp.example/api/web/query/getGroupInfoById.json", HomeApi::group);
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

	/** The products of the group keyId, as one list under the group's key. */
	@SuppressWarnings("unchecked")
	private static StubServer.Reply group(StubServer.Request request) {
		String keyId = request.param("keyId");
		List<Object> pids = keyId == null ? null : ((Map<String, List<Object>>) Store.seed.get("groups")).get(keyId);
		if (pids == null) {
			return StubServer.fail("0", "没有该商品组");
		}
		return StubServer.ok(Collections.singletonList(Collections.singletonMap(keyId, Store.products(pids))));
	}
}
