/*
 * Shows the assessment subjects of the teacher's current class and, for a tapped subject, opens
 * either the assessment screen or the result screen. After binding, the user's classes become the
 * class list, the first becomes the selected class and the title, and then the class popup and the
 * subject list are set up. A GET request fetches subjects for the selected class on resume while
 * isNeedRefresh holds, on pull-to-refresh and on picking a class; the reply replaces the contents
 * of subjects, the list the adapter shares. isNeedRefresh is cleared when a request completes and
 * set again by tapping a subject whose count is above zero.
 */
package com.draralia.teacher.china.module.assessment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AssessmentTheme;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.module.assessment.adapter.ClassSelectorAdapter;
import com.draralia.teacher.china.module.assessment.adapter.ThemeAdapter;
import com.draralia.teacher.china.module.assessment.newassessment.ResultAndAnlayzActivity;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * 评测题目列表页
 */
public class AssessmentThemeActivity extends BaseActivity {
    TitleBar title_bar;
    RecyclerView rv_assessment_theme;
    CustomerTextView nodata;
    SwipeRefreshLayout ref_refresh;
    private ClassSelectorAdapter adapter; // 班级选择框适配器
    private PopupWindow popWindow; // 班级选择框弹窗
    /**
     * Static, so the selected class lasts beyond this instance; when the user has no classes it
     * keeps any earlier value.
     */
    public static com.draralia.teacher.china.model.Class currentClass; // 记录当前的班级
    /**
     * True only during a pull-to-refresh, so the request shows the swipe spinner instead of the
     * load dialog.
     */
    private boolean isDoingRefresh = false;
    private List<com.draralia.teacher.china.model.Class> classList = new ArrayList<>();
    private List<AssessmentTheme.SubjectsBean> subjects = new ArrayList<>();
    /**
     * The adapter holds this same list object, so updates must change its contents in place and
     * then notify; assigning a new list to subjects would leave the adapter showing the old one.
     */
    private ThemeAdapter themeAdapter = new ThemeAdapter(subjects);
    /**
     * Starts true so the first resume loads the subjects.
     */
    private boolean isNeedRefresh=true;  //判断是否需要刷新

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assessment_theme;
    }
    @Override
    protected void bindFinish() {
        super.bindFinish();
        // queryAllClass runs first so the class list and selected class are filled before the
        // popup and the list are set up.
        queryAllClass();
        initChildSelectPopWindow();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            getData();
        }
    }

    /**
     * 查询所有班级
     */
    private void queryAllClass() {
        // Each ClassBean becomes a model Class with only its id and name copied; with classes A
        // and B the title reads A and currentClass is A, while a null or empty list leaves
        // classList empty and the title unchanged.
        List<ClassBean> classs = GlobalParams.currentUser.getClasses();
        if (classs != null && classs.size() > 0) {
            for (ClassBean classBean : classs) {
                com.draralia.teacher.china.model.Class model = new com.draralia.teacher.china.model.Class();
                model.setId(classBean.getClassId());
                Log.i("assess","--->>> bean.getClassId()"+classBean.getClassId());
                model.setName(classBean.getName());
                classList.add(model);
            }
            if (classList.size() > 0) {
                if (classList != null) {
                    title_bar.setTitle(classList.get(0).getName());
                    currentClass = classList.get(0);
                }
            }
        }
    }




    private void getData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (currentClass != null) {
            map.put("class_id", String.valueOf(currentClass.getId()));
            Log.i("AssessmentThemeActivity", "--->>> class_id = " + String.valueOf(currentClass.getId()));
        } else {
            // Without a selected class a toast is shown and the request is still sent, with no
            // class_id.
            showToast("无班级信息");
        }
        HttpManager.get("/api/assessmentsv2/subject/list/", map, this, new HttpManager.OnResponse<List<AssessmentTheme.SubjectsBean>>() {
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
                // Cleared here so later resumes skip reloading until a subject tap with a count
                // above zero sets it again.
                isNeedRefresh=false;
            }


            @Override
            public void onFailed(int code, String description, String resultJson) {
                // Failure clears the dialog and the spinner as onCompleted does, but leaves
                // isNeedRefresh as it was.
                super.onFailed(code, description, resultJson);
                cancelLoadDialog();
                isDoingRefresh = false;
                ref_refresh.setRefreshing(false);
            }

            @Override
            public List<AssessmentTheme.SubjectsBean> analyseResult(String result) {
                // Only a reply whose status is 1 is mapped, so one with status 1 and two entries
                // in subjects yields a two-item list; any other status, or no status, gives null,
                // which onSuccess treats as an empty result.
                JsonObject allObject = new JsonParser().parse(result).getAsJsonObject();
                if (allObject.has("status") && allObject.get("status").getAsInt() == 1) {
                    JsonArray subjectsjson = allObject.get("subjects").getAsJsonArray();
                    AssessmentTheme.SubjectsBean[] subjectsBeans = JsonUtils.fromJson(subjectsjson, AssessmentTheme.SubjectsBean[].class);
                    return Arrays.asList(subjectsBeans);
                }
                return null;
            }

            @Override
            public void onSuccess(List<AssessmentTheme.SubjectsBean> obj) {
                // Three outcomes: new items replace the old contents and the list is shown; an
                // empty or null result after earlier items clears them, notifies and shows the
                // no-data text; an empty result with nothing shown only swaps visibility, since
                // the adapter is already empty.
                if (obj != null && obj.size() > 0) {
                    //不为空，先清空，再添加
                    if (subjects != null && subjects.size() > 0) {
                        subjects.clear();
                    }
                    subjects.addAll(obj);
                    nodata.setVisibility(View.GONE);
                    rv_assessment_theme.setVisibility(View.VISIBLE);
                    themeAdapter.notifyDataSetChanged();
                } else if (subjects != null && subjects.size() > 0) {
                    //为空，全部清空
                    subjects.clear();
                    themeAdapter.notifyDataSetChanged();
                    nodata.setVisibility(View.VISIBLE);
                    rv_assessment_theme.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    rv_assessment_theme.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initView() {
        rv_assessment_theme.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rv_assessment_theme.addItemDecoration(new DividerItemDecoration(act, 1));
        rv_assessment_theme.setAdapter(themeAdapter);
        //点击事件
        themeAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A subject with a count above zero marks the list for reload when this screen
                // resumes after the opened screen; this is set before the status check, so it
                // happens even when nothing opens.
                if (subjects.get(position).getCount()>0){
                    isNeedRefresh=true;
                }else {
                    isNeedRefresh=false;
                }
                Log.i("them","--->>> Allow_guardian_submission = "+subjects.get(position).getAllow_guardian_submission());
                // Status 0, 1 or 2 opens AssessmentActivity, except for a user whose type is
                // "Principal", for whom the tap opens nothing; any other status opens
                // ResultAndAnlayzActivity, and both intents carry the subject name, id and
                // guardian-submission flag.
                if (subjects.get(position).getSubject_status() == 0 || subjects.get(position).getSubject_status() == 1
                        || subjects.get(position).getSubject_status() == 2) {
                    if (GlobalParams.currentUser.getType().equals("Principal")){
                        //园长不进入评测页
                    }else {
                    Intent intent = new Intent();
                    intent.setClass(act, AssessmentActivity.class);
                    intent.putExtra("subject_name", subjects.get(position).getName());
                    intent.putExtra("subject_id", subjects.get(position).getId());
                    intent.putExtra("Allow_guardian_submission",subjects.get(position).getAllow_guardian_submission());
                    startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(act, ResultAndAnlayzActivity.class);
                    intent.putExtra("subject_name", subjects.get(position).getName());
                    intent.putExtra("subject_id", subjects.get(position).getId());
                    intent.putExtra("Allow_guardian_submission",subjects.get(position).getAllow_guardian_submission());
                    startActivity(intent);
                }

            }
        });
        //班级选择框
        title_bar.setRightDrawable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens under the tapped title-bar view only while it is not showing,
                // after notifying the adapter so it reflects the current class list.
                if (popWindow != null && !popWindow.isShowing()) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    popWindow.showAsDropDown(v);
                }
            }
        });
        //下拉刷新
        ref_refresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        ref_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before getData so the request's onStart skips the load dialog while the
                // swipe spinner is shown.
                isDoingRefresh = true;
                getData();
            }
        });

    }


    /**
     * 初始化班级选择框的pop
     */
    private void initChildSelectPopWindow() {
        // Inflated without a parent and sized full width by content height; being focusable and
        // outside-touchable with a background drawable, it closes on a tap outside it.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_class_selector, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);
        ListView list = (ListView) view.findViewById(R.id.rv_class_select);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 && position > classList.size() - 1) {
                    return;
                }

                // Picking a class updates the title and currentClass, reloads the subjects for it,
                // then closes the popup.
                title_bar.setTitle(classList.get(
                        position).getName());
                currentClass = classList.get(position);
                getData();
                popWindow.dismiss();
            }
        });
        // The adapter shares classList, which queryAllClass has already filled when bindFinish
        // runs this method.
        adapter = new ClassSelectorAdapter(classList);
        list.setAdapter(adapter);
    }

}
