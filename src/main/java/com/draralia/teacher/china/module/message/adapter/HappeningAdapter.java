/*
 * Binds a list of Happening entries into RecyclerView rows that show the author avatar, a cover
 * image, the date, a status and the title. Each ViewHolder receives the adapter's weak context
 * reference and both listeners when it is created, and bindData fills every view from one entry.
 * Entries with type 2 follow their own branch, which chooses a draft or shared label, can replace
 * the status with a read count, and can show up to three thumbnails. Any other type shows the
 * translated status, or the count when the status is "Share". Both listeners must be set before
 * the first holders are created, because each holder keeps the listener it was given.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Happening;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HappeningAdapter extends RecyclerView.Adapter<HappeningAdapter.ViewHolder> {
    private ArrayList<Happening> list = new ArrayList<>();
    private MyItemClickListener mOnclickListener;
    private MyCountClickListener mCountClickListener;
    /**
     * Holding the context in a WeakReference does not stop it from being garbage-collected. The
     * same reference object is handed to every holder.
     */
    private WeakReference<Context> mContextWeakReference;


    /**
     * Keeps the caller's list by reference without copying it, so later changes to that list are
     * what getItemCount and onBindViewHolder read.
     */
    public HappeningAdapter(Context context, ArrayList<Happening> list) {
        mContextWeakReference = new WeakReference<>(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public HappeningAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_happening, parent, false);
        // The listeners are read here, once per holder. A listener set after a holder exists never
        // reaches that holder.
        return new ViewHolder(mContextWeakReference, itemView, mOnclickListener, mCountClickListener);
    }

    @Override
    public void onBindViewHolder(HappeningAdapter.ViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    /**
     * Affects only holders created after this call, because onCreateViewHolder passes the current
     * value into each new ViewHolder.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnclickListener = listener;
    }

    /**
     * Like setOnItemClickListener, this takes effect only for holders created afterwards.
     */
    public void setOnCountClickListener(MyCountClickListener mCountClickListener) {
        this.mCountClickListener = mCountClickListener;
    }

    /**
     * Holds the row's views, found once in the constructor, and acts as the click handler for the
     * whole row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mView;
        private WeakReference<Context> mContextWeakReference;
        private ImageView mAvatarView;
        private TextView mDateView;
        private TextView mStatusView;
        private TextView tv_status_count;
        private TextView mTitleView;
        private ImageView mFirstImageView;

        private MyItemClickListener mOnClickListener;
        private MyCountClickListener mCountClickListener;

        private TextView textContent;
        private TextView text_content_detail;
        private ImageView photo_left;
        private ImageView photo_media;
        private ImageView photo_right;
        private LinearLayout linear_imgs;


        public ViewHolder(WeakReference<Context> contextWeakReference, View itemView,
                          MyItemClickListener listener, MyCountClickListener mCountClickListener) {
            super(itemView);
            mContextWeakReference = contextWeakReference;
            mView = itemView;
            mAvatarView = itemView.findViewById(R.id.img_avatar);
            mDateView = itemView.findViewById(R.id.tv_date);
            mStatusView = itemView.findViewById(R.id.tv_status);
            tv_status_count = itemView.findViewById(R.id.tv_status_count);
            mTitleView = itemView.findViewById(R.id.tv_title);
            mFirstImageView = itemView.findViewById(R.id.iv_first_image);
            textContent = itemView.findViewById(R.id.text_content);
            text_content_detail = itemView.findViewById(R.id.text_content_detail);
            photo_left = itemView.findViewById(R.id.photo_left);
            photo_media = itemView.findViewById(R.id.photo_media);
            photo_right = itemView.findViewById(R.id.photo_right);
            linear_imgs = itemView.findViewById(R.id.linear_imgs);
            this.mOnClickListener = listener;
            this.mCountClickListener = mCountClickListener;
            // The whole row reports clicks through onClick below. The count view gets its own
            // listener in bindData.
            mView.setOnClickListener(this);
        }

        /**
         * Sets every view on each bind because holders are recycled: each branch sets the
         * visibility of the views it uses, so a row does not keep state left by an earlier entry.
         */
        public void bindData(Happening happening) {
            Context context = mContextWeakReference.get();
            String avatarUrl = happening.getAvatarUrl();

            // Loads the avatar from its URL, or shows the built-in avatar icon when the URL is
            // null or empty.
            if (!TextUtils.isEmpty(avatarUrl)) {
                BitmapUtils.loadAvatar(context, avatarUrl, mAvatarView);
            } else {
                mAvatarView.setImageResource(R.drawable.icon_avatar);
            }

            {

                // The cover image is collapsed (GONE) when there is no URL, so it takes no space,
                // and is made visible again before loading when there is one.
                if (TextUtils.isEmpty(happening.getFirstImageUrl())) {
                    mFirstImageView.setVisibility(View.GONE);
                } else {
                    mFirstImageView.setVisibility(View.VISIBLE);
                    BitmapUtils.loadBitmapCenterCrop(context, happening.getFirstImageUrl(), mFirstImageView);
                }
            }


            // Converts the entry's date through the GMT parse and the "yyyy-MM-dd HH:mm:ss"
            // format, then passes it to DateUtil.transform. The next step cuts the last three
            // characters, so a result such as "10:30:45" becomes "10:30". A result shorter than
            // three characters would throw StringIndexOutOfBoundsException.
            String date = DateUtil.transform(DateUtil.formatDate(DateUtil.getGMTDate(happening.getDate()),
                    "yyyy-MM-dd HH:mm:ss"));
            // drop the seconds part
            date = date.substring(0, date.length() - 3);

            mDateView.setText(date);
            // Sets the translated status text first. For type 2 entries, this text is later
            // replaced by the draft or shared label.
            mStatusView.setText(getTranslatedStatus(context, happening.getStatus()));
            mTitleView.setText(happening.getAuthorName());

            // Type 2 entries start with the draft label. They use the shared label only when
            // getStatusInt is 1, and show the count view instead of the status only when getKind
            // is also 3.
            if (happening.getType() == 2) {
                int resId = R.string.announcement_draft;

                if (happening.getStatusInt() == 1) {
                    resId = R.string.announcement_shared;

                    if (happening.getKind() == 3) {
                        mStatusView.setVisibility(View.GONE);
                        tv_status_count.setVisibility(View.VISIBLE);
                        // Fills the count format string with the read number and then the total
                        // number.
                        tv_status_count.setText(String.format(context.getResources().getString(R.string.string_format_count), happening.getRead_num(), happening.getAll_num()));
                        // Calls getLayoutPosition at click time, not at bind time, so the reported
                        // position matches the row's current place in the layout.
                        tv_status_count.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mCountClickListener != null) {
                                    mCountClickListener.onItemClick(view, getLayoutPosition());
                                }
                            }
                        });
                    } else {
                        mStatusView.setVisibility(View.VISIBLE);
                        tv_status_count.setVisibility(View.GONE);
                    }
                } else {
                    mStatusView.setVisibility(View.VISIBLE);
                    tv_status_count.setVisibility(View.GONE);
                }

                // Replaces the text set from getTranslatedStatus with the resource chosen above,
                // so type 2 rows never show the raw status string.
                mStatusView.setText(resId);
                textContent.setVisibility(View.VISIBLE);
                textContent.setText(happening.getTitle());
                // Only when getAnnouncement_type is 1 is the thumbnail strip shown. getImageUrls
                // must then return an array.
                if (happening.getAnnouncement_type() == 1) {
                    linear_imgs.setVisibility(View.VISIBLE);
                    int imageUrlLength = happening.getImageUrls().length;
                    // Chooses how many thumbnails to show from the number of URLs: 0 hides all
                    // three, 1 shows the left one, 2 shows the left and middle ones, and 3 or more
                    // show all three. For example, five URLs show only the first three.
                    switch (imageUrlLength) {
                        case 0:
                            photo_left.setVisibility(View.GONE);
                            photo_media.setVisibility(View.GONE);
                            photo_right.setVisibility(View.GONE);
                            break;
                        case 1:
                            photo_left.setVisibility(View.VISIBLE);
                            photo_media.setVisibility(View.GONE);
                            photo_right.setVisibility(View.GONE);
                            BitmapUtils.loadBitmapCenterCrop(context,
                                    happening.getImageUrls()[0],
                                    photo_left,
                                    R.drawable.img_place_holder);
                            break;
                        case 2:
                            photo_left.setVisibility(View.VISIBLE);
                            photo_media.setVisibility(View.VISIBLE);
                            photo_right.setVisibility(View.GONE);
                            BitmapUtils.loadBitmapCenterCrop(context,
                                    happening.getImageUrls()[0],
                                    photo_left,
                                    R.drawable.img_place_holder);
                            BitmapUtils.loadBitmapCenterCrop(context,
                                    happening.getImageUrls()[1],
                                    photo_media,
                                    R.drawable.img_place_holder);

                            break;
                        case 3:
                        default:
                            photo_left.setVisibility(View.VISIBLE);
                            photo_media.setVisibility(View.VISIBLE);
                            photo_right.setVisibility(View.VISIBLE);
                            BitmapUtils.loadBitmapCenterCrop(context,
                                    happening.getImageUrls()[0],
                                    photo_left,
                                    R.drawable.img_place_holder);
                            BitmapUtils.loadBitmapCenterCrop(context,
                                    happening.getImageUrls()[1],
                                    photo_media,
                                    R.drawable.img_place_holder);
                            BitmapUtils.loadBitmapCenterCrop(context,
                                    happening.getImageUrls()[2],
                                    photo_right,
                                    R.drawable.img_place_holder);
                            break;
                    }
                } else {
                    linear_imgs.setVisibility(View.GONE);
                }
                // Collapses the detail text and clears it when getText is empty, so a recycled row
                // does not show the previous entry's detail.
                if (StringUtil.isEmpty(happening.getText())) {
                    text_content_detail.setVisibility(View.GONE);
                    text_content_detail.setText("");
                } else {
                    text_content_detail.setVisibility(View.VISIBLE);
                    text_content_detail.setText(happening.getText());

                }


            } else {
                // For any type other than 2, the thumbnail strip and the detail text are always
                // hidden, and only the title is shown.
                linear_imgs.setVisibility(View.GONE);
                textContent.setVisibility(View.VISIBLE);
                textContent.setText(happening.getTitle());
                // This match is exact and case-sensitive, unlike getTranslatedStatus, so "share"
                // or "Shared" still shows the status view here, not the count.
                if ("Share".equals(happening.getStatus())) {
                    tv_status_count.setVisibility(View.VISIBLE);
                    mStatusView.setVisibility(View.GONE);

                    tv_status_count.setText(String.format(context.getResources().getString(R.string.string_format_count), happening.getRead_num(), happening.getAll_num()));
                    tv_status_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mCountClickListener != null) {
                                mCountClickListener.onItemClick(view, getLayoutPosition());
                            }
                        }
                    });
                } else {
                    tv_status_count.setVisibility(View.GONE);
                    mStatusView.setVisibility(View.VISIBLE);
                }


                text_content_detail.setVisibility(View.GONE);
                text_content_detail.setText("");
            }

        }

        /**
         * Compares the status in lower case against five known values, and "shared" and "share"
         * both map to the same string. Any other value is returned unchanged, and null becomes an
         * empty string.
         */
        private String getTranslatedStatus(Context context, String status) {
            if (status != null) {
                if ("shared".equals(status.toLowerCase()) || "share".equals(status.toLowerCase())) {
                    status = context.getString(R.string.status_share);
                } else if ("to be revised".equals(status.toLowerCase())) {
                    status = context.getString(R.string.status_to_be_revised);
                } else if ("draft".equals(status.toLowerCase())) {
                    status = context.getString(R.string.status_draft);
                } else if ("submitted".equals(status.toLowerCase())) {
                    status = context.getString(R.string.status_submitted);
                } else if ("approved".equals(status.toLowerCase())) {
                    status = context.getString(R.string.status_approved);
                }
            } else {
                status = "";
            }
            return status;
        }

        /**
         * Reports the row's current layout position to the item listener, and does nothing when no
         * listener was set.
         */
        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                mOnClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Callback for taps on the read-count view, with the tapped view and the row's layout
     * position.
     */
    public interface MyCountClickListener {
        void onItemClick(View view, int postion);
    }
}
