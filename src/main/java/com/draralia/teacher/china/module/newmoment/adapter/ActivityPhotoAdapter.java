/*
 * Drives an album grid in a RecyclerView with three tile kinds, chosen by list size and position.
 * A list of exactly one entry renders as a single empty-state tile. Otherwise position 0 is an add
 * tile and every later position is an album tile with cover, name, photo count and tag.
 * getItemViewType decides the kind, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts by the same rule. All holders share the click listener and the tile size
 * itemLength.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class ActivityPhotoAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder> {
    /**
     * Each holder copies this value when it is created. Holders built before setOnItemClick is
     * called keep a null listener and ignore clicks.
     */
    private MyItemClickListener myItemClickListener;

    /**
     * The element at index 0 belongs to the add tile, and AddHolder.BindData does nothing with it,
     * so albums appear only from index 1.
     */
    private List<AlbumModel> mStuList = new ArrayList<>();
    /**
     * Side length in pixels for add tiles and album covers. The empty tile's inner area is twice
     * this width.
     */
    private int itemLength;

    /**
     * Only swaps the reference and does not notify, so the caller must refresh the adapter
     * afterwards.
     */
    public void setmStuList(List<AlbumModel> mStuList) {
        this.mStuList = mStuList;
    }
    public ActivityPhotoAdapter(List<AlbumModel> mStuList, int itemLength) {
        this.mStuList = mStuList;
        this.itemLength = itemLength;
    }


    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Type 1 is the add tile and 2 an album tile. Any other value, which is 0 from
        // getItemViewType, falls through to the empty-state view.
        if (viewType == 1) {
            return new AddHolder(View.inflate(viewGroup.getContext(), R.layout.item_activity_photo_add, null), myItemClickListener);
        } else if (viewType == 2) {
            return new StuHolder(View.inflate(viewGroup.getContext(), R.layout.item_activity_photo, null), myItemClickListener);
        } else {
//            空页面显示
              View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_empty_album, viewGroup, false);
              return new EmptyHolder(view, myItemClickListener);
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i) {
        // Follows the same test as getItemViewType: a one-element list always yields type 0, so
        // the cast matches the EmptyHolder built for it. For a three-element list, position 0
        // binds as AddHolder and positions 1 and 2 as StuHolder.
        if (mStuList.size() == 1) {
            ((EmptyHolder) viewHolder).BindData();
        } else {
            if (getItemViewType(i) == 1) {
                ((AddHolder)viewHolder).BindData(mStuList.get(i));
            } else if (getItemViewType(i) == 2) {
                ((StuHolder)viewHolder).BindData(mStuList.get(i));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mStuList.size();
    }
    public void setOnItemClick(MyItemClickListener myItemClickListener){
        this.myItemClickListener=myItemClickListener;
    }
    /**
     * Worked cases: a list of size 1 gives 0 for its only position. A list of size 3 gives 1, 2, 2
     * for positions 0, 1, 2. An empty list is never queried because getItemCount returns 0.
     */
    @Override
    public int getItemViewType(int position) {
       if (mStuList.size() == 1) {
            return 0;
        } else {
            if (position == 0) {
                return 1;
            } else {
                return 2;
            }
        }


    }

    /**
     * The tile at position 0, sized to an itemLength square when created. A tap anywhere on the
     * row reports the row's layout position.
     */
    class AddHolder extends RecyclerView. ViewHolder implements View.OnClickListener {
        private MyItemClickListener myItemClickListener;
        RelativeLayout rl_layout;
        public AddHolder(View view, MyItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = listener;
            ViewGroup.LayoutParams lp = rl_layout.getLayoutParams();
            lp.height = itemLength;
            lp.width = itemLength;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getLayoutPosition gives the position as currently drawn, which can differ from
                // the adapter position while updates are pending.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
        public void BindData(AlbumModel model) {
        }
    }
    /**
     * Album tile showing the cover, name, photo count and tag. A tap anywhere on the row reports
     * its layout position.
     */
    class StuHolder extends RecyclerView. ViewHolder implements View.OnClickListener{
        private MyItemClickListener myItemClickListener;
        ImageView iv_avator;
        CustomerTextView tv_name;
        CustomerTextView tv_num;
        TextView tv_type;

        public StuHolder(View view,MyItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.myItemClickListener = listener;
            // The cover is sized once per holder, and recycled holders keep that size for every
            // album they show later.
            ViewGroup.LayoutParams lp = iv_avator.getLayoutParams();
            lp.height = itemLength;
            lp.width = itemLength;
            iv_avator.setLayoutParams(lp);
            tv_num.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }}



        public void BindData(AlbumModel model) {
            tv_name.setText(model.getName());

                // With no image, any pending Glide request on this recycled view is cleared before
                // the default is set, so an earlier album's cover cannot arrive late and overwrite
                // it.
                if(model.getImg()!=null) {
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.ic_album_default);
                    // The cover gets 15-pixel rounded corners and the default drawable on error.
                    // DiskCacheStrategy.ALL caches both the source and the transformed image.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15))
                            .error(R.drawable.ic_album_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(itemView.getContext())
                            .load(model.getImg())
                            .apply(options)
                            .into(iv_avator);
                } else {
                    Glide.with(itemView.getContext()).clear(iv_avator);
                    iv_avator.setImageResource(R.drawable.ic_album_default);
                }

            // text_record_num must hold a format specifier that fits the value getPhoto_count
            // returns, or String.format throws at bind time.
            tv_num.setText(String.format(itemView.getResources().getString(R.string.text_record_num),model.getPhoto_count()));
            tv_type.setText(model.getTag_name());

        }}
     /**
      * The lone tile shown when the list has exactly one entry, with no data to bind.
      */
     class EmptyHolder extends RecyclerView. ViewHolder implements View.OnClickListener {
         private MyItemClickListener myItemClickListener;

         RelativeLayout rl_layout;
         RelativeLayout rl_empty;

         public EmptyHolder(View view, MyItemClickListener listener) {
             super(view);
             ButterKnife.bind(this, view);
             this.myItemClickListener = listener;
             // Only rl_layout listens for taps, unlike the other holders, which listen on the
             // whole item view.
             rl_layout.setOnClickListener(this);
             // The width is changed before the first layout, so no setLayoutParams call is needed.
             // For example, an itemLength of 150 gives rl_empty a width of 300.
             rl_empty.getLayoutParams().width =  itemLength*2;
         }

         @Override
         public void onClick(View v) {
             if (myItemClickListener != null) {
                 // Reports -1 instead of a position so the listener can tell an empty-tile tap
                 // from a tap on a list item.
                 myItemClickListener.onItemClick(itemView, -1);
             }
         }

         public void BindData() {
         }
     }
}
