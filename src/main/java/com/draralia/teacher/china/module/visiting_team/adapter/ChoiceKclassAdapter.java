/*
 * Shows a two-level list where header rows show a title and each detail row holds a nested
 * three-column grid of class entries, bound by MyKclassSonAdapter. The constructor maps each item
 * type to its own layout. convert casts each item to the bean that matches its view type, so the
 * data list must hold VisitingKclassHeadBean for type 0 and VisitingKclassDetailBean for type 1.
 * Tapping a grid cell copies that entry's id, name and class flag into a ChoiceClassEvent and
 * posts it on the default EventBus. The selection therefore reaches whatever subscriber is
 * registered, not the caller.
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
import com.draralia.teacher.china.module.visiting_team.event.ChoiceClassEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoiceKclassAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ChoiceKclassAdapter(List<MultiItemEntity> data) {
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
        // The view type comes from each item's getItemType(); a value other than 0 or 1 matches no
        // case, and the row is left unbound.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                VisitingKclassHeadBean kclassHeadBean = (VisitingKclassHeadBean) item;
                helper.setText(R.id.tv_fullname, kclassHeadBean.getTitle());
                break;
            case TYPE_LEVEL_1:
                // The cast needs getKclass() to return an actual ArrayList instance; any other
                // List type would throw ClassCastException here.
                ArrayList<VisitingKclassModel.DataBean.KlassesBean> list = (ArrayList<VisitingKclassModel.DataBean.KlassesBean>) ((VisitingKclassDetailBean) item).getKclass();

                RecyclerView detail = (RecyclerView) helper.getView(R.id.item_aboutDetails_list);

                // A new child adapter and click listener are built on every bind, so the grid
                // always shows the current class list of this detail bean.
                MyKclassSonAdapter adapter = new MyKclassSonAdapter(R.layout.my_kcalss_son_item, list, mContext);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // getItem reads from the child adapter's own list, so position maps
                        // straight to the tapped cell's bean.
                        VisitingKclassModel.DataBean.KlassesBean c = (VisitingKclassModel.DataBean.KlassesBean) adapter.getItem(position);
                        ChoiceClassEvent ce = new ChoiceClassEvent();
                        ce.setKlass_id(c.getKlass_id());
                        ce.setKlass_name(c.getKlass_name());
                        ce.setIs_klass(c.isIs_klass());
                        EventBus.getDefault().post(ce);
                    }
                });


                // Three columns per row. Auto-measure plus turning off nested scrolling let the
                // grid take its full height inside the outer list instead of scrolling on its own.
                GridLayoutManager lm = new GridLayoutManager(mContext, 3);
                lm.setAutoMeasureEnabled(true);
                detail.setLayoutManager(lm);
                detail.setNestedScrollingEnabled(false);
                detail.setAdapter(adapter);
                break;
        }
    }
}
