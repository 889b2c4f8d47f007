/*
 * Drives the tag gallery screen for one class, opened with a klassId extra, through deleting,
 * picking and adding tags. Tags load from the server until one is shown. Deleting sends one DELETE
 * per tag id, and a DELETE answered without a status field leaves both rows in place. Picking a
 * row posts the RecordTag on the default EventBus and finishes the screen. Adding POSTs the typed
 * name and clears the field. Picked catches the posted tag so the test can read its id.
 */
package com.draralia.teacher.china.module.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.RecordTag;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** (Orphan screen, started from its Intent): a class's gallery tags, adding, deleting and picking one. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTagActivityTest {

    /**
     * EventBus subscriber that keeps the last RecordTag posted. It must be registered before the
     * row is tapped, because a plain post reaches only subscribers already registered.
     */
    public static class Picked {
        RecordTag tag;

        @Subscribe
        public void on(RecordTag e) {
            tag = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.loginToHome();
    }

    @Test
    public void deletesATagAndPicksOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTagActivity.class).putExtra("klassId", 1);
        ChooseTagActivity tags = TestSupport.open(ChooseTagActivity.class, intent);
        TestSupport.waitShown(tags, "Art");

        final RecyclerView list = tags.findViewById(R.id.rv_tag);
        TestSupport.frames();
        // Lays out the rows so that findViewHolderForAdapterPosition(1) returns a holder instead
        // of null.
        TestSupport.rows(list);
        // Position 1 is the second tag, and its delete button targets id 62, as the DELETE path
        // checked below shows.
        TestSupport.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.right_delete));
        // Two tags drop to one once the delete answer has been handled.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, TestSupport.requests("DELETE", "/api/center-tag-galleryv2/62/").size());

        // The subscriber is registered before the tap so it is in place when the tag is posted.
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        TestSupport.clickRow(list, 0);
        // The one row left, row 0, is the tag with id 61.
        assertEquals(61, picked.tag.getId());
        // Picking finishes the screen as well as posting the tag.
        assertTrue(tags.isFinishing());
    }

    @Test
    public void aDeleteAnsweredWithoutStatusKeepsTheTag() throws Exception {
        // Replaces the answer for this DELETE with a body that has a detail field but no status.
        // The request is still sent once, yet both rows stay.
        TestSupport.docs().add("DELETE /api/center-tag-galleryv2/62/", new JsonParser().parse("{\"detail\": \"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTagActivity.class).putExtra("klassId", 1);
        ChooseTagActivity tags = TestSupport.open(ChooseTagActivity.class, intent);
        TestSupport.waitShown(tags, "Art");
        RecyclerView list = tags.findViewById(R.id.rv_tag);
        TestSupport.frames();
        TestSupport.rows(list);
        TestSupport.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.right_delete));
        // settle is used instead of waitFor because nothing should change. The item count
        // afterwards checks that no row was removed.
        TestSupport.settle();
        assertEquals(1, TestSupport.requests("DELETE", "/api/center-tag-galleryv2/62/").size());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void addsATypedTag() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTagActivity.class).putExtra("klassId", 1);
        ChooseTagActivity tags = TestSupport.open(ChooseTagActivity.class, intent);
        TestSupport.waitShown(tags, "Art");
        final RecyclerView list = tags.findViewById(R.id.rv_tag);
        EditText name = tags.findViewById(R.id.edt_add_tag);
        // the teacher taps the field and types; Robolectric's activity reports the focus only when told
        name.requestFocus();
        shadowOf(tags).setCurrentFocus(name);
        name.setText("科学区");
        TestSupport.click(tags.findViewById(R.id.iv_add_tag));
        // The new tag makes three rows, up from the two loaded at start.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        TestSupport.waitShown(tags, "科学区");
        // The recorded POSTs are flattened into one string, so the check needs only the typed name
        // to appear anywhere in them.
        String sent = TestSupport.requests("POST", "/api/center-tag-galleryv2/").toString();
        assertTrue(sent, sent.contains("科学区"));
        // An empty field shows the add step cleared the input after the tag was added.
        assertEquals("", name.getText().toString());
    }
}
