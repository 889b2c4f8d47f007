/*
 * Lists the assessment subjects for a class so the user can pick one as a theme, or go on to
 * create or edit a theme. bindFinish reads classId first, because the title bar action, the edit
 * click and the fetch all send it. Tapping a row posts a ThemeSelectEvent with that subject and
 * closes the screen; tapping a row's child view opens CreateThemeActivity with the subject for
 * editing. An EditThemeEvent reloads the list, and mSubjectList, shared with the adapter, is
 * replaced on each successful fetch.
 */
package com.draralia.teacher.china.module.newrecord;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.adapter.ThemeSelectAdapter;
import com.draralia.teacher.china.module.newrecord.event.EditThemeEvent;
import com.draralia.teacher.china.module.newrecord.event.ThemeSelectEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordThemeSelectActivity extends BaseActivity {


    RecyclerView rvTheme;
    TitleBar titleBar;
    private ThemeSelectAdapter themeAdapter;
    /**
     * Backing list for themeAdapter. It is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    private int classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_theme_select;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initIntent();
        initTitleBar();
        initView();
        getData();
    }

    private void initView() {
        themeAdapter = new ThemeSelectAdapter(R.layout.item_theme_select, mSubjectList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rvTheme.setLayoutManager(linearLayoutManager);
        rvTheme.addItemDecoration(new DividerItemDecoration(act, 1, 2));
        rvTheme.setAdapter(themeAdapter);
        themeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ThemeSelectEvent event = new ThemeSelectEvent();
                event.setThemeBean(mSubjectList.get(position));
                postEvent(event);
                finish();
            }
        });

        themeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The edit screen gets a title, the class and the tapped subject as a parcelable,
                // unlike the create action, which sends no theme.
                Bundle intent = new Bundle();
                intent.putString("title", getResources().getString(R.string.string_theme_edit));
                intent.putInt("classId", classId);
                intent.putParcelable("theme", mSubjectList.get(position));
                openActivity(CreateThemeActivity.class, intent);
            }
        });

    }


    private void initIntent() {
        classId = getIntent().getExtras().getInt("classId");
    }

    private void initTitleBar() {

        // The create action opens the same CreateThemeActivity without a theme extra.
        titleBar.setRightText(R.string.string_theme_create, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle intent = new Bundle();
                intent.putString("title", getResources().getString(R.string.string_theme_create_title));
                intent.putInt("classId", classId);
                openActivity(CreateThemeActivity.class, intent);
            }
        });
    }

    /**
     * Only the first fetch shows the loading dialog; reloads after an edit event refresh without
     * it.
     */
    private boolean isFirstin = true;

    private void getData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("klass_id", String.valueOf(classId));
        map.put("version", "2");

        HttpManager.get("/api/assessmentsv2/subjects/my_current_assessment_subjects/", map, this, new HttpManager.OnResponse<List<ThemeMoment.AssessmentSubjectsBean>>() {

            @Override
            public void onStart() {
                super.onStart();
                if (isFirstin) {
                    showLoadDialog();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                isFirstin = false;
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String failedInfo) {
                super.onFailed(code, message, failedInfo);
                cancelLoadDialog();
            }

            @Override
            public List<ThemeMoment.AssessmentSubjectsBean> analyseResult(String rawData) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jo = jsonParser.parse(rawData).getAsJsonObject();
                // The subjects sit under assessment_subjects in the response object. Without that
                // key the result is null.
                if (jo.has("assessment_subjects")) {
                    JsonArray jsonArray = jo.get("assessment_subjects").getAsJsonArray();
                    ThemeMoment.AssessmentSubjectsBean[] list = JsonUtils.fromJson(jsonArray, ThemeMoment.AssessmentSubjectsBean[].class);
                    return Arrays.asList(list);
                }
                return null;
            }

            @Override
            public void onSuccess(List<ThemeMoment.AssessmentSubjectsBean> assessment_subjectsBeans) {

                if (mSubjectList.size() > 0) {
                    mSubjectList.clear();
                }
                mSubjectList.addAll(assessment_subjectsBeans);
                themeAdapter.notifyDataSetChanged();

                // An empty result hides the list.
                if (mSubjectList.size() == 0) {
                    rvTheme.setVisibility(View.GONE);

                } else {
                    rvTheme.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Delivered on the main thread. Any theme edit reported through this event refetches the whole
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeEvent(EditThemeEvent event) {
        getData();

    }
}
