/*
 * Lets the user add details (albums, taken date, students, title, description, location) to a
 * batch of photos or to a single video passed in the intent extras, then saves the batch for
 * upload. bindFinish runs analyseIntent, initWidgetProperty and initWidgetEvent in that order,
 * because the intent decides mIsImage and fills mPhotoList, and both drive the widget setup.
 * Chooser screens report back through onActivityResult under request codes 17 (albums), 18
 * (students for the whole batch) and 23 (students for one photo, opened from the grid's handler).
 * The send button runs checkAlbumAndStudentForUpload, which flattens the choices and may ask for
 * confirmation. It then gets a batch id from the server and has savePhotoForUpload write every
 * UploadPhoto in the background before returning to HomeActivity.
 */
package com.draralia.teacher.china.module.moment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Album;
import com.draralia.teacher.china.bean.AlbumCheck;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.SwitchToMomentPageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.adapter.ListViewTakePhotoAdapter;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.view.CustomGridView;
import com.draralia.teacher.china.view.DiilightDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 上传图片/视频前的编辑页面
 */
public class EditPhotoBeforeUploadActivity extends BaseActivity implements
        MediaPlayer.OnCompletionListener, AdapterView.OnItemClickListener {
    /**
     * 文本颜色GRAY
     */
    int colorGray;
    /**
     * Grid spacing, applied only in image mode by initWidgetProperty.
     */
    int gridViewHorSpace;
    int gridViewVerSpace;
    /**
     * Header and form views; initWidgetProperty, the click handlers and the label setters
     * dereference them directly, so they must be non-null once bindFinish runs.
     */
    ImageView mBackIb;
    TextView mBackTv;
    TextView mTitleTv;
    ImageView mDoneIb;
    TextView mDoneTv;
    TextView mAlbumTv;
    TextView mDateTv;
    TextView mStudentTv;
    CustomGridView mGridView;
    EditText mTitleEt;
    EditText mDesEt;
    EditText mLocationEt;
    RelativeLayout mRecordPreviewRl;
    SurfaceView  surfaceView;
    ImageView mImagePlay;

    /**
     * The taken date, created when the screen opens and replaced by popDatePickerDialog; mDateTv's
     * text, not this object, is what gets saved.
     */
    private Calendar mCalendar;
    /**
     * One Photo per UploadPhoto, in the same order, so a grid position indexes both lists alike;
     * the handler depends on that.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    /**
     * The records that are saved, read from the "uploadPhotos" extra; it stays null if the extra
     * is missing.
     */
    private ArrayList<UploadPhoto> mUploadPhotoList;
    /**
     * The UploadPhoto/Photo pair whose per-photo student chooser is open; the handler sets them
     * and the request 23 result consumes them.
     */
    private UploadPhoto mUploadPhoto;
    private Photo mPhoto;

    /**
     * Built on the first back press and reused on later ones.
     */
    private DiilightDialog giveUpDialog;
    /**
     * Type codes compared with getType() of chooser items; a class item is cast to ClassChoose and
     * expanded into its students.
     */
    private static final int STUDENTS_TYPE          = 1;            // 1为学生
    private static final int CLASS_TYPE             = 2;            // 2为班级
    /**
     * Request code passed to requestPermissions by verifyStoragePermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Both permissions are requested together whenever write access is not yet granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Value of the "mediaType" extra that selects image mode; any other value, or none, gives
     * video mode.
     */
    public static final String MEDIA_TYPE_IMAGE = "typeImage";
    public static final String MEDIA_TYPE_RECORD = "typeRecord";

    /**
     * 预览视频
     */
    private MediaPlayer mediaPlayer;
    /**
     * True only when the intent's mediaType equals MEDIA_TYPE_IMAGE.
     */
    private boolean mIsImage;
    /**
     * Supplies the layout for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_upload_photo;
    }

    /**
     * Order matters: the widget setup below reads mIsImage and mPhotoList, which analyseIntent
     * fills.
     */
    @Override
    protected void bindFinish() {
        analyseIntent();
        initWidgetProperty();
        initWidgetEvent();
    }

    protected void analyseIntent() {
        Bundle              argument = getIntent().getExtras();
        if (argument != null) {
            long albumId = argument.getLong("albumId");
            String albumName = argument.getString("albumName");
            // An album is preselected only if both the id is non-zero and the name is non-empty;
            // otherwise mAlbumsList keeps its empty initial list.
            if (albumId != 0 && !TextUtils.isEmpty(albumName)) {
                AlbumCheck albumCheck = new AlbumCheck();
                albumCheck.id = albumId;
                albumCheck.name = albumName;
                albumCheck.cover_photo_thumb = "";
                albumCheck.setChecked(true);
                mAlbumsList.add(albumCheck);
            }
            mIsImage = MEDIA_TYPE_IMAGE.equals(argument.getString("mediaType"));
            // Cleared before refilling so the grid shows exactly the incoming UploadPhoto list.
            mPhotoList.clear();
            mUploadPhotoList = (ArrayList<UploadPhoto>) argument.getSerializable("uploadPhotos");
            Photo uploadPhoto = null;
            if (mUploadPhotoList != null && mUploadPhotoList.size() > 0) {
                for (UploadPhoto uploadPhotoNew : mUploadPhotoList) {
                    // The same local URI serves as both the full photo and the thumbnail.
                    uploadPhoto = new Photo();
                    uploadPhoto.setPhoto(uploadPhotoNew.getPhotoUri());
                    uploadPhoto.setThumb(uploadPhotoNew.getPhotoUri());
                    mPhotoList.add(uploadPhoto);
                }
            }
        }

        // Labels are set now so they show the red or gray state from the start.
        setStudentText();
        setAlbumText();
    }

    protected void initWidgetProperty() {
        mTitleTv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.GONE);
        mDoneTv.setVisibility(View.GONE);
        mBackIb.setVisibility(View.VISIBLE);
        mDoneIb.setVisibility(View.VISIBLE);
        mBackIb.setImageResource(R.drawable.nav_return);
        mDoneIb.setImageResource(R.drawable.nav_send);
        // A placeholder player so prepare can release the current one without a null check.
        mediaPlayer = new MediaPlayer();
        if (mIsImage) {
            mGridView.setVisibility(View.VISIBLE);
            mGridView.setHorizontalSpacing(gridViewHorSpace);
            mGridView.setVerticalSpacing(gridViewVerSpace);
            mRecordPreviewRl.setVisibility(View.GONE);
        }else {
            mGridView.setVisibility(View.GONE);
            mRecordPreviewRl.setVisibility(View.VISIBLE);
        }
        // The date is shown as year-month-day with a 1-based month and no zero padding, so month
        // index 0 shows as 1 and the ninth day shows as 9.
        mCalendar = Calendar.getInstance(Locale.getDefault());
        mDateTv.setText("" + mCalendar.get(Calendar.YEAR) + "-" +
                (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DATE));
        setAlbumText();
    }

    protected void initWidgetEvent() {
        if (mIsImage) {
            // 添加监听器 监听列表上按钮点击事件
            adapter = new ListViewTakePhotoAdapter(this, mPhotoList, new EditPhotoBeforeUploadHandler(this));
            mGridView.setAdapter(adapter);
            mGridView.setOnItemClickListener(this);
        }else {
            surfaceView.setVisibility(View.VISIBLE);
            // Each surface creation or change rebuilds the player on the new surface through
            // prepare.
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (holder != null) {
                        prepare(holder.getSurface());
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                           int height) {
                    if (holder != null) {
                        prepare(holder.getSurface());
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
        }
    }

    // 页面控件点击事件
    void onClick(View view) {
        // Routes header and form clicks; the album and student choosers return through
        // onActivityResult as 17 and 18.
        switch (view.getId()) {
            case R.id.ib_left_func:
                onBackPressed();
                break;
            case R.id.ib_right_func:
                // The permission request does not wait for an answer, so the upload checks run
                // straight after it.
                verifyStoragePermissions(act);
                checkAlbumAndStudentForUpload();
                break;
            case R.id.iv_preview_play:
                mImagePlay.setVisibility(View.GONE);
                // The play icon is hidden while playing; onCompletion shows it again.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                break;
            case R.id.tv_label_album: {
                Bundle bundle = new Bundle();
                if (mAlbumsList != null) {
                    // The current album choices are passed so the chooser opens with them checked.
                    bundle.putSerializable("AlbumCheck",(Serializable)mAlbumsList);
                }
                openActivity(ChooseAlbumActivity.class, bundle,true, 17, false);
                break;
            }
            case R.id.tv_label_date:
                popDatePickerDialog();
                break;
            case R.id.tv_label_student: {
                Bundle bundle = new Bundle();
                if (chooseStudents != null) {
                    bundle.putSerializable("BaseChooseStudentBean", (Serializable) chooseStudents);
                }
                // The photos are passed along with the batch student selection.
                bundle.putParcelableArrayList("photos",mPhotoList);
                openActivity(ChooseStudent2Activity.class, bundle,true, 18, false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds mAlbumList from the checked albums and studentList from the batch selection, then
     * decides whether to save at once, ask first, or demand an album.
     */
    private void checkAlbumAndStudentForUpload() {
        // The flag is cleared on every send attempt, even one that stops at a toast or dialog.
        GlobalParams.isAlbumFromNet = false;
        if (mPhotoList.size() < 1) {
            showToast(R.string.toast_select_photo);
            return;
        }
        // Checked entries become Album objects; PubParam.mAlbum is the fallback only when
        // mAlbumsList is null or empty.
        if (mAlbumsList != null && !mAlbumsList.isEmpty()) {
            mAlbumList.clear();
            Album album;
            for (AlbumCheck albumCheck : mAlbumsList) {
                if (albumCheck.isChecked()) {
                    album = new Album();
                    album.setAlbumId(albumCheck.id);
                    album.setAlbumName(albumCheck.name);
                    mAlbumList.add(album);
                }
            }
        }else if (PubParam.mAlbum != null) {
            mAlbumList.clear();
            mAlbumList.add(PubParam.mAlbum);
        }

        //已选择学生,教班
        Student student;
        // Rebuilt on every attempt. A class expands into all its students, and nothing removes
        // duplicates, so a student picked alone and inside a class is added twice.
        studentList.clear();
        if (chooseStudents != null && !chooseStudents.isEmpty()) {
            for (BaseChooseClassOrStudent chooseStudent : chooseStudents) {
                //学生
                if (chooseStudent.getType() == STUDENTS_TYPE) {
                    student = new Student();
                    student.setStudentId(chooseStudent.getId());
                    student.setStudentName(chooseStudent.getName());
                    studentList.add(student);
                }
                //班级
                else if (chooseStudent.getType() == CLASS_TYPE) {
                    ClassChoose classChoose = (ClassChoose) chooseStudent;
                    List<StudentChoose> studentChoose2List = classChoose.getStudents();
                    for (StudentChoose studentChoose2 : studentChoose2List) {
                        student = new Student();
                        student.setStudentId(studentChoose2.getStudentId());
                        student.setStudentName(studentChoose2.getName());
                        studentList.add(student);
                    }
                }
            }
        }

        // With an album: if every photo has its own students, or batch students exist, saving
        // starts at once; otherwise a dialog asks first. With 3 photos of which 2 have students,
        // the count 2 is not 3, so without batch students the partial-choice dialog appears.
        if (mAlbumList != null && mAlbumList.size() > 0) {
            int chooseStudentPhoto = 0;
            for (UploadPhoto uploadPhoto1:mUploadPhotoList) {
                if (uploadPhoto1.getStudents() != null && uploadPhoto1.getStudents().size() > 0) {
                    chooseStudentPhoto++;
                }
            }
            if ( chooseStudentPhoto > 0 ) {
                if (chooseStudentPhoto == mUploadPhotoList.size()) {
                    checkBatchIdAndSavePhotoForUpload();
                }else if (studentList != null && studentList.size() > 0) {
                    checkBatchIdAndSavePhotoForUpload();
                }else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.some_photo_not_choose_student)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(R.string.continue_upload, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkBatchIdAndSavePhotoForUpload();
                                }
                            }).create().show();
                }
            }else if (studentList != null && studentList.size() > 0) {
                checkBatchIdAndSavePhotoForUpload();
            }else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.not_choose_student)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.continue_upload, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkBatchIdAndSavePhotoForUpload();
                            }
                        }).create().show();
            }
        }else {
            // With no album, only an OK dialog is shown and nothing is saved.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.please_choose_album)
                    .setPositiveButton(android.R.string.ok,null)
                    .create().show();
        }
    }

    /**
     * Releases the previous player, then builds a new one on the first item's URI and prepares it
     * asynchronously. When ready it seeks to 1000 ms so a frame shows, then reveals the play icon.
     * Any exception is printed and the preview stays blank.
     */
    private void prepare(Surface surface) {
        try {
            mediaPlayer.release();
            Uri uri = Uri.parse(mUploadPhotoList.get(0).getPhotoUri());
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(act, uri);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(1000);
                    mImagePlay.setVisibility(View.VISIBLE);
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Back asks for confirmation instead of leaving; only the positive button clears the album
     * flag and finishes.
     */
    @Override
    public void onBackPressed() {
        if (giveUpDialog == null) {
            giveUpDialog = new DiilightDialog.Builder(this)
                    .setMessage(R.string.sure_to_do)
                    .setNegativeButton(R.string.btn_no,null)
                    .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            GlobalParams.isAlbumFromNet = false;
                            finish();
                        }
                    }).create();
        }
        // Prevents a second show while the dialog is already open.
        if (!giveUpDialog.isShowing()) {
            giveUpDialog.show();
        }
    }

    /**
     * Rewinds to the 1000 ms frame used after prepare and shows the play icon for replay.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(1000);
        mImagePlay.setVisibility(View.VISIBLE);
    }

    //选择页面返回结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves all selections as they were.
        if (resultCode != Activity.RESULT_OK) return;

        Student student;
        // These locals shadow the fields of the same names, so field access below uses "this.".
        List<Student> studentList;
        List<BaseChooseClassOrStudent> chooseStudents;

        switch (requestCode) {
            // Both student choosers return under "BaseChooseStudentBean"; 23 updates one photo, 18
            // the whole batch.
            case 18:
            case 23:

                Bundle bundle2 = data.getExtras();
                if (requestCode == 23) {
                    chooseStudents = bundle2 != null ? (List<BaseChooseClassOrStudent>) bundle2
                            .getSerializable("BaseChooseStudentBean") : null;
                    if (chooseStudents != null) {
                        // The photo's current students are emptied first so the chooser result
                        // replaces them rather than adding to them.
                        if (mUploadPhoto.getStudents() != null || mPhoto.getStudents() != null) {
                            mUploadPhoto.getStudents().clear();
                            mPhoto.getStudents().clear();
                        }
                        studentList = new ArrayList<>();
                        for (BaseChooseClassOrStudent chooseStudent : chooseStudents) {
                            //学生
                            if (chooseStudent.getType() == STUDENTS_TYPE) {
                                student = new Student();
                                student.setStudentId(chooseStudent.getId());
                                student.setStudentName(chooseStudent.getName());
                                studentList.add(student);
                            }
                            //班级
                            else if (chooseStudent.getType() == CLASS_TYPE) {
                                ClassChoose classChoose = (ClassChoose) chooseStudent;
                                List<StudentChoose> studentChoose2List = classChoose.getStudents();
                                for (StudentChoose studentChoose2 : studentChoose2List) {
                                    student = new Student();
                                    student.setStudentId(studentChoose2.getStudentId());
                                    student.setStudentName(studentChoose2.getName());
                                    studentList.add(student);
                                }
                            }
                        }

                        // Both lists get the same Student objects, so the grid's Photo and the
                        // saved UploadPhoto agree.
                        mUploadPhoto.getStudents().addAll(studentList);
                        mPhoto.getStudents().addAll(studentList);
                    } else {
                        if (mUploadPhoto.getStudents() != null) {
                            mUploadPhoto.getStudents().clear();
                        }
                        if (mPhoto.getStudents() != null) {
                            mPhoto.getStudents().clear();
                        }
                    }

                    // Refreshes the grid's per-photo display; mUploadPhoto is cleared so a later
                    // result cannot reach a stale photo.
                    adapter.notifyDataSetChanged();
                    setStudentText();
                    mUploadPhoto = null;
                    return;
                }

                chooseStudents = bundle2 != null ? (List<BaseChooseClassOrStudent>) bundle2
                        .getSerializable("BaseChooseStudentBean") : null;
                if (chooseStudents != null) {
                    // An existing list is refilled in place rather than replaced.
                    if (this.chooseStudents != null) {
                        this.chooseStudents.clear();
                        this.chooseStudents.addAll(chooseStudents);
                    } else {
                        this.chooseStudents = (List<BaseChooseClassOrStudent>) bundle2
                                .getSerializable("BaseChooseStudentBean");
                    }
                } else {
                    // A null result from the batch chooser empties the current selection.
                    if (this.chooseStudents != null) {
                        this.chooseStudents.clear();
                    }
                }

                setStudentText();
                break;

            case 17:{
                // The album chooser's list replaces mAlbumsList as a whole, checked and unchecked
                // entries alike.
                Bundle bundle = data.getExtras();
                mAlbumsList = (List<AlbumCheck>) bundle.getSerializable("AlbumCheck");
                setAlbumText();
                break;
            }
        }
    }

    /**
     * 设置相册标题作用
     */
    private void setAlbumText() {
        // Joins checked album names with commas: checked "A" and "B" with unchecked "C" give "A,B"
        // in gray. With none checked, the default label turns red. With a null list it falls back
        // to PubParam.mAlbum, and if that is null too the text is left alone.
        if (mAlbumsList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (AlbumCheck albumCheck : mAlbumsList) {
                if (albumCheck.isChecked()) {
                    if (stringBuilder.length() == 0) {
                        stringBuilder.append(albumCheck.name);
                    } else {
                        stringBuilder.append(",");
                        stringBuilder.append(albumCheck.name);
                    }
                }
            }
            if (stringBuilder.length() == 0) {
                mAlbumTv.setText(R.string.label_album);
                mAlbumTv.setTextColor(Color.parseColor("#ff0000"));
            } else {
                mAlbumTv.setText(stringBuilder.toString());
                mAlbumTv.setTextColor(colorGray);
            }
        }else if (PubParam.mAlbum != null) {
            mAlbumTv.setText(PubParam.mAlbum.getAlbumName());
            mAlbumTv.setTextColor(colorGray);
        }
    }

    /**
     * 设置班级标题作用
     */
    private void setStudentText() {
        // With no batch selection, the label is gray only when every photo has its own students.
        // For example, 2 photos where one has none gives red. An empty photo list leaves it gray.
        if (chooseStudents == null || chooseStudents.size() == 0) {
            boolean chooseStudent = true;
            for (UploadPhoto uploadPhoto:mUploadPhotoList) {
                if (uploadPhoto.getStudents() == null || uploadPhoto.getStudents().size() <= 0) {
                    chooseStudent = false;
                }
            }
            if (chooseStudent) {
                mStudentTv.setText(R.string.label_student);
                mStudentTv.setTextColor(colorGray);
            }else {
                mStudentTv.setText(R.string.label_student);
                mStudentTv.setTextColor(Color.parseColor("#ff0000"));
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();

            BaseChooseClassOrStudent chooseClass;
            // Names are joined with commas, and class entries get a leading "*". A class
            // "A" followed by a student "B" reads "*A,B".
            for (int i = 0; i < chooseStudents.size(); i++) {
                chooseClass = chooseStudents.get(i);
                if (i == 0) {
                    stringBuilder.append(chooseClass.getType() == CLASS_TYPE ? "*" + chooseClass.getName() : chooseClass.getName());
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(chooseClass.getType() == CLASS_TYPE ? "*" + chooseClass.getName() : chooseClass.getName());
                }
            }

            mStudentTv.setText(stringBuilder.toString());
            mStudentTv.setTextColor(colorGray);
        }
    }

    /**
     * 弹出日期选择对话框
     */
    private void popDatePickerDialog() {
        // The picker opens on the date held in mCalendar.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The change is applied only while the picker view is shown. The picked year,
                // month and day are applied, and if that date lies after the current time, it
                // is reset to now.
                if (view.isShown()) {

                    // set() below changes only the year, month and day, keeping mCalendar's time
                    // of day from when the screen opened. Picking today therefore stays earlier
                    // than this "now" and is kept, while a future day is replaced by this
                    // instance.
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());

                    mCalendar.set(year, monthOfYear, dayOfMonth);
                    if (calendar.before(mCalendar)) {
                        mCalendar = calendar;
                    }

                    mDateTv.setText("" + mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DATE));

                }
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * 保存上传数据
     */
    private void savePhotoForUpload() {
        // onPreExecute copies the form into every UploadPhoto on the UI thread, doInBackground
        // stores the list through daoManager, and onPostExecute returns the app to HomeActivity.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The local names are crossed, but the effect lines up: the description box feeds
                // setDesc and the title box feeds setTitle.
                String title = mDesEt.getText().toString();
                String des = mTitleEt.getText().toString();
                String location = mLocationEt.getText().toString();
                String date = mDateTv.getText().toString();

                for (UploadPhoto uploadPhoto : mUploadPhotoList) {
                    uploadPhoto.setDesc(title);
                    uploadPhoto.setTitle(des);
                    uploadPhoto.setLocation(location);
                    uploadPhoto.setTakenDate(date);
                    // Every photo gets a reference to the same album list.
                    uploadPhoto.setAlbums(mAlbumList);
                    // Photos with their own students keep them; only the others get the batch
                    // studentList, which may be empty.
                    if (uploadPhoto.getStudents() == null || uploadPhoto.getStudents().size() == 0){
                        uploadPhoto.setStudents(studentList);
                    }
                    uploadPhoto.setBatchId(mBatchId);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The database insert runs off the UI thread.
                daoManager.insertPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Sets the upload flag, posts the event and closes every activity above
                // HomeActivity.
                PubParam.hasUploadPictue = true;
                postEvent(new SwitchToMomentPageEvent());
                ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
            }
        }.execute(null, null, null);
    }

    /**
     * A value of -1 means no batch id yet; once the server gives one, later send taps on this
     * screen reuse it.
     */
    private long mBatchId = -1;

    /**
     * POSTs to the photobatch endpoint with a loading dialog shown meanwhile. On success it stores
     * result.id and starts the save; only success continues the flow.
     */
    private void getBatchId() {
        HttpManager.post(ConstantValues.API_HOST + "/api/photobatch/", this, new HttpManager.OnResponse<NetworkBean.GetBatchIdRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.GetBatchIdRsp analyseResult(String jsonStr) {
                return JsonUtils.fromJson(jsonStr, NetworkBean.GetBatchIdRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetBatchIdRsp result) {
                mBatchId = result.id;
                savePhotoForUpload();
            }
        });
    }

    /**
     * Any value of 0 or less is treated as missing and fetches a new id first.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        if (mBatchId <= 0) {
            getBatchId();
        } else {
            savePhotoForUpload();
        }
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep the screen alive.
     */
    static class EditPhotoBeforeUploadHandler extends Handler {
        private WeakReference<EditPhotoBeforeUploadActivity> editPhotoBeforeUploadActivity;

        EditPhotoBeforeUploadHandler(EditPhotoBeforeUploadActivity act) {
            editPhotoBeforeUploadActivity = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EditPhotoBeforeUploadActivity activity = editPhotoBeforeUploadActivity.get();
            // msg.obj carries the grid position as a boxed int; the same index selects the Photo
            // and the UploadPhoto.
            int position = (int) msg.obj;
            activity.mPhoto = activity.mPhotoList.get(position);
            activity.mUploadPhoto = activity.mUploadPhotoList.get(position);
            switch (msg.what) {
                // Opens the per-photo student chooser. It returns as request code 23, which
                // updates the mPhoto and mUploadPhoto chosen above.
                case ListViewTakePhotoAdapter.MSG_IMAGE_ICON_CLICK:
                    Bundle argument = new Bundle();
                    if (activity.mUploadPhoto.getStudents() != null) {
                        // The photo's current students are sent as checked StudentChoose items of
                        // student type, so the chooser opens with them preselected.
                        List<BaseChooseClassOrStudent> students = new ArrayList<>();
                        for (Student student: activity.mUploadPhoto.getStudents()) {
                            StudentChoose studentChoose = new StudentChoose();
                            studentChoose.setChecked(true);
                            studentChoose.setId(student.getStudentId());
                            studentChoose.setType(STUDENTS_TYPE);
                            students.add(studentChoose);
                        }
                        argument.putSerializable("BaseChooseStudentBean",(Serializable)students);
                    }
                    activity.openActivity(ChooseStudentActivity.class,argument,true,23,false);
                    break;

                // Opens the full-screen preview at this position, the same as a plain grid
                // item click.
                case ListViewTakePhotoAdapter.MSG_IMAGE_CLICK:
                    Bundle bundle = new Bundle();
                    bundle.putString("loadPhotoType", "typeUpload");
                    bundle.putInt("position", position);
                    bundle.putParcelableArrayList("schoolDetailPhotoList", activity.mUploadPhotoList);
                    activity.openActivity(LocalPhotoActivity.class, bundle);
                    break;
            }
        }
    }

    /**
     * A plain grid tap opens the local preview at that position over the full UploadPhoto list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("loadPhotoType", "typeUpload");
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("schoolDetailPhotoList", mUploadPhotoList);
        openActivity(LocalPhotoActivity.class, bundle);
    }

    /**
     * Batch-level students, flattened from chooseStudents by checkAlbumAndStudentForUpload.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * The raw batch chooser selection of students and classes; null until a request 18 result with
     * data arrives.
     */
    private List<BaseChooseClassOrStudent> chooseStudents;
    /**
     * Albums for the saved records, rebuilt from mAlbumsList on each send attempt.
     */
    private ArrayList<Album> mAlbumList = new ArrayList<>();
    /**
     * Chooser album entries with their checked flags; only the checked ones count.
     */
    private List<AlbumCheck> mAlbumsList = new ArrayList<>();
    /**
     * Created only in image mode by initWidgetEvent.
     */
    private ListViewTakePhotoAdapter adapter;
    /**
     * Dismisses an open confirmation dialog and releases the player before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (giveUpDialog != null && giveUpDialog.isShowing())
            giveUpDialog.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer =null;
        }
        super.onDestroy();
    }

    /**
     * Checks only write access; if it is not granted, both storage permissions are requested and
     * the method returns at once without waiting for the answer.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
}
