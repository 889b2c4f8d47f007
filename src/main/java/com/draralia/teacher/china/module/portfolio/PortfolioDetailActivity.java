/*
 * Shows one portfolio's images and, when the caller grants permission, an approval menu.
 * bindFinish reads portfolioId and hasPermission from the extras, finishes at once when the id is
 * not positive, and otherwise fetches the detail. Each menu action (share, approve, reject, cancel
 * share) sends a GET; on success it copies the returned status into detail, rebuilds the menu from
 * it, and calls setResult so the caller receives isDataChanged and the new status. detail is set
 * only by the detail request's onSuccess, so the menu actions rely on that request having
 * succeeded first.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.PortfolioDetail;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.SchoolDetailPhotoActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioDetailAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.view.ApproveMenuView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class PortfolioDetailActivity extends BaseActivity {

    RecyclerView rvImage;
    ApproveMenuView amvAction;

    /**
     * Stays -1 when the intent has no extras, which makes bindFinish finish the screen.
     */
    private long portfolioId = -1;
    private ArrayList<String> imageList;
    private PortfolioDetailAdapter detailAdapter;
    private PortfolioDetail detail;

    /**
     * Stays false when the key is absent, and then the menu is hidden for good.
     */
    private boolean hasActionPermission = false; // 是否有操作菜单权限

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_detail;
    }

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pagePortfolioInfo();

        rvImage.setHasFixedSize(true);
        rvImage.setLayoutManager(new LinearLayoutManager(act));
        // Shared by the adapter and the photo click handler; it is filled in place, so the adapter
        // sees new images after notifyDataSetChanged.
        imageList = new ArrayList<>();
        detailAdapter = new PortfolioDetailAdapter(imageList);
        rvImage.setAdapter(detailAdapter);

        rvImage.addOnItemTouchListener(new RecyclerOnItemTouchListener(rvImage, new RecyclerOnItemTouchListener.OnTouchListener() {

            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // Passes the whole list plus the tapped position, so the photo viewer can open at
                // that image and page through the rest.
                bundle.putStringArrayList("schoolDetailPhotoList", imageList);
                openActivity(SchoolDetailPhotoActivity.class, bundle);
            }

        }));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 when the key is missing, which fails the positive-id check below.
            portfolioId = bundle.getLong("portfolioId");
            if (bundle.containsKey("hasPermission")) {
                hasActionPermission = bundle.getBoolean("hasPermission");
            }
        }

        if (portfolioId > 0) {
            obtainPortfolioDetail();

            if (hasActionPermission) {
                // 审批记录的权限
                amvAction.setMenuClickListener(new ApproveMenuView.OnActionMenuClickListener() {
                    @Override
                    public void onMenuItemClick(int menuItemId) {
                        // Ids outside 1 to 4 are ignored.
                        switch (menuItemId) {
                            case 2:// 分享记录
                                shareRecord();
                                break;
                            case 1:// 审核通过
                                approveRecord();
                                break;
                            case 3:// 审核未通过
                                rejectRecord();
                                break;
                            case 4:// 取消分享
                                cancelShare();
                                break;
                        }
                    }
                });
            } else {
                amvAction.setAlwaysHidden();
            }
        } else {
            finish();
        }
    }

    /**
     * 审核通过记录
     */
    private void approveRecord() {
        // Builds the path from detail's id, so it needs the detail response to have arrived.
        HttpManager.get(String.format("/api/portfolios/%d/approve/", detail.getId()),
                this, new HttpManager.OnResponse<JsonObject>() {

                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public JsonObject analyseResult(String result) {
                        return new JsonParser().parse(result).getAsJsonObject();
                    }

                    @Override
                    public void onSuccess(JsonObject response) {
                        // The request counts as successful only when the body has both fields and
                        // success equals 1; any other case shows the failure toast and leaves the
                        // status unchanged.
                        if (response == null || !response.has("success") || !response.has("status")
                                || response.get("success").getAsInt() != 1) {
                            showToast(R.string.toast_approve_action_faild);
                            return;
                        }
                        String status = response.get("status").getAsString();
                        detail.setStatus(status);
                        amvAction.generateMenu(detail.getStatus());
                        // Records the new status as the activity result so the caller can refresh
                        // its list.
                        setResult(status);
                        showToast(R.string.toast_approve_action_success);
                    }
                });
    }

    /**
     * 取消分享记录
     */
    private void cancelShare() {
        // Works like approveRecord against the unshare endpoint, with the same checks and the same
        // toasts.
        HttpManager.get(String.format("/api/portfolios/%d/unshare/", detail.getId()),
                this, new HttpManager.OnResponse<JsonObject>() {

                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public JsonObject analyseResult(String result) {
                        return new JsonParser().parse(result).getAsJsonObject();
                    }

                    @Override
                    public void onSuccess(JsonObject response) {
                        if (response == null || !response.has("success") || !response.has("status")
                                || response.get("success").getAsInt() != 1) {
                            showToast(R.string.toast_approve_action_faild);
                            return;
                        }
                        String status = response.get("status").getAsString();
                        detail.setStatus(status);
                        amvAction.generateMenu(detail.getStatus());
                        setResult(status);
                        showToast(R.string.toast_approve_action_success);
                    }
                });
    }

    private void obtainPortfolioDetail() {
        // The %1$s pattern formats the long id as plain digits, for example 42 gives
        // /api/portfolios/42/.
        HttpManager.get(ConstantValues.API_HOST + String.format("/api/portfolios/%1$s/", portfolioId),
                this, new HttpManager.OnResponse<PortfolioDetail>() {

                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public PortfolioDetail analyseResult(String result) {
                        return JsonUtils.fromJson(result, PortfolioDetail.class);
                    }

                    @Override
                    public void onSuccess(PortfolioDetail response) {
                        // On a null body, detail stays unset and no menu is built.
                        if (response == null) {
                            return;
                        }

                        detail = response;

                        String str = response.getImageList();

                        // Strips the outer brackets, splits on commas, and drops each item's first
                        // and last character after trimming. For ["a.jpg", "b.jpg"] (18 chars)
                        // this yields a.jpg and b.jpg. Strings of 10 characters or fewer are
                        // skipped entirely.
                        if (!TextUtils.isEmpty(str) && str.length() > 10) {
                            int startIndex = str.indexOf("[");
                            int endIndex = str.lastIndexOf("]");
                            if (startIndex != -1) {
                                String images = str.substring(startIndex + 1, endIndex);
                                String[] strings = images.split(",");
                                if (strings != null) {
                                    for (String string : strings) {
                                        imageList.add(string.trim().substring(1, string.trim().length() - 1));
                                    }
                                }
                            }
                        }

                        // Refreshes the list only after all images have been added, then builds
                        // the menu from the loaded status.
                        detailAdapter.notifyDataSetChanged();
                        amvAction.generateMenu(detail.getStatus());
                    }

                });
    }

    /**
     * 分享档案
     */
    private void shareRecord() {
        // Uses portfolioId rather than detail, and reads the new status from share_status instead
        // of status.
        HttpManager.get(String.format(ConstantValues.API_HOST + "/api/portfolios/%1$s/share/", portfolioId),
                this, new HttpManager.OnResponse<JsonObject>() {

                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public JsonObject analyseResult(String result) {
                        return new JsonParser().parse(result).getAsJsonObject();
                    }

                    @Override
                    public void onSuccess(JsonObject response) {
                        if (response == null || !response.has("share_status") || !response.has("success")
                                || response.get("success").getAsInt() != 1) {
                            showToast(R.string.toast_happening_share_fail);
                            return;
                        }
                        String status = response.get("share_status").getAsString();
                        detail.setStatus(status);
                        amvAction.generateMenu(detail.getStatus());
                        showToast(R.string.toast_happening_share_success);
                        setResult(detail.getStatus());
                    }
                });
    }

    /**
     * 驳回档案
     */
    private void rejectRecord() {
        // The analytics event is recorded before the request, whatever its outcome.
        MobclickAgentHelper.rejectPortfolio();

        HttpManager.get(String.format(ConstantValues.API_HOST + "/api/portfolios/%1$s/reject/", portfolioId),
                this, new HttpManager.OnResponse<NetworkBean.RejectPortfolioRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.RejectPortfolioRsp analyseResult(String result) {
                        return JsonUtils.fromJson(result, NetworkBean.RejectPortfolioRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.RejectPortfolioRsp response) {
                        // success 1 updates the status and result, 0 shows the failure toast, and
                        // any other value does nothing.
                        if (response.success == 1) {
                            detail.setStatus(response.status);
                            amvAction.generateMenu(detail.getStatus());
                            showToast(R.string.toast_reject_success);
                            setResult(response.status);
                        } else if (response.success == 0) {
                            showToast(R.string.toast_reject_fail);
                        }
                    }
                });
    }

    /**
     * Each successful action overwrites the previous result, so the caller receives the latest
     * status along with isDataChanged set to true.
     */
    private void setResult(String updateStatus) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putBoolean("isDataChanged", true);
        extras.putString("updateStatus", updateStatus);
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
    }
}
