/*
 * Records one student's sign-in or sign-out. The launching Intent supplies the parent list, date,
 * type and student id; the teacher then picks a time on hour and minute wheels, a temperature and
 * an optional pick-up parent, and can capture a photo with the back camera. Tapping the sign
 * button posts the record as JSON, then uploads any saved photo as a multipart form. The screen
 * closes after the record succeeds when there is no photo, or after the photo upload answers with
 * a body containing "1". The camera is opened in bindFinish, released in onPause and reopened in
 * onResume, and a Bluetooth service callback or an EventBus event can each overwrite the
 * temperature text.
 */
package com.draralia.teacher.china.module.attendance;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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
import com.draralia.teacher.china.bean.Parent;
import com.draralia.teacher.china.event.AttendanceRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.attendance.adapter.ParentPickAdapter;
import com.draralia.teacher.china.module.attendance.service.BlueToothService;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.ToiletActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CameraPreview;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加签到签退记录
 */
public class AddAttendanceActivity extends BaseActivity {

    TitleBar title_bar;
    RecyclerView recycler_picker;
    ScrollView scrollview;
    CustomerTextView tv_temperature, tv_sign;
    RadioGroup rg_time;
    CheckBox cb_take_photo;
    RelativeLayout relative_take_photo;
    FrameLayout fl_camera;
    ImageView iv_take_pic;


    /**
     * Preference key that decides whether the photo area is shown; every checkbox change writes it
     * back.
     */
    private static final String ENABLE_TAKE_PHOTO = "take_photo";
    private ArrayList<Parent> parentsList = new ArrayList<>();
    /**
     * Whole-degree column of the temperature picker, filled with 35 to 41 by initTempureData.
     */
    private List<Integer> temptureList = new ArrayList<>();
    /**
     * Decimal column of the temperature picker, ".0" to ".9"; every whole degree shares this one
     * list.
     */
    private List<String> temptureFloatList = new ArrayList<>();
    private String date;
    private int type; // 0 表示签到，1 表示签退
    private ParentPickAdapter pickAdapter = new ParentPickAdapter(parentsList);
    /**
     * Id of the parent chosen for pick-up; 0 means none, and only values above 0 are sent.
     */
    private long parentId = 0;
    private Camera mCamera;
    private CameraPreview mCameraPreview;
    /**
     * Student that both the record and the photo belong to; it is 0 if the Intent has no
     * "student_id".
     */
    private long mSelectedStudentId;
    /**
     * Path of the rotated photo on disk. Null or empty means no photo, and that decides whether
     * the screen closes after the record or after the upload.
     */
    private String mPicPath;
    WheelView wheel_hour;
    WheelView wheel_min;
    /**
     * 温度选择
     */
    private int selectOptions1;
    /**
     * Indices into temptureList and temptureFloatList for the current temperature; they also set
     * the picker's starting position each time it opens.
     */
    private int selectOptions2;
    private OptionsPickerView pvCustomOptions;
    /**
     * True when the next tap on the camera button takes a picture; false while a captured frame is
     * shown, when the tap restarts the preview instead.
     */
    private boolean isTaking = true;
    private BlueToothService blueToothService;
    /**
     * Set once the record post succeeds, so a later tap on the sign button only repeats the photo
     * upload and does not post a second record.
     */
    private boolean mRecordAdded;


    @Override
    protected void bindFinish() {
        super.bindFinish();
        // initView gives the wheels their adapters, and setCurrentTime needs those adapters before
        // it can select items, so the order matters.
        initView();
        setCurrentTime();
        initTempureData();
        initCamera();
    }

    private void bindService() {
        // BIND_AUTO_CREATE creates the service if it is not running; the binder arrives in
        // mFhrSCon.
        bindService(new Intent(this, BlueToothService.class), mFhrSCon, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mFhrSCon = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the binder to the service's own binder type and registers callback, so
            // notified readings reach the temperature field.
            blueToothService = ((BlueToothService.BluetoothBinder) service).getService();
            blueToothService.setScanCallback(callback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Only two hooks act: a disconnect starts a new scan, and onNotifyData shows the received text
     * as the temperature. The rest only log or do nothing.
     */
    private BlueToothService.Callback callback = new BlueToothService.Callback() {
        public void onStartScan() {
        }

        public void onScanning(ScanResult result) {
        }

        public void onScanComplete() {
            LogUtils.d("xyz onScanComplete1");
        }

        public void onConnecting() {
        }

        public void onConnectSuccess() {
            LogUtils.d("xyz onConnectSuccess1");
        }

        public void onConnectFail() {
            LogUtils.d("xyz onConnectFail1");
        }

        public void onDisConnected() {
            blueToothService.scanDevice();
            LogUtils.d("xyz onDisConnected1");
        }

        public void onServicesDiscovered() {
        }

        @Override
        public void onNotifyData(final String data) {
            // Posts the update to the main thread, where views may be changed; if the call is
            // already on that thread, the Runnable runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_temperature.setText(data);
                }
            });
        }
    };


    private void initCamera() {
        // Without a camera feature, or if opening fails, no preview is added and mCamera stays
        // null, so takePhoto only logs.
        if (checkCameraHardware()) {
            mCamera = getCameraInstance();
            if (mCamera == null) {
                return;
            }
            mCameraPreview = new CameraPreview(this, mCamera);
            // Turns the preview to match the display orientation for the back camera before the
            // preview is shown.
            CameraPreview.setCameraDisplayOrientation(act, Camera.CameraInfo.CAMERA_FACING_BACK, mCamera);
            // Each call creates a new preview view, so onPause removes the old one before onResume
            // can call this again.
            fl_camera.addView(mCameraPreview);
        } else {
            LogUtils.d("未找到摄像头！");
        }
    }

    //获取Camera 对象
    private Camera getCameraInstance() {
        Camera camera = null;
        try {
            // Camera.open throws if the camera is busy or access is denied; the exception is
            // logged and null is returned, which initCamera treats as no camera.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (Exception e) {
            LogUtils.d(" Open Camera Failed " + e.getMessage());
        }
        return camera;
    }

    private boolean checkCameraHardware() {
        if (act.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // 摄像头存在
            return true;
        } else {
            // 摄像头不存在
            return false;
        }
    }

    private Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            LogUtils.d("myShutterCallback:onShutter...");
        }
    };
    /**
     * Receives the JPEG bytes. Stopping the preview freezes the frame on screen. The bitmap is
     * saved under a timestamp name and rotated in place by checkRotate, and then isTaking flips so
     * the next tap retakes. If decoding fails, isTaking stays true and no path is stored.
     */
    private Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = null;
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                mCamera.stopPreview();
            }
            if (bitmap != null) {
                mPicPath = checkRotate(FileUtil.saveBitmap(String.valueOf(System.currentTimeMillis()), bitmap));
                isTaking = false;
                iv_take_pic.setBackgroundResource(R.drawable.ic_sign_take_photo_again);
            }
        }
    };

    private void takePhoto() {
        if (mCamera != null) {
            // The raw callback is null, so only the shutter log and the JPEG callback run.
            mCamera.takePicture(mShutterCallback, null, mJpegPictureCallback);
        } else {
            LogUtils.d("Camera is Error");
        }
    }

    /**
     * 判断并旋转图片
     *
     * @param path 图片路径
     */
    private String checkRotate(String path) {
        // The first pass reads only the image size, so ImageUtils can pick an inSampleSize toward
        // a 480 by 800 target before the full decode.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = ImageUtils.calculateInSampleSize(opts, 480, 800);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // Returning null here leaves mPicPath null, so no upload is attempted.
        if (bitmap == null)
            return null;
        //旋转图片
        Bitmap rotatebBitmap = BitmapUtils.rotateBitmap(bitmap, ToiletActivity.readPictureDegree(path) + 90);
        // Overwrites the same path at quality 100 and returns that file's path.
        return BitmapUtils.saveBitmap(rotatebBitmap, path, 100).getPath();
    }


    @OnClick({R.id.tv_temperature, R.id.tv_sign, R.id.iv_take_pic})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_temperature:
                showTempurePicker();
                break;
            case R.id.tv_sign:
                // The record is posted at most once. The upload call then runs right away on every
                // tap rather than waiting for the record, and it returns early when there is no
                // photo.
                if (!mRecordAdded) {
                    addAttendanceRecord();
                }
                uploadAttendancePic();
                break;
            case R.id.iv_take_pic:
                // Toggles between capture and retake; the retake branch restarts the preview that
                // the picture callback stopped.
                if (isTaking) {
                    takePhoto();
                } else {
                    isTaking = true;
                    iv_take_pic.setBackgroundResource(R.drawable.ic_sign_take_photo);
                    mCamera.startPreview();
                }
                break;
        }
    }

    private void initView() {
        // getSerializableExtra gives null when "parents" is absent, and addAll would then throw,
        // so callers must always pass this extra.
        parentsList.addAll((ArrayList<Parent>) getIntent().getSerializableExtra("parents"));
        date = getIntent().getStringExtra("date");
        // A missing "type" defaults to 0, a sign-in.
        type = getIntent().getIntExtra("type", 0);
        mSelectedStudentId = getIntent().getLongExtra("student_id", 0);
        if (type == 0) {
            title_bar.setTitle(getResources().getString(R.string.attendance_sign_in));
            tv_sign.setText(getResources().getString(R.string.attendance_sign_in));
            tv_sign.setBackgroundResource(R.drawable.ic_sign_in_new);
        } else {
            title_bar.setTitle(getResources().getString(R.string.attendance_sign_out));
            tv_sign.setText(getResources().getString(R.string.attendance_sign_out));
            tv_sign.setBackgroundResource(R.drawable.ic_sign_out_new);
        }

        /**
         * 时间选择
         */
        wheel_hour.setAdapter(new NumericWheelAdapter(0, 23));
        // Both wheels start at 0, so getCurrentItem equals the hour or minute shown and is sent as
        // is.
        wheel_min.setAdapter(new NumericWheelAdapter(0, 59));
        wheel_hour.setItemCount(7);
        wheel_min.setItemCount(7);

        // The visibility set here is replaced below, where the checkbox state decides it.
        if (SharePrefUtils.getBoolean(ENABLE_TAKE_PHOTO, false)) {
            relative_take_photo.setVisibility(View.VISIBLE);
        } else {
            relative_take_photo.setVisibility(View.GONE);
        }

        // Each radio change picks a new time; wheel moves made by hand before that are
        // overwritten.
        rg_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_random_time:
                        setRandomTime();
                        break;
                    case R.id.rb_current_time:
                        setCurrentTime();
                        break;
                }
            }
        });


        // Here the default is true, so on first launch the photo area shows and true is stored;
        // the value read is written back either way.
        cb_take_photo.setChecked(SharePrefUtils.getBoolean(ENABLE_TAKE_PHOTO, true));
        if (cb_take_photo.isChecked()) {
            SharePrefUtils.saveBoolean(ENABLE_TAKE_PHOTO, true);
            relative_take_photo.setVisibility(View.VISIBLE);
        } else {
            SharePrefUtils.saveBoolean(ENABLE_TAKE_PHOTO, false);
            relative_take_photo.setVisibility(View.GONE);
        }

        // Keeps the stored preference and the photo area's visibility in step with each later
        // toggle.
        cb_take_photo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharePrefUtils.saveBoolean(ENABLE_TAKE_PHOTO, true);
                    relative_take_photo.setVisibility(View.VISIBLE);
                } else {
                    SharePrefUtils.saveBoolean(ENABLE_TAKE_PHOTO, false);
                    relative_take_photo.setVisibility(View.GONE);
                }
            }
        });


        // With no parents, the list gets no layout manager or adapter, and parentId stays 0.
        if (parentsList.size() > 0) {
            recycler_picker.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));

            recycler_picker.setAdapter(pickAdapter);
            pickAdapter.notifyDataSetChanged();
            pickAdapter.setOnItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only one parent can be checked at a time. Tapping the checked one again
                    // unchecks it and clears parentId.
                    parentId = parentsList.get(position).getParentId();
                    //修改isChecked字段
                    for (Parent parent : parentsList) {
                        if (parentId != parent.getParentId()) {
                            parent.setChecked(false);
                        }
                    }
                    // Example: with A checked, tapping B unchecks A in the loop and then checks B.
                    // Tapping B again finds it checked, so it unchecks B and resets parentId to 0.
                    if (parentsList.get(position).isChecked()) {
                        parentsList.get(position).setChecked(false);
                        parentId = 0;
                    } else {
                        parentsList.get(position).setChecked(true);
                    }
                    pickAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * 解决滑动冲突
         */
        wheel_hour.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the ScrollView from taking over vertical drags on a wheel; returning false
                // lets the wheel still handle the touch.
                scrollview.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        wheel_min.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollview.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    private void setRandomTime() {
        // The hour falls in 0–23 and the minute in 0–59. Both adapters start at 0, so the item
        // index equals the shown value.
        wheel_hour.setCurrentItem((int) (Math.random() * 24));
        wheel_min.setCurrentItem((int) (Math.random() * 60));
    }

    private void setCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY runs 0 to 23 and MINUTE 0 to 59, matching the adapter indices one to one.
        wheel_hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wheel_min.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    /**
     * 初始化温度选择数据
     */
    private void initTempureData() {
        //选项1
        int index = 35;
        // Ten passes add ".0" to ".9"; only the first seven also add a whole degree, 35 to 41.
        for (int i = 0; i < 10; i++) {
            temptureFloatList.add("." + i);
            if (i < 7) {
                temptureList.add(index);
                index++;
            }
        }
        setRandomTemp();//随机设置一个体温
    }

    //随机设置一个体温
    private void setRandomTemp() {
        // Index 1 fixes the whole degree at 36 and the decimal is random; for example, index 4
        // gives "36.4".
        selectOptions1 = 1;
        selectOptions2 = (int) (Math.random() * temptureFloatList.size());
        //设置默认的体温
        tv_temperature.setText(String.valueOf(temptureList.get(selectOptions1)) + temptureFloatList.get(selectOptions2));
    }


    private void showTempurePicker() {
        // 自定义布局中的控件初始化及事件处理
        CustomListener listener = new CustomListener() {

            @Override
            public void customLayout(final View v) {

                    final Button tvSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        tvSubmit.setText(getResources().getString(R.string.yes));
                final Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                tvSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                btnCancel.setTextColor(getResources().getColor(R.color.gray));
                tvSubmit.setOnClickListener(new View.OnClickListener() {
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
        };

        // Each tap builds a new picker and replaces the previous one in pvCustomOptions.
        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                selectOptions1 = options1;
                selectOptions2 = options2;
                // Uses the same format as setRandomTemp; options 2 and 7 give "37.7".
                tv_temperature.setText(String.valueOf(temptureList.get(options1)) + temptureFloatList.get(options2));
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, listener)
                .isDialog(false)
                .build();

        // The second level needs one list per first-level item, so all seven entries point to the
        // same decimal list.
        List<List<String>> list = new ArrayList<>();
        for (int i = 0; i < temptureList.size(); i++) {
            list.add(temptureFloatList);
        }
        pvCustomOptions.setPicker(temptureList, list);
        // Opens at the last chosen or randomly set temperature.
        pvCustomOptions.setSelectOptions(selectOptions1, selectOptions2);
        pvCustomOptions.show();
    }

    private void addAttendanceRecord() {
        MobclickAgentHelper.addAttendance();
        // Minutes are not zero-padded; hour 8 and minute 5 give "8:5".
        String time = String.valueOf(wheel_hour.getCurrentItem()) + ":" + String.valueOf(wheel_min.getCurrentItem());
        showLoadDialog();
        JsonObject params = new JsonObject();
        params.addProperty("daily_overview", date);
        params.addProperty("student", mSelectedStudentId);
        params.addProperty("recorded_on", time);
        if(!TextUtils.isEmpty(tv_temperature.getText().toString())){
            // Sent as the shown text, such as "36.4"; the field is left out only when the text is
            // empty.
            params.addProperty("temperature", tv_temperature.getText().toString());
        }
        // Every record carries a fixed weight of 15.
        params.addProperty("weight", 15);
        params.addProperty("attendance_type", type);
        // pick_up is left out when no parent is chosen.
        if (parentId > 0) {
            params.addProperty("pick_up", parentId);
        }
        HttpManager.post(ConstantValues.API_HOST + "/api/attendance/", params, this,
                new HttpManager.OnResponse<NetworkBean.PostToAddRecordRsp>() {
                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.PostToAddRecordRsp analyseResult(String responseString) {
                        return JsonUtils.fromJson(responseString, NetworkBean.PostToAddRecordRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToAddRecordRsp rsp) {
                        // With a photo path set, the screen stays open here and the upload
                        // response closes it instead.
                        PubParam.hasUpdateAttendance = true;
                        mRecordAdded = true;
                        if (TextUtils.isEmpty(mPicPath)) {
                            postEvent(new AttendanceRefreshEvent(true));
                            finish();
                        }
                    }
                });
    }

    private void uploadAttendancePic() {
        try {
            // With no path, or a file that no longer exists, this returns silently and nothing
            // closes the screen.
            if (mPicPath == null || mPicPath.equals("")) {
                return;
            }
            File file = new File(mPicPath);
            if (file.exists()) {
                upImage(ConstantValues.API_HOST + "/localapp/v2/photo/upload/", file);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    private void upImage(String url, File file) {
        // The loading dialog is closed in both the failure and the response callback.
        showLoadDialog();
        OkHttpClient client = new OkHttpClient();
        // form 表单形式上传
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody);
        // The "json" part carries only the student id as text.
        builder.addFormDataPart("json", String.valueOf(mSelectedStudentId));
        // Joins the date extra with the wheel time; hour 8 and minute 5 give the date followed by
        // " 8:5:00".
        builder.addFormDataPart("date", String.valueOf(date + " " + String.valueOf(wheel_hour.getCurrentItem()) + ":"
                + String.valueOf(wheel_min.getCurrentItem()) + ":00"));
        // The Authorization header is "jwt " followed by the global token.
        String token = "jwt " + GlobalParams.token;
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", token)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // enqueue sends the request asynchronously; OkHttp runs these callbacks on its own worker
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("图片上传失败");
                cancelLoadDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                cancelLoadDialog();
                // Any "1" in the body counts as success; any other body is only logged and the
                // screen stays open.
                if (result != null && result.contains("1")) {
                    postEvent(new AttendanceRefreshEvent(true));
                    finish();
                } else {
                    LogUtils.d("图片上传失败");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_attendance;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera only if a preview was made before, meaning a camera existed at start
        // and onPause has since released it.
        if (mCamera == null && mCameraPreview != null) {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // Frees the camera while the screen is hidden. The frozen frame is discarded, so the
            // button returns to capture mode, while mPicPath is kept.
            fl_camera.removeView(mCameraPreview);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            isTaking = true;
            iv_take_pic.setBackgroundResource(R.drawable.ic_sign_take_photo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onPause, mCamera is null, so this acts only if the camera is still held.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final ServiceEvent serviceEvent) {
        // ThreadMode.MAIN already delivers on the main thread, so the runOnUiThread Runnable runs
        // at once, and each event overwrites the temperature text.
        LogUtils.d("xyz data1 :" + serviceEvent.getData());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_temperature.setText(serviceEvent.getData());
            }
        });
    }


}
