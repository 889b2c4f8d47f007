/*
 * Takes the photos passed in by the previous screen and tries to tag each one with students of the
 * current class using face detection. It then lets the teacher correct the tags and hands
 * everything to PhotoFaceEditRecordActivity. bindFinish runs initView first, which reads the
 * class, builds studentList and the adapter. It then runs initData, which builds uploadPhotoList
 * and, when the class has a face set token, calls checkFace. checkFace compresses each photo with
 * Luban (compressPic), then detects and searches faces on a ThreadPool worker (checkFace1); each
 * finished photo posts HANDLE_FACE to mHandler, which counts completions. uploadPhotoList and
 * studentList are the same instances the adapter draws from, so every change to them is followed
 * by notifyDataSetChanged.
 */
package com.draralia.teacher.china.module.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.FacePageFinishEvent;
import com.draralia.teacher.china.model.FaceCheck;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.SearchFaceRsp;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.newrecord2.SelectStudentActivity;
import com.draralia.teacher.china.module.record.newrecord2.adapter.NewRecognitionAdapter;
import com.draralia.teacher.china.module.record.newrecord2.event.BackEvent;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.Dialog.FaceRecDialog;
import com.draralia.teacher.china.view.Dialog.PreventDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.megvii.cloud.http.CommonOperate;
import com.megvii.cloud.http.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoFaceRecogActivity extends BaseActivity {
    /**
     * Picker media for the photos on this screen, forwarded unchanged to the next screen; its
     * order matches the tags given to uploadPhotoList entries, which the delete handler relies on
     * to find the entry to drop.
     */
    private ArrayList<LocalMedia> selectList;
    /**
     * One RecordMedia per photo, with tag set to the photo's index in selectList when built; rows
     * can be reordered, but the tag keeps the original position.
     */
    private ArrayList<RecordMedia> uploadPhotoList;
    private NewRecognitionAdapter recognitionAdapter;
    /**
     * All students of the current class, filled once by queryAllClassWithChildren; used as the
     * pool that face matches are resolved against, and its select flags are reused as scratch
     * state by the row click handler.
     */
    private ArrayList<Student> studentList;

    /**
     * Row last opened for editing; its selected flag is cleared on the next row click, and it is
     * reset to 0 after a delete.
     */
    private int currentPosition;
    /**
     * mClassToken is the class's face set token; when null no detection runs and photos are tagged
     * by hand. The other field is overwritten by every compression callback with the path last
     * sent to detection.
     */
    private String mClassToken, waitForUploadAvatarImagePath;
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Number of photos whose detection has finished, success or failure; mHandler compares it with
     * uploadPhotoList.size() to know when the whole batch is done.
     */
    private int countFace = 0;
    private static final int HANDLE_FACE = 1003;
    TitleBar title_bar;
    RecyclerView rv_imgs;
    RelativeLayout relative_hint;
    CustomerTextView tv_hint;

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main Looper and worker threads can report results here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_FACE) {
                // Each HANDLE_FACE message stands for one photo finished by checkFace1, including
                // photos whose detection threw.
                countFace++;
                // The summary runs only on the message that brings the count level with the list
                // size, e.g. with 3 photos only the third message reaches the code below.
                if (countFace == uploadPhotoList.size()) {
                    int index = 0;
                    final ArrayList<RecordMedia> noStudentList = new ArrayList<>();
                    final ArrayList<RecordMedia> hasStudentList = new ArrayList<>();

                    // Photos with no matched student get needBack set and are counted; e.g. 4
                    // photos of which 2 matched nobody gives index 2, which the dialog shows.
                    for (RecordMedia mRecordMedia : uploadPhotoList) {
                        if (mRecordMedia.getStudentList().size() == 0) {
                            mRecordMedia.setNeedBack(true);
                            noStudentList.add(mRecordMedia);
                            index++;
                        } else {
                            mRecordMedia.setNeedBack(false);
                            hasStudentList.add(mRecordMedia);
                        }
                    }
                    // When every photo matched at least one student, no dialog is shown.
                    if (index > 0) {
                        final int finalIndex = index;
                        // handleMessage already runs on the main thread, so runOnUiThread executes
                        // this block immediately.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String message1 = getResources().getString(R.string.text_face_hint_dialog1);
                                String message2 = getResources().getString(R.string.text_face_hint_dialog2);
                                // The count sits in a font tag between two string resources so
                                // Html.fromHtml can colour it inside the message.
                                String message = message1 + "<font color='#FF0606'>" + finalIndex + "</font>" + message2;
                                new FaceRecDialog.Builder(act).setMessage(Html.fromHtml(message))
                                        .setNegativeButton(R.string.text_face_btn1, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Negative choice: every photo still without a match
                                                // is tagged with the whole class.
                                                for (RecordMedia media : uploadPhotoList) {
                                                    if (media.getStudentList().size() == 0) {
                                                        media.getStudentList().addAll(studentList);
                                                    }
                                                }
                                                recognitionAdapter.notifyDataSetChanged();
                                            }
                                        })
                                        .setPositiveButton(R.string.text_face_btn2, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Positive choice: unmatched photos are moved to the
                                                // top so the teacher can fix them first; within each
                                                // group the relative order is kept.
                                                uploadPhotoList.clear();
                                                uploadPhotoList.addAll(noStudentList);
                                                uploadPhotoList.addAll(hasStudentList);
                                                recognitionAdapter.notifyDataSetChanged();
                                            }
                                        }).create().show();
                            }
                        });
                    }
                }
            }
        }
    };

    {
        // The instance initialiser gives every list a value before bindFinish, so the handler and
        // adapter never see null; initData later replaces selectList with the intent's list.
        selectList = new ArrayList<>();
        uploadPhotoList = new ArrayList<>();
        studentList = new ArrayList<>();
        currentPosition = 0;
        mSubjectList = new ArrayList<>();
        countFace = 0;
    }


    @Override
    protected void bindFinish() {
        // The order matters: initView sets mClassToken, fills studentList and creates the adapter,
        // all of which initData uses.
        super.bindFinish();
        initView();
        initData();
    }

    private void initData() {
        // Each picked photo becomes a RecordMedia carrying the picker's path and compression data,
        // tagged with its index so the tag later restores pick order and maps deletions back to
        // selectList.
        selectList = getIntent().getParcelableArrayListExtra("datalist");
        LogUtils.d("xyz selectListSize:" + selectList.size());
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            RecordMedia recordMedia = new RecordMedia();
            recordMedia.setPath(media.getPath());
            recordMedia.setCompressed(media.isCompressed());
            recordMedia.setCompressPath(media.getCompressPath());
            recordMedia.setTag(i);
            uploadPhotoList.add(recordMedia);
        }
        recognitionAdapter.notifyDataSetChanged();
        // With a face set, detection starts asynchronously and this refresh runs at once, before
        // any result arrives; later refreshes come from checkFace1.
        if (mClassToken != null) {
            checkFace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recognitionAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // Without a face set nothing will be detected, so every photo counts as checked at
            // once, Done is never blocked, and the hint switches to the manual-tagging text.
            for (RecordMedia media : uploadPhotoList) {
                media.setHasChecked(true);
            }
            tv_hint.setText(getResources().getString(R.string.text_hint_hand_recog));
            relative_hint.setBackgroundColor(Color.parseColor("#fd7751"));
        }
    }

    private void initView() {
        // The class comes from the intent; whether its face set token is null decides between
        // recognition mode and manual mode throughout the screen.
        mCurrentClass = getIntent().getParcelableExtra("class");
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        queryAllClassWithChildren();

        int width = ScreenUtils.getScreenWidth(this);
        // The adapter receives the same list objects this activity mutates, so later changes only
        // need notifyDataSetChanged.
        recognitionAdapter = new NewRecognitionAdapter(uploadPhotoList, width, studentList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_imgs.setLayoutManager(layoutManager);
        rv_imgs.setAdapter(recognitionAdapter);

        title_bar.setTitle(R.string.txt_face_recognition);
        int textColor = getResources().getColor(R.color.theme_color);
        title_bar.setRightTextColor(textColor);
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done is refused while any photo is still awaiting detection; both buttons of the
                // warning dialog only dismiss it.
                for (RecordMedia media : uploadPhotoList) {
                    if (!media.isHasChecked()) {
                        PreventDialog.Builder builder = new PreventDialog.Builder(act);
                        builder.setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
                        return;
                    }
                }


                // The same unmatched/matched split as in mHandler; if any photo lacks students the
                // teacher must choose to tag the whole class or bring those photos to the top, and
                // must then press Done again because of the return below.
                int index = 0;
                final ArrayList<RecordMedia> noStudentList = new ArrayList<>();
                final ArrayList<RecordMedia> hasStudentList = new ArrayList<>();

                for (RecordMedia mRecordMedia : uploadPhotoList) {
                    if (mRecordMedia.getStudentList().size() == 0) {
                        noStudentList.add(mRecordMedia);
                        index++;
                    } else {
                        hasStudentList.add(mRecordMedia);
                    }
                }
                if (index > 0) {
                    String message1 = getResources().getString(R.string.text_face_commit_dialog1);
                    String message2 = getResources().getString(R.string.text_face_commit_dialog2);
                    String message = message1 + "<font color='#FF0606'>" + index + "</font>" + message2;
                    new FaceRecDialog.Builder(act).setMessage(Html.fromHtml(message))
                            .setNegativeButton(R.string.text_face_btn1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    for (RecordMedia media : uploadPhotoList) {
                                        if (media.getStudentList().size() == 0) {
                                            media.getStudentList().addAll(studentList);
                                        }
                                    }
                                    recognitionAdapter.notifyDataSetChanged();
                                }
                            })
                            .setPositiveButton(R.string.text_face_btn2, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    uploadPhotoList.clear();
                                    uploadPhotoList.addAll(noStudentList);
                                    uploadPhotoList.addAll(hasStudentList);
                                    recognitionAdapter.notifyDataSetChanged();
                                }
                            }).create().show();
                    return;
                }
                // Before leaving, photos go back to pick order by tag, undoing any reordering, and
                // selection highlights are cleared so the next screen starts with no row
                // highlighted.
                sortPhotoList();
                for (RecordMedia recordMedia : uploadPhotoList) {
                    recordMedia.setSelected(false);
                }
                Intent intent = new Intent(act, PhotoFaceEditRecordActivity.class);
                intent.putExtra("class", mCurrentClass);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                startActivity(intent);
                // Finishing here means going back from the edit screen skips this one.
                finish();
            }
        });
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                tv_hint.setText(getResources().getString(R.string.text_hint_face_recog));
                // Clears the highlight on the row opened last and highlights the clicked row.
                RecordMedia oldMedia = uploadPhotoList.get(currentPosition);
                oldMedia.setSelected(false);
                RecordMedia recordMedia = uploadPhotoList.get(position);
                recordMedia.setSelected(true);
                // All select flags are cleared, then each student already tagged on this photo is
                // marked selected and the photo's entry is replaced by the studentList object with
                // the same id; e.g. a photo tagged with id 7 ends up holding the studentList
                // instance for 7, marked selected.
                for (Student stu : studentList) {
                    stu.setSelect(false);
                }
                for (int i = 0; i < uploadPhotoList.get(position).getStudentList().size(); i++) {
                    for (Student stu : studentList) {
                        if (uploadPhotoList.get(position).getStudentList().get(i).getStudentId() == stu.getStudentId()) {
                            stu.setSelect(true);
                            uploadPhotoList.get(position).getStudentList().set(i, stu);
                        }
                    }
                }

                // The edited photo comes back through onSelectBack as a BackEvent, not through
                // onActivityResult.
                Intent intent = new Intent(act, SelectStudentActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putExtra("uploadPhoto", (Parcelable) uploadPhotoList.get(position));
                startActivity(intent);
                recognitionAdapter.notifyDataSetChanged();
                // Stored last, so the next click can clear this row's highlight.
                currentPosition = position;
            }
        });

        recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                new AlertDialog.Builder(act)
                        .setPositiveButton(act.getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The adapter stores the row index in the view tag. That row is
                                // removed from uploadPhotoList, and the matching selectList entry
                                // is found from how many remaining photos have a smaller tag.
                                int position = (int) view.getTag(R.id.tag_face_pic_position);
                                RecordMedia removedMedia = uploadPhotoList.remove(position);
                                // Counting remaining photos with a smaller tag gives the removed
                                // photo's index in selectList; e.g. with tags 0 to 3, removing tag
                                // 2 leaves 0 and 1 below it, so selectList index 2 is removed.
                                int selectIndex = 0;
                                for (RecordMedia media : uploadPhotoList) {
                                    if (media.getTag() < removedMedia.getTag()) {
                                        selectIndex++;
                                    }
                                }
                                selectList.remove(selectIndex);
                                // Select flags are cleared and currentPosition reset because no
                                // row is open any more after a delete.
                                for (Student stu : studentList) {
                                    stu.setSelect(false);
                                }
                                recognitionAdapter.notifyDataSetChanged();
                                currentPosition = 0;
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(act.getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setMessage(act.getResources().getString(R.string.delete_picture))
                        .create()
                        .show();
            }
        });

    }

    void onClick(View v) {
        // Only the close icon is handled; it hides the hint bar for the rest of this screen's
        // life.
        switch (v.getId()) {
            case R.id.iv_close:
                relative_hint.setVisibility(View.GONE);
                break;
        }
    }

    private void sortPhotoList() {
        // Orders photos ascending by tag, which is the order they were picked in.
        Collections.sort(uploadPhotoList, new Comparator<RecordMedia>() {
            @Override
            public int compare(RecordMedia o1, RecordMedia o2) {
                if (o1.getTag() >= o2.getTag())
                    return 1;
                else if (o1.getTag() == o2.getTag())
                    return 0;
                else
                    return -1;
            }
        });
    }

    private void queryAllClassWithChildren() {
        // Scans the current user's classes for the one whose id matches the intent's class and
        // copies each of its students into a Student with id, name, avatar and class name; if no
        // class matches, studentList stays empty and matches can never resolve.
        List<ClassBean> classes = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : classes) {
            if (classBean.getClassId() == mCurrentClass.getId()) {
                for (StudentBean studentBean : classBean.getStudents()) {
                    Student student = new Student();
                    student.setStudentId(studentBean.getStudentId());
                    student.setClassName(classBean.getName());
                    student.setAvatar(studentBean.getAvatar());
                    student.setStudentName(studentBean.getFullName());
                    studentList.add(student);
                }
            }
        }
    }

    private void showConfirmDialog() {
        // Back-arrow confirmation whose message depends on the mode; confirming finishes the
        // screen and discards all tagging done here.
        CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
        builder.setLayout(R.layout.dialog_record_confirm_layout);
        if (mClassToken != null) {
            builder.setMessage(R.string.text_confirm_exit_pic);
        } else {
            builder.setMessage(R.string.text_confirm_exit_hand);
        }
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
     * EventBus delivers this on the main thread; another screen can close this one by posting a
     * FacePageFinishEvent whose needFinish is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FacePageFinishEvent event) {
        if (event.isNeedFinish()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are appended to selectList, then uploadPhotoList is rebuilt from all of
        // selectList with fresh tags, so earlier detection results are dropped and detection runs
        // again for every photo.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picture selector result
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(list);
                    // An empty selection finishes the screen, but the rest of this call still
                    // runs.
                    if (selectList.size() == 0) {
                        finish();
                    }
                    if (uploadPhotoList.size() > 0) {
                        uploadPhotoList.clear();
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        RecordMedia recordMedia = new RecordMedia();
                        recordMedia.setPath(media.getPath());
                        recordMedia.setCompressed(media.isCompressed());
                        recordMedia.setCompressPath(media.getCompressPath());
                        recordMedia.setTag(i);

                        uploadPhotoList.add(recordMedia);
                    }
                    recognitionAdapter.notifyDataSetChanged();
                    if (mClassToken != null) {
                        checkFace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recognitionAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        for (RecordMedia media : uploadPhotoList) {
                            media.setHasChecked(true);
                        }
                        tv_hint.setText(getResources().getString(R.string.text_hint_hand_recog));
                        relative_hint.setBackgroundColor(Color.parseColor("#fd7751"));
                    }
                    break;
            }
        } else {
            // Cancelling the picker when no photo is left closes the screen.
            if (selectList.size() == 0) {
                finish();
            }
        }
    }

    private void checkFace() {
        // One client is built per run from the user's face service key and secret and shared by
        // every photo's calls.
        CommonOperate operate = new CommonOperate(GlobalParams.currentUser.getFacepp_api_key(),
                GlobalParams.currentUser.getFacepp_api_secret(), false);
        ArrayList<RecordMedia> tempPhotoList = new ArrayList<>();
        // A snapshot of the list is passed along so each callback works on a fixed list, even if
        // rows are deleted or reordered meanwhile.
        tempPhotoList.addAll(uploadPhotoList);
        for (int i = 0; i < tempPhotoList.size(); i++) {
            RecordMedia recordMedia = tempPhotoList.get(i);
            // Each photo gets its own match list, filled by its worker and then stored on that
            // photo.
            ArrayList<Student> tempStudentList = new ArrayList<>();
            // The picker's compressed file is used when it reports one; otherwise the original
            // path.
            String compOrLubanPath = recordMedia.isCompressed() ? recordMedia.getCompressPath() : recordMedia.getPath();
            compressPic(compOrLubanPath, i, operate, tempStudentList, tempPhotoList, recordMedia);
        }
    }

    private void compressPic(final String path, final int i, final CommonOperate operate, final ArrayList<Student> tempStudentList, final ArrayList<RecordMedia> tempPhotoList, final RecordMedia recordMedia) {
        // Luban compresses asynchronously into the directory from getPath; files at or below the
        // ignoreBy threshold of 100 are not compressed.
        File file = new File(path);
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns true only for non-empty paths not ending in .gif, compared
                        // case-insensitively.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.out("压缩后大小:" + file.length());
                        // Detection runs on the compressed copy when compression succeeds.
                        waitForUploadAvatarImagePath = file.getAbsolutePath();
                        checkFace1(waitForUploadAvatarImagePath, i, operate, tempStudentList, tempPhotoList, recordMedia);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // If compression fails, detection still runs on the uncompressed path, so
                        // the photo is still counted by mHandler.
                        waitForUploadAvatarImagePath = path;
                        checkFace1(path, i, operate, tempStudentList, tempPhotoList, recordMedia);
                    }
                }).launch();
    }

    private void checkFace1(final String path, final int i, final CommonOperate operate, final ArrayList<Student> tempStudentList, final ArrayList<RecordMedia> tempPhotoList, final RecordMedia recordMedia) {
        // Runs on a pool thread because both the detect and search requests block on the network.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Detects faces in the file's bytes, asking for headpose attributes so each
                    // face's yaw can be checked below.
                    Response faceResponse = operate.detectByte(FileUtil.getBytes(path), 0, "headpose");
                    List<FaceCheck.FacesBean> faceTokenList = getFaceToken(faceResponse);
                    // No faces, or a failed request (getFaceToken returns an empty list), marks
                    // the photo as having no student and leaves its student list unchanged.
                    if (faceTokenList == null || faceTokenList.size() <= 0) {
                        recordMedia.setNoStudent(true);
                    } else {
                        // More than five faces skips the search and tags the whole class; e.g. 6
                        // faces gives every student, 5 faces still searches each one.
                        if (faceTokenList.size() > 5) {
                            tempStudentList.addAll(studentList);
                        } else {
                            for (FaceCheck.FacesBean bean : faceTokenList) {
                                // Only faces whose yaw is strictly between -45 and 45 are
                                // searched; a face at 50 degrees is skipped and adds no student.
                                if (bean.getAttributes().getHeadpose().getYaw_angle() < 45
                                        && bean.getAttributes().getHeadpose().getYaw_angle() > -45) {
                                    // Searches the class face set for the single closest match to
                                    // this face.
                                    Response response = operate.searchByFaceSetToken(bean.getFace_token(), null, null, mClassToken, 1);
                                    String res = new String(response.getContent());
                                    JsonObject searchJsonObj = new JsonParser().parse(res).getAsJsonObject();
                                    if (searchJsonObj.has("results")) {
                                        List<SearchFaceRsp.ResultsBean> resultsBeanList = Arrays.asList(JsonUtils.fromJson(searchJsonObj.get("results").getAsJsonArray(), SearchFaceRsp.ResultsBean[].class));
                                        for (SearchFaceRsp.ResultsBean resultsBean : resultsBeanList) {
                                            // Only matches with confidence above 80 count; the
                                            // match's user_id is parsed as a long and compared
                                            // with student ids, so a non-numeric id throws and
                                            // lands in the catch below.
                                            if (resultsBean.getConfidence() > 80) {
                                                for (Student student : studentList) {
                                                    if (Long.parseLong(resultsBean.getUser_id()) == student.getStudentId()) {
                                                        tempStudentList.add(student);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Two faces can match the same student; removeDuplicate collapses such
                        // entries by Student equality, and afterwards the list follows HashSet
                        // order, not match order.
                        removeDuplicate(tempStudentList);
                        recordMedia.setStudentList(tempStudentList);
                        // Faces found but none matched above the threshold still leave the photo
                        // marked as having no student.
                        if (tempStudentList.size() <= 0) {
                            recordMedia.setNoStudent(true);
                        }
                    }
                    // Marks this photo as processed, which is what lets the Done button proceed.
                    // The message then advances the completion count in mHandler.
                    // recordMedia is the object uploadPhotoList holds, so nothing is written back
                    // into the list from this thread.
                    recordMedia.setHasChecked(true);
                    mHandler.sendEmptyMessage(HANDLE_FACE);
                } catch (Exception e) {
                    // Any failure, whether network, JSON or number parsing, still marks the photo
                    // checked and counts it, so the batch can complete and Done is not blocked
                    // forever.
                    e.printStackTrace();
                    recordMedia.setHasChecked(true);
                    mHandler.sendEmptyMessage(HANDLE_FACE);
                }
                // Refreshes the rows after either outcome so the photo's new state shows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recognitionAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private String getPath() {
        // Builds a folder path under external storage for compressed copies; mkdirs returns false
        // when the folder already exists, and the same path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/diilight/image/";
        File file = new File(path);
        return file.mkdirs() ? path : path;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recog_new;
    }

    private List<FaceCheck.FacesBean> getFaceToken(Response op) throws JSONException {
        // A non-200 status or a body without faces gives an empty list, which checkFace1 treats as
        // a photo with no students.
        if (op.getStatus() != 200) {
            return new ArrayList<>();
        }
        String res = new String(op.getContent());
        //得到返回结果的json:
        JsonObject jsonObject = new JsonParser().parse(res).getAsJsonObject();
        if (!jsonObject.has("faces")) {
            return new ArrayList<>();
        }
        // Arrays.asList gives a fixed-size list; callers only read it.
        List<FaceCheck.FacesBean> faces = Arrays.asList(
                JsonUtils.fromJson(jsonObject.get("faces").getAsJsonArray(), FaceCheck.FacesBean[].class));
        return faces;
    }

    private List removeDuplicate(List list) {
        // Deduplicates in place through a HashSet and returns the same list object it received.
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBack(BackEvent event) {
        // Finds the row with the same tag as the edited photo and replaces it with the returned
        // object, marking it checked; if no tag matches, nothing is replaced but the rows are
        // still refreshed.
        int position = 0;
        for (int i = 0; i < uploadPhotoList.size(); i++) {
            if (uploadPhotoList.get(i).getTag() == event.getRecordMedia().getTag()) {
                position = i;
                event.getRecordMedia().setHasChecked(true);
                uploadPhotoList.set(position, event.getRecordMedia());
            }
        }
        recognitionAdapter.notifyDataSetChanged();
    }
}
