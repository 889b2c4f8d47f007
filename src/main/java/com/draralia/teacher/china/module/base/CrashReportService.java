package com.draralia.teacher.china.module.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Started by App's uncaught-exception handler with the Throwable under
 * App.EXTRA_UNCAUGHT_EXCEPTION. It logs the crash and stops itself.
 */
public class CrashReportService extends Service {

    private static final String TAG = "CrashReportService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object ex = intent == null ? null : intent.getSerializableExtra(App.EXTRA_UNCAUGHT_EXCEPTION);
        if (ex instanceof Throwable) {
            Log.e(TAG, "uncaught exception", (Throwable) ex);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
