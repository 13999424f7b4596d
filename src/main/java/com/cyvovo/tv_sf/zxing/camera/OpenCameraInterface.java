/*
 * Supplies an opened Camera, letting callers swap how the device is chosen.
 */
package com.cyvovo.tv_sf.zxing.camera;

import android.hardware.Camera;

public interface OpenCameraInterface {
	Camera open();
}
