/*
 * Builds a RadioGroup with one button per option and reads the choice back from it. Each button
 * carries its option's id as its tag, and the group's checked view id leads back to that tag.
 */
package com.draralia.teacher.china.view.survey;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draralia.teacher.china.model.SurveyWriteDetail;

/**
 * Single choice question of a teacher survey: numbered title and one radio button per option.
 * For a survey already filled in, the saved answer is checked and nothing can be changed.
 */
public class WriteTeacherSurveySingleChoiceItem extends LinearLayout {

    private TextView title;
    private RadioGroup group;
    private SurveyWriteDetail detail;

    public WriteTeacherSurveySingleChoiceItem(Context context) {
        this(context, null);
    }

    public WriteTeacherSurveySingleChoiceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDetail(int position, boolean fill, SurveyWriteDetail detail) {
        this.detail = detail;
        // Replaces the title and the group, so a reused item shows only the current question.
        removeAllViews();
        title = SurveyItemViews.addTitle(this, position, detail);
        group = new RadioGroup(getContext());
        for (SurveyWriteDetail.Option option : detail.getOptions()) {
            RadioButton button = new RadioButton(getContext());
            // Each button needs a unique id because RadioGroup tracks the checked button by view
            // id.
            button.setId(generateViewId());
            button.setText(option.getName());
            button.setTag(option.getId());
            group.addView(button);
            if (fill) {
                // Checking the button after it joins the group lets the group record it as
                // checked.
                button.setChecked(option.isAnswer());
                button.setEnabled(false);
            }
        }
        addView(group);
    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    /** Id of the checked option, or -1. */
    public int getCheckedOptionId() {
        if (group == null) return -1;
        // With nothing checked, the group returns -1, the lookup finds no view, and -1 is
        // returned.
        RadioButton checked = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? -1 : (Integer) checked.getTag();
    }

    public boolean checkCanSubmit() {
        // With no detail the item passes. A required question needs a checked option whose id is 0
        // or more.
        return detail == null || !detail.isRequired() || getCheckedOptionId() >= 0;
    }

    public void warn() {
        if (title != null) title.setTextColor(SurveyItemViews.WARN_COLOR);
    }
}
