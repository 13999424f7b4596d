// Part of the stand-in shop server (see StubServer): hot words, keyword search and the product
// groups (the search screen's recommendations are group "4").
package com.cyvovo.tv_sf.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class SearchApi {

	static void register() {
		StubServer.register("search.shopapp.example/hotword", r -> {
			List<Object> words = new ArrayList<Object>();
			for (Object word : (List<?>) Store.seed.get("hotWords")) {
				words.add(Collections.singletonMap("HW_WORD", word));
			}
			return StubServer.ok(words);
		});
		StubServer.register("search.shopapp.example/product/select/", SearchApi::select);
		StubServer.register("products.shopapp.example/api/web/query/getGroupInfoById.json", SearchApi::group);
	}

	/** The products that match the keyword, one page of pagecount from page start (1-based). */
	private static StubServer.Reply select(StubServer.Request request) {
		String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim().toLowerCase(Locale.ROOT);
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> product : Store.products.values()) {
			if (!keyword.isEmpty() && matches(product, keyword)) {
				found.add(product);
			}
		}
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> product : StubServer.page(found, request.param("start"), request.param("pagecount"))) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("pid", product.get("pid"));
			item.put("product_name", product.get("productName"));
			item.put("price", product.get("price"));
			item.put("sale_price", product.get("salePrice"));
			item.put("image_src", product.get("imageSrc"));
			item.put("type", product.get("type"));
			item.put("is_promotion", isPromotion(product));
			result.add(item);
		}
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("status", "1");
		body.put("maxnum", String.valueOf(found.size()));
		body.put("nowpage", request.param("start"));
		body.put("result", result);
		return StubServer.json(body);
	}

	/** The keyword in the product's names, description or sell point, or in the name of a category that features it. */
	private static boolean matches(Map<String, Object> product, String keyword) {
		for (String key : new String[] {"productName", "englishName", "description", "sellPointTitle"}) {
			if (String.valueOf(product.get(key)).toLowerCase(Locale.ROOT).contains(keyword)) {
				return true;
			}
		}
		for (Map<String, Object> category : Store.list("categories")) {
			List<?> group = groups().get(category.get("FEATURED_FIRST"));
			if (group != null && group.contains(product.get("pid"))
					&& String.valueOf(category.get("NAME")).toLowerCase(Locale.ROOT).contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	/** "1" while the product is on a running flash sale. */
	private static String isPromotion(Map<String, Object> product) {
		return ProductApi.runningFlash((String) product.get("pid")) != null ? "1" : "0";
	}

	/** The products of group keyId, under one key as the app reads them. */
	private static StubServer.Reply group(StubServer.Request request) {
		List<?> pids = groups().get(request.param("keyId"));
		List<Object> products = new ArrayList<Object>();
		for (Map<String, Object> product : Store.products(pids == null ? new ArrayList<Object>() : pids)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>(product);
			item.put("is_promotion", isPromotion(product));
			products.add(item);
		}
		return StubServer.ok(Collections.singletonList(Collections.singletonMap("productList", products)));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, List<?>> groups() {
		return (Map<String, List<?>>) Store.seed.get("groups");
	}
}
