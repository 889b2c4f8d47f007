/*
 * Shows a lesson's existing homework and lets the user edit the text and image set, then resubmit.
 * bindFinish reads the intent extras and, when there is a lesson id, GETs the current homework. It
 * then shows the requirement, text and status and downloads any existing images into selectList.
 * selectList is the shared state: the adapter renders it, the picker replaces it, delete actions
 * shrink it, and the submit button is enabled only when it or the trimmed text is non-empty.
 * Submitting POSTs the text. On a returned homework id, it stores one upload record per image and
 * starts WorkUploadService with selectList.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.teacherdevelop.HomeworkModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.NewFaceGridImageAdapter;
import com.draralia.teacher.china.module.teacherdevelop.event.LessonRefreshEvent;
import com.draralia.teacher.china.module.teacherdevelop.event.PhotoDeleteEvent;
import com.draralia.teacher.china.module.teacherdevelop.service.WorkUploadService;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkModifyActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.tv_lesson_require)
    TextView tvLessonRequire;
    @BindView(R.id.tv_require)
    TextView tvRequire;
    @BindView(R.id.et_homework)
    EditText etHomework;
    @BindView(R.id.rv_add_picture)
    RecyclerView rvAddPicture;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.sv_layout)
    ScrollView svLayout;
    /**
     * Assigned in bindFinish and used only after a successful submit, to store upload records on a
     * background thread.
     */
    protected DAOManager daoManager;
    /**
     * Every image the screen holds: downloaded originals, picker results, minus deletions. It is
     * handed to the adapter, the picker as preselection, and the upload service.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rebuilt from selectList on each tap, so the preview always gets the current paths.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Filled once per successful submit with one record per selected image, then inserted into the
     * database.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Stays empty unless the homework GET response carries a submit_id. Whatever value it holds is
     * sent back in the resubmit POST.
     */
    private String submit_id = "";
    private String lessonName;
    private NewFaceGridImageAdapter adapter;
    private HomeworkModel homeworkModel;
    /**
     * Trimmed copy of the text field, kept current by the text watcher and read by
     * checkButtonEnable.
     */
    private String strDescription = "";
    /**
     * -1 when the intent has no lesson_id, in which case no homework is fetched.
     */
    private int lessonId;
    private int totalId;
    private AlertDialog logoutDialog;
    /**
     * Computed once from external storage when the class loads. Downloaded images are written here
     * and later referenced by path.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/diilight/staffTraining";
    private String[] perms_storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Called when the adapter's add cell is tapped.
     */
    private NewFaceGridImageAdapter.onAddPicClickListener onAddPicClickListener = new NewFaceGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPic();
        }
    };

    /**
     * Opens the gallery with selectList preselected. The chosen items arrive in onActivityResult
     * under CHOOSE_REQUEST and replace selectList.
     */
    private void selectPic() {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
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

    @Override
    protected void bindFinish() {
        // The title and intent data are set first. initRecyclerView creates the adapter that the
        // asynchronous download callbacks later notify.
        super.bindFinish();
        initIntent();
        initRecyclerView();
        initView();
        initLogoutDialog();
        daoManager = DAOManager.getInstance(this);
        titleBar.setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with any typed text or any image, including downloaded ones, asks for
                // confirmation. An empty screen finishes directly.
                if (etHomework.getText().toString().trim().length() > 0 || selectList.size() > 0) {
                    logoutDialog.show();
                } else {
                    finish();
                }
            }
        });
        tvButton.setText(getResources().getString(R.string.re_submit));//重新提交
    }

    /**
     * 返回时提示
     */
    private void initLogoutDialog() {
        // The negative button has no listener, so it only dismisses. The positive button closes
        // the screen without submitting.
        logoutDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.txt_hint_back)
                .setNegativeButton(R.string.txt_hint_cancel, null)
                .setPositiveButton(R.string.txt_hint_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
    }

    private void initView() {
        // Each edit, including the programmatic setText in setView, refreshes strDescription and
        // the button state.
        etHomework.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strDescription = s.toString().trim();
                checkButtonEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkButtonEnable() {
        // The button is disabled only when both text and images are empty. For example, a text of
        // three spaces with no images trims to "" and disables it.
        if (strDescription.length() == 0 && selectList.size() == 0) {
            tvButton.setEnabled(false);
        } else {
            tvButton.setEnabled(true);
        }
    }

    /**
     * 展示图片
     */
    private void initRecyclerView() {
        adapter = new NewFaceGridImageAdapter(this, onAddPicClickListener);
        // Items take half of the screen width left after subtracting 128 dp. For example, a 1080
        // px screen at density 3 gives 1080 − 384 = 696, so each item is 348 px wide.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        dip2px(128);
        int itemLength = screenWidth - dip2px(64 + 64);
        adapter.setItemLength(itemLength / 2);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvAddPicture.setLayoutManager(manager);//每行展示2张图片
        rvAddPicture.setNestedScrollingEnabled(false);
        adapter.setSelectMax(9);//设置图片上传最大张数
        rvAddPicture.setNestedScrollingEnabled(false);
        // selectList is passed to the adapter here. Every later change to the list is followed by
        // notifyDataSetChanged so the grid redraws.
        adapter.setList(selectList);
        rvAddPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewFaceGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The first picture's type decides the preview for any tapped item. A video opens
                // CameraPreviewActivity with the first item's path. Any other type sends all paths
                // and the tapped position to RecordPhotoActivity.
                int pictureType = PictureMimeType.isPictureType(selectList.get(0).getPictureType());
                if (pictureType == PictureConfig.TYPE_VIDEO) {
                    Intent intent = new Intent(act, CameraPreviewActivity.class);
                    intent.putExtra("url", selectList.get(0).getPath());
                    act.startActivity(intent);
                } else {
                    Intent intent = new Intent(act, RecordPhotoActivity.class);
                    intent.putExtra("index", position);
                    // Cleared before each fill so repeated taps don't pile up paths. Each item
                    // uses its compressed path when it has one.
                    photoList.clear();
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.isCompressed()) {
                            photoList.add(localMedia.getCompressPath());
                        } else {
                            photoList.add(localMedia.getPath());
                        }
                    }
                    intent.putStringArrayListExtra("photos", photoList);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemDeletePicListener(new NewFaceGridImageAdapter.OnDeletePicClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Removes the item at the adapter position, then rechecks the button because the
                // list may now be empty.
                selectList.remove(position);
                checkButtonEnable();
                adapter.notifyDataSetChanged();
            }
        });
        adapter.notifyDataSetChanged();
    }

    public int dip2px(float dpValue) {
        // Uses the system display density and rounds by adding 0.5 before truncating. For example,
        // 128 dp at density 3 gives 384.5, which becomes 384 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initIntent() {
        Intent intent = getIntent();
        titleBar.setTitle(getResources().getString(R.string.string_homework));//作业
        lessonName = intent.getStringExtra("name");
        // With kind "1", the title shows the course name followed by the lesson name in
        // parentheses, for example "Math(Lesson 1)". Otherwise it shows only the lesson name.
        if("1".equals(getIntent().getStringExtra("kind"))) {
            tvLessonName.setText(getIntent().getStringExtra("course_name") + "(" + lessonName + ")");//课程名称
        }else {
            tvLessonName.setText(lessonName);//课程名称
        }
        lessonId = intent.getIntExtra("lesson_id", -1);
        totalId = intent.getIntExtra("totalId", -1);
        if (lessonId == -1) {
            return;
        }
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The same numeric id is sent as lesson_id when kind is "1" and as course_id otherwise.
        // The kind extra is forwarded unchanged.
        final ArrayMap<String, String> map = new ArrayMap<>();
        if("1".equals(getIntent().getStringExtra("kind"))) {
            map.put("lesson_id", "" + lessonId);
        }else {
            map.put("course_id", "" + lessonId);
        }
        map.put("kind",getIntent().getStringExtra("kind"));
        HttpManager.get("/api/staffdevelopment/traincourse/click_homework/", map, act, new HttpManager.OnResponse<HomeworkModel>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog shown here is closed in onCompleted.
                showLoadDialog();
            }

            @Override
            public HomeworkModel analyseResult(String result) {
                JsonObject obj = new JsonParser().parse(result).getAsJsonObject();
                // submit_id is captured here as a side effect of parsing, before the model is
                // built. A response without "data" yields null, which onSuccess ignores.
                if (obj.has("submit_id")) {
                    submit_id = obj.get("submit_id").getAsString();
                }
                if (obj.has("data")) {
                    JsonObject dataObj = obj.get("data").getAsJsonObject();
                    return JsonUtils.fromJson(dataObj, HomeworkModel.class);
                }
                return null;
            }

            @Override
            public void onSuccess(HomeworkModel result) {
                if (result != null) {
                    homeworkModel = result;
                    setView();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * 界面数据展示
     */
    private void setView() {
        // Setting etHomework's text fires the watcher, so strDescription and the button follow the
        // loaded text.
        tvRequire.setText(homeworkModel.getHomework());//作业要求
        etHomework.setText(homeworkModel.getText());//作业描述
        // A status extra of 0 shows "not submitted". Any other value, including a missing extra
        // (-1), shows the submission time.
        if (getIntent().getIntExtra("status", -1) == 0) {
            tvStatus.setText(getResources().getString(R.string.homework_no_commit));//未提交
        } else {
            tvStatus.setText(getResources().getString(R.string.submission_time) + " : " + homeworkModel.getCreate_time());//提交时间
        }
        savePhoto(homeworkModel.getHomework_imgs());
    }

    /**
     * 保存图片到本地
     */
    private void savePhoto(final List<HomeworkModel.HomeworkImgsBean> list) {
        // Does nothing for a null or empty list.
        if (list != null && list.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above without storage permission, this requests it with code 1088
                // and returns. The second request shares the pending one and downloads once the
                // permission is granted.
                if (!PermissionUtils.hasPermission(perms_storage, act)) {
                    // Only a granted result from the subscription re-enters savePhoto with the
                    // same list. A denial leaves the existing images undownloaded.
                    PermissionUtils.requestEachRxPermission(perms_storage, act, 1088);
                    new RxPermissions(act).request(perms_storage).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                savePhoto(list);
                            }
                        }
                    });
                    return;
                }
            }

            // Each image starts its own download. An entry with an empty download URL or no name
            // parts returns from the method, so entries after it are not downloaded.
            for (int i = 0; i < list.size(); i++) {
                HomeworkModel.HomeworkImgsBean img = list.get(i);

                String url = img.getFile_url();
                final String fileUrl = FileUtil.getFileDownloadUrl(url);
                final String[] arr = FileUtil.getFileNameAndSuffix(url);
                if (TextUtils.isEmpty(fileUrl) || arr == null) {
                    return;
                }
                // The index prefix and current millis keep names distinct within one batch.
                // Element 1 of the name parts is used as the extension. For example, i = 2, millis
                // 12345 and "jpg" give "/2down_12345.jpg".
                final String saveFileName = String.format("/" + i + "down_%d.%s", System.currentTimeMillis(), arr[1]);

                HttpManager.download(fileUrl, act, DOWNLOAD_PATH, saveFileName, new HttpManager.DownloaderListener() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void update(long totalRead, long contentLength, double progress, boolean done) {
                        // Only the final progress update adds the file. The item is marked
                        // compressed with the saved path, so both preview and upload use that
                        // file. A random UUID goes in cutPath, which later becomes the upload
                        // record's id.
                        if (done) {
                            String savePath = DOWNLOAD_PATH + saveFileName;
                            final LocalMedia media = new LocalMedia();
                            media.setPath(savePath);
                            media.setCutPath(UUID.randomUUID().toString());
                            media.setCompressed(true);
                            media.setCompressPath(savePath);
                            // The list change and the adapter refresh run on the UI thread. Items
                            // are appended in the order downloads finish, which may differ from
                            // the server's order.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    selectList.add(media);
                                    checkButtonEnable();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed download adds nothing. The toast and the adapter refresh are
                        // the only effects.
                        showToast(R.string.toast_download_fail);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }
    }

    @OnClick({R.id.tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button://重新提交
                // The body carries submit_id (empty if the GET had none), the lesson id, kind, and
                // the trimmed text. Images are not in this request.
                JsonObject json = new JsonObject();
                json.addProperty("submit_id", submit_id);
                json.addProperty("lesson_id", lessonId);
                json.addProperty("kind",getIntent().getStringExtra("kind"));
                json.addProperty("text", etHomework.getText().toString().trim());

                HttpManager.post("/api/staffdevelopment/traincourse/submit_or_update_homework/", json, act, new HttpManager.OnResponse<Long>() {
                    @Override
                    public Long analyseResult(String result) {
                        // Returns -1 when the response has no homework_id. onSuccess treats that
                        // as "nothing to upload".
                        JsonObject obj = new JsonParser().parse(result).getAsJsonObject();
                        if (obj.has("homework_id")) {
                            return obj.get("homework_id").getAsLong();
                        }
                        return new Long(-1);
                    }

                    @Override
                    public void onSuccess(Long result) {
                        // The refresh event is posted on every successful response, before the -1
                        // check, so other screens update even when no upload follows.
                        postEvent(new LessonRefreshEvent());
                        if (result == -1L) {
                            finish();
                            return;
                        }
                        if (selectList.size() > 0) {
                            for (LocalMedia localMedia : selectList) {
                                RecordUploadPhoto uploadPhoto = new RecordUploadPhoto();
                                // cutPath holds the UUID that was assigned when the item was
                                // picked or downloaded, so each record matches its item in
                                // selectList.
                                uploadPhoto.setUuid(localMedia.getCutPath());
                                if(localMedia.isCompressed()) {
                                    uploadPhoto.setPhotoUri(localMedia.getCompressPath());
                                }else {
                                    uploadPhoto.setPhotoUri(localMedia.getPath());
                                }
                                mUploadPhotoList.add(uploadPhoto);
                            }
                            // The database insert runs off the main thread. The upload service is
                            // started immediately, without waiting for the insert to finish.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                                }
                            }).start();

                            startCommitFile(result);
                        } else {
                            finish();
                        }
                    }

                });
                break;
        }
    }

    /**
     * 上传图片
     *
     * @param result 作业提交的 id
     */
    private void startCommitFile(Long result) {
        // Passes the whole selectList and the homework id as batch_id. The screen finishes as soon
        // as the service is started.
        Intent intent = new Intent(act, WorkUploadService.class);
        intent.putParcelableArrayListExtra("uploadRecordPhotoList", selectList);
        intent.putExtra("batch_id", result.longValue());
        act.startService(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for CHOOSE_REQUEST is handled. Every other result leaves
        // selectList untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> ms = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    ArrayList<LocalMedia> sources = new ArrayList<>();
                    ArrayList<LocalMedia> dest = new ArrayList<>();
                    sources.addAll(ms);

                    // When the first result is a video, only that item is kept. Otherwise all
                    // results are kept. Each kept item gets a fresh UUID in cutPath.
                    if(PictureMimeType.isPictureType(sources.get(0).getPictureType())==PictureConfig.TYPE_VIDEO) {
                        LocalMedia m =  sources.get(0);
                        m.setCutPath(UUID.randomUUID().toString());
                        dest.add(m);
                    }else {
                        for (LocalMedia m : sources) {
                            m.setCutPath(UUID.randomUUID().toString());
                            dest.add(m);
                        }
                    }
                    // The picker result replaces the whole list rather than appending, because the
                    // picker was opened with the current selection.
                    selectList.clear();
                    selectList.addAll(dest);
                    checkButtonEnable();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(PhotoDeleteEvent event) {
        // Removes the image at the index carried by the event, delivered on the main thread, then
        // refreshes the button and the grid.
        selectList.remove(event.getIndex());
        checkButtonEnable();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the tv_button click handler to this activity's
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_work;
    }
}
