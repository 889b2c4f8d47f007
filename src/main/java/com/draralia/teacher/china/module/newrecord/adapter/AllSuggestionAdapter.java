/*
 * Binds each approval comment to one list row. The avatar URL is loaded through Glide into a
 * circular image view, and the creator, creation time and content strings fill three text views.
 * The row layout and the comment list come from the constructor, and the base adapter calls
 * convert once for each row it binds.
 */
package com.draralia.teacher.china.module.newrecord.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.NewRecordResponse;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AllSuggestionAdapter extends BaseQuickAdapter<NewRecordResponse.ResultsBean.ApprovalCommentsBean, BaseViewHolder> {
    private Context context;
    /**
     * Holds the list passed to the constructor, which replaces this empty initial list.
     */
    private List<NewRecordResponse.ResultsBean.ApprovalCommentsBean> data =new ArrayList<>();
    public AllSuggestionAdapter(int layoutResId, List<NewRecordResponse.ResultsBean.ApprovalCommentsBean> data, Context context) {
        super(layoutResId, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewRecordResponse.ResultsBean.ApprovalCommentsBean item) {
        // While the avatar loads, the survey background colour shows, and a failed load falls back
        // to the default avatar icon. DiskCacheStrategy.ALL keeps both the downloaded original and
        // the cropped result on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_survey)
                .error(R.drawable.icon_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The request is tied to the context given to the constructor, so it follows that
        // context's lifecycle.
        Glide.with(context)
                .load(item.getAvatar())
                .apply(options)
                .into((CircleImageView) helper.getView(R.id.iv_avatar));

        helper.setText(R.id.tv_name, item.getCreator());
        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
