package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The way into the comm-book screens: log in, open the comm-book tab, tap a row or a menu entry. */
final class CommBook {

    private CommBook() {
    }

    /** Logs in (microphone and storage allowed, as the chats ask) and opens the comm-book tab. */
    static HomeActivity tab() throws Exception {
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_com_book));
        return home;
    }

    /** Taps the comm-book row showing the name and opens the chat it starts, checking its class. */
    static <T extends Activity> T chat(String name, Class<T> screen) throws Exception {
        HomeActivity home = tab();
        TestSupport.tap((RecyclerView) home.findViewById(R.id.rv_commbooks), name);
        return TestSupport.next(home, screen);
    }

    /** Taps the entry with the id in the comm-book tab's top-right menu and opens the screen it starts. */
    static <T extends Activity> T menu(int entry, Class<T> screen) throws Exception {
        HomeActivity home = tab();
        TestSupport.click(home.findViewById(R.id.ib_right_func));
        Field menu = HomeActivity.class.getDeclaredField("menuPopWindow");
        menu.setAccessible(true);
        TestSupport.click(((PopupWindow) menu.get(home)).getContentView().findViewById(entry));
        return TestSupport.next(home, screen);
    }

    /**
     * Switches the chat to voice and holds the button twice: a release slid far off it sends nothing, one on it
     * sends the recording. Returns the one voice token request once the recording reached the upload host
     * (which the saved server address stands for) under the token's key.
     */
    static JsonObject sendVoice(Activity chat, String tokenPath, String key) throws Exception {
        TestSupport.touchShown(chat.findViewById(R.id.img_switch));
        holdToTalk(chat, 200);
        holdToTalk(chat, 0);
        JsonObject voice = TestSupport.sent("POST", tokenPath);
        TestSupport.settle();
        assertEquals(1, TestSupport.count("POST", tokenPath));
        assertEquals(3, TestSupport.waitFor(() -> TestSupport.server().getUpload(key)).length);
        return voice;
    }

    /**
     * Checks the chat's row showing the length draws its voice bubble (and no video play mark or picture), then
     * taps the bubble: the message's url plays and the bubble gives way to the play animation.
     */
    static void playVoice(Activity chat, String length, String url) throws Exception {
        RecyclerView list = chat.findViewById(R.id.lv_comm_book);
        int at = list.getChildAdapterPosition(TestSupport.row(list, length));
        list.requestLayout();
        list.scrollToPosition(at);
        TestSupport.frames();
        View row = list.findViewHolderForAdapterPosition(at).itemView;
        View bubble = row.findViewById(R.id.text_bg);
        assertTrue(bubble.isShown() && bubble.getWidth() > 0);
        assertFalse(row.findViewById(R.id.img_video_play_one).isShown() || row.findViewById(R.id.iv_attachment).isShown());
        TestSupport.scrollAndTouch(row.findViewById(R.id.text_bg_play));
        Field player = chat.getClass().getDeclaredField("player");
        player.setAccessible(true);
        ShadowMediaPlayer played = shadowOf((MediaPlayer) player.get(chat));
        assertEquals(DataSource.toDataSource(url), played.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        assertEquals(View.INVISIBLE, bubble.getVisibility());
    }

    /**
     * Holds the chat's drawn hold-to-talk button two seconds and lets go the given height (px)
     * above it, 0 on the button; the host's player reads any recording as two seconds long.
     */
    private static void holdToTalk(Activity chat, float slideUp) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        View button = chat.findViewById(R.id.text_press_speak);
        View window = button.getRootView();
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        if (!button.isShown() || y >= window.getHeight() || button.getWidth() == 0
                || !((TextView) button).getText().toString().equals(chat.getString(R.string.hold_to_talk))) {
            throw new AssertionError("hold-to-talk not drawn: " + button);
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The host's recorder writes nothing: the test writes the recording where the chat asked for it.
        Field recorder = chat.getClass().getDeclaredField("recorder");
        recorder.setAccessible(true);
        Files.write(Paths.get(shadowOf((MediaRecorder) recorder.get(chat)).getOutputPath()), new byte[]{1, 2, 3});
        now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y - slideUp, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
