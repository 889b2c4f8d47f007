/*
 * Binds each ListTeamMorePeople to one row of the account switch list, showing its organization
 * name and, when the nested user is present, that user's type and avatar. Rows are reused, so
 * every bind first resets the user type and avatar before the nested null checks decide what to
 * show.
 */
package com.draralia.teacher.china.module.list_team.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.list_team.ListTeamMorePeople;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class ListTeamSwitchAdapter extends BaseQuickAdapter<ListTeamMorePeople, BaseViewHolder> {

    /**
     * Context passed to BitmapUtils.loadAvatar when a row has an avatar URL.
     */
    private Context context;

    public ListTeamSwitchAdapter(int layoutResId, List<ListTeamMorePeople> morePeople, Context c) {
        // The list is handed to the base adapter as is, so a caller that passes its own list
        // shares it with the adapter.
        super(layoutResId, morePeople);
        this.context=c;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListTeamMorePeople item) {
        // The organization name is set on every bind, whatever the nested user data holds.
        helper.setText(R.id.tv_organization_name, item.getOrganization_name());

        // With no user_info or no user, the user type is cleared and the avatar shows the default
        // head.
        helper.setText(R.id.tv_user_type, "");
        ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.list_team_default_head);
        if (item.getUser_info() != null) {
            if (item.getUser_info().user != null) {
                helper.setText(R.id.tv_user_type,item.getUser_info().user.getUserType());
                String avatar = item.getUser_info().user.getAvatar();
                // An empty or null avatar string keeps the default head and skips the image load.
                if (TextUtils.isEmpty(avatar)) {
                    ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.list_team_default_head);
                } else {
                    // The same default head drawable is passed for both drawable arguments of the
                    // load call.
                    BitmapUtils.loadAvatar(context, avatar, (CircleImageView) helper.getView(R.id.img_avatar),
                            R.drawable.list_team_default_head, R.drawable.list_team_default_head);
                }
            }
        }
    }


}
