/*
 * Shows portfolio templates from the server in a two-column grid, lets the user open or delete
 * them, and uses the first cell to start a blank drawing. Tapping a template picks a local json
 * file name. If that file is not on disk it is downloaded behind a progress dialog. LoadJsonTask
 * then parses the file, caches the page screenshot URLs under the key "temp" and opens the
 * gallery. mPosition and jsonName carry the tapped item from the click to the download callback
 * and the parse task. The list reloads on swipe refresh, after a delete and on a
 * RefreshTemplateManagerEvent.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Template;
import com.draralia.teacher.china.bean.portfolio.template.PagesEntity;
import com.draralia.teacher.china.bean.portfolio.template.TemplatesEntity;
import com.draralia.teacher.china.event.portfolio.RefreshTemplateManagerEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.SwipeRefreshFragment;
import com.draralia.teacher.china.module.portfolio.DrawActivity;
import com.draralia.teacher.china.module.portfolio.PortfolioGalleryActivity;
import com.draralia.teacher.china.module.portfolio.adapter.TemplateAdapter;
import com.draralia.teacher.china.util.ACache;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortfolioTemplateManageFragment extends SwipeRefreshFragment {
    private TemplateAdapter mAdapter;
    /**
     * Backing list shared with the adapter; index 0 holds the placeholder create entry, so server
     * templates sit at positions 1 and up and adapter positions index this list directly.
     */
    private ArrayList<Template> mTemplates = new ArrayList<>();
    GRecyclerView mRecyclerView;
    private ProgressDialog mDownloadPD;
    /**
     * Position of the last tapped template, read back when its download finishes to clear that
     * cell's marker and redraw it.
     */
    private int mPosition;
    /**
     * File name chosen by templateJsonName for the last tapped template; the download callback and
     * LoadJsonTask read it from this field.
     */
    private String jsonName;
    /**
     * Counts progress updates whose speed is below 10; once it passes 30, on the 31st such update,
     * a slow-network toast is shown and the count restarts at zero.
     */
    private int needShowSlowNetworkCount;
    /**
     * Set when a template request completes, so the delayed refresh indicator in initViews is not
     * switched on after the list has arrived.
     */
    private boolean mFirstRequestDone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_portfolio_create;
    }

    public static PortfolioTemplateManageFragment newInstance(int draw_type) {
        PortfolioTemplateManageFragment fragment = new PortfolioTemplateManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", draw_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        MobclickAgentHelper.pageTemplateManage();
        initViews();
        getTemplates();
    }

    private void initViews() {
        // The refresh indicator is turned on after 100 ms, unless the template request has already
        // completed by then. It is turned off when the template request completes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFirstRequestDone) {
                    setRequestDataRefresh(true);
                }
            }
        }, 100);

        // 下载弹出框
        mDownloadPD = new ProgressDialog(act);
        // 设置进度条风格
        mDownloadPD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadPD.setTitle(R.string.downloading);
        mDownloadPD.setCanceledOnTouchOutside(false);
        mDownloadPD.setCancelable(false);

        // the first item is the "create" entry
        mTemplates.add(new Template(getString(R.string.create)));
        mAdapter = new TemplateAdapter(act);
        mRecyclerView.setLayoutManager(new GridLayoutManager(act, 2));
        mRecyclerView.setAdapter(mAdapter);
        // The adapter gets mTemplates itself, which getTemplates later clears and refills in place
        // before calling setList again.
        mAdapter.setList(mTemplates);
        mAdapter.setOnItemClickListener(new GRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position 0 opens an empty drawing with one image and draw type 3; any other
                // position is a server template.
                if (position == 0) {
                    Bundle data = new Bundle();
                    data.putInt("imageCount", 1);
                    data.putInt("draw_type", 3);
                    openActivity(DrawActivity.class, data);
                } else {
                    // Kept in a field because the download finishes later and must know which cell
                    // to update.
                    mPosition = position;
                    downloadAndOpenFile(position);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new GRecyclerViewHolder.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, final int position) {
                // The create entry cannot be removed; returning false leaves its long press
                // unhandled.
                if (position != 0) {
                    final int templateId = mTemplates.get(position).getId();
                    new DiilightDialog.Builder(act)
                            .setMessage(R.string.remove_template)
                            .setNegativeButton(R.string.btn_no, null)
                            .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id was taken at long-press time, so a refresh before
                                    // confirming does not change which template is deleted.
                                    deleteTemplates(templateId);
                                }
                            })
                            .create().show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the download URL, prefixing API_HOST when the stored url lacks "http", so
     * "/media/t.json" becomes API_HOST + "/media/t.json". If the json file already exists in
     * DOWNLOAD_PATH it is parsed at once. Otherwise the progress dialog is set to a 0–100 scale
     * and shown, and downloadListener handles the rest.
     */
    private void downloadAndOpenFile(int position) {
        Template template=mTemplates.get(position);
        StringBuilder url=new StringBuilder(mTemplates.get(position).getTemplate_url());
        if (!url.toString().contains("http")) {
            url.insert(0, ConstantValues.API_HOST);
        }

        jsonName = templateJsonName(template);
        File file=new File(ConstantValues.DOWNLOAD_PATH, jsonName);
        if (!file.exists()) {
            if (mDownloadPD != null) {
                mDownloadPD.setMax(100);
                mDownloadPD.show();
            }

            HttpManager.download(url.toString(), this, ConstantValues.DOWNLOAD_PATH, jsonName, 
                    downloadListener);
        } else {
            new LoadJsonTask().execute(jsonName);
        }
    }

    /**
     * Returns the template name plus ".json" when that file resolves inside DOWNLOAD_PATH after
     * canonicalisation, else "json_<id>.json". Name "Spring" gives "Spring.json". For name "../x"
     * the canonical path leaves the directory, the prefix test fails, and id 7 gives
     * "json_7.json". An empty name or an IOException also falls back to the id form.
     */
    private String templateJsonName(Template template) {
        String name = template.getName();
        if (!TextUtils.isEmpty(name)) {
            String jsonFile = name + ".json";
            try {
                String base = new File(String.valueOf(ConstantValues.DOWNLOAD_PATH)).getCanonicalPath();
                // The trailing separator stops a sibling directory whose name merely begins with
                // the base name from passing the startsWith test.
                String prefix = base.endsWith(File.separator) ? base : base + File.separator;
                String path = new File(ConstantValues.DOWNLOAD_PATH, jsonFile).getCanonicalPath();
                if (path.startsWith(prefix)) {
                    return jsonFile;
                }
            } catch (IOException e) {
                LogUtils.d(e.getMessage());
            }
        }
        return "json_" + template.getId() + ".json";
    }

    /**
     * Fetches the template list; on success the list is rebuilt from scratch with the create entry
     * re-added first, so repeated refreshes do not duplicate cells.
     */
    private void getTemplates() {
        HttpManager.get(ConstantValues.API_HOST + "/api/ngportfolio/templates/", this, 
                new HttpManager.OnResponse<List<Template>>() {
            @Override
            public List<Template> analyseResult(String result) {
                return JsonUtils.fromJson(result, new TypeToken<ArrayList<Template>>() {}.getType());
            }

            @Override
            public void onSuccess(List<Template> data) {
                // Markers are computed before the templates join mTemplates, by checking each
                // one's file on disk.
                updatePointVisible(data);
                mTemplates.clear();
                mTemplates.add(new Template(getString(R.string.create)));
                mTemplates.addAll(data);
                mAdapter.setList(mTemplates);
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                LogUtils.d(msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Setting the flag here keeps the 100 ms runnable in initViews from turning the
                // indicator on after the request has ended.
                mFirstRequestDone = true;
                setRequestDataRefresh(false);
            }
        });
    }

    /**
     * Shows a load dialog while the DELETE runs and closes it in onCompleted. On success the list
     * is fetched again from the server instead of removing the cell locally.
     */
    private void deleteTemplates(int id) {
        showLoadDialog();
        HttpManager.delete(ConstantValues.API_HOST + "/api/ngportfolio/template/" + id + "/", this,
                new HttpManager.OnResponse<String>() {
                    @Override
                    public void onSuccess(String result) {
                        getTemplates();
                        showToast(R.string.delete_template_success);
                    }

                    @Override
                    public void onFailed(int code, String msg, String url) {
                        showToast(R.string.delete_template_fail);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }

                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }
                });
    }

    // marks templates whose json file has not been downloaded yet
    private void updatePointVisible(List<Template> templates) {
        // The flag is recomputed for each template, so a file removed since the last fetch makes
        // the marker reappear.
        for (int i = 0; i < templates.size(); i++) {
            String json = templateJsonName(templates.get(i));
            File file = new File(ConstantValues.DOWNLOAD_PATH, json);
            if (!file.exists()) {
                templates.get(i).setPointVisible(true);
            } else {
                templates.get(i).setPointVisible(false);
            }
        }
    }

    /**
     * Each callback posts its work with runOnUiThread before touching the dialog, the adapter or
     * toasts.
     */
    HttpManager.DownloaderListener downloadListener = new HttpManager.DownloaderListener() {
        @Override
        public void start() {

        }

        @Override
        public void update(final long bytesRead, final long contentLength, final double downloadSpeed, final boolean done) {
            LogUtils.d("bytesRead " + bytesRead + " contentLength " + contentLength + " speed "
                    + downloadSpeed + "kb/s done " + done);
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (downloadSpeed < 10) {
                        needShowSlowNetworkCount++;
                    }
                    if (needShowSlowNetworkCount > 30) {
                        needShowSlowNetworkCount = 0;
                        showToast(getString(R.string.slow_network));
                    }
                    if (mDownloadPD != null) {
                        // Progress is a percentage truncated to int: 512000 of 1024000 bytes gives
                        // 0.5 * 100 = 50.
                        int progress = (int) ((double) bytesRead / contentLength * 100);
                        mDownloadPD.setProgress(progress);
                    }
                    // When done, the dialog stays up for one second. Then the cell at mPosition
                    // loses its marker and the downloaded file is parsed.
                    if (done) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadPD.dismiss();
                                mTemplates.get(mPosition).setPointVisible(false);
                                mAdapter.notifyItemChanged(mPosition);
                                new LoadJsonTask().execute(jsonName);
                            }
                        }, 1000);
                    }
                }
            });
        }

        @Override
        public void onFail(Exception e) {
            act.runOnUiThread(new Runnable() {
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

    // reads the downloaded template json and caches its page screenshots
    class LoadJsonTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            showLoadDialog();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            File file = new File(ConstantValues.DOWNLOAD_PATH, params[0]);
            String json = FileUtil.openStringFile(ConstantValues.DOWNLOAD_PATH, jsonName);

            // A bad json file is deleted so the next tap downloads it again instead of reusing the
            // broken copy.
            if (JsonUtils.isBadJson(json)) {
                if (file.exists()) {
                    file.delete();
                }
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.toast_download_fail);
                        if (mDownloadPD != null) {
                            mDownloadPD.dismiss();
                        }
                    }
                });
            }
            if (JsonUtils.isGoodJson(json)) {
                ArrayList<String> templates = new ArrayList<>();
                List<PagesEntity> pages = JsonUtils.fromJson(json, TemplatesEntity.class).getPages();
                // Json without a pages list yields false, which leads to the unsupported-file
                // toast.
                if (pages != null) {
                    for (int i = 0; i < pages.size(); i++) {
                        templates.add(pages.get(i).getScreenshot());
                    }
                    // The gallery receives the screenshot list through this "temp" cache entry,
                    // not through its launch bundle.
                    ACache.get(act).put("temp", templates);
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            cancelLoadDialog();
            if (result) {
                Bundle data = new Bundle();
                data.putBoolean("hide_bottom_layout", true);
                openActivity(PortfolioGalleryActivity.class, data);
            } else {
                showToast("unsupported json file");
            }
        }
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        getTemplates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateTemplateManagerEvent(RefreshTemplateManagerEvent event) {
        getTemplates();
    }
}
