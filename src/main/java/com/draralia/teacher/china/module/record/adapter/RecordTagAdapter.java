/*
 * Lists record tags as swipeable rows with a name, a selection mark and, for some tags, a delete
 * button revealed by swiping. Each bind picks the name language and sets the mark. It enables
 * swiping only for tags whose getCenter value is above zero. Row taps and delete clicks are
 * reported by row position to the ItemTouchListener given at construction.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.swiprecycler.SwipeItemLayout;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class RecordTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so changes to it need a notify call on this adapter.
     */
    private List<RecordTag> mTagList = new ArrayList<>();

    private ItemTouchListener mItemTouchListener;

    public RecordTagAdapter(List<RecordTag> tagList, ItemTouchListener itemTouchListener) {
        mTagList = tagList;
        mItemTouchListener = itemTouchListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_record_tag, null);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordHolder recordHolder = (RecordHolder) holder;
        recordHolder.bindData(mTagList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTagList.size();
    }


    public class RecordHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.right_delete)
        CustomerTextView right_delete;
        @BindView(R.id.swipe_layout)
        SwipeItemLayout swipe_layout;
        @BindView(R.id.iv_selected)
        ImageView iv_selected;
        @BindView(R.id.tv_name)
        CustomerTextView tv_name;

        public RecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(RecordTag recordTag) {
            // Utils.isZh decides between getName_other and getName_en for the label.
            if (Utils.isZh(itemView.getContext()))
                tv_name.setText(recordTag.getName_other());
            else
                tv_name.setText(recordTag.getName_en());
            if (recordTag.isSelected()) {
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                iv_selected.setVisibility(View.GONE);
            }
            // Only tags with getCenter above zero can be swiped open, e.g. a value of 0 or below
            // keeps the delete button out of reach.
            if (recordTag.getCenter() > 0) {
                swipe_layout.setSwipeEnable(true);
            } else {
                swipe_layout.setSwipeEnable(false);
            }
            if (mItemTouchListener != null) {
                // A new click listener is attached on every bind; it reads the position when
                // tapped, so it stays correct after rows move.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemTouchListener.onItemClick(getLayoutPosition());
                    }
                });
                // The delete click reports menu position 0 through onLeftMenuClick, then closes
                // the swipe so the row returns to its normal state.
                if (right_delete != null && recordTag.getCenter() > 0) {
                    right_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemTouchListener.onLeftMenuClick(getAdapterPosition(), 0);
                            swipe_layout.close();
                        }
                    });
                }
            }
        }
    }

}
