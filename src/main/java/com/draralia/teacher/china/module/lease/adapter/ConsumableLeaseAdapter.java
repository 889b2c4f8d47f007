/*
 * Backs an editable list of consumable rows, each with a name, a quantity field and a delete
 * button. The adapter works on the same list object the base adapter displays. Each bind fills the
 * row and swaps in a fresh text watcher that reports typed quantities by layout position to
 * OnCountChangedListener. addData and removeData edit that shared list directly and then refresh
 * every row.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.DataModel;
import com.draralia.teacher.china.module.lease.ConsumablesLeaseActivity;

import java.util.List;

/**
 * 领用列表适配器
 */

public class ConsumableLeaseAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    /**
     * Same instance as the adapter's data, so inserts and removals here change what the base
     * adapter shows.
     */
    private List<DataModel> list;

    private OnCountChangedListener onCountChangedListener;

    private ConsumablesLeaseActivity activity;

    public void setOnCountChangedListener(
            OnCountChangedListener onCountChangedListener) {
        this.onCountChangedListener = onCountChangedListener;
    }

    public ConsumableLeaseAdapter(int layoutResId, List<DataModel> data, ConsumablesLeaseActivity activity) {
        super(layoutResId, data);
        list = data;
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DataModel item) {
        // 为条目名称赋值
        if (list != null && list.size() > 0) {
            if (item.getName() != null && !"".equals(item.getName())) {
                helper.setText(R.id.tv_name, item
                        .getName());
            } else {
                helper.setText(R.id.tv_name, "");
            }
        }

        // With a single row left the delete button is hidden, so the last row cannot be deleted
        // from here; notifyDataSetChanged in addData and removeData rebinds every row, so this
        // visibility follows the new size.
        if (list.size() == 1) {
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so a row
                // shifted by earlier inserts or removals deletes its current slot.
                removeData(helper.getLayoutPosition());
            }
        });

        helper.addOnClickListener(R.id.ll_name);

        EditText editText = helper.getView(R.id.et_count);
        // The watcher is kept in the field's tag; removing the previous binding's watcher before
        // setText stops a recycled view from reporting this item's value under the old position.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText
                    .getTag());
        }
        if (helper.getView(R.id.tv_name).getTag() instanceof Integer) {
            editText.setOnFocusChangeListener(null);
        }
        // A count of zero shows as an empty field rather than "0".
        if (item.getCount() == 0) {
            editText.setText("");
        } else {
            editText.setText("" + item.getCount());
        }
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or whitespace-only text reports 0; otherwise the trimmed text is parsed,
                // e.g. " 12 " reports 12.
                if (s.toString().trim().length() == 0) {
                    if (onCountChangedListener != null) {
                        onCountChangedListener.onCountChanged(helper.getLayoutPosition(), 0, false);
                    }
                } else {
                    if (onCountChangedListener != null) {
                        onCountChangedListener.onCountChanged(helper.getLayoutPosition(), Long.parseLong(s.toString().trim()), false);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Added only after setText, so the programmatic fill above triggers no callback; the tag
        // lets the next bind remove it.
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
    }

    public void addData(int position) {
        // Inserts a blank DataModel, which binds with an empty name and an empty count field.
        list.add(position, new DataModel());
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public interface OnCountChangedListener {
        void onCountChanged(int position, long count, boolean isFouse);
    }
}
