/*
 * Builds its rows in code rather than from a layout. bindDetail clears the item and adds a
 * numbered title, then for each person adds a name and a RadioGroup. It stores each group on that
 * person's Option so answers can later be read through the model. getIsOneNoChoice and
 * checkCanSubmit read those stored groups, and warn recolors the title after a failed check. The
 * static addTitle and addPostName helpers and WARN_COLOR are also used by the multi-choice and
 * open-question items, so changing them restyles all three.
 */
package com.draralia.teacher.china.module.newsurvey.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draralia.teacher.china.model.SurveyWriteDetail;

import java.util.List;

/**
 * Single choice question asked once per evaluated person (detail.getPosts()): each person gets
 * a RadioGroup with one button per option, in option order, kept in the person's Option
 * (setRadioGroup) for the submit code. A filled survey shows the saved choices, read-only.
 */
public class NewSurveySingleChoiceItem extends LinearLayout {

    /**
     * Opaque ARGB color used for the required star and for the title after warn.
     */
    static final int WARN_COLOR = 0xFFFF4444;

    private TextView title;
    private SurveyWriteDetail detail;

    public NewSurveySingleChoiceItem(Context context) {
        this(context, null);
    }

    public NewSurveySingleChoiceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDetail(int position, boolean fill, SurveyWriteDetail detail) {
        this.detail = detail;
        // Rebinding this view to another question drops the previous rows first.
        removeAllViews();
        title = addTitle(this, position, detail);
        // With no persons, only the title shows; getIsOneNoChoice then returns -1 and
        // checkCanSubmit returns true.
        if (detail.getPosts() == null) {
            return;
        }
        for (SurveyWriteDetail.Option post : detail.getPosts()) {
            addPostName(this, post);
            RadioGroup group = new RadioGroup(getContext());
            List<Boolean> checked = post.getPost_checked();
            for (int i = 0; i < detail.getOptions().size(); i++) {
                RadioButton button = new RadioButton(getContext());
                // A unique id per button lets getCheckedRadioButtonId name the checked button,
                // with -1 meaning none.
                button.setId(generateViewId());
                button.setText(detail.getOptions().get(i).getName());
                group.addView(button);
                if (fill) {
                    // The saved answer is positional: checked.get(i) belongs to option i, and a
                    // list shorter than the options or a null entry leaves the button unchecked.
                    // Example: with options [A, B, C] and checked [false, true], B is checked and
                    // C stays unchecked. When fill is false, nothing is pre-checked.
                    button.setChecked(checked != null && i < checked.size() && Boolean.TRUE.equals(checked.get(i)));
                    button.setEnabled(false);
                }
            }
            // The checks below read each person's choice through this stored group, not through
            // the view hierarchy.
            post.setRadioGroup(group);
            addView(group);
        }
    }

    public SurveyWriteDetail getDetail() {
        return detail;
    }

    /**
     * 0 when at least one person has a choice, -1 when nobody has.
     */
    public int getIsOneNoChoice() {
        if (detail == null || detail.getPosts() == null) {
            return -1;
        }
        for (SurveyWriteDetail.Option post : detail.getPosts()) {
            // A null group means the person was never bound here, and it counts as no choice.
            if (post.getRadioGroup() != null && post.getRadioGroup().getCheckedRadioButtonId() != -1) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * A required question needs a choice for every person.
     */
    public boolean checkCanSubmit() {
        // Optional questions, unbound items and questions without persons always pass.
        if (detail == null || !detail.isRequired() || detail.getPosts() == null) {
            return true;
        }
        for (SurveyWriteDetail.Option post : detail.getPosts()) {
            if (post.getRadioGroup() == null || post.getRadioGroup().getCheckedRadioButtonId() == -1) {
                return false;
            }
        }
        return true;
    }

    public void warn() {
        if (title != null) {
            title.setTextColor(WARN_COLOR);
        }
    }

    /**
     * Numbered title, with a red star when the question is required.
     */
    static TextView addTitle(LinearLayout item, int position, SurveyWriteDetail detail) {
        item.setOrientation(VERTICAL);
        // Converts 12dp to pixels; for example, at density 2.0 the padding is 24 px on each side.
        int pad = (int) (12 * item.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (detail.isRequired()) {
            text.append("*");
            // The span covers only index 0, the star, so the number and title keep the black color
            // set below.
            text.setSpan(new ForegroundColorSpan(WARN_COLOR), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // position is zero-based: position 0 with the required title "Name" reads "*1. Name".
        text.append(String.valueOf(position + 1)).append(". ").append(detail.getTitle() == null ? "" : detail.getTitle());
        TextView title = new TextView(item.getContext());
        title.setText(text);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        item.addView(title);
        return title;
    }

    /**
     * Name of the evaluated person above that person's answer.
     */
    static void addPostName(LinearLayout item, SurveyWriteDetail.Option post) {
        TextView name = new TextView(item.getContext());
        name.setText(post.getName());
        name.setTextSize(14);
        // An 8dp top gap separates each person from the previous person's answers.
        name.setPadding(0, (int) (8 * item.getResources().getDisplayMetrics().density), 0, 0);
        item.addView(name);
    }
}
