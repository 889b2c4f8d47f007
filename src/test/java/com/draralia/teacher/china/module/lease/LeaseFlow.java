package com.draralia.teacher.china.module.lease;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.util.SharePrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The way to the material screens: Home menu "material manager", then a row of the hub. */
public final class LeaseFlow {

    private LeaseFlow() {
    }

    /** Logs in with the given hub settings stored as true, taps the Home menu entry and opens the hub it starts. */
    public static MaterialManagerActivity openHub(String... settings) throws Exception {
        for (String setting : settings) {
            SharePrefUtils.saveBoolean(setting, true);
        }
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity home = TestSupport.loginToHome();
        tapMenu(home, home.getString(R.string.menu_material_manager));
        Intent intent = TestSupport.nextStarted(home);
        assertEquals(MaterialManagerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MaterialManagerActivity.class, intent).setup().get();
    }

    /** Taps the Home menu entry showing the name, as a finger would. */
    static void tapMenu(HomeActivity home, String name) {
        tapRow((RecyclerView) home.findViewById(R.id.rv_infant_menu), name);
    }

    /** Opens the More tab and taps its row showing the name; returns what the row starts. */
    public static Intent moreRow(HomeActivity home, String name) throws Exception {
        TestSupport.click(home.findViewById(R.id.ll_profile));
        tapRow((RecyclerView) home.findViewById(R.id.recycler_view), name);
        return TestSupport.waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && next.getComponent() != null ? next : null;
        });
    }

    /** Touches the list's row showing the name (lists that take touches, not clicks). */
    private static void tapRow(RecyclerView menu, String name) {
        // Home's layout leaves its lists no height here (reported), so they get room for every row.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 8000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (TestSupport.shownTexts(item).contains(name)) {
                float x = item.getLeft() + item.getWidth() / 2f;
                float y = item.getTop() + item.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Clicks the view with the id and opens the screen it starts. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
        TestSupport.click(from.findViewById(id));
        Intent intent = TestSupport.nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Presses the button with the text in the dialog shown last (a picker's confirm, a dialog's OK). */
    public static void press(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        TestSupport.click(button);
    }

    /** Clicks the shown view with the text on the screen (a title bar's right action). */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no button " + text);
        }
        TestSupport.click(view);
    }

    /** Clicks the row at the position, or the view with the child id inside it (id 0: the row). */
    public static void clickRow(RecyclerView list, int position, int childId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        TestSupport.click(childId == 0 ? row : row.findViewById(childId));
    }

    /** The body the app sent in its last request of the method to the path. */
    public static com.google.gson.JsonObject lastBody(String method, String path) {
        com.google.gson.JsonArray sent = TestSupport.requests(method, path);
        if (sent.size() == 0) {
            throw new AssertionError("nothing sent to " + method + " " + path);
        }
        com.google.gson.JsonElement body = sent.get(sent.size() - 1).getAsJsonObject().get("body");
        return body.isJsonObject() ? body.getAsJsonObject()
                : new com.google.gson.JsonParser().parse(body.getAsString()).getAsJsonObject();
    }

    /** The first text field of the dialog shown last. */
    public static android.widget.EditText dialogField() {
        return firstField(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static android.widget.EditText firstField(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = firstField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
