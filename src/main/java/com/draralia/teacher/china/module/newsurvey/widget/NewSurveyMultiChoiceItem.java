package com.draralia.teacher.china.module.newsurvey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.model.SurveyWriteDetail;

import java.util.List;

/**
 * Multiple choice question asked once per evaluated person: each person gets a row of check
 * boxes, one per option in option order, kept in the person's Option (setMuiti) for the submit
 * code. A filled survey shows the saved choices, read-only.
 */
public class NewSurveyMultiChoiceItem extends LinearLayout {

    private TextView title;
    private SurveyWriteDetail detail;

    public NewSurveyMultiChoiceItem(Context context) {
        this(context, null);
    }

    public NewSurveyMultiChoiceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDetail(int position, boolean fill, SurveyWriteDetail detail) {
        this.detail = detail;
        removeAllViews();
        title = NewSurveySingleChoiceItem.addTitle(this, position, detail);
        if (detail.getPosts() == null) {
            return;
        }
        for (SurveyWriteDetail.Option post : detail.getPosts()) {
            NewSurveySingleChoiceItem.addPostName(this, post);
            LinearLayout boxes = new LinearLayout(getContext());
            boxes.setOrientation(VERTICAL);
            List<Boolean> checked = post.getPost_checked();
            for (int i = 0; i < detail.getOptions().size(); i++) {
                CheckBox box = new CheckBox(getContext());
                box.setText(detail.getOptions().get(i).getName());
                boxes.addView(box);
                if (fill) {
                    box.setChecked(checked != null && i < checked.size() && Boolean.TRUE.equals(checked.get(i)));
                    box.setEnabled(false);
                }
            }
            post.setMuiti(boxes);
            addView(boxes);
        }
    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    private static boolean hasChoice(SurveyWriteDetail.Option post) {
        LinearLayout boxes = post.getMuiti();
        for (int i = 0; boxes != null && i < boxes.getChildCount(); i++) {
            View child = boxes.getChildAt(i);
            if (child instanceof CheckBox && ((CheckBox) child).isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0 when at least one person has a choice, -1 when nobody has.
     */
    public int getIsOneNoChoice() {
        if (detail == null || detail.getPosts() == null) {
            return -1;
        }
        for (SurveyWriteDetail.Option post : detail.getPosts()) {
            if (hasChoice(post)) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * A required question needs at least one box ticked for every person.
     */
    public boolean checkCanSubmit() {
        if (detail == null || !detail.isRequired() || detail.getPosts() == null) {
            return true;
        }
        for (SurveyWriteDetail.Option post : detail.getPosts()) {
            if (!hasChoice(post)) {
                return false;
            }
        }
        return true;
    }

    public void warn() {
        if (title != null) {
            title.setTextColor(NewSurveySingleChoiceItem.WARN_COLOR);
        }
    }
}
