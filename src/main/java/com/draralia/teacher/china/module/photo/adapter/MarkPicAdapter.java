/*
 * Shows RecordMedia pictures in a RecyclerView. Each row draws its picture inside a square border
 * sized from itemLength and shows a mark for whether the picture is selected. A tap on the row
 * goes to a MyItemClickListener together with the layout position. A tap on the select area goes
 * to a separate View.OnClickListener, which reads the row position from a tag on the tapped view.
 * Glide loads the compressed path when there is one and the original path otherwise.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MarkPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecordMedia> unMarkPhotoList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private View.OnClickListener selectClickListener;
    private boolean enableItemClick = true;
    /**
     * Side length used for each row's border. It starts at 0 and is read only once, when a holder
     * is built, so setItemLength must be called before the RecyclerView creates holders.
     */
    private int itemLength;


    public MarkPicAdapter(List<RecordMedia> unMarkPhotoList) {
        this.unMarkPhotoList = unMarkPhotoList;
    }

    /**
     * The select listener is read at bind time, not when a holder is created, so setting it before
     * the next bind is enough.
     */
    public void setSelectClickListener(View.OnClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_pic_mark, null);
        // The item listener is copied in at creation, so setOnMyItemClick must come before rows
        // are created.
        return new UnMarkPicHolder(view, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((UnMarkPicHolder) holder).BindData(unMarkPhotoList.get(position));
    }

    @Override
    public int getItemCount() {
        return unMarkPhotoList.size();
    }

    public void setOnMyItemClick(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    class UnMarkPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_pic;

        RelativeLayout rl_select;

        ImageView iv_select;

        RelativeLayout rl_border;
        private MyItemClickListener myItemClickListener;

        public UnMarkPicHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;

            itemView.setOnClickListener(this);

            // The border is 30 pixels smaller than itemLength in both width and height; for
            // example, an itemLength of 200 gives a 170 by 170 border.
            ViewGroup.LayoutParams layoutParams = rl_border.getLayoutParams();
            layoutParams.width = itemLength - 30;
            layoutParams.height = itemLength - 30;
            rl_border.setLayoutParams(layoutParams);
        }

        public void BindData(RecordMedia url) {
            // The compressed copy is used when it exists; only when getCompressPath is null or
            // empty is getPath loaded. Both branches centre-crop, show the bg_survey colour while
            // loading, and use Glide's ALL disk cache strategy, which caches both the source data
            // and the transformed image.
            if (!TextUtils.isEmpty(url.getCompressPath())) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.bg_survey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(itemView.getContext())
                        .load(url.getCompressPath())
                        .apply(options)
                        .into(iv_pic);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.bg_survey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(itemView.getContext())
                        .load(url.getPath())
                        .apply(options)
                        .into(iv_pic);
            }

            // The mark comes from the media's selected flag: ic_pic_mark when it is selected,
            // ic_pic_unmark when it is not.
            if (url.isSelected()) {
                iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.ic_pic_mark));
            } else {
                iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.ic_pic_unmark));
            }

            setSelect(rl_select, getLayoutPosition());
        }

        private void setSelect(RelativeLayout v, int position) {
            //设置选择
            if (MarkPicAdapter.this.selectClickListener == null) {
                return;
            }

            // One listener is shared by every row, so the position is stored under
            // tag_position_select_mark for that listener to read back from the clicked view; each
            // bind writes the tag again.
            v.setTag(R.id.tag_position_select_mark, Integer.valueOf(position));
            v.setOnClickListener(MarkPicAdapter.this.selectClickListener);
        }

        @Override
        public void onClick(View v) {
            if (enableItemClick) {
                if (this.myItemClickListener != null) {
                    // Sends the whole row view together with its current layout position.
                    this.myItemClickListener.onItemClick(this.itemView, getLayoutPosition());
                }
            }
        }
    }
}
