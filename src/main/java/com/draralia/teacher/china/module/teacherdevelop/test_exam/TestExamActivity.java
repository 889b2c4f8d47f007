/*
 * Shows an exam as pages of question fragments, either to be answered or, when the "isfill" extra
 * is true, to view an already filled-in submission. bindFinish picks one of two GET requests, and
 * each success handler builds one TestExamSingleFragment per question, hands them to a
 * QuestionAdapter and moves the pager to the first page. Swiping is off, so the previous and next
 * buttons in onViewClicked drive the pager, and the page listener refreshes the counter, the
 * next-button label and the title block. On the last page a confirmation dialog triggers
 * submitSurveyAnswer, which reads the four answer-item lists exposed through public getters and
 * setters, posts them, and opens the result screen when the status is 1.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.TestExamDetailModel;
import com.draralia.teacher.china.model.teacherdevelop.TestExamResultModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.adapter.QuestionAdapter;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.fragment.TestExamSingleFragment;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.widget.TestExamFillingItem;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.widget.TestExamMultiChoiceItem;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.widget.TestExamQuestionItem;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.widget.TestExamSingleChoiceItem;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TestExamActivity extends BaseActivity {

    /**
     * One fragment per question, in the order the server returned them; the adapter is built on
     * this same list.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Question count from the last successful load; it stays 0 until then, and both the "n/total"
     * counter and the last-page check in onViewClicked depend on it.
     */
    private int aLLNum = 0;
    private int currentPage = 0;
    private QuestionAdapter questionAdapter;
    /**
     * True when showing a filled submission; it stops the commit label and the confirmation dialog
     * from appearing.
     */
    private boolean fill;
    /**
     * These view fields are assigned by TestExamActivity_ViewBinding during ButterKnife.bind in
     * onCreate and set back to null by its unbind.
     */
    TitleBar titleBar;
    NoScrollViewPager viewPager;
    TextView tvPre;
    TextView tvNext;
    LinearLayout llAction;
    TextView tvCurrent;
    TextView tvTitle;
    TextView tvDes;
    LinearLayout llHead;
    LinearLayout llTitle;

    /**
     * Despite the name, this is the confirmation dialog for submitting the exam; it is built once
     * in bindFinish.
     */
    private AlertDialog logoutDialog;

    /**
     * Answer items grouped by question type; nothing in this class adds to them, and
     * submitSurveyAnswer walks them as single, multi, question, filling, so the posted array is
     * grouped by type rather than by question order.
     */
    private ArrayList<TestExamSingleChoiceItem> singleChoiceItemList = new ArrayList<>();
    private ArrayList<TestExamMultiChoiceItem> multiChoiceItemList = new ArrayList<>();
    private ArrayList<TestExamQuestionItem> questionItemList = new ArrayList<>();
    private ArrayList<TestExamFillingItem> fillingItemList = new ArrayList<>();

    /**
     * Returns the live list itself, so items added through it are seen at submission time.
     */
    public ArrayList<TestExamSingleChoiceItem> getSingleChoiceItemList() {
        return singleChoiceItemList;
    }

    /**
     * Replaces the whole list; submission reads whichever list is held when the user confirms.
     */
    public void setSingleChoiceItemList(ArrayList<TestExamSingleChoiceItem> singleChoiceItemList) {
        this.singleChoiceItemList = singleChoiceItemList;
    }

    public ArrayList<TestExamMultiChoiceItem> getMultiChoiceItemList() {
        return multiChoiceItemList;
    }

    public void setMultiChoiceItemList(ArrayList<TestExamMultiChoiceItem> multiChoiceItemList) {
        this.multiChoiceItemList = multiChoiceItemList;
    }

    public ArrayList<TestExamQuestionItem> getQuestionItemList() {
        return questionItemList;
    }

    public void setQuestionItemList(ArrayList<TestExamQuestionItem> questionItemList) {
        this.questionItemList = questionItemList;
    }

    public ArrayList<TestExamFillingItem> getFillingItemList() {
        return fillingItemList;
    }

    public void setFillingItemList(ArrayList<TestExamFillingItem> fillingItemList) {
        this.fillingItemList = fillingItemList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_exam;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // A missing extra defaults to false, which means answer mode.
        fill = getIntent().getBooleanExtra ("isfill", false);
        // The dialog is built before loading so it already exists when the user reaches the last
        // page.
        initLogoutDialog();
        if(fill){
            getLook();
        }else {
            getDetail();
        }
        // With swiping off, page changes come only from the tv_pre and tv_next handlers.
        viewPager.setScrollable(false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                currentPage = i;
                // The page index is read from getCurrentItem() because this callback's argument is
                // a scroll state; on the third of five pages the counter shows "3/5".
                tvCurrent.setText(viewPager.getCurrentItem()+1+"/"+aLLNum);
                // Every page before the last shows the next label; the last shows commit only in
                // answer mode, and in view mode the label is left as it was.
                if (viewPager.getCurrentItem()< aLLNum -1){
                   tvNext.setText(act.getResources().getString(R.string.exam_next));
                }else if(!fill){
                    tvNext.setText(act.getResources().getString(R.string.exam_commit));
                }
                // The exam title and description block is visible only while the first question is
                // shown.
                if(viewPager.getCurrentItem() == 0){
                    llTitle.setVisibility(View.VISIBLE);
                }else {
                    llTitle.setVisibility(View.GONE);
                }

            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre:
                // Ignored on the first page, so the index never goes below 0.
                if(viewPager.getCurrentItem() != 0){
                    viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
                }

                break;
            case R.id.tv_next:
                // On the last page next acts as submit: the dialog appears only in answer mode, so
                // in view mode the tap does nothing; on other pages it advances by one.
                if(viewPager.getCurrentItem()== aLLNum -1){
                    // last question: ask to confirm submission unless only viewing
                    if (logoutDialog != null ) {
                        if(!fill) {
                            logoutDialog.show();
                        }
                    }


                }else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                }
                break;
        }
    }

    /**
     * Cancel passes a null listener and just dismisses; confirm starts the submission.
     */
    private void initLogoutDialog() {
        logoutDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.sure_exam_commit)
                .setNegativeButton(R.string.txt_hint_cancel, null)
                .setPositiveButton(R.string.txt_hint_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitSurveyAnswer();
                    }
                })
                .create();
    }

    private void getDetail(){
        // Uses the "examId" extra, or -1 when missing, as a path segment; for example 42 gives
        // /api/staffdevelopment/lesson_exam/42/.
        String url = String.format("/api/staffdevelopment/lesson_exam/%1$d/", getIntent().getIntExtra("examId",-1));
        HttpManager.get(url, act, new HttpManager.OnResponse<TestExamDetailModel>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog shown here is dismissed in onCompleted.
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public TestExamDetailModel analyseResult(String s) {
                return JsonUtils.fromJson(s, TestExamDetailModel.class);
            }

            @Override
            public void onSuccess(TestExamDetailModel model) {
               // A null model, data or question list leaves the pager empty and aLLNum at 0.
               if(model != null){
                   if( model.getData() != null){
                       if(model.getData().getQuestions() != null){
                           aLLNum = model.getData().getQuestions().size();
                           tvCurrent.setText("1/" + model.getData().getQuestions().size());
                           // With one question the first page is also the last and no page change
                           // will occur to swap the label, so commit is set here.
                           if (aLLNum == 1) {
                               tvNext.setText(act.getResources().getString(R.string.exam_commit));
                           }
                           tvTitle.setText(model.getData().getTitle());
                           tvDes.setText(model.getData().getDescription());
                           for(int i = 0; i < model.getData().getQuestions().size(); i++ ){
                               // Each fragment receives its question, its index and the view-mode
                               // flag.
                               TestExamSingleFragment fragment = TestExamSingleFragment.create(model.getData().getQuestions().get(i),i,fill);
                               mFragmentList.add(fragment);
                           }
                           questionAdapter = new QuestionAdapter(act.getSupportFragmentManager(), mFragmentList);
                           // Keeps pages up to 99 positions away from the current one alive
                           // instead of recreating them as the user moves.
                           viewPager.setOffscreenPageLimit(99);
                           viewPager.setAdapter(questionAdapter);
                           viewPager.setCurrentItem(0);
                       }
                   }
               }
            }

            @Override
            public void onFailed(int code, String apiResult, String message) {
                super.onFailed(code, apiResult, message);
            }
        });
    }

    /**
     * Fetches a filled submission by the "filled_exam_id" extra, sent as a query parameter, and
     * builds the same pages as getDetail; it never sets the commit label because view mode has no
     * submission.
     */
    private void getLook(){
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("filled_exam_id", String.valueOf(getIntent().getIntExtra("filled_exam_id",-1)));
        HttpManager.get("/api/staffdevelopment/lesson_exam/filled_exam_deail/", params, act, new HttpManager.OnResponse<TestExamDetailModel>() {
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
            public TestExamDetailModel analyseResult(String s) {
                return JsonUtils.fromJson(s, TestExamDetailModel.class);
            }

            @Override
            public void onSuccess(TestExamDetailModel model) {
                if(model != null){
                    if( model.getData() != null){
                        if(model.getData().getQuestions() != null){
                            aLLNum = model.getData().getQuestions().size();
                            tvCurrent.setText("1/" + model.getData().getQuestions().size());
                            tvTitle.setText(model.getData().getTitle());
                            tvDes.setText(model.getData().getDescription());
                            for(int i = 0; i < model.getData().getQuestions().size(); i++ ){
                                TestExamSingleFragment fragment = TestExamSingleFragment.create(model.getData().getQuestions().get(i),i,fill);
                                mFragmentList.add(fragment);
                            }
                            questionAdapter = new QuestionAdapter(act.getSupportFragmentManager(), mFragmentList);
                            viewPager.setOffscreenPageLimit(99);
                            viewPager.setAdapter(questionAdapter);
                            viewPager.setCurrentItem(0);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String apiResult, String message) {
                super.onFailed(code, apiResult, message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finds TestExamActivity_ViewBinding, which assigns the view fields and routes the two
        // button clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    /**
     * Builds {"exam_id": id, "questions": [...]} where each entry carries question_id, type,
     * scoring_method and the answer as a string.
     */
    private void submitSurveyAnswer() {
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("exam_id", getIntent().getIntExtra("examId",-1));
        JsonArray qsArray = new JsonArray();
        for (TestExamSingleChoiceItem singleChoiceItem : singleChoiceItemList) {
            JsonObject qsObject = new JsonObject();
            TestExamDetailModel.DataBean.QuestionsBean q = singleChoiceItem.getDetail();
            int answer = singleChoiceItem.getCheckedOptionId();
            // An id of -1 means nothing is checked and is sent as ""; otherwise the id is sent as
            // text, for example 7 becomes "7".
            qsObject.addProperty("answer", singleChoiceItem.getCheckedOptionId() != -1 ? String.valueOf(singleChoiceItem.getCheckedOptionId()) : "");
            qsObject.addProperty("question_id", q.getQuestion_id());
            qsObject.addProperty("type", q.getType());
            qsObject.addProperty("scoring_method", q.getScoring_method());
            qsArray.add(qsObject);
        }
        for (TestExamMultiChoiceItem multiChoiceItem : multiChoiceItemList) {
            JsonObject qsObject = new JsonObject();
            TestExamDetailModel.DataBean.QuestionsBean q = multiChoiceItem.getDetail();
            List<Integer> multiIds = multiChoiceItem.getCheckedOptionIdList();
            // Joins the checked ids with commas and no trailing comma; [3, 5, 8] becomes "3,5,8",
            // and no selection becomes "".
            StringBuilder multiValue = new StringBuilder();
            for (Integer multiId : multiIds) {
                if (multiValue.length() > 0) {
                    multiValue.append(",");
                }
                multiValue.append(multiId);
            }
            qsObject.addProperty("answer", multiIds.size() == 0 ? "" : multiValue.toString());
            qsObject.addProperty("question_id", q.getQuestion_id());
            qsObject.addProperty("type", q.getType());
            qsObject.addProperty("scoring_method", q.getScoring_method());
            qsArray.add(qsObject);
        }
        for (TestExamQuestionItem questionItem : questionItemList) {
            JsonObject qsObject = new JsonObject();
            TestExamDetailModel.DataBean.QuestionsBean q = questionItem.getDetail();
            String text = questionItem.getAnswer();
            qsObject.addProperty("question_id", q.getQuestion_id());
            qsObject.addProperty("type", q.getType());
            qsObject.addProperty("scoring_method", q.getScoring_method());
            // Free-text answers are sent exactly as the item returns them.
            qsObject.addProperty("answer", questionItem.getAnswer());
            qsArray.add(qsObject);
        }
        for (TestExamFillingItem fillingItem : fillingItemList) {
            JsonObject qsObject = new JsonObject();
            TestExamDetailModel.DataBean.QuestionsBean q = fillingItem.getDetail();
            String text = fillingItem.getAnswer();
            qsObject.addProperty("question_id", q.getQuestion_id());
            qsObject.addProperty("type", q.getType());
            qsObject.addProperty("scoring_method", q.getScoring_method());
            qsObject.addProperty("answer", fillingItem.getAnswer());
            qsArray.add(qsObject);
        }
        requestObject.add("questions", qsArray);
        // On status 1 the result screen opens with the returned ids and this activity finishes, so
        // back does not return to the answered exam.
        HttpManager.post("/api/staffdevelopment/lesson_exam/submit_exam/", requestObject,this, new HttpManager.OnResponse<TestExamResultModel>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onSuccess(TestExamResultModel model) {
                if(model != null){
                    if(model.getStatus() == 1){
                        Intent intent = new Intent(act, TestExamResultActivity.class);
                        intent.putExtra("filled_exam_id",model.getFilled_exam_id());
                        intent.putExtra("examId",model.getExam_id());
                        act.startActivity(intent);
                        TestExamActivity.this.finish();
                    }else{
                        // Any other status, a null model or a failed request only shows a toast
                        // and keeps the exam open, so the user can confirm again.
                        showToast(R.string.toast_edit_info_failed);
                    }
                }else{
                    showToast(R.string.toast_edit_info_failed);
                }
            }

            @Override
            public void onFailed(int code, String apiResult, String message) {
                super.onFailed(code, apiResult, message);
                showToast(R.string.toast_edit_info_failed);
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public TestExamResultModel analyseResult(String json) {
                return JsonUtils.fromJson(json, TestExamResultModel.class);
            }
        });
    }
}
