/*
 * Edits an existing photo record: the EditRecord and class passed in the intent fill the photo
 * grid, caption, date and theme, and the class's tags and assessment subjects are then loaded from
 * the server. The grid list uploadPhotoList is kept in step with selectList by path, while
 * removePicId and updatePicId track which server photos were dropped. Pressing release gathers the
 * selected tag ids and PUTs the batch. If new local files remain, they are stored as upload rows
 * on a background thread and handed to RecordUploadService; otherwise a refresh event is posted,
 * and either way activities are finished back to HomeActivity. Holding the speak button streams
 * speech recognition into the caption field.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerUpBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerUpView;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.EditRecord;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.UpdateBatchRsp;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.record.adapter.TagRecordAdapter;
import com.draralia.teacher.china.module.record.adapter.VideoGridImageAdapter;
import com.draralia.teacher.china.module.record.newrecord2.VideoSelectStudentActivity;
import com.draralia.teacher.china.module.record.newrecord2.event.VideoBackEvent;
import com.draralia.teacher.china.module.record.service.RecordUploadService;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonHelper;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.CreateRecordDialog;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.MyItemClickListener;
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
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class VideoEditListRecogActivity extends BaseActivity {
    /**
     * Intent extra key under which uploadPhotos hands the saved upload rows to
     * RecordUploadService.
     */
    private static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    RecyclerView recyclerView;
    TitleBar title_bar;
    CustomerTextView tv_album_date;
    CustomerTextView tv_album_theme;
    CustomerTextView tv_album_tag;
    RecyclerView rv_tags;
    RelativeLayout relative_action;
    ImageView iv_action;
    EditText edt_speak;
    ImageView iv_guide;
    private TagRecordAdapter mAdapter;
    /**
     * True while the full tag list is shown; false while only the first nine entries in
     * mExpandTagList are shown.
     */
    private boolean expand;
    /**
     * Tag edit mode; toggled by the tag label, and tags created by addTag while it is on start in
     * edit mode too.
     */
    private boolean editTag;
    private OptionsPickerView pvCustomOptions;
    private VideoGridImageAdapter adapter;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private CameryPhoto.PhotosBean.AssessmentSubjectBean subjectsBean;
    /**
     * Read from shared preferences in bindFinish and passed on to the grid adapter.
     */
    private int parentType = 0;
    /**
     * Once getData succeeds, index 0 holds the RecordTag(true) placeholder used for "create" and
     * "select all", with server tags after it; addTag inserts new tags at index 1.
     */
    private List<RecordTag> mTagList = new ArrayList<>();
    /**
     * Collapsed view of the tags: the first nine entries of mTagList, shown when expand is false.
     */
    private List<RecordTag> mExpandTagList = new ArrayList<>();
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    private List<String> mThemeList = new ArrayList<>();
    /**
     * Backing list of the photo grid, shared by reference with the adapter. Paths containing
     * "http" are photos already on the server; other paths are new local files.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * LocalMedia entries that mirror the grid paths; passed to the add-photo and student-selection
     * screens and pruned by path whenever a grid item goes away.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Starts as -1, is set from editRecord in bindFinish, and is replaced by the id in the PUT
     * response before upload rows are built.
     */
    private long mBatchId = -1;
    private String mBatchNum;
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Rebuilt from the selected tags on every release click; sent as tags_array and copied into
     * each upload row.
     */
    private ArrayList<Integer> center_tag_ids = new ArrayList<>();
    /**
     * Rows built in savePhotoForUpload, written to the database and then passed to the upload
     * service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Server ids of the photos loaded in bindFinish, in the same order as their grid positions, so
     * index i refers to grid item i until that item is deleted.
     */
    public List<Long> removePicId = new ArrayList<>();
    private boolean selectAll;
    /**
     * Recognition text keyed by the "sn" field of each result; the LinkedHashMap keeps arrival
     * order when the parts are joined.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String mEngineType = "cloud";
    private com.iflytek.cloud.SpeechRecognizer mIat;
    /**
     * True while the speak button is held; onEndOfSpeech restarts listening only while it is true.
     */
    private boolean isRecording=false;
    /**
     * Holds the return code of the last startListening call.
     */
    int ret=0;
    private EditRecord editRecord=new EditRecord();
    /**
     * Ids of server photos the user removed; sent as removed_photos in the PUT.
     */
    public List<Long> updatePicId = new ArrayList<>();
    /**
     * Assessment subject id sent with the batch; starts as the record's subject and is changed by
     * the theme picker.
     */
    private int mThemeId=0;
    /**
     * Read by onSelectBack to replace the grid item that was tapped.
     */
    private int currentPosition=0;//记录当前点击选择的图片的位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_edit_recognition;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The "editRecord" extra is required: its subject, batch id, date and photos are
        // dereferenced on the following lines.
        editRecord = (EditRecord) getIntent().getSerializableExtra("editRecord");
        mThemeId = editRecord.getAssessmentSubjectBean().getId();
        LogUtils.d("zkf edit Record:" + (editRecord == null));
        mCurrentClass = getIntent().getParcelableExtra("class");
        mBatchId = editRecord.getBanchId();
        subjectsBean = editRecord.getAssessmentSubjectBean();
        tv_album_theme.setText(editRecord.getSubject_name());
        edt_speak.setText(editRecord.getTitle());
        // Keeps the first ten characters, the yyyy-MM-dd form that showTimeDialog also writes; a
        // date string shorter than ten characters throws StringIndexOutOfBoundsException.
        tv_album_date.setText(editRecord.getDate().substring(0,10));
        // Each server photo is added to selectList, uploadPhotoList and removePicId at the same
        // index. The delete listener depends on this alignment to know which server id a grid
        // position refers to.
        for (Photo photo : editRecord.getUploaded_photos()) {
            LocalMedia localMedia=new LocalMedia();
            localMedia.setPath(photo.getPhoto());
            selectList.add(localMedia);
            RecordMedia recordMedia = new RecordMedia();
            recordMedia.setPath(photo.getPhoto());
            recordMedia.setRemoveId(photo.getId());
            uploadPhotoList.add(recordMedia);
            removePicId.add(Long.valueOf(photo.getId()));
        }
        if (Utils.isZh(act)) {
            iv_guide.setImageResource(R.drawable.ic_voice_guide);
        } else {
            iv_guide.setImageResource(R.drawable.ic_voice_guide_en);
        }
        // Release: center_tag_ids is cleared and refilled from the currently selected tags, then
        // the batch update starts; getBatchId stops with a toast when no tag is selected.
        title_bar.setRightText(R.string.text_assessment_release, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                center_tag_ids.clear();
                for (RecordTag tag:mTagList) {
                    if (tag.isSelected()){
                        center_tag_ids.add(tag.getId());
                    }
                }
                checkBatchIdAndSavePhotoForUpload();
            }
        });
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });
        title_bar.setTitle(R.string.text_record);
        // Overwrites the subject name set a few lines above, so the subject bean's name is what is
        // shown.
        tv_album_theme.setText(subjectsBean.getName());
        adapter = new VideoGridImageAdapter(this, onAddPicClickListener);
        parentType = SharePrefUtils.getInt("parent_type");
        adapter.setParentType(parentType);
        // Four-column vertical grid for the photos.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // 设置九宫格最大值
        adapter.setSelectMax(40);
        title_bar.setTitleColor("#000000");
        title_bar.setRightTextColor(getResources().getColor(R.color.black));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter holds the same list object, so later clear/addAll calls on uploadPhotoList
        // show up after a notify.
        adapter.setList(uploadPhotoList);
        recyclerView.setAdapter(adapter);
        // Tapping a photo opens VideoSelectStudentActivity with the current lists and the tapped
        // index. The result returns under CHANGE_EDIT_PIC_CHILD, and a VideoBackEvent can replace
        // the item at currentPosition.
        adapter.setOnItemClickListener(new VideoGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent intent2 = new Intent(act, VideoSelectStudentActivity.class);
                // The target screen takes a ThemeMoment bean, so only the id and name of the
                // current subject are copied into one.
                ThemeMoment.AssessmentSubjectsBean nowSubjectBean=new ThemeMoment.AssessmentSubjectsBean();
                nowSubjectBean.setId(subjectsBean.getId());
                nowSubjectBean.setName(subjectsBean.getName());
                intent2.putExtra("data", nowSubjectBean);
                intent2.putExtra("isEdit", true);
                intent2.putExtra("class", mCurrentClass);
                intent2.putParcelableArrayListExtra("pictures", uploadPhotoList);
                intent2.putParcelableArrayListExtra("selectPics",selectList);
                intent2.putExtra("position", position);
                intent2.putParcelableArrayListExtra("students", studentList);
                intent2.putParcelableArrayListExtra("theme_list",mSubjectList);
                startActivityForResult(intent2, CHANGE_EDIT_PIC_CHILD);
                currentPosition = position;
            }
        });
        adapter.notifyDataSetChanged();
        mAdapter = new TagRecordAdapter(mTagList);
        GridLayoutManager manager1=new GridLayoutManager(act,3);
        rv_tags.setLayoutManager(manager1);
        rv_tags.setAdapter(mAdapter);
        // Position 0 is the placeholder: in edit mode, or when it is the only entry, it opens the
        // create-tag dialog; otherwise it flips selectAll and sets every tag, placeholder
        // included, to match. Any other position toggles just that tag's selection.
        mAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (position == 0) {
                    // A size of 1 means the list holds only the placeholder, so there is nothing
                    // to select.
                    if (mTagList.get(position).isEdit() || mTagList.size() == 1) {
                        showCreateDialog();
                    } else {
                        if (selectAll) {
                            selectAll = false;
                            for (RecordTag tag : mTagList) {
                                tag.setSelected(false);
                            }
                        } else {
                            selectAll = true;
                            for (RecordTag tag : mTagList) {
                                tag.setSelected(true);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mTagList.get(position).isSelected()) {
                        mTagList.get(position).setSelected(false);
                    } else {
                        mTagList.get(position).setSelected(true);
                    }
                }
            }
        });
        // The adapter stores the row index in the view tag; the tag is removed locally only after
        // the server reports status 1.
        mAdapter.setDeleteTagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position=(int)v.getTag(R.id.tag_face_record_position);
                deleteTag(mTagList.get(position).getId(),position);
            }
        });

        // Removes a photo from the grid when its delete button is pressed.
        adapter.setOnItemDeletePicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or non-Integer position tag is ignored.
                Object tag=v.getTag(R.id.tag_record_delete_position);
                if (tag==null){
                    return;
                }
                if (!(tag instanceof Integer)){return;}
                int position = (int) v.getTag(R.id.tag_record_delete_position);
                // Positions outside selectList are ignored, so an index past the end is never
                // removed.
                if (position > selectList.size() - 1||position<=-1){
                    return;
                }
                if (position != -1) {
                    // The grid entry is removed first, then the first selectList entry with the
                    // same path, which keeps the two lists matched by content.
                    RecordMedia removed = uploadPhotoList.remove(position);
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).getPath().equals(removed.getPath())) {
                            selectList.remove(i);
                            break;
                        }
                    }
                    adapter.notifyItemRemoved(position);
                    // Rows after the removed one are rebound so their stored positions shift down
                    // by one.
                    adapter.notifyItemRangeChanged(position, uploadPhotoList.size());
                }
                // Only the first removePicId.size() positions hold server photos. Example: grid
                // ids [11, 12, 13] and the user deletes position 1; id 12 moves to updatePicId and
                // removePicId becomes [11, 13], still lined up with the grid.
                if (position<removePicId.size()){
                    updatePicId.add(removePicId.get(position));
                    removePicId.remove(position);
                }
            }
        });
        // getData and getThemeData only start requests and return; queryAllClassWithChildren fills
        // studentList before this method returns.
        getData();
        getThemeData();
        // 语音听写
        init();
        // 选择学生
        queryAllClassWithChildren();
    }

    /**
     * Fetches the class's current assessment subjects with version 2; the list feeds the theme
     * picker and is passed to the student-selection screen.
     */
    private void getThemeData() {
        ArrayMap<String,String> param=new ArrayMap<>();
        param.put("klass_id",String.valueOf(mCurrentClass.getId()));
        param.put("version","2");
        HttpManager.get("/api/assessmentsv2/subjects/my_current_assessment_subjects/", param, this, new HttpManager.OnResponse<List<ThemeMoment.AssessmentSubjectsBean>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String msg, String desc) {
                super.onFailed(code, msg, desc);
            }

            @Override
            public List<ThemeMoment.AssessmentSubjectsBean> analyseResult(String json) {
                // The list is read from the "assessment_subjects" array; null is returned when
                // that key is absent.
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                if (jsonObject.has("assessment_subjects")) {
                    return Arrays.asList(JsonUtils.fromJson(jsonObject.get("assessment_subjects").getAsJsonArray(), ThemeMoment.AssessmentSubjectsBean[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<ThemeMoment.AssessmentSubjectsBean> data) {
                // The previous contents are replaced rather than appended to, so a repeated load
                // leaves no duplicates.
                if (mSubjectList.size()>0){
                    mSubjectList.clear();
                }
                mSubjectList.addAll(data);
            }
        });
    }


    /**
     * Shown for the back icon: the positive button finishes the screen without sending anything,
     * and the negative button only closes the dialog.
     */
    private void showConfirmDialog() {
        CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
        builder.setLayout(R.layout.dialog_record_confirm_layout);
        builder.setNegativeButton(R.string.txt_delete_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * The entered name goes to addTag, and the dialog closes at once without waiting for the
     * server reply.
     */
    private void showCreateDialog() {
        CreateRecordDialog.Builder builder = new CreateRecordDialog.Builder(act);
        builder.setLayoutRes(R.layout.dialog_add_record_tag);
        builder.setPositiveButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String value) {
                addTag(value);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        uploadPhotoList.clear();
        //setIntent是很重要的一步，如果你之后想再次调用getInent()的话，他默认获取的是activity初始的Intent；
        //这样我们就调用setIntent()把新的Intent传进去，然后调用getInent()就可以得到新的Intent了
        setIntent(intent);
        ArrayList<RecordMedia> uploads = intent.getParcelableArrayListExtra("pictures");
        uploadPhotoList.addAll(uploads);
        adapter.notifyDataSetChanged();
        ArrayList<LocalMedia> temp=new ArrayList<>();
        for (RecordMedia recordMedia:uploadPhotoList) {
            for (LocalMedia localMedia:selectList) {
                if (recordMedia.getPath().equals(localMedia.getPath())){
                    temp.add(localMedia);
                }
            }
        }
        selectList.clear();
        selectList.addAll(temp);
    }

    /**
     * Click handler keyed on view id for the caption, speech, expand, date, theme and tag-edit
     * controls.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_speak:
                iv_guide.setVisibility(View.GONE);
                break;
            // Hides the guide image and opens the push-to-talk dialog.
            case R.id.iv_speech://语音听写
                iv_guide.setVisibility(View.GONE);
                showSpeechAlert();
                break;
            // Switches the tag grid between the full mTagList and the nine-entry mExpandTagList;
            // the icon shows the action a tap will take next.
            case R.id.relative_action:
                if (expand) {
                    iv_action.setImageResource(R.drawable.ic_gray_expand);
                    expand = false;
                    mAdapter.setmTagList(mExpandTagList);
                } else {
                    iv_action.setImageResource(R.drawable.ic_gray_close);
                    expand = true;
                    mAdapter.setmTagList(mTagList);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_album_date:
                showTimeDialog();
                break;
            case R.id.rl_theme:
                showThemeDialog();
                break;
            // Switches tag edit mode. Setting the edit flag on every tag lets the adapter show
            // delete buttons and makes a tap on position 0 open the create dialog.
            case R.id.tv_album_tag:
                if (editTag) {
                    tv_album_tag.setText(getResources().getString(R.string.edit));
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_face_edit);
                    tv_album_tag.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_album_tag.setCompoundDrawablePadding(6);
                    editTag = false;
                    for (RecordTag tag : mTagList) {
                        tag.setEdit(false);
                    }
                } else {
                    editTag = true;
                    tv_album_tag.setText(getResources().getString(R.string.done));
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_face_edit_done);
                    tv_album_tag.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_album_tag.setCompoundDrawablePadding(6);
                    for (RecordTag tag : mTagList) {
                        tag.setEdit(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Theme picker whose names are built once, in order, from mSubjectList, so an option index is
     * also an index into mSubjectList. If mSubjectList is still empty on first open, the names are
     * built again on a later open.
     */
    private void showThemeDialog() {//选择主题
        if (mThemeList.size() == 0) {
            for (ThemeMoment.AssessmentSubjectsBean bean : mSubjectList) {
                mThemeList.add(bean.getName());
            }
        }

        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 picks both the shown name and the subject id from the two lists built
                // in the same order.
                tv_album_theme.setText(mThemeList.get(options1));
                mThemeId=mSubjectList.get(options1).getId();
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button tvSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        tvSubmit.setText(getResources().getString(R.string.yes));
                        Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                        tvSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        ivCancel.setTextColor(getResources().getColor(R.color.gray));
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel selection to onOptionsSelect
                                // before the picker closes.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();
        pvCustomOptions.setPicker(mThemeList);//添加数据源
        pvCustomOptions.show();
    }

    /**
     * Date-only picker: the flags turn on year, month and day and turn off hour, minute and
     * second. The chosen date is written as yyyy-MM-dd, the same form sent as back_date.
     */
    private void showTimeDialog() {//选择日期
        TimePickerUpView pwTime;
        pwTime = new TimePickerUpBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String formatStr = simpleDateFormat.format(date);
                tv_album_date.setText(formatStr);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(this.getResources().getColor(R.color.black))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .setSubmitColor(this.getResources().getColor(R.color.theme_color))
                .setShowUnit(false)
                .build();
        // The wheel opens on the current date, not on the date shown in the label.
        pwTime.setDate(Calendar.getInstance());
        pwTime.show();
    }

    /**
     * Loads the class's center tags, rebuilds the tag lists and preselects the tags already on the
     * record.
     */
    private void getData() {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("klass_id", String.valueOf(mCurrentClass.getId()));
        HttpManager.get("/api/center-tag-galleryv2/", arrayMap, this, new HttpManager.OnResponse<List<RecordTag>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String msg, String desc) {
                super.onFailed(code, msg, desc);
            }

            @Override
            public List<RecordTag> analyseResult(String json) {
                // The whole response body is a JSON array of tags.
                return Arrays.asList(JsonUtils.fromJson(json, RecordTag[].class));
            }

            @Override
            public void onSuccess(List<RecordTag> data) {
                // Rebuild order is placeholder first, then server tags. More than nine entries
                // shows the expand control and the collapsed list. Example: 12 server tags make 13
                // entries, so entries 0 to 8 go into mExpandTagList.
                if (data != null && data.size() > 0) {
                    if (mTagList.size() > 0) {
                        mTagList.clear();
                    }
                    mTagList.add(new RecordTag(true));
                    mTagList.addAll(data);
                    if (mTagList.size() > 9) {
                        relative_action.setVisibility(View.VISIBLE);
                        mExpandTagList.addAll(mTagList.subList(0, 9));
                        mAdapter.setmTagList(mExpandTagList);
                    } else {
                        relative_action.setVisibility(View.GONE);
                    }
                } else {
                    // With no server tags, only the placeholder is added, so tapping it opens the
                    // create dialog.
                    mTagList.add(new RecordTag(true));
                }
                // Marks as selected each tag whose id appears in the record's center_tag_ids, so
                // existing tags come preselected.
                for (RecordTag tag:mTagList) {
                    for (Integer tag_id:editRecord.getCenter_tag_ids()) {
                        if (tag.getId()==tag_id){
                              tag.setSelected(true);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates a tag for the class by name, with the loading dialog shown while the request runs.
     */
    private void addTag(final String name) {
        JsonObject param = new JsonObject();
        param.addProperty("klass_id", mCurrentClass.getId());
        param.addProperty("name", name);
        HttpManager.post("/api/center-tag-galleryv2/", param, this, new HttpManager.OnResponse<RecordTag>() {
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
            public void onFailed(int code, String msg, String desc) {
                super.onFailed(code, msg, desc);
                cancelLoadDialog();
            }

            @Override
            public RecordTag analyseResult(String json) {
                return JsonUtils.fromJson(json, RecordTag.class);
            }

            @Override
            public void onSuccess(RecordTag data) {
                if (data != null) {
                    if (editTag) {
                        data.setEdit(true);
                    }
                    // Inserted at index 1, right after the placeholder, so the newest tag comes
                    // first.
                    mTagList.add(1, data);
                    if (mTagList.size() > 9) {
                        relative_action.setVisibility(View.VISIBLE);
                        // When the collapsed list already holds nine, its last entry is dropped
                        // and the new tag is put at 1. Example: [P, t1..t8] becomes [P, new,
                        // t1..t7]. Otherwise it is filled from the first nine of mTagList.
                        if (mExpandTagList.size() == 9) {
                            mExpandTagList.remove(8);
                            mExpandTagList.add(1, data);
                            mAdapter.setmTagList(expand ? mTagList : mExpandTagList);
                        } else {
                            mExpandTagList.addAll(mTagList.subList(0, 9));
                            mAdapter.setmTagList(expand ? mTagList : mExpandTagList);
                        }
                    } else {
                        // Nine or fewer entries: no expand control, and the full list is shown.
                        relative_action.setVisibility(View.GONE);
                        mAdapter.setmTagList(mTagList);
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Asks the server to delete the tag with id pk in this class; the response status 1 means it
     * was deleted.
     */
    private void deleteTag(int id, final int position) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("klass_id", String.valueOf(mCurrentClass.getId()));
        arrayMap.put("pk", String.valueOf(id));
        HttpManager.get("/api/center-tag-galleryv2/klass_tag/", arrayMap, this, new HttpManager.OnResponse<Integer>() {

            @Override
            public Integer analyseResult(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer data) {
                if (data != null && data == 1) {
                    // The position captured at click time is removed, and the collapsed list is
                    // rebuilt from scratch from the new mTagList.
                    mTagList.remove(position);
                    mExpandTagList.clear();
                    if (mTagList.size() > 9) {
                        mExpandTagList.addAll(mTagList.subList(0, 9));
                        mAdapter.setmTagList(expand ? mTagList : mExpandTagList);
                    } else {
                        relative_action.setVisibility(View.GONE);
                        mAdapter.setmTagList(mTagList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Request codes that tell the student-selection result apart from the add-photo result.
     */
    private static final int CHANGE_EDIT_PIC_CHILD=1022;
    private static final int CHANGE_EDIT_ADD_CHILD=1023;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results change the lists; any other result code leaves them as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The student screen returns the new full grid plus the removed photos, whose
                // server ids are added to updatePicId; selectList is not changed here.
                case CHANGE_EDIT_PIC_CHILD:
                     uploadPhotoList.clear();
                    ArrayList<RecordMedia> list_temp = data.getParcelableArrayListExtra("upload_list");
                    ArrayList<RecordMedia> remove_list = data.getParcelableArrayListExtra("remove_upload_list");
                    for (RecordMedia recordMedia:remove_list) {
                        updatePicId.add(Long.valueOf(recordMedia.getRemoveId()));
                    }
                    uploadPhotoList.addAll(list_temp);
                    adapter.notifyDataSetChanged();
                    break;
                // The add-photo screen returns the full grid and the matching selection, and both
                // replace the current lists.
                case CHANGE_EDIT_ADD_CHILD:
                     uploadPhotoList.clear();
                    ArrayList<RecordMedia> list_temp1 = data.getParcelableArrayListExtra("pictures");
                    LogUtils.d("zkf list_temp1 size:"+list_temp1.size());
                     uploadPhotoList.addAll(list_temp1);
                    adapter.notifyDataSetChanged();
                    // 选择照片
                    ArrayList<LocalMedia> mTemp = data.getParcelableArrayListExtra("selectPics");
                    selectList.clear();
                    selectList.addAll(mTemp);
                    break;
            }
        }
    }

    private void checkBatchIdAndSavePhotoForUpload() {
        getBatchId();
    }
    /**
     * Sends the edited batch as a PUT. Students, caption, date, subject, removed photos, tags and
     * the count of new files go in one JSON body; on success it either stores the new files for
     * upload or refreshes and returns home.
     */
    private void getBatchId() {
        // At least one selected tag is required; otherwise a toast is shown and nothing is sent.
        if (center_tag_ids.size() == 0) {
            showToast(R.string.text_no_tag);
            return;
        }
        // %1$d is replaced by the record's batch id, for example 57 gives "/api/photobatch/57/";
        // mBatchId is not used for the URL.
        String uri = String.format("/api/photobatch/%1$d/", editRecord.getBanchId());
        JsonObject params = new JsonObject();
        params.addProperty("version", 2);

        // students is sent only when studentList is non-empty; it holds every student of the class
        // built by queryAllClassWithChildren.
        if (studentList.size() > 0) {
            JsonArray array = new JsonArray();
            for (Student student : studentList) {
                array.add(Long.valueOf(student.getStudentId()));
            }
            params.add("students", array);
        }
        // title is sent empty, while the caption text goes in comments_and_observations.
        params.addProperty("title", "");
        params.addProperty("comments_and_observations", edt_speak.getText().toString());
        params.addProperty("back_date", tv_album_date.getText().toString());
        params.addProperty("assessment_subject_id", mThemeId);
        // removed_photos is always present, as an empty array when nothing was removed.
        JsonArray array = new JsonArray();
        for (Long id : updatePicId) {
            array.add(id);
        }
        params.add("removed_photos", array);
        List<String> tagList = new ArrayList<>();
        for (Integer id : center_tag_ids) {
            tagList.add(String.valueOf(id));
        }
        // tags_array is sent as a JSON string of id strings, not as a nested array.
        params.addProperty("tags_array", JsonHelper.toJSON(tagList));
        final ArrayList<RecordMedia> ceshi = new ArrayList<>();
        ceshi.addAll(uploadPhotoList);
        // Paths containing "http" are photos already on the server, so they are dropped from the
        // copy in ceshi. Only new local files stay in ceshi, while uploadPhotoList keeps backing
        // the grid.
        for (RecordMedia ss : uploadPhotoList) {
            if (ss.getPath().contains("http")) {
                ceshi.remove(ss);
            }
        }
        // Counts only new local files. Example: a grid of 5 with 3 "http" paths sends 2.
        params.addProperty("expected_no_of_photo", ceshi.size());
        LogUtils.d("zkf params:"+params.toString());
        HttpManager.put(uri, params, this, new HttpManager.OnResponse<UpdateBatchRsp>() {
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
            public void onFailed(int code, String msg, String desc) {
                super.onFailed(code, msg, desc);
                cancelLoadDialog();
            }

            @Override
            public UpdateBatchRsp analyseResult(String json) {
                return JsonUtils.fromJson(json, UpdateBatchRsp.class);
            }

            @Override
            public void onSuccess(UpdateBatchRsp data) {
                // The id and batch number from the response are stamped on every upload row built
                // next.
                mBatchId = data.getId();
                mBatchNum = data.getBatch_number();
                // When new files exist, they are saved for upload; otherwise the refresh event is
                // posted and activities are closed back to HomeActivity.
                if (ceshi.size() > 0) {
                    savePhotoForUpload();
                } else {
                    postEvent(new MonmentRefreshEvent(true));
                    ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
                }

            }
        });


    }

    /**
     * Three steps: onPreExecute builds the rows on the main thread, where it can read the views;
     * doInBackground writes them to the database; onPostExecute starts the upload service and
     * closes back to HomeActivity.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                String mTitle = edt_speak.getText().toString();
                String taken_date = tv_album_date.getText().toString();
                for (RecordMedia photo : uploadPhotoList) {
                    // Server photos are skipped, the same "http" rule that set
                    // expected_no_of_photo.
                    if (photo.getPath().contains("http")) {
                        continue;
                    }
                    RecordUploadPhoto uploadPhoto = new RecordUploadPhoto();
                    uploadPhoto.setTitle(mTitle);
                    uploadPhoto.setTakenDate(taken_date);
                    uploadPhoto.setBatchId(mBatchId);
                    // Each row gets a random UUID.
                    uploadPhoto.setUuid(UUID.randomUUID().toString());
                    // Otherwise the whole class list is used for that row.
                    if (photo.getStudentList().size() > 0) {//成员不为空时，用单个学生的
                        uploadPhoto.setStudents(photo.getStudentList());
                    } else {
                        uploadPhoto.setStudents(studentList);
                    }
                    // A compressed copy is uploaded when the media has one; otherwise the original
                    // path is used.
                    if (photo.isCompressed()) {
                        uploadPhoto.setPhotoUri(photo.getCompressPath());
                    } else {
                        uploadPhoto.setPhotoUri(photo.getPath());
                    }
                    uploadPhoto.setCenter_tag_ids(center_tag_ids);
                    uploadPhoto.setBatch_number(mBatchNum);
                    uploadPhoto.setDesc(String.valueOf(edt_speak.getText()));
                    uploadPhoto.setAssessment_subject_id(mThemeId);
                    mUploadPhotoList.add(uploadPhoto);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The database insert runs off the main thread.
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The service is started only after the insert finishes, so the stored rows
                // already exist when it receives the list.
                uploadPhotos();
                ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
            }
        }.execute(new Void[]{null, null, null});
    }
    /**
     * Starts RecordUploadService with every row in mUploadPhotoList as a parcelable extra.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, RecordUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
    }
    /**
     * Push-to-talk dialog anchored at the bottom and as wide as the screen.
     */
    private void showSpeechAlert() {
        final Dialog dialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        ImageView iv_speak = (ImageView) layout.findViewById(R.id.iv_speak);
        iv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        // The isRecording guard stops a repeated down event from restarting an
                        // active session; earlier partial results are cleared before listening
                        // starts.
                        if (!isRecording){
                            isRecording =true;
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        // Releasing the button or a cancelled press is the only place listening is
                        // stopped from the UI.
                        isRecording =false;
                        mIat.stopListening();
                        break;
                }
                // Returning true consumes the gesture, so the up and cancel events reach this
                // listener.
                return true;
            }
        });
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with 0, which is UNSPECIFIED for both dimensions, gives the layout's natural
        // height, and that height is used for the window.
        layout.measure(0, 0);
        wl.height = layout.getMeasuredHeight();
        wl.alpha = 9f;
        window.setAttributes(wl);
        dialog.show();
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }
        @Override
        public void onError(SpeechError error) {
            // Tips：
            // 错误码：10118(您没有说话)，可能是录音机权限被禁，需要提示用户打开应用的录音权限。
        }
        @Override
        public void onEndOfSpeech() {
            // While the button is still held, listening restarts after each end point, so
            // dictation goes on across pauses that the 1000 ms vad_eos setting would otherwise
            // end.
            if (isRecording) {
                ret = mIat.startListening(mRecognizerListener);
            }
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result, partial or final, is appended to the caption as soon as it arrives.
            printResult(results);
        }
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
        // Parses the text, stores it under the result's "sn" and joins the map in order. Because
        // the map is cleared at the end, each call appends only this result's text to edt_speak
        // and moves the cursor to the end. If "sn" cannot be read the key is null, which
        // LinkedHashMap accepts.
        private void printResult(RecognizerResult recognizerResult) {
            String text = SpeechJsonParser.parseIatResult(recognizerResult.getResultString());
            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                sn = resultJson.optString("sn");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            StringBuilder resultBuffer = new StringBuilder();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            if (!"".equals(resultBuffer.toString())&&resultBuffer.toString()!=null&&resultBuffer.toString().length()>0){
                edt_speak.setText(edt_speak.getText()+resultBuffer.toString());
                edt_speak.setSelection(edt_speak.length());
            }else {
                edt_speak.setText(edt_speak.getText()+resultBuffer.toString());
                edt_speak.setSelection(edt_speak.length());
            }
            mIatResults.clear();
        }
    };
    /**
     * The utility is created with the app id before the recognizer is created and its parameters
     * are set; the speak button uses mIat, so this must run first.
     */
    private void init() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(act, null);
        // 设置参数
        setParam();
    }

    @Override
    protected void onDestroy() {
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }
    /**
     * Opens FaceAddRecogActivity with the current grid, selection, subject and class; the result
     * under CHANGE_EDIT_ADD_CHILD replaces both lists.
     */
    private VideoGridImageAdapter.onAddPicClickListener onAddPicClickListener = new VideoGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            Intent intent = new Intent(act, FaceAddRecogActivity.class);
            intent.putParcelableArrayListExtra("upload_pic", uploadPhotoList);
            intent.putExtra("data", subjectsBean);
            intent.putExtra("select_list", selectList);
            intent.putExtra("class", mCurrentClass);
            intent.putExtra("addpic",true);
            startActivityForResult(intent, CHANGE_EDIT_ADD_CHILD);
        }
    };

    /**
     * Mandarin dictation on the cloud engine: vad_bos and vad_eos are the leading and trailing
     * silence timeouts in milliseconds, and asr_ptt 1 keeps punctuation in the text.
     */
    private void setParam() {
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("engine_type", mEngineType);
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("text_encoding", "utf-8");
    }

    /**
     * Adds to studentList every student of the class whose id matches the current class, taken
     * from the signed-in user's classes, with the class name copied into each entry.
     */
    private void queryAllClassWithChildren() {
        for (ClassBean klass : GlobalParams.currentUser.getClasses()) {
            if (klass.getClassId() == mCurrentClass.getId()) {
                for (StudentBean studentBean : klass.getStudents()) {
                    Student student = new Student();
                    student.setStudentId(studentBean.getStudentId());
                    student.setClassName(klass.getName());
                    student.setAvatar(studentBean.getAvatar());
                    student.setStudentName(studentBean.getFullName());
                    studentList.add(student);
                }
            }
        }
    }
    /**
     * Runs on the main thread and puts the returned media in place of the grid item the user last
     * tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBack(VideoBackEvent event) {
        uploadPhotoList.set(currentPosition,event.getRecordMedia());
    }
}
