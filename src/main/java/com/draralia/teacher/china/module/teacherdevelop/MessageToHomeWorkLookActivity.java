/*
 * Shows one homework submission read-only. When binding finishes, the code sets the title and
 * requests the homework from the server, then builds a two-column image grid. When the response
 * arrives, setView fills the text views, shows praise and comment views according to the status,
 * and loads the file URLs into the grid. The shared urls list feeds both the adapter and the click
 * handler. A tap opens a video player when the first URL contains "mp4"; otherwise it opens a
 * photo preview of every URL, starting at the tapped one.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.teacherdevelop.HomeworkModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.GridImageAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息-作业查看
 */
public class MessageToHomeWorkLookActivity extends BaseActivity {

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
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.image_ll)
    LinearLayout imageLl;
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
    @BindView(R.id.praise_iv)
    ImageView praiseIv;
    @BindView(R.id.text_ll)
    LinearLayout textLl;
    @BindView(R.id.sv_layout)
    ScrollView svLayout;
    @BindView(R.id.tv_button)
    TextView tvButton;
    private HomeworkModel homeworkModel;
    /**
     * 图片列表
     */
    private GridImageAdapter adapter;
    /**
     * File URLs of the submission. setView appends to this list and passes it to the adapter
     * again, and the click handler reads it to choose between video and photo preview.
     */
    private ArrayList<String> urls=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_work_look;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initIntent();
        initRecyclerView();
    }

    /**
     * init图片列表
     */
    private void initRecyclerView() {
        adapter = new GridImageAdapter(this);
        // Screen width minus 128dp, split across two columns. Example: a 1080px screen at density
        // 3 gives dip2px(128) = 384, so (1080 - 384) / 2 = 348px per item.
        int itemLength = (getWindowManager().getDefaultDisplay().getWidth() - dip2px(128))/2;
        adapter.setItemLength(itemLength);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvAddPicture.setLayoutManager(manager);
        rvAddPicture.setNestedScrollingEnabled(false);
        rvAddPicture.setNestedScrollingEnabled(false);
        adapter.setList(urls);
        rvAddPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only the first URL decides, whatever position was tapped. A first URL ending in
                // ".MP4" is lowercased, matches, and plays urls.get(0). The check looks for "mp4"
                // anywhere in the URL, not just at the end.
                if (urls.get(0).toLowerCase().contains("mp4")) {
                    Intent intent = new Intent(act, VideoPlayActivity.class);
                    intent.putExtra("videoPath",urls.get(0));
                    intent.putExtra("thumePath", "");
                    intent.putExtra("theme", "");
                    intent.putExtra("desc", "");
                    // Animates the tapped view into the player through a shared-element transition
                    // named "sharedView".
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(act, v, "sharedView");
                    act.startActivity(intent, options.toBundle());
                } else {
                    Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<Photo> photoList = new ArrayList<>();
                    // Wraps every URL in a Photo so that the preview gets the whole set.
                    // "position" tells it which one to open first.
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
        titleBar.setTitle(getResources().getString(R.string.string_homework));
        getData();
    }

    private void getData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // When kind is "1", the id is sent as lesson_id; any other value, including a missing one,
        // sends it as course_id. Both read the int extra "lesson_id", and a missing extra is sent
        // as "0".
        if ("1".equals(getIntent().getStringExtra("kind"))) {
            params.put("lesson_id", getIntent().getIntExtra("lesson_id", 0) + "");
        } else {
            params.put("course_id", getIntent().getIntExtra("lesson_id", 0) + "");
        }
        // The kind extra is passed on unchanged, so if it is absent the map holds a null value.
        params.put("kind", getIntent().getStringExtra("kind"));
        params.put("news_status", "1");
        HttpManager.get("/api/staffdevelopment/traincourse/click_homework/", params, act, new HttpManager.OnResponse<HomeworkModel>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onCompleted.
                showLoadDialog();
            }

            @Override
            public HomeworkModel analyseResult(String result) {
                // Gson throws if the body is not a JSON object. A body with no "data" key returns
                // null, which onSuccess ignores, so the screen stays unfilled.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("data")) {
                    return JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject(), HomeworkModel.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(HomeworkModel model) {
                // Stores the model before setView, because setView reads every field from
                // homeworkModel.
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
        // With kind "1" the title reads "course(lesson)", for example "Math(Unit 2)"; otherwise it
        // shows only the course name.
        if ("1".equals(getIntent().getStringExtra("kind"))){
            tvLessonName.setText(homeworkModel.getCourse_name() + "(" + homeworkModel.getLesson_name() + ")");
        }else {
            tvLessonName.setText(homeworkModel.getCourse_name());
        }
        tvRequire.setText(homeworkModel.getHomework());
        etHomework.setText(homeworkModel.getText());
        // Status 1 shows only the praise icon, 2 only the comment, 3 both. Any other value leaves
        // both views as the layout defines them.
        if (homeworkModel.getHome_work_status() == 1) { // 1.老师有点赞，没有评论
            praiseIv.setVisibility(View.VISIBLE);
        } else if (homeworkModel.getHome_work_status() == 2) { // 2.老师有评论，没有点赞
            commentLl.setVisibility(View.VISIBLE);
            tvComment.setText(homeworkModel.getComments());
        } else if (homeworkModel.getHome_work_status() == 3) { // 3.老师即有评论又有点赞
            praiseIv.setVisibility(View.VISIBLE);
            commentLl.setVisibility(View.VISIBLE);
            tvComment.setText(homeworkModel.getComments());
        }
        tvStatus.setText(getResources().getString(R.string.submission_time) + " : " + homeworkModel.getCreate_time());
        List<HomeworkModel.HomeworkImgsBean> imgsBeans = homeworkModel.getHomework_imgs();
        // With no images, both the image section and the grid are hidden, and urls stays empty, so
        // the grid never receives a click.
        if (imgsBeans == null || imgsBeans.isEmpty()) {
            imageLl.setVisibility(View.GONE);
            rvAddPicture.setVisibility(View.GONE);
        } else {
            // Each call appends to urls, so URLs from an earlier call stay in the list.
            for (HomeworkModel.HomeworkImgsBean bean : imgsBeans) {
                urls.add(bean.getFile_url());
            }
            adapter.setList(urls);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * dp转化为px
     */
    public int dip2px(float dpValue) {
        // Uses the system display density, not this activity's resources. The + 0.5f rounds to the
        // nearest pixel: 128dp at density 2.75 gives 352 + 0.5 = 352.5, which is truncated to 352.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
