/*
 * Shows the students of one assessment subject in four-column grids, loading them from the server
 * on resume and on pull-to-refresh. getLayoutId reads the Allow_guardian_submission extra, chooses
 * the layout and creates the adapters that initView later attaches. When the extra is 1, students
 * with status 0 go to a teacher grid and all others go to a parent grid; otherwise a single grid
 * shows the whole list. Tapping a student opens the detail activity, and isNeedRefresh decides
 * whether the list reloads on the next resume.
 */
package com.draralia.teacher.china.module.assessment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ThemeDetailStudent;
import com.draralia.teacher.china.module.assessment.adapter.ThemeDetailAdapter;
import com.draralia.teacher.china.module.assessment.newassessment.ParentAndTeacherAssessmentDetailActivity;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HasParentFragment extends BaseFragment {

    TitleBar title_bar;
    RecyclerView rv_assessment_theme;
    RecyclerView rv_assessment_theme_parent;
    LinearLayout linear_background;
    SwipeRefreshLayout ref_refresh;

    /**
     * -1 when the extra is absent; only the value 1 splits students into the teacher and parent
     * grids.
     */
    private int m_Allow_guardian_submission = -1;
    private int subject_id = -1;
    private String subject_name;
    private ThemeDetailAdapter themeDetailAdapter;
    private ThemeDetailAdapter themeDetailAdapter_parent;

    /**
     * True while a swipe refresh is running, so onStart skips the loading dialog because the swipe
     * spinner is already shown.
     */
    private boolean isDoingRefresh = false;
    /**
     * Starts true so the first resume loads the list. Each completed request sets it to false, and
     * opening a student with status 1 sets it to true again.
     */
    private boolean isNeedRefresh = true;

    /**
     * Full list from the last successful load. The teacher and parent lists are subsets of it and
     * are used only when the extra is 1.
     */
    private List<ThemeDetailStudent.StudentsBean> studentList = new ArrayList<>();
    private List<ThemeDetailStudent.StudentsBean> studentList_teacher = new ArrayList<>();
    private List<ThemeDetailStudent.StudentsBean> studentList_parent = new ArrayList<>();

    @Override
    protected int getLayoutId() {

        // Read here because it decides which layout is inflated and which list the main adapter
        // shows.
        m_Allow_guardian_submission = getActivity().getIntent().getIntExtra("Allow_guardian_submission", -1);
        // The parent adapter is always created but is attached and notified only when the extra is
        // 1.
        themeDetailAdapter_parent = new ThemeDetailAdapter(studentList_parent, m_Allow_guardian_submission);
        if (m_Allow_guardian_submission == 1) {
            Log.i("ThemeDetailActivity" , "--->>>R.layout.activity_assessment_theme_parent");
            themeDetailAdapter = new ThemeDetailAdapter(studentList_teacher, m_Allow_guardian_submission);
            return R.layout.activity_assessment_theme_parent;
        } else {
            Log.i("ThemeDetailActivity" , "--->>>R.layout.activity_assessment_theme");
            themeDetailAdapter = new ThemeDetailAdapter(studentList, m_Allow_guardian_submission);
            return R.layout.activity_assessment_theme;
        }
    }


    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        subject_id = getActivity().getIntent().getIntExtra("subject_id", -1);
        subject_name = getActivity().getIntent().getStringExtra("subject_name");
        // The title bar is hidden, although initView still sets its title.
        title_bar.setVisibility(View.GONE);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when isNeedRefresh is set, so returning from a detail screen does not
        // always refetch.
        if (isNeedRefresh) {
            getData( );
        }
    }

    private void getData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("subject_id", String.valueOf(subject_id));
        HttpManager.get("/api/assessmentsv2/subject/students/", params, this, new HttpManager.OnResponse<List<ThemeDetailStudent.StudentsBean>>() {
            @Override
            public void onStart() {
                super.onStart();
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
            public void onFailed(int errorCode, String message, String requestUrl) {
                super.onFailed(errorCode, message, requestUrl);
                cancelLoadDialog();
                isDoingRefresh = false;
                ref_refresh.setRefreshing(false);
            }

            @Override
            public List<ThemeDetailStudent.StudentsBean> analyseResult(String result) {
                JsonParser jsonParser = new JsonParser();
                JsonObject object = jsonParser.parse(result).getAsJsonObject();
                // The response must have "status" equal to 1, and its "students" array becomes a
                // fixed-size list. Any other reply gives null, which onSuccess ignores.
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return Arrays.asList(JsonUtils.fromJson(object.get("students").getAsJsonArray(), ThemeDetailStudent.StudentsBean[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<ThemeDetailStudent.StudentsBean> list) {
                // A null or empty result changes nothing, so the previous students stay on screen.
                if (list != null && list.size() > 0) {
                    // The subsets are filled only from studentList, so when studentList is empty
                    // they are empty too and clearing can be skipped. For example, a first load of
                    // 10 students adds 10; a refresh clears them and adds the new set.
                    if (studentList.size() > 0) {
                        studentList.clear();
                        if (m_Allow_guardian_submission == 1) {
                            studentList_teacher.clear();
                            studentList_parent.clear();
                        }
                    }
                    studentList.addAll(list);
                    if (m_Allow_guardian_submission == 1) {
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
     * Appends to the subsets, so they must be cleared first, as onSuccess does. Status 0 goes to
     * the teacher list, and any other value, 1 or otherwise, goes to the parent list.
     */
    private void resetDatas() {
        for (ThemeDetailStudent.StudentsBean studentsBean : studentList) {
            if (studentsBean.getStatus() == 0) {
                studentList_teacher.add(studentsBean);
            } else {
                studentList_parent.add(studentsBean);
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


        // The position refers to the list the adapter shows: the teacher subset in split mode,
        // otherwise the full list.
        themeDetailAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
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
                public void onItemClick(View view, int position) {
                    onMyItemClick(position, studentList_parent);
                }
            });
        }
        title_bar.setTitle(subject_name);
        ref_refresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // A pull-to-refresh always refetches, whatever the value of isNeedRefresh.
        ref_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isDoingRefresh = true;
                getData( );
            }
        });
    }

    /**
     * A student with status 1 sets isNeedRefresh so the list reloads when this fragment resumes;
     * any other status clears it. The student is sent as a Parcelable under "student_info", inside
     * a bundle stored as "student", together with show_type 4 and the guardian flag.
     */
    private void onMyItemClick(int position, List<ThemeDetailStudent.StudentsBean> list) {
        if (list.get(position).getStatus() == 1) {
            isNeedRefresh = true;
        } else {
            isNeedRefresh = false;
        }
        Intent intent = new Intent();
        intent.setClass(act, ParentAndTeacherAssessmentDetailActivity.class);
        intent.putExtra("show_type", 4);
        Log.i("theme" , "--->>> show_type_v2 == " + 4) ;

        Bundle bundle = new Bundle();
        bundle.putParcelable("student_info", list.get(position));
        intent.putExtra("student", bundle);
        intent.putExtra("m_Allow_guardian_submission", m_Allow_guardian_submission);
        startActivity(intent);
    }
}
