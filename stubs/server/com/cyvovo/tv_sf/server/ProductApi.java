// Part of the stand-in shop server (see StubServer): products, flash sales, product detail, favourites' check, add to cart and reviews.
package com.cyvovo.tv_sf.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProductApi {

	/** The flash sales' hoursLeft count from here (the last reset). */
	private static long since;

	static void register() {
		since = System.currentTimeMillis();
		StubServer.register("mobile.shopapp.example/api/query/getGoodsCategory.json", r -> StubServer.ok(
				StubServer.setting("noCategories", null) == null ? Store.list("categories") : new ArrayList<Object>()));
		StubServer.register("promotions.shopapp.example/api/web/query/getFlashPromotionList.json", ProductApi::flashList);
		StubServer.register("promotions.shopapp.example/api/web/query/getPromotionInfoNew.json", ProductApi::promotionInfo);
		StubServer.register("products.shopapp.example/api/web/query/productRelevanceInfo.json", ProductApi::relevance);
		StubServer.register("forum.shopapp.example/api/web/query/getHeadComment.json", ProductApi::headComment);
		StubServer.register("forum.shopapp.example/api/web/query/commentService.json", ProductApi::comments);
		StubServer.register("shoppingcart.shopapp.example/api/web/query/hasFavorited.json", ProductApi::hasFavorited);
		StubServer.register("shoppingcart.shopapp.example/api/web/insert/addFavorites.json", ProductApi::addFavorites);
		StubServer.register("shoppingcart.shopapp.example/api/web/insert/addCartItem.json", ProductApi::addCartItem);
	}

	/** Every flash sale, the ended and sold-out ones too (the app leaves those out), its end as local time. */
	private static StubServer.Reply flashList(StubServer.Request request) {
		List<Object> result = new ArrayList<Object>();
		for (Map<String, Object> flash : Store.list("flash")) {
			Map<String, Object> product = Store.products.get(flash.get("pid"));
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("pid", product.get("pid"));
			item.put("productName", product.get("productName"));
			item.put("price", product.get("price"));
			item.put("finalPrice", flash.get("finalPrice"));
			item.put("PUR_TYPE", "3");
			item.put("PUR_PID", product.get("pid"));
			item.put("promotionId", flash.get("promotionId"));
			item.put("buyLevel", product.get("buyLevel"));
			item.put("type", product.get("type"));
			item.put("IS_PUSH", flash.get("IS_PUSH"));
			item.put("endAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(flashEnd(flash))));
			item.put("remainingQuantity", flash.get("remainingQuantity"));
			item.put("imageSrc", product.get("imageSrc"));
			item.put("MEDIA_LIST", Collections.singletonList(Collections.singletonMap("MEDIA_URL", product.get("imageSrc"))));
			result.add(item);
		}
		return StubServer.ok(result);
	}

	private static long flashEnd(Map<String, Object> flash) {
		return since + (long) (Double.parseDouble((String) flash.get("hoursLeft")) * 3600000);
	}

	/** The product's flash sale while it runs and has stock, or null. */
	static Map<String, Object> runningFlash(String pid) {
		for (Map<String, Object> flash : Store.list("flash")) {
			if (flash.get("pid").equals(pid) && flashEnd(flash) > System.currentTimeMillis()
					&& Integer.parseInt((String) flash.get("remainingQuantity")) > 0) {
				return flash;
			}
		}
		return null;
	}

	/** The product's single-item promotion, or null. */
	private static Map<String, Object> single(String pid) {
		for (Map<String, Object> single : Store.list("singles")) {
			if (single.get("pid").equals(pid)) {
				return single;
			}
		}
		return null;
	}


	/** PRODUCT_INFO, with FLASH and SINGLE when asked for (selectInfo) and running. */
	private static StubServer.Reply promotionInfo(StubServer.Request request) {
		String pid = request.param("pid");
		Map<String, Object> product = Store.products.get(pid);
		if (product == null) {
			return StubServer.fail("0", "商品不存在！");
		}
		String select = String.valueOf(request.param("selectInfo"));
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("PRODUCT_INFO", product);
		Map<String, Object> flash = runningFlash(pid);
		if (flash != null && select.contains("flash")) {
			Map<String, Object> f = new LinkedHashMap<String, Object>();
			f.put("PROMOTION_ID", flash.get("promotionId"));
			f.put("FINAL_PRICE", flash.get("finalPrice"));
			info.put("FLASH", f);
		}
		Map<String, Object> single = single(pid);
		if (single != null && select.contains("single")) {
			Map<String, Object> s = new LinkedHashMap<String, Object>();
			s.put("PROMOTION_ID", single.get("promotionId"));
			s.put("FINAL_PRICE", single.get("finalPrice"));
			info.put("SINGLE", s);
		}
		return StubServer.ok(Collections.singletonList(info));
	}

	/** Other products of the same type, a page of them. */
	private static StubServer.Reply relevance(StubServer.Request request) {
		String pid = request.param("pid");
		String type = request.param("productType");
		List<Object> related = new ArrayList<Object>();
		for (Map<String, Object> product : Store.products.values()) {
			if (!product.get("pid").equals(pid) && product.get("type").equals(type)) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("PID", product.get("pid"));
				item.put("PRODUCT_NAME", product.get("productName"));
				item.put("ENGLISH_NAME", product.get("englishName"));
				item.put("IMAGE_SRC", product.get("imageSrc"));
				item.put("PRICE", product.get("price"));
				item.put("SALE_PRICE", product.get("salePrice"));
				related.add(item);
			}
		}
		return StubServer.ok(StubServer.page(related, request.param("currentPage"), request.param("pageSize")));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> comments(String pid) {
		Object comments = ((Map<String, Object>) Store.seed.get("comments")).get(pid);
		return comments == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) comments;
	}

	/** Good is a score of 4 or 5, medium 3, bad 1 or 2. */
	private static String kind(Map<String, Object> comment) {
		int score = Integer.parseInt((String) comment.get("score"));
		return score >= 4 ? "good" : score == 3 ? "medium" : "bad";
	}

	/** The review summary: counts by kind, the average score and the first five reviewers. */
	private static StubServer.Reply headComment(StubServer.Request request) {
		List<Map<String, Object>> comments = comments(request.param("pid"));
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		List<String> names = new ArrayList<String>();
		int scores = 0;
		for (Map<String, Object> comment : comments) {
			counts.merge(kind(comment), 1, Integer::sum);
			scores += Integer.parseInt((String) comment.get("score"));
			if (names.size() < 5) {
				names.add((String) comment.get("userName"));
			}
		}
		Map<String, Object> head = new LinkedHashMap<String, Object>();
		head.put("commentNum", String.valueOf(comments.size()));
		head.put("goodComment", String.valueOf(counts.getOrDefault("good", 0)));
		head.put("mediumComment", String.valueOf(counts.getOrDefault("medium", 0)));
		head.put("badComment", String.valueOf(counts.getOrDefault("bad", 0)));
		head.put("forumScore", comments.isEmpty() ? "0" : String.format("%.1f", (double) scores / comments.size()));
		head.put("topFiveUserName", String.join(",", names));
		return StubServer.ok(Collections.singletonList(head));
	}

	/** The product's comments of a kind (type good, medium or bad), a page of them; none is a refusal. */
	private static StubServer.Reply comments(StubServer.Request request) {
		String type = request.param("type");
		List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> comment : comments(request.param("pid"))) {
			if (type == null || type.equals(kind(comment))) {
				matching.add(comment);
			}
		}
		List<Map<String, Object>> page = StubServer.page(matching, request.param("currentPage"), request.param("pageSize"));
		if (page.isEmpty()) {
			return StubServer.fail("0", "暂无评论");
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("allCount", String.valueOf(matching.size()));
		result.put("commentInfo", page);
		return StubServer.ok(Collections.singletonList(result));
	}

	/** HAS_FAVORITED "1" or "0" for the signed-in user. */
	private static StubServer.Reply hasFavorited(StubServer.Request request) {
		Map<String, Object> user = Store.user(request);
		if (user == null) {
			return StubServer.fail("0", "请先登录！");
		}
		boolean has = Store.favorites(user.get("USER_ID")).contains(request.param("PIDS"));
		return StubServer.ok(Collections.singletonList(Collections.singletonMap("HAS_FAVORITED", has ? "1" : "0")));
	}

	/** Adds the products (pids, comma-separated) to the signed-in user's favourites. */
	private static StubServer.Reply addFavorites(StubServer.Request request) {
		Map<String, Object> user = Store.user(request);
		if (user == null) {
			return StubServer.fail("0", "请先登录！");
		}
		List<Object> favorites = Store.favorites(user.get("USER_ID"));
		for (String pid : String.valueOf(request.param("pids")).split(",")) {
			if (!Store.products.containsKey(pid)) {
				return StubServer.fail("0", "商品不存在！");
			}
			synchronized (favorites) {
				if (!favorites.contains(pid)) {
					favorites.add(pid);
				}
			}
		}
		return StubServer.ok(new ArrayList<Object>());
	}

	/**
	 * Adds purQuantity of a product (pids: its pid, or the id of its single or flash promotion) to
	 * the cart of the session's user, or of the guest session; a flash buy (purType 3) needs the
	 * sale to be running. A new line goes to the shop's own store (the first seller). The reply is
	 * the number of items per seller.
	 */
	@SuppressWarnings("unchecked")
	private static StubServer.Reply addCartItem(StubServer.Request request) {
		Store.Session session = Store.session(request);
		if (session == null) {
			return StubServer.fail("0", "会话已失效，请重新登录！");
		}
		String pid = promotedPid(request.param("pids"));
		if (pid == null) {
			return StubServer.fail("0", "商品不存在！");
		}
		String purType = request.param("purType");
		if ("3".equals(purType) && runningFlash(pid) == null) {
			return StubServer.fail("0", "闪购已结束或已售完！");
		}
		int quantity = Integer.parseInt(request.param("purQuantity"));
		List<Map<String, Object>> cart = Store.cart(session.user == null ? session.sid : session.user.get("USER_ID"));
		synchronized (cart) {
			Map<String, Object> line = null;
			for (Map<String, Object> l : cart) {
				if (l.get("pid").equals(pid)) {
					line = l;
				}
			}
			if (line == null) {
				line = Store.cartRow(pid, "0", ((Map<String, Object>) Store.seed.get("sellers")).keySet().iterator().next());
				cart.add(line);
			}
			line.put("quantity", String.valueOf(Integer.parseInt((String) line.get("quantity")) + quantity));
			line.put("purType", purType);
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			for (Map<String, Object> l : cart) {
				counts.merge((String) l.get("seller"), Integer.parseInt((String) l.get("quantity")), Integer::sum);
			}
			List<Object> result = new ArrayList<Object>();
			for (Map.Entry<String, Integer> count : counts.entrySet()) {
				Map<String, Object> seller = new LinkedHashMap<String, Object>();
				seller.put("seller", count.getKey());
				seller.put("itemCount", String.valueOf(count.getValue()));
				result.add(seller);
			}
			return StubServer.ok(result);
		}
	}

	/** The pid of a product id or of a flash or single promotion's id, or null. */
	private static String promotedPid(String id) {
		if (Store.products.containsKey(id)) {
			return id;
		}
		for (String promotions : new String[] {"flash", "singles"}) {
			for (Map<String, Object> promotion : Store.list(promotions)) {
				if (promotion.get("promotionId").equals(id)) {
					return (String) promotion.get("pid");
				}
			}
		}
		return null;
	}
}
