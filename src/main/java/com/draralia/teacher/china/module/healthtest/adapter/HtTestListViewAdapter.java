/*
 * Lists test categories and highlights the one whose id matches clickTestId. That row shows its
 * tag view and a dark name; every other row hides the tag and shows a grey name. One update method
 * changes only the selection; the other replaces the categories and the selection together. Both
 * redraw the whole list.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ReportProjectRsp;

import java.util.ArrayList;
import java.util.List;

public class HtTestListViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the id of the selected category as a string. It is compared with String.valueOf of
     * each row's id, so an id of 7 matches "7" but not "07".
     */
    private String clickTestId;
    private List<ReportProjectRsp.CategoryListBean> mCategory_list = new ArrayList<>();

    public HtTestListViewAdapter(Context context, List<ReportProjectRsp.CategoryListBean> mCategory_list,
                                 String clickTestId) {
        this.context = context;
        this.mCategory_list = mCategory_list;
        this.clickTestId = clickTestId;
    }

    /**
     * 更新屏幕
     */
    public void updateScreenView(String clickTestId) {
        this.clickTestId = clickTestId;
        this.notifyDataSetChanged();
    }

    /**
     * 更新屏幕
     */
    public void updateScreenView(List<ReportProjectRsp.CategoryListBean> mCategory_list,
                                 String clickTestId) {
        this.mCategory_list = mCategory_list;
        this.clickTestId = clickTestId;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the other methods index only positions that exist.
        return mCategory_list == null ? 0 : mCategory_list.size();
    }

    @Override
    public Object getItem(int i) {
        return mCategory_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private final class ViewHolder {
        private TextView tvHtTestName;
        private TextView tvHtTestTag;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view = convertView;
        // A new row is inflated and tagged only when there is no recycled view; otherwise its
        // stored holder is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context,
                    R.layout.item_ht_pub_test, null);

            viewHolder.tvHtTestName = (TextView) view.findViewById(R.id.tv_ht_test_name);
            viewHolder.tvHtTestTag = (TextView) view.findViewById(R.id.tv_ht_test_tag);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // String.valueOf turns the id into the same text form as clickTestId before the two are
        // compared.
        String id = String.valueOf(mCategory_list.get(position).getId());
        String name = mCategory_list.get(position).getName();
        viewHolder.tvHtTestName.setText(name);
        // Both branches set visibility and colour, so a recycled row loses any highlight left from
        // an earlier position.
        if (clickTestId != null && clickTestId.equals(id)) {
            viewHolder.tvHtTestTag.setVisibility(View.VISIBLE);
            viewHolder.tvHtTestName.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
        } else {
            viewHolder.tvHtTestTag.setVisibility(View.GONE);
            viewHolder.tvHtTestName.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        return view;
    }

}
