// Stand-in for the shop's HTTP API servers (*.shopapp.example), which can't be had here: a small
// working replacement on the JDK's HttpServer. HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443;
// the JVM's hosts file (stubs/server/hosts) maps every *.shopapp.example name to 127.0.0.1. Every
// reply is computed from the seed catalogue (seed.json) and from the state kept while it runs:
// sessions, cart, favourites, orders, click counts, short links. The endpoints of each area are
// in the *Api classes beside this one.
package com.cyvovo.tv_sf.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	/** One request: its host (without port), path, and the query and form parameters. */
	public static class Request {
		public String host;
		public String path;
		public final Map<String, String> params = new HashMap<String, String>();

		public String param(String name) {
			return params.get(name);
		}
	}

	/** One reply: status, content type, body and headers. */
	public static class Reply {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body = new byte[0];
		final Map<String, String> headers = new HashMap<String, String>();
	}

	public interface Endpoint {
		Reply handle(Request request) throws Exception;
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<String, Endpoint>();
	static final Map<String, String> SETTINGS = new ConcurrentHashMap<String, String>();

	private static HttpServer http;
	private static HttpsServer https;

	/** Starts the server once per JVM; later calls only reset its state. */
	public static synchronized void start() throws Exception {
		if (http == null) {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			http.createContext("/", StubServer::serve);
			http.setExecutor(Executors.newCachedThreadPool());
			http.start();
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", StubServer::serve);
			https.setExecutor(Executors.newCachedThreadPool());
			https.start();
		}
		reset();
	}

	/** Forgets every session and change: the seed catalogue as it is on disk. */
	public static synchronized void reset() throws IOException {
		SETTINGS.clear();
		Store.load();
		CommonApi.register();
		HomeApi.register();
		ProductApi.register();
		SearchApi.register();
		AccountApi.register();
		CartApi.register();
		VideoApi.register();
	}

	/** A setting that a test or stubs/run-app.sh gives the server (e.g. offerVersion). */
	public static void set(String key, String value) {
		SETTINGS.put(key, value);
	}

	static String setting(String key, String fallback) {
		String value = SETTINGS.get(key);
		if (value == null) {
			value = System.getenv("STUB_" + key);
		}
		return value == null ? fallback : value;
	}

	/** Uses the Conscrypt provider when Robolectric has installed it, as the JDK's own TLS then fails. */
	private static SSLContext sslContext() throws Exception {
		String file = System.getProperty("javax.net.ssl.trustStore");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = Security.getProvider("Conscrypt") != null ? SSLContext.getInstance("TLS", "Conscrypt")
				: SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	static void register(String hostAndPath, Endpoint endpoint) {
		ENDPOINTS.put(hostAndPath, endpoint);
	}

	private static void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request request = new Request();
			String host = exchange.getRequestHeaders().getFirst("Host");
			request.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			request.path = exchange.getRequestURI().getPath();
			parse(exchange.getRequestURI().getRawQuery(), request.params);
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request.params);
			Endpoint endpoint = ENDPOINTS.get(request.host + request.path);
			if (endpoint == null) {
				endpoint = ENDPOINTS.get(request.host + "/*");
			}
			reply = endpoint == null ? text(404, "no endpoint " + request.host + request.path) : endpoint.handle(request);
		} catch (Exception e) {
			reply = text(500, String.valueOf(e));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		for (Map.Entry<String, String> header : reply.headers.entrySet()) {
			exchange.getResponseHeaders().set(header.getKey(), header.getValue());
		}
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	// ---- replies ----

	/** The API's envelope: {"status":"1","message":"success","result":...}. */
	static Reply ok(Object result) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("status", "1");
		body.put("message", "success");
		body.put("result", result);
		return json(body);
	}

	/** A refusal in the envelope, with an empty result. */
	static Reply fail(String status, String message) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("status", status);
		body.put("message", message);
		body.put("result", new ArrayList<Object>());
		return json(body);
	}

	/** Items of the 1-based page of that size; the whole list without those parameters. */
	static <T> List<T> page(List<T> items, String page, String size) {
		if (page == null || size == null) {
			return items;
		}
		int n = Integer.parseInt(size);
		int from = Math.min(items.size(), (Integer.parseInt(page) - 1) * n);
		return new ArrayList<T>(items.subList(from, Math.min(items.size(), from + n)));
	}

	static Reply json(Object body) {
		Reply reply = new Reply();
		reply.body = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
		return reply;
	}

	static Reply text(int status, String text) {
		Reply reply = new Reply();
		reply.status = status;
		reply.type = "text/plain; charset=utf-8";
		reply.body = text.getBytes(StandardCharsets.UTF_8);
		return reply;
	}

	static Reply bytes(String type, byte[] body) {
		Reply reply = new Reply();
		reply.type = type;
		reply.body = body;
		return reply;
	}

	static Reply redirect(String location) {
		Reply reply = text(302, location);
		reply.headers.put("Location", location);
		return reply;
	}

	static InputStreamReader reader(String file) throws IOException {
		return new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
	}
}
