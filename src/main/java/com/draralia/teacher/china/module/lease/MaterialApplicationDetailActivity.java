/*
 * Shows one material application, read from the intent's "data" parcelable, with applicant,
 * status, times, purpose and rejection text. The "needApprove" extra decides whether the refuse
 * and agree actions are visible. Refuse opens a dialog for a reason and agree opens a dialog for a
 * collection time; confirming either one sets status and calls startApprove. startApprove posts
 * the review, posts events so the approval lists and counts reload, and closes the screen. The
 * status, reason and getTime fields are shared between the dialogs and the request body.
 */
package com.draralia.teacher.china.module.lease;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ApproveListParentModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.LeaseHistoryTitleAdapter;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.module.lease.event.TitleChangeEvent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.MaterailApplyDialog;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class MaterialApplicationDetailActivity extends BaseActivity {

  @BindView(R.id.title_record_detail)
  TitleBar titleRecordDetail;
  @BindView(R.id.rv_detail)
  RecyclerView rvDetail;
  @BindView(R.id.rl_action)
  LinearLayout rl_action;
  @BindView(R.id.img_avatar)
  CircleImageView imgAvatar;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_status)
  TextView tvStatus;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_start_time)
  TextView tvStartTime;
  @BindView(R.id.tv_end_time)
  TextView tvEndTime;
  @BindView(R.id.ll_reason)
  LinearLayout llReason;
  @BindView(R.id.tv_reason_detail)
  TextView tvReasonDetail;


  @BindView(R.id.ll_reason_reject)
  LinearLayout ll_reason_reject;
  @BindView(R.id.tv_reject_reason)
  TextView tv_reject_reason;

  /**
   * The adapter is given this list instance in initRecycle, so initView must change this same list
   * in place for the adapter to see the changes.
   */
  private ArrayList<String> dataList = new ArrayList<>();
  private ApproveListParentModel.ResultsBean dataBean;
  private boolean needApprove = false;
  /**
   * The review decision sent as "approve": 0 for refuse and 1 for agree.
   */
  private int status = 0;
  /**
   * Filled by analyseResult when the response has an "error" key, and shown as a toast when the
   * status is 0.
   */
  private String errorStr = "";
  /**
   * getTime is set by the time dialog and reason by the refuse dialog. Either value, once set,
   * stays set after its dialog is cancelled, and it is sent with any later review whenever it is
   * not empty.
   */
  private String getTime = "", reason = "";

  private LeaseHistoryTitleAdapter leaseHistoryTitleAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_material_record_detail_new;
  }


  @Override
  protected void bindFinish() {
    super.bindFinish();
    titleRecordDetail.setTitle(R.string.title_detail);
    Bundle bundle = getIntent().getExtras();
    // Without extras, dataBean stays null and getApplicationDetail leaves the views unfilled.
    if (bundle != null) {
      needApprove = bundle.getBoolean("needApprove", false);
      dataBean = bundle.getParcelable("data");
    }
    // initRecycle has to run before initView, because initView fills dataList and notifies the
    // adapter.
    initRecycle();
    getApplicationDetail();
  }

  private void initRecycle() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvDetail.setLayoutManager(layoutManager);
    // Nested scrolling is turned off so that the enclosing layout handles scrolling and the list
    // does not scroll on its own.
    rvDetail.setNestedScrollingEnabled(false);
    dataList = new ArrayList<>();
    leaseHistoryTitleAdapter = new LeaseHistoryTitleAdapter(R.layout.item_lease_title_big, dataList);
    rvDetail.setAdapter(leaseHistoryTitleAdapter);
  }


  private void getApplicationDetail() {
    if (null == dataBean) {
      return;
    }

    initView();
  }

  private void initView() {

    if (needApprove) {
      rl_action.setVisibility(View.VISIBLE);
    } else {
      rl_action.setVisibility(View.GONE);
    }

    // The list is cleared before it is filled, so running this again would not duplicate the
    // entries.
    dataList.clear();
    if (dataBean.getRecyclables() != null) {
      dataList.addAll(dataBean.getRecyclables());
      leaseHistoryTitleAdapter.notifyDataSetChanged();
    }
    // Assumes getApplicant() is non-null. A null or empty avatar URL falls back to the default
    // icon without loading anything.
    if (TextUtils.isEmpty(dataBean.getApplicant().getAvatar())) {
      imgAvatar.setImageResource(R.drawable.icon_avatar);
    } else {
      BitmapUtils.loadAvatar(act, dataBean.getApplicant().getAvatar(), imgAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
    }
    tvName.setText(String.format(getResources().getString(R.string.history_title_format), dataBean.getApplicant().getName()));

    // Maps the status code to a label and a colour: 0 wait, 1 hold_get_new, 2 refuse, 3 out, 4
    // hold_back, 5 has_completed. Any other code leaves tvStatus as the layout defines it.
    switch (dataBean.getStatus()) {
      case 0:
        tvStatus.setText(R.string.history_status_wait);
        tvStatus.setTextColor(act.getResources().getColor(R.color.color_73D13D));
        break;
      case 2:
        tvStatus.setText(R.string.history_status_refuse);
        tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
        break;
      case 3:
        tvStatus.setText(R.string.history_status_out);
        tvStatus.setTextColor(getResources().getColor(R.color.color_999999));
        break;
      case 1:
        tvStatus.setText(R.string.hold_get_new);
        tvStatus.setTextColor(act.getResources().getColor(R.color.color_0091FF));
        break;
      case 4:
        tvStatus.setText(R.string.hold_back);
        tvStatus.setTextColor(getResources().getColor(R.color.color_FCB642));
        break;
      case 5:
        tvStatus.setText(R.string.has_completed);
        tvStatus.setTextColor(getResources().getColor(R.color.color_333333));
        break;
    }
    tvTime.setText(dataBean.getCreate_time());
    tvStartTime.setText(dataBean.getStart_time());
    tvEndTime.setText(dataBean.getEnd_time());
    // StringUtil.isEmpty decides whether the purpose row is shown; the text is cleared when the
    // row is hidden.
    if (StringUtil.isEmpty(dataBean.getPurpose())) {
      llReason.setVisibility(View.GONE);
      tvReasonDetail.setText("");
    } else {
      llReason.setVisibility(View.VISIBLE);
      tvReasonDetail.setText(dataBean.getPurpose());
    }

    if (StringUtil.isEmpty(dataBean.getRejection())) {
      ll_reason_reject.setVisibility(View.GONE);
      tv_reject_reason.setText("");
    } else {
      ll_reason_reject.setVisibility(View.VISIBLE);
      tv_reject_reason.setText(dataBean.getRejection());
    }

  }

  @OnClick({R.id.tv_refuse_detail, R.id.tv_agree})
  public void onViewClicked(View view) {
    // status is set here and then set again in each dialog's confirm callback, so the value sent
    // is always the one for the dialog that was confirmed.
    switch (view.getId()) {
      case R.id.tv_refuse_detail:
        status = 0;
        showRefuseReason(dataBean, status);
        break;
      case R.id.tv_agree:
        status = 1;
        showAgreeReason(dataBean, status);
        break;
    }
  }


  private void showRefuseReason(ApproveListParentModel.ResultsBean approveListParentModel, int position) {
    PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
    dialog.setMessage("")
        .setImageResId(-1)
        .setTitle(getResources().getString(R.string.purchase_refuse_dialog))
        .setNative(getResources().getString(R.string.cancel))
        .setPositive(getResources().getString(R.string.purchase_confirm))
        .setSingle(false)
        .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
          @Override
          public void onPositiveClick() {
            // The reason is read only on confirm. If the user left it blank, the request omits
            // "rejection".
            reason = dialog.getEditReason();
            status = 0;
            startApprove(approveListParentModel, position);
            dialog.dismiss();
          }

          @Override
          public void onNegtiveClick() {
            dialog.dismiss();
          }
        }).show();
  }

  private void showAgreeReason(ApproveListParentModel.ResultsBean approveListParentModel, int position) {
    // The dialog is given the application's start and end times along with the callbacks below.
    MaterailApplyDialog dialog = new MaterailApplyDialog(act, approveListParentModel.getStart_time(), approveListParentModel.getEnd_time());
    dialog.setMessage("")
        .setImageResId(-1)
        .setTitle(getResources().getString(R.string.borrow_get_time))
        .setNative(getResources().getString(R.string.cancel))
        .setPositive(getResources().getString(R.string.purchase_confirm))
        .setSingle(false)
        .setOnClickBottomListener(new MaterailApplyDialog.OnClickBottomListener() {
          @Override
          public void onPositiveClick() {
            status = 1;
            startApprove(approveListParentModel, position);
            dialog.dismiss();
          }

          @Override
          public void onNegtiveClick() {
            dialog.dismiss();
          }

          @Override
          public void onTimeChoiceClick(String time) {
            // The chosen time is stored as soon as it is picked, before the dialog is confirmed.
            getTime = time;
          }
        }).show();
  }

  private void startApprove(ApproveListParentModel.ResultsBean approveListParentModel, int position) {

    // %1$d requires an integer id; for example, an id of 42 gives .../application/42/review/ after
    // API_HOST.
    String url = ConstantValues.API_HOST + String.format("/api/resourcemanagement/resource/management/application/%1$d/review/", approveListParentModel.getId());
    JsonObject object = new JsonObject();
    // A body might be {"approve":1,"collection_time":"…"}, and "rejection" is added only when a
    // reason exists.
    object.addProperty("approve", status);
    if (!TextUtils.isEmpty(reason)) {
      object.addProperty("rejection", reason);
    }
    if (!TextUtils.isEmpty(getTime)) {
      object.addProperty("collection_time", getTime);
    }
    HttpManager.post(url, object, act, new HttpManager.OnResponse<Integer>() {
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
      public void onFailed(int errorCode, String errorMessage, String response) {
        super.onFailed(errorCode, errorMessage, response);
        // A failed request closes only the loading dialog; the screen stays open so the user can
        // act again.
        cancelLoadDialog();
      }

      @Override
      public Integer analyseResult(String json) {
        // Returns the server's "status" value, or -1 when the key is absent, and records any
        // "error" text on the way.
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        if (object.has("status")) {
          Integer isSuccess = object.get("status").getAsInt();
          if (object.has("error")) {
            errorStr = object.get("error").getAsString();
          }
          return isSuccess;
        } else {
          return -1;
        }
      }

      @Override
      public void onSuccess(Integer integer) {
        // A result of 1 or 0 posts TitleChangeEvent so the approval screen fetches its counts
        // again; 0 also shows the server's error. Any other value, such as -1, skips that step.
        cancelLoadDialog();
        if (integer == 1) {
          TitleChangeEvent event = new TitleChangeEvent();
          postEvent(event);
        } else if (integer == 0) {
          showToast(errorStr);
          dataList.remove(approveListParentModel);
          TitleChangeEvent event = new TitleChangeEvent();
          postEvent(event);
        }
        // For every result, the pending list is told to reload (wait is true) before this screen
        // closes.
        RrefreshEvent event2 = new RrefreshEvent();
        event2.setWait(true);
        postEvent(event2);

        finish();
      }
    });
  }

}
