// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends): its name for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
