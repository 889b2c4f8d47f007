/*
 * Shows one moment passed in through the intent (a batch of photos or a video, with its text,
 * tags, praise and comments) and lets the user praise it, comment or reply, delete their own
 * comments, and edit or delete the whole batch. bindFinish reads the MonentItem extra and fills
 * the views from it. Later actions call the server through HttpManager, and their success
 * callbacks change the same monentItem lists (comments, praise list, is_praised) and then refresh
 * the views or adapters that show them. Most of these callbacks also post a MonmentRefreshEvent.
 * The comment popup sets the shared inputComment and popupWindow fields, so showPopupCommnet must
 * run before commentPic reads the typed text. The observation-record list is filled later by
 * getObserveEvaluate, which matches each student's chosen option ids against the evaluation tree
 * the server returns.
 */
package com.draralia.teacher.china.module.photo;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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
import android.widget.FrameLayout;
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
import com.draralia.teacher.china.model.CommentSucessData;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.ObserveEvaluate;
import com.draralia.teacher.china.model.ObserveStudent;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.PhotoDetailListActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.photo.adapter.CommentPicAdapter;
import com.draralia.teacher.china.module.photo.adapter.CommentsListAdapter;
import com.draralia.teacher.china.module.photo.adapter.ObserveStudentAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.SpacesItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 类描述：点评详情页
 */
public class CommentsDetailActivity extends BaseActivity {

    /**
     * The annotated view fields are bound by Butter Knife to ids in activity_comments_details and
     * are ready by the time bindFinish runs, which fills them.
     */
    @BindView(R.id.b_back)
    ImageButton imgBtnBack;

    @BindView(R.id.m_service_title)
    TextView mServiceTitle;

    @BindView(R.id.m_service_edit_ib)
    ImageButton mEditIB;

    @BindView(R.id.img_activity_list_item_Avatar)
    ImageView imgActivityListItemAvatar;

    @BindView(R.id.tv_class_name)
    TextView tv_class_name;

    @BindView(R.id.tv_theme_name)
    CustomerTextView tv_theme_name;

    @BindView(R.id.tv_moment_comment_count)
    CustomerTextView tv_moment_comment_count;

    @BindView(R.id.text_activity_list_item_desc)
    CustomerTextView textActivityListItemDesc;

    @BindView(R.id.ext_activity_list_item_food)
    CustomerTextView extActivityListItemfood;

    @BindView(R.id.ext_activity_list_item_food_Option)
    CustomerTextView extActivityListItemfoodOption;

    @BindView(R.id.ext_activity_list_item_type)
    CustomerTextView textActivityListItemType;

    @BindView(R.id.ext_activity_list_item_time)
    CustomerTextView textActivityListItemTime;

    @BindView(R.id.ext_activity_list_item_date)
    CustomerTextView textActivityListItemDate;

    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;

    @BindView(R.id.linear_praise)
    LinearLayout linear_praise;

    @BindView(R.id.iv_prise)
    ImageView iv_prise;

    @BindView(R.id.iv_comment)
    ImageView iv_comment;

    @BindView(R.id.tv_prise_count)
    TextView tv_prise_count;

    @BindView(R.id.rv_comments)
    RecyclerView rv_comments;

    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;

    @BindView(R.id.relative_see_more)
    RelativeLayout relative_see_more;

    @BindView(R.id.rv_ability)
    RecyclerView rv_ability;

    @BindView(R.id.tv_class_theme)
    TextView tv_class_theme;

    @BindView(R.id.ext_activity_list_item_private)
    CustomerTextView text_private;

    @BindView(R.id.flow_record)
    AutoFlowLayout flow_record;

    @BindView(R.id.ext_activity_list_item_record_tag)
    CustomerTextView text_record_tag;

    @BindView(R.id.ll_class_name)
    LinearLayout linear_class_name;
    @BindView(R.id.ll_class_theme)
    LinearLayout linear_class_theme;
    @BindView(R.id.ll_class_tags)
    LinearLayout linear_class_tags;
    @BindView(R.id.tv_tags)
    TextView tv_tags;
    @BindView(R.id.rl_album)
    RelativeLayout rl_album;
    @BindView(R.id.iv_album_cover)
    ImageView iv_album_cover;
    @BindView(R.id.tv_album_count)
    CustomerTextView tv_album_count;
    @BindView(R.id.tv_album_name)
    CustomerTextView tv_album_name;
    @BindView(R.id.view_bg)
    View view_bg;


    /**
     * The moment on show, read from the "INFANT_PHOTO" extra. The server callbacks change its
     * comment and praise lists in place, and the adapters hold those same lists, so each change
     * must be followed by a notify call to reach the screen.
     */
    private MonentItem monentItem;
    /**
     * The caller's row index from "edit_position", or -1 when the caller gave none. deletePhoto
     * hands it back only when it is zero or more. Several methods have a parameter of the same
     * name that hides this field inside them.
     */
    private int position;
    private CommentPicAdapter adapter;
    private MyItemClickListener mOnClickListener;
    /**
     * Wraps monentItem.getCommentList() itself, so deleteComments, commentPic and sendComment
     * change that list directly and then notify this adapter.
     */
    private CommentsListAdapter commentsListAdapter;
    /**
     * The class parcelable from the intent. It is not read here and is only forwarded to the album
     * list and edit screens.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Never assigned in this class, so SpacesItemDecoration receives the int default of 0.
     */
    int itemDecoration;
    /**
     * Starts empty and is only appended to by getObserveEvaluate's success callback.
     * observeStudentAdapter holds this same list instance.
     */
    private List<ObserveStudent> observeStudentsList = new ArrayList<>();
    /**
     * Built during field setup over observeStudentsList, so appending to the list and calling
     * notifyDataSetChanged is enough to show new student rows.
     */
    private ObserveStudentAdapter observeStudentAdapter = new ObserveStudentAdapter(observeStudentsList, act);
    /**
     * The text box of the comment popup opened last. showPopupCommnet replaces it each time, and
     * the submit handler, commentPic and the showSoft runnable all read it.
     */
    private EditText inputComment;

    private TextView btn_submit;
    /**
     * Replaced by every showPopupCommnet call. The outside-touch interceptor and the submit
     * handler dismiss whatever popup this field holds when they run.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced by every showPopupDeleteCommnet call, so the listeners act on the popup shown most
     * recently.
     */
    private PopupWindow deletePopupWindow;
    private CustomerTextView tv_rename;
    private CustomerTextView tv_delete;

    private CommonPopupWindow window;
    private CommonPopupWindow.LayoutGravity layoutGravity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments_details;
    }

    /**
     * Fills the screen from the intent. It reads the moment, the row index and the class, returns
     * early if there is no moment, then sets up the header menu, photo grid, praise line, comment
     * list, visibility label and observation section, in that order.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void bindFinish() {
        super.bindFinish();

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The extras bundle may be missing, so the moment stays null in that case and the null
            // check below ends the setup.
            monentItem = (MonentItem) bundle.getSerializable("INFANT_PHOTO");
        }

        // -1 is the default when the caller gave no index. deletePhoto uses the sign of this value
        // to decide whether to return it.
        position = getIntent().getIntExtra("edit_position", -1);
        mCurrentClass = getIntent().getParcelableExtra("class");
        // Every step below reads monentItem, so without a moment the screen stays as the layout
        // left it.
        if (monentItem == null) {
            return;
        }
        mServiceTitle.setText("");
        // The "more" menu appears for the moment's owner, or for anyone when the server marked the
        // moment with can_edit == 1. Everyone else gets no edit or delete entry.
        if (monentItem.getOwner_id() == GlobalParams.currentUser.getUserId() || monentItem.getCan_edit() == 1) {
            mEditIB.setVisibility(View.VISIBLE);
            mEditIB.setImageResource(R.drawable.ic_more);
        } else {
            mEditIB.setVisibility(View.GONE);
        }

        // Adds a touch delegate that widens the small button's tappable area by 30 on each side,
        // so taps just outside the icon still open the menu.
        ViewUtils.expandViewTouchDelegate(mEditIB, 30, 30, 30, 30);
        mEditIB.setOnClickListener(v -> showPhotoPickMenu());

        imgBtnBack.setVisibility(View.VISIBLE);
        imgBtnBack.setOnClickListener(v -> finish());
        extActivityListItemfood.setVisibility(View.VISIBLE);

        // Needs getUploaded_photos() to hold at least one entry, because get(0) throws on an empty
        // list. An empty comment on that first entry leaves the layout's default text in place.
        if (!TextUtils.isEmpty(monentItem.getUploaded_photos().get(0).getComments())) {
            extActivityListItemfood.setText(monentItem.getUploaded_photos().get(0).getComments());
        }

        // A three-column grid of the moment's photos. Tapping a cell converts the whole list into
        // Photo objects and opens a preview.
        adapter = new CommentPicAdapter(act, monentItem.getMonentPhotos());
        rv_pic.setLayoutManager(new GridLayoutManager(this, 3));
        rv_pic.addItemDecoration(new SpacesItemDecoration(itemDecoration));
        rv_pic.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.d("zkf position:" + position);


                // The handler reads the list again at tap time, so it sees any changes made to the
                // moment after binding.
                List<MonentItem.MonentPhoto> photos = monentItem.getMonentPhotos();

                if (null == photos) {
                    return;
                }

                List<Photo> mPhotos = new ArrayList<>();

                // Copies photo path, caption, comments and date into Photo objects, because the
                // preview screens take a parcelable Photo list rather than MonentPhoto.
                for (MonentItem.MonentPhoto subPhoto : photos) {
                    //1.构建
                    Photo photo = new Photo();

                    //2.赋值
                    photo.setPhoto(subPhoto.getPhoto());
                    photo.setCaption(subPhoto.getCaption());
                    photo.setComments(subPhoto.getComments());
                    photo.setTakendate(subPhoto.getTakendate());

                    mPhotos.add(photo);
                }
                // Only the first item decides between video and images. If its path contains "mp4"
                // (for example ".../clip.mp4"), the video player opens no matter which cell was
                // tapped, with a shared-element transition from the tapped view named
                // "sharedView".
                if (mPhotos.get(0).getPhoto().contains("mp4")) {
                    Intent intent = new Intent(act, VideoPlayActivity.class);
                    intent.putExtra("videoPath", mPhotos.get(0).getPhoto());
                    intent.putExtra("thumePath", photos.get(0).getThumb());
                    intent.putExtra("theme", monentItem.getSubject_name());
                    intent.putExtra("desc", monentItem.getComments());
                    act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act,
                            view, "sharedView").toBundle());
                } else {
                    Intent intent;
                    // A moment that belongs to a named album opens the album preview with an
                    // AlbumModel carrying only its id and name. Other moments open the generic
                    // photo and video preview.
                    if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                        intent = new Intent(act, AlbumPhotoPreview2Activity.class);

                        AlbumModel album = new AlbumModel();
                        album.setId(monentItem.getAlbumInfo().getId());
                        album.setName(monentItem.getAlbumInfo().getName());

                        intent.putExtra("album", album);
                    } else {
                        intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    }

                    // Here position is the tapped cell index (the callback parameter hides the
                    // field), so the preview opens at that photo. hide_text asks it to leave the
                    // text out.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    // The cast is valid because mPhotos was created as an ArrayList just above.
                    bundle.putParcelableArrayList("photos", (ArrayList<? extends Parcelable>) mPhotos);
                    bundle.putBoolean("hide_text", true);

                    intent.putExtras(bundle);
                    act.startActivity(intent);
                }
            }
        });
        // is_praised 0 means the current user has not praised this moment and shows the outline
        // icon. Any other value shows the pressed icon. praisePic and unPraisePic switch between
        // the same two drawables.
        if (monentItem.getIs_praised() == 0) {
            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
        } else {
            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
        }

        // A moment in a named album shows the album card (cover, count, name) and hides the class
        // name, theme and tags rows. Other moments show those rows, and this branch needs a
        // non-null assessment subject, related class and tags array.
        if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
            rl_album.setVisibility(View.VISIBLE);
            // Glide's placeholder and error images are the same default album image used when
            // there is no thumbnail URL at all.
            if (!TextUtils.isEmpty(monentItem.getAlbumInfo().getPhoto_thumbnail())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_time_list_album_default)
                        .error(R.drawable.ic_time_list_album_default);
                Glide.with(act)
                        .asBitmap()
                        .load(monentItem.getAlbumInfo().getPhoto_thumbnail())
                        .apply(options)
                        .into(iv_album_cover);
            } else {
                iv_album_cover.setBackground(getResources().getDrawable(R.drawable.ic_time_list_album_default));

            }
            // The album count is put into the text_record_pic_total format string, so that
            // resource must take one argument of the count's type.
            tv_album_count.setText(String.format(getResources().getString(R.string.text_record_pic_total), monentItem.getAlbumInfo().getAlbum_count()));
            tv_album_name.setText(monentItem.getAlbumInfo().getName());
            linear_class_name.setVisibility(View.GONE);
            linear_class_theme.setVisibility(View.GONE);
            linear_class_tags.setVisibility(View.GONE);
        } else {
            linear_class_name.setVisibility(View.VISIBLE);
            linear_class_theme.setVisibility(View.VISIBLE);
            linear_class_tags.setVisibility(View.VISIBLE);
            rl_album.setVisibility(View.GONE);
            tv_class_theme.setText(monentItem.getAssessment_subject().getName());
            tv_class_name.setText(monentItem.getRelated_class().getName());

            // Tags are joined as "#name" with nothing between them. For example, tags "Art" and
            // "Music" give "#Art#Music", and an empty tag list gives an empty string.
            StringBuffer stringBuffer = new StringBuffer();

            for (CameryPhoto.PhotosBean.TagsArrayBean tagsArrayBean : monentItem.getTags_array()) {
                stringBuffer.append("#");
                stringBuffer.append(tagsArrayBean.getName_other());
            }

            tv_tags.setText(stringBuffer.toString());

        }
        // Builds the praise line. If a praiser has a relationship with a non-empty relation, the
        // shown name is the relationship name plus the relation: joined directly in Chinese, with
        // "'s " between them otherwise (name "Lily", relation "mother" gives "Lily's mother").
        // With an empty relation or no relationship, the praiser's own name is shown.
        if (monentItem.getPraise_list().size() > 0) {
            linear_praise.setVisibility(View.VISIBLE);

            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                String name;
                if (monentItem.getPraise_list().get(i).getRelationship() != null) {
                    name = monentItem.getPraise_list().get(i).getRelationship().getName();
                    if (!TextUtils.isEmpty(monentItem.getPraise_list().get(i).getRelationship().getRelation())) {
                        if (Utils.isZh(act)) {
                            name += monentItem.getPraise_list().get(i).getRelationship().getRelation();
                        } else {
                            name += ("'s " + monentItem.getPraise_list().get(i).getRelationship().getRelation());
                        }
                    } else {
                        name = monentItem.getPraise_list().get(i).getName();
                    }
                } else {
                    name = monentItem.getPraise_list().get(i).getName();
                }

                // The "、" separator goes only between names. For example, three praisers A, B and
                // C give "A、B、C", and a single praiser gives just "A".
                if (i + 1 == monentItem.getPraise_list().size()) {
                    stringBuffer.append(name);
                } else {
                    stringBuffer.append(name);
                    stringBuffer.append("、");
                }
            }

            tv_prise_count.setText(stringBuffer.toString());

        } else {
            linear_praise.setVisibility(View.GONE);
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_comments.setLayoutManager(linearLayoutManager);

        // The adapter is given the live comment list, not a copy made here. That is why the later
        // callbacks can add or remove an item and then notify a single position.
        commentsListAdapter = new CommentsListAdapter(monentItem.getCommentList());
        rv_comments.setAdapter(commentsListAdapter);
        commentsListAdapter.notifyDataSetChanged();

        relative_see_more.setVisibility(View.VISIBLE);
        // The count comes from the list size at bind time, with a hard-coded Chinese suffix.
        tv_comment_count.setText(monentItem.getCommentList().size() + "条评论");

        // Picks the audience label. A shared moment with additional_status 1 is marked as a
        // directed send, any other shared moment as the class circle, and a moment that is not
        // shared as visible to teachers only.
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

        // Tapping your own comment offers to delete it by its comment id and list index. Tapping
        // anyone else's opens the comment popup with that index, so the text is sent as a reply.
        commentsListAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (monentItem.getCommentList().get(pos).getById() == GlobalParams.currentUser.getUserId()) {
                    showPopupDeleteCommnet(monentItem.getCommentList().get(pos).getCommentid(), pos);
                } else {
                    showPopupCommnet(pos);
                }
            }
        });

        // The observation section appears only when the moment has answers with a frame id above
        // 0. It starts the async fetch that fills rv_ability and shows each answered module name
        // as a chip right away.
        if (monentItem.getAnswers() != null && monentItem.getAnswers().getFrame_id() > 0) {
            flow_record.setVisibility(View.VISIBLE);

            getObserveEvaluate(monentItem.getAnswers().getFrame_id());

            List<String> showTags = new ArrayList<>();

            for (String module : monentItem.getAnswers().getModules()) {
                showTags.add(module);
            }

            // Removes existing chips before the new adapter adds one view per module name.
            flow_record.clearViews();
            flow_record.setAdapter(new FlowAdapter(showTags) {
                @Override
                public View getView(int position) {
                    // Inflated with a null parent, so the root's layout parameters in
                    // item_record_tags are not applied. The flow layout decides the chip's size.
                    View view = LayoutInflater.from(act).inflate(R.layout.item_record_tags, null);
                    TextView btn_record = view.findViewById(R.id.btn_record);
                    btn_record.setText(showTags.get(position));
                    return view;
                }
            });
        } else {
            flow_record.setVisibility(View.GONE);
        }

        // The ability list gets its adapter now while the shared list is still empty.
        // getObserveEvaluate's callback fills it.
        LinearLayoutManager abilityManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_ability.setLayoutManager(abilityManager);
        rv_ability.setAdapter(observeStudentAdapter);
    }

    /**
     * 删除评论
     */
    private void showPopupDeleteCommnet(long commentId, long position) {
        // Shows a full-width sheet at the bottom of the screen with delete and cancel. The
        // commentId and position passed in are held by the delete listener until it is tapped.
        View contentView = LayoutInflater.from(act).inflate(R.layout.layout_delete_comments, null);
        TextView tv_delete = contentView.findViewById(R.id.tv_delete);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);

        deletePopupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, false);
        deletePopupWindow.setTouchable(true);
        // When a touch lands outside the popup, it dismisses itself. Returning false leaves the
        // event unconsumed so normal handling continues.
        deletePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    deletePopupWindow.dismiss();
                }
                return false;
            }
        });

        // Focusable plus outside-touchable, with a transparent background drawable, lets the popup
        // close on outside taps and on back while drawing no extra backdrop.
        deletePopupWindow.setFocusable(true);
        deletePopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        deletePopupWindow.setBackgroundDrawable(dw);
        deletePopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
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

        // The delete request is sent first and the sheet closes at once. The list changes only
        // later, if the server confirms.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComments(commentId, position);
                deletePopupWindow.dismiss();
            }
        });
    }

    /**
     * 调用接口删除评论
     *
     * @param commentId
     */
    private void deleteComments(long commentId, long position) {
        // The comment id is put into the path with %1$d. For example, id 42 gives
        // "/api/photocomment/42/".
        String url = String.format("/api/photocomment/%1$d/", commentId);

        HttpManager.delete(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String jsonData) {
                // Counts as success only when the response has a status of 1. A missing status or
                // any other value returns false, and onSuccess then leaves the list alone.
                JsonObject jsonObject = new JsonParser().parse(jsonData).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    postEvent(new MonmentRefreshEvent(true));
                    // The cast to int makes this call List.remove(int index). A long argument
                    // would box to Long and call remove(Object), which matches no Comment. The
                    // index is the one captured when the delete sheet opened.
                    monentItem.getCommentList().remove((int) position);
                    commentsListAdapter.notifyItemRemoved((int) position);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Butter Knife sends taps on the praise icon, comment icon, back button and album card to this
     * one method, which switches on the view id.
     */
    @OnClick({R.id.iv_prise, R.id.iv_comment, R.id.b_back, R.id.rl_album})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_back:
                finish();
                break;
            case R.id.iv_comment:  //评论
                // -1 marks a new top-level comment rather than a reply to an item in the list.
                showPopupCommnet(-1);
                break;
            case R.id.iv_prise: //点赞
                // Chooses the request from the local is_praised flag, which the praise callbacks
                // keep in step with the server reply. The moment's batch number identifies it in
                // both calls.
                if (monentItem.getIs_praised() == 0) {
                    praisePic(monentItem.getBanchid());
                } else {
                    unPraisePic(monentItem.getBanchid());
                }
                break;
            case R.id.rl_album:
                // The album card opens the album's photo list with an AlbumModel built from the
                // moment's album id and name, plus the current class.
                Intent intent = new Intent(act, PhotoDetailListActivity.class);
                AlbumModel album = new AlbumModel();
                album.setId(monentItem.getAlbumInfo().getId());
                album.setName(monentItem.getAlbumInfo().getName());
                intent.putExtra("album", album);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);
                break;
        }
    }


    /**
     * 评论
     */
    private void showPopupCommnet(int position) {
        // Inflates a new popup on each call and stores its text box, submit button and window in
        // the shared fields. position -1 means a new comment, and an index means a reply to that
        // comment.
        View contentView = LayoutInflater.from(act).inflate(R.layout.layout_comment_popupwindow, null);

        inputComment = contentView.findViewById(R.id.et_discuss);

        inputComment.getText().clear();

        btn_submit = contentView.findViewById(R.id.tv_confirm);

        popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // ADJUST_RESIZE lets the popup window resize when the keyboard opens, so the input row
        // stays above it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentStr = inputComment.getText().toString().trim();
                // The text is checked after trimming, so input made only of spaces shows the
                // "please enter comment content" toast and leaves the popup open.
                if (commentStr == null || "".equals(commentStr)) {
                    Toast.makeText(act, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                // When additional_status is 0, every submission goes through commentPic, which
                // marks it as a reply when position is a valid index. Otherwise a valid index (for
                // example 1 in a list of size 3) goes to sendComment with that comment's id, and
                // -1 or an out-of-range index falls back to commentPic.
                if (monentItem.getAdditional_status() == 0) {
                    commentPic(position);

                } else {
                    LogUtils.d("zkf monentItem.getCommentList().size():" + monentItem.getCommentList().size() + "  item_position:" + position + "   ");

                    if (monentItem.getCommentList().size() > 0 && position < monentItem.getCommentList().size() && position >= 0) {
                        sendComment(inputComment.getText().toString(), (int) monentItem.getCommentList().get(position).getCommentid(), position);
                    } else {
                        commentPic(position);
                    }
                }
                // The popup closes as soon as the request is sent. The new comment appears only
                // when the server's answer arrives.
                popupWindow.dismiss();
            }
        });
        // Opening the keyboard is delayed, as the popup has only just been shown.
        showSoft();
    }

    /**
     * Waits 600 ms so the popup's text box is attached and can take focus before requesting it and
     * asking InputMethodManager to show the keyboard for it. The Handler is created on the UI
     * thread, so the runnable runs there.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputComment.requestFocus();
                InputMethodManager m = (InputMethodManager) inputComment.
                        getContext().getSystemService(CommentsDetailActivity.this.INPUT_METHOD_SERVICE);
                m.showSoftInput(inputComment, 0);

            }
        }, 600);

    }

    /**
     * Posts a comment on the batch using the untrimmed popup text. The empty check guards against
     * a call made without typed text.
     */
    private void commentPic(int position) {
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("batch_number", monentItem.getBanchid());
        params.addProperty("comment_text", inputComment.getText().toString());

        // When replying, be_comment_from carries the target comment's id. It is added only for a
        // non-negative position and a positive id, so -1 gives a plain comment.
        if (position >= 0 && monentItem.getCommentList() != null && monentItem.getCommentList().get(position).getCommentid() > 0) {
            params.addProperty("be_comment_from", monentItem.getCommentList().get(position).getCommentid());
        }

        LogUtils.d("zkf comment params:" + params.toString());

        // The call sends the batch number and text. On a status of 1, it turns the returned
        // "comment" object into a CommentBean.
        HttpManager.post("/api/photocomment/post_comment/", params,
                this, new HttpManager.OnResponse<CommentSucessData.CommentBean>() {
                    @Override
                    public CommentSucessData.CommentBean analyseResult(String jsonData) {
                        JsonObject jsonObject = new JsonParser().parse(jsonData).getAsJsonObject();

                        if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                            // Any status other than 1 yields null, which onSuccess treats as
                            // failure and skips.
                            return JsonUtils.fromJson(jsonObject.get("comment").getAsJsonObject(), CommentSucessData.CommentBean.class);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onSuccess(CommentSucessData.CommentBean data) {
                        if (null != data) {
                            postEvent(new MonmentRefreshEvent(true));
                            // Copies the server's record into a Comment with the fields the list
                            // shows, and adds it to the end of the live list so it appears without
                            // reloading the moment.
                            Comment comment = new Comment();
                            comment.setAvatar(data.getAvatar());
                            comment.setBatchId(data.getBatch_number());
                            comment.setById(data.getComment_by_id());
                            comment.setByName(data.getComment_by_name());
                            comment.setcDate(data.getComment_date());
                            comment.setCommentid(data.getId());
                            comment.setcText(data.getComment_text());
                            comment.setFrom(data.getComment_from());
                            comment.setHumanizeEn(data.getHumanize_en());
                            comment.setHumanizeZh(data.getHumanize_zh());
                            monentItem.getCommentList().add(comment);

                            commentsListAdapter.notifyDataSetChanged();

                        }
                    }
                });

    }

    /**
     * 赞
     */
    private void praisePic(int batch_number) {
        // The batch number goes into the path as a string. For example, 17 gives
        // "/api/photobatch/17/praise_v2/".
        HttpManager.post(String.format("/api/photobatch/%1$s/praise_v2/", String.valueOf(batch_number)),
                this, new HttpManager.OnResponse<Boolean>() {
                    @Override
                    public Boolean analyseResult(String jsonData) {
                        LogUtils.d("zkf body  :" + jsonData);
                        JsonObject jsonObject = new JsonParser().parse(jsonData).getAsJsonObject();
                        // The request counts as done only when the response reports is_praised 1.
                        // Otherwise onSuccess does nothing and the icon stays as it was.
                        if (jsonObject.has("is_praised") && jsonObject.get("is_praised").getAsInt() == 1) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        if (data) {
                            postEvent(new MonmentRefreshEvent(true));
                            // The flag is set to 1 right before the check below, so the else
                            // branch runs. It shows the pressed icon and adds the current user to
                            // the praise list.
                            monentItem.setIs_praised(1);
                            if (monentItem.getIs_praised() == 0) {
                                iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));
                                if (monentItem.getPraise_list().size() > 0) {
                                    linear_praise.setVisibility(View.VISIBLE);
                                    StringBuffer stringBuffer = new StringBuffer();

                                    for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                                        String name;
                                        if (monentItem.getPraise_list().get(i).getRelationship() != null) {
                                            name = monentItem.getPraise_list().get(i).getRelationship().getName();
                                            if (!TextUtils.isEmpty(monentItem.getPraise_list().get(i).getRelationship().getRelation())) {
                                                if (Utils.isZh(act)) {
                                                    name += monentItem.getPraise_list().get(i).getRelationship().getRelation();
                                                } else {
                                                    name += ("'s " + monentItem.getPraise_list().get(i).getRelationship().getRelation());
                                                }
                                            }
                                        } else {
                                            name = monentItem.getPraise_list().get(i).getName();
                                        }

                                        if (i + 1 == monentItem.getPraise_list().size()) {
                                            stringBuffer.append(name);
                                        } else {
                                            stringBuffer.append(name);
                                            stringBuffer.append("、");
                                        }
                                    }
                                    tv_prise_count.setText(stringBuffer.toString());
                                } else {
                                    linear_praise.setVisibility(View.GONE);
                                }

                            } else {
                                postEvent(new MonmentRefreshEvent(true));
                                iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));
                                // The current user is added with their user id and first name.
                                // unPraisePic finds this entry again by comparing ids.
                                monentItem.getPraise_list().add(new CameryPhoto.PhotosBean.PraiseListBean(GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFirstName()));

                                if (monentItem.getPraise_list().size() > 0) {
                                    linear_praise.setVisibility(View.VISIBLE);
                                    StringBuffer stringBuffer = new StringBuffer();

                                    // Rebuilds the praise line with the bindFinish rules, with one
                                    // difference: when the relation is empty, the relationship
                                    // name is kept instead of using the praiser's own name.
                                    for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                                        String name;
                                        if (monentItem.getPraise_list().get(i).getRelationship() != null) {
                                            name = monentItem.getPraise_list().get(i).getRelationship().getName();
                                            if (!TextUtils.isEmpty(monentItem.getPraise_list().get(i).getRelationship().getRelation())) {
                                                if (Utils.isZh(act)) {
                                                    name += monentItem.getPraise_list().get(i).getRelationship().getRelation();
                                                } else {
                                                    name += ("'s " + monentItem.getPraise_list().get(i).getRelationship().getRelation());
                                                }
                                            }
                                        } else {
                                            name = monentItem.getPraise_list().get(i).getName();
                                        }

                                        if (i + 1 == monentItem.getPraise_list().size()) {
                                            stringBuffer.append(name);
                                        } else {
                                            stringBuffer.append(name);
                                            stringBuffer.append("、");
                                        }
                                    }
                                    tv_prise_count.setText(stringBuffer.toString());
                                } else {
                                    linear_praise.setVisibility(View.GONE);
                                }


                            }
                        }
                    }
                });

    }

    /**
     * 取消点赞
     */
    private void unPraisePic(int batch_number) {
        // The batch number goes into the path as in praisePic. For example, 17 gives
        // "/api/photobatch/17/unpraise_v2/".
        HttpManager.post(String.format("/api/photobatch/%1$s/unpraise_v2/", String.valueOf(batch_number)),
                this, new HttpManager.OnResponse<Boolean>() {
                    @Override
                    public Boolean analyseResult(String jsonData) {
                        LogUtils.d("zkf body  :" + jsonData);
                        JsonObject jsonObject = new JsonParser().parse(jsonData).getAsJsonObject();
                        // Success here means the server now reports is_praised 0 for this user.
                        if (jsonObject.has("is_praised") && jsonObject.get("is_praised").getAsInt() == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        if (!data) {
                            return;
                        }
                        // The flag is set to 0 right before the check, so the first branch runs.
                        // It shows the outline icon and takes the user out of the praise list.
                        monentItem.setIs_praised(0);
                        if (monentItem.getIs_praised() == 0) {
                            postEvent(new MonmentRefreshEvent(true));
                            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good));

                            // Works on a copy and loops over the original, so removing entries
                            // never changes the list being looped over, which would throw
                            // ConcurrentModificationException. Every entry with the current user's
                            // id is removed.
                            List<CameryPhoto.PhotosBean.PraiseListBean> praiseList = new ArrayList<>();

                            praiseList.addAll(monentItem.getPraise_list());

                            for (CameryPhoto.PhotosBean.PraiseListBean bean : monentItem.getPraise_list()) {
                                if (bean.getId() == GlobalParams.currentUser.getUserId()) {
                                    praiseList.remove(bean);
                                }
                            }

                            // The cast holds because praiseList was created as an ArrayList.
                            monentItem.setPraise_list((ArrayList<CameryPhoto.PhotosBean.PraiseListBean>) praiseList);

                            if (monentItem.getPraise_list().size() > 0) {
                                linear_praise.setVisibility(View.VISIBLE);
                                StringBuffer stringBuffer = new StringBuffer();

                                // After unpraising, the line uses only each praiser's plain name
                                // and ignores relationship labels. For example, remaining praisers
                                // A and B give "A、B". An empty list hides the whole row.
                                for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                                    if (i + 1 == monentItem.getPraise_list().size()) {
                                        stringBuffer.append(monentItem.getPraise_list().get(i).getName());
                                    } else {
                                        stringBuffer.append(monentItem.getPraise_list().get(i).getName());
                                        stringBuffer.append("、");
                                    }
                                }
                                tv_prise_count.setText(stringBuffer.toString());
                            } else {
                                linear_praise.setVisibility(View.GONE);
                            }

                        } else {
                            postEvent(new MonmentRefreshEvent(true));
                            iv_prise.setBackground(getResources().getDrawable(R.drawable.btn_good_pre));

                            List<CameryPhoto.PhotosBean.PraiseListBean> praiseList = new ArrayList<>();

                            for (CameryPhoto.PhotosBean.PraiseListBean bean : monentItem.getPraise_list()) {
                                if (bean.getId() != GlobalParams.currentUser.getUserId()) {
                                    praiseList.add(bean);
                                }
                            }

                            monentItem.setPraise_list((ArrayList<CameryPhoto.PhotosBean.PraiseListBean>) praiseList);

                            if (monentItem.getPraise_list().size() > 0) {
                                linear_praise.setVisibility(View.VISIBLE);
                                StringBuffer stringBuffer = new StringBuffer();


                                for (int i = 0; i < monentItem.getPraise_list().size(); i++) {
                                    if (i + 1 == monentItem.getPraise_list().size()) {
                                        stringBuffer.append(monentItem.getPraise_list().get(i).getName());
                                    } else {
                                        stringBuffer.append(monentItem.getPraise_list().get(i).getName());
                                        stringBuffer.append("、");
                                    }
                                }
                                tv_prise_count.setText(stringBuffer.toString());
                            } else {
                                linear_praise.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    /**
     * 选择编辑、删除
     */
    private void showPhotoPickMenu() {
        // Opens a full-width bottom dialog with edit, delete and cancel entries. All three share
        // one click listener that acts on the tapped id and then closes the dialog.
        @SuppressLint("WrongConstant") View rootView = LayoutInflater.from(this).inflate(R.layout.popup_edit_record, null);

        Dialog dialog = new Dialog(act, R.style.Theme_Light_Dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);

        // Zero decor padding and a MATCH_PARENT width make the sheet span the whole screen width.
        // window.setGravity places it at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(rootView);
        dialog.show();


        // The cancel entry has no case, so it only reaches dialog.cancel(). Edit and delete do
        // their work first and then close the dialog the same way.
        View.OnClickListener l = new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_edit:
                        Intent intent;
                        // Album moments open PhotoFaceEdit2Activity and others open
                        // PhotoFaceEditActivity. Both get the moment under the same "INFANT_PHOTO"
                        // key this screen reads, plus the class and an isVideo flag that FileUtil
                        // works out from the first photo's path.
                        if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                            intent = new Intent(act, PhotoFaceEdit2Activity.class);
                        } else {
                            intent = new Intent(act, PhotoFaceEditActivity.class);
                        }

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
                        // Deleting asks for confirmation first. Only the positive button calls
                        // deletePhoto, and the negative button just closes the alert, which stays
                        // up after the sheet is cancelled.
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
                }
                dialog.cancel();
            }
        };
        CustomerTextView tv_delete = rootView.findViewById(R.id.tv_delete);
        CustomerTextView tv_edit = rootView.findViewById(R.id.tv_edit);
        CustomerTextView tv_cancel = rootView.findViewById(R.id.tv_cancel);


        tv_edit.setOnClickListener(l);
        tv_delete.setOnClickListener(l);
        tv_cancel.setOnClickListener(l);

    }

    private void deletePhoto() {
        // Deletes the whole batch, with the batch number in the path through %1$d. A loading
        // dialog shows from onStart until onCompleted or onFailed.
        HttpManager.delete(String.format("/api/photobatch/%1$d/", monentItem.getBanchid()),
                this, new HttpManager.OnResponse<Boolean>() {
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
                    public void onFailed(int errorCode, String responseBody, String errorMsg) {
                        super.onFailed(errorCode, responseBody, errorMsg);
                        cancelLoadDialog();
                    }

                    @Override
                    public Boolean analyseResult(String jsonData) {
                        JsonObject jsonObject = new JsonParser().parse(jsonData).getAsJsonObject();
                        // Only a status of 1 counts as deleted. Anything else makes onSuccess show
                        // the loading_error toast and keeps the screen open.
                        if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        // On success, returns RESULT_OK to the caller with the original
                        // edit_position (only when it was zero or more) so the caller can drop
                        // that row, then closes this screen.
                        if (data) {
                            Intent intent = new Intent();
                            if (position >= 0) {
                                intent.putExtra("edit_position", position);
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            showToast(R.string.loading_error);
                        }
                    }
                });

    }


    /**
     * Sends a reply to an existing comment. The network check comes first, so with no connection
     * only the open_network toast shows and no loading dialog opens. Otherwise the dialog stays up
     * until onCompleted.
     */
    public void sendComment(String commentStr, int commentId, int position) {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }

        showLoadDialog();

        JsonObject params = new JsonObject();
        params.addProperty("comment_text", commentStr);

        // Unlike the other calls here, this URL starts with ConstantValues.API_HOST. For example,
        // comment id 42 gives API_HOST + "/api/photocomment/42/reply_comment/".
        HttpManager.post(String.format(ConstantValues.API_HOST + "/api/photocomment/%1$d/reply_comment/", commentId), params,
                this, new HttpManager.OnResponse<NetworkBean.PostToReplyCommentRsp>() {

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.PostToReplyCommentRsp analyseResult(String json) {
                        LogUtils.d("zkf comment result:" + json);

                        // The whole response body is parsed into PostToReplyCommentRsp without a
                        // status check, and onSuccess reads data.comment directly.
                        return JsonUtils.fromJson(json, NetworkBean.PostToReplyCommentRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToReplyCommentRsp data) {
                        //添加评论
                        Comment comment = new Comment();
                        // Copies the reply's fields, including reply_to, into a Comment. No avatar
                        // is set here, while commentPic sets one.
                        comment.setBatchId(data.comment.batch_number);
                        comment.setById(data.comment.comment_by);
                        comment.setByName(data.comment.comment_by_name);
                        comment.setcDate(data.comment.comment_date);
                        comment.setCommentid(data.comment.id);
                        comment.setcText(data.comment.comment_text);
                        comment.setFrom(data.comment.be_comment_from);
                        comment.setHumanizeEn(data.comment.humanize_en);
                        comment.setHumanizeZh(data.comment.humanize_zh);
                        comment.setReply_to(data.comment.reply_to);

                        monentItem.getCommentList().add(comment);

                        // The new reply is always the last item. For example, after adding to
                        // three comments the list size is 4 and index 3 is notified.
                        commentsListAdapter.notifyItemInserted(monentItem.getCommentList().size() - 1);

                    }
                });
    }

    /**
     * Fetches the evaluation tree for the record's frame, passing frame_id as a query parameter.
     * The callback then builds one ObserveStudent row per student who matched at least one option.
     */
    private void getObserveEvaluate(int frame_id) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("frame_id", String.valueOf(frame_id));

        HttpManager.get("/api/observe_evaluate/evaluate/list/", params,
                this, new HttpManager.OnResponse<List<ObserveEvaluate.DataBean.EvaluateInfoBean>>() {
                    @Override
                    public List<ObserveEvaluate.DataBean.EvaluateInfoBean> analyseResult(String jsonData) {
                        JsonObject jsonObject = new JsonParser().parse(jsonData).getAsJsonObject();
                        if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                            // With a status of 1, turns data.evaluate_info into a fixed-size list
                            // of module beans. Any other status returns null.
                            return Arrays.asList(JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject().get("evaluate_info").getAsJsonArray(), ObserveEvaluate.DataBean.EvaluateInfoBean[].class));
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onSuccess(List<ObserveEvaluate.DataBean.EvaluateInfoBean> data) {
                        // A null or empty result leaves the ability list as it is.
                        if (data != null && data.size() > 0) {

                            // For each student, walks the tree from module to group to leaf. Each
                            // leaf whose id is in the student's chosen options adds an entry with
                            // the leaf title as the answer, the group title as the option and the
                            // module title. For example, options [5, 9] with leaf 5 under group
                            // "Speaking" in module "Language" give one entry.
                            for (CameryPhoto.PhotosBean.StudentInfosBean bean : monentItem.getAnswers().getStudent_infos()) {
                                ObserveStudent studentInfo = new ObserveStudent();
                                studentInfo.setAvatar(bean.getStudent().getAvatar());
                                studentInfo.setStuName(bean.getStudent().getName());

                                List<ObserveStudent.ObserveEvaluateBean> subList = new ArrayList<>();

                                for (ObserveEvaluate.DataBean.EvaluateInfoBean moduleBean : data) {
                                    for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subBeanX : moduleBean.getSub()) {
                                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subBeanX.getSub()) {
                                            if (bean.getOptions().contains(subBean.getId())) {
                                                LogUtils.d("zkf contain id:" + subBean.getId());

                                                ObserveStudent.ObserveEvaluateBean observeEvaluateBean = new ObserveStudent.ObserveEvaluateBean();
                                                observeEvaluateBean.setAnswers(subBean.getTitle());
                                                observeEvaluateBean.setOptions(subBeanX.getTitle());
                                                observeEvaluateBean.setMoudel(moduleBean.getTitle());
                                                subList.add(observeEvaluateBean);
                                            }
                                        }
                                    }
                                }

                                studentInfo.setObserveEvaluateList(subList);

                                // Students with no matching option are left out, so the list can
                                // end up shorter than the student list.
                                if (subList.size() > 0) {
                                    observeStudentsList.add(studentInfo);
                                }

                            }
                            // One notify after all students are added redraws the whole list at
                            // once.
                            observeStudentAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }
}
