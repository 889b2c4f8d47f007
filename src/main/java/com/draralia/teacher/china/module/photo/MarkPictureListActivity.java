/*
 * Pages through the photo and video items passed in the intent and lets the user tag each item
 * with students picked from a six-column grid. The grid's check state lives in the shared Student
 * objects of studentList, not in each item. So on every page change the flags are copied into the
 * item being left and then reloaded from the item being shown. recordMedia points at the item on
 * screen, and grid clicks and select-all edit its student list directly. Deleting posts a
 * DeleteUploadEvent and drops the item from both parallel lists; leaving by back or the left
 * action posts a RefreshRecordMediaEvent with the whole edited list.
 */
package com.draralia.teacher.china.module.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.DeleteUploadEvent;
import com.draralia.teacher.china.event.RefreshRecordMediaEvent;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.record.newrecord2.adapter.NewChildrensAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.gallery.GalleryViewPager;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class MarkPictureListActivity extends BaseActivity {

    // Views are bound by MarkPictureListActivity_ViewBinding
    ImageView imgLeftIcon;
    TextView textTitle;
    TextView textRightAction;
    RelativeLayout rlTitle;
    TextView tvHint;
    TextView tvSelectAll;
    RecyclerView rvStudent;
    LinearLayout llStudent;
    GalleryViewPager mViewPager;

    /**
     * Students shown in the grid. Their isSelect flags are the working selection for the item on
     * screen and are reloaded when the pager moves to an item that has a student list.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private NewChildrensAdapter childrensAdapter;
    /**
     * The item on screen, the same object as uploadPhotoList.get(currentPosition), so edits made
     * through it change the list that is posted back.
     */
    private RecordMedia recordMedia;
    /**
     * Starts true and becomes false in initView if any incoming student is unselected. It is only
     * used there to pick the select-all look.
     */
    private boolean isAll = true;
    private LayoutInflater inflater;
    /**
     * Index into both uploadPhotoList and viewList, which keep the same length and order. initView
     * inflates one page per item, and deletion removes the same index from both lists.
     */
    private int currentPosition;
    private List<View> viewList = new ArrayList<>();
    private GalleryAdapter adapter;
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private boolean checkAll;
    private boolean isVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pic;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (uploadPhotoList.get(currentPosition).getStudentList() != null) {
            ArrayList<Student> selectStudents = new ArrayList<>();
            for (Student s : studentList) {
                if (s.isSelect()) {
                    selectStudents.add(s);
                }
            }
            uploadPhotoList.get(currentPosition).setStudentList(selectStudents);
        }

        postEvent(new RefreshRecordMediaEvent(uploadPhotoList));
        finish();
    }

    /**
     * Asks for confirmation with a message chosen by whether path is a video. The positive button
     * only dismisses the dialog; the negative button performs the delete.
     */
    private void showDeleteDialog(final String path) {
        isVideo = FileUtil.isVideo(path);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isVideo) {
            builder.setMessage(getResources().getString(R.string.text_sure_delete_video));
        } else {
            builder.setMessage(getResources().getString(R.string.text_sure_delete_pic));
        }
        builder.setPositiveButton(getResources().getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LogUtils.d("zkf cancel");
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.text_sure_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Other subscribers are told the path is gone. Locally, the page and the item are
                // then removed at the same index so the two lists stay aligned.
                postEvent(new DeleteUploadEvent(path));

                viewList.remove(currentPosition);
                uploadPhotoList.remove(currentPosition);
                // Deleting the last page moves back one: with 3 items at index 2, the size drops
                // to 2 and currentPosition becomes 1. Deleting the only item gives -1, which the
                // empty check below catches before any get.
                if (currentPosition >= uploadPhotoList.size()) {
                    currentPosition--;
                }
                if (uploadPhotoList.size() == 0) {
                    act.finish();
                    return;
                }
                recordMedia = uploadPhotoList.get(currentPosition);
                // Reloads the flags from the item now at currentPosition, clearing them first so
                // the deleted item's students do not stay checked. If this item has no list, the
                // flags are left as they were.
                if (uploadPhotoList.get(currentPosition).getStudentList() != null) {
                    for (Student s : studentList) {
                        s.setSelect(false);
                    }
                    childrensAdapter.notifyDataSetChanged();
                    for (Student s : studentList) {
                        for (Student s1 : uploadPhotoList.get(currentPosition).getStudentList()) {
                            if (s.getStudentId() == s1.getStudentId()) {
                                s.setSelect(true);
                            }
                        }
                    }
                    checkAllStu();
                    childrensAdapter.notifyDataSetChanged();
                }
                // This works because GalleryAdapter reports POSITION_NONE, so the pager drops and
                // re-adds its pages instead of keeping the removed view.
                adapter.notifyDataSetChanged();
                // currentPosition is zero-based, hence the +1: the second of 5 items shows the
                // label followed by （2/5） in full-width brackets.
                textTitle.setText(getResources().getString(R.string.text_all_thing) + "（" + (currentPosition + 1) + "/" + uploadPhotoList.size() + "）");
                dialog.dismiss();
                // Set after the data change so the pager lands on the surviving item's index.
                mViewPager.setCurrentItem(currentPosition);
            }
        });
        builder.show();
    }

    @Override
    protected void bindFinish() {
        // Runs once the views are bound. initIntent must come first because initView reads
        // studentList, uploadPhotoList and currentPosition.
        super.bindFinish();
        initIntent();
        initView();
    }

    private void initIntent() {
        // Replaces the field defaults with the intent's lists, so initView needs both the
        // 'students' and 'uploadPhoto' extras present; 'position' defaults to 0.
        Intent intent = getIntent();
        studentList = intent.getParcelableArrayListExtra("students");
        uploadPhotoList = intent.getParcelableArrayListExtra("uploadPhoto");
        currentPosition = intent.getIntExtra("position", 0);
    }

    private void initView() {
        textTitle.setText(getResources().getString(R.string.text_all_thing) + "（" + (currentPosition + 1) + "/" + uploadPhotoList.size() + "）");
        imgLeftIcon.setVisibility(View.GONE);
        int screenWith = getResources().getDisplayMetrics().widthPixels;
        // Six students per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 6);
        rvStudent.setLayoutManager(gridLayoutManager);
        childrensAdapter = new NewChildrensAdapter(studentList);
        rvStudent.setAdapter(childrensAdapter);
        childrensAdapter.notifyDataSetChanged();
        // Checks the flags as they arrive in the intent, before any item's own list is applied
        // further down.
        for (Student s : studentList) {
            if (!s.isSelect()) {
                isAll = false;
                break;
            }
        }
        if (isAll) {
            tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
            tvSelectAll.setTextColor(getResources().getColor(R.color.white));
            tvHint.setText(String.format(getResources().getString(R.string.str_hint_student), getResources().getString(R.string.str_hint_student_all)));
            checkAll = true;
        } else {
            tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
            tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
            checkAll = false;
        }

        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Edits recordMedia's student list in place; an item without a list gets an empty
                // one. Removal matches both id and name.
                if (recordMedia.getStudentList() == null) {
                    recordMedia.setStudentList(new ArrayList<Student>());
                }
                // Unchecking always shows the count hint, since the selection can no longer be
                // complete.
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                    for (int i = 0; i < recordMedia.getStudentList().size(); i++) {
                        if (studentList.get(position).getStudentId() == recordMedia.getStudentList().get(i).getStudentId()
                                && studentList.get(position).getStudentName().equals(recordMedia.getStudentList().get(i).getStudentName())) {
                            recordMedia.getStudentList().remove(i);
                        }
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int), recordMedia.getStudentList().size()));
                } else {
                    // Checking appends the shared Student object itself, then rescans the whole
                    // grid to choose between the "all" hint and the count hint.
                    studentList.get(position).setSelect(true);
                    recordMedia.getStudentList().add(studentList.get(position));
                    boolean allCheck = true;
                    for (Student s : studentList) {
                        if (!s.isSelect()) {
                            allCheck = false;
                        }
                    }
                    if (allCheck) {
                        tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
                        tvSelectAll.setTextColor(getResources().getColor(R.color.white));
                        tvHint.setText(String.format(getResources().getString(R.string.str_hint_student), getResources().getString(R.string.str_hint_student_all)));
                    } else {
                        tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
                        tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
                        tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int), recordMedia.getStudentList().size()));
                    }
                }
                childrensAdapter.notifyDataSetChanged();
            }
        });

        inflater = LayoutInflater.from(this);
        // Builds one page per item in uploadPhotoList order, which keeps viewList indices equal to
        // item indices.
        for (RecordMedia s : uploadPhotoList) {
            View childView = inflater.inflate(R.layout.layout_gallery_pic, null);
            PhotoView photoView = childView.findViewById(R.id.iv_picture);
            String path = "";
            // The compressed copy is shown when present, otherwise the original path. The chosen
            // path also decides whether the play button appears.
            if (!TextUtils.isEmpty(s.getCompressPath())) {
                BitmapUtils.loadBitmap(act, s.getCompressPath(), photoView);
                path = s.getCompressPath();
            } else {
                BitmapUtils.loadBitmap(act, s.getPath(), photoView);
                path = s.getPath();
            }
            final ImageView ivVideo = childView.findViewById(R.id.iv_play);
            if (!TextUtils.isEmpty(path) && FileUtil.isVideo(path)) {
                ivVideo.setVisibility(View.VISIBLE);
                // Captured per page so each play button opens its own file; the player also
                // receives "hide" set to true.
                final String finalVideoPath = path;
                ivVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(act, VideoPlayActivity.class);
                        intent.putExtra("videoPath", finalVideoPath);
                        intent.putExtra("hide", true);
                        act.startActivity(intent);
                    }
                });
            }
            viewList.add(childView);
        }
        // The adapter holds the same viewList object, so later removals from it change the pager's
        // count.
        adapter = new GalleryAdapter(viewList);
        mViewPager.setAdapter(adapter);
        // The page-change listener is registered only afterwards, so positioning here does not run
        // onPageSelected. The initial selection is loaded by hand just below.
        mViewPager.setCurrentItem(0);
        mViewPager.setCurrentItem(currentPosition);
        recordMedia = uploadPhotoList.get(currentPosition);
        // Only items that already carry a student list change the grid. Matching is by id only and
        // only sets flags, so students already flagged in the intent stay flagged.
        if (uploadPhotoList.get(currentPosition).getStudentList() != null) {
            for (Student s : studentList) {
                for (Student s1 : uploadPhotoList.get(currentPosition).getStudentList()) {
                    if (s.getStudentId() == s1.getStudentId()) {
                        s.setSelect(true);
                    }
                }
            }
            checkAllStu();
            childrensAdapter.notifyDataSetChanged();
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("zkf onPageSelected position:" + position);
                // currentPosition still holds the page being left, so its selections are saved
                // before the index moves to position.
                if (uploadPhotoList.get(currentPosition).getStudentList() != null) {
                    ArrayList<Student> selectStudents = new ArrayList<>();
                    for (Student s : studentList) {
                        if (s.isSelect()) {
                            selectStudents.add(s);
                        }
                    }
                    uploadPhotoList.get(currentPosition).setStudentList(selectStudents);
                }

                currentPosition = position;
                textTitle.setText(getResources().getString(R.string.text_all_thing) + "（" + (currentPosition + 1) + "/" + uploadPhotoList.size() + "）");
                recordMedia = uploadPhotoList.get(position);
                // Clearing and then marking by id rebuilds the grid for the new item. An item with
                // no list keeps the previous item's flags on screen.
                if (uploadPhotoList.get(position).getStudentList() != null) {
                    for (Student s : studentList) {
                        s.setSelect(false);
                    }
                    childrensAdapter.notifyDataSetChanged();
                    for (Student s : studentList) {
                        for (Student s1 : uploadPhotoList.get(position).getStudentList()) {
                            if (s.getStudentId() == s1.getStudentId()) {
                                s.setSelect(true);
                            }
                        }
                    }
                    checkAllStu();
                    childrensAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Handles clicks on the four views wired by the view binding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This icon is hidden in initView; if it is reached, it closes without posting the
            // edited list.
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.text_left_action:
                if (uploadPhotoList.get(currentPosition).getStudentList() != null) {
                    ArrayList<Student> selectStudents = new ArrayList<>();
                    for (Student s : studentList) {
                        if (s.isSelect()) {
                            selectStudents.add(s);
                        }
                    }
                    uploadPhotoList.get(currentPosition).setStudentList(selectStudents);
                }
                postEvent(new RefreshRecordMediaEvent(uploadPhotoList));
                finish();
                break;
            case R.id.text_right_action:
                // Deletes by the item's original path, not the compressed path the pager may be
                // showing.
                showDeleteDialog(uploadPhotoList.get(currentPosition).getPath());
                break;
            // checkAllStu and single clicks change the button's look but not checkAll, so the flag
            // is taken from the grid here before it is toggled.
            case R.id.tv_select_all:
                if (recordMedia.getStudentList() == null) {
                    recordMedia.setStudentList(new ArrayList<Student>());
                }
                checkAll = true;
                for (Student s : studentList) {
                    if (!s.isSelect()) {
                        checkAll = false;
                    }
                }
                // If not everyone is checked, select all and make the item's list exactly the
                // grid's students, in grid order.
                if (!checkAll) {
                    checkAll = true;
                    recordMedia.getStudentList().clear();
                    for (Student s : studentList) {
                        s.setSelect(true);
                        recordMedia.getStudentList().add(s);
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.white));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student), getResources().getString(R.string.str_hint_student_all)));
                } else {
                    // If everyone is checked, clear every flag and remove matching entries (same
                    // id and name) from the item's list.
                    checkAll = false;
                    for (Student s : studentList) {
                        s.setSelect(false);
                        for (int i = 0; i < recordMedia.getStudentList().size(); i++) {
                            if (s.getStudentId() == recordMedia.getStudentList().get(i).getStudentId()
                                    && s.getStudentName().equals(recordMedia.getStudentList().get(i).getStudentName())) {
                                recordMedia.getStudentList().remove(i);
                            }
                        }
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int), recordMedia.getStudentList().size()));
                }
                childrensAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sets the select-all button and hint from the grid flags without touching checkAll. The count
     * branch reads recordMedia's student list, so callers use it only when that list is non-null.
     */
    private void checkAllStu() {
        boolean allCheck = true;
        for (Student s : studentList) {
            if (!s.isSelect()) {
                allCheck = false;
            }
        }
        if (allCheck) {
            tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
            tvSelectAll.setTextColor(getResources().getColor(R.color.white));
            tvHint.setText(String.format(getResources().getString(R.string.str_hint_student), getResources().getString(R.string.str_hint_student_all)));
        } else {
            tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
            tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
            tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int), recordMedia.getStudentList().size()));
        }
    }

    /**
     * Serves prebuilt page views from the shared list instead of inflating them; the same View
     * objects are added to and removed from the container as pages come and go.
     */
    class GalleryAdapter extends PagerAdapter {

        /**
         * The same list object as the activity's viewList, so removals made there show up in
         * getCount.
         */
        private List<View> viewList;

        public GalleryAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, which makes notifyDataSetChanged after a delete
            // rebuild all pages from viewList.
            return POSITION_NONE;
        }
    }
}
