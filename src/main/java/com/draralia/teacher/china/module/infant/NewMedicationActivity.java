/*
 * Drives the screen where a teacher reads one child's medication request and logs the next dose.
 * bindFinish reads the request id, dose count, student id and two mode flags from the Intent, then
 * asks the server for a photo batch id, the teachers who can verify a dose, and the request
 * detail. The detail fills the header and builds one selectable entry per dose. Tapping a dose
 * either shows a saved record read-only or reopens editing for the new one, toggling
 * canSelectTeacher, which gates the verifier picker and the saved note draft. Submitting posts the
 * record, then, when a batch id is held, stores the picked photos for the upload service and
 * closes.
 */
package com.draralia.teacher.china.module.infant;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.MedicineDetail;
import com.draralia.teacher.china.model.MedicineTime;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.VerifiedTeacher;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.adapter.MedicineImageAdapter;
import com.draralia.teacher.china.module.infant.adapter.MedicineParentsPicAdapter;
import com.draralia.teacher.china.module.infant.adapter.MedicineTimeAdapter;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.moment.service.MomentUploadService;
import com.draralia.teacher.china.module.record.PreviewPicActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import me.codeboy.android.aligntextview.AlignTextView;

public class NewMedicationActivity extends BaseActivity {

    /**
     * Request code for PreviewPicActivity; its result carries back the edited photo list in the
     * CHANGE_PICS branch of onActivityResult.
     */
    private static final int CHANGE_PICS = 1012;
    TitleBar title_bar;

    TextView tv_administered;
    TextView tv_name;
    TextView tv_record_time;
    TextView tv_dosage;
    TextView tv_date;
    TextView tv_time;
    TextView tv_type;
    TextView tv_date_new;
    TextView tv_count;
    RelativeLayout relative_select;
    RecyclerView recyclerView;
    CircleImageView iv_avatar;
    AlignTextView tv_medicine_name;
    RecyclerView rv_times;
    TextView tv_verified;
    TextView tv_wait;
    RecyclerView recycler_parents_pic;
    TextView tv_time_define;
    EditText edt_teacher_note;
    ImageView iv_photo;
    LinearLayout linear_teacher_notes;

    TextView tv_parents_note;
    RelativeLayout rl_time;
    ImageView ivSignture;
    TextView tv_medicine_deal;
    RelativeLayout rl_1;
    View view1;
    ScrollView scrollview;

    /**
     * Number of doses; starts from the "times" extra but is overwritten with total_times from the
     * detail before initTimes uses it as the dose strip's column count.
     */
    private int times;
    /**
     * Filled together with selectTeachers in getVerifiedTeacherList, one name per bean in the same
     * order, so a picker index into selectTeachers also picks the matching bean here.
     */
    private List<VerifiedTeacher.TeacherListBean> teacherList = new ArrayList<>();

    /**
     * One MedicineTime per dose, built in getMediceRecordDetail; the adapter is given this same
     * list, so entries added later show after notifyDataSetChanged.
     */
    private List<MedicineTime> medicineTimes = new ArrayList<>();
    private MedicineTimeAdapter medicineTimeAdapter = new MedicineTimeAdapter(medicineTimes);
    private OptionsPickerView pvCustomOptions;
    private List<String> selectTeachers = new ArrayList<>();
    /**
     * Medication request id from the Intent; used in the detail and add-record URLs, and 0 when
     * the extra is absent.
     */
    private int id;
    /**
     * Photos the teacher picks for the record being entered; passed back to the gallery as its
     * preselection and turned into UploadPhoto rows after a successful submit.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Photos shown for saved doses, holding server image URLs as paths, plus whatever the gallery
     * returns; previewed read-only while the add-photo icon is hidden.
     */
    private List<LocalMedia> localSelectList = new ArrayList<>();
    private MedicineImageAdapter adapter;
    /**
     * Photo batch id from /api/photobatch/; -1 means none yet, and the submit handlers treat any
     * value of 0 or less as missing.
     */
    private long mBatchId =-1L;
    /**
     * Sent as the only member of the batch's students array and attached to each queued photo.
     */
    private int mStudentId;
    /**
     * Photos handed to the local database and MomentUploadService; filled in the background step
     * of savePhotoForUpload.
     */
    private ArrayList<UploadPhoto> uploadList=new ArrayList<>();

    private MedicineImageAdapter.onAddPicClickListener onAddPicClickListener = new MedicineImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
        }
    };

    /**
     * Handles the verifier row and the add-photo icon; the verifier picker opens only while the
     * editable dose is on show.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_select:
                if (canSelectTeacher) {
                    showSelectTeacher();
                }
                break;
            case R.id.iv_photo:
                selectPictures();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the image gallery for multiple picks, with the camera offered and compression on; the
     * result comes back to onActivityResult under CHOOSE_REQUEST. Because selectList is passed as
     * the preselection, the returned list can include earlier picks, which is why that handler
     * clears selectList before adding.
     */
    private void selectPictures() {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(100)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Builds a new options picker over selectTeachers each time it is opened, using custom confirm
     * and cancel buttons from layout_select_window_time. Until getVerifiedTeacherList has
     * succeeded the picker has no options.
     */
    private void showSelectTeacher() {


//条件选择器
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the row index in selectTeachers; the shared fill order makes it the
                // same teacher in teacherList. This bean is what submitRecordToServer sends as the
                // verifier.
                mCurrentSelectedTeacher = teacherList.get(options1);
                tv_verified.setText(selectTeachers.get(options1));
                // Drops the forward arrow so the row shows just the chosen name.
                tv_verified.setCompoundDrawables(null, null, null, null);
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button tvSubmit = v.findViewById(R.id.btnSubmit);
                        tvSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                        Button tvCancel = v.findViewById(R.id.btnCancel);
                        tvSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        tvCancel.setTextColor(getResources().getColor(R.color.theme_color));
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel position to
                                // onOptionsSelect above; cancel only dismisses, leaving any
                                // earlier choice in place.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();

        pvCustomOptions.setPicker(selectTeachers);
        pvCustomOptions.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_medication_new;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Intent extras: request id, dose count, student id, and two flags that hide the submit
        // action when the screen is opened for a refused request or from history.
        id = getIntent().getIntExtra("id", 0);
        times = getIntent().getIntExtra("times", 0);
        mStudentId = getIntent().getIntExtra("studentId",0);
        isRefuse = getIntent().getBooleanExtra("isRefuse",false);
        isFromHistory = getIntent().getBooleanExtra("isFromHistory",false);
        // Asks for a batch id at once so one may already be held when the teacher submits; the
        // submit handlers request one themselves if it is still missing.
        getBatchId();
        initView();

        // The two requests run independently; teacher names are needed only once the picker is
        // opened, while the detail fills the form.
        getVerifiedTeacherList();
        getMediceRecordDetail();

    }

    /**
     * Sets up the dose strip after the detail arrives: one grid column per dose, capped at three,
     * so five doses wrap to a row of three and a row of two. The click listener switches the whole
     * form between entering a new record and showing a saved one.
     */
    private void initTimes() {
        if(times>3){
            times = 3;
        }
        GridLayoutManager recyclerLayoutManager = new GridLayoutManager(act, times);
        rv_times.setLayoutManager(recyclerLayoutManager);
        rv_times.setAdapter(medicineTimeAdapter);

        medicineTimeAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Single selection: every entry is unchecked first, so the toggle that follows
                // always ends with the tapped entry checked.
                for (MedicineTime medicineTime : medicineTimes) {
                    medicineTime.setChecked(false);
                }
                medicineTimeAdapter.notifyDataSetChanged();
                if (medicineTimes.get(position).isChecked()) {
                    medicineTimes.get(position).setChecked(false);
                } else {
                    medicineTimes.get(position).setChecked(true);
                }
                medicineTimeAdapter.notifyDataSetChanged();


                // True branch reopens the form for a new record with fields unlocked; false branch
                // shows the saved record at this position and locks the fields.
                if (medicineTimes.get(position).isCanEdit()) {
                    canSelectTeacher = true;

                    if(isRefuse){
                        title_bar.setRightText(0, null);
                    }else if(isFromHistory){
                        title_bar.setRightText(0, null);
                    }else {
                        title_bar.setRightText(R.string.txt_medication_submit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As in the title-bar handler set in initView, a missing batch id
                                // is requested before the record is sent.
                                if (mBatchId <= 0) {
                                    getBatchIdAndUpload();
                                } else {
                                    submitRecordToServer();
                                }
                            }
                        });
                    }

                    // Restores the verifier already picked for the new record, or shows an empty
                    // row with a forward arrow when none is chosen.
                    if (mCurrentSelectedTeacher != null) {
                        tv_verified.setCompoundDrawables(null, null, null, null);
                        tv_verified.setText(mCurrentSelectedTeacher.getName());
                    } else {
                        Drawable drawableNext = getResources()
                                .getDrawable(R.drawable.ic_medicine_next);
                        drawableNext.setBounds(0, 0, drawableNext.getMinimumWidth(),
                                drawableNext.getMinimumHeight());
                        tv_verified.setCompoundDrawables(null, null, drawableNext, null);
                        tv_verified.setText("");
                    }

                    // tempNote holds the draft typed for the new record, since viewing a saved
                    // dose replaced the note field with that record's text.
                    if (!TextUtils.isEmpty(tempNote)) {
                        edt_teacher_note.setText(tempNote);
                    } else {
                        edt_teacher_note.setText("");
                    }

                    // The record time is reset to now on each return to the editable dose;
                    // substring(5, 16) of the yyyy-MM-dd HH:mm:ss string keeps month, day, hour
                    // and minute, dropping the year and seconds. The full string is what
                    // submitRecordToServer sends.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    mCurrentTime = simpleDateFormat.format(new Date());
                    tv_record_time.setText(mCurrentTime.substring(5, 16));

                    edt_teacher_note.setEnabled(true);
                    iv_photo.setVisibility(View.VISIBLE);
                    // Puts the teacher's own picks back in the grid in place of a saved dose's
                    // images; setting the scroll view's layout params again makes it lay out anew
                    // after the grid's height changes.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    scrollview.computeScroll();
                } else {
                    // canSelectTeacher is cleared before the note text is replaced below, so the
                    // TextWatcher does not copy the saved record's note into tempNote.
                    canSelectTeacher = false;
                    title_bar.setRightText(-1, null);
                    tv_verified.setCompoundDrawables(null, null, null, null);
                    iv_photo.setVisibility(View.GONE);
                    edt_teacher_note.setEnabled(false);
                    // Strip position n maps to record_list entry n; a position past the end of the
                    // list leaves the verifier, note and time fields as they were.
                    if (detailMedicine.getRecord_list() != null && detailMedicine.getRecord_list().size() > position) {

                        tv_verified.setText(detailMedicine.getRecord_list().get(position).getVerified_medication_record());
                        if (!TextUtils.isEmpty(detailMedicine.getRecord_list().get(position).getTeacher_note())) {
                            edt_teacher_note.setText(detailMedicine.getRecord_list().get(position).getTeacher_note());
                        } else {
                            edt_teacher_note.setText("  ");
                        }

                        // Server times are ISO strings with T and Z; these are swapped for a space
                        // and dropped before Utils.utc2Local, and the local result is cut to
                        // month-day hour:minute.
                        String dateNote = Utils.utc2Local(detailMedicine.getRecord_list().get(position).getRecord_time()
                                .replace("T", " ").replace("Z", ""));
                        tv_record_time.setText(dateNote.substring(5, 16));

                        // Saved images are shown by their image_url, replacing whatever
                        // localSelectList held for another dose.
                        if(detailMedicine.getRecord_list().get(position).getRecord_image_list()!=null
                                &&detailMedicine.getRecord_list().get(position).getRecord_image_list().size()>0){
                            if(localSelectList.size()>0){
                                localSelectList.clear();
                            }
                            for (MedicineDetail.DataDictBean.RecordListBean.RecordImageListBean bean:detailMedicine.getRecord_list().get(position).getRecord_image_list()) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(bean.getImage_url());
                                localSelectList.add(localMedia);
                            }
                            adapter.setList(localSelectList);
                            adapter.notifyDataSetChanged();
                            scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                            scrollview.computeScroll();
                        }else{
                            // No images on this record: the grid is pointed at localSelectList and
                            // the list emptied, so nothing from a previously viewed dose stays on
                            // screen.
                            adapter.setList(localSelectList);
                            localSelectList.clear();
                            adapter.notifyDataSetChanged();
                            scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                            scrollview.computeScroll();
                        }

                    }

                }

                // time_json is indexed by dose position, the same index getMediceRecordDetail uses
                // with complete_times for the next dose's label.
                if (detailMedicine.getTime_json() != null && detailMedicine.getTime_json().size() > 0) {
                    tv_time_define.setText(detailMedicine.getTime_json().get(position));
                }
            }
        });
    }

    private void initView() {

        // Refused requests and history views get no submit action; the submit text colour is set
        // for every view that is not refused.
        title_bar.setTitle(R.string.txt_medication);
        if(isRefuse){
            title_bar.setRightText(0, null);
        }else {
            if(isFromHistory){
                title_bar.setRightText(0, null);
            }else {
                title_bar.setRightText(R.string.txt_medication_submit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a batch id one is fetched before the record is sent, and the
                        // photos are queued only after the record succeeds.
                        LogUtils.d("zkf mBatchId :" + mBatchId);
                        if (mBatchId <= 0) {
                            getBatchIdAndUpload();
                        } else {
                            submitRecordToServer();
                        }
                    }
                });
            }
            title_bar.setRightTextColor(getResources().getColor(R.color.medicine_submit));
        }
        // The administering teacher shown is the signed-in user's first name, fixed for the
        // screen's lifetime.
        tv_administered.setText(GlobalParams.currentUser.getFirstName());

        // Default record time is the moment the screen opens, shown as month-day hour:minute;
        // tapping the editable dose later refreshes it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        mCurrentTime = simpleDateFormat.format(new Date());
        tv_record_time.setText(mCurrentTime.substring(5, 16));

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adapter = new MedicineImageAdapter(this, onAddPicClickListener);
        // The photo grid shows four per row, with the adapter's limit set to 40.
        adapter.setSelectMax(40);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MedicineImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // A hidden add-photo icon means a saved dose is on show, so its server images open
                // in the read-only viewer; otherwise the teacher's picks open in
                // PreviewPicActivity, whose CHANGE_PICS result can remove items from selectList.
                if (iv_photo.getVisibility() == View.GONE) {
                    ArrayList<Photo> selectedVideoList = new ArrayList<>();

                    for (LocalMedia localMedia : localSelectList) {
                        Photo photo = new Photo();
                        photo.setPhoto(localMedia.getPath());
                        selectedVideoList.add(photo);
                    }

                    Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putParcelableArrayList("photos", selectedVideoList);
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                } else {
                    Intent intent = new Intent(act, PreviewPicActivity.class);
                    intent.putExtra("previewSelectList", (Serializable) selectList);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, CHANGE_PICS);
                }
            }
        });

        GridLayoutManager recyclerLayoutManager = new GridLayoutManager(this, 4);
        recycler_parents_pic.setLayoutManager(recyclerLayoutManager);
        // Parents' request photos come from request_image_list, which stays empty until the detail
        // loads.
        recycler_parents_pic.setAdapter(medicineParentsPicAdapter);

        medicineParentsPicAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<Photo> selectedVideoList = new ArrayList<>();
                // The full list and the tapped position are passed so the viewer opens at the
                // tapped photo and can page through the rest.
                for (MedicineDetail.DataDictBean.RequestImageListBean bean:request_image_list ) {
                    Photo photo = new Photo();
                    photo.setPhoto(bean.getImage_url());
                    selectedVideoList.add(photo);
                }
                Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putParcelableArrayList("photos", selectedVideoList);
                intent.putExtras(bundle);
                act.startActivity(intent);
            }
        });

        edt_teacher_note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The draft note is captured only while the editable dose is shown, so text
                // written into the field for a saved record never replaces it.
                if (canSelectTeacher) {
                    tempNote = edt_teacher_note.getText().toString();
                }
            }
        });
    }

    /**
     * Submit path when no batch id is held: requests one, then submits with it so photos can be
     * queued after the record succeeds.
     */
    private void getBatchIdAndUpload() {
        // Same guard as savePhotoForUpload: with no teacher no batch is requested, and
        // submitRecordToServer only asks for one.
        if (mCurrentSelectedTeacher == null) {
            submitRecordToServer();
            return;
        }
        // Same request body as getBatchId: version 2 and a students array holding just mStudentId.
        String uri = ConstantValues.API_HOST + "/api/photobatch/";
        JsonObject params = new JsonObject();
        params.addProperty("version", 2);
        JsonArray students = new JsonArray();
        students.add(mStudentId);
        params.add("students", students);

        HttpManager.post(uri, params, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public NetworkBean.GetBatchIdRsp analyseResult(String response) {
                return JsonUtils.fromJson(response, NetworkBean.GetBatchIdRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetBatchIdRsp getBatchIdRsp) {
                // Storing the id before submitting lets submitRecordToServer send it as photobatch
                // and take the photo-queueing branch on success.
                mBatchId = getBatchIdRsp.id;
                submitRecordToServer();
            }
        });
    }

    /**
     * Called after photos are picked; requests a batch id only when none is held, leaving an
     * existing one unchanged.
     */
    private void checkBatchIdAndSavePhotoForUpload(){
        if(mBatchId<=0){
            getBatchId();
        }
    }
    /**
     * Posts for a new photo batch; the response's id replaces mBatchId in onSuccess, where the
     * submit handlers later read it.
     */
    private long getBatchId() {
        String uri = ConstantValues.API_HOST + "/api/photobatch/";
        JsonObject params = new JsonObject();
        params.addProperty("version", 2);
        JsonArray students = new JsonArray();
        students.add(mStudentId);
        params.add("students", students);

        HttpManager.post(uri, params, this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public NetworkBean.GetBatchIdRsp analyseResult(String response) {
                return JsonUtils.fromJson(response, NetworkBean.GetBatchIdRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetBatchIdRsp getBatchIdRsp) {
                mBatchId = getBatchIdRsp.id;
            }
        });
        return mBatchId;
    }

    /**
     * Photos built in savePhotoForUpload's pre-execute step, before those flagged for upload are
     * copied into uploadList.
     */
    private ArrayList<UploadPhoto> mUploadPhotoList = new ArrayList<>();

    /**
     * Runs after a successful submit with a positive batch id: builds one UploadPhoto per picked
     * image, writes them to the local database on a background thread, then starts
     * MomentUploadService with the list and closes the screen. Without a verifier nothing is
     * queued.
     */
    private void savePhotoForUpload() {
        if (mCurrentSelectedTeacher == null) {
            return;
        }

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Every photo is tagged with the same one-student list and the current batch id,
                // which is positive here since the only caller checks mBatchId > 0 first.
                Student student = new Student();
                student.setStudentId(mStudentId);
                ArrayList<Student> studentList = new ArrayList<>();
                studentList.add(student);

                LogUtils.d("zkf selectList size :"+selectList.size());
                for (LocalMedia localMedia : selectList) {
                    UploadPhoto uploadPhoto = new UploadPhoto();
                    uploadPhoto.setBatchId(mBatchId);
                    // The compressed file is queued when compression produced one, otherwise the
                    // original path.
                    if (localMedia.isCompressed()) {
                        uploadPhoto.setPhotoUri(localMedia.getCompressPath());
                    } else {
                        uploadPhoto.setPhotoUri(localMedia.getPath());
                    }

                    // A random UUID gives each queued photo its own identifier.
                    uploadPhoto.setUuid(UUID.randomUUID().toString());
                    uploadPhoto.setStudents(studentList);
                    uploadPhoto.setIsneedUpload(true);
                    uploadPhoto.setDesc("others");

                    mUploadPhotoList.add(uploadPhoto);

                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Only photos flagged for upload are copied; every UploadPhoto built in
                // onPreExecute is flagged true.
                for (UploadPhoto tmpPhoto : mUploadPhotoList) {
                    if (!tmpPhoto.isneedUpload()) {

                    }else {
                        uploadList.add(tmpPhoto);
                    }
                }

                // The database insert runs in doInBackground, keeping disk work off the main
                // thread.
                daoManager.insertPhotoUpload(uploadList);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                LogUtils.d("zkf start MomentUploadService");
                // The service receives the same list that was stored; the upload is left to the
                // service and the screen closes.
                Intent intent = new Intent(act, MomentUploadService.class);
                intent.putParcelableArrayListExtra("uploadPhotoList", uploadList);
                act.startService(intent);

                NewMedicationActivity.this.finish();
            }

        };
        task.execute(null, null, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and previews return without touching the selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    if (selectList.size() > 0) {

                        // The gallery was given selectList as its preselection, so its result
                        // replaces the list rather than adding to it.
                        selectList.clear();
                    }
                    // localSelectList also collects the picks; if it is still empty afterwards
                    // there is nothing to show and the screen closes.
                    localSelectList.addAll(PictureSelector.obtainMultipleResult(data));

                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    if (localSelectList.size() == 0) {
                        finish();
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    scrollview.computeScroll();
                    // Picking photos is where a batch id is requested again if the one asked for
                    // in bindFinish has not been stored.
                    checkBatchIdAndSavePhotoForUpload();
                    break;
                case CHANGE_PICS:
                    // PreviewPicActivity returns the list left after the teacher's removals, which
                    // becomes the new selection.
                    List<LocalMedia> previewList = (List<LocalMedia>) data.getSerializableExtra("previewSelectList");
                    selectList.clear();
                    selectList.addAll(previewList);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    scrollview.computeScroll();
                    break;
            }
        }
    }

    /**
     * Request detail; null until getMediceRecordDetail succeeds, and read by the dose-strip click
     * handler.
     */
    private MedicineDetail.DataDictBean detailMedicine;
    /**
     * Parents' request images, given by reference to medicineParentsPicAdapter.
     */
    private List<MedicineDetail.DataDictBean.RequestImageListBean> request_image_list = new ArrayList<>();
    private MedicineParentsPicAdapter medicineParentsPicAdapter = new MedicineParentsPicAdapter(request_image_list);
    /**
     * Verifier chosen in the picker; submitRecordToServer refuses to send without it and
     * savePhotoForUpload queues nothing without it.
     */
    private VerifiedTeacher.TeacherListBean mCurrentSelectedTeacher;
    /**
     * Draft note for the new record, kept while saved doses are viewed and restored on return.
     */
    private String tempNote;
    /**
     * True while the new record is being entered; enables the verifier picker and draft capture.
     */
    private boolean canSelectTeacher;
    private boolean isRefuse=false;
    private boolean isFromHistory = false;

    /**
     * Loads the request with its saved dose records and fills the whole form. When every dose is
     * done the first record starts selected and read-only; otherwise the form stays open for a new
     * record. It also builds the dose entries and then calls initTimes, so the dose strip gets its
     * layout only after this response.
     */
    private void getMediceRecordDetail() {
        HttpManager.get(String.format("/api/medication/medication_record/%1$d/show_records/", id),
                this, new HttpManager.OnResponse<MedicineDetail.DataDictBean>() {
                    @Override
                    public MedicineDetail.DataDictBean analyseResult(String result) {
                        JsonParser parser = new JsonParser();
                        JsonObject root = parser.parse(result).getAsJsonObject();
                        // Responses without status 1 become null, which onSuccess ignores, leaving
                        // the form unfilled.
                        if (root.has("status") && root.get("status").getAsInt() == 1) {

                            return JsonUtils.fromJson(root.get("data_dict").getAsJsonObject(),
                                    MedicineDetail.DataDictBean.class);

                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(MedicineDetail.DataDictBean dataDictBean) {
                        if (dataDictBean != null) {
                            detailMedicine = dataDictBean;
                            tv_name.setText(dataDictBean.getChild_name());
                            tv_date_new.setText(dataDictBean.getMedication_batch_date());

                            // request_time is converted from ISO UTC to local time and shown as
                            // month-day hour:minute.
                            String note = Utils.utc2Local(dataDictBean.getRequest_time().replace("T", " ").replace("Z", ""));
                            tv_date.setText(note.substring(5, 16));

                            // All doses given: the count turns green and the last record's images,
                            // by web_image_url, go into the grid; otherwise the count turns red
                            // and the next dose's label is shown.
                            if (dataDictBean.getComplete_times() == dataDictBean.getTotal_times()) {
                                tv_count.setTextColor(Color.parseColor("#30c422"));
                                // complete_times - 1 is the last saved record's index; with 3 of 3
                                // done it reads record_list entry 2.
                                if(detailMedicine.getRecord_list().get(dataDictBean.getComplete_times()-1).getRecord_image_list()!=null
                                        &&detailMedicine.getRecord_list().get(dataDictBean.getComplete_times()-1).getRecord_image_list().size()>0){
                                    for (MedicineDetail.DataDictBean.RecordListBean.RecordImageListBean bean:detailMedicine.getRecord_list().get(dataDictBean.getComplete_times()-1).getRecord_image_list()) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(bean.getWeb_image_url());
                                        localSelectList.add(localMedia);
                                    }
                                    adapter.setList(localSelectList);
                                    adapter.notifyDataSetChanged();
                                    scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                                    scrollview.computeScroll();
                                }
                            } else {
                                tv_count.setTextColor(Color.parseColor("#ff1717"));
                                // With doses still due, complete_times is also the 0-based index
                                // of the next dose: 1 of 3 done shows time_json entry 1, the
                                // second dose's label.
                                if (dataDictBean.getTime_json() != null && dataDictBean.getTime_json().size() > 0) {
                                    tv_time_define.setText(dataDictBean.getTime_json().get(dataDictBean.getComplete_times()));
                                }
                            }
                            tv_count.setText(dataDictBean.getComplete_times() + "/" + dataDictBean.getTotal_times());
                            tv_medicine_name.setText(dataDictBean.getMedicine_name());

                            // Measure type picks the unit; only millilitres get their trailing
                            // zeros trimmed, so a dosage printed as 5.0 shows as 5 and 2.5 stays
                            // 2.5. Types outside 0 to 5 leave the dosage text unchanged.
                            if (dataDictBean.getMeasure_type() == 0) {
                                // The first pattern removes the trailing run of zeros and the
                                // second a dot left at the end, turning 10.0 into 10. and then 10.
                                String s = String.valueOf(dataDictBean.getDosage()).replaceAll("0+?$", "");
                                String s1 = s.replaceAll("[.]$", "");
                                tv_dosage.setText(s1 + getResources().getString(R.string.txt_medicine_ml));
                            } else if (dataDictBean.getMeasure_type() == 1) {
                                tv_dosage.setText(String.valueOf(dataDictBean.getDosage()) + getResources().getString(R.string.txt_medicine_oz));
                            } else if (dataDictBean.getMeasure_type() == 2) {
                                tv_dosage.setText(String.valueOf(dataDictBean.getDosage()) + getResources().getString(R.string.txt_medicine_tablet));
                            } else if (dataDictBean.getMeasure_type() == 3) {
                                tv_dosage.setText(String.valueOf(dataDictBean.getDosage()) + getResources().getString(R.string.txt_medicine_sachet));
                            } else if (dataDictBean.getMeasure_type() == 4) {
                                tv_dosage.setText(String.valueOf(dataDictBean.getDosage()) + getResources().getString(R.string.txt_medicine_drop));
                            } else if (dataDictBean.getMeasure_type() == 5) {
                                tv_dosage.setText(String.valueOf(dataDictBean.getDosage()) + getResources().getString(R.string.txt_medicine_piece));
                            }

                            tv_time.setText(String.valueOf(dataDictBean.getTotal_times()));
                            if (dataDictBean.getMedicine_type() == 0) {
                                tv_type.setText(getResources().getString(R.string.txt_medicine_oral));
                            } else {
                                tv_type.setText(getResources().getString(R.string.txt_medicine_applied));
                            }

                            tv_parents_note.setText(dataDictBean.getParent_note());

                            // Disposal codes 1 and 2 show the row with their text, 0 hides it, and
                            // any other value leaves the row as laid out.
                            switch (dataDictBean.getRemaining_medicine_disposal()) {
                                case 1:
                                    rl_1.setVisibility(View.VISIBLE);
                                    view1.setVisibility(View.VISIBLE);
                                    tv_medicine_deal.setText(R.string.string_medicine_deal_back);
                                    break;
                                case 2:
                                    rl_1.setVisibility(View.VISIBLE);
                                    view1.setVisibility(View.VISIBLE);
                                    tv_medicine_deal.setText(R.string.string_medicine_deal_out);
                                    break;
                                case 0:
                                    rl_1.setVisibility(View.GONE);
                                    view1.setVisibility(View.GONE);
                                    break;
                            }

                            // One entry per dose, numbered from 1. Only the entry at index
                            // record_list.size(), the first dose with no record, gets true for its
                            // two middle arguments; 3 doses with 1 record give a plain entry, that
                            // flagged entry, then another plain one.
                            for (int i = 0; i < dataDictBean.getTotal_times(); i++) {
                                if (i < dataDictBean.getRecord_list().size()) {
                                    medicineTimes.add(new MedicineTime(i + 1, false, false, true));
                                } else if(i==dataDictBean.getRecord_list().size()) {
                                    medicineTimes.add(new MedicineTime(i + 1, true, true, true));
                                }else{
                                    medicineTimes.add(new MedicineTime(i + 1, false, false, true));
                                }
                            }

                            if (!TextUtils.isEmpty(dataDictBean.getChild_avatar())) {
                                BitmapUtils.loadAvatar(act, dataDictBean.getChild_avatar(), iv_avatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
                            }

                            // Completed request with records: the first dose starts selected and
                            // shown read-only, with submit removed, the note locked and the
                            // verifier picker disabled.
                            if (dataDictBean.getComplete_times() == dataDictBean.getTotal_times() &&
                                    detailMedicine.getRecord_list().size() > 0) {
                                medicineTimes.get(0).setChecked(true);
                                title_bar.setRightText(-1, null);
                                tv_verified.setText(dataDictBean.getRecord_list().get(0).getVerified_medication_record());
                                tv_verified.setCompoundDrawables(null, null, null, null);
                                if (dataDictBean.getTime_json() != null && dataDictBean.getTime_json().size() > 0) {
                                    tv_time_define.setText(dataDictBean.getTime_json().get(0));
                                }
                                if (!TextUtils.isEmpty(dataDictBean.getRecord_list().get(0).getTeacher_note())) {
                                    edt_teacher_note.setText(dataDictBean.getRecord_list().get(0).getTeacher_note());
                                } else {
                                    edt_teacher_note.setText("  ");
                                }


                                iv_photo.setVisibility(View.GONE);
                                edt_teacher_note.setEnabled(false);

                                String dateNote1 = Utils.utc2Local(dataDictBean.getRecord_list().get(0).getRecord_time().replace("T", " ").replace("Z", ""));
                                tv_record_time.setText(dateNote1.substring(5, 16));
                                canSelectTeacher = false;
                                // Record 0's images replace those loaded from the last record
                                // above when record 0 has any.
                                if(detailMedicine.getRecord_list().get(0).getRecord_image_list()!=null
                                        &&detailMedicine.getRecord_list().get(0).getRecord_image_list().size()>0){
                                    if(localSelectList.size()>0){
                                        localSelectList.clear();
                                    }
                                    for (MedicineDetail.DataDictBean.RecordListBean.RecordImageListBean bean:detailMedicine.getRecord_list().get(0).getRecord_image_list()) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath(bean.getImage_url());
                                        localSelectList.add(localMedia);
                                    }
                                    adapter.setList(localSelectList);
                                    adapter.notifyDataSetChanged();
                                    scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                                    scrollview.computeScroll();
                                }

                            } else {
                                canSelectTeacher = true;
                            }
                            medicineTimeAdapter.notifyDataSetChanged();

                            // Parents' request images are appended to the list the adapter already
                            // holds, then shown by the notify call.
                            request_image_list.addAll(dataDictBean.getRequest_image_list());
                            medicineParentsPicAdapter.notifyDataSetChanged();

                            // Total doses now sets the strip's column count; initTimes runs after
                            // the entries exist.
                            times = dataDictBean.getTotal_times();
                            initTimes();
                            // The signature image view is shown only when the request carries a
                            // signature.
                            if (!TextUtils.isEmpty(dataDictBean.getSignature())) {
                                ivSignture.setVisibility(View.VISIBLE);
                                Glide.with(act).asBitmap().load(dataDictBean.getSignature()).apply(new RequestOptions().fitCenter().dontAnimate()).into(ivSignture);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the teachers who can verify a dose, with a loading dialog for the request's
     * duration, and fills the paired bean and name lists used by the picker.
     */
    private void getVerifiedTeacherList() {
        HttpManager.get("/api/medication/medication_record/get_administered_teachers/",
                this, new HttpManager.OnResponse<List<VerifiedTeacher.TeacherListBean>>() {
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
                    public List<VerifiedTeacher.TeacherListBean> analyseResult(String result) {
                        JsonParser parser = new JsonParser();
                        JsonObject root = parser.parse(result).getAsJsonObject();
                        // A non-success status gives null, which onSuccess treats like an empty
                        // list.
                        if (root.has("status") && root.get("status").getAsInt() == 1) {
                            JsonArray jsonArray = root.get("teacher_list").getAsJsonArray();
                            return Arrays.asList(JsonUtils.fromJson(jsonArray, VerifiedTeacher.TeacherListBean[].class));
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(List<VerifiedTeacher.TeacherListBean> teacherListBeans) {
                        // Beans and names are appended in the same order, keeping the picker's
                        // indices aligned with teacherList.
                        if (teacherListBeans != null && teacherListBeans.size() > 0) {
                            teacherList.addAll(teacherListBeans);
                            for (VerifiedTeacher.TeacherListBean bean : teacherListBeans) {
                                selectTeachers.add(bean.getName());
                            }
                        }
                    }
                });
    }

    /**
     * Full local timestamp of the record being entered; its yyyy-MM-dd HH:mm:ss form is sent as
     * record_time.
     */
    private String mCurrentTime;

    private void submitRecordToServer() {

        // Submit is disabled while the request runs and enabled again when it completes or when no
        // verifier is chosen.
        title_bar.setRightEnable(false);
        String url = String.format("/api/medication/medication_record/%1$d/teacher_add_record/", id);
        JsonObject params = new JsonObject();
        params.addProperty("teacher_note", edt_teacher_note.getText().toString());
        // A verifier is required; without one the teacher is prompted and nothing is sent.
        if (mCurrentSelectedTeacher == null) {
            showToast(R.string.txt_medicine_select_verfied);
            title_bar.setRightEnable(true);
            return;
        }
        params.addProperty("verified_teacher_id", mCurrentSelectedTeacher.getId());
        params.addProperty("record_time", mCurrentTime);
        // photobatch is sent only for a positive batch id, so the record names the batch its
        // photos are then queued under.
        if (mBatchId > 0) {
            params.addProperty("photobatch", mBatchId);
        }

        LogUtils.d("zkf params:" + params);
        HttpManager.post(url, params, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                title_bar.setRightEnable(true);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject root = parser.parse(result).getAsJsonObject();
                if (root.has("status") && root.get("status").getAsInt() == 1) {
                    return 1;
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer integer) {
                // On status 1 the flow ends one of two ways: with no batch id (-1) the screen just
                // closes; with a positive one, savePhotoForUpload queues the photos and closes it
                // after starting the service.
                if (integer == 1) {
                    if (mBatchId < 0) {
                        NewMedicationActivity.this.finish();
                    } else if (mBatchId > 0) {
                        savePhotoForUpload();
                    }
                }
            }
        });
    }
}
