/*
 * Renders a two-level approval list in which TYPE_LEVEL_0 rows are ApprovalListHeadBean headers
 * and TYPE_LEVEL_1 rows are ApprovalListDetailBean entries, each hosting a nested RecyclerView
 * driven by a CarApproveAdapter over its applications. Tapping an application opens
 * CarApprovalDetailActivity with that application's id. The agree and refuse buttons in the nested
 * rows post to one audit endpoint, either with status 3 or with status 2 plus a reason typed into
 * a PurchaseApplyDialog. When the reply's JSON status is 1, a PurchaseEvent goes out on the
 * default EventBus so that subscribers can react; any other reply posts nothing.
 */
package com.draralia.teacher.china.module.office_car.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.office_car.ApprovalListDetailBean;
import com.draralia.teacher.china.model.office_car.ApprovalListHeadBean;
import com.draralia.teacher.china.model.office_car.ApprovalListModel;
import com.draralia.teacher.china.module.office_car.manager.CarApprovalDetailActivity;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarApprovalListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View types passed to addItemType; each item's MultiItemEntity type must be one of these, and
     * the constructor ties type 0 to the header layout and type 1 to the detail layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public CarApprovalListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.activity_car_approval_list_head);
        addItemType(TYPE_LEVEL_1, R.layout.activity_car_approval_list_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MultiItemEntity item) {

        // Each holder is marked non-recyclable, so RecyclerView keeps it for its own position
        // instead of rebinding it elsewhere, and the nested adapter and listeners built below stay
        // with the row they were made for.
        holder.setIsRecyclable(false);
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                ApprovalListHeadBean headItem = (ApprovalListHeadBean) item;
                // Only kind 0 headers show the numbered title; any other kind hides the
                // ll_fullname block.
                if (headItem.getKind() == 0) {
                    holder.getView(R.id.ll_fullname).setVisibility(View.VISIBLE);
                    // The number is layout position / 2 + 1 in integer division, which counts
                    // headers correctly when headers and details alternate: positions 0, 2 and 4
                    // give 1, 2 and 3.
                    holder.setText(R.id.tv_fullname, String.format(mContext.getResources().getString(R.string.no_same_pending_buy), (holder.getLayoutPosition() / 2) + 1));
                } else {
                    holder.getView(R.id.ll_fullname).setVisibility(View.GONE);
                }

                break;
            case TYPE_LEVEL_1:
                ApprovalListDetailBean detailItem = (ApprovalListDetailBean) item;
               // The cast succeeds only if getLesssons returns an ArrayList or null; any other
               // List type throws ClassCastException here.
               ArrayList<ApprovalListModel.DataBean.ApplicationsBean> teacherList = (ArrayList<ApprovalListModel.DataBean.ApplicationsBean>) detailItem.getLesssons();
                RecyclerView teacherListView = holder.getView(R.id.item_aboutDetails_list);
                // A fresh CarApproveAdapter with fresh listeners is built on every bind of a
                // detail row.
                CarApproveAdapter teacherAdapter = new CarApproveAdapter(
                        R.layout.item_car_approve, teacherList, mContext);
                teacherAdapter
                        .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The adapter passed in is the nested CarApproveAdapter, so
                                // position indexes this detail row's applications, not the outer
                                // list.
                                ApprovalListModel.DataBean.ApplicationsBean teacherBean = (ApprovalListModel.DataBean.ApplicationsBean) adapter.getItem(position);
                                Intent intent = new Intent(mContext, CarApprovalDetailActivity.class);
                                intent.putExtra("application_id",teacherBean.getId());
                                mContext.startActivity(intent);
                            }
                        });
                teacherAdapter
                        .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                final ApprovalListModel.DataBean.ApplicationsBean teacherBean1 = (ApprovalListModel.DataBean.ApplicationsBean) adapter.getItem(position);
                                // Only tv_agree and tv_refuse are registered as child-click views
                                // by CarApproveAdapter; any other id falls through and does
                                // nothing.
                                switch (view.getId()){
                                    case R.id.tv_agree:
                                        startAgree(teacherBean1,position);
                                        break;
                                    case R.id.tv_refuse:
                                        showRefuseReason(teacherBean1,position);
                                        break;
                                }
                            }
                        });

                teacherListView
                        .setLayoutManager(new LinearLayoutManager(mContext));
                teacherListView.setAdapter(teacherAdapter);
                break;
            default:
                break;
        }
    }
    /**
     * 同意
     * @param teacherBean1
     * @param position
     */
    private void startAgree(ApprovalListModel.DataBean.ApplicationsBean teacherBean1, int position) {
        // Approval sends status 3, the value CarApproveAdapter shows as approved; startRefuse
        // posts to the same URL with status 2.
        String url= ConstantValues.API_HOST+"/api/vehiclevenue/vehicle_application/audit_vehicleapplication/";
        JsonObject params=new JsonObject();
        params.addProperty("id",teacherBean1.getId());
        params.addProperty("status",3);
        // The lifecycle overrides only defer to HttpManager.OnResponse's own behaviour; the work
        // of this callback is in analyseResult and onSuccess.
        HttpManager.post(url, params, mContext, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int error_code, String error_msg, String method) {
                super.onFailed(error_code, error_msg, method);
            }

            @Override
            public Integer analyseResult(String result) {
                // The body must be a JSON object; the result is 1 only when it has a status field
                // equal to 1, so {"status":1} gives 1 while {"status":0} or a body without status
                // gives -1.
                JsonObject resultJson=new JsonParser().parse(result).getAsJsonObject();
                if (resultJson.has("status") && resultJson.get("status").getAsInt()==1){
                    return 1;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer result) {
                // Only a result of 1 posts a PurchaseEvent; for -1 nothing further happens here.
                if (result==1){
                    PurchaseEvent purchaseEvent=new PurchaseEvent();
                    EventBus.getDefault().post(purchaseEvent);
                }
            }
        });
    }

    /**
     * 拒绝理由
     * @param teacherBean1
     * @param position
     */
    private void showRefuseReason(final ApprovalListModel.DataBean.ApplicationsBean teacherBean1, int position) {
        // finalDialog is a final alias, needed because the anonymous listener must reach the
        // dialog to read the reason and dismiss it.
        PurchaseApplyDialog dialog = new PurchaseApplyDialog(mContext);
        final PurchaseApplyDialog finalDialog = dialog;
        // The dialog gets an empty message, the refuse title, and cancel and confirm labels for
        // its two buttons.
        dialog.setMessage("").setImageResId(-1).setTitle(mContext.getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(mContext.getResources().getString(R.string.cancel))
                .setPositive(mContext.getResources().getString(R.string.purchase_confirm))
                .setSingle(false).setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {

                // The reason is read when confirm is pressed and sent as typed, even when empty;
                // the dialog closes right after the request is started, without waiting for the
                // reply.
                startRefuse(teacherBean1,finalDialog.getEditReason());
                finalDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                // Cancelling only closes the dialog; no request is sent.
                finalDialog.dismiss();
            }
        }).show();
    }

    /**
     * 拒绝
     * @param teacherBean1
     * @param eidtReason
     */
    private void startRefuse(ApprovalListModel.DataBean.ApplicationsBean teacherBean1, String eidtReason) {
        // Refusal sends status 2 together with deny_reason; the reply is judged exactly as in
        // startAgree, and only a status of 1 posts a PurchaseEvent.
        String url= ConstantValues.API_HOST+"/api/vehiclevenue/vehicle_application/audit_vehicleapplication/";
        JsonObject params=new JsonObject();
        params.addProperty("id",teacherBean1.getId());
        params.addProperty("status",2);
        params.addProperty("deny_reason",eidtReason);
        HttpManager.post(url, params, mContext, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int error_code, String error_msg, String method) {
                super.onFailed(error_code, error_msg, method);
            }

            @Override
            public Integer analyseResult(String result) {
                JsonObject resultJson=new JsonParser().parse(result).getAsJsonObject();
                if (resultJson.has("status") && resultJson.get("status").getAsInt()==1){
                    return 1;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer result) {
                if (result==1){
                    PurchaseEvent purchaseEvent=new PurchaseEvent();
                    EventBus.getDefault().post(purchaseEvent);
                }
            }
        });
    }
}
