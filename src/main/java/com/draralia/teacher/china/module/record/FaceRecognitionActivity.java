/*
 * Lets a teacher pick up to 30 photos, then tags each photo with the students of the current class
 * whose faces it shows. The gallery result is copied into RecordMedia entries shown in a
 * two-column grid. A background thread then sends each image to a face-detection client, searches
 * every detected face in the class face set and stores the matched students on that entry. The
 * class roster is built once from the logged-in user's classes and is both the match source and
 * data passed on to later screens. A spinning loading image and a progress line are updated on the
 * UI thread after each photo.
 */
package com.draralia.teacher.china.module.record;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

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
import com.draralia.teacher.china.module.record.adapter.RecognitionAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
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
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class FaceRecognitionActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_pics)
    RecyclerView rv_pics;
    @BindView(R.id.tv_num)
    CustomerTextView tv_num;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;

    /**
     * Media returned by the gallery, also passed back to it as the preselection and forwarded to
     * later screens; new results are appended and nothing here clears it.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * One RecordMedia per entry of selectList, rebuilt on each gallery result; the adapter
     * displays it and checkFace writes matched students and the no-student flag into its items.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private RecognitionAdapter recognitionAdapter;

    /**
     * Roster of the current class, filled once in initView; matches are taken from these same
     * objects.
     */
    private ArrayList<Student> studentList = new ArrayList<>();

    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private Class mCurrentClass;
    /**
     * Face-set token of the current class, the search scope for every detected face.
     */
    private String mClassToken;

    /**
     * Handler bound to the thread that creates the activity; each message turns the loading image
     * a further 45 degrees and schedules the next one 300 ms later, so it spins until its messages
     * are removed.
     */
    private Handler handler = new Handler() {
        // Target angle: starts at 45, so the first message rotates to 90, then 135, 180 and
        // onward, growing without wrapping.
        int i = 45;

        @Override
        public void handleMessage(Message msg) {
            i += 45;
            // Rotation pivot is set from half the view width on both axes.
            iv_loading.setPivotX(iv_loading.getWidth() / 2);
            iv_loading.setPivotY(iv_loading.getWidth() / 2);
            // A single-value float animator animates from the current rotation to i.
            ObjectAnimator o = ObjectAnimator.ofFloat(iv_loading, "rotation", i);
            // A 1 ms duration makes each 45 degree step an instant jump rather than a smooth turn.
            o.setDuration(1);
            o.start();
            sendEmptyMessageDelayed(1, 300);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recognition;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The gallery opens first, but its result only arrives later in onActivityResult, after
        // initView has created the adapter that callback refreshes.
        selectPic();
        initView();
    }

    private void initView() {
        // Both extras are expected: mCurrentClass is dereferenced right away for its face-set
        // token.
        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        mClassToken = mCurrentClass.getFacepp_faceset_token();

        LogUtils.d("dbg mClassToken :" + mClassToken);
        queryAllClassWithChildren();

        int screenWidth = ScreenUtils.getScreenWidth(this);

        // Item width is half the screen width minus 20, matching the two-column grid below.
        recognitionAdapter = new RecognitionAdapter(uploadPhotoList, screenWidth / 2 - 20);
        GridLayoutManager layoutManager = new GridLayoutManager(act, 2);
        rv_pics.setLayoutManager(layoutManager);
        rv_pics.setAdapter(recognitionAdapter);
        title_bar.setTitle(R.string.txt_face_recognition);
        // Done forwards the selection, the roster and the photos with whatever checkFace has
        // stored so far to FaceEditRecordActivity, then closes this screen.
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, FaceEditRecordActivity.class);
                intent.putExtra("data", subjectsBean);
                intent.putExtra("class", mCurrentClass);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                startActivity(intent);
                finish();
            }
        });

        // Tapping a photo opens HandRecognitionActivity with the same lists and the tapped
        // position, keeping this screen open.
        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(act, HandRecognitionActivity.class);
                intent.putExtra("data", subjectsBean);
                intent.putExtra("class", mCurrentClass);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

    }

    /**
     * Copies the students of the class whose id equals the current class id into studentList,
     * adding the class name to each; if no class matches, the roster stays empty and no face can
     * be matched.
     */
    private void queryAllClassWithChildren() {
        List<ClassBean> classBeans = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : classBeans) {
            if (classBean.getClassId() == mCurrentClass.getId()) {
                List<StudentBean> students = classBean.getStudents();
                for (StudentBean bean : students) {
                    Student student = new Student();
                    student.setStudentId(bean.getStudentId());
                    student.setClassName(classBean.getName());
                    student.setAvatar(bean.getAvatar());
                    student.setStudentName(bean.getFullName());
                    studentList.add(student);
                }
            }
        }
    }


    /**
     * EventBus callback on the main thread; closes this screen when the event asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FacePageFinishEvent mEvent) {
        if (mEvent.isNeedFinish()) {
            finish();
        }
    }


    /**
     * 选取照片
     */
    private void selectPic() {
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
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is processed; any other result closes the screen if nothing was
        // ever selected, e.g. when the first pick is cancelled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
                    // Appended rather than replaced, so earlier picks stay in the list.
                    selectList.addAll(pictures);
                    // An empty selection closes the screen; the steps below still run with nothing
                    // to process.
                    if (selectList.size() == 0) {
                        finish();
                    }
                    // Rebuilt from the whole selectList so both lists stay index-aligned.
                    if (uploadPhotoList.size() > 0) uploadPhotoList.clear();
                    for (LocalMedia media : selectList) {
                        RecordMedia gift = new RecordMedia();
                        gift.setPath(media.getPath());
                        gift.setCompressed(media.isCompressed());
                        gift.setCompressPath(media.getCompressPath());
                        uploadPhotoList.add(gift);
                    }
                    recognitionAdapter.notifyDataSetChanged();

                    // Recognition restarts over every photo each time the gallery returns.
                    checkFace();
                    break;
            }

        } else {
            if (selectList.size() == 0) {
                finish();
            }
        }
    }

    /**
     * Shows progress as 0 of the photo count, starts the spinner, then processes photos one by one
     * on a new thread.
     */
    private void checkFace() {
        iv_loading.setVisibility(View.VISIBLE);
        // Format takes the recognised count first and the total photo count second.
        tv_num.setText(String.format(getResources().getString(R.string.txt_hint_recognition), 0,
                uploadPhotoList.size()));

        handler.sendEmptyMessage(1);

        new Thread(new Runnable() {
            @Override
            public void run() {
                int idx = 0, recognition = 0;
                // Client built from the current user's API key and secret; one instance serves
                // every request of this run.
                CommonOperate commonOperate = new CommonOperate(GlobalParams.currentUser.getFacepp_api_key(), GlobalParams.currentUser.getFacepp_api_secret(), false);
                for (RecordMedia recordMedia : uploadPhotoList) {
                    // 1-based count of photos handled, captured for the UI callback; e.g. with 3
                    // photos the third callback sees 3 and ends the spinner.
                    final int finalIdx = idx + 1;

                    try {
                        //人脸检测
                        ArrayList<Student> matchList = new ArrayList<>();
                        // The compressed copy is sent when the gallery produced one, otherwise the
                        // original file.
                        String path = recordMedia.isCompressed() ? recordMedia.getCompressPath() : recordMedia.getPath();
                        byte[] imgByte = FileUtil.getBytes(path);
                        Response results = commonOperate.detectByte(imgByte, 0, null);
                        List<FaceCheck.FacesBean> facesBeans = getFaceToken(results);
                        if (facesBeans != null && facesBeans.size() > 0) {
                            // With more than 5 faces no search is made and the whole roster is
                            // tagged, e.g. a photo with 8 faces gets every student of the class.
                            if (facesBeans.size() > 5) {
                                matchList.addAll(studentList);
                            } else {
                                for (FaceCheck.FacesBean facesBean : facesBeans) {
                                    String searchToken = facesBean.getFace_token();
                                    //人脸搜索
                                    Response searchfaceset = commonOperate.searchByFaceSetToken(searchToken, null, null, mClassToken, 1);
                                    byte[] bytes = searchfaceset.getContent();
                                    String searchResult = new String(bytes);
                                    JsonObject jsonObject2 = new JsonParser().parse(searchResult).getAsJsonObject();
                                    if (jsonObject2.has("results")) {
                                        JsonArray resultsJson = jsonObject2.get("results").getAsJsonArray();
                                        List<SearchFaceRsp.ResultsBean> resultsBn = Arrays.asList(JsonUtils.fromJson(resultsJson, SearchFaceRsp.ResultsBean[].class));
                                        for (SearchFaceRsp.ResultsBean resultsBean : resultsBn) {
                                            if (resultsBean.getConfidence() > 80) {
                                                for (Student student : studentList) {
                                                    // Result user_id is parsed as a long and compared
                                                    // with studentId; a non-numeric id throws and the
                                                    // catch below skips the rest of this photo.
                                                    if (Long.parseLong(resultsBean.getUser_id()) == student.getStudentId()) {
                                                        matchList.add(student);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // A student found through several faces collapses to one entry;
                            // HashSet relies on Student equals and hashCode and does not keep
                            // order.
                            removeDuplicate(matchList);
                            recordMedia.setStudentList(matchList);
                            if (matchList.size() > 0) {
                                recognition++;
                            } else {
                                // A photo with faces but no match above the threshold is flagged
                                // as having no student.
                                recordMedia.setNoStudent(true);
                            }

                        } else {
                            // No detected face, or a non-200 detection response, also flags the
                            // photo.
                            recordMedia.setNoStudent(true);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recognitionAdapter.notifyDataSetChanged();
                            }
                        });

                    } catch (Exception e) {
                        // A failed photo is logged and left without matches or flag, but progress
                        // is still reported below.
                        e.printStackTrace();
                    }

                    // Copied into a final local because the inner Runnable can only capture
                    // effectively final values.
                    final int finalRecognition = recognition;
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The last photo removes the spinner messages, hides the image and
                            // shows the completed count; earlier photos show running progress of
                            // recognised photos out of the total.
                            if (finalIdx == uploadPhotoList.size()) {
                                handler.removeCallbacksAndMessages(null);
                                iv_loading.setVisibility(View.GONE);
                                tv_num.setText(String.format(getResources().getString(R.string.txt_hint_recognition_complete),
                                        finalRecognition, uploadPhotoList.size()));
                            } else {
                                iv_loading.setVisibility(View.VISIBLE);
                                tv_num.setText(String.format(getResources().getString(R.string.txt_hint_recognition),
                                        finalRecognition, uploadPhotoList.size()));
                            }

                        }
                    });

                    idx++;
                }

            }
        }).start();
    }

    /**
     * 获取返回 faceToken
     */
    private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException {
        List<FaceCheck.FacesBean> facesBeans;
        // Only status 200 is parsed; any other status yields an empty list, so the caller never
        // receives null.
        if (response.getStatus() == 200) {
            byte[] bytes = response.getContent();
            String temp = new String(bytes);
            JsonObject jsonObject = new JsonParser().parse(temp).getAsJsonObject();
            LogUtils.d("dbg return json :" + jsonObject.toString());

            if (jsonObject.has("faces")) {
                JsonArray faceJson = jsonObject.get("faces").getAsJsonArray();
                // Each element of the faces array becomes a FacesBean; checkFace reads only its
                // face token.
                facesBeans = Arrays.asList(JsonUtils.fromJson(faceJson, FaceCheck.FacesBean[].class));
            } else {
                facesBeans = new ArrayList<>();
            }

        } else {
            LogUtils.d("dbg 200 :" + response.getStatus());
            facesBeans = new ArrayList<>();
        }
        return facesBeans;
    }

    /**
     * 排重
     */
    private List removeDuplicate(List list) {
        // Deduplicates the given list in place through a HashSet, so the caller's own list
        // changes; checkFace ignores the return value.
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    @Override
    protected void onDestroy() {
        // Drops pending rotation messages so the handler stops posting to the view once the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
