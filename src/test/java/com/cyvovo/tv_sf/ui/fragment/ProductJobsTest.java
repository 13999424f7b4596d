/*
 * Tests the home screen's goods tab: the category buttons from the server, the flash-sale group
 * and each category's featured group, remote focus across buttons, grid and tabs, adding to the
 * cart with its level and guest checks, and a cell's QR spot. openGoods starts the server and the
 * app, optionally already signed in, and checks the second home tab. The focus helpers find a cell
 * by walking up from the focused view. serverCart reads the running server's carts directly to
 * confirm what an add did.
 */
package com.cyvovo.tv_sf.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.device.Tv;
import com.cyvovo.tv_sf.ui.activity.LoginActivity;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods tab (商品): categories, the flash sale, featured groups, and a product cell's keys. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

	private Tv tv;

	/** Starts the app (signed in as user, if not null) and opens the goods tab from the home tabs. */
	private void openGoods(String user) throws Exception {
		// Server settings go in before Tv.start so they hold for the app's first requests.
		Tv.startServer();
		if (user != null) {
			Tv.serverSetting("signedInAs", user);
		}
		tv = Tv.start();
		tv.waitSeconds(4);
		// Focus is set on the second home tab directly, and center checks it as the remote would.
		homeTabs().getChildAt(1).requestFocus();
		tv.key("DPAD_CENTER");
	}

	private RadioGroup homeTabs() {
		return (RadioGroup) tv.view("rg_status", 0);
	}

	private RadioGroup categories() {
		return (RadioGroup) tv.view("rg_product_list", 0);
	}

	/** Checks category i with the remote, then goes down into its grid (first cell). */
	private void category(int i) throws Exception {
		// Focus then center checks the category button; down enters its grid at the first cell.
		categories().getChildAt(i).requestFocus();
		tv.key("DPAD_CENTER");
		tv.key("DPAD_DOWN");
	}

	private View focused() {
		// Searches only the top activity's own window, so a focused view in a dialog over it is
		// not found and this gives null.
		return tv.top().getWindow().getDecorView().findFocus();
	}

	/** The cell (item_product_list) around the focused view. */
	private View cell() {
		View v = focused();
		// Climbs until a view contains relative_content without being it, which is the cell. A
		// focus outside any cell climbs past the root, whose parent is not a View, and fails the
		// cast.
		while (v.findViewById(R.id.relative_content) == null || v.getId() == R.id.relative_content) {
			v = (View) v.getParent();
		}
		return v;
	}

	private String cellName() {
		return ((TextView) cell().findViewById(R.id.tv_item_product_name)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> serverCart(String owner) throws Exception {
		// Loaded through the system class loader, as in Tv.startServer, so this reads the running
		// server's static carts and not a second copy of the class; an owner with no cart gives
		// null.
		Field carts = ClassLoader.getSystemClassLoader().loadClass("com.cyvovo.tv_sf.server.Store").getDeclaredField("carts");
		carts.setAccessible(true);
		return ((Map<String, List<Map<String, Object>>>) carts.get(null)).get(owner);
	}

	static String quantity(List<Map<String, Object>> cart, String pid) {
		// Null when no line has that pid, which the tests use to show that nothing was added.
		for (Map<String, Object> line : cart) {
			if (line.get("pid").equals(pid)) {
				return (String) line.get("quantity");
			}
		}
		return null;
	}

	@Test
	public void goodsTabShowsTheFlashSaleFirstThenEachCategorysFeaturedGroup() throws Exception {
		openGoods(null);
		RadioGroup categories = categories();
		// Four buttons, with the flash sale at index 0 and the last category, 烈酒, at index 3.
		assertEquals(4, categories.getChildCount());
		assertEquals("闪购", ((RadioButton) categories.getChildAt(0)).getText().toString());
		assertEquals("烈酒", ((RadioButton) categories.getChildAt(3)).getText().toString());
		assertEquals(View.VISIBLE, tv.view("iv_shangou_jb", 0).getVisibility());

		// The pushed sale comes first; the sold-out (意大利起泡酒) and the ended (波特酒) are left out.
		String screen = tv.texts();
		assertTrue(screen, screen.contains("德国雷司令 | 零售价：¥188.00 | 闪购价：¥99.00 | 剩余 | 04 | 时 | 59 | 分"));
		assertTrue(screen, screen.contains("智利赤霞珠 | 零售价：¥158.00 | 闪购价：¥79.00 | 剩余 | 29 | 时"));
		assertTrue(screen, screen.contains("澳洲西拉干红") && screen.contains("剩余 | 49 | 时"));
		assertFalse(screen, screen.contains("意大利起泡酒") || screen.contains("波特酒"));

		category(3);
		screen = tv.texts();
		assertTrue(screen, screen.contains("苏格兰单一麦芽威士忌 | 零售价：¥680.00 | 网酒价：¥549.00"));
		assertTrue(screen, screen.contains("干邑白兰地 VSOP") && screen.contains("波特酒"));
	}

	@Test
	public void keysMoveBetweenTheCategoryButtonsTheGridAndTheTabs() throws Exception {
		openGoods(null);
		category(1);
		assertEquals("波尔多干红 2018", cellName());
		// Four steps right of the first cell reach the fifth, which the message places on the next
		// page.
		for (int i = 0; i < 4; i++) {
			tv.key("DPAD_RIGHT");
		}
		assertEquals("the fifth of group 101 is on the next page", "澳洲西拉干红", cellName());

		// Up from the grid goes to the checked category's button, not to the first one.
		tv.key("DPAD_UP");
		assertEquals(categories().getChildAt(1), focused());
		tv.key("DPAD_LEFT");
		tv.key("DPAD_LEFT");
		assertEquals("the first button keeps the focus", categories().getChildAt(0), focused());
		// Right from the last category button leaves the row for the search button.
		categories().getChildAt(3).requestFocus();
		tv.key("DPAD_RIGHT");
		assertEquals(tv.view("btn_search", 0), focused());

		category(1);
		// Down from a cell reaches its add-to-cart button; down again leaves for the home tab the
		// goods came from.
		tv.key("DPAD_DOWN");
		assertEquals(R.id.btn_add_cart, focused().getId());
		tv.key("DPAD_DOWN");
		assertEquals("down from the cell's buttons: the home tabs", homeTabs().getChildAt(1), focused());
	}

	@Test
	public void addToCartFromACellChecksTheUsersLevel() throws Exception {
		openGoods("alice");
		category(1);
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		assertEquals("商品已加入购物车！", tv.newToast());
		// Alice's cart is keyed by her user id, 1001, the same usrId the QR link below carries.
		assertEquals("3", quantity(serverCart("1001"), "p101"));

		// Up goes back to the cell, and two steps right reach p103, which alice's level can't buy,
		// so her cart on the server must not gain it.
		tv.key("DPAD_UP");
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_RIGHT");
		assertEquals("勃艮第黑皮诺", cellName());
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		assertEquals("等级不足无法购买！", tv.newToast());
		assertNull(quantity(serverCart("1001"), "p103"));
	}

	@Test
	public void aGuestBuysAFlashSaleAndSignsInFirstForAProductThatNeedsIt() throws Exception {
		openGoods(null);
		// A guest's cart is keyed by the session id: the app's stored S_SID cookie with its name
		// and equals sign cut off.
		String sid = SettingSharedPreference.getSharedPreferenceUtils(tv.top()).getCookie("COOKIE_S_LINKDATA").substring("S_SID=".length());
		category(0);
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		assertEquals("商品已加入购物车！", tv.newToast());
		assertEquals("1", quantity(serverCart(sid), "p107"));
		// The single line, added from the flash sale, carries purType 3.
		assertEquals("3", serverCart(sid).get(0).get("purType"));

		category(1);
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		// For p103 a guest gets a toast and the login screen instead of an added line.
		assertEquals("请重新登录！", tv.newToast());
		assertTrue(tv.top() instanceof LoginActivity);
		assertNull(quantity(serverCart(sid), "p103"));
	}

	@Test
	public void focusOnTheQrSpotShowsTheWapCartLinkOfTheUser() throws Exception {
		openGoods("alice");
		category(0);
		// Right, down, then left lands on the QR spot of the second flash-sale cell, p104 in the
		// link.
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_DOWN");
		tv.key("DPAD_LEFT");
		assertEquals(R.id.iv_zxing_smaller, focused().getId());
		View qr = cell().findViewById(R.id.iv_item_zxing);
		assertEquals(View.VISIBLE, qr.getVisibility());
		assertEquals(View.INVISIBLE, cell().findViewById(R.id.iv_item_product).getVisibility());
		// Tv.scan decodes the drawn QR code and follows the short link, so the full cart link with
		// pid and usrId is compared.
		assertEquals("http://wap.shopapp.example/order/cart.htm?pid=p104&usrId=1001", tv.scan(qr));

		// Leaving the spot swaps the two images back.
		tv.key("DPAD_RIGHT");
		assertEquals(View.INVISIBLE, qr.getVisibility());
		assertEquals(View.VISIBLE, cell().findViewById(R.id.iv_item_product).getVisibility());
	}

	@Test
	public void anEmptyCategoryListLeavesTheGoodsTabEmptyAndTheOtherTabsReachable() throws Exception {
		Tv.startServer();
		// Set before the start so that the app's first category request comes back empty. The
		// goods tab then has no buttons, yet focus can still reach tab 0, which shows its content.
		Tv.serverSetting("noCategories", "1");
		tv = Tv.start();
		tv.waitSeconds(4);
		homeTabs().getChildAt(1).requestFocus();
		tv.key("DPAD_CENTER");
		assertEquals(0, categories().getChildCount());
		homeTabs().getChildAt(0).requestFocus();
		tv.key("DPAD_CENTER");
		assertTrue(tv.texts(), tv.texts().contains("波尔多名庄季"));
	}
}
