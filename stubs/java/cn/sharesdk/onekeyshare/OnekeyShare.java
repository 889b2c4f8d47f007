// Stand-in for ShareSDK's onekeyshare module (cn.sharesdk.onekeyshare): no share platform is installed here, so
// show() opens no platform list and nothing is sent; the setters are kept nowhere.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSilent(boolean silent) {
    }

    public void show(Context context) {
    }
}
