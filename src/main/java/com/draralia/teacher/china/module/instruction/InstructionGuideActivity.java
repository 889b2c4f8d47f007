/*
 * Runs a two-tab screen: a grid of guide themes and a list of released guide activities. Only one
 * tab's panel is shown at a time. Each theme request rebuilds the grid behind a fixed "create"
 * cell at position 0. Filter options are loaded as a chain: year, then term, then class, then
 * region. Picking a level clears the levels below it and fetches the options again. Each accepted
 * option response copies the server's current selection into the shared id fields, then posts a
 * message that reloads the activity list with those ids. EventBus events and swipe-to-refresh
 * reload either list with the same shared filter state.
 */
package com.draralia.teacher.china.module.instruction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.InstructionPageRefresh;
import com.draralia.teacher.china.event.InstructionRefresh;
import com.draralia.teacher.china.event.RefreshEvent;
import com.draralia.teacher.china.event.ShowLoad;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InstructionList;
import com.draralia.teacher.china.model.InstructionQuery;
import com.draralia.teacher.china.model.InstructionRelease;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.instruction.adapter.InstructionActAdapter;
import com.draralia.teacher.china.module.instruction.adapter.InstructionLibAdapter;
import com.draralia.teacher.china.module.newmoment.adapter.ThemeAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.CreateRecordDialog;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.recyclerview.FullyGridLayoutManager;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.tools.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 指导手册首页
 */
public class InstructionGuideActivity extends BaseActivity {
    @BindView(R.id.rb_lib)
    AppCompatRadioButton rb_lib;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_release)
    AppCompatRadioButton rb_release;
    @BindView(R.id.recycler_libs)
    RecyclerView recycler_libs;
    @BindView(R.id.recycler_release)
    RecyclerView recycler_release;
    private InstructionLibAdapter instructionLibAdapter;
    /**
     * Backing list for the theme grid. After every load, index 0 holds an empty placeholder bean
     * that the adapter's click handling treats as the "create theme" cell, so real themes start at
     * index 1.
     */
    private List<InstructionList.DateBean> instructionLibs = new ArrayList<>();
    @BindView(R.id.iv_guide)
    ImageView iv_guide;
    @BindView(R.id.linear_guide_release)
    LinearLayout linear_guide_release;
    @BindView(R.id.linear_guide_lib)
    LinearLayout linear_guide_lib;
    @BindView(R.id.tv_select_term)
    CustomerTextView tv_select_term;
    @BindView(R.id.tv_select_class)
    CustomerTextView tv_select_class;
    @BindView(R.id.tv_select_year)
    CustomerTextView tv_select_year;
    /**
     * Picker label lists. The name lists are filled in the same loop and order as their matching
     * bean lists below, so a picker position can be used directly as an index into the bean lists.
     */
    private List<String> classNameList = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();

    private List<String> termList = new ArrayList<>();
    private List<String> igtList = new ArrayList<>();
    private InstructionQuery queryData; //当前选中的信息
    /**
     * Bean lists parallel to the name lists. They are read with the picker position to get the id
     * of the chosen class, term or region.
     */
    private List<InstructionQuery.ClassAvailableBean> classBeanList = new ArrayList<>();
    private List<InstructionQuery.TermAvailableBean> termBeanList = new ArrayList<>();
    private List<InstructionQuery.IgtAvailableBean> igt_available = new ArrayList<>();

    /**
     * Reassigned on every showPicker call. The submit and cancel buttons read this field when
     * clicked, so they act on the picker most recently built.
     */
    private OptionsPickerView pvCustomOptions;
    @BindView(R.id.tv_select_region)
    CustomerTextView tv_select_region;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.refresh_lib)
    SwipeRefreshLayout refresh_lib;
    /**
     * Shared filter state for both requests and the detail screen. A value of -1, or any value not
     * above zero, means "not chosen", and the request builders then leave that parameter out
     * entirely.
     */
    private int currentYear = -1;
    private int term_Id = -1;
    private int class_Id = -1;
    private int igt_Id = -1;

    @BindView(R.id.linear_nodata)
    LinearLayout linear_nodata;

    private List<InstructionRelease.DateBean> instructionActs = new ArrayList<>();
    /**
     * Built over instructionActs itself, so getReleaseData changes that list in place and then
     * only notifies the adapter.
     */
    private InstructionActAdapter instructionActAdapter = new InstructionActAdapter(instructionActs);

    /**
     * Message codes for mHandler. One reloads the theme grid and the other reloads the activity
     * list with the current filter fields.
     */
    private static final int MSG_UPDATE_LIST = 101;
    private static final int MSG_GET_RELEASE_DATA = 102;
    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * activity. Work sent here runs after the current callback returns, not inside it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_LIST:
                    getThemeListData();
                    break;
                case MSG_GET_RELEASE_DATA:
                    getReleaseData(currentYear, term_Id, class_Id, igt_Id, true);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the theme grid each time the screen becomes visible, so renames or deletions
        // made on other screens show up on return.
        getThemeListData();
    }

    /**
     * Each filter row opens the picker type that matches the index scheme in showPicker's doc
     * comment: year 0, term 1, class 2, region 3.
     */
    @OnClick({R.id.img_left_icon, R.id.iv_guide, R.id.relative_region, R.id.relative_term, R.id.relative_class, R.id.relative_year})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_guide:
                // Hides the guide image and reveals the library panel in its place.
                iv_guide.setVisibility(View.GONE);
                linear_guide_lib.setVisibility(View.VISIBLE);
                break;
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.relative_region:
                showPicker(3);
                break;
            case R.id.relative_term:
                showPicker(1);
                break;
            case R.id.relative_class:
                showPicker(2);
                break;
            case R.id.relative_year:
                showPicker(0);
                break;
        }
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Runs before initView sets currentYear from the clock, so this first options request is
        // sent with year -1 and therefore without a year parameter. The server's selected year
        // then fills currentYear on success.
        getQueryData(currentYear, term_Id, class_Id);
        initView();
    }

    private void initView() {
        int mScreenWidth = ScreenUtils.getScreenWidth(this);
        // The item width passed is half the screen minus 20, matching the two-column grid below.
        // On a 1080-pixel-wide screen, for example, each cell gets 520.
        instructionLibAdapter = new InstructionLibAdapter(instructionLibs, mScreenWidth / 2 - 20, new LoadingHandler());

        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(act, 2, GridLayoutManager.VERTICAL, false);
        recycler_libs.setLayoutManager(gridLayoutManager);
        recycler_libs.setAdapter(instructionLibAdapter);

        LinearLayoutManager linearLayout = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        recycler_release.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL));
        recycler_release.setLayoutManager(linearLayout);
        recycler_release.setAdapter(instructionActAdapter);
        instructionActAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(act, InstructionReleaseDetailActivity.class);
                // Passes the clicked activity's id together with all four current filter values,
                // so the detail screen receives the same year, term, class and region context.
                intent.putExtra("id", instructionActs.get(position).getId());
                intent.putExtra("currentYear", currentYear);
                intent.putExtra("term_id", term_Id);
                intent.putExtra("class_id", class_Id);
                intent.putExtra("igt_id", igt_Id);
                startActivity(intent);
            }
        });
        instructionActAdapter.setOnPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and photo index come from view tags set by the adapter. The
                // instanceof checks skip the click if either tag is missing or not an Integer.
                Object position = v.getTag(R.id.tag_position);
                Object index = v.getTag(R.id.tag_index);
                if (position != null && index != null && position instanceof Integer && index instanceof Integer) {
                    int pos_action = (int) position;
                    int index_photo = (int) index;
                    InstructionRelease.DateBean instructionAction = instructionActs.get(pos_action);
                    ArrayList<String> photos = new ArrayList<>();
                    // Flattens the photos of every illustration of the clicked activity, in order,
                    // into one list. The tag index is passed through unchanged as the starting
                    // index.
                    for (InstructionRelease.DateBean.IllustrationsBean im : instructionAction.getIllustrations()) {
                        for (InstructionRelease.DateBean.IllustrationsBean.IllustrationPhotosBean ima : im.getIllustration_photos()) {
                            photos.add(ima.getImg());
                        }
                    }
                    Intent intent = new Intent(act, PhotoActivity.class);
                    intent.putExtra("index", index_photo);
                    intent.putStringArrayListExtra("photos", photos);
                    startActivity(intent);
                }
            }
        });

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");//获取当前年份
        // Current year from the device clock, formatted as a four-digit string and parsed back to
        // an int. It is later replaced by the server's selected year once options load.
        currentYear = Integer.parseInt(simpleDateFormat.format(date));

        // Switching tabs only toggles which panel is visible; neither list is reloaded here.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_lib:
                        linear_guide_lib.setVisibility(View.VISIBLE);
                        linear_guide_release.setVisibility(View.GONE);
                        break;
                    case R.id.rb_release:
                        linear_guide_lib.setVisibility(View.GONE);
                        linear_guide_release.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        instructionLibAdapter.notifyDataSetChanged();
        instructionLibAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the placeholder added in getThemeListData, so it opens the create
                // dialog instead of a theme.
                if (position == 0) {
                    showCreateDialog();
                } else {
                    Intent intent = new Intent(act, InstructionGuideLibsActivity.class);
                    // Any other position maps straight into instructionLibs, placeholder included,
                    // so the id and title belong to the theme shown in that cell.
                    intent.putExtra("id", instructionLibs.get(position).getId());
                    intent.putExtra("title", instructionLibs.get(position).getName());
                    startActivity(intent);
                }
            }
        });
        instructionLibAdapter.setOnEditItemClick(new ThemeAdapter.SubClickListener() {
            @Override
            public void OnClickListener(RefreshEvent data) {
                // Type 0 is a rename applied at the given position. Any other type removes that
                // row. The position is an index into instructionLibs, so it already counts the
                // placeholder at 0.
                if (data.getType() == 0) {
                    instructionLibs.get(data.getPosition()).setName(data.getName());
                    instructionLibAdapter.notifyItemChanged(data.getPosition());
                } else {
                    instructionLibs.remove(data.getPosition());
                    instructionLibAdapter.notifyItemRemoved(data.getPosition());
                }
            }
        });
        // Lets the adapter's own network actions drive this activity's loading dialog: true shows
        // it and false hides it.
        instructionLibAdapter.setOnShowLoadClick(new ThemeAdapter.ShowDialogListener() {
            @Override
            public void OnClickListener(ShowLoad data) {
                if (data.isShow()) {
                    showLoadDialog();
                } else {
                    cancelLoadDialog();
                }
            }
        });

        refresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull on the activity list repeats the last request with the current filter
                // fields.
                getReleaseData(currentYear, term_Id, class_Id, igt_Id, true);
            }
        });

        refresh_lib.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refresh_lib.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getThemeListData();
            }
        });

    }

    private void getThemeListData() {
        // Loads all themes. The loading dialog and the library refresh spinner are both cleared
        // when the call completes, and the spinner is also stopped on failure.
        HttpManager.get("/api/instructionguide/theme/", this, new HttpManager.OnResponse<List<InstructionList.DateBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                refresh_lib.setRefreshing(false);
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                refresh_lib.setRefreshing(false);
            }

            @Override
            public List<InstructionList.DateBean> analyseResult(String result) {
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                // Only status 1 yields a list; any other status gives null, which onSuccess treats
                // the same as an empty result.
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return Arrays.asList(JsonUtils.fromJson(object.get("date").getAsJsonArray(), InstructionList.DateBean[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<InstructionList.DateBean> data) {
                instructionLibs.clear();
                // The list is rebuilt from scratch with a fresh placeholder first. An empty or
                // null response therefore still leaves exactly one cell, the create entry.
                InstructionList.DateBean firstData = new InstructionList.DateBean();
                instructionLibs.add(firstData);
                if (data != null && data.size() > 0) {
                    instructionLibs.addAll(data);
                }
                instructionLibAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showCreateDialog() {
        CreateRecordDialog.Builder builder = new CreateRecordDialog.Builder(act);
        builder.setLayoutRes(R.layout.dialog_add_libst);
        builder.setContent(getResources().getString(R.string.txt_hint_input_libs));
        builder.setSingleLine(true);
        builder.setPositiveButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String data) {
                // The dialog is dismissed right after the request is started, so the name check
                // and the server reply are reported by separate dialogs.
                createNewTheme(data);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showExceedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage(R.string.txt_name_toolong);
        builder.setPositiveButton(R.string.txt_delete_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void createNewTheme(String name) {
        // Names longer than 50 characters are rejected locally and no request is sent. A name of
        // exactly 50 characters passes.
        if (name.length() > 50) {
            showExceedDialog();
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        HttpManager.post("/api/instructionguide/theme/", json, this, new HttpManager.OnResponse<Integer>() {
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
            public Integer analyseResult(String result) {
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                // Maps the server status to 1 for created, 2 for a duplicate name, and 0 for
                // anything else. Status 0 is handled silently in onSuccess.
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return 1;//name创建成功
                } else if (object.has("status") && object.get("status").getAsInt() == 2) {
                    return 2;//name已存在
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer data) {
                if (data == 1) {
                    // A successful creation reloads the whole grid through mHandler rather than
                    // inserting the new theme locally, so the id assigned by the server appears in
                    // the list.
                    mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                } else if (data == 2) {
                    // Status 2 means the name already exists. The adapter's LoadingHandler can
                    // show the same alert with message 2.
                    showAlertDialog();
                }
            }
        });
    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(R.string.txt_failed);
        builder.setMessage(R.string.txt_name_exist);
        builder.setPositiveButton(R.string.txt_delete_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void getQueryData(int year, int term, int class_id) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Only positive ids are sent, so -1 values leave the server free to choose its own default
        // selection for that level.
        if (year > 0) {
            map.put("year", String.valueOf(year));
        }
        if (term > 0) {
            map.put("term_id", String.valueOf(term));
        }
        if (class_id > 0) {
            map.put("class_id", String.valueOf(class_id));
        }
        HttpManager.get("/api/instructionguide/activity/get_query/", map, this, new HttpManager.OnResponse<InstructionQuery>() {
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
            public InstructionQuery analyseResult(String result) {
                // Parses the whole response into the query model. Status is checked later in
                // onSuccess rather than here.
                return JsonUtils.fromJson(new JsonParser().parse(result).getAsJsonObject(), InstructionQuery.class);
            }

            @Override
            public void onSuccess(InstructionQuery data) {
                // The option lists, labels and ids are replaced only when status is 1 and at least
                // one class is available. Otherwise the previous options and list stay as they
                // were and no activity reload is posted.
                if (data.getStatus() == 1) {
                    queryData = data;
                    if (data.getClass_available().size() > 0) {
                        classNameList.clear();
                        classBeanList.clear();
                        termList.clear();
                        termBeanList.clear();
                        igtList.clear();
                        igt_available.clear();
                        yearList.clear();
                        // Each year label is the number followed by the txt_year_term string. The
                        // year picker strips that suffix again to recover the number.
                        for (Integer yearAvailable : data.getYear_available()) {
                            yearList.add(yearAvailable + getResources().getString(R.string.txt_year_term));
                        }
                        for (InstructionQuery.ClassAvailableBean classAvailableBean : data.getClass_available()) {
                            classNameList.add(classAvailableBean.getClass_name());
                            classBeanList.add(classAvailableBean);
                        }
                        for (InstructionQuery.TermAvailableBean termAvailableBean : data.getTerm_available()) {
                            termList.add(termAvailableBean.getTerm_name());
                            termBeanList.add(termAvailableBean);
                        }
                        for (InstructionQuery.IgtAvailableBean igtAvailableBean : data.getIgt_available()) {
                            igtList.add(igtAvailableBean.getIgt_name());
                            igt_available.add(igtAvailableBean);
                        }
                        tv_select_region.setText(data.getSelected_igt_name());
                        // Term labels are chosen by the first digit 1 to 4 found in the name,
                        // checked in that order. "12" gives the first term, and a name with none
                        // of these digits is shown as is.
                        if (data.getSelected_term_name().contains("1")) {
                            tv_select_term.setText("第一学期");
                        } else if (data.getSelected_term_name().contains("2")) {
                            tv_select_term.setText("第二学期");
                        } else if (data.getSelected_term_name().contains("3")) {
                            tv_select_term.setText("第三学期");
                        } else if (data.getSelected_term_name().contains("4")) {
                            tv_select_term.setText("第四学期");
                        } else {
                            tv_select_term.setText(data.getSelected_term_name());
                        }
                        tv_select_class.setText(data.getSelected_class_name());
                        // The year label is built in the same way as the yearList entries, so the
                        // two formats match.
                        tv_select_year.setText(data.getSelected_year() + getResources().getString(R.string.txt_year_term));
                        // The server's selection overwrites all four filter fields. The activity
                        // request posted next therefore uses the server's defaults for any level
                        // left unchosen.
                        currentYear = data.getSelected_year();
                        term_Id = data.getSelected_term_id();
                        class_Id = data.getSelected_class_id();
                        igt_Id = data.getSelected_igt_id();
                        // Posted rather than called directly, so the activity list loads after
                        // this callback has finished updating the labels and fields.
                        mHandler.sendEmptyMessage(MSG_GET_RELEASE_DATA);
                    }
                }
            }
        });

    }

    /**
     * 0年1学期2班级3地区
     */
    private void showPicker(final int type) {
        //选项选择器
        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                switch (type) {
                    case 0://年
                        tv_select_year.setText(yearList.get(options1));
                        // A new year invalidates every lower level, so term, class and region are
                        // all reset before the options are fetched again.
                        class_Id = -1;
                        term_Id = -1;
                        igt_Id = -1;
                        // Recovers the number by removing the label suffix and parsing the rest.
                        // With suffix S, the label "2023S" becomes 2023.
                        currentYear = Integer.parseInt(yearList.get(options1).replace(getResources().getString(R.string.txt_year_term), ""));
                        getQueryData(currentYear, -1, -1);
                        break;
                    case 1:
                        // Choosing a term clears class and region but keeps the year. The label
                        // uses the same digit rule as the picker rows, so it matches the row the
                        // user tapped.
                        class_Id = -1;
                        igt_Id = -1;
                        if (termList.get(options1).contains("1")) {
                            tv_select_term.setText("第一学期");
                        } else if (termList.get(options1).contains("2")) {
                            tv_select_term.setText("第二学期");
                        } else if (termList.get(options1).contains("3")) {
                            tv_select_term.setText("第三学期");
                        } else if (termList.get(options1).contains("4")) {
                            tv_select_term.setText("第四学期");
                        } else {
                            tv_select_term.setText(termList.get(options1));
                        }
                        // The picker position indexes termBeanList directly, because picker rows
                        // were built from termList in the same order.
                        term_Id = termBeanList.get(options1).getTerm_id();
                        getQueryData(currentYear, term_Id, -1);
                        break;
                    case 2:
                        // A class change only clears the region. The options request then sends
                        // year, term and class, and the server picks the region.
                        igt_Id = -1;
                        tv_select_class.setText(classNameList.get(options1));
                        class_Id = classBeanList.get(options1).getClass_id();
                        getQueryData(currentYear, term_Id, class_Id);
                        break;
                    case 3:
                        // Region is the last level: no options reload is needed, so the activity
                        // list is fetched straight away with all four ids.
                        tv_select_region.setText(igtList.get(options1));
                        igt_Id = igt_available.get(options1).getIgt_id();
                        // The label is set from the full name in igtList, not the shortened picker
                        // text.
                        getReleaseData(currentYear, term_Id, class_Id, igt_Id, true);
                        break;

                }
            }
        })

                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnSubmit.setText(getResources().getString(R.string.yes));
                        Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                        btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        ivCancel.setTextColor(getResources().getColor(R.color.gray));
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData is what delivers the selected positions to
                                // onOptionsSelect above; dismiss alone, as on cancel, reports no
                                // selection.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //关闭
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .build();
        // Each type is given its own single-level data list. The position returned in options1
        // indexes that list and its parallel bean list.
        switch (type) {
            case 0:
                pvCustomOptions.setPicker(yearList);//添加数据源
                break;
            case 1:
                // Each term name is mapped to its display label in picker order. Positions match
                // termBeanList, and a name without one of the digits 1 to 4 is shown as is.
                List<String> list = new ArrayList<>();
                for (String s : termList) {
                    if (s.contains("1")) {
                        list.add("第一学期");
                    } else if (s.contains("2")) {
                        list.add("第二学期");
                    } else if (s.contains("3")) {
                        list.add("第三学期");
                    } else if (s.contains("4")) {
                        list.add("第四学期");
                    } else {
                        list.add(s);
                    }
                }
                pvCustomOptions.setPicker(list);//添加数据源
                break;
            case 2:
                pvCustomOptions.setPicker(classNameList);//添加数据源
                break;
            case 3:
                // Region names longer than 15 characters show only their first 14 characters plus
                // "...". A 20-character name becomes 14 characters followed by "...", while a
                // 15-character name is kept whole. This changes only the picker text; positions
                // still index igt_available.
                List<String> li = new ArrayList<>();
                for (String s : igtList) {
                    if (s.length() > 15) {
                        li.add(s.substring(0, 14) + "...");
                    } else {
                        li.add(s);
                    }
                }
                pvCustomOptions.setPicker(li);//添加数据源
                break;
        }
        pvCustomOptions.show();
    }


    private void setAction(String s, int regionID, int class_id) {
        tv_select_region.setText(s);
        getReleaseData(currentYear, term_Id, class_id, regionID, true);
    }

    /**
     * Builds the query from the positive ids only, and fetches the released activities. isReplace
     * true clears the old rows before adding; false appends to them.
     */
    private void getReleaseData(int year, int term, int class_id, int igt_id, final boolean isReplace) {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (year > 0) {
            map.put("year", String.valueOf(year));
        }
        if (term > 0) {
            map.put("term_id", String.valueOf(term));
        }
        if (class_id > 0) {
            map.put("class_id", String.valueOf(class_id));
        }
        if (igt_id > 0) {
            map.put("igt_id", String.valueOf(igt_id));
        }

        HttpManager.get("/api/instructionguide/activity/", map, this, new HttpManager.OnResponse<List<InstructionRelease.DateBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                refresh.setRefreshing(false);
            }

            @Override
            public List<InstructionRelease.DateBean> analyseResult(String result) {
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return Arrays.asList(JsonUtils.fromJson(object.get("date").getAsJsonArray(), InstructionRelease.DateBean[].class));
                } else {
                    return null;
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // On failure the list is hidden and the empty view shown, but the rows already
                // held in instructionActs are kept.
                recycler_release.setVisibility(View.GONE);
                linear_nodata.setVisibility(View.VISIBLE);
                refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<InstructionRelease.DateBean> data) {
                // A null or empty result switches to the empty view without clearing
                // instructionActs, so older rows reappear if the list is shown again with no new
                // data.
                if (data != null && data.size() > 0) {
                    recycler_release.setVisibility(View.VISIBLE);
                    linear_nodata.setVisibility(View.GONE);
                    // Every call in this activity passes true, so in practice each successful load
                    // replaces the list.
                    if (isReplace) {
                        if (instructionActs.size() > 0) {
                            instructionActs.clear();
                        }
                    }
                    instructionActs.addAll(data);
                    instructionActAdapter.notifyDataSetChanged();
                } else {
                    recycler_release.setVisibility(View.GONE);
                    linear_nodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPageData(InstructionPageRefresh data) {
        // Type 1 reloads with the current filters. Any other type switches to the release tab and
        // applies the class and region named in the event.
        if (data.isNeedRefresh()) {
            LogUtils.d("dbg data.getIgt_name() :" + data.getIgtName());
            if (data.getType() == 1) {
                getReleaseData(currentYear, term_Id, class_Id, igt_Id, true);
            } else {
                linear_guide_lib.setVisibility(View.GONE);
                linear_guide_release.setVisibility(View.VISIBLE);
                rb_release.setChecked(true);
                // Sets the class label by matching the event's class id. If no class matches, the
                // label is left unchanged.
                for (InstructionQuery.ClassAvailableBean classAvailableBean : classBeanList) {
                    if (data.getClass_id() == classAvailableBean.getClass_id()) {
                        tv_select_class.setText(classAvailableBean.getClass_name());
                    }
                }
                // Regions are matched by trimmed name. The class id, region id and reload are set
                // only inside this match, so a name matching no region leaves the filter fields
                // and the list untouched. Each matching entry triggers its own reload.
                for (InstructionQuery.IgtAvailableBean igtAvailableBean : igt_available) {
                    if (igtAvailableBean.getIgt_name().trim().equals(data.getIgtName().trim())) {
                        tv_select_region.setText(igtAvailableBean.getIgt_name());
                        class_Id = data.getClass_id();
                        igt_Id = igtAvailableBean.getIgt_id();
                        getReleaseData(currentYear, term_Id, class_Id, igt_Id, true);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(InstructionRefresh data) {
        if (data.isNeedRefresh()) {
            // Only type 3 events reload the activity list; other types are ignored here.
            if (data.getType() == 3) {
                getReleaseData(currentYear, term_Id, class_Id, igt_Id, true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_instruction_guide;
    }

    /**
     * Message-driven bridge handed to the library adapter, so the adapter can show or hide the
     * loading dialog or the duplicate-name alert on this activity.
     */
    class LoadingHandler extends Handler {


        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Code 0 shows the loading dialog, 1 hides it, and 2 shows the name-exists alert. Any
            // other code is ignored.
            switch (msg.what) {
                case 0:
                    showLoadDialog();
                    break;
                case 1:
                    cancelLoadDialog();
                    break;
                case 2:
                    showAlertDialog();
                    break;
            }
        }
    }
}
