/*
 * Shows header titles and detail rows, where each detail row stacks PatrolsBean entries in a
 * vertical nested list bound by MyKclassAddSonAdapter. convert picks the layout and the cast by
 * view type, so the data list must hold VisitingKclassAddHeadBean for type 0 and
 * VisitingKclassAddDetailBean for type 1.
 */
package com.draralia.teacher.china.module.visiting_team.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassAddDetailBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassAddHeadBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassAddModel;

import java.util.ArrayList;
import java.util.List;

public class MYKclassAddAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MYKclassAddAdapter(List<MultiItemEntity> data) {
        super(data);

        //分别为level-0item-1item添加布局
        addItemType(TYPE_LEVEL_0, R.layout.activity_kclass_list_detail_head);
        addItemType(TYPE_LEVEL_1, R.layout.activity_kclass_list_detail_detail);
    }

    //0:一级 head  1:二级 detail
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        //防止界面刷新布局混乱
        helper.setIsRecyclable(false);
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                VisitingKclassAddHeadBean kclassHeadBean = (VisitingKclassAddHeadBean) item;
                helper.setText(R.id.tv_fullname, kclassHeadBean.getTitle());
                break;
            case TYPE_LEVEL_1:
                // getKclass() must return an actual ArrayList, or this cast throws
                // ClassCastException.
                ArrayList<VisitingKclassAddModel.DataBean.PatrolsBean> list = (ArrayList<VisitingKclassAddModel.DataBean.PatrolsBean>) ((VisitingKclassAddDetailBean) item).getKclass();
                RecyclerView detail = (RecyclerView) helper.getView(R.id.item_aboutDetails_list);
                // A new child adapter is made on every bind over the same bean list. Edits the
                // child rows write into each PatrolsBean, such as level, notes and photos, survive
                // rebinding through the beans, not through the adapter.
                MyKclassAddSonAdapter adapter =new MyKclassAddSonAdapter(R.layout.my_kclass_add_son, list, mContext);
                // The linear layout stacks one entry per row.
                detail.setLayoutManager(new LinearLayoutManager(mContext));
                detail.setAdapter(adapter);
                break;
        }
    }
}
