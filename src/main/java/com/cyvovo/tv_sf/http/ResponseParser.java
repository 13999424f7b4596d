/*
 * Turns JSON replies from the shop's HTTP endpoints into typed response objects. The parser is
 * chosen by which endpoint constant the request url contains. parseSuccess is the single entry
 * point: it wraps the reply in a ResultVo built from a map view of the JSON, then hands either
 * that ResultVo or the raw JSONObject to one private parser. Map-based parsers read fields by key
 * from ResultVo.getList() and copy them into response beans. JSONObject-based parsers check the
 * "status" field and let the shared Gson instance deserialize the result array. On a failed status
 * most parsers return the ResultVo itself, so callers must check the runtime type of what they
 * receive.
 */
package com.cyvovo.tv_sf.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvovo.tv_sf.adapter.ProductItem;
import com.cyvovo.tv_sf.http.response.CGResponse;
import com.cyvovo.tv_sf.http.response.ChildAreaResponse;
import com.cyvovo.tv_sf.http.response.CommentListResponse;
import com.cyvovo.tv_sf.http.response.CouponsListResponse;
import com.cyvovo.tv_sf.http.response.FlashShopResponse;
import com.cyvovo.tv_sf.http.response.GeneralOrderResponse;
import com.cyvovo.tv_sf.http.response.GetPomotionResponse;
import com.cyvovo.tv_sf.http.response.GetProductDetailResponse;
import com.cyvovo.tv_sf.http.response.HeadCommentResponse;
import com.cyvovo.tv_sf.http.response.HomeRecommentResponse;
import com.cyvovo.tv_sf.http.response.OrderDetailResponse;
import com.cyvovo.tv_sf.http.response.OrderListItemResponse;
import com.cyvovo.tv_sf.http.response.OrderPromotionResponse;
import com.cyvovo.tv_sf.http.response.PaymentMethodResponse;
import com.cyvovo.tv_sf.http.response.Product;
import com.cyvovo.tv_sf.http.response.ProductFavoriteResponse;
import com.cyvovo.tv_sf.http.response.ProductListResponse;
import com.cyvovo.tv_sf.http.response.ProductRecommentInfo;
import com.cyvovo.tv_sf.http.response.QueryOrderResponse;
import com.cyvovo.tv_sf.http.response.SearchProductItem;
import com.cyvovo.tv_sf.http.response.SearchResponse;
import com.cyvovo.tv_sf.http.response.ShoppingAmountResponse;
import com.cyvovo.tv_sf.http.response.ShoppingCartResponse;
import com.cyvovo.tv_sf.http.response.ShoppingDictResponse;
import com.cyvovo.tv_sf.http.response.ShoppingSMResponse;
import com.cyvovo.tv_sf.http.response.UpTCartItemStatusResponse;
import com.cyvovo.tv_sf.http.response.UpdateResponse;
import com.cyvovo.tv_sf.http.response.UserAddressResponse;
import com.cyvovo.tv_sf.http.response.UserMessageResponse;
import com.cyvovo.tv_sf.http.response.VideoClassResponse;
import com.cyvovo.tv_sf.http.response.VideoListResponse;
import com.cyvovo.tv_sf.http.response.ViewCartResponse;
import com.cyvovo.tv_sf.utils.DataUtils;
import com.cyvovo.tv_sf.utils.JsonUtil;
import com.cyvovo.tv_sf.utils.LogCat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class holds no per-call state beyond the shared Gson. Each parse
 * method reads only its argument, so calls for different replies do not affect one another and
 * need no particular order.
 */
public class ResponseParser {
    /**
     * One Gson instance serves every JSONObject-based parser, and Gson instances are safe to share
     * across threads. The anonymous TypeToken subclasses at each call site carry the full generic
     * list type, which a plain Class literal would lose to erasure, so Gson builds lists of the
     * named element type rather than lists of maps.
     */
    private static Gson gson = new Gson();

    /**
     * Dispatches a successful reply to the parser for its endpoint and returns that parser's
     * result. It returns null when url or response is null, or when the url contains none of the
     * listed constants. The runtime type of the result differs per endpoint (bean, list, map,
     * String, Integer, Boolean or the ResultVo itself), so the caller decides the cast from the
     * url it requested and must allow for a ResultVo when the server reports failure.
     */
    public static Object parseSuccess(String url, JSONObject response) {
        if (url == null || response == null)
            return null;
        Object object = null;
        // The map-converted ResultVo is built on every call, before the url is examined. Branches
        // that pass the raw response ignore it, and their parser builds its own ResultVo from the
        // JSON, so both views of one reply exist side by side.
        ResultVo result = new ResultVo(JsonUtil.parseJSON2Map(response));

        // Branches are tested top to bottom with String.contains, and the first constant found
        // anywhere in the url decides the parser. Reordering branches, or adding a constant that
        // is a substring of another, can therefore send a url to a different parser than before.
        if (url.contains(HttpUrl.URL_GENERATE_SESSION)) { // 游客登录获得session
            object = parseGenerateSession(result);
        } else if (url.contains(HttpUrl.URL_ADD_SHOPPINGCART)) {//【添加商品到购物车】
            object = parseAddShoppingCart(result);
        } else if (url.contains(HttpUrl.URL_SEARCH)) {//搜索
            object = parseSearch(result);
        } else if (url.contains(HttpUrl.URL_GET_CAROUSEL_CHART_BY_ID)) {
            object = parseGetCarouselChartById(result);
        } else if (url.contains(HttpUrl.URL_CHECK_VERSION_UPDATE)) {
            object = parseUpDateVersion(result);
        } else if (url.contains(HttpUrl.URL_GET_FLASH_PROMOTION_LIST)) { // 惊爆秒杀
            // The flash list is read straight from the JSON into ProductItem objects by
            // parseFlash, not through the map view.
            object = parseFlash(response);
        } else if (url.contains(HttpUrl.URL_VIEW_SHOPPINGCART)) { //查询
            // Viewing the cart, deleting an item, changing an item's status and updating an item
            // all answer with the same cart payload, so these four branches share
            // parseShoppingCart and return the same list type.
            object = parseShoppingCart(response);
        } else if (url.contains(HttpUrl.URL_DELETE_CART_ITEM)) {
            object = parseShoppingCart(response);
        } else if (url.contains(HttpUrl.URL_CLEAR_CART)) {
            object = parseClearCart(result);
        } else if (url.contains(HttpUrl.URL_UP_T_CART_ITEM_STATUS)) {
            object = parseShoppingCart(response);
        } else if (url.contains(HttpUrl.URL_USER_ADDRESS)) {
            object = parseGetUserAddress(result);
        } else if (url.contains(HttpUrl.URL_LOGIN)) {
            object = parseLogin(result);
        } else if (url.contains(HttpUrl.URL_GET_USER_MESSAGE)) {
            object = parseGetUserMessage(result);
        } else if (url.contains(HttpUrl.URL_QUERY_ORDER_PERIPHERY)) {
            object = parseQueryPeriphery(result);
        } else if (url.contains(HttpUrl.URL_QUERY_ORDER_DETAIL)) {
            object = parseQueryOrderDetail(result);
        } else if (url.contains(HttpUrl.URL_ORDER_REQUESTCANCEL)) {
            object = parseCancleOrder(result);
        } else if (url.contains(HttpUrl.URL_UPDATE_USER_MESSAGE)) {
            object = parseUpDateUserMsg(result);
        } else if (url.contains(HttpUrl.URL_UPDATE_USER_MESSAGE_BY_COLUMN)) {
            object = parseUpDateUserMsgByColumn(result);
        } else if (url.contains(HttpUrl.URL_QUERY_CHILD_AREA)) {
            object = parseQueryChildArea(result);
        } else if (url.contains(HttpUrl.URL_SET_DEFAULT_ADDRESS)) {
            object = parseSetDefaultAddress(result);
        } else if (url.contains(HttpUrl.URL_SET_NOT_DEFAULT_ADDRESS)) {
            // Setting and clearing the default address share one parser, which hands back the
            // ResultVo so the caller reads the outcome from its status.
            object = parseSetDefaultAddress(result);
        } else if (url.contains(HttpUrl.URL_DELETE_ADDRESS)) {
            object = parseDeleteAddress(result);
        } else if (url.contains(HttpUrl.URL_GET_ADDRESS_BY_ID)) {
            // Looking up one address by id reuses the list parser, so even a single address
            // arrives as a one-element list of UserAddressResponse.
            object = parseGetUserAddress(result);
        } else if (url.contains(HttpUrl.URL_UPDATE_ADDRESS)) {
            object = parseUpDateAddress(result);
        } else if (url.contains(HttpUrl.URL_ADD_ADDRESS)) {
            object = parseAddAddress(result);
        } else if (url.contains(HttpUrl.URL_UPDATE_CART_ITEM)) {
            object = parseShoppingCart(response);
        } else if (url.contains(HttpUrl.URL_SESSION_AUTH)) {
            object = parseSessionAuth(result);
        } else if (url.contains(HttpUrl.URL_GET_SHIPPING_DICT)) {
            object = parseGetShoppingDict(result);
        } else if (url.contains(HttpUrl.URL_GET_DESTINATION_SM)) {
            object = parseGetDestinationSM(result);
        } else if (url.contains(HttpUrl.URL_SHOPPING_AMOUNT)) {
            object = parseGetShoppingAmount(result);
        } else if (url.contains(HttpUrl.URL_PAY_LIST_SHOWS)) {
            object = parseGetShoppingListShows(result);
        } else if (url.contains(HttpUrl.URL_ACC_BIND_TO_USER)) {
            object = parseAccBindToUser(result);
        } else if (url.contains(HttpUrl.URL_COUPONS_LIST)) { // 【查询全部优惠券信息】
            object = parseGetCouponsList(result);
        } else if (url.contains(HttpUrl.URL_CG_LIST)) { // 购物卡查询
            object = parseGetCGList(result);
        } else if (url.contains(HttpUrl.URL_GENERATE_ORDER)) { // 普通订单生成成功
            object = parseGeneralOrder(result);
        } else if (url.contains(HttpUrl.URL_GET_GROUP_INFO_BY_ID)) {
            // Because result is a ResultVo, Java overload resolution selects the ResultVo overload
            // of parseGetGroupInfoById here rather than the JSONObject overload.
            object = parseGetGroupInfoById(result);
        } else if (url.contains(HttpUrl.URL_GET_PRODUCTS_DETAIL)) {
            object = parseGetProductDetail(result);
        } else if (url.contains(HttpUrl.URL_GET_PROMOTION_INFO_NEW)) {
            object = parseGetPromotionInfo(result);
        } else if (url.contains(HttpUrl.URL_INSERT_COMMENT)) {
            object = parseInsertComment(result);
        } else if (url.contains(HttpUrl.URL_GET_HEAD_COMMENT)) {
            object = parseGetHeadComment(result);
        } else if (url.contains(HttpUrl.URL_COMMENT_SERVICE)) {
            object = parseCommentList(result);
        } else if (url.contains(HttpUrl.URL_LOGIN_THIRD)) {
            // The URL_LOGIN_THIRD branch shares parseLogin with the plain login branch, so both
            // return the first map of the result list on success.
            object = parseLogin(result);
        } else if (url.contains(HttpUrl.URL_ADD_TO_FAVORITES)) {
            object = parseAddToFavorite(result);
        } else if (url.contains(HttpUrl.URL_HAS_FAVORITES)) {
            object = parseHasFavorite(result);
        } else if (url.contains(HttpUrl.URL_LOGOUT)) {
            object = parseLogOut(result);
        } else if (url.contains(HttpUrl.URL_SEARCH_HOT_WORD)) {
            object = parseSearchHotWord(result);
        } else if (url.contains(HttpUrl.URL_GET_PRODUCTS_RECOMMENT)) {
            object = parseProductRecommntInfo(result);
        } else if (url.contains(HttpUrl.URL_VIEW_FAVORITES)) {
            object = parseViewFavorites(result);
        } else if (url.contains(HttpUrl.URL_GET_HOME_RECOMMENT)) {
            // Home recommendations, and the home video branch further down, are both parsed as
            // lists of HomeRecommentResponse.
            object = parseHomeRecomment(response);
        } else if (url.contains(HttpUrl.URL_GET_HOME_RECOMMENT_DETAIL)) {
            // The detail endpoint is read as one HomeRecommentResponse object from the string
            // result, not as a list, unlike the plain recommendation branch above.
            object = parseHomeRecommentDetail(response);
        } else if (url.contains(HttpUrl.URL_GET_RECOMMENT_PRODUCT)) {
            object = parseGetRecommentProduct(response);
        } else if (url.contains(HttpUrl.URL_GET_VEDIO_CLASS)) {
            object = parseGetVideoClass(response);
        } else if (url.contains(HttpUrl.URL_GET_VEDIO_LIST)) {
            object = parseGetVideoList(response);
        } else if (url.contains(HttpUrl.URL_GET_VEDIO_URL)) {
            object = parseGetVideoUrl(response);
        } else if (url.contains(HttpUrl.URL_GET_VEDIO_URL)) {
            object = parseGetShortenUrl(response);
        } else if (url.contains(HttpUrl.URL_GET_PRODUCT_CATEGORY_URL)) {
            object = parseGetProductCategory(response);
        } else if (url.contains(HttpUrl.URL_ZXING_LOGIN)) {
            // The URL_ZXING_LOGIN branch reuses the guest-session parser, so its caller also
            // receives the first map of the result list.
            object = parseGenerateSession(result);
        } else if (url.contains(HttpUrl.URL_HOME_VIDEO)) {
            object = parseHomeRecomment(response);
        } else if (url.contains(HttpUrl.URL_DETELE_TO_FAVORITES)) {
            object = parseDeleteToFavorite(result);
        }
        // Still null here when no branch matched, which the caller sees the same way as a null url
        // or response.
        return object;
    }

    /**
     * Reads the result array of a flash-sale reply into a list of ProductItem through Gson. A
     * reply whose status is not "1" comes back as a ResultVo. A JSONException, for instance from a
     * missing "status" key, yields null.
     */
    private static Object parseFlash(JSONObject response) {
        Object object = null;
        try {
            // The ResultVo is built before the status check so that it can be returned as-is when
            // the status is not "1".
            object = new ResultVo(response);
            // getJSONStatus throws JSONException when "status" is absent; the catch below turns
            // that into a null result.
            if (getJSONStatus(response)) {
                object = gson.fromJson(
                        ((ResultVo) object).getJSONSResult().toString(),
                        new TypeToken<ArrayList<ProductItem>>() {
                        }.getType());
            }
        } catch (JSONException e) {
            // Any JSONException, whether from the status check or from reading the result array,
            // drops the ResultVo already built. The method then returns null instead of a partial
            // object.
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Same pattern as parseFlash, with ProductListResponse elements. Success gives an ArrayList, a
     * failed status the ResultVo, and a JSON error null.
     */
    private static Object parseGetProductCategory(JSONObject response) {
        Object object = null;
        try {
            object = new ResultVo(response);
            if (getJSONStatus(response)) {
                object = gson.fromJson(
                        ((ResultVo) object).getJSONSResult().toString(),
                        new TypeToken<ArrayList<ProductListResponse>>() {
                        }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * On status "1" it returns the reply's result as a String, taken from getJSONSStringResult
     * without any deserialization. Otherwise it returns the ResultVo, or null on JSONException.
     */
    private static Object parseGetShortenUrl(JSONObject response) {
        Object object = null;
        try {
            object = new ResultVo(response);
            if (getJSONStatus(response)) {
                object = ((ResultVo) object).getJSONSStringResult();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Returns the result as plain text when the status is "1", so the caller gets a String on
     * success. The failure cases are the same as in the other JSONObject parsers: a ResultVo for a
     * failed status, null for a JSON error.
     */
    private static Object parseGetVideoUrl(JSONObject response) {
        Object object = null;
        try {
            object = new ResultVo(response);
            if (getJSONStatus(response)) {
                object = ((ResultVo) object).getJSONSStringResult();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Deserializes the result array into a list of VideoListResponse on status "1". A failed
     * status returns the ResultVo, and a JSONException returns null.
     */
    private static Object parseGetVideoList(JSONObject response) {
        Object object = null;
        try {
            object = new ResultVo(response);
            if (getJSONStatus(response)) {
                object = gson.fromJson(
                        ((ResultVo) object).getJSONSResult().toString(),
                        new TypeToken<ArrayList<VideoListResponse>>() {
                        }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Deserializes the result array into a list of VideoClassResponse on status "1", with the same
     * ResultVo and null outcomes for failure and JSON errors.
     */
    private static Object parseGetVideoClass(JSONObject response) {
        Object object = null;
        try {
            object = new ResultVo(response);
            if (getJSONStatus(response)) {
                object = gson.fromJson(
                        ((ResultVo) object).getJSONSResult().toString(),
                        new TypeToken<ArrayList<VideoClassResponse>>() {
                        }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * A missing "status" key raises JSONException and also yields null. A caller therefore sees
     * null both for a successful reply and for a malformed one.
     */
    private static Object parseGetRecommentProduct(JSONObject response) {
        Object object = null;
        try {
            object = new ResultVo(response);
            // Only a failed response is handed back; a successful one yields null
            if (getJSONStatus(response)) {
                object = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Reads the string form of the result into one HomeRecommentResponse instead of a list. The
     * JSON behind getJSONSStringResult must therefore be an object, not an array, for Gson to fill
     * the bean.
     */
    private static Object parseHomeRecommentDetail(JSONObject response) {
        Object object = null;
        try {
            object = new ResultVo(response);
            if (getJSONStatus(response)) {
                object = gson.fromJson(
                        ((ResultVo) object).getJSONSStringResult(),
                        HomeRecommentResponse.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Deserializes the result array into a list of HomeRecommentResponse. The same parser serves
     * the home-video endpoint, so both answer with this list type.
     */
    private static Object parseHomeRecomment(JSONObject response) {
        Object object = null;
        try {
            object = new ResultVo(response);
            if (getJSONStatus(response)) {
                object = gson.fromJson(
                        ((ResultVo) object).getJSONSResult().toString(),
                        new TypeToken<ArrayList<HomeRecommentResponse>>() {
                        }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    /**
     * Builds a ProductFavoriteResponse from the first map of the result: its "allcount" total plus
     * one ProductItem per entry of its "favorites" list. Every field is read with toString, so
     * each favorite must carry all ten keys; a missing key ends the parse with a
     * NullPointerException.
     */
    private static Object parseViewFavorites(ResultVo result) {
        Object object = result;
        if (isSuccessAndNull(result)) {
            // Only the first map is read; the reply carries the count and the favorites list
            // together in that one element.
            Map<String, Object> map = result.getList().get(0);
            if (map != null) {
                ProductFavoriteResponse productFavoriteResponse = new ProductFavoriteResponse();
                productFavoriteResponse.allCount = (map.get("allcount")
                        .toString());
                // The cast is unchecked. Its elements must be maps, or the loop below fails with
                // ClassCastException on the first entry.
                List<Map<String, Object>> listMap = (List<Map<String, Object>>) map
                        .get("favorites");
                ArrayList<ProductItem> favorites = new ArrayList<ProductItem>(
                        listMap.size());
                for (Map<String, Object> favoritesMap : listMap) {
                    ProductItem item = new ProductItem();
                    item.pid = (favoritesMap.get("pid").toString());
                    item.productName = (favoritesMap.get("productName")
                            .toString());
                    item.englishName = (favoritesMap.get("englishName")
                            .toString());
                    // Image paths arrive relative, so the shared image prefix is prepended with no
                    // size suffix. For example, the path p/1.jpg becomes PRE_IMAGE_URL followed by
                    // p/1.jpg.
                    item.imageUrl = (HttpUrl.PRE_IMAGE_URL + favoritesMap
                            .get("imageSrc").toString());
                    item.type = (favoritesMap.get("type").toString());
                    item.buyLevel = (favoritesMap.get("buyLevel").toString());
                    item.status = (favoritesMap.get("status").toString());
                    item.salePrice = (favoritesMap.get("salePrice").toString());
                    item.price = (favoritesMap.get("price").toString());
                    item.sellPointTitle = (favoritesMap.get("sellPointTitle")
                            .toString());
                    favorites.add(item);
                }
                productFavoriteResponse.favorites = favorites;
                object = productFavoriteResponse;
            }
        }
        return object;
    }

    /**
     * Turns every result map into a ProductItem using upper-case keys (PRODUCT_NAME, PID,
     * IMAGE_SRC, SALE_PRICE, ENGLISH_NAME, PRICE) and wraps the list in a ProductRecommentInfo.
     * Each of these keys must be present because its value goes through toString.
     */
    private static Object parseProductRecommntInfo(ResultVo result) {
        Object object = result;
        if (isSuccessAndNull(result)) {
            List<Map<String, Object>> listMap = result.getList();
            ProductRecommentInfo productRecommentInfo = new ProductRecommentInfo();
            ArrayList<ProductItem> products = new ArrayList<ProductItem>();
            for (Map<String, Object> map : listMap) {
                ProductItem pro = new ProductItem();
                pro.productName = (map.get("PRODUCT_NAME")).toString();
                pro.pid = map.get("PID").toString();
                // The image path gets the shared prefix and no suffix.
                pro.imageUrl = (HttpUrl.PRE_IMAGE_URL + map.get("IMAGE_SRC")
                        .toString());
                pro.salePrice = map.get("SALE_PRICE").toString();
                pro.englishName = map.get("ENGLISH_NAME").toString();
                pro.price = map.get("PRICE").toString();
                products.add(pro);
            }
            productRecommentInfo.products = products;
            object = productRecommentInfo;
        }
        return object;
    }

    /**
     * Unlike most parsers this one does not check the status. A null result gives Boolean false;
     * any other result gives the HW_WORD values in reply order, which is an empty list when the
     * result list is empty.
     */
    private static Object parseSearchHotWord(ResultVo result) {
        Object object = result;
        if (result == null) {
            object = false;
        } else {
            int length = result.getList().size();
            List<Map<String, Object>> data = result.getList();
            ArrayList<String> strs = new ArrayList<String>(length);
            object = strs;
            for (int i = 0; i < length; i++) {
                // Each entry must hold HW_WORD, or toString throws NullPointerException for that
                // entry.
                strs.add((data.get(i)).get("HW_WORD").toString());
            }
        }
        return object;
    }

    /**
     * Logout has no payload to extract, so the caller reads the outcome from the ResultVo itself.
     */
    private static Object parseLogOut(ResultVo result) {
        return result;
    }

    /**
     * True only when response is non-null and its "status" string equals "1". JSONObject.getString
     * throws JSONException when the key is absent, and every caller catches that and returns null.
     */
    private static boolean getJSONStatus(JSONObject response)
            throws JSONException {
        if (response == null) {
            return false;
        } else {
            return "1".equals(response.getString("status"));
        }
    }

    /**
     * Returns true when result is non-null and getStatus() equals "1". A null status compares
     * false, because "1".equals(null) is false.
     */
    private static boolean isSuccessAndNull(ResultVo result) {
        if (result == null) {
            return false;
        } else {
            return "1".equals(result.getStatus());
        }
    }

    /**
     * On success it returns the first map of the result list, whatever keys it holds; on failure
     * it returns the ResultVo. A successful reply with an empty list would make get(0) throw
     * IndexOutOfBoundsException.
     */
    private static Object parseGenerateSession(ResultVo result) {
        Object object = result;
        if (isSuccessAndNull(result)) {
            object = result.getList().get(0);
        }
        return object;
    }

    /**
     * Returns the raw HAS_FAVORITED value from the first map, with whatever type the JSON-to-map
     * conversion gave it, or null when the key is absent. Callers compare that value themselves.
     */
    private static Object parseHasFavorite(ResultVo result) {
        Object object = result;
        if (isSuccessAndNull(result)) {
            List<Map<String, Object>> list = result.getList();
            Map<String, Object> map = list.get(0);
            object = map.get("HAS_FAVORITED");
        }
        return object;
    }

    /**
     * Adding a favorite has no payload beyond the status, so the ResultVo is returned unchanged.
     */
    private static Object parseAddToFavorite(ResultVo result) {
        return result;
    }

    private static Object parseDeleteToFavorite(ResultVo result) {
        return result;
    }

    // 【添加商品到购物车】
    private static Object parseAddShoppingCart(ResultVo result) {
        // Counts cart items after an add. It sums each seller's itemCount and subtracts one for
        // each seller whose ORDER_PROMOTION has a non-empty SELECT map. For example, sellers with
        // itemCount 3 and 2, the second with a non-empty SELECT, give 3 + 2 - 1 = 4, returned as
        // an Integer. An empty seller list leaves the ResultVo as the result instead of 0.
        Object object = result;
        if (isSuccessAndNull(result)) {
            List<Map<String, Object>> list = result.getList();
            int shoppingCardNum = 0;
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> perSeller = list.get(i);
                    // A seller without itemCount adds nothing. A present value must be integer
                    // text, or parseInt throws NumberFormatException.
                    if (perSeller.get("itemCount") != null) {
                        /** 单个卖家所有商品的个数总和 ***/
                        shoppingCardNum += Integer.parseInt(perSeller
                                .get("itemCount").toString());
                    }
                    // A seller without ORDER_PROMOTION skips the deduction entirely.
                    Map<String, Object> orderPromotion = (Map<String, Object>) perSeller
                            .get("ORDER_PROMOTION");
                    if (orderPromotion != null) {
                        Map<String, Object> exchange = (Map<String, Object>) orderPromotion
                                .get("SELECT");
                        // Any entry in SELECT, whatever its content, takes exactly one off the
                        // total.
                        if (exchange.entrySet().size() != 0) {
                            shoppingCardNum -= 1;
                        }
                    }
                }
                object = shoppingCardNum;
            }
        }

        return object;
    }

    private static Object parseSearch(ResultVo result) {
        // Builds a SearchResponse with one SearchProductItem per result entry, plus the paging
        // values maxnum and nowpage from the ResultVo. Field values are cast to String, so an
        // entry whose price or pid arrives as a number would throw ClassCastException.
        Object object = result;
        if (isSuccessAndNull(result)) {
            SearchResponse searchResponse = new SearchResponse();
            List<Map<String, Object>> listMap = result.getList();

            ArrayList<SearchProductItem> searchProducts = new ArrayList<SearchProductItem>();
            if (listMap.size() >= 0) {
                for (int i = 0; i < listMap.size(); i++) {
                    SearchProductItem spi = new SearchProductItem();
                    Map<String, Object> listPart = listMap.get(i);
                    spi.setType((String) listPart.get("type"));
                    spi.setName((String) listPart.get("product_name"));
                    spi.setPid((String) listPart.get("pid"));
                    spi.setIs_promotion((String) listPart.get("is_promotion"));
                    spi.setPrice((String) listPart.get("price"));
                    spi.setSalePrice((String) listPart.get("sale_price"));
                    // Search thumbnails get the _M suffix after the prefix and path; for example,
                    // a/b becomes PRE_IMAGE_URL followed by a/b_M. A missing image_src
                    // concatenates as the text "null".
                    spi.setImageUrl(HttpUrl.PRE_IMAGE_URL
                            + (String) listPart.get("image_src") + "_M");
                    searchProducts.add(spi);
                }
                searchResponse.setProducts(searchProducts);
                // Paging values come from the ResultVo, not from the list, so they are set even
                // when the list is empty.
                searchResponse.setMaxNum(result.getMaxnum());
                searchResponse.setNowPage(result.getNowpage());
            }
            object = searchResponse;
        }

        return object;
    }

    private static Object parseGetCarouselChartById(ResultVo result) {
        // Takes the map stored under key "113" in the first result element, whose keys are numeric
        // strings, and returns its values ordered by numeric key. Sorting as integers matters:
        // keys "10", "2" and "1" come out in the order 1, 2, 10, whereas string order would give
        // "1", "10", "2".
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> oneTerminalMap = (Map<String, Object>) (result.getList().get(0)).get("113");
            ArrayList<Integer> keyArr = new ArrayList<>();
            for (String key : oneTerminalMap.keySet()) {
                // Every key must be integer text, or parseInt throws NumberFormatException and the
                // whole parse fails.
                keyArr.add(Integer.parseInt(key));
            }
            Collections.sort(keyArr);
            ArrayList<Map<String, Object>> dataList = new ArrayList<>();
            for (Integer key : keyArr) {
                // Each sorted integer is turned back into text to look up its value. A key such as
                // "07" parses to 7, is looked up as "7", and adds null to the list unless a key
                // "7" also exists.
                Map<String, Object> onePicDataMap = (Map<String, Object>) oneTerminalMap
                        .get(String.valueOf(key));
                dataList.add(onePicDataMap);
            }
            object = dataList;
        }
        return object;
    }

    private static Object parseUpDateVersion(ResultVo result) {
        // Checks the message text instead of the status: anything but exactly "success" gives
        // null. On success it copies the four update fields from the first map into an
        // UpdateResponse, each through String.valueOf, so a missing key becomes the text "null". A
        // null first map yields a null model, and a null result is returned as null.
        Object object = result;
        if (result != null) {
            // The first map is read before the message check, so the list must hold at least one
            // element even when the check then fails.
            Map<String, Object> data = result.getList().get(0);
            UpdateResponse model = null;
            String message = result.getMessage();
            if (!"success".equals(message)) {
                // Clearing the local parameter does not reach the caller; only object decides what
                // is returned.
                result = null;
                object = null;
            } else {
                if (data != null) {
                    model = new UpdateResponse();
                    model.setForceupdate(String.valueOf(data.get("FORCEUPDATE")));
                    model.setUpdateurl(String.valueOf(data.get("UPDATEURL")));
                    model.setVersionnum(String.valueOf(data.get("VERSIONNUM")));
                    model.setVersiondescription(String.valueOf(data
                            .get("VERSIONDESCRIPTION")));
                }
                object = model;
            }
        }
        return object;
    }

    /**
     * SuppressLint silences Android lint's warning about creating a SimpleDateFormat without an
     * explicit Locale. The method builds one FlashShopResponse per result entry: formatted prices,
     * the saving, the master image address, the start and end texts and a flagTime phase (0 not
     * started, 1 running, 2 ended). A successful reply with an empty list returns null rather than
     * an empty list.
     */
    @SuppressLint("SimpleDateFormat")
    private static Object parseGetFlashPromotionList(ResultVo result) {
        Object object = result;
        if (isSuccessAndNull(result)) {

            List<Map<String, Object>> flashPromotionInfoMapList = result
                    .getList();
            if (flashPromotionInfoMapList.size() > 0) {
                int length = flashPromotionInfoMapList.size();
                ArrayList<FlashShopResponse> flashArr = new ArrayList<FlashShopResponse>(
                        length);
                for (int i = 0; i < length; i++) {
                    FlashShopResponse flash = new FlashShopResponse();

                    Map<String, Object> currentFlashInfo = flashPromotionInfoMapList
                            .get(i);
                    // price and finalPrice are read as Strings and passed through
                    // DataUtils.editPriceStr. The results are parsed with Double.parseDouble
                    // below, so editPriceStr must return numeric text for both.
                    String price = DataUtils
                            .editPriceStr((String) currentFlashInfo
                                    .get("price"));
                    flash.setPrice(price);
                    String finalPrice = DataUtils
                            .editPriceStr((String) currentFlashInfo
                                    .get("finalPrice"));
                    flash.setFinalPrice(finalPrice);
                    // For example, price 199 and finalPrice 159 give 199.0 - 159.0 = 40.0, and
                    // String.valueOf turns that into "40.0" before editPriceStr formats it. Double
                    // subtraction can leave binary remainders; for instance, 0.3 - 0.1 is
                    // 0.19999999999999998 before formatting.
                    String reduce = DataUtils.editPriceStr(String.valueOf(Double.parseDouble(price) - Double.parseDouble(finalPrice)));
                    flash.setReduce(reduce);
                    // getMediaUrl returns "" when no master image exists, and the address is then
                    // the bare prefix.
                    String mediaUrl = HttpUrl.PRE_IMAGE_URL
                            + getMediaUrl(currentFlashInfo);
                    flash.setMediaUrl(mediaUrl);
                    String endAt = (String) currentFlashInfo.get("endAt");
                    flash.setEndAt(endAt);
                    String startAt = (String) currentFlashInfo.get("startAt");
                    flash.setStartAt(startAt);
                    // getActivityTimeInfo takes endAt first and startAt second.
                    String beginAndEndTimeInfo = DataUtils
                            .getActivityTimeInfo(endAt, startAt);

                    flash.setBeginAndEndTimeInfo(beginAndEndTimeInfo);
                    String remainingQuantity = (String) currentFlashInfo
                            .get("remainingQuantity");
                    flash.setRemainingQuantity(remainingQuantity);

                    // 时间判断
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd hh:mm:ss");
                    // The current time is taken once per entry, so entries in one reply are
                    // compared against slightly different instants.
                    Date dateNow = new Date();
                    // flagTime starts at 0 and keeps that value when either date fails to parse,
                    // so an unparseable entry reads as not started. A current time exactly equal
                    // to either boundary, to the millisecond, matches none of the branches below
                    // and also keeps 0.
                    int flagTime = 0;
                    try {
                        Date dateStart = sdf.parse(startAt);
                        Date dateEnd = sdf.parse(endAt);
                        if (dateNow.before(dateStart)) {
                            flagTime = 0;
                        } else if (dateNow.after(dateStart)
                                && dateNow.before(dateEnd)) {
                            flagTime = 1;
                        } else if (dateNow.after(dateEnd)) {
                            flagTime = 2;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    /**
                     *
                     * 剩余数量是0但有开始且结束时间的，按已结束处理
                     *
                     */
                    if ("0".equals(remainingQuantity) && flagTime != 0) {
                        // For example, remainingQuantity "0" turns a running entry (flagTime 1)
                        // into ended (2), while a not-started entry with "0" stays at 0.
                        flagTime = 2;
                    }

                    flash.setFlagTime(flagTime);
                    flashArr.add(flash);
                }
                // The whole list is logged through LogCat.e before it is returned.
                LogCat.e("flashArr: " + flashArr);
                object = flashArr;
            } else {
                object = null;
            }

        }

        return object;
    }

    /**
     * Scans MEDIA_LIST and returns the MEDIA_URL of the last entry whose IS_MASTER reads "1", or
     * "" if none does. For example, entries with IS_MASTER 0, then 1 with url a, then 1 with url
     * b, give b. IS_MASTER is compared as text, so the value must render as exactly "1".
     */
    private static String getMediaUrl(Map<String, Object> currentFlashInfo) {
        String url = "";
        List<Map<String, Object>> mediaList = (List<Map<String, Object>>) currentFlashInfo
                .get("MEDIA_LIST");

        if (mediaList.size() > 0) {
            for (Map<String, Object> e : mediaList) {
                String isMaster = String.valueOf(e.get("IS_MASTER"));
                if (isMaster != null && isMaster.equals("1")) {
                    String mediaUrl = (String) e.get("MEDIA_URL");
                    url = mediaUrl;
                }
            }
        }
        return url;
    }

    /**
     * Deserializes the result array into a list of ShoppingCartResponse when the reply's status is
     * "1". Otherwise it returns the ResultVo, and it returns null on JSONException.
     */
    private static Object parseShoppingCart(JSONObject response) {
        Object object = null;
        try {
            object = new ResultVo(response);
            // The status is read here through the ResultVo's own getJSONStatus, not the static
            // helper, and compared with "1" the same way.
            if ("1".equals(((ResultVo) object).getJSONStatus())) {
                JSONArray jsonArr = ((ResultVo) object).getJSONSResult();
                object = gson.fromJson(jsonArr.toString(),
                        new TypeToken<ArrayList<ShoppingCartResponse>>() {
                        }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    private static Object parseViewCart(ResultVo result) {
        // Builds a ViewCartResponse from a map-based cart reply. It creates one Seller per result
        // entry with its products, suites, point and reduction sums, then sets the seller count
        // and the total itemCount across sellers. Seller and Suite are inner classes, so each is
        // created through the viewCart instance.
        Object object = result;
        if (isSuccessAndNull(result)) {
            ViewCartResponse viewCart = new ViewCartResponse();
            List<Map<String, Object>> list = result.getList();
            int shoppingCardNum = 0;
            ArrayList<ViewCartResponse.Seller> sellerArr = new ArrayList<ViewCartResponse.Seller>();
            for (int i = 0; i < list.size(); i++) {
                ViewCartResponse.Seller seller = viewCart.new Seller();

                Map<String, Object> perSeller = list.get(i);
                // A seller without itemCount adds nothing to the cart total; a present value must
                // be integer text.
                if (perSeller.get("itemCount") != null) {
                    /** 单个卖家所有商品的个数总和 */
                    shoppingCardNum += Integer.parseInt(perSeller
                            .get("itemCount").toString());
                }
                int curSellerItemCountSum = 0;
                // The products list must be present, since both sum loops iterate it directly.
                List<Map<String, Object>> productList = (List<Map<String, Object>>) perSeller
                        .get("products");
                int pointSum = 0;
                // For example, products with points 10 and quantity 2, and points 5 and quantity
                // 3, give 20 + 15 = 35. Both values must be integer text, or parseInt throws.
                for (Map<String, Object> ele : productList) {
                    pointSum += Integer.valueOf(Integer.parseInt(ele
                            .get("points").toString())
                            * Integer.parseInt(ele.get("purchaseQuantity")
                            .toString()));
                }
                /** 积分总和 */
                seller.setPointSum(String.valueOf(pointSum));
                /** 降价总和 */
                double reduceSum = 0;
                // For example, reduce 12.5 with quantity 2 and reduce 3 with quantity 1 give 25.0
                // + 3.0 = 28.0. It is stored as "28.0", because String.valueOf of a double keeps
                // the decimal part.
                for (Map<String, Object> ele : productList) {
                    double reduce = Double.parseDouble(ele.get("reduce")
                            .toString())
                            * Integer.parseInt(ele.get("purchaseQuantity")
                            .toString());
                    reduceSum += reduce;
                }
                /** 降价总和 */
                seller.setReduceSum(String.valueOf(reduceSum));
                /** 总金额 */
                String sumPrice = String.valueOf(perSeller.get("sumPrice"));
                // String.valueOf turned a missing sumPrice into the text "null" rather than a null
                // reference, and the same holds for sellerId and sellerName below.
                seller.setSumPrice(sumPrice);

                String sellerId = String.valueOf(perSeller.get("sellerId"));
                seller.setSellerId(sellerId);

                String sellerName = String.valueOf(perSeller.get("sellerName"));
                seller.setSellerName(sellerName);

                // parserProduct recurses into each product's gift list, so gifts come attached to
                // their products.
                seller.setProducts(parserProduct(productList));

                ArrayList<ViewCartResponse.Suite> suiteArr = new ArrayList<ViewCartResponse.Suite>();
                // The suite list must be present for every seller. Its entries are read with
                // String casts, so each listed value must be a string or absent.
                List<Map<String, Object>> suiteList = (List<Map<String, Object>>) perSeller
                        .get("suite");
                for (int j = 0; j < suiteList.size(); j++) {
                    ViewCartResponse.Suite suiteEntity = viewCart.new Suite();
                    Map<String, Object> oneSuite = suiteList.get(j);
                    String ITEM_STATUS = (String) oneSuite.get("ITEM_STATUS");
                    String MUTEX_MESSAGE = (String) oneSuite
                            .get("MUTEX_MESSAGE");
                    String USER_LEVEL_MIN = (String) oneSuite
                            .get("USER_LEVEL_MIN");
                    String bindingPrice = (String) oneSuite.get("bindingPrice");
                    String maxLimitNum = (String) oneSuite.get("maxLimitNum");
                    String promotionId = (String) oneSuite.get("promotionId");
                    String PROMOTION_NAME = (String) oneSuite
                            .get("PROMOTION_NAME");
                    String title = (String) oneSuite.get("title");
                    String stock = (String) oneSuite.get("stock");
                    String PROMOTION_DESCRIPTION = (String) oneSuite
                            .get("PROMOTION_DESCRIPTION");
                    /** 单个套装的总价格 */
                    String totalSalePrice = (String) oneSuite
                            .get("totalSalePrice");
                    String purchaseQuantity = (String) oneSuite
                            .get("purchaseQuantity");
                    String minLimitNum = (String) oneSuite.get("minLimitNum");
                    String reduce = (String) oneSuite.get("reduce");

                    /** 套装图片url */
                    String suiteImageUrl = HttpUrl.PRE_IMAGE_URL
                            + ((String) oneSuite.get("IMAGE")) + "_S";

                    // The suite image built above uses the _S suffix, while cart products use _M.
                    suiteEntity.setITEM_STATUS(ITEM_STATUS);
                    suiteEntity.setMUTEX_MESSAGE(MUTEX_MESSAGE);
                    suiteEntity.setIMAGE(suiteImageUrl);
                    suiteEntity.setUSER_LEVEL_MIN(USER_LEVEL_MIN);
                    suiteEntity.setBindingPrice(bindingPrice);
                    suiteEntity.setMaxLimitNum(maxLimitNum);
                    suiteEntity.setPromotionId(promotionId);
                    suiteEntity.setPROMOTION_NAME(PROMOTION_NAME);
                    suiteEntity.setTitle(title);
                    suiteEntity.setStock(stock);
                    suiteEntity.setPROMOTION_DESCRIPTION(PROMOTION_DESCRIPTION);
                    suiteEntity.setTotalSalePrice(totalSalePrice);
                    suiteEntity.setPurchaseQuantity(purchaseQuantity);
                    suiteEntity.setMinLimitNum(minLimitNum);
                    suiteEntity.setReduce(reduce);
                    // A suite's productInfo is parsed exactly like the seller's products,
                    // including nested gifts. A missing productInfo gives a null list.
                    ArrayList<Product> suiteProInfo = parserProduct((List<Map<String, Object>>) oneSuite
                            .get("productInfo"));
                    suiteEntity.setProductInfo(suiteProInfo);
                    suiteArr.add(suiteEntity);

                }
                seller.setSuites(suiteArr);

                // ORDER_PROMOTION must be present with an ALL_SELECT map that holds EXCHANGE; that
                // value is turned into text and handed to Gson as JSON for a list of Exchange
                // items.
                Map<String, Object> ORDER_PROMOTION = (Map<String, Object>) perSeller
                        .get("ORDER_PROMOTION");
                String EXCHANGE =
                        ((Map<String, Object>) ORDER_PROMOTION.get("ALL_SELECT")).get("EXCHANGE").toString();
                OrderPromotionResponse promotions = new OrderPromotionResponse();
                ArrayList exchangeList = gson.fromJson(EXCHANGE,
                        new TypeToken<ArrayList<OrderPromotionResponse.Exchange>>() {
                        }.getType());

                seller.setPromotions(promotions);

                seller.setCurSellerItemCountSum(String
                        .valueOf(curSellerItemCountSum));
                sellerArr.add(seller);
            }
            viewCart.setSellers(sellerArr);
            // sellerNumber is the number of seller entries in the reply. shoppingCardNum is the
            // sum of their itemCount values, with no promotion deduction as in
            // parseAddShoppingCart.
            viewCart.setSellerNumber(sellerArr.size());
            viewCart.setShoppingCardNum(shoppingCardNum);
            object = viewCart;
        }
        return object;
    }

    /**
     * Copies one Product per cart product map and recurses into that product's "gift" list. A null
     * list returns null rather than an empty list, so a product whose map lacks the gift key ends
     * up with null gifts. Recursion stops at the first level where the key is absent; an empty
     * gift list gives an empty ArrayList instead.
     */
    private static ArrayList<Product> parserProduct(List<Map<String, Object>> productList) {
        ArrayList<Product> productArr;
        if (productList == null) {
            productArr = null;
        } else {
            productArr = new ArrayList<Product>();
            for (int m = 0; m < productList.size(); m++) {
                Map<String, Object> product = productList.get(m);
                Product productEntity = new Product();

                /** 【购物车商品Id】 */
                String cartItemId = (String) product.get("cartItemId");
                /** 商品名称 */
                String productName = (String) product.get("productName");
                /** 商品原价 */
                String salePrice = (String) product.get("salePrice");
                /** 商品积分 */
                String points = (String) product.get("points");
                /** 商品最大购买数量 */
                String maxBuyNum = (String) product.get("maxBuyNum");
                /** 商品最小购买数量 */
                String minBuyNum = (String) product.get("minBuyNum");
                /** 商品购买数量 */
                String purchaseQuantity = (String) product
                        .get("purchaseQuantity");
                /** 商品降价 */
                String reduce = String.valueOf(product.get("reduce"));
                /** 商品图片url */
                String imageUrl = HttpUrl.PRE_IMAGE_URL
                        + product.get("imageSrc") + "_M";
                /** 商品状态 ：是否正常，卖没卖光，下架 ***/
                String itemStatus = (String) product.get("ITEM_STATUS");
                /** 商品id */
                String productId = (String) product.get("productId");
                // These fields are cast to String, unlike reduce above, which goes through
                // String.valueOf and so also accepts a number. A non-string value here throws
                // ClassCastException.
                String mutexMessage = (String) product.get("MUTEX_MESSAGE");
                String promotionId = (String) product.get("promotionId");
                String title = (String) product.get("title");
                String PROMOTION_NAME = (String) product.get("PROMOTION_NAME");
                String PROMOTION_DESCRIPTION = (String) product
                        .get("PROMOTION_DESCRIPTION");
                String USER_LEVEL_MIN = (String) product.get("USER_LEVEL_MIN");

                String buyLevel = (String) product.get("buyLevel");
                String buyLevelName = (String) product.get("buyLevelName");

                // The setters run after all reads, so a failing cast leaves no half-filled Product
                // in the list.
                productEntity.setTitle(title);
                productEntity.setPROMOTION_NAME(PROMOTION_NAME);
                productEntity.setPROMOTION_DESCRIPTION(PROMOTION_DESCRIPTION);
                productEntity.setUSER_LEVEL_MIN(USER_LEVEL_MIN);

                productEntity.setBuyLevel(buyLevel);
                productEntity.setBuyLevelName(buyLevelName);

                productEntity.setMutexMessage(mutexMessage);
                productEntity.setPromotionId(promotionId);
                productEntity.setMaxBuyNum(maxBuyNum);
                productEntity.setMinBuyNum(minBuyNum);

                productEntity.setCartItemId(cartItemId);
                productEntity.setProductName(productName);
                productEntity.setSalePrice(salePrice);
                productEntity.setPoints(points);
                productEntity.setPurchaseQuantity(purchaseQuantity);
                productEntity.setReduce(reduce);
                productEntity.setImageSrc(imageUrl);
                productEntity.setItemStatus(itemStatus);
                productEntity.setProductId(productId);

                // giftArr is replaced at once by the recursive result, which is what finally
                // reaches setGifts.
                ArrayList<Product> giftArr = new ArrayList<>();
                List<Map<String, Object>> gifts = (List<Map<String, Object>>) product
                        .get("gift");

                giftArr = parserProduct(gifts);
                productEntity.setGifts(giftArr);
                productArr.add(productEntity);
            }
        }
        return productArr;
    }

    private static Object parseDeleteCartItem(ResultVo result) {
        // A successful result is passed on to parseViewCart, which checks success again and builds
        // the full cart. A failed one comes back unchanged.
        Object object = result;
        if (isSuccessAndNull(result)) {
            object = parseViewCart(result);
        }
        return object;
    }

    private static Object parseClearCart(ResultVo result) {
        // Clearing the cart has no payload, so the ResultVo is returned for its status.
        return result;
    }

    private static Object parseUpTCartItemStatus(ResultVo result) {
        // Produces one UpTCartItemStatusResponse per seller entry with sumPrice, sellerId,
        // itemCount and PROMOTION_ID. sumPrice goes through toString, so it may be numeric but
        // must be present. The other three are cast and must be strings or absent.
        Object object = result;
        if (isSuccessAndNull(result)) {
            List<Map<String, Object>> list = result.getList();
            ArrayList<UpTCartItemStatusResponse> upCartArr = new ArrayList<UpTCartItemStatusResponse>();
            for (int i = 0; i < list.size(); i++) {
                UpTCartItemStatusResponse entity = new UpTCartItemStatusResponse();
                Map<String, Object> perSeller = list.get(i);
                String sumPrice = perSeller.get("sumPrice").toString();
                String sellerId = (String) perSeller.get("sellerId");
                String itemCount = (String) perSeller.get("itemCount");
                String promotion_id = (String) perSeller.get("PROMOTION_ID");

                entity.setSumPrice(sumPrice);
                entity.setSellerId(sellerId);
                entity.setItemCount(itemCount);
                entity.setPromotion_id(promotion_id);

                upCartArr.add(entity);
            }
            object = upCartArr;
        }
        return object;
    }

    private static Object parseGetUserAddress(ResultVo result) {
        // Produces one UserAddressResponse per result entry, in reply order. Every field goes
        // through String.valueOf, so a missing key becomes the text "null" instead of failing.
        // Names and ids of province, city and district are kept side by side.
        Object object = result;
        if (isSuccessAndNull(result)) {
            List<Map<String, Object>> addressList = result.getList();
            ArrayList<UserAddressResponse> userAddressArr = new ArrayList<UserAddressResponse>();
            for (Map<String, Object> address : addressList) {
                UserAddressResponse entity = new UserAddressResponse();
                String isDefault = String.valueOf(address.get("IS_DEFAULT"));
                String addressId = String.valueOf(address.get("ADDRESS_ID"));
                String provinceName = String.valueOf(address.get("PROVINCE_NAME"));
                String cityName = String.valueOf(address.get("CITY_NAME"));
                String distrName = String.valueOf(address.get("DISTRICT_NAME"));
                String reciver = String.valueOf(address.get("RECEIVER"));
                String mobile = String.valueOf(address.get("MOBILE"));
                String addressDetail = String.valueOf(address.get("ADDRESS_DETAIL"));
                String phone = String.valueOf(address.get("PHONE"));
                String postCode = String.valueOf(address.get("POSTCODE"));
                String provinceId = String.valueOf(address.get("PROVINCE_ID"));
                String cityId = String.valueOf(address.get("CITY_ID"));
                String areaId = String.valueOf(address.get("DISTRICT_ID"));
                entity.setIsDefault(isDefault);
                entity.setAddressId(addressId);
                entity.setCityName(cityName);
                entity.setDistrName(distrName);
                entity.setIsDefault(isDefault);
                entity.setMobile(mobile);
                entity.setPhone(phone);
                entity.setPostCode(postCode);
                entity.setProvinceName(provinceName);
                entity.setReciver(reciver);
                entity.setAddressDetail(addressDetail);
                entity.setAreaId(areaId);
                entity.setCityId(cityId);
                entity.setProvinceId(provinceId);
                userAddressArr.add(entity);

            }
            // An empty address list on success still gives an empty ArrayList rather than the
            // ResultVo.
            object = userAddressArr;
        }
        return object;
    }

    private static Object parseLogin(ResultVo result) {
        // On success it returns the first map of the result list, with whatever keys the server
        // sent. A failed status returns the ResultVo.
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> cookieMap = result.getList().get(0);
            object = cookieMap;
        }
        return object;
    }

    private static Object parseGetUserMessage(ResultVo result) {
        // Flattens the nested user record. The first result map holds mainInfo, levelInfo,
        // virtualAccount and point, and point in turn holds a "1_point" map with POINT. Each of
        // these maps, and GIFT inside virtualAccount, must be present, since each is dereferenced
        // directly. The raw maps are stored on the response next to the extracted strings.
        Object object = result;
        if (isSuccessAndNull(result)) {
            UserMessageResponse userMessage = new UserMessageResponse();
            Map<String, Object> infoMap = result.getList().get(0);
            Map<String, Object> mainInfo = (Map<String, Object>) infoMap
                    .get("mainInfo");
            Map<String, Object> levelInfo = (Map<String, Object>) infoMap
                    .get("levelInfo");
            Map<String, Object> virtualAccount = (Map<String, Object>) infoMap
                    .get("virtualAccount");
            Map<String, Object> point = (Map<String, Object>) infoMap
                    .get("point");
            Map<String, Object> pointInfo = (Map<String, Object>) point
                    .get("1_point");
            // PORTRAIT_URL is appended to the image prefix as it arrives; a missing value shows up
            // as the text "null" after the prefix.
            String photoUrl = HttpUrl.PRE_IMAGE_URL + mainInfo.get("PORTRAIT_URL");
            String userName = String.valueOf(mainInfo.get("USER_NAME"));
            String userLevel = String.valueOf(mainInfo.get("USER_LEVEL_ID"));
            String userLevelName = String.valueOf(mainInfo.get("LEVEL_NAME"));
            String userLevelNeededSum = String.valueOf(levelInfo
                    .get("UPDATE_LEVEL_NEEDED_SUM"));
            String userVACash = String.valueOf(virtualAccount.get("VA_CASH"));
            String userPoint = String.valueOf(pointInfo.get("POINT"));
            String userCoupon = String.valueOf(virtualAccount.get("COUPON"));
            Map<String, Object> giftMap = (Map<String, Object>) virtualAccount
                    .get("GIFT");
            // The gift figure is the "total" entry of virtualAccount's GIFT map, turned into text.
            String gift = String.valueOf(giftMap.get("total"));
            userMessage.setGift(gift);
            userMessage.setGiftMap(giftMap);
            userMessage.setInfoMap(infoMap);
            userMessage.setLevelInfo(levelInfo);
            userMessage.setMainInfo(mainInfo);
            userMessage.setPhotoUrl(photoUrl);
            userMessage.setPointInfo(pointInfo);
            userMessage.setUserCoupon(userCoupon);
            userMessage.setUserLevel(userLevel);
            userMessage.setUserLevelName(userLevelName);
            userMessage.setUserLevelNeededSum(userLevelNeededSum);
            userMessage.setUserName(userName);
            userMessage.setUserPoint(userPoint);
            userMessage.setUserVACash(userVACash);
            userMessage.setVirtualAccount(virtualAccount);
            object = userMessage;
        }
        return object;
    }

    private static Object parseQueryPeriphery(ResultVo result) {
        // Builds a QueryOrderResponse from the first result map. It reads order counts by state
        // from MYORDERSTATISTICS, the overall ALLCOUNT, and one OrderListItemResponse per MYORDERS
        // entry, whose ORDER_ITEMS become ProductItem objects. MYORDERS and MYORDERSTATISTICS must
        // both be present.
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> orderInfo = result.getList().get(0);
            List<Map<String, Object>> orderList = (List<Map<String, Object>>) orderInfo
                    .get("MYORDERS"); // 我的订单信息
            Map<String, Object> orderstatistic = (Map<String, Object>) orderInfo
                    .get("MYORDERSTATISTICS"); // 我的订单统计信息
            String orderWait = String.valueOf(orderstatistic.get("WAITCNT"));
            String orderNoFinish = String.valueOf(orderstatistic
                    .get("NOFINISHCNT"));
            String orderFinish = String
                    .valueOf(orderstatistic.get("FINISHCNT"));
            String orderCancle = String.valueOf(orderstatistic.get("CANCELCNT"));
            String total = String.valueOf(orderstatistic.get("TOTALCNT"));
            String allcount = String.valueOf(orderInfo.get("ALLCOUNT"));
            // length only sizes the ArrayList; the loop reads orderList.size() itself.
            int length = orderList.size();
            ArrayList<OrderListItemResponse> orderIdArr = new ArrayList<OrderListItemResponse>(
                    length);
            for (int i = 0; i < orderList.size(); i++) {
                OrderListItemResponse response = new OrderListItemResponse();
                Map<String, Object> order = orderList.get(i);
                response.ORDER_STATUS_ID = (String.valueOf(order
                        .get("ORDER_STATUS_ID")));// 订单状态ID
                response.ORDER_AMOUNT = (String.valueOf(order
                        .get("ORDER_AMOUNT")));// 订单金额
                response.WINEICOPATH = (String
                        .valueOf(order.get("WINEICOPATH"))); // 首个商品图片地址
                response.CNSTATUSFORLIST = (String.valueOf(order
                        .get("CNSTATUSFORLIST")));// 订单状态描述
                response.RECEIVER = (String.valueOf(order.get("RECEIVER")));// 收货人
                response.PAYMENT_NAME = (String.valueOf(order
                        .get("PAYMENT_NAME")));// 支付方式
                response.CREATE_AT = (String.valueOf(order.get("CREATE_AT")));// 订单时间
                response.CNSTATUSID_NUM = (String.valueOf(order
                        .get("CNSTATUSID_NUM")));// 订单状态数字编号
                response.SHIPPING_METHOD_ID = (String.valueOf(order
                        .get("SHIPPING_METHOD_ID")));// 送货派送方式
                response.ON_AMOUNT = (String.valueOf(order.get("ON_AMOUNT")));// 订单折后总金额
                response.ORDER_ID = (String.valueOf(order.get("ORDER_ID")));// 订单号
                response.PRODUCT_IDS = (String.valueOf(order.get("PRODUCT_IDS"))); // 订单明细中商品的PID
                response.PAYMENT_METHOD_ID = (String.valueOf(order
                        .get("PAYMENT_METHOD_ID")));// 支付方式
                response.IS_PAID = (String.valueOf(order.get("IS_PAID")));// 是否已经支付
                ArrayList<ProductItem> orderItems = new ArrayList<ProductItem>();
                List<Map<String, Object>> ORDER_ITEMS = (List<Map<String, Object>>) order
                        .get("ORDER_ITEMS");
                // Each order item must carry all ten keys read below, because their values go
                // through toString.
                for (Map<String, Object> orderItem : ORDER_ITEMS) {
                    ProductItem item = new ProductItem();
                    item.pid = (orderItem.get("pid").toString());
                    item.productName = (orderItem.get("productName")
                            .toString());
                    item.englishName = (orderItem.get("englishName")
                            .toString());
                    // The item image gets the shared prefix and no size suffix, as in the
                    // favorites parser.
                    item.imageUrl = (HttpUrl.PRE_IMAGE_URL + orderItem.get(
                            "imageSrc").toString());
                    item.type = (orderItem.get("type").toString());
                    item.buyLevel = (orderItem.get("buyLevel").toString());
                    item.status = (orderItem.get("status").toString());
                    item.salePrice = (orderItem.get("salePrice").toString());
                    item.price = (orderItem.get("price").toString());
                    item.sellPointTitle = (orderItem.get("sellPointTitle")
                            .toString());
                    orderItems.add(item);
                }
                response.orderItems = orderItems;
                orderIdArr.add(response);
            }
            QueryOrderResponse orderResponse = new QueryOrderResponse();
            orderResponse.setAllcount(allcount);
            orderResponse.setOrderCancle(orderCancle);
            orderResponse.setOrderFinish(orderFinish);
            orderResponse.setOrderNoFinish(orderNoFinish);
            orderResponse.setOrderWait(orderWait);
            orderResponse.setOrderItems(orderIdArr);
            orderResponse.setTotal(total);
            object = orderResponse;
        }
        return object;
    }

    private static Object parseQueryOrderDetail(ResultVo result) {
        // Splits the first result map into the ORDER map, the ORDERLOGS list and the ORDERITEMS
        // map. Log entries become OrderStatus rows in reply order. Delivery and payment fields are
        // copied from ORDER, and ORDERITEMS is split by type into three product lists. Both the
        // raw maps and the extracted values are kept on the response.
        Object object = result;
        if (isSuccessAndNull(result)) {
            OrderDetailResponse orderDetailResponse = new OrderDetailResponse();
            Map<String, Object> thisOrder = result.getList().get(0);
            Map<String, Object> orderMap = (Map<String, Object>) thisOrder
                    .get("ORDER");
            List<Map<String, Object>> orderLogList = (List<Map<String, Object>>) thisOrder
                    .get("ORDERLOGS");
            orderDetailResponse.setOrderMap(orderMap);
            orderDetailResponse.setOrderLogList(orderLogList);
            /** 物流状态列表 */
            ArrayList<OrderDetailResponse.OrderStatus> orderStatusArr = new ArrayList<OrderDetailResponse.OrderStatus>();
            // ORDERLOGS must be present, and its OPERATE_DATE, DESCRIPTION and OPERATOR_NAME
            // values are cast to String.
            for (Map<String, Object> ele : orderLogList) {
                OrderDetailResponse.OrderStatus orderStatus = orderDetailResponse.new OrderStatus();
                String dealTime = (String) ele.get("OPERATE_DATE");
                String message = (String) ele.get("DESCRIPTION");
                String opitioner = (String) ele.get("OPERATOR_NAME");
                orderStatus.setDealTime(dealTime);
                orderStatus.setMessage(message);
                orderStatus.setOpitioner(opitioner);
                orderStatusArr.add(orderStatus);
            }
            orderDetailResponse.setOrderStatusArr(orderStatusArr);
            /** 【配送详情】 */
            String receiver = (String) orderMap.get("RECEIVER"); // 收货人
            String provinceName = (String) orderMap.get("PROVINCE_NAME");
            String cityName = (String) orderMap.get("CITY_NAME");
            String districtName = (String) orderMap.get("DISTRICT_NAME");
            String address = (String) orderMap.get("ADDRESS");
            String telphone = (String) orderMap.get("TELPHONE");
            String mobile = (String) orderMap.get("MOBILE");
            String zipCode = (String) orderMap.get("ZIP_CODE");
            String shippingName = (String) orderMap.get("SHIPPING_NAME");
            String shippingTimeName;
            // SHIPPING_TIME_NAME maps to "" both when absent and when its text is "null", so
            // callers get an empty string in either case. Any other value is kept as its toString.
            if (orderMap.get("SHIPPING_TIME_NAME") == null) {
                shippingTimeName = "";
            } else if ((orderMap.get("SHIPPING_TIME_NAME").toString()
                    .equals("null"))) {
                shippingTimeName = "";
            } else {
                shippingTimeName = orderMap.get("SHIPPING_TIME_NAME")
                        .toString();
            }
            /** 支付方式 **/
            String paymentName = (String) orderMap.get("PAYMENT_NAME");
            // The invoice type name follows the same rule as the shipping time: absent, or the
            // text "null", becomes "".
            String invoiceTypeName;
            if (orderMap.get("INVOICE_TYPE_NAME") == null) {
                invoiceTypeName = "";
            } else if ((orderMap.get("INVOICE_TYPE_NAME").toString()
                    .equals("null"))) {
                invoiceTypeName = "";
            } else {
                invoiceTypeName = orderMap.get("INVOICE_TYPE_NAME").toString();
            }
            String orderDesc = (String) orderMap.get("ORDER_DESC");
            /** 【配送详情】 */
            orderDetailResponse.setReceiver(receiver);
            orderDetailResponse.setProvinceName(provinceName);
            orderDetailResponse.setCityName(cityName);
            orderDetailResponse.setDistrictName(districtName);
            orderDetailResponse.setAddress(address);
            orderDetailResponse.setTelphone(telphone);
            orderDetailResponse.setMobile(mobile);
            orderDetailResponse.setZipCode(zipCode);
            orderDetailResponse.setShippingName(shippingName);
            orderDetailResponse.setShippingTimeName(shippingTimeName);
            /** 支付方式 **/
            orderDetailResponse.setPaymentName(paymentName);
            orderDetailResponse.setInvoiceTypeName(invoiceTypeName);
            orderDetailResponse.setOrderDesc(orderDesc);

            /** 【商品详情】 01 单品 02 套装 03 赠品 */
            Map<String, Object> orderItemsMap = (Map<String, Object>) thisOrder
                    .get("ORDERITEMS");
            // ORDERITEMS must be present, because insertProByType reads keys from it directly.
            // Each of the three calls reads one key, and a missing or empty key leaves that list
            // null.
            orderDetailResponse.setOrderItemsMap(orderItemsMap);
            /** 【单品】 */
            orderDetailResponse.setSignleArr(insertProByType(orderDetailResponse,
                    orderItemsMap, "SINGLEPRODUCT"));
            /** 【套装】 */
            orderDetailResponse.setSuiteArr(insertProByType(orderDetailResponse,
                    orderItemsMap, "SUITE"));
            /** 【赠品】 */
            orderDetailResponse.setGiftArr(insertProByType(orderDetailResponse,
                    orderItemsMap, "SINGLEPRODUCTANDGIFT"));

            object = orderDetailResponse;
        }
        return object;
    }

    /**
     * Turns the list stored under productType into ProductGift objects, returning null for a
     * missing or empty list. SUITE entries take their quantity from ITEMNUMS and their image from
     * the nested PRODUCT map; every other type uses QUANTITY and the nested PRODUCTS map. For
     * example, a SUITE entry with ITEMNUMS 2 gets quantity "2". The nested map must be present for
     * each entry.
     */
    private static ArrayList<OrderDetailResponse.ProductGift> insertProByType(OrderDetailResponse orderDetailResponse, Map<String, Object> orderItemsMap, String productType) {
        List<Map<String, Object>> singleProductMapList = (List<Map<String, Object>>) orderItemsMap.get(productType);
        ArrayList<OrderDetailResponse.ProductGift> productArr;
        if (singleProductMapList == null || singleProductMapList.size() == 0) {
            productArr = null;
        } else {
            productArr = new ArrayList<OrderDetailResponse.ProductGift>();
            for (Map<String, Object> ele : singleProductMapList) {
                // ProductGift is an inner class, so each one is created through the caller's
                // OrderDetailResponse.
                OrderDetailResponse.ProductGift productGift = orderDetailResponse.new ProductGift();
                String orderId = (String) ele.get("ORDER_ID");
                String productId = (String) ele.get("PRODUCT_ID");
                String productName = (String) ele.get("PRODUCT_NAME");
                // Price, points and reduce go through String.valueOf and accept numbers, whereas
                // ORDER_ID, PRODUCT_ID and PRODUCT_NAME above are cast and must be strings.
                String productPrice = String.valueOf(ele.get("PRODUCT_PRICE"));
                String points = String.valueOf(ele.get("POINTS"));
                String reduce = String.valueOf(ele.get("REDUCE"));
                String quantity;
                String imageSrc;
                if (productType.equals("SUITE")) {
                    quantity = String.valueOf(ele.get("ITEMNUMS"));
                    imageSrc = (String) ((Map<String, Object>) ele
                            .get("PRODUCT")).get("imageSrc");
                } else {
                    quantity = String.valueOf(ele.get("QUANTITY"));
                    imageSrc = (String) ((Map<String, Object>) ele
                            .get("PRODUCTS")).get("imageSrc");
                }
                productGift.setOrderId(orderId);
                productGift.setProductId(productId);
                productGift.setProductName(productName);
                productGift.setProductPrice(productPrice);
                productGift.setPoints(points);
                productGift.setReduce(reduce);
                productGift.setQuantity(quantity);
                productGift.setImageSrc(imageSrc);
                productArr.add(productGift);
            }

        }
        return productArr;
    }

    private static Object parseCancleOrder(ResultVo result) {
        // Cancelling an order has no payload, so the ResultVo is returned for the caller to read
        // its status.
        return result;
    }

    private static Object parseUpDateUserMsg(ResultVo result) {
        return result;
    }

    private static Object parseUpDateUserMsgByColumn(ResultVo result) {
        return result;
    }

    // 获得下一级地区列表
    private static Object parseQueryChildArea(ResultVo result) {
        // Returns one ChildAreaResponse per entry, with AREA_NAME and AREA_ID, both of which must
        // be present. A success with a null or empty list returns the ResultVo, just like a
        // failure, so the caller cannot tell the two apart by type.
        Object object = result;
        if (isSuccessAndNull(result)) {
            List<Map<String, Object>> list = result.getList();
            if (list == null || list.size() == 0) {
                return object;
            }
            ArrayList<ChildAreaResponse> childAreaArr = new ArrayList<ChildAreaResponse>();
            for (Map<String, Object> param : list) {
                ChildAreaResponse model = new ChildAreaResponse();
                model.setAreaName(param.get("AREA_NAME").toString());
                model.setAreaId(param.get("AREA_ID").toString());
                childAreaArr.add(model);
            }
            object = childAreaArr;
        }
        return object;
    }

    private static Object parseSetDefaultAddress(ResultVo result) {
        return result;
    }

    private static Object parseDeleteAddress(ResultVo result) {
        return result;
    }

    private static Object parseUpDateAddress(ResultVo result) {
        return result;
    }

    private static Object parseAddAddress(ResultVo result) {
        return result;
    }

    private static Object parseChangedCartItem(ResultVo result) {
        return null;
    }

    private static Object parseSessionAuth(ResultVo result) {
        // Session authentication returns the ResultVo, so the caller checks its status directly.
        return result;
    }

    // 【查询配送方式详细数据集合】
    private static Object parseGetShoppingDict(ResultVo result) {
        // Builds a ShoppingDictResponse from the first result map, with three optional sections:
        // invoiceType, shippingTime and invoiceCategory. An absent section leaves its list unset
        // rather than empty. A present section needs every listed key, because values go through
        // toString. A null or empty first map returns the ResultVo.
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> dictMap = result.getList().get(0);
            if (dictMap == null || dictMap.size() == 0) {
                return object;
            }
            ShoppingDictResponse shoppingDictResponse = new ShoppingDictResponse();

            List<Map<String, Object>> invoiceTypes = (List<Map<String, Object>>) dictMap
                    .get("invoiceType");

            if (invoiceTypes != null) {
                ArrayList<ShoppingDictResponse.InvoiceType> invoiceTypeArr = new ArrayList<ShoppingDictResponse.InvoiceType>();
                for (Map<String, Object> params : invoiceTypes) {
                    // InvoiceType, ShoppingTime and InvoiceCategory are inner classes of
                    // ShoppingDictResponse, so each is created through that instance.
                    ShoppingDictResponse.InvoiceType invoiceType = shoppingDictResponse.new InvoiceType();
                    invoiceType.setInvoiceTypeId(params.get("INVOICE_TYPE_ID").toString());
                    invoiceType.setInvoiceTypeName(params.get("INVOICE_TYPE_NAME").toString());
                    invoiceType.setFriendlyPrompt(params.get("FRIENDLY_PROMPT").toString());
                    invoiceTypeArr.add(invoiceType);
                }
                shoppingDictResponse.setInvoiceTypeArr(invoiceTypeArr);
            }
            List<Map<String, Object>> shoppingTimes = (List<Map<String, Object>>) dictMap
                    .get("shippingTime");
            if (shoppingTimes != null) {
                ArrayList<ShoppingDictResponse.ShoppingTime> shoppingTimeArr = new ArrayList<ShoppingDictResponse.ShoppingTime>();
                for (Map<String, Object> params : shoppingTimes) {
                    ShoppingDictResponse.ShoppingTime shoppingTime = shoppingDictResponse.new ShoppingTime();
                    // These entries are read from the keys SHIPPING_TIME_ID and
                    // SHIPPING_TIME_NAME.
                    shoppingTime.setShoppingTimeId(params.get("SHIPPING_TIME_ID").toString());
                    shoppingTime.setShoppingTimeName(params.get("SHIPPING_TIME_NAME").toString());
                    shoppingTimeArr.add(shoppingTime);
                }
                shoppingDictResponse.setShoppingTimeArr(shoppingTimeArr);
            }
            List<Map<String, Object>> invoiceCategorys = (List<Map<String, Object>>) dictMap
                    .get("invoiceCategory");
            if (invoiceCategorys != null) {
                ArrayList<ShoppingDictResponse.InvoiceCategory> invoiceCategoryArr = new ArrayList<ShoppingDictResponse.InvoiceCategory>();
                for (Map<String, Object> params : invoiceCategorys) {
                    ShoppingDictResponse.InvoiceCategory invoiceCategory = shoppingDictResponse.new InvoiceCategory();
                    invoiceCategory.setInvoiceCategoryId(params.get("INVOICE_CATEGORY_ID").toString());
                    invoiceCategory.setInvoiceCategoryName(params.get("INVOICE_CATEGORY_NAME").toString());
                    invoiceCategoryArr.add(invoiceCategory);
                }
                shoppingDictResponse.setInvoiceCategoryArr(invoiceCategoryArr);
            }
            object = shoppingDictResponse;
        }

        return object;
    }

    // 【配送方式列表查询】
    private static Object parseGetDestinationSM(ResultVo result) {
        // Returns one ShoppingSMResponse per entry, with all seven fields as text through
        // String.valueOf, so missing keys become "null". A success with no entries returns the
        // ResultVo.
        Object object = result;
        if (isSuccessAndNull(result)) {
            List<Map<String, Object>> params = result.getList();
            if (params == null || params.size() == 0) {
                return object;
            }
            ArrayList<ShoppingSMResponse> shoppingSMResponseArr = new ArrayList<ShoppingSMResponse>();
            for (Map<String, Object> param : params) {
                ShoppingSMResponse shoppingSMResponse = new ShoppingSMResponse();
                shoppingSMResponse.setShippingMethodName(String.valueOf(param
                        .get("SHIPPING_METHOD_NAME")));
                shoppingSMResponse
                        .setSort(String.valueOf(param.get("SORT")));
                shoppingSMResponse.setShippingMethodId(String.valueOf(param
                        .get("SHIPPING_METHOD_ID")));
                shoppingSMResponse.setSupportCodPos(String.valueOf(param
                        .get("SUPPORT_COD_POS")));
                shoppingSMResponse.setShowShippingTime(String.valueOf(param
                        .get("SHOW_SHIPPING_TIME")));
                shoppingSMResponse.setDescription(String.valueOf(param
                        .get("DESCRIPTION")));
                shoppingSMResponse.setSupportCod(String.valueOf(param
                        .get("SUPPORT_COD")));
                shoppingSMResponseArr.add(shoppingSMResponse);

            }
            object = shoppingSMResponseArr;
        }
        return object;
    }

    // 【计算购物车配送费用概要 】
    private static Object parseGetShoppingAmount(ResultVo result) {
        // Reads only the first map: amount, discount, store id, estimated arrival time and freight
        // promotion id, each as text. A null or empty list, or a null or empty first map, returns
        // the ResultVo.
        Object object = result;
        if (isSuccessAndNull(result)) {
            List<Map<String, Object>> params = result.getList();
            if (params == null || params.size() == 0) {
                return object;
            }
            Map<String, Object> map = params.get(0);
            if (map == null || map.size() == 0) {
                return object;
            }
            ShoppingAmountResponse response = new ShoppingAmountResponse();
            response.setAmount(String.valueOf(map.get("AMOUNT")));
            response.setDiscount(String.valueOf(map.get("DISCOUNT")));
            response.setStoreId(String.valueOf(map.get("STORE_ID")));
            response.setEstimatedArrivalTime(String.valueOf(map
                    .get("ESTIMATED_ARRIVAL_TIME")));
            response.setFreightPromotionId(String.valueOf(map
                    .get("FREIGHT_PROMOTION_ID")));
            object = response;
        }
        return object;
    }

    // 【查询客户端需要显示的支付方式 】
    private static Object parseGetShoppingListShows(ResultVo result) {
        // Builds a three-level tree. Each top entry gives a PaymentMethodResponse, its "list"
        // gives PayMethodDetail items, and each detail's own "list" gives OnLineMsg items. At
        // either level, an absent or empty list still adds the node but skips setList. Reply order
        // is kept at every level.
        Object object = result;
        if (isSuccessAndNull(result)) {
            List<Map<String, Object>> params = result.getList();
            if (params == null || params.size() == 0) {
                return object;
            }
            ArrayList<PaymentMethodResponse> paymentMethodArr = new ArrayList<PaymentMethodResponse>();
            for (Map<String, Object> param : params) {
                PaymentMethodResponse response = new PaymentMethodResponse();
                response.setPmDesc(String.valueOf(param.get("pm_description")));
                response.setPmName(String.valueOf(param.get("pm_name")));
                List<Map<String, Object>> list = (List<Map<String, Object>>) param
                        .get("list");
                // continue skips setList, so the response keeps whatever list value its class
                // starts with.
                if (list == null || list.size() == 0) {
                    paymentMethodArr.add(response);
                    continue;
                }
                ArrayList<PaymentMethodResponse.PayMethodDetail> paymentDetailArr = new ArrayList<>();
                for (Map<String, Object> detailParam : list) {
                    // PayMethodDetail is an inner class created through the response, and
                    // OnLineMsg below is likewise created through its detail.
                    PaymentMethodResponse.PayMethodDetail detail = response.new PayMethodDetail();
                    detail.setPM_DESCRIPTION(String.valueOf(detailParam
                            .get("PM_DESCRIPTION")));
                    detail.setPM_NAME(String.valueOf(detailParam.get("PM_NAME")));
                    detail.setPM_SORT(String.valueOf(detailParam.get("PM_SORT")));
                    detail.setSHOW_GROUP(String.valueOf(detailParam
                            .get("SHOW_GROUP")));
                    // Both upper-case and lower-case key sets are copied onto the detail; each one
                    // absent from the entry comes out as the text "null".
                    detail.setPm_name(String.valueOf(detailParam.get("pm_name")));
                    detail.setPm_description(String.valueOf(detailParam
                            .get("pm_description")));

                    List<Map<String, Object>> listOnline = (List<Map<String, Object>>) detailParam
                            .get("list");
                    if (listOnline == null || listOnline.size() == 0) {
                        paymentDetailArr.add(detail);
                        continue;
                    }
                    ArrayList<PaymentMethodResponse.PayMethodDetail.OnLineMsg> onlineArr = new ArrayList<>();
                    for (Map<String, Object> onlineParam : listOnline) {
                        PaymentMethodResponse.PayMethodDetail.OnLineMsg onLineMsg = detail.new OnLineMsg();
                        onLineMsg.setPM_DESCRIPTION(String
                                .valueOf(onlineParam.get("PM_DESCRIPTION")));
                        onLineMsg.setPM_IMG(String.valueOf(onlineParam
                                .get("PM_IMG")));
                        onLineMsg.setPM_LOGO(String.valueOf(onlineParam
                                .get("PM_LOGO")));
                        onLineMsg.setPM_SORT(String.valueOf(onlineParam
                                .get("PM_SORT")));
                        onLineMsg.setSHOW_GROUP(String.valueOf(onlineParam
                                .get("SHOW_GROUP")));
                        onLineMsg.setPM_NAME(String.valueOf(onlineParam
                                .get("PM_NAME")));
                        onlineArr.add(onLineMsg);
                    }
                    detail.setList(onlineArr);
                    paymentDetailArr.add(detail);
                }
                response.setList(paymentDetailArr);
                paymentMethodArr.add(response);
            }
            object = paymentMethodArr;
        }
        return object;
    }

    private static Object parseAccBindToUser(ResultVo result) {
        return result;
    }

    // 【查询全部优惠券信息】
    private static Object parseGetCouponsList(ResultVo result) {
        // On success it returns one CouponsListResponse per entry of the first map's "list".
        // Unlike most parsers, it returns null, not the ResultVo, when the first map or its list
        // is null or empty. Here null means success with no coupons, while a ResultVo means a
        // failed status.
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> params = result.getList().get(0);
            if (params == null || params.size() == 0) {
                return null;
            }
            List<Map<String, Object>> param = (List<Map<String, Object>>) params
                    .get("list");
            if (param == null || param.size() == 0) {
                return null;
            }
            ArrayList<CouponsListResponse> responsesArr = new ArrayList<CouponsListResponse>();
            for (Map<String, Object> els : param) {
                CouponsListResponse response = new CouponsListResponse();
                response.setCard_name(String.valueOf(els.get("CARD_NAME")));
                response.setSource(String.valueOf(els.get("SOURCE")));
                response.setUse_end_date(String.valueOf(els.get("USE_END_DATE")));
                response.setCard_no(String.valueOf(els.get("CARD_NO")));
                response.setUser_id(String.valueOf(els.get("USER_ID")));
                response.setUse_quota(String.valueOf(els.get("USE_QUOTA")));
                response.setRemark(String.valueOf(els.get("REMARK")));
                response.setCash(String.valueOf(els.get("CASH")));
                response.setSource_id(String.valueOf(els.get("SOURCE_ID")));
                responsesArr.add(response);
            }
            object = responsesArr;
        }
        return object;
    }

    // 【购物卡查询】
    private static Object parseGetCGList(ResultVo result) {
        // Same shape as the coupon parser, applied to card entries, with the same rule of
        // returning null when empty. All fields pass through String.valueOf, so missing keys
        // become the text "null".
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> params = result.getList().get(0);
            if (params == null || params.size() == 0) {
                return null;
            }
            List<Map<String, Object>> param = (List<Map<String, Object>>) params
                    .get("list");
            if (param == null || param.size() == 0) {
                return null;
            }
            ArrayList<CGResponse> responsesArr = new ArrayList<CGResponse>();
            for (Map<String, Object> els : param) {
                CGResponse response = new CGResponse();
                response.setBalance(String.valueOf(els.get("BALANCE")));
                response.setBind_date(String.valueOf(els.get("BIND_DATE")));
                response.setUse_end_date(String.valueOf(els.get("USE_END_DATE")));
                response.setCard_no(String.valueOf(els.get("CARD_NO")));
                response.setBind_user_id(String.valueOf(els.get("BIND_USER_ID")));
                response.setBuy_user_id(String.valueOf(els.get("BUY_USER_ID")));
                response.setCard_no(String.valueOf(els.get("CARD_NO")));
                response.setCard_type(String.valueOf(els.get("CARD_TYPE")));
                response.setEnd_date(String.valueOf(els.get("END_DATE")));
                response.setGift_card_batch_id(String.valueOf(els
                        .get("GIFT_CARD_BATCH_ID")));
                response.setNominal_value(String.valueOf(els.get("NOMINAL_VALUE")));
                response.setPassword(String.valueOf(els.get("PASSWORD")));
                response.setPid(String.valueOf(els.get("PID")));
                response.setStatus(String.valueOf(els.get("STATUS")));
                response.setUse_start_date(String.valueOf(els.get("USE_START_DATE")));
                responsesArr.add(response);
            }
            object = responsesArr;
        }
        return object;
    }

    private static Object parseGeneralOrder(ResultVo result) {
        // On success it copies order_id, MUTEX_NO, ON_AMOUNT and PAYMENT_METHOD_ID from the first
        // map into a GeneralOrderResponse. A null first map returns the ResultVo.
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> params = result.getList().get(0);
            if (params == null) {
                return object;
            } else {
                GeneralOrderResponse response = new GeneralOrderResponse();
                response.setOrder_id(String.valueOf(params.get("order_id")));
                response.setMUTEX_NO(String.valueOf(params.get("MUTEX_NO")));
                response.setON_AMOUNT(String.valueOf(params.get("ON_AMOUNT")));
                response.setPAYMENT_METHOD_ID(String.valueOf(params
                        .get("PAYMENT_METHOD_ID")));
                object = response;
            }
        }

        return object;
    }

    /**
     * Reads the result array into a list of ProductItem through Gson on status "1". It returns the
     * ResultVo for a failed status and null on JSONException.
     */
    private static Object parseGetGroupInfoById(JSONObject response) {
        Object object = null;
        try {
            object = new ResultVo(response);
            if (getJSONStatus(response)) {
                object = gson.fromJson(
                        ((ResultVo) object).getJSONSResult().toString(),
                        new TypeToken<ArrayList<ProductItem>>() {
                        }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    // 获取用户组合自选详情
    private static Object parseGetGroupInfoById(ResultVo result) {
        // Takes the list stored under the last key that the first map's key-set iterator yields
        // and turns it into ProductItem objects. With a single-key map that is simply its one key;
        // with several keys the choice follows the map's iteration order. A null map, or an empty
        // or missing list, returns the ResultVo.
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> params = result.getList().get(0);
            if (params == null) {
                return object;
            }
            // The loop only advances the iterator, so key holds the final key when it ends.
            Iterator it = params.keySet().iterator();
            String key = null;
            while (it.hasNext()) {
                key = (String) it.next();
            }
            List<Map<String, Object>> list = (List<Map<String, Object>>) params.get(key);
            if (list == null || list.size() == 0) {
                return object;
            }
            ArrayList<ProductItem> responseArr = new ArrayList<ProductItem>();
            for (Map<String, Object> param : list) {
                ProductItem response = new ProductItem();
                response.type = String.valueOf(param.get("type"));
                response.productName = String.valueOf(param.get("productName"));
                response.pid = String.valueOf(param.get("pid"));
                response.price = String.valueOf(param.get("price"));
                response.salePrice = String.valueOf(param.get("salePrice"));
                response.is_promotion = String.valueOf(param.get("is_promotion"));
                // The _M suffix follows the image path; a missing imageSrc concatenates as the
                // text "null".
                response.imageUrl = HttpUrl.PRE_IMAGE_URL + param.get("imageSrc") + "_M";
                response.promotionType = String.valueOf(param.get("promotionType"));
                response.description = String.valueOf(param.get("description"));
                response.sellPointTitle = String.valueOf(param.get("sellPointTitle"));
                response.isSales = String.valueOf(param.get("isSales"));
                response.status = String.valueOf(param.get("status"));
                response.englishName = String.valueOf(param.get("englishName"));
                response.buyLevel = String.valueOf(param.get("buyLevel"));
                responseArr.add(response);
            }
            object = responseArr;
        }
        return object;
    }


    // 【获取产品详情】
    private static Object parseGetProductDetail(ResultVo result) {
        // Builds a GetProductDetailResponse from the first result map. It reads photos,
        // recommendation groups with their product lists, four top-level flags, and a main-info
        // block whose shape depends on type. Type "1", "2" or "99" fills MainInfoType12 from
        // camel-case keys; type "7" or "8" fills MainInfoType78 from mostly upper-case keys plus
        // its INFO list. Nested lists that are absent or empty leave their fields unset.
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> productInfo = result.getList().get(0);
            if (productInfo != null) {
                GetProductDetailResponse preDetailResponse = new GetProductDetailResponse();
                List<Map<String, Object>> photos = (List<Map<String, Object>>) productInfo.get("photos");
                if (photos != null && photos.size() != 0) {
                    ArrayList<GetProductDetailResponse.Photos> photoArr = new ArrayList<GetProductDetailResponse.Photos>();
                    for (Map<String, Object> param : photos) {
                        // Photos, Recommendation and their nested classes are inner classes, so
                        // each is created through its enclosing instance.
                        GetProductDetailResponse.Photos photo = preDetailResponse.new Photos();
                        photo.setMediaId(String.valueOf(param.get("mediaId")));
                        photo.setSort(String.valueOf(param.get("sort")));
                        photo.setSource(String.valueOf(param.get("source")));
                        photo.setTitle(String.valueOf(param.get("title")));
                        photo.setType(String.valueOf(param.get("type")));
                        photoArr.add(photo);
                    }
                    preDetailResponse.setPhotos(photoArr);
                }


                List<Map<String, Object>> recommendations = (List<Map<String, Object>>) productInfo.get("recommendation");

                if (recommendations != null && recommendations.size() != 0) {
                    ArrayList<GetProductDetailResponse.Recommendation> recommendationArr = new ArrayList<>();
                    for (Map<String, Object> param : recommendations) {
                        GetProductDetailResponse.Recommendation recommendation = preDetailResponse.new Recommendation();
                        recommendation.setTitle(String.valueOf(param.get("title")));
                        List<Map<String, Object>> productList = (List<Map<String, Object>>) param.get("productList");
                        // A recommendation group without products is still added, with its title
                        // only.
                        if (productList != null && productList.size() != 0) {
                            ArrayList<GetProductDetailResponse.Recommendation.ProductList> productListArr = new ArrayList<>();
                            for (Map<String, Object> paramPro : productList) {
                                GetProductDetailResponse.Recommendation.ProductList product = recommendation.new ProductList();
                                product.setPid(String.valueOf(paramPro.get("pid")));
                                product.setSalePrice(String.valueOf(paramPro.get("salePrice")));
                                product.setTrademarkImage(String.valueOf(paramPro.get("trademarkImage")));
                                product.setProImage(String.valueOf(paramPro.get("proImage")));
                                product.setProductName(String.valueOf(paramPro.get("productName")));
                                product.setPrice(String.valueOf(paramPro.get("price")));
                                productListArr.add(product);
                            }
                            recommendation.setProductList(productListArr);
                        }
                        recommendationArr.add(recommendation);
                    }
                    preDetailResponse.setRecommendation(recommendationArr);
                }


                // type goes through String.valueOf, so a missing type becomes the text "null", and
                // no main-info block is built from it.
                String type = String.valueOf(productInfo.get("type"));
                preDetailResponse.setType(type);
                preDetailResponse.setInSeries(String.valueOf(productInfo.get("inSeries")));
                preDetailResponse.setIsSales(String.valueOf(productInfo.get("isSales")));
                preDetailResponse.setIsVisible(String.valueOf(productInfo.get("isVisible")));
                Map<String, Object> mainInfo = (Map<String, Object>) productInfo.get("mainInfo");
                // A missing mainInfo leaves both main-info fields unset, while the photos,
                // recommendations and flags above are still returned.
                if (mainInfo != null) {
                    if ("1".endsWith(type) || "2".endsWith(type) || "99".endsWith(type)) {
                        GetProductDetailResponse.MainInfoType12 mainInfo12 = preDetailResponse.new MainInfoType12();
                        mainInfo12.setCustomizable(String.valueOf(mainInfo.get("customizable")));
                        mainInfo12.setFragrance(String.valueOf(mainInfo.get("fragrance")));
                        mainInfo12.setDetail(String.valueOf(mainInfo.get("detail")));
                        mainInfo12.setWineManorAddress(String.valueOf(mainInfo.get("wineManorAddress")));
                        mainInfo12.setWaterNum(String.valueOf(mainInfo.get("waterNum")));
                        mainInfo12.setMasterRecommend(String.valueOf(mainInfo.get("masterRecommend")));
                        mainInfo12.setProductArrival(String.valueOf(mainInfo.get("productArrival")));
                        mainInfo12.setAcerbity(String.valueOf(mainInfo.get("acerbity")));
                        mainInfo12.setSeoDescription(String.valueOf(mainInfo.get("seoDescription")));
                        mainInfo12.setVipFlag(String.valueOf(mainInfo.get("vipFlag")));
                        mainInfo12.setType(String.valueOf(mainInfo.get("type")));
                        mainInfo12.setCity(String.valueOf(mainInfo.get("city")));
                        mainInfo12.setSeoTitle(String.valueOf(mainInfo.get("seoTitle")));
                        mainInfo12.setLevel(String.valueOf(mainInfo.get("level")));
                        mainInfo12.setStock(String.valueOf(mainInfo.get("stock")));
                        mainInfo12.setNickName(String.valueOf(mainInfo.get("nickName")));
                        mainInfo12.setCustomizeQuantity(String.valueOf(mainInfo.get("customizeQuantity")));
                        mainInfo12.setProvince(String.valueOf(mainInfo.get("province")));
                        mainInfo12.setYear(String.valueOf(mainInfo.get("year")));
                        mainInfo12.setWineManorEnglishName(String.valueOf(mainInfo.get("wineManorEnglishName")));
                        mainInfo12.setEncode(String.valueOf(mainInfo.get("encode")));
                        mainInfo12.setStatus(String.valueOf(mainInfo.get("status")));
                        mainInfo12.setMaxBuyNum(String.valueOf(mainInfo.get("maxBuyNum")));
                        mainInfo12.setTexture(String.valueOf(mainInfo.get("texture")));
                        mainInfo12.setArrivalName(String.valueOf(mainInfo.get("arrivalName")));
                        mainInfo12.setLuster(String.valueOf(mainInfo.get("luster")));
                        mainInfo12.setCountry(String.valueOf(mainInfo.get("country")));
                        mainInfo12.setEnglishName(String.valueOf(mainInfo.get("englishName")));
                        mainInfo12.setCollocation(String.valueOf(mainInfo.get("collocation")));
                        mainInfo12.setPrice(String.valueOf(mainInfo.get("price")));
                        mainInfo12.setBestUseTime(String.valueOf(mainInfo.get("bestUseTime")));
                        mainInfo12.setWineManorDescribute(String.valueOf(mainInfo.get("wineManorDescribute")));
                        mainInfo12.setQualityAssurance(String.valueOf(mainInfo.get("qualityAssurance")));
                        mainInfo12.setBuyLevel(String.valueOf(mainInfo.get("buyLevel")));
                        mainInfo12.setAlcohol(String.valueOf(mainInfo.get("alcohol")));
                        mainInfo12.setWineManorAreacode(String.valueOf(mainInfo.get("wineManorAreacode")));
                        mainInfo12.setSalePrice(String.valueOf(mainInfo.get("salePrice")));
                        mainInfo12.setMaxPoint(String.valueOf(mainInfo.get("maxPoint")));
                        mainInfo12.setWineManorDistric(String.valueOf(mainInfo.get("wineManorDistric")));
                        mainInfo12.setMinBuyNum(String.valueOf(mainInfo.get("minBuyNum")));
                        mainInfo12.setWeight(String.valueOf(mainInfo.get("weight")));
                        mainInfo12.setWineManorCountry(String.valueOf(mainInfo.get("wineManorCountry")));
                        mainInfo12.setTrademarkImage(String.valueOf(mainInfo.get("trademarkImage")));
                        mainInfo12.setSweetness(String.valueOf(mainInfo.get("sweetness")));
                        mainInfo12.setRecommend(String.valueOf(mainInfo.get("recommend")));
                        mainInfo12.setWineManorCity(String.valueOf(mainInfo.get("wineManorCity")));
                        mainInfo12.setPacking(String.valueOf(mainInfo.get("packing")));
                        mainInfo12.setGrade(String.valueOf(mainInfo.get("grade")));
                        mainInfo12.setSaleCount(String.valueOf(mainInfo.get("saleCount")));
                        mainInfo12.setDistrict(String.valueOf(mainInfo.get("district")));
                        mainInfo12.setBizId(String.valueOf(mainInfo.get("bizId")));
                        mainInfo12.setTrandExplan(String.valueOf(mainInfo.get("trandExplain")));
                        mainInfo12.setSellPointTitle(String.valueOf(mainInfo.get("sellPointTitle")));
                        mainInfo12.setImageSrc(String.valueOf(mainInfo.get("imageSrc")));
                        mainInfo12.setArrivalId(String.valueOf(mainInfo.get("arrivalId")));
                        mainInfo12.setIsSales(String.valueOf(mainInfo.get("isSales")));
                        mainInfo12.setProImage(String.valueOf(mainInfo.get("proImage")));
                        mainInfo12.setGrapeType(String.valueOf(mainInfo.get("grapeType")));
                        mainInfo12.setBestTemperature(String.valueOf(mainInfo.get("bestTemperature")));
                        mainInfo12.setAppreciationSpace(String.valueOf(mainInfo.get("appreciationSpace")));
                        mainInfo12.setPid(String.valueOf(mainInfo.get("pid")));
                        mainInfo12.setVedioUrl(String.valueOf(mainInfo.get("vedioUrl")));
                        mainInfo12.setVariety(String.valueOf(mainInfo.get("variety")));
                        mainInfo12.setAcerbity(String.valueOf(mainInfo.get("acidity")));
                        mainInfo12.setAddress(String.valueOf(mainInfo.get("address")));
                        mainInfo12.setSeoKeyword(String.valueOf(mainInfo.get("seoKeyword")));
                        mainInfo12.setSpecification(String.valueOf(mainInfo.get("specification")));
                        mainInfo12.setBrand(String.valueOf(mainInfo.get("brand")));
                        mainInfo12.setWineManorProvince(String.valueOf(mainInfo.get("wineManorProvince")));
                        mainInfo12.setProductName(String.valueOf(mainInfo.get("productName")));
                        mainInfo12.setProductionPlace(String.valueOf(mainInfo.get("productionPlace")));
                        List<Map<String, Object>> productHonors = (List<Map<String, Object>>) mainInfo.get("productHonor");
                        // The honor list is optional; when it is absent or empty, setProductHonor
                        // is not called.
                        if (productHonors != null && productHonors.size() != 0) {
                            ArrayList<GetProductDetailResponse.MainInfoType12.ProductHonor> productHonorArr = new ArrayList<>();
                            for (Map<String, Object> param : productHonors) {
                                GetProductDetailResponse.MainInfoType12.ProductHonor productHonor = mainInfo12.new ProductHonor();
                                productHonor.setHid(String.valueOf(param.get("hid")));
                                productHonor.setScore(String.valueOf(param.get("score")));
                                productHonor.setHonorImage(String.valueOf(param.get("honorImage")));
                                productHonor.setHonorName(String.valueOf(param.get("honorName")));
                                productHonorArr.add(productHonor);
                            }
                            mainInfo12.setProductHonor(productHonorArr);
                        }

                        preDetailResponse.setMainInfo12(mainInfo12);
                    } else if ("7".endsWith(type) || "8".endsWith(type)) {
                        GetProductDetailResponse.MainInfoType78 mainInfo78 = preDetailResponse.new MainInfoType78();
                        mainInfo78.setSEO_TITLE(String.valueOf(mainInfo.get("SEO_TITLE")));
                        mainInfo78.setPrice(String.valueOf(mainInfo.get("PRICE")));
                        mainInfo78.setImageSrc(String.valueOf(mainInfo.get("imageSrc")));
                        mainInfo78.setPRODUCT_NAME(String.valueOf(mainInfo.get("PRODUCT_NAME")));
                        mainInfo78.setPRODUCT_STATUS(String.valueOf(mainInfo.get("PRODUCT_STATUS")));
                        mainInfo78.setMAX_BUY_NUM(String.valueOf(mainInfo.get("MAX_BUY_NUM")));
                        mainInfo78.setMIN_BUY_NUM(String.valueOf(mainInfo.get("MIN_BUY_NUM")));
                        mainInfo78.setPID(String.valueOf(mainInfo.get("PID")));
                        mainInfo78.setMaxBuyNum(String.valueOf(mainInfo.get("maxBuyNum")));
                        mainInfo78.setPid(String.valueOf(mainInfo.get("pid")));
                        mainInfo78.setSALE_PRICE(String.valueOf(mainInfo.get("SALE_PRICE")));
                        mainInfo78.setSEO_DESCRIPTION(String.valueOf(mainInfo.get("SEO_DESCRIPTION")));
                        mainInfo78.setPrice(String.valueOf(mainInfo.get("price")));
                        mainInfo78.setBUY_LEVEL(String.valueOf(mainInfo.get("BUY_LEVEL")));
                        mainInfo78.setSELL_POINT_TITLE(String.valueOf(mainInfo.get("SELL_POINT_TITLE")));
                        mainInfo78.setSEO_KEYWORD(String.valueOf(mainInfo.get("SEO_KEYWORD")));
                        mainInfo78.setDETAIL(String.valueOf(mainInfo.get("DETAIL")));
                        mainInfo78.setIMAGE_SRC(String.valueOf(mainInfo.get("IMAGE_SRC")));
                        mainInfo78.setSalePrice(String.valueOf(mainInfo.get("salePrice")));
                        mainInfo78.setProductName(String.valueOf(mainInfo.get("productName")));
                        mainInfo78.setMinBuyNum(String.valueOf(mainInfo.get("minBuyNum")));
                        List<Map<String, Object>> infos = (List<Map<String, Object>>) mainInfo.get("INFO");
                        // INFO entries are copied key by key as text, so each missing key becomes
                        // "null".
                        if (infos != null && infos.size() != 0) {
                            ArrayList<GetProductDetailResponse.MainInfoType78.Info> infoArr = new ArrayList<>();
                            for (Map<String, Object> param : infos) {
                                GetProductDetailResponse.MainInfoType78.Info info = mainInfo78.new Info();
                                info.setBEST_USE_TIME(String.valueOf(param.get("BEST_USE_TIME")));
                                info.setVEDIO_URL(String.valueOf(param.get("VEDIO_URL")));
                                info.setCOLLOCATION(String.valueOf(param.get("COLLOCATION")));
                                info.setDESCRIBUTE(String.valueOf(param.get("DESCRIBUTE")));
                                info.setYEAR(String.valueOf(param.get("YEAR")));
                                info.setSTOCK(String.valueOf(param.get("STOCK")));
                                info.setTEXTURE(String.valueOf(param.get("TEXTURE")));
                                info.setTEXTURE_TYPE(String.valueOf(param.get("TEXTURE_TYPE")));
                                info.setBIZ_ID(String.valueOf(param.get("BIZ_ID")));
                                info.setPRODUCTION_PLACE(String.valueOf(param.get("PRODUCTION_PLACE")));
                                info.setPRE_STOCK(String.valueOf(param.get("PRE_STOCK")));
                                info.setACIDITY(String.valueOf(param.get("ACIDITY")));
                                info.setTYPE(String.valueOf(param.get("TYPE")));
                                info.setENGLISH_NAME(String.valueOf(param.get("ENGLISH_NAME")));
                                info.setGRAPE_TYPE(String.valueOf(param.get("GRAPE_TYPE")));
                                info.setBEST_TEMPERATURE(String.valueOf(param.get("BEST_TEMPERATURE")));
                                info.setLUSTER(String.valueOf(param.get("LUSTER")));
                                info.setRE_PID(String.valueOf(param.get("RE_PID")));
                                info.setACERBITY(String.valueOf(param.get("ACERBITY")));
                                info.setALCOHOL(String.valueOf(param.get("ALCOHOL")));
                                info.setCITY(String.valueOf(param.get("CITY")));
                                info.setPRO_IMAGE(String.valueOf(param.get("PRO_IMAGE")));
                                info.setPRICE(String.valueOf(param.get("PRICE")));
                                info.setPID(String.valueOf(param.get("PID")));
                                info.setPRODUCT_NAME(String.valueOf(param.get("PRODUCT_NAME")));
                                info.setSTATUS(String.valueOf(param.get("STATUS")));
                                info.setSALE_PRICE(String.valueOf(param.get("SALE_PRICE")));
                                info.setIS_PRESALE(String.valueOf(param.get("IS_PRESALE")));
                                info.setAPPRECIATION_SPACE(String.valueOf(param.get("APPRECIATION_SPACE")));
                                info.setDETAIL(String.valueOf(param.get("DETAIL")));
                                info.setIMAGE_SRC(String.valueOf(param.get("IMAGE_SRC")));
                                info.setNUM(String.valueOf(param.get("NUM")));
                                info.setTRADEMARK_IMAGE(String.valueOf(param.get("TRADEMARK_IMAGE")));
                                info.setDISTRICT(String.valueOf(param.get("DISTRICT")));
                                info.setPACKING(String.valueOf(param.get("PACKING")));
                                info.setCOUNTRY(String.valueOf(param.get("COUNTRY")));
                                info.setADDRESS(String.valueOf(param.get("ADDRESS")));
                                info.setLEVEL(String.valueOf(param.get("LEVEL")));
                                info.setQUALITY_ASSURANCE(String.valueOf(param.get("QUALITY_ASSURANCE")));
                                info.setFRAGRANCE(String.valueOf(param.get("FRAGRANCE")));
                                info.setNICK_NAME(String.valueOf(param.get("NICK_NAME")));
                                info.setSWEETNESS(String.valueOf(param.get("SWEETNESS")));
                                info.setMASTER_RECOMMEND(String.valueOf(param.get("MASTER_RECOMMEND")));
                                info.setRECOMMEND(String.valueOf(param.get("RECOMMEND")));
                                info.setPROVINCE(String.valueOf(param.get("PROVINCE")));
                                info.setSPECIFICATION(String.valueOf(param.get("SPECIFICATION")));
                                info.setVARIETY(String.valueOf(param.get("VARIETY")));
                                // SALE_START and SALE_END arrive as maps of date parts (nanos,
                                // time, hours and so on) and are copied as text into SaleDate. An
                                // absent map leaves its field unset.
                                Map<String, Object> SALE_START = (Map<String, Object>) param.get("SALE_START");
                                if (SALE_START != null) {
                                    GetProductDetailResponse.MainInfoType78.Info.SaleDate saleStart = info.new SaleDate();
                                    saleStart.setNanos(String.valueOf(SALE_START.get("nanos")));
                                    saleStart.setTime(String.valueOf(SALE_START.get("time")));
                                    saleStart.setMinutes(String.valueOf(SALE_START.get("minutes")));
                                    saleStart.setSeconds(String.valueOf(SALE_START.get("seconds")));
                                    saleStart.setHours(String.valueOf(SALE_START.get("hours")));
                                    saleStart.setMonth(String.valueOf(SALE_START.get("month")));
                                    saleStart.setYear(String.valueOf(SALE_START.get("year")));
                                    saleStart.setTimezoneOffset(String.valueOf(SALE_START.get("timezoneOffset")));
                                    saleStart.setDay(String.valueOf(SALE_START.get("day")));
                                    saleStart.setDate(String.valueOf(SALE_START.get("date")));
                                    info.setSALE_START(saleStart);
                                }
                                Map<String, Object> SALE_END = (Map<String, Object>) param.get("SALE_END");
                                if (SALE_END != null) {
                                    GetProductDetailResponse.MainInfoType78.Info.SaleDate saleEnd = info.new SaleDate();
                                    saleEnd.setNanos(String.valueOf(SALE_END.get("nanos")));
                                    saleEnd.setTime(String.valueOf(SALE_END.get("time")));
                                    saleEnd.setMinutes(String.valueOf(SALE_END.get("minutes")));
                                    saleEnd.setSeconds(String.valueOf(SALE_END.get("seconds")));
                                    saleEnd.setHours(String.valueOf(SALE_END.get("hours")));
                                    saleEnd.setMonth(String.valueOf(SALE_END.get("month")));
                                    saleEnd.setYear(String.valueOf(SALE_END.get("year")));
                                    saleEnd.setTimezoneOffset(String.valueOf(SALE_END.get("timezoneOffset")));
                                    saleEnd.setDay(String.valueOf(SALE_END.get("day")));
                                    saleEnd.setDate(String.valueOf(SALE_END.get("date")));
                                    info.setSALE_END(saleEnd);
                                }
                                infoArr.add(info);
                            }
                            mainInfo78.setINFO(infoArr);
                        }
                        preDetailResponse.setMainInfo78(mainInfo78);
                    }

                }
                object = preDetailResponse;
            }

        }
        return object;
    }

    // 单品促销数据集合
    private static Object parseGetPromotionInfo(ResultVo result) {
        // Builds a GetPomotionResponse from the first result map. It reads BINDING packages with
        // their product lists, the PRODUCT_INFO block, and optional SINGLE and FLASH promotions
        // with gift lists. Binding products, the main product and gifts are all read by
        // parseProductInfo, so they share one key set.
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> promotionInfo = result.getList().get(0);
            if (promotionInfo != null) {
                GetPomotionResponse pomotionResponse = new GetPomotionResponse();
                List<Map<String, Object>> BINDING = (List<Map<String, Object>>) promotionInfo.get("BINDING");
                if (BINDING != null && BINDING.size() != 0) {
                    ArrayList<GetPomotionResponse.Binding> bindingArr = new ArrayList<>();
                    // 套餐
                    for (Map<String, Object> param : BINDING) {
                        // Binding is an inner class of GetPomotionResponse, so it is created
                        // through pomotionResponse.
                        GetPomotionResponse.Binding binding = pomotionResponse.new Binding();
                        binding.setSHOWSTATUS(String.valueOf(param.get("SHOWSTATUS")));
                        binding.setIsSales(String.valueOf(param.get("isSales")));
                        binding.setUSER_LEVEL_MIN(String.valueOf(param.get("USER_LEVEL_MIN")));
                        binding.setPUR_PID(String.valueOf(param.get("PUR_PID")));
                        binding.setBindingPrice(String.valueOf(param.get("bindingPrice")));
                        binding.setMaxLimitNum(String.valueOf(param.get("maxLimitNum")));
                        binding.setReduce(String.valueOf(param.get("reduce")));
                        binding.setPromotionId(String.valueOf(param.get("promotionId")));
                        binding.setCoupons(String.valueOf(param.get("coupons")));
                        binding.setPROMOTION_NAME(String.valueOf(param.get("PROMOTION_NAME")));
                        binding.setPUR_TYPE(String.valueOf(param.get("PUR_TYPE")));
                        binding.setTitle(String.valueOf(param.get("title")));
                        binding.setStock(String.valueOf(param.get("stock")));
                        binding.setPROMOTION_DESCRIPTION(String.valueOf(param.get("PROMOTION_DESCRIPTION")));
                        binding.setPromotionName(String.valueOf(param.get("promotionName")));
                        binding.setPoints(String.valueOf(param.get("points")));
                        binding.setMinLimitNum(String.valueOf(param.get("minLimitNum")));
                        binding.setTotalPrice(String.valueOf(param.get("totalPrice")));
                        binding.setTotalSalePrice(String.valueOf(param.get("totalSalePrice")));
                        List<Map<String, Object>> productInfo = (List<Map<String, Object>>) param.get("productInfo");
                        if (productInfo != null && productInfo.size() != 0) {
                            // 套装的具体单品信息
                            ArrayList<GetPomotionResponse.ProductInfo> productInfoArr = new ArrayList<>();
                            for (Map<String, Object> paramPro : productInfo) {
                                GetPomotionResponse.ProductInfo info = parseProductInfo(pomotionResponse, paramPro);
                                productInfoArr.add(info);
                            }
                            binding.setProductInfo(productInfoArr);
                        }
                        bindingArr.add(binding);
                    }
                    pomotionResponse.setBINDING(bindingArr);
                }

                Map<String, Object> PRODUCT_INFO = (Map<String, Object>) promotionInfo.get("PRODUCT_INFO");
                // PRODUCT_INFO is passed on without a null check and parseProductInfo reads from
                // it directly, so the reply must contain it.
                GetPomotionResponse.ProductInfo Product_Info = parseProductInfo(pomotionResponse, PRODUCT_INFO);

                pomotionResponse.setPRODUCT_INFO(Product_Info);
                // 单品信息
                Map<String, Object> SINGLE = (Map<String, Object>) promotionInfo.get("SINGLE");
                // SINGLE and FLASH share one shape and one parser; each is set only when its map
                // has entries.
                if (SINGLE != null && SINGLE.size() != 0) {
                    GetPomotionResponse.SingleOrFlash single = parseSingleOrFlash(SINGLE, pomotionResponse);
                    pomotionResponse.setSINGLE(single);
                }

                // 秒杀信息
                Map<String, Object> FLASH = (Map<String, Object>) promotionInfo.get("FLASH");
                if (FLASH != null && FLASH.size() != 0) {
                    GetPomotionResponse.SingleOrFlash flash = parseSingleOrFlash(FLASH, pomotionResponse);
                    pomotionResponse.setFLASH(flash);
                }
                object = pomotionResponse;
            }
        }
        return object;
    }

    /**
     * Copies the upper-case fields of a single or flash promotion as text, so missing keys become
     * "null". If GIFTS has entries, each gift is turned into a ProductInfo through
     * parseProductInfo; an absent or empty GIFTS leaves the gift list unset.
     */
    private static GetPomotionResponse.SingleOrFlash parseSingleOrFlash(Map<String, Object> param, GetPomotionResponse pomotionResponse) {
        GetPomotionResponse.SingleOrFlash singleOrFlash = pomotionResponse.new SingleOrFlash();
        singleOrFlash.setSHOWSTATUS(String.valueOf(param.get("SHOWSTATUS")));
        singleOrFlash.setPRICE(String.valueOf(param.get("PRICE")));
        singleOrFlash.setSTART_SECOND(String.valueOf(param.get("START_SECOND")));
        singleOrFlash.setMIN_BUY_NUM(String.valueOf(param.get("MIN_BUY_NUM")));
        singleOrFlash.setMAX_BUY_NUM(String.valueOf(param.get("MAX_BUY_NUM")));
        singleOrFlash.setPROMOTION_ID(String.valueOf(param.get("PROMOTION_ID")));
        singleOrFlash.setUSER_LEVEL_NAME(String.valueOf(param.get("USER_LEVEL_NAME")));
        singleOrFlash.setCOUPONS(String.valueOf(param.get("COUPONS")));
        singleOrFlash.setPUR_PID(String.valueOf(param.get("PUR_PID")));
        singleOrFlash.setFINAL_PRICE(String.valueOf(param.get("FINAL_PRICE")));
        singleOrFlash.setQUANTITY_MIN(String.valueOf(param.get("QUANTITY_MIN")));
        singleOrFlash.setSTOCK(String.valueOf(param.get("STOCK")));
        singleOrFlash.setPOINTS(String.valueOf(param.get("POINTS")));
        singleOrFlash.setSALE_PRICE(String.valueOf(param.get("SALE_PRICE")));
        singleOrFlash.setPUR_TYPE(String.valueOf(param.get("PUR_TYPE")));
        singleOrFlash.setSALE_COUNT(String.valueOf(param.get("SALE_COUNT")));
        singleOrFlash.setSTART_AT(String.valueOf(param.get("START_AT")));
        singleOrFlash.setEND_SECOND(String.valueOf(param.get("END_SECOND")));
        singleOrFlash.setEND_AT(String.valueOf(param.get("END_AT")));
        singleOrFlash.setUSER_LEVEL_ID(String.valueOf(param.get("USER_LEVEL_ID")));
        singleOrFlash.setISNORMAL(String.valueOf(param.get("ISNORMAL")));

        // 赠品列表
        List<Map<String, Object>> GIFTS = (List<Map<String, Object>>) param.get("GIFTS");
        if (GIFTS != null && GIFTS.size() != 0) {
            ArrayList<GetPomotionResponse.ProductInfo> giftArr = new ArrayList<>();
            for (Map<String, Object> paramPro : GIFTS) {
                GetPomotionResponse.ProductInfo gift = parseProductInfo(pomotionResponse, paramPro);
                giftArr.add(gift);
            }
            singleOrFlash.setGIFTS(giftArr);
        }
        return singleOrFlash;
    }

    /**
     * Maps one product map into a ProductInfo created through the given response, since
     * ProductInfo is an inner class that needs that outer instance. Every value goes through
     * String.valueOf, so absent keys yield the text "null" and no key lookup here throws. paramPro
     * itself must be non-null.
     */
    private static GetPomotionResponse.ProductInfo parseProductInfo(GetPomotionResponse pomotionResponse, Map<String, Object> paramPro) {
        GetPomotionResponse.ProductInfo info = pomotionResponse.new ProductInfo();
        info.setCustomizable(String.valueOf(paramPro.get("customizable")));
        info.setWeight(String.valueOf(paramPro.get("weight")));
        info.setEb_id(String.valueOf(paramPro.get("eb_id")));
        info.setProductArrival(String.valueOf(paramPro.get("productArrival")));
        info.setIsLarge(String.valueOf(paramPro.get("isLarge")));
        info.setTrademarkImage(String.valueOf(paramPro.get("trademarkImage")));
        info.setVipFlag(String.valueOf(paramPro.get("vipFlag")));
        info.setType(String.valueOf(paramPro.get("type")));
        info.setBuyLevelName(String.valueOf(paramPro.get("buyLevelName")));
        info.setIs_presale(String.valueOf(paramPro.get("is_presale")));
        info.setIs_cod(String.valueOf(paramPro.get("is_cod")));
        info.setStock(String.valueOf(paramPro.get("stock")));
        info.setDescription(String.valueOf(paramPro.get("description")));
        info.setCustomizeQuantity(String.valueOf(paramPro.get("customizeQuantity")));
        info.setSaleCount(String.valueOf(paramPro.get("saleCount")));
        info.setTrandExplain(String.valueOf(paramPro.get("trandExplain")));
        info.setPresale_deliver_time(String.valueOf(paramPro.get("presale_deliver_time")));
        info.setEncode(String.valueOf(paramPro.get("encode")));
        info.setSale_price(String.valueOf(paramPro.get("sale_price")));
        info.setImageSrc(String.valueOf(paramPro.get("imageSrc")));
        info.setArrivalId(String.valueOf(paramPro.get("arrivalId")));
        info.setIsSales(String.valueOf(paramPro.get("isSales")));
        info.setStatus(String.valueOf(paramPro.get("status")));
        info.setProImage(String.valueOf(paramPro.get("proImage")));
        info.setMaxBuyNum(String.valueOf(paramPro.get("maxBuyNum")));
        info.setPid(String.valueOf(paramPro.get("pid")));
        info.setWide(String.valueOf(paramPro.get("wide")));
        info.setIs_promotion(String.valueOf(paramPro.get("is_promotion")));
        info.setReduce(String.valueOf(paramPro.get("reduce")));
        info.setDiscount(String.valueOf(paramPro.get("discount")));
        info.setCommentNum(String.valueOf(paramPro.get("commentNum")));
        info.setEnglishName(String.valueOf(paramPro.get("englishName")));
        info.setQuantityMin(String.valueOf(paramPro.get("quantityMin")));
        info.setPrice(String.valueOf(paramPro.get("price")));
        info.setSource(String.valueOf(paramPro.get("source")));
        info.setEb_name(String.valueOf(paramPro.get("eb_name")));
        info.setBuyLevel(String.valueOf(paramPro.get("buyLevel")));
        info.setpLong(String.valueOf(paramPro.get("pLong")));
        info.setVolume(String.valueOf(paramPro.get("volume")));
        // Both sale_price and salePrice feed setSale_price, and the later call decides the stored
        // value.
        info.setSale_price(String.valueOf(paramPro.get("salePrice")));
        info.setShowStatus(String.valueOf(paramPro.get("showStatus")));
        info.setHigh(String.valueOf(paramPro.get("high")));
        info.setProductName(String.valueOf(paramPro.get("productName")));
        info.setMaxPoint(String.valueOf(paramPro.get("maxPoint")));
        info.setMinBuyNum(String.valueOf(paramPro.get("minBuyNum")));
        info.setSellPointTitle(String.valueOf(paramPro.get("sellPointTitle")));
        return info;
    }

    // 【插入评论】
    private static Object parseInsertComment(ResultVo result) {
        // Posting a comment has no payload to extract, so the ResultVo is returned.
        return result;
    }

    // 【获取评论头部信息】
    private static Object parseGetHeadComment(ResultVo result) {
        // Copies the comment summary counts and splits topFiveUserName at commas into an array;
        // for example, "a,b,c" becomes {"a","b","c"}. A null first map returns the ResultVo.
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> param = result.getList().get(0);
            if (param == null) {
                return object;
            }
            HeadCommentResponse response = new HeadCommentResponse();
            String firstFiveName = String.valueOf(param.get("topFiveUserName"));
            // TextUtils.isEmpty skips the split only for an empty string; when it is skipped,
            // setTopFiveUserName is never called.
            if (!TextUtils.isEmpty(firstFiveName)) {
                String[] names = firstFiveName.split(",");
                response.setTopFiveUserName(names);
            }
            response.setBadComment(String.valueOf(param.get("badComment")));
            response.setCommentNum(String.valueOf(param.get("commentNum")));
            response.setDisplay(String.valueOf(param.get("display")));
            response.setMediumComment(String.valueOf(param.get("mediumComment")));
            response.setForumScore(String.valueOf(param.get("forumScore")));
            response.setGoodComment(String.valueOf(param.get("goodComment")));
            object = response;
        }
        return object;
    }

    // 【获取评论列表】
    private static Object parseCommentList(ResultVo result) {
        // Builds a CommentListResponse with allCount and, when commentInfo has entries, one
        // CommentInfo per entry in reply order. allCount is set even when there are no entries. An
        // absent or empty commentInfo leaves the list unset, and a null first map returns the
        // ResultVo.
        Object object = result;
        if (isSuccessAndNull(result)) {
            Map<String, Object> param = result.getList().get(0);
            if (param == null) {
                return object;
            }
            CommentListResponse response = new CommentListResponse();
            response.setAllCount(String.valueOf(param.get("allCount")));
            List<Map<String, Object>> commentInfos = (List<Map<String, Object>>) param.get("commentInfo");
            if (commentInfos != null && commentInfos.size() != 0) {
                ArrayList<CommentListResponse.CommentInfo> commentInfoArr = new ArrayList<>();
                for (Map<String, Object> entity : commentInfos) {
                    // CommentInfo is an inner class, so each one is created through the response
                    // it belongs to.
                    CommentListResponse.CommentInfo commentInfo = response.new CommentInfo();
                    commentInfo.setDisplay_content(
                            String.valueOf(entity.get("display_content")));
                    commentInfo.setUselessNum(String.valueOf(entity.get("uselessNum")));
                    commentInfo.setScore(String.valueOf(entity.get("score")));
                    commentInfo.setImg(String.valueOf(entity.get("img")));
                    commentInfo.setUserImage(String.valueOf(entity.get("userImage")));
                    commentInfo.setPid(String.valueOf(entity.get("pid")));
                    commentInfo.setType(String.valueOf(entity.get("type")));
                    commentInfo.setCommentId(String.valueOf(entity.get("commentId")));
                    commentInfo.setReplyNum(String.valueOf(entity.get("replyNum")));
                    commentInfo.setContent(String.valueOf(entity.get("content")));
                    commentInfo.setCreateAt(String.valueOf(entity.get("createAt")));
                    commentInfo.setDisplayContent(String.valueOf(entity.get("displayContent")));
                    commentInfo.setTitle(String.valueOf(entity.get("title")));
                    commentInfo.setUserLevelName(String.valueOf(entity.get("userLevelName")));
                    commentInfo.setContentStudy(String.valueOf(entity.get("contentStudy")));
                    commentInfo.setUsefulNum(String.valueOf(entity.get("usefulNum")));
                    commentInfo.setUserLevel(String.valueOf(entity.get("userLevel")));
                    commentInfo.setUserName(String.valueOf(entity.get("userName")));
                    commentInfoArr.add(commentInfo);
                }
                response.setCommentInfo(commentInfoArr);
            }
            object = response;
        }
        return object;
    }
}
