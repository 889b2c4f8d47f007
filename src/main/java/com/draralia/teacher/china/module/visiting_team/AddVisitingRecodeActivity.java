/*
 * Records a patrol visit for a class or location on a chosen date. The user rates each configured
 * patrol item, attaches photos, and submits everything as one batch. Setup reads the target from
 * the launching intent, loads the responsible teachers, the principal-teacher options and the
 * patrol item settings, and fills a grouped, expandable list. Changing the date or receiving a
 * ChoiceClassEvent replaces the target held in klassesBean and reloads its teachers, whose ids go
 * into the submission. A successful submit either finishes at once or stores photo records and
 * hands them to VisitingUploadService with the returned batch id.
 */
package com.draralia.teacher.china.module.visiting_team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassAddDetailBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassAddHeadBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassAddModel;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassModel;
import com.draralia.teacher.china.model.visiting_recode.VisitingTeacherModel;
import com.draralia.teacher.china.model.visitor.VisitorPeopleBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.module.visiting_team.adapter.MYKclassAddAdapter;
import com.draralia.teacher.china.module.visiting_team.adapter.VisitingAddSonPictureAdapter;
import com.draralia.teacher.china.module.visiting_team.event.AdapterEvent;
import com.draralia.teacher.china.module.visiting_team.event.ChoiceClassEvent;
import com.draralia.teacher.china.module.visiting_team.event.VisitingServiceEvent;
import com.draralia.teacher.china.module.visiting_team.service.VisitingUploadService;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加走访记录
 */
public class AddVisitingRecodeActivity extends BaseActivity {

    @BindView(R.id.btn_input)
    Button btnInput;
    @BindView(R.id.tv_time_content)
    TextView tvTimeContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_out_content)
    TextView tvOutContent;
    @BindView(R.id.tv_is_out)
    TextView tvIsOut;
    @BindView(R.id.tv_is_charge)
    TextView tvIsCharge;
    @BindView(R.id.tv_out_charge)
    TextView tvOutCharge;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Current visit target, read by getTeacherList and inputRepairInfo and replaced whole by a
     * date change or a ChoiceClassEvent. When is_klass is false the id is sent as a location id,
     * and an id of -1 means no location key is sent at all.
     */
    private VisitingKclassModel.DataBean.KlassesBean klassesBean = new VisitingKclassModel.DataBean.KlassesBean();

    /**
     * One yyyy-MM-dd pattern serves the shown date, the date sent to the class lookup and the date
     * posted with the record, so all three always agree in format.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled from the principal-teacher request; holdPeopleItems receives each entry's name in the
     * same order.
     */
    private List<VisitorPeopleBean.DataBean> locationItemsData = new ArrayList<>();

    private List<String> isOutItems = new ArrayList<>();
    private List<String> holdPeopleItems = new ArrayList<>();
    /**
     * Kept equal to klassesBean's id whenever the target changes.
     */
    private int kclassId = 0;

    /**
     * Flat list given to the expandable adapter: one head item per patrol group, each holding at
     * most one detail item that wraps that group's patrol items. The submit and success paths walk
     * only the detail items.
     */
    private List<MultiItemEntity> detailList = new ArrayList<>();
    private MYKclassAddAdapter myKclassAdapter;
    /**
     * Null until the teacher request succeeds; each later success replaces it with the new result.
     */
    private List<VisitingTeacherModel.ResultBean> teacherList;
    /**
     * Set only by an AdapterEvent. onActivityResult writes picked photos into this adapter's
     * patrol item, so the event must arrive before a picker result.
     */
    private VisitingAddSonPictureAdapter visitingAddSonPictureAdapter;

    /**
     * Intent extra key under which the pending photo records are passed to VisitingUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * Photo records built after a successful submit; being a field, it is appended to by each
     * success rather than rebuilt.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_kclass_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // The intent values go into klassesBean before getTeacherList runs, because that request
        // builds its klass_id or location_id filter from this bean. is_kclass defaults to true, so
        // a missing extra sends the id as a class id.
        kclassId = getIntent().getIntExtra("kclass_id", 0);
        tvOutContent.setText(getIntent().getStringExtra("kclass_name"));
        klassesBean.setKlass_id(kclassId);
        klassesBean.setKlass_name(getIntent().getStringExtra("kclass_name"));
        klassesBean.setIs_klass(getIntent().getBooleanExtra("is_kclass",true));

        getTeacherList();
        getOptionData();

        initView();

        // The patrol item settings do not depend on the target, so this request needs nothing from
        // the teacher request.
        getKclassList();
        // The submit button is hidden while the soft keyboard is up and shown again when it hides.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

                btnInput.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Shows the button again after a background thread sleeps about 50 ms, posting the
                // change through runOnUiThread because views may only be touched on the main
                // thread. If the sleep is interrupted, the button is still shown.
                Thread thread = new Thread(){
                    public void run(){
                        super.run();

                        try {
                            Thread.sleep(50);

                        }catch (InterruptedException ex){
                            ex.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                btnInput.setVisibility(View.VISIBLE);

                            }
                        });

                    }
                };
                thread.start();

            }
        });

    }
    private void initView() {
        // Defaults the visit date to today. Unlike a picker choice, this does not trigger a class
        // lookup, so the target stays the one from the intent.
        tvTimeContent.setText(formatter.format(new Date()));

    }

    @OnClick({R.id.btn_input, R.id.tv_time_content, R.id.tv_out_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_input:
                // Submits only when both a date and a target name are shown. The text is trimmed
                // first, so whitespace alone counts as empty and brings the toast instead.
                if (!TextUtils.isEmpty(tvTimeContent.getText().toString().trim()) &&!TextUtils.isEmpty(tvOutContent.getText().toString().trim())) {
                    inputRepairInfo();
                } else {
                    showToast(getResources().getString(R.string.input_content));
                }
                break;
            case R.id.tv_time_content:
                // Only the "start" type writes the date field in the picker callback.
                showTimePicker("start");
                break;
            case R.id.tv_out_content:
                // Started without a request code, so no result comes back to onActivityResult; the
                // target changes when a ChoiceClassEvent is received.
                Intent intent = new Intent(act, ChoiceKclassActivity.class);
                intent.putExtra("date",tvTimeContent.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the batch payload from klassesBean, the date, every patrol item's rating and the
     * loaded teacher ids, then posts it. On success, each item's picked photos become upload
     * records tied to the returned batch id.
     */
    private void inputRepairInfo() {
        JsonObject object = new JsonObject();

        if (klassesBean != null) {
            // Class targets always send klass_id. Location targets send location_id unless the id
            // is -1, in which case neither key is present.
            if (klassesBean.isIs_klass()) {
                object.addProperty("klass_id", klassesBean.getKlass_id());
            } else {
                if (klassesBean.getKlass_id() != -1) {
                    object.addProperty("location_id", klassesBean.getKlass_id());
                }
            }
        }

        object.addProperty("date", tvTimeContent.getText().toString().trim());

        // Fixed values: the record is never custom and carries an empty custom_data string.
        object.addProperty("is_custom", 0);

        object.addProperty("custom_data", "");

        JsonArray choices = new JsonArray();
        // Head items are skipped; each detail item contributes one choice object per patrol item,
        // in list order.
        for (MultiItemEntity entity : detailList) {

            if (entity instanceof VisitingKclassAddDetailBean) {
                VisitingKclassAddDetailBean detailBean = (VisitingKclassAddDetailBean) entity;

                for (VisitingKclassAddModel.DataBean.PatrolsBean patrolsBean : detailBean.getKclass()) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("id", patrolsBean.getId());
                    jsonObject.addProperty("choice", patrolsBean.getType());
                    jsonObject.addProperty("content", patrolsBean.getContent());
                    jsonObject.addProperty("notes", patrolsBean.getNotes());
                    // The type sets both the label and need_rectify. Type 1 gives need_rectify 1,
                    // and types 2 and 3 give 0. Any other value, such as 0 for an unrated item,
                    // gives an empty label and 0.
                    if (patrolsBean.getType() == 1) {
                        jsonObject.addProperty("name", "不足");
                        jsonObject.addProperty("need_rectify",1);
                    } else if (patrolsBean.getType() == 2) {
                        jsonObject.addProperty("name", "良好");
                        jsonObject.addProperty("need_rectify",0);
                    } else if (patrolsBean.getType() == 3) {
                        jsonObject.addProperty("name", "优秀");
                        jsonObject.addProperty("need_rectify",0);
                    } else {
                        jsonObject.addProperty("name", "");
                        jsonObject.addProperty("need_rectify",0);
                    }

                    choices.add(jsonObject);
                }

            }
        }
        object.add("choices", choices);

        JsonArray teacherIds = new JsonArray();
        // teacher list may not have loaded yet
        if (teacherList != null) {
            for (VisitingTeacherModel.ResultBean resultBean:teacherList){
                teacherIds.add(resultBean.getTeacher_id());
            }
        }
        // When the teacher list has not loaded, teacher_ids is sent as an empty array rather than
        // left out.
        object.add("teacher_ids", teacherIds);

        // The loading dialog shows on start and is dismissed in both onCompleted and onFailed.
        HttpManager.post("/api/patrol/patrol_batch_v2/", object, this, new HttpManager.OnResponse<CreateConsumableResponse>() {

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
            public void onFailed(int code, String msg, String detail) {
                super.onFailed(code, msg, detail);
                cancelLoadDialog();

            }

            @Override
            public CreateConsumableResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse createConsumableResponse) {
                // Only status 1 counts as success. Any other status shows an error message, and the
                // loading dialog is still dismissed in onCompleted, so the page stays open for
                // another try.
                if (createConsumableResponse != null) {
                    if (createConsumableResponse.getStatus() == 1) {


                        // Each RecordMedia in each patrol item's upload list becomes one record.
                        // The record carries the batch id from the response data, a fresh random
                        // UUID, and the item id stored when the photo was picked.
                        for (MultiItemEntity entity : detailList) {

                            if (entity instanceof VisitingKclassAddDetailBean) {
                                VisitingKclassAddDetailBean detailBean = (VisitingKclassAddDetailBean) entity;

                                for (VisitingKclassAddModel.DataBean.PatrolsBean patrolsBean : detailBean.getKclass()) {
                                    for (RecordMedia recordMedia : patrolsBean.getUploadPhotoList()) {
                                        RecordUploadPhoto uploadPhoto = new RecordUploadPhoto();
                                        uploadPhoto.setBatchId(createConsumableResponse.getData());
                                        uploadPhoto.setUuid(UUID.randomUUID().toString());
                                        uploadPhoto.setCalssId(recordMedia.getItemId());
                                        if (recordMedia.isCompressed()) {
                                            //是否开启压缩,压缩后图片路径
                                            uploadPhoto.setPhotoUri(recordMedia.getCompressPath());
                                        } else {
                                            uploadPhoto.setPhotoUri(recordMedia.getPath());
                                        }
                                        mUploadPhotoList.add(uploadPhoto);
                                    }
                                }


                            }
                        }
                        // With no photos the record is complete: a success toast, a
                        // VisitingServiceEvent, and finish. Otherwise the records are stored
                        // through daoManager before the service starts, and finish happens inside
                        // uploadPhotos.
                        if (mUploadPhotoList == null || mUploadPhotoList.isEmpty()) {
                            Toast.makeText(act, act.getResources().getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
                            VisitingServiceEvent event = new VisitingServiceEvent();
                            postEvent(event);
                            finish();
                            return;
                        } else {
                            daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                            uploadPhotos();
                        }


                    } else {
                        showToast(getResources().getString(R.string.add_fail));
                    }

                }

            }
        });

    }
    /**
     * Passes the whole photo list to VisitingUploadService as a parcelable list extra and closes
     * the page without waiting for the uploads.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, VisitingUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
        finish();
    }
    /**
     * The picker shows only year, month and day, limited to the range from DateUtil.getRangDate
     * and opening on today. A confirmed date is shown and drives getKclass to pick the first
     * target for that date.
     */
    private void showTimePicker(final String type) {
        TimePickerView pickerView = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String content = formatter.format(date);
                if (type.equals("start")) {
                    tvTimeContent.setText(content);

                    getKclass(content);

                }


            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(getResources().getColor(R.color.color_333333)).setSubmitColor(getResources().getColor(R.color.theme_color)).setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end")).build();
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    /**
     * Loads the principal-teacher options with a Cookie header built for the full URL. If the
     * cookie cannot be built, the error is printed and the request goes out without that header.
     */
    private void getOptionData() {

        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/principal_teacher_list/";
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<VisitorPeopleBean>() {

            @Override
            public VisitorPeopleBean analyseResult(String result) {

                // A reply with no data key yields null, and onSuccess then does nothing.
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (object.has("data")) {
                    return JsonUtils.fromJson(result, VisitorPeopleBean.class);
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String detail) {
                super.onFailed(code, msg, detail);
                cancelLoadDialog();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(VisitorPeopleBean result) {

                if (result != null) {
                    List<VisitorPeopleBean.DataBean> dataBeans = result.getData();
                    if (dataBeans != null && !dataBeans.isEmpty()) {
                        locationItemsData.addAll(dataBeans);
                        // Names are appended for every entry now in locationItemsData, so after
                        // the single call made from bindFinish the two lists line up index by
                        // index.
                        for (VisitorPeopleBean.DataBean dataBean : locationItemsData) {
                            holdPeopleItems.add(dataBean.getName());
                        }
                    }
                }
            }
        });
    }


    /**
     * Loads the patrol item settings with is_app=1 and rebuilds the list from them; a null parse
     * result leaves the current list unchanged.
     */
    private void getKclassList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("is_app", "1");
        HttpManager.get("/api/patrol/patrol_setting/", params, act, new HttpManager.OnResponse<VisitingKclassAddModel>() {


            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public VisitingKclassAddModel analyseResult(String result) {

                return JsonUtils.fromJson(result, VisitingKclassAddModel.class);

            }

            @Override
            public void onSuccess(VisitingKclassAddModel visitingKclassAddModel) {
                if (visitingKclassAddModel != null) {
                    showKclassData(visitingKclassAddModel);
                }

            }

            @Override
            public void onFailed(int code, String msg, String detail) {
                super.onFailed(code, msg, detail);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }
    /**
     * Loads the teachers for the current target using the same klass_id or location_id rule as the
     * submit payload; a location id of -1 sends no filter.
     */
    private void getTeacherList() {
        ArrayMap params = new ArrayMap<>();
        if (klassesBean != null) {
            if (klassesBean.isIs_klass()) {
                params.put("klass_id", klassesBean.getKlass_id() + "");
            } else {
                if (klassesBean.getKlass_id() != -1) {
                    params.put("location_id", klassesBean.getKlass_id() + "");
                }
            }
        }

        HttpManager.get("/api/patrol/select/teacher_list/", params, act, new HttpManager.OnResponse<VisitingTeacherModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public VisitingTeacherModel analyseResult(String result) {

                return JsonUtils.fromJson(result, VisitingTeacherModel.class);
            }


            @Override
            public void onSuccess(VisitingTeacherModel visitingTeacherModel) {


                // A reply with a result replaces teacherList and shows the names joined by commas:
                // two teachers A and B show as A,B. A reply without a result keeps the previous
                // list and text.
                if (visitingTeacherModel != null && visitingTeacherModel.getResult() != null) {
                    teacherList = visitingTeacherModel.getResult();
                    StringBuilder sb = new StringBuilder();
                    for (VisitingTeacherModel.ResultBean bean : teacherList) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(bean.getTeacher_name());
                    }
                    tvOutCharge.setText(sb.toString());
                }
            }

            @Override
            public void onFailed(int code, String msg, String detail) {
                super.onFailed(code, msg, detail);

                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Rebuilds detailList in place, so the adapter created on the first call keeps working on the
     * same list object.
     */
    private void showKclassData(VisitingKclassAddModel visitingKclassAddModel) {
        detailList.clear();
        List<VisitingKclassAddModel.DataBean> dataBeanList = visitingKclassAddModel.getData();
        if (dataBeanList != null) {
            for (VisitingKclassAddModel.DataBean dataBean : dataBeanList) {

                // Every group gets a head item, even with no patrol items; only groups with a
                // patrol list get their single detail sub-item.
                VisitingKclassAddHeadBean levelItem = new VisitingKclassAddHeadBean();
                levelItem.setTitle(dataBean.getName());

                ArrayList<VisitingKclassAddModel.DataBean.PatrolsBean> chapters = (ArrayList<VisitingKclassAddModel.DataBean.PatrolsBean>) dataBean.getPatrols();
                if (chapters != null) {
                    VisitingKclassAddDetailBean detailBean = new VisitingKclassAddDetailBean();
                    detailBean.setKclass(chapters);
                    levelItem.addSubItem(detailBean);
                }
                detailList.add(levelItem);

            }
        }

        // The first call creates the adapter and layout manager. Later calls hand the same list
        // back, redraw, and expand again so each detail item shows under its head.
        if (myKclassAdapter == null) {
            myKclassAdapter = new MYKclassAddAdapter(detailList);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(myKclassAdapter);
            myKclassAdapter.expandAll();

        } else {
            myKclassAdapter.setNewData(detailList);
            myKclassAdapter.notifyDataSetChanged();
            myKclassAdapter.expandAll();
        }

        // detailList is never null here, so in practice only emptiness decides whether the empty
        // view is set.
        if (detailList != null && detailList.isEmpty()) {
            myKclassAdapter.setEmptyView(getEmptyView());
            myKclassAdapter.notifyDataSetChanged();
        }
    }


    private View getEmptyView() {
        // The empty view's text is set and then hidden, so only the rest of the inflated layout is
        // visible.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        textView.setText(getResources().getString(R.string.no_result_homework));
        textView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Runs on the main thread for each ChoiceClassEvent. A fresh bean copies the event's id, name
     * and class flag and replaces the current target, then its teachers are reloaded so the next
     * submit uses their ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(ChoiceClassEvent event) {
        VisitingKclassModel.DataBean.KlassesBean klassesBean = new VisitingKclassModel.DataBean.KlassesBean();
        klassesBean.setKlass_id(event.getKlass_id());
        klassesBean.setKlass_name(event.getKlass_name());
        klassesBean.setIs_klass(event.isIs_klass());
        this.klassesBean = klassesBean;
        kclassId = klassesBean.getKlass_id();
        tvOutContent.setText(klassesBean.getKlass_name());

        //班级联动老师信息
        getTeacherList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK picker results are handled; every other result is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {

                    case PictureConfig.CHOOSE_REQUEST:
                        // Photos go into the patrol item owned by the adapter last set by an
                        // AdapterEvent; both of its lists are changed in place.
                        List<LocalMedia> selectList = visitingAddSonPictureAdapter.getPatrolsBean().getSelectList();

                        ArrayList<RecordMedia> uploadPhotoList = visitingAddSonPictureAdapter.getPatrolsBean().getUploadPhotoList();
                        List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                        // Duplicates are found by path: returned media whose path is already in
                        // selectList are marked checked and skipped below. With A already selected
                        // and A and B returned, only B is added.
                        for (LocalMedia localMedia : selectList) {
                            for (LocalMedia localMedia1 : localMedias) {
                                if (localMedia.getPath().equals(localMedia1.getPath())) {
                                    localMedia1.setChecked(true);
                                }
                            }
                        }

                        for (LocalMedia localMedia:localMedias){

                            if (!localMedia.isChecked()) {
                                // Each new photo keeps its original and compressed paths plus the
                                // adapter's item id, which later becomes the upload record's class
                                // id.
                                RecordMedia recordMedia=new RecordMedia();
                                recordMedia.setPath(localMedia.getPath());
                                recordMedia.setCompressed(localMedia.isCompressed());
                                recordMedia.setCompressPath(localMedia.getCompressPath());
                                recordMedia.setItemId(visitingAddSonPictureAdapter.getItemId());
                                selectList.add(localMedia);
                                uploadPhotoList.add(recordMedia);
                            }
                        }

                        // The grown lists are set back on the patrol item and on the adapter
                        // before the redraw.
                        visitingAddSonPictureAdapter.getPatrolsBean().setSelectList(selectList);
                        visitingAddSonPictureAdapter.getPatrolsBean().setUploadPhotoList(uploadPhotoList);
                        //设置调用此adpter的页面当前的selectList
                        visitingAddSonPictureAdapter.setList(selectList, uploadPhotoList);
                        visitingAddSonPictureAdapter.notifyDataSetChanged();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus tells this overload apart from the class handler by its event type; it only records
     * which picture adapter the next picker result belongs to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(AdapterEvent event) {
        visitingAddSonPictureAdapter = event.getVisitingAddSonPictureAdapter();
    }

    /**
     * Looks up targets for a date and takes the first class of the first group as the new target,
     * reloading its teachers. When the reply has no group or no classes, the shown name is
     * cleared, but klassesBean and kclassId keep the previous target.
     */
    private void getKclass(String date) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("date", date);
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            // The cookie is built for the full API_HOST URL, while the request itself is given the
            // relative path.
            headers.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/patrol/klasses/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/patrol/klasses/",  headers,  params, act, new HttpManager.OnResponse<VisitingKclassModel>() {


            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public VisitingKclassModel analyseResult(String result) {

                return JsonUtils.fromJson(result, VisitingKclassModel.class);

            }

            @Override
            public void onSuccess(VisitingKclassModel visitingKclassModel) {
                if (visitingKclassModel != null) {

                    if (visitingKclassModel.getData() != null && !visitingKclassModel.getData().isEmpty() && visitingKclassModel.getData().get(0).getKlasses() != null && !visitingKclassModel.getData().get(0).getKlasses().isEmpty()) {
                        tvOutContent.setText(visitingKclassModel.getData().get(0).getKlasses().get(0).getKlass_name());
                        klassesBean=visitingKclassModel.getData().get(0).getKlasses().get(0);
                        kclassId=klassesBean.getKlass_id();
                        getTeacherList();

                    }else {
                        tvOutContent.setText("");
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg, String detail) {
                super.onFailed(code, msg, detail);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }
}
