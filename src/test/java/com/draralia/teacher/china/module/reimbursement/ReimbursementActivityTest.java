package com.draralia.teacher.china.module.reimbursement;

import android.content.Intent;

import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** R1: the claim form (More row "menu_reimbursement", shown only for hq_id 90) loads its approvers. */
@RunWith(RobolectricTestRunner.class)
public class ReimbursementActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void claimFormLoadsTheApprovers() throws Exception {
        TestSupport.loginToHome();
        Robolectric.buildActivity(ReimbursementActivity.class,
                new Intent(RuntimeEnvironment.application, ReimbursementActivity.class)).setup();
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/reimburse/approve_level/").size() > 0);
    }
}
