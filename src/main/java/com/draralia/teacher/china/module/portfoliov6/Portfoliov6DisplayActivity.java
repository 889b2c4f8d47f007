/*
 * Shows the page cover images of one portfolio and offers reject, approve, send and cancel-send
 * actions that depend on its status. After binding, bindFinish reads the intent extras, sets up
 * the list and calls initData to fetch the pages. Parsing that response stores portfoliov6Detail
 * and replaces the status, permission and paid values that came from the intent. onSuccess then
 * fills the image list and sets the labels and visibility of the two action buttons and the
 * title-bar edit link. Clicks reach onViewClicked, which picks the request from the second
 * button's current label; a reply status of 1 posts CreatePortfoliov6Event and closes the screen.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.portfoliov6.Portfoliov6Bean;
import com.draralia.teacher.china.model.portfoliov6.Portfoliov6Detail;
import com.draralia.teacher.china.model.portfoliov6.StudentsBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfoliov6.adapter.Portfoliov6DisplayAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.CreatePortfoliov6Event;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Portfoliov6DisplayActivity extends BaseActivity {
    /**
     * Assigned by the view binding when ButterKnife.bind runs in onCreate, and set back to null by
     * its unbind.
     */
    RecyclerView rvPortfolio;
    TextView tvAction01;
    TextView tvAction02;
    TitleBar titleBar;
    ImageView ivHoldModify;

    /**
     * Holds one cover-image string per page returned by initData, in page order. It is the list
     * given to the adapter, and new entries are appended to it rather than replacing it.
     */
    private ArrayList<String> studentsBeans = new ArrayList<>();
    private Portfoliov6DisplayAdapter portfoliov6DisplayAdapter;
    /**
     * statusCode, isPrincipal and isPaid start from the intent extras. When the pages response
     * contains data, they are overwritten, so onSuccess lays out the buttons from the server
     * values.
     */
    private int statusCode = 0;
    private boolean isPrincipal;
    /**
     * The rule id, sent as portfoliov6_rule_id in every request made here and passed on to the
     * edit screen.
     */
    private int id = 0;
    private int isPaid = 0;
    private StudentsBean bean;
    private Portfoliov6Bean.ResultsBean resultsBean;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * approval and resultsBean are not read in this class; they are only passed on to
     * Portfoliov6EditActivity.
     */
    private int approval;
    /**
     * Set only when the pages response has a data object. While it is null, reject, approve, send
     * and cancelSend send nothing, for example if a button is tapped before the load finishes.
     */
    private Portfoliov6Detail portfoliov6Detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfoliov6_display;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // getExtras() must be non-null. Bundle.getInt returns 0 and getParcelable returns null for
        // a missing key, so an absent studentsBean leaves bean null.
        statusCode = getIntent().getExtras().getInt("statusCode");
        String title = getIntent().getExtras().getString("title");
        isPrincipal = getIntent().getExtras().getBoolean("isPrincipal");
        id = getIntent().getExtras().getInt("id");
        isPaid = getIntent().getExtras().getInt("isPaid");
        resultsBean = getIntent().getExtras().getParcelable("ResultsBean");
        approval = getIntent().getExtras().getInt("approval");
        bean = getIntent().getExtras().getParcelable("studentsBean");
        titleBar.setTitle(title);
        // initRv must run before initData because the response callback calls notifyDataSetChanged
        // on the adapter that initRv creates.
        initRv();
        initData();
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act,
                LinearLayoutManager.VERTICAL, false);
        rvPortfolio.setLayoutManager(linearLayoutManager);
        rvPortfolio.setNestedScrollingEnabled(false);
        // The adapter receives studentsBeans, which onSuccess fills before it calls
        // notifyDataSetChanged on this adapter.
        portfoliov6DisplayAdapter = new Portfoliov6DisplayAdapter(R.layout.item_portfoliov6_display_image, studentsBeans,act);
        rvPortfolio.setAdapter(portfoliov6DisplayAdapter);
    }

    // ##################################### init view #####################################
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindFinish uses titleBar and rvPortfolio, so these fields must be bound here before it
        // runs.
        ButterKnife.bind(this);
    }

    /**
     * Both action texts reach this handler through the binding. The second button's meaning comes
     * from the label that onSuccess gives it, not from its id, so changing a label string there
     * changes which request it makes.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_action_01://reject
                reject();
                break;
            case R.id.tv_action_02:
                String approve = getResources().getString(R.string.txt_portfoliov6_hold_allow);
                TextView textView = (TextView) v;
                // Label traces: status 2 for a principal shows hold_allow, which approves. Status
                // 3 shows send_later for a principal or send for others, and both reach send().
                // Status 4 shows back_send, which reaches cancelSend(). Any other label does
                // nothing.
                if (approve.equals(textView.getText())) {
                    approve();
                } else if (!getResources().getString(R.string.txt_portfoliov6_send).equals(textView.getText()) &&
                        !getResources().getString(R.string.txt_portfoliov6_send_later).equals(textView.getText())) {
                    if (getResources().getString(R.string.txt_portfoliov6_back_send).equals(textView.getText())){
                        cancelSend();
                    }
                }
                else {
                    send();
                }
                break;
        }
    }

    private void reject() {
        // The body holds the rule id and the loaded portfolio's id: with rule id 12 and portfolio
        // id 57 it posts {"portfoliov6_rule_id":12,"portfoliov6_id":57}.
        JsonObject body = new JsonObject();
        body.addProperty("portfoliov6_rule_id", id);
        if (portfoliov6Detail != null){
            body.addProperty("portfoliov6_id", portfoliov6Detail.getId());
            HttpManager.post("/api/portfoliov6/student_rules/reject/", body, act, new HttpManager.OnResponse<Long>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The load dialog opened here is closed in onCompleted and again in onFailed,
                    // so it is dismissed on either outcome.
                    showLoadDialog();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadDialog();
                }

                @Override
                public void onFailed(int code, String error, String errorCode) {
                    super.onFailed(code, error, errorCode);
                    cancelLoadDialog();
                }

                @Override
                public Long analyseResult(String json) {
                    // Reduces the reply to its status field. A reply without one maps to -1, which
                    // onSuccess handles like any other value that is not 1.
                    JsonObject result = new JsonParser().parse(json).getAsJsonObject();
                    if (result.has("status")) {
                        return result.get("status").getAsLong();
                    }
                    return new Long(-1);
                }

                @Override
                public void onSuccess(Long aLong) {
                    // Only status 1 counts as done: CreatePortfoliov6Event is posted, then the
                    // screen closes. Any other status leaves the screen open with no message.
                    if (aLong == 1) {
                        postEvent(new CreatePortfoliov6Event());
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Same body and status handling as reject, posted to the approve endpoint. It runs when the
     * second button reads hold_allow.
     */
    private void approve() {
        JsonObject body = new JsonObject();
        body.addProperty("portfoliov6_rule_id", id);
        if (portfoliov6Detail != null){
            body.addProperty("portfoliov6_id", portfoliov6Detail.getId());
            HttpManager.post("/api/portfoliov6/student_rules/approve/", body, act, new HttpManager.OnResponse<Long>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadDialog();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadDialog();
                }

                @Override
                public void onFailed(int code, String error, String errorCode) {
                    super.onFailed(code, error, errorCode);
                    cancelLoadDialog();
                }

                @Override
                public Long analyseResult(String json) {
                    JsonObject result = new JsonParser().parse(json).getAsJsonObject();
                    if (result.has("status")) {
                        return result.get("status").getAsLong();
                    }
                    return new Long(-1);
                }

                @Override
                public void onSuccess(Long aLong) {
                    if (aLong == 1) {
                        postEvent(new CreatePortfoliov6Event());
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Unlike approve and reject, the portfolio id goes in a JSON array under "id", e.g.
     * {"portfoliov6_rule_id":12,"id":[57]}. It runs when the second button reads send or
     * send_later.
     */
    private void send() {
        JsonObject body = new JsonObject();
        body.addProperty("portfoliov6_rule_id", id);
        JsonArray array = new JsonArray();
        if (portfoliov6Detail != null){
            array.add(portfoliov6Detail.getId());
            body.add("id", array);
            HttpManager.post("/api/portfoliov6/new/share/", body, act, new HttpManager.OnResponse<Long>() {
                @Override
                public Long analyseResult(String json) {
                    JsonObject result = new JsonParser().parse(json).getAsJsonObject();
                    if (result.has("status")) {
                        return result.get("status").getAsLong();
                    }
                    return new Long(-1);
                }

                @Override
                public void onSuccess(Long aLong) {
                    if (aLong == 1) {
                        postEvent(new CreatePortfoliov6Event());
                        finish();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadDialog();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadDialog();
                }

                @Override
                public void onFailed(int code, String error, String errorCode) {
                    super.onFailed(code, error, errorCode);
                    cancelLoadDialog();
                }
            });
        }
    }

    /**
     * Posts the portfolio id in an array under portfoliov6_ids to the cancel_publish endpoint. It
     * runs when the second button reads back_send, which onSuccess sets only for status 4.
     */
    private void cancelSend() {
        JsonObject body = new JsonObject();
        body.addProperty("portfoliov6_rule_id", id);
        JsonArray array = new JsonArray();
        if (portfoliov6Detail != null) {
            array.add(portfoliov6Detail.getId());
            body.add("portfoliov6_ids", array);
            HttpManager.post("/api/portfoliov6/student_rules/cancel_publish/", body, act, new HttpManager.OnResponse<Long>() {
                @Override
                public Long analyseResult(String json) {
                    JsonObject result = new JsonParser().parse(json).getAsJsonObject();
                    if (result.has("status")) {
                        return result.get("status").getAsLong();
                    }
                    return new Long(-1);
                }

                @Override
                public void onSuccess(Long aLong) {
                    if (aLong == 1) {
                        postEvent(new CreatePortfoliov6Event());
                        finish();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadDialog();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadDialog();
                }

                @Override
                public void onFailed(int code, String error, String errorCode) {
                    super.onFailed(code, error, errorCode);
                    cancelLoadDialog();
                }
            });
        }
    }

    private void initData() {
        // klass must be present: its id is read at once, so a missing extra throws before any
        // request is made.
        mCurrentClass = getIntent().getExtras().getParcelable("klass");
        int student_id = getIntent().getExtras().getInt("studentId");
        int klassId = mCurrentClass.getId();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("portfoliov6_rule_id", String.valueOf(id));
        params.put("klass_id", String.valueOf(klassId));
        // student_id is sent only when a studentsBean extra exists and studentId is not -1.
        // Because getInt gives 0 for a missing key, a bean with no studentId extra sends
        // student_id 0.
        if (null != bean && student_id != -1) {
            params.put("student_id", String.valueOf(student_id));
        }
        HttpManager.get("/api/portfoliov6/template/rule/pages/", params, act, new HttpManager.OnResponse<List<Portfoliov6Detail.PagesBean>>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public List<Portfoliov6Detail.PagesBean> analyseResult(String json) {
                // Runs before onSuccess and has side effects: it stores portfoliov6Detail and
                // copies the permission, paid flag and status into the fields that onSuccess
                // reads. A reply without data gives an empty list and leaves those fields as the
                // intent set them.
                JsonObject result = new JsonParser().parse(json).getAsJsonObject();
                List<Portfoliov6Detail.PagesBean> list = new ArrayList<>();
                if (result.has("data")) {
                    portfoliov6Detail = JsonUtils.fromJson(result.get("data").getAsJsonObject(), Portfoliov6Detail.class);
                    isPrincipal = portfoliov6Detail.isHas_permission();
                    isPaid = portfoliov6Detail.getIs_paid();
                    statusCode = portfoliov6Detail.getStatus();
                    JsonObject array = result.get("data").getAsJsonObject();
                    if (array.has("pages")) {
                        // The pages array is mapped to PagesBean objects and kept in server order.
                        list.addAll(Arrays.asList(JsonUtils.fromJson(array.get("pages").getAsJsonArray(), Portfoliov6Detail.PagesBean[].class)));
                    }
                }
                return list;
            }

            @Override
            public void onSuccess(List<Portfoliov6Detail.PagesBean> pagesBeans) {
                // An empty or missing page list skips everything below, so no buttons, status
                // image or edit link are set up.
                if (null != pagesBeans && !pagesBeans.isEmpty()) {
                    for (Portfoliov6Detail.PagesBean bean : pagesBeans) {
                        // This loop variable shadows the StudentsBean field only inside the loop;
                        // the bean put into the edit bundles below is the field.
                        studentsBeans.add(bean.getCover_image());
                    }
                    portfoliov6DisplayAdapter.notifyDataSetChanged();
                    // For status 2 every user gets the edit link, but the modify and approve
                    // buttons appear only for a principal.
                    if (statusCode == 2) {//待审批
                        ivHoldModify.setImageResource(R.drawable.portfoliov6_atudit);
                        ivHoldModify.setVisibility(View.VISIBLE);
                        if (isPrincipal) {
                            tvAction01.setText(getResources().getString(R.string.txt_portfoliov6_hold_modify));
                            tvAction02.setText(getResources().getString(R.string.txt_portfoliov6_hold_allow));
                            tvAction01.setVisibility(View.VISIBLE);
                            tvAction02.setVisibility(View.VISIBLE);
                            tvAction02.setBackground(getResources().getDrawable(R.drawable.back_portfoliov6_agree));
                        }
                        titleBar.setRightText(R.string.txt_portfoliov6_edit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("studentsBean", bean);
                                bundle.putParcelable("klass", mCurrentClass);
                                bundle.putParcelable("ResultsBean", resultsBean);
                                bundle.putInt("id", id);
                                bundle.putInt("approval", approval);
                                openActivity(Portfoliov6EditActivity.class, bundle);
                            }
                        });
                    }

                    // For status 3 a principal gets modify and send_later, and anyone else gets
                    // the edit link and a send button; both labels route to send().
                    if (statusCode == 3) {//待发送
                        ivHoldModify.setImageResource(R.drawable.portfoliov6_approved);
                        ivHoldModify.setVisibility(View.VISIBLE);
                        if (isPrincipal) {
                            tvAction01.setText(getResources().getString(R.string.txt_portfoliov6_hold_modify));
                            tvAction02.setText(getResources().getString(R.string.txt_portfoliov6_send_later));
                            tvAction01.setVisibility(View.VISIBLE);
                            tvAction02.setVisibility(View.VISIBLE);
                        } else {
                            titleBar.setRightText(R.string.txt_portfoliov6_edit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("studentsBean", bean);
                                    bundle.putParcelable("klass", mCurrentClass);
                                    bundle.putInt("id", id);
                                    bundle.putParcelable("ResultsBean", resultsBean);
                                    bundle.putInt("approval", approval);
                                    openActivity(Portfoliov6EditActivity.class, bundle);
                                }
                            });
                            tvAction02.setText(getResources().getString(R.string.txt_portfoliov6_send));
                            tvAction02.setVisibility(View.VISIBLE);
                        }
                    }

                    // The back_send label is set whatever isPaid is, but this branch makes the
                    // button visible only when isPaid is 0. With isPaid 1 it keeps its layout
                    // visibility.
                    if (statusCode == 4) {//已发送
                        ivHoldModify.setImageResource(R.drawable.portfoliov6_published);
                        ivHoldModify.setVisibility(View.VISIBLE);
                        tvAction02.setText(getResources().getString(R.string.txt_portfoliov6_back_send));
                        if(isPaid == 0){
                            tvAction02.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String error, String errorCode) {
                super.onFailed(code, error, errorCode);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Dismisses the dialog shown in onStart; onFailed does the same, so the dialog
                // closes on either path.
                cancelLoadDialog();
            }
        });
    }
}
