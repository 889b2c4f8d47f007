/*
 * Shows the detail screen for one photo or video record and lets the viewer praise it, comment on
 * it, reply to comments, open previews, and edit or delete it. On bind it posts a query carrying
 * the batch id from the intent, converts each returned PhotosBean into a MonentItem, and renders
 * only the first one. That item is held in monentItem, and every click handler reads and changes
 * it, so handlers that use it rely on that load having finished. Each action is a HttpManager
 * request whose onSuccess updates monentItem and the affected views in place. The comment-posting,
 * comment-deleting and praise callbacks also post a MonmentRefreshEvent. When the record carries
 * evaluation answers, a second request fetches the evaluation framework and matches each student's
 * chosen option ids to fill the ability list.
 */
package com.draralia.teacher.china.module.newmoment;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.CameryPhoto.PhotosBean;
import com.draralia.teacher.china.model.CommentSucessData;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.MonentItem.MonentPhoto;
import com.draralia.teacher.china.model.ObserveEvaluate;
import com.draralia.teacher.china.model.ObserveStudent;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.photo.AlbumPhotoPreview2Activity;
import com.draralia.teacher.china.module.photo.PhotoFaceEdit2Activity;
import com.draralia.teacher.china.module.photo.PhotoFaceEditActivity;
import com.draralia.teacher.china.module.photo.adapter.CommentPicAdapter;
import com.draralia.teacher.china.module.photo.adapter.CommentsListAdapter;
import com.draralia.teacher.china.module.photo.adapter.ObserveStudentAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.SpacesItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class InteractionDetailActivity extends BaseActivity {

    /**
     * Comment-input popup. showPopupCommnet builds a new one on every call and replaces this
     * reference, and both the submit button and an outside touch dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Submit button of the most recently built comment popup; its listener decides between a new
     * comment and a reply.
     */
    private TextView btn_submit;
    /**
     * Text field of the latest comment popup. The submit listener, commentPic and showSoft all
     * read it, so they always act on the popup that was opened last.
     */
    private EditText inputComment;
    /**
     * Grid adapter over monentItem's MonentPhoto list; it is created in showData once the record
     * has loaded.
     */
    private CommentPicAdapter adapter;
    /**
     * The one record this screen shows, taken from index 0 of tempItemList. The praise and comment
     * callbacks change its praise flag, praise list and comment list directly, and the views are
     * redrawn from it.
     */
    private MonentItem monentItem;
    /**
     * Value of the "edit_position" extra, or -1 when it is absent. deletePhoto puts it back into
     * the result intent only when it is zero or more.
     */
    private int position;
    /**
     * The "class" parcelable extra. When it is non-null, the load query adds klass_id and version,
     * and it is passed on unchanged to the album list and edit screens.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private MyItemClickListener mOnClickListener;
    /**
     * Students that have at least one matched evaluation answer, appended by getObserveEvaluate
     * and shown in rv_ability.
     */
    private List<ObserveStudent> observeStudentsList = new ArrayList<>();
    /**
     * Built over the same list instance as observeStudentsList, so appending to that list and
     * calling notifyDataSetChanged is enough to refresh rv_ability.
     */
    private ObserveStudentAdapter observeStudentAdapter = new ObserveStudentAdapter(observeStudentsList, act);


    @BindView(R.id.b_back)
    ImageButton imgBtnBack;
    @BindView(R.id.textview_title)
    TextView mServiceTitle;
    @BindView(R.id.ib_edit)
    ImageButton mEditIB;
    /**
     * Three-column grid of the record's photo thumbnails, filled in showData.
     */
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.tv_prise_count)
    TextView tv_prise_count;
    /**
     * Vertical list of the record's comments. Its adapter wraps monentItem's comment list
     * directly, so appends and removals on that list followed by a notify call keep the two in
     * step.
     */
    @BindView(R.id.rv_comments)
    RecyclerView rv_comments;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.iv_prise)
    ImageView iv_prise;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.item_activity_list_text_desc_typeoption)
    CustomerTextView extActivityListItemfoodOption;
    /**
     * Shows the comments text of the first uploaded photo when that text is not empty.
     */
    @BindView(R.id.item_activity_list_text_desc_type)
    CustomerTextView extActivityListItemfood;
    @BindView(R.id.item_activity_list_text_time)
    CustomerTextView textActivityListItemTime;
    @BindView(R.id.iv_album_cover)
    ImageView iv_album_cover;
    @BindView(R.id.tv_album_count)
    CustomerTextView tv_album_count;
    /**
     * Made visible each time showData runs.
     */
    @BindView(R.id.relative_see_more)
    RelativeLayout relative_see_more;
    @BindView(R.id.item_activity_list_text_date)
    CustomerTextView textActivityListItemDate;
    @BindView(R.id.tv_moment_comment_count)
    CustomerTextView tv_moment_comment_count;
    @BindView(R.id.item_activity_list_img_avatar)
    ImageView imgActivityListItemAvatar;
    @BindView(R.id.item_activity_list_text_type)
    CustomerTextView textActivityListItemType;
    @BindView(R.id.item_activity_teacher_list_text_desc)
    CustomerTextView textActivityListItemDesc;
    /**
     * Album card, shown only when the record has album info with a non-null name; the class, theme
     * and tag rows hide in that case.
     */
    @BindView(R.id.rl_album)
    RelativeLayout rl_album;
    @BindView(R.id.tv_theme_name)
    CustomerTextView tv_theme_name;
    @BindView(R.id.tv_album_name)
    CustomerTextView tv_album_name;
    @BindView(R.id.tv_class_theme)
    TextView tv_class_theme;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.tv_tags)
    TextView tv_tags;
    @BindView(R.id.linear_praise)
    LinearLayout linear_praise;
    /**
     * Receives one of three fixed visibility labels chosen from the shared flag and
     * additional_status in showData.
     */
    @BindView(R.id.tv_private)
    CustomerTextView text_private;
    @BindView(R.id.linear_class_name)
    LinearLayout linear_class_name;
    @BindView(R.id.linear_tags)
    LinearLayout linear_class_tags;
    @BindView(R.id.linear_theme)
    LinearLayout linear_class_theme;
    /**
     * Flow of module-name chips taken from the record's answers, hidden when no evaluation frame
     * is attached.
     */
    @BindView(R.id.item_record_tags)
    AutoFlowLayout flow_record;
    /**
     * Per-student evaluation list backed by observeStudentAdapter.
     */
    @BindView(R.id.rv_ability)
    RecyclerView rv_ability;
    @BindView(R.id.text_record_tag)
    CustomerTextView text_record_tag;

    /**
     * Raw beans from the latest query. handleCameraData empties it again after converting every
     * entry, so it holds data only between the response and the conversion.
     */
    private ArrayList<PhotosBean> cameraList = new ArrayList<>();
    /**
     * Converted records. It is rebuilt on each response, and only its first element is displayed.
     */
    private ArrayList<MonentItem> tempItemList = new ArrayList<>();
    private CommonPopupWindow window;
    private CommonPopupWindow.LayoutGravity layoutGravity;
    View view_bg;
    private CommentsListAdapter commentsListAdapter;
    int itemDecoration;
    /**
     * Bottom popup that offers deletion of one of the current user's own comments; a new one is
     * built per tap.
     */
    private PopupWindow deletePopupWindow;
    private CustomerTextView tv_delete;
    private CustomerTextView tv_rename;


    /**
     * Layout resource handed to BaseActivity for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments_details;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // May be null when the caller passes no "class" extra; getCamertemList then leaves
        // klass_id and version out of the query.
        mCurrentClass = getIntent().getParcelableExtra("class");
        getCamertemList();
    }


    /**
     * Posts a filter query to the teacher's photo endpoint and, on success, turns the "photos"
     * array into cameraList before calling handleCameraData. The loading dialog opened here is
     * closed in onCompleted.
     */
    private void getCamertemList() {
        showLoadDialog();
        // The path embeds the stored teacher_id, so an id of 42 gives
        // "/api/infanttracking/photo/42/photo/".
        String url = "/api/infanttracking/photo/" + SharePrefUtils.getInt("teacher_id") + "/photo/";
        int cur_klass_id = -1;
        JsonObject json = new JsonObject();
        // An empty studentid array is always sent, so the query carries no student filter.
        JsonArray studentIds = new JsonArray();
        json.addProperty("guardian_or_teacher_created", 0);
        json.add("studentid", studentIds);
        json.addProperty("praise_details", 1);
        json.addProperty("show_related_class", 1);
        // Class-specific fields are added only when a class was passed; otherwise the body carries
        // just the common keys.
        if (mCurrentClass != null) {
            cur_klass_id = mCurrentClass.getId();
            json.addProperty("klass_id", cur_klass_id);
            json.addProperty("version", "2");
        }



        json.addProperty("tag_id", 0);
        // The batch_id extra, defaulting to -1, is the value that identifies the record being
        // opened; showData later displays only the first item returned.
        json.addProperty("batch_id", getIntent().getIntExtra("batch_id", -1));
        LogUtils.d("zkf json:" + json.toString());
        HttpManager.post(url, json, this, new HttpManager.OnResponse<ArrayList<PhotosBean>>() {
            @Override
            public void onFailed(int errorType, String message, String errorBody) {
                // Only defers to the base handler; no view or list changes happen on failure here.
                super.onFailed(errorType, message, errorBody);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the loading dialog that was opened before the request.
                cancelLoadDialog();
            }

            @Override
            public ArrayList<PhotosBean> analyseResult(String body) {

                JsonParser parser = new JsonParser();
                // A body without a "photos" key yields null, and onSuccess then leaves cameraList
                // empty and never reaches showData.
                JsonObject obj = parser.parse(body).getAsJsonObject();
                if (obj.has("photos")) {
                    PhotosBean[] photoArr = JsonUtils.fromJson(
                            obj.get("photos").getAsJsonArray(),
                            PhotosBean[].class);

                    // Arrays.asList gives a fixed-size view of the array, so it is copied into an
                    // ArrayList before being returned.
                    List<PhotosBean> photoList = Arrays.asList(photoArr);
                    ArrayList<PhotosBean> photos = new ArrayList<>(photoList);
                    return photos;
                }
                return null;
            }

            @Override
            public void onSuccess(ArrayList<PhotosBean> result) {
                // Drops entries from an earlier response so results do not pile up across reloads.
                if (cameraList.size() > 0) {
                    cameraList.clear();
                }

                // Conversion and rendering run only for a non-null result.
                if (result != null) {
                    cameraList.addAll(result);
                    handleCameraData();
                }
            }
        });
    }

    /**
     * Maps every PhotosBean in cameraList onto a MonentItem of type 6, copying author, praise,
     * comment, class, tag, album and answer data. It then hands the list to showData.
     */
    private void handleCameraData() {


        tempItemList.clear();
        for (PhotosBean picture : cameraList) {
            MonentItem item = new MonentItem();
            item.setType(6);
            // The publish time goes through parsePicTime, which shifts it by eight hours and gives
            // null if the text cannot be parsed.
            item.setDate(parsePicTime(picture.getPublish_at()));
            item.setAvator(picture.getAvatar());
            item.setCommentList(picture.getComments());
            item.setOwner_name(picture.getOwner_name());
            item.setPublish_at_humanize_en(picture.getPublish_at_humanize_en());
            item.setPublish_at_humanize_zh(picture.getPublish_at_humanize_zh());
            item.setShared(picture.isShared());
            // center_tag and assessment_subject are dereferenced without checks, so each bean in
            // the response is expected to carry both objects.
            item.setCenter_name_en(picture.getCenter_tag().getName_en());
            item.setCenter_tag_id(picture.getCenter_tag().getId());
            item.setCenter_name_other(picture.getCenter_tag().getName_other());
            item.setSubject_id(picture.getAssessment_subject().getId());
            item.setSubject_name(picture.getAssessment_subject().getName());
            item.setBatch_num(picture.getBatch_number());
            item.setTags_array(picture.getTags_array());
            item.setAssessment_subject(picture.getAssessment_subject());
            item.setAssessmentSubjectBean(picture.getAssessment_subject());
            item.setOwner_id(picture.getOwner_id());
            item.setPraise_list(picture.getPraise_list());
            item.setIs_praised(picture.getIs_praised());
            item.setRelated_class(picture.getRelated_class());
            item.setAdditional_status(picture.getAdditional_status());
            item.setStudents(picture.getStudents());
            item.setCan_edit(picture.getCan_edit());
            item.setCenter_tag(picture.getCenter_tag());
            item.setTags_array(picture.getTags_array());

            // Thumbnail and full-size paths are copied for each uploaded photo. With a null or
            // empty upload list the photo list stays empty, and the caption and comments are not
            // set.
            List<MonentPhoto> list = new ArrayList<>();
            if (picture.getUploaded_photos() != null && picture.getUploaded_photos().size() > 0) {
                for (Photo photo : picture.getUploaded_photos()) {
                    MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                    monentPhoto.setThumb(photo.getThumb());
                    monentPhoto.setPhoto(photo.getPhoto());
                    list.add(monentPhoto);
                }

                // The record-level caption and comments come from the first uploaded photo only.
                item.setCaption(picture.getUploaded_photos().get(0).getCaption());
                item.setComments(picture.getUploaded_photos().get(0).getComments());

            }
            // The raw upload list is kept as well, because showData reads its first element for
            // the description text.
            item.setUploaded_photos(picture.getUploaded_photos());
            item.setBanchid(picture.getBatch_id());
            item.setMonentPhotos(list);
            item.setAlbumInfo(picture.getAlbum_info());
            item.setAnswers(picture.getAnswers());
            tempItemList.add(item);
        }
        // The source beans are released once converted; tempItemList keeps the results for
        // showData.
        cameraList.clear();
        showData();

    }

    /**
     * Parses the server time with a quoted literal Z, so the text is read in the device's default
     * zone rather than as UTC. It adds eight hours and formats the result back in the same
     * pattern. For example, a time part of T10:30:00Z becomes T18:30:00Z, and T20:00:00Z rolls to
     * T04:00:00Z on the next day.
     */
    private String parsePicTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        String etime = null;
        try {
            Date startDate = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.HOUR_OF_DAY, 8);
            SimpleDateFormat formatr2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            etime = formatr2.format(calendar.getTime());
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and null is returned, because etime
            // keeps its initial value.
            e.printStackTrace();
        }
        return etime;
    }

    /**
     * Fills every section of the screen from the first converted record and wires the click
     * listeners for the grid, the edit button and the comment list. It returns early when nothing
     * was loaded.
     */
    private void showData() {
        if (tempItemList == null || tempItemList.isEmpty()) {
            return;
        }
        monentItem = tempItemList.get(0);
        // Read here so that deletePhoto can report the caller's list position back.
        position = getIntent().getIntExtra("edit_position", -1);
        if (monentItem == null) {
            return;
        }
        mServiceTitle.setText("");
        // The edit button shows when the viewer owns the record or when can_edit is 1. For
        // example, owner 7, viewer 9 and can_edit 0 hide it, while the same ids with can_edit 1
        // show it.
        if (monentItem.getOwner_id() != GlobalParams.currentUser.getUserId() && monentItem.getCan_edit() != 1) {
            mEditIB.setVisibility(View.GONE);
        } else {
            mEditIB.setVisibility(View.VISIBLE);
            mEditIB.setImageResource(R.drawable.ic_more);
        }
        // Widens the button's touch target by 30 on each side through ViewUtils, because the icon
        // itself is small.
        ViewUtils.expandViewTouchDelegate(mEditIB, 30, 30, 30, 30);
        mEditIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoPickMenu();
            }
        });
        imgBtnBack.setVisibility(View.VISIBLE);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        extActivityListItemfood.setVisibility(View.VISIBLE);
        // Expects at least one uploaded photo, since element 0 is read directly for the
        // description.
        if (!TextUtils.isEmpty(monentItem.getUploaded_photos().get(0).getComments())) {
            extActivityListItemfood.setText(monentItem.getUploaded_photos().get(0).getComments());
        }
        adapter = new CommentPicAdapter(act, monentItem.getMonentPhotos());
        // Photos are laid out three per row with spacing supplied by SpacesItemDecoration.
        rv_pic.setLayoutManager(new GridLayoutManager(this, 3));
        rv_pic.addItemDecoration(new SpacesItemDecoration(itemDecoration));
        rv_pic.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Rebuilds Photo objects from the record's MonentPhoto list and opens either the video
        // player or a photo previewer at the tapped position.
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                LogUtils.d("zkf position:" + pos);
                List<MonentPhoto> picture = monentItem.getMonentPhotos();
                if (picture == null) {
                    return;
                }
                ArrayList<Photo> photoLists = new ArrayList<>();
                for (MonentPhoto monentPhoto : picture) {
                    Photo photo = new Photo();
                    photo.setPhoto(monentPhoto.getPhoto());
                    photo.setCaption(monentPhoto.getCaption());
                    photo.setComments(monentPhoto.getComments());
                    photo.setTakendate(monentPhoto.getTakendate());
                    photoLists.add(photo);
                }
                // Only the first item's path is checked. If it contains "mp4", the record is
                // played as a video from that first path and the tapped position is not used.
                if (photoLists.get(0).getPhoto().contains("mp4")) {
                    Intent intent = new Intent(act, VideoPlayActivity.class);
                    intent.putExtra("videoPath", photoLists.get(0).getPhoto());
                    intent.putExtra("thumePath", picture.get(0).getThumb());
                    intent.putExtra("theme", monentItem.getSubject_name());
                    intent.putExtra("desc", monentItem.getComments());
                    // Starts the player with a shared-element transition from the tapped view
                    // under the name "sharedView".
                    act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act,
                            v, "sharedView").toBundle());
                } else {
                    Intent intent;
                    // Records that belong to an album open the album previewer with an AlbumModel
                    // of the album's id and name; all other records open the general photo and
                    // video preview.
                    if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                        intent = new Intent(act, AlbumPhotoPreview2Activity.class);
                        AlbumModel model = new AlbumModel();
                        model.setId(monentItem.getAlbumInfo().getId());
                        model.setName(monentItem.getAlbumInfo().getName());
                        intent.putExtra("album", model);
                    } else {
                        intent = new Intent(act, PhotoAndVideoPreviewActivity.class);

                    }

                    // Both previewers receive the tapped index, the rebuilt photo list, and
                    // hide_text set to true.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos);
                    bundle.putParcelableArrayList("photos", photoLists);
                    bundle.putBoolean("hide_text", true);
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                }
            }
        });


        // An is_praised value of 0 shows the plain thumb icon; any other value shows the pressed
        // one.
        if (monentItem.getIs_praised() == 0) {
            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));

        } else {
            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
        }


        // Album records show the cover, count and name. Non-album records show the class, theme
        // and tag rows instead.
        if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
            rl_album.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(monentItem.getAlbumInfo().getPhoto_thumbnail())) {
                // Loads the album thumbnail as a bitmap, using the default album drawable both
                // while loading and on error.
                Glide.with(act)
                        .asBitmap()
                        .load(monentItem.getAlbumInfo().getPhoto_thumbnail())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_time_list_album_default).error(R.drawable.ic_time_list_album_default))
                        .into(iv_album_cover);
            } else {
                iv_album_cover.setBackground(getResources().getDrawable(R.drawable.ic_time_list_album_default));
            }
            // The picture count is formatted into the text_record_pic_total string resource.
            tv_album_count.setText(String.format(this.getResources().getString(R.string.text_record_pic_total), monentItem.getAlbumInfo().getAlbum_count()));
            tv_album_name.setText(monentItem.getAlbumInfo().getName());


            linear_class_name.setVisibility(View.GONE);
            linear_class_theme.setVisibility(View.GONE);
            linear_class_tags.setVisibility(View.GONE);

        } else {
            linear_class_name.setVisibility(View.VISIBLE);
            linear_class_theme.setVisibility(View.VISIBLE);
            linear_class_tags.setVisibility(View.VISIBLE);
            rl_album.setVisibility(View.GONE);
            // This branch expects assessment_subject and related_class to be present in non-album
            // records.
            tv_class_theme.setText(monentItem.getAssessment_subject().getName());
            tv_class_name.setText(monentItem.getRelated_class().getName());
            StringBuffer stringBuffer = new StringBuffer();
            // Tags are joined as "#name" with no separator, so "Art" and "Music" become
            // "#Art#Music".
            for (CameryPhoto.PhotosBean.TagsArrayBean item : monentItem.getTags_array()) {
                stringBuffer.append("#");
                stringBuffer.append(item.getName_other());
            }
            tv_tags.setText(stringBuffer.toString());
        }


        // Builds the list of praisers. When a relationship exists with a non-empty relation, the
        // label is the relationship name plus the relation: joined directly in a Chinese locale,
        // and with "'s " otherwise. In all other cases the praiser's own name is used.
        if (monentItem.getPraise_list().size() > 0) {
            linear_praise.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                String name = "";
                if (monentItem.getPraise_list().get(i).getRelationship() != null) {
                    name = monentItem.getPraise_list().get(i).getRelationship().getName();
                    if (!TextUtils.isEmpty(monentItem.getPraise_list().get(i).getRelationship().getRelation())) {
                        if (Utils.isZh(act)) {
                            name += monentItem.getPraise_list().get(i).getRelationship().getRelation();
                        } else {
                            // For example, a relationship name "X" with the relation "mother"
                            // shows as "X's mother" outside a Chinese locale.
                            name += "'s " + monentItem.getPraise_list().get(i).getRelationship().getRelation();
                        }
                    } else {
                        name = monentItem.getPraise_list().get(i).getName();
                    }
                } else {
                    name = monentItem.getPraise_list().get(i).getName();
                }
                // Names are separated by the Chinese enumeration comma with none after the last,
                // so three entries give "A、B、C".
                if ((i + 1) == monentItem.getPraise_list().size()) {
                    sb.append(name);
                } else {
                    sb.append(name);
                    sb.append("、");
                }
            }
            tv_prise_count.setText(sb.toString());
        } else {
            linear_praise.setVisibility(View.GONE);
        }


        LinearLayoutManager manger = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_comments.setLayoutManager(manger);
        // The adapter wraps the record's comment list, which later comment additions and removals
        // change in place.
        commentsListAdapter = new CommentsListAdapter(monentItem.getCommentList());
        rv_comments.setAdapter(commentsListAdapter);
        commentsListAdapter.notifyDataSetChanged();
        relative_see_more.setVisibility(View.VISIBLE);
        // The count text is the current list size followed by a fixed suffix. It is set only here,
        // so later additions and deletions do not update it.
        tv_comment_count.setText(monentItem.getCommentList().size() + "条评论");


        // The label depends on two flags. A shared record with additional_status 1 gets the first
        // label, other shared records get the second, and unshared records get the third.
        if (monentItem.isShared()) {

            if (monentItem.getAdditional_status() == 1) {
                text_private.setText("(定向发送)");
            } else {
                text_private.setText("(班级圈)");
            }
        } else {
            text_private.setText("(仅老师可见)");
        }

        commentsListAdapter.notifyDataSetChanged();
        // Tapping one of your own comments offers deletion. Tapping anyone else's opens the reply
        // popup with that comment's index.
        commentsListAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                if (monentItem.getCommentList().get(pos).getById() == GlobalParams.currentUser.getUserId()) {
                    showPopupDeleteCommnet(monentItem.getCommentList().get(pos).getCommentid(), pos);
                } else {
                    showPopupCommnet(pos);

                }
            }
        });


        // Evaluation chips and the per-student list are used only when the answers carry a
        // frame_id above zero; that id is then sent to getObserveEvaluate.
        if (monentItem.getAnswers() != null && monentItem.getAnswers().getFrame_id() > 0) {
            flow_record.setVisibility(View.VISIBLE);

            getObserveEvaluate(monentItem.getAnswers().getFrame_id());


            final List<String> showTags = new ArrayList<>();

            for (String moudle : monentItem.getAnswers().getModules()) {
                showTags.add(moudle);
            }
            // Removes earlier chip views before the new adapter adds one per module title.
            flow_record.clearViews();
            flow_record.setAdapter(new FlowAdapter(showTags) {
                @Override
                public View getView(int position) {
                    // Each chip is inflated without a parent and takes its text from the module
                    // title at that index.
                    View inflate = LayoutInflater.from(act).inflate(R.layout.item_record_tags, null);
                    TextView btn_record = (TextView) inflate.findViewById(R.id.btn_record);
                    btn_record.setText(showTags.get(position));
                    return inflate;
                }
            });
        } else {
            flow_record.setVisibility(View.GONE);
        }
        // rv_ability gets its adapter in every case; without answers the backing list stays empty.
        LinearLayoutManager manager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_ability.setLayoutManager(manager);
        rv_ability.setAdapter(observeStudentAdapter);


    }

    /**
     * Opens a bottom popup for deleting one of the viewer's comments. It captures the comment id
     * and its list index for deleteComments.
     */
    private void showPopupDeleteCommnet(final long commetid, final long item_position) {
        //加载布局
        View view = LayoutInflater.from(act).inflate(R.layout.layout_delete_comments, null);
        final TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        //设置焦点
        deletePopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        deletePopupWindow.setTouchable(true);
        // Dismisses the popup on an outside touch and returns false, so the event is not consumed.
        deletePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    deletePopupWindow.dismiss();
                    return false;
                }
                return false;
            }
        });

        deletePopupWindow.setFocusable(true);

        // Outside-touch handling is paired with a transparent background drawable, which
        // PopupWindow needs for outside touches to take effect on older platform versions.
        deletePopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        deletePopupWindow.setBackgroundDrawable(dw);
        //设置位置
        deletePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //刷新状态
        deletePopupWindow.update();

        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopupWindow.dismiss();
            }
        });
        // The popup closes right after the request is sent; the list changes later, in the
        // request's onSuccess.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteComments(commetid, item_position);
                deletePopupWindow.dismiss();
            }
        });


    }

    /**
     * Sends a DELETE for the comment id, so id 15 gives "/api/photocomment/15/". Only a status of
     * 1 in the response counts as success.
     */
    private void deleteComments(long id, final long item_position) {
        String requestUrl = String.format("/api/photocomment/%1$d/", id);
        HttpManager.delete(requestUrl, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String body) {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(body).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean body) {
                if (body) {
                    // Asks other screens to refresh before the local list changes.
                    postEvent(new MonmentRefreshEvent(true));
                    // The cast to int selects List.remove(int index). A long would box to Long and
                    // call remove(Object) instead, which would match no Comment and remove
                    // nothing.
                    monentItem.getCommentList().remove((int) item_position);
                    // The item is removed by the index captured when the popup opened, so the list
                    // must not have been reordered in between.
                    commentsListAdapter.notifyItemRemoved((int) item_position);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Routes the ButterKnife-bound clicks. The title tap does nothing, the comment icon opens a
     * new top-level comment, and the album card opens the album list. The thumb icon toggles
     * praise according to the current flag.
     */
    @OnClick({R.id.textview_title, R.id.b_back, R.id.iv_prise, R.id.iv_comment, R.id.rl_album})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                finish();
                break;
            case R.id.textview_title:
                break;
            case R.id.iv_comment:
                // The value -1 marks a comment on the record itself rather than a reply to an
                // existing comment.
                showPopupCommnet(-1);
                break;
            case R.id.rl_album:
                // Opens the album list with the album id and name, plus the current class, which
                // may be null.
                Intent intent = new Intent(act, PhotoDetailListActivity.class);
                AlbumModel model = new AlbumModel();
                model.setId(monentItem.getAlbumInfo().getId());
                model.setName(monentItem.getAlbumInfo().getName());
                intent.putExtra("album", model);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);
                break;

            case R.id.iv_prise:
                // Praise and unpraise both use the batch id, and their callbacks update
                // monentItem's flag and praiser list locally.
                if (monentItem.getIs_praised() == 0) {
                    praisePic(monentItem.getBanchid());
                } else {
                    unPraisePic(monentItem.getBanchid());
                }
                break;


            default:
                break;
        }
    }


    /**
     * Builds the bottom comment popup and replaces the popupWindow, inputComment and btn_submit
     * fields. The item_position is -1 for a new comment or the index of the comment being
     * answered.
     */
    private void showPopupCommnet(final int item_position) {


        //加载布局
        View view = LayoutInflater.from(act).inflate(R.layout.layout_comment_popupwindow, null);
        inputComment = (EditText) view.findViewById(R.id.et_discuss);
        // Starts each popup with an empty field.
        inputComment.getText().clear();
        btn_submit = (TextView) view.findViewById(R.id.tv_confirm);

        //设置焦点
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // An outside touch closes the popup without consuming the event.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return false;
                }
                return false;
            }
        });

        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);

        // Resizes the popup's window so the input stays above the soft keyboard.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        //设置位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //刷新状态
        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


        // Trimmed empty input only shows a toast and leaves the popup open. Otherwise the text is
        // sent and the popup closes.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = inputComment.getText().toString().trim();
                if (comment == null || "".equals(comment)) {
                    Toast.makeText(act, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                // When additional_status is 0, every submission goes to commentPic, which turns a
                // valid index into a be_comment_from reference. For any other status, a valid
                // index goes through the reply endpoint instead.
                if (monentItem.getAdditional_status()==0){
                    commentPic(item_position);
                }else{
                    LogUtils.d("zkf monentItem.getCommentList().size():"+monentItem.getCommentList().size()+ "  item_position:"+item_position+"   ");
                    // For example, with three comments an index of 1 replies to comment 1, while
                    // -1 or 3 falls back to commentPic as a plain comment.
                    if (monentItem.getCommentList().size()>0&&(item_position<monentItem.getCommentList().size()&&item_position>=0)){
                        // Sends the untrimmed text and narrows the comment id to int for the reply
                        // URL.
                        sendComment(inputComment.getText().toString(), (int) monentItem.getCommentList().get(item_position).getCommentid(),item_position);
                    }else{
                        commentPic(item_position);
                    }
                }
                // commentPic and sendComment have already read the field by this point, so closing
                // the popup afterwards is safe.
                popupWindow.dismiss();
            }
        });
        showSoft();
    }
    /**
     * Requests focus and the soft keyboard 600 ms after the popup is shown, so that both apply to
     * the newly attached input field.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                inputComment.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        inputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputComment, 0);
            }

        }, 600);
    }

    /**
     * Posts a comment on the batch with the untrimmed text. When the index points at a comment
     * with a positive id, that id is sent as be_comment_from.
     */
    private void commentPic(int item_position) {
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("batch_number", monentItem.getBanchid());
        json.addProperty("comment_text", inputComment.getText().toString());
        // The index is checked only for being zero or more, so callers must pass -1 or an index
        // inside the comment list.
        if (item_position >=0 &&monentItem.getCommentList()!=null&& monentItem.getCommentList().get(item_position).getCommentid() > 0) {

            json.addProperty("be_comment_from", monentItem.getCommentList().get(item_position).getCommentid());

        }
        LogUtils.d("zkf comment params:" + json.toString());
        HttpManager.post("/api/photocomment/post_comment/", json, this, new HttpManager.OnResponse<CommentSucessData.CommentBean>() {
            @Override
            public CommentSucessData.CommentBean analyseResult(String body) {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(body).getAsJsonObject();
                // Success requires status 1 and a "comment" object, which is parsed into a
                // CommentBean; any other response yields null and no list change.
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                    JsonObject commentJson = obj.get("comment").getAsJsonObject();
                    return JsonUtils.fromJson(commentJson, CommentSucessData.CommentBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(CommentSucessData.CommentBean body) {
                if (body != null) {
                    postEvent(new MonmentRefreshEvent(true));
                    // Copies the server's comment fields into a Comment, appends it to the
                    // record's list, and refreshes the whole adapter.
                    Comment comment = new Comment();
                    comment.setAvatar(body.getAvatar());
                    comment.setBatchId(body.getBatch_number());
                    comment.setById(body.getComment_by_id());
                    comment.setByName(body.getComment_by_name());
                    comment.setcDate(body.getComment_date());
                    comment.setCommentid(body.getId());
                    comment.setcText(body.getComment_text());
                    comment.setFrom(body.getComment_from());
                    comment.setHumanizeEn(body.getHumanize_en());
                    comment.setHumanizeZh(body.getHumanize_zh());
                    monentItem.getCommentList().add(comment);
                    commentsListAdapter.notifyDataSetChanged();
                }

            }
        });

    }


    /**
     * Posts an empty praise request for the batch, so id 305 gives
     * "/api/photobatch/305/praise_v2/". The response counts as success only when it reports
     * is_praised 1.
     */
    private void praisePic(int banchid) {
        String format = String.format("/api/photobatch/%1$s/praise_v2/", String.valueOf(banchid));
        HttpManager.post(format, this, new HttpManager.OnResponse<Boolean>() {

            @Override
            public Boolean analyseResult(String body) {
                LogUtils.d("zkf body  :" + body);
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(body).getAsJsonObject();
                if (obj.has("is_praised") && obj.get("is_praised").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean body) {

                if (body) {

                    postEvent(new MonmentRefreshEvent(true));
                    // The local flag is set to 1 before the branch is chosen, so the flow
                    // continues into the branch that shows the pressed icon.
                    monentItem.setIs_praised(1);
                    if (monentItem.getIs_praised() == 0) {
                        iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
                        if (monentItem.getPraise_list().size() > 0) {
                            linear_praise.setVisibility(View.VISIBLE);
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                                String name = "";
                                if (monentItem.getPraise_list().get(i).getRelationship() != null) {
                                    name = monentItem.getPraise_list().get(i).getRelationship().getName();
                                    if (!TextUtils.isEmpty(monentItem.getPraise_list().get(i).getRelationship().getRelation())) {
                                        if (Utils.isZh(act)) {
                                            name += monentItem.getPraise_list().get(i).getRelationship().getRelation();
                                        } else {
                                            name += "'s " + monentItem.getPraise_list().get(i).getRelationship().getRelation();
                                        }
                                    }
                                } else {
                                    name = monentItem.getPraise_list().get(i).getName();
                                }
                                if ((i + 1) == monentItem.getPraise_list().size()) {
                                    sb.append(name);
                                } else {
                                    sb.append(name);
                                    sb.append("、");
                                }
                            }
                            tv_prise_count.setText(sb.toString());
                        } else {
                            linear_praise.setVisibility(View.GONE);
                        }

                    } else {
                        // Posts another refresh event, shows the pressed icon, and appends an
                        // entry built from the current user's id and first name. It then rebuilds
                        // the praiser text with the same relationship rules as showData.
                        postEvent(new MonmentRefreshEvent(true));
                        iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
                        monentItem.getPraise_list().add(new CameryPhoto.PhotosBean.PraiseListBean(GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFirstName()));
                        if (monentItem.getPraise_list().size() > 0) {
                            linear_praise.setVisibility(View.VISIBLE);
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                                String name = "";
                                if (monentItem.getPraise_list().get(i).getRelationship() != null) {
                                    name = monentItem.getPraise_list().get(i).getRelationship().getName();
                                    if (!TextUtils.isEmpty(monentItem.getPraise_list().get(i).getRelationship().getRelation())) {
                                        if (Utils.isZh(act)) {
                                            name += monentItem.getPraise_list().get(i).getRelationship().getRelation();
                                        } else {
                                            name += "'s " + monentItem.getPraise_list().get(i).getRelationship().getRelation();
                                        }
                                    }
                                } else {
                                    name = monentItem.getPraise_list().get(i).getName();
                                }
                                if ((i + 1) == monentItem.getPraise_list().size()) {
                                    sb.append(name);
                                } else {
                                    sb.append(name);
                                    sb.append("、");
                                }
                            }
                            tv_prise_count.setText(sb.toString());
                        } else {
                            linear_praise.setVisibility(View.GONE);
                        }

                    }

                }
            }
        });

    }

    /**
     * Posts an empty unpraise request for the batch. The response counts as success only when it
     * reports is_praised 0; anything else returns early.
     */
    private void unPraisePic(int banchid) {
        String format = String.format("/api/photobatch/%1$s/unpraise_v2/", String.valueOf(banchid));
        HttpManager.post(format, this, new HttpManager.OnResponse<Boolean>() {


            @Override
            public Boolean analyseResult(String body) {
                LogUtils.d("zkf body  :" + body);
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(body).getAsJsonObject();
                if (obj.has("is_praised") && obj.get("is_praised").getAsInt() == 0) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean body) {
                if (!body) {
                    return;
                }
                // Setting the flag to 0 first means the branch that restores the plain icon and
                // removes the viewer is the one that runs.
                monentItem.setIs_praised(0);
                if (monentItem.getIs_praised() == 0) {
                    postEvent(new MonmentRefreshEvent(true));
                    iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));

                    // The loop walks the original list and removes from a copy, which avoids a
                    // ConcurrentModificationException. Each entry whose id equals the current
                    // user's id is removed.
                    List<CameryPhoto.PhotosBean.PraiseListBean> list = new ArrayList<>();
                    list.addAll(monentItem.getPraise_list());
                    for (CameryPhoto.PhotosBean.PraiseListBean praiseListBean : monentItem.getPraise_list()) {
                        if (praiseListBean.getId() == GlobalParams.currentUser.getUserId()){
                            list.remove(praiseListBean);
                        }
                    }
                    // The copy is an ArrayList, so the cast to the setter's parameter type
                    // succeeds.
                    monentItem.setPraise_list((ArrayList<CameryPhoto.PhotosBean.PraiseListBean>) list);

                    if (monentItem.getPraise_list().size() > 0) {
                        linear_praise.setVisibility(View.VISIBLE);
                        StringBuffer sb = new StringBuffer();
                        // Unlike showData, this rebuild uses only getName for each praiser, with
                        // no relationship formatting, and the same comma rule between names.
                        for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                            if ((i + 1) == monentItem.getPraise_list().size()) {
                                sb.append(monentItem.getPraise_list().get(i).getName());
                            } else {
                                sb.append(monentItem.getPraise_list().get(i).getName());
                                sb.append("、");
                            }
                        }
                        tv_prise_count.setText(sb.toString());
                    } else {
                        linear_praise.setVisibility(View.GONE);
                    }

                } else {
                    postEvent(new MonmentRefreshEvent(true));
                    iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
                    List<CameryPhoto.PhotosBean.PraiseListBean> list = new ArrayList<>();
                    for (CameryPhoto.PhotosBean.PraiseListBean praiseListBean : monentItem.getPraise_list()) {
                        if (praiseListBean.getId() != GlobalParams.currentUser.getUserId()){
                            list.add(praiseListBean);
                        }
                    }

                    monentItem.setPraise_list((ArrayList<CameryPhoto.PhotosBean.PraiseListBean>) list);

                    if (monentItem.getPraise_list().size() > 0) {
                        linear_praise.setVisibility(View.VISIBLE);
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                            if ((i + 1) == monentItem.getPraise_list().size()) {
                                sb.append(monentItem.getPraise_list().get(i).getName());
                            } else {
                                sb.append(monentItem.getPraise_list().get(i).getName());
                                sb.append("、");
                            }
                        }
                        tv_prise_count.setText(sb.toString());
                    } else {
                        linear_praise.setVisibility(View.GONE);
                    }

                }


            }
        });

    }

    /**
     * Shows a full-width bottom dialog with edit, delete and cancel actions. A shared listener
     * dispatches by view id and cancels the dialog after every tap.
     */
    private void showPhotoPickMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_edit_record, null);
        final Dialog dialog = new Dialog(act, R.style.Theme_Light_Dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layout = window.getAttributes();
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layout);
        dialog.setContentView(view);
        dialog.show();


        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_edit:
                        Intent intent;

                        // Album records open PhotoFaceEdit2Activity and all others open
                        // PhotoFaceEditActivity. Both receive the whole monentItem as a
                        // Serializable under INFANT_PHOTO, plus the current class.
                        if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                            intent = new Intent(act, PhotoFaceEdit2Activity.class);
                        } else {
                            intent = new Intent(act, PhotoFaceEditActivity.class);
                        }
                        // The video flag comes from the first photo's path only, so the record
                        // needs at least one photo.
                        if (FileUtil.isVideo(monentItem.getMonentPhotos().get(0).getPhoto())) {
                            intent.putExtra("isVideo", true);
                        } else {
                            intent.putExtra("isVideo", false);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INFANT_PHOTO", monentItem);
                        intent.putExtra("class", mCurrentClass);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.tv_delete:
                        // Deletion needs a second confirmation; only the positive button calls
                        // deletePhoto, and the negative button does nothing.
                        new AlertDialog.Builder(act)
                                .setPositiveButton(getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deletePhoto();
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setMessage(getResources().getString(R.string.text_record_delete))
                                .create()
                                .show();
                        break;

                    default:
                        break;
                }

                // Runs for every action. The confirmation dialog has already been shown by then,
                // so it outlives this menu.
                dialog.cancel();
            }
        };
        // tvEdit holds the tv_delete view and tvRemark holds the tv_edit view. The shared listener
        // switches on view ids, so these names do not affect which action runs.
        CustomerTextView tvEdit = (CustomerTextView) view.findViewById(R.id.tv_delete);
        CustomerTextView tvRemark = (CustomerTextView) view.findViewById(R.id.tv_edit);

        CustomerTextView tvCancel = (CustomerTextView) view.findViewById(R.id.tv_cancel);

        tvRemark.setOnClickListener(clickListener);
        tvEdit.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
    }

    /**
     * Deletes the whole batch by id, for example "/api/photobatch/305/". On status 1 it returns
     * RESULT_OK to the caller and finishes; otherwise it shows the loading_error toast.
     */
    private void deletePhoto() {
        String photoUrl = String.format("/api/photobatch/%1$d/", monentItem.getBanchid());
        HttpManager.delete(photoUrl, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens when the request starts and is closed in both
                // onCompleted and onFailed.
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorType, String message, String errorBody) {
                super.onFailed(errorType, message, errorBody);
                cancelLoadDialog();
            }

            @Override
            public Boolean analyseResult(String body) {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(body).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    Intent i = new Intent();
                    // A position of -1, meaning no extra was passed, leaves edit_position out of
                    // the result, so the caller gets a bare RESULT_OK.
                    if (position >= 0) {
                        i.putExtra("edit_position", position);
                    }
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    showToast(R.string.loading_error);
                }
            }
        });
    }

    /**
     * Replies to an existing comment by posting comment_text to that comment's reply_comment path,
     * which is prefixed with API_HOST. The appended Comment also carries reply_to from the
     * response.
     */
    public void sendComment(String comment, int id, final int itemPos) {


        // Without a connection it shows a toast and returns before the loading dialog opens.
        if (!Utils.isNetworkConnected()) {
            this.showToast(R.string.open_network);
            return;
        }
        showLoadDialog();
        JsonObject json = new JsonObject();
        json.addProperty("comment_text", comment);

        HttpManager.post(String.format(ConstantValues.API_HOST + "/api/photocomment/%1$d/reply_comment/", id), json, this,
                new HttpManager.OnResponse<NetworkBean.PostToReplyCommentRsp>() {

                    @Override
                    public void onCompleted() {
                        // Closes the loading dialog opened before the request.
                        InteractionDetailActivity.this.cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.PostToReplyCommentRsp analyseResult(String body) {
                        LogUtils.d("zkf comment result:" + body);
                        // Parses the whole body into the response type; onSuccess reads every
                        // field from its comment member.
                        return JsonUtils.fromJson(body, NetworkBean.PostToReplyCommentRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToReplyCommentRsp result) {
                        // Maps the reply onto a Comment, appends it, and redraws the list. Unlike
                        // commentPic, no refresh event is posted here.
                        Comment comment = new Comment();
                        comment.setBatchId(result.comment.batch_number);
                        comment.setById(result.comment.comment_by);
                        comment.setByName(result.comment.comment_by_name);
                        comment.setcDate(result.comment.comment_date);
                        comment.setCommentid(result.comment.id);
                        comment.setcText(result.comment.comment_text);
                        comment.setFrom(result.comment.be_comment_from);
                        comment.setHumanizeEn(result.comment.humanize_en);
                        comment.setHumanizeZh(result.comment.humanize_zh);
                        comment.setReply_to(result.comment.reply_to);
                        monentItem.getCommentList().add(comment);
                        commentsListAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Fetches the evaluation framework for the frame id and reads the data.evaluate_info array
     * when status is 1. For each student in the record's answers, it builds an ObserveStudent and
     * adds it to the displayed list.
     */
    private void getObserveEvaluate(int framid) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("frame_id", String.valueOf(framid));

        HttpManager.get("/api/observe_evaluate/evaluate/list/", params, this, new HttpManager.OnResponse<List<ObserveEvaluate.DataBean.EvaluateInfoBean>>() {

            @Override
            public List<ObserveEvaluate.DataBean.EvaluateInfoBean> analyseResult(String body) {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(body).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                    // Expects a "data" object holding an "evaluate_info" array whenever status is
                    // 1.
                    ObserveEvaluate.DataBean.EvaluateInfoBean[] arr = JsonUtils.fromJson(obj.get("data").getAsJsonObject().get("evaluate_info").getAsJsonArray(),
                            ObserveEvaluate.DataBean.EvaluateInfoBean[].class);

                    return Arrays.asList(arr);
                }
                return null;
            }

            @Override
            public void onSuccess(List<ObserveEvaluate.DataBean.EvaluateInfoBean> evaluateList) {
                if (evaluateList != null && evaluateList.size() > 0) {
                    // collect, per student, the evaluation answers that match the student's chosen options
                    for (CameryPhoto.PhotosBean.StudentInfosBean studentInfo : monentItem.getAnswers().getStudent_infos()) {
                        ObserveStudent student = new ObserveStudent();
                        student.setAvatar(studentInfo.getStudent().getAvatar());
                        student.setStuName(studentInfo.getStudent().getName());
                        List<ObserveStudent.ObserveEvaluateBean> evaluateBeans = new ArrayList<>();
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean module : evaluateList) {
                            for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX option : module.getSub()) {
                                for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean answer : option.getSub()) {
                                    // An answer matches when its id is in the student's options.
                                    // For example, options containing 11 against a module M, with
                                    // option O holding answers 11 and 12, yields one entry of M, O
                                    // and the title of answer 11.
                                    if (studentInfo.getOptions().contains(answer.getId())) {
                                        LogUtils.d("zkf contain id:" + answer.getId());
                                        ObserveStudent.ObserveEvaluateBean evaluateBean = new ObserveStudent.ObserveEvaluateBean();
                                        evaluateBean.setAnswers(answer.getTitle());
                                        evaluateBean.setOptions(option.getTitle());
                                        evaluateBean.setMoudel(module.getTitle());
                                        evaluateBeans.add(evaluateBean);
                                    }
                                }
                            }
                        }
                        student.setObserveEvaluateList(evaluateBeans);
                        // Students with no matched answers are left out, so the list shows only
                        // students who have at least one result.
                        if (evaluateBeans.size() > 0) {
                            observeStudentsList.add(student);
                        }
                    }
                    // A single notify after every student has been processed refreshes rv_ability
                    // through the shared list.
                    observeStudentAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
