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
        grant();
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
                tap(menu, child);
                return TestSupport.nextStarted(home);
            }
        }
        throw new AssertionError("no Home menu entry " + name + " in " + TestSupport.shownTexts(menu) + " items "
                + menu.getAdapter().getItemCount() + " size " + menu.getWidth() + "x" + menu.getHeight()
                + " shown " + menu.isShown());
    }

    /** Lays a list out at phone size so its rows exist (after the screen's own pending frames). */
    public static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth() > 0 ? view.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());
        }
    }

    /** Taps the row at position of a RecyclerView, as a finger would (row click listeners). */
    public static void clickRow(RecyclerView list, int position) {
        frames();
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        TestSupport.click(holder.itemView);
    }

    /** A tap (down, up) on the child of a list whose touch listener reads gestures. */
    public static void tap(View parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        parent.dispatchTouchEvent(down);
        parent.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen shows a text containing part; fails listing what it shows. */
    public static void waitShown(final Activity screen, final String part) throws Exception {
        try {
            TestSupport.waitFor(() -> {
                frames();
                return TestSupport.shownTexts(screen.getWindow().getDecorView()).toString().contains(part);
            });
        } catch (AssertionError e) {
            throw new AssertionError("\"" + part + "\" not shown; shows " + TestSupport.shownTexts(screen.getWindow().getDecorView())
                    + "; lists " + lists(screen.getWindow().getDecorView()));
        }
    }

    private static String lists(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            return view.getResources().getResourceEntryName(view.getId()) + " " + view.getWidth() + "x" + view.getHeight()
                    + (view.isShown() ? "" : " hidden") + " rows " + list.getChildCount() + "/"
                    + (list.getAdapter() == null ? "-" : list.getAdapter().getItemCount()) + "; ";
        }
        String all = "";
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all += lists(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return all;
    }

    /** Lets the screen draw its next frames (layout after new data, animations). */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Grants what the screens ask for (storage, camera, microphone), as a user who allowed them. */
    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** Clicks the shown TextView whose text is text (title-bar actions, dialog buttons, rows). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + TestSupport.shownTexts(root));
        }
        TestSupport.click(view);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** Starts the screen an Intent names and brings it to the front. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
