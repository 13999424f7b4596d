// Part of the stand-in shop server (see StubServer): hot words and keyword search.
package com.cyvovo.tv_sf.server;

class SearchApi {

	static void register() {
	}
}
