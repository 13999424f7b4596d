/*
 * Runs the cart of a signed-in account, where rows are grouped by seller with one radio tab each.
 * openAlicesCart signs in from the user tab's 登录 and opens 购物车 from the menu. get makes plain HTTP
 * requests, so a test can change the server's cart behind the app. Sums and counts are checked
 * against the server's figures after each change.
 */
package com.cyvovo.tv_sf.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvovo.tv_sf.device.Tv;
import com.cyvovo.tv_sf.ui.activity.UserOperationActivity;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart of the signed-in user (alice: two rows at s1, one at s2, one at s3). */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

	private Tv tv;

	/** Signs alice in from the user centre's 登录, then opens 购物车 from its menu. */
	@Before
	public void openAlicesCart() throws Exception {
		Tv.startServer();
		tv = Tv.start();
		tv.waitSeconds(4);
		// Two downs and center open 个人. Up and center reach 登录, and after signing in, left and
		// center open the cart in UserOperationActivity.
		tv.key("DPAD_DOWN");
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		tv.key("DPAD_UP");
		tv.key("DPAD_CENTER");
		tv.text("et_username", "alice");
		tv.text("et_pwd", "alice123");
		tv.click("btn_login", 0);
		tv.key("DPAD_LEFT");
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof UserOperationActivity);
	}

	private String text(String id) {
		return ((TextView) tv.view(id, 0)).getText().toString();
	}

	private List<String> tabs() {
		RadioGroup group = (RadioGroup) tv.view("rg_cart", 0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			names.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return names;
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void cartShowsOneTabPerSellerAndSelectingARowChangesTheServersSum() throws Exception {
		assertEquals(List.of("网上酒窖自营", "烈酒专营店", "进口酒行"), tabs());
		// The first row shows 298.00 each with quantity 2 (the second tv_cart_num match), 198.00
		// in tv_cart_youhui and 398.00 final, which equals 2 × 298 − 198.
		assertEquals("共有商品：5件", text("tv_cart_num"));
		assertEquals("总计：¥1545.00", text("tv_cart_sum"));
		assertEquals("波尔多干红 2018", text("tv_cart_name"));
		assertEquals("¥298.00", text("tv_cart_price"));
		assertEquals("2", ((TextView) tv.view("tv_cart_num", 1)).getText().toString());
		assertEquals("¥198.00", text("tv_cart_youhui"));
		assertEquals("¥398.00", text("tv_cart_final"));
		assertTrue(((CheckBox) tv.view("cb_cart_status", 0)).isChecked());

		// Unchecking the first row takes its 398.00 off the sum: 1545 − 398 = 1147. The item count
		// stays 5, so it counts every row. After reopening, the unchecked state and sum come back
		// from the server.
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		assertEquals("总计：¥1147.00", text("tv_cart_sum"));
		assertEquals("共有商品：5件", text("tv_cart_num"));

		tv.key("BACK");
		tv.key("DPAD_CENTER");
		assertEquals("总计：¥1147.00", text("tv_cart_sum"));
		assertFalse(((CheckBox) tv.view("cb_cart_status", 0)).isChecked());
	}

	@Test
	public void rowDialogShowsTheWapCartLinkOfItsProductAndDeletesTheRow() throws Exception {
		// Down, right and center open the first row's dialog, whose link carries the signed-in
		// user's id.
		tv.key("DPAD_DOWN");
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_CENTER");
		assertEquals("http://wap.shopapp.example/order/cart.htm?pid=p101&usrId=1001", tv.scan("iv_zxing"));

		// Deleting that two-bottle row leaves 5 − 2 = 3 items and 1147.00. The next row moves to
		// the top.
		tv.click("btn_cart_detele_pro", 0);
		assertEquals("共有商品：3件", text("tv_cart_num"));
		assertEquals("总计：¥1147.00", text("tv_cart_sum"));
		assertEquals("新西兰长相思干白", text("tv_cart_name"));
		assertEquals(3, tabs().size());
	}

	@Test
	public void sellersFallingByTwoLeaveOneTabAndOnePage() throws Exception {
		// The same user takes the s2 and s3 rows out on another device, then deletes a row here.
		String session = SettingSharedPreference.getSharedPreferenceUtils(tv.top()).getCookie("COOKIE_S_LINKDATA");
		// The session cookie is appended as the query string. The pattern relies on cartItemId
		// coming directly before pid in the JSON, and picks out the p109 and p110 rows.
		String api = "http://shoppingcart.shopapp.example/api/web/";
		Matcher rows = Pattern.compile("\"cartItemId\":\"(\\w+)\",\"pid\":\"(p109|p110)\"").matcher(
				get(api + "query/viewCart.json?" + session));
		List<String> ids = new ArrayList<String>();
		while (rows.find()) {
			ids.add(rows.group(1));
		}
		assertEquals(2, ids.size());
		get(api + "delete/delCartItem.json?cartItemIds=" + String.join(",", ids) + "&" + session);

		// The deletion here makes the app reload, and only one seller is left: one tab, 1 item,
		// 139.00.
		tv.key("DPAD_DOWN");
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_CENTER");
		tv.click("btn_cart_detele_pro", 0);
		assertEquals(List.of("网上酒窖自营"), tabs());
		assertEquals("共有商品：1件", text("tv_cart_num"));
		assertEquals("总计：¥139.00", text("tv_cart_sum"));
		String screen = tv.texts();
		assertTrue(screen, screen.contains("新西兰长相思干白") && !screen.contains("波尔多干红"));
	}

	@Test
	public void clearingTheCartLeavesItEmptyOnTheServer() throws Exception {
		// Clearing asks for confirmation, then toasts and shows the empty view. Reopening shows it
		// still empty with no seller tabs.
		tv.click("btn_clear", 0);
		assertEquals("您是否要清空购物车?", text("tv"));
		tv.click("btn_confirm_order", 0);
		assertEquals("清空购物车操作成功！", tv.newToast());
		assertEquals(View.VISIBLE, tv.view("tv_empty", 0).getVisibility());

		tv.key("BACK");
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof UserOperationActivity);
		assertEquals(View.VISIBLE, tv.view("tv_empty", 0).getVisibility());
		assertTrue(tabs().isEmpty());
	}
}
