/*
 * Checks the face enrolment screen opened for the teacher, with teacher_face set to true. Tapping
 * the face image opens a dialog, and choosing a photo there starts a pick for a result. The test
 * answers that pick with the photo RecordThemeActivityTest.picked supplies. The screen then POSTs
 * to the faces endpoint. An accepted answer fills the time label, while an answer carrying a
 * status of 1 leaves the screen open and the label empty.
 */
package com.draralia.teacher.china.module.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The teacher's face row of the settings (More tab) enrols a photo picked from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class EntryFaceActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
    }

    @Test
    public void teacherFacePickedFromTheGalleryIsUploaded() throws Exception {
        // SettingActivity's rl_face row starts this Intent (SettingActivityTest checks that).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryFaceActivity.class).putExtra("teacher_face", true);
        EntryFaceActivity face = TestSupport.open(EntryFaceActivity.class, intent);
        TestSupport.click(face.findViewById(R.id.img_face));
        // The latest dialog is the one the face image opened. Its select-photo row starts the
        // gallery for a result.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo));
        Intent pick = shadowOf(face).getNextStartedActivityForResult().intent;
        // Answers that gallery request as if a photo were picked, so the upload runs without a
        // real gallery.
        shadowOf(face).receiveResult(pick, Activity.RESULT_OK, RecordThemeActivityTest.picked());
        // The time label changes only after the upload has been answered, so waiting for the
        // expected date text waits for the POST to finish.
        TestSupport.waitFor(() -> "2024-05-21".equals(((TextView) face.findViewById(R.id.tv_time)).getText().toString()));
        assertEquals(1, TestSupport.requests("POST", "/api/zhaji/faces/").size());
    }

    @Test
    public void refusedTeacherFaceKeepsTheScreen() throws Exception {
        // The canned answer has status 1 and a message, which this test expects the screen to
        // treat as a refusal.
        TestSupport.docs().add("POST /api/zhaji/faces/", new JsonParser().parse("{\"status\": 1, \"msg\": \"未检测到人脸\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryFaceActivity.class).putExtra("teacher_face", true);
        EntryFaceActivity face = TestSupport.open(EntryFaceActivity.class, intent);
        TestSupport.click(face.findViewById(R.id.img_face));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo));
        Intent pick = shadowOf(face).getNextStartedActivityForResult().intent;
        shadowOf(face).receiveResult(pick, Activity.RESULT_OK, RecordThemeActivityTest.picked());
        // waitFor only proves the POST went out. settle then lets the answer be handled before the
        // checks.
        TestSupport.waitFor(() -> TestSupport.count("POST", "/api/zhaji/faces/") == 1);
        TestSupport.settle();
        assertFalse(face.isFinishing());
        // An empty time label shows the refused answer filled nothing in.
        assertEquals("", ((TextView) face.findViewById(R.id.tv_time)).getText().toString());
    }
}
