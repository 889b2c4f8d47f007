/*
 * Fills each row of a list of guardian daily-health entries: name, relationship, temperature, a
 * yes/no symptom choice with a detail panel, four symptom toggles, location and other-symptom
 * text. Text in the two editable fields is sent back through OnTextChangedListener by a per-field
 * MyTextWatcher, which carries the row position captured at bind time. Taps on the temperature,
 * yes/no and symptom rows are only registered as child clicks here; handling them and changing the
 * model is left to the adapter's click listener. setOnTextChangedListener must be called before
 * rows are bound, since each watcher keeps the listener it was given.
 */
package com.draralia.teacher.china.module.epidemic_clock.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.epidemic.DailyInfoModel;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.util.StringUtil;

import java.util.List;

public class CommitDailyInfoAdapter extends BaseQuickAdapter<DailyInfoModel.GuardiansBean, BaseViewHolder> {

    private Context context;
    /**
     * May be null; watchers created while it is null never report text.
     */
    private OnTextChangedListener onTextChangedListener;

    public CommitDailyInfoAdapter(int layoutResId, List<DailyInfoModel.GuardiansBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyInfoModel.GuardiansBean item) {
        // Marks the holder non-recyclable so RecyclerView does not hand it to another position.
        helper.setIsRecyclable(false);
        //给每个EditText设置单独的TextWatcher
        EditTextWithScrollView editTextWithScrollView = helper.getView(R.id.tv_daily_address);
        //上次的移除
        if (editTextWithScrollView.getTag() instanceof MyTextWatcher) {
            // Removing the watcher stored in the tag stops a rebound field from firing a stale
            // watcher with an old position alongside the new one.
            editTextWithScrollView.removeTextChangedListener((MyTextWatcher) editTextWithScrollView.getTag());
        }
        //添加本次的监听
        MyTextWatcher myTextWatcher = new MyTextWatcher(editTextWithScrollView, helper.getLayoutPosition(), onTextChangedListener);
        editTextWithScrollView.addTextChangedListener(myTextWatcher);
        //保存本次的监听，以便下次移除
        editTextWithScrollView.setTag(myTextWatcher);
        //健康状态-其他症状
        EditTextWithScrollView etOtherInfo = helper.getView(R.id.et_other_info);
        //上次的移除
        if (etOtherInfo.getTag() instanceof MyTextWatcher) {
            etOtherInfo.removeTextChangedListener((MyTextWatcher) etOtherInfo.getTag());
        }
        //添加本次的监听
        MyTextWatcher myTextWatcher2 = new MyTextWatcher(etOtherInfo, helper.getLayoutPosition(), onTextChangedListener);
        etOtherInfo.addTextChangedListener(myTextWatcher2);
        //保存本次的监听，以便下次移除
        etOtherInfo.setTag(myTextWatcher2);

        helper.setText(R.id.tv_child_title, item.getName());
        // A relationship such as father is shown as (father); an empty one hides the view and
        // clears its text.
        if (!StringUtil.isEmpty(item.getRelationship())) {
            helper.getView(R.id.tv_relation).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_relation, "(" + item.getRelationship() + ")");
        } else {
            helper.getView(R.id.tv_relation).setVisibility(View.GONE);
            helper.setText(R.id.tv_relation, "");
        }
        // String.valueOf of the stored value, so 36.5 is shown as 36.5; null gives an empty field.
        if (item.getTemperature() == null) {
            helper.setText(R.id.tv_temperature, "");
        } else {
            helper.setText(R.id.tv_temperature, String.valueOf(item.getTemperature()));
        }

        //有无症状
        if (item.getHas_symptom() == null) {
            // Unanswered: both choices show the default icon and the detail panel stays hidden,
            // the same as an answer of no except for the no icon.
            helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_default);
            helper.setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_default);
            helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.GONE);
        } else if (!item.getHas_symptom()) {
            helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_default);
            helper.setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_select);
            helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.GONE);
        } else {
            helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_select);
            helper.setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_default);
            helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.VISIBLE);
        }

        //呼吸困难
        if (item.getHas_dyspnea() == null) {
            // Null and false both show the default icon and only true shows the selected one;
            // iv_cough, iv_fire and iv_other follow the same rule.
            helper.setImageResource(R.id.iv_breath, R.drawable.ic_select_more_default);
        } else if (!item.getHas_dyspnea()) {
            helper.setImageResource(R.id.iv_breath, R.drawable.ic_select_more_default);
        } else {
            helper.setImageResource(R.id.iv_breath, R.drawable.ic_select_more_select);
        }

        //咳嗽
        if (item.getHas_cough() == null) {
            helper.setImageResource(R.id.iv_cough, R.drawable.ic_select_more_default);
        } else if (!item.getHas_cough()) {
            helper.setImageResource(R.id.iv_cough, R.drawable.ic_select_more_default);
        } else {
            helper.setImageResource(R.id.iv_cough, R.drawable.ic_select_more_select);
        }

        //发热
        if (item.getIs_fever() == null) {
            helper.setImageResource(R.id.iv_fire, R.drawable.ic_select_more_default);
        } else if (!item.getIs_fever()) {
            helper.setImageResource(R.id.iv_fire, R.drawable.ic_select_more_default);
        } else {
            helper.setImageResource(R.id.iv_fire, R.drawable.ic_select_more_select);
        }

        //其他症状
        if (item.getHas_other_symptom() == null) {
            helper.setImageResource(R.id.iv_other, R.drawable.ic_select_more_default);
        } else if (!item.getHas_other_symptom()) {
            helper.setImageResource(R.id.iv_other, R.drawable.ic_select_more_default);
        } else {
            helper.setImageResource(R.id.iv_other, R.drawable.ic_select_more_select);
        }

        //所在位置
        helper.setText(R.id.tv_daily_address, item.getLocation());
        // This call and the location setText above run after the watchers were added, so binding
        // itself fires onTextChanged and reports the model's trimmed text, or empty, to the
        // listener.
        helper.setText(R.id.et_other_info, item.getOther_symptom_desc());

        // Registers these IDs with BaseQuickAdapter so that taps reach its item-child click
        // listener with this row's position.
        helper.addOnClickListener(R.id.tv_temperature);
        helper.addOnClickListener(R.id.ll_pass_yes);
        helper.addOnClickListener(R.id.ll_pass_no);
        helper.addOnClickListener(R.id.rl_breath);
        helper.addOnClickListener(R.id.rl_cough);
        helper.addOnClickListener(R.id.rl_fire);
        helper.addOnClickListener(R.id.rl_other);
    }


    public interface OnTextChangedListener {
        /**
         * value is the trimmed text, or empty for blank input; hasFocus is always false when sent
         * from MyTextWatcher.
         */
        void onTextChanged(View view, int position, String value, boolean hasFocus);
    }

    /**
     * Holds the field, row position and listener fixed at construction; only onTextChanged does
     * anything.
     */
    public static class MyTextWatcher implements TextWatcher {
        private View view;
        private int position;
        private OnTextChangedListener onTextChangedListener;

        public MyTextWatcher(View view, int position, OnTextChangedListener onTextChangedListener) {
            this.view = view;
            this.position = position;
            this.onTextChangedListener = onTextChangedListener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only text is reported as empty; otherwise, for example, '  fever ' is
            // reported as 'fever'.
            if (s.toString().trim().length() == 0) {
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(view, position, "", false);
                }
            } else {
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(view, position, s.toString().trim(), false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
