/*
 * Checks the product detail screen with its recommendations, favourite and add-to-cart buttons,
 * and then the reviews screen. Each check reads both what is shown and what the server recorded.
 * start launches a fresh server, optionally with a signed-in session, and waits out the splash.
 * detail then opens ProductDetailActivity directly with a product id. server reads a static field
 * of the server's Store class by reflection, so favourites and carts can be checked where the
 * server keeps them. The tv field is set only by start, so start or detail must run first in every
 * test.
 */
package com.cyvovo.tv_sf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.db.DBManager;
import com.cyvovo.tv_sf.db.ProductRecord;
import com.cyvovo.tv_sf.device.Tv;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The product detail screen, its favourite and add-to-cart buttons, and the reviews. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {

	private Tv tv;

	/**
	 * The session setting goes after startServer and before Tv.start so the launch picks up that
	 * user; null means a guest.
	 */
	private void start(String user) throws Exception {
		Tv.startServer();
		if (user != null) {
			Tv.serverSetting("signedInAs", user);
		}
		tv = Tv.start();
		tv.waitSeconds(4);
	}

	/** Opens the detail of pid as the app's own screens do. */
	private void detail(String user, String pid) throws Exception {
		start(user);
		// startActivity takes the activity's simple name and one string extra.
		tv.startActivity("ProductDetailActivity", "INTENT_KEY_PRODUCT_ID", pid);
		assertTrue(tv.top() instanceof ProductDetailActivity);
	}

	private View focused() {
		return tv.top().getWindow().getDecorView().findFocus();
	}

	private String text(String id) {
		return ((TextView) tv.view(id, 0)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static <T> T server(String field) throws Exception {
		// Loads Store through the system class loader and reads the named static field.
		// setAccessible allows a private field, and the unchecked cast lets the caller choose the
		// map type, so a wrong choice fails only when an element is used.
		Field f = ClassLoader.getSystemClassLoader().loadClass("com.cyvovo.tv_sf.server.Store").getDeclaredField(field);
		f.setAccessible(true);
		return (T) f.get(null);
	}

	@Test
	public void aFlashSaleCellOpensItsDetailWithRecommendationsQrAndABrowsingRecord() throws Exception {
		// Focuses the second tab, 商品, and opens it. Then it focuses the first product-list tab,
		// moves down into its cells and opens the first one.
		start(null);
		((RadioGroup) tv.view("rg_status", 0)).getChildAt(1).requestFocus();
		tv.key("DPAD_CENTER");
		((RadioGroup) tv.view("rg_product_list", 0)).getChildAt(0).requestFocus();
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");

		assertTrue(tv.top() instanceof ProductDetailActivity);
		String screen = tv.texts();
		// The flash price line, the reference price, the month's sales and a review count of 0
		// appear in this order.
		assertTrue(screen, screen.contains("德国雷司令 | Mosel Riesling | 微甜果香 | 闪购价：¥99.00 | 零售参考价：¥188.00 | 本月售出：25瓶 | 商品评价：已有0人评论"));
		assertEquals("http://wap.shopapp.example/order/cart.htm?pid=p107&usrId=", tv.scan("iv_product_zxing"));

		// Opening a detail writes a browsing record, newest first. It keeps the retail 188.00 and
		// a second price field of 129.00, not the 99.00 flash price shown.
		DBManager db = new DBManager(tv.top());
		List<ProductRecord> records = db.queryProductRecords();
		// The database is closed before moving on, and reopened later on the new top activity.
		db.closeDB();
		assertEquals("p107", records.get(0).pid);
		assertEquals("德国雷司令", records.get(0).name);
		assertEquals("188.00", records.get(0).price);
		assertEquals("129.00", records.get(0).cyvovoPrice);

		// Other wines of its type, four to a page; the one below add-to-cart opens its own detail.
		assertTrue(screen, screen.contains("加入购物车 | 波尔多干红 2018 | 市场零售价：¥298.00 | 本店价：¥199.00 | 里奥哈珍藏干红"));
		// Down from add-to-cart reaches the first recommended wine. Opening it adds a second
		// record, with p103 now at index 0.
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		assertEquals("p103", tv.top().getIntent().getStringExtra("INTENT_KEY_PRODUCT_ID"));
		assertTrue(tv.texts().contains("勃艮第黑皮诺 | Bourgogne Pinot Noir"));
		db = new DBManager(tv.top());
		assertEquals("p103", db.queryProductRecords().get(0).pid);
		assertEquals(2, db.queryProductRecords().size());
		db.closeDB();
	}

	@Test
	public void thePriceLineFollowsThePromotionAndAnEmptyIdIsRefused() throws Exception {
		// p106 is on promotion, so the final price line uses the 促销价 label.
		detail(null, "p106");
		assertEquals("促销价：¥119.00", text("tv_product_final_price"));
		assertEquals("零售参考价：¥198.00", text("tv_product_preference_price"));
		assertEquals("商品评价：已有1人评论", text("tv_product_comment"));

		// p112's flash sale has ended, so its line falls back to the 网酒价 label.
		tv.startActivity("ProductDetailActivity", "INTENT_KEY_PRODUCT_ID", "p112");
		assertEquals("an ended flash sale", "网酒价：¥175.00", text("tv_product_final_price"));

		// An empty id is refused with a toast.
		tv.startActivity("ProductDetailActivity", "INTENT_KEY_PRODUCT_ID", "");
		assertEquals("无法获取当前商品id", tv.newToast());
	}

	@Test
	public void favouriteSignedInChecksAndAddsOnTheServer() throws Exception {
		// Signed in, the favourite button sits left of the default focus. A press adds the product
		// and relabels the title, and a second press only toasts that it is already saved.
		detail("alice", "p101");
		assertEquals("收藏", text("tv_favorite_title"));
		tv.key("DPAD_LEFT");
		assertEquals(tv.view("btn_favorite", 0), focused());
		tv.key("DPAD_CENTER");
		assertEquals("收藏成功。", tv.newToast());
		assertEquals("已收藏", text("tv_favorite_title"));
		Map<String, List<String>> favorites = server("favorites");
		assertTrue(favorites.get("1001").contains("p101"));
		tv.key("DPAD_CENTER");
		assertEquals("您已经收藏了该商品。", tv.newToast());

		// p102 is already a favourite in the initial data, so its title shows 已收藏 as soon as it
		// opens.
		tv.startActivity("ProductDetailActivity", "INTENT_KEY_PRODUCT_ID", "p102");
		assertEquals("a favourite of the seed", "已收藏", text("tv_favorite_title"));
	}

	@Test
	public void favouriteSignedOutSignsInFirstThenAddsTheProduct() throws Exception {
		// As a guest the favourite button opens LoginDialogActivity first. After signing in, the
		// app returns and completes the favourite without another press.
		detail(null, "p101");
		tv.click("btn_favorite", 0);
		assertTrue(tv.top() instanceof LoginDialogActivity);

		tv.text("et_username", "alice");
		tv.text("et_pwd", "alice123");
		tv.click("btn_login", 0);
		assertTrue(tv.top() instanceof ProductDetailActivity);
		assertEquals("已收藏", text("tv_favorite_title"));
		// List<Object> here and List<String> above both pass the unchecked cast; contains works
		// either way.
		Map<String, List<Object>> favorites = server("favorites");
		assertTrue(favorites.get("1001").contains("p101"));
	}

	@Test
	public void addToCartFromTheDetailChecksTheLevel() throws Exception {
		// Add-to-cart holds the focus on opening. The newest cart line is the last in the list,
		// and its purType of "3" marks the flash price.
		detail("alice", "p104");
		assertEquals(tv.view("btn_add_cart", 0), focused());
		tv.key("DPAD_CENTER");
		assertEquals("商品已加入购物车！", tv.newToast());
		Map<String, List<Map<String, Object>>> carts = server("carts");
		Map<String, Object> line = carts.get("1001").get(carts.get("1001").size() - 1);
		assertEquals("p104", line.get("pid"));
		assertEquals("flash price", "3", line.get("purType"));

		// p108 is refused for the user's level, so the last cart line is still p104.
		tv.startActivity("ProductDetailActivity", "INTENT_KEY_PRODUCT_ID", "p108");
		tv.key("DPAD_CENTER");
		assertEquals("等级不足无法购买！", tv.newToast());
		assertEquals("p104", carts.get("1001").get(carts.get("1001").size() - 1).get("pid"));
	}

	@Test
	public void reviewsComeFourToAPageAndTheNextPageIsFetchedOnScrolling() throws Exception {
		// The reviews screen shows the product header and a first page of four reviews. A guest's
		// cart link has an empty usrId.
		detail(null, "p101");
		tv.click("btn_comment", 0);
		assertTrue(tv.top() instanceof CommentActivity);
		String screen = tv.texts();
		assertTrue(screen, screen.contains("波尔多干红 2018 | Bordeaux Rouge 2018 | 网酒价：¥199.00 | 零售参考价：¥298.00 | 所有评价 | "
				+ "张先生 | 2026-11-02 10:00:00 | 优点：口感顺滑，果香明显。 | 心得：适合配牛排。"));
		assertFalse(screen, screen.contains("吴女士"));
		assertEquals(View.VISIBLE, tv.view("iv_comment_down", 0).getVisibility());
		assertEquals(5, ((RatingBar) tv.view("rb_comment", 0)).getNumStars());
		assertEquals("李女士's score", 4, ((RatingBar) tv.view("rb_comment", 1)).getNumStars());
		assertEquals("http://wap.shopapp.example/order/cart.htm?pid=p101&usrId=", tv.scan("iv_zxing_comment"));

		// Four downs move past the first page, so the next page is fetched. It is the last page,
		// so the down arrow hides; one up goes back and shows the arrow again.
		for (int i = 0; i < 4; i++) {
			tv.key("DPAD_DOWN");
		}
		screen = tv.texts();
		assertTrue("the good ones only: 周先生 gave 3", screen.contains("吴女士 | 2026-08-01 16:20:00 | 优点：颜色漂亮。") && !screen.contains("周先生"));
		assertEquals("吴女士", ((TextView) focused().findViewById(R.id.tv_username_comment)).getText().toString());
		assertEquals("the last page", View.GONE, tv.top().findViewById(R.id.iv_comment_down).getVisibility());
		tv.key("DPAD_UP");
		assertEquals("赵女士", ((TextView) focused().findViewById(R.id.tv_username_comment)).getText().toString());
		assertEquals(View.VISIBLE, tv.view("iv_comment_down", 0).getVisibility());
	}

	@Test
	public void aReviewDateWithoutFractionalSecondsIsShownWhole() throws Exception {
		detail(null, "p106");
		tv.click("btn_comment", 0);
		String screen = tv.texts();
		assertTrue(screen, screen.contains("孙先生 | 2026-11-10 09:00:00 | 优点：冰镇后很清爽。"));
	}

	@Test
	public void aProductWithoutReviewsSaysSo() throws Exception {
		detail(null, "p102");
		tv.click("btn_comment", 0);
		assertEquals("未搜索到相关评论！", tv.newToast());
	}
}
