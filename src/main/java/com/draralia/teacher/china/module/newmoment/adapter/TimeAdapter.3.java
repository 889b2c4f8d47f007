package com.draralia.teacher.china.module.newmoment.adapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.util.FileUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import java.util.List;

/**
 * Adapter for a RecyclerView whose section headers stay pinned by the sticky-headers library. The
 * type parameter ties header creation and binding to ActivityListHeaderHolder.
 */
public class TimeAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<TimeAdapter.ActivityListHeaderHolder> {

    /**************************************************************
     * ***********************************************************
     * ViewHolder's
     * ***********************************************************
     *************************************************************/

    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife fills these fields from the header layout, so they must stay non-private and
         * their ids must exist in that layout.
         */
        @BindView(com.draralia.teacher.china.R.id.textHeader)
        TextView textHeader;
        @BindView(com.draralia.teacher.china.R.id.child_report)
        LinearLayout child_report;

        public ActivityListHeaderHolder(View itemView) {
            super(itemView);
            // Binding runs once per holder, after super, so the fields are set before the holder
            // is bound or reused.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows up to nine thumbnails of one moment in a grid of three per row. The picture at picsUrl
     * index i goes into the i-th cell, and position is passed to setClick unchanged alongside that
     * index.
     */
    private void addPhotoPicView(final ActivityListHolder holder, Context context, List<MonentItem.MonentPhoto> picsUrl, int position) {
        // Start from a hidden state, because a recycled holder may still show overlays and cells
        // from its previous item.
        holder.img_video_play_one.setVisibility(View.GONE);
        holder.img_video_play_two.setVisibility(View.GONE);
        holder.img_video_play_three.setVisibility(View.GONE);

        holder.photo_one.setVisibility(View.GONE);
        holder.photo_two.setVisibility(View.GONE);
        holder.photo_three.setVisibility(View.GONE);

        // A null or empty list leaves these cells and overlays hidden and binds no clicks.
        if (null == picsUrl || picsUrl.size() == 0) {
            return;
        }

        // more than eight pictures are shown in the nine-cell layout
        int length;
        // For example, 12 pictures give length 9, so items 0 to 8 are shown and items 9 to 11 are
        // not.
        if (picsUrl.size() > 8) {
            length = 9;
        } else {
            length = picsUrl.size();
        }
        // The count picks the rows. 1 to 3 pictures use only the top row, 4 to 6 also open the
        // middle container, and 7 to 9 also open the bottom one.
        switch (length) {
            case 1:
                holder.photo_one.setVisibility(View.VISIBLE);
                // The video test reads the full photo path, while the cell draws the thumbnail. A
                // video item therefore shows its still thumbnail with the play overlay made
                // visible.
                if (FileUtil.isVideo(picsUrl.get(0).getPhoto())) {
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                // The third argument must equal the list index loaded into that same cell. Keep
                // the pair in step when editing any case.
                setClick(holder.photo_one, position, 0);
                break;
            case 2:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);

                if (FileUtil.isVideo(picsUrl.get(0).getPhoto())) {
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(1).getPhoto())) {
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                break;
            case 3:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);

                if (FileUtil.isVideo(picsUrl.get(0).getPhoto())) {
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(1).getPhoto())) {
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(2).getPhoto())) {
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                break;
            case 4:
                // A fourth picture needs the middle row, which the top-row cases never open.
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);

                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);

                // Play overlays are used for the first three cells only, so only these three items
                // are tested for video.
                if (FileUtil.isVideo(picsUrl.get(0).getPhoto())) {
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(1).getPhoto())) {
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(2).getPhoto())) {
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).into(holder.photo_four);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                break;
            case 5:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(picsUrl.get(4).getThumb()).into(holder.photo_five);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                break;
            case 6:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(picsUrl.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(picsUrl.get(5).getThumb()).into(holder.photo_six);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                break;

            case 7:
                // Seven or more pictures spread over all three rows.
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);

                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                holder.photo_seven.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(picsUrl.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(picsUrl.get(5).getThumb()).into(holder.photo_six);
                Glide.with(context).asBitmap().load(picsUrl.get(6).getThumb()).into(holder.photo_seven);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                setClick(holder.photo_seven, position, 6);
                break;
            case 8:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);

                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                holder.photo_seven.setVisibility(View.VISIBLE);
                holder.photo_eight.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(picsUrl.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(picsUrl.get(5).getThumb()).into(holder.photo_six);
                Glide.with(context).asBitmap().load(picsUrl.get(6).getThumb()).into(holder.photo_seven);
                Glide.with(context).asBitmap().load(picsUrl.get(7).getThumb()).into(holder.photo_eight);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                setClick(holder.photo_seven, position, 6);
                setClick(holder.photo_eight, position, 7);
                break;
            case 9:
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);

                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                holder.photo_seven.setVisibility(View.VISIBLE);
                holder.photo_eight.setVisibility(View.VISIBLE);
                holder.photo_nine.setVisibility(View.VISIBLE);

                // These options are shared by every load in this case. They cache both source and
                // resized data on disk, show the placeholder while loading and scale each image to
                // fit inside its cell. The other cases load with default options.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.draralia.teacher.china.R.drawable.ic_placeholder)
                        .fitCenter();

                // Each of the first eight cells gets a bitmap load with the shared options, the
                // same as the earlier cases except for the options.
                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).apply(options).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).apply(options).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).apply(options).into(holder.photo_three);
                Glide.with(context).asBitmap().load(picsUrl.get(3).getThumb()).apply(options).into(holder.photo_four);
                Glide.with(context).asBitmap().load(picsUrl.get(4).getThumb()).apply(options).into(holder.photo_five);
                Glide.with(context).asBitmap().load(picsUrl.get(5).getThumb()).apply(options).into(holder.photo_six);
                Glide.with(context).asBitmap().load(picsUrl.get(6).getThumb()).apply(options).into(holder.photo_seven);
                Glide.with(context).asBitmap().load(picsUrl.get(7).getThumb()).apply(options).into(holder.photo_eight);

                // the ninth cell shows its picture as background
                Glide.with(context)
                        .load(picsUrl.get(8).getThumb())
                        .apply(options)
                        .into(new SimpleTarget<Drawable>() {
                            // Glide calls this only once the drawable is ready. The ninth load has
                            // no asBitmap because this target expects a Drawable. If loading fails
                            // this is never called and the ninth cell keeps whatever background it
                            // had.
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                holder.photo_nine.setBackground(resource);
                            }
                        });

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                setClick(holder.photo_seven, position, 6);
                setClick(holder.photo_eight, position, 7);
                // Index 8 matches picsUrl.get(8), even though that picture is set as a background
                // rather than loaded into the view.
                setClick(holder.photo_nine, position, 8);
                break;
            default:
                if(picsUrl.size()<=0)return;
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);

                if (FileUtil.isVideo(picsUrl.get(0).getPhoto())) {
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(1).getPhoto())) {
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if (FileUtil.isVideo(picsUrl.get(2).getPhoto())) {
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }

                Glide.with(context).asBitmap().load(picsUrl.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(picsUrl.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(picsUrl.get(2).getThumb()).into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);

                break;

        }
    }


}
