/*
 * Binds a list of albums to RecyclerView rows that show a cover thumbnail, a name, a photo count,
 * and either a selection checkbox or a lock icon. Taps on the checkbox are not handled here. The
 * row's holder posts a MSG_SELECT message carrying the row position to the Handler passed to the
 * constructor, so the handler's owner must change the album's selection and refresh the list. Taps
 * anywhere else on the row go to the MyItemClickListener. Each holder copies that listener when it
 * is created, so the listener has to be set before rows are created.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Album;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Never null after construction. A null argument becomes an empty list, and any other list is
     * kept as the same instance, so later edits by the caller show up once the adapter is
     * notified.
     */
    private ArrayList<Album> mList =null;
    private MyItemClickListener mOnclickListener;

    private Handler mHandler;
    /**
     * Value placed in Message.what for checkbox taps. The handler's owner tells these messages
     * apart by this value.
     */
    public static final int MSG_SELECT = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private ImageView mImageView, mAlbumMaskIV;
        private TextView albumNameTV;
        private TextView photoCountTV;
        private CheckBox selectCB;
        private MyItemClickListener mOnClickListener;
        TextView textPicCount;

        private Handler mHandler;
        private ImageView mLockedIV;

        /**
         * The handler and listener arrive from the adapter at creation time. Changing the
         * adapter's listener later does not reach holders that already exist.
         */
        public ViewHolder(View view, MyItemClickListener myItemClickListener, Handler handler) {
            super(view);
            this.mHandler = handler;
            this.mOnClickListener = myItemClickListener;

            mImageView = (ImageView) view.findViewById(R.id.iv_album_cover);
            albumNameTV = (TextView) view.findViewById(R.id.tv_album_name);
            photoCountTV = (TextView) view.findViewById(R.id.tv_album_photo_count);
            selectCB = (CheckBox) view.findViewById(R.id.cb_select_album);
            mLockedIV = view.findViewById(R.id.iv_lock);
            textPicCount = view.findViewById(R.id.tv_text_picture);
            mAlbumMaskIV = view.findViewById(R.id.iv_album_mask);

            view.setOnClickListener(this);
            // Both the whole row and the checkbox route to onClick below, which tells them apart
            // by view id.
            selectCB.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cb_select_album:
                    // Requires a non-null handler. msg.obj holds the boxed layout position, so the
                    // receiver unboxes an Integer.
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_SELECT;
                    msg.obj = getLayoutPosition();
                    mHandler.sendMessage(msg);
                    break;


                default:
                    if (mOnClickListener != null) {
                        // A null listener means row taps are silently ignored.
                        mOnClickListener.onItemClick(v, getLayoutPosition());
                    }
                    break;
            }

        }
    }

    public AlbumAdapter(Context context, ArrayList<Album> list, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        // Because of this substitution, getItemCount and onBindViewHolder never see a null list.
        mList = list == null ? new ArrayList<Album>() : list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_album, parent, false);
        // The listener is read here, once per holder, not at bind time.
        ViewHolder holder = new ViewHolder(view, mOnclickListener, mHandler);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Album album = mList.get(position);
        // A null or empty thumbnail URL skips the network load and shows the placeholder directly.
        // Every bind sets the image one way or the other, so a recycled row never keeps an old
        // cover.
        if(!TextUtils.isEmpty(album.getCoverPhotoThumb()))
            BitmapUtils.loadFullyBitmap(mContext, album.getCoverPhotoThumb(), holder.mImageView, R.drawable.img_place_holder_moment_thumb, 0);
        else
            holder.mImageView.setImageResource(R.drawable.img_place_holder_moment_thumb);

        // Ids 0, -1 and -2 show fixed localized labels instead of the stored name. Any other id
        // shows getAlbumName().
        if (album.getAlbumId() == 0)     //未归类
            holder.albumNameTV.setText(R.string.album_unsorted);
        else if (album.getAlbumId() == -1)   //未分类
            holder.albumNameTV.setText(R.string.album_pending);
        else if (album.getAlbumId() == -2)
            holder.albumNameTV.setText(R.string.album_untagged);
        else
            holder.albumNameTV.setText(album.getAlbumName());

        int photoCount = album.getPhotoCount();
        // Only counts above 1 use the plural label. For example, 2 shows the plural form, while 1
        // and 0 both show the singular form.
        if (photoCount > 1)
            holder.textPicCount.setText(R.string.text_photos_num);
        else
            holder.textPicCount.setText(R.string.text_photo_num);
        holder.photoCountTV.setText(String.valueOf(photoCount));

        // Each branch sets the checkbox, the lock and the mask. Holders are recycled, so every
        // view's state must be reset on every bind.
        if (album.isEditable()) {
            holder.selectCB.setVisibility(View.VISIBLE);
            holder.selectCB.setChecked(album.isSelected());
            holder.mLockedIV.setVisibility(View.GONE);
            if (album.isSelected()) {
                holder.mAlbumMaskIV.setBackgroundResource(R.drawable.album_mask_s);
            } else {
                holder.mAlbumMaskIV.setBackgroundResource(R.drawable.album_mask_n);
            }
        } else {
            holder.selectCB.setVisibility(View.GONE);
            holder.mLockedIV.setVisibility(View.VISIBLE);
            // A non-editable album always gets the unselected mask, whatever its isSelected value
            // is.
            holder.mAlbumMaskIV.setBackgroundResource(R.drawable.album_mask_n);
        }
    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        // Only affects holders created after this call. Call it before the adapter is attached.
        this.mOnclickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
