package com.draralia.teacher.china;

import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;

import com.draralia.teacher.china.module.base.App;

import java.lang.reflect.Field;

/**
 * The app as the tests run it: App itself, started with the server address already saved where
 * DebugUrlModifyActivity saves it, so that ConstantValues points every request at stubs/server.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // A test JVM creates the app once a test, but Glide takes its view tag id once a process.
        try {
            Field tagId = ViewTarget.class.getDeclaredField("tagId");
            tagId.setAccessible(true);
            tagId.set(null, null);
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("Diilight_Properties", Context.MODE_PRIVATE).edit()
                .putString("debugUrlKey", TestSupport.server().getUrl()).commit();
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        // The test is over: calls still under way would post their answers once it has ended, and the
        // next test's start-up would run them on this test's screens (seen when CI ran side by side).
        try {
            TestSupport.cancelCalls();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }
}
