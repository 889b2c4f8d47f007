/*
 * Shows one portfolio rule's students as status tabs with counts above a grid of students for the
 * chosen tab, and lets the teacher publish or withdraw portfolios in bulk. bindFinish reads the
 * intent extras and calls initRv, which builds the tabs and wires the grid clicks; getStudentsData
 * fetches every status group in one GET, refreshes all tab counts, fills the grid from the group
 * matching the chosen tab and sets up the action bar. Selection is stored on each StudentsBean and
 * copied into choiceBeans before a confirmation dialog. send and cancelSend post the selected
 * portfolio ids and, on status 1, reload through onResume and post a CreatePortfoliov6Event.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.portfoliov6.StudentStatusBean;
import com.draralia.teacher.china.model.portfoliov6.StudentsBean;
import com.draralia.teacher.china.model.portfoliov6.StudentsTypeBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfoliov6.adapter.StudentsGridAdapter;
import com.draralia.teacher.china.module.portfoliov6.adapter.StudentsStatusAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.CreatePortfoliov6Event;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class Portfoliov6DetailActivity extends BaseActivity {

    ImageView ivIsSelect;
    TextView tvAction;
    RecyclerView rvStatus;
    RecyclerView rvStudent;
    RelativeLayout rlAction;
    TitleBar titleBar;

    //学生状态
    private ArrayList<StudentStatusBean> studentStatusBeans = new ArrayList<>();
    //学生
    private ArrayList<StudentsBean> studentsBeans = new ArrayList<>();
    //学生选项
    private ArrayList<StudentsBean> choiceBeans = new ArrayList<>();
    /**
     * True while the select-all icon shows its selected image. The ll_all_choice click flips it,
     * each checkbox click recomputes it, and it is reset to false whenever tab code 3 or 4 loads.
     */
    private boolean isAllSelect;
    private StudentsGridAdapter studentsGridAdapter;
    private StudentsStatusAdapter studentsStatusAdapter;
    /**
     * Rule id from the extras. Every request sends it as portfoliov6_rule_id, and both detail
     * screens receive it.
     */
    private int id = 0;
    /**
     * Position of the chosen tab, which onResume reloads. It starts at 0, the draft tab.
     */
    private int studentStatusBeanIndex = 0;

    /**
     * Holds the dialog built by initSendDialog; cancelDialog holds the one from initCancelDialog.
     */
    private AlertDialog logoutDialog;
    private AlertDialog cancelDialog;
    private com.draralia.teacher.china.model.Class mCurrentClass;

    //是否是校长
    private boolean isPrincipal;
    //是否有权限
    private boolean hasPermision;
    /**
     * From the extras. A value of 1 gives four tabs with a review stage; any other value gives
     * three.
     */
    private int approval = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfoliov6_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        isPrincipal = ("Principal".equals(GlobalParams.currentUser.getUserTitle()));
        // getExtras() returns null when the intent carries no extras, and this chain would then
        // throw, so callers must supply "klass", "id", "approval" and "title".
        mCurrentClass = getIntent().getExtras().getParcelable("klass");
        id = getIntent().getExtras().getInt("id");
        approval = getIntent().getExtras().getInt("approval");
        titleBar.setTitle(getIntent().getExtras().getString("title"));
        // Runs after approval is read, because approval decides which tabs are built.
        initRv();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is requested until initRv has filled the tab list. After that, every resume (for
        // example returning from the edit or display screen) reloads the chosen tab.
        if (studentStatusBeans != null && !studentStatusBeans.isEmpty()) {
            showLoadDialog();
            getStudentsData(studentStatusBeans.get(studentStatusBeanIndex));
        }
    }

    private void initRv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 4);
        rvStatus.setLayoutManager(gridLayoutManager);
        rvStatus.setNestedScrollingEnabled(false);
        // Tab layout by approval. When approval is 1, positions 0 to 3 carry status codes 1, 2, 3,
        // 4; otherwise positions 0 to 2 carry codes 1, 3, 4. getStudentsData writes the counts by
        // these same positions. Draft starts as the chosen tab.
        studentStatusBeans.add(new StudentStatusBean(getResources().getString(R.string.txt_portfoliov6_draft), 0, true, 1));
        if (approval == 1) {
            studentStatusBeans.add(new StudentStatusBean(getResources().getString(R.string.txt_portfoliov6_to_audit), 0, false, 2));
            studentStatusBeans.add(new StudentStatusBean(getResources().getString(R.string.txt_portfoliov6_approved), 0, false, 3));
        } else {
            studentStatusBeans.add(new StudentStatusBean(getResources().getString(R.string.txt_portfoliov6_approved_hold_send), 0, false, 3));
        }
        studentStatusBeans.add(new StudentStatusBean(getResources().getString(R.string.txt_portfoliov6_published), 0, false, 4));
        studentsStatusAdapter = new StudentsStatusAdapter(R.layout.portfoliov6_status_item, studentStatusBeans, act);
        rvStatus.setAdapter(studentsStatusAdapter);
        studentsStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudentStatusBean studentStatusBean = (StudentStatusBean) adapter.getItem(position);
                // Saves the position so onResume reloads this tab, and leaves exactly one tab
                // marked as chosen. Clearing choiceBeans here keeps a selection from the old tab
                // out of the next dialog.
                studentStatusBeanIndex = position;
                for (StudentStatusBean bean : studentStatusBeans) {
                    bean.setChoice(false);
                }
                studentStatusBean.setChoice(true);
                adapter.notifyDataSetChanged();
                choiceBeans.clear();
                // At this point the check still reads the old list. It is run again once the new
                // list arrives.
                isEnable();
                showLoadDialog();
                getStudentsData(studentStatusBean);
            }
        });

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(act, 4);
        rvStudent.setLayoutManager(gridLayoutManager1);
        rvStudent.setNestedScrollingEnabled(false);
        studentsGridAdapter = new StudentsGridAdapter(R.layout.portfoliov6_item_choice_student, studentsBeans, act);
        rvStudent.setAdapter(studentsGridAdapter);
        studentsGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudentsBean studentsBean = (StudentsBean) adapter.getItem(position);
                // getStudentsData overwrites each bean's status code with the tab's code, so this
                // test follows the tab. Draft students open the edit screen; all others open the
                // display screen, which receives more extras.
                if (studentsBean.getStatusCode()==1) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("studentsBean", studentsBean);
                        bundle.putParcelable("klass", mCurrentClass);
                        bundle.putInt("id", id);
                        bundle.putInt("approval", approval);
                        openActivity(Portfoliov6EditActivity.class, bundle);
                } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id);
                        bundle.putParcelable("studentsBean", studentsBean);
                        bundle.putInt("studentId", studentsBean.getId());
                        bundle.putParcelable("klass", mCurrentClass);
                        bundle.putInt("statusCode", studentsBean.getStatusCode());
                        bundle.putBoolean("isPrincipal", hasPermision);
                        bundle.putString("title", studentsBean.getFullname());
                        bundle.putInt("isPaid", studentsBean.getIs_paid());
                        bundle.putInt("approval", approval);
                        openActivity(Portfoliov6DisplayActivity.class, bundle);
                }

            }
        });
        studentsGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles one student's checkbox, rebuilds choiceBeans from the whole list and
                // sets the select-all icon. For example, 3 of 3 selected turns the icon on, while
                // 2 of 3 turns it off.
                StudentsBean studentsBean = (StudentsBean) adapter.getItem(position);
                if (studentsBean.isSelect()) {
                    studentsBean.setSelect(false);
                } else {
                    studentsBean.setSelect(true);
                }
                isEnable();
                choiceBeans.clear();
                for (StudentsBean bean : studentsBeans) {
                    if (bean.isSelect()) {
                        choiceBeans.add(bean);
                    }
                }
                if (choiceBeans.size() == studentsBeans.size()) {
                    ivIsSelect.setImageResource(R.drawable.portfoliov6_choice_all_select);
                    isAllSelect = true;
                } else {
                    ivIsSelect.setImageResource(R.drawable.portfoliov6_choice_all_unselect);
                    isAllSelect = false;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles the select-all row and the action button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all_choice:
                // When the icon is on, every student is deselected. Otherwise a student is
                // selected unless it is both published and paid.
                if (isAllSelect) {
                    for (StudentsBean bean : studentsBeans) {
                        bean.setSelect(false);
                    }
                    ivIsSelect.setImageResource(R.drawable.portfoliov6_choice_all_unselect);
                    isAllSelect = false;
                } else {
                    for (StudentsBean bean : studentsBeans) {
                        // Example: a published tab with 5 students, 2 of them paid, selects 3 yet
                        // still sets isAllSelect to true. The next checkbox click recomputes it as
                        // 3 versus 5, which is false.
                        if (bean.getStatusCode() != 4 || bean.getIs_paid() == 0) {
                            bean.setSelect(true);
                        }
                    }
                    ivIsSelect.setImageResource(R.drawable.portfoliov6_choice_all_select);
                    isAllSelect = true;
                }
                isEnable();
                if (studentsGridAdapter != null) {
                    studentsGridAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_action:
                // Rebuilds choiceBeans from the current selections so the dialog shows the right
                // count.
                choiceBeans.clear();
                for (StudentsBean bean : studentsBeans) {
                    if (bean.isSelect()) {
                        choiceBeans.add(bean);
                    }
                }
                // The button text doubles as the mode. getStudentsData sets the send text for tab
                // code 3 and the withdraw text for code 4, so a match opens the send dialog and
                // anything else opens the cancel dialog.
                if (getResources().getString(R.string.txt_portfoliov6_all_send).equals(((TextView) view).getText())) {
                    initSendDialog();
                } else {
                    initCancelDialog();
                }
                break;
        }
    }

    //确认发送
    private void initSendDialog(){
        // The selected count is formatted into the message. Because the dialog can't be cancelled,
        // only its two buttons close it, and Yes starts the request before dismissing.
        logoutDialog = new AlertDialog.Builder(this).
                setMessage(String.format(getResources().getString(R.string.txt_portfoliov6_choice_all_send), choiceBeans.size()))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setCancelable(false)
                .create();
        logoutDialog.show();
    }

    //取消发送
    private void initCancelDialog(){
        // Same pattern as the send dialog, with the withdraw message; Yes runs cancelSend.
        cancelDialog = new AlertDialog.Builder(this).
                setMessage(String.format(getResources().getString(R.string.txt_portfoliov6_choice_cancel_send), choiceBeans.size()))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelSend();
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        cancelDialog.show();
    }

    //发送
    private void send() {
        // Body example: if portfolios 11 and 12 are selected, it sends {"portfoliov6_rule_id": id,
        // "id": [11, 12]}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("portfoliov6_rule_id", id);
        JsonArray jsonArray = new JsonArray();
        for (StudentsBean studentsBean : choiceBeans) {
            if (studentsBean.isSelect()) {
                jsonArray.add(studentsBean.getPortfoliov6_id());
            }
        }
        // With no selected ids it shows a toast and returns without making a request.
        if (jsonArray.size() == 0) {
            showToast(getResources().getString(R.string.txt_portfoliov6_choice_all_send));
            return;
        }
        jsonObject.add("id", jsonArray);
        HttpManager.post("/api/portfoliov6/new/share/", jsonObject, act, new HttpManager.OnResponse<Long >() {
            @Override
            public Long analyseResult(String response) {
                // Returns the top-level "status" as a long, or -1 when that key is absent.
                // onSuccess treats only 1 as success.
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsLong();
                }
                return new Long(-1);
            }

            @Override
            public void onSuccess(Long aBoolean) {
                if (aBoolean == 1) {
                    // Reuses onResume to show the load dialog and refetch the chosen tab, then
                    // notifies other listeners that portfolios changed.
                    onResume();
                    postEvent(new CreatePortfoliov6Event());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The load dialog opens when the request starts and is closed in both onCompleted
                // and onFailed.
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int statusCode, String message, String rawData) {
                super.onFailed(statusCode, message, rawData);
                cancelLoadDialog();
            }

        });
    }

    //取消发送
    private void cancelSend() {
        // Mirrors send, but posts to the cancel-publish endpoint and puts the ids under
        // "portfoliov6_ids".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("portfoliov6_rule_id", id);
        JsonArray jsonArray = new JsonArray();
        for (StudentsBean studentsBean : choiceBeans) {
            if (studentsBean.isSelect()) {
                jsonArray.add(studentsBean.getPortfoliov6_id());
            }
        }
        // An empty selection shows a toast and sends nothing.
        if (jsonArray.size() == 0) {
            showToast(getResources().getString(R.string.txt_portfoliov6_choice_all_send));
            return;
        }
        jsonObject.add("portfoliov6_ids", jsonArray);
        HttpManager.post("/api/portfoliov6/student_rules/cancel_publish/", jsonObject, act, new HttpManager.OnResponse<Long >() {
            @Override
            public Long analyseResult(String response) {
                // Same status parsing as send: the "status" value, or -1 when it is missing.
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsLong();
                }
                return new Long(-1);
            }

            @Override
            public void onSuccess(Long aBoolean) {
                if (aBoolean == 1) {
                    // On status 1 the chosen tab is reloaded and a CreatePortfoliov6Event is
                    // posted.
                    onResume();
                    postEvent(new CreatePortfoliov6Event());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The load dialog is shown at start and closed in onCompleted and onFailed, as in
                // send.
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int statusCode, String message, String rawData) {
                super.onFailed(statusCode, message, rawData);
                cancelLoadDialog();
            }

        });
    }

    /**
     * Enables the action button exactly when at least one student is selected. The loop stops at
     * the first selected bean, so the temporary list holds at most one element.
     */
    private void isEnable() {
        ArrayList<StudentsBean> studentsBeans1 = new ArrayList<>();
        for (StudentsBean bean : studentsBeans) {
            if (bean.isSelect()) {
                studentsBeans1.add(bean);
                break;
            }
        }
        if (studentsBeans1.size() > 0) {
            tvAction.setEnabled(true);
        } else {
            tvAction.setEnabled(false);
        }
    }

    /**
     * The GET sends only the rule id and returns every status group. The tab passed in only
     * decides which group fills the grid.
     */
    private void getStudentsData(final StudentStatusBean studentStatusBean) {
        ArrayMap<String, String > params = new ArrayMap<>();
        params.put("portfoliov6_rule_id", id + "");
        HttpManager.get("/api/portfoliov6/student_rules/portfolio_students/", params, act, new HttpManager.OnResponse<StudentsTypeBean>() {
            @Override
            public StudentsTypeBean analyseResult(String response) {
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                // Parses the response body into a StudentsTypeBean with one list per status.
                return JsonUtils.fromJson(jsonObject, StudentsTypeBean.class);
            }

            @Override
            public void onSuccess(StudentsTypeBean studentsTypeBean) {
                if (studentsTypeBean != null) {
                    // Counts are written by tab position, so the indexes follow initRv's layout.
                    // With approval 1, pending goes to position 1 and approved to 2; otherwise
                    // approved goes to 1 and published to 2. A null group leaves that tab's
                    // earlier count in place.
                    hasPermision = studentsTypeBean.isHas_permission();
                    if (approval == 1) {
                        if (studentsTypeBean.getDraft() != null) {
                            studentStatusBeans.get(0).setNum(studentsTypeBean.getDraft().size());
                        }
                        if (studentsTypeBean.getPending() != null) {
                            studentStatusBeans.get(1).setNum(studentsTypeBean.getPending().size());
                        }
                        if (studentsTypeBean.getApprove() != null) {
                            studentStatusBeans.get(2).setNum(studentsTypeBean.getApprove().size());
                        }
                        if (studentsTypeBean.getPublish() != null) {
                            studentStatusBeans.get(3).setNum(studentsTypeBean.getPublish().size());
                        }
                    } else {
                        if (studentsTypeBean.getDraft() != null) {
                            studentStatusBeans.get(0).setNum(studentsTypeBean.getDraft().size());
                        }
                        if (studentsTypeBean.getApprove() != null) {
                            studentStatusBeans.get(1).setNum(studentsTypeBean.getApprove().size());
                        }
                        if (studentsTypeBean.getPublish() != null) {
                            studentStatusBeans.get(2).setNum(studentsTypeBean.getPublish().size());
                        }
                    }

                    // Replaces the grid contents with the group whose status code matches the tab.
                    // Code 2 only exists as a tab when approval is 1.
                    studentsBeans.clear();
                    if (studentStatusBean.getStatusCode() == 1 && studentsTypeBean.getDraft() != null) {
                        studentsBeans.addAll(studentsTypeBean.getDraft());
                    }
                    if (studentStatusBean.getStatusCode() == 2 && studentsTypeBean.getPending() != null) {
                        studentsBeans.addAll(studentsTypeBean.getPending());
                    }
                    if (studentStatusBean.getStatusCode() == 3 && studentsTypeBean.getApprove() != null) {
                        studentsBeans.addAll(studentsTypeBean.getApprove());
                    }
                    if (studentStatusBean.getStatusCode() == 4 && studentsTypeBean.getPublish() != null) {
                        studentsBeans.addAll(studentsTypeBean.getPublish());
                    }
                    // Draft and pending tabs hide the action bar and every checkbox. Each bean's
                    // status code is set to the tab's code, which the grid click handler then
                    // reads.
                    if (studentStatusBean.getStatusCode() == 1 || studentStatusBean.getStatusCode() == 2) {
                        rlAction.setVisibility(View.GONE);
                        for (StudentsBean bean : studentsBeans) {
                            bean.setShow(false);
                            bean.setStatusCode(studentStatusBean.getStatusCode());
                        }
                    } else if (studentStatusBean.getStatusCode() == 3) {
                        // Approved tab: the action bar appears only when there is at least one
                        // student, the button is set to send mode, every checkbox is shown, and
                        // select-all is reset.
                        if (!studentsBeans.isEmpty()) {
                            rlAction.setVisibility(View.VISIBLE);
                        } else {
                            rlAction.setVisibility(View.GONE);
                        }

                        tvAction.setText(R.string.txt_portfoliov6_all_send);
                        for (StudentsBean bean : studentsBeans) {
                            bean.setShow(true);
                            bean.setStatusCode(studentStatusBean.getStatusCode());
                        }
                        ivIsSelect.setImageResource(R.drawable.portfoliov6_choice_all_unselect);
                        isAllSelect = false;
                    } else if (studentStatusBean.getStatusCode() == 4) {
                        if (!studentsBeans.isEmpty()) {
                            rlAction.setVisibility(View.VISIBLE);
                        } else {
                            rlAction.setVisibility(View.GONE);
                        }

                        // Published tab: the button is set to withdraw mode. Paid beans keep
                        // whatever show flag they were parsed with, and select-all is reset.
                        tvAction.setText(R.string.txt_portfoliov6_back_send);
                        for (StudentsBean bean : studentsBeans) {
                            // only unpaid portfolios can be withdrawn
                            if (bean.getIs_paid() == 0) {
                                bean.setShow(true);
                            }
                            bean.setStatusCode(studentStatusBean.getStatusCode());
                        }
                        ivIsSelect.setImageResource(R.drawable.portfoliov6_choice_all_unselect);
                        isAllSelect = false;
                    }
                    // Recomputes whether the action button is enabled from the new list and its
                    // selections.
                    isEnable();
                    if (studentsStatusAdapter != null) {
                        studentsStatusAdapter.notifyDataSetChanged();
                    }
                    if (studentsGridAdapter != null) {
                        // The empty placeholder is attached only when the chosen group is empty.
                        if (studentsBeans != null && studentsBeans.isEmpty()) {
                            studentsGridAdapter.setEmptyView(getEmptyView());
                        }
                        studentsGridAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onErrorMsgBody(String errorMsgBody) {
                super.onErrorMsgBody(errorMsgBody);
            }

            @Override
            public void onFailed(int statusCode, String message, String rawData) {
                super.onFailed(statusCode, message, rawData);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the load dialog opened by onResume, the tab click, or a successful send
                // or withdraw.
                cancelLoadDialog();
            }
        });
    }

    /**
     * Inflates a new placeholder view with no parent on each call and sets its text to the
     * no-record message.
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_student,null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(R.string.txt_portfoliov6_no_record));
        return view;
    }
}
