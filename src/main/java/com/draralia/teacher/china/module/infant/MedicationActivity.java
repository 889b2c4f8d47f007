/*
 * Shows one medication request for a child and lets the signed-in teacher add a dose record to it,
 * with a note, a verifying teacher and photos. bindFinish sends three server requests: one for a
 * photo batch id, one for the teachers who can verify, and one for the request's detail. The
 * detail reply fills the screen and builds one selectable entry per dose. Selecting an entry
 * switches the lower form between a read-only stored record and an editable new record;
 * canSelectTeacher and the photo button's visibility tell the other handlers which mode is active.
 * Submitting posts the record, and when a batch id is held the picked photos are then saved to the
 * database and handed to MomentUploadService before the screen closes.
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

import butterknife.BindView;
import butterknife.OnClick;
import me.codeboy.android.aligntextview.AlignTextView;

/**
 * 吃药记录
 */

public class MedicationActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.tv_wait)
    TextView tv_wait;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.rv_times)
    RecyclerView rv_times;
    @BindView(R.id.tv_medicine_name)
    AlignTextView tv_medicine_name;
    @BindView(R.id.tv_dosage)
    TextView tv_dosage;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_parents_note)
    TextView tv_parents_note;
    @BindView(R.id.recycler_parents_pic)
    RecyclerView recycler_parents_pic;
    @BindView(R.id.tv_verified)
    TextView tv_verified;
    @BindView(R.id.tv_administered)
    TextView tv_administered;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.edt_teacher_note)
    EditText edt_teacher_note;
    @BindView(R.id.ivSignture)
    ImageView ivSignture;
    @BindView(R.id.linear_teacher_notes)
    LinearLayout linear_teacher_notes;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.relative_select)
    RelativeLayout relative_select;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rebuilt on every showSelectTeacher call; the confirm and cancel buttons inside its custom
     * layout reach the picker through this field.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Teachers from the verifier list reply, filled in the same pass and order as selectTeachers,
     * so one picker row index selects the same teacher in both lists.
     */
    private List<VerifiedTeacher.TeacherListBean> teacherList = new ArrayList<>();
    /**
     * Verifier picked in the picker; while it is null submitRecordToServer refuses to post,
     * getBatchIdAndUpload skips the batch request and savePhotoForUpload does nothing.
     */
    private VerifiedTeacher.TeacherListBean mCurrentSelectedTeacher;
    /**
     * One entry per dose, built from the detail reply; it backs medicineTimeAdapter, so every
     * change here is followed by notifyDataSetChanged.
     */
    private List<MedicineTime> medicineTimes = new ArrayList<>();
    private MedicineTimeAdapter medicineTimeAdapter = new MedicineTimeAdapter(medicineTimes);
    /**
     * Starts as the intent's "times" extra, but the detail reply overwrites it with total_times
     * before initTimes uses it as the grid's column count.
     */
    private int times;
    /**
     * Teacher names shown as the picker rows.
     */
    private List<String> selectTeachers = new ArrayList<>();
    /**
     * Local record time as yyyy-MM-dd HH:mm:ss, set when the screen opens and reset each time an
     * editable entry is chosen; it is sent as record_time.
     */
    private String mCurrentTime;
    /**
     * Kept from the detail reply so the dose entry click handler can read stored records; null
     * until that reply arrives.
     */
    private MedicineDetail.DataDictBean detailMedicine;
    /**
     * True while the new-record form is active: only then does the verifier row open the picker
     * and the note watcher keep tempNote. It is false while a stored record is shown.
     */
    private boolean canSelectTeacher;
    private MedicineImageAdapter adapter;
    /**
     * Request code for PreviewPicActivity, whose edited photo list comes back in onActivityResult.
     */
    private static final int CHANGE_PICS = 1012;
    /**
     * Photos picked for the new record; it is also handed back to the gallery as the current
     * selection and is the source of the upload list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Photos of a stored record, shown read-only; the photo click handler reads it while the photo
     * button is hidden.
     */
    private List<LocalMedia> localSelectList = new ArrayList<>();
    /**
     * -1 until a batch request answers; the submit buttons, the record body and the success
     * handler each compare it with zero.
     */
    private long mBatchId = -1;
    /**
     * Subset of mUploadPhotoList flagged for upload; it is written to the database and passed to
     * the upload service.
     */
    private ArrayList<UploadPhoto> uploadList = new ArrayList<>();
    /**
     * Gets one entry per picked photo when savePhotoForUpload runs.
     */
    private ArrayList<UploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Medication request id from the intent (0 when missing); it goes into the detail and
     * add-record URLs.
     */
    private int id;
    /**
     * Student id from the intent (0 when missing); it is the only entry in the batch request's
     * students array and is set on each queued photo.
     */
    private int mStudentId;
    /**
     * Parents' photos from the detail reply; it backs medicineParentsPicAdapter.
     */
    private List<MedicineDetail.DataDictBean.RequestImageListBean> request_image_list = new ArrayList<>();
    private MedicineParentsPicAdapter medicineParentsPicAdapter = new MedicineParentsPicAdapter(request_image_list);
    /**
     * Note typed in the new-record form, kept so it can be put back after the user views a stored
     * record and returns.
     */
    private String tempNote;

    /**
     * The photo button always opens the gallery; the verifier row opens the teacher picker only
     * while a new record is being edited.
     */
    @OnClick({R.id.iv_photo, R.id.relative_select})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                selectPictures();
                break;
            case R.id.relative_select:
                if (canSelectTeacher) {
                    showSelectTeacher();
                }
                break;
        }
    }

    /**
     * Opens the gallery for several images, with the camera tile and compression on. Passing
     * selectList keeps the photos already chosen selected. The result comes back in
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void selectPictures() {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())

                .theme(R.style.picture_default_style)
                .maxSelectNum(100)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步false或异步true 压缩
                .glideOverride(160, 160)// 裁剪/压缩后的分辨率,intX * intY,精简过的glide方法
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medication;
    }

    /**
     * Builds a fresh options picker over selectTeachers each time it opens. The confirm button
     * calls returnData, which reports the current row to onOptionsSelect; cancel only closes the
     * picker.
     */
    private void showSelectTeacher() {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen row; the same index is valid in teacherList and
                // selectTeachers because getVerifiedTeacherList fills them together.
                mCurrentSelectedTeacher = teacherList.get(options1);
                tv_verified.setText(selectTeachers.get(options1));
                // Removes the arrow drawable that marks the verifier row as still unset.
                tv_verified.setCompoundDrawables(null, null, null, null);
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        String submitText = getResources().getString(R.string.txt_alert_sure);
                        btnSubmit.setText(submitText);
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        btnCancel.setTextColor(getResources().getColor(R.color.theme_color));
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the chosen row to onOptionsSelect, then
                                // dismiss closes the picker.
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
                })
                .isDialog(false)
                .build();
        pvCustomOptions.setPicker(selectTeachers);
        pvCustomOptions.show();
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Each extra falls back to 0 when the intent lacks it.
        id = getIntent().getIntExtra("id", 0);
        times = getIntent().getIntExtra("times", 0);
        mStudentId = getIntent().getIntExtra("studentId", 0);
        // The batch id is requested as the screen opens, so a later submit usually finds mBatchId
        // already set and can attach photos.
        getBatchId();
        // initView runs before the detail request is sent because the reply handler uses the image
        // adapter that initView creates.
        initView();
        getVerifiedTeacherList();
        getMediceRecordDetail();


    }


    /**
     * Lays the dose entries out in a grid with one column per dose, capped at 3; for example 5
     * doses give 3 columns over two rows. It also wires the entry click that switches the form. It
     * is called only from the detail reply, after medicineTimes is filled, and it expects at least
     * one dose.
     */
    private void initTimes() {
        if (times > 3) {
            times = 3;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, times);
        rv_times.setLayoutManager(gridLayoutManager);
        rv_times.setAdapter(medicineTimeAdapter);
        medicineTimeAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView, int postion) {
                // Every entry is cleared first, so the toggle below always finds the clicked entry
                // unchecked and checks it; after any click exactly that one entry is checked.
                for (MedicineTime medicineTime : medicineTimes) {
                    medicineTime.setChecked(false);
                }
                medicineTimeAdapter.notifyDataSetChanged();
                if (medicineTimes.get(postion).isChecked()) {
                    medicineTimes.get(postion).setChecked(false);
                } else {
                    medicineTimes.get(postion).setChecked(true);
                }
                medicineTimeAdapter.notifyDataSetChanged();
                // isCanEdit selects the mode. An editable entry shows the new-record form. Any
                // other entry shows the stored record at the same index in record_list, because
                // the entries were built in record order.
                if (medicineTimes.get(postion).isCanEdit()) {
                    canSelectTeacher = true;
                    // Puts back the submit action, which the read-only branch removes.
                    title_bar.setRightText(R.string.txt_medication_submit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a batch id one is fetched before the record is sent, and the
                            // photos are queued only after the record succeeds.
                            if(mBatchId <=0) {
                                getBatchIdAndUpload();
                            }else {
                                submitRecordToServer();
                            }


                        }
                    });

                    // Restores a verifier already picked; otherwise shows an empty row with the
                    // arrow drawable.
                    if (mCurrentSelectedTeacher != null) {
                        tv_verified.setCompoundDrawables(null, null, null, null);
                        tv_verified.setText(mCurrentSelectedTeacher.getName());
                    } else {
                        Drawable nav_up = getResources().getDrawable(R.drawable.ic_medicine_next);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first or it would not show.
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tv_verified.setCompoundDrawables(null, null, nav_up, null);
                        tv_verified.setText("");
                    }

                    // tempNote still holds the earlier text because the watcher only updates it
                    // while canSelectTeacher is true.
                    if (!TextUtils.isEmpty(tempNote)) {
                        edt_teacher_note.setText(tempNote);
                    }else {
                        edt_teacher_note.setText("");
                    }

                    // The record time is reset to now whenever the form is shown. substring(5,16)
                    // of the yyyy-MM-dd HH:mm:ss text drops the year and the seconds, leaving
                    // MM-dd HH:mm.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);//设置日期格式
                    mCurrentTime = dateFormat.format(new Date());
                    tv_record_time.setText(mCurrentTime.substring(5,16));
                    edt_teacher_note.setEnabled(true);
                    iv_photo.setVisibility(View.VISIBLE);
                    //刷新图片数据
                    adapter.setList(selectList);
                    // The adapter is pointed back at the new record's photos, replacing any stored
                    // record's photos shown before.
                    adapter.notifyDataSetChanged();
                    // Setting new layout params requests a fresh layout, so the scroll view
                    // measures the photo grid again after its size may have changed.
                    scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    scrollview.computeScroll();
                } else {
                    // Set to false before the note text is changed so the text watcher does not
                    // copy the stored note into tempNote.
                    canSelectTeacher = false;
                    // A -1 text with a null listener removes the submit action while a stored
                    // record is shown.
                    title_bar.setRightText(-1, null);
                    tv_verified.setText(detailMedicine.getRecord_list().get(postion).getVerified_medication_record());
                    tv_verified.setCompoundDrawables(null, null, null, null);
                    iv_photo.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(detailMedicine.getRecord_list().get(postion).getTeacher_note())){
                        edt_teacher_note.setText(detailMedicine.getRecord_list().get(postion).getTeacher_note());
                    } else {
                        edt_teacher_note.setText("  ");
                    }

                    edt_teacher_note.setEnabled(false);
                    // The stored time has a T between date and time and a trailing Z; both are
                    // replaced before utc2Local, and the result is cut to MM-dd HH:mm with the
                    // same substring as the local time.
                    String collect_time = Utils.utc2Local(detailMedicine.getRecord_list().get(postion).getRecord_time().replace("T", " ").replace("Z", ""));
                    tv_record_time.setText(collect_time.substring(5,16));
                    if (detailMedicine.getRecord_list().get(postion).getRecord_image_list() != null && detailMedicine.getRecord_list().get(postion).getRecord_image_list().size() > 0) {
                        // localSelectList is emptied first so the grid shows only this record's
                        // photos, using each stored image_url as the path.
                        if (localSelectList.size() > 0) {
                            localSelectList.clear();
                        }
                        for (MedicineDetail.DataDictBean.RecordListBean.RecordImageListBean recordImageListBean : detailMedicine.getRecord_list().get(postion).getRecord_image_list()) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(recordImageListBean.getImage_url());
                            localSelectList.add(localMedia);
                        }

                        adapter.setList(localSelectList);
                        adapter.notifyDataSetChanged();
                        scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        scrollview.computeScroll();
                    }else {
                        // A record without photos leaves the read-only grid empty.
                        adapter.setList(localSelectList);
                        localSelectList.clear();
                        adapter.notifyDataSetChanged();
                        scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        scrollview.computeScroll();
                    }

                }
            }
        });
    }

    /**
     * Sets up the title and submit action, the administered-by name, the default record time, both
     * photo grids and the note watcher. All of this runs before any server reply arrives.
     */
    private void initView() {
        title_bar.setTitle(R.string.txt_medication);
        title_bar.setRightText(R.string.txt_medication_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("zkf mBatchId :" + mBatchId);
                // Without a batch id, getBatchIdAndUpload fetches one and submits the record from
                // its success callback.
                if(mBatchId <=0) {
                    getBatchIdAndUpload();
                }else {
                    submitRecordToServer();
                }

            }
        });

        title_bar.setRightTextColor(getResources().getColor(R.color.medicine_submit));
        // The administered-by field shows the signed-in user's first name; it is only displayed
        // and is not part of the record body.
        tv_administered.setText(GlobalParams.currentUser.getFirstName());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);//设置日期格式
        mCurrentTime = dateFormat.format(new Date());
        tv_record_time.setText(mCurrentTime.substring(5,16));


        // Four-column grid for the record photos, driven by selectList or localSelectList
        // depending on the mode.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new MedicineImageAdapter(this, onAddPicClickListener);
        adapter.setSelectMax(40);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MedicineImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {


                // The photo button's visibility tells the two modes apart. When it is hidden a
                // stored record is shown and its photos open in a plain viewer. When it is visible
                // the new record's photos open in PreviewPicActivity, whose edited list returns
                // under CHANGE_PICS.
                if (iv_photo.getVisibility() == View.GONE) {
                    ArrayList<Photo> mPhotos = new ArrayList<>();
                    for (LocalMedia localMedia : localSelectList) {
                        Photo photo = new Photo();
                        photo.setPhoto(localMedia.getPath());
                        mPhotos.add(photo);
                    }
                    Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putParcelableArrayList("photos", mPhotos);
                    intent.putExtras(bundle);

                    act.startActivity(intent);
                }else {
                    Intent intent = new Intent(act, PreviewPicActivity.class);
                    intent.putExtra("previewSelectList", (Serializable) selectList);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, CHANGE_PICS);
                }


            }
        });

        GridLayoutManager glm = new GridLayoutManager(this, 4);
        recycler_parents_pic.setLayoutManager(glm);
        recycler_parents_pic.setAdapter(medicineParentsPicAdapter);
        medicineParentsPicAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView, int postion) {
                // Converts the parents' image URLs into Photo items and opens the viewer at the
                // tapped position.
                ArrayList<Photo> mPhotos = new ArrayList<>();
                for (MedicineDetail.DataDictBean.RequestImageListBean requestImageListBean : request_image_list) {
                    Photo photo = new Photo();
                    photo.setPhoto(requestImageListBean.getImage_url());
                    mPhotos.add(photo);
                }
                Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("position", postion);
                bundle.putParcelableArrayList("photos", mPhotos);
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
                // Only notes typed in the new-record form are kept; text set while a stored record
                // is shown is not stored.
                if(canSelectTeacher) {
                    tempNote = edt_teacher_note.getText().toString();
                }


            }
        });


    }

    /**
     * Same request as getBatchId, but it submits the record once the id arrives, and the photos
     * are queued after the record succeeds. Without a chosen teacher it only lets
     * submitRecordToServer ask for one.
     */
    private void getBatchIdAndUpload() {
        if (mCurrentSelectedTeacher == null) {
            submitRecordToServer();
            return;
        }

        // Same request body as getBatchId: version 2 and a students array holding only mStudentId.
        String url = ConstantValues.API_HOST + "/api/photobatch/";
        int studentId = mStudentId;

        //call server to get new batch id
        JsonObject params = new JsonObject();
        params.addProperty("version", 2);
        JsonArray studentArray = new JsonArray();
        studentArray.add(studentId);
        params.add("students", studentArray);

        HttpManager.post(url, params, MedicationActivity.this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
            @Override
            public NetworkBean.GetBatchIdRsp analyseResult(String data) {
                return JsonUtils.fromJson(data, NetworkBean.GetBatchIdRsp.class);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(NetworkBean.GetBatchIdRsp resultData) {
                // The id is stored before submitting so the record body includes photobatch and
                // the success handler takes the photo-queueing branch.
                mBatchId = resultData.id;
                submitRecordToServer();
            }
        });
    }

    /**
     * Requests a batch id only when none is held; the photos themselves are queued later by
     * savePhotoForUpload, after the record is accepted.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        if (mBatchId <= 0) {
            getBatchId();
        }
    }


    /**
     * Posts for a new photo batch and stores the reply's id in mBatchId. The returned value is
     * mBatchId as it stands when this method returns; both callers ignore it and read the field
     * instead.
     */
    private long getBatchId() {
        String url = ConstantValues.API_HOST + "/api/photobatch/";
        int studentId = mStudentId;

        //call server to get new batch id
        JsonObject params = new JsonObject();
        params.addProperty("version", 2);
        JsonArray studentArray = new JsonArray();
        studentArray.add(studentId);
        params.add("students", studentArray);

        HttpManager.post(url, params, MedicationActivity.this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
            @Override
            public NetworkBean.GetBatchIdRsp analyseResult(String data) {
                return JsonUtils.fromJson(data, NetworkBean.GetBatchIdRsp.class);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(NetworkBean.GetBatchIdRsp resultData) {
                mBatchId = resultData.id;
            }
        });
        return mBatchId;
    }

    private void savePhotoForUpload() {
        // Does nothing without a verifier; its caller only reaches this after a record was
        // accepted with a batch id.
        if (mCurrentSelectedTeacher == null) {
            return;
        }

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Every photo is tagged with the same one-student list built from mStudentId.
                Student photoBelongTo = new Student();
                photoBelongTo.setStudentId(mStudentId);
                ArrayList<Student> students = new ArrayList<>();
                students.add(photoBelongTo);

                LogUtils.d("zkf selectList size :"+selectList.size());
                for (LocalMedia localMedia : selectList) {
                    UploadPhoto photo = new UploadPhoto();
                    photo.setBatchId(mBatchId);
                    // A photo the picker compressed is uploaded from its compressed file;
                    // otherwise the original path is used.
                    if (localMedia.isCompressed()) {
                        photo.setPhotoUri(localMedia.getCompressPath());
                    } else {
                        photo.setPhotoUri(localMedia.getPath());
                    }
                    // A new random UUID gives each queued photo a distinct id.
                    photo.setUuid(UUID.randomUUID().toString());
                    photo.setStudents(students);
                    photo.setIsneedUpload(true);
                    photo.setDesc("others");
                    mUploadPhotoList.add(photo);

                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Every photo built in onPreExecute has isneedUpload set, so all of them pass this
                // filter; the database insert runs on the background thread.
                for (UploadPhoto photo : mUploadPhotoList) {
                    if (photo.isneedUpload()) {
                        uploadList.add(photo);
                    }
                }
                daoManager.insertPhotoUpload(uploadList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                LogUtils.d("zkf start MomentUploadService");
                // The service gets the same list that was written to the database, and the screen
                // closes once the service is started.
                Intent intent = new Intent(act, MomentUploadService.class);
                intent.putParcelableArrayListExtra("uploadPhotoList", uploadList);
                act.startService(intent);
                finish();
            }
        };
        task.execute(null, null, null);
    }


    private MedicineImageAdapter.onAddPicClickListener onAddPicClickListener = new MedicineImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled gallery or preview leaves both photo
        // lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // selectList is replaced by the returned selection, while localSelectList is
                    // appended to without being cleared.
                    if (selectList.size() > 0) {
                        selectList.clear();
                    }
                    localSelectList.addAll(PictureSelector.obtainMultipleResult(data));
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    // An empty result closes the screen; otherwise the grid shows the new
                    // selection and a batch id is requested if none is held.
                    if(localSelectList.size() == 0){
                        finish();
                    }
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的

                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    scrollview.computeScroll();
                    checkBatchIdAndSavePhotoForUpload();
                    break;
                // The preview screen returns the edited list, which replaces selectList as a
                // whole.
                case CHANGE_PICS: {
                    // 预览页返回的图片列表
                    List<LocalMedia> previewSelectList = (List<LocalMedia>) data.getSerializableExtra("previewSelectList");
                    selectList.clear();
                    selectList.addAll(previewSelectList);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    scrollview.computeScroll();
                    break;
                }
            }
        }
    }

    /**
     * 获取吃药记录详情
     */
    private void getMediceRecordDetail() {
        // The request id fills the path; for example, id 42 gives
        // /api/medication/medication_record/42/show_records/.
        String url = String.format("/api/medication/medication_record/%1$d/show_records/", id);
        HttpManager.get(url, this, new HttpManager.OnResponse<MedicineDetail.DataDictBean>() {

            @Override
            public MedicineDetail.DataDictBean analyseResult(String data) {
                JsonParser jsonParser = new JsonParser();
                JsonObject responseObj = jsonParser.parse(data).getAsJsonObject();
                // Only a reply with status 1 yields data_dict; any other status gives null, which
                // onSuccess ignores.
                if (responseObj.has("status") && responseObj.get("status").getAsInt() == 1) {
                    JsonObject dataObj = responseObj.get("data_dict").getAsJsonObject();
                    return JsonUtils.fromJson(dataObj, MedicineDetail.DataDictBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(MedicineDetail.DataDictBean medicineDetail) {
                if (medicineDetail != null) {
                    detailMedicine = medicineDetail;
                    tv_name.setText(medicineDetail.getChild_name());
                    String request_time = Utils.utc2Local(medicineDetail.getRequest_time().replace("T", " ").replace("Z", ""));
                    tv_date.setText(request_time.substring(5,16));
                    // When every dose is done, the count gets one color and the photos of the last
                    // record are loaded from their web_image_url; for example, 3 of 3 reads
                    // record_list index 2. The block further down then replaces them with record
                    // 0's photos if record 0 has any.
                    if (medicineDetail.getComplete_times() == medicineDetail.getTotal_times()) {
                        tv_count.setTextColor(Color.parseColor("#30c422"));

                        if (detailMedicine.getRecord_list().get(medicineDetail.getComplete_times() - 1).getRecord_image_list() != null && detailMedicine.getRecord_list().get(medicineDetail.getComplete_times() - 1).getRecord_image_list().size() > 0) {
                            for (MedicineDetail.DataDictBean.RecordListBean.RecordImageListBean imageListBean : detailMedicine.getRecord_list().get(medicineDetail.getComplete_times() - 1).getRecord_image_list()) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(imageListBean.getWeb_image_url());
                                localSelectList.add(localMedia);
                            }

                            adapter.setList(localSelectList);
                            adapter.notifyDataSetChanged();
                            scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            scrollview.computeScroll();
                        }


                    } else {
                        tv_count.setTextColor(Color.parseColor("#ff1717"));
                    }
                    // Shown as done over total, for example 2/3.
                    tv_count.setText(medicineDetail.getComplete_times() + "/" + medicineDetail.getTotal_times());
                    tv_medicine_name.setText(medicineDetail.getMedicine_name());
                    if (medicineDetail.getMeasure_type() == 0) {
                        // For measure type 0, trailing zeros and then a lone dot are stripped from
                        // the printed value, so 2.50 shows as 2.5 and 2.0 as 2. Types 1 and 2, and
                        // any other value, keep the printed value and add their own unit string.
                        String dosage = String.valueOf(medicineDetail.getDosage()).replaceAll("0+?$", "").replaceAll("[.]$", "");
                        tv_dosage.setText(dosage + getResources().getString(R.string.txt_medicine_ml));
                    } else if (medicineDetail.getMeasure_type() == 1) {
                        tv_dosage.setText(String.valueOf(medicineDetail.getDosage()) + getResources().getString(R.string.txt_medicine_oz));
                    } else if (medicineDetail.getMeasure_type() == 2) {
                        tv_dosage.setText(String.valueOf(medicineDetail.getDosage()) + getResources().getString(R.string.txt_medicine_tablet));
                    } else {
                        tv_dosage.setText(String.valueOf(medicineDetail.getDosage()) + getResources().getString(R.string.txt_medicine_sachet));
                    }

                    tv_time.setText(String.valueOf(medicineDetail.getTotal_times()));
                    // Medicine type 0 shows the oral text and any other value shows the applied
                    // text.
                    if (medicineDetail.getMedicine_type() == 0) {
                        tv_type.setText(getResources().getString(R.string.txt_medicine_oral));
                    } else {
                        tv_type.setText(getResources().getString(R.string.txt_medicine_applied));
                    }

                    tv_parents_note.setText(medicineDetail.getParent_note());



                    // Builds one entry per dose. Entries below record_list.size() stand for stored
                    // records, the entry at that index is the next dose and the only one with all
                    // three flags true, and later entries have all flags false. For example, 3
                    // doses with 1 record give entry 1 (false,false,true), entry 2
                    // (true,true,true) and entry 3 (false,false,false).
                    for (int i = 0; i < medicineDetail.getTotal_times(); i++) {
                        if (i < medicineDetail.getRecord_list().size()) {
                            medicineTimes.add(new MedicineTime(i + 1, false, false, true));
                        } else if (i == medicineDetail.getRecord_list().size()) {
                            medicineTimes.add(new MedicineTime(i + 1, true, true, true));
                        } else {
                            medicineTimes.add(new MedicineTime(i + 1, false, false, false));
                        }

                    }

                    if (!TextUtils.isEmpty(medicineDetail.getChild_avatar())) {
                        BitmapUtils.loadAvatar(act, medicineDetail.getChild_avatar(), iv_avatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
                    }

                    // A finished request opens on record 0 in read-only mode with the submit
                    // action removed; an unfinished one keeps the new-record form active and
                    // allows picking a verifier.
                    if(medicineDetail.getComplete_times() == medicineDetail.getTotal_times()&& detailMedicine.getRecord_list().size() > 0){
                        medicineTimes.get(0).setChecked(true);
                        title_bar.setRightText(-1, null);
                        tv_verified.setText(detailMedicine.getRecord_list().get(0).getVerified_medication_record());
                        tv_verified.setCompoundDrawables(null, null, null, null);
                        if(!TextUtils.isEmpty(detailMedicine.getRecord_list().get(0).getTeacher_note())){
                            edt_teacher_note.setText(detailMedicine.getRecord_list().get(0).getTeacher_note());
                        } else {
                            edt_teacher_note.setText("  ");
                        }

                        edt_teacher_note.setEnabled(false);
                        String collect_time = Utils.utc2Local(detailMedicine.getRecord_list().get(0).getRecord_time().replace("T", " ").replace("Z", ""));
                        tv_record_time.setText(collect_time.substring(5,16));
                        canSelectTeacher = false;

                        if(detailMedicine.getRecord_list().get(0).getRecord_image_list() != null && detailMedicine.getRecord_list().get(0).getRecord_image_list().size() > 0){
                            if (localSelectList.size() > 0) {
                                localSelectList.clear();
                            }
                            for (MedicineDetail.DataDictBean.RecordListBean.RecordImageListBean recordImageListBean : detailMedicine.getRecord_list().get(0).getRecord_image_list()) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(recordImageListBean.getImage_url());
                                localSelectList.add(localMedia);
                            }

                            adapter.setList(localSelectList);
                            adapter.notifyDataSetChanged();
                            scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            scrollview.computeScroll();
                        }


                    } else {
                        canSelectTeacher = true;
                    }

                    // Refreshes the dose grid after the entries were added and any checked flag
                    // was set.
                    medicineTimeAdapter.notifyDataSetChanged();

                    // The parents' photos are appended and their grid is refreshed.
                    request_image_list.addAll(medicineDetail.getRequest_image_list());
                    medicineParentsPicAdapter.notifyDataSetChanged();



                    // times takes the dose total here, replacing the intent value, before
                    // initTimes caps it at 3 columns.
                    times = medicineDetail.getTotal_times();
                    initTimes();

                    // The signature view is made visible and loaded only when the reply contains a
                    // signature.
                    if (!TextUtils.isEmpty(medicineDetail.getSignature())) {
                        ivSignture.setVisibility(View.VISIBLE);
                        Glide.with(act).asBitmap()
                                .load(medicineDetail.getSignature())
                                .apply(new RequestOptions().fitCenter().dontAnimate())
                                .into(ivSignture);
                    }
                }
            }
        });
    }

    /**
     * 获取当前园所老师列表
     */
    private void getVerifiedTeacherList() {
        // Shows the loading dialog while this request runs and hides it in onCompleted.
        HttpManager.get("/api/medication/medication_record/get_administered_teachers/", this, new HttpManager.OnResponse<List<VerifiedTeacher.TeacherListBean>>() {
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
            public List<VerifiedTeacher.TeacherListBean> analyseResult(String data) {
                JsonParser jsonParser = new JsonParser();
                JsonObject responseObj = jsonParser.parse(data).getAsJsonObject();
                List<VerifiedTeacher.TeacherListBean> categoryTaskTypes = null;
                // A status other than 1 gives null; otherwise teacher_list is parsed as an array
                // and wrapped as a list.
                if (responseObj.has("status") && responseObj.get("status").getAsInt() == 1) {
                    JsonArray teacListArray = responseObj.get("teacher_list").getAsJsonArray();
                    categoryTaskTypes = Arrays.asList(JsonUtils.fromJson(teacListArray, VerifiedTeacher.TeacherListBean[].class));
                }
                return categoryTaskTypes;
            }

            @Override
            public void onSuccess(List<VerifiedTeacher.TeacherListBean> categoryTaskTypes) {

                // Names are added in the same order as the teachers, so picker rows line up with
                // teacherList; a null or empty reply leaves both lists as they were.
                if (categoryTaskTypes != null && categoryTaskTypes.size() > 0) {
                    teacherList.addAll(categoryTaskTypes);
                    for (VerifiedTeacher.TeacherListBean teacher : categoryTaskTypes) {
                        selectTeachers.add(teacher.getName());
                    }

                }
            }
        });
    }

    /**
     * 教师添加吃药记录
     */
    private void submitRecordToServer() {
        // Submit is disabled at once so repeated taps do not start more posts while one is
        // running; it is re-enabled on the early return below and in onCompleted.
        title_bar.setRightEnable(false);
        String url = String.format("/api/medication/medication_record/%1$d/teacher_add_record/", id);
        JsonObject params = new JsonObject();
        params.addProperty("teacher_note", edt_teacher_note.getText().toString());
        // Checked before any request, so a missing verifier only shows a message and restores the
        // button.
        if (mCurrentSelectedTeacher == null) {
            showToast(R.string.txt_medicine_select_verfied);
            title_bar.setRightEnable(true);
            return;
        }
        params.addProperty("verified_teacher_id", mCurrentSelectedTeacher.getId());
        // This is the local time captured when the form was last shown, not the time of the tap.
        params.addProperty("record_time", mCurrentTime);
        // photobatch is sent only when a batch id is held.
        if(mBatchId > 0) {
            params.addProperty("photobatch", mBatchId);
        }
        LogUtils.d("zkf params:"+params);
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
            public Integer analyseResult(String data) {
                JsonParser jsonParser = new JsonParser();
                JsonObject responseObj = jsonParser.parse(data).getAsJsonObject();
                // Any status other than 1 maps to 0, which onSuccess ignores, leaving the screen
                // open for another try.
                int result = 0;
                if (responseObj.has("status") && responseObj.get("status").getAsInt() == 1) {
                    result = 1;
                }

                return result;
            }

            @Override
            public void onSuccess(Integer result) {
                // With result 1 and no batch id (-1) the screen just closes. With a batch id the
                // photos are queued under it, and savePhotoForUpload closes the screen after
                // starting the upload.
                if (result == 1 && mBatchId < 0) {
                    finish();
                } else if (result == 1 && mBatchId > 0) {
                    savePhotoForUpload();
                }

            }
        });
    }
}
