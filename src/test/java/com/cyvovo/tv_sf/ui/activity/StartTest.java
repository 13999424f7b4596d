/*
 * Checks the launch path: PreviewActivity first, then MainActivity after four seconds with its
 * three tabs. With the server running, it also checks the session the splash stores and the home
 * grid's items.
 */
package com.cyvovo.tv_sf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.device.Tv;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTheSplashThenTheHomeScreenWithItsThreeTabs() {
		// No server is started here, so this test relies only on the tab layout.
		Tv tv = Tv.start();
		assertTrue(tv.top() instanceof PreviewActivity);

		tv.waitSeconds(4);
		assertTrue(tv.top() instanceof MainActivity);
		RadioGroup tabs = (RadioGroup) tv.top().findViewById(R.id.rg_status);
		assertEquals(3, tabs.getChildCount());
		assertEquals("首页", ((RadioButton) tabs.getChildAt(0)).getText().toString());
		assertEquals("商品", ((RadioButton) tabs.getChildAt(1)).getText().toString());
		assertEquals("个人", ((RadioButton) tabs.getChildAt(2)).getText().toString());
	}

	@Test
	public void splashStoresTheGuestSessionAndTheHomeGridShowsTheSeedItems() throws Exception {
		Tv.startServer();
		Tv tv = Tv.start();
		tv.waitSeconds(4);

		assertTrue(tv.top() instanceof MainActivity);
		SettingSharedPreference cookies = SettingSharedPreference.getSharedPreferenceUtils(tv.top());
		// The guest session is stored as an S_SID= cookie, with user level "0".
		assertTrue(cookies.getCookie("COOKIE_S_LINKDATA").startsWith("S_SID="));
		assertEquals("0", cookies.getCookie("COOKIE_USER_LEVEL_ID"));
		String screen = tv.texts();
		assertTrue(screen, screen.contains("波尔多名庄季") && screen.contains("会员专享"));
		assertFalse("only TYPE 1 items", screen.contains("品酒视频"));
	}
}
