// Part of the TV stand-in (see Tv.java): a TV starts out of touch mode. Android reads that for a
// view not yet in a window from the device's config_defaultInTouchMode, which a TV sets to false
// and Robolectric's framework resources set to true; so a screen's requestFocus() in onCreate or
// onResume would fail here where it works on the TV. This answers false for that one value.
package com.cyvovo.tv_sf.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class TvResources extends ShadowResources {

	@RealObject
	private Resources realResources;

	@Implementation
	protected boolean getBoolean(int id) {
		if (id == com.android.internal.R.bool.config_defaultInTouchMode) {
			return false;
		}
		return reflector(ResourcesReflector.class, realResources).getBoolean(id);
	}

	@ForType(Resources.class)
	interface ResourcesReflector {
		@Direct
		boolean getBoolean(int id);
	}
}
