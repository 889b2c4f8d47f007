/*
 * Opens the theme picker for class 1 and waits for a known theme. It then creates a theme through
 * the create screen and checks the POST body for the name and klass_id. Last, it registers a
 * subscriber, clicks a theme row and checks the posted ThemeSelectEvent and that the picker
 * finishes.
 */
package com.draralia.teacher.china.module.newrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.newrecord.event.ThemeSelectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A record's theme row lists the class's current themes; a new theme is created, one is picked. */
@RunWith(RobolectricTestRunner.class)
public class RecordThemeSelectActivityTest {

    /**
     * An EventBus subscriber that keeps the last ThemeSelectEvent it receives; event stays null
     * until one is posted while it is registered.
     */
    public static class Picked {
        ThemeSelectEvent event;

        @Subscribe
        public void on(ThemeSelectEvent e) {
            event = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.loginToHome();
    }

    @Test
    public void createsAThemeThenPicksOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordThemeSelectActivity.class).putExtra("classId", 1);
        RecordThemeSelectActivity themes = TestSupport.open(RecordThemeSelectActivity.class, intent);
        TestSupport.waitShown(themes, "春天的秘密");

        TestSupport.clickText(themes.getWindow().getDecorView(), themes.getString(R.string.string_theme_create));
        // The create screen is opened with the intent that the picker's create button started.
        CreateThemeActivity create = TestSupport.open(CreateThemeActivity.class, TestSupport.nextStarted(themes));
        ((EditText) create.findViewById(R.id.et_theme_info)).setText("夏天来了");
        TestSupport.clickText(create.getWindow().getDecorView(), create.getString(R.string.confirm_dialog));
        TestSupport.waitFor(create::isFinishing);
        String sent = TestSupport.requests("POST", "/api/assessmentsv2/subjects/").toString();
        // The request list must hold the new name and a klass_id key.
        assertTrue(sent, sent.contains("夏天来了") && sent.contains("klass_id"));

        Picked picked = new Picked();
        // Registered just before the row click, so the event it keeps comes from that pick.
        EventBus.getDefault().register(picked);
        // Position 1 is the second row, whose theme must have id 32.
        TestSupport.clickRow((android.support.v7.widget.RecyclerView) themes.findViewById(R.id.rv_theme), 1);
        assertEquals(32, picked.event.getThemeBean().getId());
        // Picking a theme also finishes the picker.
        assertTrue(themes.isFinishing());
    }
}
