package com.draralia.teacher.china.module.teacherdevelop;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Taps as a finger would: list rows that listen for touches, Home's function panel, the More tab. */
public final class Taps {

    private Taps() {
    }

    /** The texts of a list's rows, laid out tall enough to hold them all. */
    public static List<String> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return TestSupport.shownTexts(list);
    }

    /** Taps the row at the position of a list whose taps go through an OnItemTouchListener. */
    public static void tapRow(RecyclerView list, int position) {
        rows(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen finish its loading: runs the main looper until no request came for half a second. */
    public static void settle() throws Exception {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = TestSupport.server().getRequests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with the teacher-development permission the server grants it (kept as HomeActivity keeps it). */
    public static HomeActivity loginWithTeacherDevelop() throws Exception {
        grantMedia();
        SharePrefUtils.saveBoolean("watchandrecord", true);
        SharePrefUtils.saveBoolean("teacherdevelop", true);
        return TestSupport.loginToHome();
    }

    /** The person has allowed the camera and storage, as the function panel and photo screens ask. */
    public static void grantMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Opens Home's function panel, taps the entry named by the string id and returns what it started. */
    public static Intent homeMenu(HomeActivity home, int nameId) throws Exception {
        TestSupport.click(home.findViewById(R.id.img_infant));
        RecyclerView menu = home.findViewById(R.id.rv_infant_menu);
        String name = home.getString(nameId);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            rows(menu);
            List<String> texts = TestSupport.shownTexts(menu.getLayoutManager().findViewByPosition(i));
            if (texts.contains(name)) {
                tapRow(menu, i);
                return TestSupport.nextStarted(home);
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    /** Opens the More tab, taps the row showing the label and returns what it started. */
    public static Intent moreRow(HomeActivity home, String label) throws Exception {
        TestSupport.click(home.findViewById(R.id.ll_profile));
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows(rows);
            View row = rows.getLayoutManager().findViewByPosition(i);
            if (row != null && TestSupport.shownTexts(row).contains(label)) {
                tapRow(rows, i);
                return TestSupport.nextStarted(home);
            }
        }
        throw new AssertionError("no More row " + label);
    }
}
