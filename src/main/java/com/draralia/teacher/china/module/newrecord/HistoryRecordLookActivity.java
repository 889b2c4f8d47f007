/*
 * Shows one saved record read-only, taken from the launching intent's extras under the key
 * "record". Control runs from bindFinish to initIntent, which calls initView only when a record is
 * present, and then initTitle. initView fills the student names, area, name, target, joined type
 * tags, four long text sections, theme, a four-column photo grid and the first approval comment,
 * and caches the section texts. Taps then branch out: the title's edit button passes the same
 * record to EditRecordActivity, each text section opens RecordInfoLookActivity with its title and
 * text, a photo opens RecordPhotoActivity, and the suggestion row opens AllSuggestionActivity with
 * every comment. A RecordDeleteEvent delivered on the main thread closes the screen.
 */
package com.draralia.teacher.china.module.newrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RecordDeleteEvent;
import com.draralia.teacher.china.model.NewRecordResponse;
import com.draralia.teacher.china.model.NewRecordResponse.ResultsBean.ApprovalCommentsBean;
import com.draralia.teacher.china.model.NewRecordResponse.ResultsBean.ImageBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.adapter.GridImageAdapter;
import com.draralia.teacher.china.module.newrecord.view.ImageTextView;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryRecordLookActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_record_student_content)
    TextView tvRecordStudentContent;
    @BindView(R.id.rl_record_student)
    RelativeLayout rlRecordStudent;
    @BindView(R.id.tv_record_area_content)
    TextView tvRecordAreaContent;
    @BindView(R.id.rl_record_area)
    RelativeLayout rlRecordArea;
    @BindView(R.id.tv_record_name_content)
    TextView tvRecordNameContent;
    @BindView(R.id.rl_record_name)
    RelativeLayout rlRecordName;
    @BindView(R.id.tv_record_target_content)
    TextView tvRecordTargetContent;
    @BindView(R.id.rl_record_target)
    RelativeLayout rlRecordTarget;
    @BindView(R.id.tv_record_type_content)
    TextView tvRecordTypeContent;
    @BindView(R.id.rl_record_type)
    RelativeLayout rlRecordType;
    @BindView(R.id.tv_record_reason_content)
    ImageTextView tvRecordReasonContent;
    @BindView(R.id.ll_record_reason)
    LinearLayout llRecordReason;
    @BindView(R.id.tv_record_record_content)
    ImageTextView tvRecordRecordContent;
    @BindView(R.id.ll_record_record)
    LinearLayout llRecordRecord;
    @BindView(R.id.tv_record_analyze_content)
    ImageTextView tvRecordAnalyzeContent;
    @BindView(R.id.ll_record_analyze)
    LinearLayout llRecordAnalyze;
    @BindView(R.id.tv_record_method_content)
    ImageTextView tvRecordMethodContent;
    @BindView(R.id.ll_record_method)
    LinearLayout llRecordMethod;

    @BindView(R.id.tv_hint_theme)
    TextView tvHintTheme;
    @BindView(R.id.tv_record_theme_content)
    TextView tvRecordThemeContent;
    @BindView(R.id.rl_record_theme)
    RelativeLayout rlRecordTheme;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rl_record_suggestion)
    RelativeLayout rlRecordSuggestion;

    /**
     * Collects the joined type-tag names; it starts empty and initView appends to it without
     * clearing it.
     */
    private StringBuilder strType = new StringBuilder("");
    /**
     * Cached section texts read by onViewClicked; they stay empty strings when no record was
     * passed.
     */
    private String strReason = "", strRecord = "", strAnalyze = "", strMethod = "";
    /**
     * The displayed record; it is null when the "record" extra is absent, and the edit button then
     * passes null on.
     */
    NewRecordResponse.ResultsBean resultsBean;

    private GridLayoutManager gridLayoutManager;
    private GridImageAdapter gridImageAdapter;
    private List<ImageBean> images = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record_look;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // initIntent runs first so the views are filled before the title is set up; the edit
        // listener reads resultsBean only when clicked.
        initIntent();
        initTitle();
    }

    private void initTitle() {
        // The record is put back under the same "record" key that this activity reads, so the edit
        // screen receives the same object.
        titleBar.setRightText(R.string.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("record", resultsBean);
                openActivity(EditRecordActivity.class, bundle);
            }
        });
    }

    private void initIntent() {
        // Expects the intent to carry extras; getExtras() returns null when it has none.
        resultsBean = getIntent().getExtras().getParcelable("record");
        if (resultsBean == null) {
            // Without a record, initView is skipped and every view keeps its layout default.
            return;
        }
        initView();
    }

    private void initView() {
        StringBuilder strFullName = new StringBuilder("");
        // A non-empty more_student list takes priority over the single student, with names joined
        // by "、"; for three students A, B and C the text is "A、B、C". Otherwise getStudent() must
        // be non-null.
        if (resultsBean.getMore_student() != null && resultsBean.getMore_student().size() > 0) {
            for (int i = 0; i < resultsBean.getMore_student().size(); i++) {
                strFullName.append(resultsBean.getMore_student().get(i).getFullname());
                if (i != resultsBean.getMore_student().size() - 1) {
                    strFullName.append("、");
                }
            }
        } else {
            strFullName.append(resultsBean.getStudent().getFullname());
        }
        tvRecordStudentContent.setText(strFullName.toString());
        tvRecordAreaContent.setText(resultsBean.getLocation());
        tvRecordNameContent.setText(resultsBean.getName());
        tvRecordTargetContent.setText(resultsBean.getTarget());

        // Tag names from getName_other are joined the same way, with no separator after the last
        // one: tags X and Y give "X、Y". A null or empty list gives blank text.
        if (resultsBean.getCenter_tag() != null && resultsBean.getCenter_tag().size() > 0) {
            for (int i = 0; i < resultsBean.getCenter_tag().size(); i++) {
                if (i == resultsBean.getCenter_tag().size() - 1) {
                    strType.append(resultsBean.getCenter_tag().get(i).getName_other());
                } else {
                    strType.append(resultsBean.getCenter_tag().get(i).getName_other() + "、");
                }
            }
            tvRecordTypeContent.setText(strType.toString());
        } else {
            tvRecordTypeContent.setText("");
        }

        // Each long text is both shown and cached, so onViewClicked can open it in full later.
        tvRecordReasonContent.setText(resultsBean.getReason());
        strReason = resultsBean.getReason();

        tvRecordRecordContent.setText(resultsBean.getRecord());
        strRecord = resultsBean.getRecord();

        tvRecordAnalyzeContent.setText(resultsBean.getAnalysis());
        strAnalyze = resultsBean.getAnalysis();

        tvRecordMethodContent.setText(resultsBean.getMeasure());
        strMethod = resultsBean.getMeasure();

        // Without a subject, the theme text keeps its layout default.
        if (resultsBean.getSubject() != null) {
            tvRecordThemeContent.setText(resultsBean.getSubject().getName());
        }

        // Turning off nested scrolling lets a scrolling parent handle gestures instead of the
        // grid.
        rvImage.setNestedScrollingEnabled(false);
        // The grid is shown only when a photo batch exists and its key list is non-empty; the list
        // must be non-null whenever the batch is present.
        if (resultsBean.getPhoto_batch() != null && resultsBean.getPhoto_batch().getQiniu_key().size() > 0) {
            rvImage.setVisibility(View.VISIBLE);
            // images now refers to the bean's own list, which the adapter displays.
            images = resultsBean.getPhoto_batch().getQiniu_key();

            gridLayoutManager = new GridLayoutManager(act, 4);
            rvImage.setLayoutManager(gridLayoutManager);
            gridImageAdapter = new GridImageAdapter(act, R.layout.item_picture_detail, images);
            rvImage.setAdapter(gridImageAdapter);

            // The URLs are collected once in grid order, so a tapped position lines up with its
            // URL; tapping the third cell sends index 2.
            final ArrayList<String> stringArrayList = new ArrayList<>();
            for (ImageBean imageBean : images) {
                stringArrayList.add(imageBean.getImg_url());
            }

            gridImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(act, RecordPhotoActivity.class);
                    intent.putExtra("index", position);
                    intent.putStringArrayListExtra("photos", stringArrayList);
                    // The photo viewer is opened with deletion turned off, because this screen
                    // only views the record.
                    intent.putExtra("isShowDelete", false);
                    startActivity(intent);
                }
            });
        } else {
            rvImage.setVisibility(View.GONE);
        }

        // Only the first comment is shown inline; the full list is passed on when the suggestion
        // row is tapped.
        if (resultsBean.getApproval_comments() == null || resultsBean.getApproval_comments().size() == 0) {
            llComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.VISIBLE);

            final ApprovalCommentsBean approvalCommentsBean = resultsBean.getApproval_comments().get(0);
            // The avatar is center-cropped, shows a colour while it loads, falls back to the
            // default avatar icon on failure, and is cached on disk in every form Glide keeps.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.bg_survey)
                    .error(R.drawable.icon_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(act)
                    .load(approvalCommentsBean.getAvatar())
                    .apply(options)
                    .into(ivAvatar);
            tvName.setText(approvalCommentsBean.getCreator());
            tvTime.setText(approvalCommentsBean.getCreate_time());
            tvContent.setText(approvalCommentsBean.getContent());

            // The comments are copied into an ArrayList because putParcelableArrayList accepts
            // only that type.
            final ArrayList<ApprovalCommentsBean> dataList = new ArrayList<>();
            dataList.addAll(resultsBean.getApproval_comments());
            rlRecordSuggestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("dataList", dataList);
                    openActivity(AllSuggestionActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Closes this screen when a delete event arrives, so it never keeps showing a deleted record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(RecordDeleteEvent event) {
        finish();
    }

    /**
     * Each of the four sections opens the full-text viewer with its own title string and the text
     * cached in initView.
     */
    @OnClick({R.id.ll_record_reason, R.id.ll_record_record, R.id.ll_record_analyze, R.id.ll_record_method})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_record_reason:
                startOpenEdit(R.string.string_record_reason, strReason);
                break;

            case R.id.ll_record_record:
                startOpenEdit(R.string.string_record_record, strRecord);
                break;

            case R.id.ll_record_analyze:
                startOpenEdit(R.string.string_record_analyze, strAnalyze);
                break;

            case R.id.ll_record_method:
                startOpenEdit(R.string.string_record_method, strMethod);
                break;
        }
    }

    /**
     * Resolves the title resource to a string and passes it under "title", with the text under
     * "content", to RecordInfoLookActivity.
     */
    private void startOpenEdit(int res, String string) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(res));
        bundle.putString("content", string);
        openActivity(RecordInfoLookActivity.class, bundle);
    }
}
