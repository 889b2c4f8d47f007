/*
 * Shows one patrol batch, chosen by the intent extras "detailId" and "status", and lets the user
 * either submit rectification feedback or approve or refuse it. getKclassList fetches the batch,
 * and showKclassData fills the header, sets the status badge and buttons, and loads detailList
 * into the expandable adapter. Submitting first collects the newly picked photos from every
 * setting and hands them to FeedBackImageUploadService. refreshPhotoDone gathers the upload
 * results in imageBack and calls saveFeedBack once the count matches the queue. The picture
 * adapter that opened the picker arrives by AdapterEvent, and onActivityResult merges the picked
 * images into it.
 */
package com.draralia.teacher.china.module.visiting_team;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailDetailBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailHeadBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.visiting_team.adapter.MYKclassDetailAdapter;
import com.draralia.teacher.china.module.visiting_team.adapter.VisitingAddSonPictureAdapter;
import com.draralia.teacher.china.module.visiting_team.event.AdapterEvent;
import com.draralia.teacher.china.module.visiting_team.event.VisitingFeedBackImageEvent;
import com.draralia.teacher.china.module.visiting_team.event.VisitingServiceEvent;
import com.draralia.teacher.china.module.visiting_team.service.FeedBackImageUploadService;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitingRecodeDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_use_way)
    TextView tvUseWay;
    @BindView(R.id.ll_use_way)
    LinearLayout llUseWay;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.visiting_modify_people)
    TextView visitingModifyPeople;
    @BindView(R.id.visiting_modify_time)
    TextView visitingModifyTime;
    @BindView(R.id.ll_modifycontent)
    LinearLayout llModifycontent;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.btn_input)
    Button btnInput;
    @BindView(R.id.rl_action)
    LinearLayout rlAction;


    /**
     * Holds one head bean per patrol group, each with at most one VisitingKclassDetailDetailBean
     * child. The adapter reads it, and the submit loop and saveFeedBack walk it, so all three see
     * the same settings objects.
     */
    private List<MultiItemEntity> detailList = new ArrayList<>();
    private MYKclassDetailAdapter myKclassAdapter;
    //图片上传
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Set only by getClassData. It must be non-null before a picker result reaches
     * onActivityResult, which dereferences it without a check.
     */
    private VisitingAddSonPictureAdapter visitingAddSonPictureAdapter;
    /**
     * Upload results for the current submission, cleared with the queue on each submit.
     * saveFeedBack pairs them with settings by id.
     */
    private ArrayList<VisitingFeedBackImageEvent> imageBack = new ArrayList<>();
    /**
     * Extra key under which uploadPhotos puts the photo queue into the service intent.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visiting_recode_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields and attaches the click handler through
        // VisitingRecodeDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Starts the batch fetch. The result is written into the bound views, so binding has to
        // have happened before this point.
        getKclassList();
    }

    /**
     * Refuse and agree each ask for confirmation first. Confirming calls startApprove with 2 or 1,
     * and cancelling only dismisses the dialog. btn_input starts the feedback submission.
     */
    @OnClick({R.id.btn_input, R.id.tv_refuse_detail, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse_detail:
                new AlertDialog.Builder(act).setPositiveButton(act.getResources().getString(R.string.btn_calendar_confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Status 2 is the value sent for a refusal.
                                startApprove(2);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(act.getResources().getString(R.string.txt_cancle),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setMessage(act.getResources().getString(R.string.visiting_modify_unpass) + "?").create().show();
                break;
            case R.id.tv_agree:
                new AlertDialog.Builder(act).setPositiveButton(act.getResources().getString(R.string.btn_calendar_confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Status 1 is the value sent for an approval.
                                startApprove(1);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(act.getResources().getString(R.string.txt_cancle),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setMessage(act.getResources().getString(R.string.visiting_modify_pass) + "?").create().show();
                break;
            case R.id.btn_input:
                // Both lists are reset so results from an earlier submission do not count toward
                // the new target size.
                imageBack.clear();
                mUploadPhotoList.clear();
                // Every setting in every detail bean is scanned. For example, two settings holding
                // 1 and 2 non-local media queue 3 photos, and saving then waits for 3 upload
                // results.
                for (MultiItemEntity entity : detailList) {
                    if (entity instanceof VisitingKclassDetailDetailBean) {
                        for (VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean detailBean : ((VisitingKclassDetailDetailBean) entity).getPatrolsBeans()) {
                            for (RecordMedia mediaaa : detailBean.getUploadPhotoList()) {
                                if (!mediaaa.isLocal()) {  //如果不是本地图片，认为是新图片
                                    RecordUploadPhoto recordUploadPhoto = new RecordUploadPhoto();
                                    // The batch id comes from the intent. calssId carries the item
                                    // id that onActivityResult recorded on the media when it was
                                    // picked.
                                    recordUploadPhoto.setBatchId(getIntent().getIntExtra("detailId", 1));
                                    // A fresh uuid per photo lets refreshPhotoFailed match a
                                    // failure event to this queue.
                                    recordUploadPhoto.setUuid(UUID.randomUUID().toString());
                                    recordUploadPhoto.setCalssId(mediaaa.getItemId());
                                    // The compressed file is uploaded when the picker produced
                                    // one; otherwise the original path is used.
                                    if (mediaaa.isCompressed()) {
                                        recordUploadPhoto.setPhotoUri(mediaaa.getCompressPath());
                                    } else {
                                        recordUploadPhoto.setPhotoUri(mediaaa.getPath());
                                    }
                                    mUploadPhotoList.add(recordUploadPhoto);

                                }
                            }
                        }
                    }
                }
                // With nothing to upload, the feedback is saved at once. Otherwise the loading
                // dialog stays up while the service runs, and saving is left to refreshPhotoDone.
                if (mUploadPhotoList == null || mUploadPhotoList.isEmpty()) {
                    saveFeedBack();
                } else {
                    showLoadDialog();
                    uploadPhotos();
                }
                break;
        }
    }

    /**
     * Passes the whole queue to the service as a parcelable list. Completion is seen only through
     * refreshPhotoDone and refreshPhotoFailed.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, FeedBackImageUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
    }

    /**
     * Posts batch_id and the chosen status to the verify endpoint. If the "detailId" extra is
     * missing, batch_id is sent as -1.
     */
    private void startApprove(int status) {
        JsonObject meta = new JsonObject();
        meta.addProperty("batch_id", getIntent().getIntExtra("detailId", -1));
        meta.addProperty("status", status);

        HttpManager.post("/api/patrol/verify_feedback/", meta, act, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int code, String message, String response) {
                super.onFailed(code, message, response);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String response) {
                // Yields 1 only when the JSON body has "status" equal to 1. For example,
                // {"status":0} yields -1, and onSuccess then leaves the screen open.
                JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return 1;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer model) {
                cancelLoadDialog();
                if (model == 1) {
                    // refreshPhotoFailed subscribes to this same event type, but it acts only when
                    // the type is 3 and the uuid matches a queued photo.
                    VisitingServiceEvent visitingServiceEvent = new VisitingServiceEvent();
                    postEvent(visitingServiceEvent);
                    finish();
                }

            }
        });


    }

    /**
     * Sends batch_id, need_verify 1 and one feed_backs entry per setting flagged need_rectify;
     * settings without the flag are left out. For example, with three settings of which one needs
     * rectifying, feed_backs holds one object with patrol_id, notes, content, delete_image_ids and
     * add_images.
     */
    private void saveFeedBack() {
        JsonObject meta = new JsonObject();
        meta.addProperty("batch_id", getIntent().getIntExtra("detailId", -1));
        meta.addProperty("need_verify", 1);
        JsonArray feedArray = new JsonArray();
        for (MultiItemEntity entity : detailList) {
            if (entity instanceof VisitingKclassDetailDetailBean) {
                for (VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean detailBean : ((VisitingKclassDetailDetailBean) entity).getPatrolsBeans()) {
                    if (detailBean.isNeed_rectify()) {
                        JsonObject feedBackMeta = new JsonObject();
                        feedBackMeta.addProperty("patrol_id", detailBean.getPatrol_id());
                        feedBackMeta.addProperty("notes", detailBean.getFeedbackNotes());
                        feedBackMeta.addProperty("content", detailBean.getContent());

                        JsonArray deleteImageArray = new JsonArray();
                        for (RecordMedia deleteImage : detailBean.getRemoveList()) {
                            // Removed media not flagged local are new picks (see the submit loop),
                            // so they have no stored image id to delete.
                            if (deleteImage.isLocal()) {
                                deleteImageArray.add(deleteImage.getImageLoccalId());
                            }
                        }
                        feedBackMeta.add("delete_image_ids", deleteImageArray);

                        JsonArray addImageList = new JsonArray();
                        for (VisitingFeedBackImageEvent image : imageBack) {
                            // Only results whose id equals this setting's id are attached. A
                            // result matching no flagged setting is never sent.
                            if (image.getId() == detailBean.getId()) {
                                JsonObject addImage = new JsonObject();
                                addImage.addProperty("file_name", image.getName());
                                addImage.addProperty("file_key", image.getKey());
                                addImageList.add(addImage);
                            }
                        }
                        feedBackMeta.add("add_images", addImageList);
                        feedArray.add(feedBackMeta);
                    }
                }
            }
        }
        meta.add("feed_backs", feedArray);
        HttpManager.post("/api/patrol/save_feedback/", meta, act, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int code, String message, String response) {
                super.onFailed(code, message, response);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String response) {
                JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return 1;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer model) {
                cancelLoadDialog();
                if (model == 1) {
                    VisitingServiceEvent visitingServiceEvent = new VisitingServiceEvent();
                    postEvent(visitingServiceEvent);
                    finish();
                }

            }
        });
    }

    /**
     * The empty view is inflated without a parent, and its message is hidden, so an empty batch
     * shows only the bare layout.
     */
    private View getEmptyView() {
        View inflate = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView emptyTv = (TextView) inflate.findViewById(R.id.tv_empty);
        emptyTv.setText(getResources().getString(R.string.no_result_homework));
        emptyTv.setVisibility(View.GONE);
        return inflate;
    }

    private void getKclassList() {
        // The batch id goes into the path; a missing extra gives ".../patrol_batch_v2/-1/". The
        // response is parsed by JsonUtils, and a null model is ignored. The dialog is closed in
        // onCompleted or onFailed, not in onSuccess.
        String url = String.format("/api/patrol/patrol_batch_v2/%1$d/", getIntent().getIntExtra("detailId", -1));
        HttpManager.get(url, new ArrayMap<String, String>(), act, new HttpManager.OnResponse<VisitingKclassDetailModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public VisitingKclassDetailModel analyseResult(String response) {
                return JsonUtils.fromJson(response, VisitingKclassDetailModel.class);
            }

            @Override
            public void onSuccess(VisitingKclassDetailModel model) {
                if (model != null) {
                    showKclassData(model);
                }
            }

            @Override
            public void onFailed(int code, String message, String response) {
                super.onFailed(code, message, response);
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
     * The "status" extra picks the badge and controls. 1 hides the badge and the feedback panel. 2
     * shows the unmodified badge, with the input button only when self_charge is set. 3 shows the
     * finished badge with the feedback panel. 4 shows the approval badge, with the approve and
     * refuse row only when manager_charge is set. Any other value leaves these views as the layout
     * set them.
     */
    private void showKclassData(VisitingKclassDetailModel kclassModel) {
        detailList.clear();

        switch (getIntent().getIntExtra("status", -1)) {
            case 1:
                ivStatus.setVisibility(View.GONE);
                llModifycontent.setVisibility(View.GONE);
                break;
            case 2:
                ivStatus.setImageResource(R.drawable.visiting_unmodify);
                ivStatus.setVisibility(View.VISIBLE);
                llModifycontent.setVisibility(View.GONE);
                btnInput.setVisibility(View.VISIBLE);
                if (GlobalParams.self_charge) {
                    btnInput.setVisibility(View.VISIBLE);
                } else {
                    btnInput.setVisibility(View.GONE);
                }
                break;
            case 3:
                ivStatus.setImageResource(R.drawable.visiting_finished);
                ivStatus.setVisibility(View.VISIBLE);
                llModifycontent.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivStatus.setImageResource(R.drawable.visiting_approval);
                ivStatus.setVisibility(View.VISIBLE);
                llModifycontent.setVisibility(View.VISIBLE);
                rlAction.setVisibility(View.VISIBLE);
                if (GlobalParams.manager_charge) {
                    rlAction.setVisibility(View.VISIBLE);
                } else {
                    rlAction.setVisibility(View.GONE);
                }
                break;

        }

        if (kclassModel.getData() != null) {
            // The view names do not match their content: tvStartTime shows the location name,
            // tvEndTime the creation time and tvUseWay the creator name.
            tvStartTime.setText(": " + kclassModel.getData().getLocation_name());
            tvEndTime.setText(": " + kclassModel.getData().getCreate_time());
            tvUseWay.setText(": " + kclassModel.getData().getCreator_name());
            visitingModifyPeople.setText(": " + kclassModel.getData().getFeed_back_name());
            visitingModifyTime.setText(": " + kclassModel.getData().getFeed_back_time());

            List<VisitingKclassDetailModel.DataBean.PatrolsBean> patrols = kclassModel.getData().getPatrols();
            if (patrols != null) {
                // Each patrol group becomes a head titled with its setting name. A group with null
                // settings still gets a head, but with no child.
                for (VisitingKclassDetailModel.DataBean.PatrolsBean item1 : patrols) {
                    VisitingKclassDetailHeadBean kclassHead = new VisitingKclassDetailHeadBean();
                    kclassHead.setTitle(item1.getSetting_name());
                    // The cast needs getSetting_patrols to return an ArrayList at runtime; any
                    // other List type throws ClassCastException here.
                    ArrayList<VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean> patrolsBeans = (ArrayList<VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean>) item1.getSetting_patrols();
                    if (patrolsBeans != null) {
                        VisitingKclassDetailDetailBean kclassDetailBean = new VisitingKclassDetailDetailBean();
                        for (VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean detailBean : patrolsBeans) {
                            // Copies the screen status into every setting, so each one carries the
                            // same value as the intent.
                            detailBean.setStatus(getIntent().getIntExtra("status", -1));
                        }
                        kclassDetailBean.setPatrolsBeans(patrolsBeans);
                        kclassHead.addSubItem(kclassDetailBean);
                    }
                    detailList.add(kclassHead);
                }
            }

            // The first load creates the adapter over detailList. Later loads hand it the same
            // list again and re-expand, so every group always shows its children.
            if (myKclassAdapter == null) {
                myKclassAdapter = new MYKclassDetailAdapter(detailList);
                rvList.setLayoutManager(new LinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                });
                rvList.setNestedScrollingEnabled(false);
                rvList.setFocusable(false);
                rvList.setAdapter(myKclassAdapter);

                myKclassAdapter.expandAll();

            } else {
                myKclassAdapter.setNewData(detailList);
                myKclassAdapter.notifyDataSetChanged();
                myKclassAdapter.expandAll();
            }
            // detailList is never null here. It is empty only when the batch has no patrols or
            // patrols is null, and the blank empty view is shown in that case.
            if (detailList != null && detailList.isEmpty()) {
                myKclassAdapter.setEmptyView(getEmptyView());
                myKclassAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result is handled; other request codes and cancelled results
        // are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> choosedMedis = visitingAddSonPictureAdapter.getSettingPatrolsBean().getSelectList();
                    ArrayList<RecordMedia> choosedMedis1 = visitingAddSonPictureAdapter.getSettingPatrolsBean().getUploadPhotoList();
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // Picks whose path is already in the selected list are marked checked, and
                    // only unchecked picks are added. For example, with [a, b] selected and the
                    // picker returning [b, c], only c is appended. That gives [a, b, c], plus one
                    // new RecordMedia for c.
                    for (LocalMedia item1 : choosedMedis) {
                        for (LocalMedia item2 : result) {
                            if (item1.getPath().equals(item2.getPath())) {
                                item2.setChecked(true);
                            }
                        }
                    }
                    for (LocalMedia item : result) {
                        if (!item.isChecked()) {
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(item.getPath());
                            recordMedia.setCompressed(item.isCompressed());
                            recordMedia.setCompressPath(item.getCompressPath());
                            // The adapter's item id is stamped on the media; the submit loop
                            // copies it into calssId.
                            recordMedia.setItemId(visitingAddSonPictureAdapter.getItemId());
                            choosedMedis.add(item);
                            choosedMedis1.add(recordMedia);
                        }
                    }

                    // The lists were changed in place, and they are written back to the setting
                    // and the adapter before the redraw.
                    visitingAddSonPictureAdapter.getSettingPatrolsBean().setSelectList(choosedMedis);
                    visitingAddSonPictureAdapter.getSettingPatrolsBean().setUploadPhotoList(choosedMedis1);
                    visitingAddSonPictureAdapter.setList(choosedMedis, choosedMedis1);
                    visitingAddSonPictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(AdapterEvent event) {
        // Keeps the adapter from the latest event, replacing any earlier one; later picker results
        // go to this adapter.
        visitingAddSonPictureAdapter = event.getVisitingAddSonPictureAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPhotoDone(VisitingFeedBackImageEvent visitingFeedBackImageEvent) {
        // Every event counts, including duplicates. With 3 queued photos, the save starts on the
        // third result. An event arriving when no upload was queued makes the size 1 against 0, so
        // nothing is saved.
        imageBack.add(visitingFeedBackImageEvent);
        if (imageBack.size() == mUploadPhotoList.size()) {
            saveFeedBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPhotoFailed(VisitingServiceEvent event) {
        // A photo of this feedback reported failed: nothing is saved, and the dialog closes.
        for (RecordUploadPhoto photo : mUploadPhotoList) {
            // The match stops at the first queued photo whose uuid equals the event's. Events of
            // any other type are ignored.
            if (event.getType() == 3 && photo.getUuid().equals(event.getUuid())) {
                cancelLoadDialog();
                break;
            }
        }
    }


}
