/*
 * Holds the endpoint addresses the app calls, as compile-time string constants grouped by backend
 * service. Most public constants join a private host prefix with a path of the form
 * /api/web/<verb>/<name>.json, where the verb segment (query, insert, update, delete, list)
 * reflects the operation; others spell out their host in full. HttpRequest tags each request with
 * one of these base strings and passes it to the response parser, so each constant doubles as a
 * cancel tag and a parser key.
 */
package com.cyvovo.tv_sf.http;

public class HttpUrl {

	// =============================商品=========================//
	private static final String PRE_PRODUCT_URL = "http://products.shopapp.example";

	// 产品信息列表（预览图，产品编号，产品名称，促销价格, 现价）
	public static final String URL_GET_PRODUCTS_DETAIL = PRE_PRODUCT_URL + "/api/web/query/getProductDetails.json";

	private static final String PRE_PROMOTIONS_URL = "http://promotions.shopapp.example";
	/**
	 * Spells out the products host with https, while PRE_PRODUCT_URL above uses http.
	 */
	public static final String URL_GET_GROUP_INFO_BY_ID = "https://products.shopapp.example"
			+ "/api/web/query/getGroupInfoById.json"; // 商品最优惠团购
	/**
	 * Built on the http promotions prefix; URL_GET_PROMOTION_INFO_NEW below writes the https form
	 * in full.
	 */
	public static final String URL_GET_FLASH_PROMOTION_LIST = PRE_PROMOTIONS_URL
			+ "/api/web/query/getFlashPromotionList.json";// 天天特价列表
	public static final String URL_GET_CAROUSEL_CHART_BY_ID = PRE_PRODUCT_URL
			+ "/api/web/query/getCarouselChartById.json";// 商品图
	public static final String URL_GET_PRODUCTS_RECOMMENT = PRE_PRODUCT_URL
			+ "/api/web/query/productRelevanceInfo.json";// 商品推荐
	public static final String URL_GET_PROMOTION_INFO_NEW = "https://promotions.shopapp.example"
			+ "/api/web/query/getPromotionInfoNew.json";// 促销信息
	/**
	 * Points at the forum host in full rather than through PRE_FORUM_URL, which is declared
	 * further down.
	 */
	public static final String URL_COMMENT_SERVICE = "http://forum.shopapp.example/api/web/query/commentService.json";// 商品服务及累计评价

	// =============================展示首页=========================//
	private static final String PRE_ORDER_PERIPHERY_URL = "https://orderperiphery.shopapp.example";
	/**
	 * Path has no query segment; URL_HOME_VIDEO further down calls the same method name under
	 * /api/query/, so the two are distinct strings and distinct cancel tags.
	 */
	public static final String URL_GET_HOME_RECOMMENT = "http://mobile.shopapp.example/api/getIndexList.json";// 新TV首页商品的推荐

	// =============================分页=========================//
	private static final String PRE_SEARCH_URL = "http://search.shopapp.example";
	/**
	 * Ends with a slash and no .json suffix, and uses https, whereas URL_SEARCH_HOT_WORD is built
	 * on the http search prefix.
	 */
	public static final String URL_SEARCH = "https://search.shopapp.example/product/select/";
	public static final String URL_SEARCH_HOT_WORD = PRE_SEARCH_URL + "/hotword";

	// =============================登录/注册=========================//
	private static final String PRE_AUTHENTICATION_URL = "https://authentication.shopapp.example";
	/**
	 * Uses the list verb rather than query; the login calls below share this authentication
	 * prefix.
	 */
	public static final String URL_GENERATE_SESSION = PRE_AUTHENTICATION_URL + "/api/list/generateSession.json";// 生成sesion和公钥
	public static final String URL_LOGIN = PRE_AUTHENTICATION_URL + "/api/web/query/login.json";// 正常登录
	public static final String URL_LOGIN_THIRD = PRE_AUTHENTICATION_URL + "/api/web/query/loginThirdParty.json";// 第三方登录并绑定
	public static final String URL_SESSION_AUTH = PRE_AUTHENTICATION_URL + "/api/web/query/sessionAuth.json";// 会话认证
	public static final String URL_LOGOUT = PRE_AUTHENTICATION_URL + "/api/web/query/logout.json";// 退出

	/**
	 * Prefix for the user-profile calls; the account-binding and coupon calls after them use the
	 * portal payment path written in full instead.
	 */
	private static final String PRE_USERCENTER_URL = "https://usercenter.shopapp.example";
	public static final String URL_GET_USER_MESSAGE = PRE_USERCENTER_URL + "/api/web/query/userInfo.json";// 获取用户信息
	public static final String URL_UPDATE_USER_MESSAGE_BY_COLUMN = PRE_USERCENTER_URL
			+ "/api/web/update/updUserByColumn.json";// 修改用户信息通过表中的字段
	public static final String URL_UPDATE_USER_MESSAGE = PRE_USERCENTER_URL + "/api/web/update/updUser.json";// 对用户信息进行完整更新
	public static final String URL_ACC_BIND_TO_USER = "https://portal.shopapp.example/payment/api/web/query/accBindToUser.json";// 需要关联恒宝地址
	public static final String URL_CG_LIST = "https://portal.shopapp.example/payment/api/web/query/getAccGCListByUserID.json";// 查询用户绑定的恒宝
	public static final String URL_COUPONS_LIST = "https://portal.shopapp.example/payment/api/web/query/getAccCouponsListByUserID.json";// 获取绑定优惠券


	/**
	 * The three video constants share one host and the /api/query/ path without the web segment.
	 */
	public static final String URL_GET_VEDIO_CLASS = "http://mobile.shopapp.example/api/query/getVideosType.json";// 视频分类通过groupid
	public static final String URL_GET_VEDIO_LIST = "http://mobile.shopapp.example/api/query/getVideos.json";// 获取视频列表
	public static final String URL_GET_VEDIO_URL = "http://mobile.shopapp.example/api/query/getVideosURL.json";// 获取视频播放地址

	// =============================通用=========================//
	private static final String PRE_ADDRESS_URL = "http://address.shopapp.example";
	/**
	 * Address-service prefix, reused further down by the shipping-address constants.
	 */
	public static final String URL_GET_SHIPPING_DICT = PRE_ADDRESS_URL + "/api/web/query/getShippingDict.json";// 获取配送方式列表
	public static final String URL_GET_DESTINATION_SM = PRE_ADDRESS_URL + "/api/web/query/getDestinationSM.json";// 获取所有区域
	public static final String URL_QUERY_CHILD_AREA = PRE_ADDRESS_URL + "/api/web/query/childArea.json";// 查询区域的子地区
	

	/**
	 * Plain-http payment prefix; URL_PAY_LIST_SHOWS in the order section is built on it too.
	 */
	private static final String PRE_PAYMENT_URL = "http://payment.shopapp.example";
	public static final String URL_GET_PAY_METHOD = PRE_PAYMENT_URL + "/api/list/getPayMethodGroup.json";// 获取支付列表

	public static final String URL_GET_RECOMMENT_PRODUCT = "http://mobile.shopapp.example/api/query/getGoodsRecommand.json";// 商品推荐
	public static final String URL_HOME_VIDEO = "http://mobile.shopapp.example/api/query/getIndexList.json";// 首页视频广告及推荐商品

	public static final String URL_GET_PRODUCT_CATEGORY_URL = "http://mobile.shopapp.example/api/query/getGoodsCategory.json";// 商品类目

	/**
	 * QR-code login callback on the authentication prefix; PRE_LOGIN_ZXING_URL holds the matching
	 * page prefix that takes the key.
	 */
	public static final String URL_ZXING_LOGIN = PRE_AUTHENTICATION_URL + "/api/web/query/QRLoginReturn.json";// 二维码登录的接口
	// =============================购物车=========================//
	private static final String PRE_SHOPPINGCART_URL = "https://shoppingcart.shopapp.example";

	/**
	 * All cart and favourites constants share the https shopping-cart prefix, with the path verb
	 * matching the operation.
	 */
	public static final String URL_VIEW_SHOPPINGCART = PRE_SHOPPINGCART_URL + "/api/web/query/viewCart.json";// 通过获取用户购物车数据
	public static final String URL_ADD_SHOPPINGCART = PRE_SHOPPINGCART_URL + "/api/web/insert/addCartItem.json";// 将商品加入用户的购物车
	public static final String URL_CLEAR_CART = PRE_SHOPPINGCART_URL + "/api/web/delete/clearCart.json";// 清空购物车, 删除购物车中所有商品
	public static final String URL_UPDATE_CART_ITEM = PRE_SHOPPINGCART_URL + "/api/web/update/updCartItem.json";// 根据传入数据更新用户购物车
	/**
	 * Holds only the address; the state codes noted beside it are not defined anywhere in this
	 * class.
	 */
	public static final String URL_UP_T_CART_ITEM_STATUS = PRE_SHOPPINGCART_URL
			+ "/api/web/update/uptCartItemStatus.json";// 更新购物车记录依赖条件获取不同的状态更新,state
														// 1 选中,0取消选中，2 下架，3 库存下线，4 促销期间只能购买促销品
	public static final String URL_DELETE_CART_ITEM = PRE_SHOPPINGCART_URL + "/api/web/delete/delCartItem.json";// 删除购物车中选中商品

	public static final String URL_ADD_TO_FAVORITES = PRE_SHOPPINGCART_URL + "/api/web/insert/addFavorites.json";// 添加到收藏夹
	public static final String URL_VIEW_FAVORITES = PRE_SHOPPINGCART_URL + "/api/web/query/viewFavorites.json";// 浏览收藏的商品
	public static final String URL_HAS_FAVORITES = PRE_SHOPPINGCART_URL + "/api/web/query/hasFavorited.json";// 查看商品是否已收藏
	public static final String URL_DETELE_TO_FAVORITES = PRE_SHOPPINGCART_URL + "/api/web/delete/deleteFavorites.json";// 从收藏夹删除商品

	// =============================常用收货地址=========================//
	public static final String URL_USER_ADDRESS = PRE_ADDRESS_URL + "/api/web/query/userAddress.json";// 查询收货地址
	public static final String URL_GET_ADDRESS_BY_ID = PRE_ADDRESS_URL + "/api/web/query/getAddressById.json";// 查询单独收货地址
	public static final String URL_SHOPPING_AMOUNT = PRE_ADDRESS_URL + "/api/web/query/shippingAmount.json";// 查询收货地址配送金额

	public static final String URL_ADD_ADDRESS = PRE_ADDRESS_URL + "/api/web/insert/insUserAddress.json";// 添加收货地址
	public static final String URL_DELETE_ADDRESS = PRE_ADDRESS_URL + "/api/web/delete/delUserAddress.json";// 删除特定收货地址

	public static final String URL_UPDATE_ADDRESS = PRE_ADDRESS_URL + "/api/web/update/updUserAddress.json";// 更新收货地址
	public static final String URL_SET_DEFAULT_ADDRESS = PRE_ADDRESS_URL + "/api/web/update/updUserAddressDefault.json";// 默认收货地址
	/**
	 * Differs from URL_SET_DEFAULT_ADDRESS only by the trailing 0 in the method name.
	 */
	public static final String URL_SET_NOT_DEFAULT_ADDRESS = PRE_ADDRESS_URL
			+ "/api/web/update/updUserAddressDefault0.json";// 默认收货地址0

	// =============================秒购=========================//
	private static final String PRE_HTTP_PAYMENT_URL = "https://portal.shopapp.example/payment";
	/**
	 * Unlike the host-only prefixes above, the portal prefixes already carry a path segment, so
	 * appended paths start after /order or /payment.
	 */
	private static final String PRE_HTTP_ORDER_URL = "https://portal.shopapp.example/order";

	// 订单列表的生成,//flag = 1 立即购买 // flag = 2从购物车过来
	public static final String URL_GENERATE_ORDER = PRE_HTTP_ORDER_URL + "/api/web/insert/generateOrder.json";
	/**
	 * This path omits the web segment that URL_GENERATE_ORDER includes.
	 */
	public static final String URL_ORDER_REQUESTCANCEL = PRE_HTTP_ORDER_URL + "/api/update/cancelOrder.json";// 取消订单接口

	public static final String URL_PAY_LIST_SHOWS = PRE_PAYMENT_URL + "/api/web/query/payListShows.json";// 获取支付方式,无需认证

	/**
	 * Order queries use the order-periphery prefix declared in the home-page section, not the
	 * portal order prefix.
	 */
	public static final String URL_QUERY_ORDER_DETAIL = PRE_ORDER_PERIPHERY_URL + "/api/query/getOrderDetail.json";// 查看订单详情
	public static final String URL_QUERY_ORDER_PERIPHERY = PRE_ORDER_PERIPHERY_URL
			+ "/api/web/query/getOrdersByDateRange.json";// 订单查询列表

	// =============新TV=================//
	private static final String PRE_FORUM_URL = "http://forum.shopapp.example";
	/**
	 * Forum prefix; both comment calls use the query verb, including the insert.
	 */
	public static final String URL_GET_HEAD_COMMENT = PRE_FORUM_URL + "/api/web/query/getHeadComment.json";// 产品预览图
	public static final String URL_INSERT_COMMENT = PRE_FORUM_URL + "/api/web/query/insertComment.json";// 产品评论

	// ====短域名====//
	public static final String URL_SHORTEN_URL = "https://shopapp.example/shorten";

	// =============================版本升级========================//
	public static final String URL_CHECK_VERSION_UPDATE = "http://thirds.shopapp.example/app_store/query/appStoreVersion.json?type=4";// 升级版本

	// =============================新TV新加接口========================//
	public static final String URL_GET_HOME_RECOMMENT_DETAIL = "http://mobile.shopapp.example/api/query/getContent.json"; // 首页推荐列表
	/**
	 * Shares the mobile host with URL_GET_HOME_RECOMMENT_DETAIL and, like it, writes the host in
	 * full.
	 */
	public static final String URL_ADD_HOME_CLICK_NUM = "http://mobile.shopapp.example/api/query/addClicks.json"; // 首页推荐点击事件

	// =============================微信支付========================//
	public static final String PRE_IMAGE_URL = "http://img0.shopapp.example/";
	/**
	 * The page prefixes below end mid-query, with a parameter name and '=' or a bare '?', so the
	 * caller concatenates the value directly, e.g. a product id appended here yields the product
	 * page address.
	 */
	public static final String PRE_WAP_PRODUCT_DETAIL_URL = "http://wap.shopapp.example/productinfo.html?pid=";
	/**
	 * Ends with '?', so the whole pid and usrId pair string is appended as it stands.
	 */
	public static final String PRE_WX_PAYMENT_URL = "http://wap.shopapp.example/order/cart.htm?"; // 参数:pid=xxx&usrId=xxx
	/**
	 * Ends in UNIQUE_KEY=, so the key for the QR login page is appended unencoded unless the
	 * caller encodes it.
	 */
	public static final String PRE_LOGIN_ZXING_URL = "https://wap.shopapp.example/login.html?UNIQUE_KEY=";// 二维码登录

	// ====新TV二维码版本====//
	public final static String PRE_NEW_TV_VERSION_URL = "http://mobile.shopapp.example";

}
