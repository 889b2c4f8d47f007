/*
 * Applies for a venue from the More tab and checks what reaches the server. open() logs in,
 * follows the row titled by place_title, checks that it leads to SpaceCarActivity and builds that
 * screen; SpaceRecordListActivityTest reuses it as its starting point. The test picks the start
 * and end times, chooses a venue on SpaceListActivity, types a reason and commits, and expects the
 * record list to open next.
 */
package com.draralia.teacher.china.module.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The More tab's venue row: pick the times, a free venue and a reason, and apply. */
@RunWith(RobolectricTestRunner.class)
public class SpaceCarActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Opens the venue application as the More row does. */
    static SpaceCarActivity open() throws Exception {
        Intent intent = TestSupport.moreRow(TestSupport.loginToHome(), R.string.place_title);
        assertEquals(SpaceCarActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SpaceCarActivity.class, intent).setup().get();
    }

    @Test
    public void appliesForFreeVenue() throws Exception {
        SpaceCarActivity apply = open();
        TestSupport.click(apply.findViewById(R.id.ll_car));
        // Choosing a venue before any time is set is refused with a toast, so the times have to
        // come first.
        TestSupport.toast(apply, R.string.please_choose_time);

        TestSupport.click(apply.findViewById(R.id.ll_start_time));
        TestSupport.pickTime(0);
        TestSupport.click(apply.findViewById(R.id.ll_end_time));
        TestSupport.pickTime(1);
        TestSupport.click(apply.findViewById(R.id.ll_car));
        Intent intent = TestSupport.nextScreen(apply);
        assertEquals(SpaceListActivity.class.getName(), intent.getComponent().getClassName());
        SpaceListActivity venues = Robolectric.buildActivity(SpaceListActivity.class, intent).setup().get();
        TestSupport.tap((RecyclerView) venues.findViewById(R.id.rv_list), "多功能厅");
        // Tapping a venue closes the venue list, and the applying screen already shows the chosen
        // name.
        assertTrue(venues.isFinishing());
        assertEquals("多功能厅", ((TextView) apply.findViewById(R.id.tv_car)).getText().toString());

        ((EditText) apply.findViewById(R.id.et_input_reason)).setText("家长开放日");
        TestSupport.click(apply.findViewById(R.id.btn_commit));
        assertEquals(SpaceRecordListActivity.class.getName(), TestSupport.nextScreen(apply).getComponent().getClassName());
        String sent = TestSupport.requests("POST", "/api/vehiclevenue/venue_application/create_venueapplication/")
                .get(0).getAsJsonObject().get("body").getAsString();
        // The sent body is the failure message, so a miss prints what was actually posted; the
        // first create request must hold both the typed reason and an id of 3.
        assertTrue(sent, sent.contains("家长开放日") && sent.contains("\"id\":3"));
    }
}
