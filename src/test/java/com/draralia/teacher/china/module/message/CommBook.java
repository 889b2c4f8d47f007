package com.draralia.teacher.china.module.message;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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
}
