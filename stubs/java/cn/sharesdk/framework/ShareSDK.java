// Stand-in for MobTech ShareSDK's ShareSDK (cn.sharesdk.framework): hands out a Platform for any name; nothing is
// initialised or sent (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
