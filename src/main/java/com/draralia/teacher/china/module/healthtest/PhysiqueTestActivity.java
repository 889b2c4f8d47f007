/*
 * Shows one student's physique test record with three sections (bone age, bone density and trace
 * element), each with a photo and one assessment choice, and saves the edited record back to the
 * server. On start it reads the student and class ids from the intent and fetches the stored
 * records; a Handler then fills the photos and radio groups from them. Taking a photo stores a
 * local compressed path for the section picked in selectType and asks the server for a new storage
 * key and upload token. Saving hands the local photos to HealthUploadService and counts upload
 * events down to zero before posting the record. The section fields are shared by all of these
 * steps.
 */
package com.draralia.teacher.china.module.healthtest;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadHealthPhoto;
import com.draralia.teacher.china.event.HealthBodyListEvent;
import com.draralia.teacher.china.event.HealthUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.PhysiqueDetail;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.healthtest.service.HealthUploadService;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.MultiLineRadioGroup;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhysiqueTestActivity extends BaseActivity {
    /**
     * What codes for the Handler: the first fills the page from mDataList, the second redraws the
     * photo for the section in selectType.
     */
    private static final int MSG_UPDATE_PAGE = 10;
    private static final int MSG_UPDATE_IMAGE = 11;

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rg_bone_age)
    RadioGroup rg_bone_age;
    @BindView(R.id.rg_bone_den)
    MultiLineRadioGroup rg_bone_den;
    @BindView(R.id.rg_bone_lem)
    RadioGroup rg_bone_lem;
    @BindView(R.id.tv_add_boneage)
    CustomerTextView tv_add_boneage;
    @BindView(R.id.tv_add_bonedensity)
    CustomerTextView tv_add_bonedensity;
    @BindView(R.id.tv_add_traceelement)
    CustomerTextView tv_add_traceelement;

    @BindView(R.id.iv_pic_boneage)
    ImageView iv_pic_boneage;
    @BindView(R.id.iv_pic_bonedensity)
    ImageView iv_pic_bonedensity;
    @BindView(R.id.iv_pic_traceelement)
    ImageView iv_pic_traceelement;

    /**
     * Identifiers read from the intent in initView; each defaults to -1 when its extra is missing
     * and is sent to the server as is.
     */
    private int mStuId = -1;
    private String mStuName;
    private int project_id;
    private int class_id;

    /**
     * Section whose photo is being taken: 0 bone age, 1 bone density, 2 trace element. onClick
     * sets it before the camera opens, and onActivityResult and the Handler read it later, so it
     * must not change in between.
     */
    private int selectType = -1;
    /**
     * Photo per section: either the URL loaded from the server record or the local compressed path
     * of a newly taken photo. Saving uploads only values without "http".
     */
    private String mBoneAgePic;
    private String mBoneAgeDenPic;
    private String mBonelementPic;
    /**
     * Storage key per section. It comes from the loaded record or from getUploadPhotoKey, and
     * sendTestToServer sends it as that section's image_url.
     */
    private String mBoneAgeKey;
    private String mBoneDenKey;
    private String mBonelementKey;
    /**
     * Upload tokens are set only by getUploadPhotoKey and passed to the upload service with the
     * matching key.
     */
    private String mBoneAgeToken;
    private String mBoneDenToken;
    private String mBonelementToken;
    /**
     * Assessment code per section, set by the radio group listeners from the checked button. Until
     * a button is checked it stays 0, and that value is what gets posted.
     */
    private int mBoneAgeType;
    private int mBoneDenType;
    private int mBoneLemType;

    /**
     * Records from the server in response order. The index of a record picks its section, and the
     * list is only appended to, never cleared.
     */
    private List<PhysiqueDetail.RecordsBean> mDataList = new ArrayList<>();
    /**
     * Rebuilt on each save click and handed to the upload service as a parcelable list.
     */
    private ArrayList<UploadHealthPhoto> photoList = new ArrayList<>();

    /**
     * Uploads still pending. It is -1 until the first save, is set to the number of queued photos
     * on save, and each finished upload event lowers it by one.
     */
    private int upload_complete_left = -1;

    /**
     * Built with the no-argument constructor while the activity is created, so messages run on
     * that thread's looper. View updates queued from network callbacks therefore run there as
     * well.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PAGE:
                    // Only indexes 0 to 2 are used; index 0 feeds bone age, 1 bone density and 2
                    // trace element, and any further records are skipped by the default case.
                    for (int i = 0; i < mDataList.size(); i++) {
                        PhysiqueDetail.RecordsBean recordsBean = mDataList.get(i);
                        switch (i) {
                            case 0:
                                // When a record has an image URL, it is kept as the current photo,
                                // shown centre-cropped with a placeholder, and the add label
                                // changes to the retry text; otherwise the image view is hidden.
                                if (!TextUtils.isEmpty(recordsBean.getImage_url())) {
                                    mBoneAgePic = recordsBean.getImage_url();
                                    iv_pic_boneage.setVisibility(View.VISIBLE);
                                    BitmapUtils.loadBitmapCenterCrop(act, recordsBean.getImage_url(), iv_pic_boneage, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                    tv_add_boneage.setText(getString(R.string.txt_health_retry_camera));
                                } else {
                                    iv_pic_boneage.setVisibility(View.GONE);
                                }
                                // An empty key from the server leaves any earlier key unchanged.
                                if (!TextUtils.isEmpty(recordsBean.getKey())) {
                                    mBoneAgeKey = recordsBean.getKey();
                                }
                                // Only the first assess code is used. For example, assess [31]
                                // checks rb_boneage_early, and the listener registered in initView
                                // then sets mBoneAgeType to 31. An empty list or an unknown code
                                // checks the normal button.
                                if (recordsBean.getAssess().size() > 0) {
                                    switch (recordsBean.getAssess().get(0)) {
                                        case 30:
                                            rg_bone_age.check(R.id.rb_boneage_normal);
                                            break;
                                        case 31:
                                            rg_bone_age.check(R.id.rb_boneage_early);
                                            break;
                                        case 32:
                                            rg_bone_age.check(R.id.rb_boneage_later);
                                            break;
                                        default:
                                            rg_bone_age.check(R.id.rb_boneage_normal);
                                            break;
                                    }
                                } else {
                                    rg_bone_age.check(R.id.rb_boneage_normal);
                                }
                                break;
                            case 1:
                                if (!TextUtils.isEmpty(recordsBean.getImage_url())) {
                                    iv_pic_bonedensity.setVisibility(View.VISIBLE);
                                    mBoneAgeDenPic = recordsBean.getImage_url();
                                    BitmapUtils.loadBitmapCenterCrop(act, recordsBean.getImage_url(), iv_pic_bonedensity, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                    tv_add_bonedensity.setText(getString(R.string.txt_health_retry_camera));
                                } else {
                                    iv_pic_bonedensity.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(recordsBean.getKey())) {
                                    mBoneDenKey = recordsBean.getKey();
                                }
                                // Same mapping for density, codes 40 to 44 matching the five
                                // buttons in the order of the listener in initView; anything else
                                // falls back to normal.
                                if (recordsBean.getAssess().size() > 0) {
                                    switch (recordsBean.getAssess().get(0)) {
                                        case 40:
                                            rg_bone_den.check(R.id.rb_bonedensity_normal);
                                            break;
                                        case 41:
                                            rg_bone_den.check(R.id.rb_bonedensity_perfect);
                                            break;
                                        case 42:
                                            rg_bone_den.check(R.id.rb_bonedensity_mild_deficiency);
                                            break;
                                        case 43:
                                            rg_bone_den.check(R.id.rb_bonedensity_moderate_lack);
                                            break;
                                        case 44:
                                            rg_bone_den.check(R.id.rb_bonedensity_severe_deficiency);
                                            break;
                                        default:
                                            rg_bone_den.check(R.id.rb_bonedensity_normal);
                                            break;
                                    }
                                } else {
                                    rg_bone_den.check(R.id.rb_bonedensity_normal);
                                }
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(recordsBean.getImage_url())) {
                                    iv_pic_traceelement.setVisibility(View.VISIBLE);
                                    mBonelementPic = recordsBean.getImage_url();
                                    BitmapUtils.loadBitmapCenterCrop(act, recordsBean.getImage_url(), iv_pic_traceelement, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                    tv_add_traceelement.setText(getString(R.string.txt_health_retry_camera));
                                } else {
                                    iv_pic_traceelement.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(recordsBean.getKey())) {
                                    mBonelementKey = recordsBean.getKey();
                                }
                                // Trace element knows two codes, 50 and 51; any other code or an
                                // empty list checks normal.
                                if (recordsBean.getAssess().size() > 0) {
                                    switch (recordsBean.getAssess().get(0)) {
                                        case 50:
                                            rg_bone_lem.check(R.id.rb_traceelement_normal);
                                            break;
                                        case 51:
                                            rg_bone_lem.check(R.id.rb_traceelement_lack);
                                            break;
                                        default:
                                            rg_bone_lem.check(R.id.rb_traceelement_normal);
                                            break;
                                    }
                                } else {
                                    rg_bone_lem.check(R.id.rb_traceelement_normal);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Sent by onActivityResult once the new local path is stored in the field for
                // selectType.
                case MSG_UPDATE_IMAGE:
                    switch (selectType) {
                        case 0:
                            // An empty path, such as a capture with no compressed path, skips both
                            // the redraw and the key request.
                            if (!TextUtils.isEmpty(mBoneAgePic)) {
                                iv_pic_boneage.setVisibility(View.VISIBLE);
                                BitmapUtils.loadBitmapCenterCrop(act, mBoneAgePic, iv_pic_boneage, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                tv_add_boneage.setText(getString(R.string.txt_health_retry_camera));
                                // A new photo needs its own storage key and token. The request
                                // runs asynchronously and fills the fields for this section when
                                // it answers.
                                getUploadPhotoKey(0);
                            }
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(mBoneAgeDenPic)) {
                                iv_pic_bonedensity.setVisibility(View.VISIBLE);
                                BitmapUtils.loadBitmapCenterCrop(act, mBoneAgeDenPic, iv_pic_bonedensity, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                tv_add_bonedensity.setText(getString(R.string.txt_health_retry_camera));
                                getUploadPhotoKey(1);
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(mBonelementPic)) {
                                iv_pic_traceelement.setVisibility(View.VISIBLE);
                                BitmapUtils.loadBitmapCenterCrop(act, mBonelementPic, iv_pic_traceelement, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                tv_add_traceelement.setText(getString(R.string.txt_health_retry_camera));
                                getUploadPhotoKey(2);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_physique;
    }

    @Override
    protected void bindFinish() {
        // initView must run before getStuInfo so the ids used in the request URL are read and the
        // radio listeners are in place before the loaded records check any buttons.
        super.bindFinish();
        initView();
        getStuInfo();
    }

    private void getStuInfo() {
        // project_id is placed in the path; student_id, class_id and is_body_shape 0 go as query
        // parameters.
        String url = String.format("/api/physicaltest/%1$d/categorys/view_student_record/", project_id);
        ArrayMap<String, String> eMap = new ArrayMap<>();
        eMap.put("student_id", String.valueOf(mStuId));
        eMap.put("is_body_shape", String.valueOf(0));
        eMap.put("class_id", String.valueOf(class_id));
        // The load dialog stays up from start until completion or failure.
        HttpManager.get(url, eMap, this, new HttpManager.OnResponse<List<PhysiqueDetail.RecordsBean>>() {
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
            public void onFailed(int errorcode, String msg, String detail) {
                super.onFailed(errorcode, msg, detail);
                cancelLoadDialog();
            }

            @Override
            public List<PhysiqueDetail.RecordsBean> analyseResult(String json) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                // Records are returned only when status equals 1; any other status makes the
                // result null.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    JsonArray array = jsonObject.get("records").getAsJsonArray();
                    return Arrays.asList(JsonUtils.fromJson(array, PhysiqueDetail.RecordsBean[].class));
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<PhysiqueDetail.RecordsBean> response) {

                // A non-empty result is added to mDataList, and the page update runs through the
                // Handler.
                if (response.size() > 0) {
                    mDataList.addAll(response);
                    mHandler.sendEmptyMessage(MSG_UPDATE_PAGE);
                }
            }
        });
    }

    private void initView() {
        // Defaults of -1 are used when the launching intent lacks an extra.
        mStuId = getIntent().getIntExtra("stuId", -1);
        mStuName = getIntent().getStringExtra("stuName");
        project_id = getIntent().getIntExtra("project_id", -1);
        class_id = getIntent().getIntExtra("class_id", -1);
        // The title and the save action are set only when a student name was passed; with no name
        // there is no save button.
        if (!TextUtils.isEmpty(mStuName)) {
            title_bar.setTitle(mStuName);
            title_bar.setRightText(R.string.save, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared first so repeated save clicks don't queue the same photo twice.
                    photoList.clear();
                    // Only locally taken photos (not remote URLs) need uploading
                    if (!TextUtils.isEmpty(mBoneAgePic) && !mBoneAgePic.contains("http")) {
                        UploadHealthPhoto uploadHealthPhoto = new UploadHealthPhoto();
                        uploadHealthPhoto.setPhotoUri(mBoneAgePic);
                        uploadHealthPhoto.setQiniu_key(mBoneAgeKey);
                        uploadHealthPhoto.setUptoken(mBoneAgeToken);
                        photoList.add(uploadHealthPhoto);
                    }
                    if (!TextUtils.isEmpty(mBoneAgeDenPic) && !mBoneAgeDenPic.contains("http")) {
                        UploadHealthPhoto uploadHealthPhoto = new UploadHealthPhoto();
                        uploadHealthPhoto.setPhotoUri(mBoneAgeDenPic);
                        uploadHealthPhoto.setQiniu_key(mBoneDenKey);
                        uploadHealthPhoto.setUptoken(mBoneDenToken);
                        photoList.add(uploadHealthPhoto);
                    }
                    if (!TextUtils.isEmpty(mBonelementPic) && !mBonelementPic.contains("http")) {
                        UploadHealthPhoto uploadHealthPhoto = new UploadHealthPhoto();
                        uploadHealthPhoto.setPhotoUri(mBonelementPic);
                        uploadHealthPhoto.setQiniu_key(mBonelementKey);
                        uploadHealthPhoto.setUptoken(mBonelementToken);
                        photoList.add(uploadHealthPhoto);
                    }

                    // Set before the service starts so each upload event finds the right count.
                    // For example, two new photos give 2, and the record is posted after the
                    // second event.
                    upload_complete_left = photoList.size();

                    // With no new local photo nothing needs uploading, so the record is posted at
                    // once with the keys already stored.
                    if (photoList.size() > 0) {
                        showLoadDialog();
                        Intent intent = new Intent(act, HealthUploadService.class);
                        intent.putParcelableArrayListExtra("uploadHealthPhotoList", photoList);
                        act.startService(intent);
                    } else {
                        sendTestToServer();
                    }
                }
            });
        }

        // Each listener turns the checked button id back into the code that sendTestToServer
        // posts, the reverse of the mapping in the Handler. Ids not listed leave the code as it
        // was.
        rg_bone_age.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_boneage_later:
                        mBoneAgeType = 32;
                        break;
                    case R.id.rb_boneage_normal:
                        mBoneAgeType = 30;
                        break;
                    case R.id.rb_boneage_early:
                        mBoneAgeType = 31;
                        break;

                }
            }
        });
        rg_bone_den.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_bonedensity_normal:
                        mBoneDenType = 40;
                        break;
                    case R.id.rb_bonedensity_perfect:
                        mBoneDenType = 41;
                        break;
                    case R.id.rb_bonedensity_mild_deficiency:
                        mBoneDenType = 42;
                        break;
                    case R.id.rb_bonedensity_moderate_lack:
                        mBoneDenType = 43;
                        break;
                    case R.id.rb_bonedensity_severe_deficiency:
                        mBoneDenType = 44;
                        break;
                }
            }
        });

        rg_bone_lem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_traceelement_normal:
                        mBoneLemType = 50;
                        break;
                    case R.id.rb_traceelement_lack:
                        mBoneLemType = 51;
                        break;
                }
            }
        });
    }

    @OnClick({R.id.rl_add_boneage, R.id.rl_add_bonedensity, R.id.rl_add_traceelement,
            R.id.iv_pic_boneage, R.id.iv_pic_bonedensity, R.id.iv_pic_traceelement})
    void onClick(View v) {
        // The add rows open the camera for their section, and the photo views open the current
        // photo, local path or URL, in PhotoActivity.
        switch (v.getId()) {
            case R.id.rl_add_boneage:
                selectType = 0;
                takePhoto();
                break;
            case R.id.rl_add_bonedensity:
                selectType = 1;
                takePhoto();
                break;
            case R.id.rl_add_traceelement:
                selectType = 2;
                takePhoto();
                break;
            case R.id.iv_pic_boneage:
                Intent intent = new Intent(act, PhotoActivity.class);
                intent.putExtra("photo_url", mBoneAgePic);
                startActivity(intent);
                break;
            case R.id.iv_pic_bonedensity:
                intent = new Intent(act, PhotoActivity.class);
                intent.putExtra("photo_url", mBoneAgeDenPic);
                startActivity(intent);
                break;
            case R.id.iv_pic_traceelement:
                intent = new Intent(act, PhotoActivity.class);
                intent.putExtra("photo_url", mBonelementPic);
                startActivity(intent);
                break;
        }
    }

    /**
     * Compression is on, so the result's compressed path is what gets used.
     */
    private void takePhoto() {
        PictureSelector.create(act)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed captures are ignored, and the section keeps its previous photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first returned item is used, since takePhoto opens the camera for a
                    // single capture.
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    switch (selectType) {
                        case 0:
                            mBoneAgePic = list.get(0).getCompressPath();
                            break;
                        case 1:
                            mBoneAgeDenPic = list.get(0).getCompressPath();
                            break;
                        case 2:
                            mBonelementPic = list.get(0).getCompressPath();
                            break;
                        default:
                            break;
                    }
                    // The redraw is sent through the Handler, which also starts the key request
                    // for the section.
                    mHandler.sendEmptyMessage(MSG_UPDATE_IMAGE);
                    break;
            }
        }
    }

    /**
     * Asks the server for a fresh storage key and upload token for one section (0 bone age, 1
     * density, 2 trace element), sending only class_id, and stores them in that section's fields.
     * A reply missing either field leaves both old values untouched, and only onSuccess is
     * overridden here.
     */
    public void getUploadPhotoKey(final int type) {
        ArrayMap<String, String> eMap = new ArrayMap<>();
        eMap.put("class_id", String.valueOf(class_id));
        HttpManager.postForm("/api/physicaltest/photos/upload/", eMap, null, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String json) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                switch (type) {
                    case 0:
                        if (jsonObject.has("qiniu_key") && jsonObject.has("uptoken")) {
                            mBoneAgeKey = jsonObject.get("qiniu_key").getAsString();
                            mBoneAgeToken = jsonObject.get("uptoken").getAsString();
                        }
                        break;
                    case 1:
                        if (jsonObject.has("qiniu_key") && jsonObject.has("uptoken")) {
                            mBoneDenKey = jsonObject.get("qiniu_key").getAsString();
                            mBoneDenToken = jsonObject.get("uptoken").getAsString();
                        }
                        break;
                    case 2:
                        if (jsonObject.has("qiniu_key") && jsonObject.has("uptoken")) {
                            mBonelementKey = jsonObject.get("qiniu_key").getAsString();
                            mBonelementToken = jsonObject.get("uptoken").getAsString();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String analyseResult(String json) {
                return json;
            }
        });
    }

    private void sendTestToServer() {
        // Builds one body with student_id, class_id and category_list holding three entries, each
        // with a type, a one-element assess array, the section's storage key as image_url and an
        // empty description.
        String url = String.format("/api/physicaltest/%1$s/categorys/create_body_shape/", project_id);
        JsonObject postParams = new JsonObject();
        postParams.addProperty("student_id", mStuId);
        postParams.addProperty("class_id", class_id);
        JsonArray jsonArray = new JsonArray();

        // The first entry, type 3, carries the bone age code and key; density follows as type 4
        // and trace element as type 5.
        JsonObject boneage = new JsonObject();
        boneage.addProperty("type", 3);
        JsonArray ageArray = new JsonArray();
        ageArray.add(mBoneAgeType);
        boneage.add("assess", ageArray);
        boneage.addProperty("image_url", mBoneAgeKey);
        boneage.addProperty("description", "");
        jsonArray.add(boneage);

        JsonObject bonedensity = new JsonObject();
        bonedensity.addProperty("type", 4);
        JsonArray dentArray = new JsonArray();
        dentArray.add(mBoneDenType);
        bonedensity.add("assess", dentArray);
        bonedensity.addProperty("image_url", mBoneDenKey);
        bonedensity.addProperty("description", "");
        jsonArray.add(bonedensity);

        JsonObject lemArray = new JsonObject();
        lemArray.addProperty("type", 5);
        JsonArray ms = new JsonArray();
        ms.add(mBoneLemType);
        lemArray.add("assess", ms);
        lemArray.addProperty("image_url", mBonelementKey);
        lemArray.addProperty("description", "");
        jsonArray.add(lemArray);

        postParams.add("category_list", jsonArray);

        LogUtils.d("dev post json:" + postParams.toString());

        // Posts the JSON body with the load dialog shown for the length of the request.
        HttpManager.post(url, postParams, this, new HttpManager.OnResponse<Boolean>() {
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
            public void onFailed(int errorcode, String msg, String detail) {
                super.onFailed(errorcode, msg, detail);
                cancelLoadDialog();
            }

            @Override
            public Boolean analyseResult(String json) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                // Success means status equals 1; any other status makes the result null, which
                // onSuccess ignores.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(Boolean response) {
                // Only a confirmed save posts a HealthBodyListEvent carrying true and closes the
                // screen; otherwise the user stays on the page.
                if (response != null && response) {
                    postEvent(new HealthBodyListEvent(true));
                    finish();
                }
            }
        });
    }

    /**
     * Runs on the main thread. Each event whose type is 1 counts as one finished upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(HealthUploadProgressEvent event) {
        if (event.getType() == 1) {
            upload_complete_left--;
            // Only the drop to exactly zero closes the dialog and posts the record, so the record
            // is sent once, after the last upload in the batch.
            if (upload_complete_left == 0) {
                cancelLoadDialog();
                sendTestToServer();
            }
        }
    }
}
