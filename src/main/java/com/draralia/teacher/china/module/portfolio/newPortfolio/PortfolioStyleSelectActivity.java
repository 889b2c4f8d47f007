/*
 * Runs the first steps of building a student's portfolio: choosing a template style, then moving
 * on to per-page editing. bindFinish reads the student, sets up the preview grid and the left page
 * list, requests the style list over HTTP, builds the style popup and seeds four fixed page
 * entries. The shared list fields are mutated in place so the adapters holding them only need
 * notifyDataSetChanged; stylesBean (the chosen style) feeds both the preview grid and every page
 * fragment's arguments. The "next" click hides the first panel, shows the second and rebuilds the
 * current page fragment with the chosen style.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.PortfolioStyles;
import com.draralia.teacher.china.model.PortfolioStyles.StylesBean;
import com.draralia.teacher.china.model.portfolio.PageBaseBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.portfolio.newPortfolio.adapter.PageBaseAdapter;
import com.draralia.teacher.china.module.portfolio.newPortfolio.adapter.PortfolioPageAdapter;
import com.draralia.teacher.china.module.portfolio.newPortfolio.adapter.StyleSelectorAdapter;
import com.draralia.teacher.china.module.portfolio.newPortfolio.fragment.PageActivityFragment;
import com.draralia.teacher.china.module.portfolio.newPortfolio.fragment.PageAssessFragment;
import com.draralia.teacher.china.module.portfolio.newPortfolio.fragment.PageBaseFragment;
import com.draralia.teacher.china.module.portfolio.newPortfolio.fragment.PageOtherFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PortfolioStyleSelectActivity extends BaseActivity {
    /**
     * Assigned from the layout by PortfolioStyleSelectActivity_ViewBinding and set back to null
     * when it unbinds.
     */
    TitleBar titleBar;
    CustomerTextView tvSelect;
    CustomerTextView tvSelectEdit;
    CustomerTextView tvEdit;
    CustomerTextView tvAutoCreate;
    LinearLayout rlLayout;
    View divider;
    TextView tvHint;
    CustomerTextView tvSelectStyle;
    TextView tvPreview;
    RecyclerView rvStylePages;
    TextView tvNext;
    RelativeLayout rl1;
    RecyclerView recyclerview;
    FrameLayout fragmentContainer;
    TextView tvPrivious;
    TextView tvCreate;
    LinearLayout llBtn;
    RelativeLayout rl2;
    TextView tvCreateTip;
    TextView tvChange;
    TextView tvBatchUse;
    LinearLayout llBtn2;
    RelativeLayout rl3;

    /**
     * Read from the "student" intent extra; initView reads its name for the title, so the
     * launching intent must carry it.
     */
    private Student student;
    /**
     * Fragment cache keyed by page id as a string ("1", "2", "3", "0"), filled lazily by
     * getFragment and emptied on the "next" step.
     */
    private HashMap<String, BaseFragment> homePageFragmentMap = new HashMap<>();
    private PopupWindow popWindow;
    /**
     * Currently chosen style: the first style from the server by default, replaced by a popup
     * selection, and handed to each page fragment as "styleBean".
     */
    private StylesBean stylesBean;
    /**
     * Posts network results back to the main thread, the only thread on which the views and
     * adapters here are touched.
     */
    private Handler mHandler = new Handler();
    /**
     * Backs the popup's StyleSelectorAdapter; popup positions index straight into it.
     */
    private List<StylesBean> styleList = new ArrayList<>();
    /**
     * Backs the two-column preview grid with the chosen style's pages.
     */
    private List<StylesBean.PagesBean> pageList = new ArrayList<>();
    private StyleSelectorAdapter adapter;
    private PortfolioPageAdapter portfolioPageAdapter;
    //4个基础页面
    private int[] idArray = {1,2,3,0};
    private int[] nameIdArray = {R.string.txt_base, R.string.txt_activity
            , R.string.txt_assess, R.string.txt_other} ;
    /**
     * Model of the left page list; the click handler keeps exactly one entry selected.
     */
    private List<PageBaseBean> pageBaseBeans = new ArrayList<>();
    private PageBaseAdapter pageBaseAdapter;
    private PageActivityFragment pageActivityFragment;
    private PageBaseFragment pageBaseFragment;
    private PageAssessFragment pageAssessFragment;
    private PageOtherFragment pageOtherFragment;
    /**
     * Currently selected left entry; its id chooses which fragment switchFragment shows.
     */
    private PageBaseBean pageBaseBean;
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initIntent();
        initView();
        getStyleList();
        initStyleSelectPopWindow(tvSelectStyle);
        initBasePageBean();
    }

    /**
     * Builds one entry per idArray slot, for example i = 0 gives id 1 with the txt_base label, and
     * preselects that first entry before showing its fragment.
     */
    private void initBasePageBean() {
        for (int i = 0; i < idArray.length; i++) {
            PageBaseBean pageBaseBean = new PageBaseBean();
            pageBaseBean.setId(idArray[i]);
            pageBaseBean.setName(getResources().getString(nameIdArray[i]));
            if (i == 0) {
                pageBaseBean.setSelect(true);
                this.pageBaseBean = pageBaseBean;
            }
            pageBaseBeans.add(pageBaseBean);
        }
        //刷新左侧页面默认的Adapter
        pageBaseAdapter.notifyDataSetChanged();
        //默认加载第一个页面的Fragment
        switchFragment(""+ this.pageBaseBean.getId());
    }

    /**
     * Sets the title from the student's name, wires the preview grid and the left page list, and
     * makes a list click move the single selection.
     */
    private void initView() {
        titleBar.setTitle(String.format(getResources().getString(R.string.txt_create_title)
                ,student.getStudentName()));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 2);
        portfolioPageAdapter = new PortfolioPageAdapter(R.layout.item_portfolio_page, pageList, act);
        rvStylePages.setLayoutManager(gridLayoutManager);
        rvStylePages.setAdapter(portfolioPageAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        pageBaseAdapter = new PageBaseAdapter(R.layout.item_page_base, pageBaseBeans,act);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(pageBaseAdapter);
        pageBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //将pageBaseBeans 中所有Bean的isSelect 设为false
                for (PageBaseBean pageBaseBean : pageBaseBeans) {
                    pageBaseBean.setSelect(false);
                }
                // Selection moves to the clicked row only after every flag is cleared, keeping one
                // selected entry.
                pageBaseBeans.get(position).setSelect(true);
                PortfolioStyleSelectActivity.this.pageBaseBean = pageBaseBeans.get(position);
                // pageBaseBean here is the activity field set just above, because the loop
                // variable is out of scope.
                switchFragment(""+ pageBaseBean.getId());
                //刷新左侧页面adapter
                pageBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Leaves student null when the intent has no extras.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            student = bundle.getParcelable("student");
        }
    }

    /**
     * Fetches template styles with a JWT Authorization header and a Cookie header, then on the
     * main thread fills styleList and selects its first style.
     */
    private void getStyleList() {
        String url = ConstantValues.API_HOST + "/api/portfoliov5/select/template_styles/";
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    // Keyed by the exact request URL; a new client, and so an empty store, is
                    // built on each call.
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).build();
        Request.Builder builder = new Request.Builder().get().url(url);
        // The jar was just created, so this returns an empty list and the Cookie header holds at
        // most the language entry.
        List<Cookie> cookies = okHttpClient.cookieJar().loadForRequest(builder.build().url());
        builder.addHeader("Authorization", "jwt " + GlobalParams.token);
        String cookieHeader = cookieHeader(cookies);
        // header() replaces rather than appends, so only one Cookie header is sent.
        builder.header("Cookie", cookieHeader);
        Call call = okHttpClient.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread, where the body is read and parsed; UI
                // changes are deferred through mHandler.
                PortfolioStyles result = JsonUtils.fromJson(response.body().string(), PortfolioStyles.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result leaves the previous list, label and selection
                        // untouched.
                        if (result != null && result.getStyles() != null && !result.getStyles().isEmpty()) {
                            styleList.clear();
                            styleList.addAll(result.getStyles());
                            adapter.notifyDataSetChanged();
                            tvSelectStyle.setText(styleList.get(0).getName());
                            PortfolioStyleSelectActivity.this.stylesBean = styleList.get(0);
                            pageList.clear();
                            // A style without pages leaves the preview grid empty.
                            if (stylesBean.getPages() != null) {
                                pageList.addAll(stylesBean.getPages());
                            }
                            portfolioPageAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the style dropdown: a wrap-content popup that dismisses on outside touch, whose list
     * is as wide as the screen minus 30 dp, e.g. 1080 px at density 3 gives 1080 − 90 = 990 px.
     */
    private void initStyleSelectPopWindow(CustomerTextView popTextView) {
        View ppw_view = LayoutInflater.from(act).inflate(R.layout.layout_theme_selector, null);
        popWindow = new PopupWindow(ppw_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);

        ListView listView = ppw_view.findViewById(R.id.rv_class_select);
        ViewGroup.LayoutParams linearParams = listView.getLayoutParams();
        linearParams.width = Utils.getDisplayWidth(act) - PortfolioStyleSelectActivity.dipTopx(act, 30);
        listView.setLayoutParams(linearParams);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps to the same styleList entry the adapter drew, so the label,
                // stylesBean and preview pages all follow the tapped row.
                PortfolioStyleSelectActivity.this.stylesBean = styleList.get(position);
                tvSelectStyle.setText(styleList.get(position).getName());
                pageList.clear();
                if (stylesBean.getPages() != null) {
                    pageList.addAll(stylesBean.getPages());
                }
                portfolioPageAdapter.notifyDataSetChanged();
                popWindow.dismiss();
            }
        });

        // Shares styleList with the network callback, which mutates it and notifies this adapter.
        adapter = new StyleSelectorAdapter(styleList);
        listView.setAdapter(adapter);
    }

    /**
     * Converts dp to px, rounding half up for positive values: 30 dp at density 2.75 gives 82.5 +
     * 0.5 = 83.
     */
    public static int dipTopx(Context ctx, float dpValue) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f); // 0.5 四舍五入
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_style_select;
    }

    /**
     * Handles only the style toggle and the "next" step; other ids bound to this method match no
     * case and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_style:
                if (popWindow.isShowing()) {
                    dismiss();
                } else {
                    show(tvSelectStyle);
                }
                break;
            case R.id.tv_next:
                // Swaps the first panel for the second and moves the step indicator's icon and
                // colour from step one to step two.
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.VISIBLE);
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_portfolio_one_unselect);
                tvSelect.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null,
                        null);
                tvSelect.setTextColor(getResources().getColor(R.color.color_333333));
                Drawable drawable2 = getResources().getDrawable(R.drawable.ic_portfolio_two_select);
                tvSelectEdit.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null,
                        null);
                tvSelectEdit.setTextColor(getResources().getColor(R.color.theme_color));
                // Emptying the cache makes each page id get a new fragment from here on, built
                // with the style chosen in step one.
                homePageFragmentMap.clear();
                switchFragment(""+ pageBaseBean.getId());
                break;
        }
    }

    public void dismiss() {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * Refreshes the list before showing it below the anchor; does nothing if the popup is already
     * showing.
     */
    public void show(View anchor) {
        if (popWindow != null && !popWindow.isShowing()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            popWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Joins cookies as "name=value" separated by "; " and, under a Chinese locale, adds
     * django_language=zh_CN; e.g. [a=1] gives "a=1; django_language=zh_CN", and an empty list
     * under another locale gives "".
     */
    private String cookieHeader(List<Cookie> cookies) {
        StringBuilder cookieHeader = new StringBuilder();
        for (int i = 0, size = cookies.size(); i < size; i++) {
            if (i > 0) {
                cookieHeader.append("; ");
            }
            Cookie cookie = cookies.get(i);
            cookieHeader.append(cookie.name()).append('=').append(cookie.value());
        }
        if(Utils.isZh(getApplicationContext())) {
            if (cookieHeader.length() > 0) {
                cookieHeader.append("; ");
            }
            cookieHeader.append("django_language").append('=').append("zh_CN");
        }
        return cookieHeader.toString();
    }

    /**
     * Replaces the container's content with the cached or new fragment for the id, allowing state
     * loss so a commit after state is saved does not throw.
     */
    public void switchFragment(String id) {
        BaseFragment fragment = getFragment(id);
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Returns the cached fragment for the id or creates and caches one, then gives it a fresh
     * arguments bundle with the current stylesBean, which may be null.
     */
    private BaseFragment getFragment(String pageId) {
        BaseFragment baseFragment = homePageFragmentMap.get(pageId);
        if (baseFragment == null) {
            switch (pageId) {
                case "1":
                    //基础
                    baseFragment = new PageBaseFragment();
                    break;
                case "2":
                    //活动
                    baseFragment = new PageActivityFragment();
                    break;
                case "3":
                    //评估
                    baseFragment = new PageAssessFragment();
                    break;
                case "0":
                    //其他
                    baseFragment = new PageOtherFragment();
                    break;
            }
            homePageFragmentMap.put(pageId, baseFragment);
        }
        //将模板传入
        Bundle bundle = new Bundle();
        bundle.putParcelable("styleBean", stylesBean);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }
}
