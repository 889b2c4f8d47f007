/*
 * Runs the teacher app's main screen: four tabs (calendar home, comm book, moments, more) swapped
 * into one container, plus a slide-in grid menu that opens most other feature screens. A tab
 * change goes through showFragment, which records the tag in currentFragment, swaps the fragment
 * via switchFragment/getFragment, highlights the tab and rebuilds the title bar; onClick,
 * setTitleBar and the handlers all read currentFragment to decide what to do. bindFinish starts a
 * batch of server requests that cache flags in SharePrefUtils and patch the grid menu when they
 * return. Stored pending photo uploads are handed to an upload service, and EventBus progress
 * events drive an on-screen counter and a spinning icon.
 */
package com.draralia.teacher.china.module.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.ImageUploadEvent;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.event.PhotoUploadProgressEvent;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.FaceDetails;
import com.draralia.teacher.china.model.InfantMenuItem;
import com.draralia.teacher.china.model.MenuResp;
import com.draralia.teacher.china.model.ObserveEvaluate;
import com.draralia.teacher.china.model.PermissionBean;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.SurveyResponse;
import com.draralia.teacher.china.model.TeacherSurvey;
import com.draralia.teacher.china.model.ThreeBean;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.teacherdevelop.FurmPendingModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.WorterMarker;
import com.draralia.teacher.china.module.applySeal.ApplySealActivity;
import com.draralia.teacher.china.module.assessment.AssessmentThemeActivity;
import com.draralia.teacher.china.module.assessment.adapter.ClassSelectorAdapter;
import com.draralia.teacher.china.module.attendance.locationattendance.EmplyeeAttenanceActivity;
import com.draralia.teacher.china.module.attendance.locationattendance.SignInActivity;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.calendar.fragment.CalendarFragment;
import com.draralia.teacher.china.module.camera.EZCameraListActivity;
import com.draralia.teacher.china.module.course.CourseListActivity;
import com.draralia.teacher.china.module.enrollment_follow.EnrollmentListActivity;
import com.draralia.teacher.china.module.family_task.FamilyTaskListActivity;
import com.draralia.teacher.china.module.health_attendance.ALLHealthAttenanceActivity;
import com.draralia.teacher.china.module.health_attendance.ChildHealthAttendanceActivity;
import com.draralia.teacher.china.module.healthtest.HealthTestActivity;
import com.draralia.teacher.china.module.home.adapter.InfantMenuAdapter;
import com.draralia.teacher.china.module.home.fragment.MoreFragment;
import com.draralia.teacher.china.module.infant.ChildSelectActivity;
import com.draralia.teacher.china.module.infant.NewMedicineChildSelectActivity;
import com.draralia.teacher.china.module.infant.NewMonentFragment;
import com.draralia.teacher.china.module.instruction.InstructionGuideActivity;
import com.draralia.teacher.china.module.lease.MaterialManagerActivity;
import com.draralia.teacher.china.module.message.CommbookAddPersonActivity;
import com.draralia.teacher.china.module.message.fragment.CommBookFragment;
import com.draralia.teacher.china.module.moment.AlbumsActivity;
import com.draralia.teacher.china.module.moment.MessageChooseStudentActivity;
import com.draralia.teacher.china.module.moment.MomentCountActivity;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.newmoment.ActivitiesFragment;
import com.draralia.teacher.china.module.newmoment.PendindAndInterationsActivity;
import com.draralia.teacher.china.module.newsurvey.NewSurveyTeacherDetailActivity;
import com.draralia.teacher.china.module.observation.AnalysisEvent;
import com.draralia.teacher.china.module.portfolio.PortFolioListActivity;
import com.draralia.teacher.china.module.portfoliov6.Portfoliov6ListActivity;
import com.draralia.teacher.china.module.record.service.AnalysisUploadNewService;
import com.draralia.teacher.china.module.record.service.RecordUploadNewService;
import com.draralia.teacher.china.module.teacherdevelop.ParentCenterActivity;
import com.draralia.teacher.china.module.tutorials.AddTemPicService;
import com.draralia.teacher.china.module.tutorials.bean.PicDb;
import com.draralia.teacher.china.module.visiting_team.VisitingRecodeActivity;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.ForeignCollection;
import com.tencent.rtmp.TXLiveBase;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides tab switching it owns three long-lived listeners: a broadcast receiver for comm-book tab
 * updates, a connectivity receiver that resumes temporary picture uploads, and EventBus
 * subscribers for page switches and upload progress. The receivers are registered in bindFinish
 * and unregistered in onDestroy.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Public intent action and extra keys for messages sent to this screen; none of them is read
     * inside this class.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.draralia.teacher.china.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Bundle key under which onSaveInstanceState stores the current tab tag and
     * onRestoreInstanceState reads it back.
     */
    private static final String CURRENT_TAB = "currentTab";
    /**
     * Extra key carrying the list of RecordUploadPhoto objects given to RecordUploadNewService or
     * AnalysisUploadNewService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    /**
     * Tab tags; they are the keys of homePageFragmentMap and the values held by currentFragment
     * and checked in showFragment and getFragment.
     */
    public final static String FRAGMENT_COM_BOOK = "comBookFragment";
    public final static String FRAGMENT_HOME = "homeFragment";
    public final static String FRAGMENT_MOMENT = "momentFragment";
    public final static String FRAGMENT_MORE = "moreFragment";

    /**
     * Broadcast action that mReceiver listens for; it is turned into MSG_UPDATE_COMMBOOK_TAB_CODE
     * on mUiHandler so the title bar is rebuilt on the main thread.
     */
    public static final String MSG_UPDATE_COMMBOOK_TAB = "com.taidii.change_commbook_tab";

    @BindView(R.id.mTitleBar)
    RelativeLayout mTitleBar;

    @BindView(R.id.mLeftFuncBtn)
    ImageView mLeftFuncBtn;

    @BindView(R.id.mLeftFuncTV)
    TextView mLeftFuncTV;

    @BindView(R.id.mTitle)
    TextView mTitle;

    @BindView(R.id.mRightFuncBtn)
    ImageView mRightFuncBtn;

    @BindView(R.id.mRightFuncTV)
    TextView mRightFuncTV;

    @BindView(R.id.image_home)
    ImageView imageHome;

    @BindView(R.id.img_comNook)
    ImageView imgComNook;

    @BindView(R.id.img_moment)
    ImageView imgMoment;

    @BindView(R.id.img_profile)
    ImageView imgProfile;


    @BindView(R.id.img_moment_text_msg)
    TextView img_moment_text_msg;

    @BindView(R.id.text_home)
    TextView textHome;


    @BindView(R.id.text_comBook)
    TextView textComBook;

    @BindView(R.id.text_unReadMsg)
    TextView textUnReadMsg;

    @BindView(R.id.text_moment)
    TextView textMoment;

    @BindView(R.id.text_profile)
    TextView textProfile;

    @BindView(R.id.rl_infant)
    RelativeLayout rlInfant;

    @BindView(R.id.rl_infant_menu)
    RelativeLayout rlInfantMenu;

    @BindView(R.id.rv_infant_menu)
    RecyclerView rvInfantMenu;

    @BindView(R.id.t_commbook_name)
    TextView t_commbook_name;

    @BindView(R.id.t_commbook_class)
    TextView t_commbook_class;

    @BindView(R.id.rl_commbook)
    RelativeLayout rl_commbook;

    @BindView(R.id.iv_cover)
    ImageView ivCover;


    /**
     * One ButterKnife click handler for the menu toggle, the four bottom tabs and the title-bar
     * buttons; the meaning of the title buttons depends on which tab currentFragment holds.
     */
    @OnClick({R.id.img_infant, R.id.text_infant_cancel, R.id.ib_right_func, R.id.ll_home, R.id.ll_com_book,
            R.id.ll_moment, R.id.ll_profile, R.id.tv_left_func, R.id.tv_right_func})
    void onClick(View view) {
        // The menu button and its cancel text toggle the grid menu. On the moments tab the pending
        // icon and badge are hidden while the menu opens and brought back when it closes, and the
        // badge only returns if it still holds text, so an empty badge stays hidden.
        if (view.getId() == R.id.img_infant || view.getId() == R.id.text_infant_cancel) {
            if (currentFragment == FRAGMENT_MOMENT) {
                if (!rlInfantShow) {
                    holdPending.setVisibility(View.GONE);
                    tvNewMessage.setVisibility(View.GONE);
                } else {
                    holdPending.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tvNewMessage.getText().toString().trim())) {
                        tvNewMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
            // rlInfantShow holds the old state here, so passing its negation flips the menu;
            // animateInfant then stores the new state.
            animateInfant(!rlInfantShow);
            return;
        }

        // Any other click first closes an open grid menu so it never stays over the screen being
        // shown.
        if (rlInfantShow) {
            rlInfantShow = false;
            animateInfant(rlInfantShow);
        }
        switch (view.getId()) {
            case R.id.ib_right_func:
                // The right icon only acts on the comm-book tab; on every other tab this case does
                // nothing.
                if (currentFragment != FRAGMENT_HOME) {
                    if (currentFragment == FRAGMENT_COM_BOOK) {
                        // On Android 6 and later, storage and audio must already be granted; if
                        // not, all three permissions are requested and the menu stays closed for
                        // this click.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!PermissionUtils.hasPermission(perms_audio, act)) {
                                PermissionUtils.requestEachRxPermission(perms, act, 1088);
                                break;
                            }
                        }
                        showOrDismissMenuPop();

                    }
                }
                break;
            case R.id.ll_home:
                showFragment(FRAGMENT_HOME);
                linear_photo_list_upload.setVisibility(View.GONE);
                break;
            case R.id.ll_com_book:
                showFragment(FRAGMENT_COM_BOOK);
                linear_photo_list_upload.setVisibility(View.GONE);
                // showFragment has just swapped in the comm-book fragment, so the lookup finds
                // that new instance; it is told the currently selected class id so its list
                // matches the class chooser.
                BaseFragment fragment = homePageFragmentMap.get(FRAGMENT_COM_BOOK);
                if (null != fragment) {
                    CommBookFragment commBookFragment = (CommBookFragment) fragment;
                    if (currentClass != null) {
                        commBookFragment.notifyClassData(currentClass.getId());
                    }
                }
                break;
            case R.id.ll_moment:
                showFragment(FRAGMENT_MOMENT);
                // The upload progress bar belongs to the moments tab only; it is shown there just
                // while an upload batch is running, and the other tab cases hide it.
                if (isShowProgress) {
                    linear_photo_list_upload.setVisibility(View.VISIBLE);
                } else {
                    linear_photo_list_upload.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_profile:
                showFragment(FRAGMENT_MORE);
                linear_photo_list_upload.setVisibility(View.GONE);
                break;
            // On the comm-book tab the left text works as a mode toggle: while it reads the
            // sign-read label, a tap enters read-confirm mode and the bar changes to cancel plus
            // OK; any other label cancels the mode and restores the normal bar.
            case R.id.tv_left_func:
                //跳转到月度统计界面
                if (currentFragment == FRAGMENT_MOMENT) {
                    openActivity(MomentCountActivity.class);
                }

                //commbook  左侧点击按钮
                if (currentFragment == FRAGMENT_COM_BOOK) {
                    //左侧是没有阅读  那么显示右侧区域 进行阅读确认
                    if (mLeftFuncTV.getText().toString().equals(getResources().getString(R.string.txt_commombook_sign_read))) {
                        BaseFragment fragment1 = homePageFragmentMap.get(FRAGMENT_COM_BOOK);
                        if (null != fragment1) {
                            CommBookFragment commBookFragment1 = (CommBookFragment) fragment1;
                            commBookFragment1.updateReadStatus();
                            setTitleBar(R.string.txt_cancle, R.string.menu_school_commbook, -1, R.string.txt_ok);
                        }
                    } else {
                        //取消进行阅读确认
                        BaseFragment fragment2 = homePageFragmentMap.get(FRAGMENT_COM_BOOK);
                        if (null != fragment2) {
                            CommBookFragment commBookFragment2 = (CommBookFragment) fragment2;
                            commBookFragment2.cancelReadStatus();
                            setTitleBar(R.string.txt_commombook_sign_read, R.string.menu_school_commbook, R.drawable.ic_group_add, -1);
                        }
                    }
                }


                break;

            // On the comm-book tab the right text is the OK of read-confirm mode; on any other tab
            // it opens the albums screen.
            case R.id.tv_right_func:
                //commbook  右侧点击按钮
                if (currentFragment == FRAGMENT_COM_BOOK) {
                    BaseFragment fragment3 = homePageFragmentMap.get(FRAGMENT_COM_BOOK);
                    if (null != fragment3) {
                        CommBookFragment commBookFragment3 = (CommBookFragment) fragment3;
                        commBookFragment3.confirmReadStatus();
                    }
                } else {
                    openActivity(AlbumsActivity.class);
                }


                break;
        }
    }

    /**
     * Toggles the comm-book action menu. It needs initMenuPop to have created menuPopWindow first,
     * which bindFinish does.
     */
    private void showOrDismissMenuPop() {
        if (menuPopWindow.isShowing()) {
            menuPopWindow.dismiss();
        } else {
            View view_heng = View.inflate(act, R.layout.activity_home, null);
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // Offsets are converted from dp so the menu sits 10dp from the right edge and 50dp
            // below the top of the visible window area. Example at density 3 with frame.top 72px:
            // x = 30px, y = 72 + 150 = 222px.
            int xOffset = dipTopx(act, 10);// 设置好参数之后再show
            int yOffset = dipTopx(act, 50);
            menuPopWindow.showAtLocation(view_heng, Gravity.RIGHT | Gravity.TOP, xOffset, frame.top + yOffset);
        }

    }


    /**
     * Whether the user may send photos in the comm book. It starts true and is replaced by the
     * server answer in checkPermissionFromServer, then passed to MessageChooseStudentActivity.
     */
    public static boolean hasPermissionSendPhoto = true;

    /**
     * Forwards the comm-book update broadcast to mUiHandler instead of touching views from here.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals(MSG_UPDATE_COMMBOOK_TAB)) {
                mUiHandler.sendEmptyMessage(MSG_UPDATE_COMMBOOK_TAB_CODE);
            }
        }
    };

    /**
     * Message codes for mUiHandler; 1011 is used as a bare literal for the mandatory-survey dialog
     * posted by getSurveyConn.
     */
    private static final int MSG_UPDATE_COMMBOOK_TAB_CODE = 1022;
    /**
     * Set from the launch intent extras in bindFinish; initFragment uses them to open the tab a
     * notification points at.
     */
    private boolean fromNotification;
    private String targetModule;

    private static final int REFRESH_COMMBOOK_MESSAGE = 1033;

    private static final int REFRESH_COMMBOOK_LIST = 1036;

    private AlertDialog surveyDialog;
    /**
     * Student id and survey filled in by getSurveyConn before it posts message 1011; the dialog's
     * OK button reads them when the user taps it.
     */
    private int Survey_studentId;
    private TeacherSurvey survey_detail;
    private LessonListBean.ResultBean lessonModel;
    /**
     * Full physical screen height in pixels; the grid menu is slid to this y position to move it
     * off-screen.
     */
    final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    /**
     * Tag of the visible tab. It starts on home, is changed only by showFragment and
     * onRestoreInstanceState, and most UI decisions compare against it.
     */
    private String currentFragment = FRAGMENT_HOME;
    /**
     * Cache of tab fragments keyed by tab tag, filled lazily by getFragment; other methods look
     * fragments up here to call into them.
     */
    private HashMap<String, BaseFragment> homePageFragmentMap = new HashMap<>();
    int colorNormal, colorSelect;
    int colorBlack;


    int colorFooter;
    /**
     * Becomes true once the send-photo permission call returns a status, so onResume stops asking
     * the server after that.
     */
    private boolean checkPermissionSuccess = false;
    /**
     * Main-thread handler that carries comm-book refreshes, tab title updates and the
     * mandatory-survey dialog posted from callbacks and receivers.
     */
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseFragment commBookFragment;
            switch (msg.what) {
                // Both refresh codes end in CommBookFragment.refreshData, the second one with a
                // type check before the cast.
                case REFRESH_COMMBOOK_LIST:
                    CommBookFragment fragment = (CommBookFragment) homePageFragmentMap.get(FRAGMENT_COM_BOOK);
                    if (null != fragment) {
                        fragment.refreshData();
                    }
                    break;
                case REFRESH_COMMBOOK_MESSAGE:
                    commBookFragment = homePageFragmentMap.get(FRAGMENT_COM_BOOK);
                    if (null != commBookFragment && commBookFragment instanceof CommBookFragment) {
                        ((CommBookFragment) commBookFragment).refreshData();
                    }
                    break;
                case MSG_UPDATE_COMMBOOK_TAB_CODE:
                    // Only rebuilds the title and unread badge when the comm book is the visible
                    // tab, so a broadcast never overwrites another tab's title bar.
                    if (currentFragment.equals(FRAGMENT_COM_BOOK)) {
                        setTitleBar(R.string.txt_commombook_sign_read, R.string.menu_school_commbook, R.drawable.ic_group_add, -1);
                        checkCommBookUnread();
                    }
                    break;
                // Mandatory-survey dialog: it cannot be cancelled, and its only button opens the
                // survey detail with the student id and survey fields stored by getSurveyConn.
                case 1011:
                    surveyDialog = new AlertDialog.Builder(act)
                            .setMessage(R.string.txt_survery_desc)
                            .setCancelable(false)
                            .setPositiveButton(R.string.txt_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(act, NewSurveyTeacherDetailActivity.class);
                                    intent.putExtra("survey_student_id", Survey_studentId);
                                    intent.putExtra("survey_is_mandatory", true);
                                    intent.putExtra("surveyId", survey_detail.getId());
                                    intent.putExtra("surveyTitle", survey_detail.getTitle());
                                    intent.putExtra("surveyDescription", survey_detail.getDescription());
                                    intent.putExtra("surveyFill", survey_detail.isFilled());
                                    startActivity(intent);
                                }

                            }).create();
                    surveyDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    private InfantMenuAdapter menuAdapter;

    /**
     * Items of the grid menu. The order matters: index 0 is always the camera entry, which
     * getUploadType may replace, and getObPermission inserts its record entry at index 1.
     */
    private List<InfantMenuItem> infantMenuItemList = new ArrayList<>();
    int infantHeight;
    private long exitTime = 0;
    /**
     * True while the grid menu is slid in; set only by animateInfant, and read by onClick,
     * onBackPressed and switchPageEventHandler.
     */
    private boolean rlInfantShow = false;


    /**
     * Three permission sets: all three for the first-launch request and the comm-book menu,
     * storage plus camera for grid menu items, storage plus audio as the comm-book menu
     * precondition.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            , Manifest.permission.RECORD_AUDIO};

    private Realm mRealm;
    private String[] perms_media = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private String[] perms_audio = {Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.RECORD_AUDIO};
    /**
     * Static flag that is true between onResume and onPause; other code can read it to tell
     * whether this screen is in front.
     */
    public static boolean isForeground = false;
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * Upload mode from the server or preferences; -1 means unknown. A value of 2 changes the grid
     * menu, the moments fragment type, the title bar and whether upload progress is shown.
     */
    private int uploadType = -1;

    /**
     * List of camera devices; it is not read by the shown methods.
     */
    private ArrayList<EZDeviceInfo> mList = new ArrayList<>();


    /**
     * Startup sequence. The pop windows are built before queryAllClass so the class chooser
     * adapter already wraps classList, and the menu grid is built only after menuList, uploadType
     * and the permission flags are read, because hideInfantMenuAndInitMenuItem uses all three.
     */
    @Override
    protected void bindFinish() {
        // This Realm instance is used by querySavedUploadTemPhoto and closed in onDestroy.
        mRealm = Realm.getDefaultInstance();

        getInfo();//获取用户的是否有水印
        getSwitchOrNot();//是否有切换用户的行为
        initChildSelectPopWindow();
        initMenuPop();
        queryAllClass();

        // A cached upload type above zero is used as is; otherwise it is fetched, and
        // getUploadType patches the already built menu when the answer arrives.
        if (SharePrefUtils.getInt("uploadType") > 0) {
            uploadType = SharePrefUtils.getInt("uploadType");
        } else {
            getUploadType();
        }

        //观摩记录权限和教研权限
        if (SharePrefUtils.getBoolean("watchandrecord") && SharePrefUtils.getBoolean("teacherdevelop")) {
            // Cached permission flags are used only when both are true; if either is false, both
            // are fetched again and getObPermission adds the matching menu items later.
            showOb = SharePrefUtils.getBoolean("watchandrecord");
            showTd = SharePrefUtils.getBoolean("teacherdevelop");
        } else {
            getObPermission();
        }

        // The stored menu JSON is parsed into menuList, which hideInfantMenuAndInitMenuItem checks
        // to decide which care items (food, nap, potty, medication) appear. If the key is missing
        // or the JSON does not parse, menuList stays empty.
        String menuListString = SharePrefUtils.getString("diilightMenu");
        if (menuListString != null) {
            MenuResp.MenuBean[] menuBeans = JsonUtils.fromJson(menuListString, MenuResp.MenuBean[].class);
            if (menuBeans != null) {
                List menus = Arrays.asList(menuBeans);
                if (menus != null) {
                    menuList.addAll(menus);
                }
            }
        }

        hideInfantMenuAndInitMenuItem();

        // Launch extras mark a start from a notification and name the target module used by
        // initFragment.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            fromNotification = bundle.getBoolean("isNotify", false);
            targetModule = bundle.getString("module");
        }

        setTitleBar(-1, R.string.menu_home, -1, -1);

        // A local filter that only carries the comm-book update action; the field named filter
        // holds the connectivity action for the network receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(MSG_UPDATE_COMMBOOK_TAB);
        registerReceiver(mReceiver, filter);

        // Must run after the extras are read, since initFragment uses fromNotification and
        // targetModule.
        initFragment();//初始化各个fragment

        // Video recordings left in the record folder are deleted in the background on every start
        // of this screen.
        FileUtil.deleteAsync(ConstantValues.VIDEO_RECORD_PATH);


        // Only principals load the staff list, which is stored globally in GlobalParams.TEACHERS.
        if (GlobalParams.currentUser.getType().equals("Principal")) {
            getTeachersInfoFromServer();//获取老师列表
        }
        SharePrefUtils.saveString("device_launage", getResources().getConfiguration().locale.getLanguage());

        getPermission();//获取日历权限
        getSurveyConn();
        getMaxMemoryInfo();


        // The first-launch request for storage, camera and audio is asked at most once: the
        // preference flag is saved before the request, so later starts skip it whatever the user
        // chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !PermissionUtils.hasPermission(perms, this) && !SharePrefUtils.getBoolean("isAgreeThreePermission", false)) {
            SharePrefUtils.saveBoolean("isAgreeThreePermission", true);
            PermissionUtils.requestRxPermissions(perms, this);
        }

        // The connectivity receiver resumes temporary picture uploads when a Wi-Fi or mobile
        // connection comes up; it is unregistered in onDestroy.
        networkReceiver = new NetworkReceiver(connectivityChangedListener);
        registerReceiver(networkReceiver, this.filter);

        // Fetches the camera SDK access token early so the live-camera menu item can usually open
        // the device list without another request.
        getAccessToken();
        TXLiveBase.getSDKVersionStr();

        daoManager.deleteAllRecordUploadPhotos();

        // Reads stored pending uploads, starts the upload service if any remain and resets the
        // progress counter and spinner.
        querySavedUploadPhoto();

    }

    /**
     * Asks the server whether to show a watermark and caches the answer as a preference flag.
     */
    private void getInfo() {

        HttpManager.get("/api/staffdevelopment/traincourse/check_show_watermark/", new ArrayMap<String, String>(), this,
                new HttpManager.OnResponse<WorterMarker>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public WorterMarker analyseResult(String content) {
                        return JsonUtils.fromJson(content, WorterMarker.class);
                    }

                    @Override
                    public void onSuccess(WorterMarker worterMarker) {
                        // The flag is true only when the response status is 1 and its data says
                        // show_watermark is 1; any other answer stores false, and a failed request
                        // leaves the old value unchanged.
                        if (worterMarker != null && worterMarker.getStatus() == 1) {
                            if (worterMarker.getData() != null && worterMarker.getData().getShow_watermark() == 1) {
                                SharePrefUtils.saveBoolean("showwatermarker", true);
                            } else {
                                SharePrefUtils.saveBoolean("showwatermarker", false);
                            }
                        } else {
                            SharePrefUtils.saveBoolean("showwatermarker", false);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errDesc, String errBody) {
                        super.onFailed(errCode, errDesc, errBody);
                    }
                }

        );
    }

    /**
     * Builds the comm-book action menu: a 170dp white popup that closes on outside touches and
     * offers send-message and create-group actions.
     */
    private void initMenuPop() {
        int width1 = dipTopx(act, 170);
        View view = LayoutInflater.from(act).inflate(R.layout.menu_commonbook, null);
        menuPopWindow = new PopupWindow(view, width1, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside-touchable popup only closes on outside touches when it has a background,
        // which is why a background drawable is set.
        menuPopWindow.setOutsideTouchable(true);
        menuPopWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        menuPopWindow.setFocusable(true);
        menuPopWindow.setTouchable(true);
        menuPopWindow.setAnimationStyle(R.style.ChildSelectPopAnim);

        RelativeLayout rl_send = (RelativeLayout) view.findViewById(R.id.rl_send);
        RelativeLayout rl_create_group = (RelativeLayout) view.findViewById(R.id.rl_create_group);
        // Send opens the student chooser for a result; the chosen request code brings the reply
        // through onActivityResult, which refreshes the comm-book list.
        rl_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_send_to));
                bundle.putInt("chooseToContinue", 1);
                bundle.putBoolean("extraHasPermissionSendPhoto", hasPermissionSendPhoto);
                // This request code is matched in onActivityResult to refresh the comm-book list
                // after a send.
                openActivity(MessageChooseStudentActivity.class, bundle, true, CommBookFragment.REQUEST_REFRESH_LATEST_MSG, false);
                menuPopWindow.dismiss();
            }
        });
        rl_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(CommbookAddPersonActivity.class);
                menuPopWindow.dismiss();
            }
        });
    }

    /**
     * Fetches the camera SDK access token and installs it in the SDK. A reply without the
     * accesstoken key and any failure are ignored, so the SDK keeps whatever token it had.
     */
    private void getAccessToken() {
        HttpManager.get(String.format(ConstantValues.API_HOST + "/api/yingshi/get_token/"), this
                , new HttpManager.OnResponse<JsonObject>() {
                    @Override
                    public JsonObject analyseResult(String content) {
                        JsonParser parser = new JsonParser();
                        return parser.parse(content).getAsJsonObject();
                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        if (data != null && data.has("accesstoken")) {
                            String token = data.get("accesstoken").getAsString();
                            EZOpenSDK.getInstance().setAccessToken(token);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {

                    }
                });
    }


    //涉及到页面恢复时需要保存的数据写在此
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the tab tag is saved; the fragments are rebuilt from it by later showFragment
        // calls.
        super.onSaveInstanceState(outState);
        outState.putString(CURRENT_TAB, currentFragment);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The tag is restored only when present, otherwise the home default stays. The loading
        // dialog is dismissed because a request started before the recreation no longer belongs to
        // this screen.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(CURRENT_TAB)) {
            currentFragment = savedInstanceState.getString(CURRENT_TAB);
        }
        cancelLoadDialog();
    }

    /**
     * Shows the saved or default tab first, then, for a notification launch, moves to the tab its
     * module code names: CM for moments, CBv2 for the comm book, HP, WU and PF for home; any other
     * code keeps the first tab.
     */
    private void initFragment() {
        showFragment(currentFragment);
        if (fromNotification) {
            switch (targetModule) {
                case "CM":
                    showFragment(FRAGMENT_MOMENT);
                    break;
                case "CBv2":
                    showFragment(FRAGMENT_COM_BOOK);
                    break;
                case "HP":
                    showFragment(FRAGMENT_HOME);
                    break;
                case "WU":
                    showFragment(FRAGMENT_HOME);
                    break;
                case "PF":
                    showFragment(FRAGMENT_HOME);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Whether the record item and the teacher-development item belong in the grid menu; they are
     * read from preferences in bindFinish or set by getObPermission.
     */
    private boolean showOb = false, showTd = false;

    /**
     * Rebuilds the grid menu from scratch and hides it at once with the 1ms animation. It reads
     * menuList, showOb, showTd, uploadType and several preference flags, so those must be loaded
     * first.
     */
    private void hideInfantMenuAndInitMenuItem() {
        animateInfant(false, true);

        infantMenuItemList.clear();
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_infant_camera, R.string.txt_infant_menu_camera));
        if (showOb) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_new_record, R.string.text_record));
        }
        // Each care item (food, nap, potty, medication) is added only when Utils.judgeMenu returns
        // false for its key in menuList.
        if (!Utils.judgeMenu(menuList, Utils.FOOD)) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_infant_food, R.string.txt_infant_menu_food));
        }
        if (!Utils.judgeMenu(menuList, Utils.NAP)) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_infant_sleep, R.string.txt_infant_menu_sleep));
        }
        if (!Utils.judgeMenu(menuList, Utils.POTTY)) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_infant_toilet, R.string.txt_infant_menu_toilet));
        }
        if (!Utils.judgeMenu(menuList, Utils.MEDICATION)) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_infant_medicine, R.string.txt_infant_menu_medicine));
        }

        // In upload mode 2 the first item's label becomes photos and videos (it still opens the
        // upload screen) and an assessment item is added; getUploadType repeats this when the mode
        // arrives later.
        if (uploadType == 2) {
            infantMenuItemList.set(0, new InfantMenuItem(0, R.drawable.ic_infant_camera, R.string.menu_school_photo_video));
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_assessment, R.string.text_assessment));
        }
        // This item appears only for users whose center id equals 379.
        if (GlobalParams.currentUser.getCenter_id() == 379) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_instruction_guide, R.string.txt_menu_tnstruction_guide));
        }


        // Items from here on are always added, except those guarded by cached preference flags
        // (punch, visiting, course, enrollment, health update).
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.icon_camera_live, R.string.txt_menu_camera_live));
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.icon_portfoliov6, R.string.txt_portfoliov6_title));
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.more_portfolio, R.string.menu_school_portfolio));

        if (showTd) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_teacher_dev, R.string.parent_center));
        }
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.family_task, R.string.family_task));
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.material_manager, R.string.menu_material_manager));
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.attendance_sign, R.string.my_attendance_sign));
        if (SharePrefUtils.getBoolean("canpunch")) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.attendance_sign, R.string.attendance_sign));
        }
        boolean hasvisiting = SharePrefUtils.getBoolean("hasvisiting");
        if (hasvisiting) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.visiting_recode, R.string.visiting_team));
        }
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_seal_start, R.string.string_title_seal));
        boolean viewcourse = SharePrefUtils.getBoolean("viewcourse");
        if (viewcourse) {
            infantMenuItemList.add((new InfantMenuItem(0, R.drawable.course_menu_logo, R.string.course_moudle)));
        }
        boolean viewenrollment = SharePrefUtils.getBoolean("viewenrollment");
        if (viewenrollment) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.course_menu_follow, R.string.string_title_enrollment));
        }
        boolean healthupdate = SharePrefUtils.getBoolean("healthupdate");
        if (healthupdate) {
            infantMenuItemList.add(new InfantMenuItem(0, R.drawable.health_attendance, R.string.string_yiqing_title));
        }
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_health_check, R.string.text_menu_healthtest));


        // Returning true consumes every touch on the menu container, so taps between the grid
        // items do not reach the screen underneath.
        rlInfantMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Four columns. The click listener reads infantMenuItemList by position, so the adapter
        // and the list must stay the same object; later code changes the list and calls
        // notifyDataSetChanged.
        rvInfantMenu.setLayoutManager(new GridLayoutManager(act, 4));
        menuAdapter = new InfantMenuAdapter(infantMenuItemList);
        rvInfantMenu.setAdapter(menuAdapter);
        rvInfantMenu.addOnItemTouchListener(new RecyclerOnItemTouchListener(rvInfantMenu, new RecyclerOnItemTouchListener.OnTouchListener() {
            @Override
            public void onItemClick(View v, int position) {


                // Every grid item needs storage and camera on Android 6 and later; without them
                // the permissions are requested and the tap does nothing else.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasPermission(perms_media, act)) {
                        PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
                        return;
                    }
                }


                InfantMenuItem item = infantMenuItemList.get(position);

                Intent intent = new Intent();
                // Items are told apart by their label string resource id, so each entry in the
                // list needs its own label id for its case to be reached.
                switch (item.getNameId()) {
                    case R.string.txt_infant_menu_camera:

                        startActivity(new Intent(act, com.draralia.teacher.china.module.moment.MediaToUploadActivity.class));
                        break;

                    case R.string.text_record:
                        SharePrefUtils.saveBoolean("observation", true);
                        intent.setClass(act, MediaToUploadActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.txt_infant_menu_food:
                        intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_food));
                        intent.putExtra("option_shelect_id", R.string.txt_infant_menu_food);
                        intent.setClass(act, ChildSelectActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.txt_infant_menu_sleep:
                        intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_sleep));
                        intent.putExtra("option_shelect_id", R.string.txt_infant_menu_sleep);
                        intent.setClass(act, ChildSelectActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.txt_infant_menu_toilet:
                        intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_toilet));
                        intent.putExtra("option_shelect_id", R.string.txt_infant_menu_toilet);
                        intent.setClass(act, ChildSelectActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.txt_infant_menu_medicine:
                        intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_medicine));
                        intent.putExtra("option_shelect_id", R.string.txt_infant_menu_medicine);
                        // The medication flow depends on a cached medication_type: type 1 opens
                        // the newer child selector, any other value the shared one.
                        if (SharePrefUtils.getInt("medication_type", 0) == 1) {
                            intent.setClass(act, NewMedicineChildSelectActivity.class);
                        } else {
                            intent.setClass(act, ChildSelectActivity.class);
                        }
                        startActivity(intent);
                        break;
                    case R.string.txt_menu_tnstruction_guide:
                        startActivity(new Intent(act, InstructionGuideActivity.class));
                        break;
                    case R.string.menu_school_photo_video:
                        SharePrefUtils.saveBoolean("observation", false);
                        startActivity(new Intent(act, MediaToUploadActivity.class));
                        break;

                    case R.string.menu_school_portfolio:
                        startActivity(new Intent(act, PortFolioListActivity.class));
                        break;
                    case R.string.text_assessment:
                        startActivity(new Intent(act, AssessmentThemeActivity.class));
                        break;

                    case R.string.text_menu_healthtest:
                        startActivity(new Intent(act, HealthTestActivity.class));
                        break;

                    case R.string.txt_menu_camera_live:
                        // The token check runs on a worker thread. If the camera SDK already has a
                        // token, the device list opens directly; otherwise
                        // getAccessTokenAndGetList fetches one first.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (!StringUtil.isEmpty( EZOpenSDK.getInstance().getEZAccessToken())) {
                                    getDeviceList();
                                } else {
                                    getAccessTokenAndGetList();
                                }
                            }
                        }).start();
                        break;
                    case R.string.attendance_sign:
                        intent.setClass(act, SignInActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.family_task:
                        intent.setClass(act, FamilyTaskListActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.menu_material_manager:
                        intent.setClass(act, MaterialManagerActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.my_attendance_sign:
                        intent.setClass(act, EmplyeeAttenanceActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.parent_center:
                        intent.setClass(act, ParentCenterActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.visiting_team:
                        intent.setClass(act, VisitingRecodeActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.string_title_seal:
                        intent.setClass(act, ApplySealActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.txt_portfoliov6_title:
                        intent.setClass(act, Portfoliov6ListActivity.class);
                        startActivity(intent);
                        break;

                    case R.string.course_moudle:
                        intent.setClass(act, CourseListActivity.class);
                        startActivity(intent);
                        break;

                    case R.string.string_title_enrollment:
                        intent.setClass(act, EnrollmentListActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.string_yiqing_title:
                        // Users with manager punch rights get the all-children health attendance
                        // screen; others get the per-child screen.
                        if (SharePrefUtils.getBoolean("canmanagerpunch")) {
                            intent.setClass(act, ALLHealthAttenanceActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(act, ChildHealthAttendanceActivity.class);
                            startActivity(intent);
                        }

                        break;


                }
            }
        }));
    }

    /**
     * Same token request as getAccessToken, but after installing the token it opens the device
     * list; with no token in the reply nothing opens.
     */
    private void getAccessTokenAndGetList() {
        HttpManager.get(String.format(ConstantValues.API_HOST + "/api/yingshi/get_token/"), this
                , new HttpManager.OnResponse<JsonObject>() {
                    @Override
                    public JsonObject analyseResult(String content) {
                        JsonParser parser = new JsonParser();
                        return parser.parse(content).getAsJsonObject();
                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        if (data != null && data.has("accesstoken")) {
                            String token = data.get("accesstoken").getAsString();
                            EZOpenSDK.getInstance().setAccessToken(token);
                            getDeviceList();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {

                    }
                });
    }

    private void getDeviceList() {
        startActivity(new Intent(act, EZCameraListActivity.class));
    }

    /**
     * Animates with the normal 300ms duration.
     */
    private void animateInfant(boolean isShow) {
        animateInfant(isShow, false);
    }

    /**
     * Slides the two panels together: shown, the top bar moves from -infantHeight to 0 and the
     * menu from screenHeight up to infantHeight; hidden, they move back. fast uses 1ms so the menu
     * can be put away at build time without visible motion.
     */
    private void animateInfant(boolean isShow, boolean fast) {
        if (isShow) {
            ObjectAnimator.ofFloat(rlInfant, "y", -infantHeight, 0).setDuration(300).start();
            ObjectAnimator.ofFloat(rlInfantMenu, "y", screenHeight, infantHeight).setDuration(300).start();
            rlInfantShow = true;
        } else {
            int time = fast ? 1 : 300;
            ObjectAnimator.ofFloat(rlInfant, "y", 0, -infantHeight).setDuration(time).start();
            ObjectAnimator.ofFloat(rlInfantMenu, "y", infantHeight, screenHeight).setDuration(time).start();
            rlInfantShow = false;
        }
    }


    protected void initWidgetProperty() {
        setTitleBar(-1, R.string.menu_home, -1, -1);
    }

    /**
     * Caches the meal-record flag "canthree": true only when the reply parses as valid JSON and
     * its is_show field is true; a bad reply stores false.
     */
    private void getApproveData() {
        HttpManager.get("/api/student_meal/show_meal_record/", new ArrayMap<String, String>(), act, new HttpManager.OnResponse<ThreeBean>() {

            @Override
            public ThreeBean analyseResult(String content) {
                boolean jsonResult = JsonUtils.isGoodJson(content);
                if (jsonResult) {
                    ThreeBean threeBean = JsonUtils.fromJson(content, ThreeBean.class);
                    return threeBean;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(ThreeBean model) {
                if (model != null && model.isIs_show()) {
                    SharePrefUtils.saveBoolean("canthree", model.isIs_show());
                } else {
                    SharePrefUtils.saveBoolean("canthree", false);
                }

            }
        });
    }


    /**
     * Fetches the teacher's uncompleted medication count and shows it on the medication grid item.
     */
    private void getMedicineCount() {
        HttpManager.get("/api/medication/teacher_uncomplete_number/", this, new HttpManager.OnResponse<Integer>() {

            @Override
            public Integer analyseResult(String content) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(content).getAsJsonObject();
                // Any reply whose status is not 1 is treated as a count of 0.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return jsonObject.get("uncomplete_number").getAsInt();
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer uncompleteNumber) {
                // A count of zero leaves the items untouched. Otherwise every item with the
                // medication label gets the count and the adapter is refreshed.
                if (uncompleteNumber > 0) {
                    for (InfantMenuItem item : infantMenuItemList) {
                        if (item.getNameId() == R.string.txt_infant_menu_medicine) {
                            item.setUnReadNum(uncompleteNumber);
                            menuAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        });
    }

    /**
     * Refreshes everything that can change while another screen is open: meal flag, send-photo
     * permission (until it has been answered once), unread badges, medication count, face-photo
     * state and, on the moments tab, the pending count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getApproveData();
        isForeground = true;
        if (!checkPermissionSuccess) {
            checkPermissionFromServer();
        }

        checkCommBookUnread();
        // These PubParam flags are one-shot signals set elsewhere and cleared here. A sent mass
        // message refreshes the comm-book list; only when there is none does an uploaded picture
        // switch to the moments tab.
        if (PubParam.hasSendMassMessage) {
            PubParam.hasSendMassMessage = false;
            BaseFragment commBookFragment = homePageFragmentMap.get(FRAGMENT_COM_BOOK);
            if (null != commBookFragment) {
                ((CommBookFragment) commBookFragment).refreshData();
            }
        } else if (PubParam.hasUploadPictue) {
            PubParam.hasUploadPictue = false;
            showFragment(FRAGMENT_MOMENT);
        }
        getMedicineCount();
        getFaceDetail();
        if (currentFragment == FRAGMENT_MOMENT) {
            getPhotoPending();
        }
    }

    /**
     * Reads the center's moment review setting. When review is on, the badge shows the
     * pending-review count, or is hidden at zero; when off, the badge is hidden. The result is
     * cached as hold_pending.
     */
    private void getPhotoPending() {
        HttpManager.get("/api/gallerycn/moments/center_setting", new ArrayMap<String, String>(), this,
                new HttpManager.OnResponse<FurmPendingModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public FurmPendingModel analyseResult(String content) {
                        return JsonUtils.fromJson(content, FurmPendingModel.class);
                    }

                    @Override
                    public void onSuccess(FurmPendingModel result) {
                        if (result != null && result.getStatus() == 1) {
                            if (result.isReview_moments_guardian_share()) {
                                SharePrefUtils.saveBoolean("hold_pending", true);
                                if (result.getPending_num() > 0) {
                                    tvNewMessage.setVisibility(View.VISIBLE);
                                    tvNewMessage.setText(String.valueOf(result.getPending_num()));
                                } else {
                                    tvNewMessage.setVisibility(View.GONE);
                                }
                            } else {
                                SharePrefUtils.saveBoolean("hold_pending", false);
                                tvNewMessage.setVisibility(View.GONE);
                            }
                        }
                        // Called after every successful reply, whatever its status, so the
                        // interaction count is always added on top of the pending count just set.
                        getInteractions();
                    }

                    @Override
                    public void onFailed(int errCode, String errDesc, String errBody) {
                        super.onFailed(errCode, errDesc, errBody);

                    }
                });
    }

    /**
     * Adds the unread interaction count to the moments badge.
     */
    private void getInteractions() {
        HttpManager.get("/api/gallery/unread_interactions_number/", new ArrayMap<String, String>(), this,
                new HttpManager.OnResponse<FurmPendingModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public FurmPendingModel analyseResult(String content) {
                        return JsonUtils.fromJson(content, FurmPendingModel.class);
                    }

                    @Override
                    public void onSuccess(FurmPendingModel result) {
                        if (result != null && result.getStatus() == 1 && result.getData() > 0) {

                            // A visible badge already holds the pending count, so the two are
                            // summed: 3 pending plus 2 interactions shows 5. A hidden badge is
                            // shown with the interaction count alone.
                            if (tvNewMessage.getVisibility() == View.VISIBLE) {
                                String temp = tvNewMessage.getText().toString().trim();
                                int tempNumber = Integer.parseInt(temp);
                                int currentNumber = tempNumber + result.getData();
                                tvNewMessage.setText(String.valueOf(currentNumber));
                            } else {
                                tvNewMessage.setVisibility(View.VISIBLE);
                                tvNewMessage.setText(String.valueOf(result.getData()));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errDesc, String errBody) {
                        super.onFailed(errCode, errDesc, errBody);

                    }
                });
    }

    /**
     * Asks whether comm-book messages may include images and stores the answer in the static
     * hasPermissionSendPhoto.
     */
    private void checkPermissionFromServer() {
        HttpManager.get(String.format(ConstantValues.API_HOST + "/api/app/permissions/commbookv2/commbook_v2_send_image/"), this,
                new HttpManager.OnResponse<JsonObject>() {

                    @Override
                    public JsonObject analyseResult(String content) {
                        LogUtils.d("请求发送图片的权限>" + content);
                        JsonParser parser = new JsonParser();
                        return parser.parse(content).getAsJsonObject();

                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        if (data != null && data.has("status")) {
                            int status = data.get("status").getAsInt();
                            hasPermissionSendPhoto = status == 1;
                            // Status 1 allows sending, any other status forbids it; either way the
                            // check counts as done. A reply without status, or a failed request,
                            // leaves it pending for the next onResume.
                            checkPermissionSuccess = true;
                        }
                        LogUtils.out("是否有权限发送图片:" + hasPermissionSendPhoto);
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                    }
                });
    }

    /**
     * Sends three independent requests: private comm-book unread messages, class group unread
     * total, and moments pending-view count. The first two feed one shared badge, the third its
     * own badge.
     */
    private void checkCommBookUnread() {
        // One-element arrays let the two anonymous callbacks share and change these flags. Each
        // callback sets its own flag and rebuilds the badge from both, so the badge is correct
        // whichever reply comes second; for example, no private unreads and a group count of 4
        // still shows it.
        final boolean[] personMessge = {false};
        final boolean[] groupMessage = {false};
        //查询私信是否有未读的
        HttpManager.get(ConstantValues.API_HOST + "/api/commbookv2/unread_count/", this,
                new HttpManager.OnResponse<ArrayList<NetworkBean.CommbookUnread>>() {
                    @Override
                    public ArrayList<NetworkBean.CommbookUnread> analyseResult(String content) {
                        Type listType = new TypeToken<ArrayList<NetworkBean.CommbookUnread>>() {
                        }.getType();
                        ArrayList<NetworkBean.CommbookUnread> CommbookUnreadList = JsonUtils.fromJson(content, listType);
                        return CommbookUnreadList;
                    }

                    @Override
                    public void onSuccess(ArrayList<NetworkBean.CommbookUnread> data) {
                        if (data != null && data.size() > 0) {
                            personMessge[0] = true;
                        } else {
                            personMessge[0] = false;
                        }
                        if (personMessge[0] || groupMessage[0]) {
                            textUnReadMsg.setVisibility(View.VISIBLE);
                        } else {
                            textUnReadMsg.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                    }
                });

        //查询班级群组是否有未读消息
        HttpManager.post(ConstantValues.API_HOST + "/api/groupchat/total_unread/", this,
                new HttpManager.OnResponse<Integer>() {
                    // A reply without unread_count counts as zero group messages.
                    @Override
                    public Integer analyseResult(String content) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(content).getAsJsonObject();
                        if (jsonObject.has("unread_count")) {
                            return jsonObject.get("unread_count").getAsInt();
                        }
                        return 0;
                    }

                    @Override
                    public void onSuccess(Integer unread_count) {
                        if (unread_count > 0) {
                            groupMessage[0] = true;
                        } else {
                            groupMessage[0] = false;
                        }
                        if (personMessge[0] || groupMessage[0]) {
                            textUnReadMsg.setVisibility(View.VISIBLE);
                        } else {
                            textUnReadMsg.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                    }
                });


        // The moments tab badge shows the pending_view number when above zero and is hidden
        // otherwise.
        HttpManager.get(ConstantValues.API_HOST + "/api/gallerycn/moments/user_pengding_view", this,
                new HttpManager.OnResponse<Integer>() {
                    @Override
                    public Integer analyseResult(String content) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(content).getAsJsonObject();
                        if (jsonObject.has("pengding_view")) {
                            return jsonObject.get("pengding_view").getAsInt();
                        }
                        return 0;
                    }

                    @Override
                    public void onSuccess(Integer unread_count) {
                        if (unread_count > 0) {
                            img_moment_text_msg.setVisibility(View.VISIBLE);
                            img_moment_text_msg.setText(String.valueOf(unread_count));
                        } else {
                            img_moment_text_msg.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                    }
                });
    }

    /**
     * Caches whether this user has several accounts to switch between; only a result value of 1
     * counts as yes.
     */
    private void getSwitchOrNot() {
        HttpManager.get("/api/multi_account/is_multi_account/", new ArrayMap<String, String>(), this,
                new HttpManager.OnResponse<Integer>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public Integer analyseResult(String content) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(content).getAsJsonObject();
                        int result = 0;
                        if (jsonObject.has("result") && jsonObject.get("result").getAsInt() == 1) {
                            result = 1;
                        }
                        return result;
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        if (result != null && result == 1) {
                            SharePrefUtils.saveBoolean("switchornot", true);
                        } else {
                            SharePrefUtils.saveBoolean("switchornot", false);
                        }

                    }

                    @Override
                    public void onFailed(int errCode, String errDesc, String errBody) {
                        super.onFailed(errCode, errDesc, errBody);
                    }
                });
    }


    /**
     * Posts the toast to the UI thread so it can be called from background threads.
     */
    private void showMsg(final String s) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(act, s, Toast.LENGTH_LONG).show();
            }
        });
    }




    //设置标题
    public void changeTitle() {
        // Public entry point for other code to reset the comm-book title bar and recheck the
        // unread badge.
        setTitleBar(R.string.txt_commombook_sign_read, R.string.menu_school_commbook, R.drawable.ic_group_add, -1);
        checkCommBookUnread();
    }


    /**
     * The tag is stored before anything else, because setTitleBar reads currentFragment to choose
     * what to show. An unknown tag leaves tabNumber at -1, so only currentFragment changes.
     */
    private void showFragment(String tab) {
        currentFragment = tab;
        int tabNumber = -1;

        switch (tab) {
            case FRAGMENT_HOME:
                tabNumber = 0;
                break;
            case FRAGMENT_COM_BOOK:
                tabNumber = 1;
                break;
            case FRAGMENT_MOMENT:
                tabNumber = 2;
                break;
            case FRAGMENT_MORE:
                tabNumber = 3;
                break;
        }

        switch (tabNumber) {
            case 0:
                //显示首页
                switchFragment(FRAGMENT_HOME);
                refreshTabRes(FRAGMENT_HOME);
                setTitleBar(-1, R.string.menu_home, -1, -1);
                break;
            case 1:
                //显示通知
                switchFragment(FRAGMENT_COM_BOOK);
                refreshTabRes(FRAGMENT_COM_BOOK);
                setTitleBar(R.string.txt_commombook_sign_read, R.string.menu_school_commbook, R.drawable.ic_group_add, -1);
                break;
            case 2:
                //显示动态

                switchFragment(FRAGMENT_MOMENT);
                refreshTabRes(FRAGMENT_MOMENT);
                // In upload mode 1 the moments bar gets the monthly-count text on the left and the
                // album text on the right; the other modes show only the title.
                if (uploadType == 1) {
                    setTitleBar(R.string.btn_count, R.string.tab_activity, -1, R.string.btn_album);
                } else {
                    setTitleBar(-1, R.string.tab_activity, -1, -1);
                }
                break;
            case 3:
                //显示更多
                switchFragment(FRAGMENT_MORE);
                refreshTabRes(FRAGMENT_MORE);
                setTitleBar(-1, R.string.more, -1, -1);
                break;
        }
    }

    private ClassSelectorAdapter adapter;
    ImageView holdPending;
    TextView tvNewMessage;

    /**
     * Builds the title bar; -1 for left, right1 or right2 hides that control. right1 is a drawable
     * for the icon, left and right2 are string ids.
     */
    private void setTitleBar(int left, int title, int right1, int right2) {

        // The pending icon and badge are hidden first and re-shown only in the moments branch, so
        // they never stay visible on another tab.
        holdPending.setVisibility(View.GONE);
        tvNewMessage.setVisibility(View.GONE);
        // Home and more hide the title bar entirely; moments hides it only in upload mode 2 but
        // always shows the pending icon and reloads the pending count.
        if (currentFragment == FRAGMENT_HOME) {
            mTitleBar.setVisibility(View.GONE);
        } else if (currentFragment == FRAGMENT_MORE) {
            mTitleBar.setVisibility(View.GONE);
        } else if (currentFragment == FRAGMENT_MOMENT) {
            if (uploadType == 2) {
                mTitleBar.setVisibility(View.GONE);
            } else {
                mTitleBar.setVisibility(View.VISIBLE);
            }
            holdPending.setVisibility(View.VISIBLE);
            getPhotoPending();
            // The pending icon opens the pending-and-interactions screen for the class currently
            // chosen in the class picker.
            holdPending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(act, PendindAndInterationsActivity.class);
                    intent.putExtra("class", currentClass);
                    startActivity(intent);
                }
            });
        } else {
            mTitleBar.setVisibility(View.VISIBLE);

        }

        mTitle.setText(getString(title));

        if (left != -1) {
            mLeftFuncTV.setText(left);
            mLeftFuncTV.setVisibility(View.VISIBLE);
        } else {
            mLeftFuncTV.setVisibility(View.GONE);
        }

        if (right1 != -1) {
            mRightFuncBtn.setImageResource(right1);
            mRightFuncBtn.setVisibility(View.VISIBLE);
        } else {
            mRightFuncBtn.setVisibility(View.GONE);
        }

        if (right2 != -1) {
            mRightFuncTV.setText(right2);
            mRightFuncTV.setVisibility(View.VISIBLE);
        } else {
            mRightFuncTV.setVisibility(View.GONE);
        }

        // The comm-book title is shown as the class chooser (rl_commbook) instead of the plain
        // title text; every other title uses mTitle.
        if (null != mTitle && null != rl_commbook) {
            mTitle.setVisibility(View.GONE);
            rl_commbook.setVisibility(View.GONE);
            if (title == R.string.menu_school_commbook) {
                rl_commbook.setVisibility(View.VISIBLE);


            } else {
                mTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the comm-book chooser header with the title and the name of the chosen class.
     */
    private void setCommBookTitle(int title, String className) {
        t_commbook_name.setText(getString(title));
        t_commbook_class.setText(className);
    }

    /**
     * Swaps the fragment for the tag into content_frame. When getFragment has nothing for the tag,
     * nothing changes.
     */
    public void switchFragment(String fragmentTag) {
        BaseFragment fragment = getFragment(fragmentTag);
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.content_frame, fragment);
        // Allowing state loss lets a tab switch commit even after the state was saved, for example
        // from a callback while the screen is stopping, instead of throwing.
        ft.commitAllowingStateLoss();
    }

    /**
     * Creates each tab's fragment on first use and caches it. The comm-book fragment is the
     * exception: whenever a cached one exists, a fresh instance replaces it, so every visit to
     * that tab starts a new fragment.
     */
    private BaseFragment getFragment(String fragmentTag) {
        BaseFragment fragment;
        fragment = homePageFragmentMap.get(fragmentTag);

        if (fragment == null) {
            switch (fragmentTag) {
                case FRAGMENT_HOME:
                    fragment = new CalendarFragment();
                    break;
                case FRAGMENT_MORE:
                    fragment = new MoreFragment();
                    break;
                case FRAGMENT_COM_BOOK:
                    fragment = new CommBookFragment();
                    break;
                // The moments fragment type is chosen by uploadType when it is first created;
                // later changes to uploadType keep the cached instance.
                case FRAGMENT_MOMENT:
                    if (uploadType == 2) {
                        fragment = new ActivitiesFragment();
                    } else {
                        fragment = new NewMonentFragment();
                    }
                    break;

            }
            homePageFragmentMap.put(fragmentTag, fragment);
        } else if (fragment instanceof CommBookFragment) {
            fragment = new CommBookFragment();
            homePageFragmentMap.put(fragmentTag, fragment);
        } else {
            homePageFragmentMap.put(fragmentTag, fragment);
        }
        return fragment;
    }

    private void refreshTabRes(String currentTab) {

        imageHome.setImageResource((currentTab.equals(FRAGMENT_HOME)) ? R.drawable.home_home_pressed : R.drawable.home_home);
        textHome.setTextColor((currentTab.equals(FRAGMENT_HOME)) ? colorSelect : colorNormal);

        imgComNook.setImageResource((currentTab.equals(FRAGMENT_COM_BOOK)) ? R.drawable.home_contacts_pressed : R.drawable.home_contacts);
        textComBook.setTextColor((currentTab.equals(FRAGMENT_COM_BOOK)) ? colorSelect : colorNormal);

        imgMoment.setImageResource((currentTab.equals(FRAGMENT_MOMENT)) ? R.drawable.home_photos_pressed : R.drawable.home_photos);
        textMoment.setTextColor((currentTab.equals(FRAGMENT_MOMENT)) ? colorSelect : colorNormal);

        imgProfile.setImageResource((currentTab.equals(FRAGMENT_MORE)) ? R.drawable.home_user_pressed : R.drawable.home_user);
        textProfile.setTextColor((currentTab.equals(FRAGMENT_MORE)) ? colorSelect : colorNormal);

    }

    /**
     * A successful return from the send-message chooser queues a comm-book list refresh on
     * mUiHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //当从发送消息界面返回

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommBookFragment.REQUEST_REFRESH_LATEST_MSG:
                    mUiHandler.sendEmptyMessage(REFRESH_COMMBOOK_MESSAGE);
                    break;
                default:
                    break;
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Back first closes an open grid menu. Otherwise it needs two presses within 2 seconds to
     * exit: a press at 10000ms shows the hint and records the time, and a second press at 11500ms
     * (1500ms later) exits all activities through ActivityUtils.
     */
    @Override
    public void onBackPressed() {
        if (rlInfantShow) {
            animateInfant(false);
        } else {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast(R.string.click_twice_exit);
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtils.getManager().exit();
            }
        }
    }

    /**
     * Static class selection shared with other screens. queryAllClass sets it to the "all" entry
     * with id -1, and the class picker changes it.
     */
    public static com.draralia.teacher.china.model.Class currentClass;

    private PopupWindow popWindow;
    /**
     * Class picker entries: a first "all" entry with id -1 followed by the user's classes; the
     * picker adapter wraps this same list.
     */
    private List<com.draralia.teacher.china.model.Class> classList = new ArrayList<>();
    ImageView imgPhotoListUploadAnim;
    TextView textUploadAll;
    TextView textUploadCurrent;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;


    /**
     * EventBus request to show the moments tab: closes the grid menu, switches tab and shows the
     * upload bar only while an upload is running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPageEventHandler(SwitchPageEvent switchPageEvent) {
        if (rlInfantShow) {
            rlInfantShow = false;
            animateInfant(rlInfantShow);
        }
        LogUtils.d("zkf show ");
        showFragment(FRAGMENT_MOMENT);
        if (isShowProgress) {
            linear_photo_list_upload.setVisibility(View.VISIBLE);
        } else {
            linear_photo_list_upload.setVisibility(View.GONE);
        }

    }

    /**
     * 获取老师的列表信息
     */
    private void getTeachersInfoFromServer() {
        // Without a network a toast is shown and no request is made.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }

        // The user id is formatted into the request path; the staff list returned is stored
        // globally for other screens.
        HttpManager.get(String.format(ConstantValues.API_HOST + "/api/gallery/album/%1$d/share_staff_list/",
                GlobalParams.currentUser.getUserId()), this,
                new HttpManager.OnResponse<NetworkBean.GetTeacherListRsp>() {
                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String msg, String data) {
                        super.onFailed(code, msg, data);
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.GetTeacherListRsp analyseResult(String content) {
                        return JsonUtils.fromJson(content, NetworkBean.GetTeacherListRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetTeacherListRsp data) {
                        GlobalParams.TEACHERS = data;
                    }
                });
    }

    /**
     * A new pending photo upload was saved: re-read the stored records and start the record upload
     * service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPhoto(ImageUploadEvent event) {
        querySavedUploadPhoto();
    }

    /**
     * Same as uploadPhoto but hands the records to the analysis upload service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void analysisPhoto(AnalysisEvent event) {
        queryAnalysisSavedUploadPhoto();
    }

    /**
     * Caches whether the user may update calendar events. The status is turned into a string so
     * only "1" and "0" are handled; other values and replies without status leave the stored value
     * as it was.
     */
    private void getPermission() {

        HttpManager.get(ConstantValues.API_HOST + "/api/app/permissions/calendar_event/update/?token=" + GlobalParams.token
                , this, new HttpManager.OnResponse<Object>() {

                    @Override
                    public Object analyseResult(String content) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(content).getAsJsonObject();
                        if (jsonObject.has("status")) {
                            int status = jsonObject.get("status").getAsInt();
                            return status + "";
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (data != null) {
                            if (data.equals("1")) {
                                SharePrefUtils.saveString("calendar_permission", "true");
                            } else if (data.equals("0")) {
                                SharePrefUtils.saveString("calendar_permission", "false");
                            }
                        }
                    }
                });
    }

    /**
     * Accumulates every mandatory survey list received; only the first entry is used for the
     * dialog.
     */
    private List<SurveyResponse.SurveysBean> surveyList = new ArrayList<>();

    /**
     * Fetches mandatory surveys. When the first entry has survey data, its student id and first
     * survey are stored and message 1011 opens the mandatory dialog.
     */
    private void getSurveyConn() {
        HttpManager.get("/api/survey/mandatory/", this, new HttpManager.OnResponse<ArrayList<SurveyResponse.SurveysBean>>() {

            @Override
            public ArrayList<SurveyResponse.SurveysBean> analyseResult(String content) {
                JsonParser parser = new JsonParser();
                ArrayList<SurveyResponse.SurveysBean> surveyList = null;
                JsonObject jsonObject = parser.parse(content).getAsJsonObject();
                if (jsonObject.has("surveys")) {
                    JsonArray jsonArray = jsonObject.get("surveys").getAsJsonArray();


                    List<SurveyResponse.SurveysBean> mSurveyList = Arrays.asList(JsonUtils.fromJson(jsonArray, SurveyResponse.SurveysBean[].class));
                    surveyList = new ArrayList<>(mSurveyList);
                }

                return surveyList;
            }

            @Override
            public void onSuccess(ArrayList<SurveyResponse.SurveysBean> list) {


                if (list.size() > 0 && list.get(0).getSurvey_data().size() > 0) {
                    surveyList.addAll(list);
                    // The loop breaks after its first pass, so only one survey dialog is raised
                    // per reply.
                    for (SurveyResponse.SurveysBean mSurveyBean : list) {
                        Survey_studentId = mSurveyBean.getStudent_id();
                        survey_detail = mSurveyBean.getSurvey_data().get(0);
                        mUiHandler.sendEmptyMessage(1011);
                        break;
                    }
                }


            }
        });
    }


    /**
     * Stops the spinner loop on handler, unregisters both receivers registered in bindFinish and
     * closes the Realm opened there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mReceiver);
        unregisterReceiver(networkReceiver);
        mRealm.close();
    }

    /**
     * Fetches the upload mode; a reply without a type gives -1.
     */
    private void getUploadType() {
        HttpManager.get("/api/photo/get_upload_version/", this, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String content) {
                JsonParser parser = new JsonParser();
                int status = -1;
                JsonObject jsonObject = parser.parse(content).getAsJsonObject();
                if (jsonObject.has("type")) {
                    status = jsonObject.get("type").getAsInt();
                }
                return status;
            }

            @Override
            public void onSuccess(Integer type) {

                uploadType = type;

                // The value is cached whatever it is, but bindFinish only trusts cached values
                // above zero, so -1 or 0 leads to a new request on the next start.
                SharePrefUtils.saveInt("uploadType", type);

                // Mode 2 patches the already built menu the same way hideInfantMenuAndInitMenuItem
                // does when the mode is known up front.
                if (uploadType == 2) {
                    infantMenuItemList.set(0, new InfantMenuItem(0, R.drawable.ic_infant_camera, R.string.menu_school_photo_video));
                    infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_assessment, R.string.text_assessment));
                    menuAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the permission list and derives two flags: watchandrecord is true when its list is
     * non-empty, teacherdevelop when the staff-development list contains view_staff_train.
     */
    private void getObPermission() {
        HttpManager.get(ConstantValues.API_HOST + "/api/app/permissions/list/", this, new HttpManager.OnResponse<PermissionBean>() {
            @Override
            public PermissionBean analyseResult(String content) {
                return new Gson().fromJson(content, PermissionBean.class);
            }

            @Override
            public void onSuccess(PermissionBean result) {
                if (result != null) {
                    if (result.getWatchandrecord() != null) {
                        if (result.getWatchandrecord().size() > 0) {
                            SharePrefUtils.saveBoolean("watchandrecord", true);
                        } else {
                            SharePrefUtils.saveBoolean("watchandrecord", false);
                        }
                    } else {
                        SharePrefUtils.saveBoolean("watchandrecord", false);
                    }
                    // teacherdevelop is only ever set to true here; when the entry is absent the
                    // previously stored value stays.
                    if (result.get_$StaffDevelopment150() != null) {
                        if (result.get_$StaffDevelopment150().size() > 0) {
                            for (String psatff : result.get_$StaffDevelopment150()) {
                                if ("view_staff_train".equals(psatff)) {
                                    SharePrefUtils.saveBoolean("teacherdevelop", true);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    SharePrefUtils.saveBoolean("watchandrecord", false);
                }
                // The fields are reloaded from preferences so the cached and fetched paths agree.
                // The record item goes in at index 1, right after the camera entry; the
                // teacher-development item is appended at the end.
                showOb = SharePrefUtils.getBoolean("watchandrecord");
                showTd = SharePrefUtils.getBoolean("teacherdevelop");
                if (SharePrefUtils.getBoolean("watchandrecord")) {
                    infantMenuItemList.add(1, new InfantMenuItem(0, R.drawable.ic_new_record, R.string.text_record));
                    menuAdapter.notifyDataSetChanged();
                }
                if (SharePrefUtils.getBoolean("teacherdevelop")) {
                    infantMenuItemList.add(new InfantMenuItem(0, R.drawable.ic_teacher_dev, R.string.parent_center));
                    menuAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * Checks Realm for temporary pictures still waiting and starts AddTemPicService when any
     * exist. The query runs in an async transaction so it stays off the main thread.
     */
    private void querySavedUploadTemPhoto() {
        try {
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<PicDb> results = realm.where(PicDb.class).findAll();
                    if (results.size() > 0) {
                        Log.e("HomeActivity", "start to update tem photo " + results.size());
                        startService(new Intent(HomeActivity.this, AddTemPicService.class));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes temporary picture uploads only once a Wi-Fi or mobile connection is up.
     */
    private OnConnectivityChangedListener connectivityChangedListener = new OnConnectivityChangedListener() {

        @Override
        public void onConnectivityChanged(boolean isConnected, int type) {
            if (isConnected && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)) {
                querySavedUploadTemPhoto();
            }
        }
    };
    private NetworkReceiver networkReceiver;

    public static final String MENU_LIVEBROADCAST = "livebroadcast";

    /**
     * Upload progress from the upload service. Type 2 refreshes the counter, type 1 records a
     * success and type 3 a failure; both of those remove the photo's stored record. Only upload
     * mode 2 shows progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PhotoUploadProgressEvent event) {
        LogUtils.d("zkf receive event");
        if (uploadType != 2) {
            return;
        }
        String uuid = event.getUuid();
        // Any progress event marks a batch as running, so switching to the moments tab later shows
        // the bar.
        isShowProgress = true;
        if (currentFragment == FRAGMENT_MOMENT) {
            linear_photo_list_upload.setVisibility(View.VISIBLE);
        }
        int type = event.getType();
        switch (type) {
            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
            // After a success the counter moves on and the photo with this uuid leaves the waiting
            // list and its stored record. Example with uploadNum 3: the first success shows 1 /3
            // and the list drops to two photos.
            case 1:
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // Walking backwards keeps the indexes valid while removing, and the loop stops at
                // the first uuid match.
                for (int index = waitingForUploadPhotoList.size() - 1; index >= 0; index--) {
                    RecordUploadPhoto photo = waitingForUploadPhotoList.get(index);
                    if (photo.getUuid().equals(uuid)) {
                        photo.setFailed(false);
                        waitingForUploadPhotoList.remove(index);
                        try {
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // Once the list is empty, every stored upload record is cleared as well.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                // When the last photo is done the compressed copies are deleted, the bar is
                // hidden, moments are told to refresh and the counter goes back to 0.
                if (waitingForUploadPhotoList.size() == 0) {
                    deleteAllCompressImage();
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    postEvent(new MonmentRefreshEvent(true));
                    current = 0;
                }
                break;

            // A failure is handled like a success, except the photo is marked failed and the store
            // is not bulk-cleared.
            case 3:
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                for (int index = waitingForUploadPhotoList.size() - 1; index >= 0; index--) {
                    RecordUploadPhoto photo = waitingForUploadPhotoList.get(index);
                    if (photo.getUuid().equals(uuid)) {
                        photo.setFailed(true);
                        waitingForUploadPhotoList.remove(index);
                        try {

                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                if (waitingForUploadPhotoList.size() == 0) {
                    deleteAllCompressImage();

                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    postEvent(new MonmentRefreshEvent(true));
                    current = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * True while an upload batch is running; decides whether the moments tab shows the upload bar.
     */
    private boolean isShowProgress;

    /**
     * Deletes the three folders of compressed and filtered images; called only when a batch has
     * finished.
     */
    private void deleteAllCompressImage() {
        FileUtil.delete(ConstantValues.IMAGE_COMPRESS_PATH);
        FileUtil.delete(ConstantValues.GPU_IMAGE_PATH);
        FileUtil.delete(Environment.getExternalStorageDirectory() + "/diilight/image/");
    }

    private final int STATE_INTERVAL = 300;
    /**
     * Photos of the current batch not yet reported done; filled by the query methods and drained
     * by progress events.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    /**
     * Batch size set after each query; together with current it makes the counter text, for
     * example 2 /5.
     */
    private int uploadNum = -1;
    private int current = 0;
    /**
     * Spinner for the upload icon: each message turns it 45 degrees further and posts the next
     * message 300ms later, so one message keeps the loop going until onDestroy removes it.
     */
    private Handler handler = new Handler() {
        int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            // degree starts at 45 and grows before use, so the first step turns the icon to 90
            // degrees, then 135, 180 and so on.
            degree += 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree).setDuration(1).start();
            sendEmptyMessageDelayed(1, STATE_INTERVAL);
        }
    };

    /**
     * Logs memory limits for diagnosis: maximum heap in MB, for example 268435456 bytes / 1024 /
     * 1024 = 256, plus the normal and large memory classes.
     */
    private void getMaxMemoryInfo() {
        int allocateMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
        Log.e("MaxMemory:", Long.toString(allocateMemory));
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();

        int largeMemoryClass = am.getLargeMemoryClass();

        Log.e("MemoryClass:", Long.toString(memoryClass));
        Log.e("LargeMemoryClass:", Long.toString(largeMemoryClass));

    }


    /**
     * Fills the class picker and selects its first entry. The chooser header only opens the picker
     * when it is not already showing, and refreshes the adapter first because the adapter was
     * built before this list was filled.
     */
    private void queryAllClass() {

        classList.clear();
        // The "all" entry with id -1 always comes first, so currentClass starts as that entry.
        com.draralia.teacher.china.model.Class classTemp = new com.draralia.teacher.china.model.Class();
        classTemp.setId(-1);
        classTemp.setName("全部");
        classList.add(classTemp);

        rl_commbook = (RelativeLayout) findViewById(R.id.rl_commbook);
        rl_commbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popWindow != null && !popWindow.isShowing()) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    popWindow.showAsDropDown(view);
                }


            }
        });


        // With no current user, or no classes, only the "all" entry is added and currentClass is
        // left as it was.
        if (GlobalParams.currentUser != null) {
            List<ClassBean> classBeanList = GlobalParams.currentUser.getClasses();
            if (classBeanList != null && classBeanList.size() > 0) {
                for (ClassBean classBean : classBeanList) {
                    com.draralia.teacher.china.model.Class classTemp1 = new com.draralia.teacher.china.model.Class();
                    classTemp1.setId(classBean.getClassId());
                    classTemp1.setName(classBean.getName());
                    classList.add(classTemp1);
                }

                if (classList.size() > 0) {
                    if (classList != null) {
                        currentClass = classList.get(0);
                        setCommBookTitle(R.string.menu_school_commbook, currentClass.getName());
                    }
                }

            }
        }
    }


    /**
     * Builds the full-width class picker popup; it must exist before queryAllClass, whose header
     * click uses popWindow and adapter.
     */
    private void initChildSelectPopWindow() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_class_selector, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);


        ListView listview_class_select = (ListView) view.findViewById(R.id.rv_class_select);
        listview_class_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 && position > classList.size() - 1) {
                    return;
                }
                // Choosing a class updates the shared currentClass, tells the cached comm-book
                // fragment to reload for that class id and updates the header text.
                currentClass = classList.get(position);
                BaseFragment fragment1 = homePageFragmentMap.get(FRAGMENT_COM_BOOK);
                if (null != fragment1 && currentClass != null) {
                    CommBookFragment commBookFragment = (CommBookFragment) fragment1;
                    commBookFragment.notifyClassData(currentClass.getId());
                }
                setCommBookTitle(R.string.menu_school_commbook, currentClass.getName());
                popWindow.dismiss();
            }
        });
        adapter = new ClassSelectorAdapter(classList);
        listview_class_select.setAdapter(adapter);
    }

    /**
     * Converts dp to pixels rounded to nearest: at density 2.625, 10dp gives 26.25 + 0.5 = 26.75,
     * cut to 26px.
     */
    public static int dipTopx(Context ctx, float dpVale) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpVale * scale + 0.5f);
    }

    /**
     * Menu entries parsed from preferences in bindFinish; only hideInfantMenuAndInitMenuItem reads
     * them.
     */
    private ArrayList<MenuResp.MenuBean> menuList = new ArrayList<>();


    /**
     * Rebuilds the waiting list from the stored upload records and hands it to
     * RecordUploadNewService; synchronized so two calls cannot fill the shared list at the same
     * time.
     */
    private synchronized void querySavedUploadPhoto() {
        waitingForUploadPhotoList.clear();
        current = 0;
        // Removing any queued spinner message before sending a new one keeps a single
        // self-reposting loop instead of stacking a second one.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> uploadPhotoList = null;
        try {
            uploadPhotoList = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A failed query leaves the list null and is handled as no pending uploads: the bar is
        // hidden and no service starts.
        if (uploadPhotoList == null || uploadPhotoList.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }
        // Records whose file is gone are skipped, duplicate uuids are added once, and records
        // without a path are deleted. Example: A, a second A, B with a missing file and C with no
        // path gives the list [A]; C's record is removed and uploadNum is 1.
        for (RecordUploadPhoto photo : uploadPhotoList) {
            if (photo.getPhotoUri() != null) {
                File file = new File(photo.getPhotoUri());

                if (!file.exists()) {
                    continue;
                }
                boolean isExist = false;
                for (RecordUploadPhoto photo1 : waitingForUploadPhotoList) {
                    if (photo1.getUuid().equals(photo.getUuid())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    waitingForUploadPhotoList.add(photo);
                }
            } else {
                try {
                    daoManager.deleteRecordUploadByUUID(photo.getUuid());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // The service gets the whole list in its start intent; its progress comes back as
        // PhotoUploadProgressEvent.
        if (waitingForUploadPhotoList.size() > 0) {
            Intent intent = new Intent(act, RecordUploadNewService.class);
            intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
            act.startService(intent);
        }
        // Set after the service starts, and to 0 when everything was skipped.
        uploadNum = waitingForUploadPhotoList.size();

    }

    /**
     * Same steps as querySavedUploadPhoto, but the list goes to AnalysisUploadNewService.
     */
    private synchronized void queryAnalysisSavedUploadPhoto() {

        waitingForUploadPhotoList.clear();
        current = 0;
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> uploadPhotoList = null;
        try {
            uploadPhotoList = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (uploadPhotoList == null || uploadPhotoList.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }
        for (RecordUploadPhoto photo : uploadPhotoList) {
            if (photo.getPhotoUri() != null) {
                File file = new File(photo.getPhotoUri());

                if (!file.exists()) {
                    continue;
                }
                boolean isExist = false;
                for (RecordUploadPhoto photo1 : waitingForUploadPhotoList) {
                    if (photo1.getUuid().equals(photo.getUuid())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    waitingForUploadPhotoList.add(photo);
                }
            } else {
                try {
                    daoManager.deleteRecordUploadByUUID(photo.getUuid());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        if (waitingForUploadPhotoList.size() > 0) {
            Intent intent = new Intent(act, AnalysisUploadNewService.class);
            intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
            act.startService(intent);
        }
        uploadNum = waitingForUploadPhotoList.size();

    }

    private PopupWindow menuPopWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Clears the foreground flag set in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    /**
     * Loads observation evaluations for frame -1 and the chosen class, when there is one. A
     * status-1 reply stores the returned frame id globally and appends the items to
     * GlobalParams.evaluateInfoList; other replies change nothing.
     */
    private void getObserveEvaluate() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("frame_id", "-1");
        if (currentClass != null) {
            params.put("klass_id", currentClass.getId() + "");
        }
        HttpManager.get("/api/observe_evaluate/evaluate/list/", params, this, new HttpManager.OnResponse<List<ObserveEvaluate.DataBean.EvaluateInfoBean>>() {
            @Override
            public List<ObserveEvaluate.DataBean.EvaluateInfoBean> analyseResult(String content) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(content).getAsJsonObject();
                List<ObserveEvaluate.DataBean.EvaluateInfoBean> evaljectList = null;
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    JsonObject jsonObj = jsonObject.get("data").getAsJsonObject();

                    ObserveEvaluate.DataBean.EvaluateInfoBean[] evalItems = JsonUtils.fromJson(jsonObj.get("evaluate_info").getAsJsonArray(), ObserveEvaluate.DataBean.EvaluateInfoBean[].class);

                    GlobalParams.frame_id = jsonObj.get("frame_id").getAsInt();
                    evaljectList = Arrays.asList(evalItems);
                }
                return evaljectList;
            }

            @Override
            public void onSuccess(List<ObserveEvaluate.DataBean.EvaluateInfoBean> evaluateInfoList) {
                if (evaluateInfoList != null && evaluateInfoList.size() > 0) {
                    GlobalParams.evaluateInfoList.addAll(evaluateInfoList);
                }
            }

        });
    }

    /**
     * ButterKnife binds the annotated views and the onClick handler right after the base onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Fetches the user's face benchmark photo record as a teacher and shows the cover image when
     * its sync status code is -1, hiding it for any other code.
     */
    private void getFaceDetail() {
        String url = ConstantValues.API_HOST + "/api/face_recognition/benchmark_photo/get_detail";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("category", "teacher");
        params.put("user_id", String.valueOf(GlobalParams.currentUser.getUserId()));
        HttpManager.get(url, params, HomeActivity.this, new HttpManager.OnResponse<FaceDetails>() {

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String data) {
                super.onFailed(code, msg, data);
                cancelLoadDialog();
            }


            @Override
            public FaceDetails analyseResult(String content) {
                FaceDetails faceDetails = JsonUtils.fromJson(content, FaceDetails.class);
                return faceDetails;
            }

            @Override
            public void onSuccess(FaceDetails faceDetails) {
                if (faceDetails == null) {
                    return;
                }
                // A reply without sync_status leaves the cover as it was.
                if (faceDetails.getSync_status() != null) {
                    if (faceDetails.getSync_status().getCode() == -1) {
                        ivCover.setVisibility(View.VISIBLE);
                    } else {
                        ivCover.setVisibility(View.GONE);
                    }

                }

            }

        });
    }
}
