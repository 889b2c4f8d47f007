/*
 * Edits one potty record and sends it to the infant-tracking API. Adding needs a photo batch id:
 * bindFinish requests one at once, addPhoto asks again when none is held yet, and save waits for
 * it through saveAfterBatch when photos exist but no id has arrived. save builds the JSON from
 * studentList, the visible kind's checked boxes and toiletTime. On status 1 it queues new photos
 * for MomentUploadService, returns result 1 with is_need_to_refresh and finishes. Child and photo
 * picks come back through onActivityResult, and capturePath survives recreation through the saved
 * state.
 */
package com.draralia.teacher.china.module.infant;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.adapter.ChildListAdapter;
import com.draralia.teacher.china.module.infant.adapter.PhotoListAdapter;
import com.draralia.teacher.china.module.moment.ImagesActivity;
import com.draralia.teacher.china.module.moment.service.MomentUploadService;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.view.Dialog.CustomDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Potty record of the chosen children (activity type 2): the time, the kind (diaper 0, potty 1,
 * accident 2) with its details, a note and photos. Opened with "extraSelectChildList" to add one,
 * or with "infant_update" + "UPDATE_MOUNT" (a MonentItem) to change or delete one.
 */
public class ToiletActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult switches on.
     */
    private static final int REQUEST_CODE_SELECT_CHILD = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 3;
    private static final int REQUEST_CODE_TAKE_PHOTO_ALBUM = 4;

    /** Detail codes of potty_stub, per kind: diaper wet/bm/dry, potty pee/bm/accident, accident pee/bm. */
    private static final int[][] STUB_CODES = {{0, 1, 2}, {3, 1, 4}, {3, 1}};

    ImageView mChildSelect;
    ImageView mTimeToiletChange;
    TextView mTimeToilet;
    RecyclerView rvChildList;
    RadioGroup rgToiletTypeOption;
    Button btAddStudent;
    AppCompatRadioButton rbAccident;
    AppCompatRadioButton rbDiaper;
    AppCompatRadioButton rbPotty;
    EditText etToiletRecord;
    LinearLayout rgDiaper;
    AppCompatCheckBox selectWetDiaper;
    AppCompatCheckBox selectBmDiaper;
    AppCompatCheckBox selectDryDiaper;
    LinearLayout rgPotty;
    AppCompatCheckBox selectPeePotty;
    AppCompatCheckBox selectBmPotty;
    AppCompatCheckBox selectAccidentPotty;
    LinearLayout rgAccident;
    AppCompatCheckBox selectPeeAccident;
    AppCompatCheckBox selectBmAccident;
    ImageView takePhoto;
    GridView mGridView;
    TitleBar mTitleBar;
    RelativeLayout rela_end_time;
    ImageView iv_at_tag1;
    ImageView iv_at_tag2;
    ImageView iv_at_tag3;

    /**
     * The chosen children, shown by childListAdapter and sent as students by save. The same list
     * object is passed to ChildSelectActivity and attached to queued photos.
     */
    private final ArrayList<Student> studentList = new ArrayList<>();
    private final ChildListAdapter childListAdapter = new ChildListAdapter(studentList);
    /**
     * Kept in step with mUploadPhotoList: each photo is appended to both lists together, this one
     * feeding the grid and the other the upload queue.
     */
    private final ArrayList<Photo> mPhotoList = new ArrayList<>();
    private final ArrayList<UploadPhoto> mUploadPhotoList = new ArrayList<>();
    private PhotoListAdapter adapter;
    /**
     * Send-format time "yyyy-MM-dd HH:mm:ss", posted as active_time, while mTimeToilet shows the
     * short "MM-dd HH:mm" form of the same moment.
     */
    private String toiletTime;
    /**
     * Target file of the camera intent; it must outlive recreation while the camera app is in
     * front, which is why it goes into the saved state.
     */
    private String capturePath;
    /**
     * Kind 0, 1 or 2; it selects the STUB_CODES row and the boxes that save reads.
     */
    private int pottyType = 0;
    /**
     * Server id of the record being updated; stays -1 when adding.
     */
    private int activityId = -1;
    /**
     * Photo batch id from /api/photobatch/; zero or less means none has arrived yet.
     */
    private long mBatchId = -1;
    private boolean isUpdate;
    /**
     * Set when save had to wait for a batch id; getBatchId's success clears it and calls save
     * again.
     */
    private boolean saveAfterBatch;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", capturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Fills capturePath only when it is null, so a value already set in this instance is not
        // overwritten.
        if (capturePath == null) {
            capturePath = savedInstanceState.getString("capturePath");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toilet;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        mTitleBar.setTitle(R.string.txt_infant_menu_toilet);
        rvChildList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvChildList.setAdapter(childListAdapter);
        adapter = new PhotoListAdapter(this, mPhotoList, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        }));
        mGridView.setAdapter(adapter);
        // Maps the checked radio button to a kind; any id other than potty or accident falls back
        // to diaper (0).
        rgToiletTypeOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showType(checkedId == R.id.rb_potty ? 1 : checkedId == R.id.rb_accident ? 2 : 0);
            }
        });
        // Defaults to now, so a new record has a time; setUpdateView overwrites it when the stored
        // date is long enough.
        setTime(new Date());
        Intent intent = getIntent();
        isUpdate = intent.getBooleanExtra("infant_update", false);
        // A missing UPDATE_MOUNT extra sends the screen into add mode below, so isUpdate stays
        // true only with an item in hand.
        MonentItem item = isUpdate ? (MonentItem) intent.getSerializableExtra("UPDATE_MOUNT") : null;
        if (item != null) {
            setUpdateView(item);
        } else {
            isUpdate = false;
            showType(0);
            // Requested at once so save can send it; save waits for it when photos exist but the
            // id has not yet arrived.
            getBatchId();
            ArrayList<Student> selected = intent.getParcelableArrayListExtra("extraSelectChildList");
            if (selected != null) {
                studentList.addAll(selected);
                childListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setUpdateView(MonentItem item) {
        activityId = item.getActivityid();
        mBatchId = item.getBanchid();
        btAddStudent.setText(R.string.txt_infant_food_keep);
        etToiletRecord.setText(item.getNots());
        // The stored date is read as ISO "yyyy-MM-ddTHH:mm...". Characters 5 to 15 give
        // "MM-ddTHH:mm", shown with the T replaced by a space, and characters 0 to 15 plus ":00"
        // rebuild the send format. A shorter string keeps the current time set earlier.
        if (item.getDate() != null && item.getDate().length() >= 16) {
            mTimeToilet.setText(item.getDate().substring(5, 16).replace("T", " "));
            toiletTime = item.getDate().substring(0, 16).replace("T", " ") + ":00";
        }
        // Out-of-range kinds are shown as diaper, so typeButtons and STUB_CODES are never indexed
        // past their ends.
        int type = item.getPottyType() >= 0 && item.getPottyType() <= 2 ? item.getPottyType() : 0;
        AppCompatRadioButton[] typeButtons = {rbDiaper, rbPotty, rbAccident};
        // Checking the button may also fire the group listener and its showType call; the direct
        // call below sets the same state either way.
        typeButtons[type].setChecked(true);
        showType(type);
        if (item.getPottyStubList() != null) {
            AppCompatCheckBox[] boxes = boxesOf(type);
            for (int i = 0; i < boxes.length; i++) {
                // A box is checked when its code is in the stored list. For example, kind 1 with
                // stubs [3, 4] checks pee and accident but not bm.
                boxes[i].setChecked(item.getPottyStubList().contains(STUB_CODES[type][i]));
            }
        }
        if (item.getStudentInfo() != null) {
            for (MonentItem.StudentInfo info : item.getStudentInfo()) {
                // Only the id and avatar are copied; other Student fields stay at their defaults.
                Student student = new Student();
                student.setStudentId(info.getId());
                student.setAvatar(info.getAvatar_url());
                studentList.add(student);
            }
            childListAdapter.notifyDataSetChanged();
        }
        if (item.getMonentPhotos() != null) {
            for (MonentItem.MonentPhoto monentPhoto : item.getMonentPhotos()) {
                // Stored photos are not given setIsneedUpload(true) as addPhoto's are, so
                // savePhotoForUpload does not queue them again.
                UploadPhoto uploadPhoto = new UploadPhoto();
                uploadPhoto.setPhotoUri(monentPhoto.getThumb());
                mUploadPhotoList.add(uploadPhoto);
                Photo photo = new Photo();
                photo.setPhoto(monentPhoto.getThumb());
                photo.setThumb(monentPhoto.getThumb());
                mPhotoList.add(photo);
            }
            adapter.notifyDataSetChanged();
        }
        // With can_update 0 the save button is hidden and no delete icon is set, so the record
        // cannot be saved or deleted from here.
        if (item.getCan_update() == 0) {
            btAddStudent.setVisibility(View.GONE);
        } else {
            mTitleBar.setRightIcon(R.drawable.infant_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirm(R.string.sure_to_delete, new Runnable() {
                        @Override
                        public void run() {
                            deleteActivity();
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns a kind's boxes in the same order as its STUB_CODES row, so index i of one matches
     * index i of the other; any kind other than 1 or 2 gives the diaper boxes.
     */
    private AppCompatCheckBox[] boxesOf(int type) {
        if (type == 1) {
            return new AppCompatCheckBox[]{selectPeePotty, selectBmPotty, selectAccidentPotty};
        } else if (type == 2) {
            return new AppCompatCheckBox[]{selectPeeAccident, selectBmAccident};
        }
        return new AppCompatCheckBox[]{selectWetDiaper, selectBmDiaper, selectDryDiaper};
    }

    /**
     * Only the chosen kind's box group is visible. The tag images use INVISIBLE rather than GONE,
     * so the hidden tags keep their space.
     */
    private void showType(int type) {
        pottyType = type;
        rgDiaper.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        rgPotty.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        rgAccident.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        iv_at_tag1.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
        iv_at_tag2.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        iv_at_tag3.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    private void setTime(Date date) {
        mTimeToilet.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date));
        // Locale.US keeps the digits the server reads in ASCII whatever the device language; the
        // display form above follows the device locale.
        toiletTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.img_infant_child_modify:
                Intent intent = new Intent(act, ChildSelectActivity.class);
                // The current list goes out under the same key the result is read back from.
                intent.putParcelableArrayListExtra("extraSelectChildList", studentList);
                startActivityForResult(intent, REQUEST_CODE_SELECT_CHILD);
                break;
            case R.id.time_toilet:
            case R.id.end_time:
                TimePickerView picker = new TimePickerBuilder(act, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        setTime(date);
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).build();
                picker.show();
                break;
            case R.id.iv_photo:
                showPhotoPickMenu();
                break;
            case R.id.btn_study_add_activity:
                if (toiletTime == null) {
                    showToast(R.string.please_set_time);
                    return;
                }
                // Nothing is sent until the user confirms; the dialog text differs between add and
                // update.
                confirm(isUpdate ? R.string.sure_to_update : R.string.sure_to_add, new Runnable() {
                    @Override
                    public void run() {
                        save();
                    }
                });
                break;
        }
    }

    /**
     * Shows an OK/cancel dialog; action runs only on OK, after the dialog is dismissed.
     */
    private void confirm(int message, final Runnable action) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                action.run();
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

    private void save() {
        // When adding with photos but no batch id, ask for one and let getBatchId call save again
        // on success. Without photos the record goes out with whatever id is held, which may still
        // be -1.
        if (!isUpdate && mBatchId <= 0 && !mUploadPhotoList.isEmpty()) {
            saveAfterBatch = true;
            getBatchId();
            return;
        }
        JsonObject json = new JsonObject();
        JsonArray students = new JsonArray();
        for (Student student : studentList) {
            students.add(student.getStudentId());
        }
        JsonArray stubs = new JsonArray();
        AppCompatCheckBox[] boxes = boxesOf(pottyType);
        // Only the visible kind's boxes are read, so ticks left in hidden groups are dropped. For
        // example, kind 0 with wet and dry checked sends potty_stub [0, 2].
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isChecked()) {
                stubs.add(STUB_CODES[pottyType][i]);
            }
        }
        json.addProperty("activity_type", "2");
        json.add("students", students);
        json.addProperty("active_time", toiletTime);
        json.addProperty("potty_type", String.valueOf(pottyType));
        json.add("potty_stub", stubs);
        json.addProperty("notes", etToiletRecord.getText().toString());
        String url = ConstantValues.API_HOST + "/api/infanttracking/activity/";
        // An update posts to the record's own update path and leaves photobatch out; an add posts
        // to the collection path with it.
        if (isUpdate) {
            url += activityId + "/update/";
        } else {
            json.addProperty("photobatch", mBatchId);
        }
        HttpManager.post(url, json, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                // A body without status counts as success (1).
                return object.has("status") ? object.get("status").getAsInt() : 1;
            }

            @Override
            public void onSuccess(Integer status) {
                // Any other status leaves the screen open with no message.
                if (status != null && status == 1) {
                    // Photos are queued only after the record itself is accepted, and only when a
                    // batch id exists.
                    if (mBatchId > 0) {
                        savePhotoForUpload();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("is_need_to_refresh", true);
                    // Result code 1 plus is_need_to_refresh asks the caller to reload;
                    // deleteActivity returns the same pair.
                    setResult(1, intent);
                    finish();
                }
            }

            @Override
            public void onFailed(int code, String message, String url) {
                super.onFailed(code, message, url);
                // The server's message is shown after the default failure handling.
                showToast(message);
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

    private void deleteActivity() {
        // Deletes the record by activityId; success closes the screen with the same refresh result
        // as save.
        HttpManager.delete(ConstantValues.API_HOST + "/api/infanttracking/activity/" + activityId + "/delete/",
                this, new HttpManager.OnResponse<Object>() {
                    @Override
                    public Object analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        Intent intent = new Intent();
                        intent.putExtra("is_need_to_refresh", true);
                        setResult(1, intent);
                        finish();
                    }
                });
    }

    private void getBatchId() {
        // Posts with no body to create a batch and stores the returned id. For example, with
        // saveAfterBatch set and id 7 returned, the flag is cleared and save runs again, now
        // passing its batch check.
        HttpManager.post(ConstantValues.API_HOST + "/api/photobatch/", this,
                new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
                    @Override
                    public NetworkBean.GetBatchIdRsp analyseResult(String result) {
                        return JsonUtils.fromJson(result, NetworkBean.GetBatchIdRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetBatchIdRsp rsp) {
                        if (rsp != null) {
                            mBatchId = rsp.id;
                            // The flag is cleared before save runs, so the retried save does not
                            // wait again; an id of zero or less leaves it set for the next
                            // response.
                            if (saveAfterBatch && mBatchId > 0) {
                                saveAfterBatch = false;
                                save();
                            }
                        }
                    }
                });
    }

    private void showPhotoPickMenu() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.popup_take_photo, null);
        final Dialog menuDialog = new Dialog(act, R.style.Theme_Light_Dialog);
        Window window = menuDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // Zero padding plus MATCH_PARENT width let the bottom sheet span the whole screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        menuDialog.setContentView(menuView);
        menuDialog.show();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_take_photo) {
                    forwardToPhotograph();
                } else if (v.getId() == R.id.tv_select_photo) {
                    openActivity(ImagesActivity.class, null, true, REQUEST_CODE_TAKE_PHOTO_ALBUM, false);
                }
                // Every option, cancel included, closes the menu after its action.
                menuDialog.cancel();
            }
        };
        menuView.findViewById(R.id.tv_take_photo).setOnClickListener(listener);
        menuView.findViewById(R.id.tv_select_photo).setOnClickListener(listener);
        menuView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }

    private void forwardToPhotograph() {
        new File(ConstantValues.IMAGE_PATH).mkdirs();
        // The millisecond timestamp gives each capture its own file name.
        capturePath = ConstantValues.IMAGE_PATH + "Draralia" + System.currentTimeMillis() + ".jpg";
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", new File(capturePath))
                : Uri.fromFile(new File(capturePath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera writes to capturePath, and onActivityResult checks that file rather than the
        // result data.
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_CHILD:
                ArrayList<Student> selected = data.getParcelableArrayListExtra("extraSelectChildList");
                if (selected != null) {
                    // The returned selection replaces the list; a result without the extra keeps
                    // the old one.
                    studentList.clear();
                    studentList.addAll(selected);
                    childListAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO:
                // A photo is added only if the file at capturePath exists.
                if (new File(capturePath).exists()) {
                    SleepActivity.getSmallBitmap(capturePath);
                    addPhoto(capturePath);
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO_ALBUM:
                // The album screen returns one chosen path under imagePath.
                CharSequence path = data.getCharSequenceExtra("imagePath");
                if (path != null) {
                    SleepActivity.getSmallBitmap(path.toString());
                    addPhoto(path.toString());
                }
                break;
        }
    }

    private void addPhoto(String path) {
        UploadPhoto uploadPhoto = new UploadPhoto();
        uploadPhoto.setPhotoUri(path);
        uploadPhoto.setPhotoName(FileUtil.getFileName(path));
        // Each new photo gets a random UUID and is marked for upload, which is what
        // savePhotoForUpload filters on.
        uploadPhoto.setUuid(UUID.randomUUID().toString());
        uploadPhoto.setIsneedUpload(true);
        mUploadPhotoList.add(uploadPhoto);
        Photo photo = new Photo();
        photo.setPhoto(path);
        photo.setThumb(path);
        mPhotoList.add(photo);
        adapter.notifyDataSetChanged();
        // The grid becomes visible with the first photo.
        mGridView.setVisibility(View.VISIBLE);
        // Asks for a batch id again if none is held, for example when the earlier request failed.
        if (mBatchId <= 0) {
            getBatchId();
        }
    }

    /**
     * Queues the newly picked photos of this record for MomentUploadService.
     */
    private void savePhotoForUpload() {
        final ArrayList<UploadPhoto> uploadList = new ArrayList<>();
        for (UploadPhoto uploadPhoto : mUploadPhotoList) {
            if (uploadPhoto.isneedUpload()) {
                // Each queued photo gets the current batch id and the chosen children before it is
                // stored and handed to the service.
                uploadPhoto.setBatchId(mBatchId);
                uploadPhoto.setStudents(studentList);
                uploadList.add(uploadPhoto);
            }
        }
        // With nothing new there is no database write and no service start.
        if (uploadList.isEmpty()) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The insert runs off the main thread, and the service is started only after it
                // finishes, back on the main thread.
                daoManager.insertPhotoUpload(uploadList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                PubParam.hasUploadPictue = true;
                Intent intent = new Intent(act, MomentUploadService.class);
                intent.putParcelableArrayListExtra("uploadPhotoList", uploadList);
                act.startService(intent);
            }
        }.execute();
    }

    /**
     * How far a photo file must be turned to stand upright, from its EXIF orientation: 0, 90,
     * 180 or 270 degrees (0 when the file has none or cannot be read).
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations fall to the default and count as 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
