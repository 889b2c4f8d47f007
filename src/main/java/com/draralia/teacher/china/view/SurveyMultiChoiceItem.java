/*
 * Survey view for a multiple-choice item. It inflates its own layout, then bindDetail fills the
 * required marker, the 1-based number, the title with a colored hint, and one check box per option
 * from a SurveyDetail. getDetail returns the last bound detail, or null before any bind.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.SurveyDetail;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.List;

public class SurveyMultiChoiceItem extends RelativeLayout {
    private TextView textRequireIndicator;
    private CustomerTextView textQuestionIndex;
    private CustomerTextView textItemTitle;
    private LinearLayout llMultiOption;
    private SurveyDetail detail;

    public SurveyMultiChoiceItem(Context context) {
        this(context, null);
    }

    public SurveyMultiChoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurveyMultiChoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_survey_item_multi_choice, this);
        textRequireIndicator = (TextView) findViewById(R.id.text_require_indicator);
        textQuestionIndex = (CustomerTextView) findViewById(R.id.text_question_index);
        textItemTitle = (CustomerTextView) findViewById(R.id.text_item_title);
        llMultiOption = (LinearLayout) findViewById(R.id.ll_multi_option);
    }

    public void bindDetail(int position, SurveyDetail detail) {
        this.detail = detail;
        if (detail.isRequired()) {
            textRequireIndicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
            // between required and optional questions.
            textRequireIndicator.setVisibility(View.INVISIBLE);
        }
        // position is 0-based, so position 0 shows "1.".
        textQuestionIndex.setText((position + 1) + ".");

        int cTip = getContext().getResources().getColor(R.color.color_f96f14);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(detail.getTitle());
        SpannableString itemTips = new SpannableString(getContext().getString(R.string.survey_multi_choice_hint));
        // The span covers only the hint, so the title keeps the view's own text color.
        itemTips.setSpan(new ForegroundColorSpan(cTip), 0, itemTips.length(), 0);
        ssb.append(itemTips);

        textItemTitle.setText(ssb, TextView.BufferType.SPANNABLE);

        List<SurveyDetail.Option> options = detail.getOptions();
        for (int i = 0; i < options.size(); i++) {
            SurveyDetail.Option option = options.get(i);
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_multi_choice_option, llMultiOption, false);
            checkBox.setText(option.getName());
            // The first option gets the top background, the last gets the bottom one and the rest
            // get the middle one. A single option counts as first and gets the top one.
            if (i == 0) {
                checkBox.setBackgroundResource(R.drawable.bg_survey_pending_choice_top);
            } else if (i == options.size() - 1) {
                checkBox.setBackgroundResource(R.drawable.bg_survey_pending_choice_bottom);
            } else {
                checkBox.setBackgroundResource(R.drawable.bg_survey_pending_choice_common);
            }
            // Padding is set after the background because setting a background can replace the
            // padding with the drawable's own; the values are raw pixels.
            checkBox.setPadding(16, 20, 16, 20);
            llMultiOption.addView(checkBox);
        }
    }

    public SurveyDetail getDetail() {
        return detail;
    }
}
