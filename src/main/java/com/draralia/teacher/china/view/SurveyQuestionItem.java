/*
 * Survey view for an open question. It inflates its layout, and bindDetail shows the required
 * marker, the 1-based number and the title from a SurveyDetail, which getDetail then returns, or
 * null before binding.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.SurveyDetail;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class SurveyQuestionItem extends RelativeLayout {
    private TextView textRequireIndicator;
    private CustomerTextView textQuestionIndex;
    private CustomerTextView textItemTitle;
    private CustomerTextView textCurrentLength;
    private SurveyDetail detail;
    /**
     * Nothing in this class changes it, so the length counter reads "0/0".
     */
    private int maxLength = 0;

    public SurveyQuestionItem(Context context) {
        this(context, null);
    }

    public SurveyQuestionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SurveyQuestionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_survey_item_question, this);
        textRequireIndicator = (TextView) findViewById(R.id.text_require_indicator);
        textQuestionIndex = (CustomerTextView) findViewById(R.id.text_question_index);
        textItemTitle = (CustomerTextView) findViewById(R.id.text_item_title);
        textCurrentLength = (CustomerTextView) findViewById(R.id.text_current_length);
        // Field initializers have already run by this point, so maxLength is 0 here; bindDetail
        // leaves this counter as it is.
        textCurrentLength.setText("0/" + maxLength);
    }

    public void bindDetail(int position, SurveyDetail detail) {
        this.detail = detail;
        if (detail.isRequired()) {
            textRequireIndicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space; position 0 is shown below as "1.".
            textRequireIndicator.setVisibility(View.INVISIBLE);
        }
        textQuestionIndex.setText((position + 1) + ".");
        textItemTitle.setText(detail.getTitle());
    }

    public SurveyDetail getDetail() {
        return detail;
    }
}
