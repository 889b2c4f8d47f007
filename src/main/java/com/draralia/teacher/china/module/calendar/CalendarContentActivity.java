/*
 * Shows one calendar event read-only, taken from the CalendarEve parcel under the extra
 * "calendar_activity". The parcel fills the start and end times, the title, the description and
 * the title bar. The title bar text comes from a fixed map of English type titles to string
 * resources, and falls back to the raw type title. Events whose type title equals the
 * leave-application string get date-only times and leave-specific labels. When their description
 * contains "MC", they also get a sick-leave content text. Without extras the views keep their
 * layout defaults.
 */
package com.draralia.teacher.china.module.calendar;

import android.content.Intent;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.CalendarEve;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.HashMap;

public class CalendarContentActivity extends BaseActivity {

    TitleBar titleBar;
    CustomerTextView tv_start_time;
    CustomerTextView tv_end_time;
    CustomerTextView tv_calendar_title;
    CustomerTextView tv_calendar_content;
    CustomerTextView tv_calendar_tit;
    CustomerTextView tv_calendar_con;


    /**
     * Maps a type title, as sent in CalendarEve, to a localized string resource. It is filled by
     * initData before the title-bar lookup in bindFinish.
     */
    private final HashMap<String, Integer> ids = new HashMap<>();

    @Override
    protected void bindFinish() {
        // Must run before the type lookup below; otherwise containsKey always misses and the raw
        // title is shown.
        initData();
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            CalendarEve calendarEve = intent.getParcelableExtra("calendar_activity");
            // A leave shows only the date part (first 10 chars). Other types show up to 16 chars with
            // "T" replaced, so yyyy-MM-ddTHH:mm... becomes yyyy-MM-dd HH:mm.
            if (calendarEve.getDate_start() != null && calendarEve.getDate_start().length() >= 10) {
                //如果类型是请假就是截取前十个字符，否则截取前十六个字符
                if (calendarEve.getType().getTitle().equals(getResources().getString(R.string.txt_apply_application))) {
                    // Leave events show only the yyyy-MM-dd part and drop any time.
                    tv_start_time.setText(calendarEve.getDate_start().substring(0, 10));
                } else {
                    // Math.min keeps substring in range for values of 10 to 15 characters. For
                    // example, a 13-character value stays 13 characters long, with its T turned
                    // into a space.
                    tv_start_time.setText(calendarEve.getDate_start().substring(0, Math.min(16, calendarEve.getDate_start().length())).replace("T", " "));
                }
            }
            // Unlike the start time, this needs more than 10 characters, so an end value of
            // exactly 10 characters is not shown.
            if (calendarEve.getDate_end() != null && calendarEve.getDate_end().length() > 10) {
                //如果类型是请假就是截取前十个字符，否则截取前十六个字符
                if (calendarEve.getType().getTitle().equals(getResources().getString(R.string.txt_apply_application))) {
                    tv_end_time.setText(calendarEve.getDate_end().substring(0, 10));
                } else {
                    tv_end_time.setText(calendarEve.getDate_end().substring(0, Math.min(16, calendarEve.getDate_end().length())).replace("T", " "));
                }
            }
            if (calendarEve.getTitle() != null) {
                tv_calendar_title.setText(calendarEve.getTitle());
            }
            if (calendarEve.getDescribe() != null) {
                tv_calendar_content.setText(calendarEve.getDescribe());
            }
            // Known types show the translated name. Any other title, including one that differs
            // only in letter case, is shown exactly as sent.
            if (ids.containsKey(calendarEve.getType().getTitle())) {
                Integer rId = ids.get(calendarEve.getType().getTitle());
                titleBar.setTitle(rId.intValue());
            } else {
                titleBar.setTitle(calendarEve.getType().getTitle());
            }
            if (calendarEve.getType().getColor() != null) {
                // The color is applied only when the type carries one; otherwise the title bar
                // keeps its current color.
                titleBar.setTitleColor(calendarEve.getType().getColor());
            }
            //如果类型是请假的话就要显示特殊内容
            if (calendarEve.getType().getTitle().equals(getResources().getString(R.string.txt_apply_application))) {
                tv_calendar_tit.setText(getResources().getString(R.string.txt_leave_name));
                tv_calendar_con.setText(getResources().getString(R.string.txt_leave_type));
                //在请假的基础上，如果包含MC，那就是病假
                if (calendarEve.getDescribe() != null && calendarEve.getDescribe().contains("MC")) {
                    tv_calendar_content.setText(getResources().getString(R.string.txt_context_apply_leave_type_sick));
                }
            }
        }
    }

    private void initData() {
        // put overwrites existing keys, so the map keeps these five entries however often initData
        // runs.
        ids.put("School Event", R.string.calendar_school_activity);
        ids.put("Centre Closure", R.string.calendar_school_close);
        ids.put("Staff Training", R.string.calendar_teacher_traing);
        ids.put("Undefined", R.string.calendar_null);
        ids.put("Public Holiday", R.string.calendar_public_holiday);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_content;
    }
}
