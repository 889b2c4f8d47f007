/*
 * Binds an existing layout view into an attendance entry form with a time picker, a temperature
 * wheel and a single-select parent list. The constructor looks up every child view in init() and
 * only then calls initTime(), because initTime() writes to the time picker found there. Picker
 * confirmations write curHour/curMinute and temprature, which getTime() and getTemp() read back,
 * so the caller reads results after the user confirms. setParents() refills the list in place,
 * preselects its first entry and resizes the list to fit.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Parent;
import com.draralia.teacher.china.module.attendance.adapter.ParentsAdapter;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.newwheel.FromToTimePicker;
import com.draralia.teacher.china.view.newwheel.TempraturePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddAttendancePopup {

    private TextView titleTV;
    private TextView tvCurrTemp;
    private TextView randomTime;
    private TempraturePicker tempraturePicker;
    private TextView currentTime;
    private Button okBtn;
    private Button noBtn;
    private FromToTimePicker fromToTimePicker;
    private View view;
    private Context mContext;
    private RecyclerView mParntRV;
    private ParentsAdapter mParentAdapter;
    /**
     * Index into mParents of the selected parent, or -1 when none is selected; getCheckedParent()
     * reads it.
     */
    private int mCheckedPosition = -1;
    /**
     * The same list instance is handed to ParentsAdapter in init(), so setParents() refills it in
     * place rather than replacing it, and the adapter sees the new rows.
     */
    private ArrayList<Parent> mParents = new ArrayList<>();

    private Calendar calendar;

    int curHour;
    int curMinute;
    private String temprature;

    public AddAttendancePopup(Context context, View view) {
        this.mContext = context;
        this.view = view;
        calendar = Calendar.getInstance();

        // Default returned by getTemp() until the temperature wheel confirms a value.
        temprature = "36.5";
        init();

        initTime();
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Each listener setter does nothing if its view was not found in the layout, and returns this
     * so calls can be chained.
     */
    public AddAttendancePopup setOnPositiveBtnClickListener(View.OnClickListener listener) {
        if (okBtn != null) {
            okBtn.setOnClickListener(listener);
        }
        return this;
    }

    public AddAttendancePopup setOnPassitiveBtnClickListener(View.OnClickListener listener) {
        if (noBtn != null) {
            noBtn.setOnClickListener(listener);
        }
        return this;
    }

    public AddAttendancePopup setOnRandomTimeBtnClickListener(View.OnClickListener listener) {
        if (randomTime != null) {
            randomTime.setOnClickListener(listener);
        }
        return this;
    }

    public AddAttendancePopup setOnCurrentTimeBtnClickListener(View.OnClickListener listener) {
        if (currentTime != null) {
            currentTime.setOnClickListener(listener);
        }
        return this;
    }

    public void setOnTempClickListener(View.OnClickListener listener){

    }

    public void setPickTimeClickListener(View.OnClickListener listener){

    }

    /**
     * Highlights one of the two time buttons and greys the other: index 0 selects the random-time
     * button, and any other value selects the current-time button.
     */
    public void selectCurrentButton(int index) {
        if (index == 0) {
            randomTime.setBackgroundResource(R.drawable.bg_sign_time);
            randomTime.setTextColor(0xffFF7655);
            currentTime.setBackgroundResource(R.drawable.bg_sign_time_normal);
            currentTime.setTextColor(0xff999999);
        } else {
            currentTime.setBackgroundResource(R.drawable.bg_sign_time);
            currentTime.setTextColor(0xffFF7655);
            randomTime.setBackgroundResource(R.drawable.bg_sign_time_normal);
            randomTime.setTextColor(0xff999999);
        }
    }

    /**
     * Zero-pads hour and minute and appends fixed seconds, so hour 9 and minute 5 give "09:05:00".
     */
    public String getTime() {
        StringBuilder builder = new StringBuilder();
        builder.append(curHour < 10 ? "0" + curHour : curHour).append(":").append(curMinute < 10 ?
                "0" + curMinute : curMinute).append(":00");
        return builder.toString();
    }

    /**
     * Loads the device clock into curHour/curMinute and moves the picker to match, so getTime()
     * returns the present time until the user confirms another.
     */
    public void initTime() {
        calendar.setTime(new Date());
        curHour = calendar.get(Calendar.HOUR_OF_DAY);
        curMinute = calendar.get(Calendar.MINUTE);
        fromToTimePicker.setCurrentDate(curHour, curMinute);
    }

    /**
     * Moves only the picker, to an hour from 0 to 22 and a minute from 0 to 59; this method itself
     * does not change curHour/curMinute.
     */
    public void randomTime() {
        fromToTimePicker.setCurrentDate((int) (23 * Math.random()), (int) (60 * Math.random()));
    }

    private void init() {
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);
        titleTV = view.findViewById(R.id.tv_title);
        tvCurrTemp = view.findViewById(R.id.tvTemp);
        randomTime = view.findViewById(R.id.random_time);

        currentTime = view.findViewById(R.id.current_time);
        okBtn = view.findViewById(R.id.b_ok);
        noBtn = view.findViewById(R.id.b_cancel);
        fromToTimePicker = (FromToTimePicker) view.findViewById(R.id.timePicker);
        fromToTimePicker.setOnResultListener(new FromToTimePicker.OnResultListener() {

            @Override
            public void onConfirm(final int hour, final int minute) {
                LogUtils.d("addAttendance From " + hour + ":" + minute);
                curHour = hour;
                curMinute = minute;
            }

            @Override
            public void onCancel() {

            }
        });

        tempraturePicker = view.findViewById(R.id.tempwheel);
        tempraturePicker.setOnResultListener(new TempraturePicker.OnResultListener() {

            @Override
            public void onConfirm(final int i) {
                // Wheel positions map to tenths of a degree above 35, so position 15 gives "36.5".
                temprature = String.valueOf(i/10.0 + 35);
            }

            @Override
            public void onCancel() {

            }
        });

        tempraturePicker.setCurrentDate(35.0, 42.0);

        mParntRV = view.findViewById(R.id.rv_parents);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mParentAdapter = new ParentsAdapter(mContext, mParents);
        mParntRV.setLayoutManager(layoutManager);
        mParntRV.setAdapter(mParentAdapter);

        mParentAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every check mark before applying the new one, so at most one parent is
                // checked; tapping the row that is already checked leaves all unchecked and resets
                // mCheckedPosition to -1.
                for (Parent parent : mParents) {
                    parent.setChecked(false);
                }
                if (mCheckedPosition != position) {
                    mParents.get(position).setChecked(true);
                    mCheckedPosition = position;
                } else {
                    mCheckedPosition = -1;
                }
                mParentAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setHour(int hour){
        curHour = hour;
    }

    public void setMin(int min){
        curMinute = min;
    }

    public void setTem(String tem){
        tvCurrTemp.setText(tem);
    }

    /**
     * Sizes the list at one dp45 row per parent but caps it at two rows, so 3 parents give two
     * rows of height, 1 parent gives one and an empty list gives 0.
     */
    private void calculateParentRVHeight() {
        int totalHeight = 0;
        if (mParents.size() != 0) {
            for (int i = 0; i < mParents.size(); i++) {
                totalHeight += mContext.getResources().getDimensionPixelSize(R.dimen.dp45);
            }
        }
        mParntRV.getLayoutParams().height = Math.min(mContext.getResources().getDimensionPixelSize
                (R.dimen.dp45) * 2, totalHeight);

        mParntRV.requestLayout();
    }

    public void setParents(ArrayList<Parent> parents) {
        // Preselects index 0; on an empty list this index stays set, and getCheckedParent() still
        // returns null through its isEmpty() check.
        mCheckedPosition = 0;
        mParents.clear();
        mParents.addAll(parents);
        if (!mParents.isEmpty()) {
            for (Parent parent : mParents) {
                parent.setChecked(false);
            }
            mParents.get(mCheckedPosition).setChecked(true);
        }

        // The height is recalculated before notifying the adapter so the list is resized for the
        // new row count.
        calculateParentRVHeight();
        mParentAdapter.notifyDataSetChanged();
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public String getTemp(){
        return temprature;
    }

    public void setValueTextColor(int color) {

    }

    /**
     * Returns null when nothing is selected or the list is empty, otherwise the parent at
     * mCheckedPosition.
     */
    public Parent getCheckedParent() {
        if (mCheckedPosition < 0 || mParents.isEmpty()) {
            return null;
        } else {
            return mParents.get(mCheckedPosition);
        }
    }
}
