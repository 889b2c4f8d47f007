/*
 * Shows photos as square tiles, each with its picture, a horizontal strip of the students tagged
 * on it and a border when selected. The adapter reads RecordMedia entries from the list it was
 * given and creates a RecognitionHolder for each row. Each holder fills its views from one entry
 * in bindData and forwards taps through MyItemClickListener. The tile size comes from itemLength,
 * which is fixed at construction.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;

public class HandRecognitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so adding or removing entries elsewhere needs a
     * notify call on this adapter before the rows are redrawn.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();

    /**
     * Side length in pixels used to size each tile; holders subtract 15 from it.
     */
    private int itemLength;

    public HandRecognitionAdapter(ArrayList<RecordMedia> uploadPhotoList, int itemLength) {
        this.uploadPhotoList = uploadPhotoList;
        this.itemLength = itemLength;
    }

    private MyItemClickListener myItemClickListener;

    /**
     * Holders capture the listener in their constructor, so a listener set after holders exist
     * only reaches holders created later.
     */
    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecognitionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_reconigition, null), myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecognitionHolder recognitionHolder = (RecognitionHolder) holder;
        recognitionHolder.bindData(uploadPhotoList.get(position));
    }

    @Override
    public int getItemCount() {
        return uploadPhotoList.size();
    }

    class RecognitionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_guide_pic)
        ImageView iv_guide_pic;
        @BindView(R.id.relative_bg)
        RelativeLayout relative_bg;
        @BindView(R.id.rv_childrens)
        RecyclerView rv_childrens;
        @BindView(R.id.iv_loading)
        ImageView iv_loading;

        private MyItemClickListener myItemClickListener;

        public RecognitionHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
            ViewGroup.LayoutParams params = relative_bg.getLayoutParams();
            // Shrinks the tile to a square 15 px narrower than itemLength, e.g. an itemLength of
            // 240 gives a 225 by 225 background.
            params.width = itemLength - 15;
            params.height = itemLength - 15;
            relative_bg.setLayoutParams(params);

            view.setOnClickListener(this);
            // The loading icon is hidden here, and bindData never shows it again.
            iv_loading.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void bindData(RecordMedia recordMedia) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.bg_survey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The compressed file is preferred when one exists. Glide crops the image to fill the
            // view, shows the survey background colour while loading and caches both the source
            // and the resized result on disk.
            if (recordMedia.isCompressed()) {
                Glide.with(itemView.getContext()).load(recordMedia.getCompressPath()).apply(options).into(iv_guide_pic);
            } else {
                Glide.with(itemView.getContext()).load(recordMedia.getPath()).apply(options).into(iv_guide_pic);
            }

            // A new FaceChildrensAdapter is built on every bind, so a recycled holder never shows
            // the previous photo's students; with no students the strip is hidden.
            if (recordMedia.getStudentList().size() > 0) {
                rv_childrens.setVisibility(View.VISIBLE);
                FaceChildrensAdapter childrensAdapter = new FaceChildrensAdapter(recordMedia.getStudentList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                rv_childrens.setLayoutManager(linearLayoutManager);
                rv_childrens.setAdapter(childrensAdapter);
                childrensAdapter.notifyDataSetChanged();
            } else {
                rv_childrens.setVisibility(View.GONE);
            }

            // Both branches set the background, so a recycled tile cannot keep the selection
            // border of another photo.
            if (recordMedia.isSelected())
                relative_bg.setBackground(itemView.getResources().getDrawable(R.drawable.them_color_border));
            else {
                relative_bg.setBackgroundColor(itemView.getResources().getColor(R.color.white));
            }
        }
    }
}
