/*
 * Tests record photo uploads. Each test stores RecordUploadPhoto rows through DAOManager, posts
 * ImageUploadEvent so Home starts RecordUploadNewService, then builds and starts that service by
 * hand from the captured Intent. Completion is seen in the fake server's upload store under a
 * given qiniu key, and the registration requests are read back from the server's request log. The
 * tests cover one photo's request body, a refused registration followed by one that succeeds, and
 * a network drop and restore during registration. They change the stubbed answers before login and
 * compare request counts taken before the service runs.
 */
package com.draralia.teacher.china.module.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.event.ImageUploadEvent;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.module.record.service.RecordUploadNewService;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A record photo queued in the database is handed by Home (on ImageUploadEvent, as the photo
 * record screens post it) to RecordUploadNewService, which registers it and puts the file to qiniu.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordUploadNewServiceTest {

    @Before
    public void setUp() throws Exception {
        // Clears the answers that earlier tests changed, such as the qiniu keys set below.
        TestSupport.reset();
        TestSupport.grant();
    }

    @Test
    public void queuedPhotoIsUploadedThroughQiniu() throws Exception {
        TestSupport.loginToHome();
        RecordUploadPhoto photo = new RecordUploadPhoto();
        photo.setUuid("r11-photo");
        photo.setBatchId(501);
        photo.setBatch_number("B501");
        photo.setPhotoUri(RecordThemeActivityTest.picked().getData().getPath());
        Student student = new Student();
        student.setStudentId(1);
        photo.setStudents(new java.util.ArrayList<>(Collections.singletonList(student)));
        // The photo is stored in the database before the event, because the service Intent is
        // built from what is queued there.
        DAOManager.getInstance(RuntimeEnvironment.getApplication()).insertRecordPhotoUpload(Collections.singletonList(photo));
        EventBus.getDefault().post(new ImageUploadEvent());
        // Robolectric only records startService calls, so the wait returns the Intent Home sent
        // without running the service.
        Intent start = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(RecordUploadNewService.class.getName(), start.getComponent().getClassName());

        int before = TestSupport.requests("POST", "/api/photo/image_upload_v2/").size();
        // Running the service by hand means its create and startCommand steps happen here, after
        // the request count has been taken.
        Robolectric.buildService(RecordUploadNewService.class, start).create().startCommand(0, 1);
        // Waits until the file exists under the key the registration answer gave.
        TestSupport.waitFor(() -> TestSupport.server().getUpload("m1-photo.jpeg"));
        // The request at index before is the first registration from this service run. Its body
        // field holds the JSON text that was sent.
        JsonObject sent = new JsonParser().parse(TestSupport.requests("POST", "/api/photo/image_upload_v2/").get(before)
                .getAsJsonObject().get("body").getAsString()).getAsJsonObject();
        // upload_flag carries the photo's batch id, 501.
        assertEquals(501, sent.get("upload_flag").getAsInt());
        // Student ids go out as strings, so student 1 is sent as ["1"].
        assertEquals("[\"1\"]", sent.get("students").toString());
        assertNotNull(TestSupport.server().getUpload("m1-photo.jpeg"));
    }

    @Test
    public void aRefusedRegistrationDoesNotStopTheNextPhoto() throws Exception {
        // the server registers only batch 501's photo and refuses batch 601's with a 404
        JsonObject registered = TestSupport.docs().remove("POST /api/photo/image_upload_v2/").getAsJsonObject();
        // A separate key lets the wait below tell this upload apart from the default one.
        registered.addProperty("qiniu_key", "r11-second.jpeg");
        // The answer is stored under a key that includes the query, so only batch 501's
        // registration is answered. The plain key was removed just above, so batch 601 has no
        // answer.
        TestSupport.docs().add("POST /api/photo/image_upload_v2/?upload_flag=501", registered);
        TestSupport.loginToHome();
        java.util.List<RecordUploadPhoto> photos = new java.util.ArrayList<>();
        // Batch 601 comes first, so the refused registration is tried before the one that
        // succeeds.
        for (int batch : new int[]{601, 501}) {
            RecordUploadPhoto photo = new RecordUploadPhoto();
            photo.setUuid("r11-photo-" + batch);
            photo.setBatchId(batch);
            photo.setPhotoUri(RecordThemeActivityTest.picked().getData().getPath());
            photo.setStudents(new java.util.ArrayList<Student>());
            photos.add(photo);
        }
        DAOManager.getInstance(RuntimeEnvironment.getApplication()).insertRecordPhotoUpload(photos);
        EventBus.getDefault().post(new ImageUploadEvent());
        Intent start = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        Robolectric.buildService(RecordUploadNewService.class, start).create().startCommand(0, 1);
        TestSupport.waitFor(() -> TestSupport.server().getUpload("r11-second.jpeg"));
        // Two registration requests show the refusal of the first photo did not stop the second.
        assertEquals(2, TestSupport.requests("POST", "/api/photo/image_upload_v2/").size());
    }
    @Test
    public void aShortNetworkLossKeepsTheQueuedPhoto() throws Exception {
        // Sets the key on the default registration answer, so this photo's upload can be found by
        // name.
        TestSupport.docs().getAsJsonObject("POST /api/photo/image_upload_v2/").addProperty("qiniu_key", "r11-offline.jpeg");
        TestSupport.loginToHome();
        RecordUploadPhoto photo = new RecordUploadPhoto();
        photo.setUuid("r11-offline");
        photo.setBatchId(501);
        photo.setPhotoUri(RecordThemeActivityTest.picked().getData().getPath());
        photo.setStudents(new java.util.ArrayList<Student>());
        DAOManager.getInstance(RuntimeEnvironment.getApplication()).insertRecordPhotoUpload(Collections.singletonList(photo));
        EventBus.getDefault().post(new ImageUploadEvent());
        Intent start = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // the network drops while the photo is being registered, then comes back
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so the same connection can be put back after the drop.
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        Robolectric.buildService(RecordUploadNewService.class, start).create().startCommand(0, 1);
        // Each change is followed by a CONNECTIVITY_ACTION broadcast, so registered receivers
        // notice it.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the loss broadcast on the main looper before the connection comes back. Otherwise
        // both broadcasts would be delivered after the restore.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(mobile);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // The photo still reaching the upload store shows the brief loss kept it queued.
        assertNotNull(TestSupport.waitFor(() -> TestSupport.server().getUpload("r11-offline.jpeg")));
    }
}
