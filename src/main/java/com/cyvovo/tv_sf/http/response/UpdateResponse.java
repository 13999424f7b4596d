/*
 * Holds an app update check result: version number and description, download address, store type
 * and force-update flag, all as Strings. It is Serializable with a fixed serialVersionUID of 1.
 */
package com.cyvovo.tv_sf.http.response;

import java.io.Serializable;

public class UpdateResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Compared as text, versionnum ranks "10" below "9", so compare parsed numbers rather than the
     * Strings.
     */
    private String versionnum;
    private String versiondescription;
    private String updateurl;
    private String app_store_type;
    /**
     * A String flag: test it with equals against the expected text, not with ==.
     */
    private String forceupdate;

    public String getForceupdate() {
        return forceupdate;
    }

    public void setForceupdate(String forceupdate) {
        this.forceupdate = forceupdate;
    }

    public String getApp_store_type() {
        return app_store_type;
    }

    public void setApp_store_type(String app_store_type) {
        this.app_store_type = app_store_type;
    }

    public String getVersionnum() {
        return versionnum;
    }

    public void setVersionnum(String versionnum) {
        this.versionnum = versionnum;
    }

    public String getVersiondescription() {
        return versiondescription;
    }

    public void setVersiondescription(String versiondescription) {
        this.versiondescription = versiondescription;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

}
