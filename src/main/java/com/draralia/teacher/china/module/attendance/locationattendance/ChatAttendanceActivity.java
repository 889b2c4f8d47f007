/*
 * Shows a teacher's daily attendance screen: a pie chart, plus an expandable list of classes and
 * their students for the date shown in mDateTv, with controls that record sign-in, sign-out,
 * activity and temperature entries on a server. getDataFromServer fetches the day's records, and
 * handleAttendanceRsp rebuilds attendanceList, which AttendanceNewAdapter renders. Click listeners
 * handed to the adapter, together with AttendanceActivityHandler messages, send row actions into
 * dialogs and POST or DELETE calls. Each successful write refetches the day or patches the row in
 * place. The targeted row travels in shared fields (mGroupPosition, mChildPosition, type,
 * currentVo, deleteType), so these must be set before the dialog or response handler that reads
 * them. A BlueToothService reports thermometer state and readings through callback, while
 * mReceiver and handler drive the connect icon and prompt.
 */
package com.draralia.teacher.china.module.attendance.locationattendance;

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
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.clj.fastble.data.ScanResult;
import com.contrarywind.view.WheelView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AttendanceClass;
import com.draralia.teacher.china.bean.AttendanceDetail;
import com.draralia.teacher.china.bean.DailyOverview;
import com.draralia.teacher.china.bean.Parent;
import com.draralia.teacher.china.event.AddCheckEvent;
import com.draralia.teacher.china.event.AttendanceRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.attendance.AddAttendanceActivity;
import com.draralia.teacher.china.module.attendance.AttendanceDetailActivity;
import com.draralia.teacher.china.module.attendance.HealthCheckActivity;
import com.draralia.teacher.china.module.attendance.ServiceEvent;
import com.draralia.teacher.china.module.attendance.adapter.AttendanceNewAdapter;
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatAttendanceActivity extends BaseActivity {
    /**
     * ib_refresh and iv_connect take turns on screen. ib_refresh shows the connected or
     * unconnected icon when idle, and iv_connect is the icon that spins while a connection attempt
     * is under way.
     */
    ImageButton ib_refresh;
    PieChart mChart;
    ProgressBar progress3;
    SwipeRefreshLayout refresh;
    ExpandableListView mListView;
    TextView mDateTv;
    ImageView iv_connect;
    private BlueToothService blueToothService;
    private AttendanceNewAdapter mAdapter;
    /**
     * True while the thermometer counts as connected. An ib_refresh click reads it to choose
     * between offering a connection and disconnecting.
     */
    private boolean isConnecting;
    /**
     * Set by the first successful connect. While it is true, onConnectSuccess and onConnectFail
     * leave the UI alone. onDisConnected and a manual disconnect in onClick clear it.
     */
    private boolean hasConnect;
    /**
     * Holds the Bluetooth adapter state. It is seeded from the service when the service connects
     * and kept current by mReceiver. It decides whether ib_refresh shows the connect prompt or
     * asks the service to switch Bluetooth on.
     */
    private boolean btEnable;
    private OptionsPickerView pvCustomOptions;
    private ArrayList<AttendanceClass> attendanceList = new ArrayList<>();
    /**
     * mCurrentDate and mCurrentDateText change together. The text is the yyyy-MM-dd form that
     * onClick compares with today to stop forward navigation.
     */
    private Date mCurrentDate;
    private String mCurrentDateText;
    /**
     * 当前时间: 年-月-日
     */
    private Calendar mCalendar;
    /**
     * Snapshot of the current moment, taken each time the date picker opens. A picked date that
     * falls after it is ignored.
     */
    private Calendar mCurrCal;
    /**
     * Class group and student row targeted by the last handler message. setParents,
     * handleAddRecordRsp, handleDeleteRecordRsp and handlePostToVerifyRsp read these when they
     * run, so they must still point at the same row when a response arrives.
     */
    private int mGroupPosition;
    private int mChildPosition;

    /**
     * Sent as attendance_type by addAttendanceRecord and as the type extra to the add and detail
     * screens.
     */
    private static final int TYPE_SIGN_IN = 0;
    private static final int TYPE_SIGN_OUT = 1;
    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * Sign type of the record being added. It is set before the add dialog opens, then read again
     * by addAttendanceRecord for the request and by handleAddRecordRsp for the local sign-in
     * count, so both use the same value.
     */
    private int type = 0;
    private Dialog mAddAttendanceDialog;
    /**
     * 处理添加逻辑的弹窗
     */
    private AddAttendancePopup mAddAttendancePopup;
    /**
     * Student id for the pending add request, captured when the add dialog is shown.
     */
    private long mSelectedStudentId;

    /**
     * 记录删除的类型 "SignIn" (入校) 或 "SignOut" (离校)
     */
    private String deleteType;
    /**
     * Row whose health check screen was opened last. onEvent(AddCheckEvent) writes the returned
     * ids into this object.
     */
    private AttendanceDetail currentVo = null;
    /**
     * Whether each opening of the add dialog resets its time to now. The random-time button clears
     * it, so a generated time stays until the current-time button is pressed.
     */
    private boolean currentTime = true;
    private int selectOptions1;
    private int selectOptions2;
    /**
     * Filled by initTempureData. temptureList holds whole degrees 35 to 41, and temptureFloatList
     * holds the ten suffixes ".0" to ".9". The temperature pickers pair one entry from each list.
     */
    private List<Integer> temptureList = new ArrayList<>();
    private List<String> temptureFloatList = new ArrayList<>();

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageAttendance();
        // mCalendar keeps the time of day from this moment. The date-picker check in onClick
        // depends on that, so it must exist before the picker can open.
        mCalendar = Calendar.getInstance(Locale.getDefault());
        initWidgetProperty();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // This receiver stays registered for the life of the screen and is unregistered in
        // onDestroy, so the two calls must stay paired.
        registerReceiver(mReceiver, mFilter);
        initChart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart_attendance;
    }

    /**
     * Sets up the pie chart with three fixed entries, fixed colours and a fixed centre text.
     * Nothing in this class replaces the data afterwards.
     */
    private void initChart() {
        mChart.getDescription().setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setRotationEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setHighlightPerTapEnabled(true);
        // Slices sweep in over 1400 ms with an ease-in-out curve.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.DEFAULT);
        l.setFormSize(10f);
        l.setFormToTextSpace(10f);
        l.setDrawInside(false);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(8f);
        l.setYOffset(0f);
        l.setTextSize(14f);
        l.setTextColor(Color.parseColor("#333333"));
        // Colours apply in entry order, so green, blue and pink go to attendance, leave and
        // absence. The values 65, 20 and 15 sum to 100, so the PercentFormatter output matches
        // each slice's share.
        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<Integer> colors=new ArrayList<>();
        colors.add(Color.parseColor("#4bc47c"));
        colors.add(Color.parseColor("#007aff"));
        colors.add(Color.parseColor("#FDA4A3"));
        yVals.add(new PieEntry(65, "出勤"));
        yVals.add(new PieEntry(20, "请假"));
        yVals.add(new PieEntry(15, "缺勤"));
        PieDataSet dataSet = new PieDataSet(yVals, "图表名称");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(30f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueTextColor(Color.BLUE);
        data.setValueTextSize(12f);
        data.setValueFormatter(new PercentFormatter());
        mChart.setCenterText("76人\r\n应出勤");
        mChart.setCenterTextColor(Color.RED);
        mChart.setCenterTextSize(16f);
        mChart.setEntryLabelColor(Color.BLACK);
        // Slice labels and values are drawn outside the pie and joined to it by green two-part
        // lines.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart2Length(0.3f);
        dataSet.setValueLineColor(Color.GREEN);
        mChart.setData(data);
        // Clears any highlighted slice before the redraw.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    protected void initWidgetProperty() {
        // Must run before any temperature dialog, because initTempTakingDialog indexes
        // temptureFloatList and would fail on an empty list.
        initTempureData();
        // Starts on today. The label text becomes the date for getDataFromServer and for every
        // write request.
        mCurrentDate = new Date();
        mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
        mDateTv.setText(mCurrentDateText);
        mListView.setDivider(null);//不显示分割线
        // The adapter shares attendanceList, so a refresh refills that same list and calls
        // notifyDataSetChanged instead of building a new adapter. The handler carries verify,
        // select and delete messages. Each listener below reads its row from view tags: tag_int is
        // the group, tag_int2 the child and tag the extra value.
        mAdapter = new AttendanceNewAdapter(act, attendanceList,
                new AttendanceActivityHandler(this),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AttendanceDetail attendanceDetail = (AttendanceDetail) view.getTag(R.id.tag);
                        if (attendanceDetail == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // currentVo is stored before the health check screen opens, so the
                        // AddCheckEvent posted on return updates this row.
                        currentVo = attendanceDetail;
                        bundle.putString("date", mDateTv.getText().toString());
                        bundle.putSerializable("detail", attendanceDetail);
                        openActivity(HealthCheckActivity.class, bundle);
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int groupPosition = (int) view.getTag(R.id.tag_int);
                int childPosition = (int) view.getTag(R.id.tag_int2);
                // The cca tag chooses both the dialog title and the attendance_type that checkCca
                // sends.
                int cca = (int) view.getTag(R.id.tag);
                showCcaDialog(groupPosition, childPosition, cca);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // signType is -1 for a new temperature reading; any other value is an existing
                // record id. initTempTakingDialog passes it on to choose between the create and
                // update requests.
                int signType = (int) view.getTag(R.id.tag);
                int groupP = (int) view.getTag(R.id.tag_int);
                int childP = (int) view.getTag(R.id.tag_int2);
                initTempTakingDialog(groupP, childP, signType);
                // The dialog is reused, so show is skipped when it is already on screen.
                if (!tempTakingDialog.isShowing()) {
                    tempTakingDialog.show();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position1 = (int) view.getTag(R.id.tag_int);
                int position2 = (int) view.getTag(R.id.tag_int2);
                AttendanceDetail vo = attendanceList.get(position1).getDetailList().get(position2);
                final long studentId = vo.getStudentId();
                Intent intent = new Intent(act, AddAttendanceActivity.class);
                intent.putExtra("date", mDateTv.getText().toString());
                intent.putExtra("student_id", vo.getStudentId());
                // A student with a sign-in id gets the sign-out form, otherwise the sign-in form.
                // The choice is also kept in the type field.
                if (vo.getSignInId() != 0) {
                    type = TYPE_SIGN_OUT;
                } else {
                    type = TYPE_SIGN_IN;
                }
                intent.putExtra("type", type);
                intent.putExtra("parents", attendanceList.get(position1).getDetailList().get(position2).getParents());
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position1 = (int) view.getTag(R.id.tag_int);
                int position2 = (int) view.getTag(R.id.tag_int2);
                // Opens the sign-in record's detail screen with its id, temperature, parent name
                // and time.
                AttendanceDetail vo = attendanceList.get(position1).getDetailList().get(position2);
                long signInId = vo.getStudentId();
                Intent intent = new Intent(act, AttendanceDetailActivity.class);
                intent.putExtra("date", mDateTv.getText().toString());
                intent.putExtra("student_id", vo.getStudentId());
                intent.putExtra("temp", vo.getSingInTem());
                intent.putExtra("parentName", vo.getDropOfName());
                intent.putExtra("pick_id", vo.getSignInId());
                intent.putExtra("time", vo.getSignInTime());
                intent.putExtra("type", TYPE_SIGN_IN);
                intent.putExtra("parents", attendanceList.get(position1).getDetailList().get(position2).getParents());
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position1 = (int) view.getTag(R.id.tag_int);
                int position2 = (int) view.getTag(R.id.tag_int2);
                // Same as the sign-in detail, but with the sign-out fields.
                AttendanceDetail vo = attendanceList.get(position1).getDetailList().get(position2);
                Intent intent = new Intent(act, AttendanceDetailActivity.class);
                intent.putExtra("date", mDateTv.getText().toString());
                intent.putExtra("student_id", vo.getStudentId());
                intent.putExtra("pick_id", vo.getSignOutId());
                intent.putExtra("temp", vo.getSignOutTem());
                intent.putExtra("parentName", vo.getPickUpName());
                intent.putExtra("time", vo.getSignOutTime());
                intent.putExtra("type", TYPE_SIGN_OUT);
                intent.putExtra("parents", attendanceList.get(position1).getDetailList().get(position2).getParents());
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the earlier temperature listener: build, then show the shared
                // dialog.
                int signType = (int) view.getTag(R.id.tag);
                int groupP = (int) view.getTag(R.id.tag_int);
                int childP = (int) view.getTag(R.id.tag_int2);
                initTempTakingDialog(groupP, childP, signType);
                if (!tempTakingDialog.isShowing()) {
                    tempTakingDialog.show();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int signType = (int) view.getTag(R.id.tag);
                int groupP = (int) view.getTag(R.id.tag_int);
                int childP = (int) view.getTag(R.id.tag_int2);
                initTempTakingDialog(groupP, childP, signType);
                if (!tempTakingDialog.isShowing()) {
                    tempTakingDialog.show();
                }
            }
        });
        mListView.setAdapter(mAdapter);
        refresh.setColorSchemeResources(R.color.theme_color);
        // Pull to refresh only refetches. getDataFromServer's onCompleted stops the spinner.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * Temperature dialog, created on first use and reused afterwards. Once tv_temperature exists,
     * onNotifyData also writes live readings into it.
     */
    private AlertDialog tempTakingDialog;
    private View viewTempTaking;
    private CustomerTextView tv_temperature;

    /**
     * Builds the view and dialog only once. On every call it rebinds the wheels, the starting
     * temperature and both button listeners, so the listeners always capture the latest groupP,
     * childP and signType. The caller shows the dialog.
     */
    private void initTempTakingDialog(int groupP, int childP, int signType) {
        if (viewTempTaking == null) {
            viewTempTaking = LayoutInflater.from(this).inflate(R.layout.layout_tempure_taking, null);
        }
        if (tempTakingDialog == null) {
            tempTakingDialog = new AlertDialog.Builder(this).setView(viewTempTaking).create();
        }
        final TextView okView = viewTempTaking.findViewById(R.id.text_ok);
        final TextView cancelView = viewTempTaking.findViewById(R.id.text_cancel);
        final WheelView wheelHour = viewTempTaking.findViewById(R.id.wheel_hour);
        final WheelView wheelMinute = viewTempTaking.findViewById(R.id.wheel_min);
        tv_temperature = viewTempTaking.findViewById(R.id.tv_temperature);
        // Both wheels start at the current hour and minute. The NumericWheelAdapter ranges start
        // at 0, so an item index equals the number shown.
        Calendar instance = Calendar.getInstance(Locale.getDefault());

        wheelHour.setAdapter(new NumericWheelAdapter(0, 23));
        wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));

        wheelHour.setItemCount(7);
        wheelMinute.setItemCount(7);
        wheelHour.setCurrentItem(instance.get(Calendar.HOUR_OF_DAY));
        wheelMinute.setCurrentItem(instance.get(Calendar.MINUTE));
        // random is 0 to 9 and picks a decimal suffix, so the field starts at a value such as "36"
        // + ".4" = "36.4". The same index preselects the picker in SelectTempDialog.
        int random = (int) (Math.random() * 10);
        tv_temperature.setText(String.valueOf(36) + temptureFloatList.get(random));

        tv_temperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes its choice into tv_temperature, replacing the generated value
                // or a Bluetooth reading.
                SelectTempDialog.Builder m_tempBuilere = new SelectTempDialog.Builder(act);
                m_tempBuilere.setOptionsSelect(temptureFloatList, temptureList);
                m_tempBuilere.setOptionsSelectPosition(random);
                m_tempBuilere.setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                m_tempBuilere.setPositiveButton(new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String temp) {
                        dialog.dismiss();
                        tv_temperature.setText(temp);
                    }
                });
                m_tempBuilere.create().show();
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share this listener and close the dialog; only OK sends a request.
                tempTakingDialog.dismiss();
                if (v.getId() == R.id.text_ok) {
                    // Hour and minute are joined without zero padding, so 8 and 5 give "8:5". A
                    // signType other than -1 goes to the update endpoint as att_id; -1 creates a
                    // new reading.
                    String signTime = wheelHour.getCurrentItem() + ":" + wheelMinute.getCurrentItem();
                    if (signType != -1) {//编辑
                        submitEditToServer(groupP, childP, tv_temperature.getText().toString(), signTime, signType);
                    } else {
                        submitToServer(groupP, childP, tv_temperature.getText().toString(), signTime);
                    }
                }
            }
        };
        okView.setOnClickListener(listener);
        cancelView.setOnClickListener(listener);
    }

    /**
     * Updates an existing temperature record, sending sign_type as att_id. analyseResult returns
     * null because success only triggers a full refetch.
     */
    private void submitEditToServer(final int groupPosition, final int childPosition, String temp, final String signTime, int sign_type) {
        String attUrl = ConstantValues.API_HOST + String.format("/api/teacher/%1$d/update_temp_attendance/",
                GlobalParams.currentUser.getUserId());
        JsonObject map = new JsonObject();
        map.addProperty("att_id", sign_type);
        map.addProperty("temperature", temp);
        map.addProperty("recorded_on", signTime);
        HttpManager.post(attUrl, map, this, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                return null;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(Object object) {
                getData();
            }
        });
    }

    /**
     * Creates a health-check record (attendance_type 2) for the student at the given positions.
     * daily_overview carries the label's date text, and success refetches the whole day.
     */
    private void submitToServer(final int groupPosition, final int childPosition, String temp, final String signTime) {
        String url = ConstantValues.API_HOST + "/api/attendance/";
        JsonObject map = new JsonObject();
        map.addProperty("daily_overview", mDateTv.getText().toString());
        // The student is looked up by position when the request is built, so the positions must
        // still match attendanceList.
        map.addProperty("student", attendanceList.get(groupPosition).getDetailList().get(childPosition).getStudentId());
        map.addProperty("recorded_on", signTime);
        //健康监测类型
        map.addProperty("attendance_type", 2);
        map.addProperty("temperature", temp);
        HttpManager.post(url, map, this, new HttpManager.OnResponse<NetworkBean.PostToAddRecordRsp>() {
            @Override
            public NetworkBean.PostToAddRecordRsp analyseResult(String json) {
                return JsonUtils.fromJson(json, NetworkBean.PostToAddRecordRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToAddRecordRsp rsp) {
                getData();
            }
        });
    }

    /**
     * Inflates a fresh hour/minute dialog on each call. A cca of 0 gives the out title and any
     * other value the in title. OK hands the chosen time to checkCca; cancel only closes.
     */
    private void showCcaDialog(final int groupPosition, final int childPosition, int cca) {
        View viewCCA = LayoutInflater.from(this).inflate(R.layout.layout_new_cca, null, false);
        final WheelView wheelHour = viewCCA.findViewById(R.id.wheel_hour);
        final WheelView wheelMinute = viewCCA.findViewById(R.id.wheel_minute);
        TextView title = viewCCA.findViewById(R.id.text_title);
        if (cca == 0) {
            title.setText(R.string.title_out_cca);
        } else {
            title.setText(R.string.title_in_cca);
        }
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        wheelHour.setAdapter(new NumericWheelAdapter(0, 23));
        wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
        wheelHour.setItemCount(7);
        wheelMinute.setItemCount(7);
        wheelHour.setCurrentItem(instance.get(Calendar.HOUR_OF_DAY));
        wheelMinute.setCurrentItem(instance.get(Calendar.MINUTE));
        wheelHour.setDividerType(WheelView.DividerType.NULL);
        wheelMinute.setDividerType(WheelView.DividerType.NULL);
        final AlertDialog ccaDialog = new AlertDialog.Builder(this).setView(viewCCA).create();
        ccaDialog.show();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel closes the dialog for both buttons before the id check.
                ccaDialog.cancel();
                if (v.getId() == R.id.text_ok) {
                    int hours = wheelHour.getCurrentItem();
                    int minutes = wheelMinute.getCurrentItem();
                    checkCca(String.valueOf(hours), String.valueOf(minutes), groupPosition, childPosition, cca);
                }
            }
        };
        TextView viewById = viewCCA.findViewById(R.id.text_cancel);
        TextView ok = viewCCA.findViewById(R.id.text_ok);
        viewById.setOnClickListener(listener);
        ok.setOnClickListener(listener);
    }

    /**
     * Posts an activity attendance record for the student. A cca of 1 maps to attendance_type 0
     * and any other value to 3, and the temperature is always 36.5. For example, cca 1 at 9:30
     * sends recorded_on "9:30" with type 0. Success refetches the day.
     */
    private void checkCca(String hours, String minutes, int groupPosition, int childPosition, int cca) {
        String url = ConstantValues.API_HOST + "/api/attendance/";
        JsonObject map = new JsonObject();
        map.addProperty("daily_overview", mDateTv.getText().toString());
        map.addProperty("student", attendanceList.get(groupPosition).getDetailList().get(childPosition).getStudentId());
        map.addProperty("recorded_on", hours + ":" + minutes);
        map.addProperty("attendance_type", cca == 1 ? 0 : 3);
        map.addProperty("temperature", 36.5);
        HttpManager.post(url, map, this, new HttpManager.OnResponse<NetworkBean.PostToAddRecordRsp>() {
            @Override
            public NetworkBean.PostToAddRecordRsp analyseResult(String json) {
                return JsonUtils.fromJson(json, NetworkBean.PostToAddRecordRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToAddRecordRsp rsp) {
                getData();
            }
        });
    }

    private void checkPermissions() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> applyPermissionList = new ArrayList<>();
        for (String perm : perms) {
            if (PermissionChecker.checkSelfPermission(this, perm)
                    == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(perm);
            } else {
                applyPermissionList.add(perm);
            }
        }
        if (!applyPermissionList.isEmpty()) {
            String[] permissions = applyPermissionList.toArray(new String[applyPermissionList.size()]);
            ActivityCompat.requestPermissions(this, permissions, 12);
        }
    }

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

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Receives scan, connection and data events from BlueToothService. Every UI change is posted
     * through runOnUiThread. Each connection outcome removes message 1, which stops the spinning
     * icon.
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
            // Only the first success updates the UI. After that, the state is reset only by a
            // disconnect.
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
            // A failure changes the UI only while no connection has been made. It restores the
            // unconnected icon so the user can try again.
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
            // Unlike success and failure, a disconnect is handled whatever hasConnect holds. The
            // service is closed both here and on the UI thread, and both flags reset, so the next
            // ib_refresh click offers to connect again.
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
        public void onNotifyData(final String data) {
            // Each reading is posted as a ServiceEvent. If the temperature dialog has been built,
            // the reading also fills its field, so OK then submits the measured value.
            ServiceEvent event = new ServiceEvent();
            event.setData(data);
            postEvent(event);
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

        @Override
        public void onServicesDiscovered() {

        }
    };
    /**
     * On connection it keeps the service, registers callback and reads the current Bluetooth state
     * into btEnable.
     */
    private ServiceConnection mFhrSCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BlueToothService.BluetoothBinder bleService = (BlueToothService.BluetoothBinder) service;
            blueToothService = bleService.getService();
            blueToothService.setScanCallback(callback);
            btEnable = blueToothService.isBlueToothEnable();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("zkf onServiceDisconnected");
        }
    };
    /**
     * Keeps btEnable in step with the adapter. Reaching STATE_ON posts message 2, which opens the
     * connect prompt, so switching Bluetooth on from ib_refresh leads straight to that prompt.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // 监听蓝牙打开或者关闭
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        btEnable = false;
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON://蓝牙正在打开
                        btEnable = true;
                        break;
                    case BluetoothAdapter.STATE_ON:
                        handler.sendEmptyMessage(2);
                        btEnable = true;
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF://蓝牙正在关闭
                        btEnable = false;
                        break;
                    default:
                        break;
                }
            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                // Any ACL connection shows the connected icon and sets isConnecting, but leaves
                // hasConnect unchanged.
                ib_refresh.setVisibility(View.VISIBLE);
                iv_connect.setVisibility(View.GONE);
                ib_refresh.setBackgroundResource(R.drawable.icon_bt_connect);
                isConnecting = true;
            }
        }
    };
    /**
     * Message 1 reposts itself every 300 ms and turns the icon another 45° each time, so a full
     * turn takes 8 ticks (2.4 s). The loop runs until the thermometer connects, fails or drops,
     * or the screen is destroyed.
     */
    private int degree = 45;
    /**
     * Created on the main thread, so its messages run there. Message 2 opens the connect prompt,
     * and message 1 drives the spinner.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    showConnectDialog();
                    break;
                case 1:
                    degree += 45;
                    // Both pivot coordinates use half the icon's width.
                    iv_connect.setPivotX(iv_connect.getWidth() / 2);
                    iv_connect.setPivotY(iv_connect.getWidth() / 2);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_connect, "rotation", degree);
                    // A 1 ms animation makes the icon jump straight to the new angle on each tick.
                    animator.setDuration(1);
                    animator.start();
                    handler.sendEmptyMessageDelayed(1, 300);
                    break;
            }
        }
    };

    private void bindService() {
        bindService(new Intent(this, BlueToothService.class), mFhrSCon, BIND_AUTO_CREATE);
    }

    /**
     * Handles the header and toolbar clicks. Date changes only update the label and the date
     * fields; the list shows the new date on the next getData.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // 日期加减
            case R.id.ib_last_day:
                // Stepping back has no lower limit.
                mCurrentDate = DateUtil.addDay(mCurrentDate, -1);
                mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                mDateTv.setText(mCurrentDateText);
                break;
            case R.id.ib_next_day:
                // Comparing the formatted strings stops forward steps at today, whatever the time
                // of day.
                if (mCurrentDateText.equals(DateUtil.formatDate(new Date(), PATTERN))) {
                    return;
                }
                mCurrentDate = DateUtil.addDay(mCurrentDate, 1);
                mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                mDateTv.setText(mCurrentDateText);
                break;
            case R.id.tv_date:
                mCurrCal = Calendar.getInstance(Locale.getDefault());
                new DatePickerDialog(act, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        //防止多次设置日期
                        if (view.isShown()) {
                            // month is zero-based, as Calendar expects. mCalendar keeps the time
                            // of day from bindFinish, so picking today puts it earlier than
                            // mCurrCal and is accepted, while any later day falls after mCurrCal
                            // and is ignored.
                            mCalendar.set(year, month, dayOfMonth);
                            if (mCurrCal.before(mCalendar)) {
                                return;
                            }
                            mDateTv.setText(DateUtil.formatDate(mCalendar.getTime(), PATTERN));
                            mCurrentDate = mCalendar.getTime();
                            mCurrentDateText = mDateTv.getText().toString();
                        }
                    }
                }, mCurrCal.get(Calendar.YEAR), mCurrCal.get(Calendar.MONTH),
                        mCurrCal.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.progress3:
                // The progress view opens the personal attendance screen.
                openActivity(MyAttendanceActivity.class);
                break;
            case R.id.ib_refresh:
                LogUtils.d("zkf isConnecting :" + isConnecting);
                // When not connected, it prompts if Bluetooth is on and otherwise asks the service
                // to turn Bluetooth on. When connected, it closes the link and shows the
                // unconnected icon. Service calls are skipped while blueToothService is null.
                if (!isConnecting) {
                    //判断蓝牙有没有开启
                    LogUtils.d("zkf btEnable :" + btEnable);
                    if (btEnable) {
                        showConnectDialog();
                    } else {
                        if (blueToothService != null) {
                            blueToothService.openBlueTooth();
                        }
                    }
                } else {//断开
                    if (blueToothService != null) {
                        isConnecting = false;
                        hasConnect = false;
                        blueToothService.closeBle();
                        ib_refresh.setBackgroundResource(R.drawable.icon_bt_unconnect);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks whether to connect. No tells the service that Bluetooth use is refused. Yes closes any
     * old GATT link, grants use and swaps in the spinning icon. Calling removeMessages before
     * sendEmptyMessage keeps at most one spinner loop running.
     */
    private void showConnectDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(act);
        dialog.setMessage(R.string.dialog_connect_attendance);
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (blueToothService != null) {
                    blueToothService.setBlueToothPermission(false);
                }
            }
        });
        dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (blueToothService != null) {
                    blueToothService.bleGattClose();
                    blueToothService.setBlueToothPermission(true);
                }
                ib_refresh.setVisibility(View.GONE);
                iv_connect.setVisibility(View.VISIBLE);
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
        });
        dialog.create().show();
    }

    private void getData() {
        // Gate for every refresh: without a network it shows a toast and sends nothing.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        getDataFromServer();
    }

    /**
     * 编辑了健康监测
     */
    @Subscribe
    public void onEvent(AddCheckEvent event) {
        // Applies a health-check edit to currentVo in place. It always sets the remark id, and
        // sets the daily overview id only when the event reports a newly created overview. An
        // empty DailyOverview is created first if the row had none. This relies on the
        // health-check listener having set currentVo.
        long daily_remarks = event.getRemarkId();//评价id
        long daily_overview = event.getDailyOver();//daily_overview_id
        AttendanceDetail detail = currentVo;
        if (detail.getDaily_overview() == null) {
            detail.setDaily_overview(new DailyOverview());
        }
        detail.getDaily_overview().setDaily_remarks(daily_remarks);
        if (event.isCreate()) {//创建了健康监测时更新daily_overview id
            detail.getDaily_overview().setId(daily_overview);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void getDataFromServer() {
        MobclickAgentHelper.refreshAttendanceHome();
        // The date is taken from the label text, not mCurrentDate. onCompleted hides the loading
        // dialog and stops the pull-to-refresh spinner, and onSuccess hands the parsed result to
        // handleAttendanceRsp.
        String date = mDateTv.getText().toString();
        showLoadDialog();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("date", date);
        HttpManager.get(String.format(ConstantValues.API_HOST + "/api/teacher/%1$d/attendance/",
                GlobalParams.currentUser.getUserId()), map, this, new HttpManager.OnResponse<NetworkBean.GetAttendanceRsp>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                refresh.setRefreshing(false);
            }

            @Override
            public NetworkBean.GetAttendanceRsp analyseResult(String json) {
                LogUtils.d("attence" + json);
                return JsonUtils.fromJson(json, NetworkBean.GetAttendanceRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetAttendanceRsp getAttendanceRsp) {
                handleAttendanceRsp(getAttendanceRsp);
            }
        });
    }

    private void handleDeleteRecordRsp(String rsp) {
        // An empty response body counts as a successful delete. The row at
        // mGroupPosition/mChildPosition loses the deleted record's id, name, time and temperature.
        // A deleted sign-in also lowers the class sign-in count by one, while a sign-out changes
        // no count. A non-empty body only shows the failure toast.
        if (TextUtils.isEmpty(rsp)) {
            AttendanceDetail detail = attendanceList.get(mGroupPosition)
                    .getDetailList().get(mChildPosition);
            if ("SignIn".equals(deleteType)) {
                detail.setSignInId(0);
                detail.setDropOfName("");
                detail.setSignInTime("");
                detail.setSingInTem("");
                attendanceList.get(mGroupPosition).setSignInCount(
                        attendanceList.get(mGroupPosition).getSignInCount() - 1);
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

    private void handleAddRecordRsp(NetworkBean.PostToAddRecordRsp rsp) {
        // Patches the selected row from the add response. It raises the class sign-in count by one
        // when type is sign-in, then copies each returned record into the sign-in or sign-out
        // fields.
        AttendanceDetail detail = attendanceList.get(mGroupPosition)
                .getDetailList().get(mChildPosition);
        int length = rsp.attendance_record.length;
        if (type == TYPE_SIGN_IN) {
            attendanceList.get(mGroupPosition).setSignInCount(
                    attendanceList.get(mGroupPosition).getSignInCount() + 1);
        }
        // Records are applied in order, so a later record of the same kind overwrites an earlier
        // one.
        for (int i = 0; i < length; i++) {
            NetworkBean.AttendanceRecord record = rsp.attendance_record[i];
            if ("sign_in".equals(record.type)) {
                detail.setSignInId(record.id);
                detail.setDropOfName(record.authorized_pick_up);
                detail.setSignInTime(DateUtil.formatDate(record.time));
                detail.setSingInTem(record.temp);
            } else if ("sign_out".equals(record.type)) {
                detail.setSignOutId(record.id);
                detail.setPickUpName(record.authorized_pick_up);
                detail.setSignOutTime(DateUtil.formatDate(record.time));
                detail.setSignOutTem(record.temp);
            }
        }
        //设置daily_overview id
        DailyOverview dailyOverview = new DailyOverview();
        dailyOverview.setId(rsp.daily_overview_id);
        DailyOverview vo = detail.getDaily_overview();
        if (vo != null) {
            vo.setId(rsp.daily_overview_id);
            dailyOverview.setDaily_remarks(vo.getDaily_remarks());
        }
        detail.setDaily_overview(dailyOverview);
        //设置adapter
        mAdapter.notifyDataSetChanged();
    }

    private void handleAttendanceRsp(NetworkBean.GetAttendanceRsp rsp) {
        // Rebuilds attendanceList from scratch. Each result becomes one AttendanceClass and each
        // student one AttendanceDetail, with sign-in and sign-out fields, guardians as Parent
        // objects and an optional daily overview. The top-level enableVerify flag is copied into
        // every class.
        attendanceList.clear();
        int classLength = rsp.results.length;
        for (int i = 0; i < classLength; i++) {

            NetworkBean.ClassRecord record = rsp.results[i];
            AttendanceClass attendanceClass = new AttendanceClass();
            attendanceClass.setClassId(record.class_id);
            attendanceClass.setClassName(record.class_name);
            attendanceClass.setVerify(record.verify);
            attendanceClass.setSignInCount(record.sign_in_count);
            attendanceClass.setStudentCount(record.students_count);
            //填入学生考勤信息
            ArrayList<AttendanceDetail> details = new ArrayList<>();
            int studentLength = record.attendances.length;
            for (int j = 0; j < studentLength; j++) {
                NetworkBean.StudentRecord record1 = record.attendances[j];
                AttendanceDetail detail = new AttendanceDetail();
                detail.setStudentId(record1.student_id);
                detail.setStudentName(record1.fullname);
                detail.setAvatar(record1.avatar);
                //填充考勤记录
                int recordLength = record1.attendance_record.length;
                // Record types other than sign_in and sign_out are ignored. When a type repeats,
                // the last record wins.
                for (int k = 0; k < recordLength; k++) {
                    NetworkBean.AttendanceRecord record2 = record1.attendance_record[k];
                    if ("sign_in".equals(record2.type)) {
                        detail.setSignInId(record2.id);
                        detail.setDropOfName(record2.authorized_pick_up);
                        detail.setSignInTime(DateUtil.formatDate(record2.time));
                        detail.setSingInTem(record2.temp);
                    } else if ("sign_out".equals(record2.type)) {
                        detail.setSignOutId(record2.id);
                        detail.setPickUpName(record2.authorized_pick_up);
                        detail.setSignOutTime(DateUtil.formatDate(record2.time));
                        detail.setSignOutTem(record2.temp);
                    }
                }
                //填充父母
                ArrayList<Parent> parents = new ArrayList<>();
                for (NetworkBean.Guardian guardian : record1.guardians) {
                    Parent parent = new Parent();
                    parent.setParentId(guardian.guardian_id);
                    parent.setParentName(guardian.guardian_name);
                    parent.setAvatar(guardian.guardian_avatar);
                    parents.add(parent);
                }
                detail.setParents(parents);
                //日常备注
                if (record1.daily_overview != null) {
                    DailyOverview overview = toDailyView(record1.daily_overview);
                    detail.setDaily_overview(overview);
                }
                details.add(detail);
            }
            attendanceClass.setDetailList(details);
            attendanceClass.setEnableVerify(rsp.enableVerify);
            attendanceList.add(attendanceClass);
        }
        //设置adapter
        mAdapter.notifyDataSetChanged();
        //是否全部收缩了。默认展开第一个班级
        boolean allUnExpended = false;
        // allUnExpended ends up true when any group is already expanded. Only when none is, and
        // the list is not empty, does the first class expand. For example, a first load with
        // nothing open expands group 0, while a reload with group 2 open leaves the groups as they
        // are.
        for (int i = 0; i < this.attendanceList.size(); i++) {
            boolean groupExpanded = mListView.isGroupExpanded(i);
            if (groupExpanded) {
                allUnExpended = true;
                break;
            }
        }
        if (!allUnExpended) {
            if (attendanceList != null && attendanceList.size() > 0) {
                mListView.expandGroup(0);
            }
        }
    }

    private DailyOverview toDailyView(NetworkBean.DailyOverview overview) {
        // Copies the network overview into the bean. recorded_on is cut to its first five
        // characters, so "08:30:00" becomes "08:30"; a shorter string makes substring throw.
        DailyOverview retOver = new DailyOverview();
        retOver.setId(overview.id);
        retOver.setDaily_remarks(overview.daily_remarks);
        retOver.setKlass(overview.klass);
        retOver.setOverview_date(overview.overview_date);
        retOver.setStudent(overview.student);
        ArrayList<DailyOverview.StudentAttendanceSetEntity> sets = new ArrayList<>();
        for (NetworkBean.StudentAttendanceSetEntity attendanceSetEntity : overview.studentattendance_set) {
            DailyOverview.StudentAttendanceSetEntity setEntity = new DailyOverview.StudentAttendanceSetEntity();
            setEntity.setWeight(attendanceSetEntity.weight);
            setEntity.setTemperature(attendanceSetEntity.temperature);
            setEntity.setRecorded_on(attendanceSetEntity.recorded_on.substring(0, 5));
            setEntity.setPick_up(attendanceSetEntity.pick_up);
            setEntity.setId(attendanceSetEntity.id);
            setEntity.setDaily_overview(attendanceSetEntity.daily_overview);
            setEntity.setAttendance_type(attendanceSetEntity.attendance_type);
            sets.add(setEntity);
        }
        retOver.setStudentAttendanceSet(sets);
        return retOver;
    }

    private void handlePostToVerifyRsp(NetworkBean.PostToVerifyRsp rsp) {
        // A status of "1" marks the class at mGroupPosition as verified and redraws; any other
        // status only shows the failure toast.
        if (rsp.status.equals(String.valueOf(1))) {
            attendanceList.get(mGroupPosition).setVerify(true);
            mAdapter.notifyDataSetChanged();
            showToast(R.string.toast_verify_success);
        } else {
            showToast(R.string.toast_verify_fail);
        }
    }

    private void verifyRecord(final String klassId) {
        // Posts the class id and the label date to the verify endpoint. onCompleted hides the
        // loading dialog, and the result goes to handlePostToVerifyRsp.
        String date = mDateTv.getText().toString();
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/verifyattendance/";
        JsonObject map = new JsonObject();
        map.addProperty("klass", klassId);
        map.addProperty("date", date);
        HttpManager.post(url, map, this, new HttpManager.OnResponse<NetworkBean.PostToVerifyRsp>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.PostToVerifyRsp analyseResult(String json) {
                return JsonUtils.fromJson(json, NetworkBean.PostToVerifyRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToVerifyRsp rsp) {
                handlePostToVerifyRsp(rsp);
            }
        });
    }

    /**
     * 初始化AddAttendancePopup
     */
    private void initAddAttendanceDialog() {
        // Built once, on the first showAddAttendanceDialog. The positive button submits the
        // popup's time and then closes the dialog; setOnPassitiveBtnClickListener's button only
        // closes it. The two time buttons record in currentTime whether the next opening resets to
        // now.
        View view = getLayoutInflater().inflate(R.layout.popup_add_attendance, null);
        mAddAttendancePopup = new AddAttendancePopup(this, view);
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
        mAddAttendanceDialog.setContentView(view);
    }

    /**
     * 弹出AddAttendancePopup弹窗
     *
     * @param selectedStudentId
     */
    private void showAddAttendanceDialog(long selectedStudentId, int signType) {
        // Stores the student id for the request, builds the dialog on first use and resets the
        // time only if currentTime is set. It then titles the dialog by signType and fills the
        // parent list from the row at mGroupPosition/mChildPosition, which the caller must set
        // first.
        mSelectedStudentId = selectedStudentId;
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
            if (signType == TYPE_SIGN_IN) {
                mAddAttendancePopup.setTitle(getString(R.string.title_signin));
            } else if (signType == TYPE_SIGN_OUT) {
                mAddAttendancePopup.setTitle(getString(R.string.title_signout));
            }
            setParents();
        }
    }

    /**
     * 设置签到/签退人
     */
    private void setParents() {
        // Takes the guardians of the selected row as the choices for who dropped off or picked up.
        ArrayList<Parent> parents = attendanceList
                .get(mGroupPosition)
                .getDetailList()
                .get(mChildPosition)
                .getParents();
        mAddAttendancePopup.setParents(parents);
    }

    /**
     * 隐藏AddAttendanceDialog
     */
    private void dismissAddAttendanceDialog() {
        if (mAddAttendanceDialog != null && mAddAttendanceDialog.isShowing()) {
            mAddAttendanceDialog.dismiss();
        }
    }

    /**
     * 添加签到/签退记录
     *
     * @param signTime
     */
    private void addAttendanceRecord(final String signTime) {
        MobclickAgentHelper.addAttendance();
        String date = mDateTv.getText().toString();
        // pick_up is 0 when no parent is checked, and weight is always 15. attendance_type is the
        // type field, 0 for sign-in and 1 for sign-out.
        long parentId = mAddAttendancePopup.getCheckedParent() == null ? 0
                : mAddAttendancePopup.getCheckedParent().getParentId();
        String temp = mAddAttendancePopup.getTemp();
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/attendance/";
        JsonObject map = new JsonObject();
        map.addProperty("daily_overview", date);
        map.addProperty("student", mSelectedStudentId);
        map.addProperty("recorded_on", signTime);
        map.addProperty("temperature", temp);
        map.addProperty("weight", 15);
        map.addProperty("attendance_type", type);
        map.addProperty("pick_up", parentId);
        HttpManager.post(url, map, this, new HttpManager.OnResponse<NetworkBean.PostToAddRecordRsp>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.PostToAddRecordRsp analyseResult(String json) {
                return JsonUtils.fromJson(json, NetworkBean.PostToAddRecordRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToAddRecordRsp rsp) {
                // On success it sets PubParam.hasUpdateAttendance, refetches the day, then patches
                // the selected row from the response.
                PubParam.hasUpdateAttendance = true;
                getData();
                handleAddRecordRsp(rsp);
            }
        });
    }

    /**
     * 删除考勤记录
     *
     * @param id
     */
    private void deleteAttendanceRecord(String id) {
        // Deletes by record id. analyseResult returns the raw body so handleDeleteRecordRsp can
        // treat an empty body as success. deleteType must be set before this call.
        showLoadDialog();
        MobclickAgentHelper.deleteAttendance();
        HttpManager.delete(String.format(ConstantValues.API_HOST + "/api/attendance/%1$s/",
                id), this, new HttpManager.OnResponse<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public String analyseResult(String json) {
                return json;
            }

            @Override
            public void onSuccess(String rsp) {
                PubParam.hasUpdateAttendance = true;
                handleDeleteRecordRsp(rsp);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Routes adapter messages: arg1 is the class group and arg2 the student row. what 0 verifies
     * the class, 1 opens the add dialog and 2 deletes a record. It holds the activity through a
     * WeakReference, so pending messages do not keep the screen alive.
     */
    static final class AttendanceActivityHandler extends Handler {

        private WeakReference<ChatAttendanceActivity> attendanceActivityWeakReference;

        AttendanceActivityHandler(ChatAttendanceActivity attendanceActivity) {
            this.attendanceActivityWeakReference = new WeakReference<ChatAttendanceActivity>(attendanceActivity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            ChatAttendanceActivity attendanceActivity =
                    attendanceActivityWeakReference.get();
            //点击选择班级Item
            attendanceActivity.mGroupPosition = msg.arg1;
            AttendanceClass aclass = attendanceActivity.attendanceList
                    .get(attendanceActivity.mGroupPosition);
            // mGroupPosition is stored before this network check, so it changes even when no
            // request goes out.
            if (!Utils.isNetworkConnected()) {
                attendanceActivity.showToast(R.string.open_network);
                return;
            }
            switch (msg.what) {
                case 0://验证班级
                    attendanceActivity.verifyRecord(String.valueOf(aclass.getClassId()));
                    break;
                case 1://选择学生
                    attendanceActivity.mChildPosition = msg.arg2;
                    AttendanceDetail detail = aclass.getDetailList()
                            .get(attendanceActivity.mChildPosition);
                    long studentId = detail.getStudentId();
                    // No sign-in yet opens the sign-in form; a sign-in without a sign-out opens
                    // the sign-out form; with both present nothing opens.
                    if (detail.getSignInId() == 0) {//添加签到
                        attendanceActivity.type = TYPE_SIGN_IN;
                        attendanceActivity.showAddAttendanceDialog(studentId,
                                attendanceActivity.type);
                    } else {
                        if (detail.getSignOutId() == 0) {//添加签退
                            attendanceActivity.type = TYPE_SIGN_OUT;
                            attendanceActivity.showAddAttendanceDialog(studentId,
                                    attendanceActivity.type);
                        }
                    }
                    break;
                case 2:
                    attendanceActivity.mChildPosition = msg.arg2;
                    detail = aclass.getDetailList()
                            .get(attendanceActivity.mChildPosition);
                    // The sign-out is removed first when one exists, otherwise the sign-in, so
                    // repeated deletes undo a day in reverse order.
                    if (detail.getSignOutId() != 0) {//离校
                        String signOutId = String.valueOf(detail.getSignOutId());
                        attendanceActivity.deleteType = "SignOut";
                        attendanceActivity.deleteAttendanceRecord(signOutId);
                    } else if (detail.getSignInId() != 0) {//删除入校时间
                        String signInId = String.valueOf(detail.getSignInId());
                        attendanceActivity.deleteType = "SignIn";
                        attendanceActivity.deleteAttendanceRecord(signInId);
                    }
                    break;
            }
        }
    }


    private void initTempureData() {
        // Appends the ten suffixes ".0" to ".9" and the seven whole degrees 35 to 41.
        // initWidgetProperty calls it before any dialog indexes these lists.
        int startTemp = 35;
        for (int i = 0; i < 10; i++) {
            temptureFloatList.add("." + i);
            if (i < 7) {
                temptureList.add(startTemp);
                startTemp++;
            }
        }
    }

    private void showTempurePicker(final int groupPosition, final int childPosition, final String time) {

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectOptions1 = options1;
                selectOptions2 = option2;
                String s = temptureList.get(options1) + temptureFloatList.get(option2);
                submitToServer(groupPosition, childPosition, s, time);
                LogUtils.d("zkf options1 :" + temptureList.get(options1));
                LogUtils.d("zkf option2 :" + temptureFloatList.get(option2));
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnSubmit.setText(getResources().getString(R.string.yes));
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        btnCancel.setTextColor(getResources().getColor(R.color.gray));
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
        pvCustomOptions = optionsPickerBuilder.isDialog(false).build();
        List<List<String>> twice = new ArrayList<>();
        for (int i = 0; i < temptureList.size(); i++) {
            twice.add(temptureFloatList);
        }
        pvCustomOptions.setPicker(temptureList, twice);
        pvCustomOptions.setSelectOptions(selectOptions1, selectOptions2);
        pvCustomOptions.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDate(AttendanceRefreshEvent events) {
        boolean refresh = events.isRefresh();
        // A true flag refetches the current date; false is ignored.
        if (refresh) {
            getData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every handler message ends the spinner loop and any pending connect prompt. The
        // BLE link is then closed, and the receiver registered in bindFinish is unregistered.
        handler.removeCallbacksAndMessages(null);
        if (blueToothService != null) {
            blueToothService.bleClose();
            blueToothService.closeConnect();
        }
        unregisterReceiver(mReceiver);
    }
}
