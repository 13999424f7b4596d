// Part of the stand-in shop server (see StubServer): videos, their streams and types.
package com.cyvovo.tv_sf.server;

class VideoApi {

	static void register() {
	}
}
