package com.draralia.teacher.china;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.home.LoginActivity;
import com.draralia.teacher.china.module.message.receiver.PushMessageReceiver;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** What every test shares: the stand-in server, a clean session, and waiting for the app. */
public final class TestSupport {

    private static StubServer server;
    /** The server's documents as the data files give them, before any test changed them. */
    private static JsonObject initial;
    /** How many requests earlier tests had made: requests() shows only the current test's. */
    private static int mark;

    /** The screens this test started with open(type, intent), for closeAll(). */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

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
        cancelCalls();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (Class<?> page : new Class<?>[]{TimeMonentFragment.class, ActivityPhotoFragment.class, MonentManageFragment.class}) {
            Field field = page.getDeclaredField("fragment");
            field.setAccessible(true);
            field.set(null, null);
        }
        mark = server().getRequests().size();
        OPENED.clear();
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

    /** Cancels the app's server calls still under way and drops the answers they posted to the main looper. */
    static void cancelCalls() throws Exception {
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

    /**
     * Like waitFor, but lets the main looper's clock run on too, so that layout passes and delayed
     * steps the app asked for (a list filled after its answer came) happen while waiting.
     */
    public static <T> T await(Callable<T> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /** Lets the screen finish its loading: runs the main looper, its clock on, until no request came for half a second. */
    public static void quiet() throws Exception {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            int now = server().getRequests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen draw its next frames (layout after new data, animations). */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until a boolean field of the screen holds, e.g. a permission it fetches at start. */
    public static void waitTrue(final Object screen, String field) throws Exception {
        final Field flag = screen.getClass().getDeclaredField(field);
        flag.setAccessible(true);
        waitFor(() -> flag.getBoolean(screen));
    }

    /** Grants what the screens ask for (storage, camera, microphone, location, phone), as a user who allowed them. */
    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    // ---- screens

    /** Starts the screen with the intent a user's tap built, as far as resumed, and runs what it posted. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.add(controller);
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks the view with the id and opens the screen it starts, checking it is of the type. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
        click(from.findViewById(id));
        return next(from, type);
    }

    /** Opens the next screen of this app the given one started, checking it is the expected class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = nextScreen(from);
        assertEquals(intent.toString(), screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Closes the screens this test opened, so that their answers still on the way go nowhere; call in @After. */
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

    /** The next screen of this app the activity started (permission requests passed over), waiting for it. */
    public static Intent nextScreen(final Activity activity) throws Exception {
        return waitFor(() -> startedScreen(activity));
    }

    /** The next screen of this app the activity started so far, or null. */
    public static Intent startedScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Opens Home's function panel, taps the entry named by the string id and returns what it started. */
    public static Intent homeMenu(HomeActivity home, int nameId) throws Exception {
        click(home.findViewById(R.id.img_infant));
        touchRow((RecyclerView) home.findViewById(R.id.rv_infant_menu), home.getString(nameId));
        return nextStarted(home);
    }

    /** Opens the More tab, taps the row named by the string id and returns the screen it starts. */
    public static Intent moreRow(HomeActivity home, int nameId) throws Exception {
        click(home.findViewById(R.id.ll_profile));
        touchRow((RecyclerView) home.findViewById(R.id.recycler_view), home.getString(nameId));
        return nextScreen(home);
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
        return waitFor(() -> shadowOf(app).getNextStartedActivity());
    }

    // ---- finding and tapping what the screen shows

    /** The shown views under root of the type whose text is the given one (null: any), in layout order. */
    public static <T extends View> List<T> all(View view, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type, text));
            }
        }
        return found;
    }

    /** The first shown view under root of the type whose text is the given one (null: any), or null. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        List<T> found = all(view, type, text);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown view whose text is the given one, waiting for it. */
    public static TextView text(final View root, final String text) throws Exception {
        try {
            return waitFor(() -> find(root, TextView.class, text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + shownTexts(root));
        }
    }

    public static TextView text(Activity activity, String text) throws Exception {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the screen shows a text containing the given part. */
    public static void waitShown(Activity activity, String part) throws Exception {
        waitShown(activity.getWindow().getDecorView(), part);
    }

    public static void waitShown(final View root, final String part) throws Exception {
        try {
            await(() -> {
                for (String text : shownTexts(root)) {
                    if (text.contains(part)) {
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            StringBuilder sent = new StringBuilder();
            for (JsonElement request : server().getRequests()) {
                JsonObject r = request.getAsJsonObject();
                sent.append(' ').append(r.get("method").getAsString()).append(' ').append(r.get("path").getAsString());
            }
            String log = sent.length() > 1500 ? sent.substring(sent.length() - 1500) : sent.toString();
            throw new AssertionError("\"" + part + "\" not among " + shownTexts(root) + "; sent:" + log);
        }
    }

    /** Waits for the screen to show the string (the app's toasts show inside the screen) or a toast of it. */
    public static void toast(final Activity activity, final int text) throws Exception {
        final String shown = activity.getString(text);
        waitFor(() -> shown.equals(ShadowToast.getTextOfLatestToast())
                || shownTexts(activity.getWindow().getDecorView()).contains(shown));
    }

    /** Clicks the shown view under root whose text is text, one that listens for clicks first. */
    public static void clickText(View root, String text) {
        List<TextView> found = all(root, TextView.class, text);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" in " + shownTexts(root));
        }
        for (TextView view : found) {
            if (view.hasOnClickListeners()) {
                click(view);
                return;
            }
        }
        click(found.get(0));
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the list row (or else the clickable view) that shows the text. */
    public static void tap(Activity activity, String text) throws Exception {
        View view = text(activity, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof RecyclerView)
                && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            click(view);
        }
    }

    /** The list row of the screen that shows the text. */
    public static View row(Activity activity, String text) throws Exception {
        View view = text(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts of a list's rows, laid out tall enough to hold them all. */
    public static List<String> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return shownTexts(list);
    }

    /** Waits for a list (RecyclerView, ListView) to show a row with the text, laid out to hold every row. */
    public static View row(final ViewGroup list, final String text) throws Exception {
        return waitFor(() -> {
            rows(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                for (String shown : shownTexts(list.getChildAt(i))) {
                    if (shown.contains(text)) {
                        return list.getChildAt(i);
                    }
                }
            }
            return null;
        });
    }

    /** Waits for a row of the list that shows the text, then taps it (with a finger if it takes no clicks). */
    public static void tap(RecyclerView list, String text) throws Exception {
        View row = row(list, text);
        if (row.hasOnClickListeners()) {
            click(row);
        } else {
            touch(list, row);
        }
    }

    /** A tap (down, up) on the child of a list whose touch listener reads gestures. */
    public static void touch(View parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on the view where the window draws it, at its middle; fails when it is hidden, empty or off the window. */
    public static void touchShown(View view) {
        touchShown(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Scrolls the view onto the window as a user would, then taps it where it is drawn (touchShown). */
    public static void scrollAndTouch(View view) {
        frames();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        frames();
        touchShown(view);
    }

    /** A finger tap through the window at the point (x, y) of the view; fails when the view is hidden or the point is off it or the window. */
    public static void touchShown(View view, float x, float y) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float wx = at[0] + x;
        float wy = at[1] + y;
        if (!view.isShown() || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()
                || wx < 0 || wy < 0 || wx >= window.getWidth() || wy >= window.getHeight()) {
            throw new AssertionError("not drawn on the window at " + wx + "," + wy + ": " + view);
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wx, wy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wx, wy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the row at the position of a list whose taps go through an OnItemTouchListener. */
    public static void touchRow(final RecyclerView list, final int position) throws Exception {
        touch(list, waitFor(() -> {
            rows(list);
            return list.getLayoutManager().findViewByPosition(position);
        }));
    }

    /** Touches the row of such a list whose texts include the name. */
    public static void touchRow(RecyclerView list, String name) throws Exception {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(name)) {
                touch(list, list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + shownTexts(list));
    }

    /** Clicks the row at the position of a list once it shows it, or the view with the child id in it (0: the row). */
    public static void clickRow(final RecyclerView list, final int position, int childId) throws Exception {
        View row = await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                rows(list);
                holder = list.findViewHolderForAdapterPosition(position);
            }
            return holder == null ? null : holder.itemView;
        });
        click(childId == 0 ? row : row.findViewById(childId));
    }

    public static void clickRow(RecyclerView list, int position) throws Exception {
        clickRow(list, position, 0);
    }

    /** The view with id in the first row of the first filled list on the screen (the pending tab of an approval screen). */
    public static View inFirstRow(final Activity activity, final int id) throws Exception {
        quiet();
        return await(() -> {
            RecyclerView list = firstList(activity.getWindow().getDecorView());
            RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForAdapterPosition(0);
            return row == null ? null : row.itemView.findViewById(id);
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

    // ---- dialogs

    /** The root view of the dialog shown last, loading spinners left out, waiting for it. */
    public static View dialogRoot() throws Exception {
        return shownDialog().getWindow().getDecorView();
    }

    private static Dialog shownDialog() throws Exception {
        return await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog dialog = shown.get(i);
                if (dialog.isShowing() && dialog.getWindow().getDecorView().findViewById(R.id.pb) == null) {
                    return dialog;
                }
            }
            return null;
        });
    }

    /** Presses OK on the dialog shown last: an alert's positive button, else its confirm button. */
    public static void confirm() throws Exception {
        Dialog dialog = shownDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            click(((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        } else if (dialog instanceof android.app.AlertDialog) {
            click(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            click(dialog.findViewById(R.id.btn_confirm));
        }
    }

    /** Presses the button with the text in the dialog shown last (a picker's confirm, a dialog's OK). */
    public static void press(String text) throws Exception {
        clickText(dialogRoot(), text);
    }

    /** In the picker shown last: turns its first wheel to row index and confirms. */
    public static void pick(int index) throws Exception {
        View root = dialogRoot();
        NumberPicker wheel = find(root, NumberPicker.class, null);
        if (wheel != null) {
            wheel.setValue(index);
        }
        submit(root);
    }

    /** In the time picker shown last: turns its shown wheels to the given rows (hours and minutes count from 0) and confirms. */
    public static void pickWheels(int... rows) throws Exception {
        View root = dialogRoot();
        List<NumberPicker> wheels = all(root, NumberPicker.class, null);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(wheels.size() - rows.length + i).setValue(rows[i]);
        }
        submit(root);
    }

    /** In the time picker (wheels) shown last, moves the first wheel (years) on by the given steps and confirms. */
    public static void pickTime(int yearsOn) throws Exception {
        View root = dialogRoot();
        com.contrarywind.view.WheelView year = find(root, com.contrarywind.view.WheelView.class, null);
        year.setCurrentItem(year.getCurrentItem() + yearsOn);
        clickText(root, "确定");
    }

    private static void submit(View root) {
        View submit = root.findViewById(R.id.btnSubmit);
        if (submit != null) {
            click(submit);
        } else {
            clickText(root, "确定");
        }
    }

    // ---- what the app sent

    /** How many requests of method to the path prefix the app has sent in this test. */
    public static int count(String method, String path) {
        return requests(method, path).size();
    }

    /** The JSON body of the last request to exactly the path, waiting for one. */
    public static JsonObject sent(final String method, final String path) throws Exception {
        return body(waitFor(() -> {
            JsonObject last = null;
            for (JsonElement request : requests(method, path)) {
                if (request.getAsJsonObject().get("path").getAsString().equals(path)) {
                    last = request.getAsJsonObject();
                }
            }
            return last;
        }));
    }

    /** Waits until the app sends one more request of method to the path prefix than before, and returns its body. */
    public static JsonObject sent(final String method, final String path, final int before) throws Exception {
        return body(waitFor(() -> {
            int n = count(method, path);
            return n <= before ? null : requests(method, path).get(n - 1).getAsJsonObject();
        }));
    }

    /** The JSON body of a request (a form's fields, or the JSON text sent, with the query added). */
    public static JsonObject body(JsonObject request) {
        if (request.get("body").isJsonObject()) {
            return request.getAsJsonObject("body");
        }
        String text = request.get("body").getAsString().trim();
        JsonObject body = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
        body.addProperty("query", request.get("query").isJsonNull() ? "" : request.get("query").getAsString());
        return body;
    }
}
