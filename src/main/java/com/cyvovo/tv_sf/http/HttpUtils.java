/*
 * Sends a blocking GET built from a base URL and name-value pairs, and returns the whole body
 * decoded as UTF-8. Any status other than 200 becomes an IOException naming the code and URL, and
 * the finally block disconnects whether reading succeeds or throws.
 */
package com.cyvovo.tv_sf.http;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpUtils {

	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIME_OUT = 5000;

	/**
	 * 同步 GET，参数按原样拼到地址后面（调用方已编码），返回响应正文
	 */
	public static String doGET(String url, List<NameValuePair> params) throws IOException {
		StringBuilder sb = new StringBuilder(url);
		for (int i = 0; i < params.size(); i++) {
			// Empty params leave the URL as given; pairs (a,1),(b,2) turn "u" into "u?a=1&b=2".
			sb.append(i == 0 ? "?" : "&").append(params.get(i).getName()).append("=").append(params.get(i).getValue());
		}
		HttpURLConnection con = (HttpURLConnection) new URL(sb.toString()).openConnection();
		con.setConnectTimeout(TIME_OUT);
		con.setReadTimeout(TIME_OUT);
		try {
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + con.getResponseCode() + " " + sb);
			}
			InputStream is = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toString("utf-8");
		} finally {
			con.disconnect();
		}
	}
}
