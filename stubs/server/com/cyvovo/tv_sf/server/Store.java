// Part of the stand-in shop server (see StubServer): the seed catalogue (seed.json) and the state
// the server keeps while it runs: sessions, the signed-in user of each, carts, favourites, orders,
// click counts and short links.
package com.cyvovo.tv_sf.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Store {

	/** A session; user is null for a guest. */
	static class Session {
		String sid;
		Map<String, Object> user;
	}

	static final String SEED = "stubs/server/seed.json";

	static Map<String, Object> seed;
	static final Map<String, Map<String, Object>> products = new LinkedHashMap<String, Map<String, Object>>();
	static final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	static final Map<String, String> shortLinks = new ConcurrentHashMap<String, String>();
	static final Map<String, List<Map<String, Object>>> carts = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	static final Map<String, List<Object>> favorites = new ConcurrentHashMap<String, List<Object>>();
	static final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private static int cartItemIds;

	static synchronized void load() throws IOException {
		try (Reader reader = StubServer.reader(SEED)) {
			seed = StubServer.GSON.fromJson(reader, new TypeToken<Map<String, Object>>() {
			}.getType());
		}
		products.clear();
		for (Map<String, Object> product : list("products")) {
			products.put((String) product.get("pid"), product);
		}
		sessions.clear();
		shortLinks.clear();
		carts.clear();
		cartItemIds = 0;
		favorites.clear();
		orders.clear();
		for (Map<String, Object> order : list("orders")) {
			orders.add(new LinkedHashMap<String, Object>(order));
		}
	}

	/** A list of maps from the seed, e.g. "products", "home". */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(String name) {
		return (List<Map<String, Object>>) seed.get(name);
	}

	/** A new session, a guest's until a sign-in binds a user to it. */
	static Session newSession() {
		Session session = new Session();
		session.sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session.sid, session);
		return session;
	}

	/** The session whose pairs the app sent (S_SID from COOKIE_S_LINKDATA, L_SID from COOKIE_LINKDATA). */
	static Session session(StubServer.Request request) {
		String sid = request.param("S_SID") != null ? request.param("S_SID") : request.param("L_SID");
		return sid == null ? null : sessions.get(sid);
	}

	/** The signed-in user of the request's session, or null. */
	static Map<String, Object> user(StubServer.Request request) {
		Session session = session(request);
		return session == null ? null : session.user;
	}

	/** The cookie map the app stores for a session: its pairs and who is signed in. */
	static Map<String, Object> cookies(Session session) {
		Map<String, Object> cookies = new LinkedHashMap<String, Object>();
		cookies.put("COOKIE_S_LINKDATA", "S_SID=" + session.sid);
		cookies.put("COOKIE_LINKDATA", "L_SID=" + session.sid);
		cookies.put("COOKIE_USER_ID", session.user == null ? "" : session.user.get("USER_ID"));
		cookies.put("COOKIE_USER_NAME", session.user == null ? "" : session.user.get("USER_NAME"));
		cookies.put("COOKIE_USER_LEVEL_ID", session.user == null ? "0" : session.user.get("USER_LEVEL_ID"));
		return cookies;
	}

	/** A short link on the short-link host for a long URL; the same URL keeps its link. */
	static synchronized String shorten(String url) {
		for (Map.Entry<String, String> link : shortLinks.entrySet()) {
			if (link.getValue().equals(url)) {
				return link.getKey();
			}
		}
		String code = Integer.toString(shortLinks.size() + 1, 36) + UUID.randomUUID().toString().substring(0, 4);
		String shortUrl = "http://shopapp.example/s/" + code;
		shortLinks.put(shortUrl, url);
		return shortUrl;
	}

	/** The user's cart rows (pid, quantity, seller, cartItemId, ITEM_STATUS "1" when selected), the seed's at first. */
	@SuppressWarnings("unchecked")
	static synchronized List<Map<String, Object>> cart(Object userId) {
		List<Map<String, Object>> cart = carts.get(String.valueOf(userId));
		if (cart == null) {
			cart = new ArrayList<Map<String, Object>>();
			Object seeded = ((Map<String, Object>) seed.get("carts")).get(String.valueOf(userId));
			for (Map<String, Object> row : seeded == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) seeded) {
				cart.add(cartRow(row.get("pid"), row.get("quantity"), row.get("seller")));
			}
			carts.put(String.valueOf(userId), cart);
		}
		return cart;
	}

	/** A new selected cart row with its own cartItemId. */
	static synchronized Map<String, Object> cartRow(Object pid, Object quantity, Object seller) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("pid", pid);
		row.put("quantity", quantity);
		row.put("seller", seller);
		row.put("cartItemId", "c" + (++cartItemIds));
		row.put("ITEM_STATUS", "1");
		return row;
	}

	/** The pids of the user's favourites, the seed's at first. */
	@SuppressWarnings("unchecked")
	static synchronized List<Object> favorites(Object userId) {
		List<Object> pids = favorites.get(String.valueOf(userId));
		if (pids == null) {
			Object seeded = ((Map<String, Object>) seed.get("favorites")).get(String.valueOf(userId));
			pids = new ArrayList<Object>(seeded == null ? new ArrayList<Object>() : (List<Object>) seeded);
			favorites.put(String.valueOf(userId), pids);
		}
		return pids;
	}

	static List<Map<String, Object>> products(List<?> pids) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Object pid : pids) {
			result.add(products.get(pid));
		}
		return result;
	}
}
