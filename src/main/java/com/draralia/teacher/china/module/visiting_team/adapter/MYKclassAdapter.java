/*
 * Shows header titles and detail rows, each detail row holding a nested three-column grid of class
 * entries bound by MyKclassSonAdapter. The constructor registers one layout per item type. convert
 * casts items by view type, so the list must hold VisitingKclassHeadBean for type 0 and
 * VisitingKclassDetailBean for type 1. A tap on a grid cell posts the tapped entry on the default
 * EventBus for any registered subscriber.
 */
package com.draralia.teacher.china.module.visiting_team.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassHeadBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MYKclassAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MYKclassAdapter(List<MultiItemEntity> data) {
        super(data);

        //分别为level-0item-1item添加布局
        addItemType(TYPE_LEVEL_0, R.layout.activity_kclass_list_head);
        addItemType(TYPE_LEVEL_1, R.layout.activity_kclass_list_detail);
    }

    //0:一级 head  1:二级 detail
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        //防止界面刷新布局混乱
        helper.setIsRecyclable(false);
        // A view type other than 0 or 1 falls through the switch, and the row stays unbound.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                VisitingKclassHeadBean kclassHeadBean = (VisitingKclassHeadBean) item;
                helper.setText(R.id.tv_fullname, kclassHeadBean.getTitle());
                break;
            case TYPE_LEVEL_1:
                ArrayList<VisitingKclassModel.DataBean.KlassesBean> list = (ArrayList<VisitingKclassModel.DataBean.KlassesBean>) ((VisitingKclassDetailBean) item).getKclass();

                RecyclerView detail = (RecyclerView) helper.getView(R.id.item_aboutDetails_list);

                // The child adapter is rebuilt on every bind, so it always wraps this bean's
                // current list.
                MyKclassSonAdapter adapter = new MyKclassSonAdapter(R.layout.my_kcalss_son_item, list, mContext);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        VisitingKclassModel.DataBean.KlassesBean c = (VisitingKclassModel.DataBean.KlassesBean) adapter.getItem(position);
                        // The KlassesBean itself is posted, not a copy in an event object, so
                        // subscribers must accept that bean type and receive the same instance
                        // held in the list.
                        EventBus.getDefault().post(c);
                    }
                });


                // Three columns, auto-measured, with nested scrolling off, so the grid expands to
                // its full content inside the parent list.
                GridLayoutManager lm = new GridLayoutManager(mContext, 3);
                lm.setAutoMeasureEnabled(true);
                detail.setLayoutManager(lm);
                detail.setNestedScrollingEnabled(false);
                detail.setAdapter(adapter);
                break;
        }
    }
}
