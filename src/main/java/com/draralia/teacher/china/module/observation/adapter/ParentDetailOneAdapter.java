/*
 * Renders one card per student on a study-tour detail screen: the name, an avatar loaded with
 * Glide, the child's words, the parent's words, and a horizontal strip of that student's images.
 * Each convert builds a new StudyTourParentPicAdapter for the nested strip. Tapping an image turns
 * the whole image list into Photo objects and opens PhotoAndVideoPreviewActivity at the tapped
 * index.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.observation.StudyTourDetailBean;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ParentDetailOneAdapter extends BaseQuickAdapter<StudyTourDetailBean.StudentInfosBean, BaseViewHolder> {

    public ParentDetailOneAdapter(List<StudyTourDetailBean.StudentInfosBean> data) {
        super(R.layout.parent_detail_one_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTourDetailBean.StudentInfosBean item) {
        CircleImageView img_avatar = helper.getView(R.id.img_activity_list_item_avatar);
        TextView student_name = helper.getView(R.id.student_name);
        student_name.setText(item.getStudent_name());
        // The avatar is centre-cropped, shows the survey background color while loading and a
        // default student drawable on error, and is disk-cached for both the source data and the
        // transformed result.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_survey) //加载成功之前占位图
                .error(R.drawable.choice_students_default)  //加载错误之后的错误图
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(item.getStudent_avatar())
                .apply(options)
                .into(img_avatar);
        TextView tvChildTalk = helper.getView(R.id.tv_child_talk);
        TextView tvParentTalk = helper.getView(R.id.tv_parent_talk);
        tvChildTalk.setText(item.getChild_words());
        tvParentTalk.setText(item.getParent_words());
        RecyclerView rvList = helper.getView(R.id.rv_parent_pic);
        // The images are copied into a fresh list, so a null image list gives an empty strip
        // instead of failing. The click handler below reads this same list.
        final List<StudyTourDetailBean.StudentInfosBean.ImagesBean> imagesBeans = new ArrayList<>();
        if (item.getImages() != null) {
            imagesBeans.addAll(item.getImages());
        }
        // A new pic adapter is made on every bind, so a recycled card never shows the previous
        // student's images.
        final StudyTourParentPicAdapter studyTourParentPicAdapter = new StudyTourParentPicAdapter(R.layout.study_tour_list_pic_item, imagesBeans, mContext);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // With nested scrolling off, the strip's scrolling is not passed on to an enclosing
        // scrolling parent.
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(studyTourParentPicAdapter);
        studyTourParentPicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The photo list is rebuilt in the same order as imagesBeans, so the adapter
                // position indexes it directly. With 3 images and the second one tapped, position
                // 1 goes out with 3 photos.
                ArrayList<Photo> photos = new ArrayList<>();
                for (StudyTourDetailBean.StudentInfosBean.ImagesBean imagesBean : imagesBeans) {
                    Photo photo = new Photo();
                    photo.setPhoto(imagesBean.getUrl());
                    photos.add(photo);
                }
                Intent intent = new Intent(mContext, PhotoAndVideoPreviewActivity.class);
                Bundle bundle = new Bundle();
                // position, photos and hide_text are the extras handed to the preview screen.
                bundle.putInt("position", position);
                bundle.putParcelableArrayList("photos", photos);
                bundle.putBoolean("hide_text", true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
