/*
 * Lets the user write a homework answer, attach up to nine pictures, and submit both. The text
 * watcher, the picker result, the grid's delete button and PhotoDeleteEvent each update
 * strDescription or selectList and then re-run checkButtonEnable. That keeps the submit button
 * enabled only while there is trimmed text or at least one picture. On submit, the text goes to
 * the server with the lesson id and kind from the launching intent. A returned homework id leads
 * to saving a record per picture on a background thread and handing selectList to
 * WorkUploadService before the screen closes.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkActivity extends BaseActivity {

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
    private NewFaceGridImageAdapter adapter;
    /**
     * The grid adapter is given this same list object in initRecyclerView, so its contents are
     * changed in place (remove, clear, addAll) and then the adapter is notified; reassigning the
     * field would leave the grid showing the old list.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * A reused buffer that each preview tap clears and rebuilds from selectList, so its order
     * matches the grid positions.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Holds the trimmed text of etHomework, kept up to date by the text watcher and read by
     * checkButtonEnable.
     */
    private String strDescription = "";
    private int totalId;
    private int lessonId;
    private HomeworkModel homeworkModel;
    private String lessonName;
    /**
     * Handed to the adapter so its add-picture cell opens the gallery picker.
     */
    private NewFaceGridImageAdapter.onAddPicClickListener onAddPicClickListener = new NewFaceGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPic();
        }
    };

    /**
     * Built once in initLogoutDialog; the title bar's back action shows it, so it must exist
     * before that action can run.
     */
    private AlertDialog logoutDialog;
    /**
     * The 9 here matches adapter.setSelectMax(9). Because the current selectList is preselected,
     * the picker result replaces the list instead of adding to it.
     */
    private void selectPic() {
        // 进入相册
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_work;
    }

    @Override
    protected void bindFinish() {
        // The steps run in order after the views are bound: initIntent fills the header,
        // initRecyclerView wires the grid to selectList, initView attaches the text watcher, and
        // initLogoutDialog builds the dialog that the back action below uses. daoManager is set
        // here because the submit callback writes through it.
        super.bindFinish();
        initIntent();
        initRecyclerView();
        initView();
        initLogoutDialog();
        daoManager = DAOManager.getInstance(this);
        titleBar.setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entered text or any picture asks for confirmation before leaving. For example,
                // with only spaces typed and no pictures, the trimmed length is 0, so the screen
                // closes at once.
                if(etHomework.getText().toString().trim().length()>0||selectList.size()>0){
                    logoutDialog.show();
                }else {
                    finish();
                }
            }
        });

    }

    private void initLogoutDialog() {
        // The positive button closes the screen; the negative button has a null listener, so it
        // only dismisses the dialog.
        logoutDialog = new AlertDialog.Builder(this).setMessage(R.string.txt_hint_back).setNegativeButton(R.string.txt_hint_cancel, null).setPositiveButton(R.string.txt_hint_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create();
    }

    private void initView() {
        etHomework.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Trimmed, so text made only of whitespace counts as empty for the button check.
                strDescription = sequence.toString().trim();
                checkButtonEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkButtonEnable() {
        // The button is disabled only when both the text and the picture list are empty; one
        // picture or one visible character is enough to enable it.
        if(strDescription.length() == 0&&selectList.size() == 0){
            tvButton.setEnabled(false);
        }else {
            tvButton.setEnabled(true);
        }
    }

    private void initRecyclerView() {
        adapter = new NewFaceGridImageAdapter(this, onAddPicClickListener);
        int windowWidth;
        // Item size is half of (screen width − 128 dp). For example, 1080 px at density 3 gives
        // dip2px(128) = 384, so 1080 − 384 = 696 and each cell is 348 px.
        windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        int parentPaddingLeftAndRight = dip2px(128);
        windowWidth -= parentPaddingLeftAndRight;

        adapter.setItemLength(windowWidth / 2);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvAddPicture.setLayoutManager(manager);
        rvAddPicture.setNestedScrollingEnabled(false);
        // This cap matches the picker's maxSelectNum of 9 in selectPic.
        adapter.setSelectMax(9);
        rvAddPicture.setNestedScrollingEnabled(false);
        adapter.setList(selectList);
        rvAddPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewFaceGridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Only the first item's type decides the branch. For a video, only the first
                // item's path is previewed, whatever position was tapped.
                if (PictureMimeType.isPictureType(selectList.get(0).getPictureType()) == PictureConfig.TYPE_VIDEO) {
                    Intent intent = new Intent(act, CameraPreviewActivity.class);
                    intent.putExtra("url", selectList.get(0).getPath());
                    act.startActivity(intent);
                } else {
                    // For pictures, the previewer gets every item's compressed path when
                    // compression produced one, else its original path, plus the tapped index.
                    Intent intent = new Intent(act, RecordPhotoActivity.class);
                    intent.putExtra("index", position);
                    photoList.clear();
                    for (LocalMedia media : selectList) {
                        if (media.isCompressed()) {
                            photoList.add(media.getCompressPath());
                        } else {
                            photoList.add(media.getPath());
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
                // Deleting by position, then re-checking the button, keeps the enabled state right
                // when the last picture goes.
                selectList.remove(position);
                checkButtonEnable();
                adapter.notifyDataSetChanged();
            }

        });
        adapter.notifyDataSetChanged();
    }
    public int dip2px(float dpValue) {
        // Uses the system display density; adding 0.5 before the int cast rounds positive results
        // to the nearest pixel. For example, 128 dp at density 3 gives 384.5, which becomes 384.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initIntent() {
        Intent intent = getIntent();
        titleBar.setTitle(getResources().getString(R.string.string_homework));
        lessonName = intent.getStringExtra("name");
        // For kind "1" the header reads course name followed by the lesson name in brackets; any
        // other kind, including a missing one, shows the lesson name alone.
        if (("1").equals(getIntent().getStringExtra("kind"))){
            tvLessonName.setText(getIntent().getStringExtra("course_name") + "(" + lessonName + ")");

        }else {
            tvLessonName.setText(lessonName);
        }
        // A status of 0 shows the not-committed text. Any other value, including the default −1
        // when the extra is missing, shows the submission-time label with nothing after the colon.
        if(getIntent().getIntExtra("status",-1)==0){
            tvStatus.setText(getResources().getString(R.string.homework_no_commit));
        }else {
            tvStatus.setText(getResources().getString(R.string.submission_time) + " : ");
        }
        tvRequire.setText(getIntent().getStringExtra("homework"));
    }

    /**
     * Reads homeworkModel without a null check, so it must be assigned before this is called.
     */
    private void setView() {
        tvLessonName.setText(homeworkModel.getContent_name());
        tvRequire.setText(homeworkModel.getHomework());
        etHomework.setText(homeworkModel.getAnswer());
    }

    @OnClick(R.id.tv_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                JsonObject object = new JsonObject();
                // A missing lesson_id extra is sent as −1, and a missing kind as a null property.
                object.addProperty("lesson_id", getIntent().getIntExtra("lesson_id",-1));
                object.addProperty("kind", getIntent().getStringExtra("kind"));
                object.addProperty("text", etHomework.getText().toString().trim());
                HttpManager.post("/api/staffdevelopment/traincourse/submit_or_update_homework/", object, act, new HttpManager.OnResponse<Long>() {
                    @Override
                    public Long analyseResult(String result) {
                            JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                            if (object.has("homework_id")) {
                                return object.get("homework_id").getAsLong();
                            } else {
                                return new Long(-1);
                            }

                    }

                    @Override
                    public void onSuccess(Long t) {
                        // The refresh event is posted before branching, so listeners refresh even
                        // while pictures are still being uploaded.
                        postEvent(new LessonRefreshEvent());
                        // Comparing the Long with an int literal unboxes it, so this is a value
                        // comparison, not a reference comparison.
                        if(t == -1) {
                            finish();
                        }else if(selectList.size()>0){
                            for (LocalMedia media : selectList) {
                                RecordUploadPhoto recordUploadPhoto = new RecordUploadPhoto();
                                // The uuid comes from cutPath, which onActivityResult overwrote
                                // with a random UUID for each kept item.
                                recordUploadPhoto.setUuid(media.getCutPath());
                                if (media.isCompressed()) {
                                    recordUploadPhoto.setPhotoUri(media.getCompressPath());
                                } else {
                                    recordUploadPhoto.setPhotoUri(media.getPath());
                                }
                                mUploadPhotoList.add(recordUploadPhoto);

                            }

                            // The database insert is started on its own thread and not awaited;
                            // the upload service is started right after.
                            new Thread(new Runnable() {
                                public void run() {
                                    daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                                }
                            }).start();
                            startCommitFile(t);
                        }else {
                            finish();
                        }

                    }
                });
                break;
        }
    }
    protected DAOManager daoManager;
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Sends the selected media and the homework id (as batch_id) to WorkUploadService, then closes
     * the screen; the upload itself happens in the service.
     */
    private void startCommitFile(Long batch_id) {
        Intent intent = new Intent(act, WorkUploadService.class);
        intent.putParcelableArrayListExtra("uploadRecordPhotoList", selectList);
        intent.putExtra("batch_id", (long) batch_id);
        act.startService(intent);
        finish();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the picker request opened in selectPic is handled;
        // cancelled or other results leave selectList unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> messages = PictureSelector.obtainMultipleResult(data);
            ArrayList<LocalMedia> mediaArrayList = new ArrayList<>();
            ArrayList<LocalMedia> newSelectList = new ArrayList<>();
            mediaArrayList.addAll(messages);
            // If the first picked item is a video, only that item is kept; otherwise every
            // picked item is kept. Kept items, including ones preselected from before, get a new
            // UUID.
            if (PictureMimeType.isPictureType(mediaArrayList.get(0).getPictureType()) == PictureConfig.TYPE_VIDEO) {
                LocalMedia localMedia = mediaArrayList.get(0);
                localMedia.setCutPath(UUID.randomUUID().toString());
                newSelectList.add(localMedia);
            } else {
                for (LocalMedia media : mediaArrayList) {
                    media.setCutPath(UUID.randomUUID().toString());
                    newSelectList.add(media);
                }
            }
            // Clearing and refilling in place keeps the adapter's reference to selectList valid.
            selectList.clear();
            selectList.addAll(newSelectList);
            checkButtonEnable();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(PhotoDeleteEvent event) {
        selectList.remove(event.getIndex());
        checkButtonEnable();
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
