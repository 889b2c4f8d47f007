/*
 * Builds one photo moment from JSON in setUp, with batch id 12, tag 61, theme 31 and one student,
 * and opens its detail screen for the class. The right title button then opens the owner's action
 * dialog. From that dialog the tests either delete the moment or go through EditRecordActivity,
 * which starts the list editor for photos. When the moment's media is a video file, it starts the
 * list editor for videos instead. The tests check the DELETE and PUT sent for batch 12, and what
 * the add screen hands back after its only photo is deleted.
 */
package com.draralia.teacher.china.module.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.module.record.newrecord.FaceAddRecogActivity;
import com.draralia.teacher.china.module.record.newrecord.FaceEditListRecogActivity;
import com.draralia.teacher.china.module.record.newrecord.VideoEditListRecogActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A photo moment of the Moments timeline (built as its row hands it on) opens its detail;
 * the owner deletes it, or edits it in the record list editor and publishes the change.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailActivityTest {

    /**
     * The detail screen setUp opens. Each test starts with its action dialog already showing.
     */
    private MomentDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.loginToHome();
        // The moment carries an owner, batch 12, one uploaded photo with a caption, tag 61, theme
        // 31 and student 1.
        CameryPhoto.PhotosBean moment = new Gson().fromJson("{\"owner_id\":7,\"owner_name\":\"王老师\",\"batch_id\":12,"
                + "\"batch_number\":12,\"publish_at\":\"2024-05-20 10:00:00\",\"comments\":[],\"uploaded_photos\":[{\"id\":5,"
                + "\"photo\":\"https://example.com/p5.jpg\",\"thumb\":\"https://example.com/p5.jpg\",\"caption\":\"户外游戏\","
                + "\"takendate\":\"2024-05-20 10:00:00\"}],\"center_tag\":{\"id\":61,\"name_other\":\"户外活动\",\"name_en\":\"Outdoor\"},"
                + "\"assessment_subject\":{\"id\":31,\"name\":\"春天的秘密\"},\"students\":[{\"id\":1}]}", CameryPhoto.PhotosBean.class);
        Class klass = new Class();
        klass.setId(1);
        klass.setName("小一班");
        klass.setFacepp_faceset_token("");
        Bundle bundle = new Bundle();
        // The moment travels in a Bundle under INFANT_PHOTO as a Serializable, with edit_position
        // 0 and the class beside it.
        bundle.putSerializable("INFANT_PHOTO", moment);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentDetailActivity.class)
                .putExtra("edit_position", 0).putExtra("class", klass).putExtras(bundle);
        detail = TestSupport.open(MomentDetailActivity.class, intent);
        // The detail shows the date part of publish_at, so waiting for that date means the moment
        // has been bound.
        TestSupport.waitShown(detail, "2024-05-20");
        // Opens the owner's action dialog that every test starts from.
        TestSupport.click(detail.findViewById(R.id.ib_right_func));
    }

    @Test
    public void ownerDeletesTheMoment() throws Exception {
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(detail::isFinishing);
        assertEquals(1, TestSupport.requests("DELETE", "/api/photobatch/12/").size());
        // The detail finishes with RESULT_OK after the DELETE.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void ownerEditsAndPublishesTheMoment() throws Exception {
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit));
        // EditRecordActivity sits between the detail and the editor. It is opened from the Intent
        // the detail started, and it starts the editor itself.
        EditRecordActivity forward = TestSupport.open(EditRecordActivity.class, TestSupport.nextStarted(detail));
        Intent intent = TestSupport.nextStarted(forward);
        assertEquals(FaceEditListRecogActivity.class.getName(), intent.getComponent().getClassName());
        // Counts earlier tag gallery GETs so the wait below sees the editor's own load.
        final int before = TestSupport.requests("GET", "/api/center-tag-galleryv2/").size();
        FaceEditListRecogActivity edit = TestSupport.open(FaceEditListRecogActivity.class, intent);
        TestSupport.waitShown(edit, "春天的秘密");
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/center-tag-galleryv2/").size() > before);
        TestSupport.settle();
        // settle and frames let the loaded tags and the theme bind before release is pressed.
        TestSupport.frames();
        TestSupport.clickText(edit.findViewById(R.id.title_bar), edit.getString(R.string.text_assessment_release));
        TestSupport.waitFor(() -> TestSupport.requests("PUT", "/api/photobatch/12/").size() > 0);
        String sent = TestSupport.requests("PUT", "/api/photobatch/12/").toString();
        // The PUT must keep tag 61 from the moment and send an assessment_subject_id for the
        // theme.
        assertTrue(sent, sent.contains("61") && sent.contains("assessment_subject_id"));
    }

    @Test
    public void republishingAVideoMomentSendsOnlyTheTagsNowSelected() throws Exception {
        VideoEditListRecogActivity edit = openVideoEdit();
        // Removes the canned answer for this PUT during the first release, then puts it back
        // before the second, so only the second release is answered from it.
        JsonElement answer = TestSupport.docs().remove("PUT /api/photobatch/12/");
        TestSupport.clickText(edit.findViewById(R.id.title_bar), edit.getString(R.string.text_assessment_release));
        TestSupport.settle();
        TestSupport.docs().add("PUT /api/photobatch/12/", answer);
        // Tapping the moment's own tag unselects 61, and tapping the other tag selects 62, so only
        // 62 should remain.
        TestSupport.clickText(edit, "户外活动");
        TestSupport.clickText(edit, "美工区");
        TestSupport.clickText(edit.findViewById(R.id.title_bar), edit.getString(R.string.text_assessment_release));
        // Index 1 is the second PUT. Its tags_array is a JSON string holding only the tag id now
        // selected, written as a string.
        assertEquals("[\"62\"]", TestSupport.sent("PUT", "/api/photobatch/12/", 1).get("tags_array").getAsString());
    }

    @Test
    public void deletingTheOnlyPhotoOnTheAddScreenLeavesStudentTapsUntilAPhotoIsChosen() throws Exception {
        VideoEditListRecogActivity edit = openVideoEdit();
        // Tapping the fiv image in row 1 starts FaceAddRecogActivity.
        TestSupport.clickRow((RecyclerView) edit.findViewById(R.id.recycler), 1, R.id.fiv);
        FaceAddRecogActivity add = TestSupport.next(edit, FaceAddRecogActivity.class);
        // The add screen starts a gallery pick on open. Cancelling it leaves only the moment's own
        // photo.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        RecyclerView photos = add.findViewById(R.id.rv_imgs);
        // Selects photo 0, then deletes it, so the add screen has no photos left.
        TestSupport.clickRow(photos, 0);
        TestSupport.clickRow(photos, 0, R.id.iv_face_delete);
        // A child is tapped while no photo is chosen, and this must not bring a photo or a pick
        // back.
        TestSupport.tap((RecyclerView) add.findViewById(R.id.rv_childrens), "李小明");
        TestSupport.clickText(add.findViewById(R.id.title_bar), add.getString(R.string.done));
        Intent result = shadowOf(add).getResultIntent();
        // Both result lists are empty: no picture and no pick survive the delete.
        assertEquals(0, result.getParcelableArrayListExtra("pictures").size());
        assertEquals(0, result.getParcelableArrayListExtra("selectPics").size());
    }

    /** The owner's edit of the same moment holding a video: the record list editor for videos. */
    private VideoEditListRecogActivity openVideoEdit() throws Exception {
        // Starts from the Intent setUp used, so the class and edit_position extras stay the same.
        Intent intent = new Intent(detail.getIntent());
        CameryPhoto.PhotosBean moment = (CameryPhoto.PhotosBean) intent.getSerializableExtra("INFANT_PHOTO");
        // A path ending in .mp4 turns the same moment into a video moment.
        moment.getUploaded_photos().get(0).setPhoto("https://example.com/v5.mp4");
        MomentDetailActivity video = TestSupport.open(MomentDetailActivity.class, intent.putExtra("INFANT_PHOTO", moment));
        TestSupport.waitShown(video, "2024-05-20");
        TestSupport.click(video.findViewById(R.id.ib_right_func));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit));
        EditRecordActivity forward = TestSupport.open(EditRecordActivity.class, TestSupport.nextStarted(video));
        VideoEditListRecogActivity edit = TestSupport.next(forward, VideoEditListRecogActivity.class);
        // Waiting for the tag name, then settle and frames, leave the editor loaded and laid out
        // before the caller taps anything.
        TestSupport.waitShown(edit, "户外活动");
        TestSupport.settle();
        TestSupport.frames();
        return edit;
    }
}
