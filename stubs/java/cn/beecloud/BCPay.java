// Stand-in for the BeeCloud payment SDK's BCPay (cn.beecloud): WeChat Pay can't be had here; nothing is set up.
package cn.beecloud;

import android.content.Context;

public class BCPay {

    public static void initWechatPay(Context context, String wechatAppId) {
    }
}
