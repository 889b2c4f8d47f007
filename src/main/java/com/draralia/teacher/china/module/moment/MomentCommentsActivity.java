/*
 * Shows one photo moment: its owner, time, a three-column grid of photo thumbnails, and a list of
 * comments that the user can reply to or delete. The moment arrives in the launching intent, or,
 * when the intent has none, it is fetched by batch id. In that case the widgets are first built
 * from an empty bean and then rebuilt by initWidgetProperty once the response arrives. Replies and
 * deletes go through HttpManager, then update mList, the adapter and the count label, and set a
 * result for the caller. Views are injected by the matching _ViewBinding class before bindFinish
 * runs.
 */
package com.draralia.teacher.china.module.moment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.bean.Moment;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.MomentCommentAdapter;
import com.draralia.teacher.china.module.moment.adapter.PhotoThumbAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.SpacesItemDecoration;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.recyclerview.RecyclerItemClickListener;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MomentCommentsActivity extends BaseActivity implements MyItemClickListener {
    public static final String BUNDLE_MOMENT_ID = "moment_id";
    public static final String BUNDLE_COMMENTS = "comments_list";
    TextView mServiceTitle;
    ImageButton imgBtnBack;
    RecyclerView mCommentsRv;
    RecyclerView mPhotoThumbRv;

    EditText mCommentsEt;
    TextView mSendCommentsTv;
    TextView mTitleView;
    TextView mTimeView;
    TextView mCommentCountTV;
    TextView mPhotoCountTV;
    ImageView mAvatarIV;
    int itemDecoration;
    int thumbnailHeight;
    private long mAlbumId;
    /**
     * Backs the comment adapter; every add and remove goes through this list so that positions
     * match the adapter.
     */
    private ArrayList<Comment> mList;
    private DiilightDialog mDeleteDialog;
    /**
     * Set by showDeleteDialog and read both by the dialog's confirm button and by the delete
     * success callback.
     */
    private int mPositionToDelete;
    /**
     * Comment that a reply is sent to; set by onItemClick and used to build the reply URL.
     */
    private long mCurrentCommentId;
    private Moment mMoment;
    private String mCommentTo = "";
    private String dateTime;
    private String batchId;
    private MomentCommentAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private InputMethodManager imm;
    /**
     * Set once the comment divider is added, so that a second initWidgetProperty call after a
     * server load does not stack decorations on either list.
     */
    private boolean mDecorationsAdded;

    private CameryPhoto.PhotosBean photosBean;
    RelativeLayout mInputRl;

    ImageButton mEditIB;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_comment;
    }

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageMomentsComment();
        analyseIntent();
        initWidgetProperty();
        initWidgetEvent();
    }

    /**
     * Falls back to an empty bean when there are no extras or no serialized photo; only the
     * no-photo case also starts a fetch by batchId.
     */
    protected void analyseIntent() {
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            photosBean = (CameryPhoto.PhotosBean) bundle.getSerializable("INFANT_PHOTO");
            batchId = bundle.getString("batchId");
            dateTime = bundle.getString("commenttime");
            if (photosBean == null) {
                photosBean = new CameryPhoto.PhotosBean();
                getDataFromServer(batchId);
            }
        } else {
            photosBean = new CameryPhoto.PhotosBean();
        }
        // The comment list comes from the bean, or is a new empty list when the bean has none, so
        // mList is never null after this.
        mList = photosBean.getComments() ;
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    /**
     * Can run twice, on create and again after getDataFromServer succeeds, so it rebuilds both
     * adapters and guards the decorations.
     */
    protected void initWidgetProperty() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imgBtnBack.setVisibility(View.VISIBLE);
        mServiceTitle.setText(" ");

        mEditIB.setImageResource(R.drawable.sheet_edit);


        PhotoThumbAdapter thumbAdapter = new PhotoThumbAdapter(act, photosBean.getUploaded_photos());
        mPhotoThumbRv.setLayoutManager(new GridLayoutManager(this, 3));
        // The flag is still false on the first call and is only set further down, so this
        // thumbnail spacing is added just once.
        if (!mDecorationsAdded) {
            mPhotoThumbRv.addItemDecoration(new SpacesItemDecoration(itemDecoration));
        }
        mPhotoThumbRv.setAdapter(thumbAdapter);

        if (photosBean != null && photosBean.getComments() != null) {
            int photoCnt = photosBean.getUploaded_photos().size();
            // Rounds up to whole grid rows; for 7 photos, 7/3 = 2 plus 1 for the remainder gives 3
            // rows.
            int rows = photoCnt / 3 + (photoCnt % 3 != 0 ? 1 : 0);
            int height = rows * thumbnailHeight;
            // The grid gets rows times thumbnailHeight pixels, but never more than a third of the
            // screen height; with 3 rows of 390 px on a 1920 px screen, 1170 is capped to 640.
            mPhotoThumbRv.getLayoutParams().height = Math.min(height, Resources.getSystem().getDisplayMetrics().heightPixels / 3);
            mPhotoThumbRv.requestLayout();
        }

        mAdapter = new MomentCommentAdapter(act, mList, new MomentCommentsHandler(this));
		mLayoutManager = new LinearLayoutManager(act);
        mCommentsRv.setLayoutManager(mLayoutManager);
        mCommentsRv.setAdapter(mAdapter);
        mAdapter.setOnItemclickListener(this);
        if (!mDecorationsAdded) {
            mCommentsRv.addItemDecoration(
                    new DividerItemDecoration(this, 1));
            mDecorationsAdded = true;
        }
        mTitleView.setText(photosBean.getOwner_name());
        setCommentsCount();
        mPhotoCountTV.setText(photosBean.getUploaded_photos() != null? String.valueOf(photosBean.getUploaded_photos().size()) : "0");

        // A time passed in the intent wins; the bean's own time is only used when none was given.
        if (dateTime == null || dateTime.equals("")) {
            dateTime = photosBean.getDateTime();
        }
        mTimeView.setText(dateTime);

        if (!TextUtils.isEmpty(photosBean.getAvatar())) {
            BitmapUtils.loadCircleBitmap(this, photosBean.getAvatar(), mAvatarIV, R.drawable.icon_avatar,
                    R.drawable.icon_avatar);
        } else {
            mAvatarIV.setImageResource(R.drawable.icon_avatar);
        }

        // Confirming the dialog deletes the comment at mPositionToDelete, which showDeleteDialog
        // stores before showing it.
        mDeleteDialog = new DiilightDialog.Builder(this).setMessage(R.string.dialog_delete_comment)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteComment(mList.get(mPositionToDelete).getCommentid());
                    }
                }).create();
    }

    private void setCommentsCount() {
        if (mList == null) {
            mCommentCountTV.setText(String.valueOf(0));
        } else {
            mCommentCountTV.setText(String.valueOf(mList.size()));
        }
    }

    /**
     * Taps on a thumbnail open the preview at that position, with the full photo list.
     */
    protected void initWidgetEvent() {
        mAdapter.setOnItemclickListener(this);
        mPhotoThumbRv.addOnItemTouchListener(new RecyclerItemClickListener(act, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putParcelableArrayList("photos", photosBean.getUploaded_photos());
                openActivity(PhotoAndVideoPreviewActivity.class, bundle);
            }
        }));
    }

    /**
     * Receives clicks from the comment adapter; it holds the activity only weakly, so a queued
     * message does not keep the activity alive.
     */
    static class MomentCommentsHandler extends Handler {
        private WeakReference<MomentCommentsActivity> momentCommentsActivityWeakReference;

        MomentCommentsHandler(MomentCommentsActivity momentCommentsActivity) {
            momentCommentsActivityWeakReference = new WeakReference<MomentCommentsActivity>(momentCommentsActivity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MomentCommentsActivity momentCommentsActivity = momentCommentsActivityWeakReference.get();
            // msg.obj is expected to carry the clicked comment's position as an Integer; only
            // MSG_CLICK_DELETE messages act on it.
            int deletePosition = (int) msg.obj;
            if (msg.what == MomentCommentAdapter.MSG_CLICK_DELETE) {
                momentCommentsActivity.showDeleteDialog(deletePosition);
            }
        }

    }

    /**
     * Loads a moment by batch id. With batchId "42" the URL ends in "/api/photobatch/42/"; an
     * empty id gives "/api/photobatch/0" instead.
     */
    private void getDataFromServer(String batchId) {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        showLoadDialog();
        HttpManager.get(ConstantValues.API_HOST + "/api/photobatch/"
                        + (TextUtils.isEmpty(batchId) ? 0 : batchId + "/"), this,
                new HttpManager.OnResponse<NetworkBean.GetMomentByBatchIdRsp>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.GetMomentByBatchIdRsp analyseResult(String data) {
                        return JsonUtils.fromJson(data, NetworkBean.GetMomentByBatchIdRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetMomentByBatchIdRsp result) {
                        // Turns the response into a bean, appends its comments to mList, then
                        // rebuilds all widgets from the new bean.
                        photosBean = handleGetMoment(result);
                        mList.addAll(photosBean.getComments());
                        initWidgetProperty();
                    }
                });
    }


    /**
     * Wired by the view binding to the back, send and edit buttons; any other id does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                finish();
                break;
            case R.id.tv_send_comment:
                String input = mCommentsEt.getText().toString();
                // Empty input only shows a toast; nothing is sent.
                if (TextUtils.isEmpty(input)) {
                    showToast(R.string.toast_input_message);
                    return;
                }
                long batchId = photosBean.getBatch_id();
                sendComment(mCommentTo, input, batchId);
                break;
            case R.id.ib_right_func:
                Bundle bundle = new Bundle();
                // The edit screen gets the uploaded photos and the album id.
                bundle.putParcelableArrayList("photos_edit", photosBean.getUploaded_photos());
                bundle.putLong("albumId", mAlbumId);
                openActivity(EditPhotoActivity.class, bundle, true, 103, false);
                break;
            default:
                break;
        }
    }

    /**
     * Copies a batch response field by field into a new bean with its own photo and comment lists;
     * a null response yields null.
     */
    private CameryPhoto.PhotosBean handleGetMoment(NetworkBean.GetMomentByBatchIdRsp result) {
        if (result != null) {
            CameryPhoto.PhotosBean bean = new CameryPhoto.PhotosBean();
            bean.setAvatar(result.avatar);
            bean.setBatch_id(result.id);
            bean.setOwner_name(result.owned_by);
            // Both publish time and display time take the created time.
            bean.setPublish_at(result.created_time);
            bean.setDateTime(result.created_time);

            ArrayList<Photo> photos = new ArrayList<>();
            ArrayList<Comment> comments = new ArrayList<>();

            for (NetworkBean.MomentByIdPhoto photo : result.uploaded_photos) {
                Photo photoItem = new Photo();
                photoItem.setCaption(photo.caption);
                photoItem.setLocation(photo.location);
                photoItem.setPhoto(photo.photo_url);
                photoItem.setPhotoId(photo.id);
                photoItem.setTakendate(photo.takendate);
                photoItem.setThumb(photo.thumb);
                photos.add(photoItem);
            }

            for (NetworkBean.MomentByIdComment comment : result.comments) {
                Comment commentItem = new Comment();
                commentItem.setAvatar(comment.avatar);
                commentItem.setBatchId(comment.batch_number);
                commentItem.setById(comment.comment_by);
                commentItem.setByName(comment.comment_by_name);
                commentItem.setcDate(comment.comment_date);
                commentItem.setCommentid(comment.id);
                commentItem.setcText(comment.comment_text);
                // A missing reply source is stored as -1.
                commentItem.setFrom(comment.be_comment_from == null ? -1L : comment.be_comment_from.longValue());
                commentItem.setHumanizeZh(comment.humanize_zh);
                commentItem.setHumanizeEn(comment.humanize_en);
                comments.add(commentItem);
            }

            bean.setComments(comments);
            bean.setUploaded_photos(photos);
            return bean;
        }
        return null;
    }

    /**
     * Builds the new comment from the reply response, with the current user's name as author, and
     * appends it to the end of the list.
     */
    private void handleReplyComment(NetworkBean.PostToReplyCommentRsp rsp) {
        if (rsp == null) {
            return;
        }
        Comment item = new Comment();
        item.setByName(GlobalParams.currentUser.getFullName());
        item.setcDate(rsp.comment.comment_date);
        item.setCommentid(rsp.comment.id);
        item.setcText(rsp.comment.comment_text);
        item.setFrom(rsp.comment.be_comment_from);
        item.setById(rsp.comment.comment_by);
        item.setHumanizeZh(rsp.comment.humanize_zh);
        item.setHumanizeEn(rsp.comment.humanize_en);
        mList.add(item);
        // The item was appended, so its position is the last index, size minus one.
        mAdapter.notifyItemInserted(mList.size()-1);
        setCommentsCount();
        Toast.makeText(act, R.string.toast_reply_success, Toast.LENGTH_LONG).show();
        // Unlike setResult(), this sets RESULT_OK without a data intent.
        setResult(RESULT_OK);
    }


    /**
     * 回复评论
     */
    @Override
    public void onItemClick(View view, int position) {
        // The target id is saved for every tap, even on the user's own comment, where the input is
        // then hidden.
        mCurrentCommentId = mList.get(position).getCommentid();
        mInputRl.setVisibility(View.VISIBLE);
        if (mList.get(position).getById()
                != GlobalParams.currentUser.getUserId()) {
            mCommentsEt.setHint(getString(R.string.text_reply)
                + mList.get(position).getByName() + ":");
            mCommentTo = String.valueOf(mList.get(position).getCommentid());
            mCommentsEt.requestFocus();
        } else {
            hideInputLayout();
        }
    }

    /**
     * Posts {"comment_text": input} to the reply endpoint of mCurrentCommentId; for id 57 the path
     * is "/api/photocomment/57/reply_comment/".
     */
    public void sendComment(String commentTo, String input, long batchId) {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }

        showLoadDialog();

        JsonObject body = new JsonObject();
        body.addProperty("comment_text", input);
        HttpManager.post(String.format(ConstantValues.API_HOST
                        + "/api/photocomment/%1$d/reply_comment/", mCurrentCommentId),
                body, this,
                new HttpManager.OnResponse<NetworkBean.PostToReplyCommentRsp>() {
                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.PostToReplyCommentRsp analyseResult(String data) {
                        return JsonUtils.fromJson(data, NetworkBean.PostToReplyCommentRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToReplyCommentRsp result) {
                        hideInputLayout();
                        handleReplyComment(result);
                    }
                });
    }

    /**
     * Clears the text and the keyboard before hiding the input row, so a later reply starts empty.
     */
    public void hideInputLayout() {
        mCommentsEt.setText("");
        imm.hideSoftInputFromWindow(mCommentsEt.getWindowToken(), 0);
        mInputRl.setVisibility(View.GONE);
    }

    /**
     * Sends a DELETE for the comment; the response body is ignored, which is why analyseResult
     * returns null.
     */
    private void deleteComment(long commentId) {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        showLoadDialog();
        HttpManager.delete(String.format(ConstantValues.API_HOST
                + "/api/photocomment/%1$d/", commentId),
                this, new HttpManager.OnResponse<Void>() {

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public Void analyseResult(String data) {
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        showToast(R.string.toast_delete_comment_success);
                        // Removes the entry at the position the dialog was opened for, then
                        // notifies that same position.
                        mList.remove(mPositionToDelete);
                        mAdapter.notifyItemRemoved(mPositionToDelete);
                        setCommentsCount();
                        setResult();
                    }
                });
    }

    public void showDeleteDialog(int position) {
        mPositionToDelete = position;
        mDeleteDialog.show();
    }

    /**
     * Hands the caller the moment id and the updated comment list; batchId must be a decimal
     * string within int range, or parseInt throws.
     */
    private void setResult() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_MOMENT_ID, Integer.parseInt(batchId));
        bundle.putSerializable(BUNDLE_COMMENTS, mList);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
    }
}
