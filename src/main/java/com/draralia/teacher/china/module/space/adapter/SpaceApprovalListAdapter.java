/*
 * Shows space applications awaiting approval as heading rows and detail rows, and each detail row
 * hosts its own nested RecyclerView driven by SpaceApproveAdapter. Tapping an application opens
 * SpaceApprovalDetailActivity. Its agree and refuse buttons post an audit request to one endpoint:
 * status 3 for agree, or status 2 with a reason typed into a PurchaseApplyDialog for refuse. When
 * the server answers with status 1, a PurchaseEvent is posted on the default EventBus for
 * subscribers to react. Otherwise nothing visible happens here beyond HttpManager's own callback
 * handling.
 */
package com.draralia.teacher.china.module.space.adapter;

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
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.space.manager.SpaceApprovalDetailActivity;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpaceApprovalListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View types for the two row kinds; the constructor maps each to its own layout, and every
     * data item must report one of these values as its item type.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public SpaceApprovalListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.activity_car_approval_list_head);
        addItemType(TYPE_LEVEL_1, R.layout.activity_car_approval_list_detail);

    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Keeps this holder out of the recycle pool, so the nested list built below stays with the
        // row it was built for instead of being rebound to another position.
        holder.setIsRecyclable(false);
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                // Only kind 0 shows the numbered heading; any other kind hides it.
                switch (((ApprovalListHeadBean) item).getKind()) {
                    case 0:
                        holder.getView(R.id.ll_fullname).setVisibility(View.VISIBLE);
                        // The number assumes headings and detail rows alternate, so headings sit
                        // at even positions: position 0 gives 0/2+1 = 1, and position 4 gives
                        // 4/2+1 = 3.
                        holder.setText(R.id.tv_fullname, String.format(mContext.getResources().getString(R.string.no_same_pending_buy),
                                holder.getLayoutPosition() / 2 + 1));
                        break;
                    default:
                        holder.getView(R.id.ll_fullname).setVisibility(View.GONE);
                        break;
                }
                break;
            case TYPE_LEVEL_1:
                // The cast requires the detail bean to hold its applications in an ArrayList.
                final ArrayList<ApprovalListModel.DataBean.ApplicationsBean> lesssons = (ArrayList<ApprovalListModel.DataBean.ApplicationsBean>) ((ApprovalListDetailBean) item).getLesssons();
                final RecyclerView recyclerView = holder.getView(R.id.item_aboutDetails_list);
                // A new inner adapter and new listeners are created on every bind, and the
                // RecyclerView gets a new LinearLayoutManager at the end of this case.
                final SpaceApproveAdapter adapter = new SpaceApproveAdapter(R.layout.item_space_approve, lesssons, mContext);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item is taken from the inner adapter passed to the callback, so the
                        // position counts within the nested list, not within this outer one.
                        ApprovalListModel.DataBean.ApplicationsBean resultsBean = (ApprovalListModel.DataBean.ApplicationsBean) adapter.getItem(position);
                        Intent businessIntent = new Intent(mContext, SpaceApprovalDetailActivity.class);
                        businessIntent.putExtra("application_id", resultsBean.getId());
                        mContext.startActivity(businessIntent);
                    }
                });

                // Child clicks arrive only for the ids that the inner adapter registers with
                // addOnClickListener, which are tv_agree and tv_refuse.
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        ApprovalListModel.DataBean.ApplicationsBean resultsBean = (ApprovalListModel.DataBean.ApplicationsBean) adapter.getItem(position);
                        switch (view.getId()) {
                            case R.id.tv_agree:
                                startAgree(resultsBean, position);
                                break;
                            case R.id.tv_refuse:
                                showRefuseReason(resultsBean, position);
                                break;
                            default:
                                break;
                        }
                    }
                });


                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
                break;
        }
    }

    private void startAgree(ApprovalListModel.DataBean.ApplicationsBean resultsBean, int position) {

        String url = ConstantValues.API_HOST + "/api/vehiclevenue/venue_application/audit_venueapplication/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", resultsBean.getId());
        jsonObject.addProperty("status", 3);
        // The start, completion and failure hooks only call the parent, so a failed request adds
        // no handling of its own here.
        HttpManager.post(url, jsonObject, mContext, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errorType, String errorMsg, String exception) {
                super.onFailed(errorType, errorMsg, exception);

            }

            @Override
            public Integer analyseResult(String response) {

                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                // The response counts as success only when its JSON object has a status field
                // equal to 1; a missing field or any other number gives -1.
                if (jsonObject.has("status") && (jsonObject.get("status").getAsInt() == 1)) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public void onSuccess(Integer response) {
                // Posting the event is the only effect of a successful audit; this adapter does
                // not change its own data, so any list refresh is left to PurchaseEvent
                // subscribers.
                if (response == 1) {
                    PurchaseEvent purchaseEvent = new PurchaseEvent();
                    EventBus.getDefault().post(purchaseEvent);
                }
            }
        });

    }

    /**
     * Opens a two-button dialog that collects the refusal reason; only the positive button sends a
     * request.
     */
    private void showRefuseReason(final ApprovalListModel.DataBean.ApplicationsBean resultsBean, int position) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(mContext);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(mContext.getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(mContext.getResources().getString(R.string.cancel))
                .setPositive(mContext.getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The reason is read before the dialog is dismissed and is sent as typed,
                        // with no check for an empty value.
                        startRefuse(resultsBean, dialog.getEditReason());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        // Cancel closes the dialog without sending anything.
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Refuses an application using the same endpoint and result handling as startAgree, but with
     * status 2 and the reason sent as deny_reason.
     */
    private void startRefuse(ApprovalListModel.DataBean.ApplicationsBean resultsBean, String editReason) {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/venue_application/audit_venueapplication/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", resultsBean.getId());
        jsonObject.addProperty("status", 2);
        jsonObject.addProperty("deny_reason", editReason);
        HttpManager.post(url, jsonObject, mContext, new HttpManager.OnResponse<Integer>() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }

            @Override
            public void onFailed(int errorType, String errorMsg, String exception) {
                super.onFailed(errorType, errorMsg, exception);

            }

            @Override
            public Integer analyseResult(String response) {

                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                if (jsonObject.has("status") && (jsonObject.get("status").getAsInt() == 1)) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public void onSuccess(Integer response) {
                // Same success rule as approval: only a parsed result of 1 posts the
                // PurchaseEvent.
                if (response == 1) {
                    PurchaseEvent purchaseEvent = new PurchaseEvent();
                    EventBus.getDefault().post(purchaseEvent);
                }
            }
        });

    }
}
