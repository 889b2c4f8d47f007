/*
 * Drives the calendar's add and edit flows under Robolectric. Each test resets TestSupport, logs
 * in to HomeActivity, and then builds every following screen by hand from the Intent the previous
 * screen started. The first test goes from home through the type dialog to CalendarAddActivity and
 * CalendarEditActivity, and carries the editor's result back itself. The second test hands
 * CalendarAddActivity an event parsed from JSON. Both tests judge the outcome by the requests
 * recorded under an API path.
 */
package com.draralia.teacher.china.module.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.CalendarEve;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The calendar's add button offers the server's event types; the chosen type's event is titled and sent. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAddActivityTest {

    /**
     * Runs before each test so that every test starts from TestSupport's reset state rather than
     * from requests and data left by an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void addsEventOfChosenType() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        // The type is looked up by its string resource, so the tap below matches the label as the
        // grid shows it.
        String type = home.getString(R.string.calendar_school_activity);
        // The grid is filled once, when the dialog opens, from the types the calendar has loaded by then.
        RecyclerView types = TestSupport.waitFor(() -> {
            // The click sits inside the retried lambda. A dialog opened before the types arrive
            // keeps an empty grid, so the button is pressed again until a new dialog shows rows.
            TestSupport.click(home.findViewById(R.id.bt_calendar_add_act));
            RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
            return grid.getAdapter().getItemCount() > 0 ? grid : null;
        });
        // The row is found by its text. The Intent it starts must carry calendar_activity_type 1,
        // while 0 is only the default returned when the extra is absent.
        TestSupport.tap(types, type);
        Intent intent = TestSupport.nextScreen(home);
        assertEquals(1, intent.getIntExtra("calendar_activity_type", 0));

        // setup() takes the screen through creation and resume, so its views can be found and
        // clicked at once.
        CalendarAddActivity add = Robolectric.buildActivity(CalendarAddActivity.class, intent).setup().get();
        TestSupport.click(add.findViewById(R.id.calendar_add_title));
        Intent title = TestSupport.nextScreen(add);
        CalendarEditActivity editor = Robolectric.buildActivity(CalendarEditActivity.class, title).setup().get();
        ((EditText) editor.findViewById(R.id.edit_calendar_desc)).setText("家长开放日");
        TestSupport.click(TestSupport.find(editor.getWindow().getDecorView(), TextView.class, editor.getString(R.string.btn_complete)));
        // Robolectric does not deliver the editor's result by itself. receiveResult hands the
        // editor's result code and Intent to the add screen as the answer to the title Intent it
        // started.
        shadowOf(add).receiveResult(title, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestSupport.click(add.findViewById(R.id.btn_calendar_add));
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/calendarevent/event/").toString().contains("家长开放日"));
        // The screen is checked for finishing only after the POST is seen, which confirms it
        // closes once the event has gone out.
        TestSupport.waitFor(add::isFinishing);
    }

    /** A principal edits an event given by date alone: it opens and is sent at 00:00. */
    @Test
    public void editsDateOnlyEvent() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        // The event gives dates without times and empty reminder lists. With its id of 5, the save
        // is expected on the PUT update path, and its start must be sent with 00:00 appended.
        Intent intent = new Intent(home, CalendarAddActivity.class).putExtra("calendar_activity", new Gson().fromJson(
                "{\"id\": 5, \"title\": \"家长会\", \"date_start\": \"2024-05-06\", \"date_end\": \"2024-05-06\", \"remind_klass\": [],"
                        + " \"remind_teachers\": [], \"type\": {\"id\": 1, \"title\": \"School Event\", \"color\": \"#ff8800\"}}", CalendarEve.class));
        CalendarAddActivity add = Robolectric.buildActivity(CalendarAddActivity.class, intent).setup().get();
        TestSupport.click(add.findViewById(R.id.btn_calendar_add));
        TestSupport.waitFor(() -> TestSupport.requests("PUT", "/api/calendarevent/event/update/").toString().contains("2024-05-06 00:00"));
    }
}
