// Part of the stand-in shop server (see StubServer): the cart, orders and favourites of the signed-in user.
package com.cyvovo.tv_sf.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartApi {

	private static final String CART = "shoppingcart.shopapp.example/api/web/";

	static void register() {
		StubServer.register(CART + "query/viewCart.json", r -> withCart(r, cart -> {
		}));
		StubServer.register(CART + "update/uptCartItemStatus.json", r -> withCart(r, cart -> {
			List<String> ids = Arrays.asList(String.valueOf(r.param("CART_ITEM_ID")).split("\\^"));
			for (Map<String, Object> row : cart) {
				if (ids.contains(row.get("cartItemId"))) {
					row.put("ITEM_STATUS", "1".equals(r.param("STATUS")) ? "1" : "0");
				}
			}
		}));
		StubServer.register(CART + "delete/delCartItem.json", r -> withCart(r, cart -> {
			List<String> ids = Arrays.asList(String.valueOf(r.param("cartItemIds")).split(","));
			cart.removeIf(row -> ids.contains(row.get("cartItemId")));
		}));
		StubServer.register(CART + "delete/clearCart.json", r -> withCart(r, List::clear));
		StubServer.register(CART + "query/viewFavorites.json", CartApi::viewFavorites);
		StubServer.register("orderperiphery.shopapp.example/api/web/query/getOrdersByDateRange.json", CartApi::orders);
		StubServer.register("portal.shopapp.example/order/api/update/cancelOrder.json", CartApi::cancelOrder);
	}

	interface CartChange {
		void apply(List<Map<String, Object>> cart);
	}

	/** Changes the signed-in user's cart and answers with the whole cart, one entry per seller. */
	private static StubServer.Reply withCart(StubServer.Request r, CartChange change) {
		Map<String, Object> user = Store.user(r);
		if (user == null) {
			return StubServer.fail("0", "请先登录");
		}
		List<Map<String, Object>> cart = Store.cart(user.get("USER_ID"));
		Map<Object, Map<String, Object>> sellers = new LinkedHashMap<Object, Map<String, Object>>();
		synchronized (cart) {
			change.apply(cart);
			for (Map<String, Object> row : cart) {
				Map<String, Object> seller = sellers.get(row.get("seller"));
				if (seller == null) {
					seller = new LinkedHashMap<String, Object>();
					seller.put("sellerId", row.get("seller"));
					seller.put("sellerName", ((Map<?, ?>) Store.seed.get("sellers")).get(row.get("seller")));
					seller.put("sumPrice", 0.0);
					seller.put("itemCount", 0);
					seller.put("CAN_COD", "1");
					seller.put("products", new ArrayList<Object>());
					seller.put("suite", new ArrayList<Object>());
					seller.put("ORDER_PROMOTION", Collections.singletonMap("GIFT", new ArrayList<Object>()));
					sellers.put(row.get("seller"), seller);
				}
				Map<String, Object> product = Store.products.get(row.get("pid"));
				int quantity = Integer.parseInt(String.valueOf(row.get("quantity")));
				double price = Double.parseDouble((String) product.get("price"));
				double salePrice = Double.parseDouble((String) product.get("salePrice"));
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("cartItemId", row.get("cartItemId"));
				item.put("pid", row.get("pid"));
				item.put("productName", product.get("productName"));
				item.put("imageSrc", product.get("imageSrc"));
				item.put("salePrice", money(price));
				item.put("reduce", money(price - salePrice));
				item.put("purchaseQuantity", String.valueOf(quantity));
				item.put("ITEM_STATUS", row.get("ITEM_STATUS"));
				item.put("IS_GIFT", "0");
				item.put("promotionId", "");
				item.put("gifts", new ArrayList<Object>());
				@SuppressWarnings("unchecked")
				List<Object> products = (List<Object>) seller.get("products");
				products.add(item);
				seller.put("itemCount", (Integer) seller.get("itemCount") + quantity);
				if ("1".equals(row.get("ITEM_STATUS"))) {
					seller.put("sumPrice", (Double) seller.get("sumPrice") + quantity * salePrice);
				}
			}
		}
		for (Map<String, Object> seller : sellers.values()) {
			seller.put("sumPrice", money((Double) seller.get("sumPrice")));
			seller.put("itemCount", String.valueOf(seller.get("itemCount")));
		}
		return StubServer.ok(new ArrayList<Object>(sellers.values()));
	}

	private static String money(double value) {
		return String.format("%.2f", value);
	}

	/** A page (nowpage, maxnum) of the signed-in user's favourite products. */
	private static StubServer.Reply viewFavorites(StubServer.Request r) {
		Map<String, Object> user = Store.user(r);
		if (user == null) {
			return StubServer.fail("0", "请先登录");
		}
		List<Object> pids = new ArrayList<Object>(Store.favorites(user.get("USER_ID")));
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		for (Object pid : StubServer.page(pids, r.param("nowpage"), r.param("maxnum"))) {
			page.add(listed(Store.products.get(pid)));
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("allcount", String.valueOf(pids.size()));
		result.put("favorites", page);
		return StubServer.ok(Collections.singletonList(result));
	}

	/** The keys of a product that the app's product lists read. */
	private static Map<String, Object> listed(Map<String, Object> product) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		for (String key : new String[] {"pid", "productName", "englishName", "imageSrc", "type", "buyLevel", "salePrice",
				"price", "sellPointTitle"}) {
			item.put(key, product.get(key));
		}
		item.put("status", "0");
		return item;
	}

	/** The day an order of the seed was made: day of the month monthsAgo months back. */
	private static LocalDate created(Map<String, Object> order) {
		LocalDate month = LocalDate.now().minusMonths(Long.parseLong((String) order.get("monthsAgo")));
		return month.withDayOfMonth(Math.min(Integer.parseInt((String) order.get("day")), month.lengthOfMonth()));
	}

	/**
	 * A page (page, maxNum) of the signed-in user's orders made from start_date up to end_date,
	 * newest first. The end day is not included, except an end of today, which means up to now: so
	 * that "before this month" ends where "this month" starts.
	 */
	private static StubServer.Reply orders(StubServer.Request r) {
		Map<String, Object> user = Store.user(r);
		if (user == null) {
			return StubServer.fail("4", "请先登录");
		}
		LocalDate start = LocalDate.parse(r.param("start_date"));
		LocalDate end = LocalDate.parse(r.param("end_date"));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		int wait = 0, unfinished = 0, finished = 0, cancelled = 0, total = 0;
		synchronized (Store.orders) {
			for (Map<String, Object> order : Store.orders) {
				if (!order.get("user").equals(user.get("USER_ID"))) {
					continue;
				}
				int status = Integer.parseInt((String) order.get("ORDER_STATUS_ID"));
				total++;
				wait += status == 5 ? 1 : 0;
				finished += status == 20 ? 1 : 0;
				cancelled += status == 1 || status == 2 ? 1 : 0;
				unfinished += status != 20 && status != 1 && status != 2 ? 1 : 0;
				LocalDate day = created(order);
				if (!day.isBefore(start) && (day.isBefore(end) || !end.isBefore(LocalDate.now()))) {
					found.add(listedOrder(order, day));
				}
			}
		}
		found.sort((a, b) -> ((String) b.get("CREATE_AT")).compareTo((String) a.get("CREATE_AT")));
		Map<String, Object> statistics = new LinkedHashMap<String, Object>();
		statistics.put("WAITCNT", String.valueOf(wait));
		statistics.put("NOFINISHCNT", String.valueOf(unfinished));
		statistics.put("FINISHCNT", String.valueOf(finished));
		statistics.put("CANCELCNT", String.valueOf(cancelled));
		statistics.put("TOTALCNT", String.valueOf(total));
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("ALLCOUNT", String.valueOf(found.size()));
		result.put("MYORDERSTATISTICS", statistics);
		result.put("MYORDERS", StubServer.page(found, r.param("page"), r.param("maxNum")));
		return StubServer.ok(Collections.singletonList(result));
	}

	private static Map<String, Object> listedOrder(Map<String, Object> order, LocalDate day) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		double amount = 0;
		for (Map<String, Object> product : Store.products((List<?>) order.get("items"))) {
			items.add(listed(product));
			amount += Double.parseDouble((String) product.get("salePrice"));
		}
		Map<String, Object> listed = new LinkedHashMap<String, Object>();
		listed.put("ORDER_ID", order.get("ORDER_ID"));
		listed.put("ORDER_STATUS_ID", order.get("ORDER_STATUS_ID"));
		listed.put("ORDER_AMOUNT", money(amount));
		listed.put("CREATE_AT", day.format(DateTimeFormatter.ISO_LOCAL_DATE) + " 10:00:00");
		listed.put("ORDER_ITEMS", items);
		return listed;
	}

	/**
	 * Cancels one of the user's orders that is not yet shipped (status 0, 3, 4, 5): its status
	 * becomes 1. Status "4" asks the app to sign in, "5" says why the order stays.
	 */
	private static StubServer.Reply cancelOrder(StubServer.Request r) {
		Map<String, Object> user = Store.user(r);
		if (user == null) {
			return StubServer.fail("4", "请先登录");
		}
		synchronized (Store.orders) {
			for (Map<String, Object> order : Store.orders) {
				if (order.get("ORDER_ID").equals(r.param("order_id")) && order.get("user").equals(user.get("USER_ID"))) {
					if (!Arrays.asList("0", "3", "4", "5").contains(order.get("ORDER_STATUS_ID"))) {
						return StubServer.fail("5", "该订单已不能取消");
					}
					order.put("ORDER_STATUS_ID", "1");
					return StubServer.ok(new ArrayList<Object>());
				}
			}
		}
		return StubServer.fail("5", "订单不存在");
	}
}
