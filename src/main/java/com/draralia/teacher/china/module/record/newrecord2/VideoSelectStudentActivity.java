/*
 * Lets the user choose which students belong to the first media item passed in, showing a preview
 * of that item above a six-column grid of students. bindFinish reads the intent extras first and
 * then builds the views. The grid taps and the select-all button both edit the media item's own
 * student list, while each Student's select flag drives how the grid draws. On "next", the edited
 * item is posted as a VideoBackEvent; the screen then either closes in edit mode or forwards the
 * same extras to VideoEditRecogActivity. checkAll tracks whether every student is selected and
 * decides what the select-all button does on its next press.
 */
package com.draralia.teacher.china.module.record.newrecord2;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.newrecord.VideoEditRecogActivity;
import com.draralia.teacher.china.module.record.newrecord2.adapter.NewChildrensVideoAdapter;
import com.draralia.teacher.china.module.record.newrecord2.event.VideoBackEvent;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 为视频选择学生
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
    ImageView ivPicture;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;

    /**
     * True when every student is selected. The select-all button branches on it, and initView and
     * the item clicks keep it in step with the select flags.
     */
    private boolean checkAll;
    private NewChildrensVideoAdapter childrensAdapter;
    /**
     * initIntent replaces this with the intent's "students" list, so the empty list only lives
     * until bindFinish runs.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    //班级人脸集token
    private String mClassToken;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private ThemeMoment.AssessmentSubjectsBean subjectsBean; //主题
    /**
     * The first entry of uploadPhotoList. Its student list is what every selection edits, and it
     * is the object the VideoBackEvent carries.
     */
    private RecordMedia recordMedia;
    /**
     * Written only by the scan in initView, which turns it false at the first unselected student.
     * An empty student list leaves it true.
     */
    private boolean isAll = true;
    private boolean isEdit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_student_video;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Order matters: initView reads studentList and recordMedia, which initIntent fills.
        initIntent();
        initView();
    }

    /**
     * 获得Intent
     */
    private void initIntent() {
        Intent intent = getIntent();
        studentList = intent.getParcelableArrayListExtra("students");//学生List
        mCurrentClass = intent.getParcelableExtra("class"); //班级
        isEdit = intent.getBooleanExtra("isEdit", false);
        subjectsBean = intent.getParcelableExtra("data"); //主题
        mSubjectList = intent.getParcelableArrayListExtra("theme_list"); //主题列表
        uploadPhotoList = intent.getParcelableArrayListExtra("pictures"); //上传List
        selectList = intent.getParcelableArrayListExtra("selectPics"); //图片List
        // mCurrentClass is used without a check, so the "class" extra must be present. The next
        // line likewise needs "pictures" to hold at least one item.
        mClassToken = mCurrentClass.getFacepp_faceset_token(); //班级token
        recordMedia = uploadPhotoList.get(0);
        if (subjectsBean == null) {
            Log.e("mcl", "1null");
        } else {
            Log.e("mcl", "1! null");
        }

    }

    //初始化RecyclerView
    private void initView() {
        //设置播放区域高度的比例
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPicture.getLayoutParams();
        // The height is 0.56 of the screen width, truncated. For example, 1080 px wide gives
        // 604.8, which is stored as 604 px.
        layoutParams.height = (int) (widthPixels * 0.56);
        ivPicture.setLayoutParams(layoutParams);

        // Six student cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(act, 6);
        rvStudent.setLayoutManager(layoutManager);
        childrensAdapter = new NewChildrensVideoAdapter(studentList);
        rvStudent.setAdapter(childrensAdapter);
        childrensAdapter.notifyDataSetChanged();

        for (Student student : studentList) {
            if (!student.isSelect()) {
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
            // The count comes from recordMedia's student list, not from counting select flags.
            tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int), recordMedia.getStudentList().size()));
            checkAll = false;
        }

        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A tap toggles the student. Deselecting removes matching entries from
                // recordMedia; selecting appends the student and rechecks whether all are now
                // selected.
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                    checkAll = false;
                    //移除
                    for (int i = 0; i < recordMedia.getStudentList().size(); i++) {
                        // An entry matches only when the ids are equal and the names are equal as
                        // strings.
                        if (studentList.get(position).getStudentId() == recordMedia.getStudentList().get(i).getStudentId() &&
                                studentList.get(position).getStudentName().equals(recordMedia.getStudentList().get(i).getStudentName())) {
                            recordMedia.getStudentList().remove(i);
                        }
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int), recordMedia.getStudentList().size()));
                } else {
                    studentList.get(position).setSelect(true);
                    // The student is appended with no duplicate check. This relies on the select
                    // flag having been false.
                    recordMedia.getStudentList().add(studentList.get(position));
                    // This local shadows the field and drives the button style, the hint and
                    // checkAll.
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


        // A path is chosen for the preview. If the item is cut but not compressed, the cut path is
        // used. If it is compressed, whether cut or not, the compress path is used. Otherwise the
        // original path is used. For example, isCut=true and isCompressed=true picks
        // getCompressPath().
        int mimeType = recordMedia.getMimeType();
        String path = "";
        if (recordMedia.isCut() && !recordMedia.isCompressed()) {
            // 裁剪过
            path = recordMedia.getCutPath();
        } else if (recordMedia.isCompressed() || (recordMedia.isCut() && recordMedia.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = recordMedia.getCompressPath();
        } else {
            // 原图
            path = recordMedia.getPath();
        }
        if (recordMedia.isCompressed()) {
            // Integer division gives whole kilobytes. For example, a 250000-byte file logs "244k".
            Log.i("compress image result:", new File(recordMedia.getCompressPath()).length() / 1024 + "k");
            Log.i("压缩地址::", recordMedia.getCompressPath());
        }

        if (recordMedia.isCut()) {
            Log.i("裁剪地址::", recordMedia.getCutPath());
        }

        // Audio items get a fixed placeholder image. Everything else is loaded by Glide from the
        // chosen path, scaled to fit inside the view and cached on disk.
        if (mimeType == PictureMimeType.ofAudio()) {
            ivPicture.setImageResource(R.drawable.audio_placeholder);
        } else {
            RequestOptions options = new RequestOptions()
                    .centerInside()
                    .placeholder(R.color.bg_survey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(path).apply(options).into(ivPicture);
        }
    }


    @OnClick({R.id.img_left_icon, R.id.text_right_action, R.id.iv_picture, R.id.tv_select_all, R.id.img_video_play})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_left_icon: //取消
                showConfirmDialog();
                break;
            case R.id.text_right_action: //下一步
                // The event is posted before the branch, so both the edit flow and the new-record
                // flow receive the updated media item.
                VideoBackEvent event = new VideoBackEvent();
                event.setRecordMedia(recordMedia);
                postEvent(event);
                // In edit mode the screen just closes. Otherwise every extra this screen received
                // is forwarded unchanged, with studentList now holding the updated select flags.
                if (isEdit) {
                    finish();
                    break;
                }
                Intent intent = new Intent(act, VideoEditRecogActivity.class);
                intent.putExtra("data", subjectsBean);
                intent.putExtra("class", mCurrentClass);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                startActivity(intent);
                break;
            case R.id.iv_picture:
            case R.id.img_video_play:
                // Playback always uses the original path, even when a cut or compressed copy
                // exists.
                PictureSelector.create(this).externalPictureVideo(recordMedia.getPath());
                break;
            case R.id.tv_select_all:
                if (!checkAll) {
                    checkAll = true;
                    // The list is cleared first so students who were already selected are not
                    // added twice. Every student is then added in grid order.
                    recordMedia.getStudentList().clear();
                    for (Student student: studentList) {
                        student.setSelect(true);
                        recordMedia.getStudentList().add(student);
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.white));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student), getResources().getString(R.string.str_hint_student_all)));

                } else {
                    checkAll = false;
                    // Each student is unflagged, and its entries are removed from recordMedia when
                    // both the id and the name match.
                    for (Student student: studentList) {
                        student.setSelect(false);
                        //移除
                        for (int i = 0; i < recordMedia.getStudentList().size(); i++) {
                            if (student.getStudentId() == recordMedia.getStudentList().get(i).getStudentId() &&
                                    student.getStudentName().equals(recordMedia.getStudentList().get(i).getStudentName())) {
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
     * 是否退出提示
     */
    private void showConfirmDialog() {
        // Asks the user to confirm leaving. Cancel only dismisses the dialog; OK dismisses it and
        // finishes the activity without posting any event.
        CustomConfirmDialog.Builder confirmBuilder = new CustomConfirmDialog.Builder(act);
        confirmBuilder.setLayout(R.layout.dialog_record_confirm_layout);
        confirmBuilder.setMessage(R.string.text_confirm_exit_video);
        confirmBuilder.setNegativeButton(R.string.txt_delete_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmBuilder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        confirmBuilder.create().show();
    }


}
