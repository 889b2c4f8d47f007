/*
 * Checks that the home menu's live-camera entry opens EZCameraListActivity, that the list fills
 * with the school's cameras, and that touching a row starts EZRealPlayNewActivity showing that
 * camera's name. The Config qualifiers fix the screen at 360 by 640 dp for layout. Each screen is
 * built by hand from the Intent the one before it started.
 */
package com.draralia.teacher.china.module.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live-camera entry lists the school's cameras; play opens the (stand-in) live view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EZCameraListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void homeEntryListsCamerasAndPlayOpensLiveView() throws Exception {
        TestSupport.grant();
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.homeMenu(home, R.string.txt_menu_camera_live);
        // homeMenu returns the Intent the menu item started, and its component names the screen
        // that opens.
        assertEquals(EZCameraListActivity.class.getName(), intent.getComponent().getClassName());

        EZCameraListActivity cameras = Robolectric.buildActivity(EZCameraListActivity.class, intent).setup().get();
        final ListView list = cameras.findViewById(R.id.camera_listview);
        // rows reads the list's entries. The wait lasts until the camera named 小一班教室 has arrived.
        TestSupport.waitFor(() -> TestSupport.rows(list).contains("小一班教室"));
        // The adapter holds rows before the ListView has laid them out. Requesting layout and
        // running frames creates the child views, so getChildAt(0) is not null.
        list.requestLayout();
        TestSupport.frames();
        TestSupport.touchShown(list.getChildAt(0).findViewById(R.id.camera_item_rl));
        // The started Intent is read from the shadow, since nothing in the test runs it.
        Intent play = shadowOf(cameras).getNextStartedActivity();
        assertEquals(EZRealPlayNewActivity.class.getName(), play.getComponent().getClassName());
        EZRealPlayNewActivity live = Robolectric.buildActivity(EZRealPlayNewActivity.class, play).setup().get();
        // The live screen must show the name of the camera whose row was touched.
        assertEquals(true, TestSupport.shownTexts(live.getWindow().getDecorView()).contains("小一班教室"));
    }
}
