/*
 * Lets a teacher choose which students are tied to one photo, shown above a six-column grid of
 * students. Two things are kept in step: the select flag on each Student in studentList, and the
 * student list held by recordMedia. Both arrive as intent extras and are read before any view is
 * set up. Taps on a grid item or on the select-all button flip flags and add or remove list
 * entries, then restyle the button and rewrite the hint. The done action sends recordMedia back in
 * a BackEvent and closes the screen.
 */
package com.draralia.teacher.china.module.record.newrecord2;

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
import com.draralia.teacher.china.module.record.newrecord2.adapter.NewChildrensAdapter;
import com.draralia.teacher.china.module.record.newrecord2.event.BackEvent;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class SelectStudentActivity extends BaseActivity {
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

    /**
     * Filled from the intent in initIntent. The grid's adapter is given this same list, so flag
     * changes made here show once notifyDataSetChanged runs.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private NewChildrensAdapter childrensAdapter;
    /**
     * The photo being tagged. Its student list is the selection this screen hands back, and
     * students added on tap are the same Student objects held in studentList.
     */
    private RecordMedia recordMedia;
    /**
     * Starts true and is cleared by the first unselected student found in initView. Only that
     * start-up check reads it.
     */
    private boolean isAll = true;
    /**
     * Whether the select-all button is in its on state. A tv_select_all click reads it to choose
     * between selecting every student and clearing them all.
     */
    private boolean checkAll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_student;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // initIntent must run first, since initView reads both studentList and recordMedia.
        initIntent();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        studentList = intent.getParcelableArrayListExtra("students");
        recordMedia = intent.getParcelableExtra("uploadPhoto");
    }

    private void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPicture.getLayoutParams();
        // The photo height is 66% of the screen width, cut to an int: a 1080 px wide screen gives
        // (int) 712.8 = 712 px.
        params.height = (int) (w_screen * 0.66);
        ivPicture.setLayoutParams(params);

        // Six students per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 6);
        rvStudent.setLayoutManager(gridLayoutManager);
        childrensAdapter = new NewChildrensAdapter(studentList);
        rvStudent.setAdapter(childrensAdapter);
        childrensAdapter.notifyDataSetChanged();
        // Stops at the first unselected student. An empty list leaves isAll true, so the button
        // then starts in its on state.
        for (Student student : studentList) {
            if (!student.isSelect()) {
                isAll = false;
                break;
            }
        }
        if (isAll) {
            tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
            tvSelectAll.setTextColor(getResources().getColor(R.color.white));
            // With all selected, the hint is the all-students text put into str_hint_student.
            // Otherwise the hint shows how many students recordMedia now holds.
            tvHint.setText(String.format(getResources().getString(R.string.str_hint_student)
                    , getResources().getString(R.string.str_hint_student_all)));
            checkAll = true;
        } else {
            tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
            tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
            tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int)
                    , recordMedia.getStudentList().size()));
            checkAll = false;
        }

        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap toggles the tapped student. Unselecting turns select-all off and removes
                // the student from recordMedia. Selecting adds the student and may turn select-all
                // back on.
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                    checkAll = false;
                    //删除recordMedia的数据
                    for (int i = 0; i < recordMedia.getStudentList().size(); i++) {
                        // An entry matches when both the id and the name are equal, not by object
                        // reference.
                        if (studentList.get(position).getStudentId()
                                == (recordMedia.getStudentList().get(i).getStudentId())
                                && studentList.get(position).getStudentName()
                                .equals(recordMedia.getStudentList().get(i).getStudentName())) {
                            recordMedia.getStudentList().remove(i);
                        }
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int)
                            , recordMedia.getStudentList().size()));
                } else {
                    studentList.get(position).setSelect(true);
                    recordMedia.getStudentList().add(studentList.get(position));
                    // This local shadows the field and sets checkAll; every student is checked again
                    // because any one may still be unselected.
                    boolean isAll = true;
                    for (Student student : studentList) {
                        if (!student.isSelect()) {
                            isAll = false;
                        }
                    }
                    checkAll = isAll;
                    if (isAll) {
                        tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
                        tvSelectAll.setTextColor(getResources().getColor(R.color.white));
                        tvHint.setText(String.format(getResources().getString(R.string.str_hint_student)
                                , getResources().getString(R.string.str_hint_student_all)));
                    } else {
                        tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
                        tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
                        tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int)
                                , recordMedia.getStudentList().size()));
                    }
                }
                // Redraws every cell so the tapped cell shows its new flag.
                childrensAdapter.notifyDataSetChanged();
            }
        });
        // Fits the whole photo inside the view and shows a plain color while loading. Glide caches
        // both the source data and the resized result on disk.
        RequestOptions options = new RequestOptions()
                .centerInside()
                .placeholder(R.color.bg_survey)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Uses the compressed file when one was made, else the original path.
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

    @OnClick({R.id.img_left_icon, R.id.text_right_action, R.id.tv_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.text_right_action:
                BackEvent backEvent = new BackEvent();
                // needBack is false only when at least one student is picked; a null or empty list
                // sets it true.
                if (recordMedia.getStudentList() != null && recordMedia.getStudentList().size() > 0) {
                    recordMedia.setNeedBack(false);
                } else {
                    recordMedia.setNeedBack(true);
                }
                backEvent.setRecordMedia(recordMedia);
                // postEvent comes from BaseActivity. The event carries the same recordMedia object
                // this screen edited.
                postEvent(backEvent);
                finish();
                break;
            case R.id.tv_select_all:
                if (!checkAll) {
                    checkAll = true;
                    // Clearing first means the refill holds each student from studentList exactly
                    // once, even if some were already in the list.
                    recordMedia.getStudentList().clear();
                    for (Student student : studentList) {
                        student.setSelect(true);
                        recordMedia.getStudentList().add(student);
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.white));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student)
                            , getResources().getString(R.string.str_hint_student_all)));
                } else {
                    checkAll = false;
                    // Unselects every student and removes each matching entry from recordMedia.
                    // Entries with no match in studentList stay in it.
                    for (Student student : studentList) {
                        student.setSelect(false);
                        for (int i = 0; i < recordMedia.getStudentList().size(); i++) {
                            if (student.getStudentId() == recordMedia.getStudentList().get(i).getStudentId()
                                    && student.getStudentName().equals(recordMedia.getStudentList().get(i).getStudentName())) {
                                recordMedia.getStudentList().remove(i);
                            }
                        }
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int)
                            , recordMedia.getStudentList().size()));
                }
                // A single redraw after the whole batch rather than one per student.
                childrensAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
