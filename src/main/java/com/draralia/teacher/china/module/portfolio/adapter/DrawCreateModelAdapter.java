/*
 * Lists DrawPhoto models in an AdapterView as a name plus an image that Glide loads from the
 * model's URL. The row layout is picked by isGrid in the constructor, so every recycled row
 * already matches it. Each row's views are cached in a ViewHolder set as the view's tag.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.view.imageview.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class DrawCreateModelAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<DrawPhoto> models = new ArrayList<>();
    private boolean isGrid;

    public DrawCreateModelAdapter(Context context, boolean isGrid, List<DrawPhoto> models) {
        layoutInflater = LayoutInflater.from(context);
        this.isGrid = isGrid;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives back the position itself rather than the model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            if (isGrid) {
                convertView = layoutInflater.inflate(R.layout.item_draw_create_grid, viewGroup, false);
            } else {
                convertView = layoutInflater.inflate(R.layout.item_draw_create_list, viewGroup, false);
            }
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text_view);
            holder.imageView = (RatioImageView) convertView.findViewById(R.id.image_view);
            // Done once at inflation; recycled rows keep the 1 by 1 setting.
            holder.imageView.setOriginalSize(1, 1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(models.get(i).getName());
        // toString is called on getUrl(), so a model whose URL is null throws NullPointerException
        // here. The 0.1 thumbnail shows a tenth-size version first, then the full image replaces
        // it.
        Glide.with(viewGroup.getContext())
                .load(models.get(i).getUrl().toString())
                .thumbnail(0.1f)
                .into(holder.imageView);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
        RatioImageView imageView;
    }
}
