/*
 * Shows one observation record to a teacher: the students it covers, its photos or video, and
 * per-student feedback and ability answers loaded from the server. bindFinish reads the MonentItem
 * from the intent, fills a five-column student grid (capped at five until unfolded) and then calls
 * getDataList. A successful request stores the StudyTourDetailBean and calls showData, which
 * renders the header, the media grid and the first student's details. Tapping a student records
 * currentPosition and calls showChoiceData to render that student from the stored bean. The
 * record's owner also gets a menu to edit the record or delete it, and a delete hands RESULT_OK
 * back to the caller.
 */
package com.draralia.teacher.china.module.observation;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.ObservationRsp;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.observation.StudyTourDetailBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.observation.adapter.ParentDetailOneAdapter;
import com.draralia.teacher.china.module.observation.adapter.StudentListAdapter;
import com.draralia.teacher.china.module.observation.adapter.StudyTourDetailOneAdapter;
import com.draralia.teacher.china.module.photo.AlbumPhotoPreview2Activity;
import com.draralia.teacher.china.module.photo.adapter.CommentPicAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.SpacesItemDecoration;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a single observation record; all views come from activity_observation_details
 * through ButterKnife bindings.
 */
public class ObservationDetailActivity extends BaseActivity {

    @BindView(R.id.b_edit)
    ImageButton mEditIB;
    @BindView(R.id.service_title)
    TextView mServiceTitle;
    @BindView(R.id.img_activity_list_item_avatar)
    CircleImageView imgActivityListItemAvatar;
    @BindView(R.id.text_activity_list_item_type)
    CustomerTextView textActivityListItemType;
    @BindView(R.id.text_activity_list_item_date)
    CustomerTextView textActivityListItemDate;
    @BindView(R.id.text_shared_status)
    CustomerTextView textSharedStatus;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.tv_student_open)
    TextView tvStudentOpen;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.tv_suport)
    TextView tvSuport;
    @BindView(R.id.tv_p_suport)
    TextView tvPSuport;
    @BindView(R.id.tv_t_back)
    TextView tvTBack;
    @BindView(R.id.tv_theme_name)
    CustomerTextView tvThemeName;
    @BindView(R.id.parent_back)
    RecyclerView parent_back;
    @BindView(R.id.text_desc)
    LinearLayout textDesc;
    @BindView(R.id.rv_ability)
    RecyclerView rvAbility;
    @BindView(R.id.tv_open_close)
    TextView tv_open_close;
    @BindView(R.id.look_location)
    TextView look_location;

    /**
     * Spacing handed to SpacesItemDecoration for the photo grid in showData.
     */
    int itemDecoration;
    /**
     * The record passed in under "INFANT_PHOTO"; supplies the owner id, photos, student list,
     * caption and the record id used in both request URLs.
     */
    private MonentItem monentItem;
    /**
     * Backing list of the student grid, holding either the first five students or all of them; the
     * unfold toggle clears and refills this same instance so the adapter keeps pointing at it, and
     * grid positions index into it.
     */
    private List<ObservationRsp.ResultsBean.StudentsBean> observationStudents = new ArrayList<>();
    /**
     * Stays null until the detail request succeeds; showChoiceData checks it before rendering.
     */
    private StudyTourDetailBean studyTourDetailBean;
    /**
     * Class from the "class" extra, forwarded unchanged to the edit screen.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private CommentPicAdapter adapter;
    /**
     * Caller's list index from "edit_position", -1 when absent; deletePhoto echoes it back only
     * when it is 0 or more.
     */
    private int position;
    /**
     * Index in observationStudents of the last tapped student, used to re-mark that student when
     * the grid is unfolded.
     */
    private int currentPosition;
    private CommentPicAdapter parentAdapter;

    /**
     * Reads the intent extras, sets up the owner-only menu button and the student grid, then
     * starts the detail request.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The record this screen shows, later passed on as the same Serializable to the edit
            // screen.
            monentItem = (MonentItem) bundle.getSerializable("INFANT_PHOTO");
        }

        mServiceTitle.setText("");
        mCurrentClass = getIntent().getParcelableExtra("class");
        position = getIntent().getIntExtra("edit_position", -1);
        // Only the record's owner sees the more button that opens the edit/delete menu; everyone
        // else gets it removed from the layout.
        if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId()) {
            mEditIB.setVisibility(View.VISIBLE);
            mEditIB.setImageResource(R.drawable.ic_more);
        } else {
            mEditIB.setVisibility(View.GONE);
        }
        // Enlarges the button's touch area by 30 on each side so the small icon is easier to hit.
        ViewUtils.expandViewTouchDelegate(mEditIB, 30, 30, 30, 30);
        mEditIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoPickMenu();
            }
        });
        if (monentItem != null) {
            if (monentItem.getObservationStudents() != null) {
                // Copies students until five are held, then stops; e.g. with 8 students the list
                // gets indexes 0 to 4 and the unfold label is shown, while with 3 students all
                // three are copied and the loop ends without reaching the cap.
                for (int i = 0; i < monentItem.getObservationStudents().size(); i++) {
                    observationStudents.add(monentItem.getObservationStudents().get(i));
                    if (observationStudents.size() == 5) {
                        if (monentItem.getObservationStudents().size() > 5) {
                            tvStudentOpen.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }

            if (!observationStudents.isEmpty()) {
                // The first student starts selected, matching showData, which renders details for
                // index 0.
                observationStudents.get(0).setSelect(true);
            }

            final StudentListAdapter updateLogAdapter = new StudentListAdapter(observationStudents);
            // Five columns match the five-student cap; vertical scrolling is turned off so the
            // grid does not scroll on its own inside the page.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // Selecting a student clears every flag, marks the tapped one, remembers its index,
            // redraws the grid and reloads the details below.
            updateLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Flags are cleared on the full list in monentItem; observationStudents holds
                    // references to the same objects, so this also clears the visible ones.
                    for (ObservationRsp.ResultsBean.StudentsBean observation : monentItem.getObservationStudents()) {
                        observation.setSelect(false);
                    }
                    ObservationRsp.ResultsBean.StudentsBean observation = observationStudents.get(position);
                    observation.setSelect(true);
                    currentPosition = position;
                    updateLogAdapter.notifyDataSetChanged();
                    // Renders the tapped student from the already loaded bean; nothing is fetched
                    // again.
                    showChoiceData(position);
                }
            });
            rvStudent.setLayoutManager(gridLayoutManager);
            rvStudent.setAdapter(updateLogAdapter);
            tvStudentOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches rebuild the same list from scratch, so it is emptied first.
                    observationStudents.clear();
                    // The label text itself is the fold state: if it reads the unfold string the
                    // grid expands to all students, otherwise it shrinks back to five.
                    if (tvStudentOpen.getText().toString().trim().equals(getResources().getString(R.string.txt_activity_unfold))) {
                        if (monentItem.getObservationStudents() != null) {
                            // Indexes in the folded list equal those in the full list because the
                            // first five are copied in order, so the student tapped at position 2
                            // before unfolding is still at index 2 afterwards.
                            monentItem.getObservationStudents().get(currentPosition).setSelect(true);
                            for (int i = 0; i < monentItem.getObservationStudents().size(); i++) {
                                observationStudents.add(monentItem.getObservationStudents().get(i));
                            }
                        }
                        tvStudentOpen.setText(getResources().getString(R.string.txt_activity_fold));
                    } else {
                        // Folding rebuilds the first five exactly as at startup; selection flags
                        // already set on the student objects are left as they are.
                        if (monentItem.getObservationStudents() != null) {
                            for (int i = 0; i < monentItem.getObservationStudents().size(); i++) {
                                observationStudents.add(monentItem.getObservationStudents().get(i));
                                if (observationStudents.size() == 5) {
                                    if (monentItem.getObservationStudents().size() > 5) {
                                        tvStudentOpen.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                            }
                        }
                        tvStudentOpen.setText(getResources().getString(R.string.txt_activity_unfold));
                    }
                    // One refresh after the list is rebuilt updates the grid for either direction.
                    updateLogAdapter.notifyDataSetChanged();
                }
            });
        }
        // Runs after the grid is filled, so showData can read the first student from
        // observationStudents.
        getDataList();
    }

    /**
     * Loads the server-side detail for this record and hands it to showData.
     */
    private void getDataList() {

        // The record id fills the %1$d slot, e.g. id 42 gives
        // /api/observe_evaluate/observation_record/42/; deletePhoto builds the same URL.
        String url = String.format("/api/observe_evaluate/observation_record/%1$d/", monentItem.getVerified_medication_record_id());
        ArrayMap<String, String> params = new ArrayMap<>();
        // Asks the server for version 2 of the record format.
        params.put("version", String.valueOf(2));
        // The loading dialog opened in onStart is closed again in both onFailed and onCompleted.
        HttpManager.get(url, params, act, new HttpManager.OnResponse<StudyTourDetailBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public StudyTourDetailBean analyseResult(String data) {
                // Maps the raw JSON body onto StudyTourDetailBean before onSuccess sees it.
                return JsonUtils.fromJson(data, StudyTourDetailBean.class);
            }

            @Override
            public void onSuccess(StudyTourDetailBean result) {
                // A null result leaves studyTourDetailBean null, so later student taps render
                // nothing.
                if (result != null) {
                    studyTourDetailBean = result;
                    showData(result);
                }
            }

            @Override
            public void onFailed(int status, String desc, String data) {
                super.onFailed(status, desc, data);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Fills the header, the media grid and the detail sections for the first student in
     * observationStudents.
     */
    private void showData(StudyTourDetailBean studyTourDetailBean) {

        if (studyTourDetailBean != null) {
            // The date line is wrapped so an exception while building it is only printed and the
            // rest of the screen still renders.
            try {
                if (!TextUtils.isEmpty(studyTourDetailBean.getRecord_time())) {
                    // Shows the record date, two spaces, the viewer label and the viewer name, but
                    // only when record_time is non-empty.
                    textActivityListItemDate.setText(studyTourDetailBean.getRecord_date() + "  " + getResources().getString(R.string.observation_viewer) +studyTourDetailBean.getViewer());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sharing status and location come from the passed-in item, not from the server bean.
            textSharedStatus.setText(monentItem.getAmountTypeDisplay());
            look_location.setText(getResources().getString(R.string.observation_address) + monentItem.getCaption());

            // The media grid is three columns wide and built from the item's own photo list.
            adapter = new CommentPicAdapter(act, monentItem.getMonentPhotos());
            rv_pic.setLayoutManager(new GridLayoutManager(this, 3));
            rv_pic.addItemDecoration(new SpacesItemDecoration(itemDecoration));
            rv_pic.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // A tap on a media cell opens either the video player or a photo previewer.
            adapter.setOnItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    LogUtils.d("zkf position:" + position);
                    List<MonentItem.MonentPhoto> photos = monentItem.getMonentPhotos();
                    // With no photo list there is nothing to preview, so the tap is ignored.
                    if (photos == null)
                        return;

                    // Converts each MonentPhoto into a Photo, copying path, caption, comments and
                    // taken date, so the preview screens get a Parcelable list.
                    List<Photo> photoList = new ArrayList<>();
                    for (final MonentItem.MonentPhoto monentPhoto : photos) {
                        Photo photo = new Photo();
                        photo.setPhoto(monentPhoto.getPhoto());
                        photo.setCaption(monentPhoto.getCaption());
                        photo.setComments(monentPhoto.getComments());
                        photo.setTakendate(monentPhoto.getTakendate());
                        photoList.add(photo);
                    }

                    // Video is detected by "mp4" appearing in the first item's path; the player
                    // always gets that first item, not the tapped one, and animates from the
                    // tapped cell via the shared element name "sharedView".
                    if (photoList.get(0).getPhoto().contains("mp4")) {
                        Intent intent = new Intent(act, VideoPlayActivity.class);
                        intent.putExtra("videoPath", photoList.get(0).getPhoto());
                        intent.putExtra("thumePath", photos.get(0).getThumb());
                        intent.putExtra("theme", monentItem.getSubject_name());
                        intent.putExtra("desc", monentItem.getComments());
                        act.startActivity(intent, ActivityOptions
                                .makeSceneTransitionAnimation(act, view, "sharedView").toBundle());
                    } else {
                        Intent intent;
                        // Records that belong to a named album open the album previewer with that
                        // album's id and name; otherwise the generic previewer is used.
                        if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                            intent = new Intent(act, AlbumPhotoPreview2Activity.class);
                            AlbumModel albumModel = new AlbumModel();
                            albumModel.setId(monentItem.getAlbumInfo().getId());
                            albumModel.setName(monentItem.getAlbumInfo().getName());
                            intent.putExtra("album", albumModel);
                        } else {
                            intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        // Passes the tapped index so the previewer opens on that photo; hide_text
                        // true is sent along with it.
                        bundle.putInt("position", position);
                        bundle.putParcelableArrayList("photos", (ArrayList<Photo>) photoList);
                        bundle.putBoolean("hide_text", true);
                        intent.putExtras(bundle);
                        act.startActivity(intent);
                    }
                }
            });

            // The lower sections are drawn only when at least one student is listed, and only for
            // index 0, the student bindFinish marked as selected.
            if (!observationStudents.isEmpty()) {
                ObservationRsp.ResultsBean.StudentsBean studentsBean = observationStudents.get(0);
                if (studyTourDetailBean.getStudent_infos() != null && !studyTourDetailBean.getStudent_infos().isEmpty()) {
                    // Looks for the info whose student id matches; each match overwrites the four
                    // text views and installs a new one-item adapter for the parent section, so
                    // the last match wins.
                    for (StudyTourDetailBean.StudentInfosBean infosBean : studyTourDetailBean.getStudent_infos()) {
                        if (infosBean.getStudent_id() == studentsBean.getStudent_id()) {
                            tvSuport.setText(infosBean.getSupports_of_teacher());
                            tvPSuport.setText(infosBean.getAdvice_for_parent());
                            tvTBack.setText(infosBean.getTeacher_rethink());
                            tvThemeName.setText(infosBean.getStudent_comment());
                            List<StudyTourDetailBean.StudentInfosBean> studentInfosBeens = new ArrayList<>();
                            studentInfosBeens.add(infosBean);

                            ParentDetailOneAdapter parentDetailOneAdapter = new ParentDetailOneAdapter(studentInfosBeens);
                            parent_back.setLayoutManager(new LinearLayoutManager(act, OrientationHelper.VERTICAL, false));
                            parent_back.setNestedScrollingEnabled(false);
                            parent_back.setAdapter(parentDetailOneAdapter);
                        }
                    }
                }

                // A null answer list is treated as empty, so the ability section simply ends up
                // with no rows.
                List<StudyTourDetailBean.AnswersBean> answersEntities = new ArrayList<>();
                if (studyTourDetailBean.getAnswers() != null) {
                    answersEntities.addAll(studyTourDetailBean.getAnswers());
                }
                List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX> optionsBeanXES = new ArrayList<>();
                List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX.SubTopicBean> subTopicBeans = new ArrayList<>();
                List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX.SubTopicBean.SubOptionsBean> subOptionsBeen = new ArrayList<>();
                // Collects the options of every answer entry for this student into one flat list;
                // e.g. two matching student_infos with 3 and 2 options give 5 rows.
                for (StudyTourDetailBean.AnswersBean answersBean : answersEntities) {
                    if (answersBean.getStudent_id() == studentsBean.getStudent_id()) {
                        for (StudyTourDetailBean.AnswersBean.StudentInfosBeanX studentInfosBeanX : answersBean.getStudent_infos()) {
                            if (studentInfosBeanX.getOptions() != null) {
                                optionsBeanXES.addAll(studentInfosBeanX.getOptions());
                            }
                        }
                    }
                }

                // A fresh adapter is set even when the list is empty, replacing whatever rows were
                // shown before.
                StudyTourDetailOneAdapter detailOneAdapter = new StudyTourDetailOneAdapter(optionsBeanXES);
                rvAbility.setLayoutManager(new LinearLayoutManager(act, OrientationHelper.VERTICAL, false));
                rvAbility.setNestedScrollingEnabled(false);
                rvAbility.setAdapter(detailOneAdapter);
            }
        }
    }

    /**
     * Same rendering as the lower half of showData, but for the student at the given index in
     * observationStudents.
     */
    private void showChoiceData(int currentPosition) {
        // details may not have loaded yet
        if (!observationStudents.isEmpty() && studyTourDetailBean != null) {
            // The index comes from the grid, which is backed by observationStudents, so it is read
            // from that list rather than from the full student list.
            ObservationRsp.ResultsBean.StudentsBean studentsBean = observationStudents.get(currentPosition);
            if (studyTourDetailBean.getStudent_infos() != null && !studyTourDetailBean.getStudent_infos().isEmpty()) {
                for (StudyTourDetailBean.StudentInfosBean infosBean : studyTourDetailBean.getStudent_infos()) {
                    if (infosBean.getStudent_id() == studentsBean.getStudent_id()) {
                        tvSuport.setText(infosBean.getSupports_of_teacher());
                        tvPSuport.setText(infosBean.getAdvice_for_parent());
                        tvTBack.setText(infosBean.getTeacher_rethink());
                        tvThemeName.setText(infosBean.getStudent_comment());
                        List<StudyTourDetailBean.StudentInfosBean> studentInfosBeens = new ArrayList<>();
                        studentInfosBeens.add(infosBean);

                        ParentDetailOneAdapter parentDetailOneAdapter = new ParentDetailOneAdapter(studentInfosBeens);
                        parent_back.setLayoutManager(new LinearLayoutManager(act, OrientationHelper.VERTICAL, false));
                        parent_back.setNestedScrollingEnabled(false);
                        parent_back.setAdapter(parentDetailOneAdapter);
                    }
                }
            }

            // Answers are gathered exactly as in showData: matching student id, every
            // student_infos entry, non-null option lists flattened in order.
            List<StudyTourDetailBean.AnswersBean> answersEntities = new ArrayList<>();
            if (studyTourDetailBean.getAnswers() != null) {
                answersEntities.addAll(studyTourDetailBean.getAnswers());
            }
            List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX> optionsBeanXES = new ArrayList<>();
            List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX.SubTopicBean> subTopicBeans = new ArrayList<>();
            List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX.SubTopicBean.SubOptionsBean> subOptionsBeen = new ArrayList<>();
            for (StudyTourDetailBean.AnswersBean answersBean : answersEntities) {
                if (answersBean.getStudent_id() == studentsBean.getStudent_id()) {
                    for (StudyTourDetailBean.AnswersBean.StudentInfosBeanX studentInfosBeanX : answersBean.getStudent_infos()) {
                        if (studentInfosBeanX.getOptions() != null) {
                            optionsBeanXES.addAll(studentInfosBeanX.getOptions());
                        }
                    }
                }
            }

            // Replacing the adapter swaps the ability rows over to the newly chosen student.
            StudyTourDetailOneAdapter detailOneAdapter = new StudyTourDetailOneAdapter(optionsBeanXES);
            rvAbility.setLayoutManager(new LinearLayoutManager(act, OrientationHelper.VERTICAL, false));
            rvAbility.setNestedScrollingEnabled(false);
            rvAbility.setAdapter(detailOneAdapter);
        }
    }

    /**
     * Opens a bottom dialog with delete, edit and cancel entries for the record.
     */
    private void showPhotoPickMenu() {
        View popView = LayoutInflater.from(this).inflate(
                R.layout.popup_edit_record, null);
        final Dialog mainDialog = new Dialog(act,
                R.style.Theme_Light_Dialog);
        Window window = mainDialog.getWindow();
        // The window sits at the bottom with its own animation, and zero decor padding together
        // with MATCH_PARENT width lets the panel span the screen edge to edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        mainDialog.setContentView(popView);
        mainDialog.show();

        // One listener serves all three entries and switches on the view id; cancel reaches the
        // default branch and only closes the dialog.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_delete:
                        // Delete asks for confirmation first; only the positive button calls
                        // deletePhoto, the negative one just lets the alert close.
                        new AlertDialog.Builder(act)
                                .setPositiveButton(getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deletePhoto();
                                    }
                                }).setNegativeButton(getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setMessage(getResources().getString(R.string.text_record_delete))
                                .create()  //创建AlertDialog对象
                                .show();
                        break;
                    case R.id.tv_edit:
                        Intent intent = new Intent(act, EditObservationActivity.class);
                        // The isVideo flag comes from FileUtil.isVideo applied to the first media
                        // item's path.
                        if (FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto())) {
                            intent.putExtra("isVideo", true);
                        } else {
                            intent.putExtra("isVideo", false);
                        }
                        Bundle bundle = new Bundle();
                        // The edit screen receives the same record and class under the keys this
                        // screen read them from.
                        bundle.putSerializable("INFANT_PHOTO", monentItem);
                        intent.putExtra("class", mCurrentClass);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                // The menu closes after any entry; the confirmation alert for delete is a separate
                // dialog and stays open.
                mainDialog.cancel();
            }
        };

        CustomerTextView deleteTextView = ((CustomerTextView) popView.findViewById(R.id.tv_delete));
        CustomerTextView editTextView = ((CustomerTextView) popView.findViewById(R.id.tv_edit));
        CustomerTextView cancleTextView = ((CustomerTextView) popView.findViewById(R.id.tv_cancel));

        editTextView.setOnClickListener(clickListener);
        deleteTextView.setOnClickListener(clickListener);
        cancleTextView.setOnClickListener(clickListener);
    }

    /**
     * Sends a DELETE for this record and, on success, closes the screen with a result for the
     * caller.
     */
    private void deletePhoto() {
        // Same record URL as getDataList, built from the same record id.
        String url = String.format("/api/observe_evaluate/observation_record/%1$d/", monentItem.getVerified_medication_record_id());
        HttpManager.delete(url, this, new HttpManager.OnResponse<Boolean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int status, String desc, String data) {
                super.onFailed(status, desc, data);
                cancelLoadDialog();
            }

            @Override
            public Boolean analyseResult(String data) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(data).getAsJsonObject();
                // Success means the JSON body has a status field equal to 1; e.g. {"status":1}
                // gives true, while {"status":0} or a body without status gives false.
                return object.has("status") && object.get("status").getAsInt() == 1;

            }

            @Override
            public void onSuccess(Boolean result) {
                // On true the caller gets RESULT_OK and this screen finishes; on false a
                // loading-error toast is shown and the screen stays open.
                if (result) {
                    Intent data = new Intent();
                    // Echoes the caller's list index so the caller knows which entry was removed;
                    // with no index given the result carries no extra.
                    if (position >= 0) {
                        data.putExtra("edit_position", position);
                    }
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    showToast(R.string.loading_error);
                }

            }
        });

    }

    /**
     * Back finishes the screen; the open/close label shows or hides the ability list and swaps its
     * text to match.
     */
    @OnClick({R.id.b_back, R.id.tv_open_close})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.b_back) {
            finish();
        } else if (id == R.id.tv_open_close) {
            if (rvAbility.getVisibility() == View.VISIBLE) {
                rvAbility.setVisibility(View.GONE);
                tv_open_close.setText(R.string.observation_all_open);
            } else {
                rvAbility.setVisibility(View.VISIBLE);
                tv_open_close.setText(R.string.observation_all_close);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Layout this activity uses, supplied to BaseActivity through this override.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_observation_details;
    }

}
