/*
 * Shows a record as a table of two row kinds. Type 1 rows hold one title and content pair and can
 * show a divider. Type 2 rows hold two title and content pairs side by side. The base multi-item
 * adapter reads each TableBean's item type to pick the layout, and convert fills the matching
 * views.
 */
package com.draralia.teacher.china.module.newrecord.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.newrecord.model.TableBean;

import java.util.List;

public class RecordTableAdapter  extends BaseMultiItemQuickAdapter<TableBean, BaseViewHolder> {

    public RecordTableAdapter(List<TableBean> data) {
        super(data);
        // Item type 1 maps to the single-pair layout and type 2 to the double-pair layout. Any
        // other type has no layout registered here.
        addItemType(1, R.layout.item_table_record1);
        addItemType(2, R.layout.item_table_record2);
    }

    @Override
    protected void convert(BaseViewHolder helper, TableBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTitle1());
                helper.setText(R.id.tv_content, item.getContent1());
                // Only an item flagged as first shows the divider. The else branch hides it so a
                // recycled row does not keep a stale divider.
                if(item.isFirst()){
                    helper.getView(R.id.divider).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.divider).setVisibility(View.GONE);
                }
                break;
            case 2:
                helper.setText(R.id.tv_title, item.getTitle1());
                helper.setText(R.id.tv_content, item.getContent1());
                helper.setText(R.id.tv_title2, item.getTitle2());
                helper.setText(R.id.tv_content2,item.getContent2());
                break;
            // Unknown types bind nothing.
            default:
                break;
        }
    }
}
