/*
 * Lets a teacher pick class photos and tags each photo with the students whose faces a remote
 * face-search service matches against the class's face set. On creation it reads the class,
 * subject, already-tagged photo list and earlier picker selection from the launching intent,
 * counts the photos that already carry students, opens the picture picker and builds a two-column
 * grid. Newly picked photos are appended to both selectList and uploadPhotoList in
 * onActivityResult. checkFace then runs detection and search on a background thread for each
 * untagged photo, posting progress text and grid refreshes back to the UI thread. While it runs,
 * the handler spins the loading image every 300 ms until the last photo reports progress; Done
 * returns uploadPhotoList as the result.
 */
package com.draralia.teacher.china.module.record;

import android.animation.ObjectAnimator;
import android.content.Intent;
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
import com.megvii.cloud.http.CommonOperate;
import com.megvii.cloud.http.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class FaceEditRecognitionActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_pics)
    RecyclerView rv_pics;
    @BindView(R.id.tv_num)
    CustomerTextView tv_num;
    /**
     * Loading indicator rotated by handler while checkFace runs, and hidden once the progress
     * update for the last photo runs.
     */
    @BindView(R.id.iv_loading)
    ImageView iv_loading;

    private RecognitionAdapter recognitionAdapter;
    /**
     * Media already picked in the gallery; it is passed back to the picker as pre-selected, and
     * onActivityResult uses it to skip paths that were already added.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Photos shown in the grid and returned on Done; each entry carries its recognised students or
     * a no-student flag, and checkFace changes these entries from its worker thread.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();

    /**
     * Students of the current class, built by queryAllClassWithChildren; search results are
     * matched against their ids, and a photo with more than five faces gets this whole list.
     */
    private ArrayList<Student> studentList = new ArrayList<>();

    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private com.draralia.teacher.china.model.Class mCurrentClass; // current class
    /**
     * Face-set token of the current class, used as the search scope for every detected face.
     */
    private String mClassToken;
    /**
     * Number of photos that arrived with at least one student attached; it is the starting value
     * of the recognised counter shown in tv_num.
     */
    private int oldCount = 0;

    @Override
    protected void bindFinish() {
        // Intent extras must be read before selectPic and initView, because both use selectList,
        // uploadPhotoList and mCurrentClass; the extras replace the empty lists the fields were
        // initialised with.
        super.bindFinish();
        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        uploadPhotoList = getIntent().getParcelableArrayListExtra("upload_pic");
        selectList = getIntent().getParcelableArrayListExtra("select_list");
        // Photos that already have students count as recognised, e.g. 3 tagged photos out of 5
        // give oldCount 3 before any new pick.
        for (RecordMedia recordMedia : uploadPhotoList) {
            if (recordMedia.getStudentList().size() > 0)
                oldCount++;
        }
        // The picker is launched before the grid is built; its result arrives later in
        // onActivityResult, after initView has set recognitionAdapter.
        selectPic();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recognition;
    }

    private void initView() {
        // checkFace's searches depend on mClassToken, so it must be read from the class here.
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        queryAllClassWithChildren();

        int screenWidth = com.luck.picture.lib.tools.ScreenUtils.getScreenWidth(this);
        // Each cell is half the screen width minus 20, to match the two columns of the grid below;
        // e.g. a width of 1080 gives cells of 520.
        recognitionAdapter = new RecognitionAdapter(uploadPhotoList, screenWidth / 2 - 20);

        GridLayoutManager manager = new GridLayoutManager(act, 2);
        rv_pics.setLayoutManager(manager);
        rv_pics.setAdapter(recognitionAdapter);
        title_bar.setTitle(R.string.txt_face_recognition);
        // Done hands uploadPhotoList, including any students tagged so far, back to the caller
        // with RESULT_OK.
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("upload_list", uploadPhotoList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Tapping a photo opens HandRecognitionActivity with the photo, student and selection
        // lists and the tapped position.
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
     * Finds the logged-in user's class whose id equals the current class id and copies each of its
     * students into studentList as a Student with id, class name, avatar and full name. Nothing is
     * cleared first, so each call appends. If no class matches, studentList stays empty and no
     * photo can be given students.
     */
    private void queryAllClassWithChildren() {
        List<ClassBean> children = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : children) {
            if (classBean.getClassId() == mCurrentClass.getId()) {
                for (StudentBean studentBean : classBean.getStudents()) {
                    Student students = new Student();
                    students.setStudentId(studentBean.getStudentId());
                    students.setClassName(classBean.getName());
                    students.setAvatar(studentBean.getAvatar());
                    students.setStudentName(studentBean.getFullName());
                    studentList.add(students);
                }
            }
        }
    }

    /**
     * Closes this screen when a FacePageFinishEvent asks for it; MAIN thread mode makes finish run
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FacePageFinishEvent pageFinishEvent) {
        if (pageFinishEvent.isNeedFinish())
            finish();
    }

    /**
     * Opens the gallery picker for 1 to 30 images with selectList pre-selected, so earlier picks
     * stay checked; the chosen media come back to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void selectPic() {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(30)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Merges a picker result into the lists and starts recognition; a cancelled pick closes the
     * screen only when nothing has ever been selected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> temlist = PictureSelector.obtainMultipleResult(data);
                // Returned media whose path matches an earlier pick are marked checked, so the
                // next loop appends only new photos; e.g. earlier A and B with A, B and C returned
                // adds only C.
                for (LocalMedia mediaOld : selectList) {
                    for (LocalMedia media : temlist) {
                        if (mediaOld.getPath().equals(media.getPath()))
                            media.setChecked(true);
                    }
                }

                for (LocalMedia media : temlist) {
                    if (!media.isChecked()) {
                        // Each new RecordMedia keeps both the original and the compressed path;
                        // detection later reads getPath, the original file.
                        RecordMedia recordMedia = new RecordMedia();
                        recordMedia.setPath(media.getPath());
                        recordMedia.setCompressed(media.isCompressed());
                        recordMedia.setCompressPath(media.getCompressPath());
                        selectList.add(media);
                        uploadPhotoList.add(recordMedia);
                    }
                }
                // The grid is refreshed before recognition so that new photos show up at once.
                recognitionAdapter.notifyDataSetChanged();
                checkFace();
            }
        } else {
            // A cancel with an empty selectList would leave nothing to show, so the screen closes;
            // with earlier picks it stays open on them.
            if (selectList.size() == 0) {
                finish();
            }
        }
    }

    /**
     * Shows the loading image and the first progress text, starts the spinner messages, then walks
     * uploadPhotoList in order on a new thread. A photo is skipped when it already has students or
     * is flagged as having none, so running this again after a new pick sends only newly added
     * photos to the service.
     */
    private void checkFace() {
        iv_loading.setVisibility(View.VISIBLE);
        tv_num.setText(String.format(getResources().getString(R.string.txt_hint_recognition), oldCount, uploadPhotoList.size()));
        // Message 1 starts the handler's self-rescheduling rotation; it is removed when the last
        // photo reports progress.
        handler.sendEmptyMessage(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The client is built on the worker thread with the logged-in user's key and
                // secret, so the blocking calls below never run on the UI thread.
                final CommonOperate commonOperate = new CommonOperate(
                        GlobalParams.currentUser.getFacepp_api_key(),
                        GlobalParams.currentUser.getFacepp_api_secret(), false);
                // finalCountNum starts at oldCount and goes up for each new photo that ends with
                // at least one student; count is the number of photos processed so far.
                int finalCountNum = oldCount;
                int count = 0;
                for (RecordMedia recordMedia : uploadPhotoList) {
                    // finalCount is this photo's 1-based index, kept final so the UI runnable can
                    // tell whether this is the last photo.
                    final int finalCount = count + 1;
                    if (recordMedia.getStudentList().size() > 0 || recordMedia.isNoStudent()) {
                        LogUtils.d("不用识别");
                    } else {
                        LogUtils.d("识别新照片");
                        try {
                            ArrayList list = new ArrayList<Student>();
                            // Detection uploads the raw bytes of the original image. Any exception
                            // here or below, such as a failed read or parse, skips tagging for
                            // this photo, but its progress update still runs.
                            Response response = commonOperate.detectByte(FileUtil.getBytes(recordMedia.getPath()), 0, null);
                            List<FaceCheck.FacesBean> faceTokens = getFaceToken(response);
                            if (faceTokens != null && faceTokens.size() > 0) {
                                // More than five faces are treated as a whole-class photo and
                                // every student is assigned without searching; e.g. 8 faces give
                                // all students, while 3 faces lead to three searches.
                                if (faceTokens.size() > 5) {
                                    list.addAll(studentList);
                                } else {
                                    for (FaceCheck.FacesBean faceToken : faceTokens) {
                                        // Each detected face is searched on its own within the
                                        // class face set named by mClassToken.
                                        Response response2 = commonOperate.searchByFaceSetToken(faceToken.getFace_token(), null, null, mClassToken, 1);
                                        String result2 = new String(response2.getContent());
                                        JsonParser parser2 = new JsonParser();
                                        JsonObject rootObject2 = parser2.parse(result2).getAsJsonObject(); //获取JSONObject

                                        if (rootObject2.has("results")) {
                                            JsonArray jsonArray = rootObject2.get("results").getAsJsonArray();
                                            // Each result's user_id is parsed as a long and
                                            // compared with student ids, so a face links to a
                                            // student only when the face set stores that student's
                                            // id as the user id.
                                            List<SearchFaceRsp.ResultsBean> resultsBeans = Arrays.asList(JsonUtils.fromJson(jsonArray, SearchFaceRsp.ResultsBean[].class));
                                            for (SearchFaceRsp.ResultsBean resultsBean : resultsBeans) {
                                                for (Student student : studentList) {
                                                    if (Long.parseLong(resultsBean.getUser_id()) == student.getStudentId()) {
                                                        list.add(student);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Two faces can match the same student, so duplicates are removed;
                                // HashSet relies on Student's equals and hashCode and does not
                                // keep the list order.
                                removeDuplicate(list);
                                recordMedia.setStudentList(list);
                                // An empty result still marks the photo as having no student, so
                                // later runs skip it; only non-empty results raise the recognised
                                // count.
                                if (list.size() == 0)
                                    recordMedia.setNoStudent(true);
                                else
                                    ++finalCountNum;
                            } else {
                                // No faces also marks the photo as having no student; this covers
                                // both a non-200 detection status (empty list) and a body without
                                // faces (null).
                                recordMedia.setNoStudent(true);
                            }
                            // Adapter changes must run on the UI thread, so the grid refresh is
                            // posted with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recognitionAdapter.notifyDataSetChanged();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The counter is copied into a local because the anonymous runnable can only
                    // capture effectively final values.
                    int finalCount1 = finalCountNum;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the update for the last index stops the spinner and shows the
                            // completion text; e.g. with 6 photos, updates 1 to 5 show progress
                            // and update 6 shows completion with the recognised count.
                            if (finalCount == uploadPhotoList.size()) {
                                handler.removeMessages(1);
                                iv_loading.setVisibility(View.GONE);
                                tv_num.setText(String.format(getResources().getString(R.string.txt_hint_recognition_complete), finalCount1, uploadPhotoList.size()));
                            } else {
                                iv_loading.setVisibility(View.VISIBLE);
                                tv_num.setText(String.format(getResources().getString(R.string.txt_hint_recognition), finalCount1, uploadPhotoList.size()));
                            }
                        }
                    });
                    count = finalCount;
                }
            }
        }).start();
    }

    /**
     * Turns a detection response into face entries. A non-200 status gives an empty list, a body
     * without a faces key gives null, and otherwise the faces array is mapped to
     * FaceCheck.FacesBean through JsonUtils. checkFace treats null and empty the same way.
     */
    private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException {
        if (response.getStatus() != 200) {
            return new ArrayList<>();
        }
        String result = new String(response.getContent());
        JsonParser parser = new JsonParser();
        JsonObject rootObject = parser.parse(result).getAsJsonObject(); //获取JSONObject

        if (rootObject.has("faces")) {
            JsonArray jsonArray = rootObject.get("faces").getAsJsonArray();
            List<FaceCheck.FacesBean> facesBeans = Arrays.asList(JsonUtils.fromJson(jsonArray, FaceCheck.FacesBean[].class));
            return facesBeans;
        } else {
            return null;
        }
    }

    /**
     * Removes duplicates in place through a HashSet and returns the same list; the caller ignores
     * the return value and relies on the change to the list.
     */
    private List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * The Handler is created with the activity on the main thread, so it uses the main looper, and
     * handleMessage may touch iv_loading.
     */
    private android.os.Handler handler = new android.os.Handler(){
        //当有消息发送出来的时候就执行Handler的这个方法
        private int degree = 45;
        @Override
        public void handleMessage(Message msg) {
            // Each message raises the target angle by 45 degrees, animates there in 1 ms and
            // schedules the next message after 300 ms, which gives a stepped rotation; e.g. the
            // first message turns the image to 90.
            degree += 45;
            // Both pivots use the width, which centres the rotation when the image is square.
            iv_loading.setPivotX(iv_loading.getWidth() / 2);
            iv_loading.setPivotY(iv_loading.getWidth() / 2);
            ObjectAnimator animator = ObjectAnimator.ofFloat(iv_loading, "rotation", degree);
            animator.setDuration(1);
            animator.start();
            sendEmptyMessageDelayed(1, 300);
        };
    };

    @Override
    protected void onDestroy() {
        // Clearing all messages stops the self-rescheduling spinner loop, which would otherwise
        // keep posting to the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
