// Stand-in for the TV: `bash stubs/run-app.sh STEP...` runs this in Robolectric. It starts the app
// from its launcher activity and plays the steps (in RUN_APP_STEPS, one a line) like a remote
// control, printing the screen after each one. See README.md for the steps. RUN_APP_NETWORK=off
// starts the TV without a network; the step network:on (or network:off) connects it (or cuts it off).
package com.cyvovo.tv_sf.device;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void play() throws Exception {
		String steps = System.getenv("RUN_APP_STEPS");
		Tv tv = null;
		int n = 0;
		for (String step : ("start\n" + (steps == null ? "" : steps)).split("\n")) {
			if (step.isEmpty()) {
				continue;
			}
			System.out.println("step " + n + " " + step);
			try {
				if (tv == null) {
					Tv.startServer();
					if ("off".equals(System.getenv("RUN_APP_NETWORK"))) {
						Tv.setNetwork(false);
					}
					tv = Tv.start();
				} else {
					play(tv, step);
				}
			} catch (Tv.Exit e) {
				System.out.println("exit");
				return;
			}
			System.out.println("activity: " + (tv.top() == null ? "-" : tv.top().getClass().getSimpleName()));
			System.out.println("texts: " + tv.texts());
			String toast = tv.newToast();
			System.out.println("toast: " + (toast == null ? "-" : toast));
			for (String intent : tv.otherIntents()) {
				System.out.println("started: " + intent);
			}
			tv.otherIntents().clear();
			for (String stream : tv.streams()) {
				System.out.println("media: " + stream);
			}
			if (tv.top() != null) {
				File screen = new File(String.format("target/screens/%02d.png", n));
				tv.screenshot(screen);
				System.out.println("screen: " + screen.getPath());
			}
			n++;
		}
	}

	private static void play(Tv tv, String step) throws Exception {
		String verb = step.substring(0, step.indexOf(':'));
		String arg = step.substring(step.indexOf(':') + 1);
		String id = arg.contains("#") ? arg.substring(0, arg.indexOf('#')) : arg;
		int index = arg.contains("#") ? Integer.parseInt(arg.substring(arg.indexOf('#') + 1)) : 0;
		switch (verb) {
		case "wait":
			tv.waitSeconds(Double.parseDouble(arg));
			break;
		case "key":
			tv.key(arg);
			break;
		case "click":
			tv.click(id, index);
			break;
		case "focus":
			tv.focus(id, index);
			break;
		case "network":
			Tv.setNetwork("on".equals(arg));
			break;
		case "text":
			tv.text(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			break;
		case "start":
			String[] activity = arg.split("[?=]", 3);
			tv.startActivity(activity[0], activity.length > 2 ? activity[1] : null, activity.length > 2 ? activity[2] : null);
			break;
		case "media":
			if (!arg.equals("end")) {
				throw new IllegalArgumentException("unknown step " + step);
			}
			tv.mediaEnd();
			break;
		case "scan":
			System.out.println("scanned: " + tv.scan(id));
			break;
		case "phone":
			System.out.println("phone: " + tv.phone(arg.substring(0, arg.indexOf('/')), arg.substring(arg.indexOf('/') + 1)));
			break;
		default:
			throw new IllegalArgumentException("unknown step " + step);
		}
	}
}
