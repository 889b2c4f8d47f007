/*
 * Tests the record theme screen in Robolectric, opening RecordThemeActivity straight from its
 * Intent after setUp resets the stubbed server data, grants permissions and logs in. The publish
 * test goes through the whole flow: theme row, dialog, editor, picker result, tag dialog and the
 * release button. It then checks the new photo-batch POST and the Intent that starts the upload
 * service. The other test swaps the subject list for an empty object and expects the no-data view.
 * picked() also supplies the photo file for the upload service tests.
 */
package com.draralia.teacher.china.module.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.record.service.RecordUploadService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * (Orphan theme list, started from its Intent): with face recognition off, a theme's photo
 * entry opens the record editor on the picker; a picked photo with a tag is published as a batch
 * and queued for upload.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordThemeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Reset comes first so answers added by an earlier test do not carry into this one.
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
    }

    /** A photo file as the gallery would hand it back. */
    static Intent picked() throws Exception {
        // The file is written to the app cache directory and is rewritten on each call. The data
        // Uri points at a real 8x8 JPEG that the editor and the upload code can read.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record_pick.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void photoRecordIsPublishedWithATag() throws Exception {
        // Only POSTs made after this count belong to this test, so the wait below compares against
        // it.
        final int before = TestSupport.requests("POST", "/api/photobatch/").size();
        RecordThemeActivity themes = TestSupport.open(RecordThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordThemeActivity.class));
        TestSupport.waitShown(themes, "春天的秘密");
        TestSupport.clickRow((RecyclerView) themes.findViewById(R.id.rv_record_theme), 0);
        // Tapping the first theme row opens a dialog, and its photo entry starts the editor.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_select_pic));
        Intent intent = TestSupport.nextStarted(themes);
        assertEquals(EditRecordActivity.class.getName(), intent.getComponent().getClassName());

        EditRecordActivity edit = TestSupport.open(EditRecordActivity.class, intent);
        // The editor opens the picker as soon as it starts, so the pending request is read back
        // and answered with picked().
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, picked());
        TestSupport.click(edit.findViewById(R.id.rl_tag));
        // The lambda returns null until the latest dialog is an AlertDialog, so the wait ends on
        // the tag dialog and not on an earlier one.
        AlertDialog tags = (AlertDialog) TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        ListView list = tags.getListView();
        // Selects list position 1, the second tag. The last assertion expects its id to be 62.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.clickText(edit.findViewById(R.id.title_bar), edit.getString(R.string.text_assessment_release));

        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/photobatch/").size() > before);
        // Robolectric records started services instead of running them, so this only reads the
        // queued Intent.
        Intent upload = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(RecordUploadService.class.getName(), upload.getComponent().getClassName());
        assertEquals(62, ((com.draralia.teacher.china.model.RecordUploadPhoto) upload.getParcelableArrayListExtra("uploadRecordPhotoList")
                .get(0)).getCenter_tag_ids().get(0).intValue());
    }

    @Test
    public void aClassWithoutSubjectsShowsTheEmptyView() throws Exception {
        // Replaces the subject list with an empty JSON object for this test only.
        TestSupport.docs().add("GET /api/assessmentsv2/subjects/my_current_assessment_subjects/", new com.google.gson.JsonObject());
        RecordThemeActivity themes = TestSupport.open(RecordThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordThemeActivity.class));
        TestSupport.settle();
        assertEquals(android.view.View.VISIBLE, themes.findViewById(R.id.linear_nodata).getVisibility());
    }
}
