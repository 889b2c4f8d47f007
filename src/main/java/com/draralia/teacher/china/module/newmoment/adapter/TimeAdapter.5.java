package com.draralia.teacher.china.module.newmoment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import java.util.List;

/**
 * Row adapter for the moment list that also provides sticky headers through
 * StickyRecyclerHeadersAdapter, using ActivityListHeaderHolder as the header holder. The helpers
 * below bind up to three photo thumbnails and up to four avatar slots per row.
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<TimeAdapter.ActivityListHeaderHolder> {

    /**
     * Both listeners are shared by every row. Each view carries its row position in tags, so one
     * listener instance can tell rows apart. While a listener is null, setClick leaves views with
     * no listener and no tags.
     */
    private View.OnClickListener onCommClickListener, onPhotoClickListener;

    /**
     * Header views are bound by ButterKnife in the constructor, so the header layout must contain
     * textHeader and child_report.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textHeader)
        TextView textHeader;
        @BindView(R.id.child_report)
        LinearLayout child_report;

        public ActivityListHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 餐便食图片，一排最多显示三张
     */
    private void addPhotoFoodPicView(ActivityListFoodHolder holder, Context context, List<MonentItem.MonentPhoto> photos, int position) {
        // With no photos, the method returns before any of the three image views is touched.
        if (null == photos || photos.size() == 0) return;
        // All three slots are hidden before any are shown because holders are recycled. A row
        // rebound from three photos to one would otherwise keep the second and third thumbnails
        // visible.
        holder.photo_one.setVisibility(View.GONE);
        holder.photo_two.setVisibility(View.GONE);
        holder.photo_three.setVisibility(View.GONE);
        // At most three thumbnails are shown, filled left to right. For example, two photos make
        // photo_one and photo_two visible, and photo_three stays GONE.
        switch (photos.size()) {
            case 1:
                holder.photo_one.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(0).getThumb())
                        .into(holder.photo_one);

                setClick(holder.photo_one, position, 0);
                break;
            case 2:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(0).getThumb())
                        .into(holder.photo_one);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(1).getThumb())
                        .into(holder.photo_two);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                break;
            case 3:
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(0).getThumb())
                        .into(holder.photo_one);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(1).getThumb())
                        .into(holder.photo_two);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(2).getThumb())
                        .into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                break;
            // This case covers four or more photos, since size 0 already returned above. Only the
            // first three are shown. With five photos, indexes 3 and 4 get no view and no click
            // target.
            default:
                // This check never triggers: size 0 returned at the top of the method, and a list
                // size is never negative.
                if (photos.size() <= 0) return;
                holder.photo_one.setVisibility(View.VISIBLE);
                holder.photo_two.setVisibility(View.VISIBLE);
                holder.photo_three.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(0).getThumb())
                        .into(holder.photo_one);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(1).getThumb())
                        .into(holder.photo_two);
                Glide.with(context)
                        .asBitmap()
                        .load(photos.get(2).getThumb())
                        .into(holder.photo_three);

                setClick(holder.photo_one, position, 0);
                setClick(holder.photo_two, position, 1);
                setClick(holder.photo_three, position, 2);
                break;
        }
    }

    /** 给图片设置点击事件 **/
    private void setClick(ImageView imageView, int position, int itemPosition) {
        // The tags give the shared listener the adapter position and the photo's index (0 to 2)
        // within the row. When no listener is set, the view is left untouched.
        if (null != onPhotoClickListener) {
            imageView.setTag(R.id.tag_position, position);
            imageView.setTag(R.id.tag_index, itemPosition);
            imageView.setOnClickListener(onPhotoClickListener);
        }
    }

    /** 给评论设置点击事件 **/
    private void setClick(CustomerTextView textView, int position) {
        if (null != onCommClickListener) {
            // Comments use their own tag id, tag_tv_position, separate from the photo tags, so a
            // listener can read the row position from either kind of view.
            textView.setTag(R.id.tag_tv_position, position);
            textView.setOnClickListener(onCommClickListener);
        }
    }

    /**
     * 加载睡觉活动孩子的头像
     */
    private void addNapChildAva(ActivityListNapHolder holder, Context context, List<MonentItem.StudentInfo> items) {
        // 默认头像
        Integer rs = R.drawable.icon_avatar;
        // With more than three children, the first three avatars go into one, two and thr.
        // img_item_for shows the "more children" icon instead of a fourth avatar. For example, six
        // children show children 0 to 2 plus the icon.
        if (items.size() > 3) {
            holder.img_item_for.setVisibility(View.VISIBLE);
            holder.img_item_one.setVisibility(View.VISIBLE);
            holder.img_item_thr.setVisibility(View.VISIBLE);
            holder.img_item_two.setVisibility(View.VISIBLE);

            // TextUtils.isEmpty treats both null and "" as a missing avatar, so those load the
            // default directly. error() covers a URL that is present but fails to load.
            if (!TextUtils.isEmpty(items.get(0).getAvatar_url())) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(0).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_one);
            } else {
                // rs is a boxed Integer, so Glide takes it as a drawable resource id rather than a
                // string URL.
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_one);
            }
            if (!TextUtils.isEmpty(items.get(1).getAvatar_url())) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(1).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_two);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_two);
            }
            if (!TextUtils.isEmpty(items.get(2).getAvatar_url())) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(2).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_thr);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_thr);
            }
            // The "more" slot always shows the fixed icon; no child's avatar is loaded into it.
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.ic_activity_list_more_child)
                    .apply(new RequestOptions().error(R.drawable.icon_avatar))
                    .into(holder.img_item_for);
        } else {
            // With three or fewer children, the "more" slot is hidden and avatars fill from
            // img_item_thr leftward: the first child goes in thr, the second in two, the third in
            // one. One child uses only thr; three use thr, two and one.
            holder.img_item_for.setVisibility(View.GONE);
            // An empty list matches no case, so only img_item_for is changed.
            switch (items.size()) {
                case 1:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(items.get(0).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    break;
                case 2:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(items.get(0).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (!TextUtils.isEmpty(items.get(1).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    break;
                case 3:
                    // In this branch the order is reversed compared with the more-than-three
                    // branch: child 0 sits in img_item_thr and child 2 in img_item_one.
                    holder.img_item_one.setVisibility(View.VISIBLE);
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(items.get(0).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (!TextUtils.isEmpty(items.get(1).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide
                                .with(context)
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    if (!TextUtils.isEmpty(items.get(2).getAvatar_url())) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(2).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_one);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_one);
                    }
                    break;
            }
        }
    }

    /**
     * 加载餐活动孩子的头像
     */
    private void addChildFoodAva(ActivityListFoodHolder holder, Context context, List<MonentItem.StudentInfo> items) {
        // 默认头像
        Integer rs = R.drawable.icon_avatar;
        // This uses the same slot layout as addNapChildAva: three avatars plus the "more" icon
        // above three children, and right-to-left filling from img_item_thr otherwise.
        if (items.size() > 3) {
            holder.img_item_for.setVisibility(View.VISIBLE);
            holder.img_item_one.setVisibility(View.VISIBLE);
            holder.img_item_thr.setVisibility(View.VISIBLE);
            holder.img_item_two.setVisibility(View.VISIBLE);

            // Unlike the nap version, only null counts as a missing avatar here. An empty string
            // is passed to Glide, and only the error() drawable covers it if it fails to load.
            if (items.get(0).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(0).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_one);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_one);
            }
            if (items.get(1).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(1).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_two);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_two);
            }
            if (items.get(2).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(2).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_thr);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_thr);
            }
            // Here the "more" icon carries an error() fallback to the default avatar.
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.ic_activity_list_more_child)
                    .apply(new RequestOptions().error(R.drawable.icon_avatar))
                    .into(holder.img_item_for);
        } else {
            // With three or fewer children, avatars fill from img_item_thr leftward. An empty list
            // changes only img_item_for.
            holder.img_item_for.setVisibility(View.GONE);
            switch (items.size()) {
                case 1:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    break;
                case 2:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (items.get(1).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    break;
                // child 0 goes in img_item_thr and child 2 in img_item_one, the reverse of the
                // more-than-three branch.
                case 3:
                    holder.img_item_one.setVisibility(View.VISIBLE);
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (items.get(1).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    if (items.get(2).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(2).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_one);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_one);
                    }
                    break;
            }
        }
    }

    /**
     * 加载便活动孩子的头像
     */
    private void addChildPottyAva(
            ActivityListPottyHolder holder,
            Context context,
            List<MonentItem.StudentInfo> items) {
        // 默认头像
        Integer rs = R.drawable.icon_avatar;
        // This uses the same slot layout as the meal and nap helpers. Only a null URL falls back
        // to the default avatar directly.
        if (items.size() > 3) {
            holder.img_item_for.setVisibility(View.VISIBLE);
            holder.img_item_one.setVisibility(View.VISIBLE);
            holder.img_item_thr.setVisibility(View.VISIBLE);
            holder.img_item_two.setVisibility(View.VISIBLE);

            if (items.get(0).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(0).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_one);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_one);
            }
            if (items.get(1).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(1).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_two);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_two);
            }
            if (items.get(2).getAvatar_url() != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(items.get(2).getAvatar_url())
                        .apply(new RequestOptions().error(R.drawable.icon_avatar))
                        .into(holder.img_item_thr);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(rs)
                        .into(holder.img_item_thr);
            }
            // Unlike the meal helper, the "more" icon here has no error() fallback.
            Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.ic_activity_list_more_child)
                    .into(holder.img_item_for);
        } else {
            // With three or fewer children, the "more" slot is hidden and avatars fill from
            // img_item_thr leftward. Size 0 matches no case below.
            holder.img_item_for.setVisibility(View.GONE);
            switch (items.size()) {
                case 1:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    break;
                case 2:
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (items.get(1).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    break;
                // The order is reversed relative to the more-than-three branch: child 0 in
                // img_item_thr, child 1 in img_item_two, child 2 in img_item_one.
                case 3:
                    holder.img_item_one.setVisibility(View.VISIBLE);
                    holder.img_item_thr.setVisibility(View.VISIBLE);
                    holder.img_item_two.setVisibility(View.VISIBLE);
                    if (items.get(0).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(0).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_thr);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_thr);
                    }
                    if (items.get(1).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(1).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_two);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_two);
                    }
                    if (items.get(2).getAvatar_url() != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(items.get(2).getAvatar_url())
                                .apply(new RequestOptions().error(R.drawable.icon_avatar))
                                .into(holder.img_item_one);
                    } else {
                        Glide.with(context)
                                .asBitmap()
                                .load(rs)
                                .into(holder.img_item_one);
                    }
                    break;
            }
        }
    }

}
