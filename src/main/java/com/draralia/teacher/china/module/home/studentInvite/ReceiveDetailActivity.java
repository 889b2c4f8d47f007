/*
 * Shows one pickup application and lets the teacher approve or refuse it. bindFinish reads
 * applicationId and loads the detail while a loading dialog is shown, then setViewContent fills
 * three groups of views from the ManageStudentBean: the nested student, the bean's own person
 * fields, and the nested guardian. A tap on refuse or approve stores status 0 or 1 in
 * approveStatus and posts it with the id. On success a toast reports the outcome, the button row
 * is hidden and an ApplicationEvent is posted through postEvent. Both buttons stay disabled while
 * the submit request runs.
 */
package com.draralia.teacher.china.module.home.studentInvite;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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

public class ReceiveDetailActivity extends BaseActivity {

    /**
     * Read from the "applicationId" extra, and -1 if the extra is absent.
     */
    private int applicationId;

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
    TextView tvParentIc;
    CircleImageView ivApplyAvatar;
    TextView tvApplyName;
    TextView tvApplyRelation;

    /**
     * -1 until a button is tapped, then 0 for refuse or 1 for approve. onSuccess reads it again,
     * which is consistent because both buttons are disabled while the request is pending.
     */
    private int approveStatus = -1;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        applicationId = getIntent().getExtras().getInt("applicationId", -1);
        getApplicationDetail();
    }

    private void getApplicationDetail() {
        // The id is formatted into the path, so id 42 gives
        // "/api/guardians/pickup/42/guardian/detail/".
        HttpManager.get(String.format("/api/guardians/pickup/%1$d/guardian/detail/", applicationId), act, new HttpManager.OnResponse<ManageStudentBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown at request start and closed in onCompleted, so the two calls form a pair.
                showLoadDialog();
            }

            @Override
            public ManageStudentBean analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // The whole response object is mapped to the bean, not a nested data field.
                return JsonUtils.fromJson(jsonObject, ManageStudentBean.class);
            }

            @Override
            public void onSuccess(ManageStudentBean bean) {
                // A null bean leaves every view in its layout default.
                if (bean != null) {
                    setViewContent(bean);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private void setViewContent(ManageStudentBean bean) {
        // The placeholder and the error image are the same drawable, so a slow, missing or failed
        // avatar all show the default student icon.
        Glide.with(act).load(bean.getStudent().getAvatar_thumbnail_url()).apply(new RequestOptions().error(R.drawable.ic_application_student).placeholder(R.drawable.ic_application_student)).into(ivStudentAvatar);
        tvStudentClass.setText(bean.getStudent().getKlass_name());
        tvStudentName.setText(bean.getStudent().getFullname());
        // Gender 0 shows male, and any other value shows female.
        if (bean.getStudent().getGender() == 0) {
            tvStudentGender.setText(getResources().getString(R.string.male));
        } else {
            tvStudentGender.setText(getResources().getString(R.string.female));
        }
        tvStudentDay.setText(bean.getStudent().getBirth());

        // This block uses the bean's own avatar, name, gender, phone, ic and relationship, which
        // are separate from the nested student and guardian.
        Glide.with(act).load(bean.getAvatar()).apply(new RequestOptions().error(R.drawable.ic_application_parent).placeholder(R.drawable.ic_application_parent)).into(ivParentAvatar);
        tvParentName.setText(bean.getName());
        if (bean.getGender() == 0) {
            tvParentGender.setText(getResources().getString(R.string.male));
        } else {
            tvParentGender.setText(getResources().getString(R.string.female));
        }
        tvParentNumber.setText(bean.getPhone());
        tvParentIc.setText(bean.getIc());
        tvStudentClass.setText(bean.getStudent().getKlass_name());
        tvParentRelation.setText(bean.getRelationship());

        // The nested guardian object fills the third group of views, using its own avatar, name
        // and relation.
        Glide.with(act).load(bean.getGuardian().getAvatar()).apply(new RequestOptions().error(R.drawable.ic_application_parent).placeholder(R.drawable.ic_application_parent)).into(ivApplyAvatar);
        tvApplyName.setText(bean.getGuardian().getName());
        tvApplyRelation.setText(bean.getGuardian().getRelation());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse:
                // Refuse sends status 0 and approve sends status 1 to the same endpoint.
                approveStatus = 0;
                commitApprove(applicationId);
                break;
            case R.id.tv_approve:
                approveStatus = 1;
                commitApprove(applicationId);
                break;
            default:
                break;
        }
    }

    /**
     * 提交教师后台处理结果
     */
    private void commitApprove(int id) {
        // Disabling both buttons before sending blocks a second submission while one is in flight.
        // onCompleted turns them back on.
        tvRefuse.setEnabled(false);
        tvApprove.setEnabled(false);
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pickup_id", id);
        // Taken from approveStatus, which onViewClicked set just before this call.
        jsonObject.addProperty("status", approveStatus);
        HttpManager.post("/api/guardians/pickup/accept/", jsonObject, act, new HttpManager.OnResponse<Object>() {

            @Override
            public Object analyseResult(String result) {
                // The response body is ignored, and reaching onSuccess is all that matters.
                return null;
            }

            @Override
            public void onSuccess(Object bean) {
                String hint;
                int photoReource = 0;
                // Any value other than 1 is reported as a refusal.
                if (approveStatus == 1) {
                    hint = getResources().getString(R.string.text_teacher_hasagree);
                    photoReource = R.drawable.icon_teacher_agree;
                } else {
                    hint = getResources().getString(R.string.text_teacher_hasrefuse);
                    photoReource = R.drawable.icon_teacher_refuse;
                }
                ToastUtils.ShowImageToast(act, hint, photoReource);
                // Hiding the row removes the buttons from view after a successful decision, even
                // though onCompleted later re-enables them inside it.
                llBtn.setVisibility(View.GONE);
                ApplicationEvent event = new ApplicationEvent();
                // The event carries no data.
                postEvent(event);
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Re-enabled after both success and failure, so a failed submission can be
                // retried.
                tvRefuse.setEnabled(true);
                tvApprove.setEnabled(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the fields by searching the window, so the layout from getLayoutId
        // must already be set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_detail;
    }
}
