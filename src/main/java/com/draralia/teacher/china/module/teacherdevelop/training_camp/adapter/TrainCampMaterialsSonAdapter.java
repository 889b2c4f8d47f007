/*
 * Binds one file tile in a material group's grid: the file name plus an icon chosen from the file
 * URL. Image, video and PDF files are recognised through FileUtil, while Word, Excel and
 * PowerPoint files are recognised by a substring of the URL.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMaterialsMissionBean;
import com.draralia.teacher.china.util.FileUtil;

import java.util.List;

//孙项目
public class TrainCampMaterialsSonAdapter extends BaseQuickAdapter<TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean.FilesBean, BaseViewHolder> {
    private Context context;

    public TrainCampMaterialsSonAdapter(int layoutResId, List<TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean.FilesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean.FilesBean item) {
        helper.setText(R.id.tv_name, item.getFile_name());

        // The icon is cleared first, so without a URL, or when no type below matches, a recycled
        // view shows no icon rather than the icon of its earlier item.
        ((ImageView) helper.getView(R.id.iv_picture)).setImageDrawable(null);
        if (TextUtils.isEmpty(item.getFile_url())) return;

        // The first match wins, in this order. The office checks look for the text anywhere in the
        // URL, so .docx, .xlsx and .pptx also match and get the same icons as .doc, .xls and .ppt.
        if (FileUtil.isFileImage(item.getFile_url())) {
            ((ImageView) helper.getView(R.id.iv_picture)).setImageResource(R.drawable.materail_photo);
        } else if (FileUtil.isVideo(item.getFile_url())) {
            ((ImageView) helper.getView(R.id.iv_picture)).setImageResource(R.drawable.materail_video);
        } else if (FileUtil.isPdf(item.getFile_url())) {
            ((ImageView) helper.getView(R.id.iv_picture)).setImageResource(R.drawable.materail_pdf);
        } else if (item.getFile_url().contains(".doc")) {
            ((ImageView) helper.getView(R.id.iv_picture)).setImageResource(R.drawable.materail_word);
        } else if (item.getFile_url().contains(".xls")) {
            ((ImageView) helper.getView(R.id.iv_picture)).setImageResource(R.drawable.materail_xls);
        } else if (item.getFile_url().contains(".ppt")) {
            ((ImageView) helper.getView(R.id.iv_picture)).setImageResource(R.drawable.materail_ppt);
        }

    }
}
