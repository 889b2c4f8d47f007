/*
 * Fills one row of an approval list of seal applications from a SealApplyRecordModel. Avatar,
 * title, time, file type, seal name and remarks are handled as in the history list, but resources
 * come from App.getInstance() instead of the stored context. The isWait flag, fixed at
 * construction, sets the row's mode: pending rows hide the status badge and show the action area,
 * and finished rows do the reverse. Taps on the refuse and agree buttons reach the host through
 * the adapter's child-click listener.
 */
package com.draralia.teacher.china.module.applySeal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.seal.SealApplyRecordModel;
import com.draralia.teacher.china.module.base.App;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SealHistoryApproveAdapter extends BaseQuickAdapter<SealApplyRecordModel, BaseViewHolder> {

    private List<SealApplyRecordModel> applyList = new ArrayList<>();
    private        Context        context;
    /**
     * True for a list of applications still awaiting action; it applies to every row this adapter
     * draws.
     */
    private boolean isWait;

    public SealHistoryApproveAdapter(int layoutResId, List<SealApplyRecordModel> data, boolean isWait, Context context) {
        super(layoutResId, data);
        this.applyList = data;
        this.context = context;
        this.isWait = isWait;
    }

    @Override
    protected void convert(BaseViewHolder helper, SealApplyRecordModel item) {
        if(TextUtils.isEmpty(item.getAvatar())){
            ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.icon_avatar);
        }else {
            BitmapUtils.loadAvatar(App.getInstance(), item.getAvatar(), ((CircleImageView) helper.getView(R.id.img_avatar)), R.drawable.icon_avatar, R.drawable.icon_avatar);
        }
        helper.setText(R.id.tv_title_apply, String.format(App.getInstance().getResources().getString(R.string.string_seal_title_format), item.getApplicant()));
        helper.setText(R.id.tv_time, item.getApply_time());
        List<String> strings = new ArrayList<>();
        Collections.addAll(strings, App.getInstance().getResources().getStringArray(R.array.string_file_type_select));
        // Same label choice as the history list: types 1 to 4 use their own index and anything
        // else uses index 5, so the array needs at least six entries.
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
        if (StringUtil.isEmpty(item.getRemarks())) {
            helper.setText(R.id.tv_use_way, "--");
        } else {
            helper.setText(R.id.tv_use_way, item.getRemarks());
        }
        // Statuses 0 to 2 pick a badge, with an English variant when the language is "en"; status
        // 3 uses one image for every language, and any other status sets none.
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
                helper.setImageResource(R.id.iv_status, R.drawable.ic_lease_add);
                break;
        }
        // Both views are set in each branch, so a reused row never keeps the other mode's
        // visibility.
        if(isWait){
            helper.getView(R.id.iv_status).setVisibility(View.GONE);
            helper.getView(R.id.rl_upload_file).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_upload_file).setVisibility(View.GONE);
        }
        // Taps on these two buttons go to the host's child-click listener along with the row
        // position.
        helper.addOnClickListener(R.id.tv_refuse);
        helper.addOnClickListener(R.id.tv_agree);
    }
}
