package com.draralia.teacher.china.module.leave;


import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** L4: approve or refuse a child's leave from the More tab. */
@RunWith(RobolectricTestRunner.class)
public class StudentLeaveActivityTest {

    private StudentLeaveActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        screen = NewAddLeave2ActivityTest.open(TestSupport.loginToHome(), StudentLeaveActivity.class, R.string.menu_student_application);
        list = screen.findViewById(R.id.recycler_apply);
        TestSupport.row(list, "李小明");
        text(screen, screen.getString(R.string.txt_leave_apply) + "(1)");
    }

    /** The pending count shows on the tab; the pending leave offers 同意/拒绝 and shows no 审批时间; approving sends the approval and opens the leave approved, without them. */
    @Test
    public void approveAChildsLeave() throws Exception {
        TestSupport.tap(list, "李小明");
        StudentLeaveContentActivity pending = TestSupport.next(screen, StudentLeaveContentActivity.class);
        TestSupport.waitFor(() -> pending.findViewById(R.id.linear_bottom_submit).getVisibility() == View.VISIBLE);
        List<String> shown = TestSupport.shownTexts(pending.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains(pending.getString(R.string.field_approve_time)));
        TestSupport.click(TestSupport.row(list, "李小明").findViewById(R.id.btn_confirm));
        sent("POST", "/api/student_leave/41/approve/");
        android.content.Intent opened = TestSupport.nextScreen(screen);
        assertEquals(StudentLeaveContentActivity.class.getName(), opened.getComponent().getClassName());
        StudentLeaveContentActivity detail = org.robolectric.Robolectric.buildActivity(StudentLeaveContentActivity.class, opened).setup().get();
        text(detail, "李小明");
        text(detail, detail.getString(R.string.leave_approve));
        assertEquals(View.GONE, detail.findViewById(R.id.linear_bottom_submit).getVisibility());
    }

    /** Refusing asks for a reason and sends it. */
    @Test
    public void refuseWithAReason() throws Exception {
        TestSupport.click(TestSupport.row(list, "李小明").findViewById(R.id.btn_refuse));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_create)).setText("材料不全");
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("材料不全", sent("POST", "/api/student_leave/41/reject/").get("reject_reason").getAsString());
    }
}
