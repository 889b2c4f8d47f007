/*
 * Runs a portfolio editor that moves through three stages: picking a template style, editing pages
 * one at a time, and generating student portfolios, with the "status" extra choosing the starting
 * stage. All pages live in mPortfolioPages, rebuilt from the second-step endpoint by merging
 * template pages with free pages and sorting them; mCurrentStylrPagePosition marks the page in the
 * editor, and nearly every handler reads it. mStylesList holds every template page of the chosen
 * style, while mStylePagesList is the subset whose type matches the page on screen and offers
 * alternative layouts for it. Edits go back to the server through saveEditPage, and the
 * index/count pair holds the bulk student-portfolio call until every queued save has answered.
 * Template pages and style pages load concurrently, and mHandler rebuilds the editor once both
 * have arrived.
 */
package com.draralia.teacher.china.module.portfolio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.AddFreePageokEvent;
import com.draralia.teacher.china.event.PortfolioSelectEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.PageDetail;
import com.draralia.teacher.china.model.Portfolio;
import com.draralia.teacher.china.model.PortfolioPages;
import com.draralia.teacher.china.model.PortfolioStyles;
import com.draralia.teacher.china.model.PortfolioSubjectDetail;
import com.draralia.teacher.china.model.PortfolioTags;
import com.draralia.teacher.china.model.PortfolioV4Data;
import com.draralia.teacher.china.model.TempleteStyle;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.DemoPictureListAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioStyleAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioTagAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.StylePagesAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.recyclerview.FullyGridLayoutManager;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * All wiring starts from bindFinish, so every view injected below is expected to be bound before
 * any listener or request in this class uses it.
 */
public class EditPortfolioActivity extends BaseActivity {

    /**
     * Request codes passed to PortfolioTemplateActivity; onActivityResult uses them to place the
     * chosen template page before (left) or after (right) the current page.
     */
    public static final int LEFT_ADD_PAGE = 1012;
    public static final int RIGHT_ADD_PAGE = 1013;

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rl_select_styles)
    RelativeLayout rl_select_styles;

    @BindView(R.id.rv_style_list)
    RecyclerView rv_style_list;

    @BindView(R.id.rl_edit_templte)
    RelativeLayout rl_edit_templte;
    @BindView(R.id.linear_auto)
    LinearLayout linear_auto;
    @BindView(R.id.tv_select)
    CustomerTextView tv_select;
    @BindView(R.id.tv_edit)
    CustomerTextView tv_edit;
    @BindView(R.id.tvAutoCreate)
    CustomerTextView tvAutoCreate;
    @BindView(R.id.tv_next)
    CustomerTextView tv_next;

    /**
     * True while the tag grid shows the whole of mTagList, false while it shows the first-nine
     * subset; relative_action flips it and swaps the adapter's list.
     */
    private boolean expand;

    /**
     * Styles shown in the first-stage two-column grid; mCurrentPosition indexes the highlighted
     * entry, and a selected entry's id becomes mStyleId.
     */
    private List<PortfolioStyles.StylesBean> stylesList = new ArrayList<>();
    private PortfolioStyleAdapter portfolioStyleAdapter;

    @BindView(R.id.iv_delete_pic)
    ImageView iv_delete_pic;

    @BindView(R.id.rv_style_pages)
    RecyclerView rv_style_pages;

    @BindView(R.id.rvDemoPicture)
    RecyclerView rvDemoPicture;

    /**
     * Starts at 0, so the first style click clears item 0 even when nothing was highlighted;
     * stylesList must be non-empty before any click reaches the grid.
     */
    private int mCurrentPosition = 0;

    /**
     * Full tag list; getPortfolioTags puts a select-all entry at index 0, so real tags start at
     * index 1.
     */
    private List<PortfolioTags.CenterTagsBean> mTagList = new ArrayList<>();
    /**
     * First nine entries of mTagList, select-all included, used while the grid is collapsed; it
     * holds the same bean objects as mTagList, so selecting a tag in one list also marks it in the
     * other.
     */
    private List<PortfolioTags.CenterTagsBean> mExpandTagList = new ArrayList<>();
    private PortfolioTagAdapter mAdapter;
    /**
     * 0 opens the style-selection stage and 1 opens the page-editing stage; any other value leaves
     * both layouts as they are inflated.
     */
    private int mPortfolioStatus = -1;
    /**
     * Comes from the intent and is replaced by getPortfolioDetail and by style clicks;
     * getPortfolioTempStylePages reads it when it builds its URL, so the request uses whatever
     * value is current at that moment.
     */
    private int mStyleId = -1;

    private String name;

    /**
     * Index into mPortfolioPages of the page shown in the editor; inserts, deletes, reloads and
     * the AddFreePageokEvent handler all move it, and the handlers read it without bounds checks.
     */
    private int mCurrentStylrPagePosition = 0;
    /**
     * Index into mStylePagesList of the highlighted alternative layout; reset to 0 each time that
     * list is rebuilt.
     */
    private int mCurrentStylrPageChangePosition = 0;

    @BindView(R.id.relative_action)
    RelativeLayout relative_action;
    @BindView(R.id.rv_tags)
    RecyclerView rv_tags;
    @BindView(R.id.iv_action)
    ImageView iv_action;
    @BindView(R.id.check_mk_parent)
    CheckBox check_mk_parent;
    @BindView(R.id.iv_edit_pic)
    ImageView iv_edit_pic;
    @BindView(R.id.edit_desc)
    EditText edit_desc;
    @BindView(R.id.check_rl)
    RelativeLayout check_rl;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_select_theme_name)
    EditText tv_select_theme_name;

    /**
     * dataId fills the first-step and second-step URLs, and klassId is sent with the tag request
     * and the bulk student-portfolio request.
     */
    private int dataId = -1;
    private int klassId = -1;
    /**
     * Item count of the page strip, written by the scroll listener.
     */
    private int allItems;

    /**
     * This list instance is given to demoPictureAdapter and passed to the preview screen, so
     * callers change it in place and notify the adapter rather than assigning a new list.
     */
    private List<PortfolioV4Data> mPortfolioPages = new ArrayList<>();
    private PortfolioV4Data mCurrentPage;
    private WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Every page of every type in the chosen style, flattened; it is the source that
     * mStylePagesList is filtered from and the list handed to PortfolioTemplateActivity.
     */
    private List<TempleteStyle.TypesBean.PagesBean> mStylesList = new ArrayList<>();
    /**
     * One-based position of the first visible page thumbnail, written by the scroll listener.
     */
    private int adapterNowPos;
    private StylePagesAdapter stylePagesAdapter;
    private LinearLayoutManager linearLayoutManager1;

    /**
     * Backing list of stylePagesAdapter: entries of mStylesList whose type equals the current
     * page's type, cleared and refilled in place before each setNewData call.
     */
    private List<TempleteStyle.TypesBean.PagesBean> mStylePagesList = new ArrayList<>();

    /**
     * index is the number of changed pages queued when auto generation starts, and count is how
     * many saveEditPage requests have succeeded; the bulk call fires when count reaches index.
     */
    private int index = 0;
    /**
     * Incremented by every successful saveEditPage, whichever caller started the save.
     */
    private int count = 0;
    private int term = 0;
    private int year = 0;
    private int portfolioV4Id = 0;
    private int subjectId = 0;

    /**
     * Tracks the select-all tag entry so a second tap on it clears every tag.
     */
    private boolean selectAll;
    private com.draralia.teacher.china.model.Class currentClass;
    private Portfolio portfolio;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_portfolio;
    }

    /**
     * Field initializers run in declaration order, so mPortfolioPages above already exists here
     * and the adapter is bound to that same list for the activity's lifetime.
     */
    private DemoPictureListAdapter demoPictureAdapter = new DemoPictureListAdapter(mPortfolioPages);

    /**
     * what codes for mHandler: DATA_COMPLETE follows the style-page load, and UPDATE_UI_SUCCESS
     * rebuilds the editor around the first page.
     */
    private static final int MSG_GET_DATA_COMPLETE = 1;
    private static final int MSG_GET_UPDATE_UI_SUCCESS = 2;

  /**
   * Built with the no-argument Handler constructor during activity construction, so it uses the
   * main thread's looper and handleMessage may touch views.
   */
  private Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
              case MSG_GET_DATA_COMPLETE:
                  // MSG_GET_DATA_COMPLETE is posted only by getPortfolioTempStylePages. The
                  // rebuild runs on such a message once pages are loaded. getPortfolioTemplate(true)
                  // posts the rebuild directly.
                  if (mPortfolioPages.size() > 0) {
                      mHandler.sendEmptyMessage(MSG_GET_UPDATE_UI_SUCCESS);
                  }
                  break;
              // Rebuilds the editor around page 0: filters style pages by its type, shows its
              // image, makes it the only selected page, and fetches its details when it is a
              // template page. It reads mPortfolioPages.get(0), so both senders post only after
              // checking that the list is non-empty.
              case MSG_GET_UPDATE_UI_SUCCESS:
                  if (mStylePagesList.size() > 0) {
                      mStylePagesList.clear();
                  }
                  LogUtils.d("zkf mPortfolioPages size:" + mPortfolioPages.size());
                  // Keeps only the style pages whose type equals page 0's type and clears their
                  // highlight; for example, if page 0 has type 3, only type-3 layouts remain
                  // offered. A free page at the front has type -1, so the filter then keeps only
                  // template pages that also report -1.
                  for (TempleteStyle.TypesBean.PagesBean pagesBean : mStylesList) {
                      if (pagesBean.getType() == mPortfolioPages.get(0).getType()) {
                          pagesBean.setSelected(false);
                          mStylePagesList.add(pagesBean);
                      }
                  }
                  stylePagesAdapter.setNewData(mStylePagesList);
                  stylePagesAdapter.notifyDataSetChanged();

                  LogUtils.d("zkf mStylePagesList size:" + mStylePagesList.size());
                  BitmapUtils.loadBitmap(act, mPortfolioPages.get(0).getImage_path(), iv_pic);

                  // Clears every page's selected flag and then marks page 0, so exactly one
                  // thumbnail shows as selected after the reset.
                  mPortfolioPages.get(mCurrentStylrPagePosition).setSelected(false);
                  for (PortfolioV4Data v4Data : mPortfolioPages) {
                      v4Data.setSelected(false);
                  }
                  mPortfolioPages.get(0).setSelected(true);

                  mCurrentStylrPagePosition = 0;
                  // The picture count is updated before notifyDataSetChanged so the strip redraws
                  // against the current list size.
                  demoPictureAdapter.setPicSize(mPortfolioPages.size());
                  demoPictureAdapter.notifyDataSetChanged();

                  mCurrentPage = mPortfolioPages.get(mCurrentStylrPagePosition);

                  // Free pages carry json_str and template pages do not, so an empty json_str
                  // means a template page: its name and description are fetched from the server,
                  // and the free-page edit button is hidden.
                  if (TextUtils.isEmpty(mCurrentPage.getJson_str())) {
                      getPageDetail(mCurrentPage.getId(), mCurrentPage.getPortfoliov4_id());
                      iv_edit_pic.setVisibility(View.GONE);
                  } else {
                      iv_edit_pic.setVisibility(View.VISIBLE);
                  }
                  break;
          }
      }
  };

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();

        // Only recolours check_rl; the page's send-to-parents flag is written by the click
        // handler, so setChecked calls made from code change the colour but not the model. The
        // cast needs check_rl's background to be a GradientDrawable.
        check_mk_parent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    GradientDrawable drawable = (GradientDrawable) check_rl.getBackground();
                    drawable.setColor(getResources().getColor(R.color.theme_color));
                } else {
                    GradientDrawable drawable = (GradientDrawable) check_rl.getBackground();
                    drawable.setColor(getResources().getColor(R.color.line));
                }
            }
        });
        // Posts a save for each page flagged as changed and then closes; the saves are not
        // awaited, so their responses may arrive after the activity has finished.
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPortfolioPages != null && mPortfolioPages.size() > 0) {
                    for (int i = 0; i < mPortfolioPages.size(); i++) {
                        if (mPortfolioPages.get(i).isChanged()) {
                            saveEditPage(i);
                        }
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Posts a save for each changed page before the activity goes away, in the same way as the
     * title bar's back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mPortfolioPages != null && mPortfolioPages.size() > 0) {
            for (int i = 0; i < mPortfolioPages.size(); i++) {
                if (mPortfolioPages.get(i).isChanged()) {
                    saveEditPage(i);
                }
            }
            finish();
        }
    }

    /**
     * One dispatcher for every ButterKnife click binding, keyed on the view id.
     */
    @OnClick({R.id.check_mk_parent, R.id.iv_add_left, R.id.iv_add_right, R.id.iv_delete_pic, R.id.iv_edit_pic, R.id.relative_action, R.id.tv_automatic_generation, R.id.tv_next, R.id.tv_return_edit, R.id.tv_start_make, R.id.tv_the_last_step})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_mk_parent:
                // A user click copies the checkbox state into the current page's send-to-parents
                // flag; saveEditPage sends that flag later.
                if (check_mk_parent.isChecked()) {
                    mPortfolioPages.get(mCurrentStylrPagePosition).setIs_send_parents(true);
                } else {
                    mPortfolioPages.get(mCurrentStylrPagePosition).setIs_send_parents(false);

                }
                break;
            case R.id.iv_add_left:
                showAddMediaAlert(0);
                break;
            case R.id.iv_add_right:
                showAddMediaAlert(1);
                break;
            case R.id.iv_delete_pic:
                deletePage();
                break;
            // Collapsing points the adapter at the nine-entry list and expanding points it back at
            // the full list; because both lists share bean objects, tag selections survive the
            // switch.
            case R.id.relative_action:
                if (expand) {
                    iv_action.setImageResource(R.drawable.ic_gray_expand);
                    expand = false;
                    mAdapter.setmTagList(mExpandTagList);
                } else {
                    iv_action.setImageResource(R.drawable.ic_gray_close);
                    expand = true;
                    mAdapter.setmTagList(mTagList);
                }

                mAdapter.notifyDataSetChanged();
                break;
            // Free pages open in FreedomActivity in edit mode, carrying the current page's
            // portfolio id, data, page number, name and id.
            case R.id.iv_edit_pic:
                LogUtils.d("zkf click edit");
                Intent intent = new Intent(act, FreedomActivity.class);
                intent.putExtra("portfolioid", mCurrentPage.getPortfoliov4_id());
                intent.putExtra("data", mCurrentPage);
                intent.putExtra("edit", true);
                intent.putExtra("page_num", mCurrentPage.getPage_num());
                intent.putExtra("name", mCurrentPage.getName());
                intent.putExtra("freeid", mCurrentPage.getId());
                startActivity(intent);
                break;
            // Auto generation first counts the changed pages into index and resets count; each
            // save then adds to count on success. Example: two changed pages give index 2, and the
            // second successful save makes count 2 and starts saveStudentPortfoilio.
            case R.id.tv_automatic_generation:
                index = 0;
                count = 0;
                for (PortfolioV4Data v4Data : mPortfolioPages) {
                    if (v4Data.isChanged()) {
                        index++;
                    }
                }

                for (int i = 0; i < mPortfolioPages.size(); i++) {
                    if (mPortfolioPages.get(i).isChanged()) {
                        saveEditPage(i);
                    }
                }


                // With no changed pages no save will ever reach the count check, so the bulk call
                // is made directly.
                if (index == 0) {
                    saveStudentPortfoilio();
                }
                break;
            // tv_next becomes clickable only after a style is picked, so this runs with the
            // selected mStyleId.
            case R.id.tv_next:
                createPortfolioPages();
                break;
            case R.id.tv_return_edit:
                tvAutoCreate.setTextColor(getResources().getColor(R.color.color_333333));
                tv_edit.setTextColor(getResources().getColor(R.color.theme_color));

                Drawable drawableSelect1 = getResources().getDrawable(R.drawable.ic_portfolio_two_select);
                tv_edit.setCompoundDrawablesWithIntrinsicBounds(drawableSelect1, null, null, null);

                Drawable drawableUnSelect1 = getResources().getDrawable(R.drawable.ic_portfolio_three_unselect);
                tvAutoCreate.setCompoundDrawablesWithIntrinsicBounds(drawableUnSelect1, null, null, null);

                rl_edit_templte.setVisibility(View.VISIBLE);
                linear_auto.setVisibility(View.GONE);
                title_bar.setRightTextVisible();
                break;
            // Hands the class and portfolio parcelables to the publish screen and closes this one.
            case R.id.tv_start_make:
                Intent intent1 = new Intent();
                intent1.setClass(act, PortfolioPublishActivity.class);
                intent1.putExtra("currentClass", currentClass);
                intent1.putExtra("portfolio", portfolio);
               startActivity(intent1);
               finish();
                break;
            // Goes back to the style-selection stage through updatePortfolio.
            case R.id.tv_the_last_step:
                updatePortfolio();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes mCurrentPage on the server; is_free_page is 1 when the page carries json_str and 0
     * otherwise. The local list changes only after the server reports success 1.
     */
    private void deletePage() {
        JsonObject params = new JsonObject();
        params.addProperty("id", mCurrentPage.getId());
        params.addProperty("portfoliov4_id", mCurrentPage.getPortfoliov4_id());
        if (!TextUtils.isEmpty(mCurrentPage.getJson_str())) {
            params.addProperty("is_free_page", 1);
        } else {
            params.addProperty("is_free_page", 0);
        }
        LogUtils.d("zkf params.toStr:" + params.toString());
        HttpManager.post("/api/portfoliov4/v1/delete_portfolio_page/", params, this, new HttpManager.OnResponse<Boolean>() {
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
            public Boolean analyseResult(String json) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                if (object.has("success") && object.get("success").getAsInt() == 1) {
                        return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean b) {
                if (b) {
                    // Removes the first element equal to mCurrentPage. mCurrentStylrPagePosition
                    // now points at the page that followed it, if there is one.
                    mPortfolioPages.remove(mCurrentPage);

                    // Copies and refills the list, then refreshes the strip in a runnable posted
                    // to run after this callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            List<PortfolioV4Data> list = new ArrayList<>();
                            list.addAll(mPortfolioPages);
                            mPortfolioPages.clear();
                            mPortfolioPages.addAll(list);

                            LogUtils.d("zkf mPortfolioPages.size():" + mPortfolioPages.size());
                            demoPictureAdapter.setPicSize(mPortfolioPages.size());
                            demoPictureAdapter.notifyDataSetChanged();
                        }
                    });

                    // Chooses the new current page. Example: with 3 pages, deleting index 1 leaves
                    // index 1 as the old third page; deleting index 2 gives 2 < 2 false, so the
                    // index drops to 1. Deleting the only page leaves the index at -1 and returns
                    // without choosing a page.
                    if (mCurrentStylrPagePosition < mPortfolioPages.size()) {
                        mCurrentPage = mPortfolioPages.get(mCurrentStylrPagePosition);
                        mPortfolioPages.get(mCurrentStylrPagePosition).setSelected(true);
                        BitmapUtils.loadBitmap(act, mPortfolioPages.get(mCurrentStylrPagePosition).getImage_path(), iv_pic);
                    } else {
                        mCurrentStylrPagePosition = mCurrentStylrPagePosition - 1;
                        if (mCurrentStylrPagePosition < 0) {
                           return;
                        }
                        mCurrentPage = mPortfolioPages.get(mCurrentStylrPagePosition);
                        mPortfolioPages.get(mCurrentStylrPagePosition).setSelected(true);
                        BitmapUtils.loadBitmap(act, mPortfolioPages.get(mCurrentStylrPagePosition).getImage_path(), iv_pic);
                    }

                }
            }
        });
    }

    /**
     * Reads the intent extras, each defaulting to -1 when absent, wires the four lists (styles,
     * page strip, tags, alternative layouts), shows the stage chosen by status and starts the data
     * requests. Listeners are attached before the requests so responses find adapters already in
     * place.
     */
    private void initView() {
        portfolioV4Id = getIntent().getIntExtra("portfolioV4_id", -1);
        year = getIntent().getIntExtra("academic_year", -1);
        term = getIntent().getIntExtra("term", -1);
        klassId = getIntent().getIntExtra("klass_id", -1);
        mPortfolioStatus = getIntent().getIntExtra("status", -1);
        mStyleId = getIntent().getIntExtra("style_id", -1);
        subjectId = getIntent().getIntExtra("subjectId", -1);
        LogUtils.d("zkf mStyleId:" + mStyleId);
        name = getIntent().getStringExtra("name");
        dataId = getIntent().getIntExtra("data_id", -1);
        currentClass = getIntent().getParcelableExtra("currentClass");
        portfolio = getIntent().getParcelableExtra("portfolio");

        title_bar.setTitle(R.string.select_style);
        // The cast succeeds because mPortfolioPages is created as an ArrayList and is never
        // replaced.
        title_bar.setRightText(R.string.string_preview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, PreviewPortfolioActivity.class);
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) mPortfolioPages);
                startActivity(intent);
            }
        });
        title_bar.setRightTextGone();

        // ButterKnife's click binding makes tv_next clickable, so it is disabled here, after
        // binding, until a style is chosen.
        tv_next.setClickable(false);

        // Two columns, each about half the screen width minus 20 pixels; on a 1080-pixel screen
        // each style cell gets 520.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        portfolioStyleAdapter = new PortfolioStyleAdapter(stylesList, screenWidth / 2 - 20);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(act, 2, GridLayoutManager.VERTICAL, false);
        rv_style_list.setLayoutManager(manager);
        rv_style_list.setAdapter(portfolioStyleAdapter);

        // The clicked style's position is read from the view tag, and a missing or non-Integer tag
        // ignores the click. The old highlight is cleared, the new one set, tv_next enabled and
        // mStyleId taken from the style.
        portfolioStyleAdapter.setOnSelectedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag(R.id.tag_position_selected);
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof Integer)) {
                    return;
                }

                int position = (int) tag;
                stylesList.get(mCurrentPosition).setSelected(false);
                stylesList.get(position).setSelected(true);
                mCurrentPosition = position;

                portfolioStyleAdapter.notifyDataSetChanged();

                tv_next.setBackgroundColor(getResources().getColor(R.color.theme_color));

                tv_next.setClickable(true);

                mStyleId = stylesList.get(position).getId();
                LogUtils.d("zkf click mStyleId: check " + mStyleId);
            }
        });

        // Tapping a style card opens its full preview; selection happens only through the separate
        // selected-click listener above.
        portfolioStyleAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                LogUtils.d("zkf click");
                Intent intent = new Intent(act, PreviewPortfolioModelActivity.class);
                intent.putExtra("data", stylesList.get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        linearLayoutManager = new WrapContentLinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rvDemoPicture.setLayoutManager(linearLayoutManager);
        rvDemoPicture.setAdapter(demoPictureAdapter);

        // Switching pages stores the on-screen edits into the page being left and saves it, then
        // loads the tapped page into every editor control. Order matters: the save must run while
        // mCurrentStylrPagePosition still names the old page. Name and description are stored only
        // when their fields are non-empty, so clearing a field keeps the page's previous text.
        demoPictureAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {
                //如果继续编辑，判断复选框
                if (check_mk_parent.isChecked()) {
                    mPortfolioPages.get(mCurrentStylrPagePosition).setSelected(true);
                } else {
                    mPortfolioPages.get(mCurrentStylrPagePosition).setSelected(false);
                }

                //保存主题标题
                if (!TextUtils.isEmpty(tv_select_theme_name.getText().toString())) {
                    mPortfolioPages.get(mCurrentStylrPagePosition).setName(tv_select_theme_name.getText().toString());
                }

                //保存评语
                if (!TextUtils.isEmpty(edit_desc.getText().toString())) {
                    mPortfolioPages.get(mCurrentStylrPagePosition).setDescription(edit_desc.getText().toString());
                }

                // The select-all entry is skipped through isSelectAll. Because the collapsed list
                // shares its first nine beans with mTagList, a tag selected there is seen by both
                // loops, which is why duplicates are removed next.
                List<Integer> taglist = new ArrayList<>();
                for (PortfolioTags.CenterTagsBean bean : mTagList) {
                    if (bean.isSelected() && !bean.isSelectAll()) {
                        taglist.add(bean.getId());
                    }
                }

                for (PortfolioTags.CenterTagsBean bean : mExpandTagList) {
                    if (bean.isSelected() && !bean.isSelectAll()) {
                        taglist.add(bean.getId());
                    }
                }

                // Removes later copies of each id, scanning j from the end so removals do not
                // shift indexes still to be checked. Example: [5, 7, 5] gives i = 0, j = 2 matches
                // and is removed, leaving [5, 7].
                for (int i = 0; i < taglist.size() - 1; i++) {
                    for (int j = taglist.size() - 1; j > i; j--) {
                        if (taglist.get(j).equals(taglist.get(i))) {
                            taglist.remove(j);
                        }
                    }
                }

                mPortfolioPages.get(mCurrentStylrPagePosition).setCenter_tags(taglist);

                saveEditPage(mCurrentStylrPagePosition);

                if (mStylePagesList.size() > 0) {
                    mStylePagesList.clear();
                }
                LogUtils.d("zkf click ....");
                check_mk_parent.setChecked(false);
                mCurrentStylrPageChangePosition = 0;
                for (TempleteStyle.TypesBean.PagesBean pagesBean : mStylesList) {
                    if (pagesBean.getType() == mPortfolioPages.get(position).getType()) {
                        pagesBean.setSelected(false);
                        mStylePagesList.add(pagesBean);
                    }
                }

                if (mStylePagesList.size() > 0) {
                    rv_style_pages.setVisibility(View.VISIBLE);
                } else {
                    rv_style_pages.setVisibility(View.GONE);
                }

                stylePagesAdapter.setNewData(mStylePagesList);

                // These locals shadow the index field, so the auto-generation counter is
                // untouched; index ends as the position of the last layout whose page_id matches
                // the page, or 0 when none does.
                int index = 0;
                int i = 0;

                //颜色选中
                for (TempleteStyle.TypesBean.PagesBean bean : mStylePagesList) {
                    if (mPortfolioPages.get(position).getPage_id() == bean.getPage_id()) {
                        bean.setSelected(true);
                        index = i;
                    }
                    i++;
                }

                // Scrolls the alternative-layout list so the layout the page currently uses is
                // visible.
                rv_style_pages.scrollToPosition(index);
                stylePagesAdapter.notifyDataSetChanged();

                // Clears every thumbnail's selected flag and then marks the tapped page as the new
                // current page.
                mPortfolioPages.get(mCurrentStylrPagePosition).setSelected(false);
                for (PortfolioV4Data data : mPortfolioPages) {
                    data.setSelected(false);
                }
                mPortfolioPages.get(position).setSelected(true);

                mCurrentStylrPagePosition = position;


                // The strip refresh is posted so it runs after the selection flags above are
                // settled and this click callback has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        demoPictureAdapter.setPicSize(mPortfolioPages.size());
                        demoPictureAdapter.notifyDataSetChanged();
                    }
                });



                mCurrentPage = mPortfolioPages.get(mCurrentStylrPagePosition);

                if (TextUtils.isEmpty(mCurrentPage.getJson_str())) {
                    iv_edit_pic.setVisibility(View.GONE);
                } else {
                    iv_edit_pic.setVisibility(View.VISIBLE);
                }

                BitmapUtils.loadBitmap(act, mPortfolioPages.get(position).getImage_path(), iv_pic);
                //获取x选中状态
                for (PortfolioTags.CenterTagsBean bean : mTagList) {
                    bean.setSelected(false);
                }

                for (PortfolioTags.CenterTagsBean bean : mExpandTagList) {
                    bean.setSelected(false);
                }

                // After every tag is cleared, each id in the page's center_tags re-selects the
                // bean with the same id in both lists; an id with no matching bean is ignored.
                if (mPortfolioPages.get(position) != null &&  mPortfolioPages.get(position).getCenter_tags() != null && mPortfolioPages.get(position).getCenter_tags().size() > 0) {
                    for (Integer tag : mPortfolioPages.get(position).getCenter_tags()) {
                        for (PortfolioTags.CenterTagsBean bean : mTagList) {
                            if (bean.getId() == tag.intValue()) {
                                bean.setSelected(true);
                            }
                        }
                    }
                }

                if (mPortfolioPages.get(position) != null && mPortfolioPages.get(position).getCenter_tags() != null && mPortfolioPages.get(position).getCenter_tags().size() > 0) {
                    for (Integer tag : mPortfolioPages.get(position).getCenter_tags()) {
                        for (PortfolioTags.CenterTagsBean bean : mExpandTagList) {
                            if (bean.getId() == tag.intValue()) {
                                bean.setSelected(true);
                            }
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
                LogUtils.d("zkf  mPortfolioPages.get(position).isIs_send_parents():" + mPortfolioPages.get(position).isIs_send_parents());
                // setChecked here fires only the colour listener, not the click binding, so the
                // page's flag is not rewritten.
                if (mPortfolioPages.get(position).isIs_send_parents()) {
                    check_mk_parent.setChecked(true);
                } else {
                    check_mk_parent.setChecked(false);
                }

                // Text is taken from the model without an empty check, so a page with no
                // description clears the field.
                edit_desc.setText(mPortfolioPages.get(position).getDescription());
                tv_select_theme_name.setText(mPortfolioPages.get(position).getName());
            }
        });

        // The cast needs the strip's manager to be a LinearLayoutManager; rvDemoPicture is given a
        // WrapContentLinearLayoutManager above.
        rvDemoPicture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager gl = (LinearLayoutManager) recyclerView.getLayoutManager();
                // First visible position plus one, so the leftmost visible thumbnail at position 0
                // is reported as 1.
                adapterNowPos = gl.findFirstVisibleItemPosition() + 1;
                allItems = gl.getItemCount();
            }
        });

        // Three-column tag grid that starts on mTagList and is switched to mExpandTagList when
        // more than nine entries arrive.
        mAdapter = new PortfolioTagAdapter(mTagList);
        GridLayoutManager manager1 = new GridLayoutManager(act, 3);
        rv_tags.setLayoutManager(manager1);
        rv_tags.setAdapter(mAdapter);
        mAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position 0 toggles every bean in mTagList, which also covers the collapsed list
                // because the beans are shared. Positions index mTagList even while the collapsed
                // list is shown, which works because its first nine entries have the same order.
                if (position == 0) {
                    if (selectAll) {
                        selectAll = false;
                        for (PortfolioTags.CenterTagsBean bean : mTagList) {
                            bean.setSelected(false);
                        }
                    } else {
                        selectAll = true;
                        for (PortfolioTags.CenterTagsBean bean : mTagList) {
                            bean.setSelected(true);
                        }
                    }
                } else {
                    // Any single-tag tap clears select-all and flips only that tag.
                    selectAll = false;
                    mTagList.get(0).setSelected(false);
                    if (mTagList.get(position).isSelected()) {
                        mTagList.get(position).setSelected(false);
                    } else {
                        mTagList.get(position).setSelected(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // Horizontal strip of alternative layouts for the current page's type.
        linearLayoutManager1 = new LinearLayoutManager(act);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv_style_pages.setLayoutManager(linearLayoutManager1);
        stylePagesAdapter = new StylePagesAdapter(act, R.layout.item_change_style, mStylePagesList);
        rv_style_pages.setAdapter(stylePagesAdapter);
        // Picking a layout moves the highlight to it and copies its image and HTML URL into the
        // current page, flagging the page as changed so the next save sends the new layout.
        stylePagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (TempleteStyle.TypesBean.PagesBean pagesBean : mStylePagesList) {
                    pagesBean.setSelected(false);
                }

                mStylePagesList.get(mCurrentStylrPageChangePosition).setSelected(false);

                mStylePagesList.get(position).setSelected(true);
                mCurrentStylrPageChangePosition = position;
                stylePagesAdapter.notifyDataSetChanged();


                // Only the image path and HTML are replaced; page_id, name, tags and description
                // stay as they were.
                PortfolioV4Data v4Data = mPortfolioPages.get(mCurrentStylrPagePosition);
                v4Data.setSelected(true);
                v4Data.setImage_path(mStylePagesList.get(position).getImage_url());
                v4Data.setHtml(mStylePagesList.get(position).getHtml_url());
                v4Data.setChanged(true);

                demoPictureAdapter.setPicSize(mPortfolioPages.size());
                demoPictureAdapter.notifyDataSetChanged();

                BitmapUtils.loadBitmap(act, mStylePagesList.get(position).getImage_url(), iv_pic);
            }
        });

        // Stage 0 also fetches the style list and the first-step detail; the detail request may
        // replace mStyleId and subjectId after other requests have started.
        if (mPortfolioStatus == 0) {
            getTemplateStyle();
            getPortfolioDetail();
            rl_select_styles.setVisibility(View.VISIBLE);
            rl_edit_templte.setVisibility(View.GONE);

        } else if (mPortfolioStatus == 1) {
            // Stage 1 opens directly on the editing layout and marks the second step indicator as
            // active.
            title_bar.setRightTextVisible();
            title_bar.setTitle(R.string.string_edit);
            tv_select.setTextColor(getResources().getColor(R.color.color_333333));
            tv_edit.setTextColor(getResources().getColor(R.color.theme_color));
            rl_select_styles.setVisibility(View.GONE);
            rl_edit_templte.setVisibility(View.VISIBLE);
            Drawable drawableUnSelect = getResources().getDrawable(R.drawable.ic_portfolio_one_unselect);
            tv_select.setCompoundDrawablesWithIntrinsicBounds(drawableUnSelect, null, null, null);

            Drawable drawableSelect = getResources().getDrawable(R.drawable.ic_portfolio_two_select);
            tv_edit.setCompoundDrawablesWithIntrinsicBounds(drawableSelect, null, null, null);
        }

        // The three requests run concurrently. If template pages arrive first, the rebuild runs
        // with an empty style list and runs again when the style pages arrive; if style pages
        // arrive first, DATA_COMPLETE finds no pages, and the template callback posts the rebuild
        // later. Either way the last rebuild sees both lists.
        getPortfolioTemplate(true);
        getPortfolioTempStylePages();


        getPortfolioTags();
    }

    /**
     * Replaces stylesList only on success 1 with a non-empty list; a failed or empty response
     * leaves the grid unchanged.
     */
    private void getTemplateStyle() {
        HttpManager.get("/api/portfoliov4/v1/get_template_styles/", this, new HttpManager.OnResponse<List<PortfolioStyles.StylesBean>>() {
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
            public List<PortfolioStyles.StylesBean> analyseResult(String json) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                if (object.has("success") && object.get("success").getAsInt() == 1) {
                    PortfolioStyles.StylesBean[] stylesBeans = JsonUtils.fromJson(object.get("styles").getAsJsonArray(), PortfolioStyles.StylesBean[].class);
                    return Arrays.asList(stylesBeans);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<PortfolioStyles.StylesBean> stylesBeans) {
                if (stylesBeans != null && stylesBeans.size() > 0) {
                    if (stylesList.size() > 0) {
                        stylesList.clear();
                    }
                    stylesList.addAll(stylesBeans);
                    rv_style_list.setVisibility(View.VISIBLE);
                    portfolioStyleAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 点击风格选择
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectStyle(PortfolioSelectEvent event) {
        // Same selection logic as the grid's selected-click listener, but the position comes from
        // the posted event; EventBus runs it on the main thread.
        stylesList.get(mCurrentPosition).setSelected(false);
        stylesList.get(event.getPosition()).setSelected(true);
        mCurrentPosition = event.getPosition();

        portfolioStyleAdapter.notifyDataSetChanged();

        tv_next.setBackgroundColor(getResources().getColor(R.color.theme_color));

        tv_next.setClickable(true);

        mStyleId = stylesList.get(event.getPosition()).getId();
    }

    /**
     * The %d placeholders need dataId, year, term and klassId as ints; a missing extra is
     * formatted as -1.
     */
    private void getPortfolioDetail() {
        HttpManager.get(String.format("/api/portfoliov4/v1/%1$d/first/step/?year=%2$d&term=%3$d&klass=%4$d", dataId, year, term, klassId), this, new HttpManager.OnResponse<PortfolioSubjectDetail>() {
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
            public PortfolioSubjectDetail analyseResult(String json) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                // Both keys must be present for the response to be parsed; otherwise onSuccess
                // receives null and leaves mStyleId and subjectId unchanged.
                if (object.has("subjects") && object.has("portfoliov4")) {
                    return JsonUtils.fromJson(object, PortfolioSubjectDetail.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(PortfolioSubjectDetail detail) {
                if (detail != null) {
                    // These two values are what createPortfolioPages later sends for style and
                    // subject.
                    mStyleId = detail.getPortfoliov4().getStyle_id();
                    subjectId = detail.getPortfoliov4().getAssessment_subject_id();
                }
            }
        });
    }


    /**
     * Reloads the page list. With send true the editor is reset to page 0 through mHandler; with
     * send false the current index is kept and the editor is rebuilt inline, as used after
     * returning from FreedomActivity.
     */
    private void getPortfolioTemplate(final boolean send) {
        HttpManager.get(String.format("/api/portfoliov4/v1/%1$d/second/step/", dataId), this, new HttpManager.OnResponse<List<PortfolioV4Data>>() {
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
            public List<PortfolioV4Data> analyseResult(String json) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                List<PortfolioPages.PagesBean> pagesBeen = new ArrayList<>();
                List<PortfolioPages.FreePagesBean> freePagesBeen = new ArrayList<>();

                // The shared list is emptied in place first, and the strip refresh is posted
                // through runOnUiThread so the view update runs on the main thread whichever
                // thread parses the response.
                if (mPortfolioPages.size() > 0) {
                    mPortfolioPages.clear();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            demoPictureAdapter.setPicSize(mPortfolioPages.size());
                            demoPictureAdapter.notifyDataSetChanged();
                        }
                    });
                }

                if (object.has("pages")) {
                    pagesBeen.addAll(Arrays.asList(JsonUtils.fromJson(object.get("pages").getAsJsonArray(), PortfolioPages.PagesBean[].class)));

                    if (pagesBeen.size() > 0) {

                        for (PortfolioPages.PagesBean bean : pagesBeen) {

                            // Each template page is copied field by field into a PortfolioV4Data;
                            // json_str stays unset, which is how the rest of the code recognises
                            // template pages.
                            PortfolioV4Data v4Data = new PortfolioV4Data();
                            v4Data.setCenter_tags(bean.getPage().getCenter_tags());
                            v4Data.setDescription(bean.getPage().getDescription());
                            v4Data.setHtml(bean.getPage().getHtml());
                            v4Data.setId(bean.getPage().getId());
                            v4Data.setImage_path(bean.getPage().getImage_path());
                            v4Data.setPhoto_batch_id(bean.getPage().getPhoto_batch_id());
                            v4Data.setIs_send_parents(bean.getPage().isIs_send_parents());
                            v4Data.setIs_deleted(bean.getPage().isIs_deleted());
                            v4Data.setName(bean.getPage().getName());
                            v4Data.setPage_num(bean.getPage().getPage_num());
                            LogUtils.d("zkf portfolioV4Data " + v4Data.getPage_num());
                            v4Data.setTags_has_other(bean.getPage().isTags_has_other());
                            v4Data.setType(bean.getPage().getType());
                            v4Data.setPage_id(bean.getPage().getPage_id());
                            v4Data.setPortfoliov4_id(bean.getPage().getPortfoliov4_id());

                            mPortfolioPages.add(v4Data);
                        }
                    }
                }

                // Free pages are appended after template pages; they carry json_str but no HTML or
                // page_id.
                if (object.has("free_pages")) {
                    freePagesBeen.addAll(Arrays.asList(JsonUtils.fromJson(object.get("free_pages").getAsJsonArray(), PortfolioPages.FreePagesBean[].class)));
                    if (freePagesBeen.size() > 0) {

                        for (PortfolioPages.FreePagesBean bean : freePagesBeen) {
                            PortfolioV4Data v4Data = new PortfolioV4Data();

                            v4Data.setPortfoliov4_id(bean.getPage().getPortfoliov4_id());
                            v4Data.setJson_str(bean.getPage().getJson_str());
                            v4Data.setIs_deleted(bean.getPage().isIs_deleted());
                            v4Data.setName(bean.getPage().getName());
                            v4Data.setImage_path(bean.getPage().getImage_path());
                            v4Data.setCenter_tags(bean.getPage().getCenter_tags());
                            v4Data.setPage_num(bean.getPage().getPage_num());
                            v4Data.setIs_send_parents(bean.getPage().isIs_send_parents());
                            v4Data.setId(bean.getPage().getId());
                            v4Data.setDescription(bean.getPage().getDescription());
                            // Type -1 marks a free page, so the style filter offers no layouts for
                            // it unless a template page also has type -1.
                            v4Data.setType(-1);
                            mPortfolioPages.add(v4Data);
                        }
                    }
                }

                // Sorting uses PortfolioV4Data's own ordering, which puts the merged template and
                // free pages into a single order.
                Collections.sort(mPortfolioPages);

                // Returns the shared list itself, so the onSuccess argument and mPortfolioPages
                // are the same object.
                return mPortfolioPages;
            }

            @Override
            public void onSuccess(List<PortfolioV4Data> portfolioV4Data) {
                // An empty result leaves the previous editor state in place.
                if (portfolioV4Data != null && portfolioV4Data.size() > 0) {

                    demoPictureAdapter.setPicSize(mPortfolioPages.size());
                    demoPictureAdapter.notifyDataSetChanged();

                    LogUtils.d("zkf sdsd");

                    // Reads the page at the current index; with send false this index may have
                    // been moved by the AddFreePageokEvent handler before the reload.
                    mCurrentPage = mPortfolioPages.get(mCurrentStylrPagePosition);

                    if (TextUtils.isEmpty(mCurrentPage.getJson_str())) {
                        getPageDetail(mCurrentPage.getId(), mCurrentPage.getPortfoliov4_id());
                    }

                    if (mPortfolioPages.size() > 0) {
                        BitmapUtils.loadBitmap(act, mPortfolioPages.get(mCurrentStylrPagePosition).getImage_path(), iv_pic);
                    }

                    LogUtils.d("zkf 2 mHandler");
                    //处理数据
                    if (send) {
                        mHandler.sendEmptyMessage(MSG_GET_UPDATE_UI_SUCCESS);
                    } else {
                        // Inline rebuild for the kept index, with the same steps as a thumbnail
                        // tap except that no page is saved first.
                        if (mStylePagesList.size() > 0) {
                            mStylePagesList.clear();
                        }
                        LogUtils.d("zkf click ....");
                        check_mk_parent.setChecked(false);
                        mCurrentStylrPageChangePosition = 0;
                        for (TempleteStyle.TypesBean.PagesBean pagesBean : mStylesList) {
                            if (pagesBean.getType() == mPortfolioPages.get(mCurrentStylrPagePosition).getType()) {
                                pagesBean.setSelected(false);
                                mStylePagesList.add(pagesBean);
                            }
                        }

                        if (mStylePagesList.size() > 0) {
                            rv_style_pages.setVisibility(View.VISIBLE);
                        } else {
                            rv_style_pages.setVisibility(View.GONE);
                        }

                        stylePagesAdapter.setNewData(mStylePagesList);

                        int index = 0;
                        int i = 0;

                        //颜色选中
                        for (TempleteStyle.TypesBean.PagesBean bean : mStylePagesList) {
                            if (mPortfolioPages.get(mCurrentStylrPagePosition).getPage_id() == bean.getPage_id()) {
                                bean.setSelected(true);
                                index = i;
                            }
                            i++;
                        }

                        rv_style_pages.scrollToPosition(index);
                        stylePagesAdapter.notifyDataSetChanged();

                        for (PortfolioV4Data data : mPortfolioPages) {
                            data.setSelected(false);
                        }
                        mPortfolioPages.get(mCurrentStylrPagePosition).setSelected(true);

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                demoPictureAdapter.setPicSize(mPortfolioPages.size());
                                demoPictureAdapter.notifyDataSetChanged();
                            }
                        });



                        mCurrentPage = mPortfolioPages.get(mCurrentStylrPagePosition);

                        if (TextUtils.isEmpty(mCurrentPage.getJson_str())) {
                            getPageDetail(mCurrentPage.getId(), mCurrentPage.getPortfoliov4_id());
                            iv_edit_pic.setVisibility(View.GONE);
                        } else {
                            iv_edit_pic.setVisibility(View.VISIBLE);
                        }

                        BitmapUtils.loadBitmap(act, mPortfolioPages.get(mCurrentStylrPagePosition).getImage_path(), iv_pic);
                        //获取x选中状态
                        for (PortfolioTags.CenterTagsBean bean : mTagList) {
                            bean.setSelected(false);
                        }

                        for (PortfolioTags.CenterTagsBean bean : mExpandTagList) {
                            bean.setSelected(false);
                        }

                        if (mPortfolioPages.get(mCurrentStylrPagePosition) != null &&  mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags() != null && mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags().size() > 0) {
                            for (Integer tag : mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags()) {
                                for (PortfolioTags.CenterTagsBean bean : mTagList) {
                                    if (bean.getId() == tag.intValue()) {
                                        bean.setSelected(true);
                                    }
                                }
                            }
                        }

                        if (mPortfolioPages.get(mCurrentStylrPagePosition) != null &&  mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags() != null && mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags().size() > 0) {
                            for (Integer tag : mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags()) {
                                for (PortfolioTags.CenterTagsBean bean : mExpandTagList) {
                                    if (bean.getId() == tag.intValue()) {
                                        bean.setSelected(true);
                                    }
                                }
                            }
                        }

                        if (mPortfolioPages.get(mCurrentStylrPagePosition).isIs_send_parents()) {
                            check_mk_parent.setChecked(true);
                        } else {
                            check_mk_parent.setChecked(false);
                        }

                        edit_desc.setText(mPortfolioPages.get(mCurrentStylrPagePosition).getDescription());


                        demoPictureAdapter.setPicSize(mPortfolioPages.size());
                        demoPictureAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 获取班级所有标签数据
     */
    private void getPortfolioTags() {
        // Tags are requested for klassId; a failed response still reaches notifyDataSetChanged
        // with the previous lists.
        HttpManager.get("/api/portfoliov4/v1/get_center_tag/?klass_id=" + klassId, this, new HttpManager.OnResponse<List<PortfolioTags.CenterTagsBean>>() {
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
            public List<PortfolioTags.CenterTagsBean> analyseResult(String json) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                if (object.has("success") && object.get("success").getAsInt() == 1) {
                    PortfolioTags.CenterTagsBean[] centerTagsBeans = JsonUtils.fromJson(object.get("center_tags").getAsJsonArray(), PortfolioTags.CenterTagsBean[].class);
                    return Arrays.asList(centerTagsBeans);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<PortfolioTags.CenterTagsBean> list) {
                if (list != null && list.size() > 0) {
                    if (mTagList.size() > 0) {
                        mTagList.clear();
                    }

                    // The select-all entry is inserted at index 0, ahead of the server's tags.
                    mTagList.add(new PortfolioTags.CenterTagsBean(true));
                    mTagList.addAll(list);

                    // More than nine entries turns on the expand toggle and shows the first nine.
                    // Example: 12 tags make mTagList 13 long, and the collapsed grid shows
                    // select-all plus the first 8 tags.
                    if (mTagList.size() > 9) {
                        relative_action.setVisibility(View.VISIBLE);

                        // With nine or fewer entries this block is skipped and the adapter keeps
                        // whichever list it was last given.
                        mExpandTagList.clear();
                        mExpandTagList.addAll(mTagList.subList(0, 9));
                        mAdapter.setmTagList(mExpandTagList);

                    } else {
                        relative_action.setVisibility(View.GONE);
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches every page of the style named by mStyleId at call time.
     */
    private void getPortfolioTempStylePages() {
        HttpManager.get("/api/portfoliov4/v1/get_template_style/?style_id=" + mStyleId, this, new HttpManager.OnResponse<List<TempleteStyle.TypesBean>>() {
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
            public List<TempleteStyle.TypesBean> analyseResult(String json) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                if (object.has("success") && object.get("success").getAsInt() == 1) {
                    TempleteStyle.TypesBean[] typesBeans = JsonUtils.fromJson(object.get("types").getAsJsonArray(), TempleteStyle.TypesBean[].class);
                    return Arrays.asList(typesBeans);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<TempleteStyle.TypesBean> list) {
                if (list != null && list.size() > 0) {
                    if (mStylePagesList.size() > 0) {
                        mStylePagesList.clear();
                    }

                    // Pages of all types are flattened into one list and copied into mStylesList;
                    // the per-type filter is rebuilt afterwards by the handler.
                    for (TempleteStyle.TypesBean bean : list) {
                        for (TempleteStyle.TypesBean.PagesBean bean1 : bean.getPages()) {
                            mStylePagesList.add(bean1);
                        }
                    }

                    mStylesList.clear();
                    mStylesList.addAll(mStylePagesList);
                    mCurrentStylrPageChangePosition = 0;
                    LogUtils.d("zkf 1 mHandler");
                    // The page list may still be empty here; the DATA_COMPLETE handler checks that
                    // before rebuilding.
                    mHandler.sendEmptyMessage(MSG_GET_DATA_COMPLETE);
                }
            }
        });
    }



    /**
     * Posts the page at mChangePostiton with its id, type, page number, tags, parent flag, page_id
     * and HTML URL. Callers flush edits into the model first, but some fields are taken from the
     * screen.
     */
    private void saveEditPage(int mChangePostiton) {
        JsonObject params = new JsonObject();
        PortfolioV4Data v4Data = mPortfolioPages.get(mChangePostiton);

        params.addProperty("id", v4Data.getId());
        // name is included only while the title field on screen has text, and the value sent is
        // the page's stored name.
        if (!TextUtils.isEmpty(tv_select_theme_name.getText().toString())) {
            params.addProperty("name", mPortfolioPages.get(mChangePostiton).getName());
        }

        // When the stored description is empty a single space is sent; otherwise the text
        // currently in edit_desc is sent.
        if (!TextUtils.isEmpty(mPortfolioPages.get(mChangePostiton).getDescription())) {
            params.addProperty("content", edit_desc.getText().toString());
        } else {
            params.addProperty("content", " ");
        }

        params.addProperty("portfoliov4_id", v4Data.getPortfoliov4_id());
        params.addProperty("type", v4Data.getType());
        params.addProperty("page_num", v4Data.getPage_num());
        JsonArray jsonArray = new JsonArray();

        // center_tags is iterated directly, so every page reaching this point needs a tag list.
        for (Integer integer : mPortfolioPages.get(mChangePostiton).getCenter_tags()) {
            jsonArray.add(integer);
        }

        params.add("center_tag", jsonArray);
        if (mPortfolioPages.get(mChangePostiton).isIs_send_parents()) {
            params.addProperty("is_send_parents", true);
        } else {
            params.addProperty("is_send_parents", false);
        }
        params.addProperty("page_id", v4Data.getPage_id());
        params.addProperty("html_url", v4Data.getHtml());

        LogUtils.d("zkf json :" + params.toString());

        HttpManager.post("/api/portfoliov4/v1/edit_portfolio_page/", params, this, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
               cancelLoadDialog();
            }

            // The body is not parsed; success only advances count.
            @Override
            public Object analyseResult(String json) {
                return null;
            }

            @Override
            public void onSuccess(Object integer) {
                // Because count is never reset outside auto generation, saves started by page
                // switching also add to it.
                count++;
                // Each completed save adds one to count, and the bulk student-portfolio call fires
                // when count equals index. Both are reset when auto generation starts.
                if (count == index) {
                    saveStudentPortfoilio();
                }
            }
        });
    }



    /**
     * Only results carrying data are handled; the selected template page comes back as the
     * "result" parcelable.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        TempleteStyle.TypesBean.PagesBean pagesBean = data.getParcelableExtra("result");
        switch (requestCode) {
            case RIGHT_ADD_PAGE:
                if (pagesBean != null) {
                    // Right insert: the new page goes after the current one and takes a page
                    // number between them. Example: current 2 and next 4 give 3; when the current
                    // page is the last one, 5 gives 5.5.
                    int rightPosition = mCurrentStylrPagePosition;

                    PortfolioV4Data v4Data = new PortfolioV4Data();
                    v4Data.setSelected(false);
                    v4Data.setPage_id(pagesBean.getPage_id());
                    LogUtils.d("zkf pagesBean.getPage_id():" + pagesBean.getPage_id());
                    v4Data.setHtml(pagesBean.getHtml_url());
                    v4Data.setImage_path(pagesBean.getImage_url());
                    v4Data.setType(pagesBean.getType());
                    v4Data.setPortfoliov4_id(portfolioV4Id);
                    v4Data.setId(pagesBean.getId());
                    double page_num = 0.0;
                    LogUtils.d("zkf mCurrentStylrPagePosition mm:" + mCurrentStylrPagePosition);

                    if (mCurrentStylrPagePosition >= mPortfolioPages.size() - 1) {
                        page_num = mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num() + 0.5;
                    } else {
                        page_num = (mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num() + mPortfolioPages.get(mCurrentStylrPagePosition + 1).getPage_num()) / 2;
                    }
                    v4Data.setPage_num(page_num);

                    LogUtils.d("zkf page_num:" + page_num);
                    // Inserted locally before the server call so the strip shows it at once; the
                    // index then advances to the new page.
                    mPortfolioPages.add(mCurrentStylrPagePosition + 1, v4Data);
                    demoPictureAdapter.setPicSize(mPortfolioPages.size());
                    demoPictureAdapter.notifyDataSetChanged();

                    mCurrentStylrPagePosition++;
                    LogUtils.d("zkf mCurrentStylrPagePosition:" + mCurrentStylrPagePosition);
                    // createPortfolioPage reads the page at the advanced index, so the increment
                    // must come first.
                    createPortfolioPage(mCurrentStylrPagePosition, pagesBean.getPage_id(), pagesBean.getHtml_url(), rightPosition, "right");
                }
                break;
            case LEFT_ADD_PAGE:
                if (pagesBean != null) {
                    // Left insert: the new page takes the current slot and pushes the current page
                    // right. Example: at index 0 with page number 2 the new page gets 1; between
                    // pages 2 and 4 it gets 3.
                    int leftPosition = mCurrentStylrPagePosition;

                    PortfolioV4Data v4Data = new PortfolioV4Data();
                    v4Data.setSelected(false);
                    v4Data.setPage_id(pagesBean.getPage_id());
                    LogUtils.d("zkf pagesBean.getPage_id():" + pagesBean.getPage_id());
                    v4Data.setHtml(pagesBean.getHtml_url());
                    v4Data.setImage_path(pagesBean.getImage_url());
                    v4Data.setId(pagesBean.getId());
                    v4Data.setType(pagesBean.getType());
                    v4Data.setPortfoliov4_id(portfolioV4Id);

                    double page_num = 0.0;
                    if (mCurrentStylrPagePosition == 0) {
                        page_num = (mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num() + 0) / 2;
                        v4Data.setPage_num(page_num);
                        LogUtils.d("zkf page_num:" + page_num);
                    } else {
                        page_num = (mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num() + mPortfolioPages.get(mCurrentStylrPagePosition - 1).getPage_num()) / 2;
                        v4Data.setPage_num(page_num);
                        LogUtils.d("zkf mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num():" + mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num());
                        LogUtils.d("zkf mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num():" + mPortfolioPages.get(mCurrentStylrPagePosition - 1).getPage_num());
                        LogUtils.d("zkf page_num:" + page_num);
                    }

                    if (mCurrentStylrPagePosition == 0) {
                        mPortfolioPages.add(0, v4Data);
                    } else {
                        mPortfolioPages.add(mCurrentStylrPagePosition, v4Data);
                    }
                    demoPictureAdapter.setPicSize(mPortfolioPages.size());
                    demoPictureAdapter.notifyDataSetChanged();


                    LogUtils.d("zkf mCurrentStylrPagePosition:" + mCurrentStylrPagePosition);
                    // The index is not changed, so after the insert it already names the new page
                    // passed to createPortfolioPage.
                    createPortfolioPage(mCurrentStylrPagePosition, pagesBean.getPage_id(), pagesBean.getHtml_url(), leftPosition, "left");
                }
                break;
        }
    }

    /**
     * Creates the page at pos on the server with the on-screen title, empty content, the tags
     * selected in mTagList and the send-to-parents flag set. On success the returned page_id
     * becomes the local page's id and the editor is reloaded around it.
     */
    private void createPortfolioPage(final int pos, int page_id, String html, int leftPosition, final String action) {
        JsonObject params = new JsonObject();
        PortfolioV4Data v4Data = mPortfolioPages.get(pos);

        // An empty title field sends an empty name rather than omitting the key.
        if (!TextUtils.isEmpty(tv_select_theme_name.getText().toString())) {
            params.addProperty("name", tv_select_theme_name.getText().toString());
        } else {
            params.addProperty("name", "");
        }

        params.addProperty("content", "");
        params.addProperty("portfoliov4_id", portfolioV4Id);
        params.addProperty("type", v4Data.getType());

        JsonArray jsonArray = new JsonArray();
        for (PortfolioTags.CenterTagsBean bean : mTagList) {
            if (bean.isSelected() && !bean.isSelectAll()) {
                jsonArray.add(bean.getId());
            }
        }

        params.add("center_tag", jsonArray);
        params.addProperty("is_send_parents", true);
        params.addProperty("page_id", page_id);
        params.addProperty("html_url", html);

        LogUtils.d("zkf position:" + pos);
        // Both callers leave mCurrentStylrPagePosition on the new page, so this is the page number
        // computed in onActivityResult.
        params.addProperty("page_num", mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num());

        LogUtils.d("zkf json ssssssss:" + params.toString());

        HttpManager.post("/api/portfoliov4/v1/create_portfolio_page/", params, this, new HttpManager.OnResponse<String>() {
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
            public String analyseResult(String json) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                // The new id is read as a string and parsed with Integer.parseInt in onSuccess; a
                // non-numeric value would throw there.
                if (object.has("success") && object.get("success").getAsInt() == 1) {
                    return object.get("page_id").getAsString();
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(String s) {
                // A null id, from a response without success 1, leaves the locally inserted page
                // in place without a server id.
                if (s != null) {

                    if (mStylePagesList.size() > 0) {
                        mStylePagesList.clear();
                    }
                    LogUtils.d("zkf click ....");
                    check_mk_parent.setChecked(false);
                    mCurrentStylrPageChangePosition = 0;
                    for (TempleteStyle.TypesBean.PagesBean pagesBean : mStylesList) {
                        if (pagesBean.getType() == mPortfolioPages.get(mCurrentStylrPagePosition).getType()) {
                            pagesBean.setSelected(false);
                            mStylePagesList.add(pagesBean);
                        }
                    }

                    if (mStylePagesList.size() > 0) {
                        rv_style_pages.setVisibility(View.VISIBLE);
                    } else {
                        rv_style_pages.setVisibility(View.GONE);
                    }

                    stylePagesAdapter.setNewData(mStylePagesList);

                    int index = 0;
                    int i = 0;

                    //颜色选中
                    for (TempleteStyle.TypesBean.PagesBean bean : mStylePagesList) {
                        if (mPortfolioPages.get(mCurrentStylrPagePosition).getPage_id() == bean.getPage_id()) {
                            bean.setSelected(true);
                            index = i;
                        }
                        i++;
                    }

                    rv_style_pages.scrollToPosition(index);
                    stylePagesAdapter.notifyDataSetChanged();

                    for (PortfolioV4Data data : mPortfolioPages) {
                        data.setSelected(false);
                    }
                    mPortfolioPages.get(mCurrentStylrPagePosition).setSelected(true);
                    // Replaces the template-catalogue id given at insertion with the id the server
                    // assigned.
                    mPortfolioPages.get(mCurrentStylrPagePosition).setId(Integer.parseInt(s));


                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            demoPictureAdapter.setPicSize(mPortfolioPages.size());
                            demoPictureAdapter.notifyDataSetChanged();
                        }
                    });


                    mCurrentPage = mPortfolioPages.get(mCurrentStylrPagePosition);

                    if (TextUtils.isEmpty(mCurrentPage.getJson_str())) {
                        getPageDetail(mCurrentPage.getId(), mCurrentPage.getPortfoliov4_id());
                        iv_edit_pic.setVisibility(View.GONE);
                    } else {
                        iv_edit_pic.setVisibility(View.VISIBLE);
                    }

                    BitmapUtils.loadBitmap(act, mPortfolioPages.get(mCurrentStylrPagePosition).getImage_path(), iv_pic);
                    //获取x选中状态
                    for (PortfolioTags.CenterTagsBean bean : mTagList) {
                        bean.setSelected(false);
                    }

                    for (PortfolioTags.CenterTagsBean bean : mExpandTagList) {
                        bean.setSelected(false);
                    }

                    if (mPortfolioPages.get(mCurrentStylrPagePosition) != null &&  mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags() != null && mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags().size() > 0) {
                        for (Integer tag : mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags()) {
                            for (PortfolioTags.CenterTagsBean bean : mTagList) {
                                if (bean.getId() == tag.intValue()) {
                                    bean.setSelected(true);
                                }
                            }
                        }
                    }

                    if (mPortfolioPages.get(mCurrentStylrPagePosition) != null &&  mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags() != null && mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags().size() > 0) {
                        for (Integer tag : mPortfolioPages.get(mCurrentStylrPagePosition).getCenter_tags()) {
                            for (PortfolioTags.CenterTagsBean bean : mExpandTagList) {
                                if (bean.getId() == tag.intValue()) {
                                    bean.setSelected(true);
                                }
                            }
                        }
                    }

                    if (mPortfolioPages.get(mCurrentStylrPagePosition).isIs_send_parents()) {
                        check_mk_parent.setChecked(true);
                    } else {
                        check_mk_parent.setChecked(false);
                    }

                    edit_desc.setText(mPortfolioPages.get(mCurrentStylrPagePosition).getDescription());


                    demoPictureAdapter.setPicSize(mPortfolioPages.size());
                    demoPictureAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Bottom sheet offering two ways to add a page; position 0 means before the current page and 1
     * means after it.
     */
    private void showAddMediaAlert(int position) {
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout mEventLayout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_select_style, null);

        // Caches a quarter of the screen width under "phoneWidth" the first time, when the stored
        // value is 0.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int i = ViewUtils.getScreenWidth(act);
            int j = i / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }

        ImageView mPicButton = (ImageView) mEventLayout.findViewById(R.id.iv_select_pic);
        ImageView movieButton = (ImageView) mEventLayout.findViewById(R.id.iv_select_video);

        // The free-page button opens FreedomActivity with a page number placed just before or
        // after the current page, using the same rules as onActivityResult.
        mPicButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(act, FreedomActivity.class);
                intent.putExtra("portfolioid", mCurrentPage.getPortfoliov4_id());

                if (position == 0) {
                    double page_num = 0.0;
                    if (mCurrentStylrPagePosition == 0) {
                        page_num = (mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num() + 0) / 2;
                        LogUtils.d("zkf page_num:" + page_num);
                    } else {
                        page_num = (mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num() + mPortfolioPages.get(mCurrentStylrPagePosition -1).getPage_num()) / 2;
                        LogUtils.d("zkf page_num:" + page_num);
                    }
                    intent.putExtra("page_num", page_num);
                    intent.putExtra("action", "left");
                } else {
                    // the last page has no following page to average with
                    if (mCurrentStylrPagePosition >= mPortfolioPages.size() - 1) {
                        intent.putExtra("page_num", mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num() + 0.5);
                    } else {
                        intent.putExtra("page_num", (mPortfolioPages.get(mCurrentStylrPagePosition).getPage_num() + mPortfolioPages.get(mCurrentStylrPagePosition + 1).getPage_num()) / 2);
                    }
                    intent.putExtra("action", "right");
                }
                // Set before leaving so onResume reloads the pages without resetting the editor to
                // page 0.
                refresh = true;
                startActivity(intent);
                mEventDialog.dismiss();
            }
        });

        // The template button opens the template chooser with every style page; the answer returns
        // through onActivityResult under LEFT_ADD_PAGE or RIGHT_ADD_PAGE.
        movieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (position == 0) {
                   Intent intent = new Intent(act, PortfolioTemplateActivity.class);
                   intent.putParcelableArrayListExtra("page_list", (ArrayList<? extends Parcelable>) mStylesList);
                   intent.putExtra("action", "left");
                   startActivityForResult(intent, LEFT_ADD_PAGE);
               } else {
                   Intent intent = new Intent(act, PortfolioTemplateActivity.class);
                   intent.putParcelableArrayListExtra("page_list", (ArrayList<? extends Parcelable>) mStylesList);
                   intent.putExtra("action", "right");
                   startActivityForResult(intent, RIGHT_ADD_PAGE);
                }
                mEventDialog.dismiss();
            }
        });

        mEventDialog.setContentView(mEventLayout);
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the dialog height becomes the
        // layout's natural height.
        mEventLayout.measure(0, 0);
        lp.height = mEventLayout.getMeasuredHeight();

        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * Fills the title and description fields for a template page without a loading dialog; empty
     * server values leave the fields as they were.
     */
    private void getPageDetail(int page_id, int portfolioV4_id) {
        HttpManager.get(String.format("/api/portfoliov4/v1/get_portfolio_page_info/?id=%1$d&portfoliov4_id=%2$d", page_id, portfolioV4_id), this, new HttpManager.OnResponse<PageDetail>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public PageDetail analyseResult(String json) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                if (object.has("success") && object.get("success").getAsInt() == 1) {
                    return JsonUtils.fromJson(object, PageDetail.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(PageDetail detail) {
                // A response without success 1 parses to null and is ignored.
                if (detail == null) {
                    return;
                }

                if (!TextUtils.isEmpty(detail.getInfo().getDescription())) {
                    edit_desc.setText(detail.getInfo().getDescription());
                }

                boolean is_send_parents = detail.getInfo().isIs_send_parents();
                if (!TextUtils.isEmpty(detail.getInfo().getName())) {
                    tv_select_theme_name.setText(detail.getInfo().getName());
                }
            }
        });
    }

    /**
     * Set when FreedomActivity is opened to add a free page; consumed once in onResume.
     */
    private boolean refresh;
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after the reload starts so later resumes do not reload again.
        if (refresh) {
            getPortfolioTemplate(false);
            refresh = false;
        }
    }

    /**
     * Asks the server to create student portfolios for the class from this portfolio; it reads
     * page 0, so the page list must be non-empty.
     */
    private void saveStudentPortfoilio() {
        JsonObject params = new JsonObject();
        params.addProperty("klass_id", klassId);
        params.addProperty("Portfolio_id", mPortfolioPages.get(0).getPortfoliov4_id());

        boolean isSendParents = false;
        // is_send_guardian is true if at least one page is flagged for parents.
        for (PortfolioV4Data v4Data : mPortfolioPages) {
            if (v4Data.isIs_send_parents()) {
                isSendParents = true;
            }
        }

        params.addProperty("is_send_guardian", isSendParents);

        HttpManager.post("/api/portfoliov4/v1/bulk_create_student_portfolio/", params, this, new HttpManager.OnResponse<Boolean>() {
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
            public Boolean analyseResult(String json) {
                // The response counts as success whenever its text contains the character 1
                // anywhere.
                if (json.contains("1")) {
                        return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean b) {
                // On success the editing layout is hidden, the auto-generation layout is shown and
                // the third step indicator is highlighted.
                if (b) {
                    tv_edit.setTextColor(getResources().getColor(R.color.color_333333));
                    tvAutoCreate.setTextColor(getResources().getColor(R.color.theme_color));

                    Drawable drawableSelect = getResources().getDrawable(R.drawable.ic_portfolio_two_unselect);
                    tv_edit.setCompoundDrawablesWithIntrinsicBounds(drawableSelect, null, null, null);

                    Drawable drawableUnSelect = getResources().getDrawable(R.drawable.ic_portfolio_three_select);
                    tvAutoCreate.setCompoundDrawablesWithIntrinsicBounds(drawableUnSelect, null, null, null);

                    rl_edit_templte.setVisibility(View.GONE);
                    linear_auto.setVisibility(View.VISIBLE);
                    title_bar.setRightTextGone();
                }
            }
        });
    }

    /**
     * Creates the pages for the chosen style and subject. On success the editor stage opens and
     * pages, tags and style pages are all reloaded, which leads to the handler-driven rebuild.
     */
    private void createPortfolioPages() {
        JsonObject params = new JsonObject();
        params.addProperty("portfoliov4_id", portfolioV4Id);
        params.addProperty("name", name);
        params.addProperty("subject_id", subjectId);
        params.addProperty("style_id", mStyleId);

        LogUtils.d("zkf json:" + params.toString());
        HttpManager.post("/api/portfoliov4/portfolio/create_pages/", params, this, new HttpManager.OnResponse<Boolean>() {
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
            public Boolean analyseResult(String json) {
                // Success is decided by the presence of the character 1 in the response text, as
                // in the other bulk calls.
                if (json.contains("1")) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean b) {
                if (b) {
                    title_bar.setRightTextVisible();
                    title_bar.setTitle(R.string.string_edit);
                    tv_select.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_edit.setTextColor(getResources().getColor(R.color.theme_color));
                    rl_select_styles.setVisibility(View.GONE);
                    rl_edit_templte.setVisibility(View.VISIBLE);

                    getPortfolioTemplate(true);
                    getPortfolioTags();
                    getPortfolioTempStylePages();

                    Drawable drawableUnSelect = getResources().getDrawable(R.drawable.ic_portfolio_one_unselect);
                    tv_select.setCompoundDrawablesWithIntrinsicBounds(drawableUnSelect, null, null, null);

                    Drawable drawableSelect = getResources().getDrawable(R.drawable.ic_portfolio_two_select);
                    tv_edit.setCompoundDrawablesWithIntrinsicBounds(drawableSelect, null, null, null);
                }
            }
        });
    }

    /**
     * Sends only the portfolio id and, on success, returns to the style-selection stage and
     * refetches the style list.
     */
    private void updatePortfolio() {
        JsonObject params = new JsonObject();
        params.addProperty("portfoliov4_id", portfolioV4Id);

        HttpManager.post("/api/portfoliov4/portfolio/update_pages/", params, this, new HttpManager.OnResponse<Boolean>() {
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
            public Boolean analyseResult(String json) {
                if (json.contains("1")) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean b) {
                if (b) {
                    tv_edit.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_select.setTextColor(getResources().getColor(R.color.theme_color));

                    Drawable drawableSelect = getResources().getDrawable(R.drawable.ic_portfolio_one_select);
                    tv_select.setCompoundDrawablesWithIntrinsicBounds(drawableSelect, null, null, null);

                    Drawable drawableUnSelect = getResources().getDrawable(R.drawable.ic_portfolio_two_unselect);
                    tv_edit.setCompoundDrawablesWithIntrinsicBounds(drawableUnSelect, null, null, null);

                    rl_select_styles.setVisibility(View.VISIBLE);
                    rl_edit_templte.setVisibility(View.GONE);
                    title_bar.setRightTextGone();
                    // The style grid is refilled by getTemplateStyle, and the highlight from any
                    // earlier selection is restored only by what the server returns.
                    getTemplateStyle();
                }
            }
        });
    }

    /**
     * A right-hand free-page insert moves the index forward one so that the reload in onResume
     * selects the new page. Example: at index 2 the new page sorts into index 3, and the increment
     * makes 3 current, provided the event arrives before the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getActionData(AddFreePageokEvent event) {
        // Left inserts need no change, because the new page takes over the current index.
        if (event.getAction().equals("right")) {
            mCurrentStylrPagePosition++;
        }
    }

}
