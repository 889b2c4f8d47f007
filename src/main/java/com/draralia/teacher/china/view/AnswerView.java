/*
 * Renders one survey question and its answers into a fixed layout, keeping the first child of
 * ll_root and rebuilding the rows after it on each setQuestion() call. The title gets the question
 * number plus either the total answer count or a multiple-choice hint. Type 2 questions list
 * free-text answers and cut off after showMaxAnswerNum rows with a clickable "more" row. Other
 * types list each option with its percentage and count, followed by a row with the total number of
 * respondents.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.SurveyDetail;

import java.util.ArrayList;
import java.util.List;

public class AnswerView extends LinearLayout {

    private TextView textTitle;
    private LinearLayout llRoot;
    /**
     * Row limit for free-text answers; the "more" row counts toward it.
     */
    private int showMaxAnswerNum = 3;

    public AnswerView(Context context) {
        this(context, null);
    }

    public AnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_survey_question_answer, this);
        textTitle = findViewById(R.id.text_survey_title);
        llRoot = findViewById(R.id.ll_root);
    }

    /**
     * The short form uses the non-statistical title and two-line answer text.
     */
    public void setQuestion(SurveyDetail detail, OnClickListener onClickListener) {
        setQuestion(detail,onClickListener,false,false);
    }

    public void setQuestion(SurveyDetail detail, OnClickListener onClickListener, boolean showStatistical, boolean showAllAnswerContent) {
        int childCount = llRoot.getChildCount();
        // Removes children from the end down to index 1, leaving only the first child of ll_root,
        // so repeated calls do not stack rows.
        for (int i = childCount; i > 1; i--) {
            llRoot.removeViewAt(i - 1);
        }
        if (showStatistical) {
            //统计结果 显示问题后面的总人数
            int color=getContext().getResources().getColor(R.color.color_333333);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(detail.getIndex())).append(".");
            builder.append(detail.getTitle());
            int totalAnswerCount = detail.getTotalAnswerCount();
            // In statistical mode the count follows the title in parentheses, so question 2 with
            // 14 answers reads "2.Title(14)" with the count colored.
            SpannableString spanString = new SpannableString("("+totalAnswerCount+")");
            spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), 0);
            builder.append(spanString);
            textTitle.setText(builder, TextView.BufferType.SPANNABLE);
        } else {//显示多选题
            int index = detail.getIndex();
            String title = detail.getTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(index + "." + title);
            //多选
            if (detail.getType() == 1) {
                String hintString = getResources().getString(R.string.survey_multi_choice_hint);
                SpannableString spannableString = new SpannableString(hintString);
                int color=getContext().getResources().getColor(R.color.color_808080);
                spannableString.setSpan(new ForegroundColorSpan(color), 0, hintString.length(), 0);
                builder.append(spannableString);
            }
            textTitle.setText(builder, TextView.BufferType.SPANNABLE);
        }
        if (detail.getType() == 2) {//文字问题
            ArrayList<String> answers = detail.getAnswers();
            // A null answer list leaves the question with its title only.
            if (answers == null) {
                return;
            }
            for (int i = 0; i < answers.size(); i++) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_answer_item_with_num, this, false);
                TextView textAnswer = itemView.findViewById(R.id.text_answer);
                TextView textPercent = itemView.findViewById(R.id.text_percent);
                TextView textNum = itemView.findViewById(R.id.text_num);
                textAnswer.setText(answers.get(i));
                //限制最大行数为2行，若显示更多,则统计回答时候显示所有行
                if (showAllAnswerContent) {
                    textAnswer.setMaxLines(Integer.MAX_VALUE);
                } else {
                    textAnswer.setMaxLines(2);
                    textAnswer.setEllipsize(TextUtils.TruncateAt.END);
                }
                textPercent.setVisibility(GONE);
                textNum.setVisibility(GONE);
                llRoot.addView(itemView);
                // When the answers fit within the limit, every row shows its full text whatever
                // showAllAnswerContent says.
                if (i == 0) {
                    //答案不超过showMaxAnswerNum时，显示所有回答
                    if (answers.size()<=showMaxAnswerNum){
                        textAnswer.setMaxLines(Integer.MAX_VALUE);
                    }
                    itemView.setBackgroundResource(R.drawable.bg_survey_choice_top);
                } else {
                    itemView.setBackgroundResource(R.drawable.bg_survey_choice_common);
                    //如果超过showMaxAnswerNum条回答则马上截停
                    if (answers.size() > showMaxAnswerNum) {
                        // With 5 answers and a limit of 3, rows 0 and 1 show answers and row 2
                        // becomes the "more" row; the loop then breaks, so the remaining answers
                        // get no row.
                        if (i >= showMaxAnswerNum - 1) {
                            textAnswer.setText(R.string.survey_option_more);
                            textAnswer.setTextColor(getContext().getResources().getColor(R.color.color_007bff));
                            itemView.setBackgroundResource(R.drawable.bg_survey_choice_bottom);
                            // The question is stored on the view under R.id.tag so the shared
                            // click listener can tell which question's "more" row was tapped; only
                            // this row receives onClickListener.
                            textAnswer.setTag(R.id.tag, detail);
                            textAnswer.setOnClickListener(onClickListener);
                            break;
                        }
                    } else {//不超过就全部显示
                        textAnswer.setMaxLines(Integer.MAX_VALUE);
                        // Gives the last answer the bottom background when all answers fit.
                        if (i >= answers.size() - 1) {
                            itemView.setBackgroundResource(R.drawable.bg_survey_choice_bottom);
                            break;
                        }
                    }
                }
            }
        } else {//单选题/多选题
            List<SurveyDetail.Option> options = detail.getOptions();
            // Runs one step past the last option to add the respondent count row, so an empty
            // option list still produces that row.
            for (int i = 0; i <= options.size(); i++) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_answer_item_with_num, this, false);
                TextView textAnswer = itemView.findViewById(R.id.text_answer);
                TextView textPercent = itemView.findViewById(R.id.text_percent);
                TextView textNum = itemView.findViewById(R.id.text_num);
                //最后一行显示填写人数
                if (i == options.size()) {
                    textAnswer.setTextColor(getResources().getColor(R.color.color_808080));
                    textAnswer.setText(R.string.fill_num);
                    textPercent.setVisibility(GONE);
                    textNum.setText(String.valueOf(detail.getTotalAnswerCount()));
                    itemView.setBackgroundResource(R.drawable.bg_survey_choice_bottom);
                } else {
                    SurveyDetail.Option option = options.get(i);
                    textAnswer.setText(option.getName());
                    // The proportion is shown as provided, with a percent sign appended.
                    textPercent.setText(option.getAnswerProportion() + "%");
                    textNum.setText(String.valueOf(option.getAnswerCount()));
                    if (i == 0) {
                        itemView.setBackgroundResource(R.drawable.bg_survey_choice_top);
                    } else {
                        itemView.setBackgroundResource(R.drawable.bg_survey_choice_common);
                    }
                }
                llRoot.addView(itemView);
            }
        }
    }

    public int getShowMaxAnswerNum() {
        return showMaxAnswerNum;
    }

    public void setShowMaxAnswerNum(int showMaxAnswerNum) {
        this.showMaxAnswerNum = showMaxAnswerNum;
    }
}
