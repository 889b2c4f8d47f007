/*
 * Covers the watch-and-record history. setUp waits for the "搭积木" record, clicks the first row and
 * checks that the read-only screen starts, then opens it as look. edit() goes from look to the
 * edit screen of record 41. The first two tests save or delete that record through it and check
 * the PUT or DELETE. The third stores two pending uploads, posts one upload-done event and checks
 * that only the matching row is removed.
 */
package com.draralia.teacher.china.module.newrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.NewRecordResponse;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.module.newrecord.event.NewUploadProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/**
 * The watch-and-record history lists the saved records; one opens read-only, and from there
 * it is saved again or deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordHistoryActivityTest {

    /**
     * Shared by edit() and by the upload test, which also uses it as the database context.
     */
    private HistoryRecordLookActivity look;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.loginToHome();
        RecordHistoryActivity history = TestSupport.open(RecordHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordHistoryActivity.class));
        TestSupport.waitShown(history, "搭积木");
        // Row 0 is the record the wait above found.
        TestSupport.clickRow((RecyclerView) history.findViewById(R.id.rv_record_history), 0);
        Intent open = TestSupport.nextStarted(history);
        assertEquals(HistoryRecordLookActivity.class.getName(), open.getComponent().getClassName());
        look = TestSupport.open(HistoryRecordLookActivity.class, open);
    }

    /**
     * Clicks the edit entry by its text in the title bar; the started intent must carry record 41,
     * the id in the PUT and DELETE paths.
     */
    private EditRecordActivity edit() throws Exception {
        TestSupport.clickText(look.findViewById(R.id.title_bar), look.getString(R.string.edit));
        Intent intent = TestSupport.nextStarted(look);
        assertEquals(41, ((NewRecordResponse.ResultsBean) intent.getParcelableExtra("record")).getId());
        return TestSupport.open(EditRecordActivity.class, intent);
    }

    @Test
    public void editSavesTheRecordAgain() throws Exception {
        EditRecordActivity edit = edit();
        TestSupport.click(edit.findViewById(R.id.tv_save));
        // Finishing marks the end of the save, so requests are read only after it.
        TestSupport.waitFor(edit::isFinishing);
        String sent = TestSupport.requests("PUT", "/api/watch_and_record/41/").toString();
        // The body must keep the record's name and include a photo_batch_id key.
        assertTrue(sent, sent.contains("搭积木") && sent.contains("photo_batch_id"));
    }

    @Test
    public void deleteAsksThenDeletesTheRecord() throws Exception {
        EditRecordActivity edit = edit();
        TestSupport.clickText(edit.findViewById(R.id.title_bar), edit.getString(R.string.string_record_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The DELETE is sent only after the dialog's confirm button, and exactly once.
        TestSupport.click(confirm.findViewById(R.id.btn_confirm));
        TestSupport.waitFor(edit::isFinishing);
        assertEquals(1, TestSupport.requests("DELETE", "/api/watch_and_record/41/").size());
    }

    @Test
    public void anUploadDoneKeepsTheOtherStoredUploads() throws Exception {
        File photo = new File(ConstantValues.ROOT_PATH, "sent.jpg");
        // The parent directory is created first so that createNewFile can make the empty file the
        // "sent" upload points to.
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        RecordUploadPhoto sent = new RecordUploadPhoto();
        sent.setUuid("sent");
        sent.setPhotoUri(photo.getPath());
        // Its file is not there now (say, the card is out), so the scan leaves it stored for later.
        RecordUploadPhoto later = new RecordUploadPhoto();
        later.setUuid("later");
        // This path is never created, so this upload's photo file does not exist.
        later.setPhotoUri(new File(ConstantValues.ROOT_PATH, "later.jpg").getPath());
        // Obtained with look as the context, this is the same store the history screen reads.
        DAOManager dao = DAOManager.getInstance(look);
        dao.insertRecordPhotoUpload(Arrays.asList(sent, later));
        // Opened after the rows are stored and before the event, so a history screen already
        // exists when the event arrives.
        TestSupport.open(RecordHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecordHistoryActivity.class));
        // What the upload service posts once the first photo is up.
        NewUploadProgressEvent uploaded = new NewUploadProgressEvent();
        // Type 1 with uuid "sent" reports that upload as finished.
        uploaded.setType(1);
        uploaded.setUuid("sent");
        EventBus.getDefault().post(uploaded);
        // Lets the event handling run before the table is queried.
        TestSupport.settle();
        // Only the row whose uuid matches the event is removed, so "later" is the single row left.
        assertEquals(1, dao.queryRecordPhotoUpload().size());
        assertEquals("later", dao.queryRecordPhotoUpload().get(0).getUuid());
    }
}
