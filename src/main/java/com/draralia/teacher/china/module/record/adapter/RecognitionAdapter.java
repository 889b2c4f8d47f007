/*
 * Shows photos as square tiles with the students recognised on each, a spinning loading icon while
 * a photo still awaits checking, and a delete icon on selected tiles. The adapter reads
 * RecordMedia entries, and each holder's bindData picks which of the student strip, the loading
 * area and the delete icon to show. A per-holder Handler drives the spinner by posting message 1
 * to itself every 100 ms. bindData and onViewRecycled remove that message, which stops the loop
 * when a holder is reused. Row taps go to MyItemClickListener, captured when a holder is created,
 * while delete taps go to deletePhotoListener, which is read on each bind.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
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
import java.util.List;

public class RecognitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecordMedia> uploadPhotoList = new ArrayList<>();

    /**
     * Side length in pixels for each tile; holders subtract 10 from it.
     */
    private int itemLength;

    public RecognitionAdapter(List<RecordMedia> uploadPhotoList, int itemLength) {
        this.uploadPhotoList = uploadPhotoList;
        this.itemLength = itemLength;
    }

    private MyItemClickListener myItemClickListener;

    /**
     * Set as the click listener of the delete icon on selected tiles; because it is read during
     * bindData, a new value takes effect on the next bind.
     */
    private View.OnClickListener deletePhotoListener;

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public void setDeletePhotoListener(View.OnClickListener deletePhotoListener) {
        this.deletePhotoListener = deletePhotoListener;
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

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Removing message 1 stops the spinner loop of a holder that is leaving the screen;
        // without this the handler would keep rotating a view that may next be bound to another
        // photo.
        super.onViewRecycled(holder);
        ((RecognitionHolder) holder).handler.removeMessages(1);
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
        @BindView(R.id.relative_childrens)
        RelativeLayout relative_childrens;
        @BindView(R.id.relative_loading)
        RelativeLayout relative_loading;
        @BindView(R.id.iv_face_delete)
        ImageView iv_face_delete;

        private MyItemClickListener myItemClickListener;

        public RecognitionHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
            ViewGroup.LayoutParams params = relative_bg.getLayoutParams();
            // Square tile 10 px smaller than itemLength, e.g. an itemLength of 200 gives 190 by
            // 190.
            params.height = itemLength - 10;
            params.width = itemLength - 10;
            relative_bg.setLayoutParams(params);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void bindData(RecordMedia recordMedia) {
            // Stops any spin left over from this holder's previous photo before deciding whether
            // this photo needs it.
            handler.removeMessages(1);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.bg_survey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            if (recordMedia.isCompressed()) {
                Glide.with(itemView.getContext()).load(recordMedia.getCompressPath()).apply(options).into(iv_guide_pic);
            } else {
                Glide.with(itemView.getContext()).load(recordMedia.getPath()).apply(options).into(iv_guide_pic);
            }
            // Recognised students show the horizontal strip and hide the loading area, with a
            // fresh FaceChildrensAdapter on each bind.
            if (recordMedia.getStudentList().size() > 0) {
                relative_loading.setVisibility(View.GONE);
                relative_childrens.setVisibility(View.VISIBLE);
                rv_childrens.setVisibility(View.VISIBLE);
                FaceChildrensAdapter childrensAdapter = new FaceChildrensAdapter(recordMedia.getStudentList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                rv_childrens.setLayoutManager(linearLayoutManager);
                rv_childrens.setAdapter(childrensAdapter);
                childrensAdapter.notifyDataSetChanged();
            } else {
                // Without students, a checked photo shows nothing extra and an unchecked one shows
                // the loading area. The spinner only runs when isNoStudent is false and
                // isHasChecked is false.
                if (recordMedia.isNoStudent()) {
                    if (recordMedia.isHasChecked()) {
                        relative_loading.setVisibility(View.GONE);
                        relative_childrens.setVisibility(View.GONE);
                        rv_childrens.setVisibility(View.GONE);
                    } else {
                        relative_loading.setVisibility(View.VISIBLE);
                        relative_childrens.setVisibility(View.GONE);
                        rv_childrens.setVisibility(View.GONE);
                    }
                } else {
                    if (recordMedia.isHasChecked()) {
                        relative_loading.setVisibility(View.GONE);
                        relative_childrens.setVisibility(View.GONE);
                        rv_childrens.setVisibility(View.GONE);
                    } else {
                        relative_loading.setVisibility(View.VISIBLE);
                        relative_childrens.setVisibility(View.GONE);
                        rv_childrens.setVisibility(View.GONE);

                        // Starts the loop in handler: the first message turns the icon to 90
                        // degrees, and each later one, 100 ms apart, adds 45.
                        handler.sendEmptyMessage(1);
                    }
                }
            }

            // The delete icon and its listener follow selection; the tag carries the row position
            // read at bind time.
            if (recordMedia.isSelected()) {
                relative_bg.setBackground(itemView.getResources().getDrawable(R.drawable.them_color_border));
                iv_face_delete.setVisibility(View.VISIBLE);
                setClick(iv_face_delete, getLayoutPosition());
            } else {
                relative_bg.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                iv_face_delete.setVisibility(View.GONE);
            }
        }


        // Spins the loading icon by 45 degrees every 100 ms
        private Handler handler = new Handler() {

            // Absolute rotation target; it grows by 45 on every message and is never reset, so a
            // rebound holder continues from its last angle.
            private int degree = 45;

            @Override
            public void handleMessage(Message msg) {
                degree = degree + 45;
                // Rotation pivots on a point half the icon's width in from both the left and the
                // top edges.
                iv_loading.setPivotX(iv_loading.getWidth() / 2);
                iv_loading.setPivotY(iv_loading.getWidth() / 2);
                ObjectAnimator animator = ObjectAnimator.ofFloat(iv_loading, "rotation", degree);
                // A 1 ms animation makes each step an immediate jump of 45 degrees rather than a
                // smooth turn.
                animator.setDuration(1);
                animator.start();
                // Re-posts itself, so the loop runs until message 1 is removed.
                sendEmptyMessageDelayed(1, 100);
            }
        };

        /**
         * Nothing is attached when deletePhotoListener is null; otherwise the listener finds the
         * row through the tag_face_pic_position tag on the clicked view.
         */
        private void setClick(ImageView imageView, int layout) {
            if (deletePhotoListener != null) {
                imageView.setTag(R.id.tag_face_pic_position, layout);
                imageView.setOnClickListener(deletePhotoListener);
            }
        }
    }
}
