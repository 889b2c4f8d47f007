/*
 * Shows, for one portfolio passed in by intent, which students' portfolios are still waiting and
 * which are published, as two four-column grids with counts. Each onResume calls getData, which
 * requests that portfolio's student list; on success the list is copied into studentList and a
 * message is posted to mUpdateHandler. The handler splits studentList by status into
 * studentListWait and studentListPublish, shows or hides each section and writes both counts. The
 * two adapters are built once in initView over those two list objects, so the lists are cleared
 * and refilled in place, never replaced.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Portfolio;
import com.draralia.teacher.china.model.StudentPortfolio;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioUncompleteAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioUncompleteAdapter2;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PortfolioPublishPrincipalActivity extends BaseActivity {

    @BindView(R.id.title_add_application)
    TitleBar titleAddApplication;
    @BindView(R.id.tv_portfolio_name)
    CustomerTextView tvPortfolioName;
    @BindView(R.id.tv_subject_name)
    CustomerTextView tvSubjectName;
    @BindView(R.id.tv_evaluated)
    CustomerTextView tvEvaluated;
    @BindView(R.id.btn_language)
    CustomerButton btnLanguage;
    @BindView(R.id.relative_uncomplete_head)
    RelativeLayout relativeUncompleteHead;
    @BindView(R.id.rv_portfolio_uncomplete)
    RecyclerView rvPortfolioUncomplete;
    @BindView(R.id.relative_uncomplete)
    RelativeLayout relativeUncomplete;
    @BindView(R.id.tv_publish)
    CustomerTextView tvPublish;
    @BindView(R.id.rv_portfolio_publish)
    RecyclerView rvPortfolioPublish;

    /**
     * Message codes for mUpdateHandler; only MSG_UPDATE_FROM_DATA does any work in handleMessage,
     * so MSG_UPDATE_NO_DATA, sent on failure or a null result, leaves the screen as it was.
     */
    private static final int MSG_UPDATE_FROM_DATA = 1012;
    private static final int MSG_UPDATE_NO_DATA = 1013;
    private static final int MSG_SEND_SUCCESS = 1014;
    private PortfolioUncompleteAdapter2 portfolioUncompleteAdapter;
    private PortfolioUncompleteAdapter publishAdapter;

    /**
     * The full server result; the two lists below are rebuilt from it on each update and are the
     * exact objects the adapters display.
     */
    private List<StudentPortfolio> studentList = new ArrayList<>();
    private List<StudentPortfolio> studentListWait = new ArrayList<>();
    private List<StudentPortfolio> studentListPublish = new ArrayList<>();
    /**
     * Fully qualified because the model type is named Class, which would otherwise clash with
     * java.lang.Class.
     */
    private com.draralia.teacher.china.model.Class currentClass;
    private Portfolio portfolio;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_publish_principal;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Intent intent = getIntent();
        // Either extra may be absent; initView and getData both null-check before use, and with no
        // portfolio no request is ever made.
        currentClass = intent.getParcelableExtra("currentClass");

        portfolio = intent.getParcelableExtra("portfolio");
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, including the first, so returning from the detail screen
        // opened by a tap reloads the server state.
        getData();
    }

    private void initView() {

        // Each adapter is given the list object itself, so later clear/addAll on these fields plus
        // notifyDataSetChanged is how the grids update.
        portfolioUncompleteAdapter = new PortfolioUncompleteAdapter2(studentListWait, act);
        publishAdapter = new PortfolioUncompleteAdapter(studentListPublish, act);
        if (currentClass != null) {
            titleAddApplication.setTitle(currentClass.getName());
        }
        if (portfolio != null) {
            tvPortfolioName.setText(portfolio.getName());
            tvSubjectName.setText(portfolio.getSubject_name());
        }


        // Four students per row.
        rvPortfolioUncomplete.setLayoutManager(new GridLayoutManager(act, 4));

        rvPortfolioUncomplete.setAdapter(portfolioUncompleteAdapter);
        rvPortfolioUncomplete.setFocusable(false);
        portfolioUncompleteAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        rvPortfolioPublish.setLayoutManager(new GridLayoutManager(act, 4));

        rvPortfolioPublish.setAdapter(publishAdapter);
        rvPortfolioPublish.setFocusable(false);
        // Only published items open a detail screen; the waiting grid's listener does nothing.
        publishAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the published adapter's data, i.e. studentListPublish, not
                // studentList.
                bundle.putParcelable("StudentPortfolio",publishAdapter.getItem(position));
                openActivity(PortfolioLookActivity.class,bundle);
            }
        });

    }

    private void getData() {
            if (portfolio == null) {
                return;
            }
            final String url = ConstantValues.API_HOST + "/api/portfoliov4/student/portfolio/";
            ArrayMap<String, String> post = new ArrayMap<>();
            // The portfolio id is the only parameter of the request.
            post.put("portfolio", String.valueOf(portfolio.getId()));
            HttpManager.get(url, post, this, new HttpManager.OnResponse<List<StudentPortfolio>>() {
                @Override
                public List<StudentPortfolio> analyseResult(String r) {
                    // The body must be a top-level JSON array; Gson's getAsJsonArray throws if it
                    // is an object or primitive.
                    JsonArray targets = new JsonParser().parse(r).getAsJsonArray();

                    // Arrays.asList yields a fixed-size list, which is fine here because onSuccess
                    // only copies it with addAll.
                    return Arrays.asList(JsonUtils.fromJson(targets, StudentPortfolio[].class));
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadDialog();
                }

                @Override
                public void onFailed(int code, String err, String r) {
                    super.onFailed(code, err, r);
                    cancelLoadDialog();
                    mUpdateHandler.sendEmptyMessage(MSG_UPDATE_NO_DATA);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadDialog();
                }

                @Override
                public void onSuccess(List<StudentPortfolio> result) {
                    if (result != null) {
                        // Replaces rather than appends, so repeated resumes do not duplicate
                        // students.
                        studentList.clear();
                        studentList.addAll(result);
                        mUpdateHandler.sendEmptyMessage(MSG_UPDATE_FROM_DATA);
                    } else {
                        mUpdateHandler.sendEmptyMessage(MSG_UPDATE_NO_DATA);
                    }
                }
            });
    }

    /**
     * Created with no Looper, so it runs on the thread that constructs the activity, the main
     * thread, which makes the view changes in handleMessage legal.
     */
    private Handler mUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_FROM_DATA) {
                if (studentListWait != null || studentListWait.size() > 0) {
                    studentListWait.clear();
                }
                if (studentListPublish != null || studentListPublish.size() > 0) {
                    studentListPublish.clear();
                }
                // status 0 and 1 are still waiting, 2 is published
                for (int i = 0; i < studentList.size(); i++) {
                    StudentPortfolio item = studentList.get(i);
                    switch (item.getStatus()) {
                        case 0:
                            studentListWait.add(item);
                            break;
                        case 1:
                            studentListWait.add(item);
                            break;
                        case 2:
                            studentListPublish.add(item);
                            break;
                        default:
                            break;
                    }
                }

                // The pending section and the title's right text are cleared only when every
                // fetched student is published; with the example above 2 is not 5, so it stays
                // visible, while an empty result (0 equals 0) hides it.
                if (studentListPublish!=null&&studentListPublish.size() == studentList.size()) {
                    relativeUncomplete.setVisibility(View.GONE);
                    titleAddApplication.setRightText(0,null);
                } else {
                    relativeUncomplete.setVisibility(View.VISIBLE);

                }
                // An empty grid is hidden instead of shown blank, and its adapter is then not
                // notified.
                if (studentListWait != null && studentListWait.size() > 0) {
                    rvPortfolioUncomplete.setVisibility(View.VISIBLE);
                    portfolioUncompleteAdapter.notifyDataSetChanged();
                } else {
                    rvPortfolioUncomplete.setVisibility(View.GONE);
                }

                if (studentListPublish != null && studentListPublish.size() > 0) {
                    rvPortfolioPublish.setVisibility(View.VISIBLE);
                    publishAdapter.notifyDataSetChanged();
                } else {
                    rvPortfolioPublish.setVisibility(View.GONE);
                }

                // Total counts every fetched student, so waiting plus published can be less than
                // it when unknown statuses appear.
                int total = studentList.size();
                // The string resources are expected to hold two integer placeholders, filled with
                // the section count and then the total.
                tvEvaluated.setText(String.format(getResources()
                        .getString(R.string.text_portfolio_unpublish_num), studentListWait.size(), total));
                tvPublish.setText(String.format(getResources()
                        .getString(R.string.text_portfolio_publish_num), studentListPublish.size(), total));

            }
        }
    };
}
