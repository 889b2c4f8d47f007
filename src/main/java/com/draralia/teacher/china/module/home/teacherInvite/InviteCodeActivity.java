/*
 * Checks a school invite code typed by the user before the application form opens. When the next
 * button is pressed with an empty trimmed code, a toast is shown; otherwise getAreaCode queries
 * the center info endpoint with the code and a cookie header. A status of 1 opens
 * AddSchoolActivity with the code and address from the response and closes this screen; other
 * statuses show the server's error.
 */
package com.draralia.teacher.china.module.home.teacherInvite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CodeBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class InviteCodeActivity extends BaseActivity {
    EditText etInviteCode;
    Button btnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {

    }


    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if (TextUtil.isEmpty(etInviteCode.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.input_invite_code));
                } else {
                    getAreaCode();
                }
                break;
        }
    }

    /**
     * Sends the trimmed code as a query parameter; if the cookie header cannot be built, the trace
     * is printed and the request goes out without it.
     */
    public void getAreaCode() {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        ArrayMap<String, String> header = new ArrayMap<String, String>();
        params.put("code", etInviteCode.getText().toString().trim());

        try {
            header.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/staffs/center_info/"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.getNoToken("/api/staffs/center_info/", header, params, this, new HttpManager.OnResponse<CodeBean>() {
            @Override
            public CodeBean analyseResult(String content) {
                JsonObject object = new JsonParser().parse(content).getAsJsonObject();
                // Any response with a status key is mapped whole into a CodeBean, whatever the
                // status value; a response without that key yields null.
                if (object.has("status")) {
                    return JsonUtils.fromJson(object, CodeBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(CodeBean arr) {
                if (arr.getStatus() == 1) {
                    Intent intent = new Intent(InviteCodeActivity.this, AddSchoolActivity.class);
                    // The code and address extras come from the response data, not from the typed
                    // text, and are added only when data is present.
                    if (arr.getData() != null) {
                        intent.putExtra("code", arr.getData().getCode());
                        intent.putExtra("address", arr.getData().getAddress());
                    }
                    startActivity(intent);
                    // finish removes this screen, so going back from the form skips code entry.
                    finish();
                } else {
                    showToast(arr.getError());
                }
            }
        });
    }
}
