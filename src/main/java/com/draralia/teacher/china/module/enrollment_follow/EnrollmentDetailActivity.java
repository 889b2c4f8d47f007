/*
 * Shows one enrollment record and its follow-up history: the id comes from the launching intent,
 * getDetail fetches the record from the enquiry API, and setViewByData fills the child, parent,
 * source, focus and intention views and the follow-up list. The list is backed by dataList, which
 * is handed to the adapter once and then refilled in place on every fetch. A row's more button
 * opens a popup whose delete action asks for confirmation, calls the follow-up delete endpoint
 * and, on success, fetches the whole record again. The commit button opens the add screen for this
 * form, and an EnrollmentEvent delivered on the main thread also triggers a fresh fetch.
 */
package com.draralia.teacher.china.module.enrollment_follow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.enrollment.EnrollmentModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.enrollment_follow.adapter.EnrollmentFollowListAdapter;
import com.draralia.teacher.china.module.enrollment_follow.event.EnrollmentEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnrollmentDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.tv_child_gender)
    TextView tvChildGender;
    @BindView(R.id.tv_child_birth)
    TextView tvChildBirth;
    @BindView(R.id.tv_parent_name)
    TextView tvParentName;
    @BindView(R.id.tv_parent_contact)
    TextView tvParentContact;
    @BindView(R.id.tv_enrollment_time)
    TextView tvEnrollmentTime;
    @BindView(R.id.tv_enrollment_from)
    TextView tvEnrollmentFrom;
    @BindView(R.id.tv_enrollment_focus)
    TextView tvEnrollmentFocus;
    @BindView(R.id.tv_enrollment_arrow1)
    TextView tvEnrollmentArrow1;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    private EnrollmentFollowListAdapter adapter;
    /**
     * The same list object is passed to the adapter in initRecycleView, so setViewByData clears
     * and refills it and then calls notifyDataSetChanged rather than assigning a new list.
     */
    private ArrayList<EnrollmentModel.FollowupsBean> dataList = new ArrayList<>();
    /**
     * A negative value means no id was received; getDetail returns at once while it stays at -1.
     */
    private int enrollmentId = -1;
    private CommonPopupWindow window;
    /**
     * Holds the last model shown, kept so the edit action in the popup can forward it with the
     * selected follow-up.
     */
    private EnrollmentModel enrollmentModel;
    /**
     * Labels from R.array.string_enrollment_focus, indexed directly by the integers in the model's
     * preference_type list.
     */
    private ArrayList<String> focusList;

    public EnrollmentDetailActivity() {
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so extras without this key give id 0
            // and a fetch still happens.
            enrollmentId = bundle.getInt("enrollment_id");
        }
        initView();
        initRecycleView();
        getDetail();
        // setViewByData indexes into focusList, so the list has to be filled before any fetched
        // model is applied.
        focusList = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.string_enrollment_focus);
        Collections.addAll(focusList, items);
    }

    private void getDetail() {
        // With no id the loading dialog is never shown and no request is made.
        if (enrollmentId < 0) {
            return;
        }
        showLoadDialog();
        // For example, id 42 gives API_HOST followed by "/api/enquiry/enrollmentform/42/".
        String url = ConstantValues.API_HOST + String.format("/api/enquiry/enrollmentform/%1$d/", enrollmentId);
        ArrayMap<String, String> requestParams = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        // If building the cookie header throws, the error is only printed and the request goes out
        // without a Cookie entry.
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, requestParams, act, new HttpManager.OnResponse<EnrollmentModel>() {
            @Override
            public EnrollmentModel analyseResult(String s) {
                JsonObject json = new JsonParser().parse(s).getAsJsonObject();
                // A model is built only when both keys exist and status is 1; any other status
                // returns null, which onSuccess ignores, leaving the views as they were.
                if (json.has("data") && json.has("status")) {
                    int state = json.get("status").getAsInt();
                    if (state == 1) {
                        JsonElement data = json.get("data");
                        return JsonUtils.fromJson(data, EnrollmentModel.class);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(EnrollmentModel model) {
                if (model != null) {
                    setViewByData(model);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the dialog opened before the request.
                cancelLoadDialog();
            }
        });
    }

    private void setViewByData(EnrollmentModel model) {
        if (model == null) {
            return;
        }
        // Stored before any view is filled, so the stored model always matches what is on screen.
        enrollmentModel = model;
        //child setting
        if (model.getChild() != null) {
            tvChildName.setText(model.getChild().getFirst_name());
            // Gender 0 shows male; any other value shows female.
            tvChildGender.setText(model.getChild().getGender() == 0 ? R.string.male : R.string.female);
            tvChildBirth.setText(model.getChild().getDate_of_birth());
            if (model.getChild().getRelation() != null && model.getChild().getRelation().getAdult() != null) {
                // The format string receives the adult's first name first and the relationship
                // second.
                tvParentName.setText(String.format(getResources().getString(R.string.string_follow_parent_format), model.getChild().getRelation().getAdult().getFirst_name(), model.getChild().getRelation().getRelationship()));
                tvParentContact.setText(model.getChild().getRelation().getAdult().getTelephone());
            } else {
                // A missing relation or a missing adult puts "--" in both parent fields.
                tvParentName.setText("--");
                tvParentContact.setText("--");
            }
        } else {
            // When there is no child, the parent name and contact are not reset here and keep
            // whatever text they had before.
            tvChildName.setText("--");
            tvChildGender.setText("--");
            tvChildBirth.setText("--");
        }
        //头部的
        tvEnrollmentTime.setText(model.getEnquiry_date());
        if (model.getChannel() != null) {
            tvEnrollmentFrom.setText(model.getChannel().getName());
        } else {
            tvEnrollmentFrom.setText("--");
        }
        if (model.getPreference_type() != null && model.getPreference_type().size() > 0) {
            StringBuilder sb = new StringBuilder("");
            for (Integer preferenceType : model.getPreference_type()) {
                // Each value is used as an index into focusList, so it has to lie within the
                // array's range. For example, [0, 2] gives the first and third labels, each
                // followed by one space.
                sb.append(focusList.get(preferenceType) + " ");
            }
            tvEnrollmentFocus.setText(sb.toString());
        } else {
            tvEnrollmentFocus.setText("--");
        }
        //学习意向
        if (model.getIntention() != null) {
            tvEnrollmentArrow1.setText(model.getIntention().getName());
        } else {
            tvEnrollmentArrow1.setText("--");
        }
        //设置跟进记录
        if (model.getFollowups() != null) {
            // When followups is null this block is skipped and the list keeps its previous rows.
            dataList.clear();
            dataList.addAll(model.getFollowups());
            if (dataList.size() <= 0) {
                // The empty view is attached only when the fetched list has no entries.
                adapter.setEmptyView(getEmptyView());
            }
            adapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        // Inflated without a parent; the text view is hidden, so only the layout's remaining
        // content appears.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView emptyTV = view.findViewById(R.id.tv_empty);
        emptyTV.setVisibility(View.GONE);
        return view;
    }

    private void initView() {
        titleBar.setTitle(R.string.title_detail);
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvData.setLayoutManager(manager);
        rvData.setNestedScrollingEnabled(false);
        // The adapter receives dataList itself, which is later refilled in place by setViewByData.
        adapter = new EnrollmentFollowListAdapter(R.layout.item_enrollment_follow_list, dataList, act);
        rvData.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the iv_more child opens the popup. The position captured here is used to
                // read dataList when the popup's actions fire.
                if (view.getId() == R.id.iv_more) {
                    // A new popup is built on every tap and stored in window, so each action
                    // dismisses the popup it belongs to.
                    window = new CommonPopupWindow(act, R.layout.popup_record_item_new, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                        @Override
                        protected void initView() {
                            View view = getContentView();
                            CustomerTextView tvRename = view.findViewById(R.id.tv_rename);
                            View view1 = view.findViewById(R.id.view1);
                            CustomerTextView tvDelete = view.findViewById(R.id.tv_delete);
                            // The rename entry and view1 are hidden, so only delete can be tapped,
                            // even though a rename listener is still attached below.
                            tvRename.setVisibility(View.GONE);
                            view1.setVisibility(View.GONE);
                            tvRename.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //修改
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("enrollment_form_id", enrollmentId);
                                    bundle.putBoolean("edit", true);
                                    // The edit screen receives the form id, an edit flag, the
                                    // selected follow-up and the whole record.
                                    bundle.putParcelable("enrollmentFollow", (Parcelable) dataList.get(position));
                                    bundle.putParcelable("enrollment", enrollmentModel);
                                    openActivity(EnrollmentFollowAddActivity.class, bundle);
                                    window.disMiss();
                                }
                            });
                            tvDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deletion happens only through the positive button; the
                                    // negative button just closes the dialog.
                                    AlertDialog dialog = new AlertDialog.Builder(act)
                                            .setPositiveButton(getString(R.string.btn_calendar_confirm), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    deleteRecord(dataList.get(position));
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton(getResources().getString(R.string.txt_cancle), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setMessage(getResources().getString(R.string.text_follow_delete))
                                            .create();
                                    //显示dialog
                                    dialog.show();
                                    // The popup is dismissed right after the dialog is shown, so
                                    // only the dialog stays on screen.
                                    window.disMiss();
                                }
                            });
                        }

                        @Override
                        protected void initEvent() {

                        }
                    };
                    new CommonPopupWindow.LayoutGravity(129);
                    window.showCenter(view, 0);
                }
            }
        });
    }

    private void deleteRecord(EnrollmentModel.FollowupsBean bean) {
        showLoadDialog();
        // The follow-up's own id goes into the path; for example, id 7 gives
        // "/api/enquiry/followup/7/".
        String url = String.format("/api/enquiry/followup/%1$d/", bean.getId());
        HttpManager.delete(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs once the request finishes and closes the dialog shown at the start of
                // deleteRecord.
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String s) {
                super.onFailed(code, msg, s);
            }

            @Override
            public Boolean analyseResult(String s) {
                // Success means status equals 1; a body without status counts as failure.
                JsonObject json = new JsonParser().parse(s).getAsJsonObject();
                if (json.has("status")) {
                    int status = json.get("status").getAsInt();
                    return status == 1;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean model) {
                // After a successful delete the whole record is fetched again, so the list
                // reflects the server rather than being edited locally.
                if (model) {
                    //重新拉取列表
                    getDetail();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enrollment_detail;
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_commit) {
            Bundle bundle = new Bundle();
            // Only the form id is passed, with no edit flag or follow-up, so the add screen starts
            // a new follow-up.
            bundle.putInt("enrollment_form_id", enrollmentId);
            openActivity(EnrollmentFollowAddActivity.class, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChanged(EnrollmentEvent event) {
        getDetail();
    }
}
