/*
 * Lists the chosen photos as thumbnails, each with a close button. Binding loads the photo from
 * its Uri and stores the DrawPhoto in the close button's tag. Tapping close reads that tag and
 * posts a RemoveImageChooseEvent on the default EventBus, leaving the removal to its subscribers.
 * The adapter never edits the list itself: updateItems swaps in a new list and redraws every row.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.event.portfolio.RemoveImageChooseEvent;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.ViewHolder> {

    private List<DrawPhoto> photos;
    private Context mContext;

    public SelectedPhotoAdapter(Context context, List<DrawPhoto> photos) {
        mContext = context;
        this.photos = photos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_photo, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DrawPhoto drawPhoto = photos.get(position);
        Uri uri = drawPhoto.getUrl();
        // uri must be non-null, since toString is called on it.
        BitmapUtils.loadFullyBitmap(mContext, uri.toString(), holder.selectedPhoto);
        // The tag is rewritten on every bind, so a recycled holder's close button always refers to
        // the photo it currently shows.
        holder.close.setTag(drawPhoto);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView selectedPhoto;
        ImageView close;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DrawPhoto tag = (DrawPhoto) v.getTag();
                    // The event carries a new DrawPhoto rebuilt from the tag's url string and id,
                    // not the bound object itself.
                    EventBus.getDefault().post(new RemoveImageChooseEvent(new DrawPhoto(tag.getUrl().toString(), tag.getId())));
                }
            });
        }


    }

    public void updateItems(List<DrawPhoto> photos) {
        this.photos = photos;
        // notifyDataSetChanged rebinds all rows, because no per-item change information is given.
        notifyDataSetChanged();
    }

}
