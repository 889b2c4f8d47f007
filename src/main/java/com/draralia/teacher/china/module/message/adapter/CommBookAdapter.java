package com.draralia.teacher.china.module.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Commbook;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.AvatarUtil.AvatarUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists conversations with avatar, last message preview, time and unread count, and filters them
 * by child name.
 */
public class CommBookAdapter extends RecyclerView.Adapter<CommBookAdapter.ViewHolder> implements Filterable {
    private ArrayList<Commbook> mList = new ArrayList< >();
    /**
     * The context is held weakly. bindData needs it alive to read string resources.
     */
    private WeakReference<Context> mContextWeakReference;
    private boolean isShowSelected;
    private final Object mLock = new Object();

    public CommBookAdapter(Context context, ArrayList<Commbook> list) {
        mContextWeakReference = new WeakReference<>(context);
        // A null list becomes an empty one. Otherwise the caller's list is used directly.
        mList = (list == null ? new ArrayList<Commbook>() : list);
    }

    /**
     * Only sets the flag. The caller must notify the adapter for bound rows to change.
     */
    public void isShowSelected(boolean isShow) {
        this.isShowSelected = isShow;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commbook, parent, false);
        return new ViewHolder(mContextWeakReference, view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        Commbook commbook = mList.get(i);
        viewHolder.bindData(commbook, isShowSelected);
    }

    @Override
    public Filter getFilter() {
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    private ArrayList<Commbook> mOriginalValues;
    private MyFilter myFilter;

    /**
     * The first filtering call snapshots mList into mOriginalValues. Every later filter works from
     * that snapshot, not from the current mList.
     */
    class MyFilter extends Filter {

        /**
         * 过滤后的数据
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // 原始数据备份
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(mList);
                }
            }

            // An empty constraint returns a copy of the whole snapshot, so publishing it never
            // hands out the snapshot itself.
            if (constraint == null || constraint.length() == 0) {
                synchronized (mLock) {
                    ArrayList<Commbook> list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = constraint.toString();
                final ArrayList<Commbook> values = mOriginalValues;
                final int count = values.size();
                final ArrayList<Commbook> newValues = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    Commbook value = values.get(i);
                    //系统自带contains的没法忽略大小写
                    if (value.getChildName().toLowerCase().contains(prefixString.toLowerCase())) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces mList with the filtered list, so getItemCount and getmList reflect the
            // filter afterwards.
            mList = (ArrayList<Commbook>) results.values;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mLatestMessageTV;
        private TextView mSenderNameTV;
        private TextView mCountTV;
        private CircleImageView mAvatarView;
        private RelativeLayout mCountRL;
        private ImageView mHasReadIV;
        private LinearLayout rl_item_commbook_rooter;
        private WeakReference<Context> mContextWeakReference;
        private TextView mTime;

        public ViewHolder(WeakReference<Context> contextWeakReference, View itemView) {
            super(itemView);
            mContextWeakReference = contextWeakReference;
            mAvatarView = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            mSenderNameTV = (TextView) itemView.findViewById(R.id.tv_sender_name);
            mLatestMessageTV = (TextView) itemView.findViewById(R.id.tv_latest_message);
            mCountTV = (TextView) itemView.findViewById(R.id.tv_unread_count);
            mHasReadIV = (ImageView) itemView.findViewById(R.id.img_select_has_read);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            rl_item_commbook_rooter = (LinearLayout) itemView.findViewById(R.id.rl_item_commbook_rooter);
        }

        public void bindData(Commbook commbook, boolean isShowSelected) {
            final Context context = mContextWeakReference.get();
            final String url = commbook.getAvatar();
            Date data1;
            if (!StringUtil.isEmpty(commbook.getCreate_time())) {
                // create_time is in seconds and is scaled to milliseconds, so "90" becomes 90000.
                // It must be numeric or parseLong throws.
                long aLong = Long.parseLong(commbook.getCreate_time()) * 1000;
                data1 = new Date(aLong);
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                String format = sdf.format(data1);
                if (DateUtil.isToday(data1)) {
                    // Today's messages show only the time: "03-07 14:05" becomes "14:05"
                    // (characters 6 to 10).
                    mTime.setText(format.substring(6, 11));
                } else {
                    mTime.setText(format);
                }
            } else {
                mTime.setText("");
            }

            if (!commbook.isGroup()) {
                if (!TextUtils.isEmpty(url)) {
                    BitmapUtils.loadFullyBitmap(context, url, mAvatarView, R.drawable.icon_avatar, R.drawable.icon_avatar);
                } else {
                    mAvatarView.setImageResource(R.drawable.icon_avatar);
                }
            }
            if (commbook.isGroup()) {
                //群组
                List<String> avatarList = commbook.getAvatar_list();
                if (commbook.getAvatar_list() != null && commbook.getAvatar_list().size() > 0) {
                    List<String> avatars = new ArrayList<>();
                    for (String avatar : avatarList) {
                        // At most four non-empty URLs are kept for the group avatar. Empty entries
                        // are skipped and do not count.
                        if (avatars.size() >= 4) {
                            break;
                        }
                        if (!StringUtil.isEmpty(avatar)) {
                            avatars.add(avatar);
                        }
                    }
                    if (avatars.size() <= 0) {
                        mAvatarView.setImageResource(R.drawable.icon_default_group);
                    } else {
                        getAvatarList(mAvatarView, avatars);
                    }
                } else {
                    mAvatarView.setImageResource(R.drawable.icon_default_group);
                }
            }
            //班级课表
            if (commbook.getIs_klass_schedule() == 1) {
                mSenderNameTV.setText(commbook.getChildName() + "(" + commbook.getClassName() + ")");
            } else {
                mSenderNameTV.setText(commbook.getChildName());
            }
            // Stores the row's Commbook on the root view so code handling that view can read it
            // back.
            rl_item_commbook_rooter.setTag(commbook);
            // Order matters here: audio (".aac") is tested before the image and file checks, and
            // only plain text reaches the last branch.
            if (commbook.getLastestMessage().endsWith(".aac")) {
                if (commbook.isIs_at()) {
                    // When the user is mentioned (Is_at), the marker is prefixed in red through
                    // HTML markup.
                    String spanString = "<font color='#fe4236'>" + context.getResources().getString(R.string.string_ait) + "</font>" + context.getResources().getString(R.string.text_audio);
                    mLatestMessageTV.setText(Html.fromHtml(spanString));
                } else {
                    mLatestMessageTV.setText(R.string.text_audio);
                }
            } else if (FileUtil.isFileImage(commbook.getLastestMessage())) {
                if (commbook.isIs_at()) {
                    String spanString = "<font color='#fe4236'>" + context.getResources().getString(R.string.string_ait) + "</font>" + context.getResources().getString(R.string.text_image);
                    mLatestMessageTV.setText(Html.fromHtml(spanString));
                } else {
                    mLatestMessageTV.setText(R.string.text_image);
                }
            } else if (FileUtil.isFileButNotImage(commbook.getLastestMessage())) {
                if (commbook.isIs_at()) {
                    String spanString = "<font color='#fe4236'>" + context.getResources().getString(R.string.string_ait) + "</font>" + context.getResources().getString(R.string.text_file);
                    mLatestMessageTV.setText(Html.fromHtml(spanString));
                } else {
                    mLatestMessageTV.setText(R.string.text_file);
                }
            } else if (commbook.isGroup() && "notice".equals(commbook.getContent_type()) && !commbook.isPrivate()) {
                if (commbook.isIs_at()) {
                    String spanString = "<font color='#fe4236'>" + context.getResources().getString(R.string.string_ait) + "</font>" + String.format(context.getResources().getString(R.string.string_content_format), commbook.getLastestMessage());
                    mLatestMessageTV.setText(Html.fromHtml(spanString));
                } else {
                    mLatestMessageTV.setText(String.format(context.getResources().getString(R.string.string_content_format), commbook.getLastestMessage()));
                }
            } else if (commbook.isGroup() && "notice".equals(commbook.getContent_type()) && commbook.isPrivate()) {
                if (commbook.isIs_at()) {
                    String spanString = "<font color='#fe4236'>" + context.getResources().getString(R.string.string_ait) + "</font>" + String.format(context.getResources().getString(R.string.string_content_private_format), commbook.getLastestMessage());
                    mLatestMessageTV.setText(Html.fromHtml(spanString));
                } else {
                    mLatestMessageTV.setText(String.format(context.getResources().getString(R.string.string_content_private_format), commbook.getLastestMessage()));
                }
            } else {
                mLatestMessageTV.setText(commbook.getLastestMessage());
                if (commbook.isIs_at()) {
                    String spanString = "<font color='#fe4236'>" + context.getResources().getString(R.string.string_ait) + "</font>" + commbook.getLastestMessage();
                    mLatestMessageTV.setText(Html.fromHtml(spanString));
                } else {
                    mLatestMessageTV.setText(commbook.getLastestMessage());
                }
            }
            // INVISIBLE hides the badge but keeps its space in the row.
            if (commbook.getUnreadMessageCount() > 0) {
                mCountTV.setVisibility(View.VISIBLE);
                mCountTV.setText(String.valueOf(commbook.getUnreadMessageCount()));
            } else {
                mCountTV.setVisibility(View.INVISIBLE);
            }

            // The read check mark appears only in selection mode and reflects isRead().
            if (isShowSelected) {
                mHasReadIV.setVisibility(View.VISIBLE);
                if (commbook.isRead()) {
                    mHasReadIV.setImageResource(R.drawable.list_select_s);
                } else {
                    mHasReadIV.setImageResource(R.drawable.list_select_n);
                }
            } else {
                mHasReadIV.setVisibility(View.GONE);
            }
        }

        /**
         * Builds the group avatar from up to four downloaded images and sets it on the UI thread.
         */
        private void getAvatarList(final CircleImageView circleImageView, final List<String> avatarList) {


            // Picasso's synchronous get() must not run on the main thread, so the downloads run on
            // a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<Bitmap> bitmapList = new ArrayList<>();
                    for (String url : avatarList
                            ) {
                        try {
                            Bitmap bitmap = Picasso.get().load(url).get();

                            if (bitmap != null) {
                                bitmapList.add(bitmap);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    final Bitmap avatar = AvatarUtils.getAvatar(bitmapList, 200, 200);
                    ((Activity) mContextWeakReference.get()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With exactly one loaded image, that image is shown directly instead
                            // of the composite.
                            circleImageView.setImageBitmap(bitmapList.size() == 1 ? bitmapList.get(0) : avatar);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Returns the live list, which is the filtered one after any filtering.
     */
    public ArrayList<Commbook> getmList() {
        return mList;
    }
}
