/*
 * Shows a teacher one time-sorted list of moments merged from up to three server sources: photo
 * batches under review, infant activity records and medication records. It lets the teacher
 * approve or refuse chosen photo batches, comment, praise and open detail screens. A reload resets
 * the paging cursors and starts the requests chosen by currentSelectedActivityType. In a
 * multi-source load each success or failure raises numTag, and when the expected count is reached
 * a Handler message turns the raw lists into MonentItem rows; a single-source load converts its
 * rows straight away. Every converter appends to tempItemList, and sortActivityListByTime sorts it
 * into monentItemList, the list instance TimeManagerAdapter draws. Results from editing screens,
 * class and refresh events, and comment, praise and review calls then change single rows or start
 * a new reload.
 */
package com.draralia.teacher.china.module.newmoment;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.CommentSucessData;
import com.draralia.teacher.china.model.MedicalListRsp;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.FoodActivity;
import com.draralia.teacher.china.module.infant.MedicineActivity;
import com.draralia.teacher.china.module.infant.SleepActivity;
import com.draralia.teacher.china.module.infant.ToiletActivity;
import com.draralia.teacher.china.module.moment.MomentCommentsActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.adapter.FilterStudentTypeAdapter;
import com.draralia.teacher.china.module.newmoment.adapter.RecordTagAdapter;
import com.draralia.teacher.china.module.newmoment.adapter.TimeManagerAdapter;
import com.draralia.teacher.china.module.photo.AlbumPhotoPreview2Activity;
import com.draralia.teacher.china.module.photo.CommentsDetailActivity;
import com.draralia.teacher.china.module.record.MomentDetailActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.Dialog.DailyReportDialog;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonentManageActivity extends BaseActivity {
    /**
     * Bound view that approves every chosen batch with status 1 and an empty reason.
     */
    TextView tvAgree;
    /**
     * Bound view that opens the refuse dialog, which collects a reason and sends status 2.
     */
    TextView tvRefuseDetail;
    /**
     * Action bar shown only while the spinner is at position 1, together with llBottom.
     */
    LinearLayout rlAction;
    RecyclerView rvActivityList;
    /**
     * Class whose id goes into every request as klass or klass_id and whose students fill the
     * filter grid. It is copied from ActivitiesFragment in initView and replaced whenever
     * getClassData receives a non-null class.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Chooses which sources a reload fetches. -2 requests photos, activities and medicine and
     * waits for three results; -1 requests photos only; 3 requests activities and medicine and
     * waits for two; any other value requests activities of that type alone.
     */
    private int currentSelectedActivityType = -1;
    SwipeRefreshLayout refreshLayout;
    /**
     * Keys passed to showTimePicker so its callback knows whether to store the start or the end
     * date.
     */
    private final static String START_TIME = "start_time";
    private final static String END_TIME= "end_time";
    ImageView ivSelectAll;
    ImageView photo_filter;
    /**
     * Page size sent to the activity list as page_size and to the medication list as limit.
     */
    private final int pageSize = 10;
    /**
     * Id of the last activity in the latest page. It is sent as current_id only when it is above
     * 0, so the -1 set by resetLocalActivityRecordStatus means the request carries no cursor.
     */
    private long lastActivityItemId = -1;
    /**
     * Holds the count field of the last activity response; -1 after a reset.
     */
    private int totalActivityItemCount = -1;
    /**
     * Page number for the activity and medication requests; a reset puts it back to 1.
     */
    private int pageCount =1;
    /**
     * Tag picked in the spinner. Its id is sent as the status filter of the photo request, and an
     * id of 0 turns on the selection boxes of photo rows.
     */
    private RecordTag mCurrentRecordTag;
    /**
     * Counts the sources of a multi-source load that have answered, by success or failure. The
     * Handler merge runs when it reaches 3 for type -2 or 2 for type 3, and each converter sets it
     * back to 0.
     */
    private int numTag =0;
    RelativeLayout llBottom;

    /**
     * Rows the adapter draws. The adapter is built with this same instance, so the code here
     * changes it in place with clear, addAll and remove and does not assign a new list.
     */
    private ArrayList<MonentItem> monentItemList = new ArrayList<MonentItem>();
    /**
     * Holds converted rows across loads. A source's onSuccess clears it only while isDoingRefresh
     * is set; otherwise new rows are added after the old ones, and the whole list is sorted and
     * copied into monentItemList.
     */
    private ArrayList<MonentItem> tempItemList = new ArrayList<MonentItem>();

    /**
     * Review tags backing the spinner, rebuilt by getTagData in the order all, waiting, approved,
     * refused.
     */
    private List<RecordTag> mTagList = new ArrayList<>();
    /**
     * Sticky-header touch listener; Handler messages 1009 and 1010 attach it to and detach it from
     * the list.
     */
    private StickyRecyclerHeadersTouchListener touchListener;
    private StickyRecyclerHeadersDecoration headersDecor;

    private ArrayList<ActivityItem> activityItemList = new ArrayList<>();
    /**
     * Adapter built during field initialisation, bound to monentItemList. The header decoration
     * and every click listener in initView read positions from this list.
     */
    private TimeManagerAdapter activityListAdapter = new TimeManagerAdapter(monentItemList, act);

    /**
     * Raw photo batches of the last photo response. onSuccess empties it before adding, so it
     * holds one response at a time until a converter clears it.
     */
    private ArrayList<CameryPhoto.PhotosBean> cameraList = new ArrayList<>();
    /**
     * Raw medication records waiting for the 107 or 108 merge, which clears them.
     */
    private ArrayList<MedicalListRsp.DataBean> newMedicineItemList = new ArrayList<>();
    /**
     * Batch id of the last photo batch received; reset to -1.
     */
    private int lastCameraId = -1;
    /**
     * Set when a reload starts. While it is true the next source to answer clears tempItemList, so
     * old rows are dropped. It also makes sortActivityListByTime report a full remove and insert.
     * Each converter sets it back to false.
     */
    private boolean isDoingRefresh = false;
    private boolean scrollDown = false;
    /**
     * Whether more data may follow. The activity parser sets it from the next field, the photo
     * parser from a non-empty photos array, and the merges from whether photo or activity rows
     * arrived.
     */
    private boolean hasNext = false;
    private boolean isGetingCanmeraData = false;
    private boolean isGetingActivityData = false;

    /**
     * Spinner adapter over mTagList; it must be told of changes after mTagList is rebuilt.
     */
    private RecordTagAdapter tagTypeAdapter = new RecordTagAdapter(mTagList);
    AppCompatSpinner sp_record_tag;
    private TextView btn_submit;
    /**
     * Handler codes: START_REFRESH shows the loading dialog and END_REFRESH closes it.
     */
    private final static int START_REFRESH = 1001;
    private final static int END_REFRESH = 1002;
    /**
     * Request code for detail screens; a result that carries edit_position removes that row.
     */
    public static final int REQUEST_EDIT_PHOTO = 12;
    /**
     * Request code for the comments screen; its result replaces the comment list of the matching
     * batch.
     */
    public static final int REQUEST_COMMENTS = 666;
    private EditText inputComment;

    /**
     * Permissions checked before any row is opened on API 23 and up.
     */
    private String[] perms_media = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private PopupWindow popupWindow;
    private FilterStudentTypeAdapter currentAdapter;
    /**
     * Whether the header select-all button has last chosen every row; toggled by ivSelectAll and
     * set back to false on each spinner change.
     */
    private boolean isSlectAll = false;
    /**
     * Select-all state of the student grid in the filter dialog, kept apart from isSlectAll.
     */
    private boolean isAllSelect;
    /**
     * Creator filter in the filter dialog: 0 none, 1 the teacher button, 2 the parent button. It
     * stays set between dialog openings, so the highlight is restored on the next opening.
     */
    private int guardian_or_teacher_created = 0;
    /**
     * Copy of the current class's students shown in the filter grid; the grid's select flags are
     * set on these objects.
     */
    private List<Student> studentList = new ArrayList<>();
    private PopupWindow deletePopupWindow;
    CommonTitleBar titleBar;

    /**
     * Shared instance handed out by newInstance and cleared in onDestroy.
     */
    public static MonentManageActivity fragment;

    /**
     * Returns the shared instance, creating it when absent. The null check is repeated inside the
     * class lock so two threads that both saw null create only one instance.
     */
    public static MonentManageActivity newInstance() {
        if (fragment == null) {
            synchronized (MonentManageActivity.class) {
                if (fragment == null) {
                    fragment = new MonentManageActivity();
                }
            }
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_moment;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        MobclickAgentHelper.pageMoments();
        initView();
        getTagData();
        // Going through mHandler runs UIShowThread on the Handler's thread, which only shows the
        // loading dialog.
        mHandler.sendEmptyMessage(START_REFRESH);
        photo_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter dialog ignores these arguments; its commit button reloads with the
                // current type.
                addRemarkPop(0,0,"");
            }
        });
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the title bar closes the screen.
                finish();
            }
        });
        ivSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the choice flag on every loaded row. startApprove later reads these
                // flags to build batch_ids, and the icon reflects the new state.
                if (isSlectAll){
                    ivSelectAll.setImageResource(R.drawable.ic_purchase_unselect);
                    for (MonentItem monentItem:monentItemList){
                        monentItem.setChoice(false);
                    }
                    isSlectAll = false;
                } else {
                    ivSelectAll.setImageResource(R.drawable.ic_purchase_select);
                    for (MonentItem monentItem:monentItemList){
                        monentItem.setChoice(true);
                    }
                    isSlectAll = true;
                }
                // A full rebind is needed because every row's choice box may have changed.
                activityListAdapter.notifyDataSetChanged();
            }
        });

        tvRefuseDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 is sent after the teacher confirms a reason in the dialog.
                showRefuseDialog(2);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 with an empty deny_reason approves every chosen row.
                startApprove(1,"");
            }
        });
    }

    /**
     * Shows a two-button dialog. The positive button sends the given status with the typed reason,
     * then closes the dialog; the negative button only closes it.
     */
    private void showRefuseDialog(int status) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(act.getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(act.getResources().getString(R.string.cancel))
                .setPositive(act.getResources().getString(R.string.purchase_confirm))
                .setSingle(false).setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startApprove(status,dialog.getEditReason());
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Sends one review call for all chosen rows. It builds status, deny_reason and batch_ids from
     * the batch id of each row whose choice flag is set, so with no row chosen batch_ids is an
     * empty array.
     */
    private void startApprove(int status, String denyReason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status",status);
        jsonObject.addProperty("deny_reason",denyReason);
        JsonArray idArray = new JsonArray();
        for (MonentItem monentItem : monentItemList){
            if (monentItem.isChoice()){
                idArray.add(monentItem.getBanchid());
            }
        }
        jsonObject.add("batch_ids",idArray);
        // The server signals success with status 1, which analyseResult maps to 1; anything else
        // maps to -1, and onSuccess then does nothing.
        HttpManager.post("/api/gallerycn/moments/review", jsonObject, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
            }

            @Override
            public Integer analyseResult(String body) {

                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return 1;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer conut) {
                if (conut == 1){
                    // Posts a MonmentRefreshEvent(true); onMonmentRefresh handles that event type
                    // with a full reload, so reviewed batches move to their new status list.
                    postEvent(new MonmentRefreshEvent(true));
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds and shows the bottom filter dialog with creator buttons, a date range and a student
     * grid. Its commit button starts the same reload as pull-to-refresh and then closes the
     * dialog.
     */
    private void addRemarkPop(final int type, final int position, String remark) {
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_filter_photo, null);
        // When no width is stored under phoneWidth, a quarter of the screen width is stored, for
        // example 270 for a 1080-pixel-wide screen.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int mPhoneHeight = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", mPhoneHeight);
        }
        TextView tv_teacher = view.findViewById(R.id.tv_teacher);
        TextView tv_parent = view.findViewById(R.id.tv_parent);
        TextView tv_start_date = view.findViewById(R.id.tv_start_date);
        TextView tv_end_date = view.findViewById(R.id.tv_end_date);
        ImageView photo_filter = view.findViewById(R.id.photo_filter);
        ImageView iv_is_select = view.findViewById(R.id.iv_is_select);
        RelativeLayout student_allchoice = view.findViewById(R.id.student_allchoice);
        LinearLayout ll_all_choice = view.findViewById(R.id.ll_all_choice);
        RecyclerView rvr_type_select2 = view.findViewById(R.id.rvr_type_select2);
        // The student grid is filled only when a class is known. Otherwise the grid stays empty
        // and currentAdapter keeps its last value, or null.
        if (mCurrentClass!= null){
            studentList.clear();
            studentList.addAll(mCurrentClass.getStudentList());
            // The grid copies the class students into studentList, so tapping sets the select flag
            // on the shared Student objects.
            currentAdapter = new FilterStudentTypeAdapter(R.layout.filter_type_select, studentList, act);
            rvr_type_select2.setAdapter(currentAdapter);
            // Four columns with auto-measure let the grid take its full height inside the dialog
            // instead of scrolling on its own.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 4);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rvr_type_select2.setLayoutManager(gridLayoutManager);
            rvr_type_select2.setNestedScrollingEnabled(false);
            currentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Each tap flips one student's select flag and rebinds the whole grid.
                    if (studentList.get(position).isSelect()) {
                        studentList.get(position).setSelect(false);
                    } else {
                        studentList.get(position).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

        final TextView btn_commit_comment = (TextView) view.findViewById(R.id.tv_commit_comment);

        photo_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
            }
        });
        // Restores the highlight of the creator button chosen last time; with a value of 0 both
        // buttons keep their layout look.
        if (guardian_or_teacher_created == 1) {
            tv_teacher
                    .setBackgroundResource(R.drawable.bg_type_photo_filter_select);
            tv_teacher
                    .setTextColor(Color.parseColor("#ec8059"));
            guardian_or_teacher_created = 1;
            tv_parent
                    .setBackgroundResource(R.drawable.bg_type_child);
            tv_parent
                    .setTextColor(Color.parseColor("#595959"));
        } else if (guardian_or_teacher_created == 2) {
            tv_teacher
                    .setBackgroundResource(R.drawable.bg_type_child);
            tv_teacher
                    .setTextColor(Color.parseColor("#595959"));
            tv_parent
                    .setBackgroundResource(R.drawable.bg_type_photo_filter_select);
            tv_parent
                    .setTextColor(Color.parseColor("#ec8059"));
            guardian_or_teacher_created = 2;
        }
        // Dates picked earlier stay in the fields, so the picked range is shown again when the
        // dialog reopens.
        if (!TextUtils.isEmpty(mCurrentStartDate)) {
            tv_start_date.setText(mCurrentStartDate);
        }
        if (!TextUtils.isEmpty(mCurrentEndDate)) {
            tv_end_date.setText(mCurrentEndDate);
        }
        tv_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The teacher button toggles between 1 and 0 and clears the parent highlight.
                // Either way the student grid and its all-choice row are shown again.
                if (guardian_or_teacher_created == 1) {
                    tv_teacher
                            .setBackgroundResource(R.drawable.bg_type_child);
                    tv_teacher
                            .setTextColor(Color.parseColor("#595959"));
                    guardian_or_teacher_created = 0;
                    tv_parent
                            .setBackgroundResource(R.drawable.bg_type_child);
                    tv_parent
                            .setTextColor(Color.parseColor("#595959"));
                } else {
                    tv_teacher
                            .setBackgroundResource(R.drawable.bg_type_photo_filter_select);
                    tv_teacher
                            .setTextColor(Color.parseColor("#ec8059"));
                    guardian_or_teacher_created = 1;
                    tv_parent
                            .setBackgroundResource(R.drawable.bg_type_child);
                    tv_parent
                            .setTextColor(Color.parseColor("#595959"));
                }
                student_allchoice.setVisibility(View.VISIBLE);
                rvr_type_select2.setVisibility(View.VISIBLE);
            }
        });
        tv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent button toggles between 2 and 0. Choosing it hides the student grid
                // and all-choice row; clearing it shows them again.
                if (guardian_or_teacher_created == 2) {
                    tv_teacher
                            .setBackgroundResource(R.drawable.bg_type_child);
                    tv_teacher
                            .setTextColor(Color.parseColor("#595959"));
                    tv_parent
                            .setBackgroundResource(R.drawable.bg_type_child);
                    tv_parent
                            .setTextColor(Color.parseColor("#595959"));
                    guardian_or_teacher_created = 0;
                    student_allchoice.setVisibility(View.VISIBLE);
                    rvr_type_select2.setVisibility(View.VISIBLE);
                } else {
                    tv_teacher
                            .setBackgroundResource(R.drawable.bg_type_child);
                    tv_teacher
                            .setTextColor(Color.parseColor("#595959"));
                    tv_parent
                            .setBackgroundResource(R.drawable.bg_type_photo_filter_select);
                    tv_parent
                            .setTextColor(Color.parseColor("#ec8059"));
                    guardian_or_teacher_created = 2;
                    student_allchoice.setVisibility(View.GONE);
                    rvr_type_select2.setVisibility(View.GONE);
                }
            }
        });
        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(tv_start_date, START_TIME);
            }
        });
        tv_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(tv_end_date, END_TIME);
            }
        });
        // Sets every student's flag to the opposite of isAllSelect, swaps the icon and flips the
        // flag. currentAdapter may be null when no class was known, hence the check.
        ll_all_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllSelect) {
                    for (Student studentJsonBean : studentList) {
                        studentJsonBean.setSelect(false);
                    }
                    iv_is_select.setImageResource(R.drawable.ic_survey_single_choice_unchecked);
                    isAllSelect = false;
                } else {
                    for (Student studentJsonBean : studentList) {
                        studentJsonBean.setSelect(true);
                    }
                    iv_is_select.setImageResource(R.drawable.portfoliov6_choice_all_select);
                    isAllSelect = true;
                }
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }
            }
        });
        btn_commit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading dialog and resets paging before choosing the sources to fetch
                // by type. The branches match the spinner and pull-to-refresh handlers.
                isDoingRefresh = true;
                showLoadDialog();
                resetLocalActivityRecordStatus();
                LogUtils.d("下拉刷新");
                if (currentSelectedActivityType == -2) {
                    getCamertemList();
                    fetchActivityItemList(currentSelectedActivityType);
                    getMedicineData();
                } else if (currentSelectedActivityType == -1) {
                    getCamertemList();
                } else {
                    fetchActivityItemList(currentSelectedActivityType);
                    if (MonentManageActivity.this.currentSelectedActivityType == 3) {
                        getMedicineData();
                    }
                }
                // The dialog closes right after the requests start; their callbacks finish the
                // reload.
                mEventDialog.dismiss();
            }
        });
        mEventDialog.setContentView(view);

        // Places the dialog at the bottom, full screen width, with zero offsets.
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.alpha = 9f;

        dialogWindow.setAttributes(lp);
        mEventDialog.show();

    }

    private String mCurrentStartDate;
    private String mCurrentEndDate;

    /**
     * Opens a date-only picker and writes the chosen day into the given field. START_TIME stores
     * it in mCurrentStartDate, and any other type stores it in mCurrentEndDate.
     */
    private void showTimePicker(final TextView tv_start_date, final String type) {
        TimePickerView mPicker = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatting the full timestamp and keeping the first 10 characters leaves
                // yyyy-MM-dd, such as the date part of a value ending in 14:05:00.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String paseDate = sdf.format(date);
                if (type.equals(START_TIME)) {
                    tv_start_date.setText(paseDate.substring(0, 10));
                    mCurrentStartDate = paseDate.substring(0, 10);
                } else {
                    tv_start_date.setText(paseDate.substring(0, 10));
                    mCurrentEndDate = paseDate.substring(0, 10);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color)).setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .isDialog(true).build();
        // The picker always opens on today, not on a date picked earlier.
        mPicker.setDate(Calendar.getInstance());
        mPicker.show();
    }

    /**
     * Wires the spinner, pull-to-refresh, the sticky-header list and every row callback of the
     * adapter.
     */
    protected void initView() {
        // Takes the class from ActivitiesFragment's static field; it may be null until
        // getClassData delivers one.
        mCurrentClass = ActivitiesFragment.mCurrentClass;
        sp_record_tag.setAdapter(tagTypeAdapter);
        sp_record_tag.setSelection(0);
        sp_record_tag.setOnItemSelectedListener(new AppCompatSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores selections while the tag list is empty, so no reload runs before
                // getTagData has filled it.
                if (mTagList.size() > 0) {
                    // Setting the tag before the reload matters because getCamertemList sends its
                    // id as status.
                    mCurrentRecordTag = mTagList.get(position);
                    isDoingRefresh = true;
                    resetLocalActivityRecordStatus();
                    if (currentSelectedActivityType == -2) {
                        //请求全部数据
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                        getMedicineData();
                    } else if (currentSelectedActivityType == -1) {
                        //请求拍照分享数据
                        getCamertemList();
                    } else {
                        //请求已记录的活动数据
                        fetchActivityItemList(currentSelectedActivityType);
                        if (currentSelectedActivityType == 3) {
                            //请求药物记录的数据
                            getMedicineData();
                        }
                    }
                    // Position 1 is the tag with id 0 in getTagData's order (-1, 0, 1, 2). Only
                    // then are the approve and refuse bars shown, and only then do photo rows get
                    // choice boxes.
                    if (position == 1){
                        rlAction.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        rlAction.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                    }
                    // Clears the select-all state and each row's choice flag so no choice carries
                    // over to the new tag. The rows still listed here are replaced when the reload
                    // answers.
                    ivSelectAll.setImageResource(R.drawable.ic_purchase_unselect);
                    for (MonentItem monentItem:monentItemList){
                        monentItem.setChoice(false);
                    }
                    isSlectAll = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected the first tag is used, which in getTagData's order is the
                // all tag with id -1.
                if (mTagList.size() > 0) {
                    mCurrentRecordTag = mTagList.get(0);
                }
            }
        });
        // 设置下拉进度的主题颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets paging and marks a refresh so the first source to answer
                // drops the old rows.
                isDoingRefresh = true;
                resetLocalActivityRecordStatus();
                LogUtils.d("下拉刷新");
                if (currentSelectedActivityType == -2) {
                    //请求全部数据
                    getCamertemList();
                    fetchActivityItemList(currentSelectedActivityType);
                    getMedicineData();
                } else if (currentSelectedActivityType == -1) {
                    //请求拍照分享数据
                    getCamertemList();
                } else {
                    //请求已记录的活动数据
                    fetchActivityItemList(currentSelectedActivityType);
                    if (MonentManageActivity.this.currentSelectedActivityType == 3) {
                        //请求药物记录的数据
                        getMedicineData();
                    }
                }
            }
        });
        // The header-click handler casts the layout manager back to LinearLayoutManager.
        rvActivityList.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rvActivityList.setAdapter(activityListAdapter);
        // The decoration draws sticky date headers from the adapter's header ids.
        headersDecor = new StickyRecyclerHeadersDecoration(activityListAdapter);
        rvActivityList.addItemDecoration(headersDecor);
        // Header views are cached, so they are invalidated whenever the data changes or rows are
        // inserted; otherwise old headers would stay over new rows.
        activityListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                headersDecor.invalidateHeaders();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                headersDecor.invalidateHeaders();
            }
        });
        // Created here but attached only when Handler message 1009 arrives and removed by 1010.
        touchListener = new StickyRecyclerHeadersTouchListener(rvActivityList, headersDecor);
        // Builds a daily report for the day of the clicked header. It covers food lines, total
        // sleep with the first wake time found, and diaper, potty and accident counts with the
        // latest potty entry. If that day has none of these records, nothing is shown.
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View headView, int position, long headId) {
                //position和id是当前粘性头部对应的位置，它可能和当前屏幕显示的第一个可见的item的位置不一致
                //可以通过layoutmanager获取屏幕上第一个可见的item位置，并通过它加载不同的数据进入对话框


                LinearLayoutManager layoutManager = (LinearLayoutManager) rvActivityList.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                int id = position;
                if (id == 0) {
                    //说明这是一个需要等待加载数据粘性头部，使用第一个可见item
                    id = firstVisibleItem;
                }
                final DailyReportDialog.Builder builder = new DailyReportDialog.Builder(act);
                builder.setTitle(getResources().getString(R.string.txt_infant_report));

                // The first 10 characters of the row's date give the day; every row whose date
                // contains that text counts toward the report.
                String recordTime = monentItemList.get(id).getDate().substring(0, 10);

                StringBuffer napBuffer = new StringBuffer();
                StringBuffer toiletBuffer = new StringBuffer();

                StringBuffer foodBuffer = new StringBuffer();

                // Holds the sum of DateUtil.compareDate results. The hour and minute lines below
                // divide it as milliseconds.
                long totoalMinites = 0;
                String lastWakeTime = null;
                // These flags let only the first sleep row with a usable end time set the wake
                // time, and only the first potty row write the latest-entry line.
                boolean ishandleSleep = true;
                boolean ishandlewakeup = true;

                boolean hasfoodRecord = false;
                boolean hasSleepData = false;
                boolean hasPottyData = false;

                int diaperRashCount = 0;
                int pottyTrainingRashCount = 0;
                int pottyAccidentCount = 0;

                int pottyAccidentChoicePeeCount = 0;
                int pottyAccidentChoiceBmCount = 0;

                int pottyTrainingChoicePeeCount = 0;
                int pottyTrainingChoiceBmCount = 0;

                int diaperChoiceBmCount = 0;
                int diaperChoiceWetCount = 0;

                int diaperChoicePeeCount = 0;

                StringBuffer lastPottyBuffer = new StringBuffer();

                // Walks every loaded row, not only the rows under the header, and keeps those of
                // the chosen day.
                for (MonentItem monentItem : monentItemList) {

                    if (monentItem.getDate().contains(recordTime)) {
                        switch (monentItem.getType()) {
                            case 0://喂食
                                hasfoodRecord = true;
                                // amountType 0 writes a meal line; any other value writes a bottle
                                // line.
                                if (monentItem.getAmountType() == 0) {//吃饭

                                    // Characters 11 to 16 of the date are HH:mm, so each line
                                    // starts with the time of the record.
                                    foodBuffer.append(monentItem.getDate().substring(11, 16));
                                    foodBuffer.append(getString(R.string.txt_infant_food_single_choice_food) + ":");
                                    // foodAmount values 0 to 3 each add one amount text and a
                                    // newline. Any other value leaves the time and label with no
                                    // newline, so the next entry runs on.
                                    if (monentItem.getFoodAmount() == 0) {
                                        foodBuffer.append(getString(R.string.txt_infant_food_choice_all));
                                        foodBuffer.append("\n");
                                    } else if (monentItem.getFoodAmount() == 1) {
                                        foodBuffer.append(getString(R.string.txt_infant_food_choice_most));
                                        foodBuffer.append("\n");
                                    } else if (monentItem.getFoodAmount() == 2) {
                                        foodBuffer.append(getString(R.string.txt_infant_food_choice_some));
                                        foodBuffer.append("\n");
                                    } else if (monentItem.getFoodAmount() == 3) {
                                        foodBuffer.append(getString(R.string.txt_infant_food_choice_none));
                                        foodBuffer.append("\n");
                                    }

                                } else {//喝奶
                                    foodBuffer.append(monentItem.getDate().substring(11, 16));
                                    foodBuffer.append(getString(R.string.txt_infant_food_single_choice_bottle) + ":");
                                    // Keeps the bottle amount before its first dot and adds ml, so
                                    // 120.00 becomes 120ml. The amount must contain a dot.
                                    foodBuffer.append(monentItem.getBottleAmount().substring(0, monentItem.getBottleAmount().indexOf(".")) + "ml");
                                    foodBuffer.append("\n");

                                }
                                break;
                            case 1://睡觉
                                //开始时间
                                String startTime = monentItem.getDate();
                                hasSleepData = true;
                                //结束时间
                                String endTime = monentItem.getEndTime();

                                // The first sleep row with an end time of at least 16 characters
                                // supplies the wake time as HH:mm; later rows do not change it.
                                if (ishandleSleep) {
                                    if (endTime != null && endTime.length() >= 16) {
                                        lastWakeTime = endTime.substring(11, 16);
                                        ishandleSleep = false;
                                    }
                                }



                                // Adds a nap only when both ends exist. Both times are normalised
                                // by swapping T for a space and cutting to yyyy-MM-dd HH:mm before
                                // comparing.
                                if (startTime != null && endTime != null) {
                                    if (endTime.length() >= 16) {
                                        totoalMinites = totoalMinites + DateUtil.compareDate(startTime.replace("T", " ").substring(0, 16), endTime.replace("T", " ").substring(0, 16));
                                    }
                                }
                                break;
                            case 2://上厕所
                                hasPottyData = true;

                                // A new buffer is made for each potty row, but it is only written
                                // after the loop, so it starts empty when the totals are written.
                                toiletBuffer = new StringBuffer();
                                // Any potty row swaps the dialog title to the list-header text.
                                builder.setTitle(getResources().getString(R.string.txt_infant_list_header_item));

                                // Only the first potty row of the day, in list order, builds the
                                // latest-entry line. The three potty types map stub values the
                                // same way: 0 wet, 1 bm, 2 dry, 3 pee, 4 accident.
                                if (ishandlewakeup) {
                                    StringBuffer tempBuffer = new StringBuffer();
                                    if (monentItem.getPottyType() == 0) {//尿布
                                        for (Integer pottyStub : monentItem.getPottyStubList()) {
                                            if (pottyStub == 0) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 1) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 2) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 3) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 4) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                tempBuffer.append(",");
                                            }
                                        }
                                        // Drops the trailing comma. Stubs 0 and 1 give a text
                                        // ending in "wet,bm,", which is cut at its last comma to
                                        // "wet,bm", quoted and followed by HH:mm.
                                        if (tempBuffer.toString() != null && !tempBuffer.toString().equals("")) {
                                            lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(tempBuffer.toString().substring(0, tempBuffer.lastIndexOf(",")));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(monentItem.getDate().substring(11, 16));
                                        } else {
                                            lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(monentItem.getDate().substring(11, 16));
                                        }
                                    } else if (monentItem.getPottyType() == 1) {//便盆
                                        for (Integer pottyStub : monentItem.getPottyStubList()) {
                                            if (pottyStub == 0) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 1) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 2) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 3) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 4) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                tempBuffer.append(",");
                                            }
                                        }
                                        if (tempBuffer.toString() != null && !tempBuffer.toString().equals("")) {
                                            lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(tempBuffer.toString().substring(0, tempBuffer.lastIndexOf(",")));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(monentItem.getDate().substring(11, 16));
                                        } else {
                                            lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(monentItem.getDate().substring(11, 16));
                                        }

                                    } else if (monentItem.getPottyType() == 2) {//上事故
                                        for (Integer pottyStub : monentItem.getPottyStubList()) {
                                            if (pottyStub == 0) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 1) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 2) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 3) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                tempBuffer.append(",");
                                            } else if (pottyStub == 4) {
                                                tempBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                tempBuffer.append(",");
                                            }
                                        }
                                        if (tempBuffer.toString() != null && !tempBuffer.toString().equals("")) {
                                            lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(tempBuffer.toString().substring(0, tempBuffer.lastIndexOf(",")));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(monentItem.getDate().substring(11, 16));
                                        } else {
                                            lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                            lastPottyBuffer.append("'");
                                            lastPottyBuffer.append(monentItem.getDate().substring(11, 16));
                                        }

                                    }
                                    ishandlewakeup = false;

                                }
                                // Counts each potty row by its type. Diapers count stub 0 as wet,
                                // 1 as bm and 3 as pee; potty and accident rows count stub 3 as
                                // pee and 1 as bm.
                                if (monentItem.getPottyType() == 0) {//尿布
                                    diaperRashCount++;
                                    for (Integer pottyStub : monentItem.getPottyStubList()) {
                                        if (0 == pottyStub) {
                                            diaperChoiceWetCount++;
                                        }
                                        if (1 == pottyStub) {
                                            diaperChoiceBmCount++;
                                        }
                                        if (3 == pottyStub) {
                                            diaperChoicePeeCount++;
                                        }
                                    }

                                } else if (monentItem.getPottyType() == 1) {//便盆

                                    //便盆 pottyTrainingRashCount 中存在 2 种数据（pottyTrainingPee；pottyTrainingBm）
                                    pottyTrainingRashCount++;

                                    for (Integer pottyStub : monentItem.getPottyStubList()) {
                                        if (3 == pottyStub) {
                                            pottyTrainingChoicePeeCount++;
                                        }
                                        if (1 == pottyStub) {
                                            pottyTrainingChoiceBmCount++;
                                        }
                                    }
                                } else if (monentItem.getPottyType() == 2) {//上事故

                                    pottyAccidentCount++;
                                    //上事故 pottyAccidentCount 中存在 2 种数据（pottyAccidentPee；pottyAccidentBm）
                                    for (Integer pottyStub : monentItem.getPottyStubList()) {
                                        if (3 == pottyStub) {
                                            pottyAccidentChoicePeeCount++;
                                        }
                                        if (1 == pottyStub) {
                                            pottyAccidentChoiceBmCount++;
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }

                // Splits the sum as milliseconds: 5,400,000 gives hour 1 and minite 90 - 60 = 30.
                int hour = (int) (totoalMinites / (60 * 60 * 1000));
                int minite = (int) ((totoalMinites / (60 * 1000)) - hour * 60);

                // Returning here means no dialog appears for a day with none of the three kinds of
                // record.
                if (hasfoodRecord == false && hasSleepData == false && hasPottyData == false) {
                    return;
                }
                if (hasfoodRecord) {
                    builder.setFoodMessage(foodBuffer.toString());
                }
                // The nap section needs a wake time, so sleep rows with no usable end time add to
                // the total but show nothing.
                if (hasSleepData && lastWakeTime != null) {

                    napBuffer.append(getString(R.string.txt_infant_total));
                    napBuffer.append(String.valueOf(hour));
                    napBuffer.append(getResources().getString(R.string.txt_infant_report_hour));
                    napBuffer.append(String.valueOf(minite));
                    napBuffer.append(getResources().getString(R.string.txt_infant_report_min));
                    napBuffer.append("\n");
                    napBuffer.append(getResources().getString(R.string.txt_infant_report_lastwakeup));
                    napBuffer.append(String.valueOf(lastWakeTime));
                    builder.setNapMessage(napBuffer.toString());
                }
                if (hasPottyData) {

                    // The diaper line lists wet and bm counts when either is above zero, with a
                    // comma only when both appear, and ends with a newline.
                    if (diaperRashCount > 0 && (diaperChoiceBmCount > 0 || diaperChoiceWetCount > 0)) {
                        toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper) + ":");
                        if (diaperChoiceWetCount > 0) {

                            toiletBuffer.append(String.valueOf(diaperChoiceWetCount));
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_total));
                            toiletBuffer.append(" ");
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));

                            if (diaperChoiceBmCount > 0) {
                                toiletBuffer.append(",");
                            }
                        }

                        if (diaperChoiceBmCount > 0) {

                            toiletBuffer.append(String.valueOf(diaperChoiceBmCount));
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_total));
                            toiletBuffer.append(" ");
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));

                            toiletBuffer.append("\n");
                        } else {
                            toiletBuffer.append("\n");
                        }
                    } else if (diaperRashCount > 0 && diaperChoiceBmCount <= 0 && diaperChoiceWetCount <= 0) {
                        toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper) + ":");

                        if (diaperChoicePeeCount > 0) {

                            toiletBuffer.append(String.valueOf(diaperChoicePeeCount));
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_total));
                            toiletBuffer.append(" ");
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));

                            if (diaperChoiceWetCount > 0) {
                                toiletBuffer.append(",");
                            }
                        }

                        if (diaperChoiceWetCount > 0) {

                            toiletBuffer.append(String.valueOf(diaperChoiceWetCount));
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_total));
                            toiletBuffer.append("   ");
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));

                            toiletBuffer.append("\n");
                        } else {
                            toiletBuffer.append("\n");
                        }
                    }

                    // The potty line follows the same pattern with pee and bm counts; it is
                    // skipped when both are zero.
                    if (pottyTrainingRashCount > 0 && (pottyTrainingChoicePeeCount > 0 || pottyTrainingChoiceBmCount > 0)) {
                        toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty) + ":");
                        if (pottyTrainingChoicePeeCount > 0) {
                            toiletBuffer.append(String.valueOf(pottyTrainingChoicePeeCount));
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_total));
                            toiletBuffer.append(" ");
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));

                            if (pottyTrainingChoiceBmCount > 0) {
                                toiletBuffer.append(",");
                            }
                        }

                        if (pottyTrainingChoiceBmCount > 0) {

                            toiletBuffer.append(String.valueOf(pottyTrainingChoiceBmCount));
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_total));
                            toiletBuffer.append(" ");
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));

                            toiletBuffer.append("\n");
                        } else {
                            toiletBuffer.append("\n");
                        }
                    }

                    // The accident line uses the accident pee and bm counts in the same format.
                    if (pottyAccidentCount > 0 && (pottyAccidentChoicePeeCount > 0 || pottyAccidentChoiceBmCount > 0)) {
                        toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_accident) + ":");
                        if (pottyAccidentChoicePeeCount > 0) {
                            toiletBuffer.append(String.valueOf(pottyAccidentChoicePeeCount));
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_total));
                            toiletBuffer.append(" ");
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));

                            if (pottyAccidentChoiceBmCount > 0) {
                                toiletBuffer.append(",");
                            }
                        }

                        if (pottyAccidentChoiceBmCount > 0) {

                            toiletBuffer.append(String.valueOf(pottyAccidentChoiceBmCount));
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_total));
                            toiletBuffer.append(" ");
                            toiletBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));

                            toiletBuffer.append("\n");
                        } else {
                            toiletBuffer.append("\n");
                        }


                    }


                    // The latest-entry line is added after all count lines.
                    toiletBuffer.append(lastPottyBuffer);
                    builder.setPottyMessage(toiletBuffer.toString());

                }

                // The close button only dismisses the report.
                builder.setNegativeButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                /**
                 * Create the Dialog here
                 */
                builder.create().show();


                switch (headView.getId()) {
                    case R.id.child_report:

                        break;
                }
            }
        });


        final LinearLayoutManager layoutManager = (LinearLayoutManager) rvActivityList.getLayoutManager();
        activityListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // On API 23 and up, a missing storage or camera permission starts a request with
                // code 1088 and drops this tap, so the user taps again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasPermission(perms_media, act)) {
                        PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
                        return;
                    }
                }
                MonentItem monentItem = monentItemList.get(position);
                switch (monentItem.getType()) {
                    // Type -1 copies the row into a PhotosBean and opens the moment detail screen,
                    // but only when face recognition is not enabled for the current user.
                    case -1://跳转到中间数据界面

                        Intent intent = new Intent(act, MomentDetailActivity.class);
                        Bundle bundle = new Bundle();
                        CameryPhoto.PhotosBean photosBean = new CameryPhoto.PhotosBean();
                        photosBean.setComments(monentItem.getCommentList());
                        photosBean.setPublish_at(monentItem.getDate());
                        photosBean.setBatch_number(monentItem.getBatch_num());
                        photosBean.setOwner_name(monentItem.getOwner_name());
                        photosBean.setAvatar(monentItem.getAvator());
                        photosBean.setBatch_id(monentItem.getBanchid());
                        photosBean.setUploaded_photos(monentItem.getUploaded_photos());
                        photosBean.setPublish_at_humanize_zh(monentItem.getPublish_at_humanize_zh());
                        photosBean.setPublish_at_humanize_en(monentItem.getPublish_at_humanize_en());
                        photosBean.setBatch_id(monentItem.getBanchid());
                        photosBean.setShared(monentItem.isShared());
                        photosBean.setStudents(monentItem.getStudents());
                        photosBean.setCenter_tag(monentItem.getCenter_tag());
                        photosBean.setAssessment_subject(monentItem.getAssessment_subject());
                        photosBean.setOwner_id(monentItem.getOwner_id());

                        bundle.putSerializable("INFANT_PHOTO", photosBean);
                        bundle.putBoolean("isfromall", true);
                        bundle.putString("batchId", String.valueOf(monentItem.getBanchid()));
                        // The humanized time is taken in Chinese when the app language is zh,
                        // otherwise in English.
                        if ("zh".equals(Utils.getCurrentLanguage())) {
                            bundle.putString("commenttime", String.valueOf(monentItem.getPublish_at_humanize_zh()));
                        } else {
                            bundle.putString("commenttime", String.valueOf(monentItem.getPublish_at_humanize_en()));
                        }
                        intent.putExtra("class", mCurrentClass);
                        intent.putExtra("desc", monentItem.getComments());
                        intent.putExtra("edit_position", position);
                        intent.putExtras(bundle);
                        if (GlobalParams.currentUser.getFace_recognition_enabled() != 1) {
                            startActivityForResult(intent, REQUEST_EDIT_PHOTO);
                        }
                        break;
                    // Types 0 to 3 open their editor with the row under UPDATE_MOUNT and request
                    // code 1. A result with is_need_to_refresh true then reloads the list through
                    // message 1007.
                    case 0://喂食界面
                        Intent foodIntent = new Intent(act, FoodActivity.class);
                        foodIntent.putExtra("infant_update", true);
                        foodIntent.putExtra("UPDATE_FROM_ALL", true);
                        Bundle bundleFood = new Bundle();
                        bundleFood.putSerializable("UPDATE_MOUNT", monentItem);
                        foodIntent.putExtras(bundleFood);
                        startActivityForResult(foodIntent, 1);
                        break;
                    case 1://睡觉界面
                        Intent sleepIntent = new Intent(act, SleepActivity.class);
                        sleepIntent.putExtra("infant_update", true);
                        sleepIntent.putExtra("UPDATE_FROM_ALL", true);
                        Bundle bundleSleep = new Bundle();
                        bundleSleep.putSerializable("UPDATE_MOUNT", monentItem);
                        sleepIntent.putExtras(bundleSleep);
                        startActivityForResult(sleepIntent, 1);
                        break;
                    case 2://厕所界面
                        Intent toiletIntent = new Intent(act, ToiletActivity.class);
                        toiletIntent.putExtra("infant_update", true);
                        toiletIntent.putExtra("UPDATE_FROM_ALL", true);
                        Bundle bundleToilet = new Bundle();
                        bundleToilet.putSerializable("UPDATE_MOUNT", monentItem);
                        toiletIntent.putExtras(bundleToilet);
                        startActivityForResult(toiletIntent, 1);
                        break;
                    case 3://药物记录界面
                        Intent medicineIntent = new Intent(act, MedicineActivity.class);
                        medicineIntent.putExtra("infant_update", true);
                        medicineIntent.putExtra("UPDATE_FROM_ALL", true);
                        Bundle medicineBundle = new Bundle();
                        medicineBundle.putSerializable("UPDATE_MOUNT", monentItem);
                        medicineIntent.putExtras(medicineBundle);
                        startActivityForResult(medicineIntent, 1);
                        break;
                    // Photo rows built from review batches are type 6. They open the comments
                    // detail screen with REQUEST_EDIT_PHOTO, and a returned edit_position removes
                    // the row.
                    case 6: {
                        Intent intentcomments = new Intent(act, CommentsDetailActivity.class);
                        MonentItem item = monentItemList.get(position);
                        Bundle bundleComments = new Bundle();
                        bundleComments.putSerializable("INFANT_PHOTO", item);
                        intentcomments.putExtra("edit_position", position);
                        intentcomments.putExtra("class", mCurrentClass);
                        intentcomments.putExtras(bundleComments);
                        startActivityForResult(intentcomments, REQUEST_EDIT_PHOTO);
                        break;
                    }
                }
            }
        });
        activityListAdapter.setOnCommentsListItemClick(new TimeManagerAdapter.CommentsClickListener() {
            @Override
            public void OnClickListener(int itemPosition, int commentPosition) {
                // A comment written by the current user offers deletion; any other comment opens a
                // reply box aimed at that comment.
                if (monentItemList.get(itemPosition).getCommentList().get(commentPosition).getById() == GlobalParams.currentUser.getUserId()) {
                    //删除评论
                    showPopupDeleteCommnet(monentItemList.get(itemPosition).getCommentList().get(commentPosition).getCommentid(), itemPosition, commentPosition);
                } else {
                    showPopupCommnet(itemPosition, itemPosition, commentPosition);
                }
            }
        });
        activityListAdapter.setOnEditItemClick(new TimeManagerAdapter.SubClickListener() {
            @Override
            public void OnClickListener(RecordListRefresh recordListRefresh) {
                // The adapter reports the removed position; the row is taken out here and the
                // whole list rebound.
                if (recordListRefresh.isRefresh()) {
                    monentItemList.remove(recordListRefresh.getRemovePosition());
                    activityListAdapter.notifyDataSetChanged();
                }
            }
        });
        activityListAdapter.setAlbumInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tag-based listener below reads the row position the adapter stored on the
                // view and ignores taps whose tag is missing or not an Integer.
                Object object = v.getTag(R.id.tag_position_album);
                if (object == null) {
                    return;
                }

                if (!(object instanceof Integer)) {
                    return;
                }



                int position = (int) object;
                // go to photo list
                Intent intent = new Intent(act, PhotoDetailListActivity.class);
                AlbumModel model = new AlbumModel();
                model.setId(monentItemList.get(position).getAlbumInfo().getId());
                model.setName(monentItemList.get(position).getAlbumInfo().getName());

                intent.putExtra("album", model);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);

            }
        });
        activityListAdapter.setOnCommentItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag(R.id.tag_position_comment);
                if (object == null) {
                    return;
                }
                if (!(object instanceof Integer)) {
                    return;
                }
                int position = (int) object;
                LogUtils.d("xyz comment click :" + position);
                // A child position of -1 makes the popup post a new comment rather than a reply.
                showPopupCommnet(position, position, -1);
            }
        });
        activityListAdapter.setOnPriseItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag(R.id.tag_position_prise);
                if (object == null) {
                    return;
                }
                if (!(object instanceof Integer)) {
                    return;
                }
                int position = (int) object;
                MonentItem monentItem = monentItemList.get(position);
                // is_praised 0 sends a praise call and any other value an unpraise call; each
                // updates only its row on success.
                if (monentItem.getIs_praised() == 0) {
                    praisePic(monentItem.getBanchid(), position);
                } else {
                    unPraisePic(monentItem.getBanchid(), position);
                }
            }
        });
        activityListAdapter.setMoreItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag(R.id.tag_position_prise);
                if (object == null) {
                    return;
                }
                if (!(object instanceof Integer)) {
                    return;
                }
                int position = (int) object;
                LogUtils.d("xyz to more activity :" + position);
                // only notify change
                activityListAdapter.notifyItemChanged(position);
            }
        });
        activityListAdapter.setOnCommClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag(R.id.tag_tv_position);
                if (object == null) {
                    return;
                }
                if (!(object instanceof Integer)) {
                    return;
                }

                int position = (int) object;

                // Positions outside the loaded list are ignored, because the list may have shrunk
                // since the view was bound.
                if (position > monentItemList.size() - 1 || position <= -1) {
                    return;
                }

                MonentItem monentItem = monentItemList.get(position);
                if (monentItem == null) {
                    return;
                }

                Intent intent = new Intent(act, MomentCommentsActivity.class);
                Bundle bundle = new Bundle();
                CameryPhoto.PhotosBean photosBean = new CameryPhoto.PhotosBean();
                photosBean.setComments(monentItem.getCommentList());
                photosBean.setPublish_at(monentItem.getDate());
                photosBean.setOwner_name(monentItem.getOwner_name());
                photosBean.setAvatar(monentItem.getAvator());
                photosBean.setBatch_id(monentItem.getBanchid());
                photosBean.setUploaded_photos(monentItem.getUploaded_photos());
                photosBean.setPublish_at_humanize_zh(monentItem.getPublish_at_humanize_zh());
                photosBean.setPublish_at_humanize_en(monentItem.getPublish_at_humanize_en());
                bundle.putSerializable("INFANT_PHOTO", photosBean);
                bundle.putBoolean("isfromall", true);
                bundle.putString("batchId", String.valueOf(monentItem.getBanchid()));
                if ("zh".equals(Utils.getCurrentLanguage())) {
                    bundle.putString("commenttime", String.valueOf(monentItem.getPublish_at_humanize_zh()));
                } else {
                    bundle.putString("commenttime", String.valueOf(monentItem.getPublish_at_humanize_en()));
                }
                intent.putExtras(bundle);
                // The comments screen answers with moment_id and comments_list, which
                // onActivityResult uses to replace that batch's comments.
                startActivityForResult(intent, REQUEST_COMMENTS);
            }
        });
        // i need set class;
        activityListAdapter.setmCurrentClass(mCurrentClass);
        activityListAdapter.setOnPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObj = v.getTag(R.id.tag_position);
                Object indexObj = v.getTag(R.id.tag_index);
                // Needs both the row position and the photo index; either missing or out of range
                // drops the tap.
                if (positionObj == null || indexObj == null) {
                    return;
                }
                if (!(positionObj instanceof Integer && indexObj instanceof Integer)) {
                    return;
                }

                int position = (int) positionObj;
                int index = (int) indexObj;

                if (position > monentItemList.size() - 1 || position <= -1) {
                    return;
                }

                MonentItem monentItem = monentItemList.get(position);
                if (monentItem == null) {
                    return;
                }
                List<MonentItem.MonentPhoto> monentList = monentItem.getMonentPhotos();
                if (monentList == null) {
                    return;
                }
                if (index > monentList.size() - 1 || index <= -1) {
                    return;
                }

                // Converts every photo of the row so the preview can page through all of them
                // starting at the tapped index.
                ArrayList<Photo> photos = new ArrayList<Photo>();
                for (MonentItem.MonentPhoto monentPhoto : monentList) {
                    Photo photo = new Photo();
                    photo.setPhoto(monentPhoto.getPhoto());
                    photo.setCaption(monentPhoto.getCaption());
                    photo.setComments(monentPhoto.getComments());
                    photo.setTakendate(monentPhoto.getTakendate());
                    photos.add(photo);
                }
                // tapping the ninth of more than nine album photos opens the detail page
                if (monentList.size() > 9 && index == 8 && monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                    Intent intentcomments = new Intent(act, CommentsDetailActivity.class);
                    MonentItem item = monentItemList.get(position);
                    Bundle bundleComments = new Bundle();
                    bundleComments.putSerializable("INFANT_PHOTO", item);
                    intentcomments.putExtra("edit_position", position);
                    intentcomments.putExtra("class", mCurrentClass);
                    intentcomments.putExtras(bundleComments);
                    startActivityForResult(intentcomments, REQUEST_EDIT_PHOTO);
                } else if (photos.get(0).getPhoto().contains("mp4")) {
                    Intent intent = new Intent(act, VideoPlayActivity.class);
                    intent.putExtra("videoPath", photos.get(0).getPhoto());
                    intent.putExtra("thumePath", monentList.get(0).getThumb());
                    intent.putExtra("theme", monentItem.getSubject_name());
                    intent.putExtra("desc", monentItem.getComments());
                    act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act, v, "sharedView").toBundle());
                } else {
                    Bundle b = new Bundle();
                    b.putInt("position", index);
                    b.putParcelableArrayList("photos", photos);
                    b.putBoolean("hide_text", true);
                    Intent intent;
                    // Album photos open in the album preview with the album id and name; other
                    // photos open in the general photo and video preview.
                    if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                        intent = new Intent(act, AlbumPhotoPreview2Activity.class);
                        AlbumModel albumModel = new AlbumModel();
                        albumModel.setId(monentItem.getAlbumInfo().getId());
                        albumModel.setName(monentItem.getAlbumInfo().getName());
                        intent.putExtra("album", albumModel);
                    } else {
                        intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    }
                    intent.putExtras(b);
                    act.startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a bottom comment box. The two position arguments are the same row index at both call
     * sites; childPositon is a comment index, or -1 for a new comment.
     */
    private void showPopupCommnet(final int cameraPosition, final int position, final int childPositon) {

        View childView = LayoutInflater.from(act).inflate(R.layout.layout_comment_popupwindow, null);
        inputComment = (EditText) childView.findViewById(R.id.et_discuss);
        inputComment.getText().clear();
        btn_submit = (TextView) childView.findViewById(R.id.tv_confirm);
        // The popup is created not focusable and made focusable below, before it is shown, so its
        // text field can take the keyboard.
        popupWindow = new PopupWindow(childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // Touches outside the popup close it; returning false lets the popup handle the touch as
        // well.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Comment indexes from 0 up get the "reply to name" hint. Index -1 uses the general
        // hint.
        if (childPositon >= 0) {
            if (!TextUtils.isEmpty(monentItemList.get(position).getCommentList().get(childPositon).getByName())) {
                inputComment.setHint("回复" + monentItemList.get(position).getCommentList().get(childPositon).getByName());
            } else {
                inputComment.setHint(R.string.txt_annnouncement_common);
            }
        } else {
            inputComment.setHint(R.string.txt_annnouncement_common);
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A fully transparent background lets outside touches and the back key close the popup.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);

        // SOFT_INPUT_ADJUST_RESIZE, set above, lets the bottom box move up above the keyboard.
        popupWindow.showAtLocation(childView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置评论内容
                String content = inputComment.getText().toString().trim();
                if (content == null || "".equals(content)) {
                    Toast.makeText(act, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                // additional_status 0 always posts through post_comment. Other batches send
                // replies through reply_comment, but only for an index of 0 or more and when the
                // comment list is not empty.
                if (monentItemList.get(cameraPosition).getAdditional_status() == 0) {
                    commentPic(cameraPosition, position, childPositon);
                } else {
                    if (childPositon >= 0) {
                        if (monentItemList.get(cameraPosition).getCommentList().size() > 0) {
                            // The reply call is given the id of the comment at childPositon within
                            // the row's list.
                            sendComment(inputComment.getText().toString(), (int) monentItemList.get(cameraPosition).getCommentList().get(childPositon).getCommentid(), cameraPosition);
                        } else {
                            commentPic(cameraPosition, position, childPositon);
                        }
                    } else {
                        commentPic(cameraPosition, position, childPositon);
                    }
                }
                // The popup closes as soon as a request is sent, before its answer.
                popupWindow.dismiss();
            }
        });
        // The keyboard is requested after a delay because the popup has only just been shown.
        showSoft();
    }


    /**
     * After 600 ms it focuses inputComment and asks the input method to show the keyboard for it;
     * inputComment must be set by then.
     */
    private void showSoft() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                inputComment.requestFocus();
                InputMethodManager imm = (InputMethodManager) inputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputComment, 0);
            }

        }, 600);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data != null) {
                boolean isNeedRefresh = data.getBooleanExtra("is_need_to_refresh", false);
                // Message 1007 reloads with the refresh spinner shown.
                if (isNeedRefresh) {
                    mHandler.sendEmptyMessage(1007);
                }
            }
            return;
        } else if (requestCode == REQUEST_EDIT_PHOTO && data != null) {
            int position = data.getIntExtra("edit_position", -1);

            // A position of -1, meaning no edit_position extra, leaves the list as it is.
            if (position >= 0) {
                monentItemList.remove(position);
                activityListAdapter.notifyItemRemoved(position);
                // Removing one row shifts the rows after it, so the range from position onward is
                // rebound to update their stored positions.
                activityListAdapter.notifyItemRangeChanged(position, monentItemList.size());
            }

        } else if (requestCode == REQUEST_COMMENTS && data != null) {
            Bundle b = data.getExtras();
            int batchid = b.getInt("moment_id");
            ArrayList<Comment> comments = (ArrayList<Comment>) b.getSerializable("comments_list");

            int position = -1;
            // Matches by batch id rather than position because the list may have been reloaded
            // while the comments screen was open; only the first match is updated.
            for (int i = 0; i < monentItemList.size(); i++) {
                MonentItem monentItem = monentItemList.get(i);
                if (monentItem.getBanchid() == batchid) {
                    position = i;
                    monentItem.setCommentList(comments);
                    // only notify this item
                    activityListAdapter.notifyItemChanged(position);
                    break;
                }
            }

        }

    }

    /**
     * Resets the paging cursors and raw source lists before a new load. tempItemList and
     * newMedicineItemList are not cleared here; the refresh flag makes the first source to answer
     * clear tempItemList.
     */
    private void resetLocalActivityRecordStatus() {
        totalActivityItemCount = -1;
        lastActivityItemId = -1;
        lastCameraId = -1;
        activityItemList.clear();
        cameraList.clear();
        pageCount = 1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the view fields after the layout is set by the base class.
        ButterKnife.bind(this);
    }

    /**
     * Runs on the main thread. It attaches or detaches the sticky-header listener, shows or closes
     * the loading dialog, starts a 1007 reload, and does the 107 and 108 merges of several
     * sources.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 107: all sources loaded, 108: activity and medicine records loaded
            switch (msg.what) {
                case 1010:
                    rvActivityList.removeOnItemTouchListener(touchListener);
                    break;
                case 1009:
                    rvActivityList.addOnItemTouchListener(touchListener);
                    break;
                case START_REFRESH:
                    // run() is called directly, so the dialog is shown right here on the Handler's
                    // thread and no new thread starts.
                    new UIShowThread().run();
                    break;
                case END_REFRESH:
                    cancelLoadDialog();
                    break;
                case 1007: {
                    isDoingRefresh = true;
                    refreshLayout.setRefreshing(true);
                    resetLocalActivityRecordStatus();
                    LogUtils.d("刷新");
                    // Unlike the other reloads, type 3 here fetches only activities, so its
                    // medicine records are not requested on this path.
                    if (currentSelectedActivityType == -2) {
                        //请求全部数据
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                        getMedicineData();
                    } else if (currentSelectedActivityType == -1) {
                        //请求拍照分享数据
                        getCamertemList();
                    } else {
                        //请求已记录的活动数据
                        fetchActivityItemList(currentSelectedActivityType);
                    }

                    break;
                }
                case 108: {
                    // Converts photo batches into type 6 rows, copying owner, comments, praise,
                    // review state and photos; the date is moved by parsePicTime.
                    for (CameryPhoto.PhotosBean photosBean : cameraList) {
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(6);
                        monentItem.setDate(parsePicTime(photosBean.getPublish_at()));
                        monentItem.setAvator(photosBean.getAvatar());
                        monentItem.setCommentList(photosBean.getComments());
                        monentItem.setOwner_name(photosBean.getOwner_name());
                        monentItem.setPublish_at_humanize_en(photosBean.getPublish_at_humanize_en());
                        monentItem.setPublish_at_humanize_zh(photosBean.getPublish_at_humanize_zh());
                        monentItem.setBanchid(photosBean.getBatch_id());
                        monentItem.setBatch_num(photosBean.getBatch_number());
                        // can share to parent
                        monentItem.setShared(photosBean.isShared());
                        // These fields are read from the batch's center tag and assessment
                        // subject, so both objects must be present in the response.
                        monentItem.setCenter_name_en(photosBean.getCenter_tag().getName_en());
                        monentItem.setCenter_tag_id(photosBean.getCenter_tag().getId());
                        monentItem.setCenter_name_other(photosBean.getCenter_tag().getName_other());
                        monentItem.setSubject_id(photosBean.getAssessment_subject().getId());
                        monentItem.setSubject_name(photosBean.getAssessment_subject().getName());
                        monentItem.setAssessment_subject(photosBean.getAssessment_subject());
                        monentItem.setStudents(photosBean.getStudents());
                        monentItem.setAssessmentSubjectBean(photosBean.getAssessment_subject());
                        monentItem.setCenter_tag(photosBean.getCenter_tag());
                        monentItem.setAssessment_subject(photosBean.getAssessment_subject());
                        monentItem.setTags_array(photosBean.getTags_array());
                        monentItem.setRelated_class(photosBean.getRelated_class());
                        monentItem.setOwner_id(photosBean.getOwner_id());
                        monentItem.setIs_praised(photosBean.getIs_praised());
                        monentItem.setPraise_list(photosBean.getPraise_list());
                        monentItem.setAdditional_status(photosBean.getAdditional_status());
                        monentItem.setCan_edit(photosBean.getCan_edit());


                        // Each uploaded photo becomes a MonentPhoto. Caption and comments of the
                        // row come from the first photo, and a batch with no photos keeps an empty
                        // list and no caption.
                        List<MonentItem.MonentPhoto> mPhotoList = new ArrayList<>();
                        if (photosBean.getUploaded_photos() != null && photosBean.getUploaded_photos().size() > 0) {
                            for (Photo photo : photosBean.getUploaded_photos()) {
                                MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                monentPhoto.setThumb(photo.getThumb());
                                monentPhoto.setPhoto(photo.getPhoto());
                                monentPhoto.setPhotoId(photo.getId());
                                monentPhoto.setStudentIds(photo.getStudentIds());
                                mPhotoList.add(monentPhoto);
                            }
                            monentItem.setCaption(photosBean.getUploaded_photos().get(0).getCaption());
                            monentItem.setComments(photosBean.getUploaded_photos().get(0).getComments());
                        }
                        monentItem.setUploaded_photos(photosBean.getUploaded_photos());
                        monentItem.setBanchid(photosBean.getBatch_id());
                        monentItem.setMonentPhotos(mPhotoList);
                        monentItem.setAlbumInfo(photosBean.getAlbum_info());
                        monentItem.setAnswers(photosBean.getAnswers());
                        tempItemList.add(monentItem);
                    }
                    // Medication records become type 7 rows dated by their record time, using the
                    // image URL as the photo and the web image URL as the thumbnail.
                    for (MedicalListRsp.DataBean medicalRecord : newMedicineItemList) {
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(7);
                        monentItem.setVerified_medication_record_id(medicalRecord.getVerified_medication_record_id());
                        monentItem.setChild_name(medicalRecord.getChild_name());
                        monentItem.setVerified_medication_record(medicalRecord.getVerified_medication_record());
                        monentItem.setPhotobatch(medicalRecord.getPhotobatch());
                        monentItem.setMedication_request_id(medicalRecord.getMedication_request_id());
                        monentItem.setAdministered_teacher_avatar(medicalRecord.getAdministered_teacher_avatar());
                        monentItem.setChild_id(medicalRecord.getChild_id());
                        monentItem.setRecord_time(medicalRecord.getRecord_time());
                        monentItem.setAdministered_teacher_id(medicalRecord.getAdministered_teacher_id());
                        monentItem.setChild_avatar(medicalRecord.getChild_avatar());
                        monentItem.setTeacher_note(medicalRecord.getTeacher_note());
                        monentItem.setAdministered_teacher(medicalRecord.getAdministered_teacher());
                        monentItem.setDate(medicalRecord.getRecord_time());
                        List<MonentItem.MonentPhoto> mPhotoList = new ArrayList<>();
                        if (medicalRecord.getRecord_image_list() != null && medicalRecord.getRecord_image_list().size() > 0) {
                            for (MedicalListRsp.DataBean.RecordImageListBean imageBean : medicalRecord.getRecord_image_list()) {
                                MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                monentPhoto.setPhoto(imageBean.getImage_url());
                                monentPhoto.setThumb(imageBean.getWeb_image_url());
                                mPhotoList.add(monentPhoto);
                            }
                        }
                        monentItem.setMonentPhotos(mPhotoList);
                        tempItemList.add(monentItem);
                    }
                    // Activity records keep their own activity type as the row type. Type 0 copies
                    // meal fields, type 1 the end time and tag, and type 2 the potty fields.
                    for (ActivityItem activityItem : activityItemList) {
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(activityItem.getActivityType());
                        // can_update arrives as text and is parsed to an int, so it must hold
                        // digits.
                        monentItem.setCan_update(Integer.parseInt(activityItem.getCan_update()));
                        monentItem.setActivityid(activityItem.getId());
                        if (activityItem.getActivityType() == 0) {
                            monentItem.setAmountType(activityItem.getActivity().getAmountType());
                            monentItem.setMealType(activityItem.getActivity().getMealType());
                            monentItem.setBottleAmount(activityItem.getActivity().getBottleAmount());
                            monentItem.setMealTypeDisplay(activityItem.getActivity().getMealTypeDisplay());
                            monentItem.setAmountTypeDisplay(activityItem.getActivity().getAmountTypeDisplay());
                            monentItem.setFoodAmount(activityItem.getActivity().getFoodAmount());
                            monentItem.setMealItemList(activityItem.getActivity().getMealItemList());
                        }
                        if (1 == activityItem.getActivityType() && activityItem.getActivity().getEnd_time() != null) {
                            monentItem.setEndTime(activityItem.getActivity().getEnd_time());
                        }
                        if (2 == activityItem.getActivityType()) {
                            monentItem.setPottyType(activityItem.getActivity().getPottyType());
                            monentItem.setPottyDisplay(activityItem.getActivity().getPottyDisplay());
                            monentItem.setPottyStubList(activityItem.getActivity().getPottyStubList());
                            monentItem.setPottyTypeDisplay(activityItem.getActivity().getPottyTypeDisplay());
                        }
                        if (1 == activityItem.getActivityType()) {
                            monentItem.setTag(activityItem.getActivity().getTag());
                        }
                        monentItem.setDate(activityItem.getActiveTime());
                        monentItem.setNots(activityItem.getNote());
                        List<MonentItem.MonentPhoto> mPhotoList = new ArrayList<MonentItem.MonentPhoto>();
                        List<MonentItem.StudentInfo> studentList = new ArrayList<>();
                        // Any exception while copying students or photos is caught and printed.
                        // The row is still added with whatever students and photos were gathered
                        // before it.
                        try {
                            if (activityItem.getStudentList() != null && activityItem.getStudentList().size() > 0) {
                                MonentItem.StudentInfo student = null;
                                for (ActivityItem.Student stutentBean : activityItem.getStudentList()) {
                                    student = new MonentItem.StudentInfo();
                                    student.setAvatar_url(stutentBean.getAvatar_url());
                                    student.setId(stutentBean.getId());
                                    studentList.add(student);
                                }
                            }


                            if (activityItem.getPhotoBatch() != null) {
                                monentItem.setBanchid(activityItem.getPhotoBatch().getIdX());
                            }
                            if (activityItem.getPhotoBatch().getUploadedPhotos() != null && activityItem.getPhotoBatch().getUploadedPhotos().size() > 0) {

                                for (ActivityItem.UploadedPhoto photo : activityItem.getPhotoBatch().getUploadedPhotos()) {
                                    MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                    monentPhoto.setThumb(photo.getThumb());
                                    monentPhoto.setPhoto(photo.getPhotoUrl());
                                    mPhotoList.add(monentPhoto);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        monentItem.setStudentInfo(studentList);
                        monentItem.setMonentPhotos(mPhotoList);
                        tempItemList.add(monentItem);
                    }
                    // Sorting and publishing happen once, after all expected sources have
                    // answered.
                    sortActivityListByTime();
                    // hasNext reflects whether this round brought any photo or activity rows;
                    // medication rows do not count.
                    if (cameraList.size() <= 0 && activityItemList.size() <= 0) {
                        hasNext = false;
                    } else {
                        hasNext = true;
                    }
                    // Clears the raw lists and resets the refresh flag and counter so the next
                    // load starts from zero.
                    activityItemList.clear();
                    cameraList.clear();
                    newMedicineItemList.clear();
                    isDoingRefresh = false;
                    numTag = 0;
                    // Stops the pull-to-refresh spinner, which 1007 and getClassData start.
                    refreshLayout.setRefreshing(false);
                    break;
                }
                // Same merge as 108, except that photo rows also get choice boxes when the tag id
                // is 0, plus their review status and refusal reason. It also copies each activity
                // photo's student list.
                case 107: {
                    for (CameryPhoto.PhotosBean photosBean : cameraList) {
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(6);
                        monentItem.setDate(parsePicTime(photosBean.getPublish_at()));
                        monentItem.setAvator(photosBean.getAvatar());
                        monentItem.setCommentList(photosBean.getComments());
                        monentItem.setOwner_name(photosBean.getOwner_name());
                        monentItem.setPublish_at_humanize_en(photosBean.getPublish_at_humanize_en());
                        monentItem.setPublish_at_humanize_zh(photosBean.getPublish_at_humanize_zh());
                        monentItem.setBanchid(photosBean.getBatch_id());
                        monentItem.setBatch_num(photosBean.getBatch_number());
                        // Only the tag with id 0 shows choice boxes, matching the spinner position
                        // that shows the approve and refuse bars.
                        if (mCurrentRecordTag.getId() ==0){
                            monentItem.setShowChoice(true);
                        } else {
                            monentItem.setShowChoice(false);
                        }
                        // can share to parent
                        monentItem.setShared(photosBean.isShared());
                        monentItem.setStatus(photosBean.getStatus());
                        monentItem.setDeny_reason(photosBean.getDeny_reason());

                        monentItem.setStudents(photosBean.getStudents());
                        monentItem.setAssessmentSubjectBean(photosBean.getAssessment_subject());
                        monentItem.setCenter_tag(photosBean.getCenter_tag());
                        monentItem.setAssessment_subject(photosBean.getAssessment_subject());
                        monentItem.setTags_array(photosBean.getTags_array());
                        monentItem.setRelated_class(photosBean.getRelated_class());
                        monentItem.setOwner_id(photosBean.getOwner_id());
                        monentItem.setPraise_list(photosBean.getPraise_list());
                        monentItem.setIs_praised(photosBean.getIs_praised());
                        monentItem.setAdditional_status(photosBean.getAdditional_status());
                        monentItem.setCan_edit(photosBean.getCan_edit());


                        List<MonentItem.MonentPhoto> mPhotoList = new ArrayList<>();
                        if (photosBean.getUploaded_photos() != null && photosBean.getUploaded_photos().size() > 0) {
                            for (Photo photo : photosBean.getUploaded_photos()) {
                                MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                monentPhoto.setThumb(photo.getThumb());
                                monentPhoto.setPhoto(photo.getPhoto());
                                monentPhoto.setStudentIds(photo.getStudentIds());
                                monentPhoto.setPhotoId(photo.getId());
                                mPhotoList.add(monentPhoto);
                            }
                            monentItem.setCaption(photosBean.getUploaded_photos().get(0).getCaption());
                            monentItem.setComments(photosBean.getUploaded_photos().get(0).getComments());
                        }
                        monentItem.setUploaded_photos(photosBean.getUploaded_photos());
                        monentItem.setBanchid(photosBean.getBatch_id());
                        monentItem.setMonentPhotos(mPhotoList);
                        monentItem.setAlbumInfo(photosBean.getAlbum_info());
                        monentItem.setAnswers(photosBean.getAnswers());
                        tempItemList.add(monentItem);
                    }
                    for (MedicalListRsp.DataBean medicalRecord : newMedicineItemList) {
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(7);
                        monentItem.setVerified_medication_record_id(medicalRecord.getVerified_medication_record_id());
                        monentItem.setChild_name(medicalRecord.getChild_name());
                        monentItem.setVerified_medication_record(medicalRecord.getVerified_medication_record());
                        monentItem.setPhotobatch(medicalRecord.getPhotobatch());
                        monentItem.setMedication_request_id(medicalRecord.getMedication_request_id());
                        monentItem.setAdministered_teacher_avatar(medicalRecord.getAdministered_teacher_avatar());
                        monentItem.setChild_id(medicalRecord.getChild_id());
                        monentItem.setRecord_time(medicalRecord.getRecord_time());
                        monentItem.setAdministered_teacher_id(medicalRecord.getAdministered_teacher_id());
                        monentItem.setChild_avatar(medicalRecord.getChild_avatar());
                        monentItem.setTeacher_note(medicalRecord.getTeacher_note());
                        monentItem.setAdministered_teacher(medicalRecord.getAdministered_teacher());
                        monentItem.setDate(medicalRecord.getRecord_time());
                        List<MonentItem.MonentPhoto> mPhotoList = new ArrayList<>();
                        if (medicalRecord.getRecord_image_list() != null && medicalRecord.getRecord_image_list().size() > 0) {
                            for (MedicalListRsp.DataBean.RecordImageListBean imageBean : medicalRecord.getRecord_image_list()) {
                                MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                monentPhoto.setPhoto(imageBean.getImage_url());
                                monentPhoto.setThumb(imageBean.getWeb_image_url());
                                mPhotoList.add(monentPhoto);
                            }
                        }
                        monentItem.setMonentPhotos(mPhotoList);
                        tempItemList.add(monentItem);
                    }
                    for (ActivityItem activityItem : activityItemList) {
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(activityItem.getActivityType());
                        monentItem.setCan_update(Integer.parseInt(activityItem.getCan_update()));
                        monentItem.setActivityid(activityItem.getId());
                        if (activityItem.getActivityType() == 0) {
                            monentItem.setAmountType(activityItem.getActivity().getAmountType());
                            monentItem.setMealType(activityItem.getActivity().getMealType());
                            monentItem.setBottleAmount(activityItem.getActivity().getBottleAmount());
                            monentItem.setMealTypeDisplay(activityItem.getActivity().getMealTypeDisplay());
                            monentItem.setAmountTypeDisplay(activityItem.getActivity().getAmountTypeDisplay());
                            monentItem.setFoodAmount(activityItem.getActivity().getFoodAmount());
                            monentItem.setMealItemList(activityItem.getActivity().getMealItemList());
                        }
                        if (1 == activityItem.getActivityType() && activityItem.getActivity().getEnd_time() != null) {
                            monentItem.setEndTime(activityItem.getActivity().getEnd_time());
                        }
                        if (2 == activityItem.getActivityType()) {
                            monentItem.setPottyType(activityItem.getActivity().getPottyType());
                            monentItem.setPottyDisplay(activityItem.getActivity().getPottyDisplay());
                            monentItem.setPottyStubList(activityItem.getActivity().getPottyStubList());
                            monentItem.setPottyTypeDisplay(activityItem.getActivity().getPottyTypeDisplay());
                        }
                        if (1 == activityItem.getActivityType()) {
                            monentItem.setTag(activityItem.getActivity().getTag());
                        }
                        monentItem.setDate(activityItem.getActiveTime());
                        monentItem.setNots(activityItem.getNote());
                        List<MonentItem.MonentPhoto> mPhotoList = new ArrayList<MonentItem.MonentPhoto>();
                        List<MonentItem.StudentInfo> studentList = new ArrayList<>();
                        try {
                            if (activityItem.getStudentList() != null && activityItem.getStudentList().size() > 0) {
                                MonentItem.StudentInfo student = null;
                                for (ActivityItem.Student stutentBean : activityItem.getStudentList()) {
                                    student = new MonentItem.StudentInfo();
                                    student.setAvatar_url(stutentBean.getAvatar_url());
                                    student.setId(stutentBean.getId());
                                    studentList.add(student);
                                }
                            }


                            if (activityItem.getPhotoBatch() != null) {
                                monentItem.setBanchid(activityItem.getPhotoBatch().getIdX());
                            }
                            if (activityItem.getPhotoBatch().getUploadedPhotos() != null && activityItem.getPhotoBatch().getUploadedPhotos().size() > 0) {

                                for (ActivityItem.UploadedPhoto photo : activityItem.getPhotoBatch().getUploadedPhotos()) {
                                    MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                    monentPhoto.setThumb(photo.getThumb());
                                    monentPhoto.setPhoto(photo.getPhotoUrl());
                                    // Here activity photos also carry the photo's student list.
                                    monentPhoto.setStudentIds(photo.getStudentList());
                                    mPhotoList.add(monentPhoto);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        monentItem.setStudentInfo(studentList);
                        monentItem.setMonentPhotos(mPhotoList);
                        tempItemList.add(monentItem);
                    }
                    sortActivityListByTime();
                    if (cameraList.size() <= 0 && activityItemList.size() <= 0) {
                        hasNext = false;
                    } else {
                        hasNext = true;
                    }
                    activityItemList.clear();
                    cameraList.clear();
                    newMedicineItemList.clear();
                    isDoingRefresh = false;
                    numTag = 0;
                    refreshLayout.setRefreshing(false);
                    break;
                }
            }
        }

    };

    /**
     * Used only through a direct run() call from the Handler, so its body runs on the caller's
     * thread.
     */
    private class UIShowThread extends Thread {

        @Override
        public void run() {
            try {
                showLoadDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Sorts tempItemList, copies it into monentItemList and tells the adapter which rows changed.
     * It is synchronized on this activity, so two sorts do not run at once.
     */
    private synchronized void sortActivityListByTime() {
        Collections.sort(tempItemList, new Comparator<MonentItem>() {
            @Override
            public int compare(MonentItem item1, MonentItem item2) {
                // Both dates are normalised by turning T and Z into spaces. The order is whatever
                // DateUtil.isDateOneBigger returns for each pair.
                return DateUtil.isDateOneBigger(item1.getDate().replace("T", " ").replace("Z", " "), item2.getDate().replace("T", " ").replace("Z", " "));
            }
        });
        int originalSize = monentItemList.size();
        monentItemList.clear();
        monentItemList.addAll(tempItemList);
        // On a refresh, or when the new list is shorter than the old one, the old rows are
        // reported removed and the whole new list is inserted from 0. Otherwise the old rows are
        // rebound and the insert starts at the old size, covering only the rows beyond it.
        // tempItemList is not cleared here, so it still holds every earlier item.
        if (isDoingRefresh || monentItemList.size() < originalSize) {
            activityListAdapter.notifyItemRangeRemoved(0, originalSize);
            originalSize = 0;
        } else {
            activityListAdapter.notifyItemRangeChanged(0, originalSize);
        }
        activityListAdapter.notifyItemRangeInserted(originalSize, monentItemList.size() - originalSize);
    }

    /**
     * Requests one page of activity records. Paging and filters go in the JSON body; page and
     * page_size also appear in the URL.
     */
    private void fetchActivityItemList(int activityType) {
        isGetingActivityData = true;
        StringBuffer urlBuffer = new StringBuffer().append("/api/infanttracking/activity/listactivity/").append("?page=").append(pageCount).append("&page_size=").append(pageSize);
        JsonObject jsonObject = new JsonObject();
        // Type -2 leaves activity_type out so every activity type is returned.
        if (activityType != -2) {
            jsonObject.addProperty("activity_type", String.valueOf(activityType));
        }
        jsonObject.addProperty("page", String.valueOf(pageCount));
        jsonObject.addProperty("page_size", String.valueOf(pageSize));
        // A positive lastActivityItemId asks for records after that id; the value is set from each
        // successful page.
        if (lastActivityItemId > 0) {
            jsonObject.addProperty("current_id", String.valueOf(lastActivityItemId));
        }
        if (mCurrentClass != null) {
            jsonObject.addProperty("klass", mCurrentClass.getId());
        }
        HttpManager.post(urlBuffer.toString(), jsonObject, this, new HttpManager.OnResponse<ArrayList<ActivityItem>>() {
            @Override
            public void onStart() {

            }

            // Each finished request closes the loading dialog, stops the spinner and clears the
            // busy flag.
            @Override
            public void onCompleted() {
                cancelLoadDialog();
                refreshLayout.setRefreshing(false);
                isGetingActivityData = false;
            }

            // A failure still counts toward numTag in multi-source loads, so the merge runs with
            // what the other sources returned.
            @Override
            public void onFailed(int code, String message, String body) {
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 3) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                } else if (currentSelectedActivityType == 3) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(108);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                } else {
                    if (currentSelectedActivityType == 3) {
                        numTag++;
                        if (numTag == 2) {
                            mHandler.sendEmptyMessage(108);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    }

                }
                cancelLoadDialog();
                refreshLayout.setRefreshing(false);
                isGetingActivityData = false;
            }

            // Reads count and next, then the results array. hasNext is true only when next is
            // present and not JSON null; parse errors in results make it return null.
            @Override
            public ArrayList<ActivityItem> analyseResult(String body) {

                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("count")) {
                    totalActivityItemCount = jsonObject.get("count").getAsInt();
                }
                if (jsonObject.has("next") && !jsonObject.get("next").isJsonNull()) {
                    if (jsonObject.get("next").getAsString() != null) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }

                } else {
                    hasNext = false;
                }
                try {
                    if (jsonObject.has("results")) {
                        List<ActivityItem> itemList = Arrays.asList(JsonUtils.fromJson(jsonObject.get("results").getAsJsonArray(), ActivityItem[].class));
                        return new ArrayList<ActivityItem>(itemList);
                    }

                } catch (Exception e) {
                    e.getStackTrace();
                }
                return null;
            }

            // While refreshing, the first answer clears tempItemList so old rows are not kept.
            // When results are absent, items is null and the load neither counts nor converts this
            // answer.
            @Override
            public void onSuccess(ArrayList<ActivityItem> items) {
                if (isDoingRefresh) {

                    tempItemList.clear();

                }
                if (items != null) {
                    activityItemList.addAll(items);
                    if (items.size() > 0) {
                        // The last item's id becomes the cursor sent as current_id next time.
                        lastActivityItemId = items.get(items.size() - 1).getId();
                    }
                    //全部的数据类型的情况
                    if (currentSelectedActivityType == -2) {
                        // In the all-sources load the third answer, from any of the three sources,
                        // triggers the 107 merge and closes the loading dialog.
                        numTag++;
                        if (numTag == 3) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);

                        }

                    } else//特殊处理已记录药物选项  3 代表药物
                        if (currentSelectedActivityType == 3) {
                            // Type 3 waits for activities and medicine, so the second answer
                            // triggers the 108 merge.
                            numTag++;
                            if (numTag == 2) {
                                mHandler.sendEmptyMessage(108);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        } else {
                            // A single activity type has nothing to wait for and converts straight
                            // away.
                            handleData();
                        }

                }
            }
        });
    }

    /**
     * Converts activityItemList into rows with the same field mapping as the Handler merges, then
     * sorts, publishes, clears the raw list and resets the refresh state.
     */
    private void handleData() {
        for (ActivityItem activityItem : activityItemList) {
            MonentItem monentItem = new MonentItem();
            monentItem.setType(activityItem.getActivityType());
            monentItem.setCan_update(Integer.parseInt(activityItem.getCan_update()));
            monentItem.setActivityid(activityItem.getId());
            if (activityItem.getActivityType() == 0) {
                monentItem.setAmountType(activityItem.getActivity().getAmountType());
                monentItem.setMealType(activityItem.getActivity().getMealType());
                monentItem.setBottleAmount(activityItem.getActivity().getBottleAmount());
                monentItem.setMealTypeDisplay(activityItem.getActivity().getMealTypeDisplay());
                monentItem.setAmountTypeDisplay(activityItem.getActivity().getAmountTypeDisplay());
                monentItem.setFoodAmount(activityItem.getActivity().getFoodAmount());
                monentItem.setMealItemList(activityItem.getActivity().getMealItemList());
            }
            if (1 == activityItem.getActivityType() && activityItem.getActivity().getEnd_time() != null) {
                monentItem.setEndTime(activityItem.getActivity().getEnd_time());
            }
            if (2 == activityItem.getActivityType()) {
                monentItem.setPottyType(activityItem.getActivity().getPottyType());
                monentItem.setPottyDisplay(activityItem.getActivity().getPottyDisplay());
                monentItem.setPottyStubList(activityItem.getActivity().getPottyStubList());
                monentItem.setPottyTypeDisplay(activityItem.getActivity().getPottyTypeDisplay());
            }
            if (1 == activityItem.getActivityType()) {
                monentItem.setTag(activityItem.getActivity().getTag());
            }
            monentItem.setDate(activityItem.getActiveTime());
            monentItem.setNots(activityItem.getNote());
            List<MonentItem.MonentPhoto> mPhotoList = new ArrayList<MonentItem.MonentPhoto>();
            List<MonentItem.StudentInfo> studentList = new ArrayList<>();
            try {
                if (activityItem.getStudentList() != null && activityItem.getStudentList().size() > 0) {
                    MonentItem.StudentInfo student = null;
                    for (ActivityItem.Student stutentBean : activityItem.getStudentList()) {
                        student = new MonentItem.StudentInfo();
                        student.setAvatar_url(stutentBean.getAvatar_url());
                        student.setId(stutentBean.getId());
                        studentList.add(student);
                    }

                }


                if (activityItem.getPhotoBatch() != null) {
                    monentItem.setBanchid(activityItem.getPhotoBatch().getIdX());
                }
                if (activityItem.getPhotoBatch().getUploadedPhotos() != null && activityItem.getPhotoBatch().getUploadedPhotos().size() > 0) {

                    for (ActivityItem.UploadedPhoto photo : activityItem.getPhotoBatch().getUploadedPhotos()) {
                        MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                        monentPhoto.setThumb(photo.getThumb());
                        monentPhoto.setPhoto(photo.getPhotoUrl());
                        mPhotoList.add(monentPhoto);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            monentItem.setStudentInfo(studentList);
            monentItem.setMonentPhotos(mPhotoList);
            tempItemList.add(monentItem);
        }
        // Sorting also tells the adapter about the changed rows.
        sortActivityListByTime();
        activityItemList.clear();
        isDoingRefresh = false;
        numTag = 0;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Reads a timestamp in the yyyy-MM-dd'T'HH:mm:ss'Z' pattern, adds 8 hours and writes it back
     * in the same pattern. A time of 20:30:00 becomes 04:30:00 of the next day, and a string that
     * does not match gives null.
     */
    private String parsePicTime(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date d;
        try {
            d = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // Both formats use the device time zone, so the added 8 hours are the only shift
            // applied.
            calendar.add(Calendar.HOUR_OF_DAY, 8);
            Date d1 = calendar.getTime();
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            return s.format(d1);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests the photo batches under review for the current class, filtered by the selected
     * tag's id sent as status.
     */
    private void getCamertemList() {
        isGetingCanmeraData = true;
        final ArrayMap<String, String> params = new ArrayMap<>();
        if (mCurrentClass != null) {
            params.put("klass_id", "" + mCurrentClass.getId());
        }
        if (mCurrentRecordTag!=null){
            params.put("status",""+mCurrentRecordTag.getId());
        }
        HttpManager.get("/api/gallerycn/moments/review_list", params, MonentManageActivity.this, new HttpManager.OnResponse<ArrayList<CameryPhoto.PhotosBean>>() {

            // A failure counts toward numTag only in the all-sources load; a photos-only load just
            // clears its busy flag.
            @Override
            public void onFailed(int code, String message, String body) {
                super.onFailed(code, message, body);
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 3) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }

                isGetingCanmeraData = false;
            }

            // Clears the busy flag and closes the loading dialog for this request.
            @Override
            public void onCompleted() {
                super.onCompleted();
                /**
                 * 手动关闭progress dialog.
                 */
                isGetingCanmeraData = false;
                cancelLoadDialog();
            }

            // Returns null when the body has no photos array, so onSuccess then does nothing; an
            // empty array gives an empty list and sets hasNext to false.
            @Override
            public ArrayList<CameryPhoto.PhotosBean> analyseResult(String body) {
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("photos")) {
                    List<CameryPhoto.PhotosBean> photosBeanList = Arrays.asList(JsonUtils.fromJson(jsonObject.get("photos").getAsJsonArray(), CameryPhoto.PhotosBean[].class));

                    if (photosBeanList != null && photosBeanList.size() > 0) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    return new ArrayList<CameryPhoto.PhotosBean>(photosBeanList);
                }
                return null;
            }

            // Clears old rows when refreshing and replaces cameraList with this response. The
            // all-sources load then counts it toward the 107 merge, and a photos-only load
            // converts it at once.
            @Override
            public void onSuccess(ArrayList<CameryPhoto.PhotosBean> photosBeans) {

                if (isDoingRefresh) {
                    tempItemList.clear();
                }
                if (cameraList.size() > 0) {
                    cameraList.clear();
                }
                if (photosBeans != null) {

                    cameraList.addAll(photosBeans);

                    if (cameraList.size() > 0) {
                        // Stores the last batch's id as the photo cursor.
                        lastCameraId = cameraList.get(cameraList.size() - 1).getBatch_id();
                    }
                    // 加载完成
                    if (currentSelectedActivityType == -2) {
                        //特殊处理已记录全部
                        numTag++;
                        if (numTag == 3) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    } else if (currentSelectedActivityType == -1) {
                        // An empty photos-only result shows a no-record toast, and conversion
                        // still runs so the list shows the emptied rows.
                        if (cameraList.isEmpty()) {
                            showToast(getResources().getString(R.string.txt_portfoliov6_no_record));
                        }
                        handleCameraData();
                    }
                }
            }
        });
    }

    /**
     * Converts cameraList into type 6 rows for the photos-only load, then sorts and publishes them
     * and resets the refresh state.
     */
    private void handleCameraData() {
        for (CameryPhoto.PhotosBean photosBean : cameraList) {
            MonentItem monentItem = new MonentItem();
            monentItem.setType(6);
            monentItem.setDate(parsePicTime(photosBean.getPublish_at()));
            monentItem.setAvator(photosBean.getAvatar());
            monentItem.setCommentList(photosBean.getComments());
            monentItem.setOwner_name(photosBean.getOwner_name());
            monentItem.setPublish_at_humanize_en(photosBean.getPublish_at_humanize_en());
            monentItem.setPublish_at_humanize_zh(photosBean.getPublish_at_humanize_zh());
            monentItem.setShared(photosBean.isShared());
            monentItem.setStatus(photosBean.getStatus());
            monentItem.setDeny_reason(photosBean.getDeny_reason());
            // Choice boxes appear only when the tag id is 0. mCurrentRecordTag must be set, which
            // getTagData does before any load.
            if (mCurrentRecordTag.getId() ==0){
                monentItem.setShowChoice(true);
            } else {
                monentItem.setShowChoice(false);
            }

            monentItem.setBatch_num(photosBean.getBatch_number());
            monentItem.setTags_array(photosBean.getTags_array());
            monentItem.setAssessment_subject(photosBean.getAssessment_subject());
            monentItem.setAssessmentSubjectBean(photosBean.getAssessment_subject());
            monentItem.setOwner_id(photosBean.getOwner_id());
            monentItem.setPraise_list(photosBean.getPraise_list());
            monentItem.setIs_praised(photosBean.getIs_praised());
            monentItem.setRelated_class(photosBean.getRelated_class());
            monentItem.setAdditional_status(photosBean.getAdditional_status());
            monentItem.setStudents(photosBean.getStudents());
            monentItem.setCan_edit(photosBean.getCan_edit());
            monentItem.setCenter_tag(photosBean.getCenter_tag());
            monentItem.setTags_array(photosBean.getTags_array());
            List<MonentItem.MonentPhoto> mPhotoList = new ArrayList<>();
            if (photosBean.getUploaded_photos() != null && photosBean.getUploaded_photos().size() > 0) {
                for (Photo photo : photosBean.getUploaded_photos()) {
                    MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                    monentPhoto.setThumb(photo.getThumb());
                    monentPhoto.setPhoto(photo.getPhoto());
                    mPhotoList.add(monentPhoto);
                }
                monentItem.setCaption(photosBean.getUploaded_photos().get(0).getCaption());
                monentItem.setComments(photosBean.getUploaded_photos().get(0).getComments());
            }
            monentItem.setUploaded_photos(photosBean.getUploaded_photos());
            monentItem.setBanchid(photosBean.getBatch_id());
            monentItem.setMonentPhotos(mPhotoList);
            monentItem.setAlbumInfo(photosBean.getAlbum_info());
            monentItem.setAnswers(photosBean.getAnswers());
            tempItemList.add(monentItem);
        }
        sortActivityListByTime();
        cameraList.clear();
        isDoingRefresh = false;
        numTag = 0;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Requests one page of medication records for the current class, with paging in the query
     * string.
     */
    private void getMedicineData() {

        String url = "/api/medication/medication_record/show_record_for_activity/?" + "page=" + pageCount + "&limit=" + pageSize;
        if (mCurrentClass != null) {
            url = url + "&klass=" + mCurrentClass.getId();
        }
        HttpManager.get(url, MonentManageActivity.this, new HttpManager.OnResponse<List<MedicalListRsp.DataBean>>() {
            // Failures count toward numTag only in the multi-source loads, 3 answers for type -2
            // and 2 for type 3.
            @Override
            public void onFailed(int code, String message, String body) {
                super.onFailed(code, message, body);
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 3) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                } else if (currentSelectedActivityType == 3) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(108);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
            }

            // Returns the data array only when status is 1, otherwise null, which onSuccess skips
            // without counting.
            @Override
            public List<MedicalListRsp.DataBean> analyseResult(String body) {
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    List<MedicalListRsp.DataBean> dataBeanList = Arrays.asList(JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), MedicalListRsp.DataBean[].class));
                    return dataBeanList;
                }
                return null;
            }

            @Override
            public void onSuccess(List<MedicalListRsp.DataBean> medicalListRsps) {

                // The first source to answer during a refresh clears the old rows.
                if (isDoingRefresh) {
                    tempItemList.clear();
                }
                if (medicalListRsps != null) {
                    newMedicineItemList.addAll(medicalListRsps);

                    if (currentSelectedActivityType == -2) {
                        numTag++;
                        if (numTag == 3) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    } else //特殊处理已记录药物选项  3 代表药物
                        if (currentSelectedActivityType == 3) {
                            numTag++;
                            if (numTag == 2) {
                                mHandler.sendEmptyMessage(108);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        }
                }
            }
        });
    }

    /**
     * Posts the batch number to the share endpoint, with the position argument formatted into the
     * path as the batch id. The loading dialog is shown on start and closed on completion or
     * failure.
     */
    private void sendToParent(final int position, final String subText) {

        String url = String.format("/api/photobatch/%1$d/share_to_parent/", position);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batch_number", subText);
        HttpManager.post(url, jsonObject, MonentManageActivity.this, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int code, String message, String body) {
                super.onFailed(code, message, body);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String body) {

                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                // Only status 1 is returned; any other answer yields null.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return jsonObject.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer conut) {
                conut.intValue();
            }
        });
    }

    /**
     * Runs on the main thread for each MonmentRefreshEvent. A true flag resets paging and reloads
     * the sources of the current type, as pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonmentRefresh(MonmentRefreshEvent event) {
        if (event.isRefresh()) {
            isDoingRefresh = true;
            resetLocalActivityRecordStatus();
            LogUtils.d("下拉刷新");
            if (currentSelectedActivityType == -2) {
                //请求全部数据
                getCamertemList();
                fetchActivityItemList(currentSelectedActivityType);
                getMedicineData();
            } else if (currentSelectedActivityType == -1) {
                //请求拍照分享数据
                getCamertemList();
            } else {
                //请求已记录的活动数据
                fetchActivityItemList(currentSelectedActivityType);
                if (currentSelectedActivityType == 3) {
                    //请求药物记录的数据
                    getMedicineData();
                }
            }
        }
    }

    /**
     * A newly posted class replaces the current one and reloads the sources of the current type.
     * getTagData runs after getCamertemList, so that camera request uses the selected tag. The
     * tag is then taken again from the spinner's current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class mCurrentClass) {

        if (mCurrentClass != null) {
            this.mCurrentClass = mCurrentClass;
            //刷新adapter
            activityListAdapter.setmCurrentClass(this.mCurrentClass);
            isDoingRefresh = true;
            refreshLayout.setRefreshing(true);
            resetLocalActivityRecordStatus();
            if (currentSelectedActivityType == -2) {
                //请求全部数据
                getCamertemList();
                fetchActivityItemList(currentSelectedActivityType);
                getMedicineData();
            } else if (currentSelectedActivityType == -1) {
                //请求拍照分享数据
                getCamertemList();
            } else {
                //请求已记录的活动数据
                fetchActivityItemList(currentSelectedActivityType);
                if (currentSelectedActivityType == 3) {
                    //请求药物记录的数据
                    getMedicineData();
                }
            }
            // The position is read before getTagData rebuilds the list and resets the tag to index
            // 0; the lines below restore the tag at that position, so position 1 gives the tag
            // with id 0.
            int tagPosition = sp_record_tag.getSelectedItemPosition();
            //请求老师审核的Tog
            getTagData();
            if (tagPosition >= 0 && tagPosition < mTagList.size()) {
                mCurrentRecordTag = mTagList.get(tagPosition);
            }
        }

    }

    /**
     * Sends an unpraise call. When the answer has is_praised 0, it marks the row unpraised and
     * removes the current user from its praise list, then rebinds that row.
     */
    private void unPraisePic(int batchId, final int position) {
        String path = String.format("/api/photobatch/%1$s/unpraise_v2/", String.valueOf(batchId));

        HttpManager.post(path, this, new HttpManager.OnResponse<Boolean>() {

            @Override
            public Boolean analyseResult(String body) {
                LogUtils.d("xyz body  :" + body);
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("is_praised") && jsonObject.get("is_praised").getAsInt() == 0) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean booleanValue) {
                if (booleanValue) {
                    monentItemList.get(position).setIs_praised(0);
                    // Iterates the row's list while removing from a copy, so the loop does not
                    // change the list it walks. Every entry with the user's id is removed.
                    List<CameryPhoto.PhotosBean.PraiseListBean> praiseList = new ArrayList<>();
                    praiseList.addAll(monentItemList.get(position).getPraise_list());
                    for (CameryPhoto.PhotosBean.PraiseListBean praiseListBean : monentItemList.get(position).getPraise_list()) {
                        if (praiseListBean.getId() == GlobalParams.currentUser.getUserId()) {
                            praiseList.remove(praiseListBean);
                        }
                    }

                    monentItemList.get(position).setPraise_list((ArrayList<CameryPhoto.PhotosBean.PraiseListBean>) praiseList);
                    activityListAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Sends a praise call. When the answer has is_praised 1, it marks the row praised, appends the
     * current user's id and first name to its praise list and rebinds the row.
     */
    private void praisePic(int batchId, final int position) {
        String path = String.format("/api/photobatch/%1$s/praise_v2/", String.valueOf(batchId));

        HttpManager.post(path, this, new HttpManager.OnResponse<Boolean>() {

            @Override
            public Boolean analyseResult(String body) {
                LogUtils.d("xyz body  :" + body);
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("is_praised") && jsonObject.get("is_praised").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean booleanValue) {
                if (booleanValue) {
                    monentItemList.get(position).setIs_praised(1);
                    monentItemList.get(position).getPraise_list().add(new CameryPhoto.PhotosBean.PraiseListBean(GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFirstName()));
                    activityListAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Fills the spinner with four fixed tags, then makes the first, the all tag with id -1, the
     * current tag. Both name fields of each tag get the same localized text.
     */
    private void getTagData() {
        if (mTagList.size() > 0) {
            mTagList.clear();
        }
        //-1 所有  0等待老师审核  1审核通过  2拒绝通过
        int stringRes[] = new int[]{R.string.txt_activity_type_all, R.string.string_teacher_waiting
                , R.string.text_teacher_hasagree, R.string.text_teacher_hasrefuse};
        // The ids match stringRes by index; getCamertemList sends them as the status filter.
        int number[] = new int[]{-1, 0, 1, 2};
        for (int i = 0; i < stringRes.length; i++) {
            RecordTag tag = new RecordTag();
            tag.setId(number[i]);
            tag.setName_other(getResources().getString(stringRes[i]));
            tag.setName_en(getResources().getString(stringRes[i]));
            mTagList.add(tag);
        }
        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);
    }

    /**
     * Builds the tag list as an all tag with id 0, then the given tags, then an others tag with id
     * -1, and makes the first one current.
     */
    private void transformTagList(List<RecordTag> mList) {
        if (mTagList.size() > 0) {
            mTagList.clear();
        }

        RecordTag recordTag = new RecordTag();
        recordTag.setId(0);
        recordTag.setName_other(getResources().getString(R.string.txt_activity_type_all));
        recordTag.setName_en(getResources().getString(R.string.txt_activity_type_all));
        mTagList.add(recordTag);

        mTagList.addAll(mList);
        RecordTag others = new RecordTag();
        others.setId(-1);
        others.setName_other(getResources().getString(R.string.disease_others));
        others.setName_en(getResources().getString(R.string.disease_others));
        mTagList.add(others);

        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);
    }

    @Override
    public void onDestroy() {
        // Clears the shared instance so newInstance builds a new one next time.
        fragment = null;
        super.onDestroy();
    }

    /**
     * Sends a reply to the comment with the given id. Without a network it only shows a toast; on
     * success the new comment is appended to the row at mCurrentPosition and that row is rebound.
     */
    public void sendComment(String commentContent, final int commentId, final int mCurrentPosition){
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        showLoadDialog();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("comment_text", commentContent);

        // This URL is built with ConstantValues.API_HOST in front of the path.
        String url = String.format(ConstantValues.API_HOST + "/api/photocomment/%1$d/reply_comment/", commentId);

        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<NetworkBean.PostToReplyCommentRsp>() {

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.PostToReplyCommentRsp analyseResult(String body) {
                LogUtils.d("xyz comment result:" + body);
                return JsonUtils.fromJson(body, NetworkBean.PostToReplyCommentRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToReplyCommentRsp rsp) {

                Comment comment = new Comment();
                comment.setBatchId(rsp.comment.batch_number);
                comment.setById(rsp.comment.comment_by);
                comment.setByName(rsp.comment.comment_by_name);
                comment.setcDate(rsp.comment.comment_date);
                comment.setCommentid(rsp.comment.id);
                comment.setcText(rsp.comment.comment_text);
                comment.setFrom(rsp.comment.be_comment_from);
                comment.setHumanizeEn(rsp.comment.humanize_en);
                comment.setHumanizeZh(rsp.comment.humanize_zh);
                comment.setReply_to(rsp.comment.reply_to);
                monentItemList.get(mCurrentPosition).getCommentList().add(comment);
                activityListAdapter.notifyItemChanged(mCurrentPosition);
            }
        });
    }

    /**
     * Posts a comment on the batch of row id, reading the text from inputComment and doing nothing
     * when it is empty. On a status-1 answer the returned comment is appended to row
     * cameraPosition.
     */
    private void commentPic(final int id, final int cameraPosition, final int childPosition) {
        /**
         * 发送评论
         */
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batch_number", monentItemList.get(id).getBanchid());
        jsonObject.addProperty("comment_text", inputComment.getText().toString());
        // For a reply, be_comment_from carries the target comment's id, but only when the row has
        // a comment list and that id is above 0.
        if (childPosition >= 0) {
            if (monentItemList.get(cameraPosition).getCommentList() != null && monentItemList.get(cameraPosition).getCommentList().get(childPosition).getCommentid() > 0) {
                jsonObject.addProperty("be_comment_from", monentItemList.get(cameraPosition).getCommentList().get(childPosition).getCommentid());
            }

        }
        LogUtils.d("xyz comment params:" + jsonObject.toString());
        HttpManager.post("/api/photocomment/post_comment/", jsonObject, this, new HttpManager.OnResponse<CommentSucessData.CommentBean>() {

            @Override
            public CommentSucessData.CommentBean analyseResult(String body) {
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return JsonUtils.fromJson(jsonObject.get("comment").getAsJsonObject(), CommentSucessData.CommentBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(CommentSucessData.CommentBean data) {
                if (data != null) {
                    Comment comment = new Comment();
                    comment.setAvatar(data.getAvatar());
                    comment.setBatchId(data.getBatch_number());
                    comment.setById(data.getComment_by_id());
                    comment.setByName(data.getComment_by_name());
                    comment.setcDate(data.getComment_date());
                    comment.setCommentid(data.getId());
                    comment.setcText(data.getComment_text());
                    comment.setFrom(data.getComment_from());
                    comment.setHumanizeEn(data.getHumanize_en());
                    comment.setHumanizeZh(data.getHumanize_zh());
                    comment.setReply_to(data.getReply_to());
                    monentItemList.get(cameraPosition).getCommentList().add(comment);
                    activityListAdapter.notifyItemChanged(cameraPosition);
                }
            }
        });
    }

    /**
     * Shows a bottom popup with delete and cancel; delete removes the comment with itemId, then
     * the popup closes.
     */
    private void showPopupDeleteCommnet(final long itemId, final long position, final long childPosition) {

        View childView = LayoutInflater.from(act).inflate(R.layout.layout_delete_comments, null);
        TextView delete = (TextView) childView.findViewById(R.id.tv_delete);
        TextView cancel = (TextView) childView.findViewById(R.id.tv_cancel);

        deletePopupWindow = new PopupWindow(childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        deletePopupWindow.setTouchable(true);
        deletePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    deletePopupWindow.dismiss();
                }
                return false;
            }
        });
        deletePopupWindow.setFocusable(true);
        deletePopupWindow.setOutsideTouchable(true);

        ColorDrawable cd = new ColorDrawable(0x00000000);
        deletePopupWindow.setBackgroundDrawable(cd);

        deletePopupWindow.showAtLocation(childView, Gravity.BOTTOM, 0, 0);
        deletePopupWindow.update();
        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopupWindow.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComments(itemId, position, childPosition);
                deletePopupWindow.dismiss();
            }
        });
    }

    /**
     * Sends a delete for the comment id. On a status-1 answer it removes the comment at
     * childPosition from row position and rebinds that row.
     */
    private void deleteComments(final long commentId, final long position, final long childPosition) {
        String url = String.format("/api/photocomment/%1$d/", commentId);

        HttpManager.delete(url, this, new HttpManager.OnResponse<Boolean>() {

            @Override
            public Boolean analyseResult(String body) {
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    // Both positions arrive as long and are cast back to int to index the lists;
                    // the int cast makes remove act by index, not by object.
                    monentItemList.get((int) position).getCommentList().remove((int) childPosition);
                    activityListAdapter.notifyItemChanged((int) position);
                }
            }
        });
    }
}
