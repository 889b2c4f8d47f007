/*
 * Drives the pending-review screen reached from the Moment tab, and checks the JSON body that each
 * review action posts to the moments review endpoint. setUp stores the "hold_pending" flag, opens
 * the Moment tab and follows the pending icon to the next screen. It then waits for a known share
 * and selects every row, so both tests start with the shares already selected. Each test counts
 * the earlier review requests before it acts, and uses that count as the index of the request its
 * action must add.
 */
package com.draralia.teacher.china.module.newmoment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Where the school reviews parents' shares, the teacher approves or refuses them with a reason. */
@RunWith(RobolectricTestRunner.class)
public class MonentManageFragmentTest {

    /**
     * Set in setUp and used by both tests.
     */
    private PendindAndInterationsActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Stored before the Moment tab is built, so the tab already sees the flag when it is
        // created.
        SharePrefUtils.saveBoolean("hold_pending", true);
        HomeActivity home = MomentUi.momentTab(2);
        TestSupport.click(home.findViewById(R.id.hold_pending));
        screen = TestSupport.next(home, PendindAndInterationsActivity.class);
        TestSupport.waitShown(screen, "在家做手工");
        // Select-all runs only after the share text is shown, so the rows it selects are already
        // loaded.
        TestSupport.click(screen.findViewById(R.id.iv_select_all));
    }

    @Test
    public void approveTheSelectedShares() throws Exception {
        // The count is the index the new request will get: with three earlier requests, the one
        // sent by this click is at index 3.
        int before = TestSupport.requests("POST", "/api/gallerycn/moments/review").size();
        TestSupport.click(screen.findViewById(R.id.tv_agree));
        TestSupport.sent("POST", "/api/gallerycn/moments/review", before);
        JsonObject sent = review(before);
        // Status 1 marks approval, and 12 must be the first selected batch id.
        assertEquals(1, sent.get("status").getAsInt());
        assertEquals(12, sent.getAsJsonArray("batch_ids").get(0).getAsInt());
    }

    @Test
    public void refuseTheSelectedSharesWithAReason() throws Exception {
        TestSupport.click(screen.findViewById(R.id.tv_refuse_detail));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content root holds the form body as its first child; the text field is the
        // body's second child.
        ViewGroup body = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) body.getChildAt(1)).setText("照片不清楚");
        int before = TestSupport.requests("POST", "/api/gallerycn/moments/review").size();
        // The buttons are the body's last child, and the confirm button is the last one in that
        // row; these lookups go by position, so a layout reorder breaks them.
        ViewGroup buttons = (ViewGroup) body.getChildAt(body.getChildCount() - 1);
        TestSupport.click(buttons.getChildAt(buttons.getChildCount() - 1));
        TestSupport.sent("POST", "/api/gallerycn/moments/review", before);
        JsonObject sent = review(before);
        // Status 2 marks refusal, and the typed text must come back unchanged as deny_reason.
        assertEquals(2, sent.get("status").getAsInt());
        assertEquals("照片不清楚", sent.get("deny_reason").getAsString());
    }

    /**
     * The index is a position in the recorded list of review POSTs; each entry's "body" is a JSON
     * string that is parsed a second time.
     */
    private static JsonObject review(int index) {
        String body = TestSupport.requests("POST", "/api/gallerycn/moments/review").get(index).getAsJsonObject().get("body").getAsString();
        return new JsonParser().parse(body).getAsJsonObject();
    }
}
