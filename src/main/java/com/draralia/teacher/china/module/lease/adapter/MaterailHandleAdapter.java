/*
 * Shows a two-level list for handling lease applications. Header rows (TYPE_LEVEL_0) show a label
 * picked from their kind, and detail rows (TYPE_LEVEL_1) host a nested list of applications bound
 * by MaterailHandleSonAdapter. Tapping an application opens MaterialHandlerDetailActivity with its
 * id and status. The agree button posts an audit request with status 3. The refuse button first
 * asks for a reason in a dialog, then posts status 2 with that reason. When the server answers
 * with status 1, a PurchaseEvent goes out on the default EventBus, and refreshing the list is left
 * to whoever subscribes to it.
 */
package com.draralia.teacher.china.module.lease.adapter;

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
import com.draralia.teacher.china.model.lease.MaterailHandleListDetailBean;
import com.draralia.teacher.china.model.lease.MaterailHandleListHeadBean;
import com.draralia.teacher.china.model.lease.MaterailHandleListModel;
import com.draralia.teacher.china.module.lease.materialhandle.MaterialHandlerDetailActivity;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName MaterailHandleAdapter
 */
public class MaterailHandleAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each entity's item type is matched against these values to pick the layout registered in the
     * constructor.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;


    /**
     * The base class inflates the layout registered for each item type, so every type an entity
     * can report needs an addItemType call here.
     */
    public MaterailHandleAdapter(List<MultiItemEntity> data){
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.activity_materail_handle_list_head);
        addItemType(TYPE_LEVEL_1, R.layout.activity_materail_handle_list_detail);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        //关闭缓存，防止布局混乱
        helper.setIsRecyclable(false);
        // The casts below assume each entity's class matches its view type: header beans for level
        // 0 and detail beans for level 1. Anything else throws a ClassCastException.
        switch (helper.getItemViewType()) {

            case TYPE_LEVEL_0:
                MaterailHandleListHeadBean materailHandleListHeadBean = (MaterailHandleListHeadBean) item;
                // Kind 4 shows the hold_back label, kind 1 hides the label row, and kind -1 shows
                // the overdue label. Any other kind leaves ll_fullname untouched.
                if(materailHandleListHeadBean.getKind()==4){
                    helper.getView(R.id.ll_fullname).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_fullname, mContext.getResources().getString(R.string.hold_back));
                }else if(materailHandleListHeadBean.getKind()==1){
                    helper.getView(R.id.ll_fullname).setVisibility(View.GONE);
                }else if(materailHandleListHeadBean.getKind()==-1){
                    helper.getView(R.id.ll_fullname).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_fullname, mContext.getResources().getString(R.string.borrow_back_time_over_due));
                }


                break;
            case TYPE_LEVEL_1:
                MaterailHandleListDetailBean materailHandleListDetailBean = (MaterailHandleListDetailBean) item;
                // This cast needs getLesssons() to return an actual ArrayList, not just some List.
                ArrayList<MaterailHandleListModel.OverDueBean> applicants =(ArrayList<MaterailHandleListModel.OverDueBean>) materailHandleListDetailBean.getLesssons();
                RecyclerView recyclerView = helper.getView(R.id.item_aboutDetails_list);

                // A new child adapter and listeners are created on every bind of a detail row.
                MaterailHandleSonAdapter adapter = new MaterailHandleSonAdapter(
                        R.layout.item_material_handle_son, applicants,mContext);

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item is looked up in the child adapter at click time. Its id and
                        // status travel as the "application_id" and "status" extras.
                        MaterailHandleListModel.OverDueBean overDueBean = (MaterailHandleListModel.OverDueBean) adapter.getItem(position);
                        Intent intent = new Intent(mContext, MaterialHandlerDetailActivity.class);
                        intent.putExtra("application_id",overDueBean.getId());
                        intent.putExtra("status",overDueBean.getStatus());
                        mContext.startActivity(intent);
                    }
                });

                // Only views the child adapter registers through addOnClickListener reach this
                // listener. Here those are tv_agree and tv_refuse.
                adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        MaterailHandleListModel.OverDueBean overDueBean = (MaterailHandleListModel.OverDueBean) adapter.getItem(position);

                        switch(view.getId()){
                            // Agree sends the request straight away. Refuse opens the reason
                            // dialog first.
                            case R.id.tv_agree:

                                //点击同意，确认后，刷新数据
                                startAgree(overDueBean,position);


                                break;
                            case R.id.tv_refuse:

                                showRefuseReason(overDueBean,position);
                                break;
                        }
                    }
                });

                //创建并设置Adapter
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                break;
        }
    }


    /**
     * Sends {"id": ..., "status": 3} to the audit endpoint. analyseResult turns the response's
     * "status" field into 1 when it equals 1, and into -1 when it has any other value or is
     * missing. Only a result of 1 triggers the PurchaseEvent. For example, {"status":0} gives -1
     * and nothing is posted.
     */
    private void startAgree(final MaterailHandleListModel.OverDueBean ApplyId, final int position) {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", ApplyId.getId());
        jsonObject.addProperty("status", 3);

        // onStart, onCompleted and onFailed only call super, so loading and error handling come
        // from HttpManager's defaults.
        HttpManager.post(url, jsonObject, this.mContext, new HttpManager.OnResponse<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int type, String msg, String errorStr) {
                super.onFailed(type, msg, errorStr);
            }

            @Override
            public Integer analyseResult(String result) {
                JsonParser parser = new JsonParser();
                // The body must be a JSON object. Gson's getAsJsonObject throws an
                // IllegalStateException on any other JSON shape.
                JsonObject obj = parser.parse(result).getAsJsonObject();
                if (obj.has("status")) {
                    int status = obj.get("status").getAsInt();
                    if (status == 1) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer integer) {
                // Posting the event is the only follow-up. The adapter's own data is not changed
                // here.
                if (integer == 1) {

                    PurchaseEvent purchaseEvent = new PurchaseEvent();

                    EventBus.getDefault().post(purchaseEvent);
                }
            }
        });
    }


    /**
     * Builds a two-button PurchaseApplyDialog with an empty message, image id -1, a refuse title
     * and cancel/confirm labels. Confirm sends the typed reason to startRefuse and closes the
     * dialog. Cancel only closes it.
     */
    private void showRefuseReason(final MaterailHandleListModel.OverDueBean resultsBean, final int position){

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
                        // even when empty.
                        startRefuse(resultsBean,dialog.getEditReason());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Same request and response handling as startAgree, but the body carries status 2 and the
     * deny_reason text.
     */
    private void startRefuse(final MaterailHandleListModel.OverDueBean ApplyId,String deny_reason) {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", ApplyId.getId());
        // Both audit calls use the same URL, and this status value alone tells refuse (2) apart
        // from agree (3).
        jsonObject.addProperty("status", 2);
        jsonObject.addProperty("deny_reason", deny_reason);

        HttpManager.post(url, jsonObject, this.mContext, new HttpManager.OnResponse<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int type, String msg, String errorStr) {
                super.onFailed(type, msg, errorStr);
            }

            @Override
            public Integer analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(result).getAsJsonObject();
                // Response handling matches startAgree: only "status" equal to 1 yields 1, and
                // every other case yields -1.
                if (obj.has("status")) {
                    int status = obj.get("status").getAsInt();
                    if (status == 1) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer integer) {
                // A successful refusal posts the same PurchaseEvent as an agreement.
                if (integer == 1) {

                    PurchaseEvent purchaseEvent = new PurchaseEvent();

                    EventBus.getDefault().post(purchaseEvent);
                }
            }
        });
    }

}
