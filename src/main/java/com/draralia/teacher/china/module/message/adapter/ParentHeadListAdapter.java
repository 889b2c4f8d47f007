/*
 * Lists other guardians, each with an avatar, a name formatted with the relation, and a phone
 * number that is hidden when empty. BaseQuickAdapter calls convert for each item. The context
 * passed to the constructor is used for image loading and string resources.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.GuardianBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ParentHeadListAdapter extends BaseQuickAdapter<GuardianBean.OtherGuardianBean, BaseViewHolder> {
    private List<GuardianBean.OtherGuardianBean> mPortfolioPages = new ArrayList<>();
    private Context context;

    public ParentHeadListAdapter(int layoutResId, List<GuardianBean.OtherGuardianBean> data, Context _context) {
        super(layoutResId, data);
        mPortfolioPages.clear();
        mPortfolioPages.addAll(data);
        context = _context;
    }

    public void setmPortfolioPages(List<GuardianBean.OtherGuardianBean> mPortfolioPages){
        this.mPortfolioPages = mPortfolioPages;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardianBean.OtherGuardianBean item) {

        ImageView imgAva = helper.getView(R.id.iv_avatar);
        // The same parent icon is passed as both fallback drawables for the avatar.
        BitmapUtils.loadAvatar(
                context,
                item.getAvatar(),
                imgAva, R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        // Fills the txt_student_name_format string with the name and then the relation.
        helper.setText(R.id.tv_name, String.format(context.getString(R.string.txt_student_name_format),
                item.getName(),item.getRelation()));

        // An empty telephone hides the phone view. A non-empty one makes it visible again, which
        // matters for recycled rows.
        if (StringUtil.isEmpty(item.getTelephone())) {
            helper.getView(R.id.tv_phone).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_phone).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_phone, item.getTelephone());
        }
        // The phone view is registered for child clicks even when it is hidden, and a hidden view
        // receives no taps.
        helper.addOnClickListener(R.id.tv_phone);
    }
}
