/*
 * Shows one single-choice exam question as a compound view. bindDetail fills a radio group with
 * one button per option, in option order, and in read-only mode disables them and fills the
 * correctness label, correct answers and analysis. getCheckedOptionId translates the checked
 * button back to an option id through its child index. warn triggers a handler-driven color blink
 * on the number and title, stepped by the shared count field; detaching stops it and restores the
 * resting colors.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TestExamDetailModel;

import java.util.List;

public class TestExamSingleChoiceItem extends RelativeLayout {

    /**
     * Counts completed flashes of the current blink: the handler increments and resets it, and
     * warn reads it to avoid restarting an active sequence.
     */
    private int count = 0;
    private int maxLength = 0;
    private final int warnColor;
    private final int commonColor;

    private TextView textRequireIndicator;
    private TextView textQuestionIndex;
    private TextView textItemTitle;
    private RadioGroup rgSingleOption;
    private TestExamDetailModel.DataBean.QuestionsBean detail;
    private View analysis;
    private TextView is_correct;
    private TextView tv_correct_answer;
    private TextView tv_content;

    public TestExamSingleChoiceItem(Context context) {
        this(context, null);
    }

    public TestExamSingleChoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestExamSingleChoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxLength = context.getResources().getInteger(R.integer.survey_question_max_length);

        warnColor = context.getResources().getColor(R.color.color_survey_warn);
        commonColor = context.getResources().getColor(android.R.color.black);

        inflate(context, R.layout.layout_test_item_single_choice, this);

        //找控件 赋值控件新的值
        textRequireIndicator = findViewById(R.id.text_require_indicator);
        textQuestionIndex = findViewById(R.id.text_question_index);
        textItemTitle = findViewById(R.id.text_item_title);
        rgSingleOption = findViewById(R.id.rg_single_option);
        analysis = findViewById(R.id.ll_analysis);
        is_correct = findViewById(R.id.is_correct);
        tv_correct_answer = findViewById(R.id.tv_correct_answer);
        tv_content = findViewById(R.id.tv_content);
    }



    /**
     * Runs on the creating thread. Message 0 highlights and queues message 1 after 300 ms; message
     * 1 restores black, increments count and queues message 0 again while count is 2 or less. That
     * gives three flashes, after which count returns to 0.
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
     * Displays position plus one before "、". Buttons start checked from each option's is_checked
     * flag, and read-only mode disables each one.
     */
    public void bindDetail(int position, boolean testExamModel, TestExamDetailModel.DataBean.QuestionsBean detail) {
        this.detail = detail;
        textQuestionIndex.setText((position + 1) + "、");
        textItemTitle.setText(detail.getTitle());

        List<TestExamDetailModel.DataBean.QuestionsBean.OptionsBean> options = detail.getOptions();

        for (int i = 0; i < options.size(); i++) {
            TestExamDetailModel.DataBean.QuestionsBean.OptionsBean optionsBean = options.get(i);
            // Inflated with the group as parent for layout params but not attached; it is added to
            // the group only after its text, state, padding and tag are set.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.layout_test_single_choice_option, rgSingleOption, false);
            radioButton.setText(optionsBean.getName());
            if (optionsBean.isIs_checked()) {
                radioButton.setChecked(true);
            }
            if (testExamModel) {
                radioButton.setEnabled(false);

                analysis.setVisibility(View.VISIBLE);
                if (detail.isIs_correct()) {
                    is_correct.setText(getContext().getResources().getString(R.string.exam_myanswer_right));
                } else {
                    is_correct.setText(getContext().getResources().getString(R.string.exam_answer_wrong));
                }

                StringBuilder sb = new StringBuilder();

                // Correct answers are joined one per line, e.g. ["B"] gives "B" and ["B", "D"]
                // gives "B\nD"; a null or empty list shows exam_none.
                if (detail.getCorrect_answers() != null && !detail.getCorrect_answers().isEmpty()) {
                    for (String option : detail.getCorrect_answers()) {
                        if (sb.length() > 0) {
                            sb.append("\n");
                        }
                        sb.append(option);
                    }
                    tv_correct_answer.setText(sb.toString().trim());
                } else {
                    tv_correct_answer.setText(getContext().getResources().getString(R.string.exam_none));
                }

                tv_content.setText(detail.getAnswer_analysis());
            }
            // The padding values are raw pixels and replace any padding from the option layout.
            radioButton.setPadding(30, 40, 30, 40);
            // The option bean is attached to its button; getCheckedOptionId does not read this tag
            // and relies on child position instead.
            radioButton.setTag(optionsBean);
            rgSingleOption.addView(radioButton);
        }
    }

    /**
     * Scans the children in option order and returns the id of the first checked button. It
     * returns -1 when none is checked, including before bindDetail has added any buttons, when
     * detail is never touched.
     */
    public int getCheckedOptionId() {
        for (int i = 0; i < rgSingleOption.getChildCount(); i++) {
            View childAt = rgSingleOption.getChildAt(i);
            if (childAt instanceof RadioButton && ((RadioButton) childAt).isChecked()) {
                return detail.getOptions().get(i).getOption_id();
            }
        }

        return -1;
    }

    public TestExamDetailModel.DataBean.QuestionsBean getDetail() {
        return detail;
    }

    /**
     * Ignored while count is above zero, i.e. from the first restore step until the sequence
     * resets.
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
        // Resetting count and colors keeps an interrupted blink from leaving warn blocked or the
        // text stuck in the warning color.
        count = 0;
        textItemTitle.setTextColor(commonColor);
        textQuestionIndex.setTextColor(commonColor);
        super.onDetachedFromWindow();
    }
}
