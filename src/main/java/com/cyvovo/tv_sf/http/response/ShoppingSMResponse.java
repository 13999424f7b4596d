package com.cyvovo.tv_sf.http.response;

/** One shipping method entry. */
public class ShoppingSMResponse {

    private String description;

    public void setDescription(String description) {
        this.description = description;
    }
}
