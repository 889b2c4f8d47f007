package com.draralia.teacher.china.view;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.TextView;

import com.draralia.teacher.china.module.healthtest.helper.LoadDateRspListener;

/**
 * One tick of the stopwatch: waits 10 ms, shows the count of hundredths as "mm:ss:hh", reports
 * the count and asks the handler (message 1) for the next tick.
 */
public class ClockAsyncTask extends AsyncTask<Integer, Void, Void> {

    private static final int MSG_SEND_TIME = 1;
    private final TextView clock;
    private final long hundredths;
    private final Handler handler;
    private final LoadDateRspListener listener;

    public ClockAsyncTask(TextView clock, long hundredths, Handler handler, LoadDateRspListener listener) {
        this.clock = clock;
        this.hundredths = hundredths;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        long seconds = hundredths / 100;
        clock.setText(String.format("%02d:%02d:%02d", seconds / 60, seconds % 60, hundredths % 100));
        if (listener != null) listener.loadDateTime(hundredths);
        handler.sendEmptyMessage(MSG_SEND_TIME);
    }
}
