/*
 * One screen either creates a calendar event or edits and deletes an existing one, chosen by a
 * boolean intent extra. bindFinish runs initData, which fills the type map and sets both dates to
 * now, then initView, which fills the labels from extras or from a parcelled CalendarEve. Title,
 * description and reminders come back from child screens in onActivityResult; dates come from a
 * time picker that rejects an end before the start. Submit posts a new event or puts an update,
 * and any request that returns status "1" broadcasts a refresh and closes the screen.
 */
package com.draralia.teacher.china.module.calendar;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CalendarEve;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarAddActivity extends BaseActivity {

    /**
     * Values of dateType telling onTimeSelect whether the picked time is the start or the end.
     */
    private static final String REQUEST_LEFAT_DATE = "left_time";
    private static final String REQUEST_Right_DATE = "right_time";
    /**
     * Request codes that let onActivityResult tell which child screen returned.
     */
    private static final int REQUEST_CODE_GET_TITLE = 0x1;
    private static final int REQUEST_CODE_GET_CONTENT = 0x2;
    private static final int REQUEST_CODE_GET_REMIND = 0x3;

    /**
     * None of these views is assigned in this class, so they must be set before bindFinish calls
     * initView.
     */
    ImageView img_calendar_type;
    CustomerTextView tv_calendar_type;
    LinearLayout linear_left_selecttime;
    LinearLayout linear_right_selecttime;
    CustomerTextView tv_left_date;
    CustomerTextView tv_right_date;
    LinearLayout calendar_add_desc;
    CustomerTextView tv_calendar_add_desc;
    LinearLayout calendar_add_title;
    CustomerTextView tv_calendar_add_title;
    LinearLayout calendar_add_remind;
    CustomerTextView tv_calendar_add_remind;

    CustomerButton btn_calendar_add;

    TitleBar titleBar;
    /**
     * Maps server type titles to string resource ids so the type label shows a local string; a
     * title not in the map leaves the label unchanged.
     */
    private final HashMap<String, Integer> ids = new HashMap<>();
    private Boolean isAddEvent;
    /**
     * Set only in edit mode; deleteEvent and updateEvent read its id and type.
     */
    private CalendarEve dadata_calendar;
    private ArrayList<Integer> mClassList = new ArrayList<>();
    private ArrayList<Integer> mTeacherList = new ArrayList<>();
    /**
     * The reminder settings go to the reminder screen, get replaced by its result, and are sent in
     * every add or update body.
     */
    private String remind_time;
    private int remind_before;
    private String dateType;
    /**
     * Both dates are held as "yyyy-MM-dd HH:mm", 16 characters, which the substring and comparison
     * code relies on.
     */
    private String date_start;
    private String date_end;
    /**
     * Set only in add mode from an extra defaulting to 0; updates send the existing event's type
     * id instead.
     */
    private int eventType;

    @Override
    protected void bindFinish() {
        // initData must run first, because initView reads the ids map and, in add mode,
        // date_start.
        super.bindFinish();
        initData();
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        isAddEvent = intent.getBooleanExtra("calendar_activity_event", false);
        if (isAddEvent) {
            titleBar.setTitle(getResources().getString(R.string.calendar_event_add));
            String calendar_activity = intent.getStringExtra("calendar_activity_title");
            String calendar_activity_color = intent.getStringExtra("calendar_activity_color");
            eventType = intent.getIntExtra("calendar_activity_type",0);
            if (!TextUtils.isEmpty(calendar_activity)) {
                if (ids.containsKey(calendar_activity)) {
                    Integer id = ids.get(calendar_activity);
                    tv_calendar_type.setText(id);
                }
            }
            if (!TextUtils.isEmpty(calendar_activity_color)) {
                img_calendar_type.setBackgroundColor(Color.parseColor(calendar_activity_color));
                tv_calendar_type.setTextColor(Color.parseColor(calendar_activity_color));
            }
            StringBuffer buffer = new StringBuffer();
            // Dropping two characters turns "yyyy-MM-dd HH:mm" into "yy-MM-dd HH:mm"; both labels
            // start at the current time.
            buffer.append(date_start.substring(2));
            tv_left_date.setText(buffer.toString());
            tv_right_date.setText(buffer.toString());
            btn_calendar_add.setBackgroundColor(getResources().getColor(R.color.color_5a5a5a));
            // In add mode submit starts disabled; onActivityResult and the time picker enable it
            // once a title and a valid end exist.
            btn_calendar_add.setClickable(false);

        } else {
            titleBar.setTitle(getResources().getString(R.string.calendar_event_chaneg));
            titleBar.setRightIcon(R.drawable.infant_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  deleteEvent();
                }
            });
            // Edit mode needs this extra: the reads below dereference the event and its type
            // without checks.
            dadata_calendar = intent.getParcelableExtra("calendar_activity");
            String name = dadata_calendar.getType().getTitle();
            String color = dadata_calendar.getType().getColor();
            String title = dadata_calendar.getTitle();
            String desc = dadata_calendar.getDescribe();
            String start = dadata_calendar.getDate_start();
            String end = dadata_calendar.getDate_end();
            // Adds the event's reminder ids to the screen's own lists, which the reminder screen
            // and the request bodies then use.
            mClassList.addAll(dadata_calendar.getRemind_klass());
            mTeacherList.addAll(dadata_calendar.getRemind_teachers());
            remind_before = dadata_calendar.getRemind_before();
            remind_time = dadata_calendar.getRemind_time();
            if (!TextUtils.isEmpty(name)) {
                if (ids.containsKey(name)) {
                    Integer id = ids.get(name);
                    tv_calendar_type.setText(id);
                }
            }
            if (!TextUtils.isEmpty(color)) {
                img_calendar_type.setBackgroundColor(Color.parseColor(color));
                tv_calendar_type.setTextColor(Color.parseColor(color));
            }
            if (!TextUtils.isEmpty(title)) {
                tv_calendar_add_title.setText(title);
            }
            if (!TextUtils.isEmpty(desc)) {
                tv_calendar_add_desc.setText(desc);
            }
            if (!TextUtils.isEmpty(start)) {
                StringBuffer buffer = new StringBuffer();
                // Keeps the first 16 characters of the server timestamp and replaces the "T"
                // separator with a space. For example, "2000-01-02T03:04:05" becomes "2000-01-02
                // 03:04". A date alone gets 00:00, so "2000-01-02" becomes "2000-01-02 00:00".
                date_start = (start + "T00:00").substring(0,16).replace("T"," ");
                // Shows "yy-MM-dd HH:mm", dropping the first two year digits of the 16-character
                // value.
                buffer.append(date_start.substring(2,16));
                tv_left_date.setText(buffer.toString());
            }
            if (!TextUtils.isEmpty(end)) {
                // Same normalization as the start date, so a date-only value gets 00:00.
                date_end = (end + "T00:00").substring(0,16).replace("T"," ");
                StringBuffer buffer = new StringBuffer();
                buffer.append(date_end.substring(2,16));
                tv_right_date.setText(buffer.toString());
            }
        }
    }

    private void initData() {
        // Keys must match the server's type titles exactly for the label lookup to succeed.
        ids.put("School Event", R.string.calendar_school_activity);
        ids.put("Centre Closure", R.string.calendar_school_close);
        ids.put("Staff Training", R.string.calendar_teacher_traing);
        ids.put("Undefined", R.string.calendar_null);
        ids.put("Public Holiday", R.string.calendar_public_holiday);
        Date date = new Date();
        // Formats with the device's default time zone, giving a 16-character "yyyy-MM-dd HH:mm"
        // string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        date_start = format.format(date);
        date_end = format.format(date);
    }

    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Title and description share one edit screen, told apart by the edit-type extra;
            // existing text is passed only when non-empty.
            case R.id.calendar_add_title:
                intent = new Intent(act, CalendarEditActivity.class);
                intent.putExtra("calendar_activity_edit_type", "edit_type_title");
                if (!TextUtils.isEmpty(tv_calendar_add_title.getText().toString())) {
                    intent.putExtra("calendar_activity_edit_content", tv_calendar_add_title.getText().toString());
                }
                startActivityForResult(intent, REQUEST_CODE_GET_TITLE);
                break;
            case R.id.calendar_add_desc:
                intent = new Intent(act, CalendarEditActivity.class);
                intent.putExtra("calendar_activity_edit_type", "edit_type_content");
                if (!TextUtils.isEmpty(tv_calendar_add_desc.getText().toString())) {
                    intent.putExtra("calendar_activity_edit_content", tv_calendar_add_desc.getText().toString());
                }
                startActivityForResult(intent, REQUEST_CODE_GET_CONTENT);
                break;
            case R.id.linear_left_selecttime:
                // The highlighted background is reset to normal by the picker's dismiss listener.
                linear_left_selecttime.setBackgroundResource(R.drawable.ic_calendar_left_checkbox_checked);
                dateType = REQUEST_LEFAT_DATE;
                showTimePicker();
                break;
            case R.id.linear_right_selecttime:
                linear_right_selecttime.setBackgroundResource(R.drawable.ic_calendar_right_checkbox_checked);
                dateType = REQUEST_Right_DATE;
                showTimePicker();
                break;
            case R.id.btn_calendar_add:
                // The button's clickable flag gates this branch; isAddEvent picks a POST of a new
                // event or a PUT of the edited one.
                if (isAddEvent) {
                    addEvent();
                } else {
                    updateEvent();
                }
                break;
            case R.id.calendar_add_remind:
                intent = new Intent(act, CalendarRemindActivity.class);
                // The current selections go out so the reminder screen can show them; its result
                // replaces all four values.
                intent.putIntegerArrayListExtra("edit_class_list", mClassList);
                intent.putIntegerArrayListExtra("edit_teacher_list", mTeacherList);
                intent.putExtra("edit_remind_before_day", remind_before);
                intent.putExtra("edit_remind_before_hour", remind_time);
                startActivityForResult(intent, REQUEST_CODE_GET_REMIND);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen leaves every value as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GET_TITLE:
                String title = data.getStringExtra("edit_type_title");
                if (!TextUtils.isEmpty(title)) {
                    tv_calendar_add_title.setText(title);
                }
                // Submit is enabled only when the new title is non-empty and the end label is set;
                // the end label is cleared after an invalid end pick.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(tv_right_date.getText().toString())) {
                    tv_calendar_add_title.setText(title);
                    btn_calendar_add.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    btn_calendar_add.setClickable(true);
                }else if (TextUtils.isEmpty(tv_calendar_add_title.getText().toString())){
                    btn_calendar_add.setBackgroundColor(getResources().getColor(R.color.color_5a5a5a));
                    btn_calendar_add.setClickable(false);
                }
                break;
            case REQUEST_CODE_GET_CONTENT:
                String content = data.getStringExtra("edit_type_content");
                if (!TextUtils.isEmpty(content)) {
                    tv_calendar_add_desc.setText(content);
                }
                break;
            case REQUEST_CODE_GET_REMIND:
                // The returned lists replace the old ones outright rather than being merged.
                mClassList = data.getIntegerArrayListExtra("edit_class_list");
                mTeacherList = data.getIntegerArrayListExtra("edit_teacher_list");
                remind_time = data.getStringExtra("edit_remind_before_hour");
                remind_before = data.getIntExtra("edit_remind_before_day", 0);
        }

    }

    private void showTimePicker() {
        // The picker shows year, month, day, hour and minute, without seconds. onTimeSelect stores
        // the choice in date_start or date_end according to dateType.
        TimePickerView tpv = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = format.format(date);
                // The format already yields 16 characters, so this cut keeps the whole value.
                String substring = time.substring(0, 16);
                if (dateType.equals(REQUEST_LEFAT_DATE)) {
                    date_start = substring;
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(substring.substring(2));
                    tv_left_date.setText(buffer.toString());
                    // Removing '-', ' ' and ':' turns "yyyy-MM-dd HH:mm" into a 12-digit
                    // yyyyMMddHHmm number, so numeric order matches time order.
                    long s = Long.parseLong(date_start.replace("-", "").replace(" ", "").replace(":","").substring(0,12));
                    long e = Long.parseLong(date_end.replace("-", "").replace(" ", "").replace(":","").substring(0,12));
                    // A start after the current end clears the end label and disables submit.
                    if (e < s) {
                        tv_right_date.setText("");
                        btn_calendar_add.setBackgroundColor(getResources().getColor(R.color.color_5a5a5a));
                        btn_calendar_add.setClickable(false);
                    }
                } else if (dateType.equals(REQUEST_Right_DATE)) {
                    date_end = substring;
                    long s = Long.parseLong(date_start.replace("-", "").replace(" ", "").replace(":","").substring(0,12));
                    long e = Long.parseLong(date_end.replace("-", "").replace(" ", "").replace(":","").substring(0,12));
                    // A negative difference means the end comes before the start; equal times are
                    // allowed.
                    long sub = e - s;
                    if (sub < 0) {
                        tv_right_date.setText("");
                        btn_calendar_add.setBackgroundColor(getResources().getColor(R.color.color_5a5a5a));
                        btn_calendar_add.setClickable(false);
                    } else {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(substring.substring(2));
                        tv_right_date.setText(buffer.toString());
                        // A valid end enables submit only when a title is already present.
                        if (!TextUtils.isEmpty(tv_calendar_add_title.getText().toString())) {
                            btn_calendar_add.setBackgroundColor(getResources().getColor(R.color.theme_color));
                            btn_calendar_add.setClickable(true);
                        }
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setSubmitColor(R.color.white) //确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.theme_color))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .build();
        // The picker opens at the current time, not at the stored start or end.
        tpv.setDate(Calendar.getInstance());
        tpv.show();
        // Runs whether or not a time was chosen, clearing the highlight on both date boxes.
        tpv.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(Object o) {
                linear_left_selecttime.setBackgroundResource(R.drawable.ic_calendar_left_checkbox_normal);
                linear_right_selecttime.setBackgroundResource(R.drawable.ic_calendar_right_checkbox_normal);
            }
        });
    }

    /**
     * Builds the delete URL from the event id. analyseResult returns "status" as a string, or null
     * if the key is absent, and only "1" triggers the refresh and close.
     */
    private void deleteEvent() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ConstantValues.API_HOST);
        stringBuffer.append("/api/calendarevent/event/");
        stringBuffer.append(dadata_calendar.getId());
        stringBuffer.append("/delete/");
        HttpManager.delete(stringBuffer.toString(), this, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(Object response) {
                if (response != null && response.equals("1")) {
                    // Notifies any receiver registered for this action that events changed.
                    Intent intent = new Intent("com.taidii.teacher.calendar_event_refresh");
                    act.sendBroadcast(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Sends the 16-character dates as held and the type from eventType; the URL and result
     * handling match deleteEvent.
     */
    private void addEvent() {
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ConstantValues.API_HOST);
        stringBuffer.append("/api/calendarevent/event/");
        JsonObject jsonObject = new JsonObject();
        String title = tv_calendar_add_title.getText().toString();
        String desc = tv_calendar_add_desc.getText().toString();
        jsonObject.addProperty("title",title);
        jsonObject.addProperty("describe",desc);
        jsonObject.addProperty("date_start",date_start);
        jsonObject.addProperty("date_end",date_end);
        jsonObject.addProperty("type",eventType);
        jsonObject.addProperty("remind_before",remind_before);
        jsonObject.addProperty("remind_time",remind_time);
        JsonArray classList = new JsonArray();
        // Each reminder list becomes a JSON array; an empty list is sent as [].
        for (Integer s:mClassList) {
            classList.add(s);
        }
        jsonObject.add("remind_klass",classList);
        JsonArray teacherList = new JsonArray();
        for (Integer s:mTeacherList){
            teacherList.add(s);
        }
        jsonObject.add("remind_teachers",teacherList);
        HttpManager.post(stringBuffer.toString(), jsonObject, this, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status")){
                    return jsonObject.get("status").getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(Object response) {
                if (response!=null && response.equals("1")){
                    Intent intent = new Intent("com.taidii.teacher.calendar_event_refresh");
                    act.sendBroadcast(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Sends the event id as "pk" and keeps the existing event's type id; the dates are cut to
     * their first 16 characters.
     */
    private void updateEvent() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ConstantValues.API_HOST);
        stringBuffer.append("/api/calendarevent/event/update/");
        JsonObject jsonObject = new JsonObject();
        String title = tv_calendar_add_title.getText().toString();
        String desc = tv_calendar_add_desc.getText().toString();
        jsonObject.addProperty("pk",dadata_calendar.getId());
        jsonObject.addProperty("title",title);
        jsonObject.addProperty("describe",desc);
        jsonObject.addProperty("date_start",date_start.substring(0,16));
        jsonObject.addProperty("date_end",date_end.substring(0,16));
        jsonObject.addProperty("type",dadata_calendar.getType().getId());
        jsonObject.addProperty("remind_before",remind_before);
        jsonObject.addProperty("remind_time",remind_time);
        JsonArray classList = new JsonArray();
        for (Integer s:mClassList) {
            classList.add(s);
        }
        jsonObject.add("remind_klass",classList);
        JsonArray teacherList = new JsonArray();
        for (Integer s:mTeacherList){
            teacherList.add(s);
        }
        jsonObject.add("remind_teachers",teacherList);
        // Uses PUT with the same status handling: only "1" broadcasts the refresh and closes the
        // screen.
        HttpManager.put(stringBuffer.toString(), jsonObject, this, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status")){
                    return jsonObject.get("status").getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(Object response) {
                if (response!=null && response.equals("1")){
                    Intent intent = new Intent("com.taidii.teacher.calendar_event_refresh");
                    act.sendBroadcast(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_event;
    }
}
