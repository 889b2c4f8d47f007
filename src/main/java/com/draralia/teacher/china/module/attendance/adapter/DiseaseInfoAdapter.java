/*
 * Shows a flat list of `DiseaseInfo` entries, one `TextView` per row filled from `getShowValue()`.
 * Rows are recycled through a view holder stored in the row's tag.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DiseaseInfo;

import java.util.ArrayList;

public class DiseaseInfoAdapter extends BaseAdapter {
    /**
     * The caller's list is used directly, so `getCount` and `getItem` follow its current size and
     * contents.
     */
    private ArrayList<DiseaseInfo> infos;
    private Context ctx;

    public DiseaseInfoAdapter(ArrayList<DiseaseInfo> infos, Context ctx) {
        this.infos = infos;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public DiseaseInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View root;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates with the stored context rather than the parent's, while still passing the
            // parent so layout params apply without attaching the view.
            root = LayoutInflater.from(ctx).inflate(R.layout.item_info, parent, false);
            holder.tvTitle = (TextView) root.findViewById(R.id.tvTitle);
            root.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row already carries its holder in the tag, so only the text needs
            // resetting.
            root = convertView;
        }
        final DiseaseInfo info = getItem(position);
        holder.tvTitle.setText(info.getShowValue());
        return root;
    }

    private static class ViewHolder {
        TextView tvTitle;
    }
}
