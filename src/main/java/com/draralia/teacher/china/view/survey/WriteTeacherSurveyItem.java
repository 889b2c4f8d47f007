package com.draralia.teacher.china.view.survey;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.model.SurveyWriteDetail;

/**
 * Open question of a teacher survey: numbered title and an answer box. For a survey already
 * filled in, the box shows the saved answer and cannot be changed.
 */
public class WriteTeacherSurveyItem extends LinearLayout {

    private TextView title;
    private EditText answer;
    private SurveyWriteDetail detail;

    public WriteTeacherSurveyItem(Context context) {
        this(context, null);
    }

    public WriteTeacherSurveyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDetail(int position, boolean fill, SurveyWriteDetail detail) {
        this.detail = detail;
        removeAllViews();
        title = SurveyItemViews.addTitle(this, position, detail);
        answer = new EditText(getContext());
        answer.setMinLines(3);
        if (fill) {
            answer.setText(detail.getAnswer());
            answer.setEnabled(false);
        }
        addView(answer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    public String getAnswer() {
        return answer == null ? "" : answer.getText().toString();
    }

    /** An answer is needed only for a required question. */
    public boolean checkCanSubmit() {
        return detail == null || !detail.isRequired() || !TextUtils.isEmpty(getAnswer().trim());
    }

    /** Marks the question as still needing an answer. */
    public void warn() {
        if (title != null) title.setTextColor(SurveyItemViews.WARN_COLOR);
        if (answer != null) answer.requestFocus();
    }
}
