/*
 * Lets the user pick which student portfolios to publish. The builder's addViews makes one
 * pre-checked box per portfolio in a scrolling list and stores the boxes on the dialog. create
 * gives that dialog the same list, so box i matches portfolio i, and getStudentListSelect returns
 * the portfolios whose boxes are checked.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.StudentPortfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks before portfolios are published: title, message and one check box per student
 * portfolio, all checked at first; the checked ones are the selection.
 */
public class PortfolioPublishDialog extends Dialog {

    /**
     * This is the same list the builder iterates, and its order must stay as it was when the boxes
     * were made, because boxes are matched to it by index.
     */
    private final List<StudentPortfolio> portfolios;
    private final List<CheckBox> boxes = new ArrayList<>();

    public PortfolioPublishDialog(Context context, List<StudentPortfolio> portfolios) {
        super(context, R.style.Dialog);
        this.portfolios = portfolios;
    }

    public List<StudentPortfolio> getStudentListSelect() {
        List<StudentPortfolio> selected = new ArrayList<>();
        // Before addViews runs there are no boxes, so the selection is empty.
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) selected.add(portfolios.get(i));
        }
        return selected;
    }

    public static class Builder extends DialogBuilder<Builder> {

        private final List<StudentPortfolio> portfolios;

        public Builder(Context context, List<StudentPortfolio> portfolios) {
            super(context);
            // A null list becomes an empty one, so addViews and the index pairing never meet null.
            this.portfolios = portfolios == null ? new ArrayList<StudentPortfolio>() : portfolios;
        }

        @Override
        protected void addViews(LinearLayout body, Dialog dialog) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (StudentPortfolio portfolio : portfolios) {
                CheckBox box = new CheckBox(context);
                box.setText(portfolio.getStudent__fullname());
                box.setChecked(true);
                ((PortfolioPublishDialog) dialog).boxes.add(box);
                list.addView(box);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            body.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Math.min(dp(240), dp(48) * Math.max(1, portfolios.size()))));
        }

        public PortfolioPublishDialog create() {
            return build(new PortfolioPublishDialog(context, portfolios));
        }
    }
}
