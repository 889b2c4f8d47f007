/*
 * Lists teachers in a RecyclerView as rows with a selection icon, name and avatar, and reports
 * taps by row position to a MyItemClickListener. The adapter works directly on the caller's list,
 * so edits to that list appear once the caller notifies the adapter. Each holder receives the
 * listener when it is created, so setOnMyItemClick should run before rows are created; holders
 * made earlier keep the listener they got, which may be null.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMissionTeacherBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class MissionTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list reference, so the row count follows
     * that list.
     */
    private List<TrainCampMissionTeacherBean.DataBean> studentList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    /**
     * Only ever true in this class; onClick checks it before reporting a tap.
     */
    private boolean enableItemClick = true;

    public MissionTeacherAdapter(List<TrainCampMissionTeacherBean.DataBean> studentList) {
        this.studentList = studentList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row root's layout_ attributes, so the
        // RecyclerView's layout manager supplies the row's layout params.
        View v = View.inflate(parent.getContext(), R.layout.activity_item_mission_teacher, null);
        // The listener is read at creation, so each holder keeps whichever listener was set at
        // that moment.
        return new UnMarkPicHolder(v, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrainCampMissionTeacherBean.DataBean resultsBean = studentList.get(position);
        ((UnMarkPicHolder) holder).BindData(resultsBean);
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public void setOnMyItemClick(MyItemClickListener myItemClickListener) {
        // Only holders created after this call receive the new listener.
        this.myItemClickListener = myItemClickListener;
    }


    class UnMarkPicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener myItemClickListener;

        @BindView(R.id.iv_select)
        ImageView iv_select;

        @BindView(R.id.tv_name)
        CustomerTextView tv_name;

        @BindView(R.id.iv_avatar)
        CircleImageView iv_avatar;

        public UnMarkPicHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            // Fills the three annotated fields through the matching binding class and throws here
            // if an id is missing from the row.
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public void BindData(TrainCampMissionTeacherBean.DataBean dataBeanLearn) {
            // Both branches set a background so a recycled row does not keep its previous item's
            // selection icon.
            if (dataBeanLearn.isSelect()) {
                iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.list_select_s));
            } else {
                iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.list_select_n));
            }
            tv_name.setText(dataBeanLearn.getName());
            String url = dataBeanLearn.getAvatar();

            // A null or empty avatar URL shows the bundled default icon rather than attempting a
            // network load.
            if (TextUtils.isEmpty(url)) {
                iv_avatar.setImageResource(R.drawable.icon_avatar);
            } else {
                BitmapUtils.loadAvatar(itemView.getContext(), url, iv_avatar);
            }

        }


        @Override
        public void onClick(View v) {

            if (enableItemClick) {
                if (myItemClickListener != null) {
                    // getLayoutPosition returns the position as currently laid out, which can
                    // differ from the adapter position while updates are pending.
                    myItemClickListener.onItemClick(itemView, getLayoutPosition());
                }
            }
        }
    }

}
