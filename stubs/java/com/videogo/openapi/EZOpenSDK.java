// Stand-in for EZVIZ EZOpenSDK (com.videogo.openapi): initLib, the P2P flag and the access token are kept in this
// process; there is no EZVIZ cloud or camera here, so no camera list is served. getEZAccessToken answers the token
// last set (null before), as a String: the callers only test it for emptiness.
package com.videogo.openapi;

import android.app.Application;

public class EZOpenSDK {

    private static final EZOpenSDK instance = new EZOpenSDK();
    private static boolean p2p;
    private static String appKey;
    private String accessToken;

    public static boolean initLib(Application application, String appKey) {
        EZOpenSDK.appKey = appKey;
        return true;
    }

    public static void enableP2P(boolean enable) {
        p2p = enable;
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getEZAccessToken() {
        return accessToken;
    }
}
