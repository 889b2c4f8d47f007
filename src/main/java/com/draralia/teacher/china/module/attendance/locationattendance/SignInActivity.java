/*
 * Shows today's scheduled punch-in and punch-out and lets the user punch from the device location.
 * Every action first asks for a location fix. onCreate and the refresh icon send the converted
 * coordinates to the overview request, the punch button sends them to the punch request, and
 * isClickSignBtn chooses which path onLocationChanged takes. The overview reply fills the time
 * line, sets attendance_type, colours the round button and starts a clock thread whose ticks reach
 * the views through mHandler. After a punch reply the screen clicks refresh to reload the
 * overview, and a counted loading dialog stays up while its show count is above zero.
 */
package com.draralia.teacher.china.module.attendance.locationattendance;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.atten.SignInfo;
import com.draralia.teacher.china.model.purchase.PurchaseSubmitModel;
import com.draralia.teacher.china.util.CoordinateTransformUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignInActivity extends CheckPermissionsActivity implements
        AMapLocationListener{
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.sign_refresh)
    ImageView signRefresh;
    @BindView(R.id.sign_btn)
    AppCompatButton signBtn;
    @BindView(R.id.date_sign_in)
    TextView dateSignIn;
    @BindView(R.id.sign_in)
    TextView signIn;
    @BindView(R.id.sign_in_info)
    TextView signInInfo;
    @BindView(R.id.date_sign_out)
    TextView dateSignOut;
    @BindView(R.id.sign_out)
    TextView signOut;
    @BindView(R.id.sign_out_info)
    TextView signOutInfo;
    @BindView(R.id.time_line)
    LinearLayout timeLine;
    @BindView(R.id.sign_date)
    TextView signDate;
    @BindView(R.id.sign_week)
    TextView signWeek;
    @BindView(R.id.sign_info)
    TextView signInfo;

    //声明AMapLocationClient类对象
    AMapLocationClient locationClient = null;
    // 点击签到按钮触发的定位为 true，刷新触发的为 false
    private boolean isClickSignBtn;

    /**
     * Both formats use the device's default time zone. format gives the yyyy-MM-dd date shown in
     * signDate and sent to the server. timeFormat parses that date joined with a clock time into
     * epoch milliseconds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set from the overview reply as the scheduled time with seconds added. onSuccess explains why
     * sign-in and sign-out get different suffixes.
     */
    private String signInTime = "";
    private String signOutTime = "";
    private String signCircleInfo = ""; // 上班 下班 等圆圈里的信息
    /**
     * Stays -1 until an overview reply sets it. It is then 0 while no punch-in is recorded and 1
     * after one, and the punch request sends this value.
     */
    private int attendance_type = -1;
    /**
     * Built while the activity is being constructed on the main thread, so the no-argument Handler
     * delivers to the main looper and handleMessage may change views. Each tick with what == 1
     * redraws the button as the current time, a line break and signCircleInfo.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // 显示时间
                CharSequence sb = DateFormat.format("HH:mm:ss", System.currentTimeMillis());
                signBtn.setText(sb + "\n"+signCircleInfo);
            }
        }
    };
    /**
     * Epoch milliseconds of today's scheduled punch-out and punch-in. Both stay 0 until an
     * overview reply parses them, and they decide the labels and the button colour.
     */
    private long signOutTimeLong = 0L;
    private long signInTimeLong = 0L;
    /**
     * The one clock thread; started by the first overview load and interrupted in onDestroy.
     */
    private TimeThread timeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purpose_signin);
        ButterKnife.bind(this);

        // The date and weekday are set only here, so a screen left open past midnight keeps
        // sending the earlier date.
        try {
            signDate.setText(format.format(new Date()));
            signWeek.setText(getWeek(format.format(new Date())));
        }catch (Exception e){
            e.printStackTrace();
        }

        //初始化定位
        try { locationClient = new AMapLocationClient(this); } catch (Exception e) { throw new RuntimeException(e); }
        //设置定位回调监听
        locationClient.setLocationListener(this);


        // Only the location purpose is set; every other option keeps its default.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位场景
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        locationClient.setLocationOption(mOption);

        // isClickSignBtn is still false, so this first fix loads the overview. The dialog closes
        // when that request completes or when the fix fails.
        showLoadDialog();
        //启动定位
        locationClient.startLocation();
    }

    @OnClick({R.id.sign_refresh, R.id.sign_btn})
    void click(View view){
        // Both ids show the dialog and start a new fix. The flag set just before startLocation
        // tells onLocationChanged whether to punch or only reload the overview.
        switch (view.getId()){
            case R.id.sign_refresh:
                showLoadDialog();
                if(locationClient != null){
                    //启动定位
                    isClickSignBtn = false;
                    locationClient.startLocation();
                }
                break;
            case R.id.sign_btn:
                showLoadDialog();
                if(locationClient != null){
                    //启动定位
                    isClickSignBtn = true;
                    locationClient.startLocation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation.getErrorCode() == 0) {
            // 转84坐标系
            double[] doubles = CoordinateTransformUtil.gcj02towgs84(amapLocation.getLongitude(), amapLocation.getLatitude());

            if(doubles != null && doubles.length == 2){
                //gcj02towgs84 经度   纬度
                //火星坐标(高德) 转 84坐标
                if(isClickSignBtn){
                    sign(doubles[0], doubles[1]);
                }else {
                    signInfo(doubles[0], doubles[1]);
                }
            }

        } else {
            //定位失败

            Log.e("AMap", "签到定位失败，错误码：" + amapLocation.getErrorCode() + ", " + amapLocation.getLocationDetail());
            // Only this failure path closes the dialog directly. On success, the request's
            // onCompleted closes it.
            cancelLoadDialog();
        }
    }

    /**
     * 销毁定位
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
        }
        // Stops the clock so that it no longer posts ticks to mHandler once the activity is
        // destroyed.
        if (timeThread != null) {
            timeThread.interrupt();
        }
    }

    /**
     * Parses a yyyy-MM-dd string and returns the localized weekday name. If parsing fails, the
     * calendar keeps the current time, so today's weekday is returned.
     */
    public String getWeek(String time) {
        String week = "";
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers the days 1 for Sunday through 7 for Saturday, which is why 1 maps to
        // the Sunday string and 7 to the Saturday string.
        int wek = cal.get(Calendar.DAY_OF_WEEK);

        if (wek == 1) {
            week += getResources().getString(R.string.attendance_sign_sun);
        }
        if (wek == 2) {
            week += getResources().getString(R.string.attendance_sign_mon);
        }
        if (wek == 3) {
            week += getResources().getString(R.string.attendance_sign_tues);
        }
        if (wek == 4) {
            week += getResources().getString(R.string.attendance_sign_wed);
        }
        if (wek == 5) {
            week += getResources().getString(R.string.attendance_sign_thur);
        }
        if (wek == 6) {
            week += getResources().getString(R.string.attendance_sign_fri);
        }
        if (wek == 7) {
            week += getResources().getString(R.string.attendance_sign_sat);
        }

        return week;
    }

    /**
     * Starts the clock unless it already runs, so later overview loads only change signCircleInfo.
     */
    private void startTimeThread() {
        if (timeThread == null) {
            timeThread = new TimeThread();
            timeThread.start();
        }
    }

    /**
     * Sends a tick every 1000 ms until interrupted. The handler does the view update, because this
     * thread must not touch views.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            // The first tick comes one second after start, so the button shows the clock text only
            // from then on. An interrupt during sleep ends the loop. An interrupt that arrives
            // while sending leaves the flag set, so the next sleep throws at once.
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    return;
                }
            } while (true);
        }
    }

    // ====================================================
    /**
     * 获取打卡详情
     */
    private void signInfo(double longitude, double latitude){
        ArrayMap<String, String> params = new ArrayMap<>();
        // The date comes from the label set in onCreate, the same text used below to turn the
        // scheduled and recorded times into milliseconds.
        params.put("date", signDate.getText().toString().trim());
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));

        ArrayMap<String, String> header = new ArrayMap<>();
        // If building the cookie fails, the request is sent without a Cookie header.
        try {
            String Cookie = HttpManager.cookieHeader(this, ConstantValues.API_HOST + "/api/attendance/punch_overview/");
            header.put("Cookie", Cookie);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get("/api/attendance/punch_overview/", header, params, this, new HttpManager.OnResponse<SignInfo>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public SignInfo analyseResult(String result) {
                return JsonUtils.fromJson(result, SignInfo.class);
            }

            @Override
            public void onSuccess(SignInfo data) {
                // A null reply, or one without data, leaves every view and attendance_type as they
                // were.
                if (data != null && data.getData() != null) {
                    timeLine.setVisibility(View.VISIBLE);
                    // 下班
                    if (data.getData().getSign_out() != null) {
                        dateSignOut.setText(data.getData().getSign_out().getSchedule_time() + getResources().getString(R.string.attendance_sign_out_work));
                        // The parse pattern needs HH:mm:ss, so the schedule is HH:mm and ":00"
                        // sets the limit at the start of that minute. With 17:30 the limit is
                        // 17:30:00: a punch at 17:29:59 shows as leaving early and one at 17:30:00
                        // shows as normal.
                        signOutTime = data.getData().getSign_out().getSchedule_time() + ":00";
                        try {
                            signOutTimeLong = timeFormat.parse(signDate.getText().toString().trim() + " " + signOutTime).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // 签退时间
                        if(!TextUtils.isEmpty(data.getData().getSign_out().getPunch_time())){
                            signOut.setText(data.getData().getSign_out().getPunch_time());
                            // This local shadows the signOutTime field and holds the recorded
                            // punch-out in milliseconds. It stays 0 if parsing fails.
                            long signOutTime = 0;
                            try {
                                signOutTime = timeFormat.parse(signDate.getText().toString().trim() + " " + signOut.getText().toString().trim()).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // 签退时间不早于预设时间
                            if(signOutTime >= signOutTimeLong){
                                signOutInfo.setTextColor(getResources().getColor(R.color.color_999999));
                                signOutInfo.setText(getResources().getString(R.string.attendance_normal) + " " + data.getData().getSign_out().getUpload_type());
                            }else {
                                // 提前下班
                                signOutInfo.setTextColor(getResources().getColor(R.color.theme_color));
                                signOutInfo.setText(getResources().getString(R.string.attendance_pre_back) + " " + data.getData().getSign_out().getUpload_type());
                            }
                        }
                    }

                    // 上班
                    if (data.getData().getSign_in() != null) {
                        dateSignIn.setText(data.getData().getSign_in().getSchedule_time() + getResources().getString(R.string.attendance_sign_in_work));
                        // ":59" lets the whole scheduled minute count as on time. With 08:30 the
                        // limit is 08:30:59, so 08:30:40 is normal and 08:31:00 is late.
                        signInTime = data.getData().getSign_in().getSchedule_time() + ":59";
                        try {
                            signInTimeLong = timeFormat.parse(signDate.getText().toString().trim() + " " + signInTime).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // 签到时间
                        if(!TextUtils.isEmpty(data.getData().getSign_in().getPunch_time())){
                            signIn.setText(data.getData().getSign_in().getPunch_time());
                            // This local shadows the signInTime field and holds the recorded
                            // punch-in in milliseconds. It stays 0 if parsing fails.
                            long signInTime = 0;
                            try {
                                signInTime = timeFormat.parse(signDate.getText().toString().trim() + " " + signIn.getText().toString().trim()).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if(signInTime <= signInTimeLong){
                                signInInfo.setTextColor(getResources().getColor(R.color.color_999999));
                                signInInfo.setText(getResources().getString(R.string.attendance_normal) + " " + data.getData().getSign_in().getUpload_type());
                            }else {
                                signInInfo.setTextColor(getResources().getColor(R.color.theme_color));
                                signInInfo.setText(getResources().getString(R.string.attendance_later) + " " + data.getData().getSign_in().getUpload_type());
                            }

                            // 上班已签到
                            signBtn.setVisibility(View.VISIBLE);
                            signInfo.setVisibility(View.VISIBLE);
                            signRefresh.setVisibility(View.VISIBLE);

                            // When punching is allowed, the button is enabled and its colour
                            // depends on the time compared with the scheduled punch-out. When
                            // punching is not allowed, the button is disabled and grey, and the
                            // clock still runs.
                            if(data.getData().isCan_punch()){
                                // 内勤 可以签到
                                signBtn.setEnabled(true);
                                attendance_type = 1;

                                // 系统时间还没有到下班时间
                                if(System.currentTimeMillis() < signOutTimeLong){
                                    signCircleInfo = getResources().getString(R.string.attendance_pre_back);
                                    startTimeThread();
                                    signBtn.setBackgroundResource(R.drawable.attenance_circle_cheng);
                                }else {
                                    // 系统时间大于下班时间 可以签退
                                    signCircleInfo = getResources().getString(R.string.attendance_out_work);
                                    startTimeThread();
                                    signBtn.setBackgroundResource(R.drawable.attenance_circle_green);
                                }
                                signInfo.setText(getResources().getString(R.string.attendance_inner));
                            }else {
                                // 外勤 不能签到
                                attendance_type = 1;
                                signBtn.setEnabled(false);
                                signCircleInfo = getResources().getString(R.string.attendance_out_work);
                                startTimeThread();
                                signBtn.setBackgroundResource(R.drawable.attenance_circle_grey);
                                signInfo.setText(getResources().getString(R.string.attendance_outer));
                            }
                        }else {
                            // 上班未签到

                            signBtn.setVisibility(View.VISIBLE);
                            signInfo.setVisibility(View.VISIBLE);
                            signRefresh.setVisibility(View.VISIBLE);

                            if(data.getData().isCan_punch()){
                                // 内勤 可以签到
                                signBtn.setEnabled(true);
                                attendance_type = 0;

                                // Only a time strictly after the :59 limit counts as late, the
                                // same rule used for the punch-in label above.
                                if(System.currentTimeMillis() > signInTimeLong){
                                    signCircleInfo = getResources().getString(R.string.attendance_later);
                                    startTimeThread();
                                    signBtn.setBackgroundResource(R.drawable.attenance_circle_cheng);
                                }else {
                                    // 系统时间未过上班时间 可以正常签到
                                    signCircleInfo = getResources().getString(R.string.attendance_in_work);
                                    startTimeThread();
                                    signBtn.setBackgroundResource(R.drawable.attenance_circle_green);
                                }
                                signInfo.setText(getResources().getString(R.string.attendance_inner));
                            }else {
                                // 外勤 不能签到
                                attendance_type = 0;
                                signBtn.setEnabled(false);
                                signCircleInfo = getResources().getString(R.string.attendance_in_work);
                                startTimeThread();
                                signBtn.setBackgroundResource(R.drawable.attenance_circle_grey);
                                signInfo.setText(getResources().getString(R.string.attendance_outer));
                            }
                        }

                    }
                }
            }

            @Override
            public void onErrorMsgBody(String msgBody) {
                super.onErrorMsgBody(msgBody);
            }

            @Override
            public void onFailed(int code, String msg, String body) {
                super.onFailed(code, msg, body);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the dialog that was opened before the fix that started this request.
                cancelLoadDialog();
            }
        });
    }

    /**
     * 签到
     * */
    private void sign(double longitude, double latitude){
        // This request uses the full URL with API_HOST, while the overview request passes only the
        // path.
        String url = ConstantValues.API_HOST + "/api/attendance/punch/";
        JsonObject param = new JsonObject();
        param.addProperty("date", signDate.getText().toString().trim());
        // recorded_on is the device time when the fix arrives, not when the button was tapped.
        param.addProperty("recorded_on", DateFormat.format("HH:mm:ss", System.currentTimeMillis()).toString());
        // The value comes from the last overview reply. It is -1 if no reply has set it yet.
        param.addProperty("attendance_type", attendance_type);
        param.addProperty("longitude", longitude);
        param.addProperty("latitude", latitude);

        HttpManager.post(url, param, this, new HttpManager.OnResponse<PurchaseSubmitModel>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public PurchaseSubmitModel analyseResult(String result) {
                return JsonUtils.fromJson(result, PurchaseSubmitModel.class);
            }

            @Override
            public void onSuccess(PurchaseSubmitModel data) {
                if(data != null && data.getStatus() == 1){
                    Toast.makeText(SignInActivity.this, getResources().getString(R.string.attendance_sign_success), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(SignInActivity.this, getResources().getString(R.string.attendance_sign_fail), Toast.LENGTH_SHORT).show();
                }
                // The overview reloads after both success and failure replies. performClick runs
                // showLoadDialog first, so the count goes from 1 (the tap) to 2 here. onCompleted
                // below drops it to 1, and the dialog stays until the reload completes.
                signRefresh.performClick();
            }

            @Override
            public void onFailed(int code, String msg, String body) {
                super.onFailed(code, msg, body);
            }

            @Override
            public void onErrorMsgBody(String msgBody) {
                super.onErrorMsgBody(msgBody);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });

    }

    /**
     * Built on first use by showLoadDialog and then reused for every request on this screen.
     */
    protected Dialog loadDialog;
    protected void cancelLoadDialog() {
        cancelLoadDialog(false);
    }


    /**
     * The number of shows not yet matched by a cancel. The dialog closes only when this drops to
     * zero or below.
     */
    private volatile int loadDialogShowCount = 0;
    protected synchronized void cancelLoadDialog(boolean reset) {
        try {
            // With reset, the count is first set to 0, so the decrement gives -1 and the dialog
            // closes however many shows are still pending. The next show then brings the count
            // back to 0, not 1.
            if (reset) {
                loadDialogShowCount = 0;
            }
            loadDialogShowCount--;
            if (loadDialog != null && loadDialogShowCount <= 0) {
                loadDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog on first use, with the progress bar tinted base_color. The dialog can't be
     * closed by back or by touching outside it. Each call adds one to the count, which
     * cancelLoadDialog takes away.
     */
    protected synchronized void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new Dialog(this, R.style.loadingDialog);
            View loadView = LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null);
            ProgressBar pb = (ProgressBar) loadView.findViewById(R.id.pb);
            pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.base_color), PorterDuff.Mode.SRC_ATOP);
            loadDialog.setContentView(loadView);
            loadDialog.setCancelable(false);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
        loadDialogShowCount++;
    }
}
