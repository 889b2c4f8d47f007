/*
 * Shows a screen of four-column icon grids of menu entries and opens the screen that matches the
 * tapped entry. When binding finishes, the activity reads an upload type, a parent-center flag and
 * a menu list from the launching Intent. It combines these with stored preference flags to fill
 * five item lists, and gives each list to its own InfantMenuAdapter and RecyclerView. initClick
 * then attaches a touch listener to each grid. The listener looks up the tapped item in the same
 * list the adapter shows, checks storage and camera permissions, and switches on the item's name
 * string id to start the target activity. The cancel text view closes the screen.
 */
package com.draralia.teacher.china.module.home;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.InfantMenuItem;
import com.draralia.teacher.china.model.MenuResp;
import com.draralia.teacher.china.module.applySeal.ApplySealActivity;
import com.draralia.teacher.china.module.assessment.AssessmentThemeActivity;
import com.draralia.teacher.china.module.attendance.locationattendance.EmplyeeAttenanceActivity;
import com.draralia.teacher.china.module.attendance.locationattendance.SignInActivity;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.course.CourseListActivity;
import com.draralia.teacher.china.module.enrollment_follow.EnrollmentListActivity;
import com.draralia.teacher.china.module.family_task.FamilyTaskListActivity;
import com.draralia.teacher.china.module.health_attendance.ALLHealthAttenanceActivity;
import com.draralia.teacher.china.module.health_attendance.ChildHealthAttendanceActivity;
import com.draralia.teacher.china.module.healthtest.HealthTestActivity;
import com.draralia.teacher.china.module.home.adapter.InfantMenuAdapter;
import com.draralia.teacher.china.module.infant.ChildSelectActivity;
import com.draralia.teacher.china.module.infant.NewMedicineChildSelectActivity;
import com.draralia.teacher.china.module.instruction.InstructionGuideActivity;
import com.draralia.teacher.china.module.lease.MaterialManagerActivity;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.newrecord.NewRecordEditActivity;
import com.draralia.teacher.china.module.portfolio.PortFolioListActivity;
import com.draralia.teacher.china.module.portfoliov6.Portfoliov6ListActivity;
import com.draralia.teacher.china.module.teacherdevelop.ParentCenterActivity;
import com.draralia.teacher.china.module.visiting_team.VisitingRecodeActivity;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each grid is a trio: a RecyclerView, a list field and an adapter field, tied together by the
 * numeric suffix (01 to 04, plus 05 for the day grid). Adding a grid means adding all three and an
 * initClick call.
 */
public class ShiwaiManagerAtionActivity extends BaseActivity {
    @BindView(R.id.text_infant_cancel)
    CustomerTextView textInfantCancel;
    @BindView(R.id.rl_infant)
    RelativeLayout rlInfant;
    @BindView(R.id.item01)
    TextView item01;
    @BindView(R.id.rv_infant_menu01)
    RecyclerView rvInfantMenu01;
    @BindView(R.id.rv_infant_menu_day)
    RecyclerView rv_infant_menu_day;
    @BindView(R.id.rl_infant_menu01)
    RelativeLayout rlInfantMenu01;
    @BindView(R.id.rl_infant_menu_day)
    RelativeLayout rl_infant_menu_day;
    @BindView(R.id.rl_show_01)
    RelativeLayout rlShow01;
    @BindView(R.id.item02)
    TextView item02;
    @BindView(R.id.rv_infant_menu02)
    RecyclerView rvInfantMenu02;
    @BindView(R.id.rl_infant_menu02)
    RelativeLayout rlInfantMenu02;
    @BindView(R.id.rl_show)
    RelativeLayout rlShow;
    @BindView(R.id.item03)
    TextView item03;
    @BindView(R.id.rv_infant_menu03)
    RecyclerView rvInfantMenu03;
    @BindView(R.id.rl_infant_menu03)
    RelativeLayout rlInfantMenu03;
    @BindView(R.id.item04)
    TextView item04;
    @BindView(R.id.rv_infant_menu04)
    RecyclerView rvInfantMenu04;
    @BindView(R.id.rl_infant_menu04)
    RelativeLayout rlInfantMenu04;

    /**
     * Item lists backing the grids: 01 to 04 feed the matching numbered RecyclerViews and 05 feeds
     * rv_infant_menu_day. The order in which bindFinish adds items sets each icon's position, and
     * the click handler reads the same list by that position.
     */
    private List<InfantMenuItem> infantMenuItemList01 = new ArrayList<>();
    private List<InfantMenuItem> infantMenuItemList02 = new ArrayList<>();
    private List<InfantMenuItem> infantMenuItemList03 = new ArrayList<>();
    private List<InfantMenuItem> infantMenuItemList04 = new ArrayList<>();
    private List<InfantMenuItem> infantMenuItemList05 = new ArrayList<>();
    @BindView(R.id.rl_setting_rooter)
    LinearLayout rlSettingRooter;

    /**
     * Each adapter is built from its matching list once, in bindFinish.
     */
    private InfantMenuAdapter menuAdapter01;
    private InfantMenuAdapter menuAdapter02;
    private InfantMenuAdapter menuAdapter03;
    private InfantMenuAdapter menuAdapter04;
    private InfantMenuAdapter menuAdapter05;
    /**
     * Stays -1 unless the Intent carries "uploadType"; only the value 2 changes the menus, adding
     * the photo/video and assessment entries.
     */
    private int uploadType = -1;
    /**
     * When true, bindFinish appends the parent-center entry to list02.
     */
    private boolean showTd = false;
    /**
     * Replaced in bindFinish by the "menuList" extra; if the Intent lacks that extra,
     * getParcelableArrayListExtra yields null and that null is what every Utils.judgeMenu call
     * receives.
     */
    private ArrayList<MenuResp.MenuBean> menuList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound by the @BindView fields, since each is looked up
        // as a required view.
        return R.layout.activity_shiwai_action_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the cancel click handler; bindFinish dereferences these
        // views, so it depends on this binding having run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // uploadType falls back to -1 and showTd to false when the launching Intent does not carry
        // them.
        uploadType = getIntent().getIntExtra("uploadType", -1);
        showTd = getIntent().getBooleanExtra("showTd", false);
        menuList = getIntent().getParcelableArrayListExtra("menuList");
        // The course entry is added to list02 first when the stored viewcourse flag is set, so it
        // takes position 0 ahead of any assessment or parent-center entry.
        if (SharePrefUtils.getBoolean("viewcourse")) {
            infantMenuItemList02.add(new InfantMenuItem(0, R.drawable.course_menu_logo, R.string.course_moudle));
        }
        // With uploadType 2, the photo/video entry lands in list01 before the family task, and
        // assessment goes into list02. Example: uploadType 2, viewcourse true and showTd true give
        // list02 = course, assessment, parent center, so a tap at position 1 opens
        // AssessmentThemeActivity.
        if (uploadType == 2) {
            infantMenuItemList01.add(new InfantMenuItem(0, R.drawable.ic_infant_camera, R.string.menu_school_photo_video));
            infantMenuItemList02.add(new InfantMenuItem(0, R.drawable.ic_assessment, R.string.text_assessment));
        }

        // The day grid's food, nap and potty entries are each added only when Utils.judgeMenu
        // returns false for its code in menuList. With all three added, they fill positions 0, 1
        // and 2 of one four-column row.
        if (!Utils.judgeMenu(menuList, Utils.FOOD))
            infantMenuItemList05.add(new InfantMenuItem(0, R.drawable.ic_infant_food, R.string.txt_infant_menu_food));
        if (!Utils.judgeMenu(menuList, Utils.NAP))
            infantMenuItemList05.add(new InfantMenuItem(0, R.drawable.ic_infant_sleep, R.string.txt_infant_menu_sleep));
        if (!Utils.judgeMenu(menuList, Utils.POTTY)) {
            infantMenuItemList05.add(new InfantMenuItem(0, R.drawable.ic_infant_toilet, R.string.txt_infant_menu_toilet));
        }

        if (showTd) {
            infantMenuItemList02.add(new InfantMenuItem(0, R.drawable.ic_teacher_dev, R.string.parent_center));
        }
        // Family task is added unconditionally, so list01 is never empty; it sits at position 0,
        // or at 1 when uploadType is 2.
        infantMenuItemList01.add(new InfantMenuItem(0, R.drawable.family_task, R.string.family_task));
        // Visiting and enrollment entries go into list03 only under their stored flags; with
        // neither flag set, list03 and its grid stay empty.
        if (SharePrefUtils.getBoolean("hasvisiting"))
            infantMenuItemList03.add(new InfantMenuItem(0, R.drawable.visiting_recode, R.string.visiting_team));
        if (SharePrefUtils.getBoolean("viewenrollment")) {
            infantMenuItemList03.add(new InfantMenuItem(0, R.drawable.course_menu_follow, R.string.string_title_enrollment));
        }
        // list04 gets the health attendance entry under the healthupdate flag, then medication
        // when Utils.judgeMenu returns false for Utils.MEDICATION.
        if (SharePrefUtils.getBoolean("healthupdate"))
            infantMenuItemList04.add(new InfantMenuItem(0, R.drawable.health_attendance, R.string.string_yiqing_title));
        if (!Utils.judgeMenu(menuList, Utils.MEDICATION)) {
            infantMenuItemList04.add(new InfantMenuItem(0, R.drawable.ic_infant_medicine, R.string.txt_infant_menu_medicine));
        }

        // the menu containers swallow all touches
        rlInfantMenu01.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks the event handled, so a touch that no child consumes stops
                // at this container instead of reaching views behind it; taps on the child
                // RecyclerView are still offered to the child first.
                return true;
            }
        });
        // Four columns per row. For example, five items take two rows and four items take one.
        rvInfantMenu01.setLayoutManager(new GridLayoutManager(act, 4));
        // All five lists are fully filled above before any adapter is built, and no notify call
        // follows, so each grid shows its list as it stands at this point.
        menuAdapter01 = new InfantMenuAdapter(infantMenuItemList01);
        rvInfantMenu01.setAdapter(menuAdapter01);

        rl_infant_menu_day.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rv_infant_menu_day.setLayoutManager(new GridLayoutManager(act, 4));
        menuAdapter05 = new InfantMenuAdapter(infantMenuItemList05);
        rv_infant_menu_day.setAdapter(menuAdapter05);


        rlInfantMenu02.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rvInfantMenu02.setLayoutManager(new GridLayoutManager(act, 4));
        menuAdapter02 = new InfantMenuAdapter(infantMenuItemList02);
        rvInfantMenu02.setAdapter(menuAdapter02);

        rlInfantMenu03.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rvInfantMenu03.setLayoutManager(new GridLayoutManager(act, 4));
        menuAdapter03 = new InfantMenuAdapter(infantMenuItemList03);
        rvInfantMenu03.setAdapter(menuAdapter03);

        rlInfantMenu04.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rvInfantMenu04.setLayoutManager(new GridLayoutManager(act, 4));
        menuAdapter04 = new InfantMenuAdapter(infantMenuItemList04);
        rvInfantMenu04.setAdapter(menuAdapter04);

        // Each grid is given the same list its adapter shows, so a tapped position indexes the
        // right item; passing a different list would open the wrong screen or throw
        // IndexOutOfBoundsException.
        initClick(rvInfantMenu01, infantMenuItemList01);
        initClick(rvInfantMenu02, infantMenuItemList02);
        initClick(rvInfantMenu03, infantMenuItemList03);
        initClick(rvInfantMenu04, infantMenuItemList04);
        initClick(rv_infant_menu_day, infantMenuItemList05);
    }

    /**
     * The permissions checked before any menu entry opens; the same array is passed when
     * requesting them.
     */
    private String[] perms_media = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Resolves a tap on the grid to infantMenuItem.get(position), so that list must be the one
     * backing the grid's adapter. The permission check runs on every tap, not once per screen.
     */
    private void initClick(RecyclerView view, List<InfantMenuItem> infantMenuItem) {
        view.addOnItemTouchListener(new RecyclerOnItemTouchListener(view,
                new RecyclerOnItemTouchListener.OnTouchListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        // every menu entry needs storage and camera permissions first
                        if (Build.VERSION.SDK_INT >= 23 &&
                                !PermissionUtils.hasPermission(perms_media, act))
                            PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
                        else {
                            // Reached only on API levels below 23, or when both permissions are
                            // already held. On the other branch the tap only requests them with
                            // code 1088, and nothing opens from that tap here.
                            InfantMenuItem infantMenuItem1 = infantMenuItem.get(position);
                            Intent intent = new Intent();
                            // Dispatches on the item's string resource id rather than its
                            // position, so an entry keeps its target wherever it sits in a grid.
                            // An id that matches no case does nothing.
                            switch (infantMenuItem1.getNameId()) {
                                // The three day-grid entries and medication open a child picker,
                                // passing the localized label and its string id as the two
                                // "option_shelect" extras.
                                case R.string.txt_infant_menu_toilet:
                                    intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_toilet));
                                    intent.putExtra("option_shelect_id", R.string.txt_infant_menu_toilet);
                                    intent.setClass(act, ChildSelectActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.txt_infant_menu_sleep:
                                    intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_sleep));
                                    intent.putExtra("option_shelect_id", R.string.txt_infant_menu_sleep);
                                    intent.setClass(act, ChildSelectActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.txt_infant_menu_food:
                                    intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_food));
                                    intent.putExtra("option_shelect_id", R.string.txt_infant_menu_food);
                                    intent.setClass(act, ChildSelectActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.txt_infant_menu_medicine:
                                    intent.putExtra("option_shelect", getResources().getString(R.string.txt_infant_menu_medicine));
                                    intent.putExtra("option_shelect_id", R.string.txt_infant_menu_medicine);
                                    // The stored medication_type chooses the picker: 1 opens
                                    // NewMedicineChildSelectActivity, and any other value,
                                    // including the default 0, opens ChildSelectActivity.
                                    if (SharePrefUtils.getInt("medication_type", 0) == 1)
                                        intent.setClass(act, NewMedicineChildSelectActivity.class);
                                    else
                                        intent.setClass(act, ChildSelectActivity.class);
                                    startActivity(intent);

                                    break;
                                case R.string.txt_infant_menu_camera:
                                    // Fully qualified because the imported MediaToUploadActivity
                                    // is the moment3 class used by the photo/video entry; this
                                    // case opens the class of that name in the moment package.
                                    startActivity(new Intent(act, com.draralia.teacher.china.module.moment.MediaToUploadActivity.class));
                                    break;
                                case R.string.menu_school_portfolio:
                                    startActivity(new Intent(act, PortFolioListActivity.class));

                                    break;
                                case R.string.menu_school_photo_video:
                                    startActivity(new Intent(act, MediaToUploadActivity.class));

                                    break;
                                case R.string.txt_menu_tnstruction_guide:
                                    startActivity(new Intent(act, InstructionGuideActivity.class));
                                    break;
                                case R.string.attendance_sign:
                                    intent.setClass(act, SignInActivity.class);
                                    startActivity(intent);
                                    break;

                                case R.string.my_attendance_sign:
                                    intent.setClass(act, EmplyeeAttenanceActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.string_title_enrollment:
                                    intent.setClass(act, EnrollmentListActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.text_menu_healthtest:
                                    startActivity(new Intent(act, HealthTestActivity.class));
                                    break;
                                case R.string.parent_center:
                                    intent.setClass(act, ParentCenterActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.course_moudle:
                                    intent.setClass(act, CourseListActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.family_task:
                                    intent.setClass(act, FamilyTaskListActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.menu_material_manager:
                                    //物料管理
                                    intent.setClass(act, MaterialManagerActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.visiting_team:
                                    intent.setClass(act, VisitingRecodeActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.string_title_seal:
                                    //申请公章
                                    intent.setClass(act, ApplySealActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.string.text_assessment:
                                    //评估
                                    startActivity(new Intent(act, AssessmentThemeActivity.class));
                                    break;
                                case R.string.string_yiqing_title:
                                    //疫情
                                    if (SharePrefUtils.getBoolean("canmanagerpunch")) {
                                        intent.setClass(act, ALLHealthAttenanceActivity.class);
                                        startActivity(intent);
                                    } else {
                                        intent.setClass(act, ChildHealthAttendanceActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                case R.string.text_record:
                                    startActivity(new Intent(act, NewRecordEditActivity.class));
                                    break;
                                case R.string.txt_portfoliov6_title:
                                    intent.setClass(act, Portfoliov6ListActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }

                    }
                }));
    }

    @OnClick({
            R.id.text_infant_cancel
    })
    public void onViewClicked(View view) {
        // Only the cancel view is wired to this handler, and tapping it closes the screen.
        switch (view.getId()) {
            case R.id.text_infant_cancel:
                finish();
                break;
        }
    }
}
