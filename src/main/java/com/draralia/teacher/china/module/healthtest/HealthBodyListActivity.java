/*
 * Shows the students of one test category in two four-column grids, one for completed and one for
 * uncompleted students. The project, class, category (body_data) and pageType come from the
 * launching intent. pageType 0 means the body test: a completed student opens BodyTestActivity and
 * an uncompleted one opens CustomCameraActivity. Any other value sends both grids to
 * PhysiqueTestActivity. The lists are loaded from the server, filled in place and shown, and a
 * HealthBodyListEvent whose refresh flag is set loads them again.
 */
package com.draralia.teacher.china.module.healthtest;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.HealthBodyListEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.HealthProject;
import com.draralia.teacher.china.model.PhysicalRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.healthtest.adapter.BodyStudentCompleteAdapter;
import com.draralia.teacher.china.module.healthtest.adapter.BodyStudentUnCompleteAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/****************************************
 * 功能说明:查看肥胖体测学生列表
 ****************************************/
public class HealthBodyListActivity extends BaseActivity {

    TitleBar title_bar;
    RelativeLayout relative_uncomplete;
    RecyclerView rv_student_uncomplete;
    RecyclerView rv_student_complete;
    View view_line;

    private HealthProject.BodyListBean mData;
    //完成学生
    private List<PhysicalRsp.CompleteStudentsBean> complete_students = new ArrayList<>();
    //未完成学生
    private List<PhysicalRsp.UncompleteStudentsBean> uncomplete_students = new ArrayList<>();
    /**
     * Each adapter is built around the very list object above, so the lists must be changed with
     * clear and addAll, never reassigned, or the grids would stop seeing new data.
     */
    private BodyStudentCompleteAdapter completeChildAdapter = new BodyStudentCompleteAdapter(complete_students);
    private BodyStudentUnCompleteAdapter unCompletechildAdapter = new BodyStudentUnCompleteAdapter(uncomplete_students);
    //记录项目的id
    private int project_id;
    //记录上一个页面传递过来的班级id
    private int class_id;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        mData = getIntent().getParcelableExtra("body_data");
        project_id = getIntent().getIntExtra("project_id", -1);
        // Unlike project_id, a missing class_id falls back to 0, and that value is sent as a query
        // parameter as it is.
        class_id = getIntent().getIntExtra("class_id",0);
        initView();
    }

    /**
     * 0 selects the body-test title and targets; any other value selects the physique title and
     * PhysiqueTestActivity.
     */
    private int pageType;//页面类型
    private void initView() {
        pageType = getIntent().getIntExtra("pageType", 0);

        if (pageType == 0) {
            title_bar.setTitle(getResources().getString(R.string.text_health_bodys));
        } else {
            title_bar.setTitle(getResources().getString(R.string.text_health_physical));
        }

        rv_student_complete.setLayoutManager(new GridLayoutManager(act, 4));
        rv_student_complete.setAdapter(completeChildAdapter);
        rv_student_complete.setFocusable(false);
        rv_student_uncomplete.setLayoutManager(new GridLayoutManager(act, 4));
        rv_student_uncomplete.setAdapter(unCompletechildAdapter);
        rv_student_uncomplete.setFocusable(false);

        // Both click handlers read the student at the tapped position from the same list the
        // adapter displays, so position and list stay aligned.
        completeChildAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                if (pageType == 0) {
                    //跳转到学生体测结果展示页面
                    intent.setClass(act, BodyTestActivity.class);
                } else {
                    intent.setClass(act, PhysiqueTestActivity.class);
                }
                intent.putExtra("stuId", complete_students.get(position).getStudent_id());
                intent.putExtra("stuName", complete_students.get(position).getStudent_name());
                intent.putExtra("project_id", project_id);
                intent.putExtra("class_id", class_id);
                intent.putExtra("avator_url", complete_students.get(position).getStudent_avatar());
                startActivity(intent);
            }
        });
        unCompletechildAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                if (pageType == 0) {
                    intent.setClass(act, CustomCameraActivity.class);
                } else {
                    intent.setClass(act, PhysiqueTestActivity.class);
                }
                intent.putExtra("stuId", uncomplete_students.get(position).getStudent_id());
                intent.putExtra("stuName", uncomplete_students.get(position).getStudent_name());
                intent.putExtra("project_id", project_id);
                intent.putExtra("class_id", class_id);
                intent.putExtra("avator_url", uncomplete_students.get(position).getStudent_avatar());
                startActivity(intent);
            }
        });
        getStudentListData();
    }

    private void getStudentListData() {

        // With no project_id the request is skipped entirely, leaving both grids empty and the
        // uncompleted section in its layout default state.
        if (project_id == -1) return;

        // For example, project_id 7 gives /api/physicaltest/7/categorys/students/.
        final String url = String.format("/api/physicaltest/%1$d/categorys/students/", project_id);
        ArrayMap<String, String> params = new ArrayMap<>();
        // The category id comes from the body_data parcel, and the class id is sent as text.
        params.put("category_id", String.valueOf(mData.getId()));
        params.put("class_id", String.valueOf(class_id));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                cancelLoadDialog();
            }

            // Returns the status field, or -1 when it is absent. Each list is replaced only when
            // status is 1 and its own key is present, so a reply lacking one key keeps that list's
            // previous contents.
            @Override
            public Integer analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                int status = -1;
                if (jsonObject.has("status")) {
                    status = jsonObject.get("status").getAsInt();
                    if (status == 1 && jsonObject.has("complete_students")) {
                        PhysicalRsp.CompleteStudentsBean[] exercises = JsonUtils.fromJson(jsonObject.get("complete_students").getAsJsonArray(), PhysicalRsp.CompleteStudentsBean[].class);
                        // The old entries are cleared before adding, so a refresh replaces the
                        // list instead of appending duplicates.
                        if (complete_students.size() > 0) {
                            complete_students.clear();
                        }
                        complete_students.addAll(Arrays.asList(exercises));
                    }
                    if (status == 1 && jsonObject.has("uncomplete_students")) {
                        PhysicalRsp.UncompleteStudentsBean[] exercises = JsonUtils.fromJson(jsonObject.get("uncomplete_students").getAsJsonArray(), PhysicalRsp.UncompleteStudentsBean[].class);
                        if (uncomplete_students.size() > 0) {
                            uncomplete_students.clear();
                        }
                        uncomplete_students.addAll(Arrays.asList(exercises));
                    }
                }
                return status;
            }

            @Override
            public void onSuccess(Integer result) {
                // Views are touched only for status 1; any other status leaves the previous grids
                // and visibility as they were.
                if (result == 1) {
                    unCompletechildAdapter.notifyDataSetChanged();
                    completeChildAdapter.notifyDataSetChanged();
                    // The uncompleted section and its divider are hidden when no student remains
                    // to be tested, and shown again when a refresh brings some back.
                    if (uncomplete_students.size() == 0) {
                        relative_uncomplete.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                    } else {
                        relative_uncomplete.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRefresh(HealthBodyListEvent event) {
        if (event.isRefresh()) {
            getStudentListData();
        }
    }

}
