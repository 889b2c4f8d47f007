/*
 * Loads the exams linked to the lesson shown by the host activity and lists them in a
 * RecyclerView, where each row can start the exam or open its result. onResume calls getList,
 * which reads the lesson id from the host, requests the exam list over HTTP and passes the parsed
 * model to showHotData. showHotData refills the shared detaiHotlList. On the first result it
 * builds the adapter and the click routing; on later results it only swaps in the data. It then
 * shows an empty view when no exams came back.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.fragment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.TestExamModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.TestExamActivity;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.TestExamResultActivity;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.adapter.TestExamAdapter;
import com.draralia.teacher.china.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TestExamListFragment extends BaseFragment {

    /**
     * Bound to the rv_list view by TestExamListFragment_ViewBinding and set to null on unbind.
     */
    RecyclerView rvHot;

    private TestExamAdapter lessonHotListAdapter;
    /**
     * Backing rows for the adapter; showHotData clears and refills this same list, and the adapter
     * created on the first response holds a reference to it.
     */
    private List<TestExamModel.DataBean.ExamsBean> detaiHotlList = new ArrayList<>();

    public static TestExamListFragment newInstance() {
        return new TestExamListFragment();
    }

    public List<TestExamModel.DataBean.ExamsBean> getDetaiHotlList() {
        return detaiHotlList;
    }

    /**
     * Replaces the list reference; the next showHotData call clears and refills whatever list is
     * set here and passes it to the adapter through setNewData.
     */
    public void setDetaiHotlList(List<TestExamModel.DataBean.ExamsBean> detaiHotlList) {
        this.detaiHotlList = detaiHotlList;
    }

    /**
     * Behaves exactly like setDetaiHotlList.
     */
    public void setDataList(List<TestExamModel.DataBean.ExamsBean> detaiHotlList) {
        this.detaiHotlList = detaiHotlList;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the list reloads on every resume, rows are fetched again each time the user
        // comes back, for example after leaving an exam or result screen opened from a row.
        getList();
    }


    private void getList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The lesson id comes from the hosting activity; any host that is not a
        // LessonDetail2Activity is cast to LessonDetailOfflineActivity, so one of these two
        // activities must host this fragment.
        if (act instanceof LessonDetail2Activity) {
            map.put("id", String.valueOf(((LessonDetail2Activity) act).getLessonModel().getId()));
        } else {
            map.put("id", String.valueOf(((LessonDetailOfflineActivity) act).getLessonModel().getId()));
        }
        HttpManager.get(
                "/api/staffdevelopment/lesson_exam/lesson_exams/", map, act, new HttpManager.OnResponse<TestExamModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }

                    @Override
                    public TestExamModel analyseResult(String result) {
                        // The loading dialog shown in onStart is closed as soon as the body
                        // arrives, before parsing; onCompleted closes it again.
                        cancelLoadDialog();
                        return JsonUtils.fromJson(result, TestExamModel.class);
                    }

                    @Override
                    public void onSuccess(TestExamModel result) {
                        // A null parse result leaves the current rows and adapter untouched.
                        if (result != null) {
                            showHotData(result);
                        }
                    }

                    @Override
                    public void onFailed(int status, String error, String message) {
                        super.onFailed(status, error, message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }
                }
        );

    }

    private void showHotData(TestExamModel result) {
        // Exams from every DataBean group are flattened into one list in order; for example,
        // groups holding 2 and 3 exams yield 5 rows.
        detaiHotlList.clear();
        List<TestExamModel.DataBean> data = result.getData();
        if (data != null) {
            for (TestExamModel.DataBean bean : data) {
                detaiHotlList.addAll(bean.getExams());
            }
        }
        // The adapter, layout manager and click listener are set up only on the first response;
        // later responses reuse the adapter and just hand it the refilled list.
        if (lessonHotListAdapter == null) {
            lessonHotListAdapter = new TestExamAdapter(
                    R.layout.test_exam_item_list, detaiHotlList, getActivity());

            try {
                // Any exception while attaching the layout manager is printed and ignored, and the
                // adapter is still attached below.
                rvHot.setLayoutManager(
                        new LinearLayoutManager(getActivity()) {
                            @Override
                            public boolean canScrollVertically() {
                                return true;
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

            lessonHotListAdapter.setOnItemChildClickListener(
                    new BaseQuickAdapter.OnItemChildClickListener() {

                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // The row's exam is read from the adapter at the clicked position, and
                            // the id of the clicked child view decides which screen opens.
                            TestExamModel.DataBean.ExamsBean item = (TestExamModel.DataBean.ExamsBean) adapter.getItem(position);
                            Intent intent;
                            switch (view.getId()) {
                                // Retaking and starting an exam both open TestExamActivity with
                                // only the exam id.
                                case R.id.tv_again_test:
                                    intent = new Intent(getActivity(), TestExamActivity.class);
                                    intent.putExtra("examId", item.getExam_id());
                                    getActivity().startActivity(intent);
                                    break;
                                case R.id.tv_look:
                                    // Viewing a result needs both the filled exam id and the exam
                                    // id.
                                    intent = new Intent(act, TestExamResultActivity.class);
                                    intent.putExtra("filled_exam_id", item.getFilled_exam_id());
                                    intent.putExtra("examId", item.getExam_id());
                                    act.startActivity(intent);
                                    break;
                                case R.id.tv_right_now:
                                    intent = new Intent(getActivity(), TestExamActivity.class);
                                    intent.putExtra("examId", item.getExam_id());
                                    getActivity().startActivity(intent);
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
            );
            rvHot.setHasFixedSize(true);
            rvHot.setNestedScrollingEnabled(false);
            rvHot.setFocusable(false);
            rvHot.setAdapter(lessonHotListAdapter);
        } else {
            lessonHotListAdapter.setNewData(detaiHotlList);
            lessonHotListAdapter.notifyDataSetChanged();
        }
        // The empty view is set only when the refilled list has no rows, so a response with no
        // data or no exams shows the layout from getEmptyView.
        if (detaiHotlList != null && detaiHotlList.isEmpty()) {
            lessonHotListAdapter.setEmptyView(getEmptyView());

            lessonHotListAdapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        // Inflated without a parent, then its tv_empty text is set to the teacher_no_exam string
        // resource.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        tvEmpty.setText(act.getResources().getString(R.string.teacher_no_exam));
        return view;
    }


    @Override
    protected int getLayoutId() {
        // This layout must contain rv_list, which the binding class requires.
        return R.layout.layout_list_lesson;
    }
}
