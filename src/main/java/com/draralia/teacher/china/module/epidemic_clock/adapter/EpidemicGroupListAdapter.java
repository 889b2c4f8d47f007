/*
 * Binds one editable health form for each family member in mData. On each bind, the eleven text
 * fields are filled from the model in EDIT_IDS order, and each gets a fresh FieldWatcher that
 * reports typed text with the row position. The yes/no ticks and detail sections follow the
 * model's 1/0 answers, while taps are left to the library's child-click listener. addData and
 * removeData change the list and rebind every row.
 */
package com.draralia.teacher.china.module.epidemic_clock.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.epidemic.EpidemicInfoModel;

import java.util.List;

/**
 * Health form of each family member: relation, name, phone, address, travel, contact and
 * vaccination answers. Edits of the text fields are reported through OnTextChangedListener (with
 * hasFocus false); the yes/no rows, dates and the delete button are child clicks.
 */
public class EpidemicGroupListAdapter extends BaseQuickAdapter<EpidemicInfoModel, BaseViewHolder> {

    /**
     * Must stay in the same order as the texts array in convert: index i of both names the same
     * field, e.g. index 4 is et_city, filled from getPassCity.
     */
    private static final int[] EDIT_IDS = {R.id.tv_home_relation, R.id.tv_home_name, R.id.tv_home_phone,
            R.id.tv_child_address, R.id.et_city, R.id.et_transportation, R.id.et_transportation_number,
            R.id.et_name, R.id.et_touch_address, R.id.et_touch_phone, R.id.et_inoculation_detail};

    private Context context;
    /**
     * Read at the moment each edit happens, so it may be set after the rows are bound.
     */
    private OnTextChangedListener onTextChangedListener;

    public EpidemicGroupListAdapter(int layoutResId, List<EpidemicInfoModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    /**
     * Inserts an empty, not yet saved member at this position (e.g. the list size, to append).
     */
    public void addData(int position) {
        EpidemicInfoModel member = new EpidemicInfoModel();
        member.setNewAdd(true);
        // The position is clamped into 0..size, e.g. -3 inserts at the front, and 10 on a list of
        // 4 appends at index 4.
        mData.add(Math.min(Math.max(position, 0), mData.size()), member);
        // A full refresh rather than an insert notice, so every row rebinds and its watchers pick
        // up the shifted positions.
        notifyDataSetChanged();
    }

    /**
     * Drops the member at this position and redraws the list.
     */
    public void removeData(int position) {
        // Out-of-range positions are ignored; a valid removal rebinds all rows so later watchers
        // report their new positions.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EpidemicInfoModel item) {
        // Holders are not recycled, so each EditText and its tagged watcher stay with one row.
        helper.setIsRecyclable(false);
        String[] texts = {item.getRelationShip(), item.getRelationName(), item.getRelationNumber(),
                item.getAddress(), item.getPassCity(), item.getTransportation(), item.getTransportationNumber(),
                item.getTouchName(), item.getTouchAddress(), item.getTouchPhone(), item.getNot_vaccinated_reason()};
        for (int i = 0; i < EDIT_IDS.length; i++) {
            EditText editText = helper.getView(EDIT_IDS[i]);
            // The watcher of an earlier bind is removed first, so each edit is reported once.
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            // The text is set after the old watcher is removed and before the new one is added, so
            // filling the field from the model is not reported as an edit.
            editText.setText(texts[i]);
            // The watcher keeps the layout position of this bind; every list change rebinds all
            // rows, so the position is refreshed.
            TextWatcher watcher = new FieldWatcher(editText, helper.getLayoutPosition());
            editText.addTextChangedListener(watcher);
            // The view tag holds the watcher so the next bind can find and remove it; other code
            // must not use these tags.
            editText.setTag(watcher);
        }
        helper.setText(R.id.tv_in_time, item.getPassStartTime())
                .setText(R.id.tv_out_time, item.getPassEndTime());

        showChoice(helper, item.getHasPass(), R.id.iv_pass_yes, R.id.iv_pass_no);
        // Pass details show only for a yes (1); 0 or -1 hides them.
        helper.getView(R.id.ll_child_epidemic_detail).setVisibility(item.getHasPass() == 1 ? View.VISIBLE : View.GONE);
        showChoice(helper, item.getHasTouch(), R.id.iv_touch_yes, R.id.iv_touch_no);
        helper.getView(R.id.ll_child_epidemic_touch_detail).setVisibility(item.getHasTouch() == 1 ? View.VISIBLE : View.GONE);
        showChoice(helper, item.getHasVaccinated(), R.id.iv_inoculation_yes, R.id.iv_inoculation_no);
        // Unlike the other rows, this detail shows for a no (0), because it holds the
        // not-vaccinated reason field.
        helper.getView(R.id.ll_inoculation_detail).setVisibility(item.getHasVaccinated() == 0 ? View.VISIBLE : View.GONE);
        // 1, 2 and 3 tick home, doctor and isolation; any other value ticks none.
        int recent = item.getRecentDoctorStatus();
        helper.setImageResource(R.id.iv_recent_home, recent == 1 ? R.drawable.ic_epidemic_select : R.drawable.ic_epidemic_default)
                .setImageResource(R.id.iv_recent_doctor, recent == 2 ? R.drawable.ic_epidemic_select : R.drawable.ic_epidemic_default)
                .setImageResource(R.id.iv_recent_isolate, recent == 3 ? R.drawable.ic_epidemic_select : R.drawable.ic_epidemic_default);

        // These taps reach the adapter's item-child click listener; this adapter itself does not
        // change the model for them.
        helper.addOnClickListener(R.id.ll_pass_yes)
                .addOnClickListener(R.id.ll_pass_no)
                .addOnClickListener(R.id.ll_touch_yes)
                .addOnClickListener(R.id.ll_touch_no)
                .addOnClickListener(R.id.ll_inoculation_yes)
                .addOnClickListener(R.id.ll_inoculation_no)
                .addOnClickListener(R.id.ll_recent_home)
                .addOnClickListener(R.id.ll_recent_doctor)
                .addOnClickListener(R.id.ll_recent_isolate)
                .addOnClickListener(R.id.rl_in_time)
                .addOnClickListener(R.id.rl_out_time)
                .addOnClickListener(R.id.iv_delete);
    }

    /**
     * value 1 ticks yes, 0 ticks no, -1 (unanswered) ticks neither.
     */
    private static void showChoice(BaseViewHolder helper, int value, int yesId, int noId) {
        helper.setImageResource(yesId, value == 1 ? R.drawable.ic_epidemic_select : R.drawable.ic_epidemic_default)
                .setImageResource(noId, value == 0 ? R.drawable.ic_epidemic_select : R.drawable.ic_epidemic_default);
    }

    /**
     * Fires on every keystroke or paste in one field, sending the trimmed text with hasFocus
     * false.
     */
    private class FieldWatcher implements TextWatcher {
        private final View view;
        private final int position;

        FieldWatcher(View view, int position) {
            this.view = view;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (onTextChangedListener != null) {
                onTextChangedListener.onTextChanged(view, position, s.toString().trim(), false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * view tells which field changed; position is the member's row.
     */
    public interface OnTextChangedListener {
        void onTextChanged(View view, int position, String content, boolean hasFocus);
    }
}
