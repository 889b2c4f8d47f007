/*
 * Shows one day's attendance as an expandable list of classes with their students, and lets the
 * teacher change the day, filter students by name, record sign-in times with a temperature, add or
 * delete attendance records, and verify or unverify a class. The date shown in mDateTv is the date
 * every request sends. getData loads the class list, and handleAttendanceRsp rebuilds
 * attendanceList and its full copy tempList; the adapter reads attendanceList, and changes to it
 * are followed by notifyDataSetChanged. Row actions either reach listeners built in
 * initWidgetProperty or messages to AttendanceActivityHandler, which stores the tapped positions
 * in mGroupPosition and mChildPosition for the response handlers that run later. A bound
 * BlueToothService, its callback and a broadcast receiver switch the connection icon and write
 * incoming data strings into the open temperature field.
 */
package com.draralia.teacher.china.module.attendance.interset;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.clj.fastble.data.ScanResult;
import com.contrarywind.view.WheelView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AttendanceClass;
import com.draralia.teacher.china.bean.AttendanceDetail;
import com.draralia.teacher.china.bean.DailyOverview;
import com.draralia.teacher.china.event.AddCheckEvent;
import com.draralia.teacher.china.event.AttendanceRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.IntersetListBean;
import com.draralia.teacher.china.module.attendance.AttendanceDetailActivity;
import com.draralia.teacher.china.module.attendance.HealthCheckActivity;
import com.draralia.teacher.china.module.attendance.interset.adapter.IntersetAttendanceAdapter;
import com.draralia.teacher.china.module.attendance.service.BlueToothService;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.AddAttendancePopup;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.SelectTempDialog;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * act, showToast, openActivity, showLoadDialog and cancelLoadDialog are inherited from
 * BaseActivity, and getLayoutId supplies the layout. The class does its own setup in bindFinish,
 * and onCreate binds the views.
 */
public class IntersetAttendanceActivity extends BaseActivity {

    /**
     * Bluetooth toggle button. Its background switches between the connected and unconnected
     * icons, and it is hidden while iv_connect spins during a connection attempt.
     */
    @BindView(R.id.ib_refresh)
    ImageButton ib_refresh;
    @BindView(R.id.ic_clear)
    ImageView ic_clear;
    @BindView(R.id.et_search)
    EditText search_et;
    @BindView(R.id.lv_attendance)
    ExpandableListView mListView;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_date)
    TextView mDateTv;
    @BindView(R.id.srl)
    SwipeRefreshLayout refresh;
    /**
     * Spinner image. Message 1 of handler rotates it until that message is removed from the queue.
     */
    @BindView(R.id.mIvLoading)
    ImageView iv_connect;
    /**
     * Temperature picker built by showTempurePicker. selectOptions1 and selectOptions2 keep the
     * last whole-degree and decimal choices, so the next picker opens on the same value.
     */
    private OptionsPickerView pvCustomOptions;
    private int selectOptions1;
    private int selectOptions2;

    private IntersetAttendanceAdapter mAdapter;
    /**
     * The list the adapter displays. It holds either every class or, while a search is active,
     * filtered copies of the classes.
     */
    private ArrayList<AttendanceClass> attendanceList = new ArrayList<>();
    /**
     * Unfiltered result of the last load. addAll copies references, so it shares AttendanceClass
     * and AttendanceDetail objects with attendanceList, and an edit made to a detail through one
     * list shows in the other.
     */
    private ArrayList<AttendanceClass> tempList = new ArrayList<>();

    /**
     * Set to 0 or 1 by handler message 1 before the add dialog opens. addAttendanceRecord sends it
     * as attendance_type, and handleAddRecordRsp raises the class sign-in count only when it is 0.
     */
    private int type = 0;//Attendance type: 0: Sign in   1: Sign out   3: Cca
    private static final String PATTERN = "yyyy-MM-dd";
    /**
     * mCurrentDate and mCurrentDateText track the displayed day. mCalendar holds the day picked in
     * the date dialog, and mCurrCal is the moment that dialog opened, which is the latest allowed
     * day.
     */
    private Date mCurrentDate;
    private String mCurrentDateText;
    private Calendar mCalendar;
    private Calendar mCurrCal;
    private Dialog mAddAttendanceDialog;
    private AddAttendancePopup mAddAttendancePopup;
    private long mSelectedStudentId;//When add record, use this studentId
    private String deleteType;// Index to know wether SignOut or SignIn deleted
    private int mChildPosition;//Index to know which students' record change
    private int mGroupPosition;
    /**
     * Null until a row's health-check button is tapped. From then on it stays on that row until
     * another row's health check is opened.
     */
    private AttendanceDetail currentVo = null;

    /**
     * While true, each showAddAttendanceDialog resets the popup to the current time. The
     * random-time button sets it false so the random time survives until the current-time button
     * is pressed.
     */
    private boolean currentTime = true;

    /**
     * Whole degrees 35 to 41. temptureFloatList holds the ten decimal suffixes ".0" to ".9";
     * initTempureData fills both lists.
     */
    private List<Integer> temptureList = new ArrayList<>();
    private List<String> temptureFloatList = new ArrayList<>();

    /**
     * The time-and-temperature dialog and its view are created once and reused. tv_temperature is
     * looked up again on each setup, and Bluetooth data also writes into it.
     */
    private AlertDialog tempTakingDialog;
    private View viewTempTaking;
    private CustomerTextView tv_temperature;

    private static final int TYPE_SIGN_IN = 0;
    private static final int TYPE_SIGN_OUT = 1;

    private BlueToothService blueToothService;
    /**
     * btEnable follows the adapter state from the service and the receiver. isConnecting means the
     * icon shows connected. hasConnect blocks repeated connect-success and connect-fail UI updates
     * until a disconnect or a manual close resets it.
     */
    private boolean btEnable;
    private boolean isConnecting;
    private boolean hasConnect = false;

    /**
     * The widgets and adapter are set up before getData so that the adapter exists when the first
     * response arrives. The receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageAttendance();
        mCalendar = Calendar.getInstance(Locale.getDefault());
        initWidgetProperty();
        getData();

        // Listens for adapter on/off changes and link connect events so the icon and btEnable stay
        // current even when the change does not come through the service callback.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(mReceiver, filter);

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty or whitespace-only query restores the full list from tempList. getData
                // and the clear button both reach this branch by clearing the field.
                if (TextUtils.isEmpty(search_et.getText().toString().trim())) {
                    attendanceList.clear();
                    attendanceList.addAll(tempList);
                } else {
                    // For each class with at least one match, a new AttendanceClass is built that
                    // holds only the matching students. The detail objects themselves are shared
                    // with tempList, not copied.
                    attendanceList.clear();
                    for (AttendanceClass ac : tempList) {
                        ArrayList<AttendanceDetail> list = new ArrayList<>();
                        AttendanceClass ac1 = new AttendanceClass();
                        ac1.setClassId(ac.getClassId());
                        ac1.setClassName(ac.getClassName());
                        ac1.setVerify(ac.isVerify());
                        ac1.setSignInCount(ac.getSignInCount());
                        ac1.setStudentCount(ac.getStudentCount());
                        ac1.setEnableVerify(ac.isEnableVerify());
                        for (AttendanceDetail detail : ac.getDetailList()) {
                            // Matching is case-insensitive substring matching on the trimmed
                            // query, and a student with a null name never matches. For example,
                            // the query "an" matches both "Anna" and "Dan".
                            if (detail.getStudentName() != null &&
                                    detail.getStudentName().toLowerCase().contains(search_et.getText().
                                            toString().trim().toLowerCase())) {
                                list.add(detail);
                                ac1.setDetailList(list);

                                // The class is added only at its first match, when the list size
                                // becomes 1. Later matches extend the same list that ac1 already
                                // holds, so a class with three matches is added once and shows
                                // three students. A class with no matches is left out.
                                if (!list.isEmpty() && list.size() == 1) {
                                    attendanceList.add(ac1);
                                }
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting empty text fires onTextChanged, which restores the unfiltered list.
        ic_clear.setOnClickListener(view -> {
            search_et.setText("");
        });
    }

    /**
     * Sets the displayed day to today, builds the adapter with the action handler and seven click
     * listeners, and connects pull-to-refresh. initTempureData must run first, because the
     * temperature dialog indexes temptureFloatList.
     */
    protected void initWidgetProperty() {
        initTempureData();
        mCurrentDate = new Date();
        mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
        mDateTv.setText(mCurrentDateText);
        // The handler passed to the adapter carries verify, add, delete and unverify actions as
        // msg.what codes, with the group position in arg1 and the child position in arg2.
        mAdapter = new IntersetAttendanceAdapter(act, attendanceList, new
                AttendanceActivityHandler(this),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The R.id.tag tag holds the row's AttendanceDetail. It is stored in
                        // currentVo so that the AddCheckEvent sent back from the health-check
                        // screen updates the same object.
                        AttendanceDetail vo = (AttendanceDetail) v.getTag(R.id.tag);
                        if (vo != null) {
                            Bundle bundle = new Bundle();
                            currentVo = vo;
                            bundle.putString("date", mDateTv.getText().toString());
                            bundle.putSerializable("detail", vo);
                            openActivity(HealthCheckActivity.class, bundle);
                        }
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tags give the group position, the child position and the CCA direction that
                // showCcaDialog uses for its title and for the attendance_type it posts.
                int groupPosition = (int) v.getTag(R.id.tag_int);
                int childPosition = (int) v.getTag(R.id.tag_int2);
                int type = (int) v.getTag(R.id.tag);
                showCcaDialog(groupPosition, childPosition, type);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is bound to the tapped row's positions. submitToServer later reads
                // the student id from the row at those positions.
                int studentId = (int) v.getTag(R.id.tag);
                int groupPosition = (int) v.getTag(R.id.tag_int);
                int childPosition = (int) v.getTag(R.id.tag_int2);
                initTempTakingDialog(groupPosition, childPosition, studentId);
                if (!tempTakingDialog.isShowing()) {
                    tempTakingDialog.show();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int groupPosition = (int) v.getTag(R.id.tag_int);
                int childPosition = (int) v.getTag(R.id.tag_int2);
                AttendanceDetail detail = attendanceList.get(groupPosition)
                        .getDetailList().get(childPosition);
                // A verified class is locked: a toast is shown and no dialog opens.
                if (attendanceList.get(groupPosition)
                        .isVerify()) {
                    showToast(R.string.attentance_cancel_not);
                    return;
                }
                int type = (int) detail.getStudentId();
                int groupPosition1 = (int) v.getTag(R.id.tag_int);
                int childPosition1 = (int) v.getTag(R.id.tag_int2);
                initTempTakingDialog(groupPosition1, childPosition1, type);
                if (!tempTakingDialog.isShowing()) {
                    tempTakingDialog.show();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for the sign-in record, with type 0, the sign-in id,
                // time, temperature and drop-off name, plus the student's parents.
                int groupPosition = (int) v.getTag(R.id.tag_int);
                int childPosition = (int) v.getTag(R.id.tag_int2);
                AttendanceDetail detail = attendanceList.get(groupPosition)
                        .getDetailList().get(childPosition);
                long studentId = detail.getStudentId();
                Intent intent = new Intent(act, AttendanceDetailActivity.class);
                intent.putExtra("date", mDateTv.getText().toString());
                intent.putExtra("student_id", detail.getStudentId());
                intent.putExtra("temp", detail.getSingInTem());
                intent.putExtra("parentName", detail.getDropOfName());
                intent.putExtra("pick_id", detail.getSignInId());
                intent.putExtra("time", detail.getSignInTime());
                intent.putExtra("type", 0);
                intent.putExtra("parents", attendanceList.get(groupPosition)
                        .getDetailList().get(childPosition).getParents());
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same screen for the sign-out record: type 1 with the sign-out id, time,
                // temperature and pick-up name.
                int groupPosition = (int) v.getTag(R.id.tag_int);
                int childPosition = (int) v.getTag(R.id.tag_int2);
                AttendanceDetail detail = attendanceList.get(groupPosition)
                        .getDetailList().get(childPosition);

                Intent intent = new Intent(act, AttendanceDetailActivity.class);
                intent.putExtra("date", mDateTv.getText().toString());
                intent.putExtra("student_id", detail.getStudentId());
                intent.putExtra("pick_id", detail.getSignOutId());
                intent.putExtra("temp", detail.getSignOutTem());
                intent.putExtra("parentName", detail.getPickUpName());
                intent.putExtra("time", detail.getSignOutTime());
                intent.putExtra("type", 1);
                intent.putExtra("parents", attendanceList.get(groupPosition)
                        .getDetailList().get(childPosition).getParents());
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = (int) v.getTag(R.id.tag);
                int groupPosition = (int) v.getTag(R.id.tag_int);
                int childPosition = (int) v.getTag(R.id.tag_int2);
                initTempTakingDialog(groupPosition, childPosition, type);
                if (!tempTakingDialog.isShowing()) {
                    tempTakingDialog.show();
                }
            }
        });
        mListView.setAdapter(mAdapter);
        refresh.setColorSchemeResources(R.color.theme_color);
        // A swipe reloads the current day. The spinner is stopped in the request's onCompleted,
        // and when offline it is stopped nowhere.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * Creates the dialog and its view on the first call, then rebinds them to a row on every call.
     * Each call resets the wheel adapters, the initial temperature and both button listeners, and
     * the new listeners capture this call's positions, so only the most recent row is submitted.
     */
    private void initTempTakingDialog(int groupPosition, int childPosition, int type) {
        if (viewTempTaking == null) {
            viewTempTaking = LayoutInflater.from(this).inflate(R.layout.layout_tempure_taking, null);
        }
        if (tempTakingDialog == null) {
            tempTakingDialog = new AlertDialog.Builder(this).setView(viewTempTaking).create();
        }
        TextView btnSubmit = viewTempTaking.findViewById(R.id.text_ok);
        TextView text_title = viewTempTaking.findViewById(R.id.text_title);
        text_title.setText(R.string.menu_intresing_sign_in_time);
        TextView btnCancel = viewTempTaking.findViewById(R.id.text_cancel);
        WheelView wheelHour = viewTempTaking.findViewById(R.id.wheel_hour);
        WheelView wheelMinute = viewTempTaking.findViewById(R.id.wheel_min);
        tv_temperature = viewTempTaking.findViewById(R.id.tv_temperature);
        // Both wheels start at the current hour and minute. NumericWheelAdapter starts at 0, so a
        // wheel index equals its value and getCurrentItem returns the hour or minute directly.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        wheelHour.setAdapter(new NumericWheelAdapter(0, 23));
        wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
        wheelHour.setItemCount(7);
        wheelMinute.setItemCount(7);
        wheelHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wheelMinute.setCurrentItem(calendar.get(Calendar.MINUTE));
        // Math.random is in [0, 1), so random is 0 to 9. For example, 0.73 gives 7 and the initial
        // text "36.7"; the initial value is always between 36.0 and 36.9.
        int random = (int) (Math.random() * 10);
        tv_temperature.setText(String.valueOf(36) + temptureFloatList.get(random));
        tv_temperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the same decimal index as the initial value, and the chosen
                // string replaces the text.
                SelectTempDialog.Builder builder = new SelectTempDialog.Builder(act);
                builder.setOptionsSelect(temptureFloatList, temptureList);
                builder.setOptionsSelectPosition(random);
                builder.setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String temp) {
                        dialog.dismiss();
                        tv_temperature.setText(temp);
                    }
                });
                builder.create().show();
            }
        });

        // One listener serves both buttons: it always dismisses the dialog, and only the OK button
        // submits.
        View.OnClickListener onTempTakingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempTakingDialog.dismiss();
                if (v.getId() == R.id.text_ok) {
                    // The numbers are joined without zero padding, so 9 hours and 5 minutes give
                    // "9:5".
                    String time = wheelHour.getCurrentItem() + ":" + wheelMinute.getCurrentItem();
                    submitToServer(groupPosition, childPosition, tv_temperature.getText().toString(), time);
                }
            }
        };
        btnSubmit.setOnClickListener(onTempTakingClickListener);
        btnCancel.setOnClickListener(onTempTakingClickListener);
    }

    /**
     * Posts a sign-in for the student at the given positions, with the time, the temperature text
     * and a sign_in flag of "1". On success it reloads the whole day instead of patching the row.
     */
    private void submitToServer(int groupPosition, int childPosition, String tem, String time) {
        JsonObject jo = new JsonObject();
        jo.addProperty("sk_id", attendanceList.get(groupPosition)
                .getDetailList().get(childPosition).getStudentId());
        jo.addProperty("recorded_on", time);
        jo.addProperty("sign_in", "1");
        jo.addProperty("temperature", tem);
        HttpManager.post(ConstantValues.API_HOST + "/api/enrichment/class_schedule/update_sign_in/", jo,
                IntersetAttendanceActivity.this, new HttpManager.OnResponse<NetworkBean.PostToAddRecordRsp>() {
                    @Override
                    public NetworkBean.PostToAddRecordRsp analyseResult(String response) {
                        return JsonUtils.fromJson(response,
                                NetworkBean.PostToAddRecordRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToAddRecordRsp data) {
                        getData();
                    }

                });
    }

    /**
     * Inflates a new view for each call; the local viewTempTaking hides the field, so the shared
     * temperature dialog is not touched. A type of 0 shows the out-CCA title, and any other value
     * shows the in-CCA title.
     */
    private void showCcaDialog(int groupPosition, int childPosition, int type) {
        View viewTempTaking = LayoutInflater.from(this).inflate(R.layout.layout_new_cca, null, false);
        //时间选择器
        WheelView wheelHour = viewTempTaking.findViewById(R.id.wheel_hour);
        WheelView wheelMinute = viewTempTaking.findViewById(R.id.wheel_minute);
        TextView title = viewTempTaking.findViewById(R.id.text_title);
        if (type == 0) {
            title.setText(R.string.title_out_cca);
        } else {
            title.setText(R.string.title_in_cca);
        }
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        wheelHour.setAdapter(new NumericWheelAdapter(0, 23));
        wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
        wheelHour.setItemCount(7);
        wheelMinute.setItemCount(7);
        wheelHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wheelMinute.setCurrentItem(calendar.get(Calendar.MINUTE));
        wheelHour.setDividerType(WheelView.DividerType.NULL);
        wheelMinute.setDividerType(WheelView.DividerType.NULL);

        // The dialog is shown before its buttons are wired; the listeners are attached below, and
        // a button press only acts through them.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(viewTempTaking).create();
        dialog.show();

        View.OnClickListener onTempTakingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons close the dialog, and only OK posts a record.
                dialog.cancel();
                if (v.getId() == R.id.text_ok) {
                    int hour = wheelHour.getCurrentItem();
                    int minute = wheelMinute.getCurrentItem();
                    checkCca(String.valueOf(hour), String.valueOf(minute), groupPosition, childPosition, type);
                }
            }
        };
        TextView btnCancel = viewTempTaking.findViewById(R.id.text_cancel);
        TextView btnSubmit = viewTempTaking.findViewById(R.id.text_ok);
        btnCancel.setOnClickListener(onTempTakingClickListener);
        btnSubmit.setOnClickListener(onTempTakingClickListener);
    }

    /**
     * Posts an attendance record for the displayed day with the time as "hour:minute" and a fixed
     * temperature of 36.5. A type of 1 is sent as attendance_type 0, and any other type is sent as
     * 3; for example, type 0 from the out-CCA dialog sends 3.
     */
    private void checkCca(String hour, String min, int groupPosition, int childPosition, int type) {
        JsonObject jo = new JsonObject();
        jo.addProperty("daily_overview", mDateTv.getText().toString());
        jo.addProperty("student", attendanceList.get(groupPosition)
                .getDetailList().get(childPosition).getStudentId());
        jo.addProperty("recorded_on", hour + ":" + min);
        jo.addProperty("attendance_type", type == 1 ? 0 : 3);
        jo.addProperty("temperature", 36.5);
        HttpManager.post(ConstantValues.API_HOST + "/api/attendance/", jo,
                IntersetAttendanceActivity.this, new HttpManager.OnResponse<NetworkBean.PostToAddRecordRsp>() {
                    @Override
                    public NetworkBean.PostToAddRecordRsp analyseResult(String response) {
                        return JsonUtils.fromJson(response,
                                NetworkBean.PostToAddRecordRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToAddRecordRsp data) {
                        getData();
                    }

                });
    }

    /**
     * Once fine location is granted, the service is bound if it is not yet available; otherwise a
     * device scan starts.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (blueToothService == null) {
                    bindService();
                } else {
                    blueToothService.scanDevice();
                }
                break;
        }
    }

    /**
     * On connection, it keeps the service, registers the scan and connect callback, and reads the
     * adapter's initial on/off state into btEnable. A disconnect only logs, so blueToothService
     * keeps its last value.
     */
    private ServiceConnection mFhrSCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            blueToothService = ((BlueToothService.BluetoothBinder) service).getService();
            blueToothService.setScanCallback(callback);
            btEnable = blueToothService.isBlueToothEnable();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("zkf onServiceDisconnected");
        }
    };

    /**
     * UI changes are posted with runOnUiThread, so they run on the main thread whichever thread
     * the service calls from. Scan progress callbacks are ignored.
     */
    private BlueToothService.Callback callback = new BlueToothService.Callback() {
        @Override
        public void onStartScan() {

        }

        @Override
        public void onScanning(ScanResult result) {

        }

        @Override
        public void onScanComplete() {
            LogUtils.d("zkf onScanComplete");
        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnectSuccess() {
            LogUtils.d("zkf onConnectSuccess");
            // Only the first success after a reset changes the icon. Removing message 1 ends the
            // spinner loop, and both flags mark the link as connected.
            if (!hasConnect) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ib_refresh.setVisibility(View.VISIBLE);
                        iv_connect.setVisibility(View.GONE);
                        ib_refresh.setBackgroundResource(R.drawable.icon_bt_connect);
                        handler.removeMessages(1);
                        isConnecting = true;
                        hasConnect = true;
                    }
                });
            }
        }

        @Override
        public void onConnectFail() {
            LogUtils.d("zkf onConnectFail");
            // Skipped once connected, so a late failure report cannot switch a working
            // connection's icon back to unconnected.
            if (!hasConnect) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(1);
                        isConnecting = false;
                        hasConnect = false;
                        iv_connect.setVisibility(View.GONE);
                        ib_refresh.setVisibility(View.VISIBLE);
                        ib_refresh.setBackgroundResource(R.drawable.icon_bt_unconnect);
                    }
                });
            }
        }

        @Override
        public void onDisConnected() {
            LogUtils.d("zkf onDisConnected");
            // Unlike success and fail, a disconnect always closes the service's connection and
            // resets the flags and icon, which lets the next connection update the UI again.
            blueToothService.bleClose();
            blueToothService.closeConnect();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    blueToothService.closeBle();
                    handler.removeMessages(1);
                    isConnecting = false;
                    hasConnect = false;
                    iv_connect.setVisibility(View.GONE);
                    ib_refresh.setVisibility(View.VISIBLE);
                    ib_refresh.setBackgroundResource(R.drawable.icon_bt_unconnect);

                }
            });
        }

        @Override
        public void onServicesDiscovered() {

        }

        @Override
        public void onNotifyData(final String data) {
            // tv_temperature is null until the temperature dialog has been built. After that, the
            // received string is written as-is, and pressing OK submits it as the temperature.
            if (tv_temperature != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_temperature.setText(data);
                    }
                });
            }
            LogUtils.d("zkf data :" + data);
        }
    };

    /**
     * btEnable follows the adapter's power state. A transition to STATE_ON also queues message 2,
     * which opens the connect prompt, so turning Bluetooth on from the toggle leads straight to
     * the prompt.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // An intent without the extra yields ERROR, which matches no case and leaves
                // btEnable unchanged.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        btEnable = false;
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        btEnable = false;
                        break;
                    case BluetoothAdapter.STATE_ON:
                        handler.sendEmptyMessage(2);
                        btEnable = true;
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        btEnable = true;
                        break;
                }
            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                ib_refresh.setVisibility(View.VISIBLE);
                iv_connect.setVisibility(View.GONE);
                ib_refresh.setBackgroundResource(R.drawable.icon_bt_connect);
                isConnecting = true;
            }
        }
    };

    /**
     * Binds on every resume. BIND_AUTO_CREATE starts the service if it is not running, and
     * onServiceConnected refreshes the callback and btEnable.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindService();
    }

    private void bindService() {
        Intent bindIntent = new Intent(this, BlueToothService.class);
        bindService(bindIntent, mFhrSCon, Context.BIND_AUTO_CREATE);
    }

    /**
     * Back finishes the screen, previous/next day and the date label change the displayed day and
     * reload, and the refresh button toggles the Bluetooth connection.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_last_day:
                mCurrentDate = DateUtil.addDay(mCurrentDate, -1);
                mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                mDateTv.setText(mCurrentDateText);
                getData();
                break;
            case R.id.ib_next_day:
                // The formatted yyyy-MM-dd strings are compared, so next-day does nothing once
                // today is shown and the date can never move past today.
                if (mCurrentDateText.equals(DateUtil.formatDate(new Date(), PATTERN))) {
                    return;
                }
                mCurrentDate = DateUtil.addDay(mCurrentDate, 1);
                mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                mDateTv.setText(mCurrentDateText);
                getData();
                break;
            case R.id.ib_refresh:
                LogUtils.d("zkf isConnecting :" + isConnecting);
                // When not connected: if Bluetooth is on, the connect prompt appears; otherwise
                // the service is asked to turn it on, and the STATE_ON broadcast then brings up
                // the prompt.
                if (!isConnecting) {
                    LogUtils.d("zkf btEnable :" + btEnable);
                    if (btEnable) {
                        showConnectDialog();
                    } else {
                        if (blueToothService != null) {
                            blueToothService.openBlueTooth();
                        }
                    }
                } else {
                    // When connected, the link is closed and the unconnected icon shown.
                    // hasConnect is reset so the next success updates the UI, and isConnecting is
                    // left for the fail and disconnect callbacks to clear.
                    if (blueToothService != null) {
                        hasConnect = false;
                        blueToothService.closeBle();
                        ib_refresh.setBackgroundResource(R.drawable.icon_bt_unconnect);
                    }
                }
                break;
            case R.id.tv_date:
                // The picker always opens on today, not on the day currently displayed.
                mCurrCal = Calendar.getInstance(Locale.getDefault());
                DatePickerDialog datePickerDialog = new DatePickerDialog(act,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // mCalendar.set changes only the date and keeps the time of day
                                // from when mCalendar was created, which is earlier than mCurrCal.
                                // So picking today passes the check, and picking tomorrow is later
                                // than mCurrCal and is ignored.
                                if (datePicker.isShown()) {
                                    mCalendar.set(year, month, day);
                                    if (mCurrCal.before(mCalendar))
                                        return;
                                    mCurrentDate = mCalendar.getTime();
                                    mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                                    mDateTv.setText(mCurrentDateText);
                                    getData();
                                }
                            }
                        }, mCurrCal
                        .get(Calendar.YEAR), mCurrCal
                        .get(Calendar.MONTH), mCurrCal
                        .get(Calendar.DATE));
                datePickerDialog.show();
                break;
        }
    }

    /**
     * Cancel tells the service that Bluetooth use is not permitted. Yes closes any existing GATT
     * link, grants permission, swaps the button for the spinner and starts the rotation loop.
     */
    private void showConnectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage(R.string.dialog_connect_attendance);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (blueToothService != null) {
                    blueToothService.setBlueToothPermission(false);
                }
            }
        });
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (blueToothService != null) {
                    blueToothService.bleGattClose();
                    blueToothService.setBlueToothPermission(true);
                }
                ib_refresh.setVisibility(View.GONE);
                iv_connect.setVisibility(View.VISIBLE);
                // Removing pending message 1 before sending it again keeps a single rotation loop;
                // two loops would double the spin speed.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        });
        builder.create().show();

    }

    /**
     * When offline, only a toast appears and the list keeps its old contents. Clearing the search
     * first restores the full list through the text watcher and means the fresh data is shown
     * unfiltered.
     */
    private void getData() {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        search_et.setText("");
        getDataFromServer();
    }

    /**
     * Without a thread mode, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(AddCheckEvent event) {
        long remark_id = event.getRemarkId();
        long dailyId = event.getDailyOver();
        // currentVo is the row last opened in HealthCheckActivity. The event's remark id and
        // overview id are written back to that row, which gets an overview if it had none.
        if (currentVo.getDaily_overview() == null) {
            currentVo.setDaily_overview(new DailyOverview());
        }
        currentVo.getDaily_overview().setDaily_remarks(remark_id);
        // Only an event that created a new overview sets the overview id; otherwise the existing
        // id stays.
        if (event.isCreate()) {
            currentVo.getDaily_overview().setId(dailyId);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the class list for the displayed day. The load dialog opens before the request, and
     * onCompleted closes it and stops the pull-to-refresh spinner.
     */
    private void getDataFromServer() {
        MobclickAgentHelper.refreshAttendanceHome();
        String date = mDateTv.getText().toString();
        showLoadDialog();
        ArrayMap params = new ArrayMap<>();
        params.put("date", date);
        HttpManager.get(ConstantValues.API_HOST +
                "/api/enrichment/app/attendance2/klass_list/", params, this, new HttpManager
                .OnResponse<IntersetListBean>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                refresh.setRefreshing(false);
            }

            @Override
            public IntersetListBean analyseResult(String response) {
                LogUtils.d("attence" + response);
                return JsonUtils.fromJson(response, IntersetListBean.class);
            }

            @Override
            public void onSuccess(IntersetListBean data) {
                handleAttendanceRsp(data);
            }


        });
    }

    /**
     * An empty body is treated as success. The row at the remembered positions loses the fields of
     * the deleted kind, and deleting a sign-in also lowers the class's sign-in count by one; any
     * other body shows a failure toast.
     */
    private void handleDeleteRecordRsp(String response) {
        if (TextUtils.isEmpty(response)) {//删除成功
            AttendanceDetail detail = attendanceList.get(mGroupPosition).getDetailList()
                    .get(mChildPosition);
            if ("SignIn".equals(deleteType)) {
                detail.setSignInId(0);
                detail.setDropOfName("");
                detail.setSignInTime("");
                detail.setSingInTem("");
                attendanceList.get(mGroupPosition).setSignInCount(attendanceList
                        .get(mGroupPosition).getSignInCount() - 1);
            } else if ("SignOut".equals(deleteType)) {
                detail.setSignOutId(0);
                detail.setPickUpName("");
                detail.setSignOutTime("");
                detail.setSignOutTem("");
            }
            mAdapter.notifyDataSetChanged();
        } else {
            showToast(R.string.toast_delete_fail);
        }
    }

    /**
     * Applies a successful add to the row at mGroupPosition and mChildPosition. Each returned
     * record fills the sign-in or sign-out fields according to its type string, and records of
     * other types are ignored.
     */
    private void handleAddRecordRsp(NetworkBean.PostToAddRecordRsp rsp) {
        AttendanceDetail detail = attendanceList.get(mGroupPosition).getDetailList()
                .get(mChildPosition);

        int recordSize = rsp.attendance_record.length;
        if (type == 0) {
            attendanceList.get(mGroupPosition).setSignInCount(attendanceList
                    .get(mGroupPosition).getSignInCount() + 1);
        }
        for (int i = 0; i < recordSize; i++) {
            NetworkBean.AttendanceRecord attendanceRecord = rsp.attendance_record[i];
            if ("sign_in".equals(attendanceRecord.type)) {
                detail.setSignInId(attendanceRecord.id);
                detail.setDropOfName(attendanceRecord.authorized_pick_up);
                detail.setSignInTime(DateUtil.formatDate(attendanceRecord.time));
                detail.setSingInTem(attendanceRecord.temp);
            } else if ("sign_out".equals(attendanceRecord.type)) {
                detail.setSignOutId(attendanceRecord.id);
                detail.setPickUpName(attendanceRecord.authorized_pick_up);
                detail.setSignOutTime(DateUtil.formatDate(attendanceRecord.time));
                detail.setSignOutTem(attendanceRecord.temp);
            }
        }

        // The row always gets a new DailyOverview carrying the response's overview id. Any remarks
        // from the previous overview are carried over, so a remark added before the first record
        // is not lost.
        DailyOverview dailyOverview = new DailyOverview();
        dailyOverview.setId(rsp.daily_overview_id);

        DailyOverview oldOverview = detail.getDaily_overview();
        if (oldOverview != null) {
            oldOverview.setId(rsp.daily_overview_id);
            dailyOverview.setDaily_remarks(oldOverview.getDaily_remarks());
        }
        detail.setDaily_overview(dailyOverview);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Maps each class to an AttendanceClass and each student to an AttendanceDetail, using sk_id
     * as the student id and recorded_on as the sign-in time. The top-level can_verify flag is
     * applied to every class.
     */
    private void handleAttendanceRsp(IntersetListBean data) {
        attendanceList.clear();
        int size = data.getKlass_list().size();
        for (int i = 0; i < size; i++) {
            IntersetListBean.KlassListBean mKlassBean = data.getKlass_list().get(i);
            AttendanceClass attendanceClass = new AttendanceClass();
            attendanceClass.setClassId(mKlassBean.getKlass_schedule_day_id());
            attendanceClass.setClassName(mKlassBean.getKlass_name());
            attendanceClass.setVerify(mKlassBean.isIs_verified());
            attendanceClass.setKlass_time(mKlassBean.getKlass_time());
            attendanceClass.setSignInCount(mKlassBean.getPresent_num());
            attendanceClass.setStudentCount(mKlassBean.getTotal_num());
            ArrayList<AttendanceDetail> detailList = new ArrayList<>();
            int studentListSize = mKlassBean.getStudent_klass_list().size();
            for (int j = 0; j < studentListSize; j++) {
                IntersetListBean.KlassListBean.StudentKlassListBean itemVo =
                        mKlassBean.getStudent_klass_list().get(j);
                AttendanceDetail attendanceDetail = new AttendanceDetail();
                attendanceDetail.setStudentId(itemVo.getSk_id());
                attendanceDetail.setStudentName(itemVo.getStudent_name());
                attendanceDetail.setAvatar(itemVo.getStudent_avatar());
                attendanceDetail.setSign_in(itemVo.getSign_in());
                attendanceDetail.setSignInTime(itemVo.getRecorded_on());
                attendanceDetail.setSingInTem(itemVo.getTemperature());
                detailList.add(attendanceDetail);
            }
            attendanceClass.setDetailList(detailList);
            attendanceClass.setEnable_unverify(data.isCan_verify());
            attendanceList.add(attendanceClass);
        }
        // tempList takes the same objects, so a later search filters exactly what was loaded.
        tempList.clear();
        tempList.addAll(attendanceList);
        mAdapter.notifyDataSetChanged();
        if (tempList.isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rlEmpty.setVisibility(View.GONE);
        }
        // Expansion is by index and is kept across reloads. Only when no group is expanded is the
        // first one opened, so a fresh load of three classes shows class 0 open.
        boolean hasOneExpand = false;
        //是否有组选中
        for (int i = 0; i < attendanceList.size(); i++) {
            if (mListView.isGroupExpanded(i)) {
                hasOneExpand = true;
                break;
            }
        }
        if (!hasOneExpand && attendanceList != null && attendanceList.size() > 0) {
            mListView.expandGroup(0);
        }
    }

    /**
     * Converts a network overview and its attendance entries. recorded_on is cut to its first five
     * characters, so "08:30:00" becomes "08:30", and a shorter string throws
     * StringIndexOutOfBoundsException.
     */
    private DailyOverview toDailyView(NetworkBean.DailyOverview data) {
        DailyOverview dailyOverview = new DailyOverview();
        dailyOverview.setId(data.id);
        dailyOverview.setDaily_remarks(data.daily_remarks);
        dailyOverview.setKlass(data.klass);
        dailyOverview.setOverview_date(data.overview_date);
        dailyOverview.setStudent(data.student);
        ArrayList<DailyOverview.StudentAttendanceSetEntity> studentAttendanceSet = new ArrayList<>();
        for (NetworkBean.StudentAttendanceSetEntity setEntity : data.studentattendance_set) {
            DailyOverview.StudentAttendanceSetEntity setEntity1 = new DailyOverview
                    .StudentAttendanceSetEntity();
            setEntity1.setWeight(setEntity.weight);
            setEntity1.setTemperature(setEntity.temperature);
            setEntity1.setRecorded_on(setEntity.recorded_on.substring(0, 5));
            setEntity1.setPick_up(setEntity.pick_up);
            setEntity1.setId(setEntity.id);
            setEntity1.setDaily_overview(setEntity.daily_overview);
            setEntity1.setAttendance_type(setEntity.attendance_type);
            studentAttendanceSet.add(setEntity1);
        }
        dailyOverview.setStudentAttendanceSet(studentAttendanceSet);
        return dailyOverview;
    }

    /**
     * A status of "1" means success and marks the class at mGroupPosition as verified; any other
     * status shows the failure toast and changes nothing.
     */
    private void handlePostToVerifyRsp(NetworkBean.PostToVerifyRsp rsp) {
        if (rsp.status.equals(String.valueOf(1))) {
            attendanceList.get(mGroupPosition).setVerify(true);
            mAdapter.notifyDataSetChanged();
            showToast(R.string.toast_verify_success);
        } else {
            showToast(R.string.toast_verify_fail);
        }
    }

    /**
     * Same status rule as verification, but clears the verified flag; both outcomes reuse the
     * verification toasts.
     */
    private void handlePostToUnVerifyRsp(NetworkBean.PostToVerifyRsp rsp) {
        if (rsp.status.equals(String.valueOf(1))) {
            attendanceList.get(mGroupPosition).setVerify(false);
            mAdapter.notifyDataSetChanged();
            showToast(R.string.toast_verify_success);
        } else {
            showToast(R.string.toast_verify_fail);
        }
    }

    /**
     * Posts the class schedule-day id to cancel verification; the load dialog is closed in
     * onCompleted whatever the outcome.
     */
    private void unVerifyRecord(String classId) {
        String date = mDateTv.getText().toString();
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/enrichment/attendance/cancel_verify/";
        JsonObject jo = new JsonObject();
        jo.addProperty("klass_schedule_day_id", classId);
        HttpManager.post(url, jo, this, new HttpManager.OnResponse<NetworkBean.PostToVerifyRsp>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.PostToVerifyRsp analyseResult(String response) {
                return JsonUtils.fromJson(response, NetworkBean.PostToVerifyRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToVerifyRsp data) {
                handlePostToUnVerifyRsp(data);
            }

        });
    }

    /**
     * Posts the class schedule-day id to verify the class; the reply goes to
     * handlePostToVerifyRsp.
     */
    private void verifyRecord(String classId) {
        String date = mDateTv.getText().toString();
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/enrichment/attendance/verify/";
        JsonObject jo = new JsonObject();
        jo.addProperty("klass_schedule_day_id", classId);
        HttpManager.post(url, jo, this, new HttpManager.OnResponse<NetworkBean.PostToVerifyRsp>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.PostToVerifyRsp analyseResult(String response) {
                return JsonUtils.fromJson(response, NetworkBean.PostToVerifyRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToVerifyRsp data) {
                handlePostToVerifyRsp(data);
            }

        });
    }

    /**
     * Builds the add-attendance popup and its dialog once. The cancel listener only closes it, and
     * the positive listener submits the popup's time and then closes it. The random-time and
     * current-time buttons set currentTime and highlight the matching button.
     */
    private void initAddAttendanceDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.popup_add_attendance, null);
        mAddAttendancePopup = new AddAttendancePopup(this, contentView);
        mAddAttendancePopup.setValueTextColor(getResources().getColor(R.color.base_color));
        mAddAttendancePopup.setOnPassitiveBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAddAttendanceDialog();
            }
        }).setOnPositiveBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttendanceRecord(mAddAttendancePopup.getTime());
                LogUtils.d("initAddAttendanceDialog:" + mAddAttendancePopup.getTime());
                dismissAddAttendanceDialog();
            }
        }).setOnRandomTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTime = false;
                mAddAttendancePopup.randomTime();
                mAddAttendancePopup.selectCurrentButton(0);
            }
        }).setOnCurrentTimeBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTime = true;
                mAddAttendancePopup.initTime();
                mAddAttendancePopup.selectCurrentButton(1);
            }
        });

        mAddAttendanceDialog = new Dialog(this, R.style.my_dialog);
        mAddAttendanceDialog.setContentView(contentView);
    }

    /**
     * Requires mGroupPosition and mChildPosition to point at the student, because setParents reads
     * that row; handler message 1 sets them before calling. A type of 0 sets the sign-in title, 1
     * the sign-out title, and any other value keeps the previous title.
     */
    private void showAddAttendanceDialog(long studentId, int type) {
        mSelectedStudentId = studentId;
        if (mAddAttendanceDialog == null) {
            initAddAttendanceDialog();
        }
        if (currentTime) {
            mAddAttendancePopup.initTime();
        }
        if (!mAddAttendanceDialog.isShowing()) {
            mAddAttendanceDialog.show();
        }
        if (mAddAttendancePopup != null) {
            switch (type) {
                case 0:
                    mAddAttendancePopup.setTitle(getString(R.string.title_signin));
                    break;
                case 1:
                    mAddAttendancePopup.setTitle(getString(R.string.title_signout));
                    break;
            }
            setParents();
        }
    }

    private void setParents() {
        mAddAttendancePopup.setParents(attendanceList.get(mGroupPosition)
                .getDetailList().get(mChildPosition).getParents());
    }

    private void dismissAddAttendanceDialog() {
        if (null != mAddAttendanceDialog && mAddAttendanceDialog.isShowing()) {
            mAddAttendanceDialog.dismiss();
        }
    }

    /**
     * Posts a record for the displayed day. pick_up is 0 when no parent is checked, weight is
     * fixed at 15, and attendance_type comes from the type field. On success it flags the shared
     * attendance update, reloads the day and patches the row at the remembered positions.
     */
    private void addAttendanceRecord(String time) {
        MobclickAgentHelper.addAttendance();
        final String date = mDateTv.getText().toString();
        long pickUpId = mAddAttendancePopup.getCheckedParent() == null ?
                0 : mAddAttendancePopup.getCheckedParent().getParentId();
        String temp = mAddAttendancePopup.getTemp();
        showLoadDialog();
        JsonObject jo = new JsonObject();
        jo.addProperty("daily_overview", date);
        jo.addProperty("student", mSelectedStudentId);
        jo.addProperty("recorded_on", time);
        jo.addProperty("temperature", temp);
        jo.addProperty("weight", 15);
        jo.addProperty("attendance_type", type);
        jo.addProperty("pick_up", pickUpId);
        HttpManager.post(ConstantValues.API_HOST + "/api/attendance/", jo,
                IntersetAttendanceActivity.this, new HttpManager.OnResponse<NetworkBean.PostToAddRecordRsp>() {
                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.PostToAddRecordRsp analyseResult(String response) {
                        return JsonUtils.fromJson(response,
                                NetworkBean.PostToAddRecordRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToAddRecordRsp data) {
                        PubParam.hasUpdateAttendance = true;
                        getData();
                        handleAddRecordRsp(data);
                    }

                });
    }

    /**
     * Deletes by record id; for example, id 42 gives ".../api/attendance/42/". The raw body is
     * passed on unparsed, because handleDeleteRecordRsp treats an empty body as success.
     */
    private void deleteAttendanceRecord(String recordID) {
        showLoadDialog();
        MobclickAgentHelper.deleteAttendance();
        String url = String.format(ConstantValues.API_HOST + "/api/attendance/%1$s/",
                recordID);
        HttpManager.delete(url, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(String data) {
                PubParam.hasUpdateAttendance = true;
                handleDeleteRecordRsp(data);
            }

            @Override
            public String analyseResult(String response) {
                return response;
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interset_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Ten passes add ".0" to ".9", and only the first seven add whole degrees, giving 35 to 41. It
     * runs once from initWidgetProperty; a second call would append duplicates.
     */
    private void initTempureData() {
        int tem = 35;
        for (int i = 0; i < 10; i++) {
            temptureFloatList.add("." + i);
            if (i < 7) {
                temptureList.add(tem);
                tem++;
            }
        }
    }

    /**
     * Two-column picker in which every whole-degree row shares the same decimal list. Choosing row
     * 2 and column 2 gives "37" + ".2" = "37.2", which is submitted with the given time.
     */
    private void showTempurePicker(int groupPosition, int childPosition, String time) {
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectOptions1 = options1;
                selectOptions2 = option2;
                String tem = temptureList.get(options1) + temptureFloatList.get(option2);
                submitToServer(groupPosition, childPosition, tem, time);
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final Button btnSubmit = v.findViewById(R.id.btnSubmit);
                btnSubmit.setText(getResources().getString(R.string.yes));
                Button btnCancel = v.findViewById(R.id.btnCancel);
                btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                btnCancel.setTextColor(getResources().getColor(R.color.gray));
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect with the current wheel positions, which
                        // submits. pvCustomOptions is assigned after build, before either button
                        // can be pressed.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        });
        pvCustomOptions = pvOptions.isDialog(false)
                .build();
        List<List<String>> float_options = new ArrayList<>();
        for (int i = 0; i < temptureList.size(); i++) {
            float_options.add(temptureFloatList);
        }
        pvCustomOptions.setPicker(temptureList, float_options);
        pvCustomOptions.setSelectOptions(selectOptions1, selectOptions2);
        pvCustomOptions.show();
    }

    /**
     * The weak reference lets the activity be collected while messages are still queued.
     * dispatchMessage runs the normal handling first, then reads arg1 as the group position and
     * arg2 as the child position, and acts on what: 0 verify, 1 add, 2 delete, 6 unverify.
     */
    static final class AttendanceActivityHandler extends Handler {
        private WeakReference<IntersetAttendanceActivity> attendanceActivityWeakReference;

        AttendanceActivityHandler(IntersetAttendanceActivity activity) {
            attendanceActivityWeakReference = new WeakReference<>(activity);

        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            IntersetAttendanceActivity activity = attendanceActivityWeakReference.get();
            // The group position is stored before the network check, so verify responses and the
            // add and delete handlers read this group.
            activity.mGroupPosition = msg.arg1;
            final AttendanceClass klass = activity.attendanceList.get(activity.mGroupPosition);
            if (!Utils.isNetworkConnected()) {
                activity.showToast(R.string.open_network);
                return;
            }
            switch (msg.what) {
                case 0://验证
                    activity.verifyRecord(String.valueOf(klass.getClassId()));
                    break;
                case 2://删除
                    activity.mChildPosition = msg.arg2;
                    AttendanceDetail attendanceDetail = klass.getDetailList()
                            .get(activity.mChildPosition);
                    // Deletion removes the sign-out first when there is one. A row with both
                    // records needs two taps: the sign-out goes first and the sign-in second. A
                    // row with neither does nothing.
                    if (attendanceDetail.getSignOutId() != 0) {
                        String signOutId = String.valueOf(attendanceDetail.getSignOutId());
                        activity.deleteType = "SignOut";
                        activity.deleteAttendanceRecord(signOutId);
                    } else if (attendanceDetail.getSignInId() != 0) {
                        String signInId = String.valueOf(attendanceDetail.getSignInId());
                        activity.deleteType = "SignIn";
                        activity.deleteAttendanceRecord(signInId);
                    }
                    break;
                case 1://操作
                    activity.mChildPosition = msg.arg2;
                    AttendanceDetail detail = klass.getDetailList().get(activity.mChildPosition);
                    long studentId = detail.getStudentId();
                    // Adding picks sign-in when none exists, otherwise sign-out when none exists;
                    // a row with both records opens no dialog.
                    if (detail.getSignInId() == 0) {
                        activity.type = 0;
                        activity.showAddAttendanceDialog(studentId, activity.type);
                    } else if (detail.getSignOutId() == 0) {
                        activity.type = 1;
                        activity.showAddAttendanceDialog(studentId, activity.type);
                    }
                    break;
                case 6://取消验证
                    activity.unVerifyRecord(String.valueOf(klass.getClassId()));
                    break;
            }
        }
    }

    /**
     * Runs on the main thread and reloads only when the event asks for a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDate(AttendanceRefreshEvent event) {
        if (event.isRefresh()) {
            getData();
        }
    }

    /**
     * Message 1 turns the spinner 45 degrees and schedules itself again after 300 ms, with a 1 ms
     * animation, so the image steps through eight positions per full turn until message 1 is
     * removed. The width is used for both pivot coordinates, which centres the rotation for a
     * square image. Message 2 opens the connect prompt.
     */
    private Handler handler = new Handler() {
        private int rotation = 45;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rotation += 45;
                    iv_connect.setPivotX(iv_connect.getWidth() / 2);
                    iv_connect.setPivotY(iv_connect.getWidth() / 2);
                    ObjectAnimator a = ObjectAnimator.ofFloat(iv_connect, "rotation", rotation);
                    a.setDuration(1);
                    a.start();
                    sendEmptyMessageDelayed(1, 300);
                    break;
                case 2:
                    showConnectDialog();
                    break;
            }
        }
    };

    /**
     * Removing all messages stops the spinner loop and any queued prompt. The service's connection
     * is closed before the receiver is unregistered and the service unbound; mFhrSCon is assigned
     * at construction, so the unbind always runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (blueToothService != null) {
            blueToothService.bleClose();
            blueToothService.closeConnect();
        }
        unregisterReceiver(mReceiver);
        if (mFhrSCon != null) {
            unbindService(mFhrSCon);
        }
    }
}
