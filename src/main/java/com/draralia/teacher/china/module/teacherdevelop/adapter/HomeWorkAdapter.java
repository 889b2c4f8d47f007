/*
 * Lists homework per lesson in a two-level adapter. Level-0 rows are ContentDetailModel items
 * shown with the homework_item_list layout, and level-1 rows use item_attachment. Each item's type
 * selects its layout, and convert switches on that same type.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ContentDetailModel;

import java.util.List;

public class HomeWorkAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private Context context;
    private int totalId;

    public HomeWorkAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(TYPE_LEVEL_0, R.layout.homework_item_list);
        addItemType(TYPE_LEVEL_1, R.layout.item_attachment);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only level-0 rows are filled in here; level-1 rows keep their inflated layout as it is.
        switch (helper.getItemViewType()) {

            case TYPE_LEVEL_0:
                // Items of type TYPE_LEVEL_0 must be ContentDetailModel instances, or this cast
                // throws.
                ContentDetailModel lv0 = (ContentDetailModel) item;
                // The lesson index fills the homework_lesson format string, and a colon is
                // appended after it.
                helper.setText(R.id.tv_name, String.format(mContext.getResources().getString(R.string.homework_lesson), lv0.getIndex()) + ":");
                // Status codes 0 to 4 map in order to no_commit, receive_like, receive_comment,
                // receive_like_comment and receive_empty; any other code sets no text.
                if (lv0.getHome_work_status() == 0) {
                    helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.no_commit));
                } else if (lv0.getHome_work_status() == 1) {
                    helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.receive_like));

                } else if (lv0.getHome_work_status() == 2) {
                    helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.receive_comment));

                } else if (lv0.getHome_work_status() == 3) {
                    helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.receive_like_comment));

                } else if (lv0.getHome_work_status() == 4) {
                    helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.receive_empty));

                }

                break;
        }
    }

}
