/*
 * Lets a teacher pick up to 30 gallery photos, tag each with students of the current class, and
 * pass the tagged photos to FaceEditRecogActivity. Once the picker returns, each chosen image
 * becomes a RecordMedia in uploadPhotoList. If the class has a faceset token, a background task
 * detects and searches faces to fill each photo's student list; without one, every photo is marked
 * checked for tagging by hand. Tapping a photo opens SelectStudentActivity, whose edited photo
 * comes back in a BackEvent and replaces the entry with the same path. The Done action waits until
 * every photo is checked and has at least one student, then sorts by tag and starts the edit
 * screen.
 */
package com.draralia.teacher.china.module.record.newrecord2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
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
import com.draralia.teacher.china.module.record.newrecord.FaceEditRecogActivity;
import com.draralia.teacher.china.module.record.newrecord2.adapter.NewRecognitionAdapter;
import com.draralia.teacher.china.module.record.newrecord2.event.BackEvent;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.megvii.cloud.http.CommonOperate;
import com.megvii.cloud.http.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Screen state lives in the lists below, which the adapter, the dialogs, the event handlers and
 * the recognition task all read and change. Edits to them are followed by notifyDataSetChanged.
 */
public class NewFaceRecogActivity extends BaseActivity {
    @BindView(R.id.rv_imgs)
    RecyclerView rv_imgs;
    @BindView(R.id.tv_hint)
    CustomerTextView tv_hint;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.relative_hint)
    RelativeLayout relative_hint;

    private NewRecognitionAdapter recognitionAdapter;
    /**
     * Picker selection as LocalMedia. It is handed back to the picker as the preselection, rebuilt
     * into uploadPhotoList after each pick, trimmed by path on delete, and forwarded to the edit
     * screen.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * One RecordMedia per selected image, in display order. Its tag is the image's index in
     * selectList when it was picked, which sortPhotoList uses to restore pick order.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Students of the current class, filled once by queryAllClassWithChildren. Recognition results
     * and the tap handler store these same Student objects in each photo's list, so select flags
     * set here show through the photos.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Index of the last tapped photo, so the next tap can clear its highlight. It is reset to 0
     * after a delete.
     */
    private int currentPosition = 0;
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Faceset token of the current class. When it is null, face recognition is skipped, photos are
     * tagged by hand, and the exit dialog shows the hand-tagging message.
     */
    private String mClassToken;
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private boolean faceCheck = true;
    private boolean checkAll;
    private boolean hasChoosed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recog_new;
    }

    /**
     * The picker is launched first, but its result only arrives in onActivityResult after it
     * returns. initView runs within this same call, so the adapter and lists exist by then.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        selectPic();
        initView();

    }

    private void initView() {
        // "class" must be present, because its token is read on the next lines without a null
        // check.
        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        mSubjectList = getIntent().getParcelableArrayListExtra("theme_list");
        mClassToken = mCurrentClass.getFacepp_faceset_token();

        // Students are loaded before the adapter is built because the adapter is given studentList
        // itself.
        queryAllClassWithChildren();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The adapter gets the same list objects that this class changes in place. That is why a
        // notifyDataSetChanged call is enough to show each change.
        recognitionAdapter = new NewRecognitionAdapter(uploadPhotoList, screenWidth, studentList);
        LinearLayoutManager manager = new LinearLayoutManager(act, RecyclerView.VERTICAL, false);
        rv_imgs.setLayoutManager(manager);
        rv_imgs.setAdapter(recognitionAdapter);
        title_bar.setTitle(R.string.txt_face_recognition);
        title_bar.setRightTextColor(getResources().getColor(R.color.theme_color));
        // Done runs two checks in order: all photos recognized, then every photo tagged. Either
        // failing check shows a dialog and returns, so the teacher must tap Done again after
        // dealing with it.
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recognition is still running for a photo whose hasChecked flag is false. Both
                // dialog buttons only dismiss it.
                for (RecordMedia uploadPhoto : uploadPhotoList) {
                    if (!uploadPhoto.isHasChecked()) {
                        // 识别未完成，跳出弹框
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
                // 判断是否有无学生的弹框
                ArrayList<RecordMedia> noStudents = new ArrayList<>();
                ArrayList<RecordMedia> hasStudents = new ArrayList<>();
                // Counts photos with an empty student list. For example, 10 photos with 3 untagged
                // build the message from dialog1, a red 3, then dialog2.
                int noStudentSize = 0;
                for (RecordMedia uploadPhoto : uploadPhotoList) {
                    if (uploadPhoto.getStudentList().size() == 0) {
                        noStudents.add(uploadPhoto);
                        noStudentSize++;
                    } else
                        hasStudents.add(uploadPhoto);
                }
                if (noStudentSize > 0) {
                    String s = getResources().getString(R.string.text_face_commit_dialog1) + "<font color='#FF0606'>" + noStudentSize + "</font>" + getResources().getString(R.string.text_face_commit_dialog2);
                    new FaceRecDialog.Builder(act)
                            .setMessage(Html.fromHtml(s))
                            .setNegativeButton(R.string.text_face_btn1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    for (RecordMedia uploadPhoto : uploadPhotoList) {
                                        if (uploadPhoto.getStudentList().size() == 0) {
                                            uploadPhoto.getStudentList().addAll(studentList);
                                        }
                                    }
                                    recognitionAdapter.notifyDataSetChanged();
                                }
                            })
                            .setPositiveButton(R.string.text_face_btn2, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    uploadPhotoList.clear();
                                    uploadPhotoList.addAll(noStudents);
                                    uploadPhotoList.addAll(hasStudents);
                                    recognitionAdapter.notifyDataSetChanged();
                                }
                            }).create().show();
                    return;
                }

                // Recognition and the dialogs move photos around, so sorting by tag restores pick
                // order. For example, tags 2,0,1 become 0,1,2.
                sortPhotoList();
                for (RecordMedia uploadPhoto : uploadPhotoList) {
                    Log.e("mcl", "sort" + uploadPhoto.getTag());
                }
                // Clears highlight flags so no photo arrives on the edit screen marked as
                // selected.
                for (RecordMedia recordMedia : uploadPhotoList) {
                    recordMedia.setSelected(false);
                }
                Intent intent = new Intent(act, FaceEditRecogActivity.class);
                intent.putExtra("data", subjectsBean)
                        .putExtra("class", mCurrentClass)
                        .putParcelableArrayListExtra("selectPics", selectList)
                        .putParcelableArrayListExtra("students", studentList)
                        .putParcelableArrayListExtra("pictures", uploadPhotoList)
                        .putParcelableArrayListExtra("theme_list", mSubjectList);
                startActivity(intent);
            }
        });
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });
        // Moves the highlight from currentPosition to the tapped photo. It then flags each class
        // student whose id is in that photo's list and swaps the photo's entry for the shared
        // Student object. For example, a photo holding ids 7 and 9 flags those two students and
        // gives isSelected 2.
        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tv_hint.setText(getResources().getString(R.string.text_hint_face_recog));
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.get(position).setSelected(true);
                for (Student student : studentList) {
                    student.setSelect(false);
                }
                int isSelected = 0;
                for (int i = 0; i < uploadPhotoList.get(position).getStudentList().size(); i++) {
                    for (Student student : studentList) {
                        if (uploadPhotoList.get(position).getStudentList().get(i).getStudentId() == student.getStudentId()) {
                            student.setSelect(true);
                            uploadPhotoList.get(position).getStudentList().set(i, student);
                            isSelected += 1;
                        }
                    }
                }
                if (isSelected != 0)
                    studentList.size();
                // 跳到选择学生页面
                Intent intent = new Intent(act, SelectStudentActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putExtra("uploadPhoto", (Parcelable) uploadPhotoList.get(position));
                startActivity(intent);
                recognitionAdapter.notifyDataSetChanged();
                // Saved after use, so the next tap clears this photo's highlight.
                currentPosition = position;
                faceCheck = false;
                hasChoosed = true;
            }
        });
        recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(act).setPositiveButton(act.getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The position is read from the view tag when the teacher confirms, not
                        // when the dialog opens.
                        int position = (int) v.getTag(R.id.tag_face_pic_position);
                        // The matching gallery item is then removed from selectList by its path.
                        RecordMedia removedMedia = uploadPhotoList.remove(position);
                        for (int i = 0; i < selectList.size(); i++) {
                            if (selectList.get(i).getPath().equals(removedMedia.getPath())) {
                                selectList.remove(i);
                                break;
                            }
                        }
                        // Clears student flags and resets currentPosition to 0, because the old
                        // index may no longer point at the same photo after the removal.
                        for (Student student : studentList) {
                            student.setSelect(false);
                        }
                        recognitionAdapter.notifyDataSetChanged();
                        currentPosition = 0;
                        dialog.dismiss();
                    }

                }).setNegativeButton(act.getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setMessage(act.getResources().getString(R.string.delete_picture)).create().show();
            }
        });
    }

    /**
     * Hides the hint banner. Its text and colour are set elsewhere depending on whether
     * recognition ran.
     */
    @OnClick({R.id.iv_close})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                relative_hint.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sorts uploadPhotoList in place, ascending by tag.
     */
    private void sortPhotoList() {
        Collections.sort(uploadPhotoList, new Comparator<RecordMedia>() {
            public int compare(RecordMedia arg0, RecordMedia arg1) {
                if (arg0.getTag() >= arg1.getTag()) {
                    return 1;
                } else if (arg0.getTag() == arg1.getTag()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * 获取当前班级下的学生
     */
    private void queryAllClassWithChildren() {
        for (ClassBean classBean : GlobalParams.currentUser.getClasses()) {
            if (classBean.getClassId() == mCurrentClass.getId()) {
                for (StudentBean student : classBean.getStudents()) {
                    Student student1 = new Student();
                    student1.setStudentId(student.getStudentId());
                    student1.setClassName(classBean.getName());
                    student1.setAvatar(student.getAvatar());
                    student1.setStudentName(student.getFullName());
                    studentList.add(student1);
                }
            }
        }
    }

    //退出提示框
    private void showConfirmDialog() {
        CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
        builder.setLayout(R.layout.dialog_record_confirm_layout);
        if (mClassToken != null)
            builder.setMessage(R.string.text_confirm_exit_pic);
        else
            builder.setMessage(R.string.text_confirm_exit_hand);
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
     * Closes this screen on the main thread when another screen posts an event that asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FacePageFinishEvent facePageFinishEvent) {
        if (facePageFinishEvent.isNeedFinish()) {
            finish();
        }
    }

    /**
     * 访问相册拍摄相关方法
     */
    private void selectPic() {
        // 进入相册
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(30)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.MULTIPLE 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> pics = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(pics);
                    // An empty selection, and a cancel with nothing picked yet (below), closes the
                    // screen.
                    if (selectList.size() == 0)
                        finish();
                    if (uploadPhotoList.size() > 0)
                        uploadPhotoList.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        RecordMedia recordMedia = new RecordMedia();
                        recordMedia.setPath(localMedia.getPath());
                        recordMedia.setCompressed(localMedia.isCompressed());
                        recordMedia.setCompressPath(localMedia.getCompressPath());
                        recordMedia.setTag(i);
                        uploadPhotoList.add(recordMedia);
                    }
                    for (RecordMedia uploadPhoto : uploadPhotoList) {
                        Log.e("mcl", "tag" + uploadPhoto.getTag());
                    }
                    recognitionAdapter.notifyDataSetChanged();
                    // checkFace only queues work on ThreadPool and returns. This refresh therefore
                    // shows the bare photos before any result arrives.
                    if (mClassToken != null) {
                        checkFace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recognitionAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // Without a token, every photo counts as checked so Done's first check
                        // passes, and the hint switches to the hand-tagging text and colour.
                        for (RecordMedia uploadPhoto : uploadPhotoList) {
                            uploadPhoto.setHasChecked(true);
                        }
                        tv_hint.setText(getResources().getString(R.string.text_hint_hand_recog));
                        relative_hint.setBackgroundColor(Color.parseColor("#fd7751"));
                    }
                    break;
            }
        } else {
            if (selectList.size() == 0)
                finish();
        }
    }

    //人脸识别
    private void checkFace() {
        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                CommonOperate commonOperate = new CommonOperate(GlobalParams.currentUser.getFacepp_api_key(), GlobalParams.currentUser.getFacepp_api_secret(), false);
                //传byte[]
                ArrayList<RecordMedia> uploadPhotos = new ArrayList<>();
                // The loop runs over a copy of the list, so UI-thread reordering and deletes do
                // not shift its indexes. The RecordMedia objects are shared, though, so the
                // setters below change the displayed items.
                uploadPhotos.addAll(uploadPhotoList);
                for (int i = 0; i < uploadPhotos.size(); i++) {
                    final RecordMedia uploadPhoto = uploadPhotos.get(i);
                    try {
                        ArrayList<Student> theStudentList = new ArrayList<>();

                        Response responseString = commonOperate.detectByte(
                                FileUtil.getBytes(uploadPhoto.isCompressed() ? uploadPhoto.getCompressPath() : uploadPhoto.getPath()), 0,
                                null);
                        List<FaceCheck.FacesBean> faces = getFaceToken(responseString);
                        if (faces.size() > 0 && faces != null) {
                            if (faces.size() > 5) {
                                theStudentList.addAll(studentList);
                            } else {
                                for (FaceCheck.FacesBean faceToken : faces) {
                                    // 请求网络方法
                                    Response resultOfSearch = commonOperate.searchByFaceSetToken(faceToken.getFace_token(), null, null,
                                            mClassToken, 1);
                                    String str = new String(resultOfSearch.getContent());
                                    JsonParser parser = new JsonParser();
                                    JsonObject jo = parser.parse(str).getAsJsonObject();
                                    if (jo.has("results")) {
                                        List<SearchFaceRsp.ResultsBean> results = Arrays.asList(JsonUtils.fromJson(jo.get("results").getAsJsonArray(), SearchFaceRsp.ResultsBean[].class));
                                        for (SearchFaceRsp.ResultsBean result : results) {
                                            if (result.getConfidence() > 80) {
                                                for (Student student : studentList) {
                                                    if (Long.parseLong(result.getUser_id()) == student.getStudentId()) {
                                                        theStudentList.add(student);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Two faces can resolve to the same student, so repeats are dropped
                            // before the list is stored.
                            removeDuplicate(theStudentList);
                            uploadPhoto.setStudentList(theStudentList);
                            if (theStudentList.size() <= 0) {
                                uploadPhoto.setNoStudent(true);
                            }
                        } else {
                            uploadPhoto.setNoStudent(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed recognition leaves the photo with no students, to be tagged by
                        // hand like one with no face found.
                        uploadPhoto.setNoStudent(true);
                    }
                    // Set even after a failure, so Done's first check only waits on photos still
                    // being processed.
                    uploadPhoto.setHasChecked(true);
                    // The live list is moved and read on the UI thread, which also edits it.
                    final boolean last = i == uploadPhotos.size() - 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Moves the finished photo to the end of the live list. A photo
                            // deleted meanwhile is not re-added. With A,B,C processed in order,
                            // the list goes B,C,A, then C,A,B, then A,B,C.
                            if (uploadPhotoList.remove(uploadPhoto)) {
                                uploadPhotoList.add(uploadPhoto);
                            }
                            // After the last photo, needBack is set on every untagged photo and
                            // cleared on the rest, and the same untagged-photo dialog as Done is
                            // shown.
                            if (last) {
                                ArrayList<RecordMedia> noStudents = new ArrayList<>();
                                ArrayList<RecordMedia> hasStudents = new ArrayList<>();
                                int noStudentSize = 0;
                                for (RecordMedia uploadPhoto1 : uploadPhotoList) {
                                    if (uploadPhoto1.getStudentList().size() == 0) {
                                        uploadPhoto1.setNeedBack(true);
                                        noStudents.add(uploadPhoto1);
                                        noStudentSize++;
                                    } else {
                                        uploadPhoto1.setNeedBack(false);
                                        hasStudents.add(uploadPhoto1);
                                    }
                                }
                                if (noStudentSize > 0) {
                                    // 有未识别出学生的照片，跳出弹框
                                    String s = getResources().getString(R.string.text_face_hint_dialog1) + "<font color='#FF0606'>" + noStudentSize + "</font>" + getResources().getString(R.string.text_face_hint_dialog2);
                                    new FaceRecDialog.Builder(act)
                                            .setMessage(Html.fromHtml(s))
                                            .setNegativeButton(R.string.text_face_btn1, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    for (RecordMedia uploadPhoto : uploadPhotoList) {
                                                        if (uploadPhoto.getStudentList().size() == 0) {
                                                            uploadPhoto.getStudentList().addAll(studentList);
                                                        }
                                                    }
                                                    recognitionAdapter.notifyDataSetChanged();
                                                }
                                            })
                                            .setPositiveButton(R.string.text_face_btn2, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    uploadPhotoList.clear();
                                                    uploadPhotoList.addAll(noStudents);
                                                    uploadPhotoList.addAll(hasStudents);
                                                    recognitionAdapter.notifyDataSetChanged();
                                                }
                                            }).create().show();
                                }
                            }
                        }
                    });
                    // Refreshes after every photo so tags appear one by one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recognitionAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });

    }

    /**
     * A non-200 status or a body without "faces" yields an empty list, which checkFace treats as
     * no face found. Otherwise the "faces" array is parsed into FacesBean objects.
     */
    private List<FaceCheck.FacesBean> getFaceToken(Response responseString) throws JSONException {
        if (responseString.getStatus() != 200) {
            return new ArrayList<>();
        } else {
            String jsonString = new String(responseString.getContent());

            JsonParser parser = new JsonParser();
            JsonObject jo = parser.parse(jsonString).getAsJsonObject();
            if (jo.has("faces")) {
                List<FaceCheck.FacesBean> faces = Arrays.asList(JsonUtils.fromJson(jo.get("faces").getAsJsonArray(), FaceCheck.FacesBean[].class));
                return faces;
            } else
                return new ArrayList<>();
        }
    }


    //移除重复的元素
    @SuppressWarnings("unchecked")
    private List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Only the first photo with that path is replaced. If none matches, for example because it was
     * deleted, the list is unchanged but still refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBack(BackEvent backEvent) {
        // Replaces the photo holding the same picture with the one returned by
        // SelectStudentActivity.
        RecordMedia edited = backEvent.getRecordMedia();
        for (int i = 0; i < uploadPhotoList.size(); i++) {
            if (uploadPhotoList.get(i).getPath().equals(edited.getPath())) {
                uploadPhotoList.set(i, edited);
                break;
            }
        }
        recognitionAdapter.notifyDataSetChanged();
    }
}
