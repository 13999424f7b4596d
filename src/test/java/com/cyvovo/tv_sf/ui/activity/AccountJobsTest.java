/*
 * Drives the app with remote-control keys under Robolectric through the Tv helper, against a
 * server started by Tv.startServer before each test. The tests cover password sign-in, the QR
 * sign-in page that a phone completes, the user centre's level text and sign-out. Results are
 * checked in toasts, the top activity, on-screen texts, stored cookies and the server's own
 * session check. Key sequences depend on where focus lands after each step, so a layout change can
 * break them.
 */
package com.cyvovo.tv_sf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.device.Tv;
import com.cyvovo.tv_sf.http.HttpUrl;
import com.cyvovo.tv_sf.utils.Constants;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with a password or a phone's QR sign-in, the user centre and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private Tv tv;

	@Before
	public void startAtHome() throws Exception {
		Tv.startServer();
		tv = Tv.start();
		// Gives the home screen time to load and take focus before the first key press.
		tv.waitSeconds(4);
	}

	/** The 个人 tab from the home screen's login button: down to the grid, down to the tabs. */
	private void openUserCentre() throws Exception {
		tv.key("DPAD_DOWN");
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		// Passing the screen texts as the message shows what was on screen if the tab did not
		// open.
		assertTrue(tv.texts(), tv.texts().contains("注销"));
	}

	private String cookie(String key) {
		return SettingSharedPreference.getSharedPreferenceUtils(tv.top()).getCookie(key);
	}

	private String userName() {
		return ((TextView) tv.top().findViewById(R.id.tv_login_username)).getText().toString();
	}

	/** The server's session check for a COOKIE_S_LINKDATA pair, as the app sends it. */
	private static boolean signedIn(String pair) throws Exception {
		try (InputStream in = new URL("http://authentication.shopapp.example/api/web/query/sessionAuth.json?" + pair)
				.openStream()) {
			// Matches the status as the quoted text "1", so a reply carrying the number 1 counts
			// as not signed in.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"1\"");
		}
	}

	@Test
	public void homeLoginButtonSignsInWithThePasswordAndKeepsTheGuestSession() throws Exception {
		String guest = cookie("COOKIE_S_LINKDATA");
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof LoginActivity);

		tv.text("et_username", "alice");
		tv.text("et_pwd", "alice1234");
		tv.click("btn_login", 0);
		assertEquals("用户名或密码错误", tv.newToast());
		assertTrue(tv.top() instanceof LoginActivity);

		tv.text("et_pwd", "alice123");
		tv.click("btn_login", 0);
		assertEquals("登录成功！", tv.newToast());
		assertTrue(tv.top() instanceof MainActivity);
		assertEquals("alice", userName());
		// Signing in keeps the guest session cookie rather than issuing a new one, and that same
		// session is the one the server reports as signed in.
		assertEquals(guest, cookie("COOKIE_S_LINKDATA"));
		// The login cookie swaps the prefix of the guest value: a guest S_SID=abc becomes
		// L_SID=abc.
		assertEquals("L_SID=" + guest.substring("S_SID=".length()), cookie("COOKIE_LINKDATA"));
		assertEquals("1001", cookie("COOKIE_USER_ID"));
		assertEquals("alice", cookie("COOKIE_USER_NAME"));
		assertEquals("1", cookie("COOKIE_USER_LEVEL_ID"));
		assertTrue(signedIn(guest));
	}

	@Test
	public void phoneSigningInOnTheScannedPageSignsTheTvInAsThatUser() throws Exception {
		openUserCentre();
		tv.key("DPAD_UP");
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof LoginActivity);

		String page = tv.scan("iv_login_zxing");
		String key = tv.top().getSharedPreferences(Constants.CYVOVO_SHAREDPREFERENCE, Context.MODE_PRIVATE).getString("UNIQUE_KEY", null);
		// UNIQUE_KEY is the per-install key from DataUtils.getDeviceUniqueIdentification, so the
		// QR page ties the phone's sign-in to this TV.
		assertEquals("the page over https, with no session cookie", "https://wap.shopapp.example/login.html?UNIQUE_KEY=" + key, page);
		// A wrong password shows its error on the phone's page and leaves the TV on the sign-in
		// screen.
		assertTrue(tv.phone("bob", "alice123").contains("用户名或密码错误"));
		assertTrue(tv.top() instanceof LoginActivity);

		tv.phone("bob", "bob123");
		assertTrue(tv.top() instanceof MainActivity);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("bob", cookie("COOKIE_USER_NAME"));
		assertEquals("bob", userName());
		String screen = tv.texts();
		assertTrue(screen, screen.contains("我的会员等级 金卡会员") && screen.contains("消费即可升级为金卡会员"));
	}

	/** Leaves the shown sign-in screen after a scan; a phone then signs in: no poll of the TV takes it. */
	private void leaveAndSignInByPhone() throws Exception {
		tv.scan("iv_login_zxing");
		String key = tv.top().getSharedPreferences(Constants.CYVOVO_SHAREDPREFERENCE, Context.MODE_PRIVATE).getString("UNIQUE_KEY", null);
		tv.key("BACK");
		tv.phone("bob", "bob123");
		// An empty user name shows that the TV took no sign-in; the direct query below then proves
		// the phone's sign-in was made and still waits unclaimed on the server.
		assertEquals("", cookie("COOKIE_USER_NAME"));
		try (InputStream in = new URL(HttpUrl.URL_ZXING_LOGIN + "?UNIQUE_KEY=" + key).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"1\""));
		}
	}

	@Test
	public void leftSignInScreenAndDialogPollNoMore() throws Exception {
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof LoginActivity);
		leaveAndSignInByPhone();
		assertTrue(tv.top() instanceof MainActivity);

		openUserCentre();
		tv.key("DPAD_UP");
		tv.key("DPAD_UP");
		tv.key("DPAD_LEFT");
		tv.key("DPAD_CENTER");
		// Repeats the same check for the sign-in dialog reached from the user centre.
		assertTrue(tv.top() instanceof LoginDialogActivity);
		leaveAndSignInByPhone();
	}

	@Test
	public void userCentreShowsTheSignedInUserAndSignOutEndsTheSession() throws Exception {
		openUserCentre();
		assertFalse(tv.texts().contains("我的会员等级"));
		tv.key("DPAD_UP");
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_CENTER");
		assertNull("注销 does nothing while signed out", tv.newToast());

		tv.key("DPAD_LEFT");
		tv.key("DPAD_CENTER");
		tv.text("et_username", "alice");
		tv.text("et_pwd", "alice123");
		tv.click("btn_login", 0);
		String screen = tv.texts();
		assertTrue(screen, screen.contains("我的会员等级 普通会员") && screen.contains("消费500.00元即可升级为银卡会员"));
		String session = cookie("COOKIE_S_LINKDATA");

		tv.key("DPAD_RIGHT");
		tv.key("DPAD_CENTER");
		assertEquals("注销成功！", tv.newToast());
		assertEquals("未登录", userName());
		// Sign-out ends the old session on the server and stores a different session cookie,
		// resetting the name to empty and the level id to 0.
		assertFalse(signedIn(session));
		assertNotEquals(session, cookie("COOKIE_S_LINKDATA"));
		assertEquals("", cookie("COOKIE_USER_NAME"));
		assertEquals("0", cookie("COOKIE_USER_LEVEL_ID"));
	}
}
