/*
 * Renders the accounts a teacher can switch between, one row per SwitchBean.AccountListBean,
 * through BaseQuickAdapter, which calls convert for each row using the layout passed to the
 * constructor. Each row shows the avatar, the center name and the role name. It also shows a check
 * mark when its user_id matches the teacher_id stored in preferences.
 */
package com.draralia.teacher.china.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.SwitchBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class SwitchAdapter extends BaseQuickAdapter<SwitchBean.AccountListBean, BaseViewHolder> {

    private Context context;

    public SwitchAdapter(int layoutResId, List<SwitchBean.AccountListBean> account_list, Context context) {
        super(layoutResId, account_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SwitchBean.AccountListBean accountListBean) {
        // Marks the holder non-recyclable, so RecyclerView does not reuse it for other positions.
        baseViewHolder.setIsRecyclable(false);
        String avatar_url = accountListBean.getAvatar_url();
        // An empty or null avatar URL shows the default head image; otherwise loadAvatar fetches
        // the image, with that same default for both fallbacks.
        if (TextUtils.isEmpty(avatar_url)) {
            CircleImageView avatar = baseViewHolder.getView(R.id.iv_user_avatar);
            avatar.setImageResource(R.drawable.new_mine_default_head);
        } else {
            BitmapUtils.loadAvatar(context, avatar_url, (CircleImageView) baseViewHolder.getView(R.id.iv_user_avatar),
                    R.drawable.new_mine_default_head, R.drawable.new_mine_default_head);
        }
        ImageView switch_choice = baseViewHolder.getView(R.id.switch_choice);
        // Only the row whose user_id equals the stored teacher_id shows the choice mark; every
        // other row hides it with GONE.
        if (SharePrefUtils.getInt("teacher_id") == accountListBean.getUser_id()) {
            switch_choice.setVisibility(View.VISIBLE);
        } else {
            switch_choice.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.ranking_name, accountListBean.getCenter_name());
        baseViewHolder.setText(R.id.ranking_tv, accountListBean.getRole_name());
    }
}
