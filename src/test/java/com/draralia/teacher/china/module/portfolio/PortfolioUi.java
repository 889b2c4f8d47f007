package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Steps the portfolio tests share: follow a started screen, find a shown text, answer a dialog. */
public final class PortfolioUi {

    private PortfolioUi() {
    }

    /** Opens the screen the given one started, checking it is the expected class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = TestSupport.nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The shown view whose text is the given one, waiting for it. */
    public static TextView text(final View root, final String text) throws Exception {
        try {
            return TestSupport.waitFor(new Callable<TextView>() {
                @Override
                public TextView call() {
                    return find(root, text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + TestSupport.shownTexts(root));
        }
    }

    public static TextView text(Activity activity, String text) throws Exception {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The list row that shows the text. */
    public static View row(Activity activity, String text) throws Exception {
        View view = text(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row that shows the text. */
    public static void tapRow(Activity activity, String text) throws Exception {
        TestSupport.click(row(activity, text));
    }

    /** The JSON body of the last request to exactly the path, waiting for one. */
    public static JsonObject sent(final String method, final String path) throws Exception {
        JsonArray requests = TestSupport.waitFor(new Callable<JsonArray>() {
            @Override
            public JsonArray call() {
                JsonArray found = new JsonArray();
                for (JsonElement request : TestSupport.requests(method, path)) {
                    if (request.getAsJsonObject().get("path").getAsString().equals(path)) {
                        found.add(request);
                    }
                }
                return found.size() > 0 ? found : null;
            }
        });
        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        if (request.get("body").isJsonObject()) {
            return request.getAsJsonObject("body");
        }
        String body = request.get("body").getAsString();
        JsonObject result = body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
        result.addProperty("query", request.get("query").isJsonNull() ? "" : request.get("query").getAsString());
        return result;
    }

    /** Presses OK on the dialog shown last. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.findViewById(R.id.btn_confirm).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
