/*
 * Survey view for a single-choice item. bindDetail fills the required marker, the 1-based number
 * and the title from a SurveyDetail, then adds one radio button per option to a RadioGroup, which
 * lets only one button be checked at a time. getDetail returns the last bound detail, or null
 * before any bind.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.SurveyDetail;

import java.util.List;

public class SurveySingleChoiceItem extends RelativeLayout {
    private TextView textRequireIndicator;
    private TextView textQuestionIndex;
    private TextView textItemTitle;
    private RadioGroup rgSingleOption;
    private SurveyDetail detail;

    public SurveySingleChoiceItem(Context context) {
        this(context, null);
    }

    public SurveySingleChoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurveySingleChoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_survey_item_single_choice, this);
        textRequireIndicator = (TextView) findViewById(R.id.text_require_indicator);
        textQuestionIndex = (TextView) findViewById(R.id.text_question_index);
        textItemTitle = (TextView) findViewById(R.id.text_item_title);
        rgSingleOption = (RadioGroup) findViewById(R.id.rg_single_option);
    }

    public void bindDetail(int position, SurveyDetail detail) {
        this.detail = detail;
        if (detail.isRequired()) {
            textRequireIndicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the row does not shift for
            // optional questions.
            textRequireIndicator.setVisibility(View.INVISIBLE);
        }
        textQuestionIndex.setText((position + 1) + ".");
        textItemTitle.setText(detail.getTitle());

        List<SurveyDetail.Option> options = detail.getOptions();
        for (int i = 0; i < options.size(); i++) {
            SurveyDetail.Option option = options.get(i);
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_single_choice_option, rgSingleOption, false);
            radioButton.setText(option.getName());
            // With three options the backgrounds run top, common, bottom. A single option is index
            // 0 and gets only the top background.
            if (i == 0) {
                radioButton.setBackgroundResource(R.drawable.bg_survey_pending_choice_top);
            } else if (i == options.size() - 1) {
                radioButton.setBackgroundResource(R.drawable.bg_survey_pending_choice_bottom);
            } else {
                radioButton.setBackgroundResource(R.drawable.bg_survey_pending_choice_common);
            }
            // Padding comes after the background, since setting a background can apply the
            // drawable's own padding; the values are raw pixels.
            radioButton.setPadding(16, 20, 16, 20);
            rgSingleOption.addView(radioButton);
        }
    }

    public SurveyDetail getDetail() {
        return detail;
    }
}
