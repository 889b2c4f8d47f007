/*
 * Shows header titles and detail rows, where each detail row lists SettingPatrolsBean entries
 * vertically through MyKclassDetailSonAdapter. convert casts by view type, so the list must hold
 * VisitingKclassDetailHeadBean for type 0 and VisitingKclassDetailDetailBean for type 1. Any other
 * type leaves the row unbound.
 */
package com.draralia.teacher.china.module.visiting_team.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailDetailBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailHeadBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailModel;

import java.util.ArrayList;
import java.util.List;

public class MYKclassDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MYKclassDetailAdapter(List<MultiItemEntity> data) {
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
                VisitingKclassDetailHeadBean kclassHeadBean = (VisitingKclassDetailHeadBean) item;
                helper.setText(R.id.tv_fullname, kclassHeadBean.getTitle());
                break;
            case TYPE_LEVEL_1:
                // getPatrolsBeans() must return an actual ArrayList, or this cast throws
                // ClassCastException.
                ArrayList<VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean> list = (ArrayList<VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean>) ((VisitingKclassDetailDetailBean) item).getPatrolsBeans();
                RecyclerView detail = (RecyclerView) helper.getView(R.id.item_aboutDetails_list);
                // A new child adapter is built on every bind, so the nested list always reflects
                // this bean's current entries, shown one per row by the linear layout below.
                MyKclassDetailSonAdapter adapter =new MyKclassDetailSonAdapter(R.layout.my_kclass_detail_son, list, mContext);
                detail.setLayoutManager(new LinearLayoutManager(mContext));
                detail.setAdapter(adapter);
                break;
        }
    }
}
