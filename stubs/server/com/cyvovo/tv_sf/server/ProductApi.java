// Part of the stand-in shop server (see StubServer): products, flash sales, product detail, favourites' check, add to cart and reviews.
package com.cyvovo.tv_sf.server;

class ProductApi {

	static void register() {
	}
}
