// Stand-in for Tencent's SuperPlayer demo DensityUtil (com.tencent.liteav.demo.play.utils): dp to pixels.
package com.tencent.liteav.demo.play.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
