/*
 * Binds photo albums into a list built on GRecyclerViewAdapter, with one row layout per album
 * showing its name, photo count and cover thumbnail.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.PhotoAlbum;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewAdapter;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;

public class PhotoAlbumAdapter extends GRecyclerViewAdapter{
    private Context mContext;
    public PhotoAlbumAdapter(Context context){
        mContext = context;
    }
    @Override
    public int[] getItemLayouts() {
        return new int[] {R.layout.item_photo_album};
    }

    @Override
    public int getRecycleViewItemType(int position) {
        // Every position reports type 0, and getItemLayouts supplies a single layout.
        return 0;
    }

    @Override
    public void onBindRecycleViewHolder(GRecyclerViewHolder holder, int position) {
        // Each item must be a PhotoAlbum.AlbumsEntity; any other type fails this cast.
        PhotoAlbum.AlbumsEntity albumEntity = ((PhotoAlbum.AlbumsEntity)getItem(position));
        TextView text_album_name = (TextView) holder.findViewById(R.id.text_album_name);
        ImageView album_cover = (ImageView) holder.findViewById(R.id.album_cover);
        TextView album_num = (TextView) holder.findViewById(R.id.album_num);
        text_album_name.setText(albumEntity.getName());
        // Appending "" makes this a string, so setText does not treat the number as a resource id.
        album_num.setText(albumEntity.getPhotoNumber() + "");
        BitmapUtils.loadFullyBitmap(mContext, albumEntity.getCoverPhotoThumb(), album_cover);
    }
}
