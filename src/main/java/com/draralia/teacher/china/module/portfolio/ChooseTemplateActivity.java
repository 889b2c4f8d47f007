/*
 * Shows portfolio templates fetched as JSON from the server in a two-column grid and lets the user
 * open one in DrawActivity, downloading its JSON file first if it is not yet in the download
 * directory. bindFinish builds the list, then starts the fetch, and shows the refresh spinner only
 * if the fetch has not finished within 100 ms. updatePointVisible flags each template whose file
 * is missing, using the same name rule as the click handler, so a flagged cell is exactly one
 * whose tap triggers a download. The click handler, the download listener and the event handler
 * share mPosition and jsonName, so progress and completion always refer to the template tapped
 * last.
 */
package com.draralia.teacher.china.module.portfolio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.bean.portfolio.Template;
import com.draralia.teacher.china.event.portfolio.RefreshChooseTemplatePointEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.OkHttpDownloader;
import com.draralia.teacher.china.module.base.SwipeRefreshActivity;
import com.draralia.teacher.china.module.portfolio.adapter.TemplateAdapter;
import com.draralia.teacher.china.util.DialogHelper;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseTemplateActivity extends SwipeRefreshActivity {

    TemplateAdapter mAdapter;
    private ArrayList<Template> mTemplates;
    private String jsonName;
    StudentChoose studentBean;
    GRecyclerView mRecyclerView;
    private ProgressDialog mDownloadPD;
    /**
     * Index of the last tapped template; the download listener and handleRefreshPointEvent update
     * this cell.
     */
    private int mPosition;
    /**
     * Counts progress callbacks reporting a speed below 10; it lives across downloads and resets
     * only when the slow-network toast fires.
     */
    private int needShowSlowNetworkCount;
    /**
     * Set once the template request completes, so the delayed runnable in bindFinish does not
     * switch the spinner on afterwards.
     */
    private boolean mFirstRequestDone;

    /**
     * Set in bindFinish and cleared in onDestroy.
     */
    public static ChooseTemplateActivity ref;//记录当前页面引用,用于销毁

    @Override
    protected void bindFinish() {
        super.bindFinish();
        ref = this;

        // Not read here except to forward it unchanged to DrawActivity under the same extra key.
        studentBean = (StudentChoose) getIntent().getSerializableExtra("BaseChooseStudentBean");
        //保证界面先刷出来
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the request already finished within the 100 ms, the spinner is skipped.
                if (!mFirstRequestDone) {
                    setRequestDataRefresh(true);
                }
            }
        },100);

        // Must run before getTemplates, because onSuccess fills mTemplates and mAdapter, which are
        // created here.
        initRecyclerView();
        getTemplates();
    }

    private void initRecyclerView() {
        mTemplates = new ArrayList<>();
        mAdapter = new TemplateAdapter(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mPosition = position;
                Template template = mTemplates.get(position);
                // Kept in the field so that, after a download, the completion callback opens the
                // same file name.
                jsonName = templateJsonName(template);
                File file = new File(ConstantValues.DOWNLOAD_PATH, jsonName);
                // An existing file means an earlier download finished under this name, so it opens
                // directly without a network call.
                if (!file.exists()) {
                    mDownloadPD = DialogHelper.getProgressDialog(act, R.string.downloading, 100);
                    if (mDownloadPD != null) {
                        LogUtils.d("zkf start show");
                        mDownloadPD.show();
                    }
                    StringBuilder sBuffer1 = new StringBuilder(mTemplates.get(position).getTemplate_url());
                    // Any URL not containing "http" is treated as relative and prefixed with
                    // API_HOST, e.g. "/media/t.json" becomes API_HOST + "/media/t.json".
                    if (!sBuffer1.toString().contains("http")) {
                        sBuffer1.insert(0, ConstantValues.API_HOST);
                    }
                    // Saving under jsonName in DOWNLOAD_PATH makes the file check above succeed on
                    // the next tap.
                    HttpManager.download(sBuffer1.toString(), this, ConstantValues.DOWNLOAD_PATH, jsonName,
                            downloadListener);

                } else {
                    startPuzzle(jsonName);
                }

            }
        });
    }

    /**
     * Opens DrawActivity with the student, a draw_type of 1 and the JSON file name, which is
     * relative to DOWNLOAD_PATH.
     */
    public void startPuzzle(String jsonName) {

        Intent intent = new Intent(act , DrawActivity.class);
        intent.putExtra("BaseChooseStudentBean" , studentBean);
        intent.putExtra("draw_type" , 1);
        intent.putExtra("json_name" , jsonName);
        startActivity(intent);
    }


    private void getTemplates() {
        HttpManager.get(ConstantValues.API_HOST + "/api/ngportfolio/templates/", this, new HttpManager.OnResponse<List<Template>>() {

            @Override
            public List<Template> analyseResult(String response) {
                // The anonymous TypeToken subclass keeps the generic element type, so the
                // Gson-based parse yields a list of Template.
                Type type = new TypeToken<ArrayList<Template>>() {
                }.getType();
                return JsonUtils.fromJson(response, type);
            }

            @Override
            public void onSuccess(List<Template> object) {
                // Flags are set on the parsed objects before they are copied in, so the adapter
                // sees them on its first draw.
                updatePointVisible(object);

                // Clearing and refilling keeps the same list instance that the adapter and click
                // handler read.
                mTemplates.clear();
                mTemplates.addAll(object);
                mAdapter.setList(mTemplates);
            }

            @Override
            public void onFailed(int code, String message, String type) {
                super.onFailed(code, message, type);
                LogUtils.d(message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Also hides the spinner if the delayed runnable already showed it.
                mFirstRequestDone = true;
                setRequestDataRefresh(false);
            }
        });
    }

    private void updatePointVisible(List<Template> object) {
        // A flag of true marks a template whose file is absent and must be downloaded on tap.
        for (int i = 0; i < object.size(); i++) {
            String jsonName = templateJsonName(object.get(i));
            File file = new File(ConstantValues.DOWNLOAD_PATH, jsonName);
            if (!file.exists()) {
                object.get(i).setPointVisible(true);
            } else {
                object.get(i).setPointVisible(false);
            }
        }
    }

    private String templateJsonName(Template template) {
        // Examples: name "Spring" resolving inside the download directory gives "Spring.json"; an
        // empty or null name with id 7 gives "json_7.json"; a name such as "../x" resolves outside
        // and also falls back to "json_7.json".
        String name = template.getName() + ".json";
        //模板名称为空或不在下载目录内时，jsonName 为 template_id
        if (TextUtils.isEmpty(template.getName()) || !isInDownloadPath(name)) {
            return "json_" + template.getId() + ".json";
        }
        return name;
    }

    private boolean isInDownloadPath(String fileName) {
        try {
            // Canonical paths resolve ".." and symlinks; "." canonicalises to the directory
            // itself.
            String base = new File(ConstantValues.DOWNLOAD_PATH, ".").getCanonicalPath();
            String target = new File(ConstantValues.DOWNLOAD_PATH, fileName).getCanonicalPath();
            // The trailing separator stops a sibling from passing: base "/data/dl" accepts
            // "/data/dl/a.json" but not "/data/dl2/a.json". An IOException returns false, which
            // makes the caller fall back to the id-based name.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshPointEvent(RefreshChooseTemplatePointEvent event) {
        // Runs on the main thread and marks the last tapped template as needing a download again,
        // then redraws only that cell.
        mTemplates.get(mPosition).setPointVisible(true);
        mAdapter.notifyItemChanged(mPosition);
    }

    @Override
    protected void onDestroy() {
        // Cleared here so the static field does not point at a destroyed activity.
        ref = null;

        //每次都重写一个实例
        OkHttpDownloader.client = null;
        super.onDestroy();
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        // Switches the indicator off right after the base handling, without calling getTemplates
        // again.
        setRequestDataRefresh(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_template;
    }

    /**
     * Each callback moves its work onto the UI thread with runOnUiThread, because it touches the
     * dialog, toasts and adapter.
     */
    HttpManager.DownloaderListener downloadListener = new HttpManager.DownloaderListener() {
        @Override
        public void update(final long bytesRead, final long contentLength, final double speed, final boolean done) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //网络慢提示
                    if (speed < 10) {
                        needShowSlowNetworkCount++;
                    }
                    // The toast fires on the 31st slow update, and the count then starts again
                    // from zero.
                    if (needShowSlowNetworkCount > 30) {
                        needShowSlowNetworkCount = 0;
                        showToast(getString(R.string.slow_network));
                    }
                    if (mDownloadPD != null) {
                        // Example: 512 of 2048 bytes gives 25. If contentLength is 0, the double
                        // division gives NaN or Infinity, which the int cast turns into 0 or
                        // Integer.MAX_VALUE.
                        int percent = (int) (((double) bytesRead / contentLength) * 100);
                        mDownloadPD.setProgress(percent);
                    }
                    if (done) {
                        // After a one-second delay, dismisses the dialog, clears the cell's
                        // download flag and opens the file named by jsonName.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mDownloadPD != null) {
                                    mDownloadPD.dismiss();
                                }
                                mTemplates.get(mPosition).setPointVisible(false);
                                mAdapter.notifyItemChanged(mPosition);
                                startPuzzle(jsonName);
                            }
                        }, 1000);

                    }

                }
            });

        }

        @Override
        public void start() {

        }

        @Override
        public void onFail(Exception e) {
            // Only a toast and dismissal happen; the download flag and mPosition stay as they
            // were.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.toast_download_fail);
                    if (mDownloadPD != null) {
                        mDownloadPD.dismiss();
                    }
                }
            });


        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.d("zfk backpress");
        // Only the dialog is cancelled here; nothing in this method stops the HttpManager
        // download.
        if (mDownloadPD != null) {
            mDownloadPD.cancel();
        }
    }
}
