/*
 * Checks that ResponseParser.parseSuccess picks its result type from the request URL: a session
 * reply yields the first result element as a map or, on failure, a ResultVo, and a group reply
 * yields ProductItem objects.
 */
package com.cyvovo.tv_sf.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvovo.tv_sf.adapter.ProductItem;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** Server replies turned into the models that the screens read, through JsonUtil's maps. */
public class ResponseParserTest {

	private static Object parse(String url, String json) throws Exception {
		return ResponseParser.parseSuccess(url, new JSONObject(json));
	}

	@Test
	public void sessionReplyGivesItsCookieMapAndAFailedOneTheStatus() throws Exception {
		String url = HttpUrl.URL_GENERATE_SESSION;
		Map<?, ?> cookies = (Map<?, ?>) parse(url,
				"{\"status\":\"1\",\"result\":[{\"COOKIE_S_LINKDATA\":\"a=1&b=2\",\"COOKIE_USER_LEVEL_ID\":\"0\"}]}");
		assertEquals("a=1&b=2", cookies.get("COOKIE_S_LINKDATA"));
		assertEquals("0", cookies.get("COOKIE_USER_LEVEL_ID"));

		// The status here is the number 0, yet it reads back as the text "0", so the status is
		// carried as text either way.
		ResultVo failed = (ResultVo) parse(url, "{\"status\":0,\"message\":\"no session\",\"result\":[]}");
		assertEquals("0", failed.getStatus());
		assertEquals("no session", failed.getMessage());
	}

	@Test
	public void groupReplyGivesTheProductsOfItsOneKeyWithNumbersAsText() throws Exception {
		@SuppressWarnings("unchecked")
		List<ProductItem> items = (List<ProductItem>) parse(
				HttpUrl.URL_GET_GROUP_INFO_BY_ID,
				"{\"status\":1,\"result\":[{\"g4\":[{\"pid\":\"p1\",\"productName\":\"Rioja\",\"price\":120,"
						+ "\"salePrice\":\"99.5\",\"imageSrc\":\"wine/p1\",\"buyLevel\":2}]}]}");
		assertEquals(1, items.size());
		assertEquals("Rioja", items.get(0).productName);
		// The numeric JSON values 120 and 2 come back as "120" and "2".
		assertEquals("120", items.get(0).price);
		assertEquals("2", items.get(0).buyLevel);
		// The image address is built from imageSrc with an _M suffix, after a slash-separated
		// prefix.
		assertTrue(items.get(0).imageUrl.endsWith("/wine/p1_M"));
	}
}
