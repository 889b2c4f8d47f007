/*
 * Shows a submitted homework read-only. initIntent fills the title and lesson name from the
 * launching intent, then stops if lesson_id is missing. If the homework is marked as someone
 * else's, it shows a placeholder instead; otherwise getData fetches the homework from the server.
 * setView then fills the requirement, answer, praise and comment (chosen by the intent's status),
 * submission time, attachment list and image grid. The grid adapter shares the urls list, and a
 * tap opens either a video player or a photo previewer.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.teacherdevelop.HomeworkModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.GridImageAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.HomeWorkAttachmentAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkLookActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.tv_lesson_require)
    TextView tvLessonRequire;
    @BindView(R.id.tv_require)
    TextView tvRequire;
    @BindView(R.id.et_homework)
    TextView etHomework;
    @BindView(R.id.rv_add_picture)
    RecyclerView rvAddPicture;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.praise_iv)
    ImageView praiseIv;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
    @BindView(R.id.rv_attachment)
    RecyclerView rvAttachment;
    @BindView(R.id.attachment_ll)
    LinearLayout attachmentLl;
    @BindView(R.id.sv_layout)
    ScrollView svLayout;
    @BindView(R.id.image_ll)
    LinearLayout imageLl;
    @BindView(R.id.text_ll)
    LinearLayout textLl;
    private GridImageAdapter adapter;
    private int lessonId;
    private String lessonName;
    private HomeWorkAttachmentAdapter homeWorkAttachmentAdapter;
    private HomeworkModel homeworkModel;
    /**
     * The grid adapter is given this same list in initRecyclerView, and setView appends to it and
     * notifies the adapter.
     */
    private ArrayList<String> urls = new ArrayList<>();

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // setView uses the grid adapter, which initRecyclerView creates right after initIntent
        // returns.
        initIntent();
        initRecyclerView();
    }
    private void initRecyclerView() {
        adapter = new GridImageAdapter(this);
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        int parentPaddingLeftAndRight = dip2px(128);
        windowWidth -= parentPaddingLeftAndRight;
        // Same sizing as the editing screen: half of (screen width − 128 dp). For example, 1080 px
        // at density 3 gives 348 px per cell.
        adapter.setItemLength(windowWidth / 2);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvAddPicture.setLayoutManager(manager);
        rvAddPicture.setNestedScrollingEnabled(false);
        rvAddPicture.setNestedScrollingEnabled(false);
        adapter.setList(urls);
        rvAddPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Only the first url decides the branch, by a case-insensitive substring test for
                // "mp4". For example, ".../clip.MP4" plays as a video, and the first url plays
                // whatever cell was tapped.
                if (urls.get(0).toLowerCase().contains("mp4")) {
                    Intent intent = new Intent(act, VideoPlayActivity.class);
                    intent.putExtra("videoPath", urls.get(0));
                    intent.putExtra("thumePath", "");
                    intent.putExtra("theme", "");
                    intent.putExtra("desc", "");
                    // The tapped view is passed as a shared element named "sharedView" for the
                    // transition into the player.
                    act.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(act, v, "sharedView").toBundle());
                } else {
                    Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    // Each url is wrapped in a Photo so the previewer can page through all images,
                    // starting at the tapped position.
                    ArrayList<Photo> photoList = new ArrayList<>();
                    for (String url : urls) {
                        Photo photo = new Photo();
                        photo.setPhoto(url);
                        photoList.add(photo);
                    }
                    bundle.putInt("position", position);
                    bundle.putParcelableArrayList("photos", photoList);
                    bundle.putBoolean("hide_text", true);
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                }
            }

        });
        adapter.notifyDataSetChanged();
    }
    private void initIntent() {
        Intent intent = getIntent();
        titleBar.setTitle(getResources().getString(R.string.string_homework));
        lessonName = intent.getStringExtra("name");
        if (("1").equals(getIntent().getStringExtra("kind"))){
            tvLessonName.setText(getIntent().getStringExtra("course_name") + "(" + lessonName + ")");

        }else {
            tvLessonName.setText(lessonName);
        }
        lessonId = intent.getIntExtra("lesson_id",-1);
        // Without a lesson id, only the title and lesson name are shown; no request is made.
        if(lessonId == -1){
            return;
        }
        // For someone else's homework, the image and text sections are hidden and the
        // not-committed status is shown, without fetching anything.
        if (intent.getBooleanExtra("not_mine",false)){
            tvRequire.setText(getString(R.string.not_mine_homework));
            imageLl.setVisibility(View.GONE);
            rvAddPicture.setVisibility(View.GONE);
            textLl.setVisibility(View.GONE);
            tvStatus.setText(getResources().getString(R.string.homework_no_commit));

        }else {
            getData();
        }


    }

    private void getData() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The same lesson_id extra is sent as lesson_id when kind is "1" and as course_id
        // otherwise; a missing extra is sent as "0".
        if (("1").equals(getIntent().getStringExtra("kind"))){
            arrayMap.put("lesson_id", getIntent().getIntExtra("lesson_id", 0)+"");
        }else {
            arrayMap.put("course_id", getIntent().getIntExtra("lesson_id", 0)+"");
        }
        arrayMap.put("kind", getIntent().getStringExtra("kind"));
        HttpManager.get("/api/staffdevelopment/traincourse/click_homework/", arrayMap, act, new HttpManager.OnResponse<HomeworkModel>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onCompleted.
                showLoadDialog();

            }

            @Override
            public HomeworkModel analyseResult(String result) {
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (object.has("data")) {
                    return JsonUtils.fromJson(object.get("data").getAsJsonObject(), HomeworkModel.class);
                } else {
                    return null;
                }

            }

            @Override
            public void onSuccess(HomeworkModel model) {
                if (model != null) {
                    homeworkModel = model;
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

    private void setView() {
        tvRequire.setText(homeworkModel.getHomework());
        etHomework.setText(homeworkModel.getText());
        // Status 1 shows the praise icon, 2 shows the comment, and 3 shows both; any other value,
        // including the default −1, shows neither.
        if (getIntent().getIntExtra("status",-1)==1){
            praiseIv.setVisibility(View.VISIBLE);
        }else if (getIntent().getIntExtra("status",-1)==2){
            commentLl.setVisibility(View.VISIBLE);
            tvComment.setText(homeworkModel.getComments());
        }else if (getIntent().getIntExtra("status",-1)==3){
            praiseIv.setVisibility(View.VISIBLE);
            commentLl.setVisibility(View.VISIBLE);
            tvComment.setText(homeworkModel.getComments());
        }
        tvStatus.setText(getResources().getString(R.string.submission_time) + " : " + homeworkModel.getCreate_time());
        List<HomeworkModel.HomeworkFilesBean> homework_files = homeworkModel.getHomework_files();
        // The attachment section is made visible only for a non-empty list, but the adapter below
        // is still created when the list is empty or null.
        if(homework_files!=null&&!homework_files.isEmpty()){
            attachmentLl.setVisibility(View.VISIBLE);
        }
        // The attachment adapter and its layout manager are created only on the first call, with
        // the file list from that call.
        if (homeWorkAttachmentAdapter==null){
            homeWorkAttachmentAdapter = new HomeWorkAttachmentAdapter(R.layout.homework_item_attachment, homework_files,this);
            rvAttachment.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            homeWorkAttachmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            rvAttachment.setNestedScrollingEnabled(false);
            rvAttachment.setFocusable(false);
            rvAttachment.setAdapter(homeWorkAttachmentAdapter);
        }
        List<HomeworkModel.HomeworkImgsBean> homework_imgs = homeworkModel.getHomework_imgs();
        // With no images, the image section and grid are hidden and the method returns before
        // touching urls.
        if (homework_imgs==null||homework_imgs.isEmpty()){
            imageLl.setVisibility(View.GONE);
            rvAddPicture.setVisibility(View.GONE);
            return;
        }
        // Adds each image's file_url in server order, so grid positions match this list.
        for (HomeworkModel.HomeworkImgsBean homeworkImgsBean : homework_imgs) {
            urls.add(homeworkImgsBean.getFile_url());

        }
        adapter.setList(urls);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public int dip2px(float dpValue) {
        // Same rounding as in the editing screen: dp × system density + 0.5, truncated.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_work_look;
    }

}
