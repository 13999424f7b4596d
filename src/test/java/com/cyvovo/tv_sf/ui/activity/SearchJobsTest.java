/*
 * Exercises the search screen opened from home: hot words, recommended products, keyword results
 * fetched a page at a time, and its refusals. openSearch runs before each test with a fresh server
 * and leaves SearchActivity on top with tv set. focusedText and pidOfDetail read the focused
 * button's label and the product id passed to an opened detail.
 */
package com.cyvovo.tv_sf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.Button;
import android.widget.EditText;

import com.cyvovo.tv_sf.device.Tv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	private Tv tv;

	@Before
	public void openSearch() throws Exception {
		Tv.startServer();
		tv = Tv.start();
		tv.waitSeconds(4);
		tv.click("btn_search", 0);
		assertTrue(tv.top() instanceof SearchActivity);
	}

	private String focusedText() {
		// Casts the focused view to Button, so call it only when a button has focus; otherwise it
		// throws ClassCastException.
		return ((Button) tv.top().getWindow().getDecorView().findFocus()).getText().toString();
	}

	private String pidOfDetail() {
		assertTrue(tv.top() instanceof ProductDetailActivity);
		return tv.top().getIntent().getStringExtra("INTENT_KEY_PRODUCT_ID");
	}

	@Test
	public void hotWordGoesIntoTheFieldAndIsSearched() throws Exception {
		assertTrue(tv.texts(), tv.texts().contains("热门搜索 | 红酒 | 干白 | 起泡酒 | 威士忌 | 白兰地 | 波尔多 | 推荐商品"));
		// The first down lands on the first hot word. Center copies it into the field and
		// searches, and the match also covers products in the 红酒 category.
		tv.key("DPAD_DOWN");
		assertEquals("红酒", focusedText());

		tv.key("DPAD_CENTER");
		assertEquals("红酒", ((EditText) tv.view("et_search", 0)).getText().toString());
		String screen = tv.texts();
		assertTrue(screen, screen.contains("搜索“红酒”全部产品 | 波尔多干红 2018"));
		assertTrue("the category 红酒 holds it", screen.contains("智利赤霞珠"));
		assertFalse(screen.contains("新西兰长相思干白"));
	}

	@Test
	public void hotWordsShowOnceWhenTheSearchComesBackToTheScreen() throws Exception {
		// Pause and resume through instrumentation replays onResume. The exact sequence from 热门搜索
		// to 推荐商品 would break if the words were added twice.
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		Activity search = tv.top();
		instrumentation.callActivityOnPause(search);
		instrumentation.callActivityOnResume(search);
		tv.settle();
		assertTrue(tv.texts(), tv.texts().contains("热门搜索 | 红酒 | 干白 | 起泡酒 | 威士忌 | 白兰地 | 波尔多 | 推荐商品"));
	}

	@Test
	public void recommendedProductOpensItsDetail() throws Exception {
		String screen = tv.texts();
		assertTrue(screen, screen.contains("推荐商品 | 波尔多干红 2018") && screen.contains("干邑白兰地 VSOP"));
		// Three downs and a right lead to p106 among the recommended products.
		for (int i = 0; i < 3; i++) {
			tv.key("DPAD_DOWN");
		}
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_CENTER");
		assertEquals("p106", pidOfDetail());
	}

	@Test
	public void keywordResultsComeInPagesOfTenFetchedAsTheGridPages() throws Exception {
		// The first results page holds ten, so 意大利起泡酒 is not there yet. Five rights through the
		// grid fetch the next page, and center opens p111.
		tv.text("et_search", "酒");
		tv.click("btn_search", 0);
		String screen = tv.texts();
		assertTrue(screen, screen.contains("搜索“酒”全部产品 | 波尔多干红 2018"));
		assertTrue(screen.contains("干邑白兰地 VSOP") && !screen.contains("意大利起泡酒"));

		tv.key("DPAD_DOWN");
		for (int i = 0; i < 5; i++) {
			tv.key("DPAD_RIGHT");
		}
		screen = tv.texts();
		assertTrue(screen, screen.contains("意大利起泡酒") && screen.contains("波特酒"));
		tv.key("DPAD_CENTER");
		assertEquals("p111", pidOfDetail());
	}

	@Test
	public void emptyFieldIsRefusedNoMatchIsToldAndASecondSearchReplacesTheResults() throws Exception {
		// An empty field is refused with a toast, and the hot words stay.
		tv.click("btn_search", 0);
		assertEquals("请输入检索内容！", tv.newToast());
		assertTrue(tv.texts().contains("热门搜索"));

		tv.text("et_search", "xyz");
		tv.click("btn_search", 0);
		assertEquals("未检索到您的搜索内容！", tv.newToast());

		// A second search replaces the first: endsWith shows the whisky results are the last text
		// on screen.
		tv.text("et_search", "干白");
		tv.click("btn_search", 0);
		tv.text("et_search", "whisky");
		tv.click("btn_search", 0);
		String screen = tv.texts();
		assertTrue(screen, screen.endsWith("搜索“whisky”全部产品 | 苏格兰单一麦芽威士忌 | 市场零售价：¥680.00 | 网酒价：¥549.00"));
	}
}
