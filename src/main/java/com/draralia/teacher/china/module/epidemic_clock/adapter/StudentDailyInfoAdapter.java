/*
 * Fills one row per guardian for a daily health check from GuardiansBean: name, relationship,
 * temperature, symptom answers and location. Uploaded file URLs are shown as a five-column
 * thumbnail grid that opens a photo viewer. The location and other-symptom fields each carry a
 * MyTextWatcher that copies the listener at bind time, so setOnTextChangedListener must come
 * before binding. selectPicVideo opens a PictureSelector gallery from the stored context, which
 * therefore has to be an Activity.
 */
package com.draralia.teacher.china.module.epidemic_clock.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.epidemic.DailyStudentInfoModel;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.report_repair.adapter.EnclosurePictureAdapter;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one guardian's daily report per row. The location and other-symptom texts are editable and
 * reported through OnTextChangedListener; taps on the temperature, pass and symptom views go to the
 * item-child click listener.
 */
public class StudentDailyInfoAdapter extends BaseQuickAdapter<DailyStudentInfoModel.GuardiansBean, BaseViewHolder> {
    private Context context;
    private OnTextChangedListener onTextChangedListener;
    private ArrayList<String> pictureList;
    private boolean showPic;
    /**
     * Caption shown above the thumbnail grid whenever a row has files.
     */
    private String upload_desc = "";
    private Boolean can_upload_files;

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public StudentDailyInfoAdapter(int layoutResId, List<DailyStudentInfoModel.GuardiansBean> data, Context context, boolean showPic, String upload_desc, Boolean can_upload_files) {
        super(layoutResId, data);
        this.pictureList = new ArrayList<>();
        this.context = context;
        this.showPic = showPic;
        this.upload_desc = upload_desc;
        this.can_upload_files = can_upload_files;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DailyStudentInfoModel.GuardiansBean item) {
        // Keeps this holder out of RecyclerView's reuse pool, so a row's watched fields are never
        // rebound to another guardian.
        helper.setIsRecyclable(false);
        // The view's tag holds the watcher attached at the previous bind, so it is removed before
        // the new one is added. Otherwise watchers would stack up and one keystroke would be
        // reported several times, some with old positions.
        EditTextWithScrollView tvChildClass = (EditTextWithScrollView) helper.getView(R.id.tv_daily_address);
        Object oldWatcher = tvChildClass.getTag();
        if (oldWatcher != null && oldWatcher instanceof MyTextWatcher) {
            tvChildClass.removeTextChangedListener((MyTextWatcher) oldWatcher);
        }
        MyTextWatcher watcher = new MyTextWatcher(tvChildClass, helper.getLayoutPosition(), onTextChangedListener);
        tvChildClass.addTextChangedListener(watcher);
        tvChildClass.setTag(watcher);


        // This watcher serves the other-symptom text at et_other_info.
        EditTextWithScrollView etCity = (EditTextWithScrollView) helper.getView(R.id.et_other_info);
        Object oldCityWatcher = etCity.getTag();
        if (oldCityWatcher != null && oldCityWatcher instanceof MyTextWatcher) {
            etCity.removeTextChangedListener((MyTextWatcher) oldCityWatcher);
        }
        MyTextWatcher cityWatcher = new MyTextWatcher(etCity, helper.getLayoutPosition(), onTextChangedListener);
        etCity.addTextChangedListener(cityWatcher);
        etCity.setTag(cityWatcher);

        helper.setText(R.id.tv_child_title, item.getName());
        // A non-empty relationship is shown in parentheses, e.g. "mother" becomes "(mother)";
        // otherwise the label is hidden and cleared.
        if (!StringUtil.isEmpty(item.getRelationship())) {
            helper.getView(R.id.tv_relation).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_relation, "(" + item.getRelationship() + ")");
        } else {
            helper.getView(R.id.tv_relation).setVisibility(View.GONE);
            helper.setText(R.id.tv_relation, "");
        }
        // A null temperature shows an empty field; any other value is shown via String.valueOf,
        // e.g. 36.5 gives "36.5".
        if (item.getTemperature() == null) {
            helper.setText(R.id.tv_temperature, "");
        } else {
            helper.setText(R.id.tv_temperature, String.valueOf(item.getTemperature()));
        }

        // Has_symptom is a Boolean with three states. null leaves yes and no unselected, true
        // selects yes and shows the detail panel, and false selects no and hides it.
        if (item.getHas_symptom() == null) {
            helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_default)
                    .setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_default);
            helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.GONE);
        } else if (item.getHas_symptom()) {
            helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_select)
                    .setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_default);
            helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.VISIBLE);
        } else {
            helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_default)
                    .setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_select);
            helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.GONE);

        }

        // For each symptom checkbox, null and false draw the same unchecked icon; only true checks
        // it.
        if (item.getHas_dyspnea() == null) {
            helper.setImageResource(R.id.iv_breath, R.drawable.ic_select_more_default);
        } else if (!item.getHas_dyspnea()) {
            helper.setImageResource(R.id.iv_breath, R.drawable.ic_select_more_default);
        } else {
            helper.setImageResource(R.id.iv_breath, R.drawable.ic_select_more_select);
        }

        if (item.getHas_cough() == null) {
            helper.setImageResource(R.id.iv_cough, R.drawable.ic_select_more_default);
        } else if (!item.getHas_cough()) {
            helper.setImageResource(R.id.iv_cough, R.drawable.ic_select_more_default);
        } else {
            helper.setImageResource(R.id.iv_cough, R.drawable.ic_select_more_select);
        }

        if (item.getIs_fever() == null) {
            helper.setImageResource(R.id.iv_fire, R.drawable.ic_select_more_default);
        } else if (!item.getIs_fever()) {
            helper.setImageResource(R.id.iv_fire, R.drawable.ic_select_more_default);
        } else {
            helper.setImageResource(R.id.iv_fire, R.drawable.ic_select_more_select);
        }

        if (item.getHas_other_symptom() == null) {
            helper.setImageResource(R.id.iv_other, R.drawable.ic_select_more_default);
        } else if (!item.getHas_other_symptom()) {
            helper.setImageResource(R.id.iv_other, R.drawable.ic_select_more_default);
        } else {
            helper.setImageResource(R.id.iv_other, R.drawable.ic_select_more_select);
        }

        // Both watchers are already attached at this point. So these setText calls reach
        // OnTextChangedListener with the item's own location and description and this row's
        // position on every bind.
        helper.setText(R.id.tv_daily_address, item.getLocation());
        helper.setText(R.id.et_other_info, item.getOther_symptom_desc());


        RecyclerView recyclerView = helper.getView(R.id.rv_picture);
        TextView textView = helper.getView(R.id.tv_info);
        RelativeLayout relativeLayout = helper.getView(R.id.rl_pic);
        // A null or empty file list hides the caption, grid and container together.
        if (item.getFiles() != null && !item.getFiles().isEmpty()) {
            relativeLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(upload_desc);
            recyclerView.setVisibility(View.VISIBLE);
            // Built anew on each bind and captured by the click listener below, so the viewer
            // always opens this row's pictures.
            final ArrayList<String> pictureList = new ArrayList<>();

            for (DailyStudentInfoModel.GuardiansBean.FilesBean filesBean : item.getFiles()) {
                pictureList.add(filesBean.getUrl());
            }
            EnclosurePictureAdapter pictureAdapter = new EnclosurePictureAdapter(R.layout.item_visiting_picture, pictureList, mContext);
            // A new layout manager and picture adapter are set on every bind.
            recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false));
            // addItemDecoration stacks a further decoration on each call, so spacing would grow
            // with every rebind. The tag marks that the five-column, 5 dp spacing is already on
            // this RecyclerView.
            if (recyclerView.getTag() == null) {
                GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(5, ScreenUtils.dip2px(mContext, 5), false);
                recyclerView.addItemDecoration(decoration);
                recyclerView.setTag(decoration);
            }
            recyclerView.setAdapter(pictureAdapter);
            // Opens RecordPhotoActivity at the tapped index with the row's URL list and deletion
            // turned off.
            pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, RecordPhotoActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("isShowDelete", false);
                    intent.putStringArrayListExtra("photos", pictureList);
                    mContext.startActivity(intent);
                }
            });

        } else {
            recyclerView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
        // Taps on these ids reach the item-child click listener. Nothing here changes the model,
        // so the icons above show a tap only after the item changes and the row is bound again.
        helper.addOnClickListener(R.id.tv_temperature);
        helper.addOnClickListener(R.id.ll_pass_yes);
        helper.addOnClickListener(R.id.ll_pass_no);
        helper.addOnClickListener(R.id.rl_breath);
        helper.addOnClickListener(R.id.rl_cough);
        helper.addOnClickListener(R.id.rl_fire);
        helper.addOnClickListener(R.id.rl_other);
    }


    /**
     * Opens PictureSelector's gallery for the media type given by picture, allowing 1 to
     * maxImageSelect items with selectList preselected. Camera, preview and compression are on and
     * cropping is off. The chosen media return to the Activity's onActivityResult under
     * PictureConfig.CHOOSE_REQUEST, not to this adapter, and the cast fails if context is not an
     * Activity.
     */
    private void selectPicVideo(int picture, int maxImageSelect, List<LocalMedia> selectList) {
        PictureSelector.create((Activity) context)
                .openGallery(picture)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxImageSelect)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Tied to one field and to the row position taken at bind. It keeps its own copy of the
     * listener, so a listener set later does not reach watchers that already exist.
     */
    public static class MyTextWatcher implements TextWatcher {
        private View view;
        private int position;
        private OnTextChangedListener onTextChangedListener;

        public MyTextWatcher(View view, int position, OnTextChangedListener onTextChangedListener) {
            this.view = view;
            this.position = position;
            this.onTextChangedListener = onTextChangedListener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Whitespace-only text is reported as "", and other text is trimmed first, e.g. " 3 days "
         * gives "3 days". is_right is always false here.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().trim().length() == 0) {
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(view, position, "", false);
                }
            } else {
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(view, position, s.toString().trim(), false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Both watched fields of a row report the same position, so receivers must tell them apart by
     * view.
     */
    public interface OnTextChangedListener {
        void onTextChanged(View view, int position, String str, boolean is_right);
    }
}
