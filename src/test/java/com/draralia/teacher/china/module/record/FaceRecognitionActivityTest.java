/*
 * Follows one photo through the face recognition screen and on into FaceEditRecordActivity until
 * it is published. The class goes in with an empty face set token, together with the theme from
 * RecordTests.subject. The test answers the gallery request the screen starts on open with
 * RecordThemeActivityTest.picked, and the hint then reports zero of one photo recognised. Done
 * starts the edit screen, where a tag is chosen from a dialog and release POSTs a photo batch.
 * That batch must name students 1 and 2, and the upload service must be started.
 */
package com.draralia.teacher.china.module.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.module.record.service.RecordUploadService;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * (Orphans: nothing starts FaceRecognitionActivity): a picked photo in which the face
 * service finds nobody gets the whole class; Done hands it to FaceEditRecordActivity, which
 * publishes it with a tag.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
    }

    @Test
    public void photoWithNobodyFoundIsPublishedForTheClass() throws Exception {
        Class klass = new Class();
        klass.setId(1);
        klass.setName("小一班");
        klass.setFacepp_faceset_token("");
        // Earlier photobatch POSTs are counted so the checks read only the one this test causes.
        // That new request sits at index before in the list.
        final int before = TestSupport.requests("POST", "/api/photobatch/").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceRecognitionActivity.class)
                .putExtra("class", klass).putExtra("data", RecordTests.subject());
        FaceRecognitionActivity recog = TestSupport.open(FaceRecognitionActivity.class, intent);
        Intent pick = shadowOf(recog).getNextStartedActivityForResult().intent;
        shadowOf(recog).receiveResult(pick, Activity.RESULT_OK, RecordThemeActivityTest.picked());
        // the face service finds nobody in the one photo
        TestSupport.waitShown(recog, String.format(recog.getString(R.string.txt_hint_recognition_complete), 0, 1));
        TestSupport.clickText(recog.findViewById(R.id.title_bar), recog.getString(R.string.done));
        Intent next = TestSupport.nextStarted(recog);
        assertEquals(FaceEditRecordActivity.class.getName(), next.getComponent().getClassName());

        FaceEditRecordActivity edit = TestSupport.open(FaceEditRecordActivity.class, next);
        TestSupport.click(edit.findViewById(R.id.rl_tag));
        // The tag picker is the latest dialog once it is an AlertDialog. waitFor repeats until
        // then and returns that dialog.
        AlertDialog tags = (AlertDialog) TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        ListView list = tags.getListView();
        // Ticks list item 1, the second tag, using a freshly built row view because
        // performItemClick takes one.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.clickText(edit.findViewById(R.id.title_bar), edit.getString(R.string.text_assessment_release));

        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/photobatch/").size() > before);
        // The request body is a JSON string inside the recorded request. Its students array is
        // [1,2], both children of the class, because nobody was found and the whole class went on
        // the photo.
        assertEquals("[1,2]", new JsonParser().parse(TestSupport.requests("POST", "/api/photobatch/").get(before)
                .getAsJsonObject().get("body").getAsString()).getAsJsonObject().get("students").toString());
        // Publishing also starts RecordUploadService. waitFor polls the application's started
        // services until one appears.
        Intent upload = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(RecordUploadService.class.getName(), upload.getComponent().getClassName());
    }
}
