// Stand-in for Tencent's SuperPlayer demo SuperVodInfoLoader (com.tencent.liteav.demo.play.net): only its listener
// type; no VOD info is loaded here.
package com.tencent.liteav.demo.play.net;

import com.tencent.liteav.demo.play.utils.PlayInfoResponseParser;

public class SuperVodInfoLoader {

    public interface OnVodInfoLoadListener {

        void onSuccess(PlayInfoResponseParser parser);

        void onFail(int errCode);
    }
}
