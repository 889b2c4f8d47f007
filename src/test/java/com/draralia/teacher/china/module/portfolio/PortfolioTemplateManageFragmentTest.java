/*
 * Covers the principal's template tab: a long press deletes a school template, the create row
 * draws and uploads a new one, and tapping a template not yet downloaded opens the gallery.
 * openAsPrincipal, also used by the approve tab tests, logs in and turns the current user into a
 * principal. It does this before the screen is built.
 */
package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The principal's template tab of the ng portfolio screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortfolioTemplateManageFragmentTest {

    /** The ng portfolio screen of a principal (the example account is a teacher, so its title is set here). */
    static PortfolioMainActivity openAsPrincipal() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        // Runs after login, which provides currentUser, and before setup, so the screen is created
        // for a principal.
        GlobalParams.currentUser.setUserTitle("Principal");
        return Robolectric.buildActivity(PortfolioMainActivity.class,
                new Intent(home, PortfolioMainActivity.class)).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void longPressDeletesSchoolTemplate() throws Exception {
        PortfolioMainActivity main = openAsPrincipal();
        TestSupport.row(main, "春天模板").performLongClick();
        TestSupport.confirm();
        // The long-pressed row's delete goes out as a DELETE on template 301.
        TestSupport.sent("DELETE", "/api/ngportfolio/template/301/");
    }

    @Test
    public void drawsAndUploadsNewSchoolTemplate() throws Exception {
        PortfolioMainActivity main = openAsPrincipal();
        TestSupport.click(TestSupport.row(main, main.getString(R.string.create)));
        DrawActivity draw = TestSupport.next(main, DrawActivity.class);
        // Expects the create row to pass draw type 3; the 0 default would come back if the extra
        // were absent.
        assertEquals(3, draw.getIntent().getIntExtra("draw_type", 0));
        // Idles the main looper so the draw screen finishes its posted setup before save is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.click(TestSupport.text(draw, draw.getString(R.string.save)));
        PortfolioUploadTemplateActivity upload = TestSupport.next(draw, PortfolioUploadTemplateActivity.class);
        ((EditText) upload.findViewById(R.id.et_name)).setText("秋天模板");
        TestSupport.click(upload.findViewById(R.id.tv_upload));
        JsonObject form = TestSupport.sent("POST", "/api/ngportfolio/templates/upload/");
        assertEquals("秋天模板", form.get("name").getAsString());
    }

    /** Tapping a template not downloaded yet downloads it and then opens its pages. */
    @Test
    public void tapDownloadsTemplateThenOpensIt() throws Exception {
        PortfolioMainActivity main = openAsPrincipal();
        TestSupport.click(TestSupport.row(main, "春天模板"));
        // Waits until a screen has been started and then checks that it is the gallery. The
        // download therefore has to complete before the check passes.
        Intent gallery = TestSupport.await(() -> TestSupport.startedScreen(main));
        assertEquals(PortfolioGalleryActivity.class.getName(), gallery.getComponent().getClassName());
    }
}
