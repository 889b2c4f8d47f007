package com.draralia.teacher.china.module.epidemic_clock;

import static com.draralia.teacher.china.module.portfolio.PortfolioUi.next;
import static com.draralia.teacher.china.module.portfolio.PortfolioUi.sent;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.health_attendance.ChildHealthAttendanceActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.Rows;
import com.draralia.teacher.china.module.teacherdevelop.Taps;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E3: a child's epidemic report, from Home's epidemic entry. */
@RunWith(RobolectricTestRunner.class)
public class DailyEpidemicActivityTest {

    private ChildHealthAttendanceActivity checkIns;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        SharePrefUtils.saveBoolean("healthupdate", true);
        Taps.grantMedia();
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = Taps.homeMenu(home, R.string.string_yiqing_title);
        if (intent.getComponent() == null) {
            intent = Rows.started(home);
        }
        checkIns = Robolectric.buildActivity(ChildHealthAttendanceActivity.class, intent).setup().get();
    }

    /** E3: a reported child's row opens the child's report, which is submitted. */
    @Test
    public void submitsChildReport() throws Exception {
        TestSupport.click(checkIns.findViewById(R.id.tv_pending));
        TestSupport.click(Rows.row(checkIns.findViewById(R.id.rv_approval), "李小明"));
        StudentDailyInfoActivity report = next(checkIns, StudentDailyInfoActivity.class);
        Rows.row(report.findViewById(R.id.rv_home_list), "李小明");
        TestSupport.click(report.findViewById(R.id.tv_commit));
        JsonObject child = sent("POST", "/api/healthupdate/app/submit_temperature/").getAsJsonArray("students").get(0).getAsJsonObject();
        assertEquals(36.6, child.get("temperature").getAsDouble(), 0.01);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
