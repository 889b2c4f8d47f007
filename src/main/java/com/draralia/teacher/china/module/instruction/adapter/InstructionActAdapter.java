/*
 * Shows instruction records as RecyclerView rows, each with an avatar, area, time, names, purposes
 * and up to nine photo thumbnails. The adapter inflates one row layout per holder and hands the
 * record at each position to InstructActHolder.bindData. bindData fills the text views, shifts the
 * creation time's hour by eight, flattens every illustration's photos into one URL list and passes
 * it to setPic. setPic shows only as many of the three containers and nine image views as there
 * are URLs. It attaches the shared photo listener to each filled view, tagged with row and index.
 * The photo listener is read at bind time, so it reaches only rows bound after it is set; the item
 * listener is read at each row click.
 */
package com.draralia.teacher.china.module.instruction.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.InstructionRelease;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class InstructionActAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing data. The constructor replaces this empty list with the caller's list, so
     * getItemCount and onBindViewHolder read the caller's list directly, and RecyclerView must be
     * notified of changes to it.
     */
    private List<InstructionRelease.DateBean> instructionActs = new ArrayList<>();
    /**
     * One instance is shared by every photo view. Handlers read R.id.tag_position and
     * R.id.tag_index from the clicked view to learn which row and which picture were tapped.
     */
    private View.OnClickListener onPhotoClickListener;
    /**
     * Receives row clicks from InstructActHolder.onClick. It is read on each click, so it can be
     * set or replaced at any time.
     */
    public MyItemClickListener myItemClickListener;

    /**
     * Keeps the given list itself, not a copy. It must not be null, because getItemCount calls
     * size on it.
     */
    public InstructionActAdapter(List<InstructionRelease.DateBean> instructionActs) {
        this.instructionActs = instructionActs;
    }
    /**
     * Only rows bound after this call get the listener, because setClick checks for it while
     * binding.
     */
    public void setOnPhotoClickListener(View.OnClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }



    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType. attachToRoot is false because
        // RecyclerView adds the view to the parent itself.
        return new InstructActHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instruction_release_list, parent, false));
    }

    /**
     * The cast always succeeds because onCreateViewHolder creates only InstructActHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InstructActHolder) holder).bindData(instructionActs.get(position));
    }

    @Override
    public int getItemCount() {
        return instructionActs.size();
    }

    /**
     * Holds the views of one row and is rebound when RecyclerView reuses it. Any value bindData
     * leaves untouched stays from the record previously shown in this holder.
     */
    class InstructActHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView iv_avatar;
        CustomerTextView tv_area;
        CustomerTextView tv_time;
        CustomerTextView tv_act_name_value;
        CustomerTextView tv_name_value;
        CustomerTextView tv_purpose_value;
        CustomerTextView tv_purpose_indirect_value;
        LinearLayout ll_pic_one;
        RatioValueImageView photo_one;
        RatioValueImageView photo_two;
        RatioValueImageView photo_three;
        LinearLayout ll_pic_two;
        RatioValueImageView photo_four;
        RatioValueImageView photo_five;
        RatioValueImageView photo_six;
        LinearLayout ll_pic_three;
        RatioValueImageView photo_seven;
        RatioValueImageView photo_eight;
        RatioValueImageView photo_nine;
        CustomerTextView tv_pic_num;
        public InstructActHolder(View view) {
            super(view);
            // Fills the fields above through the generated binding. The returned Unbinder is not
            // kept, so the fields stay set for the holder's life.
            ButterKnife.bind(this, view);
            // Taps on the whole row go to onClick. Photo views that received the photo listener
            // handle their own taps.
            view.setOnClickListener(this);
        }

        /**
         * Fills one row from the bean. Empty or null pictures, areas, names and purposes clear
         * their views; an empty or null time is skipped, so the view keeps whatever it shows.
         */
        public void bindData(InstructionRelease.DateBean dateBean) {
            // The avatar loads through BitmapUtils. Clearing the drawable otherwise stops a reused
            // row from showing the previous record's avatar.
            if (!TextUtils.isEmpty(dateBean.getPicture())) {
                BitmapUtils.loadBitmap(itemView.getContext(), dateBean.getPicture(), iv_avatar);
            } else {
                iv_avatar.setImageDrawable(null);
            }
            if(!TextUtils.isEmpty(dateBean.getIgt_name())) {
                tv_area.setText(dateBean.getIgt_name());
            } else {
                tv_area.setText("");
            }
            // Needs at least 20 characters, though only characters 11 to 15 are read, as HH:mm.
            // Example: 14:05 gives hour 14, shifted to 22, shown as 22:05. 18:30 gives (18 + 8) %
            // 24 = 2, shown as 2:30 with no leading zero, and the minute text is kept unchanged.
            // Non-digit hour text makes Integer.valueOf throw NumberFormatException.
            if(!TextUtils.isEmpty(dateBean.getCreated_time()) && dateBean.getCreated_time().length()>=20) {
                String created_time = dateBean.getCreated_time();
                created_time = created_time.substring(11, 16);
                String created_time_temp = created_time.split(":")[0];
                int hour = Integer.valueOf(created_time_temp);
                // shift UTC to UTC+8, wrapping past midnight
                hour = (hour + 8) % 24;
                String minute = created_time.split(":")[1];
                created_time = hour + ":" +minute;
                tv_time.setText(created_time);
            }
            // The act name, vice name and both purposes follow the area's pattern. Writing an
            // empty string for missing text keeps a reused row from carrying the last record's
            // text.
            if(!TextUtils.isEmpty(dateBean.getName())) {
                tv_act_name_value.setText(dateBean.getName());
            } else {
                tv_act_name_value.setText("");
            }
            if(!TextUtils.isEmpty(dateBean.getVice_name())) {
                tv_name_value.setText(dateBean.getVice_name());
            } else {
                tv_name_value.setText("");
            }
            if(!TextUtils.isEmpty(dateBean.getDirect_purpose())) {
                tv_purpose_value.setText(dateBean.getDirect_purpose());
            } else {
                tv_purpose_value.setText("");
            }
            if(!TextUtils.isEmpty(dateBean.getIndirect_purpose())) {
                tv_purpose_indirect_value.setText(dateBean.getIndirect_purpose());
            } else {
                tv_purpose_indirect_value.setText("");
            }
           //图片默认全部隐藏
            ll_pic_one.setVisibility(View.GONE);
            ll_pic_two.setVisibility(View.GONE);
            ll_pic_three.setVisibility(View.GONE);
            // URLs from all illustrations are flattened in order, so an index in setPic and in the
            // click tag counts across illustrations. Both the illustrations list and each photo
            // list are iterated directly, so both must be non-null.
            List<String> urls = new ArrayList<>();
            //种类
            List<InstructionRelease.DateBean.IllustrationsBean> illustrations = dateBean.getIllustrations();
            //遍历种类图片
            for(InstructionRelease.DateBean.IllustrationsBean illustrationsBean :illustrations) {
                List<InstructionRelease.DateBean.IllustrationsBean.IllustrationPhotosBean> illustration_photos = illustrationsBean.getIllustration_photos();
                for(InstructionRelease.DateBean.IllustrationsBean.IllustrationPhotosBean illustrationPhotosBean : illustration_photos) {
                    urls.add(illustrationPhotosBean.getImg());
                }
            }
            // Passes the current layout position, which setClick stores on each photo as its row
            // tag.
            setPic(urls,getLayoutPosition());
            // More than nine URLs shows the count label with the full total, formatted into
            // text_record_pic_total. For example, 12 URLs show 12 while only nine thumbnails load.
            // Nine or fewer hide the label, clearing any count left from a previous record.
            if(urls.size() > 9) {
                tv_pic_num.setVisibility(View.VISIBLE);
                tv_pic_num.setText(String.format(itemView.getContext().getResources().getString(R.string.text_record_pic_total), urls.size()));
            } else {
                tv_pic_num.setVisibility(View.GONE);
            }
        }

        /**
         * Maps the URL count to a visible grid. Each case shows the containers it needs, hides
         * unused trailing views, loads URLs by index into photo_one onward, and attaches click
         * tags. A null or empty list changes nothing, leaving the state bindData set.
         */
        private void setPic(List<String> target, int position) {
            if (target != null && target.size() != 0) {
                // Counts above nine collapse to 10, which selects the case that loads the first
                // nine. For example, 4 URLs stay 4 and 15 URLs become 10.
                int size = target.size() > 9 ? 10 : target.size();
                /**
                 * 图片加载配置
                 */
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_placeholder).fitCenter();

                // Views that any case may hide are made visible again first, because a reused row
                // may have hidden them for a smaller count. A row that showed one photo hid
                // photo_two and photo_three, which three photos now need. photo_one, photo_four
                // and photo_seven are never hidden, so only their containers control them.
                photo_two.setVisibility(View.VISIBLE);
                photo_three.setVisibility(View.VISIBLE);
                photo_five.setVisibility(View.VISIBLE);
                photo_six.setVisibility(View.VISIBLE);
                photo_eight.setVisibility(View.VISIBLE);
                photo_nine.setVisibility(View.VISIBLE);
                // Every load uses the options built above: full disk caching, ic_placeholder until
                // the bitmap arrives, and fitCenter scaling. Cases 1 to 9 each fill exactly that
                // many views.
                switch (size) {
                    // One URL: only the first container shows, with photo_two and photo_three
                    // hidden, leaving photo_one alone.
                    case 1:
                        ll_pic_one.setVisibility(View.VISIBLE);
                        photo_two.setVisibility(View.GONE);
                        photo_three.setVisibility(View.GONE);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(0))
                                .apply(options)
                                .into(photo_one);
                        setClick(photo_one, position, 0);
                        break;
                    // Two URLs: photo_three is hidden, so the first container holds two
                    // thumbnails.
                    case 2:
                        ll_pic_one.setVisibility(View.VISIBLE);
                        photo_three.setVisibility(View.GONE);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(0))
                                .apply(options)
                                .into(photo_one);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(1))
                                .apply(options)
                                .into(photo_two);
                        setClick(photo_one, position, 0);
                        setClick(photo_two, position, 1);
                        break;
                    // Three URLs fill the first container, whose views stay visible from the reset
                    // above.
                    case 3:
                        ll_pic_one.setVisibility(View.VISIBLE);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(0))
                                .apply(options)
                                .into(photo_one);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(1))
                                .apply(options)
                                .into(photo_two);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(2))
                                .apply(options)
                                .into(photo_three);
                        setClick(photo_one, position, 0);
                        setClick(photo_two, position, 1);
                        setClick(photo_three, position, 2);
                        break;
                    // Four URLs: the second container shows with photo_five and photo_six hidden,
                    // so photo_four carries the fourth URL alone.
                    case 4:
                        ll_pic_one.setVisibility(View.VISIBLE);
                        ll_pic_two.setVisibility(View.VISIBLE);
                        photo_five.setVisibility(View.GONE);
                        photo_six.setVisibility(View.GONE);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(0))
                                .apply(options)
                                .into(photo_one);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(1))
                                .apply(options)
                                .into(photo_two);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(2))
                                .apply(options)
                                .into(photo_three);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(3))
                                .apply(options)
                                .into(photo_four);
                        setClick(photo_one, position, 0);
                        setClick(photo_two, position, 1);
                        setClick(photo_three, position, 2);
                        setClick(photo_four, position, 3);
                        break;
                    // Five URLs: the same as four, except that only photo_six is hidden.
                    case 5:
                        ll_pic_one.setVisibility(View.VISIBLE);
                        ll_pic_two.setVisibility(View.VISIBLE);
                        photo_six.setVisibility(View.GONE);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(0))
                                .apply(options)
                                .into(photo_one);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(1))
                                .apply(options)
                                .into(photo_two);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(2))
                                .apply(options)
                                .into(photo_three);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(3))
                                .apply(options)
                                .into(photo_four);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(4))
                                .apply(options)
                                .into(photo_five);
                        setClick(photo_one, position, 0);
                        setClick(photo_two, position, 1);
                        setClick(photo_three, position, 2);
                        setClick(photo_four, position, 3);
                        setClick(photo_five, position, 4);
                        break;
                    // Six URLs fill the first two containers completely, and the third stays
                    // hidden from bindData.
                    case 6:
                        ll_pic_one.setVisibility(View.VISIBLE);
                        ll_pic_two.setVisibility(View.VISIBLE);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(0))
                                .apply(options)
                                .into(photo_one);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(1))
                                .apply(options)
                                .into(photo_two);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(2))
                                .apply(options)
                                .into(photo_three);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(3))
                                .apply(options)
                                .into(photo_four);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(4))
                                .apply(options)
                                .into(photo_five);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(5))
                                .apply(options)
                                .into(photo_six);
                        setClick(photo_one, position, 0);
                        setClick(photo_two, position, 1);
                        setClick(photo_three, position, 2);
                        setClick(photo_four, position, 3);
                        setClick(photo_five, position, 4);
                        setClick(photo_six, position, 5);
                        break;
                    // Seven URLs: all three containers show, and photo_eight and photo_nine are
                    // hidden, so photo_seven stands alone in the third.
                    case 7:
                        ll_pic_one.setVisibility(View.VISIBLE);
                        ll_pic_two.setVisibility(View.VISIBLE);
                        ll_pic_three.setVisibility(View.VISIBLE);
                        photo_nine.setVisibility(View.GONE);
                        photo_eight.setVisibility(View.GONE);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(0))
                                .apply(options)
                                .into(photo_one);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(1))
                                .apply(options)
                                .into(photo_two);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(2))
                                .apply(options)
                                .into(photo_three);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(3))
                                .apply(options)
                                .into(photo_four);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(4))
                                .apply(options)
                                .into(photo_five);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(5))
                                .apply(options)
                                .into(photo_six);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(6))
                                .apply(options)
                                .into(photo_seven);
                        setClick(photo_one, position, 0);
                        setClick(photo_two, position, 1);
                        setClick(photo_three, position, 2);
                        setClick(photo_four, position, 3);
                        setClick(photo_five, position, 4);
                        setClick(photo_six, position, 5);
                        setClick(photo_seven, position, 6);
                        break;
                    // Eight URLs: only photo_nine is hidden.
                    case 8:
                        ll_pic_one.setVisibility(View.VISIBLE);
                        ll_pic_two.setVisibility(View.VISIBLE);
                        ll_pic_three.setVisibility(View.VISIBLE);
                        photo_nine.setVisibility(View.GONE);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(0))
                                .apply(options)
                                .into(photo_one);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(1))
                                .apply(options)
                                .into(photo_two);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(2))
                                .apply(options)
                                .into(photo_three);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(3))
                                .apply(options)
                                .into(photo_four);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(4))
                                .apply(options)
                                .into(photo_five);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(5))
                                .apply(options)
                                .into(photo_six);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(6))
                                .apply(options)
                                .into(photo_seven);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(7))
                                .apply(options)
                                .into(photo_eight);
                        setClick(photo_one, position, 0);
                        setClick(photo_two, position, 1);
                        setClick(photo_three, position, 2);
                        setClick(photo_four, position, 3);
                        setClick(photo_five, position, 4);
                        setClick(photo_six, position, 5);
                        setClick(photo_seven, position, 6);
                        setClick(photo_eight, position, 7);
                        break;
                    // Nine URLs fill every view. photo_nine is already visible from the reset, so
                    // setting it again changes nothing.
                    case 9:
                        ll_pic_one.setVisibility(View.VISIBLE);
                        ll_pic_two.setVisibility(View.VISIBLE);
                        ll_pic_three.setVisibility(View.VISIBLE);
                        photo_nine.setVisibility(View.VISIBLE);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(0))
                                .apply(options)
                                .into(photo_one);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(1))
                                .apply(options)
                                .into(photo_two);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(2))
                                .apply(options)
                                .into(photo_three);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(3))
                                .apply(options)
                                .into(photo_four);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(4))
                                .apply(options)
                                .into(photo_five);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(5))
                                .apply(options)
                                .into(photo_six);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(6))
                                .apply(options)
                                .into(photo_seven);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(7))
                                .apply(options)
                                .into(photo_eight);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(8))
                                .apply(options)
                                .into(photo_nine);
                        setClick(photo_one, position, 0);
                        setClick(photo_two, position, 1);
                        setClick(photo_three, position, 2);
                        setClick(photo_four, position, 3);
                        setClick(photo_five, position, 4);
                        setClick(photo_six, position, 5);
                        setClick(photo_seven, position, 6);
                        setClick(photo_eight, position, 7);
                        setClick(photo_nine, position, 8);
                        break;
                    // More than nine URLs: the first nine load into all nine views, and bindData
                    // shows the full total separately in tv_pic_num.
                    case 10:
                        ll_pic_one.setVisibility(View.VISIBLE);
                        ll_pic_two.setVisibility(View.VISIBLE);
                        ll_pic_three.setVisibility(View.VISIBLE);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(0))
                                .apply(options)
                                .into(photo_one);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(1))
                                .apply(options)
                                .into(photo_two);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(2))
                                .apply(options)
                                .into(photo_three);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(3))
                                .apply(options)
                                .into(photo_four);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(4))
                                .apply(options)
                                .into(photo_five);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(5))
                                .apply(options)
                                .into(photo_six);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(6))
                                .apply(options)
                                .into(photo_seven);
                        Glide.with(itemView.getContext())
                                .asBitmap()
                                .load(target.get(7))
                                .apply(options)
                                .into(photo_eight);
                        // The ninth URL loads as a Drawable, without asBitmap, into a
                        // SimpleTarget. The callback sets the result as photo_nine's background
                        // rather than its image.
                        Glide.with(itemView.getContext())
                                .load(target.get(8))
                                .apply(options)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        photo_nine.setBackground(resource);
                                    }
                                });
                        // Indexes 0 to 8 match the URL positions loaded above, so a tap on
                        // photo_nine reports index 8 even when further URLs exist.
                        setClick(photo_one, position, 0);
                        setClick(photo_two, position, 1);
                        setClick(photo_three, position, 2);
                        setClick(photo_four, position, 3);
                        setClick(photo_five, position, 4);
                        setClick(photo_six, position, 5);
                        setClick(photo_seven, position, 6);
                        setClick(photo_eight, position, 7);
                        setClick(photo_nine, position, 8);
                        break;
                }
            }
        }

        /**
         * Does nothing when no photo listener is set, so the view keeps any listener and tags it
         * already had. The tags are keyed by resource ids, which keeps them separate from the
         * view's plain tag.
         */
        private void setClick(ImageView imageView, int position, int index) {
            if (onPhotoClickListener != null) {
                imageView.setTag(R.id.tag_position, position);
                imageView.setTag(R.id.tag_index, index);
                imageView.setOnClickListener(onPhotoClickListener);
            }
        }

        /**
         * Reports the layout position at click time rather than at bind time. Nothing happens when
         * no item listener is set.
         */
        @Override
        public void onClick(View v) {
            if (null != myItemClickListener) {
                myItemClickListener.onItemClick(v,getLayoutPosition());
            }
        }
    }
}
