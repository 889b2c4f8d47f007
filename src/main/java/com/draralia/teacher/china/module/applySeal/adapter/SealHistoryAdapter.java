/*
 * Fills one row of a seal-application history list from a SealApplyRecordModel: avatar, formatted
 * title, apply time, file-type label, seal name, remarks and a status badge. BaseQuickAdapter
 * calls convert for each row it shows and reuses row views, so each view is set again on every
 * call. The upload area appears only for approved records not yet uploaded, and taps on it go to
 * the host through the adapter's child-click listener.
 */
package com.draralia.teacher.china.module.applySeal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.seal.SealApplyRecordModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SealHistoryAdapter extends BaseQuickAdapter<SealApplyRecordModel, BaseViewHolder> {

    /**
     * Holds the list passed to the constructor; convert gets each item as a parameter and does not
     * read this field.
     */
    private List<SealApplyRecordModel> applyList = new ArrayList<>();
    private        Context        context;

    public SealHistoryAdapter(int layoutResId, List<SealApplyRecordModel> data, Context context) {
        super(layoutResId, data);
        this.applyList = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SealApplyRecordModel item) {
        // With no avatar URL the default icon is set directly; otherwise the image is loaded with
        // that same icon as placeholder and error image.
        if(TextUtils.isEmpty(item.getAvatar())){
            ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.icon_avatar);
        }else {
            BitmapUtils.loadAvatar(context, item.getAvatar(), ((CircleImageView) helper.getView(R.id.img_avatar)), R.drawable.icon_avatar, R.drawable.icon_avatar);
        }
        helper.setText(R.id.tv_title_apply, String.format(context.getResources().getString(R.string.string_seal_title_format), item.getApplicant()));
        helper.setText(R.id.tv_time, item.getApply_time());
        List<String> strings = new ArrayList<>();
        // The file-type labels are read for each row; the array needs at least six entries because
        // index 5 is read below.
        Collections.addAll(strings, context.getResources().getStringArray(R.array.string_file_type_select));
        // Types 1 to 4 pick the label at the same index; any other type, 0 included, falls to
        // index 5. For example type 3 shows strings.get(3) and type 7 shows strings.get(5).
        switch (item.getType()) {
            case 1:
                helper.setText(R.id.tv_file_type, strings.get(1));
                break;
            case 2:
                helper.setText(R.id.tv_file_type, strings.get(2));
                break;
            case 3:
                helper.setText(R.id.tv_file_type, strings.get(3));
                break;
            case 4:
                helper.setText(R.id.tv_file_type, strings.get(4));
                break;
            default:
                helper.setText(R.id.tv_file_type, strings.get(5));
                break;
        }
        helper.setText(R.id.tv_seal_kind, item.getName());
        // An empty remark is shown as two dashes instead of a blank field.
        if (StringUtil.isEmpty(item.getRemarks())) {
            helper.setText(R.id.tv_use_way, "--");
        } else {
            helper.setText(R.id.tv_use_way, item.getRemarks());
        }
        // Each status from 0 to 3 picks a badge, with an English variant when the current language
        // is exactly "en"; any other status sets no image, so the view keeps the badge it last
        // showed.
        switch (item.getStatus()) {
            case 0:
                if (Utils.getCurrentLanguage().equals("en")) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_pending_en);
                } else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_pending);
                }
                break;
            case 1:
                if (Utils.getCurrentLanguage().equals("en")) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_approved_en);
                } else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_approved);
                }
                break;
            case 2:
                if (Utils.getCurrentLanguage().equals("en")) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_rejected_en);
                } else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_rejected);
                }
                break;
            case 3:
                if (Utils.getCurrentLanguage().equals("en")) {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_leave_student_cancle_en);
                } else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_leave_student_cancel);
                }
                break;
        }
        // Only an approved record (status 1) whose file is not yet uploaded shows the upload area;
        // the else branch hides it again on a reused row.
        if(item.getStatus() == 1 && !item.isUpload_ornot()){
            helper.getView(R.id.rl_upload_file).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.rl_upload_file).setVisibility(View.GONE);
        }
        // Taps on the upload area reach the host's child-click listener rather than the row click
        // listener.
        helper.addOnClickListener(R.id.rl_upload_file);
    }
}
