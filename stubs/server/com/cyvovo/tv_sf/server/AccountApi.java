// Part of the stand-in shop server (see StubServer): sign-in, QR sign-in, the session check, user info and sign-out.
package com.cyvovo.tv_sf.server;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {

	/** The UNIQUE_KEYs of TVs that a phone has signed in for on the wap page, with that user. */
	static final Map<String, Map<String, Object>> phoneSignIns = new ConcurrentHashMap<String, Map<String, Object>>();

	static void register() {
		phoneSignIns.clear();
		StubServer.register("authentication.shopapp.example/api/web/query/login.json", AccountApi::login);
		StubServer.register("authentication.shopapp.example/api/web/query/sessionAuth.json", AccountApi::sessionAuth);
		StubServer.register("authentication.shopapp.example/api/web/query/QRLoginReturn.json", AccountApi::qrLoginReturn);
		StubServer.register("authentication.shopapp.example/api/web/query/logout.json", AccountApi::logout);
		StubServer.register("usercenter.shopapp.example/api/web/query/userInfo.json", AccountApi::userInfo);
		StubServer.register("wap.shopapp.example/login.html", AccountApi::wapLogin);
	}

	/** The seed user with this name and password, or null. */
	static Map<String, Object> user(String name, String password) {
		for (Map<String, Object> user : Store.list("users")) {
			if (user.get("USER_NAME").equals(name) && user.get("PASSWORD").equals(password)) {
				return user;
			}
		}
		return null;
	}

	/** Binds the request's session (a new one if it sent none) to the user. */
	private static StubServer.Reply login(StubServer.Request r) {
		Map<String, Object> user = user(r.param("USER_NAME"), r.param("PASSWORD"));
		if (user == null) {
			return StubServer.fail("0", "用户名或密码错误");
		}
		Store.Session session = Store.session(r);
		if (session == null) {
			session = Store.newSession();
		}
		session.user = user;
		return StubServer.ok(Collections.singletonList(Store.cookies(session)));
	}

	/**
	 * Valid (status "1", RESULT_CODE "1") while the session has a signed-in user. Asked by the link
	 * pair (L_SID, from COOKIE_LINKDATA) of a known session that nobody is signed in to, the check
	 * runs and says so: status "1", RESULT_CODE "0". Otherwise status "0".
	 */
	private static StubServer.Reply sessionAuth(StubServer.Request r) {
		Store.Session session = Store.session(r);
		if (session != null && (session.user != null || r.param("S_SID") == null)) {
			return StubServer.ok(Collections.singletonList(Collections.singletonMap("RESULT_CODE", session.user != null ? "1" : "0")));
		}
		return StubServer.fail("0", "未登录");
	}

	/** Status "1" with a new session of the user once a phone has signed in for this key; once. */
	private static StubServer.Reply qrLoginReturn(StubServer.Request r) {
		String key = r.param("UNIQUE_KEY");
		Map<String, Object> user = key == null ? null : phoneSignIns.remove(key);
		if (user == null) {
			return StubServer.fail("0", "等待手机扫码登录");
		}
		Store.Session session = Store.newSession();
		session.user = user;
		return StubServer.ok(Collections.singletonList(Store.cookies(session)));
	}

	/** Ends the request's session and hands out a fresh guest session. */
	private static StubServer.Reply logout(StubServer.Request r) {
		Store.Session session = Store.session(r);
		if (session != null) {
			Store.sessions.remove(session.sid);
		}
		return StubServer.ok(Collections.singletonList(Store.cookies(Store.newSession())));
	}

	/** The parts of the signed-in user's info that selectInfo names. */
	private static StubServer.Reply userInfo(StubServer.Request r) {
		Map<String, Object> user = Store.user(r);
		if (user == null) {
			return StubServer.fail("0", "未登录");
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		String select = r.param("selectInfo") == null ? "" : r.param("selectInfo");
		for (String part : select.split(",")) {
			switch (part) {
			case "mainInfo":
				info.put(part, pick(user, "PORTRAIT_URL", "USER_NAME", "USER_LEVEL_ID", "LEVEL_NAME"));
				break;
			case "levelInfo":
				info.put(part, pick(user, "UPDATE_LEVEL_NEEDED_SUM", "NEXT_USER_LEVEL_NAME"));
				break;
			case "point":
				info.put(part, Collections.singletonMap("1_point", pick(user, "POINT")));
				break;
			case "virtualAccount":
				Map<String, Object> account = pick(user, "VA_CASH", "COUPON");
				account.put("GIFT", Collections.singletonMap("total", user.get("GIFT")));
				info.put(part, account);
				break;
			default:
			}
		}
		return StubServer.ok(Collections.singletonList(info));
	}

	private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			map.put(key, from.get(key));
		}
		return map;
	}

	/**
	 * The wap sign-in page that the TV's QR code leads a phone to: without a name its form; with
	 * USER_NAME and PASSWORD (form POST or query) it signs the phone in and marks the page's
	 * UNIQUE_KEY as signed in by that user, for the TV's QRLoginReturn.
	 */
	private static StubServer.Reply wapLogin(StubServer.Request r) {
		String key = r.param("UNIQUE_KEY") == null ? "" : r.param("UNIQUE_KEY");
		String message = "";
		if (r.param("USER_NAME") != null) {
			Map<String, Object> user = user(r.param("USER_NAME"), r.param("PASSWORD"));
			if (user != null && !key.isEmpty()) {
				phoneSignIns.put(key, user);
				return html("<p>登录成功：" + user.get("USER_NAME") + "，请在电视上继续</p>");
			}
			message = "<p>" + (user == null ? "用户名或密码错误" : "缺少 UNIQUE_KEY") + "</p>";
		}
		return html(message + "<form method=\"post\" action=\"/login.html\">"
				+ "<input type=\"hidden\" name=\"UNIQUE_KEY\" value=\"" + key.replaceAll("[^0-9A-Za-z_-]", "") + "\">"
				+ "<input name=\"USER_NAME\" placeholder=\"用户名\"><input name=\"PASSWORD\" type=\"password\" placeholder=\"密码\">"
				+ "<button>登录</button></form>");
	}

	private static StubServer.Reply html(String body) {
		return StubServer.bytes("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<title>登录</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}
}
