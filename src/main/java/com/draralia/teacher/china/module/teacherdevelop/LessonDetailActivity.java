/*
 * Shows a training course's details and lets the user sign up for it. bindFinish takes the
 * "lesson" parcelable extra, shows its name and sets up the description list, then requests the
 * full detail by the lesson's id. When that detail arrives, initView fills in the address, time,
 * head count and cover, sets the sign-up button's state and rebuilds the list as one text item
 * followed by one item per description image. lessonDetailModel stays null until the request
 * succeeds; the image-click and sign-up handlers both check it first. The sign-up click posts a
 * request and changes the button only when the reply's status is 1.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.DetailDescriptionModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonDetailModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.DetailDescriptionAdapter;
import com.draralia.teacher.china.module.teacherdevelop.service.GoodDetailImageActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailActivity extends BaseActivity {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.ll_description)
    LinearLayout llDescription;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.tv_button)
    TextView tvButton;

    /**
     * Summary passed in by the caller; only its name and id are used here.
     */
    private LessonListBean.ResultBean lessonModel;
    /**
     * Rows for the description list: index 0 holds the text item, and any image items follow in
     * the order of getDesc_images.
     */
    private List<DetailDescriptionModel> descriptionModels = new ArrayList<>();
    private DetailDescriptionAdapter descriptionAdapter;
    private LessonDetailModel lessonDetailModel;
    /**
     * Written in the sign-up response parser and read in onSuccess, since the parser can return
     * only the data string.
     */
    private int status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        lessonModel = getIntent().getParcelableExtra("lesson");
        // Without a lesson extra the method stops here, so no adapter is set up and no detail
        // request is sent.
        if (lessonModel == null) return;

        setDefaultView();

        initData();
    }

    /**
     * 设置默认界面
     */
    private void setDefaultView() {
        tvTitle.setText(lessonModel.getName());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvDetail.setLayoutManager(manager);
        descriptionAdapter = new DetailDescriptionAdapter(descriptionModels, this);
        rvDetail.setAdapter(descriptionAdapter);
        descriptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only image rows (type 2) open the viewer; the position is shifted by one because
                // row 0 is the text item, so the second image at row 2 opens at index 1.
                if (descriptionModels.get(i).getItemType() == 2) {
                    if (lessonDetailModel == null || lessonDetailModel.getDesc_images().size() <= 0) return;
                    Intent intent = new Intent(act, GoodDetailImageActivity.class);
                    intent.putExtra("position", i - 1);
                    intent.putStringArrayListExtra("images", lessonDetailModel.getDesc_images());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取详情数据
     */
    private void initData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The numeric id is turned into a string by concatenation, e.g. id 42 becomes "42".
        params.put("id", "" + lessonModel.getId());
        HttpManager.get("/api/staffdevelopment/traincourse/course_detail/", params, this, new HttpManager.OnResponse<LessonDetailModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public LessonDetailModel analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject root = parser.parse(result).getAsJsonObject();
                // A reply without a "data" key produces null, which initView ignores, leaving the
                // screen with only the title.
                if (root.has("data")) {
                    return JsonUtils.fromJson(root.get("data"), LessonDetailModel.class);
                }
                return null;
            }

            @Override
            public void onSuccess(LessonDetailModel bean) {
                // The loading dialog is dismissed both here and in onCompleted, so it closes
                // whichever of the two callbacks runs.
                cancelLoadDialog();
                lessonDetailModel = bean;

                initView();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * 设置界面
     */
    private void initView() {
        if (lessonDetailModel == null) return;

        // Once applied (has_applied 1) the button is disabled and statuses 1, 2 and 3 pick
        // waiting, success or failed text and colour; any other status keeps the layout's own
        // look. Not applied leaves it enabled.
        if (lessonDetailModel.getApply_info().getHas_applied() == 1) {
            tvButton.setEnabled(false);
            if (lessonDetailModel.getApply_info().getStatus() == 1) {
                tvButton.setBackgroundColor(getResources().getColor(R.color.color_F7C204));
                tvButton.setText(getResources().getString(R.string.string_lesson_wait));
            } else if (lessonDetailModel.getApply_info().getStatus() == 2) {
                tvButton.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
                tvButton.setText(getResources().getString(R.string.string_lesson_success));
            } else if (lessonDetailModel.getApply_info().getStatus() == 3) {
                tvButton.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
                tvButton.setText(getResources().getString(R.string.string_lesson_failed));
            }
        } else {
            tvButton.setEnabled(true);
        }

        // Each text is formatted from a string resource, so the placeholder count there must match
        // the arguments, e.g. two values for the start and end times.
        tvAddress.setText(String.format(getResources().getString(R.string.string_lesson_address), lessonDetailModel.getAddr()));
        tvTime.setText(String.format(getResources().getString(R.string.string_lesson_detail_time),
                lessonDetailModel.getStart_time(), lessonDetailModel.getEnd_time()));
        tvPersonCount.setText(String.format(getResources().getString(R.string.string_lesson_person), lessonDetailModel.getLearning_num()));
        Glide.with(this).load(lessonDetailModel.getImg()).into(ivCover);

        DetailDescriptionModel model = new DetailDescriptionModel(1);
        model.setContent(lessonDetailModel.getDesc());
        // The list is cleared and the text item added first so that image rows start at index 1,
        // matching the offset used in the click handler.
        descriptionModels.clear();
        descriptionModels.add(model);
        if (lessonDetailModel.getDesc_images() != null && lessonDetailModel.getDesc_images().size() > 0) {
            for (String s : lessonDetailModel.getDesc_images()) {
                DetailDescriptionModel model1 = new DetailDescriptionModel(2);
                model1.setImg(s);
                descriptionModels.add(model1);
            }
        }
        // The adapter is refreshed after the list it was given at setup has been rebuilt in place.
        descriptionAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_button)
    public void onViewClicked() {
        // details not loaded yet, nothing to sign up for
        if (lessonDetailModel == null) return;

        JsonObject params = new JsonObject();
        params.addProperty("course_id", lessonDetailModel.getId());
        // sign_type is always sent as 1 together with the loaded course's id.
        params.addProperty("sign_type", 1);
        HttpManager.post("/api/courseact/app/sign_up/", params, act, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject root = parser.parse(result).getAsJsonObject();
                if (root.has("data")) {
                    // status is read only when "data" exists; otherwise the field keeps its
                    // previous value, which onSuccess will then read.
                    status = root.get("status").getAsInt();
                    return root.get("data").getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(String bean) {
                // Only status 1 moves the button to the disabled waiting state; any other status
                // leaves it enabled so the user can tap again.
                if (status == 1) {
                    tvButton.setEnabled(false);
                    tvButton.setBackgroundColor(getResources().getColor(R.color.color_F7C204));
                    tvButton.setText(getResources().getString(R.string.string_lesson_wait));
                }
            }
        });
    }
}
