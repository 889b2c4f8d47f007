/*
 * Exercises the class timeline on the Moment tab. setUp waits for the "春游踏青" moment, clicks its
 * more button and keeps the popup that click opened. The tests delete the moment through that
 * popup, check the reply hint of the first comment once the popup is closed, and reload the tab
 * with a medication answer of status 0.
 */
package com.draralia.teacher.china.module.newmoment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A timeline moment's menu deletes the moment (its edit entry: photo.PhotoFaceEdit2ActivityTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TimeMonentFragmentTest {

    private HomeActivity home;
    /**
     * The newest popup the application has shown right after the more click, so it is that
     * moment's menu.
     */
    private PopupWindow menu;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = MomentUi.momentTab(2);
        TestSupport.waitShown(home, "春游踏青");
        TestSupport.click(home.findViewById(R.id.relative_more));
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void deleteAMomentFromItsMenu() throws Exception {
        TestSupport.click(menu.getContentView().findViewById(R.id.tv_delete));
        // Counted before confirming, so this count is the index of the DELETE the confirm adds; 11
        // is the batch id in the path the moment's delete uses.
        int before = TestSupport.requests("DELETE", "/api/photobatch/11/").size();
        // The delete entry only opens a confirmation, and the request goes out only after its
        // positive button is clicked.
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.sent("DELETE", "/api/photobatch/11/", before);
        // Passes once the moment's theme is no longer among the visible texts.
        TestSupport.waitFor(() -> !TestSupport.shownTexts(home.getWindow().getDecorView()).contains("春游踏青"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void replyingToTheFirstCommentNamesItsAuthor() throws Exception {
        // The menu from setUp is closed first, so the popup read after the touch is the reply
        // popup.
        menu.dismiss();
        RecyclerView comments = home.findViewById(R.id.rv_comments);
        // await polls until the comments list has laid out a first row.
        TestSupport.scrollAndTouch(TestSupport.await(() -> comments.getChildAt(0)));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = popup.getContentView().findViewById(R.id.et_discuss);
        // The reply hint must name the author of that first comment.
        assertEquals("回复李小明妈妈", input.getHint().toString());
    }

    @Test
    public void allTypesShowWhenTheMedicationAnswerHasNoRecords() throws Exception {
        // The school does not keep medication records: that answer has status 0.
        TestSupport.reset();
        JsonObject noRecords = new JsonObject();
        noRecords.addProperty("status", 0);
        // The key is the method and path of the request that gets this answer in place of the
        // default.
        TestSupport.docs().add("GET /api/medication/medication_record/show_record_for_activity/", noRecords);
        home = MomentUi.momentTab(2);
        // Still seeing the moment shows that the timeline loads even when that answer carries no
        // records.
        TestSupport.waitShown(home, "春游踏青");
    }
}
