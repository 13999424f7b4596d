// Part of the stand-in shop server (see StubServer): guest sessions, the app-store version check
// with its update APK, the short-link service and the image host.
package com.cyvovo.tv_sf.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class CommonApi {

	static final String APK_PATH = "/app_store/download/tv_sf.apk";

	static void register() {
		StubServer.register("authentication.shopapp.example/api/list/generateSession.json", CommonApi::generateSession);
		StubServer.register("thirds.shopapp.example/app_store/query/appStoreVersion.json", CommonApi::version);
		StubServer.register("thirds.shopapp.example" + APK_PATH,
				r -> StubServer.bytes("application/vnd.android.package-archive", Files.readAllBytes(Paths.get(
						StubServer.setting("apk", "target/tv_sf.ap_")))));
		StubServer.register("shopapp.example/shorten", r -> StubServer.text(200, Store.shorten(r.param("url"))));
		StubServer.register("shopapp.example/*", r -> {
			String url = Store.shortLinks.get("http://shopapp.example" + r.path);
			return url == null ? StubServer.text(404, "no short link " + r.path) : StubServer.redirect(url);
		});
		StubServer.register("img0.shopapp.example/*", r -> StubServer.bytes("image/png", png(r.path)));
	}

	/**
	 * A new guest session; with the setting signedInAs (a seed user's name) it starts signed in as
	 * that user, as for a TV that signed in before.
	 */
	private static StubServer.Reply generateSession(StubServer.Request request) {
		Store.Session session = Store.newSession();
		for (Map<String, Object> user : Store.list("users")) {
			if (user.get("USER_NAME").equals(StubServer.setting("signedInAs", null))) {
				session.user = user;
			}
		}
		return StubServer.ok(Collections.singletonList(Store.cookies(session)));
	}

	/**
	 * Offers the version that the server is set to offer (setting offerVersion, by default the
	 * app's own versionCode from the manifest, so that no update shows), forced or not
	 * (forceUpdate "1" or "0").
	 */
	private static StubServer.Reply version(StubServer.Request request) throws IOException {
		Map<String, Object> version = new LinkedHashMap<String, Object>();
		version.put("VERSIONNUM", StubServer.setting("offerVersion", appVersion()));
		version.put("FORCEUPDATE", StubServer.setting("forceUpdate", "0"));
		version.put("UPDATEURL", "http://thirds.shopapp.example" + APK_PATH);
		version.put("VERSIONDESCRIPTION", "新增视频频道；优化首页推荐；修复已知问题");
		return StubServer.ok(Collections.singletonList(version));
	}

	private static String appVersion() throws IOException {
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "utf-8");
		Matcher m = Pattern.compile("android:versionCode=\"(\\d+)\"").matcher(manifest);
		return m.find() ? m.group(1) : "1";
	}

	/** A small PNG of one solid colour, which the image's path picks. */
	static byte[] png(String path) throws IOException {
		int w = 64, h = 48, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < h; y++) {
				z.write(0);
				for (int x = 0; x < w; x++) {
					z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(header);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] {8, 2, 0, 0, 0});
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", raw.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes("ascii");
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
