// Stand-in for the BeeCloud payment SDK's BeeCloud (cn.beecloud): keeps the app id and secret. No payment service
// can be had here, so every payment answers unpaid/failed (see BCOfflinePay, BCQuery), on the main looper.
package cn.beecloud;

import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;

public class BeeCloud {

    private static String appId;
    private static String appSecret;

    public static void setAppIdAndSecret(String appId, String appSecret) {
        BeeCloud.appId = appId;
        BeeCloud.appSecret = appSecret;
    }

    static void answer(final BCCallback callback, final BCResult result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
