/*
 * Lists portfolio styles by name in a classic ListView-style adapter. Row views are reused through
 * convertView, with a tagged holder that keeps the text view lookup.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioStyles;

import java.util.List;

public class StyleSelectorAdapter extends BaseAdapter {

    private List<PortfolioStyles.StylesBean> list;

    public StyleSelectorAdapter(List<PortfolioStyles.StylesBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PortfolioStyles.StylesBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse. A reused row gets its holder
        // back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_selector, parent, false);
            holder = new ViewHolder();
            holder.childNameText = (TextView) convertView.findViewById(R.id.text_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.childNameText.setText(getItem(position).getName());

        return convertView;
    }

    /**
     * Row views keep an instance of this in their tag, so findViewById runs only once per view.
     */
    static class ViewHolder {
        //缓存子视图，避免每次getView都调用findViewById
        TextView childNameText;
    }
}
