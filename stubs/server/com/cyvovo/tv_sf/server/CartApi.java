// Part of the stand-in shop server (see StubServer): the cart, orders and favourites of the signed-in user.
package com.cyvovo.tv_sf.server;

class CartApi {

	static void register() {
	}
}
