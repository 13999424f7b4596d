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
	/** Cart lines (pid, quantity, seller, purType) of each owner: a user's id, or a guest's session id. */
	static final Map<String, List<Map<String, Object>>> carts = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	/** Favourite pids of each user id. */
	static final Map<String, List<String>> favorites = new ConcurrentHashMap<String, List<String>>();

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
		favorites.clear();
	}

	/** A list of maps from the seed, e.g. "products", "home". */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(String name) {
		return (List<Map<String, Object>>) seed.get(name);
	}

	/**
	 * A new session, a guest's until a sign-in binds a user to it. With the setting signedInAs (a
	 * user name), it starts signed in as that user, as for a TV that signed in before.
	 */
	static Session newSession() {
		Session session = new Session();
		session.sid = UUID.randomUUID().toString().replace("-", "");
		for (Map<String, Object> user : list("users")) {
			if (user.get("USER_NAME").equals(StubServer.setting("signedInAs", null))) {
				session.user = user;
			}
		}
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

	/** The cart of a user's id or a guest's session id, at first the seed's. */
	@SuppressWarnings("unchecked")
	static synchronized List<Map<String, Object>> cart(String owner) {
		List<Map<String, Object>> cart = carts.get(owner);
		if (cart == null) {
			cart = new ArrayList<Map<String, Object>>();
			Object seedCart = ((Map<String, Object>) seed.get("carts")).get(owner);
			if (seedCart != null) {
				for (Map<String, Object> line : (List<Map<String, Object>>) seedCart) {
					cart.add(new LinkedHashMap<String, Object>(line));
				}
			}
			carts.put(owner, cart);
		}
		return cart;
	}

	/** The favourite pids of a user's id, at first the seed's. */
	@SuppressWarnings("unchecked")
	static synchronized List<String> favorites(String userId) {
		List<String> pids = favorites.get(userId);
		if (pids == null) {
			Object seedPids = ((Map<String, Object>) seed.get("favorites")).get(userId);
			pids = seedPids == null ? new ArrayList<String>() : new ArrayList<String>((List<String>) seedPids);
			favorites.put(userId, pids);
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
