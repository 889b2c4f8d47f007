/*
 * Shows each question row as a radio group built from a shared option list, in the same way as the
 * checkbox adapter. Buttons are inflated on the first bind and moved into the new group on later
 * binds through the Option's radio-group field. Options that both require and show a remark open a
 * dialog when tapped. The typed text is stored with setOption_answer_remark, and that button is
 * remembered with setChoiceRemark. Tapping any other option clears the remembered button's text
 * and the stored remark.
 */
package com.draralia.teacher.china.module.newsurvey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.SurveyWriteDetail;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.CustomerRadioButton;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;

import java.util.List;

public class NewSingleChoiceAdapter extends BaseQuickAdapter<SurveyWriteDetail.Option, BaseViewHolder> {

    private Context context;
    private List<SurveyWriteDetail.Option> optionList;

    /**
     * 已经填写过的
     */
    private boolean fill;

    /**
     * RadioButton 特殊
     *
     * @param layoutResId
     * @param data
     * @param optionList
     * @param isFill
     * @param context
     */
    public NewSingleChoiceAdapter(int layoutResId, List<SurveyWriteDetail.Option> optionList, List<SurveyWriteDetail.Option> data, boolean isFill, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.optionList = optionList;
        this.fill = isFill;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SurveyWriteDetail.Option item) {
        helper.setIsRecyclable(false);
        helper.setText(R.id.teacher_name, item.getName());

        final RadioGroup radioGroup = (RadioGroup) helper.getView(R.id.rg_single_option);

        // A null stored group means the buttons for this question are built for the first time.
        if (item.getRadioGroup() == null) {
            for (int posion = 0; posion < optionList.size(); posion++) {
                final SurveyWriteDetail.Option optionItem = optionList.get(posion);
                final RadioButton rb = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.layout_new_single_choice_option, radioGroup, false);

                try {
                    if (fill) {
                        // In fill mode, a remark option the user had checked stays enabled and
                        // gets the string_beizhu_newlook label so its remark can be reopened.
                        // Every other button is disabled.
                        if (optionItem.isRemark_is_required() && optionItem.isShow_remark()) {
                            if (optionItem.getPost_checked().get(helper.getLayoutPosition())) {
                                rb.setEnabled(true);
                                rb.setText(mContext.getResources().getString(R.string.string_beizhu_newlook));
                            } else {
                                rb.setEnabled(false);
                            }
                        } else {
                            rb.setEnabled(false);
                        }
                        // Checked state comes from each option's posted answers at this row's
                        // layout position. Any exception, such as a missing entry, is printed and
                        // the button is left unchecked.
                        if (optionItem.getPost_checked().get(helper.getLayoutPosition())) {
                            rb.setChecked(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener is chosen when the button is built, so whether an option opens the
                // remark dialog is fixed on the first bind.
                if (optionItem.isRemark_is_required() && optionItem.isShow_remark()) {
                    rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rb.setText(mContext.getResources().getString(R.string.string_beizhu_newlook));
                            item.setChoiceRemark(rb);
                            // In fill mode the dialog is given the posted remark for this row;
                            // otherwise it is given an empty string, and showRefuseReason falls
                            // back to the item's current remark.
                            showRefuseReason(item, fill ? optionItem.getPost_remark().get(helper.getLayoutPosition()) : "", item);
                        }
                    });
                } else {
                    // Picking a plain option clears the remark button's label and the stored
                    // remark, so a remark never outlives a change of choice.
                    rb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (item.getChoiceRemark() != null) {
                                item.getChoiceRemark().setText("");
                            }
                            item.setOption_answer_remark("");
                        }
                    });
                }
                rb.setPadding(16, 40, 16, 0);
                radioGroup.addView(rb);
            }
            item.setRadioGroup(radioGroup);
        } else {
            // Existing buttons are detached from their previous group and re-added here one at a
            // time, keeping their checked state and listeners, until the stored group is empty.
            do {
                try {
                    CustomerRadioButton customerRadioButton = (CustomerRadioButton) item.getRadioGroup().getChildAt(0);
                    RadioGroup viewGroup = (RadioGroup) customerRadioButton.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(customerRadioButton);
                    }

                    radioGroup.addView(customerRadioButton);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (item.getRadioGroup().getChildCount() > 0);

            item.setRadioGroup(radioGroup);
        }
    }

    /**
     * Both Option parameters are the same object at the only call site: title and remark are read
     * from the first, and the remembered button is read from the second.
     */
    private void showRefuseReason(final SurveyWriteDetail.Option resultsBean, String reason, final SurveyWriteDetail.Option item) {
        PurchaseApplyDialog dialog = new PurchaseApplyDialog(mContext);
        // When not in fill mode the reason field is prefilled with the item's current remark, so
        // reopening the dialog shows what was typed before.
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(resultsBean.getRemark_title())
                .setReason(fill ? reason : resultsBean.getOption_answer_remark())
                .setNative(mContext.getResources().getString(R.string.cancel))
                .setPositive(mContext.getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // An empty remark shows a hint toast and keeps the dialog open; only a
                        // non-empty remark is stored before dismissing.
                        if (StringUtil.isEmpty(dialog.getEditReason())) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.string_beizhu_hint), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        resultsBean.setOption_answer_remark(dialog.getEditReason());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        // Cancelling while answering clears the remark button's label, unchecks it
                        // and clears the whole group, so no remark option is left selected without
                        // a remark. In fill mode cancel only dismisses.
                        if (!fill) {
                            if (item.getChoiceRemark() != null) {
                                item.getChoiceRemark().setText("");
                                item.getChoiceRemark().setChecked(false);
                                ((RadioGroup) item.getChoiceRemark().getParent()).clearCheck();
                            }
                            item.setOption_answer_remark("");
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
