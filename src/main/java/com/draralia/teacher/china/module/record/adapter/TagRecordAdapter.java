/*
 * Shows recording tags in a RecyclerView. A RecordTag flagged isSelectAll gets a select-all or add
 * button row, and every other tag gets a check box row with a delete icon. Taps in either kind of
 * row are forwarded, with the row's layout position, to one MyItemClickListener. The delete icon
 * of a tag in edit mode instead uses a separate View.OnClickListener that reads the position from
 * a view tag. Holders take the item listener when they are created and read the delete listener
 * when they are bound, so both should be set before the list is shown.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签adapter
 */

public class TagRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view types come from getItemViewType, and onCreateViewHolder picks the layout and
     * holder class from them, so the two values must stay distinct.
     */
    private static final int TYPE_SELECT_ALL = 0;
    private static final int TYPE_SELECT_TAG = 1;
    private View.OnClickListener deleteTagListener;
    private List<RecordTag> mTagList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    public TagRecordAdapter(List<RecordTag> list) {
        mTagList = list;
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must call
     * a notify method for the rows to refresh.
     */
    public void setmTagList(List<RecordTag> list) {
        mTagList = list;
    }

    /**
     * Each holder copies this listener when it is created, so holders that already exist keep the
     * listener they were built with.
     */
    public void setMyItemClickListener(MyItemClickListener itemClickListener) {
        myItemClickListener = itemClickListener;
    }

    /**
     * Unlike the item listener, this field is read from the adapter at bind time, so a new
     * listener reaches a row the next time that row is bound in edit mode.
     */
    public void setDeleteTagListener(View.OnClickListener deleteTagListener) {
        this.deleteTagListener = deleteTagListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: a tag whose isSelectAll is true yields type 0 and a RecordAllHolder on
        // item_new_record_tag_all; any other tag yields type 1 and a RecordHolder on
        // item_new_record_tag.
        if (viewType == TYPE_SELECT_ALL) {
            View view = View.inflate(parent.getContext(), R.layout.item_new_record_tag_all, null);
            return new RecordAllHolder(view, myItemClickListener);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.item_new_record_tag, null);
            return new RecordHolder(view, myItemClickListener);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (mTagList.get(position).isSelectAll()) {
            return TYPE_SELECT_ALL;
        } else {
            return TYPE_SELECT_TAG;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class chooses which bindData runs. It matches the tag because the view type
        // for each position comes from the same isSelectAll flag.
        if (holder instanceof RecordHolder) {
            ((RecordHolder) holder).bindData(mTagList.get(position));
        } else {
            ((RecordAllHolder) holder).bindData(mTagList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mTagList.size();
    }


    /**
     * Row for an ordinary tag: a check box labelled with the tag's name_other, plus a delete icon
     * that is visible only while the tag is in edit mode.
     */
    public class RecordHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private MyItemClickListener myItemClickListener;

        @BindView(R.id.btn_record)
        AppCompatCheckBox btn_record;

        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        public RecordHolder(View view, MyItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            myItemClickListener = listener;
            // Both the check box and the delete icon report to onClick. In edit mode, setClick
            // replaces the icon's listener with deleteTagListener when that listener is set.
            btn_record.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
        }

        public void bindData(RecordTag recordTag) {
            // In edit mode the check box is unchecked and made unclickable so that only the delete
            // icon responds. Outside edit mode the check state mirrors isSelected.
            if (recordTag.isEdit()) {
                iv_delete.setVisibility(View.VISIBLE);
                // Stores the current layout position on the icon under tag_face_record_position,
                // so the shared delete listener can tell which row was tapped.
                setClick(iv_delete, getLayoutPosition());
                btn_record.setClickable(false);
                btn_record.setChecked(false);


            } else {
                iv_delete.setVisibility(View.GONE);
                btn_record.setClickable(true);
                if (recordTag.isSelected()) {
                    btn_record.setChecked(true);
                } else {
                    btn_record.setChecked(false);
                }
            }
            // The label is set in both modes, and it always comes from name_other.
            btn_record.setText(recordTag.getName_other());

        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // Passes the tapped view (the check box or the delete icon) and the row's position
                // in the current layout.
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        private void setClick(ImageView img_view, int position) {
            if (deleteTagListener != null) {
                img_view.setTag(R.id.tag_face_record_position, position);
                img_view.setOnClickListener(deleteTagListener);
            }
        }

    }

    /**
     * Row for the select-all tag: a single button that acts either as the add button or as the
     * select-all toggle.
     */
    public class RecordAllHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private MyItemClickListener myItemClickListener;
        @BindView(R.id.btn_record)
        CustomerButton btn_record;


        public RecordAllHolder(View view, MyItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            myItemClickListener = listener;
            btn_record.setOnClickListener(this);

        }

        public void bindData(RecordTag recordTag) {
            // When the list holds a single tag, that tag is this select-all row, so the button
            // takes the add style whatever the tag's edit or selected flags say.
            if (mTagList.size() == 1) {
                btn_record.setText("+ 添加");
                btn_record.setBackground(itemView.getResources().getDrawable(R.drawable.bg_record_tag_select_all_edit));
                btn_record.setTextColor(itemView.getResources().getColor(R.color.theme_color));
            } else {
                // In edit mode the row turns into the add button. Otherwise it shows the
                // btn_select_all string and takes its colours from isSelected.
                if (recordTag.isEdit()) {
                    btn_record.setText("+ 添加");
                    btn_record.setBackground(itemView.getResources().getDrawable(R.drawable.bg_record_tag_select_all_edit));
                    btn_record.setTextColor(itemView.getResources().getColor(R.color.theme_color));
                } else {
                    btn_record.setText(itemView.getResources().getString(R.string.btn_select_all));
                    btn_record.setBackground(itemView.getResources().getDrawable(R.drawable.bg_record_tag_select_all));
                    btn_record.setTextColor(Color.parseColor("#ff979797"));
                    if (recordTag.isSelected()) {
                        btn_record.setTextColor(itemView.getResources().getColor(R.color.white));
                        // mutate() gives this button its own drawable state, so recolouring it to
                        // the theme colour leaves other uses of bg_record_tag_select_all
                        // unchanged.
                        GradientDrawable myGrad = (GradientDrawable) itemView.getResources().getDrawable(R.drawable.bg_record_tag_select_all).mutate();
                        myGrad.setColor(itemView.getResources().getColor(R.color.theme_color));
                        btn_record.setBackground(myGrad);
                    } else {
                        btn_record.setTextColor(Color.parseColor("#ff979797"));
                        GradientDrawable myGrad = (GradientDrawable) itemView.getResources().getDrawable(R.drawable.bg_record_tag_select_all).mutate();
                        // Unselected: grey text on a light grey fill of the same shape, again on a
                        // mutated copy so the shared drawable is untouched.
                        myGrad.setColor(Color.parseColor("#ECECEC"));
                        btn_record.setBackground(myGrad);
                    }

                }

            }
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        private void setClick(ImageView img_view, int position) {
            if (deleteTagListener != null) {
                img_view.setTag(R.id.tag_face_record_position, position);
                img_view.setOnClickListener(deleteTagListener);
            }
        }
    }


}
