/*
 * Shows one guardian application, loaded from /api/guardians/application/{id}/, with the student's
 * and guardian's details, and lets the teacher approve or refuse it. bindFinish reads the id from
 * the intent extras and calls getApplicationDetail, whose success fills the views through
 * setViewContent. Button clicks reach onViewClicked, which sets approveStatus and calls
 * commitApprove; a successful audit hides the buttons and posts an ApplicationEvent so
 * StudentManagerActivity reloads its list.
 */
package com.draralia.teacher.china.module.home.studentInvite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ManageStudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.studentInvite.event.ApplicationEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class StudentManagerDetailActivity extends BaseActivity {
    /**
     * Assigned and cleared by StudentManagerDetailActivity_ViewBinding, hence package-visible.
     */
    TitleBar titleBar;
    CircleImageView ivStudentAvatar;
    TextView tvStudentClass;
    TextView tvStudentName;
    TextView tvStudentGender;
    TextView tvStudentDay;
    TextView tvStudentNumber;
    CircleImageView ivParentAvatar;
    TextView tvParentName;
    TextView tvParentGender;
    TextView tvParentNumber;
    TextView tvParentRelation;
    TextView tvRefuse;
    TextView tvApprove;
    LinearLayout llBtn;

    /**
     * Application id from the launching intent; -1 if the extra is absent.
     */
    private int applicationId;
    /**
     * -1 until a button is pressed, then 1 for approve or 0 for refuse; onSuccess reads it back to
     * pick the toast.
     */
    private int approveStatus = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_manager_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // getExtras() must be non-null here, so this screen expects to be opened with a bundle
        // such as the one StudentManagerActivity builds.
        applicationId = this.getIntent().getExtras().getInt("applicationId", -1);
        getApplicationDetail();
    }

    private void getApplicationDetail() {
        // %1$d inserts the id, so id 42 requests /api/guardians/application/42/.
        HttpManager.get(String.format("/api/guardians/application/%1$d/", applicationId), act, new HttpManager.OnResponse<ManageStudentBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is closed in onCompleted.
                showLoadDialog();
            }

            @Override
            public ManageStudentBean analyseResult(String response) {
                JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObj.has("data")) {
                    JsonObject dataObject = jsonObj.get("data").getAsJsonObject();
                    // Only the data member is mapped to ManageStudentBean; without it null is
                    // returned and onSuccess leaves the views unfilled.
                    return JsonUtils.fromJson(
                            dataObject,
                            ManageStudentBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(ManageStudentBean response) {
                if (response != null) {
                    setViewContent(response);
                }
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * getStudent() and getGuardian() are dereferenced without checks, so the response must contain
     * both.
     */
    private void setViewContent(ManageStudentBean manageStudentBean) {
        Glide.with(act)
                .load(manageStudentBean.getStudent().getAvatar_thumbnail_url())
                .apply(new RequestOptions().error(R.drawable.ic_application_student).placeholder(R.drawable.ic_application_student))
                .into(ivStudentAvatar);

        //班级
        tvStudentClass.setText(manageStudentBean.getStudent().getKlass_name());
        //姓名
        tvStudentName.setText(manageStudentBean.getStudent().getFullname());
        //性别
        if (manageStudentBean.getStudent().getGender() == 0) {
            tvStudentGender.setText(getResources().getString(R.string.male));
        } else {
            tvStudentGender.setText(getResources().getString(R.string.female));
        }
        //生日
        tvStudentDay.setText(manageStudentBean.getStudent().getDate_of_birth());

        Glide.with(act)
                .load(manageStudentBean.getGuardian().getAvatar_thumbnail_url())
                .apply(new RequestOptions().error(R.drawable.ic_application_parent).placeholder(R.drawable.ic_application_parent))
                .into(ivParentAvatar);
        //家长-姓名
        tvParentName.setText(manageStudentBean.getGuardian().getName());
        //家长性别
        if (manageStudentBean.getGuardian().getGender() == 0) {
            tvParentGender.setText(getResources().getString(R.string.male));
        } else {
            tvParentGender.setText(getResources().getString(R.string.female));
        }

        //联系方式
        tvParentNumber.setText(manageStudentBean.getGuardian().getPhone());
        //与孩子的关系
        tvParentRelation.setText(manageStudentBean.getRelation());
    }

    /**
     * Click target for the refuse and approve buttons, wired by the view binding; any other id
     * falls through and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse:
                approveStatus = 0;
                commitApprove(applicationId);
                break;
            case R.id.tv_approve:
                approveStatus = 1;
                commitApprove(applicationId);
                break;
        }
    }

    private void commitApprove(int id) {
        //申请中按钮置灰
        tvRefuse.setEnabled(false);
        tvApprove.setEnabled(false);

        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("application_id", id);
        jsonObject.addProperty("status", approveStatus);
        HttpManager.post("/api/guardians/applications/audit/", jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                String message = "";
                int drawable = -1;
                if (approveStatus == 1) {
                    message = getResources().getString(R.string.text_teacher_hasagree);
                    drawable = R.drawable.icon_teacher_agree;
                } else {
                    message = getResources().getString(R.string.text_teacher_hasrefuse);
                    drawable = R.drawable.icon_teacher_refuse;
                }
                ToastUtils.ShowImageToast(act, message, drawable);
                // After a successful audit the buttons are hidden, so the application cannot be
                // audited again from this screen.
                llBtn.setVisibility(View.GONE);
                ApplicationEvent applicationEvent = new ApplicationEvent();
                // StudentManagerActivity subscribes to ApplicationEvent and restarts its refresh
                // when one arrives.
                postEvent(applicationEvent);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                tvRefuse.setEnabled(true);
                tvApprove.setEnabled(true);
            }

            @Override
            public Object analyseResult(String response) {
                // The audit response body is ignored; onSuccess gets null.
                return null;
            }
        });
    }


}
