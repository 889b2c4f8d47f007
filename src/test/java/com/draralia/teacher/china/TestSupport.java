package com.draralia.teacher.china;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/** What every test shares: the stand-in server, a clean session, and waiting for the app. */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** One server a test JVM: ConstantValues reads its address once, when it loads. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(new File(System.getProperty("stub.data", "src/test/resources/test-data.json")), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Forgets the stored session and re-enables butterknife clicks; call in every @Before. */
    public static void reset() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        String url = server().getUrl();
        SharePrefUtils.clear(null);
        SharePrefUtils.saveString("debugUrlKey", url);
        GlobalParams.currentUser = null;
        GlobalParams.token = null;
        GlobalParams.username = null;
        GlobalParams.password = null;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** Clicks a view and lets the main looper run what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
    }

    /** The requests the app sent to the server whose path starts with the prefix. */
    public static JsonArray requests(String method, String pathPrefix) {
        JsonArray matched = new JsonArray();
        for (JsonElement element : server().getRequests()) {
            JsonObject request = element.getAsJsonObject();
            if (request.get("method").getAsString().equals(method)
                    && request.get("path").getAsString().startsWith(pathPrefix)) {
                matched.add(request);
            }
        }
        return matched;
    }
}
