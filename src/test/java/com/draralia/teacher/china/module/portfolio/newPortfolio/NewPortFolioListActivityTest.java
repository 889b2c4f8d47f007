/*
 * Checks that opening the v5 portfolio list after logging in sends the request for the school-year
 * list. The test counts requests to that path before it builds the activity and compares the count
 * afterwards, so a request sent during login cannot make it pass.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The v5 portfolio list (nothing in the app starts it); it loads the school years first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewPortFolioListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void opensAndLoadsFromServer() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        // Counted before the activity exists, so the comparison below only grows if opening the
        // list itself sent the request.
        int before = TestSupport.requests("GET", "/api/portfoliov5/select/portfolio_year_list/").size();
        Robolectric.buildActivity(NewPortFolioListActivity.class, new Intent(home, NewPortFolioListActivity.class)).setup();
        assertTrue(TestSupport.sent("GET", "/api/portfoliov5/select/portfolio_year_list/").get("query").getAsString().contains(""));
        assertTrue(TestSupport.requests("GET", "/api/portfoliov5/select/portfolio_year_list/").size() > before);
    }
}
