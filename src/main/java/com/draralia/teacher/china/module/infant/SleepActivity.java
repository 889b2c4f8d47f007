/*
 * Records a child sleep entry, either creating a new one or editing one passed in the launching
 * intent. bindFinish reads the intent to pick add or update mode and fills the times, children,
 * notes, quality and photos, with add mode taking its times from stored defaults. Each photo taken
 * or picked is downscaled, appended to the parallel lists mUploadPhotoList and mPhotoList, and
 * triggers a server request for a photo batch id. On confirm, the entry is posted or updated as
 * JSON, and photos stamped with the batch id are written to the upload database and handed to
 * MomentUploadService. mBatchId and mAddPending link the asynchronous batch-id reply to an add
 * that is still waiting for it.
 */
package com.draralia.teacher.china.module.infant;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.InfantRespanse;
import com.draralia.teacher.china.model.InfantUpdateReturn;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.adapter.ChildListAdapter;
import com.draralia.teacher.china.module.infant.adapter.PhotoListAdapter;
import com.draralia.teacher.china.module.moment.ImagesActivity;
import com.draralia.teacher.china.module.moment.LocalPhotoActivity;
import com.draralia.teacher.china.module.moment.service.MomentUploadService;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.StorageUtil;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomGridView;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.CustomDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 睡眠添加活动界面
 */

public class SleepActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code for ChildSelectActivity. It shares the value 1 with START_TIME_TAG, but the two
     * never meet: one goes to startActivityForResult and the other only to showTimePicker.
     */
    private final static int REQUEST_CODE_SELECT_CHILD = 1;
    /**
     * Tags passed to showTimePicker so its single listener knows whether the picked value is the
     * start or the end of the sleep.
     */
    private final static int START_TIME_TAG = 1;
    private final static int END_TIME_TAG = 2;
    /**
     * Request codes checked in onActivityResult for the camera capture and for the album picker
     * opened through ImagesActivity.
     */
    private final static int REQUEST_CODE_TAKE_PHOTO = 3;
    private final static int REQUEST_CODE_TAKE_PHOTO_ALBUM = 4;

    @BindView(R.id.activity_name)
    TitleBar mTitleBar;
    @BindView(R.id.img_infant_child_modify)
    ImageView mChildSelect;
    @BindView(R.id.rv_child_list)
    RecyclerView rvChildList;

    @BindView(R.id.start_sleep)
    TextView mStartSleep;
    @BindView(R.id.end_sleep)
    TextView mEndSleep;

    @BindView(R.id.end_time_layout)
    RelativeLayout rela_end_sleep;
    @BindView(R.id.start_time_layout)
    RelativeLayout rela_start_sleep;
    @BindView(R.id.tv_sleep_enough)
    TextView tvSleepEnough;
    @BindView(R.id.tv_sleep_general)
    TextView tvSleepGeneral;
    @BindView(R.id.tv_sleep_less)
    TextView tvSleepLess;
    @BindView(R.id.sleep_note)
    EditText noteSleep;
    @BindView(R.id.btn_study_add_activity)
    CustomerButton btn_sleep;
    @BindView(R.id.iv_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.gv_photo_list)
    CustomGridView mGridView;
    @BindView(R.id.tv_clear_time)
    TextView tv_clear;
    int gridViewVerSpace;
    int gridViewHorSpace;

    /**
     * Set by SleepUploadHandler to the entries at the tapped grid position. They are not read
     * again in the code shown.
     */
    private UploadPhoto mUploadPhoto;
    private Photo mPhoto;
    /**
     * File name of the latest captured or picked photo. It is stored in the UploadPhoto built by
     * updateListData.
     */
    private String captureName;
    /**
     * Target file for the camera. It is kept in the saved instance state so that a recreated
     * activity can still find the capture in onActivityResult.
     */
    private String capturePath;
    private PhotoListAdapter adapter;
    /**
     * The same list instance backs childListAdapter, so every change to it is followed by a
     * notifyItemRange call on the adapter.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private String startTime, endTime;
    private ChildListAdapter childListAdapter = new ChildListAdapter(studentList);
    /**
     * Server id of the entry being edited, used in the delete and update URLs. It stays -1 in add
     * mode.
     */
    private int activityId = -1;
    private boolean isUpdate = false;
    /**
     * Selected sleep quality. The value is -1 for none, and 0, 1 or 2 for the enough, general and
     * less views, as set by changeQuality.
     */
    private int mSleepQuailty = -1;
    /**
     * Starts true so that the first onResume in add mode fills the times from stored defaults.
     */
    private boolean mLoadDefaultTime = true;
    /**
     * Set when the user confirms an add that has photos but no batch id yet. getBatchId's success
     * handler then performs the add and clears the flag.
     */
    private boolean mAddPending = false;
    Calendar calendar = Calendar.getInstance();

    /**
     * Kept index-aligned with mUploadPhotoList. Every path that adds to one adds the matching
     * entry to the other, and SleepUploadHandler reads both lists with the same position.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    private ArrayList<UploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Server photo batch id. Values above zero are treated as usable. It stays -1 until the
     * photobatch request answers, or is taken from the intent in update mode.
     */
    private long mBatchId = -1;
    /**
     * Collects the photos flagged for upload before they are inserted into the upload database by
     * savePhotoForUpload.
     */
    ArrayList<UploadPhoto> uploadList = new ArrayList<>();

    /**
     * Receives grid events from PhotoListAdapter. It holds the activity through a WeakReference so
     * that queued messages do not keep a finished screen in memory.
     */
    static class SleepUploadHandler extends Handler {
        private WeakReference<SleepActivity> sleepActivityWeakReference;

        SleepUploadHandler(SleepActivity sleepActivity) {
            this.sleepActivityWeakReference = new WeakReference<>(sleepActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SleepActivity sleepActivity = sleepActivityWeakReference.get();
            // msg.obj must carry a boxed Integer grid position. Any other payload fails this cast.
            int position = (int) msg.obj;
            // The same position indexes both photo lists, which relies on them staying aligned.
            sleepActivity.mPhoto = sleepActivity.mPhotoList.get(position);

            sleepActivity.mUploadPhoto = sleepActivity.mUploadPhotoList.get(position);
            // A message with what equal to 2 opens PreviewPhotoActivity with every photo URI,
            // starting at the tapped one. Other what values only record the selection.
            if (msg.what == 2) {
                ArrayList<String> list = new ArrayList<>();
                for (UploadPhoto uploadPhoto : sleepActivity.mUploadPhotoList) {
                    list.add(uploadPhoto.getPhotoUri());
                }
                Intent intent = new Intent(sleepActivity, PreviewPhotoActivity.class);
                intent.putStringArrayListExtra("extraPhotoList", list);
                intent.putExtra("extraSelectPosition", position);
                sleepActivity.startActivity(intent);
            }
        }
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Selected children are shown as a single horizontal row.
        rvChildList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvChildList.setAdapter(childListAdapter);
        // Must run before the intent is read, because the update branches call
        // adapter.notifyDataSetChanged, and the adapter is created here.
        initWidgetEvent();
        mTitleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back icon returns result code 1 with isneedrefresh false.
                Intent intent = new Intent();
                intent.putExtra("isneedrefresh", false);
                setResult(1, intent);
                finish();
            }
        });
        Intent intent = getIntent();
        try {
            isUpdate = intent.getBooleanExtra("infant_update", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In update mode, chooses the source of the entry: a MonentItem under UPDATE_MOUNT, or an
        // ActivityItem under activity_item.
        boolean isFromAll = intent.getBooleanExtra("UPDATE_FROM_ALL", false);
        if (isUpdate) {
            // Fills default times first. setUpdateViewFromAll or setUpdateView then overwrites
            // them with the entry's own times.
            initTime();
            if (isFromAll) {
                MonentItem item = (MonentItem) intent.getSerializableExtra(
                        "UPDATE_MOUNT");
                if (item != null) {
                    setUpdateViewFromAll(item);
                    activityId = item.getActivityid();
                    mBatchId = item.getBanchid();
                    // A can_update of 0 hides the save button. Any other value adds a delete icon
                    // that asks for confirmation first.
                    if (item.getCan_update() == 0) {
                        btn_sleep.setVisibility(View.GONE);
                    } else {
                        mTitleBar.setRightIcon(R.drawable.infant_delete, new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteActivityAlert();
                            }
                        });
                    }
                }
                // Each moment photo's thumbnail URL becomes the URI of an UploadPhoto, and the
                // same URI is used for both photo and thumb in the grid list.
                for (MonentItem.MonentPhoto photo : item.getMonentPhotos()) {
                    UploadPhoto uploadPhoto = new UploadPhoto();
                    uploadPhoto.setPhotoUri(photo.getThumb());
                    mUploadPhotoList.add(uploadPhoto);
                }
                if (mUploadPhotoList != null && mUploadPhotoList.size() > 0) {
                    mPhotoList.clear();
                    for (UploadPhoto uploadPhoto : mUploadPhotoList) {
                        Photo photoItem = new Photo();
                        photoItem.setPhoto(uploadPhoto.getPhotoUri());
                        photoItem.setThumb(uploadPhoto.getPhotoUri());
                        mPhotoList.add(photoItem);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                ActivityItem activityItem = intent.getParcelableExtra("activity_item");
                if (activityItem != null) {
                    setUpdateView(activityItem);
                    activityId = activityItem.getId();
                    // The batch id arrives as an int extra here, and -1 means none was supplied.
                    mBatchId = intent.getIntExtra("activity_photo_id", -1);
                    // can_update is held as a string in ActivityItem, so it is parsed before the
                    // comparison with 0.
                    if (Integer.parseInt(activityItem.getCan_update()) == 0) {
                        btn_sleep.setVisibility(View.GONE);
                    } else {
                        mTitleBar.setRightIcon(R.drawable.infant_delete, new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteActivityAlert();
                            }
                        });
                    }
                }
                // The catch absorbs a missing or mistyped activity_photo_item extra. The photo
                // lists are left as they were and the screen still opens.
                try {
                    List<UploadPhoto> photoItems = (List<UploadPhoto>) intent
                            .getSerializableExtra("activity_photo_item");
                    mUploadPhotoList.addAll(photoItems);
                    if (photoItems != null && photoItems.size() > 0) {
                        mPhotoList.clear();
                        if (photoItems != null && photoItems.size() > 0) {
                            for (UploadPhoto uploadPhoto : photoItems) {
                                Photo photoItem = new Photo();
                                photoItem.setPhoto(uploadPhoto.getPhotoUri());
                                photoItem.setThumb(uploadPhoto.getPhotoUri());
                                mPhotoList.add(photoItem);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Add mode only: the title bar links to SleepDefaultActivity. Setting mLoadDefaultTime
            // first makes onResume reload the edited defaults on return.
            mTitleBar.setRightTextColor(getResources().getColor(R.color.color_fe7853));
            mTitleBar.setRightText(R.string.set_default_time, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadDefaultTime = true;
                    startActivity(new Intent(getBaseContext(), SleepDefaultActivity.class));
                }
            });
            // Starts the photobatch request early. getBatchId returns the field as it is at call
            // time, and the new id is stored later in its onSuccess.
            if (mBatchId < 0) {
                mBatchId = getBatchId();
            }
            // Children preselected by the caller fill the row. If the list is empty or absent, the
            // row stays empty.
            ArrayList<Student> selectedChildList = intent.getParcelableArrayListExtra
                    ("extraSelectChildList");
            if (selectedChildList != null && selectedChildList.size() > 0) {
                initAdapter(selectedChildList);
            }
        }
        // 点击清除时间
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEndSleep.setText("");
                endTime = "";
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In add mode the stored defaults are loaded on the first resume and again on return from
        // SleepDefaultActivity, so edits made there appear. Other returns, such as from the camera
        // or album, keep the picked times.
        if (!isUpdate && mLoadDefaultTime) {
            mLoadDefaultTime = false;
            initTime();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Preserves the camera target across recreation. Other screen state is not saved here.
        outState.putString("capturePath", capturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path written in onSaveInstanceState so that the REQUEST_CODE_TAKE_PHOTO
        // branch opens the right file.
        capturePath = savedInstanceState.getString("capturePath");
    }

    /**
     * Confirmation before deletion. Only the positive button reaches deleteActivity, and cancel
     * just closes the dialog.
     */
    private void deleteActivityAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.sure_to_delete);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteActivity();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Confirmation before creating the entry. The positive button chooses between posting now and
     * waiting for a batch id.
     */
    private void addActivityAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.sure_to_add);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // 添加活动
                // With a stored batch id the photos are queued and the activity posted now. With
                // photos but no id yet, both wait until the batch id arrives.
                if (mBatchId > 0) {
                    savePhotoForUpload();
                    addStudentToServer();
                } else if (mUploadPhotoList.isEmpty()) {
                    addStudentToServer();
                } else {
                    // The flag must be set before the request, so that getBatchId's onSuccess sees
                    // it and runs the save and the add.
                    mAddPending = true;
                    checkBatchIdAndSavePhotoForUpload();
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Confirmation before saving edits. The update is posted first, and photos are queued only
     * when a batch id and at least one photo exist. The two proceed independently of each other.
     */
    private void updateActivityAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.sure_to_update);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                updateStudentToServer();
                if (mBatchId > 0 && mUploadPhotoList.size() > 0) {
                    savePhotoForUpload();
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Fills the form from a MonentItem. A date such as yyyy-MM-ddTHH:mm:ss is shown as
     * substring(5,16), giving MM-dd HH:mm once T becomes a space, and stored as substring(0,16)
     * plus :00, giving yyyy-MM-dd HH:mm:00.
     */
    private void setUpdateViewFromAll(MonentItem item) {
        btn_sleep.setText(R.string.txt_infant_food_keep);
        noteSleep.setText(item.getNots());
        mStartSleep.setText(item.getDate().substring(5, 16).replace("T", " "));
        startTime = item.getDate().substring(0, 16).replace("T", " ") + ":00";
        // The end time is used only when it looks like a full date-time, meaning it contains T and
        // is longer than 10 characters. A date-only value leaves the default end time from
        // initTime.
        if (item.getEndTime().contains("T") && item.getEndTime().length() > 10) {
            mEndSleep.setText(item.getEndTime().substring(5, 16).replace("T", " "));
            endTime = item.getEndTime().substring(0, 16).replace("T", " ") + ":00";
        }
        // 去除结束时间
        if (StringUtil.isEmpty(item.getEndTime())) {
            mEndSleep.setText("");
            endTime = "";
        }
        // The old size is read before clearing so that the removal notice covers the rows that
        // were on screen.
        int count = studentList.size();
        studentList.clear();
        childListAdapter.notifyItemRangeRemoved(0, count);
        List<MonentItem.StudentInfo> studentInfo = item.getStudentInfo();

        if (item.getStudentInfo() != null && item.getStudentInfo().size() > 0) {
            for (MonentItem.StudentInfo studentItem : studentInfo) {
                Student studentInfo1 = new Student();
                studentInfo1.setStudentId(studentItem.getId());
                studentInfo1.setAvatar(studentItem.getAvatar_url());
                studentList.add(studentInfo1);
            }
            childListAdapter.notifyItemRangeInserted(0, studentList.size());
        }
        // Tags 0, 1 and 2 select the matching quality button. Because mSleepQuailty is -1 at this
        // point, changeQuality selects rather than toggles. Any other tag leaves no quality
        // selected.
        if (item.getTag() == 0) {
            changeQuality(0);
        } else if (item.getTag() == 1) {
            changeQuality(1);
        } else if (item.getTag() == 2) {
            changeQuality(2);
        }
    }

    /**
     * Fills the form from an ActivityItem. This uses the same MM-dd HH:mm display and yyyy-MM-dd
     * HH:mm:00 storage as setUpdateViewFromAll. Here T is replaced before the substring, which
     * gives the same offsets because both are single characters.
     */
    private void setUpdateView(ActivityItem item) {
        btn_sleep.setText(R.string.txt_infant_food_keep);
        noteSleep.setText(item.getNote());

        mStartSleep.setText(item.getActivity().getStart_time().replace("T", " ").substring(5, 16));
        startTime = item.getActivity().getStart_time().replace("T", " ").substring(0, 16) + ":00";
        // A blank or whitespace-only end time keeps the defaults, and the check below then clears
        // them when the value is empty.
        if (!TextUtils.isEmpty(item.getActivity().getEnd_time().trim())) {
            mEndSleep.setText(item.getActivity().getEnd_time().replace("T", " ").substring(5, 16));
            endTime = item.getActivity().getEnd_time().replace("T", " ").substring(0, 16) + ":00";
        }
        // 去除结束时间
        if (StringUtil.isEmpty(item.getActivity().getEnd_time())) {
            mEndSleep.setText("");
            endTime = "";
        }

        int count = studentList.size();
        studentList.clear();
        childListAdapter.notifyItemRangeRemoved(0, count);

        List<ActivityItem.Student> studentInfo = item.getStudentList();

        if (item.getStudentList() != null && item.getStudentList().size() > 0) {
            for (ActivityItem.Student studentItem : studentInfo) {
                Student studentInfo1 = new Student();
                studentInfo1.setStudentId(studentItem.getId());
                studentInfo1.setAvatar(studentItem.getAvatar_url());
                // Unlike the MonentItem path, student names are also copied here.
                studentInfo1.setStudentName(studentItem.getFullName());
                studentList.add(studentInfo1);
            }
            childListAdapter.notifyItemRangeInserted(0, studentList.size());
        }
    }

    /**
     * Replaces the row's children with the given list. A null list leaves the current selection
     * unchanged.
     */
    private void initAdapter(ArrayList<Student> selectedChildList) {
        if (selectedChildList != null) {
            int count = studentList.size();
            studentList.clear();
            childListAdapter.notifyItemRangeRemoved(0, count);
            studentList.addAll(selectedChildList);
            childListAdapter.notifyItemRangeInserted(0, studentList.size());
        }
    }

    /**
     * The start picker is bound to the start text view itself, while the end picker is bound to
     * the view with id end_time.
     */
    @OnClick({R.id.img_infant_child_modify, R.id.start_sleep, R.id.end_time,
            R.id.tv_sleep_enough, R.id.tv_sleep_general, R.id.tv_sleep_less, R.id
            .btn_study_add_activity, R.id.iv_photo})
    void click(View view) {
        switch (view.getId()) {
            case R.id.img_infant_child_modify:
                Intent intent = new Intent(act, ChildSelectActivity.class);
                intent.putParcelableArrayListExtra("extraSelectChildList", studentList);
                startActivityForResult(intent, REQUEST_CODE_SELECT_CHILD);
                break;
            case R.id.start_sleep:
                showTimePicker(START_TIME_TAG);
                break;
            case R.id.end_time:
                showTimePicker(END_TIME_TAG);
                break;
            case R.id.tv_sleep_enough:
                changeQuality(0);
                break;
            case R.id.tv_sleep_general:
                changeQuality(1);
                break;
            case R.id.tv_sleep_less:
                changeQuality(2);
                break;
            case R.id.btn_study_add_activity:
                // A start time is required before submitting, and the end time may be empty.
                // Update mode asks for confirmation of the update, and add mode asks for
                // confirmation of the add.
                if (TextUtils.isEmpty(startTime)) {
                    Toast.makeText(this, getString(R.string.please_set_time), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (isUpdate) {
                    updateActivityAlert();
                } else {
                    addActivityAlert();
                }
                break;
            case R.id.iv_photo:
                showPhotoPickMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the three quality buttons as a single choice. Tapping the selected one clears all of
     * them and sets -1. Tapping another highlights only that one. For example, with quality 1,
     * index 1 gives -1 and index 2 gives 2. Any index other than 0 or 1 is treated as 2.
     */
    private void changeQuality(int index) {
        if (index == 0) {
            if (mSleepQuailty == 0) {
                tvSleepEnough.setTextColor(getResources().getColor(R.color.black));
                tvSleepEnough.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                tvSleepGeneral.setTextColor(getResources().getColor(R.color.black));
                tvSleepGeneral.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                tvSleepLess.setTextColor(getResources().getColor(R.color.black));
                tvSleepLess.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                mSleepQuailty = -1;
            } else {
                tvSleepEnough.setTextColor(getResources().getColor(R.color.white));
                tvSleepEnough.setBackgroundResource(R.drawable.bg_sleep_quality);
                tvSleepGeneral.setTextColor(getResources().getColor(R.color.black));
                tvSleepGeneral.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                tvSleepLess.setTextColor(getResources().getColor(R.color.black));
                tvSleepLess.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                mSleepQuailty = 0;
            }

        } else if (index == 1) {
            if (mSleepQuailty == 1) {
                tvSleepEnough.setTextColor(getResources().getColor(R.color.black));
                tvSleepEnough.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                tvSleepGeneral.setTextColor(getResources().getColor(R.color.black));
                tvSleepGeneral.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                tvSleepLess.setTextColor(getResources().getColor(R.color.black));
                tvSleepLess.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                mSleepQuailty = -1;
            } else {
                tvSleepEnough.setTextColor(getResources().getColor(R.color.black));
                tvSleepEnough.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                tvSleepGeneral.setTextColor(getResources().getColor(R.color.white));
                tvSleepGeneral.setBackgroundResource(R.drawable.bg_sleep_quality);
                tvSleepLess.setTextColor(getResources().getColor(R.color.black));
                tvSleepLess.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                mSleepQuailty = 1;
            }

        } else {
            if (mSleepQuailty == 2) {
                tvSleepEnough.setTextColor(getResources().getColor(R.color.black));
                tvSleepEnough.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                tvSleepGeneral.setTextColor(getResources().getColor(R.color.black));
                tvSleepGeneral.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                tvSleepLess.setTextColor(getResources().getColor(R.color.black));
                tvSleepLess.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                mSleepQuailty = -1;
            } else {
                tvSleepEnough.setTextColor(getResources().getColor(R.color.black));
                tvSleepEnough.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                tvSleepGeneral.setTextColor(getResources().getColor(R.color.black));
                tvSleepGeneral.setBackgroundResource(R.drawable.bg_sleep_quality_default);
                tvSleepLess.setTextColor(getResources().getColor(R.color.white));
                tvSleepLess.setBackgroundResource(R.drawable.bg_sleep_quality);
                mSleepQuailty = 2;
            }
        }
    }

    /**
     * Downscales a photo file. A bounds-only decode is done first, then a sampled decode, then
     * rotation by the EXIF degree read by ToiletActivity. The result is passed to
     * BitmapUtils.saveBitmap with the original path and quality 70. It returns null when the file
     * cannot be decoded. Callers ignore the returned File and keep using their own path.
     */
    public static File getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so that a
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, 480, 800);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);

        if (bm == null) {
            return null;
        }

        int degree = ToiletActivity.readPictureDegree(filePath);
        bm = BitmapUtils.rotateBitmap(bm, degree);
        return BitmapUtils.saveBitmap(bm, filePath, 70);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. The camera branch also relies on this check,
        // because it reads no data from the result Intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Same replacement of the selected children as initAdapter.
            case REQUEST_CODE_SELECT_CHILD:
                ArrayList<Student> selectedChildList = data.getParcelableArrayListExtra(
                        "extraSelectChildList");
                if (selectedChildList != null) {
                    int count = studentList.size();
                    studentList.clear();
                    childListAdapter.notifyItemRangeRemoved(0, count);
                    studentList.addAll(selectedChildList);
                    childListAdapter.notifyItemRangeInserted(0, studentList.size());
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO: {
                // The camera writes to capturePath, given as EXTRA_OUTPUT. captureName is
                // refreshed only when the file exists, so otherwise the entry is added with the
                // previous name.
                File capturePhotoFile = new File(capturePath);
                // 保存拍照的照片
                if (capturePhotoFile.exists()) {
                    captureName = capturePhotoFile.getName();
                    getSmallBitmap(capturePath);
                }
                updateListData(capturePath, captureName);
                // 赋值过后进行一系列操作
                checkBatchIdAndSavePhotoForUpload();
                mGridView.setVisibility(View.VISIBLE);
                break;
            }
            case REQUEST_CODE_TAKE_PHOTO_ALBUM: {
                // The album screen returns the chosen file path as the CharSequence extra
                // imagePath.
                capturePath = (String) data.getCharSequenceExtra("imagePath");
                captureName = FileUtil.getFileName(capturePath);
                getSmallBitmap(capturePath);
                updateListData(capturePath, captureName);
                checkBatchIdAndSavePhotoForUpload();
                mGridView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Starts the camera with a fresh file under IMAGE_PATH, named with the current milliseconds.
     * It does nothing when external storage is unavailable.
     */
    private void forwardToPhotograph() {
        if (!StorageUtil.externalStorageAvailable()) {
            return;
        }
        File file = new File(ConstantValues.IMAGE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        capturePath = ConstantValues.IMAGE_PATH + "Draralia" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri;
        // From Android N onward, passing a file URI to another app throws FileUriExposedException,
        // so a FileProvider content URI with the app's provider authority is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar" +
                    ".provider", new File(capturePath));
        } else {
            fileUri = Uri.fromFile(new File(capturePath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }


    /**
     * Shows a full-width bottom dialog with three options: take a photo, choose from the album, or
     * cancel. Each option closes the dialog after acting.
     */
    private void showPhotoPickMenu() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View menuView = inflater.inflate(R.layout.popup_take_photo, null);
        final Dialog menuDialog = new Dialog(act, R.style.Theme_Light_Dialog);
        Window dialogWindow = menuDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        menuDialog.setContentView(menuView);
        menuDialog.show();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_take_photo:
                        forwardToPhotograph();
                        break;
                    case R.id.tv_select_photo:
                        // The album is opened through openActivity with
                        // REQUEST_CODE_TAKE_PHOTO_ALBUM, so its path returns through
                        // onActivityResult.
                        openActivity(ImagesActivity.class, null, true,
                                REQUEST_CODE_TAKE_PHOTO_ALBUM, false);
                        break;
                    case R.id.tv_cancel:
                    default:
                        break;
                }
                menuDialog.cancel();
            }
        };
        TextView tvTakePhoto = (TextView) menuView.findViewById(R.id.tv_take_photo);
        TextView tvSelectPhoto = (TextView) menuView.findViewById(R.id.tv_select_photo);
        TextView tvCancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        tvTakePhoto.setOnClickListener(clickListener);
        tvSelectPhoto.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
    }

    /**
     * Resolves a Uri to a file path. A missing scheme or the file scheme uses getPath, and a
     * content Uri reads the _data column of the first row. Any other scheme, or a query with no
     * row or no column, gives null.
     */
    public String getAbsolutePath(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        String data = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_data");
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }


    /**
     * 动态更新
     */

    private void updateListData(String capturePath, String captureName) {
        // Each new photo gets a random UUID and is flagged for upload. A matching grid Photo that
        // uses the same path for photo and thumb keeps the two lists index-aligned.
        UploadPhoto uploadPhoto = new UploadPhoto();
        uploadPhoto.setPhotoName(captureName);
        uploadPhoto.setPhotoUri(capturePath);
        uploadPhoto.setUuid(UUID.randomUUID().toString());
        uploadPhoto.setIsneedUpload(true);
        mUploadPhotoList.add(uploadPhoto);
        if (uploadPhoto.isneedUpload()) {
            Photo photoItem = new Photo();
            photoItem.setPhoto(uploadPhoto.getPhotoUri());
            photoItem.setThumb(uploadPhoto.getPhotoUri());
            mPhotoList.add(photoItem);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * PhotoListAdapter receives SleepUploadHandler to report taps inside its cells. Whole-item
     * taps are sent to onItemClick.
     */
    protected void initWidgetEvent() {
        adapter = new PhotoListAdapter(this, mPhotoList, new SleepUploadHandler(this));
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    /**
     * Builds times as today's date plus the stored HH:mm and :00, with defaults of 12:00 and
     * 14:00. The display cuts from just after the first hyphen up to the seconds, so yyyy-MM-dd
     * 12:00:00 shows as MM-dd 12:00.
     */
    private void initTime() {
        // Enlarges the tap area of both time labels by 60 on each side.
        Utils.expandViewTouchDelegate(mStartSleep, 60, 60, 60, 60);
        Utils.expandViewTouchDelegate(mEndSleep, 60, 60, 60, 60);
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd ", Locale.US);
        String currentDate = formatterDate.format(new java.util.Date());
        startTime = currentDate + SharePrefUtils.getString("sleep_start_time", "12:00") + ":00";
        endTime = currentDate + SharePrefUtils.getString("sleep_end_time", "14:00") + ":00";
        mStartSleep.setText(startTime.substring(startTime.indexOf("-") + 1, startTime.length() - 3));
        mEndSleep.setText(endTime.substring(endTime.indexOf("-") + 1, endTime.length() - 3));
    }

    /**
     * Shows month, day, hour and minute. The comparison strips the hyphen, space and colon from
     * MM-dd HH:mm into one number, so on the same day 12:30 ends in 1230 and 14:00 in 1400, and
     * the later time is larger.
     */
    private void showTimePicker(final int value) {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String selectedStr = format.format(date);
                if (START_TIME_TAG == value) {
                    long end = 0;
                    long start = Long.parseLong(selectedStr.substring(5, 16).replace("-", "")
                            .replace(":", "").replace(" ", ""));
                    // A start pick is kept only when it is earlier than a displayed end time.
                    // Otherwise the start is cleared. With no end shown, any start is accepted.
                    if (!StringUtil.isEmpty(mEndSleep.getText().toString())) {
                        try {
                            end = Long.parseLong(String.valueOf(mEndSleep.getText())
                                    .replace("-", "").replace(":", "").replace(" ", ""));
                        } catch (Exception e) {
                        }
                        long subtract = end - start;
                        if (subtract > 0) {
                            mStartSleep.setText(selectedStr.substring(5, 16));
                            // The stored value takes the year from the calendar captured when the
                            // activity was created, plus the picked -MM-dd HH:mm:ss.
                            startTime = String.valueOf(calendar.get(Calendar.YEAR)) + selectedStr
                                    .substring(4);
                        } else {
                            mStartSleep.setText("");
                            startTime = "";
                        }
                    } else {
                        mStartSleep.setText(selectedStr.substring(5, 16));
                        startTime = String.valueOf(calendar.get(Calendar.YEAR)) + selectedStr
                                .substring(4);
                    }
                } else if (END_TIME_TAG == value) {
                    long start = 0;
                    // When the start label is empty or unparsable, start stays 0, so any end time
                    // passes the check below.
                    try {
                        start = Long.parseLong(String.valueOf(mStartSleep.getText()).replace("-", "").replace
                                (":", "").replace(" ", ""));
                    } catch (Exception e) {
                    }
                    long end = Long.parseLong(selectedStr.substring(5, 16).replace("-", "")
                            .replace(":", "").replace(" ", ""));
                    long subtract = end - start;
                    // An end that is not after the start clears the end time rather than rejecting
                    // the pick.
                    if (subtract > 0) {
                        mEndSleep.setText(selectedStr.substring(5, 16));
                        endTime = String.valueOf(calendar.get(Calendar.YEAR)) + selectedStr
                                .substring(4);
                    } else {
                        mEndSleep.setText("");
                        endTime = "";
                    }
                }
            }
        }).setType(new boolean[]{false, true, true, true, true, false})
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setCancelColor(getResources().getColor(R.color.infant_food)).build();
        // The picker opens at the current moment, not at the value already shown.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Posts a new entry containing the batch id, the student ids, the start and end times, the
     * notes and, only when one is chosen, the quality tag. The screen finishes in onCompleted.
     * onFailed only hides the loading dialog.
     */
    private void addStudentToServer() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("photobatch", mBatchId);
        String notes = String.valueOf(noteSleep.getText());
        final JsonArray studentArray = new JsonArray();
        for (Student student : studentList) {
            studentArray.add(student.getStudentId());
        }
        // activity_type is sent as the string form of 1, and the tag as a string of 0, 1 or 2.
        jsonObject.addProperty("activity_type", String.valueOf(1));
        jsonObject.add("students", studentArray);
        jsonObject.addProperty("start_time", startTime);
        jsonObject.addProperty("end_time", endTime);
        jsonObject.addProperty("notes", notes);
        if (mSleepQuailty != -1) {
            jsonObject.addProperty("tag", String.valueOf(mSleepQuailty));
        }
        HttpManager.post(ConstantValues.API_HOST + "" + "/api/infanttracking/activity/",
                jsonObject, this, new HttpManager.OnResponse<InfantRespanse.SleepResp>() {

                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onSuccess(InfantRespanse.SleepResp sleepResp) {

                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                        finish();
                    }

                    @Override
                    public void onFailed(int errCode, String status, String msg) {
                        cancelLoadDialog();
                    }

                    @Override
                    public InfantRespanse.SleepResp analyseResult(String result) {
                        return JsonUtils.fromJson(result, InfantRespanse.SleepResp.class);
                    }
                });
    }

    /**
     * Sends a DELETE for activityId. analyseResult returns null, so onSuccess receives null. It
     * returns result code 1 and finishes the screen. The other overrides only call super.
     */
    private void deleteActivity() {
        HttpManager.delete(ConstantValues.API_HOST + "" + "/api/infanttracking/activity/" +
                activityId + "/delete/", null, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void setSuccess(boolean success) {
                super.setSuccess(success);
            }

            @Override
            public boolean isSuccess() {
                return super.isSuccess();
            }

            // The returned result asks the caller to refresh with "is_need_to_refresh", while
            // leaving through the title bar sends "isneedrefresh" as false.
            @Override
            public void onSuccess(Object o) {
                Intent intent = new Intent();
                intent.putExtra("is_need_to_refresh", true);
                setResult(1, intent);
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errCode, String status, String msg) {
                super.onFailed(errCode, status, msg);
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }

    /**
     * Opens LocalPhotoActivity at the tapped position with the upload list, in upload-preview
     * mode.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 预览图片
        Bundle bundle = new Bundle();
        bundle.putString("loadPhotoType", "typeUpload");
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("schoolDetailPhotoList", mUploadPhotoList);
        openActivity(LocalPhotoActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sleep;
    }

    /**
     * Only starts the batch-id request when no usable id is stored. The photos themselves are
     * saved by savePhotoForUpload.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        if (mBatchId <= 0) {
            getBatchId();
        }
    }

    /**
     * Posts to the photobatch endpoint. The returned value is mBatchId as it stood before the
     * reply, and the new id is written in onSuccess.
     */
    private long getBatchId() {
        HttpManager.post(ConstantValues.API_HOST + "/api/photobatch/", SleepActivity.this, new
                HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                        return JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetBatchIdRsp getBatchIdRsp) {
                        mBatchId = getBatchIdRsp.id;
                        // A confirmed add that was waiting for this id runs exactly once. Clearing
                        // the flag first prevents a second reply from repeating it.
                        if (mAddPending && mBatchId > 0) {
                            mAddPending = false;
                            savePhotoForUpload();
                            addStudentToServer();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        return mBatchId;
    }

    /**
     * 保存照片至上传数据库
     */
    private void savePhotoForUpload() {
        // onPreExecute runs on the main thread and stamps every photo with the batch id, giving
        // the current children to photos that have none. The background step collects the flagged
        // photos into uploadList and inserts them through daoManager. onPostExecute then starts
        // the upload service.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                for (UploadPhoto uploadPhoto : mUploadPhotoList) {
                    uploadPhoto.setBatchId(mBatchId);
                    if (uploadPhoto.getStudents() == null || uploadPhoto.getStudents().size() == 0) {
                        uploadPhoto.setStudents(studentList);
                    }
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                for (UploadPhoto uploadPhoto : mUploadPhotoList) {
                    if (uploadPhoto.isneedUpload()) {
                        uploadList.add(uploadPhoto);
                    }
                }
                // uploadList is a field and is not cleared here, so photos from an earlier call in
                // the same screen are passed again.
                daoManager.insertPhotoUpload(uploadList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Sets the shared PubParam flag before the service starts.
                PubParam.hasUploadPictue = true;
                uploadPhotos();
            }
        }.execute(null, null, null);
    }

    /**
     * Starts MomentUploadService with the whole mUploadPhotoList, including entries not flagged
     * for upload.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, MomentUploadService.class);
        intent.putParcelableArrayListExtra("uploadPhotoList", mUploadPhotoList);
        act.startService(intent);
    }

    /**
     * 编辑状态
     */
    private void updateStudentToServer() {
        // Posts the edits for activityId. It sends the student ids, the times, the notes and the
        // tag, which goes out as -1 when no quality is chosen. No batch id is included.
        final JsonObject jsonObject = new JsonObject();
        String notes = String.valueOf(noteSleep.getText());
        final JsonArray studentArray = new JsonArray();
        for (Student student : studentList) {
            studentArray.add(student.getStudentId());
        }
        jsonObject.add("students", studentArray);
        jsonObject.addProperty("start_time", startTime);
        jsonObject.addProperty("end_time", endTime);
        jsonObject.addProperty("notes", notes);
        jsonObject.addProperty("tag", String.valueOf(mSleepQuailty));
        HttpManager.post(ConstantValues.API_HOST + "/api/infanttracking/activity/" +
                activityId + "/update/", jsonObject, this, new HttpManager.OnResponse<InfantUpdateReturn.NapUpdate>() {

            @Override
            public InfantUpdateReturn.NapUpdate analyseResult(String result) {
                return JsonUtils.fromJson(result, InfantUpdateReturn.NapUpdate.class);
            }

            @Override
            public void onSuccess(InfantUpdateReturn.NapUpdate napUpdate) {
                // The screen returns the refresh result and finishes only when the reply status is
                // 1. Any other status leaves the form open.
                if (1 == napUpdate.getStatus()) {
                    if (isUpdate) {
                        Intent intent = new Intent();
                        intent.putExtra("is_need_to_refresh", true);
                        setResult(1, intent);
                        finish();
                    }
                }
            }
        });
    }
}
