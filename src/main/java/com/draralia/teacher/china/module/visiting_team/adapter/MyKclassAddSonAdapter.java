/*
 * Binds each PatrolsBean row, which holds its content, a three-level choice (low, middle, high), a
 * notes box with a character counter, and a grid of up to three pictures. The row's state lives on
 * the bean itself: level type, photo flag, notes, selected media and the cached picture adapter.
 * Clicks and text edits write to the bean and then rebind, so convert redraws everything from the
 * bean. Adding pictures posts an AdapterEvent naming the row's picture adapter, then opens the
 * gallery for a result on the hosting Activity. Whoever handles that result must route the picks
 * back through the posted adapter.
 */
package com.draralia.teacher.china.module.visiting_team.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassAddModel;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.visiting_team.event.AdapterEvent;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyKclassAddSonAdapter extends BaseQuickAdapter<VisitingKclassAddModel.DataBean.PatrolsBean, BaseViewHolder> {


    /**
     * Kept for selectPicVideo, which casts it to Activity, so this adapter must be built with an
     * Activity context.
     */
    private Context context;
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * A shared buffer of preview paths, cleared and refilled on each picture tap before the viewer
     * starts.
     */
    private ArrayList<String> pictureList = new ArrayList<>();


    public MyKclassAddSonAdapter(int resId, List<VisitingKclassAddModel.DataBean.PatrolsBean> dataList, Context context) {
        super(resId, dataList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitingKclassAddModel.DataBean.PatrolsBean item) {
        // Marking the holder as not recyclable keeps each row's views, and the listeners added
        // below, tied to this one bean.
        holder.setIsRecyclable(false);
        holder.setText(R.id.tv_content, item.getContent());

        final TextView lowTv = (TextView) holder.getView(R.id.low_tv);
        final TextView middleTv = (TextView) holder.getView(R.id.middle_tv);
        final TextView highTv = (TextView) holder.getView(R.id.high_tv);
        final EditTextWithScrollView notes = (EditTextWithScrollView) holder.getView(R.id.et_input_reason);
        // Restores saved notes from the bean, so text typed earlier reappears after
        // notifyDataSetChanged rebinds the row.
        notes.setText(item.getNotes());

        final LinearLayout llContent = (LinearLayout) holder.getView(R.id.ll_content);

        TextView tv_content_num = (TextView) holder.getView(R.id.tv_content_num);
        // The counter shows the trimmed length against a fixed limit of 200; for example, "  abc "
        // shows "3/200".
        tv_content_num.setText(notes.getText().toString().trim().length() + "/" + 200);

        // The photo area is only ever made visible here. Choosing any level sets the photo flag,
        // so the area appears from the next rebind on.
        if (item.isPhoto()){
            llContent.setVisibility(View.VISIBLE);
        }

        // The type picks the highlighted level icon: 1 low, 2 middle, 3 high. Any other value,
        // such as 0, shows all three unselected. Each drawable needs setBounds, because
        // setCompoundDrawables uses the bounds as given and draws nothing at zero size.
        if (item.getType() == 1){
            Drawable low = mContext.getResources().getDrawable(R.drawable.visiting_low_choice);
            low.setBounds(0, 0, low.getMinimumWidth(), low.getMinimumHeight());
            lowTv.setCompoundDrawables(null, low, null, null);
            Drawable middle = mContext.getResources().getDrawable(R.drawable.visiting_middle_unchoice);
            middle.setBounds(0, 0, middle.getMinimumWidth(), middle.getMinimumHeight());
            middleTv.setCompoundDrawables(null, middle, null, null);

            Drawable high = mContext.getResources().getDrawable(R.drawable.visiting_high_unchoice);
            high.setBounds(0, 0, high.getMinimumWidth(), high.getMinimumHeight());
            highTv.setCompoundDrawables(null, high, null, null);
        }else if (item.getType() == 2){
            Drawable low = mContext.getResources().getDrawable(R.drawable.visiting_low_unchoice);
            low.setBounds(0, 0, low.getMinimumWidth(), low.getMinimumHeight());
            lowTv.setCompoundDrawables(null, low, null, null);
            Drawable middle = mContext.getResources().getDrawable(R.drawable.visiting_middle_choice);
            middle.setBounds(0, 0, middle.getMinimumWidth(), middle.getMinimumHeight());
            middleTv.setCompoundDrawables(null, middle, null, null);

            Drawable high = mContext.getResources().getDrawable(R.drawable.visiting_high_unchoice);
            high.setBounds(0, 0, high.getMinimumWidth(), high.getMinimumHeight());
            highTv.setCompoundDrawables(null, high, null, null);
        }else if (item.getType() == 3){
            Drawable low = mContext.getResources().getDrawable(R.drawable.visiting_low_unchoice);
            low.setBounds(0, 0, low.getMinimumWidth(), low.getMinimumHeight());
            lowTv.setCompoundDrawables(null, low, null, null);
            Drawable middle = mContext.getResources().getDrawable(R.drawable.visiting_middle_unchoice);
            middle.setBounds(0, 0, middle.getMinimumWidth(), middle.getMinimumHeight());
            middleTv.setCompoundDrawables(null, middle, null, null);

            Drawable high = mContext.getResources().getDrawable(R.drawable.visiting_high_choice);
            high.setBounds(0, 0, high.getMinimumWidth(), high.getMinimumHeight());
            highTv.setCompoundDrawables(null, high, null, null);
        }else {
            Drawable low = mContext.getResources().getDrawable(R.drawable.visiting_low_unchoice);
            low.setBounds(0, 0, low.getMinimumWidth(), low.getMinimumHeight());
            lowTv.setCompoundDrawables(null, low, null, null);
            Drawable middle = mContext.getResources().getDrawable(R.drawable.visiting_middle_unchoice);
            middle.setBounds(0, 0, middle.getMinimumWidth(), middle.getMinimumHeight());
            middleTv.setCompoundDrawables(null, middle, null, null);

            Drawable high = mContext.getResources().getDrawable(R.drawable.visiting_high_unchoice);
            high.setBounds(0, 0, high.getMinimumWidth(), high.getMinimumHeight());
            highTv.setCompoundDrawables(null, high, null, null);
        }



        // Stores level 1 and the photo flag on the bean. notifyDataSetChanged then rebinds every
        // row so the icons and photo area match the new state. Focus then moves to the notes box.
        lowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                item.setType(1);
                item.setPhoto(true);
                notifyDataSetChanged();

                notes.setFocusable(true);
                notes.requestFocus();
                notes.setFocusableInTouchMode(true);
            }
        });
        // The same as low, but stores level 2.
        middleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                item.setType(2);
                item.setPhoto(true);
                notifyDataSetChanged();

                notes.setFocusable(true);
                notes.requestFocus();
                notes.setFocusableInTouchMode(true);
            }
        });
        // The same as low, but stores level 3.
        highTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                item.setType(3);
                item.setPhoto(true);
                notifyDataSetChanged();

                notes.setFocusable(true);
                notes.requestFocus();
                notes.setFocusableInTouchMode(true);
            }
        });


        // Each edit writes the trimmed text back into the bean, so it survives rebinding, and
        // refreshes the counter with the same trimmed length.
        notes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                item.setNotes(editable.toString().trim());

                String num = editable.toString().trim().length() + "/" + 200;

                tv_content_num.setText(num);
            }
        });

        RecyclerView rvPicture = (RecyclerView) holder.getView(R.id.rv_picture);

        // The picture adapter is cached on the bean. The first bind builds and configures it.
        // Later binds reuse it and only reload its lists, so picked pictures persist across
        // notifyDataSetChanged.
        if (item.getVisitingAddSonPictureAdapter() == null) {

            VisitingAddSonPictureAdapter pictrueAdapter = new VisitingAddSonPictureAdapter(context,
                    new VisitingAddSonPictureAdapter.onAddPicClickListener() {
                        @Override
                        public void onAddPicClick(VisitingAddSonPictureAdapter adapter) {
                            // The event carries this row's adapter, so a subscriber knows which
                            // grid to fill when the gallery result comes back. The gallery then
                            // opens for up to 3 images, with the item's current picks preselected.
                            AdapterEvent event = new AdapterEvent();
                            event.setVisitingAddSonPictureAdapter(adapter);
                            EventBus.getDefault().post(event);
                            selectPicVideo(PictureMimeType.ofImage(),
                                    3, item.getSelectList());
                        }
                    });

            // Gives the picture adapter this entry's id and bean, so its contents stay linked to
            // this row.
            pictrueAdapter.setItemId(item.getId());


            pictrueAdapter.setPatrolsBean(item);

            // A five-column grid with 5dp spacing between cells.
            GridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);

            rvPicture.setLayoutManager(gridLayoutManager);

            int spacingInPixels = ScreenUtils.dip2px(mContext, 5);
            rvPicture.addItemDecoration(new GridSpacingItemDecoration(5, spacingInPixels, false));

            // The cap of 3 matches the count passed to selectPicVideo.
            pictrueAdapter.setSelectMax(3);
            rvPicture.setNestedScrollingEnabled(false);

            // Loads both the local selections and the already-uploaded photos into the grid.
            pictrueAdapter.setList(item.getSelectList(), item.getUploadPhotoList());
            rvPicture.setAdapter(pictrueAdapter);

            pictrueAdapter.setOnItemClickListener(new VisitingAddSonPictureAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {

                    pictureList.clear();

                    // Preview only when there are local selections. position indexes selectList,
                    // so it must be below its size. Only images open the viewer, with deleting
                    // turned off.
                    if (item.getSelectList().size() > 0) {
                        for (LocalMedia pic : item.getSelectList()) {
                            pictureList.add(pic.getPath());
                        }
                        // 预览图片
                        if (PictureMimeType.pictureToVideo((item.getSelectList().get(position).getPictureType())) == PictureConfig.TYPE_IMAGE) {
                            Intent intent = new Intent(mContext, RecordPhotoActivity.class);
                            // Passes the tapped index and every local path, so the viewer opens on
                            // the chosen picture with the rest available.
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            mContext.startActivity(intent);
                        }
                    }


                }
            });


            item.setVisitingAddSonPictureAdapter(pictrueAdapter);
        } else {
            // Reuses the cached adapter with refreshed lists. The row's views are fresh, so the
            // layout manager, spacing and adapter are attached again.
            item.getVisitingAddSonPictureAdapter().setList(item.getSelectList(), item.getUploadPhotoList());
            GridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);

            rvPicture.setLayoutManager(gridLayoutManager);

            int spacingInPixels = ScreenUtils.dip2px(mContext, 5);
            rvPicture.addItemDecoration(new GridSpacingItemDecoration(5, spacingInPixels, false));

            rvPicture.setNestedScrollingEnabled(false);

            rvPicture.setAdapter(item.getVisitingAddSonPictureAdapter());
        }


    }

    // 打开相册选择图片
    private void selectPicVideo(int mimeType, int count, List<LocalMedia> selectList) {
        // Opens multi-select for between 1 and count items, with the camera entry shown,
        // compression on and GIFs allowed. selectionMedia pre-checks the current picks, so the
        // result replaces the old selection rather than adding to it. The result goes to the
        // Activity's onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create((Activity) context)
                .openGallery(mimeType)
                .theme(R.style.picture_default_style)
                .maxSelectNum(count)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)    // 多选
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


}
