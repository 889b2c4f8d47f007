// Stand-in for Tencent LiteAVSDK's TXLiveBase (com.tencent.rtmp): no LiteAV library is loaded here, so the SDK
// version is "".
package com.tencent.rtmp;

public class TXLiveBase {

    public static String getSDKVersionStr() {
        return "";
    }
}
