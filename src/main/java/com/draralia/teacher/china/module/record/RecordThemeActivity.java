/*
 * Shows the current class's assessment subjects (themes) in a refreshable list and lets the user
 * create new ones. Each tap either returns the tapped subject to the caller or opens a bottom
 * sheet that leads to a record screen. bindFinish reads the mode, initView wires the views and
 * takes the class from the title bar, and getData loads the list from the server. mSubjectList is
 * one shared list: the adapter shows it, edit callbacks change it in place, and record intents
 * pass it along. EventBus class-change and refresh events, and a successful create (through
 * mHandler), all reload it with getData.
 */
package com.draralia.teacher.china.module.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RefreshEvent;
import com.draralia.teacher.china.event.ShowLoad;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newmoment.adapter.ThemeAdapter;
import com.draralia.teacher.china.module.record.newrecord2.NewFaceRecogActivity;
import com.draralia.teacher.china.module.record.newrecord2.PictureActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.CustomerButton;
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

public class RecordThemeActivity extends BaseActivity {

    /**
     * These view fields are package-private so RecordThemeActivity_ViewBinding, in the same
     * package, can assign them from the layout.
     */
    SelectTitleBar title_bar;
    RecyclerView rv_record_theme;
    SwipeRefreshLayout refresh;
    LinearLayout linear_nodata;
    CustomerButton btn_create_theme;
    /**
     * Starts as the title bar's class and is replaced by each non-null Class event; while it is
     * null, getData and createRecordProject send no request.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Only the first load's onStart shows the blocking loading dialog; onCompleted clears this, so
     * later reloads show just the swipe spinner.
     */
    private boolean isFirstin = true;
    /**
     * The adapter holds this same instance, so the code clears and refills it in place and never
     * reassigns it.
     */
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    private ThemeAdapter themeAdapter = new ThemeAdapter(mSubjectList);
    private boolean isChooseTheme = false;//区分是添加记录还是选择主题跳转过来的

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_theme;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // A missing extra gives false, which is the add-record mode where a tap opens the media
        // sheet instead of returning a result.
        isChooseTheme = getIntent().getBooleanExtra("chooseTheme", false);
        // initView must run first, because it sets mCurrentClass from the title bar and getData
        // sends nothing while that is null.
        initView();
        getData();

    }

    /**
     * The binding class calls this for the create button, through a debounced listener.
     */
    void onClick(View view) {
        if (view.getId() == R.id.btn_create_theme) {
            showCreateDialog();
        }
    }


    private void initView() {
        title_bar.setTitle(R.string.text_record_theme);
        title_bar.setRightIconSize(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreateDialog();
            }
        });
        title_bar.setTitleClicklistener(true);
        // This may be null; the list then stays empty until a Class event supplies a class.
        mCurrentClass = title_bar.getCurrentClass();
        refresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        rv_record_theme.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rv_record_theme.addItemDecoration(new DividerItemDecoration(act, 1, 20));
        rv_record_theme.setAdapter(themeAdapter);
        // The list is usually still empty at this point; the server response fills it later and
        // calls notifyDataSetChanged.
        themeAdapter.notifyDataSetChanged();
        themeAdapter.setOnItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // In choose mode the tapped subject goes back as the "data" extra with RESULT_OK
                // and the screen closes.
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

        themeAdapter.setOnEditItemClick(new ThemeAdapter.SubClickListener() {
            @Override
            public void OnClickListener(RefreshEvent event) {
                // Type 0 renames the item at the event's position in place; any other type removes
                // it. So the position must index mSubjectList as the adapter currently shows it.
                if (event.getType() == 0) {
                    mSubjectList.get(event.getPosition()).setName(event.getName());
                    themeAdapter.notifyItemChanged(event.getPosition());
                } else {
                    mSubjectList.remove(event.getPosition());
                    themeAdapter.notifyItemRemoved(event.getPosition());
                }

                // After a rename or delete, the same empty-state rule as onSuccess decides between
                // the list and the no-data view; deleting the last item shows linear_nodata.
                if (mSubjectList.size() == 0) {
                    rv_record_theme.setVisibility(View.GONE);
                    linear_nodata.setVisibility(View.VISIBLE);
                } else {
                    rv_record_theme.setVisibility(View.VISIBLE);
                    linear_nodata.setVisibility(View.GONE);
                }

            }
        });

        // The adapter cannot reach the activity's loading dialog, so it asks for it to be shown or
        // hidden through this callback.
        themeAdapter.setOnShowLoadClick(new ThemeAdapter.ShowDialogListener() {
            @Override
            public void OnClickListener(ShowLoad load) {
                if (load.isShow()) {
                    showLoadDialog();
                } else {
                    cancelLoadDialog();
                }
            }
        });
    }

    /**
     * Opens a bottom sheet with picture and video choices for the subject at position. Each choice
     * sends the subject, the current class and the full theme list to a screen picked by the
     * user's face-recognition flag, then dismisses the sheet.
     */
    private void showAddMediaAlert(int position) {
        Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout layoutPop = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_select_media, null);
        // The value is computed once, only while the stored value is still 0; for example, a
        // 1080-pixel-wide screen stores 1080 / 4 = 270.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int i = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }

        ImageView ivSelectPic = (ImageView) layoutPop.findViewById(R.id.iv_select_pic);
        ImageView ivSelectVideo = (ImageView) layoutPop.findViewById(R.id.iv_select_video);

        ivSelectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flag of exactly 1 sends a picture to NewFaceRecogActivity; any other value
                // sends it to EditRecordActivity.
                if (GlobalParams.currentUser.getFace_recognition_enabled() == 1) {
                    Intent intent = new Intent(act, NewFaceRecogActivity.class);
                    intent.putExtra("data", (Parcelable) mSubjectList.get(position));
                    intent.putExtra("class", mCurrentClass);
                    intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(act, EditRecordActivity.class);
                    intent.putExtra("data", (Parcelable) mSubjectList.get(position));
                    intent.putExtra("class", mCurrentClass);
                    intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                    startActivity(intent);
                }

                mEventDialog.dismiss();
            }
        });
        ivSelectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag at 1, video goes to PictureActivity; otherwise it goes to
                // EditRecordActivity. Both carry isShowVideo=true.
                if (GlobalParams.currentUser.getFace_recognition_enabled() == 1) {
                    Intent intent = new Intent(act, PictureActivity.class);
                    intent.putExtra("data", (Parcelable) mSubjectList.get(position));
                    intent.putExtra("isShowVideo", true);
                    intent.putExtra("class", mCurrentClass);
                    intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(act, EditRecordActivity.class);
                    intent.putExtra("data", (Parcelable) mSubjectList.get(position));
                    intent.putExtra("isShowVideo", true);
                    intent.putExtra("class", mCurrentClass);
                    intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                    startActivity(intent);
                }
                mEventDialog.dismiss();
            }
        });
        mEventDialog.setContentView(layoutPop);
        Window dialogWindow = mEventDialog.getWindow();
        // The sheet sits on the bottom edge, spans the full display width and is exactly as tall
        // as its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        Resources res = this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        lp.width = dm.widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight is the content's natural
        // height and not one limited by the window.
        layoutPop.measure(0, 0);
        lp.height = layoutPop.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * Requests the current class's subjects (version 2). The response goes through analyseResult
     * into onSuccess, and onStart, onCompleted and onFailed handle the loading dialog and the
     * refresh spinner.
     */
    private void getData() {

        ArrayMap<String, String> map = new ArrayMap<>();
        if (mCurrentClass != null) {
            map.put("klass_id", String.valueOf(mCurrentClass.getId()));
            map.put("version", "2");
            HttpManager.get("/api/assessmentsv2/subjects/my_current_assessment_subjects/", map, this, new HttpManager.OnResponse<List<ThemeMoment.AssessmentSubjectsBean>>() {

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
                    // Stops the pull-to-refresh spinner whether the load came from a swipe or from
                    // an event.
                    refresh.setRefreshing(false);
                    isFirstin = false;
                    cancelLoadDialog();
                }

                @Override
                public void onFailed(int code, String data, String message) {
                    super.onFailed(code, data, message);
                    refresh.setRefreshing(false);
                    cancelLoadDialog();
                }

                @Override
                public List<ThemeMoment.AssessmentSubjectsBean> analyseResult(String data) {
                    JsonParser parser = new JsonParser();
                    JsonObject rootObj = parser.parse(data).getAsJsonObject();
                    if (rootObj.has("assessment_subjects")) {
                        return Arrays.asList(JsonUtils.fromJson(rootObj.get("assessment_subjects").getAsJsonArray(), ThemeMoment.AssessmentSubjectsBean[].class));
                    }
                    return null;
                }

                @Override
                public void onSuccess(List<ThemeMoment.AssessmentSubjectsBean> assessmentSubjectsBeans) {
                    // Replacing the contents, rather than appending, makes the list mirror the
                    // latest response, and addAll copies out of the fixed-size Arrays.asList
                    // result.
                    if (mSubjectList.size() > 0) {
                        mSubjectList.clear();
                    }
                    if (assessmentSubjectsBeans != null) {
                        mSubjectList.addAll(assessmentSubjectsBeans);
                    }
                    themeAdapter.notifyDataSetChanged();
                    // An empty result hides the RecyclerView and shows linear_nodata instead.
                    if (mSubjectList.size() == 0) {
                        rv_record_theme.setVisibility(View.GONE);
                        linear_nodata.setVisibility(View.VISIBLE);
                    } else {
                        rv_record_theme.setVisibility(View.VISIBLE);
                        linear_nodata.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * The confirm button passes the entered text to createRecordProject and then closes the
     * dialog; cancel only closes it.
     */
    private void showCreateDialog() {
        CreateRecordDialog.Builder builder = new CreateRecordDialog.Builder(act);
        builder.setPositiveButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String content) {
                createRecordProject(content);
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


    /**
     * Empty or null names are ignored, and so is any call made while no current class is known.
     */
    private void createRecordProject(final String name) {
        if (TextUtils.isEmpty(name) || mCurrentClass == null) {
            return;
        }
        JsonObject params = new JsonObject();
        // The class id is sent as a JSON number, whereas getData sends it as a string query
        // parameter.
        params.addProperty("klass_id", mCurrentClass.getId());
        params.addProperty("name", name);
        HttpManager.post("/api/assessmentsv2/subjects/", params, this, new HttpManager.OnResponse<Boolean>() {

            @Override
            public void onStart() {
                super.onStart();
                // This dialog is cancelled here only when the create fails. The getData callbacks
                // started by a successful create are what close it.
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String data, String message) {
                super.onFailed(code, data, message);
                cancelLoadDialog();
            }

            @Override
            public Boolean analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(result).getAsJsonObject();
                boolean success = false;
                if (object.has("id")) {
                    success = true;
                } else {
                    success = false;
                }
                return success;
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    // The reload is posted through mHandler, so getData runs in a later message on
                    // the handler's thread, after this callback returns.
                    mHandler.sendEmptyMessage(MSG_SEND_REFRESH);
                } else {
                    // A response without "id" must close the dialog here, because no reload
                    // follows to do it.
                    cancelLoadDialog();
                }
            }
        });
    }

    /**
     * Runs on the main thread for any posted Class event; null is ignored, and any other class
     * becomes current and is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class klass) {
        if (klass != null) {
            mCurrentClass = klass;
            getData();
        }
    }

    /**
     * Only events that ask for a refresh reload the list; the others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectTabHost(RefreshEvent refreshEvent) {
        if (refreshEvent.isNeedRefresh()) {
            getData();
        }
    }

    /**
     * This is the only message code mHandler acts on; any other code falls through the switch and
     * does nothing.
     */
    private static final int MSG_SEND_REFRESH = 102;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * getData runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEND_REFRESH:
                    getData();
                    break;
            }
        }
    };
}
