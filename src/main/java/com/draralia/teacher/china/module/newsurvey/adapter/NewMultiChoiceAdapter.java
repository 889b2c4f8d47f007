/*
 * Shows each question row as a set of checkboxes built from one shared option list. On the first
 * bind of a row it inflates one checkbox per option and stores the container on the question's
 * Option through setMuiti. On later binds it moves those same checkbox views into the new row's
 * container, so checked states survive rebinding. In fill mode the boxes are disabled and
 * pre-checked from each option's posted answers.
 */
package com.draralia.teacher.china.module.newsurvey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.SurveyWriteDetail;
import com.draralia.teacher.china.view.CustomerCheckBox;

import java.util.List;

public class NewMultiChoiceAdapter extends BaseQuickAdapter<SurveyWriteDetail.Option, BaseViewHolder> {

    private Context context;
    /**
     * The shared option definitions, the same for every question; each row gets one checkbox per
     * entry, in this list's order.
     */
    private List<SurveyWriteDetail.Option> optionList;

    /**
     * 已经填写过的
     */
    private boolean fill;

    /**
     * CheckBox 特殊
     *
     * @param layoutResId
     * @param data
     * @param optionList
     * @param isFill
     * @param context
     */
    public NewMultiChoiceAdapter(int layoutResId, List<SurveyWriteDetail.Option> optionList, List<SurveyWriteDetail.Option> data, boolean isFill, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.optionList = optionList;
        this.fill = isFill;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SurveyWriteDetail.Option item) {
        helper.setIsRecyclable(false);
        helper.setText(R.id.teacher_name, item.getName());

        final LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_multi_option);
        // No stored container means this question has not been built yet, so fresh checkboxes are
        // inflated.
        if (item.getMuiti() == null) {
            for (int posion = 0; posion < optionList.size(); posion++) {
                final SurveyWriteDetail.Option optionItem = optionList.get(posion);
                CheckBox checkBox = null;
                checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.layout_new_multi_choice_option, linearLayout, false);
                checkBox.setText(optionItem.getName());

                try {
                    if (fill) {
                        checkBox.setEnabled(false);
                        // Posted answers are indexed by the row's layout position, e.g. row 2
                        // reads getPost_checked().get(2) of each option. Any exception is printed
                        // and the box simply stays unchecked.
                        if (optionItem.getPost_checked().get(helper.getLayoutPosition())) {
                            checkBox.setChecked(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkBox.setPadding(16, 40, 16, 20);
                linearLayout.addView(checkBox);
            }
            // The container is remembered on the item so a later bind can take its children
            // instead of rebuilding them.
            item.setMuiti(linearLayout);
        } else {
            // A view can have only one parent, so each child is detached from its old parent
            // before it is added here. The loop repeats until the stored container is empty,
            // moving the children one at a time in their original order.
            do {
                try {
                    CustomerCheckBox customerCheckBox = (CustomerCheckBox) item.getMuiti().getChildAt(0);
                    LinearLayout viewGroup = (LinearLayout) customerCheckBox.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(customerCheckBox);
                    }

                    linearLayout.addView(customerCheckBox);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (item.getMuiti().getChildCount() > 0);

            item.setMuiti(linearLayout);
        }
    }

}
