/*
 * Shows one card per KlassListBean entry. Each card holds an avatar, name, request date, class
 * name, parent note, a nested list of the entry's requests and a status label. onCreateViewHolder
 * inflates the row and the holder binds its views. onBindViewHolder passes the entry at that
 * position to bindData, which fills the card. The status label comes from the entry's status field
 * and from the completed and total counts summed over its requests. Taps on an inner request and
 * on the status button both go to one ListItemClickListener as the row position plus a child
 * index.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.NewMedicineListRsp;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewMedicineRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed to the constructor, which replaces this empty list. getItemCount and
     * onBindViewHolder read the caller's list directly.
     */
    private List<NewMedicineListRsp.KlassListBean> recordList = new ArrayList<>();
    /**
     * Null until setMyItemClickListener runs. Each click path checks it at click time, so it may
     * be set after rows are already bound.
     */
    private ListItemClickListener myItemClickListener;

    public interface ListItemClickListener {
        void onItemClick(View view, int position, int child);
    }

    public void setMyItemClickListener(
            ListItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public NewMedicineRecordAdapter(List<NewMedicineListRsp.KlassListBean> recordList) {
        this.recordList = recordList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_medicine_apply_new, parent, false);
        return new MedicineRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds MedicineRecordHolder,
        // whatever the view type.
        NewMedicineRecordAdapter.MedicineRecordHolder recordHolder = (NewMedicineRecordAdapter.MedicineRecordHolder) holder;
        recordHolder.bindData(recordList.get(position));
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    class MedicineRecordHolder extends RecyclerView.ViewHolder {

        public MedicineRecordHolder(View view) {
            super(view);
            // Fills the view fields below through the binding class. bindData uses them without
            // null checks, so binding has to happen here, in the constructor.
            ButterKnife.bind(this, view);
        }

        CircleImageView iv_avatar;
        TextView tv_name;
        TextView tv_time;
        RecyclerView rv_medicine_record;
        TextView tv_hint_text;
        RelativeLayout rl_1;
        TextView tv_hint_text1;
        TextView tv_status;
        TextView tv_class_name;

        public void bindData(final NewMedicineListRsp.KlassListBean bean) {
            // Shows the bg_survey colour while the avatar loads and the default student drawable
            // if loading fails. DiskCacheStrategy.ALL caches both the fetched data and the cropped
            // result on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.bg_survey)
                    .error(R.drawable.choice_students_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(itemView.getContext())
                    .load(bean.getAvatar())
                    .apply(options)
                    .into(iv_avatar);
            tv_name.setText(bean.getFullname());
            // request_time is turned into a Date by DateUtil, then formatted to year, month and
            // day only, so the time of day is not shown.
            tv_time.setText(DateUtil.formatDate(DateUtil.getGMTDate(bean.getRequest_time()), "yyyy-MM-dd"));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            rv_medicine_record.setLayoutManager(linearLayoutManager);
            // A new layout manager and inner adapter are made on every bind. This way a recycled
            // holder shows the current entry's requests rather than the previous ones.
            MedicineItemAdapter adapter = new MedicineItemAdapter(R.layout.item_medicine_apply_new_item, bean.getRequests(), itemView.getContext());
            rv_medicine_record.setAdapter(adapter);
            // getLayoutPosition is read when the tap happens, not at bind time, so the outer row
            // index matches the row's current place. The inner adapter's position is passed as
            // child.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (myItemClickListener != null) {
                    myItemClickListener.onItemClick(view, getLayoutPosition(), position);
                }
            });
            tv_hint_text.setText(bean.getParent_note());
            int status = bean.getStatus();//状态 1：被拒绝
            // Rejected entries show the deny reason inside rl_1 with a plain label. The click
            // listener and background are cleared because a recycled holder may still carry the
            // button set up in the com == 0 branch.
            if (status == 1) {
                rl_1.setVisibility(View.VISIBLE);
                tv_hint_text1.setText(bean.getDeny_reason());
                tv_status.setText(R.string.txt_apply_return);
                tv_status.setOnClickListener(null);
                tv_status.setBackground(null);
            } else {
                rl_1.setVisibility(View.GONE);
                // com sums the completed times and tmp sums the total times over every request.
                // For example, requests at 2 of 3 and 0 of 1 give com 2 and tmp 4, which selects
                // the txt_apply_eat2 label.
                int com = 0;
                int tmp = 0;
                for (NewMedicineListRsp.KlassListBean.RequestsBean requestsBean : bean.getRequests()) {
                    com += requestsBean.getComplete_times();
                    tmp += requestsBean.getTotal_times();
                }
                // This test comes before com == tmp, so an entry whose requests are empty (both
                // sums 0) lands here. This is the only branch where tv_status gets a background
                // and a click action.
                if (com == 0) {
                    tv_status.setText(R.string.txt_apply_return_1);
                    tv_status.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_medicine_btn_new));
                    tv_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myItemClickListener != null) {
                                // Reports the row position with child 0, and passes the status
                                // view itself as the view argument.
                                myItemClickListener.onItemClick(v, getLayoutPosition(), 0);
                            }
                        }
                    });
                } else if (com == tmp) {
                    // The sums are equal and non-zero, so the completed times have reached the
                    // total over all requests.
                    tv_status.setText(R.string.txt_apply_eat);
                    tv_status.setOnClickListener(null);
                    tv_status.setBackground(null);
                } else {
                    tv_status.setText(R.string.txt_apply_eat2);
                    tv_status.setOnClickListener(null);
                    tv_status.setBackground(null);
                }
            }
            tv_class_name.setText(bean.getKlass_name());
        }
    }
}
