/*
 * Lets a teacher finish a photo record before release, with a four-column photo grid, a subject
 * picker, a date, a grid of class tags and a description box that press-and-hold dictation can
 * fill. Photos, students, class and subjects arrive as intent extras in bindFinish. Child screens
 * hand edited photo lists back through onActivityResult or onNewIntent. Tags are loaded, added and
 * deleted over HTTP and kept in mTagList, with mExpandTagList holding its first nine entries for
 * the collapsed view. Releasing needs a selected tag, then gets a batch id, stores one upload row
 * per photo in the local database and starts RecordUploadService before returning to HomeActivity.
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
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.BatchId;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.record.adapter.FaceGridImageAdapter;
import com.draralia.teacher.china.module.record.adapter.TagRecordAdapter;
import com.draralia.teacher.china.module.record.newrecord2.NewFaceAddRecogActivity;
import com.draralia.teacher.china.module.record.newrecord2.NewFaceRecogEditActivity;
import com.draralia.teacher.china.module.record.service.RecordUploadService;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.DateUtil;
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

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The inherited members act, daoManager, showLoadDialog, cancelLoadDialog and showToast used
 * throughout come from BaseActivity or its ancestors.
 */
public class FaceEditRecogActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.tv_album_theme)
    CustomerTextView tv_album_theme;
    @BindView(R.id.tv_album_date)
    CustomerTextView tv_album_date;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_action)
    ImageView iv_action;
    @BindView(R.id.relative_action)
    RelativeLayout relative_action;
    @BindView(R.id.rv_tags)
    RecyclerView rv_tags;
    @BindView(R.id.tv_album_tag)
    CustomerTextView tv_album_tag;
    @BindView(R.id.iv_guide)
    ImageView iv_guide;
    @BindView(R.id.edt_speak)
    EditText edt_speak;
    private FaceGridImageAdapter adapter;
    /**
     * Request code for the single-photo editor opened from a grid item; its result carries the
     * photo list under the upload_list key.
     */
    private static final int CHANGE_EDIT_PIC_CHILD = 1022;
    /**
     * Request code for the add-photo screen; its result carries the photo list under the pictures
     * key, unlike the editor.
     */
    private static final int CHANGE_EDIT_ADD_CHILD = 1023;
    /**
     * Extra key under which uploadPhotos passes the built upload rows to RecordUploadService.
     */
    private static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * True while tags are in edit mode; the header tag's click then opens the create dialog, and
     * tags added meanwhile start in edit mode too.
     */
    private boolean editTag;
    /**
     * True when the tag grid shows every tag; false shows only the nine-entry prefix in
     * mExpandTagList.
     */
    private boolean expand;
    private OptionsPickerView pvCustomOptions;
    /**
     * Remembers the last select-all toggle made through the header tag, so the next header tap
     * flips every tag the other way; single-tag taps do not change it.
     */
    private boolean selectAll;
    private TagRecordAdapter mAdapter;
    /**
     * Index 0 holds the header RecordTag(true) added by getData, which works as the select-all or
     * create button; server tags follow, and newly added tags go in at index 1.
     */
    private List<RecordTag> mTagList = new ArrayList<>();
    /**
     * Collapsed view: the first nine entries of mTagList, filled only once mTagList grows past
     * nine. Because it is a prefix, positions clicked in the collapsed grid index mTagList
     * directly.
     */
    private List<RecordTag> mExpandTagList = new ArrayList<>();
    /**
     * Parallel to mThemeList: a picker index takes the name from mThemeList and the id from this
     * list, so both must stay in the same order.
     */
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    /**
     * Subject names for the picker, built from mSubjectList on the first showThemeDialog call.
     */
    private List<String> mThemeList = new ArrayList<>();
    /**
     * Photos shown in the grid and turned into upload rows on release; its contents are replaced
     * whenever a child screen returns.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private int parentType = 0;
    /**
     * Picker selections passed through to child screens; their count is sent as the expected photo
     * count when a batch is requested.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    /**
     * Id of the chosen subject, first taken from the data extra and changed by the subject picker;
     * stamped on every upload row.
     */
    private int mThemeId;
    /**
     * -1 until the server returns a batch; any value above zero lets later releases skip the batch
     * request.
     */
    private long mBatchId = -1;
    private String mBatchNum;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Ids of the tags selected at the moment of the release tap; cleared and rebuilt on each tap.
     */
    private ArrayList<Integer> center_tag_ids = new ArrayList<>();
    /**
     * Upload rows built on release, saved to the database and then handed to the upload service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Dictation fragments keyed by the sn field of each result; the LinkedHashMap keeps arrival
     * order when they are joined.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Passed to the recognizer as engine_type by setParam.
     */
    private String mEngineType = "cloud";
    private com.iflytek.cloud.SpeechRecognizer mIat;

    /**
     * Reads the extras from the opening screen, wires the title bar, photo grid and tag grid, then
     * starts the tag request and sets up dictation. The data and class extras are used without
     * checks, so callers must supply both.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        mSubjectList = getIntent().getParcelableArrayListExtra("theme_list");
        subjectsBean = getIntent().getParcelableExtra("data");
        uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");
        mCurrentClass = getIntent().getParcelableExtra("class");
        studentList = getIntent().getParcelableArrayListExtra("students");
        selectList = getIntent().getParcelableArrayListExtra("selectPics");
        // The date label starts at today in yyyy-MM-dd, the same format showTimeDialog writes, and
        // its text is copied as-is into each upload row's taken date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date nowTime = new Date(System.currentTimeMillis());
        tv_album_date.setText(dateFormat.format(nowTime));
        if (Utils.isZh(act)) {
            iv_guide.setImageResource(R.drawable.ic_voice_guide);
        } else {
            iv_guide.setImageResource(R.drawable.ic_voice_guide_en);
        }
        title_bar.setRightTextColor(getResources().getColor(R.color.black));
        title_bar.setRightText(R.string.text_assessment_release, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects ids from mTagList rather than from the adapter's current list, so
                // selected tags hidden by the collapsed view still count.
                center_tag_ids.clear();
                for (RecordTag record : mTagList) {
                    if (record.isSelected()) {
                        center_tag_ids.add(record.getId());
                    }
                }
                checkBatchIdAndSavePhotoForUpload();
            }
        });
        title_bar.setTitleColor("#000000");
        // The back icon asks for confirmation; confirming finishes the activity without saving
        // anything.
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
        title_bar.setTitle(R.string.text_record);
        tv_album_theme.setText(subjectsBean.getName());
        mThemeId = subjectsBean.getId();
        // onAddPicClickListener is a field initialiser, so it already exists when the adapter is
        // built here.
        adapter = new FaceGridImageAdapter(FaceEditRecogActivity.this, onAddPicClickListener);
        parentType = SharePrefUtils.getInt("parent_type");
        adapter.setParentType(parentType);
        // Four columns, a limit of 40 passed to the adapter, and nested scrolling off so the grid
        // scrolls with its parent.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(FaceEditRecogActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter.setSelectMax(40);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setList(uploadPhotoList);
        recyclerView.setAdapter(adapter);
        // Opens the photo editor at the tapped position with the current lists; the edited lists
        // come back in onActivityResult under CHANGE_EDIT_PIC_CHILD.
        adapter.setOnItemClickListener(new FaceGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent mIntent = new Intent(FaceEditRecogActivity.this.act, NewFaceRecogEditActivity.class);
                mIntent.putExtra("data", subjectsBean);
                mIntent.putExtra("class", mCurrentClass);
                mIntent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                mIntent.putParcelableArrayListExtra("selectPics", selectList);
                mIntent.putExtra("position", position);
                startActivityForResult(mIntent, CHANGE_EDIT_PIC_CHILD);
            }
        });
        adapter.notifyDataSetChanged();
        // The tag adapter starts on mTagList, which is still empty here; getData fills it later
        // and may switch the adapter to mExpandTagList.
        mAdapter = new TagRecordAdapter(mTagList);
        GridLayoutManager tagLayoutManager = new GridLayoutManager(FaceEditRecogActivity.this.act, 3);
        rv_tags.setLayoutManager(tagLayoutManager);
        rv_tags.setAdapter(mAdapter);
        mAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the header tag. It opens the create dialog in edit mode or when it
                // is the only entry, meaning the class has no tags; otherwise it selects or clears
                // every tag, header included, and selectAll records which.
                if (position == 0) {
                    if (mTagList.get(position).isEdit() || mTagList.size() == 1) {
                        showCreateDialog();
                    } else {
                        if (selectAll) {
                            selectAll = false;
                            for (RecordTag record : mTagList) {
                                record.setSelected(false);
                            }
                        } else {
                            selectAll = true;
                            for (RecordTag record : mTagList) {
                                record.setSelected(true);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any other position toggles its own tag; the index fits mTagList in both
                    // views because the collapsed list is its prefix.
                    if (mTagList.get(position).isSelected()) {
                        mTagList.get(position).setSelected(false);
                    } else {
                        mTagList.get(position).setSelected(true);
                    }
                }
            }
        });
        mAdapter.setDeleteTagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each item's position on its delete view under
                // tag_face_record_position; the id is read from mTagList at that index, and the
                // same position is removed once the server confirms.
                int position = (Integer) v.getTag(R.id.tag_face_record_position);
                deleteTag(mTagList.get(position).getId(), position);
            }
        });
        // getData relies on mAdapter and mTagList being set up above, since its callback writes
        // into both.
        getData();
        //初始化语音识别
        init();
    }

    /**
     * Opens the add-photo screen with the current photos and selections; it reports back under
     * CHANGE_EDIT_ADD_CHILD.
     */
    private FaceGridImageAdapter.onAddPicClickListener onAddPicClickListener = new FaceGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            Intent intent = new Intent(act, NewFaceAddRecogActivity.class);
            intent.putParcelableArrayListExtra("upload_pic", uploadPhotoList);
            intent.putExtra("data", subjectsBean);
            intent.putExtra("select_list", selectList);
            intent.putExtra("class", mCurrentClass);
            intent.putExtra("addpic", true);
            FaceEditRecogActivity.this.startActivityForResult(intent, CHANGE_EDIT_ADD_CHILD);
        }
    };


    /**
     * Confirm-before-leave dialog: cancel only dismisses, while OK dismisses and finishes,
     * dropping the unsent record.
     */
    private void showConfirmDialog() {
        CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
        builder.setLayout(R.layout.dialog_record_confirm_layout);
        builder.setNegativeButton(R.string.txt_delete_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.txt_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.create().show();
    }

    /**
     * Asks for a tag name; the entered text goes to addTag and the dialog closes without waiting
     * for the server.
     */
    private void showCreateDialog() {
        CreateRecordDialog.Builder builder = new CreateRecordDialog.Builder(act);
        builder.setLayoutRes(R.layout.dialog_add_record_tag);
        builder.setPositiveButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String content) {
                addTag(content);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Handles a relaunch that carries a new pictures list. The grid list is refilled in place, so
     * the adapter holding the same list object only needs notifying; setIntent makes later
     * getIntent calls see the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        uploadPhotoList.clear();
        setIntent(intent);
        ArrayList<RecordMedia> lt = intent.getParcelableArrayListExtra("pictures");
        uploadPhotoList.addAll(lt);
        adapter.notifyDataSetChanged();
        // Keeps only selections whose path matches a remaining photo, in photo order, and a
        // selection matching two photos is kept twice. E.g. photos [a, b] and selections [b, c]
        // leave [b].
        List<LocalMedia> temp = new ArrayList<>();
        for (RecordMedia reFilMedia : uploadPhotoList) {
            for (LocalMedia select : selectList) {
                if (reFilMedia.getPath().equals(select.getPath())) {
                    temp.add(select);
                }
            }
        }
        selectList.clear();
        selectList.addAll(temp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_edit_recognition;
    }

    /**
     * One handler for the date row, subject row, tag edit toggle, expand toggle, text box and
     * microphone.
     */
    @OnClick({R.id.rl_album_date, R.id.rl_theme, R.id.tv_album_tag, R.id.relative_action,
            R.id.edt_speak, R.id.iv_speech})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_album_date:
                showTimeDialog();
                break;
            case R.id.rl_theme:
                showThemeDialog();
                break;
            case R.id.tv_album_tag:
                // Switches edit mode for every tag in mTagList. The collapsed list holds the same
                // objects, so both views follow, and the label and icon swap between edit and
                // done.
                if (editTag) {
                    tv_album_tag.setText(getResources().getString(R.string.edit));
                    Drawable drawablePor = getResources().getDrawable(R.drawable.ic_face_edit);
                    tv_album_tag.setCompoundDrawablesWithIntrinsicBounds(drawablePor, null, null, null);
                    tv_album_tag.setCompoundDrawablePadding(6);
                    editTag = false;
                    for (RecordTag record : mTagList) {
                        record.setEdit(false);
                    }
                } else {
                    editTag = true;
                    tv_album_tag.setText(getResources().getString(R.string.done));
                    Drawable drawablePor = getResources().getDrawable(R.drawable.ic_face_edit_done);
                    tv_album_tag.setCompoundDrawablesWithIntrinsicBounds(drawablePor, null, null, null);
                    tv_album_tag.setCompoundDrawablePadding(6);
                    for (RecordTag record : mTagList) {
                        record.setEdit(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.relative_action:
                // Switches the adapter between the nine-entry prefix and the full list; the toggle
                // is only visible once there are more than nine tags.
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
            // Touching the text box or the microphone hides the voice guide image.
            case R.id.edt_speak:
                iv_guide.setVisibility(View.GONE);
                break;
            case R.id.iv_speech:
                iv_guide.setVisibility(View.GONE);
                showSpeechAlert();
                break;
            default:
                break;
        }
    }

    private void showThemeDialog() {
        // Names are built only once, since mSubjectList is set only in bindFinish.
        if (mThemeList.size() == 0) {
            for (ThemeMoment.AssessmentSubjectsBean bean : mSubjectList) {
                mThemeList.add(bean.getName());
            }
        }
        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mThemeList.get(options1);
                // options1 indexes both parallel lists, so the label and mThemeId change together.
                tv_album_theme.setText(tx);
                mThemeId = mSubjectList.get(options1).getId();
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // Custom layout buttons: OK calls returnData, which fires onOptionsSelect above
                // with the current wheel position, then dismisses; cancel only dismisses.
                final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                btnSubmit.setText(getResources().getString(R.string.yes));
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                btnCancel.setTextColor(getResources().getColor(R.color.gray));
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(false).build();
        pvCustomOptions.setPicker(mThemeList);
        pvCustomOptions.show();
    }

    private void showTimeDialog() {
        // Date-only picker: setType turns on year, month and day and leaves hour, minute and
        // second off. It opens on today through setDate, is limited to the start and end dates
        // from DateUtil.getRangDate, and writes the choice back as yyyy-MM-dd.
        TimePickerUpView timePicker = new TimePickerUpBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {//选中事件回调
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
                String tx = simpleDate.format(date);
                tv_album_date.setText(tx);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.black))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get
                        ("end"))//起始终止年月日设定
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setShowUnit(false)
                .build();
        timePicker.setDate(Calendar.getInstance());
        timePicker.show();
    }

    /**
     * Fetches the class's tags. A non-empty reply makes mTagList the header plus the server tags,
     * and above nine entries the expand toggle appears and the grid starts collapsed on the first
     * nine. E.g. 12 server tags give 13 entries, and the collapsed grid shows the header and 8
     * tags. An empty or null reply adds only the header, so a header tap then opens the create
     * dialog.
     */
    private void getData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("klass_id", String.valueOf(mCurrentClass.getId()));
        HttpManager.get("/api/center-tag-galleryv2/", map, this, new HttpManager.OnResponse<List<RecordTag>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String phrase, String response) {
                super.onFailed(code, phrase, response);
            }

            @Override
            public List<RecordTag> analyseResult(String data) {
                // The reply body is a JSON array of tags.
                return Arrays.asList(JsonUtils.fromJson(data, RecordTag[].class));
            }

            @Override
            public void onSuccess(List<RecordTag> data) {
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
                    mTagList.add(new RecordTag(true));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts a new tag for the class; on success the tag is inserted at index 1 so it shows first
     * after the header.
     */
    private void addTag(String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("klass_id", mCurrentClass.getId());
        data.addProperty("name", msg);
        HttpManager.post("/api/center-tag-galleryv2/", data, this, new HttpManager.OnResponse<RecordTag>() {
            @Override
            public void onStart() {
                super.onStart();
                FaceEditRecogActivity.this.showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                FaceEditRecogActivity.this.cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String phrase, String response) {
                super.onFailed(code, phrase, response);
                FaceEditRecogActivity.this.cancelLoadDialog();
            }

            @Override
            public RecordTag analyseResult(String data) {
                return JsonUtils.fromJson(data, RecordTag.class);
            }

            @Override
            public void onSuccess(RecordTag data) {
                if (data != null) {
                    if (editTag) {
                        data.setEdit(true);
                    }
                    mTagList.add(1, data);
                    // Keeps mExpandTagList equal to the first nine of mTagList. When it is full
                    // its last entry drops and the new tag goes in at 1, matching the insert
                    // above; if it was never filled because mTagList only just passed nine, it is
                    // filled now. E.g. header plus 8 tags plus the new one gives 10 entries, and
                    // the prefix takes the first 9.
                    if (mTagList.size() > 9) {
                        relative_action.setVisibility(View.VISIBLE);
                        if (mExpandTagList.size() == 9) {
                            mExpandTagList.remove(8);
                            mExpandTagList.add(1, data);
                            mAdapter.setmTagList(expand ? mTagList : mExpandTagList);
                        } else {
                            mExpandTagList.addAll(mTagList.subList(0, 9));
                            mAdapter.setmTagList(expand ? mTagList : mExpandTagList);
                        }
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
     * Asks the server to delete this tag for the class through a GET carrying pk. A reply whose
     * status is 1 counts as success; any other or missing status leaves the lists unchanged.
     */
    private void deleteTag(int id, final int position) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("klass_id", String.valueOf(mCurrentClass.getId()));
        map.put("pk", String.valueOf(id));
        HttpManager.get("/api/center-tag-galleryv2/klass_tag/", map, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String data) {
                JsonObject job = new JsonParser().parse(data).getAsJsonObject();
                if (job.has("status")) {
                    return job.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer data) {
                if (data != null && data == 1) {
                    mAdapter.notifyItemRemoved(position);
                    mTagList.remove(position);
                    // The prefix is rebuilt from scratch after removal. With nine or fewer entries
                    // left, the toggle hides and the adapter returns to the full list; e.g. 10
                    // entries minus one leaves 9, so no collapsed view remains.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used. Each request code replaces both the photo list and the
        // selections with what the child returned, and addAll expects both extras to be present.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANGE_EDIT_PIC_CHILD:
                    uploadPhotoList.clear();
                    ArrayList<RecordMedia> list_temp = data.getParcelableArrayListExtra("upload_list");
                    uploadPhotoList.addAll(list_temp);
                    adapter.notifyDataSetChanged();
                    ArrayList<LocalMedia> list = data.getParcelableArrayListExtra("selectPics");
                    selectList.clear();
                    selectList.addAll(list);
                    break;
                case CHANGE_EDIT_ADD_CHILD:
                    uploadPhotoList.clear();
                    ArrayList<RecordMedia> list_temp1 = data.getParcelableArrayListExtra("pictures");
                    LogUtils.d("dev list_temp1 size:" + list_temp1.size());
                    uploadPhotoList.addAll(list_temp1);
                    adapter.notifyDataSetChanged();
                    ArrayList<LocalMedia> list1 = data.getParcelableArrayListExtra("selectPics");
                    selectList.clear();
                    selectList.addAll(list1);
                    break;
            }
        }
    }

    /**
     * Release entry point, run after center_tag_ids is filled. With no tag selected it shows a
     * toast and stops; otherwise a batch id is requested on the first release and reused
     * afterwards, so a repeated release writes rows under the same batch.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        if (center_tag_ids.size() == 0) {
            showToast(R.string.text_no_tag);
            return;
        }
        if (mBatchId <= 0) {
            getBatchId(true);
        } else {
            savePhotoForUpload();
        }
    }

    /**
     * Requests a new photo batch. The body carries version 2, the student ids when any students
     * were passed in, and the selection count as the expected number of photos. On success it
     * stores the id and batch number and goes on to savePhotoForUpload only when the id is
     * positive; isShow controls only the load dialog.
     */
    private void getBatchId(final boolean isShow) {
        JsonObject data = new JsonObject();
        data.addProperty("version", 2);
        if (studentList.size() > 0) {
            JsonArray array = new JsonArray();
            for (Student student : studentList) {
                array.add(student.getStudentId());
            }
            data.add("students", array);
        }
        data.addProperty("expected_no_of_photo", selectList.size());
        HttpManager.post("/api/photobatch/", data, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public void onStart() {
                if (isShow) {
                    showLoadDialog();
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public BatchId analyseResult(String data) {
                return JsonUtils.fromJson(data, BatchId.class);
            }

            @Override
            public void onSuccess(BatchId data) {
                mBatchId = data.getId();
                mBatchNum = data.getBatch_number();
                if (mBatchId > 0) {
                    savePhotoForUpload();
                }
            }
        });
    }

    /**
     * Builds and saves the upload rows. onPreExecute runs on the main thread, so it reads the text
     * box and date label and fills mUploadPhotoList there; doInBackground does only the database
     * insert off the main thread; onPostExecute then starts the upload service and closes screens
     * back to HomeActivity.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                String desc = edt_speak.getText().toString();
                String nowDate = tv_album_date.getText().toString();
                List<LocalMedia> outAudioLists = new ArrayList<>();
                outAudioLists.addAll(selectList);
                for (RecordMedia entity : uploadPhotoList) {
                    RecordUploadPhoto photo = new RecordUploadPhoto();
                    photo.setTitle("");
                    photo.setDesc(desc);
                    photo.setTakenDate(nowDate);
                    photo.setBatchId(mBatchId);
                    // Each row gets its own random UUID, while batch id, batch number, tags,
                    // subject, date and description are the same for the whole batch.
                    photo.setUuid(UUID.randomUUID().toString());
                    // A photo's own student list takes priority; a photo with none gets every
                    // student passed into this screen.
                    if (entity.getStudentList().size() > 0) {
                        photo.setStudents(entity.getStudentList());
                    } else {
                        photo.setStudents(studentList);
                    }
                    // The compressed file is used when one exists, otherwise the original path.
                    if (entity.isCompressed()) {
                        photo.setPhotoUri(entity.getCompressPath());
                    } else {
                        photo.setPhotoUri(entity.getPath());
                    }
                    photo.setCenter_tag_ids(center_tag_ids);
                    photo.setBatch_number(mBatchNum);
                    photo.setDesc(String.valueOf(edt_speak.getText()));
                    photo.setAssessment_subject_id(mThemeId);
                    mUploadPhotoList.add(photo);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                uploadPhotos();
                // The service intent is sent before finishUntilEquals closes activities down to
                // HomeActivity, which includes this screen.
                ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
            }
        }.execute();
    }

    /**
     * Hands the rows to RecordUploadService as a parcelable list extra; savePhotoForUpload has
     * already inserted them into the database.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, RecordUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
    }

    /**
     * Shows a bottom sheet with a hold-to-talk button. Pressing starts dictation once and clears
     * leftover fragments; releasing or a cancelled gesture stops it and clears isRecording, which
     * ends the restarts in onEndOfSpeech.
     */
    private void showSpeechAlert() {
        //显示dialog
        final Dialog dialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        final ImageView iv_speak = (ImageView) linearLayout.findViewById(R.id.iv_speak);
        iv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        if (!isRecording) {
                            isRecording = true;
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        isRecording = false;
                        mIat.stopListening();
                        break;
                    default:
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what lets this view receive the
                // matching ACTION_UP or ACTION_CANCEL.
                return true;
            }
        });
        dialog.setContentView(linearLayout);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;//设置Dialog距离底部的距离
        // Full screen width, and a height taken from measuring the layout with unspecified specs,
        // so the sheet is as tall as its content.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        linearLayout.measure(0, 0);
        lp.height = linearLayout.getMeasuredHeight();
        lp.alpha = 9f; // 设置整个Dialog的透明度
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    /**
     * Set on press and cleared on release; onEndOfSpeech restarts listening only while it is true,
     * and ACTION_DOWN starts a session only while it is false.
     */
    private boolean isRecording = false;

    /**
     * Receives dictation callbacks; only end of speech and results are handled, and the other
     * callbacks do nothing.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // Listening restarts every time the engine reports the end of speech, so dictation
            // carries on across pauses. Only ACTION_UP or ACTION_CANCEL on the speak button calls
            // stopListening.
            if (isRecording) {
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result, partial or last, is appended straight away by printResult.
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * Holds the return code of the latest startListening call.
     */
    int ret = 0;

    /**
     * Turns one recognizer result into text and appends it to the description. The fragment is
     * stored in mIatResults under its sn, the map is joined in insertion order and then cleared,
     * so each call appends only its own fragment. If the JSON cannot be parsed, sn stays null,
     * which the LinkedHashMap accepts as a key. E.g. a box holding "Today " and a result "we
     * painted" becomes "Today we painted", with the cursor at the end.
     */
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
            String str = mIatResults.get(key);
            LogUtils.d("dev mIatResults.get(key) :" + str);
            resultBuffer.append(str);
        }
        LogUtils.d("dev  StringBuilder :" + resultBuffer.toString());

        if (!"".equals(resultBuffer.toString()) && resultBuffer.toString() != null && resultBuffer.toString().length() > 0) {
            edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
            edt_speak.setSelection(edt_speak.length());
        } else {
            edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
            edt_speak.setSelection(edt_speak.length());
        }
        mIatResults.clear();
    }

    /**
     * 参数设置
     */
    private void setParam() {
        mIat.setParameter("domain", "iat");                // 应用领域
        mIat.setParameter("language", "zh_cn");            // 语言区域
        mIat.setParameter("accent", "mandarin");           // 方言
        mIat.setParameter("engine_type", mEngineType);
        // The two vad values are millisecond silence limits at the start and end of speech; the
        // 1000 ms end limit decides how soon onEndOfSpeech fires and listening restarts.
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
        mIat.setParameter("asr_ptt", "1");                 // 设置标点符号
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("text_encoding", "utf-8");
    }

    /**
     * Must run before any dictation: it registers the speech app id, creates the recognizer and
     * only then applies setParam, which needs mIat to exist.
     */
    private void init() {
        // 应用程序初始化
        SpeechUtility.createUtility(act, "appid=" + "YOUR_SPEECH_APP_ID");
        // 1.创建SpeechRecognizer对象
        mIat = SpeechRecognizer.createRecognizer(act, null);
        // 2.设置听写参数
        setParam();
    }

    /**
     * Cancels any running session and releases the recognizer before the activity is torn down;
     * the null check covers a recognizer that was never created.
     */
    @Override
    protected void onDestroy() {
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }
}
