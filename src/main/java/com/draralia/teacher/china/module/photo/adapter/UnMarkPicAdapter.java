/*
 * Shows media records as square picture cells with a selection mark, drawn from the caller's list,
 * which is kept by reference. Each cell loads the compressed image when one is present, otherwise
 * the original path. It shows a marked or unmarked icon from the record's selected flag. Cell taps
 * go to the item-click listener with the position, and taps on the selection area go to a shared
 * listener that reads the position from a tag. Item length and the item-click listener are read
 * when cells are created, so both must be set first.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class UnMarkPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordMedia> unMarkPhotoList = new ArrayList<>();

    private View.OnClickListener selectClickListener;

    private MyItemClickListener myItemClickListener;


    /**
     * Item taps are forwarded only while this is true.
     */
    private boolean enableItemClick=true;



    public UnMarkPicAdapter(List<RecordMedia> unMarkPhotoList) {
        this.unMarkPhotoList = unMarkPhotoList;

    }

    public void setSelectClickListener(View.OnClickListener selectClickListener) {
        this.selectClickListener = selectClickListener;
    }

    private int itemLength;//每一项的边长
    /**
     * Holders read this in their constructor, so it must be set before any holder is created.
     */
    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate =  View.inflate(parent.getContext(), R.layout.item_pic_mark, null);

        // The item-click listener is handed over here, so later calls to setOnMyItemClick do not
        // reach cells that already exist.
        return new UnMarkPicHolder(inflate,myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UnMarkPicHolder unMarkPicHolder = (UnMarkPicHolder) holder;

        unMarkPicHolder.BindData(unMarkPhotoList.get(position));

    }


    @Override
    public int getItemCount() {
        return unMarkPhotoList.size();
    }

    class UnMarkPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @BindView(R.id.rl_select)
        RelativeLayout rl_select;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.rl_border)
        RelativeLayout rl_border;

        private MyItemClickListener myItemClickListener;
        public UnMarkPicHolder(View itemView,  MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.myItemClickListener=myItemClickListener;
            itemView.setOnClickListener(this);
            ViewGroup.LayoutParams layoutParams = rl_border.getLayoutParams();//根据itemLength动态设置图片大小
            // The border side is itemLength minus 30. For example, itemLength 200 gives a 170 by
            // 170 border, and an unset itemLength of 0 gives -30.
            layoutParams.height=itemLength-30;
            layoutParams.width=itemLength-30;
            rl_border.setLayoutParams(layoutParams);




        }

        public void BindData(RecordMedia photo) {
            // Both branches use the same crop, placeholder colour and full disk caching, and
            // differ only in which path they load.
            if (!TextUtils.isEmpty(photo.getCompressPath())) {
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.bg_survey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(itemView.getContext()).load(photo.getCompressPath()).apply(options).into(iv_pic);
            } else {
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.bg_survey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(itemView.getContext()).load(photo.getPath()).apply(options).into(iv_pic);
            }


            if (photo.isSelected()){//如果图片选中

                iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.ic_pic_mark));
            }else{
                iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.ic_pic_unmark));
            }
            // The position is stored as a tag at bind time; the shared select listener has to read
            // it back from the clicked view.
            setSelect(rl_select,getLayoutPosition());

        }
        private void setSelect(RelativeLayout rl_select, int currentPosition){
            if (selectClickListener!=null){
                rl_select.setTag(R.id.tag_position_select_unmark,currentPosition);
                rl_select.setOnClickListener(selectClickListener);
            }
        }


        @Override
        public void onClick(View view) {//点击item
            if (enableItemClick){
                if (myItemClickListener!=null){
                    // Reports the whole cell view, not the clicked child, together with the
                    // current layout position.
                    myItemClickListener.onItemClick(itemView,getLayoutPosition());
                }
            }

        }
    }
    /**
     * Must be called before cells are created, since each holder keeps the listener it received at
     * creation.
     */
    public void setOnMyItemClick(MyItemClickListener myItemClick){
        this.myItemClickListener=myItemClick;
    }
}
