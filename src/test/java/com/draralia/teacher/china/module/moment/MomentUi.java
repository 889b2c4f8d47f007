package com.draralia.teacher.china.module.moment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Steps the moment, class timeline and photo tests share. */
public final class MomentUi {

    private MomentUi() {
    }

    /** Logs in with the given moment upload mode (1: albums, 2: class timeline) and opens the Moment tab. */
    public static HomeActivity momentTab(int uploadType) throws Exception {
        // The teacher has let the app use the camera and storage, as the moment screens ask first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SharePrefUtils.saveInt("uploadType", uploadType);
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_moment));
        return home;
    }

    /** Opens the screen the given one started, checking it is the expected class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = TestSupport.nextStarted(from);
        // the system's permission prompt is no screen of the app
        while (intent.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = TestSupport.nextStarted(from);
        }
        assertEquals(intent.toString(), screen.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for a request to the path beyond the given number of earlier ones; the server keeps every test's requests. */
    public static void sent(String method, String path, int before) throws Exception {
        TestSupport.waitFor(() -> TestSupport.requests(method, path).size() > before);
    }

    /** Waits until the screen shows the text. */
    public static void shows(Activity activity, String text) throws Exception {
        try {
            TestSupport.waitFor(() -> find(activity.getWindow().getDecorView(), text, false) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + TestSupport.shownTexts(activity.getWindow().getDecorView()));
        }
    }

    /** Taps the list row (or else the clickable view) that shows the text. */
    public static void tap(Activity activity, String text) throws Exception {
        View view = TestSupport.waitFor(() -> find(activity.getWindow().getDecorView(), text, true));
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof RecyclerView)
                && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            TestSupport.click(view);
        }
    }

    /** Taps, with a finger's down and up, the row of a list whose taps go through an OnItemTouchListener. */
    public static void touchRow(RecyclerView list, int position) throws Exception {
        View row = TestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return list.getLayoutManager().findViewByPosition(position);
        });
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view carrying a tag under the given key. */
    public static View tagged(View view, int tagId) {
        if (view.getTag(tagId) != null && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tagged(((ViewGroup) view).getChildAt(i), tagId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView find(View view, String text, boolean whole) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && (whole ? ((TextView) view).getText().toString().equals(text) : ((TextView) view).getText().toString().contains(text))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
