/*
 * Shows one student's portfolio drafts in a two-column grid whose first tile creates a new draft,
 * and merges local drafts with status fetched from the server. `bindFinish` runs `initData`,
 * `initViews`, `getPortfolios` and `initListener` in that order: the student must be read before
 * the draft query, and the adapter and popup icons must exist before listeners attach. A long
 * press stores the draft's position, local id and cover URL in fields, and the popup's edit,
 * delete and copy handlers read them. Swipe refresh and the refresh event both call
 * `getPortfolios`, whose `isQuerying` flag drives the refresh spinner.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.bean.portfolio.Portfolio;
import com.draralia.teacher.china.event.portfolio.PortfolioUploadSuccessEvent;
import com.draralia.teacher.china.event.portfolio.RefreshPortfolioCreateEvent;
import com.draralia.teacher.china.event.portfolio.RefreshPortfolioSingleChildrenEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.bean.DrawsBean;
import com.draralia.teacher.china.module.base.SwipeRefreshActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioChildrenAdapter;
import com.draralia.teacher.china.util.ACache;
import com.draralia.teacher.china.util.DisplayUtil;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortfolioSingleChildrenActivity extends SwipeRefreshActivity implements View.OnClickListener {

    /**
     * Preference key for the tip snackbar. It reads as true until the user taps the snackbar's
     * close action, which saves false.
     */
    public static final String SHOW_PORTFOLIO_TIPS = "show_p_tips";


    /**
     * Tapping position 0, the create tile, opens `ChooseTemplateActivity` with the student. Any
     * other position opens the gallery for that draft.
     */
    PortfolioChildrenAdapter.OnClickItemListener itemListener = new PortfolioChildrenAdapter.OnClickItemListener() {
        @Override
        public void onTouch(View view, ImageView iv, DrawsBean item, int position) {
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BaseChooseStudentBean", studentBean);
                openActivity(ChooseTemplateActivity.class, bundle);
            } else {
                // Builds the local screenshot paths from the draft's page count. For local id "a"
                // with count 3, it gives SCREENSHOT_PATH + "a_0.jpg", "a_1.jpg" and "a_2.jpg".
                ArrayList<String> mBannerList = new ArrayList<>();
                for (int i = 0; i < item.getCount(); i++) {
                    String localPath = Uri.parse(ConstantValues.SCREENSHOT_PATH + item.getLocalId() + "_" + i + ".jpg").toString();
                    mBannerList.add(localPath);
                }

                if(mPortfolios.size()>0){
                    Portfolio portfolio=null;
                    // Finds the server portfolio whose id equals the tapped draft's server id. An
                    // empty server id compares as 0, and if several match, the last one wins.
                    for (int i=0;i<mPortfolios.size();i++) {
                        String pStr = models.get(position).getServerId();
                        int id = mPortfolios.get(i).getId();
                        pStr = TextUtils.isEmpty(pStr) ? "0" : pStr;
                        if (id ==Integer.parseInt(pStr)) {
                            portfolio= mPortfolios.get(i);
                        }
                    }
                    // With no server match, the gallery gets a null portfolio and reads the local
                    // paths stored under "temp" instead. With a match, it gets the server
                    // portfolio and nothing is cached.
                    if(portfolio==null) {
                        ACache.get(act).put("temp", mBannerList);
                    }
                    Bundle gallery = new Bundle();
                    gallery.putSerializable("portfolio", portfolio);
                    gallery.putSerializable("hide_bottom_layout", true);
                    openActivity(PortfolioGalleryActivity.class, gallery);

                }else {
                    ACache.get(act).put("temp", mBannerList);
                    Bundle gallery = new Bundle();
                    gallery.putSerializable("hide_bottom_layout", true);
                    openActivity(PortfolioGalleryActivity.class, gallery);
                }
            }
        }
    };

    /**
     * Long press is ignored on the create tile. For drafts it offers edit only when the status is
     * not "Share", and records the target for the popup handlers.
     */
    PortfolioChildrenAdapter.OnLongClickItemListener longClickItemListener = new PortfolioChildrenAdapter.OnLongClickItemListener() {
        @Override
        public void onTouch(View view, ImageView iv, final DrawsBean item, int position) {
            if (position != 0) {
                if (!"Share".equals(models.get(position).getStatus())) {
                    editTv.setVisibility(View.VISIBLE);
                } else {
                    editTv.setVisibility(View.GONE);
                }
                // A y offset of minus the item height places the popup's top edge on the item's
                // top edge instead of below it.
                mPopupWindow.showAsDropDown(view, 0, -view.getHeight());
                currentUrl = item.getCoverUrl();
                localId = item.getLocalId();
                currentPosition = position;
            }


        }
    };


    RecyclerView mRecyclerView;
    private ImageView editTv, deleteTv, copyTv;
    private PortfolioChildrenAdapter mAdapter;
    /**
     * Last list returned by the server, replaced on each successful fetch. The tap handler uses it
     * to match drafts to server portfolios.
     */
    private ArrayList<Portfolio> mPortfolios = new ArrayList<>();
    private StudentChoose studentBean;
    /**
     * Backing list shared with the adapter. Index 0 is always the create tile, so grid positions
     * equal list indexes.
     */
    private List<DrawsBean> models;
    private PopupWindow mPopupWindow;
    /**
     * These three fields are set by the long press and read by the popup icon handlers.
     */
    private int currentPosition;
    private String currentUrl;
    private String localId;
    /**
     * True from the start of `getPortfolios` until its `onCompleted` callback runs.
     */
    private boolean isQuerying = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio2_children;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        MobclickAgentHelper.pagePortfolioStudent();
        // `initData` must come first, because `initViews` and `getPortfolios` call
        // `studentBean.getStudentId()`.
        initData();
        initViews();
        getPortfolios();
        initListener();
    }


    /**
     * Reads the student passed as "BaseChooseStudentBean". Without that extra, `studentBean` stays
     * null and the later draft queries cannot run.
     */
    private void initData() {
        models = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            studentBean = (StudentChoose) extras.getSerializable("BaseChooseStudentBean");
        if (studentBean != null)
            titleBar.setTitleTxt(studentBean.getFullName());
    }

    private void initViews() {
        // `getPortfolios` sets `isQuerying` before this runs 100 ms later. A request that finishes
        // within 100 ms therefore never shows the spinner.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isQuerying) {
                    setRequestDataRefresh(true);
                }
            }
        }, 100);

        showSnackBar();

        mAdapter = new PortfolioChildrenAdapter(this, models);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setItemAnimator(new FadeInAnimator());
        mRecyclerView.setAdapter(mAdapter);

        View view = getLayoutInflater().inflate(R.layout.popup_portfolio_singlechildren, null);
        // The popup is square: half the screen width minus 40dp, converted to pixels, on each
        // side. It is focusable.
        mPopupWindow = new PopupWindow(view, DisplayUtil.getWidth(this) / 2 - Utils.dip2px(40.0F), DisplayUtil.getWidth(this) / 2 - Utils.dip2px(40.0F), true);
        mPopupWindow.setAnimationStyle(R.style.pop_anim_style);
        // A background drawable lets the focusable popup close on an outside touch on older
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        editTv = (ImageView) view.findViewById(R.id.popup_edit);
        deleteTv = (ImageView) view.findViewById(R.id.popup_delete);
        copyTv = (ImageView) view.findViewById(R.id.popup_copy);

    }


    /**
     * Must run after `initViews`, which creates the adapter and the popup icons used here.
     */
    private void initListener() {
        titleBar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("BaseChooseStudentBean", studentBean);
                openActivity(PortfolioCompletedActivity.class, bundle);
            }
        });
        mAdapter.setClickListener(itemListener);
        mAdapter.setLongClickListener(longClickItemListener);
        editTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        copyTv.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Copy opens the main portfolio screen with the draft's local id and `copy_student`
            // set, then closes this screen.
            case R.id.popup_copy:
                MobclickAgentHelper.copyPortfolio();

                Bundle bundle = new Bundle();
                bundle.putString("imageCache", localId);
                bundle.putBoolean("copy_student", true);
                openActivity(PortfolioMainActivity.class, bundle);
                finish();
                mPopupWindow.dismiss();
                break;
            // Delete asks for confirmation first. "To Be Revised" drafts are deleted on the
            // server, and local cleanup waits for success. Any other draft loses its database row,
            // screenshots, grid item and cached entry at once, and the create screen is told to
            // refresh.
            case R.id.popup_delete:
                //删除
                new DiilightDialog.Builder(act)
                        .setMessage(R.string.remove_draw)
                        .setNegativeButton(R.string.btn_no, null)
                        .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MobclickAgentHelper.deletePortfolio();
                                if ("To Be Revised".equals(models.get(currentPosition).getStatus())) {
                                    deletePortfolio(models.get(currentPosition).getServerId());
                                } else {
                                    daoManager.deleteLocalDraw(localId);
                                    FileUtil.deleteScreenshot(models.get(currentPosition).getLocalId());
                                    mAdapter.removeItem(currentPosition);
                                    ACache.get(act).remove(localId);
                                    postEvent(new RefreshPortfolioCreateEvent());
                                }

                                mPopupWindow.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.popup_edit:
                MobclickAgentHelper.pagePortfolioEdit();
                // Opens the drawing screen in `draw_type` 1 with the draft's local id, the student
                // and its server id. The server id may be empty for a draft never sent.
                Intent intent = new Intent(act, DrawActivity.class);
                String serverId = models.get(currentPosition).getServerId();
                intent.putExtra("imageCache", models.get(currentPosition).getLocalId());
                intent.putExtra("draw_type", 1);
                intent.putExtra("BaseChooseStudentBean", studentBean);
                intent.putExtra("portfolio_id", serverId);
                startActivity(intent);
                mPopupWindow.dismiss();
                break;
        }
    }


    /**
     * Deletes the files `localId_0.jpg` through `localId_8.jpg` in the screenshot folder when they
     * exist. Pages numbered 9 and up are not touched.
     */
    private void deleteScreenshot(String localId) {
        for (int i = 0; i < 9; i++) {
            String filename = localId + "_" + i + ".jpg";
            File file = new File(ConstantValues.SCREENSHOT_PATH, filename);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * The success handler uses the local id as it was when the request was sent, and finds the
     * draft's current grid position by that id.
     */
    private void deletePortfolio(String serverId) {
        // The `localId` field can be overwritten by another long press before the response
        // arrives, so the value is copied here.
        final String deletedLocalId = localId;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("ngportfolio_id", serverId);
        HttpManager.postForm(ConstantValues.API_HOST + "/api/ngportfolio/portfolio/delete/", params, this, new HttpManager.OnResponse<String>() {

            @Override
            public String analyseResult(String json) {
                return json;
            }

            @Override
            public void onSuccess(String obj) {
                daoManager.deleteLocalDraw(deletedLocalId);
                FileUtil.deleteScreenshot(deletedLocalId);
                // The search starts at 1 to skip the create tile. If a refresh has already dropped
                // the draft, no grid item is removed.
                for (int i = 1; i < models.size(); i++) {
                    if (TextUtils.equals(deletedLocalId, models.get(i).getLocalId())) {
                        mAdapter.removeItem(i);
                        break;
                    }
                }
                ACache.get(act).remove(deletedLocalId);
                postEvent(new RefreshPortfolioCreateEvent());
                showToast(R.string.delete_successfully);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after success and after failure alike, so the grid always resyncs with the
                // server.
                getPortfolios();
            }

            @Override
            public void onFailed(int errCode, String errMsg, String rawString) {
                showToast(R.string.toast_delete_fail);
            }
        });
    }

    /**
     * Fetches the student's portfolios with `is_finish` and `is_approve` both "0", then rebuilds
     * the local list and copies the server statuses onto it.
     */
    private void getPortfolios() {
        isQuerying = true;
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("student_id", "" + studentBean.getStudentId());
        arrayMap.put("is_finish", "0");
        arrayMap.put("is_approve", "0");

        HttpManager.get(ConstantValues.API_HOST + "/api/ngportfolios/", arrayMap, this, new HttpManager.OnResponse<ArrayList<Portfolio>>() {
            @Override
            public ArrayList<Portfolio> analyseResult(String json) {
                return (ArrayList<Portfolio>) JsonUtils.fromJson(json, new TypeToken<ArrayList<Portfolio>>() {
                }.getType());
            }

            @Override
            public void onSuccess(ArrayList<Portfolio> obj) {

                mPortfolios.clear();
                mPortfolios.addAll(obj);

                // The local list is rebuilt before the merge, because rebuilding creates fresh
                // beans and would drop any statuses set earlier.
                updateLocalDraws();
                // copy the server status onto the matching local drafts
                for (int i = 0; i < mPortfolios.size(); i++) {
                    // A draft with server id "12" takes the status of portfolio 12. Drafts with an
                    // empty server id match only a portfolio with id 0.
                    for (int j = 0; j < models.size(); j++) {
                        String pStr = models.get(j).getServerId();
                        int id = mPortfolios.get(i).getId();
                        pStr = TextUtils.isEmpty(pStr) ? "0" : pStr;
                        if (id == Integer.parseInt(pStr)) {
                            String status = mPortfolios.get(i).getStatus();
                            models.get(j).setStatus(status);
                        }
                    }

                }
                // On failure the local drafts are still loaded, without server status.
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(int errCode, String errMsg, String rawString) {
                super.onFailed(errCode, errMsg, rawString);
                // After a failure, the grid still shows the local drafts, without statuses.
                updateLocalDraws();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Called after success or failure. It clears the flag that the delayed spinner
                // check reads and hides the spinner.
                isQuerying = false;
                setRequestDataRefresh(false);
            }
        });
    }


    /**
     * Shows the tip after 1 s, only while the preference is true and the student has at least one
     * local draft. It stays until dismissed, and only the close action stops it from appearing
     * again.
     */
    private void showSnackBar() {
        boolean showTips = SharePrefUtils.getBoolean(SHOW_PORTFOLIO_TIPS, true);
        List<DrawsBean> draws = daoManager.queryStudentLocalDraw(studentBean.getStudentId());
        // A null query result is treated as no drafts.
        if (draws == null)
            draws = new ArrayList<>();

        if (showTips && draws.size() > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(titleBar, R.string.tip_portfolio, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.close, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharePrefUtils.saveBoolean(SHOW_PORTFOLIO_TIPS, false);
                                }
                            })
                            .setActionTextColor(getResources().getColor(R.color.base_color))
                            .show();
                }
            }, 1000);
        }
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        getPortfolios();
    }

    /**
     * Same delayed spinner check as at startup, then a fresh fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshPortfolioSingleChildrenEvent(RefreshPortfolioSingleChildrenEvent event) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isQuerying) {
                    setRequestDataRefresh(true);
                }
            }
        }, 100);

        getPortfolios();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePortfolioUploadSuccessEvent(PortfolioUploadSuccessEvent event) {
    }


    /**
     * Clears and refills the shared list: the create tile at index 0, then the student's local
     * drafts in query order.
     */
    private void updateLocalDraws() {
        models.clear();
        models.add(0, new DrawsBean(getString(R.string.create), null));
        models.addAll(daoManager.queryStudentLocalDraw(studentBean.getStudentId()));
    }
}
