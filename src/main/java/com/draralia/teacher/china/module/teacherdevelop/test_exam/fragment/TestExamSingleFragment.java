/*
 * Shows one exam question as a single widget inside a scrolling page. create stores the question,
 * its index and the isfill flag in the fragment arguments, and onBindFinish reads them back.
 * onBindFinish then picks a widget class from the question type, binds the question to it,
 * registers the widget in the matching list kept by the hosting TestExamActivity and appends it to
 * llSurveyDetail. The host must be a TestExamActivity, because every add method casts to it.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TestExamDetailModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.TestExamActivity;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.widget.TestExamFillingItem;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.widget.TestExamMultiChoiceItem;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.widget.TestExamQuestionItem;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.widget.TestExamSingleChoiceItem;

public class TestExamSingleFragment extends BaseFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the view
     * fields.
     */
    Unbinder unbinder;
    LinearLayout llSurveyDetail;
    ScrollView scrollQuestion;
    RelativeLayout activitySurveyDetail;

    private int index;
    private TestExamDetailModel.DataBean.QuestionsBean item;
    private boolean isfill;

    /**
     * The question travels as a Parcelable in the arguments Bundle together with index and isfill,
     * and onBindFinish reads all three back.
     */
    public static TestExamSingleFragment create(TestExamDetailModel.DataBean.QuestionsBean assignedObject,int index,boolean isfill) {
        TestExamSingleFragment fragmentSummary = new TestExamSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item",assignedObject);
        bundle.putInt("index",index);
        bundle.putBoolean("isfill",isfill);
        fragmentSummary.setArguments(bundle);
        return fragmentSummary;
    }
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        Bundle bundle = getArguments();
        // Without arguments, item stays null and nothing is added to the page; index and isfill
        // then keep their defaults of 0 and false.
        if(bundle!=null){
            item = bundle.getParcelable("item");
            index = bundle.getInt("index",0);
            isfill = bundle.getBoolean("isfill",false);
        }
        if(item!=null){
            int type = item.getType();
            // Type codes 0 to 3 select the single choice, multiple choice, question and filling
            // widgets; any other code adds no widget.
            if (type == single) {
                addSingleChoiceItemToPage(index,item);
            } else if (type == multi) {
                addMultiChoiceItemToPage(index,item);
            } else if (type == question) {
                addQuestionItemToPage(index,item);
            } else if (type == fill) {
                addFillingItemToPage(index,item);
            }
        }
    }

    /**
     * 添加 单选题到版面
     *
     */
    private void addSingleChoiceItemToPage(int index, TestExamDetailModel.DataBean.QuestionsBean question) {
        TestExamSingleChoiceItem singleChoiceItem = new TestExamSingleChoiceItem(act);
        // The widget receives the index and isfill values given to create, and it is registered in
        // the activity's single choice list before being placed on the page.
        singleChoiceItem.bindDetail(index,isfill,question);
        ((TestExamActivity)act).getSingleChoiceItemList().add(singleChoiceItem);
        llSurveyDetail.addView(singleChoiceItem);
    }

    /**
     * 添加 多选题到版面
     *
     */
    private void addMultiChoiceItemToPage(int index, TestExamDetailModel.DataBean.QuestionsBean question) {
        TestExamMultiChoiceItem multiChoiceItem = new TestExamMultiChoiceItem(act);
        // Same steps as the single choice case, but the widget goes into the activity's multiple
        // choice list.
        multiChoiceItem.bindDetail(index,isfill,question);
        ((TestExamActivity)act).getMultiChoiceItemList().add(multiChoiceItem);
        llSurveyDetail.addView(multiChoiceItem);
    }

    /**
     * 添加 问答题到版面
     *
     */
    private void addQuestionItemToPage(int index, TestExamDetailModel.DataBean.QuestionsBean question) {
        TestExamQuestionItem questionItem = new TestExamQuestionItem(act);
        // Same steps again, registering the widget in the activity's question item list.
        questionItem.bindDetail(index,isfill,question);
        ((TestExamActivity) act).getQuestionItemList().add(questionItem);
        llSurveyDetail.addView(questionItem);
    }

    /**
     * Works like the other add methods but for filling questions, registering the widget in the
     * activity's filling item list.
     */
    private void addFillingItemToPage(int index, TestExamDetailModel.DataBean.QuestionsBean question) {
        TestExamFillingItem questionItem = new TestExamFillingItem(act);
        questionItem.bindDetail(index,isfill,question);
        ((TestExamActivity) act).getFillingItemList().add(questionItem);
        llSurveyDetail.addView(questionItem);
    }

    private View getEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding assigns llSurveyDetail, scrollQuestion and activitySurveyDetail from the
        // view returned by BaseFragment, so those fields stay null until this runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbinder must have been set in onCreateView, or this call
        // throws a NullPointerException.
        unbinder.unbind();
    }

    /**
     * Question type codes compared against item.getType(); as instance fields with initializers,
     * they are already set when onBindFinish reads them.
     */
    private int single = 0;
    private int multi = 1;
    private int question = 2;
    private int fill = 3;

    @Override
    protected int getLayoutId() {
        // This layout must contain ll_survey_detail, scroll_question and activity_survey_detail,
        // which the binding class requires.
        return R.layout.activity_test_single;
    }
}
