/*
 * Shows a grid of media thumbnails built from a list of path strings, with one cell per path.
 * onBindViewHolder loads each path with Glide. When FileUtil.isVideo reports a video, the cell
 * gets a video-frame thumbnail and a play badge; otherwise it gets a center-cropped image with
 * rounded corners. Cell size comes from itemLength, which each view holder reads once when it is
 * built, so setItemLength has to be called before the grid first lays out. Taps go to the
 * OnItemClickListener that was set when the row was bound.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private Context context;
    public final static int TYPE_CAMERA = 1;
    public final static int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Replaced wholesale by setList; getItemCount and binding read whichever list is held at that
     * moment.
     */
    private List<String> list = new ArrayList<>();
    private int selectMax = 9;
    private View.OnClickListener onDeleteClickListener;
    private View.OnClickListener onDeletePicClickListener;

    protected OnItemClickListener mItemClickListener;


    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private int itemLength;

    /**
     * Read only in the ViewHolder constructor, so holders that already exist keep their old size
     * after a later call.
     */
    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list by reference and notifies nothing, so the caller must call a notify
     * method for the grid to redraw.
     */
    public void setList(List<String> list) {
        this.list = list;
    }


    public GridImageAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_image_look, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // getItemViewType returns TYPE_PICTURE for every position, so this branch runs for each
        // row.
        if (getItemViewType(position) == GridImageAdapter.TYPE_PICTURE) {
            String path = list.get(position);
            if (FileUtil.isVideo(path)) {
                viewHolder.mPlay.setVisibility(View.VISIBLE);


                // frame(1000) asks Glide for the frame 1000 microseconds into the video, so the
                // thumbnail is a still taken just after the start.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .frame(1000)
                        .placeholder(R.color.bg_survey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(viewHolder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(viewHolder.mImg);
            } else {
                viewHolder.mPlay.setVisibility(View.GONE);


                // The transforms run in the listed order, crop first and then a 5-pixel corner
                // radius, so the rounding sits on the final cropped shape.
                RoundedCorners roundedCorners = new RoundedCorners(5);
                RequestOptions options = new RequestOptions().
                        transforms(new CenterCrop(), roundedCorners).
                        placeholder(R.color.bg_survey).diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(viewHolder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(viewHolder.mImg);
            }

            // A listener is attached only if one was set before this bind; rows bound earlier get
            // it only when they are rebound.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays correct after items are inserted or removed above this row.
                        int viewAdapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(viewAdapterPosition, v);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_PICTURE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mPlay;
        RelativeLayout rl_add_pic;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            mPlay = (ImageView) view.findViewById(R.id.iv_play);
            rl_add_pic = (RelativeLayout) view.findViewById(R.id.rl_add_pic);
            // Sizes the cell box to itemLength minus 30 in both directions; for example,
            // itemLength 200 gives a box of 170 by 170.
            ViewGroup.LayoutParams params = rl_add_pic.getLayoutParams();
            params.height = itemLength - 30;
            params.width = itemLength - 30;
            rl_add_pic.setLayoutParams(params);
        }
    }

}
