// Stand-in for Tencent's SuperPlayer demo PlayInfoResponseParser (com.tencent.liteav.demo.play.utils): VOD info;
// none is loaded here.
package com.tencent.liteav.demo.play.utils;

public class PlayInfoResponseParser {
}
