/*
 * Declares the custom permission name string used by the app package.
 */
package com.cyvovo.tv_sf;

public final class Manifest { 
    public static final class permission {
        public static final String ACCESS_DOWNLOAD_MANAGER="android.permission.ACCESS_DOWNLOAD_MANAGER";
    } 
}
