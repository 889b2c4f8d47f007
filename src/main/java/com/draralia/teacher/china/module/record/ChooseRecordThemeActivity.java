/*
 * Loads the current class's assessment subjects from the server into a pull-to-refresh list.
 * Tapping a subject either returns it as the result (chooseTheme mode) or opens a bottom dialog
 * where picking photo or video starts EditRecordActivity with that subject and the class.
 * mSubjectList is shared with the adapter and refilled in place on each successful fetch. Fetches
 * run at start, on pull, on a Class or RefreshEvent event, and after a new subject is created
 * through a handler message.
 */
package com.draralia.teacher.china.module.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.adapter.ChooseThemeAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.Dialog.CreateRecordDialog;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.SelectTitleBar;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主题点评优化 选择点评项目界面
 */
public class ChooseRecordThemeActivity extends BaseActivity {

    SelectTitleBar title_bar;

    RecyclerView rv_record_theme;

    SwipeRefreshLayout refresh;

    /**
     * Shows the blocking load dialog only until the first fetch completes. A failed fetch leaves
     * it true, so the next try shows the dialog again.
     */
    private boolean isFirstin = true;

    private List<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    /**
     * The adapter holds this exact list, so updates must clear and refill it rather than assign a
     * new list.
     */
    private ChooseThemeAdapter themeAdapter = new ChooseThemeAdapter(mSubjectList);

    //默认为false，新建点评进入  主题点评界面
    //true，选择主题界面返回
    private boolean isChooseTheme = false;

    //当前选择的班级
    private Class mCurrentClass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_theme;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // Both extras are read before getData, which needs mCurrentClass for the klass_id
        // parameter.
        isChooseTheme = getIntent().getBooleanExtra("chooseTheme", false);
        mCurrentClass = getIntent().getParcelableExtra("current_class");

        initView();
        getData();
    }

    private void initView() {
        title_bar.setTitle(R.string.text_record_theme);
        title_bar.setTitleClicklistener(false);

        refresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        rv_record_theme.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rv_record_theme.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL, 20));
        rv_record_theme.setAdapter(themeAdapter);

        themeAdapter.notifyDataSetChanged();
        themeAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In chooseTheme mode the tapped subject goes back as the "data" extra with
                // RESULT_OK. Otherwise the photo or video choice is offered.
                if (isChooseTheme) {
                    Intent intent = new Intent();
                    intent.putExtra("data", (Parcelable) mSubjectList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showAddMediaAlert(position);
                }
            }
        });
    }

    //选择主题后选择拍照/摄像
    private void showAddMediaAlert(final int position) {
        // Builds a bottom sheet style dialog whose two icons both open EditRecordActivity with the
        // same subject and class. The video icon also sets "isShowVideo".
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout mEventDlgLayout = (LinearLayout) LayoutInflater.from(act).inflate(
                R.layout.layout_show_select_media, null);
        // Saves a quarter of the screen width under "phoneWidth" only while the stored value is
        // still 0.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int phoneWidth = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }


        //照片
        ImageView iv_select_pic = ((ImageView) mEventDlgLayout
                .findViewById(R.id.iv_select_pic));
        //视频
        ImageView iv_select_video = ((ImageView) mEventDlgLayout
                .findViewById(R.id.iv_select_video));

        iv_select_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, EditRecordActivity.class);
                intent.putExtra("data", (Parcelable) mSubjectList.get(position));
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);
                mEventDialog.dismiss();
            }
        });

        iv_select_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, EditRecordActivity.class);
                intent.putExtra("data", (Parcelable) mSubjectList.get(position));
                intent.putExtra("isShowVideo", true);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);
                mEventDialog.dismiss();
            }
        });

        mEventDialog.setContentView(mEventDlgLayout);
        Window dlgwin = mEventDialog.getWindow();
        // The dialog is pinned to the bottom at full screen width. Measuring with (0, 0), that is
        // UNSPECIFIED specs, gives the layout's natural height, which becomes the window height.
        dlgwin.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        mEventDlgLayout.measure(0, 0);
        lp.height = mEventDlgLayout.getMeasuredHeight();
        lp.alpha = 9f;
        dlgwin.setAttributes(lp);
        mEventDialog.show();
    }

    private static final int MSG_SEND_REFRESH = 102;
    /**
     * Moves the post-create refresh onto this handler's thread, which calls getData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SEND_REFRESH) {
                getData();
            }

        }
    };

    /**
     * GETs the subjects for mCurrentClass. analyseResult returns null when the response has no
     * "assessment_subjects" key, and onSuccess treats null as an empty list. For example,
     * {"assessment_subjects": []} empties the visible list.
     */
    private void getData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("klass_id", String.valueOf(mCurrentClass.getId()));

        HttpManager.get("/api/assessmentsv2/subjects/my_current_assessment_subjects/", params, this, new HttpManager.OnResponse<List<ThemeMoment.AssessmentSubjectsBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                if (isFirstin) {
                    showLoadDialog();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops the pull spinner and the load dialog, and ends first-load mode.
                refresh.setRefreshing(false);
                isFirstin = false;
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String error, String detailError) {
                super.onFailed(code, error, detailError);
                refresh.setRefreshing(false);
                cancelLoadDialog();
            }

            @Override
            public List<ThemeMoment.AssessmentSubjectsBean> analyseResult(String jsonString) {
                List<ThemeMoment.AssessmentSubjectsBean> subjectsBeanList = null;
                JsonObject themeObject = new JsonParser().parse(jsonString).getAsJsonObject();
                if (themeObject.has("assessment_subjects")) {
                    // Arrays.asList gives a fixed-size list, which is only read by addAll in
                    // onSuccess.
                    subjectsBeanList = Arrays.asList(JsonUtils.fromJson(themeObject.get("assessment_subjects").getAsJsonArray()
                            , ThemeMoment.AssessmentSubjectsBean[].class));
                }
                return subjectsBeanList;
            }

            @Override
            public void onSuccess(List<ThemeMoment.AssessmentSubjectsBean> themeMomentList) {
                if (mSubjectList.size() > 0) {
                    mSubjectList.clear();
                }
                if (themeMomentList != null) {
                    mSubjectList.addAll(themeMomentList);
                }
                themeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks for a subject name. Positive sends the name and closes the dialog at once, without
     * waiting for the request.
     */
    private void showCreateDialog() {
        CreateRecordDialog.Builder builder = new CreateRecordDialog.Builder(act);
        builder.setPositiveButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String name) {
                createRecordProject(name);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * An empty or null name returns without sending. The POST counts as successful only when the
     * response JSON has an "id", and then it triggers a refetch through mHandler.
     */
    private void createRecordProject(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("klass_id", mCurrentClass.getId());
        jsonObject.addProperty("name", name);

        HttpManager.post("/api/assessmentsv2/subjects/", jsonObject, this, new HttpManager.OnResponse<Boolean>() {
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
            public Boolean analyseResult(String jsonString) {
                boolean state = false;
                JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
                if (jsonObject.has("id")) {
                    state = true;
                }
                return state;
            }

            @Override
            public void onSuccess(Boolean isSucess) {
                if (isSucess) {
                    mHandler.sendEmptyMessage(MSG_SEND_REFRESH);
                }
            }
        });
    }


    /**
     * EventBus delivers on the main thread. A non-null Class replaces the current class and
     * reloads its subjects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(Class cla) {
        if (cla != null) {
            mCurrentClass = cla;
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectTabHost(RefreshEvent event) {
        // Refetches only when the event asks for a refresh.
        if (event.isNeedRefresh()) {
            getData();
        }
    }

}
