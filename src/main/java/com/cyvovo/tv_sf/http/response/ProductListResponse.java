/*
 * Serializable holder for a product list's ID, NAME, page count and FEATURED_FIRST, all as public
 * Strings.
 */
package com.cyvovo.tv_sf.http.response;

import java.io.Serializable;

public class ProductListResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    public String ID;
    public String NAME;
    public String MAX_PAGES_NUM;
    public String FEATURED_FIRST;

}
