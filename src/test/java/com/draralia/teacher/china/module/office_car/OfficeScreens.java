package com.draralia.teacher.china.module.office_car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Small steps the office and approval tests share: open a screen, wait for a text, tap a row or a dialog button. */
public final class OfficeScreens {

    private OfficeScreens() {
    }

    /** Starts the screen with the intent a user's tap built, as far as resumed. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    private static final List<org.robolectric.android.controller.ActivityController<?>> OPENED = new ArrayList<>();

    /** Closes the screens a test opened, so that their answers still on the way go nowhere; call in @After. */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        OPENED.clear();
    }

    /** Waits until the screen shows a text containing the given part. */
    public static void waitShown(final Activity activity, final String part) throws Exception {
        waitShown(activity.getWindow().getDecorView(), part);
    }

    public static void waitShown(final View root, final String part) throws Exception {
        try {
            waitFor(root, part);
        } catch (AssertionError e) {
            StringBuilder sent = new StringBuilder();
            for (com.google.gson.JsonElement request : TestSupport.server().getRequests()) {
                JsonObject r = request.getAsJsonObject();
                sent.append(' ').append(r.get("method").getAsString()).append(' ').append(r.get("path").getAsString());
            }
            String log = sent.length() > 1500 ? sent.substring(sent.length() - 1500) : sent.toString();
            throw new AssertionError("\"" + part + "\" not among " + TestSupport.shownTexts(root) + "; sent:" + log);
        }
    }

    private static void waitFor(final View root, final String part) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String text : TestSupport.shownTexts(root)) {
                    if (text.contains(part)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** How many requests of method to the path prefix the app has sent so far. */
    public static int count(String method, String path) {
        return TestSupport.requests(method, path).size();
    }

    /** Waits until the app sends one more request of method to the path prefix than before, and returns its body. */
    public static JsonObject sent(final String method, final String path, final int before) throws Exception {
        JsonObject request = TestSupport.waitFor(new Callable<JsonObject>() {
            @Override
            public JsonObject call() {
                int n = count(method, path);
                return n <= before ? null : TestSupport.requests(method, path).get(n - 1).getAsJsonObject();
            }
        });
        return body(request);
    }

    /** The JSON body of a request. */
    public static JsonObject body(JsonObject request) {
        if (request.get("body").isJsonObject()) {
            return request.getAsJsonObject("body");
        }
        String text = request.get("body").getAsString().trim();
        JsonObject body = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
        body.addProperty("query", request.get("query").isJsonNull() ? "" : request.get("query").getAsString());
        return body;
    }

    /** Taps the row at position of a list, once the list shows it. */
    public static void tapRow(final RecyclerView list, final int position) throws Exception {
        View row = await(new Callable<View>() {
            @Override
            public View call() {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder == null ? null : holder.itemView;
            }
        });
        TestSupport.click(row);
    }

    /** Clicks the first shown view under root whose text is exactly text. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + TestSupport.shownTexts(root));
        }
        TestSupport.click(view);
    }

    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The edit boxes under root, in layout order. */
    public static List<EditText> edits(View root) {
        List<EditText> edits = new ArrayList<>();
        if (root instanceof EditText) {
            edits.add((EditText) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                edits.addAll(edits(((ViewGroup) root).getChildAt(i)));
            }
        }
        return edits;
    }

    /** The root view of the dialog shown last, loading spinners left out. */
    public static View dialogRoot() throws Exception {
        return shownDialog().getWindow().getDecorView();
    }

    private static Dialog shownDialog() throws Exception {
        return await(new Callable<Dialog>() {
            @Override
            public Dialog call() {
                List<Dialog> shown = ShadowDialog.getShownDialogs();
                for (int i = shown.size() - 1; i >= 0; i--) {
                    Dialog dialog = shown.get(i);
                    if (dialog.isShowing() && dialog.getWindow().getDecorView().findViewById(com.draralia.teacher.china.R.id.pb) == null) {
                        return dialog;
                    }
                }
                return null;
            }
        });
    }

    /** Taps the positive button of the alert dialog shown last (platform or support). */
    public static void confirm() throws Exception {
        Dialog dialog = shownDialog();
        View button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.click(button);
    }

    /** The next screen of this app the activity started (permission requests skipped), waiting for it. */
    public static Intent nextScreen(final Activity activity) throws Exception {
        return TestSupport.waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                while (next != null && next.getComponent() == null) {
                    next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                }
                return next;
            }
        });
    }

    /** The next screen of this app the activity started so far, or null. */
    public static Intent startedScreen(Activity activity) {
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** In the picker shown last: turns its first wheel to row index and confirms. */
    public static void pick(int index) throws Exception {
        View root = dialogRoot();
        android.widget.NumberPicker wheel = firstWheel(root);
        if (wheel != null) {
            wheel.setValue(index);
        }
        View submit = root.findViewById(com.draralia.teacher.china.R.id.btnSubmit);
        if (submit == null) {
            submit = find(root, "确定");
        }
        TestSupport.click(submit);
    }

    private static android.widget.NumberPicker firstWheel(View view) {
        if (view instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the time picker shown last: turns its shown wheels to the given rows (hours and minutes count from 0) and confirms. */
    public static void pickWheels(int... rows) throws Exception {
        View root = dialogRoot();
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        collectWheels(root, wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(wheels.size() - rows.length + i).setValue(rows[i]);
        }
        View submit = root.findViewById(com.draralia.teacher.china.R.id.btnSubmit);
        TestSupport.click(submit != null ? submit : find(root, "确定"));
    }

    private static void collectWheels(View view, List<android.widget.NumberPicker> wheels) {
        if (view instanceof android.widget.NumberPicker) {
            if (view.getVisibility() == View.VISIBLE) {
                wheels.add((android.widget.NumberPicker) view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /**
     * Like TestSupport.waitFor, but lets the main looper's clock run on too, so that layout passes
     * the app asked for (a list filled after its answer came) happen while waiting.
     */
    public static <T> T await(Callable<T> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Lets answers on the way arrive and be handled: runs the main looper for half a second. */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The view with id in the first row of the first list on the screen (the pending tab of an approval screen). */
    public static View inFirstRow(final Activity activity, final int id) throws Exception {
        settle();
        return await(new Callable<View>() {
            @Override
            public View call() {
                RecyclerView list = firstList(activity.getWindow().getDecorView());
                RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForAdapterPosition(0);
                return row == null ? null : row.itemView.findViewById(id);
            }
        });
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
