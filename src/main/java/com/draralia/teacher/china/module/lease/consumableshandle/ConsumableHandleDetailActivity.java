/*
 * Shows one consumables application and lets the user approve it. When bindFinish runs, it reads
 * application_id from the intent extras, builds the item list, then requests the application
 * detail. The "data" object of that response is stored in resultsBean, and initView fills the
 * applicant, status, reason, rejection, collection time and item list from it. The agree button
 * posts the stored id to the operate endpoint. A status of 1 opens a confirmation dialog whose
 * button posts a RrefreshEvent and closes the screen, and the refuse button closes the screen
 * without any request.
 */
package com.draralia.teacher.china.module.lease.consumableshandle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableParentModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.ConsumableLeaseHistoryTitleAdapter;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class ConsumableHandleDetailActivity extends BaseActivity{

  TitleBar titleRecordDetail;
  CircleImageView imgAvatar;
  TextView tvName;
  TextView tvStatus;
  TextView tvTime;
  RecyclerView rvDetail;
  TextView tvReasonDetail;
  RecyclerView rvAprrove;

  LinearLayout llReason;
   LinearLayout ll_reason_reject;
  TextView tv_reject_reason;
  TextView tvGetTimeDetail;

  // -1 marks a missing application id
  private int application_id = -1;

  /**
   * Only the two bound ids act; refuse just closes the screen and sends nothing, while agree
   * starts the approval request.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_refuse_detail:
        finish();
        break;
      case R.id.tv_agree:
        startApprove();
        break;
    }
  }

  /**
   * Stays null until a detail response with a "data" object arrives, and startApprove does nothing
   * while it is null.
   */
  private ConsumableParentModel.ResultsBean resultsBean;

  private ConsumableLeaseHistoryTitleAdapter consumableLeaseHistoryTitleAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the view fields and click handlers through the matching generated _ViewBinding class.
    ButterKnife.bind(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_consumable_handle_detail;
  }

  @Override
  protected void bindFinish() {
    super.bindFinish();
    titleRecordDetail.setTitle(R.string.repair_detail);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // A missing extra or bundle leaves -1, so getApplicationDetail shows an error toast and
      // skips the request.
      application_id = bundle.getInt("application_id", -1);
    }
    // The list and adapter must exist before the request, because its callback runs initView,
    // which writes into dataList and notifies the adapter.
    initRecycle();
    getApplicationDetail();
  }

  private void initRecycle() {
    LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this);
    rvDetail.setLayoutManager(linearLayoutManager);
    rvDetail.setNestedScrollingEnabled(false);

    // The adapter gets this same list instance, so the clear and addAll in initView are what it
    // displays.
    dataList = new ArrayList<>();
    consumableLeaseHistoryTitleAdapter =
        new ConsumableLeaseHistoryTitleAdapter(R.layout.item_lease_title_consumable_big, dataList);
    rvDetail.setAdapter(consumableLeaseHistoryTitleAdapter);
  }

  private void getApplicationDetail() {
    if (application_id == -1) {
      showToast("错误");
      return;
    }
    // With id 42 the path becomes ".../consumables-application/42/"; %1$d takes the first argument
    // as a decimal int.
    String url = ConstantValues.API_HOST + String.format(
        "/api/resourcemanagement/resource/management/consumables-application/%1$d/", application_id);
    HttpManager.get(url, act, new HttpManager.OnResponse<ConsumableParentModel.ResultsBean>() {
      @Override public void onStart() {
        super.onStart();
        showLoadDialog();
      }

      @Override public void onFailed(int errCode, String errInfo, String url) {
        super.onFailed(errCode, errInfo, url);
        cancelLoadDialog();
      }

      @Override public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }

      @Override public ConsumableParentModel.ResultsBean analyseResult(String strJson) {
        // Parses the body and maps only its "data" object to the bean; a body without "data"
        // yields null.
        JsonObject data = new JsonParser().parse(strJson).getAsJsonObject();
        if (data.has("data")) {
          return JsonUtils.fromJson(data.get("data").getAsJsonObject(), ConsumableParentModel.ResultsBean.class);
        }
        return null;
      }

      @Override public void onSuccess(ConsumableParentModel.ResultsBean resultsBean) {
        cancelLoadDialog();
        // A null result keeps any earlier bean, and initView still runs, either redrawing that
        // bean or showing the error toast.
        if (resultsBean != null) {
          ConsumableHandleDetailActivity.this.resultsBean = resultsBean;
        }
        initView();
      }
    });
  }

  private ArrayList<ConsumableParentModel.ResultsBean.ConsumablesBean> dataList = new ArrayList<>();

  private void initView() {
    if (resultsBean == null) {
      showToast("错误");
      return;
    }
    // Replaces the rows with the response's consumables, so a reload does not append duplicates.
    dataList.clear();
    if (resultsBean.getConsumables() != null) {
      dataList.addAll(resultsBean.getConsumables());
      consumableLeaseHistoryTitleAdapter.notifyDataSetChanged();
    }
    // An empty avatar URL shows the default icon directly; otherwise the same icon is passed to
    // the loader for both of its drawable arguments.
    if (TextUtils.isEmpty(resultsBean.getApplicant().getAvatar())) {
      imgAvatar.setImageResource(R.drawable.icon_avatar);
    } else {
      BitmapUtils.loadAvatar(act, resultsBean.getApplicant().getAvatar(), imgAvatar, R.drawable.icon_avatar,
          R.drawable.icon_avatar);
    }
    tvName.setText(
        String.format(getResources().getString(R.string.history_title_format_consumable), resultsBean.getApplicant().getName()));
    // Application statuses 0 through 4 each pick a label and colour; any other value leaves the
    // status view as it was.
    switch (resultsBean.getApplication_status()) {
      case 0:
        tvStatus.setText(R.string.history_status_wait);
        tvStatus.setTextColor(act.getResources().getColor(R.color.color_73D13D));
        break;
      case 1:
        tvStatus.setText(R.string.hold_get_new);
        tvStatus.setTextColor(act.getResources().getColor(R.color.color_0091FF));
        break;
      case 2:
        tvStatus.setText(R.string.history_status_refuse);
        tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
        break;
      case 3:
        tvStatus.setText(R.string.history_status_out);
        tvStatus.setTextColor(getResources().getColor(R.color.color_999999));
        break;
      case 4:
        tvStatus.setText(R.string.has_completed);
        tvStatus.setTextColor(getResources().getColor(R.color.color_333333));
        break;
      default:
        break;
    }
    tvTime.setText(resultsBean.getCreate_time());

    // An empty purpose hides the reason row and clears its text, so no earlier value shows
    // through.
    if (StringUtil.isEmpty(resultsBean.getPurpose())) {
      llReason.setVisibility(View.GONE);
      tvReasonDetail.setText("");
    } else {
      llReason.setVisibility(View.VISIBLE);
      tvReasonDetail.setText(resultsBean.getPurpose());
    }

    // The rejection row follows the same rule: hidden and cleared when there is no rejection text.
    if (StringUtil.isEmpty(resultsBean.getRejection())) {
      ll_reason_reject.setVisibility(View.GONE);
      tv_reject_reason.setText("");
    } else {
      ll_reason_reject.setVisibility(View.VISIBLE);
      tv_reject_reason.setText(resultsBean.getRejection());
    }

    // The collection time is written only when present; otherwise the view keeps whatever it
    // already shows.
    if (!StringUtil.isEmpty(resultsBean.getCollection_time())) {
      tvGetTimeDetail.setText(resultsBean.getCollection_time());
    }
  }

  private void startApprove() {
    String url = ConstantValues.API_HOST + "/api/resource/management/consumables/operate_application/";
    // Nothing is sent before the detail has loaded, because the request needs the application id
    // from resultsBean.
    if (resultsBean == null) {
      return;
    }
    JsonObject jsonObject = new JsonObject();
    // The body carries only the application id, e.g. {"id": 7}.
    jsonObject.addProperty("id", resultsBean.getId());

    HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {
      @Override public void onStart() {
        super.onStart();
        showLoadDialog();
      }

      @Override public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }

      @Override public void onFailed(int errCode, String errInfo, String url) {
        super.onFailed(errCode, errInfo, url);
        cancelLoadDialog();
      }

      // Reads the top-level "status" as an int, giving -1 when the field is absent so that case
      // never matches 1 below.
      @Override public Integer analyseResult(String strJson) {
        JsonObject data = new JsonParser().parse(strJson).getAsJsonObject();
        if (data.has("status")) {
          return data.get("status").getAsInt();
        }
        return -1;
      }

      @Override public void onSuccess(Integer status) {
        cancelLoadDialog();
        // Only status 1 gives visible feedback; any other value just closes the loading dialog and
        // keeps the screen open.
        if (status == 1) {
          AlertDialog.Builder builder = new AlertDialog.Builder(act);
          builder.setTitle(
              ConsumableHandleDetailActivity.this.getResources().getString(R.string.borrow_out_success));
          builder.setMessage(ConsumableHandleDetailActivity.this.getResources().getString(R.string.consumables_borrow_success));
          builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
              // The event is posted before finish so subscribers can reload their data once this
              // screen closes.
              RrefreshEvent rrefreshEvent = new RrefreshEvent();
              postEvent(rrefreshEvent);
              dialogInterface.dismiss();
              finish();
            }
          });
          builder.create().show();
        }
      }
    });
  }
}
