/*
 * Read-only preview of a record: table rows from the "dataList" extra fill a vertical list, and
 * media from the "uploadPhotoList" extra fill a four-column grid. Tapping a grid item opens
 * RecordPhotoActivity at the same position with its delete button hidden, passing one path per
 * media item in grid order.
 */
package com.draralia.teacher.china.module.newrecord;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.adapter.GridImagePreviewAdapter;
import com.draralia.teacher.china.module.newrecord.adapter.RecordTableAdapter;
import com.draralia.teacher.china.module.newrecord.model.TableBean;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;

import java.util.ArrayList;

/**
 * 1.显示文字数据
 * 2.显示图片上传数据
 */
public class RecordPreviewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_table)
    RecyclerView rvTable;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    //1、表格
    private RecordTableAdapter recordTableAdapter; //表格Adapter
    private ArrayList<TableBean> dataList = new ArrayList<>();
    //4、图片
    private GridImagePreviewAdapter gridImageAdapter;
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initIntent();
        initView();
    }

    /**
     * Both lists come from the intent's extras, which must be present; a missing key leaves that
     * list null.
     */
    private void initIntent() {
        Intent intent = getIntent();
        //1、表格
        dataList = intent.getExtras().getParcelableArrayList("dataList");
        //4、图片
        uploadPhotoList = intent.getExtras().getParcelableArrayList("uploadPhotoList");
    }

    private void initView() {
        //1、表格
        recordTableAdapter = new RecordTableAdapter(dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTable.setLayoutManager(layoutManager);//设置布局管理器
        rvTable.setNestedScrollingEnabled(false);
        rvTable.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL,
                2, R.color.divider_color));
        rvTable.setAdapter(recordTableAdapter);//设置Adapter
        recordTableAdapter.notifyDataSetChanged();

        //4、图片
        gridLayoutManager = new GridLayoutManager(act, 4);
        rvImage.setLayoutManager(gridLayoutManager);
        rvImage.setNestedScrollingEnabled(false);
        gridImageAdapter = new GridImagePreviewAdapter(act, R.layout.item_picture_detail, uploadPhotoList);
        rvImage.setAdapter(gridImageAdapter);
        gridImageAdapter.notifyDataSetChanged();

        // Built once and captured by the click listener, so grid positions map straight to paths.
        // The path follows the crop and compress flags: cropped but uncompressed gives the crop
        // path, neither gives the original path, and compressed gives the compressed path whether
        // cropped or not.
        final ArrayList<String> stringArrayList = new ArrayList<>();
        // With no media the path list stays empty, matching an empty grid.
        if (uploadPhotoList != null && uploadPhotoList.size() > 0) {
            for (RecordMedia recordMedia : uploadPhotoList) {
                if (recordMedia.isCut() && !recordMedia.isCompressed()) {
                    stringArrayList.add(recordMedia.getCutPath());
                } else if ((!recordMedia.isCompressed()) && (!recordMedia.isCut() || !recordMedia.isCompressed())) {
                    stringArrayList.add(recordMedia.getPath());
                } else {
                    stringArrayList.add(recordMedia.getCompressPath());
                }
            }
        }
        // Each tap starts a new viewer over the full path list rather than just the tapped photo.
        gridImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                intent.putExtra("index", position);
                intent.putStringArrayListExtra("photos", stringArrayList);
                // Opens the viewer without its delete button.
                intent.putExtra("isShowDelete", false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_preview;
    }
}
