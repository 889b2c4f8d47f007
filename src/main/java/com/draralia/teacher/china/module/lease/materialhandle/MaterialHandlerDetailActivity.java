/*
 * Shows one recyclables application, fetched by the id passed in the intent, and lets the handler
 * confirm either its pickup or its return. bindFinish reads the extras, sets up the item list and
 * requests the detail; the response's "data" object becomes resultsBean, which initView renders
 * and startApprove later reads. initView shows the action row only for application status 1 or 4.
 * Tapping its confirm button posts a request whose option_status follows that status. When the
 * server answers status 1, the screen posts a PurchaseEvent and closes, after a confirmation
 * dialog in the pickup case.
 */
package com.draralia.teacher.china.module.lease.materialhandle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaseParentModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.LeaseHistoryTitleAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class MaterialHandlerDetailActivity extends BaseActivity {
    @BindView(R.id.title_record_detail)
    TitleBar titleRecordDetail;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reason_detail)
    TextView tvReasonDetail;
    @BindView(R.id.rv_aprrove)
    RecyclerView rvAprrove;
    @BindView(R.id.ll_reason_reject)
    LinearLayout ll_reason_reject;
    @BindView(R.id.tv_reject_reason)
    TextView tv_reject_reason;
    @BindView(R.id.tv_refuse_detail)
    TextView tvRefuseDetail;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.rl_action)
    LinearLayout rlAction;
    @BindView(R.id.tv_get_time_detail)
    TextView tvGetTimeDetail;
    @BindView(R.id.ll_get_time)
    LinearLayout llGetTime;
    @BindView(R.id.tv_back_time_detail)
    TextView tvBackTimeDetail;
    @BindView(R.id.ll_back_time)
    LinearLayout llBackTime;
    private LeaseHistoryTitleAdapter leaseHistoryTitleAdapter;
    /**
     * initRecycle hands this list to the adapter, so initView clears and refills it in place and
     * then notifies the adapter rather than assigning a new list.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Stays -1 when the intent carries no "application_id" extra; getApplicationDetail then shows
     * a toast and sends no request.
     */
    private int application_id = -1;
    private int status=-1;
    /**
     * Null until a response with a "data" object arrives; initView and startApprove both read it
     * afterwards.
     */
    private LeaseParentModel.ResultsBean resultsBean;

    private String errorStr="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_handler_detail;
    }

    /**
     * initRecycle must run before getApplicationDetail so the adapter exists by the time the
     * response reaches initView and notifies it.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleRecordDetail.setTitle(R.string.repair_detail);
        application_id = getIntent().getIntExtra("application_id", -1);
        status= getIntent().getIntExtra("status", -1);
        initRecycle();
        getApplicationDetail();

    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDetail.setLayoutManager(layoutManager);
        rvDetail.setNestedScrollingEnabled(false);
        dataList = new ArrayList<>();
        leaseHistoryTitleAdapter = new LeaseHistoryTitleAdapter(R.layout.item_lease_title_big, dataList);
        rvDetail.setAdapter(leaseHistoryTitleAdapter);
    }


    private void getApplicationDetail() {
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        // The id fills the %1$d slot, so application_id 42 requests
        // ".../recyclables-application/42/".
        HttpManager.get(ConstantValues.API_HOST + String.format("/api/resourcemanagement/resource/management/recyclables-application/%1$d/", application_id), act, new HttpManager.OnResponse<LeaseParentModel.ResultsBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int status, String msg, String responseStr) {
                super.onFailed(status, msg, responseStr);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            // Maps the top-level "data" object onto a ResultsBean; a body without "data" yields
            // null, which onSuccess receives as the bean.
            @Override
            public LeaseParentModel.ResultsBean analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();

                if (jsonObject.has("data")) {
                    return JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject(), LeaseParentModel.ResultsBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(LeaseParentModel.ResultsBean bean) {

                // onCompleted also dismisses the loading dialog, so the dialog is closed on this
                // path either way.
                cancelLoadDialog();
                // A null bean keeps any earlier resultsBean; on the first load it stays null and
                // initView only shows the error toast.
                if (bean != null) {
                    resultsBean = bean;
                }
                initView();
            }


        });
    }

    /**
     * Fills every section from resultsBean; the application status picks the status text, its
     * colour and which action widgets appear.
     */
    private void initView() {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }
        // Cleared first so a repeated call does not append the items twice; if getRecyclables() is
        // null the list stays empty.
        dataList.clear();
        if (resultsBean.getRecyclables() != null) {
            dataList.addAll(resultsBean.getRecyclables());
            leaseHistoryTitleAdapter.notifyDataSetChanged();
        }

        // An empty or null avatar URL falls back to the bundled avatar icon without a network
        // load; otherwise the same icon serves as placeholder and error image.
        if (TextUtils.isEmpty(resultsBean.getApplicant().getAvatar())) {
            imgAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(act, resultsBean.getApplicant().getAvatar(), imgAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
        }
        // The applicant's name is inserted into the handler title format string resource.
        tvName.setText(String.format((getResources().getString(R.string.history_title_format_handler)), resultsBean.getApplicant().getName()));
        tvGetTimeDetail.setText(resultsBean.getCollection_time());
        // Only codes 0 to 5 are handled; any other value leaves the status text and colour as the
        // layout set them. Code 1 sets the button to confirm pickup, and code 4 sets it to confirm
        // return and also shows the return time.
        switch (resultsBean.getApplication_status()) {
            case 0:
                // 等待
                tvStatus.setText(R.string.history_status_wait);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_73D13D));
                break;
            case 1:
                //待领取
                tvStatus.setText(R.string.hold_get_new);
                rlAction.setVisibility(View.VISIBLE);
                tvAgree.setText(getResources().getString(R.string.confirm_get));
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_0091FF));
                break;
            case 4:
                //归还
                tvStatus.setText(R.string.hold_back);
                rlAction.setVisibility(View.VISIBLE);
                llBackTime.setVisibility(View.VISIBLE);
                tvBackTimeDetail.setText(resultsBean.getReturn_time());
                tvAgree.setText(getResources().getString(R.string.confirm_back));
                tvStatus.setTextColor(getResources().getColor(R.color.color_FCB642));
                break;
            case 5:
                //完成
                tvStatus.setText(R.string.has_completed);
                tvStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 2:
                //拒绝
                tvStatus.setText(R.string.history_status_refuse);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            case 3:
                // 已出库
                tvStatus.setText(R.string.history_status_out);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_999999));
                break;
        }
        tvTime.setText(resultsBean.getCreate_time());
        tvStartTime.setText(resultsBean.getStart_time());
        tvEndTime.setText(resultsBean.getEnd_time());

        // The purpose block is hidden and its text emptied when the purpose is empty, so no blank
        // section is shown.
        if (StringUtil.isEmpty(resultsBean.getPurpose())) {
            llReason.setVisibility(View.GONE);
            tvReasonDetail.setText("");
        } else {
            llReason.setVisibility(View.VISIBLE);
            tvReasonDetail.setText(resultsBean.getPurpose());
        }
        // The rejection block follows the same rule, showing only when a rejection text exists.
        if (StringUtil.isEmpty(resultsBean.getRejection())) {
            ll_reason_reject.setVisibility(View.GONE);
            tv_reject_reason.setText("");
        } else {
            ll_reason_reject.setVisibility(View.VISIBLE);
            tv_reject_reason.setText(resultsBean.getRejection());
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs through the generated binding class, which looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);
    }

    /**
     * The refuse button only closes the screen without any request; the agree button sends the
     * confirmation.
     */
    @OnClick({R.id.tv_refuse_detail, R.id.tv_agree})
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
     * Confirms pickup or return for the loaded application by posting a JSON body built from
     * resultsBean.
     */
    private void startApprove() {
        String url = ConstantValues.API_HOST + String.format("/api/resource/management/borrow-return-manage/", resultsBean.getId());
        if (resultsBean == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Status 4 (or -1) sends option_status 2 and status 1 sends option_status 1; any other
        // status leaves option_status out of the body.
        if (resultsBean.getApplication_status() == 4||resultsBean.getApplication_status() == -1) {
            jsonObject.addProperty("option_status", 2);
        }else  if(resultsBean.getApplication_status()==1){
            jsonObject.addProperty("option_status", 1);
        }
        // For example, status 4, applicant id 7 and application id 42 give
        // {"option_status":2,"user_by":7,"id":42,"kind":1}.
        jsonObject.addProperty("user_by", resultsBean.getApplicant().getId());
        jsonObject.addProperty("id", resultsBean.getId());
        jsonObject.addProperty("kind", 1);
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {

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
            public void onFailed(int status, String msg, String responseStr) {
                super.onFailed(status, msg, responseStr);
                cancelLoadDialog();
            }

            // Reads the integer "status" field from the reply; a reply without it is turned into
            // -1, which onSuccess ignores.
            @Override
            public Integer analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsInt();
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer status) {

                cancelLoadDialog();
                // Only a returned status of 1 counts as success; any other value just leaves the
                // screen open with the dialog dismissed.
                if (status==1){
                    // Pickup: the screen stays until the user accepts the dialog, which then posts
                    // the event and closes it.
                    if (resultsBean.getApplication_status() == 1) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(act);
                        dialog.setTitle(getResources().getString(R.string.borrow_out_success));
                        dialog.setMessage(getResources().getString(R.string.borrow_success));
                        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PurchaseEvent event=new PurchaseEvent();
                                postEvent(event);
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.create().show();
                    }else if(resultsBean.getApplication_status()==4){
                        PurchaseEvent event=new PurchaseEvent();
                        postEvent(event);
                        finish();

                    }
                }
            }
        });
    }

}
