package com.draralia.teacher.china.module.portfolio;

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

/** P17: the v2 portfolio list an announcement row "portfoliov2" opens (user without ngportfolio). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortfolioActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void opensAndLoadsFromServer() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        int before = TestSupport.requests("GET", "/api/portfolios/").size();
        Robolectric.buildActivity(PortfolioActivity.class, new Intent(home, PortfolioActivity.class)).setup();
        assertTrue(PortfolioUi.sent("GET", "/api/portfolios/").get("query").getAsString().contains("page=1"));
        assertTrue(TestSupport.requests("GET", "/api/portfolios/").size() > before);
    }
}
