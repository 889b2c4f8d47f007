/*
 * Logs in, opens the teachers screen from the More tab and checks that a teacher row appears and
 * that the invite icon reveals the school code panel showing the expected code. The row wait and
 * the settle step both come before the invite click, so the list and the separately answered
 * school code have arrived.
 */
package com.draralia.teacher.china.module.home.teacherInvite;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.home.HomeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** More -> teachers (with the teacher:invite permission): the school's teachers and its invite code. */
@RunWith(RobolectricTestRunner.class)
public class TeacherListActivityTest {

    /**
     * Runs before the test so it starts from TestSupport.reset.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void teachersAndInviteCode() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        HomeActivityTest.tap(HomeActivityTest.openMore(home), home.getString(R.string.menu_school_teacher_info));
        final TeacherListActivity teachers = Robolectric.buildActivity(TeacherListActivity.class,
                HomeActivityTest.assertStarted(home, TeacherListActivity.class)).setup().get();
        TestSupport.waitFor(() -> HomeActivityTest.findRow(teachers.findViewById(R.id.rv_teachers), "李老师"));

        TestSupport.settle(); // the school code comes in its own answer
        TestSupport.click(teachers.findViewById(R.id.iv_invite));
        // The code is read only after the invite panel has become visible.
        TestSupport.waitFor(() -> teachers.findViewById(R.id.rl_invite_gray).getVisibility() == View.VISIBLE);
        assertEquals("SUN001", ((TextView) teachers.findViewById(R.id.tv_school_code)).getText().toString());
    }
}
