/*
 * Lets a teacher pick photos from the gallery and tags each photo with students of the current
 * class, then hands the photos back to the screen that opened it. On start it reads the class,
 * subjects and earlier picks from the intent, opens the picture selector, and builds the class
 * roster into studentList. Picked images become RecordMedia rows in uploadPhotoList, which the
 * adapter shows directly, so each change to that list is followed by notifyDataSetChanged. When
 * the class has a face set token, checkFace runs face detection and search on a pool thread and
 * fills each photo's student list. Tapping a row opens SelectStudentActivity, whose edit returns
 * through a BackEvent. The Done button only returns a result once every photo is checked and has
 * students.
 */
package com.draralia.teacher.china.module.record.newrecord2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.FacePageFinishEvent;
import com.draralia.teacher.china.model.Class;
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
import com.google.gson.JsonArray;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 展示识别的图片的选项.  处理选人和删除图片的操作
 */
public class NewFaceAddRecogActivity extends BaseActivity{

    /**
     * These four view fields are filled by NewFaceAddRecogActivity_ViewBinding from the layout and
     * set back to null when it unbinds.
     */
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_imgs)
    RecyclerView rv_imgs;

    @BindView(R.id.relative_hint) RelativeLayout relative_hint;
    @BindView(R.id.tv_hint) CustomerTextView tv_hint;

    /**
     * Holds the same uploadPhotoList and studentList objects as this activity, so edits made here
     * only show after notifyDataSetChanged.
     */
    private NewRecognitionAdapter recognitionAdapter;
    /**
     * Set to true after a row has been opened for student selection.
     */
    private boolean hasChoosed;
    /**
     * Gallery items already picked. They are passed back to the picker as its preselection and
     * returned in the result, and are kept in step with uploadPhotoList by path.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * One RecordMedia per photo, in display order. A photo whose hasChecked is true is finished
     * with recognition and is skipped by checkFace.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Students of the current class, built once by queryAllClassWithChildren. They are the only
     * candidates that recognition or manual selection can attach to a photo.
     */
    private ArrayList<Student> studentList = new ArrayList<>();

    /**
     * Face set token of the current class. When it is null, recognition is skipped and photos are
     * tagged by hand only.
     */
    private String mClassToken;
    private Class mCurrentClass;
    private boolean checkAll;
    private boolean faceCheck = true;
    /**
     * Reset to 0 after a delete, because the old index may then name another row.
     */
    private int currentPosition = 0;  //当前 点击人脸修改的选择位置

    /**
     * Passed through unchanged from the intent to the result.
     */
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();

    public NewFaceAddRecogActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recog_new;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    /**
     * The intent must carry the "class" and "upload_pic" extras, because both are dereferenced
     * directly. selectList is read before selectPic so that the picker opens with those images
     * already selected.
     */
    private void initView() {

        mCurrentClass = getIntent().getParcelableExtra("class");
        mSubjectList = getIntent().getParcelableArrayListExtra("theme_list");
        selectList = getIntent().getParcelableArrayListExtra("select_list");

        uploadPhotoList = getIntent().getParcelableArrayListExtra("upload_pic");

        // Photos handed in were recognised earlier, so they are marked checked to keep checkFace
        // from sending them again.
        if (uploadPhotoList.size()>0){
            for (RecordMedia recordMedia : uploadPhotoList){
                recordMedia.setHasChecked(true);
            }
        }

        // The picker result arrives later in onActivityResult, after this method has created the
        // adapter that it notifies.
        selectPic();

        mClassToken = mCurrentClass.getFacepp_faceset_token();

        queryAllClassWithChildren();
        int screenWidth = ScreenUtils.getScreenWidth(NewFaceAddRecogActivity.this);
        // Gets the same list objects as this activity, not copies made here.
        recognitionAdapter = new NewRecognitionAdapter(uploadPhotoList, screenWidth, studentList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(act,
                LinearLayoutManager.VERTICAL, false);
        rv_imgs.setLayoutManager(layoutManager);
        rv_imgs.setAdapter(recognitionAdapter);
        title_bar.setTitle(R.string.txt_face_recognition);
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        title_bar.setRightTextColor(getResources().getColor(R.color.theme_color));
        // Done checks three things in order: every photo has finished recognition, every photo has
        // at least one student, and then the photos are sorted and returned.
        title_bar.setRightText(R.string.done, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A photo still waiting for recognition blocks Done. Both dialog buttons only
                // dismiss the dialog.
                for (RecordMedia recordMedia:uploadPhotoList){
                    if (!recordMedia.isHasChecked()){
                        PreventDialog.Builder builder = new PreventDialog.Builder(act);
                        builder.setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.setNegativeButton( new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                        return;
                    }
                }

                // Splits the photos into those without students and those with at least one. count
                // ends up equal to noPersonList.size().
                final ArrayList<RecordMedia> noPersonList = new ArrayList<>();
                final ArrayList<RecordMedia> onePersonList = new ArrayList<>();
                int count = 0;
                for (RecordMedia recordMedia:uploadPhotoList){
                    if (recordMedia.getStudentList().size()==0){
                        noPersonList.add(recordMedia);
                        count++;
                    }else {
                        onePersonList.add(recordMedia);
                    }
                }

                // For example, with 3 empty photos the message is the first string, then a red
                // "3", then the second string, rendered by Html.fromHtml. Done returns here
                // without finishing, so the user has to press it again after choosing.
                if (count>0){
                    String msg1 = getResources().getString(R.string.text_face_commit_dialog1);
                    String msg2 = "<font color='#FF0606'>"+count+"</font>";
                    String msg3 = getResources().getString(R.string.text_face_commit_dialog2);
                    String msg = msg1+msg2+msg3;
                    new FaceRecDialog.Builder(act)
                            .setMessage(Html.fromHtml(msg))
                            .setNegativeButton(R.string.text_face_btn1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Gives every empty photo all students of the class, adding
                                    // the same Student objects held in studentList.
                                    for (RecordMedia recordMedia : uploadPhotoList){
                                        if (recordMedia.getStudentList().size()==0){
                                            recordMedia.getStudentList().addAll(studentList);
                                        }
                                    }
                                    recognitionAdapter.notifyDataSetChanged();
                                }
                            })
                            .setPositiveButton(R.string.text_face_btn2, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Rebuilds the list with the empty photos first, each group in
                                    // its earlier order. Their student lists stay empty.
                                    uploadPhotoList.clear();
                                    uploadPhotoList.addAll(noPersonList);
                                    uploadPhotoList.addAll(onePersonList);
                                    recognitionAdapter.notifyDataSetChanged();
                                }
                            })
                            .create()
                            .show();

                    return ;
                }
                // Sorts the photos into ascending tag order before they are returned.
                sortPhotoList();

                for (RecordMedia record: uploadPhotoList){
                    Log.e("mcl", "sort"+record.getTag());
                }
                //finish去掉选中的状态
                for (RecordMedia recordMedia : uploadPhotoList) {
                    recordMedia.setSelected(false);
                }
                //finish去掉选中的状态
                for (RecordMedia record : uploadPhotoList) {
                    record.setSelected(false);
                }
                // setResult sends this intent to the activity that started this one. The extra
                // keys "selectPics", "pictures" and "theme_list" are what that caller reads.
                Intent intent = new Intent(act,FaceEditRecogActivity.class);
                intent.putParcelableArrayListExtra("selectPics",selectList);
                intent.putParcelableArrayListExtra("pictures",uploadPhotoList);
                intent.putParcelableArrayListExtra("theme_list",mSubjectList);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Moves the highlight from the previously opened row to the tapped one.
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.get(position).setSelected(true);
                for (Student student : studentList){
                    student.setSelect(false);
                }
                int position2 = 0;
                // Swaps each of the photo's students for the studentList object with the same id
                // and flags it as selected. For example, a photo holding a student with id 7 gets
                // studentList's id-7 object, with select set to true.
                for (int i=0;i<uploadPhotoList.get(position).getStudentList().size();i++){
                    for (Student student : studentList){
                        if (uploadPhotoList.get(position).getStudentList().get(i).getStudentId()==student.getStudentId()){
                            student.setSelect(true);
                            uploadPhotoList.get(position).getStudentList().set(i,student);
                            position2++;
                        }
                    }
                }
                if (position2!=0){
                    studentList.size();
                }

                // currentPosition is saved so that the highlight can be cleared on the next click.
                Intent intent = new Intent(act,SelectStudentActivity.class);
                // The photo edited on the selection screen comes back as a BackEvent and is
                // handled in onSelectBack.
                intent.putParcelableArrayListExtra("students",studentList);
                intent.putExtra("uploadPhoto",(Parcelable) uploadPhotoList.get(position));
                startActivity(intent);
                recognitionAdapter.notifyDataSetChanged();
                currentPosition = position;
                hasChoosed = true;
            }
        });

        rv_imgs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the row index in the view tag. The matching gallery item is
                // then removed from selectList by its path.
                int position = (Integer) v.getTag(R.id.tag_face_pic_position);
                // Only the first selectList entry with the same path is removed, which keeps the
                // two lists in step one to one.
                RecordMedia removedMedia = uploadPhotoList.remove(position);
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getPath().equals(removedMedia.getPath())) {
                        selectList.remove(i);
                        break;
                    }
                }
                //去除选择的状态
                for (Student student : studentList) {
                    student.setSelect(false);
                }
                for (RecordMedia recordMedia : uploadPhotoList) {
                    recordMedia.setSelected(false);
                }
                recognitionAdapter.notifyDataSetChanged();
                // The old index may now point at another row or past the end of the list.
                currentPosition = 0;
            }
        });
    }

    /**
     * 按tag对picturelist排序
     */
    private void sortPhotoList() {
        // Sorts in ascending tag order.
        Collections.sort(uploadPhotoList, new Comparator<RecordMedia>() {
            @Override
            public int compare(RecordMedia o1, RecordMedia o2) {
                if (o1.getTag() >= o2.getTag()) {
                    return 1;
                } else if (o1.getTag()==o2.getTag()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Hides the hint bar. The click is wired up by the view binding class.
     */
    @OnClick(R.id.iv_close)
    void onClick(View view){
        if (view.getId() == R.id.iv_close){
            relative_hint.setVisibility(View.GONE);
        }
    }

    /**
     * Looks through the logged-in user's classes for the one whose id matches mCurrentClass. It
     * copies each of that class's students into a new Student carrying the class name, and appends
     * it to studentList. If no class matches, studentList stays empty and no student can be
     * attached.
     */
    private void queryAllClassWithChildren() {
        List<ClassBean> classBeans = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : classBeans){
            if (classBean.getClassId() == mCurrentClass.getId()){
                for (StudentBean studentBean : classBean.getStudents()){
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
    /**
     * The message depends on whether the class has a face set. Confirming closes the screen
     * without calling setResult, so the caller gets RESULT_CANCELED.
     */
    private void showConfirmDialog() {
        CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
        builder.setLayout(R.layout.dialog_record_confirm_layout);
        if (mClassToken!=null){
            builder.setMessage(R.string.text_confirm_exit_pic);
        }else {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FacePageFinishEvent event){
        if (event.isNeedFinish())
        finish();
    }

    /**
     * Opens the multi-select image picker for 1 to 30 images, with the camera and compression
     * turned on. selectList is passed in as the images already selected. The chosen images come
     * back to onActivityResult under CHOOSE_REQUEST.
     */
    private  void selectPic() {
        // 进入相册
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(30)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker returns its whole selection, including earlier picks. Images
                    // whose path is already in selectList are flagged checked, so only new ones
                    // are appended. For example, if selectList holds A and B and the picker
                    // returns A, B and C, only C is added to both lists.
                    List<LocalMedia> tempSelectList = PictureSelector.obtainMultipleResult(data);
                    //标记之前已经添加过的图片
                    for (LocalMedia pictureBean : selectList) {
                        for (LocalMedia updatePictureBean : tempSelectList) {
                            if (pictureBean.getPath().equals(updatePictureBean.getPath())) {
                                updatePictureBean.setChecked(true);
                            }
                        }
                    }
                    List<RecordMedia> localList = new ArrayList<>();
                    localList.addAll(uploadPhotoList);
                    for (LocalMedia pictureBean : tempSelectList) {
                        if (!pictureBean.isChecked()) {
                            RecordMedia updatePictureBean = new RecordMedia();
                            updatePictureBean.setPath(pictureBean.getPath());
                            updatePictureBean.setCompressed(pictureBean.isCompressed());
                            updatePictureBean.setCompressPath(pictureBean.getCompressPath());
                            selectList.add(pictureBean);
                            uploadPhotoList.add(updatePictureBean);
                        }
                    }

                    //已识别的图片移到列表末尾
                    if (mClassToken!=null){
                        // Iterates over a copy, because removing from and adding to
                        // uploadPhotoList while iterating it would throw
                        // ConcurrentModificationException. Checked photos move to the end in their
                        // current order, which leaves photos still waiting for recognition at the
                        // top.
                        List<RecordMedia> localList2 = new ArrayList<>();
                        localList2.addAll(uploadPhotoList);
                        for (RecordMedia recordMedia : localList2){
                            if (recordMedia.isHasChecked()){
                                uploadPhotoList.remove(recordMedia);
                                uploadPhotoList.add(recordMedia);
                            }
                        }
                        recognitionAdapter.notifyDataSetChanged();
                        checkFace() ;
                    }else {
                        // Without a face set, every photo is marked checked so Done is not
                        // blocked. The hint bar then switches to the manual-tagging text.
                        for (RecordMedia recordMedia : uploadPhotoList){
                            recordMedia.setHasChecked(true);
                        }
                        tv_hint.setText(getResources().getString(R.string.text_hint_hand_recog));
                        relative_hint.setBackgroundColor(Color.parseColor("#fd7751"));
                    }
                    break;
            }
        } else {
            // If the picker is cancelled with nothing selected, the screen closes.
            if (selectList.size() == 0) {
                finish();
            }
        }
    }


    private void checkFace() {
        // Runs on a pool thread and iterates over a snapshot of uploadPhotoList, so UI-thread
        // reorders cannot break the loop. The RecordMedia objects themselves are shared with the
        // UI, so the results written into them show up at the next notify.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                CommonOperate commonOperate = new CommonOperate(GlobalParams.currentUser.getFacepp_api_key(),
                        GlobalParams.currentUser.getFacepp_api_secret(), false);

                List<RecordMedia> uploadIdPhotoList = new ArrayList<>();
                uploadIdPhotoList.addAll(uploadPhotoList);
                for (final RecordMedia recordMedia : uploadIdPhotoList){
                    if (!recordMedia.isHasChecked()){
                        try {
                            List<Student> students1 = new ArrayList<>();
                            String path;
                            // Uses the compressed file when the picker made one. A path containing
                            // "http" is treated as already uploaded and is only marked checked.
                            if (recordMedia.isCompressed()) {
                                path = recordMedia.getCompressPath();
                            } else {
                                path = recordMedia.getPath();
                            }
                            if (path.contains("http")){
                                recordMedia.setHasChecked(true);
                            }else {
                                // Sends the file's bytes to the CommonOperate detect call. A
                                // failed request yields an empty face list through getFaceToken.
                                Response response = commonOperate.detectByte(FileUtil.getBytes(path), 0, null);
                                List<FaceCheck.FacesBean> facesBeans = getFaceToken(response);
                                if (facesBeans.size() > 0 && facesBeans != null) {
                                    // With more than five faces in the photo, the whole class is
                                    // attached instead of searching each face.
                                    if (facesBeans.size()>5){
                                        students1.addAll(studentList);
                                    } else{
                                        for (FaceCheck.FacesBean bean : facesBeans) {
                                            // Searches the class face set for each face and asks
                                            // for the single best match.
                                            Response response2 = commonOperate.searchByFaceSetToken(bean.getFace_token(), null,
                                                    null, mClassToken, 1);
                                            String searchData = new String(response2.getContent());
                                            JsonParser parser = new JsonParser();
                                            JsonObject element = parser.parse(searchData).getAsJsonObject();
                                            if (element.has("results")) {
                                                JsonArray resultsArray = element.get("results").getAsJsonArray();
                                                SearchFaceRsp.ResultsBean[] rsp = JsonUtils.fromJson(resultsArray, SearchFaceRsp.ResultsBean[].class);
                                                List<SearchFaceRsp.ResultsBean> resultsBeans = Arrays.asList(rsp);
                                                for (SearchFaceRsp.ResultsBean record : resultsBeans) {
                                                    // Only matches with confidence above 80 count. The
                                                    // result's user_id is parsed as a long and compared
                                                    // with the student ids. For example, user_id "12"
                                                    // with confidence 91 attaches student 12, while
                                                    // confidence 75 attaches nobody.
                                                    if (record.getConfidence() > 80) {
                                                        for (Student student : studentList) {
                                                            if (Long.parseLong(record.getUser_id()) == student.getStudentId()) {
                                                                students1.add(student);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    //去除重复的
                                    removeDuplicate(students1);
                                    recordMedia.setStudentList(students1);
                                    // A photo with detected faces but no matched student is
                                    // flagged noStudent, the same as a photo with no faces.
                                    if (students1.size()<=0){
                                        recordMedia.setNoStudent(true);
                                    }
                                } else {
                                    recordMedia.setNoStudent(true);
                                }
                                recordMedia.setHasChecked(true);
                            }
                            // Each photo that finishes moves to the end of the list on the UI
                            // thread, so finished photos gather at the bottom in the order they
                            // complete.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (uploadPhotoList.remove(recordMedia)) {
                                        uploadPhotoList.add(recordMedia);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any failure, including a user_id that is not a number, leaves the
                            // photo unchecked, so Done keeps blocking until it is removed.
                            e.printStackTrace();
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Refreshes after every photo, whether it was checked in this pass or
                            // not.
                            recognitionAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    //face值检查
    private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException {
        // A non-200 status gives an empty list, which checkFace treats as no faces found.
        if (response.getStatus() != 200) {
            return new ArrayList<>();
        }
        String result = new String(response.getContent());
        JsonParser parser = new JsonParser();
        JsonObject element = parser.parse(result).getAsJsonObject();
        // Maps the "faces" array of the JSON response to beans. The caller uses each bean's face
        // token.
        if (element.has("faces")) {
            JsonArray facesArray = element.get("faces").getAsJsonArray();
            FaceCheck.FacesBean[] rsp = JsonUtils.fromJson(facesArray, FaceCheck.FacesBean[].class);
            return Arrays.asList(rsp);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Removes duplicates in place, so the caller can ignore the return value. Duplicates are
     * judged by the elements' equals and hashCode, and the order afterwards follows HashSet
     * iteration rather than the original order.
     */
    private List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Receives the photo edited on the selection screen and writes it back to the row holding
     * the same picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBack(BackEvent event){
        RecordMedia edited = event.getRecordMedia();
        for (int i = 0; i < uploadPhotoList.size(); i++) {
            // Matches by path and replaces only the first row that matches. If no row matches,
            // nothing is replaced, but the list is still redrawn.
            if (uploadPhotoList.get(i).getPath().equals(edited.getPath())) {
                uploadPhotoList.set(i, edited);
                break;
            }
        }
        recognitionAdapter.notifyDataSetChanged();
    }

}
