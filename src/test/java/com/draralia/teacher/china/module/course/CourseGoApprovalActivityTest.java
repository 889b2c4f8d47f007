package com.draralia.teacher.china.module.course;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** K2: the principal refuses a course's content with an opinion; the screen closes on success. */
@RunWith(RobolectricTestRunner.class)
public class CourseGoApprovalActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void refusesContentWithOpinion() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        // The Intent CourseDetailActivity's go_approval builds for a loaded category detail.
        Intent intent = new Intent(home, CourseGoApprovalActivity.class)
                .putExtra("kind", 0).putExtra("id", 4).putExtra("last_commit_id", 12).putExtra("commit_id", 12);
        CourseGoApprovalActivity approval = Robolectric.buildActivity(CourseGoApprovalActivity.class, intent).setup().get();
        ((EditText) approval.findViewById(R.id.et_input_reason)).setText("教学目标不清楚");
        TestSupport.click(approval.findViewById(R.id.tv_refuse_detail));
        TestSupport.waitFor(approval::isFinishing);
        String sent = TestSupport.requests("POST", "/api/course/principal_course/approve_content/").get(0).getAsJsonObject().get("body").getAsString();
        assertTrue(sent, sent.contains("\"id\":4,\"last_commit_id\":12,\"is_pass\":0,\"audit_opinion\":\"教学目标不清楚\""));
    }
}
