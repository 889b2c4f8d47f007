/*
 * Builds the title that starts each survey item and holds the colour that items use to flag a
 * missing answer.
 */
package com.draralia.teacher.china.view.survey;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.model.SurveyWriteDetail;

/**
 * Shared parts of the teacher survey items: the numbered title with a red star when required.
 */
class SurveyItemViews {

    static final int WARN_COLOR = 0xFFFF4444;

    static TextView addTitle(LinearLayout item, int position, SurveyWriteDetail detail) {
        item.setOrientation(LinearLayout.VERTICAL);
        // The item becomes a column with 12 dp padding, so callers add their answer views below
        // the title.
        int pad = (int) (12 * item.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (detail.isRequired()) {
            text.append("*");
            // Only the star is coloured; the number and title stay black.
            text.setSpan(new ForegroundColorSpan(WARN_COLOR), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // position is zero-based, so position 2 gives "3. " before the title. A null title leaves
        // just the number.
        text.append(String.valueOf(position + 1)).append(". ").append(detail.getTitle() == null ? "" : detail.getTitle());
        TextView title = new TextView(item.getContext());
        title.setText(text);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        item.addView(title);
        return title;
    }
}
