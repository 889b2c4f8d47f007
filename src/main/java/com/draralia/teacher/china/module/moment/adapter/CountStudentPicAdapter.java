/*
 * Lists one row per day, with the date, the photo count and a horizontal bar whose width is that
 * day's share of the total across all days. The usable bar width, 70% of the screen width, and the
 * total are both worked out lazily on the first bind and stored in fields. After that the stored
 * values are reused, so counts changed later do not change the total unless it is still zero.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.CountData;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class CountStudentPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<CountData.CountDataBean> countList = new ArrayList<>();
    private Context context;
    /**
     * Zero means not computed yet; it is filled on the first bind.
     */
    private float width_img = 0;
    /**
     * Sum of all days' counts, cached once it is non-zero.
     */
    private int total_Count = 0;


    public CountStudentPicAdapter(Context mContext, List<CountData.CountDataBean> countListData) {
        context = mContext;
        countList = countListData;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_count_studengt, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentHolder studentHolder = (StudentHolder) holder;
        Context context = studentHolder.itemView.getContext();

        // For example, a 1080-pixel-wide display gives 756.
        if(width_img == 0){
            //记录屏幕的宽度图片占了0.7
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            width_img = (float) (display.getWidth() * 0.7);

        }

        // Summed only while zero. If every day has a count of 0, the sum runs again on every bind
        // and stays 0.
        if(total_Count == 0){
            for(CountData.CountDataBean bean : countList){
                total_Count += bean.getCountData();
            }

        }

        // With a zero total no bar is drawn, so no division by zero happens.
        if(total_Count > 0){

            // Clears the bar from a recycled holder before adding a new one.
            studentHolder.linear_totalcount.removeAllViews();

            ViewGroup.LayoutParams par;
            ImageView img = new ImageView(context);

            // A day holding the whole total fills the row's full width rather than the 70% base.
            if(countList.get(position).getCountData() == total_Count){
                par = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }else {
                //当天拍摄的图片占图片总数的比例
                float rate_width = (float)countList.get(position).getCountData()/(float)total_Count;
                // For example, a 756 base width with 3 of 12 photos gives a rate of 0.25 and the
                // string "189.0".
                String cent_width = String.valueOf(width_img*rate_width);
                // Keeps the text before the decimal point, so "189.0" becomes 189. Any fraction is
                // dropped, not rounded.
                String width = cent_width.substring(0,cent_width.indexOf("."));

                par = new ViewGroup.LayoutParams(Integer.parseInt(width), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            img.setLayoutParams(par);
            img.setImageResource(R.drawable.bg_count_play);

            // The fixed color fills the bar behind the drawable.
            img.setBackgroundColor(Color.parseColor("#FF7655"));
            studentHolder.linear_totalcount.addView(img);

        }else {
            studentHolder.linear_totalcount.removeAllViews();
        }
        studentHolder.tv_day.setText(countList.get(position).getDate());
        //显示拍摄的图片数量
        studentHolder.tv_count.setText(countList.get(position).getCountData() + context.getResources().getString( R.string.txt_pic));

    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows, so onBindViewHolder never reads it.
        if(countList == null){
            return 0;
        }else {
            return countList.size();
        }

    }

    static class StudentHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_day)
        CustomerTextView tv_day;
        @BindView(R.id.tv_count)
        CustomerTextView tv_count;
        @BindView(R.id.linear_totalcount)
        LinearLayout linear_totalcount;



        public StudentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
