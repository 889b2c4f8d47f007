/*
 * Opens ObservationDetailActivity from a MonentItem of type 7 passed as the INFANT_PHOTO extra,
 * together with the class and an edit_position of 0, then covers the owner's delete and edit
 * paths. setUp waits for the owner's name to show and taps the right function button, so each test
 * starts with its action dialog open, offering tv_delete and tv_edit. The delete test checks the
 * DELETE of record 71 and the result handed back; the edit test follows the started
 * EditObservationActivity through loading the record and sending the PUT.
 */
package com.draralia.teacher.china.module.observation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.MonentItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An observation row of the Moments timeline (type 7, built as TimeMonentFragment builds it)
 * opens the record; its owner deletes it, or edits and saves it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ObservationDetailActivityTest {

    /**
     * Set by setUp with the record shown and its action dialog already open; both tests act on it.
     */
    private ObservationDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.loginToHome();
        MonentItem item = new MonentItem();
        item.setType(7);
        item.setObservationType(72);
        // The record id 71 comes from this field; every record request path checked below ends in
        // /71/.
        item.setVerified_medication_record_id(71);
        item.setOwner_id(7);
        item.setOwner_name("王老师");
        item.setCaption("建构区");
        item.setPhotobatch(501);
        item.setRecord_time("2024-05-20");
        item.setDate("09:30:00");
        MonentItem.MonentPhoto photo = new MonentItem.MonentPhoto();
        photo.setPhoto("https://example.com/o71.jpg");
        photo.setThumb("https://example.com/o71.jpg");
        List<MonentItem.MonentPhoto> photos = new ArrayList<>();
        photos.add(photo);
        item.setMonentPhotos(photos);
        Class klass = new Class();
        klass.setId(1);
        klass.setName("小一班");
        klass.setFacepp_faceset_token("");
        Bundle bundle = new Bundle();
        bundle.putSerializable("INFANT_PHOTO", item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObservationDetailActivity.class)
                .putExtra("edit_position", 0).putExtra("class", klass).putExtras(bundle);
        detail = TestSupport.open(ObservationDetailActivity.class, intent);
        TestSupport.waitShown(detail, "王老师");
        TestSupport.frames();
        TestSupport.touchShown(detail.findViewById(R.id.ib_right_func));
    }

    @Test
    public void ownerDeletesTheRecord() throws Exception {
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        // The delete row opens a confirmation AlertDialog; the request is made only after its
        // positive button is clicked.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(detail::isFinishing);
        assertEquals(1, TestSupport.requests("DELETE", "/api/observe_evaluate/observation_record/71/").size());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The result must echo edit_position 0; the default of -1 would mean the extra was not
        // set.
        assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("edit_position", -1));
    }

    @Test
    public void ownerEditsAndSavesTheRecord() throws Exception {
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit));
        Intent intent = TestSupport.nextStarted(detail);
        assertEquals(EditObservationActivity.class.getName(), intent.getComponent().getClassName());
        // The address list is answered only once the record's answer is in: the order in which its first entry
        // took the record's place.
        final String record = "/api/observe_evaluate/observation_record/71/";
        // The static OkHttpClient in HttpManager is swapped through reflection for a copy with one
        // extra interceptor, and the finally block puts the original back so later code uses the
        // unchanged client.
        Field field = HttpManager.class.getDeclaredField("client");
        field.setAccessible(true);
        final OkHttpClient client = (OkHttpClient) field.get(null);
        // Only the address-list request is held: it parks in 10 ms steps while fewer than two GETs
        // of the record have been counted or a record call is still running, and gives up after 10
        // seconds, then proceeds either way.
        field.set(null, client.newBuilder().addInterceptor(chain -> {
            long deadline = System.currentTimeMillis() + 10_000;
            while (chain.request().url().encodedPath().equals("/api/learning_journey/address/")
                    && (TestSupport.count("GET", record) < 2 || client.dispatcher().runningCalls().stream()
                    .anyMatch(call -> call.request().url().encodedPath().equals(record)))
                    && System.currentTimeMillis() < deadline) {
                LockSupport.parkNanos(10_000_000);
            }
            return chain.proceed(chain.request());
        }).build());
        EditObservationActivity edit;
        try {
            edit = TestSupport.open(EditObservationActivity.class, intent);
            // Waiting for more than one record GET matches the interceptor's threshold of two
            // before the address list may go out.
            TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/observe_evaluate/observation_record/71/").size() > 1);
            TestSupport.settle(); // the record's answer, which fills the form, not just its request
        } finally {
            field.set(null, client);
        }
        TestSupport.frames();
        // The record's place (建构区, id 1) is the second of the address list: it stays, shown and sent.
        assertEquals("建构区", ((TextView) edit.findViewById(R.id.look_location)).getText().toString());
        View send = edit.findViewById(R.id.observation_send);
        // The PUT body must contain 501 and the caption text, and its address_id must be 1, the id
        // kept for 建构区.
        TestSupport.scrollAndTouch(send);
        TestSupport.waitFor(() -> TestSupport.requests("PUT", "/api/observe_evaluate/observation_record/71/").size() > 0);
        String sent = TestSupport.requests("PUT", "/api/observe_evaluate/observation_record/71/").toString();
        assertTrue(sent, sent.contains("501") && sent.contains("专注地搭建高塔"));
        assertEquals(1, TestSupport.sent("PUT", "/api/observe_evaluate/observation_record/71/").get("address_id").getAsInt());
    }
}
