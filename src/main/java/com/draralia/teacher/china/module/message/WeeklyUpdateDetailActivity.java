/*
 * Shows one weekly update, identified by the id and permission flag that WeeklyUpdateActivity
 * passes in, and lets a permitted user approve, reject, share or unshare it. bindFinish sets up
 * the image list and the menu. Then obtainDetail loads the record, parses its image list into the
 * adapter's list, and calls setView to show class names and build the menu from the status. Each
 * action sends a GET request to its endpoint, stores the returned status in weeklyUpdateDetail,
 * and calls setResult so the list screen can show the new status when this screen closes.
 */
package com.draralia.teacher.china.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.WeeklyUpdateDetail;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.WeeklyUpdateDetailAdapter;
import com.draralia.teacher.china.module.moment.SchoolDetailPhotoActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.view.ApproveMenuView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class WeeklyUpdateDetailActivity extends BaseActivity {

    RecyclerView rvImages;

    TextView textClass;
    ApproveMenuView amvAction;

    private WeeklyUpdateDetailAdapter detailAdapter;
    /**
     * Shared with detailAdapter and passed whole to the photo viewer, so filling it in
     * obtainDetail is what makes the images appear.
     */
    private ArrayList<String> weeklyUpdateImageList;
    /**
     * Stays -1 unless the starting intent supplies an id; a value of 0 or below closes the screen.
     */
    private long weeklyUpdateId = -1;
    /**
     * Null until obtainDetail succeeds; setView and the approve and unshare requests read from it.
     */
    private WeeklyUpdateDetail weeklyUpdateDetail;

    /**
     * Stays false when the extra is absent, which hides the action menu.
     */
    private boolean hasActionPermission = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_weekly_update_detail;
    }

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageWeeklyUpdateInfo();
        // The adapter and its list exist before the extras are read, so obtainDetail can fill
        // weeklyUpdateImageList as soon as its response arrives.
        weeklyUpdateImageList = new ArrayList<>();
        detailAdapter = new WeeklyUpdateDetailAdapter(weeklyUpdateImageList);

        rvImages.setHasFixedSize(true);
        rvImages.setLayoutManager(new LinearLayoutManager(act));
        rvImages.setAdapter(detailAdapter);

        // Opens the photo viewer at the tapped position with the full image list.
        rvImages.addOnItemTouchListener(new RecyclerOnItemTouchListener(rvImages, new RecyclerOnItemTouchListener.OnTouchListener() {
            @Override
            public void onItemClick(final View view, final int position) {

                final Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("schoolDetailPhotoList", weeklyUpdateImageList);
                openActivity(SchoolDetailPhotoActivity.class, bundle);
            }
        }));

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            weeklyUpdateId = bundle.getLong(WeeklyUpdateActivity.WEEKLY_UPDATE_ID);
            if (bundle.containsKey(WeeklyUpdateActivity.EXTRA_HAS_PERMISSION)) {
                hasActionPermission = bundle.getBoolean(WeeklyUpdateActivity.EXTRA_HAS_PERMISSION);
            }
        }

        if (weeklyUpdateId > 0) {
            obtainDetail();
            if (hasActionPermission) {
                amvAction.setMenuClickListener(new ApproveMenuView.OnActionMenuClickListener() {
                    @Override
                    public void onMenuItemClick(int menuId) {
                        // Menu ids map to actions as 1 approve, 3 reject, 2 share and 4 cancel
                        // share; other ids do nothing.
                        switch (menuId) {
                            case 1:
                                approveRecord();
                                break;
                            case 3:
                                rejectRecord();
                                break;
                            case 2:
                                shareRecord();
                                break;
                            case 4:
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

    private void approveRecord() {
        // Takes the id from the loaded detail, so it relies on obtainDetail having stored
        // weeklyUpdateDetail.
        final String url = String.format("/api/weeklyupdates/%d/approve/", weeklyUpdateDetail.getId());
        HttpManager.get(url, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public JsonObject analyseResult(final String return_data) {
                return new JsonParser().parse(return_data).getAsJsonObject();
            }

            @Override
            public void onSuccess(final JsonObject response) {
                // Success needs both the success and status keys, with success equal to 1;
                // anything else, including a missing key, shows the failure toast.
                if (response != null && response.has("success") && response.has("status") && response.get("success").getAsInt() == 1) {
                    String status = response.get("status").getAsString();
                    weeklyUpdateDetail.setStatus(status);
                    // The status is recorded for the list screen and the menu is rebuilt, without
                    // calling setView.
                    setResult(status);
                    amvAction.generateMenu(weeklyUpdateDetail.getStatus());
                    showToast(R.string.toast_approve_action_success);
                } else {
                    showToast(R.string.toast_approve_action_faild);
                }
            }
        });
    }

    private void cancelShare() {
        // Same request and handling as approveRecord, sent to the unshare endpoint.
        final String url = String.format("/api/weeklyupdates/%d/unshare/", weeklyUpdateDetail.getId());
        HttpManager.get(url, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public JsonObject analyseResult(final String return_data) {
                return new JsonParser().parse(return_data).getAsJsonObject();
            }

            @Override
            public void onSuccess(final JsonObject response) {
                if (response != null && response.has("success")
                        && response.has("status")
                        && response.get("success").getAsInt() == 1) {
                    final String status = response.get("status").getAsString();
                    weeklyUpdateDetail.setStatus(status);
                    amvAction.generateMenu(weeklyUpdateDetail.getStatus());
                    setResult(status);
                    showToast(R.string.toast_approve_action_success);
                } else {
                    showToast(R.string.toast_approve_action_faild);
                }
            }
        });
    }

    private void obtainDetail() {
        // %1$s formats the long id as plain digits, so 42 gives /api/weeklyupdates/42/.
        final String url = ConstantValues.API_HOST + String.format("/api/weeklyupdates/%1$s/", weeklyUpdateId);
        HttpManager.get(url, this, new HttpManager.OnResponse<WeeklyUpdateDetail>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public WeeklyUpdateDetail analyseResult(final String return_data) {
                return JsonUtils.fromJson(return_data, WeeklyUpdateDetail.class);
            }

            @Override
            public void onSuccess(final WeeklyUpdateDetail response) {
                weeklyUpdateDetail = response;

                // A null parse result leaves the images, the class text and the menu unset.
                if (weeklyUpdateDetail == null) {
                    return;
                }

                final String imagesList = weeklyUpdateDetail.getImageList();
                if (! TextUtils.isEmpty(imagesList)) {
                    // Keeps the text between the first [ and the last ], splits it on commas, and
                    // strips the first and last character of each trimmed piece, so ["a.jpg",
                    // "b.jpg"] yields a.jpg and b.jpg; without a [ the string stays empty and its
                    // single empty piece is skipped.
                    int startIndex = imagesList.indexOf("[");
                    int endIndex = imagesList.lastIndexOf("]");
                    String realUrlString = "";
                    if (startIndex != -1) {
                        realUrlString = imagesList.substring(startIndex + 1, endIndex);
                    }
                    String[] urlList = realUrlString.split(",");

                    if (urlList != null) {

                        for (String url : urlList) {
                            int length = url.trim().length();
                            // Pieces of two characters or fewer, such as an empty pair of quotes,
                            // are dropped.
                            if (length > 2) {
                                weeklyUpdateImageList.add(url.trim().substring(1, length - 1));
                            }
                        }
                    }
                }

                detailAdapter.notifyDataSetChanged();
                setView();
            }
        });
    }

    private void setView() {
        // Joins class names with a comma placed only between names, so A and B show as A,B.
        final List<String> classesNameList = weeklyUpdateDetail.getClassesNameList();
        StringBuilder builder = new StringBuilder();
        for (String name : classesNameList) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(name);
        }

        textClass.setText(builder);

        // The menu contents depend on the current status, so each status change made through
        // setView rebuilds it.
        amvAction.generateMenu(weeklyUpdateDetail.getStatus());
    }

    private void shareRecord() {
        // Uses weeklyUpdateId from the intent, whereas approveRecord and cancelShare use the
        // loaded detail's id.
        final String url = ConstantValues.API_HOST + String.format("/api/weeklyupdates/%1$s/share/", weeklyUpdateId);
        HttpManager.get(url, this, new HttpManager.OnResponse<NetworkBean.ShareWeeklyUpdateRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.ShareWeeklyUpdateRsp analyseResult(final String return_data) {
                return JsonUtils.fromJson(return_data, NetworkBean.ShareWeeklyUpdateRsp.class);
            }

            @Override
            public void onSuccess(final NetworkBean.ShareWeeklyUpdateRsp rsp) {
                // A success of 1 updates the status and the view, 0 shows the failure toast, and
                // any other value shows nothing.
                if (rsp.success == 1) {
                    weeklyUpdateDetail.setStatus(rsp.status);
                    // setView rebuilds both the class text and the menu for the new status.
                    setView();
                    showToast(R.string.toast_happening_share_success);
                    setResult(rsp.status);
                } else if (rsp.success == 0) {
                    showToast(R.string.toast_happening_share_fail);
                }
            }
        });
    }

    private void rejectRecord() {
        // Reject follows the same pattern as share, with its own response type and messages.
        final String url = ConstantValues.API_HOST + String.format("/api/weeklyupdates/%1$s/reject/", weeklyUpdateId);
        HttpManager.get(url, this, new HttpManager.OnResponse<NetworkBean.RejectWeeklyUpdateRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.RejectWeeklyUpdateRsp analyseResult(final String return_data) {
                return JsonUtils.fromJson(return_data, NetworkBean.RejectWeeklyUpdateRsp.class);
            }

            @Override
            public void onSuccess(final NetworkBean.RejectWeeklyUpdateRsp rsp) {
                if (rsp.success == 1) {
                    weeklyUpdateDetail.setStatus(rsp.status);
                    setView();
                    showToast(R.string.toast_reject_success);
                    setResult(rsp.status);
                } else if (rsp.success == 0) {
                    showToast(R.string.toast_reject_fail);
                }
            }
        });
    }

    /**
     * Packs the keys that WeeklyUpdateActivity.onActivityResult reads; each successful action
     * replaces the previous result, so the status from the latest action is the one returned.
     */
    private void setResult(final String status) {
        Intent data = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isDataChanged", true);
        bundle.putString("updateStatus", status);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
    }
}
