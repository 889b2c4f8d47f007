/*
 * Splits the pictures passed in the "pictures" extra into an unmarked grid and a marked grid, and
 * lets the teacher select pictures to tag with students. A picture counts as marked when its
 * student list is non-empty. Tapping the mark button sends the selected pictures and the
 * "students" extra to MarkStudentListActivity. The two event handlers copy the returned student
 * lists back onto the local pictures by path, then rebuild both grids and the counters. Leaving
 * the screen posts a RefreshRecordMediaEvent carrying the full picture list.
 */
package com.draralia.teacher.china.module.photo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.RecordMediaEvent;
import com.draralia.teacher.china.event.RefreshRecordMediaEvent;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.photo.adapter.MarkPicAdapter;
import com.draralia.teacher.china.module.photo.adapter.UnMarkPicAdapter;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarkStudentActivity extends BaseActivity {

    TitleBar titleBar;
    CustomerTextView tvUnmarkNum;
    RecyclerView rvUnmarkData;
    CustomerTextView tvMarkNum;
    RecyclerView rvMarkData;
    CustomerTextView tvMarkStu;

    //上传的图片列表
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    //未标记的
    private ArrayList<RecordMedia> unMarkPhotoList = new ArrayList<>();
    //已经标记的
    private ArrayList<RecordMedia> markPhotoList = new ArrayList<>();

    /**
     * Each adapter keeps the list object it was built with, so the unmarked and marked lists must
     * be cleared and refilled in place, never reassigned, or the grids stop reflecting the data.
     */
    private UnMarkPicAdapter unMarkPicAdapter = new UnMarkPicAdapter(unMarkPhotoList);
    private MarkPicAdapter markPicAdapter = new MarkPicAdapter(markPhotoList);
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Scratch buffer that is filled on each mark-button tap and emptied again right after the next
     * screen is started.
     */
    private ArrayList<RecordMedia> selectPics = new ArrayList<>();
    /**
     * Tracks the title-bar toggle so one button can switch between select-all and cancel; it is
     * reset to false whenever the lists are rebuilt from an event.
     */
    private boolean isSelectAll = false;

    /**
     * Bound to the mark-student button by the generated view binding; that button is only
     * clickable while checkSelect finds at least one selected picture.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mark_stu:
                // Scanning uploadPhotoList picks up selections from both grids, because the
                // unmarked and marked lists hold the same objects.
                for (RecordMedia media : uploadPhotoList) {
                    if (media.isSelected()) {
                        selectPics.add(media);
                    }
                }
                Intent intent = new Intent(act, MarkStudentListActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("pictures", selectPics);
                startActivity(intent);
                // Cleared so the next tap starts from an empty buffer instead of adding to earlier
                // selections.
                selectPics.clear();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_pic;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // initData must run first, because initView reads the list sizes for the title and
        // counters.
        initData();
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hands the whole picture list, with any student tags made on this screen, to whoever
        // listens for RefreshRecordMediaEvent.
        postEvent(new RefreshRecordMediaEvent(uploadPhotoList));
        finish();
    }

    private void initView() {
        // Each format string receives one count; for example, 9 pictures split 4 unmarked and 5
        // marked give the values 9, 4 and 5.
        titleBar.setTitle(String.format(getResources().getString(R.string.tv_all_count), uploadPhotoList.size()));
        tvUnmarkNum.setText(String.format(getResources().getString(R.string.tv_unmark_count), unMarkPhotoList.size()));
        tvMarkNum.setText(String.format(getResources().getString(R.string.tv_mark_count), markPhotoList.size()));

        titleBar.setRightTextColor(getResources().getColor(R.color.theme_color));

        titleBar.setLeftText(R.string.txt_leave_submit_return, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left title button does the same as the back key: it posts the current
                // picture list and closes the screen.
                postEvent(new RefreshRecordMediaEvent(uploadPhotoList));
                finish();
            }
        });

        // Select-all toggles only the unmarked pictures; selections in the marked grid are left as
        // they are.
        titleBar.setRightText(R.string.btn_select_all, view -> {
            if (!isSelectAll) {
                isSelectAll = true;
                titleBar.setRightTextString(getResources().getString(R.string.cancel_select_all));
                for (RecordMedia media : unMarkPhotoList) {
                    media.setSelected(true);
                }
                unMarkPicAdapter.notifyDataSetChanged();
                checkSelect();
                //select all
            } else {
                isSelectAll = false;
                titleBar.setRightTextString(getResources().getString(R.string.btn_select_all));
                for (RecordMedia media : unMarkPhotoList) {
                    media.setSelected(false);
                }
                unMarkPicAdapter.notifyDataSetChanged();
                checkSelect();
            }
        });

        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Three columns each take a third of the screen width; a 1080-pixel display gives
        // 360-pixel items, and integer division drops any remainder.
        unMarkPicAdapter.setItemLength(width / 3);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        rvUnmarkData.setLayoutManager(layoutManager);
        rvUnmarkData.setAdapter(unMarkPicAdapter);
        rvUnmarkData.addItemDecoration(new DividerItemDecoration(act, LinearLayout.VERTICAL, 10, R.color.white));
        ((SimpleItemAnimator) rvUnmarkData.getItemAnimator()).setSupportsChangeAnimations(false);
        // Renders the lists that initData has already filled.
        unMarkPicAdapter.notifyDataSetChanged();

        markPicAdapter.setItemLength(width / 3);
        FullyGridLayoutManager layoutManager1 = new FullyGridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        rvMarkData.setLayoutManager(layoutManager1);
        rvMarkData.setAdapter(markPicAdapter);
        rvMarkData.addItemDecoration(new DividerItemDecoration(act, LinearLayout.VERTICAL, 10, R.color.white));
        ((SimpleItemAnimator) rvMarkData.getItemAnimator()).setSupportsChangeAnimations(false);
        markPicAdapter.notifyDataSetChanged();

        unMarkPicAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(act, MarkPictureListActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("uploadPhoto", uploadPhotoList);
                // Converts a position in the unmarked grid into an index in uploadPhotoList by
                // comparing paths. For example, the unmarked item at position 1 whose path sits at
                // upload index 3 gives 3. If no path matches, 0 is sent.
                int realPosition = 0;
                for (int i = 0; i < uploadPhotoList.size(); i++) {
                    if (uploadPhotoList.get(i).getPath().equals(unMarkPhotoList.get(position).getPath())) {
                        realPosition = i;
                    }
                }
                intent.putExtra("position", realPosition);
                startActivity(intent);
            }
        });
        unMarkPicAdapter.setSelectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the item position under this tag id. Taps with a missing or
                // non-Integer tag are ignored.
                Object tag = v.getTag(R.id.tag_position_select_unmark);
                if (tag == null) return;
                if (!(tag instanceof Integer)) return;
                int position = (int) tag;
                if (unMarkPhotoList.get(position).isSelected()) {
                    unMarkPhotoList.get(position).setSelected(false);
                } else {
                    unMarkPhotoList.get(position).setSelected(true);
                }
                unMarkPicAdapter.notifyItemChanged(position);
                // Re-evaluated after every toggle so the mark button's enabled state follows both
                // grids.
                checkSelect();
            }
        });

        markPicAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(act, MarkPictureListActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("uploadPhoto", uploadPhotoList);
                // Same path lookup as in the unmarked grid, using the position in the marked grid
                // instead.
                int realPosition = 0;
                for (int i = 0; i < uploadPhotoList.size(); i++) {
                    if (uploadPhotoList.get(i).getPath().equals(markPhotoList.get(position).getPath())) {
                        realPosition = i;
                    }
                }
                intent.putExtra("position", realPosition);
                startActivity(intent);
            }
        });
        markPicAdapter.setSelectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marked grid uses its own tag id, so a position from one grid is never read
                // as one from the other.
                Object tag = v.getTag(R.id.tag_position_select_mark);
                if (tag == null) return;
                if (!(tag instanceof Integer)) return;
                int position = (int) tag;
                if (markPhotoList.get(position).isSelected()) {
                    markPhotoList.get(position).setSelected(false);
                } else {
                    markPhotoList.get(position).setSelected(true);
                }
                markPicAdapter.notifyItemChanged(position);
                checkSelect();
            }
        });
    }


    private void initData() {
        // Both extras replace the field defaults. The loop below expects "pictures" to be present.
        uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");
        studentList = getIntent().getParcelableArrayListExtra("students");

        for (RecordMedia media : uploadPhotoList) {
            // A null or empty student list puts a picture in the unmarked grid; one or more
            // students put it in the marked grid.
            if (media.getStudentList() != null && media.getStudentList().size() > 0) {
                markPhotoList.add(media);
            } else {
                unMarkPhotoList.add(media);
            }
        }
    }


    private void checkSelect() {
        // The button is enabled if any picture in either grid is selected. The marked grid is only
        // scanned when the unmarked grid has no selection.
        boolean hasSelect = false;
        for (RecordMedia media : unMarkPhotoList) {
            if (media.isSelected()) {
                hasSelect = true;
            }
        }
        if (!hasSelect) {
            for (RecordMedia media : markPhotoList) {
                if (media.isSelected()) {
                    hasSelect = true;
                }
            }
        }
        if (!hasSelect) {
            tvMarkStu.setBackgroundColor(getResources().getColor(R.color.color_back_take_photo));
            tvMarkStu.setTextColor(getResources().getColor(R.color.color_9a));
            tvMarkStu.setClickable(false);
        } else {
            tvMarkStu.setBackgroundColor(getResources().getColor(R.color.theme_color));
            tvMarkStu.setTextColor(getResources().getColor(R.color.white));
            tvMarkStu.setClickable(true);
        }
    }


    /**
     * 数据列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Deprecated
    public void receiveDataList(RecordMediaEvent event) {
        // A null or empty list of pictures changes nothing, including the select-all state.
        if (event.getSelectPics() == null) return;
        if (event.getSelectPics().size() > 0) {
            LogUtils.d("mark event.getSelectPics().size():" + event.getSelectPics().size());
            // The returned pictures were sent through an Intent, so they are matched to the local
            // pictures by path. The local copies then take the returned student lists.
            for (RecordMedia localMedia : uploadPhotoList) {
                for (RecordMedia remoteMedia : event.getSelectPics()) {
                    if (localMedia.getPath().equals(remoteMedia.getPath())) {
                        LogUtils.d("mark set stu");
                        localMedia.setStudentList(remoteMedia.getStudentList());
                    }
                }
            }
            // The title button is reset because the rebuild below clears every selection.
            isSelectAll = false;
            titleBar.setRightTextString(getResources().getString(R.string.btn_select_all));
            markPhotoList.clear();
            unMarkPhotoList.clear();
            // Re-sorts every picture by its possibly updated student list and clears its
            // selection, so newly tagged pictures move to the marked grid.
            for (RecordMedia media : uploadPhotoList) {
                if (media.getStudentList() != null && media.getStudentList().size() > 0) {
                    media.setSelected(false);
                    markPhotoList.add(media);
                } else {
                    media.setSelected(false);
                    unMarkPhotoList.add(media);
                }
            }
            unMarkPicAdapter.notifyDataSetChanged();
            markPicAdapter.notifyDataSetChanged();
            // The counters are refreshed by hand because the adapters only redraw the grids.
            tvUnmarkNum.setText(String.format(getResources().getString(R.string.tv_unmark_count), unMarkPhotoList.size()));
            tvMarkNum.setText(String.format(getResources().getString(R.string.tv_mark_count), markPhotoList.size()));
            checkSelect();
        }

    }

    /**
     * Applies the same merge and rebuild as the RecordMediaEvent handler, for the refresh event
     * that carries a full picture list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Deprecated
    public void receiveDataList(RefreshRecordMediaEvent event) {
        if (event.getSelectPics() == null) return;
        if (event.getSelectPics().size() > 0) {
            LogUtils.d("mark event.getSelectPics().size():" + event.getSelectPics().size());
            for (RecordMedia localMedia : uploadPhotoList) {
                for (RecordMedia remoteMedia : event.getSelectPics()) {
                    if (localMedia.getPath().equals(remoteMedia.getPath())) {
                        LogUtils.d("mark set stu");
                        localMedia.setStudentList(remoteMedia.getStudentList());
                    }
                }
            }
            isSelectAll = false;
            titleBar.setRightTextString(getResources().getString(R.string.btn_select_all));
            markPhotoList.clear();
            unMarkPhotoList.clear();
            for (RecordMedia media : uploadPhotoList) {
                if (media.getStudentList() != null && media.getStudentList().size() > 0) {
                    media.setSelected(false);
                    markPhotoList.add(media);
                } else {
                    media.setSelected(false);
                    unMarkPhotoList.add(media);
                }
            }
            unMarkPicAdapter.notifyDataSetChanged();
            markPicAdapter.notifyDataSetChanged();
            tvUnmarkNum.setText(String.format(getResources().getString(R.string.tv_unmark_count), unMarkPhotoList.size()));
            tvMarkNum.setText(String.format(getResources().getString(R.string.tv_mark_count), markPhotoList.size()));
            checkSelect();
        }

    }
}
