/*
 * Drives the v2 portfolio flow from a logged-in home screen. The list screen asks for its manage
 * permission, a tapped portfolio opens the detail screen, and that screen's action icons step from
 * approve to share to cancel-share. After each click the test expects the matching request, then
 * waits until the next state's icon shows and the previous one is hidden. The test therefore
 * follows the detail screen's state changes one by one.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.Intent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** The v2 portfolio list an announcement row "portfoliov2" opens (user without ngportfolio); a portfolio opened from it is approved, then shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortfolioActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void approvesThenSharesSubmittedPortfolio() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        PortfolioActivity list = Robolectric.buildActivity(PortfolioActivity.class,
                new Intent(home, PortfolioActivity.class)).setup().get();
        TestSupport.sent("GET", "/api/app/permissions/portfoliov2/manage/");
        TestSupport.settle(); // the row hands on the permission only once its answer is in
        TestSupport.tap(list, "2024 1");
        PortfolioDetailActivity detail = TestSupport.next(list, PortfolioDetailActivity.class);
        TestSupport.sent("GET", "/api/portfolios/91/");
        // The three action views are looked up once, before they show, and the polling lambdas
        // keep reading those same objects. The detail layout must therefore already contain them
        // while they are hidden.
        final View approve = detail.findViewById(R.id.img_approve_action_approve);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return approve.isShown() ? true : null;
            }
        });
        TestSupport.click(approve);
        TestSupport.sent("GET", "/api/portfolios/91/approve/");
        final View share = detail.findViewById(R.id.img_approve_action_share);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires approve to be hidden as well as share to be shown. A screen that added
                // share next to a still-visible approve icon would keep this wait going.
                return share.isShown() && !approve.isShown() ? true : null;
            }
        });
        TestSupport.click(share);
        TestSupport.sent("GET", "/api/portfolios/91/share/");
        final View cancelShare = detail.findViewById(R.id.img_approve_action_cancel_share);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The same swap check follows sharing: cancel-share must appear and share must
                // disappear before the flow counts as complete.
                return cancelShare.isShown() && !share.isShown() ? true : null;
            }
        });
    }
}
