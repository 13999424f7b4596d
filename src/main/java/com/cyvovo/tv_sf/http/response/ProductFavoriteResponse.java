/*
 * Holds the favorites list as ProductItem entries plus a total count text that is stored apart
 * from the list's own size.
 */
package com.cyvovo.tv_sf.http.response;

import com.cyvovo.tv_sf.adapter.ProductItem;

import java.util.ArrayList;

/**
 * 商品收藏列表Response
 */
public class ProductFavoriteResponse {
    public String allCount;// 所有收藏数量
    public ArrayList<ProductItem> favorites;// 收藏列表
}
