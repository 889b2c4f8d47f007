/*
 * Shows one fill-in-the-blank exam question as a compound view: the caller constructs it, calls
 * bindDetail once with the list position and question, and later reads the result through
 * getAnswer and getDetail. In read-only mode the stored answer sits in a disabled field next to
 * the analysis panel. Otherwise a live character counter follows typing. warn plays a short color
 * blink on the number and title, driven by handler messages that share the count field as their
 * step counter.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TestExamDetailModel;
import com.draralia.teacher.china.view.CustomerEditText;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class TestExamFillingItem extends RelativeLayout {

    private int maxLength = 0;
    /**
     * Both colors are resolved once here: warnColor is the blink highlight and commonColor is
     * plain black, restored after each blink step.
     */
    private final int warnColor;
    private final int commonColor;

    private TextView textRequireIndicator;
    private TextView textQuestionIndex;
    private TextView textItemTitle;
    private CustomerEditText editAnswer;
    private CustomerTextView textCurrentLength;
    /**
     * Holds the question last passed to bindDetail, so getDetail returns null until bindDetail has
     * run.
     */
    private TestExamDetailModel.DataBean.QuestionsBean detail;
    private View analysis;
    private TextView tv_correct_answer;
    private TextView is_correct;
    private TextView tv_content;

    public TestExamFillingItem(Context context) {
        this(context, null);
    }

    public TestExamFillingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestExamFillingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxLength = context.getResources().getInteger(R.integer.survey_question_max_length);

        warnColor = context.getResources().getColor(R.color.color_survey_warn);
        commonColor = context.getResources().getColor(android.R.color.black);

        inflate(context, R.layout.layout_test_item_filling, this);

        //找控件 赋值控件新的值
        textRequireIndicator = findViewById(R.id.text_require_indicator);
        textQuestionIndex = findViewById(R.id.text_question_index);
        textItemTitle = findViewById(R.id.text_item_title);
        editAnswer = findViewById(R.id.edit_question_answer);
        textCurrentLength = findViewById(R.id.text_current_length);
        // The counter starts at "0/" plus the limit; only the watcher added in editable mode
        // changes it afterwards.
        textCurrentLength.setText("0" + "/" + maxLength);
        analysis = findViewById(R.id.ll_analysis);
        is_correct = findViewById(R.id.is_correct);
        tv_correct_answer = findViewById(R.id.tv_correct_answer);
        tv_content = findViewById(R.id.tv_content);
    }

    /** duang 控制闪烁颜色切换和变化 */
    private int count = 0;

    /**
     * The handler runs on the thread that created the view. Message 0 paints the index and title
     * in warnColor and queues message 1 after 300 ms. Message 1 restores commonColor, increments
     * count and requeues message 0 while count is at most 2. Trace: count goes 1, 2, 3, giving
     * three flashes, and at about 1500 ms count drops back to 0.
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
     * position is zero-based, so 0 is shown as "1、". testExamModel true gives the read-only result
     * view; false only attaches the length watcher.
     */
    public void bindDetail(int position, boolean testExamModel, TestExamDetailModel.DataBean.QuestionsBean detail) {
        this.detail = detail;
        textQuestionIndex.setText((position + 1) + "、");
        textItemTitle.setText(detail.getTitle());

        if (testExamModel) {
            editAnswer.setEnabled(false);
            textCurrentLength.setVisibility(GONE);

            // A null or empty answer list leaves the field untouched; only the first stored answer
            // is shown.
            if (detail.getAnswers() != null && !detail.getAnswers().isEmpty()) {
                editAnswer.setText(detail.getAnswers().get(0));
            }

            analysis.setVisibility(View.VISIBLE);
            if (detail.isIs_correct()) {
                is_correct.setText(getContext().getResources().getString(R.string.exam_myanswer_right));
            } else {
                is_correct.setText(getContext().getResources().getString(R.string.exam_answer_wrong));
            }

            StringBuilder sb = new StringBuilder();

            // Correct answers are joined one per line, so ["A", "B"] becomes "A\nB". The separator
            // goes in only after the first entry, and a null or empty list shows the exam_none
            // string instead.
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
        } else {
            editAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This counts every character of the current text, so typing "abc" shows "3/"
                    // followed by maxLength.
                    textCurrentLength.setText(s.toString().length() + "/" + maxLength);
                }
            });
        }
    }

    /**
     * Leading and trailing whitespace is stripped, so an all-space answer comes back as "".
     */
    public String getAnswer() {
        return editAnswer.getText().toString().trim();
    }

    public TestExamDetailModel.DataBean.QuestionsBean getDetail() {
        return detail;
    }

    /**
     * While count is nonzero, from the first restore step until the sequence resets it, the call
     * is ignored, so an active blink is not restarted.
     */
    public void warn() {
        if (count > 0) {
            return;
        }

        handler.sendEmptyMessage(0);
    }

    public EditText getEditText() {
        return editAnswer;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending blink message so no step touches the views after detaching.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
