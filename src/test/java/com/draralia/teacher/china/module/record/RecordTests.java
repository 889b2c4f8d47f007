package com.draralia.teacher.china.module.record;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;

import com.google.gson.JsonParser;


import org.robolectric.RuntimeEnvironment;

/** Shared steps of the record, observation and assessment tests. */
public final class RecordTests {

    private RecordTests() {
    }

    /**
     * Logs in as a teacher of a school in upload mode 2 with the watch-and-record permission (the
     * settings Home keeps from the server) and taps the Home quick-menu entry named nameId.
     * Returns the Intent that entry started.
     */
    public static Intent openFromHomeMenu(int nameId) throws Exception {
        SharePrefUtils.saveInt("uploadType", 2);
        SharePrefUtils.saveBoolean("watchandrecord", true);
        SharePrefUtils.saveBoolean("teacherdevelop", true);
        TestSupport.grant();
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.img_infant));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        RecyclerView menu = home.findViewById(R.id.rv_infant_menu);
        String name = home.getString(nameId);
        menu.measure(View.MeasureSpec.makeMeasureSpec(menu.getWidth() > 0 ? menu.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(menu.getLeft(), menu.getTop(), menu.getLeft() + menu.getMeasuredWidth(), menu.getTop() + menu.getMeasuredHeight());
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (TestSupport.shownTexts(child).contains(name)) {
                TestSupport.touch(menu, child);
                return TestSupport.nextStarted(home);
            }
        }
        throw new AssertionError("no Home menu entry " + name + " in " + TestSupport.shownTexts(menu) + " items "
                + menu.getAdapter().getItemCount() + " size " + menu.getWidth() + "x" + menu.getHeight()
                + " shown " + menu.isShown());
    }

    /**
     * Serves json under key ("METHOD /path/") for this test, where the data file holds another
     * answer for the same path (TestSupport.reset() brings the data file's answer back).
     */
    public static void serve(String key, String json) throws Exception {
        TestSupport.docs().add(key, new JsonParser().parse(json));
    }

    /** A record theme as the theme list hands it on. */
    public static com.draralia.teacher.china.model.ThemeMoment.AssessmentSubjectsBean subject() {
        return new com.google.gson.Gson().fromJson("{\"id\":31,\"name\":\"春天的秘密\",\"cover\":{\"photo\":\"\"}}",
                com.draralia.teacher.china.model.ThemeMoment.AssessmentSubjectsBean.class);
    }
}
