/*
 * Lets a teacher pick up to 30 photos, then tags each photo with students of one class, either
 * automatically through face detection and face-set search or by hand. bindFinish opens the
 * picture selector first, then builds the student list and both lists' adapters. The picks arrive
 * in onActivityResult, which rebuilds uploadPhotoList from selectList and, when the class has a
 * face-set token, starts checkFace on a pool thread. Tapping a photo makes it current and copies
 * its students into the shared Student select flags; student taps and the select-all avatar then
 * edit that photo's list. Done hands everything to FaceEditRecogActivity, but only once every
 * photo has been checked.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.draralia.teacher.china.module.record.adapter.ChildrensAdapter;
import com.draralia.teacher.china.module.record.adapter.RecognitionAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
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
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class FaceRecogActivity extends BaseActivity {
    TitleBar title_bar;
    RecyclerView rv_childrens;
    RecyclerView rv_imgs;
    AppCompatCheckBox select_all;
    CustomerTextView tv_hint;
    RelativeLayout relative_hint;


    /**
     * selectList holds the picker's LocalMedia results. uploadPhotoList holds one RecordMedia per
     * entry, rebuilt from it in onActivityResult. The two lists are matched by path when a photo
     * is deleted.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Filled once from the current user's class data. Its Student objects are shared with each
     * photo's student list, so their select flags always show the current photo's tags.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;

    /**
     * checkAll mirrors the select-all box for the current photo. hasChoosed turns true after a
     * photo tap and gates student taps. currentPosition indexes uploadPhotoList for the photo
     * being edited.
     */
    private boolean checkAll;
    private boolean hasChoosed;
    private int currentPosition = 0;
    private RecognitionAdapter recognitionAdapter; //人脸识别图片Adapter
    private ChildrensAdapter childrensAdapter;  //宝贝列表Adapter
    private ArrayList<String> tagsList = new ArrayList<>();
    private String mClassToken;  //班级对应的面部特征库

    /**
     * Stays true until a photo is tapped, and becomes true again after a delete. While it is true,
     * the select-all avatar does nothing.
     */
    private boolean faceCheck = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recog;
    }


    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The picker's result comes back later through onActivityResult. By then initView has
        // already built the adapters that onActivityResult notifies.
        selectPic();
        initView();
    }


    private void initView() {
        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        mSubjectList = getIntent().getParcelableArrayListExtra("theme_list");
        // mCurrentClass must be in the intent. A null face-set token turns off automatic
        // recognition: photos are marked checked at once and are tagged by hand.
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        //获取该班级信息
        queryAllClassWithChildren();


        int measuredWidth = ScreenUtils.getScreenWidth(this);
        //设置人脸识别图片layout
        recognitionAdapter = new RecognitionAdapter(uploadPhotoList, measuredWidth / 5 * 4 - 30);
        LinearLayoutManager recognitionLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_imgs.setLayoutManager(recognitionLayoutManager);
        // 设置适配器
        rv_imgs.setAdapter(recognitionAdapter);

        title_bar.setTitle(R.string.txt_face_recognition);
        title_bar.setRightTextColor(getResources().getColor(R.color.theme_color));
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any photo whose recognition has not finished blocks leaving. A dialog is shown
                // and nothing is passed on.
                for (RecordMedia photo : uploadPhotoList) {
                    if (!photo.isHasChecked()) {
                        PreventDialog.Builder preventDialog = new PreventDialog.Builder(act);
                        preventDialog.setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                        preventDialog.setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        preventDialog.create().show();
                        return;
                    }
                }
                // Highlights are cleared so the next screen receives every photo unselected.
                for (RecordMedia photo : uploadPhotoList) {
                    photo.setSelected(false);
                }
                Intent intent = new Intent(act, FaceEditRecogActivity.class);
                intent.putExtra("data", subjectsBean);
                intent.putExtra("class", mCurrentClass);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                startActivity(intent);
                finish();
            }
        });

        //左上角ICON点击事件
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });

        //给人脸识别图片Layout设置点击事件
        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tv_hint.setText(getResources().getString(R.string.text_hint_hand_recog));
                // The previous photo is unhighlighted through the old currentPosition. The new
                // index is stored only at the end.
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.get(position).setSelected(true);
                // All select flags are cleared, then set again for each student on the tapped
                // photo, matched by student id.
                for (Student student : studentList) {
                    student.setSelect(false);
                }
                int selectCount = 0;
                for (int i = 0; i < uploadPhotoList.get(position).getStudentList().size(); i++) {
                    for (Student student : studentList) {
                        if (uploadPhotoList.get(position).getStudentList().get(i).getStudentId() == student.getStudentId()) {
                            student.setSelect(true);
                            // The photo's entry is replaced by the shared studentList object, so
                            // later toggles and remove calls act on that same instance.
                            uploadPhotoList.get(position).getStudentList().set(i, student);
                            selectCount++;
                        }
                    }
                }
                // The box is ticked only when the photo has at least one match and the count
                // equals the class size. For example, 20 of 20 ticks it, while 0 of 0 does not.
                if (selectCount != 0 && selectCount == studentList.size()) {
                    select_all.setBackgroundResource(R.drawable.ic_face_selected);
                    select_all.setChecked(true);
                    checkAll = true;
                } else {
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                    select_all.setChecked(false);
                    checkAll = false;
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                currentPosition = position;
                // A photo is now current, so student taps and the select-all avatar become active.
                faceCheck = false;
                hasChoosed = true;
            }
        });

        //设置宝贝Layout
        LinearLayoutManager childrensLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_childrens.setLayoutManager(childrensLayoutManager);
        childrensAdapter = new ChildrensAdapter(studentList);
        rv_childrens.setAdapter(childrensAdapter);
        childrensAdapter.notifyDataSetChanged();

        //给宝贝Layout设置点击事件
        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a current photo, student taps are ignored.
                if (!hasChoosed) {
                    return;
                }
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                    // Unselecting removes the student from the current photo's list and always
                    // shows the box unticked.
                    uploadPhotoList.get(currentPosition).getStudentList().remove(studentList.get(position));
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                } else {
                    studentList.get(position).setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().add(studentList.get(position));
                    // Selecting a student re-checks the whole class: the box shows selected only
                    // when every student is selected.
                    boolean all = true;
                    for (Student student : studentList) {
                        if (!student.isSelect()) {
                            all = false;
                        }
                    }
                    if (all) {
                        select_all.setBackgroundResource(R.drawable.ic_face_selected);
                    } else {
                        select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                    }
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
            }
        });


        recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo is removed from both lists, matched in selectList by path.
                // The selection then resets to index 0 with no highlights.
                int position = (int) view.getTag(R.id.tag_face_pic_position);
                // The adapter stores each cell's index under tag_face_pic_position, and it is read
                // back here.
                RecordMedia removed = uploadPhotoList.remove(position);
                for (int i = 0; i < selectList.size(); i++) {
                    // Only the first selectList entry with the same path is removed.
                    if (selectList.get(i).getPath().equals(removed.getPath())) {
                        selectList.remove(i);
                        break;
                    }
                }
                for (Student student : studentList) {
                    student.setSelect(false);
                }
                for (RecordMedia recordMedia : uploadPhotoList) {
                    recordMedia.setSelected(false);
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                // The selection resets because every index after the removed photo shifts down by
                // one.
                currentPosition = 0;
                hasChoosed = false;
                faceCheck = true;
            }
        });

    }

    /**
     * The view binding class routes clicks on the close icon and on the select-all avatar here.
     */
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_close:
                relative_hint.setVisibility(View.GONE);
                break;
            case R.id.relative_avatar:
                // Does nothing until a photo has been tapped.
                if (faceCheck) {
                    return;
                }
                // Checking all clears the current photo's list and adds each class student once.
                // Unchecking removes each class student from that list.
                if (!checkAll) {
                    checkAll = true;
                    uploadPhotoList.get(currentPosition).getStudentList().clear();
                    for (Student student : studentList) {
                        student.setSelect(true);
                        uploadPhotoList.get(currentPosition).getStudentList().add(student);
                    }
                    select_all.setBackgroundResource(R.drawable.ic_face_selected);
                } else {
                    checkAll = false;
                    for (Student student : studentList) {
                        student.setSelect(false);
                        uploadPhotoList.get(currentPosition).getStudentList().remove(student);
                    }
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 获取该班级所有成员
     */
    private void queryAllClassWithChildren() {
        // Builds a Student for each student of the class whose id matches the passed class,
        // appending to studentList. If no class matches, the list stays empty.
        for (ClassBean classBean : GlobalParams.currentUser.getClasses()) {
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
        CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
        builder.setLayout(R.layout.dialog_record_confirm_layout);
        // The exit message depends on whether the class has a face set.
        if (mClassToken != null) {
            builder.setMessage(R.string.text_confirm_exit_pic);
        } else {
            builder.setMessage(R.string.text_confirm_exit_hand);
        }
        builder.setNegativeButton(R.string.txt_delete_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Only the confirm button closes the screen; cancel just dismisses the dialog.
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Runs on the main thread when a FacePageFinishEvent is delivered, and closes this screen if
     * the event asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FacePageFinishEvent event) {
        if (event.isNeedFinish()) {
            finish();
        }
    }

    /**
     * 选择图片
     */
    private void selectPic() {
        // Passing selectList as the preselection shows earlier picks as already chosen. The result
        // returns under CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(30)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    // New picks are appended to selectList, then uploadPhotoList is rebuilt from
                    // all of it. Any earlier tags and check states on those photos are dropped.
                    selectList.addAll(localMediaList);
                    // An empty result closes the screen.
                    if (selectList.size() == 0) {
                        finish();
                    }
                    if (uploadPhotoList.size() > 0) {
                        uploadPhotoList.clear();
                    }
                    for (LocalMedia localMedia : selectList) {
                        RecordMedia recordMedia = new RecordMedia();
                        recordMedia.setPath(localMedia.getPath());
                        // checkFace reads the compressed path when the picker made one.
                        recordMedia.setCompressed(localMedia.isCompressed());
                        recordMedia.setCompressPath(localMedia.getCompressPath());
                        uploadPhotoList.add(recordMedia);
                    }
                    recognitionAdapter.notifyDataSetChanged();
                    // With a face set, photos stay unchecked until checkFace finishes each one.
                    // Without one, all photos are marked checked so Done works, and tagging is by
                    // hand.
                    if (mClassToken != null) {
                        checkFace();
                        // This refresh is queued right away and does not wait for the background
                        // work. checkFace posts its own refresh after each photo.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recognitionAdapter.notifyDataSetChanged();
                                childrensAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        for (RecordMedia recordMedia : uploadPhotoList) {
                            recordMedia.setHasChecked(true);
                        }
                        tv_hint.setText(getResources().getString(R.string.text_hint_hand_recog));
                        relative_hint.setBackgroundColor(Color.parseColor("#fd7751"));
                    }
                    break;
            }
        } else {
            // Cancelling the picker before anything has been picked closes the screen.
            if (selectList.size() == 0) {
                finish();
            }
        }
    }

    /**
     * Runs on a pool thread. It works over a snapshot copy because each finished photo is removed
     * and re-appended to uploadPhotoList on the main thread. Once every item is done, the original
     * order returns: [A,B,C] becomes [B,C,A], then [C,A,B], then [A,B,C]. While the loop is still
     * running, positions in uploadPhotoList differ from those in selectList.
     */
    private void checkFace() {
        final ArrayList<RecordMedia> recordMedias = new ArrayList<>(uploadPhotoList);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // One client is built per run from the current user's key and secret.
                final CommonOperate commonOperate = new CommonOperate(GlobalParams.currentUser.getFacepp_api_key(), GlobalParams.currentUser.getFacepp_api_secret(), false);
                for (final RecordMedia recordMedia : recordMedias) {
                    try {
                        ArrayList<Student> tempList = new ArrayList<>();
                        // The compressed file is sent when one exists.
                        byte by[] = FileUtil.getBytes(recordMedia.isCompressed() ? recordMedia.getCompressPath() : recordMedia.getPath());
                        final Response responsePost = commonOperate.detectByte(by, 0, null);
                        List<FaceCheck.FacesBean> token = getFaceToken(responsePost);
                        if (token.size() > 0 && token != null) {
                            // More than five faces tags the whole class without searching. For
                            // example, 6 faces adds every student, while 3 faces runs 3 searches.
                            if (token.size() > 5) {
                                tempList.addAll(studentList);
                            } else {
                                for (FaceCheck.FacesBean facesBean : token) {
                                    // Each detected face is searched in the class face set named
                                    // by mClassToken.
                                    Response response2 = commonOperate.searchByFaceSetToken(facesBean.getFace_token(), null, null, mClassToken, 1);
                                    String userSrt = new String(response2.getContent());
                                    JsonObject jsonObject = new JsonParser().parse(userSrt).getAsJsonObject();
                                    if (jsonObject.has("results")) {
                                        SearchFaceRsp.ResultsBean[] resultsBeans = JsonUtils.fromJson(jsonObject.get("results").getAsJsonArray(), SearchFaceRsp.ResultsBean[].class);
                                        for (SearchFaceRsp.ResultsBean resultsBean : Arrays.asList(resultsBeans)) {
                                            // Only matches with confidence above 80 count. The
                                            // result's user_id is parsed as a student id and
                                            // matched against studentList.
                                            if (resultsBean.getConfidence() > 80) {
                                                for (Student student : studentList) {
                                                    if (Long.parseLong(resultsBean.getUser_id()) == student.getStudentId()) {
                                                        tempList.add(student);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // A student matched by several faces is kept only once. The list order
                            // then follows the HashSet, not the order of the matches.
                            removeDuplicate(tempList);
                            recordMedia.setStudentList(tempList);
                            // Photos with faces but no match are flagged noStudent, the same as
                            // photos with no faces.
                            if (tempList.size() <= 0) {
                                recordMedia.setNoStudent(true);
                            }
                        } else {
                            recordMedia.setNoStudent(true);
                        }
                        // If any step above throws, hasChecked stays false for this photo and the
                        // catch only logs the error.
                        recordMedia.setHasChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted for each photo, including one whose check failed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only checked photos move to the end. The snapshot holds the same
                            // objects, so remove finds them.
                            if (recordMedia.isHasChecked() && uploadPhotoList.remove(recordMedia)) {
                                uploadPhotoList.add(recordMedia);
                            }
                            // The chosen photo keeps its place as current after the move.
                            for (int i = 0; i < uploadPhotoList.size(); i++) {
                                if (uploadPhotoList.get(i).isSelected()) {
                                    currentPosition = i;
                                }
                            }
                            recognitionAdapter.notifyDataSetChanged();
                            childrensAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }


    /**
     * 上传照片获取到facetoken返回值
     */
    private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException {
        // Any status other than 200 gives an empty list, which checkFace treats as no faces.
        if (response.getStatus() != 200) {
            return new ArrayList<>();
        }
        final String content = new String(response.getContent());
        JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
        // A body without a faces array also gives an empty list. Content that is not a JSON object
        // makes the parse throw, and the catch in checkFace handles it.
        if (jsonObject.has("faces")) {
            FaceCheck.FacesBean[] beans = JsonUtils.fromJson(jsonObject.get("faces").getAsJsonArray(), FaceCheck.FacesBean[].class);
            return Arrays.asList(beans);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 去除重复元素
     */
    private List removeDuplicate(List list) {
        // Works in place: the list is replaced by its distinct elements, as judged by equals and
        // hashCode, in HashSet order. The returned list is the same one that was passed in.
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }


}
