/*
 * Wraps one public list of ProductItem recommendations, which stays null until assigned.
 */
package com.cyvovo.tv_sf.http.response;

import com.cyvovo.tv_sf.adapter.ProductItem;

import java.util.ArrayList;

/**
 * 商品浏览、收藏、购买相关产品推荐信息
 */
public class ProductRecommentInfo {
    public ArrayList<ProductItem> products;// 商品列表
}
