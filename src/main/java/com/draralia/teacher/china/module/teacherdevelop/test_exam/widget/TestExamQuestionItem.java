/*
 * Shows one open-answer exam question as a compound view, built the same way as the fill-in item
 * but with a hint in editable mode. The caller constructs it, calls bindDetail with the position
 * and question, then reads getAnswer and getDetail. In read-only mode a disabled field holds the
 * stored answer beside the correctness label, the correct answers and the analysis. Otherwise a
 * watcher keeps the length counter current. warn starts a handler-driven color blink tracked by
 * count, and detaching cancels it and resets that state.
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

public class TestExamQuestionItem extends RelativeLayout {

    /**
     * Read from an integer resource and used only as the limit in the "typed/limit" counter text.
     */
    private int maxLength = 0;
    private final int warnColor;
    private final int commonColor;

    private TextView textRequireIndicator;
    private TextView textQuestionIndex;
    private TextView textItemTitle;
    private CustomerEditText editAnswer;
    private CustomerTextView textCurrentLength;
    /**
     * Stays null until bindDetail stores the bound question.
     */
    private TestExamDetailModel.DataBean.QuestionsBean detail;
    private View analysis;
    private TextView tv_correct_answer;
    private TextView is_correct;
    private TextView tv_content;

    public TestExamQuestionItem(Context context) {
        this(context, null);
    }

    public TestExamQuestionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestExamQuestionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxLength = context.getResources().getInteger(R.integer.survey_question_max_length);

        warnColor = context.getResources().getColor(R.color.color_survey_warn);
        commonColor = context.getResources().getColor(android.R.color.black);

        inflate(context, R.layout.layout_test_item_question, this);

        //找控件 赋值控件新的值
        textRequireIndicator = findViewById(R.id.text_require_indicator);
        textQuestionIndex = findViewById(R.id.text_question_index);
        textItemTitle = findViewById(R.id.text_item_title);
        editAnswer = findViewById(R.id.edit_question_answer);
        textCurrentLength = findViewById(R.id.text_current_length);
        // The counter shows "0/" plus the limit before any text exists.
        textCurrentLength.setText("0" + "/" + maxLength);
        analysis = findViewById(R.id.ll_analysis);
        is_correct = findViewById(R.id.is_correct);
        tv_correct_answer = findViewById(R.id.tv_correct_answer);
        tv_content = findViewById(R.id.tv_content);
    }

    /** duang 控制闪烁颜色切换和变化 */
    private int count = 0;

    /**
     * Message 0 sets warnColor on the index and title and schedules message 1 300 ms later.
     * Message 1 restores black, counts the flash and schedules message 0 again until count reaches
     * 3. At that point count resets to 0, about 1500 ms after warn.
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
     * A zero-based position is displayed plus one with "、", so position 4 shows "5、". The
     * read-only branch disables the field, hides the counter and fills the analysis panel.
     */
    public void bindDetail(int position, boolean testExamModel, TestExamDetailModel.DataBean.QuestionsBean detail) {
        this.detail = detail;
        textQuestionIndex.setText((position + 1) + "、");
        textItemTitle.setText(detail.getTitle());

        if (testExamModel) {
            editAnswer.setEnabled(false);
            textCurrentLength.setVisibility(GONE);

            // Only the first stored answer is placed in the field; a null or empty list leaves it
            // unchanged.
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

            // Correct answers are joined by newlines, so ["x", "y"] gives "x\ny"; a null or empty
            // list falls back to exam_none.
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
            // The hint comes from the exam_question_count format string filled with the question's
            // getCount value.
            editAnswer.setHint(String.format(getContext().getResources().getString(R.string.exam_question_count), detail.getCount()));
            editAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This recomputes the full text length after each edit, so five characters
                    // show "5/" plus maxLength.
                    textCurrentLength.setText(s.toString().length() + "/" + maxLength);
                }
            });
        }
    }

    /**
     * The answer is returned trimmed at both ends; an empty or all-space field gives "".
     */
    public String getAnswer() {
        return editAnswer.getText().toString().trim();
    }

    public TestExamDetailModel.DataBean.QuestionsBean getDetail() {
        return detail;
    }

    /**
     * Starts a blink only when count is zero; from the first restore step until the reset, calls
     * do nothing.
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
        handler.removeCallbacksAndMessages(null);
        // Clearing count and restoring the colors after removing the messages means an interrupted
        // blink leaves neither a nonzero count that would block warn nor highlighted text.
        count = 0;
        textItemTitle.setTextColor(commonColor);
        textQuestionIndex.setTextColor(commonColor);
        super.onDetachedFromWindow();
    }
}
