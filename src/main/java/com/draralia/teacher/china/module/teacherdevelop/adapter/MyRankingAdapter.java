/*
 * Binds a teacher ranking list. Each row shows an avatar, a name and a total value, plus a rank
 * badge that depends on the row's layout position. Positions 0 to 2 get medal backgrounds, and
 * later rows show their one-based rank as text.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.MyRankingBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class MyRankingAdapter extends BaseQuickAdapter<MyRankingBean.TeacherListBean, BaseViewHolder> {

    private Context context;

    public MyRankingAdapter(int row, List<MyRankingBean.TeacherListBean> arrayList, Context context) {
        super(row, arrayList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyRankingBean.TeacherListBean item) {
        // Holders are not recycled, so a medal background set for a top row never appears on a
        // later row.
        helper.setIsRecyclable(false);
        String teacher_avatar = item.getTeacher_avatar();
        // An empty or null avatar URL shows the default head directly. Otherwise loadAvatar gets
        // the same default as both its placeholder and its error image.
        if (TextUtils.isEmpty(teacher_avatar)) {
            ((CircleImageView) helper.getView(R.id.iv_user_avatar)).setImageResource(R.drawable.new_mine_default_head);
        } else {
            BitmapUtils.loadAvatar(context, teacher_avatar, ((CircleImageView) helper.getView(R.id.iv_user_avatar)), R.drawable.new_mine_default_head, R.drawable.new_mine_default_head);
        }

        TextView tv = (TextView) helper.getView(R.id.ranking_times);

        // Layout position is zero-based, so position 0 is first place.
        if (helper.getLayoutPosition() == 0) {
            tv.setBackgroundResource(R.drawable.ranking_one);
        } else if (helper.getLayoutPosition() == 1) {
            tv.setBackgroundResource(R.drawable.ranking_two);
        } else if (helper.getLayoutPosition() == 2) {
            tv.setBackgroundResource(R.drawable.ranking_three);
        } else {
            tv.setBackground(null);
            // Converts the position to a one-based rank, so position 3 shows "4". The addition
            // runs before the string concatenation because evaluation goes left to right.
            tv.setText(helper.getLayoutPosition() + 1 + "");
        }

        helper.setText(R.id.ranking_name, item.getTeacher_name());
        helper.setText(R.id.ranking_tv, item.getTotal_value() + "");
    }

}
