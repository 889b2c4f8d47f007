/*
 * Lets a teacher record a student's body-shape assessment in three sections (body, standing/leg,
 * ankle), each with a photo, a free-text description and assessment codes. On start it reads
 * intent extras and pre-ticks boxes from earlier analysis responses. It then sets up the iFlytek
 * recognizer and fetches saved records, which mHandler applies on the main thread. A photo taken
 * through RetryCameraActivity is stored in its mPhotoList slot and gets a fresh storage key and
 * token; body and standing photos are also posted for analysis, and that analysis re-ticks the
 * boxes. Saving hands local photos to HealthUploadService, counts upload-success events down to
 * zero, then posts the assessment and closes the screen.
 */
package com.draralia.teacher.china.module.healthtest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadHealthPhoto;
import com.draralia.teacher.china.event.HealthBodyEvent;
import com.draralia.teacher.china.event.HealthBodyListEvent;
import com.draralia.teacher.china.event.HealthUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.BodyTestDetail;
import com.draralia.teacher.china.model.BodyTestRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.healthtest.service.HealthUploadService;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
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
import org.json.JSONObject;

/**
 * 身体形态
 */
public class BodyTestActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    /**
     * Standing/leg section: slot 1 in mPhotoList, record index 1 and getUploadPhotoKey type 1. Its
     * radio group carries the leg codes 10 and 14.
     */
    @BindView(R.id.iv_pic_standing)
    ImageView iv_pic_standing;
    @BindView(R.id.tv_add_standing)
    CustomerTextView tv_add_standing;
    @BindView(R.id.edt_leg)
    EditText edt_leg;
    @BindView(R.id.rg_leg)
    RadioGroup rg_leg;
    @BindView(R.id.rb_leg_normal)
    AppCompatRadioButton rb_leg_normal;
    @BindView(R.id.rb_body_humpback)
    AppCompatRadioButton rb_body_humpback;
    /**
     * Although grouped with the leg views, these three boxes are sent in the body section's assess
     * list as codes 6, 5 and 4 by sendTestToServer.
     */
    @BindView(R.id.check_leg_l)
    AppCompatCheckBox check_leg_l;//L型腿
    @BindView(R.id.check_leg_o)
    AppCompatCheckBox check_leg_o;//O型腿
    @BindView(R.id.check_leg_x)
    AppCompatCheckBox check_leg_x;//X型腿

    /**
     * Body section: slot 0 in mPhotoList, record index 0 and getUploadPhotoKey type 0. Its boxes
     * give codes 0, 2 and 3.
     */
    @BindView(R.id.iv_pic_body)
    ImageView iv_pic_body;
    @BindView(R.id.tv_add_body)
    CustomerTextView tv_add_body;
    @BindView(R.id.edt_body)
    EditText edt_body;
    @BindView(R.id.check_body_normal)
    AppCompatCheckBox check_body_normal;//身体正常
    @BindView(R.id.check_body_scoliosis)
    AppCompatCheckBox check_body_scoliosis;//脊柱侧弯
    @BindView(R.id.check_body_scoliosis_shoulders)
    AppCompatCheckBox check_body_scoliosis_shoulders;//肩高，肩胛高低

    /**
     * Ankle section: slot 2. Its radio group yields a single code, 20, 21 or 22, in
     * sendTestToServer.
     */
    @BindView(R.id.iv_pic_ankle)
    ImageView iv_pic_ankle;
    @BindView(R.id.tv_add_ankle)
    CustomerTextView tv_add_ankle;
    @BindView(R.id.edt_ankle)
    EditText edt_ankle;
    @BindView(R.id.rg_ankle)
    RadioGroup rg_ankle;
    @BindView(R.id.rb_ankle_normal)
    AppCompatRadioButton rb_ankle_normal;
    @BindView(R.id.rb_ankle_high)
    AppCompatRadioButton rb_ankle_high;
    @BindView(R.id.rb_ankle_flat)
    AppCompatRadioButton rb_ankle_flat;

    private String mStuName;
    private String mAvator;
    /**
     * Each key comes either from a saved server record or from getUploadPhotoKey. It is sent as
     * the section's image_url and also handed to the upload service with the matching photo.
     */
    private String mBodyKey;//身体key
    private String mLegKey;//腿key
    private String mAnkleKey;//脚踝key
    /**
     * -1 is the fallback when the launching intent carries no stuId extra.
     */
    private int mStuId = -1;
    private int project_id;
    private int class_id;
    /**
     * Set in sendTestToServer from the checked ankle radio. If none is checked, the value it
     * already holds is sent; that is -1 before any assignment.
     */
    private int mAnkleValue = -1;

    /**
     * These tokens are filled only by getUploadPhotoKey. Each is paired with the key of the same
     * section when a photo is queued for upload.
     */
    private String mBodyToken;//身体token（上传七牛用）
    private String mLegToken;//腿token（上传七牛用）
    private String mAnkleToken;//脚踝token（上传七牛用）

    /**
     * Saved records from getStuInfo. Their position picks the section: index 0 body, 1
     * standing/leg, 2 ankle.
     */
    private List<BodyTestDetail.RecordsBean> mDataList = new ArrayList<>();
    /**
     * Indexed by slot 0–2. URLs containing "http" are already remote; any other non-empty value is
     * a local path that the save handler queues for upload. setPhotoUrl pads this list when a slot
     * is missing.
     */
    private ArrayList<HealthBodyEvent> mPhotoList = new ArrayList<>();//上传到七牛的照片
    /**
     * Rebuilt on every save press and passed to HealthUploadService as a parcelable list extra.
     */
    private ArrayList<UploadHealthPhoto> photoList = new ArrayList<>();//传递给服务去上传照片

    /**
     * Set to the number of photos queued on save and decremented per success event; reaching 0
     * triggers sendTestToServer. Example: two local photos give 2, and the second success event
     * brings it to 0. From -1, decrementing never reaches 0.
     */
    private int upload_complete_left = -1;//上传照片剩余数量
    /**
     * Assessment codes from all loaded records, merged so that one pass can map them onto widgets.
     */
    private List<Integer> mAssessList = new ArrayList<>();

    //语音
    @BindView(R.id.rl_record_hint)
    RelativeLayout rlRecordHint;
    /**
     * Static so that the static recognizer listener can reach it. It holds the field that receives
     * speech text and is set on each touch-down.
     */
    static EditText editText;
    /**
     * Posted from the OkHttp callback thread in postPicToServer so that the analysis result is
     * applied on the UI thread.
     */
    public static final int MSG_REFRESH_PAGE = 103;
    public static final int MSG_REFRESH_PAGE_HUNCHBACK = 104;
    private BodyTestRsp bodyTestRsp;//身形检查返回的结果
    private BodyTestRsp hunchbackTestRsp;//驼背检查返回的结果

    private static final int MSG_UPDATE_PAGE = 10;
    public static final int REQUEST_RETRY_CAMERA = 102;
    /**
     * A Handler created without a Looper binds to the thread building the activity, the main
     * thread. Every widget update driven by network results goes through here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PAGE:
                    // The record's index, not any field in it, decides which section it fills.
                    for (int i = 0; i < mDataList.size(); i++) {
                        BodyTestDetail.RecordsBean data = mDataList.get(i);
                        switch (i) {
                            case 0:
                                // A saved image URL wins. Otherwise a photo passed in through
                                // body_list is shown, and a fresh key is requested so that saving
                                // can upload it.
                                if (!TextUtils.isEmpty(data.getImage_url())) {
                                    iv_pic_body.setVisibility(View.VISIBLE);
                                    BitmapUtils.loadBitmapCenterCrop(act, data.getImage_url(), iv_pic_body, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                    tv_add_body.setText(getString(R.string.txt_health_retry_camera));
                                    setPhotoUrl(0, data.getImage_url());
                                } else {
                                    if (mPhotoList.size() > 0) {
                                        iv_pic_body.setVisibility(View.VISIBLE);
                                        BitmapUtils.loadBitmapCenterCrop(act, mPhotoList.get(0).getUrl(), iv_pic_body, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                        tv_add_body.setText(getString(R.string.txt_health_retry_camera));
                                        getUploadPhotoKey(0);
                                    } else {
                                        iv_pic_body.setVisibility(View.GONE);
                                    }
                                }
                                if (!TextUtils.isEmpty(data.getDescription())) {
                                    edt_body.setText(data.getDescription());
                                }
                                if (data.getAssess().size() > 0) {
                                    mAssessList.addAll(data.getAssess());
                                }
                                // Keeping the saved key means a save without a new photo resubmits
                                // the same image_url.
                                if (!TextUtils.isEmpty(data.getKey())) {
                                    mBodyKey = data.getKey();
                                }
                                break;
                            case 1:
                                if (!TextUtils.isEmpty(data.getImage_url())) {
                                    iv_pic_standing.setVisibility(View.VISIBLE);
                                    BitmapUtils.loadBitmapCenterCrop(act, data.getImage_url(), iv_pic_standing, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                    tv_add_standing.setText(getString(R.string.txt_health_retry_camera));
                                    setPhotoUrl(1, data.getImage_url());
                                } else {
                                    if (mPhotoList.size() > 1) {
                                        iv_pic_standing.setVisibility(View.VISIBLE);
                                        BitmapUtils.loadBitmapCenterCrop(act, mPhotoList.get(1).getUrl(), iv_pic_standing, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                        tv_add_standing.setText(getString(R.string.txt_health_retry_camera));
                                        getUploadPhotoKey(1);
                                    } else {
                                        iv_pic_standing.setVisibility(View.GONE);
                                    }
                                }
                                if (!TextUtils.isEmpty(data.getDescription())) {
                                    edt_leg.setText(data.getDescription());
                                }
                                if (data.getAssess().size() > 0) {
                                    mAssessList.addAll(data.getAssess());
                                }
                                if (!TextUtils.isEmpty(data.getKey())) {
                                    mLegKey = data.getKey();
                                }
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(data.getImage_url())) {
                                    iv_pic_ankle.setVisibility(View.VISIBLE);
                                    BitmapUtils.loadBitmapCenterCrop(act, data.getImage_url(), iv_pic_ankle, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                    tv_add_ankle.setText(getString(R.string.txt_health_retry_camera));
                                    setPhotoUrl(2, data.getImage_url());
                                } else {
                                    if (mPhotoList.size() > 2) {
                                        iv_pic_ankle.setVisibility(View.VISIBLE);
                                        BitmapUtils.loadBitmapCenterCrop(act, mPhotoList.get(2).getUrl(), iv_pic_ankle, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                        tv_add_ankle.setText(getString(R.string.txt_health_retry_camera));
                                        getUploadPhotoKey(2);
                                    } else {
                                        iv_pic_ankle.setVisibility(View.GONE);
                                    }
                                }
                                if (!TextUtils.isEmpty(data.getDescription())) {
                                    edt_ankle.setText(data.getDescription());
                                }
                                if (data.getAssess().size() > 0) {
                                    mAssessList.addAll(data.getAssess());
                                }
                                if (!TextUtils.isEmpty(data.getKey())) {
                                    mAnkleKey = data.getKey();
                                }
                                break;
                        }
                    }
                    // Codes are applied in list order, and the checkbox listeners fire on each
                    // setChecked. Example: [2, 0] ticks scoliosis, then normal clears it; [4, 5]
                    // ends with only O-leg ticked. Unknown codes are skipped.
                    if (mAssessList.size() > 0) {
                        for (int i : mAssessList) {
                            switch (i) {
                                case 0://正常(身体部位)
                                    check_body_normal.setChecked(true);
                                    break;
                                case 2://脊柱侧弯（身体部位）
                                    check_body_scoliosis.setChecked(true);
                                    break;
                                case 3://肩胛高低（身体部位）
                                    check_body_scoliosis_shoulders.setChecked(true);
                                    break;
                                case 4://X型腿（身体部位）
                                    check_leg_x.setChecked(true);
                                    break;
                                case 5://O型腿（身体部位）
                                    check_leg_o.setChecked(true);
                                    break;
                                case 6://L型腿（身体部位）
                                    check_leg_l.setChecked(true);
                                    break;
                                case 10://正常（腿部）
                                    rg_leg.check(R.id.rb_leg_normal);
                                    break;
                                case 14://驼背（腿部）
                                    rg_leg.check(R.id.rb_body_humpback);
                                    break;
                                case 20://正常(脚踝部分)
                                    rg_ankle.check(R.id.rb_ankle_normal);
                                    break;
                                case 21://高弓型(脚踝部分)
                                    rg_ankle.check(R.id.rb_ankle_high);
                                    break;
                                case 22://扁足(脚踝部分)
                                    rg_ankle.check(R.id.rb_ankle_flat);
                                    break;
                            }
                        }
                    }
                    break;
                case MSG_REFRESH_PAGE:
                    // Each of the five flags ticks its box only when it is exactly 1; any other
                    // value unticks it. Ticking a box clears normal through its listener.
                    if (bodyTestRsp.getMsg().equals("ok")) {
                        if (bodyTestRsp.getData() != null && bodyTestRsp.getData().getIsDisLenleg() == 1) {
                            check_leg_l.setChecked(true);
                        } else {
                            check_leg_l.setChecked(false);
                        }
                        if (bodyTestRsp.getData() != null && bodyTestRsp.getData().getIsHLshoulder() == 1) {
                            check_body_scoliosis_shoulders.setChecked(true);
                        } else {
                            check_body_scoliosis_shoulders.setChecked(false);
                        }
                        if (bodyTestRsp.getData() != null && bodyTestRsp.getData().getIsScoliosis() == 1) {
                            check_body_scoliosis.setChecked(true);
                        } else {
                            check_body_scoliosis.setChecked(false);
                        }
                        if (bodyTestRsp.getData() != null && bodyTestRsp.getData().getIsOleg() == 1) {
                            check_leg_o.setChecked(true);
                        } else {
                            check_leg_o.setChecked(false);
                        }
                        if (bodyTestRsp.getData() != null && bodyTestRsp.getData().getIsXleg() == 1) {
                            check_leg_x.setChecked(true);
                        } else {
                            check_leg_x.setChecked(false);
                        }
                        // If all five flags are 0, or no data came back, normal is ticked.
                        if (bodyTestRsp.getData() == null || bodyTestRsp.getData().getIsXleg() == 0 &&
                                bodyTestRsp.getData().getIsDisLenleg() == 0 &&
                                bodyTestRsp.getData().getIsHLshoulder() == 0 &&
                                bodyTestRsp.getData().getIsScoliosis() == 0 &&
                                bodyTestRsp.getData().getIsOleg() == 0) {
                            check_body_normal.setChecked(true);
                        }
                    } else {
                        // A non-"ok" reply ticks normal, and normal's listener then clears all
                        // five abnormal boxes.
                        check_body_normal.setChecked(true);
                    }
                    break;
                case MSG_REFRESH_PAGE_HUNCHBACK:
                    // Both buttons sit in rg_leg, so checking humpback unchecks normal through the
                    // RadioGroup. The else branch restores normal explicitly.
                    if (hunchbackTestRsp.getMsg().equals("ok")) {
                        if (hunchbackTestRsp.getData() != null && hunchbackTestRsp.getData().getIsHunchback() == 1) {
                            rb_body_humpback.setChecked(true);
                        } else {
                            rb_body_humpback.setChecked(false);
                            rb_leg_normal.setChecked(true);
                        }
                    } else {
                        rb_leg_normal.setChecked(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_body_test;
    }

    @Override
    protected void bindFinish() {
        // initView must run first: it reads the extras and wires the listeners. init then creates
        // the recognizer, and getStuInfo loads saved records that overwrite those defaults.
        super.bindFinish();
        initView();
        init();
        getStuInfo();
    }

    private void initView() {
        // Integer extras fall back to -1, and that value goes into the request URLs and parameters
        // as is.
        mStuId = getIntent().getIntExtra("stuId", -1);
        mStuName = getIntent().getStringExtra("stuName");
        project_id = getIntent().getIntExtra("project_id", -1);
        mAvator = getIntent().getStringExtra("avator_url");
        class_id = getIntent().getIntExtra("class_id", -1);
        // The title is set only when the stuName extra is non-empty.
        if (!TextUtils.isEmpty(mStuName)) {
            title_bar.setTitle(mStuName);
            title_bar.setRightText(R.string.save, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        // The intent's list replaces the empty default only when it has entries.
        if (getIntent().getParcelableArrayListExtra("body_list") != null && getIntent().getParcelableArrayListExtra("body_list").size() > 0) {
            mPhotoList = getIntent().getParcelableArrayListExtra("body_list");
        }

        // Save handler. Only local photos are uploaded first. Example: slot 0 holds an http URL
        // and slot 1 a local path, so one photo is queued with mLegKey/mLegToken and the counter
        // becomes 1.
        title_bar.setRightText(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoList.clear();
                if (mPhotoList.size() > 0) {
                    // A URL containing "http" is taken to be on the server already and is skipped.
                    if (!TextUtils.isEmpty(mPhotoList.get(0).getUrl()) && !mPhotoList.get(0).getUrl().contains("http")) {
                        UploadHealthPhoto photo = new UploadHealthPhoto();
                        photo.setPhotoUri(mPhotoList.get(0).getUrl());
                        photo.setQiniu_key(mBodyKey);
                        photo.setUptoken(mBodyToken);
                        photoList.add(photo);
                    }
                    if (mPhotoList.size() > 1 && !TextUtils.isEmpty(mPhotoList.get(1).getUrl()) && !mPhotoList.get(1).getUrl().contains("http")) {
                        UploadHealthPhoto photo = new UploadHealthPhoto();
                        photo.setPhotoUri(mPhotoList.get(1).getUrl());
                        photo.setQiniu_key(mLegKey);
                        photo.setUptoken(mLegToken);
                        photoList.add(photo);
                    }
                    if (mPhotoList.size() > 2 && !TextUtils.isEmpty(mPhotoList.get(2).getUrl()) && !mPhotoList.get(2).getUrl().contains("http")) {
                        UploadHealthPhoto photo = new UploadHealthPhoto();
                        photo.setPhotoUri(mPhotoList.get(2).getUrl());
                        photo.setQiniu_key(mAnkleKey);
                        photo.setUptoken(mAnkleToken);
                        photoList.add(photo);
                    }
                    // With no local photo the assessment is sent at once. Otherwise sending waits
                    // for onPhotoUploadProgressChanged to count every upload.
                    upload_complete_left = photoList.size();
                    if (upload_complete_left == 0) {
                        sendTestToServer();
                        return;
                    }
                    showLoadDialog();
                    Intent intent = new Intent(act, HealthUploadService.class);
                    intent.putParcelableArrayListExtra("uploadHealthPhotoList", photoList);
                    act.startService(intent);
                } else {
                    sendTestToServer();
                }
            }
        });

        // Normal excludes the five abnormal boxes, and each abnormal box unticks normal; X and O
        // exclude each other. Unticking fires listeners with false, which do nothing, so the
        // changes don't cascade.
        check_body_normal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    check_body_scoliosis.setChecked(false);
                    check_body_scoliosis_shoulders.setChecked(false);
                    check_leg_x.setChecked(false);
                    check_leg_o.setChecked(false);
                    check_leg_l.setChecked(false);
                }
            }
        });
        check_body_scoliosis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    check_body_normal.setChecked(false);
                }
            }
        });
        check_body_scoliosis_shoulders.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    check_body_normal.setChecked(false);
                }
            }
        });
        check_leg_x.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    check_body_normal.setChecked(false);
                    check_leg_o.setChecked(false);
                }
            }
        });
        check_leg_o.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    check_body_normal.setChecked(false);
                    check_leg_x.setChecked(false);
                }
            }
        });
        check_leg_l.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    check_body_normal.setChecked(false);
                }
            }
        });

        // Defaults are applied after the listeners are wired, so any abnormal box ticked below
        // clears normal again.
        check_body_normal.setChecked(true);
        rb_leg_normal.setChecked(true);
        rb_ankle_normal.setChecked(true);

        // Analysis responses handed over by the launching screen pre-fill the abnormal boxes
        // before saved records arrive.
        bodyTestRsp = getIntent().getParcelableExtra("bodyTestRsp");
        hunchbackTestRsp = getIntent().getParcelableExtra("hunchbackTestRsp");

        if (bodyTestRsp != null) {
            if (bodyTestRsp.getData().getIsDisLenleg() == 1) {
                check_leg_l.setChecked(true);
            }
            if (bodyTestRsp.getData().getIsHLshoulder() == 1) {
                check_body_scoliosis_shoulders.setChecked(true);
            }
            if (bodyTestRsp.getData().getIsScoliosis() == 1) {
                check_body_scoliosis.setChecked(true);
            }
            if (bodyTestRsp.getData().getIsOleg() == 1) {
                check_leg_o.setChecked(true);
            }
            if (bodyTestRsp.getData().getIsXleg() == 1) {
                check_leg_x.setChecked(true);
            }
        }

        if (hunchbackTestRsp != null) {
            if (hunchbackTestRsp.getData().getIsHunchback() == 1) {
                rb_body_humpback.setChecked(true);
            }
        }
    }

    /**
     * type:身体部位（0）；腿部（1）；脚踝（2）
     * assess: 整数，多选(身体部位)。正常(0)；脊柱侧弯(2)；肩高，肩胛高低(3)；x型腿(4);o型腿(5);l型腿(6)  (腿部)：正常(10)；驼背(14)  (脚踝部分)：正常(20)，扁足(22),高弓型(21)
     * description：评价
     */
    private void sendTestToServer() {
        // Sends student_id as a number and class_id as a string, plus category_list in the order
        // body (type 0), leg (1), ankle (2). Example: normal body, humpback and flat ankle give
        // assess [0], [14] and [22].
        String url = String.format("/api/physicaltest/%1$s/categorys/create_body_shape/", project_id);
        JsonObject params = new JsonObject();
        params.addProperty("student_id", mStuId);
        params.addProperty("class_id", String.valueOf(class_id));
        JsonArray msg_list = new JsonArray();
        /*身体部位*/
        JsonObject body_obj = new JsonObject();
        body_obj.addProperty("type", 0);
        JsonArray body_assess = new JsonArray();
        // Body codes are added in ascending order, one per ticked box; the X/O/L leg boxes are
        // included here.
        if (check_body_normal.isChecked()) {
            body_assess.add(0);
        }
        if (check_body_scoliosis.isChecked()) {
            body_assess.add(2);
        }
        if (check_body_scoliosis_shoulders.isChecked()) {
            body_assess.add(3);
        }
        if (check_leg_x.isChecked()) {
            body_assess.add(4);
        }
        if (check_leg_o.isChecked()) {
            body_assess.add(5);
        }
        if (check_leg_l.isChecked()) {
            body_assess.add(6);
        }
        body_obj.add("assess", body_assess);
        body_obj.addProperty("image_url", mBodyKey);
        body_obj.addProperty("description", edt_body.getText().toString());
        msg_list.add(body_obj);
        /*腿部*/
        JsonObject leg_obj = new JsonObject();
        leg_obj.addProperty("type", 1);
        JsonArray leg_assess = new JsonArray();
        if (rb_leg_normal.isChecked()) {
            leg_assess.add(10);
        }
        if (rb_body_humpback.isChecked()) {
            leg_assess.add(14);
        }
        leg_obj.add("assess", leg_assess);
        leg_obj.addProperty("image_url", mLegKey);
        leg_obj.addProperty("description", edt_leg.getText().toString());
        msg_list.add(leg_obj);
        /*脚踝部分*/
        JsonObject ankle_obj = new JsonObject();
        ankle_obj.addProperty("type", 2);
        JsonArray ankle_assess = new JsonArray();
        // The radios share a group, so at most one of these matches; the last match would win.
        if (rb_ankle_flat.isChecked()) {
            mAnkleValue = 22;
        }
        if (rb_ankle_high.isChecked()) {
            mAnkleValue = 21;
        }
        if (rb_ankle_normal.isChecked()) {
            mAnkleValue = 20;
        }
        ankle_assess.add(mAnkleValue);
        ankle_obj.add("assess", ankle_assess);
        ankle_obj.addProperty("image_url", mAnkleKey);
        ankle_obj.addProperty("description", edt_ankle.getText().toString());
        msg_list.add(ankle_obj);

        params.add("category_list", msg_list);

        HttpManager.post(url, params, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String msg) {
                super.onFailed(code, message, msg);
                cancelLoadDialog();
            }

            @Override
            public Boolean analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // Only status 1 counts as success. A missing status or any other value yields
                // false, and the screen stays open.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    // The list event is posted before finish, so the activity closes only after a
                    // successful save.
                    postEvent(new HealthBodyListEvent(true));
                    finish();
                }
            }
        });
    }

    /**
     * 从服务端获取体检信息
     */
    private void getStuInfo() {
        // is_body_shape=1 limits the query to body-shape records for this student, class and
        // project.
        String url = String.format("/api/physicaltest/%1$d/categorys/view_student_record/", project_id);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("student_id", String.valueOf(mStuId));
        params.put("is_body_shape", String.valueOf(1));
        params.put("class_id", String.valueOf(class_id));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<BodyTestDetail.RecordsBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String msg) {
                super.onFailed(code, message, msg);
                cancelLoadDialog();
            }

            @Override
            public List<BodyTestDetail.RecordsBean> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    // Records are parsed from the "records" array. Any status other than 1 yields
                    // null, which onSuccess ignores.
                    return Arrays.asList(JsonUtils.fromJson(jsonObject.get("records").getAsJsonArray(), BodyTestDetail.RecordsBean[].class));
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<BodyTestDetail.RecordsBean> result) {
                if (result != null && result.size() > 0) {
                    // getStuInfo is called only from bindFinish, so this append starts from an
                    // empty list.
                    mDataList.addAll(result);
                    mHandler.sendEmptyMessage(MSG_UPDATE_PAGE);
                }
            }
        });
    }

    /**
     * Add buttons open RetryCameraActivity with select_type set to the slot, and the photo returns
     * through onActivityResult. Image taps open PhotoActivity on that slot's URL. The root tap
     * ends a speech session.
     */
    @OnClick({R.id.rl_add_body, R.id.rl_add_standing, R.id.rl_add_ankle, R.id.iv_pic_standing, R.id.iv_pic_body,
            R.id.iv_pic_ankle, R.id.relative_all})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_body:
                Intent intent0 = new Intent(act, RetryCameraActivity.class);
                intent0.putExtra("avator_url", mAvator);
                intent0.putExtra("stuName", mStuName);
                intent0.putExtra("select_type", 0);
                startActivityForResult(intent0, REQUEST_RETRY_CAMERA);
                break;
            case R.id.rl_add_standing:
                Intent intent1 = new Intent(act, RetryCameraActivity.class);
                intent1.putExtra("select_type", 1);
                intent1.putExtra("avator_url", mAvator);
                intent1.putExtra("stuName", mStuName);
                startActivityForResult(intent1, REQUEST_RETRY_CAMERA);
                break;
            case R.id.rl_add_ankle:
                Intent intent2 = new Intent(act, RetryCameraActivity.class);
                intent2.putExtra("select_type", 2);
                intent2.putExtra("avator_url", mAvator);
                intent2.putExtra("stuName", mStuName);
                startActivityForResult(intent2, REQUEST_RETRY_CAMERA);
                break;
            case R.id.iv_pic_body:
                if (!TextUtils.isEmpty(mPhotoList.get(0).getUrl())) {
                    Intent intent = new Intent(act, PhotoActivity.class);
                    intent.putExtra("photo_url", mPhotoList.get(0).getUrl());
                    startActivity(intent);
                }
                break;
            case R.id.iv_pic_standing:
                if (!TextUtils.isEmpty(mPhotoList.get(1).getUrl())) {
                    Intent intent = new Intent(act, PhotoActivity.class);
                    intent.putExtra("photo_url", mPhotoList.get(1).getUrl());
                    startActivity(intent);
                }
                break;
            case R.id.iv_pic_ankle:
                if (!TextUtils.isEmpty(mPhotoList.get(2).getUrl())) {
                    Intent intent = new Intent(act, PhotoActivity.class);
                    intent.putExtra("photo_url", mPhotoList.get(2).getUrl());
                    startActivity(intent);
                }
                break;
            case R.id.relative_all:
                // While the recording hint is shown, any tap on the root hides it and stops the
                // recognizer.
                if (rlRecordHint.getVisibility() == View.VISIBLE) {
                    rlRecordHint.setVisibility(View.GONE);
                    mIat.stopListening();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whenever result data is present; resultCode is not checked. The type defaults to
        // slot 0. Slots 0 and 1 are posted for analysis; any other type is treated as ankle and
        // gets only a key.
        if (requestCode == REQUEST_RETRY_CAMERA && data != null) {
            int type = data.getIntExtra("type", 0);
            String path = data.getStringExtra("url");
            setPhotoUrl(type, path);
            if (type == 0) {
                BitmapUtils.loadBitmapCenterCrop(act, path, iv_pic_body, R.drawable.img_place_holder, R.drawable.img_place_holder);
                tv_add_body.setText(getString(R.string.txt_health_retry_camera));
                getUploadPhotoKey(0);
                postPicToServer(path, 0);
            } else if (type == 1) {
                BitmapUtils.loadBitmapCenterCrop(act, path, iv_pic_standing, R.drawable.img_place_holder, R.drawable.img_place_holder);
                tv_add_standing.setText(getString(R.string.txt_health_retry_camera));
                getUploadPhotoKey(1);
                postPicToServer(path, 1);
            } else {
                BitmapUtils.loadBitmapCenterCrop(act, path, iv_pic_ankle, R.drawable.img_place_holder, R.drawable.img_place_holder);
                tv_add_ankle.setText(getString(R.string.txt_health_retry_camera));
                getUploadPhotoKey(2);
            }
        }
    }

    /**
     * Pads with empty entries up to the slot, then sets its URL. Example: on an empty list, slot 2
     * adds three entries and sets index 2.
     */
    private void setPhotoUrl(int slot, String url) {
        while (mPhotoList.size() <= slot) {
            mPhotoList.add(new HealthBodyEvent("", 0));
        }
        mPhotoList.get(slot).setUrl(url);
    }

    /**
     * 获取图片上传七牛的key，token
     */
    public void getUploadPhotoKey(final int type) {
        // Posts with no parameters and keeps the raw body. Key and token are stored only when both
        // fields are present; types outside 0–2 are ignored. The reply is asynchronous, so a save
        // pressed before it arrives uses the previous key.
        HttpManager.post("/api/physicaltest/photos/upload/", null, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                JsonObject jo = new JsonParser().parse(result).getAsJsonObject();
                switch (type) {
                    case 0:
                        if (jo.has("qiniu_key") && jo.has("uptoken")) {
                            String qiniu_key = jo.get("qiniu_key").getAsString();
                            String uptoken = jo.get("uptoken").getAsString();
                            mBodyKey = qiniu_key;
                            mBodyToken = uptoken;
                        }
                        break;
                    case 1:
                        if (jo.has("qiniu_key") && jo.has("uptoken")) {
                            String qiniu_key = jo.get("qiniu_key").getAsString();
                            String uptoken = jo.get("uptoken").getAsString();
                            mLegKey = qiniu_key;
                            mLegToken = uptoken;
                        }
                        break;
                    case 2:
                        if (jo.has("qiniu_key") && jo.has("uptoken")) {
                            String qiniu_key = jo.get("qiniu_key").getAsString();
                            String uptoken = jo.get("uptoken").getAsString();
                            mAnkleKey = qiniu_key;
                            mAnkleToken = uptoken;
                        }
                        break;
                }
            }
        });
    }

    /**
     * 单张图片上传进度（这边只处理上传成功，上传进度无用）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(HealthUploadProgressEvent event) {
        // Only type 1 events change the count, and the assessment is sent when the count reaches
        // 0.
        if (event.getType() == 1) {
            upload_complete_left = upload_complete_left - 1;
            if (upload_complete_left == 0) {
                cancelLoadDialog();
                sendTestToServer();
            }
        }
    }

    //点击事件,录音转文字
    boolean touch(View view, MotionEvent event) {
        // A null event is not consumed. On touch-down the hint is shown and the section's EditText
        // becomes the speech target; every non-null event returns true.
        if (null == event) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rlRecordHint.setVisibility(View.VISIBLE);
            switch (view.getId()) {
                case R.id.iv_body_speak:
                    editText = edt_body;
                    ret = mIat.startListening(mRecognizerListener);
                    break;
                case R.id.iv_leg_speak:
                    editText = edt_leg;
                    ret = mIat.startListening(mRecognizerListener);
                    break;
                case R.id.iv_ankle_speak:
                    editText = edt_ankle;
                    ret = mIat.startListening(mRecognizerListener);
                    break;
            }
        }
        return true;
    }

    /**
     * Static so that the static listener can restart listening from onResult.
     */
    private static SpeechRecognizer mIat;// 语音识别对象
    /**
     * Results are keyed by the sn field in arrival order. printResult concatenates every stored
     * value, from this session and any earlier one.
     */
    private static HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String mEngineType = "cloud";// 引擎类型
    int ret = 0;// 函数调用返回值

    /**
     * setParam must follow createRecognizer because it configures mIat.
     */
    private void init() {
        // 申请的 APPID
        SpeechUtility.createUtility(act, "appid=YOUR_APP_ID");
        // 使用 SpeechRecognizer 对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();// 听录参数设置
    }

    @Override
    protected void onDestroy() {
        // The recognizer is cancelled and destroyed, and editText is cleared so that late results
        // are written nowhere.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        editText = null;
        super.onDestroy();
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // Set once here; every later startListening call uses these values.
        mIat.setParameter("domain", "iat");
        // 语音输入语言，中文
        mIat.setParameter("language", "zh_cn");
        // 普通话
        mIat.setParameter("accent", "mandarin");
        // 设置引擎
        mIat.setParameter("engine_type", mEngineType);
        //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 音频格式
        mIat.setParameter("audio_format", "wav");
        // 文本编码
        mIat.setParameter("text_encoding", "utf-8");
    }

    /**
     * Every result, partial or last, restarts listening, so recognition keeps going until
     * stopListening or cancel.
     */
    private static RecognizerListener mRecognizerListener = new RecognizerListener() {
        // The concatenated text last written to the field; it is null until the first non-empty
        // result.
        private String speakStr;

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);

            mIat.startListening(mRecognizerListener);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onError(SpeechError error) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        // Example: "你好" (sn 1) is written in full. "。" (sn 2) gives "你好。"; without its last
        // character that equals "你好", so nothing is added. "再见" (sn 3) gives "你好。再见"; "你好。再"
        // differs, so "再见" is appended.
        private void printResult(RecognizerResult results) {
            String text = SpeechJsonParser.parseIatResult(results.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);

            StringBuilder resultBuffer = new StringBuilder();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // An empty concatenation writes nothing and leaves speakStr unchanged.
            if (resultBuffer.toString().length() != 0) {
                if (speakStr == null) {
                    speakStr = resultBuffer.toString();

                    if (editText != null) {
                        editText.setText(editText.getText() + speakStr);
                        editText.setSelection(editText.length());//将光标移至文字末尾
                    }

                } else {
                    if (speakStr != null && !speakStr.equals(resultBuffer.toString().substring(0, resultBuffer.toString().length() - 1))) {

                        if (editText != null) {
                            // This appends only the text of the latest result.
                            editText.setText(editText.getText() + text);
                            editText.setSelection(editText.length());//将光标移至文字末尾
                        }

                        speakStr = resultBuffer.toString();
                    }
                }
            }

        }
    };

    /**
     * Does nothing unless the file exists. The request sends it as multipart "file" (photo.png,
     * image/png) with a jwt Authorization header and a 5-second read timeout.
     */
    private void postPicToServer(String path, final int type) {
        final OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        File testFile = new File(path);
        if (testFile.exists()) {
            builder.addFormDataPart("file", "photo.png",
                    RequestBody.create(MediaType.parse("image/png"), testFile));

            // The extra hunchback field is added only for the standing photo, slot 1.
            if (type == 1) {//检测“驼背”时
                builder.addFormDataPart("hunchback", "p");
            }
            // An empty DEBUG_API_HOST selects the fixed default host instead.
            Request.Builder builder1 = new Request.Builder()
                    .url((ConstantValues.DEBUG_API_HOST.isEmpty() ? "https://body-check.example" : ConstantValues.DEBUG_API_HOST) + "/api/body/singleFile/")
                    .post(builder.build());

            builder1.addHeader("Authorization", "jwt " + GlobalParams.token);

            Request request = builder1.build();

            showLoadDialog();
            // newBuilder reuses the client's pool and adds the logging interceptor only to this
            // call.
            client.newBuilder().addNetworkInterceptor(new HttpManager.LogInterceptor())
                    .readTimeout(5000, TimeUnit.MILLISECONDS)
                    .build()
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            cancelLoadDialog();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            cancelLoadDialog();
                            // The field is assigned before the message is sent, so the handler
                            // reads the new response. Only slots 0 and 1 are handled; a non-200
                            // reply just closes the body.
                            if (response.code() == 200) {
                                String str = response.body().string();
                                JsonObject jo = new JsonParser().parse(str).getAsJsonObject();
                                if (type == 0) {//推送“身形”检查
                                    bodyTestRsp = JsonUtils.fromJson(jo, BodyTestRsp.class);
                                    mHandler.sendEmptyMessage(MSG_REFRESH_PAGE);
                                } else if (type == 1) {//推送“驼背”检查
                                    hunchbackTestRsp = JsonUtils.fromJson(jo, BodyTestRsp.class);
                                    mHandler.sendEmptyMessage(MSG_REFRESH_PAGE_HUNCHBACK);
                                }
                            } else {
                                response.body().close();
                            }
                        }
                    });
        }
    }
}
