/*
 * Lists the files attached to a homework, one row per HomeworkModel.HomeworkFilesBean, in the
 * layout passed to the constructor.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.HomeworkModel;

import java.util.List;

public class HomeWorkAttachmentAdapter extends BaseQuickAdapter<HomeworkModel.HomeworkFilesBean, BaseViewHolder> {

    private Context context;


    public HomeWorkAttachmentAdapter(int layoutResId, List<HomeworkModel.HomeworkFilesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkModel.HomeworkFilesBean item) {
        // The file name is the only field bound from each bean.
        helper.setText(R.id.tv_name, item.getFile_name());
    }


}
