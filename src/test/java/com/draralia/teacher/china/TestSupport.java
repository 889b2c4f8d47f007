package com.draralia.teacher.china;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.home.LoginActivity;
import com.draralia.teacher.china.module.newmoment.fragment.ActivityPhotoFragment;
import com.draralia.teacher.china.module.newmoment.fragment.MonentManageFragment;
import com.draralia.teacher.china.module.newmoment.fragment.TimeMonentFragment;

import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import stubserver.StubServer;

/** What every test shares: the stand-in server, a clean session, and waiting for the app. */
public final class TestSupport {

    private static StubServer server;
    /** The server's documents as the data files give them, before any test changed them. */
    private static JsonObject initial;
    /** How many requests earlier tests had made: requests() shows only the current test's. */
    private static int mark;

    private TestSupport() {
    }

    /**
     * One server a test JVM: ConstantValues reads its address once, when it loads. It serves the
     * file named by -Dstub.data, else every file of src/test/resources/data merged (accounts and open paths joined).
     */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                String file = System.getProperty("stub.data");
                if (file != null) {
                    server = StubServer.start(new File(file), 0);
                } else {
                    JsonObject data = new JsonObject();
                    JsonArray accounts = new JsonArray();
                    JsonArray open = new JsonArray();
                    File[] parts = new File("src/test/resources/data").listFiles();
                    Arrays.sort(parts);
                    for (File part : parts) {
                        try (Reader reader = new InputStreamReader(new FileInputStream(part), StandardCharsets.UTF_8)) {
                            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                                if (entry.getKey().equals("accounts")) {
                                    accounts.addAll(entry.getValue().getAsJsonArray());
                                } else if (entry.getKey().equals("open")) {
                                    open.addAll(entry.getValue().getAsJsonArray());
                                } else {
                                    data.add(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                    }
                    data.add("accounts", accounts);
                    data.add("open", open);
                    server = StubServer.start(new StringReader(data.toString()), 0);
                }
                initial = docs().deepCopy();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The documents the server serves and changes: what a test adds or deletes stays until reset(). */
    public static JsonObject docs() throws Exception {
        Field field = StubServer.class.getDeclaredField("docs");
        field.setAccessible(true);
        return (JsonObject) field.get(server());
    }

    /** Forgets the stored session and re-enables butterknife clicks; call in every @Before. */
    public static void reset() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        String url = server().getUrl();
        // SharePrefUtils keeps the first test's preferences object: take this test's app's.
        Field prefs = SharePrefUtils.class.getDeclaredField("sp");
        prefs.setAccessible(true);
        prefs.set(null, null);
        SharePrefUtils.clear(null);
        SharePrefUtils.saveString("debugUrlKey", url);
        // Screens from earlier tests are never destroyed: cancel their calls still under way, and drop
        // their event subscriptions and the pages the app keeps in statics until their screen's onDestroy.
        Field client = HttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpClient calls = (OkHttpClient) client.get(null);
        if (calls != null) {
            calls.dispatcher().cancelAll();
            long deadline = System.currentTimeMillis() + 5_000;
            while (calls.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
        }
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        queue.reset();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (Class<?> page : new Class<?>[]{TimeMonentFragment.class, ActivityPhotoFragment.class, MonentManageFragment.class}) {
            Field field = page.getDeclaredField("fragment");
            field.setAccessible(true);
            field.set(null, null);
        }
        mark = server().getRequests().size();
        // Each test starts from the data files' documents, whatever earlier tests posted or deleted.
        synchronized (server) {
            JsonObject docs = docs();
            for (String key : new ArrayList<>(docs.keySet())) {
                docs.remove(key);
            }
            for (Map.Entry<String, JsonElement> entry : initial.deepCopy().entrySet()) {
                docs.add(entry.getKey(), entry.getValue());
            }
        }
        // ConstantValues fixed the app's folders under the first test's storage: use that storage
        // here too, and empty them of earlier tests' files, as on a fresh install.
        File root = new File(ConstantValues.ROOT_PATH);
        ShadowEnvironment.setExternalStorageDirectory(root.getParentFile().toPath());
        delete(root);
        // The app keeps its database helper in a static: close it, so each test's login makes user row 1 again.
        if (DAOManager.manager != null) {
            DAOManager.manager.close();
            DAOManager.manager = null;
        }
        GlobalParams.currentUser = null;
        GlobalParams.token = null;
        GlobalParams.username = null;
        GlobalParams.password = null;
    }

    /** Deletes the files under the folder, keeping the folders the app made. */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            file.delete();
            return;
        }
        for (File child : children) {
            delete(child);
        }
    }

    /** Logs in as the example teacher through LoginActivity and opens the home screen it starts. */
    public static HomeActivity loginToHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("teacher");
        ((EditText) login.findViewById(R.id.et_password)).setText("teacher123");
        click(login.findViewById(R.id.btn_login));
        Intent home = nextStarted(login);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts a person sees on the screen: every shown TextView's text, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(shownTexts(group.getChildAt(i)));
            }
        }
        return texts;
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

    /** Waits until every server call the app has made so far has been answered and handled. */
    public static void settle() throws Exception {
        Field client = HttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        final OkHttpClient calls = (OkHttpClient) client.get(null);
        if (calls != null) {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return calls.dispatcher().runningCallsCount() + calls.dispatcher().queuedCallsCount() == 0;
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The requests the app sent to the server in this test whose path starts with the prefix. */
    public static JsonArray requests(String method, String pathPrefix) {
        JsonArray matched = new JsonArray();
        JsonArray all = server().getRequests();
        for (int i = mark; i < all.size(); i++) {
            JsonObject request = all.get(i).getAsJsonObject();
            if (request.get("method").getAsString().equals(method)
                    && request.get("path").getAsString().startsWith(pathPrefix)) {
                matched.add(request);
            }
        }
        return matched;
    }
}
