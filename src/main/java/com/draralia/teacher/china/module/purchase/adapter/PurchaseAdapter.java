/*
 * Shows an editable list of purchase items, where each row edits one PurchaseModel in the list
 * shared with the base adapter. On each bind, convert first detaches the previous watchers from
 * the recycled row's fields, then fills the fields from the model, then attaches new watchers.
 * Those watchers write every edit back into the model at the row's current layout position.
 * Editing the quantity or unit price recomputes the total, unless the user last typed the total by
 * hand. addData and removeData change the list and refresh every row, so the item numbers and the
 * delete button stay correct.
 */
package com.draralia.teacher.china.module.purchase.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.purchase.PurchaseModel;

import java.util.List;

public class PurchaseAdapter extends BaseQuickAdapter<PurchaseModel, BaseViewHolder> {


    /**
     * The same List object the base adapter displays, so changes here are the changes the adapter
     * shows.
     */
    private List<PurchaseModel> list;

    public PurchaseAdapter(int layoutResId,
                                List<PurchaseModel> data) {
        super(layoutResId, data);
        this.list = data;
    }


    @Override
    protected void convert(final BaseViewHolder helper, PurchaseModel item) {
        // With only one item left, the delete control is hidden, so the list cannot be emptied
        // from a row.
        if (list.size() == 1) {
            helper.getView(R.id.rl_delete).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rl_delete).setVisibility(View.VISIBLE);
        }
        // The label is the fixed string plus a one-based index, e.g. position 0 shows the string
        // followed by "1".
        helper.setText(R.id.item_tv, mContext.getResources().getString(R.string.purchase_wp) + (helper.getLayoutPosition() + 1));
        final EditText tv_material_name = helper.getView(R.id.tv_material_name);
        final EditText tv_material_num = helper.getView(R.id.tv_material_num);
        final EditText tv_material_single = helper.getView(R.id.tv_material_single);
        final EditText tv_material_price = helper.getView(R.id.tv_material_price);
        final EditText tv_material_total_price = helper.getView(R.id.tv_material_total_price);
        final EditText et_input_detail = helper.getView(R.id.et_input_detail);
        // A recycled holder still carries the watchers of the row it showed before. They are
        // removed here, before setText, so filling this row does not write its values into another
        // model.
        for (EditText field : new EditText[]{tv_material_name, tv_material_num, tv_material_single,
                tv_material_price, tv_material_total_price, et_input_detail}) {
            if (field.getTag(field.getId()) instanceof TextWatcher) {
                field.removeTextChangedListener((TextWatcher) field.getTag(field.getId()));
            }
        }
        // The fields are filled while no watchers are attached, so binding alone does not change
        // the model or set the self-input flag.
        tv_material_name.setText(item.getName());
        tv_material_num.setText(item.getNum());
        tv_material_single.setText(item.getDw());
        tv_material_price.setText(item.getPrice());
        // An empty total is shown as is; otherwise it gets two decimals, e.g. "12.5" shows
        // "12.50". A non-numeric total is shown as is.
        if (TextUtils.isEmpty(item.getTotalPrice())){
            tv_material_total_price.setText(item.getTotalPrice());
        }else {
            try {
                tv_material_total_price.setText(String.format("%.2f", Double.parseDouble(item.getTotalPrice())));
            } catch (NumberFormatException e) {
                tv_material_total_price.setText(item.getTotalPrice());
            }
        }
        et_input_detail.setText(item.getBz());
        // The delete click reads the layout position when clicked, not when bound, so it removes
        // the row as it stands now.
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeData(helper.getLayoutPosition());
            }
        });
        watch(tv_material_name, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every watcher finds its model by the current layout position, since the holder
                // may have moved since it was bound.
                list.get(helper.getLayoutPosition()).setName(editable.toString().trim());
            }
        });
        watch(tv_material_num, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                list.get(helper.getLayoutPosition()).setNum(editable.toString().trim());
                // Only a quantity typed while the field has focus clears the self-input flag. Text
                // set by code does not, so a hand-typed total survives rebinding.
                if (tv_material_num.hasFocus()) {
                    list.get(helper.getLayoutPosition()).setSelfInput(false);
                }
                // Recalculates when quantity and price are both non-empty and the total was not
                // typed by hand. Quantity is parsed as an int and price as a double, and the
                // result has two decimals, e.g. "3" and "2.5" give "7.50". Setting the total text
                // also runs the total's watcher, which stores the same value.
                if (!TextUtils.isEmpty(list.get(helper.getLayoutPosition()).getNum()) &&
                        !TextUtils.isEmpty(list.get(helper.getLayoutPosition()).getPrice()) && !list.get(helper.getLayoutPosition()).isSelfInput()) {
                    tv_material_total_price.setText(String.format("%.2f", Integer.parseInt(list.get(helper.getLayoutPosition()).getNum()) * Double.parseDouble(list.get(helper.getLayoutPosition()).getPrice())));
                    list.get(helper.getLayoutPosition()).setTotalPrice(tv_material_total_price.getText().toString().trim());
                }
            }
        });
        watch(tv_material_single, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                list.get(helper.getLayoutPosition()).setDw(editable.toString().trim());
            }
        });
        watch(tv_material_price, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                list.get(helper.getLayoutPosition()).setPrice(editable.toString().trim());
                // Same rule as for quantity: a focused edit of the price gives automatic totals
                // back to the row.
                if (tv_material_price.hasFocus()) {
                    list.get(helper.getLayoutPosition()).setSelfInput(false);
                }
                if (!TextUtils.isEmpty(list.get(helper.getLayoutPosition()).getNum()) &&
                        !TextUtils.isEmpty(list.get(helper.getLayoutPosition()).getPrice()) && !list.get(helper.getLayoutPosition()).isSelfInput()) {
                    tv_material_total_price.setText(String.format("%.2f", Integer.parseInt(list.get(helper.getLayoutPosition()).getNum()) * Double.parseDouble(list.get(helper.getLayoutPosition()).getPrice())));
                    list.get(helper.getLayoutPosition()).setTotalPrice(tv_material_total_price.getText().toString().trim());
                }
            }
        });
        watch(tv_material_total_price, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                list.get(helper.getLayoutPosition()).setTotalPrice(editable.toString().trim());
                // Typing the total directly marks the row as self-input, which stops later
                // quantity or price edits from overwriting it until one of those is edited with
                // focus.
                if (tv_material_total_price.hasFocus()) {
                    list.get(helper.getLayoutPosition()).setSelfInput(true);
                }
            }
        });
        watch(et_input_detail, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                list.get(helper.getLayoutPosition()).setBz(editable.toString().trim());
            }
        });
    }


    /**
     * Stores the watcher as a tag keyed by the view's own id, so the next convert on this holder
     * can find it and remove it before rebinding.
     */
    private static void watch(EditText editText, TextWatcher watcher) {
        editText.setTag(editText.getId(), watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Attaches a watcher that writes a field chosen by status: "1" name, "2" quantity, "3" unit,
     * "4" price, "5" total, "6" remark; any other value writes nothing. The position is fixed when
     * this is called, and the watcher is not stored as a tag, so convert never removes it.
     */
    public void setTextChange(EditText editText, int position, String status) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("1".equals(status)) {
                    list.get(position).setName(s.toString().trim());
                } else if ("2".equals(status)) {
                    list.get(position).setNum(s.toString().trim());
                } else if ("3".equals(status)) {
                    list.get(position).setDw(s.toString().trim());
                } else if ("4".equals(status)) {
                    list.get(position).setPrice(s.toString().trim());
                } else if ("5".equals(status)) {
                    list.get(position).setTotalPrice(s.toString().trim());
                } else if ("6".equals(status)) {
                    list.get(position).setBz(s.toString().trim());
                }
            }
        });
    }

    /**
     * Inserts a blank model. The full refresh after the insert notice rebinds every row, so the
     * numbering after position shifts and the delete control reappears once there are two items.
     */
    public void addData(int position) {
        list.add(position, new PurchaseModel());
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the model at position. The full refresh renumbers the remaining rows and hides the
     * delete control if one item is left.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
}
