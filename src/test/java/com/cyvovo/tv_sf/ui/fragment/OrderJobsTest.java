/*
 * Tests the order-records screen reached from the user centre: the sign-in it demands, the pages
 * of this month's and earlier orders, cancelling an order on the server, and a network cut.
 * openOrdersSignedOut leaves every test on the sign-in dialog. signIn completes it as alice, and
 * text reads one shown TextView by id and index.
 */
package com.cyvovo.tv_sf.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyvovo.tv_sf.device.Tv;
import com.cyvovo.tv_sf.ui.activity.LoginDialogActivity;
import com.cyvovo.tv_sf.ui.activity.MainActivity;
import com.cyvovo.tv_sf.ui.activity.UserOperationActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Alice's orders: 20260001 (status 0) and 20260002 (20) this month, four before it; bob's: five
 * before this month (20250007 of status 0 first), two pages.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	private Tv tv;

	/** 订单记录 from the user centre's menu, signed out: the sign-in dialog comes first. */
	@Before
	public void openOrdersSignedOut() throws Exception {
		// The same key path as in the favourites test leads to the menu, and the order records lie
		// one step right of history.
		Tv.startServer();
		tv = Tv.start();
		tv.waitSeconds(4);
		tv.key("DPAD_DOWN");
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		tv.key("DPAD_UP");
		tv.key("DPAD_UP");
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof LoginDialogActivity);
	}

	private void signIn() {
		tv.text("et_username", "alice");
		tv.text("et_pwd", "alice123");
		tv.click("btn_login", 0);
		assertTrue(tv.top() instanceof UserOperationActivity);
	}

	/**
	 * Throws when fewer than n + 1 views with that id are shown, so it also proves that the row
	 * exists.
	 */
	private String text(String id, int n) {
		return ((TextView) tv.view(id, n)).getText().toString();
	}

	@Test
	public void ordersOfThisMonthAndBeforeAfterSigningIn() throws Exception {
		// Backing out of the dialog lands on the main screen with no orders; focus stays on the
		// menu item, so center asks for sign-in again.
		tv.key("BACK");
		assertTrue("no sign-in, no orders", tv.top() instanceof MainActivity);
		tv.key("DPAD_CENTER");
		signIn();

		// The expected date is built from today, so the test holds in any month: alice's first
		// order is dated the first of this month at 10:00:00.
		String month = LocalDate.now().withDayOfMonth(1).toString();
		assertEquals("20260001", text("tv_order_id", 0));
		assertEquals("338.00", text("tv_order_price", 0));
		assertEquals("2", text("tv_order_pro_num", 0));
		assertEquals(month + " 10:00:00", text("tv_order_date", 0));
		// Status 0 shows as 正在提交订单 and status 20 as 已完成.
		assertEquals("正在提交订单", text("tv_order_status", 0));
		assertEquals("20260002", text("tv_order_id", 1));
		assertEquals("已完成", text("tv_order_status", 1));

		// Right and center switch the ViewPager to its second page, the earlier orders.
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_CENTER");
		assertEquals(1, ((ViewPager) tv.view("viewpager_order", 0)).getCurrentItem());
		String screen = tv.texts();
		// Only text from the first earlier order onward is searched, so rows of this month
		// elsewhere on the screen can't make the check pass.
		String before = screen.substring(screen.indexOf("20250003"));
		assertTrue(screen, before.contains("20250004") && before.contains("20250005") && before.contains("20250006"));
		assertTrue(screen, !before.contains("2026000") && before.contains("等待付款"));
	}

	@Test
	public void cancellingAnOrderChangesItsStatusOnTheServer() throws Exception {
		signIn();
		// Down and center on the first order, the status-0 one, ask whether to cancel it.
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		assertEquals("您是否要取消该订单?", text("tv", 0));
		tv.click("btn_confirm_order", 0);
		assertEquals("订单取消成功！", tv.newToast());
		assertEquals("订单已取消", text("tv_order_status", 0));

		// Pressing the cancelled order again, and then the finished 20260002, only gives a toast
		// saying why it can't be cancelled.
		tv.key("DPAD_CENTER");
		assertEquals("订单已取消！", tv.newToast());
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		assertEquals("订单已完成！", tv.newToast());

		// Leaving and reopening reloads the list, so the cancelled status must come from the
		// server and not from the row changed on screen.
		tv.key("BACK");
		tv.key("DPAD_CENTER");
		assertEquals("订单已取消", text("tv_order_status", 0));
	}

	@Test
	public void cancellingAnOrderOfTheFirstPageAfterTheSecondWasLoadedShowsItCancelled() throws Exception {
		tv.text("et_username", "bob");
		tv.text("et_pwd", "bob123");
		tv.click("btn_login", 0);
		// All of bob's orders are from before this month, so they are on the second tab. Five
		// downs scroll far enough to load the next page and push 20250007 off the screen.
		tv.key("DPAD_RIGHT");
		tv.key("DPAD_CENTER");
		for (int i = 0; i < 5; i++) {
			tv.key("DPAD_DOWN");
		}
		String secondPage = tv.texts();
		assertTrue(secondPage, secondPage.contains("20250011") && !secondPage.contains("20250007"));
		// Four ups return to the top row, 20250007. Cancelling it must update that row even though
		// rows were appended after it.
		for (int i = 0; i < 4; i++) {
			tv.key("DPAD_UP");
		}
		tv.key("DPAD_CENTER");
		tv.click("btn_confirm_order", 0);
		assertEquals("订单取消成功！", tv.newToast());
		assertEquals("20250007", text("tv_order_id", 0));
		assertEquals("订单已取消", text("tv_order_status", 0));
	}

	@Test
	public void ordersWithoutANetworkLeaveNoLoadingDialogBehind() throws Exception {
		tv.key("BACK");
		// With the network cut after leaving the dialog, the next press still asks for sign-in,
		// and backing out must leave no loading text on the main screen.
		Tv.setNetwork(false);
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof LoginDialogActivity);
		tv.key("BACK");
		assertTrue(tv.top() instanceof MainActivity);
		assertFalse(tv.texts(), tv.texts().contains("正在加载…"));
	}
}
