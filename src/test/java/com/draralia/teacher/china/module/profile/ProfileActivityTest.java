/*
 * Reaches the profile screen from the Home screen's More tab and drives its photo flows. One flow
 * shoots a new avatar with the camera, crops it and uploads it. The other takes the attendance
 * face photo, either picked from files or shot on the face camera screen, then crops it, uploads
 * it to storage and saves it as the benchmark photo. Activities and the upload service are built
 * by hand from the intents the app asks for, and their results are delivered back with
 * receiveResult. Files that the camera or cropper would write are written by the test at the paths
 * those intents name.
 */
package com.draralia.teacher.china.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.customcamera.event.FaceSuccessEvent;
import com.draralia.teacher.china.module.customcamera.view.ImageUtils;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.profile.service.FaceImageUploadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The profile screen the More tab's header opens: a new avatar shot by camera, the attendance face photo (picked or shot). */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Built fresh in setUp for every test.
     */
    private ProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_profile));
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        TestSupport.rows(rows);
        // The header row of the More tab list. It opens the profile on a touch-down, so a raw
        // ACTION_DOWN at (1, 1) is dispatched instead of a click.
        View header = rows.findViewById(R.id.stupid_rl);
        long now = SystemClock.uptimeMillis();
        header.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent intent = TestSupport.nextStarted(home);
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TestSupport.quiet();
    }

    /** A small picture in the app's files, as the gallery would hand it over. */
    private static File picture() throws Exception {
        // Always the same face.jpg in the cache dir, rewritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write("a face photo".getBytes("UTF-8"));
        }
        return file;
    }

    /** Answers the screen the activity started for a result, as that screen would. */
    private static void answer(Activity activity, Intent data) {
        // Takes the latest request for a result, so the reply matches what the activity asked for.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
    }

    private static void pickFromMenu() {
        Dialog menu = ShadowDialog.getLatestDialog();
        // The face photo menu's pick-from-files entry; the pick result is then given with
        // answer().
        TestSupport.click(menu.findViewById(R.id.tv_select_photo));
    }

    @Test
    public void newAvatarShotIsCroppedAndUploaded() throws Exception {
        // ConstantValues.IMAGE_PATH was fixed under the storage of the test that loaded it first,
        // while the avatar FileProvider reads this test's storage: let it serve that folder too.
        Method paths = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
        paths.setAccessible(true);
        Object strategy = paths.invoke(null, profile, "com.draralia.teacher.china.avatar.provider");
        Method addRoot = strategy.getClass().getDeclaredMethod("addRoot", String.class, File.class);
        addRoot.setAccessible(true);
        addRoot.invoke(strategy, "images", new File(ConstantValues.IMAGE_PATH));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.click(profile.findViewById(R.id.rl_avatar));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera would write to the EXTRA_OUTPUT uri. Writing under IMAGE_PATH with the uri's
        // last segment puts the shot where that uri points.
        try (OutputStream out = new FileOutputStream(ConstantValues.IMAGE_PATH + shot.getLastPathSegment())) {
            out.write("a photo just taken".getBytes("UTF-8"));
        }
        // Null data, as a camera that writes to EXTRA_OUTPUT returns, so the app has to continue
        // from the uri it gave.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is asked for the same uri the shot was written to.
        assertEquals(shot, crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(ConstantValues.IMAGE_PATH + output.getLastPathSegment())) {
            out.write("a cropped photo".getBytes("UTF-8"));
        }
        // Once the cropped file exists, an OK result lets the avatar upload go ahead.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Polled, because the avatar only changes once the upload's answer is handled.
        TestSupport.waitFor(() -> "/media/avatar/teacher-1.jpg".equals(GlobalParams.currentUser.getAvatar()));
        String body = TestSupport.requests("POST", "/api/account/7/update_avatar/").get(0)
                .getAsJsonObject().get("body").toString();
        // The body doubles as the failure message, so a failing run shows what was sent.
        assertTrue(body, body.contains("bytes"));
    }

    /** The attendance row opens the face screen, which asks for a first photo. */
    private CommitFaceActivity openFace() throws Exception {
        View row = profile.findViewById(R.id.rl_attendance);
        // The attendance row must be visible for this teacher before it is clicked.
        assertEquals(View.VISIBLE, row.getVisibility());
        TestSupport.click(row);
        Intent intent = TestSupport.nextStarted(profile);
        assertEquals(CommitFaceActivity.class.getName(), intent.getComponent().getClassName());
        CommitFaceActivity face = Robolectric.buildActivity(CommitFaceActivity.class, intent).setup().get();
        TextView hint = face.findViewById(R.id.tv_entry_hint);
        // The hint shows that no face photo is stored yet, and tapping the face image then opens
        // the photo menu.
        assertEquals(face.getString(R.string.click_upload_face), hint.getText().toString());
        TestSupport.click(face.findViewById(R.id.img_face));
        return face;
    }

    /** Runs the upload the face screen started and checks the stored photo is saved as the face. */
    private static void uploadIsSavedAsFace(CommitFaceActivity face) throws Exception {
        // Robolectric only records started services, so the upload service is built and started
        // here from the recorded intent.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FaceImageUploadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(FaceImageUploadService.class, upload).create().startCommand(0, 1);

        final TextView status = face.findViewById(R.id.tv_success);
        TestSupport.waitFor(() -> status.getText().toString().equals(face.getString(R.string.facial_upload_success)));
        // The fake server must hold the file under faces/teacher-1.jpg, and the save request must
        // name that same key.
        assertNotNull(TestSupport.server().getUpload("faces/teacher-1.jpg"));
        String saved = TestSupport.requests("POST", "/api/face_recognition/benchmark_photo/").toString();
        assertTrue(saved, saved.contains("faces/teacher-1.jpg"));
    }

    @Test
    public void attendanceFacePhotoGoesToStorageAndIsSaved() throws Exception {
        CommitFaceActivity face = openFace();
        pickFromMenu();
        // The picked file comes back as a file uri in the result data.
        answer(face, new Intent().setData(Uri.fromFile(picture())));
        uploadIsSavedAsFace(face);
    }

    @Test
    public void attendanceFaceNotSavedClosesTheLoadingDialog() throws Exception {
        // Removing this canned answer makes saving the face fail.
        TestSupport.docs().remove("GET /api/face_recognition/benchmark_photo/");
        CommitFaceActivity face = openFace();
        pickFromMenu();
        answer(face, new Intent().setData(Uri.fromFile(picture())));
        // The loading dialog is found before the upload runs: it is the last showing dialog that
        // holds a pb progress view.
        Dialog loading = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.pb) != null) {
                loading = dialog;
            }
        }
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FaceImageUploadService.class, upload).create().startCommand(0, 1);
        TestSupport.sent("POST", "/api/face_recognition/benchmark_photo/");
        TestSupport.settle();
        // Even though saving failed, that dialog must be closed.
        assertFalse(loading.isShowing());
    }

    @Test
    public void attendanceFaceShotIsCroppedUploadedAndSaved() throws Exception {
        CommitFaceActivity face = openFace();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        // Taking a photo starts the face camera screen rather than the system camera.
        Intent intent = TestSupport.nextStarted(face);
        assertEquals(FaceCommitCameraActivity.class.getName(), intent.getComponent().getClassName());
        FaceCommitCameraActivity camera = Robolectric.buildActivity(FaceCommitCameraActivity.class, intent).setup().get();
        // No Camera2 device delivers a JPEG here: the shot is saved and announced as the camera screen's save task does.
        File shot = ImageUtils.saveImage("a face shot".getBytes("UTF-8"));
        EventBus.getDefault().post(new FaceSuccessEvent(shot.getAbsolutePath()));
        // Idling delivers the event. The camera screen then finishes, and the face screen asks for
        // a crop of the shot.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
        Intent crop = shadowOf(face).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the cropped face where the crop's output uri points, as the cropper would.
        try (OutputStream out = new FileOutputStream(ConstantValues.IMAGE_PATH + output.getLastPathSegment())) {
            out.write("a cropped face".getBytes("UTF-8"));
        }
        shadowOf(face).receiveResult(crop, Activity.RESULT_OK, new Intent());
        uploadIsSavedAsFace(face);
    }
}
