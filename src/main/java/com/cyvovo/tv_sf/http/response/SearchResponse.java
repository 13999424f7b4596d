/*
 * Holds search results as a list of SearchProductItem plus three int values, maxNum, nowPage and
 * QTime, behind plain accessors.
 */
package com.cyvovo.tv_sf.http.response;

import java.util.ArrayList;

public class SearchResponse {
    private ArrayList<SearchProductItem> products;

    /**
     * Unlike most classes here these are ints, defaulting to 0, so an unset value reads as 0 and
     * cannot be told apart from a real zero.
     */
    private int maxNum;
    private int nowPage;
    private int QTime;

    public ArrayList<SearchProductItem> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<SearchProductItem> products) {
        this.products = products;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public int getQTime() {
        return QTime;
    }

    public void setQTime(int qTime) {
        this.QTime = qTime;
    }

}
