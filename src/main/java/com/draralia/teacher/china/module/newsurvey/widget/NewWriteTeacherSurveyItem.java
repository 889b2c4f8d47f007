/*
 * Builds the question in code like the choice items and reuses their title, name and warning
 * color, but stores answers as text rather than as a view. While editing, each keystroke writes
 * the trimmed text into the person's Option, so getIsOneNoFill and checkCanSubmit read the model,
 * not the EditTexts. In a filled survey no watcher is attached, so the saved content stays as
 * loaded.
 */
package com.draralia.teacher.china.module.newsurvey.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.model.SurveyWriteDetail;

/**
 * Open question asked once per evaluated person: each person gets an answer box whose text is
 * kept in the person's Option (setContent). A filled survey shows the saved answers, read-only.
 */
public class NewWriteTeacherSurveyItem extends LinearLayout {

    private TextView title;
    private SurveyWriteDetail detail;

    public NewWriteTeacherSurveyItem(Context context) {
        this(context, null);
    }

    public NewWriteTeacherSurveyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDetail(int position, boolean fill, SurveyWriteDetail detail) {
        this.detail = detail;
        removeAllViews();
        title = NewSurveySingleChoiceItem.addTitle(this, position, detail);
        if (detail.getPosts() == null) {
            return;
        }
        for (final SurveyWriteDetail.Option post : detail.getPosts()) {
            NewSurveySingleChoiceItem.addPostName(this, post);
            EditText answer = new EditText(getContext());
            answer.setMinLines(2);
            if (fill) {
                answer.setText(post.getContent());
                answer.setEnabled(false);
            } else {
                // The watcher is attached before any text is entered, so the Option's existing
                // content is overwritten only once the user types.
                answer.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Trimming stores whitespace-only input as an empty string, which
                        // TextUtils.isEmpty treats as no answer in the checks below.
                        post.setContent(s.toString().trim());
                    }
                });
            }
            addView(answer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    /**
     * True when at least one person has an answer.
     */
    public boolean getIsOneNoFill() {
        // Unlike the choice items, this returns a boolean: false when there are no persons or none
        // has text.
        if (detail == null || detail.getPosts() == null) {
            return false;
        }
        for (SurveyWriteDetail.Option post : detail.getPosts()) {
            if (!TextUtils.isEmpty(post.getContent())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A required question needs an answer for every person.
     */
    public boolean checkCanSubmit() {
        // A required question fails if any person's content is null or empty.
        if (detail == null || !detail.isRequired() || detail.getPosts() == null) {
            return true;
        }
        for (SurveyWriteDetail.Option post : detail.getPosts()) {
            if (TextUtils.isEmpty(post.getContent())) {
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
