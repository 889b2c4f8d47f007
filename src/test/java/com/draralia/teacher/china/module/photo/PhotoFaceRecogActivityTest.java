/*
 * Follows the in-app camera route: the picker's camera tab takes one shot, the face recognition
 * screen reports no face, a child is chosen by hand, a line is typed, a tag is picked, and the
 * record is released. Assertions read the photo batch POST for class and expected photo count,
 * then the intent of the started RecordUploadService. That intent's first queued photo must carry
 * the text, the one chosen student and tag id 62.
 */
package com.draralia.teacher.china.module.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.newrecord.RecordSelectTagActivity;
import com.draralia.teacher.china.module.record.RecordTests;
import com.draralia.teacher.china.module.record.newrecord2.SelectStudentActivity;
import com.draralia.teacher.china.module.record.service.RecordUploadService;
import com.draralia.teacher.china.view.Dialog.FaceRecDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home's school photo entry, a shot of the in-app camera (Robolectric's camera hands its
 * picture callback an empty picture, which the camera screen saves itself), no face found on it,
 * the child chosen by hand, a line typed, and the record published with a tag picked in
 * RecordSelectTagActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PhotoFaceRecogActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void cameraShotWithNoFaceIsTaggedByHandAndPublished() throws Exception {
        MediaToUploadActivity picker = TestSupport.open(MediaToUploadActivity.class,
                RecordTests.openFromHomeMenu(R.string.menu_school_photo_video));
        // Frames are advanced before each touchShown, since the camera tab and then the capture
        // button are touched right after the previous step changed the screen.
        TestSupport.frames();
        TestSupport.touchShown(picker.findViewById(R.id.ll_tab_camera));
        TestSupport.frames();
        TestSupport.touchShown(picker.findViewById(R.id.btn_capture));
        // The count label reading 1 shows that the shot was saved and counted before Done is
        // tapped.
        TestSupport.waitFor(() -> "1".equals(((TextView) picker.findViewById(R.id.tv_photo_count)).getText().toString()));
        TestSupport.touchShown(picker.findViewById(R.id.ib_done));
        PhotoFaceRecogActivity recog = TestSupport.next(picker, PhotoFaceRecogActivity.class);

        // the face search finds nobody: handle the photo by hand
        Dialog nobody = TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FaceRecDialog ? ShadowDialog.getLatestDialog() : null);
        TestSupport.click(nobody.findViewById(R.id.btn_confirm));
        // Tapping the first image is what opens the student selection screen.
        TestSupport.clickRow((RecyclerView) recog.findViewById(R.id.rv_imgs), 0);
        SelectStudentActivity children = TestSupport.next(recog, SelectStudentActivity.class);
        TestSupport.clickRow((RecyclerView) children.findViewById(R.id.rv_student), 0);
        // Confirms the chosen child with the selection screen's right action.
        TestSupport.click(children.findViewById(R.id.text_right_action));
        // Done is found by its text inside the title bar, not by an id.
        TestSupport.clickText(recog.findViewById(R.id.title_bar), recog.getString(R.string.done));
        PhotoFaceEditRecordActivity edit = TestSupport.next(recog, PhotoFaceEditRecordActivity.class);

        ((EditText) edit.findViewById(R.id.edt_speak)).setText("李小明在看小鸭子");
        // Waits for a text the edit screen loads before the tag row is opened.
        TestSupport.waitShown(edit, "春天的秘密");
        View tagRow = edit.findViewById(R.id.rl_choose_activity_tags);
        TestSupport.scrollAndTouch(tagRow);
        RecordSelectTagActivity tags = TestSupport.next(edit, RecordSelectTagActivity.class);
        TestSupport.waitShown(tags, "美工区");
        TestSupport.clickText(tags.getWindow().getDecorView(), "美工区");
        // The tag screen is closed with the title bar's left icon, yet the picked tag must still
        // reach the queued photo, as the last assertion checks.
        TestSupport.click(((TitleBar) tags.findViewById(R.id.title_bar)).getImgLeftIcon());
        // The number of earlier batch POSTs is the index of the request made by the release tap.
        int before = TestSupport.requests("POST", "/api/photobatch/").size();
        TestSupport.clickText(edit.findViewById(R.id.title_bar), edit.getString(R.string.text_assessment_release));

        TestSupport.sent("POST", "/api/photobatch/", before);
        JsonObject batch = new JsonParser().parse(TestSupport.requests("POST", "/api/photobatch/").get(before)
                .getAsJsonObject().get("body").getAsString()).getAsJsonObject();
        assertEquals(1, batch.get("classes").getAsInt());
        // One photo is expected, the single camera shot.
        assertEquals(1, batch.get("expected_no_of_photo").getAsInt());
        // The same polling as in the gallery test: non-matching started services are taken off the
        // queue and skipped.
        Intent upload = TestSupport.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return started != null && RecordUploadService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        RecordUploadPhoto queued = (RecordUploadPhoto) upload.getParcelableArrayListExtra("uploadRecordPhotoList").get(0);
        assertEquals("李小明在看小鸭子", queued.getDesc());
        assertEquals(1, queued.getStudents().size());
        // Student id 1 belongs to the child picked from the first row of the selection list.
        assertEquals(1, queued.getStudents().get(0).getStudentId());
        assertEquals(62, queued.getCenter_tag_ids().get(0).intValue());
    }
}
