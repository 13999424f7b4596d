/*
 * Plays the video screens, each opened directly with a video id extra. It covers the detail with
 * its preview, the full-screen player and seeking, the pause overlay, history and favourites in
 * the local database, and a QR code only where a link exists. startTheApp brings up the server and
 * home first. video finds a VideoView by name, and assertPosition tolerates the clock that each
 * step advances.
 */
package com.cyvovo.tv_sf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.cyvovo.tv_sf.db.DBManager;
import com.cyvovo.tv_sf.device.Tv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

	/**
	 * The extra both video activities read for the video id.
	 */
	private static final String VIDEO_ID_EXTRA = "INTENT_KEY_TO_VIDEOPLAYACTIVITY_LOAD_VIDEO";

	private Tv tv;

	@Before
	public void startTheApp() throws Exception {
		Tv.startServer();
		tv = Tv.start();
		tv.waitSeconds(4);
	}

	private VideoView video(String idName) {
		return (VideoView) tv.view(idName, 0);
	}

	/** Asserts the position of the playing stream, allowing for the clock that a step lets pass. */
	private void assertPosition(int expected, VideoView video) {
		int position = video.getCurrentPosition();
		// Accepts positions from expected up to, but not including, one second past it.
		assertTrue(position + " near " + expected, position >= expected && position < expected + 1000);
	}

	@Test
	public void videoPlayActivityShowsTheDetailAndPlaysFullScreenInPlace() throws Exception {
		tv.startActivity("VideoPlayActivity", VIDEO_ID_EXTRA, "7");
		String screen = tv.texts();
		assertTrue(screen, screen.contains("三分钟学品酒 | 看色、闻香、品味，三步认识一杯酒。 | 播放 | 收藏 | 波尔多干红 2018"));
		assertEquals("http://mobile.shopapp.example/stream/vu7.mp4", shadowOf(video("iv_video_detail")).getVideoPath());
		assertTrue(video("iv_video_detail").isPlaying());
		assertNotNull("QR code", tv.view("iv_zxing", 0).getBackground());

		// Center goes full screen. Each right or left seeks 18000 ms, checked from the position
		// read just before.
		tv.key("DPAD_CENTER");
		VideoView full = video("view_video");
		assertTrue(full.isPlaying());
		int position = full.getCurrentPosition();
		tv.key("DPAD_RIGHT");
		assertPosition(position + 18000, full);
		position = full.getCurrentPosition();
		tv.key("DPAD_LEFT");
		assertPosition(position - 18000, full);

		// Center pauses and shows the overlay with the play count and QR code. BACK then returns
		// to the detail.
		tv.key("DPAD_CENTER");
		assertFalse(full.isPlaying());
		screen = tv.texts();
		assertTrue(screen, screen.contains("三分钟学品酒 | 播放次数：15 | 看色、闻香、品味，三步认识一杯酒。 | 收藏"));
		assertNotNull("QR code", tv.view("iv_zxing", 0).getBackground());
		tv.key("BACK");
		assertTrue(tv.texts().startsWith("三分钟学品酒 | 看色、闻香、品味，三步认识一杯酒。 | 播放"));

		// Full screen again; mediaEnd finishes the stream, which leaves the detail's preview
		// playing.
		tv.key("DPAD_CENTER");
		assertTrue(video("view_video").isPlaying());
		tv.mediaEnd();
		assertTrue(video("iv_video_detail").isPlaying());

		// Down from Play reaches the product below it, p103.
		tv.key("DPAD_DOWN");
		tv.key("DPAD_CENTER");
		assertTrue(tv.top() instanceof ProductDetailActivity);
		assertEquals("the product below Play", "p103", tv.top().getIntent().getStringExtra("INTENT_KEY_PRODUCT_ID"));
	}

	@Test
	public void videoPlaydetailActivityKeepsHistoryAndFavouritesAndPlaysOnFromThePreview() throws Exception {
		// Opening writes video 8 to the history, newest first.
		tv.startActivity("VideoPlaydetailActivity", VIDEO_ID_EXTRA, "8");
		String screen = tv.texts();
		assertTrue(screen, screen.contains("认识葡萄品种 | 赤霞珠、梅洛与黑皮诺。 | 播放 | 收藏 | 新西兰长相思干白"));
		DBManager db = new DBManager(tv.top());
		assertEquals("8", db.queryVideoRecords().get(0).vid);

		// Each favourite press flips both the label and the database row.
		tv.click("btn_video_favorite", 0);
		assertTrue(tv.texts().contains("播放 | 取消收藏"));
		assertTrue(db.queryVideoFavoriteById("8"));
		tv.click("btn_video_favorite", 0);
		assertTrue(tv.texts().contains("播放 | 收藏"));
		assertFalse(db.queryVideoFavoriteById("8"));
		db.closeDB();

		// When the preview ends it restarts at 0 and keeps playing. After five more seconds, Play
		// opens VideoPlayUiActivity at the preview's position.
		tv.mediaEnd();
		assertPosition(0, video("iv_video_detail"));
		assertTrue("the preview loops", video("iv_video_detail").isPlaying());
		tv.waitSeconds(5);
		int preview = video("iv_video_detail").getCurrentPosition();
		tv.click("btn_video_play", 0);
		assertTrue(tv.top() instanceof VideoPlayUiActivity);
		assertTrue(video("view_video").isPlaying());
		assertPosition(preview, video("view_video"));
	}

	@Test
	public void aVideoWithoutAQrLinkShowsNoQrCodeOnTheDetailOrWhenPaused() throws Exception {
		// Video 9 has no QR link, so no QR background shows on the detail or after a pause.
		tv.startActivity("VideoPlayActivity", VIDEO_ID_EXTRA, "9");
		assertTrue(tv.texts().startsWith("威士忌入门"));
		assertNull(tv.view("iv_zxing", 0).getBackground());

		tv.key("DPAD_CENTER");
		tv.key("DPAD_CENTER");
		assertTrue(tv.texts(), tv.texts().contains("威士忌入门 | 播放次数：2"));
		assertNull(tv.view("iv_zxing", 0).getBackground());
	}
}
