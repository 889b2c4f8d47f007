/*
 * Shows photo tags in a RecyclerView, one button per tag, with every row using the same TagHolder.
 * Each label comes from the tag's name_other or name_en, depending on the device language. The
 * constructor keeps the caller's list by reference, so changes to it only appear after the
 * RecyclerView is notified.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CameryPhoto.PhotosBean.TagsArrayBean> tags_array = new ArrayList<>();

    public TagAdapter(List<CameryPhoto.PhotosBean.TagsArrayBean> tags_array){
        this.tags_array = tags_array;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item layout's root view are not applied,
        // so the layout manager supplies default layout parameters.
        View view = View.inflate(parent.getContext(), R.layout.item_record_tags,null);
        return new TagHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder builds only TagHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TagHolder)holder).bind(tags_array.get(position));
    }

    @Override
    public int getItemCount() {
        return tags_array.size();
    }

    public class TagHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_record)
        CustomerButton btn_record;

        public TagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(CameryPhoto.PhotosBean.TagsArrayBean bean){
            // When Utils.isZh returns true the button shows name_other; otherwise it shows
            // name_en.
            if (Utils.isZh(itemView.getContext())){
                btn_record.setText(bean.getName_other());
            }else {
                btn_record.setText(bean.getName_en());
            }
        }
    }
}
