/*
 * Shows one photo record: a three-column thumbnail grid, its date and description, and, for the
 * record's owner, a bottom menu to edit or delete it. The record arrives in the intent as a
 * serialized PhotosBean; when only a batch id is given, a blank bean is used while the batch is
 * fetched from the server. bindFinish runs analyseIntent, initWidgetProperty and initWidgetEvent
 * in that order, because the later two read photosBean and mList set by the first. A successful
 * delete returns RESULT_OK with the caller's edit position, and edit opens EditRecordActivity with
 * an EditRecord built from the bean. A Handler holding a weak reference forwards delete clicks
 * from the comment adapter to showDeleteDialog.
 */
package com.draralia.teacher.china.module.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.bean.Moment;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.EditRecord;
import com.draralia.teacher.china.model.RecordTheme;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.EditPhotoActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.moment.adapter.MomentCommentAdapter;
import com.draralia.teacher.china.module.record.adapter.ThumbAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.SpacesItemDecoration;
import com.draralia.teacher.china.view.recyclerview.RecyclerItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MomentDetailActivity extends BaseActivity implements MyItemClickListener {

  @BindView(R.id.t_service)
  TextView mServiceTitle;
  @BindView(R.id.b_back)
  ImageButton imgBtnBack;
  @BindView(R.id.rv_thumbs)
  RecyclerView mPhotoThumbRv;
  @BindView(R.id.tv_moment_title)
  TextView mTitleView;
  @BindView(R.id.tv_moment_date)
  CustomerTextView tv_moment_date;

  @BindView(R.id.tv_record_desc)
  CustomerTextView tv_record_desc;

  @BindView(R.id.ib_right_func)
  ImageButton mEditIB;
  @BindView(R.id.tv_right_func)
  CustomerTextView tv_right_func;

  /**
   * Record being shown; analyseIntent makes sure it is non-null before any view code reads it.
   */
  private CameryPhoto.PhotosBean photosBean;
  /**
   * Comment list shared by reference with MomentCommentAdapter, so adding to it changes what the
   * adapter holds.
   */
  private ArrayList<Comment> mList;
  private Moment mMoment;
  private MomentCommentAdapter mAdapter;
  private RecyclerView.LayoutManager mLayoutManager;
  /**
   * initWidgetProperty can run twice (at startup and again after a server fetch); this flag keeps
   * the spacing decoration from being added a second time.
   */
  private boolean mDecorationsAdded;
  /**
   * Adapter position saved by showDeleteDialog while the confirm dialog is open.
   */
  private int mPositionToDelete;
  private DiilightDialog mDeleteDialog;
  private long mAlbumId;
  private String batchId;

  /**
   * List index passed in as "edit_position", -1 when absent; deletePhoto sends it back only when
   * it is 0 or more.
   */
  private int position;
  private com.draralia.teacher.china.model.Class mCurrentClass;
  private String dateTime;

  private RecordTheme.ClassesBean classesBean;
  //缩略图间距
  int itemDecoration;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_moment_detail;
  }

  @Override
  protected void bindFinish() {
    MobclickAgentHelper.pageMomentsComment();
    // Must run first: the two calls below dereference photosBean and mList.
    analyseIntent();
    initWidgetProperty();
    initWidgetEvent();
  }

  /**
   * Handles three cases: a bundle with a bean, a bundle without one (blank bean plus a fetch by
   * batchId), and no extras at all (blank bean, no fetch).
   */
  protected void analyseIntent() {
    Bundle bundle = getIntent().getExtras();

    if (bundle != null) {
      photosBean = (CameryPhoto.PhotosBean) bundle.getSerializable("INFANT_PHOTO");
      batchId = bundle.getString("batchId");
      dateTime = bundle.getString("commenttime");
      if (photosBean == null) {
        photosBean = new CameryPhoto.PhotosBean();
        // The fetch is asynchronous; this method carries on with the blank bean, and the response
        // later triggers initWidgetProperty again.
        getDataFromServer(batchId);
       }
    } else {
      photosBean = new CameryPhoto.PhotosBean();
    }

    mCurrentClass = getIntent().getParcelableExtra("class");

    // -1 marks a launch that did not come from an editable list position.
    position = getIntent().getIntExtra("edit_position", -1);

    mList = photosBean.getComments();
    // Falls back to an empty list so the adapter is never handed null.
    if (mList == null) {
      mList = new ArrayList<>();
    }
  }

  /**
   * Builds the thumbnail grid, the comment adapter, the date and description, the delete dialog
   * and the owner-only menu button; it is safe to call again because of mDecorationsAdded.
   */
  protected void initWidgetProperty() {
    imgBtnBack.setVisibility(View.VISIBLE);
    mServiceTitle.setText(" ");
    ThumbAdapter adapter = new ThumbAdapter(act, photosBean.getUploaded_photos());
    mPhotoThumbRv.setLayoutManager(new GridLayoutManager(this, 3));
    if (!mDecorationsAdded) {
      mPhotoThumbRv.addItemDecoration(new SpacesItemDecoration(itemDecoration));
      mDecorationsAdded = true;
    }
    mPhotoThumbRv.setAdapter(adapter);
    mAdapter = new MomentCommentAdapter(act, mList, new MomentCommentsHandler(this));
    mLayoutManager = new LinearLayoutManager(act);
    mAdapter.setOnItemclickListener(this);
    // Keeps only the first ten characters of publish_at, so that string must be at least that long
    // or substring throws.
    tv_moment_date.setText(photosBean.getPublish_at().substring(0, 10));
    // The description is optional; without the "desc" extra the view keeps its layout text.
    if (getIntent().getStringExtra("desc")!=null){
      tv_record_desc.setText(getIntent().getStringExtra("desc"));
    }

    mDeleteDialog = new DiilightDialog.Builder(this)
        .setMessage(R.string.dialog_delete_comment)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }

        }).create();
    // Only the record's owner sees the more button; for everyone else it is GONE, so the menu
    // cannot be opened.
    if (photosBean.getOwner_id()==GlobalParams.currentUser.getUserId()) {
      mEditIB.setVisibility(View.VISIBLE);
      mEditIB.setImageResource(R.drawable.ic_more);
      // Grows the button's touch area by 30 on each side so the small icon is easier to hit.
      ViewUtils.expandViewTouchDelegate(mEditIB, 30, 30, 30, 30);
      mEditIB.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showPhotoPickMenu();
        }
      });

    } else {
      mEditIB.setVisibility(View.GONE);

    }
  }


  /**
   * Opens a full-width dialog at the bottom of the screen with delete, edit and cancel entries
   * that share one click listener.
   */
  private void showPhotoPickMenu() {
    View menuView = LayoutInflater.from(this).inflate(R.layout.popup_edit_record, null);
    final Dialog dialog = new Dialog(act, R.style.Theme_Light_Dialog);
    Window window = dialog.getWindow();

    window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
    window.setWindowAnimations(R.style.dialogStyle);  //添加进入和退出的动画
    window.getDecorView().setPadding(0, 0, 0, 0);  //设置内边距为0，充满全屏

    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度为全屏
    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(wlp);
    dialog.setContentView(menuView);
    dialog.show();
    View.OnClickListener ocl = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Every entry ends by cancelling the menu; delete first opens its own confirmation dialog,
        // which stays up on its own.
        switch (v.getId()) {
          case R.id.tv_delete:
            // Delete is confirmed in a separate AlertDialog, and only its positive button calls
            // deletePhoto.
            new AlertDialog.Builder(act)
                .setPositiveButton(getResources().getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    //执行删除
                    deletePhoto();
                  }
                })
                .setNegativeButton(getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                  }
                })
                .setMessage(getResources().getString(R.string.text_record_delete)).create().show();

            break;
          case R.id.tv_edit:
            //编辑
            Intent intent=new Intent(act, EditRecordActivity.class);
            // Tells EditRecordActivity to open in edit mode rather than create mode.
            intent.putExtra("edit",true);
            EditRecord editRecord=new EditRecord();
            editRecord.setCenter_tag(photosBean.getCenter_tag().getId());
            // Comments are copied from the first uploaded photo, and only when such a photo exists
            // and has comments.
            if (photosBean.getUploaded_photos().size()>0&&photosBean.getUploaded_photos().get(0).getComments()!=null){
              editRecord.setComments(photosBean.getUploaded_photos().get(0).getComments());
            }
            editRecord.setAssessmentSubjectBean(photosBean.getAssessment_subject());
            editRecord.setStudents(photosBean.getStudents());
            editRecord.setUploaded_photos(photosBean.getUploaded_photos());

            editRecord.setSubject_name(photosBean.getAssessment_subject().getName());
            editRecord.setSubject_id(photosBean.getAssessment_subject().getId());
            editRecord.setBanchId(photosBean.getBatch_id());
            editRecord.setCenter_tag(photosBean.getCenter_tag().getId());
            // The center tag name depends on locale: name_other for Chinese, name_en otherwise.
            if (Utils.isZh(act)){
              editRecord.setCenter_tag_name(photosBean.getCenter_tag().getName_other());
            }else {
              editRecord.setCenter_tag_name(photosBean.getCenter_tag().getName_en());
            }
            editRecord.setTitle(photosBean.getUploaded_photos().get(0).getCaption());
            intent.putExtra("editRecord",editRecord);
            intent.putExtra("class", mCurrentClass);
            startActivity(intent);
            break;
          case R.id.tv_cancel:
            break;

        }
        dialog.cancel();
      }
    };

    CustomerTextView tv_delete = (CustomerTextView) menuView.findViewById(R.id.tv_delete);
    CustomerTextView tv_edit = (CustomerTextView) menuView.findViewById(R.id.tv_edit);
    CustomerTextView tv_cancel = (CustomerTextView) menuView.findViewById(R.id.tv_cancel);

    tv_edit.setOnClickListener(ocl);
    tv_delete.setOnClickListener(ocl);
    tv_cancel.setOnClickListener(ocl);
  }

  /**
   * Asks the server to share this batch with parents, sending batch_number in the body, and closes
   * the screen when the response status is 1.
   */
  private void sendToParent() {
    // %1$d writes the batch id in decimal, e.g. id 42 gives "/api/photobatch/42/share_to_parent/".
    String url = String.format("/api/photobatch/%1$d/share_to_parent/", photosBean.getBatch_id());
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("batch_number", photosBean.getBatch_number());
    HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<Integer>() {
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
      public void onFailed(int httpCode, String code, String message) {
        super.onFailed(httpCode, code, message);

        cancelLoadDialog();
      }

      @Override
      public Integer analyseResult(String s) {
        JsonObject jo = new JsonParser().parse(s).getAsJsonObject();
        // Only status 1 counts as success; any other status, or no status, gives null.
        if (jo.has("status") && jo.get("status").getAsInt() == 1) {
          return jo.get("status").getAsInt();
        } else {
          return null;
        }
      }

      @Override
      public void onSuccess(Integer aBoolean) {
        if (aBoolean == 1) {
          finish();
        }
      }
    });
  }

  /**
   * Tapping a thumbnail opens the preview screen at that index, with the full photo list so the
   * user can swipe between photos.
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
   * Loads a batch by id; with no network it shows a toast and returns, which leaves the blank bean
   * in place.
   */
  private void getDataFromServer(String batchId) {
    if (!Utils.isNetworkConnected()) {
      showToast(R.string.open_network);
      return;
    }
    showLoadDialog();
    // An empty batchId gives ".../api/photobatch/0" with no trailing slash; "57" gives
    // ".../api/photobatch/57/".
    String url = ConstantValues.API_HOST + "/api/photobatch/" + (TextUtils.isEmpty(batchId) ? 0 : batchId + "/");
    HttpManager.get(url, this, new HttpManager.OnResponse<NetworkBean.GetMomentByBatchIdRsp>() {
      @Override
      public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }

      @Override
      public NetworkBean.GetMomentByBatchIdRsp analyseResult(String s) {
        return JsonUtils.fromJson(s, NetworkBean.GetMomentByBatchIdRsp.class);
      }

      @Override
      public void onSuccess(NetworkBean.GetMomentByBatchIdRsp getMomentByBatchIdRsp) {
        // Appends photosBean's comments to the shared list and rebuilds the widgets from the bean.
        mList.addAll(photosBean.getComments());
        initWidgetProperty();
      }

    });
  }

  /**
   * Back closes the screen; the right button opens EditPhotoActivity for a result with request
   * code 103, passing the photos and mAlbumId.
   */
  @OnClick({R.id.b_back, R.id.ib_right_func})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.b_back:
        finish();
        break;
      case R.id.ib_right_func://编辑相册
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("photos_edit", photosBean.getUploaded_photos());
        bundle.putLong("albumId", mAlbumId);
        openActivity(EditPhotoActivity.class, bundle, true, 103, false);
        break;
    }
  }

  /**
   * Saves the position before showing the dialog so the dialog's handler can tell which comment
   * was picked.
   */
  public void showDeleteDialog(int position) {
    mPositionToDelete = position;
    mDeleteDialog.show();
  }

  /**
   * Sends DELETE "/api/photobatch/<batch id>/"; a response status of 1 counts as success.
   */
  private void deletePhoto() {
    HttpManager.delete(String.format("/api/photobatch/%1$d/", photosBean.getBatch_id()), this, new HttpManager.OnResponse<Boolean>() {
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
      public void onFailed(int httpCode, String code, String message) {
        super.onFailed(httpCode, code, message);

        cancelLoadDialog();
      }

      @Override
      public Boolean analyseResult(String s) {
        JsonObject jo = new JsonParser().parse(s).getAsJsonObject();
        if (jo.has("status") && jo.get("status").getAsInt() == 1) {
          return true;
        } else {
          return false;
        }
      }

      @Override
      public void onSuccess(Boolean aBoolean) {
        // On success the caller gets RESULT_OK and, when the screen was opened from a list
        // position, that position so it can remove the entry.
        if (aBoolean) {
          Intent intent = new Intent();
          if (position >= 0) {
            intent.putExtra("edit_position", position);
          }
          setResult(Activity.RESULT_OK, intent);
          finish();
        } else {
          showToast(R.string.loading_error);
        }
      }
    });
  }

  @Override
  public void onItemClick(View view, int position) {
  }

  /**
   * Holds the activity through a WeakReference so that queued messages do not keep a destroyed
   * activity in memory.
   */
  static class MomentCommentsHandler extends Handler {

    private WeakReference<MomentDetailActivity> momentCommentsActivityWeakReference;

    MomentCommentsHandler(MomentDetailActivity activity) {
      super();
      momentCommentsActivityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      // Drops the message if the activity has already been collected.
      MomentDetailActivity activity = momentCommentsActivityWeakReference.get();
      if (activity == null) {
        return;
      }
      // msg.obj must be an Integer holding the comment position; only MSG_CLICK_DELETE is handled.
      int position = (int) msg.obj;
      switch (msg.what) {
        case MomentCommentAdapter.MSG_CLICK_DELETE:
          activity.showDeleteDialog(position);
          break;
      }
    }
  }
}
