// Stand-in for the TV and its remote control: it runs the app in Robolectric as the TV's system
// does (launcher activity, the activities the app starts, their results, window focus) and plays
// remote-control keys, clicks and text input on the top window. It reads the screen back (texts,
// toast, screenshot). As the TV's media player, it prepares and plays the streams that the app's
// VideoViews are given. The app's own code does every job; this only presses keys and looks.
package com.cyvovo.tv_sf.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.RequestQueue;
import com.cyvovo.tv_sf.base.MyApplation;
import com.cyvovo.tv_sf.ui.activity.PreviewActivity;
import com.cyvovo.tv_sf.utils.SettingSharedPreference;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

public class Tv {

	/** Thrown in place of the app's System.exit, so that the JVM goes on. */
	public static class Exit extends SecurityException {
		Exit(int status) {
			super("exit " + status);
		}
	}

	private static final long SLICE_MS = 20;
	private static final String SERVER = "com.cyvovo.tv_sf.server.StubServer";

	/** An activity on the back stack, with the one that started it for a result. */
	private static class Task {
		ActivityController<? extends Activity> controller;
		Task parent;
		int requestCode = -1;
		boolean stopped;

		Activity activity() {
			return controller.get();
		}
	}

	private static Tv current;
	private final List<Task> stack = new ArrayList<Task>();
	private final Set<View> focusedWindows = new HashSet<View>();
	private final List<String> otherIntents = new ArrayList<String>();
	private int toastsSeen;
	private Bitmap frame;
	private final Map<VideoView, String> streams = new HashMap<VideoView, String>();
	private final Set<VideoView> started = new HashSet<VideoView>();
	private long mediaClock;
	private String scanned;

	/** Starts the stand-in server (once per JVM, through the system class loader) with its seed state. */
	public static void startServer() throws ReflectiveOperationException {
		ClassLoader.getSystemClassLoader().loadClass(SERVER).getMethod("start").invoke(null);
	}

	/** Gives the stand-in server a setting, e.g. offerVersion. */
	public static void serverSetting(String key, String value) throws ReflectiveOperationException {
		ClassLoader.getSystemClassLoader().loadClass(SERVER).getMethod("set", String.class, String.class).invoke(null, key, value);
	}

	/** Connects the TV to its network (Ethernet) or cuts it off; also before the start. */
	public static void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only what ConnectivityManager reports changes. Nothing here blocks HTTP connections, so
		// a request the app sends without checking still reaches the server, unlike on a device
		// cut off from its network.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Starts the app from its launcher activity, as the TV does. */
	public static Tv start() {
		if (current != null) {
			current.switchOff();
		}
		// A new start is a new app process; this JVM keeps the app's classes, so the one static
		// that caches the last process's stores (its SharedPreferences) is cleared.
		ReflectionHelpers.setStaticField(SettingSharedPreference.class, "instance", null);
		// checkPermission allows everything, and checkExit turns System.exit into Exit only while
		// a frame of the app's ui package is on the stack. Unlike the JVM, where System.exit ends
		// the process, the run goes on after such a call.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
					if (frame.getClassName().startsWith("com.cyvovo.tv_sf.ui.")) {
						throw new Exit(status);
					}
				}
			}
		});
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Tv tv = new Tv();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), PreviewActivity.class);
		current = tv;
		tv.push(launcher, null, -1);
		tv.settle();
		return tv;
	}

	/**
	 * The TV switched off: the activities the last start left stop and end, so that their timers
	 * and threads don't run on into the next start in this JVM.
	 */
	private void switchOff() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Task task = stack.get(i);
			try {
				if (!task.stopped) {
					task.controller.pause().stop();
				}
				task.controller.destroy();
			} catch (RuntimeException e) {
				// an app already ended, or its last Robolectric environment gone
			}
		}
		stack.clear();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
	}

	/** Starts one of the app's activities with a string extra, as the app's own code starts it. */
	public void startActivity(String className, String key, String value) throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, Class.forName(app.getPackageName() + ".ui.activity." + className));
		if (key != null) {
			intent.putExtra(key, value);
		}
		top().startActivity(intent);
		settle();
	}

	/** Lets the app's pending replies and main-thread work finish, for three seconds at most. */
	public void settle() {
		run(3000, true);
	}

	/** Lets this many seconds of the app's clock pass. */
	public void waitSeconds(double seconds) {
		run((long) (seconds * 1000), false);
		settle();
	}

	private void run(long maxMs, boolean untilQuiet) {
		long quietSince = 0;
		for (long t = 0; t < maxMs; t += SLICE_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SLICE_MS));
			manageActivities();
			boolean drew = drawWindows();
			media();
			if (drew || !shadowOf(Looper.getMainLooper()).isIdle() || requestsInFlight() > 0) {
				quietSince = t + SLICE_MS;
			} else if (untilQuiet && t - quietSince >= 300) {
				return;
			}
			sleep(SLICE_MS);
		}
	}

	/**
	 * Draws the shown windows that asked for it, as the display does each frame: views scroll and
	 * animate in drawing. Whether one was drawn.
	 */
	private boolean drawWindows() {
		boolean drew = false;
		for (View window : windows()) {
			if (window.isDirty() && window.getWidth() > 0 && window.getHeight() > 0) {
				if (frame == null || frame.getWidth() < window.getWidth() || frame.getHeight() < window.getHeight()) {
					frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
				}
				window.draw(new Canvas(frame));
				drew = true;
			}
		}
		return drew;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static int requestsInFlight() {
		try {
			RequestQueue queue = MyApplation.getRequestQueueInstance();
			Field f = RequestQueue.class.getDeclaredField("mCurrentRequests");
			f.setAccessible(true);
			Collection<?> requests = (Collection<?>) f.get(queue);
			synchronized (requests) {
				return requests.size();
			}
		} catch (ReflectiveOperationException e) {
			return 0;
		}
	}

	/** Starts the activities the app asked for and ends the ones it finished, as the system does. */
	private void manageActivities() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			Task parent = null;
			int requestCode = -1;
			// Robolectric keeps one list of started-for-result intents for all activities: the one
			// that started it is the top one, which the remote acts on.
			Task top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			ShadowActivity.IntentForResult forResult = top == null ? null
					: shadowOf(top.activity()).peekNextStartedActivityForResult();
			if (forResult != null && forResult.intent == intent) {
				shadowOf(top.activity()).getNextStartedActivityForResult();
				parent = top;
				requestCode = forResult.requestCode;
			}
			ComponentName component = intent.getComponent();
			// An intent for another package, or one with no component, is only recorded and never
			// started. Android would resolve and start it, or throw ActivityNotFoundException when
			// nothing handles it.
			if (component != null && component.getPackageName().equals(app.getPackageName())) {
				push(intent, parent, requestCode);
			} else {
				otherIntents.add(intent.getAction() + " " + intent.getDataString() + " " + intent.getType());
			}
		}
		for (Task task : new ArrayList<Task>(stack)) {
			if (task.activity().isFinishing()) {
				finish(task);
			}
		}
		View window = topWindow();
		// Each window gets focus once, when it first becomes the top one, and no window is ever
		// told it lost focus. Android calls onWindowFocusChanged both ways, including when a
		// dialog over an activity opens or closes.
		if (window != null && focusedWindows.add(window) && window.getViewRootImpl() != null) {
			((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callWindowFocusChanged(true);
		}
	}

	private void push(Intent intent, Task parent, int requestCode) {
		Task previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		Task task = new Task();
		task.parent = parent;
		task.requestCode = requestCode;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			task.controller = Robolectric.buildActivity(cls, intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (previous != null) {
			previous.controller.pause();
		}
		stack.add(task);
		task.controller.setup();
		task.controller.windowFocusChanged(true);
		// The activity below is stopped whenever the new window is not floating. Android keeps it
		// started when the new activity is translucent, so a translucent full-screen activity
		// stops the one below only here.
		if (previous != null && !task.activity().getWindow().isFloating()) {
			previous.controller.stop();
			previous.stopped = true;
		}
	}

	private void finish(Task task) {
		boolean wasTop = task == stack.get(stack.size() - 1);
		stack.remove(task);
		if (wasTop) {
			task.controller.pause();
		}
		if (task.parent != null && stack.contains(task.parent) && task.requestCode >= 0) {
			ShadowActivity finished = shadowOf(task.activity());
			shadowOf(task.parent.activity()).callOnActivityResult(task.requestCode, finished.getResultCode(),
					finished.getResultIntent());
		}
		if (wasTop && !stack.isEmpty()) {
			Task next = stack.get(stack.size() - 1);
			if (next.stopped) {
				next.controller.restart();
				next.stopped = false;
			}
			next.controller.resume();
			next.controller.windowFocusChanged(true);
		}
		task.controller.stop().destroy();
	}

	// ---- the TV's media player (Robolectric's ShadowVideoView records a VideoView's calls only) ----

	/**
	 * Prepares the stream that a shown VideoView was given, with the length its server reports, as
	 * the TV's media player does; moves a started stream's position on with the clock; and lets go
	 * of a stream whose VideoView stopped playback, so that giving it again prepares it anew.
	 */
	private void media() {
		long now = SystemClock.uptimeMillis();
		long elapsed = mediaClock == 0 ? 0 : now - mediaClock;
		mediaClock = now;
		for (VideoView view : new ArrayList<VideoView>(streams.keySet())) {
			ShadowVideoView shadow = shadowOf(view);
			int state = shadow.getCurrentVideoState();
			if (!view.isAttachedToWindow()) {
				streams.remove(view);
				started.remove(view);
			} else if (state == ShadowVideoView.START) {
				started.add(view);
				// A started stream's position follows the clock but stops at its length without
				// calling the completion listener, unlike a real VideoView; only mediaEnd
				// completes a stream.
				seek(view, Math.min(view.getDuration(), position(view) + elapsed));
			} else if (state == ShadowVideoView.STOP && started.contains(view)) {
				release(view);
			}
		}
		for (VideoView view : videoViews()) {
			ShadowVideoView shadow = shadowOf(view);
			String stream = shadow.getVideoURIString() != null ? shadow.getVideoURIString() : shadow.getVideoPath();
			int ms = stream == null || streams.containsKey(view) ? 0 : duration(stream);
			// A stream whose length can't be read is dropped by clearing the view's path and uri,
			// with no call to an OnErrorListener, which a real VideoView calls when a stream
			// fails.
			if (ms < 0) {
				release(view);
			} else if (ms > 0) {
				streams.put(view, stream);
				shadow.setDuration(ms);
				seek(view, 0);
				// What VideoView's own prepared listener sets for a stream without metadata limits.
				for (String field : new String[] {"mCanPause", "mCanSeekBack", "mCanSeekForward"}) {
					ReflectionHelpers.setField(VideoView.class, view, field, true);
				}
				if (shadow.getOnPreparedListener() != null) {
					// The listener gets null instead of the MediaPlayer a real VideoView passes,
					// so a listener that uses its argument throws NullPointerException here.
					shadow.getOnPreparedListener().onPrepared(null);
				}
			}
		}
	}

	private void release(VideoView view) {
		streams.remove(view);
		started.remove(view);
		ReflectionHelpers.setField(shadowOf(view), "path", null);
		ReflectionHelpers.setField(shadowOf(view), "uri", null);
	}

	/** The stream's length in ms, from its X-Content-Duration header, or -1 if it can't be read (then the player drops it). */
	private static int duration(String stream) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(stream).openConnection();
			try {
				String seconds = con.getResponseCode() == 200 ? con.getHeaderField("X-Content-Duration") : null;
				return seconds == null ? -1 : (int) (Double.parseDouble(seconds) * 1000);
			} finally {
				con.disconnect();
			}
		} catch (IOException | IllegalArgumentException e) {
			return -1;
		}
	}

	/** The shown VideoViews of the top activity's windows. */
	private List<VideoView> videoViews() {
		List<VideoView> found = new ArrayList<VideoView>();
		for (View window : windows()) {
			for (View view : shownViews(window)) {
				if (view instanceof VideoView) {
					found.add((VideoView) view);
				}
			}
		}
		return found;
	}

	/** Ends the stream that is playing in the top activity, as its end does: the VideoView's completion. */
	public void mediaEnd() {
		for (VideoView view : videoViews()) {
			ShadowVideoView shadow = shadowOf(view);
			if (streams.containsKey(view) && shadow.getCurrentVideoState() == ShadowVideoView.START) {
				seek(view, view.getDuration());
				release(view);
				if (shadow.getOnCompletionListener() != null) {
					// Again null where a real VideoView passes its MediaPlayer.
					shadow.getOnCompletionListener().onCompletion(null);
				}
				settle();
				return;
			}
		}
		throw new IllegalStateException("no stream is playing");
	}

	/** The prepared streams of the top activity, each as "URL playing|paused|stopped POSITION/LENGTH ms". */
	public List<String> streams() {
		List<String> result = new ArrayList<String>();
		for (VideoView view : videoViews()) {
			ShadowVideoView shadow = shadowOf(view);
			if (streams.containsKey(view)) {
				int state = shadow.getCurrentVideoState();
				result.add(streams.get(view) + " " + (state == ShadowVideoView.START ? "playing"
						: state == ShadowVideoView.PAUSE ? "paused" : "stopped") + " " + position(view) + "/"
						+ view.getDuration() + " ms");
			}
		}
		return result;
	}

	private static int position(VideoView view) {
		return ReflectionHelpers.getField(shadowOf(view), "currentPosition");
	}

	private static void seek(VideoView view, long ms) {
		ReflectionHelpers.setField(shadowOf(view), "currentPosition", (int) ms);
	}

	/** The shown windows of the top activity, its own first, then the dialogs and pop-ups over it. */
	public List<View> windows() {
		List<View> result = new ArrayList<View>();
		Activity top = top();
		if (top == null) {
			return result;
		}
		View decor = top.getWindow().getDecorView();
		IBinder token = top.getWindow().getAttributes().token;
		boolean above = false;
		for (View root : new ArrayList<View>(WindowManagerGlobal.getInstance().getWindowViews())) {
			above |= root == decor;
			// a dialog that the activity showed before its own window was added is still over it
			boolean early = !above && token != null && root.getLayoutParams() instanceof WindowManager.LayoutParams
					&& ((WindowManager.LayoutParams) root.getLayoutParams()).token == token;
			if ((above || early) && root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()) {
				result.add(root);
			}
		}
		if (result.remove(decor)) {
			result.add(0, decor);
		}
		return result;
	}

	private View topWindow() {
		List<View> windows = windows();
		return windows.isEmpty() ? null : windows.get(windows.size() - 1);
	}

	/** Presses a remote-control key (KeyEvent.KEYCODE_ + name), down and up, on the top window. */
	public void key(String name) throws ReflectiveOperationException {
		int code = KeyEvent.class.getField("KEYCODE_" + name).getInt(null);
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			ViewRootImpl root = topWindow().getViewRootImpl();
			long now = SystemClock.uptimeMillis();
			root.dispatchInputEvent(new KeyEvent(now, now, action, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_DPAD));
			shadowOf(Looper.getMainLooper()).idle();
		}
		settle();
	}

	/** The n-th shown view with this id name, searched from the top window down. */
	public View view(String idName, int n) {
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		List<View> windows = windows();
		for (int w = windows.size() - 1; w >= 0; w--) {
			List<View> found = new ArrayList<View>();
			for (View view : shownViews(windows.get(w))) {
				if (view.getId() == id) {
					found.add(view);
				}
			}
			if (found.size() > n) {
				return found.get(n);
			}
		}
		throw new IllegalArgumentException("no shown view " + idName + "#" + n);
	}

	/** The shown views of a window, parents before their children. */
	private static List<View> shownViews(View root) {
		List<View> shown = new ArrayList<View>();
		if (root.isShown()) {
			shown.add(root);
			if (root instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) root;
				for (int i = 0; i < group.getChildCount(); i++) {
					shown.addAll(shownViews(group.getChildAt(i)));
				}
			}
		}
		return shown;
	}

	public void click(String idName, int n) {
		// performClick calls the click listener even when the view is disabled, unlike a real
		// press, which a disabled view ignores.
		view(idName, n).performClick();
		settle();
	}

	public void focus(String idName, int n) {
		view(idName, n).requestFocus();
		settle();
	}

	public void text(String idName, String text) {
		((EditText) view(idName, 0)).setText(text);
		settle();
	}

	/**
	 * Decodes the QR code shown in that view (its image, else its background), follows a stand-in
	 * short link to the URL behind it without loading that, and returns the URL.
	 */
	public String scan(String idName) throws Exception {
		return scan(view(idName, 0));
	}

	/** The same for a view at hand. */
	public String scan(View view) throws Exception {
		Drawable drawable = view instanceof ImageView && ((ImageView) view).getDrawable() != null
				? ((ImageView) view).getDrawable() : view.getBackground();
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		if (scanned.startsWith("http://shopapp.example/s/")) {
			HttpURLConnection con = (HttpURLConnection) new URL(scanned).openConnection();
			con.setInstanceFollowRedirects(false);
			if (con.getResponseCode() / 100 == 3) {
				scanned = con.getHeaderField("Location");
			}
			con.disconnect();
		}
		return scanned;
	}

	/**
	 * A phone that signs in on the page of the last scanned QR code (a form POST of USER_NAME and
	 * PASSWORD), then lets two seconds pass for the TV's polling; returns the page's text.
	 */
	public String phone(String user, String password) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(scanned).openConnection();
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write(("USER_NAME=" + URLEncoder.encode(user, "utf-8") + "&PASSWORD=" + URLEncoder.encode(password, "utf-8"))
					.getBytes(StandardCharsets.UTF_8));
		}
		String page;
		try (InputStream in = con.getInputStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		waitSeconds(2);
		return page.replaceAll("(?s)<head>.*</head>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	/** The texts of the shown views of the top activity's windows, joined by " | ". */
	public String texts() {
		List<String> texts = new ArrayList<String>();
		for (View window : windows()) {
			for (View view : shownViews(window)) {
				// on the screen, not on a page scrolled off it
				if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
					String text = ((TextView) view).getText().toString().trim();
					if (!text.isEmpty()) {
						texts.add(text.replace('\n', ' '));
					}
				}
			}
		}
		return String.join(" | ", texts);
	}

	/** The text of a toast shown since the last call, or null. */
	public String newToast() {
		int count = ShadowToast.shownToastCount();
		String text = count > toastsSeen ? ShadowToast.getTextOfLatestToast() : null;
		toastsSeen = count;
		return text;
	}

	/** Intents the app started for other apps (the package installer), as "action data type". */
	public List<String> otherIntents() {
		return otherIntents;
	}

	/** Draws the top activity's windows, dialogs centred over it, into a PNG file. */
	public void screenshot(File file) throws IOException {
		View decor = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View window : windows()) {
			if (window != decor) {
				// Every window over the activity gets the same half-black dim and is centred,
				// whatever its own gravity, position or dim amount, so a dialog can sit elsewhere
				// here than on the display.
				canvas.drawColor(Color.argb(0x80, 0, 0, 0));
			}
			canvas.save();
			canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
			canvas.restore();
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
