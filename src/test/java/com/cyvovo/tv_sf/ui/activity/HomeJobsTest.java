/*
 * Drives the launcher through the home screen with the Tv helper, pressing D-pad keys and clicking
 * views by id name. It then checks focus, page indexes, toasts, outgoing intents and the server's
 * answers. home() is the shared entry point: it launches, lets the splash hand over, and confirms
 * MainActivity is on top. focused and focusedItem read from whichever view holds focus. Tests that
 * need another server answer, such as an update offer, a signed-in session or no network, set it
 * through Tv.serverSetting or Tv.setNetwork before Tv.start, because those dialogs are checked
 * right after launch with no wait.
 */
package com.cyvovo.tv_sf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.device.Tv;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.ui.widget.GridScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's jobs, from the launcher, on the stand-in server's seed. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Runs before every test, so each test starts from the server's initial data, which the click
	 * count of 5 going to 6 depends on.
	 */
	@Before
	public void server() throws Exception {
		Tv.startServer();
	}

	/**
	 * Four seconds is what this helper waits before expecting MainActivity on top; with a shorter
	 * wait the instanceof check can still see the splash.
	 */
	private static Tv home() {
		Tv tv = Tv.start();
		tv.waitSeconds(4);
		assertTrue(tv.top() instanceof MainActivity);
		return tv;
	}

	/**
	 * Searches the whole window of the top activity; if nothing has focus the result is null and
	 * callers will throw.
	 */
	private static View focused(Tv tv) {
		return tv.top().getWindow().getDecorView().findFocus();
	}

	/** A text of the focused home item. */
	private static String focusedItem(Tv tv, int id) {
		// Looks up from the focused view's parent, so the id is found among the focused view's
		// siblings as well as below it.
		return ((TextView) ((View) focused(tv).getParent()).findViewById(id)).getText().toString();
	}

	@Test
	public void tabBarKeysSwitchThePagesWithTheLogoOnlyOnHomeAndNoSearchOnUser() throws Exception {
		Tv tv = home();
		ViewPager pages = (ViewPager) tv.top().findViewById(R.id.viewpager);
		View logo = tv.top().findViewById(R.id.iv_logo);
		View search = tv.top().findViewById(R.id.linear_search);
		// Two downs from the launch focus reach 个人, the third tab. One left then lands on 商品,
		// which is page 1: the logo is hidden there but search still shows.
		tv.key("DPAD_DOWN");
		tv.key("DPAD_DOWN");
		assertEquals("个人", ((TextView) focused(tv)).getText().toString());

		tv.key("DPAD_LEFT");
		tv.key("DPAD_CENTER");
		assertEquals(1, pages.getCurrentItem());
		assertEquals(View.GONE, logo.getVisibility());
		assertEquals(View.VISIBLE, search.getVisibility());

		// Page 2, the user tab, also hides the search box. Two lefts from there reach 首页, page 0,
		// where logo and search both show again.
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_CENTER");
		assertEquals(2, pages.getCurrentItem());
		assertEquals(View.GONE, search.getVisibility());

		tv.key("DPAD_LEFT");
		tv.key("DPAD_LEFT");
		tv.key("DPAD_CENTER");
		assertEquals(0, pages.getCurrentItem());
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertEquals(View.VISIBLE, search.getVisibility());
	}

	@Test
	public void homeGridShowsTheTypeOneItemsInPagesOfFiveThatLeftAndRightTurn() throws Exception {
		Tv tv = home();
		// tv.view finds a view by resource name, and the index picks among matches; 0 is the
		// first.
		GridScrollView grid = (GridScrollView) tv.view("view_gridpagert", 0);
		// The first down enters page 1 of the grid on its first item, whose click count is 5
		// before the click test raises it.
		tv.key("DPAD_DOWN");
		assertEquals("会员专享", focusedItem(tv, R.id.tv_item_home_recomment_title));
		assertEquals("金卡会员好酒", focusedItem(tv, R.id.tv_item_home_recomment_dis));
		assertEquals("5", focusedItem(tv, R.id.tv_item_home_recomment_click));
		ImageView image = (ImageView) ((View) focused(tv).getParent()).findViewById(R.id.iv_item_home_recomment);
		// A width of 64 matches the picture the server serves.
		assertEquals("the server's picture", 64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// Pages hold five items, so one right turns to page 2, whose first item is 餐酒搭配.
		tv.key("DPAD_RIGHT");
		assertEquals(2, grid.gridGetCurPageIndex());
		assertEquals("餐酒搭配", focusedItem(tv, R.id.tv_item_home_recomment_title));
		// Right on the last page leaves the index at 2, so the grid has exactly two pages.
		tv.key("DPAD_RIGHT");
		assertEquals("no third page: the TYPE 2 video is left out", 2, grid.gridGetCurPageIndex());

		tv.key("DPAD_LEFT");
		assertEquals(1, grid.gridGetCurPageIndex());
		assertEquals("会员专享", focusedItem(tv, R.id.tv_item_home_recomment_title));
	}

	@Test
	public void openingAHomeItemCountsTheClickAndShowsItsBannerContentQrAndProducts() throws Exception {
		Tv tv = home();
		tv.key("DPAD_DOWN");
		// Opens that first item, so the server should record one more click for it.
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof AdDetailsActivity);
		// The banner's indicator has two children, matching the banner's two pages that right and
		// left step through.
		assertEquals("会员专享：香槟与勃艮第。", ((TextView) tv.view("view_marquee_text", 0)).getText().toString());
		ViewPager banner = (ViewPager) tv.view("viewpager_ad", 0);
		assertEquals(2, ((ViewGroup) tv.view("view_tip_ad", 0)).getChildCount());
		tv.key("DPAD_RIGHT");
		assertEquals(1, banner.getCurrentItem());
		tv.key("DPAD_LEFT");
		assertEquals(0, banner.getCurrentItem());
		// tv.texts joins the visible texts with " | ", so a contains check can also test the order
		// of neighbouring texts.
		String products = tv.texts();
		assertTrue(products, products.contains("新西兰长相思干白") && products.contains("意大利起泡酒"));

		// the rightmost product, then up to the QR key: its dialog shows the short link of QRC_URL
		tv.key("DPAD_DOWN");
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_UP");
		// tv.scan decodes the QR image in the named view and returns the encoded text.
		assertEquals("http://wap.shopapp.example/productinfo.html?pid=p108", tv.scan("iv_dialog_zxing"));

		// One down closes the QR dialog, leaving a single window. The next down moves to the
		// products, and center opens p111.
		tv.key("DPAD_DOWN");
		assertEquals("the dialog closed", 1, tv.windows().size());
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof ProductDetailActivity);
		assertEquals("p111", tv.top().getIntent().getStringExtra("INTENT_KEY_PRODUCT_ID"));

		// Two backs leave the product detail and then the item detail. The count now reads 6, both
		// on screen and in the server's list, where index 4 holds item ID 5.
		tv.key("BACK");
		tv.key("BACK");
		assertTrue(tv.top() instanceof MainActivity);
		assertEquals("6", focusedItem(tv, R.id.tv_item_home_recomment_click));
		try (InputStream in = new URL(HttpUrl.URL_HOME_VIDEO).openStream()) {
			JSONArray items = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("result");
			assertEquals("5", items.getJSONObject(4).getString("ID"));
			assertEquals("counted by the server", "6", items.getJSONObject(4).getString("CLICKS"));
		}
	}

	@Test
	public void loginButtonOpensTheUserTabForASignedInSession() throws Exception {
		// Set before home() so the launch already finds a signed-in session.
		Tv.serverSetting("signedInAs", "alice");
		Tv tv = home();
		tv.click("btn_login", 0);
		assertTrue(tv.top() instanceof MainActivity);
		// The login button opens page 2 inside the same MainActivity instead of starting
		// LoginActivity.
		assertEquals(275, ((RadioGroup) tv.top().findViewById(R.id.rg_status)).getCheckedRadioButtonId());
		assertEquals(2, ((ViewPager) tv.top().findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void loginButtonOpensTheSignInScreenForAGuest() throws Exception {
		// With no signedInAs setting the session is a guest's, so login goes to LoginActivity.
		Tv tv = home();
		tv.click("btn_login", 0);
		assertTrue(tv.top() instanceof LoginActivity);
	}

	@Test
	public void backTwiceWithinTwoSecondsClearsTheImageCachesAndExits() throws Exception {
		Tv tv = home();
		tv.key("BACK");
		assertEquals("再按一次退出程序", tv.newToast());
		// 2.5 seconds is past the two-second window, so the next BACK only warns again instead of
		// exiting.
		tv.waitSeconds(2.5);
		tv.key("BACK");
		assertEquals("a later second BACK only warns again", "再按一次退出程序", tv.newToast());
		// The cache is checked as non-empty before exiting, so the empty check after the exit
		// shows that the exit cleared it.
		assertFalse(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
		try {
			// A BACK within two seconds of the last warning exits. The helper turns the exit into
			// Tv.Exit, whose message carries status 0.
			tv.key("BACK");
			fail("no exit");
		} catch (Tv.Exit e) {
			assertEquals("exit 0", e.getMessage());
		}
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
		assertTrue(tv.top().isFinishing());
	}

	@Test
	public void forcedUpdateShowsTheNotesDownloadsTheApkWithProgressAndHandsItToTheInstaller() throws Exception {
		// An offered version with forceUpdate 1 makes the splash show the update dialog. tv_info
		// holds the release notes, one per line.
		Tv.serverSetting("offerVersion", "2");
		Tv.serverSetting("forceUpdate", "1");
		Tv tv = Tv.start();
		assertEquals("新增视频频道\n优化首页推荐\n修复已知问题", ((TextView) tv.view("tv_info", 0)).getText().toString());
		TextView progress = (TextView) tv.view("tv_info", 0).getRootView().findViewById(R.id.textview_title);
		// After confirming, the progress title reads 100%, and exactly one outgoing intent is
		// recorded as "action data type" separated by spaces.
		tv.click("button_ensure", 0);
		assertEquals("正在下载：100%", progress.getText().toString());
		assertEquals(1, tv.otherIntents().size());
		String[] install = tv.otherIntents().get(0).split(" ");
		assertEquals("android.intent.action.VIEW", install[0]);
		assertEquals("application/vnd.android.package-archive", install[2]);
		// The saved file has the same length as the served package, so the whole file was written
		// before install was asked.
		assertEquals(new File("target/tv_sf.ap_").length(), new File(new URL(install[1]).getPath()).length());
		assertNull("the splash finished", tv.top());
	}

	@Test
	public void optionalUpdateDownloadsInTheBackgroundWhileTheAppGoesOn() throws Exception {
		// Without forceUpdate the download runs in the background. Only a toast shows, the app
		// still reaches MainActivity, and the install intent still arrives, ending in .apk.
		Tv.serverSetting("offerVersion", "2");
		Tv tv = Tv.start();
		tv.click("button_ensure", 0);
		assertEquals("正在下载最新版本…", tv.newToast());
		tv.waitSeconds(4);
		assertTrue(tv.top() instanceof MainActivity);
		assertEquals(1, tv.otherIntents().size());
		assertTrue(tv.otherIntents().get(0).endsWith(".apk application/vnd.android.package-archive"));
	}

	@Test
	public void aFailedUpdateDownloadIsToldAndNothingIsInstalled() throws Exception {
		Tv.serverSetting("offerVersion", "2");
		Tv.serverSetting("forceUpdate", "1");
		// The apk setting points to a missing file, so the download fails: a toast and no install
		// intent.
		Tv.serverSetting("apk", "target/no-such.apk");
		Tv tv = Tv.start();
		tv.click("button_ensure", 0);
		assertEquals("新版本下载失败！", tv.newToast());
		assertTrue(tv.otherIntents().isEmpty());
	}

	@Test
	public void updateDialogMadeAgainWithItsScreenStillShowsTheNotes() throws Exception {
		Tv.serverSetting("offerVersion", "2");
		Tv tv = Tv.start();
		// recreate rebuilds the activity and settle runs the pending work; the rebuilt dialog must
		// still show the notes.
		tv.top().recreate();
		tv.settle();
		assertTrue(tv.texts(), tv.texts().contains("新增视频频道"));
	}

	@Test
	public void cancelOfAnOptionalUpdateGoesHomeWithoutDownloading() throws Exception {
		// Cancel on an optional offer continues to home with no download.
		Tv.serverSetting("offerVersion", "2");
		Tv tv = Tv.start();
		tv.click("button_cancel", 0);
		tv.waitSeconds(4);
		assertTrue(tv.top() instanceof MainActivity);
		assertTrue(tv.otherIntents().isEmpty());
	}

	@Test
	public void cancelOfAForcedUpdateEndsTheApp() throws Exception {
		// Cancel on a forced offer finishes the app, so nothing is left on top.
		Tv.serverSetting("offerVersion", "2");
		Tv.serverSetting("forceUpdate", "1");
		Tv tv = Tv.start();
		tv.click("button_cancel", 0);
		assertNull(tv.top());
		assertTrue(tv.otherIntents().isEmpty());
	}

	@Test
	public void withoutNetworkTheNetDialogRetriesUntilTheNetworkIsBack() throws Exception {
		// With the network off at launch the net dialog shows. A retry while still offline brings
		// the dialog back. Once the network is on, a retry lets the splash go on to MainActivity.
		Tv.setNetwork(false);
		Tv tv = Tv.start();
		tv.click("btn_retry", 0);
		tv.waitSeconds(2);
		assertTrue("shown again", tv.view("btn_retry", 0).isShown());
		Tv.setNetwork(true);
		tv.click("btn_retry", 0);
		tv.waitSeconds(5);
		assertTrue(tv.top() instanceof MainActivity);
	}

	@Test
	public void withoutNetworkExitOfTheNetDialogEndsTheApp() throws Exception {
		// Exit in the net dialog ends the app with nothing on top.
		Tv.setNetwork(false);
		Tv tv = Tv.start();
		tv.click("btn_exit", 0);
		assertNull(tv.top());
	}
}
