/*
 * Shows the images attached to a medicine request in a RecyclerView, loading each one from its web
 * URL. Every row hides its delete control, so the list only displays images. A tap on a row is
 * passed with its layout position to an optional MyItemClickListener. The image list given to the
 * constructor is read on every bind and count, so it must not be null.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.MedicineDetail;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MedicineParentsPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyItemClickListener myItemClickListener;

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Replaced by the constructor's argument; getItemCount and onBindViewHolder then read the
     * caller's list directly.
     */
    private List<MedicineDetail.DataDictBean.RequestImageListBean> request_image_list = new ArrayList<>();

    public MedicineParentsPicAdapter(List<MedicineDetail.DataDictBean.RequestImageListBean> request_image_list) {
        this.request_image_list = request_image_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itme_record_filter_image_new, viewGroup, false);
        return new ParentPicHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ParentPicHolder holder = (ParentPicHolder) viewHolder;
        // The adapter position indexes the list directly, so the list must not shrink without
        // notifying the adapter.
        holder.bindData(request_image_list.get(i));
    }

    @Override
    public int getItemCount() {
        return request_image_list.size();
    }

    class ParentPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ParentPicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row layout includes a delete control; it is hidden once per holder, which keeps
            // it hidden on every reuse.
            ll_del.setVisibility(View.GONE);
            // The whole row takes the click, not just the image.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are dropped; the position is read at tap time, so
            // it reflects the row's current place.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        @BindView(R.id.ll_del)
        LinearLayout ll_del;
        @BindView(R.id.fiv)
        ImageView fiv;

        public void bindData(MedicineDetail.DataDictBean.RequestImageListBean item) {
            // A null URL clears the image so a recycled row does not keep the previous picture;
            // any non-null URL, even an empty one, goes to the loader.
            if (item.getWeb_image_url() != null) {
                BitmapUtils.loadAvatar(itemView.getContext(), item.getWeb_image_url(), fiv);
            } else {
                fiv.setImageDrawable(null);
            }
        }
    }

}
