// Stand-in for Tencent's SuperPlayer demo SuperPlayerModel (com.tencent.liteav.demo.play): what to play.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public String title;
    public String videoURL;
}
