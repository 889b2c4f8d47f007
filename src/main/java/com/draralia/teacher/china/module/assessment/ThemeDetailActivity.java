/*
 * Shows one subject's students in four-column grids, loading them from the server on resume and by
 * swipe refresh. When the intent's Allow_guardian_submission is 1, a second layout splits the
 * students by status into two grids with their own adapters. Otherwise a single grid shows them
 * all. Tapping a student opens the assessment detail screen, and a reload on the next resume
 * happens only after tapping a student with status 1.
 */
package com.draralia.teacher.china.module.assessment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ThemeDetailStudent;
import com.draralia.teacher.china.module.assessment.adapter.ThemeDetailAdapter;
import com.draralia.teacher.china.module.assessment.newassessment.ParentAndTeacherAssessmentDetailActivity;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_assessment_theme)
    RecyclerView rv_assessment_theme;
    private ThemeDetailAdapter themeDetailAdapter;

    @BindView(R.id.ref_refresh)
    SwipeRefreshLayout ref_refresh;
    @BindView(R.id.linear_background)
    LinearLayout linear_background;

    /**
     * Read in getLayoutId and checked throughout: 1 selects the split two-grid mode, and any other
     * value, including the default -1, selects the single grid.
     */
    private int m_Allow_guardian_submission = -1;
    private ThemeDetailAdapter themeDetailAdapter_parent;
    RecyclerView rv_assessment_theme_parent;



    private int subject_id = -1;
    private String subject_name;
    private boolean isDoingRefresh = false;
    /**
     * Starts true so the first onResume loads. onCompleted clears it, and onMyItemClick sets it
     * again only for students with status 1.
     */
    private boolean isNeedRefresh = true;

    /**
     * Holds the full server list. In split mode it is only the source that resetDatas sorts into
     * the two lists shown.
     */
    private List<ThemeDetailStudent.StudentsBean> studentList = new ArrayList<>();

    private List<ThemeDetailStudent.StudentsBean> studentList_teacher = new ArrayList<>();
    private List<ThemeDetailStudent.StudentsBean> studentList_parent = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        // The layout and adapters are chosen here, so the flag is read from the intent before any
        // view exists. Each adapter is built around a list kept in this class, and later clear and
        // addAll calls change what it shows.
        m_Allow_guardian_submission = getIntent().getIntExtra("Allow_guardian_submission", -1);
        themeDetailAdapter_parent = new ThemeDetailAdapter(studentList_parent, m_Allow_guardian_submission);

        if(m_Allow_guardian_submission==1){
            Log.i("ThemeDetailActivity","--->>>R.layout.activity_assessment_theme_parent");
            themeDetailAdapter = new ThemeDetailAdapter(studentList_teacher, m_Allow_guardian_submission);
            return R.layout.activity_assessment_theme_parent;
        }else{
            Log.i("ThemeDetailActivity","--->>>R.layout.activity_assessment_theme");
            themeDetailAdapter = new ThemeDetailAdapter(studentList, m_Allow_guardian_submission);
            return R.layout.activity_assessment_theme;
        }
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        if (m_Allow_guardian_submission == 1) {
            // The second grid exists only in the parent layout, so it is looked up by hand instead
            // of through @BindView.
            rv_assessment_theme_parent = (RecyclerView) findViewById(R.id.rv_assessment_theme_parent);
        }
        subject_id = getIntent().getIntExtra("subject_id", -1);
        subject_name = getIntent().getStringExtra("subject_name");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            getData();
        }
    }


    private void getData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("subject_id", String.valueOf(subject_id));
        HttpManager.get("/api/assessmentsv2/subject/students/", map, this, new HttpManager.OnResponse<List<ThemeDetailStudent.StudentsBean>>() {
            @Override
            public List<ThemeDetailStudent.StudentsBean> analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                // Returns null unless status is 1. Arrays.asList gives a fixed-size view that is
                // only copied into studentList.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    JsonArray jsonArray = jsonObject.get("students").getAsJsonArray();
                    ThemeDetailStudent.StudentsBean[] themeLists = JsonUtils.fromJson(jsonArray, ThemeDetailStudent.StudentsBean[].class);
                    return Arrays.asList(themeLists);
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                // During a swipe refresh the SwipeRefreshLayout spinner is already showing, so the
                // dialog is skipped.
                if (!isDoingRefresh) {
                    showLoadDialog();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                isDoingRefresh = false;
                ref_refresh.setRefreshing(false);
                isNeedRefresh = false;
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                cancelLoadDialog();
                isDoingRefresh = false;
                ref_refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<ThemeDetailStudent.StudentsBean> data) {
                // A null or empty result keeps the lists as they were. Clearing happens only when
                // studentList already has items, and the split lists are empty on the first load
                // anyway, so no student is added twice.
                if (data != null && data.size() > 0) {
                    if (studentList.size() > 0) {
                        studentList.clear();
                        if (m_Allow_guardian_submission == 1) {
                            studentList_teacher.clear();
                            studentList_parent.clear();
                        }
                    }
                    studentList.addAll(data);

                    if (m_Allow_guardian_submission == 1) {
                        // The split lists are refilled from the new studentList before both
                        // adapters are notified.
                        resetDatas();
                    }
                    themeDetailAdapter.notifyDataSetChanged();
                    if (m_Allow_guardian_submission == 1) {
                        themeDetailAdapter_parent.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Status 0 goes to the teacher grid and every other status to the parent grid; for example,
     * statuses [0, 1, 2] give one teacher item and two parent items.
     */
    private void resetDatas() {
        for (ThemeDetailStudent.StudentsBean mStudentsBean : studentList) {
            if (mStudentsBean.getStatus() == 0) {
                studentList_teacher.add(mStudentsBean);
            } else {
                studentList_parent.add(mStudentsBean);
            }
        }
    }

    private void initView() {
        linear_background.setBackgroundColor(getResources().getColor(R.color.white));

        rv_assessment_theme.setLayoutManager(new GridLayoutManager(act, 4));
        rv_assessment_theme.setAdapter(themeDetailAdapter);
        if (m_Allow_guardian_submission == 1) {
            rv_assessment_theme_parent.setLayoutManager(new GridLayoutManager(act, 4));
            rv_assessment_theme_parent.setAdapter(themeDetailAdapter_parent);
        }

        themeDetailAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // A position refers to the list of the adapter that was tapped, so the matching
                // list must be passed.
                if (m_Allow_guardian_submission == 1) {
                    onMyItemClick(position, studentList_teacher);
                } else {
                    onMyItemClick(position, studentList);
                }
            }
        });
        if (m_Allow_guardian_submission == 1) {
            themeDetailAdapter_parent.setOnMyItemClick(new MyItemClickListener() {
                @Override
                public void onItemClick(View v, final int position) {
                    onMyItemClick(position, studentList_parent);
                }
            });
        }

        title_bar.setTitle(subject_name);
        ref_refresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        ref_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isDoingRefresh = true;
                getData();
            }
        });
    }

    /**
     * Passes show_type 4, the student bean in a bundle under "student_info" inside the "student"
     * extra, and the guardian flag.
     */
    private void onMyItemClick(int position, List<ThemeDetailStudent.StudentsBean> themeList) {
        // Only a status 1 student makes the next onResume reload the list; any other status turns
        // reloading off.
        if (themeList.get(position).getStatus() == 1) {
            isNeedRefresh = true;
        } else {
            isNeedRefresh = false;
        }
        Intent intent = new Intent();
        intent.setClass(act, ParentAndTeacherAssessmentDetailActivity.class);
        intent.putExtra("show_type", 4);
        Log.i("theme","--->>> show_type_v2 == 4");
        Bundle bundle = new Bundle();
        bundle.putParcelable("student_info", themeList.get(position));
        intent.putExtra("student", bundle);
        intent.putExtra("m_Allow_guardian_submission", m_Allow_guardian_submission);
        startActivity(intent);
    }


}
