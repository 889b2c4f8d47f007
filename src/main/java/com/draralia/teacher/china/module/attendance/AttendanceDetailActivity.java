/*
 * Shows the details of one sign-in or sign-out record. It reads the record's date, type,
 * temperature, parent name, pick id and time from the launching intent, presets the hour and
 * minute wheels and the horizontal parent picker, and then asks the server for the record's photo.
 * bindFinish runs initView, then builds the temperature option lists, then starts the photo
 * request, whose reply decides whether the photo area is shown. The take-photo checkbox keeps its
 * state in shared preferences under one key, and that key also sets the photo area's initial
 * visibility.
 */
package com.draralia.teacher.china.module.attendance;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Parent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.attendance.adapter.ParentPickAdapter;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AttendanceDetailActivity extends BaseActivity {

  /**
   * Preference key read for the photo area's initial visibility and for the checkbox state, and
   * written whenever the checkbox changes.
   */
  private static final String ENABLE_TAKE_PHOTO = "take_photo";

  WheelView wheel_hour;

  WheelView wheel_min;

  //姓名选择器
  RecyclerView recycler_picker;

  //选中具体家长名字
  private String parentName;

  //选择器条目集合
  private ArrayList<Parent> parentsList = new ArrayList<>();

  CustomerTextView tv_sign;

  //开关
  CheckBox cb_take_photo;

  private int type;
  private String date;

  RadioGroup rg_time;

  CustomerTextView tv_temperature;

  /**
   * Integer parts of a temperature, 35 to 41, filled by initTempureData.
   */
  private List<Integer> temptureList = new ArrayList<>();

  /**
   * Decimal parts as text, ".0" to ".9", filled by initTempureData.
   */
  private List<String> temptureFloatList = new ArrayList<>();

  private int selectOptions1;

  private int selectOptions2;

  private OptionsPickerView pvCustomOptions;

  CircleImageView iv_camera;

  RelativeLayout relative_take_photo;
  private String temp;
  private long pickId;
  private String time;

  TitleBar title_bar;
  private ParentPickAdapter pickAdapter;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_attendance_detail;
  }

  @Override
  protected void bindFinish() {
    super.bindFinish();
    initView();
    initTempureData();
    getPicUrl();
  }

  private void initView() {
    // The intent must carry a "parents" list, or this line fails. A missing pick_id becomes 0, and
    // a missing type becomes 0, which shows the sign-in titles.
    parentsList.addAll((ArrayList<Parent>) getIntent().getSerializableExtra("parents"));
    date = getIntent().getStringExtra("date");
    type = getIntent().getIntExtra("type", 0);
    temp = getIntent().getStringExtra("temp");
    parentName = getIntent().getStringExtra("parentName");
    pickId = getIntent().getLongExtra("pick_id", 0);
    time = getIntent().getStringExtra("time");
    wheel_hour.setCanScroll(true);
    wheel_min.setCanScroll(true);
    if (type == 0) {
      title_bar.setTitle(getResources().getString(R.string.attendance_sign_in));
      tv_sign.setText(getResources().getString(R.string.attendance_sign_in_detail));
    } else {
      title_bar.setTitle(getResources().getString(R.string.attendance_sign_out));
      tv_sign.setText(getResources().getString(R.string.attendance_sign_out_detail));
    }

    if (!TextUtils.isEmpty(temp)) {
      tv_temperature.setText(temp);
    }

    // Both adapters start at 0, so a wheel's item index equals its hour or minute value, which
    // lets the code below pass raw times straight to setCurrentItem.
    wheel_hour.setAdapter(new NumericWheelAdapter(0, 23));
    wheel_min.setAdapter(new NumericWheelAdapter(0, 59));
    wheel_hour.setItemCount(7);
    wheel_min.setItemCount(7);

    if (SharePrefUtils.getBoolean(ENABLE_TAKE_PHOTO, false)) {
      relative_take_photo.setVisibility(View.VISIBLE);
    } else {
      relative_take_photo.setVisibility(View.GONE);
    }

    rg_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
          case R.id.rb_current_time:
            setCurrentTime();
            break;
          case R.id.rb_random_time:
            setRandomTime();
            break;
        }
      }
    });
    rg_time.setClickable(false);

    // The checkbox is set before its listener is attached, so this initial state neither writes
    // the preference nor changes the photo area's visibility.
    cb_take_photo.setChecked(SharePrefUtils.getBoolean(ENABLE_TAKE_PHOTO, true));
    cb_take_photo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        if (enable) {
          SharePrefUtils.saveBoolean(ENABLE_TAKE_PHOTO, true);
          relative_take_photo.setVisibility(View.VISIBLE);
        } else {
          SharePrefUtils.saveBoolean(ENABLE_TAKE_PHOTO, false);
          relative_take_photo.setVisibility(View.GONE);
        }
      }
    });

    if (parentsList.size() > 0) {
      for (Parent p : parentsList) {
        // Every parent whose trimmed name equals the passed parentName is marked checked before
        // the adapter is built, so parentName must be non-null whenever the list is non-empty.
        if (p.getParentName().trim().equals(parentName.trim())) {
          p.setChecked(true);
        }
      }
      pickAdapter = new ParentPickAdapter(parentsList);
      recycler_picker.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
      recycler_picker.setAdapter(pickAdapter);
      pickAdapter.notifyDataSetChanged();
      pickAdapter.setOnItemClickListener(new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
        }
      });
    }

    // Expects "HH:mm": for example, "08:30" gives hour index 8 and minute index 30. Any other
    // length leaves the wheels untouched, and non-digits would throw in parseInt.
    if (!TextUtils.isEmpty(time) && time.length() == 5) {
      wheel_hour.setCurrentItem(Integer.parseInt(time.substring(0, 2)));
      wheel_min.setCurrentItem(Integer.parseInt(time.substring(3, 5)));
    }
  }

  private void setRandomTime() {
    // Math.random() is below 1, so the products truncate to 0–23 and 0–59, inside the adapters'
    // ranges.
    wheel_hour.setCurrentItem((int) (Math.random() * 24));
    wheel_min.setCurrentItem((int) (Math.random() * 60));
  }

  private void setCurrentTime() {
    Calendar calendar = Calendar.getInstance();
    wheel_hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
    wheel_min.setCurrentItem(calendar.get(Calendar.MINUTE));
  }

  private void initTempureData() {
    // 体温整数部分 35~41，小数部分 .0~.9
    int tempture = 35;
    // Ten passes fill the ten decimal strings, and the i < 7 check stops the integer list after 35
    // through 41. Calling this again would append duplicate entries.
    for (int i = 0; i < 10; i++) {
      temptureFloatList.add("." + i);
      if (i < 7) {
        temptureList.add(tempture++);
      }
    }
  }

  private void getPicUrl() {
    // For example, pickId 42 gives "/api/attendance/photo_from_student_attendance/42/".
    String url = String.format("/api/attendance/photo_from_student_attendance/%1$d/", pickId);
    HttpManager.get(url, this, new HttpManager.OnResponse<String>() {
      @Override
      public String analyseResult(String result) {
        JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
        // Returns the "data" string only when the key exists, is not JSON null and is non-empty,
        // and returns null otherwise.
        if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
          String url = jsonObject.get("data").getAsString();
          if (!TextUtils.isEmpty(url)) {
            return url;
          }
        }
        return null;
      }

      @Override
      public void onSuccess(String data) {
        // The reply overrides the preference-based visibility set in initView: the photo area
        // shows only for a non-empty value containing "http" and is hidden otherwise.
        if (!TextUtils.isEmpty(data) && data.contains("http")) {
          relative_take_photo.setVisibility(View.VISIBLE);
          BitmapUtils.loadBitmap(act, data, iv_camera, true);
        } else {
          relative_take_photo.setVisibility(View.GONE);
        }
      }
    });
  }
}
