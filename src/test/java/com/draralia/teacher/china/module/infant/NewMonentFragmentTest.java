/*
 * Checks the Moments tab when the upload mode is other than 2. The first test checks that the tab
 * shows NewMonentFragment and asks the server for the activity list. The other two store a photo
 * tagged with student 1 in one local upload queue. They then clear the other queue and check that
 * the stored photo still names that student. One reads it from the intent of the upload service
 * started from the tab. The other reads it back through DAOManager.
 */
package com.draralia.teacher.china.module.infant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.module.family_task.FamilyTaskListActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;
import com.draralia.teacher.china.util.SharePrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Moments tab (upload mode other than 2) is the class's daily timeline, loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class NewMonentFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void momentTabLoadsTheDailyTimeline() throws Exception {
        // Upload mode 1 chooses the timeline fragment rather than the one used for mode 2.
        HomeActivity home = MomentUi.momentTab(1);
        boolean shown = false;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // The |= keeps shown true once any fragment is a visible NewMonentFragment, whatever
            // the order of the fragment list.
            shown |= fragment instanceof NewMonentFragment && fragment.isVisible();
        }
        assertTrue(shown);
        // Passes only once at least one listactivity POST has been logged.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/infanttracking/activity/listactivity/").size() > 0);
    }

    @Test
    public void waitingPhotoKeepsItsChildAfterRecordQueueIsCleared() throws Exception {
        TestSupport.grant();
        // Saved before login, so the home screen starts in upload mode 1.
        SharePrefUtils.saveInt("uploadType", 1);
        HomeActivity home = TestSupport.loginToHome();
        File file = new File(home.getCacheDir(), "n7_waiting.jpg");
        // The file is created on disk so the queued photo's path points at an existing image.
        file.createNewFile();
        UploadPhoto photo = new UploadPhoto();
        photo.setUuid("n7-waiting");
        photo.setPhotoUri(file.getPath());
        Student student = new Student();
        student.setStudentId(1);
        photo.setStudents(new ArrayList<>(Collections.singletonList(student)));
        // Queues one waiting photo, tagged with student 1, in the waiting queue.
        DAOManager.getInstance(home).insertPhotoUpload(Collections.singletonList(photo));
        // Family tasks clears the record upload queue on opening.
        TestSupport.open(FamilyTaskListActivity.class, new Intent(home, FamilyTaskListActivity.class));
        // Opening the Moments tab is what should start the upload service for the queued photo.
        TestSupport.click(home.findViewById(R.id.ll_moment));
        Intent start = TestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Started services without the photo-list extra are skipped. Null keeps waitFor
            // polling.
            return next != null && next.hasExtra(NewMonentFragment.EXTRA_UPLOAD_PHOTO_LIST) ? next : null;
        });
        ArrayList<UploadPhoto> sent = start.getParcelableArrayListExtra(NewMonentFragment.EXTRA_UPLOAD_PHOTO_LIST);
        // The photo passed to the service must still be tagged with student 1.
        assertEquals(1, sent.get(0).getStudents().get(0).getStudentId());
    }

    @Test
    public void recordPhotoKeepsItsChildAfterWaitingQueueIsCleared() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        RecordUploadPhoto photo = new RecordUploadPhoto();
        photo.setUuid("n7-record");
        Student student = new Student();
        student.setStudentId(1);
        photo.setStudents(new ArrayList<>(Collections.singletonList(student)));
        DAOManager dao = DAOManager.getInstance(home);
        // Queues one photo, tagged with student 1, in the record queue only.
        dao.insertRecordPhotoUpload(Collections.singletonList(photo));
        // The Moments tab clears the waiting queue once its last upload is done.
        dao.deleteAllUploadPhotos();
        // Clearing the waiting queue must leave the record photo and its student 1.
        assertEquals(1, dao.queryRecordPhotoUpload().get(0).getStudents().get(0).getStudentId());
    }
}
