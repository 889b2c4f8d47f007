/*
 * Works in one of two modes, chosen in bindFinish. An edit intent is forwarded to a list editor
 * and this screen closes; otherwise the extras fill the form and the media grid. The grid and the
 * picker share uploadPhotoList and selectList, and each picker result replaces both while reusing
 * RecordMedia objects by path. Taps on the rows change the date, class, theme and tags held in
 * fields, and the tag dialog needs a class first. publish checks for media and tags and fills in
 * the class's students when none were passed. It then asks the server for a batch, and only with a
 * batch id does savePhotoForUpload write one queued row per media and start the upload service.
 */
package com.draralia.teacher.china.module.record;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.BatchId;
import com.draralia.teacher.china.model.EditRecord;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.record.adapter.FaceGridImageAdapter;
import com.draralia.teacher.china.module.record.newrecord.FaceEditListRecogActivity;
import com.draralia.teacher.china.module.record.newrecord.VideoEditListRecogActivity;
import com.draralia.teacher.china.module.record.service.RecordUploadService;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Composes a photo or video record ("isShowVideo") without face recognition: media, title, text,
 * date, class, theme ("data", choices "theme_list") and gallery tags. Publishing makes a photo
 * batch, queues the media in the database for RecordUploadService and returns home. Media and
 * children tagged before ("pictures", "selectPics", "students") are taken over; an existing record
 * ("edit" with "editRecord") is handed to the record list editor.
 */
public class EditRecordActivity extends BaseActivity {

    /**
     * Extra key under which the upload service receives the queued rows.
     */
    private static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    TitleBar title_bar;
    RecyclerView recyclerView;
    ScrollView scrollview;
    LinearLayout linear_all;
    CustomerTextView tv_album_date;
    CustomerTextView tv_album_theme;
    CustomerTextView tv_album_class;
    CustomerTextView tv_album_tag;
    EditText edt_speak;
    EditText edt_title;

    /**
     * Written with its package because the bare name would refer to java.lang.Class.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList;
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<Student> studentList = new ArrayList<>();
    private List<RecordTag> mTagList = new ArrayList<>();
    /**
     * Tag ids chosen in the tag dialog. They are cleared when the class changes, and publish
     * requires at least one.
     */
    private ArrayList<Integer> center_tag_ids = new ArrayList<>();
    private boolean isShowVideo;
    private FaceGridImageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_edit;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Intent intent = getIntent();
        // The same intent, with all its extras, is retargeted and started. This activity then
        // finishes so that back does not return to an empty form.
        if (intent.getBooleanExtra("edit", false)) {
            EditRecord editRecord = (EditRecord) intent.getSerializableExtra("editRecord");
            // The editor is chosen from the first uploaded item alone. A null record or an empty
            // list goes to the photo editor.
            boolean video = editRecord != null && !editRecord.getUploaded_photos().isEmpty()
                    && FileUtil.isVideo(editRecord.getUploaded_photos().get(0).getPhoto());
            // The moment screen sends neither the date nor the tag list the list editor reads.
            if (editRecord != null && editRecord.getDate() == null && !editRecord.getUploaded_photos().isEmpty()) {
                // Falls back to the first item's taken date.
                editRecord.setDate(editRecord.getUploaded_photos().get(0).getTakendate());
            }
            // A single center_tag above 0 becomes a one-element list; a list that already holds
            // ids is left as it is.
            if (editRecord != null && editRecord.getCenter_tag_ids().isEmpty() && editRecord.getCenter_tag() > 0) {
                editRecord.getCenter_tag_ids().add(editRecord.getCenter_tag());
            }
            intent.setClass(this, video ? VideoEditListRecogActivity.class : FaceEditListRecogActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Any of these extras may be absent. A null theme leaves the theme label as laid out and
        // sends no subject id, and a null theme list makes the theme row do nothing.
        isShowVideo = intent.getBooleanExtra("isShowVideo", false);
        mCurrentClass = intent.getParcelableExtra("class");
        subjectsBean = intent.getParcelableExtra("data");
        mSubjectList = intent.getParcelableArrayListExtra("theme_list");
        ArrayList<RecordMedia> pictures = intent.getParcelableArrayListExtra("pictures");
        if (pictures != null) {
            // Items passed in keep their own student lists, which savePhotoForUpload prefers over
            // the form's list.
            uploadPhotoList.addAll(pictures);
        }
        ArrayList<LocalMedia> picked = intent.getParcelableArrayListExtra("selectPics");
        if (picked != null) {
            // Given back to the picker as its starting selection.
            selectList.addAll(picked);
        }
        ArrayList<Student> students = intent.getParcelableArrayListExtra("students");
        if (students != null) {
            studentList.addAll(students);
        }
        title_bar.setTitle(R.string.text_record);
        title_bar.setRightText(R.string.text_assessment_release, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // Today's date in yyyy-MM-dd. Locale.ROOT keeps the digits ASCII, and the date picker
        // writes the same form, so the label text is sent unchanged as the taken date.
        tv_album_date.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Calendar.getInstance().getTime()));
        if (subjectsBean != null) {
            tv_album_theme.setText(subjectsBean.getName());
        }
        showClass();
        adapter = new FaceGridImageAdapter(this, new FaceGridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                pickMedia();
            }
        });
        adapter.setmOpen(true);
        // One video or up to 40 images, the same limits pickMedia gives the picker.
        adapter.setSelectMax(isShowVideo ? 1 : 40);
        adapter.setHideStudentIcon(true);
        // Each tile is a quarter of the screen width, for the four-column grid; a 1080 px wide
        // screen gives 270 px tiles.
        adapter.setItemLength(getResources().getDisplayMetrics().widthPixels / 4);
        adapter.setList(uploadPhotoList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // With nothing passed in, the picker opens at once.
        if (uploadPhotoList.isEmpty()) {
            pickMedia();
        }
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_album_date:
                // The dialog starts on today, not on the date already shown.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // DatePicker months start at 0, hence the +1: month 0, day 5 is written
                        // with -01-05 after the year.
                        tv_album_date.setText(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.rl_class:
                chooseClass();
                break;
            case R.id.rl_theme:
                chooseTheme();
                break;
            case R.id.rl_tag:
                getTags();
                break;
            case R.id.iv_speech:
            case R.id.ic_edit_speak:
                // Focus comes first because the input method shows only for the focused view.
                edt_speak.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(edt_speak, 0);
                break;
            default:
                break;
        }
    }

    private void pickMedia() {
        // Passing selectList preselects the current media, so the result is the whole new
        // selection and onActivityResult replaces the list rather than adding to it. Compression
        // is off for video, so only images can come back with a compressPath.
        PictureSelector.create(act)
                .openGallery(isShowVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(isShowVideo ? 1 : 40)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(isShowVideo ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isCamera(true)
                .compress(!isShowVideo)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request leaves both lists unchanged.
        if (resultCode != RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        selectList.clear();
        selectList.addAll(PictureSelector.obtainMultipleResult(data));
        // A snapshot of the old items, so an item whose path is picked again keeps its object and
        // any data stored on it. Example: old [a, b] and picked [b, c] give [b, new c] with tags 0
        // and 1, and a is dropped.
        ArrayList<RecordMedia> previous = new ArrayList<>(uploadPhotoList);
        uploadPhotoList.clear();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            RecordMedia recordMedia = new RecordMedia();
            for (RecordMedia old : previous) {
                if (old.getPath() != null && old.getPath().equals(media.getPath())) {
                    recordMedia = old;
                    break;
                }
            }
            // Picker fields are copied onto reused items too, so a new compressed path replaces
            // the old one.
            recordMedia.setPath(media.getPath());
            recordMedia.setCompressed(media.isCompressed());
            recordMedia.setCompressPath(media.getCompressPath());
            recordMedia.setPictureType(media.getPictureType());
            recordMedia.setDuration(media.getDuration());
            // The tag is the item's index in the new list.
            recordMedia.setTag(i);
            uploadPhotoList.add(recordMedia);
        }
        adapter.notifyDataSetChanged();
    }

    private void showClass() {
        if (mCurrentClass != null) {
            tv_album_class.setText(mCurrentClass.getName());
        }
    }

    private void chooseClass() {
        // The names and the tapped index both come from this one copy.
        final List<ClassBean> classes = new ArrayList<>(GlobalParams.currentUser.getClasses());
        String[] names = new String[classes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = classes.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClassBean bean = classes.get(which);
                mCurrentClass = new com.draralia.teacher.china.model.Class();
                mCurrentClass.setId(bean.getClassId());
                mCurrentClass.setName(bean.getName());
                // Any pick, even the same class, drops the students and tags, because both were
                // chosen for the previous class.
                studentList.clear();
                center_tag_ids.clear();
                tv_album_tag.setText("");
                showClass();
            }
        }).show();
    }

    private void chooseTheme() {
        // No theme list was passed, so the row does nothing.
        if (mSubjectList == null || mSubjectList.isEmpty()) {
            return;
        }
        String[] names = new String[mSubjectList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mSubjectList.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                subjectsBean = mSubjectList.get(which);
                tv_album_theme.setText(subjectsBean.getName());
            }
        }).show();
    }

    private void getTags() {
        // Tags are fetched per class, so without a class the row does nothing.
        if (mCurrentClass == null) {
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("klass_id", String.valueOf(mCurrentClass.getId()));
        HttpManager.get("/api/center-tag-galleryv2/", map, this, new HttpManager.OnResponse<List<RecordTag>>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public List<RecordTag> analyseResult(String data) {
                // The server answers with a JSON array of tags.
                return Arrays.asList(JsonUtils.fromJson(data, RecordTag[].class));
            }

            @Override
            public void onSuccess(List<RecordTag> data) {
                // Replaced on every fetch; the dialog opens only after a successful answer.
                mTagList = data;
                chooseTags();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

    private void chooseTags() {
        String[] names = new String[mTagList.size()];
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            RecordTag tag = mTagList.get(i);
            // Uses the Chinese name when Utils.isZh says so, otherwise the English one.
            names[i] = Utils.isZh(act) ? tag.getName_other() : tag.getName_en();
            // Pre-checks the ids already chosen, so reopening the dialog shows the earlier picks.
            checked[i] = center_tag_ids.contains(tag.getId());
        }
        new AlertDialog.Builder(this).setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Boxed on purpose: remove(Integer) removes that id, whereas an int would be taken
                // as an index.
                Integer id = mTagList.get(which).getId();
                if (isChecked) {
                    // The list changes as each box is toggled, before OK is pressed.
                    center_tag_ids.add(id);
                } else {
                    center_tag_ids.remove(id);
                }
            }
        }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuilder text = new StringBuilder();
                for (RecordTag tag : mTagList) {
                    if (center_tag_ids.contains(tag.getId())) {
                        // Names are joined with "、" in mTagList order, not tap order; tags A and B
                        // give "A、B".
                        text.append(text.length() > 0 ? "、" : "").append(Utils.isZh(act) ? tag.getName_other() : tag.getName_en());
                    }
                }
                tv_album_tag.setText(text);
            }
        }).show();
    }

    private void publish() {
        // With no media, publishing opens the picker instead.
        if (uploadPhotoList.isEmpty()) {
            pickMedia();
            return;
        }
        // At least one tag is required before anything is sent.
        if (center_tag_ids.isEmpty()) {
            showToast(R.string.text_no_tag);
            return;
        }
        // No students came in, so every student of the chosen class in GlobalParams.currentUser is
        // used. With no class the list stays empty, and the batch is sent without students.
        if (studentList.isEmpty() && mCurrentClass != null) {
            for (ClassBean klass : GlobalParams.currentUser.getClasses()) {
                if (klass.getClassId() == mCurrentClass.getId()) {
                    for (StudentBean bean : klass.getStudents()) {
                        Student student = new Student();
                        student.setStudentId(bean.getStudentId());
                        student.setStudentName(bean.getFullName());
                        studentList.add(student);
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        // The batch request carries format version 2, the student ids, and the number of media
        // that will follow.
        data.addProperty("version", 2);
        JsonArray students = new JsonArray();
        for (Student student : studentList) {
            students.add(student.getStudentId());
        }
        data.add("students", students);
        data.addProperty("expected_no_of_photo", uploadPhotoList.size());
        HttpManager.post("/api/photobatch/", data, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public BatchId analyseResult(String result) {
                return JsonUtils.fromJson(result, BatchId.class);
            }

            @Override
            public void onSuccess(BatchId batch) {
                // Only a positive batch id queues the media; otherwise the form stays as it is
                // once the load dialog closes.
                if (batch != null && batch.getId() > 0) {
                    savePhotoForUpload(batch);
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }

    private void savePhotoForUpload(BatchId batch) {
        // Read once, so every queued item gets the same title, text and date.
        String desc = edt_speak.getText().toString();
        String title = edt_title.getText().toString();
        String date = tv_album_date.getText().toString();
        final ArrayList<RecordUploadPhoto> uploadList = new ArrayList<>();
        for (RecordMedia media : uploadPhotoList) {
            RecordUploadPhoto photo = new RecordUploadPhoto();
            photo.setTitle(title);
            photo.setDesc(desc);
            photo.setTakenDate(date);
            photo.setBatchId(batch.getId());
            photo.setBatch_number(batch.getBatch_number());
            // Each queued item gets its own random id.
            photo.setUuid(UUID.randomUUID().toString());
            // An item's own tagged students take priority and are copied into a new list;
            // otherwise the form's list is used.
            photo.setStudents(media.getStudentList() != null && !media.getStudentList().isEmpty()
                    ? new ArrayList<>(media.getStudentList()) : studentList);
            // The compressed file is uploaded when the picker made one.
            photo.setPhotoUri(media.isCompressed() ? media.getCompressPath() : media.getPath());
            photo.setCenter_tag_ids(center_tag_ids);
            if (subjectsBean != null) {
                photo.setAssessment_subject_id(subjectsBean.getId());
            }
            uploadList.add(photo);
        }
        // The database write runs off the main thread. The service starts only in onPostExecute,
        // after the rows are written, and then the screens above HomeActivity are closed.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                daoManager.insertRecordPhotoUpload(uploadList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Intent intent = new Intent(act, RecordUploadService.class);
                intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, uploadList);
                startService(intent);
                ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
            }
        }.execute();
    }
}
