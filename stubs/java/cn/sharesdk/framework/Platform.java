// Stand-in for MobTech ShareSDK's Platform (cn.sharesdk.framework): no share client or network here, so share()
// sends nothing and answers, on the main looper, with the listener's onError(platform, ACTION_SHARE = 9, cause).
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, new IllegalStateException(name + " is not available"));
            }
        });
    }

    /** What to share; nothing is sent, so the values are kept nowhere. */
    public static class ShareParams {

        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImageData(Bitmap imageData) {
        }
    }
}
