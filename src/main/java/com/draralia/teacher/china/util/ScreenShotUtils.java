/*
 * Captures an activity's window as a bitmap by reading the decor view's drawing cache, cutting a
 * fixed sub-rectangle out of it, and then releasing the cache.
 */
package com.draralia.teacher.china.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class ScreenShotUtils {
    /**
     * 获取指定Activity的截屏，并裁掉四周边距
     */
    public static Bitmap getScreenshot(Activity activity) {
        //获取windows中最顶层的view
        View view = activity.getWindow().getDecorView();
        view.buildDrawingCache();

        //获取窗口可见区域
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);

        //获取屏幕宽和高
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int widths = display.getWidth();
        int heights = display.getHeight();

        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);

        //截取去掉边距后的区域
        Bitmap drawingCache = view.getDrawingCache();
        int margin = Utils.dip2px(30);
        // The crop starts at x = margin and y = Utils.dip2px(100). Its width is the display width
        // minus the margin on both sides, and its height is the cache height minus
        // Utils.dip2px(180), so the top offset and a further bottom band are both dropped.
        Bitmap bitmap = Bitmap.createBitmap(drawingCache, margin, Utils.dip2px(100),
                widths - margin * 2, drawingCache.getHeight() - Utils.dip2px(180));

        view.destroyDrawingCache();
        return bitmap;
    }
}
