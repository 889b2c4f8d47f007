package com.draralia.teacher.china.module.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.receiver.PushMessageReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** Finds a list row by the text it shows and taps it as a finger would (down, then up). */
public final class Rows {

    private Rows() {
    }

    /** Waits for a row of the list that shows the text, then taps it. */
    public static void tap(final RecyclerView list, final String text) throws Exception {
        View row = row(list, text);
        if (row.hasOnClickListeners()) {
            TestSupport.click(row);
            return;
        }
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list to show a row with the text, laying it out tall enough to hold every row. */
    public static View row(final RecyclerView list, final String text) throws Exception {
        return TestSupport.waitFor(new Callable<View>() {
            @Override
            public View call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 480, Math.max(list.getMeasuredHeight(), 800));
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (shows(list.getChildAt(i), text)) {
                        return list.getChildAt(i);
                    }
                }
                return null;
            }
        });
    }

    /** Waits for a plain list (ListView, ExpandableListView) to show a row with the text, and returns that row. */
    public static View listRow(final android.widget.AbsListView list, final String text) throws Exception {
        return TestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    /** Waits until a boolean field of the screen holds, e.g. a permission it fetches at start. */
    public static void waitTrue(final Object screen, String field) throws Exception {
        final java.lang.reflect.Field flag = screen.getClass().getDeclaredField(field);
        flag.setAccessible(true);
        TestSupport.waitFor(() -> flag.getBoolean(screen));
    }

    /** Opens the More tab of the home screen and taps its row named by the string. */
    public static Intent moreRow(HomeActivity home, int name) throws Exception {
        TestSupport.click(home.findViewById(R.id.ll_profile));
        tap((RecyclerView) home.findViewById(R.id.recycler_view), home.getString(name));
        return started(home);
    }

    /** The next screen the activity started, passing over system requests such as asking for permissions. */
    public static Intent started(final Activity activity) throws Exception {
        return TestSupport.waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null ? next : null;
        });
    }

    /**
     * A push of the given "from" as the JPush stand-in broadcasts it to the app's receiver: the notification
     * it shows (with the alert) is tapped; returns the screen the receiver then starts.
     */
    public static Intent push(String from, String alert) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what was started before the push
        }
        new PushMessageReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.ALERT", alert)
                .putExtra("cn.jpush.android.EXTRA", "{\"notifcation_type\":\"" + from + "\",\"from\":\"" + from + "\"}"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        Notification notice = shown.get(shown.size() - 1);
        if (!alert.equals(shadowOf(notice).getContentText().toString())) {
            throw new AssertionError("notification shows " + shadowOf(notice).getContentText());
        }
        notice.contentIntent.send();
        return TestSupport.waitFor(() -> shadowOf(app).getNextStartedActivity());
    }

    /** Presses the positive button of the dialog shown last. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen to show the string (the app's toasts show inside the screen) or a toast of it. */
    public static void toast(final Activity activity, final int text) throws Exception {
        final String shown = activity.getString(text);
        TestSupport.waitFor(() -> shown.equals(ShadowToast.getTextOfLatestToast())
                || TestSupport.shownTexts(activity.getWindow().getDecorView()).contains(shown));
    }

    /** In the time picker shown last, moves the first wheel (years) on by the given steps and confirms. */
    public static void pickTime(int yearsOn) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        com.contrarywind.view.WheelView year = find(root, com.contrarywind.view.WheelView.class, null);
        year.setCurrentItem(year.getCurrentItem() + yearsOn);
        find(root, TextView.class, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
