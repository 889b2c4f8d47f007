// Stand-in for iFlytek MSC's SpeechUtility (com.iflytek.cloud): keeps the "appid=..." settings; nothing is loaded.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
