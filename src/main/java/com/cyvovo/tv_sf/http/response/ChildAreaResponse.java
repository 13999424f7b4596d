/*
 * Text holder with setters only, so the stored values have no getter to read them back.
 */
package com.cyvovo.tv_sf.http.response;

/** One child area (province, city or district) with its id. */
public class ChildAreaResponse {

    private String areaName;
    private String areaId;

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
