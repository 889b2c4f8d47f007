/*
 * Lets a teacher create a new theme for a class or, in edit mode, rename or delete an existing
 * one. bindFinish first reads the intent, which picks the mode and fills the text field, and then
 * sets up the title bar's confirm button and the delete bar. Confirm sends either a create or a
 * rename POST, and the delete bar asks for confirmation before sending a delete POST. Each
 * successful call posts an EditThemeEvent and finishes the activity, so listeners can reload their
 * themes.
 */
package com.draralia.teacher.china.module.newrecord;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DeleteSubjectRsp;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.event.EditThemeEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.DeleteRecordFailDialog;
import com.draralia.teacher.china.view.Dialog.GroupManagerDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.BindView;

public class CreateThemeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_theme_info)
    EditText etThemeInfo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * True when creating and false when editing; it is set in analyseIntent and read by the
     * confirm button to choose between createRecordProject and renameSubjectNmae.
     */
    private boolean isCreate = true;

    private int classId;
    /**
     * Stays null when creating; in that mode the delete bar is hidden and confirm calls
     * createRecordProject, so neither path that reads it runs.
     */
    ThemeMoment.AssessmentSubjectsBean theme;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_theme;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // Order matters: analyseIntent must fill the text field before initWidgetProperty places
        // the cursor at the end of it.
        analyseIntent();
        initWidgetProperty();
    }

    private void analyseIntent() {
        Bundle bundle = getIntent().getExtras();
        String type = getResources().getString(R.string.string_theme_create_title);
        // The mode is chosen by comparing the "title" extra with the localized create title, so
        // the caller must pass exactly that string to open create mode. Any other title means edit
        // mode, which requires a "theme" parcelable in the extras.
        if (type.equals(bundle.getString("title"))) {
            llBottom.setVisibility(View.GONE);
            isCreate = true;
        }else {
            llBottom.setVisibility(View.VISIBLE);
            isCreate = false;
            theme = bundle.getParcelable("theme");
            etThemeInfo.setText(theme.getName());
        }
        // classId is read in both modes but only used by the create request.
        classId = bundle.getInt("classId");
        titleBar.setTitle(bundle.getString("title"));
    }

    private void initWidgetProperty() {
        // The cursor index is the trimmed text length; for a prefilled name "Art" this puts the
        // cursor after position 3, at the end.
        etThemeInfo.setSelection(etThemeInfo.getText().toString().trim().length());
        // Padding of 8dp on the sides and 3dp top and bottom, converted to pixels for the current
        // screen density.
        titleBar.getRightTextView().setPadding(dipTopx(act, 8), dipTopx(act, 3),
                dipTopx(act, 8), dipTopx(act, 3));
        titleBar.setRightTextBack(act.getResources().getDrawable(R.drawable.btn_common_book_ok));
        titleBar.setRightTextColor(getResources().getColor(R.color.white));
        titleBar.setRightText(R.string.confirm_dialog, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isCreate) {
                    createRecordProject(etThemeInfo.getText().toString().trim());
                }else {
                    renameSubjectNmae(etThemeInfo.getText().toString().trim(),theme.getId());
                }
                // The keyboard is hidden after every confirm tap, even when the request is skipped
                // because the name is blank.
                hideSoftKeyboard();
            }
        });

        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(R.string.string_theme_delete_hint);
            }
        });
    }
    /**
     * 该方法弹出对话框，来显示传入的提示消息
     */
    private void showDeleteDialog(int msg) {
        GroupManagerDialog.Builder builder = new GroupManagerDialog.Builder(act);

        builder.setMessage(msg).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.confirm_dialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Uses the theme's id; the bar that opens this dialog is only visible in
                        // edit mode, where theme is set.
                        getCanDelete(theme.getId());
                    }
                }).create().show();
    }

    /**
     * 向服务端发送请求确保主题能否删除
     */
    private void getCanDelete(final int themeId) {
        // The POST to this endpoint is the only delete call, and its status decides whether the
        // screen closes or an explanation is shown. For example, id 42 gives
        // /api/assessmentsv2/subjects/42/delete_subject/.
        String url = String.format("/api/assessmentsv2/subjects/%1$d/delete_subject/", themeId);
        HttpManager.post(url, this, new HttpManager.OnResponse<DeleteSubjectRsp>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errCode, String errMsg, String errBuf) {
                super.onFailed(errCode, errMsg, errBuf);
            }

            @Override
            public DeleteSubjectRsp analyseResult(String resultJson) {
                JsonElement jsonElement = new JsonParser().parse(resultJson);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // A body without a status field yields null, which onSuccess ignores, leaving the
                // screen open with no message.
                if (jsonObject.has("status")) {
                    return JsonUtils.fromJson(jsonObject, DeleteSubjectRsp.class);
                }
                return null;
            }

            @Override
            public void onSuccess(DeleteSubjectRsp deleteSubjectRsp) {
                if (deleteSubjectRsp != null) {
                    if (deleteSubjectRsp.getStatus() == 1) {//如果能进行删除操作，status为1
                        EditThemeEvent event = new EditThemeEvent();
                        postEvent(event);
                        finish();
                    }else {
                        // The server sends the refusal text in both languages, and Utils.isZh
                        // picks the Chinese or the English one for display.
                        if (Utils.isZh(act)) {
                            showDeleteFail(deleteSubjectRsp.getMessage_cn());
                        }else {
                            showDeleteFail(deleteSubjectRsp.getMessage_en());
                        }
                    }
                }
            }
        });
    }

    /**
     * 弹出不能删除时候的对话框，并且显示传入的消息
     */
    private void showDeleteFail(String msg) {
        DeleteRecordFailDialog.Builder builder = new DeleteRecordFailDialog.Builder(act);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(msg);
        builder.create().show();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard(){
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etThemeInfo.getWindowToken(), 0);
    }

    /**
     * dp转换成px
     */
    public static int dipTopx(Context context, float dipValue) {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, cast to 5, while
        // 8dp at density 2.0 gives 16.5, cast to 16.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 向服务端发送创建项目的请求
     */
    private void createRecordProject(String projectName) {
        // Blank names are dropped without any message: replace removes spaces and trim removes
        // other leading or trailing whitespace, so "   " ends up empty.
        if (TextUtils.isEmpty(projectName.replace(" ", "").trim())) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("klass_id", classId);
        // The trimmed name is sent together with the class id taken from the intent.
        jsonObject.addProperty("name", projectName);

        HttpManager.post("/api/assessmentsv2/subjects/", jsonObject,
                this, new HttpManager.OnResponse<Boolean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // A loading dialog is shown when the create request starts.
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public Boolean analyseResult(String resultJson) {
                        JsonElement jsonElement = new JsonParser().parse(resultJson);
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // Success is judged only by the presence of an id in the response body,
                        // not by a status field.
                        if (jsonObject.has("id")) {
                            return true;
                        }else {
                            return false;
                        }
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        // On false the activity stays open so the user can try again.
                        if (success) {
                            EditThemeEvent event = new EditThemeEvent();
                            postEvent(event);
                            finish();
                        }
                    }
                });
    }

    /**
     * 重命名主题的名字
     */
    private void renameSubjectNmae(String newName,int id) {
        if (TextUtils.isEmpty(newName.replace(" ", "").trim())) {
            return;
        }
        // The theme id goes into the path, and only the new name goes into the body.
        String url = String.format("/api/assessmentsv2/subjects/%1$d/reset_subject_name/", id);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", newName);
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errCode, String errMsg, String errBuf) {
                super.onFailed(errCode, errMsg, errBuf);
            }

            @Override
            public Integer analyseResult(String resultJson) {
                JsonElement jsonElement = new JsonParser().parse(resultJson);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsInt();
                }
                // A missing status maps to 0, which onSuccess treats like any other non-success
                // value.
                return 0;
            }

            @Override
            public void onSuccess(Integer status) {
                // Any status other than 1 leaves the activity open with no feedback.
                if (status == 1) {//重命名成功时status为1
                    EditThemeEvent event = new EditThemeEvent();
                    postEvent(event);
                    finish();
                }
            }
        });
    }
}
