/*
 * Shows one multiple-choice exam question as a compound view. bindDetail inflates one checkbox per
 * option into a linear container in option order and, in read-only mode, also fills the
 * correctness label, the correct answers and the analysis. getCheckedOptionIdList maps checked
 * boxes back to option ids by child index, which depends on that order. warn runs a handler-driven
 * color blink on the number and title; detaching cancels it and restores the resting state.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TestExamDetailModel;

import java.util.ArrayList;
import java.util.List;

public class TestExamMultiChoiceItem extends RelativeLayout {

    private final int warnColor;
    private final int commonColor;

    private TextView textRequireIndicator;
    private TextView textQuestionIndex;
    private TextView textItemTitle;
    private LinearLayout llMultiOption;
    /**
     * Holds the question from the last bindDetail call; getCheckedOptionIdList reads its option
     * list to turn child indexes into ids.
     */
    private TestExamDetailModel.DataBean.QuestionsBean detail;
    private View analysis;
    private TextView tv_correct_answer;
    private TextView is_correct;
    private TextView tv_content;

    public TestExamMultiChoiceItem(Context context) {
        this(context, null);
    }

    public TestExamMultiChoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestExamMultiChoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        warnColor = context.getResources().getColor(R.color.color_survey_warn);
        commonColor = context.getResources().getColor(android.R.color.black);

        inflate(context, R.layout.layout_test_item_multi_choice, this);

        //找控件 赋值控件新的值
        textRequireIndicator = findViewById(R.id.text_require_indicator);
        textQuestionIndex = findViewById(R.id.text_question_index);
        textItemTitle = findViewById(R.id.text_item_title);
        llMultiOption = findViewById(R.id.ll_multi_option);
        analysis = findViewById(R.id.ll_analysis);
        is_correct = findViewById(R.id.is_correct);
        tv_correct_answer = findViewById(R.id.tv_correct_answer);
        tv_content = findViewById(R.id.tv_content);
    }

    /** duang 控制闪烁颜色切换和变化 */
    private int count = 0;

    /**
     * Messages 0 and 1 alternate every 300 ms between the warning and normal colors. Each return
     * to normal increments count until it passes 2, giving three flashes, and then count resets to
     * 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    textItemTitle.setTextColor(warnColor);
                    textQuestionIndex.setTextColor(warnColor);
                    sendEmptyMessageDelayed(1, 300);
                    break;
                case 1:
                    textItemTitle.setTextColor(commonColor);
                    textQuestionIndex.setTextColor(commonColor);
                    count++;

                    if (count <= 2) {
                        sendEmptyMessageDelayed(0, 300);
                    } else {
                        count = 0;
                    }
                    break;
            }
        }
    };

    /**
     * The index label is position plus one, so position 0 shows "1、". Boxes start checked from
     * each option's is_checked flag, so a stored selection reappears; read-only mode also disables
     * every box.
     */
    public void bindDetail(int position, boolean testExamModel, TestExamDetailModel.DataBean.QuestionsBean detail) {
        this.detail = detail;
        textQuestionIndex.setText((position + 1) + "、");
        textItemTitle.setText(detail.getTitle());

        List<TestExamDetailModel.DataBean.QuestionsBean.OptionsBean> options = detail.getOptions();

        for (int i = 0; i < options.size(); i++) {
            TestExamDetailModel.DataBean.QuestionsBean.OptionsBean optionsBean = options.get(i);
            // Inflating with the container as parent but attachToRoot false gives the box the
            // container's layout params. It is added only after its text, state and padding are
            // set.
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.layout_test_multi_choice_option, llMultiOption, false);
            checkBox.setText(optionsBean.getName());
            if (optionsBean.isIs_checked()) {
                checkBox.setChecked(true);
            }
            if (testExamModel) {
                checkBox.setEnabled(false);
                analysis.setVisibility(View.VISIBLE);
                if (detail.isIs_correct()) {
                    is_correct.setText(getContext().getResources().getString(R.string.exam_myanswer_right));
                } else {
                    is_correct.setText(getContext().getResources().getString(R.string.exam_answer_wrong));
                }

                StringBuilder sb = new StringBuilder();

                // Correct answers are joined with commas here, so ["A", "C"] becomes "A,C"; a null
                // or empty list shows exam_none.
                if (detail.getCorrect_answers() != null && !detail.getCorrect_answers().isEmpty()) {
                    for (String option : detail.getCorrect_answers()) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(option);
                    }
                    tv_correct_answer.setText(sb.toString().trim());
                } else {
                    tv_correct_answer.setText(getContext().getResources().getString(R.string.exam_none));
                }

                tv_content.setText(detail.getAnswer_analysis());
            }
            // setPadding takes raw pixels and replaces whatever padding the option layout
            // declared.
            checkBox.setPadding(30, 40, 30, 40);
            llMultiOption.addView(checkBox);
        }
    }

    /**
     * Walks the container's children in order and pairs child i with options.get(i), matching the
     * order bindDetail added them in. The result lists ids in option order and is empty when
     * nothing is checked.
     */
    public ArrayList<Integer> getCheckedOptionIdList() {
        ArrayList<Integer> idList = new ArrayList<>();

        int childCount = llMultiOption.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = llMultiOption.getChildAt(i);
            if (childAt instanceof CheckBox && ((CheckBox) childAt).isChecked()) {
                idList.add(detail.getOptions().get(i).getOption_id());
            }
        }

        return idList;
    }

    public TestExamDetailModel.DataBean.QuestionsBean getDetail() {
        return detail;
    }

    /**
     * Returns early while count is above zero, so a sequence already past its first flash is not
     * restarted.
     */
    public void warn() {
        if (count > 0) {
            return;
        }

        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        // Resetting count and colors here matters for later use: a blink cut off mid-sequence
        // would otherwise leave count above zero, making warn return early, and could leave the
        // text in the warning color.
        count = 0;
        textItemTitle.setTextColor(commonColor);
        textQuestionIndex.setTextColor(commonColor);
        super.onDetachedFromWindow();
    }
}
