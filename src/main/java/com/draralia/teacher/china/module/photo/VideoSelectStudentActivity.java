/*
 * Lets a teacher tag students on one video before moving on to the edit screen. The student list,
 * the video's RecordMedia, the class and the selected media all arrive as intent extras. The
 * screen shows the video's preview with a play overlay and a six-column grid of students. Tapping
 * a student, or the select-all button, changes the select flags and adds or removes matching
 * entries in the media's own student list. The button style and the hint text show whether every
 * student is selected. Confirming rebuilds the media's student list from the flags, forwards
 * everything with isVideo set, and finishes.
 */
package com.draralia.teacher.china.module.photo;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.record.newrecord2.adapter.NewChildrensAdapter;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 视频选择学生界面.
 */
public class VideoSelectStudentActivity extends BaseActivity {

    @BindView(R.id.img_left_icon)
    ImageView imgLeftIcon;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right_action)
    TextView textRightAction;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_picture)
    PhotoView ivPicture;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    /**
     * True when every student is selected. onViewClicked reads it to decide whether the select-all
     * button selects or clears everyone, and each path that changes the selection updates it.
     */
    private boolean checkAll;
    /**
     * The video being tagged. Its student list is edited in place as students are toggled, and it
     * is replaced by the selected subset on confirm.
     */
    private RecordMedia recordMedia;
    private NewChildrensAdapter childrensAdapter;
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Starts true and is read only in initView to detect the initial all-selected state; a single
     * unselected student flips it.
     */
    private boolean isAll = true;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds recordMedia as the item sent in the pictures extra on confirm.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_student;
    }

    @Override
    protected void bindFinish() {
        // Runs after the base class binds the views. initIntent must come before initView, because
        // initView reads studentList and recordMedia.
        super.bindFinish();
        initIntent();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // These assignments replace the field initializers with whatever the extras hold, keyed by
        // the names the caller used.
        studentList = intent.getParcelableArrayListExtra("students");
        recordMedia = intent.getParcelableExtra("uploadPhoto");
        mCurrentClass = getIntent().getParcelableExtra("class");
        selectList = getIntent().getParcelableArrayListExtra("datalist");
    }

    private void initView() {
        // The play overlay is shown unconditionally because this screen previews a video.
        iv_play.setVisibility(View.VISIBLE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPicture.getLayoutParams();
        // The preview height is 66% of the screen width, truncated. For example, a 1080-pixel-wide
        // screen gives 712 pixels.
        params.height = (int) (width*0.66);
        ivPicture.setLayoutParams(params);
        // Lays the students out six per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(act, 6);
        rvStudent.setLayoutManager(layoutManager);
        childrensAdapter = new NewChildrensAdapter(studentList);
        rvStudent.setAdapter(childrensAdapter);
        childrensAdapter.notifyDataSetChanged();
        // Stops at the first unselected student, since one is enough to rule out the all-selected
        // state.
        for (Student st :
                studentList) {
            if (!st.isSelect()) {
                isAll = false;
                break;
            }
        }
        if (isAll) {
            tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
            tvSelectAll.setTextColor(getResources().getColor(R.color.white));
            // In the all-selected state the hint is filled with the "all" string. Otherwise it
            // shows the count of students attached to recordMedia.
            tvHint.setText(String.format(getResources().getString(R.string.str_hint_student), getResources().getString(R.string.str_hint_student_all)));
            checkAll = true;
        } else {
            tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
            tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
            tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int),
                    recordMedia.getStudentList().size()));
            checkAll = false;
        }
        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A tap toggles the student's flag and mirrors the change in recordMedia's student
                // list, so that list tracks the tagged students.
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                    checkAll = false;
                    // Entries are matched by both student id and name rather than by reference, so
                    // they match even when they are separate objects from those in studentList.
                    for (int i = 0;i<recordMedia.getStudentList().size();i++){
                        if (studentList.get(position).getStudentId() == recordMedia.getStudentList().get(i).getStudentId() &&
                                studentList.get(position).getStudentName().equals(recordMedia.getStudentList().get(i).getStudentName())){
                            recordMedia.getStudentList().remove(i);
                        }
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int),
                            recordMedia.getStudentList().size()));
                } else {
                    studentList.get(position).setSelect(true);
                    recordMedia.getStudentList().add(studentList.get(position));
                    // After adding a student every student might now be selected, so the whole
                    // list is rescanned to recompute checkAll.
                    boolean all=true;
                    for (Student st :
                            studentList) {
                        if (!st.isSelect()) {
                            all=false;
                        }
                    }
                    checkAll = all;
                    if (all) {
                        tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
                        tvSelectAll.setTextColor(getResources().getColor(R.color.white));
                        tvHint.setText(String.format(getResources().getString(R.string.str_hint_student), getResources().getString(R.string.str_hint_student_all)));
                    } else {
                        tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
                        tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
                        tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int),
                                recordMedia.getStudentList().size()));
                    }
                }
                // Redraws the whole grid so the tapped cell shows its new state.
                childrensAdapter.notifyDataSetChanged();
            }
        });
        // The preview is centred inside the view, with a placeholder colour while loading, and
        // Glide caches both the source and the transformed image on disk.
        RequestOptions options = new RequestOptions().centerInside()
                .placeholder(R.color.bg_survey)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Shows the compressed file when recordMedia reports it is compressed, and the original
        // path otherwise.
        if (recordMedia.isCompressed()) {
            Glide.with(this)
                    .load(recordMedia.getCompressPath())
                    .apply(options)
                    .into(ivPicture);
        } else {
            Glide.with(this)
                    .load(recordMedia.getPath())
                    .apply(options)
                    .into(ivPicture);
        }
    }


    @OnClick({R.id.img_left_icon, R.id.text_right_action, R.id.tv_select_all,R.id.iv_play})
    public void onViewClicked(View view) {
        // Dispatches on the id of whichever of the four views bound to this method in the view
        // binding was clicked.
        switch (view.getId()) {
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.iv_play:
               // Plays the original video path, not the compressed one.
               startActivity(new Intent(this, VideoPlayActivity.class).putExtra("videoPath", recordMedia.getPath()));
                break;

            case R.id.text_right_action:
                // Passes the class, the selected media, the full student list with its flags and
                // the tagged media to the edit screen.
                Intent intent = new Intent(act, PhotoFaceEditRecordActivity.class);
                intent.putExtra("class", mCurrentClass);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putParcelableArrayListExtra("students", studentList);
                ArrayList<Student> tempStudentList = new ArrayList<>();
                // The media's student list is rebuilt from the select flags, so it matches the
                // grid whatever the earlier toggles did to it.
                for (Student tempStudent : studentList) {
                    if (tempStudent.isSelect()) {
                        tempStudentList.add(tempStudent);
                    }
                }
                LogUtils.d("abc tempStudentList size:" + tempStudentList);
                recordMedia.setStudentList(tempStudentList);
                uploadPhotoList.add(recordMedia);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                // Tells the receiving screen that the media is a video.
                intent.putExtra("isVideo",true);
                startActivity(intent);
                // Finishes this screen, so going back from the edit screen does not return here.
                finish();
                break;
            case R.id.tv_select_all:
                // When not everyone is selected, the button selects everyone; otherwise it clears
                // everyone.
                if(!checkAll){
                    checkAll = true;
                    // Clearing first keeps students who were already selected from being added
                    // twice.
                    recordMedia.getStudentList().clear();
                    for (Student st :
                            studentList) {
                        st.setSelect(true);
                        recordMedia.getStudentList().add(st);
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.white));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student), getResources().getString(R.string.str_hint_student_all)));
                }else{
                    checkAll = false;
                   for (Student st :
                           studentList) {
                       st.setSelect(false);
                       // Removes the media's entries that match this student by both id and name.
                       for (int i = 0;i<recordMedia.getStudentList().size();i++){
                           if (st.getStudentId() == recordMedia.getStudentList().get(i).getStudentId() &&
                                   st.getStudentName().equals(recordMedia.getStudentList().get(i).getStudentName())){
                               recordMedia.getStudentList().remove(i);
                           }
                       }
                   }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int),
                            recordMedia.getStudentList().size()));
                }
                // Refreshes the grid after either bulk change.
                childrensAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

}
