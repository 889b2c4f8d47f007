/*
 * Lists the course notes for the lesson of the host activity and lets the user add, edit and
 * delete them. onBindFinish loads the list with getList and wires the add button. getList sends a
 * GET for the lesson id, and showHotData copies the result into detaiHotlList, the same list
 * object the adapter holds. addRemarkPop opens a bottom dialog whose commit either creates (type
 * 0) or updates a note. Each successful create, update or delete calls getList again, so the list
 * always reflects the server. tvAdd and rvHot are filled by the ButterKnife binding in
 * onCreateView and cleared in onDestroyView.
 */
package com.draralia.teacher.china.module.teacherdevelop.remark.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.RemarkModel;
import com.draralia.teacher.china.model.teacherdevelop.TestExamResultModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.remark.adapter.RemarkListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RemarkListFragment extends BaseFragment {

    /**
     * Bound to R.id.tv_add and R.id.rv_list by RemarkListFragment_ViewBinding; both are null again
     * after onDestroyView unbinds.
     */
    AppCompatButton tvAdd;
    RecyclerView rvHot;

    /**
     * Backing list shared with the adapter; showHotData clears and refills this same instance
     * rather than replacing it, so the adapter keeps reading current rows.
     */
    private List<RemarkModel.DataBean> detaiHotlList = new ArrayList<>();
    /**
     * Created on the first successful load only; later loads reuse it and just refresh its data.
     */
    private RemarkListAdapter lessonHotListAdapter;
    Unbinder unbinder;
    /**
     * Holds the most recent delete confirmation; each delete tap builds and shows a new one.
     */
    private AlertDialog logoutDialog;

    public static RemarkListFragment newInstance() {
        return new RemarkListFragment();
    }
    /**
     * The host activity must be LessonDetail2Activity or LessonDetailOfflineActivity, since
     * getList casts act to one of them.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        getList();

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 means create; the id 0 is not used on that path, and the empty content
                // leaves the input blank with no counter change.
                addRemarkPop(0,0,"");
            }
        });
    }

    /**
     * 添加备课笔记
     *
     */
    private void addRemarkPop(int type,int id ,String content) {
        // A new dialog is built on every call. Type 0 posts a new note; any other type updates
        // note id. Example: tapping a row with id 12 and text "abc" calls (1, 12, "abc"), which
        // pre-fills the input, puts the cursor at position 3 and shows 3 in the counter.
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_remark_add, null);
        // Stores a quarter of the screen width under "phoneWidth" only while the stored value is
        // 0, so an earlier stored value is kept.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int width = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }

        TextView commitButton = (TextView) view.findViewById(R.id.tv_commit_comment);
        TextView input_font_count = (TextView) view.findViewById(R.id.id_editor_detail_font_count);
        final EditText comment_input = (EditText) view.findViewById(R.id.comment_input);
        // The counter is set by hand here because the TextWatcher is added afterwards and so does
        // not see this initial setText.
        if (!TextUtils.isEmpty(content)){
            comment_input.setText(content);
            // Placing the cursor at the end lets the user keep typing after the existing text.
            comment_input.setSelection(content.length());
            input_font_count.setText(String.valueOf(content.length()));
        }
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace is ignored and the dialog stays open; the
                // trimmed text is what gets sent.
                if (!TextUtils.isEmpty(comment_input.getText().toString().trim())) {
                    if (type == 0) {
                        remarkCreate(mEventDialog, comment_input.getText().toString().trim());
                    }else{
                        remarkModify(id,mEventDialog, comment_input.getText().toString().trim());
                    }

                }
            }
        });

        // The counter shows the length of the untrimmed text, so leading and trailing spaces are
        // counted even though they are not sent.
        comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                input_font_count.setText(String.valueOf(s.toString().length()));
            }
        });
        // Content is set before the window attributes are read and changed, and show comes last so
        // the changed attributes apply.
        mEventDialog.setContentView(view);
        Window dialogWindow = mEventDialog.getWindow();
        // Bottom gravity with x and y at 0 and width equal to the display width in pixels makes
        // the dialog span the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        int width = (getResources().getDisplayMetrics().widthPixels );
        lp.width = width;
        // Passing 0 for both specs measures the view with MeasureSpec.UNSPECIFIED, since that mode
        // encodes as 0.
        view.measure(0, 0);
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * The lesson id comes from the host: LessonDetail2Activity if act is one, otherwise act is
     * cast to LessonDetailOfflineActivity, which throws ClassCastException for any other host.
     */
    private void getList() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        if (act instanceof LessonDetail2Activity){
            arrayMap.put("id", String.valueOf(((LessonDetail2Activity) act).getLessonModel().getId()));
        }else {
            arrayMap.put("id", String.valueOf(((LessonDetailOfflineActivity) act).getLessonModel().getId()));
        }
        HttpManager.get("/api/staffdevelopment/lesson_exam/coursenote_list/", arrayMap, act,
                new HttpManager.OnResponse<RemarkModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is hidden both when the body arrives in analyseResult
                        // and again in onCompleted.
                        showLoadDialog();
                    }

                    @Override
                    public RemarkModel analyseResult(String data) {
                        // Hides the loader as soon as a body is received, before parsing.
                        cancelLoadDialog();
                        return JsonUtils.fromJson(data, RemarkModel.class);
                    }

                    @Override
                    public void onSuccess(final RemarkModel info) {
                        // A null parse result leaves the current list and adapter unchanged.
                        if (info != null) {
                            showHotData(info);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String detailMsg) {
                        super.onFailed(code, message, detailMsg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }
                });
    }

    /**
     * 绑定备注列表数据
     */
    private void showHotData(RemarkModel info) {
        // Refilling the existing list keeps the adapter's reference valid; if data is null the
        // list stays empty and the empty view is shown below.
        detaiHotlList.clear();
        List<RemarkModel.DataBean> bannerBeans = info.getData();
        if (bannerBeans != null) {
            detaiHotlList.addAll(bannerBeans);
        }

        // The first load sets the layout manager, listeners and adapter once; the else branch only
        // refreshes.
        if (lessonHotListAdapter == null) {
            lessonHotListAdapter = new RemarkListAdapter(R.layout.remark_item_list,
                    detaiHotlList, getActivity());
            try {
                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(getActivity()) {
                            @Override
                            public boolean canScrollVertically() {
                                return true;
                            }
                        };
                //设置布局管理器
                rvHot.setLayoutManager(layoutManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tapping anywhere on a row opens the same edit dialog as tv_edit, pre-filled with
            // that note's text.
            lessonHotListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RemarkModel.DataBean dataBean = (RemarkModel.DataBean) adapter.getItem(position);
                    addRemarkPop(1,dataBean.getId(),dataBean.getText());
                }
            });
            // Child clicks come from the views registered in RemarkListAdapter.convert: tv_edit
            // opens the edit dialog, tv_delete asks for confirmation before deleting.
            lessonHotListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    RemarkModel.DataBean dataBean = (RemarkModel.DataBean) adapter.getItem(position);
                    switch (view.getId()){
                        case R.id.tv_edit:
                            addRemarkPop(1,dataBean.getId(),dataBean.getText());
                            break;
                        case R.id.tv_delete:
                            initLogoutDialog(dataBean.getId());
                            break;
                    }

                }
            });
            rvHot.setHasFixedSize(true); // 如果Item够简单，高度是确定的，打开FixSize将提高性能
            // With nested scrolling off, the list does not take part in a parent's nested scroll.
            rvHot.setNestedScrollingEnabled(false);
            rvHot.setFocusable(false);
            rvHot.setAdapter(lessonHotListAdapter);
        } else {
            // setNewData receives the same list instance the adapter already holds;
            // notifyDataSetChanged redraws every row.
            lessonHotListAdapter.setNewData(detaiHotlList);
            lessonHotListAdapter.notifyDataSetChanged();

        }

        // detaiHotlList is set at construction and never reassigned, so this reduces to isEmpty.
        // Example: a response whose data is null or [] leaves the list empty and shows the
        // teacher_no_remark text.
        if (detaiHotlList != null && detaiHotlList.isEmpty()) {
            lessonHotListAdapter.setEmptyView(getEmptyView());
            lessonHotListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The note is deleted only on the positive button; the negative button just closes the dialog.
     * Each call replaces logoutDialog with a new dialog.
     */
    private void initLogoutDialog(int id) {
        logoutDialog = new AlertDialog.Builder(act)
                .setMessage(R.string.confirm_delete_remark)
                .setNegativeButton(R.string.txt_hint_cancel, null)
                .setPositiveButton(R.string.txt_hint_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        remarkDelete(id);
                    }
                })
                .create();
        logoutDialog.show();
    }

    /**
     * 获取列表空布局
     */
    private View getEmptyView() {
        // Inflated fresh on each call with no parent, then given the teacher_no_remark text.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(act.getResources().getString(R.string.teacher_no_remark));
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder returned here is kept so onDestroyView can clear tvAdd and rvHot.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling unbind a second time throws IllegalStateException, as
        // RemarkListFragment_ViewBinding.unbind shows.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_remark_list;
    }

    /**
     * Creates a note with body {"id": lesson id, "text": trimmed input}, taking the lesson id the
     * same way getList does. Status 1 dismisses the dialog and reloads the list; any other status,
     * a null result or a failed request shows a toast and leaves the dialog open so the user can
     * retry.
     */
    private void remarkCreate(final Dialog mEventDialog, String trim) {

        JsonObject jsonObject = new JsonObject();
        if (act instanceof LessonDetail2Activity){
            jsonObject.addProperty("id", ((LessonDetail2Activity)act).getLessonModel().getId());
        }else{
            jsonObject.addProperty("id", ((LessonDetailOfflineActivity)act).getLessonModel().getId());
        }

        jsonObject.addProperty("text", trim);

        HttpManager.post("/api/staffdevelopment/lesson_exam/create_coursenote/", jsonObject, this,
                new HttpManager.OnResponse<TestExamResultModel>() {
                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public TestExamResultModel analyseResult(String data) {
                        return JsonUtils.fromJson(data, TestExamResultModel.class);
                    }

                    @Override
                    public void onSuccess(final TestExamResultModel info) {
                        if (info != null) {
                            // 1 is the only status treated as success; every other value counts as
                            // failure.
                            if (info.getStatus() == 1) {
                                mEventDialog.dismiss();
                                getList();
                            } else {
                                showToast(R.string.toast_edit_info_failed);
                            }
                        } else {
                            showToast(R.string.toast_edit_info_failed);
                        }
                    }

                    // A request failure shows the same toast and leaves the dialog open.
                    @Override
                    public void onFailed(int code, String message, String detailMsg) {
                        super.onFailed(code, message, detailMsg);
                        showToast(R.string.toast_edit_info_failed);
                    }
                });
    }

    /**
     * Same flow as remarkCreate, but "id" is the note's own id rather than the lesson id, and the
     * body goes to the update endpoint.
     */
    private void remarkModify(int id, final Dialog mEventDialog, String trim) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);

        jsonObject.addProperty("text", trim);

        HttpManager.post("/api/staffdevelopment/lesson_exam/update_coursenote/", jsonObject, this,
                new HttpManager.OnResponse<TestExamResultModel>() {
                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public TestExamResultModel analyseResult(String data) {
                        return JsonUtils.fromJson(data, TestExamResultModel.class);
                    }

                    @Override
                    public void onSuccess(final TestExamResultModel info) {
                        if (info != null) {
                            if (info.getStatus() == 1) {
                                mEventDialog.dismiss();
                                getList();
                            } else {
                                showToast(R.string.toast_edit_info_failed);
                            }
                        } else {
                            showToast(R.string.toast_edit_info_failed);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String detailMsg) {
                        super.onFailed(code, message, detailMsg);
                        showToast(R.string.toast_edit_info_failed);
                    }
                });
    }

    /**
     * Deletes a note by its id. Status 1 reloads the list; another status or a null result shows a
     * toast. A failed request shows no message because onFailed does nothing, and the list stays
     * as it is.
     */
    private void remarkDelete(int id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        HttpManager.post("/api/staffdevelopment/lesson_exam/delete_coursenote/", jsonObject, this,
                new HttpManager.OnResponse<TestExamResultModel>() {
                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public TestExamResultModel analyseResult(String data) {
                        return JsonUtils.fromJson(data, TestExamResultModel.class);
                    }

                    @Override
                    public void onSuccess(final TestExamResultModel info) {
                        if (info != null) {
                            if (info.getStatus() == 1) {
                                getList();
                            } else {
                                showToast(R.string.toast_edit_info_failed);
                            }
                        } else {
                            showToast(R.string.toast_edit_info_failed);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String detailMsg) {

                    }
                });
    }
}
