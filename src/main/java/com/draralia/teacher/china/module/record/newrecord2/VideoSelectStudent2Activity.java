/*
 * Lets the user pick which students go with the first recorded video or picture of a record, then
 * either returns that choice or moves on to the recognition editing screen. bindFinish reads the
 * intent extras before it builds the screen, so initIntent must run before initView. The select
 * flags on the studentList items drive the six-column grid. recordMedia's own student list is kept
 * in step by adding or removing matching students on each tap. checkAll records whether every
 * student is selected and decides what the select-all button does next. A VideoBackEvent carries
 * the result when the user presses the right action.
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

import butterknife.BindView;
import butterknife.OnClick;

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

public class VideoSelectStudent2Activity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right_action)
    TextView textRightAction;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_left_icon)
    ImageView imgLeftIcon;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    /**
     * Adapter over studentList; every handler here changes select flags and then calls
     * notifyDataSetChanged to redraw the grid.
     */
    private NewChildrensVideoAdapter childrensAdapter;
    private ArrayList<Student> studentList = new ArrayList<>();
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private String mClassToken;
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    private ArrayList<com.luck.picture.lib.entity.LocalMedia> selectList = new ArrayList<>();
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * First entry of uploadPhotoList; its student list is the selection this screen edits and
     * sends back in VideoBackEvent.
     */
    private RecordMedia recordMedia;
    /**
     * True while the select-all button is shown as selected; the next tap on that button clears
     * all students when true and selects all when false.
     */
    private boolean checkAll;
    /**
     * Used only for the first render: initView sets it to false if any incoming student is
     * unselected, and it stays true for an empty list.
     */
    private boolean isAll = true;
    /**
     * Comes from the "isEdit" extra: when true, the next step just finishes back to the caller
     * instead of opening VideoEditRecogActivity.
     */
    private boolean isEdit = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_student_video;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initIntent();
        initView();
    }

    /**
     * Copies the extras passed from the previous screen. A "class" extra and a non-empty
     * "pictures" list are required, because the token is read from the class and element 0 of the
     * list is taken. The lists are forwarded unchanged when moving on.
     */
    private void initIntent() {
        Intent intent = getIntent();
        studentList = intent.getParcelableArrayListExtra("students");
        mCurrentClass = intent.getParcelableExtra("class");
        isEdit = intent.getBooleanExtra("isEdit", false);
        subjectsBean = intent.getParcelableExtra("data");
        mSubjectList = intent.getParcelableArrayListExtra("theme_list");
        uploadPhotoList = intent.getParcelableArrayListExtra("pictures");
        selectList = intent.getParcelableArrayListExtra("selectPics");
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        recordMedia = uploadPhotoList.get(0);
        if (subjectsBean == null)
            Log.e("mcl", "1null");
        else Log.e("mcl", "1! null");
    }

    /**
     * Sizes the preview, fills the grid, sets the select-all button and hint from the incoming
     * flags, installs the tap handler, and loads the preview image.
     */
    private void initView() {
        //屏幕宽
        int width = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPicture.getLayoutParams();
        // Preview height is 56% of the screen width, e.g. a width of 1080 px gives (int) 604.8 =
        // 604 px.
        layoutParams.height = (int) (0.56 * width);
        ivPicture.setLayoutParams(layoutParams);
        // Six students per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 6);
        rvStudent.setLayoutManager(gridLayoutManager);
        childrensAdapter = new NewChildrensVideoAdapter(studentList);
        rvStudent.setAdapter(childrensAdapter);
        childrensAdapter.notifyDataSetChanged();
        for (Student s : studentList) {
            if (!s.isSelect()) {
                isAll = false;
                break;
            }
        }
        // Selected state shows a filled button, white text and the all-students hint; otherwise
        // the hint shows how many students are in recordMedia's list.
        if (isAll) {
            tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
            tvSelectAll.setTextColor(getResources().getColor(R.color.white));
            tvHint.setText(String.format(getResources().getString(R.string.str_hint_student), getResources().getString(R.string.str_hint_student_all)));
            checkAll = true;
        } else {
            tvSelectAll.setBackgroundResource(R.drawable.bg_btn_unselect);
            tvSelectAll.setTextColor(getResources().getColor(R.color.theme_color));
            tvHint.setText(String.format(getResources().getString(R.string.str_hint_student_int), recordMedia.getStudentList().size()));
            checkAll = false;
        }

        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping a selected student unselects it and drops each entry in recordMedia's
                // list with the same id and name. Tapping an unselected student selects it,
                // appends it, and then rechecks whether all students are now selected.
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                    // Any unselect means not every student is selected, so no full scan is needed
                    // on this branch.
                    checkAll = false;
                    for (int i = 0; i < recordMedia.getStudentList().size(); i++) {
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
                    recordMedia.getStudentList().add(studentList.get(position));
                    // This local shadows the isAll field. The field is only used for the initial
                    // state in initView, and checkAll follows this local.
                    boolean isAll = true;
                    for (Student student : studentList) {
                        if (!student.isSelect()) isAll = false;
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
        int mimeType = recordMedia.getMimeType();
        // Picks the file to show: a cut but uncompressed file uses the cut path, any compressed
        // file uses the compress path whether cut or not, and anything else uses the original
        // path. E.g. isCut=true and isCompressed=true gives getCompressPath().
        String path = recordMedia.isCut() && !recordMedia.isCompressed() ?
                recordMedia.getCutPath() : (recordMedia.isCompressed() || (recordMedia.isCut() && recordMedia.isCompressed())) ?
                recordMedia.getCompressPath() : recordMedia.getPath();
        // 图片
        if (recordMedia.isCompressed()) {
            // Logs the compressed file size in whole KB, e.g. 250,000 bytes logs 244k.
            Log.i("compress image result:", new File(recordMedia.getCompressPath()).length() / 1024 + "k");
            Log.i("压缩地址::", recordMedia.getCompressPath());
        }
        if (recordMedia.isCut()) {
            Log.i("裁剪地址::", recordMedia.getCutPath());
        }
        // Audio has no frame to show, so a fixed placeholder is used instead of loading through
        // Glide.
        if (mimeType == PictureMimeType.ofAudio()) {
            ivPicture.setImageResource(R.drawable.audio_placeholder);
        } else {
            // Fits the whole image inside the view, shows a background colour until loading ends,
            // and caches both source and transformed data on disk.
            RequestOptions options = new RequestOptions()
                    .centerInside()
                    .placeholder(R.color.bg_survey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(path).apply(options).into(ivPicture);
        }
    }

    @OnClick({R.id.img_left_icon, R.id.text_right_action, R.id.tv_select_all, R.id.iv_picture, R.id.img_video_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left_icon:
                showConfirmDialog();
                break;
            case R.id.text_right_action:
                //下一步
                VideoBackEvent videoBackEvent = new VideoBackEvent();
                videoBackEvent.setRecordMedia(recordMedia);
                videoBackEvent.setStudentList(studentList);
                postEvent(videoBackEvent);
                if (isEdit) {
                    finish();
                } else {
                    Intent gotoIntent = new Intent(act, VideoEditRecogActivity.class);
                    gotoIntent.putExtra("data", subjectsBean);
                    gotoIntent.putExtra("class", mCurrentClass);
                    gotoIntent.putParcelableArrayListExtra("selectPics", selectList);
                    gotoIntent.putParcelableArrayListExtra("students", studentList);
                    gotoIntent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                    gotoIntent.putParcelableArrayListExtra("theme_list", mSubjectList);
                    startActivity(gotoIntent);
                }

                break;
            case R.id.tv_select_all:
                //全选，取消全选
                if (!checkAll) {
                    checkAll = true;
                    // Select all empties recordMedia's list before adding each student, so earlier
                    // picks are not added a second time.
                    recordMedia.getStudentList().clear();
                    for (Student student : studentList) {
                        student.setSelect(true);
                        recordMedia.getStudentList().add(student);
                    }
                    tvSelectAll.setBackgroundResource(R.drawable.bg_btn_select);
                    tvSelectAll.setTextColor(getResources().getColor(R.color.white));
                    tvHint.setText(String.format(getResources().getString(R.string.str_hint_student), getResources().getString(R.string.str_hint_student_all)));
                } else {
                    // Unselect all removes, for each student, the entries in recordMedia's list
                    // with the same id and name; entries that match no student remain and are
                    // counted in the hint.
                    checkAll = false;
                    for (Student student : studentList) {
                        student.setSelect(false);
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
            // Both the preview and the play button open the original path in the library's
            // external video player, not the cut or compressed file chosen for the preview.
            case R.id.iv_picture:
                PictureSelector.create(VideoSelectStudent2Activity.this).externalPictureVideo(recordMedia.getPath());
                break;
            case R.id.img_video_play:
                PictureSelector.create(VideoSelectStudent2Activity.this).externalPictureVideo(recordMedia.getPath());
                break;
        }
    }

    /**
     * Asks before leaving: cancel only closes the dialog, while OK closes it and finishes the
     * screen without posting a VideoBackEvent.
     */
    private void showConfirmDialog() {
        CustomConfirmDialog.Builder dialog = new CustomConfirmDialog.Builder(act);
        dialog.setLayout(R.layout.dialog_record_confirm_layout);
        dialog.setMessage(R.string.text_confirm_exit_video);
        dialog.setNegativeButton(R.string.txt_delete_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                    }
                });
        dialog.setPositiveButton(R.string.txt_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        dialog.create().show();
    }
}
