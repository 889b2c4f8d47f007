/*
 * Lists PDF files with their name, formatted size and time, plus a selection marker.
 * BaseQuickAdapter calls convert once per bound item.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PDFFileInfo;
import com.draralia.teacher.china.util.PDFUtil;

import java.util.List;

public class PDFAdapter extends BaseQuickAdapter<PDFFileInfo, BaseViewHolder> {

    public PDFAdapter(List<PDFFileInfo> data) {
        super(R.layout.item_pdf, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PDFFileInfo item) {
        // A null item leaves the row as it was and skips the click registration below.
        if(item == null){
            return;
        }
        helper.setText(R.id.tv_name,item.getFileName());
        helper.setText(R.id.tv_size,PDFUtil.FormetFileSize(item.getFileSize()));
        helper.setText(R.id.tv_time,item.getTime());

        ImageView img_selcete = (ImageView) helper.getView(R.id.img_select);
        // The marker reflects isSelect through its background drawable. Taps on img_select go to
        // the adapter's child-click listener through addOnClickListener.
        if(item.isSelect()){
            img_selcete.setBackgroundResource(R.drawable.reward_selection_ok);
        }else{
            img_selcete.setBackgroundResource(R.drawable.reward_selection_no);
        }
        helper.addOnClickListener(R.id.img_select);

    }
}
