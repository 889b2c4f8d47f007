/*
 * Fills guardian rows for a student through BaseQuickAdapter, showing an avatar, a formatted name
 * with relation, and a phone number that is hidden when absent. The base adapter calls convert for
 * each bound row, while clicks on the phone text are routed to the base adapter's child click
 * listener.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.StudentInfo;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatParentHeadListAdapter extends BaseQuickAdapter<StudentInfo.GuardiansBean, BaseViewHolder> {

    private Context context;
    private List<StudentInfo.GuardiansBean> mPortfolioPages = new ArrayList<>();

    public void setmPortfolioPages(List<StudentInfo.GuardiansBean> mPortfolioPages) {
        this.mPortfolioPages = mPortfolioPages;
    }

    public ChatParentHeadListAdapter(int layoutResId, List<StudentInfo
            .GuardiansBean> data, Context context) {
        super(layoutResId, data);
        // Copies data into a list kept apart from the one given to the base adapter; the setter
        // instead stores whichever list it receives.
        mPortfolioPages.clear();
        mPortfolioPages.addAll(data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentInfo.GuardiansBean item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        BitmapUtils.loadAvatar(context, item.getAvatar(), iv_avatar, R.drawable
                .ic_application_parent, R.drawable.ic_application_parent);
        helper.setText(R.id.tv_name, String.format(context.getString(R.string.txt_student_name_format), item.getName()
                , item.getRelation()));
        // Visibility is set in both branches because a recycled row may still carry the state of
        // an earlier guardian.
        if (StringUtil.isEmpty(item.getContact_no())){
            helper.getView(R.id.tv_phone).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_phone).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_phone,item.getContact_no());
        }
        helper.addOnClickListener(R.id.tv_phone);
    }

}
