/*
 * Records an infant-tracking activity of type 3 for a group of children, with a time, a note and
 * photos, and either creates it on the server or edits or deletes an existing one. bindFinish
 * chooses the mode from intent extras: edit mode fills the form from a serialized MonentItem or a
 * parcelable ActivityItem, and create mode shows the current time and asks for a photo batch id.
 * Clicks lead to a time picker, a child picker and a camera or album pick, and their results
 * return through onActivityResult. Confirmation dialogs then post JSON built from studentList,
 * medicineTime and the note, and savePhotoForUpload stores new photos under mBatchId for upload.
 * mPhotoList and mUploadPhotoList are kept aligned by index, and the grid handler depends on that.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.SwitchToMomentPageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.InfantRespanse;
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
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomGridView;
import com.draralia.teacher.china.view.Dialog.CustomDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * Screen activity that also listens for clicks on cells of the photo grid, through onItemClick.
 */
public class MedicineActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * child-selection result from a camera or album result.
     */
    private static final int REQUEST_CODE_SELECT_CHILD = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 3;
    private static final int REQUEST_CODE_TAKE_PHOTO_ALBUM = 4;

    @BindView(R.id.end_time)
    TextView mTimeMedicine;

    @BindView(R.id.img_infant_child_modify)
    ImageView mTimeMoify;

    @BindView(R.id.rela_end_time)
    RelativeLayout rela_end_time;

    @BindView(R.id.child_select)
    ImageView mChildSelect;


    @BindView(R.id.btn_medicine_add_activity)
    Button btnAddMedicine;

    @BindView(R.id.note_medicine)
    EditText noteMedicine;

    @BindView(R.id.gv_medicine_activity)
    CustomGridView mGridView;

    @BindView(R.id.student_list)
    RecyclerView rvChildList;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    /**
     * Backs childListAdapter, which is built over this same instance, so every refresh clears it
     * and refills it in place instead of assigning a new list.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private ChildListAdapter childListAdapter = new ChildListAdapter(studentList);
    /**
     * Most recent list returned by the child picker; its contents are copied into studentList,
     * which is the list that actually gets sent.
     */
    private ArrayList<Student> selectStudentList = new ArrayList<>();
    /**
     * Time string sent as active_time; in edit mode it is the server's raw value, otherwise one
     * built by initTime or showTimePicker.
     */
    private String medicineTime;
    private int status;
    /**
     * Server id of the activity being edited; it forms part of the update and delete URLs and
     * stays -1 in create mode.
     */
    private int activityId = -1;
    private boolean isUpdate = false;
    /**
     * Photo batch id; any value of zero or below means no batch is held yet, which makes
     * checkBatchIdAndSavePhotoForUpload request one.
     */
    private long mBatchId = -1;
    /**
     * Captured once when the activity is created; initTime formats it, and showTimePicker takes
     * its year.
     */
    Calendar calendar = Calendar.getInstance();
    int gridViewHorSpace;
    int gridViewVerSpace;
    private PhotoListAdapter adapter;
    /**
     * Path and file name of the last photo taken or picked; capturePath has to live in a field
     * because the camera result intent carries no path.
     */
    private String capturePath, captureName;
    private Photo mPhoto;
    private UploadPhoto mUploadPhoto;
    /**
     * Display list for the grid adapter; entry i always describes the same photo as entry i of
     * mUploadPhotoList.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    /**
     * Upload records that are handed to LocalPhotoActivity, the preview screen, the database and
     * the upload service.
     */
    private ArrayList<UploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Working list rebuilt on each save with only the records flagged as needing upload.
     */
    ArrayList<UploadPhoto> uploadList = new ArrayList<>();


    @Override
    protected void bindFinish() {
        super.bindFinish();

        rvChildList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvChildList.setAdapter(childListAdapter);

        // Must run before the edit-mode branch below, because it creates the photo adapter that
        // branch calls notifyDataSetChanged on.
        initWidgetEvent();

        Intent intent = getIntent();
        // If reading the extra throws, isUpdate keeps its default of false and the screen opens in
        // create mode.
        try {
            isUpdate = intent.getBooleanExtra("infant_update", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In edit mode this picks the data source: true reads a MonentItem from UPDATE_MOUNT,
        // false reads an ActivityItem from activity_item.
        boolean updateFromAll = intent.getBooleanExtra("UPDATE_FROM_ALL", false);


        // The back icon returns result code 1 with isneedrefresh set to false, so the caller is
        // told it has no need to reload.
        mTitleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("isneedrefresh", false);
                setResult(1, intent);
                finish();
            }
        });

        if (isUpdate) {
            if (updateFromAll) {
                MonentItem item = (MonentItem) intent.getSerializableExtra("UPDATE_MOUNT");
                if (item != null) {
                    setUpdateViewFromAll(item);

                    activityId = item.getActivityid();
                    mBatchId = item.getBanchid();
                    // A can_update of 0 makes the entry read-only by hiding the save button; any
                    // other value shows a delete icon in the title bar.
                    if (item.getCan_update() == 0) {
                        btnAddMedicine.setVisibility(View.GONE);
                    } else {
                        mTitleBar.setRightIcon(R.drawable.infant_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteActivityAlert();
                            }
                        });
                    }
                }

                // A null item gives an empty list, so the loop adds nothing and the grid is still
                // told to refresh.
                List<MonentItem.MonentPhoto> uploadPhotoItems = item != null ? item.getMonentPhotos() : new ArrayList<MonentItem.MonentPhoto>();
                for (MonentItem.MonentPhoto uploadPhotoItem : uploadPhotoItems) {
                    UploadPhoto uploadPhoto = new UploadPhoto();
                    // Only the thumbnail URL is available here, so it serves as both the full
                    // photo and the thumb below.
                    uploadPhoto.setPhotoUri(uploadPhotoItem.getThumb());
                    mUploadPhotoList.add(uploadPhoto);
                }
                // Rebuilds mPhotoList from mUploadPhotoList one entry per record, which keeps the
                // two lists aligned index for index.
                if (mUploadPhotoList != null && mUploadPhotoList.size() > 0) {
                    mPhotoList.clear();
                    for (UploadPhoto uploadPhoto : mUploadPhotoList) {
                        Photo photo = new Photo();
                        photo.setPhoto(uploadPhoto.getPhotoUri());
                        photo.setThumb(uploadPhoto.getPhotoUri());
                        mPhotoList.add(photo);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                ActivityItem activityItem = intent.getParcelableExtra("activity_item");
                // Existing batch id for the edited activity, or -1 when the extra is absent.
                mBatchId = intent.getIntExtra("activity_photo_id", -1);
                if (activityItem != null) {
                    setUpdateView(activityItem);

                    activityId = activityItem.getId();
                    // can_update arrives as a string here and is parsed; 0 means read-only, as in
                    // the other branch.
                    if (Integer.parseInt(activityItem.getCan_update()) == 0) {
                        btnAddMedicine.setVisibility(View.GONE);
                    } else {
                        mTitleBar.setRightIcon(R.drawable.infant_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteActivityAlert();
                            }
                        });
                    }
                }

                try {
                    // When the extra is absent the cast yields null, addAll throws, and the catch
                    // leaves both photo lists empty.
                    List<UploadPhoto> uploadPhotos = (List<UploadPhoto>) intent.getSerializableExtra("activity_photo_item");
                    mUploadPhotoList.addAll(uploadPhotos);
                    if (uploadPhotos != null && uploadPhotos.size() > 0) {
                        mPhotoList.clear();
                        if (uploadPhotos != null && uploadPhotos.size() > 0) {
                            for (UploadPhoto uploadPhoto : uploadPhotos) {
                                Photo photo = new Photo();
                                photo.setPhoto(uploadPhoto.getPhotoUri());
                                photo.setThumb(uploadPhoto.getPhotoUri());
                                mPhotoList.add(photo);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Create mode: show the current time, request a photo batch id right away, and
            // preselect any children the caller passed in.
            initTime();
            if (mBatchId < 0) {
                mBatchId = getBatchId();
            }

            ArrayList<Student> tmp = intent.getParcelableArrayListExtra("extraSelectChildList");
            if (tmp != null && tmp.size() > 0) {
                initAdapter(tmp);
            }
        }

    }

    /**
     * Replaces the child list in place and reports the removal and insertion separately; for
     * example 3 old and 5 new children give notifyItemRangeRemoved(0, 3) and then
     * notifyItemRangeInserted(0, 5). A null list changes nothing.
     */
    private void initAdapter(ArrayList<Student> tmp) {

        if (tmp != null) {
            int oldSize = studentList.size();
            studentList.clear();
            childListAdapter.notifyItemRangeRemoved(0, oldSize);
            studentList.addAll(tmp);
            childListAdapter.notifyItemRangeInserted(0, studentList.size());
        }
    }

    /**
     * On confirmation it first makes sure a batch id exists, queues the photos only if a positive
     * id is already held, and then posts the new activity with whatever id mBatchId holds at that
     * moment.
     */
    private void addActivityAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.sure_to_add);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkBatchIdAndSavePhotoForUpload();
                if (mBatchId > 0) {
                    savePhotoForUpload();
                }
                addStudentToServer();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On confirmation it posts the edit first and queues photos only when a positive batch id and
     * at least one upload record exist.
     */
    private void updateActivityAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.sure_to_update);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                updateStudentToServer();
                if (mBatchId > 0 && mUploadPhotoList.size() > 0) {
                    savePhotoForUpload();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks before deleting; only the OK button calls deleteActivity.
     */
    private void deleteActivityAlert() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.sure_to_delete);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteActivity();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Fills the form from a MonentItem. The date is expected in the form yyyy-MM-ddTHH:mm..., so
     * substring(5, 16) keeps MM-ddTHH:mm and the T becomes a space, giving MM-dd HH:mm. A string
     * shorter than 16 characters makes substring throw.
     */
    private void setUpdateViewFromAll(MonentItem item) {
        btnAddMedicine.setText(R.string.txt_infant_food_keep);
        noteMedicine.setText(item.getNots());
        mTimeMedicine.setText(item.getDate().substring(5, 16).replace("T", " "));
        medicineTime = item.getDate();

        int oldSize = studentList.size();
        studentList.clear();
        childListAdapter.notifyItemRangeRemoved(0, oldSize);

        List<MonentItem.StudentInfo> infoList = item.getStudentInfo();

        if (item.getStudentInfo() != null
                && item.getStudentInfo().size() > 0) {
            // Children built here carry only an id and an avatar, since StudentInfo is read for
            // nothing else.
            for (MonentItem.StudentInfo info : infoList) {
                Student student = new Student();
                student.setStudentId(info.getId());
                student.setAvatar(info.getAvatar_url());
                studentList.add(student);
            }
            childListAdapter.notifyItemRangeInserted(0, studentList.size());
        }
    }

    /**
     * Same filling as setUpdateViewFromAll but from an ActivityItem; swapping the T first and
     * cutting afterward gives the same MM-dd HH:mm, and student names are copied as well.
     */
    private void setUpdateView(ActivityItem item) {
        btnAddMedicine.setText(R.string.txt_infant_food_keep);
        noteMedicine.setText(item.getNote());
        mTimeMedicine.setText(item.getActiveTime().replace("T", " ").substring(5, 16));
        medicineTime = item.getActiveTime();

        int oldSize = this.studentList.size();
        this.studentList.clear();
        childListAdapter.notifyItemRangeRemoved(0, oldSize);

        List<ActivityItem.Student> sList = item.getStudentList();
        if (item.getStudentList() != null
                && item.getStudentList().size() > 0) {

            for (ActivityItem.Student student : sList) {
                Student student1 = new Student();
                student1.setStudentId(student.getId());
                student1.setAvatar(student.getAvatar_url());
                student1.setStudentName(student.getFullName());
                this.studentList.add(student1);
            }
            childListAdapter.notifyItemRangeInserted(0, this.studentList.size());
        }
    }

    /**
     * One handler for the four bound views, dispatching on the view id.
     */
    @OnClick({R.id.end_time,
            R.id.img_infant_child_modify, R.id.iv_photo, R.id.btn_medicine_add_activity})
    void click(View view) {
        switch (view.getId()) {
            case R.id.end_time:
                showTimePicker();
                break;
            case R.id.img_infant_child_modify:

                // Passes the current children so the picker can start from them; the chosen list
                // comes back under the same extra key.
                Intent intent = new Intent(act, ChildSelectActivity.class);

                intent.putParcelableArrayListExtra("extraSelectChildList", studentList);
                startActivityForResult(intent, REQUEST_CODE_SELECT_CHILD);

                break;
            case R.id.iv_photo:
                showPhotoPickMenu();
                break;
            case R.id.btn_medicine_add_activity:
                // Edit mode saves through the update endpoint, create mode through the create
                // endpoint, each behind its own confirmation dialog.
                if (isUpdate) {
                    updateActivityAlert();
                } else {
                    addActivityAlert();

                }
                break;
        }
    }

    /**
     * Shrinks a photo with a two-pass decode: the first pass reads only the dimensions,
     * inSampleSize is then chosen for a 480 by 800 target, and the second pass decodes the pixels.
     * The bitmap is turned by the angle ToiletActivity.readPictureDegree reports and passed with
     * the original path to BitmapUtils.saveBitmap at quality 70. It returns null when decoding
     * fails; callers here ignore the returned File.
     */
    public static File getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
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
        // 按照片的旋转角度旋转
        bm = BitmapUtils.rotateBitmap(bm, degree);
        return BitmapUtils.saveBitmap(bm, filePath, 70);
    }

    /**
     * Does nothing when external storage is unavailable. The file name carries the current time in
     * milliseconds so that successive shots get different names.
     */
    private void forwardToPhotograph() {
        if (StorageUtil.externalStorageAvailable()) {
            File dir = new File(ConstantValues.IMAGE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            capturePath = ConstantValues.IMAGE_PATH + "Draralia" + System.currentTimeMillis() + ".jpg";
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", new File(capturePath));
            } else {
                imageUri = Uri.fromFile(new File(capturePath));
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        }
    }

    /**
     * Shows a bottom sheet that spans the screen width with camera, album and cancel choices;
     * every choice closes the dialog after its action, and cancel only closes it.
     */
    private void showPhotoPickMenu() {
        // 自定义view
        View view = LayoutInflater.from(this).inflate(R.layout.popup_take_photo, null);
        // dialog
        final Dialog dialog = new Dialog(act, R.style.Theme_Light_Dialog);
        // load dialog info
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_take_photo:
                        forwardToPhotograph();
                        break;
                    case R.id.tv_select_photo:
                        // The album screen sends back its chosen path in the imagePath extra,
                        // which REQUEST_CODE_TAKE_PHOTO_ALBUM handles.
                        openActivity(ImagesActivity.class, null, true, REQUEST_CODE_TAKE_PHOTO_ALBUM, false);
                        break;
                    default:
                        break;
                }
                dialog.cancel();
            }
        };

        TextView choosePhotograph = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView chooseAlbum = (TextView) view.findViewById(R.id.tv_select_photo);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        choosePhotograph.setOnClickListener(clickListener);
        chooseAlbum.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled picker or camera changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CODE_SELECT_CHILD:
                    // Copies the picked children into studentList in place so the adapter stays
                    // bound to the same list.
                    selectStudentList = data.getParcelableArrayListExtra("extraSelectChildList");
                    if (selectStudentList != null) {
                        int oldSize = studentList.size();
                        studentList.clear();
                        childListAdapter.notifyItemRangeRemoved(0, oldSize);
                        studentList.addAll(selectStudentList);
                        childListAdapter.notifyItemRangeInserted(0, studentList.size());
                    }
                    break;

                case REQUEST_CODE_TAKE_PHOTO:
                    // 用照相机拍照返回的图像
                    File file = new File(capturePath);
                    // The photo is compressed only when the camera actually wrote the file.
                    if (file.exists()) {
                        captureName = file.getName();
                        getSmallBitmap(capturePath);
                    }
                    updateListData(capturePath, captureName);
                    // Adding the first photo is when a batch id is needed, so one is requested
                    // here if none is held.
                    checkBatchIdAndSavePhotoForUpload();
                    // The grid is made visible once it holds at least one photo.
                    mGridView.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_CODE_TAKE_PHOTO_ALBUM:
                    // The album path is compressed and added just like a camera photo, and a batch
                    // id is also ensured.
                    capturePath = (String) data.getCharSequenceExtra("imagePath");
                    captureName = FileUtil.getFileName(capturePath);
                    getSmallBitmap(capturePath);
                    updateListData(capturePath, captureName);
                    checkBatchIdAndSavePhotoForUpload();
                    mGridView.setVisibility(View.VISIBLE);
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * 获取 Uri 对应的本地文件路径
     */
    public String getAbsolutePath(final Context context, final Uri uri) {

        // Resolves a URI to a file path: no scheme or the file scheme gives the URI path, the
        // content scheme reads the DATA column of the first query row, and null input or any other
        // scheme gives null.
        if (null == uri) return null;

        final String scheme = uri.getScheme();
        String data = null;

        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // A null cursor, an empty result or a missing DATA column all leave the result null;
            // the cursor is closed whenever it was returned.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);

            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }

        return data;
    }

    /**
     * 初始化当前时间的显示
     */
    private void initTime() {
        // Enlarges the tap area of the small modify icon by 60 on each side, as counted by
        // Utils.expandViewTouchDelegate.
        Utils.expandViewTouchDelegate(mTimeMoify, 60, 60, 60, 60);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        StringBuffer sb = new StringBuffer();
        int month = calendar.get(Calendar.MONTH) + 1;
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        String monthStr = String.valueOf(month);
        // Values below 10 get a leading zero; for example Calendar.MONTH 2 becomes month 3 and
        // shows as 03, and an hour of 9 shows as 09.
        if (month - 10 < 0) {
            monthStr = monthStr.replace(monthStr, "0" + monthStr);
        }

        if (hour - 10 < 0) {
            hourStr = hourStr.replace(hourStr, "0" + hourStr);
        }
        if (minute - 10 < 0) {
            minuteStr = minuteStr.replace(minuteStr, "0" + minuteStr);
        }
        sb.append(monthStr).append("-");
        if (String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)).length() == 1) {
            sb.append("0");
        }
        sb.append(calendar.get(Calendar.DAY_OF_MONTH)).append(" ").append(hourStr).append(":").append(minuteStr);
        mTimeMedicine.setText(sb.toString());
        // The stored time is not zero-padded: month index 2, day 5 and 9:07:04 show as 03-05 09:07
        // but are stored as the year followed by -3-5 9:7:4.
        StringBuffer dateSb = new StringBuffer();
        dateSb.append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH) + 1).append("-").append(calendar.get(Calendar.DAY_OF_MONTH));
        dateSb.append(" ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE)).append(":").append(calendar.get(Calendar.SECOND));
        medicineTime = dateSb.toString();
    }

    /**
     * Lets the user pick month, day, hour and minute, since the type flags hide year and seconds.
     * The choice is formatted as yyyy-MM-dd HH:mm:ss, shown as characters 5 to 16 (MM-dd HH:mm),
     * and stored with the field calendar's year in place of the picker's year, because
     * substring(4) keeps -MM-dd HH:mm:ss.
     */
    private void showTimePicker() {
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date selected, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                //转换时间
                String date = format.format(selected);
                mTimeMedicine.setText(date.substring(5, 16));
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(String.valueOf(calendar.get(Calendar.YEAR)));
                stringBuffer.append(date.substring(4));
                medicineTime = stringBuffer.toString();
            }
        })
                .setType(new boolean[]{false, true, true, true, true, false})
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setCancelColor(getResources().getColor(R.color.infant_food))
                .build();
        // The picker always opens at the current moment, not at the time chosen earlier.
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }


    /**
     * Creates the activity. The body carries activity_type as the string 3, the student ids as
     * longs, active_time, the note and photobatch set to mBatchId as it stands when the body is
     * built.
     */
    private void addStudentToServer() {
        JsonArray array = new JsonArray();
        for (Student student : studentList) {
            array.add(Long.valueOf(student.getStudentId()));
        }
        String noteActivity = String.valueOf(noteMedicine.getText());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("activity_type", String.valueOf(3));
        jsonObject.add("students", array);
        jsonObject.addProperty("active_time", medicineTime);
        jsonObject.addProperty("notes", noteActivity);
        jsonObject.addProperty("photobatch", mBatchId);
        HttpManager.post(ConstantValues.API_HOST + "/api/infanttracking/activity/", jsonObject, this, new HttpManager.OnResponse<InfantRespanse.Medicine>() {

            @Override
            public InfantRespanse.Medicine analyseResult(String result) {

                // Only stores the status field and returns null, so onSuccess receives null and
                // does nothing.
                JsonParser jsonParser = new JsonParser();
                JsonObject object = jsonParser.parse(result).getAsJsonObject();
                if (object.has("status")) {
                    status = object.get("status").getAsInt();

                }

                return null;
            }

            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onSuccess(InfantRespanse.Medicine totalCount) {

            }

            // Closes the loading dialog and leaves the screen; onFailed only closes the dialog, so
            // a failed request keeps the form open.
            @Override
            public void onCompleted() {
                cancelLoadDialog();
                finish();
            }

            @Override
            public void onFailed(int code, String message, String extraMessage) {
                cancelLoadDialog();
            }
        });
    }


    /**
     * Posts the edited fields to the activity's update URL. Unlike create, the body has no
     * photobatch field, and there is no loading dialog.
     */
    private void updateStudentToServer() {
        checkBatchIdAndSavePhotoForUpload();
        JsonArray array = new JsonArray();
        for (Student student : studentList) {
            array.add(Long.valueOf(student.getStudentId()));
        }
        String noteActivity = String.valueOf(noteMedicine.getText());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("activity_type", String.valueOf(3));
        jsonObject.add("students", array);
        jsonObject.addProperty("active_time", medicineTime);
        jsonObject.addProperty("notes", noteActivity);
        HttpManager.post(new StringBuffer().append(ConstantValues.API_HOST)
                .append("/api/infanttracking/activity/")
                .append(activityId)
                .append("/update/").toString(), jsonObject, this, new HttpManager.OnResponse<InfantRespanse.Medicine>() {

            @Override
            public InfantRespanse.Medicine analyseResult(String result) {
                return JsonUtils.fromJson(result, InfantRespanse.Medicine.class);
            }

            @Override
            public void onSuccess(InfantRespanse.Medicine totalCount) {
                // The screen closes with a refresh request only when the server status is 1 and
                // the screen is in edit mode.
                if (1 == totalCount.getStatus() && isUpdate) {
                    Intent intent = new Intent();
                    intent.putExtra("is_need_to_refresh", true);
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Sends a delete with no body to the activity's delete URL; the overrides below only call
     * super, and any success returns result code 1 with a refresh request.
     */
    private void deleteActivity() {
        HttpManager.delete(new StringBuffer().append(ConstantValues.API_HOST)
                .append("/api/infanttracking/activity/")
                .append(activityId)
                .append("/delete/").toString(), null, new HttpManager.OnResponse<Object>() {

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

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String message, String extraMessage) {
                super.onFailed(code, message, extraMessage);
            }

            @Override
            public void onSuccess(Object data) {
                Intent intent = new Intent();
                intent.putExtra("is_need_to_refresh", true);
                setResult(1, intent);
                finish();
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }


    /**
     * Adds a new upload record with a random UUID and marks it as needing upload. The check below
     * is therefore always true, so a display entry is added as well and both lists stay aligned by
     * index.
     */
    private void updateListData(String path, String name) {

        UploadPhoto uploadPhoto = new UploadPhoto();
        uploadPhoto.setPhotoName(name);
        uploadPhoto.setPhotoUri(path);
        uploadPhoto.setUuid(UUID.randomUUID().toString());
        uploadPhoto.setIsneedUpload(true);
        mUploadPhotoList.add(uploadPhoto);
        if (uploadPhoto.isneedUpload()) {
            Photo photo = new Photo();
            photo.setPhoto(uploadPhoto.getPhotoUri());
            photo.setThumb(uploadPhoto.getPhotoUri());
            mPhotoList.add(photo);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Receives position messages from PhotoListAdapter. It holds the activity through a
     * WeakReference so that pending messages do not keep a finished screen in memory.
     */
    static class MedicineUploadHandler extends Handler {
        private WeakReference<MedicineActivity> medicineActivityWeakReference;

        MedicineUploadHandler(MedicineActivity activity) {
            medicineActivityWeakReference = new WeakReference<MedicineActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MedicineActivity medicineActivity = medicineActivityWeakReference.get();
            // msg.obj carries the grid position and is read from both lists, which is why those
            // lists must stay aligned by index.
            int position = (int) msg.obj;
            medicineActivity.mPhoto = medicineActivity.mPhotoList.get(position);
            medicineActivity.mUploadPhoto = medicineActivity.mUploadPhotoList.get(position);
            // Only message code 2 opens PreviewPhotoActivity, passing every photo URI and the
            // chosen position; other codes only update mPhoto and mUploadPhoto.
            if (msg.what == 2) {
                ArrayList<String> photoList = new ArrayList<>();
                for (UploadPhoto uploadPhoto2 : medicineActivity.mUploadPhotoList) {
                    photoList.add(uploadPhoto2.getPhotoUri());
                }
                //查看大图的 Intent
                Intent intent = new Intent(medicineActivity, PreviewPhotoActivity.class);
                intent.putStringArrayListExtra("extraPhotoList", photoList);
                intent.putExtra("extraSelectPosition", position);
                medicineActivity.startActivity(intent);

            }


        }
    }


    /**
     * Builds the grid adapter over mPhotoList with a handler for its messages; clicks on grid
     * cells go to onItemClick.
     */
    protected void initWidgetEvent() {
        adapter = new PhotoListAdapter(this, mPhotoList, new MedicineUploadHandler(this));
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("loadPhotoType", "typeUpload");
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("schoolDetailPhotoList", mUploadPhotoList);
        openActivity(LocalPhotoActivity.class, bundle);
    }

    /**
     * A batch is requested only when none is held, that is when mBatchId is -1 or 0.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        if (mBatchId <= 0) {
            getBatchId();
        }
    }

    /**
     * 获取batchId
     */
    private long getBatchId() {
        // Posts to /api/photobatch/ and stores the returned id in mBatchId inside onSuccess; the
        // method returns the field as it stands once post has returned.
        HttpManager.post(ConstantValues.API_HOST + "/api/photobatch/", MedicineActivity.this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(NetworkBean.GetBatchIdRsp rsp) {
                mBatchId = rsp.id;
            }

            @Override
            public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
            }
        });
        return mBatchId;
    }

    /**
     * 保存需要上传的照片，按上传方式开启后台服务上传
     */
    private void savePhotoForUpload() {
        // Queues photos for upload. onPreExecute stamps the current batch id on every record,
        // doInBackground writes only the records needing upload to the database, and onPostExecute
        // sets the shared flag and posts SwitchToMomentPageEvent.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                for (UploadPhoto uploadPhoto : mUploadPhotoList) {
                    uploadPhoto.setBatchId(mBatchId);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                uploadList.clear();
                for (UploadPhoto singleUploadPhoto : mUploadPhotoList) {
                    if (singleUploadPhoto.isneedUpload()) {
                        uploadList.add(singleUploadPhoto);
                    }
                }
                daoManager.insertPhotoUpload(uploadList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                PubParam.hasUploadPictue = true;
                postEvent(new SwitchToMomentPageEvent());
                // The upload service is started only when the stored uploadType is 2, and it
                // receives the full record list, not just the filtered uploadList.
                if (SharePrefUtils.getInt("uploadType") == 2) {
                    Intent service = new Intent(act, MomentUploadService.class);
                    service.putParcelableArrayListExtra("uploadPhotoList", mUploadPhotoList);
                    act.startService(service);
                }
            }
        };
        task.execute(null, null, null);
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen, whose views the BindView fields above refer to.
        return R.layout.activity_medicine;
    }
}
