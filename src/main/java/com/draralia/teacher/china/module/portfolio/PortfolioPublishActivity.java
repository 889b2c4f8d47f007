/*
 * Shows one portfolio's per-student items for a class in three grids: pending, completed and
 * published. It also lets the teacher release completed items. On every resume, getData fetches
 * the student portfolios for the portfolio id and replaces studentList. It then posts a message
 * whose handler sorts that list by status into three lists, which the three adapters hold by
 * reference. The handler also sets visibility, the counters and the title's release action. A
 * pending item may first need its pages created on the server before the editor opens. Publishing
 * sends the ids picked in a dialog, then reloads the data and posts a RefreshEvent.
 */
package com.draralia.teacher.china.module.portfolio;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Portfolio;
import com.draralia.teacher.china.model.StudentPortfolio;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioUncompleteAdapter;
import com.draralia.teacher.china.module.portfolio.event.RefreshEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.PortfolioPublishDialog;
import com.draralia.teacher.china.view.Dialog.PortfolioPublishSuccessDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PortfolioPublishActivity extends BaseActivity {

    /**
     * Message codes for mUpdateHandler; its handleMessage acts on MSG_UPDATE_FROM_DATA.
     */
    private static final int MSG_UPDATE_FROM_DATA = 1012;
    private static final int MSG_UPDATE_NO_DATA = 1013;
    private static final int MSG_SEND_SUCCESS = 1014;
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
    @BindView(R.id.relative_complete)
    RelativeLayout relativeComplete;
    @BindView(R.id.tv_complete)
    CustomerTextView tvComplete;
    @BindView(R.id.rv_portfolio_complete)
    RecyclerView rvPortfolioComplete;
    @BindView(R.id.tv_publish)
    CustomerTextView tvPublish;
    @BindView(R.id.rv_portfolio_publish)
    RecyclerView rvPortfolioPublish;

    /**
     * Each adapter is built around one of the status lists below. That is why the handler refills
     * those same list objects in place and then only calls notifyDataSetChanged. Assigning a new
     * list to a field would leave its adapter bound to the old one.
     */
    private PortfolioUncompleteAdapter portfolioUncompleteAdapter;
    private PortfolioUncompleteAdapter completeAdapter, publishAdapter;
    private List<com.draralia.teacher.china.model.Class> classList = new ArrayList<>();
    /**
     * Full server result for the current portfolio. getData replaces its contents, and the handler
     * derives the three status lists from it.
     */
    private List<StudentPortfolio> studentList = new ArrayList<>();
    private List<StudentPortfolio> studentListWait = new ArrayList<>();
    private List<StudentPortfolio> studentListDone = new ArrayList<>();
    private List<StudentPortfolio> studentListPublish = new ArrayList<>();
    /**
     * Read from the launching intent in bindFinish and passed on to the editor. getData reads
     * portfolio.getId() with no null check, so portfolio must be set before the first onResume.
     */
    private Portfolio portfolio;
    private com.draralia.teacher.china.model.Class currentClass;
    @SuppressLint("HandlerLeak")
    private Handler mUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_FROM_DATA) {
                if (studentListWait != null || studentListWait.size() > 0) {
                    studentListWait.clear();
                }
                if (studentListDone != null || studentListDone.size() > 0) {
                    studentListDone.clear();
                }
                if (studentListPublish != null || studentListPublish.size() > 0) {
                    studentListPublish.clear();
                }
                // Any status other than 0, 1 or 2 goes into none of the three lists, yet it still
                // counts toward dataSize below.
                for (int i = 0; i < studentList.size(); i++) {
                    StudentPortfolio studentPortfolio = studentList.get(i);
                    switch (studentPortfolio.getStatus()) {
                        case 0://待完成
                            studentListWait.add(studentPortfolio);
                            break;
                        case 1://已完成
                            studentListDone.add(studentPortfolio);
                            break;
                        case 2://已发布
                            studentListPublish.add(studentPortfolio);
                            break;
                        default:
                            break;
                    }
                }
                //全部已发布时，隐藏待完成和已完成区域
                if (studentListPublish != null && studentListPublish.size() == studentList.size()) {
                    relativeUncomplete.setVisibility(View.GONE);
                    relativeComplete.setVisibility(View.GONE);
                    titleAddApplication.setRightText(0, null);
                } else {
                    relativeUncomplete.setVisibility(View.VISIBLE);
                    relativeComplete.setVisibility(View.VISIBLE);
                    titleAddApplication.setRightText(R.string.release, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            publish();
                        }
                    });
                }

                //待完成
                if (studentListWait != null && studentListWait.size() > 0) {
                    rvPortfolioUncomplete.setVisibility(View.VISIBLE);
                    portfolioUncompleteAdapter.notifyDataSetChanged();
                } else {
                    rvPortfolioUncomplete.setVisibility(View.GONE);
                }
                //已完成
                if (studentListDone != null && studentListDone.size() > 0) {
                    rvPortfolioComplete.setVisibility(View.VISIBLE);
                    completeAdapter.notifyDataSetChanged();
                } else {
                    rvPortfolioComplete.setVisibility(View.GONE);
                    // With no completed items there is nothing to release, so the title action set
                    // just above is removed again. This check must stay after the one that sets
                    // the action.
                    titleAddApplication.setRightText(0, null);
                }
                //已发布
                if (studentListPublish != null && studentListPublish.size() > 0) {
                    rvPortfolioPublish.setVisibility(View.VISIBLE);
                    publishAdapter.notifyDataSetChanged();
                } else {
                    rvPortfolioPublish.setVisibility(View.GONE);
                }
                // Each counter shows a part against the total. For example, 2 pending of 5
                // students gives the values 2 and 5, and each format string takes the two integers
                // in that order.
                int dataSize = studentList.size();
                tvEvaluated.setText(String.format(getResources().getString(R.string.text_portfolio_uncomplete_num), studentListWait.size(), dataSize));
                tvComplete.setText(String.format(getResources().getString(R.string.text_portfolio_complete_num), studentListDone.size(), dataSize));
                tvPublish.setText(String.format(getResources().getString(R.string.text_portfolio_publish_num), studentListPublish.size(), dataSize));
            }
        }
    };

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Both extras are Parcelables put by the caller under these exact keys, which
        // go2EditActivity reuses when it opens the editor.
        currentClass = getIntent().getParcelableExtra("currentClass");
        LogUtils.d("xyz current class id:" + currentClass.getId());
        portfolio = getIntent().getParcelableExtra("portfolio");
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_publish;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void initView() {
        // The adapters must exist before getData delivers, because the handler calls
        // notifyDataSetChanged on them.
        portfolioUncompleteAdapter = new PortfolioUncompleteAdapter(studentListWait, act);
        completeAdapter = new PortfolioUncompleteAdapter(studentListDone, act);
        publishAdapter = new PortfolioUncompleteAdapter(studentListPublish, act);
        // The release action is shown by default. The handler later removes it or restores it
        // based on the fetched statuses.
        titleAddApplication.setRightText(R.string.release, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });
        if (currentClass != null) {
            titleAddApplication.setTitle(currentClass.getName());
        }

        if (portfolio != null) {
            tvPortfolioName.setText(portfolio.getName());
            tvSubjectName.setText(portfolio.getSubject_name());
        }
        // Each grid shows four columns per row, and setFocusable(false) keeps the grid view itself
        // from taking focus.
        rvPortfolioUncomplete.setLayoutManager(new GridLayoutManager(act, 4));
        rvPortfolioUncomplete.setAdapter(portfolioUncompleteAdapter);
        rvPortfolioUncomplete.setFocusable(false);
        portfolioUncompleteAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // If the pages aren't generated yet, generatePage runs and opens the editor only
                // after the server call succeeds. Otherwise the editor opens at once.
                StudentPortfolio studentPortfolio = portfolioUncompleteAdapter.getItem(position);
                if (!studentPortfolio.isIs_generated_page()) {
                    generatePage(studentPortfolio, position);
                } else {
                    go2EditActivity(studentPortfolio);
                }
            }
        });

        rvPortfolioComplete.setLayoutManager(new GridLayoutManager(act, 4));
        rvPortfolioComplete.setAdapter(completeAdapter);
        rvPortfolioComplete.setFocusable(false);
        completeAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                go2EditActivity(completeAdapter.getItem(position));
            }
        });

        rvPortfolioPublish.setLayoutManager(new GridLayoutManager(act, 4));
        rvPortfolioPublish.setAdapter(publishAdapter);
        rvPortfolioPublish.setFocusable(false);
        // Published items open PortfolioLookActivity with the item under the key
        // "StudentPortfolio", capital S, which differs from the editor's "studentPortfolio".
        publishAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("StudentPortfolio", publishAdapter.getItem(position));
                openActivity(PortfolioLookActivity.class, bundle);
            }
        });
    }

    /**
     * 发布
     */
    private void publish() {
        // Release goes ahead only when at least one item is completed.
        List<StudentPortfolio> completeList = studentListDone;
        if (completeList != null && completeList.size() > 0) {
            showDialog();
        } else {
            showToast("");
        }
    }

    private void showDialog() {
        // The dialog gets the live studentListDone, and its message shows that list's size against
        // the total, for example 3 of 10. The positive button publishes whatever
        // getStudentListSelect returns.
        final List<StudentPortfolio> studentPortfolios = studentListDone;
        new PortfolioPublishDialog.Builder(act, studentPortfolios).setMessage(String.format(getResources().getString(R.string.text_portfolio_publish_hint), studentPortfolios.size(), studentList.size()))
                .setTitle(R.string.portfolio_release)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.release, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PortfolioPublishDialog portfolioPublishDialog = (PortfolioPublishDialog) dialog;
                        startPublish(portfolioPublishDialog.getStudentListSelect());
                    }
                })
                .create().show();
    }

    /**
     * Posts the portfolio id with the chosen ids. The ids are sent as the string form of a JSON
     * array, such as "[4,7]", in a property, not as a nested array. A null or empty selection
     * sends nothing.
     */
    private void startPublish(List<StudentPortfolio> studentList) {
        if (studentList != null && studentList.size() > 0) {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("portfolio_id", portfolio.getId());
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < studentList.size(); i++) {
                jsonArray.add(studentList.get(i).getId());
            }
            jsonObject.addProperty("student_portfolio_ids", jsonArray.toString());
            // analyseResult passes the raw body through so that onSuccess can parse it itself.
            HttpManager.post(ConstantValues.API_HOST + "/api/portfoliov4/v1/publish_subject_portfolio/", jsonObject, this, new HttpManager.OnResponse<String>() {
                @Override
                public String analyseResult(String result) {
                    return result;
                }

                @Override
                public void onSuccess(String data) {
                    JsonObject object = new JsonParser().parse(data).getAsJsonObject();
                    // The list is refetched and other screens are told to refresh before the
                    // outcome is checked. So the grids update whether the server reports failure
                    // or not.
                    getData();
                    EventBus.getDefault().post(new RefreshEvent());
                    if (object.get("success").getAsInt() == 3) {
                        //发布失败，返回error值---失败
                        showToast(object.get("error").getAsString());
                    } else {
                        showPublishSuccessDialog();
                    }
                }

            });
        }
    }

    private void showPublishSuccessDialog() {
        new PortfolioPublishSuccessDialog.Builder(act)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Asks the server to create pages for one student portfolio. Item clicks on the pending grid
     * stay disabled while the request runs, so another tap cannot start a second request.
     */
    private void generatePage(final StudentPortfolio studentPortfolio, final int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("student_port_id", studentPortfolio.getId());
        HttpManager.post(ConstantValues.API_HOST + "/api/portfoliov4/student/portfolio/create_pages/", jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                // The response body is ignored; only reaching onSuccess matters.
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialogText(act.getResources().getString(R.string.portfolio_dialog_hint));
                portfolioUncompleteAdapter.setEnableItemClick(false);
            }

            @Override
            public void onSuccess(Object data) {
                // Marks the cached item as generated, so a later tap on it goes straight to the
                // editor without a new request.
                portfolioUncompleteAdapter.getItem(position).setIs_generated_page(true);
                portfolioUncompleteAdapter.notifyDataSetChanged();
                portfolioUncompleteAdapter.setEnableItemClick(true);
                go2EditActivity(studentPortfolio);
                cancelLoadDialogText();
            }

            @Override
            public void onFailed(int code, String msg, String extmsg) {
                super.onFailed(code, msg, extmsg);
                portfolioUncompleteAdapter.setEnableItemClick(true);
                cancelLoadDialogText();
            }

            // Clicks are re-enabled and the loading text dismissed in each closing callback, so
            // the grid isn't left locked whichever of them runs.
            @Override
            public void onCompleted() {
                super.onCompleted();
                portfolioUncompleteAdapter.setEnableItemClick(true);
                cancelLoadDialogText();
            }
        });
    }

    /**
     * The editor gets the student item, plus the portfolio and class under the same keys that
     * bindFinish reads.
     */
    private void go2EditActivity(StudentPortfolio studentPortfolio) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("studentPortfolio", studentPortfolio);
        bundle.putParcelable("portfolio", portfolio);
        bundle.putParcelable("currentClass", currentClass);
        LogUtils.d("xyz current class id2:" + currentClass.getId());
        openActivity(StudentPortfolioEditActivity.class, bundle);
    }

    /**
     * Fetches every student portfolio of the current portfolio, keyed by its id, as a JSON array.
     */
    private void getData() {
        String url = ConstantValues.API_HOST + "/api/portfoliov4/student/portfolio/";
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("portfolio", String.valueOf(portfolio.getId()));
        HttpManager.get(url, arrayMap, this, new HttpManager.OnResponse<List<StudentPortfolio>>() {

            @Override
            public List<StudentPortfolio> analyseResult(String result) {
                JsonArray data = new JsonParser().parse(result).getAsJsonArray();
                // Arrays.asList returns a fixed-size view over the array, and onSuccess copies it
                // into studentList instead of keeping it.
                return Arrays.asList(JsonUtils.fromJson(data, StudentPortfolio[].class));
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String extmsg) {
                super.onFailed(code, msg, extmsg);
                cancelLoadDialog();
                mUpdateHandler.sendEmptyMessage(MSG_UPDATE_NO_DATA);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(List<StudentPortfolio> data) {
                // studentList is replaced only on a non-null result, and the handler is then
                // posted to redraw. A null result leaves the previous list and views as they were.
                if (data != null) {
                    studentList.clear();
                    studentList.addAll(data);
                    mUpdateHandler.sendEmptyMessage(MSG_UPDATE_FROM_DATA);
                } else {
                    mUpdateHandler.sendEmptyMessage(MSG_UPDATE_NO_DATA);
                }
            }
        });

    }

    /**
     * 请求班级
     */
    private void queryAllClass() {
        List<ClassBean> classBeen = GlobalParams.currentUser.getClasses();
        if (classBeen != null && classBeen.size() > 0) {
            for (ClassBean classBean : classBeen) {
                com.draralia.teacher.china.model.Class clazz = new com.draralia.teacher.china.model.Class();
                clazz.setId(classBean.getClassId());
                clazz.setName(classBean.getName());
                classList.add(clazz);
            }
            if (classList.size() > 0 && classList != null) {
                titleAddApplication.setTitle(classList.get(0).getName());
                currentClass = classList.get(0);
            }
        }
    }
}
