package com.cyvovo.tv_sf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvovo.tv_sf.R;
import com.cyvovo.tv_sf.device.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTheSplashThenTheHomeScreenWithItsThreeTabs() {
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
}
