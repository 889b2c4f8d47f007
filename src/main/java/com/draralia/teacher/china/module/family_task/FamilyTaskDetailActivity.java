/*
 * Shows one family task batch, received as the bean extra, as a header (owner, publish time,
 * title, reply counts, up to nine thumbnails) above a timeline of MonentItem rows filtered by a
 * tag spinner. Camera rows come from the batch's sub-batch list and activity rows from paged
 * server requests; both wait first in cameraList and activityItemList. The REFRESH_DATA handler
 * case, handleData or handleCameraData converts them into tempItemList, and sortActivityListByTime
 * sorts that and refills monentItemList, the list the adapter shows. Adapter callbacks post
 * comments, praises and deletions and patch the row at the tapped position.
 */
package com.draralia.teacher.china.module.family_task;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.CommentSucessData;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.family_task.adapter.FamilyTaskDetailAdapter;
import com.draralia.teacher.china.module.moment.MomentCommentsActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.PhotoDetailListActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.newmoment.adapter.RecordTagAdapter;
import com.draralia.teacher.china.module.photo.AlbumPhotoPreview2Activity;
import com.draralia.teacher.china.module.photo.CommentsDetailActivity;
import com.draralia.teacher.china.module.teacherdevelop.event.LessonRefreshEvent;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.DailyReportDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyTaskDetailActivity extends BaseActivity {

    /**
     * Handler message codes: START_REFRESH shows the loading dialog through UIShowThread, and
     * END_REFRESH closes it. The loaders send END_REFRESH right after REFRESH_DATA, so the dialog
     * closes once the merged list has been handed to the adapter.
     */
    private static final int START_REFRESH = 1001;
    private static final int END_REFRESH = 1002;
    /**
     * Id of the tag chosen in the spinner, matching the ids built in getTagData. -2 loads camera
     * batches and activity records together, -1 loads only camera batches, and any other value is
     * sent as activity_type to the activity list request. It starts at -2, so the first load runs
     * in the combined mode.
     */
    private int currentSelectedActivityType = -2;

    /**
     * Static holder for one instance, filled lazily by newInstance and set back to null in
     * onDestroy.
     */
    public static FamilyTaskDetailActivity fragment;

    /**
     * Page size sent both in the query string and in the request body of fetchActivityItemList.
     */
    private final int pageSize = 10;
    /**
     * Id of the last activity record in the latest page, sent as current_id when it is above 0. -1
     * means no page has arrived since the last reset.
     */
    private long lastActivityItemId = -1;
    /**
     * Total record count taken from the server's count field; -1 until a response carries it.
     */
    private int totalActivityItemCount = -1;
    /**
     * One-based page number. TouchListenerImpl raises it before requesting the next page, and
     * resetLocalActivityRecordStatus sets it back to 1.
     */
    private int pageCount = 1;
    /**
     * Counter used by the combined mode's failure path; every merge sets it back to 0.
     */
    private int numTag = 0;

    /**
     * Rows the adapter displays. The adapter receives this very list at construction, so it is
     * changed in place with clear, addAll and remove and never reassigned; a new list object would
     * not reach the adapter.
     */
    private ArrayList<MonentItem> monentItemList = new ArrayList<>();
    /**
     * Converted rows collected since the last reset, left unsorted between merges;
     * sortActivityListByTime sorts this buffer as a whole and copies it into monentItemList.
     */
    private ArrayList<MonentItem> tempItemList = new ArrayList<>();
    private List<RecordTag> mTagList = new ArrayList<>();
    /**
     * Raw activity records waiting for conversion. They are appended in onSuccess and cleared
     * after each merge, so a record is not converted twice.
     */
    private ArrayList<ActivityItem> activityItemList = new ArrayList<>();
    RecyclerView rvActivityList;
    ScrollView svScroll;
    /**
     * Built during field initialization with monentItemList and act, the context field inherited
     * from BaseActivity.
     */
    private FamilyTaskDetailAdapter activityListAdapter = new FamilyTaskDetailAdapter(monentItemList, act);
    /**
     * Raw camera batches waiting for conversion, copied from the batch's sub-batch list and
     * cleared after each merge.
     */
    private ArrayList<CameryPhoto.PhotosBean> cameraList = new ArrayList<>();
    /**
     * Batch id of the last camera entry copied; -1 after a reset.
     */
    private int lastCameraId = -1;
    /**
     * True while a reload is pending: the next merge reports the old rows removed and inserts the
     * new ones from position 0, then sets it back to false. TouchListenerImpl does not page while
     * it is true.
     */
    private boolean isDoingRefresh = false;
    private boolean scrollDown = false;
    /**
     * Whether another page may be requested. analyseResult sets it from the next field, and the
     * REFRESH_DATA merge later overwrites it with whether either buffer held data.
     */
    private boolean hasNext = false;
    /**
     * In-flight flags checked before paging so a second request for a source is not sent while one
     * runs. fetchActivityItemList and its callbacks set and clear isGetingActivityData;
     * getCamertemList runs synchronously and does not change isGetingCanmeraData.
     */
    private boolean isGetingCanmeraData = false, isGetingActivityData = false;

    private RecordTag mCurrentRecordTag;
    /**
     * Spinner adapter over mTagList; getTagData refills that list in place and calls
     * notifyDataSetChanged so the spinner picks up the new entries.
     */
    private RecordTagAdapter tagTypeAdapter = new RecordTagAdapter(mTagList);
    AppCompatSpinner sp_record_tag;

    /**
     * Sticky header decoration over the adapter; initView invalidates its cached headers whenever
     * the adapter reports a full change or an insertion.
     */
    private StickyRecyclerHeadersDecoration headersDecor;
    /**
     * Routes taps on sticky headers to the daily report dialog; the REQ_REFRESH_RECORD_LIST_STATUS
     * and REQ_CANCEL_REFRESH_RECORD_LIST_STATUS messages attach and detach it.
     */
    private StickyRecyclerHeadersTouchListener touchListener;
    private String[] perms_media = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Returns the static instance, creating it on the first call with double-checked locking on
     * the class object; later calls get the same object until onDestroy clears the field.
     */
    public static FamilyTaskDetailActivity newInstance() {
        if (fragment == null) {
            synchronized (FamilyTaskDetailActivity.class) {
                if (fragment == null) {
                    fragment = new FamilyTaskDetailActivity();
                }
            }
        }
        return fragment;

    }
    /**
     * Class passed in as the classBean extra or through a class event; handed to the adapter and
     * to the album list and batch detail screens.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;

    /**
     * Parser for publish times that contain neither T nor Z, read to minute precision.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Parser for publish times with a literal T and Z; initHead switches to it when either letter
     * appears. Neither pattern sets a zone, so both parse in the device's default zone.
     */
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Batch received as the bean extra. It feeds the header, the thumbnail click targets and,
     * through its sub-batch list, every camera row.
     */
    private CameryPhoto.PhotosBean photosBean;

    /**
     * Layout resource the base class inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_task_detail;
    }

    /**
     * Reads the batch first because initHead and initView both depend on it, then builds the
     * header, records the page view, wires the list and runs the first load, and finally fills the
     * tag spinner. initHead expects the bean extra to be present.
     */
    @Override
    protected void bindFinish() {
        photosBean = (CameryPhoto.PhotosBean) getIntent().getSerializableExtra("bean");
        initHead();
        MobclickAgentHelper.pageMoments();
        initView();
        getTagData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Binds the annotated views and the click handler through ButterKnife after the base class has
     * run its onCreate.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Delete confirmation popup; showPopupDeleteCommnet creates a new one on each call and its
     * listeners dismiss it.
     */
    private PopupWindow deletePopupWindow;
    @BindView(R.id.tv_deleteFamilyTask_name)
    TextView ivTeacher;
    @BindView(R.id.tv_deleteFamilyTask_time)
    TextView ivTime;
    @BindView(R.id.tv_deleteFamilyTask_photo_description)
    TextView ivContent;
    @BindView(R.id.iv_more)
    TextView ivMore;

    @BindView(R.id.ll_deleteFamilyTask_photo_container)
    LinearLayout llActivityListItemPhotoContainer;
    @BindView(R.id.ll_deleteFamilyTask_photo_container_middle)
    LinearLayout llActivityListItemPhotoContainerMiddle;
    @BindView(R.id.ll_deleteFamilyTask_photo_container_bottom)
    LinearLayout llActivityListItemPhotoContainerBottom;
    @BindView(R.id.pv_deleteFamilyTask_item_photo_one)
    RatioValueImageView photoOne;
    @BindView(R.id.pv_deleteFamilyTask_item_photo_two)
    RatioValueImageView photoTwo;
    @BindView(R.id.pv_deleteFamilyTask_item_photo_three)
    RatioValueImageView photoThree;
    @BindView(R.id.pv_deleteFamilyTask_item_photo_four)
    RatioValueImageView photoFour;
    @BindView(R.id.pv_deleteFamilyTask_item_photo_five)
    RatioValueImageView photoFive;
    @BindView(R.id.pv_deleteFamilyTask_item_photo_six)
    RatioValueImageView photoSix;
    @BindView(R.id.pv_deleteFamilyTask_item_photo_seven)
    RatioValueImageView photoSeven;
    @BindView(R.id.pv_deleteFamilyTask_item_photo_eight)
    RatioValueImageView photoEight;
    @BindView(R.id.pv_deleteFamilyTask_item_photo_nine)
    RatioValueImageView photoNine;
    @BindView(R.id.activity_list_item_ctv_title)
    TextView textActivityListItemType;

    @BindView(R.id.img_deleteFamilyTask_item_photo_video_one_video)
    ImageView imgVideoPlayOne;

    /**
     * Fills the header from photosBean: owner name, the first photo's title and comments, a
     * relative publish time and the reply counts, then lays out the thumbnail grid. Cells and rows
     * start hidden, and only the ones needed for the photo count become visible, each with its own
     * click handler.
     */
    protected void initHead(){
        ArrayList<Photo> list = photosBean.getUploaded_photos();
        CameryPhoto.PhotosBean.AlbumInfotBean albumInfo = photosBean.getAlbum_info();
        ivTeacher.setText(photosBean.getOwner_name());

        // Title and description come from the first uploaded photo; an empty or missing photo list
        // leaves those texts as the layout set them.
        if (list!=null&&list.size()>0){
            Photo photo = list.get(0);
            textActivityListItemType.setText(photo.getTitle());
            ivContent.setText(photo.getComments());
        }

        if (!TextUtils.isEmpty(photosBean.getPublish_at())){
            long time = 0 ;
            String strTime = photosBean.getPublish_at();
            SimpleDateFormat simpleDateFormat = format;
            // Chooses the parser by shape: a value containing T or Z uses longTimeFormat, anything
            // else uses the minute format.
            if (strTime.contains("T") || strTime.contains("Z")) {
                simpleDateFormat = longTimeFormat;
            }
            try {
                time = simpleDateFormat.parse(photosBean.getPublish_at()).getTime();
                // The parsed instant is shifted by the default zone's raw offset, which leaves out
                // daylight saving. For example, 02:00 with a raw offset of 28,800,000 ms becomes
                // 10:00. If parsing fails, time stays 0 and the relative text is computed from
                // that.
                long offset = TimeZone.getDefault().getRawOffset();
                time = time + offset;
            } catch (ParseException ignored) {

            }
            ivTime.setText(DateUtil.timeDiffWithNow(time));
        }

        // Shows the reply count and the needed-reply count through the family_task_student_count
        // format string. albumInfo is read here without a check, so the batch must carry album
        // info.
        ivMore.setText(String.format(act.getResources().getString(R.string.family_task_student_count), String.valueOf(albumInfo.getReply()), String.valueOf(albumInfo.getNeed_reply())));

        // Every cell and row is hidden first so the grid reflects only the current photo count.
        photoOne.setVisibility(View.GONE);
        photoTwo.setVisibility(View.GONE);
        photoThree.setVisibility(View.GONE);
        photoFour.setVisibility(View.GONE);
        photoFive.setVisibility(View.GONE);
        photoSix.setVisibility(View.GONE);
        photoSeven.setVisibility(View.GONE);
        photoEight.setVisibility(View.GONE);
        photoNine.setVisibility(View.GONE);

        llActivityListItemPhotoContainer.setVisibility(View.GONE);
        llActivityListItemPhotoContainerMiddle.setVisibility(View.GONE);
        llActivityListItemPhotoContainerBottom.setVisibility(View.GONE);
        // With no photos the grid stays hidden and no click handlers are set.
        if (list == null || list.size() == 0) {
            return;
        }
        // Caps the grid at nine cells: 12 photos give count 9 and use the first nine thumbnails, 5
        // photos give count 5. Counts 1 to 3 show the top row, 4 to 6 add the middle row, and 7 to
        // 9 add the bottom row.
        int count = list.size() > 8 ? 9 : list.size();
        switch (count) {
            case 1:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                // Only the single-photo layout asks FileUtil.isVideo whether to show the play
                // overlay on the first cell.
                if(FileUtil.isVideo(list.get(0).getPhoto())){
                    imgVideoPlayOne.setVisibility(View.VISIBLE);
                }
                Glide.with(act).asBitmap().load(list.get(0).getThumb()).into(photoOne);
                // Position and index are equal in every call here, since each cell maps straight
                // to its photo's place in the uploaded list.
                setClick(photoOne, 0,0);
                break;
            case 2:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);

                Glide.with(act).asBitmap().load(list.get(0).getThumb()).into(photoOne);
                Glide.with(act).asBitmap().load(list.get(1).getThumb()).into(photoTwo);
                setClick(photoOne, 0,0);
                setClick(photoTwo, 1,1);
                break;
            case 3:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);

                Glide.with(act).asBitmap().load(list.get(0).getThumb()).into(photoOne);
                Glide.with(act).asBitmap().load(list.get(1).getThumb()).into(photoTwo);
                Glide.with(act).asBitmap().load(list.get(2).getThumb()).into(photoThree);
                setClick(photoOne,0,0);
                setClick(photoTwo,1,1);
                setClick(photoThree,2,2);
                break;
            case 4:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);

                Glide.with(act).asBitmap().load(list.get(0).getThumb()).into(photoOne);
                Glide.with(act).asBitmap().load(list.get(1).getThumb()).into(photoTwo);
                Glide.with(act).asBitmap().load(list.get(2).getThumb()).into(photoThree);
                Glide.with(act).asBitmap().load(list.get(3).getThumb()).into(photoFour);
                setClick(photoOne,0,0);
                setClick(photoTwo,1,1);
                setClick(photoThree,2,2);
                setClick(photoFour,3,3);
                break;
            case 5:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);

                Glide.with(act).asBitmap().load(list.get(0).getThumb()).into(photoOne);
                Glide.with(act).asBitmap().load(list.get(1).getThumb()).into(photoTwo);
                Glide.with(act).asBitmap().load(list.get(2).getThumb()).into(photoThree);
                Glide.with(act).asBitmap().load(list.get(3).getThumb()).into(photoFour);
                Glide.with(act).asBitmap().load(list.get(4).getThumb()).into(photoFive);
                setClick(photoOne,0,0);
                setClick(photoTwo,1,1);
                setClick(photoThree,2,2);
                setClick(photoFour,3,3);
                setClick(photoFive,4,4);
                break;
            case 6:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                photoSix.setVisibility(View.VISIBLE);

                Glide.with(act).asBitmap().load(list.get(0).getThumb()).into(photoOne);
                Glide.with(act).asBitmap().load(list.get(1).getThumb()).into(photoTwo);
                Glide.with(act).asBitmap().load(list.get(2).getThumb()).into(photoThree);
                Glide.with(act).asBitmap().load(list.get(3).getThumb()).into(photoFour);
                Glide.with(act).asBitmap().load(list.get(4).getThumb()).into(photoFive);
                Glide.with(act).asBitmap().load(list.get(5).getThumb()).into(photoSix);
                setClick(photoOne,0,0);
                setClick(photoTwo,1,1);
                setClick(photoThree,2,2);
                setClick(photoFour,3,3);
                setClick(photoFive,4,4);
                setClick(photoSix,5,5);
                break;
            case 7:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerBottom.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                photoSix.setVisibility(View.VISIBLE);
                photoSeven.setVisibility(View.VISIBLE);

                Glide.with(act).asBitmap().load(list.get(0).getThumb()).into(photoOne);
                Glide.with(act).asBitmap().load(list.get(1).getThumb()).into(photoTwo);
                Glide.with(act).asBitmap().load(list.get(2).getThumb()).into(photoThree);
                Glide.with(act).asBitmap().load(list.get(3).getThumb()).into(photoFour);
                Glide.with(act).asBitmap().load(list.get(4).getThumb()).into(photoFive);
                Glide.with(act).asBitmap().load(list.get(5).getThumb()).into(photoSix);
                Glide.with(act).asBitmap().load(list.get(6).getThumb()).into(photoSeven);
                setClick(photoOne,0,0);
                setClick(photoTwo,1,1);
                setClick(photoThree,2,2);
                setClick(photoFour,3,3);
                setClick(photoFive,4,4);
                setClick(photoSix,5,5);
                setClick(photoSeven,6,6);
                break;
            case 8:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerBottom.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                photoSix.setVisibility(View.VISIBLE);
                photoSeven.setVisibility(View.VISIBLE);
                photoEight.setVisibility(View.VISIBLE);

                Glide.with(act).asBitmap().load(list.get(0).getThumb()).into(photoOne);
                Glide.with(act).asBitmap().load(list.get(1).getThumb()).into(photoTwo);
                Glide.with(act).asBitmap().load(list.get(2).getThumb()).into(photoThree);
                Glide.with(act).asBitmap().load(list.get(3).getThumb()).into(photoFour);
                Glide.with(act).asBitmap().load(list.get(4).getThumb()).into(photoFive);
                Glide.with(act).asBitmap().load(list.get(5).getThumb()).into(photoSix);
                Glide.with(act).asBitmap().load(list.get(6).getThumb()).into(photoSeven);
                Glide.with(act).asBitmap().load(list.get(7).getThumb()).into(photoEight);
                setClick(photoOne,0,0);
                setClick(photoTwo,1,1);
                setClick(photoThree,2,2);
                setClick(photoFour,3,3);
                setClick(photoFive,4,4);
                setClick(photoSix,5,5);
                setClick(photoSeven,6,6);
                setClick(photoEight,7,7);
                break;
            case 9:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerBottom.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                photoSix.setVisibility(View.VISIBLE);
                photoSeven.setVisibility(View.VISIBLE);
                photoEight.setVisibility(View.VISIBLE);
                photoNine.setVisibility(View.VISIBLE);
                // Only the nine-cell layout loads with options: full disk caching, a placeholder
                // while loading and fitCenter scaling. The smaller layouts load with Glide's
                // defaults.
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder).fitCenter();
                Glide.with(act).asBitmap().load(list.get(0).getThumb()).apply(requestOptions).into(photoOne);
                Glide.with(act).asBitmap().load(list.get(1).getThumb()).apply(requestOptions).into(photoTwo);
                Glide.with(act).asBitmap().load(list.get(2).getThumb()).apply(requestOptions).into(photoThree);
                Glide.with(act).asBitmap().load(list.get(3).getThumb()).apply(requestOptions).into(photoFour);
                Glide.with(act).asBitmap().load(list.get(4).getThumb()).apply(requestOptions).into(photoFive);
                Glide.with(act).asBitmap().load(list.get(5).getThumb()).apply(requestOptions).into(photoSix);
                Glide.with(act).asBitmap().load(list.get(6).getThumb()).apply(requestOptions).into(photoSeven);
                Glide.with(act).asBitmap().load(list.get(7).getThumb()).apply(requestOptions).into(photoEight);
                Glide.with(act).asBitmap().load(list.get(8).getThumb()).apply(requestOptions).into(photoNine);
                setClick(photoOne,0,0);
                setClick(photoTwo,1,1);
                setClick(photoThree,2,2);
                setClick(photoFour,3,3);
                setClick(photoFive,4,4);
                setClick(photoSix,5,5);
                setClick(photoSeven,6,6);
                setClick(photoEight,7,7);
                setClick(photoNine,8,8);
                break;
        }
    }

    /**
     * Stores the photo's list position and preview start index as view tags and installs a
     * listener that reads them back at click time, so one listener body serves every cell. A null
     * view gets no listener.
     */
    private void setClick(ImageView imageView, int i, int index) {
        if(imageView!=null){
            imageView.setTag(R.id.tag_position, i);
            imageView.setTag(R.id.tag_index,index);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object objPosition = v.getTag(R.id.tag_position);
                    Object objIndex = v.getTag(R.id.tag_index);
                    // Tags that are missing or not Integer mean the view was not set up by this
                    // method, so the click is ignored.
                    if (objPosition == null || objIndex == null) {
                        return;
                    }
                    if (!(objPosition instanceof Integer) || !(objIndex instanceof Integer)) {
                        return;
                    }
                    int position = (int) objPosition;
                    int index = (int) objIndex;
                    // Rejects positions outside the uploaded list: with 3 photos, positions 0 to 2
                    // pass and 3 is ignored.
                    if (position > photosBean.getUploaded_photos().size()-1 || position <= -1) {
                        return;
                    }

                    Photo photo = photosBean.getUploaded_photos().get(position);

                    // Video is decided by the first photo's URL containing mp4, and the player
                    // receives the first photo's path and thumbnail whichever cell was tapped;
                    // title and description come from the tapped photo.
                    if (photosBean.getUploaded_photos().get(0).getPhoto().contains("mp4")) {
                        Intent intent = new Intent(act, VideoPlayActivity.class);
                        intent.putExtra("videoPath", photosBean.getUploaded_photos().get(0).getPhoto());
                        intent.putExtra("thumePath", photosBean.getUploaded_photos().get(0).getThumb());
                        intent.putExtra("theme", photo.getTitle());
                        intent.putExtra("desc", photo.getComments());
                        intent.putExtra("family_task_hide_share",true);
                        // Starts the player with a shared-element transition from the tapped cell
                        // under the name sharedView, passing the family_task_hide_share flag.
                        act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act, v, "sharedView").toBundle());
                    } else {
                        // Image preview gets the whole uploaded list plus the start index, so the
                        // viewer can page through every photo of the batch from the tapped one.
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", index);
                        bundle.putParcelableArrayList("photos", photosBean.getUploaded_photos());
                        bundle.putBoolean("hide_text", true);
                        bundle.putBoolean("family_task_hide_share",true);
                        Intent intent;
                        // An album with a name opens AlbumPhotoPreview2Activity with an AlbumModel
                        // built from its id and name; otherwise PhotoAndVideoPreviewActivity is
                        // used.
                        if(photosBean.getAlbum_info()!=null&&photosBean.getAlbum_info().getName()!=null) {
                            intent = new Intent(act, AlbumPhotoPreview2Activity.class);
                            AlbumModel album = new AlbumModel();
                            album.setId(photosBean.getAlbum_info().getId());
                            album.setName(photosBean.getAlbum_info().getName());
                            intent.putExtra("album", album);
                        }else{
                            intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                        }
                        intent.putExtras(bundle);
                        act.startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * Wires the tag spinner, runs the first load, configures the list with its sticky headers and
     * registers the adapter callbacks. The callbacks find their row through an Integer view tag
     * set by the adapter and read monentItemList at that index, so the tag values and the list
     * contents must stay in step.
     */
    protected void initView() {
        mCurrentClass = getIntent().getParcelableExtra("classBean");
        // The spinner adapter is attached while mTagList may still be empty; getTagData fills it
        // afterwards in bindFinish.
        sp_record_tag.setAdapter(tagTypeAdapter);
        sp_record_tag.setSelection(0);
        sp_record_tag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // An empty tag list means the spinner fired before getTagData, so the selection is
                // ignored.
                if (mTagList.size() > 0) {
                    mCurrentRecordTag = mTagList.get(i);
                    // A new selection starts a reload: isDoingRefresh and the reset make the next
                    // merge replace all rows. The combined id -2 runs both loaders, -1 reads only
                    // camera batches, and other ids request only that activity type.
                    currentSelectedActivityType = mCurrentRecordTag.getId();
                    isDoingRefresh = true;
                    resetLocalActivityRecordStatus();
                    if (currentSelectedActivityType == -2) {
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                    } else if (currentSelectedActivityType == -1) {
                        getCamertemList();
                    } else {
                        fetchActivityItemList(currentSelectedActivityType);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // No selection falls back to the first tag without reloading.
                if (mTagList.size() > 0) {
                    mCurrentRecordTag = mTagList.get(0);
                }
            }
        });
        // Initial load with the starting type. For -2 and -1 alike only getCamertemList runs here,
        // so at this point only the camera batches are read.
        isDoingRefresh = true;
        resetLocalActivityRecordStatus();
        if (currentSelectedActivityType == -2) {
            getCamertemList();
        } else if (currentSelectedActivityType == -1) {
            getCamertemList();
        } else {
            fetchActivityItemList(currentSelectedActivityType);
        }
        // Vertical layout manager; nested scrolling is turned off so the list does not scroll on
        // its own inside a scrolling parent.
        rvActivityList.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rvActivityList.setNestedScrollingEnabled(false);
        rvActivityList.setAdapter(activityListAdapter);

        // The observer invalidates the sticky header cache on full changes and on insertions.
        // Removals are not observed, but sortActivityListByTime follows each range removal with an
        // insertion, which invalidates the headers.
        headersDecor = new StickyRecyclerHeadersDecoration(activityListAdapter);
        activityListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                headersDecor.invalidateHeaders();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                headersDecor.invalidateHeaders();
            }
        });
        // Header taps go through this listener, which the handler attaches or detaches on request.
        touchListener =
                new StickyRecyclerHeadersTouchListener(rvActivityList, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {

                    // Builds a daily report for the day of the tapped header. It picks a row (the
                    // tapped position, or the first visible row when the position is 0), takes the
                    // first ten characters of its date as the day key, scans every row whose date
                    // contains that key, and sums food, nap and potty records into dialog
                    // sections.
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {
                        // The cast relies on the layout manager set in initView being a
                        // LinearLayoutManager.
                        LinearLayoutManager manager = (LinearLayoutManager) rvActivityList.getLayoutManager();
                        int itemPosition = manager.findFirstVisibleItemPosition();
                        if (position != 0) {
                            itemPosition = position;
                        }
                        final DailyReportDialog.Builder builder = new DailyReportDialog.Builder(act);
                        builder.setTitle(getResources().getString(R.string.txt_infant_report));
                        // The day key is the date's first ten characters, the yyyy-MM-dd part of a
                        // T-separated timestamp, and rows match it by substring containment.
                        String timeStr = monentItemList.get(itemPosition).getDate().substring(0, 10);
                        StringBuffer foodStr = new StringBuffer();    //用餐内容
                        StringBuffer nap_stub = new StringBuffer();   //小睡列表
                        StringBuffer potty_stub = new StringBuffer();  //如厕列表
                        StringBuffer lastPottyTime = new StringBuffer(); //上次如厕
                        long totalNapTime = 0;   //小睡总和
                        String lastWakeUpTime = null;  //上次起床
                        boolean isFoodExist = false;   //是否有用餐记录
                        boolean isNapExist = false;     //是否有小睡记录
                        boolean isPottyExist = false;   //是否有如厕记录
                        boolean isFirstNap = true;     //是否是第一次小睡
                        boolean isFirstRecord = true;   //是否是第一次如厕记录
                        int diaperWetAndBmTotal = 0;    //纸尿裤-记录数
                        int pottyWetAndBmTotal = 0;     //马桶-记录数
                        int potty_accidentTotal = 0;    //随意便溺-计数
                        int diaperBmTotal = 0;          //纸尿裤-便
                        int diaperWetTotal = 0;         //纸尿裤-尿
                        int diaperPeeTotal = 0;         //纸尿裤-小便

                        int pottyPeeTotal = 0;          //马桶-尿
                        int pottyBmTotal = 0;           //马桶-便
                        int potty_accidentPeeTotal = 0; //随意便溺-尿
                        int potty_accidentBmTotal = 0;  //随意便溺-便

                        // Rows of other types, including camera rows of type 6, may match the day
                        // but fall through the switch without adding anything.
                        for (MonentItem item : monentItemList) {
                            if (item.getDate().contains(timeStr)) {
                                switch (item.getType()) {
                                    case 0: isFoodExist = true;   //获取饮食记录
                                        // Amount type 0 records a portion choice, codes 0 to 3
                                        // mapped to the all, most, some and none strings; any
                                        // other amount type records a bottle volume. A code
                                        // outside 0 to 3 adds the time and label but no portion
                                        // text or newline.
                                        if (item.getAmountType() == 0) {
                                            // Characters 11 to 15 of the date are its HH:mm part;
                                            // a date ending in T09:30:00Z yields 09:30.
                                            foodStr.append(item.getDate().substring(11, 16));
                                            foodStr.append(getString(R.string.txt_infant_food_single_choice_food) + ":");
                                            switch (item.getFoodAmount()) {
                                                case 0:
                                                    foodStr.append(getString(R.string.txt_infant_food_choice_all));
                                                    foodStr.append("\n");
                                                    break;
                                                case 1:
                                                    foodStr.append(getString(R.string.txt_infant_food_choice_most));
                                                    foodStr.append("\n");
                                                    break;
                                                case 2:
                                                    foodStr.append(getString(R.string.txt_infant_food_choice_some));
                                                    foodStr.append("\n");
                                                    break;
                                                case 3:
                                                    foodStr.append(getString(R.string.txt_infant_food_choice_none));
                                                    foodStr.append("\n");
                                                    break;
                                            }
                                        } else {
                                            foodStr.append(item.getDate().substring(11, 16));
                                            foodStr.append(getString(R.string.txt_infant_food_single_choice_bottle) + ":");
                                            // The bottle amount is cut at its first dot and given
                                            // an ml suffix, so 120.00 becomes 120ml.
                                            foodStr.append(item.getBottleAmount().substring(0, item.getBottleAmount().indexOf("."))+"ml");
                                            foodStr.append("\n");
                                        }
                                        break;
                                    // Nap records set lastWakeUpTime from the first nap in list
                                    // order whose end time has at least 16 characters, and add
                                    // each complete nap's length to totalNapTime.
                                    case 1: isNapExist = true;    //获取小睡记录
                                        String startTime = item.getDate();
                                        String endTime = item.getEndTime();
                                        if (isFirstNap) {
                                            if (endTime != null && endTime.length() >= 16) {
                                                lastWakeUpTime = endTime.substring(11, 16);
                                                isFirstNap = false;
                                            }
                                        }
                                        // Both ends are normalized to yyyy-MM-dd HH:mm (T replaced
                                        // by a space, cut to 16 characters) before
                                        // DateUtil.compareDate measures the gap; naps without a
                                        // usable end time are left out of the total.
                                        if (startTime != null && endTime != null&&endTime.length()>=16) {
                                            startTime = startTime.replace("T", " ").substring(0, 16);
                                            endTime = endTime.replace("T", " ").substring(0, 16);
                                            totalNapTime += DateUtil.compareDate(startTime, endTime);
                                        }
                                        break;
                                    // Potty records: potty_stub is recreated, the dialog title
                                    // switches to the list header string, the first potty record
                                    // in list order builds the last-record line, and every potty
                                    // record feeds the per-type counters below.
                                    case 2:
                                        potty_stub = new StringBuffer();
                                        builder.setTitle(getResources().getString(R.string.txt_infant_list_header_item));
                                        isPottyExist = true;    //获取如厕记录
                                        // Only the first potty record builds the last-record line.
                                        // Its stub codes 0 to 4 become labels joined by commas,
                                        // codes outside that range add nothing, and the three
                                        // potty types share the same label mapping.
                                        if (isFirstRecord) {
                                            StringBuffer stringBuffer = new StringBuffer();
                                            switch (item.getPottyType()) {
                                                case 0:  //纸尿裤
                                                    for (Integer potty : item.getPottyStubList()) {
                                                        if (potty == 0) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 1) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 2) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 3) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 4) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                            stringBuffer.append(",");
                                                        }
                                                    }
                                                    // The trailing comma is dropped by cutting at the
                                                    // last comma, so codes 0 and 1 give two labels with
                                                    // one comma between them. With no recognized code
                                                    // the diaper label is used instead, and in both
                                                    // cases the record's HH:mm follows the quoted text.
                                                    if (stringBuffer.toString() != null && !stringBuffer.toString().equals("")) {
                                                        lastPottyTime.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(stringBuffer.toString().substring(0, stringBuffer.lastIndexOf(",")));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(item.getDate().substring(11, 16));
                                                    }else{
                                                        lastPottyTime.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(item.getDate().substring(11, 16));
                                                    }
                                                    break;
                                                case 1:  //马桶
                                                    for (Integer potty : item.getPottyStubList()) {
                                                        if (potty == 0) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 1) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 2) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 3) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 4) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                            stringBuffer.append(",");
                                                        }
                                                    }
                                                    if (stringBuffer.toString() != null && !stringBuffer.toString().equals("")) {
                                                        lastPottyTime.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(stringBuffer.toString().substring(0, stringBuffer.lastIndexOf(",")));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(item.getDate().substring(11, 16));
                                                    }else{
                                                        lastPottyTime.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(item.getDate().substring(11, 16));
                                                    }
                                                    break;
                                                case 2:  //随意便溺
                                                    for (Integer potty : item.getPottyStubList()) {
                                                        if (potty == 0) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 1) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 2) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 3) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                            stringBuffer.append(",");
                                                        } else if (potty == 4) {
                                                            stringBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                            stringBuffer.append(",");
                                                        }
                                                    }
                                                    if (stringBuffer.toString() != null && !stringBuffer.toString().equals("")) {
                                                        lastPottyTime.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(stringBuffer.toString().substring(0, stringBuffer.lastIndexOf(",")));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(item.getDate().substring(11, 16));
                                                    }else {
                                                        lastPottyTime.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                        lastPottyTime.append("'");
                                                        lastPottyTime.append(item.getDate().substring(11, 16));
                                                    }
                                                    break;
                                            }
                                            // Set after the first record even when its potty type
                                            // is outside 0 to 2, in which case no last-record line
                                            // is written.
                                            isFirstRecord = false;
                                        }
                                        // Counters per potty type: type 0 counts records and stub
                                        // codes 0, 1 and 3; type 1 counts records and codes 3 and
                                        // 1; type 2 counts records and codes 3 and 1. A record
                                        // with several codes adds to several counters.
                                        switch (item.getPottyType()) {
                                            case 0:   //纸尿裤
                                                diaperWetAndBmTotal++;
                                                for(Integer potty: item.getPottyStubList()){
                                                    if(potty == 0){
                                                        diaperWetTotal++;
                                                    }
                                                    if(1 == potty){
                                                        diaperBmTotal++;
                                                    }
                                                    if(3 == potty){
                                                        diaperPeeTotal++;
                                                    }
                                                }
                                                break;
                                            case 1:  //马桶
                                                pottyWetAndBmTotal++;
                                                for(Integer potty: item.getPottyStubList()){
                                                    if(3 == potty){
                                                        pottyPeeTotal++;
                                                    }
                                                    if(1 == potty){
                                                        pottyBmTotal++;
                                                    }
                                                }
                                                break;
                                            case 2: //随意便溺
                                                potty_accidentTotal++;
                                                for(Integer potty: item.getPottyStubList()){
                                                    if(3 == potty){
                                                        potty_accidentPeeTotal++;
                                                    }
                                                    if(1 == potty){
                                                        potty_accidentBmTotal++;
                                                    }
                                                }
                                                break;
                                        }
                                        break;
                                }

                            }
                        }
                        // totalNapTime is split into whole hours and leftover minutes: 5,400,000
                        // gives 1 hour and 90 minus 60, so 30 minutes.
                        long totalNapHrs = totalNapTime / (1000 * 60 * 60);
                        long totalNapMin = totalNapTime / (1000 * 60) - (60 * totalNapHrs);
                        // A day without food, nap or potty records shows no dialog.
                        if (!isFoodExist && !isNapExist && !isPottyExist) {
                            return;
                        }
                        if (isFoodExist) {
                            builder.setFoodMessage(foodStr.toString());
                        }
                        // The nap section needs lastWakeUpTime, so a day whose naps all lack a
                        // 16-character end time shows no nap section.
                        if (isNapExist && lastWakeUpTime != null) {
                            nap_stub.append(getString(R.string.txt_infant_total));
                            nap_stub.append(String.valueOf(totalNapHrs));
                            nap_stub.append(getResources().getString(R.string.txt_infant_report_hour));
                            nap_stub.append(String.valueOf(totalNapMin));
                            nap_stub.append(getResources().getString(R.string.txt_infant_report_min));
                            nap_stub.append("\n");
                            nap_stub.append(getResources().getString(R.string.txt_infant_report_lastwakeup));
                            nap_stub.append(String.valueOf(lastWakeUpTime));
                            builder.setNapMessage(nap_stub.toString());

                        }
                        if (isPottyExist) {
                            // Diaper section: with wet or bm counts it lists wet then bm, joined
                            // by a comma when both exist. When diaper records exist with neither
                            // count, the second branch runs; there diaperWetTotal is 0, so only
                            // the pee count and a newline are written.
                            if(diaperWetAndBmTotal>0&&(diaperBmTotal>0||diaperWetTotal>0)) {
                                potty_stub.append(getResources().getString(R.string.txt_infant_toilet_diaper)+":");
                                if(diaperWetTotal>0) {
                                    potty_stub.append(String.valueOf(diaperWetTotal));
                                    potty_stub.append(getResources().getString(R.string.txt_infant_total));
                                    potty_stub.append(" ");
                                    potty_stub.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                    if(diaperBmTotal>0) {
                                        potty_stub.append(",");
                                    }
                                }
                                if(diaperBmTotal>0) {
                                    potty_stub.append(String.valueOf(diaperBmTotal));
                                    potty_stub.append(getResources().getString(R.string.txt_infant_total));
                                    potty_stub.append(" ");
                                    potty_stub.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                    potty_stub.append("\n");
                                }else{
                                    potty_stub.append("\n");
                                }
                            }else if(diaperWetAndBmTotal>0&&diaperBmTotal<=0&&diaperWetTotal<=0){
                                potty_stub.append(getResources().getString(R.string.txt_infant_toilet_diaper)+":");
                                if(diaperPeeTotal>0) {
                                    potty_stub.append(String.valueOf(diaperPeeTotal));
                                    potty_stub.append(getResources().getString(R.string.txt_infant_total));
                                    potty_stub.append(" ");

                                    potty_stub.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                    if(diaperWetTotal>0) {
                                        potty_stub.append(",");
                                    }
                                }
                                if(diaperWetTotal>0) {
                                    potty_stub.append(String.valueOf(diaperWetTotal));
                                    potty_stub.append(getResources().getString(R.string.txt_infant_total));
                                    potty_stub.append("   ");
                                    potty_stub.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                    potty_stub.append("\n");
                                }else{
                                    potty_stub.append("\n");
                                }
                            }
                            // Toilet section, shown when toilet records carry pee or bm codes: pee
                            // first, then bm, comma-joined when both exist, ending with a newline.
                            if(pottyWetAndBmTotal>0&&(pottyPeeTotal>0||pottyBmTotal>0)) {
                                potty_stub.append(getResources().getString(R.string.txt_infant_toilet_potty)+":");
                                if(pottyPeeTotal>0) {
                                    potty_stub.append(String.valueOf(pottyPeeTotal));
                                    potty_stub.append(getResources().getString(R.string.txt_infant_total));
                                    potty_stub.append(" ");
                                    potty_stub.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                    if(pottyBmTotal>0) {
                                        potty_stub.append(",");
                                    }
                                }
                                if(pottyBmTotal>0) {
                                    potty_stub.append(String.valueOf(pottyBmTotal));
                                    potty_stub.append(getResources().getString(R.string.txt_infant_total));
                                    potty_stub.append(" ");
                                    potty_stub.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                    potty_stub.append("\n");
                                }else{
                                    potty_stub.append("\n");
                                }
                            }
                            // Accident section built the same way from the accident pee and bm
                            // counts.
                            if(potty_accidentTotal>0&&(potty_accidentPeeTotal>0||potty_accidentBmTotal>0)) {
                                potty_stub.append(getResources().getString(R.string.txt_infant_toilet_accident)+":");
                                if(potty_accidentPeeTotal>0) {
                                    potty_stub.append(String.valueOf(potty_accidentPeeTotal));
                                    potty_stub.append(getResources().getString(R.string.txt_infant_total));
                                    potty_stub.append(" ");
                                    potty_stub.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                    if(potty_accidentBmTotal>0) {
                                        potty_stub.append(",");
                                    }
                                }
                                if(potty_accidentBmTotal>0) {
                                    potty_stub.append(String.valueOf(potty_accidentBmTotal));
                                    potty_stub.append(getResources().getString(R.string.txt_infant_total));
                                    potty_stub.append(" ");
                                    potty_stub.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                    potty_stub.append("\n");
                                }else{
                                    potty_stub.append("\n");
                                }
                            }
                            // The last-record line closes the potty section after all per-type
                            // lines.
                            potty_stub.append(lastPottyTime);
                            builder.setPottyMessage(potty_stub.toString());

                        }
                        //点击事件
                        builder.setNegativeButton(R.string.close,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        // The dialog is shown before the header id switch, whose child_report case
                        // takes no action.
                        builder.create().show();

                        switch (header.getId()) {
                            case R.id.child_report:
                                break;
                        }
                    }
                });

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvActivityList.getLayoutManager();
        activityListAdapter.setOnItemClickListener(new MyItemClickListener() {

            @Override
            public void onItemClick(View view, int postion) {
            }
        });
        // A tap on a comment written by the current user opens the delete popup; any other comment
        // opens the reply popup with the row index passed as both list and item position.
        activityListAdapter.setOnCommentsListItemClick(new FamilyTaskDetailAdapter.CommentsClickListener() {
            @Override
            public void OnClickListener(final int position, final int comment_position) {
                if (monentItemList.get(position).getCommentList().get(comment_position).getById() == GlobalParams.currentUser.getUserId()) {
                    showPopupDeleteCommnet(monentItemList.get(position).getCommentList().get(comment_position).getCommentid(),
                            position, comment_position);
                } else {
                    showPopupCommnet(position, position, comment_position);
                }
            }
        });

        // When the edit event asks for a refresh, the row is removed from monentItemList and the
        // same object from tempItemList, so the next merge does not bring it back; the whole
        // adapter is then redrawn.
        activityListAdapter.setOnEditItemClick(new FamilyTaskDetailAdapter.SubClickListener() {
            @Override
            public void OnClickListener(RecordListRefresh event) {
                if(event.isRefresh()){
                    tempItemList.remove(monentItemList.remove(event.getRemovePosition()));
                    activityListAdapter.notifyDataSetChanged();
                }
            }
        });

        // Opens the album list for the row's album, passing an AlbumModel built from the row's
        // album id and name plus the current class.
        activityListAdapter.setAlbumInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object objPosition = v.getTag(R.id.tag_position_album);
                if (objPosition == null) {
                    return;
                }
                if (!(objPosition instanceof Integer)) {
                    return;
                }
                int position = (int) objPosition;
                Intent intent = new Intent(act, PhotoDetailListActivity.class);
                AlbumModel album = new AlbumModel();
                album.setId(monentItemList.get(position).getAlbumInfo().getId());
                album.setName(monentItemList.get(position).getAlbumInfo().getName());
                intent.putExtra("album", album);
                intent.putExtra("class",mCurrentClass);
                startActivity(intent);
            }
        });

        // comment_position -1 means a new top-level comment with no reply target.
        activityListAdapter.setOnCommentItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object objPosition = v.getTag(R.id.tag_position_comment);
                if (objPosition == null) {
                    return;
                }
                if (!(objPosition instanceof Integer)) {
                    return;
                }
                int position = (int) objPosition;
                LogUtils.d("dev comment click :" + position);
                showPopupCommnet(position, position, -1);
            }
        });

        // Praise toggles on is_praised: 0 sends a praise and any other value an unpraise, both
        // keyed by the row's batch id and patched back at the same position.
        activityListAdapter.setOnPriseItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object objPosition = v.getTag(R.id.tag_position_prise);
                if (objPosition == null) {
                    return;
                }
                if (!(objPosition instanceof Integer)) {
                    return;
                }
                int position = (int) objPosition;
                MonentItem item = monentItemList.get(position);
                if (item.getIs_praised() == 0) {
                    praisePic(item.getBanchid(), position);
                } else {
                    unPraisePic(item.getBanchid(), position);
                }

            }
        });


        // Reads the same tag key as the praise button and only redraws that row.
        activityListAdapter.setMoreItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object objPosition = v.getTag(R.id.tag_position_prise);
                if (objPosition == null) {
                    return;
                }
                if (!(objPosition instanceof Integer)) {
                    return;
                }
                int position = (int) objPosition;
                LogUtils.d("dev to more activity :" + position);
                activityListAdapter.notifyItemChanged(position);
            }
        });

        // Opens the comment screen for a row. The row is repacked into a CameryPhoto.PhotosBean
        // with its comments, owner, batch id, photos and humanized times, and the result returns
        // under REQUEST_COMMENTS so onActivityResult can replace that row's comment list.
        activityListAdapter.setOnCommClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonentItem item = null;
                Object objPosition = v.getTag(R.id.tag_tv_position);
                if (objPosition == null) {
                    return;
                }
                if (!(objPosition instanceof Integer)) {
                    return;
                }
                int position = (int) objPosition;
                if (position > monentItemList.size() - 1 || position <= -1) {
                    return;
                } else {
                    item = monentItemList.get(position);
                    if (null == item)
                        return;
                    Intent intent = new Intent(act, MomentCommentsActivity.class);
                    Bundle bundle = new Bundle();
                    CameryPhoto.PhotosBean b = new CameryPhoto.PhotosBean();
                    b.setComments(item.getCommentList());
                    b.setPublish_at(item.getDate());
                    b.setOwner_name(item.getOwner_name());
                    b.setAvatar(item.getAvator());
                    b.setBatch_id(item.getBanchid());
                    b.setUploaded_photos(item.getUploaded_photos());
                    b.setPublish_at_humanize_zh(item.getPublish_at_humanize_zh());
                    b.setPublish_at_humanize_en(item.getPublish_at_humanize_en());
                    bundle.putSerializable("INFANT_PHOTO", b);
                    bundle.putBoolean("isfromall", true);
                    bundle.putString("batchId", String.valueOf(item.getBanchid()));
                    // The comment time uses the Chinese humanized text when the app language is zh
                    // and the English text otherwise.
                    if ("zh".equals(Utils.getCurrentLanguage())) {
                        bundle.putString("commenttime", String.valueOf(item.getPublish_at_humanize_zh()));
                    } else {
                        bundle.putString("commenttime", String.valueOf(item.getPublish_at_humanize_en()));
                    }

                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_COMMENTS);
                }

            }
        });

        activityListAdapter.setmCurrentClass(mCurrentClass);
        // Photo cell taps inside a list row. The row position and photo index are checked against
        // their lists, the row's photos are copied into Photo objects, and the tap then opens the
        // batch detail, the video player or the image preview.
        activityListAdapter.setOnPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonentItem item = null;
                Object objPosition = v.getTag(R.id.tag_position);
                Object objIndex = v.getTag(R.id.tag_index);
                if (objPosition == null || objIndex == null) {
                    return;
                }
                if (!(objPosition instanceof Integer) || !(objIndex instanceof Integer)) {
                    return;
                }
                int position = (int) objPosition;
                int index = (int) objIndex;
                if (position > monentItemList.size() - 1 || position <= -1) {
                    return;
                } else {
                    item = monentItemList.get(position);
                    if (null == item)
                        return;
                    List<MonentItem.MonentPhoto> photo_list = item.getMonentPhotos();
                    if (null == photo_list) {
                        return;
                    }
                    if (index > photo_list.size() - 1 || index <= -1) {
                        return;
                    } else {
                        // Only photo URL, caption, comments and taken date are carried into the
                        // Photo copies used by the preview.
                        ArrayList<Photo> list = new ArrayList<>();
                        for (MonentItem.MonentPhoto p : item.getMonentPhotos()) {
                            Photo photo = new Photo();
                            photo.setPhoto(p.getPhoto());
                            photo.setCaption(p.getCaption());
                            photo.setComments(p.getComments());
                            photo.setTakendate(p.getTakendate());
                            list.add(photo);
                        }
                        // With more than nine photos and a named album, the ninth cell (index 8)
                        // opens the batch detail for REQUEST_EDIT_PHOTO instead of a preview: for
                        // 12 photos, tapping that cell opens CommentsDetailActivity with the row
                        // position as edit_position.
                        if (photo_list.size() > 9 && index == 8 && item.getAlbumInfo() != null && item.getAlbumInfo().getName() != null) {
                            Intent intent = new Intent(act, CommentsDetailActivity.class);
                            MonentItem item2 = monentItemList.get(position);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("INFANT_PHOTO", item2);
                            intent.putExtra("edit_position", position);
                            intent.putExtra("class",mCurrentClass);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, REQUEST_EDIT_PHOTO);
                        } else {
                            // As in the header, video is decided by the first photo's URL
                            // containing mp4, and the player gets the first photo whichever cell
                            // was tapped.
                            if (list.get(0).getPhoto().contains("mp4")) {
                                Intent intent = new Intent(act, VideoPlayActivity.class);
                                intent.putExtra("videoPath", list.get(0).getPhoto());
                                intent.putExtra("thumePath", photo_list.get(0).getThumb());
                                intent.putExtra("theme", item.getSubject_name());
                                intent.putExtra("desc", item.getComments());
                                intent.putExtra("family_task_hide_share",true);
                                act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act, v, "sharedView").toBundle());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", index);
                                bundle.putParcelableArrayList("photos", list);
                                bundle.putBoolean("hide_text", true);
                                bundle.putBoolean("family_task_hide_share",true);
                                Intent intent;
                                if(item.getAlbumInfo()!=null&&item.getAlbumInfo().getName()!=null) {
                                    intent = new Intent(act, AlbumPhotoPreview2Activity.class);
                                    AlbumModel album = new AlbumModel();
                                    album.setId(item.getAlbumInfo().getId());
                                    album.setName(item.getAlbumInfo().getName());
                                    intent.putExtra("album", album);
                                }else{
                                    intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                                }
                                intent.putExtras(bundle);
                                act.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Views of the current reply popup; showPopupCommnet replaces them on every call and the
     * submit path and commentPic read inputComment.
     */
    private EditText inputComment;
    private PopupWindow popupWindow;
    private TextView btn_submit;

    /**
     * Opens a bottom popup for writing a comment. position and item_position name the row;
     * comment_position is the index of the comment being answered, or -1 for a new comment.
     */
    private void showPopupCommnet(final int position, final int item_position, final int comment_position) {

        View view = LayoutInflater.from(act).inflate(R.layout.layout_comment_popupwindow, null);
        inputComment = (EditText) view.findViewById(R.id.et_discuss);
        inputComment.getText().clear();
        btn_submit = (TextView) view.findViewById(R.id.tv_confirm);
        // Created not focusable, then made focusable before it is shown so the text field can take
        // input and raise the keyboard.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // Touches outside the popup dismiss it; returning false lets the event continue to normal
        // handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // The reply hint with the target's name appears only when comment_position is above 0;
        // index 0 and -1 both get the generic hint, as does a target without a name.
        if (comment_position > 0) {
            if (!TextUtils.isEmpty(monentItemList.get(position).getCommentList().get(comment_position).getByName()))
                inputComment.setHint("回复" + monentItemList.get(position).getCommentList().get(comment_position).getByName());
            else
                inputComment.setHint(R.string.txt_annnouncement_common);
        } else {
            inputComment.setHint(R.string.txt_annnouncement_common);
        }


        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Transparent background drawable (color 0).
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        // Shown at the bottom of the window; update applies the focus and touch settings made
        // before it.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Submit: trimmed empty text shows a toast and keeps the popup open. Rows with
        // additional_status 0 post through commentPic; other rows send a reply through sendComment
        // when comment_position is above 0 and the row has comments, and use commentPic otherwise.
        // The popup closes once the request is sent.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message_str = inputComment.getText().toString().trim();
                if (message_str != null && !"".equals(message_str)) {
                    if (monentItemList.get(position).getAdditional_status() == 0) {
                        commentPic(position, item_position, comment_position);
                    } else {

                        if (comment_position > 0 && monentItemList.get(position).getCommentList().size() > 0) {
                            // sendComment receives the untrimmed text, while the empty check above
                            // uses the trimmed text.
                            sendComment(inputComment.getText().toString(),
                                    (int) monentItemList.get(position).getCommentList().get(comment_position).getCommentid(), position);
                        } else {
                            commentPic(position, item_position, comment_position);
                        }
                    }

                    popupWindow.dismiss();
                } else {
                    Toast.makeText(act, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The keyboard request is delayed so the popup is on screen first.
        showSoft();

    }

    /**
     * Posts a task 600 ms later on a new Handler of the calling thread that asks the input method
     * manager to show the keyboard for inputComment.
     */
    private void showSoft() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) inputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(inputComment, 0);
            }
        }, 600);
    }

    /**
     * Request code for the comment screen; onActivityResult copies back its comment list.
     */
    public static final int REQUEST_COMMENTS = 666;
    /**
     * Request code for the batch detail screen; onActivityResult removes the returned
     * edit_position row.
     */
    public static final int REQUEST_EDIT_PHOTO = 12;

    /**
     * Handles results by request code alone; resultCode is not checked, and each case needs a
     * non-null data intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MonentItem item = null;
        switch (requestCode) {
            // Request code 1 with is_need_to_refresh true reloads the list through the
            // REFRESH_LIST message.
            case 1:
                if (data != null) {
                    boolean isRefresh = data.getBooleanExtra("is_need_to_refresh", false);
                    if (isRefresh) {
                        mHandler.sendEmptyMessage(REFRESH_LIST);
                    }
                }
                break;
            // Replaces the comment list of the first row whose batch id equals moment_id and
            // redraws that row; no match leaves the list unchanged.
            case REQUEST_COMMENTS:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    int moment_id = bundle.getInt("moment_id");
                    ArrayList<Comment> list = (ArrayList<Comment>) bundle.getSerializable("comments_list");
                    for (int i = 0; i < monentItemList.size(); i++) {
                        item = monentItemList.get(i);
                        if (item.getBanchid() == moment_id) {
                            item.setCommentList(list);
                            activityListAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            // A returned edit_position of 0 or above removes that row from monentItemList.
            case REQUEST_EDIT_PHOTO:
                if (data != null) {
                    int edit_position = data.getIntExtra("edit_position", -1);
                    if (edit_position >= 0) {
                        monentItemList.remove(edit_position);
                        activityListAdapter.notifyItemRemoved(edit_position);
                        // Rows from the removed position on are rebound so their position tags,
                        // which the click callbacks use as indexes, match their new places.
                        activityListAdapter.notifyItemRangeChanged(edit_position, monentItemList.size());
                    }
                }
                break;
        }
    }

    /**
     * Loads the next page when a move gesture reaches the bottom of svScroll's content. It returns
     * false so the scroll itself still happens.
     */
    private class TouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Bottom is detected by exact equality of scroll offset plus view height with
                    // the child's measured height: scrollY 800 and height 1600 against content
                    // 2400 triggers a load, content 2401 does not.
                    int currenyDiffY = v.getScrollY() + v.getHeight();
                    int measuredHeight = svScroll.getChildAt(0).getMeasuredHeight();
                    // 滑动到底部时加载下一页
                    if (currenyDiffY == measuredHeight && hasNext && !isDoingRefresh) {
                        // Paging requires hasNext and no pending reload. The combined mode loads
                        // both sources, -1 only camera batches, other types only activity records,
                        // and pageCount is raised before the request that uses it.
                        if (currentSelectedActivityType == -2) {
                            if (!isGetingActivityData && !isGetingCanmeraData) {
                                pageCount++;
                                getCamertemList();
                                fetchActivityItemList(-2);
                            }
                        } else if (currentSelectedActivityType == -1) {
                            if (!isGetingCanmeraData) {
                                pageCount++;
                                getCamertemList();
                            }
                        } else {
                            if (!isGetingActivityData) {
                                pageCount++;
                                fetchActivityItemList(currentSelectedActivityType);
                            }

                        }
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Clears the paging cursors, the two source buffers and tempItemList before a reload. The
     * displayed list is kept, and it is replaced only when the new data is sorted in with
     * isDoingRefresh set.
     */
    private void resetLocalActivityRecordStatus() {
        tempItemList.clear();
        totalActivityItemCount = -1;
        lastActivityItemId = -1;
        lastCameraId = -1;
        activityItemList.clear();
        cameraList.clear();
        pageCount = 1;
    }

    private void fetchActivityItemList(int activity_type) {
        // isGetingActivityData stays true until onCompleted or onFailed clears it.
        isGetingActivityData = true;
        // Page and page size go both into the query string and into the JSON body: page 2 gives
        // .../listactivity/?page=2&page_size=10.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("/api/infanttracking/activity/listactivity/");
        stringBuffer.append("?");
        stringBuffer.append("page=");
        stringBuffer.append(pageCount);
        stringBuffer.append("&");
        stringBuffer.append("page_size=");
        stringBuffer.append(pageSize);
        JsonObject jsonObject = new JsonObject();
        // The combined id -2 is not sent, so no type filter applies; other ids are sent as
        // strings.
        if (activity_type != -2) {
            jsonObject.addProperty("activity_type", String.valueOf(activity_type));
        }
        jsonObject.addProperty("page", String.valueOf(pageCount));
        jsonObject.addProperty("page_size", String.valueOf(pageSize));
        // current_id is added only after a page has set lastActivityItemId above 0.
        if (lastActivityItemId > 0) {
            jsonObject.addProperty("current_id", String.valueOf(lastActivityItemId));
        }

        HttpManager.post(stringBuffer.toString(), jsonObject, this, new HttpManager.OnResponse<ArrayList<ActivityItem>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Closes the loading dialog and clears the in-flight flag.
                cancelLoadDialog();
                isGetingActivityData = false;
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // When the "all" tag (-2) is selected, numTag counts failed activity requests.
                // When it reaches 2, the handler receives
                // REFRESH_DATA to merge and show the data, then END_REFRESH to close
                // the loading dialog. A success merges at once instead.
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(REFRESH_DATA);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
                cancelLoadDialog();
                isGetingActivityData = false;
            }

            @Override
            public ArrayList<ActivityItem> analyseResult(String body) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                if (jsonObject.has("count")) {
                    totalActivityItemCount = jsonObject.get("count").getAsInt();
                }
                // The isJsonNull check keeps getAsString from being called on a JSON null next
                // value.
                if (jsonObject.has("next") && !jsonObject.get("next").isJsonNull()) {
                    String jsonElement = jsonObject.get("next").getAsString();
                    if (jsonElement != null) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                } else {
                    hasNext = false;
                }
                try {
                    if (jsonObject.has("results")) {
                        JsonArray jsonArray = jsonObject.get("results").getAsJsonArray();
                        ActivityItem[] myBeanList = JsonUtils.fromJson(jsonArray, ActivityItem[].class);
                        List<ActivityItem> mResults = Arrays.asList(myBeanList);
                        return new ArrayList<ActivityItem>(mResults);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(ArrayList<ActivityItem> result) {
                // tempItemList holds every converted item the adapter will show. It is emptied
                // here and by resetLocalActivityRecordStatus, on a refresh, so paging keeps
                // appending to it.
                if (isDoingRefresh) {
                    tempItemList.clear();
                }
                if (result != null) {
                    activityItemList.addAll(result);
                    if (result.size() > 0) {
                        // The last record's id becomes the paging cursor for the next request.
                        lastActivityItemId = result.get(result.size() - 1).getId();
                    }
                    // The camera half of "all" has already been merged, so the fetched page is
                    // merged at once. A null result (no "results" key, or a parse error in
                    // analyseResult) skips this block entirely.
                    if (currentSelectedActivityType == -2) {
                        mHandler.sendEmptyMessage(REFRESH_DATA);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }  else {
                        handleData();
                    }
                }
            }

        });
    }

    /**
     * Message codes for mHandler: REFRESH_DATA merges both buffers, REFRESH_LIST reloads from
     * scratch, and the two status codes attach or detach the header touch listener.
     */
    private static final int REFRESH_DATA = 107;
    private static final int REFRESH_LIST = 1007;
    private static final int REQ_REFRESH_RECORD_LIST_STATUS = 1009;
    private static final int REQ_CANCEL_REFRESH_RECORD_LIST_STATUS = 1010;


    /**
     * Handler created with the looper of the thread that constructs the activity; combined-mode
     * merges run here. The lint suppression covers the warning about an inner Handler holding the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Merges cameraList and activityItemList into tempItemList, sorts and shows the
                // result, then clears both buffers and the refresh flags. In the combined mode
                // both loaders send this message, and the first merge clears isDoingRefresh, so a
                // second merge in the same round reports its extra rows as insertions.
                case REFRESH_DATA: //数据处理完毕后，刷新界面
                    for (CameryPhoto.PhotosBean b : cameraList) {
                        MonentItem item = new MonentItem();
                        item.setType(6);
                        // Camera rows take the publish time shifted by parsePicTime; a value it
                        // cannot parse leaves the date null.
                        item.setDate(parsePicTime(b.getPublish_at()));
                        item.setAvator(b.getAvatar());
                        item.setCommentList(b.getComments());
                        item.setOwner_name(b.getOwner_name());
                        item.setPublish_at_humanize_en(b.getPublish_at_humanize_en());
                        item.setPublish_at_humanize_zh(b.getPublish_at_humanize_zh());
                        item.setBanchid(b.getBatch_id());
                        item.setBatch_num(b.getBatch_number());
                        item.setShared(b.isShared());
                        // Each camera batch must carry a center tag and an assessment subject,
                        // since both are read without checks.
                        item.setCenter_name_en(b.getCenter_tag().getName_en());
                        item.setCenter_tag_id(b.getCenter_tag().getId());
                        item.setCenter_name_other(b.getCenter_tag().getName_other());
                        item.setSubject_id(b.getAssessment_subject().getId());
                        item.setSubject_name(b.getAssessment_subject().getName());
                        item.setAssessment_subject(b.getAssessment_subject());
                        item.setStudents(b.getStudents());
                        item.setAssessmentSubjectBean(b.getAssessment_subject());
                        item.setCenter_tag(b.getCenter_tag());
                        item.setAssessment_subject(b.getAssessment_subject());
                        item.setTags_array(b.getTags_array());
                        item.setRelated_class(b.getRelated_class());
                        item.setOwner_id(b.getOwner_id());
                        item.setIs_praised(b.getIs_praised());
                        item.setPraise_list(b.getPraise_list());
                        item.setAdditional_status(b.getAdditional_status());
                        item.setCan_edit(b.getCan_edit());
                        // Photos keep thumbnail, URL, photo id and student ids; the row's caption
                        // and comments come from the first photo.
                        List<MonentItem.MonentPhoto> list = new ArrayList();
                        if (b.getUploaded_photos() != null && b.getUploaded_photos().size() > 0) {
                            for (Photo p : b.getUploaded_photos()) {
                                MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                monentPhoto.setThumb(p.getThumb());
                                monentPhoto.setPhoto(p.getPhoto());
                                monentPhoto.setPhotoId(p.getId());
                                monentPhoto.setStudentIds(p.getStudentIds());
                                list.add(monentPhoto);
                            }
                            item.setCaption(b.getUploaded_photos().get(0).getCaption());
                            item.setComments(b.getUploaded_photos().get(0).getComments());
                        }
                        item.setUploaded_photos(b.getUploaded_photos());

                        item.setBanchid(b.getBatch_id());
                        item.setMonentPhotos(list);
                        item.setAlbumInfo(b.getAlbum_info());
                        item.setAnswers(b.getAnswers());
                        tempItemList.add(item);
                    }
                    // Activity records are converted as in handleData, with student ids also
                    // copied onto each photo.
                    for (ActivityItem activityItem : activityItemList) {
                        MonentItem item = new MonentItem();
                        item.setType(activityItem.getActivityType());
                        // can_update arrives as a string and must hold an integer, such as "1".
                        item.setCan_update(Integer.parseInt(activityItem.getCan_update()));
                        item.setActivityid(activityItem.getId());
                        if (activityItem.getActivityType() == 0) { //饮食记录获取内容
                            ActivityItem.Activity activity = activityItem.getActivity();
                            item.setAmountType(activity.getAmountType());
                            item.setMealType(activity.getMealType());
                            item.setBottleAmount(activity.getBottleAmount());  //奶瓶量
                            item.setMealTypeDisplay(activity.getMealTypeDisplay());
                            item.setAmountTypeDisplay(activity.getAmountTypeDisplay());
                            item.setFoodAmount(activity.getFoodAmount());    //0为全部，1为大部分，2为少部分，3为无
                            item.setMealItemList(activity.getMealItemList());
                        }
                        if (1 == activityItem.getActivityType()) {
                            if(activityItem.getActivity().getEnd_time()!=null)
                                item.setEndTime(activityItem.getActivity().getEnd_time()); //午睡结束时间
                        }
                        if (2 == activityItem.getActivityType()) {
                            item.setPottyType(activityItem.getActivity().getPottyType());  //0纸尿裤，1马桶，2随意便溺
                            item.setPottyDisplay(activityItem.getActivity().getPottyDisplay());
                            item.setPottyStubList(activityItem.getActivity().getPottyStubList()); //如厕多选内容
                            item.setPottyTypeDisplay(activityItem.getActivity().getPottyTypeDisplay()); //如厕类别
                        }
                        if (1 == activityItem.getActivityType()) {
                            item.setTag(activityItem.getActivity().getTag());
                        }
                        item.setDate(activityItem.getActiveTime());
                        item.setNots(activityItem.getNote());
                        List<MonentItem.MonentPhoto> list = new ArrayList();
                        List<MonentItem.StudentInfo> studentInfoList = new ArrayList<>();
                        try {
                            if (activityItem.getStudentList() != null && activityItem.getStudentList().size() > 0) {  //获取studentList
                                for (ActivityItem.Student student : activityItem.getStudentList()) {
                                    MonentItem.StudentInfo studentInfo = new MonentItem.StudentInfo();
                                    studentInfo.setAvatar_url(student.getAvatar_url());
                                    studentInfo.setId(student.getId());
                                    studentInfoList.add(studentInfo);
                                }
                            }
                            // A null photo batch skips the batch id, and the next check then
                            // throws on the same null, which the catch absorbs; such a row keeps
                            // an empty photo list but still gets its student list.
                            if (activityItem.getPhotoBatch() != null) {
                                item.setBanchid(activityItem.getPhotoBatch().getIdX());
                            }
                            if (activityItem.getPhotoBatch().getUploadedPhotos() != null && activityItem.getPhotoBatch().getUploadedPhotos().size() > 0) {
                                for (ActivityItem.UploadedPhoto p : activityItem.getPhotoBatch().getUploadedPhotos()) {
                                    MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                    monentPhoto.setThumb(p.getThumb());
                                    monentPhoto.setPhoto(p.getPhotoUrl());
                                    monentPhoto.setStudentIds(p.getStudentList());
                                    list.add(monentPhoto);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        item.setStudentInfo(studentInfoList);
                        item.setMonentPhotos(list);
                        tempItemList.add(item);
                    }
                    // Sorting also moves the rows into monentItemList and notifies the adapter.
                    sortActivityListByTime();
                    // hasNext is overwritten here: it becomes true whenever this merge had any raw
                    // data, regardless of the server's next field.
                    if (cameraList.size() > 0 || activityItemList.size() > 0) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    activityItemList.clear();
                    cameraList.clear();
                    isDoingRefresh = false;
                    // Resets the counter of failed activity requests for the next "all" round.
                    numTag = 0;
                    break;
                // Full reload with the current type, sent when a returned screen asks for a
                // refresh.
                case REFRESH_LIST: //重新加载列表
                    isDoingRefresh = true;
                    resetLocalActivityRecordStatus();
                    LogUtils.d("刷新");
                    if (currentSelectedActivityType == -2) {
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                    } else if (currentSelectedActivityType == -1) {
                        getCamertemList();
                    } else {
                        fetchActivityItemList(currentSelectedActivityType);
                    }
                    break;

                case REQ_REFRESH_RECORD_LIST_STATUS:
                    rvActivityList.addOnItemTouchListener(touchListener);
                    break;
                case REQ_CANCEL_REFRESH_RECORD_LIST_STATUS:
                    rvActivityList.removeOnItemTouchListener(touchListener);
                    break;
                // run is called directly, so showLoadDialog executes on the handler's thread and
                // no new thread starts.
                case START_REFRESH:
                    new UIShowThread().run();
                    break;
                case END_REFRESH:
                    cancelLoadDialog();
                    break;
            }
        }
    };


    /**
     * Thread subclass whose run shows the loading dialog and prints any exception; START_REFRESH
     * calls run directly.
     */
    private class UIShowThread extends Thread {
        public void run() {
            try {
                FamilyTaskDetailActivity.this.showLoadDialog();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Parses a T/Z timestamp, adds 8 hours and formats it back with the same pattern. Both steps
     * use the default zone, so the result is a plain 8-hour move: T02:15:00Z becomes T10:15:00Z,
     * and 20:00 rolls to 04:00 of the next day. Returns null when parsing fails.
     */
    private String parsePicTime(String timesamp) {
        String timerStamp = timesamp;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date date = null;
        try {
            date = format.parse(timerStamp);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.HOUR_OF_DAY, 8);

            SimpleDateFormat original = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            return original.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts the activity buffer into rows for a single activity type, sorts and shows them,
     * then clears the buffer and the refresh flags. fetchActivityItemList calls it when the
     * selected type is not -2.
     */
    private void handleData() {
        for (ActivityItem activityItem : activityItemList) {
            MonentItem item = new MonentItem();
            item.setType(activityItem.getActivityType());
            item.setCan_update(Integer.parseInt(activityItem.getCan_update()));
            item.setActivityid(activityItem.getId());
            if (activityItem.getActivityType() == 0) { //饮食记录获取内容
                ActivityItem.Activity activity = activityItem.getActivity();
                item.setAmountType(activity.getAmountType());
                item.setMealType(activity.getMealType());
                item.setBottleAmount(activity.getBottleAmount());  //奶瓶量
                item.setMealTypeDisplay(activity.getMealTypeDisplay());
                item.setAmountTypeDisplay(activity.getAmountTypeDisplay());
                item.setFoodAmount(activity.getFoodAmount());    //0为全部，1为大部分，2为少部分，3为无
                item.setMealItemList(activity.getMealItemList());
            }
            if (1 == activityItem.getActivityType()) {
                if(activityItem.getActivity().getEnd_time()!=null)
                    item.setEndTime(activityItem.getActivity().getEnd_time()); //午睡结束时间
            }
            if (2 == activityItem.getActivityType()) {
                item.setPottyType(activityItem.getActivity().getPottyType());  //0纸尿裤，1马桶，2随意便溺
                item.setPottyDisplay(activityItem.getActivity().getPottyDisplay());
                item.setPottyStubList(activityItem.getActivity().getPottyStubList()); //如厕多选内容
                item.setPottyTypeDisplay(activityItem.getActivity().getPottyTypeDisplay()); //如厕类别
            }
            if (1 == activityItem.getActivityType()) {
                item.setTag(activityItem.getActivity().getTag());
            }
            item.setDate(activityItem.getActiveTime());
            item.setNots(activityItem.getNote());
            List<MonentItem.MonentPhoto> list = new ArrayList<>();
            List<MonentItem.StudentInfo> studentInfoList = new ArrayList<>();
            try {
                if (activityItem.getStudentList() != null && activityItem.getStudentList().size() > 0) {  //获取studentList
                    for (ActivityItem.Student student : activityItem.getStudentList()) {
                        MonentItem.StudentInfo studentInfo = new MonentItem.StudentInfo();
                        studentInfo.setAvatar_url(student.getAvatar_url());
                        studentInfo.setId(student.getId());
                        studentInfoList.add(studentInfo);
                    }
                }
                if (activityItem.getPhotoBatch() != null) {
                    item.setBanchid(activityItem.getPhotoBatch().getIdX());
                }
                // Unlike the REFRESH_DATA conversion, photos here get only thumbnail and URL. A
                // null photo batch makes this check throw, which the catch absorbs.
                if (activityItem.getPhotoBatch().getUploadedPhotos() != null && activityItem.getPhotoBatch().getUploadedPhotos().size() > 0) {
                    for (ActivityItem.UploadedPhoto p : activityItem.getPhotoBatch().getUploadedPhotos()) {
                        MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                        monentPhoto.setThumb(p.getThumb());
                        monentPhoto.setPhoto(p.getPhotoUrl());
                        list.add(monentPhoto);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.setStudentInfo(studentInfoList);
            item.setMonentPhotos(list);
            tempItemList.add(item);
        }

        sortActivityListByTime();
        activityItemList.clear();
        isDoingRefresh = false;
        numTag = 0;
    }

    /**
     * Sorts the pending items with DateUtil.isDatedesc and then swaps them into the adapter's
     * list. monentItemList is the list the adapter shows, so it is cleared and refilled in place
     * rather than replaced. On a refresh the old rows are reported removed and the new rows are
     * inserted from 0. Otherwise the rows past the old size are reported inserted. For example,
     * with 10 rows shown and 20 items buffered, the adapter is told about 10 rows inserted at 10.
     */
    private synchronized void sortActivityListByTime() {
        // Orders rows with DateUtil.isDatedesc after turning T and Z into spaces, so camera and
        // activity dates compare in one textual form. Every row needs a non-null date here.
        Collections.sort(tempItemList, new Comparator<MonentItem>() {
            @Override
            public int compare(MonentItem s, MonentItem t1) {
                return comparelog(s.getDate().replace("T", " ").replace("Z", " "), t1.getDate().replace("T", " ").replace("Z", " "));
            }

            public int comparelog(String s, String t1) {
                return DateUtil.isDatedesc(s, t1);
            }
        });

        int localSize = monentItemList.size();
        monentItemList.clear();
        monentItemList.addAll(tempItemList);
        if (isDoingRefresh) {
            activityListAdapter.notifyItemRangeRemoved(0, localSize);
            localSize = 0;
        }
        activityListAdapter.notifyItemRangeInserted(localSize, tempItemList.size() - localSize);

    }

    /**
     * Copies the batch's sub-batch list into cameraList and hands it to a merge: REFRESH_DATA in
     * the combined mode, handleCameraData otherwise. No request is made, and nothing happens, not
     * even a message, when photosBean or its sub-batch list is null.
     */
    private void getCamertemList() {
        if (photosBean != null && photosBean.getSub_batch_list() != null) {
            cameraList.addAll(photosBean.getSub_batch_list());
            if (cameraList.size() > 0) {
                lastCameraId = cameraList.get(cameraList.size() - 1).getBatch_id();
            }
            // In "all" mode this sends REFRESH_DATA and END_REFRESH right away,
            // without touching numTag. The merge then runs with whatever activityItemList holds at
            // that moment.
            if (currentSelectedActivityType == -2) {
                mHandler.sendEmptyMessage(REFRESH_DATA);
                mHandler.sendEmptyMessage(END_REFRESH);
            } else {
                handleCameraData();
            }
        }
    }

    /**
     * Converts the camera buffer into type 6 rows for the camera-only view, sorts and shows them,
     * then clears the buffer and the refresh flags. It copies fewer fields than REFRESH_DATA:
     * album info, answers, students, photo ids and photo student ids are not set.
     */
    private void handleCameraData() {
        for (CameryPhoto.PhotosBean b : cameraList) {
            MonentItem item = new MonentItem();
            item.setType(6);
            item.setDate(parsePicTime(b.getPublish_at()));
            item.setAvator(b.getAvatar());
            item.setCommentList(b.getComments());
            item.setOwner_name(b.getOwner_name());
            item.setPublish_at_humanize_en(b.getPublish_at_humanize_en());
            item.setPublish_at_humanize_zh(b.getPublish_at_humanize_zh());
            item.setShared(b.isShared());
            item.setCenter_name_en(b.getCenter_tag().getName_en());
            item.setCenter_tag_id(b.getCenter_tag().getId());
            item.setCenter_name_other(b.getCenter_tag().getName_other());
            item.setSubject_id(b.getAssessment_subject().getId());
            item.setSubject_name(b.getAssessment_subject().getName());
            item.setBatch_num(b.getBatch_number());
            item.setTags_array(b.getTags_array());
            item.setAssessment_subject(b.getAssessment_subject());
            item.setOwner_id(b.getOwner_id());
            item.setPraise_list(b.getPraise_list());
            item.setIs_praised(b.getIs_praised());
            item.setRelated_class(b.getRelated_class());
            item.setCan_edit(b.getCan_edit());
            Log.e("log", b.getCan_edit() + "----------------");
            List<MonentItem.MonentPhoto> list = new ArrayList();
            if (b.getUploaded_photos() != null && b.getUploaded_photos().size() > 0) {
                for (Photo p : b.getUploaded_photos()) {
                    MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                    monentPhoto.setThumb(p.getThumb());
                    monentPhoto.setPhoto(p.getPhoto());
                    list.add(monentPhoto);
                }
                item.setCaption(b.getUploaded_photos().get(0).getCaption());
                item.setComments(b.getUploaded_photos().get(0).getComments());
            }
            item.setUploaded_photos(b.getUploaded_photos());
            item.setBanchid(b.getBatch_id());
            item.setMonentPhotos(list);
            tempItemList.add(item);
        }
        sortActivityListByTime();
        cameraList.clear();
        isDoingRefresh = false;
        numTag = 0;
    }

    /**
     * Posts the batch number to the batch's share_to_parent endpoint with a loading dialog around
     * the request. analyseResult returns the status only when it equals 1, and onSuccess reads
     * that value without changing any row.
     */
    private void sendToParent(int batchId, String batchName) {
        String url = String.format("/api/photobatch/%1$d/share_to_parent/", batchId);
        JsonObject params = new JsonObject();
        params.addProperty("batch_number", batchName);
        HttpManager.post(url, params, this, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String body) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return jsonObject.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer isShared) {
                isShared.intValue();
            }
        });
    }


    /**
     * Reloads with the current type when a moment refresh event asks for it; delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonmentRefresh(MonmentRefreshEvent event) {
        if (event.isRefresh()) {
            isDoingRefresh = true;
            resetLocalActivityRecordStatus();
            if (currentSelectedActivityType == -2) {
                getCamertemList();
                fetchActivityItemList(currentSelectedActivityType);
            } else if (currentSelectedActivityType == -1) {
                getCamertemList();
            } else {
                fetchActivityItemList(currentSelectedActivityType);
            }
        }

    }

    /**
     * Switches to the class carried by the event: the adapter gets the new class, both loaders run
     * with the current type whatever it is, and the tag list is rebuilt, which resets
     * mCurrentRecordTag to the first tag but leaves currentSelectedActivityType unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class bean) {
        if (bean != null) {
            mCurrentClass = bean;
            activityListAdapter.setmCurrentClass(mCurrentClass);
            isDoingRefresh = true;
            resetLocalActivityRecordStatus();
            getCamertemList();
            fetchActivityItemList(currentSelectedActivityType);
            getTagData();
        }
    }

    /**
     * Sends an unpraise for the batch. A response with is_praised 0 marks the row unpraised,
     * removes the current user from its praise list, redraws the row and posts LessonRefreshEvent.
     */
    private void unPraisePic(int banchid, final int position) {
        HttpManager.post(String.format("/api/photobatch/%1$s/unpraise_v2/", String.valueOf(banchid)), this,
                new HttpManager.OnResponse<Boolean>() {
                    @Override
                    public Boolean analyseResult(String body) {
                        LogUtils.d("dev body  :" + body);
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                        if (jsonObject.has("is_praised") && jsonObject.get("is_praised").getAsInt() == 0) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(Boolean baseBean) {
                        if (baseBean) {
                            monentItemList.get(position).setIs_praised(0);
                            List<CameryPhoto.PhotosBean.PraiseListBean> list = new ArrayList<CameryPhoto.PhotosBean.PraiseListBean>();
                            // Entries are removed from a copy while the original is iterated, so
                            // the loop never changes the list it walks; every entry with the
                            // user's id is dropped.
                            list.addAll(monentItemList.get(position).getPraise_list());
                            for (CameryPhoto.PhotosBean.PraiseListBean praiseListBean : monentItemList.get(position).getPraise_list()) {
                                if (praiseListBean.getId() == GlobalParams.currentUser.getUserId()) {
                                    list.remove(praiseListBean);
                                }
                            }
                            monentItemList.get(position).setPraise_list((ArrayList<CameryPhoto.PhotosBean.PraiseListBean>) list);
                            activityListAdapter.notifyItemChanged(position);
                            EventBus.getDefault().post(new LessonRefreshEvent());
                        }
                    }
                });
    }

    /**
     * Posts a reply to the comment whose id is be_comment_from, after a network check. onCompleted
     * hides the loading dialog, and onSuccess appends the returned comment to the row at position,
     * redraws it and posts LessonRefreshEvent.
     */
    public void sendComment(String comment_text, int be_comment_from, final int position) {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        showLoadDialog();
        JsonObject object = new JsonObject();
        object.addProperty("comment_text", comment_text);
        // Unlike the other requests in this class, this URL is prefixed with
        // ConstantValues.API_HOST.
        HttpManager.post(String.format(ConstantValues.API_HOST + "/api/photocomment/%1$d/reply_comment/", be_comment_from), object,
                this, new HttpManager.OnResponse<NetworkBean.PostToReplyCommentRsp>() {

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    public NetworkBean.PostToReplyCommentRsp analyseResult(String body) {
                        LogUtils.d("dev comment result:" + body);
                        NetworkBean.PostToReplyCommentRsp commentsDetailRsp = JsonUtils.
                                fromJson(body, NetworkBean.PostToReplyCommentRsp.class);
                        return commentsDetailRsp;
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToReplyCommentRsp result) {
                        Comment mComment = new Comment();
                        mComment.setBatchId(result.comment.batch_number);
                        mComment.setById(result.comment.comment_by);
                        mComment.setByName(result.comment.comment_by_name);
                        mComment.setcDate(result.comment.comment_date);
                        mComment.setCommentid(result.comment.id);
                        mComment.setcText(result.comment.comment_text);
                        mComment.setFrom(result.comment.be_comment_from);
                        mComment.setHumanizeEn(result.comment.humanize_en);
                        mComment.setHumanizeZh(result.comment.humanize_zh);
                        mComment.setReply_to(result.comment.reply_to);
                        monentItemList.get(position).getCommentList().add(mComment);
                        activityListAdapter.notifyItemChanged(position);
                        EventBus.getDefault().post(new LessonRefreshEvent());
                    }

                });
    }

    /*
          发送评论
     */
    private void commentPic(final int position, final int item_position, final int comment_position) {
        // Posts a new comment, or a reply when a target comment is given, for the row's batch. The
        // text is read from inputComment, so the popup must have been shown first; empty text
        // sends nothing.
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("batch_number", monentItemList.get(position).getBanchid());
        object.addProperty("comment_text", inputComment.getText().toString());
        // be_comment_from is added when comment_position is 0 or above, the row has a comment list
        // and the target id is positive; -1 posts a plain comment.
        if (comment_position >= 0 && monentItemList.get(item_position).getCommentList() != null && monentItemList.get(item_position).getCommentList().get(comment_position).getCommentid() > 0) {
            object.addProperty("be_comment_from", monentItemList.get(item_position).getCommentList().get(comment_position).getCommentid());
        }
        LogUtils.d("dev comment params:" + object.toString());
        HttpManager.post("/api/photocomment/post_comment/", object, this, new HttpManager.OnResponse<CommentSucessData.CommentBean>() {
            @Override
            public CommentSucessData.CommentBean analyseResult(String body) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return JsonUtils.fromJson(jsonObject.get("comment").getAsJsonObject(), CommentSucessData.CommentBean.class);
                }

                return null;
            }

            @Override
            public void onSuccess(CommentSucessData.CommentBean data) {
                if (null != data) {
                    Comment mComment = new Comment();
                    mComment.setAvatar(data.getAvatar());
                    mComment.setBatchId(data.getBatch_number());
                    mComment.setById(data.getComment_by_id());
                    mComment.setByName(data.getComment_by_name());
                    mComment.setcDate(data.getComment_date());
                    mComment.setCommentid(data.getId());
                    mComment.setcText(data.getComment_text());
                    mComment.setFrom(data.getComment_from());
                    mComment.setHumanizeEn(data.getHumanize_en());
                    mComment.setHumanizeZh(data.getHumanize_zh());
                    mComment.setReply_to(data.getReply_to());
                    // The returned comment is appended to the row at item_position; callers pass
                    // the same value as position.
                    monentItemList.get(item_position).getCommentList().add(mComment);
                    activityListAdapter.notifyItemChanged(item_position);
                    EventBus.getDefault().post(new LessonRefreshEvent());
                }
            }
        });
    }

    /**
     * Sends a praise for the batch. A response with is_praised 1 marks the row praised, appends
     * the current user to its praise list, redraws it and posts LessonRefreshEvent.
     */
    private void praisePic(int banchid, final int position) {
        HttpManager.post(String.format("/api/photobatch/%1$s/praise_v2/", String.valueOf(banchid)), this,
                new HttpManager.OnResponse<Boolean>() {
                    @Override
                    public Boolean analyseResult(String body) {
                        LogUtils.d("dev body  :" + body);
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                        if (jsonObject.has("is_praised") && jsonObject.get("is_praised").getAsInt() == 1) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(Boolean baseBean) {
                        if (baseBean) {
                            monentItemList.get(position).setIs_praised(1);
                            monentItemList.get(position).getPraise_list().add(new CameryPhoto.PhotosBean.PraiseListBean(GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFirstName()));
                            activityListAdapter.notifyItemChanged(position);
                            EventBus.getDefault().post(new LessonRefreshEvent());
                        }
                    }
                });
    }


    /*
    显示删除对话框
     */

    private void showPopupDeleteCommnet(final long commentid, final long position, final long comment_position) {
        // Opens a bottom popup asking to delete one of the user's comments; position and
        // comment_position arrive as long and deleteComments casts them back to int.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_delete_comments, null);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        deletePopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        deletePopupWindow.setTouchable(true);
        deletePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    deletePopupWindow.dismiss();
                }
                return false;
            }
        });

        deletePopupWindow.setFocusable(true);
        deletePopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        deletePopupWindow.setBackgroundDrawable(dw);
        deletePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        deletePopupWindow.update();
        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopupWindow.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends the request and closes the popup at once; the row changes only when
                // the server confirms.
                deleteComments(commentid, position, comment_position);
                deletePopupWindow.dismiss();
            }
        });
    }

    /**
     * Deletes a comment by id. When the status is 1, the comment at comment_position is removed
     * from the row at position, the row is redrawn and LessonRefreshEvent is posted.
     */
    private void deleteComments(long commentid, final long position, final long comment_position) {
        HttpManager.delete(String.format("/api/photocomment/%1$d/", commentid), this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String body) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                }

                return false;

            }

            @Override
            public void onSuccess(Boolean success) {
                if (success) {
                    // The int cast selects List.remove by index rather than by object.
                    monentItemList.get((int) position).getCommentList().remove((int) comment_position);
                    activityListAdapter.notifyItemChanged((int) position);
                    EventBus.getDefault().post(new LessonRefreshEvent());
                }
            }
        });
    }


    /**
     * Rebuilds the tag list with six fixed entries pairing string resources with the ids the
     * selection listener understands, -2, -1 and 0 to 3, then makes the first (-2) current.
     */
    private void getTagData() {

        if (mTagList.size() > 0)
            mTagList.clear();
        int[] tagNameArray = {R.string.txt_activity_type_all, R.string.txt_activity_type_camera,
                R.string.txt_activity_type_food, R.string.txt_activity_type_nap,
                R.string.txt_activity_type_potty, R.string.txt_activity_type_medication};
        int[] tagIdArray = {-2, -1, 0, 1, 2, 3};
        for (int i = 0; i < tagNameArray.length; i++) {
            RecordTag tag = new RecordTag();
            tag.setId(tagIdArray[i]);
            tag.setName_other(getResources().getString(tagNameArray[i]));
            // Both name fields hold the same localized string.
            tag.setName_en(getResources().getString(tagNameArray[i]));
            mTagList.add(tag);
        }
        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);
    }

    /**
     * Builds a tag list from the given tags between a leading entry with id 0 and a trailing entry
     * with id -1. Under the selection listener's rules, id 0 requests activity type 0 and -1 reads
     * camera batches.
     */
    private void transformTagList(List<RecordTag> tagList) {
        if (mTagList.size() > 0)
            mTagList.clear();
        RecordTag recordTag1 = new RecordTag();
        recordTag1.setId(0);
        recordTag1.setName_other(getResources().getString(R.string.txt_activity_type_all));
        recordTag1.setName_en(getResources().getString(R.string.txt_activity_type_all));
        mTagList.add(recordTag1);

        mTagList.addAll(tagList);
        RecordTag recordTag = new RecordTag();
        recordTag.setId(-1);
        recordTag.setName_other(getResources().getString(R.string.disease_others));
        recordTag.setName_en(getResources().getString(R.string.disease_others));
        mTagList.add(recordTag);
        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);
    }

    /**
     * Clears the static instance before the base class tears down.
     */
    @Override
    public void onDestroy() {
        fragment = null;
        super.onDestroy();
    }

    /**
     * The count text opens CheckFamilyTaskStudentActivity for the batch's id; without a batch the
     * tap does nothing.
     */
    @OnClick({R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_more:
                if(photosBean!=null) {
                    Intent intent = new Intent(act, CheckFamilyTaskStudentActivity.class);
                    intent.putExtra("batchId", photosBean.getBatch_id());
                    startActivity(intent);
                }
                break;
        }
    }
}
