/*
 * Shows a lesson's description as a list, with one text row followed by one image row per
 * description image. Tapping an image row opens a full-screen image viewer. The lesson comes from
 * the host activity, which must be a LessonDetail2Activity or a LessonDetailOfflineActivity; any
 * other host fails the cast in initView. The rows are built when the views are bound.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.DetailDescriptionModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonDetailModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.DetailDescriptionAdapter;
import com.draralia.teacher.china.module.teacherdevelop.service.GoodDetailImageActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class LessonDetailFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvDetail;
    private DetailDescriptionAdapter descriptionAdapter;
    /**
     * Backs the adapter: row 0 is the text, and rows from 1 onward are the images in the lesson's
     * order.
     */
    private List<DetailDescriptionModel> descriptionModels = new ArrayList<>();
    private LessonDetailModel lessonDetailModel;

    public LessonDetailFragment() {
    }

    public static LessonDetailFragment newInstance() {
        return new LessonDetailFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
    }

    private void initView() {
        if (act instanceof LessonDetail2Activity) {
            lessonDetailModel = ((LessonDetail2Activity) act).getLessonDetailModel();
        } else {
            lessonDetailModel = ((LessonDetailOfflineActivity) act).getLessonDetailModel();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rvDetail.setLayoutManager(linearLayoutManager);
        descriptionAdapter = new DetailDescriptionAdapter(descriptionModels, act);
        rvDetail.setAdapter(descriptionAdapter);
        descriptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 2 marks an image row; taps on the text row are ignored.
                if (descriptionModels.get(position).getItemType() == 2) {//点击图片
                    if (null != lessonDetailModel && lessonDetailModel.getDesc_images().size() > 0) {
                        Intent intent = new Intent(act, GoodDetailImageActivity.class);
                        // Row positions run one ahead of image indexes because the text row comes
                        // first, so tapping row 1 opens image 0.
                        intent.putExtra("position", position - 1);
                        intent.putStringArrayListExtra("images", lessonDetailModel.getDesc_images());
                        startActivity(intent);
                    }
                }
            }
        });
        // Without a lesson the list stays empty.
        if (null != lessonDetailModel) {
            //文字描述
            DetailDescriptionModel descriptionModel = new DetailDescriptionModel(1);
            descriptionModel.setContent(lessonDetailModel.getDescription());
            // Cleared before refilling so rows are not doubled if this runs again.
            descriptionModels.clear();
            descriptionModels.add(descriptionModel);
            // A null or empty image list leaves only the text row.
            if (null != lessonDetailModel.getDesc_images() && lessonDetailModel.getDesc_images().size() > 0) {
                for (String str : lessonDetailModel.getDesc_images()) {
                    DetailDescriptionModel descriptionModel1 = new DetailDescriptionModel(2);
                    descriptionModel1.setImg(str);
                    descriptionModels.add(descriptionModel1);
                }
            }
            descriptionAdapter.notifyDataSetChanged();
        }
    }


}
