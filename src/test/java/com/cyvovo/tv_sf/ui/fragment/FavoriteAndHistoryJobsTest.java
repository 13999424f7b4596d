/*
 * Drives the app with the Tv remote from the user centre's menu into the favourites and history
 * screens. It checks what each screen lists and which product a chosen cell opens. Every test
 * starts from openUserCentre, so each test's key presses count from that focus. Favourites go
 * through the sign-in dialog, while history reads what DBManager has stored on the device.
 */
package com.cyvovo.tv_sf.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.cyvovo.tv_sf.db.DBManager;
import com.cyvovo.tv_sf.db.ProductRecord;
import com.cyvovo.tv_sf.device.Tv;
import com.cyvovo.tv_sf.ui.activity.LoginDialogActivity;
import com.cyvovo.tv_sf.ui.activity.ProductDetailActivity;
import com.cyvovo.tv_sf.ui.activity.UserOperationActivity;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 收藏 (alice has p102 and p107, bob none) and 浏览记录 from the user centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteAndHistoryJobsTest {

	/**
	 * Replaced in each test by Tv.start, which switches the previous one off.
	 */
	private Tv tv;

	/** The user centre's menu, signed out, its focus on 浏览记录. */
	@Before
	public void openUserCentre() throws Exception {
		// The server must run before Tv.start because the app talks to it as soon as its launcher
		// activity is set up; the four seconds let the launcher's timers run before any key is
		// pressed.
		Tv.startServer();
		tv = Tv.start();
		tv.waitSeconds(4);
		tv.key("DPAD_DOWN");
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		tv.key("DPAD_UP");
		tv.key("DPAD_UP");
	}

	/**
	 * One step left of history is favourites; pressing it while signed out opens the sign-in
	 * dialog, where the caller's credentials are typed and submitted. The outcome is not checked
	 * here, so each caller asserts the list or the error itself.
	 */
	private void openFavoritesAs(String user, String password) throws Exception {
		tv.key("DPAD_LEFT");
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof LoginDialogActivity);
		tv.text("et_username", user);
		tv.text("et_pwd", password);
		tv.click("btn_login", 0);
	}

	/**
	 * Fails unless the top activity is the detail screen, then gives the product id it was started
	 * with.
	 */
	private static String openedProduct(Activity detail) {
		assertTrue(detail instanceof ProductDetailActivity);
		return detail.getIntent().getStringExtra("INTENT_KEY_PRODUCT_ID");
	}

	@Test
	public void favouritesAfterTheSignInDialogOpenTheChosenProduct() throws Exception {
		// The wrong password keeps the dialog with an error toast; the retry below retypes only
		// the password, since the username field still holds alice.
		openFavoritesAs("alice", "bob123");
		assertEquals("用户名或密码错误", tv.newToast());
		assertTrue(tv.top() instanceof LoginDialogActivity);

		tv.text("et_pwd", "alice123");
		tv.click("btn_login", 0);
		assertTrue(tv.top() instanceof UserOperationActivity);
		String screen = tv.texts();
		assertTrue(screen, screen.contains("里奥哈珍藏干红") && screen.contains("德国雷司令"));

		// One cell right of the first favourite, then center, opens the second one, p107.
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_CENTER");
		assertEquals("p107", openedProduct(tv.top()));
	}

	@Test
	public void noFavouritesShowTheNoneText() throws Exception {
		openFavoritesAs("bob", "bob123");
		assertTrue(tv.top() instanceof UserOperationActivity);
		assertEquals(View.VISIBLE, tv.view("tv_pro_none", 0).getVisibility());
	}

	@Test
	public void favouritesWithoutANetworkShowTheNoneText() throws Exception {
		// Cut off before the menu item is pressed: the list still opens and shows the none text,
		// and only the activity's own window is left, with no dialog over it.
		Tv.setNetwork(false);
		tv.key("DPAD_LEFT");
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof UserOperationActivity);
		assertEquals(View.VISIBLE, tv.view("tv_pro_none", 0).getVisibility());
		assertEquals(1, tv.windows().size());
	}

	@Test
	public void historyShowsTheLastTwentyProductsSeenNewestFirst() throws Exception {
		// Before anything is recorded the history shows the none text; BACK returns to the menu
		// for the writes below.
		tv.key("DPAD_CENTER");
		assertEquals(View.VISIBLE, tv.view("tv_pro_none", 0).getVisibility());
		tv.key("BACK");

		// What the detail screen writes for each product it shows; p5 is seen again last.
		DBManager db = new DBManager(tv.top());
		for (int i = 1; i <= 21; i++) {
			ProductRecord record = new ProductRecord();
			record.pid = "p" + i;
			record.name = "酒" + i;
			record.image_url = "wine/p" + i;
			// Each addProduct records one view; p5 is added twice, and the assertion below shows
			// it listed once, at the front.
			db.addProduct(record);
		}
		ProductRecord again = new ProductRecord();
		again.pid = "p5";
		again.name = "酒5";
		db.addProduct(again);
		db.closeDB();

		tv.key("DPAD_CENTER");
		String screen = tv.texts();
		// Newest first, so 酒5 leads and then 21 counts down. The 22 additions hold 21 distinct
		// ids, and with twenty kept, 酒1 drops out.
		assertTrue(screen, screen.startsWith("浏览记录 | 酒5 | 酒21 | 酒20 | 酒19"));
		// to page 3 and back to page 1 first: the pages seen again count once
		for (int i = 0; i < 16; i++) {
			tv.key(i < 8 ? "DPAD_RIGHT" : "DPAD_LEFT");
		}
		// Nineteen steps right from the first cell reach the twentieth, 酒2: 酒5, then 酒21 to 酒6 (16
		// cells), then 酒4, 酒3, 酒2. At four cells a page, that is page 5.
		for (int i = 0; i < 19; i++) {
			tv.key("DPAD_RIGHT");
		}
		screen = tv.texts();
		// The trailing space in "酒1 " keeps 酒10 to 酒19 from matching, since texts are joined with
		// " | ".
		assertTrue(screen, screen.contains("酒4 | 酒3 | 酒2") && !screen.contains("酒1 "));
		assertEquals(5, ((GridScrollView) tv.view("view_gridpagert", 0)).getPageNum());
		tv.key("DPAD_CENTER");
		assertEquals("p2", openedProduct(tv.top()));
	}
}
