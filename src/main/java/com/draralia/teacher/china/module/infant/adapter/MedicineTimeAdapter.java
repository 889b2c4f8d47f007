/*
 * Shows medicine times as radio buttons, one per MedicineTime, with checked state, text colour,
 * background and clickability all drawn from the model. A tap on a button is forwarded with the
 * row's layout position to an optional MyItemClickListener. Because bindData redraws everything
 * from the model, a tap lasts only if the model is updated and the row is rebound. The list given
 * to the constructor is read on every bind and count, so it must not be null.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.MedicineTime;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MedicineTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyItemClickListener myItemClickListener;

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    private List<MedicineTime> medicineTimes = new ArrayList<>();

    public MedicineTimeAdapter(List<MedicineTime> medicineTimes) {
        this.medicineTimes = medicineTimes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_medicine_time, viewGroup, false);
        return new MedicineTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MedicineTimeHolder holder = (MedicineTimeHolder) viewHolder;
        // The adapter position indexes the list directly, so the list must not change size without
        // notifying the adapter.
        holder.bindData(medicineTimes.get(i));
    }

    @Override
    public int getItemCount() {
        return medicineTimes.size();
    }

    class MedicineTimeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.check_time)
        AppCompatRadioButton check_time;

        public MedicineTimeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the button listens for taps, not the whole row; this also makes the button
            // clickable until bindData decides otherwise.
            check_time.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are dropped.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

        public void bindData(MedicineTime item) {
            // The text colour is paired with the checked state, white when checked and black
            // otherwise; both are set on every bind so recycled rows do not keep old values.
            if (item.isChecked()) {
                check_time.setChecked(true);
                check_time.setTextColor(itemView.getResources().getColor(R.color.white));
            } else {
                check_time.setChecked(false);
                check_time.setTextColor(itemView.getResources().getColor(R.color.black));
            }
            // Only items marked old get the normal background and stay clickable. Because the
            // constructor's setOnClickListener made the button clickable, the setClickable(false)
            // call must run on every bind to stop taps on the other items.
            if (item.isOld()) {
                check_time.setClickable(true);
                check_time.setBackground(itemView.getResources().getDrawable(R.drawable.bg_time_checkbox));
            } else {
                check_time.setBackground(itemView.getResources().getDrawable(R.drawable.bg_time_checkbox_gray));
                check_time.setClickable(false);
            }
            // String.valueOf ensures setText receives text, so a numeric time is never taken as a
            // string resource id.
            check_time.setText(String.valueOf(item.getTime()));
        }
    }
}
