/*
 * Keeps an editable list of material names. Rows can be inserted blank at a position or removed,
 * and each change goes straight into the list the base adapter displays, followed by a full
 * refresh. A row's delete button is hidden while only one row remains, so the last row cannot be
 * removed from the UI.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.DataModel;

import java.util.List;

/**
 * @ClassName MaterialLeaseAdapter
 */
public class MaterialLeaseAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    /**
     * This is the same list instance given to the base class, so add and remove here change the
     * displayed data directly.
     */
    private List<DataModel> list;

    public MaterialLeaseAdapter(int layoutResId, List<DataModel> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DataModel item) {
        // With two rows, both show delete. After one is removed, the full refresh rebinds the
        // remaining row, and its delete button is hidden.
        if (list.size() == 1) {
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_material_name, item.getName());
        helper.getView(R.id.tv_delete).setOnClickListener(v -> {
            // The position is read at click time, so it reflects any inserts or removals since the
            // bind.
            removeData(helper.getLayoutPosition());
        });
    }

    /**
     * 在指定位置添加空白项
     *
     * @param position
     */
    public void addData(int position) {
        // The position must lie between 0 and size inclusive, or List.add throws. The full refresh
        // after the insert notice rebinds every row so delete visibility is recalculated.
        list.add(position, new DataModel());
        this.notifyItemInserted(position);
        this.notifyDataSetChanged();
    }

    public void removeData(int position) {
        // The position must lie between 0 and size-1, or List.remove throws. The full refresh then
        // updates delete visibility on the rows that remain.
        list.remove(position);
        this.notifyItemRemoved(position);
        this.notifyDataSetChanged();
    }
}
