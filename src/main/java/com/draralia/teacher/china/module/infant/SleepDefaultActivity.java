/*
 * Lets the user set a default sleep window. bindFinish sets up the title bar, loads the saved
 * start and end times into two text views (12:00 and 14:00 when none are saved), and makes the two
 * rows open an hours-and-minutes picker. A picked time is kept only if the start stays strictly
 * earlier than the end; otherwise that side is blanked. Save writes both strings to shared
 * preferences and closes the screen, and it is refused while either time is empty.
 */
package com.draralia.teacher.china.module.infant;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SleepDefaultActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These tags tell the shared picker callback which side, start or end, it is filling.
     */
    private static final int START_TIME_TAG = 1;
    private static final int END_TIME_TAG = 2;

    RelativeLayout rlStartTime;
    TextView tvStartSleeptime;
    RelativeLayout rlEndTime;
    TextView tvEndSleeptime;
    TitleBar titleBar;

    private Calendar calendar;

    private String startTime;
    private String endTime;

    public SleepDefaultActivity() {
        calendar = Calendar.getInstance();
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initTopBar();
        initTime();
        initListener();
    }

    private void initTime() {
        // Values are HH:mm strings. The fields and the text views start out equal and are changed
        // together in the picker callback.
        startTime = SharePrefUtils.getString("sleep_start_time", "12:00");
        endTime = SharePrefUtils.getString("sleep_end_time", "14:00");
        logMessage("xxx "+startTime);
        tvStartSleeptime.setText(startTime);
        tvEndSleeptime.setText(endTime);

    }

    private void initListener() {
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
    }

    private void initTopBar() {
        titleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightTextColor(getResources().getColor(R.color.color_fe7853));
        titleBar.setRightText(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blanked time blocks saving with a toast, so a pair that failed the ordering
                // check is never written.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    logMessage(startTime+"   "+endTime);
                    SharePrefUtils.saveString("sleep_start_time", startTime);
                    SharePrefUtils.saveString("sleep_end_time", endTime);
                    finish();
                } else {
                    Toast.makeText(SleepDefaultActivity.this, getString(R.string.please_set_time), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sleep_default;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_time: // 开始时间
                showTimePicker(START_TIME_TAG);
                break;
            case R.id.end_time: // 结束时间
                showTimePicker(END_TIME_TAG);
                break;
        }
    }

    /**
     * value is START_TIME_TAG or END_TIME_TAG, and it decides which bound is checked and which
     * field is updated.
     */
    private void showTimePicker(final int value) {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Times are compared numerically after dropping the colon: "12:30" becomes 1230
                // and "14:00" becomes 1400, so HH:mm order matches numeric order within one day.
                String timeinfo=new SimpleDateFormat("HH:mm").format(date);
                if(START_TIME_TAG == value) {
                    long base = Long.parseLong(timeinfo.replace(":", ""));
                    long goTime = 0;
                    try {
                        // The end bound is read from the text view; empty or unparsable text
                        // leaves it at 0.
                        goTime = Long.parseLong(String.valueOf(tvEndSleeptime.getText()).replace(":", ""));
                    } catch (Exception e) {

                    }

                    // The start must be strictly earlier than the end. For example, start 13:30
                    // against end 14:00 gives 1400 - 1330 = 70 and is accepted, while start 14:00
                    // gives 0 and blanks the start.
                    if ((goTime - base) > 0) {
                        tvStartSleeptime.setText(timeinfo);
                        startTime = timeinfo;
                    } else {
                        tvStartSleeptime.setText("");
                        startTime = "";
                    }
                } else if (END_TIME_TAG == value) {
                    long goTime = 0;
                    try {
                        goTime = Long.parseLong(String.valueOf(tvStartSleeptime.getText()).replace(":", ""));
                    } catch (Exception e) {

                    }
                    // The same rule applies from the other side: the end must be strictly later
                    // than the shown start. For example, end 12:00 with start 12:30 gives -30 and
                    // blanks the end.
                    if (Long.parseLong(timeinfo.replace(":", "")) - goTime > 0) {
                        tvEndSleeptime.setText(timeinfo);
                        endTime = timeinfo;
                    } else {
                        tvEndSleeptime.setText("");
                        endTime = "";
                    }
                }

            }

        })
                .setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setCancelColor(getResources().getColor(R.color.infant_food))
                .build();

        // The picker opens on the current time, not on the value already shown.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Logs at error level under the tag "sda".
     */
    private void logMessage(String msg) {
        Log.e("sda", msg);
    }
}
