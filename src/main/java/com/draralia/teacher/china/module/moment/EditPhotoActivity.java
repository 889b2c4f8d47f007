/*
 * Lets a teacher edit the shared metadata of one or more photos passed in through intent extras:
 * title, description, location, taken date, albums and tagged students. The edits are posted to
 * the server. bindFinish runs analyseIntent, initWidgetProperty, initWidgetEvent and then
 * getDataFromServer, in that order. getDataFromServer prefills the form through handlePhotoInfoRsp
 * only when exactly one photo is being edited. Album and student choices return from
 * ChooseAlbumActivity and ChooseStudentActivity through onActivityResult (request codes 17 and 18)
 * and replace mAlbumsList and mStudentList, which setAlbumText and setStudentText render. The send
 * button runs editPhoto, which blocks on no checked album, asks for confirmation on no students,
 * and then calls submitEdit.
 */
package com.draralia.teacher.china.module.moment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AlbumCheck;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.PhotoThumbAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.SpacesItemDecoration;
import com.draralia.teacher.china.view.recyclerview.RecyclerItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EditPhotoActivity extends BaseActivity {

    /**
     * Type tags stored on BaseChooseClassOrStudent entries; editPhoto and setStudentText branch on
     * them, and a CLASS_TYPE entry must be a ClassChoose because editPhoto casts it.
     */
    private static final int STUDENTS_TYPE = 1;
    private static final int CLASS_TYPE = 2;

    @BindView(R.id.ib_right_func)
    ImageButton mDoneBtn;
    @BindView(R.id.t_service)
    TextView mServiceTitle;
    @BindView(R.id.rv_thumbs)
    RecyclerView mPhotoThumbRv;
    @BindView(R.id.tv_label_date)
    TextView mDateTv;
    @BindView(R.id.tv_label_album)
    TextView mAlbumTv;
    @BindView(R.id.tv_label_student)
    TextView mStudentTv;
    @BindView(R.id.et_title)
    EditText mTitleEt;
    @BindView(R.id.et_description)
    EditText mDesEt;
    @BindView(R.id.et_location)
    EditText mLocationEt;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_photo;
    }

    /**
     * Photos being edited. It is filled once from the intent, shown as thumbnails and previews,
     * and its photo ids become photos_id in the request.
     */
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    /**
     * Null until the server returns the photo's albums or the album chooser returns a list; while
     * null, setAlbumText falls back to PubParam.mAlbum and editPhoto sends no album.
     */
    private ArrayList<AlbumCheck> mAlbumsList;
    /**
     * Mixed class and student selections. A class entry stands for all of its students; a student
     * entry stands for that student alone.
     */
    private List<BaseChooseClassOrStudent> mStudentList;
    /**
     * Date shown in mDateTv and used to seed the date picker; popDatePickerDialog keeps it no
     * later than the current moment.
     */
    private Calendar mCalendar;
    /**
     * Stays 0 when the intent carries no "albumId"; it becomes the path segment of the editphotos
     * URL.
     */
    private long mAlbumId;
    @BindColor(R.color.gray)
    int grayColor;
    @BindDimen(R.dimen.dp2)
    int itemDecoration;

    @Override
    protected void bindFinish() {
        analyseIntent();
        initWidgetProperty();
        initWidgetEvent();

        getDataFromServer();
    }

    /**
     * The caller must include a "photos_edit" list whenever it passes extras, because the list is
     * added without a null check. Clearing first makes the photo list hold only the incoming
     * photos.
     */
    protected void analyseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhotoList.clear();
            if (bundle.containsKey("albumId")) {
                mAlbumId = bundle.getLong("albumId");
            }
            ArrayList<Photo> photoEditList = bundle.getParcelableArrayList("photos_edit");
            mPhotoList.addAll(photoEditList);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initWidgetProperty() {
        mDoneBtn.setVisibility(View.VISIBLE);
        mDoneBtn.setImageResource(R.drawable.nav_send);
        mServiceTitle.setVisibility(View.GONE);
        // The adapter receives the same mPhotoList instance, so later changes to that list are
        // what the grid renders.
        PhotoThumbAdapter photoAdapter = new PhotoThumbAdapter(act, mPhotoList);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mPhotoThumbRv.setLayoutManager(layoutManager);
        mPhotoThumbRv.addItemDecoration(new SpacesItemDecoration(itemDecoration));
        mPhotoThumbRv.setAdapter(photoAdapter);

        mCalendar = Calendar.getInstance(Locale.getDefault());
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a raw value of 0 is displayed as month 1. Fields are
        // not zero-padded, giving text such as "2024-1-5".
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mDateTv.setText(year + "-" + month + "-" + day);

        // Runs before any server data arrives, so at this point the album label can only come from
        // PubParam.mAlbum.
        setAlbumText();
    }

    protected void initWidgetEvent() {
        mPhotoThumbRv.addOnItemTouchListener(new RecyclerItemClickListener(act, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The preview screen receives the whole list plus the tapped index, so it can page
                // through every photo being edited.
                bundle.putInt("position", position);
                bundle.putParcelableArrayList("photos", mPhotoList);
                openActivity(PhotoAndVideoPreviewActivity.class, bundle);
            }
        }));
    }

    /**
     * When more than one photo is being edited, nothing is fetched and the form starts with
     * today's date and empty fields.
     */
    private void getDataFromServer() {
        if (mPhotoList.size() == 1) {
            // With no network, the screen stays open with empty fields; only a failed request
            // closes it.
            if (!Utils.isNetworkConnected()) {
                showToast(R.string.network_timeout);
                return;
            }

            showLoadDialog();

            // Uses the id of the single photo.
            String url = String.format(ConstantValues.API_HOST + "/api/photo/%1$d/", mPhotoList.get(0).getPhotoId());

            HttpManager.get(url, this, new HttpManager.OnResponse<NetworkBean.GetPhotoInfoRsp>() {
                @Override
                public void onCompleted() {
                    cancelLoadDialog();
                }

                @Override
                public NetworkBean.GetPhotoInfoRsp analyseResult(String response) {
                    return JsonUtils.fromJson(response, NetworkBean.GetPhotoInfoRsp.class);
                }

                @Override
                public void onSuccess(final NetworkBean.GetPhotoInfoRsp result) {
                    handlePhotoInfoRsp(result);
                }

                @Override
                public void onFailed(int code, String tips, String err) {
                    showToast(R.string.network_timeout);
                    finish();
                }
            });
        }
    }

    /**
     * Server fields overwrite the form only when they are non-empty, so blank values keep the
     * defaults set in initWidgetProperty.
     */
    private void handlePhotoInfoRsp(NetworkBean.GetPhotoInfoRsp result) {
        if (!StringUtil.isEmpty(result.caption)) {
            mTitleEt.setText(result.caption);
        }
        if (!StringUtil.isEmpty(result.location)) {
            mLocationEt.setText(result.location);
        }
        if (!StringUtil.isEmpty(result.takendate)) {
            mDateTv.setText(result.takendate);
        }
        if (!StringUtil.isEmpty(result.comments)) {
            mDesEt.setText(result.comments);
        }
        // Every album the photo already belongs to is marked checked, so resubmitting without
        // changes keeps those memberships.
        if (result.albums != null) {
            mAlbumsList = new ArrayList<>();
            for (int i = 0; i < result.albums.length; i++) {
                NetworkBean.PhotoAlbum photoAlbum = result.albums[i];
                AlbumCheck albumCheck = new AlbumCheck();
                albumCheck.id = photoAlbum.id;
                albumCheck.name = photoAlbum.name;
                albumCheck.setChecked(true);
                mAlbumsList.add(albumCheck);
            }
        }
        if (result.students != null) {
            if (mStudentList == null) {
                mStudentList = new ArrayList<>();
            } else {
                mStudentList.clear();
            }
            // These placeholder entries carry only an id and a type; transModifyData uses them to
            // decide which students in the user's classes are checked.
            for (long studentId : result.students) {
                BaseChooseClassOrStudent baseChooseClassOrStudent = new BaseChooseClassOrStudent();
                baseChooseClassOrStudent.setId(studentId);
                baseChooseClassOrStudent.setType(STUDENTS_TYPE);
                mStudentList.add(baseChooseClassOrStudent);
            }
            // Rebuilds the selection from the class tree. A class reporting checked collapses to a
            // single CLASS_TYPE entry; otherwise each of its checked students is added on its own.
            // For example, a class whose students are all tagged becomes one entry such as
            // "*ClassA" instead of one entry per student.
            if (mStudentList.size() > 0) {
                List<ClassChoose> classChooseList = transModifyData(GlobalParams.currentUser, mStudentList);
                mStudentList.clear();
                for (ClassChoose classChoose : classChooseList) {
                    if (classChoose.isChecked()) {
                        // The entry's generic id is reset to the class id so that later id
                        // comparisons against classBean.getClassId() match.
                        classChoose.setId(classChoose.getClassId());
                        classChoose.setType(CLASS_TYPE);
                        mStudentList.add(classChoose);
                    } else {
                        for (StudentChoose studentChoose : classChoose.getStudents()) {
                            if (studentChoose.isChecked()) {
                                studentChoose.setId(studentChoose.getStudentId());
                                studentChoose.setType(STUDENTS_TYPE);
                                mStudentList.add(studentChoose);
                            }
                        }
                    }
                }
            }
        }
        setAlbumText();
        setStudentText();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ib_right_func, R.id.tv_label_date, R.id.tv_label_album, R.id.tv_label_student, R.id.b_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                // Every exit path (back button, system back, successful submit) resets this shared
                // flag.
                GlobalParams.isAlbumFromNet = false;
                finish();
                break;
            case R.id.ib_right_func:
                editPhoto();
                break;
            case R.id.tv_label_date:
                popDatePickerDialog();
                break;
            case R.id.tv_label_album:
                Bundle bundle2 = new Bundle();
                // Passes the current album selection so the chooser can start from it; when it is
                // null the chooser receives an empty bundle.
                if (mAlbumsList != null) {
                    bundle2.putSerializable("AlbumCheck", mAlbumsList);
                }
                // Request code 17 is matched in onActivityResult to read the chosen albums back.
                openActivity(ChooseAlbumActivity.class, bundle2, true, 17, false);
                break;
            case R.id.tv_label_student:
                Bundle bundle = new Bundle();
                if (mStudentList != null) {
                    bundle.putSerializable("BaseChooseStudentBean", (Serializable) mStudentList);
                }
                // Request code 18 is matched in onActivityResult to read the chosen classes and
                // students back.
                openActivity(ChooseStudentActivity.class, bundle, true, 18, false);
                break;
            default:
                break;
        }
    }

    /**
     * Albums are checked first, so the album dialog takes priority when both albums and students
     * are missing.
     */
    private void editPhoto() {
        JsonObject jsonObject = new JsonObject();
        JsonArray photoArr = new JsonArray();
        JsonArray albumArr = new JsonArray();
        JsonArray studentArr = new JsonArray();

        if (mAlbumsList != null) {
            for (AlbumCheck albumCheck : mAlbumsList) {
                if (albumCheck.isChecked()) {
                    albumArr.add(albumCheck.id);
                }
            }
        }
        if (albumArr.size() <= 0) {
            showAlbumNullDialog();
            return;
        }

        if (mStudentList != null) {
            for (BaseChooseClassOrStudent baseChoose : mStudentList) {
                // Student entries contribute their own id. Class entries expand to every student
                // of the class, whatever each student's own checked flag is. For example, one
                // class of three students plus one extra student gives four ids.
                if (baseChoose.getType() == STUDENTS_TYPE) {
                    studentArr.add(baseChoose.getId());
                } else if (baseChoose.getType() == CLASS_TYPE) {
                    List<StudentChoose> studentChooseList = ((ClassChoose) baseChoose).getStudents();
                    for (StudentChoose studentChoose : studentChooseList) {
                        studentArr.add(studentChoose.getStudentId());
                    }
                }
            }
        }
        // No students is allowed after confirmation, but no album is not.
        if (studentArr.size() <= 0) {
            showStudentNullDialog(jsonObject, photoArr, albumArr, studentArr);
            return;
        }
        
        submitEdit(jsonObject, photoArr, albumArr, studentArr);
    }

    private void submitEdit(JsonObject jsonObject, JsonArray photoArr, JsonArray albumArr, JsonArray studentArr) {
        MobclickAgentHelper.editPhoto();
        GlobalParams.isAlbumFromNet = false;
        // The fields are read at submit time, so text edited while the confirmation dialog was
        // open is what gets sent.
        String des = mDesEt.getText().toString();
        String title = mTitleEt.getText().toString();
        String location = mLocationEt.getText().toString();
        // Sends the date as displayed: either the unpadded "y-m-d" built locally or the server's
        // takendate string as received.
        String date = mDateTv.getText().toString();

        if (mPhotoList.isEmpty()) {
            cancelLoadDialog();
            showToast(R.string.toast_select_photo);
            return;
        }

        // photoArr arrives empty from editPhoto and is filled only here, once the photo list is
        // known to be non-empty.
        if (mPhotoList != null) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                photoArr.add(mPhotoList.get(i).getPhotoId());
            }
        }

        showLoadDialog();

        jsonObject.add("photos_id", photoArr);
        jsonObject.add("albums_id", albumArr);
        jsonObject.add("students_id", studentArr);
        jsonObject.addProperty("location", location);
        jsonObject.addProperty("caption", title);
        jsonObject.addProperty("observation", des);
        jsonObject.addProperty("takendate", date);

        // The album in the path is the one from the intent (0 if none); the target albums are sent
        // separately in albums_id.
        String url = String.format(ConstantValues.API_HOST + "/api/gallery/album/%1$d/editphotos/", mAlbumId);
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<NetworkBean.EditPhotosRsp>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(NetworkBean.EditPhotosRsp result) {
                showToast(R.string.edit_successfully);
                // RESULT_OK tells the calling screen that an edit was saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public NetworkBean.EditPhotosRsp analyseResult(String response) {
                return JsonUtils.fromJson(response, NetworkBean.EditPhotosRsp.class);
            }
        });
    }

    /**
     * Cancel leaves the form open with nothing sent. Continue submits the same arrays built by
     * editPhoto.
     */
    private void showStudentNullDialog(final JsonObject jsonObject, final JsonArray photoArr, final JsonArray albumArr, final JsonArray studentArr) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.not_choose_student)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.continue_upload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitEdit(jsonObject, photoArr, albumArr, studentArr);
                    }
                })
                .create()
                .show();
    }

    private void showAlbumNullDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.please_choose_album)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed returns leave the current selections unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 17:
                    Bundle bundle = intent.getExtras();
                    //noinspection unchecked
                    mAlbumsList = (ArrayList<AlbumCheck>) bundle.getSerializable("AlbumCheck");
                    setAlbumText();
                    break;
                case 18:
                    Bundle bundle2 = intent.getExtras();
                    ArrayList<BaseChooseClassOrStudent> studentList = null;
                    if (bundle2 != null) {
                        //noinspection unchecked
                        studentList = (ArrayList<BaseChooseClassOrStudent>) bundle2.getSerializable("BaseChooseStudentBean");
                    }
                    if (studentList != null) {
                        // Copies the result into the existing list object rather than replacing
                        // it, so every holder of that list sees the new selection.
                        if (mStudentList != null) {
                            mStudentList.clear();
                            mStudentList.addAll(studentList);
                        } else {
                            //noinspection unchecked
                            mStudentList = (List<BaseChooseClassOrStudent>) bundle2.getSerializable("BaseChooseStudentBean");
                        }
                    } else {
                        if (mStudentList != null) {
                            mStudentList.clear();
                        }
                    }
                    setStudentText();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checked album names are joined with commas. If none are checked, the placeholder label is
     * shown in the theme color; if names are present, they are shown in gray.
     */
    private void setAlbumText() {
        if (mAlbumsList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (AlbumCheck albumCheck : mAlbumsList) {
                if (albumCheck.isChecked()) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(albumCheck.name);
                }
            }
            if (stringBuilder.length() == 0) {
                mAlbumTv.setText(getResources().getString(R.string.label_album));
                mAlbumTv.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                mAlbumTv.setText(stringBuilder.toString());
                mAlbumTv.setTextColor(getResources().getColor(R.color.gray));
            }
        } else if (PubParam.mAlbum != null) {
            mAlbumTv.setText(PubParam.mAlbum.getAlbumName());
            mAlbumTv.setTextColor(grayColor);
        }
    }

    private void setStudentText() {
        // Class entries are prefixed with "*" to set them apart from single students. For example,
        // [class "ClassA", student "S1"] renders as "*ClassA,S1". An empty list shows the
        // placeholder label instead.
        if ((mStudentList != null) && (mStudentList.size() != 0)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mStudentList.size(); i++) {
                BaseChooseClassOrStudent baseChooseClassOrStudent = mStudentList.get(i);
                if (i == 0) {
                    if (baseChooseClassOrStudent.getType() == CLASS_TYPE) {
                        builder.append("*" + baseChooseClassOrStudent.getName());
                    } else {
                        builder.append(baseChooseClassOrStudent.getName());
                    }
                } else {
                    builder.append(",");
                    if (baseChooseClassOrStudent.getType() == CLASS_TYPE) {
                        builder.append("*" + baseChooseClassOrStudent.getName());
                    } else {
                        builder.append(baseChooseClassOrStudent.getName());
                    }
                }
            }
            mStudentTv.setText(builder.toString());
            mStudentTv.setTextColor(grayColor);
        } else {
            mStudentTv.setText(getResources().getString(R.string.label_student));
            mStudentTv.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    private void popDatePickerDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Acts only while the picker view is still on screen.
                if (view.isShown()) {
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());

                    // Keeps the time of day already in mCalendar. If the picked date is after the
                    // current moment, the date is clamped to now, so a photo cannot be dated in
                    // the future.
                    mCalendar.set(year, month, day);
                    if (calendar.before(mCalendar)) {
                        mCalendar = calendar;
                    }
                    mDateTv.setText(mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DAY_OF_MONTH));
                }
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * 用于在编辑图片时，显示之前选中的学生
     */
    private List<ClassChoose> transModifyData(UserBean userBean, List<BaseChooseClassOrStudent> baseChooseList) {
        // Rebuilds the current user's class and student tree, marking which students and classes
        // appear in baseChooseList. The student and class objects are observers of each other, and
        // update is then called on each class.
        List<ClassBean> dataList = userBean.getClasses();
        ArrayList<ClassChoose> result = new ArrayList<>();

        for (ClassBean classBean : dataList) {
            ClassChoose classChoose = new ClassChoose();
            classChoose.setClassId(classBean.getClassId());
            classChoose.setId(classBean.getId());
            classChoose.setName(classBean.getName());
            ArrayList<StudentChoose> studentChooses = new ArrayList<>();
            for (StudentBean studentBean : classBean.getStudents()) {
                StudentChoose studentChoose = new StudentChoose();
                /*=======处理重点部分:判断student是否选中========*/
                for (BaseChooseClassOrStudent baseChoose : baseChooseList) {
                    if ((baseChoose.getType() == STUDENTS_TYPE) && (baseChoose.getId() == studentBean.getStudentId())) {
                        studentChoose.setChecked(true);
                        break;
                    } else {
                        studentChoose.setChecked(false);
                    }
                }
                /*===========处理重点部分========*/
                studentChoose.setFullName(studentBean.getFullName());
                studentChoose.setId(studentBean.getId());
                studentChoose.setStudentId(studentBean.getStudentId());
                studentChoose.setThumb(studentBean.getThumb());
                studentChooses.add(studentChoose);

                studentChoose.addObserver(classChoose); //目的是同步classChoose
                classChoose.addObserver(studentChoose); //目的是同步studentChoose
            }
            classChoose.setStudents(studentChooses);
            // changeChecked is called at most once per class, for the first CLASS_TYPE entry whose
            // id equals this class id.
            for (BaseChooseClassOrStudent baseChoose : baseChooseList) {
                if ((baseChoose.getType() == CLASS_TYPE) && (baseChoose.getId() == classBean.getClassId())) {
                    classChoose.changeChecked();
                    break;
                }
            }
            result.add(classChoose);

            classChoose.update(null, null); //从服务器返回的编辑页面数据中去验证全选是否选中
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GlobalParams.isAlbumFromNet = false;
        // super.onBackPressed runs before the flag reset, so the flag is cleared as part of
        // leaving this screen.
        finish();
    }
}
