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
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.util.FileUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import java.util.List;

/**
 * Adapter for the moment list. Sticky headers come from StickyRecyclerHeadersAdapter, with
 * ActivityListHeaderHolder as the header view type.
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<TimeAdapter.ActivityListHeaderHolder> {

    /**
     * Holder for a sticky header row. ButterKnife binds text_header and child_report once, in the
     * constructor, so the fields are set before any bind call reads them.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_header)
        TextView textHeader;

        @BindView(R.id.child_report)
        LinearLayout child_report;

        public ActivityListHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lays out up to nine thumbnails of a class item in a grid of three rows. Each shown slot gets
     * a click handler whose third argument is the photo's index in photo_list, so slot N always
     * maps to photo_list.get(N - 1).
     */
    private void addClassPhotoPicView(final ActivityClassListHolder holder, final Context context, final List<MonentItem.MonentPhoto> photo_list, int position) {
        // Hides the three play icons and the first three photo slots at the start of every bind,
        // so a recycled holder does not keep them from its previous item.
        holder.img_video_play_one.setVisibility(View.GONE);
        holder.img_video_play_two.setVisibility(View.GONE);
        holder.img_video_play_three.setVisibility(View.GONE);

        holder.photo_one.setVisibility(View.GONE);
        holder.photo_two.setVisibility(View.GONE);
        holder.photo_three.setVisibility(View.GONE);
        // A null or empty list returns here with those slots hidden, so the switch below only ever
        // sees a size from 1 to 9.
        if ( photo_list == null || photo_list.size() == 0)
            return;

        // More than eight photos are laid out as the nine-photo grid
        int size = photo_list.size() > 8 ? 9 : photo_list.size();
        // With twelve photos, size is clamped to 9, so the grid shows list indexes 0 to 8 and the
        // rest are not displayed. With five photos, size stays 5.
        switch (size) {
            case 1:
                holder.photo_one.setVisibility(View.VISIBLE);
                // The play icon is chosen from the full media path (getPhoto), while the slot
                // itself always loads the thumbnail (getThumb).
                if(FileUtil.isVideo(photo_list.get(0).getPhoto())){
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }

                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                // Index 0 is the photo's position in photo_list, not the slot number.
                setClick(holder.photo_one, position, 0);

                break;

            case 2:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                if(FileUtil.isVideo(photo_list.get(0).getPhoto())){
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(1).getPhoto())){
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);

                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);

                break;

            case 3:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                if(FileUtil.isVideo(photo_list.get(0).getPhoto())){
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(1).getPhoto())){
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(2).getPhoto())){
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);

                break;

            case 4:
                // From four photos on, the middle row container is shown so slots four to six have
                // a visible parent. Slots one to three sit in the top row.
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                if(FileUtil.isVideo(photo_list.get(0).getPhoto())){
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(1).getPhoto())){
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(2).getPhoto())){
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).into(holder.photo_four);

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

                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(photo_list.get(4).getThumb()).into(holder.photo_five);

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
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(photo_list.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(photo_list.get(5).getThumb()).into(holder.photo_six);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                setClick(holder.photo_four, position, 3);
                setClick(holder.photo_five, position, 4);
                setClick(holder.photo_six, position, 5);
                break;

            case 7:
                // From seven photos on, the bottom row container is shown as well, for slots seven
                // to nine.
                holder.llActivityListItemPhotoContainer_middle.setVisibility(View.VISIBLE);
                holder.llActivityListItemPhotoContainer_bottom.setVisibility(View.VISIBLE);
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                holder.photo_four.setVisibility(View.VISIBLE);
                holder.photo_five.setVisibility(View.VISIBLE);
                holder.photo_six.setVisibility(View.VISIBLE);
                holder.photo_seven.setVisibility(View.VISIBLE);

                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(photo_list.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(photo_list.get(5).getThumb()).into(holder.photo_six);
                Glide.with(context).asBitmap().load(photo_list.get(6).getThumb()).into(holder.photo_seven);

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

                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).into(holder.photo_four);
                Glide.with(context).asBitmap().load(photo_list.get(4).getThumb()).into(holder.photo_five);
                Glide.with(context).asBitmap().load(photo_list.get(5).getThumb()).into(holder.photo_six);
                Glide.with(context).asBitmap().load(photo_list.get(6).getThumb()).into(holder.photo_seven);
                Glide.with(context).asBitmap().load(photo_list.get(7).getThumb()).into(holder.photo_eight);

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

                // Only the nine-photo grid uses these options: full disk caching, a placeholder
                // while loading, and fitCenter scaling. Counts from one to eight load with Glide's
                // defaults.
                RequestOptions options2 = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_placeholder)
                        .fitCenter();

                // The same options instance is shared by all nine loads. Each apply call merges it
                // into that request.
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).apply(options2).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).apply(options2).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).apply(options2).into(holder.photo_three);
                Glide.with(context).asBitmap().load(photo_list.get(3).getThumb()).apply(options2).into(holder.photo_four);
                Glide.with(context).asBitmap().load(photo_list.get(4).getThumb()).apply(options2).into(holder.photo_five);
                Glide.with(context).asBitmap().load(photo_list.get(5).getThumb()).apply(options2).into(holder.photo_six);
                Glide.with(context).asBitmap().load(photo_list.get(6).getThumb()).apply(options2).into(holder.photo_seven);
                Glide.with(context).asBitmap().load(photo_list.get(7).getThumb()).apply(options2).into(holder.photo_eight);

                // The ninth slot takes the image as its background
                Glide.with(context).load(photo_list.get(8).getThumb()).apply(options2).into(new SimpleTarget<Drawable>() {

                    // Only onResourceReady is overridden, so this target does nothing while
                    // loading or on failure. The placeholder from options2 is not shown on the
                    // ninth slot.
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The image is set as the view's background, not its image source. Slots
                        // one to eight get their bitmap as the image source.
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
                // The ninth slot still reports index 8, even though its image arrives through a
                // custom target.
                setClick(holder.photo_nine, position, 8);
                break;

            default:
                if ( photo_list.size() <= 0 ) {
                    return;
                }
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                if(FileUtil.isVideo(photo_list.get(0).getPhoto())){
                    holder.img_video_play_one.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(1).getPhoto())){
                    holder.img_video_play_two.setVisibility(View.VISIBLE);
                }
                if(FileUtil.isVideo(photo_list.get(2).getPhoto())){
                    holder.img_video_play_three.setVisibility(View.VISIBLE);
                }
                Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                break;
        }

    }
    /**
     * Shows up to three thumbnails for a nap item. Any photos after the third are not displayed.
     */
    private void addPhotoNapView(final ActivityListNapHolder holder, final Context context, final List<MonentItem.MonentPhoto> photo_list, final  int position) {


        // On a null or empty list nothing is changed, so the three slots keep whatever visibility
        // and image the holder had before.
        if ( photo_list == null || photo_list.size() == 0){

        }else{


            // All three slots are hidden first, so a count below three leaves the unused slots
            // hidden.
            holder.photo_one.setVisibility(View.GONE);
            holder.photo_two.setVisibility(View.GONE);
            holder.photo_three.setVisibility(View.GONE);



            // Unlike the class grid, size is not clamped. Every count above three falls into the
            // default branch.
            int size = photo_list.size();
            switch (size) {
                case 1:
                    holder.photo_one.setVisibility(View.VISIBLE);

                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    setClick(holder.photo_one, position, 0);

                    break;

                case 2:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);

                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);

                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);

                    break;

                case 3:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);
                    holder.photo_three.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                    Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);


                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);
                    setClick(holder.photo_three, position, 2);

                    break;



                // With five photos, this branch shows list indexes 0 to 2 and skips indexes 3 and
                // 4. Size is at least four here, so get(2) is in range.
                default:

                    if ( photo_list.size() <= 0 ) {

                    } else {
                        holder.photo_one.setVisibility(View.VISIBLE);
                        holder.photo_two.setVisibility(View.VISIBLE);
                        holder.photo_three.setVisibility(View.VISIBLE);

                        Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                        Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                        Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);

                        setClick(holder.photo_one, position, 0);
                        setClick(holder.photo_two, position, 1);
                        setClick(holder.photo_three, position, 2);
                    }
            }



        }


    }
    /**
     * Shows up to three thumbnails for a potty item, using the same rules as the nap layout.
     */
    private void addPhotoPottyView(final ActivityListPottyHolder holder, final Context context, final List<MonentItem.MonentPhoto> photo_list, final int position) {


        // On a null or empty list nothing is changed, so the three slots keep their state from the
        // holder's previous bind.
        if ( photo_list == null || photo_list.size() == 0){

        }else{


            // All three slots are hidden before the count decides which ones to show again.
            holder.photo_one.setVisibility(View.GONE);
            holder.photo_two.setVisibility(View.GONE);
            holder.photo_three.setVisibility(View.GONE);



            int size = photo_list.size();
            switch (size) {
                case 1:
                    holder.photo_one.setVisibility(View.VISIBLE);

                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    setClick(holder.photo_one, position, 0);

                    break;

                case 2:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);

                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);

                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);

                    break;

                case 3:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);
                    holder.photo_three.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                    Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);


                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);
                    setClick(holder.photo_three, position, 2);

                    break;



                // Reached only when there are more than three photos. Only indexes 0 to 2 are
                // shown and given click handlers.
                default:

                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);
                    holder.photo_three.setVisibility(View.VISIBLE);

                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                    Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);

                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);
                    setClick(holder.photo_three, position, 2);

            }



        }


    }
    /**
     * Shows up to three thumbnails for a medicine item, using the same rules as the nap and potty
     * layouts.
     */
    private void addPhotoMedicineView(final ActivityListMedicineHolder holder, final Context context, final List<MonentItem.MonentPhoto> photo_list, final int position) {


        // On a null or empty list nothing is changed, so the three slots keep their state from the
        // holder's previous bind.
        if ( photo_list == null || photo_list.size() == 0){

        }else{


            // All three slots are hidden before the count decides which ones to show again.
            holder.photo_one.setVisibility(View.GONE);
            holder.photo_two.setVisibility(View.GONE);
            holder.photo_three.setVisibility(View.GONE);



            int size = photo_list.size();
            switch (size) {
                case 1:
                    holder.photo_one.setVisibility(View.VISIBLE);

                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    setClick(holder.photo_one, position, 0);

                    break;

                case 2:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);

                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);

                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);

                    break;

                case 3:
                    holder.photo_one.setVisibility(View.VISIBLE);
                    holder.photo_two.setVisibility(View.VISIBLE);
                    holder.photo_three.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                    Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                    Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);


                    setClick(holder.photo_one, position, 0);
                    setClick(holder.photo_two, position, 1);
                    setClick(holder.photo_three, position, 2);

                    break;



                // Reached only when there are more than three photos. For example, with seven
                // photos only list indexes 0 to 2 are displayed and clickable.
                default:

                    if ( photo_list.size() <= 0 ) {

                    } else {
                        holder.photo_one.setVisibility(View.VISIBLE);
                        holder.photo_two.setVisibility(View.VISIBLE);
                        holder.photo_three.setVisibility(View.VISIBLE);

                        Glide.with(context).asBitmap().load(photo_list.get(0).getThumb()).into(holder.photo_one);
                        Glide.with(context).asBitmap().load(photo_list.get(1).getThumb()).into(holder.photo_two);
                        Glide.with(context).asBitmap().load(photo_list.get(2).getThumb()).into(holder.photo_three);

                        setClick(holder.photo_one, position, 0);
                        setClick(holder.photo_two, position, 1);
                        setClick(holder.photo_three, position, 2);
                    }
            }



        }


    }
}
