/*
 * Builds one check box per option and reads the answers back from them. Each box carries its
 * option's id as its tag, and boxes keeps the boxes in option order for reading.
 */
package com.draralia.teacher.china.view.survey;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.model.SurveyWriteDetail;

import java.util.ArrayList;

/**
 * Multiple choice question of a teacher survey: numbered title and one check box per option.
 * For a survey already filled in, the saved answers are checked and nothing can be changed.
 */
public class WriteTeacherSurveyMultiChoiceItem extends LinearLayout {

    private TextView title;
    private final ArrayList<CheckBox> boxes = new ArrayList<>();
    private SurveyWriteDetail detail;

    public WriteTeacherSurveyMultiChoiceItem(Context context) {
        this(context, null);
    }

    public WriteTeacherSurveyMultiChoiceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDetail(int position, boolean fill, SurveyWriteDetail detail) {
        this.detail = detail;
        removeAllViews();
        // Clears both the views and the list, so a reused item holds only the current question's
        // boxes.
        boxes.clear();
        title = SurveyItemViews.addTitle(this, position, detail);
        for (SurveyWriteDetail.Option option : detail.getOptions()) {
            CheckBox box = new CheckBox(getContext());
            box.setText(option.getName());
            // getCheckedOptionIdList reads this tag back as an Integer.
            box.setTag(option.getId());
            if (fill) {
                // In fill mode the saved answers are shown and the boxes are disabled. Otherwise
                // every box starts unchecked.
                box.setChecked(option.isAnswer());
                box.setEnabled(false);
            }
            boxes.add(box);
            addView(box);
        }
    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    /** Ids of the checked options, in option order. */
    public ArrayList<Integer> getCheckedOptionIdList() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (CheckBox box : boxes) {
            // Disabled boxes count too, so in fill mode this returns the saved answers.
            if (box.isChecked()) ids.add((Integer) box.getTag());
        }
        return ids;
    }

    public boolean checkCanSubmit() {
        // Before bindDetail there is no detail and the item passes. A required question needs at
        // least one checked box.
        return detail == null || !detail.isRequired() || !getCheckedOptionIdList().isEmpty();
    }

    public void warn() {
        // Only the title is recoloured; no box takes focus.
        if (title != null) title.setTextColor(SurveyItemViews.WARN_COLOR);
    }
}
